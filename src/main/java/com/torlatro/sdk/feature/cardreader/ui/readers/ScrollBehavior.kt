/*
 * Lets an AppBarLayout respond to nested scrolling only when the given RecyclerView uses a
 * LinearLayoutManager and its adapter holds more than two items. In every other case, including a
 * missing layout manager or adapter, it refuses the scroll and the app bar stays put.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

class ScrollBehavior(private val recyclerView: RecyclerView) : AppBarLayout.Behavior() {
    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        return recyclerView.layoutManager?.let {
            // The app bar only scrolls for a linear list with more than two items
            if (it is LinearLayoutManager) {
                recyclerView.adapter?.let { adapter ->
                    if (adapter.itemCount > 2) {
                        // A non-local return: a qualifying list hands the decision straight to the
                        // standard behavior.
                        return super.onStartNestedScroll(
                            parent,
                            child,
                            directTargetChild,
                            target,
                            nestedScrollAxes,
                            type
                        )
                    }
                }
            }
            false
        } ?: false
    }
}
