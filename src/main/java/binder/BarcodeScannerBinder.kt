package binder

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Joins the barcode scanners to a screen: starts them with the activity and feeds them the key
 * events of a keyboard-wedge scanner. The key handlers return whether the event was consumed.
 */
interface BarcodeScannerBinder {
    fun attach(activity: AppCompatActivity)

    fun onActivityKeyEvent(activity: Activity, keyEvent: KeyEvent): Boolean

    fun onViewKeyEvent(view: View, keyEvent: KeyEvent): Boolean
}
