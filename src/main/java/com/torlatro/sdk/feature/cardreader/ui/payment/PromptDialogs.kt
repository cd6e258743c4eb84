package com.torlatro.sdk.feature.cardreader.ui.payment

import androidx.appcompat.app.AlertDialog
import com.valsalia.R

/** The card payment screen's prompt: asks whether to cancel the payment that is running. */
internal object PromptDialogs {

    fun configure(
        builder: AlertDialog.Builder,
        onPositiveButton: () -> Unit,
        onNegativeButton: () -> Unit,
    ): AlertDialog.Builder = builder
        .setTitle(R.string.cardPaymentCancelPromptTitle)
        .setMessage(R.string.cardPaymentCancelPromptMessage)
        .setCancelable(false)
        .setPositiveButton(R.string.cardPaymentCancelPromptPositive) { _, _ -> onPositiveButton() }
        .setNegativeButton(R.string.cardPaymentCancelPromptNegative) { _, _ -> onNegativeButton() }
}
