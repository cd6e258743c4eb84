/*
 * Maps one persisted record that links a product category to a custom sale-item tab at an integer
 * position, keyed by a UUID id. Each property has a value field and a PropertyState field, and a
 * static attribute descriptor holds small accessor objects that read and write those two fields
 * directly. $TYPE gathers the descriptors, creates new instances and hands out each instance's
 * EntityProxy. Every getter, setter, equals, hashCode and toString goes through that per-instance
 * proxy rather than touching the fields.
 */
package com.valsalia.data.entity;

import io.requery.proxy.IntProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

public class CategoryCustomTabSaleItemRequeryEntity implements CategoryCustomTabSaleItemRequery, Persistable {

    // Foreign key column that references the product category
    public static final QueryExpression CATEGORY_ID = new AttributeBuilder("category", long.class)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(ProductCategoryRequeryEntity.class)
            .setReferencedAttribute(new Supplier<>() {

                // The referenced key is passed as a Supplier, so ProductCategoryRequeryEntity.ID
                // is read only when get is called, not while this class's static fields are being
                // set up.
                @Override
                public Attribute get() {
                    return ProductCategoryRequeryEntity.ID;
                }
            })
            .setDeleteAction(ReferentialAction.CASCADE)
            .setUpdateAction(ReferentialAction.CASCADE)
            .setCascadeAction(CascadeAction.NONE)
            .build();

    /**
     * Each persisted property keeps a PropertyState next to its value. The setPropertyState accessors
     * let the proxy read and replace it without reflection.
     */
    private PropertyState categoryState;
    /**
     * The category is held as an object reference. CATEGORY maps it as many-to-one, with
     * ReferentialAction.CASCADE as the foreign key rule for deletes and updates of the referenced
     * row, and CascadeAction.NONE on the entity side.
     */
    private ProductCategoryRequery category;

    /**
     * CATEGORY and CATEGORY_ID share the column name "category". This one carries the
     * ProductCategoryRequery object, while CATEGORY_ID exposes the same column as a long for query
     * expressions. Only this one has a property, a state accessor and a cardinality.
     */
    public static final AttributeDelegate CATEGORY = new AttributeDelegate(new AttributeBuilder("category", ProductCategoryRequery.class)
            .setProperty(new Property<CategoryCustomTabSaleItemRequeryEntity, ProductCategoryRequery>() {
                @Override
                public ProductCategoryRequery get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    // Reads the field itself rather than calling getCategory, because getCategory
                    // routes back through the proxy and would not reach the stored value.
                    return entity.category;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, ProductCategoryRequery value) {
                    entity.category = value;
                }
            })
            .setPropertyName("getCategory")
            .setPropertyState(new Property<CategoryCustomTabSaleItemRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    // Returns the PropertyState that belongs to this one property, so each
                    // column's state is tracked apart from the others.
                    return entity.categoryState;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                    entity.categoryState = state;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(ProductCategoryRequeryEntity.class)
            .setReferencedAttribute(new Supplier<>() {

                @Override
                public Attribute get() {
                    return ProductCategoryRequeryEntity.ID;
                }
            })
            .setDeleteAction(ReferentialAction.CASCADE)
            .setUpdateAction(ReferentialAction.CASCADE)
            .setCascadeAction(CascadeAction.NONE)
            .setCardinality(Cardinality.MANY_TO_ONE)
            .build());

    /**
     * Unlike category, the tab link is kept as a bare UUID rather than an object. TAB_ID therefore
     * sets no cardinality and no entity-side cascade action, only the foreign key rules.
     */
    private PropertyState tabIdState;
    private UUID tabId;

    /**
     * Foreign key to CustomSaleItemTabRequeryEntity.ID. Deleting or updating that tab's key
     * cascades to rows here through the database rule.
     */
    public static final AttributeDelegate TAB_ID = new AttributeDelegate(new AttributeBuilder("tabId", UUID.class)
            .setProperty(new Property<CategoryCustomTabSaleItemRequeryEntity, UUID>() {
                @Override
                public UUID get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.tabId;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, UUID value) {
                    entity.tabId = value;
                }
            })
            .setPropertyName("getTabId")
            .setPropertyState(new Property<CategoryCustomTabSaleItemRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.tabIdState;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                    entity.tabIdState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(CustomSaleItemTabRequeryEntity.class)
            .setReferencedAttribute(new Supplier<>() {
                @Override
                public Attribute get() {
                    return CustomSaleItemTabRequeryEntity.ID;
                }
            })
            .setDeleteAction(ReferentialAction.CASCADE)
            .setUpdateAction(ReferentialAction.CASCADE)
            .build());

    private PropertyState idState;
    /**
     * The key is not generated, so its value comes from the public setId before the record is
     * stored. With setNullable(true), a null id is not rejected by this attribute's settings.
     */
    private UUID id;

    /**
     * setKey(true) is set only on this attribute, so it is the one that differs from the others here.
     */
    public static final AttributeDelegate ID = new AttributeDelegate(new AttributeBuilder("id", UUID.class)
            .setProperty(new Property<CategoryCustomTabSaleItemRequeryEntity, UUID>() {
                @Override
                public UUID get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.id;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, UUID value) {
                    entity.id = value;
                }
            })
            .setPropertyName("getId")
            .setPropertyState(new Property<CategoryCustomTabSaleItemRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.idState;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                    entity.idState = state;
                }
            }).setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build());

    private PropertyState positionState;
    /**
     * A primitive int, so a new instance starts at position 0 until setPosition is called.
     * POSITION is the only attribute marked non-nullable.
     */
    private int position;

    /**
     * IntProperty supplies both primitive and boxed accessors. getInt and setInt let numeric
     * access skip boxing, and get and set serve callers that work with Integer.
     */
    public static final NumericAttributeDelegate POSITION = new NumericAttributeDelegate(new AttributeBuilder("position", int.class)
            .setProperty(new IntProperty<CategoryCustomTabSaleItemRequeryEntity>() {
                @Override
                public int getInt(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.position;
                }

                @Override
                public void setInt(CategoryCustomTabSaleItemRequeryEntity entity, int i) {
                    entity.position = i;
                }

                @Override
                public Integer get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.position;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, Integer value) {
                    // Assigning an Integer to the int field unboxes it, so passing null here
                    // throws NullPointerException.
                    entity.position = value;
                }
            }).setPropertyName("getPosition")
            .setPropertyState(new Property<CategoryCustomTabSaleItemRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.positionState;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                    entity.positionState = state;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

    /**
     * The type is cacheable and mutable. The factory builds blank instances and the proxy provider
     * returns the proxy each instance already owns. Static fields initialise in textual order, so
     * $TYPE must stay below the five fields it adds; placed above them, it would register null
     * attributes.
     */
    public static final Type<CategoryCustomTabSaleItemRequeryEntity> $TYPE =
            new TypeBuilder<>(CategoryCustomTabSaleItemRequeryEntity.class, "CategoryCustomTabSaleItemRequery")
                    .setBaseType(CategoryCustomTabSaleItemRequery.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier<>() {
                        @Override
                        public CategoryCustomTabSaleItemRequeryEntity get() {
                            return new CategoryCustomTabSaleItemRequeryEntity();
                        }
                    })
                    .setProxyProvider(new Function<CategoryCustomTabSaleItemRequeryEntity, EntityProxy<CategoryCustomTabSaleItemRequeryEntity>>() {
                        @Override
                        public EntityProxy<CategoryCustomTabSaleItemRequeryEntity> apply(CategoryCustomTabSaleItemRequeryEntity entity) {
                            return entity.proxy;
                        }
                    })
                    .addAttribute(POSITION)
                    .addAttribute(CATEGORY)
                    .addAttribute(ID)
                    .addAttribute(TAB_ID)
                    .addExpression(CATEGORY_ID)
                    .build();
    /**
     * Each instance builds its own proxy from $TYPE. $TYPE is already set because static
     * initialisation finishes before any instance exists. Being transient, the proxy is left out
     * of Java serialization.
     */
    private final transient EntityProxy<CategoryCustomTabSaleItemRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);

    @Override
    public boolean equals(Object o) {
        // Equality is decided by the two proxies. An object of any other class is never equal,
        // even if it implements CategoryCustomTabSaleItemRequery.
        return o instanceof CategoryCustomTabSaleItemRequeryEntity &&
                ((CategoryCustomTabSaleItemRequeryEntity) o).proxy.equals(proxy);
    }

    @Override
    public ProductCategoryRequery getCategory() {
        // proxy.get on the raw attribute returns Object, so the result is cast back to the
        // declared property type.
        return (ProductCategoryRequery) proxy.get(CATEGORY);
    }

    @Override
    public void setCategory(ProductCategoryRequery value) {
        // Writing through the proxy rather than the field lets the proxy update the property's
        // state alongside the value.
        proxy.set(CATEGORY, value);
    }

    @Override
    public UUID getTabId() {
        return (UUID) proxy.get(TAB_ID);
    }

    @Override
    public void setTabId(UUID value) {
        proxy.set(TAB_ID, value);
    }

    @Override
    public UUID getId() {
        return (UUID) proxy.get(ID);
    }

    public void setId(UUID value) {
        proxy.set(ID, value);
    }

    @Override
    public int getPosition() {
        // Casting the Object result to int goes through Integer and unboxes it, so a null from the
        // proxy would throw NullPointerException.
        return (int) proxy.get(POSITION);
    }

    @Override
    public void setPosition(int value) {
        proxy.set(POSITION, value);
    }

    @Override
    public int hashCode() {
        // Hashing also goes through the proxy, which keeps hashCode consistent with equals for use
        // in hash-based collections.
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from the proxy rather than from the fields directly.
        return proxy.toString();
    }
}
