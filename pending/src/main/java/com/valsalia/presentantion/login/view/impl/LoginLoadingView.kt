/*
 * Hosts a loading screen whose injected presenter receives key on window attach and drives the
 * view through LoadingView. Through that interface it toggles the loader, offers a retry dialog or
 * opens the main screen. On detach the presenter is unbound and dialogs registered in dialogHost
 * are cleared.
 */
package com.valsalia.presentantion.login.view.impl

import com.valsalia.presentantion.ActionCallback
import strings.StringRes
import navigation.ScreenKey.LoginKey
import databinding.LoginLoadingBinding
import presenters.LoginLoadingPresenter
import views.LoadingView
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valsalia.presentantion.MainActivity
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.createAlertDialog
import com.valsalia.presentantion.core.dispose
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.login.LoginActivity
import logging.Logger
import javax.inject.Inject

class LoginLoadingView(
    val key: LoginKey,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), LoadingView {

    @Inject
    lateinit var presenter: LoginLoadingPresenter

    private val dialogHost = DisposableBag()
    private val binding = LoginLoadingBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        }
    }

    /**
     * The callback runs only when OK is chosen; the caller decides what it retries.
     */
    override fun showRetryDialog(onOk: ActionCallback) {
        context.createAlertDialog(
            context.getString(StringRes.loadingErrorTitle),
            context.getString(StringRes.loadingErrorMessage),
            context.resources.getString(StringRes.ok),
            { invokeOnOk(onOk) },
        ).dispose(into = dialogHost)
    }

    override fun openMainScreen(checkEmailIsConfirmed: Boolean) {
        val intent = Intent(context, MainActivity::class.java)
        // The extra name must match the key MainActivity reads.
        intent.putExtra("checkEmailIsConfirmed", checkEmailIsConfirmed)
        // Clear-task together with new-task removes the existing task before MainActivity starts,
        // so back cannot return to the login screens; the cast below requires this view to be
        // hosted directly in a LoginActivity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        (context as LoginActivity).startActivity(intent)
    }

    override fun showLoader(toVisible: Boolean) {
        Logger.log("Show Loader: $toVisible")
        // Content and loader always take opposite visibilities.
        binding.content.visibility = (!toVisible).toVisibility()
        binding.loader.getRoot().visibility = toVisible.toVisibility()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this, key)
    }

    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        dialogHost.clear()
        super.onDetachedFromWindow()
    }

    private fun invokeOnOk(onOk: ActionCallback) {
        onOk()
    }
}
