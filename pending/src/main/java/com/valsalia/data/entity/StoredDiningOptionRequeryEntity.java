package com.valsalia.data.entity;

import proxy.EntityProxy;
import proxy.IntPropertyAccessor;
import proxy.LongPropertyAccessor;
import proxy.ObjectPropertyAccessor;

import com.valsalia.domain.DiningOption;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.c_2;
import io.requery.meta.q_2;
import io.requery.meta.u_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import function.EntityFactory;
import function.ProxyFunction;

import persistence.ProxyEntity;

/**
 * Persisted dining option. The public getters and setters go through $proxy. The static helpers at
 * the bottom read and write the fields directly, and the attribute accessors below call them.
 */
public class StoredDiningOptionRequeryEntity implements StoredDiningOptionRequery, ProxyEntity {
    /**
     * No public setter is declared for this field. It is written through the LOCAL_ID accessor,
     * which calls the static setLocalId helper.
     */
    private long localId;

    private long id;

    private int order;

    private String name;

    private DiningOption.Type type;

    private final transient EntityProxy $proxy;
    /**
     * There is one PropertyState slot per attribute. Each slot is read and written by the second
     * accessor object passed to that attribute's builder.
     */
    private PropertyState $id_state;
    private PropertyState $localId_state;
    private PropertyState $name_state;
    private PropertyState $order_state;
    private PropertyState $type_state;

    public StoredDiningOptionRequeryEntity() {
        // $TYPE is a static final declared further down. Class initialization has finished before
        // ordinary code constructs an instance, so the proxy receives the completed type.
        this.$proxy = new EntityProxy(this, $TYPE);
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashCode both delegate to the proxy, which keeps them consistent. An object
        // of any other class is never equal, including other StoredDiningOptionRequery
        // implementations.
        return other instanceof StoredDiningOptionRequeryEntity &&
                ((StoredDiningOptionRequeryEntity) other).$proxy.equals(this.$proxy);
    }

    @Override
    public long getId() {
        // The proxy result is cast to Long and unboxed, so a null from the proxy throws
        // NullPointerException here. The same holds for getLocalId and getOrder.
        return (Long) $proxy.get(ID);
    }

    @Override
    public long getLocalId() {
        return (Long) $proxy.get(LOCAL_ID);
    }

    @Override
    public String getName() {
        return (String) $proxy.get(NAME);
    }

    @Override
    public int getOrder() {
        return (Integer) $proxy.get(ORDER);
    }

    @Override
    public DiningOption.Type getType() {
        return (DiningOption.Type) $proxy.get(TYPE);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    public void setId(long id) {
        $proxy.set(ID, id);
    }

    @Override
    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    @Override
    public void setOrder(int order) {
        $proxy.set(ORDER, order);
    }

    @Override
    public void setType(DiningOption.Type type) {
        $proxy.set(TYPE, type);
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    public static final q_2 LOCAL_ID = new q_2(new AttributeBuilder("localId",
            Long.TYPE).I0(new LongPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public long getLong(Object entity) {
            return getLong((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object value) {
            set((StoredDiningOptionRequeryEntity) entity, (Long) value);
        }

        @Override
        public void setLong(Object entity, long value) {
            setLong((StoredDiningOptionRequeryEntity) entity, value);
        }

        public long getLong(StoredDiningOptionRequeryEntity entity) {
            return getLocalIdField(entity);
        }

        public Long get(StoredDiningOptionRequeryEntity entity) {
            // This boxes the primitive field for the Object-based get. getLong returns the
            // primitive and avoids the boxing.
            return Long.valueOf(getLocalIdField(entity));
        }

        public void set(StoredDiningOptionRequeryEntity entity, Long value) {
            // The Long is unboxed, so setting null throws NullPointerException. This differs from
            // the ORDER accessor, which skips null.
            setLocalId(entity, value.longValue());
        }

        public void setLong(StoredDiningOptionRequeryEntity entity, long value) {
            setLocalId(entity, value);
        }
    }).J0("getLocalId").K0(new ObjectPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object state) {
            set((StoredDiningOptionRequeryEntity) entity, (PropertyState) state);
        }

        public PropertyState get(StoredDiningOptionRequeryEntity entity) {
            return getLocalIdState(entity);
        }

        public void set(StoredDiningOptionRequeryEntity entity, PropertyState state) {
            setLocalIdState(entity, state);
        }
    }).E0(true).A0(true).L0(true).F0(false).H0(false).O0(false).r0());
    /**
     * setIdField writes the raw field and bypasses the proxy. The public setId routes through the
     * proxy, so the accessor must keep calling setIdField.
     */
    public static final q_2 ID = new q_2(new AttributeBuilder("id", Long.TYPE).I0(new LongPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public long getLong(Object entity) {
            return getLong((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object value) {
            set((StoredDiningOptionRequeryEntity) entity, (Long) value);
        }

        @Override
        public void setLong(Object entity, long value) {
            setLong((StoredDiningOptionRequeryEntity) entity, value);
        }

        public long getLong(StoredDiningOptionRequeryEntity entity) {
            return getIdField(entity);
        }

        public Long get(StoredDiningOptionRequeryEntity entity) {
            return Long.valueOf(getIdField(entity));
        }

        public void set(StoredDiningOptionRequeryEntity entity, Long value) {
            setIdField(entity, value.longValue());
        }

        public void setLong(StoredDiningOptionRequeryEntity entity, long value) {
            setIdField(entity, value);
        }
    }).J0("getId").K0(new ObjectPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object state) {
            set((StoredDiningOptionRequeryEntity) entity, (PropertyState) state);
        }

        public PropertyState get(StoredDiningOptionRequeryEntity entity) {
            return getIdState(entity);
        }

        public void set(StoredDiningOptionRequeryEntity entity, PropertyState state) {
            setIdState(entity, state);
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    /**
     * The attribute name is "position", while the Java field and getter use "order". Renaming the
     * field must keep this string, or the mapped name changes with it.
     */
    public static final q_2 ORDER = new q_2(new AttributeBuilder("position",
            Integer.TYPE).I0(new IntPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public int getInt(Object entity) {
            return getInt((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object value) {
            set((StoredDiningOptionRequeryEntity) entity, (Integer) value);
        }

        @Override
        public void setInt(Object entity, int value) {
            setInt((StoredDiningOptionRequeryEntity) entity, value);
        }

        public int getInt(StoredDiningOptionRequeryEntity entity) {
            return getOrderField(entity);
        }

        public Integer get(StoredDiningOptionRequeryEntity entity) {
            return Integer.valueOf(getOrderField(entity));
        }

        public void set(StoredDiningOptionRequeryEntity entity, Integer value) {
            // A null value is ignored rather than unboxed. The previous order is left in place and
            // nothing is thrown.
            if (value != null) {
                setOrderField(entity, value.intValue());
            }
        }

        public void setInt(StoredDiningOptionRequeryEntity entity, int value) {
            setOrderField(entity, value);
        }
    }).J0("getOrder").K0(new ObjectPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object state) {
            set((StoredDiningOptionRequeryEntity) entity, (PropertyState) state);
        }

        public PropertyState get(StoredDiningOptionRequeryEntity entity) {
            return getOrderState(entity);
        }

        public void set(StoredDiningOptionRequeryEntity entity, PropertyState state) {
            setOrderState(entity, state);
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).r0());
    public static final u_2 NAME = new u_2(new AttributeBuilder("name",
            String.class).I0(new ObjectPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object value) {
            set((StoredDiningOptionRequeryEntity) entity, (String) value);
        }

        public String get(StoredDiningOptionRequeryEntity entity) {
            return getNameField(entity);
        }

        public void set(StoredDiningOptionRequeryEntity entity, String value) {
            setNameField(entity, value);
        }
    }).J0("getName").K0(new ObjectPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object state) {
            set((StoredDiningOptionRequeryEntity) entity, (PropertyState) state);
        }

        public PropertyState get(StoredDiningOptionRequeryEntity entity) {
            return getNameState(entity);
        }

        public void set(StoredDiningOptionRequeryEntity entity, PropertyState state) {
            setNameState(entity, state);
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).s0());
    public static final c_2 TYPE = new c_2(new AttributeBuilder("type",
            DiningOption.Type.class).I0(new ObjectPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object value) {
            set((StoredDiningOptionRequeryEntity) entity, (DiningOption.Type) value);
        }

        public DiningOption.Type get(StoredDiningOptionRequeryEntity entity) {
            return getTypeField(entity);
        }

        public void set(StoredDiningOptionRequeryEntity entity, DiningOption.Type value) {
            setTypeField(entity, value);
        }
    }).J0("getType").K0(new ObjectPropertyAccessor() {
        @Override
        public Object get(Object entity) {
            return get((StoredDiningOptionRequeryEntity) entity);
        }

        @Override
        public void set(Object entity, Object state) {
            set((StoredDiningOptionRequeryEntity) entity, (PropertyState) state);
        }

        public PropertyState get(StoredDiningOptionRequeryEntity entity) {
            return getTypeState(entity);
        }

        public void set(StoredDiningOptionRequeryEntity entity, PropertyState state) {
            setTypeState(entity, state);
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).q0());
    /**
     * This must stay below LOCAL_ID, ID, ORDER, NAME and TYPE. Static fields initialize in textual
     * order, so moving it above them would register null attributes.
     */
    public static final v_2 $TYPE = new w_2(StoredDiningOptionRequeryEntity.class, "StoredDiningOptionRequery").f(StoredDiningOptionRequery.class).i(true).n(false).p(false).r(false).s(false).m(new EntityFactory() {
        @Override
        public StoredDiningOptionRequeryEntity get() {
            // New instances come from the public no-argument constructor, so that constructor must
            // remain.
            return new StoredDiningOptionRequeryEntity();
        }
    }).o(new ProxyFunction() {
        @Override
        public Object apply(Object entity) {
            return apply((StoredDiningOptionRequeryEntity) entity);
        }

        public EntityProxy apply(StoredDiningOptionRequeryEntity entity) {
            // This returns the entity's own proxy, the same one the public getters and setters
            // use.
            return getProxy(entity);
        }
    }).a(ORDER).a(ID).a(LOCAL_ID).a(TYPE).a(NAME).e();

    // Direct field access used by the attribute accessors above, bypassing the proxy.
    static PropertyState getIdState(StoredDiningOptionRequeryEntity entity) {
        return entity.$id_state;
    }

    static PropertyState getLocalIdState(StoredDiningOptionRequeryEntity entity) {
        return entity.$localId_state;
    }

    static PropertyState getNameState(StoredDiningOptionRequeryEntity entity) {
        return entity.$name_state;
    }

    static PropertyState getOrderState(StoredDiningOptionRequeryEntity entity) {
        return entity.$order_state;
    }

    static EntityProxy getProxy(StoredDiningOptionRequeryEntity entity) {
        return entity.$proxy;
    }

    static PropertyState getTypeState(StoredDiningOptionRequeryEntity entity) {
        return entity.$type_state;
    }

    static long getIdField(StoredDiningOptionRequeryEntity entity) {
        return entity.id;
    }

    static long getLocalIdField(StoredDiningOptionRequeryEntity entity) {
        return entity.localId;
    }

    static String getNameField(StoredDiningOptionRequeryEntity entity) {
        return entity.name;
    }

    static int getOrderField(StoredDiningOptionRequeryEntity entity) {
        return entity.order;
    }

    static DiningOption.Type getTypeField(StoredDiningOptionRequeryEntity entity) {
        return entity.type;
    }

    static void setIdState(StoredDiningOptionRequeryEntity entity, PropertyState state) {
        entity.$id_state = state;
    }

    static void setLocalIdState(StoredDiningOptionRequeryEntity entity, PropertyState state) {
        entity.$localId_state = state;
    }

    static void setNameState(StoredDiningOptionRequeryEntity entity, PropertyState state) {
        entity.$name_state = state;
    }

    static void setOrderState(StoredDiningOptionRequeryEntity entity, PropertyState state) {
        entity.$order_state = state;
    }

    static void setTypeState(StoredDiningOptionRequeryEntity entity, PropertyState state) {
        entity.$type_state = state;
    }

    static void setIdField(StoredDiningOptionRequeryEntity entity, long id) {
        entity.id = id;
    }

    static void setLocalId(StoredDiningOptionRequeryEntity entity, long localId) {
        entity.localId = localId;
    }

    static void setNameField(StoredDiningOptionRequeryEntity entity, String name) {
        entity.name = name;
    }

    static void setOrderField(StoredDiningOptionRequeryEntity entity, int order) {
        entity.order = order;
    }

    static void setTypeField(StoredDiningOptionRequeryEntity entity, DiningOption.Type type) {
        entity.type = type;
    }
}
