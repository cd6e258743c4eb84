/*
 * Serializes a PrinterSettings into a Gson JsonObject holding the id, name, model name, a nested
 * settings object, kitchen group ids and an edited flag. toJson first fills the settings object
 * with print-mode keys chosen by the model configuration's subtype. It then adds the connection
 * type, the address and the print flags to that same object. Each receipt configuration ends in
 * one of three writers that add printMode and paperWidth plus either text columns and encoding or
 * graphics dots and DPI. Those writers take both widths from the PrintWidth metric for the given
 * PaperWidth.
 */
package app.json2

import app.json.addBoolean
import app.json.addBooleanObject
import app.json.addElement
import app.json.addInt
import app.json.addLong
import app.json.addString
import app.json.toLongJsonArray
import com.google.gson.JsonObject
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.encode as toCommandString

object PrinterSettingsJson {

    /**
     * The print-mode keys go into settings before the later apply block adds the connection and
     * flag keys, so in Gson's insertion-ordered object they come first.
     */
    fun toJson(printerSettings: PrinterSettings): JsonObject = JsonObject().apply {
        addLong("id", printerSettings.serverId)
        addString("name", printerSettings.name)
        val configuration = printerSettings.modelConfiguration
        val settings = JsonObject().apply {
            // Every configuration type is listed, so adding a new one fails to compile until it
            // gets a branch. Kds, TeyaSdk and null write no print-mode keys.
            when (configuration) {
                is PrinterSettings.ModelConfiguration.Pax -> addReceiptPaxSettings(configuration)
                is PrinterSettings.ModelConfiguration.ModeReceipt -> addReceiptPresetSettings(configuration)
                is PrinterSettings.ModelConfiguration.CustomReceipt -> addModelSettings(configuration)
                is PrinterSettings.ModelConfiguration.Sunmi -> addReceiptSunmiSettings(configuration)
                is PrinterSettings.ModelConfiguration.Teya -> addReceiptInternalSettings(configuration)
                PrinterSettings.ModelConfiguration.Kds,
                PrinterSettings.ModelConfiguration.TeyaSdk,
                null -> Unit
            }
        }

        // modelName sits on the outer object, not in settings; a null configuration or a null
        // modelType gives an empty string.
        addString("modelName", configuration?.modelType?.modelName ?: "")

        settings.apply {
            // connectionTypeName is an extension on JsonObject and runs here with settings as its
            // receiver, so the address key lands inside settings next to connectionType.
            addString("connectionType", connectionTypeName(printerSettings))

            // Only the kitchen display is excluded, so a null configuration still gets these three flags.
            if (printerSettings.modelConfiguration != PrinterSettings.ModelConfiguration.Kds) {
                addBoolean("printReceipts", printerSettings.printReceipts)
                addBoolean("printAutomatically", printerSettings.printAutomatically)
                addBoolean("printSingleItemPerTicket", printerSettings.printSingleItemPerOrder)
            }

            // Unlike the three flags above, these two are written for every configuration, Kds
            // included.
            addBoolean("printKitchenReceipts", printerSettings.printKitchenReceipts)
            addBoolean("groupIdenticalKitchenOrderItems", printerSettings.orderItemGroupingEnabled)
        }
        addElement("settings", settings)

        // Kitchen category ids are written as a JSON array of longs under kitchenGroups.
        addElement("kitchenGroups", printerSettings.kitchenCategories.toLongJsonArray())
        // Always true, whatever the input settings hold.
        addBoolean("edited", true)
    }

    // Writes the connection address into this object and returns the connection type name.
    private fun JsonObject.connectionTypeName(settings: PrinterSettings): String {
        val params = settings.connectionParams
        // The when is an expression over every ConnectionInterface value; only Ethernet, Bluetooth
        // and USB also write an address, each under its own key, while Sunmi, Pax and the internal
        // SDK return just a name.
        return when (params.connectionInterface) {
            PrinterSettings.ConnectionInterface.ETHERNET -> {
                addString("connectionIPAddress", params.address)
                "Ethernet"
            }
            PrinterSettings.ConnectionInterface.BLUETOOTH -> {
                addString("connectionBTAddress", params.address)
                "Bluetooth"
            }
            PrinterSettings.ConnectionInterface.USB -> {
                // Hyphens in the stored address become dots, so an address of 1-2-3 is written as
                // 1.2.3.
                addString("connectionUSBAddress", params.address.replace('-', '.'))
                "USB"
            }
            PrinterSettings.ConnectionInterface.SUNMI -> "Sunmi"
            PrinterSettings.ConnectionInterface.PAX -> "Pax"
            // The internal SDK interface is reported with the name Teya.
            PrinterSettings.ConnectionInterface.INTERNAL_SDK -> "Teya"
        }
    }

    private fun JsonObject.addReceiptPresetSettings(preset: PrinterSettings.ModelConfiguration.ModeReceipt) {
        // Throws if the model type's driver is not a ReceiptPreset driver.
        val driver = preset.modelType.driver as PrinterSettings.Driver.ReceiptPreset
        // Only the Fixed mode has a branch here; it uses the paper width's default print width,
        // and the DPI falls back to DPI203 when the driver sets none.
        when (preset.mode) {
            PrinterSettings.ModelConfiguration.ModeReceipt.Mode.Fixed -> addGraphicsPrintSettings(
                paperWidth = preset.paperWidth,
                printWidth = preset.paperWidth.defaultPrintWidth,
                dpiSettings = driver.dpiSettings
                    ?: PrinterSettings.Driver.Receipt.PrintDpi.DPI203
            )
        }
    }

    private fun JsonObject.addReceiptPaxSettings(pax: PrinterSettings.ModelConfiguration.Pax) {
        // The driver must be a ReceiptPax driver, or the cast throws.
        val driver = pax.modelType.driver as PrinterSettings.Driver.ReceiptPax
        // Print width is always the paper width's default; the DPI comes from the driver, or
        // DPI203 when the driver has none.
        addDefaultGraphicsPrintSettings(
            paperWidth = pax.paperWidth,
            printWidth = pax.paperWidth.defaultPrintWidth,
            dpiSettings = driver.dpiSettings
                ?: PrinterSettings.Driver.Receipt.PrintDpi.DPI203
        )
    }

    private fun JsonObject.addModelSettings(model: PrinterSettings.ModelConfiguration.CustomReceipt) {
        // Encoding mode yields Text keys (columns and code page) and Dpi mode yields Graphics keys
        // (dots and DPI); both use the model's own printWidth rather than the paper width's
        // default.
        when (val modelType = model.mode) {
            is PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding -> addTextPrintSettings(
                paperWidth = model.paperWidth,
                printWidth = model.printWidth,
                encoding = modelType.encoding
            )
            is PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Dpi -> addGraphicsPrintSettings(
                paperWidth = model.paperWidth,
                printWidth = model.printWidth,
                dpiSettings = modelType.dpi
            )
        }
        // params is read by string key; a missing key or a value of another type casts to null,
        // and that null is what goes to the add helper.
        with(model.params) {
            addBooleanObject("supportStatusCommand", get("supportStatusCommand") as? Boolean)
            addBooleanObject("supportLeftMarginCommand", get("supportLeftMarginCommand") as? Boolean)
            addBooleanObject("lowPower", get("lowPower") as? Boolean)
            // Byte arrays are turned into strings by the domain encode function, imported as
            // toCommandString; the params keys bytesInitialization, bytesCutter and bytesDrawer
            // map to commandHeader, commandCutter and commandDrawer.
            addString("commandHeader", (get("bytesInitialization") as? ByteArray)?.toCommandString())
            addString("commandCutter", (get("bytesCutter") as? ByteArray)?.toCommandString())
            addString("commandDrawer", (get("bytesDrawer") as? ByteArray)?.toCommandString())
        }
    }

    private fun JsonObject.addReceiptSunmiSettings(sunmi: PrinterSettings.ModelConfiguration.Sunmi) {
        // Same cast rule as the Pax writer, here for a ReceiptSunmi driver, with the same DPI203
        // fallback.
        val driver = sunmi.modelType.driver as PrinterSettings.Driver.ReceiptSunmi
        addDefaultGraphicsPrintSettings(
            paperWidth = sunmi.paperWidth,
            printWidth = sunmi.paperWidth.defaultPrintWidth,
            dpiSettings = driver.dpiSettings
                ?: PrinterSettings.Driver.Receipt.PrintDpi.DPI203
        )
    }

    private fun JsonObject.addReceiptInternalSettings(internal: PrinterSettings.ModelConfiguration.Teya) {
        // No driver is read for Teya; the DPI is fixed at DPI203 and the print width is the paper
        // width's default.
        addDefaultGraphicsPrintSettings(
            paperWidth = internal.paperWidth,
            printWidth = internal.paperWidth.defaultPrintWidth,
            dpiSettings = PrinterSettings.Driver.Receipt.PrintDpi.DPI203
        )
    }

    private fun JsonObject.addTextPrintSettings(
        paperWidth: PrinterSettings.Driver.Receipt.PaperWidth,
        printWidth: PrinterSettings.Driver.Receipt.PrintWidth,
        encoding: PrinterSettings.Driver.Receipt.PrintEncoding
    ) {
        addString("printMode", "Text")
        addInt("paperWidth", paperWidth.mmWidth)
        // The column count comes from the print width's metric for this paper width, so one
        // PrintWidth can give different counts on different papers.
        addInt("printColumns", printWidth.getMetric(paperWidth).charsPerLine)
        // The encoding is written as its code page string.
        addString("printEncoding", encoding.codePage)
    }

    private fun JsonObject.addGraphicsPrintSettings(
        paperWidth: PrinterSettings.Driver.Receipt.PaperWidth,
        printWidth: PrinterSettings.Driver.Receipt.PrintWidth,
        dpiSettings: PrinterSettings.Driver.Receipt.PrintDpi
    ) {
        addString("printMode", "Graphics")
        addInt("paperWidth", paperWidth.mmWidth)
        // Graphics mode writes dots per line instead of columns, from the same metric lookup as
        // the text writer.
        addInt("printWidth", printWidth.getMetric(paperWidth).dotsPerLine)
        addInt("printDPI", dpiSettings.dpi)
    }

    private fun JsonObject.addDefaultGraphicsPrintSettings(
        paperWidth: PrinterSettings.Driver.Receipt.PaperWidth,
        printWidth: PrinterSettings.Driver.Receipt.PrintWidth,
        dpiSettings: PrinterSettings.Driver.Receipt.PrintDpi
    ) {
        // Writes the same four keys from the same inputs as addGraphicsPrintSettings; Pax, Sunmi
        // and Teya configurations come here, while preset and Dpi custom ones go there.
        addString("printMode", "Graphics")
        addInt("paperWidth", paperWidth.mmWidth)
        addInt("printWidth", printWidth.getMetric(paperWidth).dotsPerLine)
        addInt("printDPI", dpiSettings.dpi)
    }
}
