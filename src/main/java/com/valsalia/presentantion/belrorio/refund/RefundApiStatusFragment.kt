/*
 * Shows the progress and outcome of a refund sent to a payment API: the view model emits states,
 * and each state refreshes the formatted amount and the confirm button, and swaps the status area
 * when the state names a layout. The refund component is taken from ComponentLocator in two
 * places: once to inject the money formatter, and once to supply the view model factory. States
 * are collected only while the fragment is resumed, and collectLatest abandons a state still being
 * applied when a newer one arrives. Both the confirm button and isActive ask the view model to
 * close.
 */
package com.valsalia.presentantion.belrorio.refund

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.TextViewClickMovement
import databinding.ItemTeyaRefundInProgressBinding
import databinding.ItemTeyaRefundInvalidGrantErrorBinding
import databinding.ItemTeyaWarningAmountMismatchBinding
import databinding.ItemTeyaWarningInsufficientFundsBinding
import databinding.ItemTeyaWarningInvalidParametersBinding
import databinding.ItemTeyaWarningTimeoutBinding
import databinding.ItemVantivInfoTerminalInstructionBinding
import databinding.ItemVantivInfoTerminalIsOfflineBinding
import databinding.ItemVantivWarningNotPairedPosBinding
import databinding.ItemVantivWarningPaymentDeclinedBinding
import kr.RefundApiStatusBinding
import di.ComponentLocator
import app.refund.di.RefundComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.ResourceIds
import kotlin.reflect.typeOf

class RefundApiStatusFragment : BaseFragment<RefundApiStatusBinding>(), BooleanSource {

    private val viewModel by diViewModels<RefundApiStatusViewModel> {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).viewModelFactory
    }
    /**
     * Every dialog this holder tracks is dismissed in onDestroyView, so none stays open after the
     * view is gone.
     */
    private val disposables = DialogHolder()
    /**
     * Set by injectApiStatus in onCreate before state collection starts; applyState reads it for
     * every state.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): RefundApiStatusBinding = RefundApiStatusBinding.inflate(inflater, container, false)

    /**
     * Always returns true, and each call first asks the view model to close, the same action the
     * confirm button triggers.
     */
    override fun isActive(): Boolean {
        viewModel.close()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).injectApiStatus(this)
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below RESUMED and starts again on
            // resume, calling observeState afresh each time. States emitted while the fragment is
            // paused are not applied then.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.observeState().collectLatest(::applyState)
            }
        }
    }

    override fun onBindingReady(binding: RefundApiStatusBinding) {
        super.onBindingReady(binding)
        // Closing is left to the view model; the fragment does not navigate by itself.
        binding.confirmButton.setOnClickListener { viewModel.close() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dialogs are tied to the view, not to the fragment, so they are cleared here rather than
        // in onDestroy.
        disposables.dismissAll()
    }

    private fun applyState(state: RefundApiStatusViewModel.State) {
        // The text from formatMoneyAmount is filled into the refundAmountFormat resource string.
        binding.amountText.setText(getString(ResourceIds.refundAmountFormat, formatterParser.formatMoneyAmount(state.amount)))

        // The button is enabled or disabled on every state, even when viewLayout is null.
        binding.confirmButton.isEnabled = state.isBackButtonEnabled
        // A null layout leaves the status layout already shown in place; only the amount and the
        // confirm button are refreshed.
        state.viewLayout?.let { layout ->
            when (layout) {
                is RefundApiStatusViewModel.ViewLayout.ShowLoading -> showLoading()
                is RefundApiStatusViewModel.ViewLayout.ShowFollowInstructions -> showFollowInstructions()
                is RefundApiStatusViewModel.ViewLayout.TerminalNotConnected -> showTerminalNotConnected()
                is RefundApiStatusViewModel.ViewLayout.TerminalIsOffline -> showTerminalIsOffline()
                is RefundApiStatusViewModel.ViewLayout.InvalidParametersError -> showInvalidParametersError()
                is RefundApiStatusViewModel.ViewLayout.InsufficientFundsError -> showInsufficientFundsError()
                is RefundApiStatusViewModel.ViewLayout.TimeoutError -> showTimeoutError()
                is RefundApiStatusViewModel.ViewLayout.Error -> showError()
                is RefundApiStatusViewModel.ViewLayout.AmountMismatchError -> showAmountMismatchError()
                is RefundApiStatusViewModel.ViewLayout.UnknownError -> showUnknownError()
                is RefundApiStatusViewModel.ViewLayout.TeyaInvalidGrantError -> showTeyaInvalidGrantError()
                // Matched by equality as a single value rather than with is, and it reuses the
                // invalid-grant layout.
                RefundApiStatusViewModel.ViewLayout.TeyaAccountNotConnected -> showTeyaInvalidGrantError()
            }
        }
    }

    // Replaces the current status content with the newly inflated layout
    private fun <T : ViewBinding> inflateBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> T): T =
        binding.container.run {
            // Clearing first keeps the container to one status layout. The inflate call below
            // attaches the new view to the container because attachToParent is true.
            removeAllViewsInLayout()
            inflate(layoutInflater, this, true)
        }

    private fun showAmountMismatchError() {
        inflateBinding(ItemTeyaWarningAmountMismatchBinding::inflate)
    }

    private fun showError() {
        inflateBinding(ItemVantivWarningPaymentDeclinedBinding::inflate)
    }

    private fun showFollowInstructions() {
        inflateBinding(ItemVantivInfoTerminalInstructionBinding::inflate)
    }

    private fun showInsufficientFundsError() {
        inflateBinding(ItemTeyaWarningInsufficientFundsBinding::inflate)
    }

    private fun showInvalidParametersError() {
        inflateBinding(ItemTeyaWarningInvalidParametersBinding::inflate)
    }

    private fun showLoading() {
        inflateBinding(ItemTeyaRefundInProgressBinding::inflate)
    }

    private fun showTerminalIsOffline() {
        inflateBinding(ItemVantivInfoTerminalIsOfflineBinding::inflate)
    }

    private fun showTerminalNotConnected() {
        // The returned binding is used here to adjust the freshly inflated view before the next
        // state replaces it.
        inflateBinding(ItemVantivWarningNotPairedPosBinding::inflate).apply {
            // Lets the user follow the links inside urlText when they tap them.
            urlText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showTeyaInvalidGrantError() {
        inflateBinding(ItemTeyaRefundInvalidGrantErrorBinding::inflate).apply {
            // A click handled inside the message text calls onGoToBackOfficeClick; both values the
            // movement passes to the callback are ignored.
            messageText.movementMethod = TextViewClickMovement(requireContext()) { _, _ -> viewModel.onGoToBackOfficeClick() }
        }
    }

    private fun showTimeoutError() {
        inflateBinding(ItemTeyaWarningTimeoutBinding::inflate)
    }

    private fun showUnknownError() {
        inflateBinding(ItemTeyaWarningAmountMismatchBinding::inflate)
    }
}
