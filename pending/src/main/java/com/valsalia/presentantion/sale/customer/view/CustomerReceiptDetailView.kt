/*
 * Shows one customer receipt: its title, its lines and summary in a list, and a popup menu to
 * reprint it or resend it by email. The injected dependencies come from the application's customer
 * component during construction, and the list adapter is built from them. Screen state arrives
 * through accept, button and menu clicks become Action values pushed into actionRelay, and effects
 * from the feature are routed in handleEffect. Wiring to the feature is set up in
 * onAttachedToWindow; onDetachedFromWindow dismisses the popup and clears pending dialogs.
 */
package com.valsalia.presentantion.sale.customer.view

import H4.a_2
import Ic.R_color
import Ic.R_dimen
import Ic.R_drawable
import Ic.R_string
import Jc.PopupReceiptDetailBinding
import Jc.ReceiptDetailBinding
import Pf.f_2
import domain.LabelFormatter
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import receipt.RefundReceipt
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.Disposables
import com.valsalia.presentantion.core.SubscriptionBag
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.internal.di.customer.CustomerComponentManager
import ga.PriceFormatter
import ga.ReceiptResources
import ja.TaxComparator
import javax.inject.Inject
import m8.c_2
import m9.CustomerReceiptDetailFeature
import oa.ReceiptDetailAdapter
import ob.DimenUtils
import analytics.Analytics
import r8.AnalyticsAction
import analytics.AnalyticsActivity
import r8.AnalyticsLogger
import analytics.AnalyticsParam
import sb.ReceiptDetailDestination
import sb.ReceiptDetailRouter
import u1.h_2
import u8.DeviceUtils
import xb.CustomerDestination
import xb.CustomerRouter
import xa.DividerDecoration
import xa.SpacingDecoration

class CustomerReceiptDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
):
    FrameLayout(context, attrs, defStyleAttr), f_2<CustomerReceiptDetailFeature.ViewState> {
    @Inject
    lateinit var feature: CustomerReceiptDetailFeature

    @Inject
    lateinit var router: CustomerRouter

    @Inject
    lateinit var receiptDetailRouter: ReceiptDetailRouter

    @Inject
    lateinit var formatter: PriceFormatter

    @Inject
    lateinit var receiptResources: ReceiptResources

    @Inject
    lateinit var formatHelper: LabelFormatter

    @Inject
    lateinit var taxComparator: TaxComparator

    /**
     * Every user action from this view is accepted here; onAttachedToWindow pairs the relay with
     * the feature.
     */
    private val actionRelay: c_2<CustomerReceiptDetailFeature.Action> = c_2.y1()
    private val disposables: a_2 = a_2()
    /**
     * Confirm dialogs are registered with this bag, and it is cleared when the view detaches.
     */
    private val dialogHost: SubscriptionBag = SubscriptionBag()
    /**
     * Non-null only while the menu is showing; dismissPopup sets it back to null.
     */
    private var popupWindow: PopupWindow? = null

    private val binding: ReceiptDetailBinding
    /**
     * Inflated once with no parent and reused as the content of each new PopupWindow, so its root
     * must be removed from the previous popup's container before it can be shown again.
     */
    private val popupBinding: PopupReceiptDetailBinding = PopupReceiptDetailBinding.inflate(LayoutInflater.from(context), null, false)
    private val adapter: ReceiptDetailAdapter

    init {
        binding = ReceiptDetailBinding.inflate(LayoutInflater.from(context), this, true)
        (context.applicationContext as CustomerComponentManager).component().inject(this)
        adapter = ReceiptDetailAdapter(formatter, receiptResources, formatHelper, taxComparator)
        binding.receiptList.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Phones get a divider, spacing and top padding; tablets keep the plain list. With an
            // inset of 16, the divider padding is Rect(16, 0, 16, 16).
            if (!DeviceUtils.isTablet(context)) {
                val inset = resources.getDimension(R_dimen.receipt_list_padding).toInt()
                val padding = Rect(inset, 0, inset, inset)
                this.addItemDecoration(DividerDecoration(h_2.d(resources, R_color.divider, null), padding))
                val spacing = resources.getDimension(R_dimen.receipt_list_spacing).toInt()
                addItemDecoration(SpacingDecoration(spacing))
                // Only the top padding is replaced, so the first item is not flush with the list
                // edge.
                setPadding(paddingLeft, inset, paddingRight, paddingBottom)
            }
        }
        binding.receiptList.adapter = adapter
        binding.backButton.setOnClickListener{ onBackClick() }
        binding.closeButton.setOnClickListener{ onCloseClick() }
        binding.menuButton.setOnClickListener{ onMenuClick() }
        setupViews()
    }

    /**
     * The menu button is visible when any reprint flag is set or the receipt is printed, which
     * matches the popup items below. For example, with all reprint flags false and a printed
     * receipt, the menu shows with only the resend item.
     */
    override fun accept(state: CustomerReceiptDetailFeature.ViewState) {
        val receipt = state.receipt
        binding.title.text = receipt?.title
        adapter.bind(receipt, state.lines, state.summary)
        // The close button appears only for refund receipts, and it is enabled only when email is
        // available and the receipt is printed. A null receipt counts as not printed.
        binding.closeButton.visibility = (receipt is RefundReceipt).toVisibility()
        binding.closeButton.isEnabled = state.isEmailAvailable && receipt?.isPrinted == true

        binding.menuButton.visibility = (state.canReprint || state.canReprintDuplicate || state.canReprintJapanese || receipt?.isPrinted == true).toVisibility()
        popupBinding.apply {
            reprintJapaneseItem.visibility = state.canReprintJapanese.toVisibility()
            reprintItem.visibility = state.canReprint.toVisibility()
            reprintDuplicateItem.visibility = state.canReprintDuplicate.toVisibility()
            resendEmailItem.visibility = (receipt?.isPrinted == true).toVisibility()
        }
    }

    private fun onBackClick() {
        router.back()
    }

    private fun onCloseClick() {
        actionRelay.accept(CustomerReceiptDetailFeature.Action.Close)
    }

    private fun onMenuClick() {
        showPopupMenu()
    }

    /**
     * Clearing the content's parent detaches popupBinding.root so the next popup can reuse it.
     * Calling this with no popup open does nothing.
     */
    private fun dismissPopup() {
        popupWindow?.apply {
            (contentView?.parent as? ViewGroup)?.removeAllViews()
            dismiss()
        }
        popupWindow = null
    }



    /**
     * A receipt to show is opened by its id through receiptDetailRouter, while going back uses the
     * customer router.
     */
    private fun handleEffect(effect: CustomerReceiptDetailFeature.Effect) {
        when(effect) {
            CustomerReceiptDetailFeature.Effect.NavigateBack -> {
                router.navigateTo(CustomerDestination.PurchaseHistory.Back)
            }
            CustomerReceiptDetailFeature.Effect.ShowConfirmDialog -> showConfirmDialog {  }
            is CustomerReceiptDetailFeature.Effect.ShowReceipt -> {
                receiptDetailRouter.navigateTo(ReceiptDetailDestination.Show(effect.receipt.id))
            }
        }
    }

    /**
     * These listeners are bound once at construction, because popupBinding lives as long as this
     * view.
     */
    private fun setupViews() {
        popupBinding.apply {
            reprintItem.setOnClickListener { onReprintClick() }
            reprintIcon.setImageResource(R_drawable.ic_print)
            reprintLabel.setText(R_string.reprint_receipt)

            reprintDuplicateItem.setOnClickListener { onReprintDuplicateClick() }
            reprintJapaneseItem.setOnClickListener { onReprintJapaneseClick() }
            reprintJapaneseIcon.setImageResource(R_drawable.ic_print)
            reprintJapaneseLabel.setText(R_string.reprint_japanese_receipt)

            resendEmailItem.setOnClickListener { onResendEmailClick() }
            resendEmailIcon.setImageResource(R_drawable.ic_email)
            resendEmailLabel.setText(R_string.resend_receipt)
        }
    }

    private fun onReprintClick() {
        AnalyticsLogger.log(AnalyticsAction.REPRINT_RECEIPT)
        Analytics.track(AnalyticsActivity.PRINT_ACTIVITY, mapOf(Pair(
            AnalyticsParam.SCREEN, "Purchase history"),
            Pair(AnalyticsParam.EVENT_TYPE, "Reprint Receipt")
        ))
        actionRelay.accept(CustomerReceiptDetailFeature.Action.Reprint)
        dismissPopup()
    }

    /**
     * Records the same analytics values as onReprintClick; only the action sent to the feature
     * differs.
     */
    private fun onReprintDuplicateClick() {
        AnalyticsLogger.log(AnalyticsAction.REPRINT_RECEIPT)
        Analytics.track(AnalyticsActivity.PRINT_ACTIVITY, mapOf(Pair(
            AnalyticsParam.SCREEN, "Purchase history"),
            Pair(AnalyticsParam.EVENT_TYPE, "Reprint Receipt")
        ))
        actionRelay.accept(CustomerReceiptDetailFeature.Action.ReprintDuplicate)
        dismissPopup()
    }

    private fun onReprintJapaneseClick() {
        AnalyticsLogger.log(AnalyticsAction.REPRINT_JAPANEESE_RECEIPT)
        Analytics.track(AnalyticsActivity.PRINT_ACTIVITY, mapOf(Pair(
            AnalyticsParam.SCREEN, "Purchase history"),
            Pair(AnalyticsParam.EVENT_TYPE, "Reprint Japanese Receipt")
        ))
        actionRelay.accept(CustomerReceiptDetailFeature.Action.ReprintJapanese)
        dismissPopup()
    }


    /**
     * Unlike the reprint handlers, this one logs only through AnalyticsLogger and makes no
     * Analytics.track call.
     */
    private fun onResendEmailClick() {
        AnalyticsLogger.log(AnalyticsAction.RESEND_RECEIPT_TO_EMAIL_DIALOG)
        actionRelay.accept(CustomerReceiptDetailFeature.Action.ResendEmail)
        dismissPopup()
    }



    private fun showPopupMenu() {
        // Dismissing first keeps at most one popup open and frees popupBinding.root for the new
        // window.
        dismissPopup()
        // Anchors to the top end of the window, which is the top start when the layout runs right
        // to left.
        val gravity = if (context.isRtl()) Gravity.TOP or Gravity.START else Gravity.TOP or Gravity.END
        // The popup's y position starts from this view's top edge in window coordinates.
        val location = Rect().apply { getGlobalVisibleRect(this) }
        popupWindow = PopupWindow(popupBinding.root, WRAP_CONTENT, WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            // A background drawable is set so that touches outside the popup can dismiss it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        var x = rootView.paddingEnd
        var y = location.top
        // Above Lollipop the shadow comes from elevation, and the offsets move the popup itself.
        // Otherwise the offsets are folded into the inset background: with a drawable top padding
        // of 6 and a verticalOffset of 16, the top inset is 10.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            popupWindow?.elevation = resources.getDimension(R_dimen.popup_elevation)
            x += horizontalOffset
            y += verticalOffset
        } else {
            // Older platforms draw the shadow with an inset background drawable instead of elevation
            val drawable = h_2.f(resources, R_drawable.popup_background, null)
            val dr = Rect().apply { drawable?.getPadding(this) }
            popupWindow?.setBackgroundDrawable(
                InsetDrawable(drawable, 0, -dr.top + verticalOffset, -dr.right + horizontalOffset, 0)
            )
        }
        popupWindow?.apply {
            animationStyle = android.R.style.Animation_Dialog
            // Shown relative to this view's window, using the gravity and the x and y worked out
            // above.
            showAtLocation(this@CustomerReceiptDetailView, gravity, x, y)
        }
    }

    /**
     * Builds the dialog from string resources and registers it through Disposables with
     * dialogHost, so clearing dialogHost on detach also covers this dialog.
     */
    private fun showConfirmDialog(onOk: () -> Unit) {
        val title = context.getString(R_string.confirm_dialog_title)
        val message = context.resources.getString(R_string.confirm_dialog_message)
        Disposables.add(
            DialogFactory.createDialog(
                context,
                null,
                title,
                message,
                { onOk() },
                null,
                null,
                null,
                false,
                null,
                null,
                false
            ),
            dialogHost,
        )
    }

    /**
     * Wires the feature's state to accept, actionRelay to the feature, and the feature's effects
     * to handleEffect, registering each pairing with disposables.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposables.d(feature to this)
        disposables.d(actionRelay to feature)
        disposables.d(feature.h() to f_2<CustomerReceiptDetailFeature.Effect> { handleEffect(it) })
    }

    override fun onDetachedFromWindow() {
        // disposables.e() runs before the popup and dialogs are cleared, and all of these steps
        // happen before the superclass detaches.
        disposables.e()
        dismissPopup()
        dialogHost.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Used both as popup position offsets and as background insets on older platforms.
         */
        private val horizontalOffset = DimenUtils.dp(8)
        private val verticalOffset = DimenUtils.dp(8)
    }

}
