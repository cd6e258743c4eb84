/*
 * Maps one tab sale item row, holding an id, position, entity id, type and tab id, onto a requery
 * entity whose every read and write goes through a per-instance EntityProxy. Each getter or setter
 * asks the proxy to use a static attribute delegate, and that delegate's Property object reads or
 * writes the matching private field, while a second Property lets the proxy store a PropertyState
 * for that field. The static $TYPE groups the five attributes, supplies a factory for new
 * instances and hands requery each entity's own proxy.
 */
package com.valsalia.data.entity;

import io.requery.proxy.IntProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;

import io.requery.Persistable;

public class SyncCustomTabSaleItemRequeryEntity implements SyncCustomTabSaleItemRequery, Persistable {

    /**
     * Built from $TYPE, which already holds a value here because static initializers finish before
     * any instance initializer runs; transient keeps it out of Java serialization.
     */
    private final transient EntityProxy<SyncCustomTabSaleItemRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Raw column values, read and written only by the Property objects in the attribute delegates
     * below, so callers should use the getters and setters to keep the proxy's tracking in step.
     */
    private UUID id;
    private int position;
    private long entityId;
    private SyncCustomTabSaleItemType type;
    private UUID tabId;
    /**
     * One slot per column where the proxy records that field's PropertyState through the
     * setPropertyState accessors.
     */
    private PropertyState $id_state;
    private PropertyState $position_state;
    private PropertyState $entityId_state;
    private PropertyState $type_state;
    private PropertyState $tabId_state;

    @Override
    public boolean equals(Object o) {
        // Equality and hashing both come from the proxies, so two instances match exactly when
        // their proxies compare equal, and the instanceof check also turns away null.
        return  o instanceof SyncCustomTabSaleItemRequeryEntity && ((SyncCustomTabSaleItemRequeryEntity) o).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    @Override
    public UUID getId() {
        // Goes through the proxy rather than reading the id field directly, so the proxy is
        // involved in every read.
        return (UUID) $proxy.get(ID);
    }

    public void setId(UUID id) {
        $proxy.set(ID, id);
    }

    @Override
    public int getPosition() {
        // The proxy returns an Object that is cast to Integer and then unboxed, so it must hand
        // back a non-null value or this throws NullPointerException.
        return (Integer) $proxy.get(POSITION);
    }

    @Override
    public void setPosition(int position) {
        // The int is boxed to Integer for the generic proxy call; the IntProperty in POSITION
        // unboxes it again when storing.
        $proxy.set(POSITION, position);
    }

    @Override
    public long getEntityId() {
        return (Long) $proxy.get(ENTITY_ID);
    }

    @Override
    public void setEntityId(long entityId) {
        $proxy.set(ENTITY_ID, entityId);
    }

    @Override
    public SyncCustomTabSaleItemType getType() {
        return (SyncCustomTabSaleItemType) $proxy.get(TYPE);
    }

    @Override
    public void setType(SyncCustomTabSaleItemType type) {
        $proxy.set(TYPE, type);
    }

    @Override
    public UUID getTabId() {
        return (UUID) $proxy.get(TAB_ID);
    }

    @Override
    public void setTabId(UUID tabId) {
        $proxy.set(TAB_ID, tabId);
    }

    /**
     * Declares the key attribute: setKey(true) with setGenerated(false) means the id is not
     * produced by the store and has to be supplied through setId, and it is marked nullable like
     * the other reference-typed columns.
     */
    public static final AttributeDelegate<SyncCustomTabSaleItemRequeryEntity, UUID> ID = new AttributeDelegate<>(
        new AttributeBuilder<SyncCustomTabSaleItemRequeryEntity, UUID>(
        "id",
        UUID.class)
        .setProperty(new Property<SyncCustomTabSaleItemRequeryEntity, UUID>() {
            @Override
            public UUID get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.id;
            }
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, UUID id) {
                entity.id = id;
            }
        })
        .setPropertyName("getId")
        .setPropertyState(new Property<SyncCustomTabSaleItemRequeryEntity, PropertyState>() {
            // Gives the proxy direct access to $id_state; each other attribute repeats this
            // pattern against its own state field.
            @Override
            public PropertyState get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.$id_state;
            }
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                entity.$id_state = state;
            }
        })
        .setKey(true)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build());

    /**
     * Declared with int.class and IntProperty so the proxy can use the primitive getInt and setInt
     * paths, and setNullable(false) matches the primitive field, which cannot hold null.
     */
    public static final NumericAttributeDelegate<SyncCustomTabSaleItemRequeryEntity, Integer> POSITION = new NumericAttributeDelegate<>(
        new AttributeBuilder<SyncCustomTabSaleItemRequeryEntity, Integer>(
        "position",
        int.class)
        .setProperty(new IntProperty<SyncCustomTabSaleItemRequeryEntity>() {
            @Override
            public Integer get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.position;
            }
            // The boxed setter unboxes on assignment, so passing null here throws
            // NullPointerException instead of storing a null position.
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, Integer position) {
                entity.position = position;
            }
            // The primitive accessors read and write the same field as the boxed get and set, so
            // either path sees the same value; for example, setInt(e, 3) followed by get(e)
            // returns Integer 3.
            @Override
            public int getInt(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.position;
            }

            @Override
            public void setInt(SyncCustomTabSaleItemRequeryEntity entity, int position) {
                entity.position = position;
            }
        })
        .setPropertyName("getPosition")
        .setPropertyState(new Property<SyncCustomTabSaleItemRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.$position_state;
            }
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                entity.$position_state = state;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildNumeric());

    /**
     * Same shape as POSITION but for a long: LongProperty offers the getLong and setLong primitive
     * paths, and the attribute is non-nullable because the field is a primitive long.
     */
    public static final NumericAttributeDelegate<SyncCustomTabSaleItemRequeryEntity, Long> ENTITY_ID = new NumericAttributeDelegate<>(
        new AttributeBuilder<SyncCustomTabSaleItemRequeryEntity, Long>(
        "entityId",
        long.class)
        .setProperty(new LongProperty<SyncCustomTabSaleItemRequeryEntity>() {
            @Override
            public Long get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.entityId;
            }
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, Long entityId) {
                // Unboxing a null Long here throws NullPointerException, just as the POSITION
                // setter does.
                entity.entityId = entityId;
            }
            @Override
            public long getLong(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.entityId;
            }

            @Override
            public void setLong(SyncCustomTabSaleItemRequeryEntity entity, long entityId) {
                entity.entityId = entityId;
            }
        })
        .setPropertyName("getEntityId")
        .setPropertyState(new Property<SyncCustomTabSaleItemRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.$entityId_state;
            }
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                entity.$entityId_state = state;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildNumeric());

    /**
     * Stores the item's type as a reference-typed, nullable attribute with no primitive accessors,
     * so it is always read and written boxed through the plain Property.
     */
    public static final AttributeDelegate<SyncCustomTabSaleItemRequeryEntity, SyncCustomTabSaleItemType> TYPE = new AttributeDelegate<>(
        new AttributeBuilder<SyncCustomTabSaleItemRequeryEntity, SyncCustomTabSaleItemType>(
        "type",
        SyncCustomTabSaleItemType.class)
        .setProperty(new Property<SyncCustomTabSaleItemRequeryEntity, SyncCustomTabSaleItemType>() {
            @Override
            public SyncCustomTabSaleItemType get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.type;
            }
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, SyncCustomTabSaleItemType type) {
                entity.type = type;
            }
        })
        .setPropertyName("getType")
        .setPropertyState(new Property<SyncCustomTabSaleItemRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.$type_state;
            }
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                entity.$type_state = state;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build());

    /**
     * Links the item to its tab through a plain nullable UUID value, declared with no relationship
     * mapping, so the related tab is not loaded through this attribute.
     */
    public static final AttributeDelegate<SyncCustomTabSaleItemRequeryEntity, UUID> TAB_ID = new AttributeDelegate<>(
        new AttributeBuilder<SyncCustomTabSaleItemRequeryEntity, UUID>(
        "tabId",
        UUID.class)
        .setProperty(new Property<SyncCustomTabSaleItemRequeryEntity, UUID>() {
            @Override
            public UUID get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.tabId;
            }
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, UUID tabId) {
                entity.tabId = tabId;
            }
        })
        .setPropertyName("getTabId")
        .setPropertyState(new Property<SyncCustomTabSaleItemRequeryEntity, PropertyState>() {
            // Last state accessor; $TYPE below registers TAB_ID after POSITION, ENTITY_ID, ID and
            // TYPE, an order that differs from the field declaration order.
            @Override
            public PropertyState get(SyncCustomTabSaleItemRequeryEntity entity) {
                return entity.$tabId_state;
            }
            @Override
            public void set(SyncCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                entity.$tabId_state = state;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build());

    /**
     * Must stay after every attribute it registers: static fields initialize in textual order, so
     * moving this above ID, POSITION, ENTITY_ID, TYPE or TAB_ID would pass null into
     * addAttribute(...).
     */
    public static final Type<SyncCustomTabSaleItemRequeryEntity> $TYPE =
    new TypeBuilder<SyncCustomTabSaleItemRequeryEntity>(
            SyncCustomTabSaleItemRequeryEntity.class, "SyncCustomTabSaleItemRequery")
        .setBaseType(SyncCustomTabSaleItemRequery.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<SyncCustomTabSaleItemRequeryEntity>() { @Override public SyncCustomTabSaleItemRequeryEntity get() { return new SyncCustomTabSaleItemRequeryEntity(); }})
        .setProxyProvider(new Function<SyncCustomTabSaleItemRequeryEntity, EntityProxy<SyncCustomTabSaleItemRequeryEntity>>() { @Override public EntityProxy<SyncCustomTabSaleItemRequeryEntity> apply(SyncCustomTabSaleItemRequeryEntity entity) { return entity.$proxy; }})
        .addAttribute(POSITION)
        .addAttribute(ENTITY_ID)
        .addAttribute(ID)
        .addAttribute(TYPE)
        .addAttribute(TAB_ID)
        .build();
}
