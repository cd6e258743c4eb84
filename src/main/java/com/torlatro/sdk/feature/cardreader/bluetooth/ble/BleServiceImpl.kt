/*
 * Wraps one discovered GATT service. At construction it builds a listener for each of the
 * service's characteristics through the factory, choosing the factory method from the
 * characteristic's property bits. Characteristics that match no mask get no listener. Later events
 * are routed by characteristic UUID to the matching listener, and close closes every listener.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth.ble

import android.bluetooth.BluetoothGattService
import ble.BleService
import ble.CharacteristicFactory
import ble.CharacteristicListener
import ble.BitFlags.hasFlags
import java.util.UUID

/**
 * Implementation of BLE service model. Creates [CharacteristicListener] instances for each characteristic
 * provided within the service object and forwards incoming events to them
 */
class BleServiceImpl(
    service: BluetoothGattService,
    private val factory: CharacteristicFactory,
    private val mtu: Int
) : BleService {
    /**
     * Service UUID
     */
    private val serviceUuid: UUID = service.uuid

    override fun getUuid(): UUID = serviceUuid

    /**
     * Created characteristic entities. Each [CharacteristicListener] instance is responsible for
     * communication with one specific device characteristic.
     */
    private val listeners =
        service.characteristics.asSequence().mapNotNull { brokenCharacteristic ->
            val initiallyNotNull = (brokenCharacteristic.properties and 0x20) != 0
            // The when takes the first branch whose mask hasFlags accepts, so reordering the
            // branches changes which factory method a characteristic with several bits set gets:
            // 26 is 16+8+2, 18 is 16+2 and 10 is 8+2.
            when {
                hasFlags(
                    brokenCharacteristic.properties,
                    26
                ) -> factory.createStreamable(brokenCharacteristic, !initiallyNotNull, mtu)

                hasFlags(
                    brokenCharacteristic.properties,
                    18
                ) -> factory.createSubscribable(brokenCharacteristic, !initiallyNotNull)

                hasFlags(
                    brokenCharacteristic.properties,
                    10
                ) -> factory.createReadableWritable(brokenCharacteristic, mtu)

                hasFlags(
                    brokenCharacteristic.properties,
                    8
                ) -> factory.createWritable(brokenCharacteristic, mtu)

                hasFlags(
                    brokenCharacteristic.properties,
                    2
                ) -> factory.createReadable(brokenCharacteristic)

                else -> null
            }
        }.toList()

    override fun getCharacteristics(): List<CharacteristicListener> = listeners

    override fun onError(characteristic: UUID, cause: Throwable) {
        // Only the first listener with a matching UUID is notified; an unknown UUID drops the
        // event without any report.
        listeners.firstOrNull { it.uuid == characteristic }?.onError(cause)
    }

    override fun onData(characteristic: UUID, data: ByteArray) {
        listeners.firstOrNull { it.uuid == characteristic }?.onData(data)
    }

    override fun onComplete(characteristic: UUID) {
        listeners.firstOrNull { it.uuid == characteristic }?.onComplete()
    }

    /**
     * Closes all the characteristics of the service
     */
    override fun close() {
        listeners.forEach(CharacteristicListener::close)
    }
}
