package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.ContentValues
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import readerinfo.DeviceInfo
import readerinfo.HardwareCapabilities
import readerinfo.VersionInfo
import readerstorage.MirivoTransport

class ReadersStorageImpl(val database: BleConnection) : ReaderStorage {

    override fun contains(tag: String) = ContentValues().apply { put("removed", 1) }
        .let { database.update("readers", it, "tag = ?", arrayOf(tag)) != 0 }

    override fun query(): List<Pair<String, DeviceInfo>> =
        database.query("readers", MirivoTransport.readerColumns(), "removed = 0").use { cursor ->
            generateSequence { if (cursor?.moveToNext() == true) cursor else null }
                .mapNotNull {
                    val model = ReaderModel.CREATOR.deserialize(it.getInt(2)) ?: return@mapNotNull null
                    val capabilities = HardwareCapabilities.fromValue(it.getLong(9))
                    val version = VersionInfo(it.getLong(5), it.getString(6), it.getString(7), it.getString(8))
                    it.getString(0) to DeviceInfo(
                        model,
                        it.getString(1),
                        ReaderColor.CREATOR.deserialize(it.getInt(3)),
                        it.getString(4),
                        capabilities,
                        version,
                        it.getInt(10)
                    )
                }
                .distinctBy {
                    if (it.second.capabilities.isUniquePerModel)
                        it.second.model.name
                    else
                        it.first
                }.toList()
        }

    override fun update(tag: String, info: DeviceInfo) {
        ContentValues().apply {
            put("tag", tag)
            put("name", info.name)
            put("removed", 0)
            put("model", info.model.serialize())
            put("color", info.color.serialize())
            put("serial", info.serial)
            put("pa_version_code", info.version.paVersionCode)
            put("pa_version_name", info.version.paVersionName)
            put("fw_version", info.version.fwVersion)
            put("ble_version", info.version.bleVersion)
            put("hw_capabilities", info.capabilities.value)
            put("dukpt_ksn_size", info.dukptKsnSize)
        }.let { database.insert("readers", it) }
    }

}
