/*
 * Serializes connection attempts to one device whose address is tag. tryLock requires the shared
 * state to be idle, sets it to connecting, subscribes stateListener on eventsLoop and waits on a
 * condition. A matching ConnectingState ends the wait as complete, while disabled or stopped ends
 * it as failed, and a working state dispatches a ConnectEvent. After a successful tryLock the
 * state stays complete until unlock dispatches ConnectedEvent and returns to idle. Each step is
 * logged and kept in log, which is dumped when a nested lock is attempted.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import events.EventObserver
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ConnectionLocker(
    val tag: String,
    val machine: BluetoothStateMachine,
    val eventsLoop: EventsLoop,
) : DeviceLock {

    private val lock = ReentrantLock()
    private val stateChanged = lock.newCondition()

    /**
     * Trace of the current attempt, cleared at each tryLock and printed with indexes when a nested
     * attempt is rejected.
     */
    private val log = mutableListOf<String>()

    private val stateListener = object : EventObserver<Any> {
        override fun onNext(value: Any) {
            when (val event = value as BluetoothManager2.BluetoothState) {
                is BluetoothManager2.BluetoothState.DisabledState -> onDisabled()
                is BluetoothManager2.BluetoothState.StoppedState -> onStopped()
                is BluetoothManager2.BluetoothState.ConnectingState -> onConnecting(event)
                is BluetoothManager2.BluetoothState.WorkingState -> onWorking()
                else -> {}
            }
        }
    }

    fun onConnecting(event: BluetoothManager2.BluetoothState.ConnectingState) {
        // Only connecting events whose address equals tag count.
        if (event.address != tag) return
        lock.withLock {
            val message = "onConnecting(state=${stateName(state)})"
            Log.Bluetooth.debug(message)
            log += message
            if (state != STATE_CONNECT) return

            state = STATE_CONNECT_COMPLETE
            // signal wakes a single waiter; tryLock is the only method here that awaits
            // stateChanged.
            stateChanged.signal()
        }
    }

    fun onDisabled(): Unit = lock.withLock {
        val message = "onDisabled(state=${stateName(state)})"
        Log.Bluetooth.debug(message)
        log += message
        if (state != STATE_CONNECT) return

        state = STATE_FAILED
        stateChanged.signal()
    }

    fun onStopped(): Unit = lock.withLock {
        val message = "onStopped(state=${stateName(state)})"
        Log.Bluetooth.debug(message)
        log += message
        if (state != STATE_CONNECT) return

        state = STATE_FAILED
        stateChanged.signal()
    }

    fun onWorking() {
        var signal = false
        lock.withLock {
            val message = "onWorking(state=${stateName(state)})"
            Log.Bluetooth.debug(message)
            log += message
            // The state is read under the lock, but the dispatch runs after the lock is released;
            // a working state seen while trying to connect sends ConnectEvent(tag).
            signal = state == STATE_CONNECT
        }
        if (signal) machine.dispatch(BluetoothStateMachine.BluetoothEvent.ConnectEvent(tag))
    }

    fun stateName(state: Int): String = when (state) {
        STATE_IDLE -> "Idle"
        STATE_CONNECT -> "TryingToConnect"
        STATE_CONNECT_COMPLETE -> "Connect"
        STATE_FAILED -> "Failed"
        else -> "Unknown"
    }

    /**
     * Holds idle, trying to connect, connected or failed, and spans the time between tryLock and
     * unlock.
     */
    var state = STATE_IDLE

    override fun unlock() {
        lock.withLock {
            val message = "unlock(state=${stateName(state)})"
            Log.Bluetooth.debug(message)
            log += message
            // Only a completed connection reports ConnectedEvent, while unlock from any state
            // resets to idle.
            if (state == STATE_CONNECT_COMPLETE) machine.dispatch(BluetoothStateMachine.BluetoothEvent.ConnectedEvent(tag))
            state = STATE_IDLE
        }
    }

    @Throws(IOException::class)
    override fun tryLock(tag: String, timeout: Long, unit: TimeUnit): Boolean = lock.withLock {
        if (state != STATE_IDLE) {
            Log.Bluetooth.debug(log.mapIndexed { i, line -> "$i: $line" }.joinToString("\n"))
            throw AssertionError("Nested lock attempt state=$state")
        }

        log.clear()

        val message = "lock(state=${stateName(state)}, tag=${tag})"
        Log.Bluetooth.debug(message)
        log += message

        state = STATE_CONNECT

        machine.state.addObserver(stateListener, eventsLoop)
        try {
            // On timeout the state goes back to idle so that a later tryLock is allowed.
            if (!stateChanged.await(timeout, unit)) {
                state = STATE_IDLE
                return false
            }

            // A failure resets to idle before throwing, so the caller may retry.
            if (state == STATE_FAILED) {
                state = STATE_IDLE
                throw IOException("Failed to switch to connecting state")
            }
        } catch (e: InterruptedException) {
            // An interruption is reported as an IOException that wraps it.
            throw IOException(e)
        } finally {
            machine.state.removeObserver(stateListener)
            Log.Bluetooth.debug("Connection locker unlocked")
        }
        // On success the state stays complete, so unlock must be called before the next tryLock or
        // that call hits the nested-lock error.
        return true
    }

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_CONNECT = 1
        private const val STATE_CONNECT_COMPLETE = 2
        private const val STATE_FAILED = 3
    }

}
