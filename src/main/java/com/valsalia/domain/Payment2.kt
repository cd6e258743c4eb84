/*
 * Models a payment in three stages: a FlaggedPayment carrying refunded, voided, printed, synced
 * and exported flags, a ConnectedPaymentDraft, and a SavedConnectedPayment. FlaggedPayment.toDraft
 * drops the flags and starts a draft, and the draft's copyAsSaved turns it into a saved payment
 * with final amounts and a sync flag. Each of these two steps issues a fresh UUID and resets
 * sequenceNumber to 0. The base class computes totalAmount and terminalId once, at construction,
 * and classifies the payment by its method type and connection type. The private constructor
 * limits subclasses to the nested ones.
 */
package com.valsalia.domain

import java.util.UUID

sealed class Payment2 private constructor(
    val uuid: UUID,
    val paymentType: PaymentType,
    val amount: Long,
    val tipAmount: Long,
    val changeAmount: Long,
    val feeAmount: Long,
    val reference: String?,
    val terminal: TransactionInfo?,
) {
    /**
     * Tip and change are left out: amount 1000 with feeAmount 30 gives 1030. Because the value is
     * fixed at construction, each copy recomputes it from its own values.
     */
    val totalAmount = amount + feeAmount

    // Android-based terminals keep their id in a different reference field
    val terminalId =
        if (isAndroidBased()) {
            terminal?.refNo2
        } else {
            // Every other payment, including PosLink over API and non-PosLink methods, reads
            // refID; a null terminal yields null in both branches.
            terminal?.refID
        }

    /**
     * The localUUID becomes the base uuid. Tip, change and fee default to 0, and every flag
     * defaults to false.
     */
    class FlaggedPayment(
        localUUID: UUID,
        paymentType: PaymentType,
        amount: Long,
        tipAmount: Long = 0,
        changeAmount: Long = 0,
        reference: String? = null,
        terminal: TransactionInfo? = null,
        feeAmount: Long = 0,
        val isRefunded: Boolean = false,
        val isVoided: Boolean = false,
        val isPrinted: Boolean = false,
        val isSynced: Boolean = false,
        val isExported: Boolean = false,
    ) : Payment2(localUUID, paymentType, amount, tipAmount, changeAmount, feeAmount, reference, terminal) {
        /**
         * The uuid is not a parameter, so the copy keeps this payment's identity while any field
         * or flag may change.
         */
        fun copy(
            paymentType: PaymentType = this.paymentType,
            amount: Long = this.amount,
            tipAmount: Long = this.tipAmount,
            changeAmount: Long = this.changeAmount,
            reference: String? = this.reference,
            terminal: TransactionInfo? = this.terminal,
            feeAmount: Long = this.feeAmount,
            isRefunded: Boolean = this.isRefunded,
            isVoided: Boolean = this.isVoided,
            isPrinted: Boolean = this.isPrinted,
            isSynced: Boolean = this.isSynced,
            isExported: Boolean = this.isExported,
        ) = FlaggedPayment(
            uuid,
            paymentType,
            amount,
            tipAmount,
            changeAmount,
            reference,
            terminal,
            feeAmount,
            isRefunded,
            isVoided,
            isPrinted,
            isSynced,
            isExported,
        )

        /**
         * The draft gets a new random UUID and sequenceNumber 0 and carries none of the five
         * flags, so it is a separate record from this flagged payment.
         */
        fun toDraft() =
            ConnectedPayment.ConnectedPaymentDraft(
                localUUID = UUID.randomUUID(),
                sequenceNumber = 0,
                paymentType = paymentType,
                amount = amount,
                tipAmount = tipAmount,
                changeAmount = changeAmount,
                feeAmount = feeAmount,
                reference = reference,
                terminal = terminal,
            )
    }

    /**
     * Adds a sequenceNumber to the base fields; its only forms are a draft and a saved payment.
     */
    sealed class ConnectedPayment(
        uuid: UUID,
        val sequenceNumber: Long,
        paymentType: PaymentType,
        amount: Long,
        tipAmount: Long,
        changeAmount: Long,
        feeAmount: Long,
        reference: String?,
        terminal: TransactionInfo?,
    ) : Payment2(uuid, paymentType, amount, tipAmount, changeAmount, feeAmount, reference, terminal) {
        class ConnectedPaymentDraft(
            localUUID: UUID,
            sequenceNumber: Long,
            paymentType: PaymentType,
            amount: Long,
            tipAmount: Long,
            changeAmount: Long,
            feeAmount: Long,
            reference: String?,
            terminal: TransactionInfo?,
        ) : ConnectedPayment(localUUID, sequenceNumber, paymentType, amount, tipAmount, changeAmount, feeAmount, reference, terminal) {
            /**
             * Payment type, reference and terminal come from the draft, while the four amounts
             * come from the arguments. The draft's sequenceNumber becomes paymentId, and the saved
             * payment gets sequenceNumber 0 and a new UUID: a draft with sequenceNumber 7 yields
             * paymentId 7 and sequenceNumber 0.
             */
            fun copyAsSaved(
                amount: Long,
                tipAmount: Long,
                changeAmount: Long,
                feeAmount: Long,
                synced: Boolean,
            ) = SavedConnectedPayment(
                localUUID = UUID.randomUUID(),
                sequenceNumber = 0,
                paymentId = sequenceNumber,
                paymentType = paymentType,
                amount = amount,
                tipAmount = tipAmount,
                changeAmount = changeAmount,
                feeAmount = feeAmount,
                reference = reference,
                terminal = terminal,
                synced = synced,
            )
        }

        /**
         * Tip and change default to 0 and synced to false, but feeAmount has no default and must
         * be given.
         */
        class SavedConnectedPayment(
            localUUID: UUID,
            sequenceNumber: Long,
            val paymentId: Long,
            paymentType: PaymentType,
            amount: Long,
            tipAmount: Long = 0,
            changeAmount: Long = 0,
            feeAmount: Long,
            reference: String? = null,
            terminal: TransactionInfo? = null,
            val synced: Boolean = false,
        ) : ConnectedPayment(localUUID, sequenceNumber, paymentType, amount, tipAmount, changeAmount, feeAmount, reference, terminal) {
            /**
             * synced is not a parameter, so every copy keeps this payment's synced flag.
             */
            fun copy(
                localUUID: UUID = this.uuid,
                sequenceNumber: Long = this.sequenceNumber,
                paymentId: Long = this.paymentId,
                paymentType: PaymentType = this.paymentType,
                amount: Long = this.amount,
                tipAmount: Long = this.tipAmount,
                changeAmount: Long = this.changeAmount,
                reference: String? = this.reference,
                terminal: TransactionInfo? = this.terminal,
                feeAmount: Long = this.feeAmount,
            ) = SavedConnectedPayment(
                localUUID = localUUID,
                sequenceNumber = sequenceNumber,
                paymentId = paymentId,
                paymentType = paymentType,
                amount = amount,
                tipAmount = tipAmount,
                changeAmount = changeAmount,
                feeAmount = feeAmount,
                reference = reference,
                terminal = terminal,
                synced = synced,
            )
        }
    }

    /** Taken through a payment app on this device (an Android-based system); only that app can refund it. */
    val isSdkTransaction: Boolean
        get() = paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED

    /** Taken through the backend (an API-based system); only the backend can refund it. */
    val isApiTransaction: Boolean
        get() = paymentType.method.connectionType == PaymentType.Method.ConnectionType.API_BASED

    /**
     * True only for PosLink without terminal.refNo2, whatever the connection type; it is false for
     * every other method.
     */
    fun isAwaitingTerminal(): Boolean = paymentType.method is PaymentType.Method.PosLink && terminal?.refNo2 == null

    /**
     * The exact complement of isAwaitingTerminal for PosLink payments; both are false for other
     * methods.
     */
    fun isTerminalLinked(): Boolean = paymentType.method is PaymentType.Method.PosLink && terminal?.refNo2 != null

    /**
     * Unlike isSdkTransaction, this also requires a PosLink method, so an Android-based payment of
     * another method type returns false here.
     */
    protected fun isAndroidBased(): Boolean =
        paymentType.method is PaymentType.Method.PosLink &&
            paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED
}
