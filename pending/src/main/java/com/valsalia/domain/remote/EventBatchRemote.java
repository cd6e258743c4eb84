package com.valsalia.domain.remote;

import io.reactivex.w_2;

import java.util.List;

public interface EventBatchRemote {
    /**
     * Sends four raw lists for one merchantId in a single call.
     */
    w_2 sendEventBatch(long merchantId, List items, List timeEvents, List shifts, List relayMessages);
}
