package com.valsalia.domain.interactor.paymentsystems.valsalia

/**
 * Supported terminal models: [all] lists them and [find] looks one up by its model string.
 *
 * @property model the Valsalia API model string
 * @property displayName the human-readable name shown in the POS
 * @property type the terminal type this model belongs to, or null for Tap to Pay
 * @property collectsInAppTips Valsalia can take tips in-app on this terminal
 * @property supportsSwipe the reader can process swipe payments
 */
data class ValsaliaSupportedReader(
    val model: String,
    val displayName: String,
    val type: ValsaliaTerminalType?,
    val collectsInAppTips: Boolean,
    val supportsSwipe: Boolean
) {
    companion object {
        val M2 = ValsaliaSupportedReader("M2", "Mobile Reader M2", ValsaliaTerminalType.BLUETOOTH, collectsInAppTips = true, supportsSwipe = true)
        val WISEPAD3 = ValsaliaSupportedReader("WISEPAD3", "WisePad 3", ValsaliaTerminalType.BLUETOOTH, collectsInAppTips = true, supportsSwipe = false)
        val T700 = ValsaliaSupportedReader("T700", "Smart Reader S700", ValsaliaTerminalType.INTERNET, collectsInAppTips = false, supportsSwipe = true)
        val T710 = ValsaliaSupportedReader("T710", "Smart Reader S710", ValsaliaTerminalType.INTERNET, collectsInAppTips = false, supportsSwipe = true)
        /**
         * This is the only entry with a null type, so code reading type must handle null.
         */
        val TAP_TO_PAY = ValsaliaSupportedReader("TAP_TO_PAY", "Tap to Pay", type = null, collectsInAppTips = true, supportsSwipe = false)

        /**
         * The order matters: find returns the first entry whose model matches, so a later entry
         * reusing a model string is never found.
         */
        val all: List<ValsaliaSupportedReader> = listOf(M2, WISEPAD3, T700, T710, TAP_TO_PAY)

        /**
         * Matching is exact and case-sensitive, so an unknown or differently cased model, e.g.
         * "m2", yields null.
         */
        fun find(model: String): ValsaliaSupportedReader? = all.firstOrNull { it.model == model }
    }
}
