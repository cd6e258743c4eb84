package com.valsalia.presentantion.core

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneNumberWatcherTest {

    @Test
    fun aDigitPastTheLimitIsDroppedAndThePlusKept() {
        var value = ""
        val field = EditText(RuntimeEnvironment.getApplication())
        PhoneNumberWatcher(field) { value = it }
        field.setText("+123456789012345")
        field.text.append('6')
        assertEquals("+123456789012345", field.text.toString())
        assertEquals("+123456789012345", value)
    }
}
