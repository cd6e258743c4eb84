package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import android.os.Looper

/** A BLE reader's link goes up on a successful connect callback and down when Bluetooth is switched off. */
@RunWith(RobolectricTestRunner::class)
class GattCallbackWrapperTest {

    private val context = RuntimeEnvironment.getApplication()
    private val gatt: BluetoothGatt = ShadowBluetoothGatt.newInstance(
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB")
    )

    @Test
    fun connectCallbackConnectsAndBluetoothOffDisconnects() = runBlocking {
        val wrapper = GattCallbackWrapper(context)
        val connected = wrapper.waitForConnectionStatus {
            wrapper.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            true
        }
        assertTrue(connected)
        assertTrue(wrapper.connectionState.value)

        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(wrapper.connectionState.value)
    }

    @Test
    fun failedStatusOrAnOperationThatCannotStartGiveFalse() = runBlocking {
        val wrapper = GattCallbackWrapper(context)
        assertFalse(wrapper.waitForConnectionStatus {
            wrapper.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED)
            true
        })
        assertFalse(wrapper.connectionState.value)
        assertFalse(wrapper.waitForWrite { false })
    }
}
