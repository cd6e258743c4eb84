package activation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torlatro.sdk.feature.qrc.QrcService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activates a wallet through the QRC service once the requirements are met, then shows the
 * wallet's pages; without the service, or when the call fails, the activation fails.
 */
abstract class WalletActivationViewModel(
    private val wallet: QrcService.Wallet,
    private val helper: ActivationHelper,
    private val service: () -> QrcService? = QrcService::find,
    private val io: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val stateData = MutableLiveData<ActivationState>(ActivationState.Initial)

    val state: LiveData<ActivationState>
        get() = stateData

    protected fun startActivation() {
        if (stateData.value == ActivationState.Activating || stateData.value is ActivationState.Activated) return
        stateData.value = ActivationState.Activating
        viewModelScope.launch {
            stateData.value = try {
                val qrc = service() ?: throw IllegalStateException("No QRC service")
                withContext(io) { qrc.activate(wallet) }
                ActivationState.Activated(helper.content())
            } catch (e: Exception) {
                ActivationState.Failed(e.message)
            }
        }
    }
}
