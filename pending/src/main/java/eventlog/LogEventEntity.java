/*
 * Requery entity implementing LogEvent whose four attributes live in plain fields but are read and
 * written through an EntityProxy. A static initializer builds one attribute delegate per field,
 * each wired to a value accessor and a PropertyState accessor that reach the fields directly, then
 * assembles MODEL from them together with a factory for new instances and a function returning an
 * instance's proxy. Every public getter, setter, equals, hashCode and toString forwards to that
 * proxy.
 */
package eventlog;

import function.Function;
import function.Supplier;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import persistence.Entity;
import proxy.EntityProxy;
import proxy.LongProperty;
import proxy.Property;

public class LogEventEntity implements LogEvent, Entity {

    /**
     * Backing storage reached by the accessor objects in the static initializer; the class's own
     * getters never read these fields directly.
     */
    private String dataValue;
    private UUID idValue;
    private long timestampValue;
    private String typeValue;

    /**
     * Per-attribute PropertyState slots, read and written by the state accessors registered with
     * each delegate.
     */
    private PropertyState dataState;
    private PropertyState idState;

    private PropertyState timestampState;
    private PropertyState typeState;
    /**
     * Created per instance against MODEL; transient keeps it out of default Java serialization,
     * and equals, hashCode and toString depend on it.
     */
    private final transient EntityProxy proxy;



    /**
     * Attribute handles the getters and setters pass to the proxy; each subtype matches the Java
     * type of its attribute.
     */
    public static final StringAttributeDelegate DATA_FIELD;
    public static final AttributeDelegate ID_FIELD;
    public static final NumericAttributeDelegate TIMESTAMP_FIELD;
    public static final StringAttributeDelegate TYPE_FIELD;

    /**
     * Built last in the static block because it collects all four delegates.
     */
    public static final Type MODEL;


    /**
     * Relies on MODEL, which class initialization completes before any constructor runs.
     */
    public LogEventEntity() {
        this.proxy = new EntityProxy(this, MODEL);
    }

    static {
        // Data attribute: a String accessor on dataValue plus a state accessor on dataState; the
        // other attributes follow the same shape.
        DATA_FIELD = new StringAttributeDelegate(new AttributeBuilder("data", String.class)
                .I0(new Property() {
                    public String getValue(LogEventEntity logEventEntity) {
                        return logEventEntity.dataValue;
                    }

                    public void setValue(LogEventEntity logEventEntity, String str) {
                        logEventEntity.dataValue = str;
                    }

                    // Untyped bridges used through the Property interface; they cast the object to
                    // LogEventEntity and the value to the field's type, so a wrong type throws
                    // ClassCastException.
                    public Object get(Object obj) {
                        return getValue((LogEventEntity) obj);
                    }

                    public void set(Object obj, Object obj2) {
                        setValue((LogEventEntity) obj, (String) obj2);
                    }
                }).J0("getData").K0(new Property() {
                    public PropertyState getValue(LogEventEntity logEventEntity) {
                        return logEventEntity.dataState;
                    }

                    public void setValue(LogEventEntity logEventEntity, PropertyState propertyState) {
                        logEventEntity.dataState = propertyState;
                    }

                    public Object get(Object obj) {
                        return getValue((LogEventEntity) obj);
                    }

                    public void set(Object obj, Object obj2) {
                        setValue((LogEventEntity) obj, (PropertyState) obj2);
                    }
                }).A0(false).L0(false).F0(false).H0(false).O0(false).s0());
        // Id attribute, typed as UUID, is set with E0 and H0 true and finished with q0, unlike the
        // other three.
        ID_FIELD = new AttributeDelegate(new AttributeBuilder("", UUID.class)
                .I0(new Property() {
                    public UUID getValue(LogEventEntity logEventEntity) {
                        return logEventEntity.idValue;
                    }

                    public void setValue(LogEventEntity logEventEntity, UUID uuid) {
                        logEventEntity.idValue = uuid;
                    }

                    public Object get(Object obj) {
                        return getValue((LogEventEntity) obj);
                    }

                    public void set(Object obj, Object obj2) {
                        setValue((LogEventEntity) obj, (UUID) obj2);
                    }
                }).J0("getId").K0(new Property() {
                    public PropertyState getValue(LogEventEntity logEventEntity) {
                        return logEventEntity.idState;
                    }

                    public void setValue(LogEventEntity logEventEntity, PropertyState propertyState) {
                        logEventEntity.idState = propertyState;
                    }

                    public Object get(Object obj) {
                        return getValue((LogEventEntity) obj);
                    }

                    public void set(Object obj, Object obj2) {
                        setValue((LogEventEntity) obj, (PropertyState) obj2);
                    }
                }).E0(true).A0(false).L0(false).F0(false).H0(true).O0(false).q0());
        // Timestamp is a primitive long, so its builder is built in steps and given a LongProperty
        // with both boxed and primitive paths.
        AttributeBuilder timestampBuilder = new AttributeBuilder("timestamp", Long.TYPE);
        LongProperty timestampProperty = new LongProperty() {
            public Long getValue(LogEventEntity logEventEntity) {
                return Long.valueOf(logEventEntity.timestampValue);
            }

            // Primitive path that avoids boxing the stored long.
            public long getLongValue(LogEventEntity logEventEntity) {
                return logEventEntity.timestampValue;
            }

            // Unboxes its argument, so a null Long throws NullPointerException; setLongValue takes
            // the primitive directly.
            public void setValue(LogEventEntity logEventEntity, Long l) {
                logEventEntity.timestampValue = l.longValue();
            }

            public void setLongValue(LogEventEntity logEventEntity, long j) {
                logEventEntity.timestampValue = j;
            }

            public Object get(Object obj) {
                return getValue((LogEventEntity) obj);
            }

            public long getLong(Object obj) {
                return getLongValue((LogEventEntity) obj);
            }

            public void set(Object obj, Object obj2) {
                setValue((LogEventEntity) obj, (Long) obj2);
            }

            public void setLong(Object obj, long j) {
                setLongValue((LogEventEntity) obj, j);
            }
        };
        timestampBuilder = timestampBuilder.I0(timestampProperty);
        timestampBuilder = timestampBuilder.J0("getTimestamp");
        Property timestampStateProperty = new Property() {
            public PropertyState getValue(LogEventEntity logEventEntity) {
                return logEventEntity.timestampState;
            }

            public void setValue(LogEventEntity logEventEntity, PropertyState propertyState) {
                logEventEntity.timestampState = propertyState;
            }

            public Object get(Object obj) {
                return getValue((LogEventEntity) obj);
            }

            public void set(Object obj, Object obj2) {
                setValue((LogEventEntity) obj, (PropertyState) obj2);
            }
        };
        // Wrapped in a NumericAttributeDelegate, matching the long type.
        TIMESTAMP_FIELD = new NumericAttributeDelegate(
                timestampBuilder.K0(timestampStateProperty).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
        // Type attribute, same shape as data: String accessor on typeValue and state accessor on
        // typeState.
        TYPE_FIELD = new StringAttributeDelegate(new AttributeBuilder("type", String.class)
                .I0(new Property() {
                    public String getValue(LogEventEntity logEventEntity) {
                        return logEventEntity.typeValue;
                    }

                    public void setValue(LogEventEntity logEventEntity, String str) {
                        logEventEntity.typeValue = str;
                    }

                    public Object get(Object obj) {
                        return getValue((LogEventEntity) obj);
                    }

                    public void set(Object obj, Object obj2) {
                        setValue((LogEventEntity) obj, (String) obj2);
                    }
                }).J0("getType").K0(new Property() {
                    public PropertyState getValue(LogEventEntity logEventEntity) {
                        return logEventEntity.typeState;
                    }

                    public void setValue(LogEventEntity logEventEntity, PropertyState propertyState) {
                        logEventEntity.typeState = propertyState;
                    }

                    public Object get(Object obj) {
                        return getValue((LogEventEntity) obj);
                    }

                    public void set(Object obj, Object obj2) {
                        setValue((LogEventEntity) obj, (PropertyState) obj2);
                    }
                }).A0(false).L0(false).F0(false).H0(false).O0(false).s0());
        // Registered under the name LogEventRequery for LogEvent, with a Supplier that creates
        // empty instances and a Function mapping an instance to its proxy, then all four
        // delegates.
        MODEL = new TypeBuilder(LogEventEntity.class, "LogEventRequery").f(LogEvent.class).i(true).n(false).p(false).r(false).s(false).k(new Supplier() {
            public LogEventEntity get() {
                return new LogEventEntity();
            }
        }).o(new Function() {
            // Exposes the private proxy field to code holding MODEL.
            public EntityProxy proxyOf(LogEventEntity logEventEntity) {
                return logEventEntity.proxy;
            }

            public Object apply(Object obj) {
                return proxyOf((LogEventEntity) obj);
            }
        }).a(DATA_FIELD).a(TIMESTAMP_FIELD).a(ID_FIELD).a(TYPE_FIELD).d();
    }

    /**
     * Equal only to another LogEventEntity whose proxy reports equal; hashCode also comes from the
     * proxy, keeping the two consistent.
     */
    public boolean equals(Object obj) {
        return (obj instanceof LogEventEntity) && ((LogEventEntity) obj).proxy.equals(this.proxy);
    }

    public String getData() {
        return (String) this.proxy.get(DATA_FIELD);
    }

    public UUID getId() {
        return (UUID) this.proxy.get(ID_FIELD);
    }

    /**
     * Unboxes the proxy's Long, so a null from proxy.get throws NullPointerException.
     */
    public long getTimestamp() {
        return ((Long) this.proxy.get(TIMESTAMP_FIELD)).longValue();
    }

    public String getType() {
        return (String) this.proxy.get(TYPE_FIELD);
    }

    public int hashCode() {
        return this.proxy.hashCode();
    }

    /**
     * Writes go through the proxy with the attribute handle rather than assigning dataValue.
     */
    public void setData(String str) {
        this.proxy.set(DATA_FIELD, str);
    }

    public void setId(UUID uuid) {
        this.proxy.set(ID_FIELD, uuid);
    }

    /**
     * Boxes with Long.valueOf before passing the value to the proxy.
     */
    public void setTimestamp(long j) {
        this.proxy.set(TIMESTAMP_FIELD, Long.valueOf(j));
    }

    public void setType(String str) {
        this.proxy.set(TYPE_FIELD, str);
    }

    /**
     * Text comes from the proxy, not from the fields.
     */
    public String toString() {
        return this.proxy.toString();
    }
}
