/*
 * Defines the screens or steps of the payment flow as a sealed hierarchy, with optional payment
 * UUIDs on some of them. By default each state requires one permission, accepting payments. Four
 * states also implement FlowCallback: RedeemCode, RedeemCodeScan, PayGateSettings and
 * PosLinkTerminals.
 */
package com.valsalia.presentantion.sale.payment

import com.valsalia.domain.MerchantRole.Permission
import com.valsalia.presentantion.flow2.FlowCallback
import com.valsalia.presentantion.flow2.DorviVo
import java.util.UUID

/**
 * The permission getter is shared by every subclass, and none of the states overrides it.
 */
sealed class PaymentFlowState: DorviVo.SinglePermissionProvider {

    override val permission: Permission
        get() = Permission.ACCESS_ACCEPT_PAYMENTS

    data object Main: PaymentFlowState()
    data object PartialMain: PaymentFlowState()
    data object PartialTransactionStatus: PaymentFlowState()
    data object RedeemCode: PaymentFlowState(), FlowCallback
    data object RedeemCodeScan: PaymentFlowState(), FlowCallback
    data class PayGateSettings(val paymentUUID: UUID?): PaymentFlowState(), FlowCallback
    data object TransactionStatus: PaymentFlowState()
    data object ApiBased: PaymentFlowState()
    data object Finished: PaymentFlowState()
    /**
     * Like CashPartial, this state needs a non-null UUID to be constructed.
     */
    data class PartialFinished(val paymentUUID: UUID) : PaymentFlowState()
    /**
     * paymentUUID is nullable here, in PayGateSettings and in PosLinkTerminals, while the partial
     * states always carry one.
     */
    data class AddTip(val paymentUUID: UUID?, val isSplitPayment: Boolean): PaymentFlowState()
    data class CashPartial(val paymentUUID: UUID): PaymentFlowState()
    /**
     * Besides the inherited single permission, this state declares a set that adds printer
     * connection access.
     */
    data class PosLinkTerminals(val paymentUUID: UUID?): PaymentFlowState(), FlowCallback {
        override val permissions: Set<Permission> = setOf(Permission.ACCESS_ACCEPT_PAYMENTS, Permission.ACCESS_CONNECT_PRINTERS)
    }
}
