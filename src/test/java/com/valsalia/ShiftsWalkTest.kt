package com.valsalia

import com.google.gson.JsonArray
import com.torlatro.sdk.SdkProcessState
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.sale.AddReceiptItemCase
import com.valsalia.domain.PaymentType
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.interactor.sale.ShiftReceiptPrintTaskTest
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.shift.ShiftFragment
import com.valsalia.presentantion.shift.view.CurrentShiftFragment
import com.valsalia.presentantion.shift.view.model.CurrentShiftViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.await
import android.widget.EditText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment
import com.valsalia.presentantion.belrorio.refund.RefundMainFragment
import org.robolectric.shadows.ShadowView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Shifts from the start: an owner opens a shift, sells Tea (£2.50) and Cake (£4.00) for cash, reads each figure
 * of the current shift under its label and the shift number the backend has, reads the shift's printout, refunds the Tea,
 * closes the shift and reads its report from the next shift's Shift reports.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShiftsWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = UserWalk.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = UserWalk.stopBackend()
    }

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @Test
    fun anOwnerOpensAShiftSellsForCashReadsItsFiguresAndPrintoutAndClosesIt() {
        val walk = UserWalk()
        walk.signIn(backOffice = {
            walk.ownerCommand("""{"cmd":"syncPriceList","added":[{"name":"Tea","salePrice":250},{"name":"Cake","salePrice":400}]}""")
        })
        walk.openArea(R.id.menuShifts, ShiftFragment::class.java)
        walk.await("the new shift") { walk.view(R.id.button_open_shift) != null }
        // Each field says what it takes.
        fun hint(id: Int) = (walk.view(id) as EditText).hint.toString()
        walk.screenshot("new_shift")
        walk.assertWorded("the new shift") // its Menu
        assertEquals("Starting cash", hint(R.id.edit_text_view_money_amount))
        walk.tap(R.id.button_open_shift)
        walk.await("the current shift") { walk.view(R.id.text_cash_sales) != null }

        // The sales: each item is put on the sale screen's receipt as a tap on it does (the sale screen's grid and payment
        // screen are mended apart) and paid in cash as the payment screen's cash payment does.
        val app = walk.component()
        val sales = app.processingReceiptStateRepository()
        val processor = app.javaClass.declaredMethods.first { it.returnType == ReceiptProcessor::class.java && it.parameterCount == 0 }
            .apply { isAccessible = true }.invoke(app) as ReceiptProcessor
        val adding = AddReceiptItemCase(sales, app.productRepository(), processor, app.saleReceiptCalculator(), app.taskExecutor(), app.getPostExecutionScheduler())
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        listOf("Tea", "Cake").forEach { item ->
            runBlocking {
                val product = app.productRepository().getProductsValue().let { all -> checkNotNull(all.singleOrNull { it.name == item }) { "$item among $all" } }
                adding.addReceiptItem(AddReceiptItemCase.Param(product, false)).await()
                val sale = sales.getLatest()
                val cash = checkNotNull(app.paymentTypeRepository().findByMethod(PaymentType.Method.Cash))
                val total = sale.receipt.calculation.finalAmount
                val payment = ProcessingPaymentsState.createPayment(cash, total, total, null)
                sales.saveState(sale.withPaymentsState(
                    ProcessingPaymentsState.fromPayment(payment, app.paymentTypeRepository().getSupportedPaymentTypes(), sale.paymentsState.fiscalIntegration)
                ))
                processor.finishProcessingReceiptAsArchiveWithPrintingTasks()
                processor.makeNewProcessingReceipt()
            }
        }

        // The current shift's screen reads the open shift once as it opens: it is opened once the backend's reply has given
        // the shift its number (sent after a random wait of up to a second, longer on a busy machine).
        walk.await("the shift's number from the backend") { runBlocking { app.shiftPaymentRepository().loadPayments()?.shiftNumber } != null }
        walk.openArea(R.id.menuShifts, ShiftFragment::class.java)
        fun amount(text: String) = text.filter { it.isDigit() || it == '.' }
        walk.await("the current shift's figures") { walk.texts().any { amount(it) == "6.50" } }
        walk.await("the shift's number") { walk.texts().any { it.startsWith("Shift number") } }
        walk.screenshot("current_shift")
        val texts = walk.texts()
        fun under(label: String) = amount(texts[texts.indexOf(label) + 1])
        assertEquals(texts.toString(), listOf("6.50", "0.00", "0.00", "6.50", "6.50", "0.00", "0.00", "0.00", "6.50"),
            listOf("Cash sales", "Card sales", "Gift card sales", "Gross sales", "Net sales", "Refunds", "Paid in", "Paid out", "Expected cash amount").map(::under))
        // Starting cash with the money format's symbol, the figures as plain amounts (no sign, no symbol).
        assertEquals(listOf("£0.00", "6.50"), listOf("Starting cash", "Cash sales").map { texts[texts.indexOf(it) + 1] })
        val shown = texts.first { it.startsWith("Shift number") }

        // The printout of the open shift, as the current shift's Print prints it.
        val screen = walk.area()!!.childFragmentManager.fragments.filterIsInstance<CurrentShiftFragment>().single()
        val vm = CurrentShiftFragment::class.java.getDeclaredField("vm\$delegate").apply { isAccessible = true }.get(screen) as Lazy<*>
        val printout = ShiftReceiptPrintTaskTest.print((vm.value as CurrentShiftViewModel).state.value.currentShift, ending = null, closedBy = null)
        assertTrue(printout, Regex("Total sales +A650").containsMatchIn(printout) && Regex("Cash difference +A0").containsMatchIn(printout))
        assertFalse(printout, printout.contains("Closed by"))
        assertTrue(printout, ShiftReceiptPrintTaskTest.endsWithEndOfReport(printout))

        // A cash refund of the first sale's Tea, made from its details in Receipts.
        walk.awaitSent("the sales at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 2 }
        walk.openArea(R.id.menuReceipts, BelroRioFragment::class.java)
        ShadowView.setUseRealDrawTraversals(true)
        walk.await("the first sale's row") { walk.texts().any { it.endsWith("-0001") } }
        var sale: View? = walk.viewWithText(walk.texts().first { it.endsWith("-0001") })
        while (sale?.hasOnClickListeners() == false) sale = sale.parent as? View
        ShadowView.setUseRealDrawTraversals(false)
        sale!!.performClick()
        walk.await("the sale's Refund") { walk.viewWithText("Refund")?.isEnabled == true }
        walk.tapText("Refund")
        walk.screen(RefundMainFragment::class.java)
        walk.await("Tea to refund") { walk.row("Tea") != null }
        walk.row("Tea")!!.performClick()
        walk.await("Tea picked") { walk.view(R.id.refund_button)?.isEnabled == true }
        walk.tap(R.id.refund_button)
        walk.await("the refund at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 3 }
        walk.openArea(R.id.menuShifts, ShiftFragment::class.java)
        walk.await("the current shift's Close shift") { walk.view(R.id.button_close_shift) != null }

        walk.tap(R.id.button_close_shift)
        walk.await("the closing screen") { walk.view(R.id.close_shift_button) != null }
        walk.screenshot("close_shift")
        assertEquals(listOf("Expected cash amount", "Actual cash amount", "Difference"),
            listOf(R.id.amount_default_input, R.id.money_max_amount_input, R.id.money_amount_input).map(::hint))
        walk.tap(R.id.close_shift_button)
        walk.await("the new shift after closing") { walk.view(R.id.button_open_shift) != null }
        var history = JsonArray()
        walk.await("the closed shift at the backend") { walk.ownerCommand("""{"cmd":"shiftsHistory","skip":0,"max":5}""")["shifts"].asJsonArray.also { history = it }.size() > 0 }
        assertEquals(history.toString(), "Shift number: ${history[0].asJsonObject["shiftNumber"]}", shown)

        // The next shift's Shift reports lists the closed one; its report reads each figure under its label (the Cash
        // payments net of the refund, the tips line hidden) and scrolls to its last rows.
        walk.tap(R.id.button_open_shift)
        walk.await("the next shift's Shift reports") { walk.view(R.id.button_shift_reports) != null }
        walk.tap(R.id.button_shift_reports)
        walk.await("the closed shift listed") { (walk.view(R.id.recycler_view) as? RecyclerView)?.getChildAt(0)?.hasOnClickListeners() == true }
        (walk.view(R.id.recycler_view) as RecyclerView).getChildAt(0).performClick()
        walk.await("the shift's report") { (walk.view(R.id.text_refunds) as? TextView)?.text?.isNotEmpty() == true }
        walk.screenshot("shift_report")
        val report = walk.texts()
        assertEquals(report.toString(), listOf("£6.50", "£2.50", "£4.00", "£6.50", "£0.00", "4.00"),
            listOf("Gross sales", "Refunds", "Net sales", "Cash sales", "Card sales", "Cash").map { report[report.indexOf(it) + 1] })
        var scroll = walk.view(R.id.text_deposits)!!.parent as View
        while (scroll !is ScrollView) scroll = scroll.parent as View
        assertTrue(scroll.canScrollVertically(1))
    }
}
