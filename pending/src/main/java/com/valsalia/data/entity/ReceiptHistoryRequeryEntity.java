package com.valsalia.data.entity;

import an.a_2;
import an.b_2;
import an.g_2;
import an.n_2;
import an.p_2;
import an.s_2;
import an.t_2;
import an.w_2;

import bn.h_2;
import bn.m_2;
import bn.v_2;
import bn.x_2;

import converter.BooleanConverter;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import kn.c_2;

import um.d_2;
import um.f_2;

public class ReceiptHistoryRequeryEntity implements ReceiptHistoryRequery, d_2 {

    /**
     * Has no L0, M0 or N0, so no Java field or state field backs it, and it is passed to $TYPE
     * through c rather than a. It must stay in step with DINING_OPTION. Both use the name
     * "diningOption", point at StoredDiningOptionRequeryEntity.LOCAL_ID, and carry the same
     * f_2.CASCADE pair and the same um.a_2.SAVE and DELETE. The Java type here is long.class,
     * while DINING_OPTION uses the StoredDiningOptionRequery type.
     */
    public static final s_2<Long> DINING_OPTION_ID = new b_2<>("diningOption", long.class)
            .D0(false)
            .O0(false)
            .I0(false)
            .K0(true)
            .R0(false)
            .C0(true)
            .Q0(StoredDiningOptionRequeryEntity.class)
            .P0(() -> StoredDiningOptionRequeryEntity.LOCAL_ID)
            .B0(f_2.CASCADE)
            .S0(f_2.CASCADE)
            .x0(um.a_2.SAVE, um.a_2.DELETE)
            .t0();

    /**
     * The object side of the "diningOption" attribute. It repeats every setting of
     * DINING_OPTION_ID and adds g_2.ONE_TO_ONE plus accessors for the diningOption field and its
     * state. Changing a flag, the target or a cascade setting here alone leaves the two
     * definitions disagreeing.
     */
    public static final an.c_2<ReceiptHistoryRequeryEntity, StoredDiningOptionRequery> DINING_OPTION =
            new an.c_2<>(new b_2<>("diningOption", StoredDiningOptionRequery.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, StoredDiningOptionRequery>() {
                        @Override
                        public StoredDiningOptionRequery get(ReceiptHistoryRequeryEntity instance) {
                            return instance.diningOption;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, StoredDiningOptionRequery value) {
                            instance.diningOption = value;
                        }
                    })
                    .M0("getDiningOption")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$diningOption_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$diningOption_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .C0(true)
                    .Q0(StoredDiningOptionRequeryEntity.class)
                    .P0(() -> StoredDiningOptionRequeryEntity.LOCAL_ID)
                    .B0(f_2.CASCADE)
                    .S0(f_2.CASCADE)
                    .x0(um.a_2.SAVE, um.a_2.DELETE)
                    .w0(g_2.ONE_TO_ONE)
                    .t0());

    /**
     * The supplier passed to J0 reads ReceiptItemHistoryRequeryEntity.RECEIPT_HISTORY_OWNER only
     * when it is called. This class's static initialization therefore does not force that class's
     * first, and the two can refer to each other. Lists use n_2 with List.class; the sets below
     * use t_2 with Set.class.
     */
    public static final a_2<ReceiptHistoryRequeryEntity, List<ReceiptItemHistoryRequery>>
            LIST_HISTORY_RECEIPT_ITEMS =
            new n_2<>("listHistoryReceiptItems", List.class, ReceiptItemHistoryRequery.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, List<ReceiptItemHistoryRequery>>() {
                        @Override
                        public List<ReceiptItemHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.listHistoryReceiptItems;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance,
                                        List<ReceiptItemHistoryRequery> value) {
                            instance.listHistoryReceiptItems = value;
                        }
                    })
                    .M0("getListHistoryReceiptItems")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$listHistoryReceiptItems_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$listHistoryReceiptItems_state = value;
                        }
                    })
                    .D0(false)
                    .O0(true)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .x0(um.a_2.SAVE, um.a_2.DELETE)
                    .w0(g_2.ONE_TO_MANY)
                    .J0(() -> ReceiptItemHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .t0();

    /**
     * Same shape as LIST_HISTORY_RECEIPT_ITEMS but held in a Set, so an option equal to one
     * already present is not added twice. The back reference is
     * ModifierOptionHistoryRequeryEntity.RECEIPT_HISTORY_OWNER, read lazily through the supplier.
     */
    public static final a_2<ReceiptHistoryRequeryEntity, Set<ModifierOptionHistoryRequery>> SET_OPTIONS =
            new t_2<>("setOptions", Set.class, ModifierOptionHistoryRequery.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Set<ModifierOptionHistoryRequery>>() {
                        @Override
                        public Set<ModifierOptionHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.setOptions;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance,
                                        Set<ModifierOptionHistoryRequery> value) {
                            instance.setOptions = value;
                        }
                    })
                    .M0("getSetOptions")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$setOptions_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$setOptions_state = value;
                        }
                    })
                    .D0(false)
                    .O0(true)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .x0(um.a_2.SAVE, um.a_2.DELETE)
                    .w0(g_2.ONE_TO_MANY)
                    .J0(() -> ModifierOptionHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .t0();

    /**
     * A Set like SET_OPTIONS, so discounts that compare equal collapse to one entry. The back
     * reference to this receipt comes from DiscountHistoryRequeryEntity.RECEIPT_HISTORY_OWNER,
     * read only when the supplier runs.
     */
    public static final a_2<ReceiptHistoryRequeryEntity, Set<DiscountHistoryRequery>> SET_DISCOUNTS =
            new t_2<>("setDiscounts", Set.class, DiscountHistoryRequery.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Set<DiscountHistoryRequery>>() {
                        @Override
                        public Set<DiscountHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.setDiscounts;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Set<DiscountHistoryRequery> value) {
                            instance.setDiscounts = value;
                        }
                    })
                    .M0("getSetDiscounts")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$setDiscounts_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$setDiscounts_state = value;
                        }
                    })
                    .D0(false)
                    .O0(true)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .x0(um.a_2.SAVE, um.a_2.DELETE)
                    .w0(g_2.ONE_TO_MANY)
                    .J0(() -> DiscountHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .t0();


    /**
     * Taxes are a Set, so equal entries collapse to one. The back reference is
     * TaxHistoryRequeryEntity.RECEIPT_HISTORY_OWNER. O0 is true on all six collection attributes
     * and false on every other attribute; a new collection should follow that.
     */
    public static final a_2<ReceiptHistoryRequeryEntity, Set<TaxHistoryRequery>> SET_TAXES =
            new t_2<>("setTaxes", Set.class, TaxHistoryRequery.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Set<TaxHistoryRequery>>() {
                        @Override
                        public Set<TaxHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.setTaxes;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Set<TaxHistoryRequery> value) {
                            instance.setTaxes = value;
                        }
                    })
                    .M0("getSetTaxes")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$setTaxes_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$setTaxes_state = value;
                        }
                    })
                    .D0(false)
                    .O0(true)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .x0(um.a_2.SAVE, um.a_2.DELETE)
                    .w0(g_2.ONE_TO_MANY)
                    .J0(() -> TaxHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .t0();

    /**
     * Ordered List, so duplicates and insertion order are kept, unlike the three Set attributes.
     * The owner side is PaymentTypeHistoryRequeryEntity.RECEIPT_HISTORY_OWNER.
     */
    public static final a_2<ReceiptHistoryRequeryEntity, List<PaymentTypeHistoryRequery>>
            LIST_PAYMENT_TYPE_HISTORIES = new n_2<>("listPaymentTypeHistories",
            List.class, PaymentTypeHistoryRequery.class)
            .L0(new v_2<ReceiptHistoryRequeryEntity, List<PaymentTypeHistoryRequery>>() {
                @Override
                public List<PaymentTypeHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                    return instance.listPaymentTypeHistories;
                }

                @Override
                public void set(ReceiptHistoryRequeryEntity instance, List<PaymentTypeHistoryRequery> value) {
                    instance.listPaymentTypeHistories = value;
                }
            })
            .M0("getListPaymentTypeHistories")
            .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                @Override
                public x_2 get(ReceiptHistoryRequeryEntity instance) {
                    return instance.$listPaymentTypeHistories_state;
                }

                @Override
                public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                    instance.$listPaymentTypeHistories_state = value;
                }
            })
            .D0(false)
            .O0(true)
            .I0(false)
            .K0(true)
            .R0(false)
            .x0(um.a_2.SAVE, um.a_2.DELETE)
            .w0(g_2.ONE_TO_MANY)
            .J0(() -> PaymentTypeHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
            .t0();

    /**
     * A List owned through PaymentHistoryRequeryEntity.RECEIPT_HISTORY_OWNER. It is separate from
     * LIST_PAYMENT_TYPE_HISTORIES, and nothing here keeps the two in step.
     */
    public static final a_2<ReceiptHistoryRequeryEntity, List<PaymentHistoryRequery>> LIST_HISTORY_PAYMENTS =
            new n_2<>("listHistoryPayments", List.class, PaymentHistoryRequery.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, List<PaymentHistoryRequery>>() {
                        @Override
                        public List<PaymentHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.listHistoryPayments;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, List<PaymentHistoryRequery> value) {
                            instance.listHistoryPayments = value;
                        }
                    })
                    .M0("getListHistoryPayments")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$listHistoryPayments_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$listHistoryPayments_state = value;
                        }
                    })
                    .D0(false)
                    .O0(true)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .x0(um.a_2.SAVE, um.a_2.DELETE)
                    .w0(g_2.ONE_TO_MANY)
                    .J0(() -> PaymentHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .t0();

    /**
     * Shares the E0 name "trade_nums_archive_index" and F0(true) with PRINTED_NO. Renaming or
     * dropping it on one attribute without the other splits that shared name. Unlike printedNo,
     * the backing field is a boxed Integer, so it can hold null.
     */
    public static final p_2<ReceiptHistoryRequeryEntity, Integer> CASH_REGISTER_NO =
            new p_2<>(new b_2<>("cashRegisterNo", Integer.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Integer>() {
                        @Override
                        public Integer get(ReceiptHistoryRequeryEntity instance) {
                            return instance.cashRegisterNo;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Integer value) {
                            instance.cashRegisterNo = value;
                        }
                    })
                    .M0("getCashRegisterNo")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$cashRegisterNo_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$cashRegisterNo_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .F0(true)
                    .E0("trade_nums_archive_index")
                    .u0());

    /**
     * Paired with CASH_REGISTER_NO under the same E0 name "trade_nums_archive_index". The field is
     * a primitive int, so it reads 0 when never written, never null.
     */
    public static final p_2<ReceiptHistoryRequeryEntity, Integer> PRINTED_NO =
            new p_2<>(new b_2<>("printedNo", int.class)
                    .L0(new m_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setInt(ReceiptHistoryRequeryEntity instance, int value) {
                            instance.printedNo = value;
                        }

                        @Override
                        public int getInt(ReceiptHistoryRequeryEntity instance) {
                            return instance.printedNo;
                        }

                        @Override
                        public Integer get(ReceiptHistoryRequeryEntity instance) {
                            return instance.printedNo;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Integer value) {
                            // A null Integer is ignored rather than unboxed, so printedNo keeps
                            // its previous value. After a write of 7, set(null) leaves 7; on a
                            // fresh instance it stays 0. This null guard appears on exactly the
                            // primitive attributes built with K0(true): PRINTED_NO, SENT,
                            // SERVER_ID, PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO,
                            // HIDE_MERCHANT_NAME and MERCHANT_ID. Keep the guard and that flag
                            // together.
                            if (value != null) {
                                instance.printedNo = value;
                            }
                        }
                    })
                    .M0("getPrintedNo")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$printedNo_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$printedNo_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .F0(true)
                    .E0("trade_nums_archive_index")
                    .u0());

    /**
     * The only attribute built with H0(true). The field is a nullable UUID and the setter stores
     * null as given.
     */
    public static final an.c_2<ReceiptHistoryRequeryEntity, UUID> LOCAL_UUID =
            new an.c_2<>(new b_2<>("localUUID", UUID.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, UUID>() {
                        @Override
                        public UUID get(ReceiptHistoryRequeryEntity instance) {
                            return instance.localUUID;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, UUID value) {
                            instance.localUUID = value;
                        }
                    })
                    .M0("getLocalUUID")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$localUUID_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$localUUID_state = value;
                        }
                    })
                    .H0(true)
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .t0());

    /**
     * The only attribute with a converter. The A0 fragment declares a one-character VARCHAR
     * defaulting to '0', and BooleanConverter stands between that column and the boolean field.
     * Change the fragment and the converter together.
     */
    public static final an.c_2<ReceiptHistoryRequeryEntity, Boolean> SENT =
            new an.c_2<>(new b_2<>("sent", boolean.class)
                    .L0(new bn.a_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.sent = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.sent;
                        }

                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.sent;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            // A null Boolean is ignored, so sent keeps its last value; a fresh
                            // instance stays false.
                            if (value != null) {
                                instance.sent = value;
                            }
                        }
                    })
                    .M0("getSent")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$sent_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$sent_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .A0("VARCHAR(1) DEFAULT '0'")
                    .y0(new BooleanConverter())
                    .t0());

    /**
     * Nullable UUID with no default. When no parent archive is set, this reads null while
     * PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO and PARENT_RECEIPT_ARCHIVE_PRINTED_NO read 0,
     * because those two are primitives.
     */
    public static final an.c_2<ReceiptHistoryRequeryEntity, UUID>
            PARENT_RECEIPT_ARCHIVE_LOCAL_UUID =
            new an.c_2<>(new b_2<>("parentBelroRioLocalUUID", UUID.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, UUID>() {
                        @Override
                        public UUID get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioLocalUUID;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, UUID value) {
                            instance.parentBelroRioLocalUUID = value;
                        }
                    })
                    .M0("getParentBelroRioLocalUUID")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioLocalUUID_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$parentBelroRioLocalUUID_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .t0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> SERVER_ID =
            new p_2<>(new b_2<>("serverId", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.serverId = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.serverId;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.serverId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Null is skipped rather than unboxed, so serverId keeps its previous
                            // long, 0 when never set.
                            if (value != null) {
                                instance.serverId = value;
                            }
                        }
                    })
                    .M0("getServerId")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$serverId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$serverId_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .u0());

    /**
     * Boxed Long, so null means unset. PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO and
     * PARENT_RECEIPT_ARCHIVE_PRINTED_NO are primitive ints and cannot express that.
     */
    public static final p_2<ReceiptHistoryRequeryEntity, Long>
            PARENT_RECEIPT_ARCHIVE_SERVER_ID =
            new p_2<>(new b_2<>("parentBelroRioServerId", Long.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioServerId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.parentBelroRioServerId = value;
                        }
                    })
                    .M0("getParentBelroRioServerId")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioServerId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$parentBelroRioServerId_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .u0());

    /**
     * A primitive int with "DEFAULT 0" and a null guard, so a row or call without a value leaves 0
     * rather than null.
     */
    public static final p_2<ReceiptHistoryRequeryEntity, Integer>
            PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO =
            new p_2<>(new b_2<>("parentBelroRioCashRegisterNo", int.class)
                    .L0(new m_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setInt(ReceiptHistoryRequeryEntity instance, int value) {
                            instance.parentBelroRioCashRegisterNo = value;
                        }

                        @Override
                        public int getInt(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioCashRegisterNo;
                        }

                        @Override
                        public Integer get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioCashRegisterNo;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Integer value) {
                            // Skips null, so the field keeps its value, and 0 is both the Java
                            // default and the declared column default.
                            if (value != null) {
                                instance.parentBelroRioCashRegisterNo = value;
                            }
                        }
                    })
                    .M0("getParentBelroRioCashRegisterNo")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioCashRegisterNo_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$parentBelroRioCashRegisterNo_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .A0("DEFAULT 0")
                    .u0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> NAME =
            new an.v_2<>(new b_2<>("name", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.name;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.name = value;
                        }
                    })
                    .M0("getName")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$name_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$name_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> COMMENT =
            new an.v_2<>(new b_2<>("comment", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.comment;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.comment = value;
                        }
                    })
                    .M0("getComment")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$comment_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$comment_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> CUSTOMER_ID =
            new p_2<>(new b_2<>("customerId", Long.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.customerId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.customerId = value;
                        }
                    })
                    .M0("getCustomerId")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$customerId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$customerId_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> MERCHANT_ID =
            new p_2<>(new b_2<>("merchantId", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.merchantId = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantId;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // A null Long leaves merchantId unchanged instead of throwing on
                            // unboxing.
                            if (value != null) {
                                instance.merchantId = value;
                            }
                        }
                    })
                    .M0("getMerchantId")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$merchantId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$merchantId_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .u0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> REFUNDED_RECEIPTS_LOCAL_UUIDS =
            new an.v_2<>(new b_2<>("refundedReceiptsLocalUUIDs", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.refundedReceiptsLocalUUIDs;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.refundedReceiptsLocalUUIDs = value;
                        }
                    })
                    .M0("getRefundedReceiptsLocalUUIDs")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$refundedReceiptsLocalUUIDs_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$refundedReceiptsLocalUUIDs_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    /**
     * A String column, totalOptionAmountSums. TOTAL_OPTION_AMOUNTS_SUM is the long
     * totalOptionAmountsSum; only the position of the plural "s" tells the two apart.
     */
    public static final an.v_2<ReceiptHistoryRequeryEntity, String> TOTAL_OPTION_AMOUNT_SUMS =
            new an.v_2<>(new b_2<>("totalOptionAmountSums", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalOptionAmountSums;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalOptionAmountSums = value;
                        }
                    })
                    .M0("getTotalOptionAmountSums")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalOptionAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalOptionAmountSums_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    /**
     * The String totalDiscountAmountSums, not the long totalDiscountAmountsSum held by
     * TOTAL_DISCOUNT_AMOUNTS_SUM. Nothing in this class derives either one from the other.
     */
    public static final an.v_2<ReceiptHistoryRequeryEntity, String> TOTAL_DISCOUNT_AMOUNT_SUMS =
            new an.v_2<>(new b_2<>("totalDiscountAmountSums", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalDiscountAmountSums;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalDiscountAmountSums = value;
                        }
                    })
                    .M0("getTotalDiscountAmountSums")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalDiscountAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalDiscountAmountSums_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    /**
     * The String totalTaxAmountSums. TOTAL_TAX_AMOUNTS_SUM holds the long totalTaxAmountsSum; the
     * names differ only in where the "s" sits.
     */
    public static final an.v_2<ReceiptHistoryRequeryEntity, String> TOTAL_TAX_AMOUNT_SUMS =
            new an.v_2<>(new b_2<>("totalTaxAmountSums", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxAmountSums;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalTaxAmountSums = value;
                        }
                    })
                    .M0("getTotalTaxAmountSums")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalTaxAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalTaxAmountSums_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    /**
     * Declared with "DEFAULT ''", as TOTAL_TAX_BASE_AMOUNT_SUMS is. TOTAL_OPTION_AMOUNT_SUMS,
     * TOTAL_DISCOUNT_AMOUNT_SUMS and TOTAL_TAX_AMOUNT_SUMS have no A0 default.
     */
    public static final an.v_2<ReceiptHistoryRequeryEntity, String> TOTAL_TAXABLE_AMOUNT_SUMS =
            new an.v_2<>(new b_2<>("totalTaxableAmountSums", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxableAmountSums;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalTaxableAmountSums = value;
                        }
                    })
                    .M0("getTotalTaxableAmountSums")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalTaxableAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalTaxableAmountSums_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .A0("DEFAULT ''")
                    .v0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> TOTAL_TAX_BASE_AMOUNT_SUMS =
            new an.v_2<>(new b_2<>("totalTaxBaseAmountSums", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxBaseAmountSums;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalTaxBaseAmountSums = value;
                        }
                    })
                    .M0("getTotalTaxBaseAmountSums")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalTaxBaseAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalTaxBaseAmountSums_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .A0("DEFAULT ''")
                    .v0());

    /**
     * Declared with "DEFAULT 'eng'" and K0(true). The setter stores whatever String it gets, null
     * included.
     */
    public static final an.v_2<ReceiptHistoryRequeryEntity, String> LANG =
            new an.v_2<>(new b_2<>("lang", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.lang;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.lang = value;
                        }
                    })
                    .M0("getLang")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$lang_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$lang_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .A0("DEFAULT 'eng'")
                    .v0());

    /**
     * A boolean with "DEFAULT FALSE" and no converter. It does not follow SENT's VARCHAR(1) and
     * BooleanConverter pattern, so the two boolean columns must not be assumed to share a
     * definition.
     */
    public static final an.c_2<ReceiptHistoryRequeryEntity, Boolean> HIDE_MERCHANT_NAME =
            new an.c_2<>(new b_2<>("hideMerchantName", boolean.class)
                    .L0(new bn.a_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.hideMerchantName = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.hideMerchantName;
                        }

                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.hideMerchantName;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            // A null Boolean leaves hideMerchantName as it was, false on a fresh
                            // instance.
                            if (value != null) {
                                instance.hideMerchantName = value;
                            }
                        }
                    })
                    .M0("getHideMerchantName")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$hideMerchantName_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$hideMerchantName_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .A0("DEFAULT FALSE")
                    .t0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> ORDER_NUMBER =
            new an.v_2<>(new b_2<>("orderNumber", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.orderNumber;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.orderNumber = value;
                        }
                    })
                    .M0("getOrderNumber")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$orderNumber_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$orderNumber_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .v0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> DI =
            new p_2<>(new b_2<>("di", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.di = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.di;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.di;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // No null guard here. A null Long is unboxed into the long field and
                            // throws NullPointerException, so only non-null values may be passed.
                            // This matches every primitive attribute built with K0(false).
                            instance.di = value;
                        }
                    })
                    .M0("getDi")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$di_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$di_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final an.c_2<ReceiptHistoryRequeryEntity, Boolean> PRINTED_NO_NEW_FORMAT =
            new an.c_2<>(new b_2<>("printedNoNewFormat", boolean.class)
                    .L0(new bn.a_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.printedNoNewFormat = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.printedNoNewFormat;
                        }

                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.printedNoNewFormat;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            // Unboxes without a check, so a null Boolean throws
                            // NullPointerException. PRINTED_NO next to it guards against null;
                            // this flag does not.
                            instance.printedNoNewFormat = value;
                        }
                    })
                    .M0("getPrintedNoNewFormat")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$printedNoNewFormat_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$printedNoNewFormat_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .t0());

    /**
     * A primitive int like PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO, but with K0(false), no A0
     * default and no null guard in set. Those three settings differ between the two sibling
     * attributes.
     */
    public static final p_2<ReceiptHistoryRequeryEntity, Integer>
            PARENT_RECEIPT_ARCHIVE_PRINTED_NO =
            new p_2<>(new b_2<>("parentBelroRioPrintedNo", int.class)
                    .L0(new m_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setInt(ReceiptHistoryRequeryEntity instance, int value) {
                            instance.parentBelroRioPrintedNo = value;
                        }

                        @Override
                        public int getInt(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioPrintedNo;
                        }

                        @Override
                        public Integer get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioPrintedNo;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Integer value) {
                            // A null Integer throws here on unboxing. The neighbouring
                            // PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO ignores null instead.
                            instance.parentBelroRioPrintedNo = value;
                        }
                    })
                    .M0("getParentBelroRioPrintedNo")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioPrintedNo_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$parentBelroRioPrintedNo_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    /**
     * The boolean partner of PARENT_RECEIPT_ARCHIVE_PRINTED_NO, as PRINTED_NO_NEW_FORMAT is for
     * PRINTED_NO. It has no null guard, so set(null) throws on unboxing.
     */
    public static final an.c_2<ReceiptHistoryRequeryEntity, Boolean>
            PARENT_RECEIPT_ARCHIVE_PRINTED_NO_NEW_FORMAT =
            new an.c_2<>(new b_2<>("parentBelroRioPrintedNoNewFormat", boolean.class)
                    .L0(new bn.a_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.parentBelroRioPrintedNoNewFormat = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioPrintedNoNewFormat;
                        }

                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioPrintedNoNewFormat;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            // A null Boolean cannot be stored and throws on unboxing.
                            instance.parentBelroRioPrintedNoNewFormat = value;
                        }
                    })
                    .M0("getParentBelroRioPrintedNoNewFormat")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioPrintedNoNewFormat_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$parentBelroRioPrintedNoNewFormat_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .t0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> SHIFT_ID =
            new p_2<>(new b_2<>("shiftId", Long.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.shiftId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.shiftId = value;
                        }
                    })
                    .M0("getShiftId")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$shiftId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$shiftId_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> TS_HISTORIED =
            new p_2<>(new b_2<>("tsHistoried", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.tsHistoried = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.tsHistoried;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.tsHistoried;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Unboxed directly, so null throws. The field is a long with no A0
                            // default.
                            instance.tsHistoried = value;
                        }
                    })
                    .M0("getTsHistoried")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$tsHistoried_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$tsHistoried_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> MERCHANT_NAME =
            new an.v_2<>(new b_2<>("merchantName", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantName;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.merchantName = value;
                        }
                    })
                    .M0("getMerchantName")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$merchantName_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$merchantName_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .v0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> MERCHANT_PUBLIC_ID =
            new an.v_2<>(new b_2<>("merchantPublicId", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantPublicId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.merchantPublicId = value;
                        }
                    })
                    .M0("getMerchantPublicId")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$merchantPublicId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$merchantPublicId_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .v0());

    public static final an.c_2<ReceiptHistoryRequeryEntity, Boolean> MERCHANT_IS_OWNER =
            new an.c_2<>(new b_2<>("merchantIsOwner", boolean.class)
                    .L0(new bn.a_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.merchantIsOwner = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantIsOwner;
                        }

                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantIsOwner;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            // No null guard: a null Boolean throws. It is built with K0(false),
                            // unlike HIDE_MERCHANT_NAME, which guards.
                            instance.merchantIsOwner = value;
                        }
                    })
                    .M0("getMerchantIsOwner")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$merchantIsOwner_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$merchantIsOwner_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .t0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> CUSTOMER_EMAIL =
            new an.v_2<>(new b_2<>("customerEmail", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.customerEmail;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.customerEmail = value;
                        }
                    })
                    .M0("getCustomerEmail")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$customerEmail_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$customerEmail_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .v0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> TOTAL_OPTION_AMOUNTS_SUM =
            new p_2<>(new b_2<>("totalOptionAmountsSum", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalOptionAmountsSum = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalOptionAmountsSum;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalOptionAmountsSum;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Unboxes value with no check; null throws NullPointerException.
                            instance.totalOptionAmountsSum = value;
                        }
                    })
                    .M0("getTotalOptionAmountsSum")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalOptionAmountsSum_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalOptionAmountsSum_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> TOTAL_DISCOUNT_AMOUNTS_SUM =
            new p_2<>(new b_2<>("totalDiscountAmountsSum", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalDiscountAmountsSum = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalDiscountAmountsSum;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalDiscountAmountsSum;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // A null Long throws on unboxing. Write 0 to clear the total, not
                            // null.
                            instance.totalDiscountAmountsSum = value;
                        }
                    })
                    .M0("getTotalDiscountAmountsSum")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalDiscountAmountsSum_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalDiscountAmountsSum_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> TOTAL_TAX_AMOUNTS_SUM =
            new p_2<>(new b_2<>("totalTaxAmountsSum", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalTaxAmountsSum = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxAmountsSum;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxAmountsSum;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Same rule as the other *AmountsSum longs: null throws, and 0 is the
                            // only empty value.
                            instance.totalTaxAmountsSum = value;
                        }
                    })
                    .M0("getTotalTaxAmountsSum")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalTaxAmountsSum_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalTaxAmountsSum_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    /**
     * One of five finalAmount* long columns. Each is stored on its own, and nothing in this class
     * computes one from another, so whoever writes them must keep them consistent. All five unbox
     * in set without a null check.
     */
    public static final p_2<ReceiptHistoryRequeryEntity, Long>
            FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS =
            new p_2<>(new b_2<>("finalAmountWithoutAddedTaxesBonusDiscountsAndOptions", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Null throws on unboxing. This field has no default other than the
                            // Java 0.
                            instance.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = value;
                        }
                    })
                    .M0("getFinalAmountWithoutAddedTaxesBonusDiscountsAndOptions")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmountWithoutAddedTaxesBonusDiscountsAndOptions_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$finalAmountWithoutAddedTaxesBonusDiscountsAndOptions_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long>
            FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS =
            new p_2<>(new b_2<>("finalAmountWithoutAddedTaxesBonusAndDiscounts", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmountWithoutAddedTaxesBonusAndDiscounts = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesBonusAndDiscounts;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesBonusAndDiscounts;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Unboxed with no guard, like the other finalAmount* setters.
                            instance.finalAmountWithoutAddedTaxesBonusAndDiscounts = value;
                        }
                    })
                    .M0("getFinalAmountWithoutAddedTaxesBonusAndDiscounts")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmountWithoutAddedTaxesBonusAndDiscounts_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$finalAmountWithoutAddedTaxesBonusAndDiscounts_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long>
            FINAL_AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS =
            new p_2<>(new b_2<>("finalAmountWithoutAddedTaxesAndBonus", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmountWithoutAddedTaxesAndBonus = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesAndBonus;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesAndBonus;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Null cannot be stored in this long and throws.
                            instance.finalAmountWithoutAddedTaxesAndBonus = value;
                        }
                    })
                    .M0("getFinalAmountWithoutAddedTaxesAndBonus")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmountWithoutAddedTaxesAndBonus_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$finalAmountWithoutAddedTaxesAndBonus_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long>
            FINAL_AMOUNT_WITHOUT_ADDED_TAXES =
            new p_2<>(new b_2<>("finalAmountWithoutAddedTaxes", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmountWithoutAddedTaxes = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxes;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxes;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // No null guard: set(null) throws rather than keeping the old amount.
                            instance.finalAmountWithoutAddedTaxes = value;
                        }
                    })
                    .M0("getFinalAmountWithoutAddedTaxes")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmountWithoutAddedTaxes_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$finalAmountWithoutAddedTaxes_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    /**
     * Plain long with no null guard or default. A fresh instance holds 0 until set.
     */
    public static final p_2<ReceiptHistoryRequeryEntity, Long> FINAL_AMOUNT =
            new p_2<>(new b_2<>("finalAmount", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmount = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmount;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmount;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Unboxes directly. A caller clearing the amount must pass 0.
                            instance.finalAmount = value;
                        }
                    })
                    .M0("getFinalAmount")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmount_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$finalAmount_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> TOTAL_BONUS_REDEEMED =
            new p_2<>(new b_2<>("totalBonusRedeemed", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalBonusRedeemed = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalBonusRedeemed;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalBonusRedeemed;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // A null Long throws. TOTAL_BONUS_EARNED has the same rule.
                            instance.totalBonusRedeemed = value;
                        }
                    })
                    .M0("getTotalBonusRedeemed")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalBonusRedeemed_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalBonusRedeemed_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> TOTAL_BONUS_EARNED =
            new p_2<>(new b_2<>("totalBonusEarned", long.class)
                    .L0(new bn.n_2<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalBonusEarned = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalBonusEarned;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalBonusEarned;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // No guard: null throws on unboxing. CUSTOMER_BONUS_BALANCE, by
                            // contrast, stores null.
                            instance.totalBonusEarned = value;
                        }
                    })
                    .M0("getTotalBonusEarned")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalBonusEarned_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$totalBonusEarned_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    /**
     * Boxed Long with K0(true), so null is kept as null. TOTAL_BONUS_EARNED and
     * TOTAL_BONUS_REDEEMED are primitives and read 0 instead.
     */
    public static final p_2<ReceiptHistoryRequeryEntity, Long> CUSTOMER_BONUS_BALANCE =
            new p_2<>(new b_2<>("customerBonusBalance", Long.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.customerBonusBalance;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.customerBonusBalance = value;
                        }
                    })
                    .M0("getCustomerBonusBalance")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$customerBonusBalance_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$customerBonusBalance_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .u0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> OPEN_RECEIPT_REF =
            new an.v_2<>(new b_2<>("openReceiptRef", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.openReceiptRef;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.openReceiptRef = value;
                        }
                    })
                    .M0("getOpenReceiptRef")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$openReceiptRef_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$openReceiptRef_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .v0());

    public static final an.v_2<ReceiptHistoryRequeryEntity, String> CASH_REGISTER_NAME =
            new an.v_2<>(new b_2<>("cashRegisterName", String.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.cashRegisterName;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.cashRegisterName = value;
                        }
                    })
                    .M0("getCashRegisterName")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$cashRegisterName_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$cashRegisterName_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .v0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> PARENT_RECEIPT_DATE =
            new p_2<>(new b_2<>("parentReceiptDate", Long.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentReceiptDate;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.parentReceiptDate = value;
                        }
                    })
                    .M0("getParentReceiptDate")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentReceiptDate_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$parentReceiptDate_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .u0());

    public static final p_2<ReceiptHistoryRequeryEntity, Long> OPEN_RECEIPT_SYNC_ID =
            new p_2<>(new b_2<>("openReceiptSyncId", Long.class)
                    .L0(new v_2<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.openReceiptSyncId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.openReceiptSyncId = value;
                        }
                    })
                    .M0("getOpenReceiptSyncId")
                    .N0(new v_2<ReceiptHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$openReceiptSyncId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, x_2 value) {
                            instance.$openReceiptSyncId_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .u0());

    // Entity metadata: factory, proxy lookup and every attribute of the table.
    public static final w_2<ReceiptHistoryRequeryEntity> $TYPE =
            new an.x_2<>(ReceiptHistoryRequeryEntity.class, "ReceiptHistoryRequery")
                    .e(ReceiptHistoryRequery.class)
                    .h(true)
                    .j(false)
                    .m(false)
                    .o(false)
                    .s(false)
                    .i(new c_2<ReceiptHistoryRequeryEntity>() {
                        // Called whenever a new entity is wanted. The instance's $proxy comes from
                        // its field initializer, so nothing else needs wiring here.
                        @Override
                        public ReceiptHistoryRequeryEntity get() {
                            return new ReceiptHistoryRequeryEntity();
                        }
                    })
                    .l(new kn.a_2<ReceiptHistoryRequeryEntity, h_2<ReceiptHistoryRequeryEntity>>() {
                        @Override
                        public h_2<ReceiptHistoryRequeryEntity> apply(ReceiptHistoryRequeryEntity instance) {
                            // Returns the instance's own proxy, the same object every getter,
                            // setter, equals and hashCode below goes through.
                            return instance.$proxy;
                        }
                    })
                    .a(MERCHANT_IS_OWNER).a(DI).a(OPEN_RECEIPT_REF).a(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID)
                    .a(PRINTED_NO).a(DINING_OPTION).a(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS)
                    .a(TOTAL_TAX_AMOUNT_SUMS).a(TOTAL_BONUS_REDEEMED).a(TOTAL_DISCOUNT_AMOUNTS_SUM)
                    .a(OPEN_RECEIPT_SYNC_ID).a(REFUNDED_RECEIPTS_LOCAL_UUIDS).a(LIST_HISTORY_RECEIPT_ITEMS)
                    .a(TOTAL_TAX_BASE_AMOUNT_SUMS).a(PARENT_RECEIPT_ARCHIVE_PRINTED_NO).a(CUSTOMER_ID)
                    .a(TOTAL_DISCOUNT_AMOUNT_SUMS).a(MERCHANT_NAME).a(NAME).a(TOTAL_TAX_AMOUNTS_SUM)
                    .a(CUSTOMER_EMAIL).a(PARENT_RECEIPT_DATE).a(SENT).a(FINAL_AMOUNT).a(SERVER_ID).a(TOTAL_BONUS_EARNED)
                    .a(SET_OPTIONS).a(TOTAL_OPTION_AMOUNT_SUMS).a(LIST_PAYMENT_TYPE_HISTORIES).a(LOCAL_UUID)
                    .a(LANG).a(MERCHANT_PUBLIC_ID).a(COMMENT).a(SHIFT_ID).a(HIDE_MERCHANT_NAME).a(CASH_REGISTER_NAME)
                    .a(LIST_HISTORY_PAYMENTS).a(FINAL_AMOUNT_WITHOUT_ADDED_TAXES)
                    .a(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS).a(TS_HISTORIED)
                    .a(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS).a(PRINTED_NO_NEW_FORMAT)
                    .a(TOTAL_TAXABLE_AMOUNT_SUMS).a(CASH_REGISTER_NO).a(PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO)
                    .a(CUSTOMER_BONUS_BALANCE).a(SET_DISCOUNTS).a(PARENT_RECEIPT_ARCHIVE_SERVER_ID).a(ORDER_NUMBER)
                    .a(SET_TAXES).a(TOTAL_OPTION_AMOUNTS_SUM).a(MERCHANT_ID)
                    .a(PARENT_RECEIPT_ARCHIVE_PRINTED_NO_NEW_FORMAT)
                    .c(DINING_OPTION_ID)
                    .d();

    /**
     * Bound to $TYPE when the instance is built. $TYPE is static, so it is already set by then.
     * $TYPE registers, once each, all 53 attributes above except DINING_OPTION_ID, which goes
     * through c instead of a. Marked transient, so Java serialization would not carry it.
     */
    private final transient h_2<ReceiptHistoryRequeryEntity> $proxy = new h_2<>(this, ReceiptHistoryRequeryEntity.$TYPE);

    /**
     * One state field per attribute that has an N0 accessor, 53 in all. Each is read and written
     * only by that attribute's N0 accessor.
     */
    private x_2 $di_state;
    private x_2 $openReceiptRef_state;
    private x_2 $parentBelroRioLocalUUID_state;
    private x_2 $printedNo_state;
    private x_2 $diningOption_state;
    private x_2 $finalAmountWithoutAddedTaxesBonusDiscountsAndOptions_state;
    private x_2 $totalTaxAmountSums_state;
    private x_2 $totalBonusRedeemed_state;
    private x_2 $totalDiscountAmountsSum_state;
    private x_2 $openReceiptSyncId_state;
    private x_2 $cashRegisterName_state;
    private x_2 $cashRegisterNo_state;
    private x_2 $comment_state;
    private x_2 $customerBonusBalance_state;
    private x_2 $customerEmail_state;
    private x_2 $customerId_state;
    private x_2 $finalAmountWithoutAddedTaxesAndBonus_state;
    private x_2 $finalAmountWithoutAddedTaxesBonusAndDiscounts_state;
    private x_2 $finalAmountWithoutAddedTaxes_state;
    private x_2 $finalAmount_state;
    private x_2 $hideMerchantName_state;
    private x_2 $lang_state;
    private x_2 $listHistoryPayments_state;
    private x_2 $listHistoryReceiptItems_state;
    private x_2 $listPaymentTypeHistories_state;
    private x_2 $localUUID_state;
    private x_2 $merchantId_state;
    private x_2 $merchantIsOwner_state;
    private x_2 $merchantName_state;
    private x_2 $merchantPublicId_state;
    private x_2 $name_state;
    private x_2 $orderNumber_state;
    private x_2 $parentBelroRioCashRegisterNo_state;
    private x_2 $parentBelroRioPrintedNoNewFormat_state;
    private x_2 $parentBelroRioPrintedNo_state;
    private x_2 $parentBelroRioServerId_state;
    private x_2 $parentReceiptDate_state;
    private x_2 $printedNoNewFormat_state;
    private x_2 $refundedReceiptsLocalUUIDs_state;
    private x_2 $sent_state;
    private x_2 $serverId_state;
    private x_2 $setDiscounts_state;
    private x_2 $setOptions_state;
    private x_2 $setTaxes_state;
    private x_2 $shiftId_state;
    private x_2 $totalBonusEarned_state;
    private x_2 $totalDiscountAmountSums_state;
    private x_2 $totalOptionAmountSums_state;
    private x_2 $totalOptionAmountsSum_state;
    private x_2 $totalTaxAmountsSum_state;
    private x_2 $totalTaxBaseAmountSums_state;
    private x_2 $totalTaxableAmountSums_state;
    private x_2 $tsHistoried_state;

    /**
     * Value fields are touched only by the L0 accessors above. On a fresh instance, references are
     * null and primitives are 0 or false until set through the proxy.
     */
    private List<ReceiptItemHistoryRequery> listHistoryReceiptItems;

    private String refundedReceiptsLocalUUIDs;
    private String totalTaxBaseAmountSums;
    /**
     * Integer rather than int, so unlike printedNo it can be null even though both carry
     * "trade_nums_archive_index".
     */
    private Integer cashRegisterNo;

    private Long customerId;

    private String totalDiscountAmountSums;

    private String merchantName;
    private String name;

    private long totalTaxAmountsSum;

    private String customerEmail;

    private Long parentReceiptDate;

    /**
     * Set through a null-guarded accessor, so it never receives null from the Boxed set path.
     */
    private long serverId;

    private long totalBonusEarned;

    private Set<ModifierOptionHistoryRequery> setOptions;
    private String totalOptionAmountSums;
    private List<PaymentTypeHistoryRequery> listPaymentTypeHistories;
    private UUID localUUID;
    /**
     * A plain boolean with no null guard in its set accessor. It is the partner of printedNo at
     * 2176.
     */
    private boolean printedNoNewFormat;
    private String lang;

    private String merchantPublicId;

    private String comment;

    private Long shiftId;

    private boolean hideMerchantName;

    private StoredDiningOptionRequery diningOption;

    private String cashRegisterName;

    private List<PaymentHistoryRequery> listHistoryPayments;

    private long finalAmountWithoutAddedTaxes;

    private long finalAmountWithoutAddedTaxesBonusAndDiscounts;

    private long finalAmountWithoutAddedTaxesBonusDiscountsAndOptions;

    private long tsHistoried;

    private long finalAmountWithoutAddedTaxesAndBonus;

    /**
     * Primitive, so an absent parent shows as 0, while parentBelroRioServerId at 2202 shows
     * null.
     */
    private int parentBelroRioCashRegisterNo;

    private int printedNo;

    private UUID parentBelroRioLocalUUID;

    private Long customerBonusBalance;

    private Set<DiscountHistoryRequery> setDiscounts;

    private String totalTaxableAmountSums;

    private String totalTaxAmountSums;

    /**
     * A long with no null guard and K0(false). Set it only with real values.
     */
    private long di;

    /**
     * Stored through BooleanConverter in a VARCHAR(1) column with default '0'. The field itself is
     * a plain boolean.
     */
    private boolean sent;

    private boolean merchantIsOwner;

    private long finalAmount;

    private long totalBonusRedeemed;

    private String openReceiptRef;

    private boolean parentBelroRioPrintedNoNewFormat;

    private Long parentBelroRioServerId;

    private String orderNumber;

    private Set<TaxHistoryRequery> setTaxes;

    private long totalDiscountAmountsSum;

    private long totalOptionAmountsSum;

    private Long openReceiptSyncId;

    private int parentBelroRioPrintedNo;

    private long merchantId;

    @Override
    public String getCashRegisterName() {
        // Every getter and setter routes through $proxy with its attribute constant rather than
        // reading the field. A field renamed without its L0 accessor and M0 name becomes
        // unreachable from here.
        return $proxy.q(CASH_REGISTER_NAME);
    }

    @Override
    public void setCashRegisterName(String cashRegisterName) {
        $proxy.F(CASH_REGISTER_NAME, cashRegisterName);
    }

    @Override
    public Integer getCashRegisterNo() {
        return $proxy.q(CASH_REGISTER_NO);
    }

    @Override
    public void setCashRegisterNo(Integer cashRegisterNo) {
        $proxy.F(CASH_REGISTER_NO, cashRegisterNo);
    }

    @Override
    public String getComment() {
        return $proxy.q(COMMENT);
    }

    @Override
    public void setComment(String comment) {
        $proxy.F(COMMENT, comment);
    }

    @Override
    public Long getCustomerBonusBalance() {
        return $proxy.q(CUSTOMER_BONUS_BALANCE);
    }

    @Override
    public void setCustomerBonusBalance(Long customerBonusBalance) {
        $proxy.F(CUSTOMER_BONUS_BALANCE, customerBonusBalance);
    }

    @Override
    public String getCustomerEmail() {
        return $proxy.q(CUSTOMER_EMAIL);
    }

    @Override
    public void setCustomerEmail(String customerEmail) {
        $proxy.F(CUSTOMER_EMAIL, customerEmail);
    }

    @Override
    public Long getCustomerId() {
        return $proxy.q(CUSTOMER_ID);
    }

    @Override
    public void setCustomerId(Long customerId) {
        $proxy.F(CUSTOMER_ID, customerId);
    }

    @Override
    public long getDi() {
        return $proxy.q(DI);
    }

    @Override
    public void setDi(long di) {
        // Passes a non-null boxed long, so the unguarded unboxing in DI's accessor is safe from
        // this call only; direct accessor calls still need non-null.
        $proxy.F(DI, di);
    }

    @Override
    public StoredDiningOptionRequery getDiningOption() {
        return $proxy.q(DINING_OPTION);
    }

    @Override
    public void setDiningOption(StoredDiningOptionRequery diningOption) {
        // Goes through DINING_OPTION, which carries f_2.CASCADE and um.a_2.SAVE and DELETE.
        // DINING_OPTION_ID carries the same settings on the "diningOption" name.
        $proxy.F(DINING_OPTION, diningOption);
    }

    @Override
    public long getFinalAmount() {
        return $proxy.q(FINAL_AMOUNT);
    }

    @Override
    public void setFinalAmount(long finalAmount) {
        $proxy.F(FINAL_AMOUNT, finalAmount);
    }

    @Override
    public long getFinalAmountWithoutAddedTaxes() {
        return $proxy.q(FINAL_AMOUNT_WITHOUT_ADDED_TAXES);
    }

    @Override
    public void setFinalAmountWithoutAddedTaxes(long finalAmountWithoutAddedTaxes) {
        $proxy.F(FINAL_AMOUNT_WITHOUT_ADDED_TAXES, finalAmountWithoutAddedTaxes);
    }

    @Override
    public long getFinalAmountWithoutAddedTaxesAndBonus() {
        return $proxy.q(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS);
    }

    @Override
    public void setFinalAmountWithoutAddedTaxesAndBonus(long finalAmountWithoutAddedTaxesAndBonus) {
        $proxy.F(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS, finalAmountWithoutAddedTaxesAndBonus);
    }

    @Override
    public long getFinalAmountWithoutAddedTaxesBonusAndDiscounts() {
        return $proxy.q(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS);
    }

    @Override
    public void setFinalAmountWithoutAddedTaxesBonusAndDiscounts(long finalAmountWithoutAddedTaxesBonusAndDiscounts) {
        $proxy.F(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS,
                finalAmountWithoutAddedTaxesBonusAndDiscounts);
    }

    @Override
    public long getFinalAmountWithoutAddedTaxesBonusDiscountsAndOptions() {
        return $proxy.q(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS);
    }

    @Override
    public void setFinalAmountWithoutAddedTaxesBonusDiscountsAndOptions(long finalAmountWithoutAddedTaxesBonusDiscountsAndOptions) {
        $proxy.F(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS,
                finalAmountWithoutAddedTaxesBonusDiscountsAndOptions);
    }

    @Override
    public boolean getHideMerchantName() {
        return $proxy.q(HIDE_MERCHANT_NAME);
    }

    @Override
    public void setHideMerchantName(boolean hideMerchantName) {
        $proxy.F(HIDE_MERCHANT_NAME, hideMerchantName);
    }

    @Override
    public String getLang() {
        return $proxy.q(LANG);
    }

    @Override
    public void setLang(String lang) {
        $proxy.F(LANG, lang);
    }

    /**
     * There is no setter for this collection on the entity. It can be replaced only through the
     * set method of LIST_HISTORY_PAYMENTS's L0 accessor.
     */
    @Override
    public List<PaymentHistoryRequery> getListHistoryPayments() {
        return $proxy.q(LIST_HISTORY_PAYMENTS);
    }

    /**
     * No setter exists for this list. Replacement goes through the L0 accessor of
     * LIST_HISTORY_RECEIPT_ITEMS.
     */
    @Override
    public List<ReceiptItemHistoryRequery> getListHistoryReceiptItems() {
        return $proxy.q(LIST_HISTORY_RECEIPT_ITEMS);
    }

    /**
     * Getter only. The field changes only through LIST_PAYMENT_TYPE_HISTORIES's L0 accessor.
     */
    @Override
    public List<PaymentTypeHistoryRequery> getListPaymentTypeHistories() {
        return $proxy.q(LIST_PAYMENT_TYPE_HISTORIES);
    }

    @Override
    public UUID getLocalUUID() {
        return $proxy.q(LOCAL_UUID);
    }

    public void setLocalUUID(UUID localUUID) {
        // Writes LOCAL_UUID, the only attribute built with H0(true). Null is passed through as
        // given.
        $proxy.F(LOCAL_UUID, localUUID);
    }

    @Override
    public long getMerchantId() {
        return $proxy.q(MERCHANT_ID);
    }

    @Override
    public void setMerchantId(long merchantId) {
        $proxy.F(MERCHANT_ID, merchantId);
    }

    @Override
    public boolean getMerchantIsOwner() {
        return $proxy.q(MERCHANT_IS_OWNER);
    }

    @Override
    public void setMerchantIsOwner(boolean merchantIsOwner) {
        $proxy.F(MERCHANT_IS_OWNER, merchantIsOwner);
    }

    @Override
    public String getMerchantName() {
        return $proxy.q(MERCHANT_NAME);
    }

    @Override
    public void setMerchantName(String merchantName) {
        $proxy.F(MERCHANT_NAME, merchantName);
    }

    @Override
    public String getMerchantPublicId() {
        return $proxy.q(MERCHANT_PUBLIC_ID);
    }

    @Override
    public void setMerchantPublicId(String merchantPublicId) {
        $proxy.F(MERCHANT_PUBLIC_ID, merchantPublicId);
    }

    @Override
    public String getName() {
        return $proxy.q(NAME);
    }

    @Override
    public void setName(String name) {
        $proxy.F(NAME, name);
    }

    @Override
    public String getOpenReceiptRef() {
        return $proxy.q(OPEN_RECEIPT_REF);
    }

    @Override
    public void setOpenReceiptRef(String openReceiptRef) {
        $proxy.F(OPEN_RECEIPT_REF, openReceiptRef);
    }

    @Override
    public Long getOpenReceiptSyncId() {
        return $proxy.q(OPEN_RECEIPT_SYNC_ID);
    }

    @Override
    public void setOpenReceiptSyncId(Long openReceiptSyncId) {
        $proxy.F(OPEN_RECEIPT_SYNC_ID, openReceiptSyncId);
    }

    @Override
    public String getOrderNumber() {
        return $proxy.q(ORDER_NUMBER);
    }

    @Override
    public void setOrderNumber(String orderNumber) {
        $proxy.F(ORDER_NUMBER, orderNumber);
    }

    @Override
    public int getParentBelroRioCashRegisterNo() {
        return $proxy.q(PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO);
    }

    @Override
    public void setParentBelroRioCashRegisterNo(int parentBelroRioCashRegisterNo) {
        // The column default is 0, and the primitive parameter means this call never passes null.
        $proxy.F(PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO, parentBelroRioCashRegisterNo);
    }

    @Override
    public UUID getParentBelroRioLocalUUID() {
        return $proxy.q(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID);
    }

    @Override
    public void setParentBelroRioLocalUUID(UUID parentBelroRioLocalUUID) {
        $proxy.F(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID, parentBelroRioLocalUUID);
    }

    @Override
    public int getParentBelroRioPrintedNo() {
        return $proxy.q(PARENT_RECEIPT_ARCHIVE_PRINTED_NO);
    }

    @Override
    public void setParentBelroRioPrintedNo(int parentBelroRioPrintedNo) {
        $proxy.F(PARENT_RECEIPT_ARCHIVE_PRINTED_NO, parentBelroRioPrintedNo);
    }

    @Override
    public boolean getParentBelroRioPrintedNoNewFormat() {
        return $proxy.q(PARENT_RECEIPT_ARCHIVE_PRINTED_NO_NEW_FORMAT);
    }

    @Override
    public void setParentBelroRioPrintedNoNewFormat(boolean parentBelroRioPrintedNoNewFormat) {
        $proxy.F(PARENT_RECEIPT_ARCHIVE_PRINTED_NO_NEW_FORMAT, parentBelroRioPrintedNoNewFormat);
    }

    @Override
    public Long getParentBelroRioServerId() {
        return $proxy.q(PARENT_RECEIPT_ARCHIVE_SERVER_ID);
    }

    @Override
    public void setParentBelroRioServerId(Long parentBelroRioServerId) {
        $proxy.F(PARENT_RECEIPT_ARCHIVE_SERVER_ID, parentBelroRioServerId);
    }

    @Override
    public Long getParentReceiptDate() {
        return $proxy.q(PARENT_RECEIPT_DATE);
    }

    @Override
    public void setParentReceiptDate(Long parentReceiptDate) {
        // Boxed Long: passing null stores null, unlike the primitive date-like field tsHistoried.
        $proxy.F(PARENT_RECEIPT_DATE, parentReceiptDate);
    }

    @Override
    public int getPrintedNo() {
        return $proxy.q(PRINTED_NO);
    }

    @Override
    public void setPrintedNo(int printedNo) {
        // The int parameter is boxed for the proxy call, so this path never hands null to
        // PRINTED_NO's accessor.
        $proxy.F(PRINTED_NO, printedNo);
    }

    @Override
    public boolean getPrintedNoNewFormat() {
        return $proxy.q(PRINTED_NO_NEW_FORMAT);
    }

    @Override
    public void setPrintedNoNewFormat(boolean printedNoNewFormat) {
        $proxy.F(PRINTED_NO_NEW_FORMAT, printedNoNewFormat);
    }

    @Override
    public String getRefundedReceiptsLocalUUIDs() {
        return $proxy.q(REFUNDED_RECEIPTS_LOCAL_UUIDS);
    }

    @Override
    public void setRefundedReceiptsLocalUUIDs(String refundedReceiptsLocalUUIDs) {
        $proxy.F(REFUNDED_RECEIPTS_LOCAL_UUIDS, refundedReceiptsLocalUUIDs);
    }

    @Override
    public boolean getSent() {
        return $proxy.q(SENT);
    }

    @Override
    public void setSent(boolean sent) {
        // Takes a primitive, so this setter never reaches the null branch of SENT's accessor.
        $proxy.F(SENT, sent);
    }

    @Override
    public long getServerId() {
        return $proxy.q(SERVER_ID);
    }

    @Override
    public void setServerId(long serverId) {
        $proxy.F(SERVER_ID, serverId);
    }

    /**
     * Getter only, like the other collections. SET_DISCOUNTS's L0 accessor is the only path that
     * assigns setDiscounts.
     */
    @Override
    public Set<DiscountHistoryRequery> getSetDiscounts() {
        return $proxy.q(SET_DISCOUNTS);
    }

    /**
     * No setter on the entity. setOptions is assigned only by the L0 accessor of SET_OPTIONS.
     */
    @Override
    public Set<ModifierOptionHistoryRequery> getSetOptions() {
        return $proxy.q(SET_OPTIONS);
    }

    /**
     * Read-only here. setTaxes changes only through SET_TAXES's L0 accessor.
     */
    @Override
    public Set<TaxHistoryRequery> getSetTaxes() {
        return $proxy.q(SET_TAXES);
    }

    @Override
    public Long getShiftId() {
        return $proxy.q(SHIFT_ID);
    }

    @Override
    public void setShiftId(Long shiftId) {
        $proxy.F(SHIFT_ID, shiftId);
    }

    @Override
    public long getTotalBonusEarned() {
        return $proxy.q(TOTAL_BONUS_EARNED);
    }

    @Override
    public void setTotalBonusEarned(long totalBonusEarned) {
        $proxy.F(TOTAL_BONUS_EARNED, totalBonusEarned);
    }

    @Override
    public long getTotalBonusRedeemed() {
        return $proxy.q(TOTAL_BONUS_REDEEMED);
    }

    @Override
    public void setTotalBonusRedeemed(long totalBonusRedeemed) {
        $proxy.F(TOTAL_BONUS_REDEEMED, totalBonusRedeemed);
    }

    @Override
    public String getTotalDiscountAmountSums() {
        return $proxy.q(TOTAL_DISCOUNT_AMOUNT_SUMS);
    }

    @Override
    public void setTotalDiscountAmountSums(String totalDiscountAmountSums) {
        $proxy.F(TOTAL_DISCOUNT_AMOUNT_SUMS, totalDiscountAmountSums);
    }

    @Override
    public long getTotalDiscountAmountsSum() {
        return $proxy.q(TOTAL_DISCOUNT_AMOUNTS_SUM);
    }

    @Override
    public void setTotalDiscountAmountsSum(long totalDiscountAmountsSum) {
        $proxy.F(TOTAL_DISCOUNT_AMOUNTS_SUM, totalDiscountAmountsSum);
    }

    @Override
    public String getTotalOptionAmountSums() {
        return $proxy.q(TOTAL_OPTION_AMOUNT_SUMS);
    }

    @Override
    public void setTotalOptionAmountSums(String totalOptionAmountSums) {
        $proxy.F(TOTAL_OPTION_AMOUNT_SUMS, totalOptionAmountSums);
    }

    @Override
    public long getTotalOptionAmountsSum() {
        return $proxy.q(TOTAL_OPTION_AMOUNTS_SUM);
    }

    @Override
    public void setTotalOptionAmountsSum(long totalOptionAmountsSum) {
        $proxy.F(TOTAL_OPTION_AMOUNTS_SUM, totalOptionAmountsSum);
    }

    @Override
    public String getTotalTaxAmountSums() {
        return $proxy.q(TOTAL_TAX_AMOUNT_SUMS);
    }

    @Override
    public void setTotalTaxAmountSums(String totalTaxAmountSums) {
        $proxy.F(TOTAL_TAX_AMOUNT_SUMS, totalTaxAmountSums);
    }

    @Override
    public long getTotalTaxAmountsSum() {
        return $proxy.q(TOTAL_TAX_AMOUNTS_SUM);
    }

    @Override
    public void setTotalTaxAmountsSum(long totalTaxAmountsSum) {
        $proxy.F(TOTAL_TAX_AMOUNTS_SUM, totalTaxAmountsSum);
    }

    @Override
    public String getTotalTaxBaseAmountSums() {
        return $proxy.q(TOTAL_TAX_BASE_AMOUNT_SUMS);
    }

    @Override
    public void setTotalTaxBaseAmountSums(String totalTaxBaseAmountSums) {
        $proxy.F(TOTAL_TAX_BASE_AMOUNT_SUMS, totalTaxBaseAmountSums);
    }

    @Override
    public String getTotalTaxableAmountSums() {
        return $proxy.q(TOTAL_TAXABLE_AMOUNT_SUMS);
    }

    @Override
    public void setTotalTaxableAmountSums(String totalTaxableAmountSums) {
        $proxy.F(TOTAL_TAXABLE_AMOUNT_SUMS, totalTaxableAmountSums);
    }

    @Override
    public long getTsHistoried() {
        return $proxy.q(TS_HISTORIED);
    }

    @Override
    public void setTsHistoried(long tsHistoried) {
        // Primitive parameter, so this setter cannot pass null into the unguarded accessor.
        $proxy.F(TS_HISTORIED, tsHistoried);
    }

    /**
     * Equality is decided entirely by the two proxies; no field of this class is compared here.
     * The instanceof test also admits subclasses. A null obj fails it and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ReceiptHistoryRequeryEntity) && ((ReceiptHistoryRequeryEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Delegates to the same proxy as equals, so the two stay consistent: equal entities give
        // equal hash codes as long as h_2 keeps that contract.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // Text comes entirely from the proxy; no field is formatted here.
        return $proxy.toString();
    }
}
