package com.zalsavel.ui.components.selectcontrol

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A select control toggles on tap and tells its listeners only of real changes; an empty hint is hidden. */
@RunWith(RobolectricTestRunner::class)
class SelectControlComponentTest {

    @Test
    fun tapTogglesAndListenersHearOnlyChanges() {
        val checkbox = CheckboxComponent(RuntimeEnvironment.getApplication())
        val heard = mutableListOf<Boolean>()
        checkbox.addOnCheckedChangeListener(object : SelectControlComponent.OnCheckedChangeListener {
            override fun onCheckedChanged(checkedView: View, isChecked: Boolean) {
                heard += isChecked
            }
        })

        checkbox.performClick()
        checkbox.isChecked = true
        checkbox.performClick()

        assertEquals(listOf(true, false), heard)
        checkbox.setHintText("")
        assertEquals(View.GONE, checkbox.getSelectControlHintText().visibility)
    }

    /** A checkbox declared checked in its layout starts with the checked drawable state. */
    @Test
    fun declaredCheckedStartsWithTheCheckedDrawableState() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "true").build()
        val checkbox = CheckboxComponent(RuntimeEnvironment.getApplication(), attrs)

        assertTrue(checkbox.isChecked)
        assertTrue(checkbox.drawableState.contains(android.R.attr.state_checked))
    }
}
