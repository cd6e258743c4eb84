/*
 * Hosts the support section as a split layout, with a menu in frameLeft and content in frameRight.
 * onViewCreated builds a Flow2Dispatcher around the inner FragmentNavigator. onShown binds it to
 * dorviVo and onHide unbinds it, so flow keys are turned into screens only while this fragment is
 * shown. For each key, FragmentNavigator creates the matching fragment and decides whether the
 * menu shows. It then puts the fragment in frameRight, either under the shared child tag or as a
 * width-limited dialog. Back handling asks the child under that shared tag first, and addListener
 * passes keys on to the menu.
 */
package com.valsalia.presentantion.support.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import bindings.SupportSplitLayoutBinding
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.Checkable2
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.FlowState
import com.valsalia.presentantion.ListenerRegistry
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.NavigationTarget
import com.valsalia.presentantion.ObservableRegistry
import com.valsalia.presentantion.ScreenMarker
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.flow2.DialogSize
import com.valsalia.presentantion.support.account.AccountGeneralFragment
import com.valsalia.presentantion.support.browser.SupportBrowserFragment
import com.valsalia.presentantion.support.delete.DeleteAccountFragment
import com.valsalia.presentantion.support.delete.DeleteConfirmationFragment
import com.valsalia.presentantion.support.delete.DeletePasswordRequiredFragment
import com.valsalia.presentantion.support.delete.DeleteReasonRequiredFragment
import com.valsalia.presentantion.support.help.HelpGeneralFragment
import com.valsalia.presentantion.support.legal.LegalInfoGeneralFragment
import com.valsalia.presentantion.support.menu.SupportMenuFragment
import resources.R
import supportflow.DeleteAccountFlow
import supportflow.FirstOptionKey
import supportflow.DorviVo2
import supportflow.HomeFlowKey
import supportflow.ScreenEvent
import supportflow.ShowPageFlow
import supportflow.SupportRoute
import supportflow.ThirdOptionKey
import analytics.MixpanelTracker

class SupportFragment : MainFragment<DorviVo2>(), ListenerRegistry {

    override lateinit var dorviVo: DorviVo2

    /**
     * Set in onViewCreated; onShown and onHide use it without a check, so they must run after the
     * view exists.
     */
    lateinit var dispatcher: Flow2Dispatcher

    override fun onShown() {
        super.onShown()
        // Binding comes first, so the flow's current key can be shown through FragmentNavigator.
        dispatcher.bindFlow(dorviVo)
        logSupportScreenShown()
    }

    override fun onHide() {
        // Unbinding happens before the superclass hides, so no key is dispatched into a fragment
        // that is going away.
        dispatcher.unbind()
        super.onHide()
    }

    // The child screen gets the back press first; if it does not handle it, the default handling applies.
    override fun isEnabled(): Boolean = childFragmentManager.findFragmentByTag(MENU_CHILD_FRAGMENT_TAG)
        ?.let {
            (it as? FeatureToggle ?: it.view as? FeatureToggle)?.isEnabled()?.takeIf { handled -> handled }
        } ?: super.isEnabled()

    /**
     * AccountGeneralFragment calls this with ThirdOptionKey on resume. If frameLeft holds no
     * ObservableRegistry, as in single-pane mode where the menu is removed, the key is silently
     * dropped.
     */
    override fun addListener(key: Checkable2) {
        (childFragmentManager.findFragmentById(R.id.frameLeft) as? ObservableRegistry)?.addListener(key)
    }
    /**-----------------------------------------------------------------------------------------------------------------
     * Init
    ---------------------------------------------------------------------------------------------------------------**/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate so dorviVo is ready before onShown binds the dispatcher.
        injectDependencyGraph()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FragmentNavigator is an inner class because it needs this fragment's context, binding
        // and childFragmentManager, so it is built once the view exists.
        dispatcher = Flow2Dispatcher(requireContext(), FragmentNavigator(), childFragmentManager)
    }

    override fun onBlankViewCreated(containerView: FrameLayout) {
        // The split layout is attached to the binding root, which supplies the frameLeft and
        // frameRight views that showDestination looks up.
        inflateChildLayout()
    }

    private fun inflateChildLayout() {
        SupportSplitLayoutBinding.inflate(LayoutInflater.from(context), getBinding().root, true)
    }

    private fun injectDependencyGraph() {
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    private fun logSupportScreenShown() {
        // Only tablets log this screen view here; on other devices nothing is tracked from this
        // fragment.
        if (DeviceUtils.isTablet(requireContext())) {
            MixpanelTracker.track(
                MixpanelEvent.SCREEN_VIEW_POS,
                mapOf(MixpanelEventParam.SCREEN to "Support/Support")
            )
        }
    }

    /**-----------------------------------------------------------------------------------------------------------------
     * Navigation
    ---------------------------------------------------------------------------------------------------------------**/
    private inner class FragmentNavigator : Flow2Dispatcher.DispatchStep<FlowState>() {
        override fun dispatch(
            from: FlowState?, destKey: FlowState, direction: Flow2.Direction
        ) = showDestination(from, destKey, direction)

        fun showDestination(
            previousKey: FlowState?, destKey: FlowState, direction: Flow2.Direction
        ) {
            val context = requireContext()
            // The keyboard is hidden before the content is swapped, so it does not stay open over
            // the new screen.
            ViewUtils.hideKeyboard(context)
            // createFragment runs before the menu decision, so a key it does not know throws there
            // first.
            val fragments = createFragment(destKey)
            val showMenu: Boolean
            // For example, ThirdOptionKey is a Checkable2, so on a two-pane device the menu stays
            // beside the account page, and in single pane it is hidden; ScreenMarker keys always
            // hide it.
            if (destKey is Checkable2 || destKey is NavigationTarget) showMenu = ViewUtils.isTwoPane(context)
            else if (destKey is ScreenMarker) showMenu = false
            else throw IllegalArgumentException("View for key $destKey is not found")

            // The !! fails if inflateChildLayout has not attached the split layout yet.
            val frameRight = getBinding().root.findViewById<FrameLayout>(R.id.frameRight)!!
            val supportMenuFragment = childFragmentManager.findFragmentById(R.id.frameLeft)
            // menu
            val menuVisibility = ViewUtils.toVisibility(showMenu)
            getBinding().root.findViewById<View>(R.id.frameLeft)!!.visibility = menuVisibility

            if (showMenu) {
                // A new menu is added only when frameLeft is empty, so an existing menu and its
                // state survive repeated navigations.
                supportMenuFragment ?: childFragmentManager.beginTransaction().replace(
                    R.id.frameLeft, SupportMenuFragment()
                ).commit()
            } else {
                // In single-pane mode the menu fragment is removed, not just hidden, which is why
                // addListener then finds nothing.
                supportMenuFragment?.let {
                    childFragmentManager.beginTransaction().remove(it)
                        .commit()
                }
            }
            // container
            val isDialog = destKey is NavigationTarget
            // NavigationTarget keys open as a dialog with their own tag; all other keys share the
            // menu child tag.
            val dialogSize = if (isDialog) DialogSize.WidthLimited() else null
            // Only children under MENU_CHILD_FRAGMENT_TAG are asked by isEnabled, so dialogs
            // opened with DIALOG_TAG never get the first back press.
            val tag = if (isDialog) DIALOG_TAG else MENU_CHILD_FRAGMENT_TAG
            replaceOrShowFragmentIfNeeded(fragments, frameRight, tag, dialogSize = dialogSize)
        }

        private fun createFragment(destKey: FlowState): Fragment {
            when (destKey) {
                is HomeFlowKey -> {
                    // In two-pane mode the menu already sits on the left, so home shows the help
                    // page as content; in single-pane mode the menu itself is the content.
                    return if (ViewUtils.isTwoPane(requireContext())) HelpGeneralFragment()
                    else SupportMenuFragment()
                }
                is FirstOptionKey -> return HelpGeneralFragment()
                is ThirdOptionKey -> return AccountGeneralFragment()
                is ScreenEvent -> return LegalInfoGeneralFragment()
                is SupportRoute.DeletePasswordRequired -> return DeletePasswordRequiredFragment()
                is SupportRoute.DeleteReasonRequired -> return DeleteReasonRequiredFragment.newInstance(destKey.params)
                is SupportRoute.SupportRouteEvent -> return DeleteConfirmationFragment.newInstance(destKey.params)

                is DeleteAccountFlow -> return DeleteAccountFragment()
                is ShowPageFlow -> return SupportBrowserFragment.create(destKey.page)

                else -> throw IllegalArgumentException("View for key $destKey is not found")
            }
        }
    }

    companion object {
        /**
         * The tag is shared by the isEnabled lookup and by showDestination, so both must keep
         * using this one constant.
         */
        private const val MENU_CHILD_FRAGMENT_TAG = "support_menu_child_fragment_tag"
        private const val DIALOG_TAG = "dialog_tag"
    }
}
