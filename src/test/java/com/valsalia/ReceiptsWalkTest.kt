package com.valsalia

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragment
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListFragment
import com.valsalia.presentantion.belrorio.refund.RefundMainFragment
import com.valsalia.presentantion.belrorio.refund.RefundSplitFragment
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentFragment
import com.valsalia.presentantion.sale.payment.split.SplitPaymentFragment
import com.valsalia.presentantion.belrorio.list.ReceiptsArchiveListViewModel
import com.valsalia.presentantion.sale.payment.PaymentFinishedFragment
import com.valsalia.presentantion.sale.payment.PaymentFragment
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment
import android.widget.CompoundButton
import android.widget.Spinner
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragment
import com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragment
import com.valsalia.presentantion.settings.activity.SettingsFragment
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView

/**
 * Receipts from the start on a phone: a receipts printer set in Settings prints three paid sales (one
 * paid in two cash parts), the list shows them and finds them by number and item (also after a search that finds
 * none), a tap opens the details with the total, cashier, lines and date, their menu reprints to that printer and
 * e-mails the receipt, Refund refunds a picked item in cash (the refund reaches the backend; the cleared search lists the
 * refund with the sales), the sale paid in two parts refunds its item split over both payments, and 1 of a line of 3 Tea
 * (its quantity typed in the sale's line editor) is refunded, typed on the refund's quantity screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiptsWalkTest {

    /** Each walk has its own stand-in, so the account it reads is its own. */
    @Before
    fun startBackend() = UserWalk.startBackend()

    @After
    fun stopBackend() = UserWalk.stopBackend()

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @After
    fun stopDrawingFrames() = ShadowView.setUseRealDrawTraversals(false)

    private val walk = UserWalk()

    @Test
    fun listSearchDetailsPrintAndRefundScreen() {
        // The printer stand-in: a network receipt printer on this machine (raw TCP), counting the bytes it is sent.
        val printed = AtomicInteger()
        val printer = ServerSocket(9100, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            while (true) printer.accept().let { link -> thread(isDaemon = true) { link.getInputStream().use { input ->
                val buffer = ByteArray(4096)
                while (true) input.read(buffer).also { if (it < 0) return@thread else printed.addAndGet(it) }
            } } }
        }
        walk.signIn {
            walk.office("syncPriceList", """"added":[{"name":"Cake","salePrice":340,"barcode":"4017"},{"name":"Tea","salePrice":150,"barcode":"4018"}]""")
        }
        // Settings → Printers: a receipts printer at the stand-in's address.
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        walk.tap(R.id.printers_menu)
        walk.await("the printers list") { walk.view(R.id.add_button) != null }
        walk.tap(R.id.add_button)
        walk.await("the printer editor") { walk.view(R.id.edit_printer_name) != null }
        walk.idle(1500)
        walk.type(R.id.edit_printer_name, "Front")
        (walk.view(R.id.edit_printer_model) as Spinner).setSelection(1)
        walk.await("the network connection") { walk.view(R.id.edit_printer_ip_address) != null }
        walk.type(R.id.edit_printer_ip_address, "127.0.0.1")
        if (!(walk.view(R.id.edit_printer_print_receipts) as CompoundButton).isChecked) walk.tap(R.id.edit_printer_print_receipts)
        walk.tap(R.id.edit_printer_button_save)
        walk.await("Front listed") { walk.view(R.id.edit_printer_name) == null && walk.viewWithText("Front") != null }
        walk.openArea(R.id.menuSale, SaleFragment::class.java)

        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        walk.screen(OpenShiftFragment::class.java).requireView().findViewById<View>(R.id.open_button)!!.performClick()
        walk.await("the opened shift") { walk.account()["shifts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        sell("4017", "4018")
        // A line of 3 Tea: its quantity typed in the line's editor (the receipt's lines show once its title is tapped).
        walk.scan("4018")
        walk.tap(R.id.receiptLayout)
        val receipt = walk.screen(CurrentReceiptFragment::class.java).requireView()
        walk.await("Tea on the receipt") { walk.row("Tea", receipt) != null }
        // A finger on the line's name: the nearest view listening takes the tap.
        fun named(v: View): View? = if (v is TextView && v.text.toString() == "Tea") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { named(g.getChildAt(it)) } }
        var name = named(walk.row("Tea", receipt)!!)
        while (name?.hasOnClickListeners() == false) name = name.parent as? View
        name!!.performClick()
        walk.screen(EditReceiptItemFragment::class.java)
        walk.await("the line's quantity") { (walk.view(R.id.edt_count) as? TextView)?.text?.isNotEmpty() == true }
        walk.type(R.id.edt_count, "3")
        walk.await("3 on the line") { walk.editedLine()?.quantity == 3000L }
        walk.tap(R.id.detailButton)
        walk.await("3 Tea, £4.50") { walk.texts().contains("£4.50") }
        sell()
        sell("4018", split = true)
        walk.await("the receipts at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 3 }
        // Paying reaches the printer set in Settings: with its automatic printing off, as here, the pool sends it an empty
        // task (EmptyPrinterTask), as the code's rule says; the receipt itself is printed by Reprint from the details.
        walk.await("the receipts at the printer") { printed.get() > 0 }

        walk.openArea(R.id.menuReceipts, BelroRioFragment::class.java)
        // From here views are drawn each frame as on a device (the Compose list lays its rows out when drawn).
        ShadowView.setUseRealDrawTraversals(true)
        fun shown() = walk.screen(ReceiptsArchiveListFragment::class.java).let { list -> (list.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(list) as Lazy<*>)
            .value.let { (it as ReceiptsArchiveListViewModel).state.value.receipts.map { r -> r.number } } }
        walk.await("the receipts listed") { shown().size == 3 }
        picture("receipts-list")
        // The keyboard's search key (an IME action with no key event) submits the search too.
        walk.type(R.id.search_edit, "0002")
        (walk.view(R.id.search_edit) as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        walk.await("receipt 2 found by the keyboard's search") { shown().map { "$it".toInt() } == listOf(2) }
        // The search finds receipts by their shown number and by item, and draws the rows found after finding none.
        listOf("0002" to listOf(2), "zzz" to listOf(), "Cake" to listOf(1)).forEach { (query, numbers) ->
            walk.type(R.id.search_edit, query)
            walk.tap(R.id.menu_image)
            walk.await("receipts $numbers found by \"$query\"") { shown().map { "$it".toInt() } == numbers }
        }
        // The list hidden for the empty result shows the rows found next once drawn (Robolectric's frames do not redraw
        // a Compose view shown again; the screenshot draws it as a device's frame does, which lays its rows out).
        picture("receipts-search")
        walk.assertWorded("the receipts list with its search") // Menu, Search and Clear
        walk.await("the found row drawn") { walk.texts().count { it.startsWith("#") } == 1 }
        // A tap on the first sale's row opens its details.
        fun openDetails() {
            ShadowView.setUseRealDrawTraversals(true)
            walk.await("the first sale's row") { walk.texts().any { it.endsWith("-0001") } }
            var row: View? = walk.viewWithText(walk.texts().first { it.endsWith("-0001") })
            while (row?.hasOnClickListeners() == false) row = row.parent as? View
            ShadowView.setUseRealDrawTraversals(false)
            row!!.performClick()
            walk.screen(ReceiptsArchiveDetailsFragment::class.java)
            walk.await("the details' Refund") { walk.view(R.id.action_button) != null }
        }
        openDetails()
        walk.await("the total") { walk.texts().containsAll(listOf("£4.90", "Total")) }
        walk.await("cashier, lines and date") { walk.texts().let { t -> t.containsAll(listOf("Cake", "Tea", "£3.40", "£1.50")) &&
            t.any { it.startsWith("Cashier: Owner") } && t.any { it.matches(Regex("\\d+/\\d+/\\d+, .*")) } } }
        walk.screenshot("receipts-details")
        // The menu: Reprint receipt reaches the printer without a PIN; Send receipt e-mails it by its server id (the
        // stand-in keeps an e-mail only for a receipt it holds) and goes back to the list.
        val before = printed.get()
        walk.tap(R.id.avatar_view)
        walk.await("the menu") { walk.shown("Reprint receipt") != null }
        walk.screenshot("receipts-details-menu", walk.shown("Reprint receipt")!!.rootView)
        walk.shown("Reprint receipt")!!.performClick()
        walk.await("the receipt reprinted") { printed.get() > before }
        walk.tap(R.id.avatar_view)
        walk.await("the menu") { walk.shown("Send receipt") != null }
        walk.shown("Send receipt")!!.performClick()
        walk.await("the e-mail screen") { walk.view(R.id.send_button) != null }
        walk.type(R.id.email_input, "bob@example.com")
        walk.screenshot("receipts-email", walk.view(R.id.send_button)!!.rootView)
        walk.tap(R.id.send_button)
        walk.await("the e-mail at the backend") { "bob@example.com" in walk.account()["sentEmails"].toString() }
        openDetails()

        // Refund opens the refund screen with the sale's items; Cake picked is refunded in cash, reaches the backend and
        // is listed with the receipts.
        fun refunds() = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject }.filter { it["type"].asString == "REFUND" }
        walk.tapText("Refund")
        walk.screen(RefundMainFragment::class.java)
        walk.await("the sale's items to refund") { walk.row("Cake") != null && walk.row("Tea") != null }
        walk.row("Cake")!!.performClick()
        walk.await("Cake picked") { walk.view(R.id.refund_button)?.isEnabled == true }
        walk.screenshot("refund-main")
        // The sale's and the refund's totals each read beside their word.
        listOf(R.id.archive_total_amount to "Total", R.id.refund_total_amount to "Refund total").forEach { (id, word) ->
            assertEquals(listOf(word, walk.view(id).let { it as TextView }.text.toString()), (walk.view(id)!!.parent as ViewGroup).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } }) }
        walk.tap(R.id.refund_button)
        walk.await("the refund at the backend") { refunds().map { it["amountTotal"].asLong } == listOf(340L) }
        // The refund names the employee who made it (the sales' owner) by merchId; it is mailed to no one, as the sales.
        assertEquals(walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().first().value.asJsonObject["merchId"], refunds().single()["merchId"])
        assertEquals(listOf("bob@example.com"), walk.account()["sentEmails"].asJsonArray.mapNotNull { it.asJsonObject["email"]?.asString })
        // The refund closes back to the sale's details.
        walk.await("the sale's details again") { "RefundFeatureFragment" !in walk.screens() && "ReceiptsArchiveDetailsFragment" in walk.screens() }
        // The details' close on a phone is its logo.
        walk.tap(R.id.logo_view)
        ShadowView.setUseRealDrawTraversals(true)
        walk.await("the list again") { walk.view(R.id.search_edit) != null }
        walk.tap(R.id.search_image)
        // The cleared search reloads the whole list from the backend, the refund listed with the sales. As after the empty
        // search: the list shown again draws its rows once pictured, as a device's frame does.
        walk.await("the refund listed with the sales") { shown().map { "$it".toInt() } == listOf(4, 3, 2, 1) }
        picture("receipts-refunded")
        walk.await("the refund's row drawn with the sales'") { walk.texts().let { t -> t.count { it.startsWith("#") } == 4 && t.any { it.startsWith("Refund of") } } }
        // The sale paid in two parts: its Tea refunded, the refund split over the two payments.
        walk.type(R.id.search_edit, "0003")
        walk.tap(R.id.menu_image)
        walk.await("the split sale found") { walk.texts().count { it.endsWith("-0003") } == 1 }
        ShadowView.setUseRealDrawTraversals(false)
        var row: View? = walk.viewWithText(walk.texts().first { it.endsWith("-0003") })
        while (row?.hasOnClickListeners() == false) row = row.parent as? View
        row!!.performClick()
        walk.screen(ReceiptsArchiveDetailsFragment::class.java)
        walk.await("Refund") { walk.viewWithText("Refund") != null }
        walk.tapText("Refund")
        walk.screen(RefundMainFragment::class.java)
        walk.await("the split sale's Tea") { walk.row("Tea") != null }
        walk.row("Tea")!!.performClick()
        walk.await("Tea picked") { walk.view(R.id.refund_button)?.isEnabled == true }
        walk.tap(R.id.refund_button)
        val split = walk.screen(RefundSplitFragment::class.java)
        walk.await("each payment's part") { walk.texts().count { it == "Amount: £0.75" } == 2 }
        walk.screenshot("refund-split", (split.parentFragment as DialogFragment).requireDialog().window!!.decorView)
        walk.await("the split refund's Refund") { walk.view(R.id.panel_action_button)?.isEnabled == true }
        walk.tap(R.id.panel_action_button)
        walk.await("the split refund at the backend, £0.75 from each payment") { refunds().map { it["amountTotal"].asLong }.sorted() == listOf(150L, 340L) &&
            refunds().any { r -> r["payments"].asJsonArray.map { it.asJsonObject["paymentAmount"].asLong } == listOf(75L, 75L) } }
        walk.await("the refund closed") { "RefundFeatureFragment" !in walk.screens() }
        // Part of a line: 1 of the second sale's 3 Tea, typed on the quantity screen, is refunded.
        walk.tap(R.id.logo_view)
        walk.await("the list again") { walk.view(R.id.search_edit) != null }
        walk.type(R.id.search_edit, "0002")
        walk.tap(R.id.menu_image)
        ShadowView.setUseRealDrawTraversals(true)
        walk.await("the sale of 3 Tea found") { walk.texts().count { it.endsWith("-0002") } == 1 }
        ShadowView.setUseRealDrawTraversals(false)
        row = walk.viewWithText(walk.texts().first { it.endsWith("-0002") })
        while (row?.hasOnClickListeners() == false) row = row.parent as? View
        row!!.performClick()
        walk.await("Refund") { walk.viewWithText("Refund")?.isEnabled == true }
        walk.tapText("Refund")
        val lines = walk.screen(RefundMainFragment::class.java).requireView()
        walk.await("the line of 3 Tea") { walk.row("Tea", lines) != null && walk.viewWithText("Quantity: 3.000") != null }
        walk.row("Tea", lines)!!.performClick()
        walk.await("the quantity screen with all 3 to refund") { (walk.view(R.id.edt_count) as? TextView)?.text.toString() == "3.000" }
        walk.type(R.id.edt_count, "1")
        walk.await("1 to refund") { (walk.view(R.id.edt_count) as? TextView)?.text.toString() == "1.000" }
        walk.screenshot("refund-quantity", walk.view(R.id.edt_count)!!.rootView)
        walk.tapText("Save")
        walk.await("1 Tea picked") { walk.viewWithText("Selected quantity: 1.000") != null && walk.view(R.id.refund_button)?.isEnabled == true }
        walk.screenshot("refund-part")
        walk.tap(R.id.refund_button)
        walk.await("1 of 3 Tea refunded at the backend") { refunds().map { it["amountTotal"].asLong }.sorted() == listOf(150L, 150L, 340L) }
        printer.close()
    }

    /**
     * On a landscape tablet the sale screen shows its receipt pane beside the items, and Receipts its details pane; a sale
     * just paid is listed paid once the backend holds it, and refunded from its details.
     */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    fun tabletSaleAndReceipts() {
        walk.signIn("tablet@example.com") {
            walk.office("syncPriceList", """"added":[{"name":"Cake","salePrice":340,"barcode":"4017"}]""", "tablet@example.com")
            walk.office("initFeatureSettings", """"shifts":false""", "tablet@example.com")
        }
        walk.scan("4017")
        walk.await("the receipt pane's line") { walk.texts().contains("3.40") }
        walk.screenshot("tablet-sale")
        sell()
        fun sales() = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size()
        walk.await("the sale at the backend") { sales() == 1 }
        walk.openArea(R.id.menuReceipts, BelroRioFragment::class.java)
        ShadowView.setUseRealDrawTraversals(true)
        walk.await("the details pane") { walk.texts().containsAll(listOf("£3.40", "Cake")) }
        picture("tablet-receipts")
        // A sale just paid is listed "Not paid" until the backend holds it; once it does, the list shows it paid, and its
        // details refund it.
        ShadowView.setUseRealDrawTraversals(false)
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        walk.await("Cake offered") { walk.row("Cake") != null }
        walk.row("Cake")!!.performClick()
        walk.await("Cake on the receipt") { walk.texts().contains("3.40") }
        sell()
        walk.await("the second sale at the backend") { sales() == 2 }
        walk.openArea(R.id.menuReceipts, BelroRioFragment::class.java)
        ShadowView.setUseRealDrawTraversals(true)
        walk.await("the second sale listed paid") { walk.texts().any { it.endsWith("-0002") } && "Not paid" !in walk.texts() }
        ShadowView.setUseRealDrawTraversals(false)
        var row: View? = walk.viewWithText(walk.texts().last { it.endsWith("-0002") })
        while (row?.hasOnClickListeners() == false) row = row.parent as? View
        row!!.performClick()
        walk.await("its details' Refund") { walk.texts().count { it.endsWith("-0002") } > 1 && walk.viewWithText("Refund")?.isEnabled == true }
        walk.tapText("Refund")
        val refund = walk.screen(RefundMainFragment::class.java).requireView()
        walk.await("Cake to refund") { walk.row("Cake", refund) != null }
        walk.row("Cake", refund)!!.performClick()
        walk.await("Cake picked") { walk.view(R.id.refund_button)?.isEnabled == true }
        walk.screenshot("tablet-refund")
        walk.tap(R.id.refund_button)
        walk.await("the refund at the backend") { sales() == 3 }
    }

    /** A picture as the screen shows (taken through the hardware renderer, which does not run while frames are drawn). */
    private fun picture(name: String) {
        ShadowView.setUseRealDrawTraversals(false)
        walk.screenshot(name)
        ShadowView.setUseRealDrawTraversals(true)
    }

    /** Sells the scanned items, paid with the first quick-cash amount or [split] in two cash parts, and starts a new sale. */
    private fun sell(vararg codes: String, split: Boolean = false) {
        codes.forEach { walk.scan(it); walk.idle(300) }
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        walk.await("quick cash") { walk.viewWithText("£10.00") != null }
        if (split) {
            walk.tap(R.id.split_button)
            repeat(2) {
                walk.screen(SplitPaymentFragment::class.java)
                walk.await("a part to charge") { walk.viewWithText("Charge") != null }
                walk.tapText("Charge")
                walk.screen(CashPartialPaymentFragment::class.java)
                walk.await("the part's cash") { walk.view(R.id.button)?.isEnabled == true }
                walk.tap(R.id.button)
                walk.screen(PaymentFinishedFragment::class.java)
                walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
                walk.tap(R.id.done_button)
            }
            walk.await("the split paid") { walk.view(R.id.add_button) != null }
            walk.tap(R.id.add_button)
        } else walk.tapText("£10.00")
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.await("a new sale") { walk.screens().contains("PaymentFeatureFragment").not() }
    }
}
