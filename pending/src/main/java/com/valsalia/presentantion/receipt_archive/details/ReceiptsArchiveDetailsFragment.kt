/*
 * Shows one archived receipt: a title, a list of the receipt, its items and extras, an action
 * button and a popup menu for reprinting or resending it. Dependencies are injected in onCreate,
 * and view model state and one-shot actions are collected only while the fragment is resumed.
 * State sets visibility, enabled flags and adapter content, including rows in the menu even when
 * it is closed. Actions open the menu popup or alert dialogs. The menu view is inflated once per
 * fragment view and reused by each popup; onDestroyView dismisses the popup, clears dialogs and
 * drops the adapter and menu binding.
 */
package com.valsalia.presentantion.receipt_archive.details

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import analytics.Analytics
import bi.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker

import com.valsalia.presentantion.core.AlertDialogBuilder
import com.valsalia.presentantion.core.AlertHolder
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogUtils
import com.valsalia.presentantion.core.ViewUtils

import ui.BackPressHandler
import com.valsalia.presentantion.ViewInjectorProvider

import ei.DeviceUtils

import em.ReceiptsArchiveAdapter

import javax.inject.Inject

import jr.DimenIds
import jr.DrawableIds
import jr.StringIds

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import kr.ReceiptsArchiveDetailsBinding
import kr.ReceiptsArchiveMenuBinding

import lo.Dimensions

import domain.LabelFormatter

import com.valsalia.domain.service.FormatterParser
import wl.Provider

import zl.TaxComparator

class ReceiptsArchiveDetailsFragment : BaseFragment<ReceiptsArchiveDetailsBinding>(), BackPressHandler {

    @Inject
    lateinit var formatterParser: FormatterParser
    @Inject
    lateinit var formatHelper: LabelFormatter
    @Inject
    lateinit var taxComparator: TaxComparator
    @Inject
    lateinit var provider: Provider

    private val viewModel: ReceiptsArchiveDetailsViewModel by viewModels()
    private var popupWindow: PopupWindow? = null
    private var menuBinding: ReceiptsArchiveMenuBinding? = null
    private var adapter: ReceiptsArchiveAdapter? = null
    private val dialogs = AlertHolder()

    /**
     * Always consumes the back press by returning true, so leaving the screen is left entirely to
     * the view model's onBackClick handling.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackClick()
        return true
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?, savedState: Bundle?): ReceiptsArchiveDetailsBinding {
        return ReceiptsArchiveDetailsBinding.inflate(inflater, parent, false)
    }

    override fun onBindingCreated(binding: ReceiptsArchiveDetailsBinding) {
        super.onBindingCreated(binding)

        // The back button is shown only when the device is not a tablet.
        binding.backButton.visibility = ViewUtils.toVisibility(!ViewUtils.isTablet(requireContext()))
        binding.backButton.setOnClickListener { viewModel.onBackClick() }

        binding.actionButton.setOnClickListener { viewModel.onActionButtonClick() }
        // Starts invisible and stays so until the first state sets isActionButtonVisible.
        binding.actionButton.visibility = View.INVISIBLE

        binding.menuButton.setOnClickListener { viewModel.onMenuClick() }

        adapter = ReceiptsArchiveAdapter(formatterParser, provider, formatHelper, taxComparator)
        // On large screens the list reports a fixed size and nested scrolling is turned off; on
        // other screens nested scrolling stays on.
        val isLargeScreen = DeviceUtils.isLargeScreen(binding.recyclerView.context)
        binding.recyclerView.setHasFixedSize(isLargeScreen)
        binding.recyclerView.isNestedScrollingEnabled = !isLargeScreen
        binding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter

        // Inflated once here and kept for the life of the view, so applyState can update its rows
        // before any popup is opened.
        menuBinding = createMenuBinding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        // Launched with the fragment lifecycle, but collection runs only while RESUMED, when the
        // view exists, so applyState can use requireBinding. Leaving RESUMED cancels both
        // collectors, and returning restarts them.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collect(::applyState) }
                launch { viewModel.actions().collect(::applyAction) }
            }
        }
    }

    /**
     * The popup is dismissed before menuBinding is dropped, so the menu view is detached from the
     * popup's window first.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        dismissPopup()
        dialogs.clear()
        adapter = null
        menuBinding = null
    }

    /**
     * Removes the reused menu root from the popup's container, because a view can have only one
     * parent and the next PopupWindow will take the same root. It is safe to call when no popup
     * exists.
     */
    private fun dismissPopup() {
        (popupWindow?.contentView?.parent as? ViewGroup)?.removeAllViews()
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun applyState(state: ReceiptsArchiveDetailsViewModel.State) {
        requireBinding().titleText.text = state.title

        // menuDivider is nullable, so it is only present in some layouts of this binding and is
        // skipped when absent.
        requireBinding().menuDivider?.visibility = ViewUtils.toVisibility(state.isMenuVisible)
        requireBinding().menuButton.visibility = ViewUtils.toVisibility(state.isMenuVisible)
        menuBinding?.let {
            it.resendEmail.isEnabled = state.isResendEmailEnabled
            it.reprintJapaneseReceipt.visibility = ViewUtils.toVisibility(state.isReprintJapaneseReceiptVisible)
            it.reprintOrder.visibility = ViewUtils.toVisibility(state.isReprintOrderVisible)
            it.reprintReceipt.visibility = ViewUtils.toVisibility(state.isReprintReceiptVisible)
        }

        requireBinding().actionButton.visibility = ViewUtils.toVisibility(state.isActionButtonVisible)
        requireBinding().actionButton.isEnabled = state.isActionButtonEnabled

        // Null-safe, so a state arriving after the view is torn down does not touch the list.
        adapter?.update(state.receipt, state.items, state.extras)
    }

    /**
     * Dialogs are registered in the shared AlertHolder so that onDestroyView can clear any still
     * showing.
     */
    private fun applyAction(action: ReceiptsArchiveDetailsViewModel.Action) {
        when (action) {
            ReceiptsArchiveDetailsViewModel.Action.ShowMenu -> showMenuPopup()
            ReceiptsArchiveDetailsViewModel.Action.ShowInfo -> {
                // The info dialog has no title and only a positive button, with no callback.
                DialogUtils.show(
                    dialog = AlertDialogBuilder.create(
                        context = requireContext(),
                        title = null,
                        message = getString(StringIds.receipt_archive_info_message),
                        positiveMessage = requireContext().resources.getString(StringIds.receipt_archive_info_button)
                    ), alertHolder = dialogs
                )
            }
            ReceiptsArchiveDetailsViewModel.Action.ShowConfirm -> {
                // Only the positive button of the confirm dialog reaches the view model, through
                // onConfirmed; cancel just closes it.
                DialogUtils.show(
                    dialog = AlertDialogBuilder.create(
                        context = requireContext(),
                        title = requireContext().getString(StringIds.receipt_archive_confirm_title),
                        message = requireContext().getString(StringIds.receipt_archive_confirm_message),
                        positiveMessage = requireContext().getString(StringIds.receipt_archive_confirm_button),
                        onPositiveClick = { viewModel.onConfirmed() },
                        negativeMessage = requireContext().getString(android.R.string.cancel)
                    ), alertHolder = dialogs
                )
            }
        }
    }

    private fun showMenuPopup() {
        // Dismisses any open popup first, which also detaches the shared menu root so it can be
        // given to the new window.
        dismissPopup()

        // Throws if called after onDestroyView has cleared the binding.
        val menuBinding = requireNotNull(menuBinding)
        var marginLeftRight = 0
        var marginTopBottom = 0

        // The popup is pinned to the top of the window, on the START side in right-to-left layouts
        // and the END side otherwise.
        val gravity = if (ViewUtils.isRtl(requireContext())) Gravity.TOP or Gravity.START
        else Gravity.TOP or Gravity.END

        // The last constructor argument makes the popup focusable, and isOutsideTouchable lets a
        // touch outside it dismiss it.
        popupWindow = PopupWindow(menuBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            animationStyle = android.R.style.Animation_Dialog

            // On API 23 and above, elevation draws the shadow and the popup is shifted 8 dp
            // horizontally. Below that there is no x offset, and the y offset comes from
            // popup_top_offset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                elevation = resources.getDimension(DimenIds.popup_elevation)
                marginLeftRight = MARGIN_DP.dp
            } else {
                // Without elevation support the shadow comes from the padded background drawable
                val padding = Rect()
                val bg = resources.getDrawable(DrawableIds.popup_background)
                bg.getPadding(padding)
                // The negative insets pull the drawable's top and right padding outside the
                // bounds, and the right side gains MARGIN_DP. For example, with a right padding of
                // 6 px and 8 dp equal to 16 px, the right inset is 10 px.
                setBackgroundDrawable(InsetDrawable(bg, 0, -padding.top, -padding.right + MARGIN_DP.dp, 0))
                marginTopBottom = resources.getDimension(DimenIds.popup_top_offset).toInt()
            }
        }
        // The menu button only supplies the window token. The x and y offsets are measured from
        // the gravity corner of the window, not from the button.
        popupWindow!!.showAtLocation(requireBinding().menuButton, gravity, marginLeftRight, marginTopBottom)
    }

    private fun createMenuBinding(): ReceiptsArchiveMenuBinding {
        return ReceiptsArchiveMenuBinding.inflate(LayoutInflater.from(context), null, false).apply {
            reprintReceipt.setOnClickListener { onReprintReceiptClick() }
            reprintReceiptIcon.setImageResource(DrawableIds.ic_print)
            reprintReceiptText.setText(StringIds.reprint_receipt)

            reprintOrder.setOnClickListener { onReprintOrderClick() }
            reprintOrderIcon.setImageResource(DrawableIds.ic_print_order)
            reprintOrderText.setText(StringIds.reprint_order)

            reprintJapaneseReceipt.setOnClickListener { onReprintJapaneseClick() }
            reprintJapaneseReceiptIcon.setImageResource(DrawableIds.ic_print)
            reprintJapaneseReceiptText.setText(StringIds.reprint_japanese_receipt)

            resendEmail.setOnClickListener { onResendEmailClick() }
            resendEmailIcon.setImageResource(DrawableIds.ic_email)
            resendEmailText.setText(StringIds.resend_receipt)
        }
    }

    /**
     * Each reprint handler logs its screen, tracks PRINT_ACTIVITY with the screen and an event
     * type, calls the view model and then closes the popup.
     */
    private fun onReprintReceiptClick() {
        Analytics.logEvent(AnalyticsScreen.REPRINT_RECEIPT)

        val params = mapOf(
            Pair(AnalyticsKey.SCREEN, "Receipts menu"),
            Pair(AnalyticsKey.EVENT_TYPE, "Reprint Receipt")
        )
        AnalyticsTracker.track(AnalyticsEvent.PRINT_ACTIVITY, params)
        viewModel.reprintReceipt()
        dismissPopup()
    }

    private fun onReprintOrderClick() {
        Analytics.logEvent(AnalyticsScreen.REPRINT_ORDER)

        val params = mapOf(
            Pair(AnalyticsKey.EVENT_TYPE, "Reprint order"),
            Pair(AnalyticsKey.SCREEN, "Receipts menu")
        )
        AnalyticsTracker.track(AnalyticsEvent.PRINT_ACTIVITY, params)
        viewModel.reprintOrder()
        dismissPopup()
    }

    private fun onReprintJapaneseClick() {
        Analytics.logEvent(AnalyticsScreen.REPRINT_JAPANEESE_RECEIPT)

        val params = mapOf(
            Pair(AnalyticsKey.SCREEN, "Receipts menu"),
            Pair(AnalyticsKey.EVENT_TYPE, "Reprint Japanese Receipt")
        )
        AnalyticsTracker.track(AnalyticsEvent.PRINT_ACTIVITY, params)
        viewModel.reprintJapaneseReceipt()
        dismissPopup()
    }

    /**
     * Unlike the reprint handlers, this one only logs the screen and sends no PRINT_ACTIVITY
     * event.
     */
    private fun onResendEmailClick() {
        Analytics.logEvent(AnalyticsScreen.RESEND_RECEIPT_TO_EMAIL_DIALOG)

        viewModel.resendReceiptToEmail()
        dismissPopup()
    }

    companion object {
        private const val MARGIN_DP = 8
        /**
         * Converts a dp count to pixels through Dimensions.dpToPx. It is private to the companion
         * but used on MARGIN_DP in the popup code.
         */
        private val Int.dp get() = Dimensions.dpToPx(this)
    }
}
