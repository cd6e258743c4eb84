/*
 * Binds a list of product variants into editable rows for price, cost, count, SKU and barcode, and
 * reports each edit to the caller through callbacks keyed by variant id. Each holder keeps the
 * variant it was bound with, compares incoming field values against it, and reports only real
 * changes. The adapter's own handlers then write the change into the adapter's list before calling
 * the outer callback, so later rebinds and diffs show what the user typed. Editability flags, the
 * cost title and per-variant error sets live in the adapter and are pushed into holders on every
 * bind.
 */
package app.productselection

import android.content.Context
import android.graphics.PorterDuff
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.ProductVariantBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.Product.Variation as ProductVariant
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.DecimalInputWatcher
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateWithDiff
import com.valsalia.presentantion.tradeitems.CostTitle
import com.valsalia.presentantion.tradeitems.view.EditProductFieldError
import resources2.ColorRes
import resources2.DimenRes
import resources2.ResourceIds
import resources2.ResourceIds2

/**
 * Holds all shared row state, so a row's look always comes from variants, errors, costTitle and
 * the editability flags together at bind time.
 */
class ProductVariantsAdapter(
		private val context: Context,
		private val formatterParser: MoneyFormatter,
		private val onPriceChanged: (Long, Long, Boolean) -> Unit,
		private val onCountChanged: (Long, Long) -> Unit,
		private val onCostChanged: (Long, Long) -> Unit,
		private val onSKUChanged: (Long, String) -> Unit,
		private val onBarcodeChanged: (Long, String) -> Unit,
		private val onSkuFocusChanged: (Long, Boolean) -> Unit,
		private val onScanButtonClick: (Long) -> Unit
) : RecyclerView.Adapter<ProductVariantViewHolder>() {

	private var editable: Boolean = false
	private var countEditable: Boolean = false
	private var costEditable: Boolean = false
	private var skuEditable: Boolean = false
	private var barcodeEditable: Boolean = false

	private var variants: List<ProductVariant> = emptyList()
	/**
	 * Error sets keyed by variant id, not by position, so they follow a variant when the list is
	 * reordered by submitVariants.
	 */
	private var errors: Map<Long, Set<EditProductFieldError>> = emptyMap()
	private var costTitle: CostTitle = CostTitle.COST

	/**
	 * Created once and passed to every holder; each one updates the adapter's list before
	 * forwarding to the matching constructor callback.
	 */
	private val costChangedHandler: (Long, Long) -> Unit = this::notifyCostChanged
	private val countChangedHandler: (Long, Long) -> Unit = this::notifyCountChanged
	private val priceChangedHandler: (Long, Long, Boolean) -> Unit = this::notifyPriceChanged
	private val skuChangedHandler: (Long, String) -> Unit = this::notifySkuChanged
	private val barcodeChangedHandler: (Long, String) -> Unit = this::notifyBarcodeChanged

	/**
	 * The id must belong to a current variant, because indexOfFirst returns -1 otherwise and the
	 * list write then throws. A fresh list is built and no notify call follows, so the row being
	 * typed into is not rebound.
	 */
	private fun updateVariant(id: Long, function: ProductVariant.() -> ProductVariant) {
		val variantIndex = variants.indexOfFirst { it.id == id }
		val updated = variants.toMutableList().also { it[variantIndex] = it[variantIndex].function() }.toList()
		variants = updated
	}

	fun setSkuEditable(skuEditable: Boolean) {
		if (this.skuEditable == skuEditable) return
		this.skuEditable = skuEditable
		notifyDataSetChanged()
	}

	fun setBarcodeEditable(barcodeEditable: Boolean) {
		if (this.barcodeEditable == barcodeEditable) return
		this.barcodeEditable = barcodeEditable
		notifyDataSetChanged()
	}

	fun setCostEditable(costEditable: Boolean) {
		if (this.costEditable == costEditable) return
		this.costEditable = costEditable
		notifyDataSetChanged()
	}

	/**
	 * Unlike the other setters this one never notifies, so a new value reaches rows only when they
	 * are next bound.
	 */
	fun setEditable(editable: Boolean) {
		this.editable = editable
	}

	fun setCountEditable(countEditable: Boolean) {
		if (this.countEditable == countEditable) return
		this.countEditable = countEditable
		notifyDataSetChanged()
	}

	/**
	 * Rows match by id and rebind only when a variant is no longer equal to its old value;
	 * replaceVariants stores the new list.
	 */
	fun submitVariants(listVariants: List<ProductVariant>) {
		updateWithDiff(
				variants,
				listVariants,
				::replaceVariants,
				{ oldItem, newItem -> oldItem.id == newItem.id },
				{ oldItem, newItem -> newItem == oldItem }
		)
	}

	private fun replaceVariants(it: List<ProductVariant>) {
		variants = it
	}

	private fun notifySkuChanged(id: Long, sku: String) {
		updateVariant(id) { copy(sku = sku) }
		onSKUChanged(id, sku)
	}

	private fun notifyBarcodeChanged(id: Long, barcode: String) {
		updateVariant(id) { copy(barcode = barcode) }
		onBarcodeChanged(id, barcode)
	}

	private fun notifyCostChanged(id: Long, cost: Long) {
		updateVariant(id) { copy(primeCost = cost) }
		onCostChanged(id, cost)
	}

	private fun notifyCountChanged(id: Long, count: Long) {
		updateVariant(id) { copy(count = count) }
		onCountChanged(id, count)
	}

	private fun notifyPriceChanged(id: Long, price: Long, taxIncluded: Boolean) {
		updateVariant(id) { copy(price = price, isFreePrice = taxIncluded) }
		onPriceChanged(id, price, taxIncluded)
	}

	fun setCostTitle(title: CostTitle) {
		if (costTitle == title) return
		costTitle = title
		notifyDataSetChanged()
	}

	fun setErrors(errors: Map<Long, Set<EditProductFieldError>>) {
		// Items stay the same; only rows whose error set changed get rebound
		val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
			override fun getOldListSize() = variants.size
			override fun getNewListSize() = variants.size
			override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldItemPosition == newItemPosition
			// Inside this object the bare errors is the method parameter, while the qualified one
			// is the stored map, so this compares old against new. For ids [5, 7] with old {7:
			// {NO_SKU}} and new {}, only position 1 differs and gets rebound.
			override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
				val id = variants[oldItemPosition].id
				return this@ProductVariantsAdapter.errors[id] == errors[id]
			}
		}, false)
		// Stored after the diff is computed, which needs the old map, and before dispatch, so the
		// rebinding rows read the new sets.
		this@ProductVariantsAdapter.errors = errors
		result.dispatchUpdatesTo(this@ProductVariantsAdapter)
	}

	override fun getItemCount() = variants.size

	/**
	 * bind runs before showErrors because bind clears the SKU tint and sets the no-error padding,
	 * which showErrors may then override.
	 */
	override fun onBindViewHolder(holder: ProductVariantViewHolder, position: Int) {
		val item = variants[position]
		holder.bind(item, costTitle, errors[item.id] ?: emptySet())
		holder.applyEditableState(editable, countEditable, barcodeEditable, costEditable, skuEditable)
		holder.showErrors(errors[item.id] ?: emptySet())
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVariantViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val viewBinding = ProductVariantBinding.inflate(layoutInflater, parent, false)
		return ProductVariantViewHolder(
				viewBinding = viewBinding,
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

	companion object {
		const val SPAN_COUNT = 8
	}
}

/**
 * A holder is recycled across variants. Its listeners are attached once in init and always act on
 * the item from the latest bind.
 */
class ProductVariantViewHolder(
		private val viewBinding: ProductVariantBinding,
		private val onPriceChanged: (Long, Long, Boolean) -> Unit,
		private val onCostChanged: (Long, Long) -> Unit,
		private val onCountChanged: (Long, Long) -> Unit,
		private val onSkuChanged: (Long, String) -> Unit,
		private val onBarcodeChanged: (Long, String) -> Unit,
		private val onScanButtonClick: (Long) -> Unit,
		private val onSkuFocusChanged: (Long, Boolean) -> Unit,
		private val formatterParser: MoneyFormatter,
		private val context: Context
) : RecyclerView.ViewHolder(viewBinding.root) {

	/**
	 * Set in bind. Any listener firing before the first bind would fail, because every listener
	 * reads it.
	 */
	private lateinit var item: ProductVariant

	private val errorColor = ResourcesCompat.getColor(itemView.resources, ColorRes.error, null)

	init {

		viewBinding.priceEdit.addTextChangedListener(
				NumberInputWatcher.SignedValueInputWatcher(viewBinding.priceEdit, formatterParser, false, false, ::onPriceEdited)
		)

		viewBinding.costEdit.addTextChangedListener(
				NumberInputWatcher.SignedValueInputWatcher(viewBinding.costEdit, formatterParser, false, false, ::onCostEdited)
		)
		viewBinding.countEdit.addTextChangedListener(
				DecimalInputWatcher(
						viewBinding.countEdit,
						formatterParser,
						::onCountEdited,
						formatterParser.getCurrencyFormat().decSeparator, 3)
		)
		viewBinding.skuEdit.onTextChanged(::onSkuEdited)
		// The id is read when the event fires, so focus reports follow whichever variant is
		// currently bound.
		viewBinding.skuEdit.setOnFocusChangeListener { _, hasFocus -> onSkuFocusChanged(item.id, hasFocus) }


		viewBinding.barcodeEdit.onTextChanged(::onBarcodeEdited)
		viewBinding.scanButton.setOnClickListener { onScanButtonClick(item.id) }

		viewBinding.barcodeEdit.setOnFocusChangeListener(::onBarcodeFocus)
		viewBinding.barcodeEdit.setOnClickListener(::onBarcodeClick)
	}

	fun bind(item: ProductVariant, costTitle: CostTitle, errors: Set<EditProductFieldError>) {
		// Assigned before any setText below, because setText fires the text watchers. The
		// on*Edited methods then see the field already equal to the new item and report nothing
		// for an unchanged value.
		this.item = item
		viewBinding.titleText.text = item.optionsValues.joinToString(" / ")

		// A variant with isFreePrice set shows an empty price field instead of a formatted amount.
		if (!item.isFreePrice) {
			viewBinding.priceEdit.setText(formatterParser.formatMoneyAmount(item.price, item.isFreePrice, false), TextView.BufferType.EDITABLE)
		} else {
			viewBinding.priceEdit.setText("")
		}
		viewBinding.skuEdit.setText(item.sku, TextView.BufferType.EDITABLE)
		// In right-to-left layouts the hint is prefixed with the Unicode right-to-left mark so its
		// direction matches the layout.
		viewBinding.skuInputLayout?.hint = if (itemView.context.isRtl()) {
			"\u200f${itemView.resources.getString(ResourceIds2.sku)}"
		} else {
			itemView.resources.getString(ResourceIds2.sku)
		}
		viewBinding.barcodeEdit.setText(item.barcode, TextView.BufferType.EDITABLE)
		// On POS devices rows with no errors get fixed pixel padding. In RTL the relative padding
		// below then replaces the start and end values.
		if (errors.isEmpty() && DeviceUtils.isPosDevice(itemView.context)) {
			viewBinding.skuInputLayout?.setPadding(36, 16, 0, 74)
			viewBinding.skuEdit?.setPadding(11, 8, 0, 36)
		}
		if (itemView.context.isRtl() && DeviceUtils.isPosDevice(itemView.context) && errors.isEmpty()) {
			viewBinding.skuInputLayout?.setPaddingRelative(36, 16, 0, 74)
			viewBinding.skuEdit?.setPaddingRelative(12, 8, 12, 36)
		}
		viewBinding.countEdit.setText(formatterParser.formatQuantity(item.count, true, false), TextView.BufferType.EDITABLE)
		viewBinding.costEdit.setText(formatterParser.formatMoneyAmount(item.primeCost, false), TextView.BufferType.EDITABLE)
		// This when is an expression over CostTitle, so a new CostTitle value must get a branch
		// here or the code will not compile.
		viewBinding.costInputLayout?.hint = when (costTitle) {
			CostTitle.COST -> itemView.resources.getString(ResourceIds2.cost)
			CostTitle.AVERAGE_COST -> itemView.resources.getString(ResourceIds2.averageCost)
		}
		viewBinding.priceEdit.nextFocusForwardId = ResourceIds.priceNextField

		viewBinding.skuEdit.nextFocusForwardId = ResourceIds.skuNextField
		// Removes a tint that showErrors may have applied while this holder showed another
		// variant.
		viewBinding.skuEdit.background.clearColorFilter()
	}

	fun showErrors(errors: Set<EditProductFieldError>) {
		// Cleared first so a recycled row does not keep an earlier message when the set is empty.
		viewBinding.skuInputLayout?.error = null
		for (error in errors) {
			// The set is walked in its own order. If NO_SKU and SKU_ALREADY_EXISTS are both
			// present, the one seen last sets the message text. Other error kinds are ignored
			// here.
			when (error) {
				EditProductFieldError.NO_SKU -> {
					if (viewBinding.skuInputLayout != null) {
						viewBinding.skuInputLayout?.error = itemView.resources.getString(ResourceIds2.skuRequired)

						viewBinding.skuInputLayout?.setPadding(36, 16, 0, 24)

						viewBinding.skuEdit?.setPadding(11, 8, 0, 36)
						if (itemView.context.isRtl() && DeviceUtils.isPosDevice(itemView.context)) {
							viewBinding.skuInputLayout?.setPaddingRelative(36, 16, 0, 74)
							viewBinding.skuEdit?.setPaddingRelative(12, 8, 12, 36)
						}
					} else {
						// Without an input layout the error is shown by tinting the field
						viewBinding.skuEdit.background.setColorFilter(errorColor, PorterDuff.Mode.SRC_ATOP)
					}
				}
				EditProductFieldError.SKU_ALREADY_EXISTS -> {
					if (viewBinding.skuInputLayout != null) {
						viewBinding.skuInputLayout?.error = itemView.resources.getString(ResourceIds2.skuAlreadyExists)
						viewBinding.skuInputLayout?.setPadding(36, 16, 0, 24)
						viewBinding.skuEdit?.setPadding(11, 8, 0, 36)
						if (itemView.context.isRtl() && DeviceUtils.isPosDevice(itemView.context)) {
							viewBinding.skuInputLayout?.setPaddingRelative(36, 16, 0, 74)
							viewBinding.skuEdit?.setPaddingRelative(12, 8, 12, 36)
						}
					} else {
						viewBinding.skuEdit.background.setColorFilter(errorColor, PorterDuff.Mode.SRC_ATOP)
					}
				}
				else -> Unit
			}
		}
	}

	/**
	 * Visibility and enabled state come only from the arguments and are reapplied on every bind,
	 * so a recycled row never keeps a stale state.
	 */
	fun applyEditableState(scanVisible: Boolean, countVisible: Boolean, countEnabled: Boolean, costVisible: Boolean, costEnabled: Boolean) {
		viewBinding.costInputLayout?.visibility = costVisible.toVisibility()
		viewBinding.scanButton.visibility = scanVisible.toVisibility()
		viewBinding.countInputLayout?.visibility = countVisible.toVisibility()
		viewBinding.countEdit.visibility = countVisible.toVisibility()
		viewBinding.countEdit.isEnabled = countEnabled
		viewBinding.costEdit.visibility = costVisible.toVisibility()
		viewBinding.costDivider?.visibility = costVisible.toVisibility()
		viewBinding.costEdit.isEnabled = costEnabled
		// The lock icon shows exactly when the cost field is disabled, whether or not cost is
		// visible.
		viewBinding.costLockedIcon?.visibility = (!costEnabled).toVisibility()
		// Off POS devices the barcode field's end padding switches between two dimensions,
		// depending on whether the scan button is shown beside it.
		if (!DeviceUtils.isPosDevice(context)) viewBinding.barcodeEdit.setPaddingRelative(
				viewBinding.barcodeEdit.paddingStart,
				viewBinding.barcodeEdit.paddingTop,
				if (scanVisible) {
					context.resources.getDimensionPixelSize(DimenRes.barcodePaddingEndWithScanButton)
				} else {
					context.resources.getDimensionPixelSize(DimenRes.barcodePaddingEnd)
				},
				viewBinding.barcodeEdit.paddingBottom
		)

	}

	/**
	 * The taxIncluded flag from the watcher is not used for cost. Only a changed amount updates
	 * item and is reported.
	 */
	private fun onCostEdited(value: Long, taxIncluded: Boolean) {
		if (value != item.primeCost) {
			item = item.copy(primeCost = value).also { updated -> onCostChanged(updated.id, value) }
		}
	}

	private fun onCountEdited(count: Long?) {
		// A null count, such as from a cleared field, is treated as 0, so clearing a count of 0
		// reports nothing.
		val value = count ?: 0L
		if (value != item.count) {
			item = item.copy(count = value).also { updated -> onCountChanged(updated.id, value) }
		}

	}

	private fun onPriceEdited(value: Long, taxIncluded: Boolean) {
		// A change to either the amount or the flag counts. The flag is stored as isFreePrice and
		// passed on as taxIncluded.
		if (value != item.price || taxIncluded != item.isFreePrice) {
			item = item.copy(price = value, isFreePrice = taxIncluded).also { updated ->
				onPriceChanged(updated.id, value, taxIncluded)
			}
		}
	}

	private fun onSkuEdited(it: String) {
		if (it != item.sku) {
			item = item.copy(sku = it).also { updated -> onSkuChanged(updated.id, it) }
		}
	}

	private fun onBarcodeEdited(it: String) {
		if (it != item.barcode) {
			item = item.copy(barcode = it).also { updated -> onBarcodeChanged(updated.id, it) }
		}
	}

	/**
	 * Only on gaining focus on non-POS devices. The field is made editable with select-all and the
	 * soft keyboard is requested, so a focused barcode can be overwritten at once.
	 */
	private fun onBarcodeFocus(view: View, hasFocus: Boolean) {
		if (hasFocus && !DeviceUtils.isPosDevice(context)) {
			viewBinding.barcodeEdit.also {
				it.isEnabled = true
				it.isFocusable = true
				it.isClickable = true
				it.inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
				it.ellipsize = null
				it.setSelectAllOnFocus(true)
			}
			(context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).let {
				it.showSoftInput(viewBinding.barcodeEdit, InputMethodManager.SHOW_IMPLICIT)
			}
		}
	}

	/**
	 * Clicking only requests focus, so a click that gives focus reaches the keyboard setup through
	 * onBarcodeFocus.
	 */
	private fun onBarcodeClick(view: View) {
		viewBinding.barcodeEdit.requestFocus()
	}
}
