/*
 * Holds the refundable quantity of one item for a refund screen and passes the user's changes to
 * the refund use cases. Initialization loads the item name and quantity into a nullable state
 * flow, and observers only ever see it once it is non-null. Increment, decrement and set each
 * launch a calculation chained after the previous one, and its result replaces the quantity. Save
 * writes the current quantity and then navigates back.
 */
package com.valsalia.presentantion.belrorio.refund

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.refund.CalculateRefundableQuantityCase
import com.valsalia.domain.interactor.refund.GetRefundItemQuantityCase
import com.valsalia.domain.interactor.refund.UpdateRefundItemQuantityCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.AbstractCoroutineContextElement

class RefundQuantityViewModel(
    private val itemId: Long,
    private val router: RefundTipsRouter,
    private val getRefundItemQuantityCase: GetRefundItemQuantityCase,
    private val calculateRefundableQuantityCase: CalculateRefundableQuantityCase,
    private val updateRefundItemQuantityCase: UpdateRefundItemQuantityCase
) : ViewModel() {

    /**
     * The timestamp is refreshed on every recalculation, so two states with the same quantity
     * still differ and the state flow emits again.
     */
    data class ItemState(
        val itemName: String,
        val quantity: Long,
        val timestamp: Long = SystemClock.elapsedRealtime(),
    )

    /**
     * Stays null until the initial load finishes; observeState filters out that null.
     */
    private val _state = MutableStateFlow<ItemState?>(null)

    private var updateJob: Job? = null

    init {
        // A failed load is reported and also closes the screen, while updates and saves only
        // report errors.
        viewModelScope.launch(ExceptionHandler(model = this)) {
            val (itemName, refundable) = getRefundItemQuantityCase(itemId)
            _state.value = ItemState(itemName, refundable)
        }
    }

    fun observeState(): Flow<ItemState> {
        return _state.asStateFlow().filterNotNull()
    }

    fun goBack() {
        router.goBack()
    }

    fun decrement() = updateQuantity(CalculateRefundableQuantityCase.Param.Action.MINUS)

    fun increment() = updateQuantity(CalculateRefundableQuantityCase.Param.Action.PLUS)

    fun setQuantity(quantity: Long) = updateQuantity(CalculateRefundableQuantityCase.Param.Action.SET, quantity)

    private fun updateQuantity(
        action: CalculateRefundableQuantityCase.Param.Action,
        valueForSetAction: Long? = null
    ) {
        // Input that arrives before the item has loaded is dropped.
        if (_state.value == null) return
        // Waiting for the pending calculation keeps a slower, older result from overwriting a newer
        // one, and each change starts from the latest quantity.
        val previousJob = updateJob
        updateJob = viewModelScope.launch(viewModelExceptionHandler) {
            previousJob?.join()
            val currentState = _state.value ?: return@launch
            // For SET the requested value is passed in requestedQuantityToRefund; for PLUS and
            // MINUS it is null, and the calculation starts from the current quantity.
            val refundable = calculateRefundableQuantityCase(
                CalculateRefundableQuantityCase.Param(
                    itemServerId = itemId,
                    quantityToRefund = currentState.quantity,
                    requestedQuantityToRefund = valueForSetAction,
                    action = action
                )
            )

            // Because this uses copy, the item name is kept.
            _state.update { it?.copy(quantity = refundable, timestamp = SystemClock.elapsedRealtime()) }
        }
    }

    fun save() {
        // The quantity is read once here, before the coroutine starts.
        val currentState = _state.value ?: return
        viewModelScope.launchKeyed("save-item-quantity", viewModelExceptionHandler) {
            updateRefundItemQuantityCase(
                UpdateRefundItemQuantityCase.Param(
                    itemId = itemId,
                    quantity = currentState.quantity
                )
            )
            // This runs only after the update returns; if the update throws, the common handler
            // reports the error and the screen stays open.
            goBack()
        }
    }

    interface Factory {

        fun create(itemId: Long): RefundQuantityViewModel

    }

    // Reports the error through the common handler and leaves the screen.
    class ExceptionHandler(
        private val model: RefundQuantityViewModel
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

        /**
         * The error is reported before navigating away.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.viewModelExceptionHandler.handleException(context, exception)
            model.goBack()
        }

    }

}
