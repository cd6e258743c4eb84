/*
 * Runs a pinpad-equipped reader by creating reader state sources over one shared transport, and
 * inject wires them to the readers manager and the transaction handlers. Reader instances come
 * from createReader, which the ReaderStateObserver registered in inject receives as a function
 * reference. As a ReaderCallback2, the same object configures the pinpad's touch areas when
 * onReady is called and deactivates the pinpad when onFailed is called. The system UI locker, the
 * accessibility manager and the LED controller are each attached to the transactions manager in
 * inject.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.SystemUiLocker
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import accessibility.PaymentStateSource
import pinpad.PinpadManagerWrapper
import pinpad.ReaderStateObserver
import cardreader.session.ReaderCallback2
import readeranalytics.ReaderAnalytics
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa

internal class CalnoRaTouchV1ManagerImpl(
    override val descriptor: ReaderFeatures,
    private val paymentsAccessibility: PaymentsAccessibilityManager,
    override val transactionAccessibility: PaymentStateSource,
    private val pinpadManager: PinpadManagerWrapper,
    private val analytics: ReaderAnalytics,
    private val eventsLoop: EventsLoop
) : CalnoRaTouchV1Manager, ReaderCallback2 {
    override val accessibilityManager: PaymentsAccessibilityManager
        get() = paymentsAccessibility

    private val transactionsHandler = SystemUiLocker(this, eventsLoop)
    /**
     * LED state changes from the controller are forwarded directly to the pinpad wrapper's
     * setLedLights.
     */
    private val ledLightsController =
        LedLightsManager({ pinpadManager.setLedLights(it) }, eventsLoop)
    /**
     * The transport is created on first use and then kept, so every reader returned by
     * createReader shares one transport over the pinpad connection.
     */
    private val transport: ReaderTouchV1Transport by lazy {
        ReaderTouchV1TransportImpl(
            eventsLoop = eventsLoop,
            connector = pinpadManager
        )
    }

    override fun createReader(): ReaderStateSource {
        // Each call returns a new reader that starts in IdleState and is named after the
        // descriptor.
        return CalnoRaTouchV1(
            deviceId = descriptor.name,
            idProvider = pinpadManager::availableAccessibilityModes,
            onEvent = pinpadManager::availableConfigurationsForAccessibilityMode,
            eventsLoop = eventsLoop,
            transport = transport,
            initialState = CalnoRa.ReaderState.IdleState()
        )
    }

    override fun inject(readersManager: ReadersManager, transactionsManager: TransactionsManager) {
        // The observer is registered on the events loop and gets createReader as its factory, so
        // it can build readers in response to readers-manager state changes.
        readersManager.state.observe(
            ReaderStateObserver(
                descriptor = descriptor,
                readersManager = readersManager,
                create = ::createReader
            ), eventsLoop
        )
        // All three handlers are attached to the same transactions manager passed into inject.
        with(transactionsHandler) { attach(transactionsManager) }
        with(accessibilityManager) { attach(transactionsManager) }
        with(ledLightsController) { attach(transactionsManager) }
    }

    override fun onReady() {
        pinpadManager.configureTouchAreas()
    }

    override fun onFailed() {
        pinpadManager.deactivate()
    }
}
