package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import com.valsalia.loyversecommon.utils.CommonUtils;
import java.util.Map;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalia.loyversecommon.utils.JsonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tax of the legacy sale app: id, name, rate, whether it is included in prices or added to them,
 * whether it applies to all items, and the modified (exempt) flag. Like CommonDiscount it travels
 * as a Parcel, Serializable or JSON, and compares and hashes by value so equal taxes share one
 * key in the receipts' sorted maps.
 */
public class Tax implements Parcelable, Serializable, Comparable<Tax> {

    public static final String TAX_ID_ATTR = "taxId";
    public static final String TAX_NAME_ATTR = "taxName";
    public static final String TAX_VALUE_ATTR = "value";
    public static final String TAX_TYPE_ATTR = "type";
    public static final String TAX_MODIFIED_ATTR = "modified";

    /** JSON stores this by name(), parcels and the per-type amount arrays by ordinal(). */
    public enum TaxType {
        INCLUDED,
        ADDED
    }

    public static final Parcelable.Creator<Tax> CREATOR = new Parcelable.Creator<Tax>() {
        public Tax createFromParcel(Parcel source) {
            return new Tax(source);
        }

        public Tax[] newArray(int size) {
            return new Tax[size];
        }
    };

    protected final long mId;
    @NonNull
    protected final String mName;
    protected final int mValue;
    @NonNull
    protected final TaxType mType;
    protected final boolean mApplyAll;
    protected boolean mModified;

    public Tax(long id, @NonNull String name, int value, @NonNull TaxType type, boolean applyAll, boolean modified) {
        mId = id;
        mName = name;
        mValue = value;
        mType = type;
        mApplyAll = applyAll;
        mModified = modified;
    }

    /** A copy with the same fields, whose modified flag changes apart from the original's. */
    public Tax(@NonNull Tax tax) {
        this(tax.mId, tax.mName, tax.mValue, tax.mType, tax.mApplyAll, tax.mModified);
    }

    /**
     * Id from "taxId", falling back to "id"; name from "taxName", falling back to "name"; type
     * and value required.
     */
    public Tax(@NonNull JSONObject obj) throws JSONException {
        this(JsonUtils.getLongByKeys(obj, new String[]{TAX_ID_ATTR, "id"}),
                obj.has(TAX_NAME_ATTR) ? obj.getString(TAX_NAME_ATTR) : obj.getString("name"),
                obj.getInt(TAX_VALUE_ATTR),
                TaxType.valueOf(obj.getString(TAX_TYPE_ATTR)),
                false,
                JsonUtils.optBoolean(obj, TAX_MODIFIED_ATTR, false));
    }

    protected Tax(Parcel in) {
        mId = in.readLong();
        mName = in.readString();
        mValue = in.readInt();
        mType = TaxType.values()[in.readInt()];
        mApplyAll = in.readByte() != 0;
        mModified = in.readByte() != 0;
    }

    public long getId() {
        return mId;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    public int getValue() {
        return mValue;
    }

    /** The tax rate in hundredths of a percent, as the older app's receipts ask for it (the same as getValue). */
    public int getRate() {
        return mValue;
    }

    @NonNull
    public TaxType getType() {
        return mType;
    }

    public boolean isApplyAll() {
        return mApplyAll;
    }

    public boolean isModified() {
        return mModified;
    }

    public void setModified(boolean modified) {
        mModified = modified;
    }

    /**
     * Adds each tax of the JSON array to taxes. A tax equal to one already in resolvedTaxesCache
     * is taken from the cache, so items parsed together share tax objects; a new one joins the
     * cache. A null string adds nothing; a JSONException stops the loop, keeping what was added.
     */
    public static void parseTaxes(@NonNull Collection<Tax> taxes, @Nullable String receivedTaxes, @Nullable List<Tax> resolvedTaxesCache) {
        if (receivedTaxes == null) return;
        try {
            JSONArray taxesJson = new JSONArray(receivedTaxes);
            for (int i = 0; i < taxesJson.length(); ++i) {
                Tax tax = new Tax(taxesJson.getJSONObject(i));
                if (resolvedTaxesCache != null) {
                    int cached = resolvedTaxesCache.indexOf(tax);
                    if (cached >= 0) tax = resolvedTaxesCache.get(cached);
                    else resolvedTaxesCache.add(tax);
                }
                taxes.add(tax);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Orders by type (INCLUDED first), then value, name and id; applyAll and modified take no part. */
    @Override
    public int compareTo(@NonNull Tax o) {
        if (this == o) return 0;
        int cmp = mType.compareTo(o.mType);
        if (cmp != 0) return cmp;
        cmp = Integer.compare(mValue, o.mValue);
        if (cmp != 0) return cmp;
        cmp = mName.compareTo(o.mName);
        if (cmp != 0) return cmp;
        return Long.compare(mId, o.mId);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Tax && compareTo((Tax) obj) == 0;
    }

    @Override
    public int hashCode() {
        int result = 31 + mType.hashCode();
        result = 31 * result + mValue;
        result = 31 * result + mName.hashCode();
        result = 31 * result + Long.valueOf(mId).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Tax { id=" + mId + ", name='" + mName + '\'' + ", value=" + mValue + ", type=" + mType
                + ", applyAll=" + mApplyAll + ", modified=" + mModified + " }";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Write order is the read order of the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeInt(mValue);
        dest.writeInt(mType.ordinal());
        dest.writeByte(mApplyAll ? (byte) 1 : (byte) 0);
        dest.writeByte(mModified ? (byte) 1 : (byte) 0);
    }
    /** The taxes with their amounts as a JSON array; with saveModifiedTaxes only the modified ones. */
    public static JSONArray toJsonArray(@Nullable Iterable<Map.Entry<Tax, Long>> taxes, boolean saveModifiedTaxes) {
        final JSONArray taxesArray = new JSONArray();
        if (taxes == null) {
            return taxesArray;
        }
        for (Map.Entry<Tax, Long> entry : taxes) {
            final Tax tax = entry.getKey();
            if (saveModifiedTaxes && !tax.isModified()) continue;
            try {
                final JSONObject taxObj = new JSONObject();
                taxObj.put(TAX_ID_ATTR, tax.getId());
                taxObj.put(TAX_NAME_ATTR, tax.getName());
                taxObj.put(TAX_VALUE_ATTR, tax.getValue());
                taxObj.put(TAX_TYPE_ATTR, tax.getType().name());
                taxObj.put(TAX_MODIFIED_ATTR, tax.isModified());
                taxObj.put("amount", CommonUtils.toServerAmount(entry.getValue()));
                taxesArray.put(taxObj);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return taxesArray;
    }
    /**
     * Reads a taxes array as toJsonArray writes it into taxes (tax → amount). A tax the app knows
     * (knownTaxes, by id) is taken as known; the others are read from the entry. taxAmounts, when
     * given, receives the amounts in array order as far as it reaches.
     */
    public static void parseTaxAmounts(@NonNull Map<Tax, Long> taxes, @Nullable long[] taxAmounts, @Nullable String receivedTaxes,
                                       @Nullable Map<Long, Tax> knownTaxes) {
        if (receivedTaxes == null || receivedTaxes.isEmpty()) {
            return;
        }
        try {
            JSONArray array = new JSONArray(receivedTaxes);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                long id = JsonUtils.getLongByKeys(obj, new String[]{TAX_ID_ATTR, "id"});
                Tax tax = knownTaxes != null && knownTaxes.containsKey(id) ? new Tax(knownTaxes.get(id)) : new Tax(obj);
                tax.setModified(JsonUtils.optBoolean(obj, TAX_MODIFIED_ATTR, false));
                long amount = CommonUtils.fromServerAmount(obj.optLong("amount", 0L));
                taxes.put(tax, amount);
                if (taxAmounts != null && i < taxAmounts.length) {
                    taxAmounts[i] = amount;
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
