/*
 * Maps one stored record, a key id plus ten long values and one string, onto requery's entity
 * model. Each static attribute constant pairs direct field accessors with a PropertyState
 * accessor. The $TYPE descriptor gathers all twelve constants together with a factory and a proxy
 * provider. Public getters and setters never touch the fields themselves: they call the
 * per-instance EntityProxy with an attribute constant, and equality, hash code and text form are
 * delegated to that same proxy. The constants must be initialized before $TYPE, and $TYPE before
 * any instance exists, because each instance builds its proxy from $TYPE.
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
 * Implements the LastSyncRequery interface, and Persistable marks it as a requery entity.
 * Instances are created either with new or through the factory in $TYPE, and each one keeps a
 * single proxy for its whole lifetime.
 */
public class LastSyncRequeryEntity implements LastSyncRequery, Persistable {

    /**
     * Built once per instance from this and $TYPE. Because $TYPE is static and assigned during
     * class initialization, it is already set whenever a constructor runs. The field is final, so
     * the proxy given out by the provider in $TYPE and the one used by every accessor below are
     * always the same object. Transient keeps it out of Java serialization.
     */
    private final transient EntityProxy<LastSyncRequeryEntity> proxy = new EntityProxy<LastSyncRequeryEntity>(this, $TYPE);
    /**
     * The first string equals the field name, and the string given to setPropertyName equals the
     * getter name further down. When renaming, keep the field, both strings and the getter in step.
     * get returns the boxed value and getLong the primitive, both read from the same field.
     */
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_LAST_PRODUCT_STOCK = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsLastProductStock", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastProductStock;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastProductStock;
        }

        // A null value is skipped rather than unboxed, so the field keeps its old value: a field
        // holding 42 still holds 42 after set(entity, null). This lets the attribute be declared
        // nullable while the field stays a primitive long.
        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            if (value != null) {
                lastSyncRequeryEntity.tsLastProductStock = value;
            }
        }

        // The primitive path cannot receive null, so it assigns unconditionally.
        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastProductStock = value;
        }
    }).setPropertyName("getTsLastProductStock").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        // Reads the PropertyState field paired with tsLastProductStock; the proxy keeps its record
        // of this value's load or change state there, separate from the value itself.
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastProductStockState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastProductStockState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
    /**
     * Configured like TS_LAST_PRODUCT_STOCK. It is nullable with a column definition of DEFAULT 0,
     * so a generated schema gives the column 0 when an insert supplies no value. A null handed to
     * the boxed setter below leaves the in-memory field unchanged.
     */
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_LAST_OUTDATE_INFO = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsLastOutdateInfo", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastOutdateInfo;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastOutdateInfo;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // Same null guard as TS_LAST_PRODUCT_STOCK. Without it, unboxing a null Long into the
            // long field would throw NullPointerException.
            if (value != null) {
                lastSyncRequeryEntity.tsLastOutdateInfo = value;
            }
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastOutdateInfo = value;
        }
    }).setPropertyName("getTsLastOutdateInfo").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastOutdateInfoState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastOutdateInfoState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
    /**
     * Third of the three attributes with a null-skipping boxed setter and DEFAULT 0. The other
     * long attributes are declared non-nullable and assign without a guard.
     */
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_LAST_FAVORITES = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsLastFavorites", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastFavorites;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastFavorites;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            if (value != null) {
                lastSyncRequeryEntity.tsLastFavorites = value;
            }
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastFavorites = value;
        }
    }).setPropertyName("getTsLastFavorites").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            // Each attribute reads and writes its own state field, so a change to one value never
            // alters the recorded state of another.
            return value.tsLastFavoritesState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastFavoritesState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
    /**
     * The key attribute uses setKey(true) with setGenerated(false), so the database does not
     * assign the id. The value comes from the field, which starts at 0 until setId stores another
     * number. It is non-nullable and has no column definition.
     */
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> ID = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("id", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.id;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.id;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // No null guard here: the field is a primitive long, so a null Long would throw
            // NullPointerException on unboxing. The attribute is declared non-nullable.
            lastSyncRequeryEntity.id = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            // The primitive path for the key, used without boxing.
            lastSyncRequeryEntity.id = value;
        }
    }).setPropertyName("getId").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.idState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.idState = state;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * From this attribute through TS_LAST_DINING_OPTION, each long attribute is non-nullable and
     * has no column definition. Each boxed setter assigns directly, so the pattern differs from
     * the first three only in those settings.
     */
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_LAST_SYNC_PRODUCT = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsLastSyncProduct", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncProduct;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncProduct;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // Same unguarded unboxing as the id setter: a null value throws NullPointerException
            // instead of being skipped.
            lastSyncRequeryEntity.tsLastSyncProduct = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastSyncProduct = value;
        }
    }).setPropertyName("getTsLastSyncProduct").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastSyncProductState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastSyncProductState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Follows the non-nullable pattern, reading and writing tsLastSyncOpenReceipt and its own
     * state field.
     */
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_LAST_SYNC_OPEN_RECEIPT = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsLastSyncOpenReceipt", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncOpenReceipt;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncOpenReceipt;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            lastSyncRequeryEntity.tsLastSyncOpenReceipt = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastSyncOpenReceipt = value;
        }
    }).setPropertyName("getTsLastSyncOpenReceipt").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastSyncOpenReceiptState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastSyncOpenReceiptState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_LAST_FROM_ARCHIVE_RECEIPT = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsLastFromArchiveReceipt", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastFromArchiveReceipt;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastFromArchiveReceipt;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            lastSyncRequeryEntity.tsLastFromArchiveReceipt = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastFromArchiveReceipt = value;
        }
    }).setPropertyName("getTsLastFromArchiveReceipt").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastFromArchiveReceiptState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastFromArchiveReceiptState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Follows the same non-nullable pattern; its state lives in tsRefreshedAtArchiveReceiptState.
     */
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_REFRESHED_AT_ARCHIVE_RECEIPT = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsRefreshedAtArchiveReceipt", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsRefreshedAtArchiveReceipt;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsRefreshedAtArchiveReceipt;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            lastSyncRequeryEntity.tsRefreshedAtArchiveReceipt = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsRefreshedAtArchiveReceipt = value;
        }
    }).setPropertyName("getTsRefreshedAtArchiveReceipt").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsRefreshedAtArchiveReceiptState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsRefreshedAtArchiveReceiptState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_LAST_SYNC_CUSTOMER = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsLastSyncCustomer", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncCustomer;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncCustomer;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            lastSyncRequeryEntity.tsLastSyncCustomer = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastSyncCustomer = value;
        }
    }).setPropertyName("getTsLastSyncCustomer").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastSyncCustomerState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastSyncCustomerState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_LAST_SYNC_TAB = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsLastSyncTab", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncTab;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncTab;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            lastSyncRequeryEntity.tsLastSyncTab = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastSyncTab = value;
        }
    }).setPropertyName("getTsLastSyncTab").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastSyncTabState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastSyncTabState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Last of the long attributes; it follows the same non-nullable, unguarded pattern as the ones
     * after ID.
     */
    public static final NumericAttributeDelegate<LastSyncRequeryEntity, Long> TS_LAST_DINING_OPTION = new NumericAttributeDelegate<LastSyncRequeryEntity, Long>(new AttributeBuilder<LastSyncRequeryEntity, Long>("tsLastDiningOption", long.class).setProperty(new LongProperty<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastDiningOption;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastDiningOption;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            lastSyncRequeryEntity.tsLastDiningOption = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastDiningOption = value;
        }
    }).setPropertyName("getTsLastDiningOption").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastDiningOptionState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastDiningOptionState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * The only String attribute. It uses a plain Property with no primitive path and is built with
     * buildString(), which makes it a StringAttributeDelegate rather than a numeric one. It is
     * nullable with no column definition, and its setter stores null as given, unlike the guarded
     * long setters.
     */
    public static final StringAttributeDelegate<LastSyncRequeryEntity, String> OPEN_RECEIPT_CURSOR = new StringAttributeDelegate<LastSyncRequeryEntity, String>(new AttributeBuilder<LastSyncRequeryEntity, String>("openReceiptCursor", String.class).setProperty(new Property<LastSyncRequeryEntity, String>() {
        @Override
        public String get(LastSyncRequeryEntity value) {
            return value.openReceiptCursor;
        }

        @Override
        public void set(LastSyncRequeryEntity value, String openReceiptCursor) {
            value.openReceiptCursor = openReceiptCursor;
        }
    }).setPropertyName("getOpenReceiptCursor").setPropertyState(new Property<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.openReceiptCursorState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.openReceiptCursorState = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * This declaration must stay below every attribute constant it passes to addAttribute(...).
     * Static initializers run from top to bottom, so moving it above them would reference constants
     * that are not yet set. The order of the addAttribute(...) calls differs from both the
     * declaration order and the field order.
     */
    public static final Type<LastSyncRequeryEntity> $TYPE = new TypeBuilder<LastSyncRequeryEntity>(LastSyncRequeryEntity.class, "LastSyncRequery").setBaseType(LastSyncRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<LastSyncRequeryEntity>() {
        // Factory requery calls when it needs a blank instance. It runs only after class
        // initialization has finished, so $TYPE is already set when the new instance builds its
        // proxy.
        @Override
        public LastSyncRequeryEntity get() {
            return new LastSyncRequeryEntity();
        }
    }).setProxyProvider(new Function<LastSyncRequeryEntity, EntityProxy<LastSyncRequeryEntity>>() {
        // Hands requery the instance's own proxy, so the library and the public accessors share
        // one proxy and one set of states for each entity.
        @Override
        public EntityProxy<LastSyncRequeryEntity> apply(LastSyncRequeryEntity entity) {
            return entity.proxy;
        }
    }).addAttribute(TS_LAST_FROM_ARCHIVE_RECEIPT).addAttribute(TS_LAST_SYNC_OPEN_RECEIPT).addAttribute(TS_REFRESHED_AT_ARCHIVE_RECEIPT).addAttribute(TS_LAST_SYNC_CUSTOMER).addAttribute(TS_LAST_DINING_OPTION).addAttribute(TS_LAST_FAVORITES).addAttribute(ID).addAttribute(TS_LAST_OUTDATE_INFO).addAttribute(TS_LAST_SYNC_PRODUCT).addAttribute(TS_LAST_SYNC_TAB).addAttribute(OPEN_RECEIPT_CURSOR).addAttribute(TS_LAST_PRODUCT_STOCK).build();
    /**
     * Backing fields for the attributes, each value followed by its PropertyState. Only the
     * accessors inside the attribute constants touch them directly. The long fields start at 0,
     * openReceiptCursor at null, and each state field at null until the proxy sets it.
     */
    private long id;
    private PropertyState idState;
    /**
     * The only reference-typed value field, so the only one that can actually hold null.
     */
    private String openReceiptCursor;
    private PropertyState openReceiptCursorState;
    private long tsLastDiningOption;
    private PropertyState tsLastDiningOptionState;
    private long tsLastFavorites;
    private PropertyState tsLastFavoritesState;
    private long tsLastFromArchiveReceipt;
    private PropertyState tsLastFromArchiveReceiptState;
    private long tsLastOutdateInfo;
    private PropertyState tsLastOutdateInfoState;
    /**
     * Although TS_LAST_PRODUCT_STOCK is declared nullable, this field is a primitive long, so it
     * holds 0 rather than null before any value is set.
     */
    private long tsLastProductStock;
    private PropertyState tsLastProductStockState;
    private long tsLastSyncCustomer;
    private PropertyState tsLastSyncCustomerState;
    private long tsLastSyncOpenReceipt;
    private PropertyState tsLastSyncOpenReceiptState;
    private long tsLastSyncProduct;
    private PropertyState tsLastSyncProductState;
    private long tsLastSyncTab;
    private PropertyState tsLastSyncTabState;
    private long tsRefreshedAtArchiveReceipt;
    private PropertyState tsRefreshedAtArchiveReceiptState;

    /**
     * Equality is decided by comparing the two proxies, not by identity or by comparing fields
     * here. Any object that is not a LastSyncRequeryEntity, including null, fails the instanceof
     * check and yields false.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof LastSyncRequeryEntity) && ((LastSyncRequeryEntity) obj).proxy.equals(this.proxy);
    }

    /**
     * Reads through the proxy using ID. The cast to Long then unboxes into long, so the proxy must
     * hand back a non-null value, or a NullPointerException follows.
     */
    @Override
    public long getId() {
        return (Long) this.proxy.get(ID);
    }

    /**
     * No unboxing on this path, so a null cursor is returned to the caller as null.
     */
    @Override
    public String getOpenReceiptCursor() {
        return (String) this.proxy.get(OPEN_RECEIPT_CURSOR);
    }

    /**
     * Same cast-and-unbox pattern as getId, repeated for each remaining long getter.
     */
    @Override
    public long getTsLastDiningOption() {
        return (Long) this.proxy.get(TS_LAST_DINING_OPTION);
    }

    @Override
    public long getTsLastFavorites() {
        return (Long) this.proxy.get(TS_LAST_FAVORITES);
    }

    @Override
    public long getTsLastFromArchiveReceipt() {
        return (Long) this.proxy.get(TS_LAST_FROM_ARCHIVE_RECEIPT);
    }

    @Override
    public long getTsLastOutdateInfo() {
        return (Long) this.proxy.get(TS_LAST_OUTDATE_INFO);
    }

    /**
     * The attribute's boxed get wraps the primitive field, so it yields a number, 0 if nothing was
     * set, even though the column is declared nullable.
     */
    @Override
    public long getTsLastProductStock() {
        return (Long) this.proxy.get(TS_LAST_PRODUCT_STOCK);
    }

    @Override
    public long getTsLastSyncCustomer() {
        return (Long) this.proxy.get(TS_LAST_SYNC_CUSTOMER);
    }

    @Override
    public long getTsLastSyncOpenReceipt() {
        return (Long) this.proxy.get(TS_LAST_SYNC_OPEN_RECEIPT);
    }

    @Override
    public long getTsLastSyncProduct() {
        return (Long) this.proxy.get(TS_LAST_SYNC_PRODUCT);
    }

    @Override
    public long getTsLastSyncTab() {
        return (Long) this.proxy.get(TS_LAST_SYNC_TAB);
    }

    @Override
    public long getTsRefreshedAtArchiveReceipt() {
        return (Long) this.proxy.get(TS_REFRESHED_AT_ARCHIVE_RECEIPT);
    }

    /**
     * Delegated to the proxy to match equals, which also compares proxies, so both methods rest on
     * the same source.
     */
    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    /**
     * Sets the key through the proxy like the other setters. Since the id is not generated, this
     * is the only method here that puts a key other than 0 into the field.
     */
    public void setId(long id) {
        this.proxy.set(ID, id);
    }

    /**
     * Passing null is allowed: the attribute is nullable and its setter stores null unchanged.
     */
    @Override
    public void setOpenReceiptCursor(String openReceiptCursor) {
        this.proxy.set(OPEN_RECEIPT_CURSOR, openReceiptCursor);
    }

    /**
     * The long argument is boxed to a non-null Long when handed to the proxy. A null therefore
     * never reaches the unguarded boxed setters of the non-nullable attributes from these methods.
     */
    @Override
    public void setTsLastDiningOption(long tsLastDiningOption) {
        this.proxy.set(TS_LAST_DINING_OPTION, tsLastDiningOption);
    }

    @Override
    public void setTsLastFavorites(long tsLastFavorites) {
        this.proxy.set(TS_LAST_FAVORITES, tsLastFavorites);
    }

    @Override
    public void setTsLastFromArchiveReceipt(long tsLastFromArchiveReceipt) {
        this.proxy.set(TS_LAST_FROM_ARCHIVE_RECEIPT, tsLastFromArchiveReceipt);
    }

    @Override
    public void setTsLastOutdateInfo(long tsLastOutdateInfo) {
        this.proxy.set(TS_LAST_OUTDATE_INFO, tsLastOutdateInfo);
    }

    /**
     * The argument is primitive, so the null guard in TS_LAST_PRODUCT_STOCK never decides anything
     * on this path. It only matters when a Long is passed to the attribute by other means.
     */
    @Override
    public void setTsLastProductStock(long tsLastProductStock) {
        this.proxy.set(TS_LAST_PRODUCT_STOCK, tsLastProductStock);
    }

    @Override
    public void setTsLastSyncCustomer(long tsLastSyncCustomer) {
        this.proxy.set(TS_LAST_SYNC_CUSTOMER, tsLastSyncCustomer);
    }

    @Override
    public void setTsLastSyncOpenReceipt(long tsLastSyncOpenReceipt) {
        this.proxy.set(TS_LAST_SYNC_OPEN_RECEIPT, tsLastSyncOpenReceipt);
    }

    @Override
    public void setTsLastSyncProduct(long tsLastSyncProduct) {
        this.proxy.set(TS_LAST_SYNC_PRODUCT, tsLastSyncProduct);
    }

    @Override
    public void setTsLastSyncTab(long tsLastSyncTab) {
        this.proxy.set(TS_LAST_SYNC_TAB, tsLastSyncTab);
    }

    @Override
    public void setTsRefreshedAtArchiveReceipt(long tsRefreshedAtArchiveReceipt) {
        this.proxy.set(TS_REFRESHED_AT_ARCHIVE_RECEIPT, tsRefreshedAtArchiveReceipt);
    }

    /**
     * The text form comes from the proxy, so it shows whatever the proxy reports rather than a
     * field listing built in this class.
     */
    @Override
    public String toString() {
        return this.proxy.toString();
    }
}
