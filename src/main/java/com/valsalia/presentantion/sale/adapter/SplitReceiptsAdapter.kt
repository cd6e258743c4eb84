/*
 * Shows the split receipts as cards, each with a nested list of entries and a popup offering edit
 * and print actions. setSplits swaps in a new SplitState through updateWithDiff. onBindViewHolder
 * then fills each card from that state plus the adapter-level canPrintBills flag. The adapter
 * keeps a weak set of view holders that are attached to the window. Whenever one holder detaches
 * or is recycled, it dismisses the popups of the others, so no popup outlives its card. Clicks in
 * a card, its popup or its entry list all reach the constructor callbacks tagged with the card's
 * split id.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailRowBinding
import app.ui.binding.ProductCardBinding
import com.valsalia.domain.Discount
import com.valsalia.domain.Tax
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder.SplitState.SplitItem
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import resources.Dimens
import app.merchants.ui.dpToPx
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import kotlin.properties.Delegates

class SplitReceiptsAdapter(
    private val context: Context,
    private val formatterParser: FormatterParser,
    private val onNewSplitClicked: (UUID) -> Unit,
    private val onMoveHereClicked: (UUID) -> Unit,
    private val onEditTicketClicked: (UUID) -> Unit,
    private val onPrintBillClicked: (UUID) -> Unit,
    private val onSelectionChanged: (UUID, SplitItem.SplitEntry, Boolean) -> Unit
) : RecyclerView.Adapter<SplitReceiptsAdapter.SplitViewHolder>() {

    private var currentState: SplitState? = null
    /**
     * Holders are held through WeakHashMap keys, so the set never keeps a holder alive on its own.
     * Each holder appears at most once.
     */
    private val boundHolders: MutableSet<SplitViewHolder> = Collections.newSetFromMap(WeakHashMap())
    /**
     * Changing the flag rebinds every card, because the print entry's visibility is set only in
     * bind. Assigning the same value does nothing.
     */
    var canPrintBills by Delegates.observable(false) { _, old, new ->
        if (old != new) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = currentState?.splitReceipts?.size ?: 0

    /**
     * Splits are matched by id, but the content check always returns false, so every matched split
     * counts as changed and is rebound on each call.
     */
    fun setSplits(split: SplitState) {
        val old = currentState?.splitReceipts.orEmpty()
        updateWithDiff(
            old,
            split.splitReceipts,
            { currentState = split },
            { o, n -> o.id == n.id },
            { _, _ -> false }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitViewHolder {
        val binding = ProductCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return SplitViewHolder(
            binding,
            onNewSplitClicked = onNewSplitClicked,
            onEditTicketClicked = onEditTicketClicked,
            onPrintBillClicked = onPrintBillClicked,
            onMoveHereClicked = onMoveHereClicked,
            onSelectionChanged = onSelectionChanged,
            formatterParser = formatterParser
        )
    }

    /**
     * Left empty: RecyclerView calls the payloads overload, and all binding happens there.
     */
    override fun onBindViewHolder(holder: SplitViewHolder, position: Int) {
        // Binding is done in the overload with payloads.
    }

    /**
     * Payloads are ignored, and each bind redraws the whole card from the current state.
     */
    override fun onBindViewHolder(holder: SplitViewHolder, position: Int, payloads: MutableList<Any>) {
        val state = currentState ?: return
        holder.bind(state.splitReceipts[position], state.canAddMore, canPrintBills)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        boundHolders.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: SplitViewHolder) {
        boundHolders.add(holder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: SplitViewHolder) {
        boundHolders.remove(holder)
        // Dismisses the popups of the holders still in the set after this one is removed.
        refreshBoundHolders()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: SplitViewHolder) {
        boundHolders.remove(holder)
        // Same cleanup as on detach, for a holder that is recycled without a detach.
        refreshBoundHolders()
    }

    /**
     * Public, so callers outside the adapter can close all open popups, for example before
     * changing state.
     */
    fun refreshBoundHolders() {
        boundHolders.forEach { it.dismissPopup() }
    }

    class SplitViewHolder(
        private val viewBinding: ProductCardBinding,
        private val onNewSplitClicked: (UUID) -> Unit,
        private val onEditTicketClicked: (UUID) -> Unit,
        private val onPrintBillClicked: (UUID) -> Unit,
        private val onMoveHereClicked: (UUID) -> Unit,
        private val onSelectionChanged: (UUID, SplitItem.SplitEntry, Boolean) -> Unit,
        private val formatterParser: FormatterParser,
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Null before the first bind. Until then every click handler does nothing, because each
         * one goes through this field's id.
         */
        private var splitReceipt: SplitItem? = null
        private var popup: PopupWindow? = null
        /**
         * Reused by every showPopup call to hold the item's screen position, then changed into the
         * popup offsets.
         */
        private val anchorLocation = IntArray(2)
        /**
         * Inflated once per holder with no parent and reused by each new PopupWindow. This is why
         * dismissPopup must detach it from its old parent before it can be shown again.
         */
        private val popupBinding = DetailRowBinding.inflate(
            LayoutInflater.from(itemView.context),
            null, false
        ).apply {
            // Each action sends the current split id and then closes the popup, so each popup
            // handles one action.
            leftContent.setOnClickListener {
                splitReceipt?.id?.let(onEditTicketClicked)
                dismissPopup()
            }
            rightContent.setOnClickListener {
                splitReceipt?.id?.let(onPrintBillClicked)
                dismissPopup()
            }
        }

        /**
         * The nested entry list reports selection changes without knowing which split it belongs
         * to. This callback adds the id of the split bound at the moment of the click.
         */
        private val discountsAdapter: SplitReceiptDiscountAdapter = SplitReceiptDiscountAdapter(
            itemView.context,
            formatterParser,
            { item, selected ->
                splitReceipt?.id?.let { splitId ->
                    onSelectionChanged(splitId, item, selected)
                }
            }
        )

        init {
            viewBinding.optionsRecycler.apply {
                // Clears any view animation on the nested list.
                animation = null
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = discountsAdapter
            }
            viewBinding.productImage.setOnClickListener {
                splitReceipt?.id?.let(onNewSplitClicked)
            }
            viewBinding.addButton.setOnClickListener {
                splitReceipt?.id?.let(onMoveHereClicked)
            }
            viewBinding.badgeImage.setOnClickListener {
                showPopup()
            }
        }

        /**
         * Closes any open popup first, since it was opened for the previously bound receipt. A
         * split already done disables nearly every view.
         */
        fun bind(splitReceipt: SplitItem, canCreateSplit: Boolean, canPrintBills: Boolean) {
            this.splitReceipt = splitReceipt
            dismissPopup()
            viewBinding.nameText.text = splitReceipt.name
            viewBinding.nameText.isEnabled = !splitReceipt.done
            viewBinding.productImage.isEnabled = canCreateSplit && !splitReceipt.done
            viewBinding.badgeImage.isEnabled = !splitReceipt.done
            // Printing requires at least one item and a split not yet done. The entry is hidden
            // entirely unless `canPrintBills` is set.
            popupBinding.rightContent.isEnabled = splitReceipt.listItems.isNotEmpty() && !splitReceipt.done
            popupBinding.rightContent.visibility = canPrintBills.toVisibility()
            popupBinding.leftContent.isEnabled = !splitReceipt.done
            // Totals shown on the card come from the new receipt's calculation, and the entry list
            // comes from setSplitReceipt below.
            val splitCalculation = splitReceipt.newReceipt.calculation
            viewBinding.optionsRecycler.invalidate()
            discountsAdapter.setSplitReceipt(splitReceipt)
            viewBinding.badgeImage.isEnabled = !splitReceipt.done

            val price = splitCalculation.totalBonusRedeemed

            // A redeemed bonus of zero or less hides both the label and its value.
            val priceVisibility = (price > 0).toVisibility()
            viewBinding.priceText.visibility = priceVisibility
            viewBinding.skuText.visibility = priceVisibility
            viewBinding.skuText.text = formatterParser.formatMoneyAmount(price)
            viewBinding.priceText.isEnabled = !splitReceipt.done
            viewBinding.skuText.isEnabled = !splitReceipt.done

            // Discounts whose calculation type is AMOUNT are left out, and all other types are
            // summed. For example, two remaining discounts of 150 and 50 show format(200). With
            // none left, both rows are hidden.
            val totalDiscounts = splitCalculation.discountAmountSums.filterKeys {
                it.calculationType != Discount.CalculationType.AMOUNT
            }.map { it.value }
            val showDiscounts = totalDiscounts.isNotEmpty()
            viewBinding.taxText.visibility = showDiscounts.toVisibility()
            viewBinding.stockText.visibility = showDiscounts.toVisibility()
            viewBinding.taxText.isEnabled = !splitReceipt.done
            viewBinding.stockText.isEnabled = !splitReceipt.done
            if (showDiscounts) {
                val discounts = totalDiscounts.sum()
                viewBinding.stockText.text = formatterParser.formatMoneyAmount(discounts)
            }

            // Only taxes of type ADDED count. A missing key hides both rows, while a present value
            // of zero still shows them.
            val totalAddedTaxes = splitCalculation.taxAmountSumsByType[Tax.Type.ADDED]
            val showDetails = totalAddedTaxes != null
            viewBinding.statusText.visibility = showDetails.toVisibility()
            viewBinding.noteText.visibility = showDetails.toVisibility()
            viewBinding.statusText.isEnabled = !splitReceipt.done
            viewBinding.noteText.isEnabled = !splitReceipt.done
            if (totalAddedTaxes != null) {
                viewBinding.noteText.text = formatterParser.formatMoneyAmount(totalAddedTaxes)
            }

            val saleItems = splitReceipt.newReceipt.items
            // With items and a zero total, the row still shows, displaying format(0).
            val showQuantity = saleItems.isNotEmpty() || splitCalculation.finalAmount > 0
            viewBinding.totalText.visibility = showQuantity.toVisibility()
            viewBinding.quantityText.visibility = showQuantity.toVisibility()
            // The text is set even when the rows are hidden, so it is always current for the next
            // time they show.
            viewBinding.quantityText.text = formatterParser.formatMoneyAmount(splitCalculation.finalAmount)
            viewBinding.totalText.isEnabled = !splitReceipt.done
            viewBinding.quantityText.isEnabled = !splitReceipt.done

            // The move button is hidden once done and enabled only while entries selected elsewhere wait to move here. `discountText`
            // is the reverse, shown only once done.
            viewBinding.addButton.visibility = (!splitReceipt.done).toVisibility()
            viewBinding.addButton.isEnabled = splitReceipt.isLinked()
            viewBinding.discountText.visibility = splitReceipt.done.toVisibility()
            viewBinding.discountText.isEnabled = !splitReceipt.done
            // Disables the card itself once the split is done, along with the child views above.
            itemView.isEnabled = !splitReceipt.done
        }

        /**
         * Detaching popupBinding.root from the old window's container lets the same view go into
         * the next PopupWindow. With no popup open, every step does nothing, so it can be called
         * any number of times.
         */
        fun dismissPopup() {
            (popup?.contentView?.parent as? ViewGroup)?.removeAllViews()
            popup?.dismiss()
            popup = null
        }

        fun showPopup() {
            // Only one popup per holder is open at a time, and the shared content view can have
            // only one parent.
            dismissPopup()
            val context = itemView.context
            itemView.getLocationOnScreen(anchorLocation)

            val isRtl = context.isRtl()
            // In LTR, x becomes the distance from the item's right edge to the screen's right
            // edge, to suit the END gravity below. For example, with a screen width of 1080, an
            // item x of 40 and an item width of 1000, the offset is 1080 - 40 - 1000 = 40. In RTL,
            // the raw left x is used with START gravity.
            if (!isRtl) {
                val width = itemView.resources.displayMetrics.widthPixels
                anchorLocation[0] = width - anchorLocation[0] - itemView.measuredWidth
            }
            val popupWindow = PopupWindow(
                popupBinding.root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            popupWindow.animationStyle = android.R.style.Animation_Dialog
            // As a focusable window that accepts outside touches, it closes when the user taps
            // outside it.
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true

            val smallSpacing = dpToPx(8)
            // dpToPx(8) is added to both offsets, moving the popup in from the edge and down from
            // the item's top.
            anchorLocation[0] += smallSpacing
            anchorLocation[1] += smallSpacing

            popupWindow.elevation = itemView.resources.getDimension(Dimens.popupElevation)
            val gravity = if (isRtl) Gravity.TOP or Gravity.START else Gravity.TOP or Gravity.END
            popupWindow.showAtLocation(itemView, gravity, anchorLocation[0], anchorLocation[1])

            // Kept so that dismissPopup, bind and the adapter's cleanup can close this popup
            // later.
            popup = popupWindow
        }

    }

}
