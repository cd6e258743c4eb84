/*
 * Material button that configures itself from XML. The init block parses the ottoButton styleable
 * into ButtonAttributes, then applies fixed defaults, a size from OttoButtonTypes and colours from
 * OttoButtonStyles. setType and setStyle are public, so callers can switch size or colour scheme
 * after creation. The corner radius is derived from the height after the first layout.
 */
package com.zalsavel.ui.components.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import app.resources.DimenIds
import resources.FontIds
import app.resources.StyleableResources
import ui.ViewVisibility
import attributes.ButtonAttributes
import android.view.View

class OttoButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : MaterialButton(
  context, attrs, defStyle
) {

  private lateinit var
      /**
       * Set only by initAttributes and read by applyAttributes, so the two init calls must stay in
       * this order or the lateinit access throws.
       */
      componentAttributes: ButtonAttributes

  init {
    initAttributes(attrs)
    applyAttributes()
  }

  private fun initAttributes(attrs: AttributeSet?) {
    val typedArray = context.obtainStyledAttributes(attrs, StyleableResources.ottoButton)
    componentAttributes = ButtonAttributes(typedArray)
  }

  private fun applyAttributes() {
    with(componentAttributes) {
      applyDefaults()
      setType(type)
      setStyle(style)
      ViewVisibility.resetVisibility(this@OttoButton)
    }
  }

  private fun applyDefaults() {
    isAllCaps = false
    isClickable = true
    typeface = ResourcesCompat.getFont(context, FontIds.buttonFont)
    letterSpacing = 0f
    val horizontalPadding = resources.getDimensionPixelSize(DimenIds.buttonHorizontalPadding)
    // Only horizontal padding is replaced; the current top and bottom padding are kept.
    setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    // Zero insets let the background span the full view height.
    setInsetTop(0)
    setInsetBottom(0)
    //with icon
    iconPadding = resources.getDimensionPixelSize(DimenIds.buttonIconPadding)
    iconGravity = ICON_GRAVITY_TEXT_START
    gravity = Gravity.CENTER
    applyCornerRadius()
  }

  fun setStyle(style: OttoButtonStyles) {
    strokeColor = ResourcesCompat.getColorStateList(resources, style.strokeColor, context.theme)
    backgroundTintList = ResourcesCompat.getColorStateList(resources, style.backgroundTint, context.theme)
    rippleColor = ResourcesCompat.getColorStateList(resources, style.rippleColor, context.theme)
    strokeWidth = resources.getDimensionPixelSize(style.strokeWidth)
    iconTint = ResourcesCompat.getColorStateList(resources, style.iconTint, context.theme)
    setTextColor(ResourcesCompat.getColorStateList(resources, style.textColor, context.theme))
    // Only the two inline styles hide the stroke; every other style shows it after strokeWidth and
    // strokeColor are set.
    if (style == OttoButtonStyles.INLINE || style == OttoButtonStyles.INLINE_DESTRUCTIVE) {
      ViewVisibility.hideStroke(this)
    } else {
      ViewVisibility.showStroke(this)
    }
  }

  fun setType(type: OttoButtonTypes) {
    minHeight = resources.getDimensionPixelSize(type.minHeight)
    // Text size uses the unrounded float pixel value, while min height and line height use whole
    // pixel sizes.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(type.textSize))
    TextViewCompat.setLineHeight(this, resources.getDimensionPixelSize(type.lineHeight))
  }

  // Rounds the corners to half the measured height once, after the first layout
  private fun OttoButton.applyCornerRadius() {
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
      override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
      ) {
        // Integer division: a 48px button gets radius 24 and a 47px one gets 23.
        cornerRadius = measuredHeight / 2
        // With the listener removed, later height changes keep the first radius, for example a
        // later setType call with a taller minHeight.
        removeOnLayoutChangeListener(this)
      }
    })
  }
}
