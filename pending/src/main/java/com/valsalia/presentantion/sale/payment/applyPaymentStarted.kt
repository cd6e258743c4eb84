/*
 * Mirrors each emitted payment-started flag into the state's isLoading field.
 */
package com.valsalia.presentantion.sale.payment

import kotlinx.coroutines.flow.update

internal fun PaymentViewModel.applyPaymentStarted(it: Boolean) {
    mutableState.update { state -> state.copy(isLoading = it) }
}
