/*
 * Drives a settings side menu: it renders state from a SettingsMenuViewModel shared with the
 * parent fragment, and it turns one-shot view model actions into dialogs or a snackbar. onCreate
 * runs dependency injection, then collects the state and event flows while the fragment is
 * resumed. onBindingReady sets the menu icons and wires each button to a method that usually
 * forwards a menu choice to the view model. Every dialog shown is handed to a DialogTracker, so
 * onDestroyView can dismiss them all before the view goes away.
 */
package com.valsalia.presentantion.settings.view.impl

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import bindings.SettingsMenuBinding

import com.valsalia.showSnackbar
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.PinPanelCommunicator
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isRtl
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.settings.viewmodel.SettingsMenuViewModel

import res.R

import analytics.AnalyticsTracker
import analytics.MixpanelTracker

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class SettingsMenuFragment : BaseFragment<SettingsMenuBinding>() {

    // The view model is owned by the parent fragment
    private val viewModel by diViewModels<SettingsMenuViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Collects every loading and confirm dialog opened by handleAction, so that onDestroyView can
     * dismiss them together instead of leaving them attached to a destroyed view.
     */
    private val dialogHolder = DialogTracker()

    lateinit var navigator: PinPanelCommunicator
    /**
     * Must be assigned before the drawer button is clicked; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drawerCommunicator: DrawerCommunicator

    /**
     * Runs on every non-null state emission, so each call must fully describe the screen: content
     * visible, email text, checked menu and which optional menus show.
     */
    private fun applyState(state: SettingsMenuViewModel.State) {
        binding.run {
            contentLayout.visibility = View.VISIBLE

            ownerEmailText.text = state.ownerEmail

            // The when maps the current menu to its RadioButton; a null menu yields null, so the
            // safe call skips the check and leaves whatever was checked before.
            state.currentMenu.let { currentMenu ->
                when (currentMenu) {
                    SettingsMenuViewModel.State.Menu.PRINTERS -> printersMenu
                    SettingsMenuViewModel.State.Menu.TAXES -> taxesMenu
                    SettingsMenuViewModel.State.Menu.CUSTOMER_DISPLAYS -> customerDisplaysMenu
                    SettingsMenuViewModel.State.Menu.PAYMENT_TYPES -> paymentTypesMenu
                    SettingsMenuViewModel.State.Menu.GENERAL -> generalMenu
                    SettingsMenuViewModel.State.Menu.SAUDI_E_INVOICING -> saudiEInvoicingMenu
                    SettingsMenuViewModel.State.Menu.VALSALIA_PAYMENT -> valsaliaPaymentMenu
                    SettingsMenuViewModel.State.Menu.TAP_TO_PAY -> tapToPayMenu
                    null -> null
                }?.isChecked = true
            }

            settingsBanner.visibility = state.isSettingBannerEnabled.toVisibility()

            // Each optional menu is hidden together with its divider so that no divider is left
            // standing without its menu.
            setViewsVisibility(state.isCDSMenuVisible, customerDisplaysMenu, customerDisplaysDivider)
            setViewsVisibility(state.isPaymentMenuVisible, paymentTypesMenu, paymentTypesDivider)
            setViewsVisibility(state.isSaudiEInvoicingEnabled, saudiEInvoicingMenu, saudiEInvoicingDivider)
            setViewsVisibility(state.isPaymentTerminalMenuVisible, valsaliaPaymentMenu, valsaliaPaymentDivider)
            setViewsVisibility(state.isTapToPayMenuVisible, tapToPayMenu, tapToPayDivider)
        }
    }

    /**
     * Each action is shown once as it arrives from the events flow; all dialogs go through
     * dialogHolder so they are dismissed with the view.
     */
    private fun handleAction(action: SettingsMenuViewModel.Action) {
        when (action) {
            is SettingsMenuViewModel.Action.ShowLogoutLoading -> {
                // Registered explicitly because the loading dialog has no button to close it; it
                // stays until dismissAll in onDestroyView, unless something else dismisses it.
                dialogHolder.register(requireContext().showLoadingDialog())
            }
            is SettingsMenuViewModel.Action.ShowNoInternetConnection -> {
                // A snackbar is not tracked by dialogHolder because it is attached to the
                // fragment's view and goes away with it.
                requireView().showSnackbar(requireContext().getText(R.string.no_connection))
            }
            is SettingsMenuViewModel.Action.ShowConfirmAction -> {
                // The three confirm variants differ only in title and body strings; only the
                // positive button calls back, through action.onConfirm(), so the view model
                // decides what the confirmation does.
                requireContext().showConfirmDialog(
                    title = requireContext().getString(R.string.settings_menu_quit_dialog_title),
                    messageText = requireContext().getString(R.string.settings_menu_quit_dialog_body),
                    positiveButtonText = resources.getString(R.string.settings_menu_quit_dialog_positive),
                    onPositiveButtonClick = { action.onConfirm() },
                    negativeButtonText = resources.getString(R.string.settings_menu_quit_dialog_negative)
                ).disposeWith(dialogHolder)
            }

            is SettingsMenuViewModel.Action.ShowConfirmSignOutAction -> {
                requireContext().showConfirmDialog(
                    title = requireContext().getString(R.string.settings_menu_quit_dialog_title_signout),
                    messageText = requireContext().getString(R.string.settings_menu_quit_dialog_body_signout),
                    positiveButtonText = resources.getString(R.string.settings_menu_quit_dialog_positive),
                    onPositiveButtonClick = { action.onConfirm() },
                    negativeButtonText = resources.getString(R.string.settings_menu_quit_dialog_negative)
                ).disposeWith(dialogHolder)
            }

            is SettingsMenuViewModel.Action.ShowConfirmLogoutAction -> {
                requireContext().showConfirmDialog(
                    title = requireContext().getString(R.string.settings_menu_quit_dialog_title_logout),
                    messageText = requireContext().getString(R.string.settings_menu_quit_dialog_body_logout),
                    positiveButtonText = resources.getString(R.string.settings_menu_quit_dialog_positive),
                    onPositiveButtonClick = { action.onConfirm() },
                    negativeButtonText = resources.getString(R.string.settings_menu_quit_dialog_negative)
                ).disposeWith(dialogHolder)
            }

            is SettingsMenuViewModel.Action.ShowThereAreUnsentTransactionsEvents -> {
                // Purely informative: the positive click does nothing and no negative button is
                // given, so the user can only acknowledge the warning.
                requireContext().showConfirmDialog(
                    title = requireContext().getString(R.string.settings_menu_quit_dialog_title_logout_warning),
                    messageText = requireContext().getString(R.string.settings_menu_quit_dialog_body_logout_warning),
                    positiveButtonText = requireContext().resources.getString(R.string.i_understand),
                    onPositiveButtonClick = { }
                ).disposeWith(dialogHolder)
            }

            is SettingsMenuViewModel.Action.ShowThereAreUnsentArchiveReceiptsConfirmation -> {
                // No onPositiveButtonClick is passed here, so the click behaviour is whatever
                // showConfirmDialog uses by default.
                requireContext().showConfirmDialog(
                    title = requireContext().getString(R.string.settings_menu_quit_dialog_title_resolve_issue),
                    messageText = requireContext().getString(R.string.settings_menu_quit_dialog_body_resolve_issue),
                    positiveButtonText = requireContext().resources.getString(R.string.i_understand)
                ).disposeWith(dialogHolder)
            }

        }
    }

    /**
     * The unused View parameter in these handlers lets them be passed as View.OnClickListener
     * method references. Only the printers entry reports screen views to the analytics trackers
     * before selecting the menu.
     */
    private fun openPrinters(view: View) {
        AnalyticsTracker.track(AnalyticsEvent.PRINTER_LIST)
        MixpanelTracker.trackEvent(
            event = MixpanelEvent.SCREEN_VIEW_POS,
            params = mapOf(MixpanelEventParam.SCREEN to "Settings/Printer list")
        )
        viewModel.onMenuSelect(SettingsMenuViewModel.State.Menu.PRINTERS)
    }

    private fun openTaxes(view: View) {
        viewModel.onMenuSelect(SettingsMenuViewModel.State.Menu.TAXES)
    }

    private fun openCustomerDisplays(view: View) {
        viewModel.onMenuSelect(SettingsMenuViewModel.State.Menu.CUSTOMER_DISPLAYS)
    }

    private fun openPaymentTypes(view: View) {
        viewModel.onMenuSelect(SettingsMenuViewModel.State.Menu.PAYMENT_TYPES)
    }

    private fun openSaudiEInvoicing(view: View) {
        viewModel.onMenuSelect(SettingsMenuViewModel.State.Menu.SAUDI_E_INVOICING)
    }

    private fun openGeneral(view: View) {
        viewModel.onMenuSelect(SettingsMenuViewModel.State.Menu.GENERAL)
    }

    private fun openValsaliaPayment(view: View) {
        viewModel.onMenuSelect(SettingsMenuViewModel.State.Menu.VALSALIA_PAYMENT)
    }

    private fun openTapToPay(view: View) {
        viewModel.onMenuSelect(SettingsMenuViewModel.State.Menu.TAP_TO_PAY)
    }

    /**
     * Wired to logoutButton; despite its name it only asks the view model to log out, and any
     * confirm or loading dialogs come back later as actions.
     */
    private fun retryLoading(view: View) {
        viewModel.logout()
    }

    private fun onGotItClicked() {
        viewModel.onGotItButtonClick()
    }

    private fun onGoToBackofficeClicked() {
        viewModel.onGoToBackOfficeButtonClick()
    }

    private fun onDrawerButtonClick(view: View) {
        drawerCommunicator.openDrawer()
    }

    /**
     * The view is inflated with attachToRoot false because the fragment framework adds the
     * returned view to the container itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): SettingsMenuBinding {
        return SettingsMenuBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: SettingsMenuBinding) {
        super.onBindingReady(binding)
        // Icons are set up before the listeners; both need the binding, which is only valid from
        // this callback until onDestroyView.
        applyMenuIcons(requireContext())
        binding.run {
            printersMenu.setOnClickListener(::openPrinters)
            taxesMenu.setOnClickListener(::openTaxes)
            customerDisplaysMenu.setOnClickListener(::openCustomerDisplays)
            valsaliaPaymentMenu.setOnClickListener(::openValsaliaPayment)
            tapToPayMenu.setOnClickListener(::openTapToPay)
            paymentTypesMenu.setOnClickListener(::openPaymentTypes)
            saudiEInvoicingMenu.setOnClickListener(::openSaudiEInvoicing)
            generalMenu.setOnClickListener(::openGeneral)
            logoutButton.setOnClickListener(::retryLoading)
            (settingsBanner as BackOfficeSettingsBannerView).setGotItButtonClickListener(::onGotItClicked)
            settingsBanner.setGoToBackofficeButtonClickListener(::onGoToBackofficeClicked)
            drawerButton.setOnClickListener(::onDrawerButtonClick)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // Collection is tied to the fragment lifecycle, but RESUMED means the view and binding
            // exist whenever applyState or handleAction runs. The collectors are cancelled on
            // pause and restarted on resume, so the latest state is applied again after each
            // resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // filterNotNull skips a null state, so applyState never sees a partially
                    // loaded screen and the content layout stays in its initial visibility until
                    // real state arrives.
                    viewModel.state.filterNotNull().collectLatest(::applyState)
                }

                launch {
                    // The events flow is collected in a separate coroutine so that a slow state
                    // update cannot delay an action, and the reverse holds too.
                    viewModel.events.collectLatest(::handleAction)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dialogs are dismissed before super.onDestroyView() so none outlives the view it was
        // opened from.
        dialogHolder.dismissAll()
        super.onDestroyView()
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds takes absolute left and right positions, so in
     * right-to-left layouts the icon is moved to the right slot by hand to keep it at the start of
     * the text.
     */
    private fun RadioButton.setRadioDrawable(drawable: Drawable?) {
        if (requireContext().isRtl()) {
            setCompoundDrawablesWithIntrinsicBounds(/* left*/null, /* top */null,/* right */ drawable, /* bottom */null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(/* left*/drawable, /* top */null,/* right */ null, /* bottom */null)
        }
    }

    /**
     * The context's own theme is used to resolve each icon, so any theme attributes inside the
     * drawables follow the current theme; every menu button gets exactly one icon here.
     */
    private fun applyMenuIcons(context: Context) {
        val resources = context.resources
        val theme = context.theme

        applyMenuIcon(
            button = binding.printersMenu,
            resources = resources,
            theme = theme,
            iconRes = R.drawable.ic_menu_printer
        )

        applyMenuIcon(
            button = binding.taxesMenu,
            resources = resources,
            theme = theme,
            iconRes = R.drawable.ic_menu_tax
        )

        applyMenuIcon(
            button = binding.paymentTypesMenu,
            resources = resources,
            theme = theme,
            iconRes = R.drawable.ic_menu_payment
        )

        applyMenuIcon(
            button = binding.customerDisplaysMenu,
            resources = resources,
            theme = theme,
            iconRes = R.drawable.ic_menu_cds
        )

        applyMenuIcon(
            button = binding.generalMenu,
            resources = resources,
            theme = theme,
            iconRes = R.drawable.ic_menu_general
        )

        applyMenuIcon(
            button = binding.saudiEInvoicingMenu,
            resources = resources,
            theme = theme,
            iconRes = R.drawable.ic_saudi_einvoicing
        )

        applyMenuIcon(
            button = binding.valsaliaPaymentMenu,
            resources = resources,
            theme = theme,
            iconRes = R.drawable.ic_valsalia_payment
        )

        applyMenuIcon(
            button = binding.tapToPayMenu,
            resources = resources,
            theme = theme,
            iconRes = R.drawable.ic_tap_to_pay
        )
    }

    private fun applyMenuIcon(
        button: RadioButton,
        resources: Resources,
        theme: Resources.Theme,
        iconRes: Int
    ) {
        // ResourcesCompat.getDrawable can return null, in which case setRadioDrawable clears the
        // button's compound drawables.
        button.setRadioDrawable(
            drawable = ResourcesCompat.getDrawable(
                /* res = */ resources,
                /* id = */ iconRes,
                /* theme = */ theme
            )
        )
    }

    /**
     * The flag is turned into a visibility value once and applied to every view passed, so a menu
     * and its divider always get the same visibility.
     */
    private fun setViewsVisibility(visibilityFlag: Boolean, vararg views: View) {
        val visibility = visibilityFlag.toVisibility()
        views.forEach { it.visibility = visibility }
    }
}
