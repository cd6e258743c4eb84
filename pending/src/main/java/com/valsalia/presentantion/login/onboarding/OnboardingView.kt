/*
 * Hosts a ViewPager2 of onboarding pages with previous, next and finish buttons and a dot
 * indicator. A page-change callback keeps button visibility and the active indicator in step with
 * the current position, and reports the selected page to the presenter. The presenter can move the
 * pager through showPage. The finish click is forwarded to it, while previous and next only move
 * the pager. The presenter is attached and detached with the window.
 */
package com.valsalia.presentantion.login.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.valsalia.presentantion.core.showNextPage
import com.valsalia.presentantion.core.showPreviousPage
import com.valsalia.presentantion.core.visibilityOf
import compat.ResourceColors
import databinding.OnboardingBinding
import javax.inject.Inject
import com.valsalia.presentantion.login.onboarding.OnboardingPage
import onboardingflow.OnboardingPagerAdapter
import onboardingflow.OnboardingPresenter
import onboardingflow.OnboardingViewContract
import res.ColorRes
import units.pixelsFromDp
import com.valsalia.presentantion.ViewInjectorProvider

class OnboardingView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), OnboardingViewContract {

    companion object

    /**
     * Its pages list maps pager positions to pages in onPageSelected, and pages back to positions
     * in showPage.
     */
    private val pagerAdapter = OnboardingPagerAdapter(context)

    private val binding = OnboardingBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var presenter: OnboardingPresenter

    /**
     * The application context must implement ViewInjectorProvider. Injection also runs before the
     * callback below is registered, so the presenter is set by the time the callback reads it.
     */
    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val adapter = binding.viewPager.adapter ?: return
                // With 3 pages, position 0 hides previous and shows next, while position 2 shows
                // previous and finish and hides next. A single page hides previous and next and
                // shows finish.
                binding.previousButton.visibility = visibilityOf(position != 0)
                binding.nextButton.visibility = visibilityOf(position != adapter.itemCount - 1)
                binding.finishButton.visibility = visibilityOf(position == adapter.itemCount - 1)
                binding.indicator.setActiveIndicator(position)
                presenter.onPageSelected(pagerAdapter.pages[position])
            }
        })
        binding.indicator.apply {
            setAccentColor(ResourceColors.getColor(context.resources, ColorRes.accent, null))
            setColor(ResourceColors.getColor(context.resources, ColorRes.inactiveIndicator, null))
            this.setSpaceBetweenIndicators(16.pixelsFromDp())
            // The page count is read once here, so the indicator does not follow later changes to
            // the adapter's item count.
            setNumber(binding.viewPager.adapter?.itemCount ?: 0)
            setActiveIndicator(binding.viewPager.currentItem)
        }
        binding.nextButton.setOnClickListener { onNextClick() }
        binding.previousButton.setOnClickListener { onPreviousClick() }
        binding.finishButton.setOnClickListener { onFinishClick() }
    }

    private fun onNextClick() {
        binding.viewPager.showNextPage()
    }

    private fun onPreviousClick() {
        binding.viewPager.showPreviousPage()
    }

    override fun showPage(page: OnboardingPage) {
        // indexOf returns -1 for a page not in the list, and coerceAtLeast turns that into
        // position 0. The false argument jumps to the page without smooth scrolling.
        binding.viewPager.setCurrentItem(pagerAdapter.pages.indexOf(page).coerceAtLeast(0), false)
    }

    private fun onFinishClick() {
        presenter.onFinishClicked()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }
}
