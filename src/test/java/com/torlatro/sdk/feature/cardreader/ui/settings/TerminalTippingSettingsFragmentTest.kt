package com.torlatro.sdk.feature.cardreader.ui.settings

import analytics.Analytics
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStoreImpl
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.TippingSettingsStorageImpl
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import dependencies.KeyTag
import dependencies.ParameterList
import dependencies.TagRunner
import dependencies.TagScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tipping.GratuityStyle
import java.util.Currency

/** The terminal's tipping settings: its switch shows the store's choice and turns tipping off there. */
@RunWith(RobolectricTestRunner::class)
class TerminalTippingSettingsFragmentTest {

    private val session = TagScope.instance.initialize()

    @After
    fun tearDown() {
        session.close()
        com.torlatro.sdk.SdkProcessState.forgetRegistrations()
        CardReaderLocator.register(null)
    }

    @Test
    fun acceptSwitchTurnsTippingOffInTheStore() {
        val context = RuntimeEnvironment.getApplication()
        val sent = mutableListOf<AnalyticsEvent2>()
        CardReaderLocator.register(object : CardReaderLocator {
            override val translations = Translations.create(context, MutableState.create<Any?>(null))
            override val analytics = Analytics.create { sent += it }
        })
        val storage = TippingSettingsStorageImpl(context)
        val store = ConfigurationStoreImpl(storage) { "session-3" }
        val percentages = GratuityStyle.Percentages(listOf(10, 15, 20), "PERCENTAGE", false)
        store.dispatch(
            ConfigurationStore.Action.ConfigurationFetched(
                PaymentConfiguration(
                    Currency.getInstance("EUR"), emptyList(), true, null,
                    listOf(
                        PaymentConfiguration.Gratuity(
                            ReaderModel.MirivoTouchV1, null, percentages, null,
                            listOf(GratuityStyle.Offer("EXTRA_AMOUNT", true), percentages),
                            isAvailable = true, isEnabled = true, isRefundAvailable = false,
                            isRefundEnabled = false, maxPercentage = 30, allowCents = true,
                        )
                    ),
                    emptyList(),
                )
            )
        )
        session.open(KeyTag(ConfigurationStore::class.java)) { _: TagRunner, _: ParameterList -> store }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TerminalTippingSettingsFragment.newInstance("https://example.invalid/tips", ReaderModel.MirivoTouchV1))
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val accept = activity.findViewById<SwitchComponent>(ViewIds.tipping_accept)!!
        assertTrue(accept.isChecked)

        accept.toggle()
        shadowOf(Looper.getMainLooper()).idle()

        val gratuity = (store.state.value as ConfigurationStore.ConfigurationEvent.Loaded).configuration.gratuities.single()!!
        assertFalse(gratuity.isEnabled)
        assertFalse(storage.hasValue(ReaderModel.MirivoTouchV1, "session-3"))
        assertEquals(listOf("TippingSelected"), sent.map { it.name })
    }
}
