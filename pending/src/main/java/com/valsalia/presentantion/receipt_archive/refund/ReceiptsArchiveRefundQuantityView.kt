/*
 * Lets the user choose how many units of one receipt item to refund. The item is identified by
 * receiptItemServerId, which is handed to the presenter on every attach. Quantity can change in
 * three ways: the outer minus and plus buttons, NumberPicker events, and typed text. All three are
 * forwarded to the presenter, which pushes the resulting quantity back through showQuantity. The
 * suppressInput flag keeps text written by showQuantity from being parsed and sent back as if the
 * user had typed it.
 */
package com.valsalia.presentantion.receipt_archive.refund

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.setFieldText
import com.valsalia.presentantion.core.setTextChangedCallback
import com.valsalia.presentantion.core.setupNumericInput
import com.valsalia.presentantion.sale.custom.NumberPicker
import databinding.ReceiptArchiveRefundQuantityBinding
import javax.inject.Inject
import views.RefundQuantityView
import presenters.RefundQuantityPresenter
import com.valsalia.domain.service.FormatterParser
import analytics.EventLogger
import analytics.EventName

class ReceiptsArchiveRefundQuantityView(
    val receiptItemServerId: Long,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), RefundQuantityView, MainFragment.BackPressHandler {

    @Inject
    lateinit var presenter: RefundQuantityPresenter
    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * True only while runWithoutNotify is running its block.
     */
    private var suppressInput = false
    private val binding = ReceiptArchiveRefundQuantityBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // In the layout editor preview, the application cast and injection cannot work, so only
        // the inflated layout is drawn.
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).viewComponent.inject(this)
            binding.minusButton.setOnClickListener { onMinusClick() }

            binding.plusButton.setOnClickListener { onPlusClick() }
            binding.numberPicker.valueField.setupNumericInput()

            // Picker events go to presenter methods separate from those of the outer minus and
            // plus buttons.
            binding.numberPicker.setEventHandler { onQuantityPickerEvent(it) }
            binding.numberPicker.valueField.setTextChangedCallback { onQuantityTextChanged(it) }

        }
    }

    private fun onMinusClick() = presenter.onMinusClick()

    private fun onPlusClick() = presenter.onPlusClick()

    private fun onQuantityPickerEvent(event: NumberPicker.Event) = when (event) {
        NumberPicker.Event.ON_MINUS_CLICK -> presenter.onMinusPicker()
        NumberPicker.Event.ON_PLUS_CLICK -> presenter.onPlusPicker()
    }

    private fun onQuantityTextChanged(text: String) {
        if (!suppressInput) {
            // Each typed change is parsed and sent right away, so the presenter sees intermediate
            // values while the user is still typing.
            val quantity = formatterParser.parseQuantity(text, false)
            presenter.onQuantityChanged(quantity)
        }
    }

    // Runs the block while text changes are not reported to the presenter
    private fun runWithoutNotify(block: () -> Unit) {
        suppressInput = true

        block()

        suppressInput = false
    }

    private fun updateValueField(quantity: Long) {
        val valueField = binding.numberPicker.valueField
        // Formats with the same second argument that onQuantityTextChanged passes to
        // parseQuantity.
        valueField.setFieldText(formatterParser.formatQuantity(quantity, false))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Logged on every attach, so each re-attach logs the event again.
        EventLogger.logEvent(EventName.EDIT_QUANTITY_OF_RETURNED_ITEM)
        presenter.attachView(this, receiptItemServerId)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView(this)
    }

    /**
     * Example: the presenter sends 3, the field shows it, and the text callback sees suppressInput
     * set, so 3 is not sent back.
     */
    override fun showQuantity(quantity: Long) {
        runWithoutNotify {
            updateValueField(quantity)
        }
    }

    override fun setTitle(title: String) {
        binding.titleView.text = title
    }

    /**
     * Returning true consumes the back press, and the presenter handles it as a minus click.
     */
    override fun onBackPressed(): Boolean {
        presenter.onMinusClick()
        return true
    }
}
