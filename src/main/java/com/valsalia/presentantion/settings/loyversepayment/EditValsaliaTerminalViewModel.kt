/*
 * Drives the add-or-edit screen for a Valsalia Payments terminal. User actions change one State
 * held in a StateBox, and one-off reactions go out through a shared effects flow. Internet
 * terminals pair by a typed code. Bluetooth terminals go through a search, a discovery job that
 * collects reader lists, and pairing of the selected reader, while firmware events from an
 * init-time collector are folded into state. terminalCreationState moves from NEW or EDIT to
 * CREATED after a successful pairing, and that value decides whether back, delete and exit
 * discard, delete or keep the terminal. Save, delete and exit-disconnect run on appScope so they
 * outlive the screen; search and pairing run on viewModelScope.
 */
package com.valsalia.presentantion.settings.loyversepayment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaSupportedReader
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaTerminalType
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DisconnectValsaliaBluetoothCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.DiscoveredReader
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.StopValsaliaBluetoothCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateState
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.InstallValsaliaBluetoothUpdateCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareFailureReason
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.ValsaliaFirmwareUpdateSource
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.FirmwareUpdateStateCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.bluetooth.SearchValsaliaBluetoothCase
import com.valsalia.domain.interactor.settings.DeleteValsaliaTerminalCase
import com.valsalia.domain.interactor.settings.ObserveAvailableTerminalModelsCase
import com.valsalia.domain.interactor.settings.PairValsaliaBluetoothTerminalCase
import com.valsalia.domain.interactor.settings.PairValsaliaTerminalCase
import com.valsalia.domain.interactor.settings.SaveValsaliaTerminalCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.state.holder.StateBox
import com.valsalia.presentantion.core.state.holder.rememberState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.valsalia.presentantion.flow2.DorviVo

/**
 * Screen model for adding or editing a Valsalia Payments terminal; a null terminal from the
 * factory opens the screen for a new one. Firmware updates and available models are observed for
 * the whole life of the model.
 */
internal class EditValsaliaTerminalViewModel @AssistedInject constructor(
    @Assisted terminal: ValsaliaTerminalUi?,
    @Assisted stateHolderProvider: StateBox,
    private val router: DorviVo,
    private val pairValsaliaTerminalCase: PairValsaliaTerminalCase,
    private val pairValsaliaBluetoothTerminalCase: PairValsaliaBluetoothTerminalCase,
    private val deleteValsaliaTerminalCase: DeleteValsaliaTerminalCase,
    private val saveValsaliaTerminalCase: SaveValsaliaTerminalCase,
    private val searchBluetoothCase: SearchValsaliaBluetoothCase,
    private val disconnectBluetoothCase: DisconnectValsaliaBluetoothCase,
    private val installBluetoothUpdateCase: InstallValsaliaBluetoothUpdateCase,
    private val dismissBluetoothUpdateCase: StopValsaliaBluetoothCase,
    private val observeBluetoothUpdateCase: FirmwareUpdateStateCase,
    private val observeAvailableTerminalModelsCase: ObserveAvailableTerminalModelsCase,
    private val appScope: CoroutineScope,
) : ViewModel() {

    /**
     * The caller passes the terminal to edit and the StateBox that keeps the screen state; every
     * other dependency is injected.
     */
    @AssistedFactory
    interface ViewModelFactory {
        fun create(
            terminal: ValsaliaTerminalUi?,
            stateHolderProvider: StateBox,
        ): EditValsaliaTerminalViewModel
    }

    /**
     * Effects are sent with tryEmit on effects. Both confirmation effects carry confirmDelete as
     * their onConfirm, so the view calls it back only after the user agrees.
     */
    sealed class ScreenEffect {
        data object ShowInvalidPairingCode : ScreenEffect()
        data object ShowNoInternet : ScreenEffect()
        data class ShowDeleteConfirmation(val onConfirm: () -> Unit) : ScreenEffect()
        data class ShowDiscardChangesConfirmation(val onConfirm: () -> Unit) : ScreenEffect()
        data object ShowTerminalPairedSuccessfully : ScreenEffect()
        /** Reader paired; an optional firmware update is available. */
        data object ShowOptionalUpdateAvailable : ScreenEffect()
        /**
         * Emitted for a low-battery firmware failure, either from a Bluetooth pairing result or
         * from a Failed event while the terminal is CREATED.
         */
        data object ShowFirmwareBatteryLow : ScreenEffect()
        /**
         * Used for the UpdateInterrupted pairing result and for CONNECTION_LOST, UNKNOWN and any
         * other non-battery firmware failure.
         */
        data object ShowFirmwareUpdateInterrupted : ScreenEffect()
        /**
         * Emitted only when Bluetooth pairing returns ModelUnavailable.
         */
        data object ShowTerminalUnavailable : ScreenEffect()
        /** Bluetooth is turned off on the device. */
        data object ShowBluetoothDisabled : ScreenEffect()
        /** Valsalia Bluetooth terminals require Android 8.0 or higher. */
        data object ShowValsaliaRequiresAndroid8 : ScreenEffect()
        /** Bluetooth permissions are not granted — need to request. */
        data object RequestBluetoothPermissions : ScreenEffect()
        /** Location services are disabled. */
        data object ShowLocationServicesDisabled : ScreenEffect()
        /** A failure with an optional message. */
        data class ShowBluetoothPairingFailed(val message: String?) : ScreenEffect()
        /** No Bluetooth readers found after scanning. */
        data object ShowNoReadersFound : ScreenEffect()
        /** Discovered readers together with the currently selected [selectedReaderId]. */
        data class ShowReaderList(val readers: List<DiscoveredReader>, val selectedReaderId: String?) : ScreenEffect()
    }

    /**
     * The same source is sent with Bluetooth pairing and with installing an optional update.
     */
    private companion object {
        /** Source reported for firmware updates started from this screen. */
        val DEFAULT_UPDATE_SOURCE = ValsaliaFirmwareUpdateSource.CREATE_TERMINAL_SCREEN
    }

    /** [MutableStateFlow] kept in the [StateBox], starting from the given terminal. */
    private val mutableState: MutableStateFlow<State> by rememberState(
        stateHolderProvider,
        State(
            loading = false,
            terminal = terminal,
            terminalCreationState = when {
                // Only the factory argument picks NEW or EDIT; CREATED is reached later through
                // onTerminalPaired. loading starts false here, although the State default is true.
                terminal != null -> State.TerminalCreationState.EDIT
                else -> State.TerminalCreationState.NEW
            },
        ),
    )

    /** Pairing / operation state for the terminal setup screen. */
    data class State(
        val loading: Boolean = true,
        val pairingCode: String? = null,
        val terminal: ValsaliaTerminalUi? = null,
        val terminalCreationState: TerminalCreationState = TerminalCreationState.NEW,
        val errors: Set<FieldError> = emptySet(),
        /** True while pairing is in progress. */
        val pairingInProgress: Boolean = false,
        /** True while Bluetooth reader discovery is in progress. */
        val btSearching: Boolean = false,
        /** Discovered Bluetooth readers. */
        val discoveredReaders: List<DiscoveredReader> = emptyList(),
        /** ID of the reader selected for pairing. */
        val selectedReaderId: String? = null,
        /** Firmware installation progress. Non-null while installation is in progress. */
        val firmwareProgress: Int? = null,
        /** All available terminal models. */
        private val availableModels: List<ValsaliaSupportedReader> = emptyList(),
        ) {
            // A plain property, so it is computed once for each copy of State; the getters below
            // recompute on every read.
            val isNew = terminalCreationState == TerminalCreationState.NEW

            /**
             * Model names that can be chosen: all available models for a new terminal,
             * otherwise only the terminal's own model.
             */
            val modelNames: List<String>
                get() = if (isNew) {
                    // availableModels is filled by updateDiscoveredReaders; a new terminal has no
                    // names before the first model list arrives.
                    availableModels.map { it.model }
                } else {
                    // An edited or just-paired terminal offers only its own model, and none while
                    // terminal is null.
                    listOfNotNull(terminal?.model)
                }
            /** True when there are multiple model options AND this is a new terminal (no selection lock). */
            val showModelPicker get() = modelNames.size > 1 && isNew
            // isBluetooth ignores the creation state, so it holds for new, edited and created
            // Bluetooth terminals alike.
            val isBluetooth get() = terminal?.type == ValsaliaTerminalType.BLUETOOTH
            // Both isNewInternet and isNewBluetooth are false while terminal is null, even on a
            // NEW screen.
            val isNewInternet get() = isNew && terminal?.type == ValsaliaTerminalType.INTERNET
            val isNewBluetooth get() = isNew && terminal?.type == ValsaliaTerminalType.BLUETOOTH

            /** True while pairing is in progress and no firmware installation is running. */
            val showPairingSpinner get() = pairingInProgress && firmwareProgress == null

            /** True while a save, delete or pairing runs; the form takes no input then. */
            val isBusy get() = loading || pairingInProgress

            // NEW and EDIT come from the factory argument; onTerminalPaired is the only place that
            // sets CREATED.
            enum class TerminalCreationState { NEW, EDIT, CREATED }
            // EMPTY_PAIRING_CODE is added by onPairClick on a blank code and removed by any code
            // edit, a pair attempt with a code, a model change or stopDiscovery.
            enum class FieldError { EMPTY_PAIRING_CODE }
        }

    /**
     * Picks the effect shown after a successful Bluetooth pairing, based on the
     * firmware update state reported with the [PairValsaliaBluetoothTerminalCase] result.
     */
    private fun pairingFailureEffect(
        d: PairValsaliaBluetoothTerminalCase.UpdateResult.Success,
    ): ScreenEffect = when (val status = d.updateState) {
        is FirmwareUpdateState.Failed -> when (status.reason) {
            // A Success result can still carry a failed update: BATTERY_LOW maps to the battery
            // effect and any other reason to interrupted. Available prompts the optional update,
            // and any other state reports plain success.
            ValsaliaFirmwareFailureReason.BATTERY_LOW ->
                ScreenEffect.ShowFirmwareBatteryLow
            else -> ScreenEffect.ShowFirmwareUpdateInterrupted
        }

        is FirmwareUpdateState.Available ->
            ScreenEffect.ShowOptionalUpdateAvailable

        else ->
            ScreenEffect.ShowTerminalPairedSuccessfully
    }

    /**
     * Clears the discovery and the whole selection, including terminal and pairing code. Its only
     * caller is updateDiscoveredReaders, when no model name remains.
     */
    private fun stopDiscovery() {
        // The job is cancelled before the reset, so its collector stops writing discoveredReaders.
        discoveryJob?.cancel()
        discoveryJob = null
        mutableState.update {
            it.copy(
                btSearching = false,
                selectedReaderId = null,
                discoveredReaders = emptyList(),
                pairingCode = null,
                terminal = null,
                errors = it.errors - State.FieldError.EMPTY_PAIRING_CODE,
            )
        }
    }

    /**
     * Builds an unpaired terminal with an empty id and serial number; a successful pairing
     * replaces it in state.
     */
    private fun createTerminal(
        type: ValsaliaTerminalType,
        modelName: String,
    ): ValsaliaTerminalUi {
        return ValsaliaTerminalUi(
            id = "",
            type = type,
            model = modelName,
            serialNumber = "",
        )
    }

    /**
     * The delete call passes Unit, not a terminal; terminalType only labels the analytics events.
     */
    private fun deleteTerminal(terminalType: ValsaliaTerminalType) {
        // Runs on appScope so the deletion finishes even after goBack closes the screen. A thrown
        // failure goes to exceptionHandler, which clears loading.
        appScope.launchKeyed("delete_terminal", exceptionHandler) {
            when (deleteValsaliaTerminalCase(Unit)) {
                DeleteValsaliaTerminalCase.ExecutionResult.Success -> {
                    trackTerminalDeleted(terminalType)
                    mutableState.update { it.copy(loading = false) }
                    // Only Success leaves the screen; NoInternet keeps the user here with loading
                    // cleared.
                    router.goBack()
                }
                DeleteValsaliaTerminalCase.ExecutionResult.NoInternet -> {
                    mutableState.update { it.copy(loading = false) }
                    effects.tryEmit(ScreenEffect.ShowNoInternet)
                }
            }
        }
    }

    /**
     * A Bluetooth terminal paired during this visit is thrown away only by disconnecting the
     * reader, with no delete call and no deletion analytics. It uses the same launch key as
     * deleteTerminal.
     */
    private fun discardUnregisteredBluetoothTerminal() {
        appScope.launchKeyed("delete_terminal", exceptionHandler) {
            disconnectBluetoothCase.execute()
            mutableState.update { it.copy(loading = false) }
            router.goBack()
        }
    }

    private fun disconnectBluetoothIfNeeded() {
        // With no terminal there is no reader to disconnect.
        val terminal = mutableState.value.terminal ?: return
        // EDIT terminals keep their Bluetooth connection on exit. This runs on appScope, so the
        // disconnect is not cancelled when router.goBack() closes the screen.
        if (terminal.type == ValsaliaTerminalType.BLUETOOTH && mutableState.value.terminalCreationState != State.TerminalCreationState.EDIT) {
            appScope.launchKeyed("disconnect_bluetooth_on_exit", exceptionHandler) {
                disconnectBluetoothCase.execute()
            }
        }
    }

    /**
     * Shared ending for every failed Bluetooth pairing. Clearing pairingInProgress makes isBusy
     * false, so the form takes input again before the effect shows.
     */
    private fun showBluetoothPairingFailure(effect: ScreenEffect) {
        trackPairFailure(ValsaliaTerminalType.BLUETOOTH)
        mutableState.update { it.copy(pairingInProgress = false) }
        effects.tryEmit(effect)
    }

    /**
     * Receives model strings from observeAvailableTerminalModelsCase, stores the matching readers
     * as availableModels, then keeps the chosen model valid.
     */
    private fun updateDiscoveredReaders(models: List<String>) {
        // The server names the models by their model strings; unknown ones are left out.
        mutableState.update { it.copy(availableModels = models.mapNotNull(ValsaliaSupportedReader::find)) }
        // If selected model no longer available, switch to the first.
        val updatedState = mutableState.value
        // For EDIT and CREATED terminals modelNames holds only the terminal's own model, so the
        // check below passes for them unless terminal is null.
        val availableNames = updatedState.modelNames
        val selectedName = updatedState.terminal?.model
        // Example: a new terminal with model A and the list [B, C] gives availableNames [B, C], so
        // selectModel(B) switches to B and clears the code. On a fresh NEW screen terminal is
        // null, so the first non-empty list picks its first model and creates the terminal. An
        // empty list calls stopDiscovery.
        if (selectedName !in availableNames) {
            val modelName = availableNames.firstOrNull()
            if (modelName != null) selectModel(modelName) else stopDiscovery()
        }
    }

    private fun handleFirmwareEvent(event: FirmwareUpdateState) {
        // Only an Installing event carries progress. Every other event, including Available and
        // Failed, resets firmwareProgress to null, which lets showPairingSpinner show again while
        // pairingInProgress is still true.
        mutableState.update { it.copy(firmwareProgress = (event as? FirmwareUpdateState.Installing)?.percent) }
        // Outside CREATED a Failed event only clears firmwareProgress and shows no effect.
        if (event !is FirmwareUpdateState.Failed) return
        if (mutableState.value.terminalCreationState != State.TerminalCreationState.CREATED) return
        // The when over reason has no else, so a new ValsaliaFirmwareFailureReason must be mapped
        // here, while the else in pairingFailureEffect sends it to interrupted.
        effects.tryEmit(
            when (event.reason) {
                ValsaliaFirmwareFailureReason.BATTERY_LOW ->
                    ScreenEffect.ShowFirmwareBatteryLow
                ValsaliaFirmwareFailureReason.CONNECTION_LOST ->
                    ScreenEffect.ShowFirmwareUpdateInterrupted
                ValsaliaFirmwareFailureReason.UNKNOWN ->
                    ScreenEffect.ShowFirmwareUpdateInterrupted
            },
        )
    }

    /**
     * After this, back asks to discard, and delete discards a Bluetooth terminal or deletes an
     * Internet one.
     */
    private fun onTerminalPaired(
        terminal: ValsaliaTerminalUi,
        type: ValsaliaTerminalType,
        successEffect: ScreenEffect,
    ) {
        trackTerminalPaired(type)
        mutableState.update {
            it.copy(
                terminal = terminal,
                terminalCreationState = State.TerminalCreationState.CREATED,
                pairingInProgress = false,
            )
        }
        effects.tryEmit(successEffect)
    }

    /**
     * Each tracking method sends one event to AnalyticsTracker and one to MixpanelTracker, naming
     * the type through the two extension functions below.
     */
    private fun trackPairFailure(type: ValsaliaTerminalType) {
        AnalyticsTracker.track(
            AnalyticsEvent.VALSALIA_PAYMENTS_TERMINAL_FAILED_TO_PAIR,
            mapOf(AnalyticsEventParam.TERMINAL_TYPE to type.toAnalyticsType()),
        )
        MixpanelTracker.track(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Valsalia Payments terminal failed to pair",
                MixpanelEventParam.TERMINAL_TYPE to type.toMixpanelTypeName(),
            ),
        )
    }

    private fun trackTerminalDeleted(type: ValsaliaTerminalType) {
        AnalyticsTracker.track(
            AnalyticsEvent.VALSALIA_PAYMENTS_TERMINAL_DELETED,
            mapOf(AnalyticsEventParam.TERMINAL_TYPE to type.toAnalyticsType()),
        )
        MixpanelTracker.track(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Valsalia Payments terminal deleted",
                MixpanelEventParam.TERMINAL_TYPE to type.toMixpanelTypeName(),
            ),
        )
    }

    private fun trackTerminalPaired(type: ValsaliaTerminalType) {
        AnalyticsTracker.track(
            AnalyticsEvent.VALSALIA_PAYMENTS_TERMINAL_PAIRED,
            mapOf(AnalyticsEventParam.TERMINAL_TYPE to type.toAnalyticsType()),
        )
        MixpanelTracker.track(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(
                MixpanelEventParam.EVENT_TYPE to "Valsalia Payments terminal paired",
                MixpanelEventParam.TERMINAL_TYPE to type.toMixpanelTypeName(),
            ),
        )
    }

    /**
     * Exhaustive when: a new ValsaliaTerminalType needs an analytics name here and in
     * toMixpanelTypeName.
     */
    private fun ValsaliaTerminalType.toAnalyticsType(): String = when (this) {
        // Example: INTERNET is tracked as "internet" here and as "Internet terminal" for Mixpanel.
        ValsaliaTerminalType.INTERNET -> "internet"
        ValsaliaTerminalType.BLUETOOTH -> "bluetooth"
    }

    private fun ValsaliaTerminalType.toMixpanelTypeName(): String = when (this) {
        ValsaliaTerminalType.INTERNET -> "Internet terminal"
        ValsaliaTerminalType.BLUETOOTH -> "Bluetooth terminal"
    }

    private fun startDiscovery(flow: Flow<List<DiscoveredReader>>) {
        // Only one collector may write discoveredReaders, so an earlier search is cancelled first.
        discoveryJob?.cancel()
        // List and selection reset before collecting, so readers from an earlier search don't
        // carry over.
        mutableState.update { it.copy(btSearching = true, discoveredReaders = emptyList(), selectedReaderId = null) }
        // The code after collect runs only when the flow completes. Cancelling through stopSearch,
        // a new search or onPairBluetoothReaderReady ends the job at collect, with no effect
        // emitted.
        discoveryJob = viewModelScope.launch {
            // Each emission is the whole list of readers found so far. The first reader found
            // stays selected unless onReaderSelected changes it.
            flow.collect { readers ->
                mutableState.update { state ->
                    state.copy(
                        discoveredReaders = readers,
                        // Auto-select the first reader found.
                        selectedReaderId = state.selectedReaderId ?: readers.firstOrNull()?.id,
                    )
                }
            }
            // Discovery finished.
            val foundReaders = mutableState.value.discoveredReaders
            // btSearching is cleared before the outcome, so pairing a single reader doesn't start
            // while the search is still shown.
            mutableState.update { it.copy(btSearching = false) }
            // A single reader shows no list: it is already auto-selected, so
            // onPairBluetoothReaderReady pairs it directly.
            if (foundReaders.isEmpty()) {
                // Example: a flow that ends with [r1] has r1 auto-selected and pairs it at once;
                // [r1, r2] shows the list with r1 preselected; an empty list reports no readers.
                effects.tryEmit(ScreenEffect.ShowNoReadersFound)
            } else if (foundReaders.size == 1) {
                onPairBluetoothReaderReady()
            } else if (foundReaders.size > 1) {
                effects.tryEmit(
                    ScreenEffect.ShowReaderList(
                        readers = foundReaders,
                        selectedReaderId = mutableState.value.selectedReaderId,
                    ),
                )
            }
        }
    }

    /**
     * The jobs are kept so stopSearch, cancelPairing and a new search can cancel them; each is set
     * to null when cancelled.
     */
    private var discoveryJob: Job? = null
    private var pairJob: Job? = null

    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * tryEmit never suspends. If the flow from createEventFlow has no room, the effect is dropped
     * and tryEmit returns false.
     */
    private val effects: MutableSharedFlow<ScreenEffect> = createEventFlow()
    val effectsFlow: SharedFlow<ScreenEffect> = effects.asSharedFlow()

    /**
     * Any uncaught failure in a launch that gets this handler clears both busy flags so the form
     * unlocks; no effect is shown for it.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        mutableState.update { it.copy(loading = false, pairingInProgress = false) }
    }

    /**
     * A model list that arrives before any terminal is chosen can create one through selectModel.
     */
    init {
        viewModelScope.launch {
            observeBluetoothUpdateCase.asFlow().collect { event ->
                handleFirmwareEvent(event)
            }
        }
        viewModelScope.launch {
            observeAvailableTerminalModelsCase.asFlow().collect { models ->
                updateDiscoveredReaders(models)
            }
        }
    }
    /**
     * CREATED with a terminal means a pairing happened in this visit, and leaving must not keep it
     * unconfirmed.
     */
    fun onBackClick() {
        val terminalExists = mutableState.value.terminal != null
        val isCreated = mutableState.value.terminalCreationState == State.TerminalCreationState.CREATED
        when {
            // On confirm, confirmDelete discards or deletes the new terminal, and each path
            // navigates back once it is done.
            terminalExists && isCreated -> effects.tryEmit(ScreenEffect.ShowDiscardChangesConfirmation(onConfirm = ::confirmDelete))
            else -> {
                // NEW and EDIT screens leave at once; only an unpaired NEW Bluetooth terminal gets
                // disconnected.
                disconnectBluetoothIfNeeded()
                router.goBack()
            }
        }
    }

    fun cancelPairing() {
        pairJob?.cancel()
        pairJob = null
        mutableState.update { it.copy(pairingInProgress = false) }
    }

    /** Cancel active Bluetooth reader discovery. */
    fun stopSearch() {
        // Unlike stopDiscovery, keeps the found readers, the selection and the terminal, so a
        // chosen reader can still be paired.
        discoveryJob?.cancel()
        discoveryJob = null
        mutableState.update { it.copy(btSearching = false) }
    }

    fun confirmDelete() {
        val terminal = mutableState.value.terminal
        // loading is set before either path, so the form locks; each path clears it on its result
        // or through exceptionHandler.
        mutableState.update { it.copy(loading = true) }

        // Only a Bluetooth terminal paired during this visit is discarded by disconnecting; EDIT
        // Bluetooth terminals and all Internet terminals go through deleteValsaliaTerminalCase.
        // The INTERNET fallback below only affects analytics.
        if (terminal != null && terminal.type == ValsaliaTerminalType.BLUETOOTH && mutableState.value.terminalCreationState == State.TerminalCreationState.CREATED) {
            discardUnregisteredBluetoothTerminal()
        } else {
            deleteTerminal(terminalType = terminal?.type ?: ValsaliaTerminalType.INTERNET)
        }
    }

    fun onDeleteClick() {
        when (mutableState.value.terminalCreationState) {
            // A NEW screen has no paired or stored terminal, so the delete click is ignored.
            State.TerminalCreationState.NEW -> { /* nothing to delete yet */ }
            else -> effects.tryEmit(ScreenEffect.ShowDeleteConfirmation(onConfirm = ::confirmDelete))
        }
    }

    fun onDismissOptionalUpdateClick() {
        viewModelScope.launchKeyed("dismiss_optional_update", exceptionHandler) {
            dismissBluetoothUpdateCase.execute()
        }
    }

    /** User accepted the optional firmware update. */
    fun onInstallOptionalUpdateClick() {
        viewModelScope.launchKeyed("install_optional_update", exceptionHandler) {
            installBluetoothUpdateCase(DEFAULT_UPDATE_SOURCE)
            // Firmware progress is tracked by handleFirmwareEvent.
        }
    }

    /** Pairs the selected Bluetooth reader. */
    fun onPairBluetoothReaderReady() {
        // Needs both a terminal and a selected reader, or the call does nothing. This also covers
        // the single-reader call from startDiscovery.
        mutableState.value.terminal ?: return
        val readerId = mutableState.value.selectedReaderId ?: return
        // Cancel discovery while pairing.
        discoveryJob?.cancel()
        discoveryJob = null
        // Set before the launch, so showPairingSpinner and isBusy react at once.
        mutableState.update { it.copy(pairingInProgress = true) }
        // Kept in pairJob so cancelPairing can stop it; a cancelled pairing tracks nothing and
        // emits no effect.
        pairJob = viewModelScope.launchKeyed("pair_bluetooth", exceptionHandler) {
            val result = pairValsaliaBluetoothTerminalCase(
                PairValsaliaBluetoothTerminalCase.UpdateParams(readerId, DEFAULT_UPDATE_SOURCE),
            )
            when (result) {
                is PairValsaliaBluetoothTerminalCase.UpdateResult.Success -> {
                    // The reader's model and serial number replace the unpaired terminal in state,
                    // with an empty id.
                    onTerminalPaired(
                        terminal = ValsaliaTerminalUi("", ValsaliaTerminalType.BLUETOOTH, result.model, result.serialNumber),
                        type = ValsaliaTerminalType.BLUETOOTH,
                        successEffect = pairingFailureEffect(result),
                    )
                }
                // Every result other than Success is tracked as a failed Bluetooth pairing.
                PairValsaliaBluetoothTerminalCase.UpdateResult.BatteryLow -> showBluetoothPairingFailure(ScreenEffect.ShowFirmwareBatteryLow)
                PairValsaliaBluetoothTerminalCase.UpdateResult.UpdateInterrupted -> showBluetoothPairingFailure(ScreenEffect.ShowFirmwareUpdateInterrupted)
                PairValsaliaBluetoothTerminalCase.UpdateResult.ModelUnavailable -> showBluetoothPairingFailure(ScreenEffect.ShowTerminalUnavailable)
                PairValsaliaBluetoothTerminalCase.UpdateResult.Failed -> showBluetoothPairingFailure(ScreenEffect.ShowBluetoothPairingFailed(message = null))
            }
        }
    }

    fun onPairClick() {
        mutableState.value.terminal ?: return
        val code = mutableState.value.pairingCode

        // Blank counts as empty: a code of only spaces sets EMPTY_PAIRING_CODE and no request is
        // sent.
        if (code.isNullOrBlank()) {
            mutableState.update { it.copy(errors = it.errors + State.FieldError.EMPTY_PAIRING_CODE) }
            return
        }
        mutableState.update { it.copy(errors = it.errors - State.FieldError.EMPTY_PAIRING_CODE, pairingInProgress = true) }

        // The code read above is sent, even if the field changes while the request runs.
        viewModelScope.launchKeyed("pair_terminal", exceptionHandler) {
            val result = pairValsaliaTerminalCase(code)
            when (result) {
                is PairValsaliaTerminalCase.PairingResult.SuccessResult -> {
                    // Internet pairing returns a domain terminal, converted with toUi, which
                    // replaces the one in state.
                    onTerminalPaired(
                        terminal = result.terminal.toUi(),
                        type = ValsaliaTerminalType.INTERNET,
                        successEffect = ScreenEffect.ShowTerminalPairedSuccessfully,
                    )
                }
                // A required onboarding leaves the screen without a failure event or failure
                // tracking, unlike InvalidCode and NoInternet.
                PairValsaliaTerminalCase.PairingResult.OnboardingRequiredResult -> {
                    mutableState.update { it.copy(pairingInProgress = false) }
                    router.goBack()
                }
                PairValsaliaTerminalCase.PairingResult.InvalidCodeResult -> {
                    trackPairFailure(ValsaliaTerminalType.INTERNET)
                    mutableState.update { it.copy(pairingInProgress = false) }
                    effects.tryEmit(ScreenEffect.ShowInvalidPairingCode)
                }
                PairValsaliaTerminalCase.PairingResult.NoInternetResult -> {
                    trackPairFailure(ValsaliaTerminalType.INTERNET)
                    mutableState.update { it.copy(pairingInProgress = false) }
                    effects.tryEmit(ScreenEffect.ShowNoInternet)
                }
            }
        }
    }

    fun onPairingCodeChanged(code: String) {
        // Any edit clears the empty-code error, so it only shows until the user types again.
        mutableState.update { it.copy(pairingCode = code, errors = it.errors - State.FieldError.EMPTY_PAIRING_CODE) }
    }

    /** User tapped a reader from the search results list. */
    fun onReaderSelected(readerId: String) {
        // Only the id is stored; onPairBluetoothReaderReady reads it when pairing starts.
        mutableState.update { it.copy(selectedReaderId = readerId) }
    }

    fun onSaveClick() {
        // Saves the terminal as it stands in state; nothing happens without one.
        val terminal = mutableState.value.terminal ?: return

        mutableState.update { it.copy(loading = true) }

        // appScope keeps the save running after goBack. The key differs from the delete key.
        appScope.launchKeyed("save-terminal-locally", exceptionHandler) {
            when (val result = saveValsaliaTerminalCase(terminal.toDomain())) {
                SaveValsaliaTerminalCase.RegistrationResult.Success -> {
                    mutableState.update { it.copy(loading = false) }
                    router.goBack()
                }
                is SaveValsaliaTerminalCase.RegistrationResult.RegistrationFailed -> {
                    mutableState.update { it.copy(loading = false) }
                    // A failed registration reuses the Bluetooth pairing failure effect, carrying
                    // the result's message.
                    effects.tryEmit(ScreenEffect.ShowBluetoothPairingFailed(result.message))
                }
                SaveValsaliaTerminalCase.RegistrationResult.NoInternet -> {
                    mutableState.update { it.copy(loading = false) }
                    effects.tryEmit(ScreenEffect.ShowNoInternet)
                }
            }
        }
    }

    fun onSearchClicked() {
        val terminal = mutableState.value.terminal ?: return
        // find can return null for an unknown name, and that null is passed to the search case as
        // is.
        val model = ValsaliaSupportedReader.find(terminal.model)

        viewModelScope.launchKeyed("start_bluetooth_search", exceptionHandler) {
            val result = searchBluetoothCase(model)
            // Only Ready changes state; the other results just emit an effect, so the search can
            // be retried after Bluetooth, permissions or location are fixed.
            when (result) {
                SearchValsaliaBluetoothCase.SearchResult.AndroidVersionUnsupported -> {
                    effects.tryEmit(ScreenEffect.ShowValsaliaRequiresAndroid8)
                }
                SearchValsaliaBluetoothCase.SearchResult.BluetoothDisabled -> {
                    effects.tryEmit(ScreenEffect.ShowBluetoothDisabled)
                }
                SearchValsaliaBluetoothCase.SearchResult.PermissionsMissing -> {
                    effects.tryEmit(ScreenEffect.RequestBluetoothPermissions)
                }
                SearchValsaliaBluetoothCase.SearchResult.LocationDisabled -> {
                    effects.tryEmit(ScreenEffect.ShowLocationServicesDisabled)
                }
                is SearchValsaliaBluetoothCase.SearchResult.Ready -> {
                    // Ready carries the reader flow; startDiscovery collects it on its own job.
                    startDiscovery(flow = result.readers)
                }
            }
        }
    }

    /**
     * Selects a model by name and updates the terminal's type accordingly.
     * Also resets the pairing code and its error.
     */
    fun selectModel(modelName: String?) {
        // Example: choosing B while the terminal is model A with code 1234 gives model B with B's
        // type, a null code and no empty-code error; choosing A again leaves state unchanged.
        modelName ?: return
        // Map the model name to its terminal type.
        val modelEnum = ValsaliaSupportedReader.find(modelName) ?: return
        // Unknown names and models without a type are ignored.
        val deviceType = modelEnum.type ?: return
        mutableState.update { state ->
            if (state.terminal?.model == modelName) return@update state
            // With no terminal yet, a new one is built with an empty id and serial number.
            val newTerminal = state.terminal?.copy(type = deviceType, model = modelName)
                ?: createTerminal(type = deviceType, modelName = modelName)
            state.copy(
                terminal = newTerminal,
                pairingCode = null,
                errors = state.errors - State.FieldError.EMPTY_PAIRING_CODE,
            )
        }
    }

}
