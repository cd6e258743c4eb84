/*
 * Maps the integer illustrationStyle attribute to a theme overlay by explicit value, not ordinal;
 * an unknown value such as 9 falls back to DEFAULT rather than null.
 */
package com.zalsavel.ui.components.illustration

import androidx.annotation.StyleRes
import resources.StyleIds

enum class OttoIllustrationStyles(val value: Int, @StyleRes val styleRes: Int) {
  DEFAULT(0, StyleIds.styleDefault),
  MAGNETIC(1, StyleIds.styleMagnetic),
  LILAC(2, StyleIds.styleLilac),
  TURMERIC(3, StyleIds.styleTurmeric),
  MINT(4, StyleIds.styleMint),
  SALMON(5, StyleIds.styleSalmon);

  companion object {
    fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: DEFAULT
  }
}
