/*
 * Backs the screen that creates or edits one printer's settings. Everything the screen shows lives
 * in a single PrinterSettingsUiState flow, and one-shot UiEvents drive dialogs, closing and
 * navigation. On creation it collects the screen data and the settings flags on viewModelScope,
 * and it subscribes to Bluetooth and USB device discovery through RxJava. User edits go through
 * updatePrinterSettings, updatePrinterState or direct state updates that also clear matching
 * errors. Saving and single-field validation run the same save use case and add any reported
 * invalid values to the error set; a full save with no findings records analytics and closes the
 * screen.
 */
package com.valsalia.presentantion.settings.viewmodel

import analytics.AnalyticsTracker
import analytics.RootStatusFormatter as MixpanelFormatter
import analytics.MixpanelTracker
import analytics.RootStatusFormatter
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.interactor.main.ObserverSettingsAndCredentialsCase
import com.valsalia.domain.interactor.observe
import com.valsalia.domain.interactor.settings.EnqueueTestPrintingCase
import com.valsalia.domain.interactor.settings.ObserveEditPrinterScreenDataCase
import com.valsalia.domain.interactor.settings.PrinterSettingsState
import com.valsalia.domain.interactor.settings.RemovePrinterSettingsesCase
import com.valsalia.domain.interactor.settings.SavePrinterSettingsCase
import com.valsalia.domain.interactor.settings.SavePrinterSettingsCase.InvalidValue.*
import com.valsalia.domain.interactor.settings.SetBackOfficeUrlCase
import com.valsalia.domain.EmailValidator.isValidIpAddress
import com.valsalia.permission.PermissionManager
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.navigateTo
import app.devices.BluetoothDiscovery as BluetoothDiscoveryService
import app.devices.NetworkKitchenScanner as KdsDiscoveryService
import app.devices.StarPrinterScanner as EthernetDiscoveryService
import app.devices.connectionParams
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.imaging.PrinterDiscoveryServices
import io.reactivex.android.schedulers.AndroidSchedulers
import app.flow.settings.PrinterSettingsScreen
import app.flow.settings.SettingsDorviVo
import timber.log.Timber

/**
 * printerId goes both to the screen data use case and into the initial ui state; the injected
 * scope runs save, delete, test printing and back office work, apart from viewModelScope.
 */
@Suppress("TooManyFunctions")
class SettingsEditPrinterSettingsViewModel internal constructor(
    private val printerId: String?,
    private val dorviVo: SettingsDorviVo,
    private val printerDiscoveryServices: PrinterDiscoveryServices,
    observeEditPrinterScreenDataCase: ObserveEditPrinterScreenDataCase,
    private val savePrinterSettingsCase: SavePrinterSettingsCase,
    private val removePrinterSettingsCase: RemovePrinterSettingsesCase,
    private val observerSettingsAndCredentialsCase: ObserverSettingsAndCredentialsCase,
    private val openBackOfficePrinterSettingCase: SetBackOfficeUrlCase,
    private val enqueueTestPrintingCase: EnqueueTestPrintingCase,
    private val scope: CoroutineScope,
) : ViewModel() {

    /**
     * Every mutation goes through update, so writes from the two collectors, the discovery
     * callbacks and user actions each apply to the latest value rather than a stale copy.
     */
    private val state = MutableStateFlow(PrinterSettingsUiState(printerId = printerId))
    val uiState: StateFlow<PrinterSettingsUiState> = state.asStateFlow()

    /**
     * One-shot screen events, sent with tryEmit from both main-thread Rx callbacks and coroutines.
     */
    private val eventChannel = createEventFlow<UiEvent>()
    val events = eventChannel.asSharedFlow()

    /**
     * Holds both discovery subscriptions so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Translates the save use case's invalid values into this screen's Error values;
     * saveOrValidate silently drops any invalid value that has no entry here.
     */
    private val errorMessages = mapOf(
        NO_NAME to Error.NO_NAME,
        NAME_TOO_LONG to Error.NAME_TOO_LONG,
        NAME_ALREADY_EXISTS to Error.NAME_ALREADY_EXISTS,
        INVALID_IP_ADDRESS to Error.INVALID_IP_ADDRESS,
        IP_ADDRESS_ALREADY_EXISTS to Error.IP_ADDRESS_ALREADY_EXISTS,
        INVALID_BT_ADDRESS to Error.INVALID_BT_ADDRESS,
        BT_ADDRESS_ALREADY_EXISTS to Error.BT_ADDRESS_ALREADY_EXISTS,
        INVALID_USB_ADDRESS to Error.INVALID_USB_ADDRESS,
        USB_ADDRESS_ALREADY_EXISTS to Error.USB_ADDRESS_ALREADY_EXISTS,
        SUNMI_DEVICE_ALREADY_EXISTS to Error.SUNMI_ALREADY_EXISTS,
        PAX_DEVICE_ALREADY_EXISTS to Error.PAX_DEVICE_ALREADY_EXISTS,
        TEYA_DEVICE_ALREADY_EXISTS to Error.TEYA_ALREADY_EXISTS
    )

    /**
     * Address and device errors dropped on a model change, because the entered address may be
     * cleared with it; the three name errors are not listed, so they survive a model switch.
     */
    private val errorsToClear = setOf(
        Error.INVALID_IP_ADDRESS,
        Error.IP_ADDRESS_ALREADY_EXISTS,
        Error.INVALID_BT_ADDRESS,
        Error.BT_ADDRESS_ALREADY_EXISTS,
        Error.INVALID_USB_ADDRESS,
        Error.USB_ADDRESS_ALREADY_EXISTS,
        Error.SUNMI_ALREADY_EXISTS,
        Error.PAX_DEVICE_ALREADY_EXISTS,
        Error.TEYA_ALREADY_EXISTS
    )

    init {
        // Load printer screen data and printer settings ID=printerId, create a new one if it doesn't exist.
        viewModelScope.launch(this.viewModelExceptionHandler) {
            // Kitchen flag and categories are refreshed on every emission, while the printer
            // itself is taken only from the first.
            observeEditPrinterScreenDataCase.observe(printerId).collectIndexed { index, data ->
                state.update { currentState ->
                    currentState.copy(
                        useKitchenPrinters = data.isKitchenPrintersEnabled,
                        kitchenCategories = data.kitchenCategories
                    ).run {
                        // Only the first emission seeds the editor; later ones would otherwise
                        // overwrite whatever the user has typed since.
                        if (index == 0) {
                            // Null settings means no stored printer, so a new one is started with
                            // the default encoding; otherwise the stored name is trimmed, so a
                            // stored "  Bar  " opens the editor as "Bar".
                            val printerSettingsData = data.printerSettings
                            val printerStateData =
                                printerSettingsData?.copy(name = printerSettingsData.name.trim())
                                    ?.run(PrinterSettingsState.Companion::EDIT_PRINTER)
                                    ?: PrinterSettingsState.CREATE_NEW_PRINTER(data.defaultEncoding)

                            // The loaded settings go into both the editable printerState and the
                            // top-level printerSettings; later edits change only printerState, so
                            // printerSettings keeps the loaded values.
                            copy(
                                printerState = printerStateData,
                                printerSettings = printerStateData.printerSettings
                            )
                        } else {
                            // Leaves printerState untouched, keeping the user's pending edits.
                            this
                        }
                    }
                }
            }
        }

        // Discovery subscriptions start with the view model, before any search dialog is opened.
        observeDiscoveredDevices()

        viewModelScope.launch(this.viewModelExceptionHandler) {
            // This collector also writes useKitchenPrinters, as the screen data collector does, so
            // whichever of the two emitted last decides the flag.
            observerSettingsAndCredentialsCase.observe().collectLatest { data ->
                // Collect flags from settings
                state.update {
                    it.copy(
                        openReceiptEnabled = data.openReceiptEnabled,
                        useKitchenPrinters = data.useKitchenPrinters
                    )
                }
            }
        }
    }

    /**
     * Events the screen handles once each: closing, confirmation and error dialogs, and discovery
     * dialogs.
     */
    sealed interface UiEvent {
        data object Close : UiEvent
        data object ShowBluetoothGoToSettingsDialog : UiEvent
        data object ShowDeleteConfirmationDialog : UiEvent
        data object ShowUnSavedChanges : UiEvent

        /**
         * The observable returned by the test print use case is handed to the dialog so it can
         * observe the print job.
         */
        data class ShowTestPrintingDialog(
            val printerSettings: PrinterSettings,
            val printerStateObservable: Observable<*>
        ) : UiEvent

        /**
         * Each discovery dialog receives the service instance it should run, taken from
         * printerDiscoveryServices.
         */
        data class ShowBluetoothDiscoveryDialog(val bluetoothDiscoveryService: BluetoothDiscoveryService) : UiEvent
        data class ShowKdsDiscoveryDialog(val kdsDiscoveryService: KdsDiscoveryService) : UiEvent
        data class ShowEthernetDiscoveryDialog(val ethernetDiscoveryService: EthernetDiscoveryService) : UiEvent
        data class ShowPrintErrorDialog(
            @StringRes val titleResId: Int?,
            @StringRes val messageResId: Int
        ) : UiEvent
    }

    /**
     * Screen-side validation errors held in the ui state's errors set; saveOrValidate adds them
     * and the setters remove them.
     */
    enum class Error {
        NO_NAME,
        NAME_TOO_LONG,
        NAME_ALREADY_EXISTS,
        INVALID_IP_ADDRESS,
        IP_ADDRESS_ALREADY_EXISTS,
        INVALID_BT_ADDRESS,
        BT_ADDRESS_ALREADY_EXISTS,
        INVALID_USB_ADDRESS,
        USB_ADDRESS_ALREADY_EXISTS,
        SUNMI_ALREADY_EXISTS,
        PAX_DEVICE_ALREADY_EXISTS,
        TEYA_ALREADY_EXISTS
    }


    /**
     * Both streams are delivered on the main thread and disposed in onCleared. Bluetooth errors go
     * to onDiscoveryError, USB errors are only logged. After onError an Rx stream emits nothing
     * more, and nothing here subscribes again.
     */
    private fun observeDiscoveredDevices() {

        printerDiscoveryServices.printerDiscovery
            .getObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    applyBluetoothDevices(it)
                },
                onError = { exception ->
                    onDiscoveryError(exception)
                }
            )
            .addTo(disposables)

        printerDiscoveryServices.deviceScanner
            .observeDevices()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    applyUsbDevices(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * A permission denial asks the user to open settings; any other discovery error is only
     * logged.
     */
    private fun onDiscoveryError(it: Throwable) {
        when (it) {
            is PermissionManager.PermissionDeniedException ->
                eventChannel.tryEmit(UiEvent.ShowBluetoothGoToSettingsDialog)

            else -> Timber.e(it)
        }
    }

    /**
     * Each emission replaces the whole list, in the set's iteration order.
     */
    private fun applyBluetoothDevices(pairList: Set<Pair<String, String>>) {
        state.update { it.copy(bluetoothDevices = pairList.toList()) }
    }

    private fun applyUsbDevices(usbDevices: Set<String>) {
        state.update {
            it.copy(
                usbDevices = usbDevices.toList()
            )
        }
    }

    /**
     * Edits the PrinterSettings inside the current printerState; until the first screen data
     * emission sets printerState, every call is a no-op.
     */
    private fun updatePrinterSettings(change: PrinterSettings.() -> PrinterSettings) {
        state.update { currentState ->
            val printerState = currentState.printerState ?: return@update currentState

            val updatedPrinterSettings = change(printerState.printerSettings)

            currentState.copy(
                printerState = printerState.copy(
                    printerSettings = updatedPrinterSettings
                )
            )
        }
    }

    /**
     * Works like updatePrinterSettings at the PrinterSettingsState level; a change that returns
     * null discards the edit and leaves the state as it was.
     */
    private fun updatePrinterState(change: PrinterSettingsState.() -> PrinterSettingsState?) {
        state.update { currentState ->
            val printerState = currentState.printerState ?: return@update currentState

            val updatedPrinterState = change(printerState) ?: return@update currentState

            currentState.copy(printerState = updatedPrinterState)
        }
    }

    /**
     * A null set means a full save; a non-null set limits the use case to those checks and never
     * closes the screen. The state is read once, synchronously, so the snapshot sent is the one at
     * call time.
     */
    private fun saveOrValidate(handleOnlyGivenValues: Set<SavePrinterSettingsCase.InvalidValue>?) {

        val printerState = state.value.printerState ?: return
        // The name is trimmed only in what gets sent; the state keeps the name exactly as typed.
        val trimmedPrinterSettings = printerState.copy(
            printerSettings = printerState.printerSettings.copy(
                name = printerState.printerSettings.name.trim()
            )
        )

        scope.launchKeyed("saveOrValidate", this.viewModelExceptionHandler) {
            val result = savePrinterSettingsCase(
                SavePrinterSettingsCase.Param(handleOnlyGivenValues, trimmedPrinterSettings.printerSettings)
            )

            // Only a full save with no invalid values closes; a validation pass that finds nothing
            // leaves the errors unchanged.
            if (result.setInvalidValues.isEmpty() && handleOnlyGivenValues == null) {
                trackPrinterSave()
                emitClose()
                return@launchKeyed
            }

            // Errors are only ever added here; for example, validateIpAddress reporting
            // INVALID_IP_ADDRESS while errors hold NO_NAME gives NO_NAME and INVALID_IP_ADDRESS.
            val errorsToAdd = result.setInvalidValues.mapNotNull(errorMessages::get)
            val errors = state.value.errors.toMutableSet().apply { addAll(errorsToAdd) }
            state.update { it.copy(errors = errors) }
        }
    }

    /**
     * Prints the settings as currently edited, unsaved changes included, captured before the
     * coroutine starts.
     */
    private fun testPrintingInternal() {
        val printerState = state.value.printerState ?: return

        scope.launchKeyed("testPrintingInternal", this.viewModelExceptionHandler) {
            val params = EnqueueTestPrintingCase.Params(
                printerState.printerSettings,
                null,
                false
            )
            val observable = enqueueTestPrintingCase(params)

            eventChannel.tryEmit(UiEvent.ShowTestPrintingDialog(printerState.printerSettings, observable))
        }
    }

    /**
     * Builds the same settings into two maps, one per tracker, from the state right after a
     * successful full save.
     */
    private fun trackPrinterSave() {
        val printerState = state.value.printerState ?: return
        val printerSettings = printerState.printerSettings

        // With no model type, modelName is null and toString sends the text "null".
        // CHARACTERS_PER_LINE comes from the print width's metric for the chosen paper width.
        val oldAnalyticsPairs = mutableMapOf(
            AnalyticsEventParam.PRINTER_MODEL to printerState.modelType?.modelName.toString(),
            AnalyticsEventParam.PAPER_WIDTH to "${printerState.paperWidth.mmWidth} mm",
            AnalyticsEventParam.PRINT_MODE to printerState.receiptMode.toModeLabel(),
            AnalyticsEventParam.PRINT_RESOLUTION to "${printerState.printDpi.dpi} dpi",
            AnalyticsEventParam.PRINTING_WIDTH to "${printerState.printWidth.mmWidth} mm",
            AnalyticsEventParam.CODE_PAGE to printerState.printEncoding.title,
            AnalyticsEventParam.CHARACTERS_PER_LINE to "${
                printerState.printWidth.getMetric(printerState.paperWidth).charsPerLine
            } characters",
            AnalyticsEventParam.OTHER_MODEL_INTERFACE to printerSettings.connectionParams.displayName,
            AnalyticsEventParam.PRINT_ORDERS to RootStatusFormatter.format(printerSettings.printKitchenReceipts),
            AnalyticsEventParam.AUTOMATICALLY_PRINT_RECEIPT to RootStatusFormatter.format(
                printerSettings.printAutomatically
            )
        )

        // Unlike the first map, the interface name here comes from toDisplayName rather than
        // displayName.
        val newMixpanelPairs = mutableMapOf(
            MixpanelEventParam.PRINTER_MODEL to printerState.modelType?.modelName.toString(),
            MixpanelEventParam.PRINT_ORDERS to MixpanelFormatter.format(printerSettings.printKitchenReceipts),
            MixpanelEventParam.AUTOMATICALLY_PRINT_RECEIPT to MixpanelFormatter.format(
                printerSettings.printAutomatically
            ),
            MixpanelEventParam.PAPER_WIDTH to "${printerState.paperWidth.mmWidth} mm",
            MixpanelEventParam.PRINT_MODE to printerState.receiptMode.toModeLabel(),
            MixpanelEventParam.PRINT_RESOLUTION to "${printerState.printDpi.dpi} dpi",
            MixpanelEventParam.PRINTING_WIDTH to "${printerState.printWidth.mmWidth} mm",
            MixpanelEventParam.CODE_PAGE to printerState.printEncoding.title,
            MixpanelEventParam.CHARACTERS_PER_LINE to "${
                printerState.printWidth.getMetric(printerState.paperWidth).charsPerLine
            } characters",
            MixpanelEventParam.OTHER_MODEL_INTERFACE to printerSettings.connectionParams.connectionInterface.toDisplayName()
        )

        // The receipts flag is reported under one of two keys depending on whether bills are
        // enabled; the value is the same either way.
        if (!state.value.isBillsEnabled) {
            oldAnalyticsPairs[AnalyticsEventParam.PRINT_RECEIPTS] = RootStatusFormatter.format(printerSettings.printReceipts)
            newMixpanelPairs[MixpanelEventParam.PRINT_RECEIPTS] = MixpanelFormatter.format(printerSettings.printReceipts)
        } else {
            oldAnalyticsPairs[AnalyticsEventParam.PRINT_RECEIPTS_AND_BILLS] =
                RootStatusFormatter.format(printerSettings.printReceipts)
            newMixpanelPairs[MixpanelEventParam.PRINT_RECEIPTS_AND_BILLS] = MixpanelFormatter.format(
                printerSettings.printReceipts
            )
        }

        // EVENT_TYPE goes only into the Mixpanel map. Mixpanel gets one event distinguished by
        // that text, while the other tracker gets a separate event for edit and create.
        if (state.value.isEditMode) {
            newMixpanelPairs[MixpanelEventParam.EVENT_TYPE] = "Printer edited for Android"
            MixpanelTracker.track(
                MixpanelEvent.EDIT_SETTINGS_ON_POS,
                newMixpanelPairs
            )
            AnalyticsTracker.track(AnalyticsEvent.PRINTER_EDITED, oldAnalyticsPairs)
        } else {
            newMixpanelPairs[MixpanelEventParam.EVENT_TYPE] = "Printer created for Android"
            MixpanelTracker.track(
                MixpanelEvent.EDIT_SETTINGS_ON_POS,
                newMixpanelPairs
            )
            AnalyticsTracker.track(AnalyticsEvent.PRINTER_CREATED, oldAnalyticsPairs)
        }
    }

    /**
     * Matches on the enum's name; any name not listed also falls back to "Ethernet".
     */
    private fun PrinterSettings.ConnectionInterface.toDisplayName() = when (name) {
        "ETHERNET" -> "Ethernet"
        "PAX" -> "Pax"
        "USB" -> "USB"
        "SUNMI" -> "Sunmi"
        "BLUETOOTH" -> "Bluetooth"
        else -> "Ethernet"
    }

    /**
     * ALPHA_NUMERIC reports as "Text"; every other mode reports as "Graphic".
     */
    private fun PrinterSettings.Driver.Receipt.Mode.toModeLabel() =
        if (this == PrinterSettings.Driver.Receipt.Mode.ALPHA_NUMERIC) "Text" else "Graphic"

    /**
     * Tracks the click and a screen view whose path differs between edit and create mode, then
     * navigates to the advanced screen through dorviVo.
     */
    fun onAdvancedSettingsClick() {
        AnalyticsTracker.track(AnalyticsEvent.EDIT_PRINTER_ADVANCED)

        val screen = if (state.value.isEditMode) {
            mapOf(MixpanelEventParam.SCREEN to "Settings/Edit printer/Advanced settings")
        } else {
            mapOf(MixpanelEventParam.SCREEN to "Settings/Create printer/Advanced settings")
        }
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, screen)

        dorviVo.navigateTo(PrinterSettingsScreen.EditPrinterSettingsAdvancedScreen)
    }

    /**
     * With pending changes, as reported by the ui state, the screen is asked to confirm instead of
     * closing.
     */
    fun onCloseClick() {
        if (state.value.hasUnsavedChanges) {
            eventChannel.tryEmit(UiEvent.ShowUnSavedChanges)
            return
        }

        emitClose()
    }

    /**
     * Lets the screen route a print error through the same event stream as the other dialogs.
     */
    fun showPrintError(@StringRes titleResId: Int?, @StringRes messageResId: Int) {
        eventChannel.tryEmit(UiEvent.ShowPrintErrorDialog(titleResId, messageResId))
    }

    /**
     * The dialog gets printerDiscovery, the same service whose observable fills bluetoothDevices
     * in observeDiscoveredDevices.
     */
    fun onSearchPrinterClick() {
        AnalyticsTracker.track(AnalyticsEvent.PRINTER_SEARCH)
        eventChannel.tryEmit(UiEvent.ShowBluetoothDiscoveryDialog(printerDiscoveryServices.printerDiscovery))
    }

    /**
     * Runs only the Bluetooth address checks through saveOrValidate; nothing is saved as a final
     * step and the screen stays open.
     */
    fun validateBluetoothAddress() {
        saveOrValidate(setOf(INVALID_BT_ADDRESS, BT_ADDRESS_ALREADY_EXISTS))
    }

    /**
     * The cutter, drawer and initialization setters all forward to withBytes, each under its own
     * key string.
     */
    fun onCutterBytesChanged(byteArray: ByteArray) {
        updatePrinterState { withBytes("bytesCutter", byteArray) }
    }

    fun onDrawerBytesChanged(byteArray: ByteArray) {
        updatePrinterState { withBytes("bytesDrawer", byteArray) }
    }

    fun onInitializationBytesChanged(byteArray: ByteArray) {
        updatePrinterState { withBytes("bytesInitialization", byteArray) }
    }

    fun onConnectionInterfaceChanged(connectionInterface: PrinterSettings.ConnectionInterface) {
        updatePrinterState { withConnectionInterface(connectionInterface) }
    }

    /**
     * Only asks for confirmation; the removal itself happens in deletePrinter.
     */
    fun onDeleteClick() {
        eventChannel.tryEmit(UiEvent.ShowDeleteConfirmationDialog)
    }

    fun onGoToBackOfficeClick() {
        scope.launchKeyed("onGoToBackOfficeClick", this.viewModelExceptionHandler) {
            openBackOfficePrinterSettingCase(Unit)
        }
    }

    /**
     * The value is written to printSingleItemPerOrder.
     */
    fun setReceiptsFlag(newValue: Boolean) {
        updatePrinterSettings { copy(printSingleItemPerOrder = newValue) }
    }

    /**
     * The search is tracked before the null check, so it is recorded even when no dialog follows.
     */
    fun onDiscoverDevicesClick() {
        AnalyticsTracker.track(AnalyticsEvent.PRINTER_SEARCH)

        val printerState = state.value.printerState ?: return

        // Kitchen displays always get the KDS dialog, receipt models only on the Ethernet
        // interface, and any other configuration shows nothing.
        when (printerState.printerSettings.modelConfiguration) {
            is PrinterSettings.ModelConfiguration.Kds ->
                eventChannel.tryEmit(UiEvent.ShowKdsDiscoveryDialog(printerDiscoveryServices.discoveryQueue))

            is PrinterSettings.ModelConfiguration.ReceiptModel ->
                if (printerState.printerSettings.connectionParams.connectionInterface == PrinterSettings.ConnectionInterface.ETHERNET) {
                    eventChannel.tryEmit(
                        UiEvent.ShowEthernetDiscoveryDialog(printerDiscoveryServices.discoveryStore)
                    )
                }

            else -> Unit
        }
    }

    fun validateIpAddress() {
        saveOrValidate(setOf(IP_ADDRESS_ALREADY_EXISTS, INVALID_IP_ADDRESS))
    }

    fun setPrintOrders(newValue: Boolean) {
        updatePrinterSettings { copy(printKitchenReceipts = newValue) }
    }

    fun setAutomaticallyPrintReceipt(newValue: Boolean) {
        updatePrinterSettings { copy(printAutomatically = newValue) }
    }

    fun setPrintReceipts(newValue: Boolean) {
        updatePrinterSettings { copy(printReceipts = newValue) }
    }

    fun setOpenCashDrawer(newValue: Boolean) {
        updatePrinterSettings { copy(orderItemGroupingEnabled = newValue) }
    }

    /**
     * Replaces the whole category set rather than merging into it.
     */
    fun setKitchenCategories(setKitchenCategories: Set<Long>) {
        updatePrinterSettings { copy(kitchenCategories = setKitchenCategories) }
    }

    fun setReceiptMode(mode: PrinterSettings.Driver.Receipt.Mode) {
        updatePrinterState { withModelTypeAndMode(receiptMode = mode) }
    }

    /**
     * Applies the new model through withModelTypeAndMode, clears the address only when the model
     * actually changes, and drops the address errors in both cases. Reselecting the same model
     * with an IP error showing keeps the address but still removes the error.
     */
    fun setModelType(newValue: PrinterSettings.ModelConfiguration.ModelType?) {
        state.update { currentState ->
            val printerState = currentState.printerState ?: return@update currentState
            val updatedState = printerState.withModelTypeAndMode(
                modelType = newValue,
            ).run {
                // Switching to another model resets the entered address
                if (printerState.modelType != newValue) {
                    withAddress("")
                } else {
                    this
                }
            }

            currentState.copy(
                printerState = updatedState,
                errors = currentState.errors - errorsToClear
            )
        }
    }

    /**
     * The name is stored untrimmed. A non-blank name clears all three name errors; a blank one
     * leaves them as they are and never adds NO_NAME itself, which only validateNameErrors
     * reports.
     */
    fun setPrinterName(name: String) {
        state.update { currentState ->
            val printerState = currentState.printerState ?: return@update currentState
            var newErrors = currentState.errors

            if (name.isNotBlank()) {
                newErrors -= setOf(Error.NO_NAME, Error.NAME_TOO_LONG, Error.NAME_ALREADY_EXISTS)
            }

            currentState.copy(
                printerState = printerState.copy(printerSettings = printerState.printerSettings.copy(name = name)),
                errors = newErrors
            )
        }
    }

    fun validateNameErrors() {
        saveOrValidate(setOf(NO_NAME, NAME_TOO_LONG, NAME_ALREADY_EXISTS))
    }

    fun setPaperWidth(paperWidth: PrinterSettings.Driver.Receipt.PaperWidth) {
        updatePrinterState { withPaperWidth(paperWidth) }
    }

    /**
     * If withIpAddress returns null, the whole update is skipped and the errors stay too. An empty
     * or valid address clears both IP errors; a non-empty invalid one keeps any IP error already
     * shown without adding one.
     */
    fun setIpAddress(paramsIp: String) {
        state.update { currentState ->
            val printerState = currentState.printerState ?: return@update currentState

            val updatedPrinterState = printerState.withIpAddress(paramsIp) ?: return@update currentState

            var newErrors = currentState.errors

            if (paramsIp.isEmpty() || isValidIpAddress(paramsIp)) {
                newErrors = newErrors - Error.INVALID_IP_ADDRESS
                newErrors = newErrors - Error.IP_ADDRESS_ALREADY_EXISTS
            }

            currentState.copy(
                printerState = updatedPrinterState,
                errors = newErrors
            )
        }
    }

    /**
     * Both USB errors are cleared on any accepted edit, whether or not the new value is valid.
     */
    fun setUsbAddress(paramsUsb: String) {
        state.update { currentState ->
            val printerState = currentState.printerState ?: return@update currentState

            val updatedPrinterState = printerState.withUsbAddress(paramsUsb) ?: return@update currentState

            currentState.copy(
                printerState = updatedPrinterState,
                errors = currentState.errors - Error.INVALID_USB_ADDRESS - Error.USB_ADDRESS_ALREADY_EXISTS
            )
        }
    }

    fun setPrintDpi(printDpi: PrinterSettings.Driver.Receipt.PrintDpi) {
        updatePrinterState { withPrintDpi(printDpi) }
    }

    fun setPrintEncoding(printEncoding: PrinterSettings.Driver.Receipt.PrintEncoding) {
        updatePrinterState { withPrintEncoding(printEncoding) }
    }

    fun setPrintWidth(printWidth: PrinterSettings.Driver.Receipt.PrintWidth) {
        updatePrinterState { withPrintWidth(printWidth) }
    }

    /**
     * The full save path: every check runs, and success tracks the save and closes.
     */
    fun saveWithoutValidation() {
        saveOrValidate(null)
    }

    fun onPrintTestClick() {
        AnalyticsTracker.track(AnalyticsEvent.PRINT_TEST)
        testPrintingInternal()
    }

    /**
     * Runs only the USB address checks; errors are added, never cleared, here.
     */
    fun validateUsbErrors() {
        saveOrValidate(setOf(INVALID_USB_ADDRESS, USB_ADDRESS_ALREADY_EXISTS))

    }


    /**
     * Disposes the Rx discovery subscriptions and closes dorviVo; viewModelScope work is cancelled
     * by the framework, but coroutines launched on the injected scope are not touched here.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
        dorviVo.close()
    }

    /**
     * Navigates back through dorviVo without checking for unsaved changes, unlike onCloseClick.
     */
    fun onExit() {
        dorviVo.goBack()
    }

    /**
     * The selected pair is turned into connection params by the connectionParams extension before
     * it is stored.
     */
    fun onBluetoothSelected(bluetoothDevice: Pair<String, String>) {

        updatePrinterState {
            // The search's find (Bluetooth, network printer or kitchen display) is stored by the connection its address names.
            withConnectionParams(bluetoothDevice.connectionParams())
        }
    }

    /**
     * Used both by the screen and internally after a successful save or delete.
     */
    fun emitClose() {
        eventChannel.tryEmit(UiEvent.Close)
    }

    /**
     * Removes the printer by the id of the current settings, then closes once the removal call
     * returns.
     */
    fun deletePrinter() {
        val printerState = state.value.printerState ?: return

        scope.launchKeyed("deletePrinter", this.viewModelExceptionHandler) {
            removePrinterSettingsCase(setOf(printerState.printerSettings.id))
            emitClose()
        }
    }

    /**
     * Creates the view model for a given printer id, which may be null.
     */
    interface Factory {

        fun create(printerId: String?): SettingsEditPrinterSettingsViewModel
    }
}
