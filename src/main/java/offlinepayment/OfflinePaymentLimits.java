package offlinepayment;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable pair of offline limits, a per-transaction maximum and a total maximum, that behaves as
 * a value and travels through Android Parcels. equals, hashCode and toString all use both fields.
 * writeToParcel and the creator must keep the same field order.
 */
public final class OfflinePaymentLimits implements Parcelable {
    @NotNull
    public static final Parcelable.Creator<OfflinePaymentLimits> CREATOR = new OfflinePaymentLimitsCreator();
    private final long maxTransactionAmount;
    private final long maxTotalAmount;

    public OfflinePaymentLimits(long maxTransactionAmount, long maxTotalAmount) {
        this.maxTransactionAmount = maxTransactionAmount;
        this.maxTotalAmount = maxTotalAmount;
    }

    public final long getMaxTotalAmount() {
        return this.maxTotalAmount;
    }

    public final long getMaxTransactionAmount() {
        return this.maxTransactionAmount;
    }

    @Override
    public int describeContents() {
        // Only two longs are written, with no file descriptors, so the content flags are 0.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfflinePaymentLimits)) {
            return false;
        }

        OfflinePaymentLimits offlinePaymentLimits = (OfflinePaymentLimits) other;
        if (this.maxTransactionAmount != offlinePaymentLimits.maxTransactionAmount) {
            return false;
        }
        return this.maxTotalAmount == offlinePaymentLimits.maxTotalAmount;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int first. For limits 5 and 7 the result is 5 * 31 + 7 = 162,
        // and objects that are equal always hash alike.
        return (Long.hashCode(this.maxTransactionAmount) * 31) + Long.hashCode(this.maxTotalAmount);
    }

    @Override
    public String toString() {
        long transactionLimit = this.maxTransactionAmount;
        long totalLimit = this.maxTotalAmount;
        return "OfflinePaymentLimits(maxTransactionAmount=" + transactionLimit + ", maxTotalAmount=" + totalLimit + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The transaction limit is written first and the total second. Reordering only one side
        // would swap the two limits after a round trip.
        out.writeLong(this.maxTransactionAmount);
        out.writeLong(this.maxTotalAmount);
    }

    public static final class OfflinePaymentLimitsCreator implements Parcelable.Creator<OfflinePaymentLimits> {
      @Override
      public final OfflinePaymentLimits createFromParcel(Parcel inParcel) {
        // Java evaluates arguments left to right, so the first readLong fills maxTransactionAmount
        // and the second fills maxTotalAmount, matching writeToParcel.
        return new OfflinePaymentLimits(inParcel.readLong(), inParcel.readLong());
      }

      @Override
      public final OfflinePaymentLimits[] newArray(int size) {
        // Allocates an array of the requested size with every slot null.
        return new OfflinePaymentLimits[size];
      }
    }
  }
