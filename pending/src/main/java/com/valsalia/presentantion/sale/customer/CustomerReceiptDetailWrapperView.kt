/*
 * Shows receipt details for a past purchase by handing control to a ReceiptDetailDispatcher. The
 * constructor asks the application's subscriptionState to inject this view. On each attach, the
 * view logs analytics and starts the dispatcher with the router. On each detach, it stops the
 * dispatcher.
 */
package com.valsalia.presentantion.sale.customer

import common.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.PinPanelCommunicator
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.flow2.ReceiptDetailDispatcher

class CustomerReceiptDetailWrapperView : FrameLayout {

    lateinit var router: CustomerReceiptDetailRouter
    lateinit var pinPanelCommunicator: PinPanelCommunicator

    /**
     * Built lazily on the first attach, when the view can already be inside a fragment.
     * requireNotNull throws if no host fragment is found. Later attaches reuse this same
     * dispatcher.
     */
    private val dispatcher: ReceiptDetailDispatcher by lazy {
        val fragmentManager = requireNotNull(ViewUtils.findFragment(this)).childFragmentManager
        val presenter = PaymentPresenter(this)
        ReceiptDetailDispatcher(context, presenter, fragmentManager)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        (context.applicationContext as AndroidApplication).subscriptionState.inject(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventLogger.log(EventName.RECEIPT_DETAILS_IN_PURCHASE_HISTORY)
        AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, mapOf(AnalyticsParam.SCREEN to "Sales/Receipt details in purchase history"))
        // router is lateinit, so it must be injected before the first attach or this throws.
        dispatcher.start(router)
    }

    override fun onDetachedFromWindow() {
        // The dispatcher is stopped before the superclass detaches.
        dispatcher.stop()
        super.onDetachedFromWindow()
    }
}
