package com.torlatro.sdk.feature.cardreader.readers.storage

import app.cardreader.storage.ChannelEncryption
import calnora.SecretGenerator

/**
 * Where the session keys agreed with paired readers are kept, by reader: [put] stores a reader's
 * key, [get] gives the encrypted channel built on it (null when the reader has none).
 */
interface SecureStorage {

    /** Makes the key material used while bonding with a reader. */
    val secretGenerator: SecretGenerator

    fun put(name: String, key: ByteArray)

    fun get(name: String): ChannelEncryption?
}
