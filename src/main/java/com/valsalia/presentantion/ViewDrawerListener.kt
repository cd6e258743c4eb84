/*
 * Drawer listener that hides the soft keyboard for the given view whenever the drawer finishes
 * opening; the other drawer callbacks do nothing.
 */
package com.valsalia.presentantion

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.valsalia.presentantion.core.hideKeyboard

class ViewDrawerListener(
    private val view: View,
) : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
    override fun onDrawerOpened(drawerView: View) {
        view.hideKeyboard()
    }
    override fun onDrawerClosed(drawerView: View) = Unit
    override fun onDrawerStateChanged(newState: Int) = Unit
}
