/*
 * Shows a section heading as text in one of two sizes, each with its own minimum height and text
 * appearance. Construction parses the type from XML and assigns it through the setter. It then
 * applies horizontal padding, text color and vertical centering, and marks the view as an
 * accessibility heading so screen readers can jump between headings.
 */
package com.zalsavel.ui.components.sectionheader

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.resources.ArrayIds
import app.resources.DimenIds
import app.resources.StringIds
import app.resources.StyleableResources

/**
 * A reusable view to display only text
 */
class OttoSectionHeaderComponent @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defaultStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defaultStyleAttr) {

  private lateinit var componentAttributes: OttoSectionHeaderComponentAttributes

  /**
   * Can be changed at runtime. The setter reapplies height and appearance immediately.
   */
  var sectionHeaderType: SectionHeaderTypes = SectionHeaderTypes.DEFAULT
    set(value) {
      field = value
      when (field) {
        SectionHeaderTypes.DEFAULT -> {
          minimumHeight = resources.getDimensionPixelSize(DimenIds.sectionHeaderDefaultMinHeight)
          TextViewCompat.setTextAppearance(this, ArrayIds.sectionHeaderDefaultTextAppearance)
        }
        SectionHeaderTypes.SMALL -> {
          minimumHeight = resources.getDimensionPixelSize(DimenIds.sectionHeaderSmallMinHeight)
          TextViewCompat.setTextAppearance(this, ArrayIds.sectionHeaderSmallTextAppearance)
        }
      }
    }

  init {
    readAttributes(attrs)
    applyAttributes()
  }

  // Parse the values from the XML into "attributes"
  private fun readAttributes(attrs: AttributeSet?) {
    val attrsTypedArray = context.obtainStyledAttributes(attrs, StyleableResources.sectionHeader)
    componentAttributes = OttoSectionHeaderComponentAttributes(attrsTypedArray)
  }

  // Apply the values from "componentAttributes" to the component
  private fun applyAttributes() {
    componentAttributes.run {
      // Assigning through the setter applies the minimum height and text appearance first.
      // applyLayoutStyle then sets the text color, so that color takes precedence over any color
      // in the appearance.
      this@OttoSectionHeaderComponent.sectionHeaderType = this.sectionHeaderType
    }
    // Layout style
    applyLayoutStyle()
    applyAccessibilityHeading()
  }

  private fun applyAccessibilityHeading() {
    // isAccessibilityHeading exists from API 28 onward. Older versions go through ViewCompat.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      isAccessibilityHeading = true
    } else {
      ViewCompat.setAccessibilityHeading(this, true)
    }
  }

  private fun applyLayoutStyle() {
    val defaultPadding = resources.getDimensionPixelSize(DimenIds.defaultPadding)
    // Vertical padding is zero, so the height comes from the type's minimum height, with the text
    // centered vertically inside it.
    setPadding(defaultPadding, 0, defaultPadding, 0)
    setTextColor(
      ResourcesCompat.getColor(
        resources,
        StringIds.sectionHeaderTextColor,
        context.theme
      )
    )
    gravity = Gravity.CENTER_VERTICAL
  }
}
