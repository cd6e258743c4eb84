package readermodels

import com.torlatro.sdk.feature.cardreader.readers.CardReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import java.util.Optional

/** A reader model the user can pair, with the readers of that model already paired. */
class ReaderModelGroup(val model: ReaderModel, val paired: List<Optional<CardReader>>)
