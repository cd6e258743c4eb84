package com.valsalia.data.entity;

import cq.a_2;
import cq.e_2;
import cq.j_2;
import cq.r_2;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import wp.g_2;

/**
 * Entity class: {@link DiscountRequery }
 */
public class DiscountRequeryEntity implements DiscountRequery, g_2 {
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
        // Declared without a value and assigned inside the PERMANENT_ID builder call. ID and VALUE
        // reuse it, so PERMANENT_ID must be built before them, or those later uses will not
        // compile as definitely assigned.
        Class<Long> longType;
        // Typed by the primitive long.class, so the backing field is a primitive long that holds 0
        // until it is written and can never hold null.
        PERMANENT_ID = new NumericAttributeDelegate<DiscountRequeryEntity, Long>(
            new AttributeBuilder<DiscountRequeryEntity, Long>("permanentId", longType = long.class)
            .I0(new j_2<DiscountRequeryEntity>() {
                // The primitive getLong/setLong pair and the boxed get/set pair both read and
                // write the same permanentId field.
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
                    // A null boxed value is ignored and the field keeps its previous value,
                    // because a primitive long cannot hold null. For example, a field at 42 is
                    // still 42 after set(instance, null).
                    if (value != null) {
                        DiscountRequeryEntity.setPermanentIdField(instance, value);
                    }
                }
            })
            .J0("getPermanentId")
            .K0(new r_2<DiscountRequeryEntity, PropertyState>() {
                // Each attribute has its own PropertyState slot. These adapters touch only
                // $permanentId_state, never the permanentId value.
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getPermanentIdState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setPermanentIdState(instance, value);
                }
            })
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(true)
            .O0(true)
            .C0(true)
            .B0("permanent_id_index")
            .r0());

        // Backed by a String field, so unlike the primitive attributes a null value is written
        // through as given.
        NAME = new StringAttributeDelegate<DiscountRequeryEntity, String>(
            new AttributeBuilder<DiscountRequeryEntity, String>("name", String.class)
            .I0(new r_2<DiscountRequeryEntity, String>() {
                @Override
                public String get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getNameField(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, String value) {
                    DiscountRequeryEntity.setNameField(instance, value);
                }
            })
            .J0("getName")
            .K0(new r_2<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getNameState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setNameState(instance, value);
                }
            })
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(false)
            .O0(false)
            .s0());

        // Same shape as NAME: a String field with no null check, so null is stored as given.
        CALCULATION_TYPE = new StringAttributeDelegate<DiscountRequeryEntity, String>(
            new AttributeBuilder<DiscountRequeryEntity, String>("calculationType", String.class)
            .I0(new r_2<DiscountRequeryEntity, String>() {
                @Override
                public String get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getCalculationTypeField(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, String value) {
                    DiscountRequeryEntity.setCalculationTypeField(instance, value);
                }
            })
            .J0("getCalculationType")
            .K0(new r_2<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getCalculationTypeState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setCalculationTypeState(instance, value);
                }
            })
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(false)
            .O0(false)
            .s0());

        // Reuses longType, which was assigned while PERMANENT_ID was being built above.
        ID = new NumericAttributeDelegate<DiscountRequeryEntity, Long>(
            new AttributeBuilder<DiscountRequeryEntity, Long>("id", longType)
            .I0(new j_2<DiscountRequeryEntity>() {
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
                @Override
                public void set(DiscountRequeryEntity instance, Long value) {
                    // Unlike the permanentId setter, this has no null check, so a null Long fails
                    // on unboxing with a NullPointerException before the field changes.
                    DiscountRequeryEntity.setIdField(instance, value);
                }
            })
            .J0("getId")
            .K0(new r_2<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getIdState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setIdState(instance, value);
                }
            })
            .E0(true)
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(false)
            .O0(false)
            .r0());

        VALUE = new NumericAttributeDelegate<DiscountRequeryEntity, Long>(
            new AttributeBuilder<DiscountRequeryEntity, Long>("value", longType)
            .I0(new j_2<DiscountRequeryEntity>() {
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
                    // No null check here either, so a null Long fails on unboxing with a
                    // NullPointerException.
                    DiscountRequeryEntity.setValueField(instance, value);
                }
            })
            .J0("getValue")
            .K0(new r_2<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getValueState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setValueState(instance, value);
                }
            })
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(false)
            .O0(false)
            .r0());

        // Backed by the primitive boolean.class, so the field reads false until it is written.
        LIMITED_ACCESS = new AttributeDelegate<DiscountRequeryEntity, Boolean>(
            new AttributeBuilder<DiscountRequeryEntity, Boolean>("limitedAccess", boolean.class)
            .I0(new a_2<DiscountRequeryEntity>() {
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
                @Override
                public void set(DiscountRequeryEntity instance, Boolean value) {
                    // A null Boolean fails on unboxing with a NullPointerException, since the
                    // field is a primitive boolean.
                    DiscountRequeryEntity.setLimitedAccessField(instance, value);
                }
            })
            .J0("getLimitedAccess")
            .K0(new r_2<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getLimitedAccessState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setLimitedAccessState(instance, value);
                }
            })
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(false)
            .O0(false)
            .q0());

        TYPE = new StringAttributeDelegate<DiscountRequeryEntity, String>(
            new AttributeBuilder<DiscountRequeryEntity, String>("type", String.class)
            .I0(new r_2<DiscountRequeryEntity, String>() {
                @Override
                public String get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getTypeField(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, String value) {
                    DiscountRequeryEntity.setTypeField(instance, value);
                }
            })
            .J0("getType")
            .K0(new r_2<DiscountRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(DiscountRequeryEntity instance) {
                    return DiscountRequeryEntity.getTypeState(instance);
                }
                @Override
                public void set(DiscountRequeryEntity instance, PropertyState value) {
                    DiscountRequeryEntity.setTypeState(instance, value);
                }
            })
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(true)
            .O0(false)
            .s0());

        // Built last because each .a(...) call reads an attribute constant. Those constants would
        // still be null if this ran before the assignments above.
        $TYPE = new TypeBuilder<DiscountRequeryEntity>(DiscountRequeryEntity.class, "DiscountRequery")
            .f(DiscountRequery.class)
            .i(true)
            .n(false)
            .p(false)
            .r(false)
            .s(false)
            .k(new lq.c_2<DiscountRequeryEntity>() {
                // Returns a new entity on every call. Its $proxy field initializer reads $TYPE, so
                // an instance made before $TYPE is assigned would get a null type.
                @Override
                public DiscountRequeryEntity get() {
                    return new DiscountRequeryEntity();
                }
            })
            .o(new lq.a_2<DiscountRequeryEntity, e_2<DiscountRequeryEntity>>() {
                // Returns the entity's existing $proxy rather than creating a new one.
                @Override
                public e_2<DiscountRequeryEntity> apply(DiscountRequeryEntity entity) {
                    return DiscountRequeryEntity.getProxy(entity);
                }
            })
            .a(LIMITED_ACCESS)
            .a(PERMANENT_ID)
            .a(ID)
            .a(VALUE)
            .a(TYPE)
            .a(NAME)
            .a(CALCULATION_TYPE)
            .d();
    }

    public DiscountRequeryEntity() {

    }

    /**
     * Exactly one per entity, created with the instance and never reassigned. Class initialization
     * assigns $TYPE before any constructor runs. The transient modifier keeps it out of Java
     * serialization of the entity.
     */
    private final transient e_2<DiscountRequeryEntity> $proxy = new e_2<>(this, $TYPE);

    /**
     * Raw persisted values. Public accessors reach them only through $proxy and the attribute
     * adapters.
     */
    private long permanentId;

    private String name;

    private String calculationType;

    private long id;

    private long value;

    private boolean limitedAccess;

    private String type;

    /**
     * One state slot per persisted field. Each is null until the adapters in the static block set
     * it.
     */
    private PropertyState $permanentId_state;

    private PropertyState $name_state;

    private PropertyState $calculationType_state;

    private PropertyState $id_state;

    private PropertyState $value_state;

    private PropertyState $limitedAccess_state;

    private PropertyState $type_state;

    /**
     * Compares $proxy objects, not the raw fields. Instances of subclasses also pass the
     * instanceof check.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof DiscountRequeryEntity && ((DiscountRequeryEntity)other).$proxy.equals(this.$proxy);
    }

    /**
     * Public getters read through $proxy with the matching attribute rather than from the field
     * directly.
     */
    @Override
    public boolean getLimitedAccess() {
        return this.$proxy.i(LIMITED_ACCESS);
    }

    @Override
    public long getPermanentId() {
        return this.$proxy.i(PERMANENT_ID);
    }

    @Override
    public String getType() {
        return this.$proxy.i(TYPE);
    }

    @Override
    public long getValue() {
        return this.$proxy.i(VALUE);
    }

    /**
     * Delegates to the same $proxy as equals. Keep the two in step so that equal entities produce
     * equal hash codes.
     */
    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    /**
     * Public setters write through $proxy with the matching attribute, not straight into the
     * field.
     */
    @Override
    public void setLimitedAccess(boolean limitedAccess) {
        this.$proxy.x(LIMITED_ACCESS, limitedAccess);
    }

    @Override
    public void setPermanentId(long permanentId) {
        this.$proxy.x(PERMANENT_ID, permanentId);
    }

    @Override
    public void setType(String type) {
        this.$proxy.x(TYPE, type);
    }

    @Override
    public void setValue(long value) {
        this.$proxy.x(VALUE, value);
    }

    /**
     * Text comes entirely from $proxy, not from the fields listed here.
     */
    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    @Override
    public String getName() {
        return this.$proxy.i(NAME);
    }

    @Override
    public void setName(String name) {
        this.$proxy.x(NAME, name);
    }

    @Override
    public long getId() {
        return this.$proxy.i(ID);
    }

    @Override
    public String getCalculationType() {
        return this.$proxy.i(CALCULATION_TYPE);
    }

    @Override
    public void setCalculationType(String calculationType) {
        this.$proxy.x(CALCULATION_TYPE, calculationType);
    }

    /**
     * Uses the same write path as the other setters: through $proxy with the ID attribute.
     */
    public void setId(long id) {
        this.$proxy.x(ID, id);
    }

    /**
     * Direct field access with no $proxy involvement and no PropertyState change. The attribute
     * adapters in the static block call these, while the public accessors go through $proxy.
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
     * These read and write only the PropertyState slots, never the values they describe.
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
     * The function passed to the type builder uses this to reach an entity's $proxy.
     */
    static e_2<DiscountRequeryEntity> getProxy(DiscountRequeryEntity instance) {
        return instance.$proxy;
    }
}
