/*
 * Maps a record to a requery entity type with four attributes: syncId as the key, timestamp,
 * merchantId, and a nullable reason enum. Every getter and setter goes through the instance's
 * EntityProxy. The proxy reaches the plain private fields through the Property objects built in
 * the static block, and records each attribute's PropertyState in the matching *State field. The
 * static block builds the four attribute delegates first and $TYPE last, because $TYPE lists them,
 * creates instances through its factory and hands requery each instance's proxy. Equality, hashing
 * and the text form all come from the proxy.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import com.valsalia.domain.model.DeletedOpenReceipt;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Function;

import io.requery.Persistable;

/**
 * Persistable lets requery store instances; the private fields hold the data, but accessors reach
 * them only through $proxy, never directly.
 */
public class DeletedOpenReceiptRequeryEntity implements DeletedOpenReceiptRequery, Persistable {

    /**
     * Backing field for the key column, written by the SYNC_ID Property rather than by setSyncId
     * itself.
     */
    private long syncId;
    private long timestamp;
    /**
     * The only reference-typed field, so the only one that can hold null, matching
     * setNullable(true) on REASON.
     */
    private DeletedOpenReceipt.Reason reason;
    private long merchantId;
    /**
     * One state slot per data field, read and written by the proxy through each attribute's
     * setPropertyState Property.
     */
    private PropertyState syncIdState;
    private PropertyState timestampState;
    private PropertyState reasonState;
    private PropertyState merchantIdState;
    // All attribute reads and writes go through the requery proxy
    private final transient EntityProxy<DeletedOpenReceiptRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * No-argument constructor used by the $TYPE factory whenever requery needs a fresh instance.
     */
    public DeletedOpenReceiptRequeryEntity() {
    }

    /**
     * Writing through the proxy rather than the field lets it update syncIdState along with the
     * value.
     */
    public void setSyncId(long syncId) {
        this.$proxy.set(SYNC_ID, syncId);
    }

    @Override
    public long getSyncId() {
        // The SYNC_ID Property boxes the primitive field into a Long, so the cast here unboxes a
        // value that cannot be null.
        return (Long) this.$proxy.get(SYNC_ID);
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.$proxy.set(TIMESTAMP, timestamp);
    }

    @Override
    public long getTimestamp() {
        return (Long) this.$proxy.get(TIMESTAMP);
    }

    @Override
    public void setReason(DeletedOpenReceipt.Reason reason) {
        // Null is accepted here because REASON is declared nullable.
        this.$proxy.set(REASON, reason);
    }

    @Override
    public DeletedOpenReceipt.Reason getReason() {
        return (DeletedOpenReceipt.Reason) this.$proxy.get(REASON);
    }

    @Override
    public void setMerchantId(long merchantId) {
        this.$proxy.set(MERCHANT_ID, merchantId);
    }

    @Override
    public long getMerchantId() {
        return (Long) this.$proxy.get(MERCHANT_ID);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the two proxies, so equality follows what EntityProxy compares rather than
        // object identity.
        return obj instanceof DeletedOpenReceiptRequeryEntity && ((DeletedOpenReceiptRequeryEntity) obj).$proxy.equals(this.$proxy);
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
     * $TYPE describes the whole entity to requery, and each delegate is the attribute handle the
     * accessors pass to the proxy.
     */
    public static final Type $TYPE;
    public static final NumericAttributeDelegate MERCHANT_ID;
    public static final AttributeDelegate REASON;
    public static final NumericAttributeDelegate SYNC_ID;
    public static final NumericAttributeDelegate TIMESTAMP;

    // Requery attribute and type metadata
    static {
        // A LongProperty exposes getLong and setLong alongside the boxed get and set, so requery
        // can move the primitive value without boxing.
        SYNC_ID = new NumericAttributeDelegate(new AttributeBuilder("syncId", Long.TYPE).setProperty(new LongProperty() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public long getLong(Object instance) {
                return getLong((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (Long) value);
            }

            @Override
            public void setLong(Object instance, long value) {
                setLong((DeletedOpenReceiptRequeryEntity) instance, value);
            }

            public Long get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.syncId;
            }

            public long getLong(DeletedOpenReceiptRequeryEntity instance) {
                return instance.syncId;
            }

            // Assigning the Long to the primitive field unboxes it, so value must not be null; the
            // attribute is non-nullable to match.
            public void set(DeletedOpenReceiptRequeryEntity instance, Long value) {
                instance.syncId = value;
            }

            public void setLong(DeletedOpenReceiptRequeryEntity instance, long value) {
                instance.syncId = value;
            }
        }).setPropertyName("getSyncId").setPropertyState(new Property() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.syncIdState;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, PropertyState value) {
                instance.syncIdState = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // The enum attribute is built with plain build() rather than buildNumeric or buildString,
        // because it is neither a number nor a string.
        REASON = new AttributeDelegate(new AttributeBuilder("reason", DeletedOpenReceipt.Reason.class).setProperty(new Property() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (DeletedOpenReceipt.Reason) value);
            }

            // Returns the field as stored, which may be null when no reason was set.
            public DeletedOpenReceipt.Reason get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.reason;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, DeletedOpenReceipt.Reason value) {
                instance.reason = value;
            }
        }).setPropertyName("getReason").setPropertyState(new Property() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.reasonState;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, PropertyState value) {
                instance.reasonState = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
        // Same shape as SYNC_ID over the merchantId field, but not a key.
        MERCHANT_ID = new NumericAttributeDelegate(new AttributeBuilder("merchantId", Long.TYPE).setProperty(new LongProperty() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public long getLong(Object instance) {
                return getLong((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (Long) value);
            }

            @Override
            public void setLong(Object instance, long value) {
                setLong((DeletedOpenReceiptRequeryEntity) instance, value);
            }

            public Long get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.merchantId;
            }

            public long getLong(DeletedOpenReceiptRequeryEntity instance) {
                return instance.merchantId;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, Long value) {
                // Unboxes into the primitive field, so a null value would throw; MERCHANT_ID is
                // non-nullable to match.
                instance.merchantId = value;
            }

            public void setLong(DeletedOpenReceiptRequeryEntity instance, long value) {
                instance.merchantId = value;
            }
        }).setPropertyName("getMerchantId").setPropertyState(new Property() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.merchantIdState;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, PropertyState value) {
                instance.merchantIdState = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Same shape as MERCHANT_ID over the timestamp field: a non-key, non-nullable long.
        TIMESTAMP = new NumericAttributeDelegate(new AttributeBuilder("timestamp", Long.TYPE).setProperty(new LongProperty() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public long getLong(Object instance) {
                return getLong((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (Long) value);
            }

            @Override
            public void setLong(Object instance, long value) {
                setLong((DeletedOpenReceiptRequeryEntity) instance, value);
            }

            public Long get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.timestamp;
            }

            public long getLong(DeletedOpenReceiptRequeryEntity instance) {
                return instance.timestamp;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, Long value) {
                // Unboxes into the primitive field like the other long setters, so value must not
                // be null.
                instance.timestamp = value;
            }

            public void setLong(DeletedOpenReceiptRequeryEntity instance, long value) {
                instance.timestamp = value;
            }
        }).setPropertyName("getTimestamp").setPropertyState(new Property() {
            @Override
            public Object get(Object instance) {
                return get((DeletedOpenReceiptRequeryEntity) instance);
            }

            @Override
            public void set(Object instance, Object value) {
                set((DeletedOpenReceiptRequeryEntity) instance, (PropertyState) value);
            }

            public PropertyState get(DeletedOpenReceiptRequeryEntity instance) {
                return instance.timestampState;
            }

            public void set(DeletedOpenReceiptRequeryEntity instance, PropertyState value) {
                instance.timestampState = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Assigned after the four delegates because addAttribute reads them; the attribute order
        // given is SYNC_ID, TIMESTAMP, REASON, MERCHANT_ID. The type is named DiningOption-free
        // "DeletedOpenReceiptRequery", records the interface as its base type, and is cacheable
        // and mutable.
        $TYPE = new TypeBuilder(DeletedOpenReceiptRequeryEntity.class, "DeletedOpenReceiptRequery").setBaseType(DeletedOpenReceiptRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
            @Override
            public DeletedOpenReceiptRequeryEntity get() {
                // Factory that hands requery a blank instance; the proxy is then filled through
                // the attribute Properties.
                return new DeletedOpenReceiptRequeryEntity();
            }
        }).setProxyProvider(new Function() {
            @Override
            public Object apply(Object entity) {
                return apply((DeletedOpenReceiptRequeryEntity) entity);
            }

            // Returns the instance's own $proxy, so requery and the accessors share one set of
            // values and states.
            public EntityProxy<DeletedOpenReceiptRequeryEntity> apply(DeletedOpenReceiptRequeryEntity entity) {
                return entity.$proxy;
            }
        }).addAttribute(SYNC_ID).addAttribute(TIMESTAMP).addAttribute(REASON).addAttribute(MERCHANT_ID).build();
    }
}
