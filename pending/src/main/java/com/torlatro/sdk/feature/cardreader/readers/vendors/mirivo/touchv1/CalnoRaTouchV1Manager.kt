package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import android.content.Context
import android.content.pm.PackageManager
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import pinpadnative.PinpadLibrary
import accessibility.AccessibilityServices
import accessibility.TransactionAccessibility
import platform.Platform
import pinpad.UnsupportedReaderManager
import readeranalytics.ReaderAnalytics
import readercore.Reader

internal interface CalnoRaTouchV1Manager {
    fun createReader(): Reader
    fun inject(readersManager: ReadersManager, transactionsManager: TransactionsManager)
    val descriptor: CalnoRaTouchV1Descriptor
    val transactionAccessibility: TransactionAccessibility
    val accessibilityManager: PaymentsAccessibilityManager

    companion object {
        /**
         * Declares the checked exception for Java callers of this factory.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun create(
            context: Context,
            analytics: EventReporter,
            loop: EventsLoop,
        ): CalnoRaTouchV1Manager {
            val descriptor = CalnoRaTouchV1Descriptor.Factory.create(context)

            // The native pinpad library is loaded, and accessibility wired up, only for supported
            // devices; otherwise an unsupported manager is returned with the same descriptor.
            return if (descriptor.isSupported) {
                // Loaded before the wrapper is built and before anything calls into the native
                // pinpad.
                PinpadLibrary.load(context)
                val pinpadManager = PinpadManagerWrapperImpl(
                    nativeLibrary = null,
                    context = context,
                    touchAreasReader = PinpadTouchAreasReader.create(context),
                    clock = Platform.clock
                )
                // Method references are passed so the modes are read from the pinpad whenever they
                // are asked for, not once here.
                val serviceManager = AccessibilityServices.create(context, pinpadManager::availableAccessibilityModes)
                val transactionAccessibility = TransactionAccessibility.create(
                    serviceManager,
                    pinpadManager::availableConfigurationsForAccessibilityMode
                )
                val paymentsAccessibilityManager = PaymentsAccessibilityManager.create(context, pinpadManager, loop)

                // The same pinpad wrapper backs the accessibility services, the payments
                // accessibility manager and this manager.
                CalnoRaTouchV1ManagerImpl(
                    descriptor = descriptor,
                    paymentsAccessibility = paymentsAccessibilityManager,
                    transactionAccessibility = transactionAccessibility,
                    pinpadManager = pinpadManager,
                    analytics = ReaderAnalytics.create(descriptor.tag, analytics),
                    eventsLoop = loop
                )
            } else {
                UnsupportedReaderManager(descriptor)
            }
        }
    }
}
