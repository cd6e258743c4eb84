/*
 * Lets the user pick a cash register from a spinner and forwards that choice and the button clicks
 * to CashRegisterPresenter. The presenter pushes state back through the LoginCashRegisterView
 * overrides: the register list, the enter-button state and three dialogs. The presenter receives
 * this view together with the screen key on window attach and is detached on detach. Every dialog
 * handle goes into a DisposableBag that is emptied on detach.
 */
package com.valsalia.presentantion.login.view.impl

import adapters.CashRegisterSpinnerAdapter

import app.dispatch2.LoginScreen

import res.StringRes

import databinding.LoginChooseCashRegisterBinding

import presenters.CashRegisterPresenter

import views.LoginCashRegisterView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.addTo
import com.valsalia.presentantion.core.onItemSelected

import model.CashRegisterItem

import com.valsalia.presentantion.ActionCallback

import javax.inject.Inject

/**
 * Handed to the presenter on every attach, so each attach restarts it with the same key.
 */
class LoginChooseCashRegisterView(
    private val key: LoginScreen.CashRegisterKey,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LoginCashRegisterView {

    @Inject
    lateinit var presenter: CashRegisterPresenter

    private val disposables: DisposableBag = DisposableBag()
    private val binding: LoginChooseCashRegisterBinding =
        LoginChooseCashRegisterBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Assigned in init after injection; the spinner has no adapter until then.
     */
    private val adapter: CashRegisterSpinnerAdapter

    init {
        (context.applicationContext as ViewInjectorProvider)
            .appComponent.injectLoginChooseCashRegisterView(this)
        binding.primaryButton.setOnClickListener { onPrimaryButtonClick() }
        adapter = CashRegisterSpinnerAdapter(context)
        binding.spinner.adapter = adapter
        // The listener receives a position, which onCashRegisterSelected turns back into an item.
        binding.spinner.onItemSelected(::onCashRegisterSelected)

        // The dropdown binding is nullable because some layout variants lack that view; there the
        // safe call skips the listener.
        binding.dropdown?.setOnClickListener { onDropdownClick() }
        binding.secondaryButton.setOnClickListener { onSecondaryButtonClick() }
    }

    /**
     * The cast is to a nullable type: when getItem yields null the presenter is not told, and the
     * previous selection stays.
     */
    private fun onCashRegisterSelected(index: Int) {
        (adapter.getItem(index) as CashRegisterItem?)
            ?.let(presenter::selectCashRegister)
    }

    private fun onPrimaryButtonClick() = presenter.onPrimaryButtonClicked()

    /**
     * Opens the spinner's list by simulating a tap on the spinner itself.
     */
    private fun onDropdownClick() = binding.spinner.performClick()

    private fun onSecondaryButtonClick() = presenter.onEnterClicked()

    override fun setEnterEnable(isEnabled: Boolean) {
        binding.secondaryButton.isEnabled = isEnabled
    }

    /**
     * Untitled dialog: the null argument is the title slot, and the info message is passed as the
     * message; the OK tap runs onOk.
     */
    override fun showInfoDialog(onOk: ActionCallback) {
        val context = context
        val title = context.getString(StringRes.infoDialogMessage)
        val buttonText = context.resources.getString(StringRes.okButton)

        DialogFactory.showDialog(
            context,
            null,
            title,
            buttonText,
            { onOk.invoke() }
        ).addTo(disposables)
    }

    override fun showConfirmDialog(onConfirm: ActionCallback) {
        val context = context
        val title = context.getString(StringRes.confirmDialogMessage)
        val buttonText = context.resources.getString(StringRes.okButton)

        DialogFactory.showDialog(
            context,
            null,
            title,
            buttonText,
            { onConfirm.invoke() }
        ).addTo(disposables)
    }

    /**
     * Unlike the info and confirm dialogs, this one passes a real title as well as a message.
     */
    override fun showOkDialog(onOk: ActionCallback) {
        val context = context
        val title = context.getString(StringRes.okDialogTitle)
        val subTitle = context.getString(StringRes.okDialogMessage)
        val buttonText = context.resources.getString(StringRes.okButton)

        DialogFactory.showDialog(
            context,
            title,
            subTitle,
            buttonText,
            { onOk.invoke() }
        ).addTo(disposables)
    }

    override fun showCashRegisters(
        listCashRegisters: List<CashRegisterItem>,
        selected: CashRegisterItem?
    ) {
        // Items are replaced first, so positionOf below looks up selected in the new list and not
        // the old one.
        adapter.setItems(listCashRegisters)
        binding.spinner.setSelection(adapter.positionOf(selected))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this, key)
    }

    override fun onDetachedFromWindow() {
        // The presenter is released first, then open dialogs are disposed, and super runs last.
        presenter.detachView(this)
        disposables.disposeAll()
        super.onDetachedFromWindow()
    }
}
