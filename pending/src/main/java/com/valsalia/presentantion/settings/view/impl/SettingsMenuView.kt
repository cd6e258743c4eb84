/*
 * Builds the settings menu screen: it inflates its layout, places an icon on each of five section
 * radio buttons, and forwards button clicks to an injected presenter. The presenter is attached
 * when the view joins a window and detached when it leaves. While attached, it drives the view
 * through the SettingsMenu methods: it shows or hides optional rows, sets the email, marks the
 * selected section and asks for sign-out confirmations. Every dialog is shown into a DisposableBag
 * that is cleared on detach. Navigating to login clears the activity task and then resets the PIN.
 */
package com.valsalia.presentantion.settings.view.impl

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.PinPanelCommunicator
import com.valsalia.presentantion.core.confirmationDialog
import com.valsalia.presentantion.core.infoDialog
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.show
import com.valsalia.presentantion.core.showMessage
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.login.LoginActivity
import com.valsalia.sale.R
import javax.inject.Inject
import ld.ViewIds
import mg.Menu
import mg.NavigationDrawer
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.Section.CUSTOMER_DISPLAYS
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.Section.GENERAL
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.Section.PAYMENT_TYPES
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.Section.PRINTERS
import com.torlatro.sdk.feature.cardreader.ui.payment.CardPaymentViewModel.Section.TAXES
import vi.BaseActivity
import vj.SettingsMenu
import yi.SettingsMenuPresenter

class SettingsMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), SettingsMenu, NavigationDrawer.Callbacks {

    /**
     * Injected in init only outside edit mode, so in the layout preview this lateinit stays
     * uninitialized and must not be touched.
     */
    @Inject
    lateinit var presenter: SettingsMenuPresenter

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    @Inject
    lateinit var pinPanelCommunicator: PinPanelCommunicator

    /**
     * Holds every dialog shown by this view, and is cleared in onDetachedFromWindow after the
     * presenter is detached.
     */
    private val disposables = DisposableBag()

    /**
     * Always true: the navigation drawer may be opened from this screen at any time.
     */
    override val canOpenNavigationDrawer: Boolean
        get() = true

    init {
        inflate(context, R.layout.view_settings_menu, this)
        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom drawables, so
        // tablets get each icon in the right slot and phones get the same icon in the left slot.
        if (context.isTablet) {
            findViewById<RadioButton>(ViewIds.radioPrinters).setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.resources.getDrawable(R.drawable.ic_printers_with_radiobutton), null)
            findViewById<RadioButton>(ViewIds.radioTaxes).setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.resources.getDrawable(R.drawable.ic_percentage_selector_icon), null)
            findViewById<RadioButton>(ViewIds.radioPaymentTypes).setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.resources.getDrawable(R.drawable.ic_payment_type_card_dark), null)
            findViewById<RadioButton>(ViewIds.radioCustomerDisplays).setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.resources.getDrawable(R.drawable.ic_customers_with_radiobutton), null)
            findViewById<RadioButton>(ViewIds.radioGeneral).setCompoundDrawablesWithIntrinsicBounds(null, null,
                context.resources.getDrawable(R.drawable.ic_settings_with_radiobutton), null)
        } else {
            findViewById<RadioButton>(ViewIds.radioPrinters).setCompoundDrawablesWithIntrinsicBounds(
                context.resources.getDrawable(
                R.drawable.ic_printers_with_radiobutton
            ), null, null, null)
            findViewById<RadioButton>(ViewIds.radioTaxes).setCompoundDrawablesWithIntrinsicBounds(
                context.resources.getDrawable(
                R.drawable.ic_percentage_selector_icon
            ), null, null, null)
            findViewById<RadioButton>(ViewIds.radioPaymentTypes).setCompoundDrawablesWithIntrinsicBounds(
                context.resources.getDrawable(
                R.drawable.ic_payment_type_card_dark
            ), null, null, null)
            findViewById<RadioButton>(ViewIds.radioCustomerDisplays).setCompoundDrawablesWithIntrinsicBounds(
                context.resources.getDrawable(
                R.drawable.ic_customers_with_radiobutton
            ), null, null, null)
            findViewById<RadioButton>(ViewIds.radioGeneral).setCompoundDrawablesWithIntrinsicBounds(
                context.resources.getDrawable(
                R.drawable.ic_settings_with_radiobutton
            ), null, null, null)
        }
        // Injection needs the application context to be an AndroidApplication, so it and all
        // listener wiring are skipped in edit mode. onAttachedToWindow and onDetachedFromWindow
        // check the same flag.
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).appComponent.inject(this)
            // Clicks only report the chosen section to the presenter; the checked state is set
            // back through setSelectedMenuByKey.
            findViewById<RadioButton>(ViewIds.radioPrinters).setOnClickListener { presenter.openPrinters() }
            findViewById<RadioButton>(ViewIds.radioTaxes).setOnClickListener { presenter.openTaxes() }
            findViewById<RadioButton>(ViewIds.radioCustomerDisplays).setOnClickListener { presenter.openCustomerDisplays() }
            findViewById<RadioButton>(ViewIds.radioPaymentTypes).setOnClickListener { presenter.openPaymentTypes() }
            findViewById<RadioButton>(ViewIds.radioGeneral).setOnClickListener { presenter.openGeneral() }
            findViewById<Button>(ViewIds.buttonSignOut).setOnClickListener { presenter.signOut() }
            // Both banner buttons report to the presenter, which decides on visibility via
            // setBackOfficeBannerVisible.
            findViewById<BackOfficeSettingsBannerView>(ViewIds.backOfficeBanner).apply {
                setGotItButtonClickListener { presenter.gotIt() }
                setGoToBackofficeButtonClickListener { presenter.goToBackOffice() }
            }
            // The drawer button bypasses the presenter and toggles the drawer directly through the
            // shared communicator.
            findViewById<ImageButton>(ViewIds.buttonDrawer).setOnClickListener { drawerCommunicator.toggleDrawer() }
        }
    }

    override fun navigateToLogin() {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so both
        // are set and the existing back stack is removed before LoginActivity starts. The cast
        // requires the hosting context to be a BaseActivity and throws otherwise.
        with(Intent(context, LoginActivity::class.java)) {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK.or(Intent.FLAG_ACTIVITY_NEW_TASK)
            (context as BaseActivity).startActivity(this)
        }
        // The PIN is reset after the login activity has been started, so the next session begins
        // without the old PIN state.
        pinPanelCommunicator.resetPin()
    }

    override fun setBackOfficeBannerVisible(visible: Boolean) {
        findViewById<BackOfficeSettingsBannerView>(ViewIds.backOfficeBanner).visibility = visible.toVisibility()
    }

    override fun showNoInternetMessage() {
        showMessage(context.getText(R.string.no_internet))
    }

    /**
     * The four sign-out confirmations share the title and the positive button and differ only in
     * the message; the presenter chooses which one applies. Cancelling runs an empty lambda, and
     * confirming runs onConfirm.
     */
    override fun showSignOutOtherEventsDialog(onConfirm: () -> Unit) {
        confirmationDialog(
            context,
            R.string.sing_out_title,
            R.string.sign_out_other_events_message,
            R.string.sign_out,
            {},
            { onConfirm.invoke() }
        ).show(disposables)
    }

    override fun showSignOutOpenTicketsDialog(onConfirm: () -> Unit) {
        confirmationDialog(
            context,
            R.string.sing_out_title,
            R.string.sign_out_open_tickets_message,
            R.string.sign_out,
            {},
            { onConfirm.invoke() }
        ).show(disposables)
    }

    override fun showSignOutDialog(onConfirm: () -> Unit) {
        confirmationDialog(
            context,
            R.string.sing_out_title,
            R.string.sign_out_message,
            R.string.sign_out,
            {},
            { onConfirm.invoke() }
        ).show(disposables)
    }

    override fun showSignOutArchiveReceiptsDialog(onConfirm: () -> Unit) {
        confirmationDialog(
            context,
            R.string.sing_out_title,
            R.string.sign_out_archive_receipts_message,
            R.string.sign_out,
            {},
            { onConfirm.invoke() }
        ).show(disposables)
    }

    /**
     * Unlike the confirmations, this dialog offers no way to proceed; its dismiss action does
     * nothing.
     */
    override fun showUnsentTransactionsBlocked() {
        infoDialog(
            context,
            R.string.you_cant_sign_out_title,
            R.string.sign_out_unsent_transactions_message
        ) { }.show(disposables)
    }

    /**
     * The row and its divider are toggled together, so a hidden row leaves no stray divider.
     */
    override fun setCustomerDisplaysVisible(visible: Boolean) {
        findViewById<RadioButton>(ViewIds.radioCustomerDisplays).visibility = visible.toVisibility()
        findViewById<View>(ViewIds.dividerCustomerDisplays).visibility = visible.toVisibility()
    }

    /**
     * Attach happens after super, so the presenter starts working with a view that is already in
     * the window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) presenter.attach(this)
    }

    /**
     * Detach happens before the dialogs are cleared and before super, so the presenter stops
     * calling in first.
     */
    override fun onDetachedFromWindow() {
        if (!isInEditMode) presenter.detach(this)
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Only ever made visible here; nothing in this view hides the options section again.
     */
    override fun showOptionsSection() {
        findViewById<LinearLayout>(ViewIds.layoutOptions).visibility = View.VISIBLE
    }

    override fun setEmail(email: String) {
        findViewById<TextView>(ViewIds.textEmail).text = email
    }

    /**
     * As with customer displays, the divider and the row share one visibility.
     */
    override fun setPaymentTypeMenuVisible(visible: Boolean) {
        findViewById<View>(ViewIds.dividerPaymentTypes).visibility = visible.toVisibility()
        findViewById<RadioButton>(ViewIds.radioPaymentTypes).visibility = visible.toVisibility()
    }

    /**
     * The key is safely cast to CardPaymentViewModel. For example, a key of any other type yields
     * null, and so does a null section; either case goes to the null branch. That branch asks the
     * presenter for the default menu and returns without checking any button. Otherwise, the when
     * expression picks the matching radio button and checks it.
     */
    override fun setSelectedMenuByKey(key: Menu.MenuKey) {
        when ((key as? CardPaymentViewModel)?.section) {
            PRINTERS -> findViewById<RadioButton>(ViewIds.radioPrinters)
            TAXES -> findViewById<RadioButton>(ViewIds.radioTaxes)
            CUSTOMER_DISPLAYS -> findViewById<RadioButton>(ViewIds.radioCustomerDisplays)
            PAYMENT_TYPES -> findViewById<RadioButton>(ViewIds.radioPaymentTypes)
            GENERAL -> findViewById<RadioButton>(ViewIds.radioGeneral)
            null -> {
                presenter.showDefaultMenu()
                return
            }
        }?.isChecked = true
    }
}
