/*
 * Loads the PosLink printer settings once a view is bound and pushes the printer name and
 * availability into it. Saving the enabled flag goes through a second use case, and that call is
 * the one that navigates back. Failures from either use case are only logged through ErrorLogger
 * and are never shown in the view.
 */
package com.valsalia.presentantion.settings.presenter

import ah.SettingsRouter
import bs.ErrorLogger
import com.valsalia.presentantion.shared.paymentsystem.view.impl.PosLinkPrinterSettingsView
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.paymentsystems.poslink.GetPosLinkPrinterSettingsCase
import com.valsalia.domain.interactor.paymentsystems.poslink.SavePosLinkPrinterSettingsCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import lg.BasePresenter

class PosLinkPrinterSettingsPresenter @Inject constructor(
    private val router: SettingsRouter,
    private val savePosLinkPrinterSettingsCase: SavePosLinkPrinterSettingsCase,
    private val getPosLinkPrinterSettingsCase: GetPosLinkPrinterSettingsCase
) : BasePresenter<PosLinkPrinterSettingsView>() {

    override fun onBindView() {
        scope.launch {
            // runCatching turns an exception from the get case into a failed Result, so onFailure
            // logs it rather than letting it escape the launched coroutine.
            runCatching {
                getPosLinkPrinterSettingsCase.execute()
            }
                .onSuccess {
                    // The safe calls skip both updates if no view is attached when the result
                    // arrives.
                    view?.setPrinterName(it.printerName)
                    view?.setPrinterAvailable(it.isAvailable)
                }
                .onFailure { ErrorLogger.e(it) }
        }

    }

    override fun onUnbindView() {

    }

    fun goBack() {
        router.back()
    }

    fun savePrinterEnabled(enabled: Boolean) {
        // Going back is tied to onComplete, while onError only logs the error.
        savePosLinkPrinterSettingsCase.execute(
            params = enabled,
            onError = { ErrorLogger.e(it) },
            onComplete = { router.back() }
        )
    }
}
