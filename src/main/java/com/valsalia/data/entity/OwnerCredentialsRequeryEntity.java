/*
 * Describes a mutable entity with fifteen attributes to the requery persistence library and stores
 * their values in private fields. The static block builds one attribute delegate per column, each
 * wrapping a value accessor and a state accessor for a pair of fields, and then gathers all
 * fifteen into the $TYPE metadata. Each instance creates its own EntityProxy from itself and
 * $TYPE. Every public getter and setter routes through that proxy with the matching attribute
 * constant, and equals, hashCode and toString also delegate to the proxy. Java finishes the static
 * block before any instance exists, so the $proxy field initializer always sees a built $TYPE.
 */
package com.valsalia.data.entity;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;
import io.requery.Persistable;

/**
 * Implements the OwnerCredentialsRequery interface plus Persistable. Callers reach the values only
 * through the interface-style accessors and the proxy, because every value field and state field
 * is private and is read or written only by the anonymous accessor objects in the static block.
 */
public class OwnerCredentialsRequeryEntity implements OwnerCredentialsRequery, Persistable {


    /**
     * Delegate for a boolean column whose getter is named with the is prefix. It is built with
     * build() rather than buildNumeric() or buildString(), which is why the plain
     * AttributeDelegate type is used. Its default value is the string "true".
     */
    public static final AttributeDelegate CUSTOM_TAB_BANNER_ENABLED;

    /**
     * Numeric delegate over an int field. It is marked nullable even though the Java field is a
     * primitive that cannot hold null; its boxed setter handles that by ignoring a null.
     */
    public static final NumericAttributeDelegate VANTIV_TRANSACTION_NO;

    /**
     * String delegate for a text column, nullable and with no default value. The field stores
     * whatever string is given, including null.
     */
    public static final StringAttributeDelegate CURRENT_OUTLET_JSON;

    /**
     * Boolean delegate whose default value is the string "true". A null passed to its boxed setter
     * leaves the field unchanged.
     */
    public static final AttributeDelegate NEED_TO_PROCESS_EMAIL;

    /**
     * Boolean delegate that has the same nullable, default-"true" options as the other two
     * defaulted booleans.
     */
    public static final AttributeDelegate SHIFT_AUTO_PRINT_CHECKED;

    /**
     * Numeric delegate over a primitive long, marked non-nullable with default "0". Its boxed
     * setter has no null guard, so a null Long fails when it is unboxed.
     */
    public static final NumericAttributeDelegate SERVER_TIMESTAMP;

    /**
     * Numeric delegate over a primitive long, non-nullable and with no default value, unlike
     * SERVER_TIMESTAMP.
     */
    public static final NumericAttributeDelegate OWNER_ID;

    /**
     * String delegate with the same nullable, no-default options as CURRENT_OUTLET_JSON.
     */
    public static final StringAttributeDelegate CURRENT_CASH_REGISTER_JSON;

    /**
     * The only numeric delegate backed by a boxed Long field, so it can report and store null.
     */
    public static final NumericAttributeDelegate SHIFT_NUMBER;

    /**
     * String delegate, nullable, no default value.
     */
    public static final StringAttributeDelegate TICKET_KEY;

    /**
     * The only boolean delegate marked non-nullable, and the only boolean delegate whose boxed
     * setter lacks a null guard.
     */
    public static final AttributeDelegate ORDER_NUMBER_REQUESTED;

    /**
     * Numeric delegate over an int field with default "0". A null given to its boxed setter leaves
     * the field untouched.
     */
    public static final NumericAttributeDelegate ORDER_NUMBER;

    /**
     * String delegate, nullable, no default value.
     */
    public static final StringAttributeDelegate COOKIE;

    /**
     * String delegate, nullable, no default value.
     */
    public static final StringAttributeDelegate DEVICE_ID;

    /**
     * The key attribute of the type, over a primitive long, non-nullable and not generated.
     * Callers must therefore supply the id themselves through setId.
     */
    public static final NumericAttributeDelegate ID;

    /**
     * Entity metadata shared by every instance. It is handed to each EntityProxy and lists all
     * fifteen delegates.
     */
    public static final Type $TYPE;

    static {
        // Each attribute constant pairs two accessor objects. One reads and writes the value
        // field, and the other reads and writes the matching $..._state field. Boolean attributes
        // use BooleanProperty, int ones IntProperty and long ones LongProperty. String and Long
        // attributes use Property for the value, and every attribute uses it for the
        // state. The string passed after the accessor matches the getter declared below. Here that
        // is isCustomTabBannerEnabled rather than a get-prefixed name, so rename both together.
        CUSTOM_TAB_BANNER_ENABLED = new AttributeDelegate(new AttributeBuilder("customTabBannerEnabled", boolean.class).setProperty(new BooleanProperty() {
            // Untyped entry point used through the Property interface. It casts, then calls the
            // typed overload below. Passing any object other than this entity type throws
            // ClassCastException.
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            // Primitive read path, so the boolean reaches the caller without boxing.
            @Override
            public boolean getBoolean(Object obj) {
                return getBoolean((OwnerCredentialsRequeryEntity) obj);
            }

            // Boxed write path. The cast to Boolean fails with ClassCastException for any
            // non-Boolean value, while a null passes through to the guarded typed setter.
            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Boolean) value);
            }

            @Override
            public void setBoolean(Object obj, boolean value) {
                setBoolean((OwnerCredentialsRequeryEntity) obj, value);
            }

            // Autoboxes the primitive field, so this read never returns null. A field never
            // written reads as false.
            public Boolean get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.customTabBannerEnabled;
            }

            public boolean getBoolean(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.customTabBannerEnabled;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Boolean value) {
                // The field is a primitive boolean, so a null cannot be stored. The guard skips
                // the write, and the previous value stays; for example, a field holding true after
                // set(entity, null) still holds true.
                if (value != null) {
                    ownerCredentialsRequeryEntity.customTabBannerEnabled = value;
                }
            }

            // Primitive write path with no boxing and no null case to handle.
            public void setBoolean(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, boolean value) {
                ownerCredentialsRequeryEntity.customTabBannerEnabled = value;
            }
        }).setPropertyName("isCustomTabBannerEnabled").setPropertyState(new Property() {
            // Reads and writes the $..._state field for this attribute as a PropertyState. Each
            // state field starts null on a new instance until something sets it through this
            // accessor.
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            // The cast requires a PropertyState or null; any other object throws
            // ClassCastException.
            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$customTabBannerEnabled_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$customTabBannerEnabled_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefaultValue("true").build());

        // Unlike the other attributes, the trailing options here end with
        // setDefinition("DEFAULT 0") rather than setDefaultValue. The getter string must stay equal
        // to getVantivTransactionNo below.
        VANTIV_TRANSACTION_NO = new NumericAttributeDelegate(new AttributeBuilder("vantivTransactionNo", int.class).setProperty(new IntProperty() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public int getInt(Object obj) {
                return getInt((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Integer) value);
            }

            @Override
            public void setInt(Object obj, int value) {
                setInt((OwnerCredentialsRequeryEntity) obj, value);
            }

            // Boxes the int field, so a field never written reads as Integer 0 rather than null.
            public Integer get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.vantivTransactionNo;
            }

            public int getInt(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.vantivTransactionNo;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Integer value) {
                // Same null guard as the boolean setters: a null Integer is dropped and the stored
                // int is kept, e.g. 42 stays 42.
                if (value != null) {
                    ownerCredentialsRequeryEntity.vantivTransactionNo = value;
                }
            }

            // Primitive int write path that the library can use to avoid boxing.
            public void setInt(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, int value) {
                ownerCredentialsRequeryEntity.vantivTransactionNo = value;
            }
        }).setPropertyName("getVantivTransactionNo").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            // State accessor for the int attribute, using the same pattern as every other
            // attribute.
            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$vantivTransactionNo_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$vantivTransactionNo_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());

        CURRENT_OUTLET_JSON = new StringAttributeDelegate(new AttributeBuilder("currentOutletJson", String.class).setProperty(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (String) value);
            }

            // Returns the field as is, so a column never set reads as null.
            public String get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.currentOutletJson;
            }

            // No null guard is needed because a String field can hold null. Writing null here
            // clears any earlier text.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, String value) {
                ownerCredentialsRequeryEntity.currentOutletJson = value;
            }
        }).setPropertyName("getCurrentOutletJson").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$currentOutletJson_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$currentOutletJson_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

        NEED_TO_PROCESS_EMAIL = new AttributeDelegate(new AttributeBuilder("needToProcessEmail", boolean.class).setProperty(new BooleanProperty() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public boolean getBoolean(Object obj) {
                return getBoolean((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Boolean) value);
            }

            @Override
            public void setBoolean(Object obj, boolean value) {
                setBoolean((OwnerCredentialsRequeryEntity) obj, value);
            }

            public Boolean get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.needToProcessEmail;
            }

            // Primitive read of the flag. A fresh instance reports false, because the "true" given
            // to setDefaultValue is kept in the attribute metadata rather than in a field
            // initializer.
            public boolean getBoolean(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.needToProcessEmail;
            }

            // Null is ignored for this primitive boolean, as for the other defaulted booleans.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Boolean value) {
                if (value != null) {
                    ownerCredentialsRequeryEntity.needToProcessEmail = value;
                }
            }

            public void setBoolean(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, boolean value) {
                ownerCredentialsRequeryEntity.needToProcessEmail = value;
            }
        }).setPropertyName("getNeedToProcessEmail").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$needToProcessEmail_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$needToProcessEmail_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefaultValue("true").build());

        SHIFT_AUTO_PRINT_CHECKED = new AttributeDelegate(new AttributeBuilder("shiftAutoPrintChecked", boolean.class).setProperty(new BooleanProperty() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public boolean getBoolean(Object obj) {
                return getBoolean((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Boolean) value);
            }

            @Override
            public void setBoolean(Object obj, boolean value) {
                setBoolean((OwnerCredentialsRequeryEntity) obj, value);
            }

            public Boolean get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.shiftAutoPrintChecked;
            }

            // Primitive read, following the same pattern as the other boolean accessors.
            public boolean getBoolean(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.shiftAutoPrintChecked;
            }

            // Keeps the prior value when handed null, since the primitive field cannot represent
            // it.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Boolean value) {
                if (value != null) {
                    ownerCredentialsRequeryEntity.shiftAutoPrintChecked = value;
                }
            }

            public void setBoolean(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, boolean value) {
                ownerCredentialsRequeryEntity.shiftAutoPrintChecked = value;
            }
        }).setPropertyName("getShiftAutoPrintChecked").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$shiftAutoPrintChecked_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$shiftAutoPrintChecked_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefaultValue("true").build());

        // serverTimestamp, ownerId, orderNumberRequested and id pass setNullable(false), where every
        // other attribute passes setNullable(true).
        SERVER_TIMESTAMP = new NumericAttributeDelegate(new AttributeBuilder("serverTimestamp", long.class).setProperty(new LongProperty() {
            // Untyped read that boxes the long via the typed overload, so the result is never
            // null.
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public long getLong(Object obj) {
                return getLong((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Long) value);
            }

            @Override
            public void setLong(Object obj, long value) {
                setLong((OwnerCredentialsRequeryEntity) obj, value);
            }

            public Long get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.serverTimestamp;
            }

            // Primitive long read path that needs no boxing.
            public long getLong(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.serverTimestamp;
            }

            // Assigning a Long to a long field unboxes it, so a null value throws
            // NullPointerException here. This differs from the guarded boolean and int setters,
            // and it matches the setNullable(false) option on this attribute.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Long value) {
                ownerCredentialsRequeryEntity.serverTimestamp = value;
            }

            // Primitive write path, where any long from Long.MIN_VALUE to Long.MAX_VALUE is stored
            // unchanged.
            public void setLong(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, long value) {
                ownerCredentialsRequeryEntity.serverTimestamp = value;
            }
        }).setPropertyName("getServerTimestamp").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$serverTimestamp_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$serverTimestamp_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefaultValue("0").buildNumeric());

        OWNER_ID = new NumericAttributeDelegate(new AttributeBuilder("ownerId", long.class).setProperty(new LongProperty() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public long getLong(Object obj) {
                return getLong((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Long) value);
            }

            @Override
            public void setLong(Object obj, long value) {
                setLong((OwnerCredentialsRequeryEntity) obj, value);
            }

            // Boxes the long field. A never-written owner id reads as 0.
            public Long get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.ownerId;
            }

            public long getLong(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.ownerId;
            }

            // Like the timestamp setter, this unboxes without a guard, so a null Long throws
            // NullPointerException.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Long value) {
                ownerCredentialsRequeryEntity.ownerId = value;
            }

            public void setLong(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, long value) {
                ownerCredentialsRequeryEntity.ownerId = value;
            }
        }).setPropertyName("getOwnerId").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$ownerId_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$ownerId_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

        CURRENT_CASH_REGISTER_JSON = new StringAttributeDelegate(new AttributeBuilder("currentCashRegisterJson", String.class).setProperty(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (String) value);
            }

            // Returns the stored string or null.
            public String get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.currentCashRegisterJson;
            }

            // Stores the string reference directly, and null clears the value.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, String value) {
                ownerCredentialsRequeryEntity.currentCashRegisterJson = value;
            }
        }).setPropertyName("getCurrentCashRegisterJson").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$currentCashRegisterJson_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$currentCashRegisterJson_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

        // Built with Property, the plain object accessor the String attributes use,
        // rather than LongProperty. The field is a boxed Long that may hold null, so there is no
        // getLong or setLong path.
        SHIFT_NUMBER = new NumericAttributeDelegate(new AttributeBuilder("shiftNumber", Long.class).setProperty(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Long) value);
            }

            // No unboxing takes place, so a null field comes back as null. Callers of the public
            // getter get a Long they must null-check.
            public Long get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.shiftNumber;
            }

            // Accepts null and stores it, which is the only way a numeric attribute here can
            // become empty.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Long value) {
                ownerCredentialsRequeryEntity.shiftNumber = value;
            }
        }).setPropertyName("getShiftNumber").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$shiftNumber_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$shiftNumber_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());

        TICKET_KEY = new StringAttributeDelegate(new AttributeBuilder("ticketKey", String.class).setProperty(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (String) value);
            }

            // Returns the stored string, null when never set.
            public String get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.ticketKey;
            }

            // Stores the reference, null included.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, String value) {
                ownerCredentialsRequeryEntity.ticketKey = value;
            }
        }).setPropertyName("getTicketKey").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$ticketKey_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$ticketKey_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

        ORDER_NUMBER_REQUESTED = new AttributeDelegate(new AttributeBuilder("orderNumberRequested", boolean.class).setProperty(new BooleanProperty() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public boolean getBoolean(Object obj) {
                return getBoolean((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Boolean) value);
            }

            @Override
            public void setBoolean(Object obj, boolean value) {
                setBoolean((OwnerCredentialsRequeryEntity) obj, value);
            }

            public Boolean get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                // Boxes the primitive, so the result is never null.
                return ownerCredentialsRequeryEntity.orderNumberRequested;
            }

            public boolean getBoolean(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.orderNumberRequested;
            }

            // Unlike the other boolean setters, there is no null check. Unboxing a null Boolean
            // throws NullPointerException, which fits the non-nullable option on this attribute.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Boolean value) {
                ownerCredentialsRequeryEntity.orderNumberRequested = value;
            }

            public void setBoolean(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, boolean value) {
                ownerCredentialsRequeryEntity.orderNumberRequested = value;
            }
        }).setPropertyName("getOrderNumberRequested").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$orderNumberRequested_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$orderNumberRequested_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build());

        ORDER_NUMBER = new NumericAttributeDelegate(new AttributeBuilder("orderNumber", int.class).setProperty(new IntProperty() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public int getInt(Object obj) {
                return getInt((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Integer) value);
            }

            @Override
            public void setInt(Object obj, int value) {
                setInt((OwnerCredentialsRequeryEntity) obj, value);
            }

            // Boxes the int field; a fresh instance reads 0.
            public Integer get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.orderNumber;
            }

            public int getInt(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.orderNumber;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Integer value) {
                // A null Integer is skipped and the existing order number kept.
                if (value != null) {
                    ownerCredentialsRequeryEntity.orderNumber = value;
                }
            }

            public void setInt(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, int value) {
                ownerCredentialsRequeryEntity.orderNumber = value;
            }
        }).setPropertyName("getOrderNumber").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$orderNumber_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$orderNumber_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefaultValue("0").buildNumeric());

        COOKIE = new StringAttributeDelegate(new AttributeBuilder("cookie", String.class).setProperty(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (String) value);
            }

            // Returns the stored string, null when never set.
            public String get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.cookie;
            }

            // Stores whatever reference is given, null included.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, String value) {
                ownerCredentialsRequeryEntity.cookie = value;
            }
        }).setPropertyName("getCookie").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$cookie_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$cookie_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

        DEVICE_ID = new StringAttributeDelegate(new AttributeBuilder("deviceId", String.class).setProperty(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (String) value);
            }

            // Returns the stored string or null.
            public String get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.deviceId;
            }

            // Stores the reference as is.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, String value) {
                ownerCredentialsRequeryEntity.deviceId = value;
            }
        }).setPropertyName("getDeviceId").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$deviceId_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$deviceId_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

        // This is the only attribute that adds setKey(true) before the shared options. Its value
        // accessor backs getId and setId.
        ID = new NumericAttributeDelegate(new AttributeBuilder("id", long.class).setProperty(new LongProperty() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public long getLong(Object obj) {
                return getLong((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (Long) value);
            }

            @Override
            public void setLong(Object obj, long value) {
                setLong((OwnerCredentialsRequeryEntity) obj, value);
            }

            // Boxes the key field. An unsaved instance whose id was never set reads 0.
            public Long get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.id;
            }

            public long getLong(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.id;
            }

            // Unboxing a null Long throws NullPointerException, so the key can never be cleared to
            // null through this path.
            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, Long value) {
                ownerCredentialsRequeryEntity.id = value;
            }

            // Primitive key write. Any long value is accepted here; no range or uniqueness check
            // is made in this class.
            public void setLong(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, long value) {
                ownerCredentialsRequeryEntity.id = value;
            }
        }).setPropertyName("getId").setPropertyState(new Property() {
            @Override
            public Object get(Object obj) {
                return get((OwnerCredentialsRequeryEntity) obj);
            }

            @Override
            public void set(Object obj, Object value) {
                set((OwnerCredentialsRequeryEntity) obj, (PropertyState) value);
            }

            public PropertyState get(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$id_state;
            }

            public void set(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity, PropertyState propertyState) {
                ownerCredentialsRequeryEntity.$id_state = propertyState;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

        // Every attribute constant above must already be built when this runs. Java runs static
        // initializers in textual order, so moving this statement higher would pass null to the
        // addAttribute() calls. The addAttribute() order here differs from both the static constant
        // order and the instance field order, so change it only on purpose.
        $TYPE = new TypeBuilder(OwnerCredentialsRequeryEntity.class, "OwnerCredentialsRequery").setBaseType(OwnerCredentialsRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier() {
            // Factory the type uses to obtain a blank instance. The no-argument constructor runs
            // the field initializers, so the new object already owns its own EntityProxy.
            @Override
            public OwnerCredentialsRequeryEntity get() {
                return new OwnerCredentialsRequeryEntity();
            }
        }).setProxyProvider(new Function() {
            // Untyped entry point that casts and forwards to the typed overload; a non-entity
            // argument throws ClassCastException.
            @Override
            public Object apply(Object obj) {
                return apply((OwnerCredentialsRequeryEntity) obj);
            }

            // Returns the instance's own proxy rather than building a new one, so the library and
            // the accessor methods share the same proxy for a given object.
            public EntityProxy<OwnerCredentialsRequeryEntity> apply(OwnerCredentialsRequeryEntity ownerCredentialsRequeryEntity) {
                return ownerCredentialsRequeryEntity.$proxy;
            }
        }).addAttribute(CUSTOM_TAB_BANNER_ENABLED).addAttribute(VANTIV_TRANSACTION_NO).addAttribute(CURRENT_OUTLET_JSON).addAttribute(TICKET_KEY).addAttribute(NEED_TO_PROCESS_EMAIL).addAttribute(SHIFT_AUTO_PRINT_CHECKED).addAttribute(OWNER_ID).addAttribute(CURRENT_CASH_REGISTER_JSON).addAttribute(COOKIE).addAttribute(SHIFT_NUMBER).addAttribute(SERVER_TIMESTAMP).addAttribute(ORDER_NUMBER_REQUESTED).addAttribute(ORDER_NUMBER).addAttribute(ID).addAttribute(DEVICE_ID).build();
    }

    /**
     * One proxy per instance, bound to this object and the shared $TYPE. Being final, it can never
     * be swapped for another proxy. Being transient, it is skipped by Java serialization. Its
     * initializer depends on $TYPE, which the static block has already built by the time any
     * constructor runs.
     */
    private final transient EntityProxy<OwnerCredentialsRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Primitive value field, false on a new instance. Reads and writes go through the
     * CUSTOM_TAB_BANNER_ENABLED accessors.
     */
    private boolean customTabBannerEnabled;

    /**
     * Per-attribute PropertyState slot, null until the proxy or library stores a state through the
     * state accessor.
     */
    private PropertyState $customTabBannerEnabled_state;

    /**
     * Primitive int value field, 0 on a new instance.
     */
    private int vantivTransactionNo;

    private PropertyState $vantivTransactionNo_state;

    /**
     * Value fields of type String start null.
     */
    private String currentOutletJson;

    private PropertyState $currentOutletJson_state;

    private String ticketKey;

    private PropertyState $ticketKey_state;

    /**
     * Primitive boolean field, false on a new instance despite the default string in its metadata.
     */
    private boolean needToProcessEmail;

    private PropertyState $needToProcessEmail_state;

    private boolean shiftAutoPrintChecked;

    private PropertyState $shiftAutoPrintChecked_state;

    /**
     * Primitive long value field, 0 on a new instance.
     */
    private long ownerId;

    private PropertyState $ownerId_state;

    private String currentCashRegisterJson;

    private PropertyState $currentCashRegisterJson_state;

    /**
     * The single boxed numeric field, starting null on a new instance.
     */
    private Long shiftNumber;

    private PropertyState $shiftNumber_state;

    /**
     * Primitive long, 0 on a new instance.
     */
    private long serverTimestamp;

    private PropertyState $serverTimestamp_state;

    /**
     * Primitive boolean, false on a new instance; its boxed setter rejects null by throwing.
     */
    private boolean orderNumberRequested;

    private PropertyState $orderNumberRequested_state;

    /**
     * Primitive int, 0 on a new instance.
     */
    private int orderNumber;

    private PropertyState $orderNumber_state;

    private String cookie;

    private PropertyState $cookie_state;

    private String deviceId;

    private PropertyState $deviceId_state;

    /**
     * Key value field, a primitive long that starts at 0.
     */
    private long id;

    private PropertyState $id_state;

    /**
     * Every getter follows this shape: it asks $proxy for the attribute's value and casts the
     * Object result. It never reads the field directly, so any logic the proxy applies sits
     * between caller and field.
     */
    @Override
    public String getCookie() {
        return (String) $proxy.get(COOKIE);
    }

    @Override
    public String getCurrentCashRegisterJson() {
        return (String) $proxy.get(CURRENT_CASH_REGISTER_JSON);
    }

    @Override
    public String getCurrentOutletJson() {
        return (String) $proxy.get(CURRENT_OUTLET_JSON);
    }

    @Override
    public String getDeviceId() {
        return (String) $proxy.get(DEVICE_ID);
    }

    /**
     * The cast to Long is followed by unboxing to long. A null from the proxy would therefore
     * throw NullPointerException here rather than return a value.
     */
    @Override
    public long getId() {
        return (Long) $proxy.get(ID);
    }

    @Override
    public boolean getNeedToProcessEmail() {
        // Cast then unbox to boolean, so a null result would throw. The value field itself, being
        // primitive, always boxes to a non-null Boolean.
        return (Boolean) $proxy.get(NEED_TO_PROCESS_EMAIL);
    }

    @Override
    public int getOrderNumber() {
        // Unboxes the Integer the proxy returns to an int.
        return (Integer) $proxy.get(ORDER_NUMBER);
    }

    @Override
    public boolean getOrderNumberRequested() {
        return (Boolean) $proxy.get(ORDER_NUMBER_REQUESTED);
    }

    @Override
    public long getOwnerId() {
        return (Long) $proxy.get(OWNER_ID);
    }

    @Override
    public long getServerTimestamp() {
        return (Long) $proxy.get(SERVER_TIMESTAMP);
    }

    @Override
    public boolean getShiftAutoPrintChecked() {
        return (Boolean) $proxy.get(SHIFT_AUTO_PRINT_CHECKED);
    }

    /**
     * Returns the boxed Long without unboxing, so null reaches the caller intact.
     */
    @Override
    public Long getShiftNumber() {
        return (Long) $proxy.get(SHIFT_NUMBER);
    }

    @Override
    public String getTicketKey() {
        return (String) $proxy.get(TICKET_KEY);
    }

    @Override
    public int getVantivTransactionNo() {
        // Cast to Integer then unboxed. The field behind it is a primitive, so the accessor always
        // supplies a non-null value.
        return (Integer) $proxy.get(VANTIV_TRANSACTION_NO);
    }

    /**
     * Uses the is prefix, and this name must stay in step with the setPropertyName string on
     * CUSTOM_TAB_BANNER_ENABLED.
     */
    @Override
    public boolean isCustomTabBannerEnabled() {
        return (Boolean) $proxy.get(CUSTOM_TAB_BANNER_ENABLED);
    }

    /**
     * Every setter hands the attribute and value to $proxy.set instead of writing the field. A
     * null string is passed on and stored.
     */
    @Override
    public void setCookie(String cookie) {
        $proxy.set(COOKIE, cookie);
    }

    @Override
    public void setCurrentCashRegisterJson(String currentCashRegisterJson) {
        $proxy.set(CURRENT_CASH_REGISTER_JSON, currentCashRegisterJson);
    }

    @Override
    public void setCurrentOutletJson(String currentOutletJson) {
        $proxy.set(CURRENT_OUTLET_JSON, currentOutletJson);
    }

    /**
     * The primitive argument is autoboxed for the proxy call, so null cannot arrive through this
     * method.
     */
    @Override
    public void setCustomTabBannerEnabled(boolean customTabBannerEnabled) {
        $proxy.set(CUSTOM_TAB_BANNER_ENABLED, customTabBannerEnabled);
    }

    @Override
    public void setDeviceId(String deviceId) {
        $proxy.set(DEVICE_ID, deviceId);
    }

    public void setId(long id) {
        $proxy.set(ID, id);
    }

    @Override
    public void setNeedToProcessEmail(boolean needToProcessEmail) {
        $proxy.set(NEED_TO_PROCESS_EMAIL, needToProcessEmail);
    }

    /**
     * Autoboxes the int, so the guarded null path of the accessor is never reached from here.
     */
    @Override
    public void setOrderNumber(int orderNumber) {
        $proxy.set(ORDER_NUMBER, orderNumber);
    }

    /**
     * Takes a primitive, so the unguarded boxed setter behind this attribute never sees null from
     * this method.
     */
    @Override
    public void setOrderNumberRequested(boolean orderNumberRequested) {
        $proxy.set(ORDER_NUMBER_REQUESTED, orderNumberRequested);
    }

    /**
     * Autoboxed long handed to the proxy; no range check is made.
     */
    @Override
    public void setOwnerId(long ownerId) {
        $proxy.set(OWNER_ID, ownerId);
    }

    @Override
    public void setServerTimestamp(long serverTimestamp) {
        $proxy.set(SERVER_TIMESTAMP, serverTimestamp);
    }

    @Override
    public void setShiftAutoPrintChecked(boolean shiftAutoPrintChecked) {
        $proxy.set(SHIFT_AUTO_PRINT_CHECKED, shiftAutoPrintChecked);
    }

    /**
     * The only numeric setter taking a boxed type, so callers can clear the shift number by
     * passing null.
     */
    @Override
    public void setShiftNumber(Long shiftNumber) {
        $proxy.set(SHIFT_NUMBER, shiftNumber);
    }

    @Override
    public void setTicketKey(String ticketKey) {
        $proxy.set(TICKET_KEY, ticketKey);
    }

    /**
     * The int argument is autoboxed before it reaches the proxy.
     */
    @Override
    public void setVantivTransactionNo(int vantivTransactionNo) {
        $proxy.set(VANTIV_TRANSACTION_NO, vantivTransactionNo);
    }

    /**
     * Two entities are equal only if the other object is this same entity type and its proxy
     * equals this one's. A null argument fails the instanceof test and yields false.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof OwnerCredentialsRequeryEntity) && ((OwnerCredentialsRequeryEntity) obj).$proxy.equals($proxy);
    }

    /**
     * Delegates to the proxy so that the hash stays consistent with equals, which also compares
     * proxies.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text comes entirely from the proxy, so its format is set by the proxy and not by this
     * class.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
