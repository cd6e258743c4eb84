/*
 * Holds and describes to the requery library a persistable record with a long receipt number, an
 * email string and a UUID key. The static block builds one attribute descriptor per value. Each
 * descriptor pairs field accessors with its own PropertyState field. $TYPE is then assembled from
 * these descriptors together with a factory and a proxy provider. Each instance owns an
 * EntityProxy bound to $TYPE, and every public accessor, including equals, hashCode and toString,
 * delegates to that proxy.
 */
package com.valsalia.data.entity;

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

import java.util.UUID;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;

import io.requery.Persistable;

public class SendReceiptToEmailEventRequeryEntity implements SendReceiptToEmailEventRequery, Persistable {

    /**
     * Not a key and not nullable. Its primitive long field reads as 0 until a value is set.
     */
    public static final NumericAttributeDelegate<SendReceiptToEmailEventRequeryEntity, Long> SERVER_RECEIPT_ID;

    public static final StringAttributeDelegate<SendReceiptToEmailEventRequeryEntity, String> EMAIL;

    /**
     * The only attribute marked as a key. It is not generated, so the caller has to supply the
     * UUID through setId. It is marked nullable, and it is built with plain build() because UUID
     * is neither numeric nor a string.
     */
    public static final AttributeDelegate<SendReceiptToEmailEventRequeryEntity, UUID> ID;

    public static final Type<SendReceiptToEmailEventRequeryEntity> $TYPE;

    static {
        // Long.TYPE is the class of primitive long, which matches the primitive field. getLong
        // reads the value without boxing.
        SERVER_RECEIPT_ID = new NumericAttributeDelegate<SendReceiptToEmailEventRequeryEntity, Long>(new AttributeBuilder<SendReceiptToEmailEventRequeryEntity, Long>("serverReceiptId", Long.TYPE).setProperty(new LongProperty<SendReceiptToEmailEventRequeryEntity>() {
            @Override
            public Long get(SendReceiptToEmailEventRequeryEntity entity) {
                return entity.serverReceiptId;
            }

            @Override
            public long getLong(SendReceiptToEmailEventRequeryEntity entity) {
                return entity.serverReceiptId;
            }

            @Override
            public void set(SendReceiptToEmailEventRequeryEntity entity, Long value) {
                // Unboxes into the primitive field, so a null Long throws NullPointerException
                // here.
                entity.serverReceiptId = value;
            }

            @Override
            public void setLong(SendReceiptToEmailEventRequeryEntity entity, long value) {
                entity.serverReceiptId = value;
            }
        }).setPropertyName("getServerReceiptId").setPropertyState(new Property<SendReceiptToEmailEventRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(SendReceiptToEmailEventRequeryEntity entity) {
                return entity.serverReceiptIdState;
            }

            @Override
            public void set(SendReceiptToEmailEventRequeryEntity entity, PropertyState value) {
                entity.serverReceiptIdState = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // email is a reference field, so it stays null until set. Unlike the primitive attributes,
        // a null value is stored as is. This chain ends in buildString rather than buildNumeric.
        EMAIL = new StringAttributeDelegate<SendReceiptToEmailEventRequeryEntity, String>(new AttributeBuilder<SendReceiptToEmailEventRequeryEntity, String>("email", String.class).setProperty(new Property<SendReceiptToEmailEventRequeryEntity, String>() {
            @Override
            public String get(SendReceiptToEmailEventRequeryEntity entity) {
                return entity.email;
            }

            @Override
            public void set(SendReceiptToEmailEventRequeryEntity entity, String value) {
                entity.email = value;
            }
        }).setPropertyName("getEmail").setPropertyState(new Property<SendReceiptToEmailEventRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(SendReceiptToEmailEventRequeryEntity entity) {
                return entity.emailState;
            }

            @Override
            public void set(SendReceiptToEmailEventRequeryEntity entity, PropertyState value) {
                entity.emailState = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        ID = new AttributeDelegate<SendReceiptToEmailEventRequeryEntity, UUID>(new AttributeBuilder<SendReceiptToEmailEventRequeryEntity, UUID>("id", UUID.class).setProperty(new Property<SendReceiptToEmailEventRequeryEntity, UUID>() {
            @Override
            public UUID get(SendReceiptToEmailEventRequeryEntity entity) {
                return entity.id;
            }

            @Override
            public void set(SendReceiptToEmailEventRequeryEntity entity, UUID value) {
                // Stores the UUID reference as given, null included, since the field is a
                // reference type.
                entity.id = value;
            }
        }).setPropertyName("getId").setPropertyState(new Property<SendReceiptToEmailEventRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(SendReceiptToEmailEventRequeryEntity entity) {
                return entity.idState;
            }

            @Override
            public void set(SendReceiptToEmailEventRequeryEntity entity, PropertyState value) {
                entity.idState = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
        // Built after the three attributes because addAttribute reads those constants. Building it
        // earlier would pass null descriptors.
        $TYPE = new TypeBuilder<SendReceiptToEmailEventRequeryEntity>(SendReceiptToEmailEventRequeryEntity.class, "SendReceiptToEmailEventRequery").setBaseType(SendReceiptToEmailEventRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<SendReceiptToEmailEventRequeryEntity>() {
            @Override
            public SendReceiptToEmailEventRequeryEntity get() {
                // New instances start with email and id null and serverReceiptId 0.
                return new SendReceiptToEmailEventRequeryEntity();
            }
        }).setProxyProvider(new Function<SendReceiptToEmailEventRequeryEntity, EntityProxy<SendReceiptToEmailEventRequeryEntity>>() {
            public EntityProxy<SendReceiptToEmailEventRequeryEntity> apply(SendReceiptToEmailEventRequeryEntity entity) {
                // Returns the instance's own proxy, the same one that the public accessors call.
                return entity.proxy;
            }
        }).addAttribute(SERVER_RECEIPT_ID).addAttribute(ID).addAttribute(EMAIL).build();
    }
    /**
     * $TYPE is already assigned when this runs, because the static block finishes before any
     * instance is created. transient keeps the proxy out of Java serialization.
     */
    private final transient EntityProxy<SendReceiptToEmailEventRequeryEntity> proxy = new EntityProxy<SendReceiptToEmailEventRequeryEntity>(this, $TYPE);
    private String email;
    private PropertyState emailState;
    private UUID id;
    private PropertyState idState;
    private long serverReceiptId;
    private PropertyState serverReceiptIdState;


    @Override
    public boolean equals(Object obj) {
        // Compares the two proxies, so equality follows EntityProxy's own rule. hashCode below
        // uses the same proxy.
        return obj instanceof SendReceiptToEmailEventRequeryEntity && ((SendReceiptToEmailEventRequeryEntity) obj).proxy.equals(proxy);
    }

    @Override
    public String getEmail() {
        // Can return null, because the field is a reference that starts unset.
        return proxy.get(EMAIL);
    }

    @Override
    public UUID getId() {
        // Returns null until setId has been called, since the key is never generated.
        return proxy.get(ID);
    }

    @Override
    public long getServerReceiptId() {
        // The boxed Long from proxy.get is unboxed on return.
        return proxy.get(SERVER_RECEIPT_ID);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    @Override
    public void setEmail(String email) {
        proxy.set(EMAIL, email);
    }

    public void setId(UUID id) {
        // This setter is the way the key gets its value, since ID is marked as not generated.
        proxy.set(ID, id);
    }

    @Override
    public void setServerReceiptId(long serverReceiptId) {
        // Goes through the proxy, which stores the value through SERVER_RECEIPT_ID's property
        // object.
        proxy.set(SERVER_RECEIPT_ID, serverReceiptId);
    }

    @Override
    public String toString() {
        // Text form comes entirely from the proxy.
        return proxy.toString();
    }
}
