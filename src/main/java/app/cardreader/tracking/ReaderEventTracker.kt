/*
 * Defines how card reader UI events are reported: callers build a ReaderEvent and pass it to
 * track. The named companion factory supplies the analytics-backed implementation wired to a given
 * EventReporter.
 */
package app.cardreader.tracking

import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import pairing.DirectPair
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.ReaderStatus

interface ReaderEventTracker {
  /**
   * Because the companion is named, Java code can call ReaderEventTracker.TrackerFactory.create.
   * Each call builds a new tracker around the reporter it is given.
   */
  companion object TrackerFactory {
    fun create(analytics: EventReporter): ReaderEventTracker =
      AnalyticsReaderTracker(
          analytics
      )
  }

  fun track(event: ReaderEvent)

    /**
     * The class is sealed, so the dispatcher's when can cover every event without an else branch,
     * and a new subtype needs a matching branch in AnalyticsReaderTracker.track. Events without a
     * payload are singletons; the others carry the reader, payment, direct-pair or tipping data
     * their log method needs.
     */
    sealed class ReaderEvent{
        object BuyReaderWizardClicked:ReaderEvent()
        class ReaderListViewed(val readers:List<CardReaderState>):ReaderEvent()
        class ReaderDetailsViewed(val reader: CardReaderState):ReaderEvent()
        class ForgetPopupViewed(val reader: CardReaderState):ReaderEvent()
        class ForgetReaderClicked(val reader: CardReaderState):ReaderEvent()
        class SignatureErased(val payment: PaymentSession, val reader: ReaderStatus):ReaderEvent()
        class PinCancelled(val payment: PaymentSession):ReaderEvent()
        class ConnectNewReaderClicked(val directPair:DirectPair):ReaderEvent()
        class DirectPairPoweredOffViewed(val directPair:DirectPair):ReaderEvent()
        class ReaderAlreadyConnectedViewed(val directPair:DirectPair):ReaderEvent()
        class KeepCurrentReaderClicked(val directPair:DirectPair):ReaderEvent()
        class EditTipOptionsClicked(val readerModel:ReaderModel):ReaderEvent()
        object BuyReaderHelpClicked:ReaderEvent()
        object ContactSupportClicked :ReaderEvent()
        class RefundTippingViewed(val enabled: Boolean, val readerModel: ReaderModel):ReaderEvent()
        class RefundTippingActivated(val enabled: Boolean, val readerModel: ReaderModel):ReaderEvent()
        class ReadMoreClicked(val enabled: Boolean, val readerModel: ReaderModel):ReaderEvent()
        class CustomTipViewed(val readerModel: ReaderModel):ReaderEvent()
        // value may be null, and in that case the report leaves the value key out.
        class PredefinedTipEditFailed(val optionNumber:Int,val errorType:String,val value:Int?,val readerModel: ReaderModel):ReaderEvent()
        class PredefinedTipViewed(val readerModel: ReaderModel):ReaderEvent()
        class StyleSelected(val style: String, val readerModel: ReaderModel):ReaderEvent()
        /** The card holder asked for a receipt of a finished payment. */
        class PaymentDone(val payment: PaymentSession):ReaderEvent()
    }
}
