/*
 * Holds one receipt as a parcelable routing key; writeToParcel writes the receipt, and the
 * protected Parcel constructor that CREATOR calls reads it back.
 */
package com.valsalia.sale.route.keys.split;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.route.keys.base.RoutingKey;

public class SplitPaymentKey implements RoutingKey {

    public static final Parcelable.Creator<SplitPaymentKey> CREATOR = new Parcelable.Creator<SplitPaymentKey>() {
        @Override
        public SplitPaymentKey createFromParcel(Parcel source) {
            return new SplitPaymentKey(source);
        }

        @Override
        public SplitPaymentKey[] newArray(int size) {
            return new SplitPaymentKey[size];
        }
    };

    private Receipt receipt;

    public SplitPaymentKey(Receipt receipt) {
        this.receipt = receipt;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(receipt, flags);
    }

    protected SplitPaymentKey(Parcel in) {
        // Passing Receipt's class loader lets the Parcel resolve the stored Receipt class; this
        // read must stay in step with the single write in writeToParcel.
        this.receipt = in.readParcelable(Receipt.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
