package com.valsalia.presentantion.core

import com.google.android.material.tabs.TabLayout

/**
 * A [TabLayout.OnTabSelectedListener] that forwards both tab selection and tab
 * reselection events to a single handler function, eliminating the need to
 * implement [onTabSelected] and [onTabReselected] separately at each call site.
 *
 * [onTabUnselected] is not dispatched to the handler.
 *
 * @param handler called with the [TabLayout.Tab] that is now active
 */
class TabSelectionListener(
    private val handler: (TabLayout.Tab) -> Unit
) : TabLayout.OnTabSelectedListener {

    /**
     * A null tab is ignored, so the handler never receives null.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) { tab?.let(handler) }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    /**
     * Reselecting the active tab calls the handler again, so it must cope with repeated calls for
     * the same tab.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) { tab?.let(handler) }
}
