package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.Context
import com.torlatro.sdk.io.FileWrapper
import filestore.DirectoryStore
import readerinfo.EmvCommand
import readerstorage.FileUpdateStorage
import readerstorage.Update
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
    fun save(readerId: String, result: Update)

    /**
     * Retrieves the update for a reader if there is one.
     */
    operator fun get(readerId: String): Update?

    companion object Factory {

        fun create(context: Context): UpdateStorage =
            FileUpdateStorage(
                DirectoryStore.of(File(context.filesDir, "/examplepay-update-storage")),
                { FileWrapper.from(it) },
                this::serialize,
                this::deserialize
            )

        private fun deserialize(file: File): Update? =
            DataInputStream(file.inputStream()).use {
                val readerId = it.readUTF().takeUnless(String::isEmpty) ?: return null
                val mac = it.readUTF().takeUnless(String::isEmpty) ?: return null
                val commands = mutableListOf<EmvCommand>()
                repeat(it.readInt()) { _ ->
                    commands.add(EmvCommand.readFrom(it))
                }
                return commands.takeIf(MutableList<EmvCommand>::isNotEmpty)
                    ?.let { Update(mac, it, readerId) }
            }

        private fun serialize(result: Update): ByteArray =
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
