/*
 * Hosts the main screen: a navigation drawer plus a container that holds one child fragment per
 * FlowScreen. Drawer selections go to DrawerViewModel, whose state drives the checked item, the
 * header text and which menu entries are visible. Screen changes come from the router through
 * Flow2Dispatcher: MenuDispatcher swaps the child fragment, and onFlowKeyChanged keeps the checked
 * item in step. Setup is ordered. Injection happens in onCreate and the dispatcher is built in
 * onViewCreated, both before onResume binds the router and subscribes to drawer actions. onPause
 * undoes that work. Back presses go through isEnabled: close the drawer, else let the child handle
 * it, else return to Sale or exit on a double press.
 */
package com.valsalia.presentantion

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.showSnackbar
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.repository.RootDetectionRepository
import com.valsalia.domain.service.Store
import com.valsalia.permission.PermissionDialogManager
import com.valsalia.presentantion.apps.AppsFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.PinPanelCommunicator
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.core.checkedItemId
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.flow2.navigate
import com.valsalia.presentantion.pin.panel.PinPanelDialogMediator
import com.valsalia.presentantion.belrorio.activity.BelroRioFragment
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.sale.sales.TouchEventDispatcher
import com.valsalia.presentantion.settings.activity.SettingsFragment
import com.valsalia.presentantion.shift.ShiftFragment
import com.valsalia.presentantion.support.activity.SupportFragment
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment
import bindings.ContentContainerBinding
import bindings.NavHeaderBinding
import labels.CodeLabelStrings
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import analytics.RootStatusFormatter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources2.ResourceIds
import resources2.ResourceStrings

class ContentContainerFragment : Fragment(), TouchEventDispatcher, FeatureToggle {

    /**
     * Injected fields are filled by appComponent.inject(this) in onCreate and must not be read
     * before that call.
     */
    @Inject lateinit var router: MainDorviVo
    @Inject lateinit var rootDetectionRepository: RootDetectionRepository
    @Inject lateinit var pinPanelCommunicator: PinPanelCommunicator
    @Inject lateinit var drawerCommunicator: DrawerCommunicator
    @Inject lateinit var pinPanelMediator: PinPanelDialogMediator
    @Inject lateinit var permissionDialogManager: PermissionDialogManager

    /**
     * Created in onViewCreated and used in onResume and onPause, so it relies on the view being
     * created before the fragment resumes.
     */
    private lateinit var dispatcher: Flow2Dispatcher

    private var _binding: ContentContainerBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModel: DrawerViewModel by diViewModels()
    /**
     * Last drawer item chosen. Selecting BACK_OFFICE leaves it unchanged, so the previously shown
     * screen stays selected.
     */
    private var selectedDrawerItem: DrawerViewModel.DrawerItem = DrawerViewModel.DrawerItem.SALE
    /**
     * Starts as a completed job, so isActive is false and the first back press on Sale shows the
     * toast instead of finishing.
     */
    private var navigationJob: Job = Job().apply { complete() }

    /**
     * Cleared in onPause and refilled in onResume; clear() disposes the current subscriptions but
     * leaves the container usable for the next resume.
     */
    private val disposables = CompositeDisposable()
    /**
     * Dialogs registered through disposeWith are dismissed together in onPause.
     */
    private val dialogHolder = DialogTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as ViewInjectorProvider)
            .appComponent
            .inject(this)
        // Both collectors run only while the fragment is RESUMED and restart on each resume, so
        // binding is only touched while the view exists.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // State and events are collected in separate coroutines, because collect suspends
                // and would otherwise block the second flow.
                launch { viewModel.state.collect(::applyState) }
                launch { viewModel.events.collect(::applyAction) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = ContentContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the view binding at view teardown and unbinds the pin panel mediator that was
        // bound in onViewCreated.
        _binding = null
        pinPanelMediator.unbind()
        super.onDestroyView()
    }

    override fun onPause() {
        // Tears down what onResume set up: view model observer, router binding, drawer-action
        // subscription, then open dialogs.
        viewModel.stopNavigationObserver()

        dispatcher.unbind()
        disposables.clear()
        dialogHolder.dismissAll()
        // The router's suppress is called only when the activity is being recreated for a
        // configuration change, not on an ordinary pause.
        if (requireActivity().isChangingConfigurations) {
            router.suppress()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.start()

        dispatcher.bindFlow(router)

        // A new subscription is made on each resume and added to disposables, so the clear in
        // onPause ends it.
        drawerCommunicator.actions()
            .subscribe(Consumer { action -> handleDrawerAction(action) })
            .addTo(disposables)
        // Recomputes scroll-button visibility, since the menu may have changed while paused.
        updateScrollButton()

        // A fresh callback is registered on each resume, recursively for nested children, and
        // removes itself once started children have resumed.
        val callbacks = MenuLifecycleCallbacks { unregisterChildCallback(it) }
        childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener casts the untyped keys to FlowScreen; the new key is never null, the old
        // one is null on the first transition.
        dispatcher = Flow2Dispatcher(requireContext(), MenuDispatcher(), childFragmentManager)
            .apply { setListener { old, new, direction -> onFlowKeyChanged(old as FlowScreen?, new as FlowScreen, direction) } }

        permissionDialogManager.install(requireContext(), this)
        pinPanelMediator.bind(this)
        setupListeners(view)
    }

    private fun onFlowKeyChanged(
        oldKey: FlowScreen?,
        newKey: FlowScreen,
        direction: Flow2.Direction,
    ) {
        // Exhaustive mapping from screen to menu id, e.g. FlowScreen.Receipts selects
        // menuReceipts.
        val itemId = when (newKey) {
            FlowScreen.Sale -> ResourceIds.menuSale
            FlowScreen.Receipts -> ResourceIds.menuReceipts
            FlowScreen.Shifts -> ResourceIds.menuShifts
            FlowScreen.Apps -> ResourceIds.menuApps
            FlowScreen.TradeItems -> ResourceIds.menuTradeItems
            FlowScreen.Support -> ResourceIds.menuSupport
            FlowScreen.Settings -> ResourceIds.menuSettings
        }
        // Skips setCheckedItem when the drawer already shows the right item.
        if (binding.navigation.checkedItemId() != itemId) {
            binding.navigation.setCheckedItem(itemId)
        }
    }

    /**
     * Applies each emitted state: the checked item first, then the header texts and the visibility
     * of menu entries.
     */
    private fun applyState(state: DrawerViewModel.State) {
        setSelectedDrawerItem(state.selectedDrawerItem)
        updateMenuState(
            cashRegisterName = state.cashRegisterName,
            outletName = state.outletName,
            merchantName = state.merchantName,
            pinCoded = state.pinCoded,
            useShift = state.useShift,
            hasBackOfficeAccess = state.hasBackOfficeAccess,
            appMenuAvailable = state.appMenuAvailable
        )
    }

    private fun applyAction(action: DrawerViewModel.UiEvent) {
        when (action) {
            DrawerViewModel.UiEvent.ShowIncorrectSystemDateTime -> showWrongTimeDialog()
            DrawerViewModel.UiEvent.ShowFirmwareUpdateFailed -> binding.root.showSnackbar(getString(ResourceStrings.errorMessage))
            DrawerViewModel.UiEvent.ShowFirmwareUpdateCompleted -> binding.root.showSnackbar(getString(ResourceStrings.noticeMessage))
        }
    }

    private fun unregisterChildCallback(callback: MenuLifecycleCallbacks) {
        childFragmentManager.unregisterFragmentLifecycleCallbacks(callback)
    }

    /**
     * The single child screen is found by this tag; null until the first dispatch has committed.
     */
    private fun getMenuFragment(): Fragment? = childFragmentManager.findFragmentByTag(MENU_FRAGMENT_TAG)

    /**
     * Dispatch step that turns a router key into a child fragment transaction in the menu
     * container.
     */
    inner class MenuDispatcher : Flow2Dispatcher.DispatchStep<FlowScreen>() {
        private fun createFragment(key: FlowScreen): Fragment = when (key) {
            FlowScreen.Sale -> SaleFragment()
            FlowScreen.Receipts -> BelroRioFragment()
            FlowScreen.Shifts -> ShiftFragment()
            FlowScreen.Apps -> AppsFragment()
            FlowScreen.TradeItems -> TradeItemsFragment()
            FlowScreen.Settings -> SettingsFragment()
            FlowScreen.Support -> SupportFragment()
        }

        // Inverse of createFragment; null for a missing child or any other fragment type.
        private fun keyForFragment(fragment: Fragment?): FlowScreen? = when (fragment) {
            is SaleFragment -> FlowScreen.Sale
            is BelroRioFragment -> FlowScreen.Receipts
            is ShiftFragment -> FlowScreen.Shifts
            is AppsFragment -> FlowScreen.Apps
            is TradeItemsFragment -> FlowScreen.TradeItems
            is SettingsFragment -> FlowScreen.Settings
            is SupportFragment -> FlowScreen.Support
            else -> null
        }

        override fun dispatch(
            fromKey: FlowScreen?,
            destKey: FlowScreen,
            direction: Flow2.Direction,
        ) {
            // Does nothing when the current child already matches the destination, e.g. Sale
            // showing and Sale requested.
            val menuFragment = getMenuFragment()
            if (keyForFragment(menuFragment) != destKey) {
                (menuFragment as? ClickCallback)?.onClick()
                val destFragment = createFragment(destKey)

                // The transaction runs only when the new fragment's class differs from the current
                // child's class.
                if (menuFragment?.javaClass != destFragment.javaClass) {
                    // fromKey is null only on the first dispatch; only later transitions pass
                    // useBlankView = true to the new screen.
                    if (fromKey != null) {
                        destFragment.arguments = Bundle().apply {
                            putBoolean(USE_BLANK_VIEW_KEY, true)
                        }
                    }
                    // commit() is asynchronous, so findFragmentByTag may still return the old
                    // child right after this call.
                    childFragmentManager
                        .beginTransaction()
                        .replace(
                            ResourceIds.menuContainer,
                            destFragment,
                            MENU_FRAGMENT_TAG,
                        )
                        .commit()
                }
            }
        }
    }

    private fun setupListeners(view: View) {
        binding.drawer.addDrawerListener(ViewDrawerListener(view))
        // Each tap closes the drawer, logs analytics for some items, maps the menu id to a
        // DrawerItem and reports it to the view model.
        binding.navigation.setNavigationItemSelectedListener { item ->
            closeDrawer()
            selectedDrawerItem = when (item.itemId) {
                ResourceIds.menuSale -> run {

                    // The rooted-device status is attached as a parameter of the sales-screen
                    // analytics event.
                    val rootStatus = RootStatusFormatter.format(rootDetectionRepository.isRooted2())

                    AnalyticsTracker.logEvent(
                        AnalyticsEvent.SALES_SCREEN,
                        mapOf(AnalyticsEventParam.ROOTED_DEVICE to rootStatus)
                    )
                    DrawerViewModel.DrawerItem.SALE
                }
                ResourceIds.menuReceipts -> {
                    DrawerViewModel.DrawerItem.RECEIPTS
                }
                ResourceIds.menuTradeItems -> {
                    DrawerViewModel.DrawerItem.TRADE_ITEMS
                }
                ResourceIds.menuShifts -> {
                    AnalyticsTracker.logEvent(AnalyticsEvent.SHIFT_SCREEN)
                    MixpanelTracker.track(
                        MixpanelEvent.SCREEN_VIEW_POS,
                        mapOf(MixpanelEventParam.SCREEN to "Shift/Shift screen"),
                    )
                    DrawerViewModel.DrawerItem.SHIFTS
                }
                ResourceIds.menuBackOffice -> {
                    AnalyticsTracker.logEvent(AnalyticsEvent.OPEN_BACKOFFICE_IN_BROWSER)
                    MixpanelTracker.track(MixpanelEvent.OPEN_BACKOFFICE_IN_BROWSER)
                    viewModel.onDrawerItemSelected(DrawerViewModel.DrawerItem.BACK_OFFICE)
                    selectedDrawerItem
                }
                ResourceIds.menuSettings -> {
                    AnalyticsTracker.logEvent(AnalyticsEvent.SETTINGS_SCREEN)
                    MixpanelTracker.track(
                        MixpanelEvent.SCREEN_VIEW_POS,
                        mapOf(MixpanelEventParam.SCREEN to "Settings screen"),
                    )
                    DrawerViewModel.DrawerItem.SETTINGS
                }
                ResourceIds.menuSupport -> {
                    AnalyticsTracker.logEvent(AnalyticsEvent.SUPPORT_CHAT)
                    DrawerViewModel.DrawerItem.SUPPORT
                }
                ResourceIds.menuApps -> {
                    AnalyticsTracker.logEvent(AnalyticsEvent.APPS_SCREEN)
                    MixpanelTracker.track(
                        MixpanelEvent.SCREEN_VIEW_POS,
                        mapOf(MixpanelEventParam.SCREEN to "Apps"),
                    )
                    DrawerViewModel.DrawerItem.APPS
                }
                else -> error("Unknown drawer item")
            }
            viewModel.onDrawerItemSelected(selectedDrawerItem)
            // Returning false tells NavigationView not to mark the tapped item; the checked state
            // comes from applyState and onFlowKeyChanged instead.
            return@setNavigationItemSelectedListener false
        }
        // The header is bound from header view 0 to attach the logout handler.
        NavHeaderBinding.bind(binding.navigation.getHeaderView(0))
            .logoutButton
            .setOnClickListener { handleLogoutClick() }
        updateVersionLabel()
        // The label consumes every touch, so touches on it do not reach views beneath.
        binding.versionLabel.setOnTouchListener { _, _ -> true }
    }

    private fun handleLogoutClick() {
        AnalyticsTracker.logEvent(AnalyticsEvent.EMPLOYEE_LOGOUT)
        MixpanelTracker.track(
            MixpanelEvent.OTHER_POS_ACTIVITY,
            mapOf(MixpanelEventParam.EVENT_TYPE to "Employee logout"),
        )

        // Closes the drawer without animation before the pin panel is shown.
        binding.drawer.closeDrawer(GravityCompat.START, false)
        pinPanelCommunicator.showPanel()
    }

    private fun updateVersionLabel() {
        // The "-sa" suffix is added only when Store.SAMSUNG_STORE.value equals "playStore".
        val labelSuffix = if ("playStore" == Store.SAMSUNG_STORE.value) "-sa" else ""
        binding.versionLabel.text = "v.2.78${labelSuffix}"
    }

    /**
     * Touch events are forwarded only when the current child implements TouchEventDispatcher;
     * otherwise they are dropped here.
     */
    override fun dispatchTouchEvent(ev: MotionEvent) {
        (getMenuFragment() as? TouchEventDispatcher)?.dispatchTouchEvent(ev)
    }

    /**
     * Acts as the back handler and returns true when the press is consumed; an open drawer is
     * closed first.
     */
    override fun isEnabled(): Boolean {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawers()
            return true
        }
        return handleBackNavigation()
    }

    /**
     * The child screen gets the press first. Otherwise Sale uses a double-press exit and any other
     * screen navigates to Sale. The result is always true.
     */
    private fun handleBackNavigation(): Boolean {
        val menuFragment = getMenuFragment()
        if (menuFragment is FeatureToggle && menuFragment.isEnabled()) {
            return true
        }
        when (router.currentKey) {
            FlowScreen.Sale -> {
                // A second back press while the delay is running closes the activity
                if (navigationJob.isActive) {
                    requireActivity().finish()
                } else {
                    context?.let { ctx ->
                        ViewUtils.showToast(ctx, ctx.getString(ResourceStrings.pressBackAgainToExit), 3_000)
                    }
                    // Example: a press at 0 s shows the toast and starts a 3 s job; a press at 2 s
                    // finishes the activity; a press at 4 s shows the toast again.
                    navigationJob = lifecycleScope.launch { delay(3_000) }
                }
            }
            else -> {
                router.navigate(FlowScreen.Sale)
            }
        }
        return true
    }

    /**
     * Maps drawer commands from the communicator to drawer operations; a null action throws.
     */
    private fun handleDrawerAction(action: DrawerCommunicator.Action?) {
        when (action) {
            DrawerCommunicator.Action.OPEN_DRAWER -> {
                // Focus is cleared before opening so no focused view keeps input while the drawer
                // is shown.
                view?.clearFocus()
                openDrawer()
            }
            DrawerCommunicator.Action.CLOSE_DRAWER -> closeDrawer()
            DrawerCommunicator.Action.LOCK_DRAWER -> binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            DrawerCommunicator.Action.UNLOCK_DRAWER -> binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            null -> throw NullPointerException("action should be not null")
        }
    }

    private fun closeDrawer() {
        binding.drawer.closeDrawer(GravityCompat.START)
    }

    private fun openDrawer() {
        // Asks the view model to refresh the selection so the checked item is current when the
        // drawer appears.
        viewModel.refreshSelectedDrawerItem()
        binding.drawer.openDrawer(GravityCompat.START)
    }

    /**
     * Stores the item and checks its menu entry; unlike onFlowKeyChanged it always calls
     * setCheckedItem, including for BACK_OFFICE.
     */
    private fun setSelectedDrawerItem(selected: DrawerViewModel.DrawerItem) {
        selectedDrawerItem = selected
        val itemId = when (selected) {
            DrawerViewModel.DrawerItem.SALE -> ResourceIds.menuSale
            DrawerViewModel.DrawerItem.RECEIPTS -> ResourceIds.menuReceipts
            DrawerViewModel.DrawerItem.SHIFTS -> ResourceIds.menuShifts
            DrawerViewModel.DrawerItem.APPS -> ResourceIds.menuApps
            DrawerViewModel.DrawerItem.TRADE_ITEMS -> ResourceIds.menuTradeItems
            DrawerViewModel.DrawerItem.SUPPORT -> ResourceIds.menuSupport
            DrawerViewModel.DrawerItem.SETTINGS -> ResourceIds.menuSettings
            DrawerViewModel.DrawerItem.BACK_OFFICE -> ResourceIds.menuBackOffice
        }
        binding.navigation.setCheckedItem(itemId)
    }

    private fun showWrongTimeDialog() {
        // With no attached activity, no dialog is shown.
        val context = activity ?: return

        val title = resources.getString(ResourceStrings.wrongTimeTitle)
        val message = resources.getString(ResourceStrings.wrongTimeMessage)
        val positiveText = resources.getString(ResourceStrings.adjustTime)
        val negativeText = resources.getString(ResourceStrings.cancel)

        // The dialog is registered with dialogHolder so onPause dismisses it.
        context.showConfirmDialog(
            title,
            message,
            positiveText,
            { handleAdjustTime(this) },
            negativeText,
            { handleCancelTime(this) }
        ).disposeWith(dialogHolder)
    }

    private fun handleAdjustTime(dialog: DialogInterface) {
        AnalyticsTracker.logEvent(
            AnalyticsEvent.WRONG_TIME_ALERT_ACTION_SELECTED,
            mapOf(AnalyticsEventParam.SELECTED_ACTION to "adjust")
        )
        viewModel.onSystemDateTimeConfirm()
    }

    private fun handleCancelTime(dialog: DialogInterface) {
        AnalyticsTracker.logEvent(
            AnalyticsEvent.WRONG_TIME_ALERT_ACTION_SELECTED,
            mapOf(AnalyticsEventParam.SELECTED_ACTION to "cancel")
        )
        viewModel.onSystemDateTimeCancel()
    }

    private fun updateMenuState(
        cashRegisterName: String,
        outletName: String,
        merchantName: String?,
        pinCoded: Boolean,
        useShift: Boolean,
        hasBackOfficeAccess: Boolean,
        appMenuAvailable: Boolean,
    ) {
        // The header is re-bound on every state update to refresh its texts.
        val header = NavHeaderBinding.bind(binding.navigation.getHeaderView(0))
        with(header) {
            cashRegisterText.text = cashRegisterName
            outletText.text = outletName
            // A null or blank merchant name falls back to the placeholder text.
            if (merchantName.isNullOrBlank().not()) {
                merchantText.text = merchantName
            } else {
                merchantText.text = resources.getText(CodeLabelStrings.merchantPlaceholder)
            }
            // The logout button is shown only for PIN-coded sessions.
            logoutButton.visibility = pinCoded.toVisibility()
        }
        with(binding.navigation.menu) {
            // findItem may return null, so a missing entry is skipped.
            findItem(ResourceIds.menuShifts)?.isVisible = useShift
            findItem(ResourceIds.menuBackOffice)?.isVisible = hasBackOfficeAccess
            findItem(ResourceIds.menuApps)?.isVisible = appMenuAvailable
        }
        updateScrollButton()
    }

    /**
     * Shows the scroll button when the menu list does not fully fit. With 8 items and only
     * positions 0–5 fully visible, the last check fails and the button is shown; if all items fit,
     * it is hidden.
     */
    private fun updateScrollButton() {
        // Returns early when the first child is not a RecyclerView with a LinearLayoutManager and
        // an adapter.
        val menuView = binding.navigation.getChildAt(0) as? RecyclerView ?: return
        val layoutManager = menuView.layoutManager as? LinearLayoutManager ?: return
        val adapter = menuView.adapter ?: return
        val firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        val lastCompletelyVisible =
            layoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
        binding.scrollButton.visibility = ((firstCompletelyVisible.not() || lastCompletelyVisible.not()).toVisibility())
    }

    /**
     * Counts started children against resumed ones. The first time the count returns to zero, it
     * unregisters itself through the supplied function.
     */
    class MenuLifecycleCallbacks(
        private val unregister: (MenuLifecycleCallbacks) -> Unit,
    ) : FragmentManager.FragmentLifecycleCallbacks() {

        private var started = 0
        private var hasInvoked = false

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            started++
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            // coerceAtLeast keeps the count from going negative when a resume arrives without a
            // matching start.
            started = (started - 1).coerceAtLeast(0)
            // hasInvoked limits unregistering to a single call even if the count reaches zero
            // again.
            if (started == 0 && !hasInvoked) {
                unregister(this)
                hasInvoked = true
            }
        }
    }

    companion object {
        /**
         * Tag used both to add the child screen and to look it up.
         */
        private const val MENU_FRAGMENT_TAG = "MENU_FRAGMENT_TAG"
        private const val USE_BLANK_VIEW_KEY = "useBlankView"
    }
}
