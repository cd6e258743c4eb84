/*
 * Keys of the settings flow as singleton data objects; SettingsDorviVo starts at Main and openMenu
 * pops back to it.
 */
package com.valsalia.presentantion.settings.view

sealed class SettingsScreen {
    data object Main : SettingsScreen()
    data object Printers : SettingsScreen()
    data object General : SettingsScreen()
    data object PaymentTypes : SettingsScreen()
    data object CustomerDisplays : SettingsScreen()
    data object Taxes : SettingsScreen()
    data object TapToPay : SettingsScreen()
    data object ValsaliaPayment : SettingsScreen()
    data object SaudiEInvoicing : SettingsScreen()
}
