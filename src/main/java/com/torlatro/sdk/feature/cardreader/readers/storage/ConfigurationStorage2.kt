/*
 * Persists reader configurations as rows of the "configuration" table and reads them back through
 * DatabaseAccess. save writes one row holding the tag token, user id, user info hash, API level
 * and the configuration fields. get finds a row by tag alone. load also requires the user id and
 * API level to match, then compares the stored hash in code. Both readers rebuild the
 * configuration from positional cursor columns and return null when there is no cursor, no row, or
 * an IOException while decoding.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.ContentValues
import cache.ConfigurationColumns
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.configuration.readerConfigurator
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.StoreAndForwardSupported
import cardreader.ReaderConfiguration
import java.io.IOException

internal class ConfigurationStorage2(
    private val database: DatabaseAccess
) : ConfigurationStorage {
    /**
     * The three supported flags are stored as their serialized integers and the commands as the
     * bytes from toBytes, so reads must pass them back through deserialize and fromBytes.
     */
    override fun save(token: String?, userId: String, userInfoHash: String, planetApiLevel: Int, configuration: ReaderConfiguration) {
        val values = ContentValues().apply {
            put("tag", token)
            put("user_id", userId)
            put("user_info_hash", userInfoHash)
            put("planet_api_level", planetApiLevel)
            put("update_time", configuration.timestamp)
            put("software_version", configuration.softwareVersion)
            put("firmware_version", configuration.firmwareVersion)
            put("pin_by_pass", configuration.pinByPassSupported.serialize())
            put("software_update", configuration.readerSoftwareUpdate.serialize())
            put("commands", configuration.toBytes())
            put("store_and_forward", configuration.storeAndForwardSupported.serialize())
        }
        database.insert("configuration", values)
    }

    /**
     * Only the first matching row is used. The positional indices must follow the column order of
     * ConfigurationColumns.keys(). Index 6, the hash, is not read because this lookup ignores the
     * user.
     */
    override fun get(token: String?): ReaderConfiguration? = database.query("configuration", ConfigurationColumns.keys(), selection = "tag=?", selectionArgs = arrayOf(token))?.use {
        if (it.moveToFirst()) try {
            ReaderConfiguration.Companion.fromBytes(it.getLong(0), it.getString(4), it.getString(5), PinByPassSupported.deserialize(it.getInt(2)), ReaderSoftwareUpdate.deserialize(it.getInt(1)), it.getBlob(3), StoreAndForwardSupported.deserialize(it.getInt(7)))
        } catch (e: IOException) {
            Log.readerConfigurator.e("Can't restore previous configuration for $token", e)
            null
        } else {
            null
        }
    }

    /**
     * The API level is bound as text because selection arguments are strings.
     */
    override fun load(token: String?, userId: String, userInfoHash: String, planetApiLevel: Int): ReaderConfiguration? = database.query(table = "configuration", columns = ConfigurationColumns.keys(), selection = "tag=? AND user_id=? AND planet_api_level=?", selectionArgs = arrayOf(token, userId, planetApiLevel.toString()))?.use {
        if (it.moveToFirst()) try {
            val hash = it.getString(6)
            // A stored hash that differs from userInfoHash makes load return null, exactly as if
            // no row existed.
            if (hash == userInfoHash) ReaderConfiguration.Companion.fromBytes(it.getLong(0), it.getString(4), it.getString(5), PinByPassSupported.deserialize(it.getInt(2)), ReaderSoftwareUpdate.deserialize(it.getInt(1)), it.getBlob(3), StoreAndForwardSupported.deserialize(it.getInt(7))) else {
                Log.readerConfigurator.d("User info hash changed. $hash != $userInfoHash")
                null
            }
        } catch (e: IOException) {
            Log.readerConfigurator.e("Can't restore previous configuration for $token", e)
            null
        } else {
            null
        }
    }
}
