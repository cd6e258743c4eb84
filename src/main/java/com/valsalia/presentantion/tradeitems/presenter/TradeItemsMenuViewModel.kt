/*
 * Drives a trade-items menu screen. On construction it loads trade-items info, and its banner flag
 * becomes the one field of the UI state flow. One-shot events go out through a separate shared
 * flow. Every navigation method goes through goToKey with the same back-stack predicate. Both
 * routes by which opening the back office can report a lost connection become a NoInternet event.
 * Disabling the banner clears the flag only once that use case completes.
 */
package com.valsalia.presentantion.tradeitems.presenter

import androidx.lifecycle.ViewModel
import com.valsalia.domain.interactor.items.DisableBackOfficeTradeItemsBannerCase
import com.valsalia.domain.interactor.tradeitems.GetTradeItemsInfoCase
import com.valsalia.domain.interactor.tradeitems.OpenBackOfficeUrlTradeItemsCase
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.tradeitems.flow.TradeItemsDorviVo
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class TradeItemsMenuViewModel constructor(
    private val dorviVo: TradeItemsDorviVo,
    private val getTradeItemsInfoCase: GetTradeItemsInfoCase,
    private val openBackOfficeUrlTradeItemsCase: OpenBackOfficeUrlTradeItemsCase,
    private val disableBackOfficeTradeItemsBannerCase: DisableBackOfficeTradeItemsBannerCase,
) : ViewModel() {

    /**
     * The banner starts hidden and becomes visible only if the load started in init succeeds with
     * the flag set. An error leaves it false.
     */
    private val uiStateFlow = MutableStateFlow(ItemsMenuUiState())

    data class ItemsMenuUiState(
        val isHelpBannerEnabled: Boolean = false
    )

    val uiState = uiStateFlow.asStateFlow()

    private val eventFlow: MutableSharedFlow<MenuEvent> = createEventFlow()
    val events = eventFlow.asSharedFlow()

    sealed class MenuEvent {
        object NoInternet : MenuEvent()
    }

    /**
     * The load starts as soon as the view model is built, so the UI needs no separate call to
     * trigger it.
     */
    init {
        getTradeItemsInfoCase.execute(
            params = Unit,
            onError = { logError(it) },
            onSuccess = { applyItemsInfo(it) }
        )
    }

    private fun logError(e: Throwable) {
        Timber.e(e)
    }

    private fun applyItemsInfo(it: GetTradeItemsInfoCase.Result) {
        uiStateFlow.update { state ->
            state.copy(
                isHelpBannerEnabled = it.isTradeItemsBannerEnabled
            )
        }
    }

    private fun goToKey(screen: TradeItemsScreen) {
        // Screens other than the items list screen may be dropped from the back stack
        dorviVo.goTo(screen, {
            // RootScreen is the only screen this predicate rejects, so it is never counted among
            // the entries that may be dropped.
            it !is TradeItemsScreen.RootScreen
        })
    }

    fun goToBulkEdit() {
        goToKey(TradeItemsScreen.ModifiersScreen)
    }

    fun goToImport() {
        goToKey(TradeItemsScreen.TradeItemsHome)
    }

    fun goToItemsList() {
        goToKey(TradeItemsScreen.ProductsList)
    }

    fun goToCategories() {
        goToKey(TradeItemsScreen.CategoryList)
    }

    fun onBackOfficeClick() {
        openBackOfficeUrlTradeItemsCase.execute(
            params = Unit,
            onError = { onOpenBackOfficeError(it) },
            onSuccess = { onOpenBackOfficeResult(it) }
        )
    }

    private fun onOpenBackOfficeError(it: Throwable) {
        // An IOException is treated as lost connectivity and surfaced to the UI. Any other failure
        // is only logged.
        if (it is IOException) {
            eventFlow.tryEmit(MenuEvent.NoInternet)
        } else {
            Timber.e(it)
        }
    }

    private fun onOpenBackOfficeResult(it: OpenBackOfficeUrlTradeItemsCase.Result) {
        // A NO_INTERNET result produces the same event as an IOException failure. Every other
        // result emits nothing.
        if (it == OpenBackOfficeUrlTradeItemsCase.Result.NO_INTERNET) {
            eventFlow.tryEmit(MenuEvent.NoInternet)
        }
    }

    fun onDisableBannerClick() {
        disableBackOfficeTradeItemsBannerCase.execute(
            params = Unit,
            onError = { logDisableBannerError(it) },
            onComplete = { hideHelpBanner() }
        )
    }

    private fun logDisableBannerError(it: Throwable) {
        Timber.e(it)
    }

    private fun hideHelpBanner() {
        uiStateFlow.update { state ->
            state.copy(isHelpBannerEnabled = false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the info load started in init when the view model goes away.
        getTradeItemsInfoCase.dispose()
    }

    fun onCreateItemClick() {
        // Creating an item opens the same ProductsList screen as goToItemsList.
        goToItemsList()
    }
}
