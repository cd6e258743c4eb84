/*
 * Plugs the Touch V2 reader into the readers manager. inject registers a state transition observer
 * that builds readers on demand through createReader, and every reader built this way shares one
 * transport.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv2

import app.cardreader.ReaderStateSource
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import sm.Pinpad
import sm.ReaderConfig
import sm.ReaderStateTransition
import sm.ReaderVendor

internal class CalnoRaTouchV2ManagerImpl(
    override val config: ReaderConfig,
    private val connector: Pinpad,
    private val eventsLoop: EventsLoop
) : ReaderVendor {

    /**
     * The transport is created on first access, which happens in the first createReader call, and
     * is then reused for each later reader.
     */
    private val transport by lazy { ReaderTouchV2TransportImpl(eventsLoop, connector) }

    override fun createReader(): ReaderStateSource = CalnoRaTouchV2(config.name, eventsLoop, transport)

    override fun inject(manager: ReadersManager, transactionsManager: TransactionsManager) {
        // The transition gets createReader as a factory, so readers are built when it asks, not
        // here.
        manager.state.addObserver(ReaderStateTransition(config, manager, ::createReader), eventsLoop)
    }
}
