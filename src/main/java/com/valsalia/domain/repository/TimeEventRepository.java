/*
 * Stores time card events one at a time or in bulk, and reads back a limited number of recent
 * ones.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.TimeCardEvent;

import java.util.Collection;

import kotlin.coroutines.Continuation;

public interface TimeEventRepository {
    Object saveEvent(TimeCardEvent timeCardEvent, Continuation continuation);
    Object saveAll(Collection collection, Continuation continuation);
    Object getRecent(int limit, Continuation continuation);

    /**
     * When mask bit 1 is set, limit defaults to 10, so a mask of 1 makes the call getRecent(10,
     * continuation). A non-null marker throws UnsupportedOperationException instead of delegating.
     */
    static Object getRecent$default(TimeEventRepository timeEventRepository, int limit, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllTimeEvents");
        }
        if ((mask & 1) != 0) {
            limit = 10;
        }
        return timeEventRepository.getRecent(limit, continuation);
    }
}
