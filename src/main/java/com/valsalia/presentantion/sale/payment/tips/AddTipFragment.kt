/*
 * Runs the tip-entry screen of a payment: a preset list, a custom amount field and skip and no-tip
 * buttons, each forwarding the user's choice to AddTipViewModel. onCreate injects dependencies and
 * then collects the view model's state and one-off events while the fragment is started.
 * applyState redraws texts, presets and visibilities from each state, and applyAction turns events
 * into dialogs or a location permission request. newInstance stores the payment id and split flag
 * in the arguments, and the view model factory reads them back. Every dialog shown is tracked in
 * dialogHolder and dismissed when the view is destroyed.
 */
package com.valsalia.presentantion.sale.payment.tips

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import bindings.AddTipBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.utils.withLeftToRightMark
import com.valsalia.permission.PermissionManager
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.PaymentTypeResources
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.requestPaymentPermissions
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.TipPresetAdapter
import com.valsalia.presentantion.sale.payment.PaymentDialogs
import di.ComponentLocator
import decorations.SpaceItemDecoration
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.payment.di.PaymentComponent
import app.payment.di.PaymentFeatureComponent
import resources2.DimenRes
import resources2.StringRes
import kotlin.reflect.typeOf

class AddTipFragment : BaseFragment<AddTipBinding>(), FeatureToggle {

    @Inject
    lateinit var factory: AddTipViewModel.AddTipViewModelFactory

    @Inject
    lateinit var formatterParser: MoneyFormatter

    @Inject
    lateinit var dialogHelper: PaymentTypeResources

    @Inject
    lateinit var permissionManager: PermissionManager

    private val viewModel: AddTipViewModel by diViewModels {
        // The view model is created on first access from the stored arguments: a missing
        // "payment_uuid" gives a null id, and a malformed string makes UUID.fromString throw
        // IllegalArgumentException.
        SingleViewModelFactory { factory.create(arguments?.getString("payment_uuid")?.let(UUID::fromString), isSplitPayment) }
    }

    private val dialogHolder: DialogTracker = DialogTracker()

    /**
     * Missing arguments or a missing key both yield false.
     */
    private val isSplitPayment: Boolean by lazy { arguments?.getBoolean(KEY_IS_SPLIT_PAYMENT, false) ?: false }

    /**
     * Created in onBindingReady; updatePresets reaches it through a safe call, so presets are
     * skipped while it is still null.
     */
    private var tipPresetAdapter: TipPresetAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AddTipBinding = AddTipBinding.inflate(inflater, container, false)

    override fun onBindingReady(b: AddTipBinding) {
        super.onBindingReady(b)
        b.textTitle.setText(if (isSplitPayment) StringRes.split_payment_title else StringRes.add_tip_title)

        b.buttonBack.setOnClickListener { isEnabled() }
        b.buttonCustomTip.setOnClickListener { viewModel.showCustomTipLayout() }
        b.buttonSkipTip.setOnClickListener { viewModel.startPaymentWithTip() }
        // The tip is set to 0 before the payment is started.
        b.buttonNoTip.setOnClickListener { viewModel.setTipAmount(0L); viewModel.startPaymentWithTip() }

        // The watcher rejects negative input but shows a zero, and pushes every parsed amount to
        // the view model; its second callback argument is ignored.
        val watcher =
            NumberInputWatcher.SignedValueInputWatcher(
                b.inputTipAmount, formatterParser,
                allowNegative = false, hideZero = false,
                valueCallback = { enteredAmount, _ ->
                    viewModel.setTipAmount(enteredAmount)
                }
            )

        b.inputTipAmount.addTextChangedListener(watcher)

        // A tap on a preset row starts the payment with the value the adapter passes back.
        tipPresetAdapter = TipPresetAdapter(formatterParser) { viewModel.startPaymentWithTip(it) }
        // The list exists only in some layouts; when it is absent the whole setup block is
        // skipped. The cast below requires the list's animator to be a SimpleItemAnimator, as the
        // default one is, so that item changes are redrawn without change animations.
        b.listTipPresets?.run {
            setNestedScrollingEnabled(false)
            adapter = this@AddTipFragment.tipPresetAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            val dimen = resources.getDimensionPixelSize(DimenRes.tip_preset_spacing)
            addItemDecoration(SpaceItemDecoration(dimen))
            this.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    /**
     * The back button routes through this override; it asks the view model to go back and always
     * returns true.
     */
    override fun isEnabled(): Boolean {
        viewModel.goBack()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (ComponentLocator.get(typeOf<PaymentFeatureComponent>()) as PaymentComponent).injectAddTip(this)

        lifecycleScope.launch {
            // Collection is cancelled when the fragment stops and restarted when it starts again,
            // so state and events are handled only while the fragment is visible. collectLatest
            // drops an unfinished handler when a newer value arrives.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.events.collectLatest(::applyAction) }
            }
        }
    }

    override fun onDestroyView() {
        // Open dialogs are dismissed before the view goes away, so none outlives it.
        dialogHolder.dismissAll()
        super.onDestroyView()
    }

    private fun applyState(state: AddTipViewModel.State) {
        // When the tip is adjustable, the info text includes the formatted tip-eligible amount;
        // otherwise it shows a fixed description.
        if (state.isTipAdjustable) {
            binding.textTipInfo.text = getString(
                StringRes.tip_description_with_amount,
                formatterParser.formatMoneyAmount(state.tipEligibleAmount, false, false)
                    .withLeftToRightMark()
            )
        } else {
            binding.textTipInfo.setText(StringRes.tip_description)
        }

        // The input field is rewritten with the formatted tipAmount from state on every update.
        binding.inputTipAmount.updateText(
            formatterParser.formatMoneyAmount(
                state.tipAmount,
                false,
                false
            )
        )
        updatePresets(state.tipPresetList)
        updateVisibilities(state)
        updateTipViews(state)

    }

    private fun updateTipViews(state: AddTipViewModel.State) {
        // Before the initial data is loaded, the total is hidden but still takes up its space.
        // With a tip, it shows totalAmount; without one, it shows amountToPreview.
        binding.textTotalAmount.setVisibility(if (state.isInitialDataLoaded) View.VISIBLE else View.INVISIBLE)
        binding.textTotalAmount.text = if (state.hasTip) formatterParser.formatAmount(state.totalAmount)
        else formatterParser.formatAmount(state.amountToPreview)

        // The range line is visible with a tip, keeps its space but stays hidden in the custom tip
        // layout, and is removed from the layout otherwise.
        binding.textTipRange.setVisibility(
            when {
                state.hasTip -> View.VISIBLE
                state.isCustomTipLayoutVisible -> View.INVISIBLE
                else -> View.GONE
            }
        )

        // The range text is only rewritten when there is a tip; in other states the old text stays
        // hidden.
        if (state.hasTip) {
            binding.textTipRange.text = formatterParser.formatRange(
                state.amountToPreview,
                state.tipAmount,
                getString(StringRes.tip_label).lowercase()
            )
        }
    }

    /**
     * Each pair is (percentage, amount). The percentage is formatted with "%" appended, and the
     * amount is formatted as money; both are wrapped with withLeftToRightMark.
     */
    private fun updatePresets(tipPresetPairList: List<Pair<Long, Long>>) {
        val states = tipPresetPairList.map {
            val (percentage, amount) = it
            val percentageText = (formatterParser.formatDiscountPercentage(percentage) + "%").withLeftToRightMark()
            val amountText = formatterParser.formatMoneyAmount(amount, false, false).withLeftToRightMark()
            Pair("$percentageText", amountText)
        }
        // The adapter receives the presets in source order, while tipsPresetView below gets them
        // reversed in RTL. For example, with three presets in RTL, a click at position 0 maps to
        // index 2, the last pair. The click listener is replaced on every state update, so it
        // always reads the latest list.
        tipPresetAdapter?.submitTips(states)
        // Presets are laid out in reverse order for right-to-left layouts
        binding.tipsPresetView?.setTipsPresetList(if (requireContext().isRtl()) states.reversed() else states)
        // The click position, counted in the shown (in RTL reversed) order, is looked up in
        // tipPresetPairList and passes the preset's amount (second of the pair); positions outside
        // the list are ignored.
        binding.tipsPresetView?.setClickListener { _, position ->
            tipPresetPairList.getOrNull(if (requireContext().isRtl()) tipPresetPairList.lastIndex - position else position)?.let { viewModel.startPaymentWithTip(it.second) }
        }
    }

    private fun updateVisibilities(state: AddTipViewModel.State) {
        val isCustomTipLayoutVisible = state.isCustomTipLayoutVisible
        // Presets show only when there are any and the custom layout is hidden. buttonCustomTip
        // shows only when custom tips are enabled and the custom layout is hidden. The info text
        // and no-tip button hide whenever the custom layout shows.
        val presetsVisible = state.tipPresetList.isNotEmpty() && !isCustomTipLayoutVisible
        val btnNoTipVisible = state.useCustomTips && !isCustomTipLayoutVisible
        binding.textTipInfo.setVisibility((!isCustomTipLayoutVisible).toVisibility())
        binding.buttonNoTip.setVisibility((!isCustomTipLayoutVisible).toVisibility())
        binding.buttonCustomTip.setVisibility(btnNoTipVisible.toVisibility())
        binding.customTipLayout.setVisibility(isCustomTipLayoutVisible.toVisibility())
        binding.customTipSection.setVisibility(state.useCustomTips.toVisibility())
        binding.listTipPresets?.setVisibility(presetsVisible.toVisibility())
        binding.tipsPresetView?.setVisibility(presetsVisible.toVisibility())
        binding.presetsDivider.setVisibility(presetsVisible.toVisibility())
    }

    /**
     * Each dialog is registered with dialogHolder through disposeWith. When readerBlockedDialog
     * returns null, nothing is shown or registered.
     */
    private fun applyAction(action: AddTipViewModel.ViewAction) {
        when (action) {
            AddTipViewModel.ViewAction.ShowInternetRequiredMessage ->
                requireContext().showConfirmDialog(
                    title = getString(StringRes.no_internet_title),
                    messageText = getString(StringRes.no_internet_message),
                    positiveButtonText = getString(StringRes.ok)
                ).disposeWith(dialogHolder)

            AddTipViewModel.ViewAction.ShowEsCustomerTaxNumberRequiredMessage -> {
                requireContext().showConfirmDialog(
                    title = getString(StringRes.tax_number_required_title),
                    messageText = getString(StringRes.tax_number_required_message),
                    positiveButtonText = getString(StringRes.ok)
                ).disposeWith(dialogHolder)
            }

            AddTipViewModel.ViewAction.ShowValsaliaAccountNotReady ->
                requireContext().showConfirmDialog(
                    title = getString(StringRes.account_not_ready_title),
                    messageText = getString(StringRes.account_not_ready_message),
                    positiveButtonText = getString(StringRes.activate_account),
                    onPositiveButtonClick = { onDiscardTipClick() },
                    negativeButtonText = getString(StringRes.cancel)
                ).disposeWith(dialogHolder)

            AddTipViewModel.ViewAction.ShowValsaliaTerminalNotPaired ->
                requireContext().showConfirmDialog(
                    title = getString(StringRes.terminal_not_paired_title),
                    messageText = getString(StringRes.terminal_not_paired_message),
                    positiveButtonText = getString(StringRes.pair_terminal),
                    onPositiveButtonClick = { onResetTipClick() },
                    negativeButtonText = getString(StringRes.cancel)
                ).disposeWith(dialogHolder)

            is AddTipViewModel.ViewAction.ShowReaderBlocked ->
                PaymentDialogs.readerBlockedDialog(this, action.blocked)?.disposeWith(dialogHolder)

            is AddTipViewModel.ViewAction.RequestLocationPermission -> {
                // Coarse location is requested; a denied request returns the screen to idle, a
                // granted one goes on with the payment.
                permissionManager.requestPaymentPermissions(
                    permissions = setOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    onDenied = viewModel::resetStatus,
                    onGranted = { onPermissionGranted(action) }
                )
            }
        }
    }

    /**
     * Each of these two handlers only forwards a dialog's positive button click to the view model.
     */
    private fun onDiscardTipClick() {
        viewModel.onActivateValsaliaAccountClick()
    }

    private fun onResetTipClick() {
        viewModel.onPairValsaliaTerminalClick()
    }

    /**
     * The split flag carried by the action is used here, not the fragment's own isSplitPayment.
     */
    private fun onPermissionGranted(action: AddTipViewModel.ViewAction.RequestLocationPermission) {
        viewModel.confirmPayment(action.isSplitPayment)
    }

    companion object {
        /**
         * The payment id is stored as a string only when it is non-null, which is why the view
         * model factory above treats a missing key as a null id. The split flag is always stored.
         */
        fun newInstance(paymentId: UUID?, isSplitPayment: Boolean): AddTipFragment {
            val args = AddTipFragment()
            val bundle = Bundle().apply {
                paymentId?.let {
                    putString("payment_uuid", paymentId.toString())
                }

                putBoolean(KEY_IS_SPLIT_PAYMENT, isSplitPayment)
            }
            args.arguments = bundle
            return args
        }

        /**
         * Shared key, written by newInstance and read by isSplitPayment.
         */
        private const val KEY_IS_SPLIT_PAYMENT = "is_split_payment"

    }

}
