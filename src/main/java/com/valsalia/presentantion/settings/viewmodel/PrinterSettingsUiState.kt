package com.valsalia.presentantion.settings.viewmodel

import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.ModelConfiguration.ModelType
import com.valsalia.domain.interactor.settings.PrinterSettingsState

/**
 * What the printer settings screens show. [printerSettings] is the printer as it was loaded (or
 * first built for a new one); [printerState] holds the edits. Both stay null until the screen data
 * arrives.
 */
data class PrinterSettingsUiState(
    val printerId: String?,
    val printerState: PrinterSettingsState? = null,
    val printerSettings: PrinterSettings? = null,
    val useKitchenPrinters: Boolean = false,
    val openReceiptEnabled: Boolean = false,
    val kitchenCategories: List<KitchenCategory> = emptyList(),
    val bluetoothDevices: List<Pair<String, String>> = emptyList(),
    val usbDevices: List<String> = emptyList(),
    val errors: Set<SettingsEditPrinterSettingsViewModel.Error> = emptySet(),
) {

    val isLoading: Boolean get() = printerState == null

    /** An existing printer is edited; without an id a new one is created. */
    val isEditMode: Boolean get() = printerId != null

    /** Bills are printed before payment of open receipts, so the receipts switch covers them when those are on. */
    val isBillsEnabled: Boolean get() = openReceiptEnabled

    val hasUnsavedChanges: Boolean
        get() = printerState != null && printerState.printerSettings != printerSettings

    /** The command bytes are set only for "Other model" printing text. */
    private val isAlphaNumericCustom: Boolean
        get() = printerState?.modelType == ModelType.RECEIPT_CUSTOM &&
            printerState.receiptMode == PrinterSettings.Driver.Receipt.Mode.ALPHA_NUMERIC

    val isInitVisible: Boolean get() = isAlphaNumericCustom
    val isCutterVisible: Boolean get() = isAlphaNumericCustom

    /** The drawer is kicked by the printer receipts go to. */
    val isDrawerVisible: Boolean get() = isAlphaNumericCustom && printerState?.printerSettings?.printReceipts == true

    val initializationBytes: ByteArray get() = printerState?.bytes("bytesInitialization") ?: byteArrayOf()
    val cutterBytes: ByteArray get() = printerState?.bytes("bytesCutter") ?: byteArrayOf()
    val drawerBytes: ByteArray get() = printerState?.bytes("bytesDrawer") ?: byteArrayOf()
}
