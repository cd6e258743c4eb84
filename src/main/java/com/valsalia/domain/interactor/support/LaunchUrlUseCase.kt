package com.valsalia.domain.interactor.support

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Opens the given url through the system services, as is, on the given dispatcher.
 */
class LaunchUrlUseCase(
    private val systemService: ISystemServices,
    dispatcher: CoroutineDispatcher,
) : UseCase<String, Unit>(dispatcher) {

    override suspend fun execute(param: String) = systemService.openUrl(param)
}
