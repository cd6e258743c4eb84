/*
 * Describes an open receipt to the requery ORM and holds one receipt's values behind an
 * EntityProxy. The static block builds an attribute constant for each property, each carrying
 * anonymous Property accessors for the private value field and its PropertyState field, and then
 * folds them into $TYPE together with a factory and a proxy provider. The receipt is keyed by
 * localUUID. It points at one stored dining option through a long foreign key to
 * StoredDiningOptionRequeryEntity.LOCAL_ID, and it owns two lists whose back references sit on the
 * item and discount entities. $TYPE must be complete before any instance exists, since each
 * instance's proxy captures it.
 */
package com.valsalia.data.entity;

import io.requery.meta.Attribute;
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

import io.requery.Persistable;
import io.requery.ReferentialAction;

/**
 * Each property of this entity is spread over four places that must stay in step: the private
 * field, its PropertyState field, the static attribute constant, and the addAttribute(...) call
 * that registers that constant at the end of the static block. The public getters and setters never
 * read or write the fields themselves. They pass the attribute constant to $proxy instead.
 */
public class ReceiptOpenRequeryEntity implements ReceiptOpenRequery, Persistable {

    /**
     * Holds the linked dining option object. The database column for this link is described
     * separately by DINING_OPTION_ID as a long key, so this field and that expression describe the
     * same link, one as an object and one as a key value.
     */
    private StoredDiningOptionRequery diningOption;

    /**
     * Items on this receipt. The link is defined by setMappedAttribute pointing at
     * ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER, not by a column of this entity, and this
     * class defines no setter for the list.
     */
    private List<ReceiptItemOpenRequery> listOpenReceiptItems;

    /**
     * Discounts applied to the whole receipt. Like the item list it is mapped from the other side,
     * through DiscountOpenReceiptRequeryEntity.OPEN_RECEIPT, and has a getter but no setter here.
     */
    private List<DiscountOpenReceiptRequery> globalDiscounts;
    /**
     * Value of the only key attribute. The factory builds entities without one, so it stays null
     * until something writes it through LOCAL_UUID, for example setLocalUUID.
     */
    private UUID localUUID;
    /**
     * Kept as a single String and declared non-nullable in its attribute. Nothing in this class
     * reads inside it or keeps it in step with listOpenReceiptItems.
     */
    private String deletedOpenReceiptItemIds;
    /**
     * Boxed Long, so unlike merchantId it can hold null. Its attribute therefore uses a plain
     * Property with no primitive getLong or setLong path.
     */
    private Long customerId;
    /**
     * Primitive long, so a fresh entity reads 0 here. MERCHANT_ID's set(Long) skips null, so a
     * null write keeps whatever value was there.
     */
    private long merchantId;
    private String merchantName;
    /**
     * Primitive long with the same null-skipping accessor shape as merchantId. A never-written
     * entity reports 0.
     */
    private long syncId;
    /**
     * Primitive boolean that starts false. It is the one property whose registered getter name
     * begins with "is" rather than "get".
     */
    private boolean modified;
    /**
     * Declared non-nullable. No code here ties this string to the globalDiscounts list, so the two
     * can disagree unless callers keep them aligned.
     */
    private String globalDiscountIds;
    private String deletedGlobalDiscountIds;
    /**
     * Non-nullable string, like comment. The accessors still store whatever they are given,
     * because the flag is metadata read by requery and is not a check in this class.
     */
    private String name;
    private String comment;
    /**
     * Nullable string, unlike name and comment.
     */
    private String orderNumber;
    /**
     * Primitive long declared non-nullable. A never-written entity reads 0, and its accessor's
     * set(Long) unboxes without a null check.
     */
    private long tsSaved;
    /**
     * Boxed, nullable Long handled like customerId, through a plain Property.
     */
    private Long predefinedTicketId;
    /**
     * The three bonus fields below share one shape: primitive long, non-nullable attribute, and a
     * set(Long) that unboxes directly, so a null Long passed to that accessor throws
     * NullPointerException.
     */
    private long bonusToRedeem;
    private long bonusToEarn;
    private long maxBonusAmountToRedeem;
    /**
     * Nullable string written and read only through MERCHANT_PUBLIC_ID.
     */
    private String merchantPublicId;

    /**
     * Writes the key through the proxy in the same way as the other setters. The UUID is stored as
     * given, and LOCAL_UUID is built with setGenerated(false), so nothing in this class creates
     * one.
     */
    public void setLocalUUID(UUID localUUID) {
        $proxy.set(LOCAL_UUID, localUUID);
    }

    /**
     * Two receipts are equal only when the other object passes instanceof for this class and the
     * two proxies are equal. A null argument fails instanceof and yields false. What proxy
     * equality compares is decided by EntityProxy.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ReceiptOpenRequeryEntity && ((ReceiptOpenRequeryEntity) o).$proxy.equals($proxy);
    }

    /**
     * $TYPE is only assigned in the static block, but that block finishes before any instance is
     * built, so every $proxy receives the assigned $TYPE. There is one $proxy per entity, and the
     * setProxyProvider(...) function given to $TYPE hands it out. The field is transient, so Java
     * serialization leaves it out.
     */
    private final transient EntityProxy<ReceiptOpenRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * The {@link PropertyState} for the {@link #diningOption} property.
     */
    private PropertyState $diningOption_state;
    /**
     * The {@link PropertyState} for the {@link #listOpenReceiptItems} property.
     */
    private PropertyState $listOpenReceiptItems_state;
    /**
     * The {@link PropertyState} for the {@link #globalDiscounts} property.
     */
    private PropertyState $globalDiscounts_state;
    /**
     * The {@link PropertyState} for the {@link #localUUID} property.
     */
    private PropertyState $localUUID_state;
    /**
     * The {@link PropertyState} for the {@link #deletedOpenReceiptItemIds} property.
     */
    private PropertyState $deletedOpenReceiptItemIds_state;
    /**
     * The {@link PropertyState} for the {@link #customerId} property.
     */
    private PropertyState $customerId_state;
    /**
     * The {@link PropertyState} for the {@link #merchantId} property.
     */
    private PropertyState $merchantId_state;
    /**
     * The {@link PropertyState} for the {@link #merchantName} property.
     */
    private PropertyState $merchantName_state;
    /**
     * The {@link PropertyState} for the {@link #syncId} property.
     */
    private PropertyState $syncId_state;
    /**
     * The {@link PropertyState} for the {@link #modified} property.
     */
    private PropertyState $modified_state;
    /**
     * The {@link PropertyState} for the {@link #globalDiscountIds} property.
     */
    private PropertyState $globalDiscountIds_state;
    /**
     * The {@link PropertyState} for the {@link #deletedGlobalDiscountIds} property.
     */
    private PropertyState $deletedGlobalDiscountIds_state;
    /**
     * The {@link PropertyState} for the {@link #name} property.
     */
    private PropertyState $name_state;
    /**
     * The {@link PropertyState} for the {@link #comment} property.
     */
    private PropertyState $comment_state;
    /**
     * The {@link PropertyState} for the {@link #orderNumber} property.
     */
    private PropertyState $orderNumber_state;
    /**
     * The {@link PropertyState} for the {@link #tsSaved} property.
     */
    private PropertyState $tsSaved_state;
    /**
     * The {@link PropertyState} for the {@link #predefinedTicketId} property.
     */
    private PropertyState $predefinedTicketId_state;
    /**
     * The {@link PropertyState} for the {@link #bonusToRedeem} property.
     */
    private PropertyState $bonusToRedeem_state;
    /**
     * The {@link PropertyState} for the {@link #bonusToEarn} property.
     */
    private PropertyState $bonusToEarn_state;
    /**
     * The {@link PropertyState} for the {@link #maxBonusAmountToRedeem} property.
     */
    private PropertyState $maxBonusAmountToRedeem_state;
    /**
     * The {@link PropertyState} for the {@link #merchantPublicId} property.
     */
    private PropertyState $merchantPublicId_state;

    /**
     * The proxy's boxed result is unboxed to long on return. The attribute's LongProperty also has
     * a getLong that reads the primitive field without boxing.
     */
    @Override
    public long getBonusToEarn() {
        return $proxy.get(BONUS_TO_EARN);
    }

    /**
     * The primitive parameter means this setter can never hand null to the proxy. That matters
     * because BONUS_TO_EARN's set(Long) unboxes with no null check.
     */
    @Override
    public void setBonusToEarn(long value) {
        $proxy.set(BONUS_TO_EARN, value);
    }

    /**
     * Only a getter exists for this list, and GLOBAL_DISCOUNTS is built with setReadOnly(true).
     * This class therefore offers no way to swap in a different list object.
     */
    @Override
    public List<DiscountOpenReceiptRequery> getGlobalDiscounts() {
        return $proxy.get(GLOBAL_DISCOUNTS);
    }

    /**
     * The attribute is non-nullable, but neither this getter nor its accessor checks, so whatever
     * the field holds, null included, comes back.
     */
    @Override
    public String getDeletedGlobalDiscountIds() {
        return $proxy.get(DELETED_GLOBAL_DISCOUNT_IDS);
    }

    @Override
    public void setDeletedGlobalDiscountIds(String value) {
        $proxy.set(DELETED_GLOBAL_DISCOUNT_IDS, value);
    }

    /**
     * May return null, unlike getMerchantId, whose primitive return type cannot carry one.
     */
    @Override
    public Long getCustomerId() {
        return $proxy.get(CUSTOMER_ID);
    }

    @Override
    public void setCustomerId(Long value) {
        $proxy.set(CUSTOMER_ID, value);
    }

    /**
     * Returns the object held by DINING_OPTION. The long key behind it is the separate
     * DINING_OPTION_ID expression, which has no getter in this class.
     */
    @Override
    public StoredDiningOptionRequery getDiningOption() {
        return $proxy.get(DINING_OPTION);
    }

    /**
     * Replacing the object through DINING_OPTION is the only way this class changes the dining
     * option link. DINING_OPTION carries CascadeAction.SAVE, so requery's cascade covers the new
     * object when the receipt is saved.
     */
    @Override
    public void setDiningOption(StoredDiningOptionRequery value) {
        $proxy.set(DINING_OPTION, value);
    }

    /**
     * Unboxed on return like the other primitive getters. The backing field starts at 0 on a new
     * entity.
     */
    @Override
    public long getBonusToRedeem() {
        return $proxy.get(BONUS_TO_REDEEM);
    }

    /**
     * A primitive parameter, so this path never reaches the unchecked unboxing in
     * BONUS_TO_REDEEM's set(Long).
     */
    @Override
    public void setBonusToRedeem(long value) {
        $proxy.set(BONUS_TO_REDEEM, value);
    }

    /**
     * Returns null for an entity whose key was never assigned, since the factory leaves localUUID
     * unset.
     */
    @Override
    public UUID getLocalUUID() {
        return $proxy.get(LOCAL_UUID);
    }

    /**
     * The backing field is a primitive long declared non-nullable, and a new entity reads 0 here.
     */
    @Override
    public long getMaxBonusAmountToRedeem() {
        return $proxy.get(MAX_BONUS_AMOUNT_TO_REDEEM);
    }

    @Override
    public void setMaxBonusAmountToRedeem(long value) {
        $proxy.set(MAX_BONUS_AMOUNT_TO_REDEEM, value);
    }

    @Override
    public String getMerchantPublicId() {
        return $proxy.get(MERCHANT_PUBLIC_ID);
    }

    @Override
    public void setMerchantPublicId(String value) {
        $proxy.set(MERCHANT_PUBLIC_ID, value);
    }

    @Override
    public String getMerchantName() {
        return $proxy.get(MERCHANT_NAME);
    }

    @Override
    public void setMerchantName(String value) {
        $proxy.set(MERCHANT_NAME, value);
    }

    @Override
    public String getGlobalDiscountIds() {
        return $proxy.get(GLOBAL_DISCOUNT_IDS);
    }

    @Override
    public void setGlobalDiscountIds(String value) {
        $proxy.set(GLOBAL_DISCOUNT_IDS, value);
    }

    @Override
    public String getComment() {
        return $proxy.get(COMMENT);
    }

    @Override
    public void setComment(String value) {
        $proxy.set(COMMENT, value);
    }

    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    @Override
    public void setName(String value) {
        $proxy.set(NAME, value);
    }

    /**
     * Reports 0 on an entity whose syncId was never set, because the field is a primitive long.
     */
    @Override
    public long getSyncId() {
        return $proxy.get(SYNC_ID);
    }

    @Override
    public void setSyncId(long value) {
        $proxy.set(SYNC_ID, value);
    }

    /**
     * The backing primitive field starts at 0. This class never fills it in on its own, even
     * though the attribute is non-nullable.
     */
    @Override
    public long getTsSaved() {
        return $proxy.get(TS_SAVED);
    }

    /**
     * The long parameter keeps null away from TS_SAVED's set(Long), which would throw on null.
     */
    @Override
    public void setTsSaved(long value) {
        $proxy.set(TS_SAVED, value);
    }

    /**
     * Returns the list field as reached through the proxy. The accessor hands back the very list
     * object stored in the field, with no copy.
     */
    @Override
    public List<ReceiptItemOpenRequery> getListOpenReceiptItems() {
        return $proxy.get(LIST_OPEN_RECEIPT_ITEMS);
    }

    @Override
    public String getDeletedOpenReceiptItemIds() {
        return $proxy.get(DELETED_OPEN_RECEIPT_ITEM_IDS);
    }

    @Override
    public void setDeletedOpenReceiptItemIds(String value) {
        $proxy.set(DELETED_OPEN_RECEIPT_ITEM_IDS, value);
    }

    @Override
    public String getOrderNumber() {
        return $proxy.get(ORDER_NUMBER);
    }

    @Override
    public void setOrderNumber(String value) {
        $proxy.set(ORDER_NUMBER, value);
    }

    /**
     * May return null, since predefinedTicketId is a boxed, nullable Long.
     */
    @Override
    public Long getPredefinedTicketId() {
        return $proxy.get(PREDEFINED_TICKET_ID);
    }

    @Override
    public void setPredefinedTicketId(Long value) {
        $proxy.set(PREDEFINED_TICKET_ID, value);
    }

    /**
     * The MODIFIED attribute names this getter as "isModified" in setPropertyName. A rename here
     * must change that string too.
     */
    @Override
    public boolean isModified() {
        return $proxy.get(MODIFIED);
    }

    /**
     * Stores through MODIFIED into a primitive field. A stored false cannot be told apart from a
     * value that was never written.
     */
    @Override
    public void setModified(boolean value) {
        $proxy.set(MODIFIED, value);
    }

    /**
     * Unboxes the proxy's result. The attribute's LongProperty also exposes getLong over the same
     * field.
     */
    @Override
    public long getMerchantId() {
        return $proxy.get(MERCHANT_ID);
    }

    /**
     * A primitive argument, so the null-skipping branch in MERCHANT_ID's set(Long) is never taken
     * on this path.
     */
    @Override
    public void setMerchantId(long value) {
        $proxy.set(MERCHANT_ID, value);
    }

    /**
     * Defers to $proxy, the same object that equals compares. The two agree as long as
     * EntityProxy's own equals and hashCode agree.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text is whatever EntityProxy produces. This class adds nothing of its own.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * The attribute reference for the {@link #globalDiscounts} property.
     */
    public static final Attribute<ReceiptOpenRequeryEntity, List<DiscountOpenReceiptRequery>> GLOBAL_DISCOUNTS;
    /**
     * The attribute reference for the {@link #diningOption} property.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptOpenRequeryEntity, StoredDiningOptionRequery> DINING_OPTION;
    /**
     * The attribute reference for the {@link #localUUID} property.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptOpenRequeryEntity, UUID> LOCAL_UUID;
    /**
     * The attribute reference for the {@link #deletedOpenReceiptItemIds} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptOpenRequeryEntity, String> DELETED_OPEN_RECEIPT_ITEM_IDS;
    /**
     * The attribute reference for the {@link #customerId} property.
     */
    public static final NumericAttributeDelegate<ReceiptOpenRequeryEntity, Long> CUSTOMER_ID;
    /**
     * The attribute reference for the {@link #merchantId} property.
     */
    public static final NumericAttributeDelegate<ReceiptOpenRequeryEntity, Long> MERCHANT_ID;
    /**
     * The attribute reference for the {@link #merchantName} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptOpenRequeryEntity, String> MERCHANT_NAME;
    /**
     * The attribute reference for the {@link #syncId} property.
     */
    public static final NumericAttributeDelegate<ReceiptOpenRequeryEntity, Long> SYNC_ID;
    /**
     * The attribute reference for the {@link #modified} property.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptOpenRequeryEntity, Boolean> MODIFIED;
    /**
     * The attribute reference for the {@link #globalDiscountIds} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptOpenRequeryEntity, String> GLOBAL_DISCOUNT_IDS;
    /**
     * The attribute reference for the {@link #deletedGlobalDiscountIds} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptOpenRequeryEntity, String> DELETED_GLOBAL_DISCOUNT_IDS;
    /**
     * The attribute reference for the {@link #name} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptOpenRequeryEntity, String> NAME;
    /**
     * The attribute reference for the {@link #comment} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptOpenRequeryEntity, String> COMMENT;
    /**
     * The attribute reference for the {@link #orderNumber} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptOpenRequeryEntity, String> ORDER_NUMBER;
    /**
     * The attribute reference for the {@link #listOpenReceiptItems} property.
     */
    public static final Attribute<ReceiptOpenRequeryEntity, List<ReceiptItemOpenRequery>> LIST_OPEN_RECEIPT_ITEMS;
    /**
     * The attribute reference for the {@link #tsSaved} property.
     */
    public static final NumericAttributeDelegate<ReceiptOpenRequeryEntity, Long> TS_SAVED;
    /**
     * The attribute reference for the {@link #predefinedTicketId} property.
     */
    public static final NumericAttributeDelegate<ReceiptOpenRequeryEntity, Long> PREDEFINED_TICKET_ID;
    /**
     * The attribute reference for the {@link #bonusToRedeem} property.
     */
    public static final NumericAttributeDelegate<ReceiptOpenRequeryEntity, Long> BONUS_TO_REDEEM;
    /**
     * The attribute reference for the {@link #bonusToEarn} property.
     */
    public static final NumericAttributeDelegate<ReceiptOpenRequeryEntity, Long> BONUS_TO_EARN;
    /**
     * The attribute reference for the {@link #maxBonusAmountToRedeem} property.
     */
    public static final NumericAttributeDelegate<ReceiptOpenRequeryEntity, Long> MAX_BONUS_AMOUNT_TO_REDEEM;
    /**
     * The attribute reference for the {@link #merchantPublicId} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptOpenRequeryEntity, String> MERCHANT_PUBLIC_ID;
    /**
     * The foreign key attribute reference for the {@link #diningOption} property.
     */
    public static final QueryExpression<Long> DINING_OPTION_ID;
    /**
     * The {@link Type} for the {@link ReceiptOpenRequeryEntity} class.
     */
    public static final Type<ReceiptOpenRequeryEntity> $TYPE;

    static {
        // Starts the column side of the dining option link. Its value type is the primitive long
        // key, not the StoredDiningOptionRequery object, and it targets
        // StoredDiningOptionRequeryEntity.LOCAL_ID. The builder is held in a local only long
        // enough to finish the chain in the DINING_OPTION_ID assignment.
        AttributeBuilder diningOptionBuilder = new AttributeBuilder<>("diningOption", (Class) Long.TYPE).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
                .setReferencedClass(StoredDiningOptionRequeryEntity.class).setReferencedAttribute(new Supplier<Attribute>() {
                    // Wrapping the target in a Supplier defers the read of
                    // StoredDiningOptionRequeryEntity.LOCAL_ID until get() is called. This static
                    // block therefore does not read that class's constant while it runs.
                    @Override
                    public Attribute get() {
                        return StoredDiningOptionRequeryEntity.LOCAL_ID;
                    }
                });
        // These flags, the setReferencedClass type, the setReferencedAttribute reference and the
        // CASCADE/SAVE/DELETE options repeat those given to DINING_OPTION below. A change to one
        // must be copied to the other.
        DINING_OPTION_ID = diningOptionBuilder.setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).build();
        // This repeats the key builder's settings and adds the field and state accessors, the
        // getter name and setCardinality(Cardinality.ONE_TO_ONE). Only this one also holds the
        // object itself.
        DINING_OPTION = new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, StoredDiningOptionRequery>("diningOption", StoredDiningOptionRequery.class)
                .setProperty(new Property<ReceiptOpenRequeryEntity, StoredDiningOptionRequery>() {
                    // These accessors read and write the private field directly. Calling them
                    // skips the proxy and leaves $diningOption_state untouched.
                    @Override
                    public StoredDiningOptionRequery get(ReceiptOpenRequeryEntity entity) {
                        return entity.diningOption;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, StoredDiningOptionRequery value) {
                        entity.diningOption = value;
                    }
                }).setPropertyName("getDiningOption").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
                    // Reads and writes only $diningOption_state. The value field is never touched
                    // here, so value and state are stored apart.
                    @Override
                    public PropertyState get(ReceiptOpenRequeryEntity entity) {
                        return entity.$diningOption_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                        entity.$diningOption_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(StoredDiningOptionRequeryEntity.class).setReferencedAttribute(new Supplier<Attribute>() {
                    @Override
                    public Attribute get() {
                        return StoredDiningOptionRequeryEntity.LOCAL_ID;
                    }
                }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_ONE).build());
        // This is paired with ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER through
        // setMappedAttribute. It is one of only two attributes here built with setReadOnly(true),
        // and it carries SAVE and DELETE in setCascadeAction.
        LIST_OPEN_RECEIPT_ITEMS = new ListAttributeBuilder<ReceiptOpenRequeryEntity, List<ReceiptItemOpenRequery>, ReceiptItemOpenRequery>("listOpenReceiptItems", List.class, ReceiptItemOpenRequery.class).setProperty(new Property<ReceiptOpenRequeryEntity, List<ReceiptItemOpenRequery>>() {
            // Hands out and replaces the list object itself, with no copy in either direction. A
            // list stored through set is the same instance later returned by get.
            @Override
            public List<ReceiptItemOpenRequery> get(ReceiptOpenRequeryEntity entity) {
                return entity.listOpenReceiptItems;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, List<ReceiptItemOpenRequery> value) {
                entity.listOpenReceiptItems = value;
            }
        }).setPropertyName("getListOpenReceiptItems")
                .setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
                    // State accessor for the item list. It is the only code that touches
                    // $listOpenReceiptItems_state.
                    @Override
                    public PropertyState get(ReceiptOpenRequeryEntity entity) {
                        return entity.$listOpenReceiptItems_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                        entity.$listOpenReceiptItems_state = value;
                    }
                }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false)
                .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_MANY)
                .setMappedAttribute(new Supplier<Attribute>() {
                    // Names the attribute on the item side that refers back to the receipt. The
                    // Supplier defers reading ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER
                    // until requery asks for it.
                    @Override
                    public Attribute get() {
                        return ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER;
                    }
                }).build();
        // Built the same way as LIST_OPEN_RECEIPT_ITEMS, as a read-only one-to-many list with SAVE
        // and DELETE cascades. Like that list, and unlike the scalar constants, it stays a plain
        // Attribute rather than being wrapped in a delegate.
        GLOBAL_DISCOUNTS = new ListAttributeBuilder<ReceiptOpenRequeryEntity, List<DiscountOpenReceiptRequery>, DiscountOpenReceiptRequery>("globalDiscounts", List.class, DiscountOpenReceiptRequery.class).setProperty(new Property<ReceiptOpenRequeryEntity, List<DiscountOpenReceiptRequery>>() {
            @Override
            public List<DiscountOpenReceiptRequery> get(ReceiptOpenRequeryEntity entity) {
                return entity.globalDiscounts;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, List<DiscountOpenReceiptRequery> value) {
                entity.globalDiscounts = value;
            }
        }).setPropertyName("getGlobalDiscounts").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            // Only this accessor reads or writes $globalDiscounts_state.
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$globalDiscounts_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$globalDiscounts_state = value;
            }
        })
                .setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false)
                .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_MANY)
                .setMappedAttribute(new Supplier<Attribute>() {
                    // Back reference for discounts. The Supplier defers reading
                    // DiscountOpenReceiptRequeryEntity.OPEN_RECEIPT until requery resolves the
                    // mapping.
                    @Override
                    public Attribute get() {
                        return DiscountOpenReceiptRequeryEntity.OPEN_RECEIPT;
                    }
                }).build();
        // This is the only attribute in this class given setKey(true).
        LOCAL_UUID = new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, UUID>("localUUID", UUID.class).setProperty(new Property<ReceiptOpenRequeryEntity, UUID>() {
            // The key's value accessor returns the UUID field as stored, null included, with no
            // copy.
            @Override
            public UUID get(ReceiptOpenRequeryEntity entity) {
                return entity.localUUID;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, UUID value) {
                entity.localUUID = value;
            }
        }).setPropertyName("getLocalUUID")
                .setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptOpenRequeryEntity entity) {
                        return entity.$localUUID_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                        entity.$localUUID_state = value;
                    }
                }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
        // This attribute is one of those built with setNullable(false), along with
        // globalDiscountIds, deletedGlobalDiscountIds, name, comment, tsSaved and the three bonus
        // attributes. All the others use setNullable(true).
        DELETED_OPEN_RECEIPT_ITEM_IDS = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, String>("deletedOpenReceiptItemIds", String.class).setProperty(new Property<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.deletedOpenReceiptItemIds;
            }

            // Stores null without complaint, though the attribute is declared setNullable(false).
            // That flag is metadata for requery and is not enforced by these accessors.
            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.deletedOpenReceiptItemIds = value;
            }
        }).setPropertyName("getDeletedOpenReceiptItemIds").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$deletedOpenReceiptItemIds_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$deletedOpenReceiptItemIds_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        // This uses the plain Property accessor because the field is a nullable Long. The primitive
        // attributes use LongProperty, which adds getLong and setLong.
        CUSTOMER_ID = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, Long>("customerId", Long.class)
                .setProperty(new Property<ReceiptOpenRequeryEntity, Long>() {
                    // Returns the boxed field as it stands, so an unset customer id yields null
                    // rather than 0.
                    @Override
                    public Long get(ReceiptOpenRequeryEntity entity) {
                        return entity.customerId;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, Long value) {
                        entity.customerId = value;
                    }
                }).setPropertyName("getCustomerId").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptOpenRequeryEntity entity) {
                        return entity.$customerId_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                        entity.$customerId_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
        // The primitive field is described with Long.TYPE and a LongProperty. The accessor
        // therefore offers boxed get and set as well as primitive getLong and setLong over the
        // same field.
        MERCHANT_ID = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, Long>("merchantId", (Class) Long.TYPE).setProperty(new io.requery.proxy.LongProperty<ReceiptOpenRequeryEntity>() {
            @Override
            public Long get(ReceiptOpenRequeryEntity entity) {
                // Boxes on each call. A fresh entity yields Long 0 here because the primitive
                // field defaults to 0, whereas the customerId accessor would yield null.
                return Long.valueOf(entity.merchantId);
            }

            @Override
            public long getLong(ReceiptOpenRequeryEntity entity) {
                return entity.merchantId;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, Long value) {
                // A null argument is skipped, not stored. With the field at 42, set(entity, null)
                // leaves 42, which lets this nullable-declared attribute absorb null writes into a
                // field that cannot hold null.
                if (value != null) {
                    entity.merchantId = value.longValue();
                }
            }

            // Primitive write with no boxing and no null case to handle.
            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.merchantId = value;
            }
        }).setPropertyName("getMerchantId").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$merchantId_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$merchantId_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
        // Nullable string wrapped with buildString, so its accessor stores null as readily as any
        // other value.
        MERCHANT_NAME = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, String>("merchantName", String.class).setProperty(new Property<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.merchantName;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.merchantName = value;
            }
        }).setPropertyName("getMerchantName").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$merchantName_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$merchantName_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        // Same shape as MERCHANT_ID: the attribute is built on Long.TYPE, it is nullable, and its
        // set(Long) drops null instead of storing it.
        SYNC_ID = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, Long>("syncId", (Class) Long.TYPE).setProperty(new io.requery.proxy.LongProperty<ReceiptOpenRequeryEntity>() {
            @Override
            public Long get(ReceiptOpenRequeryEntity entity) {
                return Long.valueOf(entity.syncId);
            }

            @Override
            public long getLong(ReceiptOpenRequeryEntity entity) {
                return entity.syncId;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, Long value) {
                // With syncId at 5, a set(entity, null) call leaves 5 in place, because this check
                // skips the assignment.
                if (value != null) {
                    entity.syncId = value.longValue();
                }
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.syncId = value;
            }
        }).setPropertyName("getSyncId").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$syncId_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$syncId_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
        // Boolean.TYPE with a BooleanProperty gives both boxed and primitive access. The result is
        // built with build() into a plain AttributeDelegate, as LOCAL_UUID and DINING_OPTION are.
        MODIFIED = new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, Boolean>("modified", Boolean.TYPE).setProperty(new io.requery.proxy.BooleanProperty<ReceiptOpenRequeryEntity>() {
            @Override
            public Boolean get(ReceiptOpenRequeryEntity entity) {
                // Boxes the primitive field, so a fresh entity reports Boolean.FALSE, never null.
                return Boolean.valueOf(entity.modified);
            }

            @Override
            public boolean getBoolean(ReceiptOpenRequeryEntity entity) {
                return entity.modified;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, Boolean value) {
                // Null is ignored here. With the field true, set(entity, null) leaves true.
                if (value != null) {
                    entity.modified = value.booleanValue();
                }
            }

            // Primitive path with no boxing, used when the caller already holds a boolean.
            @Override
            public void setBoolean(ReceiptOpenRequeryEntity entity, boolean value) {
                entity.modified = value;
            }
        })
                .setPropertyName("isModified").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptOpenRequeryEntity entity) {
                        return entity.$modified_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                        entity.$modified_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
        // Non-nullable string attribute. Nothing in this class keeps its contents in step with the
        // globalDiscounts list, which is a separate attribute.
        GLOBAL_DISCOUNT_IDS = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, String>("globalDiscountIds", String.class)
                .setProperty(new Property<ReceiptOpenRequeryEntity, String>() {
                    @Override
                    public String get(ReceiptOpenRequeryEntity entity) {
                        return entity.globalDiscountIds;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, String value) {
                        entity.globalDiscountIds = value;
                    }
                }).setPropertyName("getGlobalDiscountIds").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptOpenRequeryEntity entity) {
                        return entity.$globalDiscountIds_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                        entity.$globalDiscountIds_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        // Non-nullable string built like GLOBAL_DISCOUNT_IDS. The two strings are independent
        // attributes with no code here linking them.
        DELETED_GLOBAL_DISCOUNT_IDS = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, String>("deletedGlobalDiscountIds", String.class)
                .setProperty(new Property<ReceiptOpenRequeryEntity, String>() {
                    @Override
                    public String get(ReceiptOpenRequeryEntity entity) {
                        return entity.deletedGlobalDiscountIds;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, String value) {
                        entity.deletedGlobalDiscountIds = value;
                    }
                }).setPropertyName("getDeletedGlobalDiscountIds").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptOpenRequeryEntity entity) {
                        return entity.$deletedGlobalDiscountIds_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                        entity.$deletedGlobalDiscountIds_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        // Non-nullable string. Its accessors still store null if handed one, because the flag is
        // not checked in this class.
        NAME = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, String>("name", String.class).setProperty(new Property<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.name;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.name = value;
            }
        }).setPropertyName("getName").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$name_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$name_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        // Non-nullable string built the same way as NAME.
        COMMENT = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, String>("comment", String.class).setProperty(new Property<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.comment;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.comment = value;
            }
        }).setPropertyName("getComment").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$comment_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$comment_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        // Nullable string, unlike NAME and COMMENT just above.
        ORDER_NUMBER = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, String>("orderNumber", String.class).setProperty(new Property<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.orderNumber;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.orderNumber = value;
            }
        }).setPropertyName("getOrderNumber").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$orderNumber_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$orderNumber_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        // The primitive field is described with Long.TYPE and declared non-nullable, which makes
        // it the only non-bonus numeric attribute with setNullable(false).
        TS_SAVED = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, Long>("tsSaved", (Class) Long.TYPE).setProperty(new io.requery.proxy.LongProperty<ReceiptOpenRequeryEntity>() {
            @Override
            public Long get(ReceiptOpenRequeryEntity entity) {
                return Long.valueOf(entity.tsSaved);
            }

            @Override
            public long getLong(ReceiptOpenRequeryEntity entity) {
                return entity.tsSaved;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, Long value) {
                // Unboxes with no null check, so set(entity, null) throws NullPointerException
                // before the assignment and the field keeps its old value. MERCHANT_ID and SYNC_ID
                // skip null instead.
                entity.tsSaved = value.longValue();
            }

            // The primitive write path, which cannot meet the null case above.
            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.tsSaved = value;
            }
        }).setPropertyName("getTsSaved").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$tsSaved_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$tsSaved_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Boxed, nullable Long using a plain Property like CUSTOMER_ID, so null is stored and
        // returned as is.
        PREDEFINED_TICKET_ID = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, Long>("predefinedTicketId", Long.class)
                .setProperty(new Property<ReceiptOpenRequeryEntity, Long>() {
                    @Override
                    public Long get(ReceiptOpenRequeryEntity entity) {
                        return entity.predefinedTicketId;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, Long value) {
                        entity.predefinedTicketId = value;
                    }
                }).setPropertyName("getPredefinedTicketId").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptOpenRequeryEntity entity) {
                        return entity.$predefinedTicketId_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                        entity.$predefinedTicketId_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
        // Primitive, non-nullable attribute with the same accessor shape as TS_SAVED.
        BONUS_TO_REDEEM = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, Long>("bonusToRedeem", (Class) Long.TYPE).setProperty(new io.requery.proxy.LongProperty<ReceiptOpenRequeryEntity>() {
            @Override
            public Long get(ReceiptOpenRequeryEntity entity) {
                return Long.valueOf(entity.bonusToRedeem);
            }

            @Override
            public long getLong(ReceiptOpenRequeryEntity entity) {
                return entity.bonusToRedeem;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, Long value) {
                // Unboxes directly, so a null Long here throws NullPointerException and leaves
                // bonusToRedeem unchanged.
                entity.bonusToRedeem = value.longValue();
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.bonusToRedeem = value;
            }
        }).setPropertyName("getBonusToRedeem").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$bonusToRedeem_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$bonusToRedeem_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Same shape as BONUS_TO_REDEEM: primitive long, non-nullable, with a LongProperty
        // accessor.
        BONUS_TO_EARN = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, Long>("bonusToEarn", (Class) Long.TYPE).setProperty(new io.requery.proxy.LongProperty<ReceiptOpenRequeryEntity>() {
            @Override
            public Long get(ReceiptOpenRequeryEntity entity) {
                return Long.valueOf(entity.bonusToEarn);
            }

            @Override
            public long getLong(ReceiptOpenRequeryEntity entity) {
                return entity.bonusToEarn;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, Long value) {
                // A null Long throws NullPointerException here during unboxing, before the field
                // is written.
                entity.bonusToEarn = value.longValue();
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.bonusToEarn = value;
            }
        }).setPropertyName("getBonusToEarn").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$bonusToEarn_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$bonusToEarn_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // The third bonus attribute, again a primitive long with setNullable(false).
        MAX_BONUS_AMOUNT_TO_REDEEM = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, Long>("maxBonusAmountToRedeem", (Class) Long.TYPE).setProperty(new io.requery.proxy.LongProperty<ReceiptOpenRequeryEntity>() {
            @Override
            public Long get(ReceiptOpenRequeryEntity entity) {
                return Long.valueOf(entity.maxBonusAmountToRedeem);
            }

            @Override
            public long getLong(ReceiptOpenRequeryEntity entity) {
                return entity.maxBonusAmountToRedeem;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, Long value) {
                // Like the other two bonus setters, this one unboxes with no null check.
                entity.maxBonusAmountToRedeem = value.longValue();
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.maxBonusAmountToRedeem = value;
            }
        }).setPropertyName("getMaxBonusAmountToRedeem").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenRequeryEntity entity) {
                return entity.$maxBonusAmountToRedeem_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                entity.$maxBonusAmountToRedeem_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Nullable string. It is the last scalar attribute built before $TYPE is assembled.
        MERCHANT_PUBLIC_ID = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptOpenRequeryEntity, String>("merchantPublicId", String.class)
                .setProperty(new Property<ReceiptOpenRequeryEntity, String>() {
                    @Override
                    public String get(ReceiptOpenRequeryEntity entity) {
                        return entity.merchantPublicId;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, String value) {
                        entity.merchantPublicId = value;
                    }
                }).setPropertyName("getMerchantPublicId").setPropertyState(new Property<ReceiptOpenRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptOpenRequeryEntity entity) {
                        return entity.$merchantPublicId_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, PropertyState value) {
                        entity.$merchantPublicId_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        // Assigned last because every argument passed to addAttribute and addExpression below must
        // already hold its value, and Java rejects reading these blank finals before they are
        // assigned. The class given is this one, while the name and setBaseType refer to the
        // ReceiptOpenRequery interface.
        $TYPE = new io.requery.meta.TypeBuilder<>(ReceiptOpenRequeryEntity.class, "ReceiptOpenRequery").setBaseType(ReceiptOpenRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<ReceiptOpenRequeryEntity>() {
            // Requery calls this Supplier to make empty instances. Each one starts with Java
            // defaults (null objects, 0 longs, false) and gets its own $proxy from the field
            // initializer.
            @Override
            public ReceiptOpenRequeryEntity get() {
                return new ReceiptOpenRequeryEntity();
            }
        }).setProxyProvider(new io.requery.util.function.Function<ReceiptOpenRequeryEntity, EntityProxy<ReceiptOpenRequeryEntity>>() {
            // Returns the instance's own proxy and never creates one. All proxy-based access to an
            // entity therefore goes through the single EntityProxy built with that instance.
            @Override
            public EntityProxy<ReceiptOpenRequeryEntity> apply(ReceiptOpenRequeryEntity entity) {
                // Every attribute constant declared above is registered with addAttribute(...), and
                // DINING_OPTION_ID is registered with addExpression(...). A new attribute left out
                // of this chain is not part of $TYPE.
                return entity.$proxy;
            }
        }).addAttribute(BONUS_TO_EARN).addAttribute(GLOBAL_DISCOUNTS).addAttribute(DELETED_GLOBAL_DISCOUNT_IDS).addAttribute(CUSTOMER_ID).addAttribute(DINING_OPTION).addAttribute(BONUS_TO_REDEEM).addAttribute(LOCAL_UUID).addAttribute(MAX_BONUS_AMOUNT_TO_REDEEM).addAttribute(MERCHANT_PUBLIC_ID).addAttribute(MERCHANT_NAME).addAttribute(GLOBAL_DISCOUNT_IDS).addAttribute(COMMENT).addAttribute(NAME).addAttribute(SYNC_ID).addAttribute(TS_SAVED).addAttribute(LIST_OPEN_RECEIPT_ITEMS).addAttribute(DELETED_OPEN_RECEIPT_ITEM_IDS).addAttribute(ORDER_NUMBER).addAttribute(PREDEFINED_TICKET_ID).addAttribute(MODIFIED).addAttribute(MERCHANT_ID).addExpression(DINING_OPTION_ID).build();
    }
}
