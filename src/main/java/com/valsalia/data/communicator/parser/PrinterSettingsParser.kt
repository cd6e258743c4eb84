/*
 * Converts a backend printer JSON record into a PrinterSettings domain object.
 * parsePrinterSettings reads the top-level identity fields and "kitchenGroups", then works from
 * the nested "settings" object. resolveModel picks a model configuration from the "modelName"
 * prefix; unknown names go to parseModelConfiguration, which chooses a print mode and passes it to
 * createModelConfiguration for a custom receipt printer. createConnection turns "connectionType"
 * into connection parameters. The object holds no state, so calls are independent and may come in
 * any order.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.parseBytes
import app.json.getBooleanOrNull
import app.json.getStringOrEmpty
import app.json.getStringOrNull
import java.util.UUID

object PrinterSettingsParser {
    fun parsePrinterSettings(json: JsonObject): PrinterSettings {
        val settingsJson = json.get("settings").asJsonObject
        // The UUID takes the name's hash as its high 64 bits and printerId as its low 64 bits, so
        // the same name and printerId always give the same id string, and renaming a printer
        // changes it; printerId 5, for instance, ends the string in "000000000005".
        val id = UUID(json["name"].asString.hashCode().toLong(), json["printerId"].asLong).toString()
        val backendId = json["printerId"].asLong
        val name = json["name"].asString

        // Reads "modelName" from the top level but model-specific values such as "paperWidth" from
        // the settings object, so both objects are passed on.
        val modelConfiguration = resolveModel(json, settingsJson)

        // Any value that is not an exact, case-sensitive match in createConnection ends up as an
        // Ethernet connection.
        val connection = createConnection(
            settingsJson.get("connectionType").getStringOrEmpty(), settingsJson
        )

        // These flags may be missing; they stay nullable here and become false when
        // PrinterSettings is built below.
        val printReceipts = settingsJson.get("printReceipts").getBooleanOrNull()
        val printKitchenReceipts = settingsJson.get("printKitchenReceipts").getBooleanOrNull()
        val printAutomatically = settingsJson.get("printAutomatically").getBooleanOrNull()

        // "kitchenGroups" must be present and be an array of numbers; duplicate ids collapse into
        // one entry in the set.
        val kitchenGroupIds = json["kitchenGroups"].asJsonArray.map { value ->
            value.asLong
        }.toSet()

        val printSingleItemPerTicket = settingsJson.get("printSingleItemPerTicket").getBooleanOrNull()
        val groupIdenticalKitchenOrderItems = settingsJson.get("groupIdenticalKitchenOrderItems").getBooleanOrNull()
        return PrinterSettings(
            id,
            backendId,
            name,
            modelConfiguration,
            connection,
            printReceipts ?: false,
            printKitchenReceipts ?: false,
            printAutomatically ?: false,
            kitchenGroupIds,
            printSingleItemPerTicket ?: false,
            groupIdenticalKitchenOrderItems ?: false
        )
    }

    /**
     * Branches are tested top to bottom and the first case-insensitive prefix match wins, so a
     * longer model name placed after a shorter name that prefixes it would never be chosen.
     * "modelName" must be present, or the reads throw.
     */
    private fun resolveModel(json: JsonObject, settingsJson: JsonObject): PrinterSettings.ModelConfiguration? =
        when {
            // Because startsWith is used, a backend name with extra text after the known model
            // name, in any letter case, still selects that model.
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.STAR_TSP654IIBl.modelName, true) ->
                PrinterSettings.ModelConfiguration.StarTsp654IIBl
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.STAR_TSP143IIILAN.modelName, true) ->
                PrinterSettings.ModelConfiguration.StarTsp143IIILan
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.STAR_MPOP.modelName, true) ->
                PrinterSettings.ModelConfiguration.StarMpop
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.STAR_MC_PRINT3.modelName, true) ->
                PrinterSettings.ModelConfiguration.StarMcPrint3
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.EPSON_TM_T20II.modelName, true) ->
                PrinterSettings.ModelConfiguration.EpsonTmT20II()
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.EPSON_TM_T88V.modelName, true) ->
                PrinterSettings.ModelConfiguration.EpsonTmT88V()
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.EPSON_TM_M30.modelName, true) ->
                PrinterSettings.ModelConfiguration.EpsonTmM30()
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.POSIFLEX_6900.modelName, true) ->
                PrinterSettings.ModelConfiguration.Posiflex6900()
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.XPRINTER_XP_Q800.modelName, true) ->
                PrinterSettings.ModelConfiguration.XprinterXpQ800()
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.GP_58130IIC.modelName, true) ->
                PrinterSettings.ModelConfiguration.Gp58130IIC()
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.GP_U80300I.modelName, true) ->
                PrinterSettings.ModelConfiguration.GpU80300I()
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.GP_L80250I.modelName, true) ->
                PrinterSettings.ModelConfiguration.GpL80250I()
            // Sunmi and Teya (below) are the only matched models that also read "paperWidth"; it
            // must be present as an int in the settings object.
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.SUNMI.modelName, true) ->
                PrinterSettings.ModelConfiguration.Sunmi(
                    PrinterSettings.Driver.Receipt.PaperWidth.fromValue(
                        settingsJson.get("paperWidth").asInt
                    )
                )
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.PAX.modelName, true) ->
                PrinterSettings.ModelConfiguration.Pax()
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.KDS.modelName, true) ->
                PrinterSettings.ModelConfiguration.Kds
            json["modelName"].asString.startsWith(PrinterSettings.ModelConfiguration.ModelType.Teya.modelName, true) ->
                PrinterSettings.ModelConfiguration.Teya(
                    PrinterSettings.Driver.Receipt.PaperWidth.fromValue(
                        settingsJson.get("paperWidth").asInt
                    )
                )
            // Only an exactly empty modelName yields no model configuration; a blank or unknown
            // name falls through to the custom receipt parse, which needs the custom print fields.
            json["modelName"].asString == "" -> null
            else -> {
                parseModelConfiguration(settingsJson)
            }
        }

    /**
     * "Text", matched exactly and case-sensitively, selects encoding mode from "printEncoding";
     * any other printMode value selects DPI mode and requires an int "printDPI".
     */
    private fun parseModelConfiguration(settingsJson: JsonObject): PrinterSettings.ModelConfiguration {
        val printMode = if (settingsJson["printMode"].asString == "Text")
            PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding(
                PrinterSettings.Driver.Receipt.PrintEncoding.parse(
                    settingsJson["printEncoding"].asString
                )
            )
        else
            PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Dpi(
                PrinterSettings.Driver.Receipt.PrintDpi.fromValue(settingsJson["printDPI"].asInt)
            )

        return createModelConfiguration(printMode, settingsJson)
    }

    private fun createModelConfiguration(printMode: PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode, settingsJson: JsonObject): PrinterSettings.ModelConfiguration.CustomReceipt {
        // The print mode decides which width field is read: encoding mode reads "printColumns" and
        // DPI mode reads "printWidth". Both factories return a pair that destructures in the order
        // paper width, then print width.
        val (paperWidth, printWidth) =
            if (printMode is PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding) {
                PrinterSettings.Driver.Receipt.PrintWidth.fromColumns(settingsJson["printColumns"].asInt)
            } else {
                PrinterSettings.Driver.Receipt.PrintWidth.fromWidth(settingsJson["printWidth"].asInt)
            }
        // Only settings present in the JSON add a key, so an absent flag or command leaves its key
        // out of the map. Values are either Boolean or ByteArray.
        val byteOverrides = buildMap<String, java.io.Serializable> {
            settingsJson.get("supportStatusCommand").getBooleanOrNull()?.let {
                put("supportStatusCommand", it)
            }
            settingsJson.get("supportLeftMarginCommand").getBooleanOrNull()?.let {
                put("supportLeftMarginCommand", it)
            }
            settingsJson.get("lowPower").getBooleanOrNull()?.let {
                put("lowPower", it)
            }
            // The header command is stored under "bytesInitialization", while its default comes
            // from the "bytesHeader" entry of ByteDefaults. The `as ByteArray` cast throws if that
            // entry is missing or of another type; the same holds for the cutter and drawer
            // commands below.
            settingsJson.get("commandHeader").getStringOrNull()?.let {
                put(
                    "bytesInitialization",
                    it.parseBytes(PrinterSettings.ModelConfiguration.ByteDefaults.bytes()["bytesHeader"] as ByteArray)
                )
            }
            settingsJson.get("commandCutter").getStringOrNull()?.let {
                put(
                    "bytesCutter",
                    it.parseBytes(PrinterSettings.ModelConfiguration.ByteDefaults.bytes()["bytesCutter"] as ByteArray)
                )
            }
            settingsJson.get("commandDrawer").getStringOrNull()?.let {
                put(
                    "bytesDrawer",
                    it.parseBytes(PrinterSettings.ModelConfiguration.ByteDefaults.bytes()["bytesDrawer"] as ByteArray)
                )
            }
        }

        // The constructor takes printWidth before paperWidth, the reverse of the destructuring
        // order above.
        return PrinterSettings.ModelConfiguration.CustomReceipt(
            byteOverrides, printWidth, paperWidth, printMode
        )
    }

    /**
     * Matching is exact and case-sensitive. A USB address has its dots replaced by dashes, so
     * "1.2.3" becomes "1-2-3". Sunmi, Teya and Pax use factory parameters and read no address from
     * the settings. Every other value uses "connectionIPAddress" over Ethernet.
     */
    private fun createConnection(
        connectionType: String,
        settingsJson: JsonObject,
    ): PrinterSettings.ConnectionParams =
        when (connectionType) {
            "USB" -> PrinterSettings.ConnectionParams(
                PrinterSettings.ConnectionInterface.USB,
                settingsJson.get("connectionUSBAddress")
                    .getStringOrEmpty().replace('.', '-')
            )
            "Bluetooth" -> PrinterSettings.ConnectionParams(
                PrinterSettings.ConnectionInterface.BLUETOOTH,
                settingsJson.get("connectionBTAddress").getStringOrEmpty()
            )
            "Sunmi" -> PrinterSettings.ConnectionParams.sunmi()
            "Teya" -> PrinterSettings.ConnectionParams.teya()
            "Pax" -> PrinterSettings.ConnectionParams.pax()
            else -> PrinterSettings.ConnectionParams(
                PrinterSettings.ConnectionInterface.ETHERNET,
                settingsJson.get("connectionIPAddress").getStringOrEmpty()
            )
        }
}
