package com.torlatro.sdk.feature.cardreader.ui

import analytics.Analytics
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A card reader screen's event goes through the located analytics to the host's reporter. */
@RunWith(RobolectricTestRunner::class)
class CardReaderAnalyticsTest {

    @After
    fun tearDown() = CardReaderLocator.register(null)

    @Test
    fun screenEventReachesTheReporterWithTheReaderType() {
        val sent = mutableListOf<AnalyticsEvent2>()
        val analytics = Analytics.create { sent += it }
        CardReaderLocator.register(object : CardReaderLocator {
            override val translations: Translations get() = throw UnsupportedOperationException()
            override val analytics = analytics
        })

        // As V3TippingSettingsFragment reports its switch.
        CardReaderLocator.instance().analytics.track(Analytics.UiEvent.TippingSettingChanged(true, ReaderModel.MirivoV3))

        val event = sent.single()
        assertEquals("Tipping", event.type)
        val properties = event.properties as JSONObject
        assertEquals(true, properties.getBoolean("isTippingOn"))
        assertEquals("com.zalsavel.reader.mirivo.3", properties.getString("readerType"))
    }
}
