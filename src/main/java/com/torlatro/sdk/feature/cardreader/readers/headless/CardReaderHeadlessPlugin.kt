/*
 * Card reader plugin that wires a serialized coroutine scope, a paired headless reader manager
 * running on the main events loop, and a lazily started payment-session loop. It declares which
 * reader and discovery event classes it subscribes to. The manager is built eagerly when the
 * plugin is constructed, while the payment loop starts only on first use.
 */
package com.torlatro.sdk.feature.cardreader.readers.headless

import android.os.PowerManager
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.UnpairedReadersRepository
import com.torlatro.sdk.ui.UiPresenter
import coroutines.CoroutineScopes
import plugin.CardReaderEvent
import plugin.CardReaderPlugin
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import config.EventsLoopConfig
import session.CardReaderSessionStore
import device2.PaymentSettings
import app.logging.Logger2 as DatadogUtil
import kotlin.reflect.KClass

internal class CardReaderHeadlessPlugin(
    private val eventsLoopConfig: EventsLoopConfig,
    private val mirivoTransport: UnpairedReadersRepository,
    private val transactionsManager: TransactionsManager,
    private val sessionStore: CardReaderSessionStore?,
    paymentSettings: PaymentSettings,
    uiPresenter: UiPresenter? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val readerEvents: DatadogUtil,
    private val readerHost: HeadlessManager,
    private val powerManager: PowerManager,
) : CardReaderPlugin {
    /**
     * limitedParallelism(1) lets at most one coroutine from this scope run at a time on the given
     * dispatcher, so work launched here is serialized without a dedicated thread.
     */
    private val scope: CoroutineScope = CoroutineScopes.createScope("CardReaderHeadless", dispatcher = dispatcher.limitedParallelism(1))
    /**
     * Created at construction, so it exists before any subscribed event is received.
     */
    private val pairedReaderManager = PairedHeadlessReaderManager(
        EventsLoop.mainLoop,
        eventsLoopConfig,
        readerEvents,
    )

    /**
     * Six classes: four reader events covering connection, discovery and payment failure, plus two
     * discovery outcomes.
     */
    override fun getSubscribedEvents(): Set<KClass<*>> {
        return setOf(
            CardReaderEvent.Reader.PairedReaderDisconnected::class,
            CardReaderEvent.Reader.ReaderDiscovered::class,
            CardReaderEvent.Reader.PairedReaderConnected::class,
            CardReaderEvent.Reader.PairedReaderPaymentFailed::class,
            CardReaderEvent.Discovery.DiscoveryFailed::class,
            CardReaderEvent.Discovery.DiscoveryCompleted::class,
        )
    }

    /**
     * The loop is started on first access only; Kotlin's default synchronized lazy ensures that
     * happens once even under concurrent access.
     */
    private val paymentsEventsLoop by lazy {
        EventsLoop.startLoop("payment-session")
    }
}
