/*
 * Maps a record to a requery entity type with four attributes: a long id as the key, a nullable
 * name string, an int order stored under the column name "position", and a nullable type enum.
 * Every getter and setter goes through the instance's EntityProxy. The proxy reaches the private
 * fields through the Property objects built in the static block, and keeps each attribute's
 * PropertyState in the matching *State field. The static block builds the delegates first and
 * $TYPE last, which lists them, creates instances through its factory and exposes each instance's
 * proxy. Equality, hashing and the text form come from the proxy.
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

import io.requery.util.function.Function;

import io.requery.Persistable;

/**
 * Persistable lets requery store instances; the fields hold the data, but accessors reach them
 * only through $proxy.
 */
public class DiningOptionRequeryEntity implements DiningOptionRequery, Persistable {

    /**
     * Backing field for the key, written by the ID Property rather than by setId itself.
     */
    private long id;
    private String name;
    /**
     * A primitive int even though its attribute is nullable, so it reads 0 until a value is set,
     * and it cannot hold null.
     */
    private int order;
    /**
     * Enum reference, may be null as the TYPE attribute is nullable.
     */
    private DiningOption.Type type;
    /**
     * One state slot per data field, read and written by the proxy through each attribute's
     * setPropertyState Property.
     */
    private PropertyState idState;
    private PropertyState nameState;
    private PropertyState orderState;
    private PropertyState typeState;
    // All attribute reads and writes go through the requery proxy
    private final transient EntityProxy<DiningOptionRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * No-argument constructor used by the $TYPE factory whenever requery needs a fresh instance.
     */
    public DiningOptionRequeryEntity() {
    }

    /**
     * Writing through the proxy lets it update idState along with the value.
     */
    public void setId(long id) {
        this.$proxy.set(ID, id);
    }

    @Override
    public long getId() {
        // The ID Property boxes the primitive field, so the unboxing cast never sees null.
        return (Long) this.$proxy.get(ID);
    }

    @Override
    public void setName(String name) {
        // Null is allowed, since NAME is declared nullable.
        this.$proxy.set(NAME, name);
    }

    @Override
    public String getName() {
        return (String) this.$proxy.get(NAME);
    }

    @Override
    public void setOrder(int order) {
        // Goes through the proxy, which writes the field through the ORDER Property.
        this.$proxy.set(ORDER, order);
    }

    @Override
    public int getOrder() {
        // The IntProperty boxes the primitive field, so this returns 0 rather than failing when
        // order was never set.
        return (Integer) this.$proxy.get(ORDER);
    }

    @Override
    public void setType(DiningOption.Type type) {
        this.$proxy.set(TYPE, type);
    }

    @Override
    public DiningOption.Type getType() {
        return (DiningOption.Type) this.$proxy.get(TYPE);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the two proxies, so equality follows EntityProxy rather than object identity.
        return obj instanceof DiningOptionRequeryEntity && ((DiningOptionRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Uses the same proxy as equals, so equal entities give equal hash codes.
        return this.$proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    /**
     * TYPE is the attribute for the type field; $TYPE is the entity's requery type, and the two
     * are unrelated despite the names.
     */
    public static final Type $TYPE;
    public static final NumericAttributeDelegate ID;
    public static final StringAttributeDelegate NAME;
    /**
     * Bound to the Java property order but to the attribute name "position".
     */
    public static final NumericAttributeDelegate ORDER;
    public static final AttributeDelegate TYPE;

    // Requery attribute and type metadata
    static {
        // Key attribute over a primitive long; the LongProperty exposes getLong and setLong so
        // requery can avoid boxing.
        ID = new NumericAttributeDelegate(new AttributeBuilder("id", Long.TYPE).setProperty(new LongProperty() {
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

            // Unboxes into the primitive field, so value must not be null; the key is non-nullable
            // to match.
            public void set(DiningOptionRequeryEntity instance, Long value) {
                instance.id = value;
            }

            public void setLong(DiningOptionRequeryEntity instance, long value) {
                instance.id = value;
            }
        }).setPropertyName("getId").setPropertyState(new Property() {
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
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Built with buildString, so the delegate is a StringAttributeDelegate and offers
        // string-specific handling that NumericAttributeDelegate lacks.
        NAME = new StringAttributeDelegate(new AttributeBuilder("name", String.class).setProperty(new Property() {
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
        }).setPropertyName("getName").setPropertyState(new Property() {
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
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        // The attribute name is "position" while the accessors are getOrder and setOrder; queries
        // refer to this delegate rather than to a name.
        ORDER = new NumericAttributeDelegate(new AttributeBuilder("position", Integer.TYPE).setProperty(new IntProperty() {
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

            // Unlike the long setters, this boxed setter tolerates null because the attribute is
            // nullable.
            public void set(DiningOptionRequeryEntity instance, Integer value) {
                // A null value leaves the field unchanged: if order is 3 and null arrives,
                // getOrder still returns 3, since an int field has no null.
                if(value != null) {
                    instance.order = value;
                }

            }

            // The primitive path cannot receive null, so it assigns directly.
            public void setInt(DiningOptionRequeryEntity instance, int value) {
                instance.order = value;
            }
        }).setPropertyName("getOrder").setPropertyState(new Property() {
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
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
        // The enum attribute uses plain build(), being neither numeric nor string.
        TYPE = new AttributeDelegate(new AttributeBuilder("type", DiningOption.Type.class).setProperty(new Property() {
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
        }).setPropertyName("getType").setPropertyState(new Property() {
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
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
        // Assigned after the four delegates because addAttribute reads them; they are added in the
        // order ORDER, ID, TYPE, NAME. The type is named "DiningOptionRequery", records the
        // interface as its base type, and is cacheable and mutable.
        $TYPE = new TypeBuilder(DiningOptionRequeryEntity.class, "DiningOptionRequery").setBaseType(DiningOptionRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
            @Override
            public DiningOptionRequeryEntity get() {
                // Factory that gives requery a blank instance to fill through the attribute
                // Properties.
                return new DiningOptionRequeryEntity();
            }
        }).setProxyProvider(new Function() {
            @Override
            public Object apply(Object entity) {
                return apply((DiningOptionRequeryEntity) entity);
            }

            // Returns the instance's own $proxy, so requery and the accessors share one set of
            // values and states.
            public EntityProxy<DiningOptionRequeryEntity> apply(DiningOptionRequeryEntity entity) {
                return entity.$proxy;
            }
        }).addAttribute(ORDER).addAttribute(ID).addAttribute(TYPE).addAttribute(NAME).build();
    }
}
