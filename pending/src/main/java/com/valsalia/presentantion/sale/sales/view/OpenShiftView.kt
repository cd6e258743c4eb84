/*
 * Form for the opening cash amount when a shift is opened. The Open shift and Skip buttons go
 * straight to the presenter. A money text watcher on the amount field reports every change through
 * onAmountChanged, and the presenter can prefill the field with setCashAmount. On devices that are
 * not phones, the view takes a fixed width from a dimension resource. Injection runs first in init
 * because the watcher setup needs formatterParser.
 */
package com.valsalia.presentantion.sale.sales.view

import contracts.OpenShiftContract
import res.R
import presenters.OpenShiftPresenter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.MoneyTextWatcher
import com.valsalia.presentantion.core.isPhone
import com.valsalia.presentantion.core.prepareAmountInput
import databinding.OpenShiftBinding
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject

class OpenShiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), OpenShiftContract {
    @Inject
    lateinit var presenter: OpenShiftPresenter

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * attachToParent is true, so the inflated layout becomes this view's children.
     */
    private val binding = OpenShiftBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        val kit = context.applicationContext as AndroidApplication
        kit.viewComponent.injectOpenShiftView(this)

        orientation = VERTICAL
        // On phones layoutParams are left untouched, so the parent's defaults apply.
        if (!context.isPhone()) {
            val size = resources.getDimension(R.dimen.opening_cash_dialog_big_width).toInt()
            layoutParams = LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.openShiftButton.setOnClickListener { presenter.onOpenShiftClicked() }
        binding.skipButton.setOnClickListener { presenter.onSkipClicked() }

        // Inside apply the receiver is binding.amount, so the bare addTextChangedListener below
        // registers the watcher on the amount field.
        binding.amount.apply {
            binding.amount.prepareAmountInput()
            // The watcher formats what is typed with formatterParser and passes each amount it
            // reports on to the presenter.
            MoneyTextWatcher.MoneyTextWatcherHelper(binding.amount, formatterParser, false, false, {
                presenter.onAmountChanged(it)
            })
                .apply { addTextChangedListener(this) }
        }
    }

    /**
     * setText triggers the TextWatchers registered on the field, so the money watcher added in
     * init also sees this prefilled text.
     */
    override fun setCashAmount(cashAmount: Long) {
        binding.amount.setText(formatterParser.formatAmount(cashAmount))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    /**
     * The presenter is detached before super, the reverse of the attach order.
     */
    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }
}
