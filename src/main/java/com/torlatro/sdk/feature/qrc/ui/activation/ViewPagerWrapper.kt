/*
 * Presents a ViewPager2 as a ViewPager so that components built for the older API can follow it.
 * The current item is forwarded, the adapter reports only the page count, and page-change
 * listeners go through PageChangeDispatcher. The dispatcher is registered on the ViewPager2 only
 * while it holds at least one listener. It relays each callback to all listeners and translates
 * scroll states.
 */
package com.torlatro.sdk.feature.qrc.ui.activation

import android.annotation.SuppressLint
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import pager.ActivationPagerAdapter

@SuppressLint("ViewConstructor")
class ViewPagerWrapper(
  val viewPager2: ViewPager2,
  adapter: ActivationPagerAdapter,
) :
  ViewPager(viewPager2.context) {

  private val pagerAdapter = PagerAdapterWrapper(adapter)
  val pageChangeDispatcher = PageChangeDispatcher(viewPager2)

  override fun addOnPageChangeListener(listener: OnPageChangeListener) {
    pageChangeDispatcher.addListener(listener)
  }

  override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
    pageChangeDispatcher.removeListener(listener)
  }

  override fun getCurrentItem(): Int {
    return viewPager2.currentItem
  }

  /**
   * The ViewPager2 property setter scrolls smoothly to the item.
   */
  override fun setCurrentItem(item: Int) {
    viewPager2.currentItem = item
  }

  override fun getAdapter(): PagerAdapter? {
    return pagerAdapter
  }

  /**
   * Supplies only the page count, read from the wrapped adapter on each call, so content updates
   * show without a new wrapper.
   */
  class PagerAdapterWrapper(val adapter: ActivationPagerAdapter) : PagerAdapter() {
    override fun getCount(): Int {
      return adapter.itemCount
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      return true
    }
  }

  class PageChangeDispatcher(private val viewPager2: ViewPager2) : OnPageChangeCallback() {
    private val listeners = mutableSetOf<OnPageChangeListener>()

    override fun onPageScrolled(
      position: Int,
      positionOffset: Float,
      positionOffsetPixels: Int,
    ) {
      listeners.forEach {
        it.onPageScrolled(position, positionOffset, positionOffsetPixels)
      }
    }

    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)
      listeners.forEach {
        it.onPageSelected(position)
      }
    }

    override fun onPageScrollStateChanged(state: Int) {
      super.onPageScrollStateChanged(state)

      // Unknown ViewPager2 states map to null and are not forwarded.
      val newState = when (state) {
        ViewPager2.SCROLL_STATE_IDLE -> ViewPager.SCROLL_STATE_IDLE
        ViewPager2.SCROLL_STATE_DRAGGING -> ViewPager.SCROLL_STATE_DRAGGING
        ViewPager2.SCROLL_STATE_SETTLING -> ViewPager.SCROLL_STATE_SETTLING
        else -> null
      }

      newState?.let { state ->
        listeners.forEach {
          it.onPageScrollStateChanged(state)
        }
      }
    }

    fun addListener(listener: OnPageChangeListener) {
      listeners.add(listener)
      // Listeners are kept in a set; the dispatcher registers itself when the set first holds a
      // listener and unregisters when it becomes empty, so no callbacks run while nobody is
      // listening.
      if (listeners.size == 1) {
        viewPager2.registerOnPageChangeCallback(this)
      }
    }

    fun removeListener(listener: OnPageChangeListener) {
      listeners.remove(listener)
      if (listeners.size == 0) {
        viewPager2.unregisterOnPageChangeCallback(this)
      }
    }
  }
}
