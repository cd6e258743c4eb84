/*
 * A frame layout that overlays a full-size loading view on its other children, showing it only
 * once loading has lasted half a second. setLoading starts or cancels a delayed coroutine on the
 * main dispatcher, and detaching cancels pending work.
 */
package com.valsalia.presentantion.sale.sales.product

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import app.resources.LayoutIds2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingContainer constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val loadingView: View =
        LayoutInflater.from(context).inflate(LayoutIds2.loadingView, this, false).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

    /**
     * Starts completed, so the first setLoading(true) sees it inactive and launches the delayed
     * show.
     */
    private var loadingJob: Job = Job().apply { complete() }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        addView(loadingView)
        loadingView.visibility = GONE
    }

    private fun findContentViews(): List<View> {
        return children.filter { it != loadingView }.toList()
    }

    fun addViewOnTop(view: View) {
        addView(view)
        loadingView.bringToFront()
    }

    fun setLoading(value: Boolean): Boolean {
        if (value) {
            // Repeated true calls while a show is pending keep the original 500 ms deadline
            // instead of restarting it.
            if (!loadingJob.isActive) {
                // The loading view only appears if loading lasts longer than 500 ms
                loadingJob = scope.launch {
                    delay(500)
                    loadingView.visibility = VISIBLE
                    // Content views are every child except the loading view, hidden once it
                    // appears.
                    findContentViews().forEach { it.visibility = GONE }
                }
            }
        } else {
            // Cancelling before the delay ends means the loading view never appears.
            loadingJob.cancel()
            loadingView.visibility = GONE
        }
        return value
    }

    override fun onDetachedFromWindow() {
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }
}
