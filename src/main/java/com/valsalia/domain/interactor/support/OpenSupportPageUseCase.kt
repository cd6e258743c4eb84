/*
 * Opens the web page for a PageToShow: buildUrl resolves the link with the device locale as a
 * string and keeps only its url, dropping the host title, and execute hands that URL to the system
 * service's openUrl.
 */
package com.valsalia.domain.interactor.support

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.ISystemServices
import kotlinx.coroutines.CoroutineDispatcher

class OpenSupportPageUseCase(
    private val deviceInfoService: DeviceInfo,
    private val systemService: ISystemServices,
    private val dispatcher: CoroutineDispatcher,
) : UseCase<OpenSupportPageUseCase.OpenPageParam, Unit>(dispatcher) {

    private fun buildUrl(urlToLoad: PageToShow) =
        urlToLoad.createLink(deviceInfoService.getLocale().toString()).url

    override suspend fun execute(param: OpenPageParam) =
        systemService.openUrl(buildUrl(param.urlToLoad))

    data class OpenPageParam(val urlToLoad: PageToShow) {
        override fun toString() = "Param(urlToLoad=$urlToLoad)"
    }
}
