/*
 * Builds one tappable button per RepresentationColor, each a FrameLayout with a color-tinted image
 * and a centered check mark. It keeps selectedColor, whose setter shows only the matching mark and
 * requests layout. On tablets in portrait the colors split into two rows, with the first row
 * holding rowCount buttons. onMeasure derives a square buttonWidth from the width and the
 * first-row count, capped by maxShapeButtonSideWidth, and then overallHeight. onLayout places the
 * rows from the start edge, mirrored for right-to-left through the two protected helpers that
 * subclasses also use after super.onMeasure.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.RepresentationColor
import resources2.ColorButtonsAttrs
import resources2.DimenRes
import resources2.DrawableRes2

open class ColorButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    private var colorClickListener: (color: RepresentationColor) -> Unit = ::ignoreColorClick

    val validColors = RepresentationColor.entries
    /**
     * True on any tablet, whatever the orientation; rowCount and overallHeight also check for
     * portrait.
     */
    private val hasSecondRow = DeviceUtils.isTablet(context)
    /**
     * Number of buttons in the first row, fixed at construction. For example, seven colors on a
     * portrait tablet give (7 + 1) / 2 = 4, leaving 3 for the second row. Otherwise every color
     * goes in one row, and the second-row loop in onLayout places nothing.
     */
    val rowCount = if (hasSecondRow && context.isPortrait()) {
        (validColors.size + 1) / 2
    } else {
        validColors.size
    }
    /**
     * These are resource defaults, replaced in init whenever an AttributeSet is passed; a missing
     * attribute then yields 0, not these values.
     */
    var spaceBetweenShapeButtons = resources.getDimensionPixelSize(DimenRes.spaceBetweenShapeButtons)
    var checkMarkSize = resources.getDimensionPixelSize(DimenRes.checkMarkSize)
    /**
     * onMeasure caps buttonWidth at this value, so it must be set from the attribute for the
     * buttons to get a nonzero size.
     */
    var maxShapeButtonSideWidth = 0
    var buttonWidth = 0
    var overallHeight = 0
    /**
     * Declared before init, so the check marks created there can read it. The setter relies on
     * checkMarkViews following validColors order.
     */
    var selectedColor: RepresentationColor = validColors.first()
        set(value) {
            field = value
            validColors.forEachIndexed { index, color ->
                checkMarkViews[index].isVisible = color == value
            }
            requestLayout()
        }
    val colorViews: List<ViewGroup>
    val checkMarkViews: List<ImageView>

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        attrs?.let {
            context.theme.obtainStyledAttributes(attrs, ColorButtonsAttrs.styleable, 0, 0).apply {
                try {
                    spaceBetweenShapeButtons = getDimensionPixelSize(ColorButtonsAttrs.spaceBetweenShapeButtons, 0)
                    maxShapeButtonSideWidth = getDimensionPixelSize(ColorButtonsAttrs.maxShapeButtonSideWidth, 0)
                    checkMarkSize = getDimensionPixelSize(ColorButtonsAttrs.checkMarkSize, 0)
                } finally {
                    // Placed in finally so the TypedArray is returned even if a read throws.
                    recycle()
                }
            }
        }

        val viewGroups = mutableListOf<ViewGroup>()
        val checkMarkViews = mutableListOf<ImageView>()
        for (color in validColors) {
            val shapeButtonAndCheckMark = FrameLayout(context)

            val shapeButton = AppCompatImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setImageResource(DrawableRes2.colorButton)
                // The tint comes from RepresentationColor.getArgb, chosen by whether the current
                // theme is dark.
                setColorFilter(RepresentationColor.getArgb(color, context.isDarkTheme()))
            }
            shapeButtonAndCheckMark.addView(shapeButton)

            val checkMark = AppCompatImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(checkMarkSize, checkMarkSize).apply {
                    gravity = Gravity.CENTER
                }
                setImageResource(DrawableRes2.checkMark)
                isVisible = color == selectedColor
            }
            shapeButtonAndCheckMark.addView(checkMark)
            checkMarkViews += checkMark

            shapeButtonAndCheckMark.setOnClickListener {
                // Assigning through the setter updates the check marks before the listener runs.
                selectedColor = color
                colorClickListener(color)
            }

            viewGroups += shapeButtonAndCheckMark
            addView(shapeButtonAndCheckMark)
        }
        colorViews = viewGroups
        this.checkMarkViews = checkMarkViews
    }

    /**
     * Reads measuredWidth, so it is only meaningful after onMeasure. For example, in right-to-left
     * with width 500 and buttonWidth 100, the first button starts at x 400.
     */
    protected fun getStartXOffset(): Int {
        return if (context.isRtl()) {
            measuredWidth - buttonWidth
        } else {
            0
        }
    }

    // In right-to-left layouts the buttons are placed leftwards.
    protected fun getXOffsetForNextButton(): Int {
        // With buttonWidth 100 and spacing 10, the step is -110 here or +110 otherwise.
        return if (context.isRtl()) {
            -(buttonWidth + spaceBetweenShapeButtons)
        } else {
            (buttonWidth + spaceBetweenShapeButtons)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var currentXOffset = getStartXOffset()
        // The first row, indices below rowCount, sits at y 0 relative to this view.
        for (i in 0..<rowCount) {
            colorViews[i].apply {
                layout(currentXOffset, 0, currentXOffset + measuredWidth, measuredHeight)
            }
            currentXOffset += getXOffsetForNextButton()
        }
        if (hasSecondRow) {
            currentXOffset = getStartXOffset()
            val top = buttonWidth + spaceBetweenShapeButtons
            for (i in rowCount..<colorViews.size) {
                colorViews[i].apply {
                    layout(currentXOffset, top, currentXOffset + measuredWidth, top + measuredHeight)
                }
                currentXOffset += getXOffsetForNextButton()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)

        // These measures are superseded by the exact square measure below.
        for (shapeView in colorViews) {
            measureChild(shapeView, widthMeasureSpec, heightMeasureSpec)
        }

        // For example, width 500, rowCount 4 and spacing 12 give (500 - 36) / 4 = 116, which is
        // cut to 96 if that is the maximum.
        buttonWidth = (width - (rowCount - 1) * spaceBetweenShapeButtons) / rowCount
        if (buttonWidth > maxShapeButtonSideWidth) {
            buttonWidth = maxShapeButtonSideWidth
        }
        val desiredSize = MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY)

        // Two rows on portrait tablets: with the example above, 2 * 96 + 12 = 204.
        overallHeight = if (hasSecondRow && context.isPortrait()) {
            2 * buttonWidth + spaceBetweenShapeButtons
        } else {
            buttonWidth
        }

        for (i in colorViews.indices) {
            colorViews[i].apply {
                measure(desiredSize, desiredSize)
            }
        }
        setMeasuredDimension(width, overallHeight)
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    fun setOnColorButtonClick(listener: (color: RepresentationColor) -> Unit) {
        colorClickListener = listener
    }

    companion object {
        private fun ignoreColorClick(color: RepresentationColor) {}
    }
}
