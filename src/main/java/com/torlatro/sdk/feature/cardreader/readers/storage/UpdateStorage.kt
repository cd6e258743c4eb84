/*
 * Stores one pending update per reader as a binary file in the app's files directory.
 * UpdateStorageImpl gets the file, a writer factory and the codecs below. serialize and
 * deserialize must agree on the field order.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.Context
import app.cardreader.SerializableMessage
import app.cardreader.storage.UpdateResult
import app.cardreader.storage.UpdateStorageImpl
import com.torlatro.sdk.io.RandomAccessWriter
import files.ManagedFile
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File

/**
 * Utilty to persist and retrieve update commands for readers.
 */
interface UpdateStorage {

    /**
     * Binds an update to a reader.
     */
    fun put(readerId: String, result: UpdateResult)

    /**
     * Retrieves the update for a reader if there is one.
     */
    operator fun get(readerId: String): UpdateResult?

    companion object Factory {

        fun create(context: Context): UpdateStorage =
            UpdateStorageImpl(
                ManagedFile.of(File(context.filesDir, "/examplepay-update-storage")),
                { file: File -> RandomAccessWriter.create(file) },
                this::serialize,
                this::deserialize
            )

        // Reads readerId, mac, a command count and then that many messages. An empty readerId or
        // mac, or zero commands, gives null instead of an update.
        private fun deserialize(file: File): UpdateResult? =
            DataInputStream(file.inputStream()).use {
                val readerId = it.readUTF().takeUnless(String::isEmpty) ?: return null
                val mac = it.readUTF().takeUnless(String::isEmpty) ?: return null
                val commands = mutableListOf<SerializableMessage>()
                repeat(it.readInt()) { _ ->
                    commands.add(SerializableMessage.read(it))
                }
                return commands.takeIf(MutableList<SerializableMessage>::isNotEmpty)
                    ?.let { UpdateResult(mac, it, readerId) }
            }

        // Writes the same order deserialize reads. DataOutputStream writes straight into the byte
        // stream, so toByteArray sees every byte without a flush. writeUTF throws for strings over
        // 65535 encoded bytes.
        private fun serialize(result: UpdateResult): ByteArray =
                ByteArrayOutputStream().also {
                    DataOutputStream(it).let { output ->
                        output.writeUTF(result.readerId)
                        output.writeUTF(result.mac)
                        output.writeInt(result.commands.size)
                        result.commands.forEach { it.writeTo(output) }
                    }
                }.toByteArray()
    }
}
