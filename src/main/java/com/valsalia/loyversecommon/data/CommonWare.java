/*
 * Abstract base for a named, priced record with enabled and printable flags and a map of taxes
 * keyed by id, both parcelable and cloneable. Cloning goes through copyWare, which takes a shallow
 * field copy and then gives the clone its own map of Tax copies, so editing the clone's taxes
 * leaves the original's alone. Taxes are parcelled as a bare collection of values and re-keyed on
 * read from each tax's mId.
 */
package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.utils.ParcelHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class CommonWare extends BaseRecord implements Parcelable, Cloneable {
    protected long id;
    protected boolean enabled;
    protected boolean printable;
    protected String name;
    protected long amount;

    protected Map<Long, Tax> taxes = new HashMap<>();

    protected CommonWare() {
    }

    public CommonWare(long id, boolean enabled, boolean printable, String name, long amount) {
        this.id = id;
        this.enabled = enabled;
        this.printable = printable;
        this.name = name;
        this.amount = amount;
    }

    protected CommonWare(Parcel in) {
        recordId = in.readLong();
        id = in.readLong();
        enabled = in.readByte() != 0;
        printable = in.readByte() != 0;
        name = in.readString();
        amount = in.readLong();

        // Keys are rebuilt from t.mId rather than taken from the written map, so a map whose keys
        // differ from its taxes' mId values comes back keyed differently.
        ParcelHelper.readMapKeyed(in, taxes, Tax.CREATOR, t -> t.mId);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPrintable() {
        return printable;
    }

    public void setPrintable(boolean printable) {
        this.printable = printable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<Long, Tax> getTaxes() {
        return taxes;
    }

    /**
     * Builds a new map with each Tax rebuilt through its copy constructor, whereas getTaxes
     * returns the live map.
     */
    public Map<Long, Tax> getTaxesCopy() {
        Map<Long, Tax> copy = new HashMap<>();
        for (Map.Entry<Long, Tax> entry : taxes.entrySet()) {
            copy.put(entry.getKey(), new Tax(entry.getValue()));
        }
        return copy;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copyWare();
    }

    protected CommonWare copyWare() throws CloneNotSupportedException {
        CommonWare copy = (CommonWare) super.clone();
        copy.taxes = getTaxesCopy();
        return copy;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(recordId);
        parcel.writeLong(id);
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeByte((byte) (printable ? 1 : 0));
        parcel.writeString(name);
        parcel.writeLong(amount);

        // Must stay in step with the Parcel constructor: same field order, with taxes last.
        ParcelHelper.writeCollection(parcel, i, taxes.values());
    }
}
