/*
 * Reports USB disconnections to an analytics sink. start launches a collector in this object's own
 * scope, on the given dispatcher, that watches the injected UsbManager2's connection events and
 * sends one fixed event per Disconnected item.
 */
package com.torlatro.sdk.feature.cardreader.usb

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

class UsbManagerAnalyticsImpl(
    dispatcher: CoroutineDispatcher,
    private val analytics: UsbManager2,
    private val analyticsSink: EventReporter
) : UsbManagerAnalytics, CoroutineScope {

    /**
     * The scope holds only the dispatcher and no Job, so launched collectors cannot be cancelled
     * through this scope.
     */
    override val coroutineContext: CoroutineContext = dispatcher

    private fun logDeviceDisconnect() {
        analytics.connectionEvents
            .filterIsInstance<Disconnected>()
            .onEach {
                // All fields are constant and data is empty, so no device details are reported.
                analyticsSink.send(
                    AnalyticsEvent2(
                        category = "CardReader",
                        action = "Usb",
                        label = "Background",
                        name = "Disconnected",
                        data = JSONObject(),
                    )
                )
            }.launchIn(this)
    }

    /**
     * Each call launches a separate collector.
     */
    override fun start() {
        logDeviceDisconnect()
    }
}
