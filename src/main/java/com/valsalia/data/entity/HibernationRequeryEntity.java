/*
 * Describes to the requery library a record with a long key named "id" and a non-null string named
 * "states", so the library can create, read and write instances. Each static attribute delegate
 * pairs plain field accessors with accessors for a PropertyState slot. $TYPE gathers both
 * delegates with a factory and a proxy provider. The public getters and setters never touch the
 * fields themselves. They call the per-instance EntityProxy, which reaches the fields through
 * those accessors, and equals, hashCode and toString are answered by the proxy too.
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

public class HibernationRequeryEntity implements HibernationRequery, Persistable {

    /**
     * One PropertyState slot per attribute, reached only through the state accessors registered on
     * ID and STATES. The proxy records in them whether each value has been loaded or changed.
     */
    private PropertyState $id_state;

    private PropertyState $states_state;

	private long id;

	private String states;

    /**
     * As an instance field it is built only when an object is constructed, after class
     * initialization has set $TYPE, so the proxy never receives a null type. The proxy provider in
     * $TYPE hands this same proxy back to the library.
     */
    private transient final EntityProxy<HibernationRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Binds the "states" attribute to its field by direct access. setNullable(false) declares it
     * non-null, while the field itself starts as null in a new instance.
     */
    public static final StringAttributeDelegate<HibernationRequeryEntity, String> STATES = new StringAttributeDelegate<HibernationRequeryEntity, String>(new AttributeBuilder<HibernationRequeryEntity, String>("states", String.class)
        .setProperty(new Property<HibernationRequeryEntity, String>() { // get and set
            @Override
            public String get(HibernationRequeryEntity instance) {
                return instance.states;
            }
            @Override
            public void set(HibernationRequeryEntity instance, String value) {
                instance.states = value;
            }
        })
        .setPropertyName("getStates")
        .setPropertyState(new Property<HibernationRequeryEntity, PropertyState>() { // state get and set
            @Override
            public PropertyState get(HibernationRequeryEntity instance) {
                return instance.$states_state;
            }
            @Override
            public void set(HibernationRequeryEntity instance, PropertyState state) {
                instance.$states_state = state;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * LongProperty offers boxed get/set and primitive getLong/setLong on the same long field, so
     * primitive callers avoid boxing. setKey(true) marks id as the identity attribute. A new
     * instance holds 0 until setId or the library fills it.
     */
    public static final NumericAttributeDelegate<HibernationRequeryEntity, Long> ID = new NumericAttributeDelegate<HibernationRequeryEntity, Long>(new AttributeBuilder<HibernationRequeryEntity, Long>("id", long.class)
        .setProperty(new LongProperty<HibernationRequeryEntity>() {
            @Override
            public Long get(HibernationRequeryEntity instance) {
				return instance.id;
			}
			@Override
			public void set(HibernationRequeryEntity instance, Long value) {
				instance.id = value;
			}
				
			@Override
			public long getLong(HibernationRequeryEntity instance) {
				return instance.id;
			}
			@Override
			public void setLong(HibernationRequeryEntity instance, long value) {
				instance.id = value;
			}
        })
        .setPropertyName("getId")
        .setPropertyState(new Property<HibernationRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(HibernationRequeryEntity instance) {
                return instance.$id_state;
            }
            @Override
            public void set(HibernationRequeryEntity instance, PropertyState state) {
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
     * Declared after STATES and ID so both hold their delegates when addAttribute() runs. The
     * factory gives the library empty instances to fill, and the proxy provider maps each entity
     * to its own $proxy.
     */
    public static final Type<HibernationRequeryEntity> $TYPE =
    new TypeBuilder<HibernationRequeryEntity>(HibernationRequeryEntity.class, "HibernationRequery")
        .setBaseType(HibernationRequery.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<HibernationRequeryEntity>() { 
            @Override
            public HibernationRequeryEntity get() {
                return new HibernationRequeryEntity();
            }
        })
        .setProxyProvider(new Function<HibernationRequeryEntity, EntityProxy<HibernationRequeryEntity>>() {
            @Override
            public EntityProxy<HibernationRequeryEntity> apply(HibernationRequeryEntity entity) {
                return entity.$proxy;
            }
        })
        .addAttribute(STATES)
        .addAttribute(ID).build();

    @Override
    public String getStates() {
        return $proxy.get(STATES);
    }

    @Override
    public void setStates(String states) {
        $proxy.set(STATES, states);
    }

    @Override
    public long getId() {
        // The proxy yields a boxed Long that is unboxed here for the long return type.
        return $proxy.get(ID);
    }

    public void setId(long id) {
        $proxy.set(ID, id);
    }

    @Override
    public boolean equals(Object obj) {
        // Two objects are equal only when both are this class and their proxies compare equal.
        // hashCode uses the same proxy, so equal objects share a hash.
        return obj instanceof HibernationRequeryEntity && ((HibernationRequeryEntity) obj).$proxy.equals($proxy);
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
