/*
 * Shows the pay gate settings as a LinearLayout and passes user input to a PayGatePresenter, which
 * in turn sets the key text and the pair button state through the PayGateView methods. The
 * presenter is bound to this view only while it is attached to a window. Clicks on pair and unpair
 * and edits to the key field are passed on to it unchanged.
 */
package com.valsalia.presentantion.shared.paymentsystem.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valsalia.presentantion.MainFragment.MainFragmentCallbacks
import com.valsalia.presentantion.core.onChange
import com.valsalia.presentantion.ViewInjectorProvider
import hq.PayGatePresenter
import iq.PayGateView
import kr.SettingsPayGateBinding

class SettingsPayGateView(
    val presenter: PayGatePresenter,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PayGateView, MainFragmentCallbacks {

    /**
     * attachToParent is true, so the inflated views become children of this LinearLayout. It is
     * declared above init, so the listeners below can use it.
     */
    private val binding: SettingsPayGateBinding = SettingsPayGateBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Injection is skipped when layout editing tools render the view, so the preview never
        // reaches the app component.
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        }

        binding.unpairButton.setOnClickListener(::handleUnpairClick)
        binding.pairButton.setOnClickListener(::handlePairClick)
        binding.key.onChange(::handleApiKeyChanged)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairing attach here with detach below limits presenter updates to the time the view is
        // on screen.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView(this)
    }

    override fun setApiKeyText(apiKey: String) {
        binding.key.setText(apiKey)
    }

    override fun setPairButtonEnabled(enabled: Boolean) {
        binding.pairButton.isEnabled = enabled
    }

    private fun handleUnpairClick(view: View) {
        presenter.onUnpairClicked()
    }

    private fun handlePairClick(view: View) {
        presenter.onPairClicked()
    }

    private fun handleApiKeyChanged(it: String) {
        presenter.onApiKeyChanged(it)
    }
}
