package com.valsalia.domain.remote;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BatchSyncRemote {

    /**
     * One suspending call carries all four change lists for the given shift.
     */
    Object sendBatch(
            long shiftId,
            List created,
            List updates,
            List cancellations,
            List deletions,
            Continuation $completion
    );
}
