/*
 * Declares the contract of a card-reader pairing flow run as a state machine: callers pass
 * PairingAction values to dispatch and observe the resulting State through the state property.
 * Some actions stand for requests to the flow, such as start, stop, return, choosing a model,
 * bonding a device, confirming a code or forgetting a reader. Others wrap a helper's new state
 * (info loader, model picker, scanner, bonder, readers manager), so helper updates re-enter
 * through the same dispatch path. Each State carries the data and helper objects that its step
 * needs. The companion's create builds the implementation and wraps the tracker for this
 * instance's uuid.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import app.cardreader.CardReaderInfo
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import events.ReaderSettings as ObservableState
import models.ReaderModelOption
import scanning.ScannedDevice
import scanning.ScannedReader
import java.util.UUID

internal interface ReaderSettings {

    /**
     * This is the single entry point for every input to the flow. It returns nothing, so callers
     * learn the outcome only through state.
     */
    fun dispatch(action: PairingAction)

    /**
     * The observable type is imported under the alias ObservableState because its simple name,
     * ReaderSettings, would otherwise clash with this interface's own name.
     */
    val state: ObservableState<State>

    /**
     * The subclasses ending in StateChangedAction wrap a helper's state, and all the others name a
     * step. Every toString gives a short label suited to logs, and most labels leave the payload
     * out.
     */
    sealed class PairingAction {

        // Every argument defaults to null, so StartAction() is a valid plain start. toString
        // returns "Start" whichever of reader, bond or model is set, so logs never show them.
        class StartAction(
            val reader: ScannedReader? = null,
            val bond: ScannedDevice? = null,
            val model: ReaderModel? = null
        ) : PairingAction() {

            override fun toString(): String {
                return "Start"
            }
        }

        object StopAction : PairingAction() {

            override fun toString(): String {
                return "Stop"
            }
        }

        object ReturnAction : PairingAction() {

            override fun toString(): String {
                return "Return"
            }
        }

        object ContinueAction : PairingAction() {

            override fun toString(): String {
                return "Continue"
            }
        }


        class SelectModelAction(val model: ReaderModel) : PairingAction() {

            override fun toString(): String {
                return "SelectModel[$model]"
            }
        }

        // The device is named by its address string, which also appears in the label, for example
        // BondDevice[<address>].
        class BondDeviceAction(val address: String) : PairingAction() {

            override fun toString(): String {
                return "BondDevice[$address]"
            }
        }

        object DirectPairFailedAction : PairingAction() {

            override fun toString(): String {
                return "DirectPairFailed"
            }
        }

        object ResetDirectPairAction : PairingAction() {

            override fun toString(): String {
                return "ResetDirectPair"
            }
        }

        object ConfirmCodeAction : PairingAction() {

            override fun toString(): String {
                return "ConfirmCode"
            }
        }

        // Like BondDeviceAction, this identifies the reader by address, and the address is
        // included in toString.
        class ForgetAction(val address: String) : PairingAction() {

            override fun toString(): String {
                return "Forget[$address]"
            }
        }

        sealed class BaseAction : PairingAction()

        object HelpAction : PairingAction() {

            override fun toString(): String {
                return "Help"
            }
        }

        object InfoAction : PairingAction() {

            override fun toString(): String {
                return "Info"
            }
        }

        object ConnectWithUsbAction : PairingAction() {

            override fun toString(): String {
                return "ConnectWithUsb"
            }
        }

        // This action carries the reader needed by DirectPairScanningState and
        // DirectPairFailedState, both of which require a non-null ScannedReader.
        class SwitchToDirectPairAction(val reader: ScannedReader) : PairingAction() {

            override fun toString(): String {
                return "SwitchToDirectPair[$reader]"
            }
        }

        // The label shows only the simple class name of the wrapped state. Two loader states of
        // the same class therefore log identically, even when their contents differ.
        class ReadersInfoLoaderStateChangedAction(val state: ReadersInfoLoader.State) :
            PairingAction() {

            override fun toString(): String {
                return "ReadersInfoLoaderStateChanged[${state::class.java.simpleName}]"
            }
        }

        class ReaderModelPickerStateChangedAction(val state: ReaderModelPicker.State) : PairingAction() {

            override fun toString(): String {
                return "ReaderModelPickerStateChanged[${state::class.java.simpleName}]"
            }
        }

        class ReaderScannerStateChangedAction(val state: ReaderScanner.State) : PairingAction() {

            override fun toString(): String {
                return "ReaderScannerStateChanged[${state::class.java.simpleName}]"
            }
        }

        class ReaderBonderStateChangedAction(val state: ReaderBonder.BonderState) : PairingAction() {

            override fun toString(): String {
                return "ReaderBonderStateChanged[${state::class.java.simpleName}]"
            }
        }

        // This follows the same pattern as the other StateChanged actions, but the wrapped state
        // comes from ReadersManager rather than from a pairing helper.
        class ReadersManagerStateChangedAction(val state: ReadersManager.ReaderManagerState) : PairingAction() {

            override fun toString(): String {
                return "ReadersManagerStateChanged[${state::class.java.simpleName}]"
            }
        }
    }

    /**
     * States are plain carriers, so later steps repeat model, bond, bonded and directPairType
     * instead of looking them up again. A helper (loader, picker, scanner or bonder) travels
     * inside the state that uses it. toString gives a fixed label for each concrete class except
     * BondFailedState.
     */
    sealed class State {

        object InitialState : State() {

            override fun toString(): String {
                return "Initial"
            }
        }

        /**
         * This state keeps a reference to the state that was current before it. The type accepts
         * any State here, including another BluetoothDisabledState.
         */
        class BluetoothDisabledState(val previousState: State) : State() {

            override fun toString(): String {
                return "BluetoothDisabled"
            }
        }

        /**
         * The refreshing flag separates a reload from a first load. reader defaults to null, so
         * LoadingState(refreshing, loader) is valid.
         */
        class LoadingState(
            val refreshing: kotlin.Boolean,
            val loader: ReadersInfoLoader,
            val reader: ScannedReader? = null
        ) : State() {

            override fun toString(): String {
                return "Loading"
            }
        }

        /**
         * Unlike in LoadingState, reader here has no default, so callers must pass it explicitly,
         * even when it is null.
         */
        class ReadersState(val readers: List<CardReaderState>, val loader: ReadersInfoLoader, val reader: ScannedReader?) :
            State() {

            override fun toString(): String {
                return "Readers"
            }
        }

        /**
         * This differs from ScanningState by holding a non-null ScannedReader and no retry flag.
         * Both states hold the devices found so far together with the scanner producing them.
         */
        class DirectPairScanningState(
            val model: ReaderModel,
            val readers: List<ScannedDevice>,
            val reader: ScannedReader,
            val scanner: ReaderScanner
        ) : State() {

            override fun toString(): String {
                return "DirectPairScanning"
            }
        }

        /**
         * Only the reader is kept, so model and scanner are not available from this state.
         */
        class DirectPairFailedState(
            val reader: ScannedReader
        ) : State() {

            override fun toString(): String {
                return "DirectPairFailed"
            }
        }

        /**
         * The same picker type appears in SelectModelState, which lets a picker be carried from
         * loading to selection.
         */
        class LoadingModelsState(val picker: ReaderModelPicker) : State() {

            override fun toString(): String {
                return "LoadingModels"
            }
        }

        /**
         * models holds the options offered for choice. An empty list is allowed by the type.
         */
        class SelectModelState(val models: List<ReaderModelOption>, val picker: ReaderModelPicker) : State() {

            override fun toString(): String {
                return "SelectModel"
            }
        }

        /**
         * reconnect is the only flag here. The neighbouring StartPairingModeState, InfoState and
         * ConnectWithUsbState use retry instead.
         */
        class ShowPowerOnInstructionsState(val model: ReaderModel, val reconnect: kotlin.Boolean) : State() {

            override fun toString(): String {
                return "ShowPowerOnInstructions"
            }
        }


        class StartPairingModeState(val model: ReaderModel, val retry: kotlin.Boolean) : State() {

            override fun toString(): String {
                return "StartPairingMode"
            }
        }

        class ScanningState(
            val model: ReaderModel,
            val readers: List<ScannedDevice>,
            val retry: kotlin.Boolean,
            val scanner: ReaderScanner
        ) : State() {

            override fun toString(): String {
                return "Scanning"
            }
        }

        class InfoState(val model: ReaderModel, val retry: kotlin.Boolean) : State() {

            override fun toString(): String {
                return "Info"
            }
        }

        class ConnectWithUsbState(val model: ReaderModel, val retry: kotlin.Boolean) : State() {

            override fun toString(): String {
                return "ConnectWithUsb"
            }
        }

        /**
         * This is the first bond step, and it has no bonder yet. BondingState adds one, and every
         * later bonding state carries it, except BondFailedState and BondSuccessState.
         */
        class CheckingBondStatusState(
            val model: ReaderModel,
            val bond: ScannedDevice,
            val bonded: kotlin.Boolean,
            val directPairType: DirectPairType?
        ) : State() {

            override fun toString(): String {
                return "CheckingBondStatus"
            }
        }

        class BondingState(
            val model: ReaderModel,
            val bond: ScannedDevice,
            val bonded: kotlin.Boolean,
            val directPairType: DirectPairType?,
            val bonder: ReaderBonder
        ) : State() {

            override fun toString(): String {
                return "Bonding"
            }
        }

        /**
         * Its abstract members force any subclass to supply bond, directPairType, model and
         * bonder.
         */
        sealed class BondingInfoState : State() {

            abstract val bond: ScannedDevice

            abstract val directPairType: DirectPairType?

            abstract val model: ReaderModel

            abstract val bonder: ReaderBonder
        }

        /**
         * This state shares its exact field set with ConfirmCodeOnReaderState, so code that
         * handles them must tell them apart by class alone. code is a plain Int.
         */
        class ConfirmCodeState(
            val code: Int,
            val model: ReaderModel,
            val bond: ScannedDevice,
            val bonded: kotlin.Boolean,
            val directPairType: DirectPairType?,
            val bonder: ReaderBonder
        ) : State() {

            override fun toString(): String {
                return "ConfirmCode"
            }
        }

        class ConfirmCodeOnReaderState(
            val code: Int,
            val model: ReaderModel,
            val bond: ScannedDevice,
            val bonded: kotlin.Boolean,
            val directPairType: DirectPairType?,
            val bonder: ReaderBonder
        ) : State() {

            override fun toString(): String {
                return "ConfirmCodeOnReader"
            }
        }

        /**
         * The fields match BondingState, so the same bonder and device move on unchanged into this
         * step.
         */
        class FinalizingBondingState(
            val model: ReaderModel,
            val bond: ScannedDevice,
            val bonded: kotlin.Boolean,
            val directPairType: DirectPairType?,
            val bonder: ReaderBonder
        ) : State() {

            override fun toString(): String {
                return "FinalizingBonding"
            }
        }

        /**
         * Here bond is a CardReaderInfo rather than the ScannedDevice used in the earlier steps,
         * and name is stored next to it.
         */
        class BondSuccessState(
            val name: String,
            val bond: CardReaderInfo,
            val directPairType: DirectPairType?
        ) : State() {

            override fun toString(): String {
                return "BondSuccess"
            }
        }

        /**
         * This is the only state whose label includes its payload, for example
         * BondFailed[<error>]. It keeps model, bond, bonded and directPairType but drops the
         * bonder.
         */
        class BondFailedState(
            val error: ReaderBonder.Error,
            val model: ReaderModel,
            val bond: ScannedDevice,
            val bonded: kotlin.Boolean,
            val directPairType: DirectPairType?
        ) : State() {

            override fun toString(): String {
                return "BondFailed[$error]"
            }
        }

        object InvalidState : State() {

            override fun toString(): String {
                return "Invalid"
            }
        }
    }


    companion object {
        /**
         * The tracker is wrapped in a ReaderConnectorAnalyticsReporter keyed by the same uuid as
         * the settings instance. The loader, picker, scanner and bonder are passed as factories, so
         * each pairing step gets a fresh one.
         */
        fun create(
            uuid: UUID,
            manager: ReadersManager,
            tracker: EventReporter,
            infoLoaderFactory: () -> ReadersInfoLoader,
            pickerFactory: () -> ReaderModelPicker,
            scannerFactory: (ReaderModel) -> ReaderScanner,
            bonderFactory: (ReaderModel, ScannedDevice) -> ReaderBonder,
            loop: EventsLoop
        ): ReaderSettings =
            ReaderSettingsImpl(
                uuid,
                manager,
                ReaderConnectorAnalyticsReporter(uuid, tracker),
                infoLoaderFactory,
                pickerFactory,
                scannerFactory,
                bonderFactory,
                loop
            )
    }
}
