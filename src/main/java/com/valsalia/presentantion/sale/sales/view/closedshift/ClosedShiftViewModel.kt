package com.valsalia.presentantion.sale.sales.view.closedshift

import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleRouter

class ClosedShiftViewModel(private val router: SaleRouter, private val openCashDrawersCase: ResetPrinterPoolCase) : ViewModel() {

    fun onOpenButtonClick() {
        // Both steps run in order in one coroutine, so navigation only happens after the printer
        // pool reset returns; if the case throws, navigate is never reached.
        viewModelScope.launchKeyed("openShift", exceptionHandler) {
            openCashDrawersCase(Unit)
            router.goTo(SaleDestination.CloseSale())
        }
    }
}
