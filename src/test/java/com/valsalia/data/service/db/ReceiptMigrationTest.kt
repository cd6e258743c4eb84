package com.valsalia.data.service.db

import android.content.Context
import app.persistence.converters.UuidConverter
import com.valsalia.data.entity.Models
import com.valsalia.data.entity.receipt.history.ReceiptHistoryEntity
import com.valsalia.data.entity.receipt.open.ReceiptOpenEntity
import database.DatabaseFactory
import database.DatabaseOpenOptions
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.sql.Connection
import java.util.UUID

/** After an upgrade from an old database, its open and unsent archived receipts move into the receipt containers; a failed step is retried next time. */
@RunWith(RobolectricTestRunner::class)
class ReceiptMigrationTest {

    private val bytes = UuidConverter()

    private fun Connection.insert(table: String, values: Map<String, Any?>) {
        prepareStatement("INSERT INTO $table (${values.keys.joinToString()}) VALUES (${values.keys.joinToString { "?" }})").use { st ->
            values.values.forEachIndexed { i, v -> st.setObject(i + 1, if (v is UUID) bytes.toBytes(v) else v) }
            st.executeUpdate()
        }
    }

    private fun Connection.insertOpenReceipt(open: UUID) = insert("ReceiptOpenRequery", mapOf("localUUID" to open,
        "deletedOpenReceiptItemIds" to "", "merchantId" to 3L, "merchantName" to "Ann", "syncId" to 77L, "modified" to 1,
        "orderNumber" to "12", "globalDiscountIds" to "", "deletedGlobalDiscountIds" to "", "tsSaved" to 5L, "name" to "Table 4",
        "comment" to "", "bonusToRedeem" to 0L, "bonusToEarn" to 0L, "maxBonusAmountToRedeem" to 0L))

    @Test
    fun openAndUnsentArchivedReceiptsAreCopiedIntoTheContainers() {
        val app = RuntimeEnvironment.getApplication()
        val source = DatabaseFactory.create(app, Models.DEFAULT, "migrationDB", 68, DatabaseOpenOptions()) { _, _, _ -> }
        val open = UUID.randomUUID()
        val sold = UUID.randomUUID()
        source.connection.use { c ->
            c.insertOpenReceipt(open)
            val tea = UUID.randomUUID()
            c.insert("ReceiptItemOpenRequery", mapOf("localUUID" to tea, "receiptOpenOwner" to open, "syncId" to 1L,
                "productId" to 9L, "name" to "Tea", "salePrice" to 250L, "quantity" to 2000L, "optionIds" to "", "discountIds" to "",
                "taxIds" to "", "deletedOptionIds" to "", "changedDiscountIds" to "", "deletedDiscountIds" to "", "changedTaxIds" to "",
                "deletedTaxIds" to "", "printed" to 0, "voided" to 0, "weightItem" to 0, "freePrice" to 0, "primeCost" to 0L, "comment" to ""))
            c.insert("TaxOpenReceiptItemRequery", mapOf("openReceiptItem" to tea, "id" to 21L, "name" to "VAT", "value" to 11600L,
                "type" to "INCLUDED", "permanentId" to 0L, "reducedRateForJapan" to 0))
            val receipt = mutableMapOf<String, Any?>("localUUID" to sold, "serverId" to 0L, "printedNo" to 8, "printedNoNewFormat" to 0,
                "name" to "", "tsHistoried" to 100L, "merchantId" to 3L, "merchantIsOwner" to 1, "merchantPublicId" to "p", "di" to 1L,
                "lang" to "en", "hideMerchantName" to 0, "cashRegisterName" to "POS 1", "merchantName" to "Ann", "comment" to "",
                "refundedReceiptsLocalUUIDs" to "", "parentBelroRioCashRegisterNo" to 0, "parentBelroRioPrintedNo" to 0,
                "parentBelroRioPrintedNoNewFormat" to 0, "customerEmail" to "", "orderNumber" to "", "openReceiptRef" to open.toString(),
                "sent" to 0, "totalOptionAmountSums" to "", "totalDiscountAmountSums" to "", "totalTaxAmountSums" to "21,52",
                "totalTaxableAmountSums" to "21,500", "totalTaxBaseAmountSums" to "21,448")
            listOf("totalTaxAmountsSum", "totalDiscountAmountsSum", "totalOptionAmountsSum", "totalBonusRedeemed", "totalBonusEarned",
                "finalAmountWithoutAddedTaxes", "finalAmountWithoutAddedTaxesAndBonus", "finalAmountWithoutAddedTaxesBonusAndDiscounts",
                "finalAmountWithoutAddedTaxesBonusDiscountsAndOptions").forEach { receipt[it] = 0L }
            receipt["finalAmount"] = 500L
            c.insert("ReceiptHistoryRequery", receipt)
            c.insert("TaxHistoryRequery", mapOf("id" to 21L, "receiptHistoryOwner" to sold, "name" to "VAT", "value" to 11600L,
                "type" to "INCLUDED", "permanentId" to 0L, "reducedRateForJapan" to 0, "taxableAmount" to 0L))
            c.insert("PaymentTypeHistoryRequery", mapOf("id" to 1L, "receiptHistoryOwner" to sold, "method" to "CASH", "readableName" to "Cash"))
            c.insert("PaymentHistoryRequery", mapOf("localUUID" to UUID.randomUUID(), "receiptHistoryOwner" to sold, "serverId" to 0L,
                "paymentTypeId" to 1L, "amountPaid" to 500L, "amountTips" to 0L, "amountChange" to 0L))
        }
        val preferences = app.getSharedPreferences("migration", Context.MODE_PRIVATE)
        preferences.edit().putBoolean("IS_RECEIPT_MIGRATION_REQUIRED", true).commit()

        ReceiptMigrationService(preferences, source, ReceiptMigration(OldHistoryReceiptFetcher(), OldOpenReceiptFetcher())).dismiss()

        source.connection.use { c ->
            c.createStatement().executeQuery("SELECT receipt FROM ReceiptOpenContainer").use { rs ->
                rs.next()
                val moved = Json.decodeFromString(ReceiptOpenEntity.serializer(), rs.getString(1))
                assertEquals(listOf(open, 77L, "Table 4"), listOf(moved.localUUID, moved.syncId, moved.name))
                assertEquals(listOf(Triple("Tea", 2000L, listOf("VAT"))), moved.listOpenReceiptItems.map { Triple(it.name, it.quantity, it.taxes.map { t -> t.name }) })
            }
            c.createStatement().executeQuery("SELECT receipt FROM ReceiptHistoryContainer").use { rs ->
                rs.next()
                val moved = Json.decodeFromString(ReceiptHistoryEntity.serializer(), rs.getString(1))
                assertEquals(listOf(sold, open, 500L), listOf(moved.localUUID, moved.openReceiptRef, moved.finalAmount))
                assertEquals(mapOf("VAT" to 52L), moved.mapTotalTaxAmountSums.mapKeys { it.key.name })
                assertEquals(listOf("CASH" to 500L), moved.listHistoryPayments.map { it.paymentType.method to it.amountPaid })
            }
        }
        assertEquals(true, preferences.getBoolean("IS_HISTORY_RECEIPT_MIGRATION_FINISHED", false))
        assertEquals(true, preferences.getBoolean("IS_OPEN_RECEIPT_MIGRATION_FINISHED", false))
        source.close()
    }

    @Test
    fun aFailedArchiveMigrationIsLeftForTheNextStartAndTheOpenReceiptsStillMove() {
        val app = RuntimeEnvironment.getApplication()
        val source = DatabaseFactory.create(app, Models.DEFAULT, "failedMigrationDB", 68, DatabaseOpenOptions()) { _, _, _ -> }
        source.connection.use { c ->
            c.insertOpenReceipt(UUID.randomUUID())
            c.createStatement().execute("DROP TABLE ReceiptHistoryRequery")
        }
        val preferences = app.getSharedPreferences("failedMigration", Context.MODE_PRIVATE)
        preferences.edit().putBoolean("IS_RECEIPT_MIGRATION_REQUIRED", true).commit()

        ReceiptMigrationService(preferences, source, ReceiptMigration(OldHistoryReceiptFetcher(), OldOpenReceiptFetcher())).dismiss()

        source.connection.use { c ->
            c.createStatement().executeQuery("SELECT count(*) FROM ReceiptOpenContainer").use { rs -> rs.next(); assertEquals(1, rs.getInt(1)) }
        }
        assertEquals(false, preferences.getBoolean("IS_HISTORY_RECEIPT_MIGRATION_FINISHED", false))
        assertEquals(true, preferences.getBoolean("IS_OPEN_RECEIPT_MIGRATION_FINISHED", false))
        source.close()
    }
}
