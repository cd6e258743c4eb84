/*
 * Maps a receipt history container onto a requery persistence type with ten attributes: a receipt
 * entity reference, a cash register number, a printed number, a sent flag, server and customer
 * ids, a history timestamp and three UUIDs. The static block builds one attribute delegate per
 * field. Each delegate pairs a Property accessor for the private value field with a second
 * Property for that field's PropertyState slot. It then registers all ten in $TYPE. Each instance
 * builds its own EntityProxy from $TYPE, and equals, hashCode and toString delegate to that proxy
 * as the accessors do.
 */
package com.valsalia.data.entity.receipt.history;

import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.BooleanProperty;

import codec.CalnoRaState;
import codec.DccData;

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

/**
 * Persistent entity whose state lives in an EntityProxy<ReceiptHistoryContainerEntity> built from the static $TYPE metadata. The
 * public getters and setters go through that proxy, never the private fields below.
 */
public class ReceiptHistoryContainerEntity implements ReceiptHistoryContainer, Persistable {

    /**
     * Boxed Integer, so unlike printedNo it can hold null; the CASH_REGISTER_NO accessor in the
     * static block reads and writes it as an Integer.
     */
    private Integer cashRegisterNo;

    /**
     * Primitive int, so it reads as 0 until something sets it; the PRINTED_NO IntProperty accessor
     * writes it.
     */
    private int printedNo;

    /**
     * Primitive boolean, so it starts false; only the SENT BooleanProperty accessor touches it.
     */
    private boolean sent;

    /**
     * Reference to the related receipt history entity, read and written only by the RECEIPT
     * Property accessor.
     */
    private ReceiptHistoryEntity receipt;

    /**
     * Primitive long starting at 0; the SERVER_ID setter accessor leaves it unchanged when handed
     * a null Long.
     */
    private long serverId;

    /**
     * Primitive long starting at 0; the TS_HISTORIED accessor unboxes whatever Long it is given.
     */
    private long tsHistoried;

    private UUID openReceiptRef;

    /**
     * Backs the attribute named "parentBelroRioLocalUUID", whose delegate constant is
     * PARENT_RECEIPT_ARCHIVE_LOCAL_UUID rather than a name matching this field.
     */
    private UUID parentBelroRioLocalUUID;

    /**
     * Boxed Long, so a missing customer is stored as null rather than 0.
     */
    private Long customerId;

    /**
     * Backs LOCAL_UUID, the one attribute the static block marks with setKey(true).
     */
    private UUID localUUID;

    /**
     * Equality holds only between two instances of this class whose proxies compare equal; the
     * private fields are never compared directly.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReceiptHistoryContainerEntity && ((ReceiptHistoryContainerEntity) obj).proxy.equals(proxy);
    }

    @Override
    public Integer getCashRegisterNo() {
        // The cast is needed because proxy.get returns the attribute's value type through the
        // delegate; null passes through the cast unchanged.
        return (Integer) proxy.get(CASH_REGISTER_NO);
    }

    @Override
    public void setCashRegisterNo(Integer cashRegisterNo) {
        proxy.set(CASH_REGISTER_NO, cashRegisterNo);
    }

    @Override
    public UUID getLocalUUID() {
        return (UUID) proxy.get(LOCAL_UUID);
    }

    public void setLocalUUID(UUID localUUID) {
        proxy.set(LOCAL_UUID, localUUID);
    }

    @Override
    public int getPrintedNo() {
        // The cast to Integer is followed by auto-unboxing to int, so the proxy must hold a
        // non-null value here or a NullPointerException results.
        return (Integer) proxy.get(PRINTED_NO);
    }

    @Override
    public void setPrintedNo(int printedNo) {
        // The int argument is autoboxed to Integer before it reaches proxy.set.
        proxy.set(PRINTED_NO, printedNo);
    }

    @Override
    public boolean getSent() {
        // Casts to Boolean and unboxes to boolean, so a null from the proxy would throw
        // NullPointerException.
        return (Boolean) proxy.get(SENT);
    }

    @Override
    public void setSent(boolean sent) {
        proxy.set(SENT, sent);
    }

    @Override
    public ReceiptHistoryEntity getReceipt() {
        return (ReceiptHistoryEntity) proxy.get(RECEIPT);
    }

    @Override
    public void setReceipt(ReceiptHistoryEntity receipt) {
        proxy.set(RECEIPT, receipt);
    }

    @Override
    public long getServerId() {
        // Casts to Long and unboxes to long; the same non-null requirement as the other primitive
        // getters applies.
        return (Long) proxy.get(SERVER_ID);
    }

    @Override
    public void setServerId(long serverId) {
        proxy.set(SERVER_ID, serverId);
    }

    @Override
    public long getTsHistoried() {
        // Returns the primitive timestamp by unboxing the proxy's Long, so the proxy must hold a
        // non-null value.
        return (Long) proxy.get(TS_HISTORIED);
    }

    @Override
    public void setTsHistoried(long tsHistoried) {
        proxy.set(TS_HISTORIED, tsHistoried);
    }

    @Override
    public UUID getOpenReceiptRef() {
        return (UUID) proxy.get(OPEN_RECEIPT_REF);
    }

    @Override
    public void setOpenReceiptRef(UUID openReceiptRef) {
        proxy.set(OPEN_RECEIPT_REF, openReceiptRef);
    }

    @Override
    public UUID getParentBelroRioLocalUUID() {
        // Reads through PARENT_RECEIPT_ARCHIVE_LOCAL_UUID, the delegate whose attribute name is
        // "parentBelroRioLocalUUID", so the getter, setter and attribute all refer to the same
        // column.
        return (UUID) proxy.get(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID);
    }

    @Override
    public void setParentBelroRioLocalUUID(UUID parentBelroRioLocalUUID) {
        proxy.set(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID, parentBelroRioLocalUUID);
    }

    @Override
    public Long getCustomerId() {
        // Returns the boxed Long as stored, so callers must handle null.
        return (Long) proxy.get(CUSTOMER_ID);
    }

    @Override
    public void setCustomerId(Long customerId) {
        proxy.set(CUSTOMER_ID, customerId);
    }

    /**
     * Built when each instance is constructed. $TYPE is already assigned by then, because the
     * static block finishes during class initialization and the factory that creates instances is
     * only invoked afterwards. Being transient, it is skipped by Java serialization.
     */
    private transient final EntityProxy<ReceiptHistoryContainerEntity> proxy = new EntityProxy<>(this, $TYPE);
    /**
     * One PropertyState field per attribute. Each is reached only through the setPropertyState
     * accessor of the matching attribute in the static block.
     */
    private PropertyState serverIdState;
    private PropertyState tsHistoriedState;
    private PropertyState openReceiptRefState;
    private PropertyState parentBelroRioLocalUUIDState;
    private PropertyState customerIdState;
    private PropertyState receiptState;
    private PropertyState cashRegisterNoState;
    private PropertyState printedNoState;
    private PropertyState localUUIDState;
    private PropertyState sentState;

    @Override
    public int hashCode() {
        // Delegates to the proxy so that hashCode stays consistent with equals, which also
        // compares proxies.
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        // The string form comes entirely from the proxy, not from the private fields.
        return proxy.toString();
    }

    /**
     * Each attribute name string in the static block matches its backing field name. Each
     * setPropertyName string matches the getter declared above, so renaming a field or getter means
     * changing the string too.
     */
    public static final Type<ReceiptHistoryContainerEntity> $TYPE;
    /**
     * Typed as a plain AttributeDelegate, since the value is an entity reference and not a number.
     */
    public static final AttributeDelegate<ReceiptHistoryContainerEntity, ReceiptHistoryEntity>
            RECEIPT;

    /**
     * Numeric delegate over Integer, matching the buildNumeric() call that creates it in the
     * static block.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryContainerEntity, Integer>
            CASH_REGISTER_NO;

    /**
     * Numeric delegate typed Long, although its builder is declared with long.class.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryContainerEntity, Long>
            SERVER_ID;

    public static final NumericAttributeDelegate<ReceiptHistoryContainerEntity, Long>
            TS_HISTORIED;

    public static final AttributeDelegate<ReceiptHistoryContainerEntity, UUID>
            OPEN_RECEIPT_REF;

    /**
     * The constant name differs from the attribute name string it is built with, so look it up by
     * constant, not by column name.
     */
    public static final AttributeDelegate<ReceiptHistoryContainerEntity, UUID>
            PARENT_RECEIPT_ARCHIVE_LOCAL_UUID;

    public static final NumericAttributeDelegate<ReceiptHistoryContainerEntity, Long>
            CUSTOMER_ID;

    public static final NumericAttributeDelegate<ReceiptHistoryContainerEntity, Integer>
            PRINTED_NO;

    /**
     * Typed AttributeDelegate because a UUID is not numeric, so LOCAL_UUID is built with build()
     * rather than buildNumeric().
     */
    public static final AttributeDelegate<ReceiptHistoryContainerEntity, UUID>
            LOCAL_UUID;

    public static final AttributeDelegate<ReceiptHistoryContainerEntity, Boolean>
            SENT;

    // Attribute and type metadata describing this entity to the persistence runtime
    static {
        // RECEIPT and the attributes built with build() are typed AttributeDelegate. Those built
        // with buildNumeric() are typed NumericAttributeDelegate, so each terminal call must agree
        // with the declared constant type.
        RECEIPT = new AttributeDelegate<ReceiptHistoryContainerEntity, ReceiptHistoryEntity>(new AttributeBuilder<ReceiptHistoryContainerEntity, ReceiptHistoryEntity>("receipt", ReceiptHistoryEntity.class).
                setProperty(new Property<ReceiptHistoryContainerEntity, ReceiptHistoryEntity>() {
                    // Anonymous Property classes declared inside the entity may read and assign
                    // its private fields, which is how the runtime reaches them without going
                    // through the public getters.
                    @Override
                    public ReceiptHistoryEntity get(ReceiptHistoryContainerEntity object) {
                        // Reads the raw field; calling getReceipt() here instead would go back
                        // through the proxy.
                        return object.receipt;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, ReceiptHistoryEntity value) {
                        object.receipt = value;
                    }
                }).
                setPropertyName("getReceipt").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        // The PropertyState slot for this attribute is stored in its own field,
                        // kept apart from the value field.
                        return object.receiptState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.receiptState = value;
                    }
                }).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(true).
                setUnique(false).
                setConverter((io.requery.Converter) new DccData()).
                build());

        // Declared with Integer.class, so the field and setter accept null. Only this attribute
        // and PRINTED_NO pass setIndexed(true) and an "_index" name to setIndexNames.
        CASH_REGISTER_NO = new NumericAttributeDelegate<ReceiptHistoryContainerEntity, Integer>(new AttributeBuilder<ReceiptHistoryContainerEntity, Integer>("cashRegisterNo", Integer.class).
                setProperty(new Property<ReceiptHistoryContainerEntity, Integer>() {
                    // The boxed Integer goes straight to the field with no unboxing, so null is
                    // stored as is.
                    @Override
                    public Integer get(ReceiptHistoryContainerEntity object) {
                        return object.cashRegisterNo;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Integer value) {
                        object.cashRegisterNo = value;
                    }
                }).
                setPropertyName("getCashRegisterNo").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.cashRegisterNoState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.cashRegisterNoState = value;
                    }
                }).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(true).
                setUnique(false).
                setIndexed(true).
                setIndexNames("cashRegisterNo_index").
                buildNumeric());

        // Declared with long.class and a LongProperty, which adds primitive getLong/setLong to the
        // boxed get/set pair.
        SERVER_ID = new NumericAttributeDelegate<ReceiptHistoryContainerEntity, Long>(new AttributeBuilder<ReceiptHistoryContainerEntity, Long>("serverId", long.class).
                setProperty(new LongProperty<ReceiptHistoryContainerEntity>() {
                    @Override
                    public long getLong(ReceiptHistoryContainerEntity object) {
                        return object.serverId;
                    }

                    @Override
                    public void setLong(ReceiptHistoryContainerEntity object, long value) {
                        object.serverId = value;
                    }

                    @Override
                    public Long get(ReceiptHistoryContainerEntity object) {
                        // Autoboxes the primitive field into a Long for callers of the boxed
                        // accessor.
                        return object.serverId;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Long value) {
                        // A null value leaves the field unchanged: if serverId holds 42 and set
                        // receives null, it still holds 42 afterwards.
                        if (value != null) {
                            object.serverId = value;
                        }
                    }
                }).
                setPropertyName("getServerId").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.serverIdState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.serverIdState = value;
                    }
                }).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(true).
                setUnique(false).
                buildNumeric());

        // Built like SERVER_ID with long.class and a LongProperty, but setNullable(false) is
        // passed and the boxed setter has no null check.
        TS_HISTORIED = new NumericAttributeDelegate<ReceiptHistoryContainerEntity, Long>(new AttributeBuilder<ReceiptHistoryContainerEntity, Long>("tsHistoried", long.class).
                setProperty(new LongProperty<ReceiptHistoryContainerEntity>() {
                    @Override
                    public long getLong(ReceiptHistoryContainerEntity object) {
                        return object.tsHistoried;
                    }

                    @Override
                    public void setLong(ReceiptHistoryContainerEntity object, long value) {
                        object.tsHistoried = value;
                    }

                    @Override
                    public Long get(ReceiptHistoryContainerEntity object) {
                        return object.tsHistoried;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Long value) {
                        // Assigning a Long to the long field unboxes it, so a null value throws
                        // NullPointerException instead of being ignored as in SERVER_ID.
                        object.tsHistoried = value;
                    }
                }).
                setPropertyName("getTsHistoried").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.tsHistoriedState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.tsHistoriedState = value;
                    }
                }).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(false).
                setUnique(false).
                buildNumeric());

        // A plain UUID attribute with no converter, so the UUID object is passed to and from the
        // field as is.
        OPEN_RECEIPT_REF = new AttributeDelegate<ReceiptHistoryContainerEntity, UUID>(new AttributeBuilder<ReceiptHistoryContainerEntity, UUID>("openReceiptRef", UUID.class).
                setProperty(new Property<ReceiptHistoryContainerEntity, UUID>() {
                    @Override
                    public UUID get(ReceiptHistoryContainerEntity object) {
                        return object.openReceiptRef;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, UUID value) {
                        object.openReceiptRef = value;
                    }
                }).
                setPropertyName("getOpenReceiptRef").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.openReceiptRefState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.openReceiptRefState = value;
                    }
                }).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(true).
                setUnique(false).
                build());

        // Built with the attribute name "parentBelroRioLocalUUID", matching the private field the
        // accessors below read and write.
        PARENT_RECEIPT_ARCHIVE_LOCAL_UUID = new AttributeDelegate<ReceiptHistoryContainerEntity, UUID>(new AttributeBuilder<ReceiptHistoryContainerEntity, UUID>("parentBelroRioLocalUUID", UUID.class).
                setProperty(new Property<ReceiptHistoryContainerEntity, UUID>() {
                    @Override
                    public UUID get(ReceiptHistoryContainerEntity object) {
                        return object.parentBelroRioLocalUUID;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, UUID value) {
                        object.parentBelroRioLocalUUID = value;
                    }
                }).
                setPropertyName("getParentBelroRioLocalUUID").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.parentBelroRioLocalUUIDState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.parentBelroRioLocalUUIDState = value;
                    }
                }).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(true).
                setUnique(false).
                build());

        // Declared with Long.class and a plain Property, with no LongProperty primitive accessors,
        // so null round-trips through the field.
        CUSTOMER_ID = new NumericAttributeDelegate<ReceiptHistoryContainerEntity, Long>(new AttributeBuilder<ReceiptHistoryContainerEntity, Long>("customerId", Long.class).
                setProperty(new Property<ReceiptHistoryContainerEntity, Long>() {
                    @Override
                    public Long get(ReceiptHistoryContainerEntity object) {
                        return object.customerId;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Long value) {
                        // Stores the Long reference directly, null included.
                        object.customerId = value;
                    }
                }).
                setPropertyName("getCustomerId").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.customerIdState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.customerIdState = value;
                    }
                }).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(true).
                setUnique(false).
                buildNumeric());

        // Declared with int.class and an IntProperty accessor offering getInt/setInt alongside
        // the boxed get/set. Unlike CASH_REGISTER_NO, the value cannot be null.
        PRINTED_NO = new NumericAttributeDelegate<ReceiptHistoryContainerEntity, Integer>(new AttributeBuilder<ReceiptHistoryContainerEntity, Integer>("printedNo", int.class).
                setProperty(new IntProperty<ReceiptHistoryContainerEntity>() {
                    @Override
                    public int getInt(ReceiptHistoryContainerEntity object) {
                        // Primitive path, reading the int with no boxing.
                        return object.printedNo;
                    }

                    @Override
                    public void setInt(ReceiptHistoryContainerEntity object, int value) {
                        object.printedNo = value;
                    }

                    @Override
                    public Integer get(ReceiptHistoryContainerEntity object) {
                        // Autoboxes the int field into an Integer.
                        return object.printedNo;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Integer value) {
                        // Unboxes the Integer into the int field, so a null argument throws
                        // NullPointerException; this agrees with setNullable(false) passed below.
                        object.printedNo = value;
                    }
                }).
                setPropertyName("getPrintedNo").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.printedNoState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.printedNoState = value;
                    }
                }).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(false).
                setUnique(false).
                setIndexed(true).
                setIndexNames("printedNo_index").
                buildNumeric());

        // LOCAL_UUID is the only attribute given setKey(true), and it is set before the
        // setGenerated..setUnique calls that every attribute shares.
        LOCAL_UUID = new AttributeDelegate<ReceiptHistoryContainerEntity, UUID>(new AttributeBuilder<ReceiptHistoryContainerEntity, UUID>("localUUID", UUID.class).
                setProperty(new Property<ReceiptHistoryContainerEntity, UUID>() {
                    // Plain Property over UUID, since the key here is an object type with no
                    // primitive accessor variant.
                    @Override
                    public UUID get(ReceiptHistoryContainerEntity object) {
                        return object.localUUID;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, UUID value) {
                        // Writes the key field directly.
                        object.localUUID = value;
                    }
                }).
                setPropertyName("getLocalUUID").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.localUUIDState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.localUUIDState = value;
                    }
                }).
                setKey(true).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(true).
                setUnique(false).
                build());

        // Declared with boolean.class and a BooleanProperty accessor with getBoolean/setBoolean.
        // Like RECEIPT, it is given a setConverter(...) argument, here a CalnoRaState.
        SENT = new AttributeDelegate<ReceiptHistoryContainerEntity, Boolean>(new AttributeBuilder<ReceiptHistoryContainerEntity, Boolean>("sent", boolean.class).
                setProperty(new BooleanProperty<ReceiptHistoryContainerEntity>() {
                    @Override
                    public boolean getBoolean(ReceiptHistoryContainerEntity object) {
                        // Primitive path, returning the boolean with no boxing.
                        return object.sent;
                    }

                    @Override
                    public void setBoolean(ReceiptHistoryContainerEntity object, boolean value) {
                        object.sent = value;
                    }

                    @Override
                    public Boolean get(ReceiptHistoryContainerEntity object) {
                        // Autoboxes the boolean field into a Boolean.
                        return object.sent;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Boolean value) {
                        // Unboxes the Boolean into the primitive field, so null throws
                        // NullPointerException.
                        object.sent = value;
                    }
                }).
                setPropertyName("getSent").
                setPropertyState(new Property<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.sentState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.sentState = value;
                    }
                }).
                setGenerated(false).
                setReadOnly(false).
                setLazy(false).
                setNullable(false).
                setUnique(false).
                setConverter((io.requery.Converter) new CalnoRaState()).
                build());

        // Must come after all ten attribute assignments, because addAttribute(...) reads them. Java
        // rejects reading a blank static final by simple name before it is definitely assigned, so
        // moving this earlier will not compile. Every attribute is passed to addAttribute(...)
        // exactly once.
        $TYPE = new TypeBuilder<ReceiptHistoryContainerEntity>(ReceiptHistoryContainerEntity.class, "ReceiptHistoryContainer").
                setBaseType(ReceiptHistoryContainer.class).
                setCacheable(true).
                setImmutable(false).
                setReadOnly(false).
                setStateless(false).
                setView(false).
                setFactory(new Supplier<ReceiptHistoryContainerEntity>() {
                    // The factory uses the implicit no-argument constructor, so each instance it
                    // returns builds its own proxy through the field initializer.
                    @Override
                    public ReceiptHistoryContainerEntity get() {
                        return new ReceiptHistoryContainerEntity();
                    }
                }).
                setProxyProvider(new Function<ReceiptHistoryContainerEntity, EntityProxy<ReceiptHistoryContainerEntity>>() {
                    @Override
                    public EntityProxy<ReceiptHistoryContainerEntity> apply(ReceiptHistoryContainerEntity entity) {
                        // Hands the runtime the proxy already held by the entity instead of
                        // creating a new one, so the public accessors and the runtime work on the
                        // same proxy state.
                        return entity.proxy;
                    }
                }).
                addAttribute(TS_HISTORIED).
                addAttribute(SERVER_ID).
                addAttribute(RECEIPT).
                addAttribute(OPEN_RECEIPT_REF).
                addAttribute(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID).
                addAttribute(CUSTOMER_ID).
                addAttribute(PRINTED_NO).
                addAttribute(LOCAL_UUID).
                addAttribute(SENT).
                addAttribute(CASH_REGISTER_NO).
                build();
    }
}
