/*
 * Reads taxes by id or in full, streams them as a Flow, and updates them from a list together with
 * an id set.
 */
package com.valsalia.domain.repository;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface TaxRepository {
  Flow observeAll();
  Object updateAll(List taxes, Set ids, Continuation continuation);
  Object getById(long id, Continuation continuation);
  Object getAll(Continuation continuation);
}
