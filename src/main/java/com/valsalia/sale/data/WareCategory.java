/*
 * Models a ware category with an id, a name, a color and an enabled flag. Instances come from
 * server JSON through fromJson and cross Android component boundaries as Parcelables. They appear
 * in toolbar search with the name as title and an empty code and barcode. Sorting goes through
 * compareTo, which delegates to a case-insensitive name comparison.
 */
package com.valsalia.sale.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.sale.view.ToolbarSearch;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WareCategory implements Parcelable, ToolbarSearch.Searchable, Cloneable, Comparable {

    private String name;

    private long categoryId;

    private String color;

    private boolean enabled;

    /**
     * Reads the required id, name and color keys, and a missing key throws JSONException. The
     * enabled flag is not read and stays false.
     */
    public static WareCategory fromJson(JSONObject json) throws JSONException {
        WareCategory wareCategory = new WareCategory();
        wareCategory.setCategoryId(json.getLong("id"));
        wareCategory.setName(json.getString("name"));
        wareCategory.setColor(json.getString("color"));
        return wareCategory;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getCode() {
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCategoryId() {
        return categoryId;
    }

    @Override
    public String getBarcode() {
        return "";
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public WareCategory() {
    }

    /**
     * Lowercases both names before comparing, so "apple" sorts before "Banana" with a negative
     * result; a null name on either side throws NullPointerException.
     */
    public int compareByName(WareCategory other) {
        return this.name.toLowerCase().compareTo(other.name.toLowerCase());
    }

    /**
     * Sorts the list in place by name, ignoring case, through compareTo, so the list must support
     * modification.
     */
    public static void sortCategories(List<WareCategory> items) {
        Collections.sort(items);
    }

    /**
     * Only name and color are compared; id and the enabled flag are ignored.
     */
    public boolean isSameAs(WareCategory o) {
        return getName().equals(o.getName())
                && getColor().equals(o.color);
    }

    @Override
    protected WareCategory clone() throws CloneNotSupportedException {
        return  (WareCategory) super.clone();
    }

    public static final Creator<WareCategory> CREATOR = new Creator<WareCategory>() {
        @Override
        public WareCategory createFromParcel(Parcel source) {
            return new WareCategory(source);
        }

        @Override
        public WareCategory[] newArray(int size) {
            return new WareCategory[size];
        }
    };

    /**
     * The write order of name, id, color and then the enabled byte must match the read order of
     * the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.categoryId);
        dest.writeString(this.color);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    protected WareCategory(Parcel in) {
        this.name = in.readString();
        this.categoryId = in.readLong();
        this.color = in.readString();
        this.enabled = in.readByte() != 0;
    }

    @Override
    public int compareTo(Object another) {
        return this.compareByName((WareCategory) another);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
