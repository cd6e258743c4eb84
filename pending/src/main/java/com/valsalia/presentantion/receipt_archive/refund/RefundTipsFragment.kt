/*
 * Lets the user edit a refund's tip amount. The view model's state flow drives the quantity field,
 * and the minus and plus buttons, the back press and typed text send changes back to it. The view
 * model factory and the injected FormatterParser both come from the RefundComponent found through
 * ComponentLookup. A LoadingGuard flag tells programmatic field updates apart from user typing, so
 * that state and input don't feed each other in a loop.
 */
package com.valsalia.presentantion.receipt_archive.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.Analytics
import bi.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.TextWatchers.AmountTextWatcher
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.core.viewModel
import ui.BackPressHandler
import go.RefundComponent
import javax.inject.Inject
import km.ComponentLookup
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kr.RefundTipsBinding
import lo.LoadingGuard
import com.valsalia.domain.service.FormatterParser

class RefundTipsFragment : BaseFragment<RefundTipsBinding>(), BackPressHandler {

    private val viewModel: RefundTipsViewModel by viewModel {
        (ComponentLookup.get(typeOf<RefundComponent>()) as RefundComponent).viewModelFactory()
    }
    private val loadingGuard = LoadingGuard()

    @Inject
    lateinit var formatterParser: FormatterParser


    /**
     * Injection runs when the fragment is constructed, so formatterParser is set before applyState
     * or bindListeners read it.
     */
    init {
        (ComponentLookup.get(typeOf<RefundComponent>()) as RefundComponent).inject(this)
    }

    /**
     * Back press lowers the amount through decrement instead of closing the screen, and returning
     * true marks the press as handled.
     */
    override fun onBackPressed(): Boolean {
        viewModel.decrement()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection starts each time the fragment resumes and stops when it pauses.
            // collectLatest abandons work on an older state as soon as a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    private fun applyState(state: RefundTipsViewModel.State) {
        // Keeps the text watcher from reporting the programmatic text change back to the view model
        loadingGuard.set(true)
        // The two false flags match the ones given to AmountTextWatcher in bindListeners, so
        // displayed and parsed text use the same format options.
        binding.etQuantity.updateText(formatterParser.format(state.amount, false, false))
        loadingGuard.set(false)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RefundTipsBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingCreated(binding: RefundTipsBinding) {
        super.onBindingCreated(binding)
        // Both the screen log and the screen-view event fire every time a binding is created, not
        // only once per fragment.
        Analytics.logScreen(AnalyticsScreen.EDIT_TIPS_OF_REFUNDED_RECEIPT)
        AnalyticsTracker.logEvent(
            AnalyticsEvent.SCREEN_VIEW_POS,
            mapOf(AnalyticsKey.SCREEN to "Receipts/Edit tips of refunded receipt dialog")
        )
        bindListeners()
    }

    private fun bindListeners() {
        binding.decreaseButton.setOnClickListener { viewModel.decrement() }
        binding.increaseButton.setOnClickListener { viewModel.increment() }
        // Typed amounts reach setQuantity only when the guard is off, so text written by
        // applyState is never sent back as a new quantity.
        binding.etQuantity.addTextChangedListener(AmountTextWatcher(binding.etQuantity, formatterParser, false, false, { amount ->
            if (!loadingGuard.get()) viewModel.setQuantity(amount)
        }))
    }
}
