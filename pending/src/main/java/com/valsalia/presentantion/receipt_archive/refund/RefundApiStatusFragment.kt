/*
 * Shows the status of a refund request from the view model's state: the amount for the status
 * text, the retry button's visibility, and an effect that selects which status layout fills
 * statusContainer. State is collected only while the fragment is resumed. Each collected state
 * rewrites the text and the button, and replaces the container's content unless the effect is
 * null. Both the retry button and the back key call viewModel.retry().
 */
package com.valsalia.presentantion.receipt_archive.refund

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.presentantion.core.AlertHolder
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.toVisibleOrInvisible
import ui.BackPressHandler
import go.RefundComponent
import javax.inject.Inject
import jr.LayoutIds
import jr.StringIds
import km.ComponentLookup
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kr.RefundApiStatusBinding
import kr.RefundLinkBinding
import com.valsalia.domain.service.FormatterParser
import wl.format

class RefundApiStatusFragment : BaseFragment<RefundApiStatusBinding>(), BackPressHandler {

    /**
     * Injected from RefundComponent in onCreate, and used to format the state's amount into the
     * status text.
     */
    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * The factory comes from the same RefundComponent found through ComponentLookup, and the
     * delegate creates the view model the first time viewModel is read.
     */
    private val viewModel by viewModels<RefundApiStatusViewModel> {
        (ComponentLookup.find(RefundComponent::class) as RefundComponent).viewModelFactory()
    }

    private val subscriptions = AlertHolder()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefundApiStatusBinding {
        return RefundApiStatusBinding.inflate(inflater, container, false)
    }

    /**
     * Injection runs before super.onCreate, so formatterParser is set before the rest of the
     * lifecycle can reach it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (ComponentLookup.find(RefundComponent::class) as RefundComponent).inject(this)
        super.onCreate(savedInstanceState)
        // repeatOnLifecycle starts the collection each time the fragment reaches RESUMED and
        // cancels it when the fragment drops below that state. As a result, applyState only runs
        // while the view and its binding exist.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscriptions.dismiss()
    }

    override fun onBindingCreated(binding: RefundApiStatusBinding) {
        super.onBindingCreated(binding)
        binding.retryButton.setOnClickListener(::onRetryClicked)
    }

    /**
     * Back is always consumed here: it triggers a retry instead of leaving the screen, so the
     * press is never passed on from this fragment.
     */
    override fun onBackPressed(): Boolean {
        viewModel.retry()
        return true
    }

    private fun applyState(state: RefundApiStatusViewModel.State) {
        binding.statusText.text =
            getString(
                StringIds.REFUND_STATUS_TEXT,
                formatterParser.format(state.amount)
            )
        binding.retryButton.setVisibility(state.visible.toVisibleOrInvisible())
        // Each effect maps to one status layout. Default reuses STATUS_CLOSED, WithLink inflates
        // its own binding, and a null effect leaves whatever layout is already in the container.
        when (state.effect) {
            is RefundApiStatusViewModel.RefundApiStatusEffect.Closed -> showStatusClosed()
            is RefundApiStatusViewModel.RefundApiStatusEffect.Completed -> showStatusCompleted()
            is RefundApiStatusViewModel.RefundApiStatusEffect.Declined -> showStatusDeclined()
            is RefundApiStatusViewModel.RefundApiStatusEffect.Default -> showStatusDefault()
            is RefundApiStatusViewModel.RefundApiStatusEffect.Details -> showStatusDetails()
            is RefundApiStatusViewModel.RefundApiStatusEffect.Failed -> showStatusFailed()
            is RefundApiStatusViewModel.RefundApiStatusEffect.Pending -> showStatusPending()
            is RefundApiStatusViewModel.RefundApiStatusEffect.Processing -> showStatusProcessing()
            is RefundApiStatusViewModel.RefundApiStatusEffect.Rejected -> showStatusRejected()
            is RefundApiStatusViewModel.RefundApiStatusEffect.Waiting -> showStatusWaiting()
            is RefundApiStatusViewModel.RefundApiStatusEffect.WithLink -> showStatusWithLink()
            null -> {}
        }
    }

    private fun onRetryClicked(view: View) {
        viewModel.retry()
    }

    private fun showStatusDefault() {
        showLayout(LayoutIds.STATUS_CLOSED)
    }

    private fun showStatusDetails() {
        showLayout(LayoutIds.STATUS_DETAILS)
    }

    private fun showStatusCompleted() {
        showLayout(LayoutIds.STATUS_COMPLETED)
    }

    private fun showStatusProcessing() {
        showLayout(LayoutIds.STATUS_PROCESSING)
    }

    private fun showStatusFailed() {
        showLayout(LayoutIds.STATUS_FAILED)
    }

    private fun showStatusDeclined() {
        showLayout(LayoutIds.STATUS_DECLINED)
    }

    private fun showStatusWaiting() {
        showLayout(LayoutIds.STATUS_WAITING)
    }

    private fun showStatusPending() {
        showLayout(LayoutIds.STATUS_PENDING)
    }

    private fun showStatusRejected() {
        showLayout(LayoutIds.STATUS_REJECTED)
    }

    private fun showStatusClosed() {
        showLayout(LayoutIds.STATUS_CLOSED)
    }

    /**
     * The link layout is inflated through its binding so that linkText can be given
     * LinkMovementMethod, which lets links in its text respond to taps.
     */
    private fun showStatusWithLink() {
        binding.statusContainer.removeAllViewsInLayout()
        val b = RefundLinkBinding.inflate(
            LayoutInflater.from(requireContext()),
            binding.statusContainer,
            true
        )
        b.linkText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Clears the container first so it holds exactly one status layout. With attachToRoot set to
     * true the inflated view is added to statusContainer, and that add requests the layout pass
     * that removeAllViewsInLayout does not request.
     */
    private fun showLayout(layoutId: Int) {
        binding.statusContainer.removeAllViewsInLayout()
        LayoutInflater.from(requireContext())
            .inflate(layoutId, binding.statusContainer, true)
    }
}
