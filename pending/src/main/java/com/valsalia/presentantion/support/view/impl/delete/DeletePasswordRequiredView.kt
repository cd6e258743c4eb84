/*
 * Shows the password step of account deletion: a password field, back and next buttons, and
 * loading or confirmation dialogs. Each text change goes to DeletePasswordPresenter. The presenter
 * answers through DeletePasswordContract by enabling next, filling the field or reporting a wrong
 * password. Dialogs are tracked by a DialogDisposer and released on detach, after which the
 * presenter is detached.
 */
package com.valsalia.presentantion.support.view.impl.delete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.createDialog
import com.valsalia.presentantion.core.createLoadingDialog
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.showMessage
import com.valsalia.presentantion.core.track
import databinding.DeletePasswordBinding
import deletecontract.DeletePasswordContract
import deletepresenter.DeletePasswordPresenter
import javax.inject.Inject
import res.StringResIds

class DeletePasswordRequiredView @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), DeletePasswordContract, MainFragment.ScreenView {

    @Inject
    lateinit var presenter: DeletePasswordPresenter


    /**
     * Keeps only the loading dialog, so that dismissDialog can close it.
     */
    private var confirmationDialog: AlertDialog? = null
    private val disposables = DialogDisposer()

    private val binding: DeletePasswordBinding = DeletePasswordBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        (context.applicationContext as AndroidApplication).adsState.inject(this)
        // Every text change is forwarded, so the presenter sees each intermediate value rather
        // than one final entry.
        binding.etPassword.onTextChanged { presenter.onPasswordSubmitted(it) }
        binding.btnBack.setOnClickListener { presenter.onConfirm() }
        binding.btnNext.setOnClickListener { presenter.onCancel() }
    }

    override fun showLoading() {
        confirmationDialog = context.createLoadingDialog()
                .apply { track(disposables) }
    }

    override fun dismissDialog() {
        // Nothing happens when no loading dialog is held or it is already closed.
        confirmationDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun setConfirmEnabled(toEnable: Boolean) {
        binding.btnNext.isEnabled = toEnable
    }

    override fun setPassword(password: String) {
        binding.etPassword.setText(password)
    }

    override fun showConfirmationDialog() {
        context.createDialog(null, StringResIds.confirmation_message) { }
                .track(disposables)
    }

    /**
     * Shows the wrong-password message, then focuses the field and selects all its text, so the
     * next keystrokes replace the rejected password.
     */
    override fun focusPasswordField() {
        showMessage(context, StringResIds.wrong_password)
        binding.etPassword.requestFocus()
        binding.etPassword.selectAll()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dialog cleanup runs before the presenter is detached, so no tracked dialog outlives the
        // attachment.
        confirmationDialog = null
        disposables.dispose()
        presenter.detach(this)
    }
}
