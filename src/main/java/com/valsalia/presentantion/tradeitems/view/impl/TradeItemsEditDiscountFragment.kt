/*
 * Edits one discount's name, calculation type and value by mirroring a view model. Each state it
 * emits is drawn into the views, and typing, back, save and delete are sent back to it as calls.
 * Injection and both collectors are set up in onCreate before setup receives the optional product
 * id from the arguments, and the collectors run only while the fragment is at least started.
 * One-off events open confirm dialogs, which are all kept in one tracker and dismissed when the
 * view goes. A flag, plus swapping the value field's watcher, keeps programmatic text and radio
 * updates from being sent back as user edits.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.TradeItemsEditDiscountBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.Discount
import com.valsalia.domain.Discount.CalculationType
import com.valsalia.domain.Discount.CalculationType.AMOUNT
import com.valsalia.domain.Discount.CalculationType.PERCENT
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.NumberInputWatcher.LongValueInputWatcher
import com.valsalia.presentantion.core.NumberInputWatcher.SignedValueInputWatcher
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.getLongOrNull
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditDiscountViewModel
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditDiscountViewModel.Event as Action
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditDiscountViewModel.ErrorField
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.R
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

/**
 * Its FeatureToggle check is also the close path: isEnabled forwards a close request to the view
 * model.
 */
class TradeItemsEditDiscountFragment : BaseFragment<TradeItemsEditDiscountBinding>(), FeatureToggle {

    private val viewModel by diViewModels<TradeItemsEditDiscountViewModel>()

    /**
     * Injected in onCreate and read by bindValueWatcher both to format the value and to build the
     * input watchers, so it must be set before the first state is drawn.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    /**
     * Holds every dialog opened here so that onDestroyView can dismiss them together.
     */
    private val dialogQueue = DialogTracker()
    /**
     * The watcher now attached to the value field, kept so the next bind can detach it before
     * rewriting the text; it is null until the first state is shown.
     */
    private var valueWatcher: TextWatcher? = null
    /**
     * True only inside runSilently; the name and radio listeners drop their callbacks while it is
     * set.
     */
    private var suppressListeners = false
    /**
     * A plain field, so it lasts as long as this instance but is not saved in the state bundle; a
     * recreated fragment tracks the screen again.
     */
    private var editScreenTracked = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TradeItemsEditDiscountBinding =
        TradeItemsEditDiscountBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: TradeItemsEditDiscountBinding) {
        super.onBindingReady(binding)
        // Listeners are wired only once the binding exists, since bindViews reads binding members.
        bindViews()
    }

    /**
     * Always returns true after handing the close request to the view model; the back button calls
     * this too, so back and this check take one path.
     */
    override fun isEnabled(): Boolean {
        viewModel.onCloseRequested()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.also {
            // Injection runs first so formatterParser is set before any state is collected and
            // drawn.
            it.inject(this)
        }
        listenToUiState()
        listenToActions()
        // getLongOrNull yields null when newInstance got no id and wrote no argument, so setup
        // receives null in that case.
        viewModel.setup(arguments?.getLongOrNull(PRODUCT_ID_ARG))
    }

    override fun onDestroyView() {
        // Closes any dialog still open from this screen before the view is torn down.
        dialogQueue.dismissAll()
        super.onDestroyView()
    }

    private fun listenToUiState() {
        lifecycleScope.launch {
            // Collection starts at STARTED, after the view exists, and is cancelled on stop, so
            // binding is read only while the view is alive.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collectLatest { state ->
                    bindEditMode(state.isExisting)
                    // Runs on every emission, so each one rewrites the name and value text and
                    // replaces the value watcher.
                    showDiscount(state.discount)
                    // Every state swaps the progress layout for the content, so the first emission
                    // ends the loading view.
                    showContent()
                    setSaveEnabled(state.saveEnabled)
                    showFieldError(state.fieldError)
                    setDeleteVisible(state.isExisting)
                }
            }
        }
    }

    private fun listenToActions() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each event maps to one dialog; confirming the duplicate or discard dialog calls
                // exitScreen, while the deleted-discount dialog's button does nothing more.
                viewModel.events.collectLatest {
                    when (it) {
                        Action.DiscountAlreadyExist -> showConfirmDialog { viewModel.exitScreen() }
                        Action.ShowUnSavedChanges -> showDiscardDialog { viewModel.exitScreen() }
                        Action.DiscountAlreadyDeleted -> showCancelDialog()
                        Action.DeleteConfirmation -> showDeleteDialog()
                    }
                }
            }
        }
    }

    private fun showContent() {
        binding.progressLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun bindEditMode(isEditMode: Boolean) {
        // Analytics fire once per screen open in edit mode, not on every state emitted.
        if (isEditMode && !editScreenTracked) {
            // Set before tracking so that later emissions with isExisting true skip this block.
            editScreenTracked = true
            AnalyticsTracker.track(AnalyticsEvent.EDIT_DISCOUNT_SCREEN)
            MixpanelTracker.track(
                MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(
                    MixpanelEventParam.SCREEN to "Items/Edit discount"
                )
            )
        }
        binding.title.setText(if (isEditMode) R.string.la_edit_discount else R.string.ln_discount)
        // The delete button, and its parent when that parent is a CardView, are shown only in edit
        // mode; a parent of any other type is left as it is.
        binding.deleteButton.visibility = isEditMode.toVisibility()
        (binding.deleteButton.parent)?.let {
            if (it is CardView) it.visibility = isEditMode.toVisibility()
        }
    }

    private fun showDiscount(discount: Discount) = runSilently {
        binding.nameEditText.updateText(discount.name)

        // The option for the type is checked inside runSilently, so the radio listener does not
        // send the type back.
        when (discount.calculationType) {
            PERCENT -> binding.percentageOption
            AMOUNT -> binding.amountOption
        }.isChecked = true

        bindValueWatcher(discount.calculationType, discount.value)
    }

    private fun setSaveEnabled(enabled: Boolean) {
        binding.saveButton.isEnabled = enabled
    }

    private fun setDeleteVisible(visible: Boolean) {
        // Shows infoLayout only for an existing discount, driven by the same flag as bindEditMode.
        binding.infoLayout.visibility = visible.toVisibility()
    }

    private fun showFieldError(field: ErrorField?) {
        // Every state sets the name error, so a state with a different fieldError replaces the
        // earlier message.
        when (field) {
            null -> binding.nameLayout.error = ""
            ErrorField.NO_NAME -> binding.nameLayout.error =
                getString(R.string.ub_cannot_be_empty)
            ErrorField.NAME_TOO_LONG -> binding.nameLayout.error =
                getString(R.string.uf__50_characters)
        }
    }

    private fun bindViews() {
        binding.backButton.setOnClickListener {
            isEnabled()
        }
        binding.saveButton.setOnClickListener {
            viewModel.save()
        }
        binding.nameEditText.onTextChanged {
            // Each change is sent to the view model, while text written by showDiscount is dropped
            // by the flag.
            if (!suppressListeners) viewModel.setName(it)
        }
        binding.nameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.validate()
        }
        // Focusing selects the whole value, so typing replaces it.
        binding.valueEditText.setSelectAllOnFocus(true)
        binding.optionsRadioGroup.setOnCheckedChangeListener { _, id ->
            if (!suppressListeners) {
                // Any id other than the two options, such as -1 for a cleared group, maps to null
                // and sends nothing.
                val calculationType = when (id) {
                    R.id.percentageOption -> PERCENT
                    R.id.amountOption -> AMOUNT
                    else -> null
                }
                calculationType?.also { viewModel.setCalculationType(it) }
            }
        }
        // Puts each option's icon above its text.
        binding.percentageOption.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(requireContext(), R.drawable.percent_icon),
            null,
            null
        )
        binding.amountOption.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(requireContext(), R.drawable.amount_icon),
            null,
            null
        )
        binding.deleteButton.setOnClickListener {
            viewModel.requestDeleteConfirmation()
        }
        // On tablets the help icon sits left of the text, on other devices to its right.
        if (requireContext().isTablet()) {
            binding.helpText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.help_icon
                ),
                null,
                null,
                null
            )
        } else {
            binding.helpText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.help_icon
                ),
                null
            )
        }
    }

    /**
     * Shown for an already existing discount; only the positive button carries a callback, which
     * runs onConfirm.
     */
    private fun showConfirmDialog(onConfirm: () -> Unit) {
        requireContext().showConfirmDialog(
            title = resources.getString(R.string.lb_discount_already_exists_error),
            messageText = resources.getString(R.string.la_please_select_another_one),
            positiveButtonText = resources.getString(R.string.ux_select_discount),
            onPositiveButtonClick = { onConfirm() },
            negativeButtonText = resources.getString(R.string.lo_cancel),
        )
            .disposeWith(dialogQueue)
    }

    /**
     * The positive button deletes through the view model; no negative action is passed.
     */
    private fun showDeleteDialog() {
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(R.string.li_delete_discount_confirm),
            positiveButtonText = requireContext().resources.getString(R.string.lj_discard),
            onPositiveButtonClick = { viewModel.deleteDiscount() },
        )
            .disposeWith(dialogQueue)
    }

    /**
     * The default callback does nothing, and the events collector relies on that default.
     */
    fun showCancelDialog(onOk: () -> Unit = { /*NO-OP*/ }) {
        requireContext().showConfirmDialog(
            title = null,
            messageText = requireContext().getString(R.string.ul_discard_new_item_popup_message),
            positiveButtonText = requireContext().resources.getString(R.string.lj_discard),
            onPositiveButtonClick = { onOk() },
        )
            .disposeWith(dialogQueue)
    }

    /**
     * The buttons are reversed from the other dialogs: positive keeps editing with no action, and
     * only the negative discard button calls onConfirm.
     */
    private fun showDiscardDialog(onConfirm: () -> Unit) {
        requireContext().showConfirmDialog(
            title = getString(R.string.uv_discard_changes_popup_title),
            messageText = getString(R.string.uu_discard_changes_popup_message),
            positiveButtonText = getString(R.string.uk_keep_editing),
            negativeButtonText = getString(R.string.lc_discard),
            onNegativeButtonClick = { onConfirm() },
        )
            .disposeWith(dialogQueue)
    }

    private fun bindValueWatcher(calculationType: CalculationType, value: Long) {
        // Both branches detach the old watcher before writing formatted text, so that write
        // reaches no value watcher. Switching from AMOUNT to PERCENT, for example, removes the
        // signed watcher, writes the percentage text, then builds a Long watcher.
        val newValueWatcher = when (calculationType) {
            PERCENT -> {
                binding.valueEditText.removeTextChangedListener(valueWatcher)
                binding.valueEditText.updateText(
                    formatterParser.formatDiscountPercentage(
                        value, emptyIfZero = false, forceDecimals = true, compact = true
                    )
                )
                // Percent input uses the Long watcher, which hides a zero, while the initial text
                // above is formatted with emptyIfZero = false.
                LongValueInputWatcher(
                    editText = binding.valueEditText,
                    formatterParser = formatterParser,
                    hideZero = true,
                    ignoreEmptyText = true,
                    valueCallback = { value, isEditing ->
                        viewModel.setDiscountValue(value, isEditing)
                    }
                )
            }
            AMOUNT -> {
                binding.valueEditText.removeTextChangedListener(valueWatcher)
                binding.valueEditText.updateText(
                    formatterParser.formatMoneyAmount(
                        value, emptyIfZero = false, forceDecimals = true
                    )
                )
                // Amount input uses the signed watcher; an empty field reports an open discount, as
                // the percent watcher does.
                SignedValueInputWatcher(
                    editText = binding.valueEditText,
                    formatterParser = formatterParser,
                    allowNegative = false,
                    hideZero = true,
                    valueCallback = { value, isEditing ->
                        viewModel.setDiscountValue(value, isEditing)
                    }
                )
            }
        }
        // Attaching only after the text is written keeps the initial text from calling
        // setDiscountValue; the watcher is stored so the next call can remove it.
        binding.valueEditText.addTextChangedListener(newValueWatcher)
        valueWatcher = newValueWatcher
    }

    // Runs view updates while the input listeners ignore their callbacks
    private fun runSilently(block: () -> Unit) {
        // Only showDiscount uses this; the flag is reset as soon as block returns, so the
        // listeners react to user input again.
        suppressListeners = true
        block()
        suppressListeners = false
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onCreate.
         */
        private const val PRODUCT_ID_ARG = "product_id_arg"

        /**
         * Without a product id no arguments bundle is set, and onCreate then reads null.
         */
        fun newInstance(productId: Long?) = TradeItemsEditDiscountFragment().apply {
            productId?.let {
                arguments = Bundle().apply { putLong(PRODUCT_ID_ARG, it) }
            }
        }
    }
}
