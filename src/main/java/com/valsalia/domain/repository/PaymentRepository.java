/*
 * Saves a PaymentTransactionState as a payment, updates one chosen by tab ID, receipt ID and
 * PaymentType.Method, and streams payments as a Flow; save and update are suspend calls.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.PaymentType;

import app.state.PaymentTransactionState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PaymentRepository {
    Object savePayment(PaymentTransactionState transaction, Continuation $completion);
    Object updatePayment(String tabId, long receiptId, PaymentType.Method type, PaymentTransactionState transaction, Continuation $completion);
    Flow observePayments();
}
