/*
 * Opens the learn-more link. Each click launches a keyed coroutine on the injected scope rather
 * than viewModelScope, picks the link text through LocalizedLinkText with a fallback resource, and
 * hands the result to LaunchUrlUseCase. Failures go to the shared exceptionHandler.
 */
package com.valsalia.presentantion.sale.sales.view.customtabbanner

import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import com.valsalia.domain.interactor.support.LaunchUrlUseCase
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.core.launchKeyed
import app.localization.LocalizedLinkText
import resources2.ResourceIds2
import kotlinx.coroutines.CoroutineScope

class CustomTabBannerViewModel(
        private val stringResources: StringProvider,
        private val launchUrlUseCase: LaunchUrlUseCase,
        private val scope: CoroutineScope
) : ViewModel() {

    fun onLearnMoreButtonClick() {
        scope.launchKeyed("onLearnMoreButtonClick", exceptionHandler) {
            val url = LocalizedLinkText.getLocalizedString(stringResources, ResourceIds2.learnMoreLink, ResourceIds2.learnMoreLinkFallback)
            launchUrlUseCase(url)
        }
    }
}
