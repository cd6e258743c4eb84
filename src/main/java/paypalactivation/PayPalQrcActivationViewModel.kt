package paypalactivation

import activation.ActivationState
import activation.WalletActivationViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.feature.qrc.QrcService

class PayPalQrcActivationViewModel : WalletActivationViewModel(QrcService.Wallet.PayPal, PayPalQrcActivationHelpers.create()) {

    fun state(): LiveData<ActivationState> = state

    fun activate() = startActivation()

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PayPalQrcActivationViewModel() as T
    }
}
