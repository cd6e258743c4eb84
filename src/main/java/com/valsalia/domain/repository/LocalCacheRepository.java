/*
 * Suspending access to a local item store. Single items are read, changed, archived or restored by
 * numeric id, or read by string key. Whole-set methods count, sync, prune, flush, reset or load
 * the store, and observeItems exposes the items as a Flow.
 */
package com.valsalia.domain.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface LocalCacheRepository {
  Object deleteById(long id, Continuation continuation);
  Object getById(long id, Continuation continuation);
  Object getByKey(String key, Continuation continuation);
  Object getAllItems(Continuation continuation);
  Object clearItems(Continuation continuation);
  Object archiveById(long id, Continuation continuation);
  Object unarchiveById(long id, Continuation continuation);
  Flow observeItems();
  Object countItems(Continuation continuation);
  Object syncItems(Continuation continuation);
  Object pruneItems(Continuation continuation);
  Object markDeleted(long id, Continuation continuation);
  Object restoreById(long id, Continuation continuation);
  Object updateById(long id, Continuation continuation);
  Object loadInitial(Continuation continuation);
  Object flushItems(Continuation continuation);
  Object resetItems(Continuation continuation);
}
