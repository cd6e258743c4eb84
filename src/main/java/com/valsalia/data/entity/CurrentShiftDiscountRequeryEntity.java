/*
 * Maps a current-shift discount row onto a requery entity: a discount id key, an optional name and
 * two long amounts. Every getter and setter goes through one EntityProxy, which calls back into
 * the static attribute delegates. Their Property objects read and write the private fields, and a
 * second Property per attribute holds that field's PropertyState. Static fields initialize in
 * textual order, so the four attributes exist before $TYPE collects them with a factory and a
 * proxy provider.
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
 * Implements both the domain interface and Persistable; equality and hashing follow the proxy
 * rather than the raw fields.
 */
public class CurrentShiftDiscountRequeryEntity implements CurrentShiftDiscountRequery, Persistable {

    /**
     * Raw column values; only the attribute Property callbacks below touch them directly, while
     * callers use the proxy-backed accessors.
     */
    private long discountId;

    private String name;

    private long amount;

    private long value;

    /**
     * Per-attribute state slots reached through the setPropertyState callbacks; they hold Java's
     * default null until something sets them through those callbacks.
     */
    private PropertyState discountIdState;

    private PropertyState nameState;

    private PropertyState amountState;

    private PropertyState valueState;

    /**
     * Built from $TYPE for each new instance, which works because class initialization has set
     * $TYPE before any constructor runs; transient keeps it out of Java serialization.
     */
    private final transient EntityProxy<CurrentShiftDiscountRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);

    @Override
    public long getDiscountId() {
        // The proxy returns an Object; the cast to Long then unboxes, so a null from the proxy
        // would throw NullPointerException here.
        return (Long) proxy.get(DISCOUNT_ID);
    }

    /**
     * Writes go through the proxy and the DISCOUNT_ID delegate rather than to the field, like
     * every other accessor.
     */
    public void setDiscountId(long discountId) {
        proxy.set(DISCOUNT_ID, discountId);
    }

    @Override
    public String getName() {
        return (String) proxy.get(NAME);
    }

    @Override
    public void setName(String name) {
        proxy.set(NAME, name);
    }

    @Override
    public long getAmount() {
        // Casting the Object to primitive long does a Long cast plus unboxing, the same as in
        // getDiscountId.
        return (long) proxy.get(AMOUNT);
    }

    @Override
    public void setAmount(long amount) {
        proxy.set(AMOUNT, amount);
    }

    @Override
    public long getValue() {
        return (long) proxy.get(VALUE);
    }

    @Override
    public void setValue(long value) {
        proxy.set(VALUE, value);
    }

    @Override
    public String toString() {
        return proxy.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal only when their proxies are equal; a null or non-entity argument
        // gives false.
        if (obj instanceof com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity) {
            return ((com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity) obj).proxy.equals(proxy);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Delegates to the proxy, matching equals so equal entities hash alike.
        return proxy.hashCode();
    }

    // Attribute metadata through which requery reads and writes the fields and their states.
    public static final NumericAttributeDelegate DISCOUNT_ID = new NumericAttributeDelegate(new AttributeBuilder("discountId", long.class).setProperty(new LongProperty<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity>() {
        // This delegate marks discountId as the key, with setGenerated(false) and
        // setNullable(false), so its value comes from setDiscountId; an instance never given one
        // keeps the long default 0.
        @Override
        public Long get(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.discountId;
        }
        // getLong and setLong move the value without boxing; the boxed set below unboxes its
        // argument, so passing it null throws NullPointerException.
        @Override
        public long getLong(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.discountId;
        }
        @Override
        public void set(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, Long value) {
            instance.discountId = value;
        }
        @Override
        public void setLong(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, long value) {
            instance.discountId = value;
        }
    }).setPropertyName("getDiscountId").setPropertyState(new Property<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity, PropertyState>() {
        // Exposes discountIdState so the framework can store and read the state it keeps for this
        // attribute.
        @Override
        public PropertyState get(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.discountIdState;
        }
        @Override
        public void set(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, PropertyState value) {
            instance.discountIdState = value;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * NAME is the only attribute built with setNullable(true), matching the name field's reference
     * type, which may hold null.
     */
    public static final StringAttributeDelegate NAME = new StringAttributeDelegate(new AttributeBuilder("name", String.class).setProperty(new Property<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity, String>() {
        @Override
        public String get(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.name;
        }
        @Override
        public void set(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, String value) {
            instance.name = value;
        }
    }).setPropertyName("getName").setPropertyState(new Property<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.nameState;
        }
        @Override
        public void set(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, PropertyState value) {
            instance.nameState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * AMOUNT follows the DISCOUNT_ID pattern without setKey, so it is an ordinary non-null long
     * attribute.
     */
    public static final NumericAttributeDelegate AMOUNT = new NumericAttributeDelegate(new AttributeBuilder("amount", long.class).setProperty(new LongProperty<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity>() {
        @Override
        public Long get(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.amount;
        }
        @Override
        public long getLong(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.amount;
        }
        @Override
        public void set(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, Long value) {
            instance.amount = value;
        }
        @Override
        public void setLong(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, long value) {
            instance.amount = value;
        }
    }).setPropertyName("getAmount").setPropertyState(new Property<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.amountState;
        }
        @Override
        public void set(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, PropertyState value) {
            instance.amountState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * VALUE is built like AMOUNT, using its own field and valueState.
     */
    public static final NumericAttributeDelegate VALUE = new NumericAttributeDelegate(new AttributeBuilder("value", long.class).setProperty(new LongProperty<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity>() {
        @Override
        public Long get(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.value;
        }
        @Override
        public long getLong(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.value;
        }
        @Override
        public void set(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, Long value) {
            instance.value = value;
        }
        @Override
        public void setLong(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, long value) {
            instance.value = value;
        }
    }).setPropertyName("getValue").setPropertyState(new Property<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
            return instance.valueState;
        }
        @Override
        public void set(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance, PropertyState value) {
            instance.valueState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Must stay after the four attributes: static fields initialize in textual order, so if
     * declared earlier the addAttribute calls would receive null. Its name string is the interface
     * name, not the class name.
     */
    public static final Type $TYPE = new TypeBuilder(CurrentShiftDiscountRequeryEntity.class, "CurrentShiftDiscountRequery")
            .setBaseType(CurrentShiftDiscountRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity>() {
                @Override
                public com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity get() {
                    // Factory for blank instances; each gets its own proxy through the field
                    // initializer.
                    return new com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity();
                }
            }).setProxyProvider(new Function<com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity, EntityProxy<CurrentShiftDiscountRequeryEntity>>() {
                @Override
                public EntityProxy<CurrentShiftDiscountRequeryEntity> apply(com.valsalia.data.entity.CurrentShiftDiscountRequeryEntity instance) {
                    // Returns the instance's own proxy, the same one the accessors, equals and
                    // hashCode use.
                    return instance.proxy;
                }
            })
            .addAttribute(DISCOUNT_ID)
            .addAttribute(AMOUNT)
            .addAttribute(VALUE)
            .addAttribute(NAME)
            .build();
}
