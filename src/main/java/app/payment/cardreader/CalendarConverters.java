/*
 * Packs Calendar fields into decimal numbers wrapped as ByteSink values. It also reads the zone
 * offset in effect at the calendar's instant.
 */
package app.payment.cardreader;

import app.cardreader.ByteSink;

import org.jetbrains.annotations.NotNull;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class CalendarConverters {

	@NotNull
	public static final ByteSink toTimeValue(@NotNull Calendar calendar) {
		// Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND, so hours range over 0
		// to 23.
		long hours = (long) calendar.get(11);
		long min = (long) calendar.get(12);
		long sec = (long) calendar.get(13);
		// Packs the time as HHMMSS in decimal. For example, hour 14, minute 5 and second 9 give
		// 14*10000 + 5*100 + 9 = 140509.
		long tods = hours * 10000L + min * (long) 100 + sec;
		return ByteSink.companion.create(tods);
	}

	public static final long getTimeZoneOffsetSeconds(@NotNull Calendar calendar) {
		TimeZone timeZone = calendar.getTimeZone();

		// getOffset at this instant includes any daylight saving shift. The offset is in
		// milliseconds, so 7200000 becomes 7200 seconds.
		int offset = timeZone.getOffset(calendar.getTimeInMillis());
		return (long) offset / 1000L;
	}

	@NotNull
	public static final ByteSink toDateValue(@NotNull Calendar calendar) {
		// Fields 1, 2 and 5 are YEAR, MONTH (zero-based, hence the +1) and DAY_OF_MONTH. The
		// result packs YYMMDD, so YEAR 2031, MONTH 0 and DAY_OF_MONTH 5 give 31*10000 + 1*100 + 5
		// = 310105.
		long day = (long) calendar.get(1) % (long) 100 * 10000L + (long) (calendar.get(2) + 1) * (long) 100 + (long) calendar.get(5);
		return ByteSink.companion.create(day);
	}
}
