/*
 * Parcelable key that carries no state. writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so restoring always yields an empty instance that differs from others only by
 * identity.
 */
package com.valsalia.sale.route.keys.base;

import android.os.Parcel;

public class CloseFinishedPaymentKey implements RoutingKey {
    public CloseFinishedPaymentKey() {
    }

    protected CloseFinishedPaymentKey(Parcel in) {
    }

    /**
     * Creator builds each instance through the Parcel constructor, which ignores the parcel.
     */
    public static final Creator<CloseFinishedPaymentKey> CREATOR = new Creator<CloseFinishedPaymentKey>() {
        @Override
        public CloseFinishedPaymentKey createFromParcel(Parcel source) {
            return new CloseFinishedPaymentKey(source);
        }

        @Override
        public CloseFinishedPaymentKey[] newArray(int size) {
            return new CloseFinishedPaymentKey[size];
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
