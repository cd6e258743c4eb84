/*
 * Hosts the form for naming a new cash register under a chosen outlet. Text edits, clicks, focus
 * loss and keyboard hiding are passed to an injected presenter. The presenter drives the form back
 * through the CreateCashRegisterView callbacks. It is bound with the outlet id and suggested name
 * only while the view is attached to a window.
 */
package com.valsalia.presentantion.login.view.impl

import com.valsalia.presentantion.ActionCallback
import strings.StringRes
import databinding.CreateCashRegisterBinding
import presenters.LoginCreateCashRegisterPresenter
import views.CreateCashRegisterView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.KeyboardObserver
import com.valsalia.presentantion.core.createAlertDialog
import com.valsalia.presentantion.core.dispose
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.setOnTextChanged
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.updateText
import javax.inject.Inject

class LoginCreateCashRegisterView(
    private val selectedOutletId: Long,
    private val nextPosName: String,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), CreateCashRegisterView {

    @Inject
    lateinit var presenter: LoginCreateCashRegisterPresenter

    /**
     * Collects the dialogs opened here so they can be cleared together on detach.
     */
    private val dialogHost = DisposableBag()
    private val keyboardObserver = KeyboardObserver()
    /**
     * Declared before the init block so the inflated children already exist when listeners are
     * wired; attachToParent true makes the layout a child of this view.
     */
    private val binding = CreateCashRegisterBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Layout previews skip injection and all listener wiring.
        if (!isInEditMode) {
            (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)

            binding.btnBack.setOnClickListener { onCancelClick() }
            binding.etCreatePos.apply {
                setOnTextChanged { onPosNameChanged(it) }
                setOnClickListener { onPosNameClick() }
                // Losing focus is one of two signals that editing ended; the keyboard-hidden
                // callback is the other, so the presenter may be told twice.
                setOnFocusChangeListener { _, hasFocus -> onPosNameFocusChange(hasFocus) }
            }
            binding.btnCreate.setOnClickListener { onSubmitClick() }
            binding.container.setOnClickListener { hideKeyboardOnClick() }
            keyboardObserver.attach(this)
        }
    }

    override fun setSubmitEnabled(isEnabled: Boolean) {
        binding.btnCreate.isEnabled = isEnabled
    }

    /**
     * Returning true consumes the back event and leaves navigation to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBack()
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        keyboardObserver.addListener(keyboardListener)
        // Binding here rather than in init limits the presenter to the time the view is in a
        // window.
        presenter.attachView(this, selectedOutletId, nextPosName)
    }

    override fun onDetachedFromWindow() {
        // Mirrors attach: the presenter is unbound first, then dialogs and the keyboard listener
        // are released, and the superclass runs last.
        presenter.detachView(this)
        dialogHost.clear()
        keyboardObserver.removeListener(keyboardListener)
        super.onDetachedFromWindow()
    }

    override fun setPosName(posName: String) {
        binding.etCreatePos.updateText(posName)
    }

    override fun showPosNameError() {
        // The cursor stays hidden while the error shows and returns on the next edit, tap or
        // keyboard show.
        binding.etCreatePos.isCursorVisible = false
        binding.tilCreatePos.error = resources.getString(StringRes.posNameError)
    }

    override fun clearPosNameError() {
        binding.tilCreatePos.error = ""
    }

    override fun showDiscardDialog() {
        context.createAlertDialog(
            context.getString(StringRes.discardTitle),
            context.getString(StringRes.discardMessage),
            context.resources.getString(StringRes.ok),
            {
                // Confirming discard reuses the presenter's back handling.
                presenter.onBack()
            }).dispose(into = dialogHost)
    }

    override fun showConfirmDialog(onOk: ActionCallback) {
        context.createAlertDialog(
            null,
            context.getString(StringRes.confirmMessage),
            context.resources.getString(StringRes.ok),
            { onOk() }).dispose(dialogHost)
    }

    override fun showLoading(isLoading: Boolean) {
        // Progress and content always take opposite visibilities, so the form is hidden while
        // loading.
        binding.createProgress.visibility = isLoading.toVisibility()
        binding.createContent.visibility = (!isLoading).toVisibility()
    }

    override fun showErrorDialog() {
        context.createAlertDialog(
            context.getString(StringRes.createPosErrorTitle),
            context.getString(StringRes.createPosErrorMessage),
            context.resources.getString(StringRes.ok),
        ).dispose(into = dialogHost)
    }

    private fun onPosNameChanged(text: String) {
        binding.apply {
            // Any edit clears the error set by showPosNameError and restores the cursor before the
            // presenter sees the new text.
            tilCreatePos.error = null
            etCreatePos.isCursorVisible = true
        }
        presenter.onPosNameChanged(text)
    }

    private fun onSubmitClick() {
        presenter.onCreateClick()
    }

    private fun onPosNameFocusChange(hasFocus: Boolean) {
        if (!hasFocus) presenter.onPosNameEditFinished()
    }

    private fun onPosNameClick() {
        binding.etCreatePos.isCursorVisible = true
    }

    private fun hideKeyboardOnClick() {
        // If the field had focus, clearing it fires onPosNameFocusChange, so a background tap also
        // ends editing.
        binding.etCreatePos.clearFocus()
        hideKeyboard()
    }

    private fun onCancelClick() {
        presenter.onBack()
    }

    /**
     * Initialized after the init block but only used from attach and detach, which run after
     * construction; registering it inside init would pass null.
     */
    private val keyboardListener = object : KeyboardObserver.KeyboardCallback {

        override fun onKeyboardShown(height: Int) {
            binding.etCreatePos.isCursorVisible = true
        }

        override fun onKeyboardHidden() {
            presenter.onPosNameEditFinished()
        }
    }
}
