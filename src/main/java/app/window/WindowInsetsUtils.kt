/*
 * Sets up edge-to-edge drawing for activities and dialogs. Each entry point turns off decor
 * fitting and installs an insets listener on the decor view. The listener paints the bars through
 * a SystemBarsDrawable background, pads the decor view by the combined insets, sets bar icon
 * appearance and then consumes those insets. getBottomInset reads the navigation bar height back
 * from the root insets.
 */
package app.window

import android.app.Dialog
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowCompat
import app.resources.R
import com.valsalia.presentantion.core.findActivity

/**
 * Mask of the inset kinds the decor view pads for and consumes.
 */
private val insetTypes = WindowInsetsCompat.Type.statusBars() or
        WindowInsetsCompat.Type.navigationBars() or
        WindowInsetsCompat.Type.displayCutout() or
        WindowInsetsCompat.Type.captionBar()

fun Dialog.enableDialogEdgeToEdge() {
    // requireNotNull throws IllegalArgumentException when the dialog has no window yet.
    requireNotNull(window).applyInsetsListener(R.color.alertDialogScrim)
}

private fun Window.applyInsetsListener(@ColorRes navigationBarColorResId: Int) {
    // Colors are resolved once here, so a later theme change does not reach this listener.
    val statusBarColor = ResourcesCompat.getColor(
        context.resources, R.color.transparent, context.theme
    )
    // With decor fitting off, the decor view receives the insets and the listener does the
    // padding.
    WindowCompat.setDecorFitsSystemWindows(this, false)
    val navigationBarColor = ResourcesCompat.getColor(
        context.resources, navigationBarColorResId, context.theme
    )
    ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
        onApplyInsets(this, statusBarColor, navigationBarColor, v, insets)
    }
}

fun AppCompatActivity.enableActivityEdgeToEdge() {
    window.applyInsetsListener(R.color.window_background)
}

private fun onApplyInsets(
    window: Window,
    statusBarColor: Int,
    navigationBarScrimColor: Int,
    v: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val systemBarInsets = insets.getInsets(insetTypes)

    // Reuses the drawable from an earlier pass so only its insets change, and any other background
    // is replaced.
    val bgDrawable =
        v.background as? SystemBarsDrawable ?: SystemBarsDrawable()

    // Masking statusBars with insetTypes leaves only statusBars, so the cutout and caption parts
    // of systemBarInsets are left out.
    val statusBarInsets =
        insets.getInsets(WindowInsetsCompat.Type.statusBars() and insetTypes)

    // From API 26 the drawable gets Insets.NONE here, so it draws no black scrim band. Below 26
    // the navigation bar insets get the scrim.
    val navigationBarInsets =
        if (Build.VERSION.SDK_INT >= 26) {
            Insets.NONE
        } else {
            insets.getInsets(WindowInsetsCompat.Type.navigationBars() and insetTypes)
        }

    bgDrawable.updateInsets(
        statusBarColor, statusBarInsets,
        navigationBarScrimColor, navigationBarInsets
    )

    v.background = bgDrawable

    // Pads by the combined insets so content stays inside the bars while the drawable paints
    // behind the padding.
    v.setPadding(
        systemBarInsets.left,
        systemBarInsets.top,
        systemBarInsets.right,
        systemBarInsets.bottom
    )

    val insetsController = WindowInsetsControllerCompat(window, v)

    // Passing false keeps light-colored status bar icons.
    insetsController.setAppearanceLightStatusBars(false)

    if (Build.VERSION.SDK_INT >= 26) {
        // Dark navigation icons are requested unless the night flag is set, so UI_MODE_NIGHT_NO
        // gives true.
        insetsController.setAppearanceLightNavigationBars(window.context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES)
    }

    // The insets are consumed here because the decor view pads itself
    return WindowInsetsCompat.Builder(insets)
        .setInsets(insetTypes, Insets.of(0, 0, 0, 0))
        .build()
}

/**
 * Exposes the same mask so other code can match the types consumed here.
 */
fun getInsetTypes(): Int = insetTypes

/**
 * Returns 0 when no activity, window, decor view or root insets are found, or when the navigation
 * bars are not visible.
 */
fun View.getBottomInset(): Int {
    val activity = context.findActivity() ?: return 0
    val window = activity.window ?: return 0
    val decorView = window.decorView ?: return 0
    // Reads from the activity's decor view, so the result does not depend on where this view sits
    // in the hierarchy.
    return ViewCompat.getRootWindowInsets(decorView)
        ?.takeIf { it.isVisible(WindowInsetsCompat.Type.navigationBars()) }
        ?.getInsets(WindowInsetsCompat.Type.navigationBars())
        ?.bottom ?: 0
}
