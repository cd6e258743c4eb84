/*
 * Shows a receipt action button that opens a popup menu of ticket actions and passes each choice
 * to ReceiptActionButtonViewModel. The constructor wires each popup button to a view model call
 * followed by dismissPopup, with analytics sent first for some buttons. While the view is
 * attached, two coroutines collect from the view model. State sets each menu button's visibility
 * and enablement and the refresh label, and one-off events open confirmation dialogs, show toasts
 * or call back into the view model. Every popup reuses the single inflated binding, so
 * dismissPopup detaches it before a new popup is built, and detaching the view cancels the
 * collectors and closes the popup and the tracked dialogs.
 */
package com.valsalia.presentantion.sale.sales.receiptactionbutton

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.ReceiptTitlePresenter
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.getDrawableCompat
import com.valsalia.presentantion.core.isRtl
import di.ViewModelFactoryProvider
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.sales.receiptactionbutton.ReceiptActionButtonViewModel.ViewEvent
import bindings.ReceiptActionButtonBinding
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import ui.dpToPx
import resources2.ColorRes
import resources2.DimenRes
import resources2.DrawableRes
import resources2.ResourceIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ReceiptActionButtonView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

  /**
   * Main.immediate keeps rendering on the UI thread; onDetachedFromWindow cancels only the
   * children, so the scope's job stays active and a later attach can launch new collectors here.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
  /**
   * Built lazily on first access, so the owner from ReceiptTitlePresenter(this) and the factory
   * are looked up only when a collector or a click first needs the view model. The application
   * context must implement ViewModelFactoryProvider, or the cast throws ClassCastException.
   */
  private val viewModel by ReceiptTitlePresenter(this).let { ownerProducer ->
    lazy {
      ViewModelProvider(
        ownerProducer(),
        (context.applicationContext as ViewModelFactoryProvider).getViewModelFactory()
      ).get(ReceiptActionButtonViewModel::class.java)
    }
  }
  /**
   * Holds the last state's isActionMenuEnabled; setIsActionMenuEnabled keeps it and isClickable in
   * step.
   */
  private var isActionMenuEnabled: Boolean = true
  private val dialogBag = DialogTracker()
  /**
   * Inflated once with no parent; its root is the content of every PopupWindow that showPopup
   * creates.
   */
  private val binding = ReceiptActionButtonBinding.inflate(LayoutInflater.from(context), null, false)
  /**
   * Non-null only while a popup is shown; dismissPopup sets it back to null.
   */
  private var popupWindow: PopupWindow? = null

  init {
    (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
    setImageDrawable(context.getDrawableCompat(DrawableRes.receiptActionIcon))
    // A tap opens the popup of ticket actions.
    setOnClickListener {
      showPopup()
    }
    isClickable = true

    // Each menu button runs its view model action first and then closes the popup, so the popup
    // never stays open after a choice.
    binding.refreshButton.setOnClickListener {
      viewModel.onDeleteReceiptClick()
      dismissPopup()
    }
    binding.refreshIcon.setImageResource(DrawableRes.refreshIcon)
    // Starts with the active refresh label; renderState replaces it with the active or idle label
    // on every state.
    binding.refreshLabel.setText(ResourceIds.refreshActiveLabel)
    binding.openButton.setOnClickListener {
      viewModel.onMergeTicketClick()
      dismissPopup()
    }
    binding.openIcon.setImageResource(DrawableRes.openIcon)
    binding.openLabel.setText(ResourceIds.openLabel)
    binding.reprintButton.setOnClickListener {
      // Tracked before reprintOrder on every tap of this button.
      val eventParams = mapOf(
        MixpanelEventParam.EVENT_TYPE to "Reprint order",
        MixpanelEventParam.SCREEN to "Sales screen"
      )
      MixpanelTracker.track(MixpanelEvent.PRINT_ACTIVITY, eventParams)
      viewModel.reprintOrder()
      dismissPopup()
    }
    binding.reprintIcon.setImageResource(DrawableRes.reprintIcon)
    binding.noteButton.setOnClickListener {
      viewModel.onEditTicketClick()
      dismissPopup()
    }
    binding.noteIcon.setImageResource(DrawableRes.noteIcon)
    binding.noteLabel.setText(ResourceIds.noteLabel)
    binding.printButton.setOnClickListener {
      viewModel.onPrintBill()
      dismissPopup()
    }
    binding.printIcon.setImageResource(DrawableRes.printIcon)
    binding.printLabel.setText(ResourceIds.printLabel)
    binding.shareButton.setOnClickListener {
      viewModel.onAssignTicketClick()
      dismissPopup()
    }
    binding.shareIcon.setImageResource(DrawableRes.shareIcon)
    binding.shareLabel.setText(ResourceIds.shareLabel)
    binding.emailButton.setOnClickListener {
      viewModel.onMoveTicketClick()
      dismissPopup()
    }
    binding.emailIcon.setImageResource(DrawableRes.emailIcon)
    binding.emailLabel.setText(ResourceIds.emailLabel)
    binding.voidButton.setOnClickListener {
      viewModel.onSplitTicketClick()
      dismissPopup()
    }
    binding.voidIcon.setImageResource(DrawableRes.voidIcon)
    binding.voidLabel.setText(ResourceIds.voidLabel)
    binding.closeTicketButton.setOnClickListener {
      viewModel.onOpenCash()
      dismissPopup()
    }
    binding.closeTicketIcon.setImageResource(DrawableRes.closeTicketIcon)
    binding.closeTicketLabel.setText(ResourceIds.closeTicketLabel)
    // Sync logs to both AnalyticsTracker and MixpanelTracker; dispatchAction shows a toast for
    // SyncCompleted and an error toast for SyncWithoutInternet.
    binding.syncButton.setOnClickListener {
      AnalyticsTracker.logEvent(AnalyticsEvent.SYNC_BUTTON)
      val eventParams = mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Sync button")
      MixpanelTracker.track(MixpanelEvent.OTHER_POS_ACTIVITY, eventParams)
      viewModel.onSync()
      dismissPopup()
    }
    binding.syncIcon.setImageResource(DrawableRes.syncIcon)
    binding.syncLabel.setText(ResourceIds.syncLabel)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Each collector runs in its own child coroutine because a collect that never completes would
    // block the other. Every attach starts a fresh pair, and onDetachedFromWindow cancels them.
    scope.launch {
      launch {
        viewModel.state
          .collect { this@ReceiptActionButtonView.renderState(it) }
      }
      launch {
        viewModel.eventFlow
          .collect { this@ReceiptActionButtonView.dispatchAction(it) }
      }
    }
  }

  override fun onDetachedFromWindow() {
    // Cancelling first stops renderState and dispatchAction from touching the popup or opening new
    // dialogs while teardown runs.
    scope.coroutineContext.cancelChildren()
    dismissPopup()
    dialogBag.dismissAll()
    super.onDetachedFromWindow()
  }

  override fun setVisibility(visibility: Int) {
    super.setVisibility(visibility)
    // Only GONE closes an open popup; INVISIBLE leaves it showing.
    if (visibility == View.GONE) dismissPopup()
  }

  /**
   * Maps each listed event to a UI reaction. DeleteOpenReceiptRequested, DeleteOpenReceiptDenied
   * and PrintBillRequested open confirmation dialogs, the two sync results show toasts, and
   * AssignTicketRequested goes straight back to the view model.
   */
  private fun dispatchAction(action: ViewEvent) {
    when (action) {
      is ViewEvent.DeleteOpenReceiptRequested -> {
        showDeleteDialog()
      }
      is ViewEvent.DeleteOpenReceiptDenied -> {
        showClearTicketDialog()
      }
      is ViewEvent.PrintBillRequested -> {
        showRemoveLineDialog()
      }
      is ViewEvent.SyncCompleted -> {
        showToast()
      }
      is ViewEvent.SyncWithoutInternet -> {
        showErrorToast()
      }
      is ViewEvent.AssignTicketRequested -> {
        viewModel.onNotMyOpenedReceiptsClick()
      }
    }
  }

  /**
   * Applies the whole snapshot each time. Because the popup shows this same binding, an open popup
   * updates in place when a new state arrives.
   */
  private fun renderState(state: ReceiptActionButtonViewModel.ReceiptActionButtonState) {
    binding.refreshButton.isEnabled = state.isClearTicketEnabled
    binding.printButton.isEnabled = state.isPrintTicketEnabled
    binding.openButton.visibility = state.isMergeTicketVisible.toVisibility()
    binding.openButton.isEnabled = state.isMergeTicketEnabled
    binding.noteButton.isEnabled = state.isEditTicketEnabled
    binding.voidButton.isEnabled = state.isSplitTicketEnabled
    binding.closeTicketButton.visibility = state.isOpenCashDrawerVisible.toVisibility()
    // A Boolean: true picks refreshActiveLabel and false picks refreshIdleLabel.
    val isRefreshing = state.clearOrVoidMenuItemTitle
    binding.refreshLabel.text = if (isRefreshing) {
      resources.getString(ResourceIds.refreshActiveLabel)
    } else {
      resources.getString(ResourceIds.refreshIdleLabel)
    }
    binding.shareButton.visibility = state.isAssignTicketVisible.toVisibility()
    binding.emailButton.visibility = state.isMoveTicketVisible.toVisibility()
    binding.voidButton.visibility = state.isSplitTicketVisible.toVisibility()
    binding.noteButton.visibility = state.isEditTicketVisible.toVisibility()
    binding.printButton.visibility = state.isPrintTicketVisible.toVisibility()
    binding.reprintButton.visibility = state.isReprintTicketVisible.toVisibility()
    binding.reprintButton.isEnabled = state.isReprintTicketEnabled
    binding.shareButton.isEnabled = state.isAssignTicketEnabled
    binding.emailButton.isEnabled = state.isMoveTicketEnabled
    setIsActionMenuEnabled(state.isActionMenuEnabled)
  }

  private fun dismissPopup() {
    // PopupWindow puts binding.root inside its own container. Emptying that container frees
    // binding.root so the next showPopup can hand it to a new PopupWindow, since a view that
    // already has a parent can't be added to another.
    popupWindow?.contentView?.parent?.let { it as? ViewGroup }?.removeAllViews()
    popupWindow?.dismiss()
    popupWindow = null
  }

  private fun showPopup() {
    // Closing any earlier popup first keeps at most one popup open and frees binding.root for
    // reuse.
    dismissPopup()
    val size = resources.getDimensionPixelSize(DimenRes.popupWidth)
    // Worked case: in a right-to-left context the gravity is TOP|START, so the popup sits at the
    // window's top-start corner shifted POPUP_OFFSET pixels along x; otherwise it sits at TOP|END.
    val direction = if (context.isRtl()) Gravity.TOP or Gravity.START else Gravity.TOP or Gravity.END
    // Width comes from DimenRes.popupWidth and height wraps the content; the popup is focusable
    // and outside-touchable, so a touch outside it closes it.
    popupWindow = PopupWindow(binding.root, size, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
      isOutsideTouchable = true
      isFocusable = true
      val bgColor =
        ResourcesCompat.getDrawable(this@ReceiptActionButtonView.resources, ColorRes.popupBackground, context.theme)
      elevation =
        this@ReceiptActionButtonView.resources.getDimension(DimenRes.popupElevation)
      setBackgroundDrawable(bgColor)
      setAnimationStyle(android.R.style.Animation_Dialog)
      showAtLocation(
        this@ReceiptActionButtonView,
        direction,
        POPUP_OFFSET,
        0
      )
    }
  }

  private fun showClearTicketDialog() {
    // Not cancelable, so only the buttons close it. Analytics and onClearTicketAccepted run only on
    // the positive button.
    val dialog = context.showConfirmDialog(
      title = context.getString(ResourceIds.clearTicketDialogTitle),
      messageText = context.getString(ResourceIds.clearTicketDialogMessage),
      positiveButtonText = resources.getString(ResourceIds.clearTicketDialogPositive),
      onPositiveButtonClick = {
        AnalyticsTracker.logEvent(AnalyticsEvent.CLEAR_TICKET)
        val eventParams = mapOf(MixpanelEventParam.EVENT_TYPE to "Sales/Clear ticket")
        MixpanelTracker.track(MixpanelEvent.OTHER_POS_ACTIVITY, eventParams)
        viewModel.onClearTicketAccepted()
      },
      negativeButtonText = resources.getString(ResourceIds.dialogCancel),
      cancelable = false
    )
    // Registered with dialogBag; onDetachedFromWindow calls dialogBag.dismissAll().
    dialog.disposeWith(dialogBag)
  }

  private fun showToast() {
    // Shows the fixed toastMessage resource, using the application context reached through the
    // parent view.
    Toast.makeText(
      (parent as View).context.applicationContext,
      ResourceIds.toastMessage,
      Toast.LENGTH_LONG
    ).show()
  }

  /**
   * Shown for DeleteOpenReceiptRequested; confirming calls the same onClearTicketAccepted as the
   * clear-ticket dialog, but without any analytics.
   */
  private fun showDeleteDialog() {
    val dialog = context.showConfirmDialog(
      context.getString(ResourceIds.deleteDialogTitle),
      context.getString(ResourceIds.deleteDialogMessage),
      context.getString(ResourceIds.deleteDialogPositive),
      { viewModel.onClearTicketAccepted() },
      context.getString(ResourceIds.dialogCancel),
      cancelable = false
    )
    dialog.disposeWith(dialogBag)
  }

  /**
   * Shown for SyncWithoutInternet with the errorToastMessage string.
   */
  private fun showErrorToast() {
    val applicationContext = (parent as View).context.applicationContext
    Toast.makeText(
      applicationContext,
      context.getString(ResourceIds.errorToastMessage),
      Toast.LENGTH_LONG
    ).show()
  }

  /**
   * Like the clear-ticket dialog, this asks for confirmation, but its positive button deletes the
   * earliest open ticket (the open-ticket limit is reached) and logs a different analytics event.
   */
  private fun showRemoveLineDialog() {
    // Shown for PrintBillRequested; the positive button logs REMOVE_TICKET_LINE_ITEM and then
    // calls onDeleteExtraReceiptButtonClick.
    val dialog = context.showConfirmDialog(
      resources.getString(ResourceIds.removeLineDialogTitle),
      context.getString(ResourceIds.removeLineDialogMessage),
      resources.getString(ResourceIds.removeLineDialogPositive),
      {
        AnalyticsTracker.logEvent(AnalyticsEvent.REMOVE_TICKET_LINE_ITEM)
        viewModel.onDeleteExtraReceiptButtonClick()
      },
      resources.getString(ResourceIds.dialogCancel),
      cancelable = false
    )
    // Registered with dialogBag, so it is dismissed with the others when the view detaches.
    dialog.disposeWith(dialogBag)
  }

  private fun setIsActionMenuEnabled(isActionMenuEnabled: Boolean) {
    this.isActionMenuEnabled = isActionMenuEnabled
    // A disabled menu also makes the button ignore taps, so the popup does not open.
    this.isClickable = isActionMenuEnabled
  }

  companion object {
    /**
     * Computed once as dpToPx(8) when the companion is first used, and passed as the popup's x
     * offset to showAtLocation.
     */
    private val POPUP_OFFSET = dpToPx(8)
  }
}
