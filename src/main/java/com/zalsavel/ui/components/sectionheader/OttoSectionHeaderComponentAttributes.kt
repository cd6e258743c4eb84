package com.zalsavel.ui.components.sectionheader

import android.content.res.TypedArray
import app.resources.StyleableResources

/**
 * Holds the type safe values of the section header styleable attributes,
 * and recycles the TypedArray once they are read
 */
internal data class OttoSectionHeaderComponentAttributes(
  private val attrsTypedArray: TypedArray
) {
  // Parsed attributes
  var sectionHeaderType: SectionHeaderTypes = SectionHeaderTypes.DEFAULT

  // Process the XML styleable attributes
  init {
    try {
      // An absent attribute reads as DEFAULT's value 0.
      sectionHeaderType = SectionHeaderTypes.fromValue(
          attrsTypedArray.getInt(
              StyleableResources.sectionHeaderType,
              sectionHeaderType.value))
    } finally {
      // Recycled in finally so the array is returned even if reading throws.
      attrsTypedArray.recycle()
    }
  }
}
