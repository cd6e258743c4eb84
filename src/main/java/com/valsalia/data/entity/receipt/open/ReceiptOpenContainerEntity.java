/*
 * Defines a persistable entity that wraps one open receipt together with a sync id, a saved
 * timestamp, a modified flag and a local UUID key. The static block builds one attribute
 * descriptor per field. Each descriptor pairs field read/write callbacks with callbacks for that
 * field's PropertyState slot, plus column settings. $TYPE gathers these descriptors with a factory
 * and a proxy provider. Every public getter and setter then goes through the per-instance
 * EntityProxy, which finds the field by its descriptor. The receipt column passes through
 * ReceiptOpenEntityCodec when it is stored and loaded.
 */
package com.valsalia.data.entity.receipt.open;

import codec.ReceiptOpenEntityCodec;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import io.requery.Persistable;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

public class ReceiptOpenContainerEntity implements ReceiptOpenContainer, Persistable {
    public static final NumericAttributeDelegate<ReceiptOpenContainerEntity, Long> TS_SAVED;
    public static final AttributeDelegate<ReceiptOpenContainerEntity, ReceiptOpenEntity> RECEIPT;
    public static final AttributeDelegate<ReceiptOpenContainerEntity, Boolean> MODIFIED;
    public static final NumericAttributeDelegate<ReceiptOpenContainerEntity, Long> SYNC_ID;
    public static final AttributeDelegate<ReceiptOpenContainerEntity, UUID> LOCAL_UUID;
    /**
     * Entity type metadata; it is assigned last in the static block because it references every
     * attribute delegate above it.
     */
    public static final Type<ReceiptOpenContainerEntity> $TYPE;

    // Attribute metadata: field accessors, state accessors and column settings for each persisted property
    static {

        // Saved timestamp as a primitive long column with SQL definition "INTEGER DEFAULT 0";
        // buildNumeric yields a numeric delegate so queries can use numeric comparisons on it.
        TS_SAVED = new NumericAttributeDelegate<ReceiptOpenContainerEntity, Long>(new AttributeBuilder<ReceiptOpenContainerEntity, Long>("tsSaved", long.class).setProperty(new LongProperty<ReceiptOpenContainerEntity>() {
            @Override
            public Long get(ReceiptOpenContainerEntity entity) {
                return entity.tsSaved;
            }

            @Override
            public void set(ReceiptOpenContainerEntity entity, Long value) {
                // The boxed setter skips null so the primitive field keeps its current value, for
                // example 0 on a fresh instance, instead of failing on unboxing.
                if(value != null)
                entity.tsSaved = value;
            }

            @Override
            public long getLong(ReceiptOpenContainerEntity entity) {
                return entity.tsSaved;
            }

            @Override
            public void setLong(ReceiptOpenContainerEntity entity, long value) {
                // The primitive path needs no null check, since a long can't be null.
                entity.tsSaved = value;
            }
        }).setPropertyName("getTsSaved").setPropertyState(new Property<ReceiptOpenContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenContainerEntity entity) {
                return entity.$tsSaved_state;
            }

            @Override
            public void set(ReceiptOpenContainerEntity entity, PropertyState value) {
                entity.$tsSaved_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("INTEGER DEFAULT 0").buildNumeric());

        // The receipt is persisted through ReceiptOpenEntityCodec as a converter rather than as a
        // related entity; the raw Converter cast makes the codec fit the attribute builder's
        // generic signature.
        RECEIPT = new AttributeDelegate<ReceiptOpenContainerEntity, ReceiptOpenEntity>(new AttributeBuilder<ReceiptOpenContainerEntity, ReceiptOpenEntity>("receipt", ReceiptOpenEntity.class).setProperty(new Property<ReceiptOpenContainerEntity, ReceiptOpenEntity>() {
            @Override
            public ReceiptOpenEntity get(ReceiptOpenContainerEntity entity) {
                return entity.receipt;
            }

            @Override
             public void set(ReceiptOpenContainerEntity entity, ReceiptOpenEntity value) {
                entity.receipt = value;
            }
        }).setPropertyName("getReceipt").setPropertyState(new Property<ReceiptOpenContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenContainerEntity entity) {
                return entity.$receipt_state;
            }

            @Override
            public void set(ReceiptOpenContainerEntity entity, PropertyState value) {
                entity.$receipt_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter((io.requery.Converter) new ReceiptOpenEntityCodec()).build());

        // Modified flag as a boolean column declared "INTEGER DEFAULT 0", so a row inserted
        // without the column reads back as false.
        MODIFIED = new AttributeDelegate<ReceiptOpenContainerEntity, Boolean>(new AttributeBuilder<ReceiptOpenContainerEntity, Boolean>("modified", boolean.class).setProperty(new BooleanProperty<ReceiptOpenContainerEntity>() {
            @Override
            public Boolean get(ReceiptOpenContainerEntity entity) {
                return entity.modified;
            }

            @Override
            public void set(ReceiptOpenContainerEntity entity, Boolean value) {
                // As with the timestamp, a null Boolean is ignored and the field keeps its
                // previous value.
                if(value != null)
                entity.modified = value;
            }

            @Override
            public boolean getBoolean(ReceiptOpenContainerEntity entity) {
                return entity.modified;
            }

            @Override
            public void setBoolean(ReceiptOpenContainerEntity entity, boolean value) {
                entity.modified = value;
            }
        }).setPropertyName("isModified").setPropertyState(new Property<ReceiptOpenContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenContainerEntity entity) {
                return entity.$modified_state;
            }

            @Override
            public void set(ReceiptOpenContainerEntity entity, PropertyState value) {
                entity.$modified_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("INTEGER DEFAULT 0").build());

        // setKey(true) marks the local UUID as this entity's identifying column; it stays nullable
        // and is not generated, so callers must assign it through setLocalUUID.
        LOCAL_UUID = new AttributeDelegate<ReceiptOpenContainerEntity, UUID>(new AttributeBuilder<ReceiptOpenContainerEntity, UUID>("localUUID", UUID.class).setProperty(new Property<ReceiptOpenContainerEntity, UUID>() {
            @Override
            public UUID get(ReceiptOpenContainerEntity entity) {
                return entity.localUUID;
            }

            @Override
            public void set(ReceiptOpenContainerEntity entity, UUID value) {
                entity.localUUID = value;
            }
        }).setPropertyName("getLocalUUID").setPropertyState(new Property<ReceiptOpenContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenContainerEntity entity) {
                return entity.$localUUID_state;
            }

            @Override
            public void set(ReceiptOpenContainerEntity entity, PropertyState value) {
                entity.$localUUID_state = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());

        // Sync id is the only attribute built with setNullable(false), so its column must always
        // hold a value.
        SYNC_ID = new NumericAttributeDelegate<ReceiptOpenContainerEntity, Long>(new AttributeBuilder<ReceiptOpenContainerEntity, Long>("syncId", long.class).setProperty(new LongProperty<ReceiptOpenContainerEntity>() {
            @Override
            public Long get(ReceiptOpenContainerEntity entity) {
                return entity.syncId;
            }

            @Override
            public long getLong(ReceiptOpenContainerEntity entity) {
                return entity.syncId;
            }

            @Override
            public void set(ReceiptOpenContainerEntity entity, Long value) {
                // Unlike the timestamp and flag setters, this assignment unboxes directly, so
                // passing a null Long throws NullPointerException.
                entity.syncId = value;
            }

            @Override
            public void setLong(ReceiptOpenContainerEntity entity, long value) {
                entity.syncId = value;
            }
        }).setPropertyName("getSyncId").setPropertyState(new Property<ReceiptOpenContainerEntity, PropertyState>() {
            @Override
            public PropertyState get(ReceiptOpenContainerEntity entity) {
                return entity.$syncId_state;
            }

            @Override
            public void set(ReceiptOpenContainerEntity entity, PropertyState value) {
                entity.$syncId_state = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

        // Registers the type as "ReceiptOpenContainer" with the ReceiptOpenContainer interface as
        // its base type and caching enabled. The factory gives blank instances for loading rows
        // into, and the proxy provider hands back each instance's own $proxy so outside code
        // reaches the same state the accessors use.
        $TYPE = new TypeBuilder<ReceiptOpenContainerEntity>(ReceiptOpenContainerEntity.class, "ReceiptOpenContainer")
                .setBaseType(ReceiptOpenContainer.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
                .setFactory(new Supplier<ReceiptOpenContainerEntity>() { @Override public ReceiptOpenContainerEntity get() {return new ReceiptOpenContainerEntity();}})
                .setProxyProvider(new Function<ReceiptOpenContainerEntity, EntityProxy<ReceiptOpenContainerEntity>>() {
                    @Override public EntityProxy<ReceiptOpenContainerEntity> apply(ReceiptOpenContainerEntity entity) {return entity.$proxy;}})
                .addAttribute(SYNC_ID).addAttribute(TS_SAVED).addAttribute(RECEIPT).addAttribute(MODIFIED).addAttribute(LOCAL_UUID).build();

    }

    /**
     * Backing fields are touched only through the attribute callbacks, which read and assign them
     * directly.
     */
    private UUID localUUID;
    private boolean modified;
    private long syncId;
    private long tsSaved;
    private ReceiptOpenEntity receipt;
    // All public accessors read and write through this proxy
    private final transient EntityProxy<ReceiptOpenContainerEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Each state slot holds the PropertyState of its matching field and is read and written only
     * through that attribute's state callbacks.
     */
    private PropertyState $localUUID_state;
    private PropertyState $modified_state;
    private PropertyState $receipt_state;
    private PropertyState $syncId_state;
    private PropertyState $tsSaved_state;

    @Override
    public boolean equals(Object obj) {
        // Equality holds only for two instances of this class whose proxies compare equal.
        return (obj instanceof ReceiptOpenContainerEntity) && (((ReceiptOpenContainerEntity) obj).$proxy.equals(this.$proxy));
    }

    @Override
    public int hashCode() {
        // Hash code comes from the proxy, which keeps it consistent with equals.
        return this.$proxy.hashCode();
    }

    @Override
    public String toString() {
        // Text form also comes from the proxy.
        return this.$proxy.toString();
    }

    @Override
    public UUID getLocalUUID() {
        // Reads through the proxy so any state tracking on the key applies; the cast narrows the
        // Object the proxy returns.
        return (UUID) this.$proxy.get(LOCAL_UUID);
    }

    public void setLocalUUID(UUID id) {
        // Writes through the proxy rather than the field, so the key change goes through the same
        // path and PropertyState bookkeeping as every other attribute.
        this.$proxy.set(LOCAL_UUID, id);
    }

    @Override
    public ReceiptOpenEntity getReceipt() {
        // Returns whatever the proxy holds, which after a load is the receipt as the codec
        // converted it.
        return (ReceiptOpenEntity) this.$proxy.get(RECEIPT);
    }

    @Override
    public void setReceipt(ReceiptOpenEntity receipt) {
        this.$proxy.set(RECEIPT, receipt);
    }

    @Override
    public long getSyncId() {
        // Unboxes the proxy's result, so a missing value would throw NullPointerException; the
        // non-null column rule is what avoids this.
        return (long) this.$proxy.get(SYNC_ID);
    }

    @Override
    public void setSyncId(long id) {
        // The primitive id is autoboxed before the proxy stores it, so it can never arrive as null
        // here.
        this.$proxy.set(SYNC_ID, id);
    }

    @Override
    public long getTsSaved() {
        // Unboxes the proxy's Long; the null-ignoring setter keeps the field a valid long.
        return (long) this.$proxy.get(TS_SAVED);
    }

    @Override
    public void setTsSaved(long ts) {
        // Autoboxed timestamp reaches the boxed setter, where the null guard never triggers.
        this.$proxy.set(TS_SAVED, ts);
    }

    @Override
    public boolean isModified() {
        // Unboxes the proxy's Boolean; the field is primitive, so it defaults to false.
        return (boolean) this.$proxy.get(MODIFIED);
    }

    @Override
    public void setModified(boolean flag) {
        // Stores the flag through the proxy so its PropertyState slot can record the change.
        this.$proxy.set(MODIFIED, flag);
    }
}
