/*
 * Sealed set of keys for the settings flows, with MenuListScreen as the first key of
 * MenuSettingsRouter. Most keys override toString to print their name without the Screen suffix.
 * ConnectPrintersScreen also names the permission it needs through
 * DorviVo.SinglePermissionProvider.
 */
package app.flow.settings

import android.os.Parcelable
import com.valsalia.domain.MerchantRole
import com.valsalia.presentantion.flow2.FlowCallback
import com.valsalia.presentantion.flow2.DorviVo
import com.valsalia.presentantion.settings.SettingsDestination
import com.valsalia.presentantion.settings.loyversepayment.ValsaliaTerminalUi
import kotlinx.parcelize.Parcelize

sealed class SettingsScreen {

    /**
     * EditAccountScreen, EditReceiptScreen and ConnectPrintersScreen are plain classes, so two
     * separately built instances are not equal.
     */
    class EditAccountScreen: SettingsScreen(), FlowCallback
    data object MenuListScreen : SettingsScreen() {
        override fun toString(): String = "MenuList"
    }
    data object LanguageSelectionDialogScreen : SettingsScreen(), FlowCallback {
        override fun toString(): String = "LanguageSelectionDialog"
    }
    data object HomeScreenItemLayoutScreen : SettingsScreen(), FlowCallback {
        override fun toString(): String = "HomeScreenItemLayout"
    }
    /**
     * Example: EditTaxSettingsScreen(true) prints EditTaxSettings(isSaudiArabia=true), and two
     * keys with the same flag are equal.
     */
    data class EditTaxSettingsScreen(val isSaudiArabia: Boolean) : SettingsScreen() {
        override fun toString(): String = "EditTaxSettings(isSaudiArabia=$isSaudiArabia)"
    }
    data object ReassignProductsToTaxScreen : SettingsScreen(), FlowCallback {
        override fun toString(): String = "ReassignProductsToTax"
    }
    data class ShowWebPageScreen(
        val page: SettingsDestination
    ) : SettingsScreen() {
        override fun toString(): String = "ShowWebPage(page=$page)"
    }

    class EditReceiptScreen : SettingsScreen(), FlowCallback

    @Parcelize
    class ShowTextScreen(val text: String?) : SettingsScreen(), Parcelable
    class ConnectPrintersScreen : SettingsScreen(), FlowCallback, DorviVo.SinglePermissionProvider {
        override val permission: MerchantRole.Permission
            get() = MerchantRole.Permission.ACCESS_CONNECT_PRINTERS
    }
    /**
     * Internal, so only this module can build it. The terminalUi may be null.
     */
    internal data class EditValsaliaTerminalScreen(
        val terminalUi: ValsaliaTerminalUi?
    ) : SettingsScreen() {
        override fun toString(): String = "EditValsaliaTerminal(terminalUi=$terminalUi)"
    }

    data object TapToPayOnboardingScreen : SettingsScreen() {
        override fun toString(): String = "TapToPayOnboarding"
    }
    data object EditCustomerDisplayScreen : SettingsScreen() {
        override fun toString(): String = "EditCustomerDisplay"
    }
}
