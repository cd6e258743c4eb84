/*
 * Base fragment that turns navigation keys into views: subclasses build one view per key, and the
 * two listeners installed in registerNavigation decide where each view goes. For a single
 * navigation event, menu keys go into a nested menu pane on tablets or straight into the main
 * container otherwise, overlay keys fill the main container, and screen keys go through
 * showScreen. When a whole history is replayed, only the last overlay key (or, failing that, the
 * last menu key) and the last screen key are rebuilt. A rebuilt menu or overlay view is dropped if
 * a view of the same class is already showing.
 */
package com.valsalia.presentantion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.flow2.FlowNavigation
import com.valsalia.presentantion.flow2.FlowScreen
import res.ViewResIds
import ui.UiHandler

/**
 * portraitMenuContainer is the layout inflated by createMenuContainer as a wrapper that must
 * contain the menuContent frame, and may contain the menuView.
 */
abstract class MenuStyleFragment<FR : FlowScreen>(
    private val portraitMenuContainer: Int
) : MainFragment<FR>() {

    /**
     * The listeners sort each NavKey by which of these markers it implements; in
     * navigationListener a key matching none of them throws.
     */
    interface ScreenKey
    interface OverlayKey
    interface KeyMenuList
    interface SelectableMenu { fun setSelectedMenuByKey(key: KeyMenuList) }
    interface KeyMenuView : SelectableMenu

    /**
     * Both listeners call this for every key they handle, even when the history replay then
     * discards the view because one of the same class is already displayed.
     */
    protected abstract fun createViewForKey(destKey: NavKey): View

    private fun createMenuContainer(): View {
        return LayoutInflater.from(requireContext())
            .inflate(portraitMenuContainer, binding.container, false)
    }

    // Restores the views for the last overlay (or else menu) key and the last screen key of the history
    private val historyListener: (List<NavKey>) -> Unit = { hist ->
        ViewUtils.hideKeyboard(requireActivity())
        val lastMenu = hist.lastOrNull { it is KeyMenuList }
        val lastOv = hist.lastOrNull { it is OverlayKey }
        val lastScr = hist.lastOrNull { it is ScreenKey }
        lastOv?.let { key ->
            val newView = createViewForKey(key)
            // Comparing classes rather than instances keeps a replayed history from running the
            // transition again for a view that is already on screen.
            if (newView::class != ViewUtils.currentView(binding.container)?.let { it::class }) {
                ViewUtils.showView(ViewUtils.defaultTransition(), binding.container, newView, null)
                onViewShown(newView)
            }
        } ?: lastMenu?.let { key ->
            val newView = createViewForKey(key)
            // On tablets the menu view goes into the menuContent frame; if no such frame exists,
            // the wrapper is inflated and replaces everything in the main container first.
            val container = if (ViewUtils.isTablet(requireContext())) {
                requireView().findViewById<FrameLayout>(ViewResIds.menuContent)
                    ?: (createMenuContainer() as ViewGroup).also {
                        binding.container.removeAllViews()
                        binding.container.addView(it)
                    }.findViewById<FrameLayout>(ViewResIds.menuContent)
            } else binding.container

            if (newView::class != ViewUtils.currentView(container)?.let { it::class }) {
                ViewUtils.showView(ViewUtils.defaultTransition(), container, newView, null)
                // The selection is posted to UiHandler rather than set inline; it is skipped when
                // there is no menuView or it is not a KeyMenuView.
                binding.container.findViewById<View>(ViewResIds.menuView)?.let { it as? KeyMenuView }
                    ?.let { mv -> UiHandler.get().post { mv.setSelectedMenuByKey(key as KeyMenuList) } }
                onViewShown(newView)
            }
        }
        lastScr?.let { key ->
            val newView = createViewForKey(key)
            // The screen view is shown on top of whatever menu or overlay was restored above.
            if (key is ScreenKey) showScreen(newView, true) else setScreen(newView)
            onViewShown(newView)
        }
    }

    /**
     * Handles one transition; handled is true when the new view became the main or menu content,
     * and then setScreen(null) is called, while screen keys leave it false so the content
     * underneath stays.
     */
    private val navigationListener: (NavKey?, NavKey, FlowNavigation.Direction) -> Unit = { fromKey, destKey, direction ->
        val newView = createViewForKey(destKey)
        ViewUtils.hideKeyboard(requireActivity())

        val handled = if (ViewUtils.isTablet(requireContext())) {
            // Tablet layout: menus swap only the inner menu pane, so the menu view beside it stays
            // in place.
            when (destKey) {
                is KeyMenuList -> {
                    val container = requireView().findViewById<ViewGroup>(ViewResIds.menuContent)
                        ?: (createMenuContainer() as ViewGroup).also {
                            binding.container.removeAllViews()
                            binding.container.addView(it)
                        }.findViewById<ViewGroup>(ViewResIds.menuContent)
                    // The navigation direction is passed through so the menu transition follows
                    // it.
                    ViewUtils.showView(ViewUtils.menuTransition(), container, newView, direction)
                    binding.container.findViewById<View>(ViewResIds.menuView)?.let { it as? KeyMenuView }
                        ?.let { mv -> UiHandler.get().post { mv.setSelectedMenuByKey(destKey) } }
                    true
                }
                is OverlayKey -> {
                    // Arriving from a screen key forces REPLACE whatever the direction; otherwise
                    // the navigation direction is used.
                    ViewUtils.showView(ViewUtils.defaultTransition(), binding.container, newView,
                        if (fromKey is ScreenKey) FlowNavigation.Direction.REPLACE else direction)
                    true
                }
                is ScreenKey -> {
                    showScreen(newView, true)
                    false
                }
                else -> error("no handle from $fromKey to $destKey")
            }
        } else {
            // Phone layout: menus and overlays share the portrait transition and always replace
            // the main container.
            when (destKey) {
                is KeyMenuList, is OverlayKey -> {
                    ViewUtils.showView(ViewUtils.portraitTransition(), binding.container, newView,
                        if (fromKey is ScreenKey) FlowNavigation.Direction.REPLACE else direction)
                    true
                }
                is ScreenKey -> {
                    showScreen(newView, true)
                    false
                }
                else -> error("no handle from $fromKey to $destKey")
            }
        }

        onViewShown(newView)
        if (handled) setScreen(null)
    }

    /**
     * The base registration runs first, then both listeners are installed on navigator.
     */
    override fun registerNavigation() {
        super.registerNavigation()
        navigator.setListeners(navigationListener, historyListener)
    }
}
