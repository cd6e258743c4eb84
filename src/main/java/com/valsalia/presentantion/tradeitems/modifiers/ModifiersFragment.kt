/*
 * Shows a searchable list of modifiers and passes clicks, long clicks, search input and toolbar
 * taps to ModifiersViewModel, which drives everything shown. onBindingReady wires the views once a
 * binding exists. onCreate starts two collectors that run only while the fragment is resumed: one
 * redraws the screen from each state, and the other turns delete requests into confirmation
 * dialogs. Those dialogs are tracked so they can be dismissed with the view, and the adapter
 * reference is dropped at the same point.
 */
package com.valsalia.presentantion.tradeitems.modifiers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.presentantion.ListenerRegistry
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.RecyclerViewScrollKeeper
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isLandscape
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.tradeitems.flow.TradeItemsScreen
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersViewModel.State
import bindings.ModifiersBinding
import decorations.DividerDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ixvevio.buildLink
import resources2.ColorRes
import resources2.DimenRes
import resources2.ResourceIds2

class ModifiersFragment : BaseFragment<ModifiersBinding>() {

    private val viewModel by diViewModels<ModifiersViewModel>()

    /**
     * Collects every dialog opened by showActionDialog so onDestroyView can dismiss them all at
     * once.
     */
    private val dialogHost = DialogTracker()

    /**
     * Set in onBindingReady and cleared in onDestroyView, so the fragment holds no adapter while
     * it has no view.
     */
    private var adapter: ModifiersAdapter? = null

    /**
     * Registration runs on every resume, not once; if the parent fragment is not a
     * ListenerRegistry, nothing is registered.
     */
    override fun onResume() {
        super.onResume()
        (parentFragment as? ListenerRegistry)?.addListener(TradeItemsScreen.ModifiersScreen)
    }

    /**
     * Releases the adapter and closes tracked dialogs before the base class tears down the view,
     * so neither outlives the view it was built for.
     */
    override fun onDestroyView() {
        adapter = null
        dialogHost.dismissAll()
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ModifiersBinding {
        return ModifiersBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: ModifiersBinding) {
        // Hidden until the first state is applied
        binding.emptyView.root.visibility = View.INVISIBLE

        adapter = ModifiersAdapter(
            onItemClick = viewModel::onModifierClicked,
            onItemLongClick = viewModel::selectModifier
        ).also {
            it.registerAdapterDataObserver(RecyclerViewScrollKeeper(binding.modifiersList))
        }

        binding.modifiersList.apply {
            setHasFixedSize(true)
            // With no item animator, rows are redrawn in place when submitList changes them.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ModifiersFragment.adapter
            val dividerPadding = context.resources.getDimension(DimenRes.dividerPadding).toInt()
            // On tablets the divider is inset at its end; on phones it is inset at its start. No
            // divider is drawn after the last item.
            addItemDecoration(
                DividerDecoration(
                    dividerColor = ResourcesCompat.getColor(context.resources, ColorRes.divider, context.theme),
                    startSpace = if (context.isTablet()) 0 else dividerPadding,
                    endSpace = if (context.isTablet()) dividerPadding else 0,
                    withLastItem = false
                )
            )
        }

        binding.selectionToolbar.apply {
            deselectButton.setOnClickListener {
                viewModel.deselectAll()
            }
            deleteButton.setOnClickListener {
                viewModel.onRemoveClicked()
            }
        }

        // Visibility follows the negated landscape check, so the back button's visibility differs
        // between portrait and landscape.
        binding.backButton.visibility = requireContext().isLandscape().not().toVisibility()
        binding.backButton.setOnClickListener {
            viewModel.onBackClicked()
        }

        binding.searchView.apply {
            // Opening or closing search and typing a query are reported separately; the collapsed
            // state is then driven back from state.status in applyState.
            setOnSearchListener(viewModel::setSearching)
            setOnUserInputListener(viewModel::onSearchQueryChanged)
        }

        binding.addModifierButton.setOnClickListener {
            viewModel.openNewModifier()
        }

        binding.emptyView.linkText.apply {
            setLinkColor(ResourcesCompat.getColor(resources, ColorRes.link, context.theme))
            text = buildLink(
                context.getString(ResourceIds2.emptyModifiersText),
                context.getString(ResourceIds2.emptyModifiersLink),
                context.getString(ResourceIds2.learnMoreLink)
            )
            setUrlClickListener { viewModel.onLearnMoreClicked() }
        }
    }

    /**
     * repeatOnLifecycle cancels both collectors when the fragment drops below RESUMED and restarts
     * them on the next resume. State and events are therefore handled only while resumed, and the
     * current state is reapplied after every resume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest(::applyState)
                }
                launch {
                    viewModel.eventsFlow.collectLatest(::applyAction)
                }
            }
        }
    }

    /**
     * RequestDeleteApproval is the only event handled, so every event ends in a delete
     * confirmation dialog.
     */
    private fun applyAction(action: ModifiersViewModel.ModifierEvent) {
        when (action) {
            is ModifiersViewModel.ModifierEvent.RequestDeleteApproval -> showActionDialog(action)
        }
    }

    /**
     * Each DataState shows at most one of the three content views. For example, NO_ITEMS_FOUND
     * shows only noResultsView and hides both the empty view and the list. The search view
     * collapses only when status is GENERAL, and the two toolbars swap according to mode.
     */
    private fun applyState(state: State) {
        binding.emptyView.root.visibility = (state.dataState == State.DataState.EMPTY_DATA).toVisibility()
        binding.noResultsView.visibility = (state.dataState == State.DataState.NO_ITEMS_FOUND).toVisibility()
        binding.modifiersList.visibility = (state.dataState == State.DataState.LOADED).toVisibility()

        adapter?.submitList(state.modifiers)

        binding.searchView.isCollapsed = state.status == State.Status.GENERAL
        binding.defaultToolbar.visibility = (state.mode == State.Mode.GENERAL).toVisibility()
        binding.selectionToolbar.root.visibility = (state.mode == State.Mode.SELECTION).toVisibility()
        binding.selectionToolbar.selectedCountText.text = state.selectedCount.toString()
        binding.progressBar.visibility = state.isLoadingShown.toVisibility()
    }

    /**
     * Both branches call action.onApprove() only on the positive button and differ only in their
     * title and message strings; the isMultipleDeletion flag picks which pair is used. The cancel
     * button has no handler here.
     */
    private fun showActionDialog(action: ModifiersViewModel.ModifierEvent.RequestDeleteApproval) {
        val dialog = if (action.isMultipleDeletion) {
            requireContext().showConfirmDialog(
                title = getString(ResourceIds2.deleteModifiersTitle),
                messageText = getString(ResourceIds2.deleteModifiersMessage),
                positiveButtonText = getString(ResourceIds2.delete),
                onPositiveButtonClick = { action.onApprove() },
                negativeButtonText = getString(ResourceIds2.cancel),
            )
        } else {
            requireContext().showConfirmDialog(
                title = getString(ResourceIds2.deleteModifierTitle),
                messageText = getString(ResourceIds2.deleteModifierMessage),
                positiveButtonText = getString(ResourceIds2.delete),
                onPositiveButtonClick = { action.onApprove() },
                negativeButtonText = getString(ResourceIds2.cancel),
            )
        }
        dialog.disposeWith(dialogHost)
    }
}
