/*
 * The activity shows the app's main screen. It sends the user to login when the system is not
 * initialized. Otherwise it attaches the keyboard, permission, image, theme and barcode services.
 * An Rx stream of PIN panel visibility, subscribed in onStart and cleared in onStop, swaps the PIN
 * panel fragment and the content fragment in one container. A coroutine shows the logout dialogs;
 * it collects MainViewModel's state only while the activity is resumed. Injection runs inside
 * onCreate, so no injected field may be touched before that point.
 */
package com.valsalia.presentantion

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.SnackbarDispatcher
import com.valsalia.domain.service.SystemInitializer
import com.valsalia.permission.PermissionManagerImpl
import com.valsalia.presentantion.core.ActivityHolder
import com.valsalia.presentantion.core.ActivityResultDispatcher
import com.valsalia.presentantion.core.AndroidImageService
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.KeyboardVisibilityCommunicator
import com.valsalia.presentantion.core.KeyboardVisibilityObserver
import com.valsalia.presentantion.core.PinPanelCommunicator
import com.valsalia.presentantion.core.isTokenStale
import com.valsalia.presentantion.core.putProcessToken
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.showLoadingDialog
import com.valsalia.presentantion.login.LoginActivity
import com.valsalia.presentantion.pin.panel.MainPinPanelFragment
import com.valsalia.presentantion.pin.panel.PinPanelCallback
import com.valsalia.presentantion.sale.sales.TouchEventDispatcher
import concurrent.SchedulerProvider
import databinding.ActivityMainBinding
import di.ViewModelFactoryProvider
import host.DialogHostProvider
import insets.InsetTypes
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.coroutines.launch
import resources2.ResourceIds
import res.StringIds
import ui.keys.KeyEventListener

class MainActivity : AppCompatActivity(), DialogHostProvider {

    // Made by the factory the application hands out: MainViewModel takes the logout cases.
    private val viewModel: MainViewModel by viewModels { (application as ViewModelFactoryProvider).viewModelFactory }

    /**
     * Source of the visibility stream watched from onStart; its showPanel is also called just
     * before redirecting to login.
     */
    @Inject
    lateinit var pinPanelCommunicator: PinPanelCommunicator

    @Inject
    lateinit var keyboardVisibilityCommunicator: KeyboardVisibilityCommunicator

    @Inject
    lateinit var activityProvider: ActivityHolder

    @Inject
    lateinit var activityResultReceiver: ActivityResultDispatcher

    @Inject
    lateinit var systemInitializer: SystemInitializer

    @Inject
    lateinit var permissionManager: PermissionManagerImpl

    @Inject
    lateinit var imageService: AndroidImageService

    /**
     * Its hidePanel runs on every activity result, before the result is forwarded.
     */
    @Inject
    lateinit var pinPanelCallback: PinPanelCallback
    @Inject
    lateinit var themeApplyingService: DarkModeController

    @Inject
    lateinit var postExecutionThread: SchedulerProvider

    /**
     * Attached to the root view in onCreate and detached in onDestroy, while keyboardListener is
     * registered only between onResume and onPause.
     */
    private val keyboardObserver = KeyboardVisibilityObserver()

    @Inject
    lateinit var barcodeScannerBinder: KeyEventListener

    /**
     * This and provideKeyEventListener both return the same injected binder that dispatchKeyEvent
     * consults first.
     */
    override fun keyEventListener(): KeyEventListener = barcodeScannerBinder

    private val disposables = CompositeDisposable()

    /**
     * Kept so showErrorDialog can skip creating a second confirm dialog while one is still
     * showing.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Kept so repeated LoggingOut states reuse the showing spinner, and any other state can
     * dismiss it.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Dialogs registered through disposeWith are closed together by dismissAll in onPause.
     */
    private val dialogTracker = DialogTracker()

    /**
     * Lazy, so inflation happens on first access, at setContentView after super.onCreate.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The splash screen is installed before super.onCreate, as the splash screen library
        // expects.
        installSplashScreen()
        // A saved state left over from a previous process is discarded
        super.onCreate(
            if (savedInstanceState.isTokenStale()) null else savedInstanceState
        )
        ViewUtils.setupWindow(this@MainActivity)
        setContentView(binding.root)
        InsetTypes.applyTo(this)
        (application as ViewInjectorProvider).appComponent.inject(this)

        // Injection has just run, so lateinit fields are usable here. When not initialized, login
        // starts in a fresh task that clears the existing one, and the early return skips every
        // setup below.
        if (!systemInitializer.isInitialized()) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            pinPanelCommunicator.showPanel()
            startActivity(intent)
            finish()
            return
        }
        // The activity finishes only when no visible fragment is a FeatureToggle with isEnabled
        // true. For example, a visible enabled FeatureToggle keeps it open, and visible fragments
        // that are not FeatureToggle never block finishing.
        onBackPressedDispatcher.addCallback(this) {
            val isAnyFragmentConsumed = supportFragmentManager.fragments
                .filter { it.isVisible }
                .any { fragment ->
                    val featureToggle =
                        fragment as? FeatureToggle ?: return@any false
                    featureToggle.isEnabled
                }
            if (!isAnyFragmentConsumed) {
                finish()
            }
        }

        keyboardObserver.attach(binding.root)
        permissionManager.install(this)
        imageService.registerLaunchers(this)
        themeApplyingService.subscribe()
        barcodeScannerBinder.attach(this)
        SnackbarDispatcher.bindToLifecycleWithViewProvider(this) { this.binding.root }

        // repeatOnLifecycle cancels the collection when the activity leaves RESUMED and starts a
        // fresh one on each resume, so dialogs are never created while paused.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collect { state ->
                        this@MainActivity.applyState(state)
                    }
                }
            }
        }
    }

    /**
     * The spinner is dismissed before the when for every state except LoggingOut. So LoggingOut
     * followed by LogoutRequired closes the spinner and then shows the confirm dialog.
     */
    private fun applyState(state: MainViewModel.LogoutState) {
        if (state !is MainViewModel.LogoutState.LoggingOut) progressDialog?.dismiss()
        when (state) {
            is MainViewModel.LogoutState.Logged -> Unit
            is MainViewModel.LogoutState.LogoutRequired -> showErrorDialog()
            is MainViewModel.LogoutState.LoggingOut -> {
                // A new loading dialog is made only when none is showing, so two LoggingOut
                // emissions in a row give one dialog.
                if (progressDialog == null || progressDialog?.isShowing != true) {
                    progressDialog = showLoadingDialog()
                    progressDialog?.let { it.disposeWith(dialogTracker) }
                }
            }
        }
    }

    /**
     * Undoes the theme subscription, keyboard attach and launcher registration made in onCreate.
     */
    override fun onDestroy() {
        themeApplyingService.unsubscribe()
        keyboardObserver.detach()
        imageService.unregisterLaunchers()
        super.onDestroy()
    }

    /**
     * Forwards only visibility as a boolean; the height difference is not used.
     */
    private val keyboardListener = object : KeyboardVisibilityObserver.Listener {
        override fun onShown(heightDiff: Int) {
            keyboardVisibilityCommunicator.setKeyboardVisible(true)
        }

        override fun onHidden() {
            keyboardVisibilityCommunicator.setKeyboardVisible(false)
        }
    }

    override fun onResume() {
        super.onResume()
        keyboardObserver.addListener(keyboardListener)
        // The holder points at this activity only while it is resumed; onPause clears it.
        activityProvider.setActivity(this)
    }

    override fun onPause() {
        keyboardObserver.removeListener(keyboardListener)
        activityProvider.clearActivity()
        // Closing tracked dialogs here means loading and logout dialogs do not outlive the resumed
        // state.
        dialogTracker.dismissAll()
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pinPanelCallback.hidePanel()
        // All three result values reach the dispatcher unchanged, after the panel is hidden.
        activityResultReceiver.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Added after super, so the token sits in the same bundle that isTokenStale checks in
        // onCreate.
        outState.putProcessToken()
    }

    override fun onStart() {
        super.onStart()
        // Content stays invisible until the first visibility value arrives and
        // onPinPanelStateChanged shows it. distinctUntilChanged turns true, true, false into true
        // then false.
        binding.contentLayout.setVisibility(View.INVISIBLE)
        pinPanelCommunicator.observeVisibility()
            .distinctUntilChanged()
            .observeOn(postExecutionThread.scheduler())
            .subscribe(this::onPinPanelStateChanged)
            .addTo(disposables)
    }

    override fun onStop() {
        // clear, not dispose, leaves the container reusable for the next onStart subscription.
        disposables.clear()
        super.onStop()
    }

    /**
     * Called when pin panel state changes.
     * Switches between MainPinPanelFragment (show) and ContentContainerFragment (hide).
     * Logout is triggered only when showing pin panel.
     */
    private fun onPinPanelStateChanged(state: Boolean) {
        switchPinPanelFragment(isMainPinPanelVisible = state)
        binding.contentLayout.setVisibility(View.VISIBLE)
    }

    /**
     * Switches between MainPinPanelFragment and ContentContainerFragment.
     * Triggers logout when showing pin panel.
     * @param isMainPinPanelVisible true to show pin panel, false to show content.
     */
    private fun switchPinPanelFragment(isMainPinPanelVisible: Boolean) {
        // For example, visible = true gives addTag PIN_PANEL_FRAGMENT_TAG and removeTag
        // CONTENT_FRAGMENT_TAG, and false gives the reverse.
        val (addTag, removeTag) =
            if (isMainPinPanelVisible) "PIN_PANEL_FRAGMENT_TAG" to "CONTENT_FRAGMENT_TAG"
            else "CONTENT_FRAGMENT_TAG" to "PIN_PANEL_FRAGMENT_TAG"
        val toFragment = if (isMainPinPanelVisible) {
            // Each true value that reaches here asks the view model to log the merchant out before
            // the panel is shown.
            viewModel.onMerchantLogout()
            // A fragment already known under the tag is reused, so a detached one comes back
            // instead of a new instance.
            supportFragmentManager.findFragmentByTag(addTag) ?: MainPinPanelFragment()
        } else {
            supportFragmentManager.findFragmentByTag(addTag) ?: ContentContainerFragment()
        }
        // Take out the other fragment and bring in the new one in a single transaction
        supportFragmentManager.beginTransaction()
            .apply {
                // detach leaves the fragment in the manager, so a later findFragmentByTag finds
                // it. attach restores a detached one, and add runs only for a fragment never
                // added.
                supportFragmentManager.findFragmentByTag(removeTag)?.let { detach(it) }
                if (toFragment.isDetached) {
                    attach(toFragment)
                } else if (!toFragment.isAdded) {
                    add(ResourceIds.fragmentContainer, toFragment, addTag)
                }
            }.commit()
        // Runs the commit at once, so the swap is done before onPinPanelStateChanged makes the
        // content layout visible.
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * Finds the currently visible fragment placed in the fragment container.
     *
     * @return The visible fragment, or null if no content fragment is currently visible.
     */
    private fun findVisibleContentFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments
        // Only fragments whose id is the container id are checked, and the first visible one wins.
        return fragments.firstOrNull { fragment ->
            fragment.isVisible && fragment.id == ResourceIds.fragmentContainer
        }
    }

    fun provideKeyEventListener(): KeyEventListener = barcodeScannerBinder

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The fragment's own result is ignored; super still dispatches the event normally
        // afterwards.
        ev?.let {
            // Forward the touch event to the visible fragment in the container
            val contentFragment = findVisibleContentFragment()
            (contentFragment as? TouchEventDispatcher)?.dispatchTouchEvent(it)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The barcode binder sees each key first; when it returns true, super is skipped and the
        // activity gets no normal key handling.
        return barcodeScannerBinder.onActivityKeyEvent(this, event) ||
                super.dispatchKeyEvent(event)
    }

    private fun showErrorDialog() {
        if (errorDialog?.isShowing == true) return
        errorDialog = showConfirmDialog(
            title = getString(StringIds.logoutTitle),
            messageText = getString(StringIds.logoutMessage),
            positiveButtonText = getString(StringIds.logoutConfirm),
            onPositiveButtonClick = { viewModel.logout() }
        )
        // Registered so onPause's dismissAll also closes this dialog.
        errorDialog?.let { it.disposeWith(dialogTracker) }
    }

}
