/*
 * Maps one open receipt item onto requery metadata so the library can store, load and track it.
 * The item has text columns, long and boolean columns, a UUID key, a link to its owning open
 * receipt and two child lists of discount and tax rows. The static block builds one attribute per
 * column, each paired with accessor objects for a private value field and a private PropertyState
 * field. $TYPE then gathers those attributes, a factory and a proxy provider into the type
 * description. At run time every public getter and setter, plus equals, hashCode and toString,
 * goes through the per-instance EntityProxy, whose initializer relies on $TYPE already being
 * assigned.
 */
package com.valsalia.data.entity;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.ListAttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.Type;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import java.util.List;
import java.util.UUID;

import io.requery.util.function.Supplier;

import io.requery.CascadeAction;
import io.requery.Persistable;
import io.requery.ReferentialAction;

/**
 * Entity for an open receipt item. Each stored value has a private field plus a PropertyState field.
 * The public getters and setters never touch those fields directly: they go through proxy with the
 * matching attribute constant. The fields are read and written only by the accessor objects built
 * in the static block.
 */
public class ReceiptItemOpenRequeryEntity implements ReceiptItemOpenRequery, Persistable {

    /**
     * Child discount rows of this item. The attribute is built read-only and this class declares
     * no setter for it, so code here reaches the list only through getDiscounts. The discount
     * entity's OPEN_RECEIPT_ITEM attribute is named as its mapped attribute.
     */
    public static final io.requery.meta.Attribute<ReceiptItemOpenRequeryEntity, List<DiscountOpenReceiptItemRequery>> DISCOUNTS;
    /**
     * Child tax rows, configured like DISCOUNTS: read-only, ONE_TO_MANY, cascade SAVE and DELETE,
     * and mapped to the tax entity's OPEN_RECEIPT_ITEM attribute. It is readable only through
     * getTaxes.
     */
    public static final io.requery.meta.Attribute<ReceiptItemOpenRequeryEntity, List<TaxOpenReceiptItemRequery>> TAXES;
    /**
     * Typed only as a QueryExpression of UUID. It exposes the raw foreign key column for building
     * queries, but it has no accessor, state field or getter, so it cannot be read or set through
     * the proxy.
     */
    public static final QueryExpression<UUID> RECEIPT_OPEN_OWNER_ID;
    /**
     * Object form of the same "receiptOpenOwner" column that RECEIPT_OPEN_OWNER_ID names. Values
     * pass through getReceiptOpenOwner and setReceiptOpenOwner and are typed as the
     * ReceiptOpenRequery interface, while the referenced class is ReceiptOpenRequeryEntity.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptItemOpenRequeryEntity, ReceiptOpenRequery> RECEIPT_OPEN_OWNER;
    /**
     * Backed by a primitive long field, so the field holds 0 on a new instance until something
     * writes it. Its accessor is the only numeric one whose boxed set ignores null instead of
     * unboxing it.
     */
    public static final NumericAttributeDelegate<ReceiptItemOpenRequeryEntity, Long> SYNC_ID;
    /**
     * Key of the item, the one attribute built with setKey(true). It is backed by a UUID field
     * that stays null until setLocalUUID or the accessor writes it.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptItemOpenRequeryEntity, UUID> LOCAL_UUID;
    /**
     * NAME and the nine other text attributes declared before PRODUCT_ID are built with
     * setNullable(false). ORDER_NUMBER and VARIATION_OPTION_VALUES are the only text attributes
     * built as nullable.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> NAME;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> COMMENT;
    /**
     * Boxed counterpart to SYNC_ID. It is built with Long.class over a Long field and a plain
     * Property, so null is a storable value and getOldSyncId can return null.
     */
    public static final NumericAttributeDelegate<ReceiptItemOpenRequeryEntity, Long> OLD_SYNC_ID;
    /**
     * OPTION_IDS, DISCOUNT_IDS, TAX_IDS and their deleted and changed variants are plain String
     * columns. Nothing in this class splits, parses or checks them, so whatever list format they
     * carry is decided by the code that sets them.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> OPTION_IDS;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> DISCOUNT_IDS;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> TAX_IDS;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> DELETED_OPTION_IDS;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> DELETED_DISCOUNT_IDS;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> DELETED_TAX_IDS;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> CHANGED_DISCOUNT_IDS;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> CHANGED_TAX_IDS;
    /**
     * PRODUCT_ID, SALE_PRICE, QUANTITY and PRIME_COST share one shape: Long.TYPE over a primitive
     * long field, setNullable(false), and a LongProperty whose boxed set assigns straight to the
     * field. A null passed to that set would throw NullPointerException on unboxing.
     */
    public static final NumericAttributeDelegate<ReceiptItemOpenRequeryEntity, Long> PRODUCT_ID;
    public static final NumericAttributeDelegate<ReceiptItemOpenRequeryEntity, Long> SALE_PRICE;
    public static final NumericAttributeDelegate<ReceiptItemOpenRequeryEntity, Long> QUANTITY;
    /**
     * WEIGHT_ITEM, FREE_PRICE, PRINTED and VOIDED all use Boolean.TYPE, setNullable(false) and a
     * plain AttributeDelegate finished with build(). Their getters are named isX, and the
     * setPropertyName strings use those same names.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptItemOpenRequeryEntity, Boolean> WEIGHT_ITEM;
    public static final io.requery.meta.AttributeDelegate<ReceiptItemOpenRequeryEntity, Boolean> FREE_PRICE;
    public static final NumericAttributeDelegate<ReceiptItemOpenRequeryEntity, Long> PRIME_COST;
    /**
     * PRODUCT_CATEGORY_ID and VARIATION_ID, like OLD_SYNC_ID, are boxed and nullable. Their
     * getters can return null, so callers need a check before unboxing to long.
     */
    public static final NumericAttributeDelegate<ReceiptItemOpenRequeryEntity, Long> PRODUCT_CATEGORY_ID;
    /**
     * One of the two nullable text attributes, so getOrderNumber may return null even when NAME
     * and the id lists may not.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> ORDER_NUMBER;
    public static final io.requery.meta.AttributeDelegate<ReceiptItemOpenRequeryEntity, Boolean> PRINTED;
    public static final io.requery.meta.AttributeDelegate<ReceiptItemOpenRequeryEntity, Boolean> VOIDED;
    public static final NumericAttributeDelegate<ReceiptItemOpenRequeryEntity, Long> VARIATION_ID;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptItemOpenRequeryEntity, String> VARIATION_OPTION_VALUES;


    /**
     * Assigned last in the static block, after every attribute it lists has been built. Each
     * instance's proxy field initializer passes it to EntityProxy, so the proxy's behaviour for
     * every getter and setter comes from this description.
     */
    public static final Type<ReceiptItemOpenRequeryEntity> $TYPE;
    /**
     * State fields are reached only through the setPropertyState accessors in the static block.
     * Each one pairs with the attribute of the same stem.
     */
    private PropertyState changedDiscountIdsState;
    private PropertyState changedTaxIdsState;
    private PropertyState commentState;
    private PropertyState deletedDiscountIdsState;
    private PropertyState deletedOptionIdsState;
    private PropertyState deletedTaxIdsState;
    private PropertyState discountIdsState;
    /**
     * Backing list for DISCOUNTS. Only the accessor in the static block writes it, and that
     * accessor stores whatever list reference it is handed, without copying.
     */
    private List<DiscountOpenReceiptItemRequery> discounts;
    private PropertyState discountsState;
    private PropertyState freePriceState;
    /**
     * Backing field for the key. It is null on a new instance until a value is set through the
     * proxy.
     */
    private UUID localUUID;
    private PropertyState localUUIDState;
    private String name;
    private PropertyState nameState;
    /**
     * Boxed, unlike syncId, so this field can hold null and its accessor passes null through
     * unchanged.
     */
    private Long oldSyncId;
    private PropertyState oldSyncIdState;
    private String optionIds;
    private PropertyState optionIdsState;
    private String orderNumber;
    private PropertyState orderNumberState;
    /**
     * primeCost, productId, quantity, salePrice and syncId are primitive long fields. A freshly
     * constructed item therefore holds 0 in each, never null, until the first write.
     */
    private long primeCost;
    private PropertyState primeCostState;
    private PropertyState printedState;
    /**
     * Boxed Long, so it keeps null as a distinct value from 0. The same is true of oldSyncId and
     * variationId.
     */
    private Long productCategoryId;
    private PropertyState productCategoryIdState;
    private long productId;
    private PropertyState productIdState;
    private long quantity;
    private PropertyState quantityState;
    private PropertyState receiptOpenOwnerState;
    private long salePrice;
    private PropertyState salePriceState;
    private long syncId;
    private PropertyState syncIdState;
    private String taxIds;
    private PropertyState taxIdsState;
    private List<TaxOpenReceiptItemRequery> taxes;
    private PropertyState taxesState;
    private Long variationId;
    private PropertyState variationIdState;
    private String variationOptionValues;
    private PropertyState variationOptionValuesState;
    private PropertyState voidedState;
    private PropertyState weightItemState;

    private String changedDiscountIds;
    private String changedTaxIds;
    private String comment;
    private String deletedDiscountIds;
    private String deletedOptionIds;
    private String deletedTaxIds;
    private String discountIds;
    private boolean freePrice;
    private boolean printed;
    /**
     * Holds the linked receipt object itself. The UUID foreign key described by
     * RECEIPT_OPEN_OWNER_ID has no field of its own in this class.
     */
    private ReceiptOpenRequery receiptOpenOwner;
    private boolean voided;
    /**
     * The four boolean fields default to false, so a new item reads as not weighed, not
     * free-priced, not printed and not voided until set.
     */
    private boolean weightItem;

    /**
     * One proxy per instance, built from this and $TYPE while the fields initialize. transient
     * keeps it out of Java serialization. equals, hashCode, toString and the proxy provider in
     * $TYPE all use this exact object.
     */
    private final transient EntityProxy<ReceiptItemOpenRequeryEntity> proxy = new EntityProxy<>(this,
            ReceiptItemOpenRequeryEntity.$TYPE);

    /**
     * Equality is whatever EntityProxy.equals decides for the two proxies. The instanceof test
     * rejects null and any other class, so another implementation of ReceiptItemOpenRequery is
     * never equal to this one, even with the same data.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof ReceiptItemOpenRequeryEntity && ((ReceiptItemOpenRequeryEntity) object).proxy.equals(this.proxy);
    }

    /**
     * Every getter returns what proxy.get gives for its attribute constant, not the backing field. A
     * getter and the constant it passes must stay paired, or it returns another column's value.
     */
    @Override
    public String getChangedDiscountIds() {
        return this.proxy.get(CHANGED_DISCOUNT_IDS);
    }

    @Override
    public String getChangedTaxIds() {
        return this.proxy.get(CHANGED_TAX_IDS);
    }

    @Override
    public String getComment() {
        return this.proxy.get(COMMENT);
    }

    @Override
    public String getDeletedDiscountIds() {
        return this.proxy.get(DELETED_DISCOUNT_IDS);
    }

    @Override
    public String getDeletedOptionIds() {
        return this.proxy.get(DELETED_OPTION_IDS);
    }

    @Override
    public String getDeletedTaxIds() {
        return this.proxy.get(DELETED_TAX_IDS);
    }

    @Override
    public String getDiscountIds() {
        return this.proxy.get(DISCOUNT_IDS);
    }

    /**
     * Returns the list held for the read-only DISCOUNTS attribute. This class has no setter for
     * it, so no code here replaces the list.
     */
    @Override
    public List<DiscountOpenReceiptItemRequery> getDiscounts() {
        return this.proxy.get(DISCOUNTS);
    }

    @Override
    public UUID getLocalUUID() {
        return this.proxy.get(LOCAL_UUID);
    }

    @Override
    public String getName() {
        return this.proxy.get(NAME);
    }

    @Override
    public Long getOldSyncId() {
        return this.proxy.get(OLD_SYNC_ID);
    }

    @Override
    public String getOptionIds() {
        return this.proxy.get(OPTION_IDS);
    }

    @Override
    public String getOrderNumber() {
        return this.proxy.get(ORDER_NUMBER);
    }

    /**
     * proxy.get yields a Long that is unboxed to the primitive return type. This getter, and
     * getProductId, getQuantity, getSalePrice and getSyncId, therefore rely on that attribute
     * never yielding null.
     */
    @Override
    public long getPrimeCost() {
        return this.proxy.get(PRIME_COST);
    }

    /**
     * Returns the boxed value and may return null, since PRODUCT_CATEGORY_ID is built nullable.
     */
    @Override
    public Long getProductCategoryId() {
        return this.proxy.get(PRODUCT_CATEGORY_ID);
    }

    @Override
    public long getProductId() {
        return this.proxy.get(PRODUCT_ID);
    }

    @Override
    public long getQuantity() {
        return this.proxy.get(QUANTITY);
    }

    /**
     * Returns the linked receipt object through the MANY_TO_ONE attribute, not its UUID. The UUID
     * column has no getter in this class.
     */
    @Override
    public ReceiptOpenRequery getReceiptOpenOwner() {
        return this.proxy.get(RECEIPT_OPEN_OWNER);
    }

    @Override
    public long getSalePrice() {
        return this.proxy.get(SALE_PRICE);
    }

    @Override
    public long getSyncId() {
        return this.proxy.get(SYNC_ID);
    }

    @Override
    public String getTaxIds() {
        return this.proxy.get(TAX_IDS);
    }

    /**
     * Returns the list held for the read-only TAXES attribute; like getDiscounts, no setter here
     * replaces it.
     */
    @Override
    public List<TaxOpenReceiptItemRequery> getTaxes() {
        return this.proxy.get(TAXES);
    }

    @Override
    public Long getVariationId() {
        return this.proxy.get(VARIATION_ID);
    }

    @Override
    public String getVariationOptionValues() {
        return this.proxy.get(VARIATION_OPTION_VALUES);
    }

    /**
     * Delegates to the same proxy that equals compares, which keeps equal items hashing alike.
     */
    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    /**
     * The Boolean from proxy.get is unboxed here, as in the other three isX getters, so these
     * depend on the boolean attributes never yielding null.
     */
    @Override
    public boolean isFreePrice() {
        return this.proxy.get(FREE_PRICE);
    }

    @Override
    public boolean isPrinted() {
        return this.proxy.get(PRINTED);
    }

    @Override
    public boolean isVoided() {
        return this.proxy.get(VOIDED);
    }

    @Override
    public boolean isWeightItem() {
        return this.proxy.get(WEIGHT_ITEM);
    }

    /**
     * The setters mirror the getters. Each passes its argument to proxy.set with the matching
     * constant, and the value reaches the private field through that attribute's accessor in the
     * static block.
     */
    @Override
    public void setChangedDiscountIds(String str) {
        this.proxy.set(CHANGED_DISCOUNT_IDS, str);
    }

    @Override
    public void setChangedTaxIds(String str) {
        this.proxy.set(CHANGED_TAX_IDS, str);
    }

    @Override
    public void setComment(String str) {
        this.proxy.set(COMMENT, str);
    }

    @Override
    public void setDeletedDiscountIds(String str) {
        this.proxy.set(DELETED_DISCOUNT_IDS, str);
    }

    @Override
    public void setDeletedOptionIds(String str) {
        this.proxy.set(DELETED_OPTION_IDS, str);
    }

    @Override
    public void setDeletedTaxIds(String str) {
        this.proxy.set(DELETED_TAX_IDS, str);
    }

    @Override
    public void setDiscountIds(String str) {
        this.proxy.set(DISCOUNT_IDS, str);
    }

    /**
     * The primitive argument is boxed for proxy.set. From this method, FREE_PRICE only ever
     * receives true or false, never null.
     */
    @Override
    public void setFreePrice(boolean freePrice) {
        this.proxy.set(FREE_PRICE, freePrice);
    }

    public void setLocalUUID(UUID uuid) {
        this.proxy.set(LOCAL_UUID, uuid);
    }

    @Override
    public void setName(String str) {
        this.proxy.set(NAME, str);
    }

    /**
     * Accepts null, which OLD_SYNC_ID and its plain Property store as is.
     */
    @Override
    public void setOldSyncId(Long oldSyncId) {
        this.proxy.set(OLD_SYNC_ID, oldSyncId);
    }

    @Override
    public void setOptionIds(String str) {
        this.proxy.set(OPTION_IDS, str);
    }

    @Override
    public void setOrderNumber(String str) {
        this.proxy.set(ORDER_NUMBER, str);
    }

    /**
     * The long is boxed for proxy.set and then reaches the primeCost LongProperty. Since the
     * argument is primitive, the null case of that accessor cannot arise from here.
     */
    @Override
    public void setPrimeCost(long primeCost) {
        this.proxy.set(PRIME_COST, primeCost);
    }

    @Override
    public void setPrinted(boolean printed) {
        this.proxy.set(PRINTED, printed);
    }

    /**
     * Null is allowed here and is stored, since PRODUCT_CATEGORY_ID is nullable and its accessor
     * does no unboxing.
     */
    @Override
    public void setProductCategoryId(Long productCategoryId) {
        this.proxy.set(PRODUCT_CATEGORY_ID, productCategoryId);
    }

    @Override
    public void setProductId(long productId) {
        this.proxy.set(PRODUCT_ID, productId);
    }

    @Override
    public void setQuantity(long quantity) {
        this.proxy.set(QUANTITY, quantity);
    }

    /**
     * Changes only the object link through RECEIPT_OPEN_OWNER. This class has no setter for
     * RECEIPT_OPEN_OWNER_ID.
     */
    @Override
    public void setReceiptOpenOwner(ReceiptOpenRequery receiptOpenRequery) {
        this.proxy.set(RECEIPT_OPEN_OWNER, receiptOpenRequery);
    }

    @Override
    public void setSalePrice(long salePrice) {
        this.proxy.set(SALE_PRICE, salePrice);
    }

    /**
     * A primitive argument can never be null, so the null-skipping branch in the syncId accessor
     * is not reached through this method.
     */
    @Override
    public void setSyncId(long syncId) {
        this.proxy.set(SYNC_ID, syncId);
    }

    @Override
    public void setTaxIds(String str) {
        this.proxy.set(TAX_IDS, str);
    }

    /**
     * Accepts null, like setProductCategoryId and setOldSyncId.
     */
    @Override
    public void setVariationId(Long variationId) {
        this.proxy.set(VARIATION_ID, variationId);
    }

    @Override
    public void setVariationOptionValues(String str) {
        this.proxy.set(VARIATION_OPTION_VALUES, str);
    }

    @Override
    public void setVoided(boolean voided) {
        this.proxy.set(VOIDED, voided);
    }

    @Override
    public void setWeightItem(boolean weightItem) {
        this.proxy.set(WEIGHT_ITEM, weightItem);
    }

    /**
     * Text comes from EntityProxy.toString, not from the fields directly.
     */
    @Override
    public String toString() {
        return this.proxy.toString();
    }

    static {

        // Raw-typed holder that is reassigned before each attribute. Each builder chain passes it
        // to setProperty in the same statement, so an accessor must be assigned just before its own
        // chain. Moving the assignment below the chain would hand that chain the previous
        // attribute's accessor.
        Property property;

        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, List<DiscountOpenReceiptItemRequery>>(){

            // Field accessors like this one read and write the raw field with no proxy or state
            // logic; the attribute holds it and uses it to move values in and out of the entity.
            // Because property is raw-typed, the compiler will not catch an accessor whose types
            // differ from the attribute built next.
            @Override
            public List<DiscountOpenReceiptItemRequery> get(ReceiptItemOpenRequeryEntity entity) {
                return entity.discounts;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, List<DiscountOpenReceiptItemRequery> value) {
                // Stores the list reference as given; a null argument leaves the field null.
                entity.discounts = value;
            }
        };
        // List of DiscountOpenReceiptItemRequery marked ONE_TO_MANY, with SAVE and DELETE in
        // setCascadeAction. The owner attribute further down has only SAVE, so delete reaches the
        // discount list from this side but not the receipt from the item side. The string given to
        // setPropertyName must match the getter's name exactly. Renaming getDiscounts leaves this
        // literal unchanged.
        DISCOUNTS = new ListAttributeBuilder<ReceiptItemOpenRequeryEntity, List<DiscountOpenReceiptItemRequery>, DiscountOpenReceiptItemRequery>("discounts", List.class, DiscountOpenReceiptItemRequery.class)
                .setProperty(property)
                .setPropertyName("getDiscounts")
                .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                    // State accessors like this one get and set the PropertyState for exactly one
                    // attribute. Pointing one at another attribute's state field would let two
                    // attributes read and overwrite a single state value.
                    @Override
                    public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                        return entity.discountsState;
                    }

                    @Override
                    public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                        entity.discountsState = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(true)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
                .setCardinality(Cardinality.ONE_TO_MANY)
                .setMappedAttribute(new Supplier<io.requery.meta.Attribute>() {
                    // The child entity's static field is read only when the supplier is called. A
                    // direct reference here would be read in the middle of this class's static
                    // initialization, which matters if the discount entity's own static block
                    // refers back to this class.
                    @Override
                    public io.requery.meta.Attribute get() {
                        return DiscountOpenReceiptItemRequeryEntity.OPEN_RECEIPT_ITEM;
                    }
                })
                .build();

        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, List<TaxOpenReceiptItemRequery>>(){

            @Override
            public List<TaxOpenReceiptItemRequery> get(ReceiptItemOpenRequeryEntity entity) {
                return entity.taxes;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, List<TaxOpenReceiptItemRequery> value) {
                entity.taxes = value;
            }
        };
        // Built the same way as DISCOUNTS, with its own accessor assigned just above. Cascade SAVE
        // and DELETE and ONE_TO_MANY cardinality match the discount list.
        TAXES = new ListAttributeBuilder<ReceiptItemOpenRequeryEntity, List<TaxOpenReceiptItemRequery>, TaxOpenReceiptItemRequery>("taxes", List.class, TaxOpenReceiptItemRequery.class)
                .setProperty(property)
                .setPropertyName("getTaxes")
                .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                        return entity.taxesState;
                    }

                    @Override
                    public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                        entity.taxesState = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(true)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
                .setCardinality(Cardinality.ONE_TO_MANY)
                .setMappedAttribute(new Supplier<io.requery.meta.Attribute>() {
                    // Deferred through a Supplier for the same static-initialization reason as the
                    // discount list's mapped attribute.
                    @Override
                    public io.requery.meta.Attribute get() {
                        return TaxOpenReceiptItemRequeryEntity.OPEN_RECEIPT_ITEM;
                    }
                })
                .build();

        // Foreign key column referencing the owning open receipt's local UUID
        RECEIPT_OPEN_OWNER_ID = new AttributeBuilder<ReceiptItemOpenRequeryEntity, UUID>(
                "receiptOpenOwner",
                UUID.class).setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .setForeignKey(true)
                .setReferencedClass(ReceiptOpenRequeryEntity.class)
                .setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
                    // Same target as RECEIPT_OPEN_OWNER below. The two chains use the same column
                    // name "receiptOpenOwner", the same setIndexNames name and CASCADE in both
                    // setDeleteAction and setUpdateAction. Editing one chain leaves the other
                    // unchanged.
                    @Override
                    public io.requery.meta.Attribute get() {
                        return ReceiptOpenRequeryEntity.LOCAL_UUID;
                    }
                })
                .setIndexed(true)
                .setIndexNames("receipt_with_item")
                .setDeleteAction(ReferentialAction.CASCADE)
                .setUpdateAction(ReferentialAction.CASCADE)
                .setCascadeAction(CascadeAction.SAVE)
                .setMappedAttribute(new Supplier<io.requery.meta.Attribute>() {
                    // Points back to ReceiptOpenRequeryEntity.LIST_OPEN_RECEIPT_ITEMS, which is
                    // also the setMappedAttribute target of RECEIPT_OPEN_OWNER. This chain has no
                    // accessor, getter name, state field or setCardinality. It is registered
                    // through addExpression() in $TYPE, not addAttribute(), and there is no getter
                    // or setter for it in this class.
                    @Override
                    public io.requery.meta.Attribute get() {
                        return ReceiptOpenRequeryEntity.LIST_OPEN_RECEIPT_ITEMS;
                    }
                })
                .build();

        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, ReceiptOpenRequery>(){

            // Reads the stored receipt object. The field holds whatever object was last set, which
            // may be null since the attribute is nullable.
            @Override
            public ReceiptOpenRequery get(ReceiptItemOpenRequeryEntity entity) {
                return entity.receiptOpenOwner;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, ReceiptOpenRequery value) {
                entity.receiptOpenOwner = value;
            }
        };
        // Many-to-one link to the owning open receipt. It carries the accessor, getter name and
        // state that RECEIPT_OPEN_OWNER_ID lacks. Its setCascadeAction has only SAVE, unlike the
        // DELETE on the discount and tax lists.
        RECEIPT_OPEN_OWNER = new io.requery.meta.AttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, ReceiptOpenRequery>(
                        "receiptOpenOwner",
                        ReceiptOpenRequery.class)
                        .setProperty(property)
                        .setPropertyName("getReceiptOpenOwner")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            // State accessor for the owner link. RECEIPT_OPEN_OWNER_ID has no
                            // state accessor, so the owner's state lives only here.
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.receiptOpenOwnerState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.receiptOpenOwnerState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(true)
                        .setUnique(false)
                        .setForeignKey(true)
                        .setReferencedClass(ReceiptOpenRequeryEntity.class)
                        .setReferencedAttribute(new Supplier<io.requery.meta.Attribute>() {
                            // Same referenced attribute as the RECEIPT_OPEN_OWNER_ID chain; a
                            // change to one target has to be made in both chains.
                            @Override
                            public io.requery.meta.Attribute get() {
                                return ReceiptOpenRequeryEntity.LOCAL_UUID;
                            }
                        })
                        .setIndexed(true)
                        .setIndexNames("receipt_with_item")
                        .setDeleteAction(ReferentialAction.CASCADE)
                        .setUpdateAction(ReferentialAction.CASCADE)
                        .setCascadeAction(CascadeAction.SAVE)
                        .setCardinality(Cardinality.MANY_TO_ONE)
                        .setMappedAttribute(new Supplier<io.requery.meta.Attribute>() {
                            @Override
                            public io.requery.meta.Attribute get() {
                                return ReceiptOpenRequeryEntity.LIST_OPEN_RECEIPT_ITEMS;
                            }
                        })
                        .build()
        );


        /* property accessors */

        property = new io.requery.proxy.LongProperty<ReceiptItemOpenRequeryEntity>(){

            // Boxes the primitive field, so it never returns null; a new item gives 0.
            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.syncId;
            }

            // Primitive read path that skips boxing; it returns the same number as get.
            @Override
            public long getLong(ReceiptItemOpenRequeryEntity entity) {
                return entity.syncId;
            }

            // The only boxed setter among the numeric accessors that guards against null.
            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                // For example, set(entity, null) on an item whose syncId is 42 leaves it at 42. On
                // a new item it stays 0.
                if (value != null) {
                    entity.syncId = value;
                }
            }

            // Primitive write path, taken without boxing, so it has no null case.
            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.syncId = value;
            }
        };
        // Typed as Long.TYPE, the primitive long. The wrapper and terminal call follow one pattern
        // here. NumericAttributeDelegate attributes end with buildNumeric(),
        // StringAttributeDelegate ones with buildString(), AttributeDelegate ones and the two lists
        // with build(). Changing an attribute's wrapper type means changing the terminal call too.
        SYNC_ID = new NumericAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Long>(
                        "syncId",
                        Long.TYPE).setProperty(property)
                        .setPropertyName("getSyncId")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            // syncId's state. The chain around it also gives the index name
                            // receipt_with_item, the same name both owner chains use, and $TYPE
                            // lists that name in setTableUniqueIndexes. That ties syncId to the
                            // receiptOpenOwner column under one named table index.
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.syncIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.syncIdState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(true)
                        .setUnique(false)
                        .setIndexed(true)
                        .setIndexNames("receipt_with_item")
                        .buildNumeric());

        // Reads and writes the key field directly; null passes through both ways.
        property = new Property<ReceiptItemOpenRequeryEntity, UUID>(){

            @Override
            public UUID get(ReceiptItemOpenRequeryEntity entity) {
                return entity.localUUID;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, UUID value) {
                entity.localUUID = value;
            }
        };
        // The only attribute in this class that calls setKey(true).
        LOCAL_UUID = new io.requery.meta.AttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, UUID>(
                        "localUUID",
                        UUID.class).setProperty(property)
                        .setPropertyName("getLocalUUID")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            // State for the key attribute; it is kept apart from every other
                            // attribute's state like the rest.
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.localUUIDState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.localUUIDState = value;
                            }
                        })
                        .setKey(true)
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(true)
                        .setUnique(false)
                        .build());

        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.name;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.name = value;
            }
        };
        // Non-nullable text attribute finished with buildString(), which matches its
        // StringAttributeDelegate wrapper.
        NAME = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "name",
                        String.class).setProperty(property)
                        .setPropertyName("getName")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            // State accessor for NAME; the get and set bodies must name the same
                            // field, nameState.
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.nameState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.nameState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());

        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            // Plain String accessor; it does no trimming, checking or null handling.
            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.comment;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.comment = value;
            }
        };

        // Built with setNullable(false) like NAME, though its Java field still starts as null.
        COMMENT = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "comment",
                        String.class).setProperty(property)
                        .setPropertyName("getComment")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.commentState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.commentState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, Long>(){

            // Plain Property over a Long field, so null goes straight in and out, unlike the
            // null-skipping syncId accessor.
            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.oldSyncId;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.oldSyncId = value;
            }
        };
        // Long.class rather than Long.TYPE, matching the boxed field. It still ends in
        // buildNumeric(), because the wrapper is a NumericAttributeDelegate.
        OLD_SYNC_ID = new NumericAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Long>(
                        "oldSyncId",
                        Long.class).setProperty(property)
                        .setPropertyName("getOldSyncId")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.oldSyncIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.oldSyncIdState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(true)
                        .setUnique(false)
                        .buildNumeric());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            // Stores the option id text exactly as given.
            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.optionIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.optionIds = value;
            }
        };

        // Non-nullable text column. Like the other id columns, this class attaches no format rule
        // to it.
        OPTION_IDS = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "optionIds",
                        String.class).setProperty(property)
                        .setPropertyName("getOptionIds")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.optionIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.optionIdsState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.discountIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.discountIds = value;
            }
        };
        // A text column of its own, separate from the DISCOUNTS child list. Nothing in this class
        // keeps the two consistent, so updating one does not change the other.
        DISCOUNT_IDS = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "discountIds",
                        String.class).setProperty(property)
                        .setPropertyName("getDiscountIds")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.discountIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.discountIdsState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.taxIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.taxIds = value;
            }
        };
        // Separate from the TAXES child list in the same way DISCOUNT_IDS is separate from
        // DISCOUNTS; no code here syncs them.
        TAX_IDS = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "taxIds",
                        String.class).setProperty(property)
                        .setPropertyName("getTaxIds")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.taxIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.taxIdsState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.deletedOptionIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.deletedOptionIds = value;
            }
        };
        // First of three deleted-id text columns, each built the same way as OPTION_IDS:
        // non-nullable, not unique and finished with buildString().
        DELETED_OPTION_IDS = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "deletedOptionIds",
                        String.class).setProperty(property)
                        .setPropertyName("getDeletedOptionIds")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.deletedOptionIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.deletedOptionIdsState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.deletedDiscountIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.deletedDiscountIds = value;
            }
        };

        // Same build settings as DELETED_OPTION_IDS; only the column name, getter name and field
        // pair differ.
        DELETED_DISCOUNT_IDS = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "deletedDiscountIds",
                        String.class).setProperty(property)
                        .setPropertyName("getDeletedDiscountIds")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.deletedDiscountIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.deletedDiscountIdsState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.deletedTaxIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.deletedTaxIds = value;
            }
        };

        // Last of the deleted-id columns. Its column name "deletedTaxIds" and getter name
        // "getDeletedTaxIds" are literals that do not follow a method rename.
        DELETED_TAX_IDS = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "deletedTaxIds",
                        String.class).setProperty(property)
                        .setPropertyName("getDeletedTaxIds")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.deletedTaxIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.deletedTaxIdsState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.changedDiscountIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.changedDiscountIds = value;
            }
        };
        // First of the two changed-id text columns, again non-nullable and not unique.
        CHANGED_DISCOUNT_IDS = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "changedDiscountIds",
                        String.class).setProperty(property)
                        .setPropertyName("getChangedDiscountIds")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.changedDiscountIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.changedDiscountIdsState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.changedTaxIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.changedTaxIds = value;
            }
        };
        // Built like CHANGED_DISCOUNT_IDS; it is the last non-nullable text attribute in the
        // static block.
        CHANGED_TAX_IDS = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "changedTaxIds",
                        String.class).setProperty(property)
                        .setPropertyName("getChangedTaxIds")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.changedTaxIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.changedTaxIdsState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new io.requery.proxy.LongProperty<ReceiptItemOpenRequeryEntity>(){

            // Boxes the primitive field, so this get never returns null.
            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.productId;
            }

            @Override
            public long getLong(ReceiptItemOpenRequeryEntity entity) {
                return entity.productId;
            }

            // Assigns a Long to a long field, so a null argument throws NullPointerException here.
            // Unlike syncId, there is no guard.
            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.productId = value;
            }

            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.productId = value;
            }
        };
        // Non-nullable numeric attribute over a primitive field, finished with buildNumeric().
        PRODUCT_ID = new NumericAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Long>(
                        "productId",
                        Long.TYPE).setProperty(property)
                        .setPropertyName("getProductId")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.productIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.productIdState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildNumeric());
        /* property accessors */

        property = new io.requery.proxy.LongProperty<ReceiptItemOpenRequeryEntity>(){

            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.salePrice;
            }

            @Override
            public long getLong(ReceiptItemOpenRequeryEntity entity) {
                return entity.salePrice;
            }

            // Unboxes directly like productId; a null argument throws rather than being skipped.
            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.salePrice = value;
            }

            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.salePrice = value;
            }
        };
        // Kept as a whole long with no scale or rounding applied in this class, so 1999 is stored
        // and read back as 1999.
        SALE_PRICE = new NumericAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Long>(
                        "salePrice",
                        Long.TYPE).setProperty(property)
                        .setPropertyName("getSalePrice")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.salePriceState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.salePriceState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildNumeric());
        /* property accessors */

        property = new io.requery.proxy.LongProperty<ReceiptItemOpenRequeryEntity>(){

            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.quantity;
            }

            @Override
            public long getLong(ReceiptItemOpenRequeryEntity entity) {
                return entity.quantity;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.quantity = value;
            }

            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.quantity = value;
            }
        };
        // Also a whole long. A fractional amount has to be encoded into an integer by the caller
        // before setQuantity, since nothing here converts it.
        QUANTITY = new NumericAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Long>(
                        "quantity",
                        Long.TYPE).setProperty(property)
                        .setPropertyName("getQuantity")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.quantityState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.quantityState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildNumeric());
        /* property accessors */

        property = new io.requery.proxy.BooleanProperty<ReceiptItemOpenRequeryEntity>(){

            // BooleanProperty keeps a primitive path through getBoolean; this boxed get wraps the
            // field and never returns null.
            @Override
            public Boolean get(ReceiptItemOpenRequeryEntity entity) {
                return entity.weightItem;
            }

            @Override
            public boolean getBoolean(ReceiptItemOpenRequeryEntity entity) {
                return entity.weightItem;
            }

            // Unboxes the argument, so set(entity, null) throws NullPointerException. The other
            // three boolean accessors behave the same way.
            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Boolean value) {
                entity.weightItem = value;
            }

            @Override
            public void setBoolean(ReceiptItemOpenRequeryEntity entity, boolean value) {
                entity.weightItem = value;
            }
        };
        // Boolean.TYPE with a plain AttributeDelegate, finished with build() rather than
        // buildNumeric() or buildString().
        WEIGHT_ITEM = new io.requery.meta.AttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Boolean>(
                        "weightItem",
                        Boolean.TYPE).setProperty(property)
                        .setPropertyName("isWeightItem")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.weightItemState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.weightItemState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .build());
        /* property accessors */

        property = new io.requery.proxy.BooleanProperty<ReceiptItemOpenRequeryEntity>(){

            @Override
            public Boolean get(ReceiptItemOpenRequeryEntity entity) {
                return entity.freePrice;
            }

            @Override
            public boolean getBoolean(ReceiptItemOpenRequeryEntity entity) {
                return entity.freePrice;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Boolean value) {
                entity.freePrice = value;
            }

            @Override
            public void setBoolean(ReceiptItemOpenRequeryEntity entity, boolean value) {
                entity.freePrice = value;
            }
        };
        // Built the same way as WEIGHT_ITEM; its property name "isFreePrice" matches the getter's
        // is prefix.
        FREE_PRICE = new io.requery.meta.AttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Boolean>(
                        "freePrice",
                        Boolean.TYPE).setProperty(property)
                        .setPropertyName("isFreePrice")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.freePriceState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.freePriceState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .build());
        /* property accessors */

        property = new io.requery.proxy.LongProperty<ReceiptItemOpenRequeryEntity>(){

            // Same LongProperty shape as productId, salePrice and quantity: a boxed get that is
            // never null, and an unguarded boxed set.
            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.primeCost;
            }

            @Override
            public long getLong(ReceiptItemOpenRequeryEntity entity) {
                return entity.primeCost;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.primeCost = value;
            }

            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.primeCost = value;
            }
        };
        // Non-nullable like SALE_PRICE and stored as a whole long with no scaling.
        PRIME_COST = new NumericAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Long>(
                        "primeCost",
                        Long.TYPE).setProperty(property)
                        .setPropertyName("getPrimeCost")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.primeCostState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.primeCostState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildNumeric());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, Long>(){

            // Plain Property over a boxed field, so both null and numbers are stored as given.
            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.productCategoryId;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.productCategoryId = value;
            }
        };

        // Nullable numeric attribute; Long.class matches the boxed field, and it still ends in
        // buildNumeric().
        PRODUCT_CATEGORY_ID = new NumericAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Long>(
                        "productCategoryId",
                        Long.class).setProperty(property)
                        .setPropertyName("getProductCategoryId")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.productCategoryIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.productCategoryIdState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(true)
                        .setUnique(false)
                        .buildNumeric());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.orderNumber;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.orderNumber = value;
            }
        };
        // One of the two nullable text attributes, so storing null here is allowed by its
        // metadata.
        ORDER_NUMBER = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "orderNumber",
                        String.class).setProperty(property)
                        .setPropertyName("getOrderNumber")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.orderNumberState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.orderNumberState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(true)
                        .setUnique(false)
                        .buildString());
        /* property accessors */

        property = new io.requery.proxy.BooleanProperty<ReceiptItemOpenRequeryEntity>(){

            @Override
            public Boolean get(ReceiptItemOpenRequeryEntity entity) {
                return entity.printed;
            }

            @Override
            public boolean getBoolean(ReceiptItemOpenRequeryEntity entity) {
                return entity.printed;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Boolean value) {
                entity.printed = value;
            }

            @Override
            public void setBoolean(ReceiptItemOpenRequeryEntity entity, boolean value) {
                entity.printed = value;
            }
        };
        // Non-nullable boolean attribute; its accessor's setBoolean path takes a primitive and
        // cannot receive null.
        PRINTED = new io.requery.meta.AttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Boolean>(
                        "printed",
                        Boolean.TYPE).setProperty(property)
                        .setPropertyName("isPrinted")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.printedState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.printedState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .build());
        /* property accessors */

        property = new io.requery.proxy.BooleanProperty<ReceiptItemOpenRequeryEntity>(){

            @Override
            public Boolean get(ReceiptItemOpenRequeryEntity entity) {
                return entity.voided;
            }

            @Override
            public boolean getBoolean(ReceiptItemOpenRequeryEntity entity) {
                return entity.voided;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Boolean value) {
                entity.voided = value;
            }

            @Override
            public void setBoolean(ReceiptItemOpenRequeryEntity entity, boolean value) {
                entity.voided = value;
            }
        };
        // Built like PRINTED. A voided item keeps all its other columns, since nothing here clears
        // them when this flag changes.
        VOIDED = new io.requery.meta.AttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Boolean>(
                        "voided",
                        Boolean.TYPE).setProperty(property)
                        .setPropertyName("isVoided")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.voidedState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.voidedState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .build());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, Long>(){

            // Plain Property like productCategoryId, with no unboxing, so null passes through.
            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.variationId;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.variationId = value;
            }
        };
        // Nullable numeric attribute built like PRODUCT_CATEGORY_ID.
        VARIATION_ID = new NumericAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, Long>(
                        "variationId",
                        Long.class).setProperty(property)
                        .setPropertyName("getVariationId")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.variationIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.variationIdState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(true)
                        .setUnique(false)
                        .buildNumeric());
        /* property accessors */

        property = new Property<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.variationOptionValues;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.variationOptionValues = value;
            }
        };
        // Last attribute built before $TYPE; nullable text finished with buildString().
        VARIATION_OPTION_VALUES = new io.requery.meta.StringAttributeDelegate<>(
                new AttributeBuilder<ReceiptItemOpenRequeryEntity, String>(
                        "variationOptionValues",
                        String.class).setProperty(property)
                        .setPropertyName("getVariationOptionValues")
                        .setPropertyState(new Property<ReceiptItemOpenRequeryEntity, PropertyState>() {
                            @Override
                            public PropertyState get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.variationOptionValuesState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, PropertyState value) {
                                entity.variationOptionValuesState = value;
                            }
                        })
                        .setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(true)
                        .setUnique(false)
                        .buildString());

        // Type description for this entity under the name "ReceiptItemOpenRequery", with
        // ReceiptItemOpenRequery passed to setBaseType(). Every attribute constant except
        // RECEIPT_OPEN_OWNER_ID goes through addAttribute(); that one goes through addExpression().
        // The addAttribute() calls are in neither declaration nor alphabetical order. An attribute
        // added above is not part of $TYPE unless a call is added here.
        $TYPE = new io.requery.meta.TypeBuilder<>(ReceiptItemOpenRequeryEntity.class, "ReceiptItemOpenRequery")
                .setBaseType(ReceiptItemOpenRequery.class)
                .setCacheable(true)
                .setImmutable(false)
                .setReadOnly(false)
                .setStateless(false)
                .setView(false)
                .setFactory(new Supplier<ReceiptItemOpenRequeryEntity>() {
                    // Returns a new blank entity. Its field initializer gives it its own proxy
                    // bound to $TYPE, and all its primitive and boolean fields start at 0 or
                    // false.
                    @Override
                    public ReceiptItemOpenRequeryEntity get() {
                        return new ReceiptItemOpenRequeryEntity();
                    }
                })
                .setProxyProvider(new io.requery.util.function.Function<ReceiptItemOpenRequeryEntity, EntityProxy<ReceiptItemOpenRequeryEntity>>() {
                    // Returns the same proxy object the getters, setters and equals use, so
                    // library code and the public methods work on one proxy per item.
                    @Override
                    public EntityProxy<ReceiptItemOpenRequeryEntity> apply(ReceiptItemOpenRequeryEntity entity) {
                        return entity.proxy;
                    }
                })
                .setTableUniqueIndexes(new String[]{"receipt_with_item"})
                .addAttribute(ReceiptItemOpenRequeryEntity.PRIME_COST)
                .addAttribute(ReceiptItemOpenRequeryEntity.CHANGED_DISCOUNT_IDS)
                .addAttribute(ReceiptItemOpenRequeryEntity.QUANTITY)
                .addAttribute(ReceiptItemOpenRequeryEntity.TAXES)
                .addAttribute(ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER)
                .addAttribute(ReceiptItemOpenRequeryEntity.OLD_SYNC_ID)
                .addAttribute(ReceiptItemOpenRequeryEntity.WEIGHT_ITEM)
                .addAttribute(ReceiptItemOpenRequeryEntity.LOCAL_UUID)
                .addAttribute(ReceiptItemOpenRequeryEntity.COMMENT)
                .addAttribute(ReceiptItemOpenRequeryEntity.VOIDED)
                .addAttribute(ReceiptItemOpenRequeryEntity.SYNC_ID)
                .addAttribute(ReceiptItemOpenRequeryEntity.OPTION_IDS)
                .addAttribute(ReceiptItemOpenRequeryEntity.CHANGED_TAX_IDS)
                .addAttribute(ReceiptItemOpenRequeryEntity.TAX_IDS)
                .addAttribute(ReceiptItemOpenRequeryEntity.DELETED_DISCOUNT_IDS)
                .addAttribute(ReceiptItemOpenRequeryEntity.PRINTED)
                .addAttribute(ReceiptItemOpenRequeryEntity.DELETED_OPTION_IDS)
                .addAttribute(ReceiptItemOpenRequeryEntity.DISCOUNTS)
                .addAttribute(ReceiptItemOpenRequeryEntity.PRODUCT_ID)
                .addAttribute(ReceiptItemOpenRequeryEntity.DISCOUNT_IDS)
                .addAttribute(ReceiptItemOpenRequeryEntity.NAME)
                .addAttribute(ReceiptItemOpenRequeryEntity.SALE_PRICE)
                .addAttribute(ReceiptItemOpenRequeryEntity.VARIATION_OPTION_VALUES)
                .addAttribute(ReceiptItemOpenRequeryEntity.VARIATION_ID)
                .addAttribute(ReceiptItemOpenRequeryEntity.ORDER_NUMBER)
                .addAttribute(ReceiptItemOpenRequeryEntity.DELETED_TAX_IDS)
                .addAttribute(ReceiptItemOpenRequeryEntity.PRODUCT_CATEGORY_ID)
                .addAttribute(ReceiptItemOpenRequeryEntity.FREE_PRICE)
                .addExpression(ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER_ID)
                .build();
    }
}
