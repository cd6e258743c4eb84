package com.torlatro.sdk

import androidx.work.Configuration
import androidx.work.WorkManager
import app.payment.SdkConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prerequisites.PrerequisiteProvider

/**
 * SDK set-up as the host app does it (client id and sign-in redirect): the stack is built once,
 * its modules are registered and started with the SDK, and the merchant starts signed out.
 */
@RunWith(RobolectricTestRunner::class)
class TorlatroSdkStartTest {

    @Test
    fun configuredSdkRegistersItsModulesAndStarts() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.0"
        WorkManager.initialize(context, Configuration.Builder().build())
        val config = SdkConfig(context).apply {
            configure {
                setClientId("pos-client")
                setRedirectUrl("example-pos://zalsavel.example")
            }
        }

        TorlatroSDKImpl.start()
        TorlatroSDKImpl.initialize(config)

        assertNotNull(TorlatroSDKImpl.registry.find(PrerequisiteProvider::class.java))
        assertNotNull(TorlatroSDKImpl.analytics)
        assertFalse(TorlatroSDKImpl.isLoggedIn())
        TorlatroSDKImpl.stop()
    }
}
