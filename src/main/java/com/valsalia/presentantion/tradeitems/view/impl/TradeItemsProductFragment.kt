/*
 * Shows and edits one trade item's form: name, SKU, barcode, category, sold-by mode, prices, cost,
 * taxes, variants, modifiers, and either a color and shape or an image. onCreate injects
 * dependencies and launches four collectors on view-model flows (one-time initialized state,
 * repeated item state, category list, one-shot actions), each active only while the fragment is
 * STARTED, then calls setup with whether the device is a tablet. Input goes the other way:
 * listeners wired in bindListeners forward each edit to the view model. When the view model pushes
 * values back, runWithoutCallbacks raises suppressListeners so the gated listeners don't echo
 * them. Every dialog is tracked by messageDisplayer and dismissed in onDestroyView.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.productselection.ModifierAdapter
import app.productselection.TaxAdapter
import app.productselection.VariantsAdapter
import bindings.TransactionReporter
import com.bumptech.glide.Glide
import com.fullstory.FS
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.Modifier
import com.valsalia.domain.Product
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.tradeitems.CreateEditProduct
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.permission.createGotoSettingsDialog
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DecimalFormatWatcher
import com.valsalia.presentantion.core.DialogDisposables
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.FooterSpinnerAdapter
import com.valsalia.presentantion.core.SelectionState
import com.valsalia.presentantion.core.SpecialItemSpinnerAdapter
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.WrapContentLinearLayoutManager
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.isLandscape
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.isWideScreen
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextIfChanged
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.tradeitems.CostTitle
import com.valsalia.presentantion.tradeitems.view.EditProductFieldError
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductViewModel
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductViewModel.Action
import app.recycler.decor.ConditionalDividerDecoration
import app.recycler.decor.GridSpacingDecoration
import domain.LabelFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch
import resources2.ColorRes
import resources2.DimenRes
import resources2.DrawableRes2
import resources2.PluralRes
import resources2.ResourceIds
import resources2.ResourceIds2
import timber.log.Timber
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

/**
 * Screen for creating or editing a trade item, driven by TradeItemsEditProductViewModel;
 * implements FeatureToggle only to override isEnabled, which the back button also calls.
 */
class TradeItemsProductFragment : BaseFragment<TransactionReporter>(), FeatureToggle {

    companion object {
        /**
         * Takes no arguments; the only setup input, the tablet flag, is read from the context in
         * onCreate.
         */
        fun createInstance() = TradeItemsProductFragment()
    }

    /**
     * Injected in onCreate; formats amounts pushed from the view model and is handed to the number
     * watchers and the variant and tax adapters for parsing and formatting.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * Injected in onCreate; supplies the label for each tax item in the VAT and excise spinners.
     */
    @Inject
    lateinit var formatHelper: LabelFormatter

    /**
     * Grid adapter for selecting taxes, created by setupTaxSection only when the Saudi tax flag is
     * off; otherwise it stays null and renderState's safe call skips it.
     */
    private var itemsAdapter: TaxAdapter? = null
    /**
     * Category spinner adapter with a "create category" footer, built in bindListeners and cleared
     * in onDestroyView.
     */
    private var categoryAdapter: FooterSpinnerAdapter? = null
    /**
     * Collects every dialog this screen opens, so onDestroyView can close them all together.
     */
    private val messageDisplayer: DialogTracker = DialogTracker()

    private val viewModel: TradeItemsEditProductViewModel by diViewModels()

    /**
     * VAT and excise spinner adapters, created by setupTaxSection only when the Saudi tax flag is
     * on; both are null otherwise and before the first initialized state.
     */
    private var taxAdapter: SpecialItemSpinnerAdapter? = null
    private var exciseAdapter: SpecialItemSpinnerAdapter? = null

    /**
     * True only while runWithoutCallbacks runs its action; the gated listeners check it so values
     * pushed from the view model are not sent back as user edits.
     */
    private var suppressListeners: Boolean = false

    /**
     * Both adapters are assigned in bindListeners; setters such as setEditable, setHeaderVisible
     * and setCostTitle use variantsAdapter and need bindListeners to have run first.
     */
    private lateinit var variantsAdapter: VariantsAdapter
    private lateinit var modifiersAdapter: ModifierAdapter
    /**
     * Assigned in bindListeners, registered by updateVariants, and removed either by itself after
     * a layout pass or in onDestroyView.
     */
    private lateinit var variantsGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Holds the latest isWeightItem value from itemDetailsData, written by setWeightItem.
     */
    private var isWeightItem = false

    /**
     * Created on first use and reused by loadImage as Glide's placeholder and error image.
     */
    private val placeholderDrawable by lazy {
        ContextCompat.getDrawable(requireContext(), DrawableRes2.imagePlaceholder)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): TransactionReporter {
        // Inflates with an inflater from requireContext instead of the one passed in;
        // attachToParent is false because the fragment's container adds the returned view itself.
        return TransactionReporter.inflate(LayoutInflater.from(requireContext()), container, false)
    }

    /**
     * Listeners are wired once per new binding, so each recreated view gets its own listeners and
     * adapters.
     */
    override fun onBindingReady(binding: TransactionReporter) {
        super.onBindingReady(binding)
        bindListeners()
    }

    /**
     * Always returns true, and on each call it also tells the view model that done was requested;
     * the back button calls it for that side effect.
     */
    override fun isEnabled() = true.also { viewModel.onDoneClick() }

    /**
     * Dependencies are injected before anything reads formatterParser or formatHelper. The
     * collectors are launched before setup, but each one only starts collecting when the lifecycle
     * reaches STARTED and stops below it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        listenToInitializedUiState()
        listenToUiState()
        listenToCategories()
        listenToActions()

        viewModel.setup(createParam())
    }

    /**
     * Closes open dialogs and detaches adapters from the RecyclerViews so the destroyed views
     * don't keep them. It also removes the variants layout listener in case no layout pass
     * happened after updateVariants registered it.
     */
    override fun onDestroyView() {
        messageDisplayer.dismissAll()

        binding.recyclerTaxes.adapter = null
        itemsAdapter = null
        taxAdapter = null
        exciseAdapter = null

        binding.recyclerVariants.adapter = null
        binding.recyclerModifiers.adapter = null

        categoryAdapter = null
        binding.recyclerVariants.viewTreeObserver.removeOnGlobalLayoutListener(variantsGlobalLayoutListener)

        super.onDestroyView()
    }

    /**
     * The view model is only told whether the device is a tablet.
     */
    private fun createParam() =
        TradeItemsEditProductViewModel.Param(DeviceUtils.isTablet(requireContext()))

    /**
     * Runs inside binding.run, so view names below refer to binding properties. Every callback
     * that forwards a value checks suppressListeners, except cost, average cost, representation,
     * modifiers and the plain click buttons.
     */
    private fun bindListeners() = binding.run {
        // The back button relies only on isEnabled's side effect of calling onDoneClick; the
        // returned true is discarded.
        buttonBack.setOnClickListener { isEnabled() }
        buttonSave.setOnClickListener { viewModel.onSaveClick() }
        // Name and SKU report leaving the field separately from text changes; the view model is
        // told only when focus is lost, not gained.
        editName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.onNameFocusLost()
        }
        // Gated, so setNameText's text push during runWithoutCallbacks is not sent back through
        // setName.
        editName.onTextChanged { if (!suppressListeners) viewModel.setName(it) }
        editSku.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.onSkuFocusLost()
        }

        // A right-to-left mark keeps the hint aligned in RTL layouts
        inputLayoutSku?.hint = if (requireContext().isRtl()) "\u200F${
            getString(ResourceIds2.sku)
        }" else getString(ResourceIds2.sku)

        // On the barcode field, Done hides the keyboard and returns true to consume the action;
        // any other action returns false and keeps the default handling.
        editBarcode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view?.hideKeyboard()
                true
            } else {
                false
            }
        }
        // Same Done handling for the name field, whose imeOptions setBarcodeVisible switches
        // between Next and Done.
        editName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view?.hideKeyboard()
                true
            } else {
                false
            }
        }

        // Tab hides the keyboard only when the name field's action is Done, that is, when
        // setBarcodeVisible(false) has hidden the barcode; with Next, Tab is not consumed and
        // moves focus as usual.
        editName.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_TAB && binding.editName.imeOptions == EditorInfo.IME_ACTION_DONE) {
                view?.hideKeyboard()
                true
            } else {
                false
            }
        }

        // The label resolver assumes every spinner entry is a SelectionState. An Item passes its
        // category id and NoItem clears the category. Action and null only log through Timber.wtf,
        // because the footer is handled separately by setOnFooterClick.
        categoryAdapter = FooterSpinnerAdapter({ resolveCategoryLabel(it as SelectionState) },
            getString(ResourceIds2.createCategory)).also {
            spinnerCategory.setAdapter(it)
            it.setSelectionListener { selectionState ->
                when (selectionState) {
                    is SelectionState.Item ->
                        viewModel.setCategory((selectionState.item as ProductCategory).id)
                    SelectionState.NoItem -> viewModel.setCategory(null)
                    SelectionState.Action, null ->
                        Timber.wtf("Unexpected category SpinnerItem: $selectionState")
                }
            }
            it.setOnFooterClick { viewModel.onCreateCategoryRequested() }
        }
        spinnerCategory.hint = getString(ResourceIds2.category)

        // Ignored while setSoldBy checks a button; any checked id other than the two sold-by
        // buttons is dropped.
        radioGroupSoldBy.setOnCheckedChangeListener { _, checkedId ->
            if (!suppressListeners) {
                if (checkedId == ResourceIds.radioSoldByEach) {
                    viewModel.setSoldByWeight(false)
                } else if (checkedId == ResourceIds.radioSoldByWeight) {
                    viewModel.setSoldByWeight(true)
                }
            }
        }

        // The selling price forwards both the parsed value and whether the field is empty.
        // editPrice ignores the flag.
        editSellingPrice.addTextChangedListener(NumberInputWatcher.SignedValueInputWatcher(editSellingPrice,
            formatterParser, false, false, { value, isEmpty ->
                if (!suppressListeners) viewModel.setSellingPrice(value, isEmpty)
            }))

        editSku.onTextChanged { if (!suppressListeners) viewModel.setSku(it) }
        // The barcode error is cleared on every text change, including pushed values; only
        // forwarding to the view model is gated.
        editBarcode.onTextChanged {
            inputLayoutBarcode.error = ""
            if (!suppressListeners) viewModel.setBarcode(it)
        }
        // Logs a camera-scan analytics event tagged with the item card screen before asking the
        // view model to start scanning.
        buttonScanBarcode.setOnClickListener {
            AnalyticsTracker.trackEvent(AnalyticsEvent.SCAN_BARCODE_WITH_CAMERA,
                mapOf(AnalyticsEventParam.SCREEN to "item_card_screen"))
            viewModel.scanBarcode()
        }

        // Every variant callback is dropped while suppressListeners is true; the SKU focus
        // callback validates only when focus leaves the field. Callbacks the adapter fires
        // synchronously inside setVariants, which runs under runWithoutCallbacks, are therefore
        // ignored.
        variantsAdapter = VariantsAdapter(requireContext(), formatterParser,
            { id, cost, trackStock ->
                if (!suppressListeners) viewModel.setVariationTrackStock(id, cost, trackStock)
            },
            { id, value -> if (!suppressListeners) viewModel.setVariationCost(id, value) },
            { id, value -> if (!suppressListeners) viewModel.setVariationPrice(id, value) },
            { id, sku -> if (!suppressListeners) viewModel.setVariationSku(id, sku) },
            { id, barcode -> if (!suppressListeners) viewModel.setVariationBarcode(id, barcode) },
            { id, hasFocus ->
                if (!suppressListeners && !hasFocus) viewModel.validateVariationSku(id)
            },
            { id -> if (!suppressListeners) viewModel.onVariationClick(id) })

        // Nested scrolling is off so the list scrolls with its parent. A wrap-content linear
        // manager and hasFixedSize false let the list's height follow its item count.
        recyclerVariants.animation = null
        recyclerVariants.setHasFixedSize(false)
        recyclerVariants.isNestedScrollingEnabled = false
        recyclerVariants.layoutManager = WrapContentLinearLayoutManager(recyclerVariants.context,
            LinearLayoutManager.VERTICAL, false)
        recyclerVariants.adapter = variantsAdapter

        // The flag passed on is true on any tablet or on any wide screen, not only in landscape.
        buttonViewMoreVariants.setOnClickListener {
            val isTabletLandscape = DeviceUtils.isTablet(requireContext()) ||
                    requireContext().isWideScreen()
            viewModel.openScreenWithFlag(isTabletLandscape)
        }

        // Modifier toggles go straight to the view model without the suppressListeners check.
        modifiersAdapter = ModifierAdapter { id, checked -> viewModel.setModifier(id, checked) }
        recyclerModifiers.run {
            // Span count is 1 on a tablet in landscape and 2 otherwise; the same count goes to
            // GridSpacingDecoration so spacing matches the columns.
            val spanCount = if (DeviceUtils.isTablet(context) && context.isLandscape()) 1 else 2
            layoutManager = GridLayoutManager(context, spanCount)
            setHasFixedSize(false)
            adapter = modifiersAdapter
            addItemDecoration(GridSpacingDecoration(spanCount,
                resources.getDimensionPixelSize(DimenRes.gridSpacing), false))
        }

        buttonAddImage.setOnClickListener { viewModel.addImage() }
        // Switches the visible editor and reports the new type. This listener doesn't check
        // suppressListeners, so when setRepresentation checks a radio button, the type is also
        // sent back to the view model.
        radioGroupRepresentation.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == ResourceIds.radioColorAndShape) {
                binding.layoutColorAndShape.visibility = View.VISIBLE
                binding.layoutImage.visibility = View.GONE
                viewModel.setRepresentationType(CreateEditProduct.RepresentationType.COLOR_AND_SHAPE)
            } else if (checkedId == ResourceIds.radioImage) {
                binding.layoutColorAndShape.visibility = View.GONE
                binding.layoutImage.visibility = View.VISIBLE
                viewModel.setRepresentationType(CreateEditProduct.RepresentationType.IMAGE)
            }
        }
        colorAndShapeButtons.setOnColorButtonClick {
            if (!suppressListeners) viewModel.setSelectedColor(it)
        }
        colorAndShapeButtons.setOnShapeButtonClick {
            if (!suppressListeners) viewModel.setSelectedShape(it)
        }
        buttonNameReset.setOnClickListener { viewModel.onNameResetClick() }
        buttonAutoName.setOnClickListener { viewModel.onAutoNameClick() }

        // Icons sit at the start side: left slot in left-to-right layouts, right slot in
        // right-to-left layouts. textRefresh is nullable because it is absent from some layouts.
        val eraseIcon = ResourcesCompat.getDrawable(resources, DrawableRes2.icErase, null)
        val refreshIcon = ResourcesCompat.getDrawable(resources, DrawableRes2.icRefresh, null)

        if (!requireContext().isRtl()) {
            buttonNameReset.setCompoundDrawablesWithIntrinsicBounds(eraseIcon, null, null, null)
            buttonAutoName.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(requireContext().resources,
                DrawableRes2.icAutoName,
                null), null, null, null)
            textRefresh?.setCompoundDrawablesWithIntrinsicBounds(refreshIcon, null, null, null)
        } else {
            buttonNameReset.setCompoundDrawablesWithIntrinsicBounds(null, null, eraseIcon, null)
            buttonAutoName.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(
                requireContext().resources, DrawableRes2.icAutoName, null), null)
            textRefresh?.setCompoundDrawablesWithIntrinsicBounds(null, null, refreshIcon, null)
        }

        // Ignored during runWithoutCallbacks. Otherwise it clears the image in the view model,
        // then loadImage with a blank source shows the placeholder and hides the clear button.
        buttonClearImage.setOnClickListener {
            if (suppressListeners) return@setOnClickListener
            viewModel.clearImage()
            loadImage("")
        }
        buttonAddVariant.setOnClickListener { viewModel.onAddVariantClicked() }

        // A value the watcher can't parse arrives as null and is sent as 0, so clearing the field
        // sets cost 0; the currency format's decimal separator drives parsing.
        editCost.addTextChangedListener(DecimalFormatWatcher(editCost, formatterParser,
            { value -> viewModel.setCost(value ?: 0L) },
            formatterParser.getCurrencyFormat().decSeparator))

        // Same null-to-0 rule for average cost; neither cost watcher checks suppressListeners.
        editAverageCost.addTextChangedListener(DecimalFormatWatcher(editAverageCost, formatterParser,
            { value -> viewModel.setAverageCost(value ?: 0L) },
            formatterParser.getCurrencyFormat().decSeparator))

        // Gated like the selling price, but editPrice forwards only the value.
        editPrice.addTextChangedListener(NumberInputWatcher.SignedValueInputWatcher(editPrice,
            formatterParser, false, false, { value, _ ->
                if (!suppressListeners) viewModel.setPrice(value)
            }))

        // switchTrackStock is nullable and exists only in some layouts; its changes are gated.
        switchTrackStock?.setOnCheckedChangeListener { _, checked ->
            if (!suppressListeners) viewModel.setTrackStock(checked)
        }

        // Fixes the variants list width once it has been laid out
        variantsGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Runs only while the fragment still has a view and the observer is alive. It
            // unregisters itself so it acts once per registration, then pins the list's width to
            // the measured pixel width.
            if (view != null && binding.recyclerVariants.viewTreeObserver.isAlive) {
                binding.recyclerVariants.viewTreeObserver.removeOnGlobalLayoutListener(variantsGlobalLayoutListener)
                binding.recyclerVariants.layoutParams.width = binding.recyclerVariants.width
            }
        }
    }

    /**
     * A null initialized state is skipped until the view model provides one. setupTaxSection runs
     * before renderState can fill the tax adapters it creates. editMenuVisible drives both
     * setFieldEditable and, inverted, setReadOnly.
     */
    private fun listenToInitializedUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.initializedUiState.collect {
                    if (it == null) return@collect
                    // Only the edit screen is tracked; creating an item sends no screen event.
                    trackScreenView(it.isEdit)
                    setEditMode(it.isEdit)
                    // Runs on every initialized-state emission and builds fresh tax adapters each
                    // time; the itemDecorationCount check prevents stacking grid decorations.
                    setupTaxSection(it.isSaudiArabiaTaxFlag)
                    setFieldEditable(it.editMenuVisible)
                    setReadOnly(!it.editMenuVisible)
                    setEditable(it.editBarcodeSkuVisible)
                    setAverageCostText(it.averageCost)
                    setInventoryLabel(it.inventoryField)
                    setSwitchChecked(it.trackStock)
                    setExtraFieldVisible(it.allowSetPriceAndCommission)
                    setOptionalRowVisible(it.showCommission)
                    setSecondaryViewVisible(it.showSetCost)
                    setHeaderVisible(it.scanBarcodeVisible)
                    setPanelVisible(it.isNewTradeModel)
                }
            }
        }
    }

    /**
     * Each item state is applied whole: taxes and the change marker first, then visibility and
     * enabled flags.
     */
    private fun listenToUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.itemDetailsData.collect { state ->
                    renderState(state)
                    setWeightItem(state.isWeightItem)
                    setSetVariantSectionVisible(state.isPriceVisible)
                    setButtonEnabled(state.isSaveEnabled)
                    setImeNextEnabled(state.hasVariations)
                    setBarcodeVisible(state.isBarcodeVisible)
                    setAddButtonVisible(state.isAddImageVisible)
                    setMainSectionVisible(state.isMainSectionVisible)
                    setSectionBottomVisible(state.isBottomSectionVisible)
                }
            }
        }
    }

    /**
     * One-shot commands from the view model; each maps to a single field setter or dialog, and the
     * when covers every Action type.
     */
    private fun listenToActions() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.itemDetailsFlow.collect { action ->
                    when (action) {
                        is Action.SetName -> setNameText(action.name)
                        is Action.SetSku -> setSkuText(action.sku)
                        is Action.SetBarcode -> setBarcodeText(action.barcode)
                        is Action.SetSellingPrice -> setSellingPrice(action.price)
                        is Action.SetPrice -> setPriceText(action.price)
                        is Action.SetCost -> setCostText(action.cost)
                        is Action.SetSoldBy -> setSoldBy(action.soldBy)
                        is Action.SetRepresentation -> setRepresentation(action.representation)
                        is Action.SetCostHint -> setCostHint(action.hint)
                        is Action.SetCostTitle -> setCostTitle(action.title)
                        is Action.SetVariations -> updateVariants(action.variations, action.showViewMoreButton)
                        is Action.SetVariationErrors -> setVariantErrors(action.errors)
                        is Action.SetModifiers -> setModifiers(action.modifiers, action.appliedModifiers)
                        is Action.SetErrors -> setErrors(action.errors)
                        is Action.ConfirmChanges -> showConfirmationDialog(action.onConfirm)
                        is Action.ConfirmDelete -> showDeleteConfirmDialog(action.onConfirm)
                        is Action.ShowSkusAlreadyExist -> showSkusDialog(action.skus)
                        Action.ShowCannotDelete -> showCannotDeleteDialog()
                        Action.ShowCannotArchive -> showCannotArchiveDialog()
                        Action.ShowCannotEdit -> showCannotEditDialog()
                        Action.ShowCannotSave -> showCannotSaveDialog()
                        Action.ShowWarning -> showWarningDialog()
                        Action.ShowDiscardChanges -> showDiscardChangesDialog()
                        Action.ShowPermissionDenied -> showPermissionDialog()
                    }
                }
            }
        }
    }

    /**
     * Checks the matching radio button and shows its layout. Color and shape go to the button
     * group; an image source goes to loadImage.
     */
    private fun setRepresentation(representation: Product.Representation) {
        when (representation) {
            is Product.Representation.ColorAndShape -> {
                binding.radioColorAndShape.isChecked = true
                binding.layoutColorAndShape.visibility = View.VISIBLE
                binding.layoutImage.visibility = View.GONE

                binding.colorAndShapeButtons.run {
                    selectedColor = representation.color
                    selectedShape = representation.shape
                }
            }
            is Product.Representation.Image -> {
                binding.radioImage.isChecked = true
                binding.layoutColorAndShape.visibility = View.GONE
                binding.layoutImage.visibility = View.VISIBLE
                loadImage(representation.src)
            }
        }
    }

    /**
     * A blank source, including the empty string from the clear button, shows the placeholder and
     * hides the clear button and its container. Any other source clears the color filter, shows
     * the clear button, and loads through Glide with centerCrop, falling back to the placeholder
     * on error.
     */
    private fun loadImage(src: String) {
        if (src.isBlank()) {
            FS.Resources_setImageResource(binding.imageItem, DrawableRes2.imagePlaceholder)
            binding.buttonClearImage.visibility = View.GONE
            (binding.buttonClearImage.parent as View).visibility = View.GONE // with its word
        } else {
            binding.imageItem.clearColorFilter()
            binding.buttonClearImage.visibility = View.VISIBLE
            (binding.buttonClearImage.parent as View).visibility = View.VISIBLE
            Glide.with(this)
                .load(src)
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .centerCrop()
                .into(binding.imageItem)
        }
    }

    /**
     * With the Saudi flag on, the VAT spinner gets the default tax list with exciseTaxItemValue
     * selected. If there are no excise taxes, the excise spinner is GONE on tablets and INVISIBLE
     * on phones, where its space stays reserved. With the flag off, the tax grid gets every tax
     * plus the product's selected ids and counts.
     */
    private fun renderState(state: TradeItemsEditProductViewModel.ItemDetailsUiState) {
        if (state.isSaudiArabiaTaxFlag) {
            taxAdapter?.setItems(state.defaultTaxItemsList, state.exciseTaxItemValue)
            if (state.exciseTaxes.isEmpty()) {
                binding.spinnerExcise.visibility =
                    if (DeviceUtils.isTablet(requireContext())) View.GONE else View.INVISIBLE
            } else {
                binding.spinnerExcise.visibility = View.VISIBLE
                exciseAdapter?.setItems(state.exciseTaxItems, state.exciseTaxItem)
            }
        } else {
            val adatemp = state.taxesByCode.values.toList()
            itemsAdapter?.updateTaxes(adatemp,
                state.product.product.taxIds,
                state.product.taxCounts)
        }

        // The changes indicator is shown only while hasChanges is true.
        binding.viewChanges.visibility = state.hasChanges.toVisibility()
    }

    /**
     * Chooses between two tax UIs: two spinners when the Saudi flag is on, or the checkbox grid.
     * Only the adapters for the chosen mode are created; the others stay null.
     */
    private fun setupTaxSection(isSaudiArabiaTax: Boolean) {
        if (isSaudiArabiaTax) {
            binding.layoutSaudiTaxes.visibility = View.VISIBLE
            binding.recyclerTaxes.visibility = View.GONE

            taxAdapter = SpecialItemSpinnerAdapter({ resolveTaxLabel(it as SelectionState) }).also {
                binding.spinnerVat.setAdapter(it)
            }
            binding.spinnerVat.hint = getString(ResourceIds2.vatHint)
            binding.spinnerVat.setItemDecoration(ConditionalDividerDecoration.create(requireContext()))

            // Item selects that VAT tax, NoItem clears it, and Action opens the add-tax flow; a
            // null selection is only logged.
            taxAdapter?.setSelectionListener {
                when (it) {
                    is SelectionState.Item -> viewModel.onTaxSelected(it.item as Tax)
                    SelectionState.NoItem -> viewModel.onTaxSelected(null)
                    SelectionState.Action -> viewModel.onAddTaxClick()
                    null -> Timber.wtf("VAT SpinnerItem is null")
                }
            }

            exciseAdapter = SpecialItemSpinnerAdapter({ resolveTaxLabel(it as SelectionState) }).also {
                binding.spinnerExcise.setAdapter(it)
            }
            binding.spinnerExcise.hint = getString(ResourceIds2.exciseHint)
            binding.spinnerExcise.setItemDecoration(ConditionalDividerDecoration.create(requireContext()))

            // Same mapping for excise: Item selects, NoItem clears, Action starts adding an excise
            // tax.
            exciseAdapter?.setSelectionListener {
                when (it) {
                    is SelectionState.Item -> viewModel.onExciseSelected(it.item as Tax)
                    SelectionState.NoItem -> viewModel.onExciseSelected(null)
                    SelectionState.Action -> viewModel.onAddExciseClick()
                    null -> Timber.wtf("Excise SpinnerItem is null")
                }
            }
            // Returns early so the grid adapter is not created in spinner mode.
            return
        }

        binding.layoutSaudiTaxes.visibility = View.GONE
        binding.recyclerTaxes.visibility = View.VISIBLE

        // Gated so renderState's updateTaxes calls are not reported back as selections, provided
        // the adapter fires them synchronously.
        itemsAdapter = TaxAdapter(requireContext(), formatterParser) {
            if (!suppressListeners) viewModel.onTaxesSelected(it)
        }
        binding.recyclerTaxes.run {
            // Same column rule as modifiers: 1 on a tablet in landscape, 2 otherwise.
            val columnsCount = if (DeviceUtils.isTablet(context) && context.isLandscape()) 1 else 2

            layoutManager = GridLayoutManager(context, columnsCount)
            adapter = itemsAdapter

            // Added only once because this method can run again on the same RecyclerView when a
            // new initialized state arrives.
            if (itemDecorationCount == 0) {
                addItemDecoration(GridSpacingDecoration(columnsCount,
                    resources.getDimensionPixelSize(DimenRes.gridSpacing), false))
            }
        }
    }

    /**
     * Item entries must hold a ProductCategory, or the cast throws; NoItem and Action map to fixed
     * strings.
     */
    private fun resolveCategoryLabel(selectionState: SelectionState): String {
        return when (selectionState) {
            is SelectionState.Item ->
                (selectionState.item as ProductCategory).name
            SelectionState.NoItem ->
                getString(ResourceIds2.noCategory)
            SelectionState.Action ->
                getString(ResourceIds2.createCategory)
        }
    }

    /**
     * Item entries must hold a Tax, formatted by formatHelper; NoItem and Action map to fixed
     * strings.
     */
    private fun resolveTaxLabel(selectionState: SelectionState): String {
        return when (selectionState) {
            is SelectionState.Item ->
                formatHelper.taxLabel(selectionState.item as Tax)
            SelectionState.NoItem ->
                getString(ResourceIds2.noTax)
            SelectionState.Action ->
                getString(ResourceIds2.addTax)
        }
    }

    /**
     * Each emission replaces the category entries and the selected one together.
     */
    private fun listenToCategories() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.categoryList.collect {
                    categoryAdapter?.setItems(it.items, it.selected)
                }
            }
        }
    }

    /**
     * A null price is passed as 0 with true as the second argument, so the formatter gets both the
     * amount and the fact that it was missing. Wrapped so the selling-price watcher doesn't
     * forward it.
     */
    private fun setSellingPrice(price: Long?) {
        runWithoutCallbacks {
            binding.editSellingPrice.setTextIfChanged(
                formatterParser.formatMoneyAmount(price ?: 0L, price == null, false))
        }
    }

    /**
     * These three text pushes run under runWithoutCallbacks so their gated text listeners don't
     * send the value back.
     */
    private fun setNameText(name: String) =
        runWithoutCallbacks { binding.editName.setTextIfChanged(name) }

    private fun setSkuText(sku: String) =
        runWithoutCallbacks { binding.editSku.setTextIfChanged(sku) }

    private fun setBarcodeText(barcode: String) =
        runWithoutCallbacks { binding.editBarcode.setTextIfChanged(barcode) }

    /**
     * Suppressed so the radio listener doesn't call setSoldByWeight back.
     * jumpDrawablesToCurrentState shows the new check at once without the transition animation.
     */
    private fun setSoldBy(soldBy: CreateEditProduct.SoldBy) {
        runWithoutCallbacks {
            val buttonId = when (soldBy) {
                CreateEditProduct.SoldBy.WEIGHT -> ResourceIds.radioSoldByWeight
                CreateEditProduct.SoldBy.EACH -> ResourceIds.radioSoldByEach
            }
            binding.radioGroupSoldBy.check(buttonId)
            binding.radioGroupSoldBy.jumpDrawablesToCurrentState()
        }
    }

    /**
     * Runs outside runWithoutCallbacks, so if the text actually changes, the price watcher reports
     * the value to setPrice.
     */
    private fun setPriceText(value: Long) {
        binding.editPrice.setTextIfChanged(formatterParser.formatMoneyAmount(value, false))
    }

    /**
     * Also outside runWithoutCallbacks, and the cost watcher is ungated, so a changed text is
     * parsed and sent back through setCost.
     */
    private fun setCostText(value: Long) {
        binding.editCost.setTextIfChanged(formatterParser.formatQuantity(value, true, false))
    }

    /**
     * A null average cost leaves whatever the field already shows.
     */
    private fun setAverageCostText(value: Long?) {
        if (value == null) return
        binding.editAverageCost.setTextIfChanged(formatterParser.formatQuantity(value, true, false))
    }

    /**
     * The second argument is the set of applied modifier ids; the whole modifiers section is
     * hidden when the list is empty.
     */
    private fun setModifiers(newList: List<Modifier>, skus: Set<Long>) {
        modifiersAdapter.setModifiers(newList, skus)
        binding.layoutModifiers.visibility = newList.isNotEmpty().toVisibility()
    }

    /**
     * The same title drives the main cost hint and the cost label in each variant row.
     */
    private fun setCostTitle(title: CostTitle) {
        binding.inputLayoutCost.hint = when (title) {
            CostTitle.COST -> getString(ResourceIds2.cost)
            CostTitle.AVERAGE_COST -> getString(ResourceIds2.averageCost)
        }
        variantsAdapter.setCostTitle(title)
    }

    private fun setVariantErrors(errors: Map<Long, Set<EditProductFieldError>>) {
        variantsAdapter.setErrors(errors)
    }

    /**
     * An empty string clears the name error. The SKU hint shows one message: NO_SKU wins over
     * SKU_ALREADY_EXISTS. For example, {SKU_ALREADY_EXISTS} shows the "already exists" text in the
     * error color, and an empty set restores the normal hint in the hint color.
     */
    private fun setErrors(errors: Collection<EditProductFieldError>) {
        binding.inputLayoutName.error =
            if (errors.contains(EditProductFieldError.NO_NAME)) getString(ResourceIds2.requiredField) else ""
        binding.textSkuHint.text = when {
            errors.contains(EditProductFieldError.NO_SKU) -> getString(ResourceIds2.requiredField)
            errors.contains(EditProductFieldError.SKU_ALREADY_EXISTS) -> getString(ResourceIds2.skuAlreadyExists)
            else -> getString(ResourceIds2.skuHint)
        }
        if (!errors.contains(EditProductFieldError.NO_SKU) &&
            !errors.contains(EditProductFieldError.SKU_ALREADY_EXISTS)
        ) {
            binding.textSkuHint.setTextColor(ResourcesCompat.getColor(resources, ColorRes.hintText, null))
        } else {
            binding.textSkuHint.setTextColor(ResourcesCompat.getColor(resources, ColorRes.errorText, null))
        }
    }

    /**
     * Suppressed while the adapter gets the new list. The section is hidden for an empty list, and
     * the width-pinning listener is registered again on every call, removing itself after the next
     * layout.
     */
    private fun updateVariants(list: List<Product.Variation>, showViewMoreButton: Boolean) {
        runWithoutCallbacks {
            variantsAdapter.setVariants(list)
            binding.layoutVariants.visibility = list.isNotEmpty().toVisibility()
            binding.buttonViewMoreVariants.visibility = showViewMoreButton.toVisibility()
            binding.recyclerVariants.viewTreeObserver.addOnGlobalLayoutListener(variantsGlobalLayoutListener)
        }
    }

    private fun setSwitchChecked(trackStock: Boolean) {
        binding.switchTrackStock?.isChecked = trackStock
    }

    private fun setInventoryLabel(inventoryField: CreateEditProduct.InventoryField) {
        binding.textInventoryLabel?.text = when (inventoryField) {
            CreateEditProduct.InventoryField.TRACK_STOCK -> getString(ResourceIds2.trackStock)
            CreateEditProduct.InventoryField.USE_PRODUCTION -> getString(ResourceIds2.useProduction)
        }
    }

    /**
     * Read-only blocks both clicks and the enabled state of the track-stock switch.
     */
    private fun setReadOnly(readOnly: Boolean) {
        binding.switchTrackStock.run {
            isClickable = !readOnly
            isEnabled = !readOnly
        }
    }

    /**
     * One flag enables both cost fields and the barcode in variant rows.
     */
    private fun setEditable(editBarcodeSkuVisible: Boolean) {
        binding.editCost.isEnabled = editBarcodeSkuVisible
        binding.editAverageCost.isEnabled = editBarcodeSkuVisible
        variantsAdapter.setShowBarcode(editBarcodeSkuVisible)
    }

    /**
     * A visible barcode makes the name field's action Next so focus can move on; a hidden one
     * makes it Done, which also enables the Tab handling on editName.
     */
    private fun setBarcodeVisible(visible: Boolean) {
        binding.layoutBarcode?.visibility = visible.toVisibility()

        if (visible) binding.editName.imeOptions = EditorInfo.IME_ACTION_NEXT
        else binding.editName.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    /**
     * updateVariants also sets this layout from list emptiness; whichever runs later decides
     * visibility.
     */
    private fun setPanelVisible(newTradeModel: Boolean) {
        binding.layoutVariants?.visibility = newTradeModel.toVisibility()
    }

    private fun setExtraFieldVisible(allowSetPriceAndCommission: Boolean) {
        binding.layoutExtraField.visibility = allowSetPriceAndCommission.toVisibility()
    }

    /**
     * The variant rows' read-only mode follows the same flag that shows the scan button.
     */
    private fun setHeaderVisible(isVisible: Boolean) {
        binding.buttonScanBarcode.visibility = isVisible.toVisibility()
        (binding.buttonScanBarcode.parent as View).visibility = isVisible.toVisibility() // with its word
        variantsAdapter.setReadOnly(isVisible)
    }

    /**
     * The add-variant button follows edit mode. When its parent is a CardView, the card becomes
     * invisible rather than gone, so its space is kept in create mode.
     */
    private fun setEditMode(setEditMenu: Boolean) {
        binding.textTitle.setText(if (setEditMenu) ResourceIds2.editItem else ResourceIds2.createItem)
        binding.buttonAddVariant.visibility = setEditMenu.toVisibility()
        binding.buttonAddVariant.parent?.let {
            if (it is CardView) it.visibility = ViewUtils.toVisibleOrInvisible(setEditMenu)
        }
    }

    /**
     * With variations, the selling price's action is Next, moving focus onward instead of closing
     * the keyboard.
     */
    private fun setImeNextEnabled(enable: Boolean) {
        if (enable) binding.editSellingPrice.imeOptions = EditorInfo.IME_ACTION_NEXT
        else binding.editSellingPrice.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    /**
     * Hides or shows the price field, divider and variant price column together; viewPriceExtra is
     * only hidden here, never shown.
     */
    private fun setSetVariantSectionVisible(visible: Boolean) {
        binding.editPrice.visibility = visible.toVisibility()
        variantsAdapter.setShowPriceField(visible)
        binding.viewPriceDivider?.visibility = visible.toVisibility()

        if (!visible) binding.viewPriceExtra.visibility = visible.toVisibility()
    }

    /**
     * Price editing and the variant cost column share one flag; focusability is turned off as well
     * so a disabled field can't take focus.
     */
    private fun setFieldEditable(enabled: Boolean) = binding.run {
        editPrice.isEnabled = enabled
        editPrice.isFocusable = enabled
        editPrice.isFocusableInTouchMode = enabled

        variantsAdapter.setShowCost(enabled)
    }

    /**
     * Shows exactly one of the three cost hints, or none for NONE.
     */
    private fun setCostHint(hint: CreateEditProduct.CostHint) = binding.run {
        when (hint) {
            CreateEditProduct.CostHint.NONE -> {
                textHintCostOfComponents.visibility = View.GONE
                textHintCostProduced.visibility = View.GONE
                textHintCostInventory.visibility = View.GONE
            }
            CreateEditProduct.CostHint.VALUE_UPDATES_AUTOMATICALLY_WHEN_YOU_RECEIVE_INVENTORY -> {
                textHintCostOfComponents.visibility = View.GONE
                textHintCostProduced.visibility = View.GONE
                textHintCostInventory.visibility = View.VISIBLE
            }
            CreateEditProduct.CostHint.CALCULATED_AS_THE_SUM_OF_COST_OF_COMPONENTS -> {
                textHintCostOfComponents.visibility = View.VISIBLE
                textHintCostProduced.visibility = View.GONE
                textHintCostInventory.visibility = View.GONE
            }
            CreateEditProduct.CostHint.UPDATES_AUTOMATICALLY_WHEN_AN_ITEM_IS_PRODUCED -> {
                textHintCostOfComponents.visibility = View.GONE
                textHintCostProduced.visibility = View.VISIBLE
                textHintCostInventory.visibility = View.GONE
            }
        }
    }

    private fun setAddButtonVisible(show: Boolean) {
        binding.buttonAddImage.visibility = show.toVisibility()
    }

    private fun setSecondaryViewVisible(visible: Boolean) {
        binding.layoutSecondary?.visibility = visible.toVisibility()
    }

    private fun setOptionalRowVisible(visible: Boolean) {
        binding.layoutOptionalRow1.visibility = visible.toVisibility()
        binding.layoutOptionalRow2.visibility = visible.toVisibility()
    }

    private fun setMainSectionVisible(isVisible: Boolean) {
        binding.layoutSectionPrimary.visibility = isVisible.toVisibility()
        binding.layoutSectionAlternative.visibility = (!isVisible).toVisibility()
    }

    private fun setButtonEnabled(enabled: Boolean) {
        binding.buttonSave.isEnabled = enabled
    }

    private fun setSectionBottomVisible(isVisible: Boolean) {
        variantsAdapter.setCountEnabled(isVisible)
        binding.dividerBottom?.visibility = isVisible.toVisibility()
    }

    private fun setWeightItem(isWeightItem: Boolean) {
        this@TradeItemsProductFragment.isWeightItem = isWeightItem
    }

    /**
     * Edit screens go to both trackers; create screens send nothing.
     */
    private fun trackScreenView(isEdit: Boolean) {
        if (isEdit) {
            AnalyticsTracker.track(AnalyticsEvent.EDIT_ITEM_SCREEN)
            MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.SCREEN to "Items/Edit item"))
        }
    }

    // Input listeners ignore changes made while the view is updated from the view model
    private fun runWithoutCallbacks(action: () -> Unit) {
        // The flag is set back to false only if the action returns normally. A nested call would
        // clear it when the inner call ends, and listeners that fire after the action returns are
        // not suppressed.
        suppressListeners = true
        action()
        suppressListeners = false
    }

    /**
     * Each informational dialog has one OK button and is registered with messageDisplayer through
     * DialogDisposables, so onDestroyView closes it.
     */
    private fun showCannotDeleteDialog() {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(null,
                requireContext().getString(ResourceIds2.cannotDeleteMessage),
                requireContext().resources.getString(ResourceIds2.ok)),
            messageDisplayer)
    }

    /**
     * onConfirm runs only when the confirm button is pressed; cancel just closes the dialog.
     */
    private fun showConfirmationDialog(onConfirm: () -> Unit) {
        val context = requireContext()
        val title = getString(ResourceIds2.confirmTitle)
        val message = getString(ResourceIds2.confirmMessage)
        val okText = resources.getString(ResourceIds2.confirmButton)
        val cancelText = resources.getString(ResourceIds2.cancel)
        DialogDisposables.disposeWith(
            context.showConfirmDialog(title, message, okText, { onConfirm() }, cancelText),
            messageDisplayer)
    }

    private fun showCannotArchiveDialog() {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(null,
                requireContext().getString(ResourceIds2.cannotArchiveMessage),
                requireContext().resources.getString(ResourceIds2.ok)),
            messageDisplayer)
    }

    private fun showCannotEditDialog() {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(null,
                requireContext().getString(ResourceIds2.cannotEditMessage),
                requireContext().resources.getString(ResourceIds2.ok)),
            messageDisplayer)
    }

    /**
     * This dialog is registered directly with messageDisplayer before show, since it does not come
     * from showConfirmDialog.
     */
    private fun showPermissionDialog() {
        createGotoSettingsDialog(requireContext(),
            getString(ResourceIds2.permissionTitle),
            getString(ResourceIds2.permissionMessage)).also(messageDisplayer::register).show()
    }

    private fun showCannotSaveDialog() {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(null,
                requireContext().getString(ResourceIds2.cannotSaveMessage),
                requireContext().resources.getString(ResourceIds2.ok)),
            messageDisplayer)
    }

    private fun showWarningDialog() {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(null,
                getString(ResourceIds2.warningMessage),
                requireContext().resources.getString(ResourceIds2.ok)),
            messageDisplayer)
    }

    /**
     * OK confirms discarding through the view model; dismissing the dialog any other way does
     * nothing.
     */
    private fun showDiscardChangesDialog() {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(null,
                requireContext().getString(ResourceIds2.discardChangesMessage),
                requireContext().resources.getString(ResourceIds2.ok),
                { viewModel.onDiscardChangesConfirmed() }),
            messageDisplayer)
    }

    /**
     * The plural form is picked by the number of SKUs, then "%s" is replaced with the list. For
     * example, ["A1", "B2"] uses the form for 2 and inserts "A1, B2".
     */
    private fun showSkusDialog(list: List<String>) {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(null,
                resources.getQuantityString(PluralRes.duplicateSkus, list.size)
                    .replace("%s", list.joinToString(", ")),
                requireContext().resources.getString(ResourceIds2.ok)),
            messageDisplayer)
    }

    /**
     * The delete callback runs only on the delete button; the cancel button closes the dialog
     * without deleting.
     */
    private fun showDeleteConfirmDialog(onDeleteConfirmed: () -> Unit) {
        DialogDisposables.disposeWith(
            requireContext().showConfirmDialog(getString(ResourceIds2.deleteTitle),
                getString(ResourceIds2.deleteMessage),
                getString(ResourceIds2.deleteButton),
                { onDeleteConfirmed() },
                getString(ResourceIds2.cancelDeleteButton)),
            messageDisplayer)
    }
}
