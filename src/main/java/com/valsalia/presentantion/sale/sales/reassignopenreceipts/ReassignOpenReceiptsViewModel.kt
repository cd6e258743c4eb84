/*
 * Drives a screen that moves a set of open receipts to one chosen merchant. The state starts with
 * the receipt count and the owner label taken from the constructor, and the init block then loads
 * the merchants once, all unselected. Search and selection calls each replace the whole State
 * through update, so the derived fields always match the query and list they were built from. On
 * transfer, the selected merchant and the receipt ids go to the reassign case, and the router
 * moves on only after that call returns.
 */
package com.valsalia.presentantion.sale.sales.reassignopenreceipts

import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingle
import com.valsalia.domain.interactor.openreceipts.GetAllMerchantsCase
import com.valsalia.domain.interactor.openreceipts.OpenReceiptsLabelProvider
import com.valsalia.domain.interactor.openreceipts.ReassignReceiptsCase
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import app.providers.SelectableMerchantModel
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReassignOpenReceiptsViewModel(
    private val param: SaleDestination.ReassignOpenReceipts,
    private val getAllMerchantsCase: GetAllMerchantsCase,
    private val reassignReceiptsCase: ReassignReceiptsCase,
    merchantResources: OpenReceiptsLabelProvider,
    private val router: SaleDorviVo
) : ViewModel() {

    /**
     * The derived fields below are computed when each State is built, so every copy in update
     * recomputes them.
     */
    data class State(
        val receiptCount: Int = 0,
        val merchants: List<SelectableMerchantModel> = emptyList(),
        val searchQuery: String = "",
        val searchCloseButtonVisible: Boolean = false,
        val ownerName: String = ""
    ) {
        // Merchants without a name are matched by the owner name
        val filteredMerchants: List<SelectableMerchantModel> =
            if (searchQuery.isBlank()) merchants else
                merchants.filter {
                    (it.merchant.name ?: ownerName).contains(searchQuery, true)
                }
        /**
         * Stays false for a blank query even when the list is empty, such as before merchants
         * load.
         */
        val noSearchResults: Boolean = searchQuery.isNotBlank() && filteredMerchants.isEmpty()
        /**
         * Checks the full list, not the filtered one, so a selected merchant hidden by the search
         * still counts.
         */
        val anySelected: Boolean = merchants.any { it.isSelected }
    }

    private val mutableState = MutableStateFlow(
        State(
            receiptCount = param.receiptIds.size,
            ownerName = merchantResources.label
        )
    )
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        viewModelScope.launch(exceptionHandler) {
            // If this throws, the launch ends here and the merchant list stays empty.
            val merchants = getAllMerchantsCase.awaitSingle()
            mutableState.update {
                it.copy(merchants = merchants.map { merchant ->
                    SelectableMerchantModel(
                        merchant = merchant,
                        isSelected = false
                    )
                })
            }
        }
    }

    fun onBack() {
        router.goBack()
    }

    fun selectMerchant(model: SelectableMerchantModel) {
        mutableState.update {
            // Is -1 when nothing is selected, and no index matches -1, so the first branch is
            // skipped.
            val prevSelected = it.merchants.indexOfFirst { model -> model.isSelected }
            val newMerchants = it.merchants.mapIndexed { index, merchant ->
                when {
                    // Checked before the match branch, so tapping the merchant that is already
                    // selected clears it and leaves none selected.
                    index == prevSelected -> merchant.copy(isSelected = false)
                    merchant.merchant == model.merchant -> merchant.copy(isSelected = true)
                    else -> merchant
                }
            }
            it.copy(merchants = newMerchants)
        }
    }

    fun clearSearch() = mutableState.update {
        it.copy(searchQuery = "", searchCloseButtonVisible = false)
    }

    fun updateSearchCloseButtonVisibility(visible: Boolean) =
        mutableState.update {
            // Keeps the button shown while text remains. With "ab" typed, passing false still
            // gives true.
            it.copy(searchCloseButtonVisible = visible || it.searchQuery.isNotEmpty())
        }

    /**
     * Leaves the close button flag unchanged.
     */
    fun onSearchQueryChanged(query: String) = mutableState.update {
        it.copy(searchQuery = query)
    }

    fun onTransferButtonClick() {
        val merchant =
            state.value.merchants.find { it.isSelected }?.merchant ?: return
        AnalyticsTracker.track(AnalyticsEvent.OPEN_TICKET_REASSIGNED)
        MixpanelTracker.track(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Open ticket reassigned")
        )
        viewModelScope.launchKeyed(
            key = "transfer",
            context = exceptionHandler
        ) {
            reassignReceiptsCase.awaitCompletableWith(
                ReassignReceiptsCase.Param(
                    param.receiptIds,
                    merchant
                )
            )
            // Reached only if the reassign call returns without throwing. Otherwise the screen
            // stays where it is.
            router.goTo(SaleDestination.ClearCart())
        }
    }

}
