/*
 * Opens "readers-data.db" at schema version 5 and hands out lazily built stores for channel keys,
 * updates, readers and configuration. The reader and configuration stores share this helper's
 * writable database. onCreate and onUpgrade pass schema work to both factories, readers first.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.cardreader.storage.SqliteStorageDatabase
import app.cardreader.storage.StorageProvider

class StorageImpl(val context: Context, val keyAlias: String) :
    SQLiteOpenHelper(context, "readers-data.db", null, 5), StorageProvider {

    val encryptionKeys: SecureKeyStorage by lazy { SecureKeyStorage.factory.create(context, keyAlias) }

    val update by lazy { UpdateStorage.create(context) }

    /**
     * Takes a supplier, so writableDatabase is opened on first use rather than at construction.
     */
    val readers: ReaderStorage by lazy { ReaderStorage.factory.create(SqliteStorageDatabase { writableDatabase }) }

    val configuration: ConfigurationStorage by lazy { ConfigurationStorage.factory.create(SqliteStorageDatabase { writableDatabase }) }

    override fun getChannelKeys() = encryptionKeys

    override fun getUpdateStorage() = update

    /**
     * Offline storage is the reader store, while getReaderStorage returns the configuration store.
     */
    override fun getOfflineStorage() = readers

    override fun getReaderStorage() = configuration

    override fun onCreate(database: SQLiteDatabase) {
        ReaderStorage.factory.createSchema(database)
        ConfigurationStorage.factory.createSchema(database)
    }

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        ReaderStorage.factory.upgradeSchema(database, oldVersion, newVersion)
        ConfigurationStorage.factory.upgradeSchema(database, oldVersion, newVersion)
    }
}
