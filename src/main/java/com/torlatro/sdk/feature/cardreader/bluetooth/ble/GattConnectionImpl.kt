/*
 * Owns one Android BluetoothGatt link and acts as its event listener. Requests from
 * characteristics are posted as tasks to the operation executor, and the read, write and
 * successful descriptor callbacks call flush on it. A successful connect starts service discovery,
 * then optional MTU negotiation, then creation of BleService objects, which threads blocked in
 * awaitServices receive through the servicesAvailable condition. Incoming data and results are
 * routed first by service UUID, then by characteristic UUID. disable and closeConnection tear the
 * link down fully, while a user count started at discovery makes release call shutdown when it
 * reaches zero.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.os.Build
import ble.BleService
import ble.BleServiceFactory
import ble.CharacteristicFactoryImpl
import ble.GattEventListener
import ble.TaskScheduler
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.bluetooth.DeviceLock
import com.torlatro.sdk.io.toHexString
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import app.scanner.DefaultPipeFactory

/**
 * Connection to the peripheral device
 */
class GattConnectionImpl(
    name: String,
    private val operationExecutor: TaskScheduler,
    private val connectionLock: DeviceLock,
    private val serviceFactory: BleServiceFactory,
    private val requestMtuOnDiscovery: Boolean
) : GattConnection, GattEventListener {
    /**
     * Guards services, valid, _disposed and negotiatedMtu, and onCloseCallback is invoked under
     * it. The two conditions belong to it, so awaiting on one releases the lock for the thread
     * that signals.
     */
    private val lock = ReentrantLock()
    private val log = Log.getGattLog()[name]
    private val servicesAvailable = lock.newCondition()
    private val mtuChanged = lock.newCondition()

    /**
     * Passed with this connection to CharacteristicFactoryImpl, which every created service
     * receives for building its characteristics.
     */
    private val queue = DefaultPipeFactory()

    /** Characteristic factory handed to the created services */
    private val callback = CharacteristicFactoryImpl(this, queue)

    /** Active Gatt entity */
    @Volatile
    private var gatt: BluetoothGatt? = null

    /** List of services with their characteristics */
    private var services: List<BleService>? = null

    /** True if connection has not been invalidated */
    private var valid = true
    /**
     * acquire calls minus release calls; reaching zero in release triggers shutdown.
     */
    private val userCount = AtomicInteger()

    /**
     * Whether connection is forever invalid
     */
    private var _disposed: Boolean = false

    private var onCloseCallback: (() -> Unit)? = null

    /** MTU payload size negotiated with the peripheral, if any */
    private var negotiatedMtu: Int? = null

    override fun isValid(): Boolean {
        lock.lock()
        try {
            return valid
        } finally {
            lock.unlock()
        }
    }

    @SuppressLint("MissingPermission")
    override fun requestData(characteristic: BluetoothGattCharacteristic) {
        // The task yields false once a read has been handed to the stack, and characteristicRead
        // later calls flush. It yields true when gatt is null. A refused read disconnects the
        // link.
        operationExecutor.post {
            gatt?.run {
                if (!readCharacteristic(characteristic)) {
                    log.warn("Data request for ${characteristic.uuid} unexpectedly failed")
                    disconnect()
                }
                false
            } ?: true
        }
    }

    override fun characteristicChanged(
        service: BluetoothGattService?,
        uuid: UUID?,
        data: ByteArray?
    ) {
        if (service == null || uuid == null || data == null) return

        "Device <- Peripheral 0x${data.toHexString()} [$uuid]".also { log.debug(it) }
        // services is read without the lock; before discovery finishes or after closing, the
        // notification is dropped.
        services?.firstOrNull { it.uuid == service.uuid }?.onData(uuid, data)
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    override fun writeData(characteristic: BluetoothGattCharacteristic, data: ByteArray, writeType: Int) {
        operationExecutor.post {
            gatt?.run {
                // From API 33 the write takes value and type directly and returns a status code.
                // Older releases need both stored on the characteristic and return only a Boolean.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val writeAttempt = writeCharacteristic(characteristic, data, writeType)
                    if (writeAttempt != BluetoothGatt.GATT_SUCCESS) {
                        log.warn("Write data unexpectedly failed for ${characteristic.uuid}")
                        disconnect()
                    }
                } else {
                    characteristic.value = data
                    characteristic.writeType = writeType
                    if (!writeCharacteristic(characteristic)) {
                        log.warn("Write data unexpectedly failed for ${characteristic.uuid}")
                        disconnect()
                    }
                }
                false
            } ?: true
        }
    }

    /**
     * Ensures cleanliness of the gatt object and closes connection.
     */
    @SuppressLint("MissingPermission")
    override fun disable() {
        val serviceList: List<BleService>?
        val closingGatt: BluetoothGatt?
        lock.withLock {
            // Swapping services to null and signalling both conditions wakes threads in
            // awaitServices, which then throw IOException. It also ends a pending MTU wait early.
            serviceList = services.also { services = null }
            closingGatt = gatt
            gatt = null
            servicesAvailable.signalAll()
            mtuChanged.signalAll()

            // The connection is invalidated and will not be used anymore.
            valid = false
            _disposed = true
            onCloseCallback?.invoke()
        }

        // Services are closed outside the connection lock
        serviceList?.forEach(BleService::close)
        // Disconnect and close act on the reference taken under the lock; the field is already
        // null, so queued tasks that still run find no gatt.
        closingGatt?.disconnect()
        closingGatt?.close()
        operationExecutor.shutdown()
        connectionLock.unlock()
    }

    /**
     * Subscribes or unsubscribes device characteristic
     */
    @SuppressLint("MissingPermission")
    override fun setNotificationsEnabled(characteristic: BluetoothGattCharacteristic, enabled: Boolean) {
        operationExecutor.post {
            gatt?.run {
                if (setCharacteristicNotification(characteristic, enabled)) {
                    val charNotifyDescriptorValue = if (enabled) {
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    } else {
                        BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    }

                    // Only the descriptor whose UUID equals getClientConfigUuid() is written.
                    // Without one the task returns true at once, since nothing was sent.
                    val descriptor = characteristic.descriptors.firstOrNull {
                        it.uuid == getClientConfigUuid()
                    }

                    if (descriptor != null) {
                        @Suppress("DEPRECATION")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            val writeAttempt = writeDescriptor(descriptor, charNotifyDescriptorValue)
                            if (writeAttempt != BluetoothGatt.GATT_SUCCESS) {
                                log.warn("Updating notification descriptor for ${characteristic.uuid} failed")
                                disconnect()
                            }
                        } else {
                            descriptor.value = charNotifyDescriptorValue

                            if (!writeDescriptor(descriptor)) {
                                log.warn("Updating notification descriptor for ${characteristic.uuid} failed")
                                disconnect()
                            }
                        }
                    } else {
                        return@post true
                    }
                } else {
                    // setCharacteristicNotification refusing the change drops the link.
                    log.warn("Can't ${if (enabled) "enable" else "disable"} notifications for ${characteristic.uuid}")
                    disconnect()
                }
                false
            } ?: true
        }
    }

    override fun release() {
        // Example: two acquires then two releases give 1 and then 0, and only the second release
        // calls shutdown. A third release gives -1 and throws.
        val remainingUsers = userCount.decrementAndGet()
        if (remainingUsers < 0)
            throw AssertionError("Users count is less then 0. It is definitely a bug")
        if (remainingUsers == 0) shutdown()
    }

    override fun descriptorWritten(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        "onDescriptorWrite() characteristic: ${descriptor?.characteristic?.uuid}. Status: $status".also {
            log.debug(it)
        }

        // A failed descriptor write disconnects, clears gatt and returns without calling flush on
        // the executor.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            log.debug("onDescriptorWrite()  descriptor: ${descriptor?.characteristic?.uuid} status: $status")
            gatt?.disconnect()
            this.gatt = null
            return
        }

        operationExecutor.flush()
    }

    override fun characteristicWritten(
        status: Int,
        service: BluetoothGattService?,
        uuid: UUID?,
        data: ByteArray?
    ) {
        log.debug("onCharacteristicWrite() called $uuid")

        if (service != null && uuid != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                "Device -> Peripheral 0x${data?.toHexString()} [$uuid]".also { log.debug(it) }
            }

            // Success becomes onComplete for the owning service; any other status becomes onError
            // with a GattException carrying that status code.
            services?.firstOrNull { it.uuid == service.uuid }?.let {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    it.onComplete(uuid)
                } else {
                    it.onError(
                        uuid,
                        GattException(
                            status,
                            "Can't write the characteristic value. Error code: $status"
                        )
                    )
                }
            }
        }

        // flush runs for every write callback, including those with a null service or UUID.
        operationExecutor.flush()
    }

    override fun acquire() {
        userCount.incrementAndGet()
    }

    override fun mtuChanged(mtu: Int, status: Int) {
        log.debug("onMtuChanged() called mtu: $mtu status: $status")
        lock.withLock {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The value is lowered by 3 and kept at least 20: 517 gives 514, 23 gives 20, and
                // 20 also gives 20 because 17 is raised. A failed status keeps the previous value
                // but still signals, ending the discovery thread's wait.
                negotiatedMtu = (mtu - 3).coerceAtLeast(20)
            }
            mtuChanged.signalAll()
        }
    }

    override fun characteristicRead(
        status: Int,
        service: BluetoothGattService?,
        uuid: UUID?,
        data: ByteArray?
    ) {
        log.debug("onCharacteristicRead() $uuid called")

        // A read with null data reaches no service, but flush still runs.
        if (service != null && uuid != null && data != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                "Device <- Peripheral 0x${data.toHexString()} [$uuid]".also { log.debug(it) }
            } else {
                "Characteristic read failed 0x${status.toString(16)} [$uuid]".also { log.debug(it) }
            }

            services?.firstOrNull { it.uuid == service.uuid }?.let {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    it.onData(uuid, data)
                } else {
                    it.onError(
                        uuid,
                        GattException(status, "Can't read the characteristic value. Error code: $status")
                    )
                }
            }
        }

        operationExecutor.flush()
    }

    @SuppressLint("MissingPermission")
    override fun connectionStateChanged(gatt: BluetoothGatt?, status: Int, newState: Int) {
        "Connection state changed: ${newState.describeState()}. Status: $status".also {
            log.debug(it)
        }
        // A connect with a failing status is handled like a disconnect; any other state is
        // ignored.
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> if (status == BluetoothGatt.GATT_SUCCESS) startServiceDiscovery(
                gatt
            )
            else closeConnection(gatt)

            BluetoothProfile.STATE_DISCONNECTED -> closeConnection(gatt)
            else -> {}
        }
    }

    /**
     * Unlike disable, this only queues a disconnect and marks the connection invalid. services
     * stay in place and the executor is not shut down.
     */
    override fun shutdown() {
        operationExecutor.post {
            gatt?.disconnect()
            gatt = null
            true
        }

        connectionLock.unlock()

        lock.withLock {
            // The connection is invalidated and will not be used anymore.
            valid = false
        }
    }

    /**
     * Called when service discovery has finished. Creates the services and signals
     * all the threads waiting for them through a condition variable
     */
    @SuppressLint("MissingPermission")
    override fun servicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        "Services discovery finished. Status: $status".also { log.debug(it) }

        // A failed status is handled the same way as an empty service list.
        val gattServices = if (status == BluetoothGatt.GATT_SUCCESS) gatt?.services else null
        var innerServices: List<BleService>? = null

        // Leaving innerServices null here makes the block below mark the connection invalid.
        if (gattServices == null || gattServices.isEmpty()) {
            gatt?.disconnect()
            this.gatt = null
        } else {
            // The request and wait run under the lock; await releases it so mtuChanged can take it
            // and signal. When no MTU value has been stored, whether because the request was
            // refused or the wait timed out, 20 is used. gatt!! holds because gattServices came
            // from gatt.
            var negotiatedMtu = when {
                requestMtuOnDiscovery -> {
                    lock.withLock {
                        log.debug("Requesting mtu size 512")

                        val request = gatt!!.requestMtu(512)

                        if (request) {
                            mtuChanged.await(MTU_CHANGE_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
                        }
                        this.negotiatedMtu
                    }
                }
                else -> null
            } ?: 20

            log.debug("Configured mtu size is $negotiatedMtu")

            // Every service gets the shared characteristic factory and the same MTU.
            innerServices = gatt?.services?.asSequence()?.map {
                serviceFactory.createService(it, callback, negotiatedMtu)
            }?.toList()
        }

        lock.withLock {
            // Only a discovery that finds no services already set acquires a user and posts a
            // release 5 s later. If no one else has acquired by then, the count returns to 0 and
            // release calls shutdown. In every case services is then replaced by innerServices.
            services?.run {
                // Services are already present: nothing to schedule
            } ?: run {
                innerServices?.run {
                    acquire()
                    operationExecutor.postDelayed(DELAY_BEFORE_RELEASE_IN_MILLIS) {
                        release()
                        true
                    }

                } ?: run {
                    // No services discovered: the connection is invalidated
                    valid = false
                }
            }

            services = innerServices
            servicesAvailable.signalAll()
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun awaitServices(): List<BleService> =
        lock.withLock {
            // Waits only once. When woken by disable or closeConnection, services is null and the
            // call throws IOException. A failed discovery also leaves it null.
            services ?: run {
                servicesAvailable.await()
                services
            }
        } ?: throw IOException("Connection closed")

    @SuppressLint("MissingPermission")
    private fun closeConnection(gatt: BluetoothGatt?) {
        // connectionLock is released before the gatt is closed. A NullPointerException from close
        // is logged and swallowed, so services and the executor below are still closed.
        this.gatt = null
        connectionLock.unlock()

        try {
            gatt?.close()
        } catch (exception: NullPointerException) {
            log.e("Failed to close BluetoothGatt due to NullPointerException", exception)
        }

        val serviceList: List<BleService>?
        lock.withLock {
            // Waiting threads are released and the connection is invalidated, it will not be used anymore.
            serviceList = services.also { services = null }
            servicesAvailable.signalAll()
            mtuChanged.signalAll()
            valid = false
            _disposed = true
            onCloseCallback?.invoke()
        }

        // Services are closed outside the connection lock
        serviceList?.forEach(BleService::close)
        operationExecutor.shutdown()
    }

    @SuppressLint("MissingPermission")
    private fun startServiceDiscovery(gatt: BluetoothGatt?) {
        // Discovery is started before the gatt is stored and connectionLock is released.
        gatt?.discoverServices()

        this.gatt = gatt

        connectionLock.unlock()
    }

    companion object {
        // After 5 seconds, resources should be disposed if there are not users.
        const val DELAY_BEFORE_RELEASE_IN_MILLIS = 5_000L
        /**
         * Upper bound on the wait for mtuChanged during discovery; afterwards the stored or
         * fallback MTU is used.
         */
        const val MTU_CHANGE_TIMEOUT_IN_SECONDS = 5L
    }
}
