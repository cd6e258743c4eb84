/*
 * Hands out a session id: it asks Storage for the "openudid" entry, passing the id cached here and
 * a generator, and caches whatever comes back.
 */
package com.torlatro.sdk.meta

import java.util.UUID
import nn.Storage

class Sessions(private val storage: Storage) {
    fun generateSessionId(): String {
        val uuid = UUID.randomUUID()
        val uuid2 = UUID.randomUUID()
        // One UUID has only 32 hex digits, so two are joined. "AD" plus 64 digits is 66
        // characters, cut to 40.
        return ("AD" + uuid + uuid2).replace("-", "").substring(0, 40)
    }

    fun getSessionId(): String? =
        storage["openudid", sessionId, ::generateSessionId].also { sessionId = it }

    private var sessionId: String? = null

    companion object
}
