package com.belrono.unifiedepossdk.aio.internal

import android.content.ComponentName
import android.content.Intent
import android.app.Activity
import android.os.Looper
import allocation.model.Currency2
import co.braveno.epos.models.response.ExtendedData
import co.braveno.epos.models.response.RefundPaymentResponse
import co.braveno.epos.models.response.SalePaymentResponse
import com.belrono.unifiedepossdk.RefundResultSubscription
import app.gateway.GatewayPaymentId
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentState
import com.belrono.unifiedepossdk.PaymentStateSubscription.PaymentStateDetails
import java.math.BigDecimal
import org.robolectric.Robolectric
import co.braveno.epos.integrationlib.receiver.ResponseBroadcastReceiver
import co.braveno.epos.models.mappers.encodingJson
import co.braveno.epos.models.response.BaseResponseModel
import co.braveno.epos.models.response.PayAppConfig
import java.util.TimeZone
import kotlinx.serialization.encodeToString
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.context.ApplicationHolder
import app.printing3.MissedResponseLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The all-in-one terminal's SDK client: what the printer pool sees with and without the payment app. */
@RunWith(RobolectricTestRunner::class)
class AndroidAioSdkClientTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ApplicationHolder.setApplication(app)
    }

    @Test
    fun withoutPaymentAppNothingIsAvailable() {
        val client = AndroidAioSdkClient(MissedResponseLogger, null)

        assertFalse(client.isAvailable)
        assertNull(client.printingApi)
        assertNull(client.createTransactionsApi(false, false, false))
    }

    @Test
    fun withPaymentAppConfigIsBroadcastAndApisAreHandedOut() {
        installPaymentAppReceiver("com.belrono.terminal")
        val client = AndroidAioSdkClient(MissedResponseLogger, null)

        assertTrue(client.isAvailable)
        assertNotNull(client.printingApi)
        assertNotNull(client.createTransactionsApi(true, false, false))

        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("co.braveno.terminal.REQUEST", sent.action)
        assertEquals("com.belrono.terminal", sent.component!!.packageName)
        assertEquals("initial-config-request", sent.getStringExtra("requestId"))
        assertTrue(sent.getStringExtra("data")!!.contains("AlwaysShowDeclinedOnPaymentFlow"))
    }

    @Test
    fun hasPrinterAsksThePaymentAppAndReadsItsAnswer() {
        installPaymentAppReceiver("com.belrono.terminal")
        val client = AndroidAioSdkClient(MissedResponseLogger, null)
        var hasPrinter: Boolean? = null

        client.printingApi!!.hasPrinter { hasPrinter = it }
        val request = waitFor { shadowOf(app).broadcastIntents.lastOrNull() }
        val answer = PayAppConfig(request.getStringExtra("requestId")!!, emptyList(), TimeZone.getDefault(), "en", false, false, hasPrinter = true)
        app.registerReceiver(ResponseBroadcastReceiver(), android.content.IntentFilter("test.ANSWER"))
        app.sendBroadcast(
            Intent("test.ANSWER")
                .putExtra("data", encodingJson.encodeToString<BaseResponseModel>(answer))
                .putExtra("requestId", answer.requestId)
                .putExtra("requestingOwner", request.getStringExtra("requestingOwner"))
        )

        assertEquals(true, waitFor { hasPrinter })
    }

    @Test
    fun paymentStartsThePaymentAppAndEndsWithItsApproval() {
        installPaymentAppReceiver("com.belrono.terminal")
        installPaymentAppActivity("com.belrono.terminal")
        val client = AndroidAioSdkClient(MissedResponseLogger, null)
        val payments = client.createTransactionsApi(false, false, false)!!
        Robolectric.buildActivity(Activity::class.java).setup()
        val states = mutableListOf<PaymentStateDetails>()

        payments.makePayment("receipt-7", 1250, "EUR", null).subscribe { states += it }
        val request = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals("co.braveno.terminal.FOREGROUND_REQUEST", request.action)
        answer(
            request,
            SalePaymentResponse.Approved(
                request.getStringExtra("requestId")!!, 1L, BigDecimal("12.50"), BigDecimal.ZERO, Currency2("EUR", "978", 2),
                "****1234", "sale-1", "ext-1", null,
                ExtendedData(null, "Visa", "Contactless", "DEBIT", "IS", "A1", "A000000003", "00", false, null),
            ),
        )

        val last = waitFor { states.lastOrNull()?.takeIf { it.state.isFinal } }
        assertEquals(PaymentState.Successful, last.state)
        assertEquals("receipt-7", last.eposTransactionId)
        assertEquals(1250, last.amount)
        assertEquals("sale-1", last.gatewayPaymentId!!.id)
    }

    @Test
    fun refundOverAmountLeftIsReportedAsSuch() {
        installPaymentAppReceiver("com.belrono.terminal")
        installPaymentAppActivity("com.belrono.terminal")
        val client = AndroidAioSdkClient(MissedResponseLogger, null)
        val payments = client.createTransactionsApi(false, false, false)!!
        Robolectric.buildActivity(Activity::class.java).setup()
        var result: RefundResultSubscription.ResultDetails? = null

        payments.refundPayment(GatewayPaymentId("sale-1"), 500, "EUR").subscribe { result = it }
        val request = waitFor { shadowOf(app).nextStartedActivity }
        assertTrue(request.getStringExtra("data")!!.contains("\"originalSaleId\":\"sale-1\""))
        answer(
            request,
            RefundPaymentResponse.Failed(
                request.getStringExtra("requestId")!!, null, null, RefundPaymentResponse.Failed.Reason.AMOUNT_EXCEEDS_REMAINING,
                null, null, null, null, null,
            ),
        )

        assertEquals(RefundResultSubscription.Result.AmountExceedsAllowed, waitFor { result }.result)
    }

    private fun answer(request: Intent, response: BaseResponseModel) {
        app.registerReceiver(ResponseBroadcastReceiver(), android.content.IntentFilter("test.ANSWER"))
        app.sendBroadcast(
            Intent("test.ANSWER")
                .putExtra("data", encodingJson.encodeToString<BaseResponseModel>(response))
                .putExtra("requestId", request.getStringExtra("requestId"))
                .putExtra("requestingOwner", request.getStringExtra("requestingOwner"))
        )
    }

    private fun installPaymentAppActivity(packageName: String) {
        val activity = ComponentName(packageName, "com.belrono.terminal.MainActivity")
        val pm = shadowOf(app.packageManager)
        pm.addOrUpdateActivity(ActivityInfo().apply {
            this.packageName = packageName
            name = activity.className
            exported = true
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
        pm.addIntentFilterForActivity(activity, IntentFilter("co.braveno.terminal.FOREGROUND_REQUEST"))
    }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun installPaymentAppReceiver(packageName: String) {
        val receiver = ComponentName(packageName, "co.braveno.epos.request.handlerlib.receiver.RequestBroadcastReceiver")
        val appInfo = ApplicationInfo().apply { this.packageName = packageName }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = appInfo
        })
        pm.addOrUpdateReceiver(ActivityInfo().apply {
            this.packageName = packageName
            name = receiver.className
            exported = true
            applicationInfo = appInfo
        })
        pm.addIntentFilterForReceiver(receiver, IntentFilter("co.braveno.terminal.REQUEST"))
    }
}
