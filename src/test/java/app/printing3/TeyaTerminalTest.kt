package app.printing3

import android.graphics.Bitmap
import app.gateway.GatewayPaymentId
import app.payments.PaymentApi
import app.payments.PrintStateSource
import app.printing2.PrintResult
import app.printing.ReceiptPrinterApi
import com.belrono.unifiedepossdk.PaymentStateSubscription
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentState
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateDetails
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateReason
import com.belrono.unifiedepossdk.PrintStateDetails
import com.belrono.unifiedepossdk.RefundResultSubscription
import com.belrono.unifiedepossdk.aio.AioReceiptPrintingApi
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome
import com.valsalia.domain.service.PaymentSystemService.PaymentsAppStatus
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import com.valsalia.printers.impls.protocols.androidconnectivity.PrintingResult
import com.valsalia.printers.periphery.Printer
import com.valsalia.printers.periphery.PrintingPaymentType
import com.valsalia.printers.periphery.PrintingReceiptType
import com.valsalia.printers.teya.TeyaPrintItem
import com.valsalia.unreached
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Payments, refunds and prints on the all-in-one terminal, through its SDK as the app holds it. */
@RunWith(RobolectricTestRunner::class)
class TeyaTerminalTest {

    private val sent = mutableListOf<String>()
    private var paymentState: PaymentStateDetails? = null
    private var printed: PrintStateDetails? = null
    private var image: Bitmap? = null

    private val printing = object : AioReceiptPrintingApi {
        override fun printReceipt(transactionId: GatewayPaymentId, receiptType: AioReceiptPrintingApi.ReceiptType) =
            source().also { sent += "print ${transactionId.id} $receiptType" }
        override fun printImage(image: Bitmap) = source().also { this@TeyaTerminalTest.image = image }
        override fun hasPrinter(onResult: (Boolean) -> Unit) = onResult(true)
        private fun source() = object : PrintStateSource {
            override fun setListener(listener: PrintStateSource.PrintStateListener) {}
            override fun withListener(listener: PrintStateSource.PrintStateListener) =
                apply { listener.onPrintStateChanged(printed!!) }
        }
    }

    private val payments = object : PaymentApi {
        override fun makePayment(transactionId: String, amount: Int, currency: String, tip: Int?) =
            object : PaymentStateSubscription {
                override fun subscribe(listener: PaymentStateSubscription.PaymentStateListener) =
                    apply { listener.onStateChanged(paymentState!!) }
                override fun unsubscribe(listener: PaymentStateSubscription.PaymentStateListener) {}
            }.also { sent += "pay $amount+$tip $currency" }
        override fun refundPayment(paymentId: GatewayPaymentId, amountAsDecimal: Int, currency: String) =
            RefundResultSubscription { it.onResult(RefundResultSubscription.ResultDetails(null, RefundResultSubscription.Result.InvalidAmountOrPaymentId)) }
                .also { sent += "refund ${paymentId.id} $amountAsDecimal $currency" }
    }

    private var printingApi: AioReceiptPrintingApi? = printing

    private val sdk = object : ReceiptPrinterApi {
        override fun isAvailable() = true
        override fun getPrintingApi(): AioReceiptPrintingApi? = this@TeyaTerminalTest.printingApi
        override fun createTransactionsApi(showLoginScreen: Boolean, isChineseLanguageAllowed: Boolean, allowOneDigitRefund: Boolean) = payments
    }

    private val owner = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OwnerProfileRepository::class.java)) { _, m, _ ->
        if (m.name == "getCurrencyCode") "EUR" else error("not on this path: ${m.name}")
    } as OwnerProfileRepository

    private val executor = SerialSdkExecutor<ReceiptPrinterApi> { sdk }
    private val system = TeyaPaymentSystem({ sdk }, executor, unreached(), { it.run() }, owner)

    @Before fun mainThreadInline() = RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    @After fun reset() = RxAndroidPlugins.reset()

    private fun details(state: PaymentState, reason: PaymentStateReason? = null, debug: String? = null) =
        PaymentStateDetails("t", 1000, 150, "EUR", state, null, reason = reason, debugErrorMessage = debug)

    @Test
    fun aDeclinedPaymentLeavesTheSaleOpenAndACommunicationFailureIsAnError() {
        paymentState = details(PaymentState.ProcessingFailed, PaymentStateReason.ProcessingFailedDeclinedOnline)
        assertEquals(PaymentOutcome.Pending, system.refundWithAmount("Card", 1000, 150, 0, null).blockingGet())
        assertEquals(listOf("pay 1000+150 EUR"), sent)

        paymentState = details(PaymentState.CommunicationFailed, PaymentStateReason.CommunicationFailedNetwork, "no route")
        assertEquals(PaymentOutcome.TeyaSdkPaymentSystemError(PaymentsAppStatus.Others("no route")),
            system.refundWithAmount("Card", 1000, 150, 0, null).blockingGet())
    }

    @Test
    fun aRefundSendsAmountAndTipsTogetherAndMapsTheSdkResult() {
        assertEquals(RefundOutcome.Failed("INVALID_SALE_ID"), system.refund("gw-1", 1000, 150, null).blockingGet())
        assertEquals(listOf("refund gw-1 1150 EUR"), sent)
    }

    @Test
    fun aReceiptPrintReportsThePrintersFailureOrThatThereIsNoPrinter() {
        printed = PrintStateDetails("r", PrintStateDetails.PrintStatus.Failed, PrintStateDetails.PrintFailure.OutOfPaper, null)
        assertEquals(PrintingResult.Failure(Printer.ErrorType.PRINTER_IS_OUT_OF_PAPER),
            system.printReceipt("gw-1", PrintingPaymentType.entries.first(), PrintingReceiptType.CUSTOMER).blockingGet())
        assertEquals(listOf("print gw-1 Customer"), sent)

        printingApi = null
        val error = runCatching { system.printReceipt("gw-1", PrintingPaymentType.entries.first(), PrintingReceiptType.MERCHANT).blockingGet() }
            .exceptionOrNull() as Printer.PrinterException
        assertEquals(Printer.ErrorType.NOT_AVAILABLE, error.errorType)
    }

    @Test
    fun printItemsAreDrawnIntoOneImageAndTheFinalStateIsTheResult() {
        val printer = TeyaReceiptPrinter(executor)
        printed = PrintStateDetails("r", PrintStateDetails.PrintStatus.Printed, null, null)
        val items = listOf(TeyaPrintItem.BlanksItem(10), TeyaPrintItem.DividerItem(0, 2))
        assertEquals(PrintResult.Success, printer.fetchItems(items, 384).blockingGet())
        assertEquals(384 to 12, image!!.width to image!!.height)
        assertTrue(printer.fetchAll().blockingGet())

        printingApi = null
        assertEquals(PrintResult.Failure(Printer.ErrorType.NOT_AVAILABLE), printer.fetchItems(items, 384).blockingGet())
        assertEquals(false, printer.fetchAll().blockingGet())
    }
}
