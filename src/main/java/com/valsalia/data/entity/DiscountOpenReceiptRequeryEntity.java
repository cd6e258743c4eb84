/*
 * Maps a discount attached to an open receipt onto requery metadata, so the persistence runtime
 * can read, write and query it. It has a many-to-one link to ReceiptOpenRequery, a generated long
 * key, and name, calculation type, type, permanent id, id and value columns. The static block
 * builds one attribute delegate per column, and then assembles them into $TYPE. Each delegate
 * holds Property objects that reach straight into a private field and its paired PropertyState
 * field. Each instance creates an EntityProxy over $TYPE, and all public getters, setters, equals,
 * hashCode and toString go through that proxy instead of the fields. Because the proxy field
 * initializer reads $TYPE, the static block must finish before any instance exists, and Java class
 * initialization ensures that.
 */
package com.valsalia.data.entity;

import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.Type;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import io.requery.util.function.Supplier;

import io.requery.Persistable;
import io.requery.ReferentialAction;

/**
 * Persistable marks the class as a requery entity, and callers code against the
 * DiscountOpenReceiptRequery interface. Queries use the static attribute constants declared below.
 */
public class DiscountOpenReceiptRequeryEntity implements DiscountOpenReceiptRequery, Persistable {

    /**
     * Plain UUID expression for the openReceipt foreign-key column, built without any Property
     * accessor, so it can appear in query conditions but never reads or writes an instance. A
     * query can compare the stored receipt key directly through it.
     */
    public static final QueryExpression<UUID> OPEN_RECEIPT_ID;

    /**
     * Object-level view of the same openReceipt column: reads and writes pass through the
     * openReceipt field, and the value is a ReceiptOpenRequery rather than its UUID key.
     */
    public static final io.requery.meta.AttributeDelegate<DiscountOpenReceiptRequeryEntity, ReceiptOpenRequery> OPEN_RECEIPT;

    /**
     * Row key of the entity; among the attributes in this class, only this one is built with
     * setKey(true).
     */
    public static final NumericAttributeDelegate<DiscountOpenReceiptRequeryEntity, Long> LOCAL_ID;

    /**
     * Name, calculation type and type are all declared non-null String columns, so the runtime
     * expects a value in each before the row is stored.
     */
    public static final io.requery.meta.StringAttributeDelegate<DiscountOpenReceiptRequeryEntity, String> NAME;

    public static final io.requery.meta.StringAttributeDelegate<DiscountOpenReceiptRequeryEntity, String> CALCULATION_TYPE;

    public static final io.requery.meta.StringAttributeDelegate<DiscountOpenReceiptRequeryEntity, String> TYPE;

    /**
     * Long column kept apart from both the generated localId key and the plain id column.
     */
    public static final NumericAttributeDelegate<DiscountOpenReceiptRequeryEntity, Long> PERMANENT_ID;

    public static final NumericAttributeDelegate<DiscountOpenReceiptRequeryEntity, Long> ID;

    /**
     * Stored as a primitive long with no scale or unit applied anywhere in this class.
     */
    public static final NumericAttributeDelegate<DiscountOpenReceiptRequeryEntity, Long> VALUE;

    /**
     * Entity type descriptor shared by all instances: each proxy is created against it, and Models
     * adds it to the default entity model.
     */
    public static final Type<DiscountOpenReceiptRequeryEntity> $TYPE;

    // Attribute and type metadata used by the persistence runtime
    static {
        // Key column referencing the owning open receipt
        OPEN_RECEIPT_ID = new AttributeBuilder<DiscountOpenReceiptRequeryEntity, UUID>("openReceipt", UUID.class)
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .setForeignKey(true)
                .setReferencedClass(ReceiptOpenRequeryEntity.class)
                .setReferencedAttribute(new Supplier<Attribute>() {
                    // The Supplier reads ReceiptOpenRequeryEntity.LOCAL_UUID only when get() is
                    // called, not while this static block runs. So this block does not need the
                    // other entity class's static fields to be initialized yet.
                    public Attribute get() {
                        return ReceiptOpenRequeryEntity.LOCAL_UUID;
                    }
                })
                .setDeleteAction(ReferentialAction.CASCADE)
                .setUpdateAction(ReferentialAction.CASCADE)
                .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
                .setMappedAttribute(new Supplier<Attribute>() {
                    // GLOBAL_DISCOUNTS names the receipt-side attribute that this key backs, so
                    // the receipt's discount collection and this column describe one relation. It
                    // is also read lazily through a Supplier for the same initialization reason.
                    public Attribute get() {
                        return ReceiptOpenRequeryEntity.GLOBAL_DISCOUNTS;
                    }
                })
                .build();

        // Repeats the foreign-key settings of OPEN_RECEIPT_ID for the same "openReceipt" column.
        // If the referenced key, referential actions, cascades or mapped attribute change on one,
        // change them on the other so both keep describing one column. Nullable true lets a
        // discount row exist with no receipt.
        OPEN_RECEIPT = new io.requery.meta.AttributeDelegate<DiscountOpenReceiptRequeryEntity, ReceiptOpenRequery>(new AttributeBuilder<DiscountOpenReceiptRequeryEntity, ReceiptOpenRequery>("openReceipt", ReceiptOpenRequery.class)
                .setProperty(new Property<DiscountOpenReceiptRequeryEntity, ReceiptOpenRequery>() {
                    @Override
                    public ReceiptOpenRequery get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.openReceipt;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, ReceiptOpenRequery value) {
                        instance.openReceipt = value;
                    }
                })
                .setPropertyName("getOpenReceipt")
                .setPropertyState(new Property<DiscountOpenReceiptRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(DiscountOpenReceiptRequeryEntity instance) {
                        // Each attribute pairs a value field with its own PropertyState
                        // field. A new attribute needs both fields and both accessor objects.
                        return instance.openReceiptState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, PropertyState value) {
                        instance.openReceiptState = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .setForeignKey(true)
                .setReferencedClass(ReceiptOpenRequeryEntity.class)
                .setReferencedAttribute(new Supplier<Attribute>() {
                    public Attribute get() {
                        return ReceiptOpenRequeryEntity.LOCAL_UUID;
                    }
                })
                .setDeleteAction(ReferentialAction.CASCADE)
                .setUpdateAction(ReferentialAction.CASCADE)
                .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
                .setCardinality(Cardinality.MANY_TO_ONE)
                .setMappedAttribute(new Supplier<Attribute>() {
                    public Attribute get() {
                        return ReceiptOpenRequeryEntity.GLOBAL_DISCOUNTS;
                    }
                })
                .build());

        // Unlike the other long attributes, LOCAL_ID sets setKey, setGenerated and setReadOnly to
        // true. Keep this flag set distinct when copying a builder chain.
        LOCAL_ID = new NumericAttributeDelegate<>(new AttributeBuilder<DiscountOpenReceiptRequeryEntity, Long>("localId", long.class)
                .setProperty(new LongProperty<DiscountOpenReceiptRequeryEntity>() {
                    // get and getLong return the same field, one boxed for generic callers and one
                    // primitive to avoid boxing.
                    @Override
                    public Long get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.localId;
                    }

                    @Override
                    public long getLong(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.localId;
                    }

                    // Unboxes the argument, so passing a null Long throws NullPointerException;
                    // the column is declared non-null to match.
                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, Long value) {
                        instance.localId = value;
                    }

                    // This setLong and the boxed set above are the only code in this class that
                    // writes localId, because the class exposes getLocalId but no setter. So the
                    // generated key reaches the field only through these accessors.
                    @Override
                    public void setLong(DiscountOpenReceiptRequeryEntity instance, long value) {
                        instance.localId = value;
                    }
                })
                .setPropertyName("getLocalId")
                .setPropertyState(new Property<DiscountOpenReceiptRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(DiscountOpenReceiptRequeryEntity instance) {
                        // Each PropertyState field is read and written only through the accessor
                        // pair that holds it, never by the entity's own methods.
                        return instance.localIdState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, PropertyState value) {
                        instance.localIdState = value;
                    }
                })
                .setKey(true)
                .setGenerated(true)
                .setReadOnly(true)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .buildNumeric());

        // String attributes end with buildString() and wrap in StringAttributeDelegate. Long
        // attributes end with buildNumeric() and wrap in NumericAttributeDelegate. Relations end
        // with build().
        NAME = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<DiscountOpenReceiptRequeryEntity, String>("name", String.class)
                .setProperty(new Property<DiscountOpenReceiptRequeryEntity, String>() {
                    @Override
                    public String get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.name;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, String value) {
                        instance.name = value;
                    }
                })
                .setPropertyName("getName")
                .setPropertyState(new Property<DiscountOpenReceiptRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.nameState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, PropertyState value) {
                        instance.nameState = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .buildString());

        // Same shape as NAME: a Property pair maps to the private String field, a second pair maps
        // to its state field, and the column is non-null.
        CALCULATION_TYPE = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<DiscountOpenReceiptRequeryEntity, String>("calculationType", String.class)
                .setProperty(new Property<DiscountOpenReceiptRequeryEntity, String>() {
                    @Override
                    public String get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.calculationType;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, String value) {
                        instance.calculationType = value;
                    }
                })
                .setPropertyName("getCalculationType")
                .setPropertyState(new Property<DiscountOpenReceiptRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.calculationTypeState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, PropertyState value) {
                        instance.calculationTypeState = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .buildString());

        // The string column named "type" is separate from the calculationType column above, and
        // each has its own value and state fields.
        TYPE = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<DiscountOpenReceiptRequeryEntity, String>("type", String.class)
                .setProperty(new Property<DiscountOpenReceiptRequeryEntity, String>() {
                    @Override
                    public String get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.type;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, String value) {
                        instance.type = value;
                    }
                })
                .setPropertyName("getType")
                .setPropertyState(new Property<DiscountOpenReceiptRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.typeState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, PropertyState value) {
                        instance.typeState = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .buildString());

        // Unlike LOCAL_ID, permanentId is neither key, generated nor read-only. Its value comes
        // from setPermanentId or from the runtime through these accessors, and a new instance
        // reads 0 until then.
        PERMANENT_ID = new NumericAttributeDelegate<>(new AttributeBuilder<DiscountOpenReceiptRequeryEntity, Long>("permanentId", long.class)
                .setProperty(new LongProperty<DiscountOpenReceiptRequeryEntity>() {
                    @Override
                    public Long get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.permanentId;
                    }

                    @Override
                    public long getLong(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.permanentId;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, Long value) {
                        instance.permanentId = value;
                    }

                    @Override
                    public void setLong(DiscountOpenReceiptRequeryEntity instance, long value) {
                        instance.permanentId = value;
                    }
                })
                .setPropertyName("getPermanentId")
                .setPropertyState(new Property<DiscountOpenReceiptRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.permanentIdState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, PropertyState value) {
                        instance.permanentIdState = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .buildNumeric());

        // Ordinary non-key long column, distinct from the generated localId key;
        // setGenerated(false) means the database does not assign it.
        ID = new NumericAttributeDelegate<>(new AttributeBuilder<DiscountOpenReceiptRequeryEntity, Long>("id", long.class)
                .setProperty(new LongProperty<DiscountOpenReceiptRequeryEntity>() {
                    @Override
                    public Long get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.id;
                    }

                    @Override
                    public long getLong(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.id;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, Long value) {
                        instance.id = value;
                    }

                    @Override
                    public void setLong(DiscountOpenReceiptRequeryEntity instance, long value) {
                        instance.id = value;
                    }
                })
                .setPropertyName("getId")
                .setPropertyState(new Property<DiscountOpenReceiptRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.idState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, PropertyState value) {
                        instance.idState = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .buildNumeric());

        // The builder chain for value matches PERMANENT_ID and ID: it is a non-null, non-generated
        // long, and a new instance reads 0 until a value is set.
        VALUE = new NumericAttributeDelegate<>(new AttributeBuilder<DiscountOpenReceiptRequeryEntity, Long>("value", long.class)
                .setProperty(new LongProperty<DiscountOpenReceiptRequeryEntity>() {
                    @Override
                    public Long get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.value;
                    }

                    @Override
                    public long getLong(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.value;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, Long value) {
                        instance.value = value;
                    }

                    @Override
                    public void setLong(DiscountOpenReceiptRequeryEntity instance, long value) {
                        instance.value = value;
                    }
                })
                .setPropertyName("getValue")
                .setPropertyState(new Property<DiscountOpenReceiptRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(DiscountOpenReceiptRequeryEntity instance) {
                        return instance.valueState;
                    }

                    @Override
                    public void set(DiscountOpenReceiptRequeryEntity instance, PropertyState value) {
                        instance.valueState = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .buildNumeric());

        // Registered under the name "DiscountOpenReceiptRequery", and the interface is given too.
        // OPEN_RECEIPT_ID goes in through addExpression() rather than addAttribute(), apart from
        // the regular attributes.
        $TYPE = new io.requery.meta.TypeBuilder<>(DiscountOpenReceiptRequeryEntity.class, "DiscountOpenReceiptRequery")
                .setBaseType(DiscountOpenReceiptRequery.class)
                .setCacheable(true)
                .setImmutable(false)
                .setReadOnly(false)
                .setStateless(false)
                .setView(false)
                .setFactory(new Supplier<DiscountOpenReceiptRequeryEntity>() {
                    // The factory the runtime uses to create empty instances, for example when it
                    // turns query results into objects. Each new instance builds its own proxy in
                    // the field initializer.
                    @Override
                    public DiscountOpenReceiptRequeryEntity get() {
                        return new DiscountOpenReceiptRequeryEntity();
                    }
                })
                .setProxyProvider(new io.requery.util.function.Function<DiscountOpenReceiptRequeryEntity, EntityProxy<DiscountOpenReceiptRequeryEntity>>() {
                    // Gives the runtime the instance's proxy, so it can reach attribute values
                    // without calling the public getters and setters.
                    @Override
                    public EntityProxy<DiscountOpenReceiptRequeryEntity> apply(DiscountOpenReceiptRequeryEntity entity) {
                        return entity.proxy;
                    }
                })
                .addAttribute(PERMANENT_ID)
                .addAttribute(ID)
                .addAttribute(VALUE)
                .addAttribute(LOCAL_ID)
                .addAttribute(TYPE)
                .addAttribute(OPEN_RECEIPT)
                .addAttribute(NAME)
                .addAttribute(CALCULATION_TYPE)
                .addExpression(OPEN_RECEIPT_ID)
                .build();
    }

    /**
     * Built per instance from $TYPE and bound to this object. Transient keeps it out of Java
     * serialization, and final means one proxy serves the whole life of the instance.
     */
    private final transient EntityProxy<DiscountOpenReceiptRequeryEntity> proxy =
    new EntityProxy<>(this, $TYPE);

    /**
     * Backing fields are touched only by the Property objects in the static block; the public
     * methods go through the proxy instead.
     */
    private ReceiptOpenRequery openReceipt;

    /**
     * Primitive, so a freshly created instance reads 0 until the key value is written through the
     * LongProperty accessors.
     */
    private long localId;

    private String name;

    private String calculationType;

    private String type;

    private long permanentId;

    private long id;

    private long value;

    /**
     * Per-attribute state, reached only through the setPropertyState accessor objects.
     */
    private PropertyState openReceiptState;

    private PropertyState localIdState;

    private PropertyState nameState;

    private PropertyState calculationTypeState;

    private PropertyState typeState;

    private PropertyState permanentIdState;

    private PropertyState idState;

    private PropertyState valueState;

    /**
     * Two instances are equal only when both are this class and their proxies are equal, so
     * equality follows the proxy's comparison rather than the raw fields. hashCode uses the same
     * proxy, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DiscountOpenReceiptRequeryEntity &&
        ((DiscountOpenReceiptRequeryEntity)obj).proxy.equals(this.proxy);
    }

    /**
     * Getters pass the attribute constant to proxy.get, which reaches the field through the
     * matching Property accessor registered in the static block.
     */
    @Override
    public String getCalculationType() {
        return proxy.get(DiscountOpenReceiptRequeryEntity.CALCULATION_TYPE);
    }

    /**
     * longValue() unboxes the proxy's result; the accessor boxes a primitive field, so the field
     * itself never yields null.
     */
    @Override
    public long getId() {
        return proxy.get(DiscountOpenReceiptRequeryEntity.ID).longValue();
    }

    @Override
    public long getLocalId() {
        return proxy.get(DiscountOpenReceiptRequeryEntity.LOCAL_ID).longValue();
    }

    @Override
    public String getName() {
        return proxy.get(DiscountOpenReceiptRequeryEntity.NAME);
    }

    /**
     * Returns the relation value held for openReceipt; null is possible because the column is
     * declared nullable.
     */
    @Override
    public ReceiptOpenRequery getOpenReceipt() {
        return proxy.get(DiscountOpenReceiptRequeryEntity.OPEN_RECEIPT);
    }

    @Override
    public long getPermanentId() {
        return proxy.get(DiscountOpenReceiptRequeryEntity.PERMANENT_ID).longValue();
    }

    @Override
    public String getType() {
        return proxy.get(DiscountOpenReceiptRequeryEntity.TYPE);
    }

    @Override
    public long getValue() {
        return proxy.get(DiscountOpenReceiptRequeryEntity.VALUE).longValue();
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * Setters hand the value to proxy.set instead of assigning the field, so the write goes
     * through the attribute's Property accessor and its PropertyState is updated alongside.
     */
    @Override
    public void setCalculationType(String calculationType) {
        proxy.set(DiscountOpenReceiptRequeryEntity.CALCULATION_TYPE, calculationType);
    }

    /**
     * The long is boxed to match the attribute's Long type, and the LongProperty set unboxes it
     * again into the primitive field.
     */
    @Override
    public void setId(long id) {
        proxy.set(DiscountOpenReceiptRequeryEntity.ID, id);
    }

    @Override
    public void setName(String name) {
        proxy.set(DiscountOpenReceiptRequeryEntity.NAME, name);
    }

    /**
     * Accepts null, since the openReceipt column is nullable; the new reference is stored through
     * the OPEN_RECEIPT accessor.
     */
    @Override
    public void setOpenReceipt(ReceiptOpenRequery openReceipt) {
        proxy.set(DiscountOpenReceiptRequeryEntity.OPEN_RECEIPT, openReceipt);
    }

    @Override
    public void setPermanentId(long permanentId) {
        proxy.set(DiscountOpenReceiptRequeryEntity.PERMANENT_ID, permanentId);
    }

    @Override
    public void setType(String type) {
        proxy.set(DiscountOpenReceiptRequeryEntity.TYPE, type);
    }

    @Override
    public void setValue(long value) {
        proxy.set(DiscountOpenReceiptRequeryEntity.VALUE, value);
    }

    /**
     * The text comes from the proxy, so it reflects attribute values as the proxy holds them
     * rather than a format defined here.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }
}
