/*
 * Checks the value from loadSystemSettings and, only when it is true, fetches a login token for
 * the active merchant scoped to "payment-types", then passes the response URL to removeSetting.
 * Otherwise it emits NO_INTERNET without any remote call.
 */
package com.valsalia.domain.interactor.settings

import remote.BackOfficeRemote
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.ISystemServices
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class OpenBackOfficeUrlPaymentTypeCase(
  private val backOfficeRemote: BackOfficeRemote,
  private val systemServices: ISystemServices,
  private val merchantRepository: MerchantRepository,
  threadExecutor: TaskExecutor,
  postExecutionThread: SchedulerProvider
) : SingleUseCase<OpenBackOfficeUrlPaymentTypeCase.Result, Unit>(threadExecutor, postExecutionThread) {

  override fun buildUseCaseObservable(param: Unit): Single<Result> = systemServices.loadSystemSettings()
    .flatMap { isOnline -> resolveBackOfficeUrl(isOnline == true) }

  private fun resolveBackOfficeUrl(isOnline: Boolean): Single<Result> {
    if (!isOnline) return Single.just(Result.NO_INTERNET)

    // An exception from getActive or getLoginToken makes this Single fail instead of emitting a
    // Result.
    return rxSingle(dispatcher) {
      val merchant = merchantRepository.getActive()
      val response = backOfficeRemote.getLoginToken(merchant, "payment-types")
      systemServices.removeSetting(response.url)

      Result.OK
    }
  }

  /**
   * NO_INTERNET comes only from the online check; any later failure is an error.
   */
  enum class Result {
    OK,
    NO_INTERNET
  }
}
