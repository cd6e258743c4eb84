package com.valsalia.presentantion.login

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.ui.binding.CoordinatorBinding
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.permission.PermissionManagerImpl
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.isTokenStale
import com.valsalia.presentantion.core.putProcessToken
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import insets.InsetTypes
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.dispatch2.LoginFlowDispatcher
import app.dispatch2.LoginRootFlow
import app.dispatch2.LoginScreen
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import analytics.RootStatusFormatter as MixpanelFormatter
import analytics.MixpanelTracker

/**
 * Hosts the sign-in and sign-up flow, navigating between its screens
 * through [LoginRootFlow] and tracking each screen change.
 */
class LoginActivity : AppCompatActivity() {

    private val binding by lazy {
        CoordinatorBinding.inflate(layoutInflater)
    }

    private lateinit var keyChanger: LoginFlowDispatcher
    lateinit var permissionManager: PermissionManagerImpl
    lateinit var rootFlow: LoginRootFlow
    private lateinit var dispatcher: Flow2Dispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Called before super.onCreate, so it runs ahead of any fragment restoration.
        installSplashScreen()
        // Saved state is discarded when its token is stale, so the activity starts fresh instead
        // of restoring old fragments.
        super.onCreate(
            if (savedInstanceState.isTokenStale()) null
            else savedInstanceState
        )
        ViewUtils.setupWindow(this)
        setContentView(binding.root)
        InsetTypes.applyInsets(this)

        (application as ViewInjectorProvider).appComponent.inject(this)

        // Back press handling — current fragment first, then flow history
        onBackPressedDispatcher.addCallback(
            owner = this
        ) {
            val currentFragment = supportFragmentManager.findFragmentById(
                binding.content.id
            ) as? FeatureToggle

            // A current fragment implementing FeatureToggle takes the back press first; flow
            // history is popped only when it is not one or has nothing of its own to handle.
            when {
                currentFragment?.isEnabled() == true -> {
                    // The current fragment handled the back press
                }

                // A single entry is the root screen; going back from it finishes the activity
                // rather than emptying the history.
                rootFlow.getHistorySnapshot().size > 1 -> {
                    // Navigate back within the flow history
                    rootFlow.goBack()
                }

                else -> {
                    // Exit the screen/flow
                    finish()
                }
            }
        }

        // The permission manager and rootFlow are lateinit and set only by the inject call above;
        // using them earlier throws.
        permissionManager.install(this@LoginActivity)
        setupFlowNavigation()
    }
    private fun setupFlowNavigation() {
        // Initialize KeyChanger - updates fragment on key change
        keyChanger = LoginFlowDispatcher(binding)

        dispatcher = Flow2Dispatcher(this, keyChanger)

        // Subscribe to key changes: track the shown screen, then check the history
        dispatcher.setListener { oldKey, newKey, _ ->
            if (newKey is LoginScreen.LoginInitialScreen) {
                MixpanelTracker.track(
                    MixpanelEvent.SIGN_IN_SIGN_UP_CHOOSE_SCREEN,
                    mapOf(
                        MixpanelEventParam.BACK_FROM_SIGN_UP_FORM to
                                MixpanelFormatter.format(oldKey is LoginScreen.LoginRegistrationScreen),
                        MixpanelEventParam.BACK_FROM_SIGN_IN_FORM to
                                MixpanelFormatter.format(oldKey is LoginScreen.LoginSignInScreen)
                    )
                )
            } else if (newKey is LoginScreen.LoginSignInScreen) {
                // Records whether the user came back from the POS setup or cash register selection
                // step.
                val isBackFrom = oldKey is LoginScreen.CreateCashRegisterScreen || oldKey is LoginScreen.ChooseCashRegisterScreen
                val formatTrue = MixpanelFormatter.format(isBackFrom)
                MixpanelTracker.track(
                    MixpanelEvent.SIGN_IN_FORM,
                    mapOf(
                        MixpanelEventParam.BACK_FROM_CHOOSE_STORE_POS_SCREEN to formatTrue
                    )
                )
            } else if (newKey is LoginScreen.LoginRegistrationScreen) {
                MixpanelTracker.track(MixpanelEvent.SIGN_UP_FORM)
            }

            // Runs after tracking on every key change, so cleanup sees the history after
            // navigation.
            onHistoryChanged(rootFlow.getHistorySnapshot())
        }
    }

    /**
     * Callback triggered when the flow state changes.
     * Resets the registration component once no registration screen is left in the history.
     */
    private fun onHistoryChanged(newState: List<Any>) {
        val isRegistrationStarted = newState.any { it is LoginScreen.RegistrationScreen }

        // An empty history has no RegistrationScreen either, so it also triggers the reset.
        if (!isRegistrationStarted) {
            (application as RegistrationComponentManager).resetRegistration()
        }
    }

    override fun onPause() {
        dispatcher.unbind()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The dispatcher is attached to the flow only while the activity is resumed and is
        // detached again in onPause.
        dispatcher.bindFlow(rootFlow)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super so the token is saved with the state that isTokenStale checks in
        // onCreate.
        outState.putProcessToken()
    }
}
