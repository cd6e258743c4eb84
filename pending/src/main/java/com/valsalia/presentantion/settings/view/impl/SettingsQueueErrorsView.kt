/*
 * Shows queue errors in a vertical list and attaches itself to an injected presenter from init.
 * Tapping an item dismisses that error, and the close button resets all errors. Dialog state is
 * handled in two separate ways: dialogVisible makes sure only changes reach the setDialogView
 * callback, and the dialog field keeps at most one confirmation Dialog open. The dialog is bound
 * to disposables, which are disposed when the view is detached from its window.
 */
package com.valsalia.presentantion.settings.view.impl

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.valsalia.permission.PermissionDialogStrings
import com.valsalia.permission.PermissionDialogs
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.ViewDisposables
import com.valsalia.presentantion.core.bind
import com.valsalia.presentantion.settings.presenter.SettingsQueueErrorsPresenter
import com.valsalia.presentantion.settings.view.ISettingsQueueErrorsView

import javax.inject.Inject

import ph.StringRes

import qh.ViewSettingsQueueErrorsBinding

import zg.QueueErrorsAdapter

/**
 * setDialogView is supplied by whoever creates this view, and visibility changes are reported only
 * through it.
 */
class SettingsQueueErrorsView @JvmOverloads constructor(
    context: Context,
    val setDialogView: (Boolean) -> Unit,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ISettingsQueueErrorsView {

    @Inject
    lateinit var presenter: SettingsQueueErrorsPresenter

    /**
     * Holds the last value passed to setDialogView from this class, so repeated requests with the
     * same value can be dropped.
     */
    private var dialogVisible = false

    private val binding = ViewSettingsQueueErrorsBinding.inflate(LayoutInflater.from(context), this, true)

    private var dialog: Dialog? = null

    private val disposables = ViewDisposables()

    /**
     * The lambda reads presenter only when it is invoked, so the adapter can be built before
     * injection happens in init.
     */
    private val queueErrorsAdapter = QueueErrorsAdapter(context) {
        presenter.dismissError(it)
    }

    /**
     * Injection must come before attachView, which reads the lateinit presenter. The cast throws
     * ClassCastException if the application does not implement ViewInjectorProvider.
     */
    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        binding.recyclerView.apply {
            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = queueErrorsAdapter
            setHasFixedSize(true)

        }
        binding.closeButton.setOnClickListener {
            presenter.resetErrors()
        }
        // isInEditMode is true in the layout editor preview, and there the presenter is not
        // attached.
        if (!isInEditMode) {
            presenter.attachView(this@SettingsQueueErrorsView)
        }
    }

    override fun showDialog(onAnyActionChosen: () -> Unit) {
        // This guard keeps at most one dialog open. The dismiss listener below clears the field so
        // that a later call can show a new one.
        if (dialog != null) return

        val message = context.getString(StringRes.queue_errors_dialog_message)
        val buttonText = context.getString(PermissionDialogStrings.dialog_button)
        val title = context.getString(PermissionDialogStrings.dialog_title)

        // Both buttons run the same callback, so the caller learns only that a choice was made,
        // not which one.
        val dialog = PermissionDialogs.createDialog(
            context,
            title,
            message,
            buttonText,
            onPositive = onAnyActionChosen,
            onNegative = onAnyActionChosen)

        // Ties the dialog to disposables, which onDetachedFromWindow disposes.
        dialog.bind(disposables)
        dialog.setOnDismissListener {
            this@SettingsQueueErrorsView.dialog = null
        }
        dialog.show()
        this.dialog = dialog
    }

    override fun showQueueErrors(
        listQueuesError: List<SettingsQueueErrorsPresenter.QueueError>,
        titleType: ISettingsQueueErrorsView.TitleType
    ) {
        queueErrorsAdapter.setItems(listQueuesError)
        // This when is exhaustive over the enum, so adding a TitleType value without a branch
        // fails to compile.
        val titleId = when (titleType) {
            ISettingsQueueErrorsView.TitleType.GENERAL -> StringRes.queue_errors_title_general
            ISettingsQueueErrorsView.TitleType.PRINTERS -> StringRes.queue_errors_title_printers
            ISettingsQueueErrorsView.TitleType.KDS -> StringRes.queue_errors_title_kds
        }
        binding.title.setText(titleId)
    }

    /**
     * This also clears dialogVisible, so a later setDialogVisibility(true) calls
     * setDialogView(true) again.
     */
    override fun hideDialog() {
        setDialogView(false)
        dialogVisible = false
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        queueErrorsAdapter.setLoadingVisible(isVisible)
    }

    fun attachPresenter() {
        presenter.bindView(this)
    }

    /**
     * Disposes what was bound to disposables, including any dialog from showDialog, when the view
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        disposables.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Only transitions reach setDialogView. For example, starting with dialogVisible false, the
     * calls true, true, false produce setDialogView(true) once and then setDialogView(false) once.
     */
    override fun setDialogVisibility(isVisible: Boolean) {
        if (isVisible && !dialogVisible) {
            setDialogView(true)
            dialogVisible = true
        } else if (!isVisible && dialogVisible) {
            setDialogView(false)
            dialogVisible = false
        }
    }
}
