/*
 * Maps one row of the "CurrentShiftTaxRequery" entity type for the requery persistence library,
 * keeping five long columns and two text columns in plain private fields. Each public static
 * attribute constant pairs a column name with two Property objects: one reads and writes the raw
 * field through the static fetch/store helpers, and the other reads and writes that field's
 * PropertyState through the matching get/set...State helpers. $TYPE gathers the seven attributes,
 * a factory that makes blank instances and a provider that hands back each instance's EntityProxy.
 * The public getters and setters never touch the fields directly; they pass the matching attribute
 * to that proxy, and equals, hashCode and toString also defer to it.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

/**
 * Implements the CurrentShiftTaxRequery interface, which $TYPE also names as its base type, and
 * Persistable, the requery marker interface for storable types.
 */
public class CurrentShiftTaxRequeryEntity implements CurrentShiftTaxRequery, Persistable {
    /**
     * Raw column storage. Only the store... helpers write these fields and only the fetch...
     * helpers read them, and both are called from the attribute Property objects; in a blank
     * instance the long fields start at 0 and the String fields at null.
     */
    private long amount;

    private long taxId;

    private long taxableAmount;

    private long taxBaseAmount;

    private long value;

    private String name;

    private String type;
    /**
     * Text attribute "name", typed as String.class, nullable, not a key, not generated and not
     * lazy. Its value Property reaches the name field through fetchName and storeName, its state
     * Property reaches nameState, and setPropertyName records "getName" as the accessor it belongs
     * to.
     */
    public static final StringAttributeDelegate NAME = new StringAttributeDelegate(new AttributeBuilder("name", String.class).setProperty(new Property() {
        @Override
        public Object get(Object o) {
            // Object-typed entry point: the cast forwards the call to the typed overload below, so
            // passing any object other than this entity throws ClassCastException.
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        // Same cast-and-forward pattern for writes; the value is cast to String first, so a
        // non-String value fails with ClassCastException before the field is touched.
        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (String) value);
        }

        public String get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchName(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, String str) {
            CurrentShiftTaxRequeryEntity.storeName(currentShiftTaxRequeryEntity, str);
        }
    }).setPropertyName("getName").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        // This second Property tracks the per-field PropertyState rather than the value, and
        // stores whatever state object it is given into nameState, null included.
        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getNameState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setNameState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Long attribute "taxId". Unlike every other attribute, its chain also calls setKey(true). Its
     * remaining flags match TAXABLE_AMOUNT, VALUE and AMOUNT.
     */
    public static final NumericAttributeDelegate TAX_ID = new NumericAttributeDelegate(new AttributeBuilder("taxId", Long.TYPE).setProperty(new LongProperty() {
        // LongProperty offers two paths: get and set work with boxed Long objects, while getLong
        // and setLong work with the primitive and skip boxing; both end in the same fetchTaxId and
        // storeTaxId calls.
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        // Example: with taxId 42 stored, this returns Long 42 built by Long.valueOf, while getLong
        // below returns the primitive 42 from the same fetchTaxId read.
        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchTaxId(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchTaxId(currentShiftTaxRequeryEntity);
        }

        // Unboxes with longValue(), so a null Long throws NullPointerException here; among the
        // five long attributes only TAX_BASE_AMOUNT's matching method checks for null.
        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            CurrentShiftTaxRequeryEntity.storeTaxId(currentShiftTaxRequeryEntity, l.longValue());
        }

        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeTaxId(currentShiftTaxRequeryEntity, j);
        }
    }).setPropertyName("getTaxId").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getTaxIdState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setTaxIdState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Long attribute "taxBaseAmount". It is the only long attribute that carries the text "DEFAULT
     * 0" and setNullable(true), the flag it shares with NAME and TYPE.
     */
    public static final NumericAttributeDelegate TAX_BASE_AMOUNT = new NumericAttributeDelegate(new AttributeBuilder("taxBaseAmount", Long.TYPE).setProperty(new LongProperty() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchTaxBaseAmount(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchTaxBaseAmount(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            // Unlike the other four long setters, a null Long is ignored: the field keeps its
            // previous value and nothing is thrown. Example: after storing 250, set(entity, null)
            // leaves taxBaseAmount at 250; on a blank instance it stays 0.
            if (l != null) {
                CurrentShiftTaxRequeryEntity.storeTaxBaseAmount(currentShiftTaxRequeryEntity, l.longValue());
            }
        }

        // The primitive path cannot carry null, so it stores unconditionally.
        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeTaxBaseAmount(currentShiftTaxRequeryEntity, j);
        }
    }).setPropertyName("getTaxBaseAmount").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        // State reads go to taxBaseAmountState, a slot separate from the taxBaseAmount value
        // field; nothing in this class links the two.
        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getTaxBaseAmountState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setTaxBaseAmountState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
    /**
     * Long attribute "taxableAmount": not nullable and not a key, and its set(Long) unboxes
     * without a null check, as the setters of TAX_ID, VALUE and AMOUNT do.
     */
    public static final NumericAttributeDelegate TAXABLE_AMOUNT = new NumericAttributeDelegate(new AttributeBuilder("taxableAmount", Long.TYPE).setProperty(new LongProperty() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchTaxableAmount(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchTaxableAmount(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            CurrentShiftTaxRequeryEntity.storeTaxableAmount(currentShiftTaxRequeryEntity, l.longValue());
        }

        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeTaxableAmount(currentShiftTaxRequeryEntity, j);
        }
    }).setPropertyName("getTaxableAmount").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getTaxableAmountState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setTaxableAmountState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Text attribute "type". It is built with the same flags and the same closing buildString() as NAME.
     */
    public static final StringAttributeDelegate TYPE = new StringAttributeDelegate(new AttributeBuilder("type", String.class).setProperty(new Property() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (String) value);
        }

        // Reads the type field through fetchType; a blank instance yields null, which the nullable
        // flag on this attribute permits.
        public String get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchType(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, String str) {
            CurrentShiftTaxRequeryEntity.storeType(currentShiftTaxRequeryEntity, str);
        }
    }).setPropertyName("getType").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getTypeState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setTypeState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Long attribute "value", built with the same flags as TAXABLE_AMOUNT; its reads and writes go
     * through fetchValue and storeValue, and its state lives in valueState.
     */
    public static final NumericAttributeDelegate VALUE = new NumericAttributeDelegate(new AttributeBuilder("value", Long.TYPE).setProperty(new LongProperty() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchValue(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchValue(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            // Unboxing here means a null Long ends in NullPointerException before storeValue runs,
            // so the value field is left as it was.
            CurrentShiftTaxRequeryEntity.storeValue(currentShiftTaxRequeryEntity, l.longValue());
        }

        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeValue(currentShiftTaxRequeryEntity, j);
        }
    }).setPropertyName("getValue").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getValueState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setValueState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Long attribute "amount", the first attribute $TYPE registers; apart from its field and its
     * state helpers it is built exactly like VALUE.
     */
    public static final NumericAttributeDelegate AMOUNT = new NumericAttributeDelegate(new AttributeBuilder("amount", Long.TYPE).setProperty(new LongProperty() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchAmount(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchAmount(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            // Writes through storeAmount only; the amountState slot is not changed by this call.
            CurrentShiftTaxRequeryEntity.storeAmount(currentShiftTaxRequeryEntity, l.longValue());
        }

        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeAmount(currentShiftTaxRequeryEntity, j);
        }
    }).setPropertyName("getAmount").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getAmountState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setAmountState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * This constant must stay below all seven attribute constants. Static fields initialise in
     * textual order, so an attribute declared after it would still be null when passed to
     * addAttribute(...). The order of registration differs from the order of declaration.
     */
    public static final Type $TYPE = new TypeBuilder(CurrentShiftTaxRequeryEntity.class, "CurrentShiftTaxRequery").setBaseType(CurrentShiftTaxRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier() {
        // Factory that makes a blank entity. It is reachable only through $TYPE, so by the time it
        // runs, class initialisation has finished and the new object's proxy receives a non-null
        // $TYPE.
        @Override
        public CurrentShiftTaxRequeryEntity get() {
            return new CurrentShiftTaxRequeryEntity();
        }
    }).setProxyProvider(new Function() {
        // Proxy provider: the cast routes the call to the typed overload below.
        @Override
        public Object apply(Object o) {
            return apply((CurrentShiftTaxRequeryEntity) o);
        }

        // Returns the instance's existing proxy through getProxy rather than creating a new one,
        // so every lookup for one entity yields the same EntityProxy object.
        public EntityProxy<CurrentShiftTaxRequeryEntity> apply(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getProxy(currentShiftTaxRequeryEntity);
        }
    }).addAttribute(AMOUNT).addAttribute(TAXABLE_AMOUNT).addAttribute(TAX_ID).addAttribute(VALUE).addAttribute(TAX_BASE_AMOUNT).addAttribute(TYPE).addAttribute(NAME).build();
    /**
     * Per-column PropertyState slots, read and written only through the state Property of the
     * matching attribute; they are null until something sets them, since no initialiser or
     * constructor assigns them.
     */
    private PropertyState nameState;
    private PropertyState taxIdState;
    private PropertyState taxBaseAmountState;
    private PropertyState taxableAmountState;
    private PropertyState typeState;
    private PropertyState valueState;
    private PropertyState amountState;
    /**
     * Built once per instance from this object and the shared $TYPE. Being final, it is the one
     * proxy that the getters, setters, equals and hashCode use for the object's whole lifetime;
     * being transient, Java serialisation leaves it out.
     */
    private final transient EntityProxy<CurrentShiftTaxRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Static raw readers called by the attribute Property objects; they return the field exactly
     * as stored and do not go through the proxy, unlike the public getters.
     */
    static String fetchName(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.name;
    }

    static long fetchTaxId(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxId;
    }

    static long fetchTaxBaseAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxBaseAmount;
    }

    static long fetchTaxableAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxableAmount;
    }

    static String fetchType(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.type;
    }

    static long fetchValue(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.value;
    }

    static long fetchAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.amount;
    }

    /**
     * Static raw writers, the only code that assigns the seven column fields; each leaves the
     * matching PropertyState field unchanged.
     */
    static void storeName(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, String str) {
        currentShiftTaxRequeryEntity.name = str;
    }

    static void storeTaxId(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.taxId = j;
    }

    static void storeTaxBaseAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.taxBaseAmount = j;
    }

    static void storeTaxableAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.taxableAmount = j;
    }

    static void storeType(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, String str) {
        currentShiftTaxRequeryEntity.type = str;
    }

    static void storeValue(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.value = j;
    }

    static void storeAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.amount = j;
    }

    /**
     * Static accessors for the state slots, reached only through the second Property of each
     * attribute constant.
     */
    static PropertyState getNameState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.nameState;
    }

    static void setNameState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.nameState = propertyState;
    }

    static PropertyState getTaxIdState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxIdState;
    }

    static void setTaxIdState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.taxIdState = propertyState;
    }

    static PropertyState getTaxBaseAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxBaseAmountState;
    }

    static void setTaxBaseAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.taxBaseAmountState = propertyState;
    }

    static PropertyState getTaxableAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxableAmountState;
    }

    static void setTaxableAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.taxableAmountState = propertyState;
    }

    static PropertyState getTypeState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.typeState;
    }

    static void setTypeState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.typeState = propertyState;
    }

    static PropertyState getValueState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.valueState;
    }

    static void setValueState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.valueState = propertyState;
    }

    static PropertyState getAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.amountState;
    }

    static void setAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.amountState = propertyState;
    }

    /**
     * Called by the $TYPE proxy provider; like the other helpers it has package access, so only
     * code in this package can reach an entity's proxy this way.
     */
    static EntityProxy<CurrentShiftTaxRequeryEntity> getProxy(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.proxy;
    }

    /**
     * Delegates to the proxy with the NAME attribute and casts the result to String; the proxy
     * reads through NAME's Property, which ends in fetchName.
     */
    @Override
    public String getName() {
        return (String) this.proxy.get(NAME);
    }

    @Override
    public void setName(String str) {
        this.proxy.set(NAME, str);
    }

    /**
     * Example: after setAmount(1200), the proxy writes 1200 through AMOUNT's Property into amount
     * via storeAmount, and this getter receives Long 1200 back and unboxes it to 1200.
     */
    @Override
    public long getAmount() {
        return ((Long) this.proxy.get(AMOUNT)).longValue();
    }

    /**
     * Boxes the primitive with Long.valueOf to fit the generic proxy.set; the boxed value is never
     * null, so the longValue() call in AMOUNT's set(Long) cannot meet a null on this path.
     */
    @Override
    public void setAmount(long j) {
        this.proxy.set(AMOUNT, Long.valueOf(j));
    }

    @Override
    public long getTaxableAmount() {
        return ((Long) this.proxy.get(TAXABLE_AMOUNT)).longValue();
    }

    @Override
    public void setTaxableAmount(long j) {
        this.proxy.set(TAXABLE_AMOUNT, Long.valueOf(j));
    }

    @Override
    public long getValue() {
        return ((Long) this.proxy.get(VALUE)).longValue();
    }

    @Override
    public void setValue(long j) {
        this.proxy.set(VALUE, Long.valueOf(j));
    }

    /**
     * Same unbox-after-proxy pattern as getAmount, applied to the key attribute TAX_ID.
     */
    @Override
    public long getTaxId() {
        return ((Long) this.proxy.get(TAX_ID)).longValue();
    }

    public void setTaxId(long j) {
        this.proxy.set(TAX_ID, Long.valueOf(j));
    }

    @Override
    public long getTaxBaseAmount() {
        return ((Long) this.proxy.get(TAX_BASE_AMOUNT)).longValue();
    }

    /**
     * Boxes the argument, so a value written this way is never null; the null-ignoring branch in
     * TAX_BASE_AMOUNT's set(Long) only comes into play for callers that pass a boxed null through
     * the generic Property.
     */
    @Override
    public void setTaxBaseAmount(long j) {
        this.proxy.set(TAX_BASE_AMOUNT, Long.valueOf(j));
    }

    @Override
    public String getType() {
        return (String) this.proxy.get(TYPE);
    }

    /**
     * Passes the String straight to the proxy; null is accepted, in line with the nullable flag on
     * TYPE.
     */
    @Override
    public void setType(String str) {
        this.proxy.set(TYPE, str);
    }

    /**
     * Both hashCode and equals defer to the proxy, so whether they agree with each other rests on
     * EntityProxy's own implementation.
     */
    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    /**
     * Returns false for null and for any object that is not this entity class, since instanceof is
     * false for both; otherwise the two proxies decide.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof CurrentShiftTaxRequeryEntity) && ((CurrentShiftTaxRequeryEntity) obj).proxy.equals(this.proxy);
    }

    /**
     * The string form is whatever the proxy produces; the raw fields are not formatted here.
     */
    @Override
    public String toString() {
        return this.proxy.toString();
    }
}
