/*
 * Shows a clock-in or clock-out confirmation dialog for one time card entry and forwards its
 * clicks to a view model. The entry arrives through newInstance as a parcelable in the arguments,
 * and the view model factory reads it back when the view model is first requested. onCreate
 * injects dependencies, then collects the view model's state and events while the fragment is at
 * least started. State fills the title, time and button text, and the GoToPos event tells the
 * parent panel to dismiss.
 */
package com.valsalia.presentantion.pin.panel.timeclocking

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.binding.DialogBinding
import com.valsalia.domain.TimeCardEvent
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.pin.panel.PinPanelListener
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.ResourceIds
import timeclock.flow.TimeCardState

class TimeClockingDetailsFragment : BaseFragment<DialogBinding>(), BooleanSource {

  @Inject
  lateinit var viewModelFactory: TimeClockingDetailsViewModel.Factory

  @Inject
  lateinit var formatterParser: FormatterParser

  private val viewModel by diViewModels<TimeClockingDetailsViewModel> { createViewModelFactory() }

  /**
   * This runs only when the view model is first created. requireNotNull throws if the arguments
   * are missing or hold no Details, so the fragment must be built through newInstance.
   */
  private fun createViewModelFactory(): ViewModelProvider.Factory = SingleViewModelFactory { _ ->
    val factory = viewModelFactory
    // the destination key is stored under DEST_KEY by newInstance
    val key = arguments?.let { args ->
      if (Build.VERSION.SDK_INT >= 34) {
        args.getParcelable(DEST_KEY, TimeCardState.Details::class.java)
      } else {
        @Suppress("DEPRECATION")
        args.getParcelable<Parcelable>(DEST_KEY) as? TimeCardState.Details
      }
    }
    factory.create(requireNotNull(key))
  }

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DialogBinding = DialogBinding.inflate(inflater, container, false)

  override fun onBindingReady(binding: DialogBinding) {
    super.onBindingReady(binding)

    binding.image.setOnClickListener { viewModel.onBack() }
    binding.button.setOnClickListener { viewModel.onPrimaryButtonClick() }
    // until state not set
    binding.button.visibility = View.GONE
  }

  /**
   * A BooleanSource query is treated as a back press: it asks the view model to go back and always
   * reports true.
   */
  override fun isActive(): Boolean {
    viewModel.onBack()
    return true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    lifecycleScope.launch {
      // Both collectors stop when the fragment drops below STARTED and restart when it returns.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { viewModel.state.collectLatest { state -> applyState(state) } }
        launch { viewModel.events.collectLatest { action -> applyAction(action) } }
      }
    }
  }

  /**
   * If the parent fragment is not a PinPanelListener, the event is dropped.
   */
  private fun applyAction(action: TimeClockingDetailsViewModel.Action) {
    when (action) {
      is TimeClockingDetailsViewModel.Action.GoToPos -> {
        (parentFragment as? PinPanelListener)?.onDismissed()
      }
    }
  }

  private fun applyState(state: TimeClockingDetailsViewModel.State) {
    // A state without an event changes nothing, so the button stays hidden as set in
    // onBindingReady.
    val timeCardEvent = state.timeCardEvent ?: return
    val titleId = when (timeCardEvent.type) {
      TimeCardEvent.Type.CLOCKIN -> ResourceIds.clockInTitle
      TimeCardEvent.Type.CLOCKOUT -> ResourceIds.clockOutTitle
    }
    // When merchantName is null, a fallback string fills the title's format argument instead.
    val merchanName = state.merchantName ?: resources.getString(ResourceIds.noMerchantName)

    binding.titleText.text = getString(titleId, merchanName)
    binding.messageText.text = formatterParser.formatTime(timeCardEvent.tsEvent)

    val buttonTextRes = when (timeCardEvent.type) {
      TimeCardEvent.Type.CLOCKIN -> ResourceIds.clockInButtonText
      TimeCardEvent.Type.CLOCKOUT -> ResourceIds.clockOutButtonText
    }
    binding.button.text = getString(buttonTextRes)
    binding.button.visibility = View.VISIBLE
  }

  companion object {
    private const val DEST_KEY = "dest_key"

    fun newInstance(key: TimeCardState.Details) = TimeClockingDetailsFragment().apply {
      arguments = Bundle().apply { putParcelable(DEST_KEY, key) }
    }
  }
}
