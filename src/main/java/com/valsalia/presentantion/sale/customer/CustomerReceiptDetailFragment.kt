/*
 * Shows the detail of one customer receipt and the actions that can be taken on it. onCreate
 * injects the formatters, then collects the view model's state and one-off effects only while the
 * fragment is resumed. Each state sets the receipt number, feeds the list adapter and decides
 * which buttons are shown. The footer action layout is inflated once and reused as the content of
 * a popup opened from the menu button. Footer clicks record analytics, forward the action to the
 * view model and close the popup.
 */
package com.valsalia.presentantion.sale.customer

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.CustomerReceiptDetailBinding
import bindings.FooterBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.core.isTablet
import com.valsalia.domain.service.LocalizedStringsFactory
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.adapter.HistoryReceiptAdapter
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.toVisibility
import di.CustomerComponentProvider
import decorations.DividerDecoration
import decorations.SpaceItemDecoration
import domain.LabelFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import receipt.BelroRio
import res.ColorIds
import res.DimenIds
import res.DrawableIds
import res.ResourceIds
import app.tax.TaxComparator
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import app.merchants.ui.dpToPx

class CustomerReceiptDetailFragment : BaseFragment<CustomerReceiptDetailBinding>() {

    companion object {
        /**
         * Pixel offsets from dpToPx, added to the popup's x and y position in showPopup.
         */
        private val horizontalOffset = dpToPx(8)
        private val verticalOffset = dpToPx(8)
    }

    @Inject
    lateinit var formatter: MoneyFormatter

    @Inject
    lateinit var receiptResources: LocalizedStringsFactory

    @Inject
    lateinit var formatHelper: LabelFormatter

    @Inject
    lateinit var taxComparator: TaxComparator

    private val viewModel: CustomerReceiptDetailViewModel by diViewModels {
        (requireContext().applicationContext as CustomerComponentProvider).customerComponent().viewModelFactory
    }
    /**
     * Holds dialogs registered through disposeWith, so onDestroyView can dismiss any still open.
     */
    private val disposables = DialogTracker()
    /**
     * Inflated once with no parent. The same view is reused as the content of every new
     * PopupWindow, which is why dismissPopup detaches it from its old parent.
     */
    private val footerBinding: FooterBinding by lazy { FooterBinding.inflate(LayoutInflater.from(requireContext()), null, false) }

    /**
     * Null whenever no popup is open, which dismissPopup guarantees after it runs.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Assigned in setupRecyclerView from onBindingReady. applyState needs it to be set before the
     * first state is collected.
     */
    private lateinit var adapter: HistoryReceiptAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as CustomerComponentProvider).customerComponent().injectReceiptDetail(this)
        lifecycleScope.launch {
            // Collection starts each time the fragment reaches RESUMED and is cancelled when it
            // drops below that state. Any state emitted while paused is applied on the next
            // resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest(::applyState)
                }
                launch {
                    viewModel.effects.collectLatest(::applyAction)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CustomerReceiptDetailBinding {
        return CustomerReceiptDetailBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: CustomerReceiptDetailBinding) {
        super.onBindingReady(binding)
        setupRecyclerView()
    }

    override fun onDestroyView() {
        // Closes the popup and any tracked dialogs before the view is torn down, so neither
        // outlives the views it was shown over.
        dismissPopup()
        disposables.dismissAll()
        super.onDestroyView()
    }

    private fun applyAction(action: CustomerReceiptDetailViewModel.Effect) {
        when(action) {
            CustomerReceiptDetailViewModel.Effect.ReceiptCancelledEffect -> {
                // Shows a confirmation dialog. It is registered in disposables so it is closed
                // with the view.
                showConfirmDialog { }
            }
        }
    }
    private fun applyState(state: CustomerReceiptDetailViewModel.State) {
        // A null receipt leaves the receipt number empty.
        binding.receiptNumber.text = state.receipt?.hashLabel
        adapter.setReceipt(state.receipt, state.customer, state.receiptFormat)
        // Shown only for sale receipts (BelroRio). A null receipt hides it.
        binding.secondaryButton.visibility = (state.receipt is BelroRio).toVisibility()
        // Enabled only when there is a connection and the receipt is finalized. A null receipt
        // makes the comparison false, so the button is disabled.
        binding.secondaryButton.isEnabled = state.hasConnection && state.receipt?.finalized == true
        // Shown when any footer button would be visible. For example, if all three print flags are
        // false but the receipt is finalized, the menu still appears with only the email button.
        binding.menuButton.visibility =
            (state.canPrintJapanReceipt || state.canReprintReceipt || state.canPrintReceipt || state.receipt?.finalized == true).toVisibility()
        (binding.menuButton.parent as android.view.View).visibility = binding.menuButton.visibility // with its word
        // These four lines mirror the conditions above one for one, so the popup never opens with
        // nothing in it.
        footerBinding.japaneseButton.visibility = state.canPrintJapanReceipt.toVisibility()
        footerBinding.reprintButton.visibility = state.canReprintReceipt.toVisibility()
        footerBinding.printButton.visibility = state.canPrintReceipt.toVisibility()
        footerBinding.emailButton.visibility = (state.receipt?.finalized == true).toVisibility()
    }

    private fun dismissPopup() {
        (popupWindow?.contentView?.parent as? ViewGroup)?.removeAllViews()
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun setupRecyclerView() {
        adapter = HistoryReceiptAdapter(formatter, receiptResources, formatHelper, taxComparator)
        // Uses a vertical list that is not reversed.
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Phones only: dividers are inset by the list padding on left and right, and the
        // list gets the same value as top padding.
        if (!requireContext().isTablet()) {
            val horizontal = resources.getDimension(DimenIds.listHorizontalPadding).toInt()
            binding.recyclerView.addItemDecoration(
                DividerDecoration(ResourcesCompat.getColor(resources, ColorIds.divider, null), horizontal, horizontal, true)
            )
            binding.recyclerView.addItemDecoration(
                SpaceItemDecoration(resources.getDimension(DimenIds.listItemSpacing).toInt())
            )
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft, horizontal, binding.recyclerView.paddingRight, binding.recyclerView.paddingBottom
            )
        }
        // The adapter is attached after the decorations, on phones and tablets alike.
        binding.recyclerView.adapter = adapter

        binding.primaryButton.setOnClickListener { viewModel.onBackPressed() }
        binding.secondaryButton.setOnClickListener { viewModel.refund() }
        binding.menuButton.setOnClickListener { showPopup() }
        // Listeners and labels are set once here. applyState only changes visibility afterwards.
        bindFooterActions()
    }

    private fun bindFooterActions() {
        footerBinding.reprintButton.setOnClickListener { onReprintReceiptClick() }
        footerBinding.reprintIcon.setImageResource(DrawableIds.receipt_icon)
        footerBinding.reprintLabel.setText(ResourceIds.reprint_receipt)

        footerBinding.printButton.setOnClickListener { onPrintReceiptClick() }

        footerBinding.japaneseButton.setOnClickListener { onReprintJapaneseReceiptClick() }
        footerBinding.japaneseIcon.setImageResource(DrawableIds.receipt_icon)
        footerBinding.japaneseLabel.setText(ResourceIds.reprint_japanese_receipt)

        footerBinding.emailButton.setOnClickListener { onResendEmailClick() }
        footerBinding.emailIcon.setImageResource(DrawableIds.email_icon)
        footerBinding.emailLabel.setText(ResourceIds.resend_email)
    }

    private fun showPopup()  {
        // Dismissing first keeps at most one popup open and frees the footer view for reuse.
        dismissPopup()

        // Anchors the popup at the top start corner, or at the top end corner in right-to-left
        // layouts. The x offset is therefore measured from the leading edge.
        val gravity =
            if (!requireContext().isRtl()) Gravity.TOP or Gravity.START else Gravity.TOP or Gravity.END

        // Filled with the fragment view's visible bounds in window coordinates. If view is null,
        // the rect stays zero and y is just verticalOffset.
        val rectView = Rect()
        view?.apply {
            getGlobalVisibleRect(rectView)
        }

        // The last argument makes the popup focusable. Together with outside-touchable and a
        // non-null background, a touch outside the popup dismisses it.
        popupWindow = PopupWindow(footerBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true).also {
            it.isOutsideTouchable = true
            it.isFocusable = true
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.elevation = resources.getDimension(DimenIds.popupElevation)
            it.animationStyle = android.R.style.Animation_Dialog
            // Worked example: x = paddingEnd + horizontalOffset and y = rect top + verticalOffset.
            // With paddingEnd 16, an offset of 24 and a top of 100, the popup is placed at (40,
            // 124).
            it.showAtLocation(
                view,
                gravity,
                (view?.paddingEnd ?: 0) + horizontalOffset,
                rectView.top + verticalOffset
            )
        }

    }

    private fun onReprintReceiptClick() {
        AnalyticsTracker.track(AnalyticsEvent.REPRINT_RECEIPT)
        MixpanelTracker.track(MixpanelEvent.PRINT_ACTIVITY,
            mapOf(
                MixpanelEventParam.SCREEN to "Purchase history",
                MixpanelEventParam.EVENT_TYPE to "Reprint Receipt"
            )
        )

        viewModel.rePrintReceipt()
        dismissPopup()
    }

    private fun onPrintReceiptClick() {
        // Records the same analytics events and parameters as a reprint, then asks the view model
        // to print.
        AnalyticsTracker.track(AnalyticsEvent.REPRINT_RECEIPT)
        MixpanelTracker.track(MixpanelEvent.PRINT_ACTIVITY,
            mapOf(
                MixpanelEventParam.SCREEN to "Purchase history",
                MixpanelEventParam.EVENT_TYPE to "Reprint Receipt"
            )
        )
        viewModel.printReceipt()
        dismissPopup()
    }

    private fun onReprintJapaneseReceiptClick() {
        AnalyticsTracker.track(AnalyticsEvent.REPRINT_JAPANEESE_RECEIPT)
        MixpanelTracker.track(MixpanelEvent.PRINT_ACTIVITY,
            mapOf(
                MixpanelEventParam.SCREEN to "Purchase history",
                MixpanelEventParam.EVENT_TYPE to "Reprint Japanese Receipt"
            )
        )

        // The view model performs the print. The popup closes right after the request is made.
        viewModel.printJapaneseReceipt()
        dismissPopup()
    }

    private fun onResendEmailClick() {
        // Only the general tracker records this action. No Mixpanel event is sent.
        AnalyticsTracker.track(AnalyticsEvent.RESEND_RECEIPT_TO_EMAIL_DIALOG)
        viewModel.sendReceiptToEmail()
        dismissPopup()

    }

    private fun showConfirmDialog(onOk: ()->Unit) {
        // The result is registered with disposables so onDestroyView dismisses it. onOk is wrapped
        // in the dialog's confirm callback.
        requireContext().showAlertDialog(
            null,
            getString(ResourceIds.confirm_title),
            resources.getString(ResourceIds.confirm_message),
            { onOk() }
        ).disposeWith(disposables)
    }
}
