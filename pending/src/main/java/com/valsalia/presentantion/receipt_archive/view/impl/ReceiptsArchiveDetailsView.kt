/*
 * Renders one archived receipt as a scrollable layout that a presenter fills piece by piece, and
 * offers a popup menu for reprinting and emailing it. When the view attaches to a window it hands
 * itself and its key to the presenter, then answers the ReceiptDetailsView calls: reset hides
 * sections, bind methods fill fixed header and label views, and add methods append inflated rows
 * to containers. Some state carries between calls: currentGroup decides which tax container
 * receives rows and is switched by showSubtotal; itemsBinding and paymentBinding keep the most
 * recently added item and payment block so later calls can decorate them; receiptResources
 * supplies labels and text direction and is replaced by bindResources. So showSubtotal,
 * addLineItem, addPaymentSummary and bindResources must come before the calls that depend on them.
 * On detach the presenter is released, the popup is closed and open dialogs are disposed.
 */
package com.valsalia.presentantion.receipt_archive.view.impl

import com.valsalia.R

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.createConfirmationDialog
import com.valsalia.presentantion.core.createInfoDialog
import com.valsalia.presentantion.core.isLargeTablet
import com.valsalia.presentantion.core.isRtlLayout
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.letSubs
import com.valsalia.presentantion.core.visibleOrGone
import com.valsalia.presentantion.core.visibleOrInvisible

import com.valsalia.domain.service.FormatterParser
import formatting.ReceiptResources
import formatting.ReceiptResourcesProvider

import domain.LabelFormatter

import presentation.ReceiptDetailsPresenter

import com.valsalia.domain.DiningOption
import model.Receipt.ReceiptFormat
import model.TaxInfo
import model.isReceiptFormTable

import databinding.FirstItemRowBinding
import databinding.IncludedRowBinding
import databinding.ItemsBinding
import databinding.LabelRowBinding
import databinding.PaymentBinding
import databinding.PopupBinding
import databinding.ReceiptDetailsBinding
import databinding.RowBinding
import databinding.SpacedRowBinding

import navigation.ScreenKey.ReceiptKey

import receiptdetails.ReceiptDetailsView

import textformat.formatText

import units.dpToPx

import java.util.Locale
import java.util.UUID

import javax.inject.Inject

class ReceiptsArchiveDetailsView @JvmOverloads constructor(
        val key: ReceiptKey,
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ReceiptDetailsView, MainFragment.FragmentListener {

    /**
     * This and the other injected fields are set by the inject call in init. Touching any of them
     * before that call throws because they are lateinit.
     */
    @Inject
    lateinit var presenter: ReceiptDetailsPresenter

    /**
     * Every money, points, percent, quantity and date text on the receipt is produced here. The
     * boolean flags are passed through unchanged to the formatter.
     */
    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Used only for the tax summary and the dining option text.
     */
    @Inject
    lateinit var formatHelper: LabelFormatter

    /**
     * Read once in init to get resources for the device's default locale; bindResources can
     * replace that result later.
     */
    @Inject
    lateinit var provider: ReceiptResourcesProvider
    /**
     * Evaluated once at construction, so it does not change if the device configuration changes
     * while this view lives.
     */
    override val canOpenNavigationDrawer = isTablet(context)
    /**
     * Dialogs created by showResendDialog and showOkDialog are registered here through letSubs,
     * and dispose is called from onDetachedFromWindow.
     */
    private val dialogDisposer: DialogDisposer = DialogDisposer()
    private val binding: ReceiptDetailsBinding
    /**
     * Inflated once without a parent and reused as the content of each new PopupWindow. Because of
     * that, the menu-item visibility and enabled setters below still apply the next time the menu
     * opens.
     */
    private val popupBinding: PopupBinding
    /**
     * Holds the binding of the last line item added. showExtraComment and addExtraRow write into
     * it, and both do nothing while it is null.
     */
    private var itemsBinding: ItemsBinding? = null
    /**
     * Holds the last payment summary block. bindPaymentDetails writes its fields and does nothing
     * while it is null.
     */
    private var paymentBinding: PaymentBinding? = null
    /**
     * The popup currently on screen, or null when none is shown.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Target container for addIncludedRow, and the parent used only for layout params when
     * createItemRow inflates. It starts as containerTaxes and showSubtotal can move it to
     * containerTaxesAfterSubtotal.
     */
    private var currentGroup: ViewGroup? = null
    /**
     * Starts from the default locale and is swapped by bindResources. Rows added afterwards use
     * the new labels and text direction.
     */
    private var receiptResources: ReceiptResources

    init {
        // No parent is given here so the root can later become a PopupWindow's content. The
        // receipt layout below is attached directly to this LinearLayout.
        popupBinding = PopupBinding.inflate(LayoutInflater.from(context), null, false)
        binding = ReceiptDetailsBinding.inflate(LayoutInflater.from(context), this, true)

        (context.applicationContext as AndroidApplication)
                .viewComponent
                .inject(this)

        // This has to follow the inject call, because provider is lateinit and would throw if read
        // first.
        val locale = Locale.getDefault()
        receiptResources = provider.provide(locale)

        // The back button is driven by the tablet check, the same check that sets
        // canOpenNavigationDrawer.
        binding.btnBack.visibility = visibleOrGone(!isTablet(context))
        binding.btnBack.setOnClickListener {
            presenter.onBackClick()
        }

        binding.btnRefund.setOnClickListener { presenter.onRefundClick() }
        // INVISIBLE keeps the button's space in the toolbar until the presenter calls
        // setRefundButtonVisibility.
        binding.btnRefund.visibility = View.INVISIBLE
        binding.btnMore.setOnClickListener { presenter.onMenuClick() }

        // Each popup item below follows the same order: log the event, track analytics, forward to
        // the presenter, then close the popup.
        currentGroup = binding.containerTaxes

        with(popupBinding) {
            itemPrintReceipt.setOnClickListener {
                EventLogger.logEvent(EventName.REPRINT_RECEIPT)
                AnalyticsTracker.track(AnalyticsEvent.PRINT_ACTIVITY, mapOf(AnalyticsParam.SCREEN to "Receipts menu",
                        AnalyticsParam.EVENT_TYPE to "Reprint Receipt"))
                presenter.onPrintReceiptClick()
                dismissPopup()
            }

            ivPrintReceipt.setImageResource(R.drawable.ic_print)
            tvPrintReceipt.setText(R.string.print_receipt)

            itemReprintOrder.setOnClickListener {
                EventLogger.logEvent(EventName.REPRINT_ORDER)
                AnalyticsTracker.track(AnalyticsEvent.PRINT_ACTIVITY, mapOf(AnalyticsParam.EVENT_TYPE to "Reprint order",
                        AnalyticsParam.SCREEN to "Receipts list"))
                presenter.onReprintOrderClick()
                dismissPopup()
            }

            ivReprintOrder.setImageResource(R.drawable.ic_reprint_order)
            tvReprintOrder.setText(R.string.reprint_order)

            itemPrintJapanReceipt.setOnClickListener {
                EventLogger.logEvent(EventName.REPRINT_JAPANEESE_RECEIPT)
                AnalyticsTracker.track(AnalyticsEvent.PRINT_ACTIVITY, mapOf(AnalyticsParam.SCREEN to "Receipts menu",
                        AnalyticsParam.EVENT_TYPE to "Reprint Japanese Receipt"))
                presenter.onPrintJapanReceiptClick()
                dismissPopup()
            }

            ivPrintJapanReceipt.setImageResource(R.drawable.ic_print)
            tvPrintJapanReceipt.setText(R.string.reprint_receipt_jpn)

            itemSendEmail.setOnClickListener {
                EventLogger.logEvent(EventName.RESEND_RECEIPT_TO_EMAIL_DIALOG)
                AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, mapOf(AnalyticsParam.SCREEN to "Resend receipt to email dialog (Receipts menu)"))
                presenter.onSendEmailClick()
                dismissPopup()
            }

            ivSendEmail.setImageResource(R.drawable.ic_email)
            tvSendEmail.setText(R.string.email_receipt)
        }
    }

    /**
     * Puts one tax row into either the added or the included container, chosen by itemSelected,
     * and hides the other container. For example, with itemSelected true the row goes to
     * containerAddedTaxes, containerIncludedTaxes becomes GONE, and dividerAddedTaxes is shown.
     * With space true a SpacedRowBinding is used instead of a RowBinding. The filler lambda
     * receives the row's name and amount views to fill. Because every call hides the opposite
     * container, only the container picked by the latest call stays visible.
     */
    private fun addFilledRow(itemSelected: Boolean, space: Boolean, filler: (tvName: TextView, tvAmount: TextView) -> Unit) {
        val group = if(itemSelected) binding.containerAddedTaxes else binding.containerIncludedTaxes
        val anotherGroup = if(itemSelected) binding.containerIncludedTaxes else binding.containerAddedTaxes
        val divider = if(itemSelected) binding.dividerAddedTaxes else binding.dividerIncludedTaxes

        anotherGroup.visibility = View.GONE

        // Rows are inflated without attaching and then added explicitly, so the group's layout
        // params still apply to them.
        val itemView = if (space) {
            SpacedRowBinding.inflate(LayoutInflater.from(context), group, false)
                    .apply { filler(tvName, tvAmount) }
        } else {
            RowBinding.inflate(LayoutInflater.from(context), group, false)
                    .apply { filler(tvName, tvAmount) }
        }

        with (group) {
            visibility = View.VISIBLE
            addView(itemView.root)
        }

        with(divider) {
            visibility = View.VISIBLE
        }
    }

    /**
     * Logs the details event only when a UUID is given. It then attaches the presenter with a
     * fresh key whose second value is null. The key property is not changed, so a later
     * onAttachedToWindow attaches with the constructor key again.
     */
    fun showReceiptDetails(receiptUUID: UUID?) {
        receiptUUID?.run {
            EventLogger.logEvent(EventName.RECEIPT_DETAILS)
        }

        currentGroup = binding.containerTaxes

        presenter.attachView(this@ReceiptsArchiveDetailsView, ReceiptKey(receiptUUID, null))
    }

    /**
     * Most containers use removeAllViewsInLayout, which does not request a new layout. The final
     * removeAllViews does request one, so the cleared sections are laid out again. The
     * itemsBinding and paymentBinding fields are not cleared here.
     */
    private fun clearAllSections() {
        binding.containerPayments.removeAllViewsInLayout()
        binding.containerItems.removeAllViewsInLayout()
        binding.containerTaxesAfterSubtotal.removeAllViewsInLayout()
        binding.containerRefunds.removeAllViewsInLayout()
        binding.containerTaxes.removeAllViewsInLayout()
        binding.containerIncludedTaxes.removeAllViewsInLayout()
        binding.containerAddedTaxes.removeAllViewsInLayout()
        binding.containerDiscountRows.removeAllViews()
    }

    /**
     * currentGroup is set back before attaching, so tax rows from a new bind start in
     * containerTaxes again, even if an earlier showSubtotal had moved it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (key.receiptUuid != null) {
            EventLogger.logEvent(EventName.RECEIPT_DETAILS)
        }
        currentGroup = binding.containerTaxes
        presenter.attachView(this, key)
    }

    /**
     * The presenter is detached first so it stops calling into the view, and only then are the
     * popup and dialogs torn down.
     */
    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        dismissPopup()
        dialogDisposer.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Removing the children of the content view's parent frees popupBinding.root from the old
     * window's container, since a view can have only one parent and showMenu reuses that root.
     * With no popup open, the null checks skip each step.
     */
    private fun dismissPopup() {
        (popupWindow?.contentView?.parent as? ViewGroup)
                ?.removeAllViews()
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Any open popup is closed first, so each menu opening builds a new window around the shared
     * popupBinding root. The gravity is top-end, or top-start in RTL layouts, and the window is
     * placed with showAtLocation using btnMore's window.
     */
    override fun showMenu() {
        dismissPopup()
        val gravity = if (isRtlLayout(context)) Gravity.TOP or Gravity.START else Gravity.TOP or Gravity.END
        // The popup is focusable and touches outside it close it. The back key and outside taps
        // therefore dismiss the menu without any listener.
        val window = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.isOutsideTouchable = true
        window.isFocusable = true
        var offsetX = 0
        // A background is required for outside-touch dismissal to work. On older platforms the
        // branch below replaces this background with the inset drawable.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val offsetY: Int
        // From API 23 the shadow comes from elevation, and the popup shifts horizontally by
        // paddingPx.
        if (Build.VERSION.SDK_INT >= 23) {
            window.elevation = resources.getDimension(R.dimen.popup_elevation)
            offsetX = paddingPx
            offsetY = 0
        } else {
            // Older platforms draw the shadow with a background drawable, shifted by its padding
            offsetY = context.resources.getDimension(R.dimen.popup_offset_y).toInt()
            val drawable = resources.getDrawable(R.drawable.popup_background)
            val rect = Rect()
            drawable.getPadding(rect)
            // The negative top and right insets pull the drawable out by its own padding, and
            // paddingPx is added back on the right. For example, with rect.right 12 and paddingPx
            // 16, the right inset is -12 + 16 = 4.
            window.setBackgroundDrawable(InsetDrawable(drawable, 0, -rect.top, -rect.right + paddingPx, 0))
        }
        window.animationStyle = android.R.style.Animation_Dialog
        window.showAtLocation(binding.btnMore, gravity, offsetX, offsetY)
        popupWindow = window
    }

    /**
     * Clears every row container and returns each section to the baseline the bind and add methods
     * start from. Most sections become GONE. Merchant name, POS, header details and the plain
     * total become VISIBLE. The menu button becomes INVISIBLE, so it keeps its space.
     */
    override fun reset() {
        clearAllSections()

        binding.layoutReceiptNumberAndDate.visibility = View.GONE
        binding.layoutHeaderReceiptNumber.visibility = View.GONE
        binding.layoutHeaderDate.visibility = View.GONE
        binding.layoutOrderNumber.visibility = View.GONE
        binding.layoutCustomer.visibility = View.GONE
        binding.tvRefundFor.visibility = View.GONE
        binding.layoutComment.visibility = View.GONE
        binding.tvComment.visibility = View.GONE
        binding.layoutDiningOption.visibility = View.GONE
        binding.tvDiningOption.visibility = View.GONE
        binding.tvTax.visibility = View.GONE
        binding.sectionDiscounts.visibility = View.GONE
        binding.layoutTotalDiscount.visibility = View.GONE
        binding.sectionDiscounts.visibility = View.GONE
        binding.layoutPoints.visibility = View.GONE
        binding.layoutEarned.visibility = View.GONE
        binding.layoutBalance.visibility = View.GONE
        binding.layoutLoyalty.visibility = View.GONE
        binding.layoutSubtotal.visibility = View.GONE
        binding.dividerSubtotal.visibility = View.GONE
        binding.layoutExtraAmount.visibility = View.GONE
        binding.containerTaxes.visibility = View.GONE
        binding.containerTaxesAfterSubtotal.visibility = View.GONE
        binding.layoutProgress.visibility = View.GONE
        binding.btnMore.visibility = View.INVISIBLE
        binding.containerRefunds.visibility = View.GONE
        binding.dividerAddedTaxes.visibility = View.GONE
        binding.dividerIncludedTaxes.visibility = View.GONE
        binding.layoutMerchantName.visibility = View.VISIBLE
        binding.layoutPos.visibility = View.VISIBLE
        binding.layoutHeaderDetails.visibility = View.VISIBLE
        binding.dividerHeaderDetails.visibility = View.VISIBLE
        binding.layoutTotalBeforeTax.visibility = View.GONE
        binding.layoutTotalWithTax.visibility = View.GONE
        binding.layoutTotal.visibility = View.VISIBLE
    }

    /**
     * Besides the spinner, this also reveals the menu button that reset leaves invisible.
     * hideProgress does not hide the button again.
     */
    override fun showProgress() {
        binding.layoutProgress.visibility = View.VISIBLE

        binding.btnMore.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.layoutProgress.visibility = View.GONE
    }

    override fun showComment(comment: String) {
        with(binding) {
            layoutComment.visibility = View.VISIBLE
            tvComment.text = comment
            tvComment.visibility = View.VISIBLE
        }
    }

    /**
     * The formatted tax is inserted into the receipt_tax_summary string resource rather than shown
     * on its own.
     */
    override fun showTax(tax: TaxInfo) {
        binding.tvTax.visibility = View.VISIBLE
        binding.tvTax.text = context.getString(R.string.receipt_tax_summary, formatHelper.formatTax(tax))
    }

    override fun showDiningOption(diningOption: DiningOption) {
        binding.tvDiningOption.text = formatHelper.formatDiningOption(diningOption)
        binding.layoutDiningOption.visibility = View.VISIBLE
        binding.tvDiningOption.visibility = View.VISIBLE
    }

    /**
     * Shows the extra amount and adjusts the spacing around the subtotal. When hideDivider is
     * true, the divider becomes INVISIBLE with zero margins and the subtotal gets a top margin of
     * keyline 28dp on large tablets or 20dp otherwise. When it is false, the divider gets
     * 16/12/16/20 keyline margins and the subtotal margins are zero.
     */
    override fun setDividerState(amount: Long, hideDivider: Boolean) {
        with(binding.tvExtraAmount) {
            text = formatterParser.formatMoney(amount, false, false)
        }
        binding.layoutExtraAmount.visibility = View.VISIBLE
        binding.dividerSubtotal.visibility = visibleOrInvisible(!hideDivider)
        // Both layout params are changed in place. The casts require the parent layout to provide
        // MarginLayoutParams, and a ClassCastException is thrown otherwise.
        val dividerLayout = binding.dividerSubtotal.layoutParams as ViewGroup.MarginLayoutParams
        with(binding.layoutSubtotal.layoutParams as ViewGroup.MarginLayoutParams) {
            if (hideDivider) {
                dividerLayout.setMargins(0, 0, 0, 0)
                setMargins(0,
                        (if (isLargeTablet(context)) {
                            resources.getDimension(R.dimen.material_keyline_28dp)
                        }
                        else resources.getDimension(R.dimen.material_keyline_20dp))
                                .toInt(), 0, 0)
            } else {
                dividerLayout.setMargins(resources.getDimension(R.dimen.material_keyline_16dp).toInt(),
                        resources.getDimension(R.dimen.material_keyline_12dp).toInt(),
                        resources.getDimension(R.dimen.material_keyline_16dp).toInt(),
                        resources.getDimension(R.dimen.material_keyline_20dp).toInt())
                setMargins(0, 0, 0, 0)
            }
        }
        binding.dividerSubtotal.layoutParams = dividerLayout
        // Re-assigning the changed params makes the view apply the new margins
        binding.layoutSubtotal.layoutParams = binding.layoutSubtotal.layoutParams
    }

    /**
     * Shows the receipt number in the toolbar before the full header arrives. bindReceiptHeader
     * later overwrites it with the "#" prefixed form.
     */
    override fun setPreloadedInfo(receiptNumber: String) {
        binding.tvToolbarReceiptNumber.text = receiptNumber
    }

    /**
     * This and the other popup-item setters change popupBinding, which persists, so they apply to
     * the next showMenu call even when no menu is open.
     */
    override fun setReprintOrderMenuVisibility(isVisible: Boolean) {
        popupBinding.itemReprintOrder.visibility = visibleOrGone(isVisible)
    }

    override fun setSendToEmailReceiptMenuEnabled(isEnabled: Boolean) {
        popupBinding.itemSendEmail.isEnabled = isEnabled
    }

    override fun setRefundButtonVisibility(isVisible: Boolean) {
        binding.btnRefund.visibility = visibleOrGone(isVisible)
    }

    override fun setRefundButtonEnable(isEnabled: Boolean) {
        binding.btnRefund.isEnabled = isEnabled
    }

    override fun setPrintReceiptMenuVisibility(isVisible: Boolean) {
        popupBinding.itemPrintReceipt.visibility = visibleOrGone(isVisible)
    }

    override fun setPrintJapanReceiptMenuVisibility(isVisible: Boolean) {
        popupBinding.itemPrintJapanReceipt.visibility = visibleOrGone(isVisible)
    }

    /**
     * Trace of the cases. With earned 0 and balance 0, isZero is true, so earned, balance and the
     * divider all hide. With earned 0 and balance null, isZero is false, so earned shows while
     * balance and the divider hide. With earned 5 and balance null, earned and the divider show
     * and balance hides. layoutLoyalty is always shown.
     */
    override fun setEarnedAndBalance(amountEarned: Long, amountBalance: Long?) {
        binding.tvEarned.text = formatterParser.formatPoints(amountEarned, false, false)
        binding.tvBalance.text = amountBalance?.let { formatterParser.formatBalance(it) }
        val isZero = amountEarned == 0L && amountBalance != null && amountBalance == 0L
        binding.layoutEarned.visibility = if (isZero) View.GONE else View.VISIBLE
        binding.layoutBalance.visibility = if (isZero || amountBalance == null) View.GONE else View.VISIBLE
        binding.layoutLoyalty.visibility = View.VISIBLE
        binding.dividerLoyalty.visibility =
                if (amountEarned == 0L && (amountBalance == null || amountBalance == 0L)) View.GONE else View.VISIBLE
    }

    /**
     * Same visibility rules as setEarnedAndBalance, but it uses tvPoints and layoutPoints, and the
     * balance is formatted with formatPoints. Both methods write the shared tvBalance and
     * layoutBalance, so the later call decides what those show.
     */
    override fun setPointsAndBalance(amountEarned: Long, amountBalance: Long?) {
        binding.tvPoints.text = formatterParser.formatPoints(amountEarned, false, false)
        binding.tvBalance.text = amountBalance?.let{formatterParser.formatPoints(it, true, false)}
        val isZero = amountEarned == 0L && amountBalance != null && amountBalance == 0L
        binding.layoutPoints.visibility = if (isZero) View.GONE else View.VISIBLE
        binding.layoutBalance.visibility = if (isZero || amountBalance == null) View.GONE else View.VISIBLE
        binding.layoutLoyalty.visibility = View.VISIBLE
        binding.dividerLoyalty.visibility =
                if (amountEarned == 0L && (amountBalance == null || amountBalance == 0L)) View.GONE else View.VISIBLE
    }

    /**
     * Puts the comment on the last line item added, not on the receipt as a whole.
     */
    override fun showExtraComment(comment: String) {
        itemsBinding?.tvComment?.apply {
            text = comment
            visibility = View.VISIBLE
        }
    }

    /**
     * Appends a modifier label under the last line item, and does nothing before any addLineItem
     * call. In LTR the text reads "+ name (amount)". In RTL the parts are appended in reverse,
     * "(amount) name +". The left-to-right and right-to-left marks keep each part's direction
     * intact.
     */
    override fun addExtraRow(name: String, amount: Long) {
        itemsBinding?.containerModifiers?.apply {
            val extra = LabelRowBinding.inflate(LayoutInflater.from(context), this, false)
            val view = extra.root
            val amountText = formatterParser.formatMoney(amount, true, false)
            // Direction marks keep the sign, the name and the amount in order for both text directions
            val discLabel = StringBuilder().apply {
                // The choice uses the receipt's own direction from receiptResources, not the
                // device layout direction.
                if (receiptResources.isRtl()) {
                    append("\u200e($amountText)")
                    append(" ")
                    append('\u200f')
                    append(name)
                    append(" ")
                    append('\u200e')
                    append("+")
                } else {
                    append("\u200e+")
                    append(" ")
                    append('\u200f')
                    append(name)
                    append(" ")
                    append('\u200e')
                    append("($amountText)")
                }
            }.toString()

            extra.tvLabel.text = discLabel
            addView(view)
        }
    }

    /**
     * The same formatted amount goes to both the subtotal and the total-before-tax views, and type
     * chooses which layout is visible. Unless only included taxes exist with type SUBTOTAL,
     * currentGroup moves to containerTaxesAfterSubtotal. For example, with isOnlyIncluded false,
     * later addIncludedRow calls land below the subtotal. A true hideDivider overrides everything
     * and hides the divider.
     */
    override fun showSubtotal(amount: Long, isOnlyIncluded: Boolean, hideDivider: Boolean, type: ReceiptDetailsView.SubtotalType) {
        with(formatterParser.formatMoney(amount, false, false)) {
            binding.tvSubtotal.text = this@with
            binding.tvTotalBeforeTax.text = this@with
        }
        binding.layoutSubtotal.visibility = visibleOrGone(type == ReceiptDetailsView.SubtotalType.SUBTOTAL)
        binding.layoutTotalBeforeTax.visibility = visibleOrGone(type == ReceiptDetailsView.SubtotalType.TOTAL_BEFORE_TAX)
        binding.dividerSubtotal.visibility = View.VISIBLE
        if (!isOnlyIncluded || type == ReceiptDetailsView.SubtotalType.TOTAL_BEFORE_TAX) {
            currentGroup = binding.containerTaxesAfterSubtotal
            binding.dividerSubtotal.visibility = View.VISIBLE
        }
        if (hideDivider) binding.dividerSubtotal.visibility = View.GONE
    }

    /**
     * createItemRow is called with containAdded true, so the included suffix is added whenever
     * isIncluded is true. The row is added to containerDiscountRows, even though it takes layout
     * params from currentGroup.
     */
    override fun addDiscountRow(name: String, isIncluded: Boolean, value: Long, amount: Long) {
        binding.containerDiscountRows.visibility = View.VISIBLE
        binding.containerDiscountRows.addView(createItemRow(name, isIncluded, true, value, amount))
    }

    override fun setItemsEmptyState(isItemEmpty: Boolean) {
        binding.containerItems.visibility = visibleOrGone(!isItemEmpty)
    }

    /**
     * Cancel does nothing. Only the confirm action reaches the presenter. Registering the dialog
     * with dialogDisposer ties its lifetime to detachment.
     */
    override fun showResendDialog() {
        with(context) {
            createConfirmationDialog(
                getString(R.string.resend_email_title),
                getString(R.string.email_size_warn),
                getString(android.R.string.cancel),
                { },
                getString(R.string.resend_email_confirm)
            ) {
                presenter.onResendEmailConfirmed()
            }
                    .letSubs(dialogDisposer)
        }
    }

    /**
     * Each call inflates a new item row and then records it in itemsBinding, so extras and
     * comments that follow attach to this item. A reduced-rate item gets " ※" appended to its
     * name. The quantity line reads "quantity x unit price", for example "2 x 1.50", and passes
     * through formatText.
     */
    override fun addLineItem(name: String, amount: Long, hasDiscount: Boolean, isWeight: Boolean, quantity: Long, price: Long, reducedRateForJapan: Boolean) {
        with(ItemsBinding.inflate(LayoutInflater.from(context), binding.containerItems, false)) {
            tvName.text = if (reducedRateForJapan) "$name ※" else name
            visibility = View.VISIBLE
            tvAmount.text = formatterParser.formatMoney(amount, false, false)
            tvQuantity.text = formatText("${formatterParser.formatQuantity(quantity, isWeight)} x ${formatterParser.formatMoney(price, false, false)}")
            discountIndicator.visibility = visibleOrGone(hasDiscount)
            binding.containerItems.addView(root)
            itemsBinding = this
        }
    }

    /**
     * Builds the text "name, percent", with count formatted as a percent; in RTL a left-to-right
     * mark is prepended and the order reversed. When both isIncluded and containAdded are true,
     * the included suffix is appended and colored from the end of the description. For example,
     * with description "VAT, 10%" of length 8, the span runs from 8 to the end, covering the space
     * and the suffix. The cost is formatted with the true flag.
     */
    private fun createItemRow(name: String,
                              isIncluded: Boolean,
                              containAdded: Boolean,
                              count: Long,
                              cost: Long): View {
        var description = name

        return RowBinding.inflate(LayoutInflater.from(context), currentGroup, false).let {
            description = if (receiptResources.isRtl()) {
                "\u200e ${formatterParser.formatPercent(count, true)} ,$description"
            } else {
                "$description, ${formatterParser.formatPercent(count, true)}"
            }

            if (isIncluded && containAdded) {
                val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_222222))
                val textIncluded = "$description ${receiptResources.getIncludedSuffix()}"
                val spannableString = SpannableString(textIncluded)
                spannableString.setSpan(
                        colorSpan,
                        description.length,
                        textIncluded.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                it.tvName.text = spannableString
            } else {
                it.tvName.text = description
            }

            it.tvAmount.text = formatterParser.formatMoney(cost, true, false)
            it.root
        }
    }

    /**
     * Fills the header and total areas. Optional sections here only switch on: order number,
     * customer and refund line are never hidden by this method, so reset must have run for a
     * receipt without them.
     */
    override fun bindReceiptHeader(
            amountTotal: Long,
            orderNumber: String?,
            cashierName: String?,
            customerName: String?,
            receiptNumber: String,
            refundForReceiptNumber: String?,
            isUnsynced: Boolean,
            posName: String?,
            hideMerchantName: Boolean,
            totalType: ReceiptDetailsView.TotalType,
            date: Long,
            receiptNumberAndDatePosition: ReceiptDetailsView.ReceiptNumberAndDatePosition,
            receiptFormat: ReceiptFormat
    ) {
        // The toolbar and body numbers carry the "#" prefix, while the header variant shows the
        // bare number.
        val receiptNumberWithPrefix = "#${receiptNumber}"
        binding.tvToolbarReceiptNumber.text = receiptNumberWithPrefix
        binding.tvReceiptNumber.text = receiptNumberWithPrefix
        binding.tvHeaderReceiptNumber.text = receiptNumber
        val dateStr = formatterParser.formatDate(date, receiptFormat)
        binding.tvDate.text = formatText(dateStr)
        binding.tvHeaderDate.text = formatText(dateStr)
        // With HEADER position the number and date appear in the header pair and the separate row
        // with its divider is hidden; any other position does the reverse.
        val inline = receiptNumberAndDatePosition === ReceiptDetailsView.ReceiptNumberAndDatePosition.HEADER

        with(binding) {
            layoutReceiptNumberAndDate.visibility = visibleOrGone(inline.not())
            dividerReceiptNumberAndDate.visibility = visibleOrGone(inline.not())
            layoutHeaderReceiptNumber.visibility = visibleOrGone(inline)
            layoutHeaderDate.visibility = visibleOrGone(inline)
        }

        val totalFormatted = formatterParser.formatMoney(amountTotal, false, false)
        with(binding) {
            tvTotal.text = totalFormatted
            tvTotalWithTax.text = totalFormatted
            tvHeaderTotal.text = totalFormatted
            layoutTotal.visibility = visibleOrGone(totalType === ReceiptDetailsView.TotalType.TOTAL)
            layoutTotalWithTax.visibility = visibleOrGone(totalType === ReceiptDetailsView.TotalType.TOTAL_WITH_TAX)
        }

        // The order number is shown only when it passes isReceiptFormTable; otherwise the layout
        // keeps its earlier visibility.
        if (orderNumber.isReceiptFormTable) {
            binding.tvOrderNumber.text = orderNumber
            binding.layoutOrderNumber.visibility = View.VISIBLE
        }

        binding.layoutMerchantName.visibility = visibleOrGone(hideMerchantName.not())
        // A null cashier falls back to the default name from the current receipt resources.
        binding.tvCashierName.text = cashierName ?: receiptResources.getDefaultCashierName()

        if (customerName != null) {
            binding.tvCustomerName.text = customerName
            binding.layoutCustomer.visibility = View.VISIBLE
        }

        binding.layoutPos.visibility = visibleOrGone(posName != null)

        binding.tvPosName.text = posName ?: ""

        if (refundForReceiptNumber != null) {
            binding.tvRefundFor.text = context.getString(R.string.refund_for_receipt, refundForReceiptNumber)
            binding.tvRefundFor.visibility = View.VISIBLE
        }

        binding.ivUnsynced.visibility = visibleOrGone(isUnsynced)
        // Header details hide only when all five conditions hold: the number is not inline, the
        // order number is null or blank, the merchant name is hidden, there is no POS name and
        // there is no customer. If any one of these fails, the block stays visible.
        val stubUrl = inline.not()
                && orderNumber.isNullOrBlank()
                && hideMerchantName
                && posName == null
                && customerName == null
        binding.layoutHeaderDetails.visibility = visibleOrGone(stubUrl.not())
        binding.dividerHeaderDetails.visibility = visibleOrGone(stubUrl.not())
    }

    /**
     * isContainsAdded picks the container through addFilledRow, and isIncluded picks the label.
     * For example, name "VAT" with value formatted "10%" gives "VAT, 10%" followed by the included
     * or added tax label.
     */
    override fun addIncludedLabeledRow(name: String, isIncluded: Boolean, isContainsAdded: Boolean, value: Long, amount: Long) {
        addFilledRow(isContainsAdded, false) { tvName, tvAmount ->
            val label = if (isIncluded) receiptResources.getIncludedTaxLabel() else receiptResources.getAddedTaxLabel()

            tvName.text = "$name, ${formatterParser.formatPercent(value, true)} $label"
            tvAmount.text = formatterParser.formatMoney(amount, true, false)
        }
    }

    /**
     * Same routing as addIncludedLabeledRow, but the text always ends with the included-item
     * label.
     */
    override fun addIncludedItem(name: String, isIncluded: Boolean, isContainsAdded: Boolean, value: Long, amount: Long) {
        addFilledRow(isContainsAdded, false) { tvName, tvAmount ->
            val label = receiptResources.getIncludedItemLabel()

            tvName.text = "$name, ${formatterParser.formatPercent(value, true)} $label"
            tvAmount.text = formatterParser.formatMoney(amount, true, false)
        }
    }

    /**
     * Unlike the labeled variants, this goes to currentGroup. Its container therefore depends on
     * whether showSubtotal has already switched it.
     */
    override fun addIncludedRow(name: String, isIncluded: Boolean, isContainsAdded: Boolean, value: Long, amount: Long) {
        currentGroup?.apply {
            visibility = View.VISIBLE
            addView(createItemRow(name, isIncluded, isContainsAdded, value, amount))
        }
    }

    /**
     * Every row except the last uses the spaced layout, since space is the negation of lastItem.
     */
    override fun addLastItemRow(name: String, isIncluded: Boolean, isContainsAdded: Boolean, lastItem: Boolean, value: Long, amount: Long) {
        addFilledRow(isContainsAdded, lastItem.not()) { tvName, tvAmount ->
            val label = receiptResources.getLastItemLabel()
            tvName.text = "$name, ${formatterParser.formatPercent(value, true)} $label"
            tvAmount.text = formatterParser.formatMoney(amount, true, false)
        }
    }

    /**
     * The amount is negated before formatting, so a discount of 500 is shown as -500 in the
     * formatter's style.
     */
    override fun setTotalDiscount(amount: Long) {
        with(binding.tvTotalDiscount) {
            text = formatterParser.formatMoney(amount.unaryMinus(), true, false)
        }
        binding.layoutTotalDiscount.visibility = View.VISIBLE
        binding.sectionDiscounts.visibility = View.VISIBLE
    }

    /**
     * Refund amounts are negated like the total discount, and the discount section is shown so the
     * refund rows are visible.
     */
    override fun addRefundRow(name: String, amount: Long) {
        binding.containerRefunds.visibility = View.VISIBLE
        with(binding.containerRefunds) {
            RowBinding.inflate(LayoutInflater.from(context), binding.containerRefunds, false).let {
                it.tvName.text = name

                it.tvAmount.text = formatterParser.formatMoney(amount.unaryMinus(), true, false)

                addView(it.root)
            }
        }
        binding.sectionDiscounts.visibility = View.VISIBLE
    }

    /**
     * The first payment row uses FirstItemRowBinding and later rows use IncludedRowBinding. The
     * name comes from getPaymentName with the key and the fallback name.
     */
    override fun addAmountRow(key: String, name: String, value: Long, firstItem: Boolean) {
        if (firstItem) {
            with(binding.containerPayments) {
                FirstItemRowBinding.inflate(LayoutInflater.from(context), binding.containerPayments, false).let {
                    it.tvName.text = receiptResources.getPaymentName(key, name)
                    it.tvValue.text = formatterParser.formatMoney(value, true, false)
                    addView(it.root)
                }
            }
        } else {
            with(binding.containerPayments) {
                IncludedRowBinding.inflate(LayoutInflater.from(context), binding.containerPayments, false).let {
                    it.tvName.text = receiptResources.getPaymentName(key, name)
                    it.tvValue.text = formatterParser.formatMoney(value, true, false)
                    addView(it.root)
                }
            }
        }
    }

    /**
     * Same row choice as addAmountRow, but the value is shown as given instead of being formatted
     * as money.
     */
    override fun addTextRow(key: String, name: String, value: String, firstItem: Boolean) {
        if (firstItem) {
            with(binding.containerPayments) {
                FirstItemRowBinding.inflate(LayoutInflater.from(context), binding.containerPayments, false).let {
                    it.tvName.text = receiptResources.getPaymentName(key, name)
                    it.tvValue.text = value
                    addView(it.root)
                }
            }
        } else {
            with(binding.containerPayments) {
                IncludedRowBinding.inflate(LayoutInflater.from(context), binding.containerPayments, false).let {
                    it.tvName.text = receiptResources.getPaymentName(key, name)
                    it.tvValue.text = value
                    addView(it.root)
                }
            }
        }
    }

    /**
     * Each part of the summary is shown only when its input is present. The payment amount needs a
     * non-null name, and rounding needs a non-zero amountRounded. For example, -3 is formatted
     * with the true flag. The block is kept in paymentBinding so that bindPaymentDetails can fill
     * it afterwards.
     */
    override fun addPaymentSummary(amountDue: Long?, name: String?, amount: Long, amountTips: Long?, amountChange: Long?, amountRounded: Long) {
        PaymentBinding.inflate(LayoutInflater.from(context), binding.containerPayments, false).also { b ->
            with(b) {
                amountDue?.let {
                    b.tvAmountDueLabel.text = receiptResources.getAmountDueLabel()
                    b.tvAmountDue.text = formatterParser.formatMoney(it, false, false)
                    b.layoutAmountDue.visibility = View.VISIBLE
                }

                name?.let {

                    b.tvPaymentName.text = it
                    b.tvPaymentAmount.text = formatterParser.formatMoney(amount, false, false)
                    b.layoutPayment.visibility = View.VISIBLE
                }

                amountChange?.let {
                    b.tvChange.text = formatterParser.formatMoney(it, false, false)
                    b.layoutChange.visibility = View.VISIBLE
                    b.tvChangeLabel.text = receiptResources.getChangeLabel()
                }

                if (amountRounded != 0L) {
                    b.tvRounding.text = formatterParser.formatMoney(amountRounded, true, false)
                    b.layoutRounding.visibility = View.VISIBLE
                }

                with(binding.containerPayments) {
                    addView(b.root)
                    paymentBinding = b
                }
            }
        }
    }

    /**
     * Writes the amount-due label and amount as a first-style row in the payments container.
     */
    override fun addCashRow(amount: Long) {
        with(binding.containerPayments) {
            FirstItemRowBinding.inflate(LayoutInflater.from(context), binding.containerPayments, false).let {
                it.tvName.text = receiptResources.getAmountDueLabel()
                it.tvValue.text = formatterParser.formatMoney(amount, false, false)
                addView(it.root)
            }
        }
    }

    /**
     * Writes card details into the last payment block and does nothing before addPaymentSummary.
     * Each field is handled only when non-null. For PosLink payments the auth code, reference and
     * signature rows get their text, but their visibility comes from visibleOrGone with the
     * negated PosLink flag. The EMV rows are shown whenever a value exists.
     */
    override fun bindPaymentDetails(
            authorCode: String?,
            refNo: String?,
            emvAid: String?,
            emvTVR: String?,
            emvTSI: String?,
            isSignature: Boolean?,
            isPosLinkPayment: Boolean
    ) {
        paymentBinding?.let {
            if (authorCode != null ) {
                val receiptPart = if(isPosLinkPayment) receiptResources.getPosLinkAuthCodeLabel() else receiptResources.getAuthCodeLabel()
                it.tvAuthCodeLabel.text = receiptPart
                it.tvAuthCode.text = authorCode
                it.layoutAuthCode.visibility = visibleOrGone(isPosLinkPayment.not())
            }

            if (refNo != null) {
                it.tvReferenceLabel.text = receiptResources.getReferenceLabel()
                it.tvReference.text = refNo
                it.layoutReference.visibility = visibleOrGone(isPosLinkPayment.not())
            }

            if (emvAid != null ) {
                it.tvAidLabel.text = receiptResources.getAidLabel()
                it.tvAid.text = emvAid
                it.layoutAid.visibility = View.VISIBLE
            }

            if (emvTVR != null ) {
                it.tvTvrLabel.text = receiptResources.getTvrLabel()
                it.tvTvr.text = emvTVR
                it.layoutTvr.visibility = View.VISIBLE
            }

            if (emvTSI != null) {
                it.tvTsiLabel.text = receiptResources.getTsiLabel()
                it.tvTsi.text = emvTSI
                it.layoutTsi.visibility = View.VISIBLE
            }

            if (isSignature != null) {
                val string = if(isSignature) receiptResources.getSignatureLabel()
                else receiptResources.getNoSignatureLabel()

                it.tvSignature.text = string
                it.layoutSignature.visibility = visibleOrGone(isPosLinkPayment.not())
            }
        }
    }

    /**
     * The dialog has a null title and a single OK button. It is registered for disposal on detach,
     * like the resend dialog.
     */
    override fun showOkDialog(onOk: () -> Unit) {
        context.run {
            createInfoDialog(null, R.string.dialog_ok) {
                    onOk()
                }
                .letSubs(dialogDisposer)
        }
    }


    /**
     * Only the receipt layout takes the direction, so the toolbar keeps the device direction. The
     * new resources affect rows added afterwards; rows that already exist keep their old text.
     */
    override fun bindResources(resources: ReceiptResources) {
        with(binding.layoutReceipt) {
            layoutDirection = if (resources.isRtl()) {
                View.LAYOUT_DIRECTION_RTL
            } else {
                View.LAYOUT_DIRECTION_LTR
            }
        }
        receiptResources = resources

        with(binding) {
            tvHeaderTitle.text = resources.getReceiptTitle()
            // Field labels get a trailing colon here. Section labels such as total and comment are
            // used without one.
            tvReceiptNumberLabel.text = "${resources.getReceiptNumberLabel()}:"
            tvDateLabel.text = "${resources.getDateLabel()}:"
            tvCustomerLabel.text = "${resources.getCustomerLabel()}:"
            tvCashierLabel.text = "${resources.getCashierLabel()}:"
            tvPosLabel.text = "${resources.getPosLabel()}:"
            tvCommentLabel.text = resources.getCommentLabel()
            tvTotalLabel.text = resources.getTotalLabel()
            tvPointsLabel.text = resources.getPointsLabel()
            tvEarnedLabel.text = resources.getEarnedLabel()
            tvBalanceLabel.text = resources.getBalanceLabel()
            tvDiningOptionLabel.text = resources.getDiningOptionLabel()
            tvExtraAmountLabel.text = resources.getExtraAmountLabel()
            tvFooterTitle.text = resources.getReceiptTitle()
            tvTotalDiscountLabel.text = resources.getTotalDiscountLabel()
            tvTotalBeforeTaxLabel.text = resources.getTotalBeforeTaxLabel()
        }
    }

    companion object {
        const val defaultPadding = 8
        /**
         * Computed once for the class from the 8 dp default. It serves as the popup's x offset on
         * API 23 and above, and as the right inset on older platforms.
         */
        private val paddingPx = defaultPadding.dpToPx
    }
}
