package attributes

import android.content.res.TypedArray
import app.resources.StyleableResources
import com.zalsavel.ui.components.button.OttoButtonStyles
import com.zalsavel.ui.components.button.OttoButtonTypes

/**
 * The XML attributes of an OttoButton: its size type (`ottoButtonType`, the OttoButtonTypes ordinal,
 * DEFAULT when absent) and its style (`ottoButtonStyle`, PRIMARY when absent). Read at once; the typed
 * array is recycled.
 */
class ButtonAttributes(typedArray: TypedArray) {
  val type: OttoButtonTypes
  val style: OttoButtonStyles

  init {
    try {
      type = OttoButtonTypes.values()
        .getOrElse(typedArray.getInt(StyleableResources.ottoButtonType, 0)) { OttoButtonTypes.DEFAULT }
      style = OttoButtonStyles.fromValue(typedArray.getInt(StyleableResources.ottoButtonStyle, OttoButtonStyles.PRIMARY.value))
    } finally {
      typedArray.recycle()
    }
  }
}
