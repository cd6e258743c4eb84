package com.valsalia.domain.interactor.settings

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.ConnectionInterface
import com.valsalia.domain.PrinterSettings.ConnectionParams
import com.valsalia.domain.PrinterSettings.Driver.Receipt.Mode
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintDpi
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintEncoding
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintWidth
import com.valsalia.domain.PrinterSettings.ModelConfiguration
import com.valsalia.domain.PrinterSettings.ModelConfiguration.ModelType
import java.io.Serializable
import java.util.UUID

/**
 * The printer being created or edited on the printer settings screen. Besides the settings it keeps
 * what the form shows but the stored configuration only holds for some models: one address per
 * interface (switching between Ethernet, Bluetooth and USB brings back the address typed for it),
 * the receipt mode, paper and print width, encoding, resolution and the command bytes of "Other
 * model". Each change rebuilds [printerSettings] from these fields.
 */
data class PrinterSettingsState(
    val printerSettings: PrinterSettings,
    val ipAddress: String,
    val bluetoothAddress: String,
    val usbAddress: String,
    val modelType: ModelType?,
    val receiptMode: Mode,
    val printWidth: PrintWidth,
    val paperWidth: PaperWidth,
    val printEncoding: PrintEncoding,
    val printDpi: PrintDpi,
    val customBytes: Map<String, Serializable>,
) {

    fun bytes(name: String): ByteArray = customBytes[name] as? ByteArray ?: byteArrayOf()

    /** Stores the command bytes under [name] ("bytesInitialization", "bytesCutter", "bytesDrawer"). */
    fun withBytes(name: String, bytes: ByteArray): PrinterSettingsState =
        copy(customBytes = customBytes + (name to bytes)).withModelTypeAndMode()

    /**
     * Rebuilds the configuration for [modelType] in [receiptMode]. Built-in printers (Sunmi, PAX,
     * Teya) get their own connection; the others keep theirs while the model supports it.
     */
    fun withModelTypeAndMode(
        modelType: ModelType? = this.modelType,
        receiptMode: Mode = this.receiptMode,
    ): PrinterSettingsState {
        val configuration = modelType?.let { configurationOf(it, receiptMode) }
        return copy(
            printerSettings = printerSettings.copy(
                modelConfiguration = configuration,
                connectionParams = resolveConnectionParams(modelType),
            ),
            modelType = modelType,
            receiptMode = receiptMode,
        )
    }

    /** Switches to [connectionInterface] with the address kept for it; unchanged when the model lacks it. */
    fun withConnectionInterface(connectionInterface: ConnectionInterface): PrinterSettingsState {
        val modelType = modelType ?: return this
        if (connectionInterface !in supportedInterfaces(modelType)) return this
        return copy(
            printerSettings = printerSettings.copy(
                connectionParams = ConnectionParams(connectionInterface, addressOf(connectionInterface))
            )
        )
    }

    /** Takes [connectionParams] and keeps its address for its interface; unchanged when the model lacks it. */
    fun withConnectionParams(connectionParams: ConnectionParams): PrinterSettingsState {
        val modelType = modelType ?: return this
        if (connectionParams.connectionInterface !in supportedInterfaces(modelType)) return this
        return copy(printerSettings = printerSettings.copy(connectionParams = connectionParams))
            .storeAddress(connectionParams.connectionInterface, connectionParams.address)
    }

    /** Sets the address of the current interface. */
    fun withAddress(address: String): PrinterSettingsState =
        copy(printerSettings = printerSettings.copy(connectionParams = printerSettings.connectionParams.copy(address = address)))
            .storeAddress(printerSettings.connectionParams.connectionInterface, address)

    /** Null when the chosen model is not reached over the network. */
    fun withIpAddress(address: String): PrinterSettingsState? = withInterfaceAddress(ConnectionInterface.ETHERNET, address)

    /** Null when the chosen model is not reached over USB. */
    fun withUsbAddress(address: String): PrinterSettingsState? = withInterfaceAddress(ConnectionInterface.USB, address)

    /** A new paper width takes its default print width. */
    fun withPaperWidth(paperWidth: PaperWidth): PrinterSettingsState =
        copy(paperWidth = paperWidth, printWidth = paperWidth.defaultPrintWidth).withModelTypeAndMode()

    fun withPrintWidth(printWidth: PrintWidth): PrinterSettingsState =
        copy(printWidth = printWidth, paperWidth = printWidth.paperWidth).withModelTypeAndMode()

    fun withPrintDpi(printDpi: PrintDpi): PrinterSettingsState = copy(printDpi = printDpi).withModelTypeAndMode()

    fun withPrintEncoding(printEncoding: PrintEncoding): PrinterSettingsState =
        copy(printEncoding = printEncoding).withModelTypeAndMode()

    private fun withInterfaceAddress(connectionInterface: ConnectionInterface, address: String): PrinterSettingsState? {
        val modelType = modelType
        if (modelType != null && connectionInterface !in supportedInterfaces(modelType)) return null
        val stored = storeAddress(connectionInterface, address)
        return if (modelType == null) stored else stored.withConnectionInterface(connectionInterface)
    }

    private fun storeAddress(connectionInterface: ConnectionInterface, address: String): PrinterSettingsState =
        when (connectionInterface) {
            ConnectionInterface.ETHERNET -> copy(ipAddress = address)
            ConnectionInterface.BLUETOOTH -> copy(bluetoothAddress = address)
            ConnectionInterface.USB -> copy(usbAddress = address)
            ConnectionInterface.SUNMI, ConnectionInterface.PAX, ConnectionInterface.INTERNAL_SDK -> this
        }

    private fun addressOf(connectionInterface: ConnectionInterface): String = when (connectionInterface) {
        ConnectionInterface.ETHERNET -> ipAddress
        ConnectionInterface.BLUETOOTH -> bluetoothAddress
        ConnectionInterface.USB -> usbAddress
        ConnectionInterface.SUNMI, ConnectionInterface.PAX, ConnectionInterface.INTERNAL_SDK -> ""
    }

    /** Keeps the current interface when the model has it, else the first of Ethernet, Bluetooth, USB it has. */
    private fun resolveConnectionParams(modelType: ModelType?): ConnectionParams {
        val current = printerSettings.connectionParams
        val interfaces = modelType?.let(::supportedInterfaces) ?: return current
        if (current.connectionInterface in interfaces) return current
        val connectionInterface = interfaces.first()
        return ConnectionParams(connectionInterface, addressOf(connectionInterface))
    }

    private fun configurationOf(modelType: ModelType, mode: Mode): ModelConfiguration = when (modelType) {
        ModelType.STAR_TSP654IIBl -> ModelConfiguration.StarTsp654IIBl
        ModelType.STAR_TSP143IIILAN -> ModelConfiguration.StarTsp143IIILan
        ModelType.STAR_MPOP -> ModelConfiguration.StarMpop
        ModelType.STAR_MC_PRINT3 -> ModelConfiguration.StarMcPrint3
        ModelType.EPSON_TM_T20II -> ModelConfiguration.EpsonTmT20II()
        ModelType.EPSON_TM_T88V -> ModelConfiguration.EpsonTmT88V()
        ModelType.EPSON_TM_M30 -> ModelConfiguration.EpsonTmM30()
        ModelType.POSIFLEX_6900 -> ModelConfiguration.Posiflex6900()
        ModelType.XPRINTER_XP_Q800 -> ModelConfiguration.XprinterXpQ800()
        ModelType.GP_58130IIC -> ModelConfiguration.Gp58130IIC()
        ModelType.GP_U80300I -> ModelConfiguration.GpU80300I()
        ModelType.GP_L80250I -> ModelConfiguration.GpL80250I()
        ModelType.PAX -> ModelConfiguration.Pax()
        ModelType.SUNMI -> ModelConfiguration.Sunmi(paperWidth)
        ModelType.Teya -> ModelConfiguration.Teya(paperWidth)
        ModelType.TeyaSdk -> ModelConfiguration.TeyaSdk
        ModelType.KDS -> ModelConfiguration.Kds
        ModelType.RECEIPT_CUSTOM -> ModelConfiguration.CustomReceipt(
            customBytes,
            printWidth,
            paperWidth,
            when (mode) {
                Mode.ALPHA_NUMERIC -> ModelConfiguration.CustomReceipt.PrintMode.Encoding(printEncoding)
                Mode.GRAPHICS -> ModelConfiguration.CustomReceipt.PrintMode.Dpi(printDpi)
            }
        )
    }

    @Suppress("FunctionName")
    companion object {

        private val ADDRESS_INTERFACES = listOf(ConnectionInterface.ETHERNET, ConnectionInterface.BLUETOOTH, ConnectionInterface.USB)

        /**
         * Built-in printers are reached only through their own interface, the kitchen display over
         * the network, the other models over the network, Bluetooth or USB.
         */
        fun supportedInterfaces(modelType: ModelType): List<ConnectionInterface> = when (modelType) {
            ModelType.SUNMI -> listOf(ConnectionInterface.SUNMI)
            ModelType.PAX -> listOf(ConnectionInterface.PAX)
            ModelType.Teya, ModelType.TeyaSdk -> listOf(ConnectionInterface.INTERNAL_SDK)
            ModelType.KDS -> listOf(ConnectionInterface.ETHERNET)
            else -> ADDRESS_INTERFACES
        }

        /** Opens stored settings for editing, reading the form fields from their configuration. */
        fun EDIT_PRINTER(printerSettings: PrinterSettings): PrinterSettingsState {
            val configuration = printerSettings.modelConfiguration
            val custom = configuration as? ModelConfiguration.CustomReceipt
            val paperWidth = when (configuration) {
                is ModelConfiguration.ReceiptModel -> configuration.paperWidth
                is ModelConfiguration.Sunmi -> configuration.paperWidth
                is ModelConfiguration.Teya -> configuration.paperWidth
                else -> PaperWidth.MM80
            }
            val connection = printerSettings.connectionParams
            return PrinterSettingsState(
                printerSettings = printerSettings,
                ipAddress = if (connection.connectionInterface == ConnectionInterface.ETHERNET) connection.address else "",
                bluetoothAddress = if (connection.connectionInterface == ConnectionInterface.BLUETOOTH) connection.address else "",
                usbAddress = if (connection.connectionInterface == ConnectionInterface.USB) connection.address else "",
                modelType = configuration?.modelType,
                receiptMode = custom?.mode?.value ?: Mode.GRAPHICS,
                printWidth = custom?.printWidth ?: paperWidth.defaultPrintWidth,
                paperWidth = paperWidth,
                printEncoding = (custom?.mode as? ModelConfiguration.CustomReceipt.PrintMode.Encoding)?.encoding
                    ?: PrintEncoding.DEFAULT,
                printDpi = (custom?.mode as? ModelConfiguration.CustomReceipt.PrintMode.Dpi)?.dpi ?: PrintDpi.DEFAULT,
                customBytes = ModelConfiguration.ByteDefaults.bytes().defaultCommands() + (custom?.params ?: emptyMap()),
            )
        }

        /** A new printer: fresh id, no model, Ethernet without an address, nothing printed yet. */
        fun CREATE_NEW_PRINTER(printEncoding: PrintEncoding): PrinterSettingsState = PrinterSettingsState(
            printerSettings = PrinterSettings(
                id = UUID.randomUUID().toString(),
                serverId = 0L,
                name = "",
                modelConfiguration = null,
                connectionParams = ConnectionParams(ConnectionInterface.ETHERNET, ""),
                printReceipts = false,
                printKitchenReceipts = false,
                printAutomatically = false,
                kitchenCategories = emptySet(),
                printSingleItemPerOrder = false,
                orderItemGroupingEnabled = false,
            ),
            ipAddress = "",
            bluetoothAddress = "",
            usbAddress = "",
            modelType = null,
            receiptMode = Mode.GRAPHICS,
            printWidth = PaperWidth.MM80.defaultPrintWidth,
            paperWidth = PaperWidth.MM80,
            printEncoding = printEncoding,
            printDpi = PrintDpi.DEFAULT,
            customBytes = ModelConfiguration.ByteDefaults.bytes().defaultCommands(),
        )

        /** The default command bytes under the keys the printers read ("bytesHeader" is the initialization). */
        private fun Map<String, Serializable>.defaultCommands(): Map<String, Serializable> = mapOf(
            "bytesInitialization" to getValue("bytesHeader"),
            "bytesCutter" to getValue("bytesCutter"),
            "bytesDrawer" to getValue("bytesDrawer"),
        )
    }
}
