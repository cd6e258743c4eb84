/*
 * Builds the text and input rules used by the printer settings screens: an input filter that only
 * lets the text grow into a valid IPv4 address, and display labels for connection interfaces,
 * printer model types and tax types. Model labels go through withConnections, which asks
 * PrinterSettingsState for the model's supported interfaces and, for a receipt driver with exactly
 * one, appends that interface's label. Labels come from string resources or fixed model names, so
 * each call needs a Context.
 */
package com.valsalia.presentantion.settings

import android.content.Context
import android.text.InputFilter
import app.resources.R
import com.valsalia.domain.PrinterSettings.ConnectionInterface
import com.valsalia.domain.PrinterSettings.Driver
import com.valsalia.domain.PrinterSettings.ModelConfiguration.ModelType
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.settings.PrinterSettingsState

/**
 * Prefix of an IPv4 address: up to four dot-separated groups of one to three digits.
 * The input filter below also rejects any octet above 255.
 */
private val ipPattern = """^\d{1,3}(\.(\d{1,3}(\.(\d{1,3}(\.(\d{1,3})?)?)?)?)?)?""".toRegex()

private val ipIntputFilter: InputFilter = InputFilter { source, sourceStart, sourceEnd, dest, destStart, destEnd ->
    if (sourceEnd > sourceStart) {
        val beforeInput = dest.toString().take(destStart)
        val input: CharSequence = source.subSequence(sourceStart, sourceEnd)
        val afterInput = dest.toString().substring(destEnd)
        val ip = beforeInput + input + afterInput
        if (!ip.matches(ipPattern)) {
            return@InputFilter "" // pattern doesn't match
        }
        // An empty group, such as after a trailing dot, is skipped by isNotEmpty before toInt
        // runs.
        ip.split("\\.".toRegex()).forEach { numStr ->
            if (numStr.isNotEmpty() && numStr.toInt() > 255) {
                return@InputFilter "" // octet > 255
            }
        }
    }
    null // accept the change as typed
}

/**
 * Every caller gets the same filter instance, which keeps no state between calls.
 */
internal fun getIpIntputFilter(): InputFilter = ipIntputFilter

private val ConnectionInterface.labelRes: Int
    get() = when (this) {
        ConnectionInterface.ETHERNET -> R.string.settings_network
        ConnectionInterface.BLUETOOTH -> R.string.settings_bluetooth
        ConnectionInterface.USB -> R.string.settings_usb
        // These interfaces have no label resource, so asking for their label throws
        // IllegalStateException.
        ConnectionInterface.SUNMI,
        ConnectionInterface.PAX,
        ConnectionInterface.INTERNAL_SDK -> error("Illegal connection interface ${this.name}")
    }

internal fun ConnectionInterface.label(context: Context): String = context.getString(labelRes)

/**
 * A null model type means no model was chosen and shows the "any" label.
 */
internal fun ModelType?.label(context: Context): String =
    if (this == null) {
        context.resources.getString(R.string.any)
    } else {
        when (this) {
            ModelType.STAR_TSP654IIBl -> withConnections("Star TSP654IIBl", context, this)
            ModelType.STAR_TSP143IIILAN -> withConnections("Star TSP143IIILAN", context, this)
            ModelType.STAR_MPOP -> withConnections("Star mPOP", context, this)
            ModelType.STAR_MC_PRINT3 -> withConnections("Star mC-Print3", context, this)
            ModelType.EPSON_TM_T20II -> withConnections("Epson TM-T20II", context, this)
            ModelType.EPSON_TM_T88V -> withConnections("Epson TM-T88V", context, this)
            ModelType.EPSON_TM_M30 -> withConnections("Epson TM-m30", context, this)
            // These two models return fixed names with no connection suffix.
            ModelType.SUNMI -> "Sunmi"
            ModelType.PAX -> "PAX A620/A920"
            ModelType.POSIFLEX_6900 -> withConnections("Posiflex 6900", context, this)
            ModelType.XPRINTER_XP_Q800 -> withConnections("XPrinter XP-Q800", context, this)
            ModelType.GP_58130IIC -> withConnections("GP-58130IIC", context, this)
            ModelType.GP_U80300I -> withConnections("GP-U80300I", context, this)
            ModelType.GP_L80250I -> withConnections("GP-L80250I", context, this)
            // Custom, kitchen display and SDK entries use localized resource strings instead of
            // model names.
            ModelType.RECEIPT_CUSTOM -> context.resources.getString(R.string.settings_own_printer)
            ModelType.KDS -> context.resources.getString(R.string.settings_kitchen_display_system)
            ModelType.TeyaSdk -> context.getString(R.string.settings_teya_sdk)
            ModelType.Teya -> context.getString(R.string.settings_teya)
        }
    }

internal fun Tax.Type.label(context: Context): String =
    when (this) {
        Tax.Type.ADDED -> context.getString(R.string.product_tax_added)
        Tax.Type.INCLUDED -> context.getString(R.string.product_tax_included)
    }

/** Appends the connection of a receipt driver that has exactly one, e.g. "Name (Bluetooth)". */
private fun withConnections(name: String, context: Context, type: ModelType): String {
    val driver = type.driver
    val connections = PrinterSettingsState.supportedInterfaces(type)
    // Models with several interfaces, or with a driver that is not Driver.Receipt, keep the plain
    // name. For example, a receipt model whose only interface is BLUETOOTH gets the Bluetooth
    // label in parentheses.
    return if (driver is Driver.Receipt && connections.size == 1) {
        name + " (" + connections.joinToString { it.label(context) } + ")"
    } else {
        name
    }
}
