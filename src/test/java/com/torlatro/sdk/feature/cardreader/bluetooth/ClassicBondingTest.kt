package com.torlatro.sdk.feature.cardreader.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import app.bluetooth.Bonder
import app.bluetooth.ServiceFactory
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.classic.DeviceIsNotBondedException
import device2.Environment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Bonding a classic reader: an already bonded device needs no wait, a finished wait is checked against the bond state. */
@RunWith(RobolectricTestRunner::class)
class ClassicBondingTest {

    @Suppress("DEPRECATION")
    private val device: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
    private val machine = BluetoothImpl(RuntimeEnvironment.getApplication(), Environment, BluetoothInitializer.COMPANION.create(), EventsLoop.mainLoop)
    private var waited = 0
    private var waitedMillis = 0L

    private fun bonder(waitSucceeds: Boolean, bondStateAfterWait: Int) = Bonder.DEFAULT.create(
        machine, Environment.current(), device, ServiceFactory { throw AssertionError() }, EventsLoop.mainLoop,
        object : BluetoothConnection {
            override fun awaitClose(timeout: Long, timeUnit: TimeUnit): Boolean {
                waited++
                waitedMillis = timeUnit.toMillis(timeout)
                shadowOf(device).setBondState(bondStateAfterWait)
                return waitSucceeds
            }
            override fun setState(state: Int) = Unit
        },
        30, TimeUnit.SECONDS,
    )

    @Test
    fun bondResultFollowsTheDeviceBondState() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        assertEquals(BondResult.AlreadyBonded, bonder(true, BluetoothDevice.BOND_BONDED).bond(1, TimeUnit.SECONDS))
        assertEquals(0, waited)

        shadowOf(device).setBondState(BluetoothDevice.BOND_NONE)
        assertEquals(BondResult.Bonded, bonder(true, BluetoothDevice.BOND_BONDED).bond(1, TimeUnit.SECONDS))
        shadowOf(device).setBondState(BluetoothDevice.BOND_NONE)
        assertEquals(BondResult.Failed, bonder(true, BluetoothDevice.BOND_NONE).bond(1, TimeUnit.SECONDS))
        assertEquals(BondResult.Failed, bonder(false, BluetoothDevice.BOND_NONE).bond(1, TimeUnit.SECONDS))
    }

    @Test
    fun bondingWaitsTheCallersTimeout() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_NONE)
        bonder(true, BluetoothDevice.BOND_BONDED).bond(15, TimeUnit.SECONDS)
        assertEquals(15_000L, waitedMillis)
    }

    @Test(expected = DeviceIsNotBondedException::class)
    fun servicesOfAnUnbondedDeviceAreRefused() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_NONE)
        bonder(true, BluetoothDevice.BOND_NONE).services
    }
}
