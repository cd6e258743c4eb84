package com.torlatro.sdk.feature.cardreader.payment

/**
 * Possible outcomes of a tip selection.
 */
sealed class TipSelectionState {
    /**
     * User selected to not add a tip
     */
    object NoTipSelected : TipSelectionState()

    /**
     * User skipped selecting a tip option
     */
    object TipSkipped : TipSelectionState()

    /**
     * User selected to give a tip with an amount
     */
    class TipSelected(val tipAmount: Long) : TipSelectionState()
}
