package readermodels

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import java.util.Optional

/**
 * A reader model the user can pair, with the readers of that model a scan has found so far (each
 * present one counts on the models screen).
 */
class ReaderModelGroup(val model: ReaderModel, val paired: List<Optional<Any>>)
