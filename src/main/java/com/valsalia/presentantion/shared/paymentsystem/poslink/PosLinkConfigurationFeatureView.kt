/*
 * Hosts the POSLink setup screens in one FrameLayout. Construction injects the router from the
 * registered configuration component and opens Init when the router has no current screen.
 * Attaching gives this view its own ViewModelStoreOwner from FragmentStoreHolder, binds a
 * Flow2Dispatcher to the router through the enclosing fragment's child FragmentManager, and
 * collects router events. ContainerDispatcher turns each navigation into a screen view added here.
 * It also clears the stores and fragments of screens that have left the router's list. Detaching
 * unbinds the dispatcher and stops collection, so attach and detach are expected to alternate.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.FragmentStoreHolder
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.removeFragmentByTag
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.router.BaseRouter
import di.ComponentLocator
import javax.inject.Inject
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PosLinkConfigurationFeatureView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FeatureToggle {

    /**
     * SupervisorJob keeps the scope alive if a child fails, and Main.immediate runs collection on
     * the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val containerDispatcher = ContainerDispatcher(this)
    private var dispatcher: Flow2Dispatcher? = null

    init {
        // The cast fails unless PosLinkConfigurationFeature has been built and not yet closed.
        val component = ComponentLocator.get(typeOf<PosLinkConfigurationComponent>()) as PosLinkConfigurationComponent
        component.inject(this)
        // Skipping navigation when a screen already exists keeps the current step when the view is
        // recreated.
        if (router.currentScreen == null) {
            router.navigateTo(SetupStep.Init)
        }
    }

    @Inject
    lateinit var router: BaseRouter

    // Delegates to the current screen.
    override fun isEnabled(): Boolean {
        // first throws NoSuchElementException when no child implements FeatureToggle, e.g. before
        // any screen is added.
        return children.filterIsInstance<FeatureToggle>().first().isEnabled()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The tag is cleared first so the lookup below climbs to the parent's owner instead of
        // returning the one this view set on an earlier attach.
        setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, null)
        val viewModelStore = requireNotNull(findViewTreeViewModelStoreOwner())
        val fragmentStoreHolder = ViewModelProvider(viewModelStore)[FragmentStoreHolder::class.java]

        // The owner is keyed by this class's qualified name, so each attach gets back the same
        // store.
        val viewModelStoreOwner = fragmentStoreHolder.storeOwnerFor(
            PosLinkConfigurationFeatureView::class.qualifiedName ?: "VALSALIA"
        )
        // Child screens now resolve this owner as their ViewModelStoreOwner.
        setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, viewModelStoreOwner)

        // Throws when the view is not inside a fragment.
        val fragment = requireNotNull(ViewUtils.findFragment(this))
        val dispatcher = Flow2Dispatcher(context, containerDispatcher, fragment.childFragmentManager)
        dispatcher.bindRouter(router) { noop() }
        this.dispatcher = dispatcher

        scope.launch {
            router.observeEvents().collectLatest { containerDispatcher.manageLifecycle(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dispatcher?.unbind()
        dispatcher = null
        // cancelChildren leaves the scope usable, so the next attach can launch collection again.
        scope.coroutineContext.cancelChildren()
    }

    private fun noop() {
        // noop
    }

    /**
     * Navigation step that shows each target SetupStep as a new view in the container and frees
     * the state of screens no longer in use.
     */
    private class ContainerDispatcher(
        private val container: ViewGroup
    ) : Flow2Dispatcher.DispatchStep<SetupStep>() {

        override fun dispatch(from: SetupStep?, to: SetupStep, direction: Flow2.Direction) {
            transition(from, to, direction)
        }

        /**
         * from and direction are not used. The new screen is always built fresh from destKey.
         */
        fun transition(from: SetupStep?, destKey: SetupStep, direction: Flow2.Direction) {
            val view = createScreenView(destKey)
            addView(view, container, null)
        }

        /**
         * For each of the three steps missing from screens, clears the store named after that
         * screen's view class and removes the fragment with the same tag. For example, screens
         * [Init, StoreSelection] clears only the TerminalSelection state.
         */
        fun manageLifecycle(screens: List<Any>) {
            if (!screens.contains(SetupStep.Init)) {
                val storeOwnerTag = PosLinkConfigurationInitView::class.qualifiedName ?: "VALSALIA"
                container.findViewTreeViewModelStoreOwner()?.let {
                    ViewModelProvider(it)[FragmentStoreHolder::class.java].clearStore(storeOwnerTag)
                }
                ViewUtils.findFragment(container)?.let {
                    removeFragmentByTag(it.childFragmentManager, storeOwnerTag)
                }
            }
            if (!screens.contains(SetupStep.StoreSelection)) {
                val storeOwnerTag = PosLinkStoreView::class.qualifiedName ?: "VALSALIA"
                container.findViewTreeViewModelStoreOwner()?.let {
                    ViewModelProvider(it)[FragmentStoreHolder::class.java].clearStore(storeOwnerTag)
                }
                ViewUtils.findFragment(container)?.let {
                    removeFragmentByTag(it.childFragmentManager, storeOwnerTag)
                }
            }
            if (!screens.contains(SetupStep.TerminalSelection)) {
                val storeOwnerTag = PosLinkTerminalsView::class.qualifiedName ?: "VALSALIA"
                container.findViewTreeViewModelStoreOwner()?.let {
                    ViewModelProvider(it)[FragmentStoreHolder::class.java].clearStore(storeOwnerTag)
                }
                ViewUtils.findFragment(container)?.let {
                    removeFragmentByTag(it.childFragmentManager, storeOwnerTag)
                }
            }
        }

        /**
         * Because the when is an expression with no else, it must cover every SetupStep, so a new
         * step needs a branch here.
         */
        private fun createScreenView(screen: SetupStep): FrameLayout {
            return when (screen) {
                SetupStep.Init -> PosLinkConfigurationInitView(container.context)
                SetupStep.StoreSelection -> PosLinkStoreView(container.context)
                SetupStep.TerminalSelection -> PosLinkTerminalsView(container.context)
            }
        }

    }
}
