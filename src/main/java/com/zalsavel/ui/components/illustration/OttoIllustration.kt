/*
 * Image view that shows one illustration chosen in XML. The init block parses the ottoIllustration
 * styleable into OttoIllustrationAttributes and draws the image when one was given.
 * setIllustration can also be called directly to change the image or its colour style.
 */
package com.zalsavel.ui.components.illustration

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.resources.StyleableResources

class OttoIllustration @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(
  context, attrs, defStyleAttr
) {
  private lateinit var
      componentAttributes: OttoIllustrationAttributes

  init {
    initAttributes(attrs)
    applyImage()
  }

  private fun initAttributes(attrs: AttributeSet?) {
    val typedArray = context.obtainStyledAttributes(attrs, StyleableResources.ottoIllustration)
    componentAttributes = OttoIllustrationAttributes(typedArray)
  }

  private fun applyImage() {
    // A missing image attribute leaves images null, so no drawable is set here.
    componentAttributes.images?.let { images ->
      setIllustration(images, componentAttributes.styles)
    }
  }

  fun setIllustration(image: OttoIllustrationImages, style: OttoIllustrationStyles) {
    // The wrapper applies the style's theme so the vector's theme-dependent colours resolve per
    // style, letting one image be recoloured.
    val themeWrapper = ContextThemeWrapper(context, style.styleRes)
    setImageDrawable(
      VectorDrawableCompat.create(
        context.resources,
        image.drawableRes,
        themeWrapper.theme
      )
    )
  }
}
