/*
 * Carries one receipt as a parcelable routing key that also implements ReceiptHolder, so the
 * receipt survives being written to a Parcel and rebuilt from it.
 */
package com.valsalia.sale.route.keys.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.sale.data.receipts.Receipt;
import com.valsalia.sale.route.keys.base.RoutingKey;
import com.valsalia.sale.route.keys.base.ReceiptHolder;

public class FinishPaymentKey implements RoutingKey, ReceiptHolder {

    /**
     * Android finds this public static CREATOR field by name when rebuilding keys from a Parcel;
     * renaming or removing it breaks unparceling.
     */
    public static final Parcelable.Creator<FinishPaymentKey> CREATOR = new Parcelable.Creator<FinishPaymentKey>() {
        @Override
        public FinishPaymentKey createFromParcel(Parcel source) {
            return new FinishPaymentKey(source);
        }

        @Override
        public FinishPaymentKey[] newArray(int size) {
            return new FinishPaymentKey[size];
        }
    };

    private Receipt receipt;

    public FinishPaymentKey(Receipt receipt) {
        this.receipt = receipt;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(receipt, flags);
    }

    protected FinishPaymentKey(Parcel in) {
        // Reads back the single value writeToParcel writes, passing Receipt's class loader so the
        // stored Receipt class can be resolved.
        this.receipt = in.readParcelable(Receipt.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
