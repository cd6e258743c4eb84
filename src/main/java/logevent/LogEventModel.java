package logevent;

import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.UUID;

/**
 * Stored form of LogEvent, in the generated style of the other requery entities: every read and
 * write goes through $proxy, and each property keeps its own PropertyState.
 */
public class LogEventModel implements LogEvent, Persistable {

    private PropertyState $id_state;

    private PropertyState $createdAt_state;

    private PropertyState $type_state;

    private PropertyState $data_state;

    private UUID id;

    private long createdAt;

    private String type;

    private String data;

    public static final AttributeDelegate<LogEventModel, UUID> ID = new AttributeDelegate<LogEventModel, UUID>(new AttributeBuilder<LogEventModel, UUID>("id", UUID.class)
        .setProperty(new Property<LogEventModel, UUID>() {
            @Override
            public UUID get(LogEventModel entity) {
                return entity.id;
            }
            @Override
            public void set(LogEventModel entity, UUID value) {
                entity.id = value;
            }
        })
        .setPropertyName("getId")
        .setPropertyState(new Property<LogEventModel, PropertyState>() {
            @Override
            public PropertyState get(LogEventModel entity) {
                return entity.$id_state;
            }
            @Override
            public void set(LogEventModel entity, PropertyState value) {
                entity.$id_state = value;
            }
        })
        .setKey(true)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .build());

    public static final NumericAttributeDelegate<LogEventModel, Long> CREATED_AT = new NumericAttributeDelegate<LogEventModel, Long>(new AttributeBuilder<LogEventModel, Long>("createdAt", Long.TYPE)
        .setProperty(new LongProperty<LogEventModel>() {
            @Override
            public Long get(LogEventModel entity) {
                return entity.createdAt;
            }
            @Override
            public void set(LogEventModel entity, Long value) {
                entity.createdAt = value;
            }
            @Override
            public long getLong(LogEventModel entity) {
                return entity.createdAt;
            }
            @Override
            public void setLong(LogEventModel entity, long value) {
                entity.createdAt = value;
            }
        })
        .setPropertyName("getCreatedAt")
        .setPropertyState(new Property<LogEventModel, PropertyState>() {
            @Override
            public PropertyState get(LogEventModel entity) {
                return entity.$createdAt_state;
            }
            @Override
            public void set(LogEventModel entity, PropertyState value) {
                entity.$createdAt_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildNumeric());

    public static final StringAttributeDelegate<LogEventModel, String> TYPE = new StringAttributeDelegate<LogEventModel, String>(new AttributeBuilder<LogEventModel, String>("type", String.class)
        .setProperty(new Property<LogEventModel, String>() {
            @Override
            public String get(LogEventModel entity) {
                return entity.type;
            }
            @Override
            public void set(LogEventModel entity, String value) {
                entity.type = value;
            }
        })
        .setPropertyName("getType")
        .setPropertyState(new Property<LogEventModel, PropertyState>() {
            @Override
            public PropertyState get(LogEventModel entity) {
                return entity.$type_state;
            }
            @Override
            public void set(LogEventModel entity, PropertyState value) {
                entity.$type_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    public static final StringAttributeDelegate<LogEventModel, String> DATA = new StringAttributeDelegate<LogEventModel, String>(new AttributeBuilder<LogEventModel, String>("data", String.class)
        .setProperty(new Property<LogEventModel, String>() {
            @Override
            public String get(LogEventModel entity) {
                return entity.data;
            }
            @Override
            public void set(LogEventModel entity, String value) {
                entity.data = value;
            }
        })
        .setPropertyName("getData")
        .setPropertyState(new Property<LogEventModel, PropertyState>() {
            @Override
            public PropertyState get(LogEventModel entity) {
                return entity.$data_state;
            }
            @Override
            public void set(LogEventModel entity, PropertyState value) {
                entity.$data_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * Declared after the attributes it lists: static fields initialize in text order.
     */
    public static final Type<LogEventModel> $TYPE =
    new TypeBuilder<LogEventModel>(LogEventModel.class, "LogEvent")
        .setBaseType(LogEvent.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<LogEventModel>() {
            @Override
            public LogEventModel get() {
                return new LogEventModel();
            }
        })
        .setProxyProvider(new Function<LogEventModel, EntityProxy<LogEventModel>>() {
            @Override
            public EntityProxy<LogEventModel> apply(LogEventModel entity) {
                return entity.$proxy;
            }
        })
        .addAttribute(ID)
        .addAttribute(CREATED_AT)
        .addAttribute(TYPE)
        .addAttribute(DATA)
        .build();

    private transient final EntityProxy<LogEventModel> $proxy = new EntityProxy<>(this, $TYPE);

    public LogEventModel() {
    }

    @Override
    public UUID getId() {
        return $proxy.get(ID);
    }

    public void setId(UUID value) {
        $proxy.set(ID, value);
    }

    @Override
    public long getCreatedAt() {
        return $proxy.get(CREATED_AT);
    }

    public void setCreatedAt(long value) {
        $proxy.set(CREATED_AT, value);
    }

    @Override
    public String getType() {
        return $proxy.get(TYPE);
    }

    public void setType(String value) {
        $proxy.set(TYPE, value);
    }

    @Override
    public String getData() {
        return $proxy.get(DATA);
    }

    public void setData(String value) {
        $proxy.set(DATA, value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof LogEventModel && ((LogEventModel) obj).$proxy.equals($proxy);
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
