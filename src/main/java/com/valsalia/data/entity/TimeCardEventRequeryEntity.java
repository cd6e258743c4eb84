/*
 * Maps a stored time-card event, keyed by its event timestamp, with an offset, a type string and a
 * merchant id, using the requery proxy model. Each getter and setter passes one of the static
 * attribute constants to $proxy. The proxy reaches the private field and its PropertyState slot
 * through the Property objects inside that constant. $TYPE gathers the four constants, a factory
 * and a proxy provider, and equals, hashCode and toString all defer to the proxy. All four
 * attributes are built with setNullable(false).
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

public class TimeCardEventRequeryEntity implements TimeCardEventRequery, io.requery.Persistable {

    /**
     * The backing fields are written directly only by the Property objects in the attribute
     * constants. Public code goes through $proxy.
     */
    private long tsEvent;

    private long tsOffset;

    private String type;

    private long merchantId;

    /**
     * Equality rests on the two proxies, not on comparing these fields here. hashCode uses the
     * same proxy, so the two agree.
     */
    @Override public boolean equals(Object obj) {
        return obj instanceof TimeCardEventRequeryEntity && ((TimeCardEventRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override public long getMerchantId() {
        // Like getTsEvent and getTsOffset, this unboxes the proxy's Long, so a null result from
        // the proxy would throw NullPointerException.
        return (Long) $proxy.get(MERCHANT_ID);
    }

    @Override public long getTsEvent() {
        return (Long) $proxy.get(TS_EVENT);
    }

    @Override public long getTsOffset() {
        return (Long) $proxy.get(TS_OFFSET);
    }

    @Override public String getType() {
        // This is the only getter that returns a reference without unboxing it, because type is a
        // String.
        return (String) $proxy.get(TYPE);
    }

    @Override public int hashCode() {
        return $proxy.hashCode();
    }

    @Override public void setMerchantId(long merchantId) {
        // The long is autoboxed for $proxy.set, and MERCHANT_ID's Property writes it back into the
        // primitive field.
        $proxy.set(MERCHANT_ID, merchantId);
    }

    public void setTsEvent(long tsEvent) {
        $proxy.set(TS_EVENT, tsEvent);
    }

    @Override public void setTsOffset(long tsOffset) {
        $proxy.set(TS_OFFSET, tsOffset);
    }

    @Override public void setType(String type) {
        // The string passes through the proxy to TYPE, whose attribute is built with
        // setNullable(false).
        $proxy.set(TYPE, type);
    }

    @Override public String toString() {
        return $proxy.toString();
    }

    /**
     * The proxy is created per instance from the static $TYPE, which is already set when any
     * constructor runs. It is transient, so Java serialization skips it.
     */
    private final transient EntityProxy<TimeCardEventRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Each slot is reached only through the setPropertyState Property of its attribute, so the
     * proxy can track each attribute's state separately.
     */
    private PropertyState $merchantId_state;

    private PropertyState $tsEvent_state;

    private PropertyState $tsOffset_state;

    private PropertyState $type_state;

    /**
     * This is the only String attribute. It uses StringAttributeDelegate and ends with
     * buildString(), where the long attributes end with buildNumeric().
     */
    public static final StringAttributeDelegate<TimeCardEventRequeryEntity, String> TYPE = new StringAttributeDelegate<TimeCardEventRequeryEntity, String>(new AttributeBuilder<TimeCardEventRequeryEntity, String>("type", String.class).setProperty(new Property<TimeCardEventRequeryEntity, String>() {
        // This assigns the field directly. The proxy calls this accessor itself, so calling
        // $proxy.set here would recurse.
        @Override public void set(TimeCardEventRequeryEntity source, String value) {
            source.type = value;
        }

        @Override public String get(TimeCardEventRequeryEntity source) {
            return source.type;
        }
    }).setPropertyName("getType").setPropertyState(new Property<TimeCardEventRequeryEntity, PropertyState>() {
        // This keeps the PropertyState for type in $type_state, apart from the three long
        // attributes.
        @Override public void set(TimeCardEventRequeryEntity source, PropertyState value) {
            source.$type_state = value;
        }

        @Override public PropertyState get(TimeCardEventRequeryEntity source) {
            return source.$type_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());

    /**
     * Only TS_EVENT is built with setKey(true); otherwise TS_OFFSET and MERCHANT_ID use the same
     * flag values. The boxed and primitive accessor pairs both write tsEvent.
     */
    public static final NumericAttributeDelegate<TimeCardEventRequeryEntity, Long> TS_EVENT = new NumericAttributeDelegate<TimeCardEventRequeryEntity, Long>(new AttributeBuilder<TimeCardEventRequeryEntity, Long>("tsEvent", long.class).setProperty(new LongProperty<TimeCardEventRequeryEntity>() {
        // The value is unboxed into the primitive field, so passing a null Long throws
        // NullPointerException.
        @Override public void set(TimeCardEventRequeryEntity source, Long value) {
            source.tsEvent = value;
        }

        @Override public Long get(TimeCardEventRequeryEntity source) {
            return source.tsEvent;
        }

        // The primitive pair lets requery read and write the key without boxing.
        @Override public void setLong(TimeCardEventRequeryEntity source, long value) {
            source.tsEvent = value;
        }

        @Override public long getLong(TimeCardEventRequeryEntity source) {
            return source.tsEvent;
        }
    }).setPropertyName("getTsEvent").setPropertyState(new Property<TimeCardEventRequeryEntity, PropertyState>() {
        // This state slot belongs to the key attribute alone.
        @Override public void set(TimeCardEventRequeryEntity source, PropertyState value) {
            source.$tsEvent_state = value;
        }

        @Override public PropertyState get(TimeCardEventRequeryEntity source) {
            return source.$tsEvent_state;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * The accessor pairs for tsOffset mirror TS_EVENT's. Both pairs write tsOffset, so a change to
     * one must be made to the other.
     */
    public static final NumericAttributeDelegate<TimeCardEventRequeryEntity, Long> TS_OFFSET = new NumericAttributeDelegate<TimeCardEventRequeryEntity, Long>(new AttributeBuilder<TimeCardEventRequeryEntity, Long>("tsOffset", long.class).setProperty(new LongProperty<TimeCardEventRequeryEntity>() {
        @Override public void set(TimeCardEventRequeryEntity source, Long value) {
            source.tsOffset = value;
        }

        @Override public Long get(TimeCardEventRequeryEntity source) {
            return source.tsOffset;
        }

        @Override public void setLong(TimeCardEventRequeryEntity source, long value) {
            source.tsOffset = value;
        }

        @Override public long getLong(TimeCardEventRequeryEntity source) {
            return source.tsOffset;
        }
    }).setPropertyName("getTsOffset").setPropertyState(new Property<TimeCardEventRequeryEntity, PropertyState>() {
        @Override public void set(TimeCardEventRequeryEntity source, PropertyState value) {
            source.$tsOffset_state = value;
        }

        @Override public PropertyState get(TimeCardEventRequeryEntity source) {
            return source.$tsOffset_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * MERCHANT_ID is bound to merchantId and $merchantId_state, and it is the last attribute
     * passed to addAttribute in $TYPE.
     */
    public static final NumericAttributeDelegate<TimeCardEventRequeryEntity, Long> MERCHANT_ID = new NumericAttributeDelegate<TimeCardEventRequeryEntity, Long>(new AttributeBuilder<TimeCardEventRequeryEntity, Long>("merchantId", long.class).setProperty(new LongProperty<TimeCardEventRequeryEntity>() {
        @Override public void set(TimeCardEventRequeryEntity source, Long value) {
            source.merchantId = value;
        }

        @Override public Long get(TimeCardEventRequeryEntity source) {
            return source.merchantId;
        }

        @Override public void setLong(TimeCardEventRequeryEntity source, long value) {
            source.merchantId = value;
        }

        @Override public long getLong(TimeCardEventRequeryEntity source) {
            return source.merchantId;
        }
    }).setPropertyName("getMerchantId").setPropertyState(new Property<TimeCardEventRequeryEntity, PropertyState>() {
        @Override public void set(TimeCardEventRequeryEntity source, PropertyState value) {
            source.$merchantId_state = value;
        }

        @Override public PropertyState get(TimeCardEventRequeryEntity source) {
            return source.$merchantId_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * This must come after TYPE, TS_EVENT, TS_OFFSET and MERCHANT_ID, because static fields
     * initialise in textual order and addAttribute(...) would otherwise receive null. Attributes are
     * registered in the order TS_EVENT, TS_OFFSET, TYPE, MERCHANT_ID, not in declaration order.
     */
    public static final Type<TimeCardEventRequeryEntity> $TYPE = new TypeBuilder<TimeCardEventRequeryEntity>(TimeCardEventRequeryEntity.class, "TimeCardEventRequery").setBaseType(TimeCardEventRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<TimeCardEventRequeryEntity>() {
        // Requery creates instances through this factory, and each call also builds a fresh $proxy
        // for the new object.
        @Override public TimeCardEventRequeryEntity get() {
            return new TimeCardEventRequeryEntity();
        }
    }).setProxyProvider(new Function<TimeCardEventRequeryEntity, EntityProxy<TimeCardEventRequeryEntity>>() {
        // This returns the instance's own proxy, so requery and the public accessors share one
        // proxy per entity.
        @Override public EntityProxy<TimeCardEventRequeryEntity> apply(TimeCardEventRequeryEntity entity) {
            return entity.$proxy;
        }
    }).addAttribute(TS_EVENT).addAttribute(TS_OFFSET).addAttribute(TYPE).addAttribute(MERCHANT_ID).build();
}
