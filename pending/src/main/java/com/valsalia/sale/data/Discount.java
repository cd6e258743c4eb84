package com.valsalia.sale.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.data.CommonDiscount;
import com.valsalia.sale.data.base.Identifiable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin wrapper over CommonDiscount that adds Parcelable support and the Identifiable display
 * strings.
 */
public class Discount extends CommonDiscount implements Parcelable, Identifiable, Serializable, Cloneable
{
    public Discount(long localId, String serverId, long merchantId, Type type, CalculationType calculatedAs, boolean enabled, boolean available)
    {
        super(localId, serverId, calculatedAs, type, merchantId, enabled, available);
    }

    public Discount(CommonDiscount discount, long localId)
    {
        super(discount, localId);
    }

    public Discount(JSONObject obj) throws JSONException
    {
        super(obj);
    }

    @Override
    public String getTitle()
    {
        return getName();
    }

    @Override
    public String getSearchText()
    {
        return getTitle();
    }

    @Override
    public String getSubtitle()
    {
        // Discounts show only a title, so the subtitle and details are empty strings rather than
        // null.
        return "";
    }

    @Override
    public String getDetails()
    {
        return "";
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy2();
    }

    @Override
    public CommonDiscount copy()
    {
        return copy2();
    }

    /**
     * The cast only works if super.copy() returns the runtime class. Otherwise clone() and copy()
     * both throw ClassCastException.
     */
    public Discount copy2()
    {
        return (Discount) super.copy();
    }

    protected Discount(Parcel in)
    {
        super(in);
    }

    /**
     * Android needs this static field to rebuild a Discount from a Parcel.
     */
    public static final Creator<Discount> CREATOR = new Creator<Discount>()
    {
        @Override
        public Discount createFromParcel(Parcel in)
        {
            return new Discount(in);
        }

        @Override
        public Discount[] newArray(int size)
        {
            return new Discount[size];
        }
    };
    @Override
    public long getIdentifier()
    {
        return getId();
    }

    @Override
    public String getDisplayName()
    {
        return getName();
    }

    /** A discount has no article. */
    @Override
    public String getArticleOrEmpty()
    {
        return "";
    }

    /** A discount has no code or barcode, so the search finds it by its name only. */
    @Override
    public String getCode()
    {
        return "";
    }

    @Override
    public String getBarcode()
    {
        return "";
    }
}
