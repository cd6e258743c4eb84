/*
 * Keeps paired card reader details in the "readers" table through DatabaseAccess. update inserts a
 * full row with removed set to 0. getReaders reads the rows still at 0 and maps their columns by
 * position. contains marks rows removed rather than deleting them.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.ContentValues
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import readerstorage.MirivoTransport

class ReadersStorageImpl(val database: DatabaseAccess) : ReaderStorage {

    /**
     * Sets removed to 1 on every row with this tag and returns true only when at least one row
     * changed, so the row stays in the table but drops out of getReaders.
     */
    override fun contains(tag: String) = ContentValues().apply { put("removed", 1) }
        .let { database.update("readers", it, "tag = ?", arrayOf(tag)) != 0 }

    override fun getReaders(): List<Pair<String, CardReaderInfo>> =
        database.query("readers", MirivoTransport.readerColumns(), "removed = 0").use { cursor ->
            generateSequence { if (cursor?.moveToNext() == true) cursor else null }
                .mapNotNull {
                    // Column indices follow the order of readerColumns(). Rows whose stored model
                    // no longer deserializes are skipped, not failed.
                    val model = ReaderModel.deserialize(it.getInt(2)) ?: return@mapNotNull null
                    val capabilities = ReaderCapabilities.fromBitmask(it.getLong(9))
                    val version = ReaderSoftwareInfo(it.getLong(5), it.getString(6), it.getString(7), it.getString(8))
                    it.getString(0) to CardReaderInfo(
                        model,
                        it.getString(1),
                        ReaderColor.deserialize(it.getInt(3)),
                        it.getString(4),
                        capabilities,
                        version,
                        it.getInt(10)
                    )
                }
                .distinctBy {
                    // Keeps the first row per key: one reader per model name for models unique per
                    // model, otherwise one per tag. For example, rows A and B of such a model
                    // yield only A.
                    if (it.second.model.isUniquePerModel)
                        it.second.model.name
                    else
                        it.first
                }.toList()
        }

    /**
     * Setting removed to 0 makes the stored reader visible to getReaders.
     */
    override fun update(tag: String, info: CardReaderInfo) {
        ContentValues().apply {
            put("tag", tag)
            put("name", info.name)
            put("removed", 0)
            put("model", info.model.serialize())
            put("color", info.color.serialize())
            put("serial", info.serial)
            put("pa_version_code", info.software.softwareVersionCode)
            put("pa_version_name", info.software.softwareVersionName)
            put("fw_version", info.software.firmwareVersion)
            put("ble_version", info.software.bluetoothVersion)
            put("hw_capabilities", info.capabilities.toBitmask())
            put("dukpt_ksn_size", info.dukptKsnSize)
        }.let { database.insert("readers", it) }
    }

}
