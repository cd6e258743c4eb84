/*
 * Shows a fixed-size square image button whose icon tells whether a customer is on the ticket, in
 * light or dark variants. While the view is attached, it collects CustomerButtonViewModel's state
 * and passes each value to applyState, which sets the enabled flag and the private added flag.
 * Both flags are observable and redraw the icon only when their value changes. A click logs two
 * analytics events and then calls the view model's onButtonClicked.
 */
package com.valsalia.presentantion.sale.sales.customerbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.core.ReceiptTitlePresenter
import di.ViewModelFactoryProvider
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ColorButtonsAttrs
import resources2.DimenRes
import resources2.DrawableRes

class CustomerButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the application-context cast and the view model lookup run on first use (attach or
     * click), not during construction. The application context must implement
     * ViewModelFactoryProvider or the cast throws.
     */
    private val viewModel : CustomerButtonViewModel by lazy {
        val factory = (context.applicationContext as ViewModelFactoryProvider).viewModelFactory
        ViewModelProvider(
            ReceiptTitlePresenter(this)(),
            factory
        ).get(CustomerButtonViewModel::class.java)
    }

    /**
     * SupervisorJob keeps the scope usable after one child fails, and Main.immediate applies state
     * without re-dispatching when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    var isDark : Boolean by Delegates.observable(false){ _, oldVal, newVal ->
        if(oldVal != newVal) updateImageResource()
    }

    private var isClientAdded : Boolean by Delegates.observable(false){ _, oldVal, newVal ->
        if(oldVal != newVal) updateImageResource()
    }

    /**
     * Built once and used for both width and height, so the view is always square at
     * customerButtonSize.
     */
    private val measureSpec =
        View.MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(DimenRes.customerButtonSize),
            View.MeasureSpec.EXACTLY)

    init {
        isClickable = true
        isFocusable = true
        val padding = resources.getDimensionPixelSize(DimenRes.customerButtonPadding)
        setPadding(padding,padding,padding,padding)

        attrs?.let {
            context.obtainStyledAttributes(it, ColorButtonsAttrs.CustomerButtonView)?.let { arr ->
                isDark = arr.getBoolean(ColorButtonsAttrs.CustomerButtonView_isDark, isDark)
                arr.recycle()
            }
        }

        // Needed because the observers do not fire when isDark stays false, so nothing else would
        // set the first icon.
        updateImageResource()
        // Calls super because this class's own setOnClickListener throws.
        super.setOnClickListener { onAddCustomerClick(this, it) }
    }

    private fun onAddCustomerClick(view: CustomerButtonView, v: View) {

        AnalyticsTracker.track(AnalyticsEvent.ADD_CUSTOMER_TO_TICKET_DIALOG)
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS,mapOf(MixpanelEventParam.SCREEN to
                "Sales/Add customer to ticket dialog"))

        view.viewModel.onButtonClicked()
    }

    private fun applyState(state: CustomerButtonViewModel.State){
        isEnabled = state.isButtonEnabled
        isClientAdded = state.hasCustomer
    }

    private fun updateImageResource() {
        // For example, a customer added in a dark theme gives icCustomerAddedDark, and with
        // neither flag set it gives icAddCustomer.
        val value = when {
            isClientAdded && isDark  -> DrawableRes.icCustomerAddedDark
            !isClientAdded && isDark  -> DrawableRes.icAddCustomerDark
            isClientAdded && !isDark  -> DrawableRes.icCustomerAdded
            else -> DrawableRes.icAddCustomer
        }
        super.setImageResource(value)
        // The word on the art follows it: add a customer, or the one on the ticket.
        (parent as? View)?.findViewById<android.widget.TextView>(com.valsalia.R.id.customerButtonWord)
            ?.setText(if (isClientAdded) com.valsalia.R.string.sale_word_customer else com.valsalia.R.string.sale_word_add_customer)
    }

    // Clicks are handled internally; external listeners are not supported.
    override fun setOnClickListener(l: OnClickListener?): Nothing {
        // Any outside caller gets an IllegalStateException; the Nothing return type reflects that.
        error("No-op")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout editor previews skip collection, so no view model is created there.
        if(isInEditMode) return

        // Each attach starts a new collector, and collectLatest cancels an unfinished applyState
        // when a newer state arrives.
        scope.launch {
            viewModel
                .state
                .collectLatest(::applyState)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels only the children, so the scope can launch again on reattach; cancelling the
        // scope itself would make later launches do nothing.
        scope.coroutineContext.cancelChildren()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs entirely.
        super.onMeasure(measureSpec, measureSpec)
    }
}
