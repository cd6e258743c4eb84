/*
 * Tells whether the owner's e-mail still needs processing and recomputes this whenever the
 * merchant or the credentials change. The two flows are combined into pairs, and mapLatest checks
 * owner status, e-mail confirmation and the credentials in turn. distinctUntilChanged then drops
 * repeated outcomes before the Flow is exposed as an Rx Observable.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.rx2.asObservable

class ObserveOwnerEmailParamsCase(
    private val merchantRepository: MerchantRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : ObservableUseCase<ObserveOwnerEmailParamsCase.Outcome, Unit>(threadExecutor, postExecutionThread) {

    sealed class Outcome {
        object Ignored : Outcome()
        /**
         * As a data class it compares by value, so distinctUntilChanged suppresses a repeat with
         * the same e-mail and ticket key.
         */
        data class NeedProcessing(val email: String, val ticketKey: String) : Outcome()
    }

    override fun buildUseCaseObservable(param: Unit): Observable<Outcome> = buildObservable(param)

    fun buildObservable(param: Unit): Observable<Outcome> {
        // combine emits only after both flows have produced a value, then on every later value
        // from either flow. If a new pair arrives while mapLatest is still working on the previous
        // one, that earlier block is cancelled.
        return combine(
            merchantRepository.observeMerchant(),
            ownerCredentialsRepository.observeCredentials()
        ) { merchant, credentials ->
            merchant to credentials
        }
            .mapLatest { (merchant, credentials) ->
                if (!merchant.owner) {
                    return@mapLatest Outcome.Ignored
                }

                // Loaded only for the owner, whose e-mail it is.
                val ownerEmail = ownerProfileRepository.loadOwnerEmail()

                if (ownerEmail.isEmailConfirmed){
                    return@mapLatest Outcome.Ignored
                }
                // Missing credentials give Ignored. After this line credentials is smart-cast to
                // non-null, which the next check relies on.
                val ticketKey = credentials?.ticketKey ?: return@mapLatest Outcome.Ignored
                if (!credentials.needEmailProcessing){
                    return@mapLatest Outcome.Ignored
                }

                // Reached only for an owner whose e-mail is unconfirmed, whose credentials are
                // present and whose credentials have needEmailProcessing set.
                return@mapLatest Outcome.NeedProcessing(
                    email = ownerEmail.ownerEmail,
                    ticketKey = ticketKey
                )
            }
            .distinctUntilChanged()
            .asObservable()
    }
}
