/*
 * Drives a screen that edits the value of one discount and applies it to the current sale. On
 * creation it loads the discount by id into a StateFlow holding the title, value, calculation type
 * and button enablement. User input passes through updateValue. onOkButtonClick sends the id and
 * current value to the add-global-discount case, then emits analytics events and goes back through
 * the router.
 */
package com.valsalia.presentantion.sale.sales.discountvalue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsHub
import analytics.MixpanelHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Discount
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.sale.AddGlobalDiscountWithValueCase
import com.valsalia.domain.interactor.tradeitems.GetDiscountCase
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DiscountValueEditViewModel(
    private val discountId: Long,
    private val router: SaleDorviVo,
    private val addGlobalDiscountCase: AddGlobalDiscountWithValueCase,
    private val getDiscountCase: GetDiscountCase,
    private val scope: CoroutineScope
) : ViewModel() {

    private val mutableState = MutableStateFlow(DiscountValueEditState())
    val state: StateFlow<DiscountValueEditState> = mutableState.asStateFlow()

    /**
     * Until this load finishes, the screen shows the default state: an empty title, a value of 0
     * and a disabled button.
     */
    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            val discount = getDiscountCase.invoke(discountId)
            mutableState.update {
                // A stored value of 0 gives a disabled button until the user enters a positive
                // value.
                it.copy(title = discount.name, value = discount.value,
                    discountType = discount.calculationType,
                    isButtonEnabled = discount.value > 0L)

            }
        }
    }

    fun onBackClick() {
        router.goBack()
    }

    fun updateValue(value: Long) {
        // The button is enabled only for values above zero, so 0 and negatives both disable it.
        mutableState.update { it.copy(value = value, isButtonEnabled = value > 0L) }
    }

    fun onOkButtonClick() {
        // This reads the value from state rather than the button flag, and it compares it with
        // zero only.
        if (state.value.value == 0L) {
            // A zero value is not applied; it only disables the button.
            mutableState.update { it.copy(isButtonEnabled = false) }
            return
        }
        // The value is captured at click time, so later updateValue calls do not change what this
        // launch applies.
        val parameterForUseCase = AddGlobalDiscountWithValueCase.Param(discountId, mutableState.value.value)
        // This runs in the injected scope, not viewModelScope. The analytics events and close run
        // only after the case completes; if it throws, the screen stays open.
        scope.launchKeyed("onOkButtonClick", viewModelExceptionHandler) {
            addGlobalDiscountCase.awaitCompletableWith(parameterForUseCase)
            AnalyticsHub.emit(AnalyticsEvent.APPLY_DISCOUNT_TO_SALE)
            MixpanelHub.emit(MixpanelEvent.OTHER_POS_ACTIVITY, mapOf(
                MixpanelEventParam.EVENT_TYPE to "Sales/Apply discount to sale"
            ))
            router.goBack()
        }
    }

    /**
     * The defaults describe the state before the discount is loaded.
     */
    data class DiscountValueEditState(
        val title: String = "",
        val value: Long = 0L,
        val discountType: Discount.CalculationType = Discount.CalculationType.PERCENT,
        val isButtonEnabled: Boolean = false
    )

    interface DiscountValueEditViewModelFactory {
        fun create(discountId: Long): DiscountValueEditViewModel
    }
}
