/*
 * Hosts the flow dispatcher for receipt-detail navigation inside this screen. It records a screen
 * view each time it attaches, then attaches the dispatcher to the injected router, and it detaches
 * the dispatcher when the view leaves the window.
 */
package com.valsalia.presentantion.sale.customer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valsalia.presentantion.core.PinPanelCommunicator
import com.valsalia.presentantion.core.findFragment
import com.valsalia.presentantion.flow2.FlowDispatcher
import com.valsalia.presentantion.internal.di.customer.CustomerComponentManager
import javax.inject.Inject
import analytics.Analytics
import r8.AnalyticsAction
import analytics.AnalyticsActivity
import r8.AnalyticsLogger
import analytics.AnalyticsParam
import sb.ReceiptDetailRouter

class CustomerReceiptDetailWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): FrameLayout(context, attrs, defStyleAttr) {


    @Inject lateinit var router: ReceiptDetailRouter
    @Inject lateinit var pinPanelCommunicator: PinPanelCommunicator

    /**
     * Lazy because findFragment needs the view to be in a fragment's hierarchy. The first use
     * happens in onAttachedToWindow.
     */
    private val dispatcher: FlowDispatcher by lazy {
        createDispatcher(context)
    }

    init {
        (context.applicationContext as CustomerComponentManager).component().inject(this)
    }

    private fun createDispatcher(context: Context): FlowDispatcher {
        // requireNotNull throws IllegalArgumentException if no enclosing fragment is found, and
        // the dispatcher then uses that fragment's childFragmentManager.
        val activity = requireNotNull(findFragment()).childFragmentManager
        val host = FlowHost(this)
        return FlowDispatcher(context, host, activity)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AnalyticsLogger.log(AnalyticsAction.RECEIPT_DETAILS_IN_PURCHASE_HISTORY)
        Analytics.track(AnalyticsActivity.SCREEN_VIEW_POS, mapOf(
            Pair(AnalyticsParam.SCREEN, "Sales/Receipt details in purchase history"),
        ))
        dispatcher.attach(router)
    }

    override fun onDetachedFromWindow() {
        dispatcher.detach()
        super.onDetachedFromWindow()
    }


}
