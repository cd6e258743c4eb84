/*
 * Lets the user enter a starting cash amount and open a shift, or cancel. Each value the cash
 * field's watcher reports goes to OpenShiftViewModel.setCashAmount, and the open and cancel
 * buttons call openShift and closeShift. Injection in onCreate must come before any use of
 * formatterParser. Each time the fragment reaches RESUMED, the stored amount is formatted and
 * written back into the field.
 */
package com.valsalia.presentantion.sale.sales.openshift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.FragmentOpenShiftBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.setupNumberField
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class OpenShiftFragment : BaseFragment<FragmentOpenShiftBinding>(), FeatureToggle {

    private val viewModel: OpenShiftViewModel by diViewModels()

    /**
     * Set by the app component in onCreate. Because it is lateinit, reading it before injection
     * throws.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentOpenShiftBinding {
        return FragmentOpenShiftBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: FragmentOpenShiftBinding) {
        super.onBindingReady(binding)

        binding.cancelButton.setOnClickListener { onCancelClick() }
        binding.openButton.setOnClickListener { onOpenClick() }

        binding.cashAmountInput.setupNumberField()
        // The watcher gets formatterParser and passes a Long to onCashAmountChanged, so the view
        // model stores the amount as a number, not text.
        binding.cashAmountInput.addTextChangedListener(
            NumberInputWatcher.DecimalValueInputWatcher(
                binding.cashAmountInput,
                formatterParser,
                false,
                false,
                ::onCashAmountChanged
            )
        )
    }

    override fun isEnabled(): Boolean {
        viewModel.closeShift()

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this@OpenShiftFragment)

        lifecycleScope.launch {
            // first() reads only the current state, so the field is set once per resume and does
            // not track later changes. Any setCashAmount call that this setText triggers through
            // the watcher therefore never writes the text again.
            repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                viewModel
                    .state.first()
                    .also { model ->
                        binding.cashAmountInput.setText(formatterParser.formatMoneyAmount(model.cashAmount))
                    }
            }
        }
    }

    private fun onCancelClick() {
        viewModel.closeShift()
    }

    private fun onOpenClick() {
        viewModel.openShift()
    }

    private fun onCashAmountChanged(value: Long) {
        viewModel.setCashAmount(value)
    }
}
