/*
 * Country picker screen used during registration. onCreate injects the presenter from the
 * application's registration component. onViewBound wires the close button, search view and list
 * to that presenter and then binds itself as its view. The presenter pushes results back through
 * showCountries, which refills the adapter while a loading flag makes the search listener drop
 * input. onDestroyView unbinds the presenter and drops the adapter, so neither keeps a reference
 * to the destroyed views.
 */
package com.valsalia.presentantion.login.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.CountriesResult
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager
import dg.CountriesAdapter
import com.valsalia.presentantion.login.registration.SelectCountryView
import javax.inject.Inject
import qh.SelectCountryBinding
import ug.ObservableFlag

class SelectCountryFragment : BaseFragment<SelectCountryBinding>(), SelectCountryView {

    @Inject
    lateinit var presenter: RegistrationSelectCountryPresenter

    /**
     * True only while showCountries is updating the adapter; the user-input listener returns early
     * while it is set.
     */
    private val loadingState = ObservableFlag()
    private var adapter: CountriesAdapter? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SelectCountryBinding = SelectCountryBinding.inflate(inflater, container, false)

    override fun onViewBound(binding: SelectCountryBinding) {
        super.onViewBound(binding)
        // Each tapped country option goes straight to the presenter, so selection handling lives
        // there.
        adapter = CountriesAdapter(requireContext()) { option -> presenter.onCountrySelected(option) }
        binding.apply {
            closeButton.setOnClickListener { presenter.close() }
            searchView.apply {
                setOnUserInputListener { query ->
                    if (loadingState.value) return@setOnUserInputListener
                    presenter.onSearchQueryChanged(query)
                }
                // Losing focus hides the keyboard and clears the filter; gaining focus calls
                // onSearchCleared instead.
                setOnSearchListener { hasFocus ->
                    if (!hasFocus) {
                        ViewUtils.getActivity(context)?.let { ViewUtils.hideKeyboard(it) }
                        presenter.clearSearchFilter()
                    } else {
                        presenter.onSearchCleared()
                    }
                }
            }
            countriesList.apply {
                animation = null
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // Qualified with the fragment because inside apply a bare adapter would name the
                // RecyclerView's own property.
                adapter = this@SelectCountryFragment.adapter
                setHasFixedSize(true)
            }
        }
        // Bound last, so a showCountries call made during binding already finds the adapter and
        // list set up.
        presenter.bindView(this)
    }

    override fun showCountries(result: CountriesResult, selectedCountryCode: CountryCode?) {
        loadingState.value = true
        adapter?.setCountries(result, selectedCountryCode)
        loadingState.value = false
    }

    /**
     * Injection happens here, before onViewBound touches presenter; the cast throws unless the
     * application context implements RegistrationComponentManager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as RegistrationComponentManager)
            .registrationComponent()
            .inject(this)
    }

    override fun onDestroyView() {
        // Unbind before super so the presenter stops calling back before the views are torn down.
        presenter.unbindView(this)
        adapter = null
        super.onDestroyView()
    }
}
