/*
 * Maps one line of a saved receipt history onto a requery entity. Every value lives in a private
 * raw field, but every public getter and setter goes through an EntityProxy instead of touching
 * those fields. Each accessor hands a static attribute constant to the proxy, and that constant's
 * Property object reads or writes the matching raw field. A second Property on the same constant
 * holds that attribute's PropertyState, which the proxy uses for its bookkeeping. The static $TYPE
 * collects all the attributes with the factory and proxy provider, and each new instance builds
 * its proxy from $TYPE. Items belong many-to-one to a receipt history through a foreign key on
 * that history's local UUID, and the item's own local UUID is the key.
 */
package com.valsalia.data.entity;

import io.requery.CascadeAction;
import io.requery.Persistable;
import io.requery.ReferentialAction;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import java.util.UUID;

/**
 * The class declares no constructor, so the factory in $TYPE uses the implicit no-argument one. A
 * new entity therefore starts with Java defaults in every raw field: 0 for the longs, false for
 * the booleans and null for the strings, UUIDs, boxed Longs and the owner.
 */
public class ReceiptItemHistoryRequeryEntity implements ReceiptItemHistoryRequery, Persistable {
    /**
     * Built once per instance from this object and the static $TYPE. Static initialisers finish
     * before any instance exists, so $TYPE and every attribute are already set when this runs. The
     * field is transient, so Java serialization skips it, and $TYPE's proxy provider hands this
     * same object back to requery.
     */
    private final transient EntityProxy<ReceiptItemHistoryRequeryEntity> proxy =
            new EntityProxy<>(this, ReceiptItemHistoryRequeryEntity.$TYPE);

    /**
     * Reads through the proxy, not the field, so requery's state handling sees the access. The
     * boxed value from SERVER_ID is unboxed to long, which is safe because the attribute's getter
     * reads a primitive field and cannot return null.
     */
    @Override
    public long getServerId() {
        return proxy.get(SERVER_ID);
    }

    /**
     * The proxy stores the value through SERVER_ID's property and updates that attribute's state.
     * Writing the raw field directly would skip that bookkeeping, and the change would not be
     * recorded as a modification.
     */
    @Override
    public void setServerId(long serverId) {
        proxy.set(SERVER_ID, serverId);
    }

    /**
     * Returns a boxed Long, and null is a legal result. PARENT_RECEIPT_ITEM_SERVER_ID uses a plain
     * Property over a Long field and is declared nullable.
     */
    @Override
    public Long getParentReceiptItemServerId() {
        return proxy.get(PARENT_RECEIPT_ITEM_SERVER_ID);
    }

    /**
     * Null is stored as given, because PARENT_RECEIPT_ITEM_SERVER_ID has no primitive path and no
     * null check.
     */
    @Override
    public void setParentReceiptItemServerId(Long parentReceiptItemServerId) {
        proxy.set(PARENT_RECEIPT_ITEM_SERVER_ID, parentReceiptItemServerId);
    }

    /**
     * The string is stored and returned unchanged; this class never parses or checks its contents.
     * OPTION_IDS declares the column not nullable.
     */
    @Override
    public String getOptionIds() {
        return proxy.get(OPTION_IDS);
    }

    /**
     * A null reaches the raw field without complaint, but the attribute is declared not nullable,
     * so a real value must be set before the row is written.
     */
    @Override
    public void setOptionIds(String optionIds) {
        proxy.set(OPTION_IDS, optionIds);
    }

    /**
     * Like the option ids, this is an opaque, non-nullable string column that is handed through
     * the proxy unchanged.
     */
    @Override
    public String getDiscountIds() {
        return proxy.get(DISCOUNT_IDS);
    }

    /**
     * Nothing here checks that this string agrees with getDiscountAmountSums or
     * getDiscountAmountsSum; each column is written on its own.
     */
    @Override
    public void setDiscountIds(String discountIds) {
        proxy.set(DISCOUNT_IDS, discountIds);
    }

    /**
     * Another opaque string column that is declared not nullable; its format is decided outside
     * this class.
     */
    @Override
    public String getTaxIds() {
        return proxy.get(TAX_IDS);
    }

    /**
     * Stored unchanged through TAX_IDS. A null passes here, but it conflicts with the not-nullable
     * declaration when the row is saved.
     */
    @Override
    public void setTaxIds(String taxIds) {
        proxy.set(TAX_IDS, taxIds);
    }

    /**
     * This string column is separate from the numeric optionAmountsSum behind getOptionAmountsSum.
     * Nothing in this class derives one from the other, so whoever fills them must keep them
     * consistent.
     */
    @Override
    public String getOptionAmountSums() {
        return proxy.get(OPTION_AMOUNT_SUMS);
    }

    /**
     * Declared not nullable, like every string column except orderNumber and
     * variationOptionValues.
     */
    @Override
    public void setOptionAmountSums(String optionAmountSums) {
        proxy.set(OPTION_AMOUNT_SUMS, optionAmountSums);
    }

    /**
     * String counterpart of the numeric getDiscountAmountsSum. The two are independent columns and
     * are not kept in step by this class.
     */
    @Override
    public String getDiscountAmountSums() {
        return proxy.get(DISCOUNT_AMOUNT_SUMS);
    }

    /**
     * Stored through DISCOUNT_AMOUNT_SUMS unchanged, and the value must not be null when the row
     * is saved.
     */
    @Override
    public void setDiscountAmountSums(String discountAmountSums) {
        proxy.set(DISCOUNT_AMOUNT_SUMS, discountAmountSums);
    }

    /**
     * String counterpart of the numeric getTaxAmountsSum. As with the option and discount pairs,
     * no code here ties the two together.
     */
    @Override
    public String getTaxAmountSums() {
        return proxy.get(TAX_AMOUNT_SUMS);
    }

    /**
     * Goes through TAX_AMOUNT_SUMS, a non-nullable string attribute.
     */
    @Override
    public void setTaxAmountSums(String taxAmountSums) {
        proxy.set(TAX_AMOUNT_SUMS, taxAmountSums);
    }

    /**
     * Primitive and not nullable. An entity that has not been loaded or set reads 0, the raw
     * field's default.
     */
    @Override
    public long getProductId() {
        return proxy.get(PRODUCT_ID);
    }

    /**
     * The primitive argument is boxed on its way into the proxy. PRODUCT_ID's set(Long) then
     * unboxes it again into the long field.
     */
    @Override
    public void setProductId(long productId) {
        proxy.set(PRODUCT_ID, productId);
    }

    /**
     * Declared not nullable; the text is returned as stored.
     */
    @Override
    public String getName() {
        return proxy.get(NAME);
    }

    /**
     * A null here passes into the raw field but conflicts with NAME's not-nullable declaration on
     * save.
     */
    @Override
    public void setName(String name) {
        proxy.set(NAME, name);
    }

    /**
     * Also declared not nullable, so an item without a comment still needs some non-null value in
     * this column.
     */
    @Override
    public String getComment() {
        return proxy.get(COMMENT);
    }

    /**
     * Stored through COMMENT with no trimming or checking.
     */
    @Override
    public void setComment(String comment) {
        proxy.set(COMMENT, comment);
    }

    /**
     * A raw long. No unit or scale is applied anywhere in this class, and the value is not
     * multiplied by quantity here.
     */
    @Override
    public long getSalePrice() {
        return proxy.get(SALE_PRICE);
    }

    /**
     * Only stores the price; no amount column is recomputed when it changes.
     */
    @Override
    public void setSalePrice(long salePrice) {
        proxy.set(SALE_PRICE, salePrice);
    }

    /**
     * A raw long with no scaling in this class. Its relation to isWeightItem is not handled here.
     */
    @Override
    public long getQuantity() {
        return proxy.get(QUANTITY);
    }

    /**
     * Changing the quantity does not update any of the stored amounts; those are set separately.
     */
    @Override
    public void setQuantity(long quantity) {
        proxy.set(QUANTITY, quantity);
    }

    /**
     * WEIGHT_ITEM yields a Boolean that is unboxed to boolean. It never comes back null because
     * the field behind it is primitive.
     */
    @Override
    public boolean isWeightItem() {
        return proxy.get(WEIGHT_ITEM);
    }

    /**
     * The boolean is boxed for proxy.set and unboxed again by WEIGHT_ITEM's set(Boolean).
     */
    @Override
    public void setWeightItem(boolean weightItem) {
        proxy.set(WEIGHT_ITEM, weightItem);
    }

    /**
     * Same shape as isWeightItem: a primitive, non-nullable flag read through the proxy.
     */
    @Override
    public boolean isFreePrice() {
        return proxy.get(FREE_PRICE);
    }

    /**
     * Stored through FREE_PRICE. No price field is changed as a side effect.
     */
    @Override
    public void setFreePrice(boolean freePrice) {
        proxy.set(FREE_PRICE, freePrice);
    }

    /**
     * A primitive, non-nullable long that defaults to 0 on a fresh entity.
     */
    @Override
    public long getPrimeCost() {
        return proxy.get(PRIME_COST);
    }

    /**
     * Only stores the value; no margin or amount is derived from it here.
     */
    @Override
    public void setPrimeCost(long primeCost) {
        proxy.set(PRIME_COST, primeCost);
    }


    /**
     * Boxed and nullable, so an item without a category reads null rather than 0.
     */
    @Override
    public Long getProductCategoryId() {
        return proxy.get(PRODUCT_CATEGORY_ID);
    }

    /**
     * Null is stored as null, because PRODUCT_CATEGORY_ID uses a plain Property over a Long field.
     */
    @Override
    public void setProductCategoryId(Long productCategoryId) {
        proxy.set(PRODUCT_CATEGORY_ID, productCategoryId);
    }

    /**
     * One of only two nullable string columns, so null here is a normal value.
     */
    @Override
    public String getOrderNumber() {
        return proxy.get(ORDER_NUMBER);
    }

    /**
     * Stored unchanged through ORDER_NUMBER.
     */
    @Override
    public void setOrderNumber(String orderNumber) {
        proxy.set(ORDER_NUMBER, orderNumber);
    }

    /**
     * Boxed and nullable; null means no variation value was set.
     */
    @Override
    public Long getVariationId() {
        return proxy.get(VARIATION_ID);
    }

    /**
     * Null passes straight through, because VARIATION_ID has no primitive LongProperty path.
     */
    @Override
    public void setVariationId(Long variationId) {
        proxy.set(VARIATION_ID, variationId);
    }

    /**
     * A nullable string stored unchanged. This class does not relate it to getVariationId.
     */
    @Override
    public String getVariationOptionValues() {
        return proxy.get(VARIATION_OPTION_VALUES);
    }

    /**
     * Stored through VARIATION_OPTION_VALUES; null is allowed.
     */
    @Override
    public void setVariationOptionValues(String variationOptionValues) {
        proxy.set(VARIATION_OPTION_VALUES, variationOptionValues);
    }

    /**
     * A numeric total that sits apart from the getOptionAmountSums string. It is stored as given
     * and never summed here.
     */
    @Override
    public long getOptionAmountsSum() {
        return proxy.get(OPTION_AMOUNTS_SUM);
    }

    /**
     * Writing this does not touch the string column or any of the amount columns.
     */
    @Override
    public void setOptionAmountsSum(long optionAmountsSum) {
        proxy.set(OPTION_AMOUNTS_SUM, optionAmountsSum);
    }

    /**
     * A stored long, independent of getDiscountAmountSums and of the amount columns.
     */
    @Override
    public long getDiscountAmountsSum() {
        return proxy.get(DISCOUNT_AMOUNTS_SUM);
    }

    /**
     * Only stores the value; no amount is recomputed from it.
     */
    @Override
    public void setDiscountAmountsSum(long discountAmountsSum) {
        proxy.set(DISCOUNT_AMOUNTS_SUM, discountAmountsSum);
    }

    /**
     * A stored long, independent of getTaxAmountSums and of the amount columns.
     */
    @Override
    public long getTaxAmountsSum() {
        return proxy.get(TAX_AMOUNTS_SUM);
    }

    /**
     * Only stores the value through TAX_AMOUNTS_SUM.
     */
    @Override
    public void setTaxAmountsSum(long taxAmountsSum) {
        proxy.set(TAX_AMOUNTS_SUM, taxAmountsSum);
    }

    /**
     * This and the next three amount getters, together with getAmount, read five separately stored
     * columns. The class computes none of them from the others or from price, quantity and the
     * sums.
     */
    @Override
    public long getAmountWithoutAddedTaxesBonusDiscountsAndOptions() {
        return proxy.get(AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS);
    }

    /**
     * Each amount variant has its own setter, so the caller must set all five for them to agree.
     */
    @Override
    public void setAmountWithoutAddedTaxesBonusDiscountsAndOptions(long amountWithoutAddedTaxesBonusDiscountsAndOptions) {
        proxy.set(AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS, amountWithoutAddedTaxesBonusDiscountsAndOptions);
    }

    /**
     * Read as stored; no arithmetic on the neighbouring amount columns happens here.
     */
    @Override
    public long getAmountWithoutAddedTaxesBonusAndDiscounts() {
        return proxy.get(AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS);
    }

    /**
     * Stored through AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS only.
     */
    @Override
    public void setAmountWithoutAddedTaxesBonusAndDiscounts(long amountWithoutAddedTaxesBonusAndDiscounts) {
        proxy.set(AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS, amountWithoutAddedTaxesBonusAndDiscounts);
    }

    /**
     * Read as stored from its own column.
     */
    @Override
    public long getAmountWithoutAddedTaxesAndBonus() {
        return proxy.get(AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS);
    }

    /**
     * Stored through AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS only.
     */
    @Override
    public void setAmountWithoutAddedTaxesAndBonus(long amountWithoutAddedTaxesAndBonus) {
        proxy.set(AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS, amountWithoutAddedTaxesAndBonus);
    }

    /**
     * Read as stored from its own column.
     */
    @Override
    public long getAmountWithoutAddedTaxes() {
        return proxy.get(AMOUNT_WITHOUT_ADDED_TAXES);
    }

    /**
     * Stored through AMOUNT_WITHOUT_ADDED_TAXES only.
     */
    @Override
    public void setAmountWithoutAddedTaxes(long amountWithoutAddedTaxes) {
        proxy.set(AMOUNT_WITHOUT_ADDED_TAXES, amountWithoutAddedTaxes);
    }

    /**
     * A primitive long read as stored. It is not derived from the other amount columns in this
     * class.
     */
    @Override
    public long getAmount() {
        return proxy.get(AMOUNT);
    }

    /**
     * Updating the amount leaves the bonus and the other amount fields unchanged.
     */
    @Override
    public void setAmount(long amount) {
        proxy.set(AMOUNT, amount);
    }

    /**
     * A primitive, non-nullable long, stored independently of getBonusEarned and of the amounts.
     */
    @Override
    public long getBonusRedeemed() {
        return proxy.get(BONUS_REDEEMED);
    }

    /**
     * Only stores the value; no amount is adjusted.
     */
    @Override
    public void setBonusRedeemed(long bonusRedeemed) {
        proxy.set(BONUS_REDEEMED, bonusRedeemed);
    }

    /**
     * A primitive, non-nullable long read as stored.
     */
    @Override
    public long getBonusEarned() {
        return proxy.get(BONUS_EARNED);
    }

    /**
     * Stored through BONUS_EARNED only.
     */
    @Override
    public void setBonusEarned(long bonusEarned) {
        proxy.set(BONUS_EARNED, bonusEarned);
    }

    /**
     * Returns the key attribute. It is null until something sets it, because LOCAL_UUID is not
     * generated.
     */
    @Override
    public UUID getLocalUUID() {
        return proxy.get(LOCAL_UUID);
    }

    /**
     * LOCAL_UUID is the key and requery does not generate it, so this setter is where a new item
     * gets its identifier before it is saved.
     */
    public void setLocalUUID(UUID localUUID) {
        proxy.set(LOCAL_UUID, localUUID);
    }

    /**
     * A plain UUID column that is not declared as a foreign key. Requery stores it only as a value
     * and does not resolve it to another entity.
     */
    @Override
    public UUID getParentReceiptItemLocalUUID() {
        return proxy.get(PARENT_RECEIPT_ITEM_LOCAL_UUID);
    }

    /**
     * Stores the UUID as given, and null is allowed. Nothing here checks that another item with
     * that UUID exists.
     */
    @Override
    public void setParentReceiptItemLocalUUID(UUID parentLocalUUID) {
        proxy.set(PARENT_RECEIPT_ITEM_LOCAL_UUID, parentLocalUUID);
    }

    /**
     * Returns the related history object through the many-to-one attribute. The column itself
     * holds the owner's LOCAL_UUID, which RECEIPT_HISTORY_OWNER_ID exposes for queries.
     */
    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        return proxy.get(RECEIPT_HISTORY_OWNER);
    }

    /**
     * RECEIPT_HISTORY_OWNER cascades SAVE, so saving this item also saves the owner set here. Null
     * is accepted because the foreign key is nullable.
     */
    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery owner) {
        proxy.set(RECEIPT_HISTORY_OWNER, owner);
    }

    /**
     * These fields hold one PropertyState per persisted attribute, and only the setPropertyState
     * accessors below reach them. Adding a column means adding a state field, a raw field, a
     * delegate that points at both, and an addAttribute entry in $TYPE.
     */
    private PropertyState localUUIDState;
    private PropertyState parentReceiptItemLocalUUIDState;
    private PropertyState receiptHistoryOwnerState;
    private PropertyState commentState;
    private PropertyState nameState;
    private PropertyState serverIdState;
    private PropertyState parentReceiptItemServerIdState;
    private PropertyState optionIdsState;
    private PropertyState discountIdsState;
    private PropertyState taxIdsState;
    private PropertyState optionAmountSumsState;
    private PropertyState discountAmountSumsState;
    private PropertyState taxAmountSumsState;
    private PropertyState productIdState;
    private PropertyState salePriceState;
    private PropertyState quantityState;
    private PropertyState weightItemState;
    private PropertyState freePriceState;
    private PropertyState primeCostState;
    private PropertyState productCategoryIdState;
    private PropertyState orderNumberState;
    private PropertyState variationIdState;
    private PropertyState variationOptionValuesState;
    private PropertyState optionAmountsSumState;
    private PropertyState discountAmountsSumState;
    private PropertyState taxAmountsSumState;
    private PropertyState amountWithoutAddedTaxesBonusDiscountsAndOptionsState;
    private PropertyState amountWithoutAddedTaxesBonusAndDiscountsState;
    private PropertyState amountWithoutAddedTaxesAndBonusState;
    private PropertyState amountWithoutAddedTaxesState;
    private PropertyState amountState;
    private PropertyState bonusRedeemedState;
    private PropertyState bonusEarnedState;

    // Raw values, read and written by the attribute properties below
    private long amount;
    /**
     * The primitive raw fields start at 0 or false, so "unset" cannot be told apart from a stored
     * zero by their value alone.
     */
    private long amountWithoutAddedTaxes;
    private long amountWithoutAddedTaxesAndBonus;
    private long amountWithoutAddedTaxesBonusAndDiscounts;
    private long amountWithoutAddedTaxesBonusDiscountsAndOptions;
    private long bonusEarned;
    private long bonusRedeemed;
    private String comment;
    private String discountAmountSums;
    private long discountAmountsSum;
    private String discountIds;
    private boolean freePrice;
    /**
     * Null until setLocalUUID runs or requery loads the row, because the key is never generated.
     */
    private UUID localUUID;
    private String name;
    private String optionAmountSums;
    private long optionAmountsSum;
    private String optionIds;
    private String orderNumber;
    private UUID parentReceiptItemLocalUUID;
    /**
     * This field and the other two Long fields, productCategoryId and variationId, are the only
     * numeric raw fields that can hold null.
     */
    private Long parentReceiptItemServerId;
    private long primeCost;
    private Long productCategoryId;
    private long productId;
    private long quantity;
    /**
     * Holds the related object itself. No separate field keeps the foreign-key UUID; that column
     * is mapped through the relationship attribute.
     */
    private ReceiptHistoryRequery receiptHistoryOwner;
    private long salePrice;
    private long serverId;
    private String taxAmountSums;
    private long taxAmountsSum;
    private String taxIds;
    private Long variationId;
    private String variationOptionValues;
    private boolean weightItem;

    /**
     * Equality is decided by the two proxies, not by object identity. Null or an object of any
     * other class always gives false, through the instanceof test.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReceiptItemHistoryRequeryEntity && ((ReceiptItemHistoryRequeryEntity) obj).proxy.equals(proxy);
    }

    /**
     * Taken from the same proxy that equals compares, so equal entities produce equal hash codes.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * Delegates to the proxy, so the text shows whatever EntityProxy prints rather than a field
     * list written here.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }

    // Foreign key column pointing at the owning receipt history's local UUID
    public static final QueryExpression<UUID> RECEIPT_HISTORY_OWNER_ID =
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, UUID>("receiptHistoryOwner", UUID.class)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(ReceiptHistoryRequeryEntity.class)
            .setReferencedAttribute(() -> ReceiptHistoryRequeryEntity.LOCAL_UUID)
            .setDeleteAction(ReferentialAction.CASCADE)
            .setUpdateAction(ReferentialAction.CASCADE)
            .setCascadeAction(CascadeAction.SAVE)
            .setMappedAttribute(() -> ReceiptHistoryRequeryEntity.LIST_HISTORY_RECEIPT_ITEMS)
            .build();

    /**
     * Uses the same column name, receiptHistoryOwner, as RECEIPT_HISTORY_OWNER_ID, so both refer
     * to one foreign-key column. This delegate carries the object link with MANY_TO_ONE
     * cardinality, while the expression carries only the UUID for queries. The referenced
     * attribute and the mapped list are given as suppliers, so ReceiptHistoryRequeryEntity's
     * static fields are read when needed rather than during this class's static setup. Deleting or
     * re-keying the owner cascades to the item, and saving the item saves the owner.
     */
    public static final AttributeDelegate<ReceiptItemHistoryRequeryEntity, ReceiptHistoryRequery> RECEIPT_HISTORY_OWNER = new AttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, ReceiptHistoryRequery>("receiptHistoryOwner", ReceiptHistoryRequery.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, ReceiptHistoryRequery>() {
                // Hands back the stored object with no lookup; requery fills this field when it
                // loads or assigns the owner.
                @Override
                public ReceiptHistoryRequery get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.receiptHistoryOwner;
                }

                // Called by the proxy after it has handled state, so it only writes the field.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, ReceiptHistoryRequery value) {
                    entity.receiptHistoryOwner = value;
                }
            })
            .setPropertyName("getReceiptHistoryOwner")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                // Requery reads and writes this attribute's state through this pair. The state is
                // kept in its own field, apart from the value.
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.receiptHistoryOwnerState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.receiptHistoryOwnerState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(ReceiptHistoryRequeryEntity.class)
            .setReferencedAttribute(() -> ReceiptHistoryRequeryEntity.LOCAL_UUID)
            .setDeleteAction(ReferentialAction.CASCADE)
            .setUpdateAction(ReferentialAction.CASCADE)
            .setCascadeAction(CascadeAction.SAVE)
            .setCardinality(Cardinality.MANY_TO_ONE)
            .setMappedAttribute(() -> ReceiptHistoryRequeryEntity.LIST_HISTORY_RECEIPT_ITEMS)
            .build());

    /**
     * setKey(true) makes this the table's key, and setGenerated(false) means its value comes only
     * from setLocalUUID or a loaded row. Requery identifies and caches entities by whatever UUID
     * the caller assigned. The attribute is still declared nullable.
     */
    public static final AttributeDelegate<ReceiptItemHistoryRequeryEntity, UUID> LOCAL_UUID = new AttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, UUID>("localUUID", UUID.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, UUID>() {
                // Plain read of the key field; a fresh entity returns null.
                @Override
                public UUID get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.localUUID;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, UUID value) {
                    entity.localUUID = value;
                }
            })
            .setPropertyName("getLocalUUID")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                // The key's state lives apart from its value, like every other attribute's state.
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.localUUIDState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.localUUIDState = state;
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build());

    /**
     * Has no foreign-key settings, unlike RECEIPT_HISTORY_OWNER, so the database neither checks
     * the referenced row nor cascades deletes or updates for it.
     */
    public static final AttributeDelegate<ReceiptItemHistoryRequeryEntity, UUID> PARENT_RECEIPT_ITEM_LOCAL_UUID = new AttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, UUID>("parentReceiptItemLocalUUID", UUID.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, UUID>() {
                // Returns the stored UUID as is, or null when no value is set.
                @Override
                public UUID get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.parentReceiptItemLocalUUID;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, UUID value) {
                    entity.parentReceiptItemLocalUUID = value;
                }
            })
            .setPropertyName("getParentReceiptItemLocalUUID")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.parentReceiptItemLocalUUIDState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.parentReceiptItemLocalUUIDState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build());

    /**
     * StringAttributeDelegate adds string query operators on top of the plain attribute, and
     * buildString builds the matching attribute kind. Not nullable, so the column rejects null
     * when the row is written.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> NAME = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("name", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                // Reads the raw field directly; callers outside requery go through getName
                // instead.
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.name;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.name = value;
                }
            })
            .setPropertyName("getName")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.nameState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.nameState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

    /**
     * Built the same way as NAME: a string attribute that is declared not nullable, so a comment
     * value is always required.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> COMMENT = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("comment", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.comment;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.comment = value;
                }
            })
            .setPropertyName("getComment")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.commentState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.commentState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

    /**
     * Declared with long.class yet nullable, and backed by a LongProperty. getLong and setLong
     * give requery a primitive path with no boxing, alongside the boxed get and set.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> SERVER_ID = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("serverId", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.serverId;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.serverId;
                }

                // A null from the nullable column is ignored, so the field keeps its previous
                // value, which is 0 on a fresh entity. Without the check, unboxing null into the
                // long field would throw NullPointerException.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    if (value != null) {
                        entity.serverId = value;
                    }
                }

                // The primitive path needs no null check, since a long cannot be null.
                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.serverId = value;
                }
            })
            .setPropertyName("getServerId")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.serverIdState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.serverIdState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Uses Long.class with a plain Property instead of LongProperty. There is no primitive path,
     * and null is stored as null.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> PARENT_RECEIPT_ITEM_SERVER_ID = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("parentReceiptItemServerId", Long.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, Long>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.parentReceiptItemServerId;
                }

                // Stores null as given. Compare SERVER_ID's setter, which drops null to protect
                // its primitive field.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.parentReceiptItemServerId = value;
                }
            })
            .setPropertyName("getParentReceiptItemServerId")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.parentReceiptItemServerIdState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.parentReceiptItemServerIdState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * A non-nullable string attribute that supports string operators in queries. Its contents are
     * opaque to this class.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> OPTION_IDS = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("optionIds", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.optionIds;
                }

                // Writes the raw field; any check against the not-nullable rule happens only when
                // the row is saved.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.optionIds = value;
                }
            })
            .setPropertyName("getOptionIds")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.optionIdsState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.optionIdsState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

    /**
     * Same shape as OPTION_IDS: an opaque, non-nullable string column for discount ids.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> DISCOUNT_IDS = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("discountIds", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.discountIds;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.discountIds = value;
                }
            })
            .setPropertyName("getDiscountIds")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.discountIdsState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.discountIdsState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

    /**
     * Same shape as OPTION_IDS: an opaque, non-nullable string column for tax ids.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> TAX_IDS = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("taxIds", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.taxIds;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.taxIds = value;
                }
            })
            .setPropertyName("getTaxIds")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.taxIdsState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.taxIdsState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

    /**
     * The string column that sits beside the numeric OPTION_AMOUNTS_SUM. The two attributes have
     * different column names, optionAmountSums and optionAmountsSum, so they are easy to confuse
     * when editing.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> OPTION_AMOUNT_SUMS = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("optionAmountSums", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.optionAmountSums;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.optionAmountSums = value;
                }
            })
            .setPropertyName("getOptionAmountSums")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.optionAmountSumsState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.optionAmountSumsState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

    /**
     * String column beside the numeric DISCOUNT_AMOUNTS_SUM. Note the column names
     * discountAmountSums and discountAmountsSum differ only in where the plural s falls.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> DISCOUNT_AMOUNT_SUMS = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("discountAmountSums", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.discountAmountSums;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.discountAmountSums = value;
                }
            })
            .setPropertyName("getDiscountAmountSums")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.discountAmountSumsState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.discountAmountSumsState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

    /**
     * String column beside the numeric TAX_AMOUNTS_SUM, declared not nullable like the other two
     * sum strings.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> TAX_AMOUNT_SUMS = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("taxAmountSums", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.taxAmountSums;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.taxAmountSums = value;
                }
            })
            .setPropertyName("getTaxAmountSums")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.taxAmountSumsState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.taxAmountSumsState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

    /**
     * A primitive, non-nullable numeric attribute. Unlike SERVER_ID, its set(Long) unboxes
     * directly, so a null Long passed there throws NullPointerException.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> PRODUCT_ID = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("productId", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.productId;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.productId;
                }

                // No null check here; the unboxing into the long field happens on assignment.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.productId = value;
                }

                // The primitive path requery uses when it already has a long in hand.
                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.productId = value;
                }
            })
            .setPropertyName("getProductId")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.productIdState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.productIdState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * Same pattern as PRODUCT_ID: a primitive long with getLong and setLong. A null handed to
     * set(Long) fails on unboxing.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> SALE_PRICE = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("salePrice", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.salePrice;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.salePrice;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.salePrice = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.salePrice = value;
                }
            })
            .setPropertyName("getSalePrice")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.salePriceState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.salePriceState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * A primitive, non-nullable numeric attribute. NumericAttributeDelegate lets queries use
     * comparisons such as greater-than or between on it.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> QUANTITY = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("quantity", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.quantity;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.quantity;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.quantity = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.quantity = value;
                }
            })
            .setPropertyName("getQuantity")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.quantityState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.quantityState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * BooleanProperty supplies getBoolean and setBoolean for primitive access. The attribute is
     * built with plain build() into an AttributeDelegate, so it has no string or numeric query
     * operators.
     */
    public static final AttributeDelegate<ReceiptItemHistoryRequeryEntity, Boolean> WEIGHT_ITEM = new AttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Boolean>("weightItem", boolean.class)
            .setProperty(new BooleanProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Boolean get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.weightItem;
                }

                @Override
                public boolean getBoolean(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.weightItem;
                }

                // Unboxing a null Boolean here would throw NullPointerException, since the field
                // is a primitive boolean.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Boolean value) {
                    entity.weightItem = value;
                }

                @Override
                public void setBoolean(ReceiptItemHistoryRequeryEntity entity, boolean value) {
                    entity.weightItem = value;
                }
            })
            .setPropertyName("isWeightItem")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.weightItemState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.weightItemState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());

    /**
     * Built exactly like WEIGHT_ITEM: a non-nullable primitive flag with boxed and primitive
     * accessors.
     */
    public static final AttributeDelegate<ReceiptItemHistoryRequeryEntity, Boolean> FREE_PRICE = new AttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Boolean>("freePrice", boolean.class)
            .setProperty(new BooleanProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Boolean get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.freePrice;
                }

                @Override
                public boolean getBoolean(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.freePrice;
                }

                // Same unboxing as WEIGHT_ITEM's setter: a null Boolean throws.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Boolean value) {
                    entity.freePrice = value;
                }

                @Override
                public void setBoolean(ReceiptItemHistoryRequeryEntity entity, boolean value) {
                    entity.freePrice = value;
                }
            })
            .setPropertyName("isFreePrice")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.freePriceState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.freePriceState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());

    /**
     * A primitive, non-nullable long attribute; a null in set(Long) throws on unboxing.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> PRIME_COST = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("primeCost", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.primeCost;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.primeCost;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.primeCost = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.primeCost = value;
                }
            })
            .setPropertyName("getPrimeCost")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.primeCostState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.primeCostState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * A nullable Long attribute with a plain Property and no primitive path. A missing category
     * stays null instead of becoming 0.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> PRODUCT_CATEGORY_ID = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("productCategoryId", Long.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, Long>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.productCategoryId;
                }

                // Stores null as given.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.productCategoryId = value;
                }
            })
            .setPropertyName("getProductCategoryId")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.productCategoryIdState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.productCategoryIdState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * A string attribute declared nullable. Only it and VARIATION_OPTION_VALUES differ from the
     * other, non-nullable string columns in this way.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> ORDER_NUMBER = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("orderNumber", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.orderNumber;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.orderNumber = value;
                }
            })
            .setPropertyName("getOrderNumber")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.orderNumberState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.orderNumberState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * A nullable Long attribute with a plain Property. null is kept as null, so queries must test
     * for null rather than 0.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> VARIATION_ID = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("variationId", Long.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, Long>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.variationId;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.variationId = value;
                }
            })
            .setPropertyName("getVariationId")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.variationIdState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.variationIdState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * A nullable string attribute built with buildString, so string operators are available on it
     * in queries.
     */
    public static final StringAttributeDelegate<ReceiptItemHistoryRequeryEntity, String> VARIATION_OPTION_VALUES = new StringAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, String>("variationOptionValues", String.class)
            .setProperty(new Property<ReceiptItemHistoryRequeryEntity, String>() {
                @Override
                public String get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.variationOptionValues;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, String value) {
                    entity.variationOptionValues = value;
                }
            })
            .setPropertyName("getVariationOptionValues")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.variationOptionValuesState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.variationOptionValuesState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * A primitive, non-nullable numeric total stored apart from the OPTION_AMOUNT_SUMS string.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> OPTION_AMOUNTS_SUM = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("optionAmountsSum", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.optionAmountsSum;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.optionAmountsSum;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.optionAmountsSum = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.optionAmountsSum = value;
                }
            })
            .setPropertyName("getOptionAmountsSum")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.optionAmountsSumState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.optionAmountsSumState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * A primitive, non-nullable numeric total stored apart from the DISCOUNT_AMOUNT_SUMS string.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> DISCOUNT_AMOUNTS_SUM = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("discountAmountsSum", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.discountAmountsSum;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.discountAmountsSum;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.discountAmountsSum = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.discountAmountsSum = value;
                }
            })
            .setPropertyName("getDiscountAmountsSum")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.discountAmountsSumState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.discountAmountsSumState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * A primitive, non-nullable numeric total stored apart from the TAX_AMOUNT_SUMS string.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> TAX_AMOUNTS_SUM = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("taxAmountsSum", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.taxAmountsSum;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.taxAmountsSum;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.taxAmountsSum = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.taxAmountsSum = value;
                }
            })
            .setPropertyName("getTaxAmountsSum")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.taxAmountsSumState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.taxAmountsSumState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * The first of five independent amount columns. Each has its own delegate, raw field and state
     * field, and none is computed from another.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("amountWithoutAddedTaxesBonusDiscountsAndOptions", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesBonusDiscountsAndOptions;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesBonusDiscountsAndOptions;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.amountWithoutAddedTaxesBonusDiscountsAndOptions = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.amountWithoutAddedTaxesBonusDiscountsAndOptions = value;
                }
            })
            .setPropertyName("getAmountWithoutAddedTaxesBonusDiscountsAndOptions")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesBonusDiscountsAndOptionsState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.amountWithoutAddedTaxesBonusDiscountsAndOptionsState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * The second amount column, stored separately with its own raw field and state.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("amountWithoutAddedTaxesBonusAndDiscounts", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesBonusAndDiscounts;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesBonusAndDiscounts;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.amountWithoutAddedTaxesBonusAndDiscounts = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.amountWithoutAddedTaxesBonusAndDiscounts = value;
                }
            })
            .setPropertyName("getAmountWithoutAddedTaxesBonusAndDiscounts")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesBonusAndDiscountsState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.amountWithoutAddedTaxesBonusAndDiscountsState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * The third amount column, a non-nullable primitive long like the rest.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("amountWithoutAddedTaxesAndBonus", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesAndBonus;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesAndBonus;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.amountWithoutAddedTaxesAndBonus = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.amountWithoutAddedTaxesAndBonus = value;
                }
            })
            .setPropertyName("getAmountWithoutAddedTaxesAndBonus")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesAndBonusState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.amountWithoutAddedTaxesAndBonusState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * The fourth amount column, read and written only through its own properties.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> AMOUNT_WITHOUT_ADDED_TAXES = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("amountWithoutAddedTaxes", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxes;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxes;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.amountWithoutAddedTaxes = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.amountWithoutAddedTaxes = value;
                }
            })
            .setPropertyName("getAmountWithoutAddedTaxes")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountWithoutAddedTaxesState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.amountWithoutAddedTaxesState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * The plain amount column, a primitive, non-nullable long. Queries can compare it through
     * NumericAttributeDelegate.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> AMOUNT = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("amount", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amount;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amount;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.amount = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.amount = value;
                }
            })
            .setPropertyName("getAmount")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.amountState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.amountState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * A primitive, non-nullable long that is not tied to BONUS_EARNED or to the amounts.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> BONUS_REDEEMED = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("bonusRedeemed", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.bonusRedeemed;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.bonusRedeemed;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.bonusRedeemed = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.bonusRedeemed = value;
                }
            })
            .setPropertyName("getBonusRedeemed")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.bonusRedeemedState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.bonusRedeemedState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * A primitive, non-nullable long built the same way as BONUS_REDEEMED.
     */
    public static final NumericAttributeDelegate<ReceiptItemHistoryRequeryEntity, Long> BONUS_EARNED = new NumericAttributeDelegate<>(
            new AttributeBuilder<ReceiptItemHistoryRequeryEntity, Long>("bonusEarned", long.class)
            .setProperty(new LongProperty<ReceiptItemHistoryRequeryEntity>() {
                @Override
                public Long get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.bonusEarned;
                }

                @Override
                public long getLong(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.bonusEarned;
                }

                // Unboxes straight into the field, with no null check.
                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, Long value) {
                    entity.bonusEarned = value;
                }

                @Override
                public void setLong(ReceiptItemHistoryRequeryEntity entity, long value) {
                    entity.bonusEarned = value;
                }
            })
            .setPropertyName("getBonusEarned")
            .setPropertyState(new Property<ReceiptItemHistoryRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(ReceiptItemHistoryRequeryEntity entity) {
                    return entity.bonusEarnedState;
                }

                @Override
                public void set(ReceiptItemHistoryRequeryEntity entity, PropertyState state) {
                    entity.bonusEarnedState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());


    /**
     * $TYPE is declared after every attribute because static fields initialise in source order.
     * Placed earlier, each addAttribute call would receive a null delegate. The type is named
     * "ReceiptItemHistoryRequery" with that interface as its base type, and it is cacheable and
     * mutable. Its factory creates blank entities for requery to fill, and its proxy provider
     * returns each entity's own proxy. Every attribute constant must be added here to be mapped,
     * while RECEIPT_HISTORY_OWNER_ID is registered as an expression rather than an attribute.
     */
    public static final Type<ReceiptItemHistoryRequeryEntity> $TYPE = new TypeBuilder<>(
            ReceiptItemHistoryRequeryEntity.class, "ReceiptItemHistoryRequery")
            .setBaseType(ReceiptItemHistoryRequery.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(ReceiptItemHistoryRequeryEntity::new)
            .setProxyProvider(e -> e.proxy)
            .addAttribute(PRIME_COST)
            .addAttribute(SERVER_ID)
            .addAttribute(QUANTITY)
            .addAttribute(DISCOUNT_AMOUNT_SUMS)
            .addAttribute(WEIGHT_ITEM)
            .addAttribute(OPTION_AMOUNTS_SUM)
            .addAttribute(AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS)
            .addAttribute(LOCAL_UUID)
            .addAttribute(COMMENT)
            .addAttribute(OPTION_IDS)
            .addAttribute(BONUS_EARNED)
            .addAttribute(AMOUNT)
            .addAttribute(DISCOUNT_AMOUNTS_SUM)
            .addAttribute(TAX_IDS)
            .addAttribute(RECEIPT_HISTORY_OWNER)
            .addAttribute(AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS)
            .addAttribute(PARENT_RECEIPT_ITEM_SERVER_ID)
            .addAttribute(PRODUCT_ID)
            .addAttribute(DISCOUNT_IDS)
            .addAttribute(NAME)
            .addAttribute(SALE_PRICE)
            .addAttribute(VARIATION_OPTION_VALUES)
            .addAttribute(TAX_AMOUNT_SUMS)
            .addAttribute(PARENT_RECEIPT_ITEM_LOCAL_UUID)
            .addAttribute(VARIATION_ID)
            .addAttribute(TAX_AMOUNTS_SUM)
            .addAttribute(ORDER_NUMBER)
            .addAttribute(AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS)
            .addAttribute(PRODUCT_CATEGORY_ID)
            .addAttribute(BONUS_REDEEMED)
            .addAttribute(OPTION_AMOUNT_SUMS)
            .addAttribute(FREE_PRICE)
            .addAttribute(AMOUNT_WITHOUT_ADDED_TAXES)
            .addExpression(RECEIPT_HISTORY_OWNER_ID)
            .build();
}
