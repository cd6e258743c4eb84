/*
 * Two printer settings keys, plain and advanced. SettingsDorviVo starts at
 * EditPrinterSettingsScreen, and each key's toString drops the Screen suffix.
 */
package app.flow.settings

sealed class PrinterSettingsScreen {
    data object EditPrinterSettingsScreen : PrinterSettingsScreen() {
        override fun toString(): String = "EditPrinterSettings"
    }
    data object EditPrinterSettingsAdvancedScreen : PrinterSettingsScreen() {
        override fun toString(): String = "EditPrinterSettingsAdvanced"
    }
}
