package com.torlatro.sdk.features

import android.content.Context
import androidx.fragment.app.Fragment
import app.lifecycle2.LifecycleRegistry
import app.location.LocationService
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.core.auth.AccessTokenSource
import com.torlatro.sdk.core.auth.AuthIntegrator
import com.torlatro.sdk.core.auth.BarcodeSource
import com.torlatro.sdk.core.auth.merchant.MerchantAuth
import com.torlatro.sdk.core.permission.Prerequisite
import dependencies.TagScope
import device2.PaymentSettings

/**
 * One feature of the SDK (card payments, …), as SDK set-up and the SDK's screens drive it: set up
 * with the module registry, initialised with the SDK's stack, started and stopped with the SDK;
 * it names the requirements and the screen of each of its actions.
 */
interface FeatureConf {

    fun getID(): String

    fun setup(register: LifecycleRegistry)

    fun internalInit(
        context: Context,
        serviceProvider: AccessTokenSource,
        merchantAuth: MerchantAuth,
        authSession: AuthIntegrator,
        environment: LocationService,
        eventReporter: EventReporter,
        appInfo: PaymentSettings,
        offlineEnabled: Boolean,
        bluetoothEnabled: Boolean,
        paymentFeatureViewState: Any?,
        closeable: TagScope.ActiveTagSession,
        readersUpdatesEnabled: Boolean,
        authConfig: BarcodeSource,
    )

    fun getProvidedHeadlessPlugins(): List<Any>

    fun start()

    fun stop()

    fun isActionValid(action: Action): Boolean

    fun requirements(action: Action): List<Prerequisite>

    fun screen(action: Action): Fragment
}
