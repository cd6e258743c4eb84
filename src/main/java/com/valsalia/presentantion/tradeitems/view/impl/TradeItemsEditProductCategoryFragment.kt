/*
 * Drives the screen for creating or editing a product category, with no UI logic of its own beyond
 * rendering. The screen arguments (an optional product id and a forProduct flag) go into the view
 * model through setup. The view model is built from an injected assisted factory, fed by name and
 * color input and validated when focus leaves the name field. One collector renders each uiState
 * into the views, and another maps one-shot events to dialogs or to a fragment result. Injection
 * must run in onCreate before anything touches viewModel, and the shared isListenerDisabled flag
 * keeps state rendering from echoing back into the view model.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.ProductCategoryBinding
import androidx.core.os.bundleOf
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.getLongOrNull
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.core.state.holder.getStateFromExtras
import com.valsalia.presentantion.tradeitems.viewmodel.EditProductCategoryViewModelAssistedFactory
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductCategoryViewModel
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductCategoryViewModel.ErrorField
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductCategoryViewModel.EditProductCategoryParam
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductCategoryViewModel.ViewModelEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.R
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class TradeItemsEditProductCategoryFragment :
    BaseFragment<ProductCategoryBinding>(),
    FeatureToggle {

    companion object {
        /**
         * Request key under which CategoryCreated posts its fragment result; the new category id
         * travels in the bundle under CATEGORY_CREATED_RESULT_KEY.
         */
        private const val CATEGORY_CREATION_REQUEST_KEY = "category_creation_req_key"
        private const val CATEGORY_CREATED_RESULT_KEY = "category_created_id_result"

        private const val PRODUCT_ID_ARG = "product_id_arg"
        private const val FOR_PRODUCT_ARG = "from_product"

        /**
         * Builds the fragment with its arguments. For example, newInstance(null, true) stores only
         * from_product=true, and readScreenArgs then yields EditProductCategoryParam(id = null,
         * forProduct = true).
         */
        fun newInstance(
            productId: Long?,
            forProduct: Boolean,
        ): TradeItemsEditProductCategoryFragment {
            return TradeItemsEditProductCategoryFragment().apply {
                this.arguments = Bundle().apply {
                    // A null id is expressed by leaving the key out, because putLong takes a
                    // primitive; getLongOrNull in readScreenArgs turns the missing key back into
                    // null.
                    if (productId != null) this.putLong(PRODUCT_ID_ARG, productId)
                    this.putBoolean(FOR_PRODUCT_ARG, forProduct)
                }
            }
        }
    }

    @Inject
    lateinit var service: MoneyFormatter

    @Inject
    lateinit var factory: EditProductCategoryViewModelAssistedFactory

    /**
     * Created lazily by diViewModels, and createViewModelFactory reads the injected factory, so
     * the first access has to come after appComponent.inject in onCreate.
     */
    private val viewModel: TradeItemsEditProductCategoryViewModel
            by diViewModels { createViewModelFactory() }
    /**
     * Set only inside disableListenerWhileAction; while true, the text and color listeners drop
     * their callbacks.
     */
    private var isListenerDisabled = false
    /**
     * Latches after the first edit-mode render, so the analytics screen events fire once per
     * fragment instance even though uiState emits many times.
     */
    private var isEditScreenTracked = false

    /**
     * Collects every dialog shown through disposeWith so onDestroyView can dismiss them together.
     */
    private val dialogHolder: DialogHolder = DialogHolder()

    /**
     * Delegates back handling to viewModel.onBackPressed and always reports true; the on-screen
     * back button calls it too, so both paths reach the same view model method.
     */
    override fun isEnabled(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProductCategoryBinding {
        return ProductCategoryBinding.inflate(LayoutInflater.from(context), container, false)
    }

    /**
     * Attaches the view listeners once the binding exists, then hands the screen arguments to the
     * view model.
     */
    override fun onBindingReady(binding: ProductCategoryBinding) {
        super.onBindingReady(binding)

        setupListeners()
        viewModel.setup(readScreenArgs())
    }

    /**
     * Only the positive button runs onConfirmed; no callback is passed for the negative button.
     */
    private fun showUnsavedChangesDialog(onConfirmed: () -> Unit) {
        requireContext().showConfirmDialog(
            title = resources.getString(R.string.unsaved_changes_title),
            messageText = resources.getString(R.string.unsaved_changes_message),
            positiveButtonText = resources.getString(R.string.unsaved_changes_positive),
            onPositiveButtonClick = { onConfirmed() },
            negativeButtonText = resources.getString(R.string.unsaved_changes_negative),
        ).disposeWith(dialogHolder)
    }

    private fun showErrorDialog() {
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(R.string.error_message),
            positiveButtonText = requireContext().resources.getString(R.string.ok)
        ).disposeWith(dialogHolder)
    }

    private fun showWarningDialog() {
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(R.string.warning_message),
            positiveButtonText = requireContext().resources.getString(R.string.ok)
        ).disposeWith(dialogHolder)
    }

    private fun showCannotDeleteDialog() {
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(R.string.cannot_delete_message),
            positiveButtonText = requireContext().resources.getString(R.string.ok)
        ).disposeWith(dialogHolder)
    }

    /**
     * Confirming with the positive button reports to the view model through onDiscardConfirmed.
     */
    private fun showDiscardDialog() {
        requireContext().showConfirmDialog(
            title = null,
            messageText = this.getString(R.string.discard_message),
            positiveButtonText = requireContext().resources.getString(R.string.ok),
            onPositiveButtonClick = { viewModel.onDiscardConfirmed() }
        ).disposeWith(dialogHolder)
    }

    /**
     * Same two-button shape as the unsaved-changes dialog: the caller's action runs only on the
     * positive button.
     */
    private fun showDeleteConfirmDialog(onConfirmed: () -> Unit) {
        requireContext().showConfirmDialog(
            title = getString(R.string.delete_confirm_title),
            messageText = getString(R.string.delete_confirm_message),
            positiveButtonText = getString(R.string.delete_confirm_positive),
            onPositiveButtonClick = { onConfirmed() },
            negativeButtonText = getString(R.string.delete_confirm_negative)
        ).disposeWith(dialogHolder)
    }

    private fun showDeleteErrorDialog() {
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(R.string.delete_error_message),
            positiveButtonText = requireContext().resources.getString(R.string.ok)
        ).disposeWith(dialogHolder)
    }

    fun setupListeners() {
        binding.backButton.setOnClickListener { isEnabled() }
        binding.saveButton.setOnClickListener { viewModel.onSaveClick() }

        // Validation runs when the name field loses focus, not on every keystroke.
        binding.nameInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.validateCategory()
        }
        // Typed text goes to setName unless applyCategory is currently writing the field from
        // state.
        binding.nameInput.onTextChanged { inputText ->
            if (!isListenerDisabled)
                viewModel.setName(inputText)
        }

        binding.colorPicker.setOnColorButtonClick { inputColor ->
            if (!isListenerDisabled)
                viewModel.setColor(inputColor)
        }

        binding.nextButton.setOnClickListener { viewModel.onNextClick() }
        binding.createItemButton.setOnClickListener { viewModel.onCreateItemClick() }
        binding.closeButton.setOnClickListener { viewModel.onCloseClick() }

        // Put the arrow on the leading side for the current layout direction
        if (!requireContext().isRtl()) {
            binding.backTitle.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_back_arrow),
                null,
                null,
                null
            )
        } else {
            binding.backTitle.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_sort_back_arrow),
                null
            )
        }
    }

    /**
     * A missing arguments bundle gives id = null and forProduct = false, because the comparison
     * with true treats null as false.
     */
    private fun readScreenArgs(): EditProductCategoryParam {
        val id = arguments?.getLongOrNull(PRODUCT_ID_ARG)
        val forProduct = arguments?.getBoolean(FOR_PRODUCT_ARG) == true
        return EditProductCategoryParam(
            id = id,
            forProduct = forProduct
        )
    }

    /**
     * The factory receives the creation extras, and getStateFromExtras pulls the saved state out
     * of them for the assisted factory.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory = SingleViewModelFactory {
        factory.create(it.getStateFromExtras())
    }

    /**
     * Injection comes first because listenToUiState, listenToActions and setup all access
     * viewModel, whose lazy creation needs the injected factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        listenToUiState()
        listenToActions()
        viewModel.setup(readScreenArgs())
    }

    /**
     * Events are collected only while the fragment is at least STARTED; repeatOnLifecycle cancels
     * the collection on stop and restarts it on the next start.
     */
    private fun listenToActions() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectLatest { event ->
                    when(event) {
                        is ViewModelEvent.CloseScreen -> showUnsavedChangesDialog { viewModel.deleteCategory() }
                        ViewModelEvent.ShowUnsavedChangesDialog -> showDiscardDialog()
                        ViewModelEvent.ShowDeleteSuccess -> showErrorDialog()
                        ViewModelEvent.ShowReassignProducts -> showWarningDialog()
                        ViewModelEvent.ShowProductsSelection -> showCannotDeleteDialog()
                        ViewModelEvent.ShowCategoryList -> showDeleteErrorDialog()
                        ViewModelEvent.ShowLoading -> showDeleteConfirmDialog { viewModel.onDiscardConfirmed() }
                        is ViewModelEvent.CategoryCreated -> {
                            // Publishes the created category's id to whichever listener is
                            // registered for CATEGORY_CREATION_REQUEST_KEY on this fragment
                            // manager.
                            setFragmentResult(CATEGORY_CREATION_REQUEST_KEY,
                                bundleOf(CATEGORY_CREATED_RESULT_KEY to event.categoryId))
                        }
                    }
                }
            }
        }
    }

    /**
     * Each emission re-renders the whole state. The body has no suspension point, so collectLatest
     * never interrupts a render halfway.
     */
    private fun listenToUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { uiState ->
                    updateEditMode(uiState.isExisting)
                    setLoadingVisible(uiState.isLoadingShown)
                    uiState.category.applyCategory()
                    // Swaps the progress view for the content on every emission, the first one
                    // included.
                    this@TradeItemsEditProductCategoryFragment.showContent()
                    uiState.errorField.showNameError()
                    // saveEnabled controls the save button's enabled flag.
                    uiState.saveEnabled.setNameEnabled()
                    // isExisting enables the next and create-item buttons, so both stay disabled
                    // while creating a new category.
                    uiState.isExisting.setButtonsEnabled()
                    // isLoadingShown also drives savingView, so it appears whenever loadingView
                    // does.
                    uiState.isLoadingShown.setSaveVisible()
                }
            }
        }
    }

    private fun setLoadingVisible(loading: Boolean) {
        binding.loadingView.visibility = loading.toVisibility()
    }

    /**
     * Writes the state's name and color into the views with the listeners suppressed, so these
     * programmatic updates are not sent back to setName or setColor.
     */
    private fun ProductCategory.applyCategory() {
        disableListenerWhileAction {
            binding.nameInput.updateText(name)
            binding.colorPicker.selectedColor = representation.color
        }
    }

    private fun ErrorField?.showNameError() {
        when (this) {
            // A null ErrorField clears the message by setting an empty string.
            null -> binding.nameInputLayout.error = ""
            ErrorField.NO_NAME -> binding.nameInputLayout.error = resources.getString(R.string.error_no_name)
            ErrorField.NAME_ALREADY_EXISTS -> binding.nameInputLayout.error = resources.getString(R.string.error_name_already_exists)
            ErrorField.NAME_TOO_LONG -> binding.nameInputLayout.error = resources.getString(R.string.error_name_too_long)
        }
    }

    private fun Boolean.setButtonsEnabled() {
        binding.nextButton.isEnabled = this
        binding.createItemButton.isEnabled = this
    }

    private fun Boolean.setSaveVisible() {
        binding.savingView.visibility = this.toVisibility()
    }

    private fun Boolean.setNameEnabled() {
        binding.saveButton.isEnabled = this
    }

    // Suppresses the input listeners while the views are filled from the state
    private fun disableListenerWhileAction(action: () -> Unit) {
        isListenerDisabled = true
        action()
        isListenerDisabled = false
    }

    private fun showContent() {
        binding.progressView.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }


    /**
     * On the first render with isEditMode true, it sets isEditScreenTracked and sends both
     * analytics events; later renders with true skip tracking. The title and close button follow
     * the flag on every call.
     */
    private fun updateEditMode(isEditMode: Boolean) {
        if (isEditMode && !isEditScreenTracked) {
            isEditScreenTracked = true
            AnalyticsTracker.track(AnalyticsEvent.EDIT_CATEGORY_SCREEN)
            MixpanelTracker.track(
                MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.SCREEN to "Items/Edit category")
            )
        }

        binding.titleText.setText(if (isEditMode) R.string.edit_category_title else R.string.create_category_title)
        binding.closeButton.visibility = isEditMode.toVisibility()

        // The close button's parent changes visibility only when it is a CardView; other parent
        // types are left untouched.
        val audioLayout = binding.closeButton.parent
        if (audioLayout != null && audioLayout is CardView) {
            audioLayout.visibility = ViewUtils.toVisibleOrInvisible(isEditMode)
        }
    }

    /**
     * Dismisses every dialog registered through `disposeWith` before the view goes away, so none
     * outlives it.
     */
    override fun onDestroyView() {
        dialogHolder.dismissAll()
        super.onDestroyView()
    }

}
