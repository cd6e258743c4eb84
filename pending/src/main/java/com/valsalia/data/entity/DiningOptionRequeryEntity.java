package com.valsalia.data.entity;

import aq.e_2;
import aq.i_2;
import aq.j_2;
import aq.r_2;

import com.valsalia.domain.DiningOption;

import io.requery.meta.b_2;
import io.requery.meta.c_2;
import io.requery.meta.q_2;
import io.requery.meta.u_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import iq.a_2;

import up.g_2;

public class DiningOptionRequeryEntity implements DiningOptionRequery, g_2 {

    private long id;
    private String name;
    private int order;
    private DiningOption.Type type;
    /**
     * The state fields are touched only by the state accessors in the static block below.
     */
    private PropertyState idState;
    private PropertyState nameState;
    private PropertyState orderState;
    private PropertyState typeState;
    // All attribute reads and writes go through the requery proxy
    private final transient e_2 $proxy = new e_2(this, $TYPE);

    /**
     * The $TYPE factory builds instances through this constructor, so it must stay public and take
     * no arguments.
     */
    public DiningOptionRequeryEntity() {
    }

    public void setId(long id) {
        this.$proxy.x(ID, id);
    }

    @Override
    public long getId() {
        // The cast to Long and unboxing fail with NullPointerException if the proxy yields null
        // for id.
        return (Long) this.$proxy.i(ID);
    }

    @Override
    public void setName(String name) {
        this.$proxy.x(NAME, name);
    }

    @Override
    public String getName() {
        return (String) this.$proxy.i(NAME);
    }

    @Override
    public void setOrder(int order) {
        this.$proxy.x(ORDER, order);
    }

    @Override
    public int getOrder() {
        // The proxy result is cast to Integer and unboxed. A null value for this attribute throws
        // NullPointerException instead of returning 0.
        return (Integer) this.$proxy.i(ORDER);
    }

    @Override
    public void setType(DiningOption.Type type) {
        this.$proxy.x(TYPE, type);
    }

    @Override
    public DiningOption.Type getType() {
        return (DiningOption.Type) this.$proxy.i(TYPE);
    }

    @Override
    public boolean equals(Object obj) {
        // equals and hashCode both delegate to $proxy and must change together so that equal
        // entities hash alike.
        return obj instanceof DiningOptionRequeryEntity && ((DiningOptionRequeryEntity) obj).$proxy.equals(this.$proxy);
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
    public static final q_2 ID;
    public static final u_2 NAME;
    public static final q_2 ORDER;
    public static final c_2 TYPE;

    // Requery attribute and type metadata
    static {
        ID = new q_2(new b_2("id", Long.TYPE).I0(new j_2() {
            @Override
            public Object get(Object instance) {
                return get((DiningOptionRequeryEntity) instance);
            }

            @Override
            public long getLong(Object instance) {
                return getLong((DiningOptionRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DiningOptionRequeryEntity) instance, (Long) value);
            }

            @Override
            public void setLong(Object instance, long value) {
                setLong((DiningOptionRequeryEntity) instance, value);
            }

            public Long get(DiningOptionRequeryEntity instance) {
                return instance.id;
            }

            public long getLong(DiningOptionRequeryEntity instance) {
                return instance.id;
            }

            public void set(DiningOptionRequeryEntity instance, Long value) {
                // Unboxing a null Long here throws NullPointerException. Unlike order's setter,
                // there is no null check.
                instance.id = value;
            }

            public void setLong(DiningOptionRequeryEntity instance, long value) {
                instance.id = value;
            }
        }).J0("getId").K0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DiningOptionRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DiningOptionRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DiningOptionRequeryEntity instance) {
                return instance.idState;
            }

            public void set(DiningOptionRequeryEntity instance, PropertyState value) {
                instance.idState = value;
            }
        }).E0(true).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
        NAME = new u_2(new b_2("name", String.class).I0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DiningOptionRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DiningOptionRequeryEntity) instance, (String) value);
            }

            public String get(DiningOptionRequeryEntity instance) {
                return instance.name;
            }

            public void set(DiningOptionRequeryEntity instance, String value) {
                instance.name = value;
            }
        }).J0("getName").K0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DiningOptionRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DiningOptionRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DiningOptionRequeryEntity instance) {
                return instance.nameState;
            }

            public void set(DiningOptionRequeryEntity instance, PropertyState value) {
                instance.nameState = value;
            }
        }).A0(false).L0(false).F0(false).H0(true).O0(false).s0());
        // The attribute name is "position", while the field, getter and constant use "order".
        // Anything that looks the attribute up by name needs "position".
        ORDER = new q_2(new b_2("position", Integer.TYPE).I0(new i_2() {
            @Override
            public Object get(Object instance) {
                return get((DiningOptionRequeryEntity) instance);
            }

            @Override
            public int getInt(Object instance) {
                return getInt((DiningOptionRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DiningOptionRequeryEntity) instance, (Integer) value);
            }

            @Override
            public void setInt(Object instance, int value) {
                setInt((DiningOptionRequeryEntity) instance, value);
            }

            public Integer get(DiningOptionRequeryEntity instance) {
                return instance.order;
            }

            public int getInt(DiningOptionRequeryEntity instance) {
                return instance.order;
            }

            public void set(DiningOptionRequeryEntity instance, Integer value) {
                // A null Integer leaves the current order unchanged. Unboxing null would otherwise
                // throw NullPointerException, as it does in the long setters for id.
                if(value != null) {
                    instance.order = value;
                }

            }

            public void setInt(DiningOptionRequeryEntity instance, int value) {
                instance.order = value;
            }
        }).J0("getOrder").K0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DiningOptionRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DiningOptionRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DiningOptionRequeryEntity instance) {
                return instance.orderState;
            }

            public void set(DiningOptionRequeryEntity instance, PropertyState value) {
                instance.orderState = value;
            }
        }).A0(false).L0(false).F0(false).H0(true).O0(false).r0());
        TYPE = new c_2(new b_2("type", DiningOption.Type.class).I0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DiningOptionRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DiningOptionRequeryEntity) instance, (DiningOption.Type) value);
            }

            public DiningOption.Type get(DiningOptionRequeryEntity instance) {
                return instance.type;
            }

            public void set(DiningOptionRequeryEntity instance, DiningOption.Type value) {
                instance.type = value;
            }
        }).J0("getType").K0(new r_2() {
            @Override
            public Object get(Object instance) {
                return get((DiningOptionRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DiningOptionRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DiningOptionRequeryEntity instance) {
                return instance.typeState;
            }

            public void set(DiningOptionRequeryEntity instance, PropertyState value) {
                instance.typeState = value;
            }
        }).A0(false).L0(false).F0(false).H0(true).O0(false).q0());
        // Built last: it takes ORDER, ID, TYPE and NAME, which are still null until the
        // assignments above have run.
        $TYPE = new w_2(DiningOptionRequeryEntity.class, "DiningOptionRequery").f(DiningOptionRequery.class).i(true).n(false).p(false).r(false).s(false).m(new iq.c_2() {
            @Override
            public DiningOptionRequeryEntity get() {
                return new DiningOptionRequeryEntity();
            }
        }).o(new a_2() {
            @Override
            public Object apply(Object entity) {
                return apply((DiningOptionRequeryEntity) entity);
            }

            // Exposes each entity's private $proxy to the type metadata. This is reachable only
            // because the lambda is nested in this class.
            public e_2 apply(DiningOptionRequeryEntity entity) {
                return entity.$proxy;
            }
        }).a(ORDER).a(ID).a(TYPE).a(NAME).e();
    }
}
