package com.zalsavel.android.qrc.ui.activation

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zalsavel.android.qrc.ui.observer.runOnDestroy
import com.zalsavel.ui.components.pagerindicator.OttoPagerIndicator
import com.valsalia.R
import pager.ActivationPagerAdapter
import pager.IndicatorMediator
import pager.PagerContent

internal class ActivationPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var viewPager: ViewPager2
    private var pageIndicator: OttoPagerIndicator
    private var adapter: ActivationPagerAdapter
    private var indicatorMediator: IndicatorMediator

    private var pageChangeListener: PageChangeListener? = null

    interface PageChangeListener {
        /**
         * Called when the page in the pager changes.
         *
         * @param currentPosition Page position of the pager.
         * @param isLastPage True if the current page is the last item in this view pager.
         */
        fun onPageChanged(currentPosition: Int, isLastPage: Boolean)
    }

    init {
        inflate(context, R.layout.view_activation_pager, this)
        viewPager = findViewById(R.id.view_pager)
        pageIndicator = findViewById(R.id.pager_indicator)
        adapter = ActivationPagerAdapter()

        // Default to invisible, is set to visible if the pages has more than 1 item.
        pageIndicator.visibility = View.INVISIBLE
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Descriptions are refreshed on every selection, even when there is only one page.
                updateContentDescriptions()

                // Notify page changes when the pager has more than one page.
                if (adapter.itemCount > 1) {
                    // For example, with 3 pages, position 2 is the last page.
                    val isLastPage = position == adapter.itemCount - 1
                    pageChangeListener?.onPageChanged(position, isLastPage)
                }
            }
        })

        indicatorMediator = IndicatorMediator(viewPager, adapter)

        // Disable over scrolling on RecyclerView
        val recyclerView = viewPager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }

        // The resource flag can differ per configuration, which is why this also runs in
        // onConfigurationChanged.
        updateNavigationCta()
    }

    /**
     * Observe changes in this pager.
     *
     * @param owner Lifecycle owner to bind the listener to.
     * @param listener Listener that will get notified on page changes.
     */
    fun observePageChanges(owner: LifecycleOwner, listener: PageChangeListener) {
        // The listener is cleared only if it is still the bound one, so an earlier owner's
        // destruction never removes a newer listener.
        owner.lifecycle.runOnDestroy {
            if (pageChangeListener === listener) pageChangeListener = null
        }
        pageChangeListener = listener
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateNavigationCta()
    }

    /**
     * Update the content of this pager.
     *
     * @param data Content to update.
     */
    fun setContent(data: PagerContent) {
        adapter.update(data)

        // If the pager contains more than one page, show indicator, otherwise keep it invisible.
        if (adapter.itemCount > 1) {
            pageIndicator.visibility = View.VISIBLE
        } else {
            pageIndicator.visibility = View.INVISIBLE
        }
        // The indicator is re-bound after every update so it reflects the new page count.
        pageIndicator.setupWithViewPager(indicatorMediator)
        updateContentDescriptions()
    }

    private fun updateNavigationCta() {
        // The CTA is hidden only when the resource flag is true and neither check requires
        // navigation.
        val hideCta = resources.getBoolean(R.bool.hide_navigation_cta) &&
            !navigation.Checks.requiresNavigation(context) &&
            !device.Checks.requiresNavigation(context)
        pageIndicator.setHideNavigationCta(hideCta)
    }

    private fun updateContentDescriptions() {
        // Pages are shown 1-based. currentItem 0 of 3 pages gives "1" and "3". An empty adapter
        // gives "1" and "0".
        val page = (viewPager.currentItem + 1).toString()
        val maxPages = adapter.itemCount.toString()
        pageIndicator.setNavRightContentDescription(
            context.getString(R.string.nav_right_content_description, page, maxPages)
        )
        pageIndicator.setNavLeftContentDescription(
            context.getString(R.string.nav_left_content_description, page, maxPages)
        )
    }
}
