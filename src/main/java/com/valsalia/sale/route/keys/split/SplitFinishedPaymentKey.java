/*
 * Pairs a receipt with an integer split index as a parcelable routing key, with the same fields
 * and Parcel layout as FinishSplitPaymentKey but without ReceiptHolder.
 */
package com.valsalia.sale.route.keys.split;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.route.keys.base.RoutingKey;

public class SplitFinishedPaymentKey implements RoutingKey {

    public static final Parcelable.Creator<SplitFinishedPaymentKey> CREATOR = new Parcelable.Creator<SplitFinishedPaymentKey>() {
        @Override
        public SplitFinishedPaymentKey createFromParcel(Parcel source) {
            return new SplitFinishedPaymentKey(source);
        }

        @Override
        public SplitFinishedPaymentKey[] newArray(int size) {
            return new SplitFinishedPaymentKey[size];
        }
    };

    /**
     * Both fields are package-private and not final, so code in this package can change them after
     * construction and before the key is parcelled.
     */
    Receipt receipt;
    int splitIndex;

    public SplitFinishedPaymentKey(Receipt receipt, int splitIndex) {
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

    protected SplitFinishedPaymentKey(Parcel in) {
        // The read order, receipt then index, must match writeToParcel exactly.
        this.receipt = in.readParcelable(Receipt.class.getClassLoader());
        this.splitIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
