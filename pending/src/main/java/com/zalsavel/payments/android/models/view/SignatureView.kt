/*
 * Captures touch strokes as smoothed, variable-width ink drawn into an offscreen bitmap, while
 * separately recording the raw sampled points of each stroke for export as a Signature. Touch
 * events go two ways. addPoint stores slop-filtered integer points with timestamps. BezierStroker
 * fits a cubic curve through the last three samples and stamps round points, sized by speed, into
 * StrokeCanvas. On ACTION_UP the finished stroke is pushed into an ObservableList, whose callback
 * tells the listener whether the accumulated ink length in StrokeCanvas is under 5 dp.
 * StrokeCanvas must be sized (onSizeChanged or onAttachedToWindow) before any ink appears, and
 * public members must be called on the main thread.
 */
package com.zalsavel.payments.android.models.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.graphics.ColorUtils
import signature.Signature
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * A view for capturing a smooth wet-ink signature.
 */
internal class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var listener: OnContentChangedListener? = null

    /**
     * Fires after a stroke is added, and on clear only when strokes existed. It reports ink
     * length, not stroke count, so a very short stroke can still count as empty.
     */
    private val signatureHistory = ObservableList<List<Triple<Int, Int, Long>>> {
        this.listener?.onEmptyStateChanged(isInkBelowThreshold())
    }

    /**
     * Points of the stroke in progress, truncated to whole pixels; copied into signatureHistory on
     * ACTION_UP.
     */
    private val points = mutableListOf<Triple<Int, Int, Long>>()

    private val strokeCanvas = StrokeCanvas()

    private val bezierStroker = BezierStroker()

    /**
     * Prefers the theme primary, then the accent, then the fixed fallback, skipping any color
     * whose contrast against white is 1.5 or less.
     */
    private val defaultColor by lazy {
        val primaryColor = resolveThemeColor(android.R.attr.colorPrimary, 0xFF2265A9.toInt())
        val accentColor = resolveThemeColor(android.R.attr.colorAccent, 0xFF2265A9.toInt())
        when {
            isColorUsable(primaryColor) -> primaryColor
            isColorUsable(accentColor) -> accentColor
            else -> 0xFF2265A9.toInt()
        }
    }

    /**
     * The same Paint stamps ink points, with strokeWidth overwritten per point by
     * StrokeCanvas.drawPoints, and blits the bitmap in onDraw.
     */
    private val paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        color = defaultColor
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 3f
    }

    /**
     * Scaled touch slop divided by density. For example, 24 px at density 3 gives 8, which
     * addPoint uses as the minimum distance between recorded points.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop / context.resources.displayMetrics.density

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // release() in onDetachedFromWindow drops the bitmap, and a reattached view that keeps its
        // size gets no onSizeChanged, so it is recreated here. The new bitmap is blank even though
        // signatureHistory is kept.
        if (width > 0 && height > 0 && !strokeCanvas.hasBitmap()) {
            strokeCanvas.resize(width, height)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After this, hasBitmap is false, so onDraw and drawPoints do nothing until resize runs
        // again.
        strokeCanvas.release()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas != null && !isInEditMode && strokeCanvas.hasBitmap()) {
            strokeCanvas.draw(canvas, 0f, 0f, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // resize either erases or reallocates the bitmap, so any size change wipes the visible
        // ink.
        if (w > 0 && h > 0) {
            strokeCanvas.resize(w, h)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when {
            isEnabled && event != null -> {
                var update = false

                // Matches on action rather than actionMasked, so secondary-pointer events match no
                // branch and are consumed without effect.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        addPoint(event.x, event.y, event.eventTime)
                        bezierStroker.start(event.x, event.y, event.eventTime)
                        update = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // MotionEvent batches intermediate samples since the last move; feeding
                        // them oldest first keeps the curve faithful to fast motion.
                        for (i in 0 until event.historySize) {
                            val x = event.getHistoricalX(i)
                            val y = event.getHistoricalY(i)
                            val t = event.getHistoricalEventTime(i)
                            addPoint(x, y, t)
                            bezierStroker.drawSegment(x, y, t, strokeCanvas, paint)
                        }
                        addPoint(event.x, event.y, event.eventTime)
                        bezierStroker.drawSegment(event.x, event.y, event.eventTime, strokeCanvas, paint)
                        update = true
                    }
                    // Only the pending raw points are dropped; ink already stamped for this stroke
                    // stays in the bitmap.
                    MotionEvent.ACTION_CANCEL -> {
                        points.clear()
                        bezierStroker.reset()
                        update = true
                    }
                    MotionEvent.ACTION_UP -> {
                        addPoint(event.x, event.y, event.eventTime)
                        // toList copies the points, so the clear() below does not empty the stored
                        // stroke.
                        signatureHistory.add(points.toList())
                        points.clear()
                        bezierStroker.reset()
                        update = true
                    }
                }

                if (update) {
                    invalidate()
                }

                // Consuming every event while enabled keeps the MOVE and UP events of the gesture
                // coming to this view.
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    /**
     * The first point of a stroke is always kept. Later points are kept only if farther than
     * touchSlop from the last kept point. With slop 8, a move from (10,10) to (15,15) is about
     * 7.07 and is skipped.
     */
    private fun addPoint(x: Float, y: Float, timestamp: Long) {
        val lastX = points.lastOrNull()?.first?.toFloat()
        val lastY = points.lastOrNull()?.second?.toFloat()
        val distance = if (lastX != null && lastY != null) {
            val dx = x - lastX
            val dy = y - lastY
            sqrt((dx * dx + dy * dy).toDouble())
        } else {
            null
        }
        if (distance == null || distance > touchSlop) {
            points.add(Triple(x.toInt(), y.toInt(), timestamp))
        }
    }

    /**
     * Listener to get notifications of when the ink content is below a certain threshold.
     */
    @get:JvmSynthetic
    var onContentChangedListener: OnContentChangedListener?
        get() {
            checkMainThread()
            return this.listener
        }
        set(value) {
            checkMainThread()

            // Notifies only when the listener actually changes, and does so at once with the
            // current state.
            if (this.listener != value) {
                this.listener = value
                value?.onEmptyStateChanged(isInkBelowThreshold())
            }
        }

    /**
     * Always replaces the listener and notifies, because each call wraps the lambda in a new
     * object.
     */
    fun setOnContentChangedListener(listener: (isEmpty: Boolean) -> Unit) {
        checkMainThread()

        val listenerFun = object : OnContentChangedListener {
            override fun onEmptyStateChanged(isEmpty: Boolean) {
                listener(isEmpty)
            }
        }
        this.listener = listenerFun
        listenerFun.onEmptyStateChanged(isInkBelowThreshold())
    }

    /**
     * Ink color to use when drawing the signature.
     */
    var color: Int
        get() {
            checkMainThread()

            return paint.color
        }
        set(value) {
            checkMainThread()

            paint.color = value
        }

    /**
     * Get current signature data.
     */
    val signature: Signature
        get() {
            checkMainThread()

            // Built from a copy of completed strokes only; a stroke still being drawn is not
            // included.
            return Signature(signatureHistory.snapshot())
        }

    /**
     * Clear signature and strokes.
     */
    fun clear() {
        checkMainThread()

        // pixelCount is zeroed before the history is cleared, so the change callback that fires
        // reports empty.
        strokeCanvas.clear()
        signatureHistory.clear()
        points.clear()
        invalidate()
    }

    private fun checkMainThread() {
        when (Thread.currentThread()) {
            // Compares thread identity with the main looper's thread.
            Looper.getMainLooper().thread -> Unit
            else -> throw IllegalStateException("Must be called from main thread")
        }
    }

    /**
     * 5 dp converted to pixels, for example 10 at density 2, compared against the accumulated
     * stroke length.
     */
    private fun isInkBelowThreshold() = strokeCanvas.pixelCount < TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, this.resources.displayMetrics)

    private fun resolveThemeColor(attrRes: Int, defValue: Int): Int {
        // Resolves a single theme attribute, recycling the TypedArray even if getColor throws.
        val array = context.obtainStyledAttributes(intArrayOf(attrRes))
        return try {
            array.getColor(0, defValue)
        } finally {
            array.recycle()
        }
    }

    /**
     * A color is usable for ink when it contrasts enough with a white background.
     */
    private fun isColorUsable(strokeColor: Int) = ColorUtils.calculateContrast(strokeColor, Color.WHITE) > 1.5

    /**
     * Represents a list that will execute an onChange callback when it's modified.
     */
    class ObservableList<T>(private val onChange: () -> Unit) {
        /**
         * onChange runs only when the size changes. add always grows the list, while clear on an
         * empty list stays silent.
         */
        private val items = mutableListOf<T>()

        fun add(element: T) {
            val size = this.items.size
            this.items.add(element)
            if (size != this.items.size) {
                this.onChange()
            }
        }

        fun snapshot() = this.items.toList()

        fun clear() {
            val size = items.size
            this.items.clear()
            if (size != this.items.size) {
                this.onChange()
            }
        }
    }

    /**
     * Equality and hash include the timestamp, so the same position at another time is a different
     * point.
     */
    class TimedPoint(val x: Float, val y: Float, private val timestamp: Long) {
        private fun distanceTo(start: TimedPoint): Float {
            val dx = x - start.x
            val dy = y - start.y
            return sqrt(x = dx * dx + dy * dy)
        }

        /**
         * Speed in pixels per millisecond. Zero elapsed time returns -1 as a marker that
         * drawSegment replaces with the previous velocity.
         */
        fun velocityFrom(start: TimedPoint): Float = when (timestamp - start.timestamp) {
            0L -> -1f
            else -> distanceTo(start) / (timestamp - start.timestamp)
        }

        /**
         * Point one third of the way from this toward bn; this (0,0) and bn (3,0) give (1,0).
         */
        fun controlPointAfter(bn: TimedPoint, timestamp: Long) = TimedPoint(x * (2f / 3) + bn.x * (1f / 3), y * (2f / 3) + bn.y * (1f / 3), timestamp)

        /**
         * Point two thirds of the way from this toward bnp; this (0,0) and bnp (3,0) give (2,0).
         */
        fun controlPointBefore(bnp: TimedPoint, timestamp: Long) = TimedPoint(x * (1f / 3) + bnp.x * (2f / 3), y * (1f / 3) + bnp.y * (2f / 3), timestamp)

        fun midpointTo(bnp: TimedPoint, timestamp: Long) = TimedPoint(x * (1f / 2) + bnp.x * (1f / 2), y * (1f / 2) + bnp.y * (1f / 2), timestamp)

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is TimedPoint) {
                return false
            }

            return if (x != other.x) {
                false
            } else if (y != other.y) {
                false
            } else {
                timestamp == other.timestamp
            }
        }

        override fun hashCode(): Int {
            var hash = x.hashCode()
            hash = 31 * hash + y.hashCode()
            return 31 * hash + timestamp.hashCode()
        }

        override fun toString(): String {
            return "Point(x=$x, y=$y, timestamp=$timestamp)"
        }
    }

    /**
     * Curve data for the middle sample bnMinus1, with bn the newest sample. For previous (0,0),
     * middle (3,0), next (6,0): controlPoint1 is (1,0), controlPoint2 is (2,0), nextControlPoint
     * is (4,0), and endPoint is their midpoint (3,0). velocity is bn's speed from bnMinus1.
     */
    class BezierCurve(private val bn: TimedPoint, private val bnMinus1: TimedPoint, private val bnMinus2: TimedPoint, private val timestamp: Long) {
        val controlPoint1 = bnMinus1.controlPointBefore(bnMinus2, timestamp)

        val controlPoint2 = bnMinus1.controlPointAfter(bnMinus2, timestamp)

        private val nextControlPoint = bnMinus1.controlPointAfter(bn, timestamp)

        val endPoint = controlPoint2.midpointTo(nextControlPoint, timestamp)

        val velocity = bn.velocityFrom(bnMinus1)

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is BezierCurve) {
                return false
            }

            return if (bn != other.bn) {
                false
            } else if (bnMinus1 != other.bnMinus1) {
                false
            } else if (bnMinus2 != other.bnMinus2) {
                false
            } else {
                timestamp == other.timestamp
            }
        }

        override fun hashCode(): Int {
            var hash = bn.hashCode()
            hash = 31 * hash + bnMinus1.hashCode()
            hash = 31 * hash + bnMinus2.hashCode()
            return 31 * hash + timestamp.hashCode()
        }

        override fun toString(): String {
            return "BezierCurve(bn=$bn, bnMinus1=$bnMinus1, bnMinus2=$bnMinus2, timestamp=$timestamp)"
        }
    }

    /**
     * Keeps a sliding window of the last samples. Nothing is drawn until a third sample arrives,
     * so a tap without movement leaves no ink.
     */
    class BezierStroker {
        private var lastPoint: TimedPoint? = null

        private var previousPoint: TimedPoint? = null

        private var lastCurveEnd: TimedPoint? = null
        /**
         * Starting smoothed velocity and width, restored by reset() between strokes.
         */
        private var lastVelocity = 3f
        private var lastStrokeWidth = 3f

        fun start(x: Float, y: Float, eventTime: Long) {
            lastPoint = TimedPoint(x, y, eventTime)
            lastCurveEnd = lastPoint
        }

        fun drawSegment(x: Float, y: Float, eventTime: Long, canvas: StrokeCanvas, paint: Paint) {
            val nextPoint = TimedPoint(x, y, eventTime)
            previousPoint?.let { prevPoint ->
                lastPoint?.let { prevPoint2 ->
                    lastCurveEnd?.let { curveEndPoint ->
                        val curve = BezierCurve(nextPoint, prevPoint2, prevPoint, System.currentTimeMillis())
                        val velocity = nextPoint.velocityFrom(prevPoint)
                        // Averages the new speed with the previous one, using the previous speed
                        // when the sample reports -1. For example, previous 3 and new 1 give 2.
                        val newVelocity = ((velocity.takeIf { it >= 0 } ?: lastVelocity) * 0.5 + lastVelocity * 0.5).toFloat()
                        // The width table is chosen per segment from the bitmap's area.
                        val strokeSize = StrokeSize.getStrokeSize(canvas.height, canvas.bitmapWidth)
                        val newStrokeWidth = strokeSize.strokeWidthFor(newVelocity)
                        val widthDelta = newStrokeWidth - lastStrokeWidth
                        // Sample count grows with curve speed. A speed of 2 px/ms gives 80, so 81
                        // points are stamped for i = 0..80, and a -1 speed gives 40.
                        val distance = 20 * max(1.0f, abs(2f * curve.velocity))
                        val strokedCurve = (0..distance.toInt()).asSequence().map { i ->
                            val t = i / distance
                            val tt = t * t
                            val ttt = tt * t
                            val u = 1 - t
                            val uu = u * u
                            val uuu = uu * u
                            // Cubic Bézier from the previous curve end through both control points
                            // to endPoint, with t running from 0 to 1 inclusive.
                            val resultX = uuu * curveEndPoint.x + uu * 3 * t * curve.controlPoint1.x + u * 3 * tt * curve.controlPoint2.x + ttt * curve.endPoint.x
                            val resultY = uuu * curveEndPoint.y + uu * 3 * t * curve.controlPoint1.y + u * 3 * tt * curve.controlPoint2.y + ttt * curve.endPoint.y
                            // Width eases from the old to the new value by t³, so most of the
                            // change lands near the segment's end.
                            val resultWidth = lastStrokeWidth + ttt * widthDelta
                            StrokeCanvas.StrokePoint(resultX, resultY, resultWidth)
                        }.toList()
                        canvas.drawPoints(strokedCurve, paint)
                        lastVelocity = newVelocity
                        lastStrokeWidth = newStrokeWidth
                        // The next segment starts where this one ended, keeping consecutive curves
                        // joined.
                        lastCurveEnd = curve.endPoint
                    }
                }
            }
            // The window advances even when no curve was drawn, which is how the first two samples
            // prime it.
            previousPoint = lastPoint
            lastPoint = nextPoint
        }

        fun reset() {
            lastPoint = null
            previousPoint = null
            lastCurveEnd = null
            lastVelocity = 3f
            lastStrokeWidth = 3f
        }
    }

    /**
     * Width ranges keyed to canvas area; thresholds rise in declaration order, which getStrokeSize
     * relies on.
     */
    enum class StrokeSize(private val velocityCompensation: Float, private val maxStrokeWidth: Float, private val minStrokeWidth: Float, private val threshold: Float) {
        Small(0.1f, 4f, 1f, 0f),
        Medium(0.2f, 5f, 2f, 95000f),
        Large(1.3f, 8f, 2f, 250000f),
        Xlarge(2.8f, 11f, 3f, 600000f);

        /**
         * Zero velocity gives the maximum width. Otherwise, with vc = velocity /
         * velocityCompensation, width = 2·sqrt(8/vc) − (vc/5)^9. For Medium at velocity 0.4, vc is
         * 2, giving about 4.0, within 2 to 5.
         */
        fun strokeWidthFor(velocity: Float): Float {
            val newWidth = when (velocity) {
                0f -> maxStrokeWidth
                else -> {
                    val velocityCompensated = (velocity / velocityCompensation).toDouble()
                    (2 * sqrt(x = 8 * velocityCompensated / velocityCompensated.pow(2)) - (velocityCompensated / 5f).pow(9)).toFloat()
                }
            }

            return max(min(newWidth, maxStrokeWidth), minStrokeWidth)
        }

        companion object {
            /**
             * Keeps the last size whose threshold is below width × height. For example, 400 × 300
             * = 120000 picks Medium, and a zero area stays Small.
             */
            fun getStrokeSize(canvasHeight: Int, canvasWidth: Int): StrokeSize = StrokeSize.values().fold(StrokeSize.values().first()) { strokeSize, other ->
                val size = canvasWidth * canvasHeight
                if (size > other.threshold) {
                    other
                } else {
                    strokeSize
                }
            }
        }
    }

    /**
     * Owns the ink bitmap and its Canvas, and pixelCount, an approximate ink length in pixels used
     * for the empty check.
     */
    class StrokeCanvas {
        private var bitmap: Bitmap? = null

        private var canvas: Canvas? = null

        var pixelCount: Int = 0
            private set

        val height: Int
            get() = bitmap?.height ?: 0

        val bitmapWidth: Int
            get() = bitmap?.width ?: 0

        /**
         * Keeps the bitmap allocation and erases it to transparent.
         */
        fun clear() {
            pixelCount = 0
            bitmap?.let(::clearBitmap)
        }

        /**
         * A bitmap of the same size is erased and reused; otherwise it is recycled and replaced
         * with an ARGB_8888 one. pixelCount is left unchanged either way.
         */
        fun resize(width: Int, height: Int) {
            bitmap?.let { bitmap ->
                if (bitmap.width != width || bitmap.height != height) {
                    // Fall through and create new bitmap
                } else {
                    // Reuse and clear bitmap as it's the correct size
                    clearBitmap(bitmap)

                    return
                }
            }

            // Create new bitmap as existing one is the wrong size
            this.bitmap?.recycle()

            this.bitmap = null
            this.canvas = null

            this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            this.canvas = this.bitmap?.let { Canvas(it) } ?: throw IllegalStateException()
        }

        fun draw(canvas: Canvas, left: Float, top: Float, paint: Paint?) {
            bitmap?.let { canvas.drawBitmap(it, left, top, paint) }
        }

        /**
         * Stamps each point with its own width, then adds the distances between consecutive
         * floored points. For example, (0.5,0.5) then (3.9,4.2) floor to (0,0) and (3,4) and add
         * 5. A single point adds nothing, and without a canvas nothing is drawn or counted.
         */
        fun drawPoints(points: List<StrokePoint>, paint: Paint) {
            canvas?.let { canvas ->
                this.pixelCount += points.asSequence().map { point ->
                    paint.strokeWidth = point.strokeWidth
                    canvas.drawPoint(point.x, point.y, paint)
                    point
                }.zipWithNext(::pointDistance).sum()
            }
        }

        /**
         * False after release() or if the bitmap was recycled.
         */
        fun hasBitmap() = canvas != null && bitmap?.isRecycled == false

        fun release() {
            bitmap?.recycle()
            bitmap = null
            canvas = null
        }

        private fun clearBitmap(bitmap: Bitmap) {
            bitmap.eraseColor(Color.TRANSPARENT)
        }

        private fun pointDistance(a: StrokePoint, b: StrokePoint): Int {
            val aX = floor(a.x.toDouble())
            val aY = floor(a.y.toDouble())
            val bX = floor(b.x.toDouble())
            val bY = floor(b.y.toDouble())

            return hypot(abs(aX - bX), abs(aY - bY)).toInt()
        }

        class StrokePoint(val x: Float, val y: Float, val strokeWidth: Float)
    }

    /**
     * Listener to get notifications of when the ink content is below a certain threshold.
     */
    interface OnContentChangedListener {
        /**
         * @param isEmpty Whether the ink content is below a certain threshold.
         */
        fun onEmptyStateChanged(isEmpty: Boolean)
    }
}
