package com.valsalia

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.settings.activity.SettingsFragment
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragment
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode

/**
 * What a back office sets up before the start (stubs/backoffice-example.json: two outlets, three POS, employees with
 * PINs, the time clock, payment types of each method, Valsalia Payments) reaches the app through the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BackOfficeWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            UserWalk.startBackend(File("../stubs/backoffice-example.json"))
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = UserWalk.stopBackend()
    }

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @Test
    fun aSecondOutletsPosAnEmployeesClockInAndThePaymentSettingsComeFromTheBackOffice() {
        val walk = UserWalk()
        // The device is a phone with NFC, switched on (Tap to Pay rests on it).
        shadowOf(walk.app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(walk.app)).setEnabled(true)
        walk.start()
        walk.await("the login's first screen") { walk.view(R.id.sign_in_button) != null }
        walk.tap(R.id.sign_in_button)
        walk.await("the sign-in form") { walk.view(R.id.email_field) != null }
        walk.type(R.id.email_field, "owner@example.com")
        walk.type(R.id.password_field, "secret123")
        walk.tap(R.id.submit_button)
        // The second outlet and its second POS, chosen from the spinners' lists.
        walk.await("the outlets") { walk.view(R.id.outlet_spinner) != null }
        walk.tap(R.id.outlet_spinner)
        walk.await("the outlet list") { shown("Station Kiosk") != null }
        walk.screenshot("backoffice-outlets")
        walk.pick("backoffice-outlet-list", "Station Kiosk") // its words read on their rows (they were grey on grey)
        walk.tap(R.id.confirm_button)
        walk.await("the POS of the second outlet") { walk.view(R.id.cash_register_spinner) != null }
        walk.tap(R.id.cash_register_spinner)
        walk.await("the POS list") { shown("Kiosk tablet") != null }
        walk.pick("backoffice-pos-list", "Kiosk tablet")
        walk.tap(R.id.enter_button)
        // Employees have PINs: the PIN panel. The cashier clocks in and out on its time clock, then signs in.
        for (clock in listOf(R.id.button_clock_in, R.id.button_clock_out)) {
            walk.await("the PIN panel") { walk.view(R.id.button_time_clock) != null }
            walk.tap(R.id.button_time_clock)
            pin(walk, "2222", indicators = R.id.pin_indicators)
            walk.await("the clock-in/out button") { walk.view(clock)?.isEnabled == true }
            walk.tap(clock)
            walk.await("the clock event's details") { walk.screens().contains("TimeClockingDetailsFragment[") }
            // They name the employee who clocked.
            val said = walk.app.getString(if (clock == R.id.button_clock_in) R.string.clockInTitle else R.string.clockOutTitle, "Carl")
            walk.await("\"$said\"") { walk.viewWithText(said) != null }
            walk.screenshot("backoffice-clocked-${if (clock == R.id.button_clock_in) "in" else "out"}")
            walk.assertWorded("the clock event's details", walk.view(R.id.dialogImage)!!.rootView) // its Back
            walk.tap(R.id.dialogImage)
        }
        pin(walk, "2222")
        walk.await("the sale screen") { walk.area() != null }
        // Settings needs a permission the cashier lacks: the manager-PIN dialog refuses the cashier's PIN, takes the owner's.
        val drawer = walk.activity!!.findViewById<NavigationView>(R.id.navigation)!!
        drawer.menu.performIdentifierAction(R.id.menuSettings, 0)
        walk.await("the manager-PIN dialog") { walk.view(R.id.error_text) != null }
        // Delete's grey lies in line with the keys' bodies and is as tall (it filled the row's 48 dp).
        val (key, delete) = listOf(R.id.digit0, R.id.delete_button).map { walk.view(it)!! }
        fun top(v: View) = IntArray(2).also(v::getLocationOnScreen)[1]
        (key as MaterialButton).let { assertEquals(listOf(top(it) + it.insetTop, it.height - it.insetTop - it.insetBottom), listOf(top(delete), delete.height)) }
        var refused = false // the dialog says so for 800 ms
        (walk.view(R.id.error_text) as TextView).doAfterTextChanged { refused = refused || "$it" == walk.app.getString(R.string.wrong_pin) }
        pin(walk, "2222", R.id.digit0, R.id.pin_indicator)
        assertEquals("the manager-PIN dialog's four digits typed", "●●●●", dots(walk, R.id.pin_indicator))
        walk.await("the wrong PIN") { refused }
        pin(walk, "1111", R.id.digit0)
        walk.await("the settings") { walk.area() is SettingsFragment && walk.view(R.id.digit0) == null }
        // Switch employee: the drawer's logout brings the PIN panel back, where the owner signs in.
        drawer.getHeaderView(0).findViewById<View>(R.id.logout_button)!!.performClick()
        pin(walk, "1111")
        walk.await("the PIN panel closing") { walk.view(R.id.button0) == null }
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        // (the area's own copy of the menu layout keeps hidden entries of the same ids: found by their words)
        walk.await("the Payment types, Valsalia Payments and Tap to Pay entries") {
            listOf("Payment types", "Valsalia Payments", "Tap to Pay").all { walk.viewWithText(it) != null }
        }
        walk.screenshot("backoffice-settings")
        // Valsalia Payments: the integrated account pairs its internet reader by the code the reader shows.
        entry(walk, "Valsalia Payments")
        walk.await("the Valsalia Payments screen") { walk.view(R.id.integration_layout_integrate_button) != null }
        walk.tap(R.id.integration_layout_integrate_button)
        walk.await("the new terminal's form") { walk.view(R.id.primaryEditText) != null }
        walk.type(R.id.primaryEditText, "apple-river-sun")
        // (the form's Send, which no code wires, is not shown)
        assertTrue(walk.view(R.id.sendButton) == null && walk.view(R.id.actionButton) != null)
        walk.screenshot("backoffice-valsalia-terminal-form")
        walk.tap(R.id.actionButton)
        walk.await("the paired reader") { walk.view(R.id.headerButton)?.isEnabled == true && walk.account().toString().contains("\"terminal\":") }
        walk.tap(R.id.okButton)
        walk.await("the reader on the Valsalia Payments screen") {
            !walk.screens().contains("EditValsaliaTerminalFragment[") && walk.texts().any { it.contains("WSC-0001") }
        }
        walk.screenshot("backoffice-valsalia-payments")
        // Disconnect, Cancel and Delete show only while the reader is selected (long press).
        assertTrue(listOf(R.id.disconnect_button, R.id.left_quantity_button, R.id.right_quantity_button).all { walk.view(it) == null })
        walk.view(R.id.terminal_card)!!.performLongClick()
        walk.await("the selection") { walk.view(R.id.disconnect_button) != null && walk.view(R.id.left_quantity_button) != null }
        walk.screenshot("backoffice-valsalia-payments-selected")
        // Deleted (Delete, confirmed), the account stays integrated: a terminal can be added again, and the card goes.
        walk.tap(R.id.right_quantity_button)
        walk.await("the delete confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        walk.await("Add terminal again") { walk.view(R.id.integration_layout_integrate_button) != null && !walk.account().toString().contains("\"terminal\":") }
        assertTrue(walk.texts().none { it.contains("WSC-0001") })
        // Tap to Pay: enabling it checks this device, which has no Google Play services; Google's dialog says so.
        entry(walk, "Tap to Pay")
        walk.await("the Tap to Pay screen") { walk.view(R.id.buttonAddOfferSingle) != null }
        walk.screenshot("backoffice-tap-to-pay")
        // No toolbar Confirm; the terms line is a sentence with its link.
        val terms = (walk.view(R.id.buttonOpenCash) as TextView).text as Spanned
        assertTrue(walk.view(R.id.confirm_button) == null && terms.getSpans(0, terms.length, ClickableSpan::class.java).size == 1)
        walk.tap(R.id.buttonAddOfferSingle)
        walk.await("Google Play services' dialog") { walk.texts().any { it.contains("Google Play services") } }
        walk.screenshot("backoffice-tap-to-pay-check", ShadowDialog.getLatestDialog().window!!.decorView)
        // Saudi e-invoicing: an OTP from the tax authority onboards this device, and its certificate shows.
        entry(walk, "Saudi e-invoicing")
        walk.await("the OTP field") { walk.view(R.id.otp_input_view) != null }
        // Each field of the OTP form says what it takes (no empty, unlabelled field under the OTP's).
        assertTrue(listOf(R.id.otp_input_view, R.id.otp_submit_view).mapNotNull(walk::view).filterIsInstance<EditText>().all { !it.hint.isNullOrBlank() })
        walk.type(R.id.otp_input_view, "123456")
        walk.screenshot("backoffice-saudi-otp")
        walk.tap(R.id.save_button)
        walk.await("the onboarding's success") { ShadowDialog.getLatestDialog()?.isShowing == true && walk.view(R.id.otp_input_view) != null }
        ShadowDialog.getLatestDialog().dismiss()
        walk.await("the certificate") { walk.view(R.id.certificate_name_view) != null }
        walk.screenshot("backoffice-saudi-certificate")
        assertTrue(walk.view(R.id.otp_input_view) == null && walk.view(R.id.save_button) == null)
        // Printers: the kitchen printer shows the back office's kitchen category and keeps it when saved.
        entry(walk, "Printers")
        walk.await("the kitchen printer") { walk.viewWithText("Kitchen printer") != null }
        generateSequence(walk.viewWithText("Kitchen printer")) { it.parent as? View }.first { it.isClickable }.performClick()
        walk.await("its kitchen category") { (walk.view(R.id.edit_printer_kitchen_categories) as? TextView)?.text == "Categories: 1 selected" }
        walk.tap(R.id.edit_printer_button_save)
        walk.await("the printer saved") { walk.view(R.id.edit_printer_name) == null }
        assertTrue(walk.account()["printers"].toString().contains("\"kitchenGroups\":[60]"))
        // The acquiring types: PayGate, PosLink (its terminals through the API) and the card reader (ZALSAVEL); the PosLink
        // and PayGate rows open their setups.
        for ((type, setup) in listOf("PosLink" to "PosLinkConfigurationFeatureFragment[", "PayGate" to "SettingsPayGateViewFragment[")) {
            // (the PosLink setup is a dialog over the list)
            if (paymentTypes(walk) == null) entry(walk, "Payment types") else ShadowDialog.getShownDialogs().toList().forEach { it.dismiss() }
            val types = walk.await("the payment types") { paymentTypes(walk) != null }.let { paymentTypes(walk)!! }
            // (the list has its height: its rows are laid out and shown)
            walk.await("the $type row shown") { walk.viewWithText(type) != null }
            val rows = (0 until types.itemCount).map { position ->
                types.createViewHolder(walk.activity!!.window.decorView as ViewGroup, 0).also { types.bindViewHolder(it, position) }
            }
            val names = rows.map { "${it.itemView.findViewById<TextView>(R.id.item_title)?.text} ${it.itemView.findViewById<TextView>(R.id.item_subtitle)?.text}" }
            println("Payment types listed: $names")
            assertEquals(3, rows.size)
            rows[names.indexOfFirst { it.contains(type, ignoreCase = true) }].itemView.performClick()
            walk.await("the $type setup") { walk.screens().contains(setup) }
            // PosLink's list lays out both of the store's terminals, each row whole in its height.
            if (type == "PosLink") walk.await("both terminals") {
                (walk.view(R.id.terminals_list) as? RecyclerView)?.let { list -> list.childCount == 2 && list.getChildAt(1).bottom <= list.height } == true
            }
            walk.screenshot("backoffice-${type.lowercase()}", ShadowDialog.getShownDialogs().lastOrNull()?.window?.decorView ?: walk.activity!!.window.decorView)
        }
    }

    /**
     * Back to the settings menu and into its [entry]: a screen's own close control (Valsalia Payments, Tap to Pay, Saudi
     * e-invoicing, printers), else the back key (which may leave the settings: the drawer opens them again).
     */
    private fun entry(walk: UserWalk, entry: String) {
        ShadowDialog.getShownDialogs().toList().forEach { it.dismiss() }
        repeat(3) {
            if (walk.viewWithText(entry) != null) return@repeat
            listOf(R.id.close_button, R.id.actionImageLeft, R.id.cancel_view, R.id.back_button).firstOrNull { walk.view(it) != null }?.let(walk::tap)
                ?: walk.activity!!.onBackPressed()
            walk.idle(500)
            if (walk.area() !is SettingsFragment) walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        }
        walk.await("the settings entry $entry") { walk.viewWithText(entry) != null }
        walk.tapText(entry)
    }

    /** The payment-types screen's list, once it has its rows. */
    private fun paymentTypes(walk: UserWalk): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        val screen = walk.area()?.let { generateSequence(listOf(it)) { f -> f.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten() }
            ?.firstOrNull { it is SettingsPaymentTypesFragment } ?: return null
        @Suppress("UNCHECKED_CAST")
        return (screen.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)
            ?.takeIf { it.itemCount > 0 }
    }

    /**
     * Types a PIN on the keypad whose keys for the digits 0 to 9 follow [zero] (the PIN panel's or the manager-PIN dialog's);
     * Before each key its [indicators] show the digits typed so far as dots, the others as rings.
     */
    private fun pin(walk: UserWalk, digits: String, zero: Int = R.id.button0, indicators: Int = 0) = digits.forEachIndexed { i, it ->
        if (indicators != 0) assertEquals("$i digits typed", "●".repeat(i) + "○".repeat(4 - i), dots(walk, indicators))
        if (indicators != 0 && i == 2) walk.screenshot("backoffice-pin-${walk.app.resources.getResourceEntryName(zero)}", walk.view(indicators)!!.rootView)
        val key = walk.app.resources.getIdentifier("${walk.app.resources.getResourceEntryName(zero).dropLast(1)}$it", "id", walk.app.packageName)
        walk.await("the PIN key $it") { walk.view(key)?.isEnabled == true }
        walk.tap(key)
        walk.idle(200)
    }

    /** The PIN indicators [id] as drawn: ● a filled dot, ○ a ring (empty inside), ■ one that touches its neighbour. */
    private fun dots(walk: UserWalk, id: Int): String {
        val row = walk.view(id) as ViewGroup
        val drawn = android.graphics.Bitmap.createBitmap(row.width, row.height, android.graphics.Bitmap.Config.ARGB_8888).also { row.draw(android.graphics.Canvas(it)) }
        return (0 until row.childCount).map(row::getChildAt).joinToString("") { v ->
            val ink = (v.left until v.right).map { android.graphics.Color.alpha(drawn.getPixel(it, (v.top + v.bottom) / 2)) > 0 }
            val runs = ink.indices.count { ink[it] && (it == 0 || !ink[it - 1]) }
            if (ink.first() || ink.last()) "■" else if (runs == 1) "●" else if (runs == 2) "○" else "?"
        }
    }

    /** A shown view reading [text] in any window, popup windows among them. */
    private fun shown(text: String): View? {
        @Suppress("UNCHECKED_CAST")
        val roots = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return roots.firstNotNullOfOrNull(::find)?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull(View::isClickable) ?: it }
    }
}
