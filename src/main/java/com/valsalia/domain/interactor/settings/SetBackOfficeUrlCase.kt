/*
 * Coroutine use case that takes no input, returns nothing and removes one system setting, using
 * the value returned by the bridge's getBackOfficeUrl() as the setting to remove.
 */
package com.valsalia.domain.interactor.settings

import app.state.TeBridge
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher

internal class SetBackOfficeUrlCase(
  private val backOfficeUrl: TeBridge,
  private val systemServices: ISystemServices,
  coroutineDispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(coroutineDispatcher) {

    override suspend fun execute(param: Unit) {
        systemServices.removeSetting(backOfficeUrl.getBackOfficeUrl())
    }
}
