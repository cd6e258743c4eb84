/*
 * Describes a row to requery with a UUID key, an int position, a product reference held as an
 * object, and a tab reference held only as a UUID. Each static attribute delegate pairs a
 * value-field accessor with a PropertyState accessor and states the column settings. PRODUCT and
 * TAB_ID declare foreign keys that cascade on delete and update. $TYPE collects the four delegates
 * with addAttribute and the separate PRODUCT_ID expression with addExpression, together with a
 * factory and a proxy provider. Every instance sends its getters, setters, equals, hashCode and
 * toString through its own EntityProxy, which reaches the fields only via those accessors.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.meta.Attribute;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import io.requery.util.function.Supplier;

import io.requery.Persistable;

// Entry of a custom sale-item tab: links a product to a tab at a given position.
public class ProductCustomTabSaleItemRequeryEntity implements ProductCustomTabSaleItemRequery, Persistable {

    // Foreign key column referencing the product's id.
    public static final QueryExpression PRODUCT_ID = new AttributeBuilder("product", Long.TYPE).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(ProductRequeryEntity.class).setReferencedAttribute(new Supplier() {
        // The Supplier defers reading ProductRequeryEntity.ID until it is called, so that
        // attribute does not have to exist while this class's static fields initialize.
        public Attribute get() {
            return ProductRequeryEntity.ID;
        }
    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.NONE).build();
    /**
     * PRODUCT uses the same column name, product, as PRODUCT_ID, but it holds the referenced
     * ProductRequery object rather than a long. MANY_TO_ONE lets many entries point at one
     * product. ReferentialAction.CASCADE carries deletes and updates of the product row into this
     * table, while CascadeAction.NONE keeps operations on this entry from spreading to the
     * product.
     */
    public static final io.requery.meta.AttributeDelegate PRODUCT = new io.requery.meta.AttributeDelegate(new AttributeBuilder("product", ProductRequery.class).setProperty(new Property() {
        public ProductRequery get(ProductCustomTabSaleItemRequeryEntity obj) {
            return obj.product;
        }


        public void set(ProductCustomTabSaleItemRequeryEntity obj, ProductRequery value) {
            obj.product = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCustomTabSaleItemRequeryEntity) obj);
        }


        // The cast means only ProductRequery values or null can be stored. The column allows null
        // through setNullable(true).
        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCustomTabSaleItemRequeryEntity) obj, (ProductRequery) obj2);
        }
    }).setPropertyName("getProduct").setPropertyState(new Property() {
        // productState tracks the reference's state apart from the product object itself.
        public PropertyState get(ProductCustomTabSaleItemRequeryEntity obj) {
            return obj.productState;
        }


        public void set(ProductCustomTabSaleItemRequeryEntity obj, PropertyState value) {
            obj.productState = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCustomTabSaleItemRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCustomTabSaleItemRequeryEntity) obj, (PropertyState) obj2);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(ProductRequeryEntity.class).setReferencedAttribute(new Supplier() {
        // Same deferred lookup as PRODUCT_ID, pointing the object reference at the product's id
        // attribute.
        public Attribute get() {
            return ProductRequeryEntity.ID;
        }
    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.NONE).setCardinality(Cardinality.MANY_TO_ONE).build());
    /**
     * Unlike PRODUCT, TAB_ID keeps only the UUID and sets no cardinality or cascade action. It
     * still declares a foreign key to CustomSaleItemTabRequeryEntity.ID, with deletes and updates
     * cascading from the tab row.
     */
    public static final io.requery.meta.AttributeDelegate TAB_ID = new io.requery.meta.AttributeDelegate(new AttributeBuilder("tabId", UUID.class).setProperty(new Property() {
        public UUID get(ProductCustomTabSaleItemRequeryEntity obj) {
            return obj.tabId;
        }


        public void set(ProductCustomTabSaleItemRequeryEntity obj, UUID value) {
            obj.tabId = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCustomTabSaleItemRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCustomTabSaleItemRequeryEntity) obj, (UUID) obj2);
        }
    }).setPropertyName("getTabId").setPropertyState(new Property() {
        // tabIdState mirrors productState for the tab reference.
        public PropertyState get(ProductCustomTabSaleItemRequeryEntity obj) {
            return obj.tabIdState;
        }


        public void set(ProductCustomTabSaleItemRequeryEntity obj, PropertyState value) {
            obj.tabIdState = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCustomTabSaleItemRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCustomTabSaleItemRequeryEntity) obj, (PropertyState) obj2);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(CustomSaleItemTabRequeryEntity.class).setReferencedAttribute(new Supplier() {
        // The lookup is deferred so that the static initialization of
        // CustomSaleItemTabRequeryEntity is not needed while this attribute is built.
        public Attribute get() {
            return CustomSaleItemTabRequeryEntity.ID;
        }
    }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).build());
    /**
     * Here the id is a UUID, not a long. Only ID is built with setKey(true). It shares the
     * setNullable(true) setting with the two reference attributes, while POSITION has
     * setNullable(false).
     */
    public static final io.requery.meta.AttributeDelegate ID = new io.requery.meta.AttributeDelegate(new AttributeBuilder("id", UUID.class).setProperty(new Property() {
        public UUID get(ProductCustomTabSaleItemRequeryEntity obj) {
            return obj.id;
        }


        public void set(ProductCustomTabSaleItemRequeryEntity obj, UUID value) {
            // With setGenerated(false) nothing here produces an id, so the field stays null on a
            // new instance until setId assigns one.
            obj.id = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCustomTabSaleItemRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCustomTabSaleItemRequeryEntity) obj, (UUID) obj2);
        }
    }).setPropertyName("getId").setPropertyState(new Property() {
        // idState holds the key's state apart from the UUID value.
        public PropertyState get(ProductCustomTabSaleItemRequeryEntity obj) {
            return obj.idState;
        }


        public void set(ProductCustomTabSaleItemRequeryEntity obj, PropertyState value) {
            obj.idState = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCustomTabSaleItemRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCustomTabSaleItemRequeryEntity) obj, (PropertyState) obj2);
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
    /**
     * Primitive int accessors let requery use getInt and setInt without boxing. A new entry starts
     * at position 0 because the field has no initializer.
     */
    public static final NumericAttributeDelegate POSITION = new NumericAttributeDelegate(new AttributeBuilder("position", Integer.TYPE).setProperty(new IntProperty() {
        public int getInt(ProductCustomTabSaleItemRequeryEntity productCustomTabSaleItemRequeryEntity) {
            return productCustomTabSaleItemRequeryEntity.position;
        }


        public void setInt(ProductCustomTabSaleItemRequeryEntity productCustomTabSaleItemRequeryEntity, int value) {
            productCustomTabSaleItemRequeryEntity.position = value;
        }


        @Override
        public Object get(Object obj) {
            return Integer.valueOf(getInt((ProductCustomTabSaleItemRequeryEntity) obj));
        }


        @Override
        public int getInt(Object obj) {
            return getInt((ProductCustomTabSaleItemRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            // A null or non-Integer value here throws at the cast or at intValue(), which fits the
            // column's setNullable(false).
            setInt((ProductCustomTabSaleItemRequeryEntity) obj, ((Integer) obj2).intValue());
        }


        @Override
        public void setInt(Object obj, int value) {
            setInt((ProductCustomTabSaleItemRequeryEntity) obj, value);
        }
    }).setPropertyName("getPosition").setPropertyState(new Property() {
        // positionState pairs with position the same way the other state fields do.
        public PropertyState get(ProductCustomTabSaleItemRequeryEntity obj) {
            return obj.positionState;
        }


        public void set(ProductCustomTabSaleItemRequeryEntity obj, PropertyState value) {
            obj.positionState = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCustomTabSaleItemRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCustomTabSaleItemRequeryEntity) obj, (PropertyState) obj2);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * $TYPE must be declared after every attribute it registers. A later declaration would still be
     * null at this point. POSITION, PRODUCT, ID and TAB_ID are added with addAttribute(), but
     * PRODUCT_ID is added with addExpression(). The setFactory() supplier needs the no-argument
     * constructor.
     */
    public static final Type<ProductCustomTabSaleItemRequeryEntity> $TYPE = new TypeBuilder<ProductCustomTabSaleItemRequeryEntity>(ProductCustomTabSaleItemRequeryEntity.class, "ProductCustomTabSaleItemRequery").setBaseType(ProductCustomTabSaleItemRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier() {
        // Each call gives an empty entry whose field initializer builds its own proxy bound to
        // $TYPE.
        public ProductCustomTabSaleItemRequeryEntity get() {
            return new ProductCustomTabSaleItemRequeryEntity();
        }
    }).setProxyProvider(new io.requery.util.function.Function() {

        // Returns the same proxy the instance's own getters and setters use.
        public EntityProxy<ProductCustomTabSaleItemRequeryEntity> apply(ProductCustomTabSaleItemRequeryEntity entity) {
            return entity.proxy;
        }


        @Override
        public Object apply(Object obj) {
            // The bridge casts, so the provider must only be given instances of this class.
            return apply((ProductCustomTabSaleItemRequeryEntity) obj);
        }


    }).addAttribute(POSITION).addAttribute(PRODUCT).addAttribute(ID).addAttribute(TAB_ID).addExpression(PRODUCT_ID).build();
    /**
     * Each value field has a PropertyState companion. The public methods never read these fields
     * directly, only through the proxy.
     */
    private UUID id;
    private PropertyState idState;
    private int position;
    private PropertyState positionState;
    private ProductRequery product;
    private PropertyState productState;
    /**
     * Because $TYPE is complete before any constructor runs, this proxy always binds to a finished
     * type. Transient keeps it out of Java serialization, and final keeps equals and hashCode
     * stable.
     */
    private final transient EntityProxy<ProductCustomTabSaleItemRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);
    private UUID tabId;
    private PropertyState tabIdState;


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public UUID getId() {
        // The result can be null, because the key is nullable and not generated.
        return (UUID) this.proxy.get(ID);
    }


    public void setId(UUID value) {
        // Replaces the key through the proxy, so idState is handled along with the value.
        this.proxy.set(ID, value);
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public int getPosition() {
        // The boxed value comes from POSITION's accessor, which wraps the primitive field with
        // Integer.valueOf.
        return ((Integer) this.proxy.get(POSITION)).intValue();
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public void setPosition(int value) {
        // Boxes for the generic proxy.set; POSITION's Object set unboxes it back into the int
        // field.
        this.proxy.set(POSITION, Integer.valueOf(value));
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public UUID getTabId() {
        // Returns only the tab's UUID, never a tab object, matching TAB_ID's UUID type.
        return (UUID) this.proxy.get(TAB_ID);
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public void setTabId(UUID value) {
        this.proxy.set(TAB_ID, value);
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public ProductRequery getProduct() {
        // PRODUCT is built with setLazy(false), and the cast matches its ProductRequery type.
        return (ProductRequery) this.proxy.get(PRODUCT);
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public void setProduct(ProductRequery value) {
        // Null is accepted here, as PRODUCT is declared with setNullable(true).
        this.proxy.set(PRODUCT, value);
    }


    @Override // java.lang.Object
    public boolean equals(Object o) {
        // The instanceof check rejects null and other types, so equality rests only on the two
        // proxies.
        return (o instanceof ProductCustomTabSaleItemRequeryEntity) && ((ProductCustomTabSaleItemRequeryEntity) o).proxy.equals(this.proxy);
    }


    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the proxy, the same object equals compares.
        return this.proxy.hashCode();
    }


    @Override // java.lang.Object
    public String toString() {
        // Text comes from the proxy rather than from the fields themselves.
        return this.proxy.toString();
    }
}
