/*
 * Turns a receipt into a flat list of display rows and shows them in a RecyclerView: an optional
 * comment, one row per line item with its stock warning, a discount summary, reward discounts, tax
 * and the total. updateReceipt rebuilds the rows with buildItems, diffs them against the previous
 * list with DiffUtil, then rebinds the comment row and the trailing rows whatever the diff
 * reports. getItemViewType maps each row subtype to an integer that onCreateViewHolder maps back
 * to a holder, and onBindViewHolder casts the row according to the holder type, so these three
 * must stay in step. Line-item rows are swipe layouts driven by swipeItemManager.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsHub
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase
import res.ColorIds
import app.resources.DrawableIds
import app.resources.StringIds
import app.ui.binding.DualTextBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.LinearTextBinding
import app.ui.binding.SwipeRowBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.StockWarning
import com.valsalia.domain.StockWarningType
import com.valsalia.domain.interactor.rewards.DiscountNameResolver
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.prependRtlMark
import com.valsalia.presentantion.core.recolorForegroundSpans
import com.valsalia.presentantion.core.toVisibility
import receipt.DiscountedReceiptSale
import receipt.OpenReceipt
import receipt.ReceiptBase
import resources.ReportStrings
import ru.rambler.libs.swipe_layout.SwipeLayout
import java.util.UUID
import kotlin.math.max
import kotlin.properties.Delegates

class ReceiptAdapter(
        context: Context,
        private val formatter: FormatterParser) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Replaced only by updateReceipt, which also dispatches the change notifications.
     */
    var items: List<ReceiptRow2> = emptyList()
        private set

    /**
     * The listeners are read in onCreateViewHolder and captured by each holder, so set them before
     * the first layout; holders created earlier keep the old value.
     */
    fun setOnDiscountAddClickListener(listener: (() -> Unit)?) { this.onDiscountAddClick = listener }
    fun setItemClickListener(listener: ItemClickListener?) { this@ReceiptAdapter.itemClickListener = listener }
    fun setItemRemoveListener(listener: ItemRemoveListener?) { this@ReceiptAdapter.itemRemoveListener = listener }
    fun setOnTaxClickListener(listener: (() -> Unit)?) { this@ReceiptAdapter.onTaxClick = listener }

    private var itemClickListener: ItemClickListener? = null
    private var itemRemoveListener: ItemRemoveListener? = null

    private var onDiscountAddClick: (() -> Unit)? = null
    private var onTaxClick: (() -> Unit)? = null

    /**
     * True turns swiping off for every row, which blocks the swipe-to-remove action; the manager
     * is called only when the value actually flips.
     */
    var isRemoveActionDisabled: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            swipeItemManager.setSwipeEnabled(newValue.not())
        }
    }
    private val swipeItemManager = RecyclerViewSwipeItemManager(this)

    /**
     * Index within receipt.items of the last DiscountableReceiptItem, or -1 when there is none; it
     * is not an index into items, so it is offset by one when a comment row leads the list.
     */
    var taxIndex = -1
        private set
    /**
     * Returns the formatted added-tax amount, or an empty string when the receipt has none; for a
     * receipt with only included tax this yields "", and TaxViewHolder then shows the "tax not
     * set" hint.
     */
    private fun formatItemDiscount(receipt: ReceiptBase, formatter: FormatterParser) = if (receipt.calculation.hasAddedTax)
        formatter.formatMoneyAmount(receipt.calculation.addedTaxAmount, false, false)
    else ""

    /**
     * True only for a DiscountedReceiptSale with at least one global discount not flagged
     * teyaLoyalty, a non-zero redeemed bonus or a non-zero totalMinusTaxSums.
     */
    private fun hasAnyDiscount(receipt: ReceiptBase) =
            receipt is DiscountedReceiptSale &&
                    (receipt.globalDiscounts.values.any { discount -> discount.teyaLoyalty.not() } ||
                            receipt.calculation.totalBonusRedeemed != 0L ||
                            receipt.calculation.totalMinusTaxSums != 0L)

    /**
     * Rows are added in a fixed order: comment, items, discount, rewards, tax, total. An open
     * receipt with a comment, two items, added tax and no discounts gives Comment, Item, Item,
     * Tax, Total, which is five rows.
     */
    private fun buildItems(order: ReceiptBase, stockWarnings: Map<UUID, StockWarning>): MutableList<ReceiptRow2> =
        mutableListOf<ReceiptRow2>().apply {
            if (order is OpenReceipt && order.comment.isNotEmpty()) {
                add(ReceiptRow2.CommentRow(order.comment))
            }

            // Warnings are looked up by the item's localUUID; an item with no entry gets a null
            // warning and its note is hidden.
            val lines = order.items.map { receiptItem ->
                ReceiptRow2.ItemRow(receiptItem, stockWarnings[receiptItem.localUUID])
            }
            addAll(lines)

            if (hasAnyDiscount(order)) {
                val totalDiscount = order.calculation.totalMinusTaxSums
                val discountValue = ReceiptRow2.DiscountRow(formatter.formatMoneyAmount(totalDiscount, false, false))
                add(discountValue)
            }

            // One reward row per entry in discountAmountSumsMapped, in the map's iteration order.
            order.calculation.discountAmountSumsMapped.forEach { (discount, amount) ->
                val reward = ReceiptRow2.RewardDiscountRow(
                    discount,
                    formatter.formatMoneyAmount(amount, false, false)
                )
                add(reward)
            }

            // Either kind of tax adds the row, but only added tax fills in its value.
            if (order.calculation.hasAddedTax || order.calculation.hasIncludedTax) {
                val taxValue = ReceiptRow2.TaxRow(formatItemDiscount(order, formatter))
                add(taxValue)
            }

            // The total row appears only when there are line items, even if tax or discount rows
            // were added.
            if (order.items.isNotEmpty()) {
                val total = ReceiptRow2.TotalRow(formatter.formatMoneyAmount(order.calculation.finalAmount))
                add(total)
            }
        }

    fun closeOpenItems() = swipeItemManager.closeAll()

    override fun getItemCount() = items.size

    /**
     * These numbers must match the cases in onCreateViewHolder; 0 also acts as its fallback.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ReceiptRow2.CommentRow -> 4
        is ReceiptRow2.ItemRow -> 0
        is ReceiptRow2.TaxRow -> 2
        is ReceiptRow2.DiscountRow -> 3
        is ReceiptRow2.TotalRow -> 1
        is ReceiptRow2.RewardDiscountRow -> 5
    }

    /**
     * Compares only row counts, so a change of quantity or price that keeps the count the same
     * returns false; stock warnings are ignored because they never add rows.
     */
    fun hasItemChanges(receipt: ReceiptBase): Boolean {
        val newItems = buildItems(receipt, emptyMap())
        return items.size != newItems.size
    }

    fun updateReceipt(receipt: ReceiptBase, stockWarnings: Map<UUID, StockWarning>) {
        val newItems = buildItems(receipt, stockWarnings)
        // Move detection is off, so a reordered item is reported as a removal plus an insertion.
        val diffResult = DiffUtil.calculateDiff(SaleRowDiffCallback(items, newItems), false)
        items = newItems
        // Dispatched after items is swapped so that getItemCount already reports the new size
        // while the updates are applied.
        diffResult.dispatchUpdatesTo(this)
        // Notify of index change if any
        notifyItemChanged(taxIndex)

        // Update TAX index
        taxIndex = receipt.items.withIndex()
                .findLast { it.value is DiscountableReceiptItem }?.index ?: -1

        // Update all rows from the one before the last item row to the end
        if (items.isNotEmpty()) {
            if (items.first() is ReceiptRow2.CommentRow) {
                // The comment text can change without the row count changing, so its row is
                // rebound explicitly.
                notifyItemChanged(0)
            }

            // Rebinds from the row before the last item row to the end. With Item, Item, Tax,
            // Total the last item is at 1, the start is 0 and the count is 4; with no item rows
            // indexOfLast gives -1, the start -2 is clamped to 0 and the whole list is rebound.
            val rangeStart = items.indexOfLast { it is ReceiptRow2.ItemRow } - 1
            notifyItemRangeChanged(max(rangeStart, 0), items.size - max(rangeStart, 0))
        }
    }

    /**
     * Each branch casts items[position] to the row type that getItemViewType paired with that
     * holder; a mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LineItemViewHolder -> {
                val receiptRow = items[position] as ReceiptRow2.ItemRow
                // Line items are always bound with sensitiveData set to false.
                holder.bind(receiptRow, false)
                // Ties the swipe layout to its position so the manager can track which rows are
                // open.
                swipeItemManager.bindLayout(holder.itemView as SwipeLayout, position)
            }
            is SummaryViewHolder.TaxViewHolder -> holder.bindText((items[position] as ReceiptRow2.TaxRow).value)
            is SummaryViewHolder.DiscountViewHolder -> holder.bindText((items[position] as ReceiptRow2.DiscountRow).value)
            is SummaryViewHolder.RewardDiscountViewHolder -> holder.bindRewardDiscount(items[position] as ReceiptRow2.RewardDiscountRow)
            is SummaryViewHolder.TotalViewHolder -> holder.bindText((items[position] as ReceiptRow2.TotalRow).value)
            is CommentViewHolder -> holder.bindText((items[position] as ReceiptRow2.CommentRow).comment)
        }
    }

    /**
     * The else branch handles type 0 and any unknown type as a swipeable line item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            1 -> SummaryViewHolder.TotalViewHolder(DualTextBinding.inflate(inflater, parent, false))
            2 -> SummaryViewHolder.TaxViewHolder(DualTextBinding.inflate(inflater, parent, false), onTaxClick)
            3 -> SummaryViewHolder.DiscountViewHolder(DualTextBinding.inflate(inflater, parent, false), onDiscountAddClick)
            5 -> SummaryViewHolder.RewardDiscountViewHolder(DualTextBinding.inflate(inflater, parent, false))
            4 -> CommentViewHolder(LinearTextBinding.inflate(inflater, parent, false))
            else -> LineItemViewHolder(
                binding = SwipeRowBinding.inflate(inflater, parent, false),
                formatter = formatter,
                itemClickListener = itemClickListener,
                itemRemoveListener = itemRemoveListener)
        }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        (holder.itemView as? SwipeLayout)?.let {
            // Resets the swipe offset so a reused view does not come back partly swiped open.
            it.animateReset()
        }
        return super.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView as? SwipeLayout)?.let {
            it.animateReset()
        }
    }

    /**
     * Summary rows share a two-text layout whose subtitle holds the value.
     */
    sealed class SummaryViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        abstract val valueView: TextView

        open fun bindText(text: String) {
            valueView.text = text
        }

        class DiscountViewHolder(
                private val binding: DualTextBinding,
                private val onAddClick: (() -> Unit)?) : SummaryViewHolder(binding) {
            /**
             * The title is set once in init because it does not depend on the bound row.
             */
            override val valueView: TextView = binding.subtitleText

            init {
                binding.titleText.setText(itemView.context.resources.getString(StringIds.discountTitle))
                // Tapping anywhere on the row invokes the add-discount callback, if one was given.
                itemView.setOnClickListener(::onAddClicked)
            }

            private fun onAddClicked(view: View) {
                onAddClick?.invoke()
            }
        }

        class TaxViewHolder(
                private val binding: DualTextBinding,
                private val onTaxClick: (() -> Unit)?) : SummaryViewHolder(binding) {
            override val valueView: TextView = binding.subtitleText

            init {
                itemView.setOnClickListener(::onTaxClicked)
            }

            private fun onTaxClicked(view: View) {
                onTaxClick?.invoke()
            }

            /**
             * A blank value means no added tax, so the title becomes the HTML hint with its
             * foreground spans recoloured; otherwise it is the plain tax title. The SPANNABLE
             * buffer keeps those spans when the text is set.
             */
            override fun bindText(text: String) {
                super.bindText(text)
                val label = if (text.isBlank()) {
                    val ss = SpannableString.valueOf(Html.fromHtml(itemView.context.resources.getString(StringIds.taxNotSetHint)))
                    val paintColor = ResourcesCompat.getColor(itemView.resources, ColorIds.taxHintHighlight, itemView.context.theme)
                    ss.recolorForegroundSpans(paintColor)
                } else {
                    itemView.context.resources.getString(StringIds.taxTitle)
                }

                binding.titleText.setText(label, TextView.BufferType.SPANNABLE)
            }
        }

        class TotalViewHolder(
                private val binding: DualTextBinding) : SummaryViewHolder(binding) {
            override val valueView: TextView = binding.subtitleText

            /**
             * The total row is the only summary row drawn in bold, title and value alike.
             */
            init {
                binding.titleText.setText(itemView.context.resources.getString(StringIds.totalTitle))
                binding.titleText.setTypeface(null, Typeface.BOLD)
                binding.subtitleText.setTypeface(null, Typeface.BOLD)
            }
        }

        class RewardDiscountViewHolder(
                private val binding: DualTextBinding) : SummaryViewHolder(binding) {
            override val valueView: TextView = binding.subtitleText
            /**
             * The resolver is given a callback that places a code label into the codeLabelFormat
             * string.
             */
            private val nameResolver = DiscountNameResolver { codeLabel ->
                itemView.context.getString(ReportStrings.codeLabelFormat, codeLabel)
            }

            init {
                // Title and value share the reward colour, which is set once per holder.
                val color = ResourcesCompat.getColor(itemView.resources, ColorIds.rewardDiscountText, itemView.context.theme)
                binding.titleText.setTextColor(color)
                binding.subtitleText.setTextColor(color)
            }

            fun bindRewardDiscount(row: ReceiptRow2.RewardDiscountRow) {
                val resolvedName = nameResolver.resolveDiscountName(row.discount)
                // The RTL mark is prepended so the resolved name is laid out correctly in
                // right-to-left locales.
                binding.titleText.text = resolvedName.prependRtlMark(itemView.context)
                valueView.text = row.value
            }
        }
    }

    /**
     * The swipe content and the inner item row have separate click targets: a tap on contentLayout
     * removes the item and a tap on the item row opens it.
     */
    class LineItemViewHolder(
            private val binding: SwipeRowBinding,
            private val formatter: FormatterParser,
            itemClickListener: ItemClickListener?,
            itemRemoveListener: ItemRemoveListener?) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set in bind, which runs before the row is on screen, so the click handlers always see
         * the item currently shown.
         */
        private lateinit var item: ReceiptItemBase

        init {
            binding.contentLayout.setOnClickListener { onRemoveClicked(itemRemoveListener, view = it) }
            binding.itemRow.root.setOnClickListener { onItemClicked(itemClickListener, view = it) }
            binding.itemRow.noteText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    VectorDrawableCompat.create(itemView.resources, DrawableIds.stockWarningIcon, itemView.context.theme),
                    null, null, null)
        }

        private fun onRemoveClicked(listener: ItemRemoveListener?, view: View) {
            // The analytics event is sent even when no remove listener is set.
            AnalyticsHub.emit(AnalyticsEvent.REMOVE_TICKET_LINE_ITEM)
            listener?.onItemRemove(adapterPosition, item)
        }

        private fun onItemClicked(listener: ItemClickListener?, view: View) {
            listener?.onItemClick(item)
        }

        private fun bindItemDetails(item: ReceiptItemBase,
                                    stockWarning: StockWarning?,
                                    itemBinding: ButtonRowBinding,
                                    sensitiveData: Boolean) {
            itemBinding.apply {
                labelText.setText(item.name)
                // In RTL the quantity goes before the marker, so a quantity of 2 shows "2 x "
                // instead of " x 2".
                subtitleText.setText(
                        if (itemView.context.isRtl())
                            "%s x ".format(formatter.formatQuantity(item.quantity, item.freePrice))
                        else
                            " x %s".format(formatter.formatQuantity(item.quantity, item.freePrice)))
                startText.setText(formatter.formatMoneyAmount(item.calculation.amountWithoutAddedTaxesBonusAndDiscounts, sensitiveData, false))
                // The close icon appears only when the item carries a percent discount.
                closeButton.visibility = item.hasPercentDiscount().toVisibility()

                // Variation values are joined with " / ", so Large and Red show as "Large / Red";
                // the view is hidden only when variations is null, so an empty map shows an empty
                // line.
                endText.text = item.variations?.values?.joinToString(" / ").orEmpty()
                endText.visibility = (item.variations != null).toVisibility()

                valueText.text = formatModifiers(item.options)
                valueText.visibility = item.options.isNotEmpty().toVisibility()

                titleText.text = item.comment
                titleText.visibility = item.comment.isNotBlank().toVisibility()

                noteText.visibility = (stockWarning != null).toVisibility()
                // An insufficient-stock warning includes the available count, formatted like the
                // item's quantity.
                noteText.text =
                    if (stockWarning == null) ""
                    else when (stockWarning.type) {
                        StockWarningType.OUT_OF_STOCK ->
                            itemView.context.getString(StringIds.outOfStockWarning)
                        StockWarningType.INSUFFICIENT_STOCK ->
                            String.format(
                                itemView.context.getString(StringIds.insufficientStockWarning),
                                formatter.formatQuantity(stockWarning.availableCount, item.freePrice))
                    }
            }
        }

        fun bind(row: ReceiptRow2.ItemRow, sensitiveData: Boolean) {
            item = row.receiptItem
            bindItemDetails(row.receiptItem, row.stockWarning, binding.itemRow, sensitiveData)
        }
    }

    class CommentViewHolder(
            private val binding: LinearTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindText(text: String) {
            binding.textView.text = text
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface ItemClickListener {
        fun onItemClick(item: ReceiptItemBase)
    }

    /**
     * Receives the adapter position and the item, so the caller can remove the matching row.
     */
    fun interface ItemRemoveListener {
        fun onItemRemove(position: Int, item: ReceiptItemBase)
    }
}
