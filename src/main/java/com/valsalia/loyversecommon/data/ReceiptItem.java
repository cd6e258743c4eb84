/*
 * Models one receipt line: a ware from CommonWare plus its unit price, a quantity in thousandths,
 * returned and net quantities, the modifier options, discounts and taxes, and public total fields.
 * Items come from parseList, create, or copyWithQuantity, which deep-copies an item, resets its
 * returns and reruns recalculate for the new quantity. recalculate and create set the extended,
 * total, gross, net and rounded totals; the rest are set elsewhere or read from a parcel. The
 * exemption methods toggle the modified flag on Tax and CommonDiscount objects, which deepCopy
 * shares between copies because it copies the maps, not their entries.
 */
package com.valsalia.loyversecommon.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.loyversecommon.utils.ParcelHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptItem extends CommonWare implements Parcelable, Cloneable {

  protected long rowId;
  protected String taxGroup;
  protected long primeCost;
  protected String comment;
  protected long categoryId;
  /**
   * The unit price is kept here as well as passed to the superclass. getPrice returns it, but
   * recalculate and create multiply getAmount() from CommonWare by the quantity instead.
   */
  public long salePrice;

  /**
   * Fixed-point with DECIMAL_SCALE: 1000 is one unit, 2500 is two and a half.
   */
  protected long quantity;
  /**
   * Kept between 0 and quantity by adjustReturnedQuantity.
   */
  protected long returnedQuantity;
  /**
   * Stored, not derived: in this class it changes only in updateNetQuantity, copyWithQuantity and
   * the parcel constructor. After adjusting quantities, call updateNetQuantity or use
   * calculateNetQuantity.
   */
  protected  long netQuantity;
  protected boolean available = true;
  /**
   * Filled by parseList keyed on option id. recalculate adds up the price of every option here, so
   * a repeated id counts once.
   */
  protected Map<Long, Modifiers.ModifierOption> modifierOptionsById = new HashMap<>();
  protected Map<Long, CommonDiscount> discountsById = new HashMap<>();

  /**
   * TreeMaps order their keys by natural ordering, so the modifier options, discounts and taxes
   * used as keys must be mutually comparable.
   */
  protected SortedMap<Modifiers.ModifierOption,Long> modifierOptionQuantities = new TreeMap<>();
  protected SortedMap<CommonDiscount,Long> discountQuantities = new TreeMap<>();
  protected SortedMap<Tax,Long> taxQuantities = new TreeMap<>();

  public long baseTotal;
  public long modifierTotal;
  public long markup;
  public long adjustedTotal;

  public long extendedAmount;
  /**
   * Sized to the number of Tax.TaxType constants. The parcel constructor reads into this existing
   * array, so writer and reader must agree on that count.
   */
  protected long[] taxAmounts = new long[Tax.TaxType.values().length];

  public long extraCharge;
  public long totalAmount;

  public long grossTotal;
  public long netTotal;
  public long roundedAdjustment;
  public long roundedTotal;

  /**
   * These arrays are not written to the parcel, so an item rebuilt from one starts with the new
   * empty arrays from these initializers.
   */
  private transient JSONArray modifierJson = new JSONArray();
  private transient JSONArray discountJson = new JSONArray();
  private transient JSONArray taxJson = new JSONArray();

  /**
   * 10^3 = 1000.
   */
  public static final long DECIMAL_SCALE = (long)Math.pow(10.0d, 3.0d); // 3 decimal digits

  /**
   * Both copy paths go through deepCopy, which can return null rather than throw.
   */
  @Override
  public CommonWare copyWare() throws CloneNotSupportedException {
    return deepCopy();
  }

  @Override
  public java.lang.Object clone() throws CloneNotSupportedException {
    return deepCopy();
  }

  public ReceiptItem() {
  }

  public ReceiptItem(long wareId, boolean isWeightItem, boolean isFreePrice, String name, long salePrice, String taxGroup, long primeCost, String comment, long categoryId) {
    super(wareId, isWeightItem, isFreePrice, name, salePrice);
    this.salePrice = salePrice;
    this.taxGroup = taxGroup;
    this.primeCost = primeCost;
    this.comment = comment;
    this.categoryId = categoryId;
    // The default quantity is one whole unit, 1 * 1000.
    this.quantity = 1 * DECIMAL_SCALE;
    this.available = true;
  }

  /** Whether the item is sold by weight (the constructors keep that in the ware's first flag). */
  public boolean isWeight() {
    return isEnabled();
  }

  /** The item's price for one unit. */
  public long getPrice() {
    return salePrice;
  }

  public long getRowId() {
    return rowId;
  }

  public void setRowId(long rowId) {
    this.rowId = rowId;
  }

  public String getTaxGroup() {
    return taxGroup;
  }

  public long getPrimeCost() {
    return primeCost;
  }

  public void setPrimeCost(long primeCost) {
    this.primeCost = primeCost;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public long getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(long categoryId) {
    this.categoryId = categoryId;
  }

  public long getQuantity() {
    return quantity;
  }

  public void setQuantity(long quantity) {
    this.quantity = quantity;
  }

  public long getReturnedQuantity() {
    return returnedQuantity;
  }

  public  boolean getAvailable(){
    return this.available;
  }

  public long getNetQuantity() {
    return netQuantity;
  }
  /**
   * Computed on each call, unlike getNetQuantity: quantity 3000 with 1000 returned gives 2000
   * whether or not updateNetQuantity has run.
   */
  public long calculateNetQuantity(){
    return quantity - returnedQuantity;
  }

  public Map<Long, Modifiers.ModifierOption> getModifierOptionsById() {
    return modifierOptionsById;
  }

  public Map<Long, CommonDiscount> getDiscountsById() {
    return discountsById;
  }

  public SortedMap<Modifiers.ModifierOption, Long> getModifierOptionQuantities() {
    return modifierOptionQuantities;
  }

  public SortedMap<CommonDiscount, Long> getDiscountQuantities() {
    return discountQuantities;
  }

  public SortedMap<Tax, Long> getTaxQuantities() {
    return taxQuantities;
  }

  public long[] getTaxAmounts() {
    return taxAmounts;
  }

  public long getExtraCharge(){
    return extraCharge;
  }
  public void setExtraCharge(long extraCharge){
    this.extraCharge = extraCharge;
  }

  public long getExtendedAmount() {
    return extendedAmount;
  }

  public long getTotalAmount() {
    return totalAmount;
  }

  public JSONArray getModifierJson() {
    return modifierJson;
  }

  public void setModifierJson(JSONArray modifierJson) {
    this.modifierJson = modifierJson;
  }

  public JSONArray getDiscountJson() {
    return discountJson;
  }

  public void setDiscountJson(JSONArray discountJson) {
    this.discountJson = discountJson;
  }

  public JSONArray getTaxJson() {
    return taxJson;
  }

  public void setTaxJson(JSONArray taxJson) {
    this.taxJson = taxJson;
  }

  public void updateNetQuantity(){
    this.netQuantity = quantity- returnedQuantity;
  }

  public static ReceiptItem copyWithQuantity(ReceiptItem ware, long quantity) {
    // The copy starts with no returns and a net quantity equal to the new quantity, then
    // recalculate refreshes its totals. A null from deepCopy surfaces here as
    // NullPointerException.
    ReceiptItem newWare = ware.deepCopy();
    newWare.returnedQuantity = 0;
    newWare.netQuantity = quantity;
    newWare.setQuantity(quantity);
    newWare.recalculate();
    return newWare;
  }

  /**
   * Totals for the current quantity: the extended amount is price times quantity, each modifier
   * option adds its price per unit, and with no adjustments yet the gross, net and rounded totals
   * equal the total.
   */
  public void recalculate() {
    extendedAmount = CommonUtils.multiplyScaled(getAmount(), quantity, DECIMAL_SCALE);
    // modifierTotal is reset before summing, so repeated calls do not accumulate. baseTotal,
    // markup, adjustedTotal, extraCharge and roundedAdjustment are left as they were.
    modifierTotal = 0;
    for (Modifiers.ModifierOption option : modifierOptionsById.values()) {
      modifierTotal += CommonUtils.multiplyScaled(option.getPrice(), quantity, DECIMAL_SCALE);
    }
    totalAmount = extendedAmount + modifierTotal;
    grossTotal = totalAmount;
    netTotal = totalAmount;
    roundedTotal = totalAmount;
  }

  public void setAvailable(boolean available) {
    this.available = available;
  }

  public static ReceiptItem create(long rowId, long wareId, boolean isGram, boolean isFreePrice, String name, long salePrice, String taxGroup, long quantity, long primeCost, String comment, long categoryId) {
    ReceiptItem item = new ReceiptItem(wareId, isGram, isFreePrice, name, salePrice, taxGroup, primeCost, comment, categoryId);
    item.setRowId(rowId);
    item.setQuantity(quantity);
    // Sets the same totals as recalculate except modifierTotal. On a fresh item with no options
    // that is still 0, so the total equals the extended amount; the given quantity replaces the
    // default 1000.
    item.extendedAmount = CommonUtils.multiplyScaled(item.getAmount(), item.getQuantity(), DECIMAL_SCALE);
    item.totalAmount = item.extendedAmount + item.modifierTotal;
    item.grossTotal = item.totalAmount;
    item.netTotal = item.totalAmount;
    item.roundedTotal = item.totalAmount;
    return item;
  }

  public static List<ReceiptItem> parseList(JSONArray itemsJson, List<ReceiptItem> itemsToAdd, List<Tax> resolvedTaxesCache)
      throws JSONException {
    // Appends one item per array element to itemsToAdd and returns that same list. "options",
    // "discounts" and "taxes" are read with getString, so an element missing one throws
    // JSONException, and the items parsed before it stay added. Prices pass through convertAmount;
    // the quantity does not.
    for (int i = 0; i < itemsJson.length(); i++) {
      JSONObject itemJson = itemsJson.getJSONObject(i);
      ReceiptItem item = new ReceiptItem(JsonUtils.optInt(itemJson, "wareId", 0), // refers to ware
          JsonUtils.optBoolean(itemJson, "isWeightItem", false),
          JsonUtils.optBoolean(itemJson, "isFreePrice", false),
          JsonUtils.optString(itemJson, "name", ""),
          CommonUtils.convertAmount(JsonUtils.optLong(itemJson, "salePrice", 0L)),
          JsonUtils.optString(itemJson, "taxGroup", ""),
          CommonUtils.convertAmount(JsonUtils.optLong(itemJson, "primeCost", 0L)),
          JsonUtils.optString(itemJson, "comment", ""),
          JsonUtils.optLong(itemJson, "categoryId", 0L));
      // Replaces the constructor's default of one unit with the JSON value as is; a missing key
      // gives quantity 0.
      item.setQuantity(JsonUtils.optInt(itemJson, "quantity", 0));
      Modifiers.ModifierOption.addOptionsFromJson(
              CommonUtils.inserterByKey(item.getModifierOptionsById(), Modifiers.ModifierOption::getId),
              itemJson.getString("options"));
      CommonDiscount.parseDiscounts(
              CommonUtils.inserterByKey(item.getDiscountsById(), CommonDiscount::getId),
              null, itemJson.getString("discounts"));
      Tax.parseTaxes(CommonUtils.inserterByKey(item.getTaxes(), Tax::getId),
              itemJson.getString("taxes"), resolvedTaxesCache);
      item.setSyncId(JsonUtils.optLong(itemJson, "syncId", 0L));
      itemsToAdd.add(item);
    }
    return itemsToAdd;
  }

  public long adjustQuantity(long adjustment) {
    // Clamps at zero: quantity 2000 with adjustment -3000 gives 0. It does not touch
    // returnedQuantity, netQuantity or the totals; recalculate must follow for the totals to
    // match.
    quantity += adjustment;
    if(quantity < 0)
      quantity = 0;
    return quantity;
  }
  public long adjustReturnedQuantity(long adjustment){
    // Clamps into 0..quantity: with quantity 2000 and 1500 returned, +1000 gives 2000 and -2000
    // gives 0. netQuantity stays unchanged until updateNetQuantity runs.
    returnedQuantity +=adjustment;
    if(returnedQuantity<0)
      returnedQuantity=0;
    else if(returnedQuantity>quantity)
      returnedQuantity = quantity;
    return returnedQuantity;
  }

  public ReceiptItem deepCopy() {
    // The copy gets its own maps and tax array, so adding or removing entries on it leaves this
    // item alone, but the option, discount and tax objects inside are shared. If the superclass
    // copy throws CloneNotSupportedException, the trace is printed and null is returned.
    ReceiptItem other = null;
    try {
      other = (ReceiptItem)super.copyWare();
      // this instance keeps the current collections, the copy takes fresh copies of them
      other.modifierOptionsById = new HashMap<>(modifierOptionsById);
      other.discountsById = new HashMap<>(discountsById);
      other.taxes = new HashMap<>(taxes);
      other.modifierOptionQuantities = new TreeMap<>(modifierOptionQuantities);
      other.discountQuantities = new TreeMap<>(discountQuantities);
      other.taxQuantities = new TreeMap<>(taxQuantities);
      other.taxAmounts = taxAmounts.clone();
      return other;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Field order here must match the Parcel constructor exactly, superclass part first.
    // modifierOptionsById, discountsById, grossTotal and netTotal are not written, so they read
    // back empty or 0.
    super.writeToParcel(dest, flags);
    dest.writeLong(this.rowId);
    dest.writeString(this.taxGroup);
    dest.writeLong(this.primeCost);
    dest.writeString(this.comment);
    dest.writeLong(this.categoryId);
    dest.writeLong(this.quantity);
    dest.writeLong(this.returnedQuantity);
    dest.writeLong(this.netQuantity);
    ParcelHelper.writeSortedMap(dest, flags, modifierOptionQuantities);
    ParcelHelper.writeSortedMap(dest, flags, discountQuantities);
    ParcelHelper.writeSortedMap(dest, flags, taxQuantities);
    dest.writeLongArray(this.taxAmounts);
    dest.writeLong(this.baseTotal);
    dest.writeLong(this.modifierTotal);
    dest.writeLong(this.markup);
    dest.writeLong(this.extraCharge);
    dest.writeLong(this.adjustedTotal);
    dest.writeLong(this.roundedAdjustment);
    dest.writeLong(this.salePrice);
    dest.writeLong(this.extendedAmount);
    dest.writeLong(this.totalAmount);
    dest.writeLong(this.roundedTotal);
    dest.writeLong(this.syncId);
    // true is written as 1, and the reader accepts only 1 as true.
    dest.writeByte((byte) (this.available ? 1 : 0));
  }

  protected ReceiptItem(Parcel in) {
    // super(in) reads the superclass part first. The field initializers then create the empty maps
    // and array that the reads below fill.
    super(in);
    this.rowId = in.readLong();
    this.taxGroup = in.readString();
    this.primeCost = in.readLong();
    this.comment = in.readString();
    this.categoryId = in.readLong();
    this.quantity = in.readLong();
    this.returnedQuantity = in.readLong();
    this.netQuantity = in.readLong();

    ParcelHelper.readSortedMap(in, modifierOptionQuantities, Modifiers.ModifierOption.CREATOR);
    ParcelHelper.readSortedMap(in, discountQuantities, CommonDiscount.CREATOR);
    ParcelHelper.readSortedMap(in, taxQuantities, Tax.CREATOR);
    in.readLongArray(this.taxAmounts);
    this.baseTotal = in.readLong();
    this.modifierTotal = in.readLong();
    this.markup = in.readLong();
    this.extraCharge = in.readLong();
    this.adjustedTotal = in.readLong();
    this.roundedAdjustment = in.readLong();
    this.salePrice = in.readLong();
    this.extendedAmount = in.readLong();
    this.totalAmount = in.readLong();
    this.roundedTotal = in.readLong();
    this.syncId = in.readLong();
    this.available = in.readByte() == 1;
  }

  public static final Creator <ReceiptItem> CREATOR = new Creator<ReceiptItem>() {
    @Override
    public ReceiptItem createFromParcel(Parcel in) {
      return new ReceiptItem(in);
    }

    @Override
    public ReceiptItem[] newArray(int size) {
      return new ReceiptItem[size];
    }
  };

  public void markAllTaxesExempt() {
    // A tax can sit both among the taxQuantities keys and in getTaxes(); marking it twice changes
    // nothing.
    for (Tax tax : taxQuantities.keySet()) {
      tax.setModified(true);
    }
    for (Tax tax : getTaxes().values()) {
      tax.setModified(true);
    }
  }

  /**
   * The modifiers' counterpart of markAllTaxesExempt and markAllDiscountsExempt. Modifier options
   * carry no modified flag (Tax and CommonDiscount do), and the one caller, Receipt.addItem, calls
   * it on an item fresh from Ware.toReceiptItem, which holds no modifier options yet: nothing to mark.
   */
  public void markAllModifiersExempt() {
  }

  /** The fixed-point factor of the quantity (DECIMAL_SCALE: 1000 means one unit). */
  public long getDecimalScale() {
    return DECIMAL_SCALE;
  }

  public void markAllDiscountsExempt() {
    // Uses the same pattern as the taxes: both the quantity-map keys and the id-map values are
    // marked.
    for (CommonDiscount discount : discountQuantities.keySet()) {
      discount.setModified(true);
    }
    for (CommonDiscount discount : getDiscountsById().values()) {
      discount.setModified(true);
    }
  }

  public void setDiscountExemptById(long id, boolean isExempt) {
    // Matches by id in both collections. true marks, false clears, and an unknown id changes
    // nothing.
    for (CommonDiscount discount : discountQuantities.keySet()) {
      if (discount.getId() == id) {
        discount.setModified(isExempt);
      }
    }
    for (CommonDiscount discount : discountsById.values()) {
      if (discount.getId() == id) {
        discount.setModified(isExempt);
      }
    }
  }

  public void setTaxExemptById(long id, boolean isExempt) {
    // Works like setDiscountExemptById for taxes, using the taxes map inherited from CommonWare.
    for (Tax tax : taxQuantities.keySet()) {
      if (tax.getId() == id) {
        tax.setModified(isExempt);
      }
    }
    for (Tax tax : taxes.values()) {
      if (tax.getId() == id) {
        tax.setModified(isExempt);
      }
    }
  }
  /** The item's taxes and discounts count as unchanged again (clears what markAll*Exempt set). */
  public void clearModified() {
    // Clears all four collections: tax keys and values, then discount keys and values.
    for (Tax tax : taxQuantities.keySet()) {
      tax.setModified(false);
    }
    for (Tax tax : getTaxes().values()) {
      tax.setModified(false);
    }
    for (CommonDiscount discount : discountQuantities.keySet()) {
      discount.setModified(false);
    }
    for (CommonDiscount discount : getDiscountsById().values()) {
      discount.setModified(false);
    }
  }
}
