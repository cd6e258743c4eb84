package com.torlatro.sdk.feature.cardreader.payment.offline

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import offlinepayment.OfflinePaymentDatabase
import offlinepayment.SqliteDatabaseSource
import storage.DeclinedPaymentStorage
import storage.PaymentStorage

internal class OfflinePaymentDatabaseImpl(
    context: Context,
): OfflinePaymentDatabase, SQLiteOpenHelper(
    context,
    "offline-payment.db",
    null,
    3
) {
    /**
     * Lazy, so writableDatabase is opened only when a storage is first used. Both storages share
     * this helper's one database.
     */
    private val offlinePaymentStorage = lazy {
        SqliteDatabaseSource { writableDatabase }.run(PaymentStorage.Companion::create)
    }
    private val declinedOfflinePaymentStorage = lazy {
        SqliteDatabaseSource { writableDatabase }.run(DeclinedPaymentStorage.Companion::create)
    }

    override fun paymentStorage() = offlinePaymentStorage.value
    override fun declinedPaymentStorage() = declinedOfflinePaymentStorage.value

    override fun onCreate(db: SQLiteDatabase?) {
        PaymentStorage.createPaymentStorageTable(db)
        DeclinedPaymentStorage.createDeclinedPaymentStorageTable(db)
    }

    /**
     * Both storages get the same version range, so each must handle every step from oldVersion to
     * newVersion itself.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        PaymentStorage.upgrade(db, oldVersion, newVersion)
        DeclinedPaymentStorage.upgrade(db, oldVersion, newVersion)
    }
}
