/*
 * Asks the system services to restart the system; execute takes no input and returns Unit once
 * restartSystem returns.
 */
package com.valsalia.domain.interactor.support

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher

class ReloadSystemUseCase(
    private val systemServices: ISystemServices,
    private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher) {

    override suspend fun execute(param: Unit) {
        systemServices.restartSystem()
    }
}
