/*
 * Turns Android's BluetoothGatt callbacks into suspend calls that a coroutine can await. Each wait
 * method takes one lock shared by all operations, clears any stale value from a one-slot channel,
 * runs the caller's operation lambda, and then suspends until the matching callback posts a status
 * or MTU to that channel. Notifications are routed by characteristic UUID into unbounded
 * per-characteristic channels, which are rebuilt on each service discovery. A broadcast receiver
 * registered at construction marks the connection down when the adapter turns off, and close tears
 * down the receiver and every channel once.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.le.wrapper.device.gatt

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.io.toHexString
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GattCallbackWrapper(private val context: Context) : BluetoothGattCallback() {

    private val log = Log.create("GattWrapper[Callback]")

    /**
     * Serializes every wait call so only one GATT request is pending at a time; a second caller
     * suspends until the first gets its callback or fails to start.
     */
    private val operationMutex = Mutex()
    /**
     * Each result channel holds one value with DROP_OLDEST, so trySend from a callback never
     * suspends while open, and a newer callback result replaces an unread older one.
     */
    private val connectionStatusChannel = createChannel<Int>()
    private val servicesChannel = createChannel<Int>()
    private val mtuChannel = createChannel<Int>()
    private val readChannel = createChannel<Int>()
    private val writeChannel = createChannel<Int>()
    private val descriptorWriteChannel = createChannel<Int>()

    /**
     * True only while the last connection callback reported STATE_CONNECTED; the adapter receiver
     * also sets it false when Bluetooth goes off.
     */
    val connectionState = MutableStateFlow(false)

    /**
     * Replaced as a whole on service discovery, so other threads see either the old map or the new
     * one, never a partly built map.
     */
    @Volatile
    private var characteristicChannels = emptyMap<String, Channel<ByteArray>>()

    /**
     * Read and written only inside the synchronized block in close, so a second close does
     * nothing.
     */
    private var closed = false

    private inner class AdapterStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // Defaults to STATE_ON when the extra is missing, so such a broadcast leaves
                // connectionState unchanged.
                val adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON)
                handleAdapterState(adapterState)
            }
        }
    }

    private val stateReceiver = AdapterStateReceiver()

    private fun handleAdapterState(state: Int) {
        when (state) {
            BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_OFF -> {
                log.debug("Bluetooth is turning/turned off")
                connectionState.value = false
            }
        }
    }

    private fun registerReceiver() {
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        context.registerReceiver(stateReceiver, filter)
    }

    private fun unregisterReceiver() {
        context.unregisterReceiver(stateReceiver)
    }

    /**
     * The receiver stays registered from construction until close unregisters it.
     */
    init {
        registerReceiver()
    }

    /**
     * Returns null when the UUID was not discovered or its channel was closed by a rediscovery or
     * close; otherwise it suspends until a notification arrives.
     */
    suspend fun getCharacteristicChange(uuid: String): ByteArray? = characteristicChannels[uuid]?.receiveCatching()?.getOrNull()

    suspend fun waitForRead(operation: () -> Boolean): Boolean = waitForGattOperation(readChannel, operation)

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
        log.debug("onCharacteristicRead for ${characteristic.uuid}, status: $status, value: ${value.toHexString()}")
        readChannel.trySend(status)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic?, status: Int) {
        log.debug("onCharacteristicRead deprecated ${characteristic?.uuid}")
        readChannel.trySend(status)
    }

    suspend fun waitForConnectionStatus(operation: () -> Boolean): Boolean = waitForGattOperation(connectionStatusChannel, operation)

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        log.debug("Connection state changed. Status: $status, new state: $newState")
        // The channel gets status rather than newState, so waitForConnectionStatus returns true on
        // GATT_SUCCESS even when the new state is disconnected.
        connectionState.value = newState == BluetoothProfile.STATE_CONNECTED
        connectionStatusChannel.trySend(status)
    }

    suspend fun waitForServicesDiscovered(operation: () -> Boolean): Boolean = waitForGattOperation(servicesChannel, operation)

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        log.debug("onServicesDiscovered, status: $status")
        // Closing the old channels first wakes any waiter on them with null instead of leaving it
        // suspended on a channel that nothing feeds.
        closeCharacteristicChannels()
        // Example: two services with three characteristics in total give three entries, and a
        // repeated UUID collapses to one. A null gatt gives an empty map.
        characteristicChannels =
            gatt?.services?.flatMap { it.characteristics.map { it.uuid.toString() } }?.associateWith { Channel<ByteArray>(Channel.UNLIMITED) } ?: emptyMap()
        servicesChannel.trySend(status)
    }

    suspend fun waitForMtuChange(operation: () -> Boolean): Int? = waitForGattOperationValue(mtuChannel, operation)

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        log.debug("onMtuChanged, mtu: $mtu, status: $status")
        // The MTU value is sent, not status, so waitForMtuChange yields the reported size whatever
        // the status is.
        mtuChannel.trySend(mtu)
    }

    suspend fun waitForWrite(operation: () -> Boolean): Boolean = waitForGattOperation(writeChannel, operation)

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        log.debug("onCharacteristicWrite, status: $status")
        writeChannel.trySend(status)
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic?) {
        log.debug("onCharacteristicChanged deprecated ${characteristic?.uuid}")
        if (characteristic != null) {
            val value = characteristic.value
            // Null or empty values are dropped, as are values for UUIDs that are not in the
            // current map.
            if (value != null && value.isNotEmpty()) {
                characteristicChannels[characteristic.uuid.toString()]?.trySend(value)
            }
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        log.debug("onCharacteristicChanged for ${characteristic.uuid} value: ${value.toHexString()}")
        if (value.isNotEmpty()) {
            characteristicChannels[characteristic.uuid.toString()]?.trySend(value)
        }
    }

    suspend fun waitForDescriptorWrite(operation: () -> Boolean): Boolean = waitForGattOperation(descriptorWriteChannel, operation)

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        log.debug("onDescriptorWrite, status: $status")
        descriptorWriteChannel.trySend(status)
    }

    /**
     * NonCancellable lets teardown finish even if the calling coroutine is cancelled during close.
     */
    suspend fun close() = withContext(NonCancellable) {
        synchronized(this@GattCallbackWrapper) {
            if (!closed) {
                log.debug("Closing")
                unregisterReceiver()
                connectionStatusChannel.close()
                servicesChannel.close()
                mtuChannel.close()
                readChannel.close()
                writeChannel.close()
                descriptorWriteChannel.close()
                // After the channels are closed, pending receiveCatching calls fail, so waiters
                // get null or false.
                closeCharacteristicChannels()
                closed = true
            }
        }
    }

    /**
     * Example: a status of 0 (GATT_SUCCESS) gives true. Any other status, or null from an
     * operation that did not start or from a closed channel, gives false.
     */
    private suspend fun waitForGattOperation(channel: Channel<Int>, operation: () -> Boolean): Boolean = waitForGattOperationValue(channel, operation)?.let { result ->
        result == BluetoothGatt.GATT_SUCCESS
    } ?: false

    private suspend fun <T> waitForGattOperationValue(channel: Channel<T>, operation: () -> Boolean): T? = operationMutex.withLock {
        // Drop any stale result left over from an earlier callback
        channel.tryReceive()

        // A false return means the request was not issued, so no callback will come and null is
        // returned at once. Otherwise the receive has no timeout and waits for the callback or for
        // close.
        if (operation()) {
            channel.receiveCatching().getOrNull()
        } else {
            null
        }
    }

    private fun closeCharacteristicChannels() {
        characteristicChannels.values.forEach { it.close() }
    }

    private fun <T> createChannel() = Channel<T>(1, BufferOverflow.DROP_OLDEST)
}
