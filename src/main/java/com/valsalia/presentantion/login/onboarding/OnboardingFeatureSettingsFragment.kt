/*
 * Shows the onboarding list of feature toggles and passes each toggle change to the view model,
 * while the skip and next buttons discard or save those changes. While the fragment is resumed it
 * takes one UI state to fill the list and reacts to one-time events from the view model. An error
 * event opens a confirm dialog whose OK button discards the changes. Dialogs are tracked so they
 * can be closed when the view is destroyed.
 */
package com.valsalia.presentantion.login.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import databinding.FeatureSettingsBinding
import bindings.ItemFeatureBinding
import decorations.SpaceItemDecoration
import resources2.DimenRes
import resources2.ResourceIds2
import app.ui.FeatureAdapter
import adapters.ItemFactoryAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class OnboardingFeatureSettingsFragment : BaseFragment<FeatureSettingsBinding>() {
    private val viewModel: OnboardingFeatureViewModel by diViewModels()

    /**
     * Each toggle sends its feature and new enabled flag straight to the view model, so the
     * fragment keeps no copy of the choices.
     */
    private val featureAdapter = FeatureAdapter { feature, enabled ->
        viewModel.setFeatureEnabled(feature, enabled)
    }

    /**
     * Holds the dialogs opened in applyAction so that onDestroyView can dismiss them together.
     */
    private val dialogJobs = DialogTracker()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FeatureSettingsBinding {
        return FeatureSettingsBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: FeatureSettingsBinding) {
        super.onBindingReady(binding)

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@OnboardingFeatureSettingsFragment.context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpaceItemDecoration(
                    requireContext().resources.getDimensionPixelSize(
                        DimenRes.listItemSpacing
                    )
                )
            )
            // ConcatAdapter shows its adapters in order, so the ItemFactoryAdapter's rows appear
            // above the feature rows.
            adapter = ConcatAdapter (
                ItemFactoryAdapter(
                    {parent->
                    ItemFeatureBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
                }),
                    featureAdapter,
            )
        }

        binding.skipButton.setOnClickListener { viewModel.discardChanges() }
        binding.nextButton.setOnClickListener { viewModel.saveChanges() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        lifecycleScope.launch {
            // The block restarts on every resume and is cancelled when the fragment leaves
            // RESUMED, so take(1) applies one state again after each return to the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Only the first emitted state is applied
                    viewModel.state.take(1).collect(::applyState)
                }
                launch {
                    viewModel.eventFlow.collectLatest(::applyAction)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Closes tracked dialogs before the view is torn down.
        dialogJobs.dismissAll()
        super.onDestroyView()
    }

    private fun applyState(state: OnboardingFeatureViewModel.FeatureSettingsUiState) {

        // The features are copied into a List before they are handed to the adapter.
        val items = state.features.toList()
        featureAdapter.setFeatures(items)
    }

    private fun applyAction(action: OnboardingFeatureViewModel.OneTimeEvent) {
        // requireContext throws if the fragment is detached, but events are only collected while
        // it is RESUMED.
        val context = requireContext()
        when (action) {
            is OnboardingFeatureViewModel.OneTimeEvent.ShowErrorDialog ->
                context.showConfirmDialog(
                    title = context.getString(ResourceIds2.exitDialogTitle),
                    messageText = context.resources.getString(ResourceIds2.exitDialogMessage),
                    positiveButtonText = context.getString(ResourceIds2.ok),
                    onPositiveButtonClick = { viewModel.discardChanges() }
                ).disposeWith(dialogJobs)
        }
    }
}
