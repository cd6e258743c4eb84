package com.valsalia.data.entity;

import proxy.DccData;
import proxy.DeviceState;
import proxy.FlowRouterHelpers;

import io.requery.meta.b_2;
import io.requery.meta.c_2;
import io.requery.meta.q_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import function.EntityFactory;
import function.ScannerLifecycle;

import persistence.Entity;

public class OpenShiftEventRequeryEntity implements OpenShiftEventRequery, Entity {

    /**
     * Primitive fields start at 0 until set; shiftNumber and id start as null.
     */
    private long cashAmountAtTheBeginning;

    private long cashRegisterId;

    private Long shiftNumber;

    private long timestamp;

    private UUID id;

    private long deviceShiftId;

    private long merchantId;

    private long outletId;

    private long timeStampOffset;

    /**
     * cashAmountAtTheBeginning property
     */
    public static final q_2<OpenShiftEventRequeryEntity, Long> CASH_AMOUNT_AT_THE_BEGINNING =
            new q_2<OpenShiftEventRequeryEntity, Long>(
                    new b_2<OpenShiftEventRequeryEntity, Long>("cashAmountAtTheBeginning", long.class)
                            .I0(new DeviceState<OpenShiftEventRequeryEntity>() {
                                @Override
                                public long getLong(OpenShiftEventRequeryEntity object) {
                                    return object.cashAmountAtTheBeginning;
                                }

                                @Override
                                public void setLong(OpenShiftEventRequeryEntity object, long value) {
                                    object.cashAmountAtTheBeginning = value;
                                }

                                @Override
                                public Long get(OpenShiftEventRequeryEntity object) {
                                    return object.cashAmountAtTheBeginning;
                                }

                                // The value is unboxed on assignment, so passing null here throws
                                // NullPointerException. The primitive field has no null state and
                                // stays 0 until set.
                                @Override
                                public void set(OpenShiftEventRequeryEntity object, Long value) {
                                    object.cashAmountAtTheBeginning = value;
                                }
                            })
                            .J0("getCashAmountAtTheBeginning")
                            .K0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, PropertyState>() {
                                // Each property reads and writes only its own $..._state field.
                                // Pointing two properties at the same state field would make them
                                // share one PropertyState.
                                @Override
                                public PropertyState get(OpenShiftEventRequeryEntity object) {
                                    return object.$cashAmountAtTheBeginning_state;
                                }

                                @Override
                                public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
                                    object.$cashAmountAtTheBeginning_state = value;
                                }
                            })
                            .A0(false)
                            .L0(false)
                            .F0(false)
                            .H0(false)
                            .O0(false)
                            .r0());

    /**
     * The name string must match the field, and the J0 string must match the getter below. Both
     * are plain literals, so renaming the field or method does not update them.
     */
    public static final q_2<OpenShiftEventRequeryEntity, Long> CASH_REGISTER_ID = new q_2<OpenShiftEventRequeryEntity, Long>(new b_2<OpenShiftEventRequeryEntity, Long>("cashRegisterId", long.class).I0(new DeviceState<OpenShiftEventRequeryEntity>() {
        @Override
        public long getLong(OpenShiftEventRequeryEntity object) {
            return object.cashRegisterId;
        }

        @Override
        public void setLong(OpenShiftEventRequeryEntity object, long value) {
            object.cashRegisterId = value;
        }

        @Override
        public Long get(OpenShiftEventRequeryEntity object) {
            return object.cashRegisterId;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, Long value) {
            object.cashRegisterId = value;
        }
    }).J0("getCashRegisterId").K0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$cashRegisterId_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$cashRegisterId_state = value;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    /**
     * shiftNumber property
     */
    public static final q_2<OpenShiftEventRequeryEntity, Long> SHIFT_NUMBER = new q_2<OpenShiftEventRequeryEntity, Long>(new b_2<OpenShiftEventRequeryEntity, Long>("shiftNumber", Long.class).I0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, Long>() {
        // shiftNumber is the only boxed Long property here, so it has just the boxed get/set and
        // no getLong/setLong path. Null is a legal value and getShiftNumber can return it. Its
        // flags differ from the primitive properties only in H0(true), which it shares with ID.
        @Override
        public Long get(OpenShiftEventRequeryEntity object) {
            return object.shiftNumber;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, Long value) {
            object.shiftNumber = value;
        }
    }).J0("getShiftNumber").K0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$shiftNumber_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$shiftNumber_state = value;
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).r0());

    /**
     * timestamp property
     */
    public static final q_2<OpenShiftEventRequeryEntity, Long> TIMESTAMP = new q_2<OpenShiftEventRequeryEntity, Long>(new b_2<OpenShiftEventRequeryEntity, Long>("timestamp", long.class).I0(new DeviceState<OpenShiftEventRequeryEntity>() {
        @Override
        public long getLong(OpenShiftEventRequeryEntity object) {
            return object.timestamp;
        }

        @Override
        public void setLong(OpenShiftEventRequeryEntity object, long value) {
            object.timestamp = value;
        }

        @Override
        public Long get(OpenShiftEventRequeryEntity object) {
            return object.timestamp;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, Long value) {
            object.timestamp = value;
        }
    }).J0("getTimestamp").K0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$timestamp_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$timestamp_state = value;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    /**
     * ID is built as c_2 rather than q_2, adds E0(true) and H0(true), and ends with q0() instead
     * of r0(). Copying another property's block as a template for it would drop these differences.
     */
    public static final c_2<OpenShiftEventRequeryEntity, UUID> ID = new c_2<OpenShiftEventRequeryEntity, UUID>(new b_2<OpenShiftEventRequeryEntity, UUID>("id", UUID.class).I0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, UUID>() {
        @Override
        public UUID get(OpenShiftEventRequeryEntity object) {
            return object.id;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, UUID value) {
            object.id = value;
        }
    }).J0("getId").K0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$id_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$id_state = value;
        }
    }).E0(true).A0(false).L0(false).F0(false).H0(true).O0(false).q0());

    public static final q_2<OpenShiftEventRequeryEntity, Long> DEVICE_SHIFT_ID = new q_2<OpenShiftEventRequeryEntity, Long>(new b_2<OpenShiftEventRequeryEntity, Long>("deviceShiftId", long.class).I0(new DeviceState<OpenShiftEventRequeryEntity>() {
        @Override
        public long getLong(OpenShiftEventRequeryEntity object) {
            return object.deviceShiftId;
        }

        @Override
        public void setLong(OpenShiftEventRequeryEntity object, long value) {
            object.deviceShiftId = value;
        }

        @Override
        public Long get(OpenShiftEventRequeryEntity object) {
            return object.deviceShiftId;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, Long value) {
            object.deviceShiftId = value;
        }
    }).J0("getDeviceShiftId").K0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$deviceShiftId_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$deviceShiftId_state = value;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    /**
     * outletId property
     */
    public static final q_2<OpenShiftEventRequeryEntity, Long> OUTLET_ID = new q_2<OpenShiftEventRequeryEntity, Long>(new b_2<OpenShiftEventRequeryEntity, Long>("outletId", long.class).I0(new DeviceState<OpenShiftEventRequeryEntity>() {
        @Override
        public long getLong(OpenShiftEventRequeryEntity object) {
            return object.outletId;
        }

        @Override
        public void setLong(OpenShiftEventRequeryEntity object, long value) {
            object.outletId = value;
        }

        @Override
        public Long get(OpenShiftEventRequeryEntity object) {
            return object.outletId;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, Long value) {
            object.outletId = value;
        }
    }).J0("getOutletId").K0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$outletId_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$outletId_state = value;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    public static final q_2<OpenShiftEventRequeryEntity, Long> MERCHANT_ID = new q_2<OpenShiftEventRequeryEntity, Long>(new b_2<OpenShiftEventRequeryEntity, Long>("merchantId", long.class).I0(new DeviceState<OpenShiftEventRequeryEntity>() {
        @Override
        public long getLong(OpenShiftEventRequeryEntity object) {
            return object.merchantId;
        }

        @Override
        public void setLong(OpenShiftEventRequeryEntity object, long value) {
            object.merchantId = value;
        }

        @Override
        public Long get(OpenShiftEventRequeryEntity object) {
            return object.merchantId;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, Long value) {
            object.merchantId = value;
        }
    }).J0("getMerchantId").K0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$merchantId_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$merchantId_state = value;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    public static final q_2<OpenShiftEventRequeryEntity, Long> TIME_STAMP_OFFSET = new q_2<OpenShiftEventRequeryEntity, Long>(new b_2<OpenShiftEventRequeryEntity, Long>("timeStampOffset", long.class).I0(new DeviceState<OpenShiftEventRequeryEntity>() {
        @Override
        public long getLong(OpenShiftEventRequeryEntity object) {
            return object.timeStampOffset;
        }

        @Override
        public void setLong(OpenShiftEventRequeryEntity object, long value) {
            object.timeStampOffset = value;
        }

        @Override
        public Long get(OpenShiftEventRequeryEntity object) {
            return object.timeStampOffset;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, Long value) {
            object.timeStampOffset = value;
        }
    }).J0("getTimeStampOffset").K0(new FlowRouterHelpers<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$timeStampOffset_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$timeStampOffset_state = value;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    /**
     * Built per instance from this and $TYPE, which is already set because static fields
     * initialize before any constructor runs. It is transient, so Java serialization leaves it
     * out.
     */
    private final transient DccData<OpenShiftEventRequeryEntity> $proxy =
            new DccData<>(this, $TYPE);
    /**
     * One PropertyState slot per property, reached only through the K0 holders above; each starts
     * as null.
     */
    private PropertyState $cashAmountAtTheBeginning_state;
    private PropertyState $cashRegisterId_state;
    private PropertyState $shiftNumber_state;
    private PropertyState $timestamp_state;
    private PropertyState $id_state;
    private PropertyState $deviceShiftId_state;
    private PropertyState $outletId_state;
    private PropertyState $merchantId_state;
    private PropertyState $timeStampOffset_state;

    /**
     * Declared after every property constant because static fields initialize in text order; moved
     * above them, each .a(...) call would receive a null constant.
     */
    public static final v_2<OpenShiftEventRequeryEntity> $TYPE =
            new w_2<>(OpenShiftEventRequeryEntity.class, "OpenShiftEventRequery")
                    .f(OpenShiftEventRequery.class)
                    .i(true)
                    .n(false)
                    .p(false)
                    .r(false)
                    .s(false)
                    .k(new EntityFactory<OpenShiftEventRequeryEntity>() {
                        // Creates instances through the implicit no-argument constructor. Adding a
                        // constructor with parameters and no no-argument one would stop this from
                        // compiling.
                        @Override
                        public OpenShiftEventRequeryEntity get() {
                            return new OpenShiftEventRequeryEntity();
                        }
                    })
                    .o(new ScannerLifecycle<OpenShiftEventRequeryEntity>() {
                        // Returns the given instance's own $proxy. Inside this method the
                        // parameter name shadows the class name.
                        @Override
                        public DccData<OpenShiftEventRequeryEntity>
                        apply(OpenShiftEventRequeryEntity OpenShiftEventRequeryEntity) {
                            return OpenShiftEventRequeryEntity.$proxy;
                        }
                    })
                    .a(TIME_STAMP_OFFSET)
                    .a(CASH_AMOUNT_AT_THE_BEGINNING)
                    .a(CASH_REGISTER_ID)
                    .a(SHIFT_NUMBER)
                    .a(TIMESTAMP)
                    .a(ID)
                    .a(DEVICE_SHIFT_ID)
                    .a(OUTLET_ID)
                    .a(MERCHANT_ID)
                    .d();

    /**
     * Accessors go through $proxy with a property constant instead of touching the field. Each
     * accessor must pass the constant built for its own field, or it reads or writes the wrong
     * column value.
     */
    @Override
    public long getTimeStampOffset() {
        return $proxy.i(TIME_STAMP_OFFSET);
    }

    @Override
    public void setTimeStampOffset(long timeStampOffset) {
        $proxy.x(TIME_STAMP_OFFSET, timeStampOffset);
    }

    @Override
    public long getCashAmountAtTheBeginning() {
        return $proxy.i(CASH_AMOUNT_AT_THE_BEGINNING);
    }

    @Override
    public void setCashAmountAtTheBeginning(long cashAmountAtTheBeginning) {
        $proxy.x(CASH_AMOUNT_AT_THE_BEGINNING, cashAmountAtTheBeginning);
    }

    @Override
    public long getCashRegisterId() {
        return $proxy.i(CASH_REGISTER_ID);
    }

    @Override
    public void setCashRegisterId(long cashRegisterId) {
        $proxy.x(CASH_REGISTER_ID, cashRegisterId);
    }

    /**
     * May return null, since shiftNumber is the one boxed numeric property.
     */
    @Override
    public Long getShiftNumber() {
        return $proxy.i(SHIFT_NUMBER);
    }

    /**
     * Accepts null. Only this setter and setId take a reference value without unboxing it.
     */
    @Override
    public void setShiftNumber(Long shiftNumber) {
        $proxy.x(SHIFT_NUMBER, shiftNumber);
    }

    @Override
    public long getTimestamp() {
        return $proxy.i(TIMESTAMP);
    }

    @Override
    public void setTimestamp(long timestamp) {
        $proxy.x(TIMESTAMP, timestamp);
    }

    @Override
    public UUID getId() {
        return $proxy.i(ID);
    }

    public void setId(UUID id) {
        $proxy.x(ID, id);
    }

    @Override
    public long getDeviceShiftId() {
        return $proxy.i(DEVICE_SHIFT_ID);
    }

    @Override
    public void setDeviceShiftId(long deviceShiftId) {
        $proxy.x(DEVICE_SHIFT_ID, deviceShiftId);
    }

    @Override
    public long getOutletId() {
        return $proxy.i(OUTLET_ID);
    }

    @Override
    public void setOutletId(long outletId) {
        $proxy.x(OUTLET_ID, outletId);
    }

    @Override
    public long getMerchantId() {
        return $proxy.i(MERCHANT_ID);
    }

    @Override
    public void setMerchantId(long merchantId) {
        $proxy.x(MERCHANT_ID, merchantId);
    }

    /**
     * Equality defers entirely to $proxy. An object that is not this class or a subclass is never
     * equal, even if it implements OpenShiftEventRequery.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof OpenShiftEventRequeryEntity &&
                ((OpenShiftEventRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Hashes through $proxy, the same object equals compares, so the two stay consistent. Change
     * them together.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
