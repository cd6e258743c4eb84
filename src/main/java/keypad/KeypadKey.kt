package keypad

import com.torlatro.sdk.feature.tipping.core.KeyPadType

/**
 * A key pressed on the tipping keypad: a digit key ([KeyPadType.RAW] with its [digit]) or one of the
 * other keys (double zero, decimal, back, add), which carry no digit.
 */
data class KeypadKey(val keyPadType: KeyPadType, val digit: Int? = null) {
    constructor(digit: Int) : this(KeyPadType.RAW, digit)
}

/** Hears every key the keypad reports. */
fun interface KeyPadListener {
    fun onKeyPadPressed(key: KeypadKey)
}
