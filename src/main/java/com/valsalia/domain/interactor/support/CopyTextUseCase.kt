/*
 * Hands its string parameter unchanged to the system service's openUrl and returns that call's
 * result; the dispatcher is only passed to the UseCase base class.
 */
package com.valsalia.domain.interactor.support

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher

class CopyTextUseCase(
    private val systemService: ISystemServices,
    private val dispatcher: CoroutineDispatcher,
) : UseCase<String, Unit>(dispatcher) {
    override suspend fun execute(param: String) = systemService.openUrl(param)
}
