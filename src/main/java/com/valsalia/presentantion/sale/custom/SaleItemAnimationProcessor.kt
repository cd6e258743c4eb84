/*
 * Flies a copy of a bitmap from one screen point to another as an overlay on the activity's decor
 * view, shrinking and fading it on the way. enqueueAnimation pushes requests into a subject. start
 * subscribes to it, so each request, in arrival order, takes an ImageView from a five-slot pool on
 * a background scheduler and is then animated on the main thread. When an animation ends, its view
 * is removed and returned to the pool. Requests sent before start are lost because the subject
 * does not replay them.
 */
package com.valsalia.presentantion.sale.custom

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import com.valsalia.presentantion.core.ViewUtils
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import io.reactivex.Single
import android.view.animation.Animation
import app.merchants.ui.AnimationEndListener
import app.rx.scheduling.MainThreadScheduler
import motion.MotionInterpolator
import schedulers.ThreadSchedulers
import timber.log.Timber
import java.util.concurrent.ArrayBlockingQueue

class SaleItemAnimationProcessor(private val context: Context, private var scaleType: ScaleType) {

    enum class ScaleType {
        MINIMIZE, MINIMIZE_HIGHLIGHTED
    }

    private val positionSubject = PublishSubject.create<Triple<PointF, PointF, Bitmap>>()
    private val imageViewPool = ArrayBlockingQueue<ImageView>(maxSlots)
    private val interpolator = MotionInterpolator()

    private val disposables = CompositeDisposable()
    /**
     * Returns false, so the overlay views never consume touches and input still reaches the views
     * below.
     */
    private val touchListener = { _: View, _: MotionEvent -> false }
    private var scheduler = SharedScheduler(ThreadSchedulers.background())
    private var rootView: ViewGroup? = null

    fun start(activity: Activity) {
        // Replaces any scheduler left from an earlier start, so start can follow release.
        scheduler.shutdown()
        scheduler = SharedScheduler(ThreadSchedulers.background())
        val window = activity.window
        val view = window.decorView as ViewGroup
        rootView = view
        // Tops the pool up to maxSlots, creating only the views that are missing.
        imageViewPool += (imageViewPool.size until maxSlots)
            .map {
                createTouchableImageView()
            }
        // concatMapSingle handles one request at a time and in order; because createViewSingle
        // blocks until a view is free, later requests wait instead of being dropped. After an
        // error the stream terminates, so further requests are ignored until start subscribes
        // again.
        positionSubject
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .concatMapSingle(::createViewSingle)
            .observeOn(MainThreadScheduler.mainThread())
            .subscribeBy(
                onError = ::logError,
                onNext = ::startFlyAnimation
            ).addTo(disposables)
    }

    private fun createTouchableImageView(): ImageView {
        return ImageView(context).apply {
            setOnTouchListener(touchListener)
        }
    }

    fun enqueueAnimation(bitmap: Bitmap, positionFrom: PointF, positionTo: PointF) {
        positionSubject.onNext(Triple(positionFrom, positionTo, bitmap))
    }

    fun setScaleType(scaleType: ScaleType) {
        this.scaleType = scaleType
    }

    /**
     * clear disposes the subscription but leaves the composite usable for a later start; a view
     * still in flight is put back into the pool when its animation ends.
     */
    fun release() {
        imageViewPool.clear()
        rootView = null
        disposables.clear()
        scheduler.shutdown()
    }

    private fun startFlyAnimation(data: Triple<PointF, PointF, ImageView>) {
        val (positionFrom, positionTo, imageView) = data
        // Does nothing while rootView is null, that is before start or after release.
        rootView?.apply {
            imageView.visibility = View.VISIBLE
            addView(imageView)

            // The set shares one interpolator across all child animations, and every mode totals
            // 300 ms.
            val animationSet = AnimationSet(true).apply {
                interpolator = this@SaleItemAnimationProcessor.interpolator
            }

            when (scaleType) {
                ScaleType.MINIMIZE -> {
                    createMinimizeScaleAnimation().apply {
                        duration = 300L
                    } addTo animationSet
                }
                // Grows to 110% over the first 150 ms and then shrinks to 30% over the second 150
                // ms, both about the view centre.
                ScaleType.MINIMIZE_HIGHLIGHTED -> {
                    createHighlightScaleAnimation().apply {
                        duration = 150L
                    } addTo animationSet
                    createMinimizeScaleAnimation().apply {
                        startOffset = 150L
                        duration = 150L
                    } addTo animationSet
                }
            }
            // In RTL the view starts at the root's right edge, so offsets are measured from that
            // edge and give the same result as LTR: with root width 1000, view width 100 and
            // positionFrom.x 200, fromX is -700, which moves the left edge from 900 to 200.
            val fromX = if (ViewUtils.isRtl(context)) {
                -(measuredWidth - positionFrom.x) + (imageView.layoutParams.width)
            } else {
                positionFrom.x
            }

            val toX = if (ViewUtils.isRtl(context)) {
                -(measuredWidth - positionTo.x) + (imageView.layoutParams.width / 2)
            } else {
                // The flight ends with the view centred on positionTo, horizontally here and
                // vertically in the translation below.
                positionTo.x - (imageView.layoutParams.width / 2)
            }

            TranslateAnimation(
                fromX,
                toX,
                positionFrom.y,
                positionTo.y - (imageView.layoutParams.height / 2)
            ).apply {
                duration = 300L
            }.addTo(animationSet)
            val alphaAnimation = AlphaAnimation(1f, 0.6f)
            alphaAnimation.duration = 300L
            alphaAnimation addTo animationSet

            // Returns the view to the pool once it has flown to its target
            animationSet.setAnimationListener(AnimationEndListener {
                imageView.visibility = View.GONE
                // Removal is posted so the view is not detached from its parent inside its own
                // animation callback. The size check stops add from throwing on a full queue.
                imageView.post {
                    removeView(imageView)
                    imageViewPool.takeIf { it.size < maxSlots }?.add(imageView)
                }
            })
            imageView.startAnimation(animationSet)
        }
    }

    private fun createViewSingle(data: Triple<PointF, PointF, Bitmap>): Single<Triple<PointF, PointF, ImageView>> {
        val (positionFrom, positionTo, bitmap) = data
        return Single.fromCallable {
            // take blocks the scheduler thread until a view is back in the pool; the view gets the
            // bitmap's pixel size before it is attached.
            imageViewPool.take().let {
                it.layoutParams = ViewGroup.LayoutParams(bitmap.width, bitmap.height)
                it.setImageBitmap(bitmap)
                Triple(positionFrom, positionTo, it)
            }
        }
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    companion object {
        private const val maxSlots = 5
    }

    private fun createMinimizeScaleAnimation() = ScaleAnimation(
        1f,
        .3f,
        1f,
        .3f,
        ScaleAnimation.RELATIVE_TO_SELF,
        .5f,
        ScaleAnimation.RELATIVE_TO_SELF,
        .5f
    )

    private fun createHighlightScaleAnimation() = ScaleAnimation(
        1f,
        1.1f,
        1f,
        1.1f,
        ScaleAnimation.RELATIVE_TO_SELF,
        .5f,
        ScaleAnimation.RELATIVE_TO_SELF,
        .5f
    )

}

/** Adds this animation to [set]. */
private infix fun Animation.addTo(set: AnimationSet) = set.addAnimation(this)
