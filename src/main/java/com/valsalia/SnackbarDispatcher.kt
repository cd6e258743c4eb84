package com.valsalia

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.snackbar.Snackbar
import java.lang.ref.WeakReference

/**
 * Shows short messages at the bottom of the screen that is registered (the main activity), from
 * any thread. Messages sent while no screen is registered are dropped.
 */
object SnackbarDispatcher {

    @Volatile
    private var host: WeakReference<() -> View>? = null

    /** Messages go to the view [rootView] returns until [owner] is destroyed. */
    fun register(owner: LifecycleOwner, rootView: () -> View) {
        val entry = WeakReference(rootView)
        host = entry
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (host === entry) host = null
            }
        })
    }

    /** [duration] is a Snackbar length constant or a time in milliseconds. */
    fun show(resId: Int, duration: Int) {
        val view = currentView() ?: return
        view.post { Snackbar.make(view, resId, duration).show() }
    }

    fun showResource(resId: Int, duration: Int) = show(resId, duration)

    fun showText(text: CharSequence, duration: Int) {
        val view = currentView() ?: return
        view.post { Snackbar.make(view, text, duration).show() }
    }

    private fun currentView(): View? = host?.get()?.invoke()
}
