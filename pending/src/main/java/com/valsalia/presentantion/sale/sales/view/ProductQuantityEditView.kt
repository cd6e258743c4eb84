/*
 * Number-pad screen for entering a decimal quantity. The displayed text is the only buffer: each
 * key press rebuilds it, passes it through QuantityFormatter, shows it and hands the parsed
 * quantity to ProductQuantityEditPresenter. Injection must happen first in init, because the
 * formatter and the keypad delimiter both read parser's format settings. The presenter is attached
 * and detached with the window, can overwrite the text and the title, and picks a back or close
 * icon for the close button.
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
import com.valsalia.presentantion.sale.sales.QuantityEditViewContract
import com.valsalia.presentantion.sale.sales.presenter.ProductQuantityEditPresenter
import ic.AnalyticsLogger
import ic.MixpanelLogger
import ig.QuantityFormatter
import javax.inject.Inject
import kotlin.math.max

class ProductQuantityEditView @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr),
    QuantityEditViewContract, BackPressHandler {

    companion object

    private val binding = EditNumberPadBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject lateinit var presenter: ProductQuantityEditPresenter
    @Inject lateinit var parser: FormatterParser

    /**
     * Assigned in init once parser is injected, using the locale's decimal delimiter.
     */
    val quantityFormatter: QuantityFormatter

    /**
     * Read fresh from the displayed text each time, so edits always start from what the user sees.
     */
    val quantity: String
        get() = binding.valueText.text.toString()

    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        quantityFormatter = QuantityFormatter(parser.formatSettings().decimalDelimiter())
        // Gives the keypad the same delimiter as the formatter, so a typed separator matches what
        // the formatter expects.
        binding.keyboard.setFloatDelimiter(parser.formatSettings().decimalDelimiter())
        binding.headerText.text = resources.getText(StringIds.quantity_entry_title)

        binding.keyboard.setOnNumberClickListener(object : IntNumberKeyBoardView.Companion.OnNumberClickListener {
            override fun onNumberClick(value: String) {
                // Appends the tapped key to the current text, and the result is run through
                // formatInput before it is shown.
                quantityFormatter.formatInput(quantityFormatter.formatInput(quantity.plus(value))).apply {
                    setQuantityText(this)
                }
            }
        })
        binding.keyboard.setMode(IntNumberKeyBoardView.Companion.Mode.FLOAT)
        binding.keyboard.setOnActionButtonClickListener(object : IntNumberKeyBoardView.Companion.OnActionButtonClickListener {
            override fun onActionButtonClick(id: Int) {
                // 0 removes the last character, 1 confirms the entered quantity
                when (id) {
                    1 -> presenter.saveItem()
                    0 -> {
                        // max(..., 0) keeps the end index non-negative: "" gives substring(0, 0) =
                        // "", and "1.5" gives "1.".
                        val sb = quantity.substring(
                                0,
                                max(quantity.length - 1, 0)
                            )
                        quantityFormatter.formatInput(sb).apply {
                            setQuantityText(this)
                        }
                    }
                }
            }
        })

        // Same trimming as the keypad's 0 action; because of the max guard, no separate empty
        // check is needed here.
        binding.deleteButton?.setOnClickListener {
            with(quantity.substring(
                0,
                max(quantity.length - 1, 0)
            )) {
                setQuantityText(quantityFormatter.formatInput(this))
            }
        }

        binding.closeButton.setOnClickListener { presenter.onClose() }
    }

    /**
     * Sets only the icon; the click handler stays presenter.onClose in both modes.
     */
    override fun setButtonMode(mode: ProductQuantityEditPresenter.ChangeableButtonMode) {
        when (mode) {
            ProductQuantityEditPresenter.ChangeableButtonMode.BACK -> binding.closeButton.setImageResource(DrawableIds.ic_back)
            ProductQuantityEditPresenter.ChangeableButtonMode.CLOSE -> binding.closeButton.setImageResource(DrawableIds.ic_close_black)
        }
    }

    override fun onBackPressed(): Boolean {
        presenter.onClose()
        return true
    }

    fun setQuantityText(v: String) {
        binding.valueText.text = v
        // toRawValue turns the display form back into a raw string before parseQuantity, and the
        // presenter is updated on every keystroke.
        presenter.setQuantity(parser.parseQuantity(quantityFormatter.toRawValue(v), true))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AnalyticsLogger.logEvent(AnalyticsEvent.WEIGHT_QUANTITY_ENTRY_DIALOG)
        MixpanelLogger.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(
                MixpanelEventParam.SCREEN to "Sales/Weight quantity entry dialog"
            )
        )
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    /**
     * Called by the presenter; it formats the Long and converts it to display form, sets the text
     * only, and does not notify the presenter back.
     */
    override fun setQuantity(quantity: Long) {
        binding.valueText.text = quantityFormatter.toDisplayValue(parser.formatQuantity(quantity, true))
    }

    override fun setTitle(product: String) {
        binding.titleText.text = product
    }
}
