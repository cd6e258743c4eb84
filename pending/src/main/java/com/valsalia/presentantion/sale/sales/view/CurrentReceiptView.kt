/*
 * Shows the current receipt beside the sale screen and forwards its taps and clicks to an injected
 * ProductsPresenter. Dependencies are injected in init, and the presenter is attached and detached
 * with the window. On tablets that are not phones, a toggle expands and collapses a details panel.
 * The receipt details row is hidden while the soft keyboard is open, so that state is kept in two
 * flags and recomputed together. Item point clicks are collected in a coroutine scope and handed
 * to the nearest enclosing SaleScreenListener fragment.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.service.Formatter
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.SaleFlowCallback
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.ViewUtils.toVisibility
import com.valsalia.presentantion.sale.sales.SaleScreenListener
import com.valsalia.presentantion.sale.sales.ISaleView
import com.valsalia.presentantion.sale.sales.ProductsPresenter
import com.valsalia.presentantion.sale.sales.SaleView
import com.valsalia.presentantion.sale.sales.presenter.SalePresenter

import databinding.CurrentReceiptBinding
import domain.LabelFormatter
import resources.DrawableIds
import analytics.AnalyticsTracker

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Most ISaleView calls fall through to SaleView's default bodies, and only the receipt-specific
 * setters are implemented here.
 */
class CurrentReceiptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SaleView {
    private val binding = CurrentReceiptBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Runs on the main thread without re-dispatching. With SupervisorJob, one failing child does
     * not cancel the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    @Inject
    lateinit var presenter: ProductsPresenter
    @Inject
    lateinit var formatterParser: Formatter
    @Inject
    lateinit var formatHelper: LabelFormatter
    /**
     * Tracks whether the tablet details panel is open, so the toggle knows whether to expand or
     * collapse it.
     */
    private var detailsExpanded = false
    /**
     * Holds the presenter's wish to show receipt details, kept apart from the keyboard state so
     * neither overwrites the other.
     */
    private var receiptVisible = false
    private var imeVisible = false

    init {
        // The layout editor preview has no injector or presenter, so all wiring is skipped there.
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
            // The details toggle exists only on non-phone tablets. The optional bindings stay null
            // in other layouts.
            if (ViewUtils.isTablet(context) && !DeviceUtils.isPhone(context)) {
                binding.detailsToggleView?.setOnClickListener {
                    if (!detailsExpanded) {
                        AnalyticsTracker.track(AnalyticsEvent.VIEW_TICKET_DETAILS_TABLET_PORTRAIT)
                        detailsExpanded = true
                        setDetailsVisible(true)
                        binding.detailsToggleImageView?.animate()?.rotation(180f)?.setDuration(100)
                    } else {
                        collapseDetails()
                    }
                }
                binding.detailsDismissView?.setOnClickListener {
                    collapseDetails()
                }
                binding.detailsOutsideView?.setOnClickListener {
                    collapseDetails()
                }
            }

            // The action icon depends on the device class, and only phones make the whole items
            // list activate the presenter on tap.
            if (!DeviceUtils.isPhone(context)) {
                binding.receiptActionButton?.setImageDrawable(
                    ViewUtils.getDrawable(
                        context,
                        DrawableIds.receiptActionIcon
                    )
                )
            } else {
                binding.receiptActionButton?.setImageDrawable(
                    ViewUtils.getDrawable(
                        context,
                        DrawableIds.receiptActionIconPhone
                    )
                )
                binding.receiptItemsView.setOnClickListener {
                    presenter.onActivate()
                }
            }

            // Records keyboard visibility on every insets pass and re-applies the combined receipt
            // visibility. The insets are returned unconsumed so children still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                updateReceiptVisibility()
                return@setOnApplyWindowInsetsListener insets
            }
            // Forces a first insets dispatch, so imeVisible is correct before the keyboard ever
            // changes.
            requestApplyInsets()
        }
    }

    private fun setDetailsVisible(isVisible: Boolean) {
        val visibility = isVisible.toVisibility()
        binding.detailsContainer.setVisibility(visibility)
        binding.detailsDismissView?.setVisibility(visibility)
        binding.detailsOutsideView?.setVisibility(visibility)
    }

    private fun updateReceiptVisibility() {
        // Visible only when both conditions hold. For example, receiptVisible true with the
        // keyboard open gives hidden, and closing the keyboard shows it again without another
        // presenter call.
        binding.receiptDetailsView?.setVisibility((receiptVisible && !imeVisible).toVisibility())
    }

    /**
     * These overrides delegate to the default implementations in SaleView.
     */
    override fun setTabEditMode(isVisible: Boolean) = super.setTabEditMode(isVisible)
    override fun setTitle(title: String) = super.setTitle(title)
    override fun setIsSearchEnabled(isVisible: Boolean) = super.setIsSearchEnabled(isVisible)
    override fun setTitleType(type: ISaleView.ProductViewTitleType) = super.setTitleType(type)
    override fun setIsCustomerVisible(isVisible: Boolean) = super.setIsCustomerVisible(isVisible)
    override fun setIsLoyaltyEnabled(isVisible: Boolean) = super.setIsLoyaltyEnabled(isVisible)
    override fun setIsCustomTabBannerVisible(isVisible: Boolean) =
        super.setIsCustomTabBannerVisible(isVisible)
    override fun setIsBarcodeButtonEnabled(isVisible: Boolean) =
        super.setIsBarcodeButtonEnabled(isVisible)
    override fun setIsContainerTicketEnabled(isVisible: Boolean) =
        super.setIsContainerTicketEnabled(isVisible)
    override fun setIsTabsVisible(isVisible: Boolean) = super.setIsTabsVisible(isVisible)
    override fun setDisplayState(items: SalePresenter.SaleViewItems) = super.setDisplayState(items)
    override fun showMessage(saleFlowCallback: SaleFlowCallback) = super.showMessage(saleFlowCallback)
    override fun setIsProductsEnabled(isVisible: Boolean) = super.setIsProductsEnabled(isVisible)
    override fun showWarning(message: String) = super.showWarning(message)
    override fun setIsOpenTicketEnabled(isVisible: Boolean) = super.setIsOpenTicketEnabled(isVisible)
    override fun setSearchText(searchText: String) = super.setSearchText(searchText)
    override fun setButtonsEnabled(isEnabled: Boolean) = super.setButtonsEnabled(isEnabled)
    override fun setProgressVisible(isVisible: Boolean) = super.setProgressVisible(isVisible)

    override fun setReceiptTotal(value: Long) {
        binding.totalTextView?.text = formatterParser.formatAmount(value)
    }

    override fun setReceiptDetailsVisible(isVisible: Boolean) {
        receiptVisible = isVisible
        updateReceiptVisibility()
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            // Attaches on every window attach, paired with detachView on detach, so a reattached
            // view reconnects to the presenter.
            presenter.attachView(this)
            binding.receiptHeaderView?.setOnClickListener {
                presenter.onActivate()
            }
            scope.launch {
                // With collectLatest, a new point click cancels any unfinished handling of the
                // previous one.
                binding.receiptItemsView.pointClicks()?.collectLatest { coordinates ->
                    // Walks up the fragment hierarchy to the nearest sale screen listener
                    var fragment: Fragment? = ViewUtils.findFragment(this@CurrentReceiptView)
                    // Stops at the first ancestor fragment that is a SaleScreenListener. If there
                    // is none, the click is dropped.
                    while (fragment != null && fragment !is SaleScreenListener) {
                        fragment = fragment.parentFragment
                    }
                    (fragment as? SaleScreenListener)?.onPointClicked(coordinates)
                }
            }
        }
        // Called after the wiring above, so the presenter is attached before the framework
        // finishes the attach.
        super.onAttachedToWindow()
    }

    override fun collapseDetails() {
        // Does nothing on phones or non-tablets, where the details panel and toggle are not wired.
        if (ViewUtils.isTablet(context) && !DeviceUtils.isPhone(context)) {
            setDetailsVisible(false)
            detailsExpanded = false
            binding.detailsToggleImageView?.animate()?.rotation(0f)?.setDuration(100)
        }
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            presenter.detachView(this)
            // Closes the panel so a reattached view starts collapsed and matches detailsExpanded =
            // false.
            collapseDetails()
            // Cancels only the children, not the scope, so a later reattach can launch the click
            // collector again.
            scope.coroutineContext.cancelChildren()
        }
        super.onDetachedFromWindow()
    }

    override fun setActionButtonVisible(isVisible: Boolean) {
        binding.receiptActionButton?.setVisibility(isVisible.toVisibility())
    }

    override fun setPaymentButtonVisible(isVisible: Boolean) {
        binding.paymentButton?.setVisibility(isVisible.toVisibility())
    }
}
