/*
 * Shows a list of product variants as editable form rows, each with price, cost, count, SKU and
 * barcode fields plus a scan button. The adapter keeps the variant list, a per-variant error map
 * and several display flags, and hands each row holder a set of change handlers. When the user
 * edits a field, the holder updates its own copy of the variant and calls the handler. The handler
 * writes the change into the adapter's list and forwards it to the callback passed to the
 * constructor. Display flags and errors reach a row only when the adapter binds it, either through
 * a diff dispatch or a full refresh.
 */
package app.product.ui

import android.content.Context
import android.graphics.PorterDuff
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import app.ui.binding.EditFormBinding2
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.Product.Variation
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.AmountInputWatcher
import com.valsalia.presentantion.core.CountTextWatcher
import com.valsalia.presentantion.core.addTextChangedCallback
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.setItemsWithDiff
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.tradeitems.CostTitle
import com.valsalia.presentantion.tradeitems.view.EditProductFieldError

class VariantAdapter2(
    private val context: Context,
    private val formatterParser: FormatterParser,
    onPriceChanged: (id: Long, value: Long, isFreePrice: Boolean) -> Unit,
    onCountChanged: (id: Long, value: Long) -> Unit,
    onCostChanged: (id: Long, value: Long) -> Unit,
    onSKUChanged: (id: Long, value: String) -> Unit,
    onBarcodeChanged: (id: Long, value: String) -> Unit,
    private val onSkuFocusChanged: (id: Long, hasFocus: Boolean) -> Unit,
    private val onScanButtonClick: (id: Long) -> Unit
) : RecyclerView.Adapter<VariantAdapter2.VariantViewHolder>() {

    /**
     * Row-wide display flags, read on every bind and passed to VariantViewHolder.applyVisibility.
     */
    private var isEditable: Boolean = false
    private var showCountColumn: Boolean = false
    private var showPriceColumn: Boolean = false
    private var showDetails: Boolean = false
    private var allowCountEdit: Boolean = false

    private var variants: List<Variation> = emptyList()

    /**
     * Validation errors keyed by variant id; a variant with no entry is bound with an empty set.
     */
    private var errors: Map<Long, Set<EditProductFieldError>> = mapOf()

    @Suppress("ComplexCondition")
    fun showErrors(errors: Map<Long, Set<EditProductFieldError>>) {
        // Positions count as the same items and both list sizes are variants.size, so only rows
        // whose error set changed get notified; rows do not move. For example, with ids [7, 9],
        // old errors {7: {NO_SKU}} and new errors {9: {SKU_ALREADY_EXISTS}}, both rows differ and
        // both are rebound.
        val diffCallback =
            object : DiffUtil.Callback() {
                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    return oldItemPosition == newItemPosition
                }

                override fun getOldListSize(): Int {
                    return variants.size
                }

                override fun getNewListSize(): Int {
                    return variants.size
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    val id = variants[oldItemPosition].id
                    // The qualified name reads the adapter's current map, and the bare name reads
                    // the new parameter, so the old and new error sets for one id are compared
                    // here.
                    return this@VariantAdapter2.errors[id] == errors[id]
                }
            }
        // The diff must be computed before this.errors is replaced, because areContentsTheSame
        // reads the old map through the adapter field.
        val diff = DiffUtil.calculateDiff(diffCallback, false)
        this.errors = errors
        diff.dispatchUpdatesTo(this)
    }

    private var costTitle: CostTitle = CostTitle.COST

    fun setCostTitle(title: CostTitle) {
        // Returning early when nothing changed avoids rebinding every row.
        if (costTitle == title) return
        costTitle = title
        notifyDataSetChanged()
    }

    fun submitVariants(listVariants: List<Variation>) {
        // Items are matched by id and compared by equality. The lambda passed in is how the new
        // list gets stored in variants.
        setItemsWithDiff(
            variants,
            listVariants,
            { variants = it },
            { o, n -> o.id == n.id },
            { o, n -> n == o }
        )
    }

    /**
     * This flag triggers no refresh, so the new value reaches rows only when they are next bound.
     */
    fun setEditable(value: Boolean) {
        isEditable = value
    }

    fun setShowCountColumn(show: Boolean) {
        if (showCountColumn == show) return
        showCountColumn = show
        notifyDataSetChanged()
    }

    fun setShowPriceColumn(show: Boolean) {
        if (showPriceColumn == show) return
        showPriceColumn = show
        notifyDataSetChanged()
    }

    fun setAllowCountEdit(value: Boolean) {
        if (allowCountEdit == value) return
        allowCountEdit = value
        notifyDataSetChanged()
    }

    fun setShowDetails(value: Boolean) {
        if (showDetails == value) return
        showDetails = value
        notifyDataSetChanged()
    }

    /**
     * Replaces one variant in a fresh immutable list. The id must be present: if it is missing,
     * indexOfFirst returns -1 and the list access throws. No notify call is made, so the row being
     * edited is not rebound while the user types.
     */
    private fun updateVariant(which: Long, update: (Variation) -> Variation) {
        val index = variants.indexOfFirst { it.id == which }
        val copy = variants.toMutableList()
        copy[index] = update(copy[index])
        variants = copy.toList()
    }

    /**
     * Each handler keeps the adapter's list in step with what the holder already holds, then
     * reports the change outward. Because the list is current, a later rebind shows the edited
     * value and not the stale one.
     */
    private val priceChangedHandler: (id: Long, value: Long, isFreePrice: Boolean) -> Unit =
        { id, value, isFreePrice ->
            updateVariant(id) { it.copy(price = value, isFreePrice = isFreePrice) }
            onPriceChanged(id, value, isFreePrice)
        }

    private val costChangedHandler: (id: Long, value: Long) -> Unit =
        { id, value ->
            updateVariant(id) { it.copy(primeCost = value) }
            onCostChanged(id, value)
        }

    private val countChangedHandler: (id: Long, value: Long) -> Unit =
        { id, value ->
            updateVariant(id) { it.copy(count = value) }
            onCountChanged(id, value)
        }

    private val skuChangedHandler: (id: Long, value: String) -> Unit =
        { id, value ->
            updateVariant(id) { it.copy(sku = value) }
            onSKUChanged(id, value)
        }

    private val barcodeChangedHandler: (id: Long, value: String) -> Unit =
        { id, value ->
            updateVariant(id) { it.copy(barcode = value) }
            onBarcodeChanged(id, value)
        }

    override fun getItemCount(): Int {
        return variants.size
    }

    /**
     * Every holder gets the same shared handler instances. The holder passes the variant id, so
     * one handler serves every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        val binding = EditFormBinding2.inflate(LayoutInflater.from(parent.context), parent, false)

        return VariantViewHolder(
            viewBinding = binding,
            onPriceChanged = priceChangedHandler,
            onCostChanged = costChangedHandler,
            onCountChanged = countChangedHandler,
            onSkuChanged = skuChangedHandler,
            onBarcodeChanged = barcodeChangedHandler,
            onScanButtonClick = onScanButtonClick,
            onSkuFocusChanged = onSkuFocusChanged,
            formatterParser = formatterParser,
            context = context
        )
    }

    override fun onBindViewHolder(
        holder: VariantViewHolder,
        position: Int
    ) {
        val item = variants[position]
        // The call order matters here. bind clears the SKU tint and sets the no-error padding,
        // then applyVisibility sets visibility, and showErrors runs last, so its tint and padding
        // are not overwritten.
        holder.bind(item, costTitle, errors[item.id].orEmpty())
        holder.applyVisibility(
            isEditable,
            showCountColumn,
            allowCountEdit,
            showPriceColumn,
            showDetails
        )

        holder.showErrors(errors[item.id].orEmpty())
    }

    @Suppress("LongParameterList")
    class VariantViewHolder(
        private val viewBinding: EditFormBinding2,
        onPriceChanged: (id: Long, value: Long, isFreePrice: Boolean) -> Unit,
        onCostChanged: (id: Long, value: Long) -> Unit,
        onCountChanged: (id: Long, value: Long) -> Unit,
        onSkuChanged: (id: Long, value: String) -> Unit,
        onBarcodeChanged: (id: Long, value: String) -> Unit,
        onScanButtonClick: (id: Long) -> Unit,
        onSkuFocusChanged: (id: Long, hasFocus: Boolean) -> Unit,
        private val formatterParser: FormatterParser,
        private val context: Context,
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * This is set only in bind. A listener that reads it before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var item: Variation
        private val errorColor = ResourcesCompat.getColor(
            itemView.resources, R.color.colorError, null
        )

        /**
         * The listeners are attached once, when the holder is created. Each text listener compares
         * the new value with the held item and returns early when they match. Because bind assigns
         * item before calling setText, text written by bind itself produces no outgoing callback
         * whenever the parsed value matches the bound field.
         */
        init {
            viewBinding.addressInput.addTextChangedListener(
                AmountInputWatcher.DecimalTextWatcher(
                    viewBinding.addressInput,
                    formatterParser,
                    false,
                    false,
                    { value, isFreePrice ->
                        if (value == item.price && isFreePrice == item.isFreePrice) return@DecimalTextWatcher
                        // The holder's copy is updated before the callback, so the next keystroke
                        // is compared against the value just entered, not the one originally
                        // bound.
                        item = item.copy(
                            price = value,
                            isFreePrice = isFreePrice
                        )
                        onPriceChanged(item.id, value, isFreePrice)
                    }
                )
            )
            viewBinding.emailInput.addTextChangedListener(
                AmountInputWatcher.DecimalTextWatcher(
                    viewBinding.emailInput,
                    formatterParser,
                    false,
                    false,
                    { value, _ ->
                        if (value == item.primeCost) return@DecimalTextWatcher
                        item = item.copy(
                            primeCost = value
                        )
                        onCostChanged(item.id, value)
                    }
                )
            )
            // A null count is treated as 0 in the comparison, in the stored copy and in the
            // callback alike. So clearing the field reports 0, unless the count is already 0, in
            // which case nothing is reported.
            viewBinding.phoneInput.addTextChangedListener(
                CountTextWatcher(
                    viewBinding.phoneInput,
                    formatterParser,
                    { value ->
                        if ((value ?: 0L) == item.count) return@CountTextWatcher
                        item = item.copy(
                            count = value ?: 0L
                        )
                        onCountChanged(item.id, value ?: 0L)
                    },
                    formatterParser.settings().countScale()
                )
            )
            viewBinding.notesInput.addTextChangedCallback { value ->
                if (value == item.sku) return@addTextChangedCallback
                item = item.copy(
                    sku = value,
                )
                onSkuChanged(item.id, value)
            }

            // Focus changes on the SKU field go to the outer callback with the current variant id,
            // whether focus is gained or lost.
            viewBinding.notesInput.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    onSkuFocusChanged(item.id, hasFocus)
                }

            viewBinding.nameInput.addTextChangedCallback { value ->
                if (value == item.barcode) return@addTextChangedCallback
                item = item.copy(
                    barcode = value,
                )
                onBarcodeChanged(item.id, value)
            }
            viewBinding.avatar.setOnClickListener {
                onScanButtonClick(item.id)
            }

            // On phones, gaining focus on the barcode field sets its input type and select-all
            // behaviour and then asks for the soft keyboard with SHOW_IMPLICIT. On tablets this
            // listener does nothing.
            viewBinding.nameInput.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus && !DeviceUtils.isTablet(context)) {
                        viewBinding.nameInput.isEnabled = true
                        viewBinding.nameInput.isFocusable = true
                        viewBinding.nameInput.isClickable = true
                        viewBinding.nameInput.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                        viewBinding.nameInput.ellipsize = null
                        viewBinding.nameInput.setSelectAllOnFocus(true)

                        val inputMethodManager = context.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager

                        inputMethodManager.showSoftInput(
                            viewBinding.nameInput,
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    }
                }

            // A click only requests focus, so the keyboard setup happens in the focus listener
            // above.
            viewBinding.nameInput.setOnClickListener {
                viewBinding.nameInput.requestFocus()
            }
        }

        @Suppress("MagicNumber")
        fun bind(item: Variation, costTitle: CostTitle, errors: Set<EditProductFieldError>) {
            this.item = item
            // Option values are joined with " / ", so values ["Red", "XL"] are shown as "Red /
            // XL".
            viewBinding.footerText.text = item.optionsValues.joinToString(" / ")
            // A free-price variant shows an empty price field and not a formatted amount.
            if (!item.isFreePrice) {
                viewBinding.addressInput.setText(
                    formatterParser.formatPrice(item.price, item.isFreePrice, false),
                    TextView.BufferType.EDITABLE
                )
            } else {
                viewBinding.addressInput.setText("")
            }
            viewBinding.notesInput.setText(item.sku, TextView.BufferType.EDITABLE)
            // Right-to-left mark in front of the hint on RTL layouts
            viewBinding.notesLayout?.hint =
                if (itemView.context.isRtl()) {
                    "\u200F${itemView.resources.getString(
                        R.string.sku,
                    )}"
                } else {
                    itemView.resources.getString(
                        R.string.sku,
                    )
                }
            viewBinding.nameInput.setText(item.barcode, TextView.BufferType.EDITABLE)

            // These padding values are raw pixels applied only on tablets when there are no
            // errors. On RTL tablets, the setPaddingRelative call below runs next and overrides
            // them, with start mapped to the right side.
            if (errors.isEmpty() && DeviceUtils.isTablet(itemView.context)) {
                viewBinding.notesLayout?.setPadding(36, 16, 0, 74)
                viewBinding.notesInput?.setPadding(11, 8, 0, 36)
            }
            if (itemView.context.isRtl() && DeviceUtils.isTablet(itemView.context) &&
                errors.isEmpty()
            ) {
                viewBinding.notesLayout?.setPaddingRelative(36, 16, 0, 74)
                viewBinding.notesInput?.setPaddingRelative(12, 8, 12, 36)
            }
            viewBinding.phoneInput.setText(
                formatterParser.formatCount(item.count, true, false),
                TextView.BufferType.EDITABLE
            )
            viewBinding.emailInput.setText(formatterParser.formatCost(item.primeCost, false), TextView.BufferType.EDITABLE)

            // The when covers both CostTitle values and has no else branch, so adding a constant
            // to CostTitle makes this fail to compile until it is handled.
            viewBinding.emailLayout?.hint = when (costTitle) {
                CostTitle.COST ->
                    itemView.resources.getString(
                        R.string.cost
                    )
                CostTitle.AVERAGE_COST -> itemView.resources.getString(
                    R.string.av_cost
                )
            }
            viewBinding.addressInput.nextFocusForwardId = R.id.price_next_focus
            viewBinding.notesInput.nextFocusForwardId = R.id.sku_next_focus
            // This clears any error tint that showErrors left on a recycled row. The tint is then
            // added back only if showErrors finds an error again.
            viewBinding.notesInput.background.clearColorFilter()
        }

        fun showErrors(errors: Set<EditProductFieldError>) {
            // The previous error text is cleared first, so a row whose errors were removed shows
            // none. With several SKU errors, the last one handled sets the text.
            viewBinding.notesLayout?.error = null
            errors.forEach { error ->
                when (error) {
                    EditProductFieldError.NO_SKU -> {
                        // Layouts without notesLayout have no place for error text, so the SKU
                        // field background is tinted with colorError using SRC_ATOP instead.
                        if (viewBinding.notesLayout == null) {
                            viewBinding.notesInput.background.setColorFilter(
                                errorColor,
                                PorterDuff.Mode.SRC_ATOP
                            )
                            return@forEach
                        }
                        viewBinding.notesLayout?.error = itemView.resources.getString(
                            R.string.please_select_one
                        )

                        // The error case uses a bottom padding of 24 px instead of 74 px, leaving
                        // room for the error text. Unlike bind, this step is not limited to
                        // tablets, and RTL tablets then get the 74 px relative padding on top of
                        // it.
                        viewBinding.notesLayout?.setPadding(36, 16, 0, 24)
                        viewBinding.notesInput?.setPadding(11, 8, 0, 36)
                        if (itemView.context.isRtl() &&
                            DeviceUtils.isTablet(itemView.context)
                        ) {
                            viewBinding.notesLayout?.setPaddingRelative(36, 16, 0, 74)
                            viewBinding.notesInput?.setPaddingRelative(12, 8, 12, 36)
                        }
                    }
                    EditProductFieldError.SKU_ALREADY_EXISTS -> {
                        if (viewBinding.notesLayout == null) {
                            viewBinding.notesInput.background.setColorFilter(
                                errorColor,
                                PorterDuff.Mode.SRC_ATOP
                            )
                            return@forEach
                        }
                        viewBinding.notesLayout?.error = itemView.resources.getString(
                            R.string.sku_already_exist
                        )
                        viewBinding.notesLayout?.setPadding(36, 16, 0, 24)
                        viewBinding.notesInput?.setPadding(11, 8, 0, 36)
                        if (itemView.context.isRtl() &&
                            DeviceUtils.isTablet(itemView.context)
                        ) {
                            viewBinding.notesLayout?.setPaddingRelative(36, 16, 0, 74)
                            viewBinding.notesInput?.setPaddingRelative(12, 8, 12, 36)
                        }
                    }
                    else -> Unit
                }
            }
        }

        @Suppress("LongParameterList")
        fun applyVisibility(
            isEditable: Boolean,
            showCountColumn: Boolean,
            allowCountEdit: Boolean,
            showPriceColumn: Boolean,
            showDetails: Boolean
        ) {
            // The price column flag controls the cost layout, the cost input and contentLayout
            // together, while editing of the cost input follows showDetails instead.
            viewBinding.emailLayout?.visibility = showPriceColumn.toVisibility()
            viewBinding.avatar.visibility = isEditable.toVisibility()
            viewBinding.phoneLayout?.visibility = showCountColumn.toVisibility()
            viewBinding.phoneInput.visibility = showCountColumn.toVisibility()
            viewBinding.phoneInput.isEnabled = allowCountEdit
            viewBinding.emailInput.visibility = showPriceColumn.toVisibility()
            viewBinding.contentLayout?.visibility = showPriceColumn.toVisibility()
            viewBinding.emailInput.isEnabled = showDetails
            // The divider is shown only when details are hidden.
            viewBinding.divider?.visibility = (!showDetails).toVisibility()
            // On phones, the end padding of the barcode field depends on whether the scan button
            // is shown: margin_tiny when editable, margin_global otherwise. The other three sides
            // keep their current padding.
            if (!DeviceUtils.isTablet(context)) {
                viewBinding.nameInput.updatePaddingRelative(
                    start = viewBinding.nameInput.paddingStart,
                    top = viewBinding.nameInput.paddingTop,
                    end = if (isEditable) {
                        context.resources.getDimensionPixelSize(R.dimen.margin_tiny)
                    } else {
                        context.resources.getDimensionPixelSize(R.dimen.margin_global)
                    },
                    bottom = viewBinding.nameInput.paddingBottom
                )
            }
        }
    }
}
