package com.valsalia.presentantion.core

/**
 * A [SpinnerAdapter] extension that supports "special" items - virtual entries
 * that trigger an action callback instead of recording a selection.
 *
 * When a [SelectionState.Action] item is selected via [clickListener]:
 *  - [selectionListener] is invoked with the action object.
 *  - The popup is dismissed via [ValsaliaSpinner.dismissPopup].
 *
 * All other item types delegate directly to [SpinnerAdapter.clickListener].
 */
class SpecialItemSpinnerAdapter(
    valueBinder: (Any) -> String
) : SpinnerAdapter(valueBinder) {
    /**
     * Handles selection of any item.
     * [SelectionState.Action] items invoke [selectionListener] and dismiss
     * the spinner popup.
     * Regular items follow the standard [SpinnerAdapter.clickListener] flow.
     */
    override fun clickListener(position: Int) {
        // position must be a valid index into items.
        val item = items[position]
        // Action items never reach super.clickListener, so the current selection and valueBinder are
        // left unchanged.
        if (item is SelectionState.Action) {
            selectionListener?.invoke(item)
            // If spinnerRef or its target is null, only the listener runs and the popup stays
            // open.
            spinnerRef?.get()?.dismissPopup()
        } else
            super.clickListener(position)
    }
}
