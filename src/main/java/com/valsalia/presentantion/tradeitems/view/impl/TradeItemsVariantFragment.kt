/*
 * Shows an editable list of product variants and keeps it in step with a view model. Each non-null
 * UI state is pushed through a fixed list of forwarders into the adapter, the header views and the
 * save button, and one-shot view-model events open alert dialogs. Row edits come back through
 * adapter callbacks that call view-model setters, except while runSilently has isUpdating set
 * during a variant submit. Injection happens in onCreate, before onBindingReady builds the adapter
 * with formatterParser. Open dialogs are tracked in dialogQueue and dismissed when the view is
 * destroyed.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.productselection.ProductVariantsAdapter
import bindings.TradeItemsVariantBinding
import com.valsalia.domain.Product
import com.valsalia.domain.interactor.tradeitems.SaveProductCase
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.showAlertDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.tradeitems.CostTitle
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditVariantViewModel
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditVariantViewModel.UiEvent as Event
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditVariantViewModel.ItemVariantsUiState as TradeItemsEditVariantUiState
import com.valsalia.presentantion.tradeitems.view.EditProductFieldError
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import resources2.PluralRes
import resources2.ResourceIds2

class TradeItemsVariantFragment : BaseFragment<TradeItemsVariantBinding>(), FeatureToggle,
    MainFragment.FullscreenMarker {

    companion object {
        fun newInstance() = TradeItemsVariantFragment()
    }

    /**
     * Injected in onCreate and handed to the adapter in setupViews; being lateinit, any read
     * before injection throws.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * Built in setupViews; the state forwarders can use it because they only run once the
     * lifecycle reaches STARTED, after the view is bound.
     */
    private lateinit var variantsAdapter: ProductVariantsAdapter

    // true, пока состояние применяется к адаптеру: его колбэки в это время игнорируются
    private var isUpdating = false

    private val viewModel: TradeItemsEditVariantViewModel by diViewModels()

    /* ---------- Utils ---------- */
    private val dialogQueue = DialogTracker()


    /* ---------- Setup ---------- */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TradeItemsVariantBinding =
        TradeItemsVariantBinding.inflate(LayoutInflater.from(context), container, false)

    /**
     * Views and listeners are wired only after the base class has its binding ready.
     */
    override fun onBindingReady(binding: TradeItemsVariantBinding) {
        super.onBindingReady(binding)
        setupViews()
    }

    /**
     * Every call asks the view model to navigate back and reports true.
     */
    override fun isEnabled(): Boolean {
        viewModel.navigateBack()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).also {
            // Must run before the view is created, since setupViews passes formatterParser to the
            // adapter.
            it.appComponent.inject(this)
        }

        // Both collectors are launched here, but each only collects while the fragment is at least
        // STARTED, so binding and adapter already exist when a state or event arrives.
        listenToUiState()
        listenToActions()
    }

    private fun  listenToUiState() {
        // Each forwarder applies one slice of a state, in list order, so variants are submitted
        // before errors are set. Example: a state whose errors map is empty ends by enabling save;
        // one with errors for any variant disables it.
        val FORWARDERS = listOf<(TradeItemsEditVariantUiState) -> Unit>(
            {applyVariantsUpdate(it.createEditProduct.product.variations.orEmpty(), it.isUseCameraToScanBarcodes) },
            {applyCostVisibility(it.createEditProduct.product.keepCount)},
            {applyEditable(it.canSave)},
            {applyInventoryEditable(!it.hasStock)},
            {applyCostTitle(it.costTitle)},
            {applyVisibility(!it.createEditProduct.product.complex)},
            {applyVariantErrors(it.errors)},
            {applySaveEnabled(it.errors.isEmpty())},
        )
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and started again
            // when it comes back.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .filterNotNull()
                    .collectLatest { state ->
                        FORWARDERS.forEach { forward -> forward(state) }
                    }
            }
        }
    }

    private fun listenToActions() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each event kind opens its own alert dialog, and every dialog is tracked in
                // dialogQueue.
                viewModel.events.collectLatest { action ->
                    when (action) {
                        Event.ShowSaveFailure -> showDialogA()
                        Event.ShowNoInternet -> showDialogB()
                        Event.ShowNoSkuError -> showDialogC()
                        Event.ShowExitConfirmation -> showConfirmDialogWithCallback()
                        is Event.ShowSkuAlreadyExistsError -> showSkuListDialog(action.skuList)
                    }
                }
            }
        }
    }

    private fun setupViews() = with(binding) {
        buttonAdd.setOnClickListener(::onAddClicked)
        buttonSave.setOnClickListener(::onSaveClicked)

        // This wiring fixes which handler each adapter callback reaches: price goes to
        // setVariantStock, count to setVariantPrice, cost to setVariantCost, SKU focus to
        // onVariantDeleted and the scan button to onVariantSelected.
        variantsAdapter = ProductVariantsAdapter(
            requireContext(),
            formatterParser,
            onPriceChanged = ::onVariantToggled,
            onCountChanged = ::onVariantPriceChanged,
            onCostChanged = ::onVariantQuantityChanged,
            onSKUChanged = ::onSkuChanged,
            onBarcodeChanged = ::onBarcodeChanged,
            onSkuFocusChanged = ::onVariantDeleted,
            onScanButtonClick = ::onVariantSelected,
        )

        variantsList.apply {
            // Clears any view animation on the list, and setHasFixedSize tells RecyclerView its
            // size does not depend on the adapter contents.
            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = variantsAdapter
            setHasFixedSize(true)
        }
    }

    /* ---------- События адаптера → во ViewModel ---------- */

    private fun onAddClicked(view: View) = viewModel.navigateBack()
    /**
     * Whether the button can be pressed is set by applySaveEnabled from the current errors.
     */
    private fun onSaveClicked(view: View) = viewModel.onSaveButtonClick()

    /**
     * Each handler drops the call while isUpdating is true and returns Unit, so both branches have
     * the same type.
     */
    private fun onVariantToggled(
        variantId: Long,
        changeVariantId: Long,
        isSelected: Boolean
    ) = if (!isUpdating) viewModel.setVariantStock(variantId, changeVariantId, isSelected) else Unit

    /**
     * Forwards the row's price, in the Long form the adapter reports, to setVariantPrice.
     */
    private fun onVariantPriceChanged(variantId: Long, price: Long) =
        if (!isUpdating) viewModel.setVariantPrice(
            variantId,
            price
        ) else Unit

    /**
     * The adapter's value arrives as quantity and is sent on as the cost.
     */
    private fun onVariantQuantityChanged(variantId: Long, quantity: Long) =
        if (!isUpdating) viewModel.setVariantCost(
            variantId,
            quantity
        ) else Unit

    /**
     * Text edits reach the view model on every change, not only when focus leaves.
     */
    private fun onSkuChanged(variantId: Long, sku: String) =
        if (!isUpdating) viewModel.setVariantSku(variantId, sku) else Unit

    private fun onBarcodeChanged(variantId: Long, barcode: String) =
        if (!isUpdating) viewModel.setVariantBarcode(variantId, barcode) else Unit

    /**
     * A SKU focus change is forwarded only when the field loses focus; gaining focus is
     * ignored.
     */
    private fun onVariantDeleted(variantId: Long, isSelected: Boolean) =
        if (!isUpdating && !isSelected) viewModel.onSkuFocusLost(variantId) else Unit

    /**
     * Opens the barcode scanner for the row whose scan button was pressed.
     */
    private fun onVariantSelected(variantId: Long) =
        if (!isUpdating) viewModel.openBarcodeScanner(variantId) else Unit

    /* ---------- Применение состояния к UI ---------- */

    private fun applyVariantErrors(errors: Map<Long, Set<SaveProductCase.InvalidValue>>){
        // Maps each domain invalid value to the view error of the same enum name; valueOf throws
        // IllegalArgumentException if EditProductFieldError has no constant with that name.
        variantsAdapter.setErrors(errors.mapValues { (_, values) -> values.mapTo(mutableSetOf()) { EditProductFieldError.valueOf(it.name) } })
    }

    /**
     * Only callbacks the adapter fires synchronously while block runs are dropped; anything it
     * fires after block returns reaches the view model.
     */
    private fun runSilently(block: () -> Unit) {
        isUpdating = true
        block()
        isUpdating = false
    }

    /**
     * Map keys are dropped and rows follow the natural ordering of Product.Variation. The
     * barcode-scanning flag goes to setEditable.
     */
    private fun applyVariantsUpdate(variants: Map<String, Product.Variation>, showBarcode: Boolean) {
        runSilently {
            variantsAdapter.setEditable(showBarcode)
            variantsAdapter.submitVariants(variants.values.sorted())
        }
    }

    private fun applyEditable(editable: Boolean){
        variantsAdapter.setSkuEditable(editable)
    }

    /**
     * Receives true for non-complex products. contentHeader is nullable in the binding, so the
     * safe call skips it when absent.
     */
    private fun applyVisibility(isVisible: Boolean) {
        variantsAdapter.setCostEditable(isVisible)
        binding.contentHeader?.visibility = isVisible.toVisibility()
    }

    /**
     * Driven by the product's keepCount: count editing and the cost header appear or hide
     * together.
     */
    private fun applyCostVisibility(isVisibility: Boolean){
        variantsAdapter.setCountEditable(isVisibility)
        binding.costHeader?.visibility = isVisibility.toVisibility()
    }

    /**
     * Passes the state's cost title to the adapter unchanged.
     */
    private fun applyCostTitle(costTitle: CostTitle){
        variantsAdapter.setCostTitle(costTitle)
    }

    /**
     * Receives the negation of hasStock, so barcodes are editable only when the product has no
     * stock.
     */
    private fun applyInventoryEditable(isInventoryEditable: Boolean) {
        variantsAdapter.setBarcodeEditable(isInventoryEditable)
    }

    /**
     * The save button is enabled only when the errors map is empty.
     */
    private fun applySaveEnabled(isEnabled: Boolean) {
        binding.buttonSave.isEnabled = isEnabled
    }

    /* ---------- Диалоги ---------- */


    private fun showDialogA() {
        // Each alert is registered with dialogQueue through disposeWith, so onDestroyView can
        // dismiss it.
        requireContext().showAlertDialog(
            title = null,
            message = requireContext().getString(ResourceIds2.dialogOneMessage),
            positiveText = requireContext().resources.getString(ResourceIds2.dialogPositiveButton),
        ).disposeWith(dialogQueue)
    }

    private fun showDialogB() {
        requireContext().showAlertDialog(
            title = null,
            message = requireContext().getString(ResourceIds2.dialogTwoMessage),
            positiveText = requireContext().resources.getString(ResourceIds2.dialogPositiveButton),
        ).disposeWith(dialogQueue)
    }

    private fun showDialogC() {
        requireContext().showAlertDialog(
            title = null,
            message = requireContext().getString(ResourceIds2.dialogThreeMessage),
            positiveText = requireContext().resources.getString(ResourceIds2.dialogPositiveButton),
        ).disposeWith(dialogQueue)
    }

    private fun showConfirmDialogWithCallback() {
        // The positive button's handler is ignoreDialogClick.
        requireContext().showAlertDialog(
            title = null,
            message = resources.getString(ResourceIds2.confirmDialogMessage),
            positiveText = requireContext().resources.getString(ResourceIds2.dialogPositiveButton),
            onPositive = ::ignoreDialogClick
        ).disposeWith(dialogQueue)
    }

    /**
     * Does nothing with the dialog it receives.
     */
    private fun ignoreDialogClick(dialog: DialogInterface) {}

    private fun showSkuListDialog(skuList: List<String>) {
        // The plural form is picked by the list size, then every literal "%s" is replaced by the
        // comma-joined SKUs. For example, ["A1", "B2"] picks the form for 2 and inserts "A1, B2".
        requireContext().showAlertDialog(
            title = null,
            message = resources
                .getQuantityString(PluralRes.skuListMessage, skuList.size)
                .replace("%s", skuList.joinToString(", ")),
            positiveText = requireContext().resources.getString(ResourceIds2.dialogPositiveButton),
        ).disposeWith(dialogQueue)
    }

    override fun onDestroyView() {
        // Dismisses tracked dialogs before the view is torn down, so none outlive it.
        dialogQueue.dismissAll()
        super.onDestroyView()
    }
}
