/*
 * A PIN pad that also offers time-clock, clock-in and clock-out actions, driven by an injected
 * presenter. Taps on digits, delete, close and the clock buttons go to the presenter; the clock
 * buttons also log a screen event first. The presenter calls back to show progress, wrong-PIN
 * feedback, a wrong-time dialog, and to toggle which buttons are visible or enabled. The presenter
 * is attached with the granted-permission callback on attach and detached on detach, at which
 * point any open dialog is dismissed through the shared alert holder.
 */
package com.valsalia.presentantion.pin.panel.view.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsParam
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import bindings.PinPanelBinding
import com.valsalia.presentantion.core.AlertHolder
import com.valsalia.presentantion.core.AlertDialogBuilder
import com.valsalia.presentantion.core.DialogUtils
import com.valsalia.presentantion.core.PinIndicatorView
import com.valsalia.presentantion.core.ViewUtils
import contracts.PinPanelContract
import presenters.PinPanelPresenter
import resourceids.DimenIds
import resourceids.StringIds
import ui.BackPressHandler
import com.valsalia.presentantion.ViewInjectorProvider
import java.lang.ref.WeakReference
import javax.inject.Inject

class PinPanelView(
    val permissionGrantedAction: () -> Unit,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PinPanelContract, BackPressHandler {

    companion object

    /**
     * Holds the dialog opened by showWrongTimeAlert so onDetachedFromWindow can dismiss it.
     */
    private val alertHolder = AlertHolder()
    private val errorColor = ResourcesCompat.getColor(context.resources, DimenIds.pinErrorText, null)
    private val defaultColor = ResourcesCompat.getColor(context.resources, DimenIds.pinDefaultText, null)
    private val binding: PinPanelBinding = PinPanelBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var presenter: PinPanelPresenter

    /**
     * Injection must happen before any listener or the attach call uses the presenter.
     */
    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // Each button's index in this list is its digit.
        listOf(binding.button0, binding.button1, binding.button2, binding.button3, binding.button4, binding.button5, binding.button6, binding.button7, binding.button8, binding.button9)
            .forEachIndexed { index, view -> view.setOnClickListener { presenter.onDigitClicked(index) } }
        binding.buttonDelete.setOnClickListener { presenter.onDeleteClicked() }
        binding.buttonClose.setOnClickListener { presenter.onCloseClicked() }
        // Each clock action logs both an analytics screen and a tracker screen-view event before
        // delegating, so both records are kept even if the presenter does nothing.
        binding.buttonTimeClock.setOnClickListener {
            Analytics.logEvent(AnalyticsScreen.CLOCK_IN_OUT_SCREEN)
            val params = mapOf(AnalyticsKey.SCREEN to "Login/Clock in out")
            AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, params)
            presenter.onTimeClockClicked()
        }
        binding.buttonClockIn.setOnClickListener {
            Analytics.logEvent(AnalyticsScreen.EMPLOYEE_CLOCKED_IN_SCREEN)
            val params = mapOf(AnalyticsKey.SCREEN to "Login/Employee clocked in")
            AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, params)
            presenter.onClockInClicked()
        }
        binding.buttonClockOut.setOnClickListener {
            Analytics.logEvent(AnalyticsScreen.EMPLOYEE_CLOCKED_OUT_SCREEN)
            val params = mapOf(AnalyticsKey.SCREEN to "Login/Employee clocked out")
            AnalyticsTracker.track(AnalyticsEvent.SCREEN_VIEW_POS, params)
            presenter.onClockOutClicked()
        }
    }

    override fun onBackPressed(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    /**
     * Unlike the permission PIN screen, the vibration is requested on the whole panel rather than
     * on the indicator row; animation, vibration and reset delay all use 800 ms.
     */
    override fun showWrongPin() {
        binding.pinIndicators.setInErrorMode(true)
        binding.pinIndicators.startAnimation(ViewUtils.createErrorAnimation())
        ViewUtils.vibrate(this, 800L)
        Handler(Looper.getMainLooper()).postDelayed(ClearErrorRunnable(WeakReference(binding.pinIndicators), this), 800)
        binding.pinMessage.setText(StringIds.wrongPin)
        binding.pinMessage.setTextColor(errorColor)
    }

    override fun onDigitEntered(number: Int) {
        // If the row is full and still flagged as wrong, the next update clears the error message
        // and mode first; the delayed runnable uses this path with a count of 0.
        if (binding.pinIndicators.getCheckedNumber() == 4 && binding.pinIndicators.isInErrorMode()) {
            binding.pinMessage.setText(StringIds.enterPin)
            binding.pinMessage.setTextColor(defaultColor)
            binding.pinIndicators.setInErrorMode(false)
        }
        binding.pinIndicators.setCheckedNumber(number)
    }

    /**
     * Clock-in and clock-out become visible with isEnabled but are always left disabled here;
     * setClockInOutButtonsEnable enables them. The time-clock button needs both flags: isEnabled
     * false and isButtonEnabled true shows it with the disabled-state image, while isEnabled true
     * hides it and shows the close button and enabled-state image.
     */
    override fun updateButtonsVisibility(isEnabled: Boolean, isButtonEnabled: Boolean) {
        with(binding.buttonClockIn) {
            this.isEnabled = false
            visibility = ViewUtils.toVisibility(isEnabled)
        }
        with(binding.buttonClockOut) {
            this.isEnabled = false
            visibility = ViewUtils.toVisibility(isEnabled)
        }
        // These images are nullable in the binding and are skipped when absent.
        binding.enabledStateImage?.visibility = ViewUtils.toVisibility(isEnabled)
        binding.buttonClose.visibility = ViewUtils.toVisibility(isEnabled)
        binding.disabledStateImage?.visibility = ViewUtils.toVisibility(!isEnabled)
        binding.buttonTimeClock.visibility = ViewUtils.toVisibility(!isEnabled && isButtonEnabled)
    }

    /**
     * Each choice logs which action was selected, adjust or cancel, before running the matching
     * callback.
     */
    override fun showWrongTimeAlert(onCancel: () -> Unit, onConfirm: () -> Unit) {
        DialogUtils.showWithHolder(
            AlertDialogBuilder.build(
                context = context,
                title = resources.getString(StringIds.wrongTimeTitle),
                hint = resources.getString(StringIds.wrongTimeMessage),
                positiveText = resources.getString(StringIds.adjustTime),
                onPositive = {
                    Analytics.logEventWithParams(AnalyticsScreen.WRONG_TIME_ALERT_ACTION_SELECTED, mapOf(AnalyticsParam.SELECTED_ACTION to "adjust"))
                    onConfirm()
                },
                negativeText = resources.getString(StringIds.cancel),
                onNegative = {
                    Analytics.logEventWithParams(AnalyticsScreen.WRONG_TIME_ALERT_ACTION_SELECTED, mapOf(AnalyticsParam.SELECTED_ACTION to "cancel"))
                    onCancel()
                }
            ),
            alertHolder
        )
    }

    /**
     * The presenter is attached before super runs, in contrast to the permission PIN screen.
     */
    override fun onAttachedToWindow() {
        presenter.attachView(this, permissionGrantedAction)
        super.onAttachedToWindow()
    }

    /**
     * Stops the shake, closes any open wrong-time dialog and detaches the presenter before the
     * view leaves the window.
     */
    override fun onDetachedFromWindow() {
        binding.pinIndicators.clearAnimation()
        alertHolder.dismiss()
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    /**
     * Posting defers the work until after layout, so the button widths read below are measured
     * rather than zero.
     */
    override fun setClockInOutButtonsEnable(isEnabled: Boolean) {
        post { setButtonsWidthAndEnabled(this, isEnabled) }
    }

    /**
     * Only the ten digit buttons change; delete, close and clock buttons keep their state.
     */
    override fun setPinPanelButtonsEnable(isEnabled: Boolean) {
        listOf(binding.button0, binding.button1, binding.button2, binding.button3, binding.button4, binding.button5, binding.button6, binding.button7, binding.button8, binding.button9)
            .forEach { view -> view.isEnabled = isEnabled }
    }

    /**
     * Both clock buttons get the wider of their two widths, e.g. 120 and 96 become 120 each, so
     * they line up.
     */
    private fun setButtonsWidthAndEnabled(parent: PinPanelView, enabled: Boolean) {
        val rightButtonsWidth = Math.max(parent.binding.buttonClockIn.width, parent.binding.buttonClockOut.width)
        parent.binding.buttonClockIn.apply {
            width = rightButtonsWidth
            isEnabled = enabled
        }
        parent.binding.buttonClockOut.apply {
            width = rightButtonsWidth
            isEnabled = enabled
        }
    }

    /**
     * Same delayed reset as the permission PIN screen: it acts only if the indicator view is still
     * reachable and still shows four.
     */
    private class ClearErrorRunnable(private val reference: WeakReference<PinIndicatorView>, private val panelView: PinPanelView) : Runnable {

        override fun run() {
            val view = reference.get()
            if (view != null && view.getCheckedNumber() == 4) {
                panelView.onDigitEntered(0)
            }
        }
    }
}
