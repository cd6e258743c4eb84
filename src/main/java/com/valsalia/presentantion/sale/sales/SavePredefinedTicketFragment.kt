/*
 * Shows a searchable list of predefined tickets for one sale tab and forwards every user action to
 * a view model. The view model is built by an injected factory from the TabSettings that
 * newInstance stores in the arguments, so injection in onCreate has to run before the view model
 * is first read. onBindingReady connects the adapter and input listeners to view model calls. Two
 * coroutines collect the view model's state and events only while the fragment is resumed, drawing
 * state into the list and empty text and turning events into search resets.
 */
package com.valsalia.presentantion.sale.sales

import com.valsalia.presentantion.sale.flow.SaleDestination
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.SavePredefinedTicketBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.adapter.ItemListAdapter
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModel.Event
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModel.EmptyResultText
import com.valsalia.presentantion.sale.sales.SavePredefinedTicketViewModel.State
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.ResourceIds
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class SavePredefinedTicketFragment :
    BaseFragment<SavePredefinedTicketBinding>() {

    @Inject
    lateinit var savePredefinedTicketViewModelFactory: SavePredefinedTicketViewModelFactory

    private val viewModel: SavePredefinedTicketViewModel by diViewModels {
        SingleViewModelFactory {
            // Throws IllegalArgumentException when the arguments are missing or hold no
            // TabSettings, so the fragment must be created through newInstance.
            val key = requireNotNull(
                arguments?.let { args ->
                    if (Build.VERSION.SDK_INT >= 34) {
                        // API 34 and later use the typed lookup. Older versions use the untyped
                        // call with a safe cast, so a value of another type becomes null and
                        // requireNotNull throws.
                        args.getParcelable("key_save_predefined_ticket", SaleDestination.TabSettings::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getParcelable<Parcelable>("key_save_predefined_ticket") as? SaleDestination.TabSettings
                    }
                }
            )
            savePredefinedTicketViewModelFactory.create(key)
        }
    }
    /**
     * Nullable so onDestroyView can drop it. handleState skips the list update through the safe
     * call while no adapter exists.
     */
    private var adapter: ItemListAdapter? = null

    private fun handleAction(action: Event) {
        when (action) {
            Event.ClearSearchQuery -> resetSearch()
        }
    }

    private fun handleState(state: State) {
        adapter?.submitItems(state.tickets)
        with(binding) {
            emptyText.visibility = state.isEmptyVisible.toVisibility()
            clearSearchButton.visibility = state.isCloseButtonVisible.toVisibility()
            // The empty text is set even when it is hidden. The when covers both EmptyResultText
            // values with no else, so a new value needs its own branch here.
            emptyText.text = when (state.emptyResultText) {
                EmptyResultText.NO_SEARCH -> getString(ResourceIds.noSearchResults)
                EmptyResultText.NO_TICKETS -> getString(ResourceIds.noTickets)
            }
        }
    }

    companion object {
        fun newInstance(key: SaleDestination.TabSettings) =
            SavePredefinedTicketFragment().apply {
                arguments = bundleOf(
                    "key_save_predefined_ticket" to key
                )
            }
    }

    private fun resetSearch() {
        // The delayed callback holds the input only weakly, so a view destroyed within the 200 ms
        // is not kept alive and the callback does nothing.
        val searchInputReference = WeakReference(binding.searchInput)
        // Hide the keyboard a bit later, only if the input is still attached
        Handler(Looper.getMainLooper()).postDelayed({
            searchInputReference.get()?.takeIf { it.isAttachedToWindow }?.hideKeyboard()
        }, 200L)
        binding.searchInput.setText("")
        // Moving focus to focusHolder takes it away from the search input, and the focus listener
        // then reports hasFocus false to updateCloseButton.
        binding.focusHolder.requestFocus()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SavePredefinedTicketBinding = SavePredefinedTicketBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: SavePredefinedTicketBinding) {
        super.onBindingReady(binding)

        adapter = ItemListAdapter(
            requireContext(),
            { viewModel.onPredefinedTicketClicked(it) }
        )

        binding.ticketsList.run {
            animation = null
            layoutManager = LinearLayoutManager(context)
            // The qualifier is needed because inside run a plain adapter would mean the
            // RecyclerView's own property.
            adapter = this@SavePredefinedTicketFragment.adapter
            setHasFixedSize(false)
        }

        binding.clearSearchButton.setOnClickListener { viewModel.clearSearchQuery() }
        binding.searchInput.onTextChanged { viewModel.updateSearchQuery(it) }
        binding.searchInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            viewModel.updateCloseButton(hasFocus)
        }
        binding.cancelButton.setOnClickListener { viewModel.finishFlow() }
        binding.newTicketButton.setOnClickListener { viewModel.openNewTicket() }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        AnalyticsTracker.track(AnalyticsEvent.SAVE_AS_PREDEFINED_TICKET_DIALOG)

        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Sales/Save as predefined ticket dialog")
        )

        // State and events use separate launches so both flows are collected at the same time.
        // collectLatest cancels a handler still running when a newer value arrives.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { handleState(it) }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.collectLatest { handleAction(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is tied to the destroyed view, and onBindingReady creates a new one for the
        // next view.
        adapter = null
    }

}
