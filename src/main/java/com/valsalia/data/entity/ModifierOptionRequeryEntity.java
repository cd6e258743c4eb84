/*
 * Describes a modifier option row (name, price, priority, a permanentId, a long key and a link to
 * its owning modifier) as requery metadata, and exposes it through getters and setters that all go
 * through an EntityProxy. The static block builds one attribute per column with accessors onto the
 * private fields and their PropertyState slots, then a separate foreign key expression for the
 * owner column, and finally assembles $TYPE from all of them. The owner link is a many-to-one
 * relation whose other side is ModifierRequeryEntity.LIST_MODIFIER_OPTIONS. References to that
 * class are wrapped in suppliers, so they are read only when the library asks for them.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;

import io.requery.Persistable;

public class ModifierOptionRequeryEntity implements ModifierOptionRequery, Persistable {
    /**
     * permanentId is nullable with a column default of 0, and unlike the other numeric columns its
     * boxed setter ignores null instead of throwing.
     */
    public static final NumericAttributeDelegate<ModifierOptionRequeryEntity, Long> PERMANENT_ID;
    public static final StringAttributeDelegate<ModifierOptionRequeryEntity, String> NAME;
    public static final NumericAttributeDelegate<ModifierOptionRequeryEntity, Long> ID;
    /**
     * Query-only expression for the raw owner id column; it has no Property, so it can be used to
     * filter by owner id but cannot read or write an instance.
     */
    public static final QueryExpression<Long> MODIFIER_OWNER_ID;
    /**
     * Object-valued side of the same modifierOwner column, holding the owning ModifierRequery
     * itself rather than its id.
     */
    public static final AttributeDelegate<ModifierOptionRequeryEntity, ModifierRequery> MODIFIER_OWNER;
    public static final NumericAttributeDelegate<ModifierOptionRequeryEntity, Long> PRICE;
    public static final NumericAttributeDelegate<ModifierOptionRequeryEntity, Long> PRIORITY;
    public static final Type<ModifierOptionRequeryEntity> $TYPE;

    static {
        // The column definition adds DEFAULT 0, so a row inserted without a value for this column
        // gets 0 from the database.
        PERMANENT_ID = new NumericAttributeDelegate(new AttributeBuilder("permanentId", Long.TYPE).setProperty(new LongProperty<ModifierOptionRequeryEntity>() {
            public Long get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return Long.valueOf(modifierOptionRequeryEntity.permanentId);
            }

            public long getLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.permanentId;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, Long l) {
                // A null value leaves the field as it was; for example, a field holding 7 still
                // holds 7 after set(entity, null). ID, PRICE and PRIORITY throw
                // NullPointerException in the same case.
                if (l != null) {
                    modifierOptionRequeryEntity.permanentId = l.longValue();
                }
            }

            public void setLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity, long j) {
                modifierOptionRequeryEntity.permanentId = j;
            }
        }).setPropertyName("getPermanentId").setPropertyState(new Property<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$permanentId_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$permanentId_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Declared non-nullable in the metadata, although the setter below stores whatever String
        // it receives, including null.
        NAME = new StringAttributeDelegate(new AttributeBuilder("name", String.class).setProperty(new Property<ModifierOptionRequeryEntity, String>() {
            public String get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.name;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, String str) {
                modifierOptionRequeryEntity.name = str;
            }
        }).setPropertyName("getName").setPropertyState(new Property<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$name_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$name_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        // Primary key that the library does not assign (setGenerated(false)), so setId has to be
        // called before saving, or the key stays at the long default of 0.
        ID = new NumericAttributeDelegate(new AttributeBuilder("id", Long.TYPE).setProperty(new LongProperty<ModifierOptionRequeryEntity>() {
            public Long get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return Long.valueOf(modifierOptionRequeryEntity.id);
            }

            public long getLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.id;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, Long l) {
                // Unboxes without a null check, so a null Long throws NullPointerException.
                modifierOptionRequeryEntity.id = l.longValue();
            }

            public void setLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity, long j) {
                modifierOptionRequeryEntity.id = j;
            }
        }).setPropertyName("getId").setPropertyState(new Property<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$id_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$id_state = propertyState;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // foreign key column pointing at the owning modifier's id
        MODIFIER_OWNER_ID =
                new AttributeBuilder("modifierOwner", Long.TYPE).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(ModifierRequeryEntity.class).setReferencedAttribute(
                        new Supplier() {
                            @Override
                            public Attribute get() {
                                // Read through the supplier only when asked for, so this class's
                                // static block does not depend on ModifierRequeryEntity's
                                // constants already being set.
                                return ModifierRequeryEntity.ID;
                            }
                        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setMappedAttribute(
                        new Supplier() {
                            @Override
                            public Attribute get() {
                                // Names the collection on the modifier that holds these options,
                                // which ties this column and that collection into one relation.
                                return ModifierRequeryEntity.LIST_MODIFIER_OPTIONS;
                            }
                        }).build();
        // Deleting or updating the referenced modifier id cascades to this row in the database,
        // and CascadeAction.SAVE makes saving an option also save its owner. MANY_TO_ONE lets many
        // options point at one modifier. The settings repeat those of MODIFIER_OWNER_ID because
        // both describe the same column.
        MODIFIER_OWNER = new AttributeDelegate(
                new AttributeBuilder("modifierOwner", ModifierRequery.class).setProperty(new Property<ModifierOptionRequeryEntity, ModifierRequery>() {
                    public ModifierRequery get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                        // Returns whatever ModifierRequery was last stored, which may be null
                        // because the link is nullable.
                        return modifierOptionRequeryEntity.modifierOwner;
                    }

                    public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, ModifierRequery modifierRequery) {
                        modifierOptionRequeryEntity.modifierOwner = modifierRequery;
                    }
                }).setPropertyName("getModifierOwner").setPropertyState(new Property<ModifierOptionRequeryEntity, PropertyState>() {
                    public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                        return modifierOptionRequeryEntity.$modifierOwner_state;
                    }

                    public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                        modifierOptionRequeryEntity.$modifierOwner_state = propertyState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(ModifierRequeryEntity.class).setReferencedAttribute(
                        new Supplier() {
                            @Override
                            public Attribute get() {
                                // Deferred the same way as in MODIFIER_OWNER_ID, so the referenced
                                // key is resolved only when the library first needs it.
                                return ModifierRequeryEntity.ID;
                            }
                        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(
                        new Supplier() {
                            @Override
                            public Attribute get() {
                                return ModifierRequeryEntity.LIST_MODIFIER_OPTIONS;
                            }
                        }).build());
        // Non-nullable column; the boxed setter below unboxes without a null check, so a null Long
        // throws NullPointerException.
        PRICE = new NumericAttributeDelegate(new AttributeBuilder("price", Long.TYPE).setProperty(new LongProperty<ModifierOptionRequeryEntity>() {
            public Long get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return Long.valueOf(modifierOptionRequeryEntity.price);
            }

            public long getLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.price;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, Long l) {
                modifierOptionRequeryEntity.price = l.longValue();
            }

            public void setLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity, long j) {
                modifierOptionRequeryEntity.price = j;
            }
        }).setPropertyName("getPrice").setPropertyState(new Property<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$price_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$price_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Same rules as PRICE: the column is non-nullable and a null boxed value throws on
        // unboxing.
        PRIORITY = new NumericAttributeDelegate(new AttributeBuilder("priority", Long.TYPE).setProperty(new LongProperty<ModifierOptionRequeryEntity>() {
            public Long get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return Long.valueOf(modifierOptionRequeryEntity.priority);
            }

            public long getLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.priority;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, Long l) {
                modifierOptionRequeryEntity.priority = l.longValue();
            }

            public void setLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity, long j) {
                modifierOptionRequeryEntity.priority = j;
            }
        }).setPropertyName("getPriority").setPropertyState(new Property<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$priority_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$priority_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Built after every attribute, since .addAttribute(...) and .addExpression(...) read the
        // constants assigned above and would be handed null if this ran first. MODIFIER_OWNER_ID
        // goes through addExpression(...) while the six properties go through addAttribute(...).
        // The supplier returns a fresh instance each call.
        $TYPE = new TypeBuilder(ModifierOptionRequeryEntity.class, "ModifierOptionRequery").setBaseType(ModifierOptionRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<ModifierOptionRequeryEntity>() {
            @Override
            public ModifierOptionRequeryEntity get() {
                // Creates a blank option: primitive fields start at 0 and object fields at null
                // until the library fills them from a row.
                return new ModifierOptionRequeryEntity();
            }
        }).setProxyProvider(new Function<ModifierOptionRequeryEntity, EntityProxy<ModifierOptionRequeryEntity>>() {
            @Override
            public EntityProxy<ModifierOptionRequeryEntity> apply(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                // Gives the library this instance's proxy, through which every attribute above is
                // read and written.
                return modifierOptionRequeryEntity.$proxy;
            }
        }).addAttribute(PRICE).addAttribute(MODIFIER_OWNER).addAttribute(PRIORITY).addAttribute(PERMANENT_ID).addAttribute(ID).addAttribute(NAME).addExpression(MODIFIER_OWNER_ID).build();
    }

    /**
     * Built per instance after the static block, so $TYPE is set by then; transient keeps it out
     * of Java serialization.
     */
    private final transient EntityProxy<ModifierOptionRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    private long permanentId;
    private PropertyState $permanentId_state;
    private String name;
    private PropertyState $name_state;
    private long id;
    private PropertyState $id_state;
    private ModifierRequery modifierOwner;
    private PropertyState $modifierOwner_state;
    private long price;
    private PropertyState $price_state;
    private long priority;
    private PropertyState $priority_state;

    @Override
    public String getName() {
        // Goes through the proxy, so the read uses NAME's accessors and its state slot rather than
        // the field directly.
        return $proxy.get(NAME);
    }

    @Override
    public void setName(String name) {
        // Writing through the proxy lets it record the change in the name state before the next
        // save.
        $proxy.set(NAME, name);
    }

    @Override
    public long getId() {
        return $proxy.get(ID);
    }

    public void setId(long id) {
        $proxy.set(ID, id);
    }

    @Override
    public ModifierRequery getModifierOwner() {
        // May return null when no owner has been linked.
        return $proxy.get(MODIFIER_OWNER);
    }

    @Override
    public void setModifierOwner(ModifierRequery modifierOwner) {
        // Tracked through the proxy; with CascadeAction.SAVE, saving this option then also saves
        // the owner that was set here.
        $proxy.set(MODIFIER_OWNER, modifierOwner);
    }

    @Override
    public long getPrice() {
        return $proxy.get(PRICE);
    }

    @Override
    public void setPrice(long price) {
        $proxy.set(PRICE, price);
    }

    @Override
    public long getPriority() {
        return $proxy.get(PRIORITY);
    }

    @Override
    public void setPriority(long priority) {
        $proxy.set(PRIORITY, priority);
    }

    @Override
    public long getPermanentId() {
        // The boxed value from the proxy is unboxed to a long on return.
        return $proxy.get(PERMANENT_ID);
    }

    @Override
    public void setPermanentId(long permanentId) {
        // Goes through the primitive path of the proxy, so there is no null case here, unlike the
        // boxed setter above.
        $proxy.set(PERMANENT_ID, permanentId);
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided by comparing the two proxies, not by object identity; null or any
        // other class gives false.
        return o instanceof ModifierOptionRequeryEntity && ((ModifierOptionRequeryEntity) o).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Delegated to the proxy so it agrees with equals.
        return $proxy.hashCode();
    }
}
