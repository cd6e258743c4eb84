/*
 * Holds one discount and moves it between JSON, Android parcels and Java serialization. A discount
 * is built from its fields, from a Parcel, from a JSON object, or from another discount with a new
 * value. The static helpers write discounts, each paired with its applied amount, into a JSON
 * array, and parse such arrays back, putting entries whose target is RECEIPT into a separate
 * collection. Only AMOUNT discounts have their value passed through the CommonUtils server
 * conversions; PERCENT values are kept as read. Equality, ordering and hashing use calculation
 * type, value, name, id and type, never the limited-access or modified flags.
 */
package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonDiscount implements Parcelable, Serializable, Cloneable, Comparable {

  /**
   * JSON keys shared by toJson, the JSON constructor and the array helpers; on reading, the id is
   * also accepted under the plain key "id".
   */
  public static final String DISCOUNT_ID_ATTR = "discountId";
  public static final String DISCOUNT_NAME_ATTR = "name";
  public static final String DISCOUNT_VALUE_ATTR = "value";
  public static final String DISCOUNT_TYPE_ATTR = "type";
  public static final String DISCOUNT_CALCULATION_TYPE_ATTR = "calculationType";
  public static final String DISCOUNT_TARGET_ATTR = "target";
  public static final String DISCOUNT_MODIFIED_ATTR = "modified";

  public enum Type {
    OPENED,
    FIXED
  }

  public enum CalculationType {
    PERCENT,
    AMOUNT
  }

  public enum Target {
    RECEIPT,
    ITEM
  }

  /**
   * Evaluates to 10 to the power 4, that is 10000, computed through a float exponent and truncated
   * to long.
   */
  public static final long SCALE_FACTOR = (long) Math.pow(10, 4f);

  /**
   * Rebuilds discounts through the protected Parcel constructor, so any change to the parcel
   * layout must be made there and in writeToParcel together.
   */
  public static final Parcelable.Creator<CommonDiscount> CREATOR = new Parcelable.Creator<CommonDiscount>() {
    public CommonDiscount createFromParcel(Parcel source) {
      return new CommonDiscount(source);
    }

    public CommonDiscount[] newArray(int size) {
      return new CommonDiscount[size];
    }
  };

  protected final long mId;
  @NonNull
  protected final String mName;
  protected final long mValue;
  @NonNull
  protected final Type mType;
  @NonNull
  protected final CalculationType mCalculationType;
  /**
   * Read from and written to JSON under the literal key "limitedAccess", defaulting to false when
   * absent.
   */
  protected final boolean mLimitedAccess;

  // set when the discount has been modified; written to parcels as 0 or 1
  protected boolean mModified = false;

  public CommonDiscount(long id, @NonNull String name, @NonNull CalculationType calculationType,
      @NonNull Type type, long value, boolean isLimitedAccess, boolean modified) {
    mId = id;
    mName = name;
    mValue = value;
    mType = type;
    mCalculationType = calculationType;
    mLimitedAccess = isLimitedAccess;
    mModified = modified;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Both enums travel as ordinals, so
   * reordering their constants changes the meaning of existing parcels, and an out-of-range int
   * throws ArrayIndexOutOfBoundsException.
   */
  protected CommonDiscount(Parcel in) {
    mId = in.readLong();
    mName = in.readString();
    mValue = in.readLong();
    mType = Type.values()[in.readInt()];
    mCalculationType = CalculationType.values()[in.readInt()];
    mLimitedAccess = in.readByte() != 0;
    mModified = in.readByte() != 0;
  }

  /**
   * Use this constructor to create a copy of discount with modified value.
   */
  public CommonDiscount(@NonNull CommonDiscount discount, long value) {
    // Every field except the value comes from the source, including the modified flag, so this
    // constructor does not mark the copy as modified.
    this.mId = discount.mId;
    this.mName = discount.mName;
    this.mValue = value;
    this.mType = discount.mType;
    this.mCalculationType = discount.mCalculationType;
    this.mLimitedAccess = discount.mLimitedAccess;
    this.mModified = discount.mModified;
  }

  public long getId() {
    return mId;
  }

  @NonNull
  public String getName() {
    return mName;
  }

  public long getValue() {
    return mValue;
  }

  @NonNull
  public Type getType() {
    return mType;
  }

  @NonNull
  public CalculationType getCalculationType() {
    return mCalculationType;
  }

  public boolean isLimitedAccess() {
    return mLimitedAccess;
  }

  public boolean isModified() {
    return mModified;
  }

  public void setModified(boolean modified) {
    mModified = modified;
  }

  public boolean isFixed() {
    return mType == Type.FIXED;
  }

  public boolean isPercent() {
    return mCalculationType == CalculationType.PERCENT;
  }

  /**
   * Name, calculationType and type are required: getString throws JSONException when one is
   * missing, and valueOf throws IllegalArgumentException for an unknown name. A missing value
   * becomes 0. Only for AMOUNT is the value run through fromServerAmount, so a PERCENT value of
   * 1500 is stored as 1500.
   */
  public CommonDiscount(@NonNull JSONObject obj) throws JSONException {
    this(JsonUtils.getLongByKeys(obj, new String[] {DISCOUNT_ID_ATTR, "id"}),
        obj.getString(DISCOUNT_NAME_ATTR), CalculationType.valueOf(obj.getString(DISCOUNT_CALCULATION_TYPE_ATTR)),
        Type.valueOf(obj.getString(DISCOUNT_TYPE_ATTR)),
        CalculationType.valueOf(obj.getString(DISCOUNT_CALCULATION_TYPE_ATTR))
            == CalculationType.AMOUNT ? CommonUtils.fromServerAmount(JsonUtils.optLong(obj, DISCOUNT_VALUE_ATTR, 0L)) : JsonUtils.optLong(obj, DISCOUNT_VALUE_ATTR, 0L),
        JsonUtils.optBoolean(obj, "limitedAccess", false), JsonUtils.optBoolean(obj, DISCOUNT_MODIFIED_ATTR, false));
  }

  /**
   * Writes into the caller's object rather than returning a new one, so toJsonArray can add the
   * amount and target keys to the same object afterwards. Enums are written by name, matching
   * valueOf in the JSON constructor.
   */
  public void toJson(@NonNull JSONObject obj) throws JSONException {
    obj.put(DISCOUNT_ID_ATTR, mId);
    obj.put(DISCOUNT_NAME_ATTR, mName);
    obj.put(DISCOUNT_VALUE_ATTR, mCalculationType == CalculationType.AMOUNT ? CommonUtils.toServerAmount(mValue) : mValue);
    obj.put(DISCOUNT_TYPE_ATTR, mType.name());
    obj.put(DISCOUNT_CALCULATION_TYPE_ATTR, mCalculationType.name());
    obj.put("limitedAccess", mLimitedAccess);
    obj.put(DISCOUNT_MODIFIED_ATTR, mModified);
  }

  /**
   * Each entry pairs a discount with its applied amount, which is written under "amount" after
   * toServerAmount. With saveModifiedDiscounts set, discounts not flagged modified are skipped.
   * The target is RECEIPT when the discount id is a key of receiptDiscounts, and ITEM otherwise.
   * For example, with receiptDiscounts keyed by 7, a discount with id 7 is written as "RECEIPT". A
   * JSONException drops only that entry.
   */
  public static JSONArray toJsonArray(@Nullable Iterable<Map.Entry<CommonDiscount, Long>> discounts, @Nullable Map<Long, CommonDiscount> receiptDiscounts, boolean saveModifiedDiscounts) {
    final JSONArray discountsArray = new JSONArray();
    for (Map.Entry<CommonDiscount, Long> discountEntry : discounts) {
      try {
        if (saveModifiedDiscounts && !discountEntry.getKey().isModified()) continue;
        final JSONObject discountObj = new JSONObject();
        final CommonDiscount commonDiscount = discountEntry.getKey();
        commonDiscount.toJson(discountObj);
        discountObj.put("amount", CommonUtils.toServerAmount(discountEntry.getValue()));
        discountObj.put(DISCOUNT_TARGET_ATTR, (receiptDiscounts != null && receiptDiscounts.containsKey(commonDiscount.getId()) ? Target.RECEIPT : Target.ITEM).name());
        discountsArray.put(discountObj);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return discountsArray;
  }

  /**
   * A null string leaves both collections untouched. Each parsed discount goes into discounts, and
   * also into receiptDiscount when its target is RECEIPT; a missing target counts as ITEM. Only
   * JSONException is caught, and it stops the loop, keeping the discounts already added.
   */
  public static void parseDiscounts(@Nullable Collection<CommonDiscount> discounts, @Nullable Collection<CommonDiscount> receiptDiscount, @Nullable String receivedDiscount) {
    if (receivedDiscount != null) {
      try {
        JSONArray discountsJson = new JSONArray(receivedDiscount);
        for (int i = 0; i < discountsJson.length(); ++i) {
          JSONObject discountObj = discountsJson.getJSONObject(i);
          CommonDiscount commonDiscount = new CommonDiscount(discountObj);
          if (discounts != null) discounts.add(commonDiscount);
          if (receiptDiscount != null) {
            final String discountTarget = JsonUtils.optString(discountObj, DISCOUNT_TARGET_ATTR, Target.ITEM.name());
            if (discountTarget.equals(Target.RECEIPT.name())) receiptDiscount.add(commonDiscount);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Works like parseDiscounts, but stores each discount in the map with its "amount" after
   * fromServerAmount, defaulting to 0. Because keys follow equals, a later entry equal to an
   * earlier one replaces that entry's amount.
   */
  public static void parseDiscountAmounts(@Nullable Map<CommonDiscount, Long> discounts, @Nullable Collection<CommonDiscount> receiptDiscount, @Nullable String receivedDiscount) {
    if (receivedDiscount != null) {
      try {
        JSONArray discountsJson = new JSONArray(receivedDiscount);
        for (int i = 0; i < discountsJson.length(); ++i) {
          JSONObject discountObj = discountsJson.getJSONObject(i);
          CommonDiscount commonDiscount = new CommonDiscount(discountObj);
          discounts.put(commonDiscount, CommonUtils.fromServerAmount(JsonUtils.optLong(discountObj, "amount", 0L)));
          if (receiptDiscount != null) {
            final String discountTarget = JsonUtils.optString(discountObj, DISCOUNT_TARGET_ATTR, Target.ITEM.name());
            if (discountTarget.equals(Target.RECEIPT.name())) receiptDiscount.add(commonDiscount);
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Orders discounts first by calculation type in declaration order, then by value, name, id and
   * type. So a PERCENT discount of 500 sorts before an AMOUNT discount of 100, since calculation
   * type decides before value is looked at.
   */
  public int compareDiscount(@NonNull CommonDiscount o) {
    if (this == o) return 0;
    int cmpResult;
    cmpResult = mCalculationType.compareTo(o.mCalculationType);
    if (cmpResult != 0) return cmpResult;
    cmpResult = Long.valueOf(mValue).compareTo(o.mValue);
    if (cmpResult != 0) return cmpResult;
    cmpResult = mName.compareTo(o.mName);
    if (cmpResult != 0) return cmpResult;
    cmpResult = Long.valueOf(mId).compareTo(o.mId);
    if (cmpResult != 0) return cmpResult;
    cmpResult = mType.compareTo(o.mType);
    return cmpResult;
  }

  /**
   * The argument is cast without a check, so passing anything that is not a CommonDiscount throws
   * ClassCastException.
   */
  public int compareTo(Object obj) {return compareDiscount((CommonDiscount)obj);}

  @Override public boolean equals(Object obj) {
    if (!(obj instanceof CommonDiscount)) { return false; }
    return compareDiscount((CommonDiscount) obj) == 0;
  }

  /**
   * Hashes the same five fields that compareDiscount compares, so discounts that are equal get
   * equal hashes.
   */
  @Override public int hashCode() {
    int result = 31 + mCalculationType.hashCode();
    result = 31 * result + Long.valueOf(mValue).hashCode();
    result = 31 * result + mName.hashCode();
    result = 31 * result + Long.valueOf(mId).hashCode();
    result = 31 * result + mType.hashCode();
    return result;
  }

  @Override public String toString() {return "CommonDiscount { id=" + mId + ", name='" + mName + '\'' + ", value=" + mValue + ", type=" + mType + ", calculationType=" + mCalculationType + ", limitedAccess=" + mLimitedAccess + ", modified=" + mModified + " }";}

  /**
   * Object.clone gives a field-by-field copy that shares the same String and enum references and
   * keeps the current modified flag.
   */
  public CommonDiscount copy() {
    try { return (CommonDiscount) super.clone(); }
    catch (CloneNotSupportedException e) { e.printStackTrace(); }
    return null;
  }

  @Override public Object clone() throws CloneNotSupportedException {return copy();}

  @Override public int describeContents() {return 0;}

  /**
   * The write order must match the Parcel constructor. Booleans are written as single bytes, and
   * the reader treats any nonzero byte as true.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(mId);
    dest.writeString(mName);
    dest.writeLong(mValue);
    dest.writeInt(mType.ordinal());
    dest.writeInt(mCalculationType.ordinal());
    dest.writeByte(mLimitedAccess ? (byte) 1 : (byte) 0);
    dest.writeByte(mModified ? (byte) 1 : (byte) 0);
  }
}
