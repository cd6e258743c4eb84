package theme

import com.valsalia.R

/** Themes of the SDK's screens. */
object Styles {
    val qrcTheme: Int = R.style.QrcTheme
}
