/*
 * Holds one pay-in or pay-out cash event (key, timestamp and offset, device shift, cash register,
 * outlet, merchant, payment type, cash amount and comment) and describes it to requery for
 * mapping. Each field has a static attribute descriptor whose value Property reads and writes the
 * raw field directly, and whose state Property reads and writes the matching PropertyState field.
 * $TYPE gathers all ten descriptors together with a factory and a proxy provider. The public
 * getters and setters never touch the fields themselves; they go through the per-instance
 * EntityProxy, which reaches the fields via those descriptors. equals, hashCode and toString also
 * delegate to that proxy.
 */
package com.valsalia.data.entity;

import com.valsalia.domain.ShiftPayment;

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

public class PayInOutEventRequeryEntity implements PayInOutEventRequery, Persistable {

    /**
     * Key of the entity: ID is marked setKey(true) with setGenerated(false), so the value comes
     * from setId rather than from the database, and the descriptor allows null.
     */
    private UUID id;
    /**
     * The long fields start at 0 until set or loaded, and each of their descriptors is built with
     * setNullable(false).
     */
    private long timeStampOffset;
    private long deviceShiftId;
    private long timestamp;
    private long cashRegisterId;
    private long outletId;
    /**
     * Unlike the long fields, this reference may be null, and TYPE is declared nullable to match.
     */
    private ShiftPayment.PaymentType type;
    private long cashAmount;
    private long merchantId;
    /**
     * Free-text note; nullable like TYPE, and the only attribute built as a string attribute.
     */
    private String comment;

    /**
     * Descriptor for the key. Its value Property touches the field directly, bypassing the proxy,
     * so the proxy's own reads and writes can land in the field without calling back into get or
     * set. setPropertyName ties it to the getter getId.
     */
    public static final AttributeDelegate<PayInOutEventRequeryEntity, UUID> ID =
            new AttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, UUID>("id", UUID.class).setProperty(new Property<PayInOutEventRequeryEntity, UUID>() {
                @Override
                public UUID get(PayInOutEventRequeryEntity object) {
                    return object.id;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, UUID value) {
                    object.id = value;
                }
            }).setPropertyName("getId").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.idState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.idState = value;
                }
            }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());

    /**
     * LongProperty offers both boxed get/set and primitive getLong/setLong, so numeric values can
     * be read or written without boxing. buildNumeric yields a NumericAttributeDelegate, which
     * supports numeric comparisons in queries.
     */
    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> TIME_STAMP_OFFSET =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("timeStampOffset", long.class).setProperty(new LongProperty<PayInOutEventRequeryEntity>() {
                @Override
                public Long get(PayInOutEventRequeryEntity object) {
                    return object.timeStampOffset;
                }

                @Override
                public long getLong(PayInOutEventRequeryEntity object) {
                    return object.timeStampOffset;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, Long value) {
                    // Unboxing a null Long here throws NullPointerException, which fits the
                    // non-nullable declaration of this attribute.
                    object.timeStampOffset = value;
                }

                @Override
                public void setLong(PayInOutEventRequeryEntity object, long value) {
                    object.timeStampOffset = value;
                }
            }).setPropertyName("getTimeStampOffset").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.timeStampOffsetState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.timeStampOffsetState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Same pattern as TIME_STAMP_OFFSET: a non-nullable long whose value and state live in
     * deviceShiftId and deviceShiftIdState.
     */
    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> DEVICE_SHIFT_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("deviceShiftId", long.class).setProperty(new LongProperty<PayInOutEventRequeryEntity>() {
                @Override
                public Long get(PayInOutEventRequeryEntity object) {
                    return object.deviceShiftId;
                }

                @Override
                public long getLong(PayInOutEventRequeryEntity object) {
                    return object.deviceShiftId;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, Long value) {
                    object.deviceShiftId = value;
                }

                @Override
                public void setLong(PayInOutEventRequeryEntity object, long value) {
                    object.deviceShiftId = value;
                }
            }).setPropertyName("getDeviceShiftId").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.deviceShiftIdState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.deviceShiftIdState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Non-nullable long attribute named "timestamp", kept apart from TIME_STAMP_OFFSET, with its
     * state in timestampState.
     */
    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> TIMESTAMP =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("timestamp", long.class).setProperty(new LongProperty<PayInOutEventRequeryEntity>() {
                @Override
                public Long get(PayInOutEventRequeryEntity object) {
                    return object.timestamp;
                }

                @Override
                public long getLong(PayInOutEventRequeryEntity object) {
                    return object.timestamp;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, Long value) {
                    object.timestamp = value;
                }

                @Override
                public void setLong(PayInOutEventRequeryEntity object, long value) {
                    object.timestamp = value;
                }
            }).setPropertyName("getTimestamp").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.timestampState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.timestampState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Non-nullable long attribute for the cash register, read and written through both the boxed
     * and the primitive accessors.
     */
    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> CASH_REGISTER_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("cashRegisterId", long.class).setProperty(new LongProperty<PayInOutEventRequeryEntity>() {
                @Override
                public Long get(PayInOutEventRequeryEntity object) {
                    return object.cashRegisterId;
                }

                @Override
                public long getLong(PayInOutEventRequeryEntity object) {
                    return object.cashRegisterId;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, Long value) {
                    object.cashRegisterId = value;
                }

                @Override
                public void setLong(PayInOutEventRequeryEntity object, long value) {
                    object.cashRegisterId = value;
                }
            }).setPropertyName("getCashRegisterId").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.cashRegisterIdState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.cashRegisterIdState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Non-nullable long attribute for the outlet; its state lives in outletIdState.
     */
    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> OUTLET_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("outletId", long.class).setProperty(new LongProperty<PayInOutEventRequeryEntity>() {
                @Override
                public Long get(PayInOutEventRequeryEntity object) {
                    return object.outletId;
                }

                @Override
                public long getLong(PayInOutEventRequeryEntity object) {
                    return object.outletId;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, Long value) {
                    object.outletId = value;
                }

                @Override
                public void setLong(PayInOutEventRequeryEntity object, long value) {
                    object.outletId = value;
                }
            }).setPropertyName("getOutletId").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.outletIdState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.outletIdState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Uses a plain Property and build() rather than LongProperty and buildNumeric, since the value
     * is an enum type that may be null.
     */
    public static final AttributeDelegate<PayInOutEventRequeryEntity, ShiftPayment.PaymentType> TYPE =
            new AttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, ShiftPayment.PaymentType>("type", ShiftPayment.PaymentType.class).setProperty(new Property<PayInOutEventRequeryEntity, ShiftPayment.PaymentType>() {
                @Override
                public ShiftPayment.PaymentType get(PayInOutEventRequeryEntity object) {
                    return object.type;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, ShiftPayment.PaymentType value) {
                    object.type = value;
                }
            }).setPropertyName("getType").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.typeState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.typeState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());

    /**
     * The cash amount is stored as a long, so it holds whole units only, and unlike TYPE it can
     * never be null.
     */
    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> CASH_AMOUNT =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("cashAmount", long.class).setProperty(new LongProperty<PayInOutEventRequeryEntity>() {
                @Override
                public Long get(PayInOutEventRequeryEntity object) {
                    return object.cashAmount;
                }

                @Override
                public long getLong(PayInOutEventRequeryEntity object) {
                    return object.cashAmount;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, Long value) {
                    object.cashAmount = value;
                }

                @Override
                public void setLong(PayInOutEventRequeryEntity object, long value) {
                    object.cashAmount = value;
                }
            }).setPropertyName("getCashAmount").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.cashAmountState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.cashAmountState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Non-nullable long attribute for the merchant; its value Property and state Property follow
     * the same pattern as the other long fields.
     */
    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> MERCHANT_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("merchantId", long.class).setProperty(new LongProperty<PayInOutEventRequeryEntity>() {
                @Override
                public Long get(PayInOutEventRequeryEntity object) {
                    return object.merchantId;
                }

                @Override
                public long getLong(PayInOutEventRequeryEntity object) {
                    return object.merchantId;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, Long value) {
                    object.merchantId = value;
                }

                @Override
                public void setLong(PayInOutEventRequeryEntity object, long value) {
                    object.merchantId = value;
                }
            }).setPropertyName("getMerchantId").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.merchantIdState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.merchantIdState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * buildString yields a StringAttributeDelegate, which gives string-specific query expressions
     * for this nullable text attribute.
     */
    public static final StringAttributeDelegate<PayInOutEventRequeryEntity, String> COMMENT =
            new StringAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, String>("comment", String.class).setProperty(new Property<PayInOutEventRequeryEntity, String>() {
                @Override
                public String get(PayInOutEventRequeryEntity object) {
                    return object.comment;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, String value) {
                    object.comment = value;
                }
            }).setPropertyName("getComment").setPropertyState(new Property<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.commentState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.commentState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * One proxy per instance, handed out by the proxy provider in $TYPE. It is transient, so Java
     * serialization skips it. It is built with $TYPE, which is non-null by then because class
     * initialization finishes before any instance exists.
     */
    private transient final EntityProxy<PayInOutEventRequeryEntity> proxy = new EntityProxy<>(this,
            $TYPE);

    /**
     * PropertyState holders, one per attribute, reached only through the state Properties of the
     * descriptors. They start as null.
     */
    private PropertyState idState;
    private PropertyState timeStampOffsetState;
    private PropertyState deviceShiftIdState;
    private PropertyState timestampState;
    private PropertyState cashRegisterIdState;
    private PropertyState outletIdState;
    private PropertyState typeState;
    private PropertyState cashAmountState;
    private PropertyState merchantIdState;
    private PropertyState commentState;

    /**
     * Static initializers run in the order they appear, so $TYPE must stay below every attribute
     * constant. Moved above them, each addAttribute call would receive null. It registers under
     * the name "PayInOutEventRequery" with the interface as its base type, and marks the type
     * cacheable and mutable.
     */
    public static final Type<PayInOutEventRequeryEntity> $TYPE =
            new TypeBuilder<PayInOutEventRequeryEntity>(PayInOutEventRequeryEntity.class, "PayInOutEventRequery").setBaseType(PayInOutEventRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<PayInOutEventRequeryEntity>() {
                @Override
                public PayInOutEventRequeryEntity get() {
                    // requery builds fresh instances through this factory and fills them via the
                    // raw value Properties, so the class must keep a no-argument constructor.
                    return new PayInOutEventRequeryEntity();
                }
            }).setProxyProvider(new Function<PayInOutEventRequeryEntity, EntityProxy<PayInOutEventRequeryEntity>>() {
                @Override
                public EntityProxy<PayInOutEventRequeryEntity> apply(PayInOutEventRequeryEntity object) {
                    // Returns the instance's own proxy, so the same proxy object comes back on
                    // every call for a given entity.
                    return object.proxy;
                }
            }).addAttribute(TIME_STAMP_OFFSET).addAttribute(CASH_REGISTER_ID).addAttribute(CASH_AMOUNT).addAttribute(TIMESTAMP).addAttribute(ID).addAttribute(DEVICE_SHIFT_ID).addAttribute(OUTLET_ID).addAttribute(TYPE).addAttribute(COMMENT).addAttribute(MERCHANT_ID).build();

    @Override
    public long getTimeStampOffset() {
        // Reads through the proxy instead of the field, so requery sees the access. The boxed Long
        // from proxy.get is unboxed to the primitive return type.
        return proxy.get(TIME_STAMP_OFFSET);
    }

    @Override
    public void setTimeStampOffset(long value) {
        // Writes through the proxy, which stores the value via TIME_STAMP_OFFSET's Property and
        // can update timeStampOffsetState. Writing the field directly would skip that.
        proxy.set(TIME_STAMP_OFFSET, value);
    }

    @Override
    public long getDeviceShiftId() {
        // Same proxy-backed read as getTimeStampOffset, applied to DEVICE_SHIFT_ID.
        return proxy.get(DEVICE_SHIFT_ID);
    }

    @Override
    public void setDeviceShiftId(long value) {
        // The long is boxed for proxy.set, then unboxed again by the descriptor's set(Long).
        proxy.set(DEVICE_SHIFT_ID, value);
    }

    @Override
    public long getTimestamp() {
        // Returns the event's timestamp value via the TIMESTAMP descriptor.
        return proxy.get(TIMESTAMP);
    }

    @Override
    public void setTimestamp(long value) {
        // Routed through the proxy like the other setters, so the attribute's PropertyState can
        // follow the change.
        proxy.set(TIMESTAMP, value);
    }

    @Override
    public long getCashRegisterId() {
        // Returns the cash register id held in cashRegisterId, read through the proxy.
        return proxy.get(CASH_REGISTER_ID);
    }

    @Override
    public void setCashRegisterId(long value) {
        // Stores the register id through the CASH_REGISTER_ID descriptor.
        proxy.set(CASH_REGISTER_ID, value);
    }

    @Override
    public long getOutletId() {
        // Outlet id, read through the proxy like the other attributes.
        return proxy.get(OUTLET_ID);
    }

    @Override
    public void setOutletId(long value) {
        // Stores the outlet id through OUTLET_ID.
        proxy.set(OUTLET_ID, value);
    }

    @Override
    public ShiftPayment.PaymentType getType() {
        // May return null, because TYPE is nullable and nothing here assigns a default.
        return proxy.get(TYPE);
    }

    @Override
    public void setType(ShiftPayment.PaymentType value) {
        // Accepts null; the value is passed straight to the TYPE Property.
        proxy.set(TYPE, value);
    }

    @Override
    public long getCashAmount() {
        // Returns the stored amount unchanged; no sign or range rule is applied here, so the value
        // can be zero or negative if it was set that way.
        return proxy.get(CASH_AMOUNT);
    }

    @Override
    public void setCashAmount(long value) {
        // Writes the amount through CASH_AMOUNT, so the proxy can update cashAmountState.
        proxy.set(CASH_AMOUNT, value);
    }

    @Override
    public long getMerchantId() {
        // Merchant id, read through MERCHANT_ID.
        return proxy.get(MERCHANT_ID);
    }

    @Override
    public void setMerchantId(long value) {
        // Stores the merchant id through the proxy.
        proxy.set(MERCHANT_ID, value);
    }

    @Override
    public String getComment() {
        // May return null, since COMMENT is nullable.
        return proxy.get(COMMENT);
    }

    @Override
    public void setComment(String value) {
        // Passes the text, null included, to the COMMENT descriptor.
        proxy.set(COMMENT, value);
    }

    @Override
    public UUID getId() {
        // Returns the key. It may be null until setId is called or the entity is loaded, since the
        // key is not generated.
        return proxy.get(ID);
    }

    public void setId(UUID value) {
        // The key is assigned here by the caller, going through the proxy like every other setter.
        proxy.set(ID, value);
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects are equal only if both are this class and their proxies compare equal, so
        // the comparison rests on the proxy rather than on the fields.
        return obj instanceof PayInOutEventRequeryEntity && ((PayInOutEventRequeryEntity) obj).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        // Delegates to the proxy so that objects equal under equals also share a hash code.
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text form comes from the proxy, not from the fields directly.
        return proxy.toString();
    }
}
