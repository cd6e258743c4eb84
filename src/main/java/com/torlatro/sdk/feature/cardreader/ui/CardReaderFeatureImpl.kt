/*
 * Runs the card reader feature through a small state machine. start() and stop() post Start and
 * Stop actions onto the events loop, update-manager states arrive through onNext as UpdateRunning
 * or UpdateDone, and reduce picks the next State. The MutableState callback compares the old and
 * new states. On entering a Marker state it starts bluetooth, the readers manager, update tracking
 * and connectivity, and on leaving one it stops them. A stop requested while an update runs is
 * held back until that update is done.
 */
package com.torlatro.sdk.feature.cardreader.ui

import events.EventObserver
import events.ReaderSettings
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2 as BluetoothHelper
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundsManager
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.headless.HeadlessManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.update.UpdateManager
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.UnpairedReadersRepository as MirivoTransport

import config.EventsLoopConfig
import app.location.LocationService as Connectivity
import device2.PaymentSettings as AppInfo
import session.LoadedSession as SettingsStore
import analytics.Analytics
import readersession.ReaderSessionFactory
import app.cardreader.ConfigProvider as RemoteConfig
import app.cardreader.ConfigProvider
import app.cardreader.tracking.ReaderEventTracker

internal class CardReaderFeatureImpl(
    override val translations: Translations,
    val bluetooth: BluetoothHelper,
    val transactionsManager: TransactionsManager,
    private val payments: ReaderSessionFactory,
    val sessions: EventsLoopConfig,
    override val refundsManager: RefundsManager,
    private val accessories: Analytics,
    private val stateSource: RemoteConfig,
    private val settingsStore: SettingsStore,
    private val readersManager: ReadersManager,
    private val updateManager: UpdateManager,
    private val connectivity: Connectivity,
    private val eventsLoop: EventsLoop,
    val sdkInfo: AppInfo,
    private val paymentsFlow: EventsLoop,
    val transport: MirivoTransport,
    val headless: HeadlessManager,
    override val theme: ReaderEventTracker,
) : CardReaderFeature, EventObserver<Any>, CardReaderLocator, CardReaderFeatureAccess {

    /**
     * remoteConfig and settings both return the same stateSource instance.
     */
    val remoteConfig: RemoteConfig get() = stateSource
    override val settings: ConfigProvider get() = stateSource
    override val analytics: Analytics get() = accessories

    /**
     * Begins in Started, which is not a Marker, so nothing runs until a Start action moves it to
     * Stopped.
     */
    private val state = MutableState.create<State>(State.Started) { old, new -> mutate(old, new) }

    /**
     * Acts only when a change crosses the Marker boundary. Moves between Stopped and Pending, or
     * between two Pending values, leave the services as they are.
     */
    private fun mutate(old: State, new: State) {
        fun State.marker() = this is Marker
        val oldWasMarker = old.marker()
        val newMarker = new.marker()

        if (!oldWasMarker && newMarker) {
            bluetooth.start()
            readersManager.dispatch(ReadersManager.ReaderManagerAction.Start)
            // Subscribing here ties update tracking to the same Marker states as the other
            // services.
            updateManager.state.subscribe(this, eventsLoop)
            connectivity.start()
        }

        if (oldWasMarker && !newMarker) {
            bluetooth.stop()
            readersManager.dispatch(ReadersManager.ReaderManagerAction.Stop)
            updateManager.state.unsubscribe(this)
            connectivity.stop()
        }
    }

    /**
     * Not posted by itself: start and stop post it onto eventsLoop, while onUpdateState calls it
     * directly from onNext.
     */
    private fun dispatch(action: Action2) = state.update { reduce(it, action) }

    fun start() = eventsLoop.post { dispatch(Action2.Start) }
    fun stop() = eventsLoop.post { dispatch(Action2.Stop) }

    val viewState: ReaderSettings<ReadersManager.ReaderManagerState> = readersManager.state

    /**
     * A new pairing flow on each call, built by the readers manager's pairing coordinator from the
     * manager, its loop and the loader, picker, scanner and bonder factories.
     */
    fun createReaders(): com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings =
        readersManager.coordinator.createReaderSettings()

    fun reduce(current: State, action: Action2): State = current.reduce(action)

    @JvmName("reduceState")
    private fun State.reduce(action: Action2) = when (this) {
        is State.Stopped -> reduceStopped(action)
        is State.Started -> reduceStarted(action)
        is State.Pending -> reducePending(action)
    }

    /**
     * Stopped is the running state. Stop returns to Started, and an update that begins moves to
     * Pending(false), so the services keep running.
     */
    private fun State.reduceStopped(action: Action2) = when (action) {
        is Action2.Stop -> State.Started
        is Action2.Start -> this
        is Action2.UpdateDone -> this
        is Action2.UpdateRunning -> State.Pending(false)
    }

    /**
     * Started leaves only on Start; update actions leave it unchanged.
     */
    private fun State.reduceStarted(action: Action2) = when (action) {
        is Action2.Stop -> this
        is Action2.Start -> State.Stopped
        is Action2.UpdateDone -> this
        is Action2.UpdateRunning -> this
    }

    /**
     * For example, in Pending(false) a Stop gives Pending(true), and a later Start gives
     * Pending(false) again. UpdateDone then lands in Stopped, or in Started if a stop was still
     * pending, which makes mutate stop the services.
     */
    private fun State.Pending.reducePending(action: Action2) = when (action) {
        is Action2.Stop -> if (connecting) this else State.Pending(true)
        is Action2.Start -> if (connecting) State.Pending(false) else this
        is Action2.UpdateDone -> if (connecting) State.Started else State.Stopped
        is Action2.UpdateRunning -> this
    }

    sealed class State {

        object Stopped : State(), Marker
        object Started : State()
        /**
         * connecting is true when a Stop arrived during an update and has yet to take effect.
         */
        class Pending(val connecting: Boolean) : State(), Marker
    }

    sealed class Action2 {

        object Start : Action2()
        object Stop : Action2()
        object UpdateDone : Action2()
        object UpdateRunning : Action2()
    }

    private val accessibility: PaymentsAccessibilityManager = readersManager.accessibilityManager
    private val sdkVersion = sdkInfo.sdkVersion
    private val sdkVersionCode = sdkInfo.sdkVersionCode

    /**
     * Other UpdateManager states dispatch nothing.
     */
    fun onUpdateState(event: UpdateManager.State) {

        if (event is UpdateManager.State.Done) {
            dispatch(Action2.UpdateDone)
        } else if (event is UpdateManager.State.Running) {
            dispatch(Action2.UpdateRunning)
        }
    }

    /**
     * The cast is unchecked, so any event that is not an UpdateManager.State throws
     * ClassCastException.
     */
    override fun onNext(any: Any) = onUpdateState(any as UpdateManager.State)

    // States in which bluetooth, readers, update tracking and connectivity are kept running.
    interface Marker

    companion object
}
