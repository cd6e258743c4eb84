/*
 * Shows an editable row for each product variation in a RecyclerView: price, cost, count, SKU and
 * barcode, plus a scan button and per-field errors. The adapter keeps the variation list, the
 * field-visibility flags and the error map, and every bind reads all three. Edits flow upward: a
 * holder's text watcher updates its own copy of the variation, then the adapter's handler writes
 * the change into the list and forwards it to the matching constructor callback. Visibility
 * setters trigger a full rebind, submitVariants passes list replacement to dispatchListUpdate, and
 * showErrors redraws only rows whose error set changed.
 */
package app.product.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorIds
import app.resources.DimenIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.ui.binding.EditFormBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.Product
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.AmountInputWatcher.DecimalTextWatcher
import com.valsalia.presentantion.core.CountTextWatcher
import com.valsalia.presentantion.core.addTextChangedCallback
import com.valsalia.presentantion.core.dispatchListUpdate
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.tradeitems.CostTitle
import com.valsalia.presentantion.tradeitems.view.EditProductFieldError

class VariantAdapter(
    private val context: Context,
    private val formatter: FormatterParser,
    private val onPriceChanged: (variantId: Long, price: Long, isFree: Boolean) -> Unit,
    private val onCountChanged: (variantId: Long, count: Long) -> Unit,
    private val onCostChanged: (variantId: Long, primeCost: Long) -> Unit,
    private val onSkuChanged: (variantId: Long, sku: String) -> Unit,
    private val onBarcodeChanged: (variantId: Long, barcode: String) -> Unit,
    private val skuFocusHandler: (variantId: Long, hasFocus: Boolean) -> Unit,
    private val scanClickHandler: (variantId: Long) -> Unit,
) : RecyclerView.Adapter<VariantAdapter.VariantViewHolder>() {

    /**
     * Unlike the other flags, changing this one does not notify, so it takes effect at the next
     * bind of each row.
     */
    private var showIdentifiers: Boolean = false
    private var countEnabled: Boolean = false
    private var countVisible: Boolean = false
    private var costVisible: Boolean = false
    private var priceEnabled: Boolean = false
    private var variants: List<Product.Variation> = emptyList()
    private var errorsByVariant: Map<Long, Set<EditProductFieldError>> = emptyMap()
    private var costTitle: CostTitle = CostTitle.COST

    /**
     * Returns early on an unchanged value so a repeated call does not force every row to rebind;
     * the other notifying setters follow the same pattern.
     */
    fun setPriceEnabled(enabled: Boolean) {
        if (enabled == priceEnabled) {
            return
        }
        priceEnabled = enabled
        notifyDataSetChanged()
    }

    fun setCountVisible(visible: Boolean) {
        if (visible == countVisible) {
            return
        }
        countVisible = visible
        notifyDataSetChanged()
    }

    fun setCostVisible(visible: Boolean) {
        if (visible == costVisible) {
            return
        }
        costVisible = visible
        notifyDataSetChanged()
    }

    fun setShowIdentifiers(show: Boolean) {
        showIdentifiers = show
    }

    fun setCountEnabled(enabled: Boolean) {
        if (enabled == countEnabled) {
            return
        }
        countEnabled = enabled
        notifyDataSetChanged()
    }

    /**
     * Ids decide item identity and full data-class equality decides content, so a variation whose
     * fields changed but id stayed the same counts as the same item with changed content.
     */
    fun submitVariants(listVariants: List<Product.Variation>) {
        dispatchListUpdate(
            oldList = variants,
            newList = listVariants,
            assign = { value -> variants = value },
            sameItems = { old: Product.Variation, new: Product.Variation -> old.id == new.id },
            sameContents = { old: Product.Variation, new: Product.Variation -> new == old }
        )
    }

    fun setCostTitle(title: CostTitle) {
        if (title == costTitle) {
            return
        }
        costTitle = title
        notifyDataSetChanged()
    }

    /**
     * Positions stand in for identity because the list itself is unchanged; only rows whose error
     * set differs are reported as changed. For ids [5, 7] going from {7: NO_SKU} to {5: NO_SKU},
     * both positions differ and both rebind. A missing entry and an empty set compare as different
     * here, which only causes an extra rebind.
     */
    fun showErrors(errors: Map<Long, Set<EditProductFieldError>>) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItemPosition == newItemPosition

            override fun getOldListSize(): Int {
                return variants.size
            }

            override fun getNewListSize(): Int {
                return variants.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val variant = variants[oldItemPosition]
                return errorsByVariant[variant.id] == errors[variant.id]
            }
        }, false
        ).also {
            // Assigned before dispatching so the rebinds triggered by the dispatch read the new
            // errors.
            errorsByVariant = errors
            it.dispatchUpdatesTo(this)
        }
    }

    /**
     * Replaces one element in a fresh copy of the list without notifying, since the row's fields
     * already show the typed value. The id must be present: indexOfFirst returns -1 otherwise and
     * the set throws.
     */
    private fun updateVariant(variantId: Long, transform: (Product.Variation) -> Product.Variation) {
        val index = variants.indexOfFirst { it.id == variantId }
        val updated = variants.toMutableList()
        updated[index] = transform(updated[index])
        variants = updated.toList()
    }

    override fun getItemCount() = variants.size

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        bindVariant(holder, position)
    }

    private fun bindVariant(holder: VariantViewHolder, position: Int) {
        val variant = variants[position]
        holder.bindItem(variant, costTitle)
        holder.applyVisibility(
            showIdentifiers = showIdentifiers,
            countEnabled = countEnabled,
            countVisible = countVisible,
            costVisible = costVisible,
            priceBackVisible = priceEnabled
        )
        // Must run after bindItem, which clears the SKU color filter that this call may apply
        // again.
        holder.showFieldErrors(errorsByVariant[variant.id].orEmpty())
    }

    /**
     * Handlers passed to every holder; each writes the edit into the list first so a later rebind
     * or submitVariants diff sees the typed value, then forwards it to the outer callback.
     */
    private val priceChangeHandler: (Long, Long, Boolean) -> Unit = { variantId, price, isFree ->
        updateVariant(variantId) {
            it.copy(price = price, isFreePrice = isFree)
        }
        onPriceChanged(variantId, price, isFree)
    }

    private val costChangeHandler: (Long, Long) -> Unit = { variantId, primeCost ->
        updateVariant(variantId) {
            it.copy(primeCost = primeCost)
        }
        onCostChanged(variantId, primeCost)
    }

    private val countChangeHandler: (Long, Long) -> Unit = { variantId, count ->
        updateVariant(variantId) {
            it.copy(count = count)
        }
        onCountChanged(variantId, count)
    }

    private val skuChangeHandler: (Long, String) -> Unit = { variantId, sku ->
        updateVariant(variantId) {
            it.copy(sku = sku)
        }
        onSkuChanged(variantId, sku)
    }

    private val barcodeChangeHandler: (Long, String) -> Unit = { variantId, barcode ->
        updateVariant(variantId) {
            it.copy(barcode = barcode)
        }
        onBarcodeChanged(variantId, barcode)
    }

    /**
     * Each holder receives the adapter's handlers rather than the raw constructor callbacks, so
     * list state is updated before the outside is told.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = EditFormBinding.inflate(inflater, parent, false)
        return VariantViewHolder(
            binding,
            priceChangeHandler,
            costChangeHandler,
            countChangeHandler,
            skuChangeHandler,
            barcodeChangeHandler,
            scanClickHandler,
            skuFocusHandler,
            formatter,
            context
        )
    }

    companion object

    /**
     * Field names in the binding do not match their contents here: quantityInput carries the
     * price, codeInput the cost, priceInput the count, noteInput the SKU, nameInput the barcode
     * and errorText the option values.
     */
    class VariantViewHolder(
        private val binding: EditFormBinding,
        private val onPriceChanged: (variantId: Long, price: Long, isFree: Boolean) -> Unit,
        private val onCostChanged: (variantId: Long, primeCost: Long) -> Unit,
        private val onCountChanged: (variantId: Long, count: Long) -> Unit,
        private val onSkuChanged: (variantId: Long, sku: String) -> Unit,
        private val onBarcodeChanged: (variantId: Long, barcode: String) -> Unit,
        private val onScanButtonClick: (Long) -> Unit,
        skuFocusCallback: (Long, Boolean) -> Unit,
        private val formatter: FormatterParser,
        private val context: Context,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Must be set by bindItem before any listener fires; every listener reads it at event
         * time, not at attach time.
         */
        private lateinit var boundVariant: Product.Variation
        /**
         * Resolved once per holder and reused whenever an SKU error has to be tinted.
         */
        private val errorTint =
            ResourcesCompat.getColor(itemView.resources, ColorIds.error, null)

        /**
         * Listeners are attached once per holder, not per bind, so recycling a holder never stacks
         * duplicate watchers.
         */
        init {
            val priceTextWatcher = DecimalTextWatcher(
                editText = binding.quantityInput,
                formatter = formatter,
                addSymbol = false,
                forceFreePrice = false,
                { price, isFree ->
                    if (price != boundVariant.price || isFree != boundVariant.isFreePrice) {
                        boundVariant = boundVariant.copy(price = price, isFreePrice = isFree)
                        onPriceChanged(boundVariant.id, price, isFree)
                    }
                }
            )
            binding.quantityInput.addTextChangedListener(priceTextWatcher)

            val costTextWatcher = DecimalTextWatcher(
                editText = binding.codeInput,
                formatter = formatter,
                addSymbol = false,
                forceFreePrice = false,
                { cost, _ ->
                    if (cost != boundVariant.primeCost) {
                        boundVariant = boundVariant.copy(primeCost = cost)
                        onCostChanged(boundVariant.id, cost)
                    }
                }
            )
            binding.codeInput.addTextChangedListener(costTextWatcher)

            val countTextWatcher = CountTextWatcher(
                editText = binding.priceInput,
                formatter = formatter,
                maxDecimalPlaces = formatter.settings().decimalPlaces,
                onCountChanged = { count ->
                    val countValue = count ?: 0L
                    if (countValue != boundVariant.count) {
                        boundVariant = boundVariant.copy(count = countValue)
                        onCountChanged(boundVariant.id, countValue)
                    }
                }
            )
            binding.priceInput.addTextChangedListener(countTextWatcher)
            binding.noteInput.addTextChangedCallback { sku: String ->
                if (sku != boundVariant.sku) {
                    boundVariant = boundVariant.copy(sku = sku)
                    onSkuChanged(boundVariant.id, sku)
                }
            }
            // Reports focus changes of the SKU field together with the row's variation id.
            binding.noteInput.setOnFocusChangeListener { _, hasFocus: Boolean ->
                skuFocusCallback(boundVariant.id, hasFocus)
            }
            binding.nameInput.addTextChangedCallback { barcode: String ->
                if (barcode != boundVariant.barcode) {
                    boundVariant = boundVariant.copy(barcode = barcode)
                    onBarcodeChanged(boundVariant.id, barcode)
                }
            }
            binding.icon.setOnClickListener { onScanButtonClick(boundVariant.id) }
            // On devices that DeviceUtils does not report as hardware, focusing the barcode field
            // re-enables it, selects all text and requests the soft keyboard.
            binding.nameInput.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !DeviceUtils.isHardwareDevice(context)) {
                    binding.nameInput.run {
                        setEnabled(true)
                        setFocusable(true)
                        setClickable(true)
                        inputType = 8192
                        ellipsize = null
                        setSelectAllOnFocus(true)
                    }
                    context
                        .getSystemService(Context.INPUT_METHOD_SERVICE)
                        .let { it as InputMethodManager }
                        .showSoftInput(binding.nameInput, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            // A click only requests focus, which routes through the focus listener above.
            binding.nameInput.setOnClickListener {
                binding.nameInput.requestFocus()
            }
        }

        fun bindItem(variant: Product.Variation, costTitle: CostTitle) {
            // Assigned before any setText below so the watchers compare against this variation and
            // stay silent.
            boundVariant = variant
            // Option values are joined with a slash, so ["Red", "XL"] shows as "Red / XL".
            binding.errorText.text = variant.optionsValues.joinToString(" / ")

            // A free-price variation shows an empty price field, whatever its stored price is.
            if (!variant.isFreePrice) {
                val formattedPrice = formatter.formatPrice(variant.price, variant.isFreePrice, false)
                binding.quantityInput.setText(formattedPrice, TextView.BufferType.EDITABLE)
            } else {
                binding.quantityInput.setText("")
            }

            binding.noteInput.setText(variant.sku, TextView.BufferType.EDITABLE)
            // The layout may be absent, hence the safe call; in right-to-left layouts the hint
            // gets a fixed character prefixed.
            binding.noteLayout?.hint = if (itemView.context.isRtl) {
                "\u200f" + itemView.resources.getString(StringIds.skuHint)
            } else {
                itemView.resources.getString(StringIds.skuHint)
            }

            binding.nameInput.setText(variant.barcode, TextView.BufferType.EDITABLE)

            binding.priceInput.setText(
                formatter.formatCount(variant.count, true, false),
                TextView.BufferType.EDITABLE
            )

            binding.codeInput.setText(
                formatter.formatCost(variant.primeCost, false),
                TextView.BufferType.EDITABLE
            )

            // The cost field's hint follows the adapter-wide cost title, so changing it via
            // setCostTitle relabels every row.
            binding.codeLayout?.hint = when (costTitle) {
                CostTitle.COST -> itemView.resources.getString(StringIds.cost)
                CostTitle.AVERAGE_COST -> itemView.resources.getString(StringIds.averageCost)
            }

            binding.quantityInput.nextFocusForwardId = ResourceIds.priceNextFocus
            binding.noteInput.nextFocusForwardId = ResourceIds.skuNextFocus
            // Removes any error tint left from a previous variation on this recycled holder.
            binding.noteInput.background.clearColorFilter()
        }

        fun showFieldErrors(fieldErrors: Set<EditProductFieldError>) {
            // Clears the SKU error text first so a fixed error disappears; with several SKU errors
            // the last one iterated wins.
            binding.noteLayout?.error = null
            for (error in fieldErrors) {
                when (error) {
                    EditProductFieldError.NO_SKU -> {
                        // With a text-input layout the error shows as text; without one the SKU
                        // field's background is tinted instead.
                        if (binding.noteLayout != null) {
                            binding.noteLayout?.error =
                                itemView.resources.getString(StringIds.noSkuError)
                        } else {
                            binding.noteInput.background.setColorFilter(
                                errorTint,
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }

                    EditProductFieldError.SKU_ALREADY_EXISTS -> {
                        if (binding.noteLayout != null) {
                            binding.noteLayout?.error =
                                itemView.resources.getString(StringIds.skuExistsError)
                        } else {
                            binding.noteInput.background.setColorFilter(
                                errorTint,
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }

                    else -> Unit
                }
            }
        }

        /**
         * Count visibility and enablement are separate, so count can be shown read-only; the cost
         * input's enabled state and the divider follow the price flag, with the divider shown only
         * when that flag is off.
         */
        fun applyVisibility(
            showIdentifiers: Boolean,
            countEnabled: Boolean,
            countVisible: Boolean,
            costVisible: Boolean,
            priceBackVisible: Boolean,
        ) {
            binding.codeLayout?.visibility = costVisible.toVisibility()
            binding.icon.visibility = showIdentifiers.toVisibility()
            binding.priceLayout?.visibility = countVisible.toVisibility()
            binding.priceInput.visibility = countVisible.toVisibility()
            binding.priceInput.isEnabled = countEnabled
            binding.codeInput.visibility = costVisible.toVisibility()
            binding.container?.visibility = costVisible.toVisibility()
            binding.codeInput.isEnabled = priceBackVisible
            binding.divider?.visibility = (!priceBackVisible).toVisibility()
            // On devices that DeviceUtils does not report as hardware, the barcode field's end
            // padding switches between two dimensions depending on whether the scan button is
            // shown.
            if (DeviceUtils.isHardwareDevice(context).not()) {
                binding.nameInput.setPaddingRelative(
                    binding.nameInput.paddingStart,
                    binding.nameInput.paddingTop,
                    if (showIdentifiers) {
                        context.resources.getDimensionPixelSize(DimenIds.scanButtonPadding)
                    } else {
                        context.resources.getDimensionPixelSize(DimenIds.defaultPadding)
                    },
                    binding.nameInput.paddingBottom
                )
            }
        }
    }
}
