/*
 * Drives the card-reader pairing flow as a state machine. Each PairingAction is reduced against
 * the current State by a function for that state, which yields the next State. Caller actions
 * arrive through dispatch, which posts them to the events loop. Observers on the info loader,
 * model picker, scanner, bonder and readers manager feed those helpers' state changes back in as
 * wrapper actions. After a transition, mutate compares the helpers held by the old and new states,
 * observes and starts the ones that appear, and stops the ones that go away. It then reports the
 * transition for analytics, so a helper's lifetime follows the states that hold it.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.PairingAction
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.PairingAction.*
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReaderSettings.State.*
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import scanning.ScannedDevice
import scanning.ScannedReader as DirectPairReader
import events.EventObserver
import java.util.UUID

/**
 * The factories are called inside the reducers, so a transition that builds a new LoadingState,
 * ScanningState, SelectModelState or BondingState gets a fresh helper, which mutate then starts.
 * The readers manager is injected once and reused for every bond check.
 */
internal class ReaderSettingsImpl(uuid: UUID,
    private val readersManager: ReadersManager,
    private val analyticsReporter: ReaderConnectorAnalyticsReporter,
    private val infoLoaderFactory: () -> ReadersInfoLoader,
    private val pickerFactory: () -> ReaderModelPicker,
    private val scannerFactory: (ReaderModel) -> ReaderScanner,
    private val bonderFactory: (ReaderModel, ScannedDevice) -> ReaderBonder,
    private val eventsLoop: EventsLoop) : ReaderSettings {

    /**
     * The logger is keyed by the uuid string, so transitions logged by separate instances can be
     * told apart.
     */
    private val log = Log.readerSettings.get(uuid.toString())

    /**
     * The state starts as InitialState. ::mutate is given to MutableState.create together with it;
     * mutate takes an old and a new State and uses them to start or stop helpers.
     */
    override val state: MutableState<State> = MutableState.create(InitialState, ::mutate)

    /**
     * Both ReturnAction and ContinueAction go back to scanning with a new scanner and the same
     * retry flag. SwitchToDirectPairAction reloads the known readers, with the direct-pair reader
     * kept for the Empty case.
     */
    private fun connectWithUsb(state: ConnectWithUsbState, action: PairingAction) = when (action) {
        is StopAction -> InvalidState
        is ReturnAction -> ScanningState(state.model, emptyList(), state.retry, scannerFactory(state.model))
        is ContinueAction -> ScanningState(state.model, emptyList(), state.retry, scannerFactory(state.model))
        is SwitchToDirectPairAction -> LoadingState(false, infoLoaderFactory(), action.reader)
        else -> state
    }

    /**
     * Leaving a failed direct pair always restarts ordinary scanning for the reader's model, with
     * retry reset to false.
     */
    private fun directPairFailed(
        state: DirectPairFailedState,
        action: PairingAction): State = when (action) {
        is StopAction -> InvalidState
        is ReturnAction, is ContinueAction -> ScanningState(
            state.reader.model,
            emptyList(),
            false,
            scannerFactory(state.reader.model))
        else -> state
    }

    /**
     * Reducer for scanning on behalf of a direct-pair reader. It mirrors scanning() but keeps the
     * reader so that its directPairType reaches the bond check, and it has no help or USB
     * branches.
     */
    private fun directPairScanning(state: DirectPairScanningState, action: PairingAction) = when (action) {
            is StopAction -> InvalidState
            is ReturnAction -> InvalidState
            is BondDeviceAction -> {
                // Selecting an address only asks the scanner; the state stays put until the
                // scanner reports Done with the chosen device.
                state.scanner.dispatch(ReaderScanner.Action.Select(action.address))
                state
            }
            is DirectPairFailedAction -> DirectPairFailedState(state.reader)
            is ReaderScannerStateChangedAction -> {
                // A Failed scan is retried by replacing the scanner. Because the new instance
                // differs from the old one, updateScanner stops the old scanner and starts the new
                // one.
                when (val scannerState = action.state) {
                    is ReaderScanner.State.Initial, is ReaderScanner.State.InitializingScanner -> state
                    is ReaderScanner.State.Scanning -> DirectPairScanningState(state.model,
                        scannerState.readers,
                        state.reader,
                        state.scanner)
                    is ReaderScanner.State.StoppingScanner -> state
                    is ReaderScanner.State.Done -> CheckingBondStatusState(state.reader.model,
                        scannerState.result,
                        false,
                        state.reader.directPairType)
                    is ReaderScanner.State.Failed -> DirectPairScanningState(state.model,
                        emptyList(),
                        state.reader,
                        scannerFactory(state.model))
                    is ReaderScanner.State.BluetoothDisabled -> BluetoothDisabledState(state)
                }
            }
            else -> state
        }

    /**
     * While the bonder finalizes, its state updates are mapped through bondState. ReturnAction
     * goes back to scanning, passing the bonded flag as the scanning retry flag.
     */
    private fun finalizingBonding(state: FinalizingBondingState, action: PairingAction) = when (action) {
        is StopAction -> InvalidState
        is ReturnAction -> ScanningState(state.model, emptyList(), state.bonded, scannerFactory(state.model))
        is ReaderBonderStateChangedAction -> bondState(state,
            state.model,
            state.bond,
            state.bonder,
            state.bonded,
            state.directPairType,
            action.state)
        else -> state
    }

    /**
     * InfoState is left only by going back to scanning; both Return and Continue rebuild the
     * scanner.
     */
    private fun info(state: InfoState, action: PairingAction) = when (action) {
        is StopAction -> InvalidState
        is ReturnAction -> ScanningState(state.model, emptyList(), state.retry, scannerFactory(state.model))
        is ContinueAction -> ScanningState(state.model, emptyList(), state.retry, scannerFactory(state.model))
        else -> state
    }

    /**
     * The entry reducer. Only StartAction moves forward. Stop and Return end the flow, and any
     * other action leaves the machine in InitialState.
     */
    private fun initial(action: PairingAction) = when (action) {
        is StartAction -> when {
            // A start that carries both a model and a device skips loading and bonds at once, with
            // bonded=false and no direct-pair type. In every other case, the known readers are
            // loaded first and any direct-pair reader is kept.
            action.bond != null && action.model != null -> BondingState(action.model,
                action.bond,
                false,
                null,
                bonderFactory(action.model, action.bond))
            else -> LoadingState(false,
                infoLoaderFactory(),
                action.reader)
        }
        is StopAction -> InvalidState
        is ReturnAction -> InvalidState
        else -> InitialState
    }

    /**
     * InvalidState is terminal: every action returns the same state, so no helper is started
     * again.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun invalid(state: InvalidState, action: PairingAction) = state

    /**
     * This reducer waits for the info loader's first result and routes the flow by what was found.
     */
    private fun loading(
        state: LoadingState,
        action: PairingAction
    ): State {
        // Here Return is treated like Stop, because no earlier screen in this flow exists to go
        // back to.
        return when (action) {
            is StopAction, is ReturnAction -> InvalidState
            is ReadersInfoLoaderStateChangedAction -> {
                // Initial, Loading and Forgetting are in-progress loader states and leave the
                // state unchanged.
                when (val loaderState = action.state) {
                    is ReadersInfoLoader.State.Initial -> state
                    is ReadersInfoLoader.State.Loading -> state
                    is ReadersInfoLoader.State.Empty -> when {
                        // While refreshing, an empty list ends the flow instead of starting a
                        // fresh pairing.
                        state.refreshing -> InvalidState
                        // With no known readers, a direct-pair reader is tried first. If it has a
                        // code, a device is built from it and the scan is skipped; without a code,
                        // the flow scans for it. With no direct-pair reader, the user picks a
                        // model.
                        state.reader != null -> when {
                            state.reader.code != null -> CheckingBondStatusState(state.reader.model,
                                pairingDevice(state.reader,
                                    state.reader.code),
                                false,
                                state.reader.directPairType)
                            else -> DirectPairScanningState(state.reader.model,
                                emptyList(),
                                state.reader,
                                scannerFactory(state.reader.model))
                        }
                        else -> LoadingModelsState(pickerFactory())
                    }
                    is ReadersInfoLoader.State.Readers -> {
                        // The loader is carried over unchanged, so updateLoader neither stops it
                        // nor starts it again and it keeps reporting list changes.
                        ReadersState(loaderState.readers,
                            state.loader,
                            state.reader)
                    }
                    is ReadersInfoLoader.State.Forgetting -> state
                    is ReadersInfoLoader.State.Failed -> InvalidState
                    is ReadersInfoLoader.State.BluetoothDisabled -> BluetoothDisabledState(state)
                }
            }
            else -> state
        }
    }

    /**
     * This reducer waits for the model picker. A picker that finishes at once, for example with
     * autoSelected set, skips SelectModelState entirely.
     */
    private fun loadingModels(
        state: LoadingModelsState,
        action: PairingAction
    ): State {
        // Stop and Return both end the flow from here.
        return when (action) {
            is StopAction, is ReturnAction -> InvalidState
            is ReaderModelPickerStateChangedAction -> {
                // Loading and Initial keep waiting. SelectModel shows the offered models, keeping
                // the same picker so that it is not restarted.
                when (val pickerState = action.state) {
                    is ReaderModelPicker.State.Loading -> state
                    is ReaderModelPicker.State.Initial -> state
                    is ReaderModelPicker.State.SelectModel -> SelectModelState(pickerState.models,
                        state.picker)
                    is ReaderModelPicker.State.Done -> when {
                        // A supported model first shows power-on instructions, and other models
                        // scan right away. In both cases autoSelected becomes the retry/reconnect
                        // flag. For example, an auto-selected MirivoV2 gives
                        // ScanningState(MirivoV2, [], true, newScanner).
                        isSupported(pickerState.model) -> ShowPowerOnInstructionsState(pickerState.model,
                            pickerState.autoSelected)
                        else -> ScanningState(pickerState.model,
                            emptyList(),
                            pickerState.autoSelected,
                            scannerFactory(pickerState.model))
                    }
                    is ReaderModelPicker.State.Failed -> InvalidState
                }
            }
            else -> state
        }
    }

    /**
     * This reducer handles the power-on instruction screen; the reconnect flag carried from the
     * picker's autoSelected decides where Return leads.
     */
    private fun showPowerOnInstructions(
        state: ShowPowerOnInstructionsState,
        action: PairingAction
    ): State {
        // Continue moves on to the pairing-mode step and keeps the reconnect flag as retry.
        return when (action) {
            is StopAction -> InvalidState
            is ReturnAction -> when {
                // In a reconnect flow, going back ends the flow. Otherwise a new picker is created
                // and the user chooses the model again.
                state.reconnect -> InvalidState
                else -> LoadingModelsState(pickerFactory())
            }
            is ContinueAction -> StartPairingModeState(state.model, state.reconnect)
            else -> state
        }
    }

    /**
     * This reducer shows the known readers while the loader stays active, so list changes such as
     * a completed forget arrive as further loader actions.
     */
    private fun readers(state: ReadersState, action: PairingAction): State {
        // Return ends the flow from the list, just as Stop does.
        return when (action) {
            is StopAction -> InvalidState
            is ReturnAction -> InvalidState
            is ForgetAction -> {
                // Forgetting goes through the loader. Its later Readers or Empty state then
                // updates or leaves this state.
                state.loader.dispatch(ReadersInfoLoader.Action.Forget(action.address))
                // The state is returned unchanged so the loader keeps running until it reports
                // back.
                state
            }
            is InfoAction -> LoadingModelsState(pickerFactory())
            is ResetDirectPairAction -> ReadersState(state.readers, state.loader, null)
            is ReadersInfoLoaderStateChangedAction -> {
                // Loader results are handled as in loading(), except that there is no refreshing
                // check.
                when (val loaderState = action.state) {
                    is ReadersInfoLoader.State.Initial -> state
                    is ReadersInfoLoader.State.Loading -> state
                    is ReadersInfoLoader.State.Empty -> when {
                        // When the last reader is forgotten, a pending direct-pair reader (cleared
                        // by ResetDirectPairAction) decides whether bonding or direct-pair
                        // scanning follows. Without one, the user picks a model.
                        state.reader != null -> when {
                            // A known code lets the scan be skipped: the device is built from the
                            // reader's name, address and code.
                            state.reader.code != null -> CheckingBondStatusState(state.reader.model,
                                pairingDevice(state.reader,
                                    state.reader.code),
                                false,
                                state.reader.directPairType)
                            else -> DirectPairScanningState(state.reader.model,
                                emptyList(),
                                state.reader,
                                scannerFactory(state.reader.model))
                        }
                        else -> LoadingModelsState(pickerFactory())
                    }
                    is ReadersInfoLoader.State.Readers -> {
                        // The same loader is reused, so the refreshed list keeps coming from the
                        // running instance.
                        ReadersState(loaderState.readers,
                            state.loader,
                            state.reader)
                    }
                    is ReadersInfoLoader.State.Forgetting -> state
                    is ReadersInfoLoader.State.Failed -> InvalidState
                    is ReadersInfoLoader.State.BluetoothDisabled -> BluetoothDisabledState(state)
                }
            }
            else -> state
        }
    }

    /**
     * This is the main scanning reducer. The retry flag picks the Return and Help targets, and a
     * Done scan leads to the bond check with no direct-pair type.
     */
    private fun scanning(
        state: ScanningState,
        action: PairingAction
    ): State {
        // Return goes back one step, and which step depends on the model and the retry flag.
        return when (action) {
            is StopAction -> InvalidState
            is ReturnAction -> when {
                // For a supported model, Return goes back to the pairing-mode step. For example,
                // MirivoV1 with retry=true gives StartPairingModeState(MirivoV1, true).
                isSupported(state.model) -> StartPairingModeState(state.model,
                    state.retry)
                // An unsupported model in a retry ends the flow. Otherwise the known readers are
                // loaded again with a new loader.
                state.retry -> InvalidState
                else -> LoadingState(false, infoLoaderFactory())
            }
            is BondDeviceAction -> {
                // The chosen address goes to the scanner, and its Done state brings the result
                // back here.
                state.scanner.dispatch(ReaderScanner.Action.Select(action.address))
                // The state stays the same until the scanner reports the selection.
                state
            }
            is ReaderScannerStateChangedAction -> {
                // Each Scanning update rebuilds the state with the found readers but the same
                // scanner, so updateScanner does not restart it.
                when (val scannerState = action.state) {
                    is ReaderScanner.State.Initial, is ReaderScanner.State.InitializingScanner -> state
                    is ReaderScanner.State.Scanning -> ScanningState(state.model,
                        scannerState.readers,
                        state.retry,
                        state.scanner)
                    is ReaderScanner.State.StoppingScanner -> state
                    is ReaderScanner.State.Done -> CheckingBondStatusState(state.model,
                        scannerState.result,
                        state.retry,
                        null)
                    is ReaderScanner.State.Failed -> ScanningState(state.model,
                        emptyList(),
                        state.retry,
                        scannerFactory(state.model))
                    is ReaderScanner.State.BluetoothDisabled -> BluetoothDisabledState(state)
                }
            }
            is HelpAction -> when {
                // Help in a retry shows the info screen. Otherwise a new model picker starts with
                // an empty model list until it reports SelectModel.
                state.retry -> InfoState(state.model, state.retry)
                else -> SelectModelState(emptyList(), pickerFactory())
            }
            is ConnectWithUsbAction -> ConnectWithUsbState(state.model, state.retry)
            is SwitchToDirectPairAction -> LoadingState(false, infoLoaderFactory(), action.reader)
            else -> state
        }
    }

    /**
     * This reducer waits for the user to pick a model. The picker is kept in the state, so it
     * keeps running while the choice is made.
     */
    private fun selectModel(state: SelectModelState, action: PairingAction): State {
        // Leaving model selection by Stop or Return ends the flow.
        return when (action) {
            is StopAction, is ReturnAction -> InvalidState
            is SelectModelAction -> {
                // The choice goes to the picker, which then answers with its Done state.
                state.picker.dispatch(ReaderModelPicker.Action.Select(action.model))
                // Until the picker reports Done, the screen stays as it is.
                state
            }
            is ReaderModelPickerStateChangedAction -> {
                // Picker results are handled as in loadingModels(), so a Done state lands on the
                // power-on instructions or on scanning.
                when (val pickerState = action.state) {
                    is ReaderModelPicker.State.Loading -> state
                    is ReaderModelPicker.State.Initial -> state
                    is ReaderModelPicker.State.SelectModel -> SelectModelState(pickerState.models,
                        state.picker)
                    is ReaderModelPicker.State.Done -> when {
                        // Here too, autoSelected becomes the reconnect or retry flag of the next
                        // state.
                        isSupported(pickerState.model) -> ShowPowerOnInstructionsState(pickerState.model,
                            pickerState.autoSelected)
                        else -> ScanningState(pickerState.model,
                            emptyList(),
                            pickerState.autoSelected,
                            scannerFactory(pickerState.model))
                    }
                    is ReaderModelPicker.State.Failed -> InvalidState
                }
            }
            is SwitchToDirectPairAction -> LoadingState(false, infoLoaderFactory(), action.reader)
            else -> state
        }
    }

    /**
     * This is the pairing-mode step between the instructions and scanning. Return goes back to the
     * instructions, and Continue starts a new scanner.
     */
    private fun startPairingMode(state: StartPairingModeState, action: PairingAction) =
        when (action) {
            is StopAction -> InvalidState
            is ReturnAction -> ShowPowerOnInstructionsState(state.model, state.retry)
            is ContinueAction -> ScanningState(state.model, emptyList(), state.retry, scannerFactory(state.model))
            else -> state
        }

    /**
     * Only StopAction leaves BondingInfoState by returning InvalidState.
     */
    private fun bondingInfo(state: BondingInfoState, action: PairingAction): State {
        if (action is StopAction) return InvalidState
        if (action is ReturnAction) throw NullPointerException()
        if (action is ContinueAction) throw NullPointerException()
        if (action is ReaderBonderStateChangedAction) throw NullPointerException()
        return state
    }

    /**
     * While Bluetooth is off, the wrapped state keeps its helpers, because every xOf function
     * looks through previousState.
     */
    private fun bluetoothDisabled(
        state: BluetoothDisabledState,
        action: PairingAction
    ): State {
        // Any action other than Stop is reduced by the wrapped state, and the result replaces the
        // wrapper. For example, a scanner's Scanning update on a wrapped ScanningState gives a
        // plain ScanningState again.
        return when (action) {
            is StopAction -> InvalidState
            else -> state.previousState.reduce(action)
        }
    }

    /**
     * After a failed bond, both Return and Continue go back to scanning the same model, and the
     * bonded flag becomes the retry flag.
     */
    private fun bondFailed(state: BondFailedState, action: PairingAction) = when (action) {
        is StopAction -> InvalidState
        is ReturnAction -> ScanningState(state.model, emptyList(), state.bonded, scannerFactory(state.model))
        is ContinueAction -> ScanningState(state.model, emptyList(), state.bonded, scannerFactory(state.model))
        else -> state
    }

    /**
     * After a successful bond, the flow reloads the known readers with a new loader, so the new
     * reader shows up in the list.
     */
    private fun bondSuccess(state: BondSuccessState, action: PairingAction) = when (action) {
        is StopAction -> InvalidState
        is ReturnAction -> LoadingState(false, infoLoaderFactory())
        is ContinueAction -> LoadingState(false, infoLoaderFactory())
        else -> state
    }

    /**
     * BondingState holds the bonder that mutate started. Its updates arrive as
     * ReaderBonderStateChangedAction and are mapped by bondState.
     */
    private fun bonding(state: BondingState, action: PairingAction) = when (action) {
        is StopAction -> InvalidState
        is ReturnAction -> ScanningState(state.model, emptyList(), state.bonded, scannerFactory(state.model))
        is ReaderBonderStateChangedAction -> bondState(state,
            state.model,
            state.bond,
            state.bonder,
            state.bonded,
            state.directPairType,
            action.state)
        else -> state
    }

    /**
     * In this state mutate observes the readers manager. Its next state decides whether bonding is
     * needed at all.
     */
    private fun checkingBondStatus(
        state: CheckingBondStatusState,
        action: PairingAction
    ): State {
        // Return abandons the check and scans again for the same model.
        return when (action) {
            is StopAction -> InvalidState
            is ReturnAction -> ScanningState(state.model, emptyList(), state.bonded, scannerFactory(state.model))
            is ReadersManagerStateChangedAction -> when (val managerState = action.state) {
                is ReadersManager.ReaderManagerState.HasReaders -> {
                    // A reader already known to the manager with the same address needs no bonding
                    val reader = managerState.readerList.firstOrNull { it.address == state.bond.address }
                    // A match makes bonding unnecessary. The manager's record gives the name and
                    // info for the success state, and the manager is unobserved once the state
                    // changes.
                    if (reader != null) {
                        // The success uses the manager's known address and info for the reader.
                        BondSuccessState(reader.address, reader.info, state.directPairType)
                    } else {
                        // With no matching reader, a bonder is created here, and mutate then
                        // observes it and sends it StartEvent.
                        BondingState(state.model,
                            state.bond,
                            state.bonded,
                            state.directPairType,
                            bonderFactory(state.model, state.bond))
                    }
                }
                is ReadersManager.ReaderManagerState.Empty -> BondingState(state.model,
                    state.bond,
                    state.bonded,
                    state.directPairType,
                    bonderFactory(state.model, state.bond))
                else -> InvalidState
            }
            else -> state
        }
    }

    /**
     * While the user confirms a pairing code, the same bonder keeps running and its answer arrives
     * as a bonder state update.
     */
    private fun confirmCode(state: ConfirmCodeState, action: PairingAction): State {
        // Return drops the bond attempt; the bonder is stopped because ScanningState holds none.
        return when (action) {
            is StopAction -> InvalidState
            is ReturnAction -> ScanningState(state.model, emptyList(), state.bonded, scannerFactory(state.model))
            is ConfirmCodeAction -> {
                // The confirmation goes to the bonder. The visible state changes only when the
                // bonder reports its next state, such as FinalizingState.
                state.bonder.onEvent(ReaderBonder.BonderEvent.ConfirmCodeEvent)
                // The state stays the same so the code keeps showing until the bonder answers.
                state
            }
            is ReaderBonderStateChangedAction -> bondState(state,
                state.model,
                state.bond,
                state.bonder,
                state.bonded,
                state.directPairType,
                action.state)
            else -> state
        }
    }

    /**
     * While the code is confirmed on the reader itself, only bonder updates, Return or Stop can
     * move the flow on.
     */
    private fun confirmCodeOnReader(
        state: ConfirmCodeOnReaderState,
        action: PairingAction
    ): State {
        // The two ways out match confirmCode(), but no user confirmation is sent from this state.
        return when (action) {
            is StopAction -> InvalidState
            is ReturnAction -> ScanningState(state.model, emptyList(), state.bonded, scannerFactory(state.model))
            is ReaderBonderStateChangedAction -> bondState(state,
                state.model,
                state.bond,
                state.bonder,
                state.bonded,
                state.directPairType,
                action.state)
            else -> state
        }
    }

    /**
     * This is the central dispatch by state type. It is a when expression with no else, so a new
     * State subtype must get its own branch here before the code compiles.
     */
    fun State.reduce(action: PairingAction): State = when (this) {
        is InitialState -> initial(action)
        is BluetoothDisabledState -> bluetoothDisabled(this, action)
        is LoadingState -> loading(this, action)
        is ReadersState -> readers(this, action)
        is LoadingModelsState -> loadingModels(this, action)
        is SelectModelState -> selectModel(this, action)
        is ShowPowerOnInstructionsState -> showPowerOnInstructions(this, action)
        is DirectPairFailedState -> directPairFailed(this, action)
        is DirectPairScanningState -> directPairScanning(this, action)
        is ScanningState -> scanning(this, action)
        is ConnectWithUsbState -> connectWithUsb(this, action)
        is StartPairingModeState -> startPairingMode(this, action)
        is InfoState -> info(this, action)
        is FinalizingBondingState -> finalizingBonding(this, action)
        is InvalidState -> invalid(this, action)
        is BondingInfoState -> bondingInfo(this, action)
        is BondFailedState -> bondFailed(this, action)
        is BondSuccessState -> bondSuccess(this, action)
        is BondingState -> bonding(this, action)
        is CheckingBondStatusState -> checkingBondStatus(this, action)
        is ConfirmCodeState -> confirmCode(this, action)
        is ConfirmCodeOnReaderState -> confirmCodeOnReader(this, action)
    }

    /**
     * dispatch only posts; the reduction runs later on the events loop, so state has not changed
     * yet when dispatch returns.
     */
    override fun dispatch(action: PairingAction) {
        eventsLoop.post { actionInternal(action) }
    }

    /**
     * The observers call this directly instead of dispatch, so helper updates are reduced without
     * a second post to the loop.
     */
    private fun actionInternal(action: PairingAction) {
        // The reducer runs inside state.update with the current value, so every transition starts
        // from the latest state.
        state.update { old ->
            val new = old.reduce(action)
            // Each transition is logged with both states and the action that caused it.
            log.log("State: $old -> $new. Action: $action")
            new
        }
    }

    /**
     * This observer wraps info loader states as actions. It is attached and detached in
     * updateLoader.
     */
    private val loaderObserver = object : EventObserver<ReadersInfoLoader.State> {
        override fun onNext(value: ReadersInfoLoader.State) {
            actionInternal(ReadersInfoLoaderStateChangedAction(value))
        }
    }

    /**
     * This observer wraps model picker states and is attached in updatePicker.
     */
    private val pickerObserver = object : EventObserver<ReaderModelPicker.State> {
        override fun onNext(value: ReaderModelPicker.State) {
            actionInternal(ReaderModelPickerStateChangedAction(value))
        }
    }

    /**
     * This observer wraps scanner states and is attached in updateScanner.
     */
    private val scannerObserver = object : EventObserver<ReaderScanner.State> {
        override fun onNext(value: ReaderScanner.State) {
            actionInternal(ReaderScannerStateChangedAction(value))
        }
    }

    /**
     * This observer wraps bonder states and is attached in updateBonder.
     */
    private val bonderObserver = object : EventObserver<ReaderBonder.BonderState> {
        override fun onNext(value: ReaderBonder.BonderState) {
            actionInternal(ReaderBonderStateChangedAction(value))
        }
    }

    /**
     * This observer wraps readers manager states and is attached only while a bond check runs.
     */
    private val managerObserver = object : EventObserver<ReadersManager.ReaderManagerState> {
        override fun onNext(value: ReadersManager.ReaderManagerState) {
            actionInternal(ReadersManagerStateChangedAction(value))
        }
    }

    /**
     * Only MirivoV1 counts as supported, which sends it through the power-on and pairing-mode
     * screens. MirivoV2 and MirivoV3 go straight to scanning.
     */
    private fun isSupported(model: ReaderModel) = when (model) {
        ReaderModel.MirivoV1 -> true
        ReaderModel.MirivoV2, ReaderModel.MirivoV3 -> false
        ReaderModel.MirivoTouchV1, ReaderModel.MirivoTerminal2 -> throw AssertionError()
    }

    /**
     * A bonder that disappears is unobserved and then sent StopEvent. A bonder that appears is
     * observed on the loop and then sent StartEvent. When both sides are non-null, nothing is
     * done, so mapping bonder updates with the same bonder keeps it running.
     */
    private fun updateBonder(bonder: ReaderBonder?, newBonder: ReaderBonder?) {
        if (bonder != null && newBonder == null) {
            bonder.state.removeObserver(bonderObserver)
            bonder.onEvent(ReaderBonder.BonderEvent.StopEvent)
        }

        if (bonder == null && newBonder != null) {
            newBonder.state.observe(bonderObserver, eventsLoop)
            newBonder.onEvent(ReaderBonder.BonderEvent.StartEvent)
        }
    }

    /**
     * The picker follows the same rule as the bonder: it is stopped when it leaves and started
     * when it arrives, and a picker held across states is left alone.
     */
    private fun updatePicker(picker: ReaderModelPicker?, newPicker: ReaderModelPicker?) {
        if (picker != null && newPicker == null) {
            picker.state.removeObserver(pickerObserver)
            picker.dispatch(ReaderModelPicker.Action.Stop)
        }

        if (picker == null && newPicker != null) {
            newPicker.state.observe(pickerObserver, eventsLoop)
            newPicker.dispatch(ReaderModelPicker.Action.Start)
        }
    }

    /**
     * Unlike the other helpers, scanners are compared. A different instance stops the old scanner
     * and starts the new one. For example, Failed turning scanner A into scanner B stops A and
     * starts B, while a Scanning update that keeps A does nothing.
     */
    private fun updateScanner(scanner: ReaderScanner?, newScanner: ReaderScanner?) {
        if (scanner != null && (newScanner == null || scanner != newScanner)) {
            scanner.state.removeObserver(scannerObserver)
            scanner.dispatch(ReaderScanner.Action.Stop)
        }

        if (newScanner != null && (scanner == null || scanner != newScanner)) {
            newScanner.state.observe(scannerObserver, eventsLoop)
            newScanner.dispatch(ReaderScanner.Action.Start)
        }
    }

    /**
     * The loader is started only when none was held before and stopped only when none is held
     * after, so LoadingState leading to ReadersState keeps one running loader.
     */
    private fun updateLoader(loader: ReadersInfoLoader?, newLoader: ReadersInfoLoader?) {
        if (loader != null && newLoader == null) {
            loader.state.removeObserver(loaderObserver)
            loader.dispatch(ReadersInfoLoader.Action.Stop)
        }

        if (loader == null && newLoader != null) {
            newLoader.state.observe(loaderObserver, eventsLoop)
            newLoader.dispatch(ReadersInfoLoader.Action.Start)
        }
    }

    /**
     * The manager is only observed, never started or stopped. Only CheckingBondStatusState holds
     * it, so its HasReaders/Empty state reaches the reducer just while the bond check runs.
     */
    private fun updateManager(manager: ReadersManager?, newManager: ReadersManager?) {
        if (manager != null && newManager == null) {
            manager.state.removeObserver(managerObserver)
        }

        if (manager == null && newManager != null) {
            newManager.state.observe(managerObserver, eventsLoop)
        }
    }

    /**
     * This maps a bonder state onto the pairing state that shows it, keeping the model, device,
     * bonded flag, direct-pair type and bonder. DoneState and FailedState hold no bonder, so
     * mutate stops it. StoppedState returns to BondingState with the same bonder, so nothing
     * restarts. Any unlisted bonder state keeps the current state.
     */
    private fun bondState(
        state: State,
        model: ReaderModel,
        device: ScannedDevice,
        bonder: ReaderBonder,
        bonded: Boolean,
        type: DirectPairType?,
        bonderState: ReaderBonder.BonderState
    ) = when (bonderState) {
        is ReaderBonder.BonderState.StoppedState -> BondingState(model, device, bonded, type, bonder)
        is ReaderBonder.BonderState.ConfirmCodeState -> ConfirmCodeState(bonderState.code,
            model,
            device,
            bonded,
            type,
            bonder)
        is ReaderBonder.BonderState.ConfirmCodeOnReaderState -> ConfirmCodeOnReaderState(bonderState.code,
            model,
            device,
            bonded,
            type,
            bonder)
        is ReaderBonder.BonderState.FinalizingState -> FinalizingBondingState(model,
            device,
            bonded,
            type,
            bonder)
        is ReaderBonder.BonderState.DoneState -> BondSuccessState(bonderState.name,
            bonderState.info,
            type)
        is ReaderBonder.BonderState.FailedState -> BondFailedState(bonderState.error,
            model,
            device,
            bonded,
            type)
        else -> state
    }

    /**
     * This builds the device to bond from a direct-pair reader's name, address and known code,
     * with an unknown colour.
     */
    private fun pairingDevice(reader: DirectPairReader, code: String) =
        ScannedDevice(reader.name, ReaderColor.Unknown, code, reader.address, 0, true)

    /**
     * The xOf functions tell which states own which helper. They give mutate the helper held
     * before and after a transition, and each one recurses through BluetoothDisabledState.
     */
    private fun bonderOf(state: State): ReaderBonder? = when (state) {
        is BluetoothDisabledState -> bonderOf(state.previousState)
        is BondingState -> state.bonder
        is BondingInfoState -> state.bonder
        is ConfirmCodeState -> state.bonder
        is ConfirmCodeOnReaderState -> state.bonder
        is FinalizingBondingState -> state.bonder
        else -> null
    }

    private fun pickerOf(state: State): ReaderModelPicker? = when (state) {
        is BluetoothDisabledState -> pickerOf(state.previousState)
        is LoadingModelsState -> state.picker
        is SelectModelState -> state.picker
        else -> null
    }

    private fun scannerOf(state: State): ReaderScanner? = when (state) {
        is BluetoothDisabledState -> scannerOf(state.previousState)
        is ScanningState -> state.scanner
        is DirectPairScanningState -> state.scanner
        else -> null
    }

    private fun loaderOf(state: State): ReadersInfoLoader? = when (state) {
        is BluetoothDisabledState -> loaderOf(state.previousState)
        is LoadingState -> state.loader
        is ReadersState -> state.loader
        else -> null
    }

    /**
     * The manager counts as held only while checking bond status, so mutate observes it on entry
     * and unobserves it on exit.
     */
    private fun managerOf(state: State) = when (state) {
        is CheckingBondStatusState -> readersManager
        else -> null
    }

    /**
     * Each helper kind is compared separately between the old and new state. Analytics are
     * reported after all helpers have been started or stopped.
     */
    internal fun mutate(old: State, new: State) {
        updateLoader(loaderOf(old), loaderOf(new))
        updatePicker(pickerOf(old), pickerOf(new))
        updateScanner(scannerOf(old), scannerOf(new))
        updateBonder(bonderOf(old), bonderOf(new))
        updateManager(managerOf(old), managerOf(new))
        analyticsReporter.report(old, new)
    }
}
