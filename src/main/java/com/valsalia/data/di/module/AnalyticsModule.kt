package com.valsalia.data.di.module

import android.content.Context
import com.valsalia.data.service.CrashlyticsUserTracker
import com.valsalia.data.service.FullStoryRecordingService
import com.valsalia.data.service.SentryErrorCollectionService
import com.mixpanel.android.mpmetrics.MixpanelAPI
import analytics.CommonAttributes
import analytics.AnalyticsLifecycle
import analytics.FullStoryService
import analytics.AnalyticsService
import analytics.FullStoryAnalytics
import analytics.FacebookAnalytics
import analytics.MixpanelAnalyticsService
import analytics.FirebaseAnalyticsService
import app.events.LongRelay

/**
 * Several functions here return the same interface type, AnalyticsService or AnalyticsLifecycle,
 * each backed by a different implementation. The return type alone does not tell them apart.
 */
class AnalyticsModule {

    fun bindAnalyticsService(service: CrashlyticsUserTracker): AnalyticsLifecycle {
        return service
    }

    fun provideLocalAnalyticsTracker(context: Context): AnalyticsService = FacebookAnalytics(context)

    fun provideUserAnalyticsTracker(
        context: Context,
        userIdProvider: LongRelay,
        commonAnalyticsAttributesProvider: CommonAttributes,
    ): AnalyticsService = FirebaseAnalyticsService(context, userIdProvider, commonAnalyticsAttributesProvider)

    fun provideFullStoryTracker(fullStoryService: FullStoryService): AnalyticsService = FullStoryAnalytics(fullStoryService)

    fun bindFullStoryRecordingService(service: FullStoryRecordingService): AnalyticsLifecycle = service

    /**
     * Exposes the same FullStoryService object that provideFullStoryTracker wraps, so both act on
     * one instance when given the same argument.
     */
    fun bindFullStoryService(fullStoryService: FullStoryService): AnalyticsLifecycle = fullStoryService

    fun provideMixpanelApi(context: Context): MixpanelAPI {
        return MixpanelAPI.getInstance(
            context,
            "YOUR_MIXPANEL_TOKEN",
            false
        )
    }

    fun provideMixpanelTracker(
        mixpanelAPI: MixpanelAPI,
        userIdProvider: LongRelay,
        commonAnalyticsAttributesProvider: CommonAttributes,
    ): AnalyticsLifecycle {
        // Returned as AnalyticsLifecycle rather than AnalyticsService, unlike the other tracker
        // factories in this class.
        return MixpanelAnalyticsService(mixpanelAPI, userIdProvider, commonAnalyticsAttributesProvider)
    }

    fun bindSentryErrorCollectionService(service: SentryErrorCollectionService): AnalyticsLifecycle {
        return service
    }
}
