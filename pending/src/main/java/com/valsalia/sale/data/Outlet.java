package com.valsalia.sale.data;

import android.content.ContentValues;

import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.files.database.table.OutletTable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Outlet implements Serializable
{
    /**
     * Keep this value fixed so that stored serialized Outlets can still be read.
     */
    static final long serialVersionUID = -2483766644900765844L;

    /**
     * "id" and "type" are read with the strict JSONObject getters, so if either is absent a
     * JSONException is thrown. ownerId is only the fallback value handed to JsonUtils.getLong.
     */
    public static Outlet fromJson(JSONObject objOutlet, long ownerId) throws JSONException
    {
        return new Outlet(
            objOutlet.getLong("id"),
            JsonUtils.getString(objOutlet, "name"),
            JsonUtils.getString(objOutlet, "location"),
            JsonUtils.getString(objOutlet, "address"),
            JsonUtils.getString(objOutlet, "comment"),
            JsonUtils.getString(objOutlet, "phone"),
            JsonUtils.getString(objOutlet, "schedule"),
            Type.fromString(objOutlet.getString("type")),
            JsonUtils.getLong(objOutlet,"ownerId", ownerId),
            JsonUtils.getString(objOutlet, "receiptHeader"),
            JsonUtils.getString(objOutlet, "receiptFooter"),
            JsonUtils.getString(objOutlet, "receiptLang")
        );
    }

    public final long outletId;
    public final String name;
    public final String location;
    public final String address;
    public final String comment;
    public final String phone;
    public final String schedule;
    public final Type type;
    public final long ownerId;
    public final String receiptHeader;
    public final String receiptFooter;
    public final String receiptLang;

    public Outlet(Long outletId, String name, String location, String address, String comment, String phone, String schedule,
                  Type type, Long ownerId, String receiptHeader, String receiptFooter, String receiptLang)
    {
        // Null ids from ContentValues are stored as 0.
        this.outletId = outletId == null ? 0 : outletId;
        this.name = name;
        this.location = location;
        this.address = address;
        this.comment = comment;
        this.phone = phone;
        this.schedule = schedule;
        this.type = type;
        this.ownerId = ownerId == null ? 0 : ownerId;
        this.receiptHeader = receiptHeader;
        this.receiptFooter = receiptFooter;
        this.receiptLang = receiptLang;
    }

    public long getOutletId()
    {
        return outletId;
    }

    public String getName()
    {
        return name;
    }

    public String getLocation()
    {
        return location;
    }

    public String getAddress()
    {
        return address;
    }

    public String getComment()
    {
        return comment;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getSchedule()
    {
        return schedule;
    }

    public Type getType()
    {
        return type;
    }

    public long getOwnerId()
    {
        return ownerId;
    }

    public enum Type
    {
        DEFAULT,
        CUSTOM;

        /**
         * Only an exact "DEFAULT" maps to DEFAULT, and every other value becomes CUSTOM. A null
         * name throws NullPointerException, including from fromContentValues when the TYPE column
         * is missing.
         */
        public static Type fromString(String name)
        {
            return (name.equals(DEFAULT.name())) ? DEFAULT : CUSTOM;
        }
    }

    public String getReceiptHeader() {
        return receiptHeader;
    }

    public String getReceiptFooter() {
        return receiptFooter;
    }

    public String getReceiptLang() {
        return receiptLang;
    }

    public static Outlet fromContentValues(ContentValues values) {
        Long outletId = values.getAsLong(OutletTable.OUTLET_ID.getName());
        String name = values.getAsString(OutletTable.NAME.getName());
        String location = values.getAsString(OutletTable.LOCATION.getName());
        String address = values.getAsString(OutletTable.ADDRESS.getName());
        String comment = values.getAsString(OutletTable.COMMENT.getName());
        String phone = values.getAsString(OutletTable.PHONE.getName());
        String schedule = values.getAsString(OutletTable.SCHEDULE.getName());
        Type type = Type.fromString(values.getAsString(OutletTable.TYPE.getName()));
        Long ownerId = values.getAsLong(OutletTable.OWNER_ID.getName());
        String receiptHeader = values.getAsString(OutletTable.RECEIPT_HEADER.getName());
        String receiptFooter = values.getAsString(OutletTable.RECEIPT_FOOTER.getName());
        String receiptLang = values.getAsString(OutletTable.RECEIPT_LANG.getName());
        return new Outlet(outletId,name,location,address,comment,phone,schedule,type,ownerId,receiptHeader,receiptFooter,receiptLang);
    }
    /** The outlet's server id. */
    public long getId()
    {
        return outletId;
    }
}
