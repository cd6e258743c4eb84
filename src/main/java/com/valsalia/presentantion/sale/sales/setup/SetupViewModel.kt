/*
 * Runs the setup screen's edit-mode use cases on the injected scope, each under its own fixed key
 * with exceptionHandler. Enabling only awaits the enable use case. Completing disables edit mode,
 * stores an ITEMS filter in the shared value holder, and then routes to clearing the cart.
 */
package com.valsalia.presentantion.sale.sales.setup

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.items.DisableTabEditModeCase
import com.valsalia.domain.interactor.items.EnableTabEditModeCase
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModel
import app.events.ValueHolder
import kotlinx.coroutines.CoroutineScope

internal class SetupViewModel(
    private val enableTabEditModeCase: EnableTabEditModeCase,
    private val disableTabEditModeCase: DisableTabEditModeCase,
    private val router: SaleDorviVo,
    private val scope: CoroutineScope,
    private val appliedFilterDependencyProvider: ValueHolder
) : ViewModel() {

    fun enableEditMode() {
        scope.launchKeyed("enableTabEditMode", exceptionHandler) {
            enableTabEditModeCase.awaitCompletableWith(Unit)
        }
    }

    fun onContinueClicked() {
        // The fragment's isEnabled calls this entry point, which does exactly what the complete
        // button does.
        completeSetup()
    }

    fun completeSetup() {
        scope.launchKeyed("onComplete", exceptionHandler) {
            // This step is awaited first, so if disabling throws, the filter is not stored and no
            // navigation happens.
            disableTabEditModeCase.awaitCompletableWith(Unit)
            // The filter is stored before routing, so it is already in the holder when the
            // destination change is issued.
            appliedFilterDependencyProvider.value = AddSaleItemViewModel.Dependencies(
                AddSaleItemViewModel.Filter.ITEMS
            )
            router.goTo(SaleDestination.ClearCart())
        }
    }

}
