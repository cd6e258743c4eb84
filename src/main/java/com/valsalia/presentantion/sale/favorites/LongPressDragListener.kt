/*
 * Watches touches on a RecyclerView for a long press and hands the view holder under the finger to
 * dragListener.
 */
package com.valsalia.presentantion.sale.favorites

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

internal class LongPressDragListener(
        context: Context,
        private val recyclerView: RecyclerView,
        private val dragListener: (RecyclerView.ViewHolder) -> Unit
): RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            recyclerView.findChildViewUnder(e.x, e.y)?.let {

                // A press over empty space finds no child view and is ignored.
                dragListener(recyclerView.getChildViewHolder(it)!!)
            }
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean  {
        gestureDetector.onTouchEvent(e)

        // Returning false only observes events and leaves them all to the RecyclerView and its
        // children, so taps and scrolls keep working.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // no op
    }
}
