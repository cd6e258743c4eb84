/*
 * Stores refund main states: observeRefunds streams them, saveRefund completes with Unit, and
 * getPendingRefunds suspends until it yields a RefundMainState.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.interactor.refund.RefundMainState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface RefundRepository {
  Flow<RefundMainState> observeRefunds();
  Object saveRefund(RefundMainState refund, Continuation<? super kotlin.Unit> c);
  Object getPendingRefunds(Continuation<? super RefundMainState> c);
}
