/*
 * Declares the operations a sale screen provides: animations, clearing, confirmations, prompts,
 * errors, toasts, snackbars, progress and dialogs. The user's responses come back through the
 * lambdas passed in.
 */
package com.valsalia.presentantion.sale.activity

interface ISaleView {
    /**
     * Selects which minimize animation playAnimation runs.
     */
    enum class AnimationType {
        MINIMIZE,
        MINIMIZE_HIGHLIGHTED
    }

    fun playAnimation(type: AnimationType)
    fun clearSale()
    /**
     * Takes one callback for each outcome of the confirmation.
     */
    fun showConfirmation(confirm: () -> Unit, dissmised: () -> Unit)
    fun showPrompt(message: String, onClick: () -> Unit)
    fun showError(message: String)
    fun showToast(message: String)

    fun showAction(actionLabel: String, callback: () -> Unit)

    fun showSnackbar(message: String, callback: () -> Unit)
    fun hideProgress()
    fun showDialog(header: String, onSuccess: () -> Unit, onDismissed: () -> Unit)
}
