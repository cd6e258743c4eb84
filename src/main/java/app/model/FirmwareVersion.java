/*
 * Immutable firmware descriptor made of a four-part version number plus year, month, day, hour and
 * minute fields, read from and written to JSON under the same nine keys. fromJson requires every
 * key and throws JSONException if one is missing, so an object written by toJson parses back to an
 * equal value. toString formats both groups of fields for display.
 */
package app.model;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonSerializable;

public final class FirmwareVersion implements JsonSerializable {

    public final int major;
    public final int middle;
    public final int minor;
    public final int build;

    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;

    /**
     * The constructor is private, so fromJson is the only way to build an instance.
     */
    private FirmwareVersion(int major, int middle, int minor, int build, int year, int month, int day, int hour, int minute) {
        this.major = major;
        this.middle = middle;
        this.minor = minor;
        this.build = build;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public static FirmwareVersion fromJson(JSONObject json) throws JSONException {
        return new FirmwareVersion(
                json.getInt("major"),
                json.getInt("middle"),
                json.getInt("minor"),
                json.getInt("build"),
                json.getInt("year"),
                json.getInt("month"),
                json.getInt("day"),
                json.getInt("hour"),
                json.getInt("minute")
        );
    }

    @Override
    @SneakyThrows
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("major", major);
        json.put("middle", middle);
        json.put("minor", minor);
        json.put("build", build);
        json.put("year", year);
        json.put("month", month);
        json.put("day", day);
        json.put("hour", hour);
        json.put("minute", minute);
        return json;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final FirmwareVersion o = (FirmwareVersion) other;
        if (major != o.major) {
            return false;
        }
        if (middle != o.middle) {
            return false;
        }
        if (minor != o.minor) {
            return false;
        }
        if (build != o.build) {
            return false;
        }
        if (year != o.year) {
            return false;
        }
        if (month != o.month) {
            return false;
        }
        if (day != o.day) {
            return false;
        }
        if (hour != o.hour) {
            return false;
        }
        return minute == o.minute;
    }

    /**
     * Multiplying by 31 at each step lets int overflow wrap silently. The hash still depends on
     * all nine fields, in the same order that equals checks them.
     */
    @Override
    public int hashCode() {
        int result = major;
        result = 31 * result + middle;
        result = 31 * result + minor;
        result = 31 * result + build;
        result = 31 * result + year;
        result = 31 * result + month;
        result = 31 * result + day;
        result = 31 * result + hour;
        result = 31 * result + minute;
        return result;
    }

    @Override
    public String toString() {
        String str = String.format("%d.%d.%d.%d %d-%02d-%02d %02d:%02d",
                major, middle, minor, build, year, month, day, hour, minute);
        return str;
    }
}
