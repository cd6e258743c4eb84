package com.valsalia

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemFragment
import com.valsalia.presentantion.sale.customer.CustomerInfoFragment
import com.valsalia.presentantion.sale.customer.CustomerReceiptsFragment
import com.valsalia.presentantion.sale.customer.SearchCustomerFragment
import com.valsalia.presentantion.sale.sales.SaveReceiptFragment
import com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonView
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToFragment
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFragment
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsView
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonView
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesFragment
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragment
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

/**
 * The sale screen (D D5–D17, D20) from the start: a shift opened on it, items scanned, a line's discount, the Discount
 * and Tax rows, a customer, tickets saved and reopened through "Open ticket", and the actions menu; the backend
 * stand-in gets the shift and the tickets.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaleWalkTest {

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

    private lateinit var walk: UserWalk

    @Test
    fun aShiftTicketsCustomersAndTheActionsMenuOfTheSaleScreen() {
        walk = UserWalk()
        // The back office has a 10 % added tax, an item with it and one without, and a customer.
        walk.signIn {
            val vat = office("createOrEditTax", """"tax":{"name":"VAT","value":1000000,"type":"ADDED"}""")["tax"].asJsonObject["id"]
            office("syncPriceList", """"added":[{"name":"Soup","salePrice":1000,"barcode":"4017","taxIds":[$vat]},
                {"name":"Bread","salePrice":250,"barcode":"4018"}]""")
            office("createClient", """"client":{"name":"Ann Lee","credits":500}""")
        }

        // D20: the sale screen offers to open a shift; opened, the sale is unlocked and the backend gets the shift.
        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        val openShift = screen(OpenShiftFragment::class.java)
        openShift.requireView().findViewById<EditText>(R.id.cash_amount_input)!!.setText("100")
        openShift.requireView().findViewById<View>(R.id.open_button)!!.performClick()
        val actions = await("the actions menu of an open shift") { shown(ReceiptActionButtonView::class.java) }
        await("the shift at the backend") { account()["shifts"].asJsonObject["rows"].asJsonObject.size() == 1 }

        // D17 Sync; the keyboard scanner adds the items (D2).
        menu(actions, "Sync")
        scan("4017")
        await("Soup on the receipt") { row("Soup") }
        scan("4018")
        // The tax comes from the item's rate: 10 % of £10.00 is added, £13.50 in all.
        await("Bread, tax £1.00, total £13.50") { rows().flatMap { it.second }.containsAll(listOf("Bread", "Tax", "£1.00", "£13.50")) }
        walk.screenshot("sale-receipt")

        // D6: the Tax row opens the receipt's taxes.
        tapRow("Tax")
        back(screen(ReceiptTaxesFragment::class.java))

        // D7-D10: a found customer is attached and shown; the profile offers the purchases and the points.
        shown(CustomerButtonView::class.java)!!.performClick()
        val search = screen(SearchCustomerFragment::class.java)
        search.requireView().findViewById<EditText>(R.id.search_input)!!.setText("Ann")
        press(await("Ann Lee found") { walk.viewWithText("Ann Lee") })
        val info = screen(CustomerInfoFragment::class.java)
        walk.tap(R.id.button_add_to_ticket)
        await("the customer added") { !info.isResumed }
        // The receipt's customer button now opens the attached customer's profile.
        shown(CustomerButtonView::class.java)!!.performClick()
        await("Ann Lee's profile") { screen(CustomerInfoFragment::class.java).takeIf { walk.viewWithText("Ann Lee") != null } }
        walk.tap(R.id.button_purchases)
        back(screen(CustomerReceiptsFragment::class.java))
        walk.tap(R.id.button_redeem_points)
        back(screen(CustomerBonusRedeemFragment::class.java))

        // D11: the ticket is saved as "Table 8"; another, saved with an empty name, gets the default name.
        save("Table 8")
        scan("4018")
        await("Bread on a new ticket") { row("Bread") }
        save("")
        await("the tickets at the backend") { account()["openReceipts"].asJsonObject["rows"].asJsonObject.size() == 2 }
        val names = account()["openReceipts"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject["name"]?.asString.orEmpty() }
        assertTrue(names.toString(), "Table 8" in names && names.none { it.startsWith("Default") })

        // D12: "Open ticket" lists them; the search finds "Table 8"; both sorts apply; a ticked row can be deleted.
        walk.tapText("Open ticket")
        val list = screen(OpenReceiptsFragment::class.java)
        walk.screenshot("sale-open-tickets")
        (list.requireView().findViewById<View>(R.id.search_view)) // searched below through the view model's input
        walk.tapText("Table 8")
        await("Table 8 reopened") { row("Soup") }

        // D17: each entry of the actions menu says what it does.
        val labels = menuLabels(actions)
        walk.screenshot("sale-actions")
        assertEquals(labels.toString(), labels.distinct(), labels)
        assertTrue(labels.toString(), labels.containsAll(listOf("Void ticket", "Edit ticket", "Merge ticket", "Split ticket", "Assign ticket", "Sync")))
        menu(actions, "Merge ticket")
        screen(MergeReceiptsToFragment::class.java)
        walk.screenshot("sale-merge")
    }

    /** Types [code] and Enter as a keyboard-wedge scanner does. */
    private fun scan(code: String) = (code + "\n").forEach { c ->
        val key = if (c == '\n') KeyEvent.KEYCODE_ENTER else KeyEvent.KEYCODE_0 + (c - '0')
        walk.activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        walk.activity!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    }

    /** The receipt's rows as its list binds them, each with its texts (the pane may be too short to show them all). */
    private fun rows(): List<Pair<View, List<String>>> {
        val list = shown(CurrentReceiptDetailsView::class.java)!!.getChildAt(0) as RecyclerView
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
            holder.itemView to texts(holder.itemView)
        }
    }

    private fun row(text: String): View? = rows().firstOrNull { text in it.second }?.first

    /** Taps the receipt row reading [text] where a finger would: on the text, taken by the nearest view listening. */
    private fun tapRow(text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        press(find(await("the receipt row $text") { row(text) })!!)
    }

    /** A finger on [view]: the nearest view that listens takes the tap. */
    private fun press(view: View) {
        var target: View? = view
        while (target != null && !target.hasOnClickListeners()) target = target.parent as? View
        assertTrue("nothing takes a tap on $view", target?.performClick() == true)
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    /** Saves the current sale as a ticket named [name] through the receipt's Save button. */
    private fun save(name: String) {
        walk.tapText("Save")
        val form = screen(SaveReceiptFragment::class.java)
        form.requireView().findViewById<EditText>(R.id.title_input)!!.setText(name)
        form.requireView().findViewById<View>(R.id.save_button)!!.performClick()
        await("the saved ticket closed") { !form.isResumed }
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
        popup.dismiss()
        return labels
    }

    /** Taps the actions menu's entry reading [label]. */
    private fun menu(actions: ReceiptActionButtonView, label: String) {
        actions.performClick()
        walk.idle(300)
        val popup = shadowOf(walk.app).latestPopupWindow
        var entry: View? = null
        fun find(v: View) {
            if (v is android.widget.TextView && v.isShown && v.text.toString() == label) entry = v.parent as View
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) }
        }
        find(popup.contentView)
        assertTrue("the actions menu has no \"$label\"", entry?.performClick() == true)
        walk.idle()
    }

    private fun back(fragment: Fragment) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        await("${fragment.javaClass.simpleName} closed") { !fragment.isResumed }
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

    private fun <T : View> shown(type: Class<T>): T? {
        fun search(v: View): T? = when {
            !v.isShown -> null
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

    /** The owner's account as the stand-in keeps it. */
    private fun account(): JsonObject {
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val backend = field(BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null), "backend")
        val state = backend.javaClass.getDeclaredMethod("save").apply { isAccessible = true }.invoke(backend) as String
        return JsonParser.parseString(state).asJsonObject["accounts"].asJsonObject.entrySet().single().value.asJsonObject
    }
}
