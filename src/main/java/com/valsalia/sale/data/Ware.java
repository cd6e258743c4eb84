/*
 * Models a sellable item on top of CommonWare: prices, tax data, category link, look (shape,
 * color, image) and modifier ids. Items are built from server JSON in fromJson and passed between
 * Android components as a Parcel, whose write and read order must match field for field. AppState
 * supplies the wares for barcode search and the category lookup. The favorite flag is written
 * straight to the ware table; updateFavorite does that off the main thread and then broadcasts the
 * change. For lists, the name serves as title and search text, the article as subtitle, and the
 * barcode as details.
 */
package com.valsalia.sale.data;

import android.database.sqlite.SQLiteStatement;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.loyversecommon.data.CommonWare;
import com.valsalia.loyversecommon.data.Modifiers;
import com.valsalia.loyversecommon.data.ReceiptItem;
import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.base.Identifiable;
import com.valsalia.sale.files.database.DatabaseHelper;
import com.valsalia.sale.files.database.table.Tables;
import com.valsalia.sale.files.database.table.WareTable;
import com.valsalia.sale.other.Broadcaster;
import com.valsalia.sale.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;

public class Ware extends CommonWare implements Parcelable, Identifiable, Cloneable {
    /**
     * Sorted set of options carried through the Parcel; modifierIds holds only ids and is filled
     * from JSON.
     */
    private TreeSet<Modifiers.ModifierOption> modifierOptions = new TreeSet<>();
    /**
     * A TreeSet, so ids stay in ascending order and duplicates collapse; for example, 7, 3, 7 is
     * kept as 3, 7.
     */
    private Set<Long> modifierIds = new TreeSet<>();
    private long primeCost;
    private long categoryId;
    private WareCategory category;
    private String imgUrl;
    /** A newly picked image, encoded for the server; null when the image was not changed. */
    private String image;
    private Shape shape;
    private boolean freePrice;
    private boolean fiscal;
    private String color;
    private boolean useCategoryColor;
    private String note;
    private boolean divisible;
    private String barcode;
    private String article;
    private long taxAmount;
    private long supplyPrice;
    private int numericTaxGroup;
    private TaxGroup taxGroup;

    public enum TaxGroup {
        A,
        B,
        C,
        D
    }

    public Ware() {
    }

    /**
     * Required keys are id, name, salePrice, supplyPrice, shape, color, useCategoryColor and
     * modifiers, and a missing one throws JSONException. The other keys fall back to defaults.
     */
    public static Ware fromJson(JSONObject json) throws JSONException {
        Ware ware = new Ware();
        ware.setId(json.getLong("id"));
        ware.setName(json.getString("name"));
        ware.setCategoryId(JsonUtils.optValue(json, "wareCategoryId", 0L));
        ware.setArticle(JsonUtils.optValue(json, "article", null));
        ware.setBarcode(JsonUtils.optValue(json, "barcode", null));
        ware.setAmount(CommonUtils.convertAmount(json.getLong("salePrice")));
        ware.setSupplyPrice(CommonUtils.convertAmount(json.getLong("supplyPrice")));
        ware.setTaxAmount(CommonUtils.convertAmount(JsonUtils.optValue(json, "taxAmount", 0L)));
        ware.setImgUrl(JsonUtils.optValue(json, "wareImgUrl", null));
        // A shape name that matches no Shape constant falls back to ROUNDED_SQUARE instead of
        // throwing.
        ware.setShape(Shape.containsName(json.getString("shape")) ? Shape.valueOf(json.getString("shape")) : Shape.ROUNDED_SQUARE);
        // Color is upper-cased, so "ff00aa" is stored as "FF00AA".
        ware.setColor(json.getString("color").toUpperCase());
        // Only the integer 1 turns the category color on; 0 or 2 leave it off.
        ware.setUseCategoryColor(json.getInt("useCategoryColor") == 1);
        ware.setEnabled(JsonUtils.optValue(json, "divisible", false));
        ware.setPrintable(JsonUtils.optValue(json, "freePrice", false));
        ware.setFiscal(JsonUtils.optValue(json, "isFiscal", false));
        ware.setNumericTaxGroup(JsonUtils.optValue(json, "numericTaxGroup", 0));
        // An empty or absent taxGroup leaves taxGroup null. Any other value must match A, B, C or
        // D exactly, or valueOf throws IllegalArgumentException.
        String taxGroupName = JsonUtils.optValue(json, "taxGroup", "");
        if (!taxGroupName.isEmpty()) {
            ware.setTaxGroup(TaxGroup.valueOf(taxGroupName));
        }
        // loadModifierIds logs parse errors inside the array instead of throwing them.
        ware.loadModifierIds(json.getJSONArray("modifiers"));
        ware.setPrimeCost(CommonUtils.convertAmount(JsonUtils.optValue(json, "primeCost", 0L)));
        return ware;
    }

    public static void sortWares(List<Ware> wares) {
        // Sorts in place by name, ignoring case, so "apple" comes before "Banana".
        Collections.sort(wares, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    }

    /**
     * Returns every ware in AppState whose barcode equals search exactly. A null search or no
     * match gives an empty list.
     */
    public static ArrayList<Ware> findByBarcode(String search) {
        ArrayList<Ware> wareList = new ArrayList<>();
        List<Ware> warelist = AppState.getInstance().getWares();
        for (int i = 0; i < warelist.size(); i++) {
            if (warelist.get(i).matchBarcode(search) != null) {
                wareList.add(warelist.get(i).matchBarcode(search));
            }
        }
        return wareList;
    }

    public Ware copy() throws CloneNotSupportedException {
        return (Ware) super.copyWare();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setFavorite(boolean favorite) {
        // Writes the flag synchronously on the calling thread, to the ware row whose server id is
        // this ware's id. Placeholder 1 takes the favorite value and placeholder 2 the id,
        // matching the order in which the two columns are passed.
        SQLiteStatement statement = DatabaseHelper.getUpdateStatement(Tables.WARE,
                WareTable.IS_FAVORITE, WareTable.SERVER_ID);
        statement.bindLong(1, favorite ? 1L : 0L);
        statement.bindLong(2, getId());
        statement.execute();
    }

    /**
     * Ids come out in the set's ascending order.
     */
    public JSONArray modifierIdsAsJson() {
        JSONArray jsonArray = new JSONArray();
        for (Long modifierId : modifierIds) {
            jsonArray.put(modifierId.longValue());
        }
        return jsonArray;
    }

    @Override
    public String getTitle() {
        return getName();
    }

    /**
     * A null article gives an empty string, just as getCode does for a null barcode.
     */
    @Override
    public String getArticleOrEmpty() {
        return article != null ? article : "";
    }

    @Override
    public String getCode() {
        return barcode != null ? barcode : "";
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Looks the category up in AppState once and caches it. An id of 0 or less means no category,
     * and a failed lookup is retried on the next call.
     */
    public WareCategory getCategory() {
        if (category == null && categoryId > 0) {
            category = AppState.getInstance().getCategoryById(categoryId);
        }
        return category;
    }

    public void setCategory(WareCategory category) {
        // Keeps categoryId in step with the object; null sets the id to 0 and the category to
        // null.
        setCategoryId(category == null ? 0 : category.getCategoryId());
        this.category = category;
    }

    public boolean isDivisible() {
        return divisible;
    }

    public void setDivisible(boolean divisible) {
        this.divisible = divisible;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(long supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

    public TaxGroup getTaxGroup() {
        return taxGroup;
    }

    public void setTaxGroup(TaxGroup taxGroup) {
        this.taxGroup = taxGroup;
    }

    public long getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(long taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public boolean isUseCategoryColor() {
        return useCategoryColor;
    }

    public void setUseCategoryColor(boolean useCategoryColor) {
        this.useCategoryColor = useCategoryColor;
    }

    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public boolean isFreePrice() {
        return freePrice;
    }

    public void setFreePrice(boolean freePrice) {
        this.freePrice = freePrice;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * With useCategoryColor set, the category's color wins when both the category and its color
     * exist; otherwise the ware's own color is used. For example, category color "FF0000" over own
     * color "00FF00" gives "FF0000".
     */
    public String getEffectiveColor() {
        if (useCategoryColor) {
            return (getCategory() == null || getCategory().getColor() == null) ? color : getCategory().getColor();
        } else {
            return color;
        }
    }

    public boolean isFiscal() {
        return fiscal;
    }

    public void setFiscal(boolean fiscal) {
        this.fiscal = fiscal;
    }

    public int getNumericTaxGroup() {
        return numericTaxGroup;
    }

    public void setNumericTaxGroup(int numericTaxGroup) {
        this.numericTaxGroup = numericTaxGroup;
    }

    public Set<Long> getModifierIds() {
        return modifierIds;
    }

    /**
     * Clears first, so ids from an earlier load do not remain. If an entry is not a number, the
     * error is logged and the ids read before it are kept.
     */
    public void loadModifierIds(JSONArray json) {
        modifierIds.clear();
        try {
            for (int i = 0; i < json.length(); i++) {
                modifierIds.add(json.getLong(i));
            }
        } catch (JSONException e) {
            AppUtils.logError(e);
        }
    }

    /**
     * Returns this ware on an exact barcode match, otherwise null; a ware without a barcode never
     * matches.
     */
    public Ware matchBarcode(String search) {
        if (barcode != null && barcode.equals(search)) {
            return this;
        }
        return null;
    }

    /**
     * The tax group is passed as its name, such as "B", or as null when unset.
     */
    public ReceiptItem toReceiptItem() {
        String name = getTaxGroup() != null ? getTaxGroup().name() : null;
        return new ReceiptItem(getId(), isEnabled(), isPrintable(), getName(), getAmount(), name, primeCost, "", categoryId);
    }

    public void updateFavorite(boolean favorite) {
        // The database write runs on an io thread. Only after it succeeds do the follow-up and the
        // broadcast run on the main thread; a failure is only logged.
        Completable.fromAction(() -> {
            setFavorite(favorite);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            setDivisible(favorite);
            Broadcaster.send(Broadcaster.Message.WARE_IS_FAVORITE_CHANGED);
        }, AppUtils::logError);
    }

    @Override
    public String getDisplayName() {
        return getName();
    }

    public String getImageUrl() {
        return getImgUrl();
    }

    public String getPaletteColor() {
        // Goes through getEffectiveColor, so a ware using its category color gets that color's
        // palette value.
        return PaletteColor.hexOrDefault(getEffectiveColor());
    }

    @Override
    public long getIdentifier() {
        return getId();
    }

    public long getPrimeCost() {
        return primeCost;
    }

    public void setPrimeCost(long primeCost) {
        this.primeCost = primeCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Enums are written as ordinals, with -1 for null, so the constant order of Shape and
        // TaxGroup must be the same for writer and reader.
        out.writeInt(shape == null ? -1 : shape.ordinal());
        out.writeInt(taxGroup != null ? taxGroup.ordinal() : -1);
        out.writeParcelable(category, flags);
        out.writeLong(categoryId);
        out.writeLong(supplyPrice);
        out.writeLong(taxAmount);
        out.writeString(article);
        out.writeString(barcode);
        out.writeString(imgUrl);
        out.writeString(color);
        out.writeByte(useCategoryColor ? (byte) 1 : (byte) 0);
        out.writeByte(fiscal ? (byte) 1 : (byte) 0);
        out.writeString(note);
        out.writeByte(divisible ? (byte) 1 : (byte) 0);
        out.writeByte(freePrice ? (byte) 1 : (byte) 0);
        out.writeSerializable(modifierOptions);
        out.writeInt(numericTaxGroup);
        out.writeLong(primeCost);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, after CommonWare has read its own
     * part.
     */
    protected Ware(Parcel in) {
        super(in);

        int tmpShape = in.readInt();
        // -1 restores null; any other value indexes the constant array, so 1 gives CIRCLE.
        shape = tmpShape == -1 ? null : Shape.values()[tmpShape];

        int tmpGroup = in.readInt();
        taxGroup = tmpGroup == -1 ? null : TaxGroup.values()[tmpGroup];

        category = in.readParcelable(WareCategory.class.getClassLoader());
        categoryId = in.readLong();
        supplyPrice = in.readLong();
        taxAmount = in.readLong();
        article = in.readString();
        barcode = in.readString();
        imgUrl = in.readString();
        color = in.readString();
        useCategoryColor = in.readByte() != 0;
        fiscal = in.readByte() != 0;
        note = in.readString();
        divisible = in.readByte() != 0;
        freePrice = in.readByte() != 0;
        // Unchecked cast; the value is the TreeSet that writeToParcel wrote.
        modifierOptions = (TreeSet<Modifiers.ModifierOption>) in.readSerializable();
        numericTaxGroup = in.readInt();
        primeCost = in.readLong();
    }

    public static final Parcelable.Creator<Ware> CREATOR = new Parcelable.Creator<Ware>() {
        @Override
        public Ware createFromParcel(Parcel source) {
            return new Ware(source);
        }

        @Override
        public Ware[] newArray(int size) {
            return new Ware[size];
        }
    };

    @Override
    public CommonWare copyWare() throws CloneNotSupportedException {
        return copy();
    }
    /** A weighed item is sold by weight; the flag is the one the receipt item takes as its weight flag. */
    public void setWeighted(boolean weighted) {
        setEnabled(weighted);
    }

    /**
     * Search matches against the title, which is the name.
     */
    @Override
    public String getSearchText() {
        return getTitle();
    }

    /** The lists show the article under the name. */
    @Override
    public String getSubtitle() {
        return getArticleOrEmpty();
    }

    /**
     * Details show the barcode, or an empty string when there is none.
     */
    @Override
    public String getDetails() {
        return getCode();
    }
}
