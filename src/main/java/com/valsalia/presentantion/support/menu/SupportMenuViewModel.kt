/*
 * Holds the support menu state and turns option requests into navigation through DorviVo2. On
 * creation it collects the current merchant from MerchantInteractor. It copies the merchant's
 * owner flag into the state that the fragment observes.
 */
package com.valsalia.presentantion.support.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.sale.MerchantInteractor
import com.valsalia.presentantion.FlowState
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.flow2.navigate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import supportflow.FirstOptionKey
import supportflow.DorviVo2
import supportflow.ScreenEvent
import supportflow.ThirdOptionKey

class SupportMenuViewModel @javax.inject.Inject constructor(
    private val dorviVo: DorviVo2,
    private val observeCurrentMerchantCase: MerchantInteractor,
) : ViewModel() {

    /**
     * toShowMenuOptionAccount stays false until the merchant flow first emits.
     */
    private val mutableState = MutableStateFlow(
        SupportMenuViewModel.SupportMenuState()
    )

    val state: StateFlow<SupportMenuState> = mutableState.asStateFlow()

    private fun navigateTo(screenKey: FlowState) {
        // The empty onResult callback means any navigation result is ignored.
        dorviVo.navigate(screenKey, onResult = {})
    }

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            // An upstream error is logged through Timber and ends the flow, so the state keeps its
            // last value.
            observeCurrentMerchantCase.execute(Unit)
                .catch { Timber.e(it) }
                .collectLatest { merchant ->
                    mutableState.update { it.copy(toShowMenuOptionAccount = merchant.owner) }
                }
        }
    }

    /**
     * The home flow leads to the same destination as the first option.
     */
    fun openHomeFlow() {
        openFirstOption()
    }

    fun openThirdOption() {
        navigateTo(ThirdOptionKey)
    }

    fun openFirstOption() {
        navigateTo(FirstOptionKey)
    }

    fun openSecondOption() {
        navigateTo(ScreenEvent)
    }

    data class SupportMenuState(
        val toShowMenuOptionAccount: Boolean = false
    )
}
