/*
 * Shows an archived receipt in a list screen with a toolbar, a refund button and a popup menu of
 * reprint and send actions. onCreate injects the dependencies and collects the view model's state
 * and one-off events only while the fragment is resumed. State updates the toolbar, the menu rows,
 * the refund button and the list adapter, while events open confirmation dialogs or the menu.
 * onBindingReady builds the adapter and the menu binding for each new view, and onDestroyView
 * closes the popup and dialogs before dropping them. Each menu row logs analytics, calls the view
 * model, then closes the popup.
 */
package com.valsalia.presentantion.belrorio.details

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.AnalyticsHub
import analytics.MixpanelHub
import ui.dpToPx
import app.resources.ColorIds
import app.resources.DrawableIds
import res.ResourceIds
import app.tax.TaxComparator
import app.ui.binding.DashboardBinding
import databinding.ToolbarListBinding
import domain.LabelFormatter

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.LocalizedStringsFactory
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.adapter.HistoryReceiptAdapter
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReceiptsArchiveDetailsFragment : BaseFragment<ToolbarListBinding>(),
    BooleanSource {
    /**
     * Collects every dialog opened through disposeWith, so onDestroyView can close them all at
     * once instead of leaving them attached to a destroyed view.
     */
    private val disposableHolder = DialogHolder()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ToolbarListBinding = ToolbarListBinding.inflate(inflater, container, false)

    private val viewModel by diViewModels<ReceiptsArchiveDetailsViewModel>()

    /**
     * One menu layout per view, reused by every popup that showMenu opens, so it has to be
     * detached from the old popup before it is shown again.
     */
    private var menuBinding: DashboardBinding? = null

    @Inject
    lateinit var formatterParser: FormatterParser

    @Inject
    lateinit var formatHelper: LabelFormatter

    @Inject
    lateinit var taxComparator: TaxComparator

    @Inject
    lateinit var provider: LocalizedStringsFactory

    private var popupWindow: PopupWindow? = null
    private var historyAdapter: HistoryReceiptAdapter? = null

    override fun onBindingReady(binding: ToolbarListBinding) {
        super.onBindingReady(binding)
        with(binding) {
            // The logo also works as the close button, and its visibility follows the negated
            // large-screen check.
            logoView.visibility = DeviceUtils.isLargeScreen(requireContext()).not().toVisibility()
            logoView.setOnClickListener { viewModel.closeScreen() }
            actionButton.setOnClickListener { viewModel.startRefund() }
            // Stays hidden until the first state sets its visibility and enabled flag in
            // applyState.
            actionButton.visibility = View.INVISIBLE
            avatarView.setOnClickListener { viewModel.showMenu() }
            // The layout is shared with the split-ticket screen, whose buttons have no use here.
            listOf(navButton, firstButton, secondButton).forEach { it.visibility = View.GONE }
            historyAdapter = HistoryReceiptAdapter(
                formatterParser,
                provider,
                formatHelper,
                taxComparator
            )
            with(recyclerView) {
                // On tablets the list is given a fixed size and nested scrolling is turned off.
                // Phones get the opposite settings.
                val isTablet = DeviceUtils.isTablet(context)
                setHasFixedSize(isTablet)
                isNestedScrollingEnabled = !isTablet
                overScrollMode = View.OVER_SCROLL_NEVER
                layoutManager = LinearLayoutManager(context)
                adapter = historyAdapter
            }
            // Built per view because onDestroyView nulls it. The adapter above is rebuilt for the
            // same reason.
            menuBinding = createMenuBinding()
        }
    }

    /**
     * Asks the view model to close the screen and reports true every time.
     */
    override fun isActive(): Boolean {
        viewModel.closeScreen()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // Both collectors are cancelled when the fragment pauses and restarted on resume, so
            // no state or event reaches the view while it is not resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissMenu()
        disposableHolder.dismissAll()
        // The fragment outlives its view, so view-bound objects are released here and rebuilt in
        // onBindingReady.
        historyAdapter = null
        menuBinding = null
    }

    /**
     * Maps one state snapshot onto the view. The menu and adapter calls are null-safe, so a state
     * that arrives without a view-bound object is skipped for that part.
     */
    private fun applyState(state: ReceiptsArchiveDetailsViewModel.State) {
        with(binding) {
            titleText.text = state.receiptNo
            contentLayout?.visibility = state.hasReceipt.toVisibility()
            avatarView.visibility = state.hasReceipt.toVisibility()
            menuBinding?.run {
                // The email row is enabled only when isReceiptLocked is true.
                rowOne.isEnabled = state.isReceiptLocked
                rowTwo.visibility = state.hasPrintersForJapan.toVisibility()
                rowFour.visibility = state.canBeReprinted.toVisibility()
                rowThree.visibility = state.hasReceiptPrinters.toVisibility()
            }
            actionButton.visibility = state.isRefundableReceipt.toVisibility()
            actionButton.isEnabled = state.canRefund
            // The receipt, customer and format are handed to the adapter together and it renders
            // them as list rows.
            historyAdapter?.setReceipt(state.receipt, state.customer, state.receiptFormat)
        }
    }

    /**
     * Turns one-off view model events into dialogs or the menu. Every branch of the when is
     * handled, so a new event type must be added here.
     */
    private fun applyAction(action: ReceiptsArchiveDetailsViewModel.UiEvent) {
        val context = requireContext()
        when (action) {
            ReceiptsArchiveDetailsViewModel.UiEvent.ShowShiftNotOpenedMessage -> {
                with(context) {
                    val title = getString(ResourceIds.openShiftTitle)
                    val body = getString(ResourceIds.openShiftMessage)
                    val negative = getString(android.R.string.cancel)
                    val positive = getString(ResourceIds.openShiftButton)
                    // Only the positive button calls back into the view model. Cancel just closes
                    // the dialog.
                    showConfirmDialog(
                        title = title,
                        messageText = body,
                        positiveButtonText = positive,
                        onPositiveButtonClick = { viewModel.onOpenShiftConfirmation() },
                        negativeButtonText = negative
                    ).disposeWith(disposableHolder)
                }
            }

            ReceiptsArchiveDetailsViewModel.UiEvent.ShowReceiptCanceledMessage -> {
                with(context) {
                    val body = getString(ResourceIds.receiptCanceledMessage)
                    val positive = resources.getString(ResourceIds.dialogOk)
                    // An information dialog with no title and a single OK button that triggers no
                    // action.
                    showConfirmDialog(
                        title = null,
                        messageText = body,
                        positiveButtonText = positive
                    ).disposeWith(disposableHolder)
                }
            }

            ReceiptsArchiveDetailsViewModel.UiEvent.ShowMenu -> showMenu()
        }
    }

    /**
     * Closes any earlier popup first so the shared menu view has no parent, because a view can sit
     * in only one container.
     */
    private fun showMenu() {
        dismissMenu()
        val context = requireContext()
        val content = requireNotNull(menuBinding)
        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The menu is anchored to the top trailing edge, which is top-right in LTR and top-left in
        // RTL, offset horizontally by MENU_MARGIN_PX.
        val gravity = if (context.isRtl()) Gravity.TOP or Gravity.START else Gravity.TOP or Gravity.END
        // Passing true makes the popup focusable, so it takes touches and back presses while it is
        // open.
        popupWindow = PopupWindow(content.root, width, height, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            // A transparent background is set so the popup can handle outside touches without
            // drawing a visible frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = resources.getDimension(ColorIds.popupElevation)
            animationStyle = android.R.style.Animation_Dialog
            // The avatar view only supplies the window. The position comes from the gravity and
            // offsets relative to that window.
            showAtLocation(binding.avatarView, gravity, MENU_MARGIN_PX, 0)
        }
    }

    /**
     * Safe to call when no popup is open. It clears the field afterwards, so the next showMenu
     * starts fresh.
     */
    private fun dismissMenu() {
        // Detaches the reused menu view from its previous popup container
        popupWindow?.contentView?.parent?.let {
            // Emptying the container the popup wrapped around the menu frees the menu root so a
            // later PopupWindow can attach it again.
            val group = it as? ViewGroup
            group?.removeAllViews()
        }
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Inflated with no parent, so the layout stays detached until a popup attaches it. Every row
     * runs its action and then calls dismissMenu.
     */
    private fun createMenuBinding(): DashboardBinding =
        DashboardBinding.inflate(LayoutInflater.from(context), null, false).apply {
            // Reprints the receipt. It logs a Mixpanel PRINT_ACTIVITY event with screen and event
            // type before enqueueing the print.
            rowThree.setOnClickListener {
                AnalyticsHub.emit(AnalyticsEvent.REPRINT_RECEIPT)
                MixpanelHub.emit(
                    MixpanelEvent.PRINT_ACTIVITY,
                    mapOf(
                        MixpanelEventParam.SCREEN to "Receipts menu",
                        MixpanelEventParam.EVENT_TYPE to "Reprint Receipt"
                    )
                )
                viewModel.enqueueHistoryPrintWithPermission()
                dismissMenu()
            }
            iconTwo.setImageResource(DrawableIds.iconPrint)
            labelThree.setText(ResourceIds.reprintReceipt)
            // Reprints the order. Its visibility follows canBeReprinted in applyState.
            rowFour.setOnClickListener {
                AnalyticsHub.emit(AnalyticsEvent.REPRINT_ORDER)
                MixpanelHub.emit(
                    MixpanelEvent.PRINT_ACTIVITY,
                    mapOf(
                        MixpanelEventParam.EVENT_TYPE to "Reprint order",
                        MixpanelEventParam.SCREEN to "Receipts menu"
                    )
                )
                viewModel.reprintArchiveReceipt()
                dismissMenu()
            }
            iconThree.setImageResource(DrawableIds.iconReprintOrder)
            labelFour.setText(ResourceIds.reprintOrder)
            // Prints the Japanese receipt. The row is shown only when state.hasPrintersForJapan is
            // true.
            rowTwo.setOnClickListener {
                AnalyticsHub.emit(AnalyticsEvent.REPRINT_JAPANEESE_RECEIPT)
                MixpanelHub.emit(
                    MixpanelEvent.PRINT_ACTIVITY,
                    mapOf(
                        MixpanelEventParam.SCREEN to "Receipts menu",
                        MixpanelEventParam.EVENT_TYPE to "Reprint Japanese Receipt"
                    )
                )
                viewModel.printJapaneseReceipt()
                dismissMenu()
            }
            iconOne.setImageResource(DrawableIds.iconPrint)
            labelTwo.setText(ResourceIds.reprintJapaneseReceipt)
            // Opens the resend-by-email flow. Unlike the print rows, it logs only to AnalyticsHub
            // and sends no Mixpanel event.
            rowOne.setOnClickListener {
                AnalyticsHub.emit(AnalyticsEvent.RESEND_RECEIPT_TO_EMAIL_DIALOG)
                viewModel.navigateWithPermission()
                dismissMenu()
            }
            badgeIcon.setImageResource(DrawableIds.iconEmail)
            labelOne.setText(ResourceIds.sendReceipt)
        }

    companion object {
        /**
         * The 8dp horizontal offset is converted to pixels once, when the companion object is
         * initialised.
         */
        private val MENU_MARGIN_PX = dpToPx(8)
    }

}
