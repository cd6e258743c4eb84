/*
 * Shows one customer receipt: a list of its lines, a save button for return receipts, and a "more"
 * popup with reprint and resend-email actions. In onCreate the fragment injects its formatting
 * helpers, then collects the view model's state and action flows while resumed. Each state update
 * rewrites the title, the list, and which buttons and popup entries are visible. Clicks go to the
 * view model, and popup clicks also log analytics and close the popup. One popup view is inflated
 * once and reused by each new PopupWindow, so it must be detached from its old window before it is
 * shown again.
 */
package com.valsalia.presentantion.sale.customer.view

import analytics.Analytics
import analytics.AnalyticsEventType
import analytics.AnalyticsParam
import analytics.AnalyticsScreen
import analytics.EventTracker
import com.valsalia.presentantion.sale.customer.CustomerReceiptDetailViewModel
import device.DeviceUtils
import decoration.DividerDecoration
import decoration.VerticalSpacingDecoration
import di.CustomerComponentManager
import res.Colors
import res.Dimens
import res.Icons
import res.StringRes
import databinding.CustomerReceiptDetailBinding
import databinding.CustomerReceiptPopupBinding
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.DialogShower
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.ViewUtils
import domain.LabelFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import receipt.Receipt
import receipt.ReturnReceipt
import formatting.DurationFormatter
import formatting.ReceiptResources
import tax.TaxComparator
import com.valsalia.presentantion.sale.adapter.ReceiptAdapter
import util.DensityUtils

class CustomerReceiptDetailFragment: BaseFragment<CustomerReceiptDetailBinding>() {

  /**
   * Filled by the inject call in onCreate; setupViews passes these four helpers to ReceiptAdapter,
   * so injection must happen before setupViews runs.
   */
  @Inject
  lateinit var formatter: DurationFormatter

  @Inject
  lateinit var receiptResources: ReceiptResources

  @Inject
  lateinit var formatHelper : LabelFormatter

  @Inject
  lateinit var taxComparator : TaxComparator

  companion object {
    /**
     * Pixel offsets converted from 8dp. On API 21+ they are added to the popup position; on older
     * versions they are applied as background insets instead.
     */
    private val popupOffsetX = DensityUtils.dp(8)
    private val popupOffsetY = DensityUtils.dp(8)
  }

  private val disposables = DisposableBag()
  /**
   * The popup currently shown, or null. dismissPopup closes it and resets it, and showPopup
   * replaces it.
   */
  private var popupWindow: PopupWindow? = null

  /**
   * Assigned in setupViews. applyState calls update on it, so state must not be applied before the
   * view is set up.
   */
  private lateinit var adapter: ReceiptAdapter

  private val viewModel by viewModels<CustomerReceiptDetailViewModel>(
    factoryProducer = ::provideViewModelFactory
  )

  /**
   * Inflated on first use with no parent and shared by every popup window. Touching it in
   * bindPopupViews or applyState inflates it, which requires an attached context.
   */
  private val popupBinding by lazy {
    CustomerReceiptPopupBinding.inflate(LayoutInflater.from(requireContext()), null, false)
  }

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): CustomerReceiptDetailBinding {
    return CustomerReceiptDetailBinding.inflate(inflater, parent, false)
  }

  override fun onBindingCreated(binding: CustomerReceiptDetailBinding) {
    super.onBindingCreated(binding)
    setupViews()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (requireContext().applicationContext as CustomerComponentManager).customerComponent().inject(this)
    lifecycleScope.launch {
      // Both collectors are cancelled when the fragment drops below RESUMED and restarted on each
      // resume, so state is re-applied every time the screen comes back.
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch { viewModel.state.collectLatest(::applyState) }
        launch { viewModel.actions.collectLatest(::applyAction) }
      }
    }
  }

  private fun applyAction(action: CustomerReceiptDetailViewModel.Action) {
    when (action) {
      // The OK callback is empty, so confirming only closes the dialog.
      CustomerReceiptDetailViewModel.Action.ShowConfirmDialog -> showConfirmDialog { }
    }
  }

  private fun applyState(state: CustomerReceiptDetailViewModel.State) {
    // A null receipt clears the title. The null-safe checks below then treat it as not printable.
    binding.title.text = state.receipt?.displayName
    adapter.update(state.receipt, state.lines, state.totals)
    // Save is shown only for a ReturnReceipt and enabled only when the state is ready and the
    // receipt is printable.
    binding.saveButton.visibility = ViewUtils.toVisibility(state.receipt is ReturnReceipt)
    binding.saveButton.isEnabled = state.isReady && (state.receipt?.isPrintable ?: false)
    // More is shown when either reprint flag is set or the receipt is printable. canReprintAll
    // does not appear in this check.
    binding.moreButton.visibility = ViewUtils.toVisibility(state.canReprintJapanese || state.canReprintReceipt || (state.receipt?.isPrintable ?: false))
    popupBinding.reprintJapaneseButton.visibility = ViewUtils.toVisibility(state.canReprintJapanese)
    popupBinding.reprintReceiptButton.visibility = ViewUtils.toVisibility(state.canReprintReceipt)
    popupBinding.reprintAllButton.visibility = ViewUtils.toVisibility(state.canReprintAll)
    popupBinding.resendEmailButton.visibility = ViewUtils.toVisibility(state.receipt?.isPrintable ?: false)
  }

  private fun setupViews() {
    adapter = ReceiptAdapter(formatter, receiptResources, formatHelper,taxComparator)
    binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    val context = requireContext()
    // Phones get a divider, item spacing and top padding; tablets keep the plain list.
    if (!DeviceUtils.isTablet(context)) {
      val itemMargin = resources.getDimension(Dimens.listMargin).toInt()
      // Left and right use the list margin, the top is 0 and the bottom is the margin, so each
      // divider is inset on both sides.
      val itemRect = Rect(itemMargin, 0, itemMargin, itemMargin)
      binding.recyclerView.addItemDecoration(
        DividerDecoration(
          ResourcesCompat.getColor(resources, Colors.listDivider, null),
          itemRect
        )
      )
      val spacing = resources.getDimension(Dimens.listItemSpacing).toInt()
      binding.recyclerView.addItemDecoration(VerticalSpacingDecoration(spacing))
      // Gives the first item the same top gap as the margin, keeping the existing left, right and
      // bottom padding.
      binding.recyclerView.setPadding(binding.recyclerView.paddingLeft, itemMargin, binding.recyclerView.paddingRight, binding.recyclerView.paddingBottom)
    }
    binding.recyclerView.adapter = adapter
    binding.backButton.setOnClickListener {
      viewModel.onBack()
    }
    binding.saveButton.setOnClickListener {
      viewModel.onSave()
    }
    binding.moreButton.setOnClickListener {
      showPopup()
    }
    // Popup listeners are bound once here, because the popup view is reused by every popup window.
    bindPopupViews()
  }

  private fun dismissPopup() {
    (popupWindow?.contentView?.parent as? ViewGroup)?.removeAllViews()
    popupWindow?.dismiss()
    popupWindow = null
  }

  private fun bindPopupViews() {
    popupBinding.reprintReceiptButton.setOnClickListener {
      Analytics.logScreen(AnalyticsScreen.REPRINT_RECEIPT)
      EventTracker.track(
        AnalyticsEventType.PRINT_ACTIVITY,
        mapOf(
          AnalyticsParam.SCREEN to "Purchase history",
          AnalyticsParam.EVENT_TYPE to "Reprint Receipt"
        )
      )

      // The view model call runs before the popup closes. Each popup handler keeps this order.
      viewModel.onPrintReceipt()
      dismissPopup()
    }
    popupBinding.reprintReceiptIcon.setImageResource(Icons.receipt)
    popupBinding.reprintReceiptLabel.setText(StringRes.reprintReceipt)

    popupBinding.reprintAllButton.setOnClickListener {
      Analytics.logScreen(AnalyticsScreen.REPRINT_RECEIPT)
      // Reprint-all logs the same screen and event type as reprint-receipt.
      EventTracker.track(
        AnalyticsEventType.PRINT_ACTIVITY,
        mapOf(
          AnalyticsParam.SCREEN to "Purchase history",
          AnalyticsParam.EVENT_TYPE to "Reprint Receipt"
        )
      )
      viewModel.onPrintAll()
      dismissPopup()
    }

    popupBinding.reprintJapaneseButton.setOnClickListener {

      Analytics.logScreen(AnalyticsScreen.REPRINT_JAPANEESE_RECEIPT)
      EventTracker.track(
        AnalyticsEventType.PRINT_ACTIVITY,
        mapOf(
          AnalyticsParam.SCREEN to "Purchase history",
          AnalyticsParam.EVENT_TYPE to "Reprint Japanese Receipt"
        )
      )

      viewModel.onPrintJapanese()
      dismissPopup()
    }

    popupBinding.resendEmailIcon.setImageResource(Icons.receipt)
    popupBinding.resendEmailLabel.setText(StringRes.resendReceipt)
    popupBinding.resendEmailButton.setOnClickListener {
      Analytics.logScreen(AnalyticsScreen.RESEND_RECEIPT_TO_EMAIL_DIALOG)
      viewModel.onResendEmail()
      dismissPopup()
    }

    popupBinding.statusIcon.setImageResource(Icons.status)
    popupBinding.cancelLabel.setText(StringRes.cancel)
  }

  private fun showPopup() {
    dismissPopup()
    val context = requireContext()
    val gravity = if (ViewUtils.isRtl(context)) Gravity.START or Gravity.TOP else Gravity.END or Gravity.TOP
    val rect = Rect()
    // Fills rect with the fragment view's visible area in screen coordinates. If there is no view,
    // rect stays all zero and the y position starts at 0.
    view?.getGlobalVisibleRect(rect)
    // Focusable with outside touch enabled, so tapping outside the popup or pressing back
    // dismisses it.
    val popupWindow = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    popupWindow.isOutsideTouchable = true
    popupWindow.isFocusable = true
    var custom_x = 0
    var custom_y = 0
    // A background is set so that outside touches can dismiss the popup on older platform
    // versions.
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    view?.let {
      // x starts at the view's end padding and y at the top of its visible area. Example at
      // density 2: paddingEnd 16px and top 80px plus 16px offsets give x=32, y=96.
      custom_x = it.paddingEnd
    }
    custom_y = rect.top

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      popupWindow.elevation = resources.getDimension(Dimens.popupElevation)
      custom_x += popupOffsetX
      custom_y += popupOffsetY

    } else {
      // Below API 21 the background drawable supplies the shadow. Its insets cancel the drawable's
      // own top and right padding and add the offsets, so a top padding of 10 with an offset of 16
      // gives a top inset of 6.
      val drawable = ResourcesCompat.getDrawable(resources, Icons.popupBackground, null)
      val padding = Rect()
      drawable?.getPadding(padding)
      popupWindow.setBackgroundDrawable(
        InsetDrawable(drawable, 0, -padding.top + popupOffsetY, -padding.right + popupOffsetX, 0)
      )
    }
    popupWindow.animationStyle = android.R.style.Animation_Dialog
    popupWindow.showAtLocation(view, gravity, custom_x, custom_y)
    // Stored so dismissPopup can close this popup later from a click or from onDestroyView.
    this.popupWindow = popupWindow
  }

  override fun onDestroyView() {
    // Closes any open popup so it does not outlive the view. Clearing disposables also releases
    // any dialog registered by showConfirmDialog.
    dismissPopup()
    disposables.clear()
    super.onDestroyView()
  }

  private fun showConfirmDialog(onOk: () -> Unit) {
    val context = requireContext()
    val alertDialog = DialogFactory.create(
      context,
      null,
      getString(StringRes.confirmDialogTitle),
      resources.getString(StringRes.confirmDialogMessage),
      { onOk() }
    )
    // The dialog is registered in disposables, so onDestroyView clears it along with the view.
    DialogShower.show(alertDialog, disposables)
  }

  private fun provideViewModelFactory(): ViewModelProvider.Factory {
    // Called lazily the first time viewModel is accessed. It uses the same component cast as
    // onCreate and fails the same way.
    return (requireContext().applicationContext as CustomerComponentManager).customerComponent().viewModelFactory()
  }
}
