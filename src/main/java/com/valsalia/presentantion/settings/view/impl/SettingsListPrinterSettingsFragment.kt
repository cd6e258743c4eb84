/*
 * Shows a screen listing printer settings, with a selection mode for deleting entries and a button
 * that opens printer creation. Clicks on the list, toolbars and buttons go to the view model, and
 * the fragment redraws itself from the view model's UI state. A separate event stream asks for a
 * delete confirmation, and confirming the dialog calls back into the view model to delete the
 * selection. The lateinit adapter and the dialog tracker are shared between view setup, the
 * collectors and teardown.
 */
package com.valsalia.presentantion.settings.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.adapters.PrinterSettingsAdapter
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.FragmentSettingsPrinterBinding
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogDisposables
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.bindScrollBehavior
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.ViewUtils.isTablet
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.settings.viewmodel.SettingsListPrinterSettingsViewModel
import com.valsalia.presentantion.settings.viewmodel.SettingsListPrinterSettingsViewModel.Toolbar
import com.valsalia.presentantion.settings.viewmodel.SettingsListPrinterSettingsViewModel.ViewModelAction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ixvevio.buildLink
import resources2.ColorRes
import resources2.PluralRes
import resources2.StringRes
import analytics.AnalyticsTracker
import analytics.MixpanelTracker

class SettingsListPrinterSettingsFragment : BaseFragment<FragmentSettingsPrinterBinding>(), MainFragment.DrawerLockable {

	/**
	 * Lazy because requireContext only works once the fragment is attached, and the result is kept
	 * for the fragment's life.
	 */
	private val tabletLayout: Boolean by lazy { isTablet(requireContext()) }

	/**
	 * Returns true on tablets and false on phones, reusing the cached layout check.
	 */
	override fun isLocked(): Boolean = tabletLayout

	/**
	 * Assigned in setupViews and then used by both collectors, so setupViews must run before any
	 * state is rendered.
	 */
	private lateinit var settingsPrinterSettingsAdapter: PrinterSettingsAdapter

	private val viewModel: SettingsListPrinterSettingsViewModel by diViewModels()

	/**
	 * Holds the confirmation dialogs so onDestroyView can dismiss them together.
	 */
	private val dialogHolder = DialogTracker()

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): FragmentSettingsPrinterBinding = FragmentSettingsPrinterBinding.inflate(LayoutInflater.from(context), container, false)

	override fun onBindingReady(binding: FragmentSettingsPrinterBinding) {
		super.onBindingReady(binding)

		setupViews()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		(requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)

		// Both collectors are launched here, but their blocks run only from STARTED onward, after
		// the view and adapter exist.
		observeUiState()
		observeActions()
	}

	override fun onDestroyView() {
		// Dialogs are dismissed before the view is torn down, so none outlives the layout it was
		// shown over.
		dialogHolder.dismissAll()
		super.onDestroyView()
	}

	private fun setAdapterEnabled(isEnabled: Boolean) {
		settingsPrinterSettingsAdapter.setSelectionActive(isEnabled)
	}

	private fun setListVisibility(isVisibility: Boolean) {
		// The empty view and the list are always set to opposite visibilities: true shows the list
		// and hides the empty view.
		binding.emptyView.visibility = (!isVisibility).toVisibility()
		binding.listContainer.visibility = isVisibility.toVisibility()
	}

	private fun setSelectedCount(count: Int) {
		binding.selectionToolbar.selectedCountText.text = count.toString()
	}

	private fun setToolbarState(toolbar: Toolbar) {
		val layoutId = if (toolbar == Toolbar.SELECTION) ColorRes.toolbarSelection else ColorRes.toolbarDefault
		// The resolved color is not applied anywhere
		ResourcesCompat.getColor(requireContext().resources, layoutId, null)

		// Exactly one toolbar is visible: GENERIC shows the plain toolbar and SELECTION shows the
		// selection toolbar.
		binding.genericToolbar.visibility = (toolbar == Toolbar.GENERIC).toVisibility()
		binding.selectionToolbar.root.visibility = (toolbar == Toolbar.SELECTION).toVisibility()
	}

	private fun setPrinterHint(useKitchenPrinters: Boolean) {
		with(binding.hintText) {
			setLinkColor(ResourcesCompat.getColor(resources, ColorRes.linkColor, context.theme))
			val line1 = context.getString(StringRes.printerHintLine1)
			val line2 = context.getString(StringRes.printerHintLine2)
			// The third link part depends on the kitchen-printer flag, for example
			// printerHintKitchen when it is true.
			val hint = if (useKitchenPrinters) context.getString(StringRes.printerHintKitchen)
			else context.getString(StringRes.printerHintDefault)

			text = buildLink(
				line1,
				line2,
				hint
			)

			// The link click only reports to the view model, which decides what to open.
			setUrlClickListener { viewModel.onLearnMoreClick() }
		}
	}

	private fun observeUiState() {
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				// collectLatest drops a state that is still being handled once a newer one
				// arrives, so the views always show the latest state.
				viewModel.uiState.collectLatest { state ->
					// A tap toggles selection while any printer is selected.
					settingsPrinterSettingsAdapter.setItems(state.printerSettingsList, state.hasSelection)
					setSelectedCount(state.selectedCount)
					setToolbarState(state.toolbar)
					// The flag is inverted: showEmptyState true gives setListVisibility(false),
					// which shows the empty view.
					setListVisibility(!state.showEmptyState)
					setPrinterHint(state.useKitchenPrinters)
					setAdapterEnabled(state.hasSelection)
				}
			}
		}
	}

	private fun observeActions() {
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.events.collectLatest { action ->
					when (action) {
						is ViewModelAction.ShowDeleteConfirmation -> showDeleteConfirmation(action.count) {
							viewModel.deleteSelectedSettings()
						}
					}
				}
			}
		}
	}

	private fun showDeleteConfirmation(itemsCount: Int, onConfirm: () -> Unit) {
		val context = requireContext()
		// The quantity form follows itemsCount, so one selected item and three selected items can
		// read differently.
		val title = resources.getQuantityString(PluralRes.deleteTitle, itemsCount)
		val message = resources.getQuantityString(PluralRes.deleteMessage, itemsCount)
		val positiveText = resources.getString(StringRes.dialogConfirm)
		val negativeText = resources.getString(StringRes.dialogCancel)

		val dialog = context.showConfirmDialog(
			title,
			message,
			positiveText,
			{ onConfirm() },
			negativeText
		)

		// Registers the dialog with dialogHolder, whose dismissAll runs in onDestroyView.
		DialogDisposables.disposeWith(dialog, dialogHolder)
	}

	private fun setupViews() {
		with(binding) {
			fun setupBackButton() {
				with(backButton) {
					if (isTablet(context)) {
						// On tablets both the button and its parent container are hidden, so no
						// close action is offered.
						visibility = View.GONE
						(parent as View).visibility = View.GONE // with its word
					} else {
						setOnClickListener {
							viewModel.onCloseClick()
						}
					}
				}
			}

			fun setupSelectionToolbar() {
				with(selectionToolbar) {
					deselectButton.setOnClickListener {
						viewModel.clearSelection()
					}

					deleteButton.setOnClickListener {
						viewModel.requestDeleteConfirmation()
					}
				}
			}

			fun setupRecyclerView() {
				// The first callback reports a click on an item and the second toggles that item's
				// selection, both through the view model.
				settingsPrinterSettingsAdapter = PrinterSettingsAdapter(
					requireContext(),
					{ viewModel.onPrinterSettingsClick(it) },
					{ viewModel.toggleSelection(it) }
				)

				with(recyclerView) {
					animation = null
					layoutManager = LinearLayoutManager(
						context,
						LinearLayoutManager.VERTICAL,
						false
					)
					adapter = settingsPrinterSettingsAdapter
					// The fixed-size flag tells RecyclerView that content changes do not resize
					// the list.
					setHasFixedSize(true)
				}
			}

			fun setupAddPrinterButton() {
				with(addButton) {
					// Links the add button's scroll behaviour to the same list that
					// setupRecyclerView configures.
					bindScrollBehavior(recyclerView)

					setOnClickListener {
						// Both analytics events are sent before navigation is requested, one per
						// tap.
						AnalyticsTracker.track(AnalyticsEvent.CREATE_PRINTER_SCREEN)
						val prams = mapOf(
							MixpanelEventParam.SCREEN to "Settings/Create printer"
						)
						MixpanelTracker.track(MixpanelEvent.SCREEN_VIEW_POS, prams)
						viewModel.openCreatePrinterSettings()
					}
				}
			}

			setupBackButton()
			setupSelectionToolbar()
			setupRecyclerView()
			setupAddPrinterButton()
		}
	}
}
