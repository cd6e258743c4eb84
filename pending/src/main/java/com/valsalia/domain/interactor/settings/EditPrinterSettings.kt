/*
 * Holds an editable draft of one printer's settings: the PrinterSettings value that gets stored,
 * plus the form inputs it is rebuilt from (an address per interface, model type, receipt mode,
 * paper and print width, encoding, dpi and custom params). Every with* method returns a new copy
 * and never mutates. The methods that change receipt inputs end by calling withModelType with no
 * arguments, which rebuilds modelConfiguration and connectionParams from the current inputs so the
 * embedded PrinterSettings keeps up with the form. The companion builds a draft either from stored
 * settings or from defaults. differsFrom compares the draft's PrinterSettings against a stored one
 * to tell whether the edit changed anything.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.PrinterSettings.ConnectionInterface
import com.valsalia.domain.PrinterSettings.ConnectionParams
import com.valsalia.domain.PrinterSettings.Driver
import com.valsalia.domain.PrinterSettings.Driver.Receipt.Mode
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PaperWidth
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintDpi
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintEncoding
import com.valsalia.domain.PrinterSettings.Driver.Receipt.PrintWidth
import com.valsalia.domain.PrinterSettings.ModelConfiguration
import com.valsalia.domain.PrinterSettings.ModelConfiguration.ModelType
import com.valsalia.domain.PrinterSettings.ModelConfiguration.ReceiptCustomConfiguration
import com.valsalia.domain.PrinterSettings.ModelConfiguration.CustomConfiguration
import java.util.UUID

/**
 * printerSettings is the result; the other fields are inputs. connectionParamsIp,
 * connectionParamsBt and connectionParamsUsb each keep the last address for their interface even
 * while another interface is active, so switching away and back restores it.
 */
data class EditPrinterSettings(
        val printerSettings: PrinterSettings,
        val connectionParamsIp: String,
        val connectionParamsBt: String,
        val connectionParamsUsb: String,
        val modelType: ModelType?,
        val mode: Mode,
        val printWidth: PrintWidth,
        val paperWidth: PaperWidth,
        val printEncoding: PrintEncoding,
        val printDpi: PrintDpi,
        val escPosCustomParams: Map<String, Any>
) {


    /**
     * Both parameters default to the current values, so a call with no arguments re-derives the
     * configuration from the current inputs; withPaperWidth, withPrintDpi, withPrintEncoding,
     * withPrintWidth and withEscPosParam rely on this. Every branch except the last sets modelType
     * and mode along with printerSettings, and each non-null branch also replaces
     * connectionParams.
     */
    fun withModelType(modelType: ModelType? = this.modelType, mode: Mode = this.mode): EditPrinterSettings =
            when (modelType) {
                // With no model, modelConfiguration is cleared but connectionParams are left as
                // they were, so an address already chosen survives until a model is picked.
                null -> copy(
                        printerSettings = printerSettings.copy(modelConfiguration = null),
                        modelType = modelType,
                        mode = mode
                )
                // These configurations are fixed objects that take no inputs, so later width,
                // encoding or dpi edits change nothing here. resolveConnectionParams keeps the
                // current interface when the model's driver supports it.
                ModelType.STAR_TSP654IIBl -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.StarTsp654IIBlConfiguration,
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )
                ModelType.STAR_TSP143IIILAN -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.StarTsp143IIILanConfiguration,
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )
                ModelType.STAR_MPOP -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.StarMpopConfiguration,
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )
                ModelType.STAR_MC_PRINT3 -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.StarMcPrint3Configuration,
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )

                // This branch and the similar ones below build a new configuration with no
                // arguments on each call, so the form's receipt inputs are not passed into it
                // either.
                ModelType.EPSON_TM_T20II -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.EpsonTmT20IIConfiguration(),
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )

                ModelType.EPSON_TM_T88V -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.EpsonTmT88VConfiguration(),
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )
                ModelType.EPSON_TM_M30 -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.EpsonTmM30Configuration(),
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )
                ModelType.POSIFLEX_6900 -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.PosiflexConfiguration(),
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )

                ModelType.XPRINTER_XP_Q800 -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.XprinterConfiguration(),
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )

                ModelType.GP_58130IIC-> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.Gp58130IicConfiguration(),
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )

                ModelType.GP_U80300I-> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.GpU80300iConfiguration(),
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )

                ModelType.GP_L80250I-> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.GpL80250iConfiguration(),
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )

                // paperWidth is the only input carried into this configuration, so withPaperWidth
                // does change it. The connection params come from a fixed factory and ignore any
                // entered address.
                ModelType.SUNMI -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.SunmiConfiguration(paperWidth),
                                connectionParams = ConnectionParams.sunmi()
                        ),
                        modelType = modelType,
                        mode = mode
                )
                // Connection params come from a fixed factory here as well, so the entered
                // addresses and the current interface are not used.
                ModelType.PAX -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.PaxConfiguration(),
                                connectionParams = ConnectionParams.pax()
                        ),
                        modelType = modelType,
                        mode = mode
                )
                // Only this branch folds the receipt inputs in. The map plus replaces an existing
                // key, so "lowPower" is always stored as true even if the custom params held
                // another value. Example: mode GRAPHICS with printDpi DPI203 stores
                // Graphics(DPI203) as the print content.
                ModelType.RECEIPT_CUSTOM -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ReceiptCustomConfiguration(
                                        escPosCustomParams + ("lowPower" to true),
                                        printWidth,
                                        paperWidth,
                                        createPrintContent(mode)
                                ),
                                connectionParams = resolveConnectionParams(modelType)
                        ),
                        modelType = modelType,
                        mode = mode
                )
                // This branch also sets isDirty to false; the other branches leave isDirty as it
                // was.
                ModelType.KDS -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.KdsConfiguration,
                                connectionParams = resolveConnectionParams(modelType),
                                isDirty = false
                        ),
                        modelType = modelType,
                        mode = mode
                )

                // As with the SUNMI branch, paperWidth is the only input used and the connection
                // params come from a fixed factory.
                ModelType.Teya -> copy(
                        printerSettings = printerSettings.copy(
                                modelConfiguration = ModelConfiguration.TeyaConfiguration(paperWidth),
                                connectionParams = ConnectionParams.teya()
                        ),
                        modelType = modelType,
                        mode = mode
                )
                // error() throws IllegalStateException, so selecting this type always fails and
                // callers must not offer it.
                ModelType.TeyaSdk -> error("can't configure TEYA_SDK printer!")
            }

    /**
     * Makes an interface active using its remembered address. The draft comes back unchanged when
     * there is no model or the model's driver does not list the interface. Example: the driver
     * supports ETHERNET and USB and connectionParamsUsb is "X", so withConnectionInterface(USB)
     * sets ConnectionParams(USB, "X").
     */
    fun withConnectionInterface(connectionInterface: ConnectionInterface): EditPrinterSettings {
        val modelType = this.modelType
        return if (modelType != null && connectionInterface in modelType.driver.supportedInterfaces) {
            val params = when (connectionInterface) {
                ConnectionInterface.ETHERNET -> connectionParamsIp
                ConnectionInterface.BLUETOOTH -> connectionParamsBt
                ConnectionInterface.USB -> connectionParamsUsb
                // These interfaces have no remembered address. If a driver lists one of them as
                // supported, asking for it here throws instead of returning.
                ConnectionInterface.SUNMI,
                ConnectionInterface.PAX,
                ConnectionInterface.INTERNAL_SDK -> error("Illegal connection interface $connectionInterface")
            }
            copy(
                    printerSettings = printerSettings.copy(
                            connectionParams = ConnectionParams(connectionInterface, params)
                    )
            )
        } else {
            this
        }
    }

    /**
     * Applies full params under the same support check and copies the address into the matching
     * remembered field so a later interface switch brings it back. Params for the other interfaces
     * are stored when supported, but none of the three address fields changes.
     */
    fun withConnectionParams(connectionParams: ConnectionParams): EditPrinterSettings {
        val modelType = this.modelType
        return if (modelType != null && connectionParams.connectionInterface in modelType.driver.supportedInterfaces) {
            copy(
                    printerSettings = printerSettings.copy(
                            connectionParams = connectionParams
                    ),
                    connectionParamsIp = if (connectionParams.connectionInterface == ConnectionInterface.ETHERNET) connectionParams.address else connectionParamsIp,
                    connectionParamsBt = if (connectionParams.connectionInterface == ConnectionInterface.BLUETOOTH) connectionParams.address else connectionParamsBt,
                    connectionParamsUsb = if (connectionParams.connectionInterface == ConnectionInterface.USB) connectionParams.address else connectionParamsUsb
            )
        } else {
            this
        }
    }

    /**
     * The copy runs before the switch, and a refused switch returns that copy, so the address is
     * remembered even when the model cannot use Ethernet.
     */
    fun withEthernetAddress(params: String): EditPrinterSettings =
            copy(
                    connectionParamsIp = params
            ).withConnectionInterface(ConnectionInterface.ETHERNET)

    /**
     * As with withEthernetAddress, the USB address is kept even if the switch to USB is refused.
     */
    fun withUsbAddress(params: String): EditPrinterSettings =
            copy(
                    connectionParamsUsb = params
            ).withConnectionInterface(ConnectionInterface.USB)

    /**
     * Adds or replaces one custom param. Only RECEIPT_CUSTOM reads the custom params, so only that
     * model is re-derived; for other models the value is just kept in the draft.
     */
    fun withEscPosParam(key: String, byteArray: ByteArray): EditPrinterSettings {
        val editPrinterSettings = copy(
                escPosCustomParams = escPosCustomParams.plus(key to byteArray)
        )
        return if (editPrinterSettings.modelType == ModelType.RECEIPT_CUSTOM) {
            editPrinterSettings.withModelType()
        } else {
            editPrinterSettings
        }
    }

    // Keeps the current connection if the model supports it, otherwise picks the first supported interface.
    private fun resolveConnectionParams(modelType: ModelType?): PrinterSettings.ConnectionParams {
        // With no model there is nothing to check against, so the elvis return hands back the
        // current params unchanged.
        val interfaces = modelType?.driver?.supportedInterfaces
                ?: return printerSettings.connectionParams

        return when {
            // The order of the checks sets the priority: the current interface first, then
            // ETHERNET, BLUETOOTH and USB. Example: the current interface is BLUETOOTH and the new
            // model supports ETHERNET and USB, so the result is ETHERNET with connectionParamsIp.
            printerSettings.connectionParams.connectionInterface in interfaces -> printerSettings.connectionParams
            ConnectionInterface.ETHERNET in interfaces -> PrinterSettings.ConnectionParams(ConnectionInterface.ETHERNET, connectionParamsIp)
            ConnectionInterface.BLUETOOTH in interfaces -> PrinterSettings.ConnectionParams(ConnectionInterface.BLUETOOTH, connectionParamsBt)
            ConnectionInterface.USB in interfaces -> PrinterSettings.ConnectionParams(ConnectionInterface.USB, connectionParamsUsb)
            else -> printerSettings.connectionParams
        }
    }

    /**
     * printWidth is reset to the paper width's default before re-deriving, so a print width picked
     * earlier is lost; call withPrintWidth afterwards to override it.
     */
    fun withPaperWidth(paperWidth: PaperWidth): EditPrinterSettings =
            copy(
                    printWidth = paperWidth.defaultPrintWidth,
                    paperWidth = paperWidth
            ).withModelType()

    /**
     * The dpi reaches the stored configuration only for RECEIPT_CUSTOM in GRAPHICS mode, because
     * createPrintContent is the only reader.
     */
    fun withPrintDpi(printDpi: PrintDpi): EditPrinterSettings {
        return copy(
                printDpi = printDpi
        ).withModelType()
    }

    /**
     * The encoding reaches the stored configuration only for RECEIPT_CUSTOM in ALPHA_NUMERIC mode.
     */
    fun withPrintEncoding(printEncoding: PrintEncoding): EditPrinterSettings =
            copy(
                    printEncoding = printEncoding
            ).withModelType()

    /**
     * Among the branches of withModelType, only RECEIPT_CUSTOM reads printWidth.
     */
    fun withPrintWidth(printWidth: PrintWidth): EditPrinterSettings {
        return copy(
                printWidth = printWidth
        ).withModelType()
    }

    /**
     * Returns true as soon as one check finds a difference, from id and configuration kind,
     * through receipt-custom details, to the remaining fields. Fields not listed in these checks,
     * such as name and isOfflineMode, never count as a change.
     */
    fun differsFrom(settings: PrinterSettings?): Boolean {

        // A missing [settings] is compared against freshly created defaults.
        val expectedSettings = settings ?: createDefault(PrintEncoding.CP858).printerSettings

        val expectedModelConfiguration = expectedSettings.modelConfiguration
        val modelConfiguration = this.printerSettings.modelConfiguration

        // Configurations are compared by class, not by equality, so two of the same class with
        // different contents pass this check. With null settings the defaults carry a new random
        // id, so the id comparison reports a difference.
        if (expectedSettings.id != this.printerSettings.id
                || (expectedModelConfiguration != null) != (modelConfiguration != null)
                || (expectedModelConfiguration != null && modelConfiguration != null && expectedModelConfiguration::class != modelConfiguration::class)
        ) {
            return true
        }
        // When both sides are custom configurations, payloads of different classes count as a
        // change.
        if (expectedModelConfiguration is ModelConfiguration.CustomConfiguration
                && modelConfiguration is ModelConfiguration.CustomConfiguration) {
            if (expectedModelConfiguration.payload()::class != modelConfiguration.payload()::class) {
                return true
            }

            val bytes = expectedModelConfiguration.payload()
            when (bytes) {

            }
        }

        // The negated pair of !is checks holds only when both sides are
        // ReceiptCustomConfiguration, and that smart-casts them so printContent and the widths can
        // be read. A change counts if the content kind differs, either width differs, both are
        // AlphaNumeric with different encodings, or both are Graphics with different dpi. The
        // custom params map is not compared.
        if (!(expectedModelConfiguration !is ModelConfiguration.ReceiptCustomConfiguration || modelConfiguration !is ModelConfiguration.ReceiptCustomConfiguration) &&
                (
                        (expectedModelConfiguration.printContent::class != modelConfiguration.printContent::class)
                                || (expectedModelConfiguration.printWidth != modelConfiguration.printWidth)
                                || (expectedModelConfiguration.paperWidth != modelConfiguration.paperWidth)
                                || (expectedModelConfiguration.printContent is ModelConfiguration.ReceiptCustomConfiguration.PrintContent.AlphaNumeric
                                && modelConfiguration.printContent is ModelConfiguration.ReceiptCustomConfiguration.PrintContent.AlphaNumeric
                                && (settings != null || this.printEncoding != null)
                                && expectedModelConfiguration.printContent.encoding != modelConfiguration.printContent.encoding
                                )
                                || (expectedModelConfiguration.printContent is ModelConfiguration.ReceiptCustomConfiguration.PrintContent.Graphics
                                && modelConfiguration.printContent is ModelConfiguration.ReceiptCustomConfiguration.PrintContent.Graphics
                                && expectedModelConfiguration.printContent.dpi != modelConfiguration.printContent.dpi)
                        )
        ) {
            return true
        }

        // Options are compared with containsAll in both directions, so order does not matter.
        // Example: {A, B} against {B, A} is equal, while {A} against {A, B} fails the second
        // containsAll and returns true.
        return expectedSettings.connectionParams != this.printerSettings.connectionParams
                || expectedSettings.isDefault != this.printerSettings.isDefault
                || expectedSettings.isEnabled != this.printerSettings.isEnabled
                || expectedSettings.isHidden != this.printerSettings.isHidden
                || expectedSettings.options.containsAll(this.printerSettings.options).not()
                || this.printerSettings.options.containsAll(expectedSettings.options).not()
                || this.printerSettings.version != expectedSettings.version
                || this.printerSettings.isDirty != expectedSettings.isDirty

    }

    /**
     * Always updates the remembered IP, but changes the live params only when ETHERNET is already
     * active. Unlike withEthernetAddress, it never switches interface and skips the model-support
     * check.
     */
    fun withIpParams(params: String): EditPrinterSettings {
        return copy(
                printerSettings = if (this.printerSettings.connectionParams.connectionInterface == ConnectionInterface.ETHERNET) {
                    this.printerSettings.copy(
                            connectionParams = this.printerSettings.connectionParams.copy(address = params)
                    )
                } else {
                    this.printerSettings
                },
                connectionParamsIp = params
        )
    }

    /**
     * The mode picks the content: ALPHA_NUMERIC carries printEncoding and GRAPHICS carries
     * printDpi. The other value stays in the draft but is not stored in the configuration.
     */
    private fun createPrintContent(mode: Mode) = when (mode) {
        Mode.ALPHA_NUMERIC -> ModelConfiguration.ReceiptCustomConfiguration.PrintContent.AlphaNumeric(
                printEncoding
        )
        Mode.GRAPHICS -> ModelConfiguration.ReceiptCustomConfiguration.PrintContent.Graphics(
                printDpi
        )
    }

    companion object {

        /**
         * Each safe cast yields null when the stored configuration lacks that view, and
         * createFromSettings then falls back to driver defaults or constants.
         */
        fun fromPrinterSettings(printerSettings: PrinterSettings): EditPrinterSettings {
            // A null configuration gives a null modelType, so the draft starts with no model
            // selected.
            val modelType = printerSettings.modelConfiguration?.modelType
            val driver = modelType?.driver
            val receiptDriver = driver as? Driver.ReceiptDriver

            val modelConfiguration = printerSettings.modelConfiguration as? ModelConfiguration.ReceiptModeConfiguration
            val receiptConfiguration = printerSettings.modelConfiguration as? ModelConfiguration.ReceiptConfiguration
            val customConfiguration = printerSettings.modelConfiguration as? ModelConfiguration.CustomConfiguration
            val payload = customConfiguration?.payload()
            val escPosCustomParams = printerSettings.modelConfiguration as? ModelConfiguration.ReceiptCustomConfiguration
            val printContent = escPosCustomParams?.printContent
            val alphaNumericContent = printContent as? ModelConfiguration.ReceiptCustomConfiguration.PrintContent.AlphaNumeric
            val graphicsContent = printContent as? ModelConfiguration.ReceiptCustomConfiguration.PrintContent.Graphics
            val escPosParams = escPosCustomParams?.escPosCustomParams
                    ?: ModelConfiguration.defaultParams()
            createFromSettings(
                    printerSettings, receiptDriver, modelConfiguration, receiptConfiguration, null, alphaNumericContent, graphicsContent, escPosParams)

            // The returned draft takes its print content and custom params from the
            // ReceiptConfiguration view, and falls back to defaultParams() when that view is
            // absent.
            val receiptConfiguration2 = printerSettings.modelConfiguration as? ModelConfiguration.ReceiptConfiguration
            val printContent2 = receiptConfiguration2?.printContent
            val alphaNumericContent2 = printContent2 as? ModelConfiguration.ReceiptCustomConfiguration.PrintContent.AlphaNumeric
            val graphicsContent2 = printContent2 as? ModelConfiguration.ReceiptCustomConfiguration.PrintContent.Graphics
            val escPosParams2 = receiptConfiguration2?.escPosCustomParams
                    ?: ModelConfiguration.defaultParams()
            // Mode comes from the ReceiptModeConfiguration view and the widths from the
            // ReceiptConfiguration view. No custom variant is passed.
            return createFromSettings(printerSettings, receiptDriver, modelConfiguration, receiptConfiguration, null, alphaNumericContent2, graphicsContent2, escPosParams2)
        }

        /**
         * Each call makes a new random id. Apart from the encoding, which the caller chooses,
         * everything is fixed: no model, Ethernet with an empty address, GRAPHICS, NORMAL, MM80
         * and DPI203. differsFrom builds its defaults with CP858.
         */
        fun createDefault(printEncoding: PrintEncoding) =
                EditPrinterSettings(
                        printerSettings = PrinterSettings(
                                id = UUID.randomUUID().toString(),
                                version = 0,
                                name = "",
                                modelConfiguration = null,
                                connectionParams = ConnectionParams(ConnectionInterface.ETHERNET, ""),
                                isDefault = false,
                                isEnabled = false,
                                isHidden = false,
                                options = emptySet(),
                                isDirty = false,
                                isOfflineMode = false
                        ),
                        connectionParamsIp = "",
                        connectionParamsBt = "",
                        connectionParamsUsb = "",
                        modelType = null,
                        mode = Mode.GRAPHICS,
                        printWidth = PrintWidth.NORMAL,
                        paperWidth = PaperWidth.MM80,
                        printEncoding = printEncoding,
                        printDpi = PrintDpi.DPI203,
                        escPosCustomParams = ModelConfiguration.defaultParams()
                )

        /**
         * Each receipt input falls back from the stored configuration to the driver's default and
         * then to a constant. Example: the stored configuration is not a ReceiptConfiguration but
         * the driver is a ReceiptDriver, so its defaultPaperWidth is used; with no driver the
         * value is MM80.
         */
        private fun createFromSettings(printerSettings: PrinterSettings, receiptDriver: Driver.ReceiptDriver?,
                                        modelConfiguration: ModelConfiguration.ReceiptModeConfiguration?,
                                        receiptConfiguration: ModelConfiguration.ReceiptConfiguration?,
                                        customVariant: CustomConfiguration.Content.Variant?,
                                        alphaNumericContent: ModelConfiguration.ReceiptCustomConfiguration.PrintContent.AlphaNumeric?,
                                        graphicsContent: ModelConfiguration.ReceiptCustomConfiguration.PrintContent.Graphics?,
                                        escPosCustomParams: Map<String, Any>): EditPrinterSettings {
            val modelType = printerSettings.modelConfiguration?.modelType
            val mode = modelConfiguration?.mode ?: Mode.GRAPHICS
            val printWidth = receiptConfiguration?.printWidth ?: receiptDriver?.defaultPrintWidth
            ?: PrintWidth.NORMAL
            val paperWidth = receiptConfiguration?.paperWidth ?: receiptDriver?.defaultPaperWidth
            ?: PaperWidth.MM80

            // There is no driver fallback for the encoding, so Graphics content, or no content at
            // all, gives CP858.
            val printEncoding = alphaNumericContent?.encoding
                    ?: PrintEncoding.CP858

            // Stored Graphics dpi wins, then the driver's dpiSettings, then DPI203.
            val printDpi = graphicsContent?.dpi
                    ?: receiptDriver?.dpiSettings?.dpi
                    ?: PrintDpi.DPI203

            // Only the active interface's address is known from stored settings. The other two
            // start empty, so switching interface in a fresh draft yields an empty address until
            // one is entered.
            val ip = if (printerSettings.connectionParams.connectionInterface == ConnectionInterface.ETHERNET) {
                printerSettings.connectionParams.address
            } else {
                ""
            }

            val bt = if (printerSettings.connectionParams.connectionInterface == ConnectionInterface.BLUETOOTH) {
                printerSettings.connectionParams.address
            } else {
                ""
            }
            val usb = if (printerSettings.connectionParams.connectionInterface == ConnectionInterface.USB) {
                printerSettings.connectionParams.address
            } else {
                ""
            }

            // printerSettings is kept as stored rather than re-derived; the first with* call that
            // runs withModelType rebuilds its configuration from these inputs.
            return EditPrinterSettings(
                    printerSettings = printerSettings,
                    connectionParamsIp = ip,
                    connectionParamsBt = bt,
                    connectionParamsUsb = usb,
                    modelType = modelType,
                    mode = mode,
                    printWidth = printWidth,
                    paperWidth = paperWidth,
                    printEncoding = printEncoding,
                    printDpi = printDpi,
                    escPosCustomParams = escPosCustomParams
            )
        }
    }
}
