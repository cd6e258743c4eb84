/*
 * Handles exceptions thrown in coroutines launched with it. It first sets the view model's
 * valsaliaPaymentStatus to an Error with an Unknown reason holding null, then passes the exception
 * on to the view model's viewModelExceptionHandler.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.sale.payment.TransactionStatusViewModel.PaymentStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The key becomes this element's context key, so it must be CoroutineExceptionHandler.Key for
 * launch to use this as its handler.
 */
class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: TransactionStatusViewModel
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        viewModel.getMutableState().update { currentState ->
            currentState.copy(
                valsaliaPaymentStatus = PaymentStatus.Error(
                    PaymentSystemService.ErrorReason.Unknown(null)
                )
            )
        }
        viewModel.viewModelExceptionHandler.handleException(context, exception)
    }
}
