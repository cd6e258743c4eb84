/*
 * Resolves a requested PageToShow into its SupportPageLink: execute reads the device locale, turns
 * it into a string with toString, passes that to createLink and wraps the link in PageLinkResult.
 */
package com.valsalia.domain.interactor.support

import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.service.DeviceInfo
import kotlinx.coroutines.CoroutineDispatcher

class GetSupportPageLinkUseCase(
    private val deviceInfoService: DeviceInfo,
    private val dispatcher: CoroutineDispatcher,
) : UseCase<GetSupportPageLinkUseCase.GetPageLinkParam, GetSupportPageLinkUseCase.PageLinkResult>(dispatcher) {

    data class GetPageLinkParam(val page: PageToShow) {
        override fun toString() = "Param(page=$page)"
    }
    /**
     * Carries both the URL and the display host text from createLink, unlike
     * OpenSupportPageUseCase, which keeps only the URL.
     */
    data class PageLinkResult(val urlAndTitle: SupportPageLink) {
        override fun toString() = "Result(urlAndTitle=$urlAndTitle)"
    }

    override suspend fun execute(param: GetPageLinkParam): PageLinkResult {
        return PageLinkResult(
            param.page.createLink(
                deviceInfoService.getLocale().toString()
            )
        )
    }
}
