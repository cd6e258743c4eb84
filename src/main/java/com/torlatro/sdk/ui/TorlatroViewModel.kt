/*
 * Keeps the state of the SDK activity's screen flow. It reads the Action from the launching
 * Intent, looks up its FeatureConf in TorlatroSDKImpl.features by featureId, and builds an
 * optional reporter from TorlatroSDKImpl.analytics, all lazily on first read. requestPermissions
 * and showScreen pick a fragment from the feature and post it to navigationLiveData. Results and
 * completion leave through result and finishedLiveData for an observer to act on.
 * IntentViewModelFactory hands in the intent at creation.
 */
package com.torlatro.sdk.ui

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.diagnostics.createLogger
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.error.TorlatroThrowable
import com.torlatro.sdk.core.requirements.RequirementsFragment
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.DevModeFeature
import com.torlatro.sdk.features.FeatureConf
import com.torlatro.sdk.features.Information
import devmode.DevMode
import events.ReportableEvent
import app.diagnostics.Taggable

internal class TorlatroViewModel(val intent: Intent) : ViewModel(), SdkViewModel, Taggable by createLogger("TorlatroViewModel") {

    private val actionLazy: Lazy<Action>
    private val featureLazy: Lazy<FeatureConf>
    private val reporterLazy: Lazy<Reporter?>
    private var resultHandled = false
    /**
     * Starts at TorlatroResult.Initial, so an observer gets a value before any result is posted.
     */
    private val resultLiveData = MutableLiveData<TorlatroResult>(TorlatroResult.Initial)
    private val finished = MutableLiveData(false)
    private val navigation = MutableLiveData<NavView>(null)
    private val log = Log.of("TorlatroViewModel")

    val finishedLiveData: MutableLiveData<Boolean>
        get() = finished

    private fun getReporter(): Reporter? = reporterLazy.value

    override val action: Action
        get() = actionLazy.value

    /**
     * setValue must run on the main thread, and each call replaces the previous result.
     */
    override fun postResult(result: TorlatroResult) {
        resultLiveData.setValue(result)
    }

    override val feature: FeatureConf
        get() = featureLazy.value

    /**
     * A null result keeps the current result. The result is set before finished, so an observer of
     * finish already sees it.
     */
    override fun finish(result: TorlatroResult?) {
        if (result != null) {
            postResult(result)
        }
        finished.setValue(true)
    }

    val result: MutableLiveData<TorlatroResult>
        get() = resultLiveData
    val navigationLiveData: MutableLiveData<NavView>
        get() = navigation

    val isResultHandled: Boolean
        get() = resultHandled
    /**
     * Resolves the action and then the feature, so it throws, rather than returning false, when
     * either is missing.
     */
    val isActionValid: Boolean
        get() {
            val a = action
            val f = feature
            return f.isActionValid(a)
        }

    fun reportEvent(event: ReportableEvent) {
        val r = getReporter()
        if (r != null) {
            // Only the event's class simple name is reported, and the event is dropped when
            // analytics is absent.
            r.report(event.javaClass.simpleName)
        }
    }

    fun requestPermissions() {
        val action = action
        val feature = feature
        // Dev-mode requirements replace the normal ones, only with DevMode on and a
        // DevModeFeature.
        val permissions = if (DevMode.isEnabled() && feature is DevModeFeature) {
            feature.devModeRequirements(action)
        } else {
            feature.requirements(action)
        }
        val builder = RequirementsFragment.Builder()
        for (perm in permissions) {
            builder.addRequirement(perm)
        }
        val fragment = builder.build()
        navigation.setValue(NavView(fragment))
    }

    fun setResultHandled(resultHandled: Boolean) {
        this.resultHandled = resultHandled
    }

    /**
     * Reads the same extra as actionLazy but leaves this view model's action unchanged. Returns
     * true only for an Information action with a registered feature.
     */
    fun handleNewIntent(intent: Intent?): Boolean {
        if (intent == null) return false
        val action = intent.getParcelableExtra<Action>("TorlatroSDKActivity::Action")
        if (action == null) return false
        val feature = TorlatroSDKImpl.features.get(action.featureId)
        if (feature == null) return false
        log.d("New intent with action: " + action + " and feature: " + feature)
        return action is Information
    }

    // Resolves the action first, so a missing action fails here.
    fun keepFlag(flag: Boolean): Boolean {
        val action = action
        return flag
    }

    fun showScreen() {
        val action = action
        val feature = feature
        val screen = if (DevMode.isEnabled() && feature is DevModeFeature) {
            feature.devModeScreen(action)
        } else {
            feature.screen(action)
        }
        navigation.setValue(NavView(screen))
    }

    internal class IntentViewModelFactory(private val intent: Intent) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The intent is passed in here because TorlatroViewModel takes no no-arg constructor.
            return TorlatroViewModel(intent) as T
        }
    }

    init {
        // Kotlin's lazy retries a failed initializer, so a missing extra throws on every read.
        actionLazy = lazy {
            intent.getParcelableExtra<Action>("TorlatroSDKActivity::Action") ?: throw RuntimeException("No action found in the Intent.")
        }
        featureLazy = lazy {
            // Reading action here resolves the action before the feature.
            TorlatroSDKImpl.features[action.featureId] ?: throw TorlatroThrowable(action.featureId, "No feature found: " + action.featureId)
        }
        reporterLazy = lazy {
            val analytics: EventReporter?

            analytics = TorlatroSDKImpl.analytics
            if (analytics != null) Reporter.create(analytics) else null
        }
    }
}
