/*
 * Shows a list of languages, passes the tapped language to the view model, and logs an analytics
 * event before passing cancel or save clicks to it. The fragment collects the view model's state,
 * and each emission replaces the adapter's language list. The adapter is built in onViewCreated
 * and cleared in onDestroyView, so list updates reach the screen only while a view exists.
 */
package com.valsalia.presentantion.settings.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.adapters.LanguageAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import bindings.LanguageSelectionBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.AppLanguage
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import kotlinx.coroutines.launch

class LanguageSelectionFragment : BaseFragment<LanguageSelectionBinding>() {

    private val viewModel: LanguageSelectionDialogViewModel by diViewModels()
    private var adapter: LanguageAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = LanguageSelectionBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // The collecting block is cancelled whenever the fragment drops below RESUMED and is
            // launched again on each resume, so state is applied only while the fragment is in the
            // foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collect { state ->
                    applyState(state)
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter lets it go with the destroyed view; applyState then does nothing
        // until onViewCreated builds a new adapter.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        adapter = LanguageAdapter(ctx) { language ->
            onLanguageSelected(language = language)
        }
        binding.recyclerView.apply {
            setHasFixedSize(false)
            animation = null
            layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            // The qualified this is needed because inside apply the bare name adapter would
            // resolve to the RecyclerView's own adapter property.
            adapter = this@LanguageSelectionFragment.adapter
        }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        binding.saveButton.setOnClickListener { onSaveClicked(it) }
    }

    private fun onLanguageSelected(language: AppLanguage) {
        viewModel.selectLanguage(language)
    }

    private fun onCancelClicked(view: View) {
        AnalyticsTracker.newEvent(AnalyticsEvent.LANGUAGE_CANCEL_BUTTON)
        viewModel.dismiss()
    }

    private fun onSaveClicked(view: View) {
        AnalyticsTracker.newEvent(AnalyticsEvent.LANGUAGE_SAVE_BUTTON)
        viewModel.onSave()
    }

    private fun applyState(state: LanguageSelectionDialogViewModel.State) {
        adapter?.setLanguages(state.languageList)
    }
}
