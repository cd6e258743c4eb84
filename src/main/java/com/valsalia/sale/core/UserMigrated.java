/*
 * Session user held as plain fields rather than a keyed Bundle, covering both the owner account
 * and an employee who logs in under it. Instances come from four factories: create for a fresh
 * owner login, fromJson for an employee record from the server, restore for a stored session, and
 * fromUser to copy a User. Each setter stores its value and then tells SessionManager the session
 * changed, so changes never need a separate save call. Permission checks and the outlet and
 * register lookups read shared state in AppState and SessionManager instead of fields of their
 * own.
 */
package com.valsalia.sale.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.R;
import com.valsalia.sale.data.CashRegister;
import com.valsalia.sale.data.MerchantRole;
import com.valsalia.sale.data.Outlet;
import com.valsalia.sale.utils.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMigrated implements Parcelable {
    /**
     * Loaded from resources at class initialisation, like the same constant in User.
     */
    public static final int maxSimplePinLength = ResourceUtils.getInteger(R.integer.max_simple_pin_length);

    @SuppressWarnings("unused")
    public enum MerchantType {OWNER, SLAVE}

    /**
     * Only used to parse the server's "status" string in fromJson.
     */
    public enum MerchantStatus {ACTIVE, INACTIVE}

    /**
     * Decides which of the paired fields the getters return: owner email versus employee email,
     * owner name versus employee name.
     */
    private boolean owner;
    private String ownerEmail;
    private boolean emailConfirmed;
    private String ownerTicket;
    private long ownerId;

    private long employeeId;
    private String ownerName;
    private String employeeName;
    private String email;
    private boolean active;
    private String pin;
    private boolean pinLoginOwner;
    private int roleId;

    private boolean flagged;

    private UserMigrated() {
    }

    /**
     * Builds an owner user with the email not yet confirmed; every employee field stays at its
     * Java default (0, null or false), and a null ownerName makes getOwnerName return the resource
     * default.
     */
    public static UserMigrated create(String ownerEmail, String ownerTicket, long ownerId) {
        UserMigrated user = new UserMigrated();
        user.owner = true;
        user.ownerEmail = ownerEmail;
        user.emailConfirmed = false;
        user.ownerTicket = ownerTicket;
        user.ownerId = ownerId;
        return user;
    }

    /** Rebuilds a user the session stored, field by field. */
    static UserMigrated restore(boolean owner, String ownerEmail, boolean emailConfirmed, String ownerTicket, long ownerId,
                                long employeeId, String ownerName, String employeeName, String email, boolean active,
                                String pin, boolean pinLoginOwner, int roleId, boolean flagged) {
        // Copies each argument straight into its field with no defaults or checks, so whatever the
        // session stored comes back unchanged.
        UserMigrated user = new UserMigrated();
        user.owner = owner;
        user.ownerEmail = ownerEmail;
        user.emailConfirmed = emailConfirmed;
        user.ownerTicket = ownerTicket;
        user.ownerId = ownerId;
        user.employeeId = employeeId;
        user.ownerName = ownerName;
        user.employeeName = employeeName;
        user.email = email;
        user.active = active;
        user.pin = pin;
        user.pinLoginOwner = pinLoginOwner;
        user.roleId = roleId;
        user.flagged = flagged;
        return user;
    }

    public static UserMigrated fromJson(JSONObject jUser) throws JSONException {
        Bundle bundle = new Bundle();
        UserMigrated user = new UserMigrated();
        // Server records always become non-owner users, so getEmail and getDisplayName return the
        // employee values.
        user.owner = false;
        user.email = JsonUtils.getString(jUser, "email", "");
        // A missing status means INACTIVE; a status that matches no constant makes valueOf throw
        // IllegalArgumentException.
        user.active = MerchantStatus.valueOf(JsonUtils.getString(jUser, "status", MerchantStatus.INACTIVE.name())) == MerchantStatus.ACTIVE;
        // Missing ids default to 0 rather than the -1 that User uses for the same values.
        user.ownerId = JsonUtils.getLong(jUser, "ownerId", 0L);
        user.employeeId = JsonUtils.getLong(jUser, "id", 0L);
        user.employeeName = JsonUtils.getString(jUser, "name", "");
        user.pin = JsonUtils.getString(jUser, "pin", "");
        user.roleId = JsonUtils.getInt(jUser, "roleId", 0);
        return user;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one method without the other misreads every field after it.
     */
    protected UserMigrated(Parcel in) {
        // Booleans travel as one byte, with any non-zero byte read as true.
        owner = in.readByte() != 0;
        ownerEmail = in.readString();
        emailConfirmed = in.readByte() != 0;
        ownerTicket = in.readString();
        ownerId = in.readLong();
        employeeId = in.readLong();
        ownerName = in.readString();
        employeeName = in.readString();
        email = in.readString();
        active = in.readByte() != 0;
        pin = in.readString();
        pinLoginOwner = in.readByte() != 0;
        roleId = in.readInt();
        flagged = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (owner ? 1 : 0));
        dest.writeString(ownerEmail);
        dest.writeByte((byte) (emailConfirmed ? 1 : 0));
        dest.writeString(ownerTicket);
        dest.writeLong(ownerId);
        dest.writeLong(employeeId);
        dest.writeString(ownerName);
        dest.writeString(employeeName);
        dest.writeString(email);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(pin);
        dest.writeByte((byte) (pinLoginOwner ? 1 : 0));
        dest.writeInt(roleId);
        dest.writeByte((byte) (flagged ? 1 : 0));
    }

    public static final Parcelable.Creator<UserMigrated> CREATOR = new Parcelable.Creator<UserMigrated>() {
        @Override
        public UserMigrated createFromParcel(Parcel in) {
            return new UserMigrated(in);
        }

        @Override
        public UserMigrated[] newArray(int size) {
            return new UserMigrated[size];
        }
    };

    /**
     * Owners show the owner name, which falls back to a resource string when unset; employees show
     * their employee name, which may be null.
     */
    public String getDisplayName() {
        return isOwner() ? getOwnerName() : getEmployeeName();
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public boolean isOwner() {
        return owner;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(long employeeId) {
        this.employeeId = employeeId;
        // Each setter ends by notifying the session, so setting several fields sends several
        // notifications.
        save();
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
        save();
    }

    public String getEmail() {
        // Owners report their owner email and employees the email from their own record.
        return isOwner() ? ownerEmail : email;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
        save();
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
        save();
    }

    public boolean hasPermission(MerchantRole.MerchantPermission permission) {
        // Looks the role up by id in the shared AppState on every call, so a role changed there
        // applies at once.
        MerchantRole role = AppState.getInstance().getRole(getRoleId());
        // With no roles loaded at all, every permission is granted; once roles exist, a role id
        // with no match denies everything.
        if (AppState.getInstance().getRoles().size() == 0) {
            return true;
        } else if (role != null) {
            return role.hasPermission(permission);
        } else {
            return false;
        }
    }

    /**
     * Needs every listed permission, and an empty list passes as long as the role exists; unlike
     * hasPermission it denies when the role is missing, even if no roles are loaded.
     */
    public boolean hasAllPermissions(ArrayList<MerchantRole.MerchantPermission> permissions) {
        MerchantRole role = AppState.getInstance().getRole(getRoleId());
        if (role != null) {
            for (MerchantRole.MerchantPermission p : permissions) {
                if (!role.hasPermission(p)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
        save();
    }

    public boolean isActive() {
        // Owners are always active; employees follow the status they were parsed or restored with.
        return isOwner() || active;
    }

    public String getOwnerName() {
        // A null name falls back to the resource string, while an empty string is returned as is.
        return ownerName != null ? ownerName : ResourceUtils.getString(R.string.owner);
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
        save();
    }

    public boolean isPinLoginOwner() {
        return pinLoginOwner;
    }

    public void setPinLoginOwner(boolean pinLoginOwner) {
        this.pinLoginOwner = pinLoginOwner;
        save();
    }

    public boolean isEmailConfirmed() {
        return emailConfirmed;
    }

    public void setEmailConfirmed(boolean emailConfirmed) {
        this.emailConfirmed = emailConfirmed;
        save();
    }

    public String getOwnerTicket() {
        return ownerTicket;
    }

    private void save() {
        // Only sends a notification; storing the data is left to SessionManager.
        SessionManager.getInstance().notifyChanged();
    }

    public Outlet getOutlet() {
        // The outlet and register belong to the session, not to this user, so two users in the
        // same session see the same ones.
        return SessionManager.getInstance().getOutlet();
    }

    public CashRegister getCashRegister() {
        return SessionManager.getInstance().getCashRegister();
    }

    /**
     * Copies a User getter by getter, so the defaults applied there carry over, for example -1 ids
     * and "" pin when keys are missing.
     */
    static UserMigrated fromUser(User user) {
        UserMigrated userMigrated = new UserMigrated();
        userMigrated.owner = user.isOwner();
        userMigrated.ownerEmail = user.getOwnerEmail();
        userMigrated.emailConfirmed = user.isOwnerEmailConfirmed();
        userMigrated.ownerTicket = user.getOwnerTicket();
        userMigrated.ownerId = user.getOwnerId();
        userMigrated.employeeId = user.getEmployeeId();
        // User.getOwnerName already fills in the resource default, so the copied name is filled
        // even when the Bundle had none.
        userMigrated.ownerName = user.getOwnerName();
        userMigrated.employeeName = user.getEmployeeName();
        // User picks this email by role, so for owners the email field holds the owner email too.
        userMigrated.email = user.getContactEmail();
        userMigrated.active = user.isMerchantActive();
        userMigrated.pin = user.getPin();
        userMigrated.pinLoginOwner = user.isPinLoginOwner();
        userMigrated.roleId = user.getRoleId();
        userMigrated.flagged = user.hasFlagSet();

        return userMigrated;
    }

}
