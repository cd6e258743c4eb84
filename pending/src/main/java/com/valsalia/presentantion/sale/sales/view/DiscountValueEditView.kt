/*
 * Keypad editor for the value of one discount, which is identified by discountId. Typed digits are
 * shown as an amount or a percent, and each parsed value is reported to the presenter. Each key
 * press rebuilds the value from the text on screen: the text is parsed, normalised and formatted
 * again by the current ValueFormatter, shown, and then parsed once more for the presenter. The
 * presenter is bound with discountId on attach and drives the view through setDiscountType,
 * setDiscountValue, setTitle and setBackspaceEnabled. A value is formatted with whatever formatter
 * is current, so the type should be set before the value.
 */
package com.valsalia.presentantion.sale.sales.view

import contracts.DiscountValueContract
import res.R
import presenters.DiscountValuePresenter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.fullstory.FS
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView
import databinding.DiscountValueBinding
import com.valsalia.domain.Discount
import com.valsalia.domain.service.FormatterParser
import javax.inject.Inject

class DiscountValueEditView @JvmOverloads constructor(
    val discountId: Long,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr), DiscountValueContract {

    @Inject
    lateinit var presenter: DiscountValuePresenter

    @Inject
    lateinit var parser: FormatterParser


    private val binding = DiscountValueBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts as an AmountFormatter in init and is replaced only by setDiscountType.
     */
    private var formatter: ValueFormatter

    init {
        val appKit = context.applicationContext as AndroidApplication
        // This must run before the formatter is built, because AmountFormatter(parser) reads the
        // lateinit parser. Without it, reading parser throws UninitializedPropertyAccessException.
        appKit.viewComponent.injectDiscountValueEditView(this)

        orientation = VERTICAL
        formatter = ValueFormatter.AmountFormatter(parser)

        binding.priceLabel.text = resources.getText(R.string.sell_price)

        binding.numberKeyboardView.setOnNumberClickListener(object :
            IntNumberKeyBoardView.Listeners.OnNumberClickListener {
            override fun onNumberClick(value: String) {
                // The digit is appended to the formatted text as it is shown, not to a raw number,
                // so formatter.parse has to accept its own output plus one digit.
                displayValue(formatValue(binding.value.text.toString() + value))
            }
        })

        binding.numberKeyboardView.setOnActionButtonClickListener(object :
            IntNumberKeyBoardView.Listeners.OnActionButtonClickListener {
            override fun onActionButtonClick(position: Int) {
                // Position 0 deletes a digit and position 1 is passed to the presenter. Any other
                // position does nothing.
                when (position) {
                    0 -> removeLastDigit()
                    1 -> presenter.onKeyboardActionClicked()
                }
            }
        })

        // backspace is nullable in the binding, so this button exists only in some layouts; ?.
        // skips the wiring where it is missing.
        binding.backspace?.setOnClickListener {
            removeLastDigit()
        }

        FS.Resources_setImageResource(
            binding.submit,
            R.drawable.ic_check_white_24dp
        )
        binding.submit.setOnClickListener {
            presenter.onSubmitClicked()
        }
    }


    /**
     * Only the formatter is swapped. Text already on screen keeps its old format until the next
     * setDiscountValue or key press.
     */
    override fun setDiscountType(type: Discount.DiscountType) {
        formatter = when (type) {
            Discount.DiscountType.AMOUNT -> ValueFormatter.AmountFormatter(parser)
            Discount.DiscountType.PERCENT -> ValueFormatter.PercentFormatter(parser)
        }
    }

    override fun setDiscountValue(discount: Long) {
        binding.value.setText(formatter.format(discount))
    }

    override fun setBackspaceEnabled(isEnabled: Boolean) {
        binding.numberKeyboardView.binding.backspaceButton.isEnabled = isEnabled
    }

    override fun setTitle(product: String) {
        binding.title.text = product
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.bindView(this, discountId)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    /**
     * Parse, normalize and format run in that order, so any text is rebuilt into the formatter's
     * canonical display form.
     */
    fun formatValue(v: String): String =
        formatter.format(
            formatter.normalize(
                formatter.parse(v)
            )
        )

    /**
     * The presenter gets the parse of the exact string shown, so the screen and the reported value
     * come from the same text.
     */
    fun displayValue(v: String) {
        binding.value.setText(
            v
        )
        presenter.onValueChanged(
            formatter.parse(v)
        )
    }

    // Drops trailing non-digit characters, then removes the last digit
    private fun removeLastDigit() {
        // Example: with text "12.5 %", the last digit is '5' at index 3. subSequence(0, 4) gives
        // "12.5", dropLast gives "12.", and that is reformatted. If there is no digit at all, the
        // index is -1 and the empty string goes through formatValue.
        val displayedDigit = binding.value.text.indexOfLast {
            it.isDigit()
        }

        val valueWithoutDecimal = if (displayedDigit >= 0) {
            binding.value.text.subSequence(0, displayedDigit + 1)
        } else {
            ""
        }
        // Trimming first ensures that dropLast removes a real character and not trailing
        // whitespace.
        val updatedValue = valueWithoutDecimal.trim().dropLast(1).toString()
        displayValue(formatValue(updatedValue))
    }
}
