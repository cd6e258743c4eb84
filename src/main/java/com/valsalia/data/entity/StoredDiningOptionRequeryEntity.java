/*
 * Defines a requery entity for a stored dining option with five persisted attributes: a generated
 * local key, an id, an order kept in the "position" column, a name and a DiningOption.Type. Each
 * public getter and setter goes through the per-instance EntityProxy instead of the fields. The
 * proxy calls back into the Property objects of the static attribute delegates, and those use the
 * package-level static accessors at the bottom to read and write the raw fields and their
 * PropertyState slots. The static $TYPE gathers the delegates and supplies a factory and a proxy
 * provider, and every new instance binds its proxy to it.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import com.valsalia.domain.DiningOption;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;

import io.requery.Persistable;

/**
 * Equality, hashing and text form are all delegated to the proxy, so two instances compare by what
 * the proxy holds rather than by object identity.
 */
public class StoredDiningOptionRequeryEntity implements StoredDiningOptionRequery, Persistable {
    /**
     * Key attribute marked generated and read-only; it has no public setter, and only the LOCAL_ID
     * property writes it, through setLocalId.
     */
    private long localId;

    private long id;

    /**
     * Persisted under the column name "position", not "order", as declared in the ORDER delegate.
     */
    private int order;

    private String name;

    private DiningOption.Type type;

    /**
     * Transient, so Java serialization skips it. It is final and created in the constructor, so
     * the static getProxy accessor and the proxy provider in $TYPE always find it set.
     */
    private final transient EntityProxy<StoredDiningOptionRequeryEntity> $proxy;
    /**
     * One PropertyState slot per attribute, read and written only through the setPropertyState
     * Property of the matching delegate, so the proxy can keep per-attribute state apart from the
     * value.
     */
    private PropertyState $id_state;
    private PropertyState $localId_state;
    private PropertyState $name_state;
    private PropertyState $order_state;
    private PropertyState $type_state;

    /**
     * Binds the proxy to $TYPE. This works because the class's static initializer has already
     * built $TYPE by the time any constructor runs.
     */
    public StoredDiningOptionRequeryEntity() {
        this.$proxy = new EntityProxy<>(this, $TYPE);
    }

    @Override
    public boolean equals(Object other) {
        // Delegates to EntityProxy.equals, so the result depends on how the proxy compares the two
        // entities. hashCode below delegates the same way to keep the two consistent.
        return other instanceof StoredDiningOptionRequeryEntity &&
                ((StoredDiningOptionRequeryEntity) other).$proxy.equals(this.$proxy);
    }

    @Override
    public long getId() {
        // The proxy returns a boxed Object. The ID property's get always produces Long.valueOf of
        // the primitive field, so the cast and unboxing see a Long.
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
        // Reads the ORDER attribute, i.e. the "position" column, unboxed from the Integer that the
        // ORDER property builds from the int field.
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
        // Autoboxes the int. The ORDER property then unboxes it again in set or setInt before
        // storing it in the field.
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

    /**
     * Describes localId as a long column "localId" that is the key, generated, read-only and
     * non-null. The LongProperty exposes both boxed get/set and primitive getLong/setLong, and
     * each Object overload casts the entity and forwards to its typed twin.
     */
    public static final NumericAttributeDelegate LOCAL_ID = new NumericAttributeDelegate(new AttributeBuilder("localId",
            Long.TYPE).setProperty(new LongProperty() {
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
            return Long.valueOf(getLocalIdField(entity));
        }

        public void set(StoredDiningOptionRequeryEntity entity, Long value) {
            // Requires a non-null value, because longValue is called on it directly; this matches
            // setNullable(false) on the attribute.
            setLocalId(entity, value.longValue());
        }

        public void setLong(StoredDiningOptionRequeryEntity entity, long value) {
            setLocalId(entity, value);
        }
    }).setPropertyName("getLocalId").setPropertyState(new Property() {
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
    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Describes id as a non-null long column "id". It is not the key and not generated, so its
     * value only arrives through setId or a load into the entity.
     */
    public static final NumericAttributeDelegate ID = new NumericAttributeDelegate(new AttributeBuilder("id", Long.TYPE).setProperty(new LongProperty() {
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
            // As with LOCAL_ID, a null Long cannot be stored here because longValue is called
            // without a check.
            setIdField(entity, value.longValue());
        }

        public void setLong(StoredDiningOptionRequeryEntity entity, long value) {
            setIdField(entity, value);
        }
    }).setPropertyName("getId").setPropertyState(new Property() {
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
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * The attribute name "position" is the column name, while the Java property is getOrder and
     * the field is order. The attribute is marked nullable even though the field is a primitive
     * int.
     */
    public static final NumericAttributeDelegate ORDER = new NumericAttributeDelegate(new AttributeBuilder("position",
            Integer.TYPE).setProperty(new IntProperty() {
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
            // A null value is ignored and the field keeps its previous int; for example, if order
            // was 3 and a null arrives, getOrder still returns 3.
            if (value != null) {
                setOrderField(entity, value.intValue());
            }
        }

        public void setInt(StoredDiningOptionRequeryEntity entity, int value) {
            setOrderField(entity, value);
        }
    }).setPropertyName("getOrder").setPropertyState(new Property() {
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
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
    /**
     * Nullable String column "name", built with buildString so the StringAttributeDelegate offers
     * string-specific query operations.
     */
    public static final StringAttributeDelegate NAME = new StringAttributeDelegate(new AttributeBuilder("name",
            String.class).setProperty(new Property() {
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
    }).setPropertyName("getName").setPropertyState(new Property() {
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
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * The enum attribute uses a plain AttributeDelegate built with build(), so it gets neither the
     * numeric nor the string query helpers. It is nullable, and the field is a reference type, so
     * null passes through unchanged.
     */
    public static final AttributeDelegate TYPE = new AttributeDelegate(new AttributeBuilder("type",
            DiningOption.Type.class).setProperty(new Property() {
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
    }).setPropertyName("getType").setPropertyState(new Property() {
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
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
    /**
     * Declared after all five delegates on purpose. Static fields initialize in source order, so
     * moving $TYPE above them would pass null to addAttribute. The base type ties it to the
     * StoredDiningOptionRequery interface, and cacheable and non-immutable flags let the store
     * cache and modify instances.
     */
    public static final Type $TYPE = new TypeBuilder(StoredDiningOptionRequeryEntity.class, "StoredDiningOptionRequery").setBaseType(StoredDiningOptionRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier() {
        @Override
        public StoredDiningOptionRequeryEntity get() {
            // The factory uses the public no-arg constructor, so every instance the store creates
            // gets its own proxy bound to $TYPE.
            return new StoredDiningOptionRequeryEntity();
        }
    }).setProxyProvider(new Function() {
        @Override
        public Object apply(Object entity) {
            return apply((StoredDiningOptionRequeryEntity) entity);
        }

        // Returns the instance's own proxy field, so the store reaches the same proxy that the
        // public getters and setters use.
        public EntityProxy<StoredDiningOptionRequeryEntity> apply(StoredDiningOptionRequeryEntity entity) {
            return getProxy(entity);
        }
    }).addAttribute(ORDER).addAttribute(ID).addAttribute(LOCAL_ID).addAttribute(TYPE).addAttribute(NAME).build();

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

    /**
     * Used by the proxy provider in $TYPE.
     */
    static EntityProxy<StoredDiningOptionRequeryEntity> getProxy(StoredDiningOptionRequeryEntity entity) {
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

    /**
     * The only code that assigns localId.
     */
    static void setLocalId(StoredDiningOptionRequeryEntity entity, long localId) {
        entity.localId = localId;
    }

    static void setNameField(StoredDiningOptionRequeryEntity entity, String name) {
        entity.name = name;
    }

    /**
     * Shared by the boxed set and the primitive setInt of ORDER, so both paths end in the same
     * field.
     */
    static void setOrderField(StoredDiningOptionRequeryEntity entity, int order) {
        entity.order = order;
    }

    static void setTypeField(StoredDiningOptionRequeryEntity entity, DiningOption.Type type) {
        entity.type = type;
    }
}
