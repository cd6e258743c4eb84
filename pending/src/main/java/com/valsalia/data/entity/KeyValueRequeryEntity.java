package com.valsalia.data.entity;

import proxy.DccData;
import proxy.FlowRouterHelpers;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import function.ScannerLifecycle;
import function.ReaderInfo;

import persistence.Entity;

/**
 * Entity with a string key and value, both read and written through $proxy. The proxy also
 * supplies equals, hashCode and toString.
 */
public class KeyValueRequeryEntity implements KeyValueRequery, Entity {

    private PropertyState $key_state;

    private PropertyState $value_state;

	private String value;

	private String key;

    /**
     * Built from the static $TYPE, which must already be set when an instance is created.
     * transient keeps it out of Java serialization.
     */
    private transient final DccData $proxy = new DccData(this, $TYPE);
    /**
     * These accessors touch the raw fields directly and bypass $proxy; only getValue and setValue
     * go through it.
     */
    public static final StringAttributeDelegate<KeyValueRequeryEntity, String> VALUE = new StringAttributeDelegate<KeyValueRequeryEntity, String>(new AttributeBuilder<KeyValueRequeryEntity, String>("value", String.class)
        .I0(new FlowRouterHelpers<KeyValueRequeryEntity, String>() { // get and set
            @Override
            public String get(KeyValueRequeryEntity instance) {
                return instance.value;
            }
            @Override
            public void set(KeyValueRequeryEntity instance, String value) {
                instance.value = value;
            }
        })
        .J0("getValue")
        .K0(new FlowRouterHelpers<KeyValueRequeryEntity, PropertyState>() { // state get and set
            @Override
            public PropertyState get(KeyValueRequeryEntity instance) {
                return instance.$value_state;
            }
            @Override
            public void set(KeyValueRequeryEntity instance, PropertyState state) {
                instance.$value_state = state;
            }
        })
        .A0(false)
        .L0(false)
        .F0(false)
        .H0(false)
        .O0(false)
        .s0());

    /**
     * Like ID in the other entities, KEY is built with E0(true). It is the only attribute here
     * that also sets H0(true).
     */
    public static final StringAttributeDelegate<KeyValueRequeryEntity, String> KEY = new StringAttributeDelegate<KeyValueRequeryEntity, String>(new AttributeBuilder<KeyValueRequeryEntity, String>("key", String.class)
        .I0(new FlowRouterHelpers<KeyValueRequeryEntity, String>() { // get and set
            @Override
            public String get(KeyValueRequeryEntity instance) {
                return instance.key;
            }
            @Override
            public void set(KeyValueRequeryEntity instance, String value) {
                instance.key = value;
            }
        })
        .J0("getKey")
        .K0(new FlowRouterHelpers<KeyValueRequeryEntity, PropertyState>() { // state get and set
            @Override
            public PropertyState get(KeyValueRequeryEntity instance) {
                return instance.$key_state;
            }
            @Override
            public void set(KeyValueRequeryEntity instance, PropertyState state) {
                instance.$key_state = state;
            }
        })
        .E0(true)
        .A0(false)
        .L0(false)
        .F0(false)
        .H0(true)
        .O0(false)
        .s0());

    /**
     * Declared after VALUE and KEY because static fields initialize in text order. Placed earlier,
     * both a() calls would receive null.
     */
    public static final Type<KeyValueRequeryEntity> $TYPE =
    new TypeBuilder<KeyValueRequeryEntity>(KeyValueRequeryEntity.class, "KeyValueRequery")
        .f(KeyValueRequery.class)
        .i(true)
        .n(false)
        .p(false)
        .r(false)
        .s(false)
        .k(new ReaderInfo<KeyValueRequeryEntity>() { 
            @Override
            public KeyValueRequeryEntity get() {
                return new KeyValueRequeryEntity();
            }
        })
        .o(new ScannerLifecycle<KeyValueRequeryEntity, DccData>() {
            @Override
            public DccData apply(KeyValueRequeryEntity entity) {
                return entity.$proxy;
            }
        })
        .a(VALUE)
        .a(KEY).d();

    @Override
    public String getValue() {
        return $proxy.i(VALUE);
    }

    @Override
    public void setValue(String value) {
        $proxy.x(VALUE, value);
    }

    @Override
    public String getKey() {
        return $proxy.i(KEY);
    }

    public void setKey(String key) {
        $proxy.x(KEY, key);
    }

    /**
     * instanceof rejects null and unrelated types. Equality is decided entirely by the proxies.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof KeyValueRequeryEntity && ((KeyValueRequeryEntity) obj).$proxy.equals($proxy);
    }

    /**
     * Delegates to the same proxy as equals, so equal entities hash alike.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
