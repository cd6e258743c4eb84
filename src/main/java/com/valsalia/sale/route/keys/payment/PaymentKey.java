/*
 * Holds one receipt as a parcelable routing key, writing it to a Parcel and reading it back
 * through the protected Parcel constructor that CREATOR calls.
 */
package com.valsalia.sale.route.keys.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.route.keys.base.RoutingKey;

public class PaymentKey implements RoutingKey {

    public static final Parcelable.Creator<PaymentKey> CREATOR = new Parcelable.Creator<PaymentKey>() {
        @Override
        public PaymentKey createFromParcel(Parcel source) {
            return new PaymentKey(source);
        }

        @Override
        public PaymentKey[] newArray(int size) {
            return new PaymentKey[size];
        }
    };

    private Receipt receipt;

    public PaymentKey(Receipt receipt) {
        this.receipt = receipt;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The receipt is the only value written, so the Parcel constructor must read exactly one
        // parcelable back; adding a field means changing both methods in the same order.
        dest.writeParcelable(receipt, flags);
    }

    protected PaymentKey(Parcel in) {
        this.receipt = in.readParcelable(Receipt.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
