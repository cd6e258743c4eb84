package com.valsalia.presentantion.core

/**
 * A [SpinnerAdapter] extension that supports "special" items - virtual entries
 * that trigger an action callback instead of recording a selection.
 *
 * When a [SelectionState.SelectionAction] item is selected via [selectItem]:
 *  - [selectionListener] is invoked with the action object.
 *  - The popup is dismissed via [ValsaliaSpinner.dismissPopup].
 *
 * All other item types delegate directly to [SpinnerAdapter.selectItem].
 */
class SpecialItemSpinnerAdapter<T : Any>(
    valueBinder: (T?) -> Unit
) : SpinnerAdapter<T>(valueBinder) {
    /**
     * Handles selection of any item.
     * [SelectionState.SelectionAction] items invoke [selectionListener] and dismiss
     * the spinner popup.
     * Regular items follow the standard [SpinnerAdapter.selectItem] flow.
     */
    override fun selectItem(position: Int) {
        // position must be a valid index into items.
        val item = items[position]
        // Action items never reach super.selectItem, so the current selection and valueBinder are
        // left unchanged.
        if (item is SelectionState.SelectionAction) {
            selectionListener?.invoke(item)
            // If spinnerRef or its target is null, only the listener runs and the popup stays
            // open.
            spinnerRef?.get()?.dismissPopup()
        } else
            super.selectItem(position)
    }
}
