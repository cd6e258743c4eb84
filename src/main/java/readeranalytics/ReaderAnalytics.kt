package readeranalytics

import com.torlatro.sdk.analytics.EventReporter

/**
 * The analytics of one reader built into the device: what it reports goes to [reporter] under the
 * reader's [tag].
 */
class ReaderAnalytics private constructor(val tag: String, val reporter: EventReporter) {

    companion object {
        fun create(tag: String, reporter: EventReporter): ReaderAnalytics = ReaderAnalytics(tag, reporter)
    }
}
