package format

import androidx.annotation.DrawableRes
import com.valsalia.R

/**
 * The icon drawn beside a card's brand on the payment and refund screens. The app carries no
 * art per brand, so every brand (and an unknown one) shows the card icon.
 */
object CardBrandIcons {

    @DrawableRes
    fun iconFor(@Suppress("UNUSED_PARAMETER") brand: String?): Int = R.drawable.card_icon
}
