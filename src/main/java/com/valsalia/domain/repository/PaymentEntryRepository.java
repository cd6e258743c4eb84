/*
 * Keeps payment processing entries: it saves new ones, updates one by receipt id and payment
 * method with a new state, and streams them as a Flow.
 */
package com.valsalia.domain.repository;

import app.ui.state.PaymentProcessingState;

import com.valsalia.domain.PaymentType;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PaymentEntryRepository {
  Flow observeEntries();
  Object saveEntry(PaymentProcessingState entry, Continuation continuation);
  Object updateEntry(long receiptId, PaymentType.Method method, PaymentProcessingState state, Continuation continuation);
}
