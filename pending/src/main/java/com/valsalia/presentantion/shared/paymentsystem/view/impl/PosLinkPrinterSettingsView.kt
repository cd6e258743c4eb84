/*
 * Inflates the PosLink printer settings layout and injects dependencies, except in layout-editor
 * preview. It forwards back-button and checkbox-row clicks to the presenter. The presenter is
 * bound only while the view is attached to a window. It pushes state back through setOptionChecked
 * and setPrinterAvailable. Once setPrinterAvailable(false) disables the checkbox, a row click no
 * longer toggles it, but the unchanged checked state is still saved.
 */
package com.valsalia.presentantion.shared.paymentsystem.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.settings.presenter.PosLinkPrinterSettingsPresenter
import qh.PosLinkPrinterSettingsBinding

class PosLinkPrinterSettingsView(
    val presenter: PosLinkPrinterSettingsPresenter,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ch.PosLinkPrinterSettingsView {

    /**
     * Passing true attaches the inflated layout directly to this FrameLayout, so no separate
     * addView call is needed.
     */
    private val binding: PosLinkPrinterSettingsBinding = PosLinkPrinterSettingsBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // The cast throws if the application context does not implement ViewInjectorProvider, so
        // it only runs outside editor preview.
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent
                .inject(this)
        }

        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.backButton.setOnClickListener(::onActionButtonClick)
        binding.checkboxContainer.setOnClickListener(::onCheckboxClick)
    }

    private fun onActionButtonClick(view: View) {
        presenter.goBack()
    }

    private fun onCheckboxClick(view: View) {
        // Toggles the checkbox unless it is disabled, then saves the state it now shows.
        if (binding.printerCheckbox.isEnabled) binding.printerCheckbox.toggle()
        presenter.savePrinterEnabled(binding.printerCheckbox.isChecked)
    }

    override fun setOptionChecked(enable: Boolean) {
        binding.printerCheckbox.isChecked = enable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.bindView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.unbindView(this)
        super.onDetachedFromWindow()
    }

    override fun setPrinterAvailable(available: Boolean) {
        binding.printerCheckbox.isEnabled = available
    }
}
