/*
 * A touch overlay that lets a finger explore the views beneath it and click the one it rests on.
 * On the first down after a layout it walks the first ancestor that is a View, caching every
 * clickable or content-described view with bounds mapped into this view's parent's coordinates.
 * When the finger moves past the touch slop, the first cached rect under it becomes the focused
 * view: clickable views give haptic feedback and content descriptions go to the TextStore. A
 * single tap then clicks the focused view, extra pointers pause tracking, and each layout marks
 * the cache stale.
 */
package com.torlatro.sdk.feature.cardreader.models.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent

import com.fullstory.instrumentation.FSDraw

import dependencies.KeyTag
import dependencies.TagScope

import accessibility.TextStore

import util.ListIterables

import kotlin.math.abs

private class ClickableItem(
    val view: View,
    val rect: RectF,
)

class AccessibilityHelperView constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs), FSDraw {

    /**
     * Resolved on first use, so the lookup and cast happen only when a label is first announced.
     */
    private val announcer by lazy {
        TagScope.instance.get<Any>(KeyTag(TextStore::class.java), null) as TextStore
    }

    private lateinit var gestureDetector: GestureDetector
    /**
     * True while exactly one finger is exploring; move events are ignored otherwise.
     */
    private var tracking = false
    private var touchSlop = 0
    /**
     * True from a down until focus changes or a second finger lifts; used to clear focus when the
     * first slop-exceeding move finds nothing.
     */
    private var tapPending = false
    private var focusedView: View? = null

    private val hitTargets = mutableListOf<ClickableItem>()
    /**
     * Starts true so the first down builds the target cache; onLayout sets it again.
     */
    private var layoutDirty = true
    private var downX = -1F
    private var downY = -1F

    private fun collectTarget(v: View): Boolean {
        if (v != this) {
            // A matching view is taken as a whole, and returning true stops collectTargets from
            // descending into its children.
            if (v.isClickable || !v.contentDescription.isNullOrEmpty()) {
                val rect = RectF(v.left.toFloat(), v.top.toFloat(), v.right.toFloat(), v.bottom.toFloat())
                mapToRoot(v, rect)
                hitTargets += ClickableItem(v, rect)
                return true
            }
        }
        return false
    }

    // Inserts the children ordered by ascending Z
    private fun sortChildrenByZ(parent: ViewGroup, children: MutableList<View>) {
        // Insertion into a list assumed empty on entry; the strict > keeps child order for equal
        // Z. Example: Z values 2, 0, 1 end as 0, 1, 2.
        val count = parent.childCount
        if (count == 1) {
            children += parent.getChildAt(0)
            return
        }

        for (i in 0 until count) {
            var index = i
            val child = parent.getChildAt(i)
            val z = child.z
            while (index > 0 && children[index - 1].z > z) {
                index--
            }
            children.add(index, child)
        }
    }

    private fun collectTargets(v: View) {
        if (!collectTarget(v) && v is ViewGroup && v.childCount > 0) {
            val children = mutableListOf<View>()
            sortChildrenByZ(v, children)
            // announceTargetAt takes the first matching rect, so this visiting order decides which
            // overlapping view wins.
            ListIterables.iterationOrder(children).forEach(::collectTargets)
        }
    }

    private fun initGestureDetector(context: Context) {
        gestureDetector = GestureDetector(context, gestureListener)
        gestureDetector.setIsLongpressEnabled(false)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    // Maps the view's bounds into the coordinate space of this view's parent
    private fun mapToRoot(v: View, r: RectF) {
        v.matrix.mapRect(r)

        var t = v.parent
        // Stops below this view's parent, undoing each ancestor's scroll, applying its transform
        // and adding its position.
        while (t is View && t != parent) {
            val tv = t
            r.offset(-tv.scrollX.toFloat(), -tv.scrollY.toFloat())
            tv.matrix.mapRect(r)
            r.offset(tv.left.toFloat(), tv.top.toFloat())
            t = tv.parent
        }
    }

    private fun onActionDown(event: MotionEvent): Boolean {
        if (layoutDirty) {
            hitTargets.clear()
            var v: ViewParent? = parent
            // Skips non-View parents such as the window root so traversal starts at a real view.
            while (v != null && v !is View) {
                v = v.parent
            }
            if (v != null) {
                collectTargets(v as View)
            }

            postInvalidate()
            layoutDirty = false
        }

        tracking = true
        tapPending = true
        downX = event.x
        downY = event.y

        // downX and downY were just set to this point, so unless touchSlop is 0 the slop check
        // fails and the down itself focuses nothing.
        announceTargetAt(event.x, event.y)
        return true
    }

    private fun onActionMove(event: MotionEvent): Boolean {
        if (!tracking) {
            return false
        }

        announceTargetAt(event.x, event.y)
        return false
    }

    private fun onSecondPointerDown(event: MotionEvent): Boolean {
        // During ACTION_POINTER_DOWN there are at least two pointers, so exploration pauses.
        if (event.pointerCount > 1) {
            tracking = false
        }
        return false
    }

    private fun onSecondPointerUp(event: MotionEvent): Boolean {
        // A count of two means one finger remains; tracking resumes but the pending tap is
        // dropped.
        if (event.pointerCount == 2) {
            tracking = true
            tapPending = false
        }
        return false
    }

    private fun onActionUp(event: MotionEvent): Boolean {
        tracking = false
        return false
    }

    private fun announceTargetAt(x: Float, y: Float) {
        // Ignore movements within the touch slop of the last focus point
        if (abs(downX - x) >= touchSlop || abs(downY - y) >= touchSlop) {
            var target = hitTargets.firstOrNull {
                it.rect.contains(x, y) && it.view.visibility == View.VISIBLE
            }
            if (target == null && tapPending) {
                tapPending = false
                focusedView = null
                return
            }
            target?.let {
                if (it.view != focusedView) {
                    focusedView = it.view
                    tapPending = false
                    // Re-anchors the slop origin at the newly focused point.
                    downX = x
                    downY = y

                    if (it.view.isClickable) {
                        performHapticFeedback(
                            HapticFeedbackConstants.CONTEXT_CLICK,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or
                                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING,
                        )
                    }

                    if (!it.view.contentDescription.isNullOrEmpty()) {
                        // A view without an id passes View.NO_ID as the key.
                        announcer.setLabel(it.view.id.toLong(), it.view.contentDescription)
                    }
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutDirty = true
    }

    /**
     * Drawing nothing keeps the overlay invisible.
     */
    override fun draw(canvas: Canvas) {}

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        // Fed before the switch, so onSingleTapUp can click before onActionUp runs.
        gestureDetector.onTouchEvent(event)

        return when (event.actionMasked) {
            // Only the down is consumed, which keeps later events of the gesture coming to this
            // view.
            MotionEvent.ACTION_DOWN -> onActionDown(event)
            MotionEvent.ACTION_MOVE -> onActionMove(event)
            MotionEvent.ACTION_POINTER_DOWN -> onSecondPointerDown(event)
            MotionEvent.ACTION_POINTER_UP -> onSecondPointerUp(event)
            MotionEvent.ACTION_UP -> onActionUp(event)
            else -> false
        }
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning true lets the detector go on to report taps.
            return true
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            val view = focusedView ?: return false
            view.performClick()
            // Clearing focus means the next tap clicks nothing until the finger explores again.
            focusedView = null
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Consumed so a double tap performs no action.
            return true
        }

        override fun onLongPress(e: MotionEvent) {
        }
    }

    /**
     * Placed after gestureListener because initializers run in declaration order; earlier, the
     * listener would still be null.
     */
    init {
        initGestureDetector(context)
    }
}
