/*
 * Backs an OfflinePaymentStore with one SQLite file, offline-payment.db at schema version 3, which
 * two storages share. Each storage is built lazily the first time its getter runs. Both factories
 * create and migrate their tables through this helper's onCreate and onUpgrade callbacks.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.offline.saf.OfflinePaymentStore
import app.offline.saf.SqliteDatabase
import app.offline2.DeclinedPaymentStorage
import app.offline2.OfflinePaymentStorage

internal class OfflinePaymentDatabaseImpl(
    context: Context,
): OfflinePaymentStore, SQLiteOpenHelper(
    context,
    "offline-payment.db",
    null,
    3
) {
    /**
     * Being lazy, this storage is built only when getEventsDatabase is first called, and the block
     * hands over writableDatabase rather than an open handle.
     */
    private val offlinePaymentStorage = lazy {
        SqliteDatabase { writableDatabase }.run(OfflinePaymentStorage.factory::create)
    }
    private val declinedOfflinePaymentStorage = lazy {
        SqliteDatabase { writableDatabase }.run(DeclinedPaymentStorage.factory::create)
    }

    override fun getEventsDatabase(): OfflinePaymentStorage = offlinePaymentStorage.value
    override fun getDeclinedDatabase(): DeclinedPaymentStorage = declinedOfflinePaymentStorage.value

    override fun onCreate(db: SQLiteDatabase?) {
        OfflinePaymentStorage.factory.onCreate(db)
        DeclinedPaymentStorage.factory.onCreate(db)
    }

    /**
     * Each factory receives the same old and new numbers, for example 2 and 3. The order matches
     * onCreate.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        OfflinePaymentStorage.factory.onUpgrade(db, oldVersion, newVersion)
        DeclinedPaymentStorage.factory.onUpgrade(db, oldVersion, newVersion)
    }
}
