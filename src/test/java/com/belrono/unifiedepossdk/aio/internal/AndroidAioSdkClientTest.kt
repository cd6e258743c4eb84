package com.belrono.unifiedepossdk.aio.internal

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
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
