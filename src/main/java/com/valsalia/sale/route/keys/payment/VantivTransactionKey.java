/*
 * Defines a routing key with no state: writing it to a Parcel adds nothing and rebuilding it reads
 * nothing, so an instance carries only its type.
 */
package com.valsalia.sale.route.keys.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.sale.route.keys.base.RoutingKey;
import com.valsalia.sale.route.keys.base.CardTransactionKey;

public class VantivTransactionKey implements RoutingKey, CardTransactionKey {

    public static final Parcelable.Creator<VantivTransactionKey> CREATOR = new Parcelable.Creator<VantivTransactionKey>() {
        @Override
        public VantivTransactionKey createFromParcel(Parcel source) {
            return new VantivTransactionKey(source);
        }

        @Override
        public VantivTransactionKey[] newArray(int size) {
            return new VantivTransactionKey[size];
        }
    };

    public VantivTransactionKey() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty because there are no fields; the Parcel constructor must stay empty too, or it would
     * consume bytes that belong to whatever follows in the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected VantivTransactionKey(Parcel in) {
    }
}
