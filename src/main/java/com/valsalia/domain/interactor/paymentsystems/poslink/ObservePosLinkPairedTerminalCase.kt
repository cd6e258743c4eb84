/*
 * Exposes the paired PosLink terminal as an RxJava Observable. It takes the repository's coroutine
 * Flow of configuration values, wraps each value in RxNullable, and converts the result with
 * asObservable.
 */
package com.valsalia.domain.interactor.paymentsystems.poslink

import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.PosLinkRepository
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Observable
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable

internal class ObservePosLinkPairedTerminalCase(
    private val posLinkConfigurationRepository: PosLinkRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : ObservableUseCase<RxNullable<PosLinkTerminalInfo>, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Unit): Observable<RxNullable<PosLinkTerminalInfo>> {
        // The wrapping is done on the Flow before the conversion, because RxJava 2 Observables
        // reject null elements.
        return posLinkConfigurationRepository.observeConfig().map { it.toRxNullable() }
            .asObservable()
    }
}
