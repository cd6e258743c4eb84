package com.valsalia.domain

import java.util.UUID

/**
 * A payment on a receipt: the lines being paid on the sale screen ([PaymentItem]), the payments
 * the backend sends back for a receipt ([Payment]) and those kept with an archived receipt
 * ([Archive]).
 */
sealed class PaymentRecord {
    abstract val paymentType: PaymentType
    abstract val amount: Long
    abstract val transactionInfo: TransactionInfo?

    /** Paid through an app on the device (Android-based terminal), so refunds go through it too. */
    val isExternal: Boolean
        get() = paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED

    /**
     * One payment line while a sale is being paid. [paidAmount] is the nominal sum to pay with this
     * line; cash keeps its [roundingAmount] apart and any excess tendered as [changeAmount].
     * An edited line keeps the sum the cashier typed; the others share what is left.
     */
    data class PaymentItem(
        val id: UUID,
        override val paymentType: PaymentType,
        val paidAmount: Long,
        val assignedAmount: Long = 0L,
        val changeAmount: Long = 0L,
        val roundingAmount: Long = 0L,
        val isPaid: Boolean = false,
        val isEdited: Boolean = false,
        val selected: Boolean = false,
        val tipAmount: Long = 0L,
        val hasTips: Boolean = false,
        val isTipsAddedFromCDS: Boolean = false,
        val cashbackAmount: Long = 0L,
        val transactionCode: String? = null,
        val currency: String? = null,
        override val transactionInfo: TransactionInfo? = null,
        /** The e-mail the slip of this payment goes to. */
        val email: String? = null,
    ) : PaymentRecord() {
        override val amount: Long get() = paidAmount

        /** A paid line no longer changes: its type and sum are kept, and the split's lines show it locked. */
        val isChange: Boolean get() = isPaid

        /** The sum before cash rounding: [paidAmount] plus the [roundingAmount] taken off it. */
        val totalAmount: Long get() = paidAmount + roundingAmount
    }

    /** A payment of a receipt as the backend keeps it; [managedId] is its server id. */
    sealed class Payment : PaymentRecord() {
        abstract val lid: UUID
        abstract val managedId: Long
        abstract val amountTips: Long
        abstract val change: Long
        abstract val roundingAmount: Long
        abstract val transactionCode: String?
        abstract val paymentData: TransactionInfo?

        val tip: Long get() = amountTips
        override val transactionInfo: TransactionInfo? get() = paymentData

        data class BasePayment(
            override val lid: UUID,
            override val managedId: Long,
            val type: PaymentType,
            override val amount: Long,
            override val amountTips: Long,
            override val change: Long,
            override val roundingAmount: Long,
            override val transactionCode: String?,
            override val paymentData: TransactionInfo?,
        ) : Payment() {
            override val paymentType: PaymentType get() = type
        }

        /** A refund (or other payment) that belongs to the payment [basePaymentId] of a receipt. */
        data class ReceiptPayment(
            override val lid: UUID,
            override val managedId: Long,
            val basePaymentId: Long,
            val type: PaymentType,
            override val amount: Long,
            override val amountTips: Long,
            override val change: Long,
            override val roundingAmount: Long,
            override val transactionCode: String?,
            override val paymentData: TransactionInfo?,
            val isRefund: Boolean,
        ) : Payment() {
            override val paymentType: PaymentType get() = type
        }
    }

    /** Payments kept with an archived receipt. */
    sealed class Archive : PaymentRecord() {
        data class BasePayment(
            val sequenceNumber: Long,
            override val paymentType: PaymentType,
            override val amount: Long,
            val tipAmount: Long,
            override val transactionInfo: TransactionInfo?,
        ) : Archive()
    }
}
