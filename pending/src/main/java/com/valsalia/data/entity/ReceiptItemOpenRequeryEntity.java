package com.valsalia.data.entity;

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

import um.a_2;
import um.d_2;
import um.f_2;

/**
 * Entity for an open receipt item. Each stored value has a private field plus an x_2 state field.
 * The public getters and setters never touch those fields directly: they go through proxy with the
 * matching attribute constant. The fields are read and written only by the accessor objects built
 * in the static block.
 */
public class ReceiptItemOpenRequeryEntity implements ReceiptItemOpenRequery, d_2 {

    /**
     * Attribute constants, one per stored value. All are assigned in the static block, and $TYPE
     * is built from them last. Code that reads them before class initialization finishes sees
     * null.
     */
    public static final an.a_2<ReceiptItemOpenRequeryEntity, List<DiscountOpenReceiptItemRequery>> DISCOUNTS;
    public static final an.a_2<ReceiptItemOpenRequeryEntity, List<TaxOpenReceiptItemRequery>> TAXES;
    public static final s_2<UUID> RECEIPT_OPEN_OWNER_ID;
    public static final an.c_2<ReceiptItemOpenRequeryEntity, ReceiptOpenRequery> RECEIPT_OPEN_OWNER;
    public static final p_2<ReceiptItemOpenRequeryEntity, Long> SYNC_ID;
    public static final an.c_2<ReceiptItemOpenRequeryEntity, UUID> LOCAL_UUID;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> NAME;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> COMMENT;
    public static final p_2<ReceiptItemOpenRequeryEntity, Long> OLD_SYNC_ID;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> OPTION_IDS;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> DISCOUNT_IDS;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> TAX_IDS;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> DELETED_OPTION_IDS;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> DELETED_DISCOUNT_IDS;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> DELETED_TAX_IDS;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> CHANGED_DISCOUNT_IDS;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> CHANGED_TAX_IDS;
    public static final p_2<ReceiptItemOpenRequeryEntity, Long> PRODUCT_ID;
    public static final p_2<ReceiptItemOpenRequeryEntity, Long> SALE_PRICE;
    public static final p_2<ReceiptItemOpenRequeryEntity, Long> QUANTITY;
    public static final an.c_2<ReceiptItemOpenRequeryEntity, Boolean> WEIGHT_ITEM;
    public static final an.c_2<ReceiptItemOpenRequeryEntity, Boolean> FREE_PRICE;
    public static final p_2<ReceiptItemOpenRequeryEntity, Long> PRIME_COST;
    public static final p_2<ReceiptItemOpenRequeryEntity, Long> PRODUCT_CATEGORY_ID;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> ORDER_NUMBER;
    public static final an.c_2<ReceiptItemOpenRequeryEntity, Boolean> PRINTED;
    public static final an.c_2<ReceiptItemOpenRequeryEntity, Boolean> VOIDED;
    public static final p_2<ReceiptItemOpenRequeryEntity, Long> VARIATION_ID;
    public static final an.v_2<ReceiptItemOpenRequeryEntity, String> VARIATION_OPTION_VALUES;


    /**
     * Built at the end of the static block, after every attribute constant it lists has been
     * assigned.
     */
    public static final w_2<ReceiptItemOpenRequeryEntity> $TYPE;
    /**
     * State fields are reached only through the N0 accessors in the static block. Each one pairs
     * with the attribute of the same stem.
     */
    private x_2 changedDiscountIdsState;
    private x_2 changedTaxIdsState;
    private x_2 commentState;
    private x_2 deletedDiscountIdsState;
    private x_2 deletedOptionIdsState;
    private x_2 deletedTaxIdsState;
    private x_2 discountIdsState;
    private List<DiscountOpenReceiptItemRequery> discounts;
    private x_2 discountsState;
    private x_2 freePriceState;
    private UUID localUUID;
    private x_2 localUUIDState;
    private String name;
    private x_2 nameState;
    private Long oldSyncId;
    private x_2 oldSyncIdState;
    private String optionIds;
    private x_2 optionIdsState;
    private String orderNumber;
    private x_2 orderNumberState;
    private long primeCost;
    private x_2 primeCostState;
    private x_2 printedState;
    private Long productCategoryId;
    private x_2 productCategoryIdState;
    private long productId;
    private x_2 productIdState;
    private long quantity;
    private x_2 quantityState;
    private x_2 receiptOpenOwnerState;
    private long salePrice;
    private x_2 salePriceState;
    private long syncId;
    private x_2 syncIdState;
    private String taxIds;
    private x_2 taxIdsState;
    private List<TaxOpenReceiptItemRequery> taxes;
    private x_2 taxesState;
    private Long variationId;
    private x_2 variationIdState;
    private String variationOptionValues;
    private x_2 variationOptionValuesState;
    private x_2 voidedState;
    private x_2 weightItemState;

    /**
     * Primitive fields start at false or 0 in a new instance until something assigns them.
     */
    private String changedDiscountIds;
    private String changedTaxIds;
    private String comment;
    private String deletedDiscountIds;
    private String deletedOptionIds;
    private String deletedTaxIds;
    private String discountIds;
    private boolean freePrice;
    private boolean printed;
    private ReceiptOpenRequery receiptOpenOwner;
    private boolean voided;
    private boolean weightItem;

    /**
     * Built in the field initializer, so each new instance reads $TYPE at construction time.
     * Instances created after class initialization see the finished $TYPE. Marked transient, so
     * Java serialization skips it.
     */
    private final transient h_2<ReceiptItemOpenRequeryEntity> proxy = new h_2<>(this,
            ReceiptItemOpenRequeryEntity.$TYPE);

    /**
     * Equal only to another ReceiptItemOpenRequeryEntity whose proxy is equal to this one's. A
     * null argument, or another implementation of ReceiptItemOpenRequery, gives false.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof ReceiptItemOpenRequeryEntity && ((ReceiptItemOpenRequeryEntity) object).proxy.equals(this.proxy);
    }

    /**
     * Every getter returns what proxy.q gives for its attribute constant, not the backing field. A
     * getter and the constant it passes must stay paired, or it returns another column's value.
     */
    @Override
    public String getChangedDiscountIds() {
        return this.proxy.q(CHANGED_DISCOUNT_IDS);
    }

    @Override
    public String getChangedTaxIds() {
        return this.proxy.q(CHANGED_TAX_IDS);
    }

    @Override
    public String getComment() {
        return this.proxy.q(COMMENT);
    }

    @Override
    public String getDeletedDiscountIds() {
        return this.proxy.q(DELETED_DISCOUNT_IDS);
    }

    @Override
    public String getDeletedOptionIds() {
        return this.proxy.q(DELETED_OPTION_IDS);
    }

    @Override
    public String getDeletedTaxIds() {
        return this.proxy.q(DELETED_TAX_IDS);
    }

    @Override
    public String getDiscountIds() {
        return this.proxy.q(DISCOUNT_IDS);
    }

    @Override
    public List<DiscountOpenReceiptItemRequery> getDiscounts() {
        return this.proxy.q(DISCOUNTS);
    }

    @Override
    public UUID getLocalUUID() {
        return this.proxy.q(LOCAL_UUID);
    }

    @Override
    public String getName() {
        return this.proxy.q(NAME);
    }

    @Override
    public Long getOldSyncId() {
        return this.proxy.q(OLD_SYNC_ID);
    }

    @Override
    public String getOptionIds() {
        return this.proxy.q(OPTION_IDS);
    }

    @Override
    public String getOrderNumber() {
        return this.proxy.q(ORDER_NUMBER);
    }

    /**
     * Declared as primitive long, unlike getOldSyncId, getProductCategoryId and getVariationId,
     * which return Long.
     */
    @Override
    public long getPrimeCost() {
        return this.proxy.q(PRIME_COST);
    }

    @Override
    public Long getProductCategoryId() {
        return this.proxy.q(PRODUCT_CATEGORY_ID);
    }

    @Override
    public long getProductId() {
        return this.proxy.q(PRODUCT_ID);
    }

    @Override
    public long getQuantity() {
        return this.proxy.q(QUANTITY);
    }

    @Override
    public ReceiptOpenRequery getReceiptOpenOwner() {
        return this.proxy.q(RECEIPT_OPEN_OWNER);
    }

    @Override
    public long getSalePrice() {
        return this.proxy.q(SALE_PRICE);
    }

    @Override
    public long getSyncId() {
        return this.proxy.q(SYNC_ID);
    }

    @Override
    public String getTaxIds() {
        return this.proxy.q(TAX_IDS);
    }

    @Override
    public List<TaxOpenReceiptItemRequery> getTaxes() {
        return this.proxy.q(TAXES);
    }

    @Override
    public Long getVariationId() {
        return this.proxy.q(VARIATION_ID);
    }

    @Override
    public String getVariationOptionValues() {
        return this.proxy.q(VARIATION_OPTION_VALUES);
    }

    /**
     * Delegates to proxy, matching equals. Two instances that equals treats as the same then also
     * share a hash code.
     */
    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    @Override
    public boolean isFreePrice() {
        return this.proxy.q(FREE_PRICE);
    }

    @Override
    public boolean isPrinted() {
        return this.proxy.q(PRINTED);
    }

    @Override
    public boolean isVoided() {
        return this.proxy.q(VOIDED);
    }

    @Override
    public boolean isWeightItem() {
        return this.proxy.q(WEIGHT_ITEM);
    }

    /**
     * Every setter hands its value to proxy.F with the attribute constant, rather than assigning
     * the field. A setter passing the wrong constant writes into another column.
     */
    @Override
    public void setChangedDiscountIds(String str) {
        this.proxy.F(CHANGED_DISCOUNT_IDS, str);
    }

    @Override
    public void setChangedTaxIds(String str) {
        this.proxy.F(CHANGED_TAX_IDS, str);
    }

    @Override
    public void setComment(String str) {
        this.proxy.F(COMMENT, str);
    }

    @Override
    public void setDeletedDiscountIds(String str) {
        this.proxy.F(DELETED_DISCOUNT_IDS, str);
    }

    @Override
    public void setDeletedOptionIds(String str) {
        this.proxy.F(DELETED_OPTION_IDS, str);
    }

    @Override
    public void setDeletedTaxIds(String str) {
        this.proxy.F(DELETED_TAX_IDS, str);
    }

    @Override
    public void setDiscountIds(String str) {
        this.proxy.F(DISCOUNT_IDS, str);
    }

    @Override
    public void setFreePrice(boolean freePrice) {
        this.proxy.F(FREE_PRICE, freePrice);
    }

    public void setLocalUUID(UUID uuid) {
        this.proxy.F(LOCAL_UUID, uuid);
    }

    @Override
    public void setName(String str) {
        this.proxy.F(NAME, str);
    }

    @Override
    public void setOldSyncId(Long oldSyncId) {
        this.proxy.F(OLD_SYNC_ID, oldSyncId);
    }

    @Override
    public void setOptionIds(String str) {
        this.proxy.F(OPTION_IDS, str);
    }

    @Override
    public void setOrderNumber(String str) {
        this.proxy.F(ORDER_NUMBER, str);
    }

    @Override
    public void setPrimeCost(long primeCost) {
        this.proxy.F(PRIME_COST, primeCost);
    }

    @Override
    public void setPrinted(boolean printed) {
        this.proxy.F(PRINTED, printed);
    }

    @Override
    public void setProductCategoryId(Long productCategoryId) {
        this.proxy.F(PRODUCT_CATEGORY_ID, productCategoryId);
    }

    @Override
    public void setProductId(long productId) {
        this.proxy.F(PRODUCT_ID, productId);
    }

    @Override
    public void setQuantity(long quantity) {
        this.proxy.F(QUANTITY, quantity);
    }

    @Override
    public void setReceiptOpenOwner(ReceiptOpenRequery receiptOpenRequery) {
        this.proxy.F(RECEIPT_OPEN_OWNER, receiptOpenRequery);
    }

    @Override
    public void setSalePrice(long salePrice) {
        this.proxy.F(SALE_PRICE, salePrice);
    }

    @Override
    public void setSyncId(long syncId) {
        this.proxy.F(SYNC_ID, syncId);
    }

    @Override
    public void setTaxIds(String str) {
        this.proxy.F(TAX_IDS, str);
    }

    @Override
    public void setVariationId(Long variationId) {
        this.proxy.F(VARIATION_ID, variationId);
    }

    @Override
    public void setVariationOptionValues(String str) {
        this.proxy.F(VARIATION_OPTION_VALUES, str);
    }

    @Override
    public void setVoided(boolean voided) {
        this.proxy.F(VOIDED, voided);
    }

    @Override
    public void setWeightItem(boolean weightItem) {
        this.proxy.F(WEIGHT_ITEM, weightItem);
    }

    /**
     * Delegates to proxy, so the text comes from there, not from the fields of this class.
     */
    @Override
    public String toString() {
        return this.proxy.toString();
    }

    static {

        // Raw-typed holder that is reassigned before each attribute. Each builder chain passes it
        // to L0 in the same statement, so an accessor must be assigned just before its own chain.
        // Moving the assignment below the chain would hand that chain the previous attribute's
        // accessor.
        v_2 property;

        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, List<DiscountOpenReceiptItemRequery>>(){

            @Override
            public List<DiscountOpenReceiptItemRequery> get(ReceiptItemOpenRequeryEntity entity) {
                return entity.discounts;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, List<DiscountOpenReceiptItemRequery> value) {
                entity.discounts = value;
            }
        };
        // List of DiscountOpenReceiptItemRequery marked ONE_TO_MANY, with SAVE and DELETE in x0.
        // The owner attribute further down has only SAVE, so delete reaches the discount list from
        // this side but not the receipt from the item side. The string given to M0 must match the
        // getter's name exactly. Renaming getDiscounts leaves this literal unchanged.
        DISCOUNTS = new n_2<>("discounts", List.class, DiscountOpenReceiptItemRequery.class)
                .L0(property)
                .M0("getDiscounts")
                .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                        return entity.discountsState;
                    }

                    @Override
                    public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                        entity.discountsState = value;
                    }
                })
                .D0(false)
                .O0(true)
                .I0(false)
                .K0(true)
                .R0(false)
                .x0(a_2.SAVE, a_2.DELETE)
                .w0(g_2.ONE_TO_MANY)
                .J0(new c_2<an.a_2>() {
                    // The target is returned from get() rather than passed in directly.
                    // DiscountOpenReceiptItemRequeryEntity.OPEN_RECEIPT_ITEM is therefore read
                    // only when get() is called, not while this static block runs.
                    @Override
                    public an.a_2 get() {
                        return DiscountOpenReceiptItemRequeryEntity.OPEN_RECEIPT_ITEM;
                    }
                })
                .t0();

        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, List<TaxOpenReceiptItemRequery>>(){

            @Override
            public List<TaxOpenReceiptItemRequery> get(ReceiptItemOpenRequeryEntity entity) {
                return entity.taxes;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, List<TaxOpenReceiptItemRequery> value) {
                entity.taxes = value;
            }
        };
        // Same settings as DISCOUNTS, but for TaxOpenReceiptItemRequery, with its back reference
        // in TaxOpenReceiptItemRequeryEntity.OPEN_RECEIPT_ITEM.
        TAXES = new n_2<>("taxes", List.class, TaxOpenReceiptItemRequery.class)
                .L0(property)
                .M0("getTaxes")
                .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                        return entity.taxesState;
                    }

                    @Override
                    public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                        entity.taxesState = value;
                    }
                })
                .D0(false)
                .O0(true)
                .I0(false)
                .K0(true)
                .R0(false)
                .x0(a_2.SAVE, a_2.DELETE)
                .w0(g_2.ONE_TO_MANY)
                .J0(new c_2<an.a_2>() {
                    // Deferred for the same reason as the discount supplier. The other class's
                    // field is read when get() runs.
                    @Override
                    public an.a_2 get() {
                        return TaxOpenReceiptItemRequeryEntity.OPEN_RECEIPT_ITEM;
                    }
                })
                .t0();

        // Foreign key column referencing the owning open receipt's local UUID
        RECEIPT_OPEN_OWNER_ID = new b_2<ReceiptItemOpenRequeryEntity, UUID>(
                "receiptOpenOwner",
                UUID.class).D0(false)
                .O0(false)
                .I0(false)
                .K0(true)
                .R0(false)
                .C0(true)
                .Q0(ReceiptOpenRequeryEntity.class)
                .P0(new c_2<an.a_2>() {
                    // Same target as RECEIPT_OPEN_OWNER below. The two chains use the same column
                    // name "receiptOpenOwner", the same E0 name and CASCADE in both B0 and S0.
                    // Editing one chain leaves the other unchanged.
                    @Override
                    public an.a_2 get() {
                        return ReceiptOpenRequeryEntity.LOCAL_UUID;
                    }
                })
                .F0(true)
                .E0("receipt_with_item")
                .B0(f_2.CASCADE)
                .S0(f_2.CASCADE)
                .x0(a_2.SAVE)
                .J0(new c_2<an.a_2>() {
                    // Points back to ReceiptOpenRequeryEntity.LIST_OPEN_RECEIPT_ITEMS, which is
                    // also the J0 target of RECEIPT_OPEN_OWNER. This chain has no accessor, getter
                    // name, state field or w0. It is registered through c() in $TYPE, not a(), and
                    // there is no getter or setter for it in this class.
                    @Override
                    public an.a_2 get() {
                        return ReceiptOpenRequeryEntity.LIST_OPEN_RECEIPT_ITEMS;
                    }
                })
                .t0();

        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, ReceiptOpenRequery>(){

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
        // state that RECEIPT_OPEN_OWNER_ID lacks. Its x0 has only SAVE, unlike the DELETE on the
        // discount and tax lists.
        RECEIPT_OPEN_OWNER = new an.c_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, ReceiptOpenRequery>(
                        "receiptOpenOwner",
                        ReceiptOpenRequery.class)
                        .L0(property)
                        .M0("getReceiptOpenOwner")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.receiptOpenOwnerState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.receiptOpenOwnerState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(true)
                        .R0(false)
                        .C0(true)
                        .Q0(ReceiptOpenRequeryEntity.class)
                        .P0(new c_2<an.a_2>() {
                            @Override
                            public an.a_2 get() {
                                return ReceiptOpenRequeryEntity.LOCAL_UUID;
                            }
                        })
                        .F0(true)
                        .E0("receipt_with_item")
                        .B0(f_2.CASCADE)
                        .S0(f_2.CASCADE)
                        .x0(a_2.SAVE)
                        .w0(g_2.MANY_TO_ONE)
                        .J0(new c_2<an.a_2>() {
                            // Points at the owner's item list, the inverse of this attribute. Both
                            // owner chains return the same field here.
                            @Override
                            public an.a_2 get() {
                                return ReceiptOpenRequeryEntity.LIST_OPEN_RECEIPT_ITEMS;
                            }
                        })
                        .t0()
        );


        /* property accessors */

        property = new bn.n_2<ReceiptItemOpenRequeryEntity>(){

            // Boxed from the primitive field, so this never returns null. A new instance gives 0.
            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.syncId;
            }

            @Override
            public long getLong(ReceiptItemOpenRequeryEntity entity) {
                return entity.syncId;
            }

            // A null value is ignored and the previous syncId stays. On a fresh instance,
            // set(entity, null) leaves syncId at 0. The setters for productId, salePrice, quantity
            // and primeCost have no such check: unboxing null there throws NullPointerException.
            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                if (value != null) {
                    entity.syncId = value;
                }
            }

            // Always assigns, with no check, since a primitive cannot be null.
            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.syncId = value;
            }
        };
        // Typed as Long.TYPE, the primitive long. The wrapper and terminal call follow one pattern
        // here. p_2 attributes end with u0(), an.v_2 ones with v0(), an.c_2 ones and the two lists
        // with t0(). Changing an attribute's wrapper type means changing the terminal call too.
        SYNC_ID = new p_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Long>(
                        "syncId",
                        Long.TYPE).L0(property)
                        .M0("getSyncId")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.syncIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.syncIdState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(true)
                        .R0(false)
                        .F0(true)
                        .E0("receipt_with_item")
                        .u0());

        // Plain accessor with no null check, so a null UUID is stored as given.
        property = new v_2<ReceiptItemOpenRequeryEntity, UUID>(){

            @Override
            public UUID get(ReceiptItemOpenRequeryEntity entity) {
                return entity.localUUID;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, UUID value) {
                entity.localUUID = value;
            }
        };
        // The only attribute in this class that calls H0(true).
        LOCAL_UUID = new an.c_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, UUID>(
                        "localUUID",
                        UUID.class).L0(property)
                        .M0("getLocalUUID")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.localUUIDState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.localUUIDState = value;
                            }
                        })
                        .H0(true)
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(true)
                        .R0(false)
                        .t0());

        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.name;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.name = value;
            }
        };
        // String attributes accept null as is, since the accessors assign without a check.
        NAME = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "name",
                        String.class).L0(property)
                        .M0("getName")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.nameState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.nameState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());

        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.comment;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.comment = value;
            }
        };

        COMMENT = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "comment",
                        String.class).L0(property)
                        .M0("getComment")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.commentState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.commentState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, Long>(){

            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.oldSyncId;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.oldSyncId = value;
            }
        };
        // Uses Long.class and a plain accessor, unlike SYNC_ID. Null is stored rather than
        // ignored, and getOldSyncId can return null.
        OLD_SYNC_ID = new p_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Long>(
                        "oldSyncId",
                        Long.class).L0(property)
                        .M0("getOldSyncId")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.oldSyncIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.oldSyncIdState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(true)
                        .R0(false)
                        .u0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.optionIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.optionIds = value;
            }
        };

        OPTION_IDS = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "optionIds",
                        String.class).L0(property)
                        .M0("getOptionIds")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.optionIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.optionIdsState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.discountIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.discountIds = value;
            }
        };
        DISCOUNT_IDS = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "discountIds",
                        String.class).L0(property)
                        .M0("getDiscountIds")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.discountIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.discountIdsState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.taxIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.taxIds = value;
            }
        };
        TAX_IDS = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "taxIds",
                        String.class).L0(property)
                        .M0("getTaxIds")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.taxIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.taxIdsState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.deletedOptionIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.deletedOptionIds = value;
            }
        };
        DELETED_OPTION_IDS = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "deletedOptionIds",
                        String.class).L0(property)
                        .M0("getDeletedOptionIds")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.deletedOptionIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.deletedOptionIdsState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.deletedDiscountIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.deletedDiscountIds = value;
            }
        };

        DELETED_DISCOUNT_IDS = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "deletedDiscountIds",
                        String.class).L0(property)
                        .M0("getDeletedDiscountIds")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.deletedDiscountIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.deletedDiscountIdsState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.deletedTaxIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.deletedTaxIds = value;
            }
        };

        DELETED_TAX_IDS = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "deletedTaxIds",
                        String.class).L0(property)
                        .M0("getDeletedTaxIds")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.deletedTaxIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.deletedTaxIdsState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.changedDiscountIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.changedDiscountIds = value;
            }
        };
        CHANGED_DISCOUNT_IDS = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "changedDiscountIds",
                        String.class).L0(property)
                        .M0("getChangedDiscountIds")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.changedDiscountIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.changedDiscountIdsState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.changedTaxIds;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.changedTaxIds = value;
            }
        };
        CHANGED_TAX_IDS = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "changedTaxIds",
                        String.class).L0(property)
                        .M0("getChangedTaxIds")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.changedTaxIdsState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.changedTaxIdsState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new bn.n_2<ReceiptItemOpenRequeryEntity>(){

            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                // Boxed from the primitive field, so never null.
                return entity.productId;
            }

            @Override
            public long getLong(ReceiptItemOpenRequeryEntity entity) {
                return entity.productId;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                // Unboxing here throws NullPointerException if value is null. The primitive field
                // cannot hold null.
                entity.productId = value;
            }

            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.productId = value;
            }
        };
        PRODUCT_ID = new p_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Long>(
                        "productId",
                        Long.TYPE).L0(property)
                        .M0("getProductId")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.productIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.productIdState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .u0());
        /* property accessors */

        property = new bn.n_2<ReceiptItemOpenRequeryEntity>(){

            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.salePrice;
            }

            @Override
            public long getLong(ReceiptItemOpenRequeryEntity entity) {
                return entity.salePrice;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                // Same as productId: null throws NullPointerException on unboxing.
                entity.salePrice = value;
            }

            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.salePrice = value;
            }
        };
        SALE_PRICE = new p_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Long>(
                        "salePrice",
                        Long.TYPE).L0(property)
                        .M0("getSalePrice")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.salePriceState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.salePriceState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .u0());
        /* property accessors */

        property = new bn.n_2<ReceiptItemOpenRequeryEntity>(){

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
                // Same as productId: null throws NullPointerException on unboxing.
                entity.quantity = value;
            }

            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.quantity = value;
            }
        };
        QUANTITY = new p_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Long>(
                        "quantity",
                        Long.TYPE).L0(property)
                        .M0("getQuantity")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.quantityState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.quantityState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .u0());
        /* property accessors */

        property = new bn.a_2<ReceiptItemOpenRequeryEntity>(){

            @Override
            public Boolean get(ReceiptItemOpenRequeryEntity entity) {
                // Boxed from a primitive boolean, so never null; false in a new instance.
                return entity.weightItem;
            }

            @Override
            public boolean getBoolean(ReceiptItemOpenRequeryEntity entity) {
                return entity.weightItem;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Boolean value) {
                // Unboxing throws NullPointerException if value is null. The same holds for the
                // freePrice, printed and voided setters below.
                entity.weightItem = value;
            }

            @Override
            public void setBoolean(ReceiptItemOpenRequeryEntity entity, boolean value) {
                entity.weightItem = value;
            }
        };
        WEIGHT_ITEM = new an.c_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Boolean>(
                        "weightItem",
                        Boolean.TYPE).L0(property)
                        .M0("isWeightItem")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.weightItemState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.weightItemState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .t0());
        /* property accessors */

        property = new bn.a_2<ReceiptItemOpenRequeryEntity>(){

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
        FREE_PRICE = new an.c_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Boolean>(
                        "freePrice",
                        Boolean.TYPE).L0(property)
                        .M0("isFreePrice")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.freePriceState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.freePriceState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .t0());
        /* property accessors */

        property = new bn.n_2<ReceiptItemOpenRequeryEntity>(){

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
                // Same as productId: null throws NullPointerException on unboxing.
                entity.primeCost = value;
            }

            @Override
            public void setLong(ReceiptItemOpenRequeryEntity entity, long value) {
                entity.primeCost = value;
            }
        };
        PRIME_COST = new p_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Long>(
                        "primeCost",
                        Long.TYPE).L0(property)
                        .M0("getPrimeCost")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.primeCostState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.primeCostState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .u0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, Long>(){

            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.productCategoryId;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.productCategoryId = value;
            }
        };

        // Nullable Long with a plain accessor, like OLD_SYNC_ID and VARIATION_ID.
        // getProductCategoryId can return null.
        PRODUCT_CATEGORY_ID = new p_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Long>(
                        "productCategoryId",
                        Long.class).L0(property)
                        .M0("getProductCategoryId")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.productCategoryIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.productCategoryIdState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(true)
                        .R0(false)
                        .u0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.orderNumber;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.orderNumber = value;
            }
        };
        ORDER_NUMBER = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "orderNumber",
                        String.class).L0(property)
                        .M0("getOrderNumber")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.orderNumberState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.orderNumberState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(true)
                        .R0(false)
                        .v0());
        /* property accessors */

        property = new bn.a_2<ReceiptItemOpenRequeryEntity>(){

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
        PRINTED = new an.c_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Boolean>(
                        "printed",
                        Boolean.TYPE).L0(property)
                        .M0("isPrinted")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.printedState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.printedState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .t0());
        /* property accessors */

        property = new bn.a_2<ReceiptItemOpenRequeryEntity>(){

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
        VOIDED = new an.c_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Boolean>(
                        "voided",
                        Boolean.TYPE).L0(property)
                        .M0("isVoided")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.voidedState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.voidedState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(false)
                        .R0(false)
                        .t0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, Long>(){

            @Override
            public Long get(ReceiptItemOpenRequeryEntity entity) {
                return entity.variationId;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, Long value) {
                entity.variationId = value;
            }
        };
        // Nullable, like PRODUCT_CATEGORY_ID. Null is stored as given and returned by
        // getVariationId.
        VARIATION_ID = new p_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, Long>(
                        "variationId",
                        Long.class).L0(property)
                        .M0("getVariationId")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.variationIdState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.variationIdState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(true)
                        .R0(false)
                        .u0());
        /* property accessors */

        property = new v_2<ReceiptItemOpenRequeryEntity, String>(){

            @Override
            public String get(ReceiptItemOpenRequeryEntity entity) {
                return entity.variationOptionValues;
            }

            @Override
            public void set(ReceiptItemOpenRequeryEntity entity, String value) {
                entity.variationOptionValues = value;
            }
        };
        VARIATION_OPTION_VALUES = new an.v_2<>(
                new b_2<ReceiptItemOpenRequeryEntity, String>(
                        "variationOptionValues",
                        String.class).L0(property)
                        .M0("getVariationOptionValues")
                        .N0(new v_2<ReceiptItemOpenRequeryEntity, x_2>() {
                            @Override
                            public x_2 get(ReceiptItemOpenRequeryEntity entity) {
                                return entity.variationOptionValuesState;
                            }

                            @Override
                            public void set(ReceiptItemOpenRequeryEntity entity, x_2 value) {
                                entity.variationOptionValuesState = value;
                            }
                        })
                        .D0(false)
                        .O0(false)
                        .I0(false)
                        .K0(true)
                        .R0(false)
                        .v0());

        // Type description for this entity under the name "ReceiptItemOpenRequery", with
        // ReceiptItemOpenRequery passed to e(). Every attribute constant except
        // RECEIPT_OPEN_OWNER_ID goes through a(); that one goes through c(). The a() calls are in
        // neither declaration nor alphabetical order. An attribute added above is not part of
        // $TYPE unless a call is added here.
        $TYPE = new an.x_2<>(ReceiptItemOpenRequeryEntity.class, "ReceiptItemOpenRequery")
                .e(ReceiptItemOpenRequery.class)
                .h(true)
                .j(false)
                .m(false)
                .o(false)
                .s(false)
                .i(new c_2<ReceiptItemOpenRequeryEntity>() {
                    // Factory for new instances. Each call runs the no-argument constructor, which
                    // builds a fresh proxy from $TYPE.
                    @Override
                    public ReceiptItemOpenRequeryEntity get() {
                        return new ReceiptItemOpenRequeryEntity();
                    }
                })
                .l(new kn.a_2<ReceiptItemOpenRequeryEntity, h_2<ReceiptItemOpenRequeryEntity>>() {
                    // proxy is private. This function is how holders of $TYPE reach an instance's
                    // proxy, and it returns the same object that equals and hashCode use.
                    @Override
                    public h_2<ReceiptItemOpenRequeryEntity> apply(ReceiptItemOpenRequeryEntity entity) {
                        return entity.proxy;
                    }
                })
                .q(new String[]{"receipt_with_item"})
                .a(ReceiptItemOpenRequeryEntity.PRIME_COST)
                .a(ReceiptItemOpenRequeryEntity.CHANGED_DISCOUNT_IDS)
                .a(ReceiptItemOpenRequeryEntity.QUANTITY)
                .a(ReceiptItemOpenRequeryEntity.TAXES)
                .a(ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER)
                .a(ReceiptItemOpenRequeryEntity.OLD_SYNC_ID)
                .a(ReceiptItemOpenRequeryEntity.WEIGHT_ITEM)
                .a(ReceiptItemOpenRequeryEntity.LOCAL_UUID)
                .a(ReceiptItemOpenRequeryEntity.COMMENT)
                .a(ReceiptItemOpenRequeryEntity.VOIDED)
                .a(ReceiptItemOpenRequeryEntity.SYNC_ID)
                .a(ReceiptItemOpenRequeryEntity.OPTION_IDS)
                .a(ReceiptItemOpenRequeryEntity.CHANGED_TAX_IDS)
                .a(ReceiptItemOpenRequeryEntity.TAX_IDS)
                .a(ReceiptItemOpenRequeryEntity.DELETED_DISCOUNT_IDS)
                .a(ReceiptItemOpenRequeryEntity.PRINTED)
                .a(ReceiptItemOpenRequeryEntity.DELETED_OPTION_IDS)
                .a(ReceiptItemOpenRequeryEntity.DISCOUNTS)
                .a(ReceiptItemOpenRequeryEntity.PRODUCT_ID)
                .a(ReceiptItemOpenRequeryEntity.DISCOUNT_IDS)
                .a(ReceiptItemOpenRequeryEntity.NAME)
                .a(ReceiptItemOpenRequeryEntity.SALE_PRICE)
                .a(ReceiptItemOpenRequeryEntity.VARIATION_OPTION_VALUES)
                .a(ReceiptItemOpenRequeryEntity.VARIATION_ID)
                .a(ReceiptItemOpenRequeryEntity.ORDER_NUMBER)
                .a(ReceiptItemOpenRequeryEntity.DELETED_TAX_IDS)
                .a(ReceiptItemOpenRequeryEntity.PRODUCT_CATEGORY_ID)
                .a(ReceiptItemOpenRequeryEntity.FREE_PRICE)
                .c(ReceiptItemOpenRequeryEntity.RECEIPT_OPEN_OWNER_ID)
                .d();
    }
}
