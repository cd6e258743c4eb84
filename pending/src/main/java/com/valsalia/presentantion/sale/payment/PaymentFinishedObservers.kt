package com.valsalia.presentantion.sale.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns right after starting both coroutines; they run concurrently and are cancelled with this
 * scope.
 */
internal suspend fun CoroutineScope.observePaymentFinished(fragment: PaymentFinishedFragment) {
    launch {
        fragment.handleFirstFinishedEvent()
    }

    // Forwards every emitted state of the view model to the fragment.
    launch {
        PaymentFinishedFragment.getViewModel(fragment).finishedFlow().collect { model ->
            fragment.applyFinishedModel(model)
        }
    }
}
