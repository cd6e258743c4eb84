package com.valsalia.presentantion.core

/**
 * Shared flag of whether the soft keyboard is shown: the main activity writes it from its keyboard
 * observer, screens read it.
 */
class KeyboardVisibilityCommunicator {
    @Volatile
    private var keyboardVisible = false

    fun setKeyboardVisible(visible: Boolean) {
        keyboardVisible = visible
    }

    fun isKeyboardVisible(): Boolean = keyboardVisible
}
