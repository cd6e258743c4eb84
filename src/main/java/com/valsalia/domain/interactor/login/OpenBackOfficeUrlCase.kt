/*
 * Loads the active merchant, asks the back-office remote for a login token for it, and passes the
 * url from that response to the system services' removeSetting call, all inside one Completable on
 * the use case's dispatcher.
 */
package com.valsalia.domain.interactor.login

import remote.BackOfficeRemote
import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.service.ISystemServices
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class OpenBackOfficeUrlCase (
        private val backOfficeRemote: BackOfficeRemote,
        private val merchantRepository: MerchantRepository,
        private val systemServices: ISystemServices,
        threadExecutor: TaskExecutor,
        postExecutionThread: PermissionSource) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {


    override fun buildUseCaseObservable(param: Unit): Completable {
        // rxCompletable runs the suspending block only when subscribed; the Completable completes
        // once removeSetting returns, and an exception from any of the three calls becomes its
        // error.
        return rxCompletable(dispatcher) {
            val merchant = merchantRepository.getActive()
            val backOfficeUrl = backOfficeRemote.getLoginToken(merchant, "")
            systemServices.removeSetting(backOfficeUrl.url)
        }
    }

}
