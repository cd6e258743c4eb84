/*
 * Bundles what a payment holds when its signature is uploaded: the signature, amount, payment
 * info, approval, receipt and transaction. As an approval-kind state and state context, it exposes
 * these through overridden getters, and the signature through its own getter. All six fields are
 * final and set once by the constructor.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import com.torlatro.sdk.feature.cardreader.payment.Transaction;

import payment.Approval;
import payment.PaymentAmount;
import payment.PaymentInfo;
import payment.Receipt;
import payment.Signature;

public final class UploadSignatureState
        implements PaymentViewModel.State.ApprovalState, PaymentViewModelImpl.StateContext {

    private final Signature signature;

    private final PaymentAmount amount;

    private final PaymentInfo paymentInfo;

    private final Approval approval;
    private final Transaction transaction;
    private final Receipt receipt;

    /**
     * The receipt comes before the transaction in the parameter list, unlike the field order. Each
     * argument is stored as given, with no null check.
     */
    public UploadSignatureState(final Signature signature,
                                final PaymentAmount amount,
                                final PaymentInfo paymentInfo,
                                final Approval approval,
                                final Receipt receipt,
                                final Transaction transaction) {
        this.signature = signature;
        this.amount = amount;
        this.paymentInfo = paymentInfo;
        this.approval = approval;
        this.receipt = receipt;
        this.transaction = transaction;
    }


    public final Signature getSignature() {
        return signature;
    }

    @Override
    public PaymentAmount getAmount() {
        return amount;
    }

    @Override
    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    @Override
    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * Returns a fixed label that includes no field values.
     */
    @Override
    public String toString() {
        return "UploadSignature";
    }

    @Override
    public Receipt getReceipt() {
        return receipt;
    }

    @Override
    public Approval getApproval() {
        return approval;
    }
}
