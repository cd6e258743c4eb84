package com.valsalia

import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.graphics.drawable.BitmapDrawable
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlatro.sdk.SdkProcessState
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.valsalia.presentantion.printer.errors.PrinterErrorsDialogFragment
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.sale.sales.productscan.ProductScanFragment
import com.valsalia.presentantion.settings.activity.SettingsFragment
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemFragment
import com.valsalia.presentantion.sale.customer.CustomerInfoFragment
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailFragment
import com.valsalia.presentantion.sale.customer.CustomerReceiptsFragment
import com.valsalia.presentantion.sale.customer.EditCustomerFragment
import com.valsalia.presentantion.sale.customer.SearchCustomerFragment
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketFragment
import com.valsalia.presentantion.sale.sales.SaveReceiptFragment
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToFragment
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsFragment
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragment
import com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonView
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToFragment
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFragment
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment
import com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFragment
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptFragment
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsView
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonView
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesFragment
import java.math.BigInteger
import java.security.MessageDigest
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog

/**
 * The sale screen from the start: a shift opened on it, an item tapped on the grid, one scanned, a
 * line's discount, the Discount and Tax rows, a customer, tickets saved and reopened through "Open ticket", and the actions menu; the backend
 * stand-in gets the shift and the tickets.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaleWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = UserWalk.startBackend(java.io.File.createTempFile("bar", ".json").apply {
            // A back office that uses predefined tickets, with two of them; no shifts.
            writeText("""{"accounts":{"900":{"ownerId":900,"email":"bar@example.com","country":"gb",
                "settings":{"name":"Bar","isEmailConfirmed":true,"usePredefinedTickets":true,"shiftsEnabled":false},
                "outlets":[{"id":901,"name":"Bar"}],"roles":[{"id":902,"name":"Owner","permissions":["ACCESS_LPOS",
                "ACCESS_NOT_MY_OPENED_RECEIPTS","ACCESS_DELETE_OPEN_RECEIPT","ACCESS_ACCEPT_PAYMENTS"]}],
                "merchants":[{"id":903,"name":"Bea","email":"bar@example.com","roleType":"OWNER","roleId":902}],
                "paymentTypes":[{"id":904,"method":"CASH","name":"Cash"}],
                "predefinedTickets":[{"id":905,"name":"Table 1","ordering":1},{"id":906,"name":"Table 2","ordering":2}]}}}""")
        })

        @AfterClass
        @JvmStatic
        fun stopBackend() = UserWalk.stopBackend()
    }

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    private lateinit var walk: UserWalk

    @Test
    fun aShiftTicketsCustomersAndTheActionsMenuOfTheSaleScreen() {
        walk = UserWalk()
        // The back office has a 10 % added tax, an item with it and one without, and a customer.
        walk.signIn(backOffice = {
            val vat = office("createOrEditTax", """"tax":{"name":"VAT","value":1000000,"type":"ADDED"}""")["tax"].asJsonObject["id"]
            val mains = office("syncWareCategories", """"added":[{"name":"Mains"}]""")["pairs"].asJsonArray[0].asJsonObject["serverId"]
            office("syncPriceList", """"added":[{"name":"Soup","salePrice":1000,"barcode":"4017","taxIds":[$vat],"wareCategoryId":$mains},
                {"name":"Bread","salePrice":250,"barcode":"4018"}]""")
            office("createClient", """"client":{"name":"Ann Lee","credits":500}""")
            office("createDiscount", """"discount":{"name":"Staff","calculationType":"PERCENT","value":1000}""")
            office("createprinter", """"printer":{"name":"Front","modelName":"Epson TM-T20II","kitchenGroups":[],
                "settings":{"connectionType":"Ethernet","connectionIPAddress":"127.0.0.2","printReceipts":true}}""")
            // Mains goes to the kitchen printer: its kitchen category is written in the stand-in's state (no command makes one).
            office("createprinter", """"printer":{"name":"Kitchen","modelName":"Epson TM-T20II","kitchenGroups":[9000],
                "settings":{"connectionType":"Ethernet","connectionIPAddress":"127.0.0.2:9101","printKitchenReceipts":true}}""")
            val state = state()
            account(state).add("kitchenCategories", JsonParser.parseString("""[{"id":9000,"name":"Kitchen","categoryIds":[$mains]}]"""))
            UserWalk.stopBackend()
            UserWalk.startBackend(java.io.File.createTempFile("sale", ".json").apply { writeText(state.toString()) })
        })

        // The sale screen offers to open a shift; opened, the sale is unlocked and the backend gets the shift.
        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        val openShift = screen(OpenShiftFragment::class.java)
        openShift.requireView().findViewById<EditText>(R.id.cash_amount_input)!!.setText("100")
        openShift.requireView().findViewById<View>(R.id.open_button)!!.performClick()
        val actions = await("the actions menu of an open shift") { shown(ReceiptActionButtonView::class.java) }
        await("the shift at the backend") { account()["shifts"].asJsonObject["rows"].asJsonObject.size() == 1 }

        // The actions menu's Sync; the grid shows the synced items, a tap adds one; the keyboard scanner adds the other.
        menu(actions, "Sync")
        val soup = await("Soup and Bread on the grid") { walk.viewWithText("Soup").takeIf { walk.viewWithText("Bread") != null } }
        walk.screenshot("sale-grid")
        // Each control bears its word (the customer button's Add customer); the filter's arrow reads Filter.
        walk.assertWorded("the sale screen")
        assertTrue(texts(walk.view(R.id.mainTabFilter)!!).toString(), "Filter" in texts(walk.view(R.id.mainTabFilter)!!))
        // The toolbar's icons bear their words; a tap on Search's opens the search (the menu's art then reads
        // Back), a tap on Back's closes it (Menu again).
        fun menuWord() = ((walk.view(R.id.menuIcon)!!.parent as ViewGroup).getChildAt(1) as TextView).text.toString()
        assertEquals("Menu", menuWord())
        touchWord(R.id.searchIcon, "Search")
        await("the search open, Back on the menu's art") { (walk.view(R.id.bottomBar) != null && menuWord() == "Back").takeIf { it } }
        walk.screenshot("sale-search")
        touchWord(R.id.menuIcon, "Back")
        await("the search closed, Menu on its art") { (walk.view(R.id.bottomBar) == null && menuWord() == "Menu").takeIf { it } }
        // A tap on Actions' word opens the ticket's actions.
        touchWord(R.id.receiptActionButton, "Actions")
        assertTrue("the actions menu is not open", shadowOf(walk.app).latestPopupWindow?.isShowing == true)
        shadowOf(walk.app).latestPopupWindow.dismiss()
        press(soup)
        // On a phone the receipt's lines show once its title is tapped.
        walk.tap(R.id.receiptLayout)
        await("Soup on the receipt, £11.00 with its tax") { row("Soup").takeIf { row("£11.00") != null } }
        scan("4018")
        // The tax comes from the item's rate: 10 % of £10.00 is added, £13.50 in all.
        await("Bread, tax £1.00, total £13.50") { rows().flatMap { it.second }.containsAll(listOf("Bread", "Tax", "£1.00", "£13.50")) }
        // Both lines are in sight in the ticket pane (each line took the pane's whole height); so is
        // the Tax and Total rows (the Tax row took the pane's whole height too).
        await("Soup, Bread, Tax and Total in sight") { walk.ticketShows("Soup", "Bread", "Tax", "Total").takeIf { it } }
        walk.screenshot("sale-receipt")
        walk.assertWorded("the sale with its ticket")

        // The Tax row opens the receipt's taxes.
        tapRow("Tax")
        val taxes = screen(ReceiptTaxesFragment::class.java)
        // Its rate is kept with five decimals (1000000): it reads 10, unsigned, in a list that takes the screen's room.
        await("VAT at 10") { walk.texts().takeIf { "VAT" in it && "10" in it } }
        walk.screenshot("sale-taxes", taxes.requireView().rootView)
        // The taxes' header reads Back on its art (not the discounts' Close), the tax its Remove; a tap on Back's
        // word closes them.
        assertEquals(listOf("Back", "Remove"), texts(taxes.requireView()).filter { it in listOf("Back", "Close", "Remove") })
        touchWord(R.id.back_button, "Back")
        await("the taxes closed") { !taxes.isResumed }
        // The back office's discount is offered on an edited line; ticked, it takes 10 % off Bread; the Discount row
        // opens the receipt's discounts.
        fun staffOnBread() {
            tapRow("Bread")
            val edit = screen(EditReceiptItemFragment::class.java).requireView()
            val offered = edit.findViewById<RecyclerView>(R.id.detailExtraList)!!
            await("Staff offered") { bound(offered).firstOrNull { "Staff" in it.second }?.first }.findCheckBox().performClick()
            await("Staff on the line") { walk.editedLine()?.discounts?.values?.any { it.name == "Staff" }?.takeIf { it } }
            press(edit.findViewById(R.id.detailButton)!!)
            await("total £13.25") { rows().flatMap { it.second }.takeIf { "£13.25" in it } }
        }
        // The line's editor's Back bears its word (it was a bare 0×0 image), and a finger on it leaves the editor.
        tapRow("Bread")
        val bread = screen(EditReceiptItemFragment::class.java)
        walk.idle()
        walk.screenshot("sale-line-editor", bread.requireView().rootView)
        touchWord(R.id.detailIcon, "Back")
        await("the line's editor left") { !bread.isResumed }
        staffOnBread()
        tapRow("Discount")
        val discounts = screen(ReceiptDiscountsFragment::class.java)
        await("Staff listed") { walk.texts().takeIf { "Staff" in it } }
        walk.screenshot("sale-discounts", discounts.requireView().rootView)
        assertEquals(listOf("Close"), texts(discounts.requireView()).filter { it == "Back" || it == "Close" })
        touchWord(R.id.close_button, "Close")
        await("the discounts closed") { !discounts.isResumed }

        // A found customer is attached and shown; the profile offers the purchases and the points.
        touchWord(R.id.customerButton, "Add customer")
        val search = screen(SearchCustomerFragment::class.java)
        search.requireView().findViewById<EditText>(R.id.search_input)!!.setText("Ann")
        press(await("Ann Lee found") { walk.viewWithText("Ann Lee") })
        val info = screen(CustomerInfoFragment::class.java)
        walk.tap(R.id.button_add_to_ticket)
        await("the customer added") { !info.isResumed }
        // The receipt's customer button now opens the attached customer's profile; it reads Customer.
        await("Customer on its art") { walk.view(R.id.customerButtonWord)?.takeIf { (it as TextView).text.toString() == "Customer" } }
        touchWord(R.id.customerButton, "Customer")
        await("Ann Lee's profile") { screen(CustomerInfoFragment::class.java).takeIf { walk.viewWithText("Ann Lee") != null } }
        walk.assertWorded("the customer's profile", screen(CustomerInfoFragment::class.java).requireView())
        walk.tap(R.id.button_purchases)
        back(screen(CustomerReceiptsFragment::class.java))
        // The points offered (the balance, at most the total) are redeemed against the receipt's total.
        walk.tap(R.id.button_redeem_points)
        val redeem = screen(CustomerBonusRedeemFragment::class.java).requireView()
        await("Ann's £5.00 offered") { (redeem.findViewById<TextView>(R.id.amount_text)!!.text.toString() == "5.00").takeIf { it } }
        walk.screenshot("sale-redeem", redeem.rootView)
        walk.assertWorded("the points' redeem", redeem)
        press(redeem.findViewById(R.id.action_key)!!)
        // £5.00 more off (Discount £5.25), the added tax on what is left of Soup: £7.84 in all.
        await("the points off the total") { rows().flatMap { it.second }.takeIf { it.containsAll(listOf("£5.25", "£7.84")) } }

        // The ticket is saved as "Table 8"; another, saved with an empty name, gets the default name.
        save("Table 8")
        scan("4018")
        await("Bread on a new ticket") { row("Bread") }
        val named = save(null)
        assertTrue(named, named.isNotBlank() && !named.startsWith("Default"))
        scan("4018")
        await("Bread on a third ticket") { row("Bread") }
        save("Table 9")
        // "Open ticket" lists them; the search finds "Table 8"; both sorts apply; a ticked row can be deleted.
        walk.tapText("Open ticket")
        val list = screen(OpenReceiptsFragment::class.java)
        val tickets = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        fun listed() = bound(tickets).flatMap { it.second }
        await("both tickets listed") { listed().takeIf { "Table 8" in it && it.size > 1 } }
        val other = named
        val finder = list.requireView().findViewById<View>(R.id.search_view)!!
        press(finder.findViewById(R.id.left_button)!!)
        finder.findViewById<EditText>(R.id.search_edit)!!.setText("Table 8")
        await("only Table 8 found") { listed().takeIf { "Table 8" in it && other !in it } }
        finder.findViewById<EditText>(R.id.search_edit)!!.setText("")
        await("both listed again") { listed().takeIf { other in it } }
        // The search's clear button, on an empty field, closes the search and brings back the title row.
        press(finder.findViewById(R.id.right_button)!!)
        // Sorted by amount the £13.50 ticket comes first; by name the other ("1…" before "T").
        for ((option, first) in listOf(R.id.firstOptionButton to "Table 8", R.id.thirdOptionButton to other)) {
            press(list.requireView().findViewById(R.id.icon)!!)
            shadowOf(walk.app).latestPopupWindow.contentView.findViewById<View>(option)!!.performClick()
            await("sorted, $first first") { listed().takeIf { it.indexOf(first) < it.indexOf(if (first == other) "Table 8" else other) } }
        }
        // A ticked ticket can be deleted, here and at the backend.
        press(await("$other listed") { bound(tickets).firstOrNull { other in it.second }?.first }.findCheckBox())
        press(await("the delete control") { list.requireView().findViewById<View>(R.id.fifth_icon)!!.takeIf { it.isShown } }
            .also { walk.idle(); walk.screenshot("sale-open-tickets", (list.parentFragment as DialogFragment).requireDialog().window!!.decorView); walk.assertWorded("the open tickets", list.requireView()) })
        (await("the delete question") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the ticket deleted") { listed().takeIf { other !in it } }
        await("the ticket deleted at the backend") { backendTickets().takeIf { "Table 8" in it && other !in it } }
        pressText(bound(tickets).first { "Table 8" in it.second }.first, "Table 8")
        await("Table 8 reopened with its own lines") { rows().flatMap { it.second }.takeIf { "Soup" in it && "Bread" in it } }
        walk.screenshot("sale-reopened")
        // With a kitchen printer: Reprint order sends the ticket's Mains to it, and a new sale starts.
        val ordered = kitchen.size()
        menu(actions, "Reprint order")
        // The printers print pictures (GS v 0): the order reprinted has inked lines (an empty job had none).
        await("the order reprinted at the kitchen printer") { raster(kitchen, ordered).count { row -> row.any { it } } > 50 }
        reopen("Table 8")
        // With a receipt printer: Open cash drawer kicks its drawer (ESC p 0); Print bill saves the ticket and its bill reaches it.
        val kicked = receipts.size()
        menu(actions, "Open cash drawer")
        await("the drawer kick at the printer") { String(receipts.toByteArray(), Charsets.ISO_8859_1).indexOf("\u001Bp\u0000", kicked) >= 0 }
        val billed = receipts.size()
        menu(actions, "Print bill")
        await("the bill at the printer") { receipts.size() > billed }
        walk.idle(2000)
        picture("sale-bill", raster(receipts, billed))
        picture("sale-reprint", raster(kitchen, ordered))
        val again = reopen("Table 8")

        // Each entry of the actions menu says what it does.
        val labels = menuLabels(actions)
        assertEquals(labels.toString(), labels.distinct(), labels)
        assertTrue(labels.toString(), labels.containsAll(listOf("Void ticket", "Edit ticket", "Merge ticket", "Split ticket", "Assign ticket", "Sync")))
        // Assign and Split open their screens for the saved ticket.
        menu(actions, "Assign ticket")
        // Its screen shows its own back, search and Assign button, none of the open tickets' controls (one layout).
        val assign = screen(ReassignOpenReceiptsFragment::class.java).also { walk.idle(); walk.screenshot("sale-assign", it.requireView().rootView); walk.assertWorded("the assign list", it.requireView()) }
        assertTrue(texts(assign.requireView()).toString(), "Assign" in texts(assign.requireView()) && assign.requireView().run {
            findViewById<View>(R.id.left_image)!!.isShown && findViewById<View>(R.id.search_input)!!.isShown && !findViewById<View>(R.id.first_icon)!!.isShown
        })
        back(assign)
        menu(actions, "Split ticket")
        // A bill's card shows its name, New split, Add, Menu, its lines and its total with the word, one under another.
        val split = screen(SplitReceiptFragment::class.java)
        val card = await("the first bill's card") { split.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0)?.takeIf { texts(it).contains("Soup") } }
        walk.screenshot("sale-split", card.rootView)
        val parts = listOf(R.id.name_text, R.id.product_image, R.id.add_button, R.id.badge_image, R.id.options_recycler, R.id.product_total_text, R.id.summary_text)
            .map { id -> card.findViewById<View>(id)!!.also { assertTrue("${walk.app.resources.getResourceEntryName(id)} not shown", it.isShown && it.height > 0) } }
        val spans = parts.map { v -> IntArray(2).also { v.getLocationOnScreen(it) }[1].let { it until it + v.height } }
        spans.forEachIndexed { i, a -> spans.drop(i + 1).forEachIndexed { k, b -> assertTrue("${walk.app.resources.getResourceEntryName(parts[i].id)} lies over ${walk.app.resources.getResourceEntryName(parts[i + 1 + k].id)}", a.last < b.first) } }
        assertTrue(texts(card).toString(), texts(card).containsAll(listOf("New split", "Menu", "Total")))
        // The bill's Menu renames this bill (Edit ticket) and prints it alone (Print bill).
        fun bill() = split.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0)!!
        fun billMenu(entry: String) {
            press(bill().findViewById(R.id.badge_image)!!)
            val popup = await("the bill's menu") { shadowOf(walk.app).latestPopupWindow?.takeIf { it.isShowing }?.contentView }
            if (entry == "Edit ticket") walk.screenshot("sale-split-menu", popup)
            pressText(popup, entry)
        }
        billMenu("Edit ticket")
        val rename = screen(SaveReceiptFragment::class.java)
        rename.requireView().findViewById<EditText>(R.id.title_input)!!.setText("Window")
        press(rename.requireView().findViewById(R.id.save_button)!!)
        await("the bill renamed") { texts(bill()).takeIf { "Window" in it } }
        val printed = receipts.size()
        // Printed alone, the bill's Total is the one its card shows (it read £0.00).
        val shownTotal = bill().findViewById<TextView>(R.id.summary_text)!!.text.toString()
        val bills = java.util.Collections.synchronizedList(mutableListOf<app.printer.receipt.ReceiptPrinter>())
        walk.component().printerPool().receiptPrinters.forEach { q -> q.queueObservable.subscribe { bills += it.filterIsInstance<app.printer.receipt.ReceiptPrinter>() } }
        billMenu("Print bill")
        await("the bill printed") { (receipts.size() > printed).takeIf { it } }
        assertEquals(shownTotal, "£%.2f".format(bills.last().receipt.finalAmount / 100.0))
        back(split)

        // Table 8 is merged into the chosen ticket, Table 9, which is then the sale.
        menu(actions, "Merge ticket")
        val with = await("the tickets to merge with") { screen(OpenReceiptsFragment::class.java).takeIf { it !== list } }
        val choices = with.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        pressText(await("Table 9 offered") { bound(choices).firstOrNull { "Table 9" in it.second }?.first }, "Table 9")
        press(await("the merge button") { with.requireView().findViewById<View>(R.id.action_button)!!.takeIf { it.isEnabled } })
        val merge = screen(MergeReceiptsToFragment::class.java)
        val targets = merge.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        // The tickets to merge into are laid out on the screen (a list of real height), not only bound.
        await("the targets shown") { (targets.height > 0 && (0 until targets.childCount).any { "Table 9" in texts(targets.getChildAt(it)) }).takeIf { it } }
        walk.screenshot("sale-merge", (merge.parentFragment as DialogFragment).requireDialog().window!!.decorView)
        walk.assertWorded("the merge list", merge.requireView())
        pressText(await("Table 9 as the target") { bound(targets).firstOrNull { "Table 9" in it.second }?.first }, "Table 9")
        press(merge.requireView().findViewById(R.id.actionButton)!!)
        await("the merge done") { !merge.isResumed }
        walk.tapText("Open ticket")
        val after = await("the tickets after the merge") { screen(OpenReceiptsFragment::class.java).takeIf { it !== list && it !== with && it !== again } }
        val left = after.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        await("Table 9 alone") { bound(left).flatMap { it.second }.takeIf { "Table 9" in it && "Table 8" !in it } }
        pressText(bound(left).first { "Table 9" in it.second }.first, "Table 9")
        await("Table 9 holding both tickets' lines") { rows().takeIf { r -> r.count { " x 1.000" in it.second } == 3 } }
        // At the backend: the merged tickets are sent with the menu's Sync.
        menu(actions, "Sync")
        await("the merge at the backend") { backendTickets().takeIf { it == listOf("Table 9") } }
        // Void ticket deletes the saved ticket after asking.
        menu(actions, "Void ticket")
        answer("the void question")
        await("the ticket voided") { rows().takeIf { it.isEmpty() } }
        // On a new sale of Soup and Bread with Staff, VAT removed on the taxes screen and Staff on the discounts
        // screen leave the total at £12.25, then £12.50, once each screen's Save is tapped.
        scan("4017")
        scan("4018")
        await("Soup and Bread on a new sale") { row("Bread").takeIf { row("£13.50") != null } }
        staffOnBread()
        for ((type, total) in listOf(ReceiptTaxesFragment::class.java to "£12.25", ReceiptDiscountsFragment::class.java to "£12.50")) {
            tapRow(if (total == "£12.25") "Tax" else "Discount")
            val opened = await("the ${type.simpleName} again") { screen(type as Class<Fragment>).takeIf { it !== taxes && it !== discounts } }.requireView()
            val list = opened.findViewById<RecyclerView>(if (total == "£12.25") R.id.tax_list else R.id.discounts_list)!!
            press(await("a row's remove") { list.getChildAt(0)?.findViewById<View>(R.id.remove)?.takeIf { it.isShown } })
            await("the row removed") { (list.adapter!!.itemCount == 0).takeIf { it } }
            if (total == "£12.25") walk.screenshot("sale-taxes-removed", opened.rootView)
            // Each button the screen shows (the layout is shared by both) does something.
            fun buttons(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) }
                else listOf(v).filter { it.isShown && (it is android.widget.Button || it is android.widget.ImageButton) }
            assertTrue(buttons(opened).all { it.hasOnClickListeners() })
            press(opened.findViewById<View>(if (total == "£12.25") R.id.action_button else R.id.save_button)!!.also { assertTrue(it.isShown) })
            await("total $total") { rows().flatMap { it.second }.takeIf { total in it } }
        }
        // Clear ticket empties a new sale after asking.
        menu(actions, "Clear ticket")
        answer("the clear question")
        await("the sale cleared") { rows().takeIf { it.isEmpty() } }

        // With the receipt printer not answering, a paid sale's receipt fails to print: the printer-errors dialog names
        // it, and its button says what it does.
        ports.first().close()
        scan("4018")
        await("Bread on a new sale") { row("Bread") }
        walk.tap(R.id.charge_button)
        press(await("quick cash") { walk.viewWithText("£10.00") })
        press(await("Print receipt") { walk.view(R.id.print_receipt_button)?.takeIf { it.isEnabled } })
        val errors = screen(PrinterErrorsDialogFragment::class.java)
        val failed = await("the failed receipt named") { walk.texts().firstOrNull { it.matches(Regex("Receipt: \\S+")) } }
        walk.screenshot("printer-errors", errors.requireDialog().window!!.decorView)
        assertTrue(failed, walk.viewWithText("Retry") != null && walk.viewWithText("Action") == null && walk.viewWithText("Cancel all") != null)
        walk.assertWorded("the printer errors", errors.requireDialog().window!!.decorView)
        errors.dismiss()
        press(await("Done") { walk.view(R.id.done_button)?.takeIf { it.isEnabled } })
        await("a new sale") { rows().takeIf { it.isEmpty() && walk.view(R.id.done_button) == null } }

        // Ann's £5.00 of points redeemed on a paid sale are taken off her balance at the backend; after a Sync her
        // profile shows none left (the backend offered them again).
        fun ann(): View? {
            shown(CustomerButtonView::class.java)!!.performClick()
            screen(SearchCustomerFragment::class.java).requireView().findViewById<EditText>(R.id.search_input)!!.setText("Ann")
            press(await("Ann Lee found") { walk.viewWithText("Ann Lee") })
            return await("Ann's profile") { screen(CustomerInfoFragment::class.java).requireView().findViewById<TextView>(R.id.text_points)?.takeIf { it.text.isNotBlank() } }
        }
        scan("4017")
        await("Soup on a new sale") { row("Soup") }
        ann()
        walk.tap(R.id.button_add_to_ticket)
        await("Ann on the sale") { !walk.screens().contains("CustomerInfoFragment") }
        shown(CustomerButtonView::class.java)!!.performClick()
        await("Ann's profile from the sale") { screen(CustomerInfoFragment::class.java).takeIf { walk.viewWithText("Ann Lee") != null } }
        walk.tap(R.id.button_redeem_points)
        val redeemed = screen(CustomerBonusRedeemFragment::class.java).requireView()
        await("Ann's £5.00 offered") { (redeemed.findViewById<TextView>(R.id.amount_text)!!.text.toString() == "5.00").takeIf { it } }
        press(redeemed.findViewById(R.id.action_key)!!)
        await("the points off Soup") { rows().flatMap { it.second }.takeIf { "£5.00" in it } }
        walk.tap(R.id.charge_button)
        press(await("the cash Charge") { screen(com.valsalia.presentantion.sale.payment.PaymentFragment::class.java).requireView().findViewById<View>(R.id.button)?.takeIf { it.isShown && it.isEnabled } })
        screen(com.valsalia.presentantion.sale.payment.PaymentFinishedFragment::class.java)
        press(await("Done") { walk.view(R.id.done_button)?.takeIf { it.isEnabled } })
        fun annAtTheBackend() = account()["customers"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject }.single { it["name"].asString == "Ann Lee" }
        await("Ann's points taken off at the backend") { (annAtTheBackend()["credits"].asLong == 0L).takeIf { it } }
        menu(actions, "Sync")
        walk.idle(2000)
        assertEquals("0.00", (ann() as TextView).text.toString())
        await("the sale again") { listOf("CustomerInfoFragment", "SearchCustomerFragment").none { it in walk.screens() }
            .also { if (!it) (walk.activity as AppCompatActivity).onBackPressedDispatcher.onBackPressed() }.takeIf { it } }
    }

    /** The back office's predefined tickets: a sale saved as one; another sale's items moved to another. */
    @Test
    fun savedAndMovedToPredefinedTickets() {
        walk = UserWalk()
        email = "bar@example.com"
        walk.signIn(email, register = false, backOffice = {
            walk.office("syncPriceList", """"added":[{"name":"Soup","salePrice":1000,"barcode":"4017"},
                {"name":"Bread","salePrice":250,"barcode":"4018"}]""", "bar@example.com")
        })
        val actions = await("the actions menu") { shown(ReceiptActionButtonView::class.java) }
        scan("4018")
        walk.tap(R.id.receiptLayout)
        await("Bread on the receipt") { row("Bread") }
        // Save offers the predefined tickets: the sale is saved as Table 1.
        walk.tapText("Save")
        val save = screen(SavePredefinedTicketFragment::class.java)
        val offered = save.requireView().findViewById<RecyclerView>(R.id.tickets_list)!!
        await("Table 1 and Table 2 shown") { walk.texts().takeIf { it.containsAll(listOf("Table 1", "Table 2")) } }
        walk.screenshot("sale-save-predefined", save.requireView().rootView)
        pressText(bound(offered).first { "Table 1" in it.second }.first, "Table 1")
        await("the sale saved") { !save.isResumed }
        // A new sale's Soup is moved to Table 2 with the actions menu's Move items.
        scan("4017")
        await("Soup on a new sale") { row("Soup").takeIf { row("Bread") == null } }
        menu(actions, "Move items")
        val move = screen(MoveReceiptsToFragment::class.java)
        val targets = move.requireView().findViewById<RecyclerView>(R.id.resultsList)!!
        // Table 1 is taken by the saved ticket: it is offered among the tickets, Table 2 among the predefined ones.
        await("Table 2 shown") { walk.texts().takeIf { "Table 2" in it && "Table 1" in it } }
        pressText(bound(targets).first { "Table 2" in it.second }.first, "Table 2")
        walk.idle()
        // The move dialog's close icon stands out from the ground it lies on (contrast 3:1 at least).
        val shot = walk.screenshot("sale-move", move.requireView().rootView).readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        walk.assertWorded("the move list", move.requireView())
        assertTrue("the boxes read no placeholder words", walk.texts().none { it == "Receipt check" || it == "Radio" })
        // (read at the art's corner: its word lies on its middle)
        val icon = move.requireView().findViewById<View>(R.id.iconButton)!!.let { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { shot.getPixel(it[0] + 2, it[1] + 2) } }
        val (a, b) = listOf(icon, shot.getPixel(shot.width - 2, shot.height - 2)).map { android.graphics.Color.luminance(it) + 0.05f }
        assertTrue("the close icon hardly shows", maxOf(a, b) / minOf(a, b) >= 3f)
        press(await("the move button") { move.requireView().findViewById<View>(R.id.filterActionButton)!!.takeIf { it.isEnabled } })
        await("the items moved") { !move.isResumed && rows().isEmpty() }
        menu(actions, "Sync")
        await("both tickets at the backend") { backendTickets().takeIf { it == listOf("Table 1", "Table 2") } }
        walk.tapText("Open ticket")
        val list = screen(OpenReceiptsFragment::class.java)
        pressText(await("Table 2 listed") { bound(list.requireView().findViewById(R.id.recycler_view)!!).firstOrNull { "Table 2" in it.second }?.first }, "Table 2")
        await("Table 2 holding Soup") { rows().flatMap { it.second }.takeIf { "Soup" in it && "Bread" !in it } }
        // The saved ticket's items are moved to the other ticket, which then holds both; the backend keeps that one.
        menu(actions, "Move items")
        val again = await("the move screen again") { screen(MoveReceiptsToFragment::class.java).takeIf { it !== move } }
        pressText(await("Table 1 offered") { bound(again.requireView().findViewById(R.id.resultsList)!!).firstOrNull { "Table 1" in it.second }?.first }, "Table 1")
        press(again.requireView().findViewById(R.id.filterActionButton)!!)
        await("the ticket moved") { !again.isResumed && rows().isEmpty() }
        menu(actions, "Sync")
        await("Table 1 alone at the backend") { backendTickets().takeIf { it == listOf("Table 1") } }
    }

    /**
     * A ticket split one line a bill keeps its three bills on Save, here and at the backend; the
     * camera's Switch camera.
     */
    @Test
    fun aTicketSplitIntoThreeBills() {
        walk = UserWalk()
        email = "trio@example.com"
        walk.signIn(email, backOffice = {
            walk.office("syncPriceList", """"added":[{"name":"Soup","salePrice":400,"barcode":"4017"},{"name":"Tea","salePrice":180,"barcode":"4019"},
                {"name":"Cake","salePrice":320,"barcode":"4020"}]""", email)
        })
        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        screen(OpenShiftFragment::class.java).requireView().findViewById<View>(R.id.open_button)!!.performClick()
        val actions = await("the actions menu of an open shift") { shown(ReceiptActionButtonView::class.java) }
        listOf("4017", "4019", "4020").forEach(::scan)
        walk.tap(R.id.receiptLayout)
        await("Soup, Tea and Cake on the receipt") { row("Soup").takeIf { row("Tea") != null && row("Cake") != null } }
        save("Trio")
        reopen("Trio")
        menu(actions, "Split ticket")
        val split = screen(SplitReceiptFragment::class.java)
        val bills = split.requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The split opens with the ticket and an empty bill: Tea, ticked on the first, goes to it with its Add; the first's
        // New split puts a third bill after it, which takes Cake the same way.
        fun lines(bill: Int) = bound(bound(bills)[bill].first.findViewById(R.id.options_recycler)!!)
        await("two bills") { bills.adapter!!.itemCount.takeIf { it == 2 } }
        for (line in listOf("Tea", "Cake")) {
            if (line == "Cake") {
                press(bound(bills)[0].first.findViewById(R.id.product_image)!!)
                await("three bills") { bills.adapter!!.itemCount.takeIf { it == 3 } }
            }
            press(lines(0).first { line in it.second }.first.findCheckBox())
            press(await("the next bill's Add") { bound(bills)[1].first.findViewById<View>(R.id.add_button)!!.takeIf { it.isEnabled } })
            await("$line on the next bill") { lines(1).takeIf { l -> l.any { line in it.second } } }
        }
        walk.screenshot("sale-split-three", split.requireView().rootView)
        walk.tapText("Save")
        await("the split saved") { !split.isResumed }
        menu(actions, "Sync")
        await("three tickets at the backend") { backendTickets().takeIf { it.size == 3 } }
        press(await("a new sale's Open ticket") { walk.viewWithText("Open ticket") })
        val tickets = screen(OpenReceiptsFragment::class.java)
        await("three tickets listed") { bound(tickets.requireView().findViewById(R.id.recycler_view)!!).count { row -> row.second.any { "Trio" in it } }.takeIf { it == 3 } }

        // On a phone with a back camera (with a flash) and a front camera, the camera turned on in Settings →
        // General, the sale's Scan opens the camera: its Switch camera shows whole in the window (it was 0 px high under
        // the scanner) and a finger on it turns to the front camera; with Flash shown, the scanner keeps 48 dp.
        shadowOf(walk.app).grantPermissions(android.Manifest.permission.CAMERA)
        listOf(CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT).forEachIndexed { id, facing ->
            shadowOf(walk.app.getSystemService(CameraManager::class.java)).addCamera("$id", ShadowCameraCharacteristics.newCameraCharacteristics().also {
                shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing)
                shadowOf(it).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, id == 0)
            })
        }
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        walk.tapText("General")
        await("the camera's switch") { walk.view(R.id.scan_barcode_switch) }.performClick()
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        await("Scan on the sale") { walk.view(R.id.scanIcon)?.takeIf { it.isShown } }
        touchWord(R.id.scanIcon, "Scan")
        val camera = screen(ProductScanFragment::class.java).requireView()
        val scanner = camera.findViewById<DecoratedBarcodeView>(R.id.scanner)!!
        await("the back camera, its Flash shown") { (scanner.barcodeView.cameraSettings.requestedCameraId == 0 && camera.findViewById<View>(R.id.flash_button)!!.isShown).takeIf { it } }
        walk.idle()
        walk.screenshot("sale-camera", camera.rootView)
        walk.assertWorded("the camera", camera)
        assertTrue("the scanner is ${scanner.height} px high", scanner.height >= 48 * walk.app.resources.displayMetrics.density)
        walk.finger(camera.findViewById(R.id.switch_camera_button)!!)
        await("the front camera") { (scanner.barcodeView.cameraSettings.requestedCameraId == 1).takeIf { it } }
    }

    /**
     * An item with modifiers is added with its chosen option, and another after it; a
     * line's tax switch takes the tax off; a customer created on the sale shows by name and is edited at the backend;
     * from their purchases a paid receipt is reprinted, e-mailed and refunded; a ticket reassigned to Carl carries his id.
     */
    @Test
    fun modifiersCustomersPurchasesAndReassign() {
        walk = UserWalk()
        email = "deli@example.com"
        walk.signIn(email, backOffice = {
            val size = walk.office("createModifier", """"modifier":{"name":"Size","options":[{"name":"Small","price":0},{"name":"Large","price":150}]}""", email)["modifier"].asJsonObject["id"]
            val vat = walk.office("createOrEditTax", """"tax":{"name":"VAT","value":1000000,"type":"ADDED"}""", email)["tax"].asJsonObject["id"]
            val bakery = walk.office("syncWareCategories", """"added":[{"name":"Bakery"}]""", email)["pairs"].asJsonArray[0].asJsonObject["serverId"]
            walk.office("syncPriceList", """"added":[{"name":"Tea","salePrice":200,"barcode":"4019","modifiers":[$size]},{"name":"Wrap","freePrice":true,"barcode":"4021"},
                {"name":"Cake","salePrice":300,"barcode":"4020","taxIds":[$vat],"wareCategoryId":$bakery},
                {"name":"Shirt","salePrice":1000,"keepCount":true,"variants":{"options":[{"id":1,"name":"Size","ordering":0,"values":[{"id":11,"name":"S","ordering":0},{"id":12,"name":"M","ordering":1}]}],
                "variants":[{"variationId":101,"values":["S"],"salePrice":1000,"count":0,"freePrice":false,"availableForSale":true,"primeCost":0,"article":"SH-S","barcode":""},
                {"variationId":102,"values":["M"],"salePrice":1200,"count":0,"freePrice":false,"availableForSale":true,"primeCost":0,"article":"SH-M","barcode":""}]}}]""", email)
            walk.office("createprinter", """"printer":{"name":"Front","modelName":"Epson TM-T20II","kitchenGroups":[],
                "settings":{"connectionType":"Ethernet","connectionIPAddress":"127.0.0.2","printReceipts":true}}""", email)
            walk.office("createprinter", """"printer":{"name":"Kitchen","modelName":"Epson TM-T20II","kitchenGroups":[9060],
                "settings":{"connectionType":"Ethernet","connectionIPAddress":"127.0.0.2:9101","printKitchenReceipts":true}}""", email)
            // A second employee, Carl (the back office's employees are written in the stand-in's state). Neither has a
            // PIN, so the POS runs as the first PIN-less merchant of the app's map (MerchantRequeryRepository.load, an
            // order by id's low bits): Carl's id (…15) puts him after the owner, so the POS is the owner's, as a PIN would.
            val state = state()
            val merchants = com.google.gson.JsonArray().apply { account(state)["merchants"].asJsonObject["rows"].asJsonObject.entrySet().forEach { add(it.value) } }
            merchants.add(JsonParser.parseString("""{"id":9055,"name":"Carl","roleId":${merchants[0].asJsonObject["roleId"]}}"""))
            account(state).add("merchants", merchants)
            account(state).add("kitchenCategories", JsonParser.parseString("""[{"id":9060,"name":"Kitchen","categoryIds":[$bakery]}]"""))
            UserWalk.stopBackend()
            UserWalk.startBackend(java.io.File.createTempFile("deli", ".json").apply { writeText(state.toString()) })
        })
        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        screen(OpenShiftFragment::class.java).requireView().findViewById<View>(R.id.open_button)!!.performClick()
        val actions = await("the actions menu of an open shift") { shown(ReceiptActionButtonView::class.java) }

        // An item with variants opens them on the line's editor; M is chosen and Shirt added at M's £12.00. Cleared again.
        press(await("Shirt on the grid") { walk.viewWithText("Shirt") })
        val variants = screen(EditReceiptItemFragment::class.java).requireView()
        val shirtEditor = screen(EditReceiptItemFragment::class.java).let { f -> f.javaClass.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(f) as com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemViewModel }
        await("Shirt's line in the editor") { shirtEditor.state.value.model }
        press(await("Shirt's variant M") { variants.findViewById<RecyclerView>(R.id.detailItemsList)!!.let { list -> (0 until list.childCount).map(list::getChildAt).firstOrNull { "M" in texts(it) } } })
        await("M chosen, the line's price M's") { walk.viewWithText("Shirt £12.00") }
        press(variants.findViewById(R.id.detailButton)!!)
        walk.tap(R.id.receiptLayout)
        await("Shirt at £12.00") { row("Shirt").takeIf { row("£12.00") != null } }
        // A free-priced Wrap, scanned, takes the price typed on its keypad; its line reads its quantity unsigned.
        scan("4021")
        val keypad = screen(com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditFragment::class.java).requireView()
        walk.idle(); walk.screenshot("sale-keypad", keypad.rootView); walk.assertWorded("the price keypad", keypad)
        listOf(R.id.key5, R.id.key0, R.id.key0, R.id.action_key).forEach { press(keypad.findViewById(it)!!) }
        await("Wrap's line, one of it") { row("Wrap")?.let(::texts)?.takeIf { " x 1.000" in it } }
        menu(actions, "Clear ticket")
        answer("the clear question")
        await("the sale cleared") { rows().takeIf { it.isEmpty() } }

        // A ticket of two Cakes, open on the sale and assigned to Carl from its actions menu, reaches the backend with
        // his id and name; the sale is cleared for a new one, and the ticket is listed as Carl's and opens.
        scan("4020")
        scan("4020")
        await("two Cakes, £6.60") { rows().flatMap { it.second }.takeIf { "£6.60" in it } }
        save("Table 5")
        reopen("Table 5")
        menu(actions, "Assign ticket")
        val assign = screen(ReassignOpenReceiptsFragment::class.java).requireView()
        pressText(await("Carl offered") { bound(assign.findViewById(R.id.item_list)!!).firstOrNull { "Carl" in it.second }?.first }, "Carl")
        press(await("the assign button") { assign.findViewById<View>(R.id.action_button)!!.takeIf { it.isEnabled } })
        fun ticket() = account()["openReceipts"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject }.singleOrNull()
        await("Table 5 at the backend as Carl's") { ticket()?.takeIf { it["merchName"]?.asString == "Carl" } }
        assertEquals(9055L, ticket()!!["merchId"].asLong)
        await("the sale again") { ("Dialog" !in walk.screens()).also { if (!it) (walk.activity as AppCompatActivity).onBackPressedDispatcher.onBackPressed() }.takeIf { it } }
        await("a new sale") { rows().isEmpty() && walk.viewWithText("Open ticket") != null }
        walk.tapText("Open ticket")
        val carls = screen(OpenReceiptsFragment::class.java)
        val table5 = await("Table 5 listed as Carl's") { bound(carls.requireView().findViewById(R.id.recycler_view)!!).firstOrNull { "Table 5" in it.second && "Carl" in it.second }?.first }
        walk.screenshot("sale-reassigned", (carls.parentFragment as DialogFragment).requireDialog().window!!.decorView)
        pressText(table5, "Table 5")
        await("Table 5's Cakes open") { rows().flatMap { it.second }.takeIf { "£6.60" in it } }
        // Save keeps the ticket (no form for a saved one) and starts a new sale.
        walk.tapText("Save")
        await("a new sale again") { rows().isEmpty() }

        // Tea opens its Size options; Large (£1.50) is chosen and Tea added at £3.50; Cake is added after it.
        press(await("Tea on the grid") { walk.viewWithText("Tea") })
        val options = screen(EditReceiptItemFragment::class.java).requireView()
        val large = await("Tea's options") { options.findViewById<RecyclerView>(R.id.detailOptionsList)!!.let { list -> (0 until list.childCount).map(list::getChildAt).firstOrNull { "Large" in texts(it) } } }
        walk.screenshot("sale-modifiers", options.rootView)
        // The editor takes a choice once it holds the line (the screen shows no change until then).
        val teaEditor = screen(EditReceiptItemFragment::class.java).let { f -> f.javaClass.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(f) as com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemViewModel }
        await("Tea's line in the editor") { teaEditor.state.value.model }
        press(large)
        await("Large chosen") { teaEditor.state.value.modifierOptions.any { it.name == "Large" }.takeIf { it } }
        await("Large on the line") { walk.editedLine()?.options?.values?.any { it.name == "Large" }?.takeIf { it } }
        press(options.findViewById(R.id.detailButton)!!)
        walk.tap(R.id.receiptLayout)
        await("Tea at £3.50") { row("Tea").takeIf { row("£3.50") != null } }
        scan("4020")
        // Cake's 10 % VAT added: £3.50 + £3.00 + £0.30.
        await("Cake after Tea, total £6.80") { rows().flatMap { it.second }.takeIf { it.containsAll(listOf("Cake", "£6.80")) } }
        // Cake's line shows its tax as a switch alone (no dead check box); switched off, the tax leaves the total.
        tapRow("Cake")
        val line = screen(EditReceiptItemFragment::class.java).requireView()
        val taxRow = await("VAT on Cake's line") { bound(line.findViewById(R.id.detailBottomList)!!).firstOrNull { "VAT" in it.second }?.first }
        assertTrue(taxRow.findViewById<View>(R.id.check_box)!!.visibility != View.VISIBLE)
        val taxes = line.findViewById<RecyclerView>(R.id.detailBottomList)!!
        await("VAT's switch shown, on") { taxes.getChildAt(0)?.findViewById<android.widget.CompoundButton>(R.id.toggle)?.takeIf { it.isShown && it.isChecked } }.performClick()
        // The line's editor takes the switch once its permission check has run (the screen shows no change until then).
        val editor = screen(EditReceiptItemFragment::class.java).let { f -> f.javaClass.getDeclaredMethod("getViewModel").apply { isAccessible = true }.invoke(f) as com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemViewModel }
        await("VAT off the line") { editor.state.value.selectedTaxIds.isEmpty() }
        await("VAT off the line as the sale holds it") { walk.editedLine()?.taxes?.isEmpty()?.takeIf { it } }
        press(line.findViewById(R.id.detailButton)!!)
        await("total £6.50 without the tax") { rows().flatMap { it.second }.takeIf { "£6.50" in it && "£6.80" !in it } }

        // A customer created from the sale shows by name, opens in the edit form with it, and the edited e-mail and name arrive.
        shown(CustomerButtonView::class.java)!!.performClick()
        press(await("the customers' Create") { walk.view(R.id.create_customer_button) })
        walk.awaitCustomerForm()
        val created = screen(EditCustomerFragment::class.java).requireView()
        walk.screenshot("sale-customer-form", created.rootView)
        walk.assertWorded("the customer form", created) // its Back
        fun EditText.typed(text: String) = await("\"$text\" typed") { (this.text.toString() == text).also { if (!it) setText(text) }.takeIf { it } }
        created.findViewById<EditText>(R.id.name_input)!!.typed("Bob Stone")
        created.findViewById<EditText>(R.id.email_input)!!.typed("bob@example.com")
        press(created.findViewById(R.id.save_button)!!)
        await("Bob Stone's profile") { screen(CustomerInfoFragment::class.java).takeIf { walk.viewWithText("Bob Stone") != null } }
        fun bob() = account()["customers"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject }.single()
        await("Bob at the backend") { bob()["nameByOwner"]?.asString == "Bob Stone" }
        walk.tap(R.id.button_edit)
        val form = screen(EditCustomerFragment::class.java)
        await("the form with Bob's name") { form.requireView().findViewById<EditText>(R.id.name_input)!!.text.toString() == "Bob Stone" }
        form.requireView().findViewById<EditText>(R.id.email_input)!!.typed("bob.stone@example.com")
        form.requireView().findViewById<EditText>(R.id.name_input)!!.typed("Bob Stones")
        press(form.requireView().findViewById(R.id.save_button)!!)
        await("the edit at the backend, the changed name with it") { bob()["email"].asString == "bob.stone@example.com" && bob()["nameByOwner"]?.asString == "Bob Stones" }
        await("the form closed") { !form.isResumed }
        walk.screenshot("sale-customer-renamed", await("the profile renamed") { walk.viewWithText("Bob Stones") }.rootView)
        walk.assertWorded("the customer's profile", screen(CustomerInfoFragment::class.java).requireView())
        walk.tap(R.id.button_add_to_ticket)
        await("Bob on the sale") { !walk.screens().contains("CustomerInfoFragment") }
        // The customer button shows that a customer is on the ticket (its added-customer art, green, not the grey add), and
        // says so (Customer, not Add customer).
        await("the customer button's added art") { shown(CustomerButtonView::class.java)?.takeIf { b ->
            (b.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) } == Color.rgb(0x2e, 0x7d, 0x32) &&
                texts(b.parent as View) == listOf("Customer") } }
        walk.screenshot("sale-customer")

        // Bob pays the £6.50 in cash.
        walk.tap(R.id.charge_button)
        screen(com.valsalia.presentantion.sale.payment.PaymentFragment::class.java)
        press(await("the quick cash £10.00") { walk.viewWithText("£10.00") })
        screen(com.valsalia.presentantion.sale.payment.PaymentFinishedFragment::class.java)
        press(await("Done") { walk.view(R.id.done_button)?.takeIf { it.isEnabled } })
        fun sales() = account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject }
        await("the sale at the backend") { sales().singleOrNull()?.takeIf { it["amountTotal"].asLong == 650L } }

        // From Bob's purchases, the receipt is reprinted at the printer, e-mailed and refunded.
        shown(CustomerButtonView::class.java)!!.performClick()
        screen(SearchCustomerFragment::class.java).requireView().findViewById<EditText>(R.id.search_input)!!.setText("Bob")
        press(await("Bob Stones listed by name") { walk.viewWithText("Bob Stones") })
        screen(CustomerInfoFragment::class.java)
        // Purchases once the profile shows the customer it was opened for.
        await("Bob's profile") { walk.viewWithText("bob.stone@example.com") }
        walk.tap(R.id.button_purchases)
        screen(CustomerReceiptsFragment::class.java)
        press(await("the paid receipt listed") { walk.viewWithText("£6.50") })
        val detail = screen(CustomerReceiptDetailFragment::class.java).requireView()
        // The sale after the reassigned ticket is the signed-in owner's, not Carl's.
        await("the receipt's cashier, not Carl") { walk.texts().firstOrNull { it.startsWith("Cashier: ") }?.takeIf { "Carl" !in it } }
        val refund = await("the receipt's Refund, shown and enabled") { detail.findViewById<View>(R.id.secondary_button)!!.takeIf { it.isShown && it.isEnabled && it.height > 0 } }
        walk.screenshot("sale-purchase", detail.rootView)
        walk.assertWorded("a purchase", detail)
        // Print sends the receipt to the receipt printer; Reprint receipt sends its kitchen order (Cake) to the kitchen's.
        for ((entry, printer) in listOf("Print" to receipts, "Reprint receipt" to kitchen)) {
            val printed = printer.size()
            walk.tap(R.id.menu_button)
            press(await("the menu's $entry") { walk.shown(entry) })
            // Printed as pictures (GS v 0): the printout has inked lines (a kitchen page without its lines had none).
            await("$entry at its printer, its lines inked") { raster(printer, printed).count { row -> row.any { it } } > 50 }
        }
        walk.tap(R.id.menu_button)
        await("the menu's e-mail, its label in it") { walk.shown("Resend email")?.takeIf { it.id == R.id.email_button } }.also { walk.screenshot("sale-purchase-menu", it.rootView) }.performClick()
        walk.await("the e-mail screen") { walk.view(R.id.send_button) != null }
        walk.type(R.id.email_edit_text, "bob.stone@example.com")
        walk.tap(R.id.send_button)
        await("the e-mail at the backend") { "bob.stone@example.com" in account()["sentEmails"].toString() }
        press(refund)
        screen(com.valsalia.presentantion.belrorio.refund.RefundMainFragment::class.java)
        walk.await("Cake to refund") { walk.row("Cake") != null }
        walk.row("Cake")!!.performClick()
        walk.await("Cake picked") { walk.view(R.id.refund_button)?.isEnabled == true }
        walk.tap(R.id.refund_button)
        await("the refund at the backend") { sales().filter { it["type"].asString == "REFUND" }.map { it["amountTotal"].asLong }.takeIf { it == listOf(300L) } }
        // Back on the purchases, over the sale screen with its item grid and ticket.
        screen(CustomerReceiptsFragment::class.java)
        await("the sale's grid and ticket shown") { listOf(com.valsalia.presentantion.sale.sales.product.ProductsFragment::class.java,
            com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragment::class.java).all { screen(it).requireView().run { isShown && height > 0 } }.takeIf { it } }
        // The purchases list the sale and its refund, each row at its own height; the refund's row says Refund.
        val purchases = screen(CustomerReceiptsFragment::class.java).requireView().findViewById<RecyclerView>(R.id.receipts_list)!!
        val purchaseRows = await("both purchases laid out") { (0 until purchases.childCount).map(purchases::getChildAt)
            .filter { it.findViewById<View>(R.id.firstLabel) != null && it.isShown && it.height in 1 until purchases.height / 2 }.takeIf { it.size == 2 } }
        walk.screenshot("sale-purchases-refunded", purchases.rootView)
        assertEquals(listOf("Refund"), purchaseRows.map { it.findViewById<TextView>(R.id.thirdLabel)!! }.filter { it.isShown }.map { it.text.toString() })
    }

    /** The printers' stand-ins: raw printing ports on a loopback address, keeping the bytes they get. */
    private val ports = mutableListOf<java.net.ServerSocket>()
    private fun printer(port: Int) = java.io.ByteArrayOutputStream().also { got ->
        val socket = java.net.ServerSocket(port, 5, java.net.InetAddress.getByName("127.0.0.2")).also { ports += it }
        kotlin.concurrent.thread(isDaemon = true) {
            while (!socket.isClosed) runCatching { socket.accept() }.getOrNull()?.let { job ->
                kotlin.concurrent.thread(isDaemon = true) { job.use { it.getInputStream().copyTo(got) } }
            }
        }
    }
    private val receipts = printer(9100)
    private val kitchen = printer(9101)

    @After
    fun closePrinters() = ports.forEach { it.close() }

    /** The rows of the pictures (ESC/POS GS v 0) a printer stand-in got from byte [from] on, each dot inked or not. */
    private fun raster(got: java.io.ByteArrayOutputStream, from: Int): List<BooleanArray> {
        val b = got.toByteArray()
        val rows = mutableListOf<BooleanArray>()
        var i = from
        fun at(k: Int) = b[k].toInt() and 0xFF
        while (i + 8 <= b.size) if (at(i) == 0x1D && at(i + 1) == 'v'.code && at(i + 2) == '0'.code) {
            val (width, height) = at(i + 4) + at(i + 5) * 256 to at(i + 6) + at(i + 7) * 256
            if (i + 8 + width * height > b.size) break
            for (y in 0 until height) rows += BooleanArray(width * 8) { x -> (at(i + 8 + y * width + x / 8) shr (7 - x % 8)) and 1 == 1 }
            i += 8 + width * height
        } else i++
        return rows
    }

    /** Saves printed [rows] as target/walk/[name].png. */
    private fun picture(name: String, rows: List<BooleanArray>) {
        val bitmap = android.graphics.Bitmap.createBitmap(rows.maxOf { it.size }, rows.size, android.graphics.Bitmap.Config.ARGB_8888)
        rows.forEachIndexed { y, row -> row.forEachIndexed { x, inked -> bitmap.setPixel(x, y, if (inked) android.graphics.Color.BLACK else android.graphics.Color.WHITE) } }
        java.io.File("target/walk/$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Types [code] and Enter as a keyboard-wedge scanner does. */
    private fun scan(code: String) = (code + "\n").forEach { c ->
        val key = if (c == '\n') KeyEvent.KEYCODE_ENTER else KeyEvent.KEYCODE_0 + (c - '0')
        walk.activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        walk.activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    }

    /** The receipt's rows as its list binds them, each with its texts (the pane may be too short to show them all). */
    private fun rows() = shown(CurrentReceiptDetailsView::class.java, hidden = true)?.let { bound(it.getChildAt(0) as RecyclerView) }.orEmpty()

    /** A list's rows as its adapter binds them, each with its texts (a short pane lays out only the first). */
    private fun bound(list: RecyclerView): List<Pair<View, List<String>>> {
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
            holder.itemView to texts(holder.itemView)
        }
    }

    private fun View.findCheckBox(): View = if (this is android.widget.CheckBox) this
        else (0 until (this as ViewGroup).childCount).firstNotNullOf { runCatching { getChildAt(it).findCheckBox() }.getOrNull() }

    /** The names of the open tickets the backend stand-in keeps. */
    private fun backendTickets() = account()["openReceipts"].asJsonObject["rows"].asJsonObject.entrySet()
        .map { it.value.asJsonObject["openReceiptName"].asString }.sorted()

    private fun row(text: String): View? = rows().firstOrNull { text in it.second }?.first

    /** Taps the receipt row reading [text] where a finger would: on the text, taken by the nearest view listening. */
    private fun tapRow(text: String) = pressText(await("the receipt row $text") { row(text) }, text)

    private fun pressText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        press(find(root)!!)
    }

    /** A finger on the word [word] on the art of [id]: the window hands the touch to the view under it that listens. */
    private fun touchWord(id: Int, word: String) {
        val frame = walk.view(id)!!.parent as ViewGroup
        val text = (0 until frame.childCount).map(frame::getChildAt).filterIsInstance<TextView>().single()
        assertTrue("${text.text} (not $word) on ${text.width}×${text.height}", text.text.toString() == word && text.isShown && text.width > 0)
        val xy = IntArray(2).also(text::getLocationInWindow)
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { action ->
            android.view.MotionEvent.obtain(0, 0, action, xy[0] + text.width / 2f, xy[1] + text.height / 2f, 0)
                .also { text.rootView.dispatchTouchEvent(it) }.recycle()
        }
        walk.idle()
    }

    /** A finger on [view]: the nearest view that listens takes the tap. */
    private fun press(view: View) {
        var target: View? = view
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        assertTrue("nothing takes a tap on $view", target?.isEnabled == true && target.performClick())
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    /** Saves the current sale as a ticket through the receipt's Save button, named [name] or as the form offers. */
    private fun save(name: String?): String {
        walk.tapText("Save")
        val form = screen(SaveReceiptFragment::class.java)
        val field = form.requireView().findViewById<EditText>(R.id.title_input)!!
        if (name != null) field.setText(name)
        // The form fills in the default name itself once it opens.
        val saved = await("the ticket's name") { field.text.toString().takeIf { it.isNotBlank() } }
        walk.assertWorded("the save form", form.requireView())
        press(form.requireView().findViewById(R.id.save_button)!!)
        await("the saved ticket closed") { !form.isResumed }
        return saved
    }

    /** Reopens the saved ticket [name] from a new sale's "Open ticket". */
    private fun reopen(name: String): OpenReceiptsFragment {
        press(await("a new sale's Open ticket") { walk.viewWithText("Open ticket") })
        val tickets = screen(OpenReceiptsFragment::class.java)
        pressText(await("$name listed") { bound(tickets.requireView().findViewById(R.id.recycler_view)!!).firstOrNull { name in it.second }?.first }, name)
        await("$name reopened") { rows().takeIf { it.isNotEmpty() } }
        return tickets
    }

    private fun menuLabels(actions: ReceiptActionButtonView): List<String> {
        actions.performClick()
        walk.idle(300)
        val popup = shadowOf(walk.app).latestPopupWindow
        val labels = mutableListOf<String>()
        fun collect(v: View) {
            if (!v.isShown) return
            if (v is android.widget.TextView && v.text.isNotBlank()) labels += v.text.toString()
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
        }
        collect(popup.contentView)
        walk.screenshot("sale-actions", popup.contentView.rootView)
        popup.dismiss()
        return labels
    }

    /** Taps the actions menu's entry reading [label]. */
    private fun menu(actions: ReceiptActionButtonView, label: String) {
        // A paid sale's finished screen closes a moment after Done; until then the button is hidden.
        await("the actions button") { actions.isShown.takeIf { it } }
        actions.performClick()
        walk.idle(300)
        val popup = shadowOf(walk.app).latestPopupWindow
        var entry: View? = null
        fun find(v: View) {
            if (v is android.widget.TextView && v.isShown && v.text.toString() == label) entry = v.parent as View
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) }
        }
        find(popup.contentView)
        assertTrue("the actions menu has no \"$label\" to tap", entry?.isEnabled == true && entry?.performClick() == true)
        walk.idle()
    }

    private fun back(fragment: Fragment) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        await("${fragment.javaClass.simpleName} closed") { !fragment.isResumed }
    }

    /** Confirms the question a menu entry asked, which shows once (one dialog, none left after the answer). */
    private fun answer(what: String) {
        fun asked() = ShadowDialog.getShownDialogs().filter { it is AlertDialog && it.isShowing }
        (await(what) { asked().firstOrNull() } as AlertDialog).also { walk.idle() }.also { assertEquals(what, 1, asked().size) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("$what answered") { asked().isEmpty().takeIf { it } }
    }

    private fun <T> await(what: String, find: () -> T?): T {
        var found: T? = null
        try {
            walk.await(what) { find().also { found = it }.let { it != null && it != false } }
        } catch (e: AssertionError) {
            walk.screenshot("sale-failed")
            throw AssertionError("${e.message}; shown: ${walk.texts()}")
        }
        return found!!
    }

    /** The resumed fragment of [type], waited for. */
    private fun <T : Fragment> screen(type: Class<T>): T = await("the ${type.simpleName}") {
        fun search(fm: FragmentManager): T? = fm.fragments.firstNotNullOfOrNull {
            if (type.isInstance(it) && it.isResumed) type.cast(it) else search(it.childFragmentManager)
        }
        search((walk.activity as AppCompatActivity).supportFragmentManager)
    }

    private fun <T : View> shown(type: Class<T>, hidden: Boolean = false): T? {
        fun search(v: View): T? = when {
            !hidden && !v.isShown -> null
            type.isInstance(v) -> type.cast(v)
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { search(v.getChildAt(it)) }
            else -> null
        }
        return search(walk.activity!!.window.decorView)
    }

    /** A back-office command, signed as the owner's web session. */
    private fun office(cmd: String, body: String): JsonObject {
        val login = walk.command("""{"cmd":"loginOwner","email":"walk@example.com","passwdHash":"proof","devId":"web"}""")["credentials"].asJsonObject
        val time = System.currentTimeMillis().toString()
        val hash = BigInteger(1, MessageDigest.getInstance("MD5").digest((login["cookie"].asString + time).toByteArray())).toString(16).padStart(32, '0')
        return walk.command("""{"cmd":"$cmd","ownerId":${login["ownerId"]},"devId":"web","timestamp":"$time","cookieHash":"$hash",$body}""")
    }

    /** The walk's owner. */
    private var email = "walk@example.com"

    /** The owner's account as the stand-in keeps it. */
    private fun account(state: JsonObject = state()) = state["accounts"].asJsonObject.entrySet().map { it.value.asJsonObject }.single { it["email"].asString == email }

    /** The stand-in's state, as it writes it to its file: read under its lock, as its answers change it on their own threads. */
    private fun state(): JsonObject {
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val backend = field(BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null), "backend")
        return JsonParser.parseString(synchronized(backend) { backend.javaClass.getDeclaredMethod("save").apply { isAccessible = true }.invoke(backend) as String }).asJsonObject
    }
}
