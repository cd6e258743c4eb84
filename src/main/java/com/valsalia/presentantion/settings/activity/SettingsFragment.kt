/*
 * Hosts the settings screens in a single container and drives them from the router's flow.
 * onCreate injects the router and the drawer communicator. onViewCreated builds a
 * FragmentFlowNavigator and a Flow2Dispatcher over the child fragment manager. onShown binds the
 * router to that dispatcher, and onHide unbinds it. On every key change, the navigator creates a
 * fresh fragment and places it under the MENU or CONTENT tag, sometimes with a dialog size. The
 * listener then resets the PosLink mediator when the history has no ConnectPrintersScreen, and
 * locks or unlocks the drawer.
 */
package com.valsalia.presentantion.settings.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.valsalia.poet.PoetGenerated
import com.valsalia.presentantion.BooleanSource
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.Resettable
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.selectDialogSize
import com.valsalia.presentantion.core.mediator.MediatorManager
import com.valsalia.presentantion.flow2.DialogSize
import com.valsalia.presentantion.flow2.DialogWidth
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.settings.WebBrowserFragment
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature
import com.valsalia.presentantion.settings.cds.EditCustomerDisplayFragment
import com.valsalia.presentantion.settings.general.HomeScreenLayoutFragment
import com.valsalia.presentantion.settings.general.LanguageSelectionFragment
import com.valsalia.presentantion.settings.loyversepayment.EditValsaliaTerminalFragment
import com.valsalia.presentantion.settings.payment.paygate.SettingsPayGateViewFragment
import com.valsalia.presentantion.settings.taptopay.onboarding.TapToPayOnboardingFragment
import com.valsalia.presentantion.settings.tax.edit.SettingsEditTaxFragment
import com.valsalia.presentantion.settings.tax.edit.SettingsTaxAppliedProductsFragment
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxFragment
import com.valsalia.presentantion.settings.view.PosLinkPrinterSettingsViewFragment
import com.valsalia.presentantion.settings.view.SettingsMenuWithContentFragment
import com.valsalia.presentantion.settings.view.SettingsPrinterContainerFragment
import javax.inject.Inject
import app.resources.ResourceIds
import app.flow.settings.MenuSettingsRouter
import app.flow.settings.SettingsScreen

class SettingsFragment : MainFragment<MenuSettingsRouter>(), Resettable {

    /**
     * Injected in onCreate. Its flow is bound while the fragment is shown, and its history is read
     * on every key change.
     */
    @Inject
    override lateinit var dorviVo: MenuSettingsRouter

    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    /**
     * Null before onViewCreated and after onDestroyView, so the ?. calls in onShown and onHide do
     * nothing outside that window.
     */
    private var flow2Dispatcher: Flow2Dispatcher? = null

    /**
     * Adds nothing to the blank container; screens are placed later in the settings container that
     * onViewCreated looks up.
     */
    override fun onBlankViewCreated(containerView: FrameLayout) = Unit

    override fun onShown() {
        super.onShown()
        // Binds after super.onShown; onHide unbinds before super.onHide, so the binding is nested
        // inside the shown state.
        flow2Dispatcher?.bindFlow(dorviVo)
    }

    override fun onHide() {
        flow2Dispatcher?.unbind()
        super.onHide()
    }

    override fun reset() {
        // Only child fragments that implement Resettable are reset, and they go before the router;
        // other children are left untouched.
        childFragmentManager.fragments
            .filterIsInstance<Resettable>()
            .forEach(Resettable::reset)
        dorviVo.reset()
    }

    override fun isEnabled(): Boolean {
        // The current occupant of the settings container counts when either the fragment itself or
        // its root view is a BooleanSource. With no fragment, or with neither of them being a
        // BooleanSource, the result falls to super.isEnabled.
        val booleanSource =
            childFragmentManager.findFragmentById(ResourceIds.settingsContainer)?.let { it as? BooleanSource ?: it.view as? BooleanSource }
        // An active source forces true; an inactive one still defers to super, so it can never
        // force false.
        if (booleanSource?.isActive == true) return true
        return super.isEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (context?.applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)
    }

    override fun onDestroyView() {
        // The dispatcher holds the container and the child fragment manager, so it is dropped
        // together with the view and rebuilt in the next onViewCreated.
        flow2Dispatcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is passed as a lambda, so each use calls requireContext at that moment,
        // which throws if the fragment is detached. The !! requires the layout to contain
        // settingsContainer.
        val navigator = FragmentFlowNavigator(
            context = { requireContext() },
            container = (view as ViewGroup).findViewById<ViewGroup>(ResourceIds.settingsContainer)!!
        )
        flow2Dispatcher = Flow2Dispatcher(
            context = requireContext(),
            keyChanger = navigator,
            fragmentManager = childFragmentManager
        ).also {
            // Every key change goes through onFlowKeyChanged; only newKey is used there, with
            // oldKey and direction ignored.
            it.setListener { oldKey, newKey, direction ->
                onFlowKeyChanged(oldKey, newKey, direction)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFlowKeyChanged(
        oldKey: Any?,
        newKey: Any,
        direction: Flow2.Direction
    ) {
        // Reads the router's history on every change, before the drawer state is set.
        clearHistoryIfNeeded(dorviVo.flow.getHistorySnapshot())
        // Every screen except MenuListScreen locks the drawer. MenuListScreen unlocks it.
        when (newKey) {
            is SettingsScreen.MenuListScreen -> drawerCommunicator.setDrawerLocked(false)
            is SettingsScreen.HomeScreenItemLayoutScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.EditReceiptScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.EditCustomerDisplayScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.EditAccountScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.ShowTextScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.EditTaxSettingsScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.ReassignProductsToTaxScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.ConnectPrintersScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.LanguageSelectionDialogScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.ShowWebPageScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.EditValsaliaTerminalScreen -> drawerCommunicator.setDrawerLocked(true)
            is SettingsScreen.TapToPayOnboardingScreen -> drawerCommunicator.setDrawerLocked(true)
        }
    }

    /**
     * Example: a history of [MenuListScreen, ConnectPrintersScreen] keeps the mediator. Going back
     * to [MenuListScreen] resets it. An empty history also resets it.
     */
    private fun clearHistoryIfNeeded(history: List<Any>) {
        val containsConnectPrintersSettings =
            history.any { it is SettingsScreen.ConnectPrintersScreen }
        if (!containsConnectPrintersSettings) {
            MediatorManager
                .posLinkMediator
                .reset()
        }
    }

    /**
     * Maps each SettingsScreen key to a newly built fragment and picks the tag and dialog size
     * used to place it in the container.
     */
    class FragmentFlowNavigator(
        private val context: () -> Context,
        private val container: ViewGroup
    ) : Flow2Dispatcher.KeyChanger<SettingsScreen>() {

        override fun changeKey(
            oldKey: SettingsScreen?,
            destKey: SettingsScreen,
            direction: Flow2.Direction
        ) {
            // Hides the keyboard before every transition, whatever the destination.
            ViewUtils.hideKeyboard(context())
            // A new fragment instance is built on every change, before the placement branch is
            // chosen.
            val fragment = createFragment(destKey)
            // MenuListScreen uses the MENU tag with no size, and every other screen uses CONTENT.
            // HomeScreenItemLayoutScreen and EditAccountScreen pass a LARGE width limit through
            // selectDialogSize. ReassignProductsToTaxScreen, ConnectPrintersScreen and
            // EditReceiptScreen pass the default width limit through it.
            // LanguageSelectionDialogScreen passes WidthLimited directly, bypassing
            // selectDialogSize.
            when (destKey) {
                is SettingsScreen.MenuListScreen -> replaceOrShowFragmentIfNeeded(fragment, container, MENU_FRAGMENT_TAG, null)

                is SettingsScreen.HomeScreenItemLayoutScreen -> replaceOrShowFragmentIfNeeded(
                    fragment,
                    container,
                    CONTENT_FRAGMENT_TAG,
                    context().selectDialogSize(sizeLarge = DialogSize.WidthLimited(DialogWidth.LARGE))
                )

                is SettingsScreen.ReassignProductsToTaxScreen -> replaceOrShowFragmentIfNeeded(
                    fragment,
                    container,
                    CONTENT_FRAGMENT_TAG,
                    context().selectDialogSize(sizeLarge = DialogSize.WidthLimited())
                )

                is SettingsScreen.ShowTextScreen -> showContentFragment(fragment)

                is SettingsScreen.EditTaxSettingsScreen -> showContentFragment(fragment)

                is SettingsScreen.EditCustomerDisplayScreen -> showContentFragment(fragment)

                is SettingsScreen.EditAccountScreen -> replaceOrShowFragmentIfNeeded(
                    fragment,
                    container,
                    CONTENT_FRAGMENT_TAG,
                    context().selectDialogSize(sizeLarge = DialogSize.WidthLimited(DialogWidth.LARGE))
                )

                is SettingsScreen.ConnectPrintersScreen -> replaceOrShowFragmentIfNeeded(
                    fragment,
                    container,
                    CONTENT_FRAGMENT_TAG,
                    context().selectDialogSize(sizeLarge = DialogSize.WidthLimited())
                )

                is SettingsScreen.EditReceiptScreen -> replaceOrShowFragmentIfNeeded(
                    fragment,
                    container,
                    CONTENT_FRAGMENT_TAG,
                    context().selectDialogSize(sizeLarge = DialogSize.WidthLimited())
                )

                is SettingsScreen.LanguageSelectionDialogScreen -> replaceOrShowFragmentIfNeeded(
                    fragment,
                    container,
                    CONTENT_FRAGMENT_TAG,
                    dialogSize = DialogSize.WidthLimited()
                )

                is SettingsScreen.ShowWebPageScreen -> showContentFragment(fragment)

                is SettingsScreen.EditValsaliaTerminalScreen -> showContentFragment(fragment)

                is SettingsScreen.TapToPayOnboardingScreen -> showContentFragment(fragment)
            }
        }

        // Poet-generated fragments are put into the container with a plain transaction
        private fun showContentFragment(fragment: Fragment) {
            // Reflects on the concrete fragment class; the annotation is found only if it is
            // retained at runtime.
            if (fragment.javaClass.isAnnotationPresent(PoetGenerated::class.java)) {
                val transaction = getFragmentManager().beginTransaction()
                transaction.replace(container.id, fragment, CONTENT_FRAGMENT_TAG)
                // commit schedules the replace rather than running it immediately, and the CONTENT
                // tag matches the one the other path uses.
                transaction.commit()
                // Skips replaceOrShowFragmentIfNeeded, so no dialog size applies to these fragments.
                return
            }
            // Fragments without the annotation take the shared placement path, with the CONTENT
            // tag and no dialog size.
            replaceOrShowFragmentIfNeeded(fragment, container, CONTENT_FRAGMENT_TAG, null)
        }

        /**
         * An exhaustive when over SettingsScreen, so adding a screen type requires a branch here
         * and in changeKey. ShowTextScreen, ShowWebPageScreen and EditValsaliaTerminalScreen pass
         * key data into newInstance. ConnectPrintersScreen casts the PosLink mediator's component
         * to FragmentProvider, which throws if the component is of another type.
         */
        private fun createFragment(key: SettingsScreen): Fragment = when (key) {
            is SettingsScreen.MenuListScreen -> SettingsMenuWithContentFragment()
            is SettingsScreen.HomeScreenItemLayoutScreen -> HomeScreenLayoutFragment()
            is SettingsScreen.EditReceiptScreen -> PosLinkPrinterSettingsViewFragment()
            is SettingsScreen.EditCustomerDisplayScreen -> EditCustomerDisplayFragment()
            is SettingsScreen.EditAccountScreen -> SettingsPayGateViewFragment()
            is SettingsScreen.ShowTextScreen -> SettingsPrinterContainerFragment.newInstance(key.text)
            is SettingsScreen.ReassignProductsToTaxScreen -> SettingsTaxAppliedProductsFragment()
            is SettingsScreen.EditTaxSettingsScreen -> if (key.isSaudiArabia) {
                // Chosen only when key.isSaudiArabia is true; otherwise the general tax editor
                // below is built.
                SaSettingsEditTaxFragment()
            } else {
                SettingsEditTaxFragment()
            }
            is SettingsScreen.ConnectPrintersScreen -> (MediatorManager.posLinkMediator
                .component as PosLinkConfigurationFeature.FragmentProvider)
                .createFragment()
            is SettingsScreen.LanguageSelectionDialogScreen -> LanguageSelectionFragment()
            is SettingsScreen.ShowWebPageScreen -> WebBrowserFragment.newInstance(key.page)
            is SettingsScreen.EditValsaliaTerminalScreen -> EditValsaliaTerminalFragment.newInstance(key.terminalUi)
            is SettingsScreen.TapToPayOnboardingScreen -> TapToPayOnboardingFragment()
        }

        companion object {
            /**
             * Separate tags keep the menu fragment and the content fragment apart when they are
             * placed in the same container.
             */
            private const val MENU_FRAGMENT_TAG = "MENU"
            private const val CONTENT_FRAGMENT_TAG = "CONTENT"
        }
    }
}
