package com.zalsavel.ui.components.selectcontrol

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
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
}
