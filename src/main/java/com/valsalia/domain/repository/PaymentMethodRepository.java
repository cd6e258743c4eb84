/*
 * Saves a PaymentTransactionState, updates one chosen by receipt ID and PaymentType.Method, and
 * streams the stored methods as a Flow; the save and update methods are suspend calls.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.PaymentType;

import app.state.PaymentTransactionState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PaymentMethodRepository {
    Object saveMethod(PaymentTransactionState transaction, Continuation $completion);
    Object updateMethod(long receiptId, PaymentType.Method type, PaymentTransactionState transaction, Continuation $completion);
    Flow observeMethods();
}
