/*
 * Hosts a two-step editing flow for a modifier inside a plain FrameLayout. onCreate injects the
 * router and opens the main step when the router's back stack is empty. The view lifecycle hands
 * the router to a lazily built Flow2Dispatcher in onViewCreated and unbinds it in onDestroyView.
 * The private switcher swaps child fragments under the tags "main" and "options", and isEnabled
 * answers by asking the child under the current step's tag.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.valsalia.core.utils.isTablet
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.clearChildren
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.flow2.TransitionAnimation
import di.ComponentLocator
import javax.inject.Inject
import kotlin.reflect.typeOf
import resources2.ResourceIds

class EditModifierFeatureFragment : Fragment(), FeatureToggle {

    @Inject
    lateinit var router: ModifierEditRouter
    /**
     * The lazy initializer calls requireView, so it must first be read once the view exists;
     * onViewCreated is where that first read happens.
     */
    private val dispatcher: Flow2Dispatcher by lazy {
        Flow2Dispatcher(
            requireContext(),
            FragmentSwitcher(requireView() as ViewGroup),
            childFragmentManager
        )
    }

    // Delegates to the child fragment shown for the current step.
    override fun isEnabled(): Boolean {
        // The tags here must match the ones used by FragmentSwitcher; for example OptionsStep maps
        // to "options", and a missing or non-FeatureToggle child yields false.
        return when (router.currentScreen) {
            ModifierEditStep.MainStep -> "main"
            ModifierEditStep.OptionsStep -> "options"
            else -> null
        }.let { childFragmentManager.findFragmentByTag(it) }
            .let { if (it is FeatureToggle) it.isEnabled() else false }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentLocator.get(typeOf<EditViewModelFactory>()) as EditViewModelFactory).injectEditModifierFeatureFragment(this)
        // A stack that already holds steps is left untouched, so MainStep is only pushed when
        // nothing is there yet.
        if (router.backStack().isEmpty()) {
            router.navigateTo(ModifierEditStep.MainStep)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This container is the ViewGroup the switcher clears and fills on each dispatch.
        return FrameLayout(requireContext())
            .apply { id = ResourceIds.featureContainer }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with bindRouter in onViewCreated, so the router is released with the view.
        dispatcher.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dispatcher.bindRouter(router) {}
    }

    private class FragmentSwitcher(
        private val container: ViewGroup
    ) : Flow2Dispatcher.DispatchStep<ModifierEditStep>() {

        override fun dispatch(from: ModifierEditStep?, destKey: ModifierEditStep, direction: Flow2.Direction) {
            // The old step's fields give up the focus; a kept step's view stays in the container.
            container.clearChildren()

            // Because the trailing let turns this when into an expression, the compiler requires
            // every ModifierEditStep to be handled here.
            when (destKey) {
                ModifierEditStep.MainStep -> {
                    // The main step is shown with no transition.
                    showFragment(
                            fragment = EditModifierFragment(),
                            container = container,
                            tag = "main",
                            transition = null
                    )
                }
                ModifierEditStep.OptionsStep -> {
                    showFragment(
                            fragment = EditModifierOptionFragment(),
                            container = container,
                            tag = "options",
                            transition = if (container.context.isTablet) {
                                TransitionAnimation.TabletTransition
                            } else {
                                TransitionAnimation.PhoneTransition
                            }
                    )
                }
            }.let { Unit }
        }
    }
}
