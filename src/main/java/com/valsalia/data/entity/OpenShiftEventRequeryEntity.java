/*
 * Maps one open-shift event record onto requery's metadata model. Nine static attribute constants
 * each pair a property holder, which reads and writes one private field, with a state holder for
 * that property's PropertyState slot. $TYPE gathers all nine constants together with a factory and
 * a proxy provider, so it has to be built after them. Each instance owns an EntityProxy bound to
 * $TYPE, and every public getter and setter passes through that proxy instead of touching the
 * field, so requery sees each access. Equality, hashing and the string form are also handed to the
 * proxy.
 */
package com.valsalia.data.entity;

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

/**
 * Field values live in plain private fields, but outside code reaches them only through the
 * accessors below, which route through $proxy. Only the property holders inside the attribute
 * constants touch the fields directly. The class declares no constructor, so the factory in $TYPE
 * uses the implicit no-argument one.
 */
public class OpenShiftEventRequeryEntity implements OpenShiftEventRequery, Persistable {

    /**
     * Primitive fields start at 0 on a new instance, so a fresh entity already reports 0 for every
     * long property before anything is set.
     */
    private long cashAmountAtTheBeginning;

    private long cashRegisterId;

    /**
     * Unlike the primitive fields, this boxed field starts as null, so getShiftNumber returns null
     * on a new instance until a value is set.
     */
    private Long shiftNumber;

    private long timestamp;

    /**
     * Starts as null. ID is built with setGenerated(false), so this metadata does not mark the key
     * as generated, and a value is normally assigned through setId.
     */
    private UUID id;

    private long deviceShiftId;

    private long merchantId;

    private long outletId;

    private long timeStampOffset;

    /**
     * cashAmountAtTheBeginning property
     */
    public static final NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long> CASH_AMOUNT_AT_THE_BEGINNING =
            new NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long>(
                    new AttributeBuilder<OpenShiftEventRequeryEntity, Long>("cashAmountAtTheBeginning", long.class)
                            .setProperty(new LongProperty<OpenShiftEventRequeryEntity>() {
                                // A LongProperty offers two paths to the same field:
                                // getLong/setLong move a primitive long, and get/set move a boxed
                                // Long. Whichever one requery calls, the same field is read or
                                // written.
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

                                // The boxed value is auto-unboxed into a primitive field, so
                                // passing null here throws NullPointerException. The same holds
                                // for the boxed set of every LongProperty in this class.
                                @Override
                                public void set(OpenShiftEventRequeryEntity object, Long value) {
                                    object.cashAmountAtTheBeginning = value;
                                }
                            })
                            .setPropertyName("getCashAmountAtTheBeginning")
                            .setPropertyState(new Property<OpenShiftEventRequeryEntity, PropertyState>() {
                                // The state holder gives requery a slot per property for its
                                // PropertyState. This one reads and writes
                                // $cashAmountAtTheBeginning_state and nothing else, so each
                                // property's state is tracked apart from the others.
                                @Override
                                public PropertyState get(OpenShiftEventRequeryEntity object) {
                                    return object.$cashAmountAtTheBeginning_state;
                                }

                                @Override
                                public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
                                    object.$cashAmountAtTheBeginning_state = value;
                                }
                            })
                            .setGenerated(false)
                            .setReadOnly(false)
                            .setLazy(false)
                            .setNullable(false)
                            .setUnique(false)
                            .buildNumeric());

    /**
     * The name string must match the field, and the setPropertyName string must match the getter
     * below. Both are plain literals, so renaming the field or method does not update them.
     */
    public static final NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long> CASH_REGISTER_ID = new NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long>(new AttributeBuilder<OpenShiftEventRequeryEntity, Long>("cashRegisterId", long.class).setProperty(new LongProperty<OpenShiftEventRequeryEntity>() {
        @Override
        public long getLong(OpenShiftEventRequeryEntity object) {
            return object.cashRegisterId;
        }

        @Override
        public void setLong(OpenShiftEventRequeryEntity object, long value) {
            object.cashRegisterId = value;
        }

        // get autoboxes the primitive field, so this path never returns null for CASH_REGISTER_ID,
        // even on a new instance where the field is 0.
        @Override
        public Long get(OpenShiftEventRequeryEntity object) {
            return object.cashRegisterId;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, Long value) {
            object.cashRegisterId = value;
        }
    }).setPropertyName("getCashRegisterId").setPropertyState(new Property<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$cashRegisterId_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$cashRegisterId_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * shiftNumber property
     */
    public static final NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long> SHIFT_NUMBER = new NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long>(new AttributeBuilder<OpenShiftEventRequeryEntity, Long>("shiftNumber", Long.class).setProperty(new Property<OpenShiftEventRequeryEntity, Long>() {
        // shiftNumber is the only boxed Long property here, so it has just the boxed get/set and no
        // getLong/setLong path. Null is a legal value and getShiftNumber can return it. Its flags
        // differ from the primitive properties only in setNullable(true), which it shares with ID.
        @Override
        public Long get(OpenShiftEventRequeryEntity object) {
            return object.shiftNumber;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, Long value) {
            object.shiftNumber = value;
        }
    }).setPropertyName("getShiftNumber").setPropertyState(new Property<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$shiftNumber_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$shiftNumber_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());

    /**
     * timestamp property
     */
    public static final NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long> TIMESTAMP = new NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long>(new AttributeBuilder<OpenShiftEventRequeryEntity, Long>("timestamp", long.class).setProperty(new LongProperty<OpenShiftEventRequeryEntity>() {
        // Nothing in this class combines timestamp with timeStampOffset. Each is stored, read and
        // flagged on its own, and any meaning they share is decided outside this code.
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
    }).setPropertyName("getTimestamp").setPropertyState(new Property<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$timestamp_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$timestamp_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * ID is built as AttributeDelegate rather than NumericAttributeDelegate, adds setKey(true) and
     * setNullable(true), and ends with build() instead of buildNumeric(). Copying another
     * property's block as a template for it would drop these differences.
     */
    public static final AttributeDelegate<OpenShiftEventRequeryEntity, UUID> ID = new AttributeDelegate<OpenShiftEventRequeryEntity, UUID>(new AttributeBuilder<OpenShiftEventRequeryEntity, UUID>("id", UUID.class).setProperty(new Property<OpenShiftEventRequeryEntity, UUID>() {
        @Override
        public UUID get(OpenShiftEventRequeryEntity object) {
            return object.id;
        }

        // setId ends up here by way of the proxy. The UUID reference is stored as given, and null
        // is accepted because ID is declared nullable.
        @Override
        public void set(OpenShiftEventRequeryEntity object, UUID value) {
            object.id = value;
        }
    }).setPropertyName("getId").setPropertyState(new Property<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$id_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$id_state = value;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());

    /**
     * Has the same shape as the other primitive properties: a non-nullable, non-key, non-unique
     * long. The metadata therefore places no uniqueness rule on deviceShiftId, and repeated values
     * are not rejected by anything declared here.
     */
    public static final NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long> DEVICE_SHIFT_ID = new NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long>(new AttributeBuilder<OpenShiftEventRequeryEntity, Long>("deviceShiftId", long.class).setProperty(new LongProperty<OpenShiftEventRequeryEntity>() {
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
    }).setPropertyName("getDeviceShiftId").setPropertyState(new Property<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$deviceShiftId_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$deviceShiftId_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * outletId property
     */
    public static final NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long> OUTLET_ID = new NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long>(new AttributeBuilder<OpenShiftEventRequeryEntity, Long>("outletId", long.class).setProperty(new LongProperty<OpenShiftEventRequeryEntity>() {
        // outletId follows the same primitive pattern. The name "outletId" and the property name
        // "getOutletId" are literals that have to stay in step with the field and the getter.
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
    }).setPropertyName("getOutletId").setPropertyState(new Property<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$outletId_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$outletId_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * merchantId uses the same flags as outletId and cashRegisterId. Of those three, this class
     * keeps only their values and does not relate one to another.
     */
    public static final NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long> MERCHANT_ID = new NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long>(new AttributeBuilder<OpenShiftEventRequeryEntity, Long>("merchantId", long.class).setProperty(new LongProperty<OpenShiftEventRequeryEntity>() {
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
    }).setPropertyName("getMerchantId").setPropertyState(new Property<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$merchantId_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$merchantId_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * This constant is the first one passed to addAttribute in $TYPE, even though it is declared
     * last among the property constants.
     */
    public static final NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long> TIME_STAMP_OFFSET = new NumericAttributeDelegate<OpenShiftEventRequeryEntity, Long>(new AttributeBuilder<OpenShiftEventRequeryEntity, Long>("timeStampOffset", long.class).setProperty(new LongProperty<OpenShiftEventRequeryEntity>() {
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
    }).setPropertyName("getTimeStampOffset").setPropertyState(new Property<OpenShiftEventRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(OpenShiftEventRequeryEntity object) {
            return object.$timeStampOffset_state;
        }

        @Override
        public void set(OpenShiftEventRequeryEntity object, PropertyState value) {
            object.$timeStampOffset_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Each instance gets its own proxy, built around this object and $TYPE. Static initialization
     * finishes before any constructor runs, so $TYPE is already set here even though it appears
     * later in the text. Marking the field transient keeps it out of Java serialization.
     */
    private final transient EntityProxy<OpenShiftEventRequeryEntity> $proxy =
            new EntityProxy<>(this, $TYPE);
    /**
     * One PropertyState slot per property, reached only through the setPropertyState holders above;
     * each starts as null.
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
     * above them, each .addAttribute(...) call would receive a null constant.
     */
    public static final Type<OpenShiftEventRequeryEntity> $TYPE =
            new TypeBuilder<>(OpenShiftEventRequeryEntity.class, "OpenShiftEventRequery")
                    .setBaseType(OpenShiftEventRequery.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier<OpenShiftEventRequeryEntity>() {
                        // requery calls this factory whenever it needs a blank instance. The
                        // result starts with primitive fields at 0, shiftNumber and id null, and
                        // all state slots null.
                        @Override
                        public OpenShiftEventRequeryEntity get() {
                            return new OpenShiftEventRequeryEntity();
                        }
                    })
                    .setProxyProvider(new Function<OpenShiftEventRequeryEntity, EntityProxy<OpenShiftEventRequeryEntity>>() {
                        // The parameter has the same name as the class. Inside apply, a variable
                        // obscures a type of the same name, so OpenShiftEventRequeryEntity.$proxy
                        // reads the instance field of the argument, not a static member. It hands
                        // back the exact proxy that the accessors use.
                        @Override
                        public EntityProxy<OpenShiftEventRequeryEntity>
                        apply(OpenShiftEventRequeryEntity OpenShiftEventRequeryEntity) {
                            return OpenShiftEventRequeryEntity.$proxy;
                        }
                    })
                    .addAttribute(TIME_STAMP_OFFSET)
                    .addAttribute(CASH_AMOUNT_AT_THE_BEGINNING)
                    .addAttribute(CASH_REGISTER_ID)
                    .addAttribute(SHIFT_NUMBER)
                    .addAttribute(TIMESTAMP)
                    .addAttribute(ID)
                    .addAttribute(DEVICE_SHIFT_ID)
                    .addAttribute(OUTLET_ID)
                    .addAttribute(MERCHANT_ID)
                    .build();

    /**
     * Each getter asks the proxy for the attribute rather than reading the field, so any handling
     * the proxy applies on read takes place first. The value then comes from the property holder
     * of that constant.
     */
    @Override
    public long getTimeStampOffset() {
        // The proxy returns a Long, which is unboxed into the primitive return type. The boxed get
        // of the property holder always boxes a primitive field, so it does not supply null
        // itself.
        return $proxy.get(TIME_STAMP_OFFSET);
    }

    @Override
    public void setTimeStampOffset(long timeStampOffset) {
        // Setters also go through the proxy, which can record the change in $timeStampOffset_state
        // before or after the property holder writes the field.
        $proxy.set(TIME_STAMP_OFFSET, timeStampOffset);
    }

    @Override
    public long getCashAmountAtTheBeginning() {
        return $proxy.get(CASH_AMOUNT_AT_THE_BEGINNING);
    }

    @Override
    public void setCashAmountAtTheBeginning(long cashAmountAtTheBeginning) {
        $proxy.set(CASH_AMOUNT_AT_THE_BEGINNING, cashAmountAtTheBeginning);
    }

    @Override
    public long getCashRegisterId() {
        return $proxy.get(CASH_REGISTER_ID);
    }

    @Override
    public void setCashRegisterId(long cashRegisterId) {
        $proxy.set(CASH_REGISTER_ID, cashRegisterId);
    }

    /**
     * This is the only getter returning a boxed Long. Callers must handle null, which is what a
     * new instance gives and what a null passed to setShiftNumber stores.
     */
    @Override
    public Long getShiftNumber() {
        return $proxy.get(SHIFT_NUMBER);
    }

    @Override
    public void setShiftNumber(Long shiftNumber) {
        // Null is accepted here, because SHIFT_NUMBER uses a plain Property with a Long field and
        // is declared nullable.
        $proxy.set(SHIFT_NUMBER, shiftNumber);
    }

    @Override
    public long getTimestamp() {
        return $proxy.get(TIMESTAMP);
    }

    @Override
    public void setTimestamp(long timestamp) {
        $proxy.set(TIMESTAMP, timestamp);
    }

    @Override
    public UUID getId() {
        return $proxy.get(ID);
    }

    /**
     * Setting the key changes the value that identifies the entity. Like every setter here, it
     * writes through the proxy instead of assigning id directly.
     */
    public void setId(UUID id) {
        $proxy.set(ID, id);
    }

    @Override
    public long getDeviceShiftId() {
        return $proxy.get(DEVICE_SHIFT_ID);
    }

    @Override
    public void setDeviceShiftId(long deviceShiftId) {
        $proxy.set(DEVICE_SHIFT_ID, deviceShiftId);
    }

    @Override
    public long getOutletId() {
        return $proxy.get(OUTLET_ID);
    }

    @Override
    public void setOutletId(long outletId) {
        $proxy.set(OUTLET_ID, outletId);
    }

    @Override
    public long getMerchantId() {
        return $proxy.get(MERCHANT_ID);
    }

    @Override
    public void setMerchantId(long merchantId) {
        $proxy.set(MERCHANT_ID, merchantId);
    }

    /**
     * instanceof is false for null and for other classes, so only another
     * OpenShiftEventRequeryEntity can be equal. The comparison itself is left entirely to the two
     * proxies.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof OpenShiftEventRequeryEntity &&
                ((OpenShiftEventRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the same proxy that equals compares, so equal entities hash the same way as
     * long as the proxy's equals and hashCode agree.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text comes from the proxy, not from the fields, so its format is whatever EntityProxy
     * produces for this type.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
