/*
 * Turns reader, pairing, payment and tipping UI events into analytics reports. track sends each
 * ReaderEvent to one log method, which fills in fixed context and screen labels and hands off to
 * one of four builders: logPairingEvent, logPaymentEvent, logTippingSettings or logOptionError.
 * Each builder makes a fresh JSONObject stamped with a fixed SDK version string, adds only the
 * optional fields that are non-null, and sends one AnalyticsEvent2 through the injected
 * EventReporter. The class holds no state besides the reporter, so its methods can be called in
 * any order.
 */
package app.cardreader.tracking

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import org.json.JSONObject
import pairing.DirectPair
import app.payment.cardreader.PaymentSessionState as PaymentInfo
import app.payment.cardreader.PaymentUtils
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.ReaderStatus

/**
 * The reporter is exposed as a Java field, so Java callers read analytics directly rather than
 * through a getter.
 */
class AnalyticsReaderTracker(@JvmField val analytics: EventReporter) : ReaderEventTracker {
  override fun track(event: ReaderEventTracker.ReaderEvent) {
    event.let {
      // The when has exactly one branch for every ReaderEvent subtype, and payload-free object
      // events are matched by equality rather than by is. PaymentDone is reported through
      // logReceiptRequested, so it arrives as the RequestedReceipt action.
      when (event) {
        is ReaderEventTracker.ReaderEvent.ConnectNewReaderClicked -> logConnectNewReaderClicked(event.directPair)
        is ReaderEventTracker.ReaderEvent.BuyReaderWizardClicked -> logBuyReaderWizardClicked()
        is ReaderEventTracker.ReaderEvent.ReaderListViewed -> logReaderListViewed(event.readers)
        is ReaderEventTracker.ReaderEvent.ReaderDetailsViewed -> logReaderDetailsViewed(event.reader)
        is ReaderEventTracker.ReaderEvent.ForgetPopupViewed -> logForgetPopupViewed(event.reader)
        is ReaderEventTracker.ReaderEvent.ForgetReaderClicked -> logForgetReaderClicked(event.reader)
        is ReaderEventTracker.ReaderEvent.DirectPairPoweredOffViewed -> logDirectPairPoweredOffViewed(event.directPair)
        is ReaderEventTracker.ReaderEvent.PinCancelled -> logPinCancelled(event.payment)
        is ReaderEventTracker.ReaderEvent.SignatureErased -> logSignatureErased(event.payment,event.reader)
        ReaderEventTracker.ReaderEvent.BuyReaderHelpClicked -> logBuyReaderHelpClicked()
        ReaderEventTracker.ReaderEvent.ContactSupportClicked -> logContactSupportClicked()
        is ReaderEventTracker.ReaderEvent.ReaderAlreadyConnectedViewed -> logReaderAlreadyConnectedViewed(event.directPair)
        is ReaderEventTracker.ReaderEvent.KeepCurrentReaderClicked -> logKeepCurrentReaderClicked(event.directPair)
        is ReaderEventTracker.ReaderEvent.EditTipOptionsClicked -> logEditTipOptionsClicked(event.readerModel)
        is ReaderEventTracker.ReaderEvent.RefundTippingViewed -> logRefundTippingViewed(event.enabled,event.readerModel)
        is ReaderEventTracker.ReaderEvent.RefundTippingActivated -> logRefundTippingActivated(event.enabled,event.readerModel)
        is ReaderEventTracker.ReaderEvent.ReadMoreClicked -> logReadMoreClicked(event.enabled,event.readerModel)
        is ReaderEventTracker.ReaderEvent.CustomTipViewed->logCustomTipViewed(event.readerModel)
        is ReaderEventTracker.ReaderEvent.PredefinedTipEditFailed->logPredefinedTipEditFailed(
          event.optionNumber,event.errorType,event.value,event.readerModel)
        is ReaderEventTracker.ReaderEvent.PredefinedTipViewed->logPredefinedTipViewed(event.readerModel)
        is ReaderEventTracker.ReaderEvent.StyleSelected->logStyleSelected(event.style, event.readerModel)
        is ReaderEventTracker.ReaderEvent.PaymentDone -> logReceiptRequested(event.payment)
      }
    }
  }

  /**
   * contextName defaults to CardReader, so the callers here pass only the description, screen and
   * action. The reader, readersCount and directPair fields are added only when non-null. uiMode is
   * written only when headful is true, so a non-headful event has no uiMode key at all.
   */
  fun logPairingEvent(contextName: String = "CardReader", contextDescription: String, screenName: String, action: String, reader: CardReaderState? = null, readersCount: Int? = null, directPair: DirectPair? = null, headful: Boolean) {
    val json = JSONObject().apply {
      put("sdkVersionV2", "2.52.1")
      // Reader type, serial and connection state all come from the CardReaderState's info, with
      // the state label taken from the extension below.
      reader?.let { currentReader ->
        put("readerType", currentReader.info.model.identifier(currentReader.info.capabilities))
        put("serialNumber", currentReader.info.serial)
        put("connectionState", currentReader.getConnectionState())
      }
      readersCount?.let {
        put("readersCount", it)
      }
      // JSONObject.put replaces an existing key, so if a caller passes both reader and directPair,
      // the readerType from the direct-pair model overwrites the one taken from the reader.
      directPair?.let { current ->
        put("directPairType", current.pairType.name)
        put("readerType", current.readerModel.identifierInDirectPair())
      }
      if (headful) {
        put("uiMode", "Headful")
      }
    }
    // AnalyticsEvent2 takes contextName, contextDescription, screenName, action, json in that order.
    analytics.send(AnalyticsEvent2(contextName, contextDescription, screenName, action, json))
  }

  /**
   * organizer goes into the first AnalyticsEvent2 slot, where pairing events put contextName. contextName and
   * contextDescription move up one slot, and action still comes last.
   */
  fun logPaymentEvent(organizer: String, contextName: String, contextDescription: String, action: String, payment: PaymentSession, reader: ReaderStatus? = null, entryMode: CardEntryMode? = null, reason: String? = null) {
    val json = JSONObject().apply {
      put("sdkVersionV2", "2.52.1")
      // Payment fields are always written first, and reader, entry mode and reason are added only
      // when supplied.
      putPaymentInfo(payment)
      reader?.let { currentReader ->
        putReaderInfo(currentReader)
      }
      entryMode?.let {
        put("entryMode", it.getEntryMode())
      }
      reason?.let {
        put("reason", it)
      }
    }
    analytics.send(AnalyticsEvent2(organizer, contextName, contextDescription, action, json))
  }

  /**
   * There is no else branch, so a new CardReaderState subtype must be added here.
   */
  fun CardReaderState.getConnectionState(): String {
    return when (this) {
      is CardReaderState.Disconnected -> "DISCONNECTED"
      is CardReaderState.Sleeping -> "SLEEPING"
      is CardReaderState.Connected -> "CONNECTED"
    }
  }

  /**
   * Maps entry modes to report labels: chip becomes EMV and contactless becomes CONTACTLESS_EMV.
   * Like getConnectionState, it has no else branch, so a new CardEntryMode value must be added
   * here.
   */
  fun CardEntryMode.getEntryMode(): String {
    return when (this) {
      CardEntryMode.Chip -> "EMV"
      CardEntryMode.Magstripe -> "MAGSTRIPE"
      CardEntryMode.Contactless -> "CONTACTLESS_EMV"
    }
  }

  /**
   * Writes the same readerType and serialNumber keys that pairing events use, plus the reader's
   * software version name.
   */
  fun JSONObject.putReaderInfo(status: ReaderStatus) {
    put("readerType", status.model.identifier(status.capabilities))
    put("readerVersion", status.connectionInfo.softwareVersionName)
    put("serialNumber", status.hardwareVersion)
  }

  /**
   * putOpt leaves out the reference key when getApiReference returns null, while the id and amount
   * are always written. The amount is computed by PaymentUtils rather than read straight from the
   * session.
   */
  fun JSONObject.putPaymentInfo(payment: PaymentInfo) {
    put("paymentSessionId", payment.id)
    putOpt("reference", payment.reference.getApiReference())
    put("amount", PaymentUtils.getAmount(payment))
  }

  // Tipping events:

  fun logTippingSettings(contextName: String = "Settings", contextDescription: String = "Tipping", screenName: String="TippingSettings", action: String, reader: CardReaderState? = null, isTippingOn: Boolean? = null, type: String? = null, style: String? = null, readerType: String? = null,isRefundTippingOn: Boolean? = null) {
    val json = JSONObject().apply {
      put("sdkVersionV2", "2.52.1")
      reader?.let { currentReader ->
        put("readerType", currentReader.info.model.identifier(currentReader.info.capabilities))
        put("serialNumber", currentReader.info.serial)
        put("connectionState", currentReader.getConnectionState())
      }
      isTippingOn?.let {
        put("isTippingOn",it)
      }
      isRefundTippingOn?.let {
        put("isRefundTippingOn",it)
      }
      type?.let {
        put("type", it)
      }
      style?.let {
        put("style", it)
      }
      // This is written last, so an explicit readerType string replaces one derived from reader.
      // The tipping log methods below pass only this string form.
      readerType?.let { it ->
        put("readerType", it)
      }
    }
    analytics.send(AnalyticsEvent2(contextName, contextDescription, screenName, action, json))
  }
  /**
   * Only the number of readers is sent, not their details, so an empty list reports readersCount
   * 0.
   */
  fun logReaderListViewed(readers: List<CardReaderState>) {
    logPairingEvent(contextDescription = "Settings", screenName = "ReaderList", action = "ViewedReaderList", readersCount = readers.size, headful = true)
  }

  fun logReaderDetailsViewed(reader: CardReaderState) {
    logPairingEvent(contextDescription = "Settings", screenName = "ReaderDetails", action = "ViewedReaderDetails", reader = reader, headful = true)
  }

  /**
   * The popup view is logged without uiMode, while the forget click on the same ForgetPopup screen
   * is logged as Headful.
   */
  fun logForgetPopupViewed(reader: CardReaderState) {
    logPairingEvent(contextDescription = "Settings", screenName = "ForgetPopup", action = "ViewedForgetPopup", reader = reader, headful = false)
  }

  fun logForgetReaderClicked(reader: CardReaderState) {
    logPairingEvent(contextDescription = "Settings", screenName = "ForgetPopup", action = "ClickedForgetReader", reader = reader, headful = true)
  }
  fun logPinCancelled(payment: PaymentSession) {
    // This event uses the Background description and a fixed reason, whereas the receipt and
    // signature events use Card and send no reason.
    logPaymentEvent(organizer ="Payments", contextName ="Card",contextDescription = "Background", action="CancelledByUser", payment = payment, reason = "PinCancelledInApp" )
  }

  fun logReceiptRequested(payment: PaymentSession) {
    logPaymentEvent(organizer = "Payments", contextName = "Card", contextDescription = "Card", action = "RequestedReceipt", payment = payment)
  }
  /**
   * Of the three payment events, this is the only one that attaches reader status.
   */
  fun logSignatureErased(payment:PaymentSession, reader: ReaderStatus) {
    logPaymentEvent(organizer = "Payments", contextName = "Card", contextDescription = "Card",action = "ErasedSignature", payment = payment,reader = reader)
  }
  // Connection events
  fun logBuyReaderWizardClicked() {
    logPairingEvent(contextDescription = "Pairing", screenName = "Wizard", action = "ClickedBuyReader", headful = false)
  }

  /**
   * It shares the ClickedBuyReader action with the wizard event, so only the HelpView screen name
   * tells the two apart in reports.
   */
  fun logBuyReaderHelpClicked() {
    logPairingEvent(contextDescription = "Pairing", screenName = "HelpView", action = "ClickedBuyReader", headful = false)
  }

  fun logContactSupportClicked() {
    logPairingEvent(contextDescription = "Pairing", screenName = "HelpView", action = "ClickedContactSupport", headful = false)
  }

  /**
   * All four direct-pair events use the DirectPair screen and take their pair type and reader
   * model from the DirectPair argument.
   */
  fun logConnectNewReaderClicked(directPair: DirectPair) {
    logPairingEvent(contextDescription = "Pairing", screenName = "DirectPair", action = "ClickedConnectNewReader", directPair = directPair, headful = false)
  }
  fun logKeepCurrentReaderClicked(directPair: DirectPair) {
    logPairingEvent(contextDescription = "Pairing", screenName = "DirectPair", action = "ClickedKeepCurrentReader", directPair = directPair, headful = false)
  }

  fun logReaderAlreadyConnectedViewed(directPair: DirectPair) {
    logPairingEvent(contextDescription = "Pairing", screenName = "DirectPair", action = "ViewedReaderAlreadyConnected", directPair = directPair, headful = false)
  }


  fun logDirectPairPoweredOffViewed(directPair: DirectPair) {
    logPairingEvent(contextDescription = "Pairing", screenName = "DirectPair", action = "ViewedDirectPairReaderPoweredOff", directPair = directPair, headful = false)
  }
  fun logEditTipOptionsClicked(readerModel: ReaderModel) {
    // Tipping events identify the reader only by its model's direct-pair identifier and never pass
    // a CardReaderState, so no serial or connection state is sent.
    logTippingSettings(screenName = "PredefinedTip", action = "ClickedEditTipOptions", readerType = readerModel.identifierInDirectPair())
  }
  fun logRefundTippingViewed(enabled: Boolean,readerModel: ReaderModel) {
    // RefundTippingViewed and RefundTippingActivated send their flag as isRefundTippingOn, while
    // ReadMoreClicked sends its flag as isTippingOn.
    logTippingSettings(action = "Viewed", isRefundTippingOn = enabled, readerType = readerModel.identifierInDirectPair())
  }
  fun logRefundTippingActivated(enabled: Boolean,readerModel: ReaderModel) {
    logTippingSettings(action = "RefundTippingActivated", readerType = readerModel.identifierInDirectPair(), isRefundTippingOn = enabled)
  }
  fun logReadMoreClicked(enabled: Boolean, readerModel: ReaderModel) {
    logTippingSettings(action = "ClickedReadMore" , isTippingOn = enabled, readerType = readerModel.identifierInDirectPair())
  }
  fun logPredefinedTipEditFailed(optionNumber:Int, errorType:String, value:Int?, readerModel: ReaderModel) {
    // Validation failures go through logOptionError rather than logTippingSettings because they
    // carry an option number, an error type and the rejected value.
    logOptionError(screenName = "EditPredefinedTip", action = "FailedEditTipValidation", optionNumber = optionNumber, errorType = errorType,value=value, readerType = readerModel.identifierInDirectPair())
  }
  fun logCustomTipViewed(readerModel: ReaderModel) {
    logTippingSettings(screenName = "CustomTip", action = "Viewed", readerType = readerModel.identifierInDirectPair())
  }

  fun logPredefinedTipViewed(readerModel: ReaderModel) {
    logTippingSettings(screenName = "PredefinedTip", action = "Viewed", readerType = readerModel.identifierInDirectPair())
  }

  fun logStyleSelected(style: String, readerModel: ReaderModel) {
    logTippingSettings(action = "ClickedSelectedStyle", style = style, readerType = readerModel.identifierInDirectPair())
  }

  /**
   * It uses the same context defaults as logTippingSettings, but optionNumber and errorType are
   * required and always written. A null value or readerType leaves that key out; for example,
   * option 2 with a null value and no reader type sends only sdkVersionV2, optionNumber and
   * errorType.
   */
  fun logOptionError(contextName: String = "Settings", contextDescription: String = "Tipping", screenName: String, action: String, optionNumber: Int, errorType: String, value:Int?, readerType: String?) {
    val json = JSONObject().apply {
      put("sdkVersionV2", "2.52.1")
      put("optionNumber", optionNumber)
      put("errorType", errorType)
      if (value!=null) {put("value",value)}
      readerType?.let { it ->
        put("readerType", it)
      }
    }
    analytics.send(AnalyticsEvent2(contextName, contextDescription, screenName, action, json))
  }
}
