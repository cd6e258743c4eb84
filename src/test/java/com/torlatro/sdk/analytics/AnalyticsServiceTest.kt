package com.torlatro.sdk.analytics

import android.content.Intent
import app.payment.SdkConfig
import com.torlatro.sdk.TorlatroSDKImpl
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.json.JSONObject
import timber.log.Timber
import java.util.Collections

/**
 * The analytics service as the system starts it (with its upload interval): it uploads the events
 * the configured SDK has queued, through the SDK's analytics adapters, then stops itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AnalyticsServiceTest {

    private val lines = Collections.synchronizedList(ArrayList<String>())
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (tag == "Herd") lines += message
        }
    }

    @After
    fun uproot() = Timber.uproot(tree)

    @Test
    fun startedServiceUploadsTheSdksQueuedEventsAndStops() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.0"
        TorlatroSDKImpl.initialize(SdkConfig(context).apply {
            configure {
                setClientId("pos-client")
                setRedirectUrl("example-pos://zalsavel.example")
            }
        })
        Timber.plant(tree)
        TorlatroSDKImpl.analytics!!.send(AnalyticsEvent2("Reader", "Connect", "Bluetooth", "reader_connected", JSONObject()))

        val controller = Robolectric.buildService(
            AnalyticsService::class.java,
            Intent(context, AnalyticsService::class.java).putExtra("KEY_EXTRA_INTERVAL_MS", 3_600_000L)
        ).create().startCommand(0, 1)

        val deadline = System.currentTimeMillis() + 5_000
        // (the upload's log line may come on its own thread after the stop)
        while (!(shadowOf(controller.get()).isStoppedBySelf && lines.any { "reader_connected" in it }) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        assertTrue(lines.toString(), lines.any { "reader_connected" in it })
    }
}
