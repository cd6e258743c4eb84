/*
 * Shows an amount field with cancel and confirm buttons, mirroring the view model's amount into
 * the field and reporting typed amounts back to it. Dependencies are injected from appComponent,
 * which the application context must expose by implementing ViewInjectorProvider. The fragment
 * also tells MainFragment whether a tablet layout applies.
 */
package com.valsalia.presentantion.receipt_archive.refund.shift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.TextWatchers.AmountTextWatcher
import com.valsalia.presentantion.core.configureAmount
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.core.viewModel
import ui.BackPressHandler
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kr.ReceiptsArchiveOpenShiftBinding
import com.valsalia.domain.service.FormatterParser

class ReceiptsArchiveOpenShiftFragment : BaseFragment<ReceiptsArchiveOpenShiftBinding>(),
    MainFragment.TabletLayoutProvider, MainFragment.MainFragmentCallbacks, BackPressHandler {

    private val viewModel: ReceiptsArchiveOpenShiftViewModel by viewModel()

    @Inject
    lateinit var formatterParser: FormatterParser

    /**
     * Back press does the same as the cancel button and is always consumed.
     */
    override fun onBackPressed(): Boolean {
        viewModel.cancel()
        return true
    }

    // -- BaseFragment --

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each new amount is formatted and written into the field, but only while the
                // fragment is resumed.
                viewModel.state.collectLatest { state ->
                    binding.amount.updateText(formatterParser.format(state.amount))
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ReceiptsArchiveOpenShiftBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingCreated(binding: ReceiptsArchiveOpenShiftBinding) {
        super.onBindingCreated(binding)
        binding.cancelButton.setOnClickListener { viewModel.cancel() }
        binding.confirmButton.setOnClickListener { viewModel.confirm() }
        // The field is configured before the watcher is attached, so the watcher only sees input
        // on the configured field.
        binding.amount.configureAmount()
        binding.amount.addTextChangedListener(AmountTextWatcher(binding.amount, formatterParser, false, false, { viewModel.setAmount(it) }))
    }

    /**
     * The lazy value is computed once, on first read, and needs an attached context at that
     * moment.
     */
    override val isTabletLayout by lazy { requireContext().isTablet() }
}
