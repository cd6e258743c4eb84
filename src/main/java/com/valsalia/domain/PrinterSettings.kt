package com.valsalia.domain

import java.io.Serializable

/**
 * A printer the POS prints to (receipt printer or kitchen display): its model, how it is reached,
 * and what it prints. The form stored in the database and sent by the backend.
 */
data class PrinterSettings(
    val id: String,
    val serverId: Long,
    val name: String,
    val modelConfiguration: ModelConfiguration?,
    val connectionParams: ConnectionParams,
    val printReceipts: Boolean,
    val printKitchenReceipts: Boolean,
    val printAutomatically: Boolean,
    val kitchenCategories: Set<Long>,
    val printSingleItemPerOrder: Boolean,
    val orderItemGroupingEnabled: Boolean,
    /** Pause between consecutive print jobs of this printer; null prints them without a pause. */
    val printInterval: PrintInterval? = null
) {

    /** The printer receipts go to (the printer list marks it as the default one). */
    val isDefault: Boolean
        get() = printReceipts

    /**
     * A receipt printer that opens the cash drawer: the command-driven models (the known models and
     * "Other model") kick it; Sunmi, PAX, Teya and the kitchen display open none.
     */
    val isCashDrawer: Boolean
        get() = printReceipts && modelConfiguration is ModelConfiguration.ReceiptModel

    data class PrintInterval(val millis: Long)

    enum class ConnectionInterface {
        ETHERNET,
        BLUETOOTH,
        USB,
        SUNMI,
        PAX,
        INTERNAL_SDK
    }

    /**
     * Where the printer is reached: an IP address, a Bluetooth MAC or a USB device name; empty for
     * printers built into the device. Stored as "INTERFACE:address".
     */
    data class ConnectionParams(
        val connectionInterface: ConnectionInterface,
        val address: String
    ) {
        /** Network, Bluetooth and USB printers need an address; built-in ones do not. */
        val isValid: Boolean
            get() = when (connectionInterface) {
                ConnectionInterface.ETHERNET, ConnectionInterface.BLUETOOTH, ConnectionInterface.USB -> address.isNotBlank()
                ConnectionInterface.SUNMI, ConnectionInterface.PAX, ConnectionInterface.INTERNAL_SDK -> true
            }

        val displayName: String
            get() = address.ifBlank { connectionInterface.name }

        override fun toString(): String = "${connectionInterface.name}$SEPARATOR$address"

        companion object {
            private const val SEPARATOR = ':'

            /** Reads the form written by [toString]; a MAC address keeps its own colons. */
            @JvmStatic
            fun parse(value: String): ConnectionParams {
                val interfaceName = value.substringBefore(SEPARATOR)
                val address = value.substringAfter(SEPARATOR, "")
                return ConnectionParams(ConnectionInterface.valueOf(interfaceName), address)
            }

            @JvmStatic
            fun sunmi() = ConnectionParams(ConnectionInterface.SUNMI, "")

            @JvmStatic
            fun pax() = ConnectionParams(ConnectionInterface.PAX, "")

            @JvmStatic
            fun teya() = ConnectionParams(ConnectionInterface.INTERNAL_SDK, "")
        }
    }

    /**
     * How a model is driven: receipt printers by a command protocol, the kitchen display by its
     * own protocol.
     */
    sealed class Driver {

        open class Receipt(
            val protocol: Protocol,
            val dpiSettings: PrintDpi? = PrintDpi.DEFAULT
        ) : Driver() {

            /** Characters and dots on one line of the given paper, at this driver's resolution. */
            fun getMetric(paperWidth: PaperWidth): Metric {
                val metric = paperWidth.defaultPrintWidth.getMetric(paperWidth)
                val dotsPerMM = (dpiSettings ?: PrintDpi.DEFAULT).dotsPerMM
                return metric.copy(dotsPerLine = paperWidth.defaultPrintWidth.mmWidth * dotsPerMM)
            }

            enum class Mode {
                ALPHA_NUMERIC,
                GRAPHICS
            }

            enum class Protocol {
                ESC_POS,
                STAR_LEGACY,
                STAR_MPOP,
                SUNMI,
                PAX
            }

            data class Metric(val charsPerLine: Int, val dotsPerLine: Int)

            enum class PaperWidth(val mmWidth: Int) {
                MM58(58),
                MM80(80);

                val defaultPrintWidth: PrintWidth
                    get() = when (this) {
                        MM58 -> PrintWidth.MM48
                        MM80 -> PrintWidth.MM72
                    }

                companion object {
                    @JvmStatic
                    fun fromValue(value: Int): PaperWidth =
                        values().firstOrNull { it.mmWidth == value }
                            ?: throw IllegalArgumentException("Invalid width of PaperWidth: $value")
                }
            }

            /** The printable width inside the paper, and the characters a text line holds there. */
            enum class PrintWidth(val mmWidth: Int, val columns: Int, val paperWidth: PaperWidth) {
                MM48(48, 32, PaperWidth.MM58),
                MM54(54, 36, PaperWidth.MM58),
                MM64(64, 42, PaperWidth.MM80),
                MM72(72, 48, PaperWidth.MM80);

                /** At 203 dpi (8 dots a millimetre), as the printers' defaults are. */
                fun getMetric(paperWidth: PaperWidth): Metric {
                    val width = if (this.paperWidth == paperWidth) this else paperWidth.defaultPrintWidth
                    return Metric(width.columns, width.mmWidth * PrintDpi.DEFAULT.dotsPerMM)
                }

                companion object {
                    /** Text-mode printers are set up by columns. */
                    @JvmStatic
                    fun fromColumns(columns: Int): Pair<PaperWidth, PrintWidth> {
                        val width = values().firstOrNull { it.columns == columns }
                            ?: throw IllegalArgumentException("Invalid columns of PrintWidth: $columns")
                        return width.paperWidth to width
                    }

                    /** Graphics-mode printers are set up by the printable width in millimetres. */
                    @JvmStatic
                    fun fromWidth(mmWidth: Int): Pair<PaperWidth, PrintWidth> {
                        val width = values().firstOrNull { it.mmWidth == mmWidth }
                            ?: throw IllegalArgumentException("Invalid width of PrintWidth: $mmWidth")
                        return width.paperWidth to width
                    }
                }
            }

            enum class PrintDpi(val dpi: Int, val dotsPerMM: Int) {
                DPI180(180, 7),
                DPI203(203, 8);

                companion object {
                    @JvmField
                    val DEFAULT = DPI203

                    @JvmStatic
                    fun fromValue(value: Int): PrintDpi =
                        values().firstOrNull { it.dpi == value }
                            ?: throw IllegalArgumentException("Invalid value of PrintDpi: $value")
                }
            }

            /** Character code pages for text-mode printing. */
            enum class PrintEncoding(val codePage: String, val title: String, val characterCodeTable: Byte) {
                CP858("CP858", "Latin (CP858)", 19),
                CP866("CP866", "Cyrillic (CP866)", 17),
                CP852("CP852", "Latin2 (CP852)", 18),
                CP1253("CP1253", "Greek (CP1253)", 7),
                CP1257("CP1257", "Estonian (CP1257)", 25);

                companion object {
                    @JvmField
                    val DEFAULT = CP858

                    /** Unknown names fall back to [DEFAULT]. */
                    @JvmStatic
                    fun parse(name: String): PrintEncoding =
                        values().firstOrNull { it.codePage.equals(name, ignoreCase = true) } ?: DEFAULT
                }
            }
        }

        /** Models the app knows, printing in a fixed mode. */
        open class ReceiptPreset(protocol: Protocol, dpiSettings: PrintDpi? = PrintDpi.DEFAULT) :
            Receipt(protocol, dpiSettings)

        class ReceiptPax : ReceiptPreset(Protocol.PAX)

        class ReceiptSunmi : ReceiptPreset(Protocol.SUNMI)

        object Kds : Driver()
    }

    sealed class ModelConfiguration {
        abstract val modelType: ModelType

        val driver: Driver
            get() = modelType.driver

        enum class ModelType(val modelName: String, val driver: Driver) {
            STAR_TSP654IIBl("Star TSP654IIBl", Driver.ReceiptPreset(Driver.Receipt.Protocol.STAR_LEGACY)),
            STAR_TSP143IIILAN("Star TSP143IIILAN", Driver.ReceiptPreset(Driver.Receipt.Protocol.STAR_LEGACY)),
            STAR_MPOP("Star mPOP", Driver.ReceiptPreset(Driver.Receipt.Protocol.STAR_MPOP)),
            STAR_MC_PRINT3("Star mC-Print3", Driver.ReceiptPreset(Driver.Receipt.Protocol.STAR_LEGACY)),
            EPSON_TM_T20II("Epson TM-T20II", Driver.ReceiptPreset(Driver.Receipt.Protocol.ESC_POS)),
            EPSON_TM_T88V("Epson TM-T88V", Driver.ReceiptPreset(Driver.Receipt.Protocol.ESC_POS)),
            EPSON_TM_M30("Epson TM-m30", Driver.ReceiptPreset(Driver.Receipt.Protocol.ESC_POS)),
            POSIFLEX_6900("Posiflex 6900", Driver.ReceiptPreset(Driver.Receipt.Protocol.ESC_POS)),
            XPRINTER_XP_Q800("Xprinter XP-Q800", Driver.ReceiptPreset(Driver.Receipt.Protocol.ESC_POS)),
            GP_58130IIC("GP-58130IIC", Driver.ReceiptPreset(Driver.Receipt.Protocol.ESC_POS)),
            GP_U80300I("GP-U80300I", Driver.ReceiptPreset(Driver.Receipt.Protocol.ESC_POS)),
            GP_L80250I("GP-L80250I", Driver.ReceiptPreset(Driver.Receipt.Protocol.ESC_POS)),
            SUNMI("Sunmi", Driver.ReceiptSunmi()),
            PAX("PAX", Driver.ReceiptPax()),
            RECEIPT_CUSTOM("Other model", Driver.Receipt(Driver.Receipt.Protocol.ESC_POS)),
            KDS("Kitchen Display", Driver.Kds),
            TeyaSdk("Teya SDK", Driver.Receipt(Driver.Receipt.Protocol.ESC_POS)),
            Teya("Teya", Driver.Receipt(Driver.Receipt.Protocol.ESC_POS))
        }

        /** Receipt printers whose print mode is part of the configuration. */
        sealed class ReceiptModel : ModelConfiguration() {
            abstract val paperWidth: Driver.Receipt.PaperWidth
        }

        /** Known models: the mode and paper come with the model. */
        sealed class ModeReceipt(
            override val modelType: ModelType,
            val mode: Mode = Mode.Fixed,
            override val paperWidth: Driver.Receipt.PaperWidth = Driver.Receipt.PaperWidth.MM80
        ) : ReceiptModel() {
            sealed class Mode(val value: Driver.Receipt.Mode) {
                object Fixed : Mode(Driver.Receipt.Mode.GRAPHICS)
            }
        }

        object StarTsp654IIBl : ModeReceipt(ModelType.STAR_TSP654IIBl)
        object StarTsp143IIILan : ModeReceipt(ModelType.STAR_TSP143IIILAN)
        object StarMpop : ModeReceipt(ModelType.STAR_MPOP)
        object StarMcPrint3 : ModeReceipt(ModelType.STAR_MC_PRINT3)
        class EpsonTmT20II : ModeReceipt(ModelType.EPSON_TM_T20II)
        class EpsonTmT88V : ModeReceipt(ModelType.EPSON_TM_T88V)
        class EpsonTmM30 : ModeReceipt(ModelType.EPSON_TM_M30)
        class Posiflex6900 : ModeReceipt(ModelType.POSIFLEX_6900)
        class XprinterXpQ800 : ModeReceipt(ModelType.XPRINTER_XP_Q800)
        class Gp58130IIC : ModeReceipt(ModelType.GP_58130IIC, paperWidth = Driver.Receipt.PaperWidth.MM58)
        class GpU80300I : ModeReceipt(ModelType.GP_U80300I)
        class GpL80250I : ModeReceipt(ModelType.GP_L80250I)
        class Pax : ModeReceipt(ModelType.PAX, paperWidth = Driver.Receipt.PaperWidth.MM58)

        /**
         * "Other model": set up by hand, with the command bytes that differ from [ByteDefaults]
         * in [params].
         */
        class CustomReceipt(
            val params: Map<String, Serializable>,
            val printWidth: Driver.Receipt.PrintWidth,
            override val paperWidth: Driver.Receipt.PaperWidth,
            val mode: PrintMode
        ) : ReceiptModel() {
            override val modelType: ModelType get() = ModelType.RECEIPT_CUSTOM

            sealed class PrintMode(val value: Driver.Receipt.Mode) {
                data class Encoding(val encoding: Driver.Receipt.PrintEncoding) : PrintMode(Driver.Receipt.Mode.ALPHA_NUMERIC)
                data class Dpi(val dpi: Driver.Receipt.PrintDpi) : PrintMode(Driver.Receipt.Mode.GRAPHICS)
            }
        }

        data class Sunmi(val paperWidth: Driver.Receipt.PaperWidth) : ModelConfiguration() {
            override val modelType: ModelType get() = ModelType.SUNMI
        }

        data class Teya(val paperWidth: Driver.Receipt.PaperWidth) : ModelConfiguration() {
            override val modelType: ModelType get() = ModelType.Teya
        }

        object TeyaSdk : ModelConfiguration() {
            override val modelType: ModelType get() = ModelType.TeyaSdk
        }

        object Kds : ModelConfiguration() {
            override val modelType: ModelType get() = ModelType.KDS
        }

        /** ESC/POS command bytes a custom printer uses unless set otherwise. */
        object ByteDefaults {
            private val BYTES: Map<String, Serializable> = mapOf(
                "bytesHeader" to byteArrayOf(0x1B, 0x40),
                "bytesCutter" to byteArrayOf(0x1D, 0x56, 0x42, 0x00),
                "bytesDrawer" to byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte()),
                "supportStatusCommand" to true,
                "supportLeftMarginCommand" to true,
                "lowPower" to false
            )

            @JvmStatic
            fun bytes(): Map<String, Serializable> = BYTES
        }
    }

    companion object {
        /** Id of the built-in printer added to the list while PosLink SDK auto-printing is on; never stored. */
        const val DEFAULT_PRINTER_ID = "default_sdk_printer"

        /** The device's built-in SDK printer, printing receipts automatically. */
        fun createDefault(): PrinterSettings = PrinterSettings(
            id = DEFAULT_PRINTER_ID,
            serverId = 0L,
            name = ModelConfiguration.ModelType.TeyaSdk.modelName,
            modelConfiguration = ModelConfiguration.TeyaSdk,
            connectionParams = ConnectionParams.teya(),
            printReceipts = true,
            printKitchenReceipts = false,
            printAutomatically = true,
            kitchenCategories = emptySet(),
            printSingleItemPerOrder = false,
            orderItemGroupingEnabled = false
        )
    }
}
