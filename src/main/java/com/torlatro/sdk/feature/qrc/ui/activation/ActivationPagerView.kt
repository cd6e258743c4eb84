/*
 * Shows activation pages in a ViewPager2 fed by ActivationPagerAdapter, with a page indicator
 * bound through ViewPagerWrapper, which presents the ViewPager2 under the older ViewPager API. The
 * indicator is visible only when there is more than one page. Its left and right navigation
 * descriptions are refreshed with the current page and the total after each content update or page
 * change. Whether the navigation buttons are hidden is recomputed on every configuration change.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.accessibility.FontScaleKt
import com.valsalia.R
import accessibility.AccessibilityUtils
import pager.ActivationPagerAdapter
import pager.ActivationPagerContent
import com.zalsavel.ui.components.pagerindicator.OttoPagerIndicator

internal class ActivationPagerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) :
  ConstraintLayout(context, attrs, defStyle) {

  interface PagerListener {
    fun onPageSelected(selectedIndex: Int, totalSize: Int)
  }

  private lateinit var viewPager: ViewPager2
  private lateinit var pageIndicator: OttoPagerIndicator
  private lateinit var adapter: ActivationPagerAdapter
  private lateinit var viewPagerWrapper: ViewPagerWrapper

  private val pagerListener: PagerListener?
    get() = null

  init {
    inflate(context, R.layout.activation_pager, this)

    viewPager = requireViewById(R.id.viewPager)
    pageIndicator = requireViewById(R.id.pageIndicator)
    adapter = ActivationPagerAdapter()
    // INVISIBLE rather than GONE keeps the indicator's space in the layout.
    pageIndicator.visibility = View.INVISIBLE
    viewPager.adapter = adapter
    viewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        updateAccessibilityLabels()
        // Page changes are reported only when there is more than one page.
        if (adapter.itemCount > 1) {
          pagerListener?.onPageSelected(position, adapter.itemCount)
        }
      }
    })
    viewPagerWrapper = ViewPagerWrapper(viewPager, adapter)

    // ViewPager2's first child is its internal RecyclerView; turning off overscroll removes the
    // edge glow.
    val childAt = viewPager.getChildAt(0)
    if (childAt is RecyclerView) {
      childAt.overScrollMode = View.OVER_SCROLL_NEVER
    }

    updateNavigationVisibility()
  }

  private fun updateNavigationVisibility() {
    // Hidden only when the resource flag allows it and neither a large font scale nor
    // accessibility is active, so those users keep the buttons.
    pageIndicator.setHideNavigationCta(resources.getBoolean(R.bool.hide_navigation_cta)
      && !FontScaleKt.isLargeFontScale(context)
      && !AccessibilityUtils.isAccessibilityEnabled(context))
  }

  private fun updateAccessibilityLabels() {
    // One-based position, then total: the first of three pages gives "1" and "3".
    val args =
      arrayOf((viewPager.currentItem + 1).toString(), adapter.itemCount.toString())
    pageIndicator.setNavRightContentDescription(
      context.getString(R.string.nav_right_description, *args))
    pageIndicator.setNavLeftContentDescription(
      context.getString(R.string.nav_left_description, *args))
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    updateNavigationVisibility()
  }

  fun setContent(content: ActivationPagerContent?) {
    adapter.update(content)
    pageIndicator.visibility = if (adapter.itemCount > 1) View.VISIBLE else View.INVISIBLE
    // Bound after the adapter update so the wrapper reports the new page count.
    pageIndicator.setupWithViewPager(viewPagerWrapper)
    updateAccessibilityLabels()
  }
}
