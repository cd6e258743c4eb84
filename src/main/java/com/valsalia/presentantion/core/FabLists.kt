package com.valsalia.presentantion.core

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The add button over a list: it hides while the list scrolls down and comes back when it
 * scrolls up, so it never covers the rows being read.
 */
fun FloatingActionButton.bindScrollBehavior(list: RecyclerView) {
    list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) hide() else if (dy < 0) show()
        }
    })
}

/**
 * The list ends below the add button: once the button is laid out, the list gets bottom padding
 * of the button's height and margin, so its last row can scroll clear of the button.
 */
fun FloatingActionButton.alignBottomTo(list: RecyclerView) {
    post {
        val margin = (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        list.clipToPadding = false
        list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, height + margin)
    }
}
