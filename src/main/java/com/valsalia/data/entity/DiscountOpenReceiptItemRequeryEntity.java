/*
 * Maps one row of the DiscountOpenReceiptItemRequery type onto requery's metadata model. Static
 * descriptors built with AttributeBuilder describe each column: its field accessors, its state
 * accessors, its key and nullability flags, and, for openReceiptItem, a many-to-one foreign key to
 * ReceiptItemOpenRequeryEntity. The descriptors feed $TYPE, and each instance's EntityProxy is
 * built from $TYPE. So every interface getter and setter goes through the proxy, and the proxy
 * calls back into the descriptors to touch the private fields. Requery creates instances with the
 * factory registered in $TYPE and reaches their proxy through the registered proxy provider.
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
 * Persisted entity: each property is a private field, a descriptor built in a static field below,
 * and accessors that go through proxy. Adding a property takes all three, plus an
 * .addAttribute(...) entry in $TYPE.
 */
public class DiscountOpenReceiptItemRequeryEntity
        implements
        DiscountOpenReceiptItemRequery,
        Persistable {

    /**
     * Each of these is read and written only by the setPropertyState accessor of its matching
     * descriptor, never by the getters or setters.
     */
    private PropertyState openReceiptItemState;
    private PropertyState idState;
    private PropertyState localIdState;
    private PropertyState nameState;
    private PropertyState calculationTypeState;
    private PropertyState permanentIdState;
    private PropertyState typeState;
    private PropertyState valueState;
    /**
     * Getters and setters never touch these fields directly. Only the setProperty accessors in the
     * descriptors read or write them.
     */
    private ReceiptItemOpenRequery openReceiptItem;
    private long id;
    private long localId;
    private String name;
    private String calculationType;
    private String type;
    private long permanentId;
    private long value;
    /**
     * Private and final, so the only way code outside this class reaches it is the function
     * registered with .setProxyProvider(...) in $TYPE.
     */
    private final transient EntityProxy<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity> proxy;

    /**
     * Builds the proxy from $TYPE, so an instance gets a non-null type only once the static
     * initializer has assigned $TYPE. The factory registered in $TYPE can only be reached after
     * that point, so instances it creates always get the finished type.
     */
    public DiscountOpenReceiptItemRequeryEntity() {
        super();
        this.proxy = new EntityProxy<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>(this, $TYPE);
    }

    /**
     * Returns false for null or for any object that fails the instanceof test. Otherwise the
     * answer is whatever EntityProxy.equals decides. hashCode delegates to the same proxy, so both
     * methods rest on one object.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity
                && ((com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public java.lang.String getCalculationType() {
        return proxy.get(CALCULATION_TYPE);
    }

    /**
     * Unboxes what proxy.get returns. A null result would throw NullPointerException here.
     */
    @Override
    public long getId() {
        return proxy.get(ID).longValue();
    }

    /**
     * This class has no matching setter. LOCAL_ID is the generated, read-only key, so the field is
     * filled through that descriptor's accessors rather than by callers.
     */
    @Override
    public long getLocalId() {
        return proxy.get(LOCAL_ID).longValue();
    }

    @Override
    public java.lang.String getName() {
        return proxy.get(NAME);
    }

    /**
     * May return null, because the openReceiptItem descriptor is built nullable. This returns the
     * related ReceiptItemOpenRequery object; the UUID held in the column is reached in queries
     * through OPEN_RECEIPT_ITEM_ID instead.
     */
    @Override
    public ReceiptItemOpenRequery getOpenReceiptItem() {
        return proxy.get(OPEN_RECEIPT_ITEM);
    }

    @Override
    public long getPermanentId() {
        return proxy.get(PERMANENT_ID).longValue();
    }

    @Override
    public java.lang.String getType() {
        return proxy.get(TYPE);
    }

    @Override
    public long getValue() {
        return proxy.get(VALUE).longValue();
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * The CALCULATION_TYPE descriptor is built with setNullable(false). A null passed here still
     * lands in the field, but it conflicts with that column flag when the entity is stored.
     */
    @Override
    public void setCalculationType(java.lang.String value) {
        proxy.set(CALCULATION_TYPE, value);
    }

    /**
     * The long is boxed to Long for proxy.set, which writes it through the ID descriptor's
     * property accessor into the primitive field. Unlike localId, id is an ordinary column that
     * callers assign.
     */
    @Override
    public void setId(long value) {
        proxy.set(ID, value);
    }

    @Override
    public void setName(java.lang.String value) {
        proxy.set(NAME, value);
    }

    /**
     * Null is accepted by the descriptor. The relation carries CascadeAction.SAVE and
     * CascadeAction.DELETE, so requery's save and delete of this entity also act on the item set
     * here.
     */
    @Override
    public void setOpenReceiptItem(ReceiptItemOpenRequery value) {
        proxy.set(OPEN_RECEIPT_ITEM, value);
    }

    @Override
    public void setPermanentId(long value) {
        proxy.set(PERMANENT_ID, value);
    }

    @Override
    public void setType(java.lang.String value) {
        proxy.set(TYPE, value);
    }

    @Override
    public void setValue(long value) {
        proxy.set(VALUE, value);
    }

    /**
     * The text comes entirely from the proxy, so it reflects the values held through the
     * descriptors, not any formatting defined in this class.
     */
    @Override
    public java.lang.String toString() {
        return proxy.toString();
    }

    /**
     * A second view of the same openReceiptItem column, typed as the UUID stored in it rather than
     * as the related object. It has no field or state accessors, and $TYPE registers it with
     * addExpression, not addAttribute. So it serves in query conditions on the raw foreign-key
     * value and never reads or writes an instance.
     */
    public static final QueryExpression<UUID> OPEN_RECEIPT_ITEM_ID = new AttributeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.util.UUID>(
            "openReceiptItem", UUID.class)
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
            .setReferencedClass(ReceiptItemOpenRequeryEntity.class)
            .setReferencedAttribute(new Supplier<Attribute>() {
                @Override
                public Attribute get() {
                    // Returning the referenced attribute from a Supplier defers reading
                    // ReceiptItemOpenRequeryEntity.LOCAL_UUID until requery asks for it. It then
                    // does not matter which of the two entity classes finishes static
                    // initialization first.
                    return ReceiptItemOpenRequeryEntity.LOCAL_UUID;
                }
            })
            .setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
            .setMappedAttribute(new Supplier<Attribute>() {
                @Override
                public Attribute get() {
                    // DISCOUNTS is the attribute on the referenced class that holds the other side
                    // of this relation. It is also supplied lazily, for the same
                    // initialization-order reason.
                    return ReceiptItemOpenRequeryEntity.DISCOUNTS;
                }
            }).build();

    /**
     * Differs from OPEN_RECEIPT_ITEM_ID in carrying field and state accessors, the getter name and
     * Cardinality.MANY_TO_ONE.
     */
    public static final io.requery.meta.AttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery> OPEN_RECEIPT_ITEM = new io.requery.meta.AttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>(
            new AttributeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>(
                    "openReceiptItem", ReceiptItemOpenRequery.class)
                    .setProperty(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>() {
                        @Override
                        public ReceiptItemOpenRequery get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                            // Plain field access with no checks. This accessor and the setter
                            // below are what EntityProxy uses behind getOpenReceiptItem and
                            // setOpenReceiptItem.
                            return instance.openReceiptItem;
                        }

                        @Override
                        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, ReceiptItemOpenRequery value) {
                            instance.openReceiptItem = value;
                        }
                    }).setPropertyName("getOpenReceiptItem").setPropertyState(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    // The proxy stores and reads this property's PropertyState here, such as
                    // whether the value was loaded or modified.
                    return instance.openReceiptItemState;
                }

                @Override
                public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, PropertyState value) {
                    instance.openReceiptItemState = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
                    .setReferencedClass(ReceiptItemOpenRequeryEntity.class)
                    .setReferencedAttribute(new Supplier<Attribute>() {
                        @Override
                        public Attribute get() {
                            // Names the same referenced attribute as OPEN_RECEIPT_ITEM_ID, so both
                            // descriptors of the column point at one key on
                            // ReceiptItemOpenRequeryEntity.
                            return ReceiptItemOpenRequeryEntity.LOCAL_UUID;
                        }
                    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
                    .setCardinality(Cardinality.MANY_TO_ONE)
                    .setMappedAttribute(new Supplier<Attribute>() {
                        @Override
                        public Attribute get() {
                            // With MANY_TO_ONE cardinality, several rows of this type can point at
                            // one item, and DISCOUNTS is that item's side of the link.
                            return ReceiptItemOpenRequeryEntity.DISCOUNTS;
                        }
                    }).build());

    /**
     * The only descriptor here built with setKey(true), and with setGenerated and setReadOnly set
     * true. The others pass false.
     */
    public static final NumericAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long> LOCAL_ID = new NumericAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long>(
            new AttributeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.Long>(
            "localId", Long.TYPE).setProperty(new LongProperty<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
        // Long.TYPE is the class of primitive long, matching the primitive field. LongProperty
        // adds getLong and setLong so numeric reads and writes can skip boxing; get and set here
        // are the boxed versions.
        @Override
        public java.lang.Long get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.localId;
        }

        @Override
        public long getLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.localId;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, java.lang.Long value) {
            // Unboxes the argument, so passing a null Long throws NullPointerException rather than
            // storing a missing value. The set methods of the permanentId, id and value
            // descriptors unbox in the same way.
            instance.localId = value;
        }

        @Override
        public void setLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, long value) {
            instance.localId = value;
        }
    }).setPropertyName("getLocalId").setPropertyState(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.localIdState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, PropertyState value) {
            instance.localIdState = value;
        }
    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * buildString yields a StringAttributeDelegate, which offers string-specific query conditions
     * on the column. Nullable is false here, as it is for the other two string columns.
     */
    public static final io.requery.meta.StringAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String> NAME = new io.requery.meta.StringAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String>(
            new AttributeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>(
            "name",
            String.class).setProperty(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>() {
        @Override
        public java.lang.String get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.name;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance,
                        java.lang.String value) {
            instance.name = value;
        }
    }).setPropertyName("getName").setPropertyState(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.nameState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, PropertyState value) {
            instance.nameState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());

    /**
     * Same shape and flags as NAME; only the column name, the getter name and the two fields it
     * touches differ.
     */
    public static final io.requery.meta.StringAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String> CALCULATION_TYPE = new io.requery.meta.StringAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String>(
            new AttributeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>(
            "calculationType",
            String.class).setProperty(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>() {
        @Override
        public java.lang.String get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.calculationType;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance,
                        java.lang.String value) {
            instance.calculationType = value;
        }
    }).setPropertyName("getCalculationType").setPropertyState(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.calculationTypeState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, PropertyState value) {
            instance.calculationTypeState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());

    /**
     * Built with the same flags as NAME and CALCULATION_TYPE, over the type and typeState fields.
     */
    public static final io.requery.meta.StringAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String> TYPE = new io.requery.meta.StringAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String>(
            new AttributeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>(
            "type",
            String.class).setProperty(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>() {
        @Override
        public java.lang.String get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.type;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance,
                        java.lang.String value) {
            instance.type = value;
        }
    }).setPropertyName("getType").setPropertyState(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.typeState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, PropertyState value) {
            instance.typeState = value;
        }
    }).
            setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).
            buildString());

    /**
     * An ordinary non-key long column: not generated, not read-only and not nullable. Its value
     * comes from setPermanentId or from data requery writes through this descriptor.
     */
    public static final NumericAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long> PERMANENT_ID = new NumericAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long>(
            new AttributeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.Long>(
            "permanentId", Long.TYPE).setProperty(new LongProperty<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
        @Override
        public java.lang.Long get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.permanentId;
        }

        @Override
        public long getLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.permanentId;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, java.lang.Long value) {
            instance.permanentId = value;
        }

        @Override
        public void setLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, long value) {
            instance.permanentId = value;
        }
    }).setPropertyName("getPermanentId").setPropertyState(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.permanentIdState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, PropertyState value) {
            instance.permanentIdState = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Carries no setKey call, so requery treats localId, not id, as the identity of a row, and id
     * is written by callers through setId.
     */
    public static final NumericAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long> ID = new NumericAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long>(
            new AttributeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.Long>(
            "id", Long.TYPE)
            .setProperty(new LongProperty<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
                @Override
                public java.lang.Long get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    return instance.id;
                }

                @Override
                public long getLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    return instance.id;
                }

                @Override
                public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, java.lang.Long value) {
                    instance.id = value;
                }

                @Override
                public void setLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, long value) {
                    instance.id = value;
                }
            }).setPropertyName("getId").setPropertyState(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.idState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, PropertyState value) {
            instance.idState = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false)
            .
            buildNumeric());

    /**
     * Stored as a whole long. Nothing in this class fixes a unit or range for it, so negative or
     * very large values pass through unchanged.
     */
    public static final NumericAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long> VALUE = new NumericAttributeDelegate<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long>(
            new AttributeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.Long>(
            "value", Long.TYPE)
            .setProperty(new LongProperty<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
                @Override
                public java.lang.Long get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    return instance.value;
                }

                @Override
                public long getLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    return instance.value;
                }

                @Override
                public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, java.lang.Long value) {
                    instance.value = value;
                }

                @Override
                public void setLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, long value) {
                    instance.value = value;
                }
            }).setPropertyName("getValue").setPropertyState(new Property<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.valueState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, PropertyState value) {
            instance.valueState = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false)
            .
            buildNumeric());

    /**
     * This must stay the last static field. Static fields initialize in text order, so any
     * descriptor declared after it would still be null when passed to .addAttribute(...) here.
     */
    public static final Type<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity> $TYPE = new io.requery.meta.TypeBuilder<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>(
            com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity.class, "DiscountOpenReceiptItemRequery")
            .setBaseType(DiscountOpenReceiptItemRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(
                    new Supplier<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
                        // Requery calls this to get a blank instance. Each call runs the
                        // constructor, which attaches a fresh proxy.
                        @Override
                        public com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity get() {
                            return new com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity();
                        }
                    }).setProxyProvider(new io.requery.util.function.Function<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, EntityProxy<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>>() {
        // Requery reaches the private proxy field through this function. It returns the same proxy
        // the getters and setters use, so a change made on either side shows up on the other.
        @Override
        public EntityProxy<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity> apply(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity entity) {
            return entity.proxy;
        }
    }).addAttribute(OPEN_RECEIPT_ITEM).addAttribute(PERMANENT_ID).addAttribute(ID).addAttribute(VALUE).addAttribute(LOCAL_ID).addAttribute(TYPE).addAttribute(NAME).addAttribute(CALCULATION_TYPE).addExpression(OPEN_RECEIPT_ITEM_ID).build();
}
