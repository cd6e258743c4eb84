/*
 * Launcher panel for three external apps: each button asks the injected presenter to open its app,
 * and the presenter reports which apps are installed so each button shows either an open label or
 * an install-from-store label. Dependencies are injected in init, and the view is bound to the
 * presenter only while it is attached to a window.
 */
package com.valsalia.presentantion.apps.view.impl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import contract.PaymentPresenter
import databinding.AppsBinding
import model.ExternalApp
import model.StoreFlavor
import presentation.AppsPresenter
import res.StringResIds

class AppsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    PaymentPresenter,
    MainFragment.DrawerOwner {

    /**
     * Always true, so the drawer may be opened while this view is shown.
     */
    override val canOpenNavigationDrawer: Boolean = true

    private val binding: AppsBinding = AppsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Both lateinit fields are filled by the view component injection in init; reading them before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: AppsPresenter
    lateinit var drawerCommunicator: DrawerCommunicator

    init {
        // Injection and click listeners are set only outside edit mode.
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).getViewComponent().inject(this)
            binding.menuButton.setOnClickListener { drawerCommunicator.openDrawer() }
            binding.dashboardButton.setOnClickListener { presenter.openApp(ExternalApp.DASHBOARD) }
            binding.kdsButton.setOnClickListener { presenter.openApp(ExternalApp.KDS) }
            binding.cdsButton.setOnClickListener { presenter.openApp(ExternalApp.CDS) }
        }
    }

    /**
     * This is re-evaluated on every read: the Samsung store label is used only when
     * StoreFlavor.fromValue("playStore") returns SAMSUNG_STORE, and the generic store label
     * otherwise.
     */
    private val storeAppLabelRes: Int
        get() = if (StoreFlavor.fromValue("playStore") == StoreFlavor.SAMSUNG_STORE) {
            StringResIds.installFromSamsungStore
        } else {
            StringResIds.installFromStore
        }

    /**
     * A missing entry or false counts as not installed; for example, {KDS=true} labels kdsButton
     * "open" and gives the other two buttons the store label.
     */
    override fun showApps(appsWithInstalledFlag: Map<ExternalApp, Boolean>) {
        if (appsWithInstalledFlag[ExternalApp.DASHBOARD] == true) {
            binding.dashboardButton.setText(StringResIds.open)
        } else {
            binding.dashboardButton.setText(storeAppLabelRes)
        }

        if (appsWithInstalledFlag[ExternalApp.KDS] == true) {
            binding.kdsButton.setText(StringResIds.open)
        } else {
            binding.kdsButton.setText(storeAppLabelRes)
        }

        if (appsWithInstalledFlag[ExternalApp.CDS] == true) {
            binding.cdsButton.setText(StringResIds.open)
        } else {
            binding.cdsButton.setText(storeAppLabelRes)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is bound on attach so it can call showApps on this view.
        presenter.bindView(this)
    }

    override fun onDetachedFromWindow() {
        // The view is unbound before super so the presenter drops it before detachment completes.
        presenter.unbindView()
        super.onDetachedFromWindow()
    }
}
