package pinpad

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader.states.ConnectingState
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager.ReaderManagerAction
import com.torlatro.sdk.feature.cardreader.readers.manager.ReadersManager.ReaderManagerState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa.CalnoRaState
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1.ReaderFeatures
import events.EventObserver

/**
 * Keeps the device's built-in touch reader among the readers: once a profile's readers are known
 * and the device has the pinpad but no reader stored under its tag, a reader is built ([create])
 * and connected; the description it reports on connecting is what the readers manager stores it
 * with ([ReaderManagerAction.Save]). One reader is built at a time.
 */
internal class ReaderStateObserver(
    private val descriptor: ReaderFeatures,
    private val readersManager: ReadersManager,
    private val create: () -> ReaderStateSource,
) : EventObserver<ReaderManagerState> {

    /** The built-in reader being connected to be saved; null when none is. */
    private var pending: ReaderStateSource? = null

    override fun onNext(event: ReaderManagerState) {
        val stored = when (event) {
            is ReaderManagerState.Empty -> false
            is ReaderManagerState.HasReaders -> event.readers.containsKey(descriptor.tag)
            // No profile's readers are known yet (or none any more): nothing to add.
            else -> return
        }
        if (stored || !descriptor.isPinpadPresent || pending != null) return
        val reader = create()
        pending = reader
        reader.state.addObserver(object : EventObserver<ReaderEvent> {
            override fun onNext(event: ReaderEvent) {
                val info: CardReaderInfo = when (event) {
                    is CalnoRaState.ReaderInfoReadyState -> event.readerInfo
                    is CalnoRaState.DoneState -> event.readerInfo
                    else -> return
                }
                reader.state.removeObserver(this)
                pending = null
                readersManager.dispatch(ReaderManagerAction.Save(descriptor.tag, info, reader))
            }
        })
        reader.handle(ConnectingState.INSTANCE)
    }
}
