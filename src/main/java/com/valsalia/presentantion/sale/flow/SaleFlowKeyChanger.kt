/*
 * Turns navigation between SaleDestination keys into fragment and container changes on a sales
 * screen. Each key change is launched as its own coroutine on a scope that exists only between
 * onAttached and onDetached. The coroutine hides the keyboard, blocks touches, and runs
 * applyKeyChange. applyKeyChange builds a fragment with createFragment, places it in a container
 * or as a dialog under one of the companion tags, and may scroll the tablet container between the
 * product and payment panes. It then sets container visibility. The tags tie each slot to the
 * fragment manager across changes, so later calls can find and remove what earlier ones added.
 */
package com.valsalia.presentantion.sale.flow

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valsalia.core.common.LogException
import com.valsalia.core.utils.isTablet
import com.valsalia.presentantion.Resettable
import com.valsalia.presentantion.core.exceptionHandler
import com.valsalia.presentantion.core.awaitLayout
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.isPortrait
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.mediator.MediatorManager
import com.valsalia.presentantion.core.selectDialogSize
import com.valsalia.presentantion.core.startAndAwait
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.flow2.DialogSize
import com.valsalia.presentantion.flow2.DialogWidth
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.flow2.FlowCallback
import com.valsalia.presentantion.belrorio.refund.RefundFeature
import com.valsalia.presentantion.sale.activity.blockTouchesWhile
import com.valsalia.presentantion.sale.customer.CustomerBonusRedeemFragment
import com.valsalia.presentantion.sale.customer.CustomerInfoFragment
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailContainerFragment
import com.valsalia.presentantion.sale.customer.CustomerReceiptsFragment
import com.valsalia.presentantion.sale.customer.CustomerScanFragment
import com.valsalia.presentantion.sale.customer.EditCustomerFragment
import com.valsalia.presentantion.sale.customer.SearchCustomerFragment
import com.valsalia.presentantion.sale.favorites.EditFavoritesFeature
import com.valsalia.presentantion.sale.payment.PaymentFeature
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketFragment
import com.valsalia.presentantion.sale.sales.SaveReceiptFragment
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragment
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemViewModel
import com.valsalia.presentantion.sale.sales.discountvalue.DiscountValueEditFragment
import com.valsalia.presentantion.sale.sales.discount.ReceiptDiscountsFragment
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabFragment
import com.valsalia.presentantion.sale.sales.editcustomtab.EditCustomTabViewModel
import com.valsalia.presentantion.sale.sales.mergereceipts.MergeReceiptsToFragment
import com.valsalia.presentantion.sale.sales.movereceipts.MoveReceiptsToFragment
import com.valsalia.presentantion.sale.sales.openreceipts.OpenReceiptsFragment
import com.valsalia.presentantion.sale.sales.openshift.OpenShiftFragment
import com.valsalia.presentantion.sale.sales.product.ProductsFragment
import com.valsalia.presentantion.sale.sales.productprice.ProductPriceEditFragment
import com.valsalia.presentantion.sale.sales.productquantity.ProductQuantityEditFragment
import com.valsalia.presentantion.sale.sales.productscan.ProductScanFragment
import com.valsalia.presentantion.sale.sales.reassignopenreceipts.ReassignOpenReceiptsFragment
import com.valsalia.presentantion.sale.sales.setup.SetupFragment
import com.valsalia.presentantion.sale.sales.splitreceipt.SplitReceiptFragment
import com.valsalia.presentantion.sale.sales.taxes.ReceiptTaxesFragment
import com.valsalia.presentantion.sale.sales.view.CurrentReceiptFragment
import com.valsalia.presentantion.sale.sales.view.SalesTabletContainer
import com.valsalia.presentantion.sale.sales.view.editreceiptitem.EditReceiptItemFragment
import app.ui.binding.SalesTabletBinding
import interpolator.ScrollInterpolator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Key changer for the sale flow; all fragment work goes through the fragment manager obtained from
 * the dispatcher side and the views of the single binding passed in.
 */
class SaleFlowKeyChanger(

    private val binding: SalesTabletBinding

) : Flow2Dispatcher.KeyChanger<SaleDestination>() {

    /**
     * Null while detached, so handleKeyChange silently does nothing then. SupervisorJob keeps one
     * failed change from cancelling the scope for later ones, and Main.immediate starts each
     * change at once when already on the main thread.
     */
    private var scope: CoroutineScope? = null
    /**
     * Milliseconds, used only as the duration of the horizontal scroll animation.
     */
    private val animationDuration = 410L

    /**
     * Suspends until the container is laid out, so productContainer.width is measured before it is
     * used as a target. The target follows isRtl == showProducts. In left-to-right layouts,
     * showing products gives true == false, so scrollX is 0; showing payment gives scrollX equal
     * to the product pane width. In right-to-left layouts the two targets swap. With animation,
     * the suspend call returns only after startAndAwait, so callers act after the scroll.
     */
    private suspend fun scrollHorizontally(
        container: SalesTabletContainer,
        showProducts: Boolean,
        animate: Boolean
    ) {
        container.awaitLayout()

        val useProductWidth = container.context.isRtl() == showProducts
        val scrollX = if (useProductWidth) container.productContainer.width else 0
        if (!animate) {
            container.scrollX = scrollX
        } else {
            val scrollAnimation =
                ObjectAnimator.ofInt(container, "scrollX", scrollX)
            with(scrollAnimation) {
                duration = animationDuration
                interpolator = ScrollInterpolator()
            }
            scrollAnimation.startAndAwait()
        }
    }

    /**
     * Visibility changes only when the destination is not a FlowCallback, or when going BACKWARD
     * from a SaleFlowListener origin. Otherwise the current visibilities stay as they are. Phone
     * mode means not a tablet, and the landscape flag also requires non-portrait. For example, on
     * a tablet a Payment key passes false to toVisibility for the footer and overlay, so only the
     * side container shows. On a phone in landscape, all three show.
     */
    private fun updateContainerVisibility(
        binding: SalesTabletBinding,
        originKey: SaleDestination?,
        destKey: SaleDestination,
        direction: Flow2.Direction
    ) {
        val context = binding.root.context
        val phoneMode = !context.isTablet
        val phoneModeLandscape = phoneMode && !context.isPortrait()

        if (destKey !is FlowCallback ||
            (originKey is SaleFlowListener && direction == Flow2.Direction.BACKWARD)
        ) {
            // The SaleFlowListener branch is checked first, so a listener key gets the top-only
            // layout whatever other type it also has.
            when (destKey) {
                is SaleFlowListener -> {
                    binding.footerContainer.visibility = View.GONE
                    binding.overlayContainer.visibility = View.GONE
                    binding.sideContainer.visibility = View.GONE
                    binding.topContainer.visibility = View.VISIBLE
                }

                is SaleDestination.Payment -> {
                    binding.footerContainer.visibility = phoneModeLandscape.toVisibility()
                    binding.overlayContainer.visibility = phoneModeLandscape.toVisibility()
                    binding.sideContainer.visibility = View.VISIBLE
                    binding.topContainer.visibility = View.GONE
                }

                is SaleDestination.Dismiss -> {
                    binding.footerContainer.visibility = phoneMode.toVisibility()
                    binding.overlayContainer.visibility = View.VISIBLE
                    binding.sideContainer.visibility = View.GONE
                    binding.topContainer.visibility = View.GONE
                }

                else -> {
                    binding.footerContainer.visibility = View.VISIBLE
                    binding.overlayContainer.visibility = phoneMode.toVisibility()
                    binding.sideContainer.visibility = phoneModeLandscape.toVisibility()
                    binding.topContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Keys for which applyKeyChange keeps the fragment under FULLSCREEN_TAG in place.
     */
    private fun isSaveKey(key: SaleDestination): Boolean =
        key is SaleDestination.TabSettings || key is SaleDestination.TabOptions

    /**
     * The price and quantity editor keys; a change between two of them is the only case that gets
     * a slide transition.
     */
    private fun isProductEditKey(key: SaleDestination): Boolean =
        key is SaleDestination.CloseDrawer || key is SaleDestination.OpenReturns

    /**
     * Exhaustive over SaleDestination, so every key yields a new fragment instance on each call.
     * Payment, Refund2 and EditFavorites get theirs from MediatorManager components. Those hard
     * casts throw if the component is not the expected provider or factory type.
     */
    private fun createFragment(key: SaleDestination): Fragment = when (key) {
        SaleDestination.Payment ->
            (MediatorManager
                .paymentMediator
                .component as PaymentFeature.PaymentFeatureProvider)
                .createFragment()

        is SaleDestination.AddSaleItem ->
            AddSaleItemFragment.newInstance(AddSaleItemViewModel.Params(key.position, key.tabId))

        is SaleDestination.OpenCloseShift -> ProductScanFragment()

        is SaleDestination.OpenSearch -> EditReceiptItemFragment()

        is SaleDestination.CloseDrawer -> ProductPriceEditFragment()

        is SaleDestination.SelectStaff -> DiscountValueEditFragment.format(key.staffId)

        is SaleDestination.OpenReturns -> ProductQuantityEditFragment()

        is SaleDestination.OpenFavorites -> SetupFragment()

        is SaleDestination.SetOnline -> OpenReceiptsFragment.newInstance(key)

        is SaleDestination.TabOptions -> SaveReceiptFragment.newInstance(key)

        is SaleDestination.TabSettings -> SavePredefinedTicketFragment.newInstance(key)

        is SaleDestination.ReassignOpenReceipts -> ReassignOpenReceiptsFragment.newInstance(key)

        is SaleDestination.ViewCart -> EditCustomerFragment()

        SaleDestination.ReceiptDestination.OpenRefunds -> SearchCustomerFragment()

        is SaleDestination.OpenItem -> CustomerInfoFragment.newInstance(key.itemId)

        is SaleDestination.ClearCart -> ProductsFragment()

        is SaleDestination.EditCustomTab -> EditCustomTabFragment.newInstance(
            EditCustomTabViewModel.EditTabParams(key.tabId)
        )

        is SaleDestination.Dismiss -> CurrentReceiptFragment()

        is SaleDestination.SelectCustomer -> CustomerBonusRedeemFragment.create(key.customerId)

        is SaleDestination.OpenCart -> ReceiptDiscountsFragment()

        SaleDestination.ReceiptDestination.OpenReceipts -> ReceiptTaxesFragment()

        is SaleDestination.CustomerScan -> CustomerScanFragment.create(key.isSearch)

        is SaleDestination.OpenTabs -> CustomerReceiptsFragment()
        is SaleDestination.OpenSettings -> CustomerReceiptDetailContainerFragment()
        SaleDestination.ReceiptDestination.Refund2 ->
            (MediatorManager
                .refundMediator
                .component as RefundFeature.FragmentProvider)
                .createFragment()


        is SaleDestination.CloseSale -> OpenShiftFragment()

        is SaleDestination.ShowDiscounts -> SplitReceiptFragment()

        is SaleDestination.SyncReceipts -> MergeReceiptsToFragment.newInstance(key)

        is SaleDestination.SyncOptions -> MoveReceiptsToFragment.newInstance(key)

        SaleDestination.EditFavorites -> (MediatorManager
            .favoritesMediator
            .component as EditFavoritesFeature.FragmentFactory)
            .create()
    }

    /**
     * Does nothing when no fragment carries the tag. Otherwise the fragment, or failing that its
     * view, is reset if it is Resettable. This happens before removal, while both still exist.
     */
    private suspend fun removeFragmentByTag(tag: String) {
        val fragment = activeFragmentManager().findFragmentByTag(tag) ?: return
        val resettable = fragment as? Resettable
            ?: fragment.view as? Resettable
        resettable?.reset()
        // Committed now, so the change goes on after the removal, not inside its commit (a dialog shown there throws).
        activeFragmentManager().beginTransaction().apply {
            remove(fragment)
            if (tag == PAYMENT_TAG) runOnCommit { resetMediator() }
        }.commitNow()
    }

    /**
     * The order matters here. The fragment is created first, then any fullscreen fragment is
     * removed, except for save keys and listener keys. The destination branch runs next, and
     * visibility is updated last.
     */
    private suspend fun applyKeyChange(
        binding: SalesTabletBinding,
        originKey: SaleDestination?,
        destKey: SaleDestination,
        direction: Flow2.Direction,
    ) {
        val newFragment = createFragment(destKey)
        if (!isSaveKey(destKey) && destKey !is SaleFlowListener) {
            removeFragmentByTag(FULLSCREEN_TAG)
        }

        when {
            // Product list in the footer and a new receipt in the overlay, then a scroll to the
            // product pane. The scroll animates only when leaving Payment. Payment is removed only
            // after the awaited scroll, so its pane is still there while it slides away.
            destKey is SaleDestination.ClearCart -> {
                replaceOrShowFragmentIfNeeded(newFragment, binding.footerContainer, PRODUCT_TAG)
                replaceOrShowFragmentIfNeeded(CurrentReceiptFragment(), binding.overlayContainer, RECEIPT_TAG)
                binding.tabletContainer?.apply {
                    val animate = originKey == SaleDestination.Payment
                    scrollHorizontally(this, true, animate)
                }
                removeFragmentByTag(PAYMENT_TAG)
            }

            // The payment fragment goes into the side container. The scroll toward it animates for
            // every change except the first key, where originKey is null.
            destKey is SaleDestination.Payment -> {
                replaceOrShowFragmentIfNeeded(newFragment, binding.sideContainer, PAYMENT_TAG)
                binding.tabletContainer?.apply {
                    val animate = originKey != null
                    scrollHorizontally(this, false, animate)
                }
            }

            // Same as ClearCart except that no receipt fragment is placed in the overlay.
            destKey is SaleDestination.OpenCloseShift -> {
                replaceOrShowFragmentIfNeeded(newFragment, binding.footerContainer, PRODUCT_TAG)
                binding.tabletContainer?.apply {
                    val animate = originKey == SaleDestination.Payment
                    scrollHorizontally(this, true, animate)
                }
                removeFragmentByTag(PAYMENT_TAG)
            }

            // Refund2 and ShowDiscounts share FULLSCREEN_TAG in the top container. Any earlier
            // fullscreen fragment was already removed above, since neither is a save key.
            destKey == SaleDestination.ReceiptDestination.Refund2 ->
                replaceOrShowFragmentIfNeeded(newFragment, binding.topContainer, FULLSCREEN_TAG)

            // Dialog keys all share DIALOG_TAG on the root view. The sizeLarge argument picks
            // either a square shape or a large width limit.
            destKey is SaleDestination.OpenTabs || destKey is SaleDestination.OpenSettings ->
                replaceOrShowFragmentIfNeeded(
                    newFragment,
                    binding.root,
                    DIALOG_TAG,
                    rootContext.selectDialogSize(sizeLarge = DialogSize.Square),
                )

            destKey is SaleDestination.EditCustomTab -> replaceOrShowFragmentIfNeeded(
                newFragment,
                binding.root,
                DIALOG_TAG,
                rootContext.selectDialogSize(sizeLarge = DialogSize.WidthLimited(DialogWidth.LARGE)),
            )

            destKey is SaleDestination.CustomerScan ||
                    destKey is SaleDestination.OpenCart ||
                    destKey == SaleDestination.ReceiptDestination.OpenReceipts ||
                    destKey is SaleDestination.SelectCustomer ||
                    destKey is SaleDestination.AddSaleItem ||
                    destKey is SaleDestination.SetOnline ||
                    destKey is SaleDestination.ViewCart ||
                    destKey == SaleDestination.ReceiptDestination.OpenRefunds ||
                    destKey is SaleDestination.OpenItem ||
                    destKey is SaleDestination.ReassignOpenReceipts ||
                    destKey is SaleDestination.TabSettings ||
                    destKey is SaleDestination.SyncOptions ||
                    destKey is SaleDestination.SyncReceipts
            -> replaceOrShowFragmentIfNeeded(
                newFragment,
                binding.root,
                DIALOG_TAG,
                rootContext.selectDialogSize(sizeLarge = DialogSize.Square),
            )

            destKey is SaleDestination.TabOptions || destKey is SaleDestination.CloseSale ->
                replaceOrShowFragmentIfNeeded(
                    newFragment,
                    binding.root,
                    DIALOG_TAG,
                    rootContext.selectDialogSize(sizeLarge = DialogSize.WidthLimited(DialogWidth.LARGE)),
                )

            // Example: origin CloseDrawer, destination OpenReturns, direction FORWARD gives
            // SlideX(true); BACKWARD gives SlideX(false). REPLACE, RESET, or an origin outside
            // this pair gives no transition.
            destKey is SaleDestination.CloseDrawer || destKey is SaleDestination.OpenReturns -> {
                // Slide only when switching between the price and quantity editors
                val transition = when {
                    originKey != null && isProductEditKey(originKey) -> {
                        when (direction) {
                            Flow2.Direction.BACKWARD -> Flow2Dispatcher.Transition.SlideX(false)
                            Flow2.Direction.FORWARD -> Flow2Dispatcher.Transition.SlideX(true)
                            Flow2.Direction.REPLACE, Flow2.Direction.RESET -> null
                        }
                    }

                    else -> null
                }

                replaceOrShowFragmentIfNeeded(
                    newFragment,
                    binding.root,
                    DIALOG_TAG,
                    rootContext.selectDialogSize(sizeLarge = DialogSize.Square),
                    transition,
                )
            }

            destKey is SaleDestination.SelectStaff || destKey is SaleDestination.OpenSearch ->
                replaceOrShowFragmentIfNeeded(
                    newFragment, binding.root, DIALOG_TAG,
                    rootContext.selectDialogSize(sizeLarge = DialogSize.Square)
                )

            destKey is SaleDestination.OpenFavorites -> {
                // The product slot may hold another fragment, such as the one placed for
                // EditFavorites. A fresh ProductsFragment goes in only when the slot does not
                // already hold one, which keeps an existing product list.
                if (findFragment(PRODUCT_TAG, false) !is ProductsFragment) {
                    replaceOrShowFragmentIfNeeded(ProductsFragment(), binding.footerContainer, PRODUCT_TAG)
                }
                // The setup fragment uses the receipt slot in the overlay, not a dialog.
                replaceOrShowFragmentIfNeeded(newFragment, binding.overlayContainer, RECEIPT_TAG)
                binding.tabletContainer?.apply {
                    val animate = originKey == SaleDestination.Payment
                    scrollHorizontally(this, true, animate)
                }
                removeFragmentByTag(PAYMENT_TAG)
            }

            // Only the product slot changes; overlay, scroll and payment are left as they are.
            destKey == SaleDestination.EditFavorites ->
                replaceOrShowFragmentIfNeeded(newFragment, binding.footerContainer, PRODUCT_TAG)

            destKey is SaleDestination.ShowDiscounts ->
                replaceOrShowFragmentIfNeeded(newFragment, binding.topContainer, FULLSCREEN_TAG)

            // Restores products and receipt without any scroll, then drops the payment fragment.
            destKey is SaleDestination.Dismiss -> {
                replaceOrShowFragmentIfNeeded(ProductsFragment(), binding.footerContainer, PRODUCT_TAG)
                replaceOrShowFragmentIfNeeded(CurrentReceiptFragment(), binding.overlayContainer, RECEIPT_TAG)
                removeFragmentByTag(PAYMENT_TAG)
            }
        }

        // A change cancelled during any earlier suspension stops here, so it never applies
        // visibility over a newer layout.
        currentCoroutineContext().ensureActive()
        updateContainerVisibility(binding, originKey, destKey, direction)
    }

    /**
     * Runs from runOnCommit in removeFragmentByTag, only when the payment fragment is removed.
     */
    private fun resetMediator() {
        MediatorManager.paymentMediator.reset()
    }

    /**
     * Read on each access from the root view, used for dialog size selection.
     */
    private val rootContext: Context
        get() = binding.root.context

    /**
     * Checks for cancellation before each access. Any failure to get the fragment manager is
     * logged and rethrown as a CancellationException. Coroutines treat that as a normal
     * cancellation, so the change stops quietly and exceptionHandler does not see it as a failure.
     */
    private suspend fun activeFragmentManager(): FragmentManager {
        currentCoroutineContext().ensureActive()
        return try {
            getFragmentManager()
        } catch (t: Throwable) {
            Timber.e(LogException("Problem with fragment manager", t))
            throw CancellationException()
        }
    }

    override fun changeKey(
        originKey: SaleDestination?,
        destKey: SaleDestination,
        direction: Flow2.Direction
    ) {
        // Origin may be null (first key), destination may not.
        handleKeyChange(originKey, destKey, direction)
    }

    /**
     * Each call launches an independent coroutine; with Main.immediate it runs synchronously up to
     * its first suspension point. Touches stay blocked while applyKeyChange runs.
     */
    fun handleKeyChange(
        originKey: SaleDestination?,
        destKey: SaleDestination,
        direction: Flow2.Direction,
    ) {
        scope?.launch(exceptionHandler) {
            binding.root.hideKeyboard()
            binding.root.blockTouchesWhile {
                applyKeyChange(binding, originKey, destKey, direction)
            }
        }
    }

    /**
     * Creates a new scope on every attach; changes requested before this call are dropped.
     */
    override fun onAttached() {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    /**
     * Cancelling stops running changes at their next suspension or ensureActive check. Clearing
     * the field makes later calls no-ops.
     */
    override fun onDetached() {
        scope?.cancel()
        scope = null
    }

    /**
     * Tag strings under which fragments are added and later found or removed. Each tag names one
     * slot, so a new fragment with the same tag takes the place of the previous one.
     */
    companion object {
        private const val PAYMENT_TAG = "PAYMENT_TAG"
        private const val PRODUCT_TAG = "PRODUCT_TAG"
        private const val RECEIPT_TAG = "RECEIPT_TAG"
        private const val FULLSCREEN_TAG = "FULLSCREEN_TAG"
        private const val DIALOG_TAG = "DIALOG_TAG"
    }
}
