package com.valsalia.data.entity;

import cq.e_2;
import cq.i_2;
import cq.r_2;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.meta.a_2;
import io.requery.meta.q_2;
import io.requery.meta.s_2;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import lq.c_2;

import wp.g_2;

// Entry of a custom sale-item tab: links a product to a tab at a given position.
public class ProductCustomTabSaleItemRequeryEntity implements ProductCustomTabSaleItemRequery, g_2 {

    // Foreign key column referencing the product's id.
    public static final s_2 PRODUCT_ID = new AttributeBuilder("product", Long.TYPE).A0(false).L0(false).F0(false).H0(true).O0(false).z0(true).N0(ProductRequeryEntity.class).M0(new c_2() {
        // The referenced column is returned from get() rather than passed as a value.
        public a_2 get() {
            return ProductRequeryEntity.ID;
        }
    }).y0(ReferentialAction.CASCADE).P0(ReferentialAction.CASCADE).u0(CascadeAction.NONE).q0();
    /**
     * PRODUCT uses the same column name "product" as PRODUCT_ID and repeats its reference
     * settings: target class, referenced ID, CASCADE on both referential actions and
     * CascadeAction.NONE. If one of the two changes, the other must change to match. Only PRODUCT
     * declares MANY_TO_ONE cardinality.
     */
    public static final io.requery.meta.c_2 PRODUCT = new io.requery.meta.c_2(new AttributeBuilder("product", ProductRequery.class).I0(new r_2() {
        // The typed accessor stores the related product object itself, not its id.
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


        // The value is cast to ProductRequery. Any other type throws ClassCastException.
        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCustomTabSaleItemRequeryEntity) obj, (ProductRequery) obj2);
        }
    }).J0("getProduct").K0(new r_2() {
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
    }).A0(false).L0(false).F0(false).H0(true).O0(false).z0(true).N0(ProductRequeryEntity.class).M0(new c_2() {
        // This must name the same column as the supplier in PRODUCT_ID.
        public a_2 get() {
            return ProductRequeryEntity.ID;
        }
    }).y0(ReferentialAction.CASCADE).P0(ReferentialAction.CASCADE).u0(CascadeAction.NONE).t0(Cardinality.MANY_TO_ONE).q0());
    /**
     * TAB_ID references CustomSaleItemTabRequeryEntity.ID with CASCADE on both referential
     * actions. Unlike PRODUCT, it sets no CascadeAction and no cardinality, and it is stored as a
     * plain UUID rather than an entity.
     */
    public static final io.requery.meta.c_2 TAB_ID = new io.requery.meta.c_2(new AttributeBuilder("tabId", UUID.class).I0(new r_2() {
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
    }).J0("getTabId").K0(new r_2() {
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
    }).A0(false).L0(false).F0(false).H0(true).O0(false).z0(true).N0(CustomSaleItemTabRequeryEntity.class).M0(new c_2() {
        public a_2 get() {
            return CustomSaleItemTabRequeryEntity.ID;
        }
    }).y0(ReferentialAction.CASCADE).P0(ReferentialAction.CASCADE).q0());
    /**
     * Here the id is a UUID, not a long. Only ID is built with E0(true). It shares the H0(true)
     * setting with the two reference attributes, while POSITION has H0(false).
     */
    public static final io.requery.meta.c_2 ID = new io.requery.meta.c_2(new AttributeBuilder("id", UUID.class).I0(new r_2() {
        public UUID get(ProductCustomTabSaleItemRequeryEntity obj) {
            return obj.id;
        }


        public void set(ProductCustomTabSaleItemRequeryEntity obj, UUID value) {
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
    }).J0("getId").K0(new r_2() {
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
    }).E0(true).A0(false).L0(false).F0(false).H0(true).O0(false).q0());
    /**
     * position is a primitive int, so a new entity starts at 0 until it is set.
     */
    public static final q_2 POSITION = new q_2(new AttributeBuilder("position", Integer.TYPE).I0(new i_2() {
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


        // A null obj2 throws NullPointerException when it is unboxed.
        @Override
        public void set(Object obj, Object obj2) {
            setInt((ProductCustomTabSaleItemRequeryEntity) obj, ((Integer) obj2).intValue());
        }


        @Override
        public void setInt(Object obj, int value) {
            setInt((ProductCustomTabSaleItemRequeryEntity) obj, value);
        }
    }).J0("getPosition").K0(new r_2() {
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
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    /**
     * $TYPE must be declared after every attribute it registers. A later declaration would still
     * be null at this point. POSITION, PRODUCT, ID and TAB_ID are added with a(), but PRODUCT_ID
     * is added with c(). The k() supplier needs the no-argument constructor.
     */
    public static final Type<ProductCustomTabSaleItemRequeryEntity> $TYPE = new TypeBuilder<ProductCustomTabSaleItemRequeryEntity>(ProductCustomTabSaleItemRequeryEntity.class, "ProductCustomTabSaleItemRequery").f(ProductCustomTabSaleItemRequery.class).i(true).n(false).p(false).r(false).s(false).k(new c_2() {
        public ProductCustomTabSaleItemRequeryEntity get() {
            return new ProductCustomTabSaleItemRequeryEntity();
        }
    }).o(new lq.a_2() {

        // This returns the entity's own proxy instance.
        public e_2 apply(ProductCustomTabSaleItemRequeryEntity entity) {
            return entity.proxy;
        }


        @Override
        public Object apply(Object obj) {
            return apply((ProductCustomTabSaleItemRequeryEntity) obj);
        }


    }).a(POSITION).a(PRODUCT).a(ID).a(TAB_ID).c(PRODUCT_ID).d();
    private UUID id;
    private PropertyState idState;
    private int position;
    private PropertyState positionState;
    /**
     * This holds the related object as set through PRODUCT. The PRODUCT_ID attribute has no field
     * of its own in this class.
     */
    private ProductRequery product;
    private PropertyState productState;
    /**
     * The proxy is created from $TYPE for every instance. It is transient and is not serialized
     * with the entity.
     */
    private final transient e_2 proxy = new e_2(this, $TYPE);
    private UUID tabId;
    private PropertyState tabIdState;


    /**
     * All accessors route through the proxy with their attribute. The fields are only touched by
     * the accessors inside the attribute definitions.
     */
    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public UUID getId() {
        return (UUID) this.proxy.i(ID);
    }


    public void setId(UUID value) {
        this.proxy.x(ID, value);
    }


    /**
     * A null from the proxy for POSITION throws NullPointerException when it is unboxed.
     */
    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public int getPosition() {
        return ((Integer) this.proxy.i(POSITION)).intValue();
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public void setPosition(int value) {
        this.proxy.x(POSITION, Integer.valueOf(value));
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public UUID getTabId() {
        return (UUID) this.proxy.i(TAB_ID);
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public void setTabId(UUID value) {
        this.proxy.x(TAB_ID, value);
    }


    /**
     * The result is cast to ProductRequery, so only objects of that type can come back from here.
     */
    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public ProductRequery getProduct() {
        return (ProductRequery) this.proxy.i(PRODUCT);
    }


    @Override // com.valsalia.data.entity.ProductCustomTabSaleItemRequery
    public void setProduct(ProductRequery value) {
        this.proxy.x(PRODUCT, value);
    }


    /**
     * equals and hashCode both rely on the proxy and must change together. Null or a different
     * class yields false.
     */
    @Override // java.lang.Object
    public boolean equals(Object o) {
        return (o instanceof ProductCustomTabSaleItemRequeryEntity) && ((ProductCustomTabSaleItemRequeryEntity) o).proxy.equals(this.proxy);
    }


    @Override // java.lang.Object
    public int hashCode() {
        return this.proxy.hashCode();
    }


    @Override // java.lang.Object
    public String toString() {
        return this.proxy.toString();
    }
}
