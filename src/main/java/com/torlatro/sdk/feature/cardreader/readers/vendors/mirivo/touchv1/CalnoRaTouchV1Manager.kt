/*
 * Chooses and assembles the reader manager for the device the SDK runs on. The reader features are
 * read from the context first, and they decide the branch. With a pinpad, the native pinpad
 * library is loaded and wrapped, and that one wrapper feeds the accessibility mode source, the
 * payment state source, the payments accessibility manager and the resulting
 * CalnoRaTouchV1ManagerImpl. Without a pinpad, a MirivoTouchV1ReaderManagerImpl is built from the
 * descriptor alone. The events loop is handed through unchanged, while analytics is wrapped with
 * the descriptor's tag.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import android.content.Context
import android.content.pm.PackageManager
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import pinpadnative.PinpadLibrary
import accessibility.AccessibilityModes
import accessibility.PaymentStateSource
import device2.Environment
import cardreader2.MirivoTouchV1ReaderManagerImpl
import readeranalytics.ReaderAnalytics
import app.cardreader.ReaderStateSource

internal interface CalnoRaTouchV1Manager {
    fun createReader(): ReaderStateSource
    fun inject(readersManager: ReadersManager, transactionsManager: TransactionsManager)
    val descriptor: ReaderFeatures
    val transactionAccessibility: PaymentStateSource
    val accessibilityManager: PaymentsAccessibilityManager

    companion object {
        /**
         * NameNotFoundException is not caught anywhere in create, so it reaches the caller.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun create(
            context: Context,
            analytics: EventReporter,
            loop: EventsLoop,
        ): CalnoRaTouchV1Manager {
            val descriptor = ReaderFeatures.FACTORY.create(context)

            return if (descriptor.isPinpadPresent) {
                // The library is loaded only on the pinpad branch, so pinpad-less devices never
                // load the native library.
                val nativeLibrary = PinpadLibrary.load(context)
                val pinpadManager = PinpadManagerWrapperImpl(
                    nativeLibrary = nativeLibrary,
                    context = context,
                    touchAreasReader = PinpadTouchAreasReader.create(context),
                    clock = Environment.clock
                )
                // Method references are passed rather than lists, so the factories ask the wrapper
                // for modes and configurations instead of receiving fixed values.
                val serviceManager = AccessibilityModes.FACTORY.create(context, pinpadManager::availableAccessibilityModes)
                val transactionAccessibility = PaymentStateSource.FACTORY.create(
                    serviceManager,
                    pinpadManager::availableConfigurationsForAccessibilityMode
                )
                val paymentsAccessibilityManager = PaymentsAccessibilityManager.create(context, pinpadManager, loop)

                CalnoRaTouchV1ManagerImpl(
                    descriptor = descriptor,
                    paymentsAccessibility = paymentsAccessibilityManager,
                    transactionAccessibility = transactionAccessibility,
                    pinpadManager = pinpadManager,
                    analytics = ReaderAnalytics.create(descriptor.tag, analytics),
                    eventsLoop = loop
                )
            } else {
                MirivoTouchV1ReaderManagerImpl(descriptor)
            }
        }
    }
}
