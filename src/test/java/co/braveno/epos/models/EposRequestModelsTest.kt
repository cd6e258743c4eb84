package co.braveno.epos.models

import allocation.model.Currency2
import co.braveno.epos.models.common.PaymentType
import co.braveno.epos.models.mappers.HandlerApp
import co.braveno.epos.models.mappers.appComponent
import co.braveno.epos.models.mappers.dataExtra
import co.braveno.epos.models.mappers.decodingJson
import co.braveno.epos.models.mappers.receiverComponent
import co.braveno.epos.models.mappers.requestId
import co.braveno.epos.models.mappers.toIntent
import co.braveno.epos.models.request.PayAppConfigRequest
import co.braveno.epos.models.request.PrintReceipt
import co.braveno.epos.models.request.PrintReceiptTemplate
import co.braveno.epos.models.request.ReceiptRow
import co.braveno.epos.models.request.Request
import co.braveno.epos.models.request.RowElement
import co.braveno.epos.models.request.SalePayment
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Requests to the terminal's payment app: how they travel (intent + JSON) and what they refuse to carry. */
@RunWith(RobolectricTestRunner::class)
class EposRequestModelsTest {

    @Test
    fun printingIsStartedOnScreenAndConfigIsBroadcastEachCarryingItsRequest() {
        val context = RuntimeEnvironment.getApplication()
        val print: Request = PrintReceipt("r1", PaymentType.REFUND, "pay-9", PrintReceipt.ReceiptType.CUSTOMER)
        val config: Request = PayAppConfigRequest(
            "r2",
            PayAppConfigRequest.ReceiptHandlingMode.ViaPrintReceiptRequests,
            PayAppConfigRequest.ResultScreenMode.Legacy,
        )

        val printIntent = print.toIntent(context, HandlerApp.PAY_APP_V3, "owner")
        val configIntent = config.toIntent(context, HandlerApp.PAY_APP_V3, "owner")

        assertEquals("co.braveno.terminal.FOREGROUND_REQUEST", printIntent.action)
        assertEquals(HandlerApp.PAY_APP_V3.appComponent, printIntent.component)
        assertEquals("co.braveno.terminal.REQUEST", configIntent.action)
        assertEquals(HandlerApp.PAY_APP_V3.receiverComponent, configIntent.component)
        assertEquals("r1", printIntent.requestId)
        assertEquals(print, decodingJson.decodeFromString<Request>(printIntent.dataExtra))
        assertEquals(config, decodingJson.decodeFromString<Request>(configIntent.dataExtra))
    }

    @Test
    fun saleAmountsMustFitTheCurrencyAndTipStaysBelowTheAmount() {
        val euro = Currency2("EUR", "978", 2)

        SalePayment("s1", BigDecimal("10.50"), euro, tip = BigDecimal("1.00"))
        assertThrows(IllegalArgumentException::class.java) { SalePayment("s2", BigDecimal("10.505"), euro) }
        assertThrows(IllegalArgumentException::class.java) {
            SalePayment("s3", BigDecimal("5.00"), euro, tip = BigDecimal("5.00"))
        }
    }

    @Test
    fun receiptTemplatesAcceptSpacersAndRejectBlankText() {
        PrintReceiptTemplate("t1", listOf(ReceiptRow.Item(RowElement.Text("Total")), ReceiptRow.Spacer, ReceiptRow.Divider))

        assertThrows(IllegalArgumentException::class.java) {
            PrintReceiptTemplate("t2", listOf(ReceiptRow.Divider, ReceiptRow.Item(RowElement.Text(" "))))
        }
    }
}
