/*
 * Shows a searchable list of predefined tickets and passes confirm, clear, close, ticket
 * selection, search text and search focus to an injected SavePredefinedTicketPresenter. The
 * presenter answers through the SavePredefinedTicketContract overrides, which fill the list,
 * toggle the search clear button, and show and word the empty-result message. The presenter is
 * bound to window attachment: each attach logs a screen view and attaches the presenter with the
 * screen key, and each detach releases it. Injection in init needs the application context to
 * implement ViewInjectorProvider.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.ViewInjectorProvider
import presenters.SavePredefinedTicketPresenter
import java.lang.ref.WeakReference
import javax.inject.Inject
import res.StringIds
import databinding.SavePredefinedTicketBinding
import predefinedtickets.PredefinedTicketsAdapter
import domain.PredefinedTicketItem
import navigation.Screens
import contract.SavePredefinedTicketContract

class SavePredefinedTicketView(
    val key: Screens.SavePredefinedTicketKey,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SavePredefinedTicketContract {

    @Inject
    lateinit var presenter: SavePredefinedTicketPresenter

    /**
     * Declared before init because initializers and init blocks run in declaration order, and init
     * configures the views of binding.
     */
    private val binding = SavePredefinedTicketBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = PredefinedTicketsAdapter(context, ::onTicketSelected)

    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)

        binding.confirmButton.setOnClickListener(::onConfirmClick)

        binding.ticketsList.apply {
            // Clears any View animation on the list; setHasFixedSize(false) below tells
            // RecyclerView that adapter changes may change its size, so it lays itself out again.
            animation = null
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The qualified this is needed: inside apply a bare adapter names the RecyclerView's
            // own adapter property, so the line would assign that property to itself.
            adapter = this@SavePredefinedTicketView.adapter
            setHasFixedSize(false)
        }

        binding.clearButton.setOnClickListener(::onClearClick)
        ViewUtils.onTextChanged(binding.searchPredefinedTicket, ::onSearchQueryChanged)
        binding.searchPredefinedTicket.onFocusChangeListener = OnFocusChangeListener(::onSearchFocusChanged)

        binding.closeButton.setOnClickListener(::onCloseClick)
    }

    /**
     * super runs first here, and the analytics calls fire on every attach, so re-adding the view
     * records another screen view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        Analytics.logScreen(AnalyticsScreen.SAVE_AS_PREDEFINED_TICKET_DIALOG)
        AnalyticsTracker.track(
            AnalyticsEvent.SCREEN_VIEW_POS, mapOf(
                AnalyticsKey.SCREEN to "Sales/Save as predefined ticket dialog"
            )
        )

        presenter.attach(this, key)
    }

    override fun onDetachedFromWindow() {
        presenter.detach(this)
        super.onDetachedFromWindow()
    }

    override fun showTickets(listAvailablePredefinedTickets: List<PredefinedTicketItem>) {
        adapter.submitList(listAvailablePredefinedTickets)
    }

    override fun clearSearchAndFocus() {
        // Opens the keyboard on the search field after 200 ms, if the field still has focus then
        Handler(Looper.getMainLooper()).postDelayed(
            ShowKeyboardTask(WeakReference(binding.searchPredefinedTicket)), 200
        )

        binding.searchPredefinedTicket.setText("")
        // When focusCatcher can take focus, the search field loses it and its listener reports
        // hasFocus false to the presenter.
        binding.focusCatcher.requestFocus()
    }

    override fun setButtonSearchCloseVisibility(visible: Boolean) {
        binding.clearButton.visibility = ViewUtils.toVisibility(visible)
    }

    private fun onConfirmClick(view: View) {
        presenter.onConfirm()
    }

    private fun onTicketSelected(it: PredefinedTicketItem) {
        presenter.onTicketSelected(it)
    }

    private fun onClearClick(view: View) {
        presenter.onClearSearch()
    }

    private fun onSearchQueryChanged(text: String) {
        presenter.onSearchQueryChanged(text)
    }

    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        presenter.onSearchFocusChanged(hasFocus)
    }

    private fun onCloseClick(view: View) {
        presenter.onClose()
    }

    /**
     * Only the message is toggled; the ticket list's visibility is left unchanged here.
     */
    override fun setEmptyResultVisibility(isVisible: Boolean) {
        binding.emptyResultView.visibility = ViewUtils.toVisibility(isVisible)
    }

    override fun setEmptyResultText(emptyResultText: SavePredefinedTicketContract.EmptyResultText) {
        // Because the when is used as an expression it must cover every EmptyResultText constant,
        // so adding one fails compilation until a branch is added here.
        binding.emptyResultView.text = when (emptyResultText) {
            SavePredefinedTicketContract.EmptyResultText.NO_TICKETS -> resources.getString(StringIds.NO_TICKETS)
            SavePredefinedTicketContract.EmptyResultText.NO_SEARCH -> resources.getString(StringIds.NO_SEARCH_RESULTS)
        }
    }

    /**
     * Weak reference, so the queued message does not keep the search field reachable. Run is a
     * no-op once the field is gone or no longer has focus.
     */
    class ShowKeyboardTask(private val reference: WeakReference<EditText>) : Runnable {
        override fun run() {
            reference.get()?.takeIf { it.hasFocus() }?.let { ViewUtils.showKeyboard(it) }
        }
    }

}
