/*
 * Suspending store of customer records, read by merchant id, by name or in full, with bulk
 * deletion by an id collection or a key set and an integer write under a string key.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.CompleteCustomer;

import java.util.Collection;
import java.util.Set;

import kotlin.coroutines.Continuation;

public interface SettingsStore {
  Object getById(long merchantId, Continuation continuation);
  Object getAll(Continuation continuation);
  Object save(CompleteCustomer customer, Continuation continuation);
  Object deleteByIds(Collection ids, Continuation continuation);
  Object getByName(String name, Continuation continuation);
  Object deleteByKeys(Set keys, Continuation continuation);
  Object putInt(String key, int value, Continuation continuation);
}
