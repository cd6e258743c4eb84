/*
 * Widens tabs so that together they fill the available width. Before the base measure, it sets
 * each tab's layout width and then lets TabLayout measure as usual.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import logging.Logger

class LoyaverseTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The first child is the strip that holds the tab views.
        val child = getChildAt(0) as ViewGroup
        val viewsChildren = mutableListOf<View>()
        for (i in 0 until child.childCount) {
            viewsChildren.add(child.getChildAt(i))
        }

        // Measuring with AT_MOST and wrap-content gives each tab its natural width, capped at the
        // full width.
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
        val collectionWidthNeeded = mutableListOf<Int>()
        viewsChildren.forEach {
            Logger.log(it.layoutParams.width.toString())
            it.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            measureChild(it, childWidthMeasureSpec, heightMeasureSpec)
            collectionWidthNeeded.add(it.measuredWidth)
        }

        // Example: width 1000 and natural widths 200, 300, 100 sum to 600. The spare 400 split
        // three ways gives 133 each, so tabs become 333, 433 and 233. Integer division leaves 1 px
        // unused.
        if (viewsChildren.isNotEmpty() && width > collectionWidthNeeded.sum()) {
            // Share the spare width evenly between the tabs
            val added = width - (collectionWidthNeeded.sum())
            val addBtn = added / viewsChildren.size
            var index = 0
            viewsChildren.forEach {
                it.layoutParams.width = collectionWidthNeeded[index] + addBtn
                index++
            }
        } else {
            // Reached when the tabs fit no better than exactly, or when there are none; every tab
            // width is set to 0.
            viewsChildren.forEach {
                it.layoutParams.width = 0
            }
        }

        // The base measure runs after the widths above are set, so it uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
