/*
 * Backs the account screen. From creation it watches the current merchant and leaves the flow when
 * that merchant is not the owner. Its back and delete actions become DorviVo2 navigation calls.
 */
package com.valsalia.presentantion.support.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.sale.MerchantInteractor
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.flow2.navigateTo
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import supportflow.DeleteAccountSource
import supportflow.DorviVo2
import supportflow.SupportRoute
import timber.log.Timber

class SupportAccountGeneralViewModel @Inject constructor(
    private val dorviVo: DorviVo2,
    private val observeCurrentMerchantCase: MerchantInteractor
) : ViewModel() {

    init {
        viewModelScope.launch(viewModelExceptionHandler) {
            observeCurrentMerchantCase.execute(Unit)
                .catch { Timber.e(it) }
                .collectLatest {
                    // collectLatest reacts to each emission, so a merchant whose owner is false at
                    // any point closes the flow; errors upstream are only logged by catch, which
                    // also ends the collection.
                    if (!it.owner) dorviVo.exit()
                }
        }
    }

    fun goBack() {
        dorviVo.back()
    }

    fun openDeleteAccount() {
        // Deleting starts at the password step and records AccountScreen as the source for the
        // later steps.
        dorviVo.navigateTo(SupportRoute.DeletePasswordRequired(DeleteAccountSource.AccountScreen))
    }
}
