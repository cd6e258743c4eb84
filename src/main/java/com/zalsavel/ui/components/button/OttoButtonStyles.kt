package com.zalsavel.ui.components.button

import app.resources.ColorIds
import app.resources.DimenIds

/**
 * How an [OttoButton] looks: each field is a resource id (colour state lists and the stroke
 * width) that OttoButton.setStyle resolves against the current theme. [value] is the number the
 * `ottoButtonStyle` attribute gives in a layout.
 */
enum class OttoButtonStyles(
  val value: Int,
  val strokeColor: Int,
  val backgroundTint: Int,
  val rippleColor: Int,
  val strokeWidth: Int,
  val iconTint: Int,
  val textColor: Int
) {
  PRIMARY(
    0, ColorIds.ottoButtonPrimaryBackground, ColorIds.ottoButtonPrimaryBackground, ColorIds.ottoButtonRipple,
    DimenIds.ottoButtonStrokeWidth, ColorIds.ottoButtonPrimaryContent, ColorIds.ottoButtonPrimaryContent
  ),
  SECONDARY(
    1, ColorIds.ottoButtonSecondaryStroke, ColorIds.ottoButtonSecondaryBackground, ColorIds.ottoButtonRipple,
    DimenIds.ottoButtonStrokeWidth, ColorIds.ottoButtonSecondaryContent, ColorIds.ottoButtonSecondaryContent
  ),
  INLINE(
    2, ColorIds.ottoButtonInlineBackground, ColorIds.ottoButtonInlineBackground, ColorIds.ottoButtonRipple,
    DimenIds.ottoButtonNoStroke, ColorIds.ottoButtonSecondaryContent, ColorIds.ottoButtonSecondaryContent
  ),
  INLINE_DESTRUCTIVE(
    3, ColorIds.ottoButtonInlineBackground, ColorIds.ottoButtonInlineBackground, ColorIds.ottoButtonRipple,
    DimenIds.ottoButtonNoStroke, ColorIds.ottoButtonDestructiveContent, ColorIds.ottoButtonDestructiveContent
  );

  companion object {
    /** An unknown value gives PRIMARY. */
    fun fromValue(value: Int): OttoButtonStyles = values().firstOrNull { it.value == value } ?: PRIMARY
  }
}
