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
 * The getters and setters below never touch the private fields directly; every read and write goes
 * through the proxy.
 */
public class ModifierOptionHistoryRequeryEntity implements ModifierOptionHistoryRequery, d_2 {

    /**
     * The proxy is transient, so it is left out of Java serialization. Reading the static $TYPE
     * here is fine because static fields are set before any instance is built.
     */
    private final transient h_2<ModifierOptionHistoryRequeryEntity> proxy = new h_2<>(this, ModifierOptionHistoryRequeryEntity.$TYPE);

    /**
     * Equality is delegated to the proxies. hashCode and toString below delegate to the same
     * proxy.
     */
    @Override
    public boolean equals(Object o) {
        // Any other type, and null, is never equal.
        if (!(o instanceof ModifierOptionHistoryRequeryEntity))
            return false;
        h_2<?> bp = ((ModifierOptionHistoryRequeryEntity) o).proxy;
        return bp.equals(proxy);
    }

    /**
     * Each column pairs a value field with a state field. The anonymous accessors in its
     * descriptor read and write both, giving outside code access to these private fields.
     */
    private x_2 idState;

    /**
     * The accessor offers boxed Long and primitive long get and set over the same field. The other
     * long columns follow this pattern.
     */
    public static final p_2<ModifierOptionHistoryRequeryEntity, Long> ID =
        new p_2<>(new b_2<>("id", long.class)
         .L0(new n_2<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.id; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.id; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.id = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.id = value; }
         }).M0("getId")
         .N0(new v_2<ModifierOptionHistoryRequeryEntity, x_2>() {
             @Override public x_2 get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.idState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, x_2 value) {
                instance.idState = value;
             }
         })
         .D0(false)
         .O0(false)
         .I0(false)
         .K0(false)
         .R0(false)
         .u0());

    /**
     * This is a primitive long, so before any write it holds 0 rather than null.
     */
    private long id;

    private x_2 priceState;

    public static final p_2<ModifierOptionHistoryRequeryEntity, Long> PRICE =
        new p_2<>(new b_2<>("price", long.class)
         .L0(new n_2<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.price; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.price; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.price = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.price = value; }
         }).M0("getPrice")
         .N0(new v_2<ModifierOptionHistoryRequeryEntity, x_2>() {
             @Override public x_2 get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.priceState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, x_2 value) {
                instance.priceState = value;
             }
         })
         .D0(false)
         .O0(false)
         .I0(false)
         .K0(false)
         .R0(false)
         .u0());

    private long price;

    private x_2 priorityState;

    public static final p_2<ModifierOptionHistoryRequeryEntity, Long> PRIORITY =
        new p_2<>(new b_2<>("priority", long.class)
         .L0(new n_2<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.priority; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.priority; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.priority = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.priority = value; }
         }).M0("getPriority")
         .N0(new v_2<ModifierOptionHistoryRequeryEntity, x_2>() {
             @Override public x_2 get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.priorityState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, x_2 value) {
                instance.priorityState = value;
             }
         })
         .D0(false)
         .O0(false)
         .I0(false)
         .K0(false)
         .R0(false)
         .u0());

    private long priority;

    private x_2 localIdState;

    /**
     * Only LOCAL_ID sets H0, D0 and O0 to true.
     */
    public static final p_2<ModifierOptionHistoryRequeryEntity, Long> LOCAL_ID =
        new p_2<>(new b_2<>("localId", long.class)
         .L0(new n_2<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.localId; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.localId; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.localId = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.localId = value; }
         }).M0("getLocalId")
         .N0(new v_2<ModifierOptionHistoryRequeryEntity, x_2>() {
             @Override public x_2 get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.localIdState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, x_2 value) {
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

    private long localId;

    private x_2 modifierPriorityState;

    public static final p_2<ModifierOptionHistoryRequeryEntity, Long> MODIFIER_PRIORITY =
        new p_2<>(new b_2<>("modifierPriority", long.class)
         .L0(new n_2<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.modifierPriority; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.modifierPriority; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.modifierPriority = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.modifierPriority = value; }
         }).M0("getModifierPriority")
         .N0(new v_2<ModifierOptionHistoryRequeryEntity, x_2>() {
             @Override public x_2 get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.modifierPriorityState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, x_2 value) {
                instance.modifierPriorityState = value;
             }
         })
         .D0(false)
         .O0(false)
         .I0(false)
         .K0(false)
         .R0(false)
         .u0());

    private long modifierPriority;

    private x_2 modifierIdState;

    public static final p_2<ModifierOptionHistoryRequeryEntity, Long> MODIFIER_ID =
        new p_2<>(new b_2<>("modifierId", long.class)
         .L0(new n_2<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.modifierId; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.modifierId; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.modifierId = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.modifierId = value; }
         }).M0("getModifierId")
         .N0(new v_2<ModifierOptionHistoryRequeryEntity, x_2>() {
             @Override public x_2 get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.modifierIdState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, x_2 value) {
                instance.modifierIdState = value;
             }
         })
         .D0(false)
         .O0(false)
         .I0(false)
         .K0(false)
         .R0(false)
         .u0());

    private long modifierId;

    private x_2 nameState;

    /**
     * Unlike the long columns, this accessor has no primitive variant, and the field may hold
     * null. The descriptor ends with v0() instead of u0().
     */
    public static final an.v_2<ModifierOptionHistoryRequeryEntity, String> NAME =
        new an.v_2<>(new b_2<>("name", String.class)
         .L0(new v_2<ModifierOptionHistoryRequeryEntity, String>() {
            @Override public String get(ModifierOptionHistoryRequeryEntity instance) { return instance.name; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, String value) { instance.name = value; }
         }).M0("getName")
         .N0(new v_2<ModifierOptionHistoryRequeryEntity, x_2>() {
             @Override public x_2 get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.nameState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, x_2 value) {
                instance.nameState = value;
             }
         })
         .D0(false)
         .O0(false)
         .I0(false)
         .K0(false)
         .R0(false)
         .v0());

    private String name;

    private x_2 receiptHistoryOwnerState;

    /**
     * This is a MANY_TO_ONE link to the owning ReceiptHistoryRequeryEntity, with CASCADE passed to
     * both B0 and S0 and the SAVE action.
     */
    public static final an.c_2<ModifierOptionHistoryRequeryEntity, ReceiptHistoryRequery> RECEIPT_HISTORY_OWNER =
        new an.c_2<>(
        new b_2<>("receiptHistoryOwner", ReceiptHistoryRequery.class)
         .L0(new v_2<ModifierOptionHistoryRequeryEntity, ReceiptHistoryRequery>() {
            @Override public ReceiptHistoryRequery get(ModifierOptionHistoryRequeryEntity instance) { return instance.receiptHistoryOwner; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, ReceiptHistoryRequery value) { instance.receiptHistoryOwner = value; }
         }).M0("getReceiptHistoryOwner")
         .N0(new v_2<ModifierOptionHistoryRequeryEntity, x_2>() {
             @Override public x_2 get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.receiptHistoryOwnerState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, x_2 value) {
                instance.receiptHistoryOwnerState = value;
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
            @Override
            public a_2 get() {
                // LOCAL_UUID is read inside get(), so the other class's static field is looked up
                // only when called, not while this class initializes. The static setup of the two
                // entity classes then need not run in a fixed order.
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
                // SET_OPTIONS is read lazily here for the same reason as LOCAL_UUID above.
                return ReceiptHistoryRequeryEntity.SET_OPTIONS;
            }
         })
         .t0());

    private ReceiptHistoryRequery receiptHistoryOwner;

    /**
     * This has the same column name "receiptHistoryOwner" and the same settings as
     * RECEIPT_HISTORY_OWNER, but it is typed UUID and has no accessors or cardinality. It is
     * registered with c() rather than a(). Keep the two in step when changing either.
     */
    public static final s_2<UUID> RECEIPT_HISTORY_OWNER_ID =
        new b_2<>("receiptHistoryOwner", UUID.class)
         .D0(false)
         .O0(false)
         .I0(false)
         .K0(true)
         .R0(false)
         .C0(true)
         .Q0(ReceiptHistoryRequeryEntity.class)
         .P0(new c_2<a_2>() {
            @Override
            public a_2 get() {
                return ReceiptHistoryRequeryEntity.LOCAL_UUID;
            }
         })
         .B0(f_2.CASCADE)
         .S0(f_2.CASCADE)
         .x0(um.a_2.SAVE)
         .J0(new c_2<a_2>() {
            @Override
            public a_2 get() {
                return ReceiptHistoryRequeryEntity.SET_OPTIONS;
            }
         })
         .t0();

    /**
     * This must stay below every attribute it lists. Static fields initialize in text order, so
     * moving it higher would pass null to a().
     */
    public static final w_2<ModifierOptionHistoryRequeryEntity> $TYPE =
        new an.x_2<>(ModifierOptionHistoryRequeryEntity.class, "ModifierOptionHistoryRequery")
        .e(ModifierOptionHistoryRequery.class)
        .h(true)
        .j(false)
        .m(false)
        .o(false)
        .s(false)
        .i(new c_2<ModifierOptionHistoryRequeryEntity>() {
            // This factory creates blank instances through the implicit no-argument constructor,
            // so adding a constructor with parameters would need an explicit no-argument one kept.
            @Override
            public ModifierOptionHistoryRequeryEntity get() {
                return new ModifierOptionHistoryRequeryEntity();
            }
        }).l(new kn.a_2<ModifierOptionHistoryRequeryEntity, h_2<ModifierOptionHistoryRequeryEntity>>() {
            // This hands out the instance's own proxy, the same one that equals, hashCode and
            // toString use.
            @Override
            public h_2<ModifierOptionHistoryRequeryEntity> apply(ModifierOptionHistoryRequeryEntity instance) {
                return instance.proxy;
            }
         })
        .a(RECEIPT_HISTORY_OWNER)
        .a(PRICE)
        .a(MODIFIER_PRIORITY)
        .a(PRIORITY)
        .a(ID)
        .a(MODIFIER_ID)
        .a(LOCAL_ID)
        .a(NAME)
        .c(RECEIPT_HISTORY_OWNER_ID)
        .d();

    @Override
    public long getId() {
        // Unboxing with longValue() throws NullPointerException if the proxy yields null for this
        // column. The other long getters share this.
        return proxy.q(ID).longValue();
    }

    @Override
    public void setId(long id) {
        proxy.F(ID, id);
    }

    @Override
    public long getPrice() {
        return proxy.q(PRICE).longValue();
    }

    @Override
    public void setPrice(long price) {
        proxy.F(PRICE, price);
    }

    @Override
    public long getPriority() {
        return proxy.q(PRIORITY).longValue();
    }

    @Override
    public void setPriority(long priority) {
        proxy.F(PRIORITY, priority);
    }

    /**
     * There is no matching setter for this column; the value is written only through the LOCAL_ID
     * accessor.
     */
    @Override
    public long getLocalId() {
        return proxy.q(LOCAL_ID).longValue();
    }

    @Override
    public long getModifierPriority() {
        return proxy.q(MODIFIER_PRIORITY).longValue();
    }

    @Override
    public void setModifierPriority(long modifierPriority) {
        proxy.F(MODIFIER_PRIORITY, modifierPriority);
    }

    @Override
    public long getModifierId() {
        return proxy.q(MODIFIER_ID).longValue();
    }

    @Override
    public void setModifierId(long modifierId) {
        proxy.F(MODIFIER_ID, modifierId);
    }

    @Override
    public String getName() {
        return proxy.q(NAME);
    }

    @Override
    public void setName(String name) {
        proxy.F(NAME, name);
    }

    /**
     * The owner is read through the proxy, like every other column.
     */
    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        return proxy.q(RECEIPT_HISTORY_OWNER);
    }

    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery receiptHistoryOwner) {
        proxy.F(RECEIPT_HISTORY_OWNER, receiptHistoryOwner);
    }

    /**
     * This delegates to the same proxy that equals compares.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        return proxy.toString();
    }
}
