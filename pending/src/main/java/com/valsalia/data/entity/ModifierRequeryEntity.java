package com.valsalia.data.entity;

import cq.DccData;
import cq.DeviceState;
import cq.DorviVoHelpers;

import io.requery.CascadeAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.o_2;
import io.requery.meta.q_2;
import io.requery.meta.u_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import java.util.List;

import lq.Function;
import lq.Supplier;

import wp.Entity;

/**
 * Persistent modifier with an id, a permanent id, a name, a priority and a list of options. Each
 * mapped field has a PropertyState field beside it. The attribute constants below reach both
 * through the static accessors at the bottom of the class, never through the public getters and
 * setters.
 */
public class ModifierRequeryEntity implements ModifierRequery, Entity  {

    /** The {@link PropertyState} for {@link #listModifierOptions}. */
    private PropertyState listModifierOptionsState;
    /**
     * Relation: List<ModifierOptionRequery>
     * <br>
     * Property to hold the associated {@link List} of {@link ModifierOptionRequery} instances.
     */
    private List listModifierOptions;

    /** The {@link PropertyState} for {@link #permanentId}. */
    private PropertyState permanentIdState;
    /**
     * Property: long
     * <br>
     * Property to hold the <code>long</code> value of {@link #permanentId}.
     */
    private long permanentId;

    /** The {@link PropertyState} for {@link #name}. */
    private PropertyState nameState;
    /**
     * Property: String
     * <br>
     * Property to hold the {@link String} value of {@link #name}.
     */
    private String name;

    /** The {@link PropertyState} for {@link #id}. */
    private PropertyState idState;
    /**
     * Property: long
     * <br>
     * Property to hold the <code>long</code> value of {@link #id}.
     */
    private long id;

    /** The {@link PropertyState} for {@link #priority}. */
    private PropertyState priorityState;
    /**
     * Property: long
     * <br>
     * Property to hold the <code>long</code> value of {@link #priority}.
     */
    private long priority;

    /** Proxy using {@link #$TYPE}, managing the state of all properties. */
    private final transient DccData<ModifierRequeryEntity> proxy =
    new DccData<ModifierRequeryEntity>(this, $TYPE);


    /**
     * One-to-many link to the options. SAVE and DELETE cascade, so saving or deleting a modifier
     * carries through to its options. Anything that detaches an option before a delete keeps it
     * from being removed with its modifier.
     */
    public static final Attribute LIST_MODIFIER_OPTIONS =
            new o_2(
                    "listModifierOptions",
                    List.class, ModifierOptionRequery.class)
                    .I0(new DorviVoHelpers<ModifierRequeryEntity, List>() {
                        @Override
                        public List get(final ModifierRequeryEntity instance) {
                            return ModifierRequeryEntity.readListModifierOptions(instance);
                        }
                        @Override
                        public void set(final ModifierRequeryEntity instance,
                                final List value) {
                            ModifierRequeryEntity.writeListModifierOptions(instance, value);
                        }
                    })
                    .J0("getListModifierOptions")
                    .K0(new DorviVoHelpers<ModifierRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(final ModifierRequeryEntity instance) {
                            return ModifierRequeryEntity.getListModifierOptionsState(instance);
                        }
                        @Override
                        public void set(final ModifierRequeryEntity instance,
                                final PropertyState value) {
                            ModifierRequeryEntity.setListModifierOptionsState(instance, value);
                        }
                    })
                    .A0(false)
                    .L0(true)
                    .F0(false)
                    .H0(true)
                    .O0(false)
                    .u0(CascadeAction.SAVE, CascadeAction.DELETE)
                    .t0(Cardinality.ONE_TO_MANY)
                    .G0(new Supplier<Attribute>() {
                        @Override
                        public Attribute get() {
                            // The owning side is looked up through a Supplier, so it is read only
                            // when get() runs. Static initialisation of this class therefore does
                            // not need the static fields of ModifierOptionRequeryEntity to be
                            // ready yet.
                            return ModifierOptionRequeryEntity.MODIFIER_OWNER;
                        }
                    })
                    .q0();

    /**
     * Of this class's attributes, only this one carries "DEFAULT 0", and only its boxed setter
     * skips null.
     */
    public static final q_2 PERMANENT_ID =
    new q_2(
    new AttributeBuilder<ModifierRequeryEntity, Long>(
    "permanentId",
    long.class)
    .I0(new DeviceState<ModifierRequeryEntity, Long>() {
    @Override
    public Long get(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.readPermanentId(instance);
    }
    @Override
    public long getLong(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.readPermanentId(instance);
    }
    @Override
    public void set(final ModifierRequeryEntity instance,
            final Long value) {
        // A null Long is ignored and the field keeps its previous value, because a primitive long
        // cannot hold null. With a prior value of 7, set(instance, null) leaves 7.
        if (value != null) {
            ModifierRequeryEntity.writePermanentId(instance, value);
        }
    }
    @Override
    public void setLong(final ModifierRequeryEntity instance,
            final long value) {
        ModifierRequeryEntity.writePermanentId(instance, value);
    }
    })
    .J0("getPermanentId")
    .K0(new DorviVoHelpers<ModifierRequeryEntity, PropertyState>() {
    @Override
    public PropertyState get(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.getPermanentIdState(instance);
    }
    @Override
    public void set(final ModifierRequeryEntity instance,
        final PropertyState value) {
        ModifierRequeryEntity.setPermanentIdState(instance, value);
    }
    })
    .A0(false)
    .L0(false)
    .F0(false)
    .H0(true)
    .O0(false)
    .x0("DEFAULT 0")
    .r0());

    public static final u_2 NAME =
    new u_2(
    new AttributeBuilder<ModifierRequeryEntity, String>(
    "name",
    String.class)
    .I0(new DorviVoHelpers<ModifierRequeryEntity, String>() {
    @Override
    public String get(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.readName(instance);
    }
    @Override
    public void set(final ModifierRequeryEntity instance,
            final String value) {
        ModifierRequeryEntity.writeName(instance, value);
    }
    })
    .J0("getName")
    .K0(new DorviVoHelpers<ModifierRequeryEntity, PropertyState>() {
    @Override
    public PropertyState get(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.getNameState(instance);
    }
    @Override
    public void set(final ModifierRequeryEntity instance,
        final PropertyState value) {
        ModifierRequeryEntity.setNameState(instance, value);
    }
    })
    .A0(false)
    .L0(false)
    .F0(false)
    .H0(false)
    .O0(false)
    .s0());

    /**
     * Primary value of the entity. It is the only attribute here that also sets E0(true). Its
     * boxed setter has no null guard.
     */
    public static final q_2 ID =
    new q_2(
    new AttributeBuilder<ModifierRequeryEntity, Long>(
    "id",
    long.class)
    .I0(new DeviceState<ModifierRequeryEntity, Long>() {
    @Override
    public Long get(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.readId(instance);
    }
    @Override
    public long getLong(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.readId(instance);
    }
    @Override
    public void set(final ModifierRequeryEntity instance,
            final Long value) {
        // Auto-unboxing a null Long here throws NullPointerException before the field is touched.
        ModifierRequeryEntity.writeId(instance, value);
    }
    @Override
    public void setLong(final ModifierRequeryEntity instance,
            final long value) {
        ModifierRequeryEntity.writeId(instance, value);
    }
    })
    .J0("getId")
    .K0(new DorviVoHelpers<ModifierRequeryEntity, PropertyState>() {
    @Override
    public PropertyState get(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.getIdState(instance);
    }
    @Override
    public void set(final ModifierRequeryEntity instance,
        final PropertyState value) {
        ModifierRequeryEntity.setIdState(instance, value);
    }
    })
    .E0(true)
    .A0(false)
    .L0(false)
    .F0(false)
    .H0(false)
    .O0(false)
    .r0());


    public static final q_2 PRIORITY =
    new q_2(
    new AttributeBuilder<ModifierRequeryEntity, Long>(
    "priority",
    long.class)
    .I0(new DeviceState<ModifierRequeryEntity, Long>() {
    @Override
    public Long get(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.readPriority(instance);
    }
    @Override
    public long getLong(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.readPriority(instance);
    }
    @Override
    public void set(final ModifierRequeryEntity instance,
            final Long value) {
        // As with ID, a null Long fails on unboxing rather than being skipped.
        ModifierRequeryEntity.writePriority(instance, value);
    }
    @Override
    public void setLong(final ModifierRequeryEntity instance,
            final long value) {
        ModifierRequeryEntity.writePriority(instance, value);
    }
    })
    .J0("getPriority")
    .K0(new DorviVoHelpers<ModifierRequeryEntity, PropertyState>() {
    @Override
    public PropertyState get(final ModifierRequeryEntity instance) {
    return ModifierRequeryEntity.getPriorityState(instance);
    }
    @Override
    public void set(final ModifierRequeryEntity instance,
        final PropertyState value) {
        ModifierRequeryEntity.setPriorityState(instance, value);
    }
    })
    .A0(false)
    .L0(false)
    .F0(false)
    .H0(false)
    .O0(false)
    .r0());

    /** The entity type for {@link ModifierRequery}. */
    public static final v_2 $TYPE =
    new w_2<ModifierRequeryEntity>(
    ModifierRequeryEntity.class,
    "ModifierRequery")
    .f(ModifierRequery.class)
    .i(true)
    .n(false)
    .p(false)
    .r(false)
    .s(false)
    .k(new Supplier<ModifierRequeryEntity>() {
    @Override
    public ModifierRequeryEntity get() {
    // Instances are built only when this supplier is called, after static initialisation has
    // finished. By then the proxy field initializer sees a non-null $TYPE, even though $TYPE is
    // declared after that field.
    return new ModifierRequeryEntity();
    }
    })
    .o(new Function<ModifierRequeryEntity, DccData<ModifierRequeryEntity>>() {
        @Override
        public DccData<ModifierRequeryEntity> apply(final ModifierRequeryEntity entity) {
            // Hands out the same proxy object the instance was built with, not a new one.
            return entity.proxy;
        }
    })
    .a(LIST_MODIFIER_OPTIONS)
    .a(PRIORITY)
    .a(PERMANENT_ID)
    .a(ID)
    .a(NAME)
    .d();

    // Direct field accessors used by the attribute properties above.

    static void writeListModifierOptions(final ModifierRequeryEntity instance,
        final List value) {
        // Writes the field only. The matching PropertyState is left as it was.
        instance.listModifierOptions = value;
    }

    static List readListModifierOptions(ModifierRequeryEntity instance) {
        return instance.listModifierOptions;
    }

    static void writePermanentId(final ModifierRequeryEntity instance, final long value) {
        instance.permanentId = value;
    }

    static long readPermanentId(ModifierRequeryEntity instance) {
        return instance.permanentId;
    }

    static void writeName(final ModifierRequeryEntity instance, final String value) {
        instance.name = value;
    }

    static String readName(ModifierRequeryEntity instance) {
        return instance.name;
    }

    static void writeId(final ModifierRequeryEntity instance, final long value) {
        instance.id = value;
    }

    static long readId(ModifierRequeryEntity instance) {
        return instance.id;
    }

    static void writePriority(final ModifierRequeryEntity instance, final long value) {
        instance.priority = value;
    }

    static long readPriority(ModifierRequeryEntity instance) {
        return instance.priority;
    }

    /**
     * Equal only to another ModifierRequeryEntity whose proxy is equal. Other implementations of
     * ModifierRequery are never equal to this one.
     */
    @Override
    public boolean equals(final Object obj) {
        return obj instanceof ModifierRequeryEntity &&
        ((ModifierRequeryEntity) obj).proxy.equals(proxy);
    }

    @Override
    public long getId() {
        // The result is cast to Long and unboxed to long, so a null result would throw
        // NullPointerException.
        return (Long) proxy.i(ID);
    }

    @Override
    public List<ModifierOptionRequery> getListModifierOptions() {
        // Raw cast: element types are not checked at runtime, so a wrong element shows up only
        // when it is read as ModifierOptionRequery.
        return (List) proxy.i(LIST_MODIFIER_OPTIONS);
    }

    @Override
    public String getName() {
        return (String) proxy.i(NAME);
    }

    @Override
    public long getPermanentId() {
        return (Long) proxy.i(PERMANENT_ID);
    }

    @Override
    public long getPriority() {
        return (Long) proxy.i(PRIORITY);
    }

    /**
     * Delegates to the proxy just as equals does. This keeps equal entities at equal hash codes,
     * so both must change together.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    public void setId(long id) {
        proxy.x(ID, id);
    }

    @Override
    public void setName(String name) {
        proxy.x(NAME, name);
    }

    @Override
    public void setPermanentId(long permanentId) {
        proxy.x(PERMANENT_ID, permanentId);
    }

    @Override
    public void setPriority(long priority) {
        proxy.x(PRIORITY, priority);
    }

    @Override
    public String toString() {
        return proxy.toString();
    }


    /**
     * State accessors used only through the K0 helpers above. They store and return the given
     * PropertyState without checking it, and null is allowed.
     */
    static void setListModifierOptionsState(final ModifierRequeryEntity instance,
        final PropertyState value) {
        instance.listModifierOptionsState = value;
    }

    static PropertyState getListModifierOptionsState(final ModifierRequeryEntity instance)
     {
        return instance.listModifierOptionsState;
    }

    static void setPermanentIdState(final ModifierRequeryEntity instance,
        final PropertyState value) {
        instance.permanentIdState = value;
    }

    static PropertyState getPermanentIdState(final ModifierRequeryEntity instance) {
        return instance.permanentIdState;
    }

    static void setNameState(final ModifierRequeryEntity instance,
        final PropertyState value) {
        instance.nameState = value;
    }

    static PropertyState getNameState(final ModifierRequeryEntity instance) {
        return instance.nameState;
    }

    static void setIdState(final ModifierRequeryEntity instance,
        final PropertyState value) {
        instance.idState = value;
    }

    static PropertyState getIdState(final ModifierRequeryEntity instance) {
        return instance.idState;
    }

    static void setPriorityState(final ModifierRequeryEntity instance,
        final PropertyState value) {
        instance.priorityState = value;
    }

    static PropertyState getPriorityState(final ModifierRequeryEntity instance) {
        return instance.priorityState;
    }

    /** Returns the proxy that manages this entity's state. */
    static DccData<ModifierRequeryEntity> getProxy(
        final ModifierRequeryEntity instance) {
        return instance.proxy;
    }

}
