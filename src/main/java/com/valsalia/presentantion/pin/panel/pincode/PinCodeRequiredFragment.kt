/*
 * Asks for a four-digit PIN in a dialog to check a set of merchant permissions, and reports the
 * outcome through a callback. newInstance stores the permissions as a HashSet in the arguments,
 * and the view model factory reads them back. Digit, delete and cancel taps go to the view model.
 * Its state stream drives how many indicator dots are filled, and its event stream either shows a
 * wrong-PIN error or delivers the grant result and closes the dialog. After an error, a delayed
 * runnable empties an indicator that is still full.
 */
package com.valsalia.presentantion.pin.panel.pincode

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.PinCodeRequiredBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.MerchantRole
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.PinIndicatorView
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import insets.InsetTypes
import analytics.AnalyticsTracker
import kotlinx.coroutines.launch
import resources2.R
import java.lang.ref.WeakReference
import javax.inject.Inject

class PinCodeRequiredFragment : DialogFragment() {
  private var binding: PinCodeRequiredBinding? = null

  @Inject lateinit var factory: PinCodeRequiredViewModel.Factory

  /**
   * Cleared right after its first invocation, so one instance reports a result at most once.
   */
  private var resultCallback: ((Boolean) -> Unit)? = null

  private val errorColor by lazy { loadErrorColor() }
  private val normalColor by lazy { loadNormalColor() }

  private val viewModel: PinCodeRequiredViewModel by diViewModels {
    SingleViewModelFactory {
      // Unchecked cast that relies on the argument having been stored by newInstance as a HashSet.
      factory.create(arguments?.getSerializable(PERMISSION_ARG) as HashSet<MerchantRole.Permission>)
    }
  }

  fun setResultCallback(callback: ((Boolean) -> Unit)?) {
    this.resultCallback = callback
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    AnalyticsTracker.logEvent(AnalyticsEvent.EMPLOYEE_LOGIN_SCREEN)

    // Both collectors stop below STARTED and are relaunched on each start, so the UI is only
    // touched while the dialog is visible.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { viewModel.state.collect(::applyState) }
        launch { viewModel.events.collect(::applyAction) }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = PinCodeRequiredBinding.inflate(inflater)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // List order matches digit values, so the index passed to addDigit is the digit itself: digit7
    // sits at index 7.
    listOf(
      binding?.digit0, binding?.digit1,
      binding?.digit2, binding?.digit3,
      binding?.digit4, binding?.digit5,
      binding?.digit6, binding?.digit7,
      binding?.digit8, binding?.digit9
    ).forEachIndexed { index, view ->
      view?.setOnClickListener {
        viewModel.addDigit(index)
      }
    }
    binding?.deleteButton?.setOnClickListener { viewModel.clearPin() }
    binding?.cancelButton?.setOnClickListener { viewModel.cancel() }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context = requireContext()
    // Only the theme differs here; the window size is set later in onStart, once the dialog has a
    // window.
    val themeId = if (DeviceUtils.isTablet(context)) R.style.PinDialogTablet else R.style.PinDialogPhone

    return PinDialog(context, themeId, this).apply {
      setCanceledOnTouchOutside(false)
    }
  }

  override fun onStart() {
    super.onStart()
    val context = requireContext()

    val displayMetrics = context.resources.displayMetrics
    // On a 1080x2340 phone with a 100px margin, height is 2240 and width is min(1080, 2240) =
    // 1080. In landscape (2340x1080) height is 980 and width is 980, giving a 980x980 square.
    val height = displayMetrics.heightPixels - context.resources.getDimension(R.dimen.dialogMargin).toInt()
    val width = Math.min(displayMetrics.widthPixels, height)
    val window = requireDialog().window ?: return

    if (DeviceUtils.isTablet(context)) {
      InsetTypes.applyFullscreen(requireDialog())
      window.setLayout(MATCH_PARENT, MATCH_PARENT)
    } else {
      window.setLayout(width, if (ViewUtils.isLandscape(context)) width else MATCH_PARENT)
    }
  }

  private fun applyAction(action: PinCodeRequiredViewModel.Action) {
    when (action) {
      is PinCodeRequiredViewModel.Action.ShowErrorAndResetPinIndicator -> showError()
      is PinCodeRequiredViewModel.Action.PermissionAction -> {
        resultCallback?.invoke(action.granted)
        // Nulling the callback before dismissing stops a later PermissionAction from invoking it
        // again. dismissAllowingStateLoss lets the close happen even after state was saved.
        resultCallback = null
        dismissAllowingStateLoss()
      }
    }
  }

  private fun applyState(state: PinCodeRequiredViewModel.State) {
    updatePinProgress(state.pin.length)
  }

  fun showError() {
    binding?.pinIndicator?.isInErrorMode = true
    binding?.pinIndicator?.startAnimation(ViewUtils.createErrorAnimation())

    // The vibration and the reset delay both last 800 ms, so the full red indicator stays visible
    // for the whole feedback.
    binding?.pinIndicator?.let { ViewUtils.vibrate(it, 800) }
    binding?.pinIndicator?.let {
      val handler = Handler(Looper.getMainLooper())
      // The weak reference lets the view be collected if the dialog goes away before the delay
      // ends.
      handler.postDelayed(DelayedPinReset(WeakReference(it), this), 800)
    }

    binding?.errorText?.setText(R.string.wrong_pin)
    binding?.errorText?.setTextColor(errorColor)
  }

  fun updatePinProgress(number: Int) {
    // Error mode is left only when a full PIN is shown in error mode. For example, after a wrong
    // PIN (4 dots, error mode on), the first update, such as the delayed reset to 0, restores the
    // prompt text and colour before changing the count.
    if (binding?.pinIndicator?.checkedNumber == pinLength && binding?.pinIndicator?.isInErrorMode == true) {
      binding?.errorText?.setText(R.string.enter_pin)
      binding?.errorText?.setTextColor(normalColor)
      binding?.pinIndicator?.isInErrorMode = false
    }
    binding?.pinIndicator?.checkedNumber = number
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Stops any running error shake before the binding is dropped.
    binding?.pinIndicator?.clearAnimation()
    binding = null
  }

  private fun loadNormalColor() = ResourcesCompat.getColor(resources, R.color.normal, null)

  private fun loadErrorColor() = ResourcesCompat.getColor(resources, R.color.error, null)

  class PinDialog(
    context: Context,
    themeId: Int,
    private val fragment: PinCodeRequiredFragment
  ) : Dialog(context, themeId) {
    // Back does not close the dialog itself. It goes through the same cancel as the cancel button,
    // and closing happens in applyAction.
    override fun onBackPressed() {
      fragment.viewModel.cancel()
    }
  }

  // Clears a full PIN left on the indicator once the error feedback is over.
  class DelayedPinReset(private val pinIndicatorRef: WeakReference<View>, private val fragment: PinCodeRequiredFragment) : Runnable {
    override fun run() {
      // Gives up if the view was collected or detached, for example after onDestroyView.
      val pinIndicator =
        pinIndicatorRef.get()?.takeIf { it.isAttachedToWindow } ?: return

      // Resets only a still-full indicator. If the count has already dropped below pinLength, it
      // is left as it is.
      if ((pinIndicator as PinIndicatorView).checkedNumber == pinLength)
        fragment.updatePinProgress(0)
    }
  }

  companion object {
    const val pinLength = 4
    const val PERMISSION_ARG = "permission_arg"

    fun newInstance(permissions: Set<MerchantRole.Permission>): PinCodeRequiredFragment {
      return PinCodeRequiredFragment().apply {
        arguments = Bundle().apply {
          // Copied into a HashSet so the serializable value matches the type cast back when the
          // view model is created.
          putSerializable(PERMISSION_ARG, HashSet(permissions))
        }
      }
    }
  }
}
