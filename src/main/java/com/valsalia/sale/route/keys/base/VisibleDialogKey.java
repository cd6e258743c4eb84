/*
 * Parcelable key with no fields. Writing and reading a Parcel do nothing, so restoration always
 * gives an empty instance.
 */
package com.valsalia.sale.route.keys.base;

import android.os.Parcel;

public class VisibleDialogKey implements RoutingKey{

    public VisibleDialogKey() {
    }

    protected VisibleDialogKey(Parcel in) {
    }

    /**
     * The Creator delegates to the Parcel constructor, which reads nothing from the parcel.
     */
    public static final Creator<VisibleDialogKey> CREATOR = new Creator<VisibleDialogKey>() {
        @Override
        public VisibleDialogKey createFromParcel(Parcel source) {
            return new VisibleDialogKey(source);
        }

        @Override
        public VisibleDialogKey[] newArray(int size) {
            return new VisibleDialogKey[size];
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
