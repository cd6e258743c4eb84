/*
 * Shows a vertical-ellipsis button that opens a popup menu of ticket actions and passes each
 * choice to an injected presenter, which in turn drives the view through the contract setters,
 * dialogs and toasts. Construction injects the presenter and wires every menu row. Attaching to a
 * window attaches the presenter, and detaching undoes that, closes the popup and disposes any open
 * dialogs. The same inflated menu layout is reused for every popup, so each popup must be torn
 * down through dismissPopup before another can show it.
 */
package com.valsalia.presentantion.sale.sales.view

import Eb.ReceiptActionButtonContract
import Ic.R_backgroundDrawable
import Ic.R_dimen
import Ic.R_drawable
import Ic.R_string
import bindings.ReceiptActionButtonBinding
import Kb.ReceiptActionButtonPresenter
import ob.dpToPx
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import com.valsalia.presentantion.core.SubscriptionBag
import com.valsalia.presentantion.core.ToastFactory
import com.valsalia.presentantion.core.drawable
import com.valsalia.presentantion.core.isScreenRTLLayout
import com.valsalia.presentantion.core.showDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.withDisposables
import com.valsalia.presentantion.ViewInjectorProvider
import analytics.Analytics
import r8.AnalyticsAction
import analytics.AnalyticsActivity
import r8.AnalyticsLogger
import analytics.AnalyticsParam

class ReceiptActionButtonView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ReceiptActionButtonContract {

    /**
     * Inflated once with no parent and reused as the content of every popup shown by showMenu; it
     * must stay declared above the init block, because property initializers and init run in
     * textual order and init already uses it.
     */
    private val binding: ReceiptActionButtonBinding = ReceiptActionButtonBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * The presenter is injected in init, so it is always set by the time the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    /**
     * The presenter is detached first so it stops calling back into the view while the popup is
     * closed and the dialogs held in subscriptions are disposed.
     */
    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        dismissPopup()
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    private var isActionMenuEnabled: Boolean = true

    /**
     * With clicks turned off, tapping the ellipsis no longer reaches onMenuClick, so the popup
     * cannot be opened.
     */
    override fun setIsActionMenuEnabled(isEnabled: Boolean) {
        isActionMenuEnabled = isEnabled
        isClickable = isActionMenuEnabled
    }

    override fun setIsEditTicketEnabled(isEnabled: Boolean) {
        binding.editTicket.isEnabled = isEnabled
    }

    override fun setIsEditTicketVisible(visible: Boolean) {
        binding.editTicket.visibility = visible.toVisibility()
    }

    override fun setIsOpenCashDrawerVisible(isVisible: Boolean) {
        binding.openCashDrawer.visibility = isVisible.toVisibility()
    }

    override fun setIsClearTicketEnabled(isEnabled: Boolean) {
        binding.clearTicket.isEnabled = isEnabled
    }

    override fun setIsPrintTicketEnabled(isEnabled: Boolean) {
        binding.printTicket.isEnabled = isEnabled
    }

    override fun setIsPrintTicketVisible(isVisible: Boolean) {
        binding.printTicket.visibility = isVisible.toVisibility()
    }

    override fun setIsReprintTicketVisible(isVisible: Boolean) {
        binding.reprintTicket.visibility = isVisible.toVisibility()
    }

    override fun setIsReprintTicketEnabled(isEnabled: Boolean) {
        binding.reprintTicket.isEnabled = isEnabled
    }

    override fun setIsSplitTicketVisible(visible: Boolean) {
        binding.splitTicket.visibility = visible.toVisibility()
    }

    override fun setIsSplitTicketEnabled(isEnabled: Boolean) {
        binding.splitTicket.isEnabled = isEnabled
    }

    override fun setIsAssignTicketEnabled(isEnabled: Boolean) {
        binding.assignTicket.isEnabled = isEnabled
    }

    override fun setIsMergeTicketEnabled(isEnabled: Boolean) {
        binding.mergeTicket.isEnabled = isEnabled
    }

    override fun setIsMoveTicketEnabled(isEnabled: Boolean) {
        binding.moveTicket.isEnabled = isEnabled
    }

    override fun setIsAssignTicketVisible(visible: Boolean) {
        binding.assignTicket.visibility = visible.toVisibility()
    }

    override fun setIsMergeTicketVisible(visible: Boolean) {
        binding.mergeTicket.visibility = visible.toVisibility()
    }

    override fun setIsMoveTicketVisible(visible: Boolean) {
        binding.moveTicket.visibility = visible.toVisibility()
    }

    /**
     * Only GONE closes an open popup; INVISIBLE and VISIBLE leave it as it is.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            dismissPopup()
        }
    }

    /**
     * True shows the clear label and false the void label; init starts the row on the clear label.
     */
    override fun setClearOrVoidMenuItemTitle(isClear: Boolean) {
        binding.clearOrVoidTicket.text = when (isClear) {
            true -> resources.getString(R_string.receipt_popup_menu_clear_ticket)
            false -> resources.getString(R_string.receipt_popup_menu_void_ticket)
        }
    }

    /**
     * Any popup already showing is closed first, so at most one popup holds the shared menu layout
     * at a time.
     */
    override fun showMenu() {
        dismissPopup()

        // The popup is anchored to the top corner on the end side of the screen, which is START
        // under right-to-left layouts and END otherwise.
        val gravity = if (context.isScreenRTLLayout) Gravity.TOP or Gravity.START else Gravity.TOP or Gravity.END

        // The final true makes the popup focusable; together with outside touches this lets a tap
        // outside the popup or the back key close it.
        val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            val backgroundDrawable = ResourcesCompat.getDrawable(resources, R_backgroundDrawable.bg_popup_window_menu, context.theme)
            elevation = resources.getDimension(R_dimen.elevation_popup)
            // The pair is read as (y offset, x offset) for showAtLocation. On newer platforms the
            // popup moves sideways by backgroundInset and keeps y at 0, so it lands inset from the
            // screen edge.
            val (top, right) = if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                setBackgroundDrawable(backgroundDrawable)
                0 to backgroundInset
            } else {
                // Older platforms: shift the background by its own padding instead of offsetting the popup horizontally
                val offset = context.resources.getDimension(R_dimen.space_default).toInt()
                // The drawable's padding is read into rect; if the drawable could not be loaded,
                // rect stays all zero and only backgroundInset is applied to the right inset.
                val rect = Rect().apply { backgroundDrawable?.getPadding(this) }
                // The top and right insets are negative, which lets the background extend outward
                // by its own padding; backgroundInset is then added back on the right. For a 10px
                // right padding and a 16px inset, the right inset becomes -10 + 16 = 6.
                setBackgroundDrawable(InsetDrawable(backgroundDrawable, 0, -rect.top, -rect.right + backgroundInset, 0))
                offset to 0
            }
            animationStyle = android.R.style.Animation_Dialog
            // The popup is placed relative to the window holding this button, using the gravity
            // chosen above with the x and y offsets from the pair.
            showAtLocation(this@ReceiptActionButtonView, gravity, right, top)
        }
        popupWindow = popup
    }

    private var popupWindow: PopupWindow? = null

    /**
     * Public, so callers outside the class can close the menu too; it does nothing when no popup
     * is showing.
     */
    fun dismissPopup() {
        val popup = popupWindow
        (popup?.contentView?.parent as? ViewGroup)?.removeAllViews()
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Adding the dialog to subscriptions means onDetachedFromWindow disposes it, so no dialog
     * stays open after the button leaves the window.
     */
    override fun showDeleteLineItemDialog() {
        val context = context
        val title = resources.getString(R_string.ticket_line_item_delete)
        val message = context.getString(R_string.ticket_line_item_delete_description)
        val cancelButtonText = resources.getString(R_string.cancel)
        val positiveButtonText = resources.getString(R_string.button_delete)
        showDialog(context, title, message, positiveButtonText, ::confirmRemoveLineItem, cancelButtonText)
                .withDisposables(subscriptions)
    }

    override fun showClearTicketDialog() {
        val context = context
        val title = context.getString(R_string.ticket_clear)
        val message = context.getString(R_string.ticket_clear_description)
        val cancelButtonText = resources.getString(R_string.cancel)
        val positiveButtonText = resources.getString(R_string.button_clear)
        showDialog(context, title, message, positiveButtonText, ::confirmClearTicket, cancelButtonText)
                .withDisposables(subscriptions)
    }

    /**
     * Confirming the dialog calls confirmVoidTicket, which hands the void straight to the
     * presenter.
     */
    override fun showVoidTicketDialog() {
        val context = context
        val title = context.getString(R_string.ticket_void)
        val message = context.getString(R_string.ticket_void_description)
        val canselButtonText = context.getString(R_string.cancel)
        val okButtonText = context.getString(R_string.button_void)
        showDialog(context, title, message, okButtonText, ::confirmVoidTicket, canselButtonText).withDisposables(subscriptions)
    }

    /**
     * The view needs a parent View here, because the cast is unchecked; the toast uses the
     * application context, so it stays on screen after this view is gone.
     */
    override fun showErrorToast() {
        ToastFactory.makeTextRes((parent as View).context.applicationContext, R_string.error_ticket_quantity_zero, Toast.LENGTH_LONG).show()
    }

    /**
     * Like showErrorToast, this needs a parent View and shows a long toast through the application
     * context.
     */
    override fun showToastMessage() {
        ToastFactory.makeText((parent as View).context.applicationContext, context.getString(R_string.receipt_action_button_not_sync_ticket_in_cloud), Toast.LENGTH_LONG).show()
    }

    /**
     * Holds the disposables of the dialogs shown by this view; onDetachedFromWindow clears it.
     */
    private val subscriptions = SubscriptionBag()

    lateinit var presenter: ReceiptActionButtonPresenter

    /**
     * Runs after the fields above it have been set. Injection has to run before attachment,
     * because onAttachedToWindow uses presenter; the rest sets the ellipsis icon and gives each
     * menu row its icon, its label and a click handler.
     */
    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        setImageDrawable(context.drawable(R_drawable.ic_ellipsis_vertical))
        setOnClickListener { onMenuClick() }
        // The click listener above already makes the view clickable; this sets the same starting
        // state that setIsActionMenuEnabled later changes.
        isClickable = true
        binding.clearTicket.setOnClickListener(::onClearTicketClick)
        binding.ivClearTicket.setImageResource(R_drawable.ic_receipt_action_menu_clear_ticket)
        // Starts the row on its clear label until the presenter calls setClearOrVoidMenuItemTitle.
        binding.clearOrVoidTicket.setText(R_string.receipt_popup_menu_clear_ticket)
        binding.printTicket.setOnClickListener(::onPrintTicketClick)
        binding.ivPrintTicket.setImageResource(R_drawable.ic_receipt_action_menu_print)
        binding.tvPrintTicket.setText(R_string.receipt_popup_menu_print_ticket)
        binding.reprintTicket.setOnClickListener(::onReprintOrderClick)
        binding.ivReprintTicket.setImageResource(R_drawable.ic_receipt_action_menu_reprint)
        binding.editTicket.setOnClickListener(::onEditTicketClick)
        binding.ivEditTicket.setImageResource(R_drawable.ic_receipt_action_menu_note)
        binding.tvEditTicket.setText(R_string.receipt_popup_menu_edit_ticket)
        binding.tvAssignTicket.setText(R_string.receipt_popup_menu_assign_customer)
        binding.assignTicket.setOnClickListener(::onAssignTicketClick)
        binding.ivAssignTicket.setImageResource(R_drawable.ic_receipt_action_menu_assign_customer)
        binding.tvMergeTicket.setText(R_string.receipt_popup_menu_merge_ticket)
        binding.mergeTicket.setOnClickListener(::onMergeTicketClick)
        binding.ivMergeTicket.setImageResource(R_drawable.ic_receipt_action_menu_merge_ticket)
        binding.tvMoveTicket.setText(R_string.receipt_popup_menu_move_ticket)
        binding.moveTicket.setOnClickListener(::onMoveTicketClick)
        binding.ivMoveTicket.setImageResource(R_drawable.ic_receipt_action_menu_move_ticket)
        binding.tvSplitTicket.setText(R_string.receipt_popup_menu_split_ticket)
        binding.splitTicket.setOnClickListener(::onSplitTicketClick)
        binding.ivSplitTicket.setImageResource(R_drawable.ic_receipt_action_menu_split_ticket)
        binding.tvOpenCashDrawer.setText(R_string.receipt_popup_menu_open_cash_drawer)
        binding.openCashDrawer.setOnClickListener(::onOpenCashDrawerClick)
        binding.ivOpenCashDrawer.setImageResource(R_drawable.ic_open_cash_drawer)
        binding.tvSynchronizationTicket.setText(R_string.receipt_action_button_sync_ticket)
        binding.synchronizationTicket.setOnClickListener(::onSyncClick)
        binding.ivSynchronizationTicket.setImageResource(R_drawable.ic_receipt_action_menu_sync)
    }

    /**
     * Clicks on the ellipsis go only to the presenter, which decides whether to call showMenu.
     */
    private fun onMenuClick() = presenter.onActionButtonClick()
    /**
     * Each row handler tells the presenter first and then closes the popup, so the menu never
     * stays open after a choice.
     */
    private fun onClearTicketClick(view: View) {
        presenter.onClearTicketClick()
        dismissPopup()
    }

    private fun onPrintTicketClick(view: View) {
        presenter.onPrintTicketClick()
        dismissPopup()
    }

    /**
     * The analytics event is sent before the presenter handles the reprint, tagged with the sales
     * screen.
     */
    private fun onReprintOrderClick(view: View) {
        Analytics.logEvent(AnalyticsActivity.PRINT_ACTIVITY,
                mapOf(AnalyticsParam.EVENT_TYPE to "Reprint order",
                        AnalyticsParam.SCREEN to "Sales screen"))
        presenter.onReprintOrderClick()
        dismissPopup()
    }

    private fun onEditTicketClick(view: View) {
        presenter.onEditTicketClick()
        dismissPopup()
    }

    private fun onAssignTicketClick(view: View) {
        presenter.onAssignTicketClick()
        dismissPopup()
    }

    private fun onMergeTicketClick(view: View) {
        presenter.onMergeTicketClick()
        dismissPopup()
    }

    private fun onMoveTicketClick(view: View) {
        presenter.onMoveTicketClick()
        dismissPopup()
    }

    private fun onSplitTicketClick(view: View) {
        presenter.onSplitTicketClick()
        dismissPopup()
    }

    private fun onOpenCashDrawerClick(view: View) {
        presenter.onOpenCashDrawerClick()
        dismissPopup()
    }

    /**
     * Logs both analytics events before the presenter runs the sync.
     */
    private fun onSyncClick(view: View) {
        AnalyticsLogger.logAction(AnalyticsAction.SYNC_BUTTON)
        Analytics.logEvent(AnalyticsActivity.OTHER_POS_ACTIVITY,
                mapOf(AnalyticsParam.EVENT_TYPE to "Sales/Sync button"))
        presenter.onSyncClick()
        dismissPopup()
    }


    /**
     * Runs on the dialog's positive button; it logs the clear in both analytics systems, then asks
     * the presenter to clear the ticket.
     */
    private fun confirmClearTicket(dialog: DialogInterface) {
        AnalyticsLogger.logAction(AnalyticsAction.CLEAR_TICKET)
        Analytics.logEvent(AnalyticsActivity.OTHER_POS_ACTIVITY,
                mapOf(AnalyticsParam.EVENT_TYPE to "Sales/Clear ticket"))
        presenter.clearTicket()
    }

    private fun confirmVoidTicket(dialog: DialogInterface) {
        presenter.voidTicket()
    }

    private fun confirmRemoveLineItem(dialog: DialogInterface) {
        AnalyticsLogger.logAction(AnalyticsAction.REMOVE_TICKET_LINE_ITEM)
        presenter.clearTicket()
    }

    companion object {
        /**
         * Computed once for the class and shared by every instance; showMenu uses it as the
         * popup's sideways offset or as part of its background inset.
         */
        private val backgroundInset = 8.dpToPx
    }
}
