/*
 * Stores the dialog-shown flag through the credentials repository as an Rx Completable.
 * GetIsSystemDateTimeCorrectCase reads this flag to skip its clock check.
 */
package com.valsalia.domain.interactor.datetime

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.CredentialsRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

open class SetIsDateTimeDialogShowedCase(private val ownerCredentialsRepository: CredentialsRepository,
                                    threadExecutor: TaskExecutor,
                                    postExecutionThread: SchedulerProvider)
    : CompletableUseCase<Boolean>(threadExecutor, postExecutionThread) {


    override fun buildUseCaseObservable(args: Boolean): Completable {
        // rxCompletable is cold, so the suspend write runs on the inherited dispatcher only when
        // the Completable is subscribed; without a subscriber nothing is stored.
        return rxCompletable(dispatcher) {
            ownerCredentialsRepository.setDateTimeDialogShowed(args)
        }
    }


}
