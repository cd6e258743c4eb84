/*
 * Handles failures of the feature-save coroutine. It logs a save error to both analytics hubs,
 * emits ShowErrorDialog through the view model's event flow, then passes the exception to
 * viewModelExceptionHandler.
 */
package com.valsalia.presentantion.login.onboarding

import com.valsalia.core.analytics.AnalyticsEvent
import analytics.AnalyticsHub
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import analytics.MixpanelHub
import com.valsalia.presentantion.core.viewModelExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keying the element on CoroutineExceptionHandler lets it sit in a coroutine context as that
 * context's exception handler.
 */
internal class SaveErrorHandler(
    private val viewModel: OnboardingFeatureViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AnalyticsHub.emit(AnalyticsEvent.FEATURE_SETTING_SAVE_ERROR)
        MixpanelHub.emit(
            MixpanelEvent.EDIT_SETTINGS_ON_POS,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Onboarding/Feature setting save error")
        )

        // tryEmit is needed because handleException is not a suspend function; the dialog event
        // goes out before the exception is passed on.
        viewModel._events.tryEmit(OnboardingFeatureViewModel.OneTimeEvent.ShowErrorDialog)
        viewModel.viewModelExceptionHandler.handleException(context, exception)
    }
}
