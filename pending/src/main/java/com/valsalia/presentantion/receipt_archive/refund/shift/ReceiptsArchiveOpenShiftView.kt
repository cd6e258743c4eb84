/*
 * A vertical layout where the user types a whole-number amount and then confirms or cancels, with
 * each action passed to an injected presenter. Dependencies are injected in init before the amount
 * watcher is built, because the watcher needs formatterParser. The presenter is attached and
 * detached along with the window and writes the amount back through showAmount. Back presses go to
 * the same presenter.back() call as the cancel button.
 */
package com.valsalia.presentantion.receipt_archive.refund.shift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kr.ReceiptsArchiveOpenShiftBinding
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.TextWatchers
import com.valsalia.presentantion.core.isTabletLayout
import com.valsalia.presentantion.core.setupAmountInput
import com.valsalia.domain.service.FormatterParser
import common.formatAmount
import domain.LabelFormatter
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject
import openshift.ReceiptsArchiveOpenShiftContractView
import openshift.ReceiptsArchiveOpenShiftPresenter

class ReceiptsArchiveOpenShiftView
@JvmOverloads
constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ReceiptsArchiveOpenShiftContractView, MainFragment.BackPressHandler, MainFragment.NavigationDrawerHost {

	@Inject
	lateinit var presenter: ReceiptsArchiveOpenShiftPresenter

	@Inject
	lateinit var formatterParser: FormatterParser

	@Inject
	lateinit var formatHelper: LabelFormatter

	private val binding = ReceiptsArchiveOpenShiftBinding.inflate(LayoutInflater.from(context), this, true)

	// Read once at construction from the context, so it does not follow later configuration
	// changes while this view exists.
	override val canOpenNavigationDrawer = context.isTabletLayout

	// Injection has to come first: formatterParser is lateinit and is read when the watcher is
	// built below. Reading it before injection would throw.
	init {
		(context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
		orientation = VERTICAL
		binding.cancelButton.setOnClickListener(::onCancelClicked)
		binding.confirmButton.setOnClickListener(::onConfirmClicked)

		binding.amount.setupAmountInput()
		// Set up with no decimals and no grouping, the watcher reports the typed amount to
		// onAmountChanged as a Long.
		binding.amount.addTextChangedListener(TextWatchers.AmountTextWatcher(
				editText = binding.amount,
				formatterParser = formatterParser,
				hasDecimals = false,
				grouping = false,
				onChange = ::onAmountChanged
		))
	}

	override fun handleBack(): Boolean {
		presenter.back()
		// Always returns true, so every back press counts as handled here and navigation is left
		// to the presenter.
		return true
	}

	override fun showAmount(amountValue: Long) {
		// setText fires the text watchers, so the amount watcher may pass this value back to
		// presenter.setAmount.
		binding.amount.setText(formatterParser.formatAmount(amountValue))
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		presenter.attach(this)
	}

	override fun onDetachedFromWindow() {
		presenter.detach(this)
		super.onDetachedFromWindow()
	}

	private fun onCancelClicked(view: View) {
		presenter.back()
	}

	private fun onConfirmClicked(view: View) {
		presenter.confirm()
	}

	private fun onAmountChanged(amount: Long) {
		presenter.setAmount(amount)
	}
}
