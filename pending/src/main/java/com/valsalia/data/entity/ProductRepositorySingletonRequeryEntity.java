package com.valsalia.data.entity;

import an.b_2;
import an.p_2;
import an.w_2;

import bn.h_2;
import bn.n_2;
import bn.v_2;
import bn.x_2;

import kn.a_2;
import kn.c_2;

import um.d_2;

/**
 * State is read and written only through $proxy with ID and NEW_SKU. The private fields are
 * touched solely by the accessor objects in the static block.
 */
public class ProductRepositorySingletonRequeryEntity implements ProductRepositorySingletonRequery, d_2 {

    @Override
    public long getId() {
        // longValue unboxes, so a null held for ID throws NullPointerException.
        return $proxy.q(ID).longValue();
    }

    @Override
    public String getNewSku() {
        return $proxy.q(NEW_SKU);
    }

    public void setId(long id) {
        $proxy.F(ID, id);
    }

    @Override
    public void setNewSku(String newSku) {
        $proxy.F(NEW_SKU, newSku);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on $proxy. hashCode uses the same object, which keeps the two
        // consistent.
        return obj instanceof ProductRepositorySingletonRequeryEntity && ((ProductRepositorySingletonRequeryEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    private x_2 $id_state;
    private x_2 $newSku_state;
    private long id;
    private String newSku;
    /**
     * Reads $TYPE, which the static block assigns last. An instance made before the block
     * completes would see null.
     */
    private final transient h_2<ProductRepositorySingletonRequeryEntity> $proxy = new h_2<>(this, $TYPE);
    public static final p_2<ProductRepositorySingletonRequeryEntity, Long> ID;
    public static final an.v_2<ProductRepositorySingletonRequeryEntity, String> NEW_SKU;
    public static final w_2<ProductRepositorySingletonRequeryEntity> $TYPE;

    // Attribute metadata and type description of the entity
    static {
        // ID and NEW_SKU must be assigned before $TYPE, whose a calls receive them.
        ID = new p_2<>(new b_2<>("id", long.class)
        .L0(new n_2<ProductRepositorySingletonRequeryEntity>() {


            @Override
            public Long get(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                return productRepositorySingleton.id;
            }

            // Unboxes the Long, so passing null throws NullPointerException.
            @Override
            public void set(ProductRepositorySingletonRequeryEntity productRepositorySingleton, Long id) {
                productRepositorySingleton.id = id;
            }

            @Override
            public long getLong(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                return productRepositorySingleton.id;
            }

            @Override
            public void setLong(ProductRepositorySingletonRequeryEntity productRepositorySingleton, long id) {
                productRepositorySingleton.id = id;
            }
        })

        .M0("getId")

        .N0(new v_2<ProductRepositorySingletonRequeryEntity, x_2>() {


            @Override
            public x_2 get(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                return productRepositorySingleton.$id_state;
            }

            @Override
            public void set(ProductRepositorySingletonRequeryEntity productRepositorySingleton, x_2 $id_state) {
                productRepositorySingleton.$id_state = $id_state;
            }
        })

        .H0(true)

        .D0(false)

        .O0(false)

        .I0(false)

        .K0(false)

        .R0(false)

        .u0());

        NEW_SKU = new an.v_2<>(new b_2<>("newSku", String.class)
        .L0(new v_2<ProductRepositorySingletonRequeryEntity, String>() {


            @Override
            public String get(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                return productRepositorySingleton.newSku;
            }

            @Override
            public void set(ProductRepositorySingletonRequeryEntity productRepositorySingleton, String newSku) {
                productRepositorySingleton.newSku = newSku;
            }
        })

        .M0("getNewSku")

        .N0(new v_2<ProductRepositorySingletonRequeryEntity, x_2>() {


            @Override
            public x_2 get(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                return productRepositorySingleton.$newSku_state;
            }

            @Override
            public void set(ProductRepositorySingletonRequeryEntity productRepositorySingleton, x_2 $newSku_state) {
                productRepositorySingleton.$newSku_state = $newSku_state;
            }
        })

        .D0(false)

        .O0(false)

        .I0(false)

        .K0(false)

        .R0(false)

        .v0());

        $TYPE = new an.x_2<>(ProductRepositorySingletonRequeryEntity.class, "ProductRepositorySingletonRequery")
        .e(ProductRepositorySingletonRequery.class)

        .h(true)

        .j(false)

        .m(false)

        .o(false)

        .s(false)

        .i(new c_2<ProductRepositorySingletonRequeryEntity>() {


            @Override
            public ProductRepositorySingletonRequeryEntity get() {
                // Requires the no-argument constructor.
                return new ProductRepositorySingletonRequeryEntity();
            }
        })

        .l(new a_2<ProductRepositorySingletonRequeryEntity, h_2<ProductRepositorySingletonRequeryEntity>>() {


            @Override
            public h_2<ProductRepositorySingletonRequeryEntity> apply(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                // Returns the same $proxy that this instance's getters and setters use.
                return productRepositorySingleton.$proxy;
            }
        })

        .a(NEW_SKU)

        .a(ID)

        .d();

    }

}
