package venmoactivation

import activation.WalletActivationViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlatro.sdk.feature.qrc.QrcService

class ActivationViewModel : WalletActivationViewModel(QrcService.Wallet.Venmo, ActivationControllerFactory.create()) {

    /** The requirements are met: the wallet is activated. */
    fun proceed() = startActivation()

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ActivationViewModel() as T
    }
}
