/*
 * Completes once the shift holder has been asked to emit a shift change.
 */
package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.repository.UseShiftHolder
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Completable

class ClearUseShiftCase(
    private val useShiftHolder: UseShiftHolder,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    /**
     * fromCallable defers the call until subscription, and an exception thrown by emitShiftChange
     * ends the Completable with onError.
     */
    override fun buildUseCaseObservable(param: Unit) = Completable
        .fromCallable { useShiftHolder.emitShiftChange() }
}
