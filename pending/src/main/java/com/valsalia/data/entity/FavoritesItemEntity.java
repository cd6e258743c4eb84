package com.valsalia.data.entity;

import cq.e_2;
import cq.i_2;
import cq.j_2;
import cq.r_2;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import lq.a_2;
import lq.c_2;

import wp.g_2;

/**
 * Entity class: {@link FavoritesItem }
 */
public class FavoritesItemEntity implements FavoritesItem, g_2 {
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
        // Typed by the primitive int.class, so position is 0 until it is written and can never be
        // null.
        POSITION = new NumericAttributeDelegate<FavoritesItemEntity, Integer>(
            new AttributeBuilder<FavoritesItemEntity, Integer>("position", int.class)
            .I0(new i_2<FavoritesItemEntity>() {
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
                // No null check here, so a null Integer fails on unboxing with a
                // NullPointerException.
                @Override
                public void set(FavoritesItemEntity instance, Integer value) {
                    FavoritesItemEntity.setPositionField(instance, value);
                }
            })
            .J0("getPosition")
            .K0(new r_2<FavoritesItemEntity, PropertyState>() {
                @Override
                public PropertyState get(FavoritesItemEntity instance) {
                    return FavoritesItemEntity.getPositionState(instance);
                }
                @Override
                public void set(FavoritesItemEntity instance, PropertyState value) {
                    FavoritesItemEntity.setPositionState(instance, value);
                }
            })
            .E0(true)
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(false)
            .O0(false)
            .r0());

        // Uses long.class directly; this class has no shared type variable tying its attribute
        // builds to an order.
        PRODUCT_ID = new NumericAttributeDelegate<FavoritesItemEntity, Long>(
            new AttributeBuilder<FavoritesItemEntity, Long>("productId", long.class)
            .I0(new j_2<FavoritesItemEntity>() {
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
                    // A null boxed value is dropped and the previous productId is kept, because
                    // the primitive field cannot hold null.
                    if (value != null) {
                        FavoritesItemEntity.setProductIdField(instance, value);
                    }
                }
            })
            .J0("getProductId")
            .K0(new r_2<FavoritesItemEntity, PropertyState>() {
                @Override
                public PropertyState get(FavoritesItemEntity instance) {
                    return FavoritesItemEntity.getProductIdState(instance);
                }
                @Override
                public void set(FavoritesItemEntity instance, PropertyState value) {
                    FavoritesItemEntity.setProductIdState(instance, value);
                }
            })
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(true)
            .O0(true)
            .r0());

        // Assigned after POSITION and PRODUCT_ID because the .a(...) calls read both constants,
        // which would otherwise still be null.
        $TYPE = new TypeBuilder<FavoritesItemEntity>(FavoritesItemEntity.class, "FavoritesItem")
            .f(FavoritesItem.class)
            .i(true)
            .n(false)
            .p(false)
            .r(false)
            .s(false)
            .k(new c_2<FavoritesItemEntity>() {
                @Override
                public FavoritesItemEntity get() {
                    // Returns a new entity on every call. Its $proxy initializer depends on $TYPE
                    // already being assigned.
                    return new FavoritesItemEntity();
                }
            })
            .o(new a_2<FavoritesItemEntity, e_2<FavoritesItemEntity>>() {
                @Override
                public e_2<FavoritesItemEntity> apply(FavoritesItemEntity entity) {
                    return FavoritesItemEntity.getProxy(entity);
                }
            })
            .a(POSITION)
            .a(PRODUCT_ID)
            .d();
    }

    public FavoritesItemEntity() {

    }

    /**
     * Exactly one per entity, final, built from $TYPE, which class initialization sets before any
     * constructor runs.
     */
    private final transient e_2<FavoritesItemEntity> $proxy = new e_2<>(this, $TYPE);

    private int position;

    private long productId;

    private PropertyState $position_state;

    private PropertyState $productId_state;

    /**
     * Equality and hashCode both delegate to $proxy, so keep them changed together.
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
     * Read and write through $proxy with the matching attribute, not through the field directly.
     */
    @Override
    public int getPosition() {
        return this.$proxy.i(POSITION);
    }

    public void setPosition(int position) {
        this.$proxy.x(POSITION, position);
    }

    @Override
    public long getProductId() {
        return this.$proxy.i(PRODUCT_ID);
    }

    @Override
    public void setProductId(long productId) {
        this.$proxy.x(PRODUCT_ID, productId);
    }

    /**
     * Direct field access with no PropertyState change, used by the attribute adapters in the
     * static block.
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

    static e_2<FavoritesItemEntity> getProxy(FavoritesItemEntity instance) {
        return instance.$proxy;
    }
}
