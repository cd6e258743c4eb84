/*
 * Runs the dialog for editing the tips of a refunded receipt. Numbers typed into the tips field
 * are parsed by a decimal watcher and passed to the view model, which calculates a refundable
 * amount and emits a new state. applyState then writes that amount back into the field, formatted,
 * while a guard keeps the watcher from passing it on again. State is collected only while the
 * fragment is resumed, and the cancel and save buttons hand their work to the view model.
 */
package com.valsalia.presentantion.belrorio.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kr.RefundTipsBinding
import app.refund.di.RefundComponent
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setTextPreservingSelection
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import di.ComponentLocator
import util.FlagGuard
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RefundTipsFragment : BaseFragment<RefundTipsBinding>(), FeatureToggle {

    @Inject
    lateinit var formatterParser: MoneyFormatter

    private val viewModel: RefundTipsViewModel by diViewModels {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).viewModelFactory
    }

    /**
     * Injection runs when the fragment is constructed, so formatterParser is already set when
     * setupListeners and applyState read it.
     */
    init {
        (ComponentLocator.get(typeOf<RefundComponent>()) as RefundComponent).injectTips(this)
    }

    private val updateGuard = FlagGuard()

    /**
     * Each call asks the view model to navigate back and always reports true.
     */
    override fun isEnabled(): Boolean {
        viewModel.navigateBack()
        return true
    }

    private fun setupListeners() {
        binding.buttonCancel.setOnClickListener { viewModel.navigateBack() }
        binding.buttonSave.setOnClickListener { viewModel.saveTips() }
        // The watcher rejects negative input and keeps a zero visible. Its callback drops values
        // while updateGuard is set, so only edits made by the user reach changeTips.
        binding.inputTips.addTextChangedListener(
            NumberInputWatcher.DecimalValueInputWatcher(
                editText = binding.inputTips,
                formatterParser = formatterParser,
                allowNegative = false,
                hideZero = false,
                valueCallback = { value -> if (!updateGuard.isSet) viewModel.changeTips(value) }
            )
        )
    }

    /**
     * Setting the text fires the watcher synchronously. Without the guard, each emitted state
     * would call changeTips again and start another calculation. If the calculation turns an entry
     * of 150 into 120, the field is rewritten to show 120.
     */
    private fun applyState(state: RefundTipsViewModel.State) {
        // The text watcher ignores changes while the guard is set
        updateGuard.isSet = true
        binding.inputTips.setTextPreservingSelection(
            formatterParser.formatMoneyAmount(
                value = state.amount,
                emptyIfZero = false,
                forceDecimals = false
            )
        )
        updateGuard.isSet = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection stops when the fragment pauses and restarts when it resumes. The state flow
        // then replays its latest value, so the field is filled in again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.observeState().collectLatest { state -> applyState(state) }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): RefundTipsBinding = RefundTipsBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: RefundTipsBinding) {
        super.onBindingReady(binding)
        // Both events are tracked each time a binding becomes ready, not once per dialog.
        AnalyticsTracker.track(AnalyticsEvent.EDIT_TIPS_OF_REFUNDED_RECEIPT)
        val map =
            mapOf(MixpanelEventParam.SCREEN to "Receipts/Edit tips of refunded receipt dialog")
        MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, map)
        setupListeners()
    }
}
