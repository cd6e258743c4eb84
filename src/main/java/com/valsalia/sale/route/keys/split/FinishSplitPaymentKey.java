/*
 * Carries a receipt together with an integer split index as a parcelable routing key that also
 * implements ReceiptHolder. writeToParcel writes both values, and the protected constructor that
 * CREATOR calls reads them back in the same order.
 */
package com.valsalia.sale.route.keys.split;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.route.keys.base.RoutingKey;
import com.valsalia.sale.route.keys.base.ReceiptHolder;

public class FinishSplitPaymentKey implements RoutingKey, ReceiptHolder {

    public static final Parcelable.Creator<FinishSplitPaymentKey> CREATOR = new Parcelable.Creator<FinishSplitPaymentKey>() {
        @Override
        public FinishSplitPaymentKey createFromParcel(Parcel source) {
            return new FinishSplitPaymentKey(source);
        }

        @Override
        public FinishSplitPaymentKey[] newArray(int size) {
            return new FinishSplitPaymentKey[size];
        }
    };

    Receipt receipt;
    /**
     * Stored and parcelled exactly as given; nothing here checks its range, so any int, negative
     * ones included, round-trips unchanged.
     */
    int splitIndex;

    public FinishSplitPaymentKey(Receipt receipt, int splitIndex) {
        this.receipt = receipt;
        this.splitIndex = splitIndex;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public int getSplitIndex() {
        return splitIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(receipt, flags);
        dest.writeInt(splitIndex);
    }

    protected FinishSplitPaymentKey(Parcel in) {
        // Reads the receipt first and the index second, mirroring writeToParcel; swapping the two
        // reads would misread the Parcel.
        this.receipt = in.readParcelable(Receipt.class.getClassLoader());
        this.splitIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
