/*
 * Lets an AppBarLayout take part in nested scrolling only when the given RecyclerView uses a
 * LinearLayoutManager and its adapter holds more than two items. Otherwise the app bar stays put.
 */
package com.zalsavel.payments.android.ui.readers

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

class ScrollBehavior(
    private val recyclerView: RecyclerView
) : AppBarLayout.Behavior() {

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        val layoutManager = recyclerView.layoutManager
        // Returning false declines the nested scroll, so without a linear layout manager the app
        // bar never moves.
        if (layoutManager == null || layoutManager !is LinearLayoutManager) {
            return false
        }
        val adapter = recyclerView.adapter
        // Only let the app bar scroll when the list holds more than two items
        return if (adapter != null && adapter.itemCount > 2) {
            // Defers to AppBarLayout.Behavior's own decision.
            super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type)
        } else {
            false
        }
    }
}
