/*
 * Renders the edit screen for a single receipt line as a passive view. An injected
 * EditReceiptItemPresenter pushes state in through the ReceiptItemView show* and set* methods, and
 * clicks, touches, text edits and list selections made here are sent back to that presenter.
 * Inflation and injection happen in init, before the adapters that read formatHelper are built.
 * The tax adapters are lazy, so they are only created once a tax layout is chosen. The presenter
 * is attached and detached with the window, and nested ItemDecoration classes give the lists their
 * one- or two-column spacing, mirrored for right-to-left layouts.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.R
import bi.AppText
import ch.EditReceiptItemBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.utils.isPhone
import com.valsalia.domain.Discount
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.StockWarning
import com.valsalia.domain.StockWarningType
import util.StringUtils
import com.valsalia.domain.Tax
import com.valsalia.domain.service.FormatterParser
import ui.BackPressHandler
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.QuantityTextWatcher
import com.valsalia.presentantion.core.SpinnerAdapter
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.sale.adapter.DiscountsAdapter
import com.valsalia.presentantion.sale.adapter.ItemsAdapter
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersAdapter
import com.valsalia.presentantion.sale.adapter.TaxesAdapter
import com.valsalia.presentantion.sale.custom.NumberPicker
import com.valsalia.presentantion.sale.sales.ReceiptItemView
import ic.AnalyticsLogger
import javax.inject.Inject
import jg.SuggestedItem
import lg.EditReceiptItemPresenter
import domain.LabelFormatter
import wh.rememberTextState

/**
 * Implements BackPressHandler so that back navigation also goes through the presenter. The
 * defaulted constructor arguments let the view be created from code with only a Context, or
 * inflated from XML.
 */
class EditReceiptItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ReceiptItemView, BackPressHandler {

    /**
     * Set by the inject call in init. Because it is lateinit, reading it before injection throws,
     * so every use sits in a listener or callback that runs later.
     */
    @Inject
    lateinit var presenter: EditReceiptItemPresenter
    @Inject
    lateinit var formatterParser: FormatterParser
    @Inject
    lateinit var formatHelper: LabelFormatter

    /**
     * Holds the quantity watcher that is currently attached, so bindQuantityListener can detach it
     * before adding a replacement and the field never carries two of them.
     */
    var quantityListener: QuantityTextWatcher? = null
    /**
     * Public flags that record whether the user touched modifiers, discounts or the comment.
     * Within this class they are only ever set to true.
     */
    var modifiers = false
    var discounts = false
    var changeComment = false
    private val binding: EditReceiptItemBinding
    /**
     * Pixel margin shared by every item decoration below. Resources can be read here because the
     * FrameLayout constructor has already run.
     */
    val itemMargin = resources.getDimensionPixelSize(R.dimen.item_most_sided_margin)
    private val itemsAdapter: ItemsAdapter
    private val modifiersAdapter: ModifiersAdapter
    private val discountsAdapter: DiscountsAdapter
    /**
     * Kept lazy because createTaxesAdapter reads formatHelper. A plain initializer would run in
     * declaration order, before the inject call in init, and would hit an uninitialized lateinit
     * property.
     */
    private val taxesAdapter by lazy { createTaxesAdapter(context, this) }
    private val vatTaxTypeAdapter by lazy { createVatTaxAdapter(this) }
    private val exciseTaxTypeAdapter by lazy { createExciseTaxAdapter(this) }
    var isWeightItem = false

    init {
        // Inflates with attachToParent set to true, so the layout becomes the single child of this
        // FrameLayout.
        binding = EditReceiptItemBinding.inflate(LayoutInflater.from(context), this, true)
        // The application must implement ViewInjectorProvider, or this cast throws. Injection has
        // to finish before the three adapters below are built, because each one is given
        // formatHelper.
        val applicationContext: Context? = context.applicationContext
        (applicationContext as ViewInjectorProvider)
            .provideViewPropertyInjector()
            .inject(this)

        itemsAdapter = ItemsAdapter(context, formatHelper).apply {
            setOnItemClickListener { item -> presenter.onSuggestedItemClick(item) }
        }

        modifiersAdapter = ModifiersAdapter(context, formatHelper).apply {
            setOnSelectionChangedListener { option, isSelected ->
                presenter.onModifierOptionSelectionChanged(option, isSelected)
                // The flag is set only when an option is selected. Deselecting never clears it.
                if (isSelected) this@EditReceiptItemView.modifiers = true
            }
        }

        discountsAdapter = DiscountsAdapter(context, formatHelper).apply {
            setOnSelectionChangedListener { discount, isSelected ->
                if (isSelected) this@EditReceiptItemView.discounts = true
                presenter.onDiscountSelectionChanged(discount, isSelected)
            }
        }

        binding.buttonSave.setOnClickListener { presenter.onSaveClick() }
        binding.removeFromTicket.buttonRemove.setOnClickListener {
            // The analytics event is logged first, so it is recorded even if the presenter removes
            // the line and closes the screen.
            AnalyticsLogger.logEvent(AnalyticsEvent.REMOVE_TICKET_LINE_ITEM_VIA_ITEM_DETAILS)
            presenter.onRemoveFromTicketClick()
        }
        binding.buttonClose.setOnClickListener { presenter.onBackClick() }
        // Returning true consumes every touch. The field therefore never takes focus or opens a
        // keyboard; the presenter only reacts on ACTION_UP and handles price entry itself.
        binding.priceInput.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                presenter.onPriceClick()
            }
            true
        }
        setupNumberPicker()
        ViewUtils.setupInput(binding.commentInput)
        // afterTextChanged sends the whole current text on every edit. That includes programmatic
        // setText calls from showComment.
        binding.commentInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                presenter.onCommentChanged(editable.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, count: Int) {
                // Only edits that insert exactly one character set the flag. For example, typing
                // "a" sets it, while a paste or setText that adds "abc" in one step (count 3) does
                // not.
                if (count == 1) changeComment = true
            }
        })

        setupItemsList(context)
        setupModifiersList(context)
        setupDiscountsList(context)
        // Ties disposal of the Compose description to the lifecycle of the view tree owner rather
        // than to window detach, so content set in showDescription survives a detach and reattach.
        initComposeStrategy()
    }

    private fun initComposeStrategy() {
        binding.descriptionView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
    }

    private fun setupDiscountsList(context: Context) {
        binding.discountsList.apply {
            itemAnimator = null
            // Phones in landscape get a single-column list; every other case gets a grid with
            // DEFAULT_SPAN_COUNT columns.
            layoutManager = if (context.isPhone && ViewUtils.landscapeOrientation(context)) {
                LinearLayoutManager(context)
            } else {
                GridLayoutManager(context, DEFAULT_SPAN_COUNT)
            }
            j(GridSpacingDecoration(itemMargin))
            adapter = discountsAdapter
            setHasFixedSize(false)
        }
    }

    private fun setupTaxesList() {
        binding.taxesList.apply {
            itemAnimator = null
            layoutManager = if (context.isPhone && ViewUtils.landscapeOrientation(context)) {
                LinearLayoutManager(context)
            } else {
                GridLayoutManager(context, DEFAULT_SPAN_COUNT)
            }
            j(GridSpacingDecoration(itemMargin))
            adapter = taxesAdapter
            setHasFixedSize(false)
        }
    }

    private fun setupModifiersList(context: Context) {
        binding.modifiersList.apply {
            itemAnimator = null
            // In the single-column case headers and options only need vertical spacing. The grid
            // case needs the span lookup, so headers fill a row, and a decoration that knows
            // section boundaries.
            if (context.isPhone && ViewUtils.landscapeOrientation(context)) {
                layoutManager = LinearLayoutManager(context)
                j(SectionSpacingDecoration(itemMargin))
            } else {
                layoutManager = createSpanLayoutManager(context)
                j(SectionGridDecoration(modifiersAdapter, itemMargin))
            }
            setHasFixedSize(false)
            adapter = modifiersAdapter
        }
    }

    private fun setupNumberPicker() {
        binding.quantityPicker.let {
            // Returning false lets the EditText keep its own touch handling after this runs. For
            // weight items the cursor and focusability are not switched on here.
            it.valueField.setOnTouchListener { view, motionEvent ->
                if (!isWeightItem) {
                    it.valueField.isCursorVisible = true
                    view.isFocusable = true
                    view.isFocusableInTouchMode = true
                }
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    presenter.onQuantityClick()
                }
                false
            }
            // Plus and minus only notify the presenter. The shown value changes only when the
            // presenter calls showQuantity back.
            it.setEventHandler { event ->
                when (event) {
                    NumberPicker.EventType.ON_PLUS_CLICK -> presenter.onQuantityPlusClick()
                    NumberPicker.EventType.ON_MINUS_CLICK -> presenter.onQuantityMinusClick()
                }
            }
        }
    }

    private fun setupVatAndExciseTypes() {
        // On phones the two spinners are stacked in a column, so the end margin that separated
        // them side by side is cleared. This cast requires the spinner's parent to be a
        // FlexboxLayout.
        if (context.isPhone) {
            binding.saudiTaxesContainer.flexDirection = FlexDirection.COLUMN
            val layoutParams = binding.vatTaxSpinner.layoutParams as FlexboxLayout.LayoutParams
            layoutParams.marginEnd = 0
            binding.vatTaxSpinner.layoutParams = layoutParams
        } else {
            binding.saudiTaxesContainer.flexDirection = FlexDirection.ROW
            binding.saudiTaxesContainer.justifyContent = JustifyContent.SPACE_BETWEEN
        }
        binding.vatTaxSpinner.adapter = vatTaxTypeAdapter
        binding.vatTaxSpinner.hint = context.getString(R.string.text_vat)
        // Both spinners are disabled, so they only display the selected tax and cannot be changed
        // here.
        binding.vatTaxSpinner.isEnabled = false

        binding.exciseTaxSpinner.adapter = exciseTaxTypeAdapter
        binding.exciseTaxSpinner.hint = context.getString(R.string.text_excise)
        binding.exciseTaxSpinner.isEnabled = false
    }

    private fun setupItemsList(context: Context) {
        binding.suggestedItemsList.let {
            it.itemAnimator = null
            it.setHasFixedSize(false)
            it.isNestedScrollingEnabled = false
            if (context.isPhone && ViewUtils.landscapeOrientation(context)) {
                it.layoutManager = LinearLayoutManager(context)
                // In the linear case only bottom spacing is needed. The grid case splits the
                // margin between the two columns.
                it.j(BottomSpacingDecoration(itemMargin))
            } else {
                it.layoutManager = GridLayoutManager(context, DEFAULT_SPAN_COUNT)
                it.j(GridEdgeDecoration(itemMargin))
            }
            it.itemAnimator = null
            it.adapter = itemsAdapter
        }
    }

    // Section headers (view type 0) take the whole row
    private fun createSpanLayoutManager(context: Context): GridLayoutManager {
        val layoutManager = GridLayoutManager(context, DEFAULT_SPAN_COUNT)
        layoutManager.setSpanSizeLookup(object :
            GridLayoutManager.SpanSizeLookup() {
            // With two spans, a header (type 0) returns 2 and fills the row, and any other view
            // type returns 1 and takes one column.
            override fun getSpanSize(position: Int): Int {
                return if (modifiersAdapter.getItemViewType(position) == 0) {
                    layoutManager.spanCount
                } else {
                    1
                }
            }
        })
        return layoutManager
    }

    private fun setTaxesVisibility(isSaudiArabia: Boolean) {
        // Exactly one of the two tax layouts is shown for a given flag value.
        binding.saudiTaxesContainer.visibility = ViewUtils.toVisibility(isSaudiArabia)
        binding.taxesList.visibility = ViewUtils.toVisibility(!isSaudiArabia)
    }

    private fun bindQuantityListener(isWeightItem: Boolean) {
        // Stored before the watcher is built because showQuantity and showStockWarning format
        // quantities with this flag.
        this.isWeightItem = isWeightItem

        // Removing the previous watcher first matters because showViewState calls this on every
        // state. Without the removal, each call would add another watcher and quantity changes
        // would reach the presenter several times.
        quantityListener?.let {
            binding.quantityPicker.valueField.removeTextChangedListener(it)
        }
        val listener = QuantityTextWatcher.Listener(
            editText = binding.quantityPicker.valueField,
            formatterParser = formatterParser,
            isWeightItem = isWeightItem,
            onQuantityUpdate = { quantity -> presenter.onQuantityChanged(quantity) },
            quantityPreProcessor = Math::abs
        )
        binding.quantityPicker.valueField.addTextChangedListener(listener)
        quantityListener = listener
    }

    /**
     * For each section, a hidden section hides both variants, and a visible one shows either the
     * editable or the read-only container. For example, isPriceVisible true with isPriceEditable
     * false shows only priceReadOnlyContainer.
     */
    override fun showViewState(viewState: EditReceiptItemPresenter.ViewState) {
        if (viewState.isPriceVisible) {
            binding.priceContainer.visibility = ViewUtils.toVisibility(viewState.isPriceEditable)
            binding.priceReadOnlyContainer.visibility = ViewUtils.toVisibility(!viewState.isPriceEditable)
        } else {
            binding.priceContainer.visibility = View.GONE
            binding.priceReadOnlyContainer.visibility = View.GONE
        }
        if (viewState.isSuggestedItemsVisible) {
            binding.suggestedItemsContainer.visibility = ViewUtils.toVisibility(viewState.isSuggestedItemsEditable)
            binding.suggestedItemsReadOnlyContainer.visibility = ViewUtils.toVisibility(!viewState.isSuggestedItemsEditable)
        } else {
            binding.suggestedItemsContainer.visibility = View.GONE
            binding.suggestedItemsReadOnlyContainer.visibility = View.GONE
        }
        if (viewState.isModifiersVisible) {
            binding.modifiersList.visibility = ViewUtils.toVisibility(viewState.isModifiersEditable)
            binding.modifiersReadOnlyContainer.visibility = ViewUtils.toVisibility(!viewState.isModifiersEditable)
        } else {
            binding.modifiersList.visibility = View.GONE
            binding.modifiersReadOnlyContainer.visibility = View.GONE
        }
        if (viewState.isQuantityVisible) {
            binding.quantityContainer.visibility = ViewUtils.toVisibility(viewState.isQuantityEditable)
            binding.quantityReadOnlyContainer.visibility = ViewUtils.toVisibility(!viewState.isQuantityEditable)
        } else {
            binding.quantityContainer.visibility = View.GONE
            binding.quantityReadOnlyContainer.visibility = View.GONE
        }
        // Runs on every state so isWeightItem is current before later showQuantity or
        // showStockWarning calls format quantities.
        bindQuantityListener(viewState.isWeightItem)
        if (viewState.isCommentVisible) {
            binding.commentContainer.visibility = ViewUtils.toVisibility(viewState.isCommentEditable)
            binding.commentReadOnlyContainer.visibility = ViewUtils.toVisibility(!viewState.isCommentEditable)
        } else {
            binding.commentContainer.visibility = View.GONE
            binding.commentReadOnlyContainer.visibility = View.GONE
        }

        // showVatAndExciseTaxes also sets this container, so whichever of the two runs last
        // decides its visibility.
        binding.taxesContainer.visibility = ViewUtils.toVisibility(viewState.isTaxesVisible)

        binding.discountsTitle.visibility = ViewUtils.toVisibility(viewState.isDiscountsVisible)
        binding.discountsList.visibility = ViewUtils.toVisibility(viewState.isDiscountsVisible)
    }

    override fun showPrice(price: Long) {
        val formattedPrice =
            formatterParser.formatMoney(price, withoutCurrency = false, usingReadable = true)
        binding.priceInput.text = formattedPrice
        binding.priceReadOnlyText.text = formattedPrice
        // When formatting yields empty text, the editable field shows the hint string instead,
        // while the read-only text stays empty.
        if (binding.priceReadOnlyText.text.isNullOrEmpty()) {
            binding.priceInput.setText(R.string.edit_receipt_item_price_hint)
        }
    }

    override fun showDescription(description: String?) {
        if (StringUtils.hasText(description)) {
            binding.descriptionContainer.setVisibility(VISIBLE)
            // setContent replaces any previous composition, so each call shows only the latest
            // description.
            binding.descriptionView.setContent {
                val textState = rememberTextState()
                textState.config.setIndex(0)
                textState.setText(description)
                AppText(
                    state = textState,
                    color = colorResource(R.color.description_text),
                    fontSize = m1.v_2.h(dimensionResource(R.dimen.description_text_size).value),
                    fontWeight = f1.r_2.b.g(),
                    fontFamily = f1.h_2.b.c()
                )
            }
        } else {
            binding.descriptionContainer.setVisibility(GONE)
        }
    }

    override fun showItemSummary(
        s: String,
        price: Long,
        quantity: Long,
        modifiers: List<ModifierOption>
    ) {
        // Both price and quantity carry the PRECISION scale. Example: price 250, quantity 2000,
        // modifier prices 30 and 20 give 500 + 50*2000/1000 = 600. Integer division truncates, so
        // price 3 with quantity 1500 gives 4.
        val priceAcc = price * quantity / PRECISION
        val modifiersPrice = modifiers.fold(0L) { acc, option -> acc + option.price }
        // A negative total, such as one caused by negative modifier prices, is shown as 0.
        val finalPrice = (priceAcc + modifiersPrice * quantity / PRECISION).coerceAtLeast(0L)
        binding.itemSummaryText.text = "$s ${formatterParser.formatMoney(finalPrice , false, false)}"
    }

    override fun showSuggestedItems(suggestedItems: List<SuggestedItem>) {
        itemsAdapter.setItems(suggestedItems)
        // Shows the option names of the first selected item, joined by slashes; for example,
        // ["Large", "Red"] becomes "Large/Red". When nothing is selected the text is empty.
        binding.selectedSuggestedItemText.text = suggestedItems
            .firstOrNull { item -> item.isSelected }
            ?.optionNames
            ?.joinToString(separator = "/")
            ?: ""
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, so the back press is consumed here and the presenter decides
        // whether the screen closes.
        presenter.onBackClick()
        return true
    }

    override fun showQuantity(newQuantity: Long) {
        val currentQuantity = binding.quantityPicker.value
        val newQtyReadable = formatterParser.formatQuantity(newQuantity, isWeightItem)
        // Compares formatted strings, so writing the picker is skipped when it already shows the
        // same text, for example while the user is typing that value.
        if (currentQuantity != newQtyReadable) {
            binding.quantityPicker.value = newQtyReadable
        }
        binding.quantityReadOnlyText.text = formatterParser.formatQuantity(newQuantity, isWeightItem)
    }

    override fun showSaudiTaxes(isSaudiTaxes: Boolean) {
        setTaxesVisibility(isSaudiTaxes)
        // The first call of either branch forces creation of the matching lazy adapters.
        if (isSaudiTaxes) setupVatAndExciseTypes() else setupTaxesList()
    }

    override fun showModifiers(
        modifiers: List<ModifierOption>,
        selectedOptions: List<ModifierOption>
    ) {
        // Selected options are listed by name with ", "; an empty selection gives empty text.
        modifiersAdapter.setItems(modifiers, selectedOptions)
        binding.selectedModifiersText.text = selectedOptions.joinToString(
            ", ",
            transform = { modifierOption -> modifierOption.name }
        )
    }

    override fun showTaxes(taxes: List<Tax>, selected: Set<String>) {
        taxesAdapter.setItems(taxes)
        // Selection is matched by id. Ids in selected that are missing from taxes are ignored, and
        // every tax that shares a selected id is marked.
        taxesAdapter.setSelectedItems(taxes.filter { selected.contains(it.id) })
    }

    override fun showDiscounts(discounts: List<Discount>, selected: Set<String>) {
        discountsAdapter.setItems(discounts)
        discountsAdapter.setSelectedItems(discounts.filter { selected.contains(it.id) })
    }

    override fun showStockWarning(isVisible: Boolean, stockWarning: StockWarning?) {
        // Visibility follows isVisible alone. A null warning only empties the text, and the
        // quantity picker's error state follows the same flag.
        binding.stockWarningText.visibility = ViewUtils.toVisibility(isVisible)
        binding.stockWarningText.text = stockWarning?.let {
            when (it.type) {
                StockWarningType.OUT_OF_STOCK -> context.getString(R.string.warning_negative_stock_item)
                // The insufficient-stock message takes the quantity formatted as weight or count
                // according to isWeightItem, which showViewState last set.
                StockWarningType.INSUFFICIENT_STOCK -> String.format(
                    context.getString(R.string.warning_insufficient_stock_item),
                    formatterParser.formatQuantity(it.quantity, isWeightItem)
                )
            }
        }.orEmpty()
        binding.quantityPicker.setHasError(isVisible)
    }

    override fun showVatAndExciseTaxes(
        vatTaxes: List<Tax>,
        selectedVat: Tax?,
        exciseTaxes: List<Tax>,
        selectedExcise: Tax?
    ) {
        // Each spinner shows only when something is selected for it. Its adapter still receives
        // the full list either way.
        binding.vatTaxSpinner.visibility = ViewUtils.toVisibility(selectedVat != null)
        vatTaxTypeAdapter.setItems(vatTaxes, selectedVat)

        binding.exciseTaxSpinner.visibility = ViewUtils.toVisibility(selectedExcise != null)
        exciseTaxTypeAdapter.setItems(exciseTaxes, selectedExcise)

        // Shown when at least one of the two taxes is selected, for example a VAT with no excise,
        // and hidden when both are null.
        binding.taxesContainer.visibility = if (selectedVat != null || selectedExcise != null) {
            VISIBLE
        } else {
            GONE
        }
    }

    override fun showComment(comment: String) {
        // The setText call on the input fires its watcher, which reports this same comment back to
        // presenter.onCommentChanged.
        binding.commentInput.setText(comment)
        binding.commentText.setText(comment)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaches after super so the view is already in the window when the presenter starts
        // pushing state.
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // Detaches before super so the presenter drops its reference while the view is still
        // attached.
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    override fun setActionButtonText(preview: Boolean) {
        // The same button is labelled either as preview or as apply; its click still goes to
        // onSaveClick.
        binding.buttonSave.text = if (preview) {
            context.getString(R.string.text_preview)
        } else {
            context.getString(R.string.action_apply)
        }
    }

    override fun setIsSaveButtonEnabled(isEnabled: Boolean) {
        binding.buttonSave.isEnabled = isEnabled
    }

    override fun setRemoveFromTicketButtonVisibility(isVisible: Boolean) {
        binding.removeFromTicket.buttonRemove.visibility = ViewUtils.toVisibility(isVisible)
    }

    /**
     * Splits items into two columns by the parity of parent.n0(view), but only in portrait. In
     * landscape the offsets stay zero, because RecyclerView clears the rect before each decoration
     * call.
     */
    private class GridSpacingDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (ViewUtils.isPortrait(parent.context)) {
                // With margin 16, an odd value puts 16 on the left and an even value puts 16 on
                // the right.
                if (parent.n0(view) % 2 != 0) {
                    outRect.left = margin
                    outRect.right = 0
                } else {
                    outRect.right = margin
                    outRect.left = 0
                }
            }
            // Mirror horizontal offsets for right-to-left layouts
            if (ViewUtils.isRtl(parent.context)) {
                val left = outRect.left
                outRect.left = outRect.right
                outRect.right = left
            }
        }
    }

    /**
     * Used for the single-column suggested items list; each item gets only a bottom gap.
     */
    private class BottomSpacingDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.bottom = margin
        }
    }

    /**
     * Every item gets a bottom gap and half the margin on one side. With margin 16, odd position 3
     * gets left 8; in right-to-left layouts it gets right 8 instead.
     */
    private class GridEdgeDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.n0(view)
            outRect.bottom = margin
            if (position % 2 != 0) {
                outRect.left = margin / 2
                outRect.right = 0
            } else {
                outRect.right = margin / 2
                outRect.left = 0
            }
            if (ViewUtils.isRtl(parent.context)) {
                val left = outRect.left
                outRect.left = outRect.right
                outRect.right = left
            }
        }
    }

    /**
     * Reads view types from whatever adapter the list holds. Headers (0) get no top offset and
     * options (1) get a bottom gap; other types and a missing adapter leave the offsets at zero.
     */
    private class SectionSpacingDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.n0(view)
            parent.adapter?.let { adapter ->
                val type = adapter.getItemViewType(position)
                when (type) {
                    0 -> outRect.top = 0
                    1 -> outRect.bottom = margin
                }
            }
        }
    }

    /**
     * Takes the modifiers adapter directly for section indices, and the list's adapter for view
     * types.
     */
    private class SectionGridDecoration(
        private val adapter: ModifiersAdapter,
        private val margin: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.n0(view)
            // A view being removed can report NO_POSITION. Returning early leaves its offsets at
            // zero and keeps -1 away from getSectionIndex.
            if (position == RecyclerView.NO_POSITION) return
            val sectionIndex = adapter.getSectionIndex(position)
            parent.adapter?.let {
                val type = it.getItemViewType(position)
                when (type) {
                    0 -> outRect.bottom = 0
                    1 -> {
                        outRect.bottom = margin
                        // Column is counted from the start of the item's section
                        if ((position - sectionIndex + 1) % 2 != 0) {
                            outRect.left = margin / 2
                            outRect.right = 0
                        } else {
                            outRect.right = margin / 2
                            outRect.left = 0
                        }
                        if (ViewUtils.isRtl(parent.context)) {
                            val left = outRect.left
                            outRect.left = outRect.right
                            outRect.right = left
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Two columns are used by every grid and span lookup in this view, and each parity-based
         * decoration assumes that count.
         */
        private const val DEFAULT_SPAN_COUNT = 2

        // Quantities are stored in thousandths
        private const val PRECISION = 1000L

        /**
         * These helpers live in the companion and take the view as a parameter, so the lazy
         * properties can build adapters that read formatHelper and presenter after injection.
         */
        private fun createTaxesAdapter(context: Context, view: EditReceiptItemView): TaxesAdapter {
            return TaxesAdapter(context, view.formatHelper).apply {
                // Each tax toggle in the list is sent straight to the presenter; the view keeps no
                // tax selection of its own.
                setOnSelectionChangedListener { tax, isSelected ->
                    view.presenter.onTaxSelectionChanged(tax, isSelected)
                }
            }
        }

        /**
         * The VAT and excise spinners use separate adapters with the same label formatting, so
         * each keeps its own list and selection.
         */
        private fun createVatTaxAdapter(view: EditReceiptItemView) = SpinnerAdapter { tax: Tax ->
            view.formatHelper.formatTax(tax)
        }

        private fun createExciseTaxAdapter(view: EditReceiptItemView) = SpinnerAdapter { tax: Tax ->
            view.formatHelper.formatTax(tax)
        }
    }
}
