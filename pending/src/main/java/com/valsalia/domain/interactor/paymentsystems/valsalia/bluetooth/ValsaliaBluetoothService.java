package com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The methods taking a Continuation are Kotlin suspend functions as seen from Java. Their Object
 * result may be the suspension marker rather than a value.
 */
public interface ValsaliaBluetoothService {
    StateFlow getConnectionState();

    Flow getConnectionEvents();

    Object scanForDevices(Continuation $completion);

    Object connectToDevice(String readerId,
    ValsaliaFirmwareUpdateSource firmwareUpdateSource,
    Continuation $completion);

    Object startPayment(
    com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor.BluetoothReader reader,
    Continuation $completion);

    Object installFirmwareUpdate(
    ValsaliaFirmwareUpdateSource firmwareUpdateSource,
    Continuation $completion);

    Object startPaymentWithFirmwareUpdate(
    com.valsalia.domain.interactor.paymentsystems.valsalia.ReaderDescriptor.BluetoothReader reader,
    ValsaliaFirmwareUpdateSource firmwareUpdateSource,
    Continuation $completion);

    /**
     * Unlike the other operations, disconnect is not a suspend function and returns nothing.
     */
    void disconnect();
}
