package app.cardreader

/**
 * Card reader capabilities.
 *
 * @constructor Creates new instance of these capabilities.
 * @param isMagstripe whether reader is capable of reading magnetic stripe cards.
 * @param isChip whether reader is capable of chip cards.
 * @param isContactless whether reader is capable of contactless cards.
 * @param isManualEntry whether reader is capable of manually entering card details.
 * @param pin whether reader supports PIN pad.
 */
class ReaderCapabilities(
    /** Magstripe capability. */
    val isMagstripe: Boolean,
    /** Chip capability. */
    val isChip: Boolean,
    /** Contactless capability. */
    val isContactless: Boolean,
    /** Manual entry capability. */
    val isManualEntry: Boolean,
    /** PIN capability. */
    private val pin: Boolean
) {

    /** Contactless fallback capability. */
    val isContactlessFallback = !isContactless && isManualEntry

    /** Whether the reader has any of these capabilities. */
    fun isNotEmpty(): Boolean = toBitmask() != 0L

    /** Convert these capabilities to packed bit mask representation. */
    fun toBitmask(): Long {
        // Bit layout: magstripe 0x01, chip 0x02, contactless 0x04, manual entry 0x08, PIN 0x10.
        // Example: magstripe, chip and PIN give 0x13.
        var bitmask = 0L
        if (isMagstripe) bitmask = bitmask or 0x01L
        if (isChip) bitmask = bitmask or 0x02L
        if (isContactless) bitmask = bitmask or 0x04L
        if (isManualEntry) bitmask = bitmask or 0x08L
        if (pin) bitmask = bitmask or 0x10L
        return bitmask
    }

    companion object {
        @Suppress("unused")
        fun fromBitmask(bitmask: Long) = ReaderCapabilities(
            bitmask and 0x01L != 0L,
            bitmask and 0x02L != 0L,
            bitmask and 0x04L != 0L,
            bitmask and 0x08L != 0L,
            bitmask and 0x10L != 0L,
        )
    }
}
