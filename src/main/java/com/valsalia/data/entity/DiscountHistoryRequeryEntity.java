/*
 * Maps a discount history record to its stored columns through requery, as the concrete class
 * behind the DiscountHistoryRequery interface. The static initializer builds one attribute per
 * persisted property, each with Property accessors that read and write the private backing field
 * and its PropertyState slot, then registers them all in $TYPE. Each constructor call wraps the
 * new instance in an EntityProxy bound to $TYPE, and every getter and setter goes through that
 * proxy instead of touching fields. The owner relation links many discount rows to one
 * ReceiptHistoryRequeryEntity through its LOCAL_UUID, with SET_DISCOUNTS as the inverse side.
 * Equality, hashing and text form are all delegated to the proxy.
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

public class DiscountHistoryRequeryEntity implements DiscountHistoryRequery, Persistable {

    /**
     * Per-property state slots; the class's own methods never touch them, and the proxy reaches
     * them only through the setPropertyState accessors built in the static block.
     */
    private PropertyState $calculationType_state;

    private PropertyState $id_state;

    private PropertyState $localId_state;

    private PropertyState $name_state;

    private PropertyState $receiptHistoryOwner_state;

    private PropertyState $type_state;

    private PropertyState $value_state;

    /**
     * The backing fields are read and written only by the anonymous Property objects in the static
     * block, never directly by the getters or setters.
     */
    private String calculationType;

    private long id;

    private long localId;

    private String name;

    /**
     * Holds the related object itself; the stored column is the UUID key described by
     * RECEIPT_HISTORY_OWNER_ID.
     */
    private ReceiptHistoryRequery receiptHistoryOwner;

    private String type;

    private long value;

    /**
     * Returns the value of calculationType.
     * @return value of calculationType.
     */
    @Override
    public String getCalculationType() {
        // Reads through the proxy, which fetches the value with the CALCULATION_TYPE Property
        // accessor rather than reading the field here.
        return $proxy.get(CALCULATION_TYPE);
    }

    /**
     * Returns the value of id.
     * @return value of id.
     */
    @Override
    public long getId() {
        // The proxy returns a boxed Long, unboxed with longValue(); ID is declared non-nullable,
        // which this unboxing relies on.
        return $proxy.get(ID).longValue();
    }

    /**
     * Returns the value of localId.
     * @return value of localId.
     */
    @Override
    public long getLocalId() {
        // localId is marked generated, so its value is expected to come from the store; before
        // that the long field keeps its default of 0.
        return $proxy.get(LOCAL_ID).longValue();
    }

    /**
     * Returns the value of name.
     * @return value of name.
     */
    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    /**
     * Returns the value of receiptHistoryOwner.
     * @return value of receiptHistoryOwner.
     */
    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        // Returns the related ReceiptHistoryRequery object, not its UUID key.
        return $proxy.get(RECEIPT_HISTORY_OWNER);
    }

    /**
     * Returns the value of type.
     * @return value of type.
     */
    @Override
    public String getType() {
        return $proxy.get(TYPE);
    }

    /**
     * Returns the value of value.
     * @return value of value.
     */
    @Override
    public long getValue() {
        return $proxy.get(VALUE).longValue();
    }

    /**
     * Sets the value of calculationType for calculationType.
     * @param calculationType value for calculationType
     */
    @Override
    public void setCalculationType(String calculationType) {
        // Writes through the proxy so the change is recorded against the attribute's state as well
        // as stored in the field.
        $proxy.set(CALCULATION_TYPE, calculationType);
    }

    /**
     * Sets the value of id for id.
     * @param id value for id
     */
    @Override
    public void setId(long id) {
        // id is an ordinary non-key column here; the key of this entity is localId.
        $proxy.set(ID, id);
    }

    /**
     * Sets the value of name for name.
     * @param name value for name
     */
    @Override
    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    /**
     * Sets the value of receiptHistoryOwner for receiptHistoryOwner.
     * @param receiptHistoryOwner value for receiptHistoryOwner
     */
    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery receiptHistoryOwner) {
        // With the SAVE cascade on this attribute, persisting this entity also saves the owner it
        // points to.
        $proxy.set(RECEIPT_HISTORY_OWNER, receiptHistoryOwner);
    }

    /**
     * Sets the value of type for type.
     * @param type value for type
     */
    @Override
    public void setType(String type) {
        $proxy.set(TYPE, type);
    }

    /**
     * Sets the value of value for value.
     * @param value value for value
     */
    @Override
    public void setValue(long value) {
        // The primitive argument is boxed to Long to match the VALUE attribute's type.
        $proxy.set(VALUE, value);
    }
    
    /**
     * Entity type metadata; it is assigned last in the static block because it registers every
     * attribute built before it.
     */
    public static final Type<DiscountHistoryRequeryEntity> $TYPE;
    
    /**
     * These delegates serve both as metadata for the proxy and as column expressions usable in
     * queries.
     */
    public static final io.requery.meta.StringAttributeDelegate<DiscountHistoryRequeryEntity, String> CALCULATION_TYPE;
    public static final NumericAttributeDelegate<DiscountHistoryRequeryEntity, Long> ID;
    public static final NumericAttributeDelegate<DiscountHistoryRequeryEntity, Long> LOCAL_ID;
    public static final io.requery.meta.StringAttributeDelegate<DiscountHistoryRequeryEntity, String> NAME;
    public static final io.requery.meta.AttributeDelegate<DiscountHistoryRequeryEntity, ReceiptHistoryRequery> RECEIPT_HISTORY_OWNER;
    public static final io.requery.meta.StringAttributeDelegate<DiscountHistoryRequeryEntity, String> TYPE;
    public static final NumericAttributeDelegate<DiscountHistoryRequeryEntity, Long> VALUE;
    /**
     * Key column of the owner relation, registered on $TYPE separately from the attribute list
     * through addExpression(...).
     */
    public static final QueryExpression<UUID> RECEIPT_HISTORY_OWNER_ID;

    /**
     * Created once per instance in the constructor and excluded from Java serialization by
     * transient.
     */
    private final transient EntityProxy<DiscountHistoryRequeryEntity> $proxy;
    
    // Builds the attribute metadata for every persisted property and the entity type.
    static {
        // Builds the raw foreign key column, reusing the relation's name "receiptHistoryOwner" but
        // typed as UUID; the referenced attribute is wrapped in a Supplier so
        // ReceiptHistoryRequeryEntity.LOCAL_UUID is looked up only when get() runs, not while this
        // class initializes.
        AttributeBuilder ownerIdBuilder = new AttributeBuilder<>("receiptHistoryOwner", UUID.class)
                .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
                .setReferencedClass(ReceiptHistoryRequeryEntity.class).setReferencedAttribute(new Supplier<Attribute>() {
                    @Override
                    public Attribute get() {
                        return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                    }
                });
        // CASCADE is used for both actions passed to setDeleteAction and setUpdateAction on the
        // owner column and on RECEIPT_HISTORY_OWNER.
        ReferentialAction cascade = ReferentialAction.CASCADE;
        AttributeBuilder ownerIdWithActions = ownerIdBuilder.setDeleteAction(cascade).setUpdateAction(cascade);
        // A one-element array holding SAVE; saveAction keeps the same value so it can be passed to
        // RECEIPT_HISTORY_OWNER below.
        io.requery.CascadeAction[] cascadeActions = new io.requery.CascadeAction[1];
        io.requery.CascadeAction saveAction = cascadeActions[0] = io.requery.CascadeAction.SAVE;
        // The mapped attribute names SET_DISCOUNTS on the owner class as the other side of this
        // relation; like the referenced attribute, it is resolved lazily through a Supplier.
        RECEIPT_HISTORY_OWNER_ID = ownerIdWithActions.setCascadeAction(cascadeActions).setMappedAttribute(new Supplier<Attribute>() {
                    @Override
                    public Attribute get() {
                        return ReceiptHistoryRequeryEntity.SET_DISCOUNTS;
                    }
                }).build();

        // The object-valued relation attribute is declared with the interface type but references
        // the concrete ReceiptHistoryRequeryEntity class; MANY_TO_ONE means many discount rows can
        // share one owner.
        RECEIPT_HISTORY_OWNER = new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<DiscountHistoryRequeryEntity, ReceiptHistoryRequery>("receiptHistoryOwner", ReceiptHistoryRequery.class)
                    .setProperty(new Property<DiscountHistoryRequeryEntity, ReceiptHistoryRequery>() {
                        @Override
                        public ReceiptHistoryRequery get(DiscountHistoryRequeryEntity instance) {
                            return instance.receiptHistoryOwner;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, ReceiptHistoryRequery value) {
                            instance.receiptHistoryOwner = value;
                        }
                    }).setPropertyName("getReceiptHistoryOwner").setPropertyState(new Property<DiscountHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(DiscountHistoryRequeryEntity instance) {
                            return instance.$receiptHistoryOwner_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, PropertyState value) {
                            instance.$receiptHistoryOwner_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(ReceiptHistoryRequeryEntity.class)
                    .setReferencedAttribute(new Supplier<Attribute>() {
                        @Override
                        public Attribute get() {
                            return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                        }
                    }).setDeleteAction(cascade).setUpdateAction(cascade).setCascadeAction(saveAction).setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(new Supplier<Attribute>() {
                        @Override
                        public Attribute get() {
                            return ReceiptHistoryRequeryEntity.SET_DISCOUNTS;
                        }
                    }).build());

        // A raw Class shared by the three long attributes (localId, id and value), so each builder
        // gets the same primitive type.
        Class longType = long.class;
        // localId is the only attribute configured with setKey(true), setGenerated(true) and
        // setReadOnly(true); id and value use the false settings. No setLocalId is declared, so
        // localId changes only through the accessor below.
        LOCAL_ID = new NumericAttributeDelegate<>(new AttributeBuilder<DiscountHistoryRequeryEntity, Long>("localId", longType)
                    .setProperty(new LongProperty<DiscountHistoryRequeryEntity>() {
                        // LongProperty adds getLong and setLong so the proxy can move primitive
                        // values without boxing; set(Long) still unboxes, so it expects a non-null
                        // value, which matches setNullable(false).
                        @Override
                        public Long get(DiscountHistoryRequeryEntity instance) {
                            return instance.localId;
                        }

                        @Override
                        public long getLong(DiscountHistoryRequeryEntity instance) {
                            return instance.localId;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, Long value) {
                            instance.localId = value;
                        }

                        @Override
                        public void setLong(DiscountHistoryRequeryEntity instance, long value) {
                            instance.localId = value;
                        }
                    }).setPropertyName("getLocalId").setPropertyState(new Property<DiscountHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(DiscountHistoryRequeryEntity instance) {
                            return instance.$localId_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, PropertyState value) {
                            instance.$localId_state = value;
                        }
                    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

        // Like the other string attributes, name is non-nullable and built with buildString(),
        // which yields a delegate with string query operations.
        NAME = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<DiscountHistoryRequeryEntity, String>("name", String.class)
                    .setProperty(new Property<DiscountHistoryRequeryEntity, String>() {
                        @Override
                        public String get(DiscountHistoryRequeryEntity instance) {
                            return instance.name;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, String value) {
                            instance.name = value;
                        }
                    }).setPropertyName("getName").setPropertyState(new Property<DiscountHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(DiscountHistoryRequeryEntity instance) {
                            return instance.$name_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, PropertyState value) {
                            instance.$name_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());

        // calculationType follows the same non-nullable string pattern as name, with its own field
        // and state slot.
        CALCULATION_TYPE = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<DiscountHistoryRequeryEntity, String>("calculationType", String.class)
                    .setProperty(new Property<DiscountHistoryRequeryEntity, String>() {
                        @Override
                        public String get(DiscountHistoryRequeryEntity instance) {
                            return instance.calculationType;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, String value) {
                            instance.calculationType = value;
                        }
                    }).setPropertyName("getCalculationType").setPropertyState(new Property<DiscountHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(DiscountHistoryRequeryEntity instance) {
                            return instance.$calculationType_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, PropertyState value) {
                            instance.$calculationType_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());

        // type follows the same string pattern; its field and state slot are separate from
        // calculationType.
        TYPE = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<DiscountHistoryRequeryEntity, String>("type", String.class)
                    .setProperty(new Property<DiscountHistoryRequeryEntity, String>() {
                        @Override
                        public String get(DiscountHistoryRequeryEntity instance) {
                            return instance.type;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, String value) {
                            instance.type = value;
                        }
                    }).setPropertyName("getType").setPropertyState(new Property<DiscountHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(DiscountHistoryRequeryEntity instance) {
                            return instance.$type_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, PropertyState value) {
                            instance.$type_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());

        // Unlike localId, id is neither key nor generated nor read-only, so setId can change it.
        ID = new NumericAttributeDelegate<>(new AttributeBuilder<DiscountHistoryRequeryEntity, Long>("id", longType)
                    .setProperty(new LongProperty<DiscountHistoryRequeryEntity>() {
                        @Override
                        public Long get(DiscountHistoryRequeryEntity instance) {
                            return instance.id;
                        }

                        @Override
                        public long getLong(DiscountHistoryRequeryEntity instance) {
                            return instance.id;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, Long value) {
                            instance.id = value;
                        }

                        @Override
                        public void setLong(DiscountHistoryRequeryEntity instance, long value) {
                            instance.id = value;
                        }
                    }).setPropertyName("getId").setPropertyState(new Property<DiscountHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(DiscountHistoryRequeryEntity instance) {
                            return instance.$id_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, PropertyState value) {
                            instance.$id_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

        // value uses the same primitive long accessors as id and localId and is non-nullable.
        VALUE = new NumericAttributeDelegate<>(new AttributeBuilder<DiscountHistoryRequeryEntity, Long>("value", longType)
                    .setProperty(new LongProperty<DiscountHistoryRequeryEntity>() {
                        @Override
                        public Long get(DiscountHistoryRequeryEntity instance) {
                            return instance.value;
                        }

                        @Override
                        public long getLong(DiscountHistoryRequeryEntity instance) {
                            return instance.value;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, Long value) {
                            instance.value = value;
                        }

                        @Override
                        public void setLong(DiscountHistoryRequeryEntity instance, long value) {
                            instance.value = value;
                        }
                    }).setPropertyName("getValue").setPropertyState(new Property<DiscountHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(DiscountHistoryRequeryEntity instance) {
                            return instance.$value_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, PropertyState value) {
                            instance.$value_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

        // Must come after every attribute it registers: the compiler rejects reading these blank
        // finals before they are assigned. Each new property needs a field, a state field, an
        // attribute built above and an addAttribute(...) entry here, or it is left out of the type.
        $TYPE = new io.requery.meta.TypeBuilder<>(DiscountHistoryRequeryEntity.class, "DiscountHistoryRequery")
                .setBaseType(DiscountHistoryRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
                .setFactory(new Supplier<DiscountHistoryRequeryEntity>() {
                    // Factory requery calls to create empty instances, for example when
                    // materializing query results; each one builds its own proxy in the
                    // constructor.
                    @Override
                    public DiscountHistoryRequeryEntity get() {
                        return new DiscountHistoryRequeryEntity();
                    }
                }).setProxyProvider(new io.requery.util.function.Function<DiscountHistoryRequeryEntity, EntityProxy<DiscountHistoryRequeryEntity>>() {
                    // Lets requery get from any instance to its proxy, and through it to the
                    // attribute values and states.
                    @Override
                    public EntityProxy<DiscountHistoryRequeryEntity> apply(DiscountHistoryRequeryEntity entity) {
                        return entity.$proxy;
                    }
                }).addAttribute(RECEIPT_HISTORY_OWNER).addAttribute(ID).addAttribute(VALUE).addAttribute(LOCAL_ID).addAttribute(TYPE).addAttribute(NAME).addAttribute(CALCULATION_TYPE)
                .addExpression(RECEIPT_HISTORY_OWNER_ID).build();
    }
    
    /**
     * The constructor reads $TYPE, which class initialization has already assigned by the time any
     * instance is created.
     */
    public DiscountHistoryRequeryEntity() {
        // Binds this instance to the shared type metadata; getters and setters fail without this
        // proxy, so every constructor must create it.
        $proxy = new EntityProxy<>(this, DiscountHistoryRequeryEntity.$TYPE);
    }

    /**
     * Equality holds only against another DiscountHistoryRequeryEntity and is then decided by
     * comparing the two proxies.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DiscountHistoryRequeryEntity) {
            return ((DiscountHistoryRequeryEntity) obj).$proxy.equals(this.$proxy);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the proxy so the result stays consistent with equals, which also compares
        // proxies.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text form comes from the proxy rather than from the fields declared here.
        return $proxy.toString();
    }
}
