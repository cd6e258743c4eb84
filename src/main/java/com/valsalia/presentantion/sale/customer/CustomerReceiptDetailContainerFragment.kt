/*
 * Hosts the customer receipt-detail flow inside a bare FrameLayout. onCreate injects the router
 * and flow dependencies. Each onResume builds a new Flow2Dispatcher over this view and the child
 * fragment manager and binds it to the router, and onPause unbinds it. A screen-view analytics
 * event is logged once the view is created.
 */
package com.valsalia.presentantion.sale.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.core.PinPanelCommunicator
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import di.CustomerComponentProvider
import resources2.ResourceIds

class CustomerReceiptDetailContainerFragment : Fragment() {

    /**
     * Set by injection in onCreate; bound to each new dispatcher in onResume.
     */
    lateinit var router: CustomerDorviVo
    lateinit var flowFactory: PinPanelCommunicator
    /**
     * Null until the first onResume.
     */
    private var flowDispatcher: Flow2Dispatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentProvider)
            .customerComponent()
            .injectReceiptDetailContainer(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FrameLayout(requireContext()).apply {
            id = ResourceIds.flow_container
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the bindFlow in onResume. The field keeps the detached dispatcher until the
        // next resume replaces it.
        flowDispatcher?.unbind()
    }

    // A new dispatcher is bound on every resume and unbound again in onPause.
    override fun onResume() {
        super.onResume()
        // The cast to ViewGroup holds because onCreateView always returns a FrameLayout; child
        // fragments are managed through childFragmentManager.
        flowDispatcher = Flow2Dispatcher(requireContext(), CustomerFlowDispatcher(requireView() as ViewGroup), childFragmentManager).apply {
            bindFlow(router)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.track(AnalyticsEvent.RECEIPT_DETAILS_IN_PURCHASE_HISTORY)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Sales/Receipt details in purchase history")
        )
    }
}
