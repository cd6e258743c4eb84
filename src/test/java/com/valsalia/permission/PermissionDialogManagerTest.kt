package com.valsalia.permission

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A go-to-settings rationale without its own button texts gets the dialog's default buttons (read
 * by number from the holders) and answers false when the user cancels.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionDialogManagerTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun defaultButtonsShowAndCancelAnswersFalse() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val manager = PermissionDialogManager(Dispatchers.Main)
        manager.install(activity, activity)
        val scope = CoroutineScope(Dispatchers.Main)
        try {
            val answer = scope.async { manager.showGotoSettingsDialog(GotoSettings("Camera", "Allow the camera in settings.")) }
            shadowOf(Looper.getMainLooper()).idle()

            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Open settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
            assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertFalse(answer.getCompleted())
        } finally {
            scope.cancel()
        }
    }
}
