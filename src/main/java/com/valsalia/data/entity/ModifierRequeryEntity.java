/*
 * Maps a modifier record to requery. Five static attribute descriptors each bind a column or
 * relation to a private field through static read, write and state helpers, and $TYPE gathers them
 * into the entity type along with a factory and a proxy provider. Each instance builds its
 * EntityProxy from $TYPE, and the public getters and setters go through that proxy instead of the
 * fields, so the proxy can keep each field's PropertyState. The proxy reaches the fields through
 * the attributes' Property objects, which call the static helpers. The options list is a
 * one-to-many relation mapped by ModifierOptionRequeryEntity.MODIFIER_OWNER, and saves and deletes
 * cascade to it.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.CascadeAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.ListAttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.List;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

/**
 * Every persisted value sits in a private field paired with a PropertyState field, and only the
 * static helpers below touch those fields, so all other access goes through the proxy.
 */
public class ModifierRequeryEntity implements ModifierRequery, Persistable  {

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
    private final transient EntityProxy<ModifierRequeryEntity> proxy =
    new EntityProxy<ModifierRequeryEntity>(this, $TYPE);


    /**
     * Describes the one-to-many options relation: read-only, nullable, not lazy, and saving or
     * deleting this entity cascades the same action to its options; the supplier below names the
     * attribute on the option side that links each option back here.
     */
    public static final Attribute LIST_MODIFIER_OPTIONS =
            new ListAttributeBuilder(
                    "listModifierOptions",
                    List.class, ModifierOptionRequery.class)
                    .setProperty(new Property<ModifierRequeryEntity, List>() {
                        @Override
                        public List get(final ModifierRequeryEntity instance) {
                            // Returns the stored field directly, bypassing the proxy; since the
                            // field has no initializer, it is null until writeListModifierOptions
                            // stores a list.
                            return ModifierRequeryEntity.readListModifierOptions(instance);
                        }
                        @Override
                        public void set(final ModifierRequeryEntity instance,
                                final List value) {
                            ModifierRequeryEntity.writeListModifierOptions(instance, value);
                        }
                    })
                    .setPropertyName("getListModifierOptions")
                    .setPropertyState(new Property<ModifierRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(final ModifierRequeryEntity instance) {
                            // The proxy reads this to learn whether the list is loaded or
                            // modified; it gets back whatever the matching setter last stored.
                            return ModifierRequeryEntity.getListModifierOptionsState(instance);
                        }
                        @Override
                        public void set(final ModifierRequeryEntity instance,
                                final PropertyState value) {
                            ModifierRequeryEntity.setListModifierOptionsState(instance, value);
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(true)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
                    .setCardinality(Cardinality.ONE_TO_MANY)
                    .setMappedAttribute(new Supplier<Attribute>() {
                        @Override
                        public Attribute get() {
                            // A Supplier defers reading the other entity class's static field
                            // until requery asks for it, rather than while this class's static
                            // attributes are still being built.
                            return ModifierOptionRequeryEntity.MODIFIER_OWNER;
                        }
                    })
                    .build();

    /**
     * Nullable long column with the SQL default 0; the Java field is a primitive, so on the entity
     * side it starts at 0 rather than null.
     */
    public static final NumericAttributeDelegate PERMANENT_ID =
    new NumericAttributeDelegate(
    new AttributeBuilder<ModifierRequeryEntity, Long>(
    "permanentId",
    long.class)
    .setProperty(new LongProperty<ModifierRequeryEntity>() {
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
        // A null Long is dropped here: the field keeps its previous value (0 on a new instance)
        // instead of failing when it is unboxed.
        if (value != null) {
            ModifierRequeryEntity.writePermanentId(instance, value);
        }
    }
    @Override
    public void setLong(final ModifierRequeryEntity instance,
            final long value) {
        // Primitive path with no boxing, so there is no null case to handle.
        ModifierRequeryEntity.writePermanentId(instance, value);
    }
    })
    .setPropertyName("getPermanentId")
    .setPropertyState(new Property<ModifierRequeryEntity, PropertyState>() {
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
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(true)
    .setUnique(false)
    .setDefinition("DEFAULT 0")
    .buildNumeric());

    /**
     * Non-nullable string column, but the writer stores whatever it receives, including null; the
     * not-null rule is part of the schema description, not checked in this class.
     */
    public static final StringAttributeDelegate NAME =
    new StringAttributeDelegate(
    new AttributeBuilder<ModifierRequeryEntity, String>(
    "name",
    String.class)
    .setProperty(new Property<ModifierRequeryEntity, String>() {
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
    .setPropertyName("getName")
    .setPropertyState(new Property<ModifierRequeryEntity, PropertyState>() {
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
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildString());

    /**
     * Primary value of the entity. It is the only attribute here that also sets setKey(true).
     * Its boxed setter has no null guard.
     */
    public static final NumericAttributeDelegate ID =
    new NumericAttributeDelegate(
    new AttributeBuilder<ModifierRequeryEntity, Long>(
    "id",
    long.class)
    .setProperty(new LongProperty<ModifierRequeryEntity>() {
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
        ModifierRequeryEntity.writeId(instance, value);
    }
    @Override
    public void setLong(final ModifierRequeryEntity instance,
            final long value) {
        ModifierRequeryEntity.writeId(instance, value);
    }
    })
    .setPropertyName("getId")
    .setPropertyState(new Property<ModifierRequeryEntity, PropertyState>() {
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
    .setKey(true)
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric());


    /**
     * Non-nullable long column with no definition clause; unlike PERMANENT_ID, its boxed setter
     * hands the value straight to writePriority.
     */
    public static final NumericAttributeDelegate PRIORITY =
    new NumericAttributeDelegate(
    new AttributeBuilder<ModifierRequeryEntity, Long>(
    "priority",
    long.class)
    .setProperty(new LongProperty<ModifierRequeryEntity>() {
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
        ModifierRequeryEntity.writePriority(instance, value);
    }
    @Override
    public void setLong(final ModifierRequeryEntity instance,
            final long value) {
        ModifierRequeryEntity.writePriority(instance, value);
    }
    })
    .setPropertyName("getPriority")
    .setPropertyState(new Property<ModifierRequeryEntity, PropertyState>() {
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
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric());

    /** The entity type for {@link ModifierRequery}. */
    public static final Type $TYPE =
    new TypeBuilder<ModifierRequeryEntity>(
    ModifierRequeryEntity.class,
    "ModifierRequery")
    .setBaseType(ModifierRequery.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<ModifierRequeryEntity>() {
    // Static initializers run in textual order, so all five attributes exist before $TYPE adds
    // them. The proxy field runs at construction, after class initialization, so it always sees a
    // finished $TYPE even though it appears earlier in the text.
    @Override
    public ModifierRequeryEntity get() {
    // requery calls this factory to create empty instances, and each one builds its own proxy in
    // the field initializer.
    return new ModifierRequeryEntity();
    }
    })
    .setProxyProvider(new Function<ModifierRequeryEntity, EntityProxy<ModifierRequeryEntity>>() {
        @Override
        public EntityProxy<ModifierRequeryEntity> apply(final ModifierRequeryEntity entity) {
            // Gives requery the private proxy of any instance, which is how it reads and writes
            // state without the public accessors.
            return entity.proxy;
        }
    })
    .addAttribute(LIST_MODIFIER_OPTIONS)
    .addAttribute(PRIORITY)
    .addAttribute(PERMANENT_ID)
    .addAttribute(ID)
    .addAttribute(NAME)
    .build();

    // Direct field accessors used by the attribute properties above.

    static void writeListModifierOptions(final ModifierRequeryEntity instance,
        final List value) {
        // Stores the given list reference itself, so later changes to the caller's list show
        // through the entity.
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

    /**
     * Both ID property setters end here; the boxed one unboxes its Long on the way in.
     */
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

    @Override
    public boolean equals(final Object obj) {
        // Two entities are equal only when their proxies are equal, so equality follows
        // EntityProxy's comparison; null or any other type fails the instanceof test and gives
        // false.
        return obj instanceof ModifierRequeryEntity &&
        ((ModifierRequeryEntity) obj).proxy.equals(proxy);
    }

    @Override
    public long getId() {
        // Reads through the proxy and ID's Property rather than the field, then unboxes the
        // returned Long into the long return type.
        return (Long) proxy.get(ID);
    }

    @Override
    public List<ModifierOptionRequery> getListModifierOptions() {
        // The raw List from the proxy is returned as List<ModifierOptionRequery> without any check
        // on the element types.
        return (List) proxy.get(LIST_MODIFIER_OPTIONS);
    }

    @Override
    public String getName() {
        return (String) proxy.get(NAME);
    }

    @Override
    public long getPermanentId() {
        return (Long) proxy.get(PERMANENT_ID);
    }

    @Override
    public long getPriority() {
        return (Long) proxy.get(PRIORITY);
    }

    @Override
    public int hashCode() {
        // Built from the proxy, matching equals, which also compares proxies.
        return proxy.hashCode();
    }

    public void setId(long id) {
        // Autoboxes id for proxy.set, which in turn writes it through ID's Property and writeId.
        proxy.set(ID, id);
    }

    @Override
    public void setName(String name) {
        // Null passes through to the field, even though NAME is described as non-nullable.
        proxy.set(NAME, name);
    }

    @Override
    public void setPermanentId(long permanentId) {
        // The value is boxed here and cannot be null, so PERMANENT_ID's null guard never takes
        // effect on this path.
        proxy.set(PERMANENT_ID, permanentId);
    }

    @Override
    public void setPriority(long priority) {
        proxy.set(PRIORITY, priority);
    }

    @Override
    public String toString() {
        // The text comes entirely from the proxy's own rendering of the entity.
        return proxy.toString();
    }


    /**
     * State accessors used only through the setPropertyState helpers above. They store and return
     * the given PropertyState without checking it, and null is allowed.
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
    static EntityProxy<ModifierRequeryEntity> getProxy(
        final ModifierRequeryEntity instance) {
        return instance.proxy;
    }

}
