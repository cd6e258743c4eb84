/*
 * A fragment screen for editing one line item on a receipt. It wires user input (variant, modifier
 * option, discount and tax checks, quantity, price, comment, save, delete, back) to
 * EditReceiptItemViewModel and renders that view model's state flow. In onBindingReady the
 * adapters are built first, the setup methods then attach them to their lists, and only after that
 * are state and events collected while RESUMED. Each state emission runs applyState, a fixed
 * sequence of update methods, and a RestoreSelections event re-applies discounts and taxes from
 * the current state value. Private item decorations space the lists in one or two columns and
 * mirror horizontal offsets for right-to-left layouts.
 */
package com.valsalia.presentantion.sale.sales.view.editreceiptitem

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.StockWarning
import com.valsalia.domain.StockWarningType
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.QuantityInputWatcher
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SpinnerAdapter
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.isLandscape
import com.valsalia.presentantion.core.isPortrait
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.DiscountAdapter
import com.valsalia.presentantion.sale.adapter.ModifierAdapter
import com.valsalia.presentantion.sale.adapter.ModifierAdapter2
import com.valsalia.presentantion.sale.adapter.TaxAdapter2
import com.valsalia.presentantion.sale.custom.NumberPicker
import app.ui.binding.DetailScreenBinding
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import domain.LabelFormatter
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.mohamedrejeb.richeditor.ui.material.RichText
import analytics.AnalyticsHub
import app.providers.VariationViewModel
import ui.disableTextSelection

/**
 * formatterParser and formatHelper are filled by injection in onCreate, and the adapters and lazy
 * spinner adapters read formatHelper, so none of them may be built before that.
 */
class EditReceiptItemFragment : BaseFragment<DetailScreenBinding>(), BooleanSource {

    companion object

    private val viewModel: EditReceiptItemViewModel by diViewModels()

    /**
     * The list adapters are created in onBindingReady and set to null in onDestroyView so they
     * never outlive the view; every update method reaches them through ?., so a call after
     * destruction does nothing.
     */
    private var variationAdapter: ModifierAdapter2? = null
    private var modifierAdapter: ModifierAdapter? = null
    private var discountAdapter: DiscountAdapter? = null
    private var taxAdapter: TaxAdapter2? = null

    @Inject
    lateinit var formatterParser: FormatterParser

    @Inject
    lateinit var formatHelper: LabelFormatter

    /**
     * Each spinner label is built by casting the item to Tax, so only Tax items may be given to
     * these adapters. Being lazy vals, they are created on first use in setupSaudiTaxes and are
     * not cleared in onDestroyView.
     */
    private val vatSpinnerAdapter by lazy { SpinnerAdapter { tax -> formatHelper.taxLabel(tax as Tax) } }
    private val exciseSpinnerAdapter by lazy { SpinnerAdapter { tax -> formatHelper.taxLabel(tax as Tax) } }
    /**
     * The text watcher currently attached to the number picker's value field;
     * updateQuantityWatcher replaces it only when the weight flag changes or none exists.
     */
    private var quantityWatcher: QuantityInputWatcher? = null
    /**
     * Set by updateQuantityWatcher from the view state. It is read when formatting quantities in
     * updateQuantity and updateStockWarning and by the value field's touch listener;
     * updateViewState runs first in applyState, so those reads see the current flag.
     */
    private var isWeightItem: Boolean = false
    /**
     * The last description passed to the compose view, kept so that equal text on later emissions
     * does not rebuild the rich-text content; cleared with the view so a new view gets its content
     * set again.
     */
    private var lastDescription: String? = null
    /**
     * One pixel gap shared by every item decoration on this screen.
     */
    private val itemSpacing by lazy { resources.getDimensionPixelSize(R.dimen.item_spacing) }

    // Back navigation closes the screen and is always handled here.
    override fun isActive(): Boolean = viewModel.navigateBack().let { true }

    /**
     * The application context must implement ViewInjectorProvider; otherwise the cast throws a
     * ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (this.requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    /**
     * The watcher is removed while the binding is still read here, before super.onDestroyView.
     * Setting quantityWatcher to null makes updateQuantityWatcher attach a fresh watcher to the
     * next view on its first state.
     */
    override fun onDestroyView() {
        quantityWatcher?.let { watcher ->
            binding.numberPicker.valueField.removeTextChangedListener(watcher)
        }
        quantityWatcher = null
        variationAdapter = null
        modifierAdapter = null
        discountAdapter = null
        taxAdapter = null
        lastDescription = null
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DetailScreenBinding {
        // The passed inflater is ignored and the view is inflated from the fragment context; false
        // leaves attaching to the container to the fragment machinery.
        return DetailScreenBinding.inflate(LayoutInflater.from(context), container, false)
    }

    /**
     * Order matters: the adapters must exist before the setup methods assign them, and
     * setupModifiers only adds GroupSpacingDecoration when modifierAdapter is non-null. State
     * collection starts last, so no state is applied to unconfigured lists.
     */
    override fun onBindingReady(binding: DetailScreenBinding) {
        val ctx = requireContext()
        variationAdapter = ModifierAdapter2(ctx, formatHelper).apply {
            setClickListener { viewModel.onVariantClick(it) }
        }
        modifierAdapter = ModifierAdapter(ctx, formatHelper).apply {
            setOnOptionChecked { option, isChecked -> viewModel.onModifierOptionSelectedStateChange(option, isChecked) }
        }
        discountAdapter = DiscountAdapter(ctx, formatHelper).apply {
            setOnCheckListener { discount, isChecked -> viewModel.onDiscountsSelectedStateChange(discount, isChecked) }
        }
        taxAdapter = TaxAdapter2(ctx, formatHelper).apply {
            setOnTaxChecked { tax, isChecked -> viewModel.onTaxesSelectedStateChange(tax, isChecked) }
        }
        binding.button.setOnClickListener { viewModel.onButtonSaveClick() }
        binding.includedPanel.buttonDelete.setOnClickListener {
            AnalyticsHub.emit(AnalyticsEvent.REMOVE_TICKET_LINE_ITEM_VIA_ITEM_DETAILS)
            viewModel.onDeleteClick()
        }
        binding.icon.setOnClickListener { viewModel.navigateBack() }
        // quantityInput holds the price text. Returning true consumes every touch, so the field
        // never takes focus or opens the keyboard itself; only the release is reported as a price
        // click.
        binding.quantityInput.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                viewModel.onPriceClick()
            }
            true
        }
        binding.searchInput.disableTextSelection()
        // Every edit sends the whole comment text to the view model. updateComment writes it back
        // only when it differs, which stops the echo from resetting the cursor.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) = viewModel.changeComment(editable.toString())
        })
        setupQuantityPicker()
        setupVariations(ctx)
        setupModifiers(ctx)
        setupDiscounts(ctx)
        setupSaudiTaxes()
        setupTaxes()
        setupDescription()

        // Collection stops when the view drops below RESUMED and starts again on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }

    private fun setupDescription() {
        // Disposes the composition when the view tree's lifecycle is destroyed, so the description
        // content is released with the view rather than with the fragment.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    private fun setupDiscounts(ctx: Context) {
        binding.extraList.run {
            // No change animations, since setItems and the selection calls rebind the items on
            // every state emission.
            itemAnimator = null
            // Phones in portrait get a single column; everything else gets two.
            // GridSpacingDecoration adds horizontal gaps only in landscape, so a two-column grid
            // in portrait on a larger device has none.
            layoutManager = if (DeviceUtils.isPhone(ctx) && ctx.isPortrait()) {
                LinearLayoutManager(ctx)
            } else {
                GridLayoutManager(ctx, 2)
            }
            addItemDecoration(
                GridSpacingDecoration(
                    itemSpacing
                )
            )
            adapter = discountAdapter
            setHasFixedSize(false)
        }
    }

    private fun setupTaxes() {
        val ctx = requireContext()
        binding.bottomList.run {
            itemAnimator = null
            layoutManager = if (DeviceUtils.isPhone(ctx) && ctx.isPortrait()) {
                LinearLayoutManager(ctx)
            } else {
                GridLayoutManager(ctx, 2)
            }
            addItemDecoration(
                GridSpacingDecoration(
                    itemSpacing
                )
            )
            adapter = taxAdapter
            setHasFixedSize(false)
        }
    }

    private fun setupModifiers(ctx: Context) {
        binding.optionsList.run {
            itemAnimator = null
            // A single column uses the simple header/option spacing. The two-column grid needs the
            // span lookup plus GroupSpacingDecoration, which asks the adapter for each option's
            // header.
            if (DeviceUtils.isPhone(ctx) && ctx.isPortrait()) {
                layoutManager = LinearLayoutManager(ctx)
                addItemDecoration(ItemSpacingDecoration(itemSpacing))
            } else {
                layoutManager = createModifiersLayoutManager(ctx)
                modifierAdapter?.let { adapter ->
                    addItemDecoration(GroupSpacingDecoration(adapter, itemSpacing))
                }
            }
            setHasFixedSize(false)
            adapter = modifierAdapter
        }
    }

    private fun setupQuantityPicker() {
        binding.numberPicker.run {
            // For items that are not sold by weight, a touch turns on the cursor and focusability;
            // weight items are left unchanged. Returning false lets normal touch handling go on,
            // and a release is reported as a quantity click.
            valueField.setOnTouchListener { v, event ->
                if (!isWeightItem) {
                    valueField.isCursorVisible = true
                    v.isFocusable = true
                    v.isFocusableInTouchMode = true
                }
                if (event.action == MotionEvent.ACTION_UP) {
                    viewModel.onQuantityClick()
                }
                false
            }

            // The picker's minus and plus buttons step the quantity through the view model.
            eventHandler = {
                when (it) {
                    NumberPicker.EventType.ON_MINUS_CLICK -> viewModel.decreaseQuantity()
                    NumberPicker.EventType.ON_PLUS_CLICK -> viewModel.increaseQuantity()
                }
            }
        }
    }

    /**
     * Prepares the two tax spinners shown instead of the regular tax list when the state flags
     * Saudi taxes. On phones they stack in a column, and the first spinner's end margin is dropped
     * since nothing sits beside it. Both spinners are disabled, so they only display the
     * selection.
     */
    private fun setupSaudiTaxes() {
        val ctx = requireContext()

        if (DeviceUtils.isPhone(ctx)) {
            binding.tagsLayout.flexDirection = FlexDirection.COLUMN

            // Update margin for the target child.
            binding.firstSpinner.run {
                // The cast needs the spinner's parent to be a FlexboxLayout, and the params must
                // be assigned back for the margin change to take effect.
                val lp = layoutParams as FlexboxLayout.LayoutParams
                lp.marginEnd = 0
                layoutParams = lp
            }
        } else {
            binding.tagsLayout.flexDirection = FlexDirection.ROW
            binding.tagsLayout.justifyContent = 3
        }
        binding.firstSpinner.setAdapter(vatSpinnerAdapter)
        binding.firstSpinner.hint = ctx.getString(R.string.vat_hint)
        binding.firstSpinner.isEnabled = false

        binding.secondSpinner.setAdapter(exciseSpinnerAdapter)
        binding.secondSpinner.hint = ctx.getString(R.string.excise_hint)
        binding.secondSpinner.isEnabled = false
    }

    /**
     * With a header at 0 and options at 1, 2 and 3, the header fills row one, options 1 and 2
     * share row two, and option 3 starts row three.
     */
    private fun createModifiersLayoutManager(ctx: Context): GridLayoutManager {
        return GridLayoutManager(ctx, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Headers take the whole row, options one column.
                override fun getSpanSize(position: Int): Int {
                    return if (modifierAdapter?.getItemViewType(position) == 0) spanCount
                    else 1
                }
            }
        }
    }

    /**
     * Nested scrolling is off, so this list does not start nested scrolls with a parent. Phones in
     * portrait get one column with bottom gaps; others get two columns whose inner edges share the
     * gap.
     */
    private fun setupVariations(ctx: Context) {
        binding.itemsList.run {
            itemAnimator = null
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
            if (DeviceUtils.isPhone(ctx) && ctx.isPortrait()) {
                layoutManager = LinearLayoutManager(ctx)
                addItemDecoration(BottomOnlyDecoration(itemSpacing))
            } else {
                layoutManager = GridLayoutManager(ctx, 2)
                addItemDecoration(BottomSpacingDecoration(itemSpacing))
            }
            itemAnimator = null
            adapter = variationAdapter
        }
    }

    /**
     * Pushes the selections of the current state snapshot back into the adapters and spinners, so
     * checks made in the lists are reset to what the state holds.
     */
    private fun applyAction(action: EditReceiptItemViewModel.UiEvent) = when (action) {
        EditReceiptItemViewModel.UiEvent.RestoreSelections -> {
            updateDiscountsAndTaxes(viewModel.state.value)
        }
    }

    /**
     * updateViewState goes first because it sets isWeightItem and the quantity watcher that later
     * steps rely on.
     */
    private fun applyState(state: EditReceiptItemViewModel.State) {
        updateViewState(state.viewState)
        updateSaveEnabled(state.isEditable)
        updateVariations(state.selectedItems)
        updateModifiers(state.modifiers, state.modifierOptions)
        // This runs after updateViewState on purpose: in the Saudi case updateSaudiTaxes sets
        // bottomContainer again and overrides isTaxesVisible.
        updateDiscountsAndTaxes(state)
        updateQuantity(state.quantity)
        updateTitle(state.itemInfo)
        updateComment(state.comment)
        updatePrice(state.price)
        updateStockWarning(state.hasStockWarning, state.stockWarning)
        updateDeleteVisibility(state.isRemoveFromTicketButtonVisible)
        updateDescription(state.itemNote)
        updateSaveButtonTitle(state.isPreview)
    }

    private fun updateSaveButtonTitle(preview: Boolean) {
        binding.button.text = if (preview) resources.getString(R.string.save_button_preview) else resources.getString(R.string.save_button_default)
    }

    private fun updateSaveEnabled(isEnabled: Boolean) {
        binding.run {
            button.isEnabled = isEnabled
        }
    }

    private fun updateDeleteVisibility(isVisible: Boolean) {
        binding.run {
            includedPanel.buttonDelete.visibility = isVisible.toVisibility()
        }
    }

    /**
     * Saudi taxes and the regular tax list are mutually exclusive: exactly one of the two is
     * visible.
     */
    private fun updateSaudiTaxesVisibility(isSaudiTaxVisible: Boolean) {
        binding.run {
            tagsLayout.visibility = isSaudiTaxVisible.toVisibility()
            bottomList.visibility = (!isSaudiTaxVisible).toVisibility()
        }
    }

    /**
     * The editable field is written only when its text differs, because setText fires the comment
     * watcher and moves the cursor; the read-only headerTitle copy is always updated.
     */
    private fun updateComment(comment: String) {
        binding.run {
            if (searchInput.text.toString() != comment) {
                searchInput.setText(comment)
            }
            headerTitle.text = comment
        }
    }

    /**
     * Blank text hides the container but keeps lastDescription. For example, "a", then "", then
     * "a" sets content once: the third emission only makes the container visible again, and the
     * earlier composition is still shown.
     */
    private fun updateDescription(description: String?) {
        if (!description.isNullOrBlank()) {
            binding.listContainer.visibility = View.VISIBLE
            if (description != lastDescription) {
                lastDescription = description
                binding.composeView.setContent {
                    val state = rememberRichTextState()
                    state.config.listIndent = 0
                    state.setText(description)
                    RichText(
                        state = state,
                        color = colorResource(R.color.description_text),
                        fontSize = dimensionResource(R.dimen.description_text_size).value.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.Default,
                    )
                }
            }
        } else {
            binding.listContainer.visibility = View.GONE
        }
    }

    /**
     * The full list is set first, then the selection as the subset of those discounts whose id is
     * in selected; ids matching no discount are ignored.
     */
    private fun updateDiscounts(discounts: List<Discount>, selected: Set<Long>) {
        discountAdapter?.setItems(discounts)
        discountAdapter?.setSelectedDiscounts(discounts.filter { selected.contains(it.id) })
    }

    /**
     * The read-only summary lists the selected option names, for example "Cheese, Bacon"; an empty
     * selection gives empty text.
     */
    private fun updateModifiers(optionsList: List<Modifier>, selected: List<ModifierOption>) {
        modifierAdapter?.updateItems(optionsList, selected)
        binding.optionsTitle.text = selected.joinToString(", ") { it.name }
    }

    /**
     * If the formatted price comes out empty, the editable field shows the price placeholder while
     * priceTitle stays empty.
     */
    private fun updatePrice(price: Long) {
        val priceString = formatterParser.formatMoneyAmount(price, emptyIfZero = true)
        binding.run {
            quantityInput.setText(priceString)
            priceTitle.setText(priceString)
            if (priceTitle.text.isNullOrEmpty()) {
                quantityInput.setText(R.string.price_placeholder)
            }
        }
    }

    /**
     * The picker is written only when its text differs, so a value the user is typing and that
     * comes back through state is not rewritten; footerTitle is the read-only copy.
     */
    private fun updateQuantity(quantity: Long) {
        val quantityText =
            formatterParser.formatQuantity(quantity, isWeightItem)

        binding.run {
            if (numberPicker.value != quantityText) {
                numberPicker.value = quantityText
            }
            footerTitle.text = quantityText
        }
    }

    /**
     * Returns early when a watcher exists and the weight flag is unchanged. Otherwise the old
     * watcher is detached before the new one is attached, so only one watcher ever reports to
     * onQuantityChanged; the last lambda returns the absolute value.
     */
    private fun updateQuantityWatcher(isWeightItem: Boolean) {
        if (quantityWatcher != null && this.isWeightItem == isWeightItem) return

        this.isWeightItem = isWeightItem
        quantityWatcher?.let { watcher -> binding.numberPicker.valueField.removeTextChangedListener(watcher) }

        quantityWatcher = QuantityInputWatcher(
            binding.numberPicker.valueField,
            formatterParser,
            isWeightItem,
            { value -> viewModel.onQuantityChanged(value) },
            { value -> abs(value) }
        ).also { binding.numberPicker.valueField.addTextChangedListener(it) }
    }

    /**
     * Each spinner is shown only when it has a selection, though its items are set either way.
     * bottomContainer is shown when at least one tax is selected, overriding the isTaxesVisible
     * value that updateViewState wrote earlier.
     */
    private fun updateSaudiTaxes(
        vatTaxes: List<Tax>,
        selectedVat: Tax?,
        exciseTaxes: List<Tax>,
        selectedExcise: Tax?,
    ) {
        binding.run {
            firstSpinner.visibility = (selectedVat != null).toVisibility()
            vatSpinnerAdapter.setItems(vatTaxes, selectedVat)
            secondSpinner.visibility = (selectedExcise != null).toVisibility()
            exciseSpinnerAdapter.setItems(exciseTaxes, selectedExcise)
            bottomContainer.visibility = if (selectedVat != null || selectedExcise != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Visibility follows hasError alone, so hasError with a null warning shows an empty note. The
     * insufficient-stock message formats the available count with the current weight flag.
     */
    private fun updateStockWarning(hasError: Boolean, warning: StockWarning?) {
        binding.run {
            footerNote.visibility = hasError.toVisibility()
            footerNote.text = when (warning?.type) {
                StockWarningType.OUT_OF_STOCK -> resources.getString(R.string.stock_warning_out_of_stock)
                StockWarningType.INSUFFICIENT_STOCK -> String.format(
                    resources.getString(R.string.stock_warning_insufficient),
                    formatterParser.formatQuantity(warning.availableCount, isWeightItem)
                )
                null -> ""
            }
            numberPicker.hasError = hasError
        }
    }

    /**
     * Same pattern as discounts: all taxes are set, then the subset whose ids are in selected.
     */
    private fun updateTaxes(taxes: List<Tax>, selected: Set<Long>) {
        taxAdapter?.setTaxes(taxes)
        taxAdapter?.updateSelection(taxes.filter { selected.contains(it.id) })
    }

    /**
     * With price 250, quantity 2000 and modifier prices 50 and 25, subtotal is 500, modifierTotal
     * is 75 and fullPrice is 500 + 75 * 2000 / 1000 = 650. Multiplying before dividing keeps
     * precision, but the division still truncates: 333 * 1500 / 1000 gives 499. A negative total
     * is shown as 0, and null info leaves the title unchanged.
     */
    private fun updateTitle(info: EditReceiptItemViewModel.ItemInfo?) {
        info?.let {
            // Quantity is stored in thousandths.
            val subtotal = it.price * it.quantity / 1000L
            val modifierTotal: Long = it.modifiers.map { option -> option.price }.sum()
            val fullPrice = subtotal + modifierTotal * it.quantity / 1000L

            val amount = formatterParser.formatMoneyAmount(fullPrice.coerceAtLeast(0), false, false)
            binding.extraTitle.text = it.title + " " + amount
        }
    }

    /**
     * Shows the first selected variation's option values joined by "/", for example "Large/Red",
     * or empty text if none is selected.
     */
    private fun updateVariations(variations: List<VariationViewModel>) {
        variationAdapter?.updateItems(variations)
        binding.summaryTitle.text = variations.find { it.isSelected }?.optionsValues?.joinToString("/") ?: ""
    }

    /**
     * Each section has an editable view and a read-only view. Visible and editable shows the
     * first, visible but not editable shows the second, and not visible hides both. Taxes and
     * discounts have only a single visibility flag each.
     */
    private fun updateViewState(viewState: EditReceiptItemViewModel.ViewState) = binding.run {
        if (viewState.isPriceVisible) {
            extraContainer.visibility = viewState.isPriceEditable.toVisibility()
            priceContainer.visibility = (!viewState.isPriceEditable).toVisibility()
        } else {
            extraContainer.visibility = View.GONE
            priceContainer.visibility = View.GONE
        }
        if (viewState.isVariationsVisible) {
            pageContainer.visibility = viewState.isVariationsEditable.toVisibility()
            summaryContainer.visibility = (!viewState.isVariationsEditable).toVisibility()
        } else {
            pageContainer.visibility = View.GONE
            summaryContainer.visibility = View.GONE
        }
        if (viewState.isModifiersVisible) {
            optionsList.visibility = viewState.isModifiersEditable.toVisibility()
            optionsContainer.visibility = (!viewState.isModifiersEditable).toVisibility()
        } else {
            optionsList.visibility = View.GONE
            optionsContainer.visibility = View.GONE
        }
        if (viewState.isQuantityVisible) {
            quantityContainer.visibility = viewState.isQuantityEditable.toVisibility()
            footerContainer.visibility = (!viewState.isQuantityEditable).toVisibility()
        } else {
            quantityContainer.visibility = View.GONE
            footerContainer.visibility = View.GONE
        }

        updateQuantityWatcher(viewState.isWeightItem)

        if (viewState.isCommentVisible) {
            searchContainer.visibility = viewState.isCommentEditable.toVisibility()
            headerContainer.visibility = (!viewState.isCommentEditable).toVisibility()
        } else {
            searchContainer.visibility = View.GONE
            headerContainer.visibility = View.GONE
        }

        bottomContainer.visibility = viewState.isTaxesVisible.toVisibility()
        discountContainer.visibility = viewState.isDiscountsVisible.toVisibility()
        extraList.visibility = viewState.isDiscountsVisible.toVisibility()
    }

    /**
     * Shared by applyState and the RestoreSelections event. In the Saudi case the default taxes
     * fill the VAT spinner and the non-default taxes fill the excise spinner; otherwise the
     * regular tax list is filled.
     */
    private fun updateDiscountsAndTaxes(state: EditReceiptItemViewModel.State) {
        updateDiscounts(state.discounts, state.discountKeys)
        updateSaudiTaxesVisibility(state.isSaudiTaxes)
        if (state.isSaudiTaxes) {
            updateSaudiTaxes(state.defaultTaxes, state.findSelectedDefaultTax(), state.nonDefaultTaxes, state.findSelectedNonDefaultTax())
        } else {
            updateTaxes(state.taxes, state.selectedTaxIds)
        }
    }

    /**
     * Spacing for the two-column modifier grid. RecyclerView clears outRect before each call, so
     * headers (type 0) get no offsets, and other view types also get none.
     */
    private class GroupSpacingDecoration(
        private val adapter: ModifierAdapter,
        private val gap: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return

            // The column is counted from the header position the adapter reports, because each
            // header takes a full row and restarts the column count.
            val headerPosition = adapter.findHeaderPosition(position)

            when (parent.adapter?.getItemViewType(position)) {
                0 -> {
                    outRect.bottom = 0
                }

                1 -> {
                    outRect.apply {
                        bottom = gap

                        // Options are laid out in two columns counted from their header.
                        if (((position - headerPosition + 1) % 2) != 0) {
                            left = gap / 2
                            right = 0
                        } else {
                            right = gap / 2
                            left = 0
                        }

                        if (parent.context.isRtl()) {
                            val l = left
                            left = right
                            right = l
                        }

                    }
                }
            }
        }
    }

    /**
     * Single-column modifier spacing: headers get no offset and each option gets a bottom gap.
     */
    private class ItemSpacingDecoration(
        private val gap: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            when (parent.adapter?.getItemViewType(position)) {
                0 -> {
                    outRect.top = 0
                }
                1 -> {
                    outRect.bottom = gap
                }
            }
        }
    }

    /**
     * Used by the discount and tax lists. Only in landscape, even positions (left column) get a
     * full right gap and odd positions a full left gap, so the columns sit 2 × gap apart; there
     * are no vertical offsets.
     */
    private class GridSpacingDecoration(private val gap: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.context.isLandscape()) {
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (childAdapterPosition % 2 != 0) {
                    outRect.left = gap
                    outRect.right = 0
                } else {
                    outRect.right = gap
                    outRect.left = 0
                }
            }

            // In portrait both side offsets are zero, so the swap changes nothing.
            if (parent.context.isRtl()) {
                val l = outRect.left
                outRect.left = outRect.right
                outRect.right = l
            }
        }
    }

    /**
     * Two-column variation spacing: every item gets a bottom gap, and each column gets half the
     * gap on its inner side. With a gap of 16, the columns are 8 + 8 = 16 apart.
     */
    private class BottomSpacingDecoration(private val gap: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)

            outRect.apply {
                bottom = gap

                if (childAdapterPosition % 2 != 0) {
                    left = gap / 2
                    right = 0
                } else {
                    right = gap / 2
                    left = 0
                }

            }
            if (parent.context.isRtl()) {
                val l = outRect.left
                outRect.left = outRect.right
                outRect.right = l
            }
        }
    }

    /**
     * Single-column variation spacing: only a bottom gap under each item.
     */
    private class BottomOnlyDecoration(private val gap: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = gap
        }
    }
}
