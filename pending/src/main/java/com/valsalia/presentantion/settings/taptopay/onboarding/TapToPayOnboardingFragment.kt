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
    /**
     * Set only between onBindingCreated and onDestroyView, so a page callback that arrives after
     * the view is destroyed finds null and does nothing.
     */
    private var adapter: TapToPayOnboardingAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ViewPagerBinding {
        return ViewPagerBinding.inflate(inflater, container, false)
    }

    override fun onBindingCreated(binding: ViewPagerBinding) {
        super.onBindingCreated(binding)

        adapter = TapToPayOnboardingAdapter(requireContext())

        with(binding) {
            pager.adapter = adapter
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Captured into a local so the posted block uses this adapter even if the
                    // field is cleared before it runs.
                    val adapter = adapter ?: return

                    // Runs after this callback returns rather than inside the pager's page-change
                    // dispatch.
                    root.post {
                        updateControls(position, adapter, binding)
                    }
                }
            })

            indicator.apply {
                accentColor = ResourcesCompat.getColor(context.resources, ColorIds.accent, null)
                setColor(ResourcesCompat.getColor(context.resources, ColorIds.indicator, null))
                setSpaceBetweenIndicators(dpToPx(16))
                // Falls back to zero dots when the pager has no adapter. With the adapter set
                // above, this equals the page count, which is 3.
                setNumber(pager.adapter?.itemCount ?: 0)
                setActiveIndicator(pager.currentItem)
            }

            closeButton.setOnClickListener(::onCloseClick)
            // The second button is Next, the third is Previous, and the first is Continue, which
            // finishes onboarding.
            secondButton.setOnClickListener { onNextClick(binding, it) }
            thirdButton.setOnClickListener { onPreviousClick(binding, it) }
            firstButton.setOnClickListener(::onContinueClick)
        }
    }

    override fun onDestroyView() {
        adapter = null

        super.onDestroyView()
    }

    private fun updateControls(
        position: Int,
        adapter: TapToPayOnboardingAdapter,
        binding: ViewPagerBinding,
    ) {
        val itemCount = adapter.itemCount
        // With 3 pages, position 2 is the last page: Previous and Continue are shown and Next is
        // hidden. At position 0, Previous is hidden.
        val isLastPage = position == itemCount - 1

        binding.thirdButton.visibility = (position != 0).toVisibility()
        binding.secondButton.visibility = (!isLastPage).toVisibility()
        binding.firstButton.visibility = isLastPage.toVisibility()

        binding.indicator.setActiveIndicator(position)
    }

    private fun onCloseClick(view: View) {
        viewModel.onCloseClick()
    }

    private fun onNextClick(binding: ViewPagerBinding, view: View) {
        binding.pager.goToNextPage()
    }

    private fun onPreviousClick(binding: ViewPagerBinding, view: View) {
        binding.pager.goToPreviousPage()
    }

    private fun onContinueClick(view: View) {
        viewModel.onContinueClick()
    }
}
