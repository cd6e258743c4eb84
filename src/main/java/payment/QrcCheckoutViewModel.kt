package payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.feature.qrc.QrcService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payment.failure.FailureReason
import java.io.IOException
import java.util.UUID

/**
 * A QR-code payment through the QRC service: opens a checkout for the request, shows its QR code
 * and asks the service for its status every [pollIntervalMs] until it is paid, cancelled or failed.
 * A status call that fails on the network is asked again at the next poll.
 */
abstract class QrcCheckoutViewModel(
    private val wallet: QrcService.Wallet,
    private val paymentId: UUID,
    private val request: PaymentRequest,
    private val reference: String?,
    private val merchantId: String?,
    private val service: () -> QrcService? = QrcService::find,
    private val io: CoroutineDispatcher = Dispatchers.IO,
    private val pollIntervalMs: Long = 2_000L,
) : ViewModel() {

    private val stateData = MutableLiveData<PaymentState>(PaymentState.Initial)
    private var job: Job? = null
    private var checkoutId: UUID? = null

    val state: LiveData<PaymentState>
        get() = stateData

    /** Starts the payment, or starts it again after a failure. */
    fun retry() {
        job?.cancel()
        job = viewModelScope.launch { run() }
    }

    /** Stops following the checkout and cancels it with the service. */
    fun cancel() {
        job?.cancel()
        val open = checkoutId
        checkoutId = null
        if (open != null) {
            viewModelScope.launch(NonCancellable) {
                withContext(io) { runCatching { service()?.cancelCheckout(open) } }
            }
        }
        stateData.value = PaymentState.Failed(FailureReason.Cancelled)
    }

    private suspend fun run() {
        val qrc = service()
        if (qrc == null) {
            stateData.value = PaymentState.Failed(FailureReason.NotLoggedIn())
            return
        }
        stateData.value = PaymentState.Loading
        val checkout = try {
            withContext(io) { qrc.createCheckout(wallet, paymentId, request.amount, request.currency, reference, merchantId) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            stateData.value = PaymentState.Failed(FailureReason.UnknownReason.instance)
            return
        }
        checkoutId = checkout.checkoutId
        stateData.value = PaymentState.AwaitingPayment(checkout.qrCode, request.amount, request.currency)
        while (true) {
            delay(pollIntervalMs)
            val status = try {
                withContext(io) { qrc.checkoutStatus(checkout.checkoutId) }
            } catch (e: IOException) {
                continue
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                QrcService.CheckoutStatus.Failed(e.message.orEmpty())
            }
            when (status) {
                QrcService.CheckoutStatus.Pending -> continue
                is QrcService.CheckoutStatus.Paid -> stateData.value = PaymentState.Completed(status.payment)
                QrcService.CheckoutStatus.Cancelled -> stateData.value = PaymentState.Failed(FailureReason.Cancelled)
                is QrcService.CheckoutStatus.Failed -> stateData.value = PaymentState.Failed(FailureReason.UnknownReason.instance)
            }
            checkoutId = null
            return
        }
    }
}
