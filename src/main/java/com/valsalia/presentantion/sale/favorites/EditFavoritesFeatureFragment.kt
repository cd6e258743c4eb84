/*
 * Hosts the edit-favorites flow in its own container view and swaps the child fragment as the
 * router moves between Main and AddItem. onCreate injects the router and seeds an empty back stack
 * with Main. A Flow2Dispatcher bound to that router exists only between onResume and onPause, and
 * it passes each navigation to FeatureTransitionHandler to show the matching screen. FeatureToggle
 * answers come from whichever child fills the container.
 */
package com.valsalia.presentantion.sale.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.createTransition
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.router.BaseRouter
import di.ComponentLocator
import javax.inject.Inject
import kotlin.reflect.typeOf
import resources2.ResourceIds

class EditFavoritesFeatureFragment : Fragment(), FeatureToggle {
    private class FeatureTransitionHandler(private val container: ViewGroup) :
        Flow2Dispatcher.DispatchStep<EditFavoritesDestination>() {

        override fun dispatch(
            from: EditFavoritesDestination?,
            destKey: EditFavoritesDestination,
            direction: Flow2.Direction,
        ) {
            showScreen(from, destKey, direction)
        }

        fun showScreen(
            sourceKey: EditFavoritesDestination?,
            destKey: EditFavoritesDestination,
            direction: Flow2.Direction,
        ) {
            // The when lists every destination, so a new destination needs a case here and in the
            // transition below.
            val fragment: Fragment = when (destKey) {
                EditFavoritesDestination.Main -> EditFavoriteItemsFragment()
                EditFavoritesDestination.AddItem -> AddFavoriteItemFragment()
            }

            showFragment(
                fragment = fragment,
                container = container,
                tag = fragment::class.java.simpleName,
                transition = when (destKey) {
                    // Main appears with no transition, while AddItem gets the one built from the
                    // container's context.
                    EditFavoritesDestination.Main -> null
                    EditFavoritesDestination.AddItem -> container.context.createTransition()
                },
            )
        }
    }

    @Inject
    lateinit var router: BaseRouter

    private var dispatcher: Flow2Dispatcher? = null

    override fun isEnabled(): Boolean {
        // Delegates to the current child fragment, or to its view when the fragment itself does not handle it
        val fragment = childFragmentManager.findFragmentById(requireView().id)
        // The comparison with true turns a missing child, or a child with no FeatureToggle, into
        // false.
        return ((fragment as? FeatureToggle) ?: (fragment?.view as? FeatureToggle))
            ?.isEnabled() == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (ComponentLocator.get(typeOf<EditFavoritesComponent>()) as EditFavoritesComponent).inject(
            fragment =  this,
        )

        // The destination is pushed only when the back stack is empty, so an existing stack is not
        // added to again.
        if (router.backStack().isEmpty()) {
            router.navigateTo(EditFavoritesDestination.Main)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A non-null container is required. The id lets isEnabled find the child through
        // requireView().id in this same container.
        val view = FragmentContainerView(requireNotNull(container).context)
        view.id = ResourceIds.featureContainer
        return view
    }

    override fun onPause() {
        super.onPause()
        // The dispatcher is released on pause and rebuilt on resume, so no dispatcher outlives the
        // resumed state.
        dispatcher?.unbind()
        dispatcher = null
    }

    override fun onResume() {
        super.onResume()

        // requireView() can be cast to ViewGroup because onCreateView always returns a
        // FragmentContainerView.
        val dispatcher = Flow2Dispatcher(
            requireContext(),
            FeatureTransitionHandler(requireView() as ViewGroup),
            childFragmentManager,
        )

        this.dispatcher = dispatcher
        dispatcher.bindRouter(router) {}
    }
}
