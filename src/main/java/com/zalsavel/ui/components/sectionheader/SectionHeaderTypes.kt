package com.zalsavel.ui.components.sectionheader

/**
 * Supported sizes of "OttoSectionHeaderComponent".
 * Each size has the integer value used by the XML type attribute.
 */
enum class SectionHeaderTypes(val value: Int) {
  /**
   * Values must match the XML type attribute; unknown integers resolve to DEFAULT.
   */
  DEFAULT(0),
  SMALL(1);

  companion object {
    /**
     * Returns the size with the given value, or DEFAULT when none matches.
     *
     * @param value Enum value to look up
     */
    fun fromValue(value: Int) = values().find { it.value == value } ?: DEFAULT
  }
}
