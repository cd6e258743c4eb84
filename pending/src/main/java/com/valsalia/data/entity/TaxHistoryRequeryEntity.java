package com.valsalia.data.entity;

import an.a_2;
import an.b_2;
import an.g_2;
import an.p_2;
import an.s_2;
import an.w_2;

import bn.h_2;
import bn.n_2;
import bn.v_2;
import bn.x_2;

import java.util.UUID;

import kn.c_2;

import um.d_2;
import um.f_2;

/**
 * Entity for one tax line of a receipt history. Every getter and setter goes through the proxy
 * field, never the plain fields directly. The plain fields are written only by the accessor
 * objects in the static attribute definitions below.
 */
public class TaxHistoryRequeryEntity implements TaxHistoryRequery, d_2 {

    /**
     * Each value field has a matching *State field. The attribute definitions below read and write
     * both, so a new column needs both fields plus its own attribute definition.
     */
    private long id;
    private long localId;
    private String name;
    private String type;
    private long value;
    private long taxableAmount;
    private boolean reducedRateForJapan;
    private long permanentId;
    private ReceiptHistoryRequery receiptHistoryOwner;

    private x_2 idState;
    private x_2 localIdState;
    private x_2 nameState;
    private x_2 typeState;
    private x_2 valueState;
    private x_2 taxableAmountState;
    private x_2 reducedRateForJapanState;
    private x_2 permanentIdState;
    private x_2 receiptHistoryOwnerState;

    /**
     * toString, equals and hashCode all delegate to the proxy field, so two instances compare
     * equal according to the proxy, not by comparing their own fields.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TaxHistoryRequeryEntity
                && ((TaxHistoryRequeryEntity) obj).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * Built from $TYPE, which is already fully initialized when any instance is created, because
     * static fields are set up before the first constructor runs.
     */
    private transient final h_2<TaxHistoryRequeryEntity> proxy = new h_2<>(this, TaxHistoryRequeryEntity.$TYPE);

    @Override
    public long getId() {
        return proxy.q(ID).longValue();
    }

    @Override
    public long getLocalId() {
        return proxy.q(LOCAL_ID).longValue();
    }

    @Override
    public String getName() {
        return proxy.q(NAME);
    }

    @Override
    public long getPermanentId() {
        return proxy.q(PERMANENT_ID).longValue();
    }

    @Override
    public String getType() {
        return proxy.q(TYPE);
    }

    @Override
    public long getValue() {
        return proxy.q(VALUE).longValue();
    }

    @Override
    public void setId(long id) {
        proxy.F(ID, id);
    }

    @Override
    public void setName(String name) {
        proxy.F(NAME, name);
    }

    @Override
    public void setPermanentId(long permanentId) {
        proxy.F(PERMANENT_ID, permanentId);
    }

    @Override
    public void setType(String type) {
        proxy.F(TYPE, type);
    }

    @Override
    public void setValue(long value) {
        proxy.F(VALUE, value);
    }

    // Foreign key column pointing at the owning receipt history's local UUID
    public static final s_2<UUID> RECEIPT_HISTORY_OWNER_ID =
            new b_2<TaxHistoryRequeryEntity, UUID>(
                    "receiptHistoryOwner", UUID.class)
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .C0(true)
                    .Q0(ReceiptHistoryRequeryEntity.class)
                    .P0(new c_2<a_2>() {

                        // Supplying LOCAL_UUID through get() defers reading
                        // ReceiptHistoryRequeryEntity's static field. It is read when get() runs,
                        // not while this class is still being initialized.
                        @Override
                        public a_2 get() {
                            return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                        }
                    })
                    .B0(f_2.CASCADE)
                    .S0(f_2.CASCADE)
                    .x0(um.a_2.SAVE)
                    .J0(new c_2<a_2>() {

                        // Points at ReceiptHistoryRequeryEntity.SET_TAXES as the opposite side of
                        // this link.
                        @Override
                        public a_2 get() {
                            return ReceiptHistoryRequeryEntity.SET_TAXES;
                        }
                    })
                    .t0();

    /**
     * Object-valued form of the owner link, declared MANY_TO_ONE, so many tax history rows can
     * reference one receipt history. Unlike RECEIPT_HISTORY_OWNER_ID, it carries field accessors
     * and is registered in $TYPE with .a() rather than .c().
     */
    public static final an.c_2<TaxHistoryRequeryEntity, ReceiptHistoryRequery>
            RECEIPT_HISTORY_OWNER =
            new an.c_2<>(
                    new b_2<TaxHistoryRequeryEntity, ReceiptHistoryRequery>(
                            "receiptHistoryOwner", ReceiptHistoryRequery.class)
                            .L0(new v_2<TaxHistoryRequeryEntity,
                                    ReceiptHistoryRequery>() {

                                @Override
                                public ReceiptHistoryRequery get(TaxHistoryRequeryEntity object) {
                                    return object.receiptHistoryOwner;
                                }

                                @Override
                                public void set(TaxHistoryRequeryEntity object, ReceiptHistoryRequery value) {
                                    object.receiptHistoryOwner = value;
                                }
                            })
                            .M0("getReceiptHistoryOwner")
                            .N0(new v_2<TaxHistoryRequeryEntity, x_2>() {

                                @Override
                                public x_2 get(TaxHistoryRequeryEntity object) {
                                    return object.receiptHistoryOwnerState;
                                }

                                @Override
                                public void set(TaxHistoryRequeryEntity object, x_2 value) {
                                    object.receiptHistoryOwnerState = value;
                                }
                            })
                            .D0(false)
                            .O0(false)
                            .I0(false)
                            .K0(true)
                            .R0(false)
                            .C0(true)
                            .Q0(ReceiptHistoryRequeryEntity.class)
                            .P0(new c_2<a_2>() {

                                // Deferred for the same reason as in RECEIPT_HISTORY_OWNER_ID.
                                @Override
                                public a_2 get() {
                                    return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                                }
                            })
                            .B0(f_2.CASCADE)
                            .S0(f_2.CASCADE)
                            .x0(um.a_2.SAVE)
                            .w0(g_2.MANY_TO_ONE)
                            .J0(new c_2<a_2>() {

                                @Override
                                public a_2 get() {
                                    return ReceiptHistoryRequeryEntity.SET_TAXES;
                                }
                            })
                            .t0());

    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        return proxy.q(RECEIPT_HISTORY_OWNER);
    }

    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery receiptHistoryOwner) {
        proxy.F(RECEIPT_HISTORY_OWNER, receiptHistoryOwner);
    }

    @Override
    public long getTaxableAmount() {
        return proxy.q(TAXABLE_AMOUNT).longValue();
    }

    @Override
    public void setTaxableAmount(long taxableAmount) {
        proxy.F(TAXABLE_AMOUNT, taxableAmount);
    }

    @Override
    public boolean getReducedRateForJapan() {
        // Declared as Boolean while the getter returns boolean, so the value is unboxed on return.
        return proxy.q(REDUCED_RATE_FOR_JAPAN);
    }

    @Override
    public void setReducedRateForJapan(boolean reducedRateForJapan) {
        proxy.F(REDUCED_RATE_FOR_JAPAN, reducedRateForJapan);
    }

    /**
     * LOCAL_ID is the only attribute with H0, D0 and O0 set to true. ID, despite its name, carries
     * the same flags as NAME, TYPE and VALUE.
     */
    public static final p_2<TaxHistoryRequeryEntity, Long> LOCAL_ID =
            new p_2<>(new b_2<TaxHistoryRequeryEntity, Long>("localId", long.class)
                    .L0(new n_2<TaxHistoryRequeryEntity>() {

                        // Boxed and primitive accessors must keep writing the same field. Either
                        // path can be used to read or write localId.
                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.localId);
                        }

                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.localId;
                        }

                        // value.longValue() throws NullPointerException on a null value. Unlike
                        // PERMANENT_ID and TAXABLE_AMOUNT, this setter does not tolerate null.
                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            object.localId = value.longValue();
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.localId = value;
                        }
                    })
                    .M0("getLocalId")
                    .N0(new v_2<TaxHistoryRequeryEntity, x_2>() {

                        @Override
                        public x_2 get(TaxHistoryRequeryEntity object) {
                            return object.localIdState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, x_2 value) {
                            object.localIdState = value;
                        }
                    })
                    .H0(true)
                    .D0(true)
                    .O0(true)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    /**
     * Unlike LOCAL_ID, there is no null check in the boxed getter. The column text "DEFAULT 0"
     * matches the Java default of 0 for the long field.
     */
    public static final p_2<TaxHistoryRequeryEntity, Long> PERMANENT_ID =
            new p_2<>(new b_2<TaxHistoryRequeryEntity, Long>("permanentId", long.class)
                    .L0(new n_2<TaxHistoryRequeryEntity>() {

                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.permanentId);
                        }

                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.permanentId;
                        }

                        // A null value is ignored, and permanentId keeps whatever it held before.
                        // For a fresh instance that is 0. For example, a stored 42 followed by
                        // set(null) still reads 42.
                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            if(value != null) {
                                object.permanentId = value.longValue();
                            }
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.permanentId = value;
                        }
                    })
                    .M0("getPermanentId")
                    .N0(new v_2<TaxHistoryRequeryEntity, x_2>() {

                        @Override
                        public x_2 get(TaxHistoryRequeryEntity object) {
                            return object.permanentIdState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, x_2 value) {
                            object.permanentIdState = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .A0("DEFAULT 0")
                    .u0());

    /**
     * String-typed attribute. The field holds null until set, and the getter returns it unchanged.
     */
    public static final an.v_2<TaxHistoryRequeryEntity, String> NAME =
            new an.v_2<>(new b_2<TaxHistoryRequeryEntity, String>("name", String.class)
                    .L0(new v_2<TaxHistoryRequeryEntity, String>() {

                        @Override
                        public String get(TaxHistoryRequeryEntity object) {
                            return object.name;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, String value) {
                            object.name = value;
                        }
                    })
                    .M0("getName")
                    .N0(new v_2<TaxHistoryRequeryEntity, x_2>() {

                        @Override
                        public x_2 get(TaxHistoryRequeryEntity object) {
                            return object.nameState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, x_2 value) {
                            object.nameState = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    public static final p_2<TaxHistoryRequeryEntity, Long> ID =
            new p_2<>(new b_2<TaxHistoryRequeryEntity, Long>("id", long.class)
                    .L0(new n_2<TaxHistoryRequeryEntity>() {

                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.id);
                        }

                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.id;
                        }

                        // Unboxes without a null check, so a null Long throws
                        // NullPointerException.
                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            object.id = value.longValue();
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.id = value;
                        }
                    })
                    .M0("getId")
                    .N0(new v_2<TaxHistoryRequeryEntity, x_2>() {

                        @Override
                        public x_2 get(TaxHistoryRequeryEntity object) {
                            return object.idState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, x_2 value) {
                            object.idState = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    public static final an.v_2<TaxHistoryRequeryEntity, String> TYPE =
            new an.v_2<>(new b_2<TaxHistoryRequeryEntity, String>("type", String.class)
                    .L0(new v_2<TaxHistoryRequeryEntity, String>() {

                        @Override
                        public String get(TaxHistoryRequeryEntity object) {
                            return object.type;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, String value) {
                            object.type = value;
                        }
                    })
                    .M0("getType")
                    .N0(new v_2<TaxHistoryRequeryEntity, x_2>() {

                        @Override
                        public x_2 get(TaxHistoryRequeryEntity object) {
                            return object.typeState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, x_2 value) {
                            object.typeState = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    /**
     * Money-style amount kept as a long, like taxableAmount. Nothing here scales or rounds it.
     */
    public static final p_2<TaxHistoryRequeryEntity, Long> VALUE =
            new p_2<>(new b_2<TaxHistoryRequeryEntity, Long>("value", long.class)
                    .L0(new n_2<TaxHistoryRequeryEntity>() {

                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.value);
                        }

                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.value;
                        }

                        // Unboxes without a null check, so a null Long throws
                        // NullPointerException.
                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            object.value = value.longValue();
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.value = value;
                        }
                    })
                    .M0("getValue")
                    .N0(new v_2<TaxHistoryRequeryEntity, x_2>() {

                        @Override
                        public x_2 get(TaxHistoryRequeryEntity object) {
                            return object.valueState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, x_2 value) {
                            object.valueState = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .u0());

    /**
     * K0 is true here as on PERMANENT_ID and the owner link, and false on VALUE, ID, NAME and
     * TYPE.
     */
    public static final p_2<TaxHistoryRequeryEntity, Long> TAXABLE_AMOUNT =
            new p_2<>(new b_2<TaxHistoryRequeryEntity, Long>("taxableAmount", long.class)
                    .L0(new n_2<TaxHistoryRequeryEntity>() {

                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.taxableAmount);
                        }

                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.taxableAmount;
                        }

                        // Null is skipped, as in PERMANENT_ID, so taxableAmount keeps its previous
                        // value, starting from 0.
                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            if(value != null) {
                                object.taxableAmount = value.longValue();
                            }
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.taxableAmount = value;
                        }
                    })
                    .M0("getTaxableAmount")
                    .N0(new v_2<TaxHistoryRequeryEntity, x_2>() {

                        @Override
                        public x_2 get(TaxHistoryRequeryEntity object) {
                            return object.taxableAmountState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, x_2 value) {
                            object.taxableAmountState = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .u0());

    /**
     * The column text "DEFAULT FALSE" matches the Java default of false for the boolean field.
     */
    public static final an.c_2<TaxHistoryRequeryEntity, Boolean> REDUCED_RATE_FOR_JAPAN =
            new an.c_2<>(new b_2<TaxHistoryRequeryEntity, Boolean>("reducedRateForJapan", boolean.class)
                    .L0(new bn.a_2<TaxHistoryRequeryEntity>() {

                        @Override
                        public Boolean get(TaxHistoryRequeryEntity object) {
                            return Boolean.valueOf(object.reducedRateForJapan);
                        }

                        @Override
                        public boolean getBoolean(TaxHistoryRequeryEntity object) {
                            return object.reducedRateForJapan;
                        }

                        // value.booleanValue() throws NullPointerException on null. Only
                        // PERMANENT_ID and TAXABLE_AMOUNT skip nulls.
                        @Override
                        public void set(TaxHistoryRequeryEntity object, Boolean value) {
                            object.reducedRateForJapan = value.booleanValue();
                        }

                        @Override
                        public void setBoolean(TaxHistoryRequeryEntity object, boolean value) {
                            object.reducedRateForJapan = value;
                        }
                    })
                    .M0("getReducedRateForJapan")
                    .N0(new v_2<TaxHistoryRequeryEntity, x_2>() {

                        @Override
                        public x_2 get(TaxHistoryRequeryEntity object) {
                            return object.reducedRateForJapanState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, x_2 value) {
                            object.reducedRateForJapanState = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .A0("DEFAULT FALSE")
                    .t0());

    /**
     * $TYPE must stay the last static field. Static fields are initialized in source order, so any
     * attribute declared below it would still be null when it is passed to .a() or .c().
     */
    public static final w_2<TaxHistoryRequeryEntity> $TYPE =
            new an.x_2<>(
                    TaxHistoryRequeryEntity.class, "TaxHistoryRequery")
                    .e(TaxHistoryRequery.class)
                    .h(true)
                    .j(false)
                    .m(false)
                    .o(false)
                    .s(false)
                    .i(new c_2<TaxHistoryRequeryEntity>() {

                        // Relies on the implicit no-argument constructor. Declaring any
                        // constructor with parameters removes it and breaks this factory unless a
                        // no-argument constructor is added back.
                        @Override
                        public TaxHistoryRequeryEntity get() {
                            return new TaxHistoryRequeryEntity();
                        }
                    })
                    .l(new kn.a_2<TaxHistoryRequeryEntity, h_2<TaxHistoryRequeryEntity>>() {

                        // Hands out the instance's own proxy. This is the same object used by
                        // every getter, setter, equals and hashCode.
                        @Override
                        public h_2<TaxHistoryRequeryEntity> apply(TaxHistoryRequeryEntity object) {
                            return object.proxy;
                        }
                    })
                    .a(RECEIPT_HISTORY_OWNER)
                    .a(REDUCED_RATE_FOR_JAPAN)
                    .a(TAXABLE_AMOUNT)
                    .a(PERMANENT_ID)
                    .a(ID)
                    .a(VALUE)
                    .a(LOCAL_ID)
                    .a(TYPE)
                    .a(NAME)
                    .c(RECEIPT_HISTORY_OWNER_ID)
                    .d();

}
