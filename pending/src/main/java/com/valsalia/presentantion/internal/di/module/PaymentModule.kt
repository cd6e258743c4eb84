/*
 * Builds the callbacks that PaymentFeature uses to leave the payment screen, wiring them to the
 * three routers passed in. A payment result either moves the sale flow to its cart-clearing
 * destination or closes it. The other three callbacks each open the Settings2 screen and act only
 * when that screen reports a selection, resetting the sale flow first.
 */
package com.valsalia.presentantion.internal.di.module

import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.flow2.goTo
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.sale.payment.PaymentFeature
import com.valsalia.presentantion.settings.view.MenuRouter
import com.valsalia.presentantion.settings.view.SettingsScreen

class PaymentModule {

    fun providePaymentFeature(
        menuRouter: MainDorviVo,
        saleDorviVo: SaleDorviVo,
        settingsMenuRouter: MenuRouter
    ) = PaymentFeature.Dependencies(
        showPaymentResult = { success ->
            if (success) {
                // On success the sale flow stays open and goes on to clear the cart; on failure it
                // is closed instead.
                saleDorviVo.goTo(SaleDestination.ClearCart())
            } else {
                saleDorviVo.close()
            }
        },
        openPaymentSettings = {
            menuRouter.goTo(FlowScreen.Settings2) { settingSelected ->
                if (settingSelected) {
                    // The reset runs before the settings router navigates; if nothing is selected,
                    // the sale flow keeps its state.
                    saleDorviVo.reset()
                    settingsMenuRouter.goTo(SettingsScreen.PaymentSettings)
                }
            }
        },
        openSettingsMenu = {
            menuRouter.goTo(FlowScreen.Settings2) { settingSelected ->
                if (settingSelected) {
                    saleDorviVo.reset()
                    settingsMenuRouter.goTo(SettingsScreen.SettingsMenu)
                }
            }
        },
        openSaleFlow = {
            menuRouter.goTo(FlowScreen.Settings2) { settingSelected ->
                if (settingSelected) {
                    // Unlike the two callbacks above, a selection here only resets the sale flow
                    // and opens no settings screen.
                    saleDorviVo.reset()
                }
            }
        }
    )
}
