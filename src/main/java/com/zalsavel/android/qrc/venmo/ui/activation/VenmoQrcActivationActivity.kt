/*
 * Gates activation behind a set of requirements and draws whatever activation state the view model
 * emits. On creation the activity starts observing the view model's state with this activity as
 * owner, then registers for the requirements result and asks for authentication, fine location
 * permission and location being on, scoped to the payment product. The outcome of that request
 * decides whether the view model is told to proceed or the screen closes.
 */
package com.zalsavel.android.qrc.venmo.ui.activation

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import activation.ActivationState
import qrcactivation.ActivityComponent
import qrcactivation.BaseActivity
import qrcactivation.Controller
import requirements.Requirement
import requirements.Requirements
import com.torlatro.sdk.commons.network.Scope as Product
import venmoactivation.ActivationComponent
import venmoactivation.ActivationControllerFactory
import venmoactivation.ActivationViewModel

class VenmoQrcActivationActivity : BaseActivity() {
    /**
     * The view model is created lazily on first access, which happens in onCreate, through the
     * given factory.
     */
    private val viewModel by viewModels<ActivationViewModel> { ActivationViewModel.Factory() }

    override fun createComponent(): ActivityComponent = ActivationComponent()

    private val stateObserver = Observer<ActivationState> { state ->
        render(state)
    }

    private val controller: Controller = ActivationControllerFactory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.state.observe(this, stateObserver)
        showRequirements()
    }

    private fun showRequirements() {
        // A result bundle with no code reads as 0, so it also finishes the activity.
        supportFragmentManager.setFragmentResultListener(
            "RequirementsFragment:RESULT_TAG",
            this
        ) { _: String, result: Bundle ->
            // Result code 1 lets the activation go on, anything else closes the screen.
            when (result.getInt("RequirementsFragment:RESULT_EXTRA_CODE", 0)) {
                1 -> viewModel.proceed()
                else -> finish()
            }
        }

        val requirements = Requirements.Builder()
            .add(Requirement.Authentication)
            .add(Requirement.FineLocationPermission)
            .add(Requirement.LocationEnabled)
            .product(Product.Payment)
            .build()

        requestRequirements(
            requirements = requirements
        )
    }

    companion object
}
