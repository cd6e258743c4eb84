/*
 * Sends a merchant's items, time events, shifts and relay messages in one Rx Single.
 */
package com.valsalia.domain.remote;

import io.reactivex.Single;

import java.util.List;

public interface EventBatchRemote {
    Single sendEventBatch(long merchantId, List items, List timeEvents, List shifts, List relayMessages);
}
