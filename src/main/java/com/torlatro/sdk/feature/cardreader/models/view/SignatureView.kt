/*
 * Captures a handwritten signature from touch input, keeping both a drawn image and the raw stroke
 * samples. Each touch sample goes two ways: addPoint thins it into the current stroke's point
 * list, which ACTION_UP moves into StrokeBuffer for getSignature, and BezierCurveRenderer turns it
 * into a smoothed, width-varying curve drawn as dots onto DrawingCanvas's offscreen bitmap.
 * DrawingCanvas also adds up the length of everything drawn, which decides whether the content
 * counts as too short. onDraw copies that bitmap to the screen, and every public method must be
 * called on the main thread.
 */
package com.torlatro.sdk.feature.cardreader.models.view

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
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.fullstory.FS
import signature.Signature
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

class SignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Runs whenever the buffer's size changes and reports the current too-short state; reading
     * contentChangedListener, which is declared further down, works because the lambda only runs
     * after construction.
     */
    private val strokeBuffer = StrokeBuffer {
        contentChangedListener?.onContentChanged(isStrokeTooShort())
    }

    /**
     * Holds the in-progress stroke as (x, y truncated to Int, event time) samples; ACTION_UP
     * copies it into strokeBuffer and empties it.
     */
    private val points = mutableListOf<Triple<Int, Int, Long>>()
    private val drawingCanvas = DrawingCanvas()
    private val curveRenderer = BezierCurveRenderer()

    /**
     * Prefers the theme's primary color, then its accent color, as long as its contrast ratio
     * against white exceeds 1.5, and otherwise falls back to the fixed constant.
     */
    private val defaultColor by lazy {
        val defaultContrastColor = 0xFF2265A9.toInt()
        val colorPrimary = getThemeColor(android.R.attr.colorPrimary, defaultContrastColor)
        val colorAccent = getThemeColor(android.R.attr.colorAccent, defaultContrastColor)
        when {
            colorPrimary.hasEnoughContrast() -> colorPrimary
            colorAccent.hasEnoughContrast() -> colorAccent
            else -> defaultContrastColor
        }
    }

    /**
     * Shared by every drawn dot and by onDraw; drawPoints overwrites strokeWidth for each dot, so
     * the value set here only applies before the first curve.
     */
    private val paint: Paint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        color = defaultColor
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = DEFAULT_STROKE_WIDTH_DP
    }
    /**
     * Touch slop divided by display density: a slop of 24 at density 3 gives 8, which addPoint
     * compares against distances between raw event coordinates.
     */
    private val minDistance =
        ViewConfiguration.get(context).scaledTouchSlop / context.resources.displayMetrics.density

    /**
     * Each item is one finished stroke's list of samples; toList passes a snapshot, so later
     * strokes or clear() do not change a Signature already returned.
     */
    fun getSignature(): Signature {
        assertMainThread()
        return Signature(strokeBuffer.items.toList())
    }

    fun getColor(): Int {
        assertMainThread()
        return paint.color
    }

    /**
     * Only dots drawn after this call use the new color, because earlier strokes are already baked
     * into the bitmap.
     */
    fun setColor(@ColorInt color: Int) {
        assertMainThread()
        paint.color = color
    }

    /**
     * Emptying strokeBuffer notifies the listener only if it held strokes; the bitmap stays
     * allocated but is made transparent.
     */
    fun clear() {
        assertMainThread()
        drawingCanvas.clear()
        strokeBuffer.clear()
        points.clear()
        invalidate()
    }

    /**
     * An equal listener is ignored; a different one, or null, replaces it, and a non-null one is
     * told the current too-short state straight away.
     */
    fun setOnContentChangedListener(listener: OnContentChangedListener?) {
        assertMainThread()
        if (contentChangedListener != listener) {
            contentChangedListener = listener
            contentChangedListener?.onContentChanged(isStrokeTooShort())
        }
    }

    /**
     * Each call wraps the lambda in a new object, so it always replaces the listener and always
     * reports immediately.
     */
    fun setOnContentChangedListener(listener: (isTooShort: Boolean) -> Unit) {
        assertMainThread()
        val l = object : OnContentChangedListener {
            override fun onContentChanged(isTooShort: Boolean) {
                listener(isTooShort)
            }
        }
        contentChangedListener = l
        l.onContentChanged(isStrokeTooShort())
    }

    fun interface OnContentChangedListener {
        fun onContentChanged(isTooShort: Boolean)
    }

    private var contentChangedListener: OnContentChangedListener? = null

    // Records a point only if it lies farther than the touch slop from the last recorded one
    private fun addPoint(x: Float, y: Float, timestamp: Long) {
        val previous = points.lastOrNull()
        // An empty list means a new stroke, so its first sample is always kept.
        if (previous == null) {
            points.add(Triple(x.toInt(), y.toInt(), timestamp))
        } else {
            if (previous.distanceTo(x, y) > minDistance) {
                points.add(Triple(x.toInt(), y.toInt(), timestamp))
            }
        }
    }

    /**
     * Compares against the main looper's thread, so calls from any other thread throw instead of
     * touching view state.
     */
    private fun assertMainThread() {
        val main = Looper.getMainLooper()
        if (main.thread != Thread.currentThread()) {
            throw IllegalStateException("Must be called from main thread")
        }
    }

    /**
     * pathLength sums all strokes drawn since the last clear, not just one stroke; at density 2
     * the 5 dp minimum becomes 10 px.
     */
    private fun isStrokeTooShort(): Boolean =
        drawingCanvas.pathLength < TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            MIN_STROKE_LENGTH_DP,
            resources.displayMetrics
        )

    /**
     * Index 0 refers to the single requested attribute; recycle runs in finally so the TypedArray
     * is returned even if reading it throws.
     */
    private fun getThemeColor(@AttrRes attrRes: Int, @ColorInt defaultColor: Int): Int =
        context.obtainStyledAttributes(intArrayOf(attrRes)).run {
            try {
                getColor(0, defaultColor)
            } finally {
                recycle()
            }
        }

    /**
     * The ratio lies between 1 for identical colors and 21 for black on white.
     */
    private fun Int.hasEnoughContrast(): Boolean = 1.5 < ColorUtils.calculateContrast(
        this, Color.WHITE
    )

    /**
     * Recreates the bitmap that onDetachedFromWindow released, if the view already has a size.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (width > 0 && height > 0 && !drawingCanvas.hasBitmap()) {
            drawingCanvas.resize(width, height)
        }
    }

    /**
     * Recycling drops the drawn pixels, while strokeBuffer and pathLength keep their values.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        drawingCanvas.release()
    }

    /**
     * Skipped in the layout editor preview; the bitmap is drawn unscaled at the top-left corner.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isInEditMode && drawingCanvas.hasBitmap()) {
            drawingCanvas.getBitmap()?.let { bitmap ->
                canvas.drawBitmap(bitmap, 0f, 0f, paint)
            }
        }
    }

    /**
     * resize discards or erases the drawn pixels for any size change, including one to the same
     * size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            drawingCanvas.resize(w, h)
        }
    }

    /**
     * Returning true for handled events keeps the rest of the gesture coming to this view after
     * ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled || event == null) {
            return super.onTouchEvent(event)
        }

        when (event.action) {
            // Seeding older and current while leaving previous null means the first move only
            // shifts the window and the second move draws the first curve; a plain tap draws
            // nothing.
            MotionEvent.ACTION_DOWN -> {
                addPoint(event.x, event.y, event.eventTime)
                val start = Point2(event.x, event.y, event.eventTime)
                curveRenderer.apply {
                    older = start
                    current = start
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Batched samples are handled oldest first, before the event's current position,
                // so thinning and curves see the touch path in time order.
                for (i in 0 until event.historySize) {
                    val x = event.getHistoricalX(i)
                    val y = event.getHistoricalY(i)
                    val time = event.getHistoricalEventTime(i)
                    addPoint(x, y, time)
                    curveRenderer.drawSegment(
                        x = x,
                        y = y,
                        timestamp = time,
                        canvas = drawingCanvas,
                        paint = paint
                    )
                }
                addPoint(event.x, event.y, event.eventTime)
                curveRenderer.drawSegment(
                    x = event.x,
                    y = event.y,
                    timestamp = event.eventTime,
                    canvas = drawingCanvas,
                    paint = paint
                )
            }
            // ACTION_UP's position is recorded but not drawn; strokeBuffer.add always grows the
            // list, so the listener fires on every completed stroke.
            MotionEvent.ACTION_UP -> {
                addPoint(event.x, event.y, event.eventTime)
                strokeBuffer.add(points.toList())
                points.clear()
                curveRenderer.reset()
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture is no stroke; the next one starts afresh.
                points.clear()
                // Curves already drawn for the cancelled gesture stay on the bitmap and in
                // pathLength.
                curveRenderer.reset()
            }
            else -> return true
        }
        // Actions such as extra pointers return earlier without a redraw.
        invalidate()
        return true
    }

    companion object {
        private const val MIN_STROKE_LENGTH_DP = 5f

        /**
         * Used as a raw pixel width for paint and as the renderer's starting width.
         */
        private const val DEFAULT_STROKE_WIDTH_DP = 3f
        private fun Triple<Int, Int, Long>.distanceTo(x: Float, y: Float): Double {
            val dx = x - first
            val dy = y - second
            return sqrt((dy * dy + dx * dx).toDouble())
        }
    }

    /**
     * add always grows the list and so always calls onChanged; clear calls it only when there was
     * something to remove.
     */
    class StrokeBuffer(val onChanged: () -> Unit) {
        val items = mutableListOf<Any?>()

        fun add(item: Any?) {
            val lastSize = items.size
            items.add(item)
            if (lastSize != items.size) onChanged()
        }

        fun clear() {
            val lastSize = items.size
            items.clear()
            if (lastSize != items.size) onChanged()
        }
    }

    /**
     * Owns the offscreen bitmap, a Canvas bound to it, and the running length of the dots drawn on
     * it.
     */
    class DrawingCanvas {

        private var bitmap: Bitmap? = null
        private var canvas: Canvas? = null
        /**
         * Grows only inside drawPoints and goes back to 0 only in clear().
         */
        private var _pathLength: Int = 0
        val pathLength get() = _pathLength

        fun clear() {
            _pathLength = 0
            bitmap?.eraseColor(Color.TRANSPARENT)
        }

        fun getBitmap(): Bitmap? = bitmap
        /**
         * True only when both exist and FS.bitmap_isRecycled returns false for the bitmap.
         */
        fun hasBitmap(): Boolean =
            null != canvas && null != bitmap && false == bitmap?.let { FS.bitmap_isRecycled(it) }

        fun release() {
            bitmap?.let { FS.bitmap_recycle(it) }
            bitmap = null
            canvas = null
        }

        /**
         * A same-size request only erases; otherwise the old bitmap is recycled and a new
         * ARGB_8888 one is made with its Canvas.
         */
        fun resize(width: Int, height: Int) {
            if (bitmap != null && (bitmap!!.width == width && bitmap!!.height == height)) {
                if (bitmap!!.width == width && bitmap!!.height == height) {
                    bitmap!!.eraseColor(Color.TRANSPARENT)
                }
                return
            }

            bitmap?.let { FS.bitmap_recycle(it) }
            // Clearing both first means that if allocation throws, hasBitmap reports false instead
            // of pointing at the recycled bitmap.
            canvas = null
            bitmap = null
            bitmap = Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888
            ).also { canvas = Canvas(it) }
        }

        /**
         * Floors both coordinates and then truncates the length: (1.7, 2.2) and (4.9, 6.8) become
         * (1, 2) and (4, 6), giving 5.
         */
        fun distanceBetween(first: StrokePoint, second: StrokePoint): Int {
            val firstX = floor(first.x.toDouble())
            val secondX = floor(second.x.toDouble())
            return hypot(
                abs(floor(first.y.toDouble()) - floor(second.y.toDouble())),
                abs(firstX - secondX)
            ).toInt()
        }

        /**
         * Each dot uses its own width, and the lazy sequence draws every dot as sum consumes it; a
         * list with one point adds 0, and nothing happens while there is no canvas.
         */
        fun drawPoints(strokePoints: List<StrokePoint>, paint: Paint) {
            canvas?.let { cnv ->
                _pathLength += strokePoints.asSequence().map { point ->
                    paint.strokeWidth = point.strokeWidth
                    cnv.drawPoint(point.x, point.y, paint)
                    point
                }.zipWithNext { a, b ->
                    distanceBetween(a, b)
                }.sum()
            }
        }

        /**
         * Returns 0 without a bitmap, so forArea then yields Small.
         */
        fun getHeight(): Int = bitmap?.height ?: 0

        fun getBitmapWidth(): Int = bitmap?.width ?: 0

        class StrokePoint(val x: Float, val y: Float, val strokeWidth: Float)
    }

    /**
     * Keeps a sliding window of the last three samples plus width state; each new sample draws a
     * cubic Bézier from older to the midpoint, and that midpoint becomes the next older, so
     * consecutive curves join.
     */
    class BezierCurveRenderer {
        var older: Point2? = null
        var previous: Point2? = null
        var current: Point2? = null
        private var baseWidth = DEFAULT_STROKE_WIDTH_DP
        private var lastStrokeWidth = DEFAULT_STROKE_WIDTH_DP

        fun drawSegment(x: Float, y: Float, timestamp: Long, canvas: DrawingCanvas, paint: Paint) {
            val new = Point2(x, y, timestamp)
            current?.let { current ->
                previous?.let { previous ->
                    older?.let { older ->
                        val curve = BezierCurve(
                            bn = new,
                            bnMinus1 = current,
                            bnMinus2 = previous,
                            timestamp = System.currentTimeMillis()
                        )
                        // Averages the previous base width with the speed from the sample two
                        // steps back; if that speed is negative (for example equal timestamps),
                        // base width is used, so base 3 and speed 1 give 2.0.
                        val newWidth = (0.5 * baseWidth + 0.5 * (new.velocityTo(previous)
                            .takeIf { it >= 0 }
                            ?: baseWidth)).toFloat()
                        // The area tested is the bitmap's width times its height.
                        val newStrokeWidth = CanvasSize
                            .forArea(canvas.getBitmapWidth(), canvas.getHeight())
                            .strokeWidth(newWidth)

                        // Each dot's width is lastStrokeWidth plus t cubed times this difference,
                        // so the width eases from the old value to the new one along the curve.
                        val diff = newStrokeWidth - lastStrokeWidth
                        // The dot count grows with speed: speed 0.25 gives max(1, 0.5) × 20 = 20
                        // steps and 21 dots, and speed 1.5 gives 60 steps.
                        val drawSteps = max(1f, abs(2 * curve.velocity)) * SAMPLING_RATIO
                        canvas.drawPoints(
                            (0..drawSteps.toInt()).asSequence().map {
                                // When drawSteps has a fractional part, the last t stops just
                                // short of 1.
                                val t: Float = it / drawSteps
                                val tt: Float = t * t
                                val ttt: Float = tt * t
                                val u = 1 - t
                                val uu: Float = u * u
                                val uuu: Float = uu * u

                                // Cubic Bézier with older as start, the two control points, and
                                // the curve midpoint as end.
                                var x: Float = uuu * older.x
                                x += 3 * uu * t * curve.control1.x
                                x += 3 * u * tt * curve.control2.x
                                x += ttt * (curve.midpoint.x)

                                var y: Float = uuu * older.y
                                y += 3 * uu * t * curve.control1.y
                                y += 3 * u * tt * curve.control2.y
                                y += ttt * (curve.midpoint.y)

                                DrawingCanvas.StrokePoint(
                                    x = x,
                                    y = y,
                                    strokeWidth = lastStrokeWidth + ttt * diff
                                )
                            }.toList(), paint = paint
                        )
                        lastStrokeWidth = newStrokeWidth
                        baseWidth = newWidth
                        // The next curve starts where this one ended.
                        this.older = curve.midpoint
                    }
                }
            }
            // The window shifts on every call, whether or not a curve was drawn.
            this.previous = this.current
            this.current = new
        }

        /**
         * Clearing all three points means the next gesture needs ACTION_DOWN to seed older and
         * current again.
         */
        fun reset() {
            older = null
            previous = null
            current = null
            baseWidth = DEFAULT_STROKE_WIDTH_DP
            lastStrokeWidth = DEFAULT_STROKE_WIDTH_DP
        }

        private companion object {
            private const val SAMPLING_RATIO = 20f
        }
    }

    /**
     * Event samples carry touch event times in milliseconds; points derived inside BezierCurve
     * carry the wall-clock time, which no velocity calculation reads.
     */
    data class Point2(val x: Float, val y: Float, val timestamp: Long) {

        fun distanceTo(now: Point2): Float {
            val dx = x - now.x
            val dy = y - now.y
            return sqrt(dy * dy + dx * dx)
        }

        /**
         * Distance per millisecond, with this point's time minus the other's: (30, 40) at 150
         * against (0, 0) at 100 gives 50 / 50 = 1.0; equal times give -1.
         */
        fun velocityTo(other: Point2): Float {
            val dt = timestamp - other.timestamp
            return if (0L != dt) this.distanceTo(other) / dt else -1f
        }

        fun midpointTo(other: Point2, timestamp: Long): Point2 =
            Point2((this.x + other.x) / 2f, (this.y + other.y) / 2f, timestamp)

        /**
         * One third of the way from this point toward other; controlPoint2 is two thirds of the
         * way.
         */
        fun controlPoint1(other: Point2, timestamp: Long): Point2 =
            Point2(
                2f / 3f * x + 1f / 3f * other.x,
                2f / 3f * y + 1f / 3f * other.y,
                timestamp
            )

        fun controlPoint2(other: Point2, timestamp: Long): Point2 =
            Point2(
                1f / 3f * x + 2f / 3f * other.x,
                1f / 3f * y + 2f / 3f * other.y,
                timestamp
            )

        override fun toString(): String = "Point(x=$x, y=$y, timestamp=$timestamp)"
    }

    /**
     * Built from previous (0,0), current (3,0) and new (6,0), it gives control1 (1,0), control2
     * (2,0) and midpoint (3,0), the midpoint of (2,0) and (4,0).
     */
    data class BezierCurve(
        val bn: Point2,
        val bnMinus1: Point2,
        val bnMinus2: Point2,
        val timestamp: Long
    ) {
        // first b-spline control point
        val control1 = bnMinus1.controlPoint2(bnMinus2, timestamp)

        // second b-spline control point
        val control2 = bnMinus1.controlPoint1(bnMinus2, timestamp)

        // end point between control2 and the next segment's first control point
        val midpoint = control2.midpointTo(
            other = bnMinus1.controlPoint1(bn, timestamp),
            timestamp = timestamp
        )

        // velocity between the newest point and the one before it
        val velocity = bn.velocityTo(bnMinus1)
    }

    /**
     * threshold is the bitmap area (in pixels) that must be exceeded to select the entry; the
     * other three values shape and clamp strokeWidth.
     */
    enum class CanvasSize(
        private val velocityCompensation: Float,
        private val maxStrokeWidth: Float,
        private val minStrokeWidth: Float,
        private val threshold: Float
    ) {
        Small(0.1f, 4f, 1f, 0f),
        Medium(0.2f, 5f, 2f, 95000f),
        Large(1.3f, 8f, 2f, 250000f),
        Xlarge(2.8f, 11f, 3f, 600000f);

        /**
         * Zero speed gives the maximum width; otherwise 2·sqrt(8/force) − (force/5)^9 is clamped,
         * so Medium at 0.4 gives force 2 and about 4.0, while force 10 goes negative and clamps to
         * the minimum.
         */
        fun strokeWidth(velocityKph: Float) = when (velocityKph) {
            0f -> maxStrokeWidth
            else -> {
                val force = (velocityKph / velocityCompensation).toDouble()
                val smoothedStrokeWidth =
                    2 * sqrt(8 * force / force.pow(2.0)) - (force / 5f).pow(9.0)
                smoothedStrokeWidth.toFloat()
            }
        }.coerceAtMost(maxStrokeWidth).coerceAtLeast(minStrokeWidth)

        companion object {

            // Returns the last entry whose threshold the area exceeds, and Small otherwise. For
            // example, 400 by 400 gives area 160000, which is Medium.
            fun forArea(bitmapWidth: Int, height: Int): CanvasSize =
                enumValues<CanvasSize>().reduce { acc, size ->
                    if (bitmapWidth * height > size.threshold) return@reduce size
                    // Small is reduce's starting value and is never tested, so any area up to
                    // 95000, including 0, gives Small.
                    return@reduce acc
                }
        }
    }
}
