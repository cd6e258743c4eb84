/*
 * Shows the delete-account screen, whose single button b asks the view model to reload the system.
 * In onCreate the fragment injects itself from the application's deletion component. This must
 * happen before any click can reach the view model. isEnabled always returns true, so the
 * FeatureToggle check never disables this screen.
 */
package com.valsalia.presentantion.support.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.DeleteAccountBinding
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import di.DeletionComponentHolder

class DeleteAccountFragment : BaseFragment<DeleteAccountBinding>(), FeatureToggle {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context must implement DeletionComponentHolder, or this cast throws
        // ClassCastException.
        val component = (requireActivity().applicationContext as DeletionComponentHolder).deletionComponent()
        component.injectDeleteAccount(this)
    }

    private val viewModel: DeleteAccountViewModel by diViewModels()


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DeleteAccountBinding =
        DeleteAccountBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: DeleteAccountBinding) {
        super.onBindingReady(binding)
        binding.b.setOnClickListener { viewModel.onOkClick() }
    }

}
