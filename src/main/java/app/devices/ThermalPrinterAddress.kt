package app.devices

/**
 * A discovered printer or display: its name shown to the user, and the address the printer is
 * connected by ("BT:AA:BB:…", "TCP:192.168.0.10").
 */
typealias ThermalPrinterAddress = Pair<String, String>
