/*
 * Screen where the user enters a cash amount and opens a shift. Typed text goes through a decimal
 * input watcher into the view model. The open-shift button sends analytics and then asks the view
 * model to open the shift. The view model's state flows back and rewrites the same text field with
 * a formatted amount. The injected formatter is used both by the watcher and when rendering state.
 */
package com.valsalia.presentantion.shift.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.shift.view.model.NewShiftViewModel
import databinding.ShiftBinding
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NewShiftFragment : BaseFragment<ShiftBinding>(), MainFragment.DrawerLockable {

    private val viewModel: NewShiftViewModel by diViewModels()
    @Inject
    lateinit var formatterParser: MoneyFormatter
    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    /**
     * Always reports locked for MainFragment.DrawerLockable; in this file, only the menu button
     * unlocks the drawer.
     */
    override fun isLocked() = true

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShiftBinding {
        return ShiftBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: ShiftBinding) {

        // Both analytics events fire before openShift on every tap, so repeated taps each log
        // twice and each call openShift.
        binding.buttonOpenShift.setOnClickListener {
            AnalyticsTracker.send(AnalyticsEvent.SHIFT_OPENED)
            MixpanelTracker.send(
                MixpanelEvent.OTHER_POS_ACTIVITY,
                mapOf(MixpanelEventParam.EVENT_TYPE to "Shift/Shift opened")
            )
            viewModel.openShift()
        }

        // Each value the watcher reports goes to updateCashAmount; the view model's state then
        // carries it back as cashAmount to the collector in onCreate.
        val inputWatcher = NumberInputWatcher.DecimalValueInputWatcher(
            binding.editTextViewMoneyAmount,
            formatterParser,
            false,
            false,
            { viewModel.updateCashAmount(it) }
        )


        binding.editTextViewMoneyAmount.addTextChangedListener(inputWatcher)

        binding.menuButton.setOnClickListener {
            drawerCommunicator.setDrawerLocked(false)
        }

        binding.choosePosButton.setOnClickListener {
            viewModel.goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects formatterParser and drawerCommunicator
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        // repeatOnLifecycle starts collecting each time the fragment reaches STARTED and cancels
        // it when it drops below, so the field is not written while stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest {

                    // This writes into the field the watcher observes, closing the loop from
                    // watcher to view model to state and back to the field.
                    binding.editTextViewMoneyAmount.updateText(
                        formatterParser.formatMoneyAmount(it.cashAmount)
                    )
                }
            }
        }
    }
}
