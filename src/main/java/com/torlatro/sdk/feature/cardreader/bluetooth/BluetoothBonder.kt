/*
 * Blocks a caller until one Bluetooth device finishes bonding or fails. awaitClose moves the
 * shared state from idle to bonding, subscribes stateListener to the machine's state on
 * eventsLoop, and waits on a condition tied to the same lock. State events and setState move the
 * state to idle or failed and signal that condition. A working state makes the bonder dispatch a
 * BondEvent carrying itself, and every wait ends with a BondedEvent dispatch and a reset to idle.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.torlatro.sdk.commons.thread.EventsLoop
import events.EventObserver
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class BluetoothBonder(
    val machine: BluetoothStateMachine,
    val eventsLoop: EventsLoop,
    val device: BluetoothDevice,
) : BluetoothConnection {

    private val lock = ReentrantLock()

    private val stateChanged = lock.newCondition()

    /**
     * Each event is cast to BluetoothState, so a value of any other type throws
     * ClassCastException; states not listed here are ignored.
     */
    private val stateListener: EventObserver<Any> = object : EventObserver<Any> {
        override fun onNext(value: Any) {
            when (val event = value as BluetoothManager2.BluetoothState) {
                is BluetoothManager2.BluetoothState.DisabledState -> onBondDisabled()
                is BluetoothManager2.BluetoothState.StoppedState -> onBondStopped()
                is BluetoothManager2.BluetoothState.WorkingState -> requestBond()
                is BluetoothManager2.BluetoothState.BondingState -> onBondStateChanged(event)
                else -> {}
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun onBondStateChanged(event: BluetoothManager2.BluetoothState.BondingState) {
        // Events for other device addresses are ignored.
        if (event.address != device.address) return

        lock.withLock {
            // Acts only while a caller is waiting, so events that arrive after the wait has ended
            // change nothing.
            if (state != STATE_BONDING) return

            if (device.bondState == BluetoothDevice.BOND_BONDED) {
                state = STATE_IDLE
                stateChanged.signalAll()
            } else if (device.bondState == BluetoothDevice.BOND_NONE && !device.createBond()) {
                state = STATE_FAILED
                stateChanged.signalAll()
            }
        }
    }

    @JvmField
    var state = STATE_IDLE

    // Any bond state other than "bonding" wakes up the waiting caller
    override fun setState(newState: Int) {
        if (newState == BluetoothDevice.BOND_BONDING) return

        lock.withLock {
            if (state != STATE_BONDING) return

            // BOND_NONE ends the wait as failed; every other non-bonding value, such as
            // BOND_BONDED, ends it as success.
            state = if (newState == BluetoothDevice.BOND_NONE) STATE_FAILED else STATE_IDLE
            stateChanged.signalAll()
        }
    }

    /**
     * Bluetooth being disabled ends a pending wait as failed.
     */
    fun onBondDisabled(): Unit = lock.withLock {
        if (state != STATE_BONDING) return

        state = STATE_FAILED
        stateChanged.signalAll()
    }

    fun onBondStopped(): Unit = lock.withLock {
        if (state != STATE_BONDING) return

        state = STATE_FAILED
        stateChanged.signalAll()
    }

    /**
     * Dispatches a BondEvent that carries this bonder together with the device address.
     */
    fun requestBond() {
        machine.dispatch(BluetoothStateMachine.BluetoothEvent.BondEvent(device.address, this@BluetoothBonder))
    }

    @Throws(IOException::class)
    override fun awaitClose(timeout: Long, unit: TimeUnit): Boolean {
        lock.withLock {
            // A second caller during a wait is rejected with an AssertionError instead of being
            // queued.
            if (state != STATE_IDLE) throw AssertionError("Nested bond attempt")

            state = STATE_BONDING

            machine.state.addObserver(stateListener, eventsLoop)
            try {
                // await releases the lock while waiting so listener callbacks can take it; a
                // timeout returns false.
                if (!stateChanged.await(timeout, unit)) return false

                if (state == STATE_FAILED) throw IOException("Failed to switch to bonding state")
            } catch (e: InterruptedException) {
                throw IOException(e)
            } finally {
                // Runs on every exit path, whether success, timeout, failure or interrupt, so the
                // listener is removed, BondedEvent is dispatched and the state returns to idle for
                // the next call.
                machine.state.removeObserver(stateListener)

                machine.dispatch(BluetoothStateMachine.BluetoothEvent.BondedEvent(device.address))

                state = STATE_IDLE
            }

            return true
        }
    }

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_BONDING = 1
        private const val STATE_FAILED = 3
    }
}
