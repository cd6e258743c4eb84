package com.valsalia.sale.data.payment;

import android.databinding.Observable;

import com.valsalia.loyversecommon.data.PaymentType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One part of a split payment: its payment type, the amount the cashier entered, how much of it
 * went in cash and how much otherwise, and for a Vantiv card the amounts the terminal authorized
 * and processed.
 */
public class SplitPayment implements Observable {

    /** The binding id of the payment type property, as the split payment rows listen for it. */
    public static final int PROPERTY_PAYMENT_TYPE = 29;

    private final List<OnPropertyChangedCallback> callbacks = new CopyOnWriteArrayList<>();

    private PaymentType paymentType;
    private long amount;
    private long cashAmount;
    private long nonCashAmount;
    private long authorizedAmount;
    private long processedAmount;
    private int position;
    private boolean edited;

    public SplitPayment(PaymentType paymentType, long amount) {
        this.paymentType = paymentType;
        this.amount = amount;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
        notifyPropertyChanged(PROPERTY_PAYMENT_TYPE);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyPropertyChanged(int propertyId) {
        for (OnPropertyChangedCallback callback : callbacks) {
            callback.onPropertyChanged(this, propertyId);
        }
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(long cashAmount) {
        this.cashAmount = cashAmount;
    }

    public long getNonCashAmount() {
        return nonCashAmount;
    }

    public void setNonCashAmount(long nonCashAmount) {
        this.nonCashAmount = nonCashAmount;
    }

    public long getAuthorizedAmount() {
        return authorizedAmount;
    }

    public void setAuthorizedAmount(long authorizedAmount) {
        this.authorizedAmount = authorizedAmount;
    }

    public long getProcessedAmount() {
        return processedAmount;
    }

    public void setProcessedAmount(long processedAmount) {
        this.processedAmount = processedAmount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isVantiv() {
        return paymentType != null && paymentType.getMethod() == PaymentType.PayType.VANTIV;
    }

    /** A Vantiv card that approved less than was asked. */
    public boolean isVantivPartial() {
        return isVantiv() && processedAmount > 0 && processedAmount < authorizedAmount;
    }

    /** The part has been paid: something was processed, at least its amount. */
    public boolean isPaid() {
        return processedAmount > 0 && processedAmount >= amount;
    }
}
