/*
 * Each entry bundles three dimension resource ids that setType resolves: minimum height, text size
 * applied in pixels, and line height applied through TextViewCompat.
 */
package com.zalsavel.ui.components.button

import app.resources.DimenIds

enum class OttoButtonTypes(
  val minHeight: Int,
  val textSize: Int,
  val lineHeight: Int
) {
  DEFAULT(
    minHeight = DimenIds.buttonDefaultMinHeight,
    textSize = DimenIds.buttonDefaultTextSize,
    lineHeight = DimenIds.buttonDefaultLineHeight
  ),
  SMALL(
    minHeight = DimenIds.buttonSmallMinHeight,
    textSize = DimenIds.buttonSmallTextSize,
    lineHeight = DimenIds.buttonSmallLineHeight
  ),
  COMPACT(
    minHeight = DimenIds.buttonCompactMinHeight,
    textSize = DimenIds.buttonCompactTextSize,
    lineHeight = DimenIds.buttonCompactLineHeight
  );
}
