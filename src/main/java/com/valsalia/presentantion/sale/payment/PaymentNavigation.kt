package com.valsalia.presentantion.sale.payment

import java.util.UUID

/**
 * Steps of the payment flow: what the payment view models ask the router for, and the screen
 * states the customer display follows (sale.PaymentStateHolder).
 */
sealed class PaymentNavigation {

    /** Single payment: the payment-type screen and its steps. */
    object SinglePayment : PaymentNavigation()
    object SinglePaymentStep : PaymentNavigation()

    /** Split payment: the list of partial payments and its steps. */
    object PartialPayments : PaymentNavigation()
    object SplitPayment : PaymentNavigation()
    object SplitPaymentStep : PaymentNavigation()
    object SplitPaymentEntry : PaymentNavigation()
    data class SplitPaymentCompleted(val paymentUuid: UUID) : PaymentNavigation()
    object SplitPaymentFinished : PaymentNavigation()

    object EnterTips : PaymentNavigation()

    /** Reward code typed ([RedeemCode]) or scanned ([RedeemCodeScreen], with a code already read). */
    object RedeemCode : PaymentNavigation()
    data class RedeemCodeScreen(val code: String?) : PaymentNavigation()

    object AndroidPaymentStarted : PaymentNavigation()
    object AndroidPaymentCompleted : PaymentNavigation()
    object ApiPaymentStarted : PaymentNavigation()
    object PayGateNotConfigured : PaymentNavigation()
    object PaymentSystemProcessing : PaymentNavigation()
    object OfflinePaymentCompleted : PaymentNavigation()

    /** Payment done; [paymentUuid] is set for one partial payment of a split. */
    data class PaymentCompleted(val paymentUuid: UUID? = null) : PaymentNavigation()
    object PaymentFinished : PaymentNavigation()

    object Finish : PaymentNavigation()
    data class FinishWithPayment(val paymentUuid: UUID?) : PaymentNavigation()

    /** Leaves the payment flow; [result] goes to the flow's onFinish, [newSale] starts a new receipt. */
    data class Close(val result: Any?, val newSale: Boolean) : PaymentNavigation()

    sealed class Screen : PaymentNavigation() {
        /** Closes the finished screen of a partial payment. */
        object Close : Screen()
    }
}
