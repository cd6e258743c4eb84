/*
 * Suspending save of a whole list, clearing of all entries and loading them back.
 */
package com.valsalia.domain.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface ItemBatchRepository {
    Object saveAll(List customers, Continuation continuation);
    Object clearAll(Continuation continuation);
    Object load(Continuation continuation);
}
