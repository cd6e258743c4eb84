package com.torlatro.sdk.feature.cardreader.usb

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class UsbFeatureManagerImpl(
    dispatcher: CoroutineDispatcher,
    featuresFlow: StateFlow<Set<String>>
) : UsbDeviceProvider, UsbFeatureManager, CoroutineScope {

    /**
     * The Job scopes the stateIn collectors below, which run until it is cancelled.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    /**
     * Eagerly starts collecting at construction; readers see false until the first flag set is
     * mapped.
     */
    override val transportV2Enabled = featuresFlow
        .map { featureFlags -> featureFlags.contains("payments-sdk-android-cardreader-usb-transport-v2") }
        .stateIn(this, SharingStarted.Eagerly, initialValue = false)

    /**
     * Inverted flag: confirmation is required unless the skip flag is present, also before flags
     * are mapped.
     */
    override val confirmationRequired = featuresFlow
        .map { featureFlags -> !featureFlags.contains("payments-sdk-android-reader-skip-confirmation-bl") }
        .stateIn(this, SharingStarted.Eagerly, initialValue = !featuresFlow.value.contains("payments-sdk-android-reader-skip-confirmation-bl"))

    /** The USB feature flag callers check before offering pin-pad readers: the v2 transport switch. */
    override fun getEnabledFeatures(): StateFlow<Boolean> = transportV2Enabled

    override fun getFeatureFlags(): StateFlow<Boolean> = confirmationRequired
}
