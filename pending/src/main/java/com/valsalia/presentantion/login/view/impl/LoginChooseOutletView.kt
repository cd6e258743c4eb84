/*
 * An outlet picker screen: a custom spinner, backed by a lazily built OutletSpinnerAdapter that
 * labels each outlet by its name, reports selections and button clicks to OutletPresenter. The
 * presenter drives the view back through the LoginOutletView overrides: the outlet list with its
 * selection, the enter-button state, and the info, confirm, OK and missing-outlet dialogs.
 * Confirming the missing-outlet dialog is reported back to the presenter. The presenter is
 * attached on window attach and detached on detach, and the DisposableBag of dialog handles is
 * emptied at that point.
 */
package com.valsalia.presentantion.login.view.impl

import uiutils.ViewMetrics

import com.valsalia.presentantion.ActionCallback

import device.DeviceUtils

import res.Dimens
import res.StringRes

import databinding.LoginChooseOutletBinding

import presenters.OutletPresenter

import views.LoginOutletView

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.OutletSpinnerAdapter
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.addTo
import com.valsalia.presentantion.core.getSpannableString

import com.valsalia.domain.Outlet

import kotlin.Lazy

import javax.inject.Inject

class LoginChooseOutletView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LoginOutletView {

    @Inject
    lateinit var presenter: OutletPresenter

    /**
     * Although lazy, the adapter is first touched by setupSpinner during init, so in practice it
     * is built while the view is constructed.
     */
    private val outletSpinnerAdapterLazy: Lazy<OutletSpinnerAdapter> = lazy { createSpinnerAdapter() }
    private val disposables = DisposableBag()
    /**
     * Public and inflated straight into this layout, so its views exist before the init block
     * runs.
     */
    val binding: LoginChooseOutletBinding = LoginChooseOutletBinding
        .inflate(LayoutInflater.from(context), this, true)

    private val loginOutletSpinnerAdapter: OutletSpinnerAdapter by outletSpinnerAdapterLazy

    /**
     * Injection comes before setupSpinner; the listeners it registers reach the presenter only
     * when they fire later.
     */
    init {
        (context.applicationContext as ViewInjectorProvider)
            .appComponent.injectLoginChooseOutletView(this)
        binding.primaryButton.setOnClickListener { onPrimaryButtonClick() }
        setupSpinner()
        binding.secondaryButton.setOnClickListener { onSecondaryButtonClick() }
    }

    private fun onPrimaryButtonClick() { presenter.onPrimaryButtonClicked() }

    private fun onSecondaryButtonClick() { presenter.onEnterClicked() }

    private fun setupSpinner() {
        binding.spinner.setAdapter(loginOutletSpinnerAdapter)

        // The hint string is set as the spinner's initial value.
        binding.spinner.setInitialValue(context.getString(StringRes.outletSpinnerHint))
        binding.spinner.setDropDownStyle(true)
        // Large screens use the larger dimension; the Float is later truncated by toInt, so 24.7
        // becomes 24.
        val startPadding = if (DeviceUtils.isLargeScreen(context)) {
            resources.getDimension(Dimens.outletPopupPaddingLarge)
        } else {
            resources.getDimension(Dimens.outletPopupPadding)
        }
        // Four padding values: the first is the chosen start padding, the last is
        // ViewMetrics.bottomInset(this), and the middle two are zero.
        binding.spinner.setPopupWindowPadding(
            intArrayOf(
                startPadding.toInt(),
                0,
                0,
                ViewMetrics.bottomInset(this)
            )
        )

        // Selection is wired through the adapter and not the spinner, so the callback receives an
        // Outlet and not a position.
        loginOutletSpinnerAdapter.setOnItemSelected(::onOutletSelected)
    }

    private fun onOutletSelected(outlet: Outlet?) {
        // A null outlet is dropped, so the presenter never receives a null selection.
        outlet?.let(presenter::selectOutlet)
    }

    /**
     * Confirmation only notifies the presenter; the DialogInterface is not touched here.
     */
    private fun dismissOutletDialog(dialog: DialogInterface) {
        presenter.onMissingOutletDialogConfirmed()
    }

    private fun createSpinnerAdapter() =
        OutletSpinnerAdapter(::getOutletName)

    private fun getOutletName(outlet: Outlet) =
        outlet.name

    override fun showMissingOutletDialog() {
        val context = context

        val title = context.getString(StringRes.missingOutletTitle)
        // Loaded as a spannable, so any styling in the string resource is kept.
        val massage = context.getSpannableString(StringRes.missingOutletMessage)
        val buttonLeftText = resources.getString(StringRes.missingOutletLeftButton)
        val buttonRightText = resources.getString(StringRes.missingOutletButton)

        // Arguments run title, message, right button text with its callback, then the left button
        // text last; only the right button gets a callback here.
        DialogFactory.showDialog(
            context,
            title,
            massage,
            buttonRightText,
            this::dismissOutletDialog,
            buttonLeftText
        ).addTo(disposables)
    }

    override fun setEnterEnable(isEnabled: Boolean) {
        binding.secondaryButton.isEnabled = isEnabled
    }

    override fun showOutlets(
        listOutlets: List<Outlet>,
        selected: Outlet?
    ) {
        // Unlike the cash-register view, the selection is handed to the adapter as an item, with
        // no position lookup here.
        loginOutletSpinnerAdapter.setItems(listOutlets, selected)
    }

    override fun showInfoDialog(onOk: ActionCallback) {
        val context = context
        val text = context.getString(StringRes.infoDialogMessage)
        val buttonText = context.resources.getString(StringRes.okButton)

        DialogFactory.showDialog(
            context,
            null,
            text,
            buttonText,
            { onOk.invoke() }
        ).addTo(disposables)
    }

    override fun showConfirmDialog(onConfirm: ActionCallback) {
        val context = context
        val text = context.getString(StringRes.confirmDialogMessage)
        val buttonText = context.resources.getString(StringRes.okButton)

        DialogFactory.showDialog(
            context,
            null,
            text,
            buttonText,
            { onConfirm.invoke() }
        ).addTo(disposables)
    }

    /**
     * Passes both a title and a message, whereas the info and confirm dialogs pass null as the
     * title.
     */
    override fun showOkDialog(onOk: ActionCallback) {
        val context = context
        val text = context.getString(StringRes.okDialogTitle)
        val subTitle = context.getString(StringRes.okDialogMessage)
        val buttonText = context.resources.getString(StringRes.okButton)

        DialogFactory.showDialog(
            context,
            text,
            subTitle,
            buttonText,
            { onOk.invoke() }
        ).addTo(disposables)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // The presenter is released before the dialogs are disposed and before super runs.
        presenter.detachView(this)
        disposables.disposeAll()
        super.onDetachedFromWindow()
    }
}
