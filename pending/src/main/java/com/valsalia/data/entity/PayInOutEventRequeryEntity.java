package com.valsalia.data.entity;

import com.valsalia.domain.ShiftPayment;

import cq.DccData;
import cq.DeviceState;
import cq.DorviVoHelpers;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import lq.ReaderInfo;
import lq.ScannerLifecycle;

import wp.Entity;

/**
 * Entity for a pay-in/pay-out event. Every property has a private field, a state field and a
 * static attribute descriptor. The public getters and setters all go through the proxy rather than
 * the fields.
 */
public class PayInOutEventRequeryEntity implements PayInOutEventRequery, Entity {

    /**
     * Storage for each property, touched only by the descriptor accessors below. The long fields
     * read 0 and the UUID, type and comment fields read null until something is written.
     */
    private UUID id;
    private long timeStampOffset;
    private long deviceShiftId;
    private long timestamp;
    private long cashRegisterId;
    private long outletId;
    private ShiftPayment.PaymentType type;
    private long cashAmount;
    private long merchantId;
    private String comment;

    public static final AttributeDelegate<PayInOutEventRequeryEntity, UUID> ID =
            new AttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, UUID>("id", UUID.class).I0(new DorviVoHelpers<PayInOutEventRequeryEntity, UUID>() {
                @Override
                public UUID get(PayInOutEventRequeryEntity object) {
                    // These accessors read and write the private field directly, bypassing the
                    // proxy. Nothing here touches idState, so a value written this way leaves its
                    // state field unchanged.
                    return object.id;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, UUID value) {
                    object.id = value;
                }
            }).J0("getId").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.idState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.idState = value;
                }
            }).E0(true).A0(false).L0(false).F0(false).H0(true).O0(false).q0());

    /**
     * Numeric descriptor. Its accessor has both boxed (get/set) and primitive (getLong/setLong)
     * paths onto the same field, and both paths must stay in step.
     */
    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> TIME_STAMP_OFFSET =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("timeStampOffset", long.class).I0(new DeviceState<PayInOutEventRequeryEntity>() {
                @Override
                public Long get(PayInOutEventRequeryEntity object) {
                    return object.timeStampOffset;
                }

                @Override
                public long getLong(PayInOutEventRequeryEntity object) {
                    return object.timeStampOffset;
                }

                // Unboxes the boxed argument into a primitive long field, so passing a null Long
                // throws NullPointerException. The same holds for every numeric attribute below,
                // whose fields are all primitive longs.
                @Override
                public void set(PayInOutEventRequeryEntity object, Long value) {
                    object.timeStampOffset = value;
                }

                @Override
                public void setLong(PayInOutEventRequeryEntity object, long value) {
                    object.timeStampOffset = value;
                }
            }).J0("getTimeStampOffset").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.timeStampOffsetState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.timeStampOffsetState = value;
                }
            }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> DEVICE_SHIFT_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("deviceShiftId", long.class).I0(new DeviceState<PayInOutEventRequeryEntity>() {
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
            }).J0("getDeviceShiftId").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.deviceShiftIdState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.deviceShiftIdState = value;
                }
            }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> TIMESTAMP =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("timestamp", long.class).I0(new DeviceState<PayInOutEventRequeryEntity>() {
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
            }).J0("getTimestamp").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.timestampState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.timestampState = value;
                }
            }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> CASH_REGISTER_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("cashRegisterId", long.class).I0(new DeviceState<PayInOutEventRequeryEntity>() {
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
            }).J0("getCashRegisterId").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.cashRegisterIdState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.cashRegisterIdState = value;
                }
            }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> OUTLET_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("outletId", long.class).I0(new DeviceState<PayInOutEventRequeryEntity>() {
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
            }).J0("getOutletId").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.outletIdState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.outletIdState = value;
                }
            }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    public static final AttributeDelegate<PayInOutEventRequeryEntity, ShiftPayment.PaymentType> TYPE =
            new AttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, ShiftPayment.PaymentType>("type", ShiftPayment.PaymentType.class).I0(new DorviVoHelpers<PayInOutEventRequeryEntity, ShiftPayment.PaymentType>() {
                @Override
                public ShiftPayment.PaymentType get(PayInOutEventRequeryEntity object) {
                    return object.type;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, ShiftPayment.PaymentType value) {
                    object.type = value;
                }
            }).J0("getType").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.typeState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.typeState = value;
                }
            }).A0(false).L0(false).F0(false).H0(true).O0(false).q0());

    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> CASH_AMOUNT =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("cashAmount", long.class).I0(new DeviceState<PayInOutEventRequeryEntity>() {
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
            }).J0("getCashAmount").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.cashAmountState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.cashAmountState = value;
                }
            }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    public static final NumericAttributeDelegate<PayInOutEventRequeryEntity, Long> MERCHANT_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, Long>("merchantId", long.class).I0(new DeviceState<PayInOutEventRequeryEntity>() {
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
            }).J0("getMerchantId").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.merchantIdState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.merchantIdState = value;
                }
            }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    public static final StringAttributeDelegate<PayInOutEventRequeryEntity, String> COMMENT =
            new StringAttributeDelegate<>(new AttributeBuilder<PayInOutEventRequeryEntity, String>("comment", String.class).I0(new DorviVoHelpers<PayInOutEventRequeryEntity, String>() {
                @Override
                public String get(PayInOutEventRequeryEntity object) {
                    return object.comment;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, String value) {
                    object.comment = value;
                }
            }).J0("getComment").K0(new DorviVoHelpers<PayInOutEventRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PayInOutEventRequeryEntity object) {
                    return object.commentState;
                }

                @Override
                public void set(PayInOutEventRequeryEntity object, PropertyState value) {
                    object.commentState = value;
                }
            }).A0(false).L0(false).F0(false).H0(true).O0(false).s0());

    /**
     * Reads the static $TYPE while each instance is built, so $TYPE must already hold its value.
     * Static fields initialize top to bottom, and the factory at 354 runs only after $TYPE is
     * assigned, so every instance made through it gets a non-null type here. Creating an instance
     * from any static initializer above $TYPE would pass null instead.
     */
    private transient final DccData<PayInOutEventRequeryEntity> proxy = new DccData<>(this,
            $TYPE);

    /**
     * One state per property, read and written only through the second accessor pair of the
     * matching descriptor. They stay null until that accessor sets them.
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
     * Descriptor for the whole entity, built once from the interface class, an instance factory, a
     * proxy lookup and the ten attribute descriptors. Every attribute above must be passed here
     * once.
     */
    public static final Type<PayInOutEventRequeryEntity> $TYPE =
            new TypeBuilder<PayInOutEventRequeryEntity>(PayInOutEventRequeryEntity.class, "PayInOutEventRequery").f(PayInOutEventRequery.class).i(true).n(false).p(false).r(false).s(false).k(new ReaderInfo<PayInOutEventRequeryEntity>() {
                // Each call returns a fresh instance, whose own field initializer creates its
                // proxy.
                @Override
                public PayInOutEventRequeryEntity get() {
                    return new PayInOutEventRequeryEntity();
                }
            }).o(new ScannerLifecycle<PayInOutEventRequeryEntity, DccData<PayInOutEventRequeryEntity>>() {
                // Returns the instance's own proxy, so the same object is always handed back for a
                // given entity.
                @Override
                public DccData<PayInOutEventRequeryEntity> apply(PayInOutEventRequeryEntity object) {
                    return object.proxy;
                }
            }).a(TIME_STAMP_OFFSET).a(CASH_REGISTER_ID).a(CASH_AMOUNT).a(TIMESTAMP).a(ID).a(DEVICE_SHIFT_ID).a(OUTLET_ID).a(TYPE).a(COMMENT).a(MERCHANT_ID).d();

    /**
     * All getters read through the proxy with their descriptor, not from the field. A getter
     * therefore reflects whatever the proxy does on read, which the plain field alone does not
     * show.
     */
    @Override
    public long getTimeStampOffset() {
        return proxy.i(TIME_STAMP_OFFSET);
    }

    /**
     * All setters write through the proxy with their descriptor instead of assigning the field.
     * Assigning the field directly would skip anything the proxy does on write.
     */
    @Override
    public void setTimeStampOffset(long value) {
        proxy.x(TIME_STAMP_OFFSET, value);
    }

    @Override
    public long getDeviceShiftId() {
        return proxy.i(DEVICE_SHIFT_ID);
    }

    @Override
    public void setDeviceShiftId(long value) {
        proxy.x(DEVICE_SHIFT_ID, value);
    }

    @Override
    public long getTimestamp() {
        return proxy.i(TIMESTAMP);
    }

    @Override
    public void setTimestamp(long value) {
        proxy.x(TIMESTAMP, value);
    }

    @Override
    public long getCashRegisterId() {
        return proxy.i(CASH_REGISTER_ID);
    }

    @Override
    public void setCashRegisterId(long value) {
        proxy.x(CASH_REGISTER_ID, value);
    }

    @Override
    public long getOutletId() {
        return proxy.i(OUTLET_ID);
    }

    @Override
    public void setOutletId(long value) {
        proxy.x(OUTLET_ID, value);
    }

    /**
     * Returns null if no type was ever set, since the reference field starts as null.
     */
    @Override
    public ShiftPayment.PaymentType getType() {
        return proxy.i(TYPE);
    }

    @Override
    public void setType(ShiftPayment.PaymentType value) {
        proxy.x(TYPE, value);
    }

    @Override
    public long getCashAmount() {
        return proxy.i(CASH_AMOUNT);
    }

    @Override
    public void setCashAmount(long value) {
        proxy.x(CASH_AMOUNT, value);
    }

    @Override
    public long getMerchantId() {
        return proxy.i(MERCHANT_ID);
    }

    @Override
    public void setMerchantId(long value) {
        proxy.x(MERCHANT_ID, value);
    }

    /**
     * May return null, since the comment field starts as null and the setter passes any value
     * through.
     */
    @Override
    public String getComment() {
        return proxy.i(COMMENT);
    }

    @Override
    public void setComment(String value) {
        proxy.x(COMMENT, value);
    }

    /**
     * Returns null until an id is set, because the UUID field starts as null.
     */
    @Override
    public UUID getId() {
        return proxy.i(ID);
    }

    /**
     * Writes the id through the proxy like the other setters.
     */
    public void setId(UUID value) {
        proxy.x(ID, value);
    }

    /**
     * Returns false for null and for any other class, since instanceof rejects both. Otherwise
     * equality is decided entirely by comparing the two proxies, never the fields themselves.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PayInOutEventRequeryEntity && ((PayInOutEventRequeryEntity) obj).proxy.equals(proxy);
    }

    /**
     * Delegates to the same proxy that equals compares, so objects that are equal by equals get
     * the same hash code. Changing one of the two without the other would break hash-based
     * collections.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * The text comes entirely from the proxy, not from the fields.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }
}
