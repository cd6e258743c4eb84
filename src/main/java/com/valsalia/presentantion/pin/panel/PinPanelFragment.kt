/*
 * Shows a numeric PIN keypad inside a parent fragment, sends each key press to a view model it
 * shares with that parent, and redraws the dots, clock-in/out buttons and digit keys from the
 * state that model emits. State and one-off events are collected from onCreate, and only while the
 * fragment is at least STARTED. An event can open a wrong-time dialog, tell the parent that
 * permission was granted, or play the wrong-PIN error. The wrong-PIN error posts a delayed task
 * that empties a full indicator, and the next indicator update puts the hint text back. Dialogs
 * are tracked so onDestroyView can dismiss them.
 */
package com.valsalia.presentantion.pin.panel

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.resources.ResourceIds2
import app.resources.StringIds
import bindings.PinPanelBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogHolder
import com.valsalia.presentantion.core.PinIndicatorView
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import analytics.AnalyticsHub
import analytics.MixpanelHub
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * Pin entry panel hosted by a parent fragment, with time clock controls.
 */
class PinPanelFragment : BaseFragment<PinPanelBinding>(), BooleanSource {
    /**
     * Scoped to the parent fragment through requireParentFragment, so the parent and this panel
     * share one instance and one state; the panel therefore has to be hosted inside another
     * fragment.
     */
    private val viewModel by diViewModels<PinPanelViewModel>({ requireParentFragment() })
    /**
     * Collects dialogs registered through disposeWith, so onDestroyView can dismiss every one
     * still open.
     */
    private val disposables = DialogHolder()



    /**
     * Resolved lazily because reading resources needs an attached context; the colour is cached
     * after first use.
     */
    private val errorColor: Int by lazy { resolveErrorColor() }

    private fun resolveErrorColor(): Int {
        return ResourcesCompat.getColor(
            resources, StringIds.errorTextColor, null
        )
    }

    private val normalColor: Int by lazy { resolveNormalColor() }

    private fun resolveNormalColor(): Int {
        return ResourcesCompat.getColor(
            resources, StringIds.hintTextColor, null
        )
    }


    /**
     * PermissionGranted reaches the parent only when the parent implements PinPanelListener;
     * otherwise the as? cast yields null and the event is dropped.
     */
    private fun applyAction(action: PinPanelViewModel.PinPanelEvent) {
        when (action) {
            is PinPanelViewModel.PinPanelEvent.ShowIncorrectDateTimeDialog -> showWrongTimeAlert()
            is PinPanelViewModel.PinPanelEvent.PermissionGranted -> (parentFragment as? PinPanelListener)?.onDismissed()
            is PinPanelViewModel.PinPanelEvent.ShowErrorAndResetPinIndicator -> showWrongPinError()
        }
    }

    /**
     * Order matters: updateButtonVisibility disables both clock buttons right away, and
     * updateButtonsEnabled then sets their real enabled flag inside a posted block that runs
     * later.
     */
    private fun applyState(state: PinPanelViewModel.State) {
        updatePinIndicator(state.pin.length)
        updateButtonVisibility(state.isTimeClockMode, state.isTimeClockEnabled)
        updateButtonsEnabled(state.isClockInOutButtonsEnabled)
        updateDigitsEnabled(state.isPinPanelButtonsEnabled)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): PinPanelBinding {
        return PinPanelBinding.inflate(inflater, container, false)
    }


    override fun onBindingReady(binding: PinPanelBinding) {
        super.onBindingReady(binding)

        // Each key's list position is the digit it sends, so button0 sends 0 and button9 sends 9;
        // reordering this list changes what the keys type.
        listOf(
            binding.button0,
            binding.button1,
            binding.button2,
            binding.button3,
            binding.button4,
            binding.button5,
            binding.button6,
            binding.button7,
            binding.button8,
            binding.button9,
        ).forEachIndexed { index, view ->
            view.setOnClickListener {
                onDigitClicked(
                    index,
                    it
                )
            }
        }
        binding.buttonDelete.setOnClickListener { onClearClicked(it) }
        binding.buttonClose.setOnClickListener { onBackClicked(it) }
        binding.buttonTimeClock.setOnClickListener { onClockInOutClicked(it) }
        binding.buttonClockIn.setOnClickListener { onClockedInClicked(it) }
        binding.buttonClockOut.setOnClickListener { onClockedOutClicked(it) }
    }

    /**
     * Every query resets the view model as a side effect, and the answer is always true.
     */
    override fun isActive(): Boolean {
        viewModel.reset()
        return true
    }

    private fun onDigitClicked(digit: Int, view: View) {
        viewModel.appendPinDigit(digit)
    }


    private fun onClearClicked(view: View) {
        viewModel.cancelPinCheck()
    }


    private fun onBackClicked(view: View) {
        viewModel.reset()
    }


    private fun onClockInOutClicked(view: View) {
        AnalyticsHub.emit(AnalyticsEvent.CLOCK_IN_OUT_SCREEN)
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS, mapOf(
                MixpanelEventParam.SCREEN to "Login/Clock in out"
            )
        )
        viewModel.onTimeClockClick()
    }

    private fun onClockedInClicked(view: View) {
        AnalyticsHub.emit(AnalyticsEvent.EMPLOYEE_CLOCKED_IN_SCREEN)
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS, mapOf(
                MixpanelEventParam.SCREEN to "Login/Employee clocked in"
            )
        )
        viewModel.onClockInClick()
    }

    private fun onClockedOutClicked(view: View) {
        AnalyticsHub.emit(AnalyticsEvent.EMPLOYEE_CLOCKED_OUT_SCREEN)
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS, mapOf(
                MixpanelEventParam.SCREEN to "Login/Employee clocked out"
            )
        )
        viewModel.onClockOutClick()
    }

    /**
     * post defers the work until layout has measured the buttons, and then gives both the wider
     * width: widths of 120 and 150 px both become 150. Setting the enabled flag in the same block
     * lets it override the synchronous disable done by updateButtonVisibility.
     */
    private fun updateButtonsEnabled(isEnabled: Boolean) = with(binding) {
        buttonClockIn.post {
            val buttonWidth = max(buttonClockIn.width, buttonClockOut.width)
            buttonClockIn.setWidth(buttonWidth)
            buttonClockIn.isEnabled = isEnabled
            buttonClockOut.setWidth(buttonWidth)
            buttonClockOut.isEnabled = isEnabled
        }
    }

    /**
     * Enables or disables all ten digit keys together.
     */
    private fun updateDigitsEnabled(isEnabled: Boolean) {
        listOf(
            binding.button0,
            binding.button1,
            binding.button2,
            binding.button3,
            binding.button4,
            binding.button5,
            binding.button6,
            binding.button7,
            binding.button8,
            binding.button9,
        ).forEach { it.isEnabled = isEnabled }
    }

    /**
     * Wrong-PIN sequence: enter error mode, shake, vibrate, schedule the reset after the same 800
     * ms, and show the wrong-PIN message in the error colour. The trailing Unit makes the function
     * return Unit instead of the TextView that run would otherwise return.
     */
    private fun showWrongPinError() = binding.run {
        pinIndicators.isInErrorMode = true
        pinIndicators.startAnimation(ViewUtils.createErrorAnimation())
        ViewUtils.vibrate(pinIndicators, VIBRATION_DURATION)
        // The indicator is held through a WeakReference, so the delayed task lets go of it once
        // the view is destroyed.
        Handler(Looper.getMainLooper()).postDelayed(
            ErrorResetTask(WeakReference(pinIndicators), this@PinPanelFragment),
            VIBRATION_DURATION
        )

        pinMessage.apply {
            setText(ResourceIds2.wrongPin)
            setTextColor(errorColor)
        }
        Unit
    }

    /**
     * The dialog is registered with disposables, so it is dismissed when the view is destroyed.
     */
    private fun showWrongTimeAlert() {
        requireContext().showConfirmDialog(
            title = resources.getString(ResourceIds2.wrongTimeTitle),
            messageText = resources.getString(ResourceIds2.wrongTimeMessage),
            positiveButtonText = resources.getString(ResourceIds2.adjust),
            onPositiveButtonClick = ::onAdjustSelected,
            negativeButtonText = resources.getString(ResourceIds2.cancel),
            onNegativeButtonClick = ::onCancelSelected
        ).disposeWith(disposables)
    }

    private fun onAdjustSelected(dialog: DialogInterface) {
        AnalyticsHub.emit(
            AnalyticsEvent.WRONG_TIME_ALERT_ACTION_SELECTED,
            mapOf(AnalyticsEventParam.SELECTED_ACTION to "adjust")
        )
        viewModel.onIncorrectDateTimeConfirm()
    }

    private fun onCancelSelected(dialog: DialogInterface) {
        AnalyticsHub.emit(
            AnalyticsEvent.WRONG_TIME_ALERT_ACTION_SELECTED,
            mapOf(AnalyticsEventParam.SELECTED_ACTION to "cancel")
        )
        viewModel.onIncorrectDateTimeCancel()
    }

    /**
     * Both clock buttons always start disabled here, and updateButtonsEnabled re-enables them
     * afterwards. The enabled and disabled images are shown in turn, one for each mode. The second
     * parameter gets state.isTimeClockEnabled, so the time-clock button appears only outside
     * time-clock mode and when that flag is true.
     */
    private fun updateButtonVisibility(isTimeClockMode: Boolean, isClockInOutButtonsEnabled: Boolean) = with(binding) {
        buttonClockIn.apply {
            isEnabled = false
            visibility = ViewUtils.toVisibilityOrInvisible(isTimeClockMode)
        }
        buttonClockOut.apply {
            isEnabled = false
            visibility = ViewUtils.toVisibilityOrInvisible(isTimeClockMode)
        }

        enabledStateImage.apply { visibility = ViewUtils.toVisibilityOrInvisible(isTimeClockMode) }
        buttonClose.apply { visibility = ViewUtils.toVisibilityOrInvisible(isTimeClockMode) }
        disabledStateImage.apply { visibility = ViewUtils.toVisibilityOrInvisible(!isTimeClockMode) }
        buttonTimeClock.apply {
            visibility =
                ViewUtils.toVisibilityOrInvisible(!isTimeClockMode && isClockInOutButtonsEnabled)
        }
    }

    /**
     * repeatOnLifecycle cancels both collectors when the fragment drops below STARTED and starts
     * them again when it comes back; the two launches let state and events be collected at the
     * same time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collectLatest { applyState(it) } }
                launch { viewModel.getEvents().collectLatest { applyAction(it) } }
            }
        }
    }

    /**
     * The check reads the count shown before the update. If a full, four-dot indicator is in error
     * mode, the hint text and normal colour come back and error mode ends once, and only then is
     * the new count drawn. For example, after a wrong PIN the next update to 0 restores the hint.
     */
    private fun updatePinIndicator(number: Int) {
        with(binding) {
            if (pinIndicators.checkedNumber == 4 && pinIndicators.isInErrorMode) {
                pinMessage.apply {
                    setText(ResourceIds2.pinHint)
                    setTextColor(normalColor)
                }
                pinIndicators.isInErrorMode = false
            }
            pinIndicators.checkedNumber = number
        }
    }

    /**
     * The animation is cleared and the dialogs dismissed while the binding is still available,
     * before the base class runs.
     */
    override fun onDestroyView() {
        binding.pinIndicators.clearAnimation()
        disposables.dismissAll()
        super.onDestroyView()
    }

    /**
     * Clears the indicator once the error delay has passed, if it is still attached and full.
     */
    private class ErrorResetTask(
        private val reference: WeakReference<PinIndicatorView>,
        private val fragment: PinPanelFragment
    ) : Runnable {
        /**
         * Runs on the main looper after the delay. It does nothing if the view has been collected
         * or detached, or if the count is no longer 4 because input or a reset changed it.
         * Otherwise updatePinIndicator(0) clears the dots, restores the hint and ends error mode;
         * the view model's pin is not touched.
         */
        override fun run() {
            reference.get()?.takeIf { it.isAttachedToWindow }?.apply {
                if (checkedNumber == 4) {
                    fragment.updatePinIndicator(0)
                }
            }
        }
    }

    companion object {
        /**
         * Milliseconds, used both as the vibration length and as the delay before ErrorResetTask
         * runs.
         */
        private const val VIBRATION_DURATION = 800L
    }
}
