/*
 * Fullscreen screen that shows a grid of modifiers for the product being edited, with back and
 * done buttons. Data flows one way: the view model's uiState is collected while the fragment is
 * started and pushed into ModifierAdapter. The adapter sends changes back through
 * viewModel::updateModifiers. The back button, the done button and the isEnabled hook all forward
 * to the view model. Injection runs in onCreate before the state collection is launched.
 */
package com.valsalia.presentantion.tradeitems.view.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.productselection.ModifierAdapter
import bindings.FragmentTradeItemsEditProductModifiersBinding
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.tradeitems.presenter.TradeItemsEditProductModifiersViewModel
import app.recycler.decor.GridSpacingDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.valsalia.domain.Modifier
import resources2.DimenRes

class TradeItemsEditProductModifiersFragment : BaseFragment<FragmentTradeItemsEditProductModifiersBinding>(),
    FeatureToggle,
    MainFragment.FullscreenMarker {

    companion object {
        fun create() = TradeItemsEditProductModifiersFragment()
    }

    private val viewModel by diViewModels<TradeItemsEditProductModifiersViewModel>()

    private lateinit var adapter: ModifierAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentTradeItemsEditProductModifiersBinding =
        FragmentTradeItemsEditProductModifiersBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onBindingReady(binding: FragmentTradeItemsEditProductModifiersBinding) {
        super.onBindingReady(binding)
        setup()
    }

    // Back navigation is delegated to the view model.
    override fun isEnabled(): Boolean {
        viewModel.onBackClick()
        return true
    }

    fun setup() {
        // The adapter is created here, and showModifiers assumes this ran before the first uiState
        // emission reaches it.
        adapter = ModifierAdapter(viewModel::updateModifiers)
        binding.modifiersList.apply {
            // A tablet in landscape gets a single column, and every other case gets two. The same
            // count is passed to the spacing decoration so the gaps match the columns.
            val spanCount =
                if (DeviceUtils.isTablet(context) && ViewUtils.isLandscape(context)) 1 else
                    2
            layoutManager = GridLayoutManager(context, spanCount)

            setHasFixedSize(true)
            // The qualified this is needed because, inside apply, the bare name would resolve to
            // the RecyclerView's own adapter property.
            adapter = this@TradeItemsEditProductModifiersFragment.adapter
            addItemDecoration(
                GridSpacingDecoration(
                    spanCount,
                    resources.getDimensionPixelSize(DimenRes.gridSpacing),
                    false
                ),
            )
        }

        binding.backButton.setOnClickListener { viewModel.onBackClick() }
        binding.doneButton.setOnClickListener { viewModel.onSaveButtonClick() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireContext().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        listenToUiState()
    }

    private fun showModifiers(
        modifiers: List<Modifier>,
        appliedModifiers: Set<Long>
    ) {
        adapter.setModifiers(modifiers, appliedModifiers)
    }

    private fun listenToUiState() {
        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED. It is cancelled when
            // the fragment stops and starts again when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest abandons handling of an older state as soon as a newer one
                // arrives.
                viewModel.uiState.collectLatest {
                    showModifiers(it.modifiers, it.setModifiers)
                }
            }
        }
    }
}
