/*
 * Holds one immutable snapshot of the create/edit printer screen and derives display and
 * validation flags from it. Properties without get() are computed once, when the instance is
 * built, so new input needs a new instance (for example via copy); properties with get() are
 * evaluated on each read. Most flags read editPrinterSettings: its modelType, printerSettings,
 * mode and escPosCustomParams drive the connection list, visible model types, receipt mode and
 * save availability. Stored properties initialize top to bottom, so any set or list must stay
 * declared above the stored properties that read it.
 */
package com.valsalia.presentantion.settings.presenter

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.ModelConfiguration.ModelType
import com.valsalia.domain.interactor.settings.EditPrinterSettings

data class CreateEditPrinterState(
    val printerSettingsOrigin: PrinterSettings? = null,
    val editPrinterSettings: EditPrinterSettings? = null,
    val isOpenReceiptEnabled: Boolean = false,
    val isKitchenPrintersEnabled: Boolean = false,
    val hasTeyaPrinter: Boolean = false,
    val bluetoothDevices: List<Any> = listOf(),
    val usbDevices: List<Any> = listOf(),
    val supportPax: Boolean = false,
    val kitchenCategories: List<Any> = listOf(),
    val fieldErrors: Set<SettingsEditPrinterSettingsViewModel.Error> = setOf(),
    val printerId: String?
) {

    val hasEditPrinterSettings: Boolean = editPrinterSettings != null
    val isOriginCompatible: Boolean = printerSettingsOrigin != null && editPrinterSettings != null && editPrinterSettings.differsFrom(printerSettingsOrigin)

    val hasPrinterId: Boolean get() = printerId != null


    /**
     * Sorted by enum declaration order. With no edit settings or no model type, every
     * ConnectionInterface entry is offered.
     */
    val connectionInterfaces = editPrinterSettings
        ?.modelType
        ?.driver
        ?.supportedInterfaces()
        ?.toList()
        ?.sortedWith(ConnectionOrderComparator())
        ?: PrinterSettings.ConnectionInterface.entries.toList()

    /**
     * This is false when no model type is set, even though the fallback list then holds every
     * entry. For example, a driver that supports two interfaces gives true.
     */
    val hasMultipleConnections = editPrinterSettings?.modelType != null && connectionInterfaces.count() > 1

    /**
     * Only model types flagged available can reach visibleModelTypes, even when one of them is the
     * selected type.
     */
    private val availableModelTypes: List<ModelType> = ModelType.values().filter { it.available }
    /**
     * Declared above isConnectionSupported, which reads it during construction; if it were moved
     * below, it would still be null at that point.
     */
    private val internalConnectionInterfaces = setOf(
        PrinterSettings.ConnectionInterface.SUNMI,
        PrinterSettings.ConnectionInterface.PAX,
        PrinterSettings.ConnectionInterface.INTERNAL_SDK
    )
    private val specialConfigurations: Set<PrinterSettings.ModelConfiguration> = setOf(
        PrinterSettings.ModelConfiguration.Bixolon,
        PrinterSettings.ModelConfiguration.Elanhir,
        PrinterSettings.ModelConfiguration.Echips
    )

    val connectionInterface = editPrinterSettings?.printerSettings?.connectionSettings()?.connectionInterface()

    /**
     * True when no model type is chosen. Otherwise it is true only for SUNMI, PAX or INTERNAL_SDK,
     * so a null connectionInterface gives false.
     */
    val isConnectionSupported = editPrinterSettings?.modelType == null || connectionInterface in internalConnectionInterfaces
    val isSpecialConfiguration = editPrinterSettings?.printerSettings?.modelConfiguration() in specialConfigurations
    val isKdsModel get() = editPrinterSettings?.modelType == ModelType.KDS
    val isKitchenPrinterAvailable = isKitchenPrintersEnabled && editPrinterSettings?.printerSettings?.supportsKitchen() == true

    private val receiptModelTypes = setOf(ModelType.RECEIPT_CUSTOM, ModelType.SUNMI)
    val isReceiptModel = editPrinterSettings?.modelType in receiptModelTypes
    val isCustomReceipt get() = editPrinterSettings?.modelType == ModelType.RECEIPT_CUSTOM
    val isNotKdsModel get() = editPrinterSettings?.modelType != ModelType.KDS
    /**
     * Also true whenever printerSettings reports kitchen support, through isSettingsFlagSet.
     */
    val isConfigurable = editPrinterSettings?.printerSettings?.isConfigurable() == true || isSettingsFlagSet()

    /**
     * KDS is hidden whenever kitchen printers are off, e.g.
     * supportPax=false, isKitchenPrintersEnabled=false, hasTeyaPrinter=true gives {PAX, KDS}. With
     * supportPax=true, PAX is not hidden.
     */
    private val hiddenModelTypes: Set<ModelType> = buildSet {
        if (!supportPax) {
            add(ModelType.PAX)
        }
        if (!isKitchenPrintersEnabled) {
            add(ModelType.KDS)
        }
        if (!hasTeyaPrinter) {
            add(ModelType.Teya)
        }
    }

    // A hidden model type stays listed while it is the one currently selected
    val visibleModelTypes: List<ModelType> = availableModelTypes.filter {
        // For example, with supportPax=false and PAX selected, PAX is still listed.
        it !in hiddenModelTypes || it == editPrinterSettings?.modelType
    }
    val hasSettingsFlag: Boolean = editPrinterSettings?.printerSettings?.supportsKitchen() == true
    /**
     * Saving requires the printer to be configurable, and is
     * never enabled for KDS.
     */
    val isSaveEnabled: Boolean = isConfigurable && !isKdsModel
    val isFieldErrorsEmpty: Boolean = fieldErrors.isEmpty()
    val isAlphaNumericMode: Boolean = editPrinterSettings?.mode == PrinterSettings.Driver.Receipt.Mode.ALPHA_NUMERIC
    /**
     * Unlike isAlphaNumericMode, this also requires the RECEIPT_CUSTOM model type.
     */
    val isAlphaNumericReceipt: Boolean = isCustomReceipt && editPrinterSettings?.mode == PrinterSettings.Driver.Receipt.Mode.ALPHA_NUMERIC
    val isGraphicsReceipt: Boolean = isCustomReceipt && editPrinterSettings?.mode == PrinterSettings.Driver.Receipt.Mode.GRAPHICS
    /**
     * A missing key, or a value that is not a ByteArray, yields an empty array instead of null.
     */
    val initializationBytes: ByteArray = (editPrinterSettings?.escPosCustomParams?.get("bytesInitialization") as? ByteArray) ?: byteArrayOf()
    val cutterBytes: ByteArray = (editPrinterSettings?.escPosCustomParams?.get("bytesCutter") as? ByteArray) ?: byteArrayOf()
    val drawerBytes: ByteArray = (editPrinterSettings?.escPosCustomParams?.get("bytesDrawer") as? ByteArray) ?: byteArrayOf()

    /**
     * These are getters, so they always match this instance's fieldErrors.
     */
    val isIpAddressInvalid: Boolean get() = fieldErrors.contains(SettingsEditPrinterSettingsViewModel.Error.INVALID_IP_ADDRESS)
    val isNameMissing: Boolean get() = fieldErrors.contains(SettingsEditPrinterSettingsViewModel.Error.NO_NAME)

    private fun isSettingsFlagSet(): Boolean {
        return editPrinterSettings?.printerSettings?.supportsKitchen() == true
    }

    /**
     * Orders by ordinal, which is the order in which ConnectionInterface entries are declared.
     */
    class ConnectionOrderComparator : Comparator<PrinterSettings.ConnectionInterface> {
        override fun compare(o1: PrinterSettings.ConnectionInterface, o2: PrinterSettings.ConnectionInterface): Int {
            return compareValues(o1.ordinal, o2.ordinal)
        }
    }
}
