/*
 * Declares suspending load, update, refresh, save and clear operations for a cash register, and
 * two Flow streams for observing its state and the register itself.
 */
package com.valsalia.domain.repository;

import state.Taste;

import com.valsalia.domain.ItemFilter;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CashRegisterRepository {
  Object loadRegister(Continuation continuation);

  Flow observeState();
  Flow observeRegister();

  Object updateRegister(Taste taste, Continuation continuation);

  Object refresh(Continuation continuation);
  Object saveRegister(ItemFilter register, Continuation continuation);
  Object clearRegister(Continuation continuation);
}
