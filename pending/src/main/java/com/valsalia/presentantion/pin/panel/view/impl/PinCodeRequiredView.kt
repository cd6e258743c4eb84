/*
 * A full-screen PIN pad that forwards each digit, delete and close tap to the injected presenter
 * and shows the entered PIN's progress and wrong-PIN feedback. The presenter is attached with the
 * requested permission kinds and the callback when the view enters the window, and detached when
 * it leaves. The presenter reports progress back through onDigitEntered with the count of
 * indicators to fill. After a wrong PIN, a delayed runnable resets a still-full indicator row to
 * zero.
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
import analytics.AnalyticsScreen
import bindings.PinCodeRequiredBinding
import com.valsalia.presentantion.core.PinIndicatorView
import com.valsalia.presentantion.core.ViewUtils
import contracts.PinCodeRequiredContract
import models.Permission
import presenters.PinCodeRequiredPresenter
import resourceids.DimenIds
import resourceids.StringIds
import ui.BackPressHandler
import com.valsalia.presentantion.ViewInjectorProvider
import java.lang.ref.WeakReference
import javax.inject.Inject

class PinCodeRequiredView(
    context: Context,
    val permissions: Set<Permission.Kind>,
    val permissionAction: (Any?) -> Unit,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PinCodeRequiredContract, BackPressHandler {

    companion object

    /**
     * Both colors are resolved once at construction and swapped on the message text when entering
     * and leaving the wrong-PIN state.
     */
    private val errorColor = ResourcesCompat.getColor(context.resources, DimenIds.pinErrorText, null)
    private val defaultColor = ResourcesCompat.getColor(context.resources, DimenIds.pinDefaultText, null)
    private val binding = PinCodeRequiredBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var presenter: PinCodeRequiredPresenter

    /**
     * Injection must run before any click or attach reaches the presenter; the application context
     * has to implement ViewInjectorProvider or the cast throws.
     */
    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // The list order makes each button's index equal its digit, so button7 sends 7.
        listOf(
            binding.button0, binding.button1, binding.button2, binding.button3, binding.button4,
            binding.button5, binding.button6, binding.button7, binding.button8, binding.button9
        ).forEachIndexed { index, view ->
            view.setOnClickListener { presenter.onDigitClicked(index) }
        }
        binding.buttonDelete.setOnClickListener { presenter.onDeleteClicked() }
        binding.buttonClose.setOnClickListener { presenter.onCloseClicked() }
    }

    /**
     * Back is routed to the same handler as the close button and always reported as consumed.
     */
    override fun onBackPressed(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    /**
     * The shake animation, the 800 ms vibration and the 800 ms delayed reset share one duration,
     * so the row clears as the feedback ends.
     */
    override fun showWrongPin() {
        binding.pinIndicators.setInErrorMode(true)
        binding.pinIndicators.startAnimation(ViewUtils.createErrorAnimation())
        ViewUtils.vibrate(binding.pinIndicators, 800L)
        Handler(Looper.getMainLooper()).postDelayed(ClearErrorRunnable(WeakReference(binding.pinIndicators), this), 800)
        // pinMessage is nullable in this binding, so message updates are skipped when that view is
        // absent.
        binding.pinMessage?.setText(StringIds.wrongPin)
        binding.pinMessage?.setTextColor(errorColor)
    }

    override fun onDigitEntered(number: Int) {
        // A full row in error mode means the wrong-PIN message is still shown; the first update
        // after it restores the prompt and default color before the new count is drawn.
        if (binding.pinIndicators.getCheckedNumber() == 4 && binding.pinIndicators.isInErrorMode()) {
            binding.pinMessage?.setText(StringIds.enterPin)
            binding.pinMessage?.setTextColor(defaultColor)
            binding.pinIndicators.setInErrorMode(false)
        }
        binding.pinIndicators.setCheckedNumber(number)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Analytics.logEvent(AnalyticsScreen.EMPLOYEE_LOGIN_SCREEN)
        presenter.attachView(this, permissions, permissionAction)
    }

    override fun onDetachedFromWindow() {
        binding.pinIndicators.clearAnimation()
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    /**
     * The indicator view is read through a weak reference, so the reset does nothing if it has
     * been collected; it also does nothing unless the row still holds four, leaving a count the
     * user has already changed untouched.
     */
    private class ClearErrorRunnable(private val reference: WeakReference<PinIndicatorView>, private val pinCodeView: PinCodeRequiredView) : Runnable {

        override fun run() {
            val view = reference.get()
            if (view != null && view.getCheckedNumber() == 4) {
                pinCodeView.onDigitEntered(0)
            }
        }
    }
}
