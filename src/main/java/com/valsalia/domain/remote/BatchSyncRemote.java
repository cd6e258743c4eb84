/*
 * Sends one shift's created tabs, item updates, cancelled IDs and deleted IDs to a remote in a
 * single suspend call, which completes with RemoteSyncData.
 */
package com.valsalia.domain.remote;

import java.util.List;
import java.util.UUID;

import kotlin.coroutines.Continuation;

public interface BatchSyncRemote {

    Object sendBatch(
            long shiftId,
            List<SyncItemsRemote.RemoteTab> created,
            List<? extends SyncItemsRemote.RemoteItem> updates,
            List<UUID> cancellations,
            List<UUID> deletions,
            Continuation<? super SyncItemsRemote.RemoteSyncData> $completion
    );
}
