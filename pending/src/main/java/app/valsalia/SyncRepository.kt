package app.valsalia

import io.reactivex.w_2

interface SyncRepository {
    /**
     * Emits a SyncResult that carries its own timestamp alongside the added and deleted lists.
     */
    fun syncSince(timestamp: Long): w_2<SyncResult>

    /**
     * Both lists are untyped, so callers must cast their elements.
     */
    data class SyncResult(val timestamp: Long, val added: List<*>, val deleted: List<*>)
}
