/*
 * Rx sync since a timestamp, yielding a timestamp plus added and deleted lists.
 */
package app.valsalia

import io.reactivex.Single

interface SyncRepository {
    fun syncSince(timestamp: Long): Single<SyncResult>

    data class SyncResult(val timestamp: Long, val added: List<*>, val deleted: List<*>)
}
