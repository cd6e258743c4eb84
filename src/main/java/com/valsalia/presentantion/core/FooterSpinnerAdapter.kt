/*
 * Spinner adapter with a footer whose click runs the registered handler, then dismisses the
 * referenced spinner's popup.
 */
package com.valsalia.presentantion.core

class FooterSpinnerAdapter(
    valueBinder: (Any) -> String,
    val footerText: String,
) : SpinnerAdapter(valueBinder) {

    private var onFooterClick: (() -> Unit)? = null

    fun setOnFooterClick(l: () -> Unit) {
        onFooterClick = l
    }

    fun notifyFooterClicked() {
        onFooterClick?.invoke()
        spinnerRef?.get()?.dismissPopup()
    }
}
