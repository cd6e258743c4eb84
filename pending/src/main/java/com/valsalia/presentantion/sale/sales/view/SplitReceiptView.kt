/*
 * Shows the split-ticket screen, with a horizontal list of tickets and add-ticket, complete and
 * cancel buttons. Button taps and the per-item callbacks from SplitReceiptAdapter are forwarded to
 * SplitReceiptPresenter by ticket id. The presenter drives the view through the
 * SplitReceiptContract overrides, including confirmation dialogs whose positive button runs a
 * callback the presenter supplies. Every dialog is shown through one AlertHolder. On detach, the
 * presenter is released, the adapter cleared and that holder dismissed.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import bi.AnalyticsCategory
import bi.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import com.valsalia.presentantion.core.AlertDialogBuilder
import com.valsalia.presentantion.core.AlertHolder
import com.valsalia.presentantion.core.show
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.ViewInjectorProvider
import fp.SplitReceiptPresenter
import com.valsalia.R
import kr.SplitReceiptBinding
import com.valsalia.presentantion.sale.adapter.SplitReceiptAdapter
import com.valsalia.domain.service.FormatterParser
import xj.SplitTicketModel
import yo.SplitReceiptContract
import java.util.UUID
import javax.inject.Inject

class SplitReceiptView constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), SplitReceiptContract {

    private val binding: SplitReceiptBinding = SplitReceiptBinding.inflate(LayoutInflater.from(context), this,
            true)

    private val adapter: SplitReceiptAdapter
    /**
     * Passed to each dialog.show call here and dismissed in onDetachedFromWindow.
     */
    private val dialogHelper = AlertHolder()

    @Inject
    lateinit var formatterParser: FormatterParser

    @Inject
    lateinit var presenter: SplitReceiptPresenter

    /**
     * Ticket count of the last split passed to showSplit. It stays 0 until showSplit runs and is
     * read only for the completion analytics.
     */
    var countSplitReceipt = 0

    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // Created after injection because it needs the formatter
        adapter = SplitReceiptAdapter(context, formatterParser,
                ::onItemRemoved, ::onTicketDeleted, ::onItemClicked, ::onItemEdited, ::onItemCheckedChanged)
        with(binding) {
            // Inside this block, adapter and context resolve to the RecyclerView's own members,
            // which is why the view's adapter needs the qualified this@SplitReceiptView reference.
            with(ticketsGroupRecyclerView) {
                animation = null
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = this@SplitReceiptView.adapter
                setHasFixedSize(true)
            }
            addTicketButton.setOnClickListener { onAddTicketClicked() }
            completeButton.setOnClickListener { onCompleteClicked() }
            cancelButton.setOnClickListener { onCancelClicked() }
        }
    }

    private fun onAddTicketClicked() {
        presenter.addTicket()
    }

    private fun onCompleteClicked() {
        // The logged count is the one showSplit last stored, for example "3" after a split with
        // three tickets, and it is sent before completeSplit runs.
        Analytics.logEvent(AnalyticsEvent.SPLIT_TICKET_COMPLETED,
                mapOf(AnalyticsParam.NUMBER_OF_TICKETS to countSplitReceipt.toString()))
        AnalyticsTracker.track(AnalyticsCategory.OTHER_POS_ACTIVITY,
                mapOf(AnalyticsKey.EVENT_TYPE to "Split ticket completed",
                        AnalyticsKey.NUMBER_OF_TICKETS to countSplitReceipt.toString()))
        presenter.completeSplit()
    }

    private fun onCancelClicked() {
        presenter.cancel()
    }

    private fun onDiscardConfirmed(onConfirm: () -> Unit, dialog: DialogInterface) {
        // Runs the presenter's callback when the delete dialog is confirmed; the dialog itself is
        // left alone.
        onConfirm()
    }

    private fun onDialogConfirmed(onConfirm: () -> Unit, dialog: DialogInterface) {
        // Same as onDiscardConfirmed, but wired to the discard dialog.
        onConfirm()
    }

    private fun onItemRemoved(ticketId: UUID) {
        presenter.removeItem(ticketId)
    }

    private fun onTicketDeleted(ticketId: UUID) {
        presenter.deleteTicket(ticketId)
    }

    private fun onItemClicked(ticketId: UUID) {
        presenter.openItem(ticketId)
    }

    private fun onItemEdited(ticketId: UUID) {
        presenter.editItem(ticketId)
    }

    private fun onItemCheckedChanged(ticketId: UUID, item: SplitTicketModel.Split.Ticket.Item, checked: Boolean) {
        // Only the item's id reaches the presenter, together with the ticket id and the new
        // checked state.
        presenter.setItemChecked(ticketId, item.id, checked)
    }

    override fun setCanPrintBills(canPrintBills: Boolean) {
        // The flag both hides or shows the add-ticket button and is passed to the adapter.
        with(binding) {
            addTicketButton.visibility = canPrintBills.toVisibility()
            adapter.setCanPrintBills(canPrintBills)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is always reported as handled and goes through the same presenter.cancel as the
        // cancel button.
        presenter.cancel()
        return true
    }

    override fun showSplit(split: SplitTicketModel.Split) {
        adapter.setSplit(split)
        countSplitReceipt = split.tickets.size
    }

    override fun showDeleteConfirmation(isMultiple: Boolean, onConfirm: () -> Unit) {
        // isMultiple chooses between the plural and singular title and message strings.
        val (title, message) = if (isMultiple) {
            context.getString(R.string.multiple_delete_title) to context.getString(R.string.multiple_delete_message)
        } else {
            context.getString(R.string.delete_title) to context.getString(R.string.delete_message)
        }
        val dialog = AlertDialogBuilder.build(context,
                title = title,
                message = message,
                buttonPositiveText = context.getString(R.string.confirm),
                positiveAction = { onDiscardConfirmed(onConfirm, it) },
                buttonNegativeText = resources.getString(R.string.cancel)
        )
        dialog.show(dialogHelper)
    }

    override fun showDiscardConfirmation(onConfirm: () -> Unit) {

        val dialog = AlertDialogBuilder.build(
                context,
                title = resources.getString(R.string.discard_title),
                message = resources.getString(R.string.discard_message),
                buttonPositiveText = resources.getString(R.string.discard_confirm),
                positiveAction = { onDialogConfirmed(onConfirm, it) },
                buttonNegativeText = resources.getString(R.string.keep_editing)
        )
        dialog.show(dialogHelper)
    }

    override fun disableButtons() {
        // Only the list and the add-ticket button are disabled; complete and cancel stay usable.
        binding.ticketsGroupRecyclerView.isEnabled = false
        binding.addTicketButton.isEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Analytics.logEvent(AnalyticsEvent.SPLIT_TICKET_SCREEN)
        AnalyticsTracker.track(AnalyticsCategory.SCREEN_VIEW_POS,
                mapOf(AnalyticsKey.SCREEN to "Sales/Split ticket"))
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        // The presenter is detached first, then the adapter is cleared and any dialog held by
        // dialogHelper is dismissed, all before super runs.
        presenter.detach(this)
        adapter.clear()
        dialogHelper.dismiss()
        super.onDetachedFromWindow()
    }
}
