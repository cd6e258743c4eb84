/*
 * Maps one tax entry of a receipt history onto a database row through requery: its name, type,
 * value, taxable amount, reduced-rate flag, the ids and a link to the owning receipt history. Each
 * column is described by a static attribute whose Property objects read and write the private
 * fields and their PropertyState slots. $TYPE gathers those attributes into the entity type, and
 * each instance's EntityProxy uses that type. Every public getter and setter goes through the
 * proxy rather than the fields, so the framework sees each read and write. Because $TYPE passes
 * the attributes into its builder, it has to initialize after all of them.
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

public class TaxHistoryRequeryEntity implements TaxHistoryRequery, Persistable {

    /**
     * Backing storage for the columns. The code reads and writes these fields only inside the
     * Property accessors defined on the static attributes below, never in the public getters and
     * setters.
     */
    private long id;
    private long localId;
    private String name;
    private String type;
    private long value;
    private long taxableAmount;
    private boolean reducedRateForJapan;
    private long permanentId;
    private ReceiptHistoryRequery receiptHistoryOwner;

    /**
     * One state slot per column, reached only through each attribute's setPropertyState accessor.
     * The proxy uses these slots to record a property's state, such as whether it has been loaded
     * or modified.
     */
    private PropertyState idState;
    private PropertyState localIdState;
    private PropertyState nameState;
    private PropertyState typeState;
    private PropertyState valueState;
    private PropertyState taxableAmountState;
    private PropertyState reducedRateForJapanState;
    private PropertyState permanentIdState;
    private PropertyState receiptHistoryOwnerState;

    @Override
    public String toString() {
        // Defers to the proxy, which knows the type and the current attribute values.
        return proxy.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is decided by the proxies, so only instances of this exact class can match. It
        // stays consistent with hashCode, which asks the same proxy.
        return obj instanceof TaxHistoryRequeryEntity
                && ((TaxHistoryRequeryEntity) obj).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        // Takes the hash from the proxy so that it agrees with equals.
        return proxy.hashCode();
    }

    /**
     * Each instance owns one proxy bound to itself and to $TYPE. A constructor called from outside
     * the class runs only after static initialization, so $TYPE is already built when this
     * initializer reads it. The factory and proxy provider in $TYPE rely on this field.
     */
    private transient final EntityProxy<TaxHistoryRequeryEntity> proxy = new EntityProxy<>(this, TaxHistoryRequeryEntity.$TYPE);

    @Override
    public long getId() {
        // The proxy returns a boxed Long read through ID's Property, and longValue unboxes it for
        // the primitive return type. LOCAL_ID, PERMANENT_ID, VALUE and TAXABLE_AMOUNT are read the
        // same way.
        return proxy.get(ID).longValue();
    }

    @Override
    public long getLocalId() {
        return proxy.get(LOCAL_ID).longValue();
    }

    @Override
    public String getName() {
        return proxy.get(NAME);
    }

    @Override
    public long getPermanentId() {
        return proxy.get(PERMANENT_ID).longValue();
    }

    @Override
    public String getType() {
        return proxy.get(TYPE);
    }

    @Override
    public long getValue() {
        return proxy.get(VALUE).longValue();
    }

    @Override
    public void setId(long id) {
        // Writing through the proxy rather than the field lets the proxy track the change in
        // idState, and each setter below works the same way. There is no matching setLocalId,
        // because LOCAL_ID is generated and read-only.
        proxy.set(ID, id);
    }

    @Override
    public void setName(String name) {
        proxy.set(NAME, name);
    }

    @Override
    public void setPermanentId(long permanentId) {
        proxy.set(PERMANENT_ID, permanentId);
    }

    @Override
    public void setType(String type) {
        proxy.set(TYPE, type);
    }

    @Override
    public void setValue(long value) {
        proxy.set(VALUE, value);
    }

    // Foreign key column pointing at the owning receipt history's local UUID
    public static final QueryExpression<UUID> RECEIPT_HISTORY_OWNER_ID =
            new AttributeBuilder<TaxHistoryRequeryEntity, UUID>(
                    "receiptHistoryOwner", UUID.class)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(ReceiptHistoryRequeryEntity.class)
                    .setReferencedAttribute(new Supplier<Attribute>() {

                        // Returning the other entity's LOCAL_UUID from a Supplier means this
                        // class's static initialization does not read
                        // ReceiptHistoryRequeryEntity's fields. It therefore does not depend on
                        // which of the two classes initializes first.
                        @Override
                        public Attribute get() {
                            return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .setCascadeAction(io.requery.CascadeAction.SAVE)
                    .setMappedAttribute(new Supplier<Attribute>() {

                        // Points at SET_TAXES on the receipt history, the attribute on the other
                        // side of this relation, and is also deferred until asked for.
                        @Override
                        public Attribute get() {
                            return ReceiptHistoryRequeryEntity.SET_TAXES;
                        }
                    })
                    .build();

    /**
     * Object-valued form of the owner link, declared MANY_TO_ONE, so many tax history rows can
     * reference one receipt history. Unlike RECEIPT_HISTORY_OWNER_ID, it carries field accessors
     * and is registered in $TYPE with .addAttribute() rather than .addExpression().
     */
    public static final io.requery.meta.AttributeDelegate<TaxHistoryRequeryEntity, ReceiptHistoryRequery>
            RECEIPT_HISTORY_OWNER =
            new io.requery.meta.AttributeDelegate<>(
                    new AttributeBuilder<TaxHistoryRequeryEntity, ReceiptHistoryRequery>(
                            "receiptHistoryOwner", ReceiptHistoryRequery.class)
                            .setProperty(new Property<TaxHistoryRequeryEntity,
                                    ReceiptHistoryRequery>() {

                                // Reads and writes the raw owner reference. The public accessors
                                // further down reach it only by way of the proxy.
                                @Override
                                public ReceiptHistoryRequery get(TaxHistoryRequeryEntity object) {
                                    return object.receiptHistoryOwner;
                                }

                                @Override
                                public void set(TaxHistoryRequeryEntity object, ReceiptHistoryRequery value) {
                                    object.receiptHistoryOwner = value;
                                }
                            })
                            .setPropertyName("getReceiptHistoryOwner")
                            .setPropertyState(new Property<TaxHistoryRequeryEntity, PropertyState>() {

                                // Stores the owner link's state separately from the reference
                                // itself, as the other attributes do.
                                @Override
                                public PropertyState get(TaxHistoryRequeryEntity object) {
                                    return object.receiptHistoryOwnerState;
                                }

                                @Override
                                public void set(TaxHistoryRequeryEntity object, PropertyState value) {
                                    object.receiptHistoryOwnerState = value;
                                }
                            })
                            .setGenerated(false)
                            .setReadOnly(false)
                            .setLazy(false)
                            .setNullable(true)
                            .setUnique(false)
                            .setForeignKey(true)
                            .setReferencedClass(ReceiptHistoryRequeryEntity.class)
                            .setReferencedAttribute(new Supplier<Attribute>() {

                                // The foreign key holds the owner's LOCAL_UUID, not its numeric
                                // ids. Because of the CASCADE delete and update actions below,
                                // deleting that receipt history row or changing its LOCAL_UUID
                                // carries through to the rows that reference it.
                                @Override
                                public Attribute get() {
                                    return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                                }
                            })
                            .setDeleteAction(ReferentialAction.CASCADE)
                            .setUpdateAction(ReferentialAction.CASCADE)
                            .setCascadeAction(io.requery.CascadeAction.SAVE)
                            .setCardinality(Cardinality.MANY_TO_ONE)
                            .setMappedAttribute(new Supplier<Attribute>() {

                                // Same mapped attribute as on RECEIPT_HISTORY_OWNER_ID, so the
                                // UUID expression and the object link describe one relation.
                                @Override
                                public Attribute get() {
                                    return ReceiptHistoryRequeryEntity.SET_TAXES;
                                }
                            })
                            .build());

    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        // Returns the owner through the proxy. The link is nullable, so a tax history with no
        // owner gives null here.
        return proxy.get(RECEIPT_HISTORY_OWNER);
    }

    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery receiptHistoryOwner) {
        // Only sets the reference. With CascadeAction.SAVE on the attribute, saving this entity
        // through requery also saves the assigned receipt history.
        proxy.set(RECEIPT_HISTORY_OWNER, receiptHistoryOwner);
    }

    @Override
    public long getTaxableAmount() {
        // Unboxes the proxy's Long. A null that reached TAXABLE_AMOUNT's set(Long) was already
        // dropped there, so the field keeps its earlier number.
        return proxy.get(TAXABLE_AMOUNT).longValue();
    }

    @Override
    public void setTaxableAmount(long taxableAmount) {
        // Passes the primitive through the proxy, which records the change in taxableAmountState.
        proxy.set(TAXABLE_AMOUNT, taxableAmount);
    }

    @Override
    public boolean getReducedRateForJapan() {
        // The Boolean from the proxy is unboxed into the primitive return type.
        return proxy.get(REDUCED_RATE_FOR_JAPAN);
    }

    @Override
    public void setReducedRateForJapan(boolean reducedRateForJapan) {
        // Boxes the flag into the proxy, which stores it through REDUCED_RATE_FOR_JAPAN's
        // BooleanProperty.
        proxy.set(REDUCED_RATE_FOR_JAPAN, reducedRateForJapan);
    }

    /**
     * LOCAL_ID is the only attribute with setKey, setGenerated and setReadOnly set to true. ID,
     * despite its name, carries the same flags as NAME, TYPE and VALUE.
     */
    public static final NumericAttributeDelegate<TaxHistoryRequeryEntity, Long> LOCAL_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<TaxHistoryRequeryEntity, Long>("localId", long.class)
                    .setProperty(new LongProperty<TaxHistoryRequeryEntity>() {

                        // LongProperty supplies boxed get and set alongside the primitive getLong
                        // and setLong, so callers that handle primitives avoid creating Long
                        // objects.
                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.localId);
                        }

                        // Primitive read of the generated key, with no boxing.
                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.localId;
                        }

                        // Boxed write path. Since the key is generated and read-only, this and
                        // setLong are how a value assigned by the database gets into the field.
                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            object.localId = value.longValue();
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.localId = value;
                        }
                    })
                    .setPropertyName("getLocalId")
                    .setPropertyState(new Property<TaxHistoryRequeryEntity, PropertyState>() {

                        // State slot for the generated key.
                        @Override
                        public PropertyState get(TaxHistoryRequeryEntity object) {
                            return object.localIdState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, PropertyState value) {
                            object.localIdState = value;
                        }
                    })
                    .setKey(true)
                    .setGenerated(true)
                    .setReadOnly(true)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Nullable, and setDefinition adds DEFAULT 0 to the column definition, so a row inserted
     * without this column gets 0. That matches the Java default of the long field.
     */
    public static final NumericAttributeDelegate<TaxHistoryRequeryEntity, Long> PERMANENT_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<TaxHistoryRequeryEntity, Long>("permanentId", long.class)
                    .setProperty(new LongProperty<TaxHistoryRequeryEntity>() {

                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.permanentId);
                        }

                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.permanentId;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            // A null value is ignored rather than unboxed. For example, if a NULL
                            // column value is passed in for a fresh entity, permanentId stays 0
                            // and getPermanentId returns 0.
                            if(value != null) {
                                object.permanentId = value.longValue();
                            }
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.permanentId = value;
                        }
                    })
                    .setPropertyName("getPermanentId")
                    .setPropertyState(new Property<TaxHistoryRequeryEntity, PropertyState>() {

                        @Override
                        public PropertyState get(TaxHistoryRequeryEntity object) {
                            return object.permanentIdState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, PropertyState value) {
                            object.permanentIdState = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setDefinition("DEFAULT 0")
                    .buildNumeric());

    /**
     * Built as a string attribute, so queries get string-specific operators on NAME. It is
     * declared non-null.
     */
    public static final io.requery.meta.StringAttributeDelegate<TaxHistoryRequeryEntity, String> NAME =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<TaxHistoryRequeryEntity, String>("name", String.class)
                    .setProperty(new Property<TaxHistoryRequeryEntity, String>() {

                        @Override
                        public String get(TaxHistoryRequeryEntity object) {
                            return object.name;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, String value) {
                            object.name = value;
                        }
                    })
                    .setPropertyName("getName")
                    .setPropertyState(new Property<TaxHistoryRequeryEntity, PropertyState>() {

                        @Override
                        public PropertyState get(TaxHistoryRequeryEntity object) {
                            return object.nameState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, PropertyState value) {
                            object.nameState = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * A plain non-nullable long column, filled only by setId, and unlike LOCAL_ID it is not the
     * key.
     */
    public static final NumericAttributeDelegate<TaxHistoryRequeryEntity, Long> ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<TaxHistoryRequeryEntity, Long>("id", long.class)
                    .setProperty(new LongProperty<TaxHistoryRequeryEntity>() {

                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.id);
                        }

                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.id;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            object.id = value.longValue();
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.id = value;
                        }
                    })
                    .setPropertyName("getId")
                    .setPropertyState(new Property<TaxHistoryRequeryEntity, PropertyState>() {

                        @Override
                        public PropertyState get(TaxHistoryRequeryEntity object) {
                            return object.idState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, PropertyState value) {
                            object.idState = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Another non-nullable string column, built the same way as NAME.
     */
    public static final io.requery.meta.StringAttributeDelegate<TaxHistoryRequeryEntity, String> TYPE =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<TaxHistoryRequeryEntity, String>("type", String.class)
                    .setProperty(new Property<TaxHistoryRequeryEntity, String>() {

                        @Override
                        public String get(TaxHistoryRequeryEntity object) {
                            return object.type;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, String value) {
                            object.type = value;
                        }
                    })
                    .setPropertyName("getType")
                    .setPropertyState(new Property<TaxHistoryRequeryEntity, PropertyState>() {

                        @Override
                        public PropertyState get(TaxHistoryRequeryEntity object) {
                            return object.typeState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, PropertyState value) {
                            object.typeState = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * Non-nullable long column. Because the delegate is numeric, numeric query operators can be
     * used on it.
     */
    public static final NumericAttributeDelegate<TaxHistoryRequeryEntity, Long> VALUE =
            new NumericAttributeDelegate<>(new AttributeBuilder<TaxHistoryRequeryEntity, Long>("value", long.class)
                    .setProperty(new LongProperty<TaxHistoryRequeryEntity>() {

                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.value);
                        }

                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.value;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            object.value = value.longValue();
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.value = value;
                        }
                    })
                    .setPropertyName("getValue")
                    .setPropertyState(new Property<TaxHistoryRequeryEntity, PropertyState>() {

                        @Override
                        public PropertyState get(TaxHistoryRequeryEntity object) {
                            return object.valueState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, PropertyState value) {
                            object.valueState = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * setNullable is true here as on PERMANENT_ID and the owner link, and false on VALUE, ID, NAME
     * and TYPE.
     */
    public static final NumericAttributeDelegate<TaxHistoryRequeryEntity, Long> TAXABLE_AMOUNT =
            new NumericAttributeDelegate<>(new AttributeBuilder<TaxHistoryRequeryEntity, Long>("taxableAmount", long.class)
                    .setProperty(new LongProperty<TaxHistoryRequeryEntity>() {

                        @Override
                        public Long get(TaxHistoryRequeryEntity object) {
                            return Long.valueOf(object.taxableAmount);
                        }

                        @Override
                        public long getLong(TaxHistoryRequeryEntity object) {
                            return object.taxableAmount;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, Long value) {
                            // The same null guard as PERMANENT_ID, so a null leaves the previous
                            // amount in place. No column default is declared here, so the stored
                            // column may hold NULL while the Java field still reads as a number.
                            if(value != null) {
                                object.taxableAmount = value.longValue();
                            }
                        }

                        @Override
                        public void setLong(TaxHistoryRequeryEntity object, long value) {
                            object.taxableAmount = value;
                        }
                    })
                    .setPropertyName("getTaxableAmount")
                    .setPropertyState(new Property<TaxHistoryRequeryEntity, PropertyState>() {

                        @Override
                        public PropertyState get(TaxHistoryRequeryEntity object) {
                            return object.taxableAmountState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, PropertyState value) {
                            object.taxableAmountState = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Mapped as a boolean column through BooleanProperty and built with build(), since it is not
     * numeric. DEFAULT FALSE agrees with the Java default of the field.
     */
    public static final io.requery.meta.AttributeDelegate<TaxHistoryRequeryEntity, Boolean> REDUCED_RATE_FOR_JAPAN =
            new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<TaxHistoryRequeryEntity, Boolean>("reducedRateForJapan", boolean.class)
                    .setProperty(new io.requery.proxy.BooleanProperty<TaxHistoryRequeryEntity>() {

                        @Override
                        public Boolean get(TaxHistoryRequeryEntity object) {
                            return Boolean.valueOf(object.reducedRateForJapan);
                        }

                        @Override
                        public boolean getBoolean(TaxHistoryRequeryEntity object) {
                            return object.reducedRateForJapan;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, Boolean value) {
                            object.reducedRateForJapan = value.booleanValue();
                        }

                        @Override
                        public void setBoolean(TaxHistoryRequeryEntity object, boolean value) {
                            object.reducedRateForJapan = value;
                        }
                    })
                    .setPropertyName("getReducedRateForJapan")
                    .setPropertyState(new Property<TaxHistoryRequeryEntity, PropertyState>() {

                        @Override
                        public PropertyState get(TaxHistoryRequeryEntity object) {
                            return object.reducedRateForJapanState;
                        }

                        @Override
                        public void set(TaxHistoryRequeryEntity object, PropertyState value) {
                            object.reducedRateForJapanState = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .setDefinition("DEFAULT FALSE")
                    .build());

    /**
     * $TYPE must stay the last static field. Static fields are initialized in source order, so any
     * attribute declared below it would still be null when it is passed to .addAttribute() or
     * .addExpression().
     */
    public static final Type<TaxHistoryRequeryEntity> $TYPE =
            new io.requery.meta.TypeBuilder<>(
                    TaxHistoryRequeryEntity.class, "TaxHistoryRequery")
                    .setBaseType(TaxHistoryRequery.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier<TaxHistoryRequeryEntity>() {

                        // The factory creates an empty instance when requery needs to materialize
                        // an entity. The new instance's proxy is then available through the
                        // provider below.
                        @Override
                        public TaxHistoryRequeryEntity get() {
                            return new TaxHistoryRequeryEntity();
                        }
                    })
                    .setProxyProvider(new io.requery.util.function.Function<TaxHistoryRequeryEntity, EntityProxy<TaxHistoryRequeryEntity>>() {

                        // Hands the framework the instance's own proxy, the same one the getters
                        // and setters use, so framework writes and application writes share one
                        // state.
                        @Override
                        public EntityProxy<TaxHistoryRequeryEntity> apply(TaxHistoryRequeryEntity object) {
                            return object.proxy;
                        }
                    })
                    .addAttribute(RECEIPT_HISTORY_OWNER)
                    .addAttribute(REDUCED_RATE_FOR_JAPAN)
                    .addAttribute(TAXABLE_AMOUNT)
                    .addAttribute(PERMANENT_ID)
                    .addAttribute(ID)
                    .addAttribute(VALUE)
                    .addAttribute(LOCAL_ID)
                    .addAttribute(TYPE)
                    .addAttribute(NAME)
                    .addExpression(RECEIPT_HISTORY_OWNER_ID)
                    .build();

}
