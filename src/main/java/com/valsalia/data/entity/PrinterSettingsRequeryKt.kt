package com.valsalia.data.entity

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.decode
import com.valsalia.domain.encode
import device.joinIds
import device.toIdSequence
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

internal fun PrinterSettingsRequeryEntity.fillFromDomain(printerSettings: PrinterSettings, isModified: Boolean) {
    setId(printerSettings.id)
    serverId = printerSettings.serverId
    name = printerSettings.name
    // A null configuration is stored as {"modelType":"none"}, which parseModelConfiguration turns
    // back into null.
    modelConfigurationJson = fmtModelConfiguration(printerSettings.modelConfiguration).toString()
    connectionParams = printerSettings.connectionParams.toString()
    isPrintReceipts = printerSettings.printReceipts
    isPrintKitchenReceipts = printerSettings.printKitchenReceipts
    isPrintAutomatically = printerSettings.printAutomatically
    kitchenCategoriesIds = printerSettings.kitchenCategories.joinIds()
    isPrintSingleItemPerOrder = printerSettings.printSingleItemPerOrder
    this.isModified = isModified
    isOrderItemGroupingEnabled = printerSettings.orderItemGroupingEnabled
}

/**
 * Always writes "modelType", as the enum name or "none" for null, because parseModelConfiguration
 * reads it with getString, which throws when the key is missing; only Sunmi, Teya and receipt
 * models add "modeOptions".
 */
private fun fmtModelConfiguration(modelConfiguration: PrinterSettings.ModelConfiguration?): JSONObject {
    val result = JSONObject()
    val modelType = modelConfiguration?.modelType?.name ?: "none"
    result.put("modelType", modelType)
    when (modelConfiguration) {
        is PrinterSettings.ModelConfiguration.Sunmi -> {
            val options = JSONObject()
            options.put("paperWidth", modelConfiguration.paperWidth)
            result.put("modeOptions", options)
        }
        is PrinterSettings.ModelConfiguration.Teya -> {
            val options = JSONObject()
            options.put("paperWidth", modelConfiguration.paperWidth)
            result.put("modeOptions", options)
        }
        is PrinterSettings.ModelConfiguration.ReceiptModel -> {
            fmtReceiptModel(result, modelConfiguration)
        }
        // These cases carry no options, so their JSON holds only "modelType";
        // parseModelConfiguration rebuilds them without reading "modeOptions".
        PrinterSettings.ModelConfiguration.Kds,
        PrinterSettings.ModelConfiguration.TeyaSdk,
        null -> {
            // do nothing
        }
    }
    return result
}

/**
 * Writes a new "modeOptions" object into result: ModeReceipt stores only "mode", while
 * CustomReceipt also stores params, widths, and either an encoding or a dpi chosen by its mode.
 */
private fun fmtReceiptModel(result: JSONObject, modelConfiguration: PrinterSettings.ModelConfiguration.ReceiptModel) {
    val modeOptions = JSONObject()
    when (modelConfiguration) {
        is PrinterSettings.ModelConfiguration.ModeReceipt -> {
            val mode = modelConfiguration.mode
            val modeName = mode.value.name
            modeOptions.put("mode", modeName)
            // Fixed adds no options beyond "mode".
            when (mode) {
                PrinterSettings.ModelConfiguration.ModeReceipt.Mode.Fixed -> {
                    // do nothing
                }
            }
        }
        is PrinterSettings.ModelConfiguration.CustomReceipt -> {
            convertParamsOfCustomPrinter(modeOptions, modelConfiguration)
            // Widths are stored as enum names so that parseReceiptCustom can restore them with
            // valueOf.
            modeOptions.put("printWidth", modelConfiguration.printWidth.name)
            modeOptions.put("paperWidth", modelConfiguration.paperWidth.name)
            val mode = modelConfiguration.mode
            // parsePrintMode reads this name back through Driver.Receipt.Mode.valueOf, and the
            // mode decides which of the two keys below it expects.
            modeOptions.put("mode", mode.value.name)
            when (mode) {
                is PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding -> {
                    modeOptions.put("printEncoding", mode.encoding.name)
                }
                is PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Dpi -> {
                    modeOptions.put("printDpi", mode.dpi.name)
                }
            }
        }
    }
    result.put("modeOptions", modeOptions)
}

/**
 * Writes each param as {"name","value"} under "customParams"; byte arrays are encoded to strings
 * and booleans are kept, matching the String and Boolean branches of parseReceiptCustom. Any other
 * value type throws through error and stops the whole fill.
 */
private fun convertParamsOfCustomPrinter(
    json: JSONObject,
    modelConfiguration: PrinterSettings.ModelConfiguration.CustomReceipt
) {
    val params = JSONArray()
    for ((key, inputVal) in modelConfiguration.params) {
        val property = JSONObject()
        property.put("name", key)
        val normalValue = when (inputVal) {
            is ByteArray -> {
                // parseReceiptCustom turns this string back into bytes with decode.
                inputVal.encode()
            }
            is Boolean -> {
                inputVal
            }
            else -> {
                error("property of $key contains invalid value $inputVal")
            }
        }
        property.put("value", normalValue)
        params.put(property)
    }
    json.put("customParams", params)
}

/**
 * Inverse of fmtModelConfiguration: "none" gives null, and an unknown name makes valueOf throw
 * IllegalArgumentException. Most types map to a fixed object or a new default instance without
 * reading "modeOptions".
 */
private fun parseModelConfiguration(jsonConfig: JSONObject): PrinterSettings.ModelConfiguration? {
    val modelTypeRaw = jsonConfig.getString("modelType")
    if (modelTypeRaw == "none") {
        return null
    }
    return when (PrinterSettings.ModelConfiguration.ModelType.valueOf(modelTypeRaw)) {
        PrinterSettings.ModelConfiguration.ModelType.STAR_TSP654IIBl -> PrinterSettings.ModelConfiguration.StarTsp654IIBl
        PrinterSettings.ModelConfiguration.ModelType.STAR_TSP143IIILAN -> PrinterSettings.ModelConfiguration.StarTsp143IIILan
        PrinterSettings.ModelConfiguration.ModelType.STAR_MPOP -> PrinterSettings.ModelConfiguration.StarMpop
        PrinterSettings.ModelConfiguration.ModelType.STAR_MC_PRINT3 -> PrinterSettings.ModelConfiguration.StarMcPrint3
        PrinterSettings.ModelConfiguration.ModelType.EPSON_TM_T20II -> PrinterSettings.ModelConfiguration.EpsonTmT20II()
        PrinterSettings.ModelConfiguration.ModelType.EPSON_TM_T88V -> PrinterSettings.ModelConfiguration.EpsonTmT88V()
        PrinterSettings.ModelConfiguration.ModelType.EPSON_TM_M30 -> PrinterSettings.ModelConfiguration.EpsonTmM30()
        PrinterSettings.ModelConfiguration.ModelType.POSIFLEX_6900 -> PrinterSettings.ModelConfiguration.Posiflex6900()
        PrinterSettings.ModelConfiguration.ModelType.XPRINTER_XP_Q800 -> PrinterSettings.ModelConfiguration.XprinterXpQ800()
        PrinterSettings.ModelConfiguration.ModelType.GP_58130IIC -> PrinterSettings.ModelConfiguration.Gp58130IIC()
        PrinterSettings.ModelConfiguration.ModelType.GP_U80300I -> PrinterSettings.ModelConfiguration.GpU80300I()
        PrinterSettings.ModelConfiguration.ModelType.GP_L80250I -> PrinterSettings.ModelConfiguration.GpL80250I()
        PrinterSettings.ModelConfiguration.ModelType.SUNMI -> {
            // Sunmi requires "modeOptions", since getJSONObject throws when it is absent, but a
            // missing "paperWidth" falls back to MM80.
            val options = jsonConfig.getJSONObject("modeOptions")
            val hasPaperWidth = options.has("paperWidth")
            val paperWidth = if (hasPaperWidth) {
                PrinterSettings.Driver.Receipt.PaperWidth.valueOf(options.getString("paperWidth"))
            } else {
                PrinterSettings.Driver.Receipt.PaperWidth.MM80
            }
            PrinterSettings.ModelConfiguration.Sunmi(paperWidth)
        }
        PrinterSettings.ModelConfiguration.ModelType.PAX -> PrinterSettings.ModelConfiguration.Pax()
        PrinterSettings.ModelConfiguration.ModelType.RECEIPT_CUSTOM -> parseReceiptCustom(jsonConfig)
        PrinterSettings.ModelConfiguration.ModelType.KDS -> PrinterSettings.ModelConfiguration.Kds
        PrinterSettings.ModelConfiguration.ModelType.TeyaSdk -> PrinterSettings.ModelConfiguration.TeyaSdk
        PrinterSettings.ModelConfiguration.ModelType.Teya -> {
            // Teya accepts both a missing "modeOptions" and a missing "paperWidth"; for example,
            // {"modelType":"Teya"} gives Teya(MM58).
            val options = jsonConfig.optJSONObject("modeOptions")
            val paperWidth = options
                ?.takeIf { it.has("paperWidth") }
                ?.getString("paperWidth")
                ?.let(PrinterSettings.Driver.Receipt.PaperWidth::valueOf)
                ?: PrinterSettings.Driver.Receipt.PaperWidth.MM58
            PrinterSettings.ModelConfiguration.Teya(paperWidth)
        }
    }
}

/**
 * Requires "modeOptions" with "customParams", "printWidth", "paperWidth" and "mode"; each of these
 * getters throws JSONException when its key is missing.
 */
private fun parseReceiptCustom(jsonConfig: JSONObject): PrinterSettings.ModelConfiguration {
    val options = jsonConfig.getJSONObject("modeOptions")
    val customParams = options.getJSONArray("customParams")
    val params = mutableMapOf<String, Serializable>()
    for (i in 0 until customParams.length()) {
        val param = customParams.getJSONObject(i)
        val name = param.getString("name")
        // A JSON string here can only come from encode, so it is decoded back into bytes; indexing
        // with param["value"] throws when "value" is absent.
        val value: Serializable = when (val rawValue = param["value"]) {
            is String -> {
                rawValue.decode(ByteArray(0))
            }
            is Boolean -> {
                rawValue
            }
            else -> {
                error("property of $name contains invalid value $rawValue")
            }
        }
        // With duplicate names the later entry overwrites the earlier one.
        params[name] = value
    }
    val printWidth = PrinterSettings.Driver.Receipt.PrintWidth.valueOf(options.getString("printWidth"))
    val paperWidth = PrinterSettings.Driver.Receipt.PaperWidth.valueOf(options.getString("paperWidth"))
    val printMode = parsePrintMode(options)
    return PrinterSettings.ModelConfiguration.CustomReceipt(params, printWidth, paperWidth, printMode)
}

/**
 * Only the key for the chosen mode is required: ALPHA_NUMERIC reads "printEncoding" and GRAPHICS
 * reads "printDpi".
 */
private fun parsePrintMode(jsonMode: JSONObject): PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode {
    return when (PrinterSettings.Driver.Receipt.Mode.valueOf(jsonMode.getString("mode"))) {
        PrinterSettings.Driver.Receipt.Mode.ALPHA_NUMERIC -> {
            PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Encoding(
                PrinterSettings.Driver.Receipt.PrintEncoding.valueOf(jsonMode.getString("printEncoding"))
            )
        }
        PrinterSettings.Driver.Receipt.Mode.GRAPHICS -> {
            PrinterSettings.ModelConfiguration.CustomReceipt.PrintMode.Dpi(
                PrinterSettings.Driver.Receipt.PrintDpi.valueOf(jsonMode.getString("printDpi"))
            )
        }
    }
}

/**
 * Adds to the given set as a side effect, so one set passed across several rows gathers the server
 * ids of every modified row.
 */
internal fun PrinterSettingsRequery.toDomain(setModifiedPrinterSettingses: MutableSet<Long>): PrinterSettings {
    // Rows with serverId 0 are left out; for example, serverId 0 with isModified true adds
    // nothing.
    if (serverId != 0L && isModified) {
        setModifiedPrinterSettingses += serverId
    }

    // Malformed stored text makes the JSONObject constructor throw JSONException.
    val jsonConfig = JSONObject(modelConfigurationJson)
    return PrinterSettings(
        id = id,
        serverId = serverId,
        name = name,
        modelConfiguration = parseModelConfiguration(jsonConfig),
        connectionParams = PrinterSettings.ConnectionParams.parse(connectionParams),
        printReceipts = isPrintReceipts,
        printKitchenReceipts = isPrintKitchenReceipts,
        printAutomatically = isPrintAutomatically,
        kitchenCategories = kitchenCategoriesIds.toIdSequence().toSet(),
        printSingleItemPerOrder = isPrintSingleItemPerOrder,
        orderItemGroupingEnabled = isOrderItemGroupingEnabled
    )
}
