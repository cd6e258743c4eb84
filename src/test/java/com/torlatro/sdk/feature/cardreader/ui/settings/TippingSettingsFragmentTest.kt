package com.torlatro.sdk.feature.cardreader.ui.settings

import analytics.Analytics
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStoreImpl
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.TippingSettingsStorageImpl
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.zalsavel.ui.components.selectcontrol.RadiobuttonComponent
import com.zalsavel.ui.components.selectcontrol.SwitchComponent
import dependencies.KeyTag
import dependencies.ParameterList
import dependencies.TagRunner
import dependencies.TagScope
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tipping.GratuityStyle
import java.util.Currency

/** The reader tipping settings screen shows the store's tipping switch and writes a change back. */
@RunWith(RobolectricTestRunner::class)
class TippingSettingsFragmentTest {

    private val session = TagScope.instance.initialize()

    @After
    fun tearDown() {
        session.close()
        com.torlatro.sdk.SdkProcessState.forgetRegistrations()
        CardReaderLocator.register(null)
    }

    @Test
    fun switchingTippingOffReachesTheStore() {
        val context = RuntimeEnvironment.getApplication()
        CardReaderLocator.register(object : CardReaderLocator {
            override val translations = Translations.create(context, MutableState.create<Any?>(null))
            override val analytics = Analytics.create { }
        })
        val storage = TippingSettingsStorageImpl(context)
        val store = ConfigurationStoreImpl(storage) { "session-2" }
        val percentages = GratuityStyle.Percentages(listOf(10, 15, 20), "PERCENTAGE", false)
        store.dispatch(
            ConfigurationStore.Action.ConfigurationFetched(
                PaymentConfiguration(
                    Currency.getInstance("GBP"), emptyList(), true, null,
                    listOf(
                        PaymentConfiguration.Gratuity(
                            ReaderModel.MirivoV2, null, percentages, null, listOf(percentages),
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
            .add(android.R.id.content, TippingSettingsFragment.newInstance(null, false))
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val tippingSwitch = activity.findViewById<SwitchComponent>(ViewIds.tippingSwitch)!!
        assertTrue(tippingSwitch.isChecked)

        tippingSwitch.toggle()
        shadowOf(Looper.getMainLooper()).idle()

        val gratuity = (store.state.value as ConfigurationStore.ConfigurationEvent.Loaded).configuration.gratuities.single()!!
        assertFalse(gratuity.isEnabled)
        assertFalse(storage.hasValue(ReaderModel.MirivoV2, "session-2"))
    }

    @Test
    fun pickingTheAmountStyleReachesTheStore() {
        val context = RuntimeEnvironment.getApplication()
        CardReaderLocator.register(object : CardReaderLocator {
            override val translations = Translations.create(context, MutableState.create<Any?>(null))
            override val analytics = Analytics.create { }
        })
        val store = ConfigurationStoreImpl(TippingSettingsStorageImpl(context)) { "session-3" }
        val amount = GratuityStyle.AmountOnly("AMOUNT", false)
        val percentages = GratuityStyle.Percentages(listOf(10, 15, 20), "PERCENTAGE", false)
        store.dispatch(
            ConfigurationStore.Action.ConfigurationFetched(
                PaymentConfiguration(
                    Currency.getInstance("GBP"), emptyList(), true, null,
                    listOf(
                        PaymentConfiguration.Gratuity(
                            ReaderModel.MirivoV2, null, percentages, null, listOf(amount, percentages),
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
            .add(android.R.id.content, TippingSettingsFragment.newInstance(null, false))
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<RadiobuttonComponent>(ViewIds.tippingStyleAmount)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val gratuity = (store.state.value as ConfigurationStore.ConfigurationEvent.Loaded).configuration.gratuities.single()!!
        assertSame(amount, gratuity.settingStyle)
    }
}
