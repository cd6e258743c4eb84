/*
 * Maps one row that links a discount to a custom sale-item tab, with an integer position, as a
 * requery entity. Each public getter and setter goes through the per-instance EntityProxy, using
 * one of the static attribute constants. The proxy then reaches the private fields through the
 * Property objects built into those attributes, which call the package-private static accessors at
 * the bottom of the class. Each attribute also carries a second Property that reads and writes a
 * matching PropertyState field, so the proxy can keep per-field state next to the value. The
 * static $TYPE combines the four attributes, the DISCOUNT_ID expression, a factory and a proxy
 * lookup, and every proxy is built against it.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import io.requery.util.function.Supplier;

import io.requery.Persistable;

/**
 * The proxy field is bound to this object when it is constructed, whether by the $TYPE factory or
 * by a plain new, so all state access can go through it from the start.
 */
public class DiscountCustomTabSaleItemRequeryEntity implements DiscountCustomTabSaleItemRequery, Persistable {

    /**
     * Two objects are equal only when the other one is also this class and their proxies are
     * equal, so comparison rests entirely on the proxy rather than on the raw fields.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof DiscountCustomTabSaleItemRequeryEntity)
            && ((DiscountCustomTabSaleItemRequeryEntity) obj).proxy.equals(this.proxy);
    }

    /**
     * Returns whatever the proxy gives for DISCOUNT, cast back to the interface type; the result
     * can be null because DISCOUNT is declared nullable.
     */
    @Override
    public DiscountRequery getDiscount() {
        return (DiscountRequery) this.proxy.get(DISCOUNT);
    }

    @Override
    public UUID getId() {
        return (UUID) this.proxy.get(ID);
    }

    /**
     * The proxy returns a boxed value, which is unboxed here; POSITION is declared on the
     * primitive int type and as non-nullable.
     */
    @Override
    public int getPosition() {
        return ((Integer) this.proxy.get(POSITION)).intValue();
    }

    @Override
    public UUID getTabId() {
        return (UUID) this.proxy.get(TAB_ID);
    }

    /**
     * Delegates to the proxy, so hashCode stays consistent with equals, which also compares
     * proxies.
     */
    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    @Override
    public void setDiscount(DiscountRequery obj) {
        this.proxy.set(DISCOUNT, obj);
    }

    public void setId(UUID obj) {
        this.proxy.set(ID, obj);
    }

    /**
     * Boxes the int before handing it to the proxy, since the proxy's set takes an Object; the
     * POSITION property unboxes it again on the way to the field.
     */
    @Override
    public void setPosition(int i) {
        this.proxy.set(POSITION, Integer.valueOf(i));
    }

    @Override
    public void setTabId(UUID obj) {
        this.proxy.set(TAB_ID, obj);
    }

    /**
     * The text comes from the proxy, not from a formatting of the fields here.
     */
    @Override
    public String toString() {
        return this.proxy.toString();
    }

    // fields
    private int position;
    /**
     * Raw storage, read and written only by the static accessors below; the public methods never
     * touch these fields directly.
     */
    private UUID id;
    private DiscountRequery discount;
    private UUID tabId;

    /**
     * One state slot per attribute, reached by the proxy through that attribute's property-state
     * Property.
     */
    private PropertyState positionState;
    private PropertyState idState;
    private PropertyState discountState;
    private PropertyState tabIdState;

    /**
     * Numeric attribute for the position column, built with buildNumeric on Integer.TYPE; it is
     * not nullable, not a key and not generated.
     */
    public static final NumericAttributeDelegate POSITION = new NumericAttributeDelegate(new AttributeBuilder(
        "position",
        Integer.TYPE).setProperty(
            new IntProperty() {
                // The Object overloads cast and forward to the typed methods below, while getInt
                // and setInt let callers read and write the value without boxing.
                @Override
                public Object get(Object o) {
                    return get((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                @Override
                public int getInt(Object o) {
                    return getInt((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                // The value is cast to Integer and then unboxed into the int parameter of
                // setPosition, so it must be a non-null Integer.
                @Override
                public void set(Object o, Object value) {
                    set((DiscountCustomTabSaleItemRequeryEntity) o, (Integer) value);
                }

                @Override
                public void setInt(Object o, int value) {
                    setInt((DiscountCustomTabSaleItemRequeryEntity) o, value);
                }

                public Integer get(DiscountCustomTabSaleItemRequeryEntity entity) {
                    return DiscountCustomTabSaleItemRequeryEntity.getPosition(entity);
                }

                public int getInt(DiscountCustomTabSaleItemRequeryEntity entity) {
                    return DiscountCustomTabSaleItemRequeryEntity.getPosition(entity);
                }

                public void set(
                    DiscountCustomTabSaleItemRequeryEntity entity,
                    Integer obj) {
                    DiscountCustomTabSaleItemRequeryEntity.setPosition(entity, obj);
                }

                public void setInt(DiscountCustomTabSaleItemRequeryEntity entity, int value) {
                    DiscountCustomTabSaleItemRequeryEntity.setPosition(entity, value);
                }
            }).setPropertyName("getPosition").setPropertyState(
                new io.requery.proxy.Property() {
                    @Override
                    public Object get(Object o) {
                        return get((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    @Override
                    public void set(Object o, Object value) {
                        set((DiscountCustomTabSaleItemRequeryEntity) o, (PropertyState) value);
                    }

                    // Exposes the positionState slot so the proxy can track this attribute's state
                    // separately from its value.
                    public PropertyState get(
                        DiscountCustomTabSaleItemRequeryEntity entity) {
                        return DiscountCustomTabSaleItemRequeryEntity.getPositionState(entity);
                    }

                    public void set(
                        DiscountCustomTabSaleItemRequeryEntity entity,
                        PropertyState propertyState) {
                        DiscountCustomTabSaleItemRequeryEntity.setPositionState(entity, propertyState);
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Key attribute holding a UUID. It is marked not generated, so the value is supplied through
     * setId rather than produced by the mapping; it is also marked nullable.
     */
    public static final io.requery.meta.AttributeDelegate ID = new io.requery.meta.AttributeDelegate(new AttributeBuilder(
        "id",
        UUID.class).setProperty(
            new io.requery.proxy.Property() {
                @Override
                public Object get(Object o) {
                    return get((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                @Override
                public void set(Object o, Object value) {
                    set((DiscountCustomTabSaleItemRequeryEntity) o, (UUID) value);
                }

                public UUID get(DiscountCustomTabSaleItemRequeryEntity entity) {
                    return DiscountCustomTabSaleItemRequeryEntity.getId(entity);
                }

                public void set(
                    DiscountCustomTabSaleItemRequeryEntity entity,
                    UUID obj) {
                    DiscountCustomTabSaleItemRequeryEntity.setId(entity, obj);
                }
            }).setPropertyName("getId").setPropertyState(
                new io.requery.proxy.Property() {
                    @Override
                    public Object get(Object o) {
                        return get((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    @Override
                    public void set(Object o, Object value) {
                        set((DiscountCustomTabSaleItemRequeryEntity) o, (PropertyState) value);
                    }

                    public PropertyState get(
                        DiscountCustomTabSaleItemRequeryEntity entity) {
                        return DiscountCustomTabSaleItemRequeryEntity.getIdState(entity);
                    }

                    public void set(
                        DiscountCustomTabSaleItemRequeryEntity entity,
                        PropertyState propertyState) {
                        DiscountCustomTabSaleItemRequeryEntity.setIdState(entity, propertyState);
                    }
                }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
    /**
     * Many-to-one reference to a discount, stored in the "discount" column as a foreign key to
     * DiscountRequeryEntity.ID. ReferentialAction.CASCADE on delete and update applies at the
     * foreign-key level. CascadeAction.NONE stops requery from passing saves or deletes on to the
     * referenced discount object.
     */
    public static final io.requery.meta.AttributeDelegate DISCOUNT = new io.requery.meta.AttributeDelegate(new AttributeBuilder(
        "discount",
        DiscountRequery.class).setProperty(
            new io.requery.proxy.Property() {
                @Override
                public Object get(Object o) {
                    return get((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                @Override
                public void set(Object o, Object value) {
                    set((DiscountCustomTabSaleItemRequeryEntity) o, (DiscountRequery) value);
                }

                public DiscountRequery get(DiscountCustomTabSaleItemRequeryEntity entity) {
                    return DiscountCustomTabSaleItemRequeryEntity.getDiscount(entity);
                }

                public void set(DiscountCustomTabSaleItemRequeryEntity entity, DiscountRequery obj) {
                    DiscountCustomTabSaleItemRequeryEntity.setDiscount(entity, obj);
                }
            }).setPropertyName("getDiscount").setPropertyState(
                new io.requery.proxy.Property() {
                    @Override
                    public Object get(Object o) {
                        return get((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    @Override
                    public void set(Object o, Object value) {
                        set((DiscountCustomTabSaleItemRequeryEntity) o, (PropertyState) value);
                    }

                    public PropertyState get(
                        DiscountCustomTabSaleItemRequeryEntity entity) {
                        return DiscountCustomTabSaleItemRequeryEntity.getDiscountState(entity);
                    }

                    public void set(
                        DiscountCustomTabSaleItemRequeryEntity entity,
                        PropertyState propertyState) {
                        DiscountCustomTabSaleItemRequeryEntity.setDiscountState(entity, propertyState);
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(
                    DiscountRequeryEntity.class).setReferencedAttribute(new Supplier() {
                        // The referenced attribute is given through a Supplier, so
                        // DiscountRequeryEntity.ID is read only when the supplier is called, not
                        // while this class's static fields are being initialized.
                        @Override
                        public Attribute get() {
                            return DiscountRequeryEntity.ID;
                        }
                    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE)
                    .setCascadeAction(new CascadeAction[]{CascadeAction.NONE}).setCardinality(Cardinality.MANY_TO_ONE).build());
    /**
     * This shares the column name "discount" with DISCOUNT and repeats its target,
     * DiscountRequeryEntity.ID, and its CASCADE actions. It is registered through
     * .addExpression(...) rather than .addAttribute(...), so it is not one of the four entity
     * attributes. Change both declarations together.
     */
    public static final QueryExpression DISCOUNT_ID = new AttributeBuilder(
        "discount",
        long.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(
            DiscountRequeryEntity.class).setReferencedAttribute(new Supplier() {
                @Override
                public Attribute get() {
                    return DiscountRequeryEntity.ID;
                }
            }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE)
            .setCascadeAction(new CascadeAction[]{CascadeAction.NONE}).build();
    /**
     * Foreign key from tabId to CustomSaleItemTabRequeryEntity.ID, with cascading delete and
     * update. Unlike DISCOUNT, it sets no cardinality or cascade action and holds only the UUID,
     * not a tab object.
     */
    public static final io.requery.meta.AttributeDelegate TAB_ID = new io.requery.meta.AttributeDelegate(new AttributeBuilder(
        "tabId",
        UUID.class).setProperty(
            new io.requery.proxy.Property() {
                @Override
                public Object get(Object o) {
                    return get((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                @Override
                public void set(Object o, Object value) {
                    set((DiscountCustomTabSaleItemRequeryEntity) o, (UUID) value);
                }

                public UUID get(DiscountCustomTabSaleItemRequeryEntity entity) {
                    return DiscountCustomTabSaleItemRequeryEntity.getTabId(entity);
                }

                public void set(
                    DiscountCustomTabSaleItemRequeryEntity entity,
                    UUID obj) {
                    DiscountCustomTabSaleItemRequeryEntity.setTabId(entity, obj);
                }
            }).setPropertyName("getTabId").setPropertyState(
                new io.requery.proxy.Property() {
                    @Override
                    public Object get(Object o) {
                        return get((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    @Override
                    public void set(Object o, Object value) {
                        set((DiscountCustomTabSaleItemRequeryEntity) o, (PropertyState) value);
                    }

                    public PropertyState get(
                        DiscountCustomTabSaleItemRequeryEntity entity) {
                        return DiscountCustomTabSaleItemRequeryEntity.getTabIdState(entity);
                    }

                    public void set(
                        DiscountCustomTabSaleItemRequeryEntity entity,
                        PropertyState propertyState) {
                        DiscountCustomTabSaleItemRequeryEntity.setTabIdState(entity, propertyState);
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(
                    CustomSaleItemTabRequeryEntity.class).setReferencedAttribute(new Supplier() {
                        @Override
                        public Attribute get() {
                            return CustomSaleItemTabRequeryEntity.ID;
                        }
                    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).build());
    /**
     * Entity type named "DiscountCustomTabSaleItemRequery", with the interface as its base type;
     * it is cacheable and mutable. Declaration order matters here: static initializers run top to
     * bottom, so the attribute constants above are already built when this runs. Moving $TYPE
     * above them would pass null attributes to the builder.
     */
    public static final Type $TYPE = new TypeBuilder(
        DiscountCustomTabSaleItemRequeryEntity.class,
        "DiscountCustomTabSaleItemRequery").setBaseType(DiscountCustomTabSaleItemRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(
            new Supplier() {
                // Factory that creates fresh instances through the no-argument constructor.
                @Override
                public DiscountCustomTabSaleItemRequeryEntity get() {
                    return new DiscountCustomTabSaleItemRequeryEntity();
                }
            }).setProxyProvider(
                new io.requery.util.function.Function() {
                    // Maps an entity object to its proxy, using the static getProxy accessor
                    // because the proxy field is private.
                    @Override
                    public Object apply(Object o) {
                        return apply((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    public EntityProxy<DiscountCustomTabSaleItemRequeryEntity> apply(
                              DiscountCustomTabSaleItemRequeryEntity entity) {
                        return DiscountCustomTabSaleItemRequeryEntity.getProxy(entity);
                    }
                }).addAttribute(POSITION).addAttribute(ID).addAttribute(DISCOUNT).addAttribute(TAB_ID).addExpression(DISCOUNT_ID).build();
    /**
     * Built once per instance from this object and $TYPE, and final, so an entity keeps one proxy
     * for its lifetime; transient keeps it out of Java serialization.
     */
    private final transient EntityProxy<DiscountCustomTabSaleItemRequeryEntity> proxy = new EntityProxy<>(
        this,
        DiscountCustomTabSaleItemRequeryEntity.$TYPE);

    // Static accessors used by the attribute property objects above
    static PropertyState getDiscountState(
        DiscountCustomTabSaleItemRequeryEntity entity) {
        // These state and value accessors are plain field reads and writes with no checks or
        // conversion; any validation or tracking happens in the proxy that calls them.
        return entity.discountState;
    }

    static PropertyState getIdState(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.idState;
    }

    static PropertyState getPositionState(
        DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.positionState;
    }

    /**
     * Package-private so the proxy provider in $TYPE can reach the private proxy field.
     */
    static EntityProxy<DiscountCustomTabSaleItemRequeryEntity> getProxy(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.proxy;
    }

    static PropertyState getTabIdState(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.tabIdState;
    }

    static DiscountRequery getDiscount(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.discount;
    }

    static UUID getId(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.id;
    }

    /**
     * Returns the raw primitive; the POSITION property's get boxes it to Integer, while getInt
     * passes it on unchanged.
     */
    static int getPosition(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.position;
    }

    static UUID getTabId(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.tabId;
    }

    static void setDiscountState(
        DiscountCustomTabSaleItemRequeryEntity entity,
        PropertyState propertyState) {
        entity.discountState = propertyState;
    }

    static void setIdState(
        DiscountCustomTabSaleItemRequeryEntity entity,
        PropertyState propertyState) {
        entity.idState = propertyState;
    }

    static void setPositionState(
        DiscountCustomTabSaleItemRequeryEntity entity,
        PropertyState propertyState) {
        entity.positionState = propertyState;
    }

    static void setTabIdState(
        DiscountCustomTabSaleItemRequeryEntity entity,
        PropertyState propertyState) {
        entity.tabIdState = propertyState;
    }

    static void setDiscount(
        DiscountCustomTabSaleItemRequeryEntity entity,
        DiscountRequery obj) {
        entity.discount = obj;
    }

    static void setId(DiscountCustomTabSaleItemRequeryEntity entity, UUID obj) {
        entity.id = obj;
    }

    static void setPosition(
        DiscountCustomTabSaleItemRequeryEntity entity,
        int obj) {
        // Also reached from the Integer overload of the POSITION property, where the Integer is
        // unboxed to fit this int parameter.
        entity.position = obj;
    }

    /**
     * Stores only the tab's UUID; no tab object is loaded or kept on this entity.
     */
    static void setTabId(DiscountCustomTabSaleItemRequeryEntity entity, UUID obj) {
        entity.tabId = obj;
    }
}
