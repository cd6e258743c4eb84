package com.torlatro.sdk.feature.cardreader.models.view

import android.graphics.RectF
import android.view.View

/**
 * Data class to hold a view and its click area rectangle.
 */
data class ClickableItem(val view: View, val rect: RectF)
