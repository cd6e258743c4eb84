package com.torlatro.sdk.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.torlatro.sdk.features.Action
import com.torlatro.sdk.features.ActionUtils

/**
 * The SDK's host screen. It serves the action of its intent: first the requirements of the action
 * (permissions, system features, sign-in), then the feature's screen for it. The result the screen
 * posts goes back to the caller under "TorlatroSDKActivity::Result" (OK for a completed flow);
 * a screen left without one (Back, the requirements declined) hands back Cancelled.
 */
class TorlatroActivity : AppCompatActivity() {

    private val viewModel: TorlatroViewModel by viewModels { TorlatroViewModel.IntentViewModelFactory(intent) }

    val action: Action?
        get() = intent.getParcelableExtra(ActionUtils.EXTRA_ACTION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Left before the screen posts a result of its own, the flow ends as cancelled.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_RESULT, TorlatroResult.Cancelled.Left))
        viewModel.navigationLiveData.observe(this) { nav -> nav?.let(::navigate) }
        viewModel.result.observe(this) { result ->
            if (result != TorlatroResult.Initial) {
                val code = if (result is TorlatroResult.Completed<*>) Activity.RESULT_OK else Activity.RESULT_CANCELED
                setResult(code, Intent().putExtra(EXTRA_RESULT, result))
                viewModel.setResultHandled(true)
            }
        }
        viewModel.finishedLiveData.observe(this) { finished -> if (finished) finish() }
        supportFragmentManager.setFragmentResultListener(REQUIREMENTS_RESULT, this) { _, bundle ->
            if (bundle.getInt(REQUIREMENTS_RESULT_CODE) == REQUIREMENTS_MET) viewModel.showScreen() else viewModel.finish(null)
        }
        if (savedInstanceState == null) {
            if (viewModel.isActionValid) viewModel.requestPermissions() else viewModel.finish(null)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only an information action reuses the running screen; any other intent is ignored.
        if (viewModel.handleNewIntent(intent)) setIntent(intent)
    }

    private fun navigate(nav: NavView) {
        val transaction = supportFragmentManager.beginTransaction()
        if (nav.replace) transaction.replace(android.R.id.content, nav.fragment) else transaction.add(android.R.id.content, nav.fragment)
        nav.backstackTag?.let { transaction.addToBackStack(it) }
        transaction.commit()
    }

    private companion object {
        const val EXTRA_RESULT = "TorlatroSDKActivity::Result"
        const val REQUIREMENTS_RESULT = "RequirementsFragment:RESULT_TAG"
        const val REQUIREMENTS_RESULT_CODE = "RequirementsFragment:RESULT_EXTRA_CODE"
        const val REQUIREMENTS_MET = 1
    }
}
