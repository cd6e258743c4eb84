/*
 * Shows the settings screens, either in one content pane or, when the layout has a menu container,
 * as a menu pane beside a content pane. The injected router holds the flow of SettingsScreen keys.
 * The Flow2Dispatcher is bound to that flow in onResume and unbound in onPause. Each key change
 * runs MenuDestination to swap child fragments and reports the matching menu to the view model.
 * When the binding is ready, that stored menu is read back, so a two-pane layout that starts on
 * the main key opens the last chosen item instead.
 */
package com.valsalia.presentantion.settings.view

import com.valsalia.presentantion.flow2.navigateTo
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.ClickCallback
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.flow2.FlowNavigator
import com.valsalia.presentantion.settings.cds.CustomerDisplaysFragment
import com.valsalia.presentantion.settings.einvoicing.SettingsSaudiEInvoicingFragment
import com.valsalia.presentantion.settings.flow.MenuWithContentFragment
import com.valsalia.presentantion.settings.general.SettingsGeneralFragment
import com.valsalia.presentantion.settings.loyversepayment.ValsaliaPaymentFragment
import com.valsalia.presentantion.settings.payment.SettingsPaymentTypesFragment
import com.valsalia.presentantion.settings.taptopay.TapToPayFragment
import com.valsalia.presentantion.settings.tax.SettingsTaxesFragment
import com.valsalia.presentantion.settings.view.impl.SettingsListPrinterSettingsFragment
import com.valsalia.presentantion.settings.view.impl.SettingsMenuFragment
import com.valsalia.presentantion.settings.viewmodel.SettingsMenuViewModel
import com.valsalia.presentantion.settings.viewmodel.SettingsMenuViewModel.State.Menu
import bindings.SettingsMenuBinding
import javax.inject.Inject

class SettingsMenuWithContentFragment : MenuWithContentFragment(), ClickCallback, FeatureToggle {

    /**
     * Set by the inject call in onCreate, so it must not be read before onCreate has run.
     */
    @Inject
    lateinit var router: SettingsDorviVo

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    private val viewModel: SettingsMenuViewModel by diViewModels()

    /**
     * Created in onBindingReady and used in onResume and onPause, so the binding must be ready
     * before the first resume or bindFlow reads an uninitialized property.
     */
    lateinit var dispatcher: Flow2Dispatcher

    override fun onBindingReady(binding: SettingsMenuBinding) {
        super.onBindingReady(binding)
        // In the two-pane layout the main screen has no content of its own, so open a menu item instead
        if (binding.menuContainer != null && router.currentKey == SettingsScreen.Main) {
            // A null menu means nothing was chosen yet; for example, the first open in two-pane
            // mode shows the printers screen.
            router.navigateTo(when (viewModel.state.value.currentMenu) {
                null,
                Menu.PRINTERS -> SettingsScreen.Printers
                Menu.CUSTOMER_DISPLAYS -> SettingsScreen.CustomerDisplays
                Menu.PAYMENT_TYPES -> SettingsScreen.PaymentTypes
                Menu.TAXES -> SettingsScreen.Taxes
                Menu.GENERAL -> SettingsScreen.General
                Menu.SAUDI_E_INVOICING -> SettingsScreen.SaudiEInvoicing
                Menu.VALSALIA_PAYMENT -> SettingsScreen.ValsaliaPayment
                Menu.TAP_TO_PAY -> SettingsScreen.TapToPay
            })
        }
        // The binding is passed as a lambda, so MenuDestination reads it at dispatch time. The
        // listener casts every new key to SettingsScreen and feeds it back to the view model
        // through handleMenuKey.
        dispatcher = Flow2Dispatcher(requireContext(), MenuDestination {
            binding
        }, childFragmentManager).also { d ->
            d.setListener { _, newKey, _ ->
                handleMenuKey(newKey as SettingsScreen)
            }
        }
    }

    /**
     * A click steps the settings flow back one entry, just like a back press handled in isEnabled.
     */
    override fun onClick() {
        router.goBack()
    }


    // The content fragment handles the back press first, otherwise the flow goes one step back
    override fun isEnabled(): Boolean {
        // Only the single-pane layout takes part; in two-pane mode this returns false so the back
        // press goes elsewhere. For example, with history [Main, Taxes] and a content fragment
        // that is not a FeatureToggle, the flow goes back to Main and true is returned. With one
        // history entry it returns false.
        return if (binding.menuContainer == null) {
            if (router.flow.getHistorySnapshot().size > 1) {
                val fragment = childFragmentManager.findFragmentById(binding.contentContainer.id)
                // The child's own isEnabled is asked first; when it returns true, the flow is left
                // unchanged but the press is still reported as consumed.
                if (fragment == null || fragment !is FeatureToggle || fragment.isEnabled() == false) {
                    router.goBack()
                    true
                } else {
                    true
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Keeps the view model's current menu in step with the flow, so onBindingReady can restore it.
     * Main maps to null.
     */
    private fun handleMenuKey(newKey: SettingsScreen) {
        when (newKey) {
            SettingsScreen.CustomerDisplays -> viewModel.onMenuSelect(Menu.CUSTOMER_DISPLAYS)
            SettingsScreen.General -> viewModel.onMenuSelect(Menu.GENERAL)
            SettingsScreen.PaymentTypes -> viewModel.onMenuSelect(Menu.PAYMENT_TYPES)
            SettingsScreen.Printers -> viewModel.onMenuSelect(Menu.PRINTERS)
            SettingsScreen.Taxes -> viewModel.onMenuSelect(Menu.TAXES)
            SettingsScreen.Main -> viewModel.onMenuSelect(null)
            SettingsScreen.SaudiEInvoicing -> viewModel.onMenuSelect(Menu.SAUDI_E_INVOICING)
            SettingsScreen.ValsaliaPayment -> viewModel.onMenuSelect(Menu.VALSALIA_PAYMENT)
            SettingsScreen.TapToPay -> viewModel.onMenuSelect(Menu.TAP_TO_PAY)
        }
        // The drawer is locked only on tablets away from the main screen. A tablet on Taxes is
        // locked, a tablet on Main is unlocked, and a phone is never locked.
        drawerCommunicator.setDrawerLocked(newKey != SettingsScreen.Main && DeviceUtils.isTablet(requireContext()))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ((requireActivity().applicationContext) as ViewInjectorProvider).appComponent.inject(this)
    }

    override fun onPause() {
        // Unbinding before super.onPause stops flow changes from being dispatched while the
        // fragment is not resumed.
        dispatcher.unbind()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        dispatcher.bindFlow(router)
    }


    /**
     * Dispatch step that maps each SettingsScreen key to a child fragment, finding it by tag and
     * reusing it when present.
     */
    class MenuDestination(
            private val bindingProvider: () -> SettingsMenuBinding) : Flow2Dispatcher.DispatchStep<SettingsScreen>() {
        companion object {
            private const val GENERAL_TAG = "GENERAL"
            private const val PRINTERS_TAG = "PRINTERS"
            private const val TAXES_TAG = "TAXES"
            private const val CUSTOMER_DISPLAYS_TAG = "CUSTOMER_DISPLAYS"
            private const val PAYMENT_TYPES_TAG = "PAYMENT_TYPES"
            private const val SAUDI_E_INVOICING_TAG = "SAUDI_E_INVOICING"
            private const val VALSALIA_PAYMENT_TAG = "VALSALIA_PAYMENT_TAG"
            private const val TAP_TO_PAY_TAG = "TAP_TO_PAY_TAG"
        }

        private val menuTag = "MENU"


        /**
         * Builds a fresh fragment and is called only when no reusable fragment with the key's tag
         * is found.
         */
        private fun SettingsScreen.createFragment(): Fragment {
            return when (this) {
                SettingsScreen.ValsaliaPayment -> ValsaliaPaymentFragment()
                SettingsScreen.TapToPay -> TapToPayFragment()
                SettingsScreen.CustomerDisplays -> CustomerDisplaysFragment()
                SettingsScreen.General -> SettingsGeneralFragment()
                SettingsScreen.Main -> SettingsMenuFragment()
                SettingsScreen.PaymentTypes -> SettingsPaymentTypesFragment()
                SettingsScreen.Printers -> SettingsListPrinterSettingsFragment()
                SettingsScreen.Taxes -> SettingsTaxesFragment()
                SettingsScreen.SaudiEInvoicing -> SettingsSaudiEInvoicingFragment()
            }
        }

        /**
         * These tags are how existing fragments are found and how a redundant switch is detected.
         * Two keys sharing a tag would make a change between them look like a no-op.
         */
        private fun SettingsScreen.getFragmentTag(): String {
            return when (this) {
                SettingsScreen.CustomerDisplays -> CUSTOMER_DISPLAYS_TAG
                SettingsScreen.General -> GENERAL_TAG
                SettingsScreen.Main -> menuTag
                SettingsScreen.PaymentTypes -> PAYMENT_TYPES_TAG
                SettingsScreen.Printers -> PRINTERS_TAG
                SettingsScreen.Taxes -> TAXES_TAG
                SettingsScreen.SaudiEInvoicing -> SAUDI_E_INVOICING_TAG
                SettingsScreen.ValsaliaPayment -> VALSALIA_PAYMENT_TAG
                SettingsScreen.TapToPay -> TAP_TO_PAY_TAG
            }
        }

        override fun dispatch(fromKey: SettingsScreen?, destKey: SettingsScreen, direction: Flow2.Direction) {
            // The first dispatch may have no previous key.
            showDestination(fromKey, destKey, direction)
        }

        fun showDestination(fromKey: SettingsScreen?, destKey: SettingsScreen, direction: Flow2.Direction) {
            val binding = bindingProvider.invoke()

            // Closes any open keyboard before every screen switch.
            ViewUtils.hideKeyboard(binding.root.context)

            // Whatever fragment currently sits in the content pane; its tag is compared with the
            // destination tag so a screen is not replaced with itself.
            val menuFragment = getFragmentManager().findFragmentById(binding.contentContainer.id)
            val destFragmentTag = destKey.getFragmentTag()
            val layoutMultiPain = binding.menuContainer
            layoutMultiPain?.let {
                // The menu is shown in its own pane.
                if (destKey == SettingsScreen.Main) {
                    return
                }
                // The menu pane is filled only when empty. A fragment tagged menuTag is reused
                // only if it already lives in that pane. For example, a menu left in the content
                // container from a single-pane layout has a different id, so a new
                // SettingsMenuFragment is created.
                val orMainFragment = getFragmentManager().findFragmentById(layoutMultiPain.id)
                if (orMainFragment == null) {
                    val orMenu = getFragmentManager().findFragmentByTag(menuTag)
                            ?.takeIf { it.id == layoutMultiPain.id }
                            ?: SettingsMenuFragment()
                    getFragmentManager().beginTransaction()
                        .replace(layoutMultiPain.id, orMenu, menuTag)
                        .commit()
                }
                if (menuFragment?.tag == destFragmentTag) { return }
                // In this branch a tagged fragment is reused without checking which container it
                // is in. The menu and content replacements are separate commits, applied in that
                // order.
                val orNew = getFragmentManager().findFragmentByTag(destKey.getFragmentTag()) ?: destKey.createFragment()
                getFragmentManager().beginTransaction()
                        .replace(binding.contentContainer.id, orNew, destFragmentTag)
                        .commit()
                return
            }
            if (menuFragment?.tag == destFragmentTag) { return }
            // In single-pane mode a tagged fragment is reused only if it already belongs to the
            // content container. Otherwise a new one is built, so a menu fragment tagged MENU from
            // the side pane is not moved here.
            val fragment = getFragmentManager().findFragmentByTag(destKey.getFragmentTag())
                    ?.takeIf { it.id == binding.contentContainer.id }
                    ?: destKey.createFragment()
            getFragmentManager().beginTransaction()
                    .replace(binding.contentContainer.id, fragment, destFragmentTag)
                    .commit()

        }

    }

}
