package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.LedLightsController
import com.torlatro.sdk.feature.cardreader.payment.vendors.mirivo.TransactionsHandler
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import accessibility.TransactionAccessibility
import pinpad.PinpadManagerWrapper
import pinpad.ReaderStateObserver
import readervendor.ReaderVendor
import readeranalytics.ReaderAnalytics
import readercore.Reader

internal class CalnoRaTouchV1ManagerImpl(
    override val descriptor: CalnoRaTouchV1Descriptor,
    private val paymentsAccessibility: PaymentsAccessibilityManager,
    override val transactionAccessibility: TransactionAccessibility,
    private val pinpadManager: PinpadManagerWrapper,
    private val analytics: ReaderAnalytics,
    private val eventsLoop: EventsLoop
) : CalnoRaTouchV1Manager, ReaderVendor {
    override val accessibilityManager: PaymentsAccessibilityManager
        get() = paymentsAccessibility

    /**
     * These three are created with the manager but only follow transactions once inject attaches
     * them.
     */
    private val transactionsHandler = TransactionsHandler.create(this, eventsLoop)
    /**
     * The controller gets only a callback into the pinpad wrapper for switching the LEDs.
     */
    private val ledLightsController =
        LedLightsController.create({ pinpadManager.setLedLights(it) }, eventsLoop)
    /**
     * Lazy, so one transport is shared by every reader createReader returns and none is built
     * before the first reader.
     */
    private val transport: ReaderTransport by lazy {
        ReaderTouchV1TransportImpl(
            eventsLoop = eventsLoop,
            pinpadManager = pinpadManager
        )
    }

    override fun createReader(): Reader {
        return CalnoRaTouchV1(
            name = descriptor.name,
            availableAccessibilityModes = pinpadManager::availableAccessibilityModes,
            availableConfigurationsForAccessibilityMode = pinpadManager::availableConfigurationsForAccessibilityMode,
            localLoop = eventsLoop,
            transport = transport
        )
    }

    override fun inject(readersManager: ReadersManager, transactionsManager: TransactionsManager) {
        // The observer is handed createReader so it can build readers as the readers state
        // changes; it runs on this manager's events loop.
        readersManager.state.observe(
            ReaderStateObserver(
                descriptor = descriptor,
                readersManager = readersManager,
                create = ::createReader
            ), eventsLoop
        )
        // All three attach to the same transactions manager passed in here.
        with(transactionsHandler) { attach(transactionsManager) }
        with(accessibilityManager) { attach(transactionsManager) }
        with(ledLightsController) { attach(transactionsManager) }
    }

    override fun start() {
        // Touch areas, audio, LEDs and night mode are set up each time the vendor starts.
        pinpadManager.configureTouchAreas()
    }

    override fun stop() {
        // Resets the pinpad to an empty configuration.
        pinpadManager.deactivate()
    }
}
