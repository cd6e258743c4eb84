/*
 * Writes a combined barcode-enabled flag, email confirmation and animation type into the model's
 * state in one update.
 */
package com.valsalia.presentantion.sale.activity

import kotlin.Triple
import kotlinx.coroutines.flow.update

class StateUpdater(private val model: SaleViewModel) {

    suspend operator fun invoke(data: Triple<Boolean, SaleViewModel.ConfirmEmail?, SaleViewModel.AnimationType>) {
        val (barcodeEnabled, confirmEmail, animType) = data
        // update retries the copy if stateFlow changes at the same time, so fields set elsewhere
        // are kept.
        model.stateFlow.update {
            it.copy(
                animationType = animType,
                confirmEmail = confirmEmail,
                barcodeScanEnabled = barcodeEnabled
            )
        }
    }
}
