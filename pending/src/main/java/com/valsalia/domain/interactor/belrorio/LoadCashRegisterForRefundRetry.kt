/*
 * Exposes the cash register load as an RxJava Single, so retry operators can resubscribe and rerun
 * the suspend load.
 */
package com.valsalia.domain.interactor.belrorio

import com.valsalia.domain.repository.CredentialsRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

private fun PerformRefundCase.loadCashRegisterForRefundRetry(): Single<CredentialsRepository.ReceiptTradeNumbers> {
    return rxSingle {
        // The coroutine starts only on subscription; a thrown error becomes the Single's error.
        ownerCredentialsRepository.loadCashRegister()
    }
}
