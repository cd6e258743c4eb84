/*
 * Hosts the payment feature's screens in one FrameLayout, switching among them as the injected
 * Router's stack changes. On attach it gives the feature its own view model owner, makes sure a
 * headless ViewFragment exists, and builds a Navigator that drives ScreenChanger. ScreenChanger
 * turns each ScreenKey into a view and shows it either inline in this container or as a dialog.
 * After each screen change the CDS and LCD services get the new key, and fragments for screens no
 * longer on the stack are removed. Detaching tears the Navigator down, so each attach builds a
 * fresh one.
 */
package com.valsalia.presentantion.sale.payment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.viewmodel.R
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.FragmentUtils
import com.valsalia.presentantion.core.ScreenStackViewModel
import com.valsalia.presentantion.core.ViewFragment
import com.valsalia.presentantion.core.findContentView
import com.valsalia.presentantion.core.findFragment
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.flow2.Navigator
import com.valsalia.presentantion.flow2.Transition
import com.valsalia.presentantion.sale.payment.ScreenKey.AddTip
import com.valsalia.presentantion.sale.payment.ScreenKey.ApiBasedOperation
import com.valsalia.presentantion.sale.payment.ScreenKey.CashPartial
import com.valsalia.presentantion.sale.payment.ScreenKey.PayGateSettings
import com.valsalia.presentantion.sale.payment.ScreenKey.Payment
import com.valsalia.presentantion.sale.payment.ScreenKey.PaymentFinished
import com.valsalia.presentantion.sale.payment.ScreenKey.PaymentFinishedWithUuid
import com.valsalia.presentantion.sale.payment.ScreenKey.PosLinkTerminals
import com.valsalia.presentantion.sale.payment.ScreenKey.Split
import com.valsalia.presentantion.sale.payment.ScreenKey.TransactionStatus
import com.valsalia.presentantion.sale.payment.ScreenKey.TransactionStatusFallback
import com.valsalia.presentantion.sale.payment.split.CashPartialPaymentView
import com.valsalia.presentantion.sale.payment.split.SplitPaymentView
import com.valsalia.presentantion.sale.sales.view.AddTipView
import com.valsalia.presentantion.shared.paymentsystem.view.impl.PosLinkTerminalsView
import com.valsalia.presentantion.shared.paymentsystem.view.impl.SettingsPayGateView
import com.valsalia.presentantion.flow2.DialogSize
import display.CdsService
import display.LcdService
import javax.inject.Inject
import javax.inject.Provider
import analytics.BackPressListener
import paymentsystem.PayGatePresenter
import paymentsystem.PosLinkTerminalsPresenter

/**
 * Must be attached inside a fragment and under a ViewModelStoreOwner, because onAttachedToWindow
 * calls requireNotNull on both lookups.
 */
class PaymentFeatureView constructor(
        context: Context,
        attrs: AttributeSet? = null
    ): FrameLayout(context, attrs), BackPressListener {

    /**
     * Providers defer creating presenters; get() is called each time a settings or terminals
     * screen view is built.
     */
    @Inject lateinit var payGatePresenter: Provider<PayGatePresenter>
    @Inject lateinit var posLinkTerminalsPresenterProvider: Provider<PosLinkTerminalsPresenter>
    @Inject lateinit var router: Router
    @Inject lateinit var cdsService: CdsService
    @Inject lateinit var lcdService: LcdService

    /**
     * Set only between attach and detach; null while detached.
     */
    private var flow: Navigator? = null

    /**
     * First read at the viewModel::onRouterReset reference, after setTag has run, so the lookup
     * finds this view's own tag before any parent's and the PaymentViewModel is scoped to the
     * feature owner.
     */
    private val viewModel by lazy {
        val factory = (context.applicationContext as AndroidApplication).viewFactory

        ViewModelProvider(requireNotNull(findViewTreeViewModelStoreOwner()), factory)
                .get(PaymentViewModel::class.java)
        }

    init {
        // In editor previews injection is skipped and the lateinit fields stay unset.
        if (!isInEditMode){
            val application = context.applicationContext as AndroidApplication
            application.viewComponent.inject(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val viewModelStoreOwner = requireNotNull(findViewTreeViewModelStoreOwner())

        // This lookup runs before setTag, so it reaches the enclosing owner, whose
        // ScreenStackViewModel hands out the owner kept for this feature's name.
        val stackViewModel = ViewModelProvider(viewModelStoreOwner)
                .get(ScreenStackViewModel::class.java)

        // Child views of this feature resolve their view models from the owner kept for it
        setTag(
                R.id.view_tree_view_model_store_owner,
                stackViewModel.ownerFor(PaymentFeatureView::class.simpleName ?: DEFAULT_TAG))

        val context = context

        val screenChanger = ScreenChanger(
                container = this,
                payGatePresenter = payGatePresenter,
                posLinkPresenter = posLinkTerminalsPresenterProvider)

        // Throws if this view is not inside a fragment.
        val fragmentManager = requireNotNull(findFragment()).childFragmentManager

        // A fragment already registered under the tag is reused, so re-attaching does not create a
        // second one.
        val viewFragment: Fragment = fragmentManager
                .findFragmentByTag(PaymentFeatureView::class.simpleName ?: DEFAULT_TAG)
                ?: ViewFragment()

        // Only a newly created fragment needs registering, under the same tag the lookup uses.
        if (!viewFragment.isAdded){
            fragmentManager.beginTransaction()
                    .add(viewFragment, PaymentFeatureView::class.simpleName ?: DEFAULT_TAG)
                    .m()
        }

        // The Navigator uses the headless fragment's child manager, not the host fragment's.
        val navigator = Navigator(context, screenChanger, viewFragment.childFragmentManager)
        flow = navigator
        // The bound reference evaluates viewModel here, which triggers its lazy creation.
        navigator.attachRouter(router, viewModel::onRouterReset)
        // Old key and direction are ignored; only the new key and the router's current stack
        // matter.
        flow?.setOnScreenChanged { _: ScreenKey?, newKey: ScreenKey, direction: Transition.Direction ->
            cdsService.onKeyChanged(newKey)
            lcdService.onKeyChanged(newKey)
            // Example: stack [Payment, Split] popping to [Payment] removes the SplitPaymentView
            // fragment and leaves the PaymentView one.
            ensureScreens(router.getScreenStack())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        flow?.detach()
        flow = null
    }

    /**
     * The current content view gets the first chance; if it is not a BackPressListener or
     * declines, the router goes back.
     */
    override fun onBackPressed(): Boolean {
        val handler = findContentView() as? BackPressListener
        val handled = handler?.onBackPressed() ?: false

        if(!handled) router.goBack()

        // Every back press is reported as consumed, even when the router has nothing to pop.
        return true
    }

    /**
     * Compares key classes, not instances, so two CashPartial keys with different paymentUUIDs
     * count as the same screen. For each screen type absent from the stack, it sets
     * ScreenStackViewModel.currentTag to that screen's tag, then removes the fragment with that
     * tag from the host fragment's child manager. After attach, the owner found here is the one
     * tagged on this view.
     */
    private fun ensureScreens(screenStack: List<ScreenKey>) {
        val keyClasses = screenStack.map { it::class }.toSet()

        if (!keyClasses.contains(Split::class)){
            val tag = SplitPaymentView::class.simpleName ?: DEFAULT_TAG

            findViewTreeViewModelStoreOwner()?.let { viewModelStoreOwner: ViewModelStoreOwner ->
                ViewModelProvider(viewModelStoreOwner)
                    .get(ScreenStackViewModel::class.java)
                    .currentTag = tag
            }
            // If no host fragment is found, only the currentTag update happens.
            val find = findFragment()
            if (find != null) FragmentUtils.removeFragment(find.childFragmentManager, tag)
        }

        if (!keyClasses.contains(CashPartial::class)){
            val tag = CashPartialPaymentView::class.simpleName ?: DEFAULT_TAG

            findViewTreeViewModelStoreOwner()?.let { viewModelStoreOwner: ViewModelStoreOwner ->
                ViewModelProvider(viewModelStoreOwner)
                    .get(ScreenStackViewModel::class.java)
                    .currentTag = tag
            }
            val find = findFragment()
            if (find != null) FragmentUtils.removeFragment(find.childFragmentManager, tag)
        }

        // The finished screen has two key forms; its fragment is removed only when neither form is
        // on the stack.
        if (!keyClasses.contains(PaymentFinished::class) && !keyClasses.contains(PaymentFinishedWithUuid::class)) {
            val tag = PaymentFinishedView::class.simpleName ?: DEFAULT_TAG

            findViewTreeViewModelStoreOwner()?.let { viewModelStoreOwner: ViewModelStoreOwner ->
                ViewModelProvider(viewModelStoreOwner)
                    .get(ScreenStackViewModel::class.java)
                    .currentTag = tag
            }

            val find = findFragment()
            if (find != null) FragmentUtils.removeFragment(find.childFragmentManager, tag)
        }

        if (!keyClasses.contains(Payment::class)){
            val tag = PaymentView::class.simpleName ?: DEFAULT_TAG

            findViewTreeViewModelStoreOwner()?.let { viewModelStoreOwner: ViewModelStoreOwner ->
                ViewModelProvider(viewModelStoreOwner)
                    .get(ScreenStackViewModel::class.java)
                    .currentTag = tag
            }
            val find = findFragment()
            if (find != null) FragmentUtils.removeFragment(find.childFragmentManager, tag)
        }
    }

    private class ScreenChanger constructor(
            private val container: ViewGroup,
            private val payGatePresenter: Provider<PayGatePresenter>,
            private val posLinkPresenter: Provider<PosLinkTerminalsPresenter>) : Navigator.Changer<ScreenKey>() {

        /**
         * The keyboard is hidden before the new view is built, so an input on the old screen
         * doesn't keep it open.
         */
        override fun showScreen(oldKey: ScreenKey?, destKey: ScreenKey, direction: Transition.Direction) {
            container.hideKeyboard()

            val newView: View = createScreenView(destKey)

            // Nine keys replace the content inline; the two settings-style keys open as dialogs
            // that are fullscreen on tablets and smaller on phones.
            when (destKey) {
                Payment,
                is AddTip,
                ApiBasedOperation,
                is CashPartial,
                PaymentFinished,
                is PaymentFinishedWithUuid,
                Split,
                TransactionStatus,
                TransactionStatusFallback -> showSameView(newView, container)
                PayGateSettings -> {
                    val context = container.context
                    showNewView(newView, if (isTablet(context)) DialogSize.Fullscreen else DialogSize.WrapContent)
                }
                is PosLinkTerminals -> {
                    val context = container.context
                    showNewView(newView, if (isTablet(context)) DialogSize.Fullscreen else DialogSize.Square)
                }
            }
        }

        /**
         * Because this when is used as an expression, it must be exhaustive, so a new ScreenKey
         * subtype will not compile until it is mapped here.
         */
        private fun createScreenView(screenKey: ScreenKey): View {
            val context = container.context

            return when(screenKey){
                is AddTip -> AddTipView(screenKey.paymentUUID, screenKey.isSplitPayment, context)
                is CashPartial -> CashPartialPaymentView(screenKey.paymentUUID, context)
                Payment -> PaymentView(context)
                Split -> SplitPaymentView(context)
                // The plain key passes a null UUID; the WithUuid variant passes its own.
                PaymentFinished -> PaymentFinishedView(null, context)
                is PaymentFinishedWithUuid -> PaymentFinishedView(screenKey.paymentUUID, context)
                TransactionStatus -> TransactionStatusView(context)
                // Uses the same view class as TransactionStatus.
                TransactionStatusFallback -> TransactionStatusView(context)
                ApiBasedOperation -> ApiBasedOperationView(context)
                // A presenter is requested from the provider each time this view is created.
                PayGateSettings -> SettingsPayGateView(payGatePresenter.get(), context)
                is PosLinkTerminals -> PosLinkTerminalsView(
                    posLinkPresenter.get(),
                    context,
                    paymentUUID = screenKey.paymentUUID)
            }
        }
    }

    companion object {

        /**
         * Used only when simpleName returns null, which Kotlin does for anonymous classes.
         */
        private const val DEFAULT_TAG = "VALSALIA"
    }

}
