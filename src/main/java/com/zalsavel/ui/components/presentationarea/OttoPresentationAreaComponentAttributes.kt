/*
 * Reads the presentation area's XML attributes once into typed fields, then recycles the
 * TypedArray in a finally block. The array is released even if a lookup throws, and must not be
 * read again afterwards. Style falls back to DEFAULT, content paddings stay null when absent, and
 * base paddings fall back to the defaultPadding dimension.
 */
package com.zalsavel.ui.components.presentationarea

import android.content.res.TypedArray
import app.resources.DimenIds
import app.resources.StyleableResources

/**
 * Holds the type safe values of the presentation area styleable attributes,
 * and recycles the TypedArray once they are read
 */
internal data class OttoPresentationAreaComponentAttributes(
  private val attrsTypedArray: TypedArray
) {
  // Parsed attributes
  var style: OttoPresentationAreaStyles = OttoPresentationAreaStyles.DEFAULT
  /**
   * Null means the side was not set in XML, which lets the component use density-based padding
   * instead.
   */
  var leftPadding: Int? = null
  var topPadding: Int? = null
  var rightPadding: Int? = null
  var bottomPadding: Int? = null

  var basePaddingLeft = 0
  var basePaddingTop = 0
  var basePaddingRight = 0
  var basePaddingBottom = 0

  // Process the XML styleable attributes
  init {
    try {
      val defaultPadding = attrsTypedArray.resources.getDimensionPixelSize(DimenIds.defaultPadding)
      // The default passed in is DEFAULT's value, because style is initialized before this init
      // block runs. Unknown integers also map to DEFAULT through fromValue.
      style = OttoPresentationAreaStyles.fromValue(
        attrsTypedArray.getInt(
          StyleableResources.presentationAreaStyle,
          style.value
        )
      )
      // The hasValue guard leaves an absent attribute null, so the 0 fallback here is never used.
      if (attrsTypedArray.hasValue(StyleableResources.presentationAreaPaddingLeft))
        leftPadding = attrsTypedArray.getDimensionPixelOffset(StyleableResources.presentationAreaPaddingLeft, 0)
      if (attrsTypedArray.hasValue(StyleableResources.presentationAreaPaddingTop))
        topPadding = attrsTypedArray.getDimensionPixelOffset(StyleableResources.presentationAreaPaddingTop, 0)
      if (attrsTypedArray.hasValue(StyleableResources.presentationAreaPaddingRight))
        rightPadding = attrsTypedArray.getDimensionPixelOffset(StyleableResources.presentationAreaPaddingRight, 0)
      if (attrsTypedArray.hasValue(StyleableResources.presentationAreaPaddingBottom))
        bottomPadding = attrsTypedArray.getDimensionPixelOffset(StyleableResources.presentationAreaPaddingBottom, 0)

      // Pixel offsets truncate fractional dimensions. Without the attribute, each side gets
      // defaultPadding.
      basePaddingLeft = attrsTypedArray.getDimensionPixelOffset(
        StyleableResources.presentationAreaBasePaddingLeft, defaultPadding
      )
      basePaddingTop = attrsTypedArray.getDimensionPixelOffset(
        StyleableResources.presentationAreaBasePaddingTop, defaultPadding
      )
      basePaddingRight = attrsTypedArray.getDimensionPixelOffset(
        StyleableResources.presentationAreaBasePaddingRight, defaultPadding
      )
      basePaddingBottom = attrsTypedArray.getDimensionPixelOffset(
        StyleableResources.presentationAreaBasePaddingBottom, defaultPadding
      )
    } finally {
      attrsTypedArray.recycle()
    }
  }
}
