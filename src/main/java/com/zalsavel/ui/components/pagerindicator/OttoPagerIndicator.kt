package com.zalsavel.ui.components.pagerindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.valsalia.R

/**
 * Page indicator of a pager: a dot per page (the current one selected) between a previous and a
 * next button. The buttons can be hidden when swiping is enough.
 */
class OttoPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dots: LinearLayout
    private val navLeft: View
    private val navRight: View
    private var pager: ViewPager? = null
    private var hideNavigationCta = false

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = updatePage(position)
    }

    init {
        inflate(context, R.layout.view_pager_indicator_qrc, this)
        dots = requireViewById(R.id.qrc_indicator_dots)
        navLeft = requireViewById(R.id.qrc_indicator_nav_left)
        navRight = requireViewById(R.id.qrc_indicator_nav_right)
        navLeft.setOnClickListener { pager?.let { it.currentItem = it.currentItem - 1 } }
        navRight.setOnClickListener { pager?.let { it.currentItem = it.currentItem + 1 } }
    }

    /** Follows [viewPager]: one dot per page of its adapter, again after each call. */
    fun setupWithViewPager(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        viewPager.addOnPageChangeListener(pageListener)
        dots.removeAllViews()
        repeat(viewPager.adapter?.count ?: 0) { dots.addView(OttoPagerIndicatorDot(context)) }
        updatePage(viewPager.currentItem)
    }

    fun setHideNavigationCta(hide: Boolean) {
        hideNavigationCta = hide
        updatePage(pager?.currentItem ?: 0)
    }

    fun setNavLeftContentDescription(description: String) {
        navLeft.contentDescription = description
    }

    fun setNavRightContentDescription(description: String) {
        navRight.contentDescription = description
    }

    private fun updatePage(position: Int) {
        for (i in 0 until dots.childCount) {
            (dots.getChildAt(i) as OttoPagerIndicatorDot).setState(
                if (i == position) OttoPagerIndicatorDotStates.SELECTED else OttoPagerIndicatorDotStates.NORMAL
            )
        }
        navLeft.visibility = if (hideNavigationCta || position <= 0) View.INVISIBLE else View.VISIBLE
        navRight.visibility = if (hideNavigationCta || position >= dots.childCount - 1) View.INVISIBLE else View.VISIBLE
    }
}
