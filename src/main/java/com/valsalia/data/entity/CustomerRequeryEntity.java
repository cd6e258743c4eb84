/*
 * Holds the twenty-two persisted values of one entity registered with requery under the name
 * CustomerRequery and exposes them through the CustomerRequery interface. Each public getter and
 * setter passes its attribute constant to the per-instance EntityProxy; the attribute's Property
 * then calls a pair of static helpers that read or write the private backing field. A second
 * Property per attribute keeps that attribute's PropertyState in its own field. The static
 * attribute constants are built in declaration order, and $TYPE is built last from all of them,
 * supplying the factory, the proxy lookup and the attribute list.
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

import java.util.Date;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;
import io.requery.Persistable;

/**
 * Implements Persistable so requery handles instances as entities. Only the static helpers that
 * the attribute Property objects call touch the private fields; the interface methods never do.
 * Creating an instance first completes class initialization, so $TYPE already exists when the
 * $proxy field initializer runs for that instance.
 */
public class CustomerRequeryEntity implements CustomerRequery, Persistable {

    /**
     * Raw storage for the key attribute ID. Only setId4 writes it, and the ID Property calls
     * setId4 when the proxy sets the value; a new instance holds 0 until then.
     */
    private long id;

    /**
     * Storage for PUBLIC_ID, a non-nullable String. It is the only non-nullable String attribute
     * built without setDefinition, so this class gives its column no default text.
     */
    private String publicId;

    /**
     * Primitive storage for EMAIL_CONFIRMED, so it reads false on a new instance until a value is
     * set.
     */
    private boolean emailConfirmed;

    /**
     * Primitive long storage for BALANCE; it is 0 on a new instance, and because it is primitive
     * it can never hold null.
     */
    private long balance;

    /**
     * Primitive int storage for VISITS; it is 0 on a new instance, and its range is that of int,
     * not long.
     */
    private int visits;

    /**
     * Storage for CUSTOMER_CODE. It is one of seven non-nullable String attributes (CUSTOMER_CODE,
     * ADDRESS, CITY, STATE, ZIP_CODE, COUNTRY, VAT_NUMBER) whose builders add the definition text
     * DEFAULT ''.
     */
    private String customerCode;

    /**
     * This field and the five String fields after it, down to vatNumber, back the rest of the
     * non-nullable attributes that carry the DEFAULT '' definition. Each still starts as Java null
     * on a new instance, because that definition lives only in the attribute metadata.
     */
    private String address;

    private String city;

    private String state;

    private String zipCode;

    private String country;

    private String vatNumber;

    /**
     * Null is a legal value here and in every field below, including the three Date fields, since
     * their attributes accept it.
     */
    private String freeNumber;

    private String name;

    private String nameByMerchant;

    private String email;

    private String note;

    /**
     * Date storage for BIRTH_DAY. setBirthDay2 assigns the reference it receives, so this field
     * and the caller's Date object are the same object.
     */
    private Date birthDay;

    /**
     * Storage for LAST_USED, a nullable Date written by setLastUsed2 through the same
     * reference-assigning path as birthDay.
     */
    private Date lastUsed;

    /**
     * Storage for LAST_VISIT, a nullable Date written by setLastVisit2.
     */
    private Date lastVisit;

    /**
     * Storage for ID_TYPE, a nullable String attribute built without a definition text.
     */
    private String idType;

    /**
     * Storage for ID_ISSUING_COUNTRY, the last field; its attribute is also the last constant
     * declared before $TYPE.
     */
    private String idIssuingCountry;

    // Every property read and write goes through this proxy so requery can track the entity state
    private final transient EntityProxy<CustomerRequeryEntity> $proxy = new EntityProxy<>(this, CustomerRequeryEntity.$TYPE);

    /**
     * Asks the proxy for ADDRESS. The proxy reaches the field through the attribute's Property,
     * which calls getAddress2, and the String cast matches the type ADDRESS was built with.
     */
    @Override public String getAddress() {
        return (String) $proxy.get(CustomerRequeryEntity.ADDRESS);
    }

    /**
     * The value goes to the proxy, not the field, so requery sees the write to ADDRESS; assigning
     * address directly would bypass the proxy entirely.
     */
    @Override public void setAddress(String address) { $proxy.set(CustomerRequeryEntity.ADDRESS,
            address); }

    /**
     * The proxy returns Object, which is cast to Long and auto-unboxed to long. If the proxy ever
     * yielded null, the unboxing would throw NullPointerException; BALANCE is built non-nullable
     * and its field is primitive.
     */
    @Override public long getBalance() {
        return (Long) $proxy.get(CustomerRequeryEntity.BALANCE);
    }

    /**
     * The long is boxed for the generic proxy call. For example, setBalance(250) hands Long 250 to
     * the proxy, and the LongProperty unboxes it again on the way into setBalance2, leaving
     * balance at 250.
     */
    @Override public void setBalance(long balance) { $proxy.set(CustomerRequeryEntity.BALANCE,
            balance); }

    /**
     * The cast is to Integer, matching int.class in VISITS, and is then unboxed. A Long would fail
     * this cast, so VISITS values must stay Integer through the proxy.
     */
    @Override public int getVisits() {
        return (Integer) $proxy.get(CustomerRequeryEntity.VISITS);
    }

    /**
     * The int is boxed to Integer here, and IntProperty unboxes it into setVisits2. Setting 3
     * stores visits = 3.
     */
    @Override public void setVisits(int visits) { $proxy.set(CustomerRequeryEntity.VISITS,
            visits); }

    /**
     * The proxy reads BIRTH_DAY through its plain Property. Because the attribute is nullable,
     * callers must expect null.
     */
    @Override public Date getBirthDay() {
        return (Date) $proxy.get(CustomerRequeryEntity.BIRTH_DAY);
    }

    /**
     * Null is passed through unchanged: the Property's (Date) cast accepts null, and setBirthDay2
     * stores it.
     */
    @Override public void setBirthDay(Date birthDay) { $proxy.set(CustomerRequeryEntity.BIRTH_DAY,
            birthDay); }

    /**
     * Reads LAST_USED through the proxy, the same way as getBirthDay; null is a possible result.
     */
    @Override public Date getLastUsed() {
        return (Date) $proxy.get(CustomerRequeryEntity.LAST_USED);
    }

    /**
     * Routes through the proxy to setLastUsed2. No check on the Date is made anywhere on this
     * path.
     */
    @Override public void setLastUsed(Date lastUsed) { $proxy.set(CustomerRequeryEntity.LAST_USED,
            lastUsed); }

    /**
     * Reads LAST_VISIT through the proxy; like the other Date getters, it can return null.
     */
    @Override public Date getLastVisit() {
        return (Date) $proxy.get(CustomerRequeryEntity.LAST_VISIT);
    }

    /**
     * Writes LAST_VISIT through the proxy, which reaches setLastVisit2 through the attribute's
     * Property.
     */
    @Override public void setLastVisit(Date lastVisit) { $proxy.set(CustomerRequeryEntity.LAST_VISIT,
            lastVisit); }

    /**
     * Reads ID_TYPE through the proxy; the attribute is nullable, so null is a normal result.
     */
    @Override public String getIdType() {
        return (String) $proxy.get(CustomerRequeryEntity.ID_TYPE);
    }

    /**
     * Writes ID_TYPE through the proxy, which reaches the field through setIdType2.
     */
    @Override public void setIdType(String idType) { $proxy.set(CustomerRequeryEntity.ID_TYPE,
            idType); }

    /**
     * Reads ID_ISSUING_COUNTRY through the proxy and casts the result to String.
     */
    @Override public String getIdIssuingCountry() {
        return (String) $proxy.get(CustomerRequeryEntity.ID_ISSUING_COUNTRY);
    }

    /**
     * The attribute reference is split across lines, but the call has the same shape as the other
     * setters: attribute first, value second.
     */
    @Override public void setIdIssuingCountry(String idIssuingCountry) { $proxy.set(CustomerRequeryEntity
            .ID_ISSUING_COUNTRY,idIssuingCountry); }

    /**
     * Reads the key attribute through the proxy, then casts and unboxes to long; the same unboxing
     * rule as getBalance applies.
     */
    @Override public long getId() {
        return (Long) $proxy.get(CustomerRequeryEntity.ID);
    }

    /**
     * Writes ID through the proxy like the other setters. ID is the one attribute whose constant
     * sets setKey(true).
     */
    public void setId(long id) { $proxy.set(CustomerRequeryEntity.ID,
            id); }

    /**
     * Reads CUSTOMER_CODE through the proxy. The Java value can still be null on a new instance
     * even though the column definition has a default.
     */
    @Override public String getCustomerCode() {
        return (String) $proxy.get(CustomerRequeryEntity.CUSTOMER_CODE);
    }

    /**
     * Writes CUSTOMER_CODE through the proxy. A null here reaches the field, since the String
     * Property casts without checking.
     */
    @Override public void setCustomerCode(String customerCode) { $proxy.set(CustomerRequeryEntity
            .CUSTOMER_CODE, customerCode); }

    /**
     * Reads FREE_NUMBER, the first nullable String attribute in declaration order.
     */
    @Override public String getFreeNumber() {
        return (String) $proxy.get(CustomerRequeryEntity.FREE_NUMBER);
    }

    /**
     * Writes FREE_NUMBER through the proxy, which calls setFreeNumber2.
     */
    @Override public void setFreeNumber(String freeNumber) { $proxy.set(CustomerRequeryEntity
            .FREE_NUMBER, freeNumber); }

    /**
     * Reads NAME through the proxy; the Property behind it calls getName4.
     */
    @Override public String getName() {
        return (String) $proxy.get(CustomerRequeryEntity.NAME);
    }

    /**
     * Writes NAME through the proxy, which reaches setName4.
     */
    @Override public void setName(String name) { $proxy.set(CustomerRequeryEntity
            .NAME, name); }

    /**
     * Reads NAME_BY_MERCHANT, a nullable String kept separately from NAME in its own field.
     */
    @Override public String getNameByMerchant() {
        return (String) $proxy.get(CustomerRequeryEntity.NAME_BY_MERCHANT);
    }

    /**
     * Writes NAME_BY_MERCHANT. The line break before the parenthesis does not change the call.
     */
    @Override public void setNameByMerchant(String nameByMerchant) { $proxy.set
            (CustomerRequeryEntity .NAME_BY_MERCHANT, nameByMerchant); }

    /**
     * Reads EMAIL through the proxy. EMAIL_CONFIRMED is a separate attribute, and nothing in this
     * class changes it when EMAIL changes.
     */
    @Override public String getEmail() {
        return (String) $proxy.get(CustomerRequeryEntity.EMAIL);
    }

    /**
     * Writes EMAIL only; it does not reset or otherwise touch EMAIL_CONFIRMED.
     */
    @Override public void setEmail(String email) { $proxy.set(CustomerRequeryEntity
            .EMAIL, email); }

    /**
     * Reads NOTE, a nullable String with no definition text.
     */
    @Override public String getNote() {
        return (String) $proxy.get(CustomerRequeryEntity.NOTE);
    }

    /**
     * Writes NOTE through the proxy, which reaches setNote2.
     */
    @Override public void setNote(String note) { $proxy.set(CustomerRequeryEntity
            .NOTE, note); }

    /**
     * Reads CITY through the proxy; this is the same access path as getAddress.
     */
    @Override public String getCity() {
        return (String) $proxy.get(CustomerRequeryEntity.CITY);
    }

    /**
     * Writes CITY through the proxy.
     */
    @Override public void setCity(String city) { $proxy.set(CustomerRequeryEntity
            .CITY, city); }

    /**
     * Reads the STATE attribute. Its name is unrelated to the PropertyState fields; those are
     * stored in $state_state.
     */
    @Override public String getState() {
        return (String) $proxy.get(CustomerRequeryEntity.STATE);
    }

    /**
     * Writes the STATE attribute through the proxy, which reaches setState2.
     */
    @Override public void setState(String state) { $proxy.set(CustomerRequeryEntity
            .STATE, state); }

    /**
     * Reads ZIP_CODE through the proxy.
     */
    @Override public String getZipCode() {
        return (String) $proxy.get(CustomerRequeryEntity.ZIP_CODE);
    }

    /**
     * Writes ZIP_CODE through the proxy, which reaches setZipCode2.
     */
    @Override public void setZipCode(String zipCode) { $proxy.set(CustomerRequeryEntity
            .ZIP_CODE, zipCode); }

    /**
     * Reads COUNTRY; ID_ISSUING_COUNTRY is a separate attribute.
     */
    @Override public String getCountry() {
        return (String) $proxy.get(CustomerRequeryEntity.COUNTRY);
    }

    /**
     * Writes COUNTRY through the proxy.
     */
    @Override public void setCountry(String country) { $proxy.set(CustomerRequeryEntity
            .COUNTRY, country); }

    /**
     * Reads VAT_NUMBER through the proxy.
     */
    @Override public String getVatNumber() {
        return (String) $proxy.get(CustomerRequeryEntity.VAT_NUMBER);
    }

    /**
     * Writes VAT_NUMBER through the proxy, which reaches setVatNumber2.
     */
    @Override public void setVatNumber(String vatNumber) { $proxy.set(CustomerRequeryEntity
            .VAT_NUMBER, vatNumber); }

    /**
     * Reads PUBLIC_ID, which is distinct from the long key ID.
     */
    @Override public String getPublicId() {
        return (String) $proxy.get(CustomerRequeryEntity.PUBLIC_ID);
    }

    /**
     * Writes PUBLIC_ID. The attribute is not nullable, but nothing on this Java path rejects null.
     */
    @Override public void setPublicId(String publicId) { $proxy.set(CustomerRequeryEntity
            .PUBLIC_ID, publicId); }

    /**
     * The method name matches setPropertyName("isEmailConfirmed"), the only property name not
     * starting with get. The Boolean cast is unboxed, so a null from the proxy would throw
     * NullPointerException.
     */
    @Override public boolean isEmailConfirmed() {
        return (Boolean) $proxy.get(CustomerRequeryEntity.EMAIL_CONFIRMED);
    }

    /**
     * The boolean is boxed for the proxy, and BooleanProperty unboxes it on the way to
     * setEmailConfirmed2.
     */
    @Override public void setEmailConfirmed(boolean emailConfirmed) { $proxy.set
            (CustomerRequeryEntity .EMAIL_CONFIRMED, emailConfirmed); }

    /**
     * Equality is whatever the two proxies decide. An object of another class, or null, is never
     * equal, because instanceof is false and the && stops before the cast.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CustomerRequeryEntity &&
                ((CustomerRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the same proxy that equals compares, so two entities that equals treats as
     * equal also hash alike; equals and hashCode must keep delegating together.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text comes from the proxy, not from the fields, so it reflects whatever the proxy reports
     * about this entity.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * Package-private hook used by the proxy provider Function in $TYPE. It returns the instance's
     * own proxy object, not a copy.
     */
    static EntityProxy<CustomerRequeryEntity> getProxy(CustomerRequeryEntity obj) { return obj.$proxy; }

    /**
     * Describes the publicId column. The first Property reads and writes the field through
     * getPublicId2 and setPublicId2, setPropertyName ties it to getPublicId, and the second
     * Property stores its PropertyState in $publicId_state. It is non-nullable, not unique, and
     * has no definition text.
     */
    public static final StringAttributeDelegate PUBLIC_ID = new StringAttributeDelegate(new AttributeBuilder("publicId", String.class)
            .setProperty(new Property() {
                // Requery calls the Object-typed overrides. Each casts and forwards to the typed
                // overload below, so an argument of another class fails there with
                // ClassCastException.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                // The (String) cast lets null through, so a null value reaches the field
                // unchanged.
                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read used by the Object overload; it goes straight to the static helper
                // with no proxy involved.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getPublicId2(obj);
                }

                // Typed write; the value lands in publicId through setPublicId2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setPublicId2(obj, value);
                }
            })
            .setPropertyName("getPublicId")
            .setPropertyState(new Property() {
                // State accessor with the same cast-and-forward shape, but it carries a
                // PropertyState instead of the column value.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                // Casting to PropertyState means only that type, or null, can be stored as this
                // attribute's state.
                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                // Returns the stored PropertyState, which is null until one has been set.
                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getPublicIdState(obj);
                }

                // Stores the state object requery hands over for publicId.
                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setPublicIdState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());


    /**
     * Direct field read with no proxy involved. Calling it from outside the Property path would
     * skip whatever the proxy does on reads.
     */
    static String getPublicId2(CustomerRequeryEntity obj) { return obj.publicId;}

    /**
     * The parameter named state holds the new column value, not a PropertyState.
     */
    static void setPublicId2(CustomerRequeryEntity obj, String state) { obj.publicId = state; }

    /**
     * Null on a new instance until requery stores a state through the PUBLIC_ID state Property.
     */
    private PropertyState $publicId_state;

    /**
     * Read side of the state Property for publicId.
     */
    static PropertyState getPublicIdState(CustomerRequeryEntity obj) { return obj.$publicId_state; }

    /**
     * Write side of the state Property for publicId; it replaces any earlier state outright.
     */
    static void setPublicIdState(CustomerRequeryEntity obj, PropertyState state) { obj.$publicId_state =
            state; }

    /**
     * The only boolean attribute. It is built with AttributeDelegate and closed with build, and its
     * accessor has boxed and primitive get and set paths over one field.
     */
    public static final AttributeDelegate EMAIL_CONFIRMED = new AttributeDelegate(new AttributeBuilder("emailConfirmed", boolean.class)
            .setProperty(new BooleanProperty() {
                // Boxed read; the boolean from getEmailConfirmed is autoboxed to Boolean.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                // Primitive read that skips boxing; it reads the same field as the boxed get.
                @Override
                public boolean getBoolean(Object obj) {
                    return getBoolean((CustomerRequeryEntity) obj);
                }

                // The Boolean cast is followed by unboxing when the value is passed to
                // setEmailConfirmed2, so a null value throws NullPointerException.
                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (Boolean) value);
                }

                // Primitive write path; it reaches the same helper as set without boxing.
                @Override
                public void setBoolean(Object obj, boolean value) {
                    setBoolean((CustomerRequeryEntity) obj, value);
                }

                // Returns Boolean, so the primitive from getEmailConfirmed is boxed here.
                public Boolean get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getEmailConfirmed(obj);
                }

                // Reads the same helper as the boxed getter but returns the primitive.
                public boolean getBoolean(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getEmailConfirmed(obj);
                }

                // The Boolean is unboxed when passed to setEmailConfirmed2, which throws on null.
                public void set(CustomerRequeryEntity obj, Boolean value) {
                    CustomerRequeryEntity.setEmailConfirmed2(obj, value);
                }

                // Primitive write into the same field.
                public void setBoolean(CustomerRequeryEntity obj, boolean value) {
                    CustomerRequeryEntity.setEmailConfirmed2(obj, value);
                }
            })
            .setPropertyName("isEmailConfirmed")
            .setPropertyState(new Property() {
                // State Property for emailConfirmed, built like every other attribute's.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                // Returns $emailConfirmed_state, which is null until set.
                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getEmailConfirmedState(obj);
                }

                // Stores the PropertyState for emailConfirmed.
                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setEmailConfirmedState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build());


    /**
     * Raw field read; unlike most helpers, its name has no numeric suffix.
     */
    static boolean getEmailConfirmed(CustomerRequeryEntity obj) { return obj.emailConfirmed;}

    /**
     * Raw field write for emailConfirmed.
     */
    static void setEmailConfirmed2(CustomerRequeryEntity obj, boolean state) { obj.emailConfirmed = state; }

    /**
     * PropertyState slot for EMAIL_CONFIRMED; it is null on a new instance.
     */
    private PropertyState $emailConfirmed_state;

    /**
     * Read side of the emailConfirmed state slot.
     */
    static PropertyState getEmailConfirmedState(CustomerRequeryEntity obj) { return obj.$emailConfirmed_state; }

    /**
     * Write side of the emailConfirmed state slot.
     */
    static void setEmailConfirmedState(CustomerRequeryEntity obj, PropertyState state) { obj.$emailConfirmed_state =
            state; }

    /**
     * Long attributes, like the int and Date ones, use NumericAttributeDelegate and close with
     * buildNumeric. String attributes use StringAttributeDelegate and close with buildString.
     */
    public static final NumericAttributeDelegate BALANCE = new NumericAttributeDelegate(new AttributeBuilder("balance", long.class)
            .setProperty(new LongProperty() {
                // Boxed read; the long from getBalance2 is autoboxed.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                // Primitive read of balance without boxing.
                @Override
                public long getLong(Object obj) {
                    return getLong((CustomerRequeryEntity) obj);
                }

                // For example, set(entity, Long.valueOf(250)) casts and forwards to the Long
                // overload, which unboxes into setBalance2, leaving balance at 250. A null value
                // throws NullPointerException at that unboxing, and an Integer value fails the
                // Long cast.
                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (Long) value);
                }

                // Primitive write; no cast or boxing on this path.
                @Override
                public void setLong(Object obj, long value) {
                    setLong((CustomerRequeryEntity) obj, value);
                }

                // Boxes the primitive field value for the Object overload.
                public Long get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getBalance2(obj);
                }

                // Primitive typed read.
                public long getLong(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getBalance2(obj);
                }

                // The Long is unboxed when passed to setBalance2.
                public void set(CustomerRequeryEntity obj, Long value) {
                    CustomerRequeryEntity.setBalance2(obj, value);
                }

                // Primitive typed write.
                public void setLong(CustomerRequeryEntity obj, long value) {
                    CustomerRequeryEntity.setBalance2(obj, value);
                }
            })
            .setPropertyName("getBalance")
            .setPropertyState(new Property() {
                // State Property for balance.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                // Returns $balance_state as it stands.
                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getBalanceState(obj);
                }

                // Stores the PropertyState for balance.
                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setBalanceState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());


    /**
     * Raw read of balance.
     */
    static long getBalance2(CustomerRequeryEntity obj) { return obj.balance;}

    /**
     * Raw write of balance.
     */
    static void setBalance2(CustomerRequeryEntity obj, long state) { obj.balance = state; }

    /**
     * PropertyState slot for BALANCE; it is null on a new instance.
     */
    private PropertyState $balance_state;

    /**
     * Read side of the balance state slot.
     */
    static PropertyState getBalanceState(CustomerRequeryEntity obj) { return obj.$balance_state; }

    /**
     * Write side of the balance state slot.
     */
    static void setBalanceState(CustomerRequeryEntity obj, PropertyState state) { obj.$balance_state =
            state; }

    /**
     * An int attribute that still uses NumericAttributeDelegate and buildNumeric like the long
     * ones. Only the accessor type and int.class differ.
     */
    public static final NumericAttributeDelegate VISITS = new NumericAttributeDelegate(new AttributeBuilder("visits", int.class)
            .setProperty(new IntProperty() {
                // Boxed read; the int from getVisits2 is autoboxed to Integer.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                // Primitive read of visits.
                @Override
                public int getInt(Object obj) {
                    return getInt((CustomerRequeryEntity) obj);
                }

                // The (Integer) cast means a Long value, such as one meant for BALANCE, fails here
                // with ClassCastException; a null value fails later when it is unboxed.
                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (Integer) value);
                }

                // Primitive write of visits.
                @Override
                public void setInt(Object obj, int value) {
                    setInt((CustomerRequeryEntity) obj, value);
                }

                // Boxes the field value for the Object overload.
                public Integer get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getVisits2(obj);
                }

                // Primitive typed read.
                public int getInt(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getVisits2(obj);
                }

                // The Integer is unboxed when passed to setVisits2.
                public void set(CustomerRequeryEntity obj, Integer value) {
                    CustomerRequeryEntity.setVisits2(obj, value);
                }

                // Primitive typed write.
                public void setInt(CustomerRequeryEntity obj, int value) {
                    CustomerRequeryEntity.setVisits2(obj, value);
                }
            })
            .setPropertyName("getVisits")
            .setPropertyState(new Property() {
                // State Property for visits.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                // Returns $visits_state, which may be null.
                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getVisitsState(obj);
                }

                // Stores the PropertyState for visits.
                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setVisitsState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());


    /**
     * Raw read of visits.
     */
    static int getVisits2(CustomerRequeryEntity obj) { return obj.visits;}

    /**
     * Raw write of visits.
     */
    static void setVisits2(CustomerRequeryEntity obj, int state) { obj.visits = state; }

    /**
     * PropertyState slot for VISITS.
     */
    private PropertyState $visits_state;

    /**
     * Read side of the visits state slot.
     */
    static PropertyState getVisitsState(CustomerRequeryEntity obj) { return obj.$visits_state; }

    /**
     * Write side of the visits state slot.
     */
    static void setVisitsState(CustomerRequeryEntity obj, PropertyState state) { obj.$visits_state =
            state; }

    /**
     * Same shape as PUBLIC_ID, with one difference: setDefinition("DEFAULT ''") attaches that text
     * to the column description. It is the first of the seven String attributes that do this.
     */
    public static final StringAttributeDelegate CUSTOMER_CODE = new StringAttributeDelegate(new AttributeBuilder("customerCode", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getCustomerCode2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getCustomerCode2(obj);
                }

                // Typed write through setCustomerCode2; null passes the earlier String cast.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setCustomerCode2(obj, value);
                }
            })
            .setPropertyName("getCustomerCode")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                // Returns the customerCode state slot.
                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getCustomerCodeState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setCustomerCodeState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT ''").buildString());


    /**
     * Raw read of customerCode.
     */
    static String getCustomerCode2(CustomerRequeryEntity obj) { return obj.customerCode;}

    /**
     * Raw write of customerCode.
     */
    static void setCustomerCode2(CustomerRequeryEntity obj, String state) { obj.customerCode = state; }

    /**
     * PropertyState slot for CUSTOMER_CODE.
     */
    private PropertyState $customerCode_state;

    static PropertyState getCustomerCodeState(CustomerRequeryEntity obj) { return obj.$customerCode_state; }

    static void setCustomerCodeState(CustomerRequeryEntity obj, PropertyState state) { obj.$customerCode_state =
            state; }

    /**
     * Non-nullable String with the DEFAULT '' definition, wired to getAddress2 and setAddress2 and
     * to the $address_state slot.
     */
    public static final StringAttributeDelegate ADDRESS = new StringAttributeDelegate(new AttributeBuilder("address", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getAddress2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getAddress2(obj);
                }

                // Typed write through setAddress2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setAddress2(obj, value);
                }
            })
            .setPropertyName("getAddress")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                // Returns the address state slot.
                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getAddressState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setAddressState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT ''").buildString());


    /**
     * Raw read of address.
     */
    static String getAddress2(CustomerRequeryEntity obj) { return obj.address;}

    /**
     * Raw write of address.
     */
    static void setAddress2(CustomerRequeryEntity obj, String state) { obj.address = state; }

    /**
     * PropertyState slot for ADDRESS.
     */
    private PropertyState $address_state;

    static PropertyState getAddressState(CustomerRequeryEntity obj) { return obj.$address_state; }

    static void setAddressState(CustomerRequeryEntity obj, PropertyState state) { obj.$address_state =
            state; }

    /**
     * Non-nullable String with DEFAULT '', wired to getCity2 and setCity2 and to $city_state.
     */
    public static final StringAttributeDelegate CITY = new StringAttributeDelegate(new AttributeBuilder("city", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getCity2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getCity2(obj);
                }

                // Typed write through setCity2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setCity2(obj, value);
                }
            })
            .setPropertyName("getCity")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getCityState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setCityState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT ''").buildString());


    /**
     * Raw read of city.
     */
    static String getCity2(CustomerRequeryEntity obj) { return obj.city;}

    /**
     * Raw write of city.
     */
    static void setCity2(CustomerRequeryEntity obj, String state) { obj.city = state; }

    /**
     * PropertyState slot for CITY.
     */
    private PropertyState $city_state;

    static PropertyState getCityState(CustomerRequeryEntity obj) { return obj.$city_state; }

    static void setCityState(CustomerRequeryEntity obj, PropertyState state) { obj.$city_state =
            state; }

    /**
     * Non-nullable String with DEFAULT ''. Its state slot is $state_state, because the column
     * itself is named state.
     */
    public static final StringAttributeDelegate STATE = new StringAttributeDelegate(new AttributeBuilder("state", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getState2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getState2(obj);
                }

                // Typed write through setState2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setState2(obj, value);
                }
            })
            .setPropertyName("getState")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                // Returns $state_state, the PropertyState of the state column.
                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getStateState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setStateState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT ''").buildString());


    /**
     * Raw read of the state column.
     */
    static String getState2(CustomerRequeryEntity obj) { return obj.state;}

    /**
     * The parameter state2 is the new column value assigned to the state field.
     */
    static void setState2(CustomerRequeryEntity obj, String state2) { obj.state = state2; }

    /**
     * PropertyState slot for the STATE attribute.
     */
    private PropertyState $state_state;

    /**
     * Read side of the STATE attribute's state slot.
     */
    static PropertyState getStateState(CustomerRequeryEntity obj) { return obj.$state_state; }

    /**
     * Write side of the STATE attribute's state slot.
     */
    static void setStateState(CustomerRequeryEntity obj, PropertyState state) { obj.$state_state =
            state; }

    /**
     * Non-nullable String with DEFAULT '', wired to getZipCode2 and setZipCode2 and to
     * $zipCode_state.
     */
    public static final StringAttributeDelegate ZIP_CODE = new StringAttributeDelegate(new AttributeBuilder("zipCode", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getZipCode2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getZipCode2(obj);
                }

                // Typed write through setZipCode2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setZipCode2(obj, value);
                }
            })
            .setPropertyName("getZipCode")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getZipCodeState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setZipCodeState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT ''").buildString());


    /**
     * Raw read of zipCode.
     */
    static String getZipCode2(CustomerRequeryEntity obj) { return obj.zipCode;}

    /**
     * Raw write; the parameter zipcode becomes the zipCode field.
     */
    static void setZipCode2(CustomerRequeryEntity obj, String zipcode) { obj.zipCode = zipcode; }

    /**
     * PropertyState slot for ZIP_CODE.
     */
    private PropertyState $zipCode_state;

    static PropertyState getZipCodeState(CustomerRequeryEntity obj) { return obj.$zipCode_state; }

    static void setZipCodeState(CustomerRequeryEntity obj, PropertyState state) { obj.$zipCode_state =
            state; }

    /**
     * Non-nullable String with DEFAULT '', wired to getCountry2 and setCountry2 and to
     * $country_state.
     */
    public static final StringAttributeDelegate COUNTRY = new StringAttributeDelegate(new AttributeBuilder("country", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getCountry2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getCountry2(obj);
                }

                // Typed write through setCountry2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setCountry2(obj, value);
                }
            })
            .setPropertyName("getCountry")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getCountryState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setCountryState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT ''").buildString());


    /**
     * Raw read of country.
     */
    static String getCountry2(CustomerRequeryEntity obj) { return obj.country;}

    /**
     * Raw write of country.
     */
    static void setCountry2(CustomerRequeryEntity obj, String state) { obj.country = state; }

    /**
     * PropertyState slot for COUNTRY.
     */
    private PropertyState $country_state;

    static PropertyState getCountryState(CustomerRequeryEntity obj) { return obj.$country_state; }

    static void setCountryState(CustomerRequeryEntity obj, PropertyState state) { obj.$country_state =
            state; }


    /**
     * The last of the seven String attributes built non-nullable with DEFAULT '', wired to
     * getVatNumber2 and setVatNumber2.
     */
    public static final StringAttributeDelegate VAT_NUMBER = new StringAttributeDelegate(new AttributeBuilder("vatNumber", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getVatNumber2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getVatNumber2(obj);
                }

                // Typed write through setVatNumber2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setVatNumber2(obj, value);
                }
            })
            .setPropertyName("getVatNumber")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getVatNumberState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setVatNumberState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT ''").buildString());


    /**
     * Raw read of vatNumber.
     */
    static String getVatNumber2(CustomerRequeryEntity obj) { return obj.vatNumber;}

    /**
     * Raw write of vatNumber.
     */
    static void setVatNumber2(CustomerRequeryEntity obj, String state) { obj.vatNumber = state; }

    /**
     * PropertyState slot for VAT_NUMBER.
     */
    private PropertyState $vatNumber_state;

    static PropertyState getVatNumberState(CustomerRequeryEntity obj) { return obj.$vatNumber_state; }

    static void setVatNumberState(CustomerRequeryEntity obj, PropertyState state) { obj.$vatNumber_state =
            state; }

    /**
     * The only attribute whose chain begins with setKey(true). Every other flag call matches the other
     * attributes declared before FREE_NUMBER.
     */
    public static final NumericAttributeDelegate ID = new NumericAttributeDelegate(new AttributeBuilder("id", long.class)
            .setProperty(new LongProperty() {
                // Boxed read of the key, autoboxed from getId4.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                // Primitive read of the key.
                @Override
                public long getLong(Object obj) {
                    return getLong((CustomerRequeryEntity) obj);
                }

                // A null key value is cast to Long but throws NullPointerException when unboxed
                // into setId4. Because the builder passes setGenerated(false), the key value is
                // set through this path rather than marked as generated.
                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (Long) value);
                }

                // Primitive key write.
                @Override
                public void setLong(Object obj, long value) {
                    setLong((CustomerRequeryEntity) obj, value);
                }

                // Boxes the key for the Object overload.
                public Long get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getId4(obj);
                }

                // Primitive typed read of the key.
                public long getLong(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getId4(obj);
                }

                // The Long is unboxed when passed to setId4.
                public void set(CustomerRequeryEntity obj, Long value) {
                    CustomerRequeryEntity.setId4(obj, value);
                }

                // Primitive typed write of the key.
                public void setLong(CustomerRequeryEntity obj, long value) {
                    CustomerRequeryEntity.setId4(obj, value);
                }
            })
            .setPropertyName("getId")
            .setPropertyState(new Property() {
                // State Property for the key.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                // Returns $id_state.
                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getIdState(obj);
                }

                // Stores the PropertyState for the key.
                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setIdState(obj, state);
                }
            })
            .setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Raw read of the key field.
     */
    static long getId4(CustomerRequeryEntity obj) { return obj.id; }

    /**
     * Raw write of the key field.
     */
    static void setId4(CustomerRequeryEntity obj, long id) { obj.id = id; }

    /**
     * PropertyState slot for ID; it is null on a new instance.
     */
    private PropertyState $id_state;

    /**
     * Read side of the key's state slot.
     */
    static PropertyState getIdState(CustomerRequeryEntity obj) { return obj.$id_state; }

    /**
     * Write side of the key's state slot.
     */
    static void setIdState(CustomerRequeryEntity obj, PropertyState state) { obj.$id_state =
            state; }

    /**
     * FREE_NUMBER and every attribute declared after it pass setNullable(true). All attributes
     * declared before it pass setNullable(false).
     */
    public static final StringAttributeDelegate FREE_NUMBER = new StringAttributeDelegate(new AttributeBuilder("freeNumber", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getFreeNumber2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getFreeNumber2(obj);
                }

                // A null value passes the String cast and is stored, which this nullable attribute
                // allows.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setFreeNumber2(obj, value);
                }
            })
            .setPropertyName("getFreeNumber")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                // Returns the freeNumber state slot.
                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getFreeNumberState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setFreeNumberState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());


    /**
     * Raw read of freeNumber.
     */
    static String getFreeNumber2(CustomerRequeryEntity obj) { return obj.freeNumber;}

    /**
     * Raw write of freeNumber.
     */
    static void setFreeNumber2(CustomerRequeryEntity obj, String state) { obj.freeNumber = state; }

    /**
     * PropertyState slot for FREE_NUMBER.
     */
    private PropertyState $freeNumber_state;

    static PropertyState getFreeNumberState(CustomerRequeryEntity obj) { return obj.$freeNumber_state; }

    static void setFreeNumberState(CustomerRequeryEntity obj, PropertyState state) { obj.$freeNumber_state =
            state; }

    /**
     * Nullable String wired to getName4 and setName4 and to $name_state, with no definition text.
     */
    public static final StringAttributeDelegate NAME = new StringAttributeDelegate(new AttributeBuilder("name", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getName4.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getName4(obj);
                }

                // Typed write through setName4.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setName4(obj, value);
                }
            })
            .setPropertyName("getName")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getNameState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setNameState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());


    /**
     * Raw read of name.
     */
    static String getName4(CustomerRequeryEntity obj) { return obj.name;}

    /**
     * Raw write of name.
     */
    static void setName4(CustomerRequeryEntity obj, String state) { obj.name = state; }

    /**
     * PropertyState slot for NAME.
     */
    private PropertyState $name_state;

    static PropertyState getNameState(CustomerRequeryEntity obj) { return obj.$name_state; }

    static void setNameState(CustomerRequeryEntity obj, PropertyState state) { obj.$name_state =
            state; }

    /**
     * Nullable String wired to getNameByMerchant2 and setNameByMerchant2, stored apart from NAME.
     */
    public static final StringAttributeDelegate NAME_BY_MERCHANT = new StringAttributeDelegate(new AttributeBuilder("nameByMerchant", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getNameByMerchant2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getNameByMerchant2(obj);
                }

                // Typed write through setNameByMerchant2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setNameByMerchant2(obj, value);
                }
            })
            .setPropertyName("getNameByMerchant")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getNameByMerchantState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setNameByMerchantState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());


    /**
     * Raw read of nameByMerchant.
     */
    static String getNameByMerchant2(CustomerRequeryEntity obj) { return obj.nameByMerchant;}

    /**
     * Raw write of nameByMerchant.
     */
    static void setNameByMerchant2(CustomerRequeryEntity obj, String state) { obj.nameByMerchant = state; }

    /**
     * PropertyState slot for NAME_BY_MERCHANT.
     */
    private PropertyState $nameByMerchant_state;

    static PropertyState getNameByMerchantState(CustomerRequeryEntity obj) { return obj.$nameByMerchant_state; }

    static void setNameByMerchantState(CustomerRequeryEntity obj, PropertyState state) { obj.$nameByMerchant_state =
            state; }

    /**
     * Nullable String wired to getEmail2 and setEmail2, independent of EMAIL_CONFIRMED.
     */
    public static final StringAttributeDelegate EMAIL = new StringAttributeDelegate(new AttributeBuilder("email", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getEmail2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getEmail2(obj);
                }

                // Typed write through setEmail2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setEmail2(obj, value);
                }
            })
            .setPropertyName("getEmail")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getEmailState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setEmailState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());


    /**
     * Raw read of email.
     */
    static String getEmail2(CustomerRequeryEntity obj) { return obj.email;}

    /**
     * Raw write of email.
     */
    static void setEmail2(CustomerRequeryEntity obj, String state) { obj.email = state; }

    /**
     * PropertyState slot for EMAIL.
     */
    private PropertyState $email_state;

    static PropertyState getEmailState(CustomerRequeryEntity obj) { return obj.$email_state; }

    static void setEmailState(CustomerRequeryEntity obj, PropertyState state) { obj.$email_state =
            state; }

    /**
     * Nullable String wired to getNote2 and setNote2 and to $note_state.
     */
    public static final StringAttributeDelegate NOTE = new StringAttributeDelegate(new AttributeBuilder("note", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getNote2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getNote2(obj);
                }

                // Typed write through setNote2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setNote2(obj, value);
                }
            })
            .setPropertyName("getNote")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getNoteState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setNoteState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());


    /**
     * Raw read of note.
     */
    static String getNote2(CustomerRequeryEntity obj) { return obj.note;}

    /**
     * Raw write of note.
     */
    static void setNote2(CustomerRequeryEntity obj, String state) { obj.note = state; }

    /**
     * PropertyState slot for NOTE.
     */
    private PropertyState $note_state;

    static PropertyState getNoteState(CustomerRequeryEntity obj) { return obj.$note_state; }

    static void setNoteState(CustomerRequeryEntity obj, PropertyState state) { obj.$note_state =
            state; }

    /**
     * A Date attribute built with NumericAttributeDelegate and buildNumeric like the numeric ones,
     * unlike the String attributes, which use StringAttributeDelegate and buildString.
     */
    public static final NumericAttributeDelegate BIRTH_DAY = new NumericAttributeDelegate(new AttributeBuilder("birthDay", Date.class)
            .setProperty(new Property() {
                // Plain Property with no primitive variant, because Date has no primitive form;
                // only the boxed get and set pair exists.
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                // The (Date) cast accepts null and any Date subclass; any other type fails with
                // ClassCastException.
                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (Date) value);
                }

                // Typed read through getBirthDay2.
                public Date get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getBirthDay2(obj);
                }

                // Typed write through setBirthDay2.
                public void set(CustomerRequeryEntity obj, Date value) {
                    CustomerRequeryEntity.setBirthDay2(obj, value);
                }
            })
            .setPropertyName("getBirthDay")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getBirthDayState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setBirthDayState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());


    /**
     * Raw read of birthDay.
     */
    static Date getBirthDay2(CustomerRequeryEntity obj) { return obj.birthDay;}

    /**
     * Raw write; the given reference is stored as is.
     */
    static void setBirthDay2(CustomerRequeryEntity obj, Date state) { obj.birthDay = state; }

    /**
     * PropertyState slot for BIRTH_DAY.
     */
    private PropertyState $birthDay_state;

    static PropertyState getBirthDayState(CustomerRequeryEntity obj) { return obj.$birthDay_state; }

    static void setBirthDayState(CustomerRequeryEntity obj, PropertyState state) { obj.$birthDay_state =
            state; }

    /**
     * Nullable Date built like BIRTH_DAY, with NumericAttributeDelegate and buildNumeric, wired to
     * getLastUsed2 and setLastUsed2.
     */
    public static final NumericAttributeDelegate LAST_USED = new NumericAttributeDelegate(new AttributeBuilder("lastUsed", Date.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (Date) value);
                }

                // Typed read through getLastUsed2.
                public Date get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getLastUsed2(obj);
                }

                // Typed write through setLastUsed2.
                public void set(CustomerRequeryEntity obj, Date value) {
                    CustomerRequeryEntity.setLastUsed2(obj, value);
                }
            })
            .setPropertyName("getLastUsed")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getLastUsedState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setLastUsedState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());


    /**
     * Raw read of lastUsed.
     */
    static Date getLastUsed2(CustomerRequeryEntity obj) { return obj.lastUsed;}

    /**
     * Raw write of lastUsed.
     */
    static void setLastUsed2(CustomerRequeryEntity obj, Date state) { obj.lastUsed = state; }

    /**
     * PropertyState slot for LAST_USED.
     */
    private PropertyState $lastUsed_state;

    static PropertyState getLastUsedState(CustomerRequeryEntity obj) { return obj.$lastUsed_state; }

    static void setLastUsedState(CustomerRequeryEntity obj, PropertyState state) { obj.$lastUsed_state =
            state; }

    /**
     * Nullable Date built like the other two Date attributes, wired to getLastVisit2 and
     * setLastVisit2.
     */
    public static final NumericAttributeDelegate LAST_VISIT = new NumericAttributeDelegate(new AttributeBuilder("lastVisit", Date.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (Date) value);
                }

                // Typed read through getLastVisit2.
                public Date get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getLastVisit2(obj);
                }

                // Typed write through setLastVisit2.
                public void set(CustomerRequeryEntity obj, Date value) {
                    CustomerRequeryEntity.setLastVisit2(obj, value);
                }
            })
            .setPropertyName("getLastVisit")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getLastVisitState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setLastVisitState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());


    /**
     * Raw read of lastVisit.
     */
    static Date getLastVisit2(CustomerRequeryEntity obj) { return obj.lastVisit;}

    /**
     * Raw write of lastVisit.
     */
    static void setLastVisit2(CustomerRequeryEntity obj, Date state) { obj.lastVisit = state; }

    /**
     * PropertyState slot for LAST_VISIT.
     */
    private PropertyState $lastVisit_state;

    static PropertyState getLastVisitState(CustomerRequeryEntity obj) { return obj.$lastVisit_state; }

    static void setLastVisitState(CustomerRequeryEntity obj, PropertyState state) { obj.$lastVisit_state =
            state; }


    /**
     * Nullable String wired to getIdType2 and setIdType2 and to $idType_state.
     */
    public static final StringAttributeDelegate ID_TYPE = new StringAttributeDelegate(new AttributeBuilder("idType", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getIdType2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getIdType2(obj);
                }

                // Typed write through setIdType2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setIdType2(obj, value);
                }
            })
            .setPropertyName("getIdType")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getIdTypeState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setIdTypeState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());


    /**
     * Raw read of idType.
     */
    static String getIdType2(CustomerRequeryEntity obj) { return obj.idType;}

    /**
     * Raw write of idType.
     */
    static void setIdType2(CustomerRequeryEntity obj, String state) { obj.idType = state; }

    /**
     * PropertyState slot for ID_TYPE.
     */
    private PropertyState $idType_state;

    static PropertyState getIdTypeState(CustomerRequeryEntity obj) { return obj.$idType_state; }

    static void setIdTypeState(CustomerRequeryEntity obj, PropertyState state) { obj.$idType_state =
            state; }


    /**
     * Declared before $TYPE, as every attribute is. Static fields initialize in textual order, so
     * an attribute moved below $TYPE would still be null when addAttribute reads it.
     */
    public static final StringAttributeDelegate ID_ISSUING_COUNTRY = new StringAttributeDelegate(new AttributeBuilder("idIssuingCountry", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (String) value);
                }

                // Typed read through getIdIssuingCountry2.
                public String get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getIdIssuingCountry2(obj);
                }

                // Typed write through setIdIssuingCountry2.
                public void set(CustomerRequeryEntity obj, String value) {
                    CustomerRequeryEntity.setIdIssuingCountry2(obj, value);
                }
            })
            .setPropertyName("getIdIssuingCountry")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return get((CustomerRequeryEntity) obj);
                }

                @Override
                public void set(Object obj, Object value) {
                    set((CustomerRequeryEntity) obj, (PropertyState) value);
                }

                public PropertyState get(CustomerRequeryEntity obj) {
                    return CustomerRequeryEntity.getIdIssuingCountryState(obj);
                }

                public void set(CustomerRequeryEntity obj, PropertyState state) {
                    CustomerRequeryEntity.setIdIssuingCountryState(obj, state);
                }
            })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());


    /**
     * Raw read of idIssuingCountry.
     */
    static String getIdIssuingCountry2(CustomerRequeryEntity obj) { return obj.idIssuingCountry;}

    /**
     * Raw write of idIssuingCountry.
     */
    static void setIdIssuingCountry2(CustomerRequeryEntity obj, String state) { obj.idIssuingCountry = state; }

    /**
     * PropertyState slot for ID_ISSUING_COUNTRY.
     */
    private PropertyState $idIssuingCountry_state;

    /**
     * Read side of the idIssuingCountry state slot.
     */
    static PropertyState getIdIssuingCountryState(CustomerRequeryEntity obj) { return obj.$idIssuingCountry_state; }

    /**
     * Write side of the idIssuingCountry state slot.
     */
    static void setIdIssuingCountryState(CustomerRequeryEntity obj, PropertyState state) { obj
            .$idIssuingCountry_state =
            state; }

    // Type metadata: creates instances, exposes their proxy and lists every attribute
    public static final Type $TYPE =
            new TypeBuilder(CustomerRequeryEntity.class, "CustomerRequery")
            .setBaseType(CustomerRequery.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier() {
                // Returns a blank instance with primitives at 0 or false and references null. Its
                // proxy is already bound to $TYPE by the field initializer, which is why the
                // factory can return it directly.
                @Override public CustomerRequeryEntity get() { return new CustomerRequeryEntity(); }
            })
            .setProxyProvider(new Function() {
                // Requery calls this Object overload; the cast makes any argument that is not a
                // CustomerRequeryEntity fail with ClassCastException.
                @Override public Object apply(Object obj) { return apply((CustomerRequeryEntity) obj); }

                // Goes through getProxy, so the caller receives the same proxy that this
                // instance's getters and setters use.
                public EntityProxy<CustomerRequeryEntity> apply(CustomerRequeryEntity instance) { return
                        CustomerRequeryEntity.getProxy(instance); }
            })
            .addAttribute(CustomerRequeryEntity.VISITS)
            .addAttribute(CustomerRequeryEntity.ZIP_CODE)
            .addAttribute(CustomerRequeryEntity.ID_ISSUING_COUNTRY)
            .addAttribute(CustomerRequeryEntity.PUBLIC_ID)
            .addAttribute(CustomerRequeryEntity.STATE)
            .addAttribute(CustomerRequeryEntity.EMAIL_CONFIRMED)
            .addAttribute(CustomerRequeryEntity.EMAIL)
            .addAttribute(CustomerRequeryEntity.ID_TYPE)
            .addAttribute(CustomerRequeryEntity.BALANCE)
            .addAttribute(CustomerRequeryEntity.NAME)
            .addAttribute(CustomerRequeryEntity.BIRTH_DAY)
            .addAttribute(CustomerRequeryEntity.FREE_NUMBER)
            .addAttribute(CustomerRequeryEntity.CITY)
            .addAttribute(CustomerRequeryEntity.COUNTRY)
            .addAttribute(CustomerRequeryEntity.VAT_NUMBER)
            .addAttribute(CustomerRequeryEntity.NOTE)
            .addAttribute(CustomerRequeryEntity.ADDRESS)
            .addAttribute(CustomerRequeryEntity.LAST_VISIT)
            .addAttribute(CustomerRequeryEntity.NAME_BY_MERCHANT)
            .addAttribute(CustomerRequeryEntity.CUSTOMER_CODE)
            .addAttribute(CustomerRequeryEntity.LAST_USED)
            .addAttribute(CustomerRequeryEntity.ID)
            .build();
}
