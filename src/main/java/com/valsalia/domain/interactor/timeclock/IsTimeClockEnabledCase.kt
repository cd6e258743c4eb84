/*
 * Reports whether the time clock is enabled by reading the owner profile repository in a coroutine
 * and emitting the Boolean as a Single, and callers pass Unit because it takes no input.
 */
package com.valsalia.domain.interactor.timeclock

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.OwnerProfileRepository
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import threading2.PermissionSource
import threading2.TaskExecutor

open class IsTimeClockEnabledCase(
    private val ownerProfileRepository: OwnerProfileRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<Boolean, Unit>(
    threadExecutor, postExecutionThread
) {

    override fun buildUseCaseObservable(param: Unit): Single<Boolean> =
        rxSingle(dispatcher) {
            ownerProfileRepository.isTimeClockEnabled()
        }
}
