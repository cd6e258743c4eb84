/*
 * Shows a searchable country list during login and passes country taps, the select button, search
 * text and search open or close to an injected presenter. The presenter sends back the search
 * query and the country results with the selected code. The presenter is injected in onCreate and
 * attached once the list, adapter and listeners are set up. It is detached in onDestroyView, where
 * the adapter is also dropped. Updates that come from the presenter run under a flag, so the
 * search view's own input callback does not send them back as new queries.
 */
package com.valsalia.presentantion.login.view

import adapters.CountrySelectAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.FragmentLoginSelectCountryBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ValsaliaSearchView
import com.valsalia.presentantion.core.getActivity
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.setSearchQuery
import common.CountryList
import com.valsalia.core.common.CountryCode
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject
import loginpresenter.LoginSelectCountryPresenter
import com.valsalia.presentantion.login.view.impl.LoginSelectCountryView
import results.CountryResult

class LoginSelectCountryFragment : BaseFragment<FragmentLoginSelectCountryBinding>(), LoginSelectCountryView {

    @Inject
    lateinit var presenter: LoginSelectCountryPresenter

    private var adapter: CountrySelectAdapter? = null
    /**
     * True only while runWithoutInput runs a presenter-driven update. onSearchInput checks it to
     * drop the input events those updates cause.
     */
    private var suppressSearchInput: Boolean = false

    /**
     * Injection happens here, before any view exists, so presenter is set by the time
     * onBindingCreated and onDestroyView use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
    }

    override fun onDestroyView() {
        // Detaching before the adapter is cleared stops the presenter from calling onCountryResult
        // on a view that is being torn down.
        presenter.detach(this)
        // Dropping the adapter lets it and its context be collected while the fragment lives on
        // without a view. onCountryResult's safe call then becomes a no-op.
        adapter = null
        super.onDestroyView()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentLoginSelectCountryBinding {
        return FragmentLoginSelectCountryBinding.inflate(inflater, container, false)
    }

    override fun onBindingCreated(binding: FragmentLoginSelectCountryBinding) {
        super.onBindingCreated(binding)
        // The adapter sends taps to onCountryClicked, which only forwards the item to the
        // presenter. Selection state comes back through onCountryResult.
        adapter = CountrySelectAdapter(requireContext(), ::onCountryClicked)
        binding.selectButton.setOnClickListener(::onSelectButtonClicked)
        binding.search.setOnUserInputListener(::onSearchInput)
        // The opened flag sent by the search view picks which presenter method runs. The binding's
        // search view is passed along so its context can be used to hide the keyboard.
        binding.search.setOnSearchListener { opened -> onSearchToggled(binding.search, opened) }
        binding.list.apply {
            // Clearing the animation and declaring a fixed size tells the RecyclerView that
            // content changes do not resize the list itself.
            animation = null
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@LoginSelectCountryFragment.adapter
            setHasFixedSize(true)
        }
        // Attaching last means any view callback from the presenter finds the adapter and
        // listeners already wired.
        presenter.attach(this)
    }

    override fun onSearchQueryChanged(searchQuery: String) {
        // Setting the query in the search view can fire its input listener. The guard keeps that
        // echo from reaching presenter.onQueryChanged and starting another update loop.
        runWithoutInput { binding.search.setSearchQuery(searchQuery) }
    }

    override fun onCountryResult(result: CountryResult, selectedCountryCode: CountryCode?) {
        runWithoutInput { adapter?.setSelected(result, selectedCountryCode) }
    }

    private fun onSelectButtonClicked(view: View) {
        presenter.onSelectClicked()
    }

    private fun onCountryClicked(item: CountryList.Item) {
        presenter.onCountrySelected(item)
    }

    private fun onSearchInput(query: String) {
        if (!suppressSearchInput) {
            presenter.onQueryChanged(query)
        }
    }

    private fun onSearchToggled(view: ValsaliaSearchView, opened: Boolean) {
        if (!opened) {
            // On close, the keyboard is hidden first, so it is gone whatever the presenter does
            // next. getActivity may return null, and then this step is skipped.
            view.context.getActivity()?.hideKeyboard()
            presenter.onSearchClosed()
        } else {
            presenter.onSearchOpened()
        }
    }

    // Ignores search input callbacks while the views are updated from the presenter
    private fun runWithoutInput(block: () -> Unit) {
        suppressSearchInput = true
        block()
        suppressSearchInput = false
    }
}
