package com.valsalia

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.sale.sales.customerbutton.CustomerButtonView
import com.valsalia.presentantion.settings.activity.SettingsFragment
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The screens that threw as they opened or filled, from the start: a customer is created and put on the
 * receipt, a printer is added and edited to print orders, a tax is added, and a modifier with two options typed in the
 * option editor is saved.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResourcesWalkTest {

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

    private val walk = UserWalk()

    @Test
    fun customerPrinterTaxAndModifierEditorsOpenFillAndSave() {
        // The back office has a category with an item; the owner works without shifts and with kitchen printers.
        walk.signIn(backOffice = {
            office("initFeatureSettings", """"shifts":false,"kitchenPrinters":true""")
            val drinks = office("syncWareCategories", """"added":[{"id":0,"tempId":1,"name":"Drinks","color":"BLUE"}]""")
            val category = drinks["pairs"].asJsonArray[0].asJsonObject["serverId"].asLong
            office("syncPriceList", """"added":[{"name":"Tea","salePrice":250,"wareCategoryId":$category,"colorName":"BLUE"},
                {"name":"Coffee","salePrice":280},{"name":"Juice","salePrice":300}]""")
        })

        // Sale → customer → search → Create customer: the editor's view model is made; the customer is saved and added.
        shown(CustomerButtonView::class.java)!!.performClick()
        walk.await("the customer search") { walk.view(R.id.create_customer_button) != null }
        walk.tap(R.id.create_customer_button)
        walk.awaitCustomerForm()
        walk.type(R.id.name_input, "Ann Lee")
        dialogView(R.id.save_button).performClick()
        walk.await("the customer at the backend") { account()["customers"].toString().contains("Ann Lee") }
        walk.await("the customer's profile") { walk.view(R.id.button_add_to_ticket) != null }
        walk.tap(R.id.button_add_to_ticket)
        walk.await("the profile closed") { walk.view(R.id.button_add_to_ticket) == null }

        // Settings → Printers → add: the editor fills (its spinners' rows); saved, it is listed, and edited to print
        // orders, its kitchen categories offered.
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        walk.tap(R.id.printers_menu)
        walk.await("the printers list") { walk.view(R.id.add_button) != null }
        walk.tap(R.id.add_button)
        walk.await("the printer editor") { walk.view(R.id.edit_printer_name) != null }
        walk.idle(1500)
        walk.type(R.id.edit_printer_name, "Kitchen")
        (walk.view(R.id.edit_printer_model) as Spinner).setSelection(1)
        walk.await("the network connection") { walk.view(R.id.edit_printer_ip_address) != null }
        // Search finds the printer's stand-in (a raw printing port on 127.0.0.3, the StarIO stand-in's search host): picked
        // from the list, it is kept as a network printer with its IP; Print test brings it the test page, and the dialog closes.
        val page = java.io.ByteArrayOutputStream()
        java.net.ServerSocket(9100, 5, java.net.InetAddress.getByName("127.0.0.3")).use { printer ->
            kotlin.concurrent.thread(isDaemon = true) { runCatching { while (true) printer.accept().use { it.getInputStream().copyTo(page) } } }
            System.setProperty("stario.search.hosts", "127.0.0.3")
            walk.tap(R.id.edit_printer_search_ethernet)
            val found = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            walk.await("the printer found") { found.adapter?.count == 1 }
            System.clearProperty("stario.search.hosts")
            found.performItemClick(found.adapter.getView(0, null, found), 0, 0)
            walk.await("its IP address") { (walk.view(R.id.edit_printer_ip_address) as? EditText)?.text.toString() == "127.0.0.3" }
            walk.screenshot("printer")
            walk.tap(R.id.edit_printer_test_print)
            walk.await("the test page at the printer") { page.size() > 1000 && walk.viewWithText(walk.app.getString(R.string.edit_printer_test_printing)) == null }
        }
        walk.tap(R.id.edit_printer_button_save)
        walk.await("Kitchen listed") { walk.view(R.id.edit_printer_name) == null && walk.viewWithText("Kitchen") != null }
        generateSequence(walk.viewWithText("Kitchen")) { it.parent as? View }.first { it.isClickable }.performClick()
        walk.await("the printer editor again") { walk.view(R.id.edit_printer_print_orders) != null }
        walk.idle(1500)
        if (!(walk.view(R.id.edit_printer_print_orders) as CompoundButton).isChecked) walk.tap(R.id.edit_printer_print_orders)
        walk.await("the kitchen categories") { walk.view(R.id.edit_printer_kitchen_categories) != null }
        walk.tap(R.id.edit_printer_kitchen_categories)
        // The kitchen categories to choose from are the back office's printer groups (the stand-in serves none).
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        walk.tap(R.id.edit_printer_button_save)
        walk.await("Kitchen listed again") { walk.view(R.id.edit_printer_name) == null && walk.viewWithText("Kitchen") != null }

        // Settings → Taxes → add: the editor fills (its tax type spinner) and saves; the backend has the tax.
        walk.tap(R.id.back_button)
        walk.await("the settings menu") { walk.view(R.id.taxes_menu) != null }
        walk.tap(R.id.taxes_menu)
        walk.await("the taxes list") { walk.view(R.id.fab) != null }
        walk.tap(R.id.fab)
        walk.await("the tax editor") { walk.view(R.id.name_input) != null }
        walk.idle(1500)
        walk.type(R.id.name_input, "VAT")
        walk.type(R.id.rate_input, "20")
        walk.idle()
        assertEquals("20", (walk.view(R.id.rate_input) as TextView).text.toString()) // the rate as typed
        walk.screenshot("tax")
        walk.tap(R.id.button_confirm)
        walk.await("the tax at the backend") { account()["taxes"].toString().contains("VAT") }
        // The saved tax opens with its rate.
        walk.await("VAT listed") { walk.viewWithText("VAT") != null }
        generateSequence(walk.viewWithText("VAT")) { it.parent as? View }.first { it.isClickable }.performClick()
        walk.await("the tax's rate") { (walk.view(R.id.rate_input) as? TextView)?.text?.toString() == "20" }
        // VAT edited to 12.5 is a new version at the backend (a new id, the same permanentId, the old id gone); the
        // list's row and the editor reopened read 12.5.
        fun vat() = account()["taxes"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject }.single { it["name"].asString == "VAT" }
        val before = vat()
        walk.type(R.id.rate_input, "12.5")
        walk.tap(R.id.button_confirm)
        walk.await("VAT's row reads 12.5") { walk.row("VAT").let { it != null && walk.row("12.5") == it } }
        walk.screenshot("taxes-edited")
        val after = vat()
        assertTrue("$after", after["value"].asLong == 1250000L && after["permanentId"] == before["permanentId"] && after["id"] != before["id"])
        generateSequence(walk.viewWithText("VAT")) { it.parent as? View }.first { it.isClickable }.performClick()
        walk.await("the edited rate") { (walk.view(R.id.rate_input) as? TextView)?.text?.toString() == "12.5" }
        // Apply to items lists the items in the room left above Save (three items' rows pushed it out of the
        // window), a finger on Save taking the editor back; Back and Menu bear their words.
        walk.tapText("Apply to items")
        walk.await("the items to apply VAT to") { listOf("Coffee", "Juice").all { walk.viewWithText(it) != null } }
        walk.idle()
        val save = walk.view(R.id.save_button)!!
        walk.screenshot("tax-applied-items", save.rootView)
        walk.assertWorded("Apply to items", save.rootView)
        walk.row("Coffee")!!.findViewById<View>(R.id.product_switch)!!.performClick()
        walk.finger(save)
        walk.await("the tax editor again") { walk.view(R.id.save_button) == null && walk.view(R.id.rate_input) != null }
        // VAT saved with Coffee applied: at the backend Coffee carries VAT.
        walk.tap(R.id.button_confirm)
        fun coffee() = account()["wares"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject }.single { it["name"].asString == "Coffee" }
        walk.await("Coffee taxed with VAT at the backend") { vat()["id"] in coffee()["taxIds"].asJsonArray }

        // Items → Modifiers → add: with a name typed, the options list binds its add-option row, which opens the option
        // editor.
        walk.openArea(R.id.menuTradeItems, TradeItemsFragment::class.java)
        walk.tap(R.id.tv_trade_items_modifiers)
        walk.await("the modifiers list") { walk.view(R.id.add_modifier_button) != null }
        walk.tap(R.id.add_modifier_button)
        walk.await("the modifier editor") { walk.view(R.id.name_edit) != null }
        walk.idle(1500)
        walk.type(R.id.name_edit, "Milk")
        walk.await("the add-option row") { walk.viewWithText(walk.app.getString(R.string.add_option)) != null }
        walk.screenshot("modifier")
        walk.tapText(walk.app.getString(R.string.add_option))
        walk.await("the option editor's empty option") { views(R.id.edit_name).any { (it as EditText).text.isEmpty() } }
        // Two options typed in the option editor (its own Add option row) and saved come back to the modifier, which
        // is saved: the backend has it with both options, and the modifiers list shows it.
        val editor = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        fun empty() = all(editor).filterIsInstance<EditText>().first { it.id == R.id.edit_name && it.text.isEmpty() }
        empty().setText("Oat")
        all(editor).filterIsInstance<EditText>().first { it.id == R.id.edit_price }.setText("50")
        all(editor).first { it is TextView && it.text.toString() == walk.app.getString(R.string.add_option) }.performClick()
        walk.await("a second empty option") { all(editor).any { it.id == R.id.edit_name && (it as EditText).text.isEmpty() } }
        empty().setText("Soy")
        walk.screenshot("modifier-options", editor)
        all(editor).first { it.id == R.id.save_button }.performClick()
        walk.await("the options on the modifier") { walk.view(R.id.confirm_button) != null && views(R.id.edit_name).size == 2 }
        walk.tap(R.id.confirm_button)
        walk.await("the modifier at the backend") { account()["modifiers"].toString().let { "Milk" in it && "Oat" in it && "Soy" in it } }
        walk.await("Milk listed") { walk.viewWithText("Milk") != null && walk.viewWithText("Oat, Soy") != null }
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
        val state = synchronized(backend) { backend.javaClass.getDeclaredMethod("save").apply { isAccessible = true }.invoke(backend) as String }
        return JsonParser.parseString(state).asJsonObject["accounts"].asJsonObject.entrySet().single().value.asJsonObject
    }

    private fun dialogView(id: Int): View =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOf { it.window?.decorView?.findViewById<View>(id) }

    private fun <T : View> shown(type: Class<T>): T? = all(walk.activity!!.window.decorView).filterIsInstance(type).firstOrNull { it.isShown }

    /** The shown views with [id], in the window and in showing dialogs (the option editor is one). */
    private fun views(id: Int): List<View> = (listOf(walk.activity!!.window.decorView) + ShadowDialog.getShownDialogs()
        .filter { it.isShowing }.mapNotNull { it.window?.decorView }).flatMap(::all).filter { it.id == id && it.isShown }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
}
