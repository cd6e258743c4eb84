/*
 * Wires the payment screen's four callbacks to navigation between the sale, main menu and settings
 * routers. Three of the callbacks open Settings from the main menu and act only when that screen
 * reports true. In that case they close the sale router and then may push a settings sub-screen.
 */
package com.valsalia.presentantion.internal.di.module

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.flow2.navigate
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.payment.PaymentFeature
import com.valsalia.presentantion.settings.view.SettingsDorviVo
import com.valsalia.presentantion.settings.view.SettingsScreen

class PaymentFlowModule {

    fun createPaymentFeature(menuRouter: MainDorviVo,
			     saleDorviVo: SaleRouter,
			     settingsMenuRouter: SettingsDorviVo): PaymentFeature.Dependencies {
	return PaymentFeature.Dependencies(
	  onFinish = { routeSaleAfterPayment(saleDorviVo, it as Boolean) },
	  saBoardingRequired = { routeSettingsDefault(menuRouter, saleDorviVo, settingsMenuRouter) },
	  openValsaliaPaymentSettings = { routeSettingsFlow(menuRouter, saleDorviVo, settingsMenuRouter) },
	  openSettings = { routePaymentFinished(menuRouter, saleDorviVo) }
	)
    }

    private fun routeSaleAfterPayment(saleRouter: SaleRouter, isCashDrawersEnabled: Boolean) {
	// True clears the cart and stays in the sale flow; false closes the sale router.
	if (isCashDrawersEnabled) {
	    saleRouter.navigate(SaleDestination.ClearCart())
	} else {
	    saleRouter.close()
	}
    }

    private fun routeSettingsDefault(menuRouter: MainDorviVo,
				     saleRouter: SaleRouter,
				     settingsMenuRouter: SettingsDorviVo) {
	// On a true result the sale flow is closed first, then settings moves to SaudiEInvoicing;
	// false leaves both routers as they are.
	menuRouter.navigate(FlowScreen.Settings, onResult = {
		if (it) {
		    saleRouter.close()
		    settingsMenuRouter.navigate(SettingsScreen.SaudiEInvoicing)
		}
	})
    }

    private fun routeSettingsFlow(menuRouter: MainDorviVo,
				  saleRouter: SaleRouter,
				  settingsMenuRouter: SettingsDorviVo) {
	// Same sequence as routeSettingsDefault, but it opens ValsaliaPayment instead.
	menuRouter.navigate(FlowScreen.Settings, onResult = {
		if (it) {
		    saleRouter.close()
		    settingsMenuRouter.navigate(SettingsScreen.ValsaliaPayment)
		}
	})
    }

    private fun routePaymentFinished(menuRouter: MainDorviVo,
				     saleRouter: SaleRouter) {
	// Unlike the other two settings routes, this one only closes the sale flow and opens no
	// sub-screen.
	menuRouter.navigate(FlowScreen.Settings, onResult = {
		if (it) {
		    saleRouter.close()
		}
	})
    }
}
