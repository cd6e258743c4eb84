package com.valsalia.domain.interactor.openreceipts

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle

/**
 * Whether the store names its open tickets from the predefined list (the owner profile setting);
 * no profile yet counts as free names.
 */
class GetIsUsePredefinedTicketsCase(
    private val predefinedTicketsRepository: OwnerProfileRepository,
    foregroundScheduler: TaskExecutor,
    backgroundScheduler: SchedulerProvider
) : SingleUseCase<Boolean, Unit>(foregroundScheduler, backgroundScheduler) {

    override fun buildUseCaseObservable(params: Unit): Single<Boolean> = rxSingle(dispatcher) {
        predefinedTicketsRepository.observeOwnerProfile().first()?.usePredefinedTickets ?: false
    }
}
