/*
 * Shows the customer display list and its selection mode, with every user decision passed to
 * CustomerDisplaysViewModel. onBindingReady wires the views, creates the adapter and routes taps,
 * selection changes and toolbar buttons to view model calls. onCreate collects the view model's
 * state flow into applyState and its action flow into applyAction, only while the fragment is
 * resumed. A delete confirmation arrives as an action, and the dialog runs the action's onConfirm
 * when the positive button is pressed. onDestroyView drops the adapter and dismisses every dialog
 * collected in dialogQueue.
 */
package com.valsalia.presentantion.settings.cds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.bindScrollBehavior
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.isTablet
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import resources2.ColorRes
import resources2.PluralRes
import resources2.ResourceIds2
import bindings.CustomerDisplaysBinding
import app.ui.adapters.CustomerDisplayAdapter
import app.ixvevio.buildLink
import analytics.AnalyticsTracker
import analytics.MixpanelTracker
import util.FlagGuard
import java.util.UUID
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CustomerDisplaysFragment : BaseFragment<CustomerDisplaysBinding>(), FeatureToggle {

    /**
     * Nullable because it exists only from onBindingReady until onDestroyView; applyState reaches
     * it through a safe call.
     */
    private var adapter: CustomerDisplayAdapter? = null
    /**
     * Each confirmation dialog is registered here through disposeWith, so onDestroyView can close
     * all of them at once.
     */
    private val dialogQueue = DialogTracker()

    // Raised while a state is being applied to the views
    private val renderGuard = FlagGuard()

    val viewModel: CustomerDisplaysViewModel by diViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CustomerDisplaysBinding {
        // Passing false leaves attaching the root view to the fragment framework.
        return CustomerDisplaysBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: CustomerDisplaysBinding) {
        super.onBindingReady(binding)
        val context = requireContext()

        // Builds the info text from three string resources, and a tap on its link is reported
        // through onLearnMoreClick.
        binding.info.urlText.apply {
            setLinkColor(ResourcesCompat.getColor(resources, ColorRes.link, context.theme))
            text = buildLink(
                context.getString(ResourceIds2.infoText),
                context.getString(ResourceIds2.infoLinkLabel),
                context.getString(ResourceIds2.infoLink)
            )
            setUrlClickListener {
                viewModel.onLearnMoreClick()
            }
        }

        binding.backButton.apply {
            // On tablets the back button is hidden and gets no listener. Elsewhere it sends a back
            // to the view model.
            if (context.isTablet()) visibility = View.GONE
            else setOnClickListener(::onCancelClick)
        }
        binding.selectionToolbar.apply {
            deleteButton.setOnClickListener(::onDeleteClick)
            editButton.setOnClickListener(::onEditClick)
        }

        // A tap on an item opens editing for that display. A selection change toggles that id in
        // the view model's selection.
        adapter = CustomerDisplayAdapter(
            context = context,
            customerDisplayClickedListener = ::onItemSelected,
            customerDisplaySelectionChangedListener = ::onItemDeleted
        )

        binding.recyclerView.apply {
            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@CustomerDisplaysFragment.adapter
            // Tells RecyclerView that adapter changes never resize the list view itself.
            setHasFixedSize(true)
        }

        with(binding.fab) {
            // Written with the fragment qualifier because inside this block `this` is the fab.
            bindScrollBehavior(this@CustomerDisplaysFragment.binding.recyclerView)
            setOnClickListener(::onCreateClick)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.applicationContext as ViewInjectorProvider).appComponent.inject(this)

        AnalyticsTracker.track(AnalyticsEvent.CUSTOMER_DISPLAY_LIST)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Settings/Customer display list")
        )
        lifecycleScope.launch {
            // Both collectors start on each resume and are cancelled on pause, so the views never
            // receive state or actions while the fragment is paused.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { viewModel.state.collectLatest(::applyState) }
                launch { viewModel.actions.collectLatest(::applyAction) }
            }
        }
    }

    private fun applyAction(action: CustomerDisplaysViewModel.CustomerDisplaysViewAction) {
        // ShowDeleteConfirmationDialog is the only action, and its count selects the plural
        // wording.
        when (action) {
            is CustomerDisplaysViewModel.CustomerDisplaysViewAction.ShowDeleteConfirmationDialog -> showConfirmation(
                action.count
            ) { action.onConfirm() }
        }
    }

    /**
     * Renders one complete state snapshot. The placeholder shows only when loading is done and the
     * list is empty. For example, three selected ids set the counter to "3".
     */
    private fun applyState(state: CustomerDisplaysViewModel.State) {
        renderGuard.set(true)
        applyToolbar(state.toolbarState)
        adapter?.submitItems(state.customerDisplays, state.selectedDisplayIds)
        binding.placeholder.visibility = state.isEmptyAndLoaded.toVisibility()
        binding.selectionToolbar.counter.text = state.selectedDisplayIds.size.toString()
        renderGuard.set(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        // Dismissing after super closes any confirmation still open, so none outlives the
        // destroyed view.
        dialogQueue.dismissAll()
    }

    /**
     * Records both screen view events before asking the view model to add a display.
     */
    private fun onCreateClick(v: View) = with(viewModel) {
        AnalyticsTracker.track(AnalyticsEvent.CREATE_CUSTOMER_DISPLAY_SCREEN)
        MixpanelTracker.track(
            MixpanelEvent.SCREEN_VIEW_POS,
            mapOf(MixpanelEventParam.SCREEN to "Settings/Create customer display")
        )
        onAddClick()
    }

    private fun onCancelClick(v: View) {
        viewModel.onBackClick()
    }

    private fun onDeleteClick(v: View) {
        viewModel.onDeleteClick()
    }

    private fun onEditClick(v: View) {
        // The selection toolbar edits the display that is selected.
        val state = viewModel.state.value
        // Takes the first selected display in list order. With the list [A, B, C] and the
        // selection {C, B}, B is edited. With nothing selected, no call is made.
        state.customerDisplays.firstOrNull { it.localId in state.selectedDisplayIds }?.let(viewModel::onEditClick)
    }

    private fun onItemSelected(item: CdsPairingState) {
        viewModel.onEditClick(item)
    }

    private fun onItemDeleted(id: UUID) {
        viewModel.toggleSelection(id)
    }

    private fun applyToolbar(state: CustomerDisplaysViewModel.State.ToolbarState) {
        with(binding) {
            // SELECTION gets the selection background and toolbar. GENERIC shows the normal
            // toolbar. Any other value hides both toolbars and keeps the normal background.
            val selectionMode = state == CustomerDisplaysViewModel.State.ToolbarState.SELECTION
            toolbarContainer.setBackgroundColor(
                resources.getColor(if (selectionMode) ColorRes.selectionBackground else ColorRes.toolbarBackground)
            )
            toolbar.visibility = (state == CustomerDisplaysViewModel.State.ToolbarState.GENERIC).toVisibility()
            selectionToolbar.root.visibility = selectionMode.toVisibility()
        }
    }

    private fun showConfirmation(itemsCount: Int, onConfirm: () -> Unit) {
        val context = requireContext()

        // The count picks the plural form, so 1 and 5 can produce different titles and messages.
        context.showConfirmDialog(
            title = resources.getQuantityString(PluralRes.confirmTitle, itemsCount),
            messageText = resources.getQuantityString(PluralRes.confirmMessage, itemsCount),
            positiveButtonText = resources.getString(ResourceIds2.confirmButton),
            onPositiveButtonClick = { onConfirm() },
            negativeButtonText = resources.getString(ResourceIds2.cancelButton)
        ).disposeWith(dialogQueue)
    }

    /**
     * Each call sends a back to the view model before answering, and the answer is always true.
     */
    override fun isEnabled(): Boolean = with(viewModel) {
        onBackClick()
        return true
    }
}
