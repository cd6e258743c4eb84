package com.valsalia.domain.interactor.main

import com.valsalia.domain.interactor.ObservableUseCase
import com.valsalia.domain.model.LogoutEvent
import com.valsalia.domain.repository.CredentialsRepository
import kotlinx.coroutines.rx2.asObservable
import threading2.PermissionSource
import threading2.TaskExecutor

class GetOwnerCredentialsCase(
    private val ownerCredentialsRepository: CredentialsRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : ObservableUseCase<LogoutEvent, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Emits each logout the server forced (reported through [NotifyAboutLogoutEventCase]), so the
     * main screen can ask the user to sign in again.
     */
    override fun buildUseCaseObservable(param: Unit) = ownerCredentialsRepository
        .observeLogoutEvents()
        .asObservable()
}
