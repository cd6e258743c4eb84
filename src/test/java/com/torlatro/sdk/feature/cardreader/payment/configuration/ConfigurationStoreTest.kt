package com.torlatro.sdk.feature.cardreader.payment.configuration

import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore.Action
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore.ConfigurationEvent
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tipping.GratuityStyle
import java.util.Currency

/** The tipping settings go through the configuration store into the session's local settings. */
@RunWith(RobolectricTestRunner::class)
class ConfigurationStoreTest {

    private val storage = TippingSettingsStorageImpl(RuntimeEnvironment.getApplication())
    private val sent = mutableListOf<com.torlatro.sdk.analytics.AnalyticsEvent2>()
    private val store = ConfigurationStoreImpl(storage, tracker = TippingSettingsAnalytics { sent += it }) { "session-1" }
    private val percentages = GratuityStyle.Percentages(listOf(10, 15, 20), "PERCENTAGE", false)

    private fun configuration(tippingEnabled: Boolean) = PaymentConfiguration(
        Currency.getInstance("EUR"), emptyList(), true, null,
        listOf(
            PaymentConfiguration.Gratuity(
                ReaderModel.MirivoTouchV1, null, percentages, null,
                listOf(GratuityStyle.Offer("EXTRA_AMOUNT", true), percentages),
                isAvailable = true, isEnabled = tippingEnabled, isRefundAvailable = false,
                isRefundEnabled = false, maxPercentage = 30, allowCents = true,
            )
        ),
        emptyList(),
    )

    private fun gratuity() = (store.state.value as ConfigurationEvent.Loaded).configuration.gratuities.single()!!

    @Test
    fun tippingChangesApplyOnlyToALoadedConfigurationAndAreKept() {
        store.dispatch(Action.EnableTipping(ReaderModel.MirivoTouchV1))
        assertSame(ConfigurationEvent.Loading, store.state.value)
        assertFalse(storage.hasValue(ReaderModel.MirivoTouchV1, "session-1"))

        store.dispatch(Action.ConfigurationFetched(configuration(tippingEnabled = false)))
        store.dispatch(Action.EnableTipping(ReaderModel.MirivoTouchV1))
        store.dispatch(Action.SelectStyle(ReaderModel.MirivoTouchV1, GratuityStyle.Offer("EXTRA_AMOUNT", true)))
        assertTrue(gratuity().isEnabled)
        assertEquals("EXTRA_AMOUNT", gratuity().settingStyle.code)
        assertTrue(storage.hasValue(ReaderModel.MirivoTouchV1, "session-1"))
        assertEquals(1, storage.getInt(ReaderModel.MirivoTouchV1, "session-1"))
        // Switching tipping on reports the activation and the type in force; picking the
        // extra-amount style reports the new type.
        assertEquals(
            listOf("Activated", "SelectedType", "SelectedStyle", "SelectedType", "SelectedStyle"),
            sent.map { it.name },
        )

        // A failed refresh keeps the known configuration; the end of the session drops it.
        val loaded = store.state.value
        store.dispatch(Action.FetchFailed)
        assertSame(loaded, store.state.value)
        store.dispatch(Action.Clear)
        assertSame(ConfigurationEvent.Cleared, store.state.value)
    }

    @Test
    fun aNewStoreStartsFromTheKeptConfigurationUntilTheSessionEnds() {
        val file = java.io.File(RuntimeEnvironment.getApplication().filesDir, "payment.config")
        val first = ConfigurationStoreImpl(storage, file) { "session-5" }
        first.dispatch(Action.ConfigurationFetched(configuration(tippingEnabled = true)))
        first.dispatch(Action.SelectStyle(ReaderModel.MirivoTouchV1, GratuityStyle.Offer("EXTRA_AMOUNT", true)))

        val second = ConfigurationStoreImpl(storage, file) { "session-5" }
        val kept = (second.state.value as ConfigurationEvent.Loaded).configuration
        assertEquals(Currency.getInstance("EUR"), kept.currency)
        assertTrue(kept.gratuities.single()!!.isEnabled)
        assertEquals("EXTRA_AMOUNT", kept.gratuities.single()!!.settingStyle.code)

        second.dispatch(Action.Clear)
        assertFalse(file.exists())
        assertSame(ConfigurationEvent.Loading, ConfigurationStoreImpl(storage, file) { "session-5" }.state.value)
    }

    @Test
    fun aLegacyPercentagesEntrySavedFromAnEmptyListFallsBackToTheConfiguredPercentages() {
        RuntimeEnvironment.getApplication().getSharedPreferences("zalsaVel-SDK-Tipping", android.content.Context.MODE_PRIVATE)
            .edit().putString("tipping-percentages-session-2", "").commit()

        assertEquals(listOf(10, 15, 20), storage.mergeTipList(ReaderModel.MirivoTouchV1, "session-2", listOf(10, 15, 20)))
    }
}
