/*
 * Shows the setup step of the sale flow. On creation it injects itself through the application
 * object, and on every resume it asks the view model to turn tab edit mode on. Setup is completed
 * through the view model, either by the complete button or whenever isEnabled is called. On
 * tablets, once the container is laid out, the complete button is resized to cover two of five
 * columns.
 */
package com.valsalia.presentantion.sale.sales.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import bindings.FragmentSetupBinding
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.isTablet
import kotlin.math.abs
import resources2.DimenRes

internal class SetupFragment : BaseFragment<FragmentSetupBinding>(), FeatureToggle {

    companion object

    private val viewModel: SetupViewModel by diViewModels()

    /**
     * Calling this also starts setup completion as a side effect, and it reports true in every
     * case.
     */
    override fun isEnabled(): Boolean {
        viewModel.onContinueClicked()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the application object does not implement
        // ViewInjectorProvider.
        val appComponentProvider = requireActivity().applicationContext as ViewInjectorProvider
        appComponentProvider.appComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so edit mode is requested again each time the screen returns to
        // the foreground.
        viewModel.enableEditMode()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSetupBinding {
        return FragmentSetupBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: FragmentSetupBinding) {
        super.onBindingReady(binding)
        // The width is only known after layout, so the resize waits for it, or runs at once if a
        // layout has already finished.
        binding.container.doOnLayout { applyButtonWidth(it.measuredWidth) }
        binding.buttonComplete.setOnClickListener {
            viewModel.completeSetup()
        }
    }


    private fun applyButtonWidth(width: Int) {
        if (!requireContext().isTablet()) return
        val itemPadding = resources.getDimensionPixelSize(DimenRes.margin_small)
        val containerPadding = resources.getDimensionPixelSize(DimenRes.margin_default)
        // Width of one of five columns separated by six paddings
        val spanWidth = (View.MeasureSpec.getSize(width) - itemPadding * 6) / 5
        binding.buttonComplete.updateLayoutParams<ViewGroup.LayoutParams> {
            // Two columns plus the gap between them, reduced by the padding difference; with
            // containerPadding 16 this is 376 + 10 - 6 = 380.
            this.width = spanWidth * 2 + itemPadding - abs(containerPadding - itemPadding)
        }
    }
}
