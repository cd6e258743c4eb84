package com.torlatro.sdk.feature.cardreader.readers.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import readerstorage.DatabaseConnection
import readerstorage.ReaderProfile

class StorageImpl(val context: Context, val keyAlias: String) :
    SQLiteOpenHelper(context, "readers-data.db", null, 5), ReaderProfile {

    override val encryptionKeys by lazy { SecureKeyStorage.create(context, keyAlias) }

    override val update by lazy { UpdateStorage.create(context) }

    override val readers by lazy { ReaderStorage.create(DatabaseConnection { writableDatabase }) }

    override val configuration by lazy { ConfigurationStorage.create(DatabaseConnection { writableDatabase }) }

    override fun onCreate(database: SQLiteDatabase) {
        ReaderStorage.onCreate(database)
        ConfigurationStorage.onCreate(database)
    }

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        ReaderStorage.onUpgrade(database, oldVersion, newVersion)
        ConfigurationStorage.onUpgrade(database, oldVersion, newVersion)
    }
}
