package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.analytics.EventReporter

/** What the configuration store reports each tipping setting change to: the tipping settings analytics. */
internal object PaymentConfigurationFactory {
    fun create(analytics: EventReporter): TippingSettingsTracker = TippingSettingsAnalytics(analytics)
}
