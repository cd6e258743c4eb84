package com.valsalia.presentantion.settings.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.devices.connectionParams
import app.printing.types.ReactiveSource
import app.ui.adapters.ConnectionAdapter
import app.ui.adapters.DeviceSpinnerAdapter
import app.ui.adapters.PrinterModelAdapter
import bindings.SettingsEditPrinterSettingsBinding
import com.valsalia.R
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.ConnectionInterface
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.PrinterSettings.ModelConfiguration.ModelType
import com.valsalia.domain.interactor.settings.PrinterSettingsState
import com.valsalia.permission.PermissionRequest
import com.valsalia.permission.RxPermissionManager
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setOnItemSelected
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibleOrGone
import com.valsalia.presentantion.settings.getIpIntputFilter
import com.valsalia.presentantion.settings.viewmodel.PrinterSettingsUiState
import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel
import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel.Error
import com.valsalia.printers.impls.protocols.androidconnectivity.ConnectivityPermissions
import com.valsalia.printers.periphery.Printer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The printer form: name, model, connection and what the printer prints. Its state and actions live
 * in the view model it shares with [com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragment]
 * and the advanced settings screen.
 */
class SettingsEditPrinterSettingsFragment : BaseFragment<SettingsEditPrinterSettingsBinding>(), FeatureToggle {

    @Inject
    lateinit var permissionManager: RxPermissionManager

    internal val viewModel: SettingsEditPrinterSettingsViewModel by diViewModels(ownerProducer = { requireParentFragment() })

    private val dialogDisposables = CompositeDisposable()
    private var isUpdatingFromState = false
    private var modelTypes: List<ModelType?> = emptyList()
    private var connectionInterfaces: List<ConnectionInterface> = emptyList()
    private var usbDevices: List<String> = emptyList()
    private lateinit var modelAdapter: PrinterModelAdapter
    private lateinit var connectionAdapter: ConnectionAdapter
    private lateinit var usbAdapter: DeviceSpinnerAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SettingsEditPrinterSettingsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    override fun onBindingReady(binding: SettingsEditPrinterSettingsBinding) {
        super.onBindingReady(binding)
        setupViews(binding)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { listenToActions() }
                listenToUiState()
            }
        }
    }

    override fun onDestroyView() {
        dialogDisposables.clear()
        super.onDestroyView()
    }

    /** Back asks before unsaved changes are dropped. */
    override fun isEnabled(): Boolean {
        viewModel.onCloseClick()
        return true
    }

    private fun setupViews(binding: SettingsEditPrinterSettingsBinding) = with(binding) {
        buttonClose.setOnClickListener { viewModel.onCloseClick() }
        buttonSave.setOnClickListener { viewModel.saveWithoutValidation() }
        editName.onTextChanged { if (!isUpdatingFromState) viewModel.setPrinterName(it) }
        editName.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.validateNameErrors() }
        editIpAddress.filters = arrayOf(getIpIntputFilter())
        editIpAddress.onTextChanged { if (!isUpdatingFromState) viewModel.setIpAddress(it) }
        editIpAddress.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) viewModel.validateIpAddress() }
        modelAdapter = PrinterModelAdapter(requireContext())
        spinnerModel.adapter = modelAdapter
        connectionAdapter = ConnectionAdapter(requireContext())
        spinnerConnection.adapter = connectionAdapter
        // The entry with no device (position 0) names no address; the devices follow it.
        usbAdapter = DeviceSpinnerAdapter(requireContext(), getString(R.string.no_usb_devices_available)) { it.first }
        spinnerUsb.adapter = usbAdapter
        spinnerModel.setOnItemSelected {
            if (!isUpdatingFromState) viewModel.setModelType(modelTypes.getOrNull(it))
        }
        spinnerConnection.setOnItemSelected {
            if (!isUpdatingFromState) connectionInterfaces.getOrNull(it)?.let(viewModel::onConnectionInterfaceChanged)
        }
        spinnerUsb.setOnItemSelected {
            if (!isUpdatingFromState) usbDevices.getOrNull(it - 1)?.let(viewModel::setUsbAddress)
        }
        spinnerPaperWidth.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
            PaperWidth.values().map { "${it.mmWidth} mm" })
        spinnerPaperWidth.setOnItemSelected {
            if (!isUpdatingFromState) viewModel.setPaperWidth(PaperWidth.values()[it])
        }
        buttonSearchEthernet.setOnClickListener { viewModel.onDiscoverDevicesClick() }
        buttonSearchBluetooth.setOnClickListener { viewModel.onSearchPrinterClick() }
        switchPrintReceipts.setOnCheckedChangeListener { _, checked -> if (!isUpdatingFromState) viewModel.setPrintReceipts(checked) }
        switchAutoPrint.setOnCheckedChangeListener { _, checked -> if (!isUpdatingFromState) viewModel.setAutomaticallyPrintReceipt(checked) }
        switchPrintOrders.setOnCheckedChangeListener { _, checked -> if (!isUpdatingFromState) viewModel.setPrintOrders(checked) }
        textKitchenCategories.setOnClickListener { showKitchenCategoriesDialog() }
        buttonAdvanced.setOnClickListener { viewModel.onAdvancedSettingsClick() }
        buttonTestPrint.setOnClickListener { viewModel.onPrintTestClick() }
        buttonDelete.setOnClickListener { viewModel.onDeleteClick() }
    }

    internal fun updateLoadingViewState(isLoading: Boolean) {
        binding.loadingView.visibility = isLoading.toVisibleOrGone()
        binding.contentView.visibility = (!isLoading).toVisibleOrGone()
    }

    /** Writes the state into the form without reporting the writes back to the view model. */
    internal fun updateUi(uiState: PrinterSettingsUiState, printerState: PrinterSettingsState) {
        isUpdatingFromState = true
        try {
            val settings = printerState.printerSettings
            val connection = settings.connectionParams.connectionInterface
            with(binding) {
                editName.setTextIfChanged(settings.name)
                editName.error = nameError(uiState.errors)?.let(::getString)

                // A model that is hidden stays listed while it is the chosen one.
                modelTypes = listOf<ModelType?>(null) + ModelType.values().filter {
                    it != ModelType.TeyaSdk && (it != ModelType.KDS || uiState.useKitchenPrinters) || it == printerState.modelType
                }
                modelAdapter.setItems(modelTypes.filterNotNull())
                spinnerModel.setSelection(modelTypes.indexOf(printerState.modelType))

                connectionInterfaces = printerState.modelType?.let(PrinterSettingsState::supportedInterfaces).orEmpty()
                // Only network, Bluetooth and USB have labels; built-in printers have one interface and no choice.
                connectionContainer.visibility = (connectionInterfaces.size > 1).toVisibleOrGone()
                if (connectionInterfaces.size > 1) connectionAdapter.setItems(connectionInterfaces)
                spinnerConnection.setSelection(connectionInterfaces.indexOf(connection).coerceAtLeast(0))

                ethernetContainer.visibility = (connection == ConnectionInterface.ETHERNET && printerState.modelType != null).toVisibleOrGone()
                editIpAddress.setTextIfChanged(printerState.ipAddress)
                editIpAddress.error = ipError(uiState.errors)?.let(::getString)

                bluetoothContainer.visibility = (connection == ConnectionInterface.BLUETOOTH).toVisibleOrGone()
                val bluetoothName = uiState.bluetoothDevices.firstOrNull { it.connectionParams().address == printerState.bluetoothAddress }?.first
                textBluetoothAddress.text = bluetoothName ?: printerState.bluetoothAddress
                textBluetoothAddress.error = uiState.errors.firstOrNull { it == Error.INVALID_BT_ADDRESS || it == Error.BT_ADDRESS_ALREADY_EXISTS }
                    ?.let { getString(R.string.edit_printer_error_bt) }

                usbContainer.visibility = (connection == ConnectionInterface.USB).toVisibleOrGone()
                usbDevices = (uiState.usbDevices + printerState.usbAddress).filter { it.isNotEmpty() }.distinct()
                usbAdapter.setItems(usbDevices.map { it to it })
                spinnerUsb.setSelection(usbAdapter.positionOfOrZero(printerState.usbAddress))

                val builtIn = printerState.modelType == ModelType.SUNMI || printerState.modelType == ModelType.Teya
                paperWidthContainer.visibility = builtIn.toVisibleOrGone()
                spinnerPaperWidth.setSelection(printerState.paperWidth.ordinal)

                val isKds = printerState.modelType == ModelType.KDS
                switchPrintReceipts.visibility = (!isKds).toVisibleOrGone()
                switchPrintReceipts.isChecked = settings.printReceipts
                switchAutoPrint.visibility = (!isKds && settings.printReceipts).toVisibleOrGone()
                switchAutoPrint.isChecked = settings.printAutomatically
                switchPrintOrders.visibility = uiState.useKitchenPrinters.toVisibleOrGone()
                switchPrintOrders.isChecked = settings.printKitchenReceipts
                kitchenCategoriesContainer.visibility = (uiState.useKitchenPrinters && settings.printKitchenReceipts).toVisibleOrGone()
                textKitchenCategories.text = getString(R.string.edit_printer_kitchen_categories, settings.kitchenCategories.size)

                buttonAdvanced.visibility = (printerState.modelType == ModelType.RECEIPT_CUSTOM).toVisibleOrGone()
                buttonTestPrint.isEnabled = printerState.modelType != null
                buttonDelete.visibility = uiState.isEditMode.toVisibleOrGone()
            }
        } finally {
            isUpdatingFromState = false
        }
    }

    internal fun showMessage(@StringRes titleResId: Int?, @StringRes messageResId: Int) {
        requireContext().showAlertDialog(titleResId?.let(::getString), getString(messageResId), getString(R.string.edit_printer_ok))
    }

    /** Follows the queued test page until the printer is done with it. */
    internal fun showPrintTestDialog(printerSettings: PrinterSettings, printerStateObservable: Observable<*>) {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(printerSettings.name)
            .setMessage(R.string.edit_printer_test_printing)
            .setPositiveButton(R.string.edit_printer_ok, null)
            .show()
        printerStateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { state ->
                    if (state is Printer.PrinterError.Failed) dialog.setMessage(getString(R.string.edit_printer_test_failed))
                },
                onError = {
                    Timber.e(it)
                    dialog.setMessage(getString(R.string.edit_printer_test_failed))
                },
                onComplete = { if (dialog.isShowing) dialog.dismiss() }
            )
            .addTo(dialogDisposables)
    }

    internal fun showConfirmDialog(onConfirm: () -> Unit) {
        requireContext().showConfirmDialog(
            title = null,
            messageText = getString(R.string.edit_printer_unsaved_message),
            positiveButtonText = getString(R.string.edit_printer_discard),
            onPositiveButtonClick = { onConfirm() },
            negativeButtonText = getString(R.string.edit_printer_cancel),
        )
    }

    internal fun showConfirmRemoveDialog(onConfirm: () -> Unit) {
        requireContext().showConfirmDialog(
            title = null,
            messageText = getString(R.string.edit_printer_delete_message),
            positiveButtonText = getString(R.string.edit_printer_delete),
            onPositiveButtonClick = { onConfirm() },
            negativeButtonText = getString(R.string.edit_printer_cancel),
        )
    }

    internal fun showStarEthernetDiscoveryDialog(source: ReactiveSource, onSelected: (Pair<String, String>) -> Unit) =
        showDiscoveryDialog(source, onSelected)

    internal fun showKdsDiscoveryDialog(source: ReactiveSource, onSelected: (Pair<String, String>) -> Unit) =
        showDiscoveryDialog(source, onSelected)

    internal fun showBluetoothDiscoveryDialog(source: ReactiveSource, onSelected: (Pair<String, String>) -> Unit) =
        showDiscoveryDialog(source, onSelected)

    /** Asks for the Bluetooth permissions printer discovery needs. */
    internal fun requestPermission() {
        permissionManager.requirePermissions(PermissionRequest(ConnectivityPermissions.getRequiredPermissions()))
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(dialogDisposables)
    }

    /** Lists the printers the search finds as they come in; picking one hands its (name, address) on. */
    private fun showDiscoveryDialog(source: ReactiveSource, onSelected: (Pair<String, String>) -> Unit) {
        val found = mutableListOf<Pair<String, String>>()
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        val search = CompositeDisposable()
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.edit_printer_discovery_title)
            .setAdapter(adapter) { _, position -> found.getOrNull(position)?.let(onSelected) }
            .setNegativeButton(R.string.edit_printer_cancel, null)
            .setOnDismissListener { search.dispose() }
            .show()
        (source.observable as Observable<*>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { devices ->
                    found.clear()
                    (devices as Set<*>).filterIsInstance<Pair<*, *>>().forEach { found += it.first.toString() to it.second.toString() }
                    adapter.clear()
                    adapter.addAll(found.map { "${it.first}\n${it.second}" })
                },
                onError = { Timber.e(it) }
            )
            .addTo(search)
        search.addTo(dialogDisposables)
        dialog.setOnCancelListener { search.dispose() }
    }

    private fun showKitchenCategoriesDialog() {
        val uiState = viewModel.uiState.value
        val printerState = uiState.printerState ?: return
        val categories = uiState.kitchenCategories
        val selected = printerState.printerSettings.kitchenCategories.toMutableSet()
        AlertDialog.Builder(requireContext())
            .setMultiChoiceItems(
                categories.map { it.name }.toTypedArray(),
                categories.map { it.id in selected }.toBooleanArray()
            ) { _, which, checked ->
                if (checked) selected += categories[which].id else selected -= categories[which].id
            }
            .setPositiveButton(R.string.edit_printer_ok) { _, _ -> viewModel.setKitchenCategories(selected) }
            .setNegativeButton(R.string.edit_printer_cancel, null)
            .show()
    }

    private fun nameError(errors: Set<Error>): Int? = when {
        Error.NO_NAME in errors -> R.string.edit_printer_error_no_name
        Error.NAME_TOO_LONG in errors -> R.string.edit_printer_error_name_too_long
        Error.NAME_ALREADY_EXISTS in errors -> R.string.edit_printer_error_name_exists
        else -> null
    }

    private fun ipError(errors: Set<Error>): Int? = when {
        Error.INVALID_IP_ADDRESS in errors -> R.string.edit_printer_error_invalid_ip
        Error.IP_ADDRESS_ALREADY_EXISTS in errors -> R.string.edit_printer_error_ip_exists
        Error.SUNMI_ALREADY_EXISTS in errors || Error.PAX_DEVICE_ALREADY_EXISTS in errors || Error.TEYA_ALREADY_EXISTS in errors ->
            R.string.edit_printer_error_device_exists
        else -> null
    }
}
