/*
 * Defines reader bonders, which take BonderEvent inputs and publish their progress as BonderState
 * values through an observable state. ReaderBonder.create chooses a vendor implementation from the
 * reader model. MirivoV1 works through a Bluetooth peripheral, while MirivoV2 and MirivoV3 each
 * get a new events loop and a lambda that builds a CalnoRa object on Dispatchers.IO each time it
 * is called. MirivoV3 also receives the transport repository and the USB feature manager. The
 * Touch and Terminal2 models are rejected.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import android.content.Context
import app.cardreader.CardReaderInfo
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.bluetooth.BluetoothManager2
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.manager.createEventsLoop
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureStorage
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaV2
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRaV3
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderBonderV1
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderBonderV2
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.ReaderBonderV3
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.transport.ReaderTransportRepository
import com.torlatro.sdk.feature.cardreader.usb.UsbFeatureManager
import com.torlatro.sdk.feature.cardreader.usb.UsbManager2
import app.terminal.ObjectTypeInfo
import events.ReaderSettings
import kotlinx.coroutines.Dispatchers

internal interface ReaderBonder {

    /**
     * Holds the current BonderState for observers. Implementations change it as they handle the
     * events passed to onEvent.
     */
    val state: ReaderSettings<BonderState>

    fun onEvent(event: BonderEvent)

    sealed class BonderState {

        object IdleState : BonderState()

        object StoppedState : BonderState()

        // toString returns only the state name, so the code value never appears when the state is
        // printed or logged.
        class ConfirmCodeState(val code: Int) : BonderState() {
            override fun toString() = "ConfirmCode"
        }

        // Like ConfirmCodeState, this carries a code, but its toString also leaves the code out.
        class ConfirmCodeOnReaderState(val code: Int) : BonderState() {
            override fun toString() = "ConfirmCodeOnReader"
        }

        object FinalizingState : BonderState() {
            override fun toString() = "Finalizing"
        }

        class DoneState(
            val name: String,
            val info: CardReaderInfo
        ) : BonderState() {
            override fun toString() = "Done"
        }

        // Unlike the code states, toString includes the error name, for example
        // "Failed[CodeRejected]".
        class FailedState(val error: Error) : BonderState() {
            override fun toString() = "Failed[$error]"
        }
    }

    sealed class BonderEvent {
        object StartEvent : BonderEvent() {
            override fun toString() = "Start"
        }

        object StopEvent : BonderEvent() {
            override fun toString() = "Stop"
        }

        object ConfirmCodeEvent : BonderEvent() {
            override fun toString() = "ConfirmCode"
        }
    }

    /**
     * Gives the reason for a failed bonding, carried by FailedState.
     */
    enum class Error {
        Cancelled,
        Failed,
        TransportError,
        InvalidHardware,
        CodeRejected,
        ConfirmCodeTimeout,
        InvalidPublicKey,
        InvalidNonce,
        NoEncryption
    }

    companion object {
        fun create(
            context: Context,
            bluetoothManager: BluetoothManager2,
            readersManager: ReadersManager,
            secureStorage: SecureStorage,
            model: ReaderModel,
            name: String,
            address: String,
            color: ReaderColor,
            userConfigState: ReaderSettings<ObjectTypeInfo?>,
            usbManager: UsbManager2,
            transactionsManager: TransactionsManager
        ): ReaderBonder {
            // The when is used as a value, so it must cover every ReaderModel. Adding a model will
            // not compile until it has a branch here.
            return when (model) {
                ReaderModel.MirivoV1 -> {
                    // V1 gets the Bluetooth manager directly and does not use secure storage, a
                    // separate events loop or the color.
                    ReaderBonderV1(
                        bluetoothManager,
                        bluetoothManager.peripheral(address, 1),
                        name,
                        readersManager
                    )
                }
                ReaderModel.MirivoV2 -> {
                    // The repository comes from a shared provider, and the same instance goes into
                    // the CalnoRaV2 lambda.
                    val transportRepository =
                        ReaderTransportRepository.PROVIDER.getInstance(context)
                    ReaderBonderV2(
                        readersManager,
                        secureStorage,
                        EventsLoop.createEventsLoop(),
                        address,
                        {
                            CalnoRaV2(
                                Dispatchers.IO,
                                name,
                                address,
                                color,
                                userConfigState,
                                transportRepository
                            )
                        }
                    )
                }
                ReaderModel.MirivoV3 -> {
                    val transportRepository =
                        ReaderTransportRepository.PROVIDER.getInstance(context)
                    // Unlike V2, V3 also gets the USB feature manager and the repository itself,
                    // so it can use the transport outside the lambda too.
                    val usbFeatureManager = UsbFeatureManager.PROVIDER.getInstance()

                    ReaderBonderV3(
                        readersManager,
                        secureStorage,
                        EventsLoop.createEventsLoop(),
                        address,
                        {
                            CalnoRaV3(
                                Dispatchers.IO,
                                name,
                                address,
                                color,
                                userConfigState,
                                transportRepository
                            )
                        },
                        transportRepository,
                        usbFeatureManager
                    )
                }
                ReaderModel.MirivoTouchV1, ReaderModel.MirivoTerminal2 -> {
                    // This throws at creation time, so a caller that picks one of these models
                    // fails before any bonding starts.
                    throw AssertionError("Not supported reader")
                }
            }
        }
    }
}
