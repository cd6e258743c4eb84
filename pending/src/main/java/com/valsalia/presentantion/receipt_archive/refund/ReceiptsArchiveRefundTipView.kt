/*
 * Edits the tip amount of a refunded receipt. The minus and plus buttons forward to the presenter.
 * Typed text goes through a MoneyTextWatcher helper that checks values with presenter.validateTip
 * and reports amounts through onTipChanged. The presenter writes values back through
 * showTipAmount, and the suppressInput flag keeps that echo from being sent back to it.
 */
package com.valsalia.presentantion.receipt_archive.refund

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.MoneyTextWatcher
import com.valsalia.presentantion.core.setFieldText
import databinding.ReceiptArchiveRefundTipBinding
import javax.inject.Inject
import views.RefundTipView
import presenters.RefundTipPresenter
import com.valsalia.domain.service.FormatterParser

class ReceiptsArchiveRefundTipView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), RefundTipView, MainFragment.BackPressHandler {

    @Inject
    lateinit var presenter: RefundTipPresenter
    @Inject
    lateinit var formatterParser: FormatterParser

    private var suppressInput = false
    private val binding = ReceiptArchiveRefundTipBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Skipped in the layout editor preview, where the application cast and injection cannot
        // work.
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).viewComponent.inject(this)

            binding.minusButton.setOnClickListener { onMinusClick() }
            binding.plusButton.setOnClickListener { onPlusClick() }

            // quantityField holds the tip amount, and the helper allows neither group separators
            // nor decimals.
            binding.quantityField.addTextChangedListener(MoneyTextWatcher.MoneyTextWatcherHelper(
                binding.quantityField,
                formatterParser,
                groupSeparatorAllowed = false,
                decimalAllowed = false,
                validAmountCallback = ::onTipChanged,
                parseAmountCallback = ::parseTipValue))
        }
    }

    private fun onMinusClick() = presenter.onMinusClick()

    private fun onPlusClick() = presenter.onPlusClick()

    private fun onTipChanged(tip: Long) {
        // Ignores text written by showTipAmount, so a presenter update does not loop back as new
        // input.
        if (suppressInput) return
        presenter.onTipEntered(tip)
    }

    private fun parseTipValue(tip: Long) = presenter.validateTip(tip)

    private fun runWithoutNotify(block: () -> Unit) {
        suppressInput = true

        block()

        suppressInput = false
    }

    private fun updateTipField(tips: Long) {
        binding.quantityField.setFieldText(formatterParser.formatTip(tips, false, false))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventLogger.logEvent(EventName.EDIT_TIPS_OF_REFUNDED_RECEIPT)
        // Sends a screen-view event that names this dialog, in addition to the logged event above.
        AnalyticsTracker.trackEvent(AnalyticsEvent.SCREEN_VIEW_POS,
            mapOf(AnalyticsParam.SCREEN to "Receipts/Edit tips of refunded receipt dialog"))
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView(this)
    }

    /**
     * Writes the tip while suppressInput is set, so onTipChanged drops the resulting watcher
     * callback.
     */
    override fun showTipAmount(tips: Long) {
        runWithoutNotify {
            updateTipField(tips)
        }
    }

    /**
     * Consumes the back press, with the presenter handling it as a minus click.
     */
    override fun onBackPressed(): Boolean {
        presenter.onMinusClick()

        return true
    }
}
