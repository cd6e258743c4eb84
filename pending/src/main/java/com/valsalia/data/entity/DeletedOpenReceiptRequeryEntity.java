package com.valsalia.data.entity;

import aq.e_2;
import aq.j_2;
import aq.r_2;

import com.valsalia.domain.model.DeletedOpenReceipt;

import io.requery.meta.b_2;
import io.requery.meta.c_2;
import io.requery.meta.q_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import iq.a_2;

import up.g_2;

public class DeletedOpenReceiptRequeryEntity implements DeletedOpenReceiptRequery, g_2 {

    private long syncId;
    private long timestamp;
    private DeletedOpenReceipt.Reason reason;
    private long merchantId;
    /**
     * The PropertyState fields are read and written only by the state accessors in the static
     * block. No other code in this class touches them.
     */
    private PropertyState syncIdState;
    private PropertyState timestampState;
    private PropertyState reasonState;
    private PropertyState merchantIdState;
    // All attribute reads and writes go through the requery proxy
    private final transient e_2 $proxy = new e_2(this, $TYPE);

    /**
     * The $TYPE factory creates blank instances through this constructor, so it has to stay public
     * and take no arguments.
     */
    public DeletedOpenReceiptRequeryEntity() {
    }

    public void setSyncId(long syncId) {
        this.$proxy.x(SYNC_ID, syncId);
    }

    @Override
    public long getSyncId() {
        // The proxy result is cast to Long and unboxed. If the proxy yields null for this
        // attribute, this throws NullPointerException instead of returning 0.
        return (Long) this.$proxy.i(SYNC_ID);
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.$proxy.x(TIMESTAMP, timestamp);
    }

    @Override
    public long getTimestamp() {
        return (Long) this.$proxy.i(TIMESTAMP);
    }

    @Override
    public void setReason(DeletedOpenReceipt.Reason reason) {
        this.$proxy.x(REASON, reason);
    }

    @Override
    public DeletedOpenReceipt.Reason getReason() {
        return (DeletedOpenReceipt.Reason) this.$proxy.i(REASON);
    }

    @Override
    public void setMerchantId(long merchantId) {
        this.$proxy.x(MERCHANT_ID, merchantId);
    }

    @Override
    public long getMerchantId() {
        return (Long) this.$proxy.i(MERCHANT_ID);
    }

    @Override
    public boolean equals(Object obj) {
        // equals, hashCode and toString all delegate to $proxy. Keep them delegated together so
        // that equal entities always hash alike.
        return obj instanceof DeletedOpenReceiptRequeryEntity && ((DeletedOpenReceiptRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    public static final v_2 $TYPE;
    public static final q_2 MERCHANT_ID;
    public static final c_2 REASON;
    public static final q_2 SYNC_ID;
    public static final q_2 TIMESTAMP;

    // Requery attribute and type metadata
    static {
        SYNC_ID = new q_2(new b_2("syncId", Long.TYPE).I0(new j_2() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            // This is the primitive path: getLong and setLong move the value without boxing it to
            // Long.
            @Override
            public long getLong(Object instance) {
                return getLong((DeletedOpenReceiptRequeryEntity) instance);
            }

            // The Object overloads only cast and delegate. A non-entity instance or a value that
            // is not a Long throws ClassCastException.
            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (Long) value);
            }

            @Override
            public void setLong(Object instance, long value) {
                setLong((DeletedOpenReceiptRequeryEntity) instance, value);
            }

            // The typed accessors read and write the plain field directly, not through $proxy.
            // They see and change the raw stored value.
            public Long get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.syncId;
            }

            public long getLong(DeletedOpenReceiptRequeryEntity instance) {
                return instance.syncId;
            }

            // Unboxing the Long into the long field throws NullPointerException when value is
            // null. This path has no null guard.
            public void set(DeletedOpenReceiptRequeryEntity instance, Long value) {
                instance.syncId = value;
            }

            public void setLong(DeletedOpenReceiptRequeryEntity instance, long value) {
                instance.syncId = value;
            }
        }).J0("getSyncId").K0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (PropertyState) value);
            }

            // Per-attribute state is kept separately for each of the four attributes. It is never
            // shared between them.
            public PropertyState get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.syncIdState;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, PropertyState value) {
                instance.syncIdState = value;
            }
        }).E0(true).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
        REASON = new c_2(new b_2("reason", DeletedOpenReceipt.Reason.class).I0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (DeletedOpenReceipt.Reason) value);
            }

            public DeletedOpenReceipt.Reason get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.reason;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, DeletedOpenReceipt.Reason value) {
                instance.reason = value;
            }
        }).J0("getReason").K0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.reasonState;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, PropertyState value) {
                instance.reasonState = value;
            }
        }).A0(false).L0(false).F0(false).H0(true).O0(false).q0());
        MERCHANT_ID = new q_2(new b_2("merchantId", Long.TYPE).I0(new j_2() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public long getLong(Object instance) {
                return getLong((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (Long) value);
            }

            @Override
            public void setLong(Object instance, long value) {
                setLong((DeletedOpenReceiptRequeryEntity) instance, value);
            }

            public Long get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.merchantId;
            }

            public long getLong(DeletedOpenReceiptRequeryEntity instance) {
                return instance.merchantId;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, Long value) {
                instance.merchantId = value;
            }

            public void setLong(DeletedOpenReceiptRequeryEntity instance, long value) {
                instance.merchantId = value;
            }
        }).J0("getMerchantId").K0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.merchantIdState;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, PropertyState value) {
                instance.merchantIdState = value;
            }
        }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
        TIMESTAMP = new q_2(new b_2("timestamp", Long.TYPE).I0(new j_2() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public long getLong(Object instance) {
                return getLong((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (Long) value);
            }

            @Override
            public void setLong(Object instance, long value) {
                setLong((DeletedOpenReceiptRequeryEntity) instance, value);
            }

            public Long get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.timestamp;
            }

            public long getLong(DeletedOpenReceiptRequeryEntity instance) {
                return instance.timestamp;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, Long value) {
                instance.timestamp = value;
            }

            public void setLong(DeletedOpenReceiptRequeryEntity instance, long value) {
                instance.timestamp = value;
            }
        }).J0("getTimestamp").K0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.timestampState;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, PropertyState value) {
                instance.timestampState = value;
            }
        }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
        // Built last on purpose: it takes the four attribute constants, which stay null until
        // their assignments above have run. Moving this block earlier would hand it nulls.
        $TYPE = new w_2(DeletedOpenReceiptRequeryEntity.class, "DeletedOpenReceiptRequery").f(DeletedOpenReceiptRequery.class).i(true).n(false).p(false).r(false).s(false).m(new iq.c_2() {
            @Override
            public DeletedOpenReceiptRequeryEntity get() {
                return new DeletedOpenReceiptRequeryEntity();
            }
        }).o(new a_2() {
            @Override
            public Object apply(Object entity) {
                return apply((DeletedOpenReceiptRequeryEntity) entity);
            }

            // Gives the type metadata each entity's own private $proxy. The lambda can reach it
            // because it is nested in this class.
            public e_2 apply(DeletedOpenReceiptRequeryEntity entity) {
                return entity.$proxy;
            }
        }).a(SYNC_ID).a(TIMESTAMP).a(REASON).a(MERCHANT_ID).e();
    }
}
