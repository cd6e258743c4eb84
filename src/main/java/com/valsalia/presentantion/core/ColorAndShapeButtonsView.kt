/*
 * Adds a row of shape buttons, one per RepresentationShape entry, under the color buttons placed
 * by ColorButtonsView. Each shape button is a FrameLayout holding a tinted shape image and a
 * centered check mark. Tapping one sets selectedShape, whose setter shows only the matching mark,
 * and then calls the registered listener. onMeasure and onLayout first let the parent size and
 * place the color rows. They then reuse the parent's buttonWidth, overallHeight and spacing to
 * size the shape buttons and put them in one row below.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.valsalia.domain.RepresentationShape
import resources2.ColorRes
import resources2.DrawableRes2

class ColorAndShapeButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ColorButtonsView(context, attrs, defStyleAttr) {
    /**
     * Defaults to a no-op, so clicks before setOnShapeButtonClick do nothing; only one listener is
     * kept.
     */
    private var shapeClickListener: (shape: RepresentationShape) -> Unit = ::ignoreShapeClick
    /**
     * Starts at the first entry. The setter matches entries to shapeCheckMarkViews by index, so
     * both lists must stay in entry order. It only toggles visibility and does not request layout.
     */
    var selectedShape: RepresentationShape = RepresentationShape.entries.first()
        set(value) {
            field = value
            RepresentationShape.entries.forEachIndexed { index, shape ->
                shapeCheckMarkViews[index].isVisible = shape == value
            }
        }
    val shapeViews: List<ViewGroup>
    val shapeCheckMarkViews: List<ImageView>

    /**
     * Runs after the parent constructor, so checkMarkSize already holds any value read from the
     * AttributeSet.
     */
    init {
        val viewGroups = mutableListOf<ViewGroup>()
        val checkMarkViews = mutableListOf<ImageView>()
        for (shape in RepresentationShape.entries) {
            val shapeButtonAndCheckMark = FrameLayout(context)

            val shapeButton = AppCompatImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setImageResource(
                    when (shape) {
                        RepresentationShape.ROUNDED_SQUARE -> DrawableRes2.shapeRoundedSquare
                        RepresentationShape.CIRCLE -> DrawableRes2.shapeCircle
                        RepresentationShape.SUN -> DrawableRes2.shapeSun
                        RepresentationShape.OCTAGON -> DrawableRes2.shapeOctagon
                    }
                )
                setColorFilter(
                    ResourcesCompat.getColor(
                        context.resources,
                        ColorRes.shapeButtonTint,
                        context.theme
                    )
                )
            }
            shapeButtonAndCheckMark.addView(shapeButton)


            val checkMark = AppCompatImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(checkMarkSize, checkMarkSize).apply {
                    gravity = Gravity.CENTER
                }
                setImageResource(DrawableRes2.checkMark)
                setColorFilter(
                    ResourcesCompat.getColor(
                        context.resources,
                        ColorRes.shapeButtonTint,
                        context.theme
                    )
                )
                // selectedShape is initialised above this block, so only the first entry's mark
                // starts visible.
                isVisible = shape == selectedShape
            }
            shapeButtonAndCheckMark.addView(checkMark)
            checkMarkViews += checkMark

            shapeButtonAndCheckMark.setOnClickListener {
                // Assigning through the setter updates the check marks before the listener sees
                // the new shape.
                selectedShape = shape
                shapeClickListener(shape)
            }

            viewGroups += shapeButtonAndCheckMark
            addView(shapeButtonAndCheckMark)
        }
        shapeViews = viewGroups
        shapeCheckMarkViews = checkMarkViews
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        var currentXOffset = getStartXOffset()
        // The shape row sits one gap below the color rows. For example, with buttonWidth 100,
        // spacing 10 and one color row, overallHeight is 100 and the shapes span y 110 to 210.
        val top = overallHeight + spaceBetweenShapeButtons
        for (shapeView in shapeViews) {
            shapeView.layout(currentXOffset, top, currentXOffset + shapeView.measuredWidth, top + shapeView.measuredHeight)

            // Uses the same step as the color rows, so shapes line up under them in both
            // directions.
            currentXOffset += getXOffsetForNextButton()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Must run first, because it sets buttonWidth and overallHeight, which the sizes below
        // depend on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val desiredSize = MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY)

        for (shapeView in shapeViews) {
            measureChild(shapeView, widthMeasureSpec, heightMeasureSpec)
        }
        for (i in shapeViews.indices) {
            // The exact square measure replaces the result of measureChild above, so every shape
            // button ends up buttonWidth on each side.
            shapeViews[i].measure(desiredSize, desiredSize)
        }
        // Adds the gap and one shape-button row to the color rows, matching the top used in
        // onLayout; in the example above this gives 100 + 10 + 100 = 210.
        val desiredHeight = overallHeight + spaceBetweenShapeButtons + buttonWidth
        setMeasuredDimension(width, desiredHeight)
    }

    fun setOnShapeButtonClick(listener: (shape: RepresentationShape) -> Unit) {
        shapeClickListener = listener
    }

    companion object {
        private fun ignoreShapeClick(shape: RepresentationShape) {}
    }
}
