/*
 * Holds the refund tips being edited. The stored tips are loaded once when the view model is
 * created, and each edit is recalculated into a refundable amount that replaces the state. Saving
 * writes the current amount and then navigates back. The state stays null until loading finishes,
 * so edits and saves made before then are ignored.
 */
package com.valsalia.presentantion.belrorio.refund

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.refund.CalculateRefundableTipsCase
import com.valsalia.domain.interactor.refund.GetRefundTipsCase
import com.valsalia.domain.interactor.refund.UpdateRefundTipsCase
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class RefundTipsViewModel(
    private val router: RefundTipsRouter,
    private val getRefundTipsCase: GetRefundTipsCase,
    private val updateRefundTipsCase: UpdateRefundTipsCase,
    private val calculateRefundableTipsCase: CalculateRefundableTipsCase
) : ViewModel() {

    private val stateFlow = MutableStateFlow<State?>(null)

    private var tipsJob: Job? = null


    init {
        // If loading fails, this handler reports the error and closes the screen.
        viewModelScope.launch(ExceptionHandler(CoroutineExceptionHandler, this)) {
            val state = getRefundTipsCase(Unit)
            stateFlow.value = State(state.tipsToRefund)
        }
    }

    fun observeState() = stateFlow.asStateFlow().filterNotNull()

    fun navigateBack() {
        router.goBack()
    }

    fun saveTips() {
        val state = stateFlow.value ?: return
        viewModelScope.launchKeyed("save-tips", viewModelExceptionHandler) {
            // Navigation waits until the update returns. If the update throws, the error goes to
            // the shared handler and the screen stays open.
            updateRefundTipsCase(UpdateRefundTipsCase.Param(state.amount))
            navigateBack()
        }
    }

    fun changeTips(value: Long) {
        val state = stateFlow.value ?: return
        // Cancelling the previous calculation keeps an older, slower result from overwriting a
        // newer one.
        tipsJob?.cancel()
        tipsJob = viewModelScope.launchKeyed("onTipsChanged", viewModelExceptionHandler) {
            val amount = calculateRefundableTipsCase(
                CalculateRefundableTipsCase.TipsParam(value)
            )
            stateFlow.value = state.copy(amount = amount)
        }
    }


    /**
     * State does not override equals, so the state flow treats every new instance as a change and
     * emits it even when the amount is the same. This makes the fragment rewrite the field after
     * every edit.
     */
    class State(val amount: Long, private val timestamp: Long = SystemClock.elapsedRealtime()) {
        fun copy(amount: Long = this.amount, timestamp: Long = SystemClock.elapsedRealtime()) =
            State(amount, timestamp)
    }

    class ExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: RefundTipsViewModel) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.viewModelExceptionHandler.handleException(context, exception)
            model.navigateBack()
        }
    }

}
