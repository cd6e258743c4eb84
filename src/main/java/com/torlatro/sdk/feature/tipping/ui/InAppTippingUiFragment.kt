/*
 * Hosts the tipping flow's child screens and swaps them as the activity-scoped TippingViewModel
 * state changes. The observer registered in onCreate hands each state to showFragmentForState,
 * which maps it to one child fragment class and factory. showFragment then replaces the child in
 * Ids.container only when the class differs from the one last shown. Several states share one
 * child class, so moving between them keeps the existing child fragment.
 */
package com.torlatro.sdk.feature.tipping.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

internal class InAppTippingUiFragment : Fragment() {

    /**
     * Class name of the child last committed. It is null until the first state arrives, and it is
     * compared before each replace.
     */
    private var currentFragmentName: String? = null
    /**
     * Scoped to the hosting activity, so this fragment shares the view model instance with the
     * activity and any sibling fragment that uses activityViewModels.
     */
    private val viewModel: TippingViewModel by activityViewModels()

    /**
     * Passes this fragment along with each emitted state to the companion mapper.
     */
    private val stateObserver = Observer<TippingViewModel.TippingState> {
        showFragmentForState(this, it)
    }

    // Replaces the child fragment unless a fragment of the same class is already shown
    private fun showFragment(clazz: Class<out Fragment>, factory: () -> Fragment) {
        val name = clazz.name
        // For example, AmountEntryState followed by AmountErrorState both resolve to
        // TippingAmountFragment, so the second call returns here without creating a new instance.
        if (currentFragmentName == name) return
        // The factory runs only on this path, and the class name doubles as the fragment tag.
        childFragmentManager.beginTransaction().replace(Ids.container, factory(), name).commit()
        currentFragmentName = name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner here, so LiveData delivers the latest state
        // once the fragment is started.
        viewModel.state.observe(this, stateObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(Layouts.inAppTipping, container, false)

    companion object {
        private fun showFragmentForState(fragment: InAppTippingUiFragment, state: TippingViewModel.TippingState?) {
            // Null or any unlisted state falls to else and leaves the current child in place.
            when (state) {
                is TippingViewModel.TippingState.OfferState -> fragment.showFragment(
                    TippingOfferFragment::class.java, TippingOfferFragment.Companion::createFragment
                )
                is TippingViewModel.TippingState.OptionState -> fragment.showFragment(
                    TippingOptionFragment::class.java, TippingOptionFragment.Companion::create
                )
                is TippingViewModel.TippingState.AmountEntryState -> fragment.showFragment(
                    TippingAmountFragment::class.java, TippingAmountFragment.Companion::create
                )
                is TippingViewModel.TippingState.AmountErrorState -> fragment.showFragment(
                    TippingAmountFragment::class.java, TippingAmountFragment.Companion::create
                )
                is TippingViewModel.TippingState.AmountState -> fragment.showFragment(
                    TippingCustomOptionFragment::class.java, TippingCustomOptionFragment.Companion::newInstance
                )
                is TippingViewModel.TippingState.PercentErrorState -> fragment.showFragment(
                    TippingCustomOptionFragment::class.java, TippingCustomOptionFragment.Companion::newInstance
                )
                is TippingViewModel.TippingState.PercentState -> fragment.showFragment(
                    TippingCustomOptionFragment::class.java, TippingCustomOptionFragment.Companion::newInstance
                )
                is TippingViewModel.TippingState.TipState -> fragment.showFragment(
                    TippingCustomOptionFragment::class.java, TippingCustomOptionFragment.Companion::newInstance
                )
                else -> {}
            }
        }
    }
}
