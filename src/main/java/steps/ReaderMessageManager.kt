package steps

import app.cardreader.ReaderCallback2
import app.cardreader.ReaderStateSource
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.CardReaderEventListener
import com.torlatro.sdk.feature.cardreader.payment.ReaderMessageAction
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import events.EventObserver
import transactions.TranslationKeys
import app.cardreader.ReaderEvent as ReaderEvent2

/**
 * Sends the closing message of a payment to the reader as a reader message
 * ([ReaderMessageAction.ShowReaderMessage]): once the reader has finished its part of the payment,
 * the thank-you text. MirivoV3 readers close the payment themselves and get no message. One
 * observer per reader tag.
 */
internal class ReaderMessageManager(
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
) : ReaderCallback2 {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            if (tag in observers) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(reader, translations).also { observers[tag] = it }
        }.apply { reader.state.subscribe(observer, eventsLoop) }
    }

    override fun onError(tag: String) {
        synchronized(this) { observers.remove(tag) }?.apply { reader.state.unsubscribe(observer) }
    }

    class ReaderStateObserver(
        val reader: ReaderStateSource,
        private val translations: Translations,
    ) {
        val observer = EventObserver<ReaderEvent2> { event ->
            if (event is CardReaderEventListener && event.readerInfo().model != ReaderModel.MirivoV3) {
                val message = translations.getString(Translations.LocaleSource.Account, TranslationKeys.THANK_YOU)
                reader.handle(ReaderMessageAction.ShowReaderMessage(event.transaction.id, message, ReaderPrompt.ThankYou))
            }
        }
    }
}
