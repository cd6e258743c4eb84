package com.valsalia.presentantion.paymentsystem.zalsavel

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome
import com.valsalia.presentantion.core.ActivityHolder
import com.valsalia.unreached
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ZalsavelPaymentSystemTest {

    /** The user backs out of the card reader's screen, which returns no result data: the refund ends, undone. */
    @Test
    fun backingOutOfTheReaderScreenEndsTheRefund() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED).forEach(shadowOf(it)::addCapability)
        })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val inline = object : threading2.TaskExecutor { override fun execute(command: Runnable) = command.run() }
        // The SDK is never started: the scope runs nothing.
        val system = ZalsavelPaymentSystem(app, unreached(), ActivityHolder().apply { setActivity(activity) },
            CoroutineScope(Job().apply { cancel() }), inline)

        val refund = system.refund("TX-1", 1000L, 0L, null).test()
        system.onActivityResult(system.getRequestCode(), null)

        refund.assertValue(RefundOutcome.Idle)
    }
}
