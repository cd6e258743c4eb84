/*
 * Holds one persisted record tied to an open receipt item, plus the requery metadata that maps it
 * to the TaxOpenReceiptItemRequery table. The record has a name, a type, a long value, a boolean
 * flag and three long identifiers. The accessors never touch the private fields directly: each
 * hands a static attribute descriptor to $proxy. That descriptor's Property reads or writes the
 * field, while a second Property holds the matching PropertyState. The descriptors also carry
 * column rules, such as the database-generated localId key, column defaults and a many-to-one
 * foreign key to ReceiptItemOpenRequeryEntity. $TYPE gathers every descriptor with a factory and a
 * proxy provider, so the library can create instances and reach each one's proxy.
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
 * Implements the model interface, so callers can work through TaxOpenReceiptItemRequery, and
 * Persistable, so the requery store can save and query it. Its persistent state sits in the
 * private fields below, but the public accessors reach that state only by way of $proxy.
 */
public class TaxOpenReceiptItemRequeryEntity implements TaxOpenReceiptItemRequery, Persistable {
    /**
     * Two entities are equal only when their proxies are equal, so equality is whatever
     * EntityProxy defines rather than a comparison of fields here. Null and any other class,
     * including another TaxOpenReceiptItemRequery implementation, give false.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TaxOpenReceiptItemRequeryEntity &&
                ((TaxOpenReceiptItemRequeryEntity) o).$proxy.equals($proxy);
    }

    /**
     * Delegates to the same proxy that equals compares, which keeps the two consistent: equal
     * entities have equal proxies and therefore equal hash codes.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * The text comes entirely from the proxy, so it reflects whatever the proxy reports rather
     * than a format built in this class.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
    /**
     * Backing field for the owning open receipt item. Only the OPEN_RECEIPT_ITEM descriptor's
     * Property reads or writes it, and the matching key column is exposed to queries separately as
     * OPEN_RECEIPT_ITEM_ID.
     */
    private ReceiptItemOpenRequery openReceiptItem;
    /**
     * Backing field for id, an ordinary column that is distinct from the localId key.
     */
    private long id;
    /**
     * Backing field for the primary key, which LOCAL_ID marks as generated and read-only. The
     * class offers a getter but no setter, so a value reaches this field when the library writes
     * it through that descriptor's Property.
     */
    private long localId;
    /**
     * Primitive storage for permanentId, which PERMANENT_ID declares as a nullable column with
     * DEFAULT 0.
     */
    private long permanentId;
    /**
     * The name property.
     */
    private String name;
    /**
     * Backing field for the type text; like name, its column is declared not nullable.
     */
    private String type;
    /**
     * Backing field for the flag, whose column definition adds DEFAULT FALSE. A new instance also
     * starts at false as the Java default, so an unset flag and the column default agree.
     */
    private boolean reducedRateForJapan;
    /**
     * The value property.
     */
    private long value;

    /**
     * The generated proxy backing this entity's properties.
     */
    private transient final EntityProxy<TaxOpenReceiptItemRequeryEntity> $proxy = new
            EntityProxy<>(this, $TYPE);
    /**
     * The state of the id property.
     */
    private PropertyState $id_state;

    /**
     * The state of the localId property.
     */
    private PropertyState $localId_state;

    /**
     * The state of the name property.
     */
    private PropertyState $name_state;

    /**
     * The state of the openReceiptItem property.
     */
    private PropertyState $openReceiptItem_state;

    /**
     * The state of the permanentId property.
     */
    private PropertyState $permanentId_state;

    /**
     * The state of the reducedRateForJapan property.
     */
    private PropertyState $reducedRateForJapan_state;

    /**
     * The state of the type property.
     */
    private PropertyState $type_state;

    /**
     * The state of the value property.
     */
    private PropertyState $value_state;

    @Override
    public long getId() {
        // Reads through the proxy with the ID descriptor and unboxes the Long it returns into the
        // primitive result.
        return $proxy.get(ID);
    }

    @Override
    public void setId(long id) {
        // Writes through the proxy instead of assigning the field, so the proxy can update
        // $id_state along with the value. Writing id directly would leave that state as it was.
        $proxy.set(ID, id);
    }

    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    @Override
    public void setName(String name) {
        // The NAME column is declared not nullable, so a null passed here conflicts with the
        // column declaration once the row is written.
        $proxy.set(NAME, name);
    }

    /**
     * Only a getter exists for this generated, read-only key. Its value is filled by the library
     * through the LOCAL_ID descriptor, not by callers.
     */
    @Override
    public long getLocalId() {
        return $proxy.get(LOCAL_ID);
    }

    /**
     * The primitive return means a NULL in this nullable column never reaches callers. As the
     * PERMANENT_ID setter shows, they see the last non-null value instead, or 0 if none was ever
     * stored.
     */
    @Override
    public long getPermanentId() {
        return $proxy.get(PERMANENT_ID);
    }

    @Override
    public void setPermanentId(long permanentId) {
        $proxy.set(PERMANENT_ID, permanentId);
    }

    @Override
    public String getType() {
        return $proxy.get(TYPE);
    }

    @Override
    public void setType(String type) {
        $proxy.set(TYPE, type);
    }

    /**
     * Named with get rather than is. The REDUCED_RATE_FOR_JAPAN descriptor records exactly this
     * string as its property name, and every descriptor records its getter's name the same way.
     * Renaming an accessor therefore means updating its descriptor too.
     */
    @Override
    public boolean getReducedRateForJapan() {
        return $proxy.get(REDUCED_RATE_FOR_JAPAN);
    }

    @Override
    public void setReducedRateForJapan(boolean reducedRateForJapan) {
        $proxy.set(REDUCED_RATE_FOR_JAPAN, reducedRateForJapan);
    }

    /**
     * The result may be null, since both descriptors for this reference declare it nullable.
     */
    @Override
    public ReceiptItemOpenRequery getOpenReceiptItem() {
        return $proxy.get(OPEN_RECEIPT_ITEM);
    }

    @Override
    public void setOpenReceiptItem(ReceiptItemOpenRequery openReceiptItem) {
        // Going through the proxy matters when saving: OPEN_RECEIPT_ITEM carries a SAVE cascade
        // action, so saving this entity also saves the item assigned here.
        $proxy.set(OPEN_RECEIPT_ITEM, openReceiptItem);
    }

    @Override
    public long getValue() {
        // Reads the value through the VALUE descriptor; its column is not nullable, and a new
        // instance starts at 0.
        return $proxy.get(VALUE);
    }

    @Override
    public void setValue(long value) {
        $proxy.set(VALUE, value);
    }

    /**
     * The key column of the {@link TaxOpenReceiptItemRequery#getOpenReceiptItem()} property,
     * referencing {@link ReceiptItemOpenRequeryEntity#LOCAL_UUID}.
     */
    public static final QueryExpression<UUID> OPEN_RECEIPT_ITEM_ID =
            new AttributeBuilder<TaxOpenReceiptItemRequeryEntity, UUID>("openReceiptItem", UUID.class)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(ReceiptItemOpenRequeryEntity.class)
                    .setReferencedAttribute(new Supplier<Attribute>() {
                        // The referenced column is supplied lazily, so
                        // ReceiptItemOpenRequeryEntity.LOCAL_UUID is read only when the model asks
                        // for it, not while this class's static fields are being set up. That way
                        // neither class depends on which one finishes static initialization first.
                        @Override
                        public Attribute get() {
                            // This key expression has no Property or PropertyState, so it
                            // describes the UUID foreign key column for queries without reading
                            // any field. $TYPE registers it with addExpression rather than
                            // addAttribute.
                            return ReceiptItemOpenRequeryEntity.LOCAL_UUID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .setCascadeAction(new io.requery.CascadeAction[]{io.requery.CascadeAction.SAVE})
                    .setMappedAttribute(new Supplier<Attribute>() {
                        // Names the TAXES attribute on ReceiptItemOpenRequeryEntity as the
                        // attribute this foreign key maps to, so both classes describe one
                        // relation.
                        @Override
                        public Attribute get() {
                            return ReceiptItemOpenRequeryEntity.TAXES;
                        }
                    })
                    .build();

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getOpenReceiptItem()} property.
     */
    public static final io.requery.meta.AttributeDelegate<TaxOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>
            OPEN_RECEIPT_ITEM = new io.requery.meta.AttributeDelegate<>(
            new AttributeBuilder<TaxOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>("openReceiptItem", ReceiptItemOpenRequery.class)
                    .setProperty(new Property<TaxOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>() {
                        // Plain field access: the proxy calls this to read the stored reference,
                        // so nothing else happens here.
                        @Override
                        public ReceiptItemOpenRequery get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.openReceiptItem;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, ReceiptItemOpenRequery value) {
                            object.openReceiptItem = value;
                        }
                    })
                    .setPropertyName("getOpenReceiptItem")
                    .setPropertyState(new Property<TaxOpenReceiptItemRequeryEntity, PropertyState>() {
                        // Gives the proxy the per-property state it keeps for this reference. On a
                        // new instance that state field starts as null.
                        @Override
                        public PropertyState get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.$openReceiptItem_state;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, PropertyState value) {
                            object.$openReceiptItem_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(ReceiptItemOpenRequeryEntity.class)
                    .setReferencedAttribute(new Supplier<Attribute>() {
                        // This is the same lazy lookup as in OPEN_RECEIPT_ITEM_ID. Both
                        // descriptors must name the same referenced column, delete and update
                        // actions and mapped attribute, or the key expression and the relation
                        // would describe the link differently.
                        @Override
                        public Attribute get() {
                            return ReceiptItemOpenRequeryEntity.LOCAL_UUID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .setCascadeAction(new io.requery.CascadeAction[]{io.requery.CascadeAction.SAVE})
                    .setCardinality(Cardinality.MANY_TO_ONE)
                    .setMappedAttribute(new Supplier<Attribute>() {
                        // Together with the MANY_TO_ONE cardinality set just before, this lets
                        // many of these records point at one open receipt item, whose TAXES
                        // attribute is the other side.
                        @Override
                        public Attribute get() {
                            return ReceiptItemOpenRequeryEntity.TAXES;
                        }
                    })
                    .build());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getLocalId()} property.
     */
    public static final NumericAttributeDelegate<TaxOpenReceiptItemRequeryEntity, Long> LOCAL_ID =
            new NumericAttributeDelegate<>(
                    new AttributeBuilder<TaxOpenReceiptItemRequeryEntity, Long>("localId", long.class)
                            .setProperty(new LongProperty<TaxOpenReceiptItemRequeryEntity>() {
                                // The primitive getLong and setLong pair lets the library move the
                                // key without boxing. The boxed get and set below serve callers
                                // that work with Long.
                                @Override
                                public long getLong(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.localId;
                                }

                                @Override
                                public void setLong(TaxOpenReceiptItemRequeryEntity object, long value) {
                                    object.localId = value;
                                }

                                @Override
                                public Long get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.localId;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Long value) {
                                    // Unboxes the argument into the primitive field with no null
                                    // check, so a null Long raises NullPointerException here.
                                    object.localId = value;
                                }
                            })
                            .setPropertyName("getLocalId")
                            .setPropertyState(new Property<TaxOpenReceiptItemRequeryEntity, PropertyState>() {
                                // The flags after this state accessor make localId the entity's
                                // key: generated and read-only. Inserts therefore leave it to the
                                // database, and the entity has no setter for it.
                                @Override
                                public PropertyState get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$localId_state;
                                }
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, PropertyState value) {
                                    object.$localId_state = value;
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
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getPermanentId()} property.
     */
    public static final NumericAttributeDelegate<TaxOpenReceiptItemRequeryEntity, Long> PERMANENT_ID =
            new NumericAttributeDelegate<>(
                    new AttributeBuilder<TaxOpenReceiptItemRequeryEntity, Long>("permanentId", long.class)
                            .setProperty(new LongProperty<TaxOpenReceiptItemRequeryEntity>() {
                                @Override
                                public long getLong(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.permanentId;
                                }

                                @Override
                                public void setLong(TaxOpenReceiptItemRequeryEntity object, long value) {
                                    object.permanentId = value;
                                }

                                @Override
                                public Long get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.permanentId;
                                }

                                // Boxed setter for a column that PERMANENT_ID declares nullable,
                                // so this path can be handed null.
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Long value) {
                                    // A null, such as one coming from a NULL column value, is
                                    // skipped instead of unboxed, so the field keeps its previous
                                    // value. For a new instance that value is 0, the same as the
                                    // column's DEFAULT 0.
                                    if (value != null) {
                                        object.permanentId = value;
                                    }
                                }
                            })
                            .setPropertyName("getPermanentId")
                            .setPropertyState(new Property<TaxOpenReceiptItemRequeryEntity, PropertyState>() {
                                @Override
                                public PropertyState get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$permanentId_state;
                                }
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, PropertyState value) {
                                    object.$permanentId_state = value;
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
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getName()} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<TaxOpenReceiptItemRequeryEntity, String> NAME =

            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<TaxOpenReceiptItemRequeryEntity, String>("name", String.class)
                    .setProperty(new Property<TaxOpenReceiptItemRequeryEntity, String>() {
                        // NAME is a StringAttributeDelegate, so besides moving the name field it
                        // gives queries string operations on the column. This Property itself only
                        // reads and writes the reference.
                        @Override
                        public String get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.name;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, String value) {
                            object.name = value;
                        }
                    })
                    .setPropertyName("getName")
                    .setPropertyState(new Property<TaxOpenReceiptItemRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.$name_state;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, PropertyState value) {
                            object.$name_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getType()} property.
     */
    public static final io.requery.meta.StringAttributeDelegate<TaxOpenReceiptItemRequeryEntity, String> TYPE =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<TaxOpenReceiptItemRequeryEntity, String>("type", String.class)
                    .setProperty(new Property<TaxOpenReceiptItemRequeryEntity, String>() {
                        // Like NAME, TYPE is a StringAttributeDelegate declared not nullable. The
                        // two descriptors differ only in the field and state field they reach.
                        @Override
                        public String get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.type;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, String value) {
                            object.type = value;
                        }
                    })
                    .setPropertyName("getType")
                    .setPropertyState(new Property<TaxOpenReceiptItemRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.$type_state;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, PropertyState value) {
                            object.$type_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getReducedRateForJapan()} property.
     */
    public static final io.requery.meta.AttributeDelegate<TaxOpenReceiptItemRequeryEntity, Boolean> REDUCED_RATE_FOR_JAPAN =
            new io.requery.meta.AttributeDelegate<>(
                    new AttributeBuilder<TaxOpenReceiptItemRequeryEntity, Boolean>("reducedRateForJapan", boolean.class)
                            .setProperty(new io.requery.proxy.BooleanProperty<TaxOpenReceiptItemRequeryEntity>() {
                                // BooleanProperty adds primitive getBoolean and setBoolean so the
                                // flag can be moved without boxing. The boxed get and set below
                                // are the other path.
                                @Override
                                public boolean getBoolean(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.reducedRateForJapan;
                                }

                                @Override
                                public void setBoolean(TaxOpenReceiptItemRequeryEntity object, boolean value) {
                                    object.reducedRateForJapan = value;
                                }

                                @Override
                                public Boolean get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.reducedRateForJapan;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Boolean value) {
                                    // Unboxes without a check, so a null Boolean throws
                                    // NullPointerException. The column is declared not nullable
                                    // with DEFAULT FALSE.
                                    object.reducedRateForJapan = value;
                                }
                            })
                            .setPropertyName("getReducedRateForJapan")
                            .setPropertyState(new Property<TaxOpenReceiptItemRequeryEntity, PropertyState>() {
                                @Override
                                public PropertyState get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$reducedRateForJapan_state;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, PropertyState value) {
                                    object.$reducedRateForJapan_state = value;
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
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getId()} property.
     */
    public static final NumericAttributeDelegate<TaxOpenReceiptItemRequeryEntity, Long> ID =
            new NumericAttributeDelegate<>(
                    new AttributeBuilder<TaxOpenReceiptItemRequeryEntity, Long>("id", long.class)
                            .setProperty(new LongProperty<TaxOpenReceiptItemRequeryEntity>() {
                                // ID is an ordinary numeric column, not the key. It has no setKey
                                // call, and both generated and read-only are false, which is why
                                // setId can change it freely.
                                @Override
                                public long getLong(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.id;
                                }

                                @Override
                                public void setLong(TaxOpenReceiptItemRequeryEntity object, long value) {
                                    object.id = value;
                                }

                                @Override
                                public Long get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.id;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Long value) {
                                    object.id = value;
                                }
                            })
                            .setPropertyName("getId")
                            .setPropertyState(new Property<TaxOpenReceiptItemRequeryEntity, PropertyState>() {
                                @Override
                                public PropertyState get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$id_state;
                                }
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, PropertyState value) {
                                    object.$id_state = value;
                                }
                            })
                            .setGenerated(false)
                            .setReadOnly(false)
                            .setLazy(false)
                            .setNullable(false)
                            .setUnique(false)
                            .buildNumeric());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getValue()} property.
     */
    public static final NumericAttributeDelegate<TaxOpenReceiptItemRequeryEntity, Long> VALUE =
            new NumericAttributeDelegate<>(
                    new AttributeBuilder<TaxOpenReceiptItemRequeryEntity, Long>("value", long.class)
                            .setProperty(new LongProperty<TaxOpenReceiptItemRequeryEntity>() {
                                // VALUE is a NumericAttributeDelegate, so queries can apply
                                // numeric comparisons to it. Its column is not nullable and,
                                // unlike permanentId, declares no default definition.
                                @Override
                                public long getLong(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.value;
                                }

                                @Override
                                public void setLong(TaxOpenReceiptItemRequeryEntity object, long value) {
                                    object.value = value;
                                }

                                @Override
                                public Long get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.value;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Long value) {
                                    object.value = value;
                                }
                            })
                            .setPropertyName("getValue")
                            .setPropertyState(new Property<TaxOpenReceiptItemRequeryEntity, PropertyState>() {
                                @Override
                                public PropertyState get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$value_state;
                                }
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, PropertyState value) {
                                    object.$value_state = value;
                                }
                            })
                            .setGenerated(false)
                            .setReadOnly(false)
                            .setLazy(false)
                            .setNullable(false)
                            .setUnique(false)
                            .buildNumeric());

    /**
     * The entity type descriptor for {@link TaxOpenReceiptItemRequeryEntity}.
     */
    public static final Type<TaxOpenReceiptItemRequeryEntity> $TYPE =
            new io.requery.meta.TypeBuilder<>(TaxOpenReceiptItemRequeryEntity.class, "TaxOpenReceiptItemRequery")
                    .setBaseType(TaxOpenReceiptItemRequery.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier<TaxOpenReceiptItemRequeryEntity>() {
                        // $TYPE is declared after every descriptor because Java runs static
                        // initializers in textual order. If it moved above them, the
                        // addAttribute(...) and addExpression(...) calls would read null fields.
                        // The $proxy initializer also reads $TYPE. An instance built before this
                        // class finishes static setup would therefore get a proxy made with null.
                        @Override
                        public TaxOpenReceiptItemRequeryEntity get() {
                            // Called when the library needs a fresh instance. The no-argument
                            // constructor leaves every value field at its Java default and every
                            // state field null.
                            return new TaxOpenReceiptItemRequeryEntity();
                        }
                    })
                    .setProxyProvider(new io.requery.util.function.Function<TaxOpenReceiptItemRequeryEntity, EntityProxy<TaxOpenReceiptItemRequeryEntity>>() {
                        // The library reaches an entity's proxy through this function. Because
                        // $proxy is private, it is the only route from outside the class to the
                        // object that tracks that entity's property states.
                        @Override
                        public EntityProxy<TaxOpenReceiptItemRequeryEntity> apply(TaxOpenReceiptItemRequeryEntity object) {
                            return object.$proxy;
                        }
                    })
                    .addAttribute(REDUCED_RATE_FOR_JAPAN)
                    .addAttribute(OPEN_RECEIPT_ITEM)
                    .addAttribute(PERMANENT_ID)
                    .addAttribute(ID)
                    .addAttribute(VALUE)
                    .addAttribute(LOCAL_ID)
                    .addAttribute(TYPE)
                    .addAttribute(NAME)
                    .addExpression(OPEN_RECEIPT_ITEM_ID)
                    .build();

}
