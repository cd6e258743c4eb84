package com.valsalia.presentantion.core

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Observes soft-keyboard visibility via a [ViewTreeObserver.OnGlobalLayoutListener].
 *
 * Android does not expose a direct soft-keyboard visibility callback, so this class
 * measures the difference between the root view's height and the height of the
 * visible display frame after layout passes.
 *
 * The raw layout events are pushed into a [PublishSubject] and processed with a
 * 500 ms time window before [Listener.onShown] / [Listener.onHidden] are emitted.
 *
 * The keyboard counts as shown when the measured difference is at least `100 + 48 dp`.
 */
class KeyboardVisibilityObserver : ViewTreeObserver.OnGlobalLayoutListener {
    /** Receives show/hide callbacks once the soft keyboard state has been determined. */
    interface Listener {
        /**
         * height is in pixels: the root view height minus the visible display frame height.
         */
        fun onShown(height: Int)
        fun onHidden()
    }

    /** Base part of the show threshold, in dp. */
    private val buttonHeight = 100

    /** Last measured keyboard height in pixels. */
    private var keyboardHeight = 0

    // Show threshold in dp.
    private val thresholdDp = buttonHeight + 48f

    // Threshold converted to pixels using the display metrics of the attached root view.
    private var thresholdPx = 0

    // Registered listeners notified on show/hide.
    private val listeners = LinkedList<Listener>()

    // Raw layout events from the ViewTreeObserver callback.
    private val layoutSubject: PublishSubject<Unit> = PublishSubject.create()

    private var debounceSubscription: Disposable? = null

    // Reused across layout callbacks to avoid per-call allocation.
    private val visibleFrame = Rect()

    // The root view attached via [attach]. Null until attached; set to null by [detach].
    private var root: View? = null

    private fun notifiyHidden() {
        listeners.forEach { it.onHidden() }
    }

    private fun notifiyShown(height: Int) {
        keyboardHeight = height
        listeners.forEach { it.onShown(height) }
    }

    fun addListener(l: Listener) {
        // No duplicate check; a listener added twice is called twice, and removeListener removes
        // only one occurrence.
        listeners.add(l)
    }

    fun removeListener(l: Listener) {
        listeners.remove(l)
    }

    /**
     * Begins observing soft-keyboard visibility for the window containing [view].
     *
     * Registers this class as a [ViewTreeObserver.OnGlobalLayoutListener] on the
     * view's observer and subscribes to the [layoutSubject] stream.
     * If already attached it detaches from the previous root before re-attaching.
     *
     * @param view any view inside the window hierarchy that contains the keyboard
     */
    fun attach(view: View) {
        // Detaching first ensures a re-attach never leaves this listener on the old observer or
        // keeps two subscriptions alive.
        detach()
        root = view
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        // Example: 148 dp at density 2.0 gives 296 px. The value is fixed from the view passed to
        // attach.
        thresholdPx =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdDp, view.resources.displayMetrics).toInt()
        // The subscription captures view, so measurements always use the view passed to this call.
        debounceSubscription = layoutSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    view.getWindowVisibleDisplayFrame(visibleFrame)
                    val screenHeight = view.rootView.height
                    val keyboardHeight = screenHeight - (visibleFrame.bottom - visibleFrame.top)
                    if (keyboardHeight >= thresholdPx) {
                        // There is no state comparison, so onShown or onHidden fires on every
                        // processed layout event, even if visibility has not changed.
                        notifiyShown(keyboardHeight)
                    } else {
                        notifiyHidden()
                    }
                })
    }

    /**
     * Stops observing and releases the subscription and the layout listener.
     *
     * Safe to call multiple times. After [detach] returns, [addListener] and
     * [removeListener] can still be called but no events will be delivered.
     */
    fun detach() {
        // Disposing drops any event still waiting in the 500 ms window, so no callback arrives
        // after detach.
        debounceSubscription?.dispose()
        debounceSubscription = null
        root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        root = null
    }

    override fun onGlobalLayout() {
        // This runs on every layout pass; it only emits, and all measuring happens in the
        // subscription.
        layoutSubject.onNext(Unit)
    }
}
