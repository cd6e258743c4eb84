package com.valsalia.data.service.db

import codec.ReceiptOpenEntityCodec
import com.valsalia.data.entity.receipt.open.ReceiptOpenEntity
import io.requery.android.database.sqlite.SQLiteDatabase
import java.io.File
import java.nio.ByteBuffer
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Upgrading a version-50 database copies each stored open ticket's save time and changed flag into their own columns. */
@RunWith(RobolectricTestRunner::class)
class DatabaseMigratorTest {

    @Test
    fun fromVersion50OpenTicketsGetTheirSaveTimeAndChangedFlagAsColumns() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "migrate50.db").apply { delete() }
        val db = SQLiteDatabase.openOrCreateDatabase(file.path, null)
        listOf(
            "CREATE TABLE LastSyncRequery (id INTEGER PRIMARY KEY, tsRefreshedAtArchiveReceipt INTEGER, tsLastSyncProduct INTEGER)",
            "CREATE TABLE ReceiptOpenContainer (localUUID BLOB PRIMARY KEY, syncId INTEGER, tsSaved INTEGER, modified INTEGER, receipt BLOB)",
            "CREATE TABLE OwnerCredentialsRequery (id INTEGER PRIMARY KEY, currentCashRegisterJson TEXT)",
            "CREATE TABLE OwnerProfileRequery (id INTEGER PRIMARY KEY, saNewTaxationEnabled INTEGER, fiscalIntegration TEXT)",
            "CREATE TABLE PaymentTypeRequery (id INTEGER PRIMARY KEY, method TEXT, tipCalculationBase TEXT)",
        ).forEach(db::execSQL)
        val uuid = UUID.randomUUID()
        val ticket = ReceiptOpenEntity(uuid, emptyList(), emptySet(), null, 1L, null, 9L, true, null, emptyList(),
            emptySet(), 1234L, null, "", "", 0L, 0L, 0L, null, null)
        val blob = ReceiptOpenEntityCodec().encode(ticket) as ByteArray
        val key = ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()
        db.compileStatement("INSERT INTO ReceiptOpenContainer VALUES (?, 9, 0, 0, ?)").apply {
            bindBlob(1, key)
            bindBlob(2, blob)
            executeInsert()
        }

        DatabaseMigrator.migrate(db, 50, 66, context)

        db.rawQuery("SELECT tsSaved, modified FROM ReceiptOpenContainer", emptyArray<Any>()).use {
            it.moveToFirst()
            assertEquals(1234L, it.getLong(0))
            assertEquals(1, it.getInt(1))
        }
        db.close()
    }
}
