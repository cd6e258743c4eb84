/*
 * Stores expenses with suspending bulk save, clear, count and full read, and exposes all expenses
 * as a Flow for observers.
 */
package com.valsalia.domain.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ExpenseRepository {
  Flow observeAll();
  Object saveAll(List expenses, Continuation continuation);
  Object clear(Continuation continuation);
  Object count(Continuation continuation);
  Object getAll(Continuation continuation);
}
