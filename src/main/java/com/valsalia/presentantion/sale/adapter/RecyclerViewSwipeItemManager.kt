/*
 * Coordinates swipe state for the SwipeLayout rows of a RecyclerView. bindLayout runs on each bind
 * and applies the current enabled flag. On a view's first bind it installs a swipe listener and an
 * attach listener, remembered in a ValueBox tag keyed by the view id; later binds only refresh
 * their positions, and every bind adds the view to openLayouts. The swipe listener records offsets
 * by position and, in SINGLE mode, resets every other tracked layout. setSwipeEnabled goes through
 * SwipeEnabledProperty, which pushes the flag to the tracked layouts and closes them all when it
 * is false.
 */
package com.valsalia.presentantion.sale.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.rambler.libs.swipe_layout.SwipeLayout

/**
 * Tracks every layout bound through bindLayout. In SINGLE mode, a swipe on one layout calls animateReset() on
 * all the other tracked layouts.
 */
internal class RecyclerViewSwipeItemManager(private val adapter: RecyclerView.Adapter<*>) {

    /**
     * Maps an adapter position to the last non-zero offset seen at a left sticky edge; closeAll
     * clears it.
     */
    private val offsets = HashMap<Int, Int>()
    /**
     * Holds every layout passed to bindLayout, whether open or not; as a set, it keeps a rebound
     * view only once.
     */
    internal val openLayouts = HashSet<SwipeLayout>()
    /**
     * Also serves as the delegate of swipeEnabledState, so each assignment runs its afterChange.
     */
    private val swipeEnabledDelegate = SwipeEnabledProperty(
        initialValue = true,
        manager = this
    )
    private var swipeEnabledState by swipeEnabledDelegate

    private var mode = Mode.SINGLE

    enum class Mode {
        SINGLE, MULTIPLE
    }

    class ValueBox(
        private var position: Int,
        val swipeMemory: SwipeMemoryListener,
        val onLayoutListener: AttachStateListener
    ) {
        fun setPosition(p: Int) {
            position = p
        }
    }

    inner class SwipeMemoryListener(private var position: Int) :
        SwipeLayout.OnSwipeListener {
        override fun onBeginSwipe(swipeLayout: SwipeLayout, downActionEvent: Boolean) {
        }

        override fun onSwipeClampReached(swipeLayout: SwipeLayout, upActionEvent: Boolean) {
        }

        override fun onLeftStickyEdge(swipeLayout: SwipeLayout, moveActionEvent: Boolean) {
            // An offset of 0 means the row is closed again, so its entry is dropped.
            if (swipeLayout.offset == 0) offsets.remove(position)
            else {
                offsets[position] = swipeLayout.offset
                if (mode == Mode.SINGLE) closeOthers(swipeLayout)
            }
        }

        override fun onRightStickyEdge(swipeLayout: SwipeLayout, cancelActionEvent: Boolean) {
            if (mode == Mode.SINGLE) closeOthers(swipeLayout)
        }

        fun setPosition(position: Int) {
            this.position = position
        }
    }

    /**
     * Each attach resets the offset to 0, so a reattached row starts closed.
     */
    class AttachStateListener(private var position: Int) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            (v as SwipeLayout).setOffset(0)
        }

        override fun onViewDetachedFromWindow(v: View) {}

        fun setPosition(position: Int) {
            this.position = position
        }

    }

    fun bindLayout(view: SwipeLayout, position: Int) {
        val l = AttachStateListener(position)
        view.setLeftSwipeEnabled(isSwipeEnabled())
        view.setRightSwipeEnabled(isSwipeEnabled())

        // A tag under view.id means the listeners already exist; only their positions are updated,
        // so they are never added twice.
        if (view.getTag(view.id) == null) {
            val swipeMemory = SwipeMemoryListener(position)
            view.setOnSwipeListener(swipeMemory)

            view.addOnAttachStateChangeListener(l)

            view.setTag(view.id, ValueBox(position, swipeMemory, l))
        } else {
            val tag = view.getTag(view.id) as ValueBox
            tag.swipeMemory.setPosition(position)
            tag.onLayoutListener.setPosition(position)
            tag.setPosition(position)
        }

        openLayouts.add(view)
    }

    /**
     * Resets every tracked layout except the given one, whether it is open or not; the set itself
     * is left unchanged.
     */
    fun closeOthers(layout: SwipeLayout) {
        val toBeRemoved = ArrayList<SwipeLayout>()

        for (otherLayout in openLayouts) {
            if (otherLayout == layout) continue

            toBeRemoved.add(otherLayout)
        }

        for (swipeLayout in toBeRemoved) {
            swipeLayout.animateReset()
        }
    }

    fun closeAll() {
        offsets.clear()
        for (swipeLayout in openLayouts) {
            swipeLayout.animateReset()
        }
    }

    fun isSwipeEnabled() = swipeEnabledState

    /**
     * Views left registered stay in openLayouts and keep receiving enable changes and animateReset() calls.
     */
    fun unregister(view: SwipeLayout) {
        openLayouts.remove(view)
    }

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabledState = swipeEnabled
    }

    companion object
}
