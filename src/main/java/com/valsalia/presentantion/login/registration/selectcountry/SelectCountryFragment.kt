/*
 * A registration screen where the user picks a country from a searchable list. Dependencies are
 * injected in onCreate, and the view model's state then fills the list adapter while the fragment
 * is resumed. Typing in the search bar, opening or closing search, and tapping the images view
 * send events back to the view model. On each resume, the search query from the first state is put
 * back into the search view and, if it is not empty, the input gets focus and the keyboard after
 * 200 ms.
 */
package com.valsalia.presentantion.login.registration.selectcountry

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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import app.resources.ResourceIds
import app.ui.binding.SearchListBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.findActivity
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.showKeyboard
import ui.pickers.CountryPickerAdapter
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SelectCountryFragment : BaseFragment<SearchListBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by diViewModels<RegistrationSelectCountryViewModel> { viewModelFactory }

    private var adapter: CountryPickerAdapter? = null

    // Set while a state is applied so that the resulting input callbacks are ignored.
    private var suppressUserInput = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = SearchListBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: SearchListBinding) {
        super.onBindingReady(binding)
        // A new adapter is built for each view because onDestroyView sets the field to null, and
        // its callback passes each selected value to selectCountry.
        adapter = CountryPickerAdapter(requireContext()) { viewModel.selectCountry(it) }

        with(binding) {
            images.setOnClickListener {
                viewModel.close()
            }
            searchView.apply {
                setOnUserInputListener { filterQuery ->
                    if (!suppressUserInput) {
                        viewModel.updateSearchQuery(filterQuery)
                    }
                }
                // When search closes, the keyboard is hidden and the view model state is reset.
                // When it opens, only the query is cleared.
                setOnSearchListener { isSearchActive ->
                    if (!isSearchActive) {
                        val res = context
                        res?.findActivity()?.let { activity ->
                            activity.hideKeyboard()
                        }
                        viewModel.resetState()
                    } else {
                        viewModel.clearSearchQuery()
                    }
                }
            }

            list.apply {
                animation = null
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // The qualified name is needed because a plain `adapter` inside this apply block
                // would refer to the RecyclerView's own adapter property.
                adapter = this@SelectCountryFragment.adapter
                setHasFixedSize(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as RegistrationComponentManager).registrationComponent().injectCountrySelection(this)

        lifecycleScope.launch {
            // Both child coroutines are cancelled when the fragment drops below RESUMED and
            // started again on each resume, so the query is restored every time the screen comes
            // back.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest { state ->
                        applyState(state)
                    }
                }
                launch {
                    // Only the first emitted state is read, so later query changes in the view
                    // model are not written back into the search view by this path.
                    pushSearchQuery(viewModel.state.first().searchQuery.orEmpty())
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is dropped with the view and rebuilt in `onBindingReady`.
        adapter = null
        super.onDestroyView()
    }

    private fun pushSearchQuery(value: String) {
        binding.searchView.searchText = value
        if (value.isNotEmpty()) {
            // A weak reference keeps the delayed task from holding on to the view if it is
            // destroyed within the 200 ms wait.
            val searchEditText = WeakReference<View?>(
                binding.searchView.findViewById(ResourceIds.searchInput)
            )
            Handler(Looper.getMainLooper()).postDelayed(
                FocusSearchRunnable(searchEditText),
                200L
            )
        }
    }

    private fun applyState(state: RegistrationSelectCountryViewModel.State) {
        runSuppressingInput {
            adapter?.setCountries(state.result, state.selectedCountryCode)
        }
    }

    private inline fun runSuppressingInput(block: () -> Unit) {
        suppressUserInput = true
        block()
        suppressUserInput = false
    }

    private class FocusSearchRunnable(
        private val searchEditText: WeakReference<View?>,
    ) : Runnable {

        override fun run() {
            searchEditText.get()?.let { view ->
                if (view.isAttachedToWindow) {
                    val edt = view as EditText
                    edt.requestFocus()
                    edt.showKeyboard()
                }
            }
        }
    }
}
