/*
 * A receipts list screen as a FrameLayout: it shows grouped receipts with selection checkboxes,
 * search, sort options and merge, delete, move and continue buttons, and passes most user actions
 * to OpenReceiptsPresenter. The presenter drives the screen back through the ReceiptsListView
 * setters. The presenter is attached when the view is attached to a window and detached when it
 * leaves, and that teardown also closes the popup and the held dialogs. Sorting can be chosen in
 * an inline radio group, where the layout has one, or in a popup radio group, and setSortByValue
 * keeps both in step.
 */
package com.valsalia.presentantion.sale.sales.view

import adapters.ReceiptsAdapter
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.presentantion.R
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.AlertHolder
import com.valsalia.presentantion.core.addTo
import com.valsalia.presentantion.core.buildAlertDialog
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import contracts.ReceiptsListView
import databinding.OpenReceiptsBinding
import databinding.PopupReceiptsBinding
import com.valsalia.domain.service.FormatterParser
import app.providers.ReceiptItem
import presenters.OpenReceiptsPresenter
import receipts.OpenReceipts.ReceiptGroup
import receipts.OpenReceipts.ReceiptSortBy
import screens.ReceiptsScreen
import utils.DisplayUtils

class OpenReceiptsView(
    val key: ReceiptsScreen.Key,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), ReceiptsListView {

    /**
     * Both lateinit fields must be set once inject returns: formatterParser is read a few lines
     * later in init, and presenter is read by every handler; reading an unset one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: OpenReceiptsPresenter
    private var popupWindow: PopupWindow? = null
    lateinit var formatterParser: FormatterParser
    /**
     * Mirrors the last value pushed by setSortByValue; this class never reads it back itself.
     */
    var sortBy: ReceiptSortBy = ReceiptSortBy.NAME

    /**
     * Inflated with no parent so its root can become a PopupWindow's content; it is created once
     * and reused, so its radio state carries over between popups.
     */
    private val popupBinding: PopupReceiptsBinding =
        PopupReceiptsBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Scratch buffer reused by showPopup, first for the anchor's screen position and then for the
     * popup's x and y offsets.
     */
    private val location: IntArray = IntArray(2)
    /**
     * Holds the delete confirmation dialogs so onDetachedFromWindow can clear them.
     */
    private val disposables: AlertHolder = AlertHolder()

    /**
     * Property initializers run in declaration order before init, so both bindings already exist
     * when the listeners below are wired; attachToRoot makes this layout a child of this
     * FrameLayout.
     */
    private val binding: OpenReceiptsBinding =
        OpenReceiptsBinding.inflate(LayoutInflater.from(context), this, true)
    val adapter: ReceiptsAdapter

    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // A clickable FrameLayout consumes touches that reach it instead of letting them fall
        // through to views beneath.
        isClickable = true

        // sortButton, sortRadioGroup and optionalView are nullable bindings, so they exist only in
        // some layout variants; the safe calls skip them when absent.
        binding.sortButton?.setOnClickListener { onPrimaryClicked() }
        popupBinding.sortRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            onSortRadioChecked(checkedId)
        }

        adapter = ReceiptsAdapter(
            context,
            formatterParser,
            { adapter, ids -> onSelectionUpdated(adapter, ids) },
            { onItemSelected(it) })
        adapter.setOnReachedEnd {
            onReachedEnd()
        }
        binding.selectAllCheckBox.setOnClickListener { onSelectAllToggled() }
        binding.headerButton.setOnClickListener { onMoveClicked() }
        binding.cancelButton.setOnClickListener { onCancelClicked() }
        binding.mergeButton.setOnClickListener { onMergeActionClicked() }
        binding.deleteButton.setOnClickListener { onDeleteClicked() }
        binding.continueButton.setOnClickListener { onContinueClicked() }
        binding.moveButton.setOnClickListener { onMergeClicked() }
        // The inline group uses selected_option_* ids while the popup uses option_* ids, so each
        // group has its own mapping handler.
        binding.sortRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
            onSortOptionChecked(checkedId)
        }

        binding.receiptsRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.receiptsRecycler.adapter = adapter
        binding.searchView.setOnUserInputListener { onSearchTextInput(it) }
        binding.searchView.setOnSearchListener { onSearchFocusChanged(it) }
    }

    private fun onContinueClicked() {
        presenter.onContinue()
    }

    private fun onMoveClicked() {
        presenter.onMove()
    }

    /**
     * An id outside the four options is ignored.
     */
    private fun onSortOptionChecked(checkedId: Int) {
        when (checkedId) {
            R.id.selected_option_name -> presenter.sortByName()
            R.id.selected_option_amount -> presenter.sortByAmount()
            R.id.selected_option_date -> presenter.sortByTime()
            R.id.selected_option_employee -> presenter.sortByEmployee()
        }
    }

    private fun onSearchTextInput(text: String) {
        presenter.onSearchTextChanged(text)
    }

    private fun onSearchFocusChanged(focused: Boolean) {
        presenter.onSearchFocusChanged(focused)
    }

    /**
     * Updates the header checkbox only when its state differs from the adapter's. When the
     * presenter disallows select-all, the box is forced off: for example, with every row selected
     * and canSelectAll false it stays unchecked. The selected ids are always forwarded.
     */
    private fun onSelectionUpdated(adapter: ReceiptsAdapter, ids: Set<Long>) {
        val isChecked = adapter.isAllSelected()
        if (binding.selectAllCheckBox.isChecked != isChecked) {
            if (presenter.canSelectAll()) {
                binding.selectAllCheckBox.isChecked = isChecked
            } else {
                binding.selectAllCheckBox.isChecked = false
            }
        }
        presenter.onSelectionChanged(ids)
    }

    private fun onItemSelected(receiptItem: ReceiptItem) {
        presenter.onItemSelected(receiptItem)
    }

    private fun onReachedEnd() {
        presenter.onReachedEnd()
    }

    private fun onSelectAllToggled() {
        // A CompoundButton has already toggled by the time its click listener runs, so isChecked
        // holds the new state.
        if (binding.selectAllCheckBox.isChecked) {
            adapter.selectAll()
        } else {
            adapter.clearSelection()
        }
    }

    private fun onMergeClicked() {
        presenter.onMerge()
    }

    private fun onCancelClicked() {
        presenter.onCancel()
    }

    private fun onMergeActionClicked() {
        presenter.onMergeConfirmed()
    }

    private fun onDeleteClicked() {
        presenter.onDelete()
    }

    /**
     * Passed to buildAlertDialog in showDeleteConfirmation; it logs the deletion, asks the
     * presenter to delete, and then clears the adapter's selection.
     */
    private fun onDeleteConfirmed(dialogInterface: DialogInterface) {
        Analytics.logScreen(AnalyticsScreen.DELETE_OPEN_TICKET)
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.OTHER_POS_ACTIVITY,
            mapOf(AnalyticsKey.EVENT_TYPE to "Sales/Delete open ticket")
        )

        presenter.deleteSelected()
        adapter.clearSelection()
    }

    private fun onPrimaryClicked() {
        presenter.onPrimaryAction()
    }

    private fun onSortRadioChecked(checkedId: Int) {
        when (checkedId) {
            R.id.option_name -> presenter.sortByName()
            R.id.option_amount -> presenter.sortByAmount()
            R.id.option_date -> presenter.sortByTime()
            R.id.option_employee -> presenter.sortByEmployee()
        }
        // A choice made in the popup also closes it.
        dismissPopup()
    }

    override fun setContentVisibility(isVisible: Boolean) {
        // Inverted: optionalView is shown exactly when the content is hidden, in both the main
        // layout and the popup.
        binding.optionalView?.visibility = (!isVisible).toVisibility()
        popupBinding.optionalView.visibility = (!isVisible).toVisibility()
    }

    override fun setSelectionVisible(isVisible: Boolean) {
        adapter.setSelectionEnabled(isVisible)
    }

    override fun showPopup() {
        // Closing any previous window first detaches popupBinding.root, because a view can have
        // only one parent.
        dismissPopup()
        binding.sortButton?.let { primaryActionView ->
            primaryActionView.getLocationOnScreen(location)
            val context = primaryActionView.context
            // With END gravity x is the distance from the screen's right edge. LTR example: screen
            // 1080px, button left at 960px and 96px wide gives 1080-960-96 = 24, so the popup's
            // right edge lines up with the button's. In RTL, START gravity uses the left position
            // as it is.
            location[0] = if (context.isRtl()) {
                location[0]
            } else {
                primaryActionView.resources.displayMetrics.widthPixels - location[0] - primaryActionView.measuredWidth
            }
            // Raises the popup by base50 and by the button's y minus 8dp. For example, with screen
            // y 100px, base50 at 50px, y 40px and 8dp at 16px, the result is 100-50-(40-16) = 26.
            // With no sortButton, the previous location values are used.
            location[1] -= primaryActionView.context.resources.getDimension(R.dimen.base50)
                .toInt()
            location[1] -= primaryActionView.y.toInt() - DisplayUtils.dp(8)
        }

        val window = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            isFocusable = true
        }
        setPadding(0, 0, 0, 0)

        // White background by default; below API 21 it is replaced by a padded drawable.
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val gravity = if (context.isRtl()) Gravity.TOP or Gravity.START else Gravity.TOP or Gravity.END
        if (Build.VERSION.SDK_INT >= 21) {
            window.elevation = resources.getDimension(R.dimen.elevation_high)
        } else {
            // Without elevation, use a padded background and shift the popup by that padding
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.media_control_background, null)
            val outRect = Rect()
            drawable?.getPadding(outRect)
            window.setBackgroundDrawable(drawable)
            // Subtract the padding on the side facing the anchoring edge: left for START in RTL,
            // right for END in LTR.
            if (context.isRtl()) {
                location[0] -= outRect.left
            } else {
                location[0] -= outRect.right
            }
            location[1] -= outRect.top
        }
        window.animationStyle = android.R.style.Animation_Dialog

        // Offsets are measured from the gravity edges, and this view supplies the window token.
        window.showAtLocation(this, gravity, location[0], location[1])
        popupWindow = window
    }

    fun dismissPopup() {
        (popupWindow?.contentView?.parent as? ViewGroup)?.removeAllViews()
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun removeReceipt(id: Long) {
        adapter.removeReceipt(id)
    }

    override fun setReceipts(groupedReceipts: Map<ReceiptGroup, List<ReceiptItem>>, selectedItemsId: Set<Long>) {
        // A group missing from the map becomes an empty list, so the adapter always receives both
        // lists.
        val currentMerchantBills = groupedReceipts[ReceiptGroup.CURRENT_MERCHANT_RECEIPTS] ?: emptyList()
        val otherBills = groupedReceipts[ReceiptGroup.OTHER_RECEIPTS] ?: emptyList()

        adapter.setReceipts(
            currentMerchantBills, otherBills, selectedItemsId
        )
        binding.emptyText.visibility = View.GONE
        binding.receiptsRecycler.visibility = View.VISIBLE
    }

    override fun showEmptyResult(emptyResultText: ReceiptsListView.EmptyResultText) {
        binding.receiptsRecycler.visibility = View.GONE
        binding.emptyText.visibility = View.VISIBLE
        // Empties the adapter so stale rows and selections do not remain behind the message.
        adapter.setReceipts(emptyList(), emptyList(), emptySet())
        binding.emptyText.text = when (emptyResultText) {
            ReceiptsListView.EmptyResultText.SEARCH_TEXT -> resources.getString(R.string.pos_open_tickets_search_empty)
            // getText keeps any styling in the string resource, while the search case uses plain
            // getString.
            ReceiptsListView.EmptyResultText.EXIST_TEXT -> resources.getText(R.string.pos_open_tickets_table_empty)
        }
    }

    override fun hideMergeButton() {
        binding.mergeButton.visibility = View.GONE
    }

    override fun showDeleteConfirmation() {
        // The selected count picks the plural form of both title and message, for example the
        // singular form for one receipt.
        context.buildAlertDialog(
            resources.getQuantityString(R.plurals.bills_list_delete_title, adapter.getSelectedReceipts().size),
            resources.getQuantityString(R.plurals.bills_list_delete_message, adapter.getSelectedReceipts().size),
            resources.getString(R.string.Cancel),
            ::onDeleteConfirmed,
            resources.getString(R.string.Delete)
        ).addTo(disposables)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this, key)
        Analytics.logScreen(AnalyticsScreen.OPEN_TICKETS_LIST_DIALOG)
    }

    override fun onDetachedFromWindow() {
        // The presenter is detached first, then the popup and dialogs are closed, and super runs
        // last.
        presenter.detach(this)
        dismissPopup()
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun setActionButtonsVisibility(isVisible: Boolean) {
        binding.mergeButton.visibility = isVisible.toVisibility()
        binding.deleteButton.visibility = isVisible.toVisibility()
        binding.cancelButton.visibility = isVisible.toVisibility()
    }

    override fun setContinueButtonVisibility(isVisible: Boolean) {
        binding.continueButton.visibility = isVisible.toVisibility()
    }

    override fun setIsContinueButtonEnabled(isEnabled: Boolean) {
        binding.continueButton.isEnabled = isEnabled
    }

    override fun setIsMergeButtonEnabled(isEnabled: Boolean) {
        binding.mergeButton.isEnabled = isEnabled
        if (isEnabled) {
            // The enabled state tints the icon with color_primary. The disabled state uses DST_IN,
            // which keeps the icon and scales it by the alpha of color_disabled.
            binding.mergeButton.setColorFilter(ResourcesCompat.getColor(resources, R.color.color_primary, context.theme))
        } else {
            binding.mergeButton.setColorFilter(
                ResourcesCompat.getColor(resources, R.color.color_disabled, context.theme),
                android.graphics.PorterDuff.Mode.DST_IN
            )
        }
    }

    override fun setIsMoveButtonEnabled(isEnabled: Boolean) {
        binding.moveButton.isEnabled = isEnabled
        // The move button is hidden whenever it is disabled.
        binding.moveButton.visibility = isEnabled.toVisibility()
    }

    override fun setSortByValue(sortBy: ReceiptSortBy) {
        this.sortBy = sortBy
        popupBinding.sortRadioGroup.check(
            when (sortBy) {
                ReceiptSortBy.NAME -> R.id.option_name
                ReceiptSortBy.AMOUNT -> R.id.option_amount
                ReceiptSortBy.TIME -> R.id.option_date
                ReceiptSortBy.EMPLOYEE -> R.id.option_employee
            }
        )

        // The inline group is updated only in layouts that have one.
        binding.sortRadioGroup?.check(
            when (sortBy) {
                ReceiptSortBy.NAME -> R.id.selected_option_name
                ReceiptSortBy.AMOUNT -> R.id.selected_option_amount
                ReceiptSortBy.TIME -> R.id.selected_option_date
                ReceiptSortBy.EMPLOYEE -> R.id.selected_option_employee
            }
        )
    }

    override fun setTitleType(titleType: ReceiptsListView.TitleType) {
        binding.titleText.setText(
            when (titleType) {
                ReceiptsListView.TitleType.GENERIC -> R.string.pos_open_tickets_title
                ReceiptsListView.TitleType.MERGE_WITH -> R.string.pos_merge_open_tickets_title
            }
        )
    }
}
