/*
 * Maps one settings record, with a long key and a string of deleted printer settings ids, onto
 * requery's entity model. The public getters and setters never touch the fields directly. They
 * pass through the per-instance EntityProxy, which uses the attribute metadata built in the static
 * block, and that metadata's Property objects call the static read and write helpers on the raw
 * fields. Each attribute also has a PropertyState slot that the metadata reads and writes through
 * a second Property. The static block must finish before any instance exists, because every new
 * instance builds its proxy from $TYPE.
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
 * Implements the model interface and Persistable; equality, hashing and text form all come from
 * the proxy, not from the fields.
 */
public class SettingsRepositorySingletonRequeryEntity implements SettingsRepositorySingletonRequery, Persistable {

    /**
     * Transient, so Java serialization leaves it out; it is created at construction from $TYPE,
     * which class initialization has already set by then.
     */
    private final transient EntityProxy<SettingsRepositorySingletonRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Metadata for the string column, set once in the static block and passed to the proxy as the
     * key for get and set.
     */
    public static final StringAttributeDelegate DELETED_PRINTER_SETTINGS_IDS;
    /**
     * Metadata for the key column, built with setKey(true) and setGenerated(false), so the id is
     * supplied through setId.
     */
    public static final NumericAttributeDelegate ID;
    public static final Type $TYPE;
    /**
     * Only writeDeletedPrinterSettingsIdsState changes this slot, and the attribute's state
     * Property invokes it; writeIdState does the same for the id slot.
     */
    private PropertyState $deletedPrinterSettingsIds_state;
    private String deletedPrinterSettingsIds;
    private PropertyState $id_state;
    private long id;

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal only when both are this class and their proxies compare equal, so
        // equality follows the proxy's comparison rather than the raw fields.
        return obj instanceof SettingsRepositorySingletonRequeryEntity && ((SettingsRepositorySingletonRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public String getDeletedPrinterSettingsIds() {
        // Reads through the proxy, which reaches the field via the attribute's Property and
        // readDeletedPrinterSettingsIds.
        return (String) this.$proxy.get(DELETED_PRINTER_SETTINGS_IDS);
    }

    @Override
    public long getId() {
        // The proxy returns an Object, so the value is cast to Long and unboxed here.
        return ((Long) this.$proxy.get(ID)).longValue();
    }

    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    @Override
    public void setDeletedPrinterSettingsIds(String str) {
        this.$proxy.set(DELETED_PRINTER_SETTINGS_IDS, str);
    }

    public void setId(long j) {
        // Boxed for the proxy's generic set; the id attribute's LongProperty passes it on to
        // writeId.
        this.$proxy.set(ID, Long.valueOf(j));
    }

    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    /**
     * The static helpers from here down are the bridge from the attribute Property objects to the
     * private fields and state slots; the anonymous classes in the static block call them.
     */
    static PropertyState readDeletedPrinterSettingsIdsState(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
        return settingsRepositorySingletonRequeryEntity.$deletedPrinterSettingsIds_state;
    }

    static PropertyState readIdState(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
        return settingsRepositorySingletonRequeryEntity.$id_state;
    }

    static EntityProxy<SettingsRepositorySingletonRequeryEntity> readProxy(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
        return settingsRepositorySingletonRequeryEntity.$proxy;
    }

    static void writeDeletedPrinterSettingsIds(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity, String str) {
        settingsRepositorySingletonRequeryEntity.deletedPrinterSettingsIds = str;
    }

    static void writeId(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity, long j) {
        settingsRepositorySingletonRequeryEntity.id = j;
    }

    static void writeDeletedPrinterSettingsIdsState(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity, PropertyState propertyState) {
        settingsRepositorySingletonRequeryEntity.$deletedPrinterSettingsIds_state = propertyState;
    }

    static void writeIdState(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity, PropertyState propertyState) {
        settingsRepositorySingletonRequeryEntity.$id_state = propertyState;
    }

    static String readDeletedPrinterSettingsIds(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
        return settingsRepositorySingletonRequeryEntity.deletedPrinterSettingsIds;
    }

    static long readId(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
        return settingsRepositorySingletonRequeryEntity.id;
    }

    static {
        // Builds the string attribute: its value Property reads and writes the field, its state
        // Property the matching state slot, and the builder marks it as a stored column that is
        // not generated, lazy, nullable or unique.
        StringAttributeDelegate deletedIdsAttribute = new StringAttributeDelegate(new AttributeBuilder("deletedPrinterSettingsIds", String.class).setProperty(new Property<SettingsRepositorySingletonRequeryEntity, String>() {
            public String get(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
                return readDeletedPrinterSettingsIds(settingsRepositorySingletonRequeryEntity);
            }

            public void set(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity, String str) {
                writeDeletedPrinterSettingsIds(settingsRepositorySingletonRequeryEntity, str);
            }
        }).setPropertyName("getDeletedPrinterSettingsIds").setPropertyState(new Property<SettingsRepositorySingletonRequeryEntity, PropertyState>() {
            public void set(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity, PropertyState propertyState) {
                writeDeletedPrinterSettingsIdsState(settingsRepositorySingletonRequeryEntity, propertyState);
            }

            public PropertyState get(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
                return readDeletedPrinterSettingsIdsState(settingsRepositorySingletonRequeryEntity);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        DELETED_PRINTER_SETTINGS_IDS = deletedIdsAttribute;
        // Builds the key attribute with a LongProperty so the id can be read and written as a
        // primitive; the boxed get and set overloads route to the same helpers.
        NumericAttributeDelegate idAttribute = new NumericAttributeDelegate(new AttributeBuilder("id", Long.TYPE).setProperty(new LongProperty<SettingsRepositorySingletonRequeryEntity>() {
            public long getLong(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
                return readId(settingsRepositorySingletonRequeryEntity);
            }

            public void setLong(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity, long j) {
                writeId(settingsRepositorySingletonRequeryEntity, j);
            }

            public void set(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity, Long l) {
                // The Long argument is unboxed automatically before writeId stores it.
                writeId(settingsRepositorySingletonRequeryEntity, l);
            }

            public Long get(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
                // The primitive from readId is boxed automatically to fit the object-typed get.
                return readId(settingsRepositorySingletonRequeryEntity);
            }
        }).setPropertyName("getId").setPropertyState(new Property<SettingsRepositorySingletonRequeryEntity, PropertyState>() {
            public void set(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity, PropertyState propertyState) {
                writeIdState(settingsRepositorySingletonRequeryEntity, propertyState);
            }

            public PropertyState get(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
                return readIdState(settingsRepositorySingletonRequeryEntity);
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        ID = idAttribute;
        // Assembles the entity type: the factory gives requery a way to make new empty instances,
        // the proxy provider returns each instance's own proxy, and both attributes are registered
        // with id first.
        Type type = new TypeBuilder(SettingsRepositorySingletonRequeryEntity.class, "SettingsRepositorySingletonRequery").setBaseType(SettingsRepositorySingletonRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<SettingsRepositorySingletonRequeryEntity>() {
            public SettingsRepositorySingletonRequeryEntity get() {
                return new SettingsRepositorySingletonRequeryEntity();
            }
        }).setProxyProvider(new Function<SettingsRepositorySingletonRequeryEntity, EntityProxy<SettingsRepositorySingletonRequeryEntity>>() {
            @Override
            public EntityProxy<SettingsRepositorySingletonRequeryEntity> apply(SettingsRepositorySingletonRequeryEntity settingsRepositorySingletonRequeryEntity) {
                // Returns the proxy the instance built for itself, so requery works on the same
                // proxy that the getters and setters use.
                return readProxy(settingsRepositorySingletonRequeryEntity);
            }
        }).addAttribute(idAttribute).addAttribute(deletedIdsAttribute).build();
        // Assigned last, after both attribute constants exist, because the built type refers to
        // them.
        $TYPE = type;
    }
}
