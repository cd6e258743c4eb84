/*
 * Holds a single setup button that forwards clicks and back presses to SetupPresenter. On tablets
 * it resizes that button in every measure pass so that it spans two sale-item columns. Injection,
 * the click listener and presenter attach/detach are all skipped when isInEditMode is true, so the
 * layout editor can render the view without the application component.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.ViewUtils
import analytics.BackPressListener
import res.DimenResIds
import presenters.SetupPresenter
import databinding.SetupBinding
import javax.inject.Inject
import kotlin.math.abs

class SetupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BackPressListener {

    @Inject lateinit var presenter: SetupPresenter

    /**
     * Read once at construction, in pixels, and used by updateButtonWidth on each measure.
     */
    val saleItemColumnSpacing: Int = resources.getDimensionPixelSize(DimenResIds.saleItemColumnSpacing)

    val buttonPaddingLeft: Int = resources.getDimensionPixelSize(DimenResIds.buttonPaddingLeft)

    private val binding: SetupBinding = SetupBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).viewComponent.inject(this)

            binding.setupButton.setOnClickListener { onSetupClick() }
        }
    }

    /**
     * Phones return early and keep the width from the layout. Only the width spec's size is read.
     */
    private fun updateButtonWidth(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!ViewUtils.isTablet(context)) {
            return
        }
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val columnSpacing = saleItemColumnSpacing
        // Five item columns share the width left after six column spacings
        val itemSizePx = (parentWidth - columnSpacing * 6) / 5
        with(binding.setupButton) {
            val layoutParams = layoutParams
            // The width is two item columns plus the gap between them, minus the gap between the
            // left padding and a column spacing. Example: width 1000 and spacing 20 give an item
            // of (1000 - 120) / 5 = 176. With a left padding of 32 the width is 176 * 2 + 20 - 12
            // = 360, and integer division drops any remainder.
            layoutParams.width = (itemSizePx * 2 + columnSpacing) -
                    abs(buttonPaddingLeft - columnSpacing)
            this.layoutParams = layoutParams
        }
    }

    private fun onSetupClick() {
        presenter.onSetupClick()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            presenter.attachView(this)
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.detachView(this)
        }
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs before super.onMeasure so that the new width is used in this same measure pass.
        updateButtonWidth(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        // Always reports the back press as consumed once the presenter has been told.
        return true
    }

    companion object
}
