/*
 * Describes to the requery library a persistable record made of three long values and a reference
 * to a ProductRequery, and stores that record's values. The static block builds one attribute
 * descriptor per value. Each descriptor pairs field accessors with a separate PropertyState slot.
 * The block then assembles the descriptors into $TYPE along with a factory and a proxy provider.
 * Every instance owns an EntityProxy bound to $TYPE, and each public getter and setter only calls
 * that proxy, which reaches the private fields through the descriptors' property objects. The link
 * to ProductRequeryEntity is described twice: PRODUCT_REF for the object and PRODUCT_REF_ID for
 * its key column.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.meta.QueryExpression;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;

import io.requery.Persistable;

public class ProductIngredientRequeryEntity implements ProductIngredientRequery, Persistable {

    /**
     * Marked as a key, not nullable and not generated, so its value has to be put on the entity by
     * the caller rather than produced by the store.
     */
    public static final NumericAttributeDelegate<ProductIngredientRequeryEntity, Long> PRODUCT_ID;

    /**
     * Carries the same key, nullability and generation flags as PRODUCT_ID, so it is one more part
     * of the same multi-attribute key.
     */
    public static final NumericAttributeDelegate<ProductIngredientRequeryEntity, Long> VARIATION_ID;

    public static final NumericAttributeDelegate<ProductIngredientRequeryEntity, Long> QUANTITY;

    /**
     * Typed as a bare QueryExpression and built with plain build() and no property or state
     * accessors, so it names a column for queries but has no field on this entity to hold a value.
     */
    public static final QueryExpression PRODUCT_REF_ID;

    public static final AttributeDelegate<ProductIngredientRequeryEntity, ProductRequery> PRODUCT_REF;

    /**
     * Holds the type metadata handed to every EntityProxy. It is assigned at the end of the static
     * block, after all the attributes it lists exist.
     */
    public static final Type<ProductIngredientRequeryEntity> $TYPE;

    static {
        // Long.TYPE is the class of primitive long, which matches the primitive field. get boxes
        // the value, while getLong hands it back without boxing.
        PRODUCT_ID = new NumericAttributeDelegate<ProductIngredientRequeryEntity, Long>(new AttributeBuilder<ProductIngredientRequeryEntity, Long>("productId", Long.TYPE).setProperty(new LongProperty<ProductIngredientRequeryEntity>() {
            @Override
            public Long get(ProductIngredientRequeryEntity entity) {
                return entity.productId;
            }

            @Override
            public long getLong(ProductIngredientRequeryEntity entity) {
                return entity.productId;
            }

            @Override
            public void set(ProductIngredientRequeryEntity entity, Long value) {
                // Assigning a Long to the primitive field unboxes it, so a null value here throws
                // NullPointerException. setLong below has no such case.
                entity.productId = value;
            }

            @Override
            public void setLong(ProductIngredientRequeryEntity entity, long value) {
                entity.productId = value;
            }
        }).setPropertyName("getProductId").setPropertyState(new Property<ProductIngredientRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ProductIngredientRequeryEntity entity) {
                // The proxy keeps this attribute's PropertyState in this field, separate from the
                // value itself. Each attribute has its own state field.
                return entity.productIdState;
            }

            @Override
            public void set(ProductIngredientRequeryEntity entity, PropertyState value) {
                entity.productIdState = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        VARIATION_ID = new NumericAttributeDelegate<ProductIngredientRequeryEntity, Long>(new AttributeBuilder<ProductIngredientRequeryEntity, Long>("variationId", Long.TYPE).setProperty(new LongProperty<ProductIngredientRequeryEntity>() {
            @Override
            public Long get(ProductIngredientRequeryEntity entity) {
                return entity.variationId;
            }

            @Override
            public long getLong(ProductIngredientRequeryEntity entity) {
                return entity.variationId;
            }

            @Override
            public void set(ProductIngredientRequeryEntity entity, Long value) {
                // Same unboxing rule as productId: a null Long throws NullPointerException instead
                // of being stored.
                entity.variationId = value;
            }

            @Override
            public void setLong(ProductIngredientRequeryEntity entity, long value) {
                entity.variationId = value;
            }
        }).setPropertyName("getVariationId").setPropertyState(new Property<ProductIngredientRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ProductIngredientRequeryEntity entity) {
                return entity.variationIdState;
            }

            @Override
            public void set(ProductIngredientRequeryEntity entity, PropertyState value) {
                entity.variationIdState = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Unlike productId and variationId, quantity carries no setKey flag. Keep that difference if
        // these chains are edited.
        QUANTITY = new NumericAttributeDelegate<ProductIngredientRequeryEntity, Long>(new AttributeBuilder<ProductIngredientRequeryEntity, Long>("quantity", Long.TYPE).setProperty(new LongProperty<ProductIngredientRequeryEntity>() {
            @Override
            public Long get(ProductIngredientRequeryEntity entity) {
                return entity.quantity;
            }

            @Override
            public long getLong(ProductIngredientRequeryEntity entity) {
                return entity.quantity;
            }

            @Override
            public void set(ProductIngredientRequeryEntity entity, Long value) {
                // quantity is a primitive too, so a null passed here fails on unboxing rather than
                // being kept as null.
                entity.quantity = value;
            }

            @Override
            public void setLong(ProductIngredientRequeryEntity entity, long value) {
                entity.quantity = value;
            }
        }).setPropertyName("getQuantity").setPropertyState(new Property<ProductIngredientRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ProductIngredientRequeryEntity entity) {
                return entity.quantityState;
            }

            @Override
            public void set(ProductIngredientRequeryEntity entity, PropertyState value) {
                entity.quantityState = value;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Foreign key column that backs the PRODUCT_REF association
        PRODUCT_REF_ID = new AttributeBuilder<ProductIngredientRequeryEntity, Long>("productRef", Long.TYPE).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(ProductRequeryEntity.class).setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                // The Supplier defers reading ProductRequeryEntity.ID until the metadata asks for
                // it, so this static block does not need that class's constants to be set up yet.
                return ProductRequeryEntity.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.NONE).setMappedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                // Points at the INGREDIENTS attribute of ProductRequeryEntity as the other side of
                // this link. PRODUCT_REF below names the same target, so the two must stay in
                // step.
                return ProductRequeryEntity.INGREDIENTS;
            }
        }).build();
        // Holds the referenced ProductRequery object and, unlike the primitive attributes, is
        // nullable. Delete and update on the foreign key are CASCADE, while CascadeAction.NONE
        // leaves the object-level cascade off.
        PRODUCT_REF = new AttributeDelegate<ProductIngredientRequeryEntity, ProductRequery>(new AttributeBuilder<ProductIngredientRequeryEntity, ProductRequery>("productRef", ProductRequery.class).setProperty(new Property<ProductIngredientRequeryEntity, ProductRequery>() {
            @Override
            public ProductRequery get(ProductIngredientRequeryEntity entity) {
                // Returns the field as is, so the reference is null until it is set or filled in.
                return entity.productRef;
            }

            @Override
            public void set(ProductIngredientRequeryEntity entity, ProductRequery value) {
                entity.productRef = value;
            }
        }).setPropertyName("getProductRef").setPropertyState(new Property<ProductIngredientRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(ProductIngredientRequeryEntity entity) {
                return entity.productRefState;
            }

            @Override
            public void set(ProductIngredientRequeryEntity entity, PropertyState value) {
                entity.productRefState = value;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(ProductRequeryEntity.class).setReferencedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return ProductRequeryEntity.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.NONE).setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(new Supplier<Attribute>() {
            @Override
            public Attribute get() {
                return ProductRequeryEntity.INGREDIENTS;
            }
        }).build());
        // This is built last because it lists the attribute constants. The foreign key column is
        // passed through addExpression rather than addAttribute, unlike the other attributes.
        $TYPE = new TypeBuilder<ProductIngredientRequeryEntity>(ProductIngredientRequeryEntity.class, "ProductIngredientRequery").setBaseType(ProductIngredientRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<ProductIngredientRequeryEntity>() {
            @Override
            public ProductIngredientRequeryEntity get() {
                // Creates a bare instance whose primitive fields start at 0 and whose productRef
                // starts as null until values are written through the property objects above.
                return new ProductIngredientRequeryEntity();
            }
        }).setProxyProvider(new Function<ProductIngredientRequeryEntity, EntityProxy<ProductIngredientRequeryEntity>>() {
            public EntityProxy<ProductIngredientRequeryEntity> apply(ProductIngredientRequeryEntity entity) {
                // Hands back the instance's own proxy field, so the library works with the same
                // proxy that the public accessors call.
                return entity.proxy;
            }
        }).addAttribute(QUANTITY).addAttribute(VARIATION_ID).addAttribute(PRODUCT_ID).addAttribute(PRODUCT_REF).addExpression(PRODUCT_REF_ID).build();
    }
    /**
     * The static block runs before any instance is built, so $TYPE is already assigned when this
     * initializer runs. transient keeps the proxy out of Java serialization.
     */
    private final transient EntityProxy<ProductIngredientRequeryEntity> proxy = new EntityProxy<ProductIngredientRequeryEntity>(this, $TYPE);
    /**
     * Raw storage for the attributes. Outside the property objects in the static block, the code
     * reads and writes these fields only through the proxy.
     */
    private PropertyState productIdState;
    private long productId;
    private ProductRequery productRef;
    private PropertyState productRefState;
    private long quantity;
    private PropertyState quantityState;
    private PropertyState variationIdState;
    private long variationId;


    @Override
    public boolean equals(Object obj) {
        // Equality is decided by comparing the two proxies, so the exact rule lives in
        // EntityProxy. hashCode below uses the same proxy, which keeps the two consistent.
        return obj instanceof ProductIngredientRequeryEntity && ((ProductIngredientRequeryEntity) obj).proxy.equals(proxy);
    }

    @Override
    public long getProductId() {
        // proxy.get returns a boxed Long that is unboxed on return. The other long getters do the
        // same.
        return proxy.get(PRODUCT_ID);
    }

    @Override
    public ProductRequery getProductRef() {
        return proxy.get(PRODUCT_REF);
    }

    @Override
    public long getQuantity() {
        return proxy.get(QUANTITY);
    }

    @Override
    public long getVariationId() {
        return proxy.get(VARIATION_ID);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    public void setProductId(long id) {
        // Writes through the proxy with PRODUCT_ID, which stores the value into the field through
        // that attribute's property object.
        proxy.set(PRODUCT_ID, id);
    }

    @Override
    public void setProductRef(ProductRequery productRef) {
        // Sets only the object reference. PRODUCT_REF_ID has no field of its own here to update.
        proxy.set(PRODUCT_REF, productRef);
    }

    @Override
    public void setQuantity(long quantity) {
        proxy.set(QUANTITY, quantity);
    }

    @Override
    public void setVariationId(long variationId) {
        proxy.set(VARIATION_ID, variationId);
    }

    @Override
    public String toString() {
        // Text form comes entirely from the proxy.
        return proxy.toString();
    }
}
