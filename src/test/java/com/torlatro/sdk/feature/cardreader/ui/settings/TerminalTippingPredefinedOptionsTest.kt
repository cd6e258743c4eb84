package com.torlatro.sdk.feature.cardreader.ui.settings

import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStore
import com.torlatro.sdk.feature.cardreader.payment.configuration.ConfigurationStoreImpl
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.TippingSettingsStorageImpl
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.tipping.ui.Ids
import com.zalsavel.ui.components.textfield.OttoTextField
import dependencies.KeyTag
import dependencies.ParameterList
import dependencies.TagRunner
import dependencies.TagScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import tipping.GratuityStyle
import java.util.Currency

/** Editing the terminal's preset tip percentages on the keypad saves them to the store. */
@RunWith(RobolectricTestRunner::class)
class TerminalTippingPredefinedOptionsTest {

    private val session = TagScope.instance.initialize()

    @After
    fun tearDown() = session.close().also { com.torlatro.sdk.SdkProcessState.forgetRegistrations() }

    @Test
    fun keypadEditOfAnOptionIsSaved() {
        val context = RuntimeEnvironment.getApplication()
        val storage = TippingSettingsStorageImpl(context)
        val store = ConfigurationStoreImpl(storage) { "session-4" }
        val percentages = GratuityStyle.Percentages(listOf(10, 15, 20), "PERCENTAGE", false)
        store.dispatch(
            ConfigurationStore.Action.ConfigurationFetched(
                PaymentConfiguration(
                    Currency.getInstance("EUR"), emptyList(), true, null,
                    listOf(
                        PaymentConfiguration.Gratuity(
                            ReaderModel.MirivoTouchV1, null, percentages, null, listOf(percentages),
                            isAvailable = true, isEnabled = true, isRefundAvailable = false,
                            isRefundEnabled = false, maxPercentage = 30, allowCents = true,
                        )
                    ),
                    emptyList(),
                )
            )
        )
        session.open(KeyTag(ConfigurationStore::class.java)) { _: TagRunner, _: ParameterList -> store }

        // As on a phone: no view takes focus until touched.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        activity.supportFragmentManager.beginTransaction()
            .add(
                android.R.id.content,
                TerminalTippingPredefinedOptionsFragment.create(true, listOf(10, 15, 20), Currency.getInstance("EUR"), 30),
            )
            .commitNow()
        activity.findViewById<ImageView>(com.valsalia.R.id.terminal_tipping_predefined_options_close_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val modal = activity.supportFragmentManager.fragments.single()
            .childFragmentManager.findFragmentByTag(TerminalTippingSettingsModalFragment.getLogTag())!!
        val sheet = modal.requireView()
        sheet.findViewById<OttoTextField>(ViewIds.tippingOption1)!!.textInputEditText.requestFocus()
        // 10 -> 1 -> 12 -> 120 -> 12
        sheet.findViewById<android.view.View>(Ids.keypadActionButton)!!.performClick()
        sheet.findViewById<android.view.View>(Ids.keypadKey2)!!.performClick()
        // 120 is above the reader's 30 % maximum: it cannot be saved until corrected.
        sheet.findViewById<android.view.View>(Ids.keypadKey0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = sheet.findViewById<android.view.View>(ViewIds.tippingSettingsConfirm)!!
        assertEquals(false, confirm.isEnabled)
        sheet.findViewById<android.view.View>(Ids.keypadActionButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, confirm.isEnabled)
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val gratuity = (store.state.value as ConfigurationStore.ConfigurationEvent.Loaded).configuration.gratuities.single()!!
        assertEquals(listOf(12, 15, 20), (gratuity.settingStyle as GratuityStyle.Percentages).percentages)
        assertEquals(listOf(12, 15, 20), storage.getTipList(ReaderModel.MirivoTouchV1, "session-4"))
    }
}
