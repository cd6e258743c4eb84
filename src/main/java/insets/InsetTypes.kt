package insets

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps screen content clear of the system bars and display cutout: the content view of an activity
 * or dialog gets those insets as margins (see [WindowInsetsApplier]).
 */
object InsetTypes {
    /** The inset types content must stay clear of. */
    fun contentTypes(): Int = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()

    fun applyTo(activity: Activity) =
        WindowInsetsApplier.installInsetsListener(activity.findViewById<View>(android.R.id.content)!!)

    fun applyInsets(activity: Activity) = applyTo(activity)

    fun applyToDialog(dialog: Dialog) {
        dialog.findViewById<View>(android.R.id.content)?.let(WindowInsetsApplier::installInsetsListener)
    }

    fun applyFullscreen(dialog: Dialog) = applyToDialog(dialog)
}
