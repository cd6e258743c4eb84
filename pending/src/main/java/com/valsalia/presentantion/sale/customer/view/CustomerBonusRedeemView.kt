/*
 * Collects a bonus redeem amount from an on-screen number keyboard and reports it to the
 * presenter. Each digit key appends to the shown text, and the whole string goes through the
 * parser's parse, normalize and format chain. displayAmount then shows the result and passes its
 * parsed value to presenter.onAmountChanged. The presenter is attached for customerId while the
 * view is on a window and can push an amount back through setAmount. The listeners set in init use
 * presenter only when clicked, which is after the injection at the end of init.
 */
package com.valsalia.presentantion.sale.customer.view

import contract.CustomerBonusRedeemContract
import presenter.CustomerBonusRedeemPresenter
import res.Drawables
import res.StringRes
import resources.CommonStrings
import databinding.ViewCustomerBonusRedeemBinding
import com.valsalia.presentantion.internal.di.customer.CustomerComponentManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject

class CustomerBonusRedeemView @JvmOverloads constructor(
    customerId: Long,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CustomerBonusRedeemContract {

    @Inject
    lateinit var presenter: CustomerBonusRedeemPresenter
    @Inject
    lateinit var parser: FormatterParser

    private val binding = ViewCustomerBonusRedeemBinding.inflate(LayoutInflater.from(context), this, true)

    val customerId: Long

    init {
        this.customerId = customerId

        binding.titleText.text = resources.getText(CommonStrings.bonusRedeemTitle)
        binding.hintText.text = resources.getText(StringRes.bonusRedeemHint)

        // The new digit is appended to the already formatted text, so this round trip relies on
        // parseAmount reading back what formatAmount wrote.
        binding.keyboard.setOnNumberClickListener(object : IntNumberKeyBoardView.Listeners.OnNumberClickListener {
            override fun onNumberClick(value: String) {
                displayAmount(formatInput(binding.amountText.text.toString() + value))
            }
        })
        binding.keyboard.setOnActionButtonClickListener(object : IntNumberKeyBoardView.Listeners.OnActionButtonClickListener {
            override fun onActionButtonClick(position: Int) {
                // Action position 0 deletes the last digit and position 1 confirms; any other
                // position is ignored.
                when (position) {
                    0 -> removeLastDigit()
                    1 -> presenter.onConfirmClick()
                }
            }
        })

        // The binding field is nullable, so this button is missing from at least one layout
        // variant; keyboard action 0 still deletes there.
        binding.backspaceButton?.setOnClickListener { removeLastDigit() }

        binding.backButton.setImageResource(Drawables.icBack)
        binding.backButton.setOnClickListener { presenter.onBackClick() }

        (context.applicationContext as CustomerComponentManager).customerComponent().inject(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this, customerId)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    /**
     * Writes the text directly instead of going through displayAmount, so an amount set by the
     * presenter is not reported back to it.
     */
    override fun setAmount(amount: Long) {
        binding.amountText.setText(
            parser.formatAmount(amount, false)
        )
    }

    private fun removeLastDigit() {
        val text = binding.amountText.text
        // Cuts after the last digit so that trailing non-digit text is dropped before deleting.
        // For "12.50 x" the last digit is at index 4, which gives "12.50" and then "12.5". With no
        // digit at all the result is empty.
        val numberFormat = (text.indexOfLast { it.isDigit() } + 1).let {
            if (it == 0) {
                ""
            } else {
                text.subSequence(0, it)
            }
        }.trim().dropLast(1).toString()

        displayAmount(formatInput(numberFormat))
    }

    fun formatInput(v: String): String {
        return parser.formatAmount(parser.normalizeAmount(parser.parseAmount(v, false)), false, false)
    }

    /**
     * Every keyboard edit ends here, so the presenter always receives the value of exactly what is
     * displayed.
     */
    fun displayAmount(v: String) {
        binding.amountText.setText(v)
        presenter.onAmountChanged(parser.parseAmount(v, false))
    }
}
