package analytics

import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.feature.cardreader.readers.CardReader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.AnalyticsEventParam
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import lm.DirectPairData
import scanning.ScannedReader
import org.json.JSONObject

/**
 * An instance ([create]) reports the card reader screens' [Event]s to the host's [EventReporter].
 *
 * The companion does the screen reporting for the older views: screens ([AnalyticsEvent]) go to
 * [AnalyticsHub], activities ([MixpanelEvent]) to [MixpanelHub]. Parameter keys are given as Mixpanel
 * keys; for a screen each is sent under the [AnalyticsEventParam] of the same name, and one without
 * such a twin is dropped.
 */
class Analytics private constructor(private val eventReporter: EventReporter) {

    fun track(event: Event) = eventReporter.send(event.toAnalyticsEvent())

    /** A card reader event; [properties] are its extra fields, sent with the reader type when it has one. */
    sealed class Event(
        private val category: String,
        private val type: String,
        private val screen: String,
        private val name: String,
        private val readerModel: ReaderModel? = null,
    ) {
        protected open fun properties(): Map<String, Any> = emptyMap()

        internal fun toAnalyticsEvent(): AnalyticsEvent2 {
            val json = JSONObject()
            properties().forEach { (key, value) -> json.put(key, value) }
            readerModel?.let { json.put("readerType", it.identifierInDirectPair()) }
            return AnalyticsEvent2(category, type, screen, name, json)
        }

        class TipStyleSelected(val style: String, readerModel: ReaderModel) :
            Event("Settings", "Tipping", "TippingSettings", "SelectedStyle", readerModel) {
            override fun properties() = mapOf("style" to style)
        }

        class RefundToggled(val enabled: Boolean, readerModel: ReaderModel) :
            Event("Settings", "Tipping", "TippingSettings", "RefundToggled", readerModel) {
            override fun properties() = mapOf("isRefundTippingOn" to enabled)
        }

        class RefundToggleSwitched(val enabled: Boolean, readerModel: ReaderModel) :
            Event("Settings", "Tipping", "TippingSettings", "RefundToggleSwitched", readerModel) {
            override fun properties() = mapOf("isRefundTippingOn" to enabled)
        }
    }

    /** Taps and views on the card reader screens. */
    sealed class UiEvent(
        category: String,
        type: String,
        screen: String,
        name: String,
        readerModel: ReaderModel? = null,
    ) : Event(category, type, screen, name, readerModel) {

        object BuyCardReaderClick : UiEvent("CardReader", "Readers", "Info", "BuyCardReaderClicked")

        object ContactSupportClick : UiEvent("CardReader", "Readers", "Info", "ContactSupportClicked")

        object BuyReaderClicked : UiEvent("CardReader", "Pairing", "AvailableModels", "BuyReaderClicked")

        class TippingSettingChanged(val enabled: Boolean, readerType: ReaderModel) :
            UiEvent("Settings", "Tipping", "TippingSettings", "SettingChanged", readerType) {
            override fun properties() = mapOf("isTippingOn" to enabled)
        }

        class TippingChanged(val enabled: Boolean, readerType: ReaderModel) :
            UiEvent("Settings", "Tipping", "TippingSettings", "TippingChanged", readerType) {
            override fun properties() = mapOf("isTippingOn" to enabled)
        }

        class RefundTippingChanged(val enabled: Boolean, readerType: ReaderModel) :
            UiEvent("Settings", "Tipping", "TippingSettings", "RefundTippingChanged", readerType) {
            override fun properties() = mapOf("isRefundTippingOn" to enabled)
        }

        class TippingSelection(val enabled: Boolean, readerType: ReaderModel) :
            UiEvent("Settings", "Tipping", "TippingSelection", "TippingSelected", readerType) {
            override fun properties() = mapOf("isTippingOn" to enabled)
        }

        class TippingStyleSelected(val style: String, readerType: ReaderModel) :
            UiEvent("Settings", "Tipping", "TippingSelection", "SelectedStyle", readerType) {
            override fun properties() = mapOf("style" to style)
        }

        /** [position] counts options from 1; an emptied option has no [value], and the event then carries none. */
        class OptionEditError(val position: Int, val error: String, val value: Int?, readerType: ReaderModel) :
            UiEvent("Settings", "Tipping", "PredefinedOptions", "OptionEditError", readerType) {
            override fun properties() = listOfNotNull("position" to position, "error" to error, value?.let { "value" to it }).toMap()
        }

        class DoneTapped(readerType: ReaderModel) :
            UiEvent("Settings", "Tipping", "PredefinedOptions", "DoneTapped", readerType)

        class ScreenShown(readerType: ReaderModel) :
            UiEvent("Settings", "Tipping", "PredefinedOptions", "ScreenShown", readerType)

        class ReaderModelSelected(readerType: ReaderModel) :
            UiEvent("Settings", "Tipping", "CustomAmount", "ReaderModelSelected", readerType)

        /** The dialog offering to forget the paired reader for the one a direct-pair link names. */
        class ForgetReaderDialogShown(val directPair: DirectPairData) :
            UiEvent("CardReader", "DirectPair", "ForgetReader", "ViewedForgetReader") {
            override fun properties() = mapOf("pairType" to directPair.type.name)
        }

        class ForgetReaderConfirmed(val directPair: DirectPairData) :
            UiEvent("CardReader", "DirectPair", "ForgetReader", "ClickedForgetReader") {
            override fun properties() = mapOf("pairType" to directPair.type.name)
        }

        class ForgetReaderCancelled(val directPair: DirectPairData) :
            UiEvent("CardReader", "DirectPair", "ForgetReader", "ClickedKeepCurrentReader") {
            override fun properties() = mapOf("pairType" to directPair.type.name)
        }

        /** The direct-pair reader was found but is not powered on. */
        class ShowDeviceEvent(val reader: ScannedReader) :
            UiEvent("CardReader", "DirectPair", "DirectPairScanning", "ViewedDirectPairReaderPoweredOff", reader.model) {
            override fun properties() = mapOf("pairType" to (reader.directPairType?.name ?: "Unknown"))
        }

        /** The paired readers list was shown; only the count is sent. */
        class ReaderListViewed(val readers: List<CardReader>) :
            UiEvent("CardReader", "Settings", "ReaderList", "ViewedReaderList") {
            override fun properties() = mapOf("readersCount" to readers.size)
        }

        class ReaderDetailsViewed(val reader: CardReader) :
            UiEvent("CardReader", "Settings", "ReaderDetails", "ViewedReaderDetails", reader.info.model)

        class ForgetPopupViewed(val reader: CardReader) :
            UiEvent("CardReader", "Settings", "ForgetPopup", "ViewedForgetPopup", reader.info.model)

        class ForgetPopupClicked(val reader: CardReader) :
            UiEvent("CardReader", "Settings", "ForgetPopup", "ClickedForgetReader", reader.info.model)
    }

    companion object {

        fun create(eventReporter: EventReporter): Analytics = Analytics(eventReporter)

        fun logEvent(screen: AnalyticsEvent, params: Map<MixpanelEventParam, String> = emptyMap()) =
            AnalyticsHub.emit(screen, params.toEventParams())

        @JvmName("logActivity")
        fun logEvent(event: MixpanelEvent, params: Map<MixpanelEventParam, String> = emptyMap()) =
            MixpanelHub.emit(event, params)

        fun logEventWithParams(screen: AnalyticsEvent, params: Map<MixpanelEventParam, String>) = logEvent(screen, params)

        fun logScreen(screen: AnalyticsEvent) = logEvent(screen)

        fun logScreen(event: MixpanelEvent, params: Map<MixpanelEventParam, String>) = logEvent(event, params)

        fun logScreenOpen(screen: AnalyticsEvent) = logEvent(screen)

        fun screen(screen: AnalyticsEvent) = logEvent(screen)

        fun track(screen: AnalyticsEvent) = logEvent(screen)

        fun trackScreen(screen: AnalyticsEvent) = logEvent(screen)

        private fun Map<MixpanelEventParam, String>.toEventParams(): Map<AnalyticsEventParam, String> =
            entries.mapNotNull { (key, value) ->
                AnalyticsEventParam.entries.firstOrNull { it.name == key.name }?.let { it to value }
            }.toMap()
    }
}

typealias Analytics2 = Analytics
