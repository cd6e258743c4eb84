/*
 * Hosts the products screen's content area, where the last key of a router's history list decides
 * which child view is built and added. The inner renderer serves both the Flow2Dispatcher key
 * changes and the collected history stream, and it skips a key equal to the one already shown. On
 * attach, the view swaps its view-tree ViewModelStoreOwner for one supplied by
 * FragmentStoreHolder. Dispatching starts only once a router is set and the view is attached, in
 * either order. Item-animation views from the mounted child are forwarded to a shared flow, while
 * detaching unbinds the dispatcher and cancels every running coroutine.
 */
package com.valsalia.presentantion.sale.sales.product

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.valsalia.presentantion.Resettable
import com.valsalia.presentantion.core.FragmentStoreHolder
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.removeFragmentByTag
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.sale.sales.product.category.CategoryView
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabView
import com.valsalia.presentantion.sale.sales.product.maintab.MainTabView
import com.valsalia.presentantion.sale.sales.product.search.SearchView
import com.valsalia.presentantion.sale.sales.view.closedshift.ClosedShiftView
import app.permission.ProductsDorviVo
import app.permission.ScreenKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Content area of the products screen. Runs its own [Flow2Dispatcher] and shows
 * the view for the last key of the router's history.
 */
class ProductsContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), Resettable {

    /**
     * SupervisorJob keeps one failing collector from cancelling its siblings, and Main.immediate
     * runs view work at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val renderer = ScreenRenderer()

    /**
     * Items are pushed with tryEmit, so once the 8 extra slots (1 shl 3) fill behind slow
     * collectors, further views are dropped instead of suspending the forwarding coroutine.
     */
    private val itemAnimationFlow = MutableSharedFlow<View>(extraBufferCapacity = ITEM_BUFFER_SIZE)
    val itemAnimation: Flow<View> get() = itemAnimationFlow

    private var mountJob: Job? = null

    private var router: ProductsDorviVo? = null

    /**
     * If the view is not attached yet, onAttachedToWindow starts dispatching later. Once a
     * dispatcher exists, a newly set router is stored but not bound, because startDispatching
     * returns early.
     */
    fun setRouter(router: ProductsDorviVo) {
        this.router = router
        if (isAttachedToWindow) {
            startDispatching()
        }
    }

    /**
     * Only one child's stream is forwarded at a time: the earlier collector is cancelled first,
     * and a child that is not an ItemAnimationSource leaves no collector running.
     */
    private fun onChildMounted(child: View) {
        mountJob?.cancel()
        mountJob = if (child is ItemAnimationSource) {
            scope.launch {
                child.itemAnimation.collect { itemAnimationFlow.tryEmit(it) }
            }
        } else {
            null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews skip the store lookup and dispatching, which need a real owner and a
        // hosting fragment.
        if (isInEditMode) return
        // Throws if no ancestor provides a ViewModelStoreOwner at attach time.
        val owner = requireNotNull(findViewTreeViewModelStoreOwner())
        val storeKey = ProductsContentView::class.qualifiedName ?: "VALSALIA"
        // Setting this tag makes later owner lookups from this view and its children, including
        // those in reset and renderHistory, resolve to the store FragmentStoreHolder keeps under
        // this class's name.
        setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, ViewModelProvider(owner)[FragmentStoreHolder::class.java].storeOwnerFor(storeKey))
        startDispatching()
    }

    private var dispatcher: Flow2Dispatcher? = null

    private fun startDispatching() {
        if (dispatcher != null) return
        val router = router ?: return
        // Throws unless the view sits inside a fragment, whose child fragment manager the
        // dispatcher drives.
        val fragment = requireNotNull(ViewUtils.findFragment(this))
        dispatcher = Flow2Dispatcher(context, renderer, fragment.childFragmentManager).also {
            it.bindRouter(router) {}
        }
        scope.launch {
            // Each new history list is rendered in full. An empty list shows nothing new but still
            // clears both the custom-tab and category stores.
            router.historyFlow().collectLatest { frames -> renderer.renderHistory(frames) }
        }
    }

    /**
     * cancelChildren leaves the scope's SupervisorJob active, so a later attach can launch
     * collectors again.
     */
    override fun onDetachedFromWindow() {
        dispatcher?.unbind()
        dispatcher = null
        mountJob?.cancel()
        mountJob = null
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    private inner class ScreenRenderer : Flow2Dispatcher.KeyChanger<ScreenKey>() {

        /**
         * The last key handed to showScreen. It is compared by equality, so the same key arriving
         * from both the dispatcher and the history stream is built only once.
         */
        private var currentKey: ScreenKey? = null

        /**
         * The outgoing key and the direction are ignored; every change simply shows destKey.
         */
        override fun changeKey(outgoing: ScreenKey?, destKey: ScreenKey, direction: Flow2.Direction) {
            showScreen(destKey)
        }

        /**
         * For example, the history [MainTabKey, a CategoryKey] shows the category view and clears
         * only the custom-tab store, because a CategoryKey is still present.
         */
        fun renderHistory(history: List<ScreenKey>) {
            history.lastOrNull()?.let { showScreen(it) }
            if (history.none { it is ScreenKey.CustomTabKey }) {
                val storeOwner = this@ProductsContentView
                val customTabStoreKey = CustomTabView::class.qualifiedName ?: "VALSALIA"
                storeOwner.findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it)[FragmentStoreHolder::class.java].clearStore(customTabStoreKey) }
                ViewUtils.findFragment(storeOwner)?.let { removeFragmentByTag(it.childFragmentManager, customTabStoreKey) }
            }
            if (history.none { it is ScreenKey.CategoryKey }) {
                val storeOwner = this@ProductsContentView
                val categoryStoreKey = CategoryView::class.qualifiedName ?: "VALSALIA"
                storeOwner.findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it)[FragmentStoreHolder::class.java].clearStore(categoryStoreKey) }
                ViewUtils.findFragment(storeOwner)?.let { removeFragmentByTag(it.childFragmentManager, categoryStoreKey) }
            }
        }

        /**
         * Only the store and fragment for the given key's kind are cleared; any other key leaves
         * both alone.
         */
        private fun clearTabState(key: ScreenKey) {
            if (key is ScreenKey.CustomTabKey) {
                val storeOwner = this@ProductsContentView
                val storeKey = CustomTabView::class.qualifiedName ?: "VALSALIA"
                storeOwner.findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it)[FragmentStoreHolder::class.java].clearStore(storeKey) }
                ViewUtils.findFragment(storeOwner)?.let { removeFragmentByTag(it.childFragmentManager, storeKey) }
            } else if (key is ScreenKey.CategoryKey) {
                val storeOwner = this@ProductsContentView
                val storeKey = CategoryView::class.qualifiedName ?: "VALSALIA"
                storeOwner.findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it)[FragmentStoreHolder::class.java].clearStore(storeKey) }
                ViewUtils.findFragment(storeOwner)?.let { removeFragmentByTag(it.childFragmentManager, storeKey) }
            }
        }

        /**
         * The when is exhaustive without an else branch, so a new ScreenKey subtype will not
         * compile until it gets a branch here.
         */
        private fun createView(key: ScreenKey): View {
            val ctx = context
            return when (key) {
                ScreenKey.MainTabKey -> MainTabView(ctx)
                ScreenKey.SearchKey -> SearchView(ctx)
                ScreenKey.LoadingKey -> ProductsLoadingView(ctx)
                ScreenKey.ClosedShiftKey -> ClosedShiftView(ctx)
                is ScreenKey.CustomTabKey -> CustomTabView(ctx, key.tabId)
                is ScreenKey.CategoryKey -> CategoryView(ctx, key.categoryId)
            }
        }

        private fun showScreen(key: ScreenKey) {
            // A key of the same class but with a different value, such as another category, passes
            // this check and then has its store cleared below.
            if (key == currentKey) return
            // A new key of the same kind replaces the old one, so its cached state is dropped first
            if (currentKey != null && currentKey!!::class == key::class) {
                clearTabState(key)
            }
            // A fresh view is built for every accepted key; no view is reused.
            val view = createView(key)
            addView(view, this@ProductsContentView, null)
            currentKey = key
            // Forwarding of the new child's animations starts only after currentKey is updated.
            onChildMounted(view)
        }
    }

    /**
     * Clears the cached CustomTab/Category store keys and removes their Fragments.
     */
    override fun reset() {
        // Both stores and their fragments are cleared whatever is shown. currentKey is left
        // unchanged, so the visible view stays in place.
        val customTabStoreKey = CustomTabView::class.qualifiedName ?: "VALSALIA"
        findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it)[FragmentStoreHolder::class.java].clearStore(customTabStoreKey) }
        ViewUtils.findFragment(this)?.let { removeFragmentByTag(it.childFragmentManager, customTabStoreKey) }

        val categoryStoreKey = CategoryView::class.qualifiedName ?: "VALSALIA"
        findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it)[FragmentStoreHolder::class.java].clearStore(categoryStoreKey) }
        ViewUtils.findFragment(this)?.let { removeFragmentByTag(it.childFragmentManager, categoryStoreKey) }
    }

    companion object {
        /**
         * 1 shl 3 gives 8 buffer slots.
         */
        private const val ITEM_BUFFER_SIZE = 1 shl 3
    }
}
