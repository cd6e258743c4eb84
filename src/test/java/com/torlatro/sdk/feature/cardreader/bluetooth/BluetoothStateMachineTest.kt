package com.torlatro.sdk.feature.cardreader.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2.BluetoothState
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothStateMachine.BluetoothEvent
import device2.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The Bluetooth manager's states as readers are paired and connected: start, bonding, connecting, permission loss. */
@RunWith(RobolectricTestRunner::class)
class BluetoothStateMachineTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var bluetooth: BluetoothImpl

    private val bondWaiter = object : BluetoothConnection {
        override fun awaitClose(timeout: Long, timeUnit: TimeUnit) = true
        override fun setState(state: Int) = Unit
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        @Suppress("DEPRECATION")
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        bluetooth = BluetoothImpl(app, Environment, BluetoothInitializer.COMPANION.create(), EventsLoop.mainLoop)
    }

    @Test
    fun bondingReturnsToTheScanRequestedMeanwhile() {
        assertSame(BluetoothState.StoppedState, bluetooth.state.value)
        bluetooth.start()
        assertSame(BluetoothState.WorkingState, bluetooth.state.value)

        val address = "00:11:22:33:44:55"
        bluetooth.dispatch(BluetoothEvent.BondEvent(address, bondWaiter))
        bluetooth.dispatch(BluetoothEvent.StartLowEnergyScanEvent)
        val bonding = bluetooth.state.value as BluetoothState.BondingState
        assertEquals(address, bonding.address)
        assertSame(BluetoothState.LowEnergyScanningState, bonding.state)

        bluetooth.dispatch(BluetoothEvent.BondedEvent(address))
        assertSame(BluetoothState.LowEnergyScanningState, bluetooth.state.value)
    }

    @Test
    fun connectingWaitsForItsOwnAddressAndPauseStops() {
        bluetooth.start()
        bluetooth.dispatch(BluetoothEvent.ConnectEvent("AA"))
        bluetooth.dispatch(BluetoothEvent.ConnectedEvent("BB"))
        assertTrue(bluetooth.state.value is BluetoothState.ConnectingState)
        bluetooth.dispatch(BluetoothEvent.ConnectedEvent("AA"))
        assertSame(BluetoothState.WorkingState, bluetooth.state.value)

        bluetooth.stop()
        assertSame(BluetoothState.StoppedState, bluetooth.state.value)
    }

    @Test
    fun revokedPermissionDeniesUntilGrantedAgain() {
        bluetooth.start()
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        bluetooth.dispatch(BluetoothEvent.PermissionChangeEvent)
        assertSame(BluetoothState.DeniedState, bluetooth.state.value)

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        bluetooth.dispatch(BluetoothEvent.PermissionChangeEvent)
        assertSame(BluetoothState.WorkingState, bluetooth.state.value)
    }
}
