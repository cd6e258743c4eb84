/*
 * Reads the image and style choices out of a styled-attribute TypedArray once, at construction,
 * and recycles the array whether or not parsing throws.
 */
package com.zalsavel.ui.components.illustration

import android.content.res.TypedArray
import app.resources.StyleableResources

class OttoIllustrationAttributes(private val attrsTypedArray: TypedArray) {
  var images: OttoIllustrationImages? = null
    private set
  var styles: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT
    private set

  init {
    try {
      // An absent image attribute yields -1, which matches no ordinal, so images stays null.
      images = OttoIllustrationImages.fromOrdinal(attrsTypedArray.getInt(StyleableResources.illustrationImage, -1))
      styles =
        OttoIllustrationStyles.fromValue(attrsTypedArray.getInt(StyleableResources.illustrationStyle, styles.value))
    } finally {
      attrsTypedArray.recycle()
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OttoIllustrationAttributes) return false

    // Equality and hashing depend only on the TypedArray reference passed in, not on the parsed
    // images or styles.
    if (attrsTypedArray != other.attrsTypedArray) return false

    return true
  }

  override fun hashCode(): Int {
    return attrsTypedArray.hashCode()
  }

  override fun toString(): String {
    return "OttoIllustrationAttr(attrsTypedArray=$attrsTypedArray)"
  }

}
