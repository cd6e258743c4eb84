package com.valsalia

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonArray
import com.torlatro.sdk.SdkProcessState
import com.torlatro.sdk.TorlatroSDKImpl
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment
import com.valsalia.presentantion.belrorio.refund.RefundMainFragment
import com.valsalia.presentantion.sale.payment.ApiBasedOperationFragment
import com.valsalia.presentantion.sale.payment.PaymentFinishedFragment
import com.valsalia.presentantion.sale.payment.PaymentFragment
import com.valsalia.presentantion.sale.payment.RedeemCodeFragment
import com.valsalia.presentantion.sale.payment.TransactionStatusFragment
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentFragment
import com.valsalia.presentantion.sale.payment.split.SplitPaymentFragment
import android.net.ConnectivityManager
import com.stripe.stripeterminal.Terminal
import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.PaymentIntentStatus
import android.net.NetworkCapabilities
import com.torlatro.sdk.ui.TorlatroActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.graphics.Rect
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.Manifest
import android.location.LocationManager
import com.valsalia.presentantion.sale.payment.tips.AddTipFragment
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.settings.activity.SettingsFragment
import android.widget.CheckBox
import android.widget.EditText
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowView

/**
 * Charging from the start on a phone: a shift opened, items scanned, Charge shows the payment screen with
 * the receipt's total and the cash amount; its close button goes back to the sale; cash pays it, the finished screen
 * shows the change, and a new sale starts. The back office's example state (stubs/backoffice-example.json) has a
 * payment type of each method: split payment is walked with its owner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChargeWalkTest {

    @Before
    fun startBackend() = UserWalk.startBackend(File.createTempFile("office", ".json").apply {
        // Not a Saudi owner: a Saudi sale is charged only once its items' taxes are set; a SumUp account connected.
        writeText(File("../stubs/backoffice-example.json").readText().replace(""", "taxationScheme": "SA"""", "")
            .replace(""""rewardCodes"""", """"sumUp": {"merchantCode": "MC-1", "currency": "GBP"}, "rewardCodes""""))
    })

    @After
    fun stopBackend() = UserWalk.stopBackend()

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @After
    fun stopDrawingFrames() = ShadowView.setUseRealDrawTraversals(false)

    private val walk = UserWalk()

    @Test
    fun chargeAndPayCash() {
        walk.signIn {
            walk.office("syncPriceList", """"added":[{"name":"Cake","salePrice":340,"barcode":"4017"},{"name":"Tea","salePrice":150,"barcode":"4018"}]""")
        }
        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        walk.screen(OpenShiftFragment::class.java).requireView().findViewById<View>(R.id.open_button)!!.performClick()
        walk.await("the opened shift") { walk.account()["shifts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        listOf("4017", "4017", "4018").forEach { walk.scan(it); walk.idle(300) }
        walk.await("£8.30 to charge") { walk.texts().contains("8.30") }
        walk.screenshot("charge-sale")
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        // The payment screen: the total and, in the cash field, the same amount (no rounding rule on the cash type).
        walk.await("the total and the cash amount") { walk.texts().count { it == "£8.30" } == 2 }
        walk.screenshot("charge-payment")
        whole("Close" to listOf(walk.view(R.id.close_button)), "Charge" to listOf(walk.viewWithText("Charge")),
            "£10.00" to listOf(walk.viewWithText("£10.00")), "Card" to listOf(walk.viewWithText("Card")),
            "Split" to listOf(walk.view(R.id.split_button)))
        // Its close button goes back to the sale, whose Charge opens it again.
        // (tapped again until it closes: the screen takes it once its payment types have loaded, which may come after the total)
        walk.await("the sale again") { if ("PaymentFeatureFragment" in walk.screens()) walk.view(R.id.close_button)?.performClick()
            "PaymentFeatureFragment" !in walk.screens() && walk.view(R.id.charge_button) != null }
        walk.tap(R.id.charge_button)
        walk.await("the payment screen again") { walk.texts().count { it == "£8.30" } == 2 }
        // The first quick-cash button pays £10.00 in cash: the finished screen shows the change; the receipt is e-mailed.
        walk.tapText("£10.00")
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("the change") { walk.texts().containsAll(listOf("£8.30", "£1.70")) }
        walk.screenshot("charge-finished")
        // Only the wired controls show: no print button without a printer, and never the two unwired ones.
        whole("Send" to listOf(walk.view(R.id.send_button)), "Done" to listOf(walk.view(R.id.done_button)))
        assertTrue(listOf(R.id.print_button, R.id.print_receipt_view_button2).all { walk.view(it) == null })
        assertEquals("Email receipt", (walk.view(R.id.email_input) as EditText).hint.toString()) // the field says what it takes
        walk.type(R.id.email_input, "ann@example.com")
        walk.tap(R.id.send_button)
        // Done once the screen says the receipt will be sent (the e-mail is saved on the sale that was paid).
        walk.await("the e-mail taken, Done") { walk.view(R.id.email_sent)?.isShown == true && walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        // The sale screen again with an empty receipt (the grid still names Cake).
        walk.await("a new sale") { walk.view(R.id.charge_button) != null && "£8.30" !in walk.texts() }
        walk.await("the receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        val receipt = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().single().value.asJsonObject
        assertEquals(listOf(830L, 1000L, 170L), listOf(receipt["amountTotal"].asLong, receipt["amountCash"].asLong, receipt["amountChange"].asLong))
        assertTrue(walk.account()["sentEmails"].toString(), "ann@example.com" in walk.account()["sentEmails"].toString())
        // A second sale's Charge starts from the payment screen.
        walk.scan("4018")
        walk.await("£1.50 to charge") { walk.texts().contains("1.50") }
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        walk.await("the second total") { walk.texts().count { it == "£1.50" } == 2 }
        // Cash typed below the total, or the field emptied, can't be charged (Charge and the cash row off, a tap pays
        // nothing); the exact amount typed is charged with no change.
        fun cash(id: Int) = walk.screen(PaymentFragment::class.java).requireView().findViewById<View>(R.id.cash_payment)!!.findViewById<View>(id)!!
        // The cash row's word reads on its ground (the method's grey art), on and off.
        fun ground(name: String) = ground(name, cash(R.id.method_background))
        walk.await("the cash row on") { cash(R.id.row_click_area).isEnabled }
        assertTrue("the cash row's word hardly shows", contrast((cash(R.id.method_name) as TextView).currentTextColor, ground("charge-cash-row")) >= 4.5f)
        for (short in listOf("1.00", "")) {
            (cash(R.id.amount_input) as EditText).setText(short)
            walk.await("Charge off at '$short'") { listOf(R.id.button, R.id.row_click_area).none { cash(it).isEnabled } }
            assertTrue("the cash row's word hardly shows when off", contrast((cash(R.id.method_name) as TextView).currentTextColor, ground("charge-cash-row-off")) >= 3f)
            cash(R.id.button).performClick()
            if (short != "") walk.screenshot("charge-cash-short")
        }
        walk.idle()
        assertTrue(walk.screens(), "PaymentFinishedFragment" !in walk.screens())
        (cash(R.id.amount_input) as EditText).setText("1.50")
        walk.await("Charge on") { cash(R.id.button).isEnabled }
        cash(R.id.button).performClick()
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("no change") { walk.texts().contains("£0.00") }
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.await("the sale again") { "PaymentFeatureFragment" !in walk.screens() }
        // Both receipts name the outlet's receipt language; the second, given no e-mail, is mailed to no one.
        walk.await("the second receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 2 }
        assertEquals(listOf("eng", "eng"), walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject["lang"].asString })
        assertEquals(listOf("ann@example.com"), walk.account()["sentEmails"].asJsonArray.mapNotNull { it.asJsonObject["email"]?.asString })
        val exact = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject }.single { it["amountTotal"].asLong == 150L }
        assertEquals(listOf(150L, 0L), listOf(exact["amountCash"].asLong, exact["amountChange"].asLong))
    }

    /**
     * Tips: the payment app's type takes tips with presets of 10, 15 and 20 %: Charge with it opens the tips screen
     * with the presets' amounts, its Custom tip opens the amount field and Back closes it; a preset's tip goes with the
     * sale to the payment app (installed, its account connected), which declines it; the tips screen's retry launches it once, and its approval ends the sale with the tip in the
     * receipt at the backend. A second sale's tip is typed in the custom tip's field and charged with the total.
     */
    @Test
    fun tipOnThePaymentApp() {
        UserWalk.stopBackend()
        UserWalk.startBackend(File.createTempFile("office", ".json").apply {
            writeText(File("../stubs/backoffice-example.json").readText().replace(""", "taxationScheme": "SA"""", "")
                .replace(""""name": "Payment app"""", """"name": "Payment app", "useTips": true, "useCustomTips": true, "tipsPreset": [1000, 1500, 2000]""")
                .replace(""""rewardCodes"""", """"sumUp": {"merchantCode": "MC-1", "currency": "GBP"}, "rewardCodes""""))
        })
        val payApp = Intent("com.fenvevo.payment", Uri.parse("sumupmerchant://pay/1.0"))
        shadowOf(walk.app.packageManager).addResolveInfoForIntent(payApp, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "pay.app"; name = "Pay" } })
        chargeAsTheBackOffice()
        generateSequence(walk.viewWithText("Payment app")) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.row_click_area) }.performClick()
        walk.screen(AddTipFragment::class.java)
        // 10, 15 and 20 % of £8.30, rounded half up, each after its percentage.
        val presets = listOf("10% (\u200E£0.83)", "15% (\u200E£1.25)", "20% (\u200E£1.66)")
        walk.await("the presets") { presets.all { tip -> walk.texts().any { it.endsWith(tip) } } }
        // Each preset shows once, on its own row with its Tip button.
        assertEquals(listOf(1, 1, 1), presets.map { tip -> walk.texts().count { it.contains(tip.substringAfter('(').dropLast(1)) } })
        walk.screenshot("charge-tips")
        whole("Back" to listOf(walk.view(R.id.button_back)), "Tip" to (walk.view(R.id.list_tip_presets) as RecyclerView).let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.tip_button) } },
            "Custom tip" to listOf(walk.view(R.id.button_custom_tip)), "No tip" to listOf(walk.view(R.id.button_no_tip)))
        walk.tapText("Custom tip")
        walk.await("the custom tip's field") { walk.view(R.id.input_tip_amount) != null && walk.viewWithText("No tip") == null }
        walk.tapText("Back")
        walk.await("the presets again") { walk.viewWithText("No tip") != null }
        (walk.viewWithText(walk.texts().first { it.endsWith(presets[1]) })!!.parent as View).findViewById<View>(R.id.tip_button)!!.performClick()
        walk.screen(TransactionStatusFragment::class.java)
        walk.await("the payment app asked for £9.55") { shadowOf(walk.activity).nextStartedActivityForResult?.intent?.extras?.get("total")?.toString() == "9.55" }
        // Declined by the payment app: the tips screen again, whose retry launches the app once.
        shadowOf(walk.activity).receiveResult(payApp, android.app.Activity.RESULT_OK, Intent().putExtra("smp-result-code", 2))
        walk.await("the presets again") { "TransactionStatusFragment" !in walk.screens() && walk.texts().any { it.endsWith(presets[1]) } }
        (walk.viewWithText(walk.texts().first { it.endsWith(presets[1]) })!!.parent as View).findViewById<View>(R.id.tip_button)!!.performClick()
        walk.await("the payment app asked again") { shadowOf(walk.activity).nextStartedActivityForResult?.intent?.extras?.get("total")?.toString() == "9.55" }
        walk.idle(1000)
        // (the launcher's start of the sign-in, kept in the same list, may still be there: only the app's launches count)
        assertEquals(0, generateSequence { shadowOf(walk.activity).nextStartedActivityForResult }.count { it.intent.action == payApp.action })
        shadowOf(walk.activity).receiveResult(payApp, android.app.Activity.RESULT_OK, Intent().putExtra("smp-result-code", 1).putExtra("smp-tx-code", "TX-1"))
        // Approved, and the payment looked up at the backend: the sale finishes with no error shown.
        walk.screen(PaymentFinishedFragment::class.java)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        walk.await("the total with the tip") { walk.texts().containsAll(listOf("£9.55", "(£8.30 + £1.25 tips)")) }
        walk.screenshot("charge-tips-finished")
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.await("the receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        val receipt = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().single().value.asJsonObject
        assertEquals(listOf(830L, 125L, 125L), listOf(receipt["amountTotal"].asLong, receipt["amountTips"].asLong,
            receipt["payments"].asJsonArray.single().asJsonObject["paymentAmountTips"].asLong))
        // A second sale's tip typed in the custom tip's field: its Charge asks the payment app for the total and the tip.
        walk.scan("4018")
        walk.await("£1.50 to charge") { walk.texts().contains("1.50") }
        walk.tap(R.id.charge_button)
        walk.await("the payment types") { walk.texts().containsAll(listOf("£1.50", "Payment app")) }
        generateSequence(walk.viewWithText("Payment app")) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.row_click_area) }.performClick()
        walk.await("Custom tip") { walk.viewWithText("Custom tip") != null }
        walk.tapText("Custom tip")
        walk.await("the custom tip's field") { walk.view(R.id.input_tip_amount)?.isShown == true }
        walk.type(R.id.input_tip_amount, "0.50")
        walk.await("the total with the typed tip") { walk.texts().containsAll(listOf("2.00", "(£1.50 + £0.50 tip)")) }
        walk.screenshot("charge-tips-custom")
        walk.tapText("Charge")
        walk.await("the payment app asked for £2.00") { shadowOf(walk.activity).peekNextStartedActivityForResult()?.intent?.extras?.get("total")?.toString() == "2.00" }
        shadowOf(walk.activity).receiveResult(payApp, android.app.Activity.RESULT_OK, Intent().putExtra("smp-result-code", 1).putExtra("smp-tx-code", "TX-2"))
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.await("the second receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 2 }
        val tipped = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject }.single { it["amountTotal"].asLong == 150L }
        assertEquals(50L, tipped["amountTips"].asLong)
    }

    /**
     * Valsalia Payments: the back office paired its internet reader, and its type charges through the Valsalia
     * payment system and the card-reader SDK's stand-in. With the reader off this network, the status screen says it
     * was not found and its button goes back to the payment screen; with the reader online, the reader takes the card
     * and the sale is finished, its one payment intent taken and at the backend under the payment intent's id.
     */
    @Test
    fun valsaliaPaymentsReader() {
        UserWalk.stopBackend()
        UserWalk.startBackend(File.createTempFile("office", ".json").apply {
            writeText(File("../stubs/backoffice-example.json").readText().replace(""", "taxationScheme": "SA"""", "")
                .replace(""""readers": [""", """"terminal": {"id": "tmr_1", "terminalType": "INTERNET", "model": "T710", "serialNumber": "WSC-0001"}, "readers": [""")
                .replace(""""name": "Voucher"}""", """"name": "Voucher"}, {"id": 57, "method": "VALSALIA_PAYMENT", "name": "Valsalia Payments"}"""))
        })
        shadowOf(walk.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(walk.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        chargeAsTheBackOffice()
        fun pay() = generateSequence(walk.viewWithText("Valsalia Payments")) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.row_click_area) }.performClick()
        pay()
        walk.screen(TransactionStatusFragment::class.java)
        walk.await("the reader not found") { walk.texts().contains(walk.app.getString(R.string.reader_not_found_message)) }
        walk.screenshot("charge-valsalia-no-reader")
        walk.tap(R.id.action_button)
        walk.await("the payment screen again") { "TransactionStatusFragment" !in walk.screens() && walk.viewWithText("Valsalia Payments") != null }
        System.setProperty("stripeterminal.internet.readers", "STRIPE_S710:WSC-0001")
        try {
            pay()
            walk.screen(PaymentFinishedFragment::class.java)
            walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
            walk.tap(R.id.done_button)
            walk.awaitSent("the receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        } finally {
            System.clearProperty("stripeterminal.internet.readers")
        }
        // One payment taken (the closed not-found screen runs no second one) and one receipt.
        val intents = Terminal::class.java.getDeclaredField("intents").apply { isAccessible = true }.get(Terminal.getInstance()) as Map<*, *>
        assertEquals(intents.toString(), 1, intents.values.count { (it as PaymentIntent).status == PaymentIntentStatus.SUCCEEDED })
        walk.idle(1000)
        val payment = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().single().value.asJsonObject["payments"].asJsonArray.single().asJsonObject
        assertEquals(830L, payment["paymentAmount"].asLong)
        assertTrue(payment.toString(), payment.toString().contains("\"pi_"))
    }

    /**
     * Valsalia Payments with a Bluetooth reader: the back office paired an M2 reader that has an update
     * to install (the setting of the Stripe Terminal stand-in); Bluetooth on and its permissions granted, the app connects
     * the reader as it starts, and the sale screen offers the optional update, whose Install update installs it through
     * the SDK, the reader staying connected.
     */
    @Test
    fun valsaliaBluetoothReaderUpdate() {
        UserWalk.stopBackend()
        UserWalk.startBackend(File.createTempFile("office", ".json").apply {
            writeText(File("../stubs/backoffice-example.json").readText().replace(""", "taxationScheme": "SA"""", "")
                .replace(""""readers": [""", """"terminal": {"id": "tmr_2", "terminalType": "BLUETOOTH", "model": "M2", "serialNumber": "STRM2-0001"}, "readers": ["""))
        })
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(walk.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION)
        System.setProperty("stripeterminal.bluetooth.readers", "STRIPE_M2:STRM2-0001:2.01.00.12")
        try {
            signInAsTheOwner()
            walk.await("the reader's optional update offered") { walk.viewWithText("Install update") != null }
            walk.screenshot("charge-valsalia-bluetooth-update", ShadowDialog.getLatestDialog().window!!.decorView)
            walk.tapText("Install update")
            walk.await("the update installed") { walk.texts().contains(walk.app.getString(R.string.noticeMessage)) }
            assertEquals("STRM2-0001", com.stripe.stripeterminal.Terminal.getInstance().connectedReader?.serialNumber)
        } finally {
            System.clearProperty("stripeterminal.bluetooth.readers")
        }
    }

    /**
     * Valsalia Payments: Settings → Valsalia Payments → Add terminal, model M2, Search pairs the one
     * Bluetooth reader in range (no list to pick from), or the one picked from the list of two; the form offers its
     * update, installed through the SDK; Save lists the reader and the backend holds its serial number.
     */
    @Test
    fun valsaliaBluetoothReaderPairedInSettings() = pairABluetoothReaderInSettings("STRIPE_M2:STRM2-0101:2.01.00.12", null)

    @Test
    fun valsaliaBluetoothReaderPickedInSettings() =
        pairABluetoothReaderInSettings("STRIPE_M2:STRM2-0201,STRIPE_M2:STRM2-0202:2.01.00.12", "STRM2-0202")

    /** Pairs the Bluetooth reader of [readers] (the stand-in's setting) in range, or the one [picked] from the list. */
    private fun pairABluetoothReaderInSettings(readers: String, picked: String?) {
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(walk.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(walk.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        System.setProperty("stripeterminal.bluetooth.readers", readers)
        val serial = picked ?: readers.split(':')[1]
        val case = if (picked == null) "one" else "picked"
        try {
            signInAsTheOwner()
            walk.await("the sale") { walk.area() is SaleFragment }
            walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
            walk.await("Valsalia Payments") { walk.viewWithText("Valsalia Payments") != null }
            walk.tapText("Valsalia Payments")
            walk.await("Add terminal") { walk.view(R.id.integration_layout_integrate_button) != null }
            walk.tap(R.id.integration_layout_integrate_button)
            walk.await("the form's models") { walk.viewWithText("Smart Reader S710") != null }
            walk.tap(R.id.spinner)
            walk.await("the model list") { walk.shown("Mobile Reader M2") != null }
            // The model's name reads on one line (the list was as narrow as the spinner's 111 dp).
            assertEquals(1, walk.shown("Mobile Reader M2")!!.findViewById<TextView>(R.id.value_text)!!.lineCount)
            walk.pick("charge-reader-models", "Mobile Reader M2") // read on their rows
            walk.await("the M2 chosen") { walk.viewWithText("Mobile Reader M2") != null && walk.shown("Smart Reader S710") == null }
            walk.screenshot("charge-valsalia-bluetooth-$case-form")
            // (the form's title, New terminal, heads it)
            assertTrue(walk.view(R.id.titleMessageTextView)!!.bottom <= walk.view(R.id.spinner)!!.top)
            walk.tap(R.id.actionButton)
            if (picked != null) {
                walk.await("the readers found") { walk.texts().any { it.contains(picked) } }
                val list = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
                walk.screenshot("charge-valsalia-bluetooth-$case-readers", list.window!!.decorView)
                generateSequence(walk.viewWithText(walk.texts().first { it.contains(picked) })) { it.parent as? View }.first { it.isClickable }.performClick()
                walk.idle()
                list.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick()
            }
            walk.await("the paired reader's update offered") { walk.viewWithText("Install update") != null }
            walk.screenshot("charge-valsalia-bluetooth-$case-paired-update", ShadowDialog.getLatestDialog().window!!.decorView)
            assertEquals(serial, Terminal.getInstance().connectedReader?.serialNumber)
            walk.tapText("Install update")
            val installed = Terminal::class.java.getDeclaredField("installed").apply { isAccessible = true }.get(Terminal.getInstance()) as Map<*, *>
            walk.await("the update installed") { installed[serial] == "2.01.00.12" && ShadowDialog.getShownDialogs().none { it.isShowing } }
            walk.screenshot("charge-valsalia-bluetooth-$case-updated")
            walk.tap(R.id.okButton)
            walk.await("the reader listed") {
                !walk.screens().contains("EditValsaliaTerminalFragment[") && walk.texts().any { it.contains(serial) }
            }
            walk.screenshot("charge-valsalia-bluetooth-$case-listed")
            val terminal = walk.account()["settings"].asJsonObject["valsaliaPayment"].asJsonObject["terminal"].asJsonObject
            assertEquals("BLUETOOTH $serial", "${terminal["terminalType"].asString} ${terminal["serialNumber"].asString}")
        } finally {
            System.clearProperty("stripeterminal.bluetooth.readers")
        }
    }

    /**
     * The back office's owner signs in (the first outlet, PIN 1111), opens a shift, scans two Cakes and a Tea
     * and charges £8.30: the payment screen lists every payment type of the back office.
     */
    private fun chargeAsTheBackOffice() {
        walk.office("syncPriceList", """"added":[{"name":"Cake","salePrice":340,"barcode":"4017"},{"name":"Tea","salePrice":150,"barcode":"4018"}]""", "owner@example.com")
        signInAsTheOwner()
        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        walk.screen(OpenShiftFragment::class.java).requireView().findViewById<View>(R.id.open_button)!!.performClick()
        listOf("4017", "4017", "4018").forEach { walk.scan(it); walk.idle(300) }
        walk.await("£8.30 to charge") { walk.texts().contains("8.30") }
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        walk.await("the payment types") { walk.texts().containsAll(listOf("£8.30", "Card reader", "Card terminal", "PayGate", "Payment app")) }
    }

    /** From the payment screen: Settings → Payment types → PosLink, the store's terminal SN-100 chosen and saved; the sale again. */
    private fun setUpPosLink() {
        walk.await("the sale") { if ("PaymentFeatureFragment" in walk.screens()) walk.view(R.id.close_button)?.performClick()
            "PaymentFeatureFragment" !in walk.screens() && walk.view(R.id.charge_button) != null }
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        walk.await("Payment types") { walk.viewWithText("Payment types") != null }
        walk.tapText("Payment types")
        walk.await("the PosLink row") { walk.viewWithText("PosLink") != null }
        walk.screenshot("charge-settings-payment-types")
        generateSequence(walk.viewWithText("PosLink")) { it.parent as? View }.first { it.isClickable }.performClick()
        // (the account's one store is taken as chosen: its terminals are listed)
        walk.await("the store's terminals") { listOf("SN-100", "SN-200").all { sn -> walk.texts().any { it.contains(sn) } } }
        // Clear search waits for something typed; each terminal's box stands on its name's line (SN-100's box
        // above SN-200's name, not between the two names).
        walk.screenshot("charge-poslink-terminals", ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        assertTrue("Clear search shown before typing", walk.view(R.id.clear_search_button) == null)
        val (sn100, sn200) = listOf("SN-100", "SN-200").map { sn -> walk.row(walk.texts().first { it.contains(sn) })!! }
            .map { walk.span(it.findViewById<View>(R.id.is_selected_checkbox)!!) to walk.span(it.findViewById<View>(R.id.item_name)!!) }
        assertTrue("boxes and names (y spans): $sn100 $sn200", listOf(sn100, sn200).all { (box, name) -> (box.first + box.last) / 2 in name }
            && (sn100.first.first + sn100.first.last) / 2 < sn200.second.first)
        // The search is a field in sight, with its hint, that narrows the terminals; Clear search lists all again.
        val search = walk.view(R.id.search_input) as EditText
        assertTrue("${search.width} px", search.hint == "Search" && search.width >= 48 * walk.app.resources.displayMetrics.density)
        search.setText("200")
        walk.await("SN-200 alone") { walk.texts().none { it.contains("SN-100") } && walk.texts().any { it.contains("SN-200") } }
        walk.tap(R.id.clear_search_button)
        walk.await("the store's terminals again") { walk.texts().any { it.contains("SN-100") } }
        // A finger on SN-100's box chooses the terminal (the row takes the tap; the box alone would tick itself, Save off).
        walk.finger(walk.row(walk.texts().first { it.contains("SN-100") })!!.findViewById<View>(R.id.is_selected_checkbox)!!)
        walk.await("the terminal chosen") { (walk.view(R.id.is_selected_checkbox) as? CheckBox)?.isChecked == true }
        assertTrue("the box reads no placeholder word", "Is selected checkbox" !in walk.texts())
        walk.screenshot("charge-poslink-setup", ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        walk.assertWorded("the PosLink setup", ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        walk.tap(R.id.save_button)
        walk.await("the setup closed over the payment types") {
            ShadowDialog.getShownDialogs().none { it.isShowing } && walk.viewWithText("PosLink") != null
        }
        walk.await("the PosLink row connected") { walk.viewWithText("Terminal connected") != null }
        walk.screenshot("charge-poslink-saved")
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        walk.await("the sale") { walk.view(R.id.charge_button) != null }
    }

    /** The opened sale's Refund, its [item] picked (a line of it not refunded yet) and refunded. */
    private fun refund(item: String) {
        walk.await("the sale's Refund") { "RefundFeatureFragment" !in walk.screens() && walk.viewWithText("Refund")?.isEnabled == true }
        walk.tapText("Refund")
        walk.screen(RefundMainFragment::class.java)
        walk.await(item) { walk.row(item) != null }
        fun reads(v: View, text: String) = ArrayList<View>().also { v.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        (walk.row(item)!!.parent as ViewGroup).let { list -> (0 until list.childCount).map(list::getChildAt) }
            .first { reads(it, item) && !reads(it, "Refunded quantity") }.performClick()
        walk.await("$item picked") { walk.view(R.id.refund_button)?.isEnabled == true }
        walk.tap(R.id.refund_button)
    }

    /** The terminal's refunds. */
    private fun refunds() = walk.account()["terminalTransactions"].asJsonObject.entrySet().map { it.value.asJsonObject }.filter { it.has("sourceRefId") }

    /** Receipts: the first sale opened. */
    private fun openTheSaleInReceipts() {
        walk.openArea(R.id.menuReceipts, BelroRioFragment::class.java)
        ShadowView.setUseRealDrawTraversals(true)
        walk.await("the sale's row") { walk.texts().any { it.endsWith("-0001") } }
        var row: View? = walk.viewWithText(walk.texts().first { it.startsWith("#") && it.endsWith("-0001") })
        ShadowView.setUseRealDrawTraversals(false)
        while (row?.hasOnClickListeners() == false) row = row.parent as? View
        row!!.performClick()
    }

    /** The back office's owner signs in on the first outlet (PIN 1111). */
    private fun signInAsTheOwner() {
        walk.start()
        walk.await("the login's first screen") { walk.view(R.id.sign_in_button) != null }
        walk.tap(R.id.sign_in_button)
        walk.await("the sign-in form") { walk.view(R.id.email_field) != null }
        walk.type(R.id.email_field, "owner@example.com")
        walk.type(R.id.password_field, "secret123")
        walk.tap(R.id.submit_button)
        // The first outlet, whose one POS is taken.
        walk.await("the outlets") { walk.view(R.id.outlet_spinner)?.performClick() != null && walk.shown("High Street") != null }
        // The outlet's name reads on one line (the list was as narrow as the spinner's 86 dp).
        assertEquals(1, walk.shown("High Street")!!.findViewById<TextView>(R.id.value_text)!!.lineCount)
        walk.shown("High Street")!!.performClick()
        walk.tap(R.id.confirm_button)
        repeat(4) { walk.await("the PIN panel") { walk.view(R.id.button1)?.isEnabled == true }; walk.tap(R.id.button1); walk.idle(200) }
    }

    /**
     * Redeem code: the code field keeps digits; an unknown code is refused; the back office's code takes £5 off the
     * £8.30, the payment screen shows £3.30 again, and cash finishes the sale.
     */
    @Test
    fun redeemACode() {
        chargeAsTheBackOffice()
        walk.tap(R.id.redeem_code_button)
        walk.screen(RedeemCodeFragment::class.java)
        walk.type(R.id.M6, "55-55")
        walk.await("the code as digits") { "5555" in walk.texts() }
        walk.screenshot("charge-redeem", ShadowDialog.getLatestDialog().window!!.decorView)
        walk.tapText("Apply")
        walk.await("the refusal") { walk.viewWithText("Reward not found") != null }
        walk.tapText("Ok")
        walk.await("the code field again") { walk.viewWithText("Reward not found") == null && walk.view(R.id.M6) != null }
        walk.type(R.id.M6, "2024")
        walk.tapText("Apply")
        walk.await("the payment screen with £3.30") { "RedeemCodeFragment" !in walk.screens() && "£3.30" in walk.texts() }
        walk.screenshot("charge-redeem-applied")
        walk.tapText("£5.00")
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("the change") { walk.texts().containsAll(listOf("£3.30", "£1.70")) }
        walk.tap(R.id.done_button)
        walk.await("the receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        val receipt = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().single().value.asJsonObject
        assertEquals(listOf(330L, 170L), listOf(receipt["amountTotal"].asLong, receipt["amountChange"].asLong))
    }

    /** Split: the total in two parts, each paid in cash; the sale ends and reaches the backend with both payments. */
    @Test
    fun splitInTwoCashPayments() {
        chargeAsTheBackOffice()
        walk.tap(R.id.split_button)
        walk.screen(SplitPaymentFragment::class.java)
        walk.await("two parts of £4.15") { walk.texts().count { it == "£4.15" } == 2 }
        walk.screenshot("charge-split")
        // The first part's amount cleared and typed key by key (its digits come in from the right), then typed again: the
        // second part takes the rest of the total each time.
        for ((keys, rest) in listOf("200" to "£6.30", "350" to "£4.80")) {
            val input = walk.view(R.id.cash_amount_input) as EditText
            input.setText("")
            keys.forEach { input.setText("${input.text}$it") }
            walk.await("parts of $keys and $rest") { walk.texts().containsAll(listOf(rest, "£8.30 remaining")) }
        }
        walk.screenshot("charge-split-typed")
        walk.assertWorded("the split")
        // A part's own payment types read on rows of a tap's height (19 dp of small grey words before); Cash picked.
        rows().first().findViewById<View>(R.id.payment_type_spinner)!!.performClick()
        walk.pick("charge-split-types", "Cash")
        whole("the parts' Charge" to rows().map { it.findViewById<View>(R.id.charge_button) }, "Add payment" to listOf(walk.view(R.id.footer_button)),
            "Remove payment" to listOf(walk.view(R.id.done_button)), "Back" to listOf(walk.view(R.id.save_button)),
            "the parts' Remove" to rows().map { it.findViewById<View>(R.id.remove_button) })
        // Each part's Remove (an image the code sets) bears its word and is as large as the word.
        rows().map { it.findViewById<View>(R.id.remove_button)!! }.forEach { remove ->
            val frame = remove.parent as ViewGroup
            assertTrue(frame.width == remove.width && frame.height == remove.height && (frame.getChildAt(1) as TextView).text == "Remove")
        }
        // Each part's Charge takes its cash on the cash screen; the part's finished screen goes back to the split.
        for (part in listOf("£3.50", "£4.80")) {
            walk.await("a part to charge") { walk.viewWithText("Charge") != null }
            walk.tapText("Charge")
            walk.screen(CashPartialPaymentFragment::class.java)
            walk.await("the part's cash") { walk.texts().contains(part) }
            if (part == "£3.50") {
                walk.screenshot("charge-split-part")
                walk.assertWorded("a split part's cash")
                whole("Charge" to listOf(walk.viewWithText("Charge")), "Close" to listOf(walk.view(R.id.close_button)))
            } else {
                // The second part's Close goes back to the split, the paid part and this one kept.
                walk.tap(R.id.close_button)
                walk.screen(SplitPaymentFragment::class.java)
                walk.await("the split with its parts") { walk.texts().containsAll(listOf("£3.50", "£4.80")) && walk.viewWithText("Charge") != null }
                walk.screenshot("charge-split-part-closed")
                walk.tapText("Charge")
                walk.screen(CashPartialPaymentFragment::class.java)
            }
            walk.tap(R.id.button)
            walk.screen(PaymentFinishedFragment::class.java)
            walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
            walk.tap(R.id.done_button)
            walk.screen(SplitPaymentFragment::class.java)
        }
        walk.screenshot("charge-split-paid")
        walk.await("the split paid") { walk.view(R.id.add_button) != null }
        walk.tap(R.id.add_button)
        walk.await("the finished sale") { walk.screens().contains("PaymentFinishedFragment[") && walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.await("the receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        val receipt = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().single().value.asJsonObject
        assertEquals(listOf(350L, 480L), receipt["payments"].asJsonArray.map { it.asJsonObject["paymentAmount"].asLong })
    }

    /**
     * PosLink: Settings → Payment types lists the types (the list has its height); PosLink's setup lists the terminals of
     * the account's store, one is picked, and Save closes the setup over the list. Its Charge then sends the sale to that terminal
     * through the backend, where the sale waits at the terminal for a card; a card tapped on the terminal (its stand-in)
     * approves it, which the app's status checks find: the sale is finished, its payment at the backend with the card's
     * last digits; refunded in part twice from Receipts against the sale at the terminal (the list shows each refund at
     * once, paid), then refused above what is left. A
     * second sale waits at the terminal until Back, confirmed, cancels it.
     */
    @Test
    fun posLinkSetUpInSettingsAndCharged() {
        chargeAsTheBackOffice()
        setUpPosLink()
        walk.tap(R.id.charge_button)
        walk.await("the payment types") { walk.viewWithText("Card terminal") != null }
        generateSequence(walk.viewWithText("Card terminal")) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.row_click_area) }.performClick()
        walk.screen(ApiBasedOperationFragment::class.java)
        val terminal = BackendServer.posLinkTerminal("T-100")
        walk.await("the sale at the terminal") { terminal.waitingSale() != null }
        walk.await("the terminal's instruction") { walk.texts().any { it.contains("payment terminal") } }
        assertTrue(walk.account()["terminalTransactions"].toString(), walk.account()["terminalTransactions"].toString().contains(""""amount":830"""))
        walk.idle()
        walk.screenshot("charge-poslink-waiting")
        walk.assertWorded("the PosLink wait")
        assertTrue(terminal.tap("VISA", "4111111111111111"))
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true && walk.texts().contains("£8.30") }
        walk.screenshot("charge-poslink-approved")
        walk.tap(R.id.done_button)
        walk.awaitSent("the receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        val payment = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().single().value.asJsonObject["payments"].asJsonArray.single().asJsonObject
        assertEquals(830L, payment["paymentAmount"].asLong)
        assertTrue(payment.toString(), payment.toString().contains("1111"))
        // Receipts → Refund of the sale's Tea goes to the terminal against the sale: approved and kept there, the refund at
        // the backend. Once the back office has refunded £3.00 more of it, Cake (£3.40) is above what is left: refused.
        openTheSaleInReceipts()
        refund("Tea")
        walk.await("the refund approved at the terminal") { refunds().map { it["resultCode"].asString to it["amount"].asLong } == listOf("Approved" to 150L) }
        walk.awaitSent("the refund at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet()
            .map { it.value.asJsonObject }.filter { it["type"].asString == "REFUND" }.map { it["amountTotal"].asLong } == listOf(150L) }
        // A Cake refunded at the terminal too; back on the list by Close, each refund is listed at once, with
        // its own number, the sale it refunds and paid.
        refund("Cake")
        walk.await("the Cake's refund approved") { refunds().size == 2 && "RefundFeatureFragment" !in walk.screens() && "ReceiptsArchiveDetailsFragment" in walk.screens() }
        walk.tap(R.id.logo_view)
        // (each look a picture: the list shown again lays its rows out when drawn, as a device's frame does)
        walk.await("each refund listed, paid", 10) { walk.screenshot("charge-poslink-refunds-listed").let { walk.texts() }.let { t ->
            t.containsAll(listOf("#1-0002", "#1-0003")) && t.count { it.startsWith("Refund of") && it.endsWith("#1-0001") } == 2 && "Not paid" !in t } }
        openTheSaleInReceipts()
        walk.office("runSyncRefundTransaction", """"sourceRefId":"${refunds().first()["sourceRefId"].asString}","refId":"office-1","amount":300""", "owner@example.com")
        refund("Cake")
        walk.await("the refund refused") { walk.texts().contains("The payment terminal did not approve the refund.") }
        walk.screenshot("charge-poslink-refund-refused", ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        assertEquals(listOf("Approved" to 150L, "Approved" to 340L, "Approved" to 300L, "Declined" to 340L), refunds().map { it["resultCode"].asString to it["amount"].asLong })
        walk.tap(R.id.confirm_button)
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        // A second sale waits at the terminal until Back, confirmed, cancels it.
        walk.await("a new sale") { walk.view(R.id.charge_button) != null && "PaymentFeatureFragment" !in walk.screens() }
        walk.scan("4018")
        walk.await("£1.50 to charge") { walk.texts().contains("1.50") }
        walk.tap(R.id.charge_button)
        walk.await("the payment types") { walk.viewWithText("Card terminal") != null }
        generateSequence(walk.viewWithText("Card terminal")) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.row_click_area) }.performClick()
        walk.screen(ApiBasedOperationFragment::class.java)
        walk.await("the second sale at the terminal") { terminal.waitingSale() != null }
        walk.tap(R.id.back_button)
        walk.await("the cancel question") { ShadowDialog.getShownDialogs().any { it.isShowing } }
        walk.screenshot("charge-poslink-cancel", ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        walk.tapText(walk.app.getString(R.string.common__cancel_payment))
        walk.await("the sale cancelled at the terminal") { walk.account()["terminalTransactions"].toString().contains("Cancelled") }
        walk.await("the payment screen again") { "ApiBasedOperationFragment" !in walk.screens() && walk.viewWithText("Card terminal") != null }
    }

    /**
     * Split: the first part's Card terminal (PosLink) is paid by a card tapped at the terminal and goes back to
     * the split, that part paid; the second part's cash ends the sale, one receipt at the backend with both payments. Its
     * Tea refunded from Receipts is given back on the card part at the terminal.
     */
    @Test
    fun splitPartOnTheCardTerminal() {
        chargeAsTheBackOffice()
        setUpPosLink()
        walk.tap(R.id.charge_button)
        walk.await("Split") { walk.view(R.id.split_button) != null }
        walk.tap(R.id.split_button)
        walk.screen(SplitPaymentFragment::class.java)
        walk.await("two parts of £4.15") { walk.texts().count { it == "£4.15" } == 2 }
        rows().first().findViewById<View>(R.id.payment_type_spinner)!!.performClick()
        walk.pick("charge-split-types-terminal", "Card terminal")
        rows().first().findViewById<View>(R.id.charge_button)!!.performClick()
        walk.screen(ApiBasedOperationFragment::class.java)
        val terminal = BackendServer.posLinkTerminal("T-100")
        walk.await("the part at the terminal") { terminal.waitingSale() != null }
        assertTrue(terminal.tap("VISA", "4111111111111111"))
        val payments = restInCash("charge-split-terminal")
        assertTrue(payments.toString(), payments.first().toString().contains("1111"))
        openTheSaleInReceipts()
        refund("Tea")
        // The split refund puts the £1.50 on the card part: its Refund sends it to the terminal.
        // (its Refund is tapped once the parts show: before its draft loads, the button's tap does nothing)
        walk.await("the split refund") { walk.screens().contains("RefundSplitFragment[") && "Card terminal" in walk.texts() && walk.view(R.id.panel_action_button)?.isEnabled == true }
        walk.screenshot("charge-split-terminal-refund", ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        walk.tap(R.id.panel_action_button)
        walk.await("the refund approved at the terminal") { refunds().map { it["resultCode"].asString to it["amount"].asLong } == listOf("Approved" to 150L) }
    }

    /**
     * Split: the first part's PayGate, no key saved yet, asks for the key; once paired only that part waits at
     * PayGate's terminal and, paid there, goes back to the split, whose other part's cash ends the sale with both payments.
     */
    @Test
    fun splitPartThroughPayGateAskingForTheKey() {
        chargeAsTheBackOffice()
        walk.tap(R.id.split_button)
        walk.screen(SplitPaymentFragment::class.java)
        walk.await("two parts of £4.15") { walk.texts().count { it == "£4.15" } == 2 }
        rows().first().findViewById<View>(R.id.payment_type_spinner)!!.performClick()
        walk.pick("charge-split-types-paygate", "PayGate")
        rows().first().findViewById<View>(R.id.charge_button)!!.performClick()
        walk.await("PayGate's API key") { walk.view(R.id.edit_input) != null }
        walk.type(R.id.edit_input, "pk_walk")
        walk.tap(R.id.edit_action_button)
        val terminal = BackendServer.posLinkTerminal("PG-300")
        walk.await("the part at PayGate's terminal") { terminal.waitingSale() != null }
        assertTrue(walk.account()["terminalTransactions"].toString(), walk.account()["terminalTransactions"].toString().contains(""""amount":415"""))
        assertTrue(terminal.tap("VISA", "4242424242424242"))
        assertTrue(restInCash("charge-split-paygate").first().toString().contains("4242"))
    }

    /**
     * From a split part's finished screen: its Done goes back to the split, the other part's Charge pays it in cash, the
     * sale ends; the receipt's payments at the backend (two of £4.15).
     */
    private fun restInCash(picture: String): JsonArray {
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("the part's Done") { walk.view(R.id.done_button)?.isEnabled == true && walk.texts().contains("£4.15") }
        walk.tap(R.id.done_button)
        walk.screen(SplitPaymentFragment::class.java)
        walk.await("the part paid, the other to charge") { walk.texts().count { it == "Charge" } == 1 }
        walk.screenshot("$picture-part-paid")
        walk.tapText("Charge")
        walk.screen(CashPartialPaymentFragment::class.java)
        walk.tap(R.id.button)
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("the part's Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.screen(SplitPaymentFragment::class.java)
        walk.await("the split paid") { walk.view(R.id.add_button) != null }
        walk.tap(R.id.add_button)
        walk.await("the finished sale") { walk.screens().contains("PaymentFinishedFragment[") && walk.view(R.id.done_button)?.isEnabled == true && "£8.30" in walk.texts() }
        walk.screenshot("$picture-finished")
        walk.tap(R.id.done_button)
        walk.awaitSent("the receipt at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        val payments = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().single().value.asJsonObject["payments"].asJsonArray
        assertEquals(listOf(415L, 415L), payments.map { it.asJsonObject["paymentAmount"].asLong })
        return payments
    }

    /**
     * The types beyond cash, each from the payment screen (the back office has a SumUp account connected): PayGate asks
     * for its API key, saves it on the backend and pays through it at its terminal, where a card tapped pays the sale;
     * PosLink has no terminal chosen; the payment app's account is connected, but no payment app is installed; the card
     * reader's SDK, on a validated network, asks for its sign-in, which completes on the provider's page.
     */
    @Test
    fun otherPaymentTypes() {
        chargeAsTheBackOffice()
        // Each type's row (the card-like ones on the card art) reads as the cash row does.
        val types = walk.view(R.id.payment_types_container) as ViewGroup
        for (i in 0 until types.childCount) {
            val row = types.getChildAt(i).apply { requestRectangleOnScreen(Rect(0, 0, width, height), true) }
            walk.idle(200)
            val word = row.findViewById<TextView>(R.id.method_name)!!
            assertTrue("the ${word.text} row's word hardly shows", contrast(word.currentTextColor, ground("charge-payment-types", row.findViewById<View>(R.id.method_background)!!)) >= 4.5f)
        }
        fun pay(type: String) {
            walk.await("the payment screen") { walk.screens().contains("PaymentFragment[") && walk.viewWithText(type) != null }
            generateSequence(walk.viewWithText(type)) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.row_click_area) }.performClick()
        }
        fun dialog() = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
        pay("PayGate")
        // The key's Back goes back to the payment.
        walk.await("PayGate's API key") { walk.view(R.id.edit_input) != null }
        dialog().findViewById<View>(R.id.nav_icon)!!.performClick()
        walk.await("the payment again") { walk.view(R.id.edit_input) == null }
        pay("PayGate")
        walk.await("PayGate's API key") { walk.view(R.id.edit_input) != null }
        walk.screenshot("charge-paygate", dialog())
        walk.assertWorded("PayGate's key", dialog())
        walk.type(R.id.edit_input, "pk_walk")
        walk.tap(R.id.edit_action_button)
        walk.screen(ApiBasedOperationFragment::class.java)
        // The sale waits at PayGate's terminal (the back office's payGateTerminalId) until a card tapped there completes it.
        val terminal = BackendServer.posLinkTerminal("PG-300")
        walk.await("the sale at PayGate's terminal") { terminal.waitingSale() != null && walk.texts().any { it.contains("payment terminal") } }
        walk.idle()
        walk.screenshot("charge-paygate-terminal")
        walk.assertWorded("PayGate's wait")
        assertEquals("""{"PAYGATE":{"key":"pk_walk"}}""", walk.account()["paymentSystemSettings"].toString())
        assertTrue(terminal.tap("VISA", "4242424242424242"))
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.awaitSent("the PayGate sale at the backend") { walk.account()["receipts"].toString().let { it.contains(""""paymentAmount":830""") && it.contains("4242") } }
        // Its Tea refunded from Receipts: PayGate's refund, given back by hand, goes through once Continue confirms it.
        openTheSaleInReceipts()
        refund("Tea")
        walk.await("the PayGate question") { walk.texts().contains("The refund to the payment gateway must be confirmed. Continue?") }
        walk.tapText("Continue")
        walk.awaitSent("the PayGate refund at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet()
            .map { it.value.asJsonObject }.filter { it["type"].asString == "REFUND" }.map { it["amountTotal"].asLong } == listOf(150L) }
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        walk.await("a new sale") { walk.view(R.id.charge_button) != null && "PaymentFeatureFragment" !in walk.screens() }
        walk.scan("4018")
        walk.await("£1.50 to charge") { walk.texts().contains("1.50") }
        walk.tap(R.id.charge_button)
        pay("Card terminal")
        walk.await("no terminal chosen") { walk.texts().contains("The payment terminal is not set up.") }
        walk.screenshot("charge-poslink", dialog())
        walk.tapText("OK")
        pay("Payment app")
        walk.screen(TransactionStatusFragment::class.java)
        walk.await("no payment app") { walk.texts().contains("Install the payment app to take this payment.") }
        walk.screenshot("charge-payment-app", dialog())
        walk.tapText("Ok")
        val connectivity = walk.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach(shadowOf(it)::addCapability)
        })
        pay("Card reader")
        walk.await("the SDK's sign-in") { walk.activity is TorlatroActivity && walk.viewWithText("Sign in") != null }
        walk.screenshot("charge-card-reader")
        walk.tap(R.id.requirements_button)
        walk.await("the provider's sign-in page") { walk.page?.path == "/reader/authorize" }
        walk.submitPage(mapOf("email" to "owner@example.com", "password" to "secret123"))
        walk.await("the SDK signed in") { TorlatroSDKImpl.isLoggedIn() }
    }

    /** The contrast ratio of two colours. */
    private fun contrast(a: Int, b: Int) = listOf(a, b).map { android.graphics.Color.luminance(it) + 0.05f }.let { (x, y) -> maxOf(x, y) / minOf(x, y) }

    /** A payment row's ground (its method's art, [background]) on the window's picture [name]. */
    private fun ground(name: String, background: View) = walk.screenshot(name).readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        .let { shot -> IntArray(2).also { background.getLocationInWindow(it) }.let { shot.getPixel(it[0] + 2, it[1] + 2) } }

    /** The split's part rows. */
    private fun rows(): List<View> = (walk.view(R.id.recycler_view) as RecyclerView).let { list -> (0 until list.childCount).map(list::getChildAt) }

    /** The named controls are shown whole in the window, apart from one another, and a button's word on one line. */
    private fun whole(vararg controls: Pair<String, List<View?>>) {
        walk.idle()
        val root = walk.activity!!.window.decorView
        val window = Rect(0, 0, root.width, root.height)
        val rects = controls.flatMap { (what, views) -> views.mapIndexed { i, view -> "$what ${i + 1}" to view } }.map { (what, view) ->
            val at = IntArray(2).also { view?.getLocationOnScreen(it) }
            val rect = Rect(at[0], at[1], at[0] + (view?.width ?: 0), at[1] + (view?.height ?: 0))
            assertTrue("$what is not shown whole ($rect in $window)", view?.isShown == true && !rect.isEmpty && window.contains(rect))
            assertTrue("$what's word is broken", (view as? Button)?.let { it.lineCount == 1 && it.text.isNotBlank() } ?: true)
            what to rect
        }
        rects.forEachIndexed { i, (a, ra) -> rects.drop(i + 1).forEach { (b, rb) -> assertFalse("$a ($ra) lies over $b ($rb)", Rect.intersects(ra, rb)) } }
    }
}
