/*
 * Supplies an empty FrameLayout with id Ids.receiptDetailContainer, in which a FlowController
 * driven by the injected CustomerRouter shows receipt detail screens. Injection happens in
 * onCreate, before any view exists. A fresh controller is bound in every onResume and unbound in
 * onPause, so the router drives this container only while the fragment is resumed.
 */
package com.valsalia.presentantion.sale.customer.view

import analytics.Analytics
import analytics.Analytics2
import analytics.AnalyticsEventType
import analytics.AnalyticsParam
import analytics.AnalyticsScreen
import contract.CustomerRouter
import com.valsalia.presentantion.internal.di.customer.CustomerComponentManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.valsalia.presentantion.core.ResourceManager
import com.valsalia.presentantion.flow2.FlowController
import javax.inject.Inject
import res.Ids

class CustomerReceiptDetailContainerFragment : Fragment() {

    @Inject
    lateinit var router: CustomerRouter
    @Inject
    lateinit var resourceManager: ResourceManager

    /**
     * Null until the first onResume, hence the safe call in onPause; a new controller replaces it
     * on each resume.
     */
    private var flowController: FlowController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fixed id lets fragments that the controller places through childFragmentManager find
        // this container.
        return FrameLayout(requireContext()).apply { id = Ids.receiptDetailContainer }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentManager)
            .customerComponent()
            .inject(this)
    }

    override fun onPause() {
        super.onPause()
        flowController?.unbind()
    }
    override fun onResume() {
        super.onResume()
        // requireView is valid here because onCreateView has already run before onResume.
        flowController = FlowController(requireContext(),
            ViewGroupContainer(requireView() as ViewGroup),
            childFragmentManager
        ).also {
            it.bind(router)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged once per view creation, not on each resume.
        Analytics.track(AnalyticsScreen.RECEIPT_DETAILS_IN_PURCHASE_HISTORY)
        Analytics2.logEvent(AnalyticsEventType.SCREEN_VIEW_POS, mapOf(
            AnalyticsParam.SCREEN to "Sales/Receipt details in purchase history"
        ))
    }
}
