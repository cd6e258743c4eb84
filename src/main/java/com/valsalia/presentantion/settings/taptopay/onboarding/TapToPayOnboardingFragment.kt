/*
 * Hosts the onboarding pager: onBindingReady attaches TapToPayOnboardingAdapter to the ViewPager2,
 * sizes the page indicator from the adapter's item count and wires the dismiss, next, previous and
 * continue buttons. Each page change feeds updateControls, which shows or hides the navigation
 * buttons and moves the indicator. Next and previous only move the pager locally, while close and
 * continue are forwarded to TapToPayOnboardingViewModel. The adapter reference is held from
 * onBindingReady until onDestroyView.
 */
package com.valsalia.presentantion.settings.taptopay.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ViewPagerBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ViewPagerIndicator
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.goToNextPage
import com.valsalia.presentantion.core.goToPreviousPage
import com.valsalia.presentantion.core.toVisibility
import resources.ColorIds
import app.merchants.ui.dpToPx

class TapToPayOnboardingFragment : BaseFragment<ViewPagerBinding>() {

    private val viewModel: TapToPayOnboardingViewModel by diViewModels()
    private var adapter: TapToPayOnboardingAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ViewPagerBinding {
        return ViewPagerBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: ViewPagerBinding) {
        super.onBindingReady(binding)

        adapter = TapToPayOnboardingAdapter(requireContext())

        with(binding) {
            viewPager.adapter = adapter
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // This reads the field at selection time, so once onDestroyView has cleared it
                    // the callback returns without touching the views.
                    val adapter = adapter ?: return

                    // Posting runs the update as a later main-thread message, after this callback
                    // has returned.
                    root.post {
                        updateControls(position, adapter, binding)
                    }
                }
            })

            pageIndicator.apply {
                accentColor = ResourcesCompat.getColor(context.resources, ColorIds.accent, null)
                color = ResourcesCompat.getColor(context.resources, ColorIds.indicator, null)
                spaceBetweenIndicators = dpToPx(16)
                // With the three onboarding pages this is 3; it falls back to 0 only if no adapter
                // is attached.
                number = viewPager.adapter?.itemCount ?: 0
                setActiveIndicator(viewPager.currentItem)
            }

            dismissButton.setOnClickListener(::onCloseClick)
            // Next and Previous move through the pages; the primary button is Continue, which
            // finishes onboarding.
            nextButton.setOnClickListener { onNextClick(binding, it) }
            secondaryButton.setOnClickListener { onPreviousClick(binding, it) }
            primaryButton.setOnClickListener(::onContinueClick)
        }
    }

    override fun onDestroyView() {
        // Drops the adapter, which holds the fragment's context, before the view is torn down.
        adapter = null

        super.onDestroyView()
    }

    private fun updateControls(
        position: Int,
        adapter: TapToPayOnboardingAdapter,
        binding: ViewPagerBinding,
    ) {
        val itemCount = adapter.itemCount
        // With 3 pages, position 2 is the last page, so Previous and Continue show and Next hides;
        // at position 0 only Next shows.
        val isLastPage = position == itemCount - 1

        binding.secondaryButton.visibility = (position != 0).toVisibility()
        binding.nextButton.visibility = (!isLastPage).toVisibility()
        binding.primaryButton.visibility = isLastPage.toVisibility()

        binding.pageIndicator.setActiveIndicator(position)
    }

    private fun onCloseClick(view: View) {
        viewModel.onCloseClick()
    }

    private fun onNextClick(binding: ViewPagerBinding, view: View) {
        binding.viewPager.goToNextPage()
    }

    private fun onPreviousClick(binding: ViewPagerBinding, view: View) {
        binding.viewPager.goToPreviousPage()
    }

    private fun onContinueClick(view: View) {
        viewModel.onContinueClick()
    }
}
