/*
 * Builds a vertical, centered container whose padding is an outer base inset plus an inner content
 * padding, drawn over a rounded background in the style's color that is inset by the base amount.
 * Construction reads the XML attributes into OttoPresentationAreaComponentAttributes and copies
 * the base and optional content paddings. Assigning presentationAreaStyle then runs
 * setBasePadding, which rebuilds the background and works out content padding from screen density
 * and width. Content padding set in XML wins over the density values. Whatever setContentPadding
 * stores is reused as the override on every later recompute.
 */
package com.zalsavel.ui.components.presentationarea

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import app.resources.DimenIds
import app.resources.LayoutIds
import app.resources.StyleableResources

class OttoPresentationAreaComponent @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defaultStyleAttrAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defaultStyleAttrAttr) {

  /**
   * Filled once by readAttributes during init. Reading it before then throws.
   */
  private lateinit var componentAttributes: OttoPresentationAreaComponentAttributes

  /**
   * Outer inset in pixels. It insets the background drawable and is also added to the content
   * padding in setContentPadding.
   */
  private var basePaddingLeft = 0
  private var basePaddingTop = 0
  private var basePaddingRight = 0
  private var basePaddingBottom = 0

  var presentationAreaStyle: OttoPresentationAreaStyles = OttoPresentationAreaStyles.DEFAULT
    set(value) {
      field = value
      // Reapplying the current base padding redraws the background with the new color and
      // recomputes the padding.
      setBasePadding(basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom)
    }

  /**
   * Content padding on top of the base inset. A null side falls back to the density-derived value
   * in applyDensityPadding. setContentPadding stores non-null values, so after it runs those
   * numbers are kept on later recomputes.
   */
  private var paddingOverrideLeft: Int? = 0
  private var paddingOverrideTop: Int? = 0
  private var paddingOverrideRight: Int? = 0
  private var paddingOverrideBottom: Int? = 0

  /**
   * This block sits below the field declarations because Kotlin runs initializers in textual
   * order. Placed earlier, the "= 0" initializers would run afterwards and overwrite what
   * applyAttributes set.
   */
  init {
    readAttributes(attrs)
    applyAttributes()
  }

  // Parse the values from the XML into "attributes"
  private fun readAttributes(attrs: AttributeSet?) {
    val attrsTypedArray = context.obtainStyledAttributes(attrs, StyleableResources.presentationArea)
    componentAttributes = OttoPresentationAreaComponentAttributes(attrsTypedArray)
  }

  // Apply the values from "componentAttributes" to the component
  private fun applyAttributes() {
    componentAttributes.run {
      val bottom = bottomPadding
      // Null when the XML omits that side, which lets applyDensityPadding choose the value.
      paddingOverrideBottom = bottom
      val top = topPadding
      paddingOverrideTop = top
      val right = rightPadding
      paddingOverrideRight = right
      val left = leftPadding
      paddingOverrideLeft = left

      // Base fields are copied before the style is assigned because the style setter passes them
      // to setBasePadding.
      this@OttoPresentationAreaComponent.basePaddingLeft = this.basePaddingLeft
      this@OttoPresentationAreaComponent.basePaddingTop = this.basePaddingTop
      this@OttoPresentationAreaComponent.basePaddingRight = this.basePaddingRight
      this@OttoPresentationAreaComponent.basePaddingBottom = this.basePaddingBottom

      // Goes through the setter, which runs the first background and padding pass.
      presentationAreaStyle = this.style
    }
    setupLayout()
  }

  private fun isWideScreen(): Boolean = resources.getBoolean(LayoutIds.wideScreen)

  private fun applyBackground(left: Int, top: Int, right: Int, bottom: Int) {
    val roundedCornerRadius = resources.getDimensionPixelSize(DimenIds.presentationAreaCornerRadius).toFloat()
    background = GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      cornerRadii = floatArrayOf(
        roundedCornerRadius, roundedCornerRadius,
        roundedCornerRadius, roundedCornerRadius,
        roundedCornerRadius, roundedCornerRadius,
        roundedCornerRadius, roundedCornerRadius
      )
      setColor(ResourcesCompat.getColor(
        resources,
        presentationAreaStyle.colorRes,
        context.theme
      ))
    }.let {
      // Insetting by the base padding keeps the base area outside the colored shape. For example,
      // with a base of 16 px the rounded color starts 16 px in from each edge.
      InsetDrawable(
        it, left, top, right, bottom
      )
    }
  }

  private fun setupLayout() {
    orientation = VERTICAL
    gravity = Gravity.CENTER
  }

  /**
   * Computes padding for the current density and screen width, then hands it to setContentPadding
   * unless an override exists for that side.
   */
  private fun applyDensityPadding() {
    val defaultPadding = resources.getDimensionPixelSize(DimenIds.defaultPadding)
    var newPaddingTop: Int
    var newPaddingRight: Int
    var newPaddingLeft: Int
    var newPaddingBottom: Int

    // Low, medium and high density screens keep the default horizontal padding
    when (resources.displayMetrics.densityDpi) {
      // Default, low and high density share one rule. Vertical padding is the wide-screen
      // dimension on wide screens and defaultPadding otherwise, and horizontal padding is always
      // defaultPadding.
      DisplayMetrics.DENSITY_DEFAULT -> {
        newPaddingBottom =
            if (isWideScreen()) {
              resources.getDimensionPixelSize(DimenIds.presentationAreaWideVerticalPaddingLowDensity)
            } else defaultPadding
        newPaddingLeft = defaultPadding
        newPaddingTop = newPaddingBottom
        newPaddingRight = newPaddingLeft
      }
      DisplayMetrics.DENSITY_LOW -> {
        newPaddingBottom =
            if (isWideScreen()) {
              resources.getDimensionPixelSize(DimenIds.presentationAreaWideVerticalPaddingLowDensity)
            } else defaultPadding
        newPaddingLeft = defaultPadding
        newPaddingTop = newPaddingBottom
        newPaddingRight = newPaddingLeft
      }
      DisplayMetrics.DENSITY_HIGH -> {
        newPaddingBottom =
            if (isWideScreen()) {
              resources.getDimensionPixelSize(DimenIds.presentationAreaWideVerticalPaddingLowDensity)
            } else defaultPadding
        newPaddingLeft = defaultPadding
        newPaddingTop = newPaddingBottom
        newPaddingRight = newPaddingLeft
      }
      else -> {
        // Any other density uses dedicated dimensions: one value for both horizontal sides and one
        // for top and bottom.
        newPaddingLeft = resources.getDimensionPixelSize(DimenIds.presentationAreaHorizontalPadding)
        newPaddingTop =
            if (isWideScreen()) {
              resources.getDimensionPixelSize(DimenIds.presentationAreaWideVerticalPadding)
            } else {
              resources.getDimensionPixelSize(DimenIds.presentationAreaVerticalPadding)
            }
        newPaddingRight = newPaddingLeft
        newPaddingBottom = newPaddingTop
      }
    }

    // Each side uses its stored override when it is non-null, and otherwise the value computed
    // above.
    setContentPadding(
      paddingOverrideLeft ?: newPaddingLeft,
      paddingOverrideTop ?: newPaddingTop,
      paddingOverrideRight ?: newPaddingRight,
      paddingOverrideBottom ?: newPaddingBottom
    )
  }

  fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
    paddingOverrideLeft = left
    paddingOverrideTop = top
    paddingOverrideRight = right
    paddingOverrideBottom = bottom
    // The actual view padding is base plus content. For example, a base of 16 and content of 8
    // gives 24 px between the edge and the children.
    setPadding(
      basePaddingLeft + left,
      basePaddingTop + top,
      basePaddingRight + right,
      basePaddingBottom + bottom
    )
  }

  /**
   * Replaces the outer inset and rebuilds the background and padding, keeping the stored content
   * padding.
   */
  fun setBasePadding(left: Int, top: Int, right: Int, bottom: Int) {
    basePaddingLeft = left
    basePaddingTop = top
    basePaddingRight = right
    basePaddingBottom = bottom
    applyBackground(basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom)
    // This must come after the field updates, since setContentPadding adds the new base values.
    applyDensityPadding()
  }
}
