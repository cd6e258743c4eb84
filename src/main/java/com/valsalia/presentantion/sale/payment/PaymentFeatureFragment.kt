/*
 * Hosts the payment flow as child fragments inside a plain FrameLayout. onCreate injects the
 * router, the UUID holder and two state services from the registered payment component. onResume
 * builds a navigator and a Flow2Dispatcher bound to the router, and onPause unbinds and drops
 * them, so navigation is applied only while the fragment is resumed. The navigator maps each
 * PaymentFlowState to a screen and a layer. After every flow change the new state is pushed to
 * both services and the POS link mediator is reset when no POS link screen remains in the back
 * stack.
 */
package com.valsalia.presentantion.sale.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valsalia.core.utils.isTablet
import com.valsalia.presentantion.ClickCallback
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.clear
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.transitionFor
import com.valsalia.presentantion.core.mediator.MediatorManager
import com.valsalia.presentantion.flow2.DialogWidth
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.flow2.TransitionAnimation
import com.valsalia.presentantion.router.BaseRouter
import com.valsalia.presentantion.sale.payment.paygate.SalePayGateSettingsFragment
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentFragment
import com.valsalia.presentantion.sale.payment.split.SplitPaymentFragment
import com.valsalia.presentantion.sale.payment.tips.AddTipFragment
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature
import di.ComponentLocator
import javax.inject.Inject
import kotlin.reflect.typeOf
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import app.events.ValueHolder
import app.providers.SalePaymentStateRelay
import resources2.ResourceIds
import sale.PaymentStateHolder

class PaymentFeatureFragment : Fragment(), FeatureToggle, ClickCallback {

    /**
     * This holder is passed to the navigator, which writes a POS link state's paymentUUID into it
     * before creating that screen's fragment.
     */
    @Inject lateinit var paymentUuidProvider: ValueHolder

    @Inject lateinit var router: BaseRouter

    @Inject lateinit var cdsService: PaymentStateHolder
    @Inject lateinit var lcdService: SalePaymentStateRelay

    /**
     * Non-null only between onResume and onPause; a new dispatcher is created on each resume.
     */
    private var dispatcher: Flow2Dispatcher? = null

    /**
     * The factory comes from the registered payment component, so the first access, in onResume's
     * bindRouter, needs that component to still be registered.
     */
    private val viewModel: PaymentFeatureViewModel by diViewModels { createViewModelFactory() }

    private class PaymentFeatureNavigator(
        private val container: ViewGroup,
        private val paymentUuidProvider: ValueHolder
    ) : Flow2Dispatcher.DispatchStep<PaymentFlowState>() {

        /**
         * The container gives up its focus first (its views stay). Full screens replace each other
         * under CONTENT; dialog-like screens go under DIALOG_CONTENT, over the screen beneath.
         */
        override fun dispatch(from: PaymentFlowState?, destKey: PaymentFlowState, direction: Flow2.Direction) {
            container.clear()
            val destination = createDestinationFragment(destKey)
            // Every state must appear both here and in createDestinationFragment; that second when
            // returns a value, so the compiler rejects a missing state there.
            when (destKey) {
                PaymentFlowState.Main,
                is PaymentFlowState.AddTip,
                PaymentFlowState.ApiBased,
                is PaymentFlowState.CashPartial,
                PaymentFlowState.Finished,
                is PaymentFlowState.PartialFinished,
                PaymentFlowState.PartialMain,
                PaymentFlowState.TransactionStatus,
                PaymentFlowState.PartialTransactionStatus ->
                    showFragment(destination, container, CONTENT, null)
                is PaymentFlowState.PayGateSettings -> {
                    // Only the phone argument is given to transitionFor here, while RedeemCode
                    // below uses the large dialog transition directly whatever the device.
                    val transition =
                        container.context.transitionFor(phone = TransitionAnimation.DefaultTransition(DialogWidth.LARGE))
                    showFragment(destination, container, DIALOG_CONTENT, transition)
                }
                PaymentFlowState.RedeemCode -> {
                    showFragment(destination, container, DIALOG_CONTENT, TransitionAnimation.DefaultTransition(DialogWidth.LARGE))
                }
                PaymentFlowState.RedeemCodeScan -> {
                    val transition = container.context.transitionFor(phone = TransitionAnimation.PhoneTransition)
                    showFragment(destination, container, DIALOG_CONTENT, transition)
                }
                is PaymentFlowState.PosLinkTerminals -> {
                    // The tablet check is made inline, so POS link terminals get the tablet
                    // transition on tablets and the phone transition otherwise.
                    val transition = if (container.context.isTablet)
                        TransitionAnimation.TabletTransition else TransitionAnimation.PhoneTransition
                    showFragment(destination, container, DIALOG_CONTENT, transition)
                }
            }
        }

        private fun createDestinationFragment(destKey: PaymentFlowState): Fragment {
            return when (destKey) {
                PaymentFlowState.Main -> PaymentFragment()
                is PaymentFlowState.AddTip -> AddTipFragment.newInstance(destKey.paymentUUID, destKey.isSplitPayment)
                PaymentFlowState.ApiBased -> ApiBasedOperationFragment()
                is PaymentFlowState.CashPartial -> CashPartialPaymentFragment.newInstance(destKey.paymentUUID)
                // Finished and PartialFinished share one fragment; Finished passes a null UUID,
                // and PartialFinished passes its own.
                PaymentFlowState.Finished -> PaymentFinishedFragment.newInstance(null)
                is PaymentFlowState.PartialFinished -> PaymentFinishedFragment.newInstance(destKey.paymentUUID)
                PaymentFlowState.PartialMain -> SplitPaymentFragment()
                PaymentFlowState.TransactionStatus,
                PaymentFlowState.PartialTransactionStatus -> TransactionStatusFragment()
                is PaymentFlowState.PayGateSettings -> SalePayGateSettingsFragment()
                is PaymentFlowState.PosLinkTerminals -> {
                    // The UUID is stored before the fragment is created. The cast throws if the
                    // mediator's component is not a FragmentProvider.
                    paymentUuidProvider.value = destKey.paymentUUID
                    (MediatorManager.posLinkMediator.component as PosLinkConfigurationFeature.FragmentProvider).createFragment()
                }
                PaymentFlowState.RedeemCode -> RedeemCodeFragment()
                PaymentFlowState.RedeemCodeScan -> RedeemCodeScanFragment()
            }
        }

        companion object {
            /**
             * CONTENT is also the tag that isEnabled looks up, so the screen shown on that layer
             * is the one asked first.
             */
            const val CONTENT = "CONTENT"
            const val DIALOG_CONTENT = "DIALOG_CONTENT"
        }
    }

    // Resets the POS link mediator once no POS link screen is left in the back stack.
    private fun handleHistory(history: List<Any>) {
        val isPosLinkVisible = history.any { it is PaymentFlowState.PosLinkTerminals }
        if (!isPosLinkVisible) {
            MediatorManager.posLinkMediator.reset()
        }
    }

    private fun onFlowChanged(oldKey: PaymentFlowState?, newKey: PaymentFlowState, direction: Flow2.Direction) {
        // Both services get every new state before the back stack is checked, including states
        // reached by going back.
        cdsService.updateFromPayment(newKey)
        lcdService.emitPaymentState(newKey)

        handleHistory(router.backStack())
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Views the registered PaymentFeatureComponent as a PaymentComponent; the cast throws if
        // it is not one.
        return (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).viewModelFactory
    }

    override fun onClick() {
        // Tapping closes the whole flow through the router rather than stepping back one screen.
        router.close()
    }

    // The content screen handles the call first; if it does not, the router takes over.
    override fun isEnabled(): Boolean = childFragmentManager
        .findFragmentByTag(PaymentFeatureNavigator.CONTENT)?.let { it as? FeatureToggle ?: it.view as? FeatureToggle }
        ?.isEnabled()
        ?.takeIf { it }
        ?: run {
            // A missing CONTENT fragment, one with no FeatureToggle on itself or its view, or one
            // returning false all end here, so the method returns true in every case.
            router.clearBackStack()
            true
        }

    /**
     * The injected fields are filled only after super.onCreate, so reading them earlier throws on
     * the uninitialised lateinit properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).injectPaymentFeature(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The navigator casts requireView() to ViewGroup, which holds because the root is always
        // this FrameLayout.
        return FrameLayout(requireContext()).apply { id = ResourceIds.paymentFeatureContainer }
    }

    override fun onPause() {
        super.onPause()
        // Unbinding before nulling stops flow callbacks on a paused fragment, and onResume builds
        // a fresh navigator around the current view.
        dispatcher?.unbind()
        dispatcher = null
    }

    override fun onResume() {
        super.onResume()
        val navigator = PaymentFeatureNavigator(requireView() as ViewGroup, paymentUuidProvider)
        dispatcher = Flow2Dispatcher(requireContext(), navigator, childFragmentManager).apply {
            // Router resets are passed on to the view model through onRouterReset.
            bindRouter(router, viewModel::onRouterReset)
            // The listener casts both keys to PaymentFlowState; a key of any other type would
            // throw here.
            setListener { oldKey, newKey, direction -> onFlowChanged(oldKey as PaymentFlowState?, newKey as PaymentFlowState, direction) }
        }
    }
}
