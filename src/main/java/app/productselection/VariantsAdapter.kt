/*
 * Shows a list of product variants as editable rows (option title, price, cost, count, SKU and
 * barcode) and reports each edit by variant id. The adapter holds the variants, per-id field
 * errors, a cost title and display flags, and onBindViewHolder hands them to a VariantViewHolder
 * through bind, then applyVisibility, then showErrors. Watchers set up once per holder compare the
 * typed value with the holder's own copy of the item, and only on a difference call the adapter's
 * listeners. Those listeners write the change into the adapter's list before passing it to the
 * constructor callbacks. Flag setters rebind every row, while setVariants and setErrors go through
 * diffing.
 */
package app.productselection

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ProductListItemBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.Product.Variation as ProductVariant
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.DecimalInputWatcher
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.tradeitems.CostTitle
import com.valsalia.presentantion.tradeitems.view.EditProductFieldError
import com.valsalia.R

internal class VariantsAdapter(private val context: Context,
                               private val formatterParser: MoneyFormatter,
                               onPriceChanged: (productId: Long, price: Long, priceIsEmpty: Boolean) -> Unit,
                               onCountChanged: (productId: Long, count: Long) -> Unit,
                               onCostChanged: (productId: Long, count: Long) -> Unit,
                               onSKUChanged: (productId: Long, sku: String) -> Unit,
                               onBarcodeChanged: (productId: Long, barcode: String) -> Unit,
                               private val onSkuFocusChanged: (productId: Long, hasFocus: Boolean) -> Unit,
                               private val onScanButtonClick: (productId: Long) -> Unit) :
    RecyclerView.Adapter<VariantsAdapter.VariantViewHolder>() {

    /**
     * Only read in onBindViewHolder, and setReadOnly does not notify, so a new value reaches only
     * rows bound after the change.
     */
    private var isReadOnly = false
    private var countEnabled: Boolean = false
    private var showPriceField: Boolean = false
    private var showCost: Boolean = false
    private var showBarcode: Boolean = false

    /**
     * Always replaced as a whole new list, never changed in place, so the old list handed to
     * diffing stays as it was.
     */
    private var items = emptyList<ProductVariant>()
    /**
     * Keyed by variant id, not by position; an id with no entry has no errors.
     */
    private var errors = emptyMap<Long, Set<EditProductFieldError>>()
    private var costTitle = CostTitle.COST
    /**
     * Writing the edit into items first means a later rebind (after scrolling or a flag change)
     * shows the typed cost rather than the value from the last setVariants. Only then is the
     * outside callback told.
     */
    private val costListener = { id: Long, cost: Long ->
        updateItemById(id) {
            it.copy(primeCost = cost)
        }

        onCostChanged(id, cost)
    }

    private val countListener = { id: Long, count: Long ->
        updateItemById(id) {
            it.copy(count = count)
        }
        onCountChanged(id, count)
    }

    /**
     * An empty price field is stored as isFreePrice = true, which bind turns back into a blank
     * field, so the empty state survives a rebind.
     */
    private val priceListener = { id: Long, price: Long, priceIsEmpty: Boolean ->
        updateItemById(id) {
            it.copy(price = price, isFreePrice = priceIsEmpty)
        }
        onPriceChanged(id, price, priceIsEmpty)
    }

    private val skuListener = { id: Long, sku: String ->
        updateItemById(id) {
            it.copy(sku = sku)
        }
        onSKUChanged(id, sku)
    }

    private val barcodeListener = { id: Long, barcode: String ->
        updateItemById(id) {
            it.copy(barcode = barcode)
        }
        onBarcodeChanged(id, barcode)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, costTitle)
        holder.applyVisibility(isReadOnly, countEnabled, showBarcode, showPriceField, showCost)
        // A variant with no entry gets an empty set, which still clears any SKU message left in a
        // reused holder.
        val itemErrors = errors[item.id].orEmpty()
        holder.showErrors(itemErrors)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProductListItemBinding.inflate(inflater, parent, false)
        // Holders get the adapter's wrapping listeners for the five edit fields, so every edit
        // updates items before it is forwarded. Scan clicks and SKU focus changes go straight to
        // the outside callbacks.
        return VariantViewHolder(viewBinding = binding,
            onPriceChanged = priceListener,
            onCostChanged = costListener,
            onCountChanged = countListener,
            onSkuChanged = skuListener,
            onBarcodeChanged = barcodeListener,
            onScanButtonClick = onScanButtonClick,
            onSkuFocusChanged = onSkuFocusChanged,
            formatterParser = formatterParser,
            context = context)
    }

    internal fun setShowCost(value: Boolean) {
        // The guard skips a full rebind when the flag does not change; otherwise every row is
        // rebound, because visibility is only applied in onBindViewHolder.
        if (this.showCost == value) return
        this.showCost = value
        notifyDataSetChanged()
    }

    internal fun setShowBarcode(value: Boolean) {
        if (this.showBarcode == value) return
        this.showBarcode = value
        notifyDataSetChanged()
    }

    internal fun setShowPriceField(value: Boolean) {
        if (this.showPriceField == value) return
        this.showPriceField = value
        notifyDataSetChanged()
    }

    internal fun setReadOnly(value: Boolean) {
        isReadOnly = value
    }

    internal fun setCountEnabled(value: Boolean) {
        if (countEnabled == value) return
        countEnabled = value
        notifyDataSetChanged()
    }

    internal fun setVariants(listVariants: List<ProductVariant>) {
        // The current list is compared with the new one: rows count as the same variant when their
        // ids match, and as unchanged when the variants are equal. The third lambda stores the new
        // list.
        updateWithDiff(items,
            listVariants,
            { list -> this.items = list },
            { o, t -> o.id == t.id },
            { o, t -> t == o })
    }

    internal fun setCostTitle(costTitle: CostTitle) {
        if (this.costTitle == costTitle) return
        this.costTitle = costTitle
        notifyDataSetChanged()
    }

    /**
     * The id must be in items. With no match, indexOfFirst gives -1 and indexing at -1 throws. The
     * list is copied, changed at one slot and frozen again, keeping items immutable.
     */
    private fun updateItemById(id: Long, modify: (ProductVariant) -> ProductVariant) {
        val pos = items.indexOfFirst { it.id == id }
        val modifiableList = items.toMutableList()
        modifiableList[pos] = modify(modifiableList[pos])
        this.items = modifiableList.toList()
    }

    internal fun setErrors(errors: Map<Long, Set<EditProductFieldError>>) {
        // The rows stay as they are and only errors change, so both sizes are items.size and
        // positions pair one to one. A row counts as changed when its old and new error sets
        // differ. Example: ids [1, 2, 3] with errors going from {2: NO_SKU} to {2: NO_SKU, 3:
        // SKU_ALREADY_EXISTS} rebinds only position 2.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = items.size

            override fun getNewListSize() = items.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldItemPosition == newItemPosition

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val id = items[oldItemPosition].id
                return this@VariantsAdapter.errors[id] == errors[id]
            }
        }, false).apply {
            // The diff above reads the old map, so the field may only be replaced after
            // calculateDiff. It must also be replaced before dispatch, so that the rebinds it
            // triggers read the new errors.
            this@VariantsAdapter.errors = errors
            dispatchUpdatesTo(this@VariantsAdapter)
        }
    }

    internal class VariantViewHolder(private val viewBinding: ProductListItemBinding,
                                     onPriceChanged: (productId: Long,
                                                      price: Long,
                                                      priceIsEmpty: Boolean) -> Unit,
                                     onCostChanged: (productId: Long,
                                                     cost: Long) -> Unit,
                                     onCountChanged: (productId: Long,
                                                      count: Long) -> Unit,
                                     onSkuChanged: (productId: Long,
                                                    sku: String) -> Unit,
                                     onBarcodeChanged: (productId: Long,
                                                        barcode: String) -> Unit,
                                     onScanButtonClick: (productId: Long) -> Unit,
                                     onSkuFocusChanged: (productId: Long,
                                                         hasFocus: Boolean) -> Unit,
                                     private val formatterParser: MoneyFormatter,
                                     private val context: Context) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * Fills every field from the variant. The holder's item is set before any text, so
         * watchers firing from setText compare against this variant and stay silent when the
         * parsed value matches it.
         */
        fun bind(item: ProductVariant,
                 costTitle: CostTitle) {
            this.item = item
            viewBinding.titleView.text = item.optionsValues.joinToString(" / ")
            viewBinding.priceEdit.apply {
                // A free price shows as an empty field instead of a formatted amount, which
                // matches the price watcher reporting an empty field as free.
                if (!item.isFreePrice) {
                    setText(formatterParser.formatMoneyAmountWithEmpty(item.price, item.isFreePrice, false),
                        TextView.BufferType.EDITABLE)
                } else {
                    setText("")
                }
            }
            viewBinding.skuEdit.setText(item.sku, TextView.BufferType.EDITABLE)
            viewBinding.skuLayout?.let { layout ->
                // In right-to-left layouts the hint is prefixed with a right-to-left mark
                val hint = if (itemView.context.isRtl()) "\u200F" + itemView.resources.getString(
                    R.string.sku) else itemView.resources.getString(R.string.sku)
                layout.hint = hint
            }

            viewBinding.barcodeEdit.setText(item.barcode, TextView.BufferType.EDITABLE)

            viewBinding.countEdit.setText(formatterParser.formatQuantity(item.count, true, false),
                TextView.BufferType.EDITABLE)
            viewBinding.costEdit.setText(formatterParser.formatMoneyAmount(item.primeCost),
                TextView.BufferType.EDITABLE)

            // The layout may be absent from the binding. When it is there, its hint follows the
            // adapter's cost title.
            viewBinding.costLayout?.apply {
                hint = when (costTitle) {
                    CostTitle.COST                  -> itemView.resources.getString(R.string.cost)
                    CostTitle.AVERAGE_COST -> itemView.resources.getString(R.string.avg_cost)
                }
            }

            // Sets the keyboard's next-field order: from price to cost, and from SKU to barcode.
            viewBinding.priceEdit.nextFocusForwardId = R.id.cost_edit
            viewBinding.skuEdit.nextFocusForwardId = R.id.barcode_edit

            // Removes any tint showErrors put on a recycled row; onBindViewHolder calls showErrors
            // after bind, so current errors are tinted again.
            viewBinding.skuEdit.background.clearColorFilter()
        }

        /**
         * Without a SKU layout, an error is shown by tinting the field's background instead. An
         * earlier SKU message is cleared first, so an empty set leaves none.
         */
        internal fun showErrors(errors: Set<EditProductFieldError>) {
            viewBinding.skuLayout?.error = null
            // Only the two SKU errors are shown here; every other error kind is ignored.
            errors.forEach {
                when (it) {
                    EditProductFieldError.NO_SKU -> viewBinding.skuLayout?.run {
                        error = itemView.resources.getString(R.string.cannot_be_empty_validation)
                    } ?: viewBinding.skuEdit.background.setColorFilter(errorColor,
                        PorterDuff.Mode.SRC_ATOP)
                    EditProductFieldError.SKU_ALREADY_EXISTS -> viewBinding.skuLayout?.run {
                        error = itemView.resources.getString(R.string.error_sku_already_exists)
                    } ?: viewBinding.skuEdit.background.setColorFilter(errorColor,
                        PorterDuff.Mode.SRC_ATOP)
                    else -> Unit
                }
            }
        }

        /**
         * Works only from its arguments. Each field's layout and edit are shown or hidden
         * together, and layouts missing from the binding are skipped.
         */
        fun applyVisibility(readOnly: Boolean,
                            countEnabled: Boolean,
                            showBarcode: Boolean,
                            showPriceField: Boolean,
                            showCost: Boolean) {
            viewBinding.apply {
                countLayout?.visibility = countEnabled.toVisibility()
                countEdit.apply {
                    visibility = countEnabled.toVisibility()
                    isEnabled = showBarcode
                }

                costLayout?.visibility = showPriceField.toVisibility()
                costEdit.apply {
                    visibility = showPriceField.toVisibility()
                    isEnabled = showCost
                }
                // The cost helper shows exactly when showCost is false.
                costHelper?.visibility = (!showCost).toVisibility()
                costDivider?.visibility = (showPriceField).toVisibility()

                barcodeEdit.apply {
                    val holderContext = this@VariantViewHolder.context
                    // On tablets the barcode padding is left unchanged; otherwise the end padding
                    // is chosen by readOnly.
                    if (!DeviceUtils.isTablet(holderContext)) {
                        val end = if (readOnly) {
                            holderContext.resources.getDimensionPixelSize(R.dimen.product_barcode_field_end_padding_with_button)
                        } else {
                            holderContext.resources.getDimensionPixelSize(R.dimen.product_barcode_field_end_padding)

                        }
                        setPaddingRelative(paddingStart, paddingTop, end, paddingBottom)
                    }
                }

                scanButton.visibility = readOnly.toVisibility()
            }
        }

        /**
         * Set in bind and read by every listener below, so these listeners rely on bind having run
         * first.
         */
        private lateinit var item: ProductVariant

        private val errorColor =
            ResourcesCompat.getColor(itemView.resources, R.color.error, null)

        init {
            // Each watcher is created once per holder and then reused across rebinds, reading
            // whatever item is current. Price reports a change when either the amount or the empty
            // state differs from the item.
            viewBinding.priceEdit.addTextChangedListener(NumberInputWatcher.SignedValueInputWatcher(
                viewBinding.priceEdit,
                formatterParser,
                false,
                false,
                { value: Long, isEmpty: Boolean ->
                    if (value != item.price || isEmpty != item.isFreePrice) {
                        item = item.copy(price = value, isFreePrice = isEmpty)
                        onPriceChanged(item.id, value, isEmpty)
                    }
                }))

            // Only the amount is compared and stored here; the empty flag is not used for cost.
            viewBinding.costEdit.addTextChangedListener(NumberInputWatcher.SignedValueInputWatcher(
                viewBinding.costEdit,
                formatterParser,
                false,
                false,
                { value: Long, isEmpty: Boolean ->
                    if (value != item.primeCost) {
                        item = item.copy(primeCost = value)
                        onCostChanged(item.id, value)
                    }
                }))

            // A null count is treated as 0. Example: clearing a field whose item count is 5
            // reports 0 once, and clearing it again reports nothing.
            viewBinding.countEdit.addTextChangedListener(DecimalInputWatcher(viewBinding.countEdit,
                formatterParser,
                { count: Long? ->
                    val value = count ?: 0L
                    if (value != item.count) {
                        item = item.copy(count = value)
                        onCountChanged(item.id, value)
                    }
                }, formatterParser.getCurrencyFormat().decSeparator, 3))

            // Only real differences are forwarded, so setting the SKU text from the same item in
            // bind does not call the adapter back.
            viewBinding.skuEdit.onTextChanged {
                if (it != item.sku) {
                    item = item.copy(sku = it)
                    onSkuChanged(item.id, it)
                }
            }
            // Every focus gain and loss is reported with the id of the currently bound variant.
            viewBinding.skuEdit.setOnFocusChangeListener { _, hasFocus ->
                onSkuFocusChanged(item.id, hasFocus)
            }

            viewBinding.barcodeEdit.onTextChanged {
                if (it != item.barcode) {
                    item = item.copy(barcode = it)
                    onBarcodeChanged(item.id, it)
                }
            }
            // The id is read at click time, so a recycled holder reports the variant it currently
            // shows.
            viewBinding.scanButton.setOnClickListener { onScanButtonClick(item.id) }

            // On non-tablets, gaining focus makes the barcode field editable and selectable and
            // then asks for the soft keyboard.
            viewBinding.barcodeEdit.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !DeviceUtils.isTablet(context)) {
                    viewBinding.barcodeEdit.run {
                        isEnabled = true
                        isFocusable = true
                        isClickable = true
                        inputType = 8192
                        ellipsize = null
                        setSelectAllOnFocus(true)
                    }
                    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(viewBinding.barcodeEdit, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            // A click only requests focus; the focus listener above does the rest.
            viewBinding.barcodeEdit.setOnClickListener { viewBinding.barcodeEdit.requestFocus() }
        }
    }
}
