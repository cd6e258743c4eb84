/*
 * Maps a predefined ticket record to requery. NAME, ORDERING and SERVER_ID describe a string
 * column, an int column and a long key column, and each is bound to its private field and
 * PropertyState through static helpers. $TYPE combines the three with a factory and a proxy
 * provider. The public getters and setters go through the per-instance EntityProxy, which reaches
 * the fields through the attributes' Property objects. SERVER_ID is the key and is not generated,
 * so its value comes from setServerId or a loaded row, and the field holds 0 until then.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

/**
 * Each persisted value is a private field with its own PropertyState field; only the static
 * helpers read or write them, and every other path goes through the proxy.
 */
public class PredefinedTicketRequeryEntity  implements PredefinedTicketRequery, Persistable  {

    /** The {@link PropertyState} for {@link #name}. */
    private PropertyState nameState;
    /**
     * Property: String
     * <br>
     * Property to hold the {@link String} value of {@link #name}.
     */
    private String name;

    /** The {@link PropertyState} for {@link #ordering}. */
    private PropertyState orderingState;
    /**
     * Property: int
     * <br>
     * Property to hold the <code>int</code> value of {@link #ordering}.
     */
    private int ordering;

    /** The {@link PropertyState} for {@link #serverId}. */
    private PropertyState serverIdState;
    /**
     * Property: long
     * <br>
     * Property to hold the <code>long</code> value of {@link #serverId}.
     */
    private long serverId;

    /** Proxy using {@link #$TYPE}, managing the state of all properties. */
    private final transient EntityProxy<PredefinedTicketRequeryEntity> proxy =
    new EntityProxy<PredefinedTicketRequeryEntity>(this, $TYPE);


    /**
     * Non-nullable, non-unique string column; neither the Property writer nor setName rejects
     * null.
     */
    public static final StringAttributeDelegate NAME =
    new StringAttributeDelegate(
    new AttributeBuilder<PredefinedTicketRequeryEntity, String>(
    "name",
    String.class)
    .setProperty(new Property<PredefinedTicketRequeryEntity, String>() {
    @Override
    public String get(final PredefinedTicketRequeryEntity instance) {
    return PredefinedTicketRequeryEntity.readName(instance);
    }
    @Override
    public void set(final PredefinedTicketRequeryEntity instance,
            final String value) {
        PredefinedTicketRequeryEntity.writeName(instance, value);
    }
    })
    .setPropertyName("getName")
    .setPropertyState(new Property<PredefinedTicketRequeryEntity, PropertyState>() {
    @Override
    public PropertyState get(final PredefinedTicketRequeryEntity instance) {
    return PredefinedTicketRequeryEntity.getNameState(instance);
    }
    @Override
    public void set(final PredefinedTicketRequeryEntity instance,
        final PropertyState value) {
        PredefinedTicketRequeryEntity.setNameState(instance, value);
    }
    })
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildString());

    /**
     * Nullable int column with the SQL default 0; IntProperty lets requery move values through
     * getInt and setInt without boxing.
     */
    public static final NumericAttributeDelegate ORDERING =
    new NumericAttributeDelegate(
    new AttributeBuilder<PredefinedTicketRequeryEntity, Integer>(
    "ordering",
    int.class)
    .setProperty(new IntProperty<PredefinedTicketRequeryEntity>() {
    @Override
    public Integer get(final PredefinedTicketRequeryEntity instance) {
    return PredefinedTicketRequeryEntity.readOrdering(instance);
    }
    @Override
    public int getInt(final PredefinedTicketRequeryEntity instance) {
    return PredefinedTicketRequeryEntity.readOrdering(instance);
    }
    @Override
    public void set(final PredefinedTicketRequeryEntity instance,
            final Integer value) {
        // A null Integer is ignored, leaving the earlier value (0 on a new instance) in place
        // instead of failing when it is unboxed.
        if (value != null) {
            PredefinedTicketRequeryEntity.writeOrdering(instance, value);
        }
    }
    @Override
    public void setInt(final PredefinedTicketRequeryEntity instance,
            final int value) {
        // Primitive path, used when requery already holds an int, with no null case.
        PredefinedTicketRequeryEntity.writeOrdering(instance, value);
    }
    })
    .setPropertyName("getOrdering")
    .setPropertyState(new Property<PredefinedTicketRequeryEntity, PropertyState>() {
    @Override
    public PropertyState get(final PredefinedTicketRequeryEntity instance) {
    // The proxy asks for this to learn the column's load or change state; it returns whatever
    // setOrderingState last stored.
    return PredefinedTicketRequeryEntity.getOrderingState(instance);
    }
    @Override
    public void set(final PredefinedTicketRequeryEntity instance,
        final PropertyState value) {
        PredefinedTicketRequeryEntity.setOrderingState(instance, value);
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
     * Only attribute here with setKey(true). Its boxed setter has no null guard.
     */
    public static final NumericAttributeDelegate SERVER_ID =
    new NumericAttributeDelegate(
    new AttributeBuilder<PredefinedTicketRequeryEntity, Long>(
    "serverId",
    long.class)
    .setProperty(new LongProperty<PredefinedTicketRequeryEntity>() {
    @Override
    public Long get(final PredefinedTicketRequeryEntity instance) {
    return PredefinedTicketRequeryEntity.readServerId(instance);
    }
    @Override
    public long getLong(final PredefinedTicketRequeryEntity instance) {
    return PredefinedTicketRequeryEntity.readServerId(instance);
    }
    @Override
    public void set(final PredefinedTicketRequeryEntity instance,
            final Long value) {
        PredefinedTicketRequeryEntity.writeServerId(instance, value);
    }
    @Override
    public void setLong(final PredefinedTicketRequeryEntity instance,
            final long value) {
        PredefinedTicketRequeryEntity.writeServerId(instance, value);
    }
    })
    .setPropertyName("getServerId")
    .setPropertyState(new Property<PredefinedTicketRequeryEntity, PropertyState>() {
    @Override
    public PropertyState get(final PredefinedTicketRequeryEntity instance) {
    return PredefinedTicketRequeryEntity.getServerIdState(instance);
    }
    @Override
    public void set(final PredefinedTicketRequeryEntity instance,
        final PropertyState value) {
        PredefinedTicketRequeryEntity.setServerIdState(instance, value);
    }
    })
    .setKey(true)
    .setGenerated(false)
    .setReadOnly(false)
    .setLazy(false)
    .setNullable(false)
    .setUnique(false)
    .buildNumeric());

    /** The entity type for {@link PredefinedTicketRequery}. */
    public static final Type $TYPE =
    new TypeBuilder<PredefinedTicketRequeryEntity>(
    PredefinedTicketRequeryEntity.class,
    "PredefinedTicketRequery")
    .setBaseType(PredefinedTicketRequery.class)
    .setCacheable(true)
    .setImmutable(false)
    .setReadOnly(false)
    .setStateless(false)
    .setView(false)
    .setFactory(new Supplier<PredefinedTicketRequeryEntity>() {
    @Override
    public PredefinedTicketRequeryEntity get() {
    // requery creates empty instances through this factory. Because static fields initialize in
    // textual order before any constructor runs, each new instance's proxy sees a complete $TYPE.
    return new PredefinedTicketRequeryEntity();
    }
    })
    .setProxyProvider(new Function<PredefinedTicketRequeryEntity, EntityProxy<PredefinedTicketRequeryEntity>>() {
        @Override
        public EntityProxy<PredefinedTicketRequeryEntity> apply(final PredefinedTicketRequeryEntity entity) {
            // Exposes the private proxy so requery can read and write state without the public
            // accessors.
            return entity.proxy;
        }
    })
    .addAttribute(SERVER_ID)
    .addAttribute(ORDERING)
    .addAttribute(NAME)
    .build();

    // Direct field accessors used by the attribute properties above.

    static void writeName(final PredefinedTicketRequeryEntity instance, final String value) {
        instance.name = value;
    }

    static String readName(PredefinedTicketRequeryEntity instance) {
        return instance.name;
    }

    static void writeOrdering(final PredefinedTicketRequeryEntity instance,
        final int value) {
        // Plain store, with no range check on the int.
        instance.ordering = value;
    }

    static int readOrdering(PredefinedTicketRequeryEntity instance) {
        return instance.ordering;
    }

    static void writeServerId(final PredefinedTicketRequeryEntity instance,
        final long value) {
        // Both SERVER_ID property setters end here; the boxed one unboxes its Long first.
        instance.serverId = value;
    }

    static long readServerId(PredefinedTicketRequeryEntity instance) {
        return instance.serverId;
    }


    @Override
    public boolean equals(final Object obj) {
        // Equal only when both proxies are equal, so equality follows EntityProxy; null or another
        // type fails instanceof and gives false.
        return obj instanceof PredefinedTicketRequeryEntity &&
        ((PredefinedTicketRequeryEntity) obj).proxy.equals(proxy);
    }

    @Override
    public String getName() {
        return (String) proxy.get(NAME);
    }

    @Override
    public int getOrdering() {
        // Reads through the proxy and ORDERING's Property, then unboxes the returned Integer into
        // the int return type.
        return (Integer) proxy.get(ORDERING);
    }

    @Override
    public long getServerId() {
        // The key is read the same way, and the Long is unboxed into the long return type.
        return (Long) proxy.get(SERVER_ID);
    }

    @Override
    public int hashCode() {
        // Built from the proxy so it stays consistent with equals.
        return proxy.hashCode();
    }

    @Override
    public void setName(String name) {
        // Null is passed on to the field unchanged.
        proxy.set(NAME, name);
    }

    @Override
    public void setOrdering(int ordering) {
        // Boxes ordering for proxy.set; the value cannot be null here, so ORDERING's null guard
        // never takes effect on this path.
        proxy.set(ORDERING, ordering);
    }

    public void setServerId(long serverId) {
        // This is the only public way to assign the key, since SERVER_ID is not generated; it goes
        // through the proxy to writeServerId.
        proxy.set(SERVER_ID, serverId);
    }

    @Override
    public String toString() {
        // The text comes entirely from the proxy.
        return proxy.toString();
    }


    /**
     * Plain state accessors used by the setPropertyState helpers. They neither validate nor copy,
     * and null is stored as given.
     */
    static void setNameState(final PredefinedTicketRequeryEntity instance,
        final PropertyState value) {
        instance.nameState = value;
    }

    static PropertyState getNameState(final PredefinedTicketRequeryEntity instance) {
        return instance.nameState;
    }

    static void setOrderingState(final PredefinedTicketRequeryEntity instance,
        final PropertyState value) {
        instance.orderingState = value;
    }

    static PropertyState getOrderingState(final PredefinedTicketRequeryEntity instance) {
        return instance.orderingState;
    }

    static void setServerIdState(final PredefinedTicketRequeryEntity instance,
        final PropertyState value) {
        instance.serverIdState = value;
    }

    static PropertyState getServerIdState(final PredefinedTicketRequeryEntity instance) {
        return instance.serverIdState;
    }


    /** Returns the proxy that manages this entity's state. */
    static EntityProxy<PredefinedTicketRequeryEntity> getProxy(
        final PredefinedTicketRequeryEntity instance) {
        return instance.proxy;
    }

}
