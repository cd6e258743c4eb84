/*
 * Saves payment state events with a suspending call and streams them back as a Flow.
 */
package com.valsalia.domain.repository;

import app.ui.state.PaymentState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ReceiptEventRepository {
  Object saveEvent(PaymentState event, Continuation continuation);
  Flow observeEvents();
}
