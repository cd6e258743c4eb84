package com.zalsavel.ui.components.presentationarea

import app.resources.StringIds

/**
 * Supported styles of the presentation area.
 * Each style has the integer value used by the XML style attribute and its background color.
 */
enum class OttoPresentationAreaStyles(val value: Int, val colorRes: Int) {
  /**
   * The integers must match the XML style attribute; any other integer resolves to DEFAULT.
   * colorRes is resolved with ResourcesCompat.getColor.
   */
  DEFAULT(0, StringIds.presentationAreaDefaultColor),
  INFO(1, StringIds.presentationAreaInfoColor),
  SUCCESS(2, StringIds.presentationAreaSuccessColor),
  HIGHLIGHT(3, StringIds.presentationAreaHighlightColor),
  WARNING(4, StringIds.presentationAreaWarningColor),
  ERROR(5, StringIds.presentationAreaErrorColor);

  companion object {
    /**
     * Returns the style with the given value, or DEFAULT when none matches.
     *
     * @param value Enum value to look up
     */
    fun fromValue(value: Int) = values().find { it.value == value } ?: DEFAULT
  }
}
