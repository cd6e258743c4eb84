package com.valsalia.domain.repository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method but observeAll is suspending; results arrive through the continuation.
 */
public interface LocalDataRepository {
    /**
     * The id-based operations all take a primitive long, so no null id can be passed.
     */
    Object restoreById(long id, Continuation $completion);
    Object archiveById(long id, Continuation $completion);
    Object removeRange(long id, Continuation $completion);
    Object getById(long id, Continuation $completion);
    Object updateById(long id, Continuation $completion);
    Object getCountById(long id, Continuation $completion);
    Object deleteById(long id, Continuation $completion);
    Object markDeleted(long id, Continuation $completion);
    Object loadAll(Continuation $completion);
    Object findByName(String value, Continuation $completion);
    Object countAll(Continuation $completion);
    Object clearAll(Continuation $completion);
    Object flushLocal(Continuation $completion);
    Object rollbackLocal(Continuation $completion);
    Object commitLocal(Continuation $completion);
    Object beginLocal(Continuation $completion);
    Object endLocal(Continuation $completion);
    Object syncLocal(Continuation $completion);
    Object resetLocal(Continuation $completion);

    Flow observeAll();
}
