package app.injection.refund

import androidx.lifecycle.ViewModel

import com.valsalia.presentantion.belrorio.refund.RefundApiStatusViewModel
import com.valsalia.presentantion.belrorio.refund.RefundMainViewModel
import com.valsalia.presentantion.belrorio.refund.RefundSplitViewModel
import com.valsalia.presentantion.belrorio.refund.RefundTipsViewModel

/**
 * Отдаёт view model экранов возврата как ViewModel.
 * Exposes the refund screens' view models as ViewModel.
 */
class RefundViewModelFactory {

    /**
     * @param m RefundApiStatusViewModel
     * @return ViewModel (upcast)
     */
    fun provideApiStatusViewModel(m: RefundApiStatusViewModel): ViewModel {
        // Hands back the same instance, only widened to ViewModel, as every provide method here
        // does. Nothing is created or copied.
        return m
    }

    /**
     * @param m RefundSplitViewModel
     * @return ViewModel (upcast)
     */
    fun provideSplitViewModel(m: RefundSplitViewModel): ViewModel {
        return m
    }

    /**
     * @param m RefundTipsViewModel
     * @return ViewModel (upcast)
     */
    fun provideTipsViewModel(m: RefundTipsViewModel): ViewModel {
        return m
    }

    /**
     * @param m RefundMainViewModel
     * @return ViewModel (upcast)
     */
    fun provideMainViewModel(m: RefundMainViewModel): ViewModel {
        return m
    }
}
