/*
 * Lets the user enter an amount when a shift is opened. Typed input goes through a
 * MoneyTextWatcher helper that passes valid whole amounts to the presenter, and the submit and
 * cancel buttons forward directly to it. The presenter writes values back through showAmount.
 */
package com.valsalia.presentantion.receipt_archive.refund

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.MoneyTextWatcher
import com.valsalia.presentantion.core.isLargeScreen
import com.valsalia.presentantion.core.setupNumericInput
import kr.ReceiptsArchiveOpenShiftBinding
import javax.inject.Inject
import com.valsalia.presentantion.sale.sales.view.OpenShiftView
import presenters.OpenShiftPresenter
import domain.LabelFormatter
import com.valsalia.domain.service.FormatterParser

class ReceiptsArchiveOpenShiftView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OpenShiftView, MainFragment.NavigationDrawerHost, MainFragment.BackPressHandler {

    @Inject
    lateinit var presenter: OpenShiftPresenter
    @Inject
    lateinit var formatterParser: FormatterParser
    @Inject
    lateinit var formatHelper: LabelFormatter

    /**
     * Evaluated once at construction, so the navigation drawer is allowed only when the screen is
     * large.
     */
    override val canOpenNavigationDrawer: Boolean = context.isLargeScreen

    /**
     * Property initializers and init blocks run in declaration order, so binding already exists
     * when the init block further down uses it.
     */
    private val binding = ReceiptsArchiveOpenShiftBinding.inflate(LayoutInflater.from(context), this, true)

    private fun onSubmitClick() = presenter.onSubmit()

    private fun onCancelClick() = presenter.onCancel()

    private fun onAmountEntered(amount: Long) = presenter.onAmountEntered(amount)

    /**
     * This text change reaches the TextWatcher added in init just as typed input does.
     */
    override fun showAmount(amountValue: Long) {
        binding.amount.setText(formatterParser.formatAmount(amountValue))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    init {
        (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        // Stacks the inflated children vertically.
        orientation = LinearLayout.VERTICAL

        binding.submitButton.setOnClickListener { onSubmitClick() }

        binding.cancelButton.setOnClickListener { onCancelClick() }

        // The field gets numeric input setup before the watcher is attached.
        binding.amount.setupNumericInput()

        // The helper rejects group separators and decimals. Amounts it accepts are reported as a
        // Long through onAmountEntered to the presenter.
        val moneyTextWatcherHelper = MoneyTextWatcher.MoneyTextWatcherHelper(binding.amount, formatterParser,
                groupSeparatorAllowed = false, decimalAllowed = false,
                validAmountCallback = ::onAmountEntered)

        binding.amount.addTextChangedListener(moneyTextWatcherHelper)
    }
}
