package com.torlatro.sdk.feature.tipping.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The accessibility sheet offers spoken content only when the reader can speak, and reports the choice. */
@RunWith(RobolectricTestRunner::class)
class AccessibilityBottomSheetTest {

    @Test
    fun highContrastChoiceIsReportedAndSpeechHiddenWithoutTalkback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val chosen = mutableListOf<AccessibilityModeType>()
        val sheet = AccessibilityBottomSheet.newInstance(listOf(AccessibilityModeType.HighContrast)).apply {
            setListener(object : AccessibilityBottomSheet.ModeListener {
                override fun onModeSelected(mode: AccessibilityModeType) {
                    chosen += mode
                }

                override fun onDismiss() = Unit
            })
        }
        sheet.show(activity.supportFragmentManager, AccessibilityBottomSheet.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        val view = sheet.requireView()
        assertEquals(View.GONE, view.findViewById<View>(Ids.spokenContentButton)!!.visibility)
        view.findViewById<View>(Ids.highContrastButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(AccessibilityModeType.HighContrast), chosen)
    }
}
