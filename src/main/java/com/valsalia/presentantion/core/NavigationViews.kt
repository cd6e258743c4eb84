package com.valsalia.presentantion.core

import android.view.View
import com.google.android.material.navigation.NavigationView

/** Id of the checked menu item, or [View.NO_ID] when none is checked. */
fun NavigationView.checkedItemId(): Int = checkedItem?.itemId ?: View.NO_ID
