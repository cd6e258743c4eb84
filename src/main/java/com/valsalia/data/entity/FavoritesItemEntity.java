/*
 * Maps a favorites entry to requery with two columns, an int position and a long product id, each
 * described by a static attribute constant. The static initializer builds both attributes, then
 * the $TYPE metadata with a factory and a proxy provider. Public getters and setters go through
 * the per-instance EntityProxy, which reaches the private fields and their PropertyState slots
 * only through the attributes' anonymous Property objects and the package-private static
 * accessors.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

/**
 * Entity class: {@link FavoritesItem }
 */
public class FavoritesItemEntity implements FavoritesItem, Persistable {
    /**
     * The {@link Type} reference for {@link FavoritesItem }
     */
    public static final Type<FavoritesItemEntity> $TYPE;

    /**
     * The attribute reference for {@link FavoritesItem#getPosition() }
     */
    public static final NumericAttributeDelegate<FavoritesItemEntity, Integer> POSITION;

    /**
     * The attribute reference for {@link FavoritesItem#getProductId() }
     */
    public static final NumericAttributeDelegate<FavoritesItemEntity, Long> PRODUCT_ID;

    static {
        // position is the key attribute, not generated and not nullable; its value therefore comes
        // from setPosition.
        POSITION = new NumericAttributeDelegate<FavoritesItemEntity, Integer>(
            new AttributeBuilder<FavoritesItemEntity, Integer>("position", int.class)
            .setProperty(new IntProperty<FavoritesItemEntity>() {
                // getInt/setInt move the value without boxing; get/set below handle the boxed
                // Integer and reach the same field.
                @Override
                public int getInt(FavoritesItemEntity instance) {
                    return FavoritesItemEntity.getPositionField(instance);
                }
                @Override
                public void setInt(FavoritesItemEntity instance, int value) {
                    FavoritesItemEntity.setPositionField(instance, value);
                }
                @Override
                public Integer get(FavoritesItemEntity instance) {
                    return FavoritesItemEntity.getPositionField(instance);
                }
                // A null Integer is unboxed on the way to setPositionField and throws
                // NullPointerException, since no guard is present.
                @Override
                public void set(FavoritesItemEntity instance, Integer value) {
                    FavoritesItemEntity.setPositionField(instance, value);
                }
            })
            .setPropertyName("getPosition")
            .setPropertyState(new Property<FavoritesItemEntity, PropertyState>() {
                @Override
                public PropertyState get(FavoritesItemEntity instance) {
                    return FavoritesItemEntity.getPositionState(instance);
                }
                @Override
                public void set(FavoritesItemEntity instance, PropertyState value) {
                    FavoritesItemEntity.setPositionState(instance, value);
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

        // productId is unique and marked nullable, although its backing field is a primitive long.
        PRODUCT_ID = new NumericAttributeDelegate<FavoritesItemEntity, Long>(
            new AttributeBuilder<FavoritesItemEntity, Long>("productId", long.class)
            .setProperty(new LongProperty<FavoritesItemEntity>() {
                @Override
                public long getLong(FavoritesItemEntity instance) {
                    return FavoritesItemEntity.getProductIdField(instance);
                }
                @Override
                public void setLong(FavoritesItemEntity instance, long value) {
                    FavoritesItemEntity.setProductIdField(instance, value);
                }
                @Override
                public Long get(FavoritesItemEntity instance) {
                    return FavoritesItemEntity.getProductIdField(instance);
                }
                @Override
                public void set(FavoritesItemEntity instance, Long value) {
                    // Skipping null avoids unboxing it into the primitive field; the field keeps
                    // its previous value, 0 on a new instance.
                    if (value != null) {
                        FavoritesItemEntity.setProductIdField(instance, value);
                    }
                }
            })
            .setPropertyName("getProductId")
            .setPropertyState(new Property<FavoritesItemEntity, PropertyState>() {
                @Override
                public PropertyState get(FavoritesItemEntity instance) {
                    return FavoritesItemEntity.getProductIdState(instance);
                }
                @Override
                public void set(FavoritesItemEntity instance, PropertyState value) {
                    FavoritesItemEntity.setProductIdState(instance, value);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(true)
            .buildNumeric());

        // Assigned after POSITION and PRODUCT_ID because the .addAttribute(...) calls read both
        // constants, which would otherwise still be null.
        $TYPE = new TypeBuilder<FavoritesItemEntity>(FavoritesItemEntity.class, "FavoritesItem")
            .setBaseType(FavoritesItem.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier<FavoritesItemEntity>() {
                // The factory the library calls to create instances; it uses the public
                // no-argument constructor.
                @Override
                public FavoritesItemEntity get() {
                    return new FavoritesItemEntity();
                }
            })
            .setProxyProvider(new Function<FavoritesItemEntity, EntityProxy<FavoritesItemEntity>>() {
                // Returns the private proxy of a given instance through the static getProxy
                // helper.
                @Override
                public EntityProxy<FavoritesItemEntity> apply(FavoritesItemEntity entity) {
                    return FavoritesItemEntity.getProxy(entity);
                }
            })
            .addAttribute(POSITION)
            .addAttribute(PRODUCT_ID)
            .build();
    }

    public FavoritesItemEntity() {

    }

    /**
     * Created from $TYPE for each instance, after the static initializer has set it; transient
     * keeps it out of Java serialization.
     */
    private final transient EntityProxy<FavoritesItemEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Raw column storage, read and written only through the static accessors called by the
     * attribute Property objects.
     */
    private int position;

    private long productId;

    /**
     * Per-attribute PropertyState slots, null on a new instance, wired through setPropertyState.
     */
    private PropertyState $position_state;

    private PropertyState $productId_state;

    /**
     * Equality and the hash code below both come from the proxy, so they stay consistent; null or
     * another class compares unequal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof FavoritesItemEntity && ((FavoritesItemEntity)other).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    /**
     * The boxed value from proxy.get is unboxed into the int return type.
     */
    @Override
    public int getPosition() {
        return this.$proxy.get(POSITION);
    }

    public void setPosition(int position) {
        this.$proxy.set(POSITION, position);
    }

    @Override
    public long getProductId() {
        return this.$proxy.get(PRODUCT_ID);
    }

    /**
     * Writes through the proxy so the change can be recorded in the attribute's state slot, not
     * just stored in the field.
     */
    @Override
    public void setProductId(long productId) {
        this.$proxy.set(PRODUCT_ID, productId);
    }

    /**
     * Package-private static accessors used only by the Property objects built in the static
     * initializer.
     */
    static int getPositionField(FavoritesItemEntity instance) {
        return instance.position;
    }

    static void setPositionField(FavoritesItemEntity instance, int position) {
        instance.position = position;
    }

    static long getProductIdField(FavoritesItemEntity instance) {
        return instance.productId;
    }

    static void setProductIdField(FavoritesItemEntity instance, long productId) {
        instance.productId = productId;
    }

    static PropertyState getPositionState(FavoritesItemEntity instance) {
        return instance.$position_state;
    }

    static void setPositionState(FavoritesItemEntity instance, PropertyState state) {
        instance.$position_state = state;
    }

    static PropertyState getProductIdState(FavoritesItemEntity instance) {
        return instance.$productId_state;
    }

    static void setProductIdState(FavoritesItemEntity instance, PropertyState state) {
        instance.$productId_state = state;
    }

    /**
     * Backs the proxy provider registered on $TYPE.
     */
    static EntityProxy<FavoritesItemEntity> getProxy(FavoritesItemEntity instance) {
        return instance.$proxy;
    }
}
