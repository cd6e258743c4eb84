/*
 * Describes to the requery library a record holding a string key and a non-null string value. The
 * VALUE and KEY delegates each pair field accessors with accessors for a PropertyState slot, and
 * $TYPE joins them with a factory and a proxy provider. Every public accessor goes through the
 * instance's EntityProxy, which reaches the private fields only via those delegates. equals,
 * hashCode and toString are answered by the same proxy.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

public class KeyValueRequeryEntity implements KeyValueRequery, Persistable {

    /**
     * Per-instance state slots, read and written only by the state accessors set on KEY and VALUE.
     * The proxy records in them whether each value was loaded or changed.
     */
    private PropertyState $key_state;

    private PropertyState $value_state;

	private String value;

	private String key;

    /**
     * Built per object, after class initialization has assigned $TYPE, so the proxy gets a
     * non-null type even though this line comes before $TYPE in the text. The proxy provider
     * returns this same proxy.
     */
    private transient final EntityProxy<KeyValueRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Binds "value" to its field by direct access. setNullable(false) declares it non-null, yet
     * the field starts as null until setValue or the library fills it.
     */
    public static final StringAttributeDelegate<KeyValueRequeryEntity, String> VALUE = new StringAttributeDelegate<KeyValueRequeryEntity, String>(new AttributeBuilder<KeyValueRequeryEntity, String>("value", String.class)
        .setProperty(new Property<KeyValueRequeryEntity, String>() { // get and set
            @Override
            public String get(KeyValueRequeryEntity instance) {
                return instance.value;
            }
            @Override
            public void set(KeyValueRequeryEntity instance, String value) {
                instance.value = value;
            }
        })
        .setPropertyName("getValue")
        .setPropertyState(new Property<KeyValueRequeryEntity, PropertyState>() { // state get and set
            @Override
            public PropertyState get(KeyValueRequeryEntity instance) {
                return instance.$value_state;
            }
            @Override
            public void set(KeyValueRequeryEntity instance, PropertyState state) {
                instance.$value_state = state;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * Like ID in the other entities, KEY is built with setKey(true). It is the only attribute here
     * that also sets setNullable(true).
     */
    public static final StringAttributeDelegate<KeyValueRequeryEntity, String> KEY = new StringAttributeDelegate<KeyValueRequeryEntity, String>(new AttributeBuilder<KeyValueRequeryEntity, String>("key", String.class)
        .setProperty(new Property<KeyValueRequeryEntity, String>() { // get and set
            // The key is a String field, so a fresh instance reads back null here, where the long
            // id of the other entities would read back 0.
            @Override
            public String get(KeyValueRequeryEntity instance) {
                return instance.key;
            }
            @Override
            public void set(KeyValueRequeryEntity instance, String value) {
                instance.key = value;
            }
        })
        .setPropertyName("getKey")
        .setPropertyState(new Property<KeyValueRequeryEntity, PropertyState>() { // state get and set
            @Override
            public PropertyState get(KeyValueRequeryEntity instance) {
                return instance.$key_state;
            }
            @Override
            public void set(KeyValueRequeryEntity instance, PropertyState state) {
                instance.$key_state = state;
            }
        })
        .setKey(true)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Declared after VALUE and KEY because static fields initialize in text order. Placed earlier,
     * both addAttribute() calls would receive null.
     */
    public static final Type<KeyValueRequeryEntity> $TYPE =
    new TypeBuilder<KeyValueRequeryEntity>(KeyValueRequeryEntity.class, "KeyValueRequery")
        .setBaseType(KeyValueRequery.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<KeyValueRequeryEntity>() { 
            // Lets the library create empty instances that it then fills through the attribute
            // accessors.
            @Override
            public KeyValueRequeryEntity get() {
                return new KeyValueRequeryEntity();
            }
        })
        .setProxyProvider(new Function<KeyValueRequeryEntity, EntityProxy<KeyValueRequeryEntity>>() {
            @Override
            public EntityProxy<KeyValueRequeryEntity> apply(KeyValueRequeryEntity entity) {
                // Maps an entity to its own proxy, so the library and the public accessors below
                // share one set of state slots.
                return entity.$proxy;
            }
        })
        .addAttribute(VALUE)
        .addAttribute(KEY).build();

    @Override
    public String getValue() {
        return $proxy.get(VALUE);
    }

    @Override
    public void setValue(String value) {
        $proxy.set(VALUE, value);
    }

    @Override
    public String getKey() {
        return $proxy.get(KEY);
    }

    public void setKey(String key) {
        // Writing through the proxy, rather than to the field, lets it update the key's state slot
        // along with the value.
        $proxy.set(KEY, key);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality holds only between two instances of this class whose proxies compare equal.
        // hashCode below uses the same proxy, so equal objects share a hash.
        return obj instanceof KeyValueRequeryEntity && ((KeyValueRequeryEntity) obj).$proxy.equals($proxy);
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
