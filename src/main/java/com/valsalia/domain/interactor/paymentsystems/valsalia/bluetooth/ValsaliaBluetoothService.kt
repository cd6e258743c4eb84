package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth

import com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The Bluetooth reader connection the Valsalia payment use cases drive: discovery, connecting,
 * firmware updates and payments on a Bluetooth reader.
 */
interface ValsaliaBluetoothService {
    fun getConnectionState(): StateFlow<FirmwareUpdateState>

    fun getConnectionEvents(): Flow<List<DiscoveredReader>>

    suspend fun scanForDevices()

    suspend fun connectToDevice(
        readerId: String,
        firmwareUpdateSource: ValsaliaFirmwareUpdateSource,
    ): FirmwareUpdateResult

    suspend fun startPayment(reader: ReaderDescriptor.BluetoothReader)

    suspend fun installFirmwareUpdate(firmwareUpdateSource: ValsaliaFirmwareUpdateSource)

    suspend fun startPaymentWithFirmwareUpdate(
        reader: ReaderDescriptor.BluetoothReader,
        source: ValsaliaFirmwareUpdateSource,
    )

    /**
     * Unlike the other operations, disconnect is not a suspend function and returns nothing.
     */
    fun disconnect()
}
