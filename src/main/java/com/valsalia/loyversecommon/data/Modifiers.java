/*
 * Models a modifier group and its options, built from JSON or a Parcel and passed between Android
 * components. A group keeps its options in a TreeSet, so option order and duplicate detection come
 * from ModifierOption.compareOptions. Both classes define equals through their comparison methods
 * and hash exactly the fields those methods compare, which keeps hashed and sorted collections in
 * agreement. ModifierOption also converts prices to and from their JSON form through CommonUtils
 * and reads and writes JSON arrays of option-to-amount entries.
 */
package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.loyversecommon.utils.ParcelHelper;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Modifiers implements Parcelable, Serializable, Comparable<Modifiers> {
    protected final long mId;
    protected final long mPriority;
    protected final String mName;
    /**
     * Sorted by compareOptions, so of two options that compare equal only the first added is kept.
     */
    protected final Set<ModifierOption> mSetModifierOptions = new TreeSet<>();

    public long getId() {
        return mId;
    }

    public long getPriority() {
        return mPriority;
    }

    public String getName() {
        return mName;
    }

    public Set<ModifierOption> getModifierOptions() {
        return mSetModifierOptions;
    }

    public Modifiers(long id, long priority, String name) {
        this.mId = id;
        this.mPriority = priority;
        this.mName = name;
    }

    public Modifiers(JSONObject jsonModifiers) throws JSONException {
        // id and name are required and throw JSONException when absent, while priority defaults to
        // 0.
        this(jsonModifiers.getLong("id"),
                JsonUtils.optLong(jsonModifiers, "priority", 0L),
                jsonModifiers.getString("name"));


        // "options" is required; a group without it fails to parse.
        final JSONArray jsonArrayOptions = jsonModifiers.getJSONArray("options");

        for (int i = 0; i < jsonArrayOptions.length(); ++i) {

            final JSONObject jsonOption = jsonArrayOptions.getJSONObject(i);

            // Each option takes this group's id and priority as its modifier id and modifier
            // priority.
            mSetModifierOptions.add(new ModifierOption(jsonOption, mId, mPriority));
        }
    }

    @Override
    public int compareTo(Modifiers that) {
        return compareModifiers(that);
    }

    /**
     * Orders by name, then priority, then id. For example, groups named "Milk" and "Size" order by
     * name alone, while two named "Size" fall back to priority. Both names must be non-null.
     */
    public int compareModifiers(Modifiers that) {
        int res = 0;

        // The same instance compares as 0 without looking at any field.
        if (this != that) {

            res = this.mName.compareTo(that.mName);
            if (res != 0) {
                return res;
            }

            res = Long.valueOf(this.mPriority).compareTo(that.mPriority);
            if (res != 0) {
                return res;
            }

            res = Long.valueOf(this.mId).compareTo(that.mId);
            if (res != 0) {
                return res;
            }

        }

        return res;  // These two objects are identical
    }

    @Override
    public boolean equals(Object thatObject) {
        if (!(thatObject instanceof Modifiers)) {
            return false;
        }

        return (compareModifiers((Modifiers) thatObject) == 0);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields compareModifiers compares, so groups that are equal get equal
        // hashes.
        int result = 31 + mName.hashCode();
        result = 31 * result + Long.valueOf(mPriority).hashCode();
        result = 31 * result + Long.valueOf(mId).hashCode();
        return result;
    }

    public static class ModifierOption implements Parcelable, Serializable, Cloneable, Comparable<ModifierOption> {
        protected final long mId;
        protected final long mPriority;
        protected final String mName;
        protected final long mPrice;
        /**
         * Carried but left out of comparison, equality and hashing, so options differing only in
         * mModifierId count as the same option.
         */
        protected final long mModifierId;
        protected final long mModifierPriority;

        public long getId() {
            return mId;
        }

        public long getPriority() {
            return mPriority;
        }

        public long getModifierId() {
            return mModifierId;
        }

        public long getModifierPriority() {
            return mModifierPriority;
        }


        public String getName() {
            return mName;
        }

        public long getPrice() {
            return mPrice;
        }

        public ModifierOption(long id, long priority, long price, String name, long modifierId, long modifierPriority) {
            this.mId = id;
            this.mPriority = priority;
            this.mName = name;
            this.mPrice = price;
            this.mModifierId = modifierId;
            this.mModifierPriority = modifierPriority;
        }

        public ModifierOption(JSONObject jsonOption, long modifierId, long modifierPriority) throws JSONException {
            // The id is looked up under "optionId" or "id" and the price under "price" or
            // "amount", then converted with CommonUtils.fromJsonAmount. name is required.
            this(JsonUtils.optLongFromKeys(jsonOption, new String[]{"optionId", "id"}),
                    JsonUtils.optLong(jsonOption, "priority", 0L),
                    CommonUtils.fromJsonAmount(JsonUtils.optLongFromKeys(jsonOption, new String[]{"price", "amount"})),
                    jsonOption.getString("name"),
                    modifierId,
                    modifierPriority);
        }

        public void writeToJson(JSONObject jsonObject) throws JSONException {
            // Writes the price under both "price" and "amount" so either key the constructor
            // checks finds it. Priority and the modifier id and priority are not written, so an
            // option read back by addOptionsFromJson gets 0 for all three.
            jsonObject.put("optionId", mId);
            jsonObject.put("name", mName);
            long priceJson = CommonUtils.toJsonAmount(mPrice);
            jsonObject.put("price", priceJson);
            jsonObject.put("amount", priceJson);
        }

        public static JSONArray toJsonArray(Iterable<Map.Entry<Modifiers.ModifierOption, Long>> modifierAmountsList) {
            final JSONArray array = new JSONArray();
            for (Map.Entry<Modifiers.ModifierOption, Long> modifierOptionLongEntry : modifierAmountsList) {
                try {
                    final JSONObject jsonObject = new JSONObject();
                    ModifierOption modifierOption = modifierOptionLongEntry.getKey();
                    modifierOption.writeToJson(jsonObject);
                    Long amount = modifierOptionLongEntry.getValue();
                    // Each element is the option's JSON plus "groupAmount", converted the same way
                    // as the price.
                    jsonObject.put("groupAmount", CommonUtils.toJsonAmount(amount));
                    array.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return array;
        }

        /**
         * Does nothing for null json. On malformed input it logs and stops, keeping the options
         * already added. Each option gets modifier id and priority 0.
         */
        public static void addOptionsFromJson(Collection<ModifierOption> list, String json) {
            if (json != null) {
                try {
                    final JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); ++i) {
                        final JSONObject jsonObject = array.getJSONObject(i);
                        ModifierOption option = new ModifierOption(jsonObject, 0, 0);
                        list.add(option);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public static void addOptionAmountsFromJson(Map<Modifiers.ModifierOption, Long> map, String json) {
            if (json != null) {
                try {
                    final JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); ++i) {
                        final JSONObject jsonObject = array.getJSONObject(i);
                        // An option equal to an existing key, by equals or compareOptions,
                        // overwrites that key's amount. A missing groupAmount is converted from 0.
                        map.put(new Modifiers.ModifierOption(jsonObject, 0, 0), CommonUtils.fromJsonAmount(JsonUtils.optLong(jsonObject, "groupAmount", 0L)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int compareTo(ModifierOption that) {
            return compareOptions(that);
        }

        public int compareOptions(ModifierOption that) {
            int res = 0;

            if (this != that) {

                // The price comparison is negated so dearer options sort first, e.g. price 500
                // before 200. Ties fall back to name, option priority, modifier priority and
                // finally id. Negating is sound because Long.compareTo returns only -1, 0 or 1.
                res = -Long.valueOf(this.mPrice).compareTo(that.mPrice);
                if (res != 0) {
                    return res;
                }

                res = this.mName.compareTo(that.mName);
                if (res != 0) {
                    return res;
                }

                res = Long.valueOf(this.mPriority).compareTo(that.mPriority);
                if (res != 0) {
                    return res;
                }

                res = Long.valueOf(this.mModifierPriority).compareTo(that.mModifierPriority);
                if (res != 0) {
                    return res;
                }

                res = Long.valueOf(this.mId).compareTo(that.mId);
                if (res != 0) {
                    return res;
                }

            }

            return res;  // These two objects are identical
        }

        @Override
        public boolean equals(Object thatObject) {
            if (!(thatObject instanceof ModifierOption)) {
                return false;
            }

            return (compareOptions((ModifierOption) thatObject) == 0);
        }

        @Override
        public int hashCode() {
            // Mixes the same five fields compareOptions compares, keeping hashes consistent with
            // equals.
            int result = 31 + Long.valueOf(mPrice).hashCode();
            result = 31 * result + mName.hashCode();
            result = 31 * result + Long.valueOf(mPriority).hashCode();
            result = 31 * result + Long.valueOf(mModifierPriority).hashCode();
            result = 31 * result + Long.valueOf(mId).hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "ModifierOption { " +
                    "id=" + mId +
                    ", name='" + mName + '\'' +
                    ", price=" + mPrice +
                    ", modifierId=" + mModifierId +
                    " }";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Field order must match the Parcel constructor below.
            out.writeLong(this.mId);
            out.writeLong(this.mPriority);
            out.writeString(this.mName);
            out.writeLong(this.mPrice);
            out.writeLong(this.mModifierId);
            out.writeLong(this.mModifierPriority);
        }

        protected ModifierOption(Parcel in) {
            this.mId = in.readLong();
            this.mPriority = in.readLong();
            this.mName = in.readString();
            this.mPrice = in.readLong();
            this.mModifierId = in.readLong();
            this.mModifierPriority = in.readLong();
        }

        public static final Parcelable.Creator<ModifierOption> CREATOR = new Parcelable.Creator<ModifierOption>() {
            @Override
            public ModifierOption createFromParcel(Parcel source) {
                return new ModifierOption(source);
            }

            @Override
            public ModifierOption[] newArray(int size) {
                return new ModifierOption[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mId);
        dest.writeLong(this.mPriority);
        dest.writeString(this.mName);
        // Options are written as a collection and read back into the TreeSet by
        // ParcelHelper.readSet, which re-sorts them by compareOptions.
        ParcelHelper.writeCollection(dest, flags, this.mSetModifierOptions);
    }

    protected Modifiers(Parcel in) {
        this.mId = in.readLong();
        this.mPriority = in.readLong();
        this.mName = in.readString();
        // mSetModifierOptions is already created by its field initializer before this body runs,
        // so readSet can fill it.
        ParcelHelper.readSet(in, mSetModifierOptions, ModifierOption.CREATOR);
    }

    public static final Parcelable.Creator<Modifiers> CREATOR = new Parcelable.Creator<Modifiers>() {
        @Override
        public Modifiers createFromParcel(Parcel source) {
            return new Modifiers(source);
        }

        @Override
        public Modifiers[] newArray(int size) {
            return new Modifiers[size];
        }
    };
}
