/*
 * Records a clock-in or clock-out with its event time, an offset value, and merchant and outlet
 * ids. There are no setters, so values come only from the constructors. The type is parceled as
 * its text and read back through Type.fromText, and equals and hashCode cover all five fields.
 */
package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TimeCardEvent implements Parcelable, Serializable {

    public enum Type {


        CLOCKIN("CLOCKIN"),
        CLOCKOUT("CLOCKOUT");

        String text;

        Type(String text) {
            this.text = text;
        }

        /**
         * Matching is exact and case-sensitive: "clockin" or null throws IllegalArgumentException
         * instead of picking a default.
         */
        public static Type fromText(String text) {
            for (Type t : values()) {
                if (t.text.equals(text)) return t;
            }
            throw new IllegalArgumentException("Unknown value " + text);

        }

        public String getText() {
            return text;
        }
    }

    private Type type;

    private long eventTS;

    private long offsetTS = 0;

    private long merchantId;

    private long outletId;

    public Type getType() {
        return type;
    }

    public long getEventTs() {
        return eventTS;
    }

    public long getOffsetTs() {
        return offsetTS;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public long getOutletId() {
        return outletId;
    }

    public TimeCardEvent(Type type, long eventTS,
                         long offsetTS, long merchantId, long outletId) {
        this.type = type;
        this.eventTS = eventTS;
        this.offsetTS = offsetTS;
        this.merchantId = merchantId;
        this.outletId = outletId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the type's text rather than its ordinal, so the parcel format does not depend on
        // constant order; the read order below must match. A null type throws NullPointerException
        // here.
        dest.writeString(type.text);
        dest.writeLong(eventTS);
        dest.writeLong(offsetTS);
        dest.writeLong(merchantId);
        dest.writeLong(outletId);
    }

    protected TimeCardEvent(Parcel in) {
        type = Type.fromText(in.readString());
        eventTS = in.readLong();
        offsetTS = in.readLong();
        merchantId = in.readLong();
        outletId = in.readLong();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison keeps a subclass instance from ever equalling a TimeCardEvent.
        if (o == null || getClass() != o.getClass()) return false;

        TimeCardEvent that = (TimeCardEvent) o;

        if (eventTS != that.eventTS) return false;
        if (offsetTS != that.offsetTS) return false;
        if (merchantId != that.merchantId) return false;
        if (outletId != that.outletId) return false;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        // Each long is folded into an int as its high 32 bits XOR its low 32 bits, the same as
        // Long.hashCode.
        result = 31 * result + (int) (eventTS ^ (eventTS >>> 32));
        result = 31 * result + (int) (offsetTS ^ (offsetTS >>> 32));
        result = 31 * result + (int) (merchantId ^ (merchantId >>> 32));
        result = 31 * result + (int) (outletId ^ (outletId >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field named CREATOR to rebuild instances through the protected
     * Parcel constructor.
     */
    public static final Creator<TimeCardEvent> CREATOR = new Creator<TimeCardEvent>() {
        @Override
        public TimeCardEvent createFromParcel(Parcel in) {
            return new TimeCardEvent(in);
        }

        @Override
        public TimeCardEvent[] newArray(int size) {
            return new TimeCardEvent[size];
        }
    };
}
