/*
 * Hosts the receipt detail pane and swaps the child fragment in the details container to match the
 * screen state from ReceiptDetailContainerViewModel. The state flow is collected only while the
 * view is resumed. Each emission goes to a ScreenRouter that is built in onViewCreated and dropped
 * in onDestroyView. The router replaces the child only when the fragment shown differs from what
 * the state asks for, so repeated emissions of the same state leave the container untouched.
 */
package com.valsalia.presentantion.belrorio.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.FragmentReceiptDetailContainerBinding
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import kotlinx.coroutines.launch
import resources2.ResourceIds

class ReceiptDetailContainerFragment : BaseFragment<FragmentReceiptDetailContainerBinding>() {

    private val viewModel: ReceiptDetailContainerViewModel by diViewModels()
    private var screenRouter: ScreenRouter? = null

    /**
     * Injects from the application's appComponent; the cast requires the application context to
     * implement ViewInjectorProvider, otherwise it throws ClassCastException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider)
            .appComponent
            .inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the router gone, any emission that arrives after the view is destroyed renders
        // nothing; the next onViewCreated makes a new router.
        screenRouter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenRouter = ScreenRouter(childFragmentManager)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause; a StateFlow replays its
            // current value, so every resume re-renders the latest screen, and the router's checks
            // make that a no-op when nothing changed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collect { state ->
                        screenRouter?.render(state.screen)
                    }
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentReceiptDetailContainerBinding = FragmentReceiptDetailContainerBinding.inflate(inflater, container, false)

    private class ScreenRouter(private val fragmentManager: FragmentManager) {
        fun render(screen: ReceiptDetailContainerViewModel.ScreenState) {
            when (screen) {
                ReceiptDetailContainerViewModel.ScreenState.Loading -> {
                    // Loading leaves whatever child is already in the container on screen.
                    return
                }

                ReceiptDetailContainerViewModel.ScreenState.HasData -> {
                    showDetails()
                }

                is ReceiptDetailContainerViewModel.ScreenState.Empty -> {
                    showEmpty(screen.isSearchResult)
                }
            }
        }

        private fun showDetails() {
            // Replaces only when the container holds something else, for example nothing yet or an
            // empty view.
            if (fragmentManager.findFragmentById(ResourceIds.detailsContainer) !is ReceiptsArchiveDetailsFragment) {
                fragmentManager.beginTransaction().apply {
                    replace(ResourceIds.detailsContainer, ReceiptsArchiveDetailsFragment())
                    commit()
                }
            }
        }

        // A missing arguments bundle makes the comparison null, which forces a replace; the skip
        // relies on newInstance storing the flag under the key asSearchResult.
        private fun showEmpty(asSearchResult: Boolean) {
            val fragment = fragmentManager.findFragmentById(ResourceIds.detailsContainer)
            // Keep the current empty view when it already shows the requested mode
            if (fragment is ReceiptsArchiveDetailsEmptyViewFragment && fragment.arguments?.getBoolean(
                    "asSearchResult"
                ) == asSearchResult
            ) {
                return
            }
            fragmentManager.beginTransaction().apply {
                replace(ResourceIds.detailsContainer, ReceiptsArchiveDetailsEmptyViewFragment.newInstance(asSearchResult))
                commit()
            }
        }
    }
}
