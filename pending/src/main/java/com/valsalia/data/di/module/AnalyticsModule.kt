package com.valsalia.data.di.module

import android.content.Context
import com.valsalia.data.service.CrashlyticsUserTracker
import com.valsalia.data.service.FullStoryRecordingService
import com.valsalia.data.service.SentryErrorCollectionService
import com.mixpanel.android.mpmetrics.MixpanelAPI
import analytics.AnalyticsEventFilter
import analytics.AnalyticsService
import analytics.AnalyticsSettings
import analytics.AnalyticsTracker2
import analytics.FullStoryTracker
import analytics.LocalAnalyticsTracker
import analytics.MixpanelTracker2
import analytics.UserAnalyticsTracker
import user.UserIdProvider

/**
 * Several functions here return the same interface type, AnalyticsTracker2 or AnalyticsService,
 * each backed by a different implementation. The return type alone does not tell them apart.
 */
class AnalyticsModule {

    fun bindAnalyticsService(service: CrashlyticsUserTracker): AnalyticsService {
        return service
    }

    fun provideLocalAnalyticsTracker(context: Context): AnalyticsTracker2 = LocalAnalyticsTracker(context)

    fun provideUserAnalyticsTracker(
        context: Context,
        userIdProvider: UserIdProvider,
        commonAnalyticsAttributesProvider: AnalyticsEventFilter,
    ): AnalyticsTracker2 = UserAnalyticsTracker(context, userIdProvider, commonAnalyticsAttributesProvider)

    fun provideFullStoryTracker(fullStoryService: AnalyticsSettings): AnalyticsTracker2 = FullStoryTracker(fullStoryService)

    fun bindFullStoryRecordingService(service: FullStoryRecordingService): AnalyticsService = service

    /**
     * Exposes the same AnalyticsSettings object that provideFullStoryTracker wraps, so both act on
     * one instance when given the same argument.
     */
    fun bindFullStoryService(fullStoryService: AnalyticsSettings): AnalyticsService = fullStoryService

    fun provideMixpanelApi(context: Context): MixpanelAPI {
        return MixpanelAPI.getInstance(
            context,
            "YOUR_MIXPANEL_TOKEN",
            false
        )
    }

    fun provideMixpanelTracker(
        mixpanelAPI: MixpanelAPI,
        userIdProvider: UserIdProvider,
        commonAnalyticsAttributesProvider: AnalyticsEventFilter,
    ): AnalyticsService {
        // Returned as AnalyticsService rather than AnalyticsTracker2, unlike the other tracker
        // factories in this class.
        return MixpanelTracker2(mixpanelAPI, userIdProvider, commonAnalyticsAttributesProvider)
    }

    fun bindSentryErrorCollectionService(service: SentryErrorCollectionService): AnalyticsService {
        return service
    }
}
