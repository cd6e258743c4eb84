/*
 * Payment state for one chosen installment option. It implements PaymentStates with the Selection
 * and Cancellation roles plus TransactionHolder, and it keeps the InstallmentOption, the session
 * and the transaction, all fixed at construction.
 */
package com.torlatro.sdk.feature.cardreader.models.payment;

import app.payment.cardreader.InstallmentOption;
import app.payment.cardreader.PaymentSession;

import com.torlatro.sdk.feature.cardreader.payment.CardType;
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction;

public final class SelectingInstallmentState implements PaymentViewModel.PaymentStates, PaymentViewModel.Selection, PaymentViewModel.Cancellation, PaymentViewModelImpl.TransactionHolder {

    private final InstallmentOption installmentOption;
    private final PaymentSession session;
    private final PaymentTransaction transaction;


    public SelectingInstallmentState(InstallmentOption installmentOption, PaymentSession session,
            PaymentTransaction transaction) {

        this.installmentOption = installmentOption;
        this.session = session;
        this.transaction = transaction;
    }

    @Override
    public PaymentSession getSession() {
        return session;
    }

    @Override
    public PaymentTransaction getTransaction() {
        return this.transaction;
    }

    public InstallmentOption getInstallment() {
        return installmentOption;
    }

    @Override
    public String toString() {
        // Builds the label from the option's card type and count: a card type printing as X with a
        // count of 3 gives SelectingInstallment[X, 3]. A null option throws NullPointerException
        // here, because the constructor does not check it.
        CardType cardType = getInstallment().getCardType();
        int count = getInstallment().getCount();
        return "SelectingInstallment[" + cardType + ", " + count + ']';
    }
}
