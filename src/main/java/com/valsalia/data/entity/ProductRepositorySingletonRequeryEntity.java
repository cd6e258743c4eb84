/*
 * Maps a record that holds one String, newSku, next to a long key ID, for requery. The getters and
 * setters go through the per-instance EntityProxy, which reads and writes the private fields using
 * the Property accessors built in the static block, and each column also has its own PropertyState
 * field. The static block builds ID and NEW_SKU first and then $TYPE, which registers both
 * attributes and from which each instance's proxy is created.
 */
package com.valsalia.data.entity;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

public class ProductRepositorySingletonRequeryEntity implements ProductRepositorySingletonRequery, Persistable {

    @Override
    public long getId() {
        // Unboxes the Long that ID's LongProperty returns. The field starts at 0 until a value is
        // set or loaded.
        return $proxy.get(ID).longValue();
    }

    @Override
    public String getNewSku() {
        return $proxy.get(NEW_SKU);
    }

    /**
     * ID is a key with setGenerated(false), so its value comes from this setter or from the
     * field's default of 0. The store does not generate it.
     */
    public void setId(long id) {
        $proxy.set(ID, id);
    }

    @Override
    public void setNewSku(String newSku) {
        // Accepts null, since NEW_SKU is nullable. The write goes through the proxy so that
        // $newSku_state is updated together with the value.
        $proxy.set(NEW_SKU, newSku);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both delegate to the proxies, which keeps them consistent. Null or
        // any other class fails the instanceof test.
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

    private PropertyState $id_state;
    private PropertyState $newSku_state;
    private long id;
    private String newSku;
    /**
     * Built per instance from $TYPE, which the static block assigns before any instance can be
     * created through the factory. It is transient, so Java serialization skips it.
     */
    private final transient EntityProxy<ProductRepositorySingletonRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    public static final NumericAttributeDelegate<ProductRepositorySingletonRequeryEntity, Long> ID;
    public static final io.requery.meta.StringAttributeDelegate<ProductRepositorySingletonRequeryEntity, String> NEW_SKU;
    public static final Type<ProductRepositorySingletonRequeryEntity> $TYPE;

    // Attribute metadata and type description of the entity
    static {
        // Java requires ID and NEW_SKU to be assigned before $TYPE's statement reads them, so the
        // order of this block must be kept.
        ID = new NumericAttributeDelegate<>(new AttributeBuilder<ProductRepositorySingletonRequeryEntity, Long>("id", long.class)
        .setProperty(new LongProperty<ProductRepositorySingletonRequeryEntity>() {


            @Override
            public Long get(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                return productRepositorySingleton.id;
            }

            @Override
            public void set(ProductRepositorySingletonRequeryEntity productRepositorySingleton, Long id) {
                // Unboxes the argument, so a null Long throws a NullPointerException. ID is
                // non-nullable.
                productRepositorySingleton.id = id;
            }

            @Override
            public long getLong(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                return productRepositorySingleton.id;
            }

            @Override
            public void setLong(ProductRepositorySingletonRequeryEntity productRepositorySingleton, long id) {
                // The primitive path, which writes the field without boxing.
                productRepositorySingleton.id = id;
            }
        })

        .setPropertyName("getId")

        .setPropertyState(new Property<ProductRepositorySingletonRequeryEntity, PropertyState>() {


            @Override
            public PropertyState get(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                // Lets the proxy read ID's tracked state from the private field.
                return productRepositorySingleton.$id_state;
            }

            @Override
            public void set(ProductRepositorySingletonRequeryEntity productRepositorySingleton, PropertyState $id_state) {
                productRepositorySingleton.$id_state = $id_state;
            }
        })

        .setKey(true)

        .setGenerated(false)

        .setReadOnly(false)

        .setLazy(false)

        .setNullable(false)

        .setUnique(false)

        .buildNumeric());

        // A nullable string column, built with buildString() into a StringAttributeDelegate.
        NEW_SKU = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ProductRepositorySingletonRequeryEntity, String>("newSku", String.class)
        .setProperty(new Property<ProductRepositorySingletonRequeryEntity, String>() {


            @Override
            public String get(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                return productRepositorySingleton.newSku;
            }

            @Override
            public void set(ProductRepositorySingletonRequeryEntity productRepositorySingleton, String newSku) {
                productRepositorySingleton.newSku = newSku;
            }
        })

        .setPropertyName("getNewSku")

        .setPropertyState(new Property<ProductRepositorySingletonRequeryEntity, PropertyState>() {


            @Override
            public PropertyState get(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                return productRepositorySingleton.$newSku_state;
            }

            @Override
            public void set(ProductRepositorySingletonRequeryEntity productRepositorySingleton, PropertyState $newSku_state) {
                productRepositorySingleton.$newSku_state = $newSku_state;
            }
        })

        .setGenerated(false)

        .setReadOnly(false)

        .setLazy(false)

        .setNullable(true)

        .setUnique(false)

        .buildString());

        // Registers NEW_SKU and ID under the name "ProductRepositorySingletonRequery", with the
        // interface as base type. It is cacheable and mutable.
        $TYPE = new io.requery.meta.TypeBuilder<>(ProductRepositorySingletonRequeryEntity.class, "ProductRepositorySingletonRequery")
        .setBaseType(ProductRepositorySingletonRequery.class)

        .setCacheable(true)

        .setImmutable(false)

        .setReadOnly(false)

        .setStateless(false)

        .setView(false)

        .setFactory(new Supplier<ProductRepositorySingletonRequeryEntity>() {


            @Override
            public ProductRepositorySingletonRequeryEntity get() {
                // Creates blank instances whose proxies come from the field initializer.
                return new ProductRepositorySingletonRequeryEntity();
            }
        })

        .setProxyProvider(new Function<ProductRepositorySingletonRequeryEntity, EntityProxy<ProductRepositorySingletonRequeryEntity>>() {


            @Override
            public EntityProxy<ProductRepositorySingletonRequeryEntity> apply(ProductRepositorySingletonRequeryEntity productRepositorySingleton) {
                // Exposes each instance's private proxy to requery.
                return productRepositorySingleton.$proxy;
            }
        })

        .addAttribute(NEW_SKU)

        .addAttribute(ID)

        .build();

    }

}
