/*
 * The layout for a closed shift, with one open button that asks an injected presenter to open a
 * shift. It is attached to the presenter only while it is on a window. In edit mode nothing is
 * inflated or injected.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import bindings.ClosedShiftBinding
import closedshift.ClosedShiftPresenter
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject

class ClosedShiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	@Inject
	lateinit var presenter: ClosedShiftPresenter

	init {
		// In edit mode the layout is not inflated and presenter is never injected. Every later use
		// of presenter is wrapped in the same check, so the lateinit property is never read while
		// unset.
		if (!isInEditMode) {
			// The binding is kept local because it is only needed to attach the click listener.
			val binding = ClosedShiftBinding.inflate(LayoutInflater.from(context), this, true)
			(context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
			binding.openButton.setOnClickListener(::onOpenClicked)
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		if (!isInEditMode) {
			presenter.attach(this)
		}
	}

	override fun onDetachedFromWindow() {
		if (!isInEditMode) {
			presenter.detach(this)
		}
		super.onDetachedFromWindow()
	}

	private fun onOpenClicked(view: View) {
		presenter.open()
	}
}
