/*
 * Steps a ViewPager2 one page forward or back with smooth scrolling, clamping the target at 0 and
 * at the adapter's itemCount.
 */
package com.valsalia.presentantion.core

import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.goToNextPage() {
    val next = currentItem + 1
    // The !! throws if no adapter is set.
    val maxPages = adapter!!.itemCount
    setCurrentItem(next.coerceAtMost(maxPages), true)
}

fun ViewPager2.goToPreviousPage() {
    setCurrentItem((currentItem - 1).coerceAtLeast(0), true)
}
