/*
 * Shows the country picker as a passive MVP view whose presenter is attached and detached with the
 * window. Country taps, search text and search focus changes go to the presenter. The presenter
 * sends results back through showCountries and the query through setSearchQuery. Each of those two
 * updates sets updateGuard.isUpdating, so the input listener ignores the changes it causes.
 */
package com.valsalia.presentantion.login.registration

import app.ui.CountryAdapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.valsalia.presentantion.core.findActivity
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.setSearchTextSilent
import com.valsalia.presentantion.internal.di.registration.RegistrationComponentManager

import com.valsalia.core.common.CountryCode

import databinding.LoginSelectCountryBinding

import domain.CountrySearchResult

import javax.inject.Inject

import mvp.LoginSelectCountryMvpView

import presentation.RegistrationCountryPresenter

import ui.UpdateGuard

class SelectCountryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), LoginSelectCountryMvpView {

    @Inject
    lateinit var presenter: RegistrationCountryPresenter

    private val binding: LoginSelectCountryBinding =
        LoginSelectCountryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * isUpdating is true only while showCountries or setSearchQuery is applying a presenter
     * update.
     */
    private var updateGuard = UpdateGuard()

    private val countryAdapter: CountryAdapter = CountryAdapter(context) {
        // A tapped country goes straight to the presenter; the list is redrawn only when the
        // presenter calls showCountries.
        presenter.onCountrySelected(it)
    }

    init {
        // DI
        (context.applicationContext as RegistrationComponentManager).registrationComponent().inject(this)

        binding.backButton.setOnClickListener { presenter.onBackClicked() }

        with(binding.search) {
            setOnUserInputListener {
                // Ignore input caused by programmatic updates
                if (!updateGuard.isUpdating) {
                    presenter.onSearchQueryChanged(it)
                }
            }
            // Losing focus hides the keyboard before the presenter collapses the search; gaining
            // focus expands it.
            setOnSearchListener { focused ->
                if (!focused) {
                    context.findActivity()?.hideKeyboard()
                    presenter.onSearchCollapsed()
                } else {
                    presenter.onSearchExpanded()
                }
            }
        }

        with(binding.countryList) {
            // With no view animation, updated search results appear at once.
            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = countryAdapter
            setHasFixedSize(true)
        }
    }

    override fun showCountries(result: CountrySearchResult, selectedCountryCode: CountryCode?) {
        // The guard is raised around the adapter update so any input callbacks it fires are not
        // sent back as queries.
        updateGuard.isUpdating = true
        countryAdapter.setCountries(result, selectedCountryCode)
        updateGuard.isUpdating = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // Detaches the presenter before the view leaves the window, so it stops calling this view.
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    override fun setSearchQuery(searchQuery: String) {
        // Raised so the programmatic query is not reported to the presenter as user input.
        updateGuard.isUpdating = true
        binding.search.setSearchTextSilent(searchQuery)
        updateGuard.isUpdating = false
    }
}
