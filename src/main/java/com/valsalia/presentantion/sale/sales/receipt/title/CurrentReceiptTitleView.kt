/*
 * Shows the current receipt's title and a badge with its item count, fed by a view model that is
 * looked up lazily and collected only while the view is attached to a window. Attributes read in
 * init set the dark flag, badge visibility and text colors. Changes to the dark flag or to the
 * badge text length pick the badge drawable and width again. After each layout of the badge, its
 * center in window coordinates is pushed into a replaying shared flow that callers read through
 * observeCenter.
 */
package com.valsalia.presentantion.sale.sales.receipt.title

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import attrs.getColorValue
import bindings.CurrentReceiptTitleBinding
import com.valsalia.domain.orNullWhenEmpty
import com.valsalia.presentantion.core.ReceiptTitlePresenter
import com.valsalia.presentantion.core.toVisibility
import dimens.dp
import di.ViewModelFactoryProvider
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ColorButtonsAttrs
import resources2.DrawableRes2
import resources2.ResourceIds2

class CurrentReceiptTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Built on first access, which happens in onAttachedToWindow. The application context must
     * implement ViewModelFactoryProvider, or the cast throws.
     */
    private val viewModel by lazy {
        val factory = (context.applicationContext as ViewModelFactoryProvider).viewModelFactory
        ViewModelProvider(ReceiptTitlePresenter(this).invoke(), factory)
            .get(CurrentReceiptTitleViewModel::class.java)
    }

    private val binding: CurrentReceiptTitleBinding =
        CurrentReceiptTitleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Main.immediate applies states without re-dispatching when already on the main thread.
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    var isDark by Delegates.observable(false) { _, _, _ ->
        updateBadge()
    }

    /**
     * The badge is resized only when the text length changes. For example, "9" to "10" switches to
     * the two-digit badge, while "10" to "11" only replaces the text.
     */
    private var itemsNumber by Delegates.observable("") { _, old, new ->
        if (old != new) {
            binding.textItemsNumber.text = new
            if (old.length != new.length) {
                updateBadge()
            }
        }
    }

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails, and a new collector receives the latest
     * center at once.
     */
    private val pointFlow = MutableSharedFlow<PointF>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    companion object {}

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, ColorButtonsAttrs.currentReceiptTitleView)?.let { typedArray ->
                isDark = typedArray.getBoolean(ColorButtonsAttrs.isDark, isDark)
                setNumberOfItemsVisibility(typedArray.getBoolean(ColorButtonsAttrs.numberOfItemsVisible, true))

                if (typedArray.hasValue(ColorButtonsAttrs.textColor)) {
                    val colorStateList = typedArray.getColorStateList(ColorButtonsAttrs.textColor)
                    if (colorStateList != null) {
                        setTextColor(colorStateList)
                    } else {
                        setTextColor(typedArray.getColorValue(ColorButtonsAttrs.textColor))
                    }
                }

                // Must come after every read from the typed array, since a recycled array can't be
                // read.
                typedArray.recycle()
            }
        }

        // Needed because the observer doesn't fire for the initial empty itemsNumber. Length 0
        // falls to the else branch, so the badge starts as the 40dp "many" variant.
        updateBadge()

        // One buffer is reused by every layout callback instead of being allocated each time.
        val point = IntArray(2)
        binding.textItemsNumber.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            emitCenter(point, v)
        }
    }

    // Emits the center of the given view in window coordinates.
    private fun emitCenter(point: IntArray, view: View) {
        view.getLocationInWindow(point)
        // Example: a view at window position (100, 200) that is 30 by 24 yields the center (115,
        // 212).
        val x = point[0] + view.width / 2f
        val y = point[1] + view.height / 2f
        pointFlow.tryEmit(PointF(x, y))
    }

    fun observeCenter(): Flow<PointF> = pointFlow.asSharedFlow()

    private fun applyState(
        state: CurrentReceiptTitleViewModel.State
    ) {
        binding.textTitle.text = state.title.orNullWhenEmpty() ?: resources.getText(
            ResourceIds2.defaultReceiptTitle
        )

        // Counts above 99 show the overflow string. For example, 99 shows "99" and 100 shows the
        // overflow text, so the badge always has a bounded width.
        itemsNumber = if (state.receiptItemsNumber > 99) {
            context.getString(ResourceIds2.itemsNumberOverflow)
        } else {
            state.receiptItemsNumber.toString()
        }
    }

    // Picks the badge background and width from the number of characters shown.
    private fun updateBadge() {
        val (badge, size) = when (itemsNumber.length) {
            1 -> {
                (if (isDark) DrawableRes2.badgeDarkSingleDigit else DrawableRes2.badgeLightSingleDigit) to 24.dp
            }

            2 -> {
                (if (isDark) DrawableRes2.badgeDarkTwoDigits else DrawableRes2.badgeLightTwoDigits) to 30.dp
            }

            else -> {
                (if (isDark) DrawableRes2.badgeDarkMany else DrawableRes2.badgeLightMany) to 40.dp
            }
        }
        val badgeView = binding.textItemsNumber
        // Layout params are reassigned only when the width differs, which avoids a layout request
        // on every update.
        if (badgeView.layoutParams.width != size) {
            val layoutParams = badgeView.layoutParams
            layoutParams.width = size
            badgeView.layoutParams = layoutParams
        }

        badgeView.setBackgroundResource(badge)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts a new collector. collectLatest cancels a state still being applied
        // when a newer one arrives.
        coroutineScope.launch {
            viewModel.state.collectLatest { state ->
                applyState(state)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels only the children, so the scope stays active and onAttachedToWindow can launch
        // again after reattaching.
        coroutineScope.coroutineContext.cancelChildren()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Passes the enabled flag on to the inflated root as well.
        binding.root.isEnabled = enabled
    }

    fun setNumberOfItemsVisibility(isVisible: Boolean) {
        binding.textItemsNumber.visibility = isVisible.toVisibility()
    }

    fun setTextColor(color: Int) {
        binding.textTitle.setTextColor(color)
        binding.textItemsNumber.setTextColor(color)
    }

    fun setTextColor(colors: ColorStateList) {
        binding.textTitle.setTextColor(colors)
        binding.textItemsNumber.setTextColor(colors)
    }
}
