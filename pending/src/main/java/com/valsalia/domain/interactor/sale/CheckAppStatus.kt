/*
 * Combines a connectivity status stream with a Boolean flow from the session repository into one
 * stream of Result values, run as an RxJava use case. buildUseCaseObservable casts its argument to
 * Unit, so any other argument throws ClassCastException.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.repository.SessionRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor
import up.ThreadSchedulers

/**
 * Provide information about whether we can connect to internet and whether a new app version exists.
 */
open class CheckAppStatus constructor(
    private val systemServices: ISystemServices,
    private val credentialsRepository: SessionRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<Any, Any>(threadExecutor, postExecutionThread) {

    data class Result(val doesInternetExist: Boolean, val isNewVersionAppExist: Boolean)

    override fun buildUseCaseObservable(e: Any): Observable<Any> {
        return this.checkAppStatus(e as Unit)
    }

    fun checkAppStatus(param: Unit): Observable<Any> {

        val internet = systemServices.observeStatus()
            .observeOn(ThreadSchedulers.from(threadExecutor))

        val outlet = credentialsRepository.observeOutletId().asObservable()

        // combineLatest emits nothing until both sources have emitted once, then emits a fresh
        // Result when either changes; e.g. status true with outlet flag false gives Result(true,
        // false).
        return Observable.combineLatest(internet, outlet, BiFunction { connectionStatus: Boolean, outletArg: Boolean ->

            Result(connectionStatus, outletArg)

        })
    }

}
