package images

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.valsalia.R

/**
 * The picture and the name the reader screens show for a reader model. V2 and V3 readers come in
 * black as well; every other colour, and the other models, use the one picture of the model.
 */
class ReaderImages(@DrawableRes val imageRes: Int, @StringRes val titleRes: Int) {

    companion object {
        fun forModel(model: ReaderModel, color: ReaderColor): ReaderImages = when (model) {
            ReaderModel.MirivoV1 -> ReaderImages(R.drawable.reader_model_v1, R.string.reader_model_v1)
            ReaderModel.MirivoV2 -> ReaderImages(
                if (color == ReaderColor.Black) R.drawable.reader_model_v2_black else R.drawable.reader_model_v2,
                R.string.reader_model_v2
            )
            ReaderModel.MirivoV3 -> ReaderImages(
                if (color == ReaderColor.Black) R.drawable.reader_model_v3_black else R.drawable.reader_model_v3,
                R.string.reader_model_v3
            )
            ReaderModel.MirivoTouchV1 -> ReaderImages(R.drawable.reader_model_touch_v1, R.string.reader_model_touch_v1)
            ReaderModel.MirivoTerminal2 -> ReaderImages(R.drawable.reader_model_terminal2, R.string.reader_model_terminal2)
        }
    }
}
