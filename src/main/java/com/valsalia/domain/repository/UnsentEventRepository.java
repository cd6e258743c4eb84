/*
 * Keeps unsent shift events as suspend calls: saving ShiftReport entries, marking them sent in
 * bulk or by ID, removing or deleting them, counting them, and reading them from a start ID or all
 * at once with a limit. getAllUnsentEventsDefault fills in the default limit for
 * getAllUnsentEvents.
 */
package com.valsalia.domain.repository;

import com.valsalia.domain.ShiftReport;
import com.valsalia.domain.interactor.shift.ShiftEvent;

import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

public interface UnsentEventRepository {
    /**
     * Exposes the single Companion instance; Companion declares no members.
     */
    Companion COMPANION = Companion.INSTANCE;

    Object saveEvent(ShiftReport event, Continuation $completion);
    Object markAllSent(Continuation $completion);
    Object markSent(List eventIds, Continuation $completion);
    Object clearUnsent(Continuation $completion);
    Object removeEvent(ShiftEvent event, Continuation $completion);
    Object getUnsentCount(Continuation $completion);
    Object deleteEvents(Set eventIds, Continuation $completion);

    Object getEventsSince(long startEventId, int limit, boolean includeSent, Continuation $completion);
    Object getAllUnsentEvents(int limit, Continuation $completion);

    // Uses a limit of 10 when bit 0 of the mask marks the limit as omitted.
    static Object getAllUnsentEventsDefault(UnsentEventRepository repository, int limit, Continuation $completion, int mask, Object superCall) {
        // Callers must pass null here; any non-null value throws UnsupportedOperationException
        // before the repository is called.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllUnsentEvents");
        }
        // For example, mask 1 with limit 50 asks for 10, while mask 0 or mask 2 with limit 50 asks
        // for 50.
        return repository.getAllUnsentEvents((mask & 1) != 0 ? 10 : limit, $completion);
    }

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {}
    }
}
