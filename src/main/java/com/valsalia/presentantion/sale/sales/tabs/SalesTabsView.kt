package com.valsalia.presentantion.sale.sales.tabs

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProvider
import app.merchants.ui.nameOrFallback
import com.google.android.material.tabs.TabLayout
import com.valsalia.domain.Placement
import com.valsalia.R
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.core.ViewModelStoreOwnerProducer
import di.ViewModelFactoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import resources2.ResourceIds2

/**
 * The sale screen's item tabs (the home tab and the custom tabs) from [SalesTabsViewModel]: a tap
 * selects a tab, a tap on the selected one is reported to [setOnTabReselected].
 */
class SalesTabsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    lateinit var stringResources: StringProvider

    private val viewModel: SalesTabsViewModel by lazy {
        val factory = (context.applicationContext as ViewModelFactoryProvider).viewModelFactory
        ViewModelProvider(ViewModelStoreOwnerProducer(this).invoke(), factory)
            .get(SalesTabsViewModel::class.java)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var onTabReselected: (() -> Unit)? = null
    private var shownTabs: List<Placement> = emptyList()
    // Set while tabs are rebuilt from state, so the selection made there is not sent back.
    private var isRendering = false

    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = onTabClicked(tab)
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = onTabClicked(tab)
        })
    }

    fun setOnTabReselected(listener: () -> Unit) {
        onTabReselected = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        scope.launch {
            launch { viewModel.state.collect(::render) }
            launch {
                viewModel.eventsFlow.collect { event ->
                    when (event) {
                        SalesTabsViewModel.TabEvent.TabReselected -> onTabReselected?.invoke()
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    private fun onTabClicked(tab: TabLayout.Tab) {
        if (isRendering) return
        // The tab after the shown ones is the add control that edit mode offers.
        if (tab.position == shownTabs.size) viewModel.onAddNewTab()
        shownTabs.getOrNull(tab.position)?.let(viewModel::onTabSelected)
    }

    private fun render(state: SalesTabsViewModel.State) {
        isRendering = true
        if (state.visibleTabs != shownTabs || state.canAddTab != (tabCount > shownTabs.size)) {
            removeAllTabs()
            state.visibleTabs.forEach { placement -> addTab(newTab().setText(titleOf(placement)), false) }
            if (state.canAddTab) addTab(newTab().setText(R.string.sale_tab_add), false)
            shownTabs = state.visibleTabs
        }
        val selected = shownTabs.indexOf(state.selectedTab)
        if (selected >= 0 && selectedTabPosition != selected) getTabAt(selected)?.select()
        isEnabled = state.areTabsEnabled
        isRendering = false
    }

    private fun titleOf(placement: Placement): String = when (placement) {
        Placement.Default -> stringResources.getString2(ResourceIds2.all_items)
        is Placement.Custom -> placement.nameOrFallback(stringResources)
    }
}
