/*
 * Shows a screen for renaming a sales tab. It reads the tab parameters from its arguments, builds
 * the view model through an injected factory, and passes name edits and save and close clicks to
 * that view model. While the screen is resumed, it fills the name field from the first state that
 * carries a tab, then renders every state onto the save button and the name field's error.
 * Injection in onCreate must happen before the view model is first used, because the factory
 * lambda reads the injected factory.
 */
package com.valsalia.presentantion.sale.sales.editcustomtab

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.AnalyticsHub
import analytics.MixpanelHub
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.onTextChanged
import databinding.FragmentEditCustomTabBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EditCustomTabFragment : BaseFragment<FragmentEditCustomTabBinding>() {

    /**
     * The view model is created lazily on first access, so both the arguments and the injected
     * factory must be in place by then.
     */
    private val viewModel: EditCustomTabViewModel by diViewModels {
        createFactory()
    }

    @Inject
    lateinit var factory: EditCustomTabViewModel.ViewModelFactory

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentEditCustomTabBinding =
        FragmentEditCustomTabBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: FragmentEditCustomTabBinding) {
        super.onBindingReady(binding)

        binding.saveButton.setOnClickListener {
            viewModel.save()
        }

        binding.tabNameEditText.onTextChanged { viewModel.renameTab(it) }
        // Touching the field makes it focusable and shows the cursor; returning false leaves the
        // touch unconsumed, so the EditText still handles it normally.
        binding.tabNameEditText.setOnTouchListener { v, _ ->
            binding.tabNameEditText.isCursorVisible = true

            v.isFocusable = true
            v.isFocusableInTouchMode = true

            false
        }
        binding.closeButton.setOnClickListener { viewModel.close() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        trackScreenView()

        // Each time the fragment comes back to RESUMED, this block restarts, so the name field is
        // refilled from the current state's tab.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // first() suspends until a state with a non-null tab arrives, so the text is set
                // once per resume, not on every state.
                val tab = viewModel.state
                    .map { it.tab }
                    .filterNotNull()
                    .first()

                binding.tabNameEditText.setText(tab.name)

                // collectLatest only ends when the lifecycle drops below RESUMED and cancels the
                // block.
                viewModel.state.collectLatest { renderState(it) }
            }
        }
    }

    private fun renderState(state: EditCustomTabViewModel.TabUiState) {
        binding.saveButton.isEnabled = state.isSaveButtonEnabled
        // A null errorMessage leaves any earlier error on the field untouched.
        state.errorMessage?.let {
            binding.tabNameEditText.error = it
            binding.tabNameEditText.requestFocus()
        }
    }

    private fun trackScreenView() {
        AnalyticsHub.emit(AnalyticsEvent.EDIT_PAGE_NAME_DIALOG)
        MixpanelHub.emit(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Sales/Edit page name dialog")
        )
    }

    private fun createFactory(): ViewModelProvider.Factory {
        return SingleViewModelFactory {
            val args = arguments
            // The typed getParcelable overload is used from API 34 on
            val request = if (args == null) {
                null
            } else if (Build.VERSION.SDK_INT >= 34) {
                args.getParcelable("tabId", EditCustomTabViewModel.EditTabParams::class.java)
            } else {
                args.getParcelable<Parcelable>("tabId") as? EditCustomTabViewModel.EditTabParams
            }
            // requireNotNull throws if the arguments are missing or hold no EditTabParams under
            // "tabId".
            factory.create(requireNotNull(request))
        }
    }

    companion object {
        fun newInstance(param: EditCustomTabViewModel.EditTabParams): Fragment = EditCustomTabFragment().apply {
            // The key must match the "tabId" key that createFactory reads.
            val bundle = Bundle().apply { putParcelable("tabId", param) }
            arguments = bundle
        }
    }
}
