/*
 * Maps a shift payment's eight columns onto a requery entity. Every public getter and setter
 * forwards to the instance's EntityProxy, keyed by one of the static attribute descriptors. Each
 * descriptor reaches back into the instance through package-private static helpers: one pair for
 * the value and one for its PropertyState. $TYPE gathers the descriptors and supplies a factory
 * that builds empty instances and a proxy provider that returns an instance's own proxy. Each
 * instance builds its proxy from $TYPE, so instances must not be created while the class's static
 * fields are still being initialized, because $TYPE would still be null.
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

/**
 * Persistence entity for a shift payment. The public getters and setters never touch the fields
 * directly; they go through the proxy with the matching attribute constant. The fields are read
 * and written only by the static helpers at the bottom, which the attribute descriptors call. A
 * new column therefore needs a value field, a PropertyState field, read and write helpers for
 * both, an attribute constant, and an addAttribute(...) entry in $TYPE.
 */
public class ShiftPaymentRequeryEntity implements ShiftPaymentRequery, Persistable {

    /**
     * Starts as null and stays null until setId or the ID descriptor writes it. ID is the only
     * attribute marked as a key.
     */
    private UUID id;
    /**
     * Primitive long fields start at 0 and can never hold null, which matches the
     * setNullable(false) flag on their attributes. An entity whose created, cashAmount, merchantId
     * or shiftId was never set reads back 0, not "absent".
     */
    private long created;
    private ShiftPayment.PaymentType type;
    private long cashAmount;
    private long merchantId;
    private String merchantName;
    private String comment;
    private long shiftId;

    /**
     * There is one PropertyState field per value field, and each starts as null. They are reached
     * only through the read...State and write...State helpers that each attribute's
     * setPropertyState accessor calls. They hold whatever state the proxy records for the matching
     * value.
     */
    private PropertyState idState;
    private PropertyState createdState;
    private PropertyState typeState;
    private PropertyState cashAmountState;
    private PropertyState merchantIdState;
    private PropertyState merchantNameState;
    private PropertyState commentState;
    private PropertyState shiftIdState;

    /**
     * Built once per instance from this and $TYPE, and handed out unchanged by readProxy to the
     * proxy provider in $TYPE. Being transient, it is skipped by Java serialization. Being final,
     * it cannot be swapped after construction.
     */
    private final transient EntityProxy<ShiftPaymentRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Two entities are equal only when the other object passes instanceof and its proxy equals
     * this one's. The field values are never compared directly here, so equality is whatever
     * EntityProxy.equals decides.
     */
    @Override
    public boolean equals(Object object) {
        return object instanceof ShiftPaymentRequeryEntity && ((ShiftPaymentRequeryEntity) object).proxy.equals(proxy);
    }

    /**
     * proxy.get returns an Object, which is cast to Long and auto-unboxed to long. If the proxy
     * ever returned null here, the unboxing would throw NullPointerException rather than yield 0.
     * The other long getters share this behaviour.
     */
    @Override
    public long getCashAmount() {
        return (Long) proxy.get(CASH_AMOUNT);
    }

    @Override
    public String getComment() {
        return (String) proxy.get(COMMENT);
    }

    @Override
    public long getCreated() {
        return (Long) proxy.get(CREATED);
    }

    /**
     * Unlike the long getters, this returns a reference and may return null, for example on an
     * instance fresh from the factory whose id was never set.
     */
    @Override
    public UUID getId() {
        return (UUID) proxy.get(ID);
    }

    @Override
    public long getMerchantId() {
        return (Long) proxy.get(MERCHANT_ID);
    }

    @Override
    public String getMerchantName() {
        return (String) proxy.get(MERCHANT_NAME);
    }

    @Override
    public long getShiftId() {
        return (Long) proxy.get(SHIFT_ID);
    }

    /**
     * May return null, since the type field is nullable and starts unset.
     */
    @Override
    public ShiftPayment.PaymentType getType() {
        return (ShiftPayment.PaymentType) proxy.get(TYPE);
    }

    /**
     * Delegates to the proxy just as equals does, which keeps equal entities producing equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * Every setter writes through the proxy with its attribute constant instead of assigning the
     * field. This lets the proxy run the attribute's property accessor and track that attribute's
     * PropertyState.
     */
    @Override
    public void setCashAmount(long value) {
        proxy.set(CASH_AMOUNT, value);
    }

    @Override
    public void setComment(String value) {
        proxy.set(COMMENT, value);
    }

    @Override
    public void setCreated(long value) {
        proxy.set(CREATED, value);
    }

    public void setId(UUID value) {
        proxy.set(ID, value);
    }

    @Override
    public void setMerchantId(long value) {
        proxy.set(MERCHANT_ID, value);
    }

    @Override
    public void setMerchantName(String value) {
        proxy.set(MERCHANT_NAME, value);
    }

    @Override
    public void setShiftId(long value) {
        proxy.set(SHIFT_ID, value);
    }

    @Override
    public void setType(ShiftPayment.PaymentType value) {
        proxy.set(TYPE, value);
    }

    /**
     * The text comes entirely from EntityProxy.toString. No field is formatted here.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }

    /**
     * Each attribute pairs two accessors. One handles the value through readCreated and
     * writeCreated; the other handles its PropertyState through readCreatedState and
     * writeCreatedState. The first string matches the field name and the setPropertyName string
     * matches the getter name, so keep all three in step when renaming.
     */
    public static final NumericAttributeDelegate CREATED = new NumericAttributeDelegate(new AttributeBuilder("created", long.class).setProperty(new LongProperty() {

        // This boxed entry point casts the entity and defers to the typed overload below, which
        // wraps the long with Long.valueOf. A value of 0 comes back as a Long of 0, never as null.
        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        // The primitive path reads the field without creating a Long, for callers that use the
        // LongProperty methods.
        @Override
        public long getLong(Object value) {
            return getLong((ShiftPaymentRequeryEntity) value);
        }

        // Casts the value to Long before delegating. The typed set then calls longValue(), so
        // passing null throws NullPointerException instead of storing anything. A non-Long object
        // throws ClassCastException.
        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (Long) value2);
        }

        @Override
        public void setLong(Object value, long value2) {
            setLong((ShiftPaymentRequeryEntity) value, value2);
        }

        // Long.valueOf boxes the primitive read from the field. Small values may come from the
        // Long cache, so compare results with equals, not ==.
        public Long get(ShiftPaymentRequeryEntity entity) {
            return Long.valueOf(ShiftPaymentRequeryEntity.readCreated(entity));
        }

        public long getLong(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readCreated(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, Long value) {
            ShiftPaymentRequeryEntity.writeCreated(entity, value.longValue());
        }

        // The primitive write skips boxing entirely and assigns the long straight through
        // writeCreated.
        public void setLong(ShiftPaymentRequeryEntity entity, long value) {
            ShiftPaymentRequeryEntity.writeCreated(entity, value);
        }
    }).setPropertyName("getCreated").setPropertyState(new Property() {

        // This second accessor exposes the attribute's PropertyState rather than its value. It
        // casts its arguments and forwards to readCreatedState or writeCreatedState, so the
        // created value and its state are stored in separate fields.
        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (PropertyState) value2);
        }

        public PropertyState get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readCreatedState(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, PropertyState value) {
            ShiftPaymentRequeryEntity.writeCreatedState(entity, value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * The type field is an object reference, so it may hold null, and its accessor has only the
     * boxed get and set. Across this class, long attributes pass false to setNullable and end with
     * buildNumeric, while the other attributes pass true. String attributes end with buildString
     * and the rest with build; follow the same pattern when adding an attribute.
     */
    public static final AttributeDelegate TYPE = new AttributeDelegate(new AttributeBuilder("type", ShiftPayment.PaymentType.class).setProperty(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (ShiftPayment.PaymentType) value2);
        }

        // The enum reference is stored and returned as is, so null passes straight through in both
        // directions.
        public ShiftPayment.PaymentType get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readType(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, ShiftPayment.PaymentType value) {
            ShiftPaymentRequeryEntity.writeType(entity, value);
        }
    }).setPropertyName("getType").setPropertyState(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (PropertyState) value2);
        }

        public PropertyState get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readTypeState(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, PropertyState value) {
            ShiftPaymentRequeryEntity.writeTypeState(entity, value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());

    /**
     * Only this attribute calls setKey(true) in this class.
     */
    public static final AttributeDelegate ID = new AttributeDelegate(new AttributeBuilder("id", UUID.class).setProperty(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (UUID) value2);
        }

        // The key value is passed through unchecked. Nothing here generates a UUID, which matches
        // setGenerated(false), so one must be set before the entity can be identified by key.
        public UUID get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readId(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, UUID value) {
            ShiftPaymentRequeryEntity.writeId(entity, value);
        }
    }).setPropertyName("getId").setPropertyState(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (PropertyState) value2);
        }

        public PropertyState get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readIdState(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, PropertyState value) {
            ShiftPaymentRequeryEntity.writeIdState(entity, value);
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());

    /**
     * Has the same shape as CREATED. Trace setCashAmount(500): proxy.set(CASH_AMOUNT, 500) reaches
     * this accessor, writeCashAmount stores 500 in the field, and a later getCashAmount reads 500
     * back through readCashAmount and Long.valueOf.
     */
    public static final NumericAttributeDelegate CASH_AMOUNT = new NumericAttributeDelegate(new AttributeBuilder("cashAmount", long.class).setProperty(new LongProperty() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public long getLong(Object value) {
            return getLong((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (Long) value2);
        }

        @Override
        public void setLong(Object value, long value2) {
            setLong((ShiftPaymentRequeryEntity) value, value2);
        }

        public Long get(ShiftPaymentRequeryEntity entity) {
            return Long.valueOf(ShiftPaymentRequeryEntity.readCashAmount(entity));
        }

        public long getLong(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readCashAmount(entity);
        }

        // Unboxing with longValue() throws NullPointerException on a null value, so this
        // non-nullable column cannot be written as null through the boxed path.
        public void set(ShiftPaymentRequeryEntity entity, Long value) {
            ShiftPaymentRequeryEntity.writeCashAmount(entity, value.longValue());
        }

        public void setLong(ShiftPaymentRequeryEntity entity, long value) {
            ShiftPaymentRequeryEntity.writeCashAmount(entity, value);
        }
    }).setPropertyName("getCashAmount").setPropertyState(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (PropertyState) value2);
        }

        // Reads and writes cashAmountState, which is kept apart from the cashAmount value itself.
        public PropertyState get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readCashAmountState(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, PropertyState value) {
            ShiftPaymentRequeryEntity.writeCashAmountState(entity, value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Has the same long pattern as CREATED and CASH_AMOUNT. It is non-nullable and numeric, and
     * its value lives in merchantId while its state lives in merchantIdState.
     */
    public static final NumericAttributeDelegate MERCHANT_ID = new NumericAttributeDelegate(new AttributeBuilder("merchantId", long.class).setProperty(new LongProperty() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public long getLong(Object value) {
            return getLong((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (Long) value2);
        }

        @Override
        public void setLong(Object value, long value2) {
            setLong((ShiftPaymentRequeryEntity) value, value2);
        }

        public Long get(ShiftPaymentRequeryEntity entity) {
            return Long.valueOf(ShiftPaymentRequeryEntity.readMerchantId(entity));
        }

        public long getLong(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readMerchantId(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, Long value) {
            ShiftPaymentRequeryEntity.writeMerchantId(entity, value.longValue());
        }

        public void setLong(ShiftPaymentRequeryEntity entity, long value) {
            ShiftPaymentRequeryEntity.writeMerchantId(entity, value);
        }
    }).setPropertyName("getMerchantId").setPropertyState(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (PropertyState) value2);
        }

        public PropertyState get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readMerchantIdState(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, PropertyState value) {
            ShiftPaymentRequeryEntity.writeMerchantIdState(entity, value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Uses StringAttributeDelegate and ends with buildString instead of build. Otherwise its flags
     * match TYPE.
     */
    public static final StringAttributeDelegate MERCHANT_NAME = new StringAttributeDelegate(new AttributeBuilder("merchantName", String.class).setProperty(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (String) value2);
        }

        // Strings pass through untouched. Null, empty and whitespace-only names are all stored
        // exactly as given.
        public String get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readMerchantName(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, String value) {
            ShiftPaymentRequeryEntity.writeMerchantName(entity, value);
        }
    }).setPropertyName("getMerchantName").setPropertyState(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (PropertyState) value2);
        }

        public PropertyState get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readMerchantNameState(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, PropertyState value) {
            ShiftPaymentRequeryEntity.writeMerchantNameState(entity, value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * Has the same flags and builder as MERCHANT_NAME. It is nullable, it ends with buildString,
     * and it has no length or content check anywhere in this class.
     */
    public static final StringAttributeDelegate COMMENT = new StringAttributeDelegate(new AttributeBuilder("comment", String.class).setProperty(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (String) value2);
        }

        // Returns the raw comment field, which stays null until something writes it.
        public String get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readComment(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, String value) {
            ShiftPaymentRequeryEntity.writeComment(entity, value);
        }
    }).setPropertyName("getComment").setPropertyState(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (PropertyState) value2);
        }

        public PropertyState get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readCommentState(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, PropertyState value) {
            ShiftPaymentRequeryEntity.writeCommentState(entity, value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * This is the last long attribute declared. It follows the same non-nullable buildNumeric
     * pattern, storing its value in shiftId and its state in shiftIdState.
     */
    public static final NumericAttributeDelegate SHIFT_ID = new NumericAttributeDelegate(new AttributeBuilder("shiftId", long.class).setProperty(new LongProperty() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public long getLong(Object value) {
            return getLong((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (Long) value2);
        }

        @Override
        public void setLong(Object value, long value2) {
            setLong((ShiftPaymentRequeryEntity) value, value2);
        }

        // Boxes the stored shiftId for the Object-typed get path. An unset shift reads as 0, not
        // null.
        public Long get(ShiftPaymentRequeryEntity entity) {
            return Long.valueOf(ShiftPaymentRequeryEntity.readShiftId(entity));
        }

        public long getLong(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readShiftId(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, Long value) {
            ShiftPaymentRequeryEntity.writeShiftId(entity, value.longValue());
        }

        public void setLong(ShiftPaymentRequeryEntity entity, long value) {
            ShiftPaymentRequeryEntity.writeShiftId(entity, value);
        }
    }).setPropertyName("getShiftId").setPropertyState(new Property() {

        @Override
        public Object get(Object value) {
            return get((ShiftPaymentRequeryEntity) value);
        }

        @Override
        public void set(Object value, Object value2) {
            set((ShiftPaymentRequeryEntity) value, (PropertyState) value2);
        }

        public PropertyState get(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readShiftIdState(entity);
        }

        public void set(ShiftPaymentRequeryEntity entity, PropertyState value) {
            ShiftPaymentRequeryEntity.writeShiftIdState(entity, value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Declared after every attribute constant because static fields are initialized in textual
     * order. Moving it above them would pass null attributes to its addAttribute(...) calls. The
     * attributes are added here in a different order from their declarations.
     */
    public static final Type $TYPE = new TypeBuilder(ShiftPaymentRequeryEntity.class, "ShiftPaymentRequery").setBaseType(ShiftPaymentRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier() {

        // The factory returns a fresh instance with all defaults: null id, type, merchantName and
        // comment, 0 for every long, and null for every PropertyState. Its proxy is built during
        // construction from the now-initialized $TYPE.
        @Override
        public ShiftPaymentRequeryEntity get() {
            return new ShiftPaymentRequeryEntity();
        }
    }).setProxyProvider(new Function() {

        // The cast assumes the argument is this entity class. Any other object throws
        // ClassCastException before readProxy is reached.
        @Override
        public Object apply(Object value) {
            return apply((ShiftPaymentRequeryEntity) value);
        }

        // Returns the instance's existing proxy rather than creating one, so each instance always
        // maps to the same proxy object.
        public EntityProxy<ShiftPaymentRequeryEntity> apply(ShiftPaymentRequeryEntity entity) {
            return ShiftPaymentRequeryEntity.readProxy(entity);
        }
    }).addAttribute(CREATED).addAttribute(CASH_AMOUNT).addAttribute(ID).addAttribute(TYPE).addAttribute(MERCHANT_NAME).addAttribute(COMMENT).addAttribute(SHIFT_ID).addAttribute(MERCHANT_ID).build();

    // Static accessors used by the attribute property descriptors above
    static void writeComment(ShiftPaymentRequeryEntity instance, String comment) {
        // All helpers below are package-private and static. They assign or return fields without
        // any check, so null or any other value is stored exactly as passed.
        instance.comment = comment;
    }

    /**
     * Called by both the boxed and primitive set paths of CREATED, after any unboxing has already
     * happened.
     */
    static void writeCreated(ShiftPaymentRequeryEntity instance, long created) {
        instance.created = created;
    }

    static void writeId(ShiftPaymentRequeryEntity instance, UUID id) {
        instance.id = id;
    }

    static void writeMerchantId(ShiftPaymentRequeryEntity instance, long merchantId) {
        instance.merchantId = merchantId;
    }

    static void writeMerchantName(ShiftPaymentRequeryEntity instance, String merchantName) {
        instance.merchantName = merchantName;
    }

    static void writeShiftId(ShiftPaymentRequeryEntity instance, long shiftId) {
        instance.shiftId = shiftId;
    }

    static void writeType(ShiftPaymentRequeryEntity instance, ShiftPayment.PaymentType paymentType) {
        instance.type = paymentType;
    }

    /**
     * The state readers return the raw field, which is null until the matching write...State
     * helper has stored a value.
     */
    static PropertyState readCashAmountState(ShiftPaymentRequeryEntity instance) {
        return instance.cashAmountState;
    }

    static PropertyState readCommentState(ShiftPaymentRequeryEntity instance) {
        return instance.commentState;
    }

    static PropertyState readCreatedState(ShiftPaymentRequeryEntity instance) {
        return instance.createdState;
    }

    static PropertyState readIdState(ShiftPaymentRequeryEntity instance) {
        return instance.idState;
    }

    static PropertyState readMerchantIdState(ShiftPaymentRequeryEntity instance) {
        return instance.merchantIdState;
    }

    static PropertyState readMerchantNameState(ShiftPaymentRequeryEntity instance) {
        return instance.merchantNameState;
    }

    /**
     * Hands out the final proxy field. The $TYPE proxy provider is its only caller in this class.
     */
    static EntityProxy<ShiftPaymentRequeryEntity> readProxy(ShiftPaymentRequeryEntity instance) {
        return instance.proxy;
    }

    static PropertyState readShiftIdState(ShiftPaymentRequeryEntity instance) {
        return instance.shiftIdState;
    }

    static PropertyState readTypeState(ShiftPaymentRequeryEntity instance) {
        return instance.typeState;
    }

    /**
     * Returns the primitive directly. Boxing, where needed, happens in the CASH_AMOUNT accessor.
     */
    static long readCashAmount(ShiftPaymentRequeryEntity instance) {
        return instance.cashAmount;
    }

    static String readComment(ShiftPaymentRequeryEntity instance) {
        return instance.comment;
    }

    static long readCreated(ShiftPaymentRequeryEntity instance) {
        return instance.created;
    }

    static UUID readId(ShiftPaymentRequeryEntity instance) {
        return instance.id;
    }

    static long readMerchantId(ShiftPaymentRequeryEntity instance) {
        return instance.merchantId;
    }

    static String readMerchantName(ShiftPaymentRequeryEntity instance) {
        return instance.merchantName;
    }

    static long readShiftId(ShiftPaymentRequeryEntity instance) {
        return instance.shiftId;
    }

    static ShiftPayment.PaymentType readType(ShiftPaymentRequeryEntity instance) {
        return instance.type;
    }

    /**
     * Each state writer replaces the stored PropertyState outright. Nothing here validates or
     * merges the new value with the old one.
     */
    static void writeCashAmountState(ShiftPaymentRequeryEntity instance, PropertyState propertyState) {
        instance.cashAmountState = propertyState;
    }

    static void writeCommentState(ShiftPaymentRequeryEntity instance, PropertyState propertyState) {
        instance.commentState = propertyState;
    }

    static void writeCreatedState(ShiftPaymentRequeryEntity instance, PropertyState propertyState) {
        instance.createdState = propertyState;
    }

    static void writeIdState(ShiftPaymentRequeryEntity instance, PropertyState propertyState) {
        instance.idState = propertyState;
    }

    static void writeMerchantIdState(ShiftPaymentRequeryEntity instance, PropertyState propertyState) {
        instance.merchantIdState = propertyState;
    }

    static void writeMerchantNameState(ShiftPaymentRequeryEntity instance, PropertyState propertyState) {
        instance.merchantNameState = propertyState;
    }

    static void writeShiftIdState(ShiftPaymentRequeryEntity instance, PropertyState propertyState) {
        instance.shiftIdState = propertyState;
    }

    static void writeTypeState(ShiftPaymentRequeryEntity instance, PropertyState propertyState) {
        instance.typeState = propertyState;
    }

    /**
     * Declared apart from the other value writers. Helper order has no effect in Java, so new
     * helpers can go anywhere in the class.
     */
    static void writeCashAmount(ShiftPaymentRequeryEntity instance, long cashAmount) {
        instance.cashAmount = cashAmount;
    }
}
