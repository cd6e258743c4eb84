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
 * Persistent discount attached to an open receipt. Reads and writes go through the proxy, and the
 * backing fields below are touched only by the accessor objects built in the static block.
 */
public class DiscountOpenReceiptRequeryEntity implements DiscountOpenReceiptRequery, d_2 {

    /**
     * Named "openReceipt", like OPEN_RECEIPT, and points at the same
     * ReceiptOpenRequeryEntity.LOCAL_UUID. It has no accessor objects, so it cannot be read or set
     * on an instance directly.
     */
    public static final s_2<UUID> OPEN_RECEIPT_ID;

    /**
     * The relation to the owning receipt. Its chain repeats the settings of OPEN_RECEIPT_ID: same
     * target class, LOCAL_UUID reference, CASCADE pair, SAVE/DELETE and GLOBAL_DISCOUNTS. If one
     * chain changes, the other must change the same way.
     */
    public static final an.c_2<DiscountOpenReceiptRequeryEntity, ReceiptOpenRequery> OPEN_RECEIPT;

    /**
     * There is no setLocalId in this class, so this value is written only through the accessor
     * object below.
     */
    public static final p_2<DiscountOpenReceiptRequeryEntity, Long> LOCAL_ID;

    public static final an.v_2<DiscountOpenReceiptRequeryEntity, String> NAME;

    public static final an.v_2<DiscountOpenReceiptRequeryEntity, String> CALCULATION_TYPE;

    public static final an.v_2<DiscountOpenReceiptRequeryEntity, String> TYPE;

    public static final p_2<DiscountOpenReceiptRequeryEntity, Long> PERMANENT_ID;

    public static final p_2<DiscountOpenReceiptRequeryEntity, Long> ID;

    public static final p_2<DiscountOpenReceiptRequeryEntity, Long> VALUE;

    /**
     * Assigned last in the static block, after every attribute it lists has been built.
     */
    public static final w_2<DiscountOpenReceiptRequeryEntity> $TYPE;

    // Attribute and type metadata used by the persistence runtime
    static {
        // Key column referencing the owning open receipt
        OPEN_RECEIPT_ID = new b_2<>("openReceipt", UUID.class)
                .D0(false)
                .O0(false)
                .I0(false)
                .K0(true)
                .R0(false)
                .C0(true)
                .Q0(ReceiptOpenRequeryEntity.class)
                .P0(new c_2<a_2>() {
                    // Returning the field from get(), rather than reading it while this block
                    // runs, defers the lookup of ReceiptOpenRequeryEntity.LOCAL_UUID until it is
                    // asked for.
                    public a_2 get() {
                        return ReceiptOpenRequeryEntity.LOCAL_UUID;
                    }
                })
                .B0(f_2.CASCADE)
                .S0(f_2.CASCADE)
                .x0(um.a_2.SAVE, um.a_2.DELETE)
                .J0(new c_2<a_2>() {
                    // Links this side to the receipt's GLOBAL_DISCOUNTS, so one receipt can hold
                    // many of these discounts.
                    public a_2 get() {
                        return ReceiptOpenRequeryEntity.GLOBAL_DISCOUNTS;
                    }
                })
                .t0();

        // Same "openReceipt" name as OPEN_RECEIPT_ID. This chain also carries the accessors and
        // MANY_TO_ONE.
        OPEN_RECEIPT = new an.c_2<DiscountOpenReceiptRequeryEntity, ReceiptOpenRequery>(new b_2<DiscountOpenReceiptRequeryEntity, ReceiptOpenRequery>("openReceipt", ReceiptOpenRequery.class)
                .L0(new v_2<DiscountOpenReceiptRequeryEntity, ReceiptOpenRequery>() {
                    @Override
                    public ReceiptOpenRequery get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.openReceipt;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, ReceiptOpenRequery value) {
                        instance.openReceipt = value;
                    }
                })
                .M0("getOpenReceipt")
                .N0(new v_2<DiscountOpenReceiptRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(DiscountOpenReceiptRequeryEntity instance) {
                        // Each attribute pairs a value field with its own x_2 state field. A new
                        // attribute needs both fields and both accessor objects.
                        return instance.openReceiptState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, x_2 value) {
                        instance.openReceiptState = value;
                    }
                })
                .D0(false)
                .O0(false)
                .I0(false)
                .K0(true)
                .R0(false)
                .C0(true)
                .Q0(ReceiptOpenRequeryEntity.class)
                .P0(new c_2<a_2>() {
                    public a_2 get() {
                        return ReceiptOpenRequeryEntity.LOCAL_UUID;
                    }
                })
                .B0(f_2.CASCADE)
                .S0(f_2.CASCADE)
                .x0(um.a_2.SAVE, um.a_2.DELETE)
                .w0(g_2.MANY_TO_ONE)
                .J0(new c_2<a_2>() {
                    public a_2 get() {
                        return ReceiptOpenRequeryEntity.GLOBAL_DISCOUNTS;
                    }
                })
                .t0());

        // Unlike the other long attributes, LOCAL_ID sets H0, D0 and O0 to true. Keep this flag
        // set distinct when copying a builder chain.
        LOCAL_ID = new p_2<>(new b_2<>("localId", long.class)
                .L0(new n_2<DiscountOpenReceiptRequeryEntity>() {
                    @Override
                    public Long get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.localId;
                    }

                    @Override
                    public long getLong(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.localId;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, Long value) {
                        // Assigning a null Long to the primitive field unboxes it and throws
                        // NullPointerException. Only non-null values can pass through this path.
                        instance.localId = value;
                    }

                    @Override
                    public void setLong(DiscountOpenReceiptRequeryEntity instance, long value) {
                        instance.localId = value;
                    }
                })
                .M0("getLocalId")
                .N0(new v_2<DiscountOpenReceiptRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.localIdState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, x_2 value) {
                        instance.localIdState = value;
                    }
                })
                .H0(true)
                .D0(true)
                .O0(true)
                .I0(false)
                .K0(false)
                .R0(false)
                .u0());

        // String attributes end with v0() and wrap in an.v_2. Long attributes end with u0() and
        // wrap in p_2. Relations end with t0().
        NAME = new an.v_2<>(new b_2<>("name", String.class)
                .L0(new v_2<DiscountOpenReceiptRequeryEntity, String>() {
                    @Override
                    public String get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.name;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, String value) {
                        instance.name = value;
                    }
                })
                .M0("getName")
                .N0(new v_2<DiscountOpenReceiptRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.nameState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, x_2 value) {
                        instance.nameState = value;
                    }
                })
                .D0(false)
                .O0(false)
                .I0(false)
                .K0(false)
                .R0(false)
                .v0());

        CALCULATION_TYPE = new an.v_2<>(new b_2<>("calculationType", String.class)
                .L0(new v_2<DiscountOpenReceiptRequeryEntity, String>() {
                    @Override
                    public String get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.calculationType;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, String value) {
                        instance.calculationType = value;
                    }
                })
                .M0("getCalculationType")
                .N0(new v_2<DiscountOpenReceiptRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.calculationTypeState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, x_2 value) {
                        instance.calculationTypeState = value;
                    }
                })
                .D0(false)
                .O0(false)
                .I0(false)
                .K0(false)
                .R0(false)
                .v0());

        TYPE = new an.v_2<>(new b_2<>("type", String.class)
                .L0(new v_2<DiscountOpenReceiptRequeryEntity, String>() {
                    @Override
                    public String get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.type;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, String value) {
                        instance.type = value;
                    }
                })
                .M0("getType")
                .N0(new v_2<DiscountOpenReceiptRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.typeState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, x_2 value) {
                        instance.typeState = value;
                    }
                })
                .D0(false)
                .O0(false)
                .I0(false)
                .K0(false)
                .R0(false)
                .v0());

        PERMANENT_ID = new p_2<>(new b_2<>("permanentId", long.class)
                .L0(new n_2<DiscountOpenReceiptRequeryEntity>() {
                    @Override
                    public Long get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.permanentId;
                    }

                    @Override
                    public long getLong(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.permanentId;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, Long value) {
                        instance.permanentId = value;
                    }

                    @Override
                    public void setLong(DiscountOpenReceiptRequeryEntity instance, long value) {
                        instance.permanentId = value;
                    }
                })
                .M0("getPermanentId")
                .N0(new v_2<DiscountOpenReceiptRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.permanentIdState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, x_2 value) {
                        instance.permanentIdState = value;
                    }
                })
                .D0(false)
                .O0(false)
                .I0(false)
                .K0(false)
                .R0(false)
                .u0());

        ID = new p_2<>(new b_2<>("id", long.class)
                .L0(new n_2<DiscountOpenReceiptRequeryEntity>() {
                    @Override
                    public Long get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.id;
                    }

                    @Override
                    public long getLong(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.id;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, Long value) {
                        instance.id = value;
                    }

                    @Override
                    public void setLong(DiscountOpenReceiptRequeryEntity instance, long value) {
                        instance.id = value;
                    }
                })
                .M0("getId")
                .N0(new v_2<DiscountOpenReceiptRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.idState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, x_2 value) {
                        instance.idState = value;
                    }
                })
                .D0(false)
                .O0(false)
                .I0(false)
                .K0(false)
                .R0(false)
                .u0());

        VALUE = new p_2<>(new b_2<>("value", long.class)
                .L0(new n_2<DiscountOpenReceiptRequeryEntity>() {
                    @Override
                    public Long get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.value;
                    }

                    @Override
                    public long getLong(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.value;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, Long value) {
                        instance.value = value;
                    }

                    @Override
                    public void setLong(DiscountOpenReceiptRequeryEntity instance, long value) {
                        instance.value = value;
                    }
                })
                .M0("getValue")
                .N0(new v_2<DiscountOpenReceiptRequeryEntity, x_2>() {
                    @Override
                    public x_2 get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.valueState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, x_2 value) {
                        instance.valueState = value;
                    }
                })
                .D0(false)
                .O0(false)
                .I0(false)
                .K0(false)
                .R0(false)
                .u0());

        // Registered under the name "DiscountOpenReceiptRequery", and the interface is given too.
        // OPEN_RECEIPT_ID goes in through c() rather than a(), apart from the regular attributes.
        $TYPE = new an.x_2<>(DiscountOpenReceiptRequeryEntity.class, "DiscountOpenReceiptRequery")
                .e(DiscountOpenReceiptRequery.class)
                .h(true)
                .j(false)
                .m(false)
                .o(false)
                .s(false)
                .i(new c_2<DiscountOpenReceiptRequeryEntity>() {
                    @Override
                    public DiscountOpenReceiptRequeryEntity get() {
                        // Needs the no-argument constructor. Adding another constructor must keep
                        // one with no arguments.
                        return new DiscountOpenReceiptRequeryEntity();
                    }
                })
                .l(new kn.a_2<DiscountOpenReceiptRequeryEntity, h_2<DiscountOpenReceiptRequeryEntity>>() {
                    @Override
                    public h_2<DiscountOpenReceiptRequeryEntity> apply(DiscountOpenReceiptRequeryEntity entity) {
                        // Hands back the proxy each instance creates for itself at construction.
                        return entity.proxy;
                    }
                })
                .a(PERMANENT_ID)
                .a(ID)
                .a(VALUE)
                .a(LOCAL_ID)
                .a(TYPE)
                .a(OPEN_RECEIPT)
                .a(NAME)
                .a(CALCULATION_TYPE)
                .c(OPEN_RECEIPT_ID)
                .d();
    }

    /**
     * Instance initializers run only after class initialization, so $TYPE is already set whenever
     * this runs. transient keeps the proxy out of Java serialization.
     */
    private final transient h_2<DiscountOpenReceiptRequeryEntity> proxy =
    new h_2<>(this, $TYPE);

    /**
     * Backing fields. Long ones start at 0 and String or reference ones at null until a value is
     * written.
     */
    private ReceiptOpenRequery openReceipt;

    private long localId;

    private String name;

    private String calculationType;

    private String type;

    private long permanentId;

    private long id;

    private long value;

    /**
     * Per-attribute state, reached only through the N0 accessor objects.
     */
    private x_2 openReceiptState;

    private x_2 localIdState;

    private x_2 nameState;

    private x_2 calculationTypeState;

    private x_2 typeState;

    private x_2 permanentIdState;

    private x_2 idState;

    private x_2 valueState;

    /**
     * Equality is delegated entirely to the proxies. Any object that is not a
     * DiscountOpenReceiptRequeryEntity, including null, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DiscountOpenReceiptRequeryEntity &&
        ((DiscountOpenReceiptRequeryEntity)obj).proxy.equals(this.proxy);
    }

    @Override
    public String getCalculationType() {
        return proxy.q(DiscountOpenReceiptRequeryEntity.CALCULATION_TYPE);
    }

    @Override
    public long getId() {
        // The proxy returns a boxed Long. If it yields null for this attribute, longValue() throws
        // NullPointerException.
        return proxy.q(DiscountOpenReceiptRequeryEntity.ID).longValue();
    }

    @Override
    public long getLocalId() {
        return proxy.q(DiscountOpenReceiptRequeryEntity.LOCAL_ID).longValue();
    }

    @Override
    public String getName() {
        return proxy.q(DiscountOpenReceiptRequeryEntity.NAME);
    }

    @Override
    public ReceiptOpenRequery getOpenReceipt() {
        return proxy.q(DiscountOpenReceiptRequeryEntity.OPEN_RECEIPT);
    }

    @Override
    public long getPermanentId() {
        return proxy.q(DiscountOpenReceiptRequeryEntity.PERMANENT_ID).longValue();
    }

    @Override
    public String getType() {
        return proxy.q(DiscountOpenReceiptRequeryEntity.TYPE);
    }

    @Override
    public long getValue() {
        return proxy.q(DiscountOpenReceiptRequeryEntity.VALUE).longValue();
    }

    /**
     * Delegates to the same proxy that equals compares, keeping the two consistent.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * Setters write through the proxy rather than the field, matching the getters.
     */
    @Override
    public void setCalculationType(String calculationType) {
        proxy.F(DiscountOpenReceiptRequeryEntity.CALCULATION_TYPE, calculationType);
    }

    /**
     * The primitive argument is autoboxed, so this setter can never pass null.
     */
    @Override
    public void setId(long id) {
        proxy.F(DiscountOpenReceiptRequeryEntity.ID, id);
    }

    @Override
    public void setName(String name) {
        proxy.F(DiscountOpenReceiptRequeryEntity.NAME, name);
    }

    @Override
    public void setOpenReceipt(ReceiptOpenRequery openReceipt) {
        proxy.F(DiscountOpenReceiptRequeryEntity.OPEN_RECEIPT, openReceipt);
    }

    @Override
    public void setPermanentId(long permanentId) {
        proxy.F(DiscountOpenReceiptRequeryEntity.PERMANENT_ID, permanentId);
    }

    @Override
    public void setType(String type) {
        proxy.F(DiscountOpenReceiptRequeryEntity.TYPE, type);
    }

    @Override
    public void setValue(long value) {
        proxy.F(DiscountOpenReceiptRequeryEntity.VALUE, value);
    }

    @Override
    public String toString() {
        return proxy.toString();
    }
}
