/*
 * Checks connectivity, then fetches a back-office login token for the active merchant and marks
 * the POS items hint as disabled for it. The value emitted by loadSystemSettings gates everything:
 * only a true value runs the coroutine block. That block loads the merchant, requests the token,
 * saves the updated merchant, passes the returned URL to removeSetting and then emits OK.
 */
package com.valsalia.domain.interactor.tradeitems

import remote.BackOfficeRemote
import com.valsalia.domain.Merchant
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.ISystemServices
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class OpenBackOfficeUrlTradeItemsCase(
        private val backOfficeRemote: BackOfficeRemote,
        private val systemServices: ISystemServices,
        private val merchantRepository: MerchantRepository,
        threadExecutor: TaskExecutor,
        postExecutionThread: SchedulerProvider
) : SingleUseCase<OpenBackOfficeUrlTradeItemsCase.Result, Unit>(threadExecutor, postExecutionThread) {


    override fun buildUseCaseObservable(param: Unit): Single<Result> =
            systemServices.loadSystemSettings().flatMap { isOnline ->
                if (isOnline != true) {
                    // A false or null value short-circuits here, so no merchant lookup or remote
                    // call happens.
                    Single.just(Result.NO_INTERNET)
                } else {
                    // rxSingle turns the suspending calls into the returned Single and runs them
                    // on dispatcher.
                    rxSingle(dispatcher) {
                        val merchant = merchantRepository.getActive()
                        val response = backOfficeRemote.getLoginToken(merchant, "items-list")

                        // Disable the POS items hint for this merchant
                        val updatedMerchant = merchant.copy(
                                disabledHints = merchant.disabledHints + Merchant.DisabledHint.POS_ITEMS
                        )
                        // Reached only after getLoginToken returns; if it throws, the Single
                        // errors and neither the merchant nor the setting is changed.
                        merchantRepository.save(updatedMerchant)
                        systemServices.removeSetting(response.url)

                        Result.OK
                    }
                }
            }


    /**
     * Errors from the repository or the remote reach the caller as Single errors, not as a Result
     * value.
     */
    enum class Result {
        OK, NO_INTERNET
    }

}
