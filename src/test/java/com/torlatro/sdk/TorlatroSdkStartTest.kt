package com.torlatro.sdk

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import androidx.work.WorkManager
import app.lifecycle2.LifecycleRegistry
import app.location.LocationService
import app.payment.SdkConfig
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.core.auth.AccessTokenSource
import com.torlatro.sdk.core.auth.AuthIntegrator
import com.torlatro.sdk.core.auth.BarcodeSource
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.core.permission.Prerequisite
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.features.FeatureConf
import com.torlatro.sdk.ui.TorlatroActivity
import com.torlatro.sdk.ui.TorlatroFragment
import dependencies.TagScope
import device2.PaymentSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prerequisites.PrerequisiteProvider

/**
 * SDK set-up as the host app does it (client id and sign-in redirect): the stack is built once,
 * its modules are registered and started with the SDK, and the merchant starts signed out. An
 * action then opens the SDK's host screen, which passes the (empty) requirements and shows the
 * feature's screen for it; an action needing a permission not granted stops at that requirement.
 */
@RunWith(RobolectricTestRunner::class)
class TorlatroSdkStartTest {

    object ShowAction : Action {
        override val featureId = "test"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit

        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowAction> {
            override fun createFromParcel(source: Parcel) = ShowAction
            override fun newArray(size: Int) = arrayOfNulls<ShowAction>(size)
        }
    }

    object LocateAction : Action {
        override val featureId = "test"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit

        @JvmField
        val CREATOR = object : Parcelable.Creator<LocateAction> {
            override fun createFromParcel(source: Parcel) = LocateAction
            override fun newArray(size: Int) = arrayOfNulls<LocateAction>(size)
        }
    }

    class FeatureScreen : TorlatroFragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = View(inflater.context)
    }

    private val feature = object : FeatureConf {
        var started = false
        override fun getID() = "test"
        override fun setup(register: LifecycleRegistry) = Unit
        override fun internalInit(
            context: android.content.Context, serviceProvider: AccessTokenSource, merchantAuth: MerchantAuth,
            authSession: AuthIntegrator, environment: LocationService, eventReporter: EventReporter, appInfo: PaymentSettings,
            offlineEnabled: Boolean, bluetoothEnabled: Boolean, paymentFeatureViewState: Any?,
            closeable: TagScope.ActiveTagSession, readersUpdatesEnabled: Boolean, authConfig: BarcodeSource,
        ) = Unit
        override fun getProvidedHeadlessPlugins() = emptyList<Any>()
        override fun start() { started = true }
        override fun stop() { started = false }
        override fun isActionValid(action: Action) = true
        override fun requirements(action: Action) =
            if (action == LocateAction) listOf<Prerequisite>(Prerequisite.Permission.LocationPermission) else emptyList()
        override fun screen(action: Action): Fragment = FeatureScreen()
    }

    /** The SDK is a process-wide object: this test sets it up as a fresh process would, and leaves it so. */
    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    @Test
    fun configuredSdkStartsAndServesAnAction() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.0"
        WorkManager.initialize(context, Configuration.Builder().build())
        val config = SdkConfig(context).apply {
            configure {
                setClientId("pos-client")
                setRedirectUrl("example-pos://zalsavel.example")
            }
            addFeature(feature)
        }

        TorlatroSDKImpl.start()
        TorlatroSDKImpl.initialize(config)

        assertNotNull(TorlatroSDKImpl.registry.find(PrerequisiteProvider::class.java))
        assertNotNull(TorlatroSDKImpl.analytics)
        assertFalse(TorlatroSDKImpl.isLoggedIn())
        assertTrue(feature.started)

        val activity = Robolectric.buildActivity(TorlatroActivity::class.java, ActionUtils.show(ShowAction, context)).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is FeatureScreen)

        val locate = Robolectric.buildActivity(TorlatroActivity::class.java, ActionUtils.show(LocateAction, context)).setup().get()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertFalse(locate.supportFragmentManager.findFragmentById(android.R.id.content) is FeatureScreen)
        assertEquals(
            context.getString(com.valsalia.R.string.requirements_location_title),
            locate.findViewById<TextView>(com.valsalia.R.id.requirements_title)!!.text.toString()
        )

        TorlatroSDKImpl.stop()
        assertFalse(feature.started)
    }
}
