package com.valsalia.presentantion.core

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Overrides isAutoMeasureEnabled to always return true; everything else is inherited.
 */
class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }
}
