package com.valsalia.presentantion.login

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import bindings.LoginBinding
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
import navigation.Flow3
import navigation.FlowKey
import navigation.FlowKey.ChooseCashRegisterArgs
import navigation.FlowKey.NoInternetEvent
import navigation.FlowKey.PosSetupKey
import navigation.FlowKey.RegistrationKey
import navigation.FlowKey.SignInSignUpChooseKey
import navigation.FlowKey.SignUpFormKey
import navigation.KeyChanger
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import startup.ProvideInstallReferrerEarlyAccess
import tracking.MixpanelFormatter
import analytics.MixpanelTracker

/**
 * Hosts the sign-in and sign-up flow, navigating between its screens
 * through [Flow3] and tracking each screen change.
 */
class LoginActivity : AppCompatActivity() {

    private val binding by lazy {
        LoginBinding.inflate(layoutInflater)
    }

    private lateinit var keyChanger: KeyChanger
    lateinit var permissionManager: PermissionManagerImpl
    lateinit var flow: Flow3
    private lateinit var dispatcher: Flow2Dispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Called before super.onCreate, so it runs ahead of any fragment restoration.
        ProvideInstallReferrerEarlyAccess.install(this)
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
                binding.fragmentContainer.id
            ) as? FeatureToggle

            // Any current fragment implementing FeatureToggle takes the back press first, so flow
            // history is popped only when the fragment is not one.
            when {
                currentFragment != null -> {
                    // Let the current fragment handle the back press
                    currentFragment.isEnabled()
                }

                // A single entry is the root screen; going back from it finishes the activity
                // rather than emptying the history.
                flow.history().size > 1 -> {
                    // Navigate back within Flow3 history
                    flow.goBack()
                }

                else -> {
                    // Exit the screen/flow
                    finish()
                }
            }
        }

        // The permission manager and flow are lateinit and set only by the inject call above;
        // using them earlier throws.
        permissionManager.attachActivity(this@LoginActivity)
        setupFlowNavigation()
    }
    private fun setupFlowNavigation() {
        // Initialize KeyChanger - updates fragment on key change
        keyChanger = KeyChanger(binding)

        dispatcher = Flow2Dispatcher(this, keyChanger)

        // Subscribe to key changes: track the shown screen, then check the history
        dispatcher.onKeyChanged { oldKey, newKey, _ ->
            if (newKey is SignInSignUpChooseKey) {
                MixpanelTracker.track(
                    MixpanelEvent.SIGN_IN_SIGN_UP_CHOOSE_SCREEN,
                    mapOf(
                        MixpanelEventParam.BACK_FROM_SIGN_UP_FORM to
                                MixpanelFormatter.format(oldKey is SignUpFormKey),
                        MixpanelEventParam.BACK_FROM_SIGN_IN_FORM to
                                MixpanelFormatter.format(oldKey is NoInternetEvent)
                    )
                )
            } else if (newKey is NoInternetEvent) {
                // Records whether the user came back from the POS setup or cash register selection
                // step.
                val isBackFrom = oldKey is PosSetupKey || oldKey is ChooseCashRegisterArgs
                val formatTrue = MixpanelFormatter.format(isBackFrom)
                MixpanelTracker.track(
                    MixpanelEvent.SIGN_IN_FORM,
                    mapOf(
                        MixpanelEventParam.BACK_FROM_CHOOSE_STORE_POS_SCREEN to formatTrue
                    )
                )
            } else if (newKey is SignUpFormKey) {
                MixpanelTracker.track(MixpanelEvent.SIGN_UP_FORM)
            }

            // Runs after tracking on every key change, so cleanup sees the history after
            // navigation.
            onHistoryChanged(flow.history())
        }
    }

    /**
     * Callback triggered when the Flow3 state changes.
     * Resets the registration component once no registration screen is left in the history.
     */
    private fun onHistoryChanged(newState: List<FlowKey>) {
        val isRegistrationStarted = newState.any { it is RegistrationKey }

        // An empty history has no RegistrationKey either, so it also triggers the reset.
        if (!isRegistrationStarted) {
            (application as RegistrationComponentManager).resetRegistration()
        }
    }

    override fun onPause() {
        dispatcher.detach()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The dispatcher is attached to the flow only while the activity is resumed and is
        // detached again in onPause.
        dispatcher.attachTo(flow)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super so the token is saved with the state that isTokenStale checks in
        // onCreate.
        outState.putProcessToken()
    }
}
