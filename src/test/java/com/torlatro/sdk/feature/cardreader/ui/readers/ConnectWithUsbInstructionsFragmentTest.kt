package com.torlatro.sdk.feature.cardreader.ui.readers

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics.Analytics
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLocator
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The USB connection instructions: the title, the help link and the animation's end on "paired". */
@RunWith(RobolectricTestRunner::class)
class ConnectWithUsbInstructionsFragmentTest {

    @After
    fun tearDown() = CardReaderLocator.register(null)

    @Test
    fun instructionsPlayThroughToThePairedMessage() {
        val context = RuntimeEnvironment.getApplication()
        CardReaderLocator.register(object : CardReaderLocator {
            override val translations: Translations = Translations.create(context, MutableState.create<Any?>(null))
            override val analytics: Analytics = Analytics.create { }
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)

        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ConnectWithUsbInstructionsFragment.newInstance())
            .commitNow()
        val view = activity.findViewById<View>(ViewIds.usbInstructionsContainer)!!.rootView
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertEquals(context.getString(CardReaderStringIds.connectWithUsbTitle), view.findViewById<Toolbar>(ViewIds.toolbar)!!.title)
        assertEquals(View.VISIBLE, view.findViewById<View>(ViewIds.helpButton)!!.visibility)
        assertEquals(context.getString(CardReaderStringIds.readerPaired), view.findViewById<TextView>(ViewIds.connectingStatus)!!.text.toString())
    }
}
