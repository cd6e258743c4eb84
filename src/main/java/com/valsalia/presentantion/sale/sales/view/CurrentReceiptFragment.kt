/*
 * Renders the current receipt of a sale, with an expandable details panel and a footer of buttons.
 * Injection happens in onCreate. While the fragment is started, three coroutines run: one applies
 * each CurrentReceiptViewModel state to the binding, one collapses the details on a
 * CloseReceiptPopup event, and one forwards points from the title view to the first
 * SaleTouchListener up the fragment hierarchy. The state path and a window-insets listener share
 * footer visibility through the showActions and imeVisible fields. Each of them recomputes that
 * visibility in the same function, so the order they run in does not matter.
 */
package com.valsalia.presentantion.sale.sales.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.AnalyticsTracker
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.isPortrait
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.activity.SaleTouchListener
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptViewModel
import domain.LabelFormatter
import app.resources.DrawableIds
import app.ui.binding.SalesScreenBinding2
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Shows the current receipt section.
 * Subscribes to CurrentReceiptViewModel and forwards touch points to a parent fragment.
 */
class CurrentReceiptFragment : BaseFragment<SalesScreenBinding2>() {


    private val viewModel: CurrentReceiptViewModel by diViewModels<CurrentReceiptViewModel>()
    @Inject
    lateinit var formatterParser: FormatterParser
    @Inject
    lateinit var analytics: LabelFormatter

    /**
     * True only while the details panel is open; it changes only on portrait phones, because the
     * click handlers and collapseDetails are limited to that case.
     */
    private var detailsExpanded = false
    /**
     * Set from the latest state, and read together with imeVisible to decide footer visibility.
     */
    private var showActions = false
    private var imeVisible = false

    private fun applyState(state: CurrentReceiptViewModel.ReceiptState) {
        // Shows the final amount of the receipt being processed, formatted by the injected
        // formatterParser, so injection in onCreate must happen before any state is applied.
        binding.totalText?.text = formatterParser.formatMoneyAmount(state.processingReceiptState.receipt.receiptCalculation.finalAmount)
        // The customer button is shown only while search is active.
        binding.customerButtonView?.visibility = state.isSearchActive.toVisibility()
        binding.receiptActionButtonView?.visibility = state.isSaleAvailable().toVisibility()
        // Each button's parent container takes the button's visibility, so a hidden button does
        // not leave an empty container on screen.
        listOfNotNull(binding.customerButtonView, binding.receiptActionButtonView).forEach { (it.parent as android.view.View).visibility = it.visibility } // with its word

        val hasContent = state.isSaleAvailable()
        showActions = hasContent
        updateFooterVisibility()
    }

    private fun setDetailsVisible(isVisible: Boolean) {
        val visibility = isVisible.toVisibility()
        binding.receiptDetailsView.visibility = visibility
        binding.dividerView?.visibility = visibility
        binding.spacerView?.visibility = visibility
    }

    /**
     * Does nothing on tablets or in landscape, where the details are never toggled; otherwise
     * hides the details and turns the arrow back to 0 degrees.
     */
    private fun collapseDetails() {
        val context = requireContext()
        if (!context.isPortrait() || DeviceUtils.isTablet(context)) return
        setDetailsVisible(false)
        detailsExpanded = false
        binding.receiptImageView?.animate()?.rotation(0f)?.setDuration(100)
    }

    /**
     * For example, with a sale available (showActions true) and the keyboard open (imeVisible
     * true), the buttons are hidden until the keyboard closes.
     */
    private fun updateFooterVisibility() {
        // The footer is shown only when there are actions and the tracked insets are not visible
        binding.receiptButtonsView?.visibility = (showActions && !imeVisible).toVisibility()
    }

    public override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SalesScreenBinding2 {
        // attachToParent is false because the fragment's container attaches the returned view
        // itself.
        return SalesScreenBinding2.inflate(inflater, container,false)
    }

    override fun onBindingReady(binding: SalesScreenBinding2) {
        super.onBindingReady(binding)
        val context = requireContext()

        // Tapping the content toggles the details, and tapping the divider or spacer closes them
        // again; these handlers exist only on portrait phones.
        if (context.isPortrait() && !DeviceUtils.isTablet(context)) {
            binding.contentLayout?.setOnClickListener {
                if (!detailsExpanded) {
                    AnalyticsTracker.track(AnalyticsEvent.VIEW_TICKET_DETAILS_TABLET_PORTRAIT)
                    detailsExpanded = true
                    setDetailsVisible(true)
                    // Turns the arrow 180 degrees over 100 ms; collapseDetails turns it back.
                    binding.receiptImageView?.animate()?.rotation(180f)?.setDuration(100)
                } else if (detailsExpanded) {
                    collapseDetails()
                }
            }
            binding.dividerView?.setOnClickListener {
                collapseDetails()
            }
            binding.spacerView?.setOnClickListener {
                collapseDetails()
            }
        }
        // Tablets get their own action icon, and on tablets the title also closes the receipt.
        if (DeviceUtils.isTablet(context)) {
            binding.receiptActionButtonView?.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.tabletActionIcon))
            binding.receiptTitleView.setOnClickListener { viewModel.onCloseReceipt() }
        } else {
            binding.receiptActionButtonView?.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.phoneActionIcon))
        }
        binding.imageView?.setOnClickListener { viewModel.onCloseReceipt() }

        // Track inset visibility to hide the footer buttons while the insets are shown
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // The local val shadows the field, so the qualified name is needed to store the new
            // value.
            this@CurrentReceiptFragment.imeVisible = imeVisible
            updateFooterVisibility()
            // The insets are returned unchanged, so this listener only reads them and leaves them
            // for the rest of the hierarchy.
            insets
        }
        // Asks for an insets pass now, so imeVisible matches the current window without waiting
        // for the next change.
        binding.root.requestApplyInsets()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        lifecycleScope.launch {
            // The collectors start each time the fragment reaches STARTED and are cancelled when
            // it drops below STARTED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collectLatest { state ->
                        applyState(state)
                    }
                }

                launch {
                    viewModel.events.collectLatest { event ->
                        when (event) {
                            CurrentReceiptViewModel.ReceiptEvent.CloseReceiptPopup -> {
                                collapseDetails()
                            }
                        }
                    }
                }

                launch {
                    binding.receiptTitleView.observeCenter().collectLatest { p ->
                        var parent: Fragment? = this@CurrentReceiptFragment
                        var receiver: SaleTouchListener? = null
                        // Walks up from the nearest parent fragment to the first SaleTouchListener; if
                        // no ancestor implements it, the point is dropped.
                        while (parent != null) {
                            if (parent is SaleTouchListener) {
                                receiver = parent; break
                            }
                            parent = parent.parentFragment
                        }
                        receiver?.onTouchPoint(p)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Reset detailsExpanded if fragment is destroyed while expanded
        collapseDetails()
        super.onDestroyView()
    }

    companion object
}
