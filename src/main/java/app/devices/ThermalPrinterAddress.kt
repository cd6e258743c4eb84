package app.devices

import com.valsalia.domain.PrinterSettings

/**
 * A discovered printer or display: its name shown to the user, and the address the printer is
 * connected by ("BT:AA:BB:…", "TCP:192.168.0.10").
 */
typealias ThermalPrinterAddress = Pair<String, String>

/** The connection a found address names: "TCP:" a network printer or display by its IP, "BT:" a Bluetooth one by its MAC. */
fun ThermalPrinterAddress.connectionParams() = PrinterSettings.ConnectionParams(
    if (second.startsWith("TCP:")) PrinterSettings.ConnectionInterface.ETHERNET else PrinterSettings.ConnectionInterface.BLUETOOTH,
    second.substringAfter(':'))
