/*
 * Shows the delete confirmation step: a confirmation checkbox, back and delete buttons, and
 * loading, retry and confirmation dialogs. User input goes to DeleteConfirmationPresenter, which
 * is attached with the DeleteDetails given at construction and drives the view through
 * DeleteConfirmationContract. Every dialog is registered with a DialogDisposer, which is disposed
 * on detach just before the presenter is detached.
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
import com.valsalia.presentantion.core.track
import databinding.DeleteConfirmationBinding
import deletecontract.DeleteConfirmationContract
import deletepresenter.DeleteConfirmationPresenter
import javax.inject.Inject
import res.StringResIds
import supportmodel.DeleteDetails

class DeleteConfirmationView @JvmOverloads constructor(private val details: DeleteDetails, context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), DeleteConfirmationContract, MainFragment.ScreenView {

    @Inject
    lateinit var presenter: DeleteConfirmationPresenter

    private val disposables = DialogDisposer()
    /**
     * Holds only the loading dialog, so that dismissDialog can close it; the retry and
     * confirmation dialogs are tracked by disposables but not kept here.
     */
    private var confirmationDialog: AlertDialog? = null

    private val binding: DeleteConfirmationBinding = DeleteConfirmationBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        (context.applicationContext as AndroidApplication).adsState.inject(this)
        // This also fires when setDeleteChecked changes the state, because CompoundButton notifies
        // its listener on programmatic changes too.
        binding.cbConfirm.setOnCheckedChangeListener { _, isChecked -> presenter.onDeleteToggled(isChecked) }
        binding.btnBack.setOnClickListener { presenter.onConfirm() }
        binding.btnDelete.setOnClickListener { presenter.onCancel() }
    }

    override fun showLoading() {
        // A second call replaces the reference; the earlier loading dialog stays tracked by
        // disposables and is released on detach.
        confirmationDialog = context.createLoadingDialog()
            .apply { track(disposables) }
    }

    override fun dismissDialog() {
        // A null reference does nothing, whether the dialog was never shown or was cleared on
        // detach; takeIf also skips a dialog that is already closed.
        confirmationDialog?.takeIf { it.isShowing }?.dismiss()
    }

    override fun setConfirmEnabled(toEnable: Boolean) {
        binding.btnDelete.isEnabled = toEnable
    }

    override fun setDeleteChecked(state: Boolean) {
        binding.cbConfirm.isChecked = state
    }

    override fun showRetryDialog() {
        // The dialog's callback calls presenter.onConfirm again, so the retry repeats the same
        // presenter step.
        context.createDialog(null, StringResIds.retry_message) { presenter.onConfirm() }
            .track(disposables)
    }

    override fun showConfirmationDialog() {
        context.createDialog(null, StringResIds.confirmation_message) { }
            .track(disposables)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this, details)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The reference is cleared and every tracked dialog is disposed before the presenter is
        // detached.
        confirmationDialog = null
        disposables.dispose()
        presenter.detach(this)
    }
}
