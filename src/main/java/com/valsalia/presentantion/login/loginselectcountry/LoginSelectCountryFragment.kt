/*
 * Shows a searchable country list during login and passes country picks, search text, search focus
 * changes and back presses to an injected view model. onCreate injects the fragment and starts two
 * collectors that run only while the fragment is resumed: one pushes each state into the adapter,
 * the other restores the search text once from the first state. onBindingReady builds the adapter
 * and wires the listeners. The applyingState flag mutes search input callbacks while the adapter
 * is updated.
 */
package com.valsalia.presentantion.login.loginselectcountry

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.CountryAdapter
import databinding.LoginSelectCountryBinding
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import resources2.ResourceIds

class LoginSelectCountryFragment : BaseFragment<LoginSelectCountryBinding>() {

    // Focuses the search input and shows the keyboard, if the view is still attached.
    private class SearchFocusTask(
        private val reference: WeakReference<View>
    ) : Runnable {
        override fun run() {
            // Returns without acting if the view was collected or detached before the delayed task
            // ran.
            val focusView = reference.get()?.takeIf { it.isAttachedToWindow } ?: return
            // The view found under the search input id must be an EditText for this cast to hold.
            val editText = focusView as EditText
            editText.requestFocus()
            ViewUtils.showKeyboard(editText)
        }
    }

    private val viewModelDelegate: Lazy<LoginSelectCountryViewModel> = diViewModels()

    /**
     * Reads through the lazy delegate, so the view model is obtained on first access from a
     * listener or collector.
     */
    private val viewModel: LoginSelectCountryViewModel get() = viewModelDelegate.value

    private var adapter: CountryAdapter? = null

    // True while a state is being rendered, so that input callbacks are not sent back to the view model.
    private var applyingState = false

    private fun setSearchQuery(query: String) {
        binding.searchView.searchText = query
        // Only a non-empty restored query brings focus and the keyboard. An empty one just clears
        // the field.
        if (query.isNotEmpty()) {
            val focusView = binding.searchView.findViewById<View>(ResourceIds.searchInput)
            // Focus is requested 200 ms later on the main looper. The weak reference keeps the
            // pending task from holding the view.
            Handler(Looper.getMainLooper()).postDelayed(SearchFocusTask(WeakReference(focusView)), 200)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LoginSelectCountryBinding {
        return LoginSelectCountryBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: LoginSelectCountryBinding) {
        super.onBindingReady(binding)

        adapter = CountryAdapter(
            requireContext(),
            { iso2 -> viewModel.onCountrySelected(iso2) },
        )

        binding.backButton.setOnClickListener { viewModel.navigateBack() }

        val searchEditText = binding.searchView
        searchEditText.setOnUserInputListener { query ->
            if (applyingState) return@setOnUserInputListener
            viewModel.updateSearchQuery(query)
        }
        // Losing focus hides the keyboard and resets the view model. Gaining focus clears the
        // query instead.
        searchEditText.setOnSearchListener { hasFocus ->
            if (!hasFocus) {
                ViewUtils.findActivity(searchEditText.context)?.let(ViewUtils::hideKeyboard)
                viewModel.reset()
            } else viewModel.clearSearchQuery()
        }

        val recyclerView = binding.recyclerView
        recyclerView.setAnimation(null)
        recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false))
        recyclerView.setAdapter(adapter)
        // Marks the list as one whose own size does not change when its items change.
        recyclerView.setHasFixedSize(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireActivity().applicationContext as ViewInjectorProvider).appComponent
        appComponent.inject(this)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch {
                    // Only the first state is read, so the search text is set once per resume
                    // rather than on every update.
                    val state = viewModel.state.first()
                    setSearchQuery(state.searchQuery.orEmpty())
                }
            }
        }
    }

    override fun onDestroyView() {
        // Once the adapter is cleared, a state arriving without a view reaches no adapter through
        // the null-safe call in applyState.
        adapter = null
        super.onDestroyView()
    }

    private fun applyState(state: LoginSelectCountryViewModel.State) {
        runWithoutInputEvents {
            adapter?.setCountries(state.result, state.selectedCountryCode)
        }
    }

    // Runs the block with user input callbacks suppressed.
    private fun runWithoutInputEvents(block: () -> Unit) {
        applyingState = true
        block()
        applyingState = false
    }
}
