/*
 * Parcelable key with no fields. Writing and reading a Parcel do nothing, so restoration always
 * gives an empty instance.
 */
package com.valsalia.sale.route.keys.base;

import android.os.Parcel;

public class VisibleFullscreenKey implements RoutingKey{

    public VisibleFullscreenKey() {
    }

    protected VisibleFullscreenKey(Parcel in) {
    }

    /**
     * The Creator delegates to the Parcel constructor, which reads nothing from the parcel.
     */
    public static final Creator<VisibleFullscreenKey> CREATOR = new Creator<VisibleFullscreenKey>() {
        @Override
        public VisibleFullscreenKey createFromParcel(Parcel source) {
            return new VisibleFullscreenKey(source);
        }

        @Override
        public VisibleFullscreenKey[] newArray(int size) {
            return new VisibleFullscreenKey[size];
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
