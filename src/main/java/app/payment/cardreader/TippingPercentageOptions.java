/*
 * Three tip percentages that travel between Android components as a Parcelable, with value
 * equality over all three ints. writeToParcel and the creator must handle the fields in the same
 * option1, option2, option3 order. getClampedOptions forces each value into the range 1 to
 * maxValue. For example, options (0, 15, 40) with maxValue 25 give [1, 15, 25].
 */
package app.payment.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class TippingPercentageOptions implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<TippingPercentageOptions> CREATOR = new TippingPercentageOptionsCreator();
    private final int option1;
    private final int option2;
    private final int option3;

    public TippingPercentageOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because the parcel holds only ints, so there are no file descriptors to flag.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TippingPercentageOptions)) {
            return false;
        }
        TippingPercentageOptions tippingPercentageOptions = (TippingPercentageOptions) obj;
        if (this.option1 != tippingPercentageOptions.option1) {
            return false;
        }
        if (this.option2 != tippingPercentageOptions.option2) {
            return false;
        }
        return this.option3 == tippingPercentageOptions.option3;
    }

    @Override
    public int hashCode() {
        // Combines all three options with the usual 31 multiplier, so objects that equals treats
        // as equal always hash alike.
        return (((Integer.hashCode(this.option1) * 31) + Integer.hashCode(this.option2)) * 31) + Integer.hashCode(this.option3);
    }

    @Override
    public String toString() {
        int option1 = this.option1;
        int option2 = this.option2;
        int option3 = this.option3;
        return "TippingPercentageOptions(option1=" + option1 + ", option2=" + option2 + ", option3=" + option3 + ")";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the read order in createFromParcel, and changing one without the
        // other swaps options after a round trip.
        parcel.writeInt(this.option1);
        parcel.writeInt(this.option2);
        parcel.writeInt(this.option3);
    }

    /**
     * Kotlin's coerceIn throws IllegalArgumentException when maxValue is below 1, since the range
     * would then be empty.
     */
    public final List getClampedOptions(int maxValue) {
        return CollectionsKt.listOf(Integer.valueOf(RangesKt.coerceIn(this.option1, 1, maxValue)), Integer.valueOf(RangesKt.coerceIn(this.option2, 1, maxValue)), Integer.valueOf(RangesKt.coerceIn(this.option3, 1, maxValue)));
    }

    public static final class TippingPercentageOptionsCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final TippingPercentageOptions createFromParcel(Parcel parcel) {
            // Java evaluates constructor arguments left to right, so the three reads fill option1,
            // option2 and option3 in the order they were written.
            return new TippingPercentageOptions(parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public final TippingPercentageOptions[] newArray(int size) {
            return new TippingPercentageOptions[size];
        }
    }
}
