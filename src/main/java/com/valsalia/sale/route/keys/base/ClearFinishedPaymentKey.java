/*
 * Parcelable key that carries no state. writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so restoring always yields an empty instance that differs from others only by
 * identity.
 */
package com.valsalia.sale.route.keys.base;

import android.os.Parcel;

public class ClearFinishedPaymentKey implements RoutingKey {
    public ClearFinishedPaymentKey() {
    }

    protected ClearFinishedPaymentKey(Parcel in) {
    }

    /**
     * Creator builds each instance through the Parcel constructor, which ignores the parcel.
     */
    public static final Creator<ClearFinishedPaymentKey> CREATOR = new Creator<ClearFinishedPaymentKey>() {
        @Override
        public ClearFinishedPaymentKey createFromParcel(Parcel source) {
            return new ClearFinishedPaymentKey(source);
        }

        @Override
        public ClearFinishedPaymentKey[] newArray(int size) {
            return new ClearFinishedPaymentKey[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
