package payment

import amount.Amount
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.feature.qrc.QrcService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payment.failure.FailureReason
import java.util.UUID

/**
 * Refund of a paid QR-code checkout. Once the requirements are met the amount is asked for (when
 * the caller gave none) and then confirmed; the refund then runs through the QRC service.
 */
class PayPalQrcRefundViewModel(
    private val checkoutId: UUID,
    private val amount: Amount,
    private val paymentReferenceId: String,
    private val refundReferenceId: String,
    private val service: () -> QrcService? = QrcService::find,
    private val io: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    sealed class State {
        object Initial : State()
        object Input : State()
        data class Confirm(val amount: Long) : State()
        object Processing : State()
        data class Completed(val value: QrcService.Refund) : State()
        object Cancelled : State()
        data class Failed(val value: FailureReason) : State()
    }

    private val stateData = MutableLiveData<State>(State.Initial)

    val state: LiveData<State>
        get() = stateData

    fun onRequirementsGranted() {
        if (stateData.value != State.Initial) return
        stateData.value = when (amount) {
            Amount.Empty -> State.Input
            is Amount.Value -> State.Confirm(amount.value)
        }
    }

    fun onRequirementsDenied() {
        stateData.value = State.Cancelled
    }

    /** The amount entered, in minor units; nothing above zero is asked again. */
    fun enterAmount(value: Long) {
        if (stateData.value == State.Input && value > 0) stateData.value = State.Confirm(value)
    }

    fun confirm() {
        val confirmed = stateData.value as? State.Confirm ?: return
        stateData.value = State.Processing
        viewModelScope.launch {
            stateData.value = try {
                val qrc = service() ?: throw IllegalStateException("No QRC service")
                State.Completed(
                    withContext(io) { qrc.refund(checkoutId, confirmed.amount, paymentReferenceId, refundReferenceId) }
                )
            } catch (e: Exception) {
                State.Failed(FailureReason.UnknownReason.instance)
            }
        }
    }

    fun cancel() {
        if (stateData.value != State.Processing) stateData.value = State.Cancelled
    }

    /** The context is the screen's; the refund needs nothing from it. */
    class Factory(
        @Suppress("UNUSED_PARAMETER") application: Context,
        private val checkoutId: UUID,
        private val amount: Amount,
        private val paymentReferenceId: String,
        private val refundReferenceId: String,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PayPalQrcRefundViewModel(checkoutId, amount, paymentReferenceId, refundReferenceId) as T
    }
}
