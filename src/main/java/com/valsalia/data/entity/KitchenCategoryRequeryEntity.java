/*
 * Describes to the requery library a record with a long key "id" and two non-null strings, "name"
 * and "productCategoryIds". The second is kept as a single String rather than a collection. Three
 * static attribute delegates pair field accessors with accessors for PropertyState slots, and
 * $TYPE gathers them with a factory and a proxy provider. Each public getter and setter calls the
 * per-instance EntityProxy, which reaches the private fields through those delegates, so no
 * accessor reads or writes a field directly. equals, hashCode and toString come from the proxy as
 * well.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

public class KitchenCategoryRequeryEntity implements KitchenCategoryRequery, Persistable {

    /**
     * One state slot per attribute, touched only through the state accessors registered on ID,
     * NAME and PRODUCT_CATEGORY_IDS. The proxy records in them whether each value was loaded or
     * changed.
     */
    private PropertyState $id_state;

    private PropertyState $name_state;

    private PropertyState $productCategoryIds_state;

	/**
	 * In a new instance these start as null, null and 0 until a setter or the library fills them.
	 */
	private String name;

	private String productCategoryIds;

	private long id;

    /**
     * Created per object, after class initialization has assigned $TYPE, so this proxy gets a
     * non-null type despite preceding $TYPE in the text. The proxy provider in $TYPE returns this
     * exact proxy to the library.
     */
    private transient final EntityProxy<KitchenCategoryRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Binds "name" to its field by direct access. setNullable(false) declares it non-null, and
     * setUnique(false) lets two records share a name.
     */
    public static final StringAttributeDelegate<KitchenCategoryRequeryEntity, String> NAME = new StringAttributeDelegate<KitchenCategoryRequeryEntity, String>(new AttributeBuilder<KitchenCategoryRequeryEntity, String>("name", String.class)
        .setProperty(new Property<KitchenCategoryRequeryEntity, String>() { // get and set
            @Override
            public String get(KitchenCategoryRequeryEntity instance) {
                return instance.name;
            }
            @Override
            public void set(KitchenCategoryRequeryEntity instance, String value) {
                instance.name = value;
            }
        })
        .setPropertyName("getName")
        .setPropertyState(new Property<KitchenCategoryRequeryEntity, PropertyState>() { // state get and set
            @Override
            public PropertyState get(KitchenCategoryRequeryEntity instance) {
                return instance.$name_state;
            }
            @Override
            public void set(KitchenCategoryRequeryEntity instance, PropertyState state) {
                instance.$name_state = state;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * Holds productCategoryIds as one String. These accessors only pass the reference through and
     * neither parse nor check its content. The attribute is declared non-null.
     */
    public static final StringAttributeDelegate<KitchenCategoryRequeryEntity, String> PRODUCT_CATEGORY_IDS = new StringAttributeDelegate<KitchenCategoryRequeryEntity, String>(new AttributeBuilder<KitchenCategoryRequeryEntity, String>("productCategoryIds", String.class)
        .setProperty(new Property<KitchenCategoryRequeryEntity, String>() { // get and set
            @Override
            public String get(KitchenCategoryRequeryEntity instance) {
                return instance.productCategoryIds;
            }
            @Override
            public void set(KitchenCategoryRequeryEntity instance, String value) {
                instance.productCategoryIds = value;
            }
        })
        .setPropertyName("getProductCategoryIds")
        .setPropertyState(new Property<KitchenCategoryRequeryEntity, PropertyState>() { // state get and set
            @Override
            public PropertyState get(KitchenCategoryRequeryEntity instance) {
                return instance.$productCategoryIds_state;
            }
            @Override
            public void set(KitchenCategoryRequeryEntity instance, PropertyState state) {
                instance.$productCategoryIds_state = state;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * LongProperty gives boxed get/set plus primitive getLong/setLong on the same long field, so
     * primitive callers skip boxing. setKey(true) marks id as the identity attribute.
     */
    public static final NumericAttributeDelegate<KitchenCategoryRequeryEntity, Long> ID = new NumericAttributeDelegate<KitchenCategoryRequeryEntity, Long>(new AttributeBuilder<KitchenCategoryRequeryEntity, Long>("id", long.class)
        .setProperty(new LongProperty<KitchenCategoryRequeryEntity>() {
            @Override
            public Long get(KitchenCategoryRequeryEntity instance) {
				return instance.id;
			}
			@Override
			public void set(KitchenCategoryRequeryEntity instance, Long value) {
				// Unboxes into the primitive field, which has no null state. The attribute is
				// declared non-null to match.
				instance.id = value;
			}
				
			@Override
			public long getLong(KitchenCategoryRequeryEntity instance) {
				return instance.id;
			}
			@Override
			public void setLong(KitchenCategoryRequeryEntity instance, long value) {
				instance.id = value;
			}
        })
        .setPropertyName("getId")
        .setPropertyState(new Property<KitchenCategoryRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(KitchenCategoryRequeryEntity instance) {
                return instance.$id_state;
            }
            @Override
            public void set(KitchenCategoryRequeryEntity instance, PropertyState state) {
                instance.$id_state = state;
            }
        })
        .setKey(true)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildNumeric());

    /**
     * Must follow NAME, PRODUCT_CATEGORY_IDS and ID, since static fields initialize in text order.
     * The order of the addAttribute() calls below differs from the declaration order. Only the
     * declarations have to come first.
     */
    public static final Type<KitchenCategoryRequeryEntity> $TYPE =
    new TypeBuilder<KitchenCategoryRequeryEntity>(KitchenCategoryRequeryEntity.class, "KitchenCategoryRequery")
        .setBaseType(KitchenCategoryRequery.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<KitchenCategoryRequeryEntity>() { 
            // Gives the library empty instances, with name and productCategoryIds null and id 0,
            // to fill through the attribute accessors.
            @Override
            public KitchenCategoryRequeryEntity get() {
                return new KitchenCategoryRequeryEntity();
            }
        })
        .setProxyProvider(new Function<KitchenCategoryRequeryEntity, EntityProxy<KitchenCategoryRequeryEntity>>() {
            // Maps an entity to its own proxy, so the library and the public accessors share one
            // set of state slots.
            @Override
            public EntityProxy<KitchenCategoryRequeryEntity> apply(KitchenCategoryRequeryEntity entity) {
                return entity.$proxy;
            }
        })
        .addAttribute(PRODUCT_CATEGORY_IDS)
        .addAttribute(ID)
        .addAttribute(NAME).build();

    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    @Override
    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    @Override
    public String getProductCategoryIds() {
        return $proxy.get(PRODUCT_CATEGORY_IDS);
    }

    @Override
    public void setProductCategoryIds(String productCategoryIds) {
        // Writes through the proxy, which stores the string via the PRODUCT_CATEGORY_IDS accessor
        // and can update that attribute's state slot.
        $proxy.set(PRODUCT_CATEGORY_IDS, productCategoryIds);
    }

    @Override
    public long getId() {
        // The boxed Long from the proxy is unboxed for the long return type.
        return $proxy.get(ID);
    }

    public void setId(long id) {
        $proxy.set(ID, id);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality holds only between two instances of this class whose proxies compare equal.
        // hashCode uses the same proxy, so equal objects share a hash.
        return obj instanceof KitchenCategoryRequeryEntity && ((KitchenCategoryRequeryEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
