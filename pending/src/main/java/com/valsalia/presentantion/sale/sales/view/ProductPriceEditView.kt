/*
 * Number-pad screen for entering a product's price. The text shown in valueText is the only record
 * of what was typed: each digit or deletion rebuilds that text, reformats it through
 * FormatterParser and pushes the parsed amount to ProductPriceEditPresenter. The presenter is
 * attached and detached with the window, and it can write a formatted price and a product title
 * back through setPrice and setTitle. The close button and the back press call onClose, and the
 * confirm key calls saveItem.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import bh.DrawableIds
import bh.StringIds
import ch.EditNumberPadBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.service.FormatterParser
import ui.BackPressHandler
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.sale.custom.IntNumberKeyBoardView
import com.valsalia.presentantion.sale.sales.PriceEditViewContract
import ic.AnalyticsLogger
import ic.MixpanelLogger
import javax.inject.Inject
import lg.ProductPriceEditPresenter

class ProductPriceEditView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PriceEditViewContract, BackPressHandler {
    companion object

    /**
     * Inflating with attachToParent true adds the layout's children directly into this
     * FrameLayout.
     */
    private val binding = EditNumberPadBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject lateinit var presenter: ProductPriceEditPresenter
    @Inject lateinit var parser: FormatterParser

    init {
        binding.headerText.text = resources.getText(StringIds.price_entry_title)

        binding.keyboard.setOnNumberClickListener(object : IntNumberKeyBoardView.Companion.OnNumberClickListener {
            override fun onNumberClick(value: String) {
                binding.valueText.text.toString().apply {
                    // Appends the tapped key to the currently shown text, so the new value is the
                    // whole displayed string plus one character, reformatted.
                    displayValue(formatValue(this.plus(value)))
                }
            }
        })

        binding.keyboard.setOnActionButtonClickListener(object : IntNumberKeyBoardView.Companion.OnActionButtonClickListener {
            override fun onActionButtonClick(id: Int) {
                // 0 removes the last digit, 1 confirms the entered price
                when (id) {
                    1 -> presenter.saveItem()
                    0 -> removeLastDigit()
                }
            }
        })

        // deleteButton is nullable in the binding, so this listener is set only when the inflated
        // layout contains that button.
        binding.deleteButton?.setOnClickListener {
            if (binding.valueText.text.isEmpty()) return@setOnClickListener
            removeLastDigit()
        }

        with(binding.closeButton) {
            setImageResource(DrawableIds.ic_close_black)
            setOnClickListener {
                presenter.onClose()
            }
        }

        // Injection runs last in init; this is fine because presenter and parser are read only
        // inside listeners and lifecycle callbacks, which fire after construction.
        inject()
    }

    // Skips trailing non-digit characters, then drops the last digit
    private fun removeLastDigit() {
        var stringToEdit: CharSequence = ""
        val value = binding.valueText.text
        // Walks from the end, skipping trailing non-digits; if no digit is found the loop reaches
        // -1 and stringToEdit stays empty, so empty text also ends up passed to formatValue.
        for (i in value.lastIndex downTo -1) {
            if (i == -1) {
                break
            } else if (value[i].isDigit()) {
                stringToEdit = value.subSequence(0, i + 1)
                break
            }
        }
        val oldValue = stringToEdit.trim()
        // For example, "1,234 x" is cut to "1,234" by the loop, then loses its last digit to give
        // "1,23", which is reformatted.
        val newValue = oldValue.dropLast(1).toString()
        displayValue(formatValue(newValue))
    }


    override fun onBackPressed(): Boolean {
        presenter.onClose()
        return true
    }

    /**
     * The raw text goes through parse, normalize and format, so every edit is shown in the
     * parser's own amount format.
     */
    fun formatValue(v: String): String {
        return parser.formatAmount(
            parser.normalizeAmount(parser.parseAmount(v, false)),
            false,
            false
        )
    }

    fun displayValue(v: String) {
        binding.valueText.text = v
        // Re-parses the displayed string, so the presenter always receives the value exactly as
        // shown.
        presenter.setPrice(parser.parseAmount(v, false))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Analytics are logged on every attach, so re-attaching the same view logs the screen
        // again.
        AnalyticsLogger.logEvent(AnalyticsEvent.VARIABLE_PRICE_ENTRY_DIALOG)
        MixpanelLogger.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(
                MixpanelEventParam.SCREEN to "Sales/Variable price entry dialog"
            )
        )
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    /**
     * Called by the presenter; it only sets the text, using formatPrice rather than formatAmount,
     * and does not call back into the presenter.
     */
    override fun setPrice(price: Long) {
        binding.valueText.text = parser.formatPrice(price)
    }

    override fun setTitle(product: String) {
        binding.titleText.text = product
    }

    private fun inject() {
        this.apply {
            (context.applicationContext as ViewInjectorProvider)
                .appComponent
                .inject(this)
        }
    }
}
