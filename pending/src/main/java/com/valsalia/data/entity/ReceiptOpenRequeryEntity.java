package com.valsalia.data.entity;

import an.a_2;
import an.b_2;
import an.g_2;
import an.n_2;
import an.p_2;
import an.s_2;
import an.w_2;

import bn.h_2;
import bn.v_2;
import bn.x_2;

import java.util.List;
import java.util.UUID;

import kn.c_2;

import um.d_2;
import um.f_2;

/**
 * Each property of this entity is spread over four places that must stay in step: the private
 * field, its x_2 state field, the static attribute constant, and the a(...) call that registers
 * that constant at the end of the static block. The public getters and setters never read or write
 * the fields themselves. They pass the attribute constant to $proxy instead.
 */
public class ReceiptOpenRequeryEntity implements ReceiptOpenRequery, d_2 {

    /**
     * These private fields are read and written only by the anonymous accessor objects built in
     * the static block. The public getters and setters in this class do not touch them.
     */
    private StoredDiningOptionRequery diningOption;

    /**
     * This list has a getter but no setter in this class. The field itself is assigned only
     * through the accessor given to LIST_OPEN_RECEIPT_ITEMS.
     */
    private List<ReceiptItemOpenRequery> listOpenReceiptItems;

    /**
     * Like listOpenReceiptItems, this list has no public setter here. It is assigned only through
     * the accessor given to GLOBAL_DISCOUNTS.
     */
    private List<DiscountOpenReceiptRequery> globalDiscounts;
    private UUID localUUID;
    private String deletedOpenReceiptItemIds;
    /**
     * This is a boxed Long, so it can hold null. The primitive long fields below start at 0 until
     * something writes them.
     */
    private Long customerId;
    /**
     * This is a primitive, so it is 0 until written and can never be null. Its boxed accessor
     * ignores a null value rather than storing one.
     */
    private long merchantId;
    private String merchantName;
    private long syncId;
    private boolean modified;
    private String globalDiscountIds;
    private String deletedGlobalDiscountIds;
    private String name;
    private String comment;
    private String orderNumber;
    private long tsSaved;
    /**
     * This is a boxed Long like customerId, so null is a valid stored value.
     */
    private Long predefinedTicketId;
    private long bonusToRedeem;
    private long bonusToEarn;
    private long maxBonusAmountToRedeem;
    private String merchantPublicId;

    public void setLocalUUID(UUID localUUID) {
        $proxy.F(LOCAL_UUID, localUUID);
    }

    @Override
    public boolean equals(Object o) {
        // A null argument or an object of another class gives false before $proxy is consulted.
        // Otherwise the result is whatever the two $proxy objects report when compared.
        return o instanceof ReceiptOpenRequeryEntity && ((ReceiptOpenRequeryEntity) o).$proxy.equals($proxy);
    }

    /**
     * $TYPE is only assigned in the static block, but that block finishes before any instance is
     * built, so every $proxy receives the assigned $TYPE. There is one $proxy per entity, and the
     * l(...) function given to $TYPE hands it out. The field is transient, so Java serialization
     * leaves it out.
     */
    private final transient h_2<ReceiptOpenRequeryEntity> $proxy = new h_2<>(this, $TYPE);
    /**
     * The {@link x_2} for the {@link #diningOption} property.
     */
    private x_2 $diningOption_state;
    /**
     * The {@link x_2} for the {@link #listOpenReceiptItems} property.
     */
    private x_2 $listOpenReceiptItems_state;
    /**
     * The {@link x_2} for the {@link #globalDiscounts} property.
     */
    private x_2 $globalDiscounts_state;
    /**
     * The {@link x_2} for the {@link #localUUID} property.
     */
    private x_2 $localUUID_state;
    /**
     * The {@link x_2} for the {@link #deletedOpenReceiptItemIds} property.
     */
    private x_2 $deletedOpenReceiptItemIds_state;
    /**
     * The {@link x_2} for the {@link #customerId} property.
     */
    private x_2 $customerId_state;
    /**
     * The {@link x_2} for the {@link #merchantId} property.
     */
    private x_2 $merchantId_state;
    /**
     * The {@link x_2} for the {@link #merchantName} property.
     */
    private x_2 $merchantName_state;
    /**
     * The {@link x_2} for the {@link #syncId} property.
     */
    private x_2 $syncId_state;
    /**
     * The {@link x_2} for the {@link #modified} property.
     */
    private x_2 $modified_state;
    /**
     * The {@link x_2} for the {@link #globalDiscountIds} property.
     */
    private x_2 $globalDiscountIds_state;
    /**
     * The {@link x_2} for the {@link #deletedGlobalDiscountIds} property.
     */
    private x_2 $deletedGlobalDiscountIds_state;
    /**
     * The {@link x_2} for the {@link #name} property.
     */
    private x_2 $name_state;
    /**
     * The {@link x_2} for the {@link #comment} property.
     */
    private x_2 $comment_state;
    /**
     * The {@link x_2} for the {@link #orderNumber} property.
     */
    private x_2 $orderNumber_state;
    /**
     * The {@link x_2} for the {@link #tsSaved} property.
     */
    private x_2 $tsSaved_state;
    /**
     * The {@link x_2} for the {@link #predefinedTicketId} property.
     */
    private x_2 $predefinedTicketId_state;
    /**
     * The {@link x_2} for the {@link #bonusToRedeem} property.
     */
    private x_2 $bonusToRedeem_state;
    /**
     * The {@link x_2} for the {@link #bonusToEarn} property.
     */
    private x_2 $bonusToEarn_state;
    /**
     * The {@link x_2} for the {@link #maxBonusAmountToRedeem} property.
     */
    private x_2 $maxBonusAmountToRedeem_state;
    /**
     * The {@link x_2} for the {@link #merchantPublicId} property.
     */
    private x_2 $merchantPublicId_state;

    @Override
    public long getBonusToEarn() {
        return $proxy.q(BONUS_TO_EARN);
    }

    /**
     * The value goes to $proxy under BONUS_TO_EARN. The field is written by that attribute's
     * accessor, not here.
     */
    @Override
    public void setBonusToEarn(long value) {
        $proxy.F(BONUS_TO_EARN, value);
    }

    /**
     * The list returned is whatever $proxy yields for GLOBAL_DISCOUNTS. No setter exists for it in
     * this class.
     */
    @Override
    public List<DiscountOpenReceiptRequery> getGlobalDiscounts() {
        return $proxy.q(GLOBAL_DISCOUNTS);
    }

    @Override
    public String getDeletedGlobalDiscountIds() {
        return $proxy.q(DELETED_GLOBAL_DISCOUNT_IDS);
    }

    @Override
    public void setDeletedGlobalDiscountIds(String value) {
        $proxy.F(DELETED_GLOBAL_DISCOUNT_IDS, value);
    }

    /**
     * This may return null, because CUSTOMER_ID is built over Long.class rather than Long.TYPE.
     */
    @Override
    public Long getCustomerId() {
        return $proxy.q(CUSTOMER_ID);
    }

    @Override
    public void setCustomerId(Long value) {
        $proxy.F(CUSTOMER_ID, value);
    }

    @Override
    public StoredDiningOptionRequery getDiningOption() {
        return $proxy.q(DINING_OPTION);
    }

    @Override
    public void setDiningOption(StoredDiningOptionRequery value) {
        $proxy.F(DINING_OPTION, value);
    }

    @Override
    public long getBonusToRedeem() {
        return $proxy.q(BONUS_TO_REDEEM);
    }

    @Override
    public void setBonusToRedeem(long value) {
        $proxy.F(BONUS_TO_REDEEM, value);
    }

    /**
     * The matching setter sits near the top of the class, outside the getter/setter pairs.
     */
    @Override
    public UUID getLocalUUID() {
        return $proxy.q(LOCAL_UUID);
    }

    @Override
    public long getMaxBonusAmountToRedeem() {
        return $proxy.q(MAX_BONUS_AMOUNT_TO_REDEEM);
    }

    @Override
    public void setMaxBonusAmountToRedeem(long value) {
        $proxy.F(MAX_BONUS_AMOUNT_TO_REDEEM, value);
    }

    @Override
    public String getMerchantPublicId() {
        return $proxy.q(MERCHANT_PUBLIC_ID);
    }

    @Override
    public void setMerchantPublicId(String value) {
        $proxy.F(MERCHANT_PUBLIC_ID, value);
    }

    @Override
    public String getMerchantName() {
        return $proxy.q(MERCHANT_NAME);
    }

    @Override
    public void setMerchantName(String value) {
        $proxy.F(MERCHANT_NAME, value);
    }

    @Override
    public String getGlobalDiscountIds() {
        return $proxy.q(GLOBAL_DISCOUNT_IDS);
    }

    @Override
    public void setGlobalDiscountIds(String value) {
        $proxy.F(GLOBAL_DISCOUNT_IDS, value);
    }

    @Override
    public String getComment() {
        return $proxy.q(COMMENT);
    }

    @Override
    public void setComment(String value) {
        $proxy.F(COMMENT, value);
    }

    @Override
    public String getName() {
        return $proxy.q(NAME);
    }

    @Override
    public void setName(String value) {
        $proxy.F(NAME, value);
    }

    @Override
    public long getSyncId() {
        return $proxy.q(SYNC_ID);
    }

    @Override
    public void setSyncId(long value) {
        $proxy.F(SYNC_ID, value);
    }

    @Override
    public long getTsSaved() {
        return $proxy.q(TS_SAVED);
    }

    @Override
    public void setTsSaved(long value) {
        $proxy.F(TS_SAVED, value);
    }

    /**
     * The list returned is whatever $proxy yields for LIST_OPEN_RECEIPT_ITEMS. No setter exists
     * for it in this class.
     */
    @Override
    public List<ReceiptItemOpenRequery> getListOpenReceiptItems() {
        return $proxy.q(LIST_OPEN_RECEIPT_ITEMS);
    }

    @Override
    public String getDeletedOpenReceiptItemIds() {
        return $proxy.q(DELETED_OPEN_RECEIPT_ITEM_IDS);
    }

    @Override
    public void setDeletedOpenReceiptItemIds(String value) {
        $proxy.F(DELETED_OPEN_RECEIPT_ITEM_IDS, value);
    }

    @Override
    public String getOrderNumber() {
        return $proxy.q(ORDER_NUMBER);
    }

    @Override
    public void setOrderNumber(String value) {
        $proxy.F(ORDER_NUMBER, value);
    }

    @Override
    public Long getPredefinedTicketId() {
        return $proxy.q(PREDEFINED_TICKET_ID);
    }

    @Override
    public void setPredefinedTicketId(Long value) {
        $proxy.F(PREDEFINED_TICKET_ID, value);
    }

    /**
     * The MODIFIED attribute names this getter as "isModified" in M0. A rename here must change
     * that string too.
     */
    @Override
    public boolean isModified() {
        return $proxy.q(MODIFIED);
    }

    @Override
    public void setModified(boolean value) {
        $proxy.F(MODIFIED, value);
    }

    @Override
    public long getMerchantId() {
        return $proxy.q(MERCHANT_ID);
    }

    @Override
    public void setMerchantId(long value) {
        $proxy.F(MERCHANT_ID, value);
    }

    /**
     * This delegates to the same $proxy object that equals compares, so equals and hashCode depend
     * on one source.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text comes from $proxy, not from the fields.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * The attribute reference for the {@link #globalDiscounts} property.
     */
    public static final a_2<ReceiptOpenRequeryEntity, List<DiscountOpenReceiptRequery>> GLOBAL_DISCOUNTS;
    /**
     * The attribute reference for the {@link #diningOption} property.
     */
    public static final an.c_2<ReceiptOpenRequeryEntity, StoredDiningOptionRequery> DINING_OPTION;
    /**
     * The attribute reference for the {@link #localUUID} property.
     */
    public static final an.c_2<ReceiptOpenRequeryEntity, UUID> LOCAL_UUID;
    /**
     * The attribute reference for the {@link #deletedOpenReceiptItemIds} property.
     */
    public static final an.v_2<ReceiptOpenRequeryEntity, String> DELETED_OPEN_RECEIPT_ITEM_IDS;
    /**
     * The attribute reference for the {@link #customerId} property.
     */
    public static final p_2<ReceiptOpenRequeryEntity, Long> CUSTOMER_ID;
    /**
     * The attribute reference for the {@link #merchantId} property.
     */
    public static final p_2<ReceiptOpenRequeryEntity, Long> MERCHANT_ID;
    /**
     * The attribute reference for the {@link #merchantName} property.
     */
    public static final an.v_2<ReceiptOpenRequeryEntity, String> MERCHANT_NAME;
    /**
     * The attribute reference for the {@link #syncId} property.
     */
    public static final p_2<ReceiptOpenRequeryEntity, Long> SYNC_ID;
    /**
     * The attribute reference for the {@link #modified} property.
     */
    public static final an.c_2<ReceiptOpenRequeryEntity, Boolean> MODIFIED;
    /**
     * The attribute reference for the {@link #globalDiscountIds} property.
     */
    public static final an.v_2<ReceiptOpenRequeryEntity, String> GLOBAL_DISCOUNT_IDS;
    /**
     * The attribute reference for the {@link #deletedGlobalDiscountIds} property.
     */
    public static final an.v_2<ReceiptOpenRequeryEntity, String> DELETED_GLOBAL_DISCOUNT_IDS;
    /**
     * The attribute reference for the {@link #name} property.
     */
    public static final an.v_2<ReceiptOpenRequeryEntity, String> NAME;
    /**
     * The attribute reference for the {@link #comment} property.
     */
    public static final an.v_2<ReceiptOpenRequeryEntity, String> COMMENT;
    /**
     * The attribute reference for the {@link #orderNumber} property.
     */
    public static final an.v_2<ReceiptOpenRequeryEntity, String> ORDER_NUMBER;
    /**
     * The attribute reference for the {@link #listOpenReceiptItems} property.
     */
    public static final a_2<ReceiptOpenRequeryEntity, List<ReceiptItemOpenRequery>> LIST_OPEN_RECEIPT_ITEMS;
    /**
     * The attribute reference for the {@link #tsSaved} property.
     */
    public static final p_2<ReceiptOpenRequeryEntity, Long> TS_SAVED;
    /**
     * The attribute reference for the {@link #predefinedTicketId} property.
     */
    public static final p_2<ReceiptOpenRequeryEntity, Long> PREDEFINED_TICKET_ID;
    /**
     * The attribute reference for the {@link #bonusToRedeem} property.
     */
    public static final p_2<ReceiptOpenRequeryEntity, Long> BONUS_TO_REDEEM;
    /**
     * The attribute reference for the {@link #bonusToEarn} property.
     */
    public static final p_2<ReceiptOpenRequeryEntity, Long> BONUS_TO_EARN;
    /**
     * The attribute reference for the {@link #maxBonusAmountToRedeem} property.
     */
    public static final p_2<ReceiptOpenRequeryEntity, Long> MAX_BONUS_AMOUNT_TO_REDEEM;
    /**
     * The attribute reference for the {@link #merchantPublicId} property.
     */
    public static final an.v_2<ReceiptOpenRequeryEntity, String> MERCHANT_PUBLIC_ID;
    /**
     * The foreign key attribute reference for the {@link #diningOption} property.
     */
    public static final s_2<Long> DINING_OPTION_ID;
    /**
     * The {@link w_2} for the {@link ReceiptOpenRequeryEntity} class.
     */
    public static final w_2<ReceiptOpenRequeryEntity> $TYPE;

    static {
        // This builder describes the dining option's key column. It uses Long.TYPE instead of the
        // entity type, and it is used once, for DINING_OPTION_ID.
        b_2 diningOptionBuilder = new b_2<>("diningOption", (Class) Long.TYPE).D0(false).O0(false).I0(false).K0(true).R0(false).C0(true)
                .Q0(StoredDiningOptionRequeryEntity.class).P0(new c_2<a_2>() {
                    @Override
                    public a_2 get() {
                        // Inside get(), this is read only when get() is called, not while this
                        // static block runs. So StoredDiningOptionRequeryEntity.LOCAL_ID does not
                        // have to be assigned before this class finishes initializing.
                        return StoredDiningOptionRequeryEntity.LOCAL_ID;
                    }
                });
        // These flags, the Q0 type, the P0 reference and the CASCADE/SAVE/DELETE options repeat
        // those given to DINING_OPTION below. A change to one must be copied to the other.
        DINING_OPTION_ID = diningOptionBuilder.B0(f_2.CASCADE).S0(f_2.CASCADE).x0(um.a_2.SAVE, um.a_2.DELETE).t0();
        // This repeats the key builder's settings and adds the field and state accessors, the
        // getter name and w0(g_2.ONE_TO_ONE). Only this one also holds the object itself.
        DINING_OPTION = new an.c_2<>(new b_2<>("diningOption", StoredDiningOptionRequery.class)
                .L0(new v_2<ReceiptOpenRequeryEntity, StoredDiningOptionRequery>() {
                    @Override
                    public StoredDiningOptionRequery get(ReceiptOpenRequeryEntity entity) {
                        return entity.diningOption;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, StoredDiningOptionRequery value) {
                        entity.diningOption = value;
                    }
                }).M0("getDiningOption").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptOpenRequeryEntity entity) {
                        return entity.$diningOption_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                        entity.$diningOption_state = value;
                    }
                }).D0(false).O0(false).I0(false).K0(true).R0(false).C0(true).Q0(StoredDiningOptionRequeryEntity.class).P0(new c_2<a_2>() {
                    @Override
                    public a_2 get() {
                        return StoredDiningOptionRequeryEntity.LOCAL_ID;
                    }
                }).B0(f_2.CASCADE).S0(f_2.CASCADE).x0(um.a_2.SAVE, um.a_2.DELETE).w0(g_2.ONE_TO_ONE).t0());
        // This is paired with ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER through J0. It is
        // one of only two attributes here built with O0(true), and it carries SAVE and DELETE in
        // x0.
        LIST_OPEN_RECEIPT_ITEMS = new n_2<>("listOpenReceiptItems", List.class, ReceiptItemOpenRequery.class).L0(new v_2<ReceiptOpenRequeryEntity, List<ReceiptItemOpenRequery>>() {
            @Override
            public List<ReceiptItemOpenRequery> get(ReceiptOpenRequeryEntity entity) {
                return entity.listOpenReceiptItems;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, List<ReceiptItemOpenRequery> value) {
                entity.listOpenReceiptItems = value;
            }
        }).M0("getListOpenReceiptItems")
                .N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptOpenRequeryEntity entity) {
                        return entity.$listOpenReceiptItems_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                        entity.$listOpenReceiptItems_state = value;
                    }
                }).D0(false).O0(true).I0(false).K0(true).R0(false)
                .x0(um.a_2.SAVE, um.a_2.DELETE).w0(g_2.ONE_TO_MANY)
                .J0(new c_2<a_2>() {
                    @Override
                    public a_2 get() {
                        // This is a deferred reference, like the one at DINING_OPTION, so the
                        // other entity class's constants are read only when get() is called.
                        return ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER;
                    }
                }).t0();
        // This is built the same way as LIST_OPEN_RECEIPT_ITEMS, but paired with
        // DiscountOpenReceiptRequeryEntity.OPEN_RECEIPT. Keep the two chains alike unless one
        // should differ on purpose.
        GLOBAL_DISCOUNTS = new n_2<>("globalDiscounts", List.class, DiscountOpenReceiptRequery.class).L0(new v_2<ReceiptOpenRequeryEntity, List<DiscountOpenReceiptRequery>>() {
            @Override
            public List<DiscountOpenReceiptRequery> get(ReceiptOpenRequeryEntity entity) {
                return entity.globalDiscounts;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, List<DiscountOpenReceiptRequery> value) {
                entity.globalDiscounts = value;
            }
        }).M0("getGlobalDiscounts").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$globalDiscounts_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$globalDiscounts_state = value;
            }
        })
                .D0(false).O0(true).I0(false).K0(true).R0(false)
                .x0(um.a_2.SAVE, um.a_2.DELETE).w0(g_2.ONE_TO_MANY)
                .J0(new c_2<a_2>() {
                    @Override
                    public a_2 get() {
                        // This is read only when get() runs, not during this static block.
                        return DiscountOpenReceiptRequeryEntity.OPEN_RECEIPT;
                    }
                }).t0();
        // This is the only attribute in this class given H0(true).
        LOCAL_UUID = new an.c_2<>(new b_2<>("localUUID", UUID.class).L0(new v_2<ReceiptOpenRequeryEntity, UUID>() {
            @Override
            public UUID get(ReceiptOpenRequeryEntity entity) {
                return entity.localUUID;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, UUID value) {
                entity.localUUID = value;
            }
        }).M0("getLocalUUID")
                .N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptOpenRequeryEntity entity) {
                        return entity.$localUUID_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                        entity.$localUUID_state = value;
                    }
                }).H0(true).D0(false).O0(false).I0(false).K0(true).R0(false).t0());
        // This attribute is one of those built with K0(false), along with globalDiscountIds,
        // deletedGlobalDiscountIds, name, comment, tsSaved and the three bonus attributes. All the
        // others use K0(true).
        DELETED_OPEN_RECEIPT_ITEM_IDS = new an.v_2<>(new b_2<>("deletedOpenReceiptItemIds", String.class).L0(new v_2<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.deletedOpenReceiptItemIds;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.deletedOpenReceiptItemIds = value;
            }
        }).M0("getDeletedOpenReceiptItemIds").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$deletedOpenReceiptItemIds_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$deletedOpenReceiptItemIds_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());
        // This uses the plain v_2 accessor because the field is a nullable Long. The primitive
        // attributes use bn.n_2, which adds getLong and setLong.
        CUSTOMER_ID = new p_2<>(new b_2<>("customerId", Long.class)
                .L0(new v_2<ReceiptOpenRequeryEntity, Long>() {
                    @Override
                    public Long get(ReceiptOpenRequeryEntity entity) {
                        return entity.customerId;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, Long value) {
                        entity.customerId = value;
                    }
                }).M0("getCustomerId").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptOpenRequeryEntity entity) {
                        return entity.$customerId_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                        entity.$customerId_state = value;
                    }
                }).D0(false).O0(false).I0(false).K0(true).R0(false).u0());
        // getLong and setLong pass the primitive straight through. get boxes it with Long.valueOf,
        // and set unboxes it.
        MERCHANT_ID = new p_2<>(new b_2<>("merchantId", (Class) Long.TYPE).L0(new bn.n_2<ReceiptOpenRequeryEntity>() {
            @Override
            public Long get(ReceiptOpenRequeryEntity entity) {
                return Long.valueOf(entity.merchantId);
            }

            @Override
            public long getLong(ReceiptOpenRequeryEntity entity) {
                return entity.merchantId;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, Long value) {
                // A null value is skipped and leaves the field as it was. For example, a stored
                // merchantId of 42 stays 42 after set(entity, null).
                if (value != null) {
                    entity.merchantId = value.longValue();
                }
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.merchantId = value;
            }
        }).M0("getMerchantId").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$merchantId_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$merchantId_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(true).R0(false).u0());
        MERCHANT_NAME = new an.v_2<>(new b_2<>("merchantName", String.class).L0(new v_2<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.merchantName;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.merchantName = value;
            }
        }).M0("getMerchantName").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$merchantName_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$merchantName_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
        SYNC_ID = new p_2<>(new b_2<>("syncId", (Class) Long.TYPE).L0(new bn.n_2<ReceiptOpenRequeryEntity>() {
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
                // Same rule as merchantId: null leaves the previous syncId in place, and never
                // resets it to 0.
                if (value != null) {
                    entity.syncId = value.longValue();
                }
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.syncId = value;
            }
        }).M0("getSyncId").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$syncId_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$syncId_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(true).R0(false).u0());
        // This is registered with Boolean.TYPE, so getBoolean and setBoolean avoid boxing, and the
        // field starts false.
        MODIFIED = new an.c_2<>(new b_2<>("modified", Boolean.TYPE).L0(new bn.a_2<ReceiptOpenRequeryEntity>() {
            @Override
            public Boolean get(ReceiptOpenRequeryEntity entity) {
                return Boolean.valueOf(entity.modified);
            }

            @Override
            public boolean getBoolean(ReceiptOpenRequeryEntity entity) {
                return entity.modified;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, Boolean value) {
                // A null Boolean is skipped, so modified keeps its earlier value.
                if (value != null) {
                    entity.modified = value.booleanValue();
                }
            }

            @Override
            public void setBoolean(ReceiptOpenRequeryEntity entity, boolean value) {
                entity.modified = value;
            }
        })
                .M0("isModified").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptOpenRequeryEntity entity) {
                        return entity.$modified_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                        entity.$modified_state = value;
                    }
                }).D0(false).O0(false).I0(false).K0(true).R0(false).t0());
        GLOBAL_DISCOUNT_IDS = new an.v_2<>(new b_2<>("globalDiscountIds", String.class)
                .L0(new v_2<ReceiptOpenRequeryEntity, String>() {
                    @Override
                    public String get(ReceiptOpenRequeryEntity entity) {
                        return entity.globalDiscountIds;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, String value) {
                        entity.globalDiscountIds = value;
                    }
                }).M0("getGlobalDiscountIds").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptOpenRequeryEntity entity) {
                        return entity.$globalDiscountIds_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                        entity.$globalDiscountIds_state = value;
                    }
                }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());
        DELETED_GLOBAL_DISCOUNT_IDS = new an.v_2<>(new b_2<>("deletedGlobalDiscountIds", String.class)
                .L0(new v_2<ReceiptOpenRequeryEntity, String>() {
                    @Override
                    public String get(ReceiptOpenRequeryEntity entity) {
                        return entity.deletedGlobalDiscountIds;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, String value) {
                        entity.deletedGlobalDiscountIds = value;
                    }
                }).M0("getDeletedGlobalDiscountIds").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptOpenRequeryEntity entity) {
                        return entity.$deletedGlobalDiscountIds_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                        entity.$deletedGlobalDiscountIds_state = value;
                    }
                }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());
        NAME = new an.v_2<>(new b_2<>("name", String.class).L0(new v_2<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.name;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.name = value;
            }
        }).M0("getName").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$name_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$name_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());
        COMMENT = new an.v_2<>(new b_2<>("comment", String.class).L0(new v_2<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.comment;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.comment = value;
            }
        }).M0("getComment").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$comment_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$comment_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());
        ORDER_NUMBER = new an.v_2<>(new b_2<>("orderNumber", String.class).L0(new v_2<ReceiptOpenRequeryEntity, String>() {
            @Override
            public String get(ReceiptOpenRequeryEntity entity) {
                return entity.orderNumber;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, String value) {
                entity.orderNumber = value;
            }
        }).M0("getOrderNumber").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$orderNumber_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$orderNumber_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
        // This is declared like syncId, but its boxed setter has no null check.
        TS_SAVED = new p_2<>(new b_2<>("tsSaved", (Class) Long.TYPE).L0(new bn.n_2<ReceiptOpenRequeryEntity>() {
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
                // Passing null here throws NullPointerException on unboxing, and tsSaved keeps its
                // earlier value. Callers that may hold null should use setLong or supply a number.
                entity.tsSaved = value.longValue();
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.tsSaved = value;
            }
        }).M0("getTsSaved").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$tsSaved_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$tsSaved_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(false).R0(false).u0());
        PREDEFINED_TICKET_ID = new p_2<>(new b_2<>("predefinedTicketId", Long.class)
                .L0(new v_2<ReceiptOpenRequeryEntity, Long>() {
                    @Override
                    public Long get(ReceiptOpenRequeryEntity entity) {
                        return entity.predefinedTicketId;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, Long value) {
                        entity.predefinedTicketId = value;
                    }
                }).M0("getPredefinedTicketId").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptOpenRequeryEntity entity) {
                        return entity.$predefinedTicketId_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                        entity.$predefinedTicketId_state = value;
                    }
                }).D0(false).O0(false).I0(false).K0(true).R0(false).u0());
        BONUS_TO_REDEEM = new p_2<>(new b_2<>("bonusToRedeem", (Class) Long.TYPE).L0(new bn.n_2<ReceiptOpenRequeryEntity>() {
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
                // Unlike merchantId, syncId and modified, a null value unboxes here and throws
                // NullPointerException.
                entity.bonusToRedeem = value.longValue();
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.bonusToRedeem = value;
            }
        }).M0("getBonusToRedeem").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$bonusToRedeem_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$bonusToRedeem_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(false).R0(false).u0());
        BONUS_TO_EARN = new p_2<>(new b_2<>("bonusToEarn", (Class) Long.TYPE).L0(new bn.n_2<ReceiptOpenRequeryEntity>() {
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
                // A null value unboxes and throws NullPointerException. There is no skip as there
                // is for merchantId.
                entity.bonusToEarn = value.longValue();
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.bonusToEarn = value;
            }
        }).M0("getBonusToEarn").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$bonusToEarn_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$bonusToEarn_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(false).R0(false).u0());
        MAX_BONUS_AMOUNT_TO_REDEEM = new p_2<>(new b_2<>("maxBonusAmountToRedeem", (Class) Long.TYPE).L0(new bn.n_2<ReceiptOpenRequeryEntity>() {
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
                // A null value unboxes and throws NullPointerException.
                entity.maxBonusAmountToRedeem = value.longValue();
            }

            @Override
            public void setLong(ReceiptOpenRequeryEntity entity, long value) {
                entity.maxBonusAmountToRedeem = value;
            }
        }).M0("getMaxBonusAmountToRedeem").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
            @Override
            public x_2 get(ReceiptOpenRequeryEntity entity) {
                return entity.$maxBonusAmountToRedeem_state;
            }

            @Override
            public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                entity.$maxBonusAmountToRedeem_state = value;
            }
        }).D0(false).O0(false).I0(false).K0(false).R0(false).u0());
        MERCHANT_PUBLIC_ID = new an.v_2<>(new b_2<>("merchantPublicId", String.class)
                .L0(new v_2<ReceiptOpenRequeryEntity, String>() {
                    @Override
                    public String get(ReceiptOpenRequeryEntity entity) {
                        return entity.merchantPublicId;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, String value) {
                        entity.merchantPublicId = value;
                    }
                }).M0("getMerchantPublicId").N0(new v_2<ReceiptOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptOpenRequeryEntity entity) {
                        return entity.$merchantPublicId_state;
                    }

                    @Override
                    public void set(ReceiptOpenRequeryEntity entity, x_2 value) {
                        entity.$merchantPublicId_state = value;
                    }
                }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
        // This must stay last in the block because it reads every attribute constant. Java rejects
        // reading a blank static final before it is assigned, so moving it up will not compile.
        $TYPE = new an.x_2<>(ReceiptOpenRequeryEntity.class, "ReceiptOpenRequery").e(ReceiptOpenRequery.class).h(true).j(false).m(false).o(false).s(false).i(new c_2<ReceiptOpenRequeryEntity>() {
            @Override
            public ReceiptOpenRequeryEntity get() {
                // The factory calls the no-argument constructor. The class must keep one, the
                // implicit default included, for this to compile.
                return new ReceiptOpenRequeryEntity();
            }
        }).l(new kn.a_2<ReceiptOpenRequeryEntity, h_2<ReceiptOpenRequeryEntity>>() {
            @Override
            public h_2<ReceiptOpenRequeryEntity> apply(ReceiptOpenRequeryEntity entity) {
                // Every attribute constant declared above is registered with a(...), and
                // DINING_OPTION_ID is registered with c(...). A new attribute left out of this
                // chain is not part of $TYPE.
                return entity.$proxy;
            }
        }).a(BONUS_TO_EARN).a(GLOBAL_DISCOUNTS).a(DELETED_GLOBAL_DISCOUNT_IDS).a(CUSTOMER_ID).a(DINING_OPTION).a(BONUS_TO_REDEEM).a(LOCAL_UUID).a(MAX_BONUS_AMOUNT_TO_REDEEM).a(MERCHANT_PUBLIC_ID).a(MERCHANT_NAME).a(GLOBAL_DISCOUNT_IDS).a(COMMENT).a(NAME).a(SYNC_ID).a(TS_SAVED).a(LIST_OPEN_RECEIPT_ITEMS).a(DELETED_OPEN_RECEIPT_ITEM_IDS).a(ORDER_NUMBER).a(PREDEFINED_TICKET_ID).a(MODIFIED).a(MERCHANT_ID).c(DINING_OPTION_ID).d();
    }
}
