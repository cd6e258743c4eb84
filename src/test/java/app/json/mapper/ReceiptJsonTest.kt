package app.json.mapper

import app.json2.ReceiptHistoryJson
import app.receipt.createSimpleItem
import com.valsalia.data.remote.server.OpenReceiptServerRemote
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import java.lang.reflect.Proxy
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import receipt.OpenReceipt
import receipt.ReceiptDraft

/** The JSON the backend gets for a sold receipt and for a changed open ticket. */
class ReceiptJsonTest {

    private val money = answering(FormatterParser::class.java) { name, args -> if (name == "toPoints") args!![0] else null }
    private val calculator = ReceiptDiscountCalculator { false }
    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, false,
        PaymentType.TipCalculationBase.TOTAL)

    private fun ticket(): OpenReceipt {
        val line = Product(id = 4L, name = "Tea", count = 0, keepCount = false, salePrice = 1000L, primeCost = 0,
            isAvailableForSale = true, criticalCount = null, description = null)
            .createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        return (calculator.calculateReceipt("test",
            ReceiptDraft(listReceiptItems = listOf(line)).createOpenReceipt(revision = 3, sequenceNumber = 1)) as OpenReceipt)
            .consolidate(2L)
    }

    @Test
    fun soldReceiptCarriesItsNumberTotalsLinesAndPayment() {
        val open = ticket()
        val paid = Payment2.ConnectedPayment.SavedConnectedPayment(UUID.randomUUID(), 0, 1, cash, amount = 1000, feeAmount = 0)
        val sold = open.toArchiveReceipt(createdAt = 5L, typeSold = 7, printCount = 0, duePayDate = null, footerText = null,
            footerMemo = null, cashRegisterName = "POS 1", openReceiptRef = open.localUUID, listArchivePayments = listOf(paid),
            lang = "en", archivedAt = null, currentTimeMillis = 10L)

        val json = ReceiptHistoryJson.toJson(sold, money, 11L, 12L)

        assertEquals("SALE", json["type"].asString)
        assertEquals(sold.number, json["printedNo"].asInt)
        assertEquals(11L, json["cashRegisterId"].asLong)
        assertEquals("the ticket's cashier", 3L, json["merchId"].asLong)
        assertEquals(1000L, json["amountTotal"].asLong)
        assertEquals(1000L, json["amountCash"].asLong)
        assertEquals("en", json["lang"].asString)
        assertEquals(4L, json["receiptItems"].asJsonArray.single().asJsonObject["wareId"].asLong)
        assertEquals(1, json["payments"].asJsonArray.size())
    }

    @Test
    fun changedOpenTicketGoesWithItsLinesAndTheDeletedTickets() {
        val open = ticket()
        val credentials = CredentialsRepository.Credentials("dev-1", "", null, 1L, 12L, 11L, false)
        val time = object : TimeRepository {
            override suspend fun currentTimeMillis(): Long = 77L
            override fun currentTimeMillisBlocking(): Long = 77L
        }
        val converter = OpenReceiptsJsonConverter(
            answering(CredentialsRepository::class.java) { name, _ -> if (name == "getCredentials") credentials else null },
            money, time)

        val json = converter.convert(OpenReceiptServerRemote.ServerRequest("c1", listOf(open), listOf(9L), emptyList()))

        val sent = json["openReceipts"].asJsonArray.single().asJsonObject
        assertEquals(open.createdAt, sent["syncId"].asLong)
        assertEquals(12L, sent["outletId"].asLong)
        assertEquals(3L, sent["merchId"].asLong)
        assertEquals(1000L, sent["receiptItems"].asJsonArray.single().asJsonObject["salePrice"].asLong)
        assertEquals(9L, json["deletedReceiptsIds"].asJsonArray.single().asLong)
        assertEquals("c1", json["pagination"].asJsonObject["cursor"].asString)
    }

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args) })
}
