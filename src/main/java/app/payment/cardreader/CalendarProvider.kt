package app.payment.cardreader

import app.terminal.ObjectTypeInfo
import com.torlatro.sdk.commons.thread.EventsLoop
import events.EventObserver
import events.ReaderSettings
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Provider for calendar instances with timezone support.
 * Switches to the given zone whenever the reader settings emit an event.
 */
class CalendarProvider(
    readerSettings: ReaderSettings<Any?>,
    eventsLoop: EventsLoop,
    zone: TimeZone = TimeZone.getDefault(),
) : () -> Calendar {
    /**
     * Current timezone (volatile for thread safety).
     */
    @Volatile
    private var timeZone = TimeZone.getDefault()

    /**
     * Subscriber for events from reader settings.
     */
    private val timeZoneSubscriber = object : EventObserver<Any?> {
        // The cast throws ClassCastException for any other payload. The event's content is then
        // ignored, and the zone is always reset to the constructor's zone. Until the first event
        // arrives, calendars use the system default zone.
        override fun onNext(event: Any?) {
            event as ObjectTypeInfo
            updateZone(zone)
        }
    }

    /**
     * A new Calendar is built on each call, so callers may change it freely. Locale.US fixes the
     * week rules whatever the device locale is.
     */
    override fun invoke(): Calendar = Calendar.getInstance(timeZone, Locale.US)

    /**
     * Updates the timezone for this provider.
     * @param zone The new timezone
     */
    private fun updateZone(zone: TimeZone) {
        timeZone = zone
    }

    /**
     * This init must stay below timeZoneSubscriber, because initializers run in order; moving it
     * up would subscribe a null observer.
     */
    init {
        readerSettings.subscribe(timeZoneSubscriber, eventsLoop)
    }
}
