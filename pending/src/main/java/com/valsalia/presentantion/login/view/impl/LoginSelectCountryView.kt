/*
 * Shows a searchable country list for the login flow and hands every user action to an injected
 * presenter, which sends results back through onCountrySelected and setSearchQuery. The presenter
 * is attached only while the view is on a window. Row taps, the close button, typed search text
 * and search expand or collapse all go to the presenter. Updates that come from the presenter run
 * inside runSilently, so text they write into the search field is not sent back as a new search.
 */
package com.valsalia.presentantion.login.view.impl

import app.ui.CountryAdapter
import databinding.LoginSelectCountryBinding
import presenters.LoginSelectCountryPresenter
import views.LoginSelectCountryMvpView
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.presentantion.core.containerActivity
import com.valsalia.presentantion.core.hideSoftKeyboard
import com.valsalia.presentantion.core.setQueryWithoutCallback
import com.valsalia.core.common.CountryCode
import com.valsalia.sale.data.Country
import common.CountrySelectionEvents
import com.valsalia.presentantion.ViewInjectorProvider
import javax.inject.Inject

class LoginSelectCountryView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), LoginSelectCountryMvpView {

    @Inject lateinit var presenter: LoginSelectCountryPresenter

    /**
     * Built before the binding; row taps reach onCountryItemSelected through the method reference,
     * which then calls the presenter.
     */
    private val adapter = CountryAdapter(context, this::onCountryItemSelected)
    private val binding: LoginSelectCountryBinding = LoginSelectCountryBinding.inflate(LayoutInflater.from(context), this, true)

    // To avoid a text change listener event loop
    private var suppressInput: Boolean = false

    /**
     * The application context must implement ViewInjectorProvider. Injection runs before any
     * listener is set, so presenter is initialised before a callback could use it.
     */
    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        binding.btnClose.setOnClickListener(this::onCloseClicked)
        binding.search.apply {
            setOnUserInputListener(this@LoginSelectCountryView::onUserSearchInput)
            setOnSearchListener { onSearchToggled(context, it) }
        }
        binding.rvCountries.apply {
            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@LoginSelectCountryView.adapter
            setHasFixedSize(true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        // Detaches the presenter before the superclass teardown, so the presenter stops calling
        // into a view that is leaving the window.
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }

    /**
     * Rebuilds the adapter rows from the given country and the selected code, which may be null.
     * Runs silently so search input fired meanwhile is ignored.
     */
    override fun onCountrySelected(result: Country, selectedCountryCode: CountryCode?) = runSilently { applyCountry(result, selectedCountryCode) }

    override fun setSearchQuery(searchQuery: String) = runSilently { applySearchQuery(searchQuery) }

    /*
        Internal
     */

    private fun onCountryItemSelected(item: CountrySelectionEvents.CountrySelectionItem) {
        presenter.selectCountry(item)
    }

    private fun onCloseClicked(v: View) {
        presenter.close()
    }

    /**
     * Input that arrives while suppressInput is true is dropped. For example, a query set through
     * setSearchQuery is not searched a second time.
     */
    private fun onUserSearchInput(text: String) {
        if (!suppressInput) {
            presenter.search(text)
        }
    }

    /**
     * On collapse it hides the keyboard through the hosting activity, if one is found, and then
     * notifies the presenter. On expand it only notifies the presenter.
     */
    private fun onSearchToggled(context: Context, isVisible: Boolean) {
        if (!isVisible) {
            context.containerActivity()?.let { it.hideSoftKeyboard() }
            this.presenter.onSearchCollapsed()
        } else {
            presenter.onSearchExpanded()
        }
    }

    /**
     * The flag is true only while block runs, so listener callbacks fired synchronously inside it
     * see suppression and later ones do not.
     */
    private fun runSilently(block: () -> Unit) {
        suppressInput = true
        block.invoke()
        suppressInput = false
    }

    private fun applyCountry(country: Country, countryCode: CountryCode?) {
        adapter.setItems(country, countryCode)
    }

    private fun applySearchQuery(query: String) {
        binding.search.setQueryWithoutCallback(query)
    }

}
