package com.zalsavel.ui.components.textfield

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.ContextThemeWrapper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A password field hides its text until the eye icon is tapped, which shows it and keeps it a text field for the keyboard. */
@RunWith(RobolectricTestRunner::class)
class OttoTextFieldTest {

    @Test
    fun tappingTheEyeShowsThePassword() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.inputType, "textPassword").build()
        val field = OttoTextField(context, attrs)
        field.setTextValue("secret")

        field.textInputLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()

        assertEquals(InputType.TYPE_CLASS_TEXT, field.textInputEditText.inputType and InputType.TYPE_MASK_CLASS)
        assertFalse(field.textInputEditText.transformationMethod is PasswordTransformationMethod)
    }
}
