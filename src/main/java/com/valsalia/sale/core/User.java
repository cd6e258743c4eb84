/*
 * Read-only view of a user's session data kept in one Bundle, with each getter reading a fixed key
 * and falling back to a default when the key is absent. The only way to build an instance is the
 * parcel CREATOR, so the Bundle always comes whole from a Parcel and is written back whole by
 * writeToParcel. UserMigrated.fromUser reads every getter here to build its own field-based copy.
 */
package com.valsalia.sale.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.sale.R;
import com.valsalia.sale.utils.ResourceUtils;

@Deprecated
public class User implements Parcelable {

    /**
     * Read from resources when the class initialises, so the resource helper must already be
     * usable by then.
     */
    public static final int maxSimplePinLength = ResourceUtils.getInteger(R.integer.max_simple_pin_length);

    private final Bundle bundle;

    private User(Bundle bundle) {
        this.bundle = bundle;
    }

    private User(Parcel in) {
        // Uses this class's loader so the Bundle's values can be unpacked.
        this(in.readBundle(User.class.getClassLoader()));
    }

    public static final Creator<User> CREATOR = new Creator<User>() {

        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getEmployeeName() {
        return bundle.getString("employee_name", null);
    }

    public boolean isOwner() {
        return bundle.getBoolean("is_owner", false);
    }

    public long getOwnerId() {
        return bundle.getLong("owner_id", -1);
    }

    public long getEmployeeId() {
        return bundle.getLong("employee_id", -1);
    }

    public String getOwnerEmail() {
        return bundle.getString("owner_email", null);
    }

    public String getContactEmail() {
        // The email key depends on role: owners read "owner_email", everyone else
        // "merchant_email".
        return bundle.getString(isOwner() ? "owner_email" : "merchant_email", null);
    }

    public String getPin() {
        return bundle.getString("pin", "");
    }

    public int getRoleId() {
        return bundle.getInt("role_id", 0);
    }

    public boolean hasFlagSet() {
        // Tests only the lowest bit of "flags", which defaults to 0 (false); flags 3 gives 3 & 1 =
        // 1, true, while flags 2 gives 0, false.
        return (bundle.getLong("flags") & 1L) > 0;
    }

    public boolean isMerchantActive() {
        // An owner counts as active whatever "merchant_status" holds.
        return isOwner() || bundle.getBoolean("merchant_status", false);
    }

    public String getOwnerName() {
        return bundle != null ? bundle.getString("owner_name", ResourceUtils.getString(R.string.owner)) : ResourceUtils.getString(R.string.owner);
    }

    public boolean isPinLoginOwner() {
        return bundle.getBoolean("pin_login_owner", false);
    }

    public boolean isOwnerEmailConfirmed() {
        return bundle.getBoolean("owner_email_confirmed", false);
    }

    public String getOwnerTicket() {
        return bundle.getString("owner_ticket", null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the Bundle as a single value, matching the single readBundle in the Parcel
        // constructor.
        dest.writeBundle(bundle);
    }

}
