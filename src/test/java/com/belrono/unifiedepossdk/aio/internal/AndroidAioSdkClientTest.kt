package com.belrono.unifiedepossdk.aio.internal

import android.content.ComponentName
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
