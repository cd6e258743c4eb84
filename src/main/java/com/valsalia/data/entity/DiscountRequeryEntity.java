/*
 * Defines a requery-persisted discount record whose seven columns are each described by a static
 * attribute constant built in the static initializer. Every public getter and setter goes through
 * the per-instance EntityProxy rather than touching fields directly. The proxy then reaches the
 * private fields and their PropertyState slots only through the anonymous Property objects
 * attached to each attribute, which call the package-private static accessors at the bottom of the
 * class. The type metadata in $TYPE ties the attributes together with a factory and a proxy
 * provider, so the library can create instances and find each one's proxy.
 */
package com.valsalia.data.entity;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.Persistable;

/**
 * Entity class: {@link DiscountRequery }
 */
public class DiscountRequeryEntity implements DiscountRequery, Persistable {
    /**
     * The {@link Type} reference for {@link DiscountRequery }
     */
    public static final Type<DiscountRequeryEntity> $TYPE;

    /**
     * The attribute reference for {@link DiscountRequery#getPermanentId() }
     */
    public static final NumericAttributeDelegate<DiscountRequeryEntity, Long> PERMANENT_ID;

    /**
     * The attribute reference for {@link DiscountRequery#getName() }
     */
    public static final StringAttributeDelegate<DiscountRequeryEntity, String> NAME;

    /**
     * The attribute reference for {@link DiscountRequery#getCalculationType() }
     */
    public static final StringAttributeDelegate<DiscountRequeryEntity, String> CALCULATION_TYPE;

    /**
     * The attribute reference for {@link DiscountRequery#getId() }
     */
    public static final NumericAttributeDelegate<DiscountRequeryEntity, Long> ID;

    /**
     * The attribute reference for {@link DiscountRequery#getValue() }
     */
    public static final NumericAttributeDelegate<DiscountRequeryEntity, Long> VALUE;

    /**
     * The attribute reference for {@link DiscountRequery#getLimitedAccess() }
     */
    public static final AttributeDelegate<DiscountRequeryEntity, Boolean> LIMITED_ACCESS;

    /**
     * The attribute reference for {@link DiscountRequery#getType() }
     */
    public static final StringAttributeDelegate<DiscountRequeryEntity, String> TYPE;

    static {
        // Declared without a value and assigned inside the PERMANENT_ID builder call, then reused
        // for ID and VALUE; Java's definite-assignment rule holds only because PERMANENT_ID is
        // built first, so moving ID or VALUE above it would not compile.
        Class<Long> longType;
        // The permanentId attribute: a long column marked unique and indexed under the name
        // permanent_id_index, and declared nullable even though the backing field is a primitive
        // long.
        PERMANENT_ID = new NumericAttributeDelegate<DiscountRequeryEntity, Long>(
            new AttributeBuilder<DiscountRequeryEntity, Long>("permanentId", longType = long.class)
            .setProperty(new LongProperty<DiscountRequeryEntity>() {
                // The primitive getLong/setLong pair lets the library move the value without
                // boxing, while get/set below serve the boxed Long path; both pairs end up at the
                // same static field accessors.
                @Override
                public long getLong(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getPermanentIdField(instance);
                }
                @Override
                public void setLong(DiscountRequeryEntity instance, long value) {
                    DiscountRequeryEntity.setPermanentIdField(instance, value);
                }
                @Override
                public Long get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getPermanentIdField(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, Long value) {
                    // Unboxing null into the primitive field would throw NullPointerException, so
                    // a null value is skipped and the field keeps what it held (0 on a fresh
                    // instance); this is what lets the nullable column map onto a long.
                    if (value != null) {
                        DiscountRequeryEntity.setPermanentIdField(instance, value);
                    }
                }
            })
            .setPropertyName("getPermanentId")
            .setPropertyState(new Property<DiscountRequeryEntity, PropertyState>() {
                // Gives the library read and write access to the per-attribute PropertyState slot
                // $permanentId_state; every attribute below wires its own state field the same
                // way.
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getPermanentIdState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setPermanentIdState(instance, value);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(true)
            .setIndexed(true)
            .setIndexNames("permanent_id_index")
            .buildNumeric());

        // The name attribute is a non-nullable String column that is neither unique nor indexed;
        // the setter stores whatever it is given, including null, and the field itself does no
        // checking.
        NAME = new StringAttributeDelegate<DiscountRequeryEntity, String>(
            new AttributeBuilder<DiscountRequeryEntity, String>("name", String.class)
            .setProperty(new Property<DiscountRequeryEntity, String>() {
                @Override
                public String get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getNameField(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, String value) {
                    DiscountRequeryEntity.setNameField(instance, value);
                }
            })
            .setPropertyName("getName")
            .setPropertyState(new Property<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getNameState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setNameState(instance, value);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

        // calculationType follows the same non-nullable String pattern as name, with its own field
        // and state slot.
        CALCULATION_TYPE = new StringAttributeDelegate<DiscountRequeryEntity, String>(
            new AttributeBuilder<DiscountRequeryEntity, String>("calculationType", String.class)
            .setProperty(new Property<DiscountRequeryEntity, String>() {
                @Override
                public String get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getCalculationTypeField(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, String value) {
                    DiscountRequeryEntity.setCalculationTypeField(instance, value);
                }
            })
            .setPropertyName("getCalculationType")
            .setPropertyState(new Property<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getCalculationTypeState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setCalculationTypeState(instance, value);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());

        // The id attribute is the entity's key and is marked not generated, so its value comes
        // from setId on this class rather than from the database.
        ID = new NumericAttributeDelegate<DiscountRequeryEntity, Long>(
            new AttributeBuilder<DiscountRequeryEntity, Long>("id", longType)
            .setProperty(new LongProperty<DiscountRequeryEntity>() {
                @Override
                public long getLong(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getIdField(instance);
                }
                @Override
                public void setLong(DiscountRequeryEntity instance, long value) {
                    DiscountRequeryEntity.setIdField(instance, value);
                }
                @Override
                public Long get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getIdField(instance);
                }
                // Unlike the permanentId setter, there is no null guard here, so a null Long is
                // unboxed on the way to setIdField and throws NullPointerException.
                @Override
                public void set(DiscountRequeryEntity instance, Long value) {
                    DiscountRequeryEntity.setIdField(instance, value);
                }
            })
            .setPropertyName("getId")
            .setPropertyState(new Property<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getIdState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setIdState(instance, value);
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

        // value is a non-nullable long column stored in a primitive field; a null passed to the
        // boxed set below is unboxed and throws, as with id.
        VALUE = new NumericAttributeDelegate<DiscountRequeryEntity, Long>(
            new AttributeBuilder<DiscountRequeryEntity, Long>("value", longType)
            .setProperty(new LongProperty<DiscountRequeryEntity>() {
                @Override
                public long getLong(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getValueField(instance);
                }
                @Override
                public void setLong(DiscountRequeryEntity instance, long value) {
                    DiscountRequeryEntity.setValueField(instance, value);
                }
                @Override
                public Long get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getValueField(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, Long value) {
                    DiscountRequeryEntity.setValueField(instance, value);
                }
            })
            .setPropertyName("getValue")
            .setPropertyState(new Property<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getValueState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setValueState(instance, value);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

        // Boolean is neither numeric nor a String, so this attribute uses the plain
        // AttributeDelegate and finishes with build() instead of buildNumeric() or buildString().
        LIMITED_ACCESS = new AttributeDelegate<DiscountRequeryEntity, Boolean>(
            new AttributeBuilder<DiscountRequeryEntity, Boolean>("limitedAccess", boolean.class)
            .setProperty(new BooleanProperty<DiscountRequeryEntity>() {
                @Override
                public boolean getBoolean(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getLimitedAccessField(instance);
                }
                @Override
                public void setBoolean(DiscountRequeryEntity instance, boolean value) {
                    DiscountRequeryEntity.setLimitedAccessField(instance, value);
                }
                @Override
                public Boolean get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getLimitedAccessField(instance);
                }
                // A null Boolean is unboxed when passed to setLimitedAccessField and throws
                // NullPointerException; only the permanentId setter guards against null.
                @Override
                public void set(DiscountRequeryEntity instance, Boolean value) {
                    DiscountRequeryEntity.setLimitedAccessField(instance, value);
                }
            })
            .setPropertyName("getLimitedAccess")
            .setPropertyState(new Property<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getLimitedAccessState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setLimitedAccessState(instance, value);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());

        // type is the only String attribute marked nullable; its builder is otherwise identical to
        // name and calculationType.
        TYPE = new StringAttributeDelegate<DiscountRequeryEntity, String>(
            new AttributeBuilder<DiscountRequeryEntity, String>("type", String.class)
            .setProperty(new Property<DiscountRequeryEntity, String>() {
                @Override
                public String get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getTypeField(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, String value) {
                    DiscountRequeryEntity.setTypeField(instance, value);
                }
            })
            .setPropertyName("getType")
            .setPropertyState(new Property<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getTypeState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setTypeState(instance, value);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

        // Built last because each .addAttribute(...) call reads an attribute constant. Those
        // constants would still be null if this ran before the assignments above.
        $TYPE = new TypeBuilder<DiscountRequeryEntity>(DiscountRequeryEntity.class, "DiscountRequery")
            .setBaseType(DiscountRequery.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new io.requery.util.function.Supplier<DiscountRequeryEntity>() {
                // The factory the library calls when it needs a new instance, for example while
                // reading rows; it relies on the public no-argument constructor.
                @Override
                public DiscountRequeryEntity get() {
                    return new DiscountRequeryEntity();
                }
            })
            .setProxyProvider(new io.requery.util.function.Function<DiscountRequeryEntity, EntityProxy<DiscountRequeryEntity>>() {
                // Lets the library reach the private $proxy of any instance through the static
                // getProxy helper without reflection.
                @Override
                public EntityProxy<DiscountRequeryEntity> apply(DiscountRequeryEntity entity) {
                    return DiscountRequeryEntity.getProxy(entity);
                }
            })
            .addAttribute(LIMITED_ACCESS)
            .addAttribute(PERMANENT_ID)
            .addAttribute(ID)
            .addAttribute(VALUE)
            .addAttribute(TYPE)
            .addAttribute(NAME)
            .addAttribute(CALCULATION_TYPE)
            .build();
    }

    /**
     * Kept empty; all per-instance setup happens in the $proxy field initializer.
     */
    public DiscountRequeryEntity() {

    }

    /**
     * Built from $TYPE when each instance is created, which works because the static initializer
     * has finished by then; transient keeps the proxy out of Java serialization.
     */
    private final transient EntityProxy<DiscountRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Raw column storage, read and written only through the static accessors that the attribute
     * Property objects call, never directly by the public getters or setters.
     */
    private long permanentId;

    private String name;

    private String calculationType;

    private long id;

    private long value;

    private boolean limitedAccess;

    private String type;

    /**
     * One PropertyState slot per column, reached through the state Property attached to each
     * attribute; they start as null on a new instance.
     */
    private PropertyState $permanentId_state;

    private PropertyState $name_state;

    private PropertyState $calculationType_state;

    private PropertyState $id_state;

    private PropertyState $value_state;

    private PropertyState $limitedAccess_state;

    private PropertyState $type_state;

    /**
     * Equality is delegated to the two proxies; the instanceof test also makes null and objects of
     * other classes compare unequal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof DiscountRequeryEntity && ((DiscountRequeryEntity)other).$proxy.equals(this.$proxy);
    }

    /**
     * proxy.get returns a boxed value for the attribute, which is unboxed here into the primitive
     * return type.
     */
    @Override
    public boolean getLimitedAccess() {
        return this.$proxy.get(LIMITED_ACCESS);
    }

    /**
     * Returns 0 for a fresh instance or when a null was ignored by the guarded setter, since the
     * field is primitive.
     */
    @Override
    public long getPermanentId() {
        return this.$proxy.get(PERMANENT_ID);
    }

    @Override
    public String getType() {
        return this.$proxy.get(TYPE);
    }

    @Override
    public long getValue() {
        return this.$proxy.get(VALUE);
    }

    /**
     * Delegates to the proxy, matching equals so that equal entities produce equal hash codes.
     */
    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    /**
     * Goes through the proxy rather than assigning the field, so the proxy can record the change
     * in the attribute's state slot as well as store the value.
     */
    @Override
    public void setLimitedAccess(boolean limitedAccess) {
        this.$proxy.set(LIMITED_ACCESS, limitedAccess);
    }

    @Override
    public void setPermanentId(long permanentId) {
        this.$proxy.set(PERMANENT_ID, permanentId);
    }

    @Override
    public void setType(String type) {
        this.$proxy.set(TYPE, type);
    }

    @Override
    public void setValue(long value) {
        this.$proxy.set(VALUE, value);
    }

    /**
     * The text comes from the proxy, not from a listing of the fields in this class.
     */
    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    @Override
    public String getName() {
        return this.$proxy.get(NAME);
    }

    @Override
    public void setName(String name) {
        this.$proxy.set(NAME, name);
    }

    /**
     * Reads the key through the proxy in the same way as the other getters.
     */
    @Override
    public long getId() {
        return this.$proxy.get(ID);
    }

    @Override
    public String getCalculationType() {
        return this.$proxy.get(CALCULATION_TYPE);
    }

    @Override
    public void setCalculationType(String calculationType) {
        this.$proxy.set(CALCULATION_TYPE, calculationType);
    }

    /**
     * The only way in this class to assign the key, since the id attribute is not generated.
     */
    public void setId(long id) {
        this.$proxy.set(ID, id);
    }

    /**
     * Package-private static accessors used only by the anonymous Property objects in the static
     * initializer, so field access stays inside the class.
     */
    static long getPermanentIdField(DiscountRequeryEntity instance) {
        return instance.permanentId;
    }

    static void setPermanentIdField(DiscountRequeryEntity instance, long permanentId) {
        instance.permanentId = permanentId;
    }

    static String getNameField(DiscountRequeryEntity instance) {
        return instance.name;
    }

    static void setNameField(DiscountRequeryEntity instance, String name) {
        instance.name = name;
    }

    static String getCalculationTypeField(DiscountRequeryEntity instance) {
        return instance.calculationType;
    }

    static void setCalculationTypeField(DiscountRequeryEntity instance, String calculationType) {
        instance.calculationType = calculationType;
    }

    static long getIdField(DiscountRequeryEntity instance) {
        return instance.id;
    }

    static void setIdField(DiscountRequeryEntity instance, long id) {
        instance.id = id;
    }

    static long getValueField(DiscountRequeryEntity instance) {
        return instance.value;
    }

    static void setValueField(DiscountRequeryEntity instance, long value) {
        instance.value = value;
    }

    static boolean getLimitedAccessField(DiscountRequeryEntity instance) {
        return instance.limitedAccess;
    }

    static void setLimitedAccessField(DiscountRequeryEntity instance, boolean limitedAccess) {
        instance.limitedAccess = limitedAccess;
    }

    static String getTypeField(DiscountRequeryEntity instance) {
        return instance.type;
    }

    static void setTypeField(DiscountRequeryEntity instance, String type) {
        instance.type = type;
    }

    /**
     * Static accessors for the PropertyState slots, wired to each attribute through
     * setPropertyState.
     */
    static PropertyState getPermanentIdState(DiscountRequeryEntity instance) {
        return instance.$permanentId_state;
    }

    static void setPermanentIdState(DiscountRequeryEntity instance, PropertyState state) {
        instance.$permanentId_state = state;
    }

    static PropertyState getNameState(DiscountRequeryEntity instance) {
        return instance.$name_state;
    }

    static void setNameState(DiscountRequeryEntity instance, PropertyState state) {
        instance.$name_state = state;
    }

    static PropertyState getCalculationTypeState(DiscountRequeryEntity instance) {
        return instance.$calculationType_state;
    }

    static void setCalculationTypeState(DiscountRequeryEntity instance, PropertyState state) {
        instance.$calculationType_state = state;
    }

    static PropertyState getIdState(DiscountRequeryEntity instance) {
        return instance.$id_state;
    }

    static void setIdState(DiscountRequeryEntity instance, PropertyState state) {
        instance.$id_state = state;
    }

    static PropertyState getValueState(DiscountRequeryEntity instance) {
        return instance.$value_state;
    }

    static void setValueState(DiscountRequeryEntity instance, PropertyState state) {
        instance.$value_state = state;
    }

    static PropertyState getLimitedAccessState(DiscountRequeryEntity instance) {
        return instance.$limitedAccess_state;
    }

    static void setLimitedAccessState(DiscountRequeryEntity instance, PropertyState state) {
        instance.$limitedAccess_state = state;
    }

    static PropertyState getTypeState(DiscountRequeryEntity instance) {
        return instance.$type_state;
    }

    static void setTypeState(DiscountRequeryEntity instance, PropertyState state) {
        instance.$type_state = state;
    }

    /**
     * Used by the proxy provider registered on $TYPE.
     */
    static EntityProxy<DiscountRequeryEntity> getProxy(DiscountRequeryEntity instance) {
        return instance.$proxy;
    }
}
