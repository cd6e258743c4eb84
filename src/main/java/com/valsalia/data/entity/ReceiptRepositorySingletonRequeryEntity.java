/*
 * Maps a record for requery that holds a long key ID, a boolean canFetchMore and a nullable String
 * deletedOpenReceiptsIds. The public accessors delegate to the per-instance EntityProxy. The proxy
 * reads and writes the private fields through the Property accessors built in the static block and
 * keeps a PropertyState field for each column. The static block builds the three attributes first
 * and then $TYPE, which registers them and which every instance's proxy is created from.
 */
package com.valsalia.data.entity;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import io.requery.Persistable;

/**
 * Implements Persistable with the model interface. Each value lives in a private field that is
 * reached through $proxy or the static accessors.
 */
public class ReceiptRepositorySingletonRequeryEntity implements ReceiptRepositorySingletonRequery, Persistable {

    @Override
    public long getId() {
        return $proxy.get(ID).longValue();
    }

    @Override
    public boolean getCanFetchMore() {
        // Unboxes the Boolean that CAN_FETCH_MORE's BooleanProperty returns. Because the field is
        // a primitive that starts at false, a fresh instance reads false.
        return $proxy.get(CAN_FETCH_MORE).booleanValue();
    }

    @Override
    public String getDeletedOpenReceiptsIds() {
        // Returns null until a value is set or loaded, because DELETED_OPEN_RECEIPTS_IDS is
        // nullable and the field starts as null.
        return $proxy.get(DELETED_OPEN_RECEIPTS_IDS);
    }

    /**
     * ID is a non-generated key, so this setter or the field's default of 0 supplies its value.
     */
    public void setId(long id) {
        $proxy.set(ID, id);
    }

    @Override
    public void setCanFetchMore(boolean canFetchMore) {
        // Boxes the argument and writes it through the proxy, which records the change in
        // $canFetchMore_state.
        $proxy.set(CAN_FETCH_MORE, canFetchMore);
    }

    @Override
    public void setDeletedOpenReceiptsIds(String deletedOpenReceiptsIds) {
        // Accepts null, since the attribute is nullable. The string is stored as given, without
        // parsing.
        $proxy.set(DELETED_OPEN_RECEIPTS_IDS, deletedOpenReceiptsIds);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both defer to the proxies. Null or an object of another class is
        // never equal.
        return obj instanceof ReceiptRepositorySingletonRequeryEntity && ((ReceiptRepositorySingletonRequeryEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * One PropertyState per column. Each is reached only through its attribute's setPropertyState
     * accessor.
     */
    private PropertyState $canFetchMore_state;
    private PropertyState $deletedOpenReceiptsIds_state;
    private PropertyState $id_state;
    private boolean canFetchMore;
    private String deletedOpenReceiptsIds;
    private long id;
    /**
     * Built from $TYPE when an instance is created, after the static block has assigned it. It is
     * transient, so Java serialization skips it.
     */
    private final transient EntityProxy<ReceiptRepositorySingletonRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    public static final NumericAttributeDelegate<ReceiptRepositorySingletonRequeryEntity, Long> ID;
    public static final AttributeDelegate<ReceiptRepositorySingletonRequeryEntity, Boolean> CAN_FETCH_MORE;
    public static final io.requery.meta.StringAttributeDelegate<ReceiptRepositorySingletonRequeryEntity, String> DELETED_OPEN_RECEIPTS_IDS;
    public static final Type<ReceiptRepositorySingletonRequeryEntity> $TYPE;

    // Attribute metadata and type description of the entity
    static {
        // All three attributes must be assigned before the $TYPE statement that reads them, as
        // Java requires for blank static finals.
        ID = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptRepositorySingletonRequeryEntity, Long>("id", long.class)
        .setProperty(new LongProperty<ReceiptRepositorySingletonRequeryEntity>() {


            @Override
            public Long get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.id;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, Long id) {
                // Unboxes the argument, so a null Long throws a NullPointerException. This matches
                // setNullable(false).
                receiptRepositorySingleton.id = id;
            }

            @Override
            public long getLong(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.id;
            }

            @Override
            public void setLong(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, long id) {
                receiptRepositorySingleton.id = id;
            }
        })

        .setPropertyName("getId")

        .setPropertyState(new Property<ReceiptRepositorySingletonRequeryEntity, PropertyState>() {


            @Override
            public PropertyState get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.$id_state;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, PropertyState $id_state) {
                receiptRepositorySingleton.$id_state = $id_state;
            }
        })

        .setKey(true)

        .setGenerated(false)

        .setReadOnly(false)

        .setLazy(false)

        .setNullable(false)

        .setUnique(false)

        .buildNumeric());

        // Wrapped in a plain AttributeDelegate and finished with build(), because it is neither
        // numeric nor a string. It is non-nullable.
        CAN_FETCH_MORE = new AttributeDelegate<>(new AttributeBuilder<ReceiptRepositorySingletonRequeryEntity, Boolean>("canFetchMore", boolean.class)
        .setProperty(new BooleanProperty<ReceiptRepositorySingletonRequeryEntity>() {


            @Override
            public Boolean get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                // The boxed path, which wraps the primitive field in a Boolean.
                return receiptRepositorySingleton.canFetchMore;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, Boolean canFetchMore) {
                // Unboxes the argument, so a null Boolean throws a NullPointerException. The
                // attribute is non-nullable.
                receiptRepositorySingleton.canFetchMore = canFetchMore;
            }

            @Override
            public boolean getBoolean(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                // The primitive path, which reads the field without boxing.
                return receiptRepositorySingleton.canFetchMore;
            }

            @Override
            public void setBoolean(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, boolean canFetchMore) {
                // The primitive path, which writes the field without boxing.
                receiptRepositorySingleton.canFetchMore = canFetchMore;
            }
        })

        .setPropertyName("getCanFetchMore")

        .setPropertyState(new Property<ReceiptRepositorySingletonRequeryEntity, PropertyState>() {


            @Override
            public PropertyState get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.$canFetchMore_state;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, PropertyState $canFetchMore_state) {
                receiptRepositorySingleton.$canFetchMore_state = $canFetchMore_state;
            }
        })

        .setGenerated(false)

        .setReadOnly(false)

        .setLazy(false)

        .setNullable(false)

        .setUnique(false)

        .build());

        // A nullable string column, built with buildString() into a StringAttributeDelegate.
        DELETED_OPEN_RECEIPTS_IDS = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptRepositorySingletonRequeryEntity, String>("deletedOpenReceiptsIds", String.class)
        .setProperty(new Property<ReceiptRepositorySingletonRequeryEntity, String>() {


            @Override
            public String get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.deletedOpenReceiptsIds;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, String deletedOpenReceiptsIds) {
                receiptRepositorySingleton.deletedOpenReceiptsIds = deletedOpenReceiptsIds;
            }
        })

        .setPropertyName("getDeletedOpenReceiptsIds")

        .setPropertyState(new Property<ReceiptRepositorySingletonRequeryEntity, PropertyState>() {


            @Override
            public PropertyState get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.$deletedOpenReceiptsIds_state;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, PropertyState $deletedOpenReceiptsIds_state) {
                receiptRepositorySingleton.$deletedOpenReceiptsIds_state = $deletedOpenReceiptsIds_state;
            }
        })

        .setGenerated(false)

        .setReadOnly(false)

        .setLazy(false)

        .setNullable(true)

        .setUnique(false)

        .buildString());

        // Registers the three attributes under the name "ReceiptRepositorySingletonRequery" with
        // the interface as base type. It is cacheable and mutable.
        $TYPE = new io.requery.meta.TypeBuilder<>(ReceiptRepositorySingletonRequeryEntity.class, "ReceiptRepositorySingletonRequery")
        .setBaseType(ReceiptRepositorySingletonRequery.class)

        .setCacheable(true)

        .setImmutable(false)

        .setReadOnly(false)

        .setStateless(false)

        .setView(false)

        .setFactory(new io.requery.util.function.Supplier<ReceiptRepositorySingletonRequeryEntity>() {


            @Override
            public ReceiptRepositorySingletonRequeryEntity get() {
                // Creates blank instances: canFetchMore false, id 0 and deletedOpenReceiptsIds
                // null.
                return new ReceiptRepositorySingletonRequeryEntity();
            }
        })

        .setProxyProvider(new io.requery.util.function.Function<ReceiptRepositorySingletonRequeryEntity, EntityProxy<ReceiptRepositorySingletonRequeryEntity>>() {


            @Override
            public EntityProxy<ReceiptRepositorySingletonRequeryEntity> apply(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                // Exposes each instance's private proxy to requery, the same object that the
                // accessors use.
                return receiptRepositorySingleton.$proxy;
            }
        })

        .addAttribute(DELETED_OPEN_RECEIPTS_IDS)

        .addAttribute(ID)

        .addAttribute(CAN_FETCH_MORE)

        .build();

    }

}
