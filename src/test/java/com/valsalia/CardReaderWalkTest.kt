package com.valsalia

import android.app.Activity
import android.location.LocationManager
import android.view.View
import android.view.MotionEvent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.torlatro.sdk.ui.TorlatroActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.sdk.SdkProcessState
import com.torlatro.sdk.TorlatroSDKImpl
import com.valsalia.presentantion.paymentsystem.zalsavel.TorlatroUserAccountActivity
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment
import com.valsalia.presentantion.belrorio.details.ReceiptsArchiveDetailsFragment
import com.valsalia.presentantion.belrorio.refund.RefundMainFragment
import org.robolectric.shadows.ShadowView
import com.valsalia.presentantion.sale.payment.PaymentFragment
import com.valsalia.presentantion.sale.payment.PaymentFinishedFragment
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentFragment
import com.valsalia.presentantion.sale.payment.split.SplitPaymentFragment
import android.widget.Spinner
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment
import com.valsalia.presentantion.settings.activity.SettingsFragment
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragment
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.ComponentName
import android.content.pm.PackageManager
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.shadows.ShadowUsbManager
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderTransport2
import kotlinx.coroutines.flow.StateFlow
import android.content.Intent
import android.os.Looper
import android.os.ParcelUuid
import java.time.Duration
import devices.SerialCardReader
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.util.ReflectionHelpers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The card reader (payment type "Card reader", the SDK): the owner signs in with the payments provider (the backend
 * stand-in's sign-in service) from Settings → Payment types, and the row then opens the account screen, whose Card
 * readers pairs the stand-in V1 reader (stubs' SerialCardReader, reached through the phone's Bluetooth: the shadows
 * below), set up by the stand-in's reader-configuration service until ready, charges a sale on it (its card payment
 * authorised by the stand-in's card-payment service), whose refund from Receipts is refused before the SDK, refunds a
 * card-paid part of a split sale through the SDK as the part is removed, and whose Sign out signs the SDK out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ReaderBluetoothDevice::class, ReaderBluetoothSocket::class, ReaderUsbManager::class])
class CardReaderWalkTest {

    @Before
    fun startBackend() = UserWalk.startBackend(File.createTempFile("office", ".json").apply {
        // Not a Saudi owner: a Saudi sale is charged only once its items' taxes are set.
        writeText(File("../stubs/backoffice-example.json").readText().replace(""", "taxationScheme": "SA"""", ""))
    })

    @After
    fun stopBackend() {
        UserWalk.stopBackend()
        ReaderBluetoothDevice.outOfRange()
        ReaderUsbManager.unplug()
    }

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    private val walk = UserWalk()

    @Test
    fun signInAccountAndSignOut() {
        walk.office("syncPriceList", """"added":[{"name":"Cake","salePrice":340,"barcode":"4017"}]""", "owner@example.com")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        signInAsTheBackOffice()
        signInFromPaymentTypes()
        val settings = walk.activity
        cardReaderRow()
        walk.await("the account screen") { walk.activity is TorlatroUserAccountActivity && walk.view(R.id.sign_out_button) != null }
        walk.await("the merchant's name") { walk.texts().contains("Corner Cafe") }
        walk.screenshot("card-reader-account", ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
        val account = walk.activity
        walk.tap(R.id.card_readers_button)
        // The SDK's requirements first: location (allowed; it is on), then nearby devices (allowed); no reader paired yet.
        walk.await("the SDK's screen") { walk.activity is TorlatroActivity }
        allowRequirements("CardReadersActivity")
        val reader = pairTheReader()
        walk.screenshot("card-reader-readers")
        // Each picture the paired reader's row shows bears its word (one with nothing to show is hidden with it).
        val words = listOf(R.id.selectReaderImage, R.id.selectUpdateStateIcon, R.id.selectConnectionTypeIcon, R.id.selectBatteryIcon)
            .map { walk.row("Reader 123456")!!.findViewById<View>(it)!!.parent as ViewGroup }.filter { it.isShown }
        assertEquals(listOf("Reader", "Paired"), words.map { (it.getChildAt(1) as TextView).text.toString() })
        chargeOnTheReader(settings!!, reader)
        refundOnTheReader()
        splitPartRefundedOnTheReader(settings, reader)
        cancelOnTheTapStep(settings, reader)
        // Settings opens again on its last page, Payment types.
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        forgetTheReader(account!!, reader)
        walk.activity = account
        walk.tap(R.id.sign_out_button)
        walk.await("the SDK signed out") { !TorlatroSDKImpl.isLoggedIn() && account!!.isFinishing }
        // Signed out, the row offers the sign-in again.
        walk.activity = settings
        walk.page = null
        cardReaderRow()
        walk.await("the provider's sign-in page again") { walk.page?.path == "/reader/authorize" }
    }

    /**
     * A sale charged by the card reader: its first sign-in on the SDK's screen, then the SDK's payment screen, whose
     * Cancel and Back go back to the app's payment screen; cash then pays the sale.
     */
    @Test
    fun chargeByCard() {
        walk.office("syncPriceList", """"added":[{"name":"Cake","salePrice":340,"barcode":"4017"}]""", "owner@example.com")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        signInAsTheBackOffice()
        validatedNetworkWithLocation()
        cakeOnThePaymentScreen()
        val main = walk.activity!!
        cardReaderType()
        walk.await("the SDK's sign-in") { walk.activity is TorlatroActivity && walk.viewWithText("Sign in") != null }
        walk.tap(R.id.requirements_button)
        walk.await("the provider's sign-in page") { walk.page?.path == "/reader/authorize" }
        walk.submitPage(mapOf("email" to "owner@example.com", "password" to "secret123"))
        walk.await("the SDK signed in") { TorlatroSDKImpl.isLoggedIn() }
        // Its requirements (location, nearby devices) allowed, the SDK's own payment screen takes the charge.
        allowRequirements("CardPaymentActivity")
        // No reader is paired: the payment screen says so (connect a reader, or cancel).
        walk.await("the SDK's connect-a-reader step") { walk.viewWithText("Connect a card reader to take this payment.")?.isShown == true }
        walk.screenshot("card-reader-charge")
        // Its Cancel, then Back on the same step, return to the app's payment screen with the sale as it was.
        walk.tapText("Cancel")
        backToThePayment(main)
        cardReaderType()
        allowRequirements("CardPaymentActivity")
        walk.await("the connect-a-reader step again") { walk.viewWithText("Connect a card reader to take this payment.")?.isShown == true }
        walk.activity!!.onBackPressed()
        backToThePayment(main)
        walk.screenshot("card-reader-charge-cancelled")
        // Another payment type takes the sale: cash.
        walk.tapText("Charge")
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.await("the cash sale at the backend") { walk.account()["receipts"].asJsonObject["rows"].toString().contains("\"amountTotal\":340") }
        // The next sale's connect step, its Card readers: the readers screen in the payment pairs the reader, and the charge goes on on it.
        walk.scan("4017")
        walk.await("£3.40 to charge") { walk.texts().contains("3.40") }
        walk.tap(R.id.charge_button)
        walk.await("the card reader's type") { walk.viewWithText("Card reader") != null }
        cardReaderType()
        allowRequirements("CardPaymentActivity")
        walk.await("the connect-a-reader step") { walk.viewWithText("Card readers")?.isShown == true }
        walk.tapText("Card readers")
        walk.await("the readers screen in the payment") { walk.screens().contains("CardReadersActivity[") && walk.row("Card reader V1") != null }
        walk.screenshot("card-reader-charge-connect")
        val reader = pairTheReader(fromThePayment = true)
        walk.await("the reader waiting for a card for £3.40") { reader.waitingAmount() == 340L && walk.texts().contains("Tap, insert or swipe a card") }
        reader.tapCard()
        backFromTheSdk(main)
        walk.await("the card sale complete") { walk.texts().contains("Sale complete") && walk.view(R.id.done_button)?.isEnabled == true }
    }

    /**
     * A reader software update the provider offers (the configuration stand-in's setting `reader.software.update`): the
     * paired reader's set-up offers it, the SDK's update session reads the reader's version, its updater fetches the
     * update and loads its blocks into the reader, which resets into the new version and is set up and ready again.
     */
    @Test
    fun readerSoftwareUpdate() {
        System.setProperty("reader.software.update", "1.2.0.8")
        try {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            signInAsTheBackOffice()
            signInFromPaymentTypes()
            cardReaderRow()
            walk.await("the account screen") { walk.activity is TorlatroUserAccountActivity && walk.view(R.id.sign_out_button) != null }
            // The account dialog's close bears its word on its art.
            walk.screenshot("card-reader-account-close", ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView)
            assertTrue(walk.viewWithText("Close")?.isShown == true)
            walk.tap(R.id.card_readers_button)
            walk.await("the SDK's screen") { walk.activity is TorlatroActivity }
            // The requirements read top down: the title above its description and OK.
            walk.await("the requirements' title") { (walk.view(R.id.requirements_title) as? TextView)?.text?.isNotEmpty() == true }
            walk.screenshot("card-reader-requirements")
            assertTrue(top(walk.view(R.id.requirements_title)!!) < top(walk.view(R.id.requirements_description)!!))
            assertTrue(top(walk.view(R.id.requirements_description)!!) < top(walk.view(R.id.requirements_button)!!))
            allowRequirements("CardReadersActivity")
            scanningV2()
            // The fourth block held until the walk has looked at the update under way.
            val reader = SerialCardReader("Reader 123456", "00:11:22:33:44:55", 123456, 80, false)
            ReaderBluetoothSocket.held = { reader.commands().count { it == SerialCardReader.LOAD_SOFTWARE } >= 3 }
            pairTheReader(reader, ::updateOnTheInfoScreen)
            assertEquals("1.2.0.8", reader.software())
            assertTrue(SerialCardReader.LOAD_SOFTWARE in reader.commands())
        } finally {
            ReaderBluetoothSocket.held = { false }
            System.clearProperty("reader.software.update")
        }
    }

    /**
     * A V3 reader plugged in over USB (the stand-in behind Robolectric's USB manager and connection, [ReaderUsbManager]):
     * Android starts the activity whose filter and device list take it, the SDK reads the reader's information over the
     * USB transfers, and, the reader not paired, hands it to the pairing page: no screen of this app opens that link (the
     * first commit's V3 drivers only link, see README), so the screen closes; unplugged, the SDK drops the reader.
     */
    @Test
    fun readerPluggedInOverUsb() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        signInAsTheBackOffice()
        signInFromPaymentTypes()
        val main = walk.activity!!
        val reader = SerialCardReader("Reader 654321", "00:11:22:33:44:66", 654321, 80, true, "zalsaVel Card Reader Three")
        val device = ReaderUsbManager.plugIn(reader)
        // Android starts the activity that takes USB_DEVICE_ATTACHED and lists the device (vendor, product) in its meta-data.
        val attached = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device)
        val handler = walk.app.packageManager.queryIntentActivities(attached, PackageManager.GET_META_DATA).single().activityInfo
        val filter = walk.app.resources.getXml(handler.metaData.getInt(UsbManager.ACTION_USB_DEVICE_ATTACHED))
        val listed = generateSequence { filter.next().takeIf { it != org.xmlpull.v1.XmlPullParser.END_DOCUMENT } }
            .filter { filter.eventType == org.xmlpull.v1.XmlPullParser.START_TAG && filter.name == "usb-device" }
            .map { filter.getAttributeValue(null, "vendor-id") to filter.getAttributeValue(null, "product-id") }.toList()
        assertTrue(listed.toString(), "${device.vendorId}" to "${device.productId}" in listed)
        val started = shadowOf(walk.app).peekNextStartedActivity()
        walk.follow(attached.setComponent(ComponentName(handler.packageName, handler.name)))
        val screen = walk.activity!!
        walk.screenshot("usb-reader-attached")
        walk.await("the reader's information read over USB") { SerialCardReader.READER_INFO in reader.commands() }
        walk.await("the attached screen closed") { screen.isFinishing }
        // What it decided from the information read: the pairing page for this V3 reader, plugged in over USB.
        val model = (androidx.lifecycle.ViewModelStore::class.java.getDeclaredField("mMap").apply { isAccessible = true }
            .get((screen as androidx.activity.ComponentActivity).viewModelStore) as Map<*, *>).values.single { it!!.javaClass.simpleName == "ReaderUsbDeviceAttachedViewModel" }!!
        val state = (model.javaClass.getMethod("getUiState").invoke(model) as kotlinx.coroutines.flow.StateFlow<*>).value!!
        val pairing = state.javaClass.getMethod("getQueryParameters").invoke(state) as List<*>
        assertTrue(pairing.toString(), pairing.containsAll(listOf("pair-type" to "usb", "device" to "0000654321", "model" to "v3")))
        assertTrue("it started nothing", started === shadowOf(walk.app).peekNextStartedActivity())
        // Unplugged, Android tells the app (USB_DEVICE_DETACHED): the SDK closes its USB connection and drops the reader.
        @Suppress("UNCHECKED_CAST")
        val connections = ReaderTransport2::class.java.getMethod("getConnections").invoke(ReaderTransport2.FACTORY.create(walk.app)) as StateFlow<Map<String, *>>
        assertTrue(connections.value.keys.toString(), connections.value.keys.any { it.endsWith("654321") })
        ReaderUsbManager.unplug(device)
        walk.await("the reader dropped") { connections.value.keys.none { it.endsWith("654321") } }
        walk.activity = main
    }

    /**
     * The reader's info screen while its update runs (its row on the readers screen): the update's percent on its badge
     * and bar, its notification in the foreground (the update's job run as the OS runs it), which opens the readers
     * screen; then, the update done and the reader back, its plain row and its new software version.
     */
    private fun updateOnTheInfoScreen(reader: SerialCardReader) {
        walk.await("the update under way") { reader.commands().count { it == SerialCardReader.LOAD_SOFTWARE } >= 3 }
        // While its Updating shows (read on its ground), the row's state reads on one line.
        walk.await("the row's Updating") { walk.row(reader.name())!!.findViewById<View>(R.id.selectUpdateStateIcon)!!.isShown }
        val row = walk.row(reader.name())!!
        assertEquals(1, row.findViewById<TextView>(R.id.selectConnectionState)!!.lineCount)
        assertReads(walk.screenshot("card-reader-row-updating"), (row.findViewById<View>(R.id.selectUpdateStateIcon)!!.parent as ViewGroup).getChildAt(1) as TextView)
        walk.row(reader.name())!!.performClick()
        walk.await("the update's percent") { walk.texts().any { it.matches(Regex("Updating \\d+%")) } }
        val percent = walk.texts().first { it.matches(Regex("Updating \\d+%")) }.removePrefix("Updating ").removeSuffix("%").toInt()
        val bar = (walk.view(R.id.readerUpdatingProgress) as android.widget.ProgressBar).progress
        val notification = runTheNotificationJob()
        walk.screenshot("card-reader-info-updating")
        ReaderBluetoothSocket.held = { false }
        assertTrue("$percent", percent in 25..75)
        assertEquals(percent, bar)
        // The toolbar's title above the first row, not over it.
        assertTrue(bottom(walk.view(R.id.toolbar)!!) <= top(walk.view(R.id.recycler_view)!!))
        // The notification shows the same percent; tapped, it opens the readers screen through its trampoline.
        assertEquals(percent, notification.extras.getInt(android.app.Notification.EXTRA_PROGRESS))
        val tapped = shadowOf(notification.contentIntent).savedIntent
        assertEquals(com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationActivity::class.java.name, tapped.component?.className)
        val trampoline = org.robolectric.Robolectric.buildActivity(com.torlatro.sdk.feature.cardreader.readers.update.UpdateNotificationActivity::class.java, tapped).create().get()
        val opened = generateSequence { shadowOf(walk.app).nextStartedActivity }.toList()
        assertTrue(trampoline.isFinishing)
        assertTrue("$opened", opened.any { it.component?.className == TorlatroActivity::class.java.name && it.getParcelableExtra<android.os.Parcelable>(com.torlatro.sdk.features.ActionUtils.EXTRA_ACTION) == com.torlatro.sdk.feature.cardreader.ui.CardReaderResult.Empty })
        // The update done and the reader back, its info shows it as on the list: no updating row, its new version.
        walk.await("the updated reader's info", 60) { walk.view(R.id.readerUpdatingStatus) == null && "1.2.0.8" in walk.texts() }
        walk.screenshot("card-reader-info-updated")
        // The indicator lies apart from Forget, not under it.
        assertTrue(walk.view(R.id.readerInfoIndicator)!!.right < walk.view(R.id.readerInfoActionButton)!!.left)
        walk.activity!!.onBackPressed()
    }

    /**
     * The update notification's queued job run as the OS runs it: WorkManager's worker for it, whose foreground
     * notification the system posts (as it does a foreground service's); the notification posted.
     */
    private fun runTheNotificationJob(): android.app.Notification {
        val work = androidx.work.WorkManager.getInstance(walk.app).getWorkInfosForUniqueWork("work_name_update_notification").get()
            .single { it.state == androidx.work.WorkInfo.State.ENQUEUED }
        val foreground = java.util.concurrent.CompletableFuture<androidx.work.ForegroundInfo>()
        val direct = java.util.concurrent.Executor { it.run() }
        fun done() = androidx.work.impl.utils.futures.SettableFuture.create<Void>().apply { set(null) }
        val parameters = androidx.work.WorkerParameters(
            work.id, androidx.work.Data.EMPTY, work.tags, androidx.work.WorkerParameters.RuntimeExtras(), 0, direct,
            androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(direct), androidx.work.WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> done() },
            { _, _, info -> foreground.complete(info); done() },
        )
        val worker = androidx.work.WorkerFactory.getDefaultWorkerFactory()
            .createWorkerWithDefaultFallback(walk.app, work.tags.single(), parameters)!!
        val running = worker.startWork()
        val info = try { foreground.get(2, java.util.concurrent.TimeUnit.SECONDS) } finally { running.cancel(true) }
        walk.app.getSystemService(android.app.NotificationManager::class.java)!!.notify(info.notificationId, info.notification)
        return shadowOf(walk.app.getSystemService(android.app.NotificationManager::class.java)).getNotification(info.notificationId)
    }

    private fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]

    private fun bottom(view: View) = top(view) + view.height

    /** A shift opened, Cake (£3.40) scanned and charged: the payment screen offers the card reader's type. */
    private fun cakeOnThePaymentScreen() {
        walk.await("the closed shift's Open") { walk.viewWithText("Open") != null }
        walk.tapText("Open")
        walk.screen(OpenShiftFragment::class.java).requireView().findViewById<View>(R.id.open_button)!!.performClick()
        walk.scan("4017")
        walk.await("£3.40 to charge") { walk.texts().contains("3.40") }
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        walk.await("the card reader's type") { walk.viewWithText("Card reader") != null }
    }

    /**
     * A sale charged by card on the ready [reader]: the SDK's payment screen has the reader wait for the card, the test
     * card tapped on it is authorised by the provider's payment service, and the sale is finished at the backend.
     */
    private fun chargeOnTheReader(main: Activity, reader: SerialCardReader) {
        walk.activity = main
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        cakeOnThePaymentScreen()
        cardReaderType()
        walk.await("the SDK's payment screen") { walk.activity is TorlatroActivity }
        allowRequirements("CardPaymentActivity")
        walk.await("the reader waiting for a card for £3.40") { reader.waitingAmount() == 340L && walk.texts().containsAll(listOf("3.40", "Tap, insert or swipe a card")) }
        walk.screenshot("card-reader-present-card")
        // The card is tapped a while later (longer than the three seconds the SDK's link to the reader waits for an answer).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The provider's answer comes after the connecting screen's enter transition has ended (its pulse then starts).
        System.setProperty("reader.authorisation.held", "true")
        try {
            reader.tapCard()
            walk.await("the connecting screen") { walk.screens().contains("ConnectingToReaderFragment[") }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            walk.screenshot("card-reader-connecting")
        } finally {
            System.clearProperty("reader.authorisation.held")
        }
        val sdk = walk.activity!!
        walk.await("the SDK's screen closed") { sdk.isFinishing }
        shadowOf(main).receiveResult(sdk.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        walk.activity = main
        walk.await("the sale complete") { walk.texts().contains("Sale complete") && walk.view(R.id.done_button)?.isEnabled == true }
        walk.screenshot("card-reader-charged")
        walk.tap(R.id.done_button)
        walk.awaitSent("the card sale at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 1 }
        val payment = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().single().value.asJsonObject["payments"].asJsonArray.single().asJsonObject
        assertEquals(listOf(340L, "ZALSAVEL"), listOf(payment["paymentAmount"].asLong, payment["paymentTypeMethod"].asString))
    }

    /**
     * The card sale's refund from its receipt: the receipt comes from the backend, whose payments carry no transaction
     * code (the first commit's PaymentParser2), so the refund of a payment taken through the SDK is refused before the
     * SDK is asked (PerformRefundCase: TeyaSdkRequired); the screen says so, and OK goes back.
     */
    private fun refundOnTheReader() {
        walk.openArea(R.id.menuReceipts, BelroRioFragment::class.java)
        ShadowView.setUseRealDrawTraversals(true)
        walk.await("the card sale's row") { walk.texts().any { it.endsWith("-0001") } }
        var row: View? = walk.viewWithText(walk.texts().first { it.endsWith("-0001") })
        while (row?.hasOnClickListeners() == false) row = row.parent as? View
        ShadowView.setUseRealDrawTraversals(false)
        row!!.performClick()
        walk.screen(ReceiptsArchiveDetailsFragment::class.java)
        walk.await("the details' Refund") { walk.viewWithText("Refund") != null }
        walk.tapText("Refund")
        walk.screen(RefundMainFragment::class.java)
        walk.await("the sale's Cake") { walk.row("Cake") != null }
        walk.row("Cake")!!.performClick()
        walk.await("Cake picked") { walk.view(R.id.refund_button)?.isEnabled == true }
        walk.tap(R.id.refund_button)
        val refused = "This payment can only be refunded through the payments app."
        walk.await("the refund refused") { walk.viewWithText(refused) != null }
        walk.screenshot("card-reader-refund-refused", walk.viewWithText(refused)!!.rootView)
        walk.tapText("OK")
        walk.await("back from the refund") { "RefundFeatureFragment" !in walk.screens() && walk.viewWithText(refused) == null }
        assertTrue(walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().none { it.value.asJsonObject["type"].asString == "REFUND" })
    }

    /**
     * A sale split in two, its first part charged by card on the ready [reader], then that paid part removed: the SDK's
     * refund screen (after the provider's sign-in for refunds) shows the part's card payment, whose refund the provider's
     * stand-in makes; the part is gone from the split, and cash pays the sale, at the backend with the cash payment only.
     */
    private fun splitPartRefundedOnTheReader(main: Activity, reader: SerialCardReader) {
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        walk.scan("4017")
        walk.await("£3.40 to charge") { walk.texts().contains("3.40") }
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        walk.await("Split") { walk.view(R.id.split_button) != null }
        walk.tap(R.id.split_button)
        walk.screen(SplitPaymentFragment::class.java)
        walk.await("two parts of £1.70") { walk.texts().count { it == "£1.70" } == 2 }
        val spinner = splitRows().first().findViewById<Spinner>(R.id.payment_type_spinner)!!
        spinner.setSelection((0 until spinner.adapter.count).first {
            spinner.adapter.getDropDownView(it, null, spinner).findViewById<TextView>(R.id.payment_type_name)!!.text == "Card reader" })
        walk.await("the first part by card reader") { walk.viewWithText("Card reader") != null }
        splitRows().first().findViewById<View>(R.id.charge_button)!!.performClick()
        walk.await("the SDK's payment screen") { walk.activity is TorlatroActivity }
        allowRequirements("CardPaymentActivity")
        walk.await("the reader waiting for £1.70") { reader.waitingAmount() == 170L }
        reader.tapCard()
        backFromTheSdk(main)
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.screen(SplitPaymentFragment::class.java)
        walk.await("the card part paid") { walk.texts().any { it.endsWith("£1.70 remaining") } }
        walk.screenshot("card-reader-split-part-paid")
        splitRows().first().findViewById<View>(R.id.remove_button)!!.performClick()
        walk.await("the removal asked") { walk.viewWithText("This payment is already paid. Remove it?") != null }
        walk.page = null
        walk.tapText("OK")
        // The SDK's refund asks the provider's sign-in for the refund scope first.
        walk.await("the SDK's screen for the refund") { walk.activity is TorlatroActivity }
        walk.await("the provider's sign-in page for the refund") { walk.page?.path == "/reader/authorize" }
        walk.submitPage(mapOf("email" to "owner@example.com", "password" to "secret123"))
        // Signed in again with the refund scope, the SDK's refund screen (its other requirements are met already).
        walk.await("the SDK's refund screen") { walk.screens().contains("RefundsActivity[") }
        walk.await("the refund of £1.70 to confirm") { walk.viewWithText("Confirm refund")?.isEnabled == true && walk.texts().contains("Refund £ 1.70 of £ 1.70") }
        walk.screenshot("card-reader-split-refund")
        walk.tapText("Confirm refund")
        backFromTheSdk(main)
        walk.screen(SplitPaymentFragment::class.java)
        walk.await("the card part removed") { splitRows().size == 1 && walk.viewWithText("Card reader") == null }
        walk.screenshot("card-reader-split-refunded")
        walk.tapText("Charge")
        walk.screen(CashPartialPaymentFragment::class.java)
        walk.tap(R.id.button)
        walk.screen(PaymentFinishedFragment::class.java)
        walk.await("Done") { walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.screen(SplitPaymentFragment::class.java)
        walk.await("the split paid") { walk.view(R.id.add_button) != null }
        walk.tap(R.id.add_button)
        walk.await("the finished sale") { walk.screens().contains("PaymentFinishedFragment[") && walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.awaitSent("the cash sale at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 2 }
        val payments = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject["payments"].asJsonArray }
            .first { it.none { p -> p.asJsonObject["paymentTypeMethod"].asString == "ZALSAVEL" } }
        assertEquals(listOf(340L), payments.map { it.asJsonObject["paymentAmount"].asLong })
    }

    /**
     * A sale of two Cakes charged by card on the [reader] up to its tap step, whose Cancel (by its word) goes back to the
     * app's payment screen and tells the reader to stop; Card reader again reaches the reader, whose next tap pays the
     * sale, at the backend, with one payment captured at the provider: nothing for the cancelled one.
     */
    private fun cancelOnTheTapStep(main: Activity, reader: SerialCardReader) {
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        walk.scan("4017")
        walk.scan("4017")
        walk.await("£6.80 to charge") { walk.texts().contains("6.80") }
        walk.tap(R.id.charge_button)
        walk.screen(PaymentFragment::class.java)
        walk.await("the card reader's type") { walk.viewWithText("Card reader") != null }
        val taken = providerPayments().keys.toSet()
        cardReaderType()
        allowRequirements("CardPaymentActivity")
        walk.await("the tap step") { reader.commands().count { it == SerialCardReader.TRANSACTION } == 3 && walk.texts().contains("Tap, insert or swipe a card") }
        walk.tapText("Cancel")
        backFromTheSdk(main)
        walk.await("the payment screen with the sale") { walk.viewWithText("Card reader") != null && walk.texts().count { it == "£6.80" } == 2 }
        walk.await("the reader told to stop") { reader.waitingAmount() == -1L && SerialCardReader.STOP in reader.commands() }
        cardReaderType()
        allowRequirements("CardPaymentActivity")
        walk.await("the reader waiting again for £6.80") { reader.commands().count { it == SerialCardReader.TRANSACTION } == 4 && reader.waitingAmount() == 680L && walk.texts().contains("Tap, insert or swipe a card") }
        walk.screenshot("card-reader-present-card-again")
        // The reader switched off meanwhile: the payment asks to turn it on; back on, it takes the charge again.
        ReaderBluetoothDevice.switchOff(reader)
        walk.await("the turn-it-on step") { walk.screens().contains("PowerOnReaderFragment[") && walk.texts().contains("Turn the reader on.") }
        walk.screenshot("card-reader-power-on")
        // Its Cancel ends the payment (the sale unpaid, on the payment screen); charged again, the step is back.
        walk.tapText("Cancel")
        backFromTheSdk(main)
        walk.await("the payment screen with the unpaid sale") { walk.viewWithText("Card reader") != null && walk.texts().count { it == "£6.80" } == 2 }
        assertEquals(2, walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size())
        cardReaderType()
        allowRequirements("CardPaymentActivity")
        walk.await("the turn-it-on step again") { walk.screens().contains("PowerOnReaderFragment[") && walk.texts().contains("Turn the reader on.") }
        ReaderBluetoothDevice.inRange(reader)
        walk.await("the reader back, waiting for £6.80", 60) { reader.commands().count { it == SerialCardReader.TRANSACTION } == 5 && walk.texts().contains("Tap, insert or swipe a card") }
        reader.tapCard()
        backFromTheSdk(main)
        walk.await("the sale complete") { walk.texts().contains("Sale complete") && walk.view(R.id.done_button)?.isEnabled == true }
        walk.tap(R.id.done_button)
        walk.awaitSent("the card sale at the backend") { walk.account()["receipts"].asJsonObject["rows"].asJsonObject.size() == 3 }
        val payments = walk.account()["receipts"].asJsonObject["rows"].asJsonObject.entrySet().map { it.value.asJsonObject["payments"].asJsonArray }
            .filter { it.any { p -> p.asJsonObject["paymentAmount"].asLong == 680L } }
        assertEquals(listOf(listOf(680L to "ZALSAVEL")), payments.map { it.map { p -> p.asJsonObject["paymentAmount"].asLong to p.asJsonObject["paymentTypeMethod"].asString } })
        walk.await("one payment at the provider since: the sale's, captured") {
            providerPayments().filterKeys { it !in taken }.values.map { it["amount"].asLong to it.has("captured") } == listOf(680L to true) }
    }

    /** The card payments the provider's stand-in authorised, by their id. */
    @Suppress("UNCHECKED_CAST")
    private fun providerPayments(): Map<String, com.google.gson.JsonObject> {
        fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val server = backend.BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)
        return field(field(server, "readerPayments"), "payments") as Map<String, com.google.gson.JsonObject>
    }

    /** The paired Bluetooth reader's info screen (its row on the readers screen): its Forget, confirmed, takes it off the list. */
    private fun forgetTheReader(account: Activity, reader: SerialCardReader) {
        walk.activity = account
        walk.tap(R.id.card_readers_button)
        allowRequirements("CardReadersActivity")
        walk.await("the paired reader") { walk.row(reader.name()) != null }
        walk.row(reader.name())!!.performClick()
        walk.await("the reader's Forget") { walk.viewWithText("Forget") != null && walk.texts().contains(walk.app.getString(R.string.reader_connection_wireless)) }
        walk.screenshot("card-reader-info")
        walk.tapText("Forget")
        walk.tapText("OK")
        walk.await("the reader forgotten") { "ReaderInfoFragment[" !in walk.screens() && walk.row(reader.name()) == null }
    }

    /** The split's part rows. */
    private fun splitRows(): List<View> = (walk.view(R.id.recycler_view) as RecyclerView).let { list -> (0 until list.childCount).map(list::getChildAt) }

    /** The SDK's screen closed: its result goes to the app's [main] screen as Android hands it back. */
    private fun backFromTheSdk(main: Activity) {
        val sdk = walk.activity!!
        walk.await("the SDK's screen closed") { sdk.isFinishing }
        // As on a device, the closed screen is stopped and destroyed (its payment ends with it).
        walk.controllers.remove(sdk)?.pause()?.stop()?.destroy()
        shadowOf(main).receiveResult(sdk.intent, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        walk.activity = main
    }

    /** The SDK's screen closed: its result goes to the app's [main] screen as Android hands it back, whose payment screen shows again. */
    private fun backToThePayment(main: Activity) {
        backFromTheSdk(main)
        walk.await("the payment screen with the sale") { walk.viewWithText("Card reader") != null && walk.texts().count { it == "£3.40" } == 2 }
    }

    private fun cardReaderType() =
        generateSequence(walk.viewWithText("Card reader")) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.row_click_area) }.performClick()

    /**
     * The stand-in V1 reader, switched on beside the phone, paired on the readers screen: its model, its power-on and
     * pairing-mode steps, the reader the SDK's scan finds, bonded, and its information read over its serial link;
     * the SDK then lists it among the paired readers, sets it up with the reader-configuration service and has it ready.
     */
    private fun pairTheReader(
        reader: SerialCardReader = SerialCardReader("Reader 123456", "00:11:22:33:44:55", 123456, 80, false),
        paired: (SerialCardReader) -> Unit = {},
        fromThePayment: Boolean = false,
    ): SerialCardReader {
        ReaderBluetoothDevice.inRange(reader)
        walk.await("the reader models") { walk.row("Card reader V1") != null }
        walk.screenshot("card-reader-models")
        walk.row("Card reader V1")!!.performClick()
        walk.await("the power-on step") { walk.texts().contains("Turn the reader on.") }
        walk.tapText("OK")
        walk.await("the pairing-mode step") { walk.texts().contains("Put the reader in pairing mode.") }
        walk.tapText("OK")
        walk.await("the reader found") { walk.row(reader.name()) != null }
        walk.screenshot("card-reader-scan")
        // The scan's header holds its two lines: neither is cut by the list under it.
        assertTrue(bottom(walk.view(R.id.scanningHeaderDescription)!!) <= bottom(walk.view(R.id.appBar)!!))
        walk.row(reader.name())!!.performClick()
        // From the payment's connect step, the payment goes on with it.
        if (fromThePayment) return reader
        walk.await("the reader paired") { walk.screens().contains("PairedReadersFragment[") && walk.row(reader.name()) != null }
        paired(reader)
        // Set up through the SDK by the reader-configuration service, the reader is ready: the SDK asks it whether a card
        // is inserted (as it does once a reader's configuration is done), and its row says it is connected.
        walk.await("the reader ready") { SerialCardReader.CARD_PRESENCE in reader.commands() && walk.texts().contains("Connected") }
        // The service had it write the account's currency (GBP, ISO 826) into its configuration.
        assertEquals("033a", java.util.HexFormat.of().formatHex(reader.configuration()))
        walk.screenshot("card-reader-ready")
        return reader
    }

    /**
     * The V2 model's scan (its row on the models screen): the reader's animation lies on its picture, above the
     * header's words, which read on their ground; Back returns to the models.
     */
    private fun scanningV2() {
        walk.await("the reader models") { walk.row("Card reader V2") != null }
        walk.row("Card reader V2")!!.performClick()
        walk.await("the scan's header") { walk.view(R.id.scanningHeaderDescription)?.isShown == true }
        walk.idle(1500)
        val shot = walk.screenshot("card-reader-scan-v2")
        assertTrue(bottom(walk.view(R.id.readerImageOverlay)!!) <= top(walk.view(R.id.scanningHeaderTitle)!!))
        listOf(R.id.scanningHeaderTitle, R.id.scanningHeaderDescription).forEach { assertReads(shot, walk.view(it) as TextView) }
        walk.activity!!.onBackPressed()
        // The V3 model's scan shows Connect with usb whole below its header (it lay under the header, cut to a
        // strip); a finger on its word opens the USB steps, whose Back returns to the scan.
        walk.await("the reader models") { walk.row("Card reader V3") != null }
        walk.row("Card reader V3")!!.performClick()
        walk.await("Connect with usb") { walk.view(R.id.connectWithUsbButton)?.isShown == true }
        walk.idle(1500)
        walk.screenshot("card-reader-scan-v3")
        val usb = walk.view(R.id.connectWithUsbButton) as TextView
        assertTrue(top(usb) >= bottom(walk.view(R.id.headerContainer)!!) && bottom(usb) <= bottom(walk.view(R.id.appBar)!!) && usb.lineCount == 1)
        touch(usb)
        walk.await("the USB steps") { walk.view(R.id.usbInstructionsContainer) != null }
        // Once the reader and its cable have played, the steps say what to do, the help button reads Help, and
        // the Back word on the toolbar returns to the scan.
        walk.await("the reader paired") { walk.texts().contains(walk.app.getString(R.string.readerPaired)) }
        walk.screenshot("card-reader-usb-steps")
        assertTrue(walk.texts().containsAll(listOf(walk.app.getString(R.string.connectWithUsbMessage), "Help")))
        assertTrue(listOf(R.id.readerImage, R.id.usbCableImage).all { walk.view(it)!!.width > 0 && walk.view(it)!!.height > 0 })
        touch(walk.viewWithText("Back")!!)
        walk.await("the V3 scan again") { walk.view(R.id.connectWithUsbButton)?.isShown == true }
        walk.activity!!.onBackPressed()
    }

    /** A finger down and up on the middle of [view], sent through its window as a touch on the screen. */
    private fun touch(view: View) {
        val (x, y) = IntArray(2).also(view::getLocationInWindow).toList()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(0, 0, action, x + view.width / 2f, y + view.height / 2f, 0).also { view.rootView.dispatchTouchEvent(it) }.recycle()
        }
    }

    /** The [words] on the picture [shot] stand out from their ground (read at the line's end) by 3:1 at least. */
    private fun assertReads(shot: File, words: TextView) {
        val picture = shot.readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        fun contrast(a: Int, b: Int) = listOf(a, b).map { android.graphics.Color.luminance(it) + 0.05f }.let { (c, d) -> maxOf(c, d) / minOf(c, d) }
        val (x, y) = IntArray(2).also(words::getLocationInWindow).toList()
        val ground = picture.getPixel(x + words.width - 2, y + words.height / 2)
        val ink = (x until x + words.width).maxOf { i -> (y until y + words.height).maxOf { j -> contrast(picture.getPixel(i, j), ground) } }
        assertTrue("${words.text} on its ground: $ink", ink >= 3)
    }

    /**
     * Allows the SDK's requirements one at a time (OK; the walk grants what it asks) until its [screen] shows. A
     * sign-in the SDK runs by itself shows no OK (its button reads Sign in, or is hidden while it runs): the walk waits
     * for it to end.
     */
    private fun allowRequirements(screen: String) {
        fun title() = (walk.view(R.id.requirements_title) as? TextView)?.takeIf { it.isShown }?.text?.toString()
        while (!walk.screens().contains("$screen[")) {
            val asked = title()
            if (asked != null && walk.viewWithText("OK") != null) walk.tapText("OK")
            walk.await("$screen after ${asked ?: "the requirements"}") { walk.screens().contains("$screen[") || title() != asked }
        }
    }

    private fun validatedNetworkWithLocation() {
        val connectivity = walk.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach(shadowOf(it)::addCapability)
        })
        shadowOf(walk.app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    private fun signInAsTheBackOffice() {
        walk.start()
        walk.await("the login's first screen") { walk.view(R.id.sign_in_button) != null }
        walk.tap(R.id.sign_in_button)
        walk.await("the sign-in form") { walk.view(R.id.email_field) != null }
        walk.type(R.id.email_field, "owner@example.com")
        walk.type(R.id.password_field, "secret123")
        walk.tap(R.id.submit_button)
        walk.await("the outlets") { walk.view(R.id.outlet_spinner)?.performClick() != null && walk.shown("High Street") != null }
        walk.shown("High Street")!!.performClick()
        walk.tap(R.id.confirm_button)
        repeat(4) { walk.await("the PIN panel") { walk.view(R.id.button1)?.isEnabled == true }; walk.tap(R.id.button1); walk.idle(200) }
        walk.await("the sale screen") { walk.area() is SaleFragment }
    }

    /** Taps the card reader's row on the payment-types screen (its method, Zalsavel, under its name). */
    /** Settings → Payment types: the card reader's row signs in on the provider's page. */
    private fun signInFromPaymentTypes() {
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        walk.await("Payment types") { walk.viewWithText("Payment types") != null }
        walk.tapText("Payment types")
        // On a validated network (the sign-in is offered only online) with location on.
        validatedNetworkWithLocation()
        cardReaderRow()
        walk.await("the provider's sign-in page") { walk.page?.path == "/reader/authorize" }
        walk.submitPage(mapOf("email" to "owner@example.com", "password" to "secret123"))
        walk.await("the SDK signed in") { TorlatroSDKImpl.isLoggedIn() }
    }

    private fun cardReaderRow() {
        var types: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
        walk.await("the payment types") {
            val screen = walk.area()?.let { generateSequence(listOf(it)) { f -> f.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }.flatten() }
                ?.firstOrNull { it is SettingsPaymentTypesFragment }
            @Suppress("UNCHECKED_CAST")
            types = (screen?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)
                ?.takeIf { it.itemCount > 0 }
            types != null
        }
        val rows = (0 until types!!.itemCount).map { position ->
            types!!.createViewHolder(walk.activity!!.window.decorView as ViewGroup, 0).also { types!!.bindViewHolder(it, position) }
        }
        rows.first { row -> listOf(R.id.item_title, R.id.item_subtitle).any { row.itemView.findViewById<TextView>(it)?.text?.contains("Zalsavel") == true } }.itemView.performClick()
    }
}

/**
 * The phone's Bluetooth stack towards the stand-in readers in range ([inRange]), which keeps what it knows of a device
 * by its address, as the system's does: a discovery finds them (a classic device of the class the reader reports,
 * offering the serial port), a bond asked for completes (the reader accepts it), and a serial (RFCOMM) socket to one
 * connects to that reader.
 */
@Implements(BluetoothDevice::class)
class ReaderBluetoothDevice : ShadowBluetoothDevice() {
    @RealObject
    private lateinit var device: BluetoothDevice

    private val reader get() = readers[device.address]

    @Implementation
    override fun getName(): String? = reader?.name() ?: super.getName()

    @Implementation
    override fun getType(): Int = if (reader != null) BluetoothDevice.DEVICE_TYPE_CLASSIC else super.getType()

    @Implementation
    override fun getBluetoothClass(): BluetoothClass? = if (reader == null) super.getBluetoothClass()
    else ReflectionHelpers.callConstructor(BluetoothClass::class.java,
        ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, BluetoothClass.Device.Major.UNCATEGORIZED))

    @Implementation
    override fun getUuids(): Array<ParcelUuid>? = if (reader != null) arrayOf(ParcelUuid(spp)) else super.getUuids()

    @Implementation
    override fun getBondState(): Int = if (device.address in bonded) BluetoothDevice.BOND_BONDED else super.getBondState()

    @Implementation
    override fun createBond(): Boolean {
        if (reader == null) return super.createBond()
        bonded += device.address
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
        return true
    }

    @Implementation
    protected fun createInsecureRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket {
        val socket = Shadow.newInstanceOf(BluetoothSocket::class.java)
        val shadow = Shadow.extract<ReaderBluetoothSocket>(socket)
        reader?.open()?.also { shadow.link = it; links[device.address] = it } ?: shadow.setConnectException(java.io.IOException("switched off"))
        return socket
    }

    companion object {
        private val readers = java.util.concurrent.ConcurrentHashMap<String, SerialCardReader>()
        private val bonded = java.util.concurrent.CopyOnWriteArraySet<String>()
        private val links = java.util.concurrent.ConcurrentHashMap<String, SerialCardReader.Link>()
        private val spp = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        /**
         * The [reader] switched on in range: a discovery under way finds it (once a second), a discovery cancelled
         * ends with the system's "discovery finished", and a reader's restart drops its link (the system's ACL disconnected).
         */
        fun inRange(reader: SerialCardReader) {
            readers[reader.address()] = reader
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val app = RuntimeEnvironment.getApplication()
            Thread {
                var discovering = false
                var tick = 0
                var restarts = 0
                while (readers[reader.address()] === reader) {
                    if (reader.restarts() != restarts) app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(reader.address()))).also { restarts = reader.restarts() }
                    if (adapter.isDiscovering && tick++ % 5 == 0) app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(reader.address()))
                        .putExtra(BluetoothDevice.EXTRA_NAME, reader.name()).putExtra(BluetoothDevice.EXTRA_RSSI, (-50).toShort()))
                    if (discovering && !adapter.isDiscovering) app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
                    discovering = adapter.isDiscovering
                    Thread.sleep(200)
                }
            }.apply { isDaemon = true }.start()
        }

        /** The [reader] switched off: no longer in range (a connection to it fails), its link dropped (ACL disconnected). */
        fun switchOff(reader: SerialCardReader) {
            readers.remove(reader.address())
            links.remove(reader.address())?.close()
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(reader.address())))
        }

        fun outOfRange() {
            readers.clear()
            bonded.clear()
        }
    }
}

/** A serial socket connected to a stand-in reader: its streams are the reader's link. */
@Implements(BluetoothSocket::class)
class ReaderBluetoothSocket : ShadowBluetoothSocket() {
    var link: SerialCardReader.Link? = null

    @Implementation
    override fun getInputStream(): InputStream = link!!.input()

    /** What the phone sends waits while [held] holds (the walk looks at a screen mid-way; no answer is then awaited). */
    @Implementation
    override fun getOutputStream(): OutputStream = object : java.io.FilterOutputStream(link!!.output()) {
        override fun write(b: Int) { while (held()) Thread.sleep(50); out.write(b) }
        override fun write(b: ByteArray, off: Int, len: Int) { while (held()) Thread.sleep(50); out.write(b, off, len) }
    }

    @Implementation
    override fun close() {
        link?.close()
        super.close()
    }

    companion object {
        @Volatile
        var held: () -> Boolean = { false }
    }
}

/**
 * The phone's USB host towards the stand-in readers plugged in ([plugIn]): Robolectric's USB manager lists the reader's
 * device (with the app's permission), and a connection opened to it carries its USB link: what the app writes by bulk
 * transfer reaches the reader, and the reader's answers come in on the app's read requests. Robolectric's request
 * returns only once its whole buffer is filled, so each answer is sent in whole packets of the endpoint's size (zeros after it).
 */
@Implements(UsbManager::class)
class ReaderUsbManager : ShadowUsbManager() {

    @Implementation
    override fun openDevice(device: UsbDevice): UsbDeviceConnection? = super.openDevice(device)?.also { connection ->
        val link = readers[device.deviceName]?.openUsb() ?: return@also
        val usb = Shadow.extract<ShadowUsbDeviceConnection>(connection)
        Thread {
            // The app's writes once it has claimed the interface; a pipe whose writer went idle is read again.
            while (ReflectionHelpers.getField<Any?>(usb, "outgoingDataPipedInputStream") == null) Thread.sleep(20)
            val buffer = ByteArray(PACKET)
            while (true) {
                val count = try { usb.outgoingDataStream.read(buffer) } catch (e: java.io.IOException) { if (e.message == "Pipe closed") -1 else 0.also { Thread.sleep(20) } }
                if (count < 0) break
                if (count > 0) link.output().write(buffer, 0, count)
            }
            link.close()
        }.apply { isDaemon = true }.start()
        Thread {
            val buffer = ByteArray(1024)
            while (true) {
                val count = link.input().read(buffer)
                if (count < 0) break
                val packets = buffer.copyOf((count + PACKET - 1) / PACKET * PACKET)
                // The app's read request is set up once its connection starts reading.
                while (runCatching { usb.writeIncomingData(packets) }.isFailure) Thread.sleep(20)
            }
        }.apply { isDaemon = true }.start()
    }

    companion object {
        private const val PACKET = 64
        private val readers = java.util.concurrent.ConcurrentHashMap<String, SerialCardReader>()

        /** The [reader] plugged in: a device of the USB readers' vendor and product with a bulk interface, listed with the app's permission. */
        fun plugIn(reader: SerialCardReader): UsbDevice {
            val int = Int::class.javaPrimitiveType
            fun endpoint(address: Int) = ReflectionHelpers.callConstructor(UsbEndpoint::class.java,
                from(int, address), from(int, UsbConstants.USB_ENDPOINT_XFER_BULK), from(int, PACKET), from(int, 0))
            val usbInterface = ReflectionHelpers.callConstructor(UsbInterface::class.java, from(int, 0), from(int, 0),
                from(String::class.java, reader.name()), from(int, UsbConstants.USB_CLASS_VENDOR_SPEC), from(int, 0), from(int, 0))
            ReflectionHelpers.callInstanceMethod<Unit>(usbInterface, "setEndpoints",
                from(Array<android.os.Parcelable>::class.java, arrayOf(endpoint(UsbConstants.USB_DIR_IN or 1), endpoint(UsbConstants.USB_DIR_OUT or 2))))
            val configuration = ReflectionHelpers.callConstructor(UsbConfiguration::class.java, from(int, 1), from(String::class.java, "Reader"), from(int, 0x80), from(int, 50))
            ReflectionHelpers.callInstanceMethod<Unit>(configuration, "setInterfaces", from(Array<android.os.Parcelable>::class.java, arrayOf(usbInterface)))
            val builder = ReflectionHelpers.callConstructor(Class.forName("android.hardware.usb.UsbDevice\$Builder"),
                from(String::class.java, "/dev/bus/usb/001/002"), from(int, 10793), from(int, 42666), from(int, 0), from(int, 0), from(int, 0),
                from(String::class.java, "zalsaVel"), from(String::class.java, "PayPal Reader"), from(String::class.java, "1.0"),
                from(Array<UsbConfiguration>::class.java, arrayOf(configuration)), from(String::class.java, reader.name()),
                from(Boolean::class.javaPrimitiveType, false), from(Boolean::class.javaPrimitiveType, false), from(Boolean::class.javaPrimitiveType, false),
                from(Boolean::class.javaPrimitiveType, false), from(Boolean::class.javaPrimitiveType, false))
            // The system's reader of the device's serial number: the reader's name.
            val serials = Class.forName("android.hardware.usb.IUsbSerialReader")
            val device = ReflectionHelpers.callInstanceMethod<UsbDevice>(builder, "build", from(serials,
                java.lang.reflect.Proxy.newProxyInstance(serials.classLoader, arrayOf(serials)) { _, method, _ -> if (method.name == "getSerial") reader.name() else null }))
            readers[device.deviceName] = reader
            Shadow.extract<ShadowUsbManager>(RuntimeEnvironment.getApplication().getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
            return device
        }

        /** The [device] unplugged: no longer listed, and the system's USB_DEVICE_DETACHED broadcast. */
        fun unplug(device: UsbDevice) {
            val app = RuntimeEnvironment.getApplication()
            Shadow.extract<ShadowUsbManager>(app.getSystemService(UsbManager::class.java)).removeUsbDevice(device)
            app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
        }

        fun unplug() {
            readers.clear()
            ShadowUsbManager.reset()
        }
    }
}
