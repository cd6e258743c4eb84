package com.valsalia.data.remote.server

import app.json.mapper.OpenReceiptsJsonConverter
import app.receipt.DiscountableReceiptItem
import app.receipt.ParentReceiptItem
import app.receipt.ReceiptItemCalculation
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.parser.OpenReceiptServerResultParser
import com.valsalia.domain.Payment2
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import receipt.BelroRio
import receipt.OpenReceipt

/**
 * The receipt remotes on the JSON command API: a page of the receipt archive read into sale receipts with their
 * refunds, and the open-receipt sync reading back what it sent, keeping the UUIDs this device gave.
 */
class ReceiptSyncRemotesTest {

    private val money = answering(FormatterParser::class.java) { name, args -> if (name == "roundMoney" || name == "toPoints") args!![0] else null }
    private val credentials = answering(CredentialsRepository::class.java) { name, _ ->
        if (name == "getCredentials") CredentialsRepository.Credentials("dev", "", null, 1, 2, 3, false) else null
    }

    /** A communicator whose server answers each command through [answer]. */
    private fun communicator(answer: (ServerCommand, JsonObject) -> JsonObject) = object : ServerCommunicator {
        override fun <T> requestToServer(
            command: ServerCommand, data: JsonObject, headers: Map<String, String>, expectedErrorCodes: Set<Int?>,
            parser: (ServerResult, JsonObject) -> T,
        ): Single<T> = Single.fromCallable { parser(ServerResult.OK, answer(command, data)) }

        override fun <T> requestToServer2(command: ServerCommand, data: JsonObject, successResults: Set<ServerResult>,
            headers: Map<String, String>, expectedErrorCodes: Set<Int?>, parser: (ServerResult, JsonObject) -> T) = error("unused")
        override fun <T> requestToServerWithoutCashRegister(command: ServerCommand, data: JsonObject, headers: Map<String, String>,
            parser: (ServerResult, JsonObject) -> T): Single<T> = error("unused")
        override fun <T> requestToServerWithLongPooling(command: ServerCommand, data: JsonObject, headers: Map<String, String>,
            parser: (ServerResult, JsonObject) -> T): Single<T> = error("unused")
    }

    private fun row(id: Long, price: Long, quantity: Long, extra: String = "") = """
        {"receiptItemId":$id,"wareId":${id + 100},"name":"Item $id","amount":$price,"quantity":$quantity,"divisible":false,
         "primeCost":0,"options":[],"discounts":[],"taxAmount":[],"groupAmountBonus":0,"earningsAmount":0 $extra}"""

    private val archivePage = """
        {"receipts":[
          {"type":"SALE","receiptId":900,"printedNo":42,"ownerCashRegisterNo":3,"receiptNewFormat":true,"date":1000,
           "cashRegisterName":"Till","hideMerchantName":false,"earningsAmount":30,"totalAmount":2500,"bonusAmount":0,
           "taxAmount":{"taxesDataList":[]},
           "itemRows":[${row(1, 1000, 2000, ",\"syncId\":7")},${row(2, 500, 1000)}],
           "payments":[{"id":55,"paymentTypeId":1,"paymentTypeMethod":"CASH","paymentTotal":2505,"roundingAmount":5,
                        "paymentAmountTips":0,"paymentChange":0,"paymentRefId":null}],
           "refundReceipts":[
             {"receiptId":901,"parentReceiptId":900,"printedNo":1,"receiptNewFormat":true,"parentPrintedNo":42,
              "parentReceiptNewFormat":true,"date":2000,"cashRegisterName":"Till","hideMerchantName":false,
              "earningsAmount":0,"totalAmount":1000,"bonusAmount":0,"taxAmount":{"taxesDataList":[]},
              "itemRows":[${row(3, 1000, 1000, ",\"parentReceiptItemId\":1")}],
              "payments":[{"id":56,"parentPaymentId":55,"paymentTypeId":1,"paymentTypeMethod":"CASH","paymentTotal":1000,
                           "paymentAmountTips":0,"paymentChange":0,"paymentRefId":null}]}]},
          {"type":"SALE","receiptId":902}
        ]}"""

    @Test
    fun archivePageIsReadIntoSaleReceiptsWithTheirRefunds() = runBlocking {
        val remote = ReceiptServerRemote(communicator { _, _ -> error("unused") },
            communicator { command, request ->
                assertEquals(ServerCommand.GET_HISTORY_RECEIPTS, command)
                assertEquals(2, request["limit"].asInt)
                JsonParser.parseString(archivePage).asJsonObject
            }, credentials, money, Dispatchers.Unconfined)

        val page = remote.fetchNextPortionOfHistoryReceipts(0L, 2, " ", null, null)

        // The receipt that cannot be read is left out; the page was full, so there is more.
        assertTrue(page.hasMore)
        val sale = page.receipts.single() as BelroRio
        assertEquals("3-0042", sale.label)
        assertEquals(2500L, sale.calculation.finalAmount)
        val items = sale.lineItems.map { it as ParentReceiptItem }
        assertEquals(listOf(2000L, 500L), items.map { it.calculation.amountWithoutAddedTaxesBonusDiscountsAndOptions })
        // The 30 points earned are shared by the rows' amounts: 24 and 6.
        assertEquals(listOf(24L, 6L), items.map { it.calculation.bonusEarned })
        assertEquals(7L, items[0].sequenceNumber)
        // Payments are kept net of cash rounding.
        assertEquals(2500L, (sale.payments.single() as Payment2.ConnectedPayment.ConnectedPaymentDraft).amount)
        val refund = sale.listRefundedReceipts.single()
        assertEquals(sale.localUUID, refund.parentBelroRioLocalUUID)
        assertEquals(items[0].localUUID, refund.listRefundReceiptItems.single().parentReceiptItemLocalUUID)
        assertEquals(55L, (refund.payments.single() as Payment2.ConnectedPayment.SavedConnectedPayment).paymentId)
    }

    @Test
    fun openReceiptsComeBackFromTheServerWithTheUuidsThisDeviceGave() = runBlocking {
        val item = DiscountableReceiptItem(
            localUUID = UUID.randomUUID(), index = 11, name = "Tea", price = 300, quantity = 2000, unitCost = 100,
            roundingAdjustment = 77, roundingReference = null, label = "A1", roundingEnabled = true, taxIncluded = false,
            setModifiedDiscounts = emptySet(), setModifiedTaxes = emptySet(),
            receiptItemCalculation = ReceiptItemCalculation(),
        )
        val stored = OpenReceipt(
            localUUID = UUID.randomUUID(), listOpenReceiptItems = listOf(item), createdAt = 123456, sequenceNumber = 123456,
            name = "Table 4", comment = "window", revision = 9, cashierName = "Ann", salesChannel = null, tableName = null,
        )
        var deletedLocally = false
        val receipts = answering(ReceiptRepository2::class.java) { name, _ ->
            when (name) {
                "getAllOpenReceipts" -> listOf(stored)
                "deleteAllOpenReceipts" -> Unit.also { deletedLocally = true }
                else -> null
            }
        }
        val products = answering(ProductRepository::class.java) { name, _ -> if (name == "getModifiers") emptyList<Any>() else null }
        val time = answering(TimeRepository::class.java) { name, _ -> if (name == "currentTimeMillisBlocking") 1L else null }
        // The server stand-in hands back the receipts it was sent and names one deleted elsewhere.
        val server = communicator { command, request ->
            assertEquals(ServerCommand.SEND_OPEN_RECEIPTS, command)
            JsonObject().apply {
                add("openReceipts", request["openReceipts"])
                add("deletedReceiptsIds", JsonArray().apply { add(5) })
                addProperty("receiptsCount", 1)
                add("pagination", JsonObject().apply { addProperty("nextSync", "c2") })
            }
        }
        val remote = OpenReceiptServerRemote(server, OpenReceiptsJsonConverter(credentials, money, time),
            OpenReceiptServerResultParser(receipts, products, money), GlobalScope, Dispatchers.Unconfined)

        val answer = remote.sendOpenReceipts(null, listOf(stored), emptyList(), emptyList()).toList().single()

        // The tickets kept here stay: an answer holds only what changed since the cursor.
        assertTrue(!deletedLocally)
        assertEquals("c2", answer.syncId)
        assertEquals(setOf(5L), answer.deletedIds)
        val back = answer.receipts.single()
        assertEquals(stored.localUUID, back.localUUID)
        assertEquals(listOf(123456L, 9L), listOf(back.createdAt, back.revision))
        assertEquals(listOf("Table 4", "window", "Ann"), listOf(back.name, back.comment, back.cashierName))
        val backItem = back.listOpenReceiptItems.single()
        assertEquals(item.localUUID, backItem.localUUID)
        assertEquals(listOf(300L, 2000L, 77L), listOf(backItem.price, backItem.quantity, backItem.roundingAdjustment))
        assertEquals("A1", backItem.label)
    }

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) })
}
