/*
 * Shows onboarding pages in a ViewPager2 and keeps the pager, page indicator and buttons in step
 * with OnboardingViewModel. State flows from uiState into applyState, which hands pages to the
 * adapter and moves the pager only after that submission completes. User swipes go the other way,
 * through onPageSelected into updateControls and viewModel.selectPage. The adapter exists only
 * between onBindingReady and onDestroyView, so the callbacks that use it return early while it is
 * null.
 */
package com.valsalia.presentantion.login.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import databinding.OnboardingBinding
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.goToNextPage
import com.valsalia.presentantion.core.goToPreviousPage
import com.valsalia.presentantion.core.ViewUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ColorRes

class OnboardingFragment : BaseFragment<OnboardingBinding>() {

    companion object

    /**
     * Set in onBindingReady and cleared in onDestroyView, so it is non-null only while a view
     * exists.
     */
    private var adapter: OnboardingAdapter? = null
    private val viewModel: OnboardingViewModel by diViewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): OnboardingBinding =
        OnboardingBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: OnboardingBinding) {
        super.onBindingReady(binding)

        adapter = OnboardingAdapter()
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val currentAdapter = adapter ?: return
                updateControls(position, currentAdapter.itemCount)
                // Position indexes adapter.pages directly, so pages must match itemCount.
                viewModel.selectPage(currentAdapter.pages[position])
            }
        })

        binding.indicator.apply {
            accentColor = ResourcesCompat.getColor(context.resources, ColorRes.accent, null)
            color = ResourcesCompat.getColor(context.resources, ColorRes.inactiveIndicator, null)
            spaceBetweenIndicators = ViewUtils.dpToPx(context, 16)
        }

        binding.nextButton.setOnClickListener { binding.pager.goToNextPage() }
        binding.previousButton.setOnClickListener { binding.pager.goToPreviousPage() }
        binding.doneButton.setOnClickListener { viewModel.onNavigateToOnboardingFeatureSettings() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least STARTED and restarts from
            // the latest state when it returns there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest(::applyState)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)
    }

    override fun onDestroyView() {
        // Cleared before super so late pager or state callbacks see null and stop.
        adapter = null
        super.onDestroyView()
    }

    private fun applyState(uiState: OnboardingViewModel.UiState) {
        val currentAdapter = adapter ?: return
        // Pager sync waits for the submit callback so the target index exists in the new list;
        // with 3 pages growing to 4 and currentIndex 3, setting it earlier would point past the
        // old list.
        currentAdapter.submitPages(uiState.pages) {
            syncPager(uiState)
        }
        binding.indicator.number = uiState.pages.size
        binding.indicator.requestLayout()
    }

    private fun syncPager(uiState: OnboardingViewModel.UiState) {
        // The submit callback can arrive after the view is destroyed, when binding must not be
        // touched.
        if (view == null) return
        // Jumps without animation and only when the position actually differs.
        if (binding.pager.currentItem != uiState.currentIndex) {
            binding.pager.setCurrentItem(uiState.currentIndex, false)
        }
        binding.indicator.setActiveIndicator(uiState.currentIndex)
    }

    private fun updateControls(position: Int, itemCount: Int) {
        postWhenBound {
            binding.previousButton.visibility = ViewUtils.visibleIf(position != 0)
            // With itemCount 3 and position 2, next becomes invisible and done visible;
            // toVisibleOrInvisible is used for both, while previous uses visibleIf.
            binding.nextButton.visibility = ViewUtils.toVisibleOrInvisible(position != itemCount - 1)
            binding.doneButton.visibility = ViewUtils.toVisibleOrInvisible(position == itemCount - 1)
            binding.indicator.setActiveIndicator(position)
        }
    }
}
