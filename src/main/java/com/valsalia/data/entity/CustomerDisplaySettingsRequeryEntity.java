/*
 * Maps one customer display settings record to a database row through the requery ORM. Each public
 * getter and setter hands off to the instance's EntityProxy. The proxy reaches the private fields
 * only through the static attribute constants' Property bindings, which call the package-level
 * static helpers at the end of the class, and it keeps each attribute's load or change status in
 * the matching PropertyState field. The $TYPE constant gathers all eight attributes together with
 * a factory and a proxy provider, so requery can create instances and find their proxies. LOCAL_ID
 * is the only attribute marked as key.
 */
package com.valsalia.data.entity;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.math.BigInteger;
import java.util.UUID;

import io.requery.Persistable;

import generator.ValueGenerator;

/**
 * Entity whose public getters and setters go through a per-instance EntityProxy<CustomerDisplaySettingsRequeryEntity> rather than the
 * plain fields, while the static attribute constants below reach those same fields through the
 * package-level static helpers.
 */
public class CustomerDisplaySettingsRequeryEntity implements CustomerDisplaySettingsRequery, Persistable {

    /**
     * Each value field is read and written only by the static helpers named with a trailing 2.
     * Code in this class that assigns a field directly goes around the proxy and leaves the
     * matching PropertyState field unchanged.
     */
    private Long id;

    private UUID localId;

    /**
     * A primitive boolean starts as false, so an entity whose PAIRED value was never set reads as
     * not paired rather than null.
     */
    private boolean paired;

    private String deviceId;

    private String name;

    private String ip;

    /**
     * The CDS_THEME column has a database default, but on a new instance this field still starts
     * as null until something sets it.
     */
    private String cdsTheme;

    /**
     * Held in memory as a BigInteger; the PRIVATE_KEY attribute's converter handles the form it
     * takes when stored.
     */
    private BigInteger privateKey;

    /**
     * There is one proxy per instance, and it is transient so Java serialization skips it. It
     * refers to the static $TYPE, which is built during class initialization before any instance
     * can exist, so the proxy always gets a built type.
     */
    private final transient EntityProxy<CustomerDisplaySettingsRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);

    @Override
    public boolean equals(Object object) {
        // Equality is decided by the two proxies, so it follows the proxy's rules rather than a
        // field-by-field comparison here. An object of any other class is never equal, and the
        // instanceof test also makes null unequal.
        return object instanceof CustomerDisplaySettingsRequeryEntity && ((CustomerDisplaySettingsRequeryEntity) object).proxy.equals(proxy);
    }

    @Override
    public String getCdsTheme() {
        // Reads through the proxy rather than the cdsTheme field. The proxy calls CDS_THEME's
        // Property binding, which ends in getCdsTheme2, so every read path shares one route to the
        // field.
        return proxy.get(CDS_THEME);
    }

    @Override
    public String getDeviceId() {
        return proxy.get(DEVICE_ID);
    }

    @Override
    public Long getId() {
        // Returns the id column value, which is not the key; the key is localId.
        return proxy.get(ID);
    }

    @Override
    public String getIp() {
        return proxy.get(IP);
    }

    @Override
    public UUID getLocalId() {
        return proxy.get(LOCAL_ID);
    }

    @Override
    public String getName() {
        return proxy.get(NAME);
    }

    @Override
    public BigInteger getPrivateKey() {
        return proxy.get(PRIVATE_KEY);
    }

    @Override
    public int hashCode() {
        // Delegates to the proxy just as equals does, so entities that are equal by proxy also
        // hash alike in sets and maps.
        return proxy.hashCode();
    }

    @Override
    public boolean isPaired() {
        // The proxy returns a Boolean that is unboxed here. PAIRED's binding always produces a
        // value from the primitive field, so this reads false until the entity is marked paired.
        return proxy.get(PAIRED);
    }

    @Override
    public void setCdsTheme(String cdsTheme) {
        // Writing through the proxy lets requery note the attribute as changed as well as storing
        // the value in cdsTheme via setCdsTheme2. The column is declared not nullable, so a null
        // passed here is held in memory but cannot satisfy the column rule when written.
        proxy.set(CDS_THEME, cdsTheme);
    }

    @Override
    public void setDeviceId(String deviceId) {
        proxy.set(DEVICE_ID, deviceId);
    }

    @Override
    public void setId(Long id) {
        // Sets the unique id column. Because ID is neither generated nor the key, this value comes
        // only from callers of this setter.
        proxy.set(ID, id);
    }

    @Override
    public void setIp(String ip) {
        proxy.set(IP, ip);
    }

    public void setLocalId(UUID localId) {
        proxy.set(LOCAL_ID, localId);
    }

    @Override
    public void setName(String name) {
        proxy.set(NAME, name);
    }

    @Override
    public void setPaired(boolean paired) {
        // The boolean is boxed to Boolean for proxy.set, and PAIRED's BooleanProperty unboxes it
        // again on the way into setPaired2.
        proxy.set(PAIRED, paired);
    }

    @Override
    public void setPrivateKey(BigInteger privateKey) {
        // The value is kept as given in privateKey; the conversion by the PRIVATE_KEY converter
        // applies when it is persisted or loaded.
        proxy.set(PRIVATE_KEY, privateKey);
    }

    @Override
    public String toString() {
        // Uses the proxy's text form instead of listing fields, so the output depends on the
        // proxy's formatting.
        return proxy.toString();
    }

    /**
     * Binds the cdsTheme field to the cdsTheme column. The Property reads and writes the raw
     * field, while the state Property tracks cdsThemeState. The column is declared not nullable,
     * with a definition of TEXT and a literal DEFAULT as its default value, so rows created by the
     * schema get that text when no theme is given. buildString produces the string attribute type
     * that StringAttributeDelegate expects.
     */
    public static final StringAttributeDelegate<CustomerDisplaySettingsRequeryEntity, String> CDS_THEME = new StringAttributeDelegate<CustomerDisplaySettingsRequeryEntity, String>(new AttributeBuilder<CustomerDisplaySettingsRequeryEntity, String>("cdsTheme", String.class)
            .setProperty(new Property<CustomerDisplaySettingsRequeryEntity, String>() {
                @Override
                public String get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getCdsTheme2(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, String value) {
                    CustomerDisplaySettingsRequeryEntity.setCdsTheme2(entity, value);
                }
            })
            .setPropertyName("getCdsTheme")
            .setPropertyState(new Property<CustomerDisplaySettingsRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getCdsThemeState(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
                    CustomerDisplaySettingsRequeryEntity.setCdsThemeState(entity, state);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .setDefinition("TEXT DEFAULT 'DEFAULT'")
            .buildString());

    /**
     * Binds the paired field to a boolean column using the primitive type boolean.class rather
     * than Boolean. It is declared not nullable, which matches the primitive field that can never
     * hold null. The BooleanProperty offers both boxed and primitive paths so callers can skip
     * boxing.
     */
    public static final AttributeDelegate<CustomerDisplaySettingsRequeryEntity, Boolean> PAIRED = new AttributeDelegate<CustomerDisplaySettingsRequeryEntity, Boolean>(new AttributeBuilder<CustomerDisplaySettingsRequeryEntity, Boolean>("paired", boolean.class)
            .setProperty(new BooleanProperty<CustomerDisplaySettingsRequeryEntity>() {
                @Override
                public Boolean get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.isPaired2(entity);
                }

                @Override
                public boolean getBoolean(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.isPaired2(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, Boolean value) {
                    // The boxed path unboxes the value into setPaired2's boolean parameter, so a
                    // null Boolean here throws NullPointerException instead of being stored.
                    CustomerDisplaySettingsRequeryEntity.setPaired2(entity, value);
                }

                @Override
                public void setBoolean(CustomerDisplaySettingsRequeryEntity entity, boolean value) {
                    // The primitive path writes the field with no boxing, for callers that use
                    // getBoolean and setBoolean.
                    CustomerDisplaySettingsRequeryEntity.setPaired2(entity, value);
                }
            })
            .setPropertyName("isPaired")
            .setPropertyState(new Property<CustomerDisplaySettingsRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getPairedState(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
                    CustomerDisplaySettingsRequeryEntity.setPairedState(entity, state);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());

    /**
     * Binds ip to a nullable string column with no uniqueness rule, so several rows may share an
     * address or leave it empty.
     */
    public static final StringAttributeDelegate<CustomerDisplaySettingsRequeryEntity, String> IP = new StringAttributeDelegate<CustomerDisplaySettingsRequeryEntity, String>(new AttributeBuilder<CustomerDisplaySettingsRequeryEntity, String>("ip", String.class)
            .setProperty(new Property<CustomerDisplaySettingsRequeryEntity, String>() {
                @Override
                public String get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getIp2(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, String value) {
                    CustomerDisplaySettingsRequeryEntity.setIp2(entity, value);
                }
            })
            .setPropertyName("getIp")
            .setPropertyState(new Property<CustomerDisplaySettingsRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getIpState(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
                    CustomerDisplaySettingsRequeryEntity.setIpState(entity, state);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * Binds privateKey to a nullable numeric column whose values pass through a ValueGenerator
     * converter between the BigInteger field and the stored form. buildNumeric gives the numeric
     * attribute type that NumericAttributeDelegate needs.
     */
    public static final NumericAttributeDelegate<CustomerDisplaySettingsRequeryEntity, BigInteger> PRIVATE_KEY = new NumericAttributeDelegate<CustomerDisplaySettingsRequeryEntity, BigInteger>(new AttributeBuilder<CustomerDisplaySettingsRequeryEntity, BigInteger>("privateKey", BigInteger.class)
            .setProperty(new Property<CustomerDisplaySettingsRequeryEntity, BigInteger>() {
                @Override
                public BigInteger get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getPrivateKey2(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, BigInteger value) {
                    CustomerDisplaySettingsRequeryEntity.setPrivateKey2(entity, value);
                }
            })
            .setPropertyName("getPrivateKey")
            .setPropertyState(new Property<CustomerDisplaySettingsRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getPrivateKeyState(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
                    CustomerDisplaySettingsRequeryEntity.setPrivateKeyState(entity, state);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setConverter(new ValueGenerator())
            .buildNumeric());

    /**
     * Binds deviceId to a nullable string column that is not unique. Nothing in this mapping stops
     * two rows from holding the same device identifier.
     */
    public static final StringAttributeDelegate<CustomerDisplaySettingsRequeryEntity, String> DEVICE_ID = new StringAttributeDelegate<CustomerDisplaySettingsRequeryEntity, String>(new AttributeBuilder<CustomerDisplaySettingsRequeryEntity, String>("deviceId", String.class)
            .setProperty(new Property<CustomerDisplaySettingsRequeryEntity, String>() {
                @Override
                public String get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getDeviceId2(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, String value) {
                    CustomerDisplaySettingsRequeryEntity.setDeviceId2(entity, value);
                }
            })
            .setPropertyName("getDeviceId")
            .setPropertyState(new Property<CustomerDisplaySettingsRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getDeviceIdState(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
                    CustomerDisplaySettingsRequeryEntity.setDeviceIdState(entity, state);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * Binds id as a nullable numeric column declared unique but not as the key and not generated.
     * Its values must therefore come from the caller, and two rows may not share the same value.
     */
    public static final NumericAttributeDelegate<CustomerDisplaySettingsRequeryEntity, Long> ID = new NumericAttributeDelegate<CustomerDisplaySettingsRequeryEntity, Long>(new AttributeBuilder<CustomerDisplaySettingsRequeryEntity, Long>("id", Long.class)
            .setProperty(new Property<CustomerDisplaySettingsRequeryEntity, Long>() {
                @Override
                public Long get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getId2(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, Long value) {
                    CustomerDisplaySettingsRequeryEntity.setId2(entity, value);
                }
            })
            .setPropertyName("getId")
            .setPropertyState(new Property<CustomerDisplaySettingsRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getIdState(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
                    CustomerDisplaySettingsRequeryEntity.setIdState(entity, state);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(true)
            .buildNumeric());

    /**
     * LOCAL_ID is the only attribute given setKey(true), so requery treats localId as this
     * entity's identity. It is not generated, so a UUID has to be set before the entity is
     * inserted. It uses a plain AttributeDelegate because UUID is neither a string nor a numeric
     * type.
     */
    public static final AttributeDelegate<CustomerDisplaySettingsRequeryEntity, UUID> LOCAL_ID = new AttributeDelegate<CustomerDisplaySettingsRequeryEntity, UUID>(new AttributeBuilder<CustomerDisplaySettingsRequeryEntity, UUID>("localId", UUID.class)
            .setProperty(new Property<CustomerDisplaySettingsRequeryEntity, UUID>() {
                @Override
                public UUID get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getLocalId2(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, UUID value) {
                    CustomerDisplaySettingsRequeryEntity.setLocalId2(entity, value);
                }
            })
            .setPropertyName("getLocalId")
            .setPropertyState(new Property<CustomerDisplaySettingsRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getLocalIdState(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
                    CustomerDisplaySettingsRequeryEntity.setLocalIdState(entity, state);
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build());

    /**
     * Binds name to a nullable, non-unique string column; a display can be stored without a name.
     */
    public static final StringAttributeDelegate<CustomerDisplaySettingsRequeryEntity, String> NAME = new StringAttributeDelegate<CustomerDisplaySettingsRequeryEntity, String>(new AttributeBuilder<CustomerDisplaySettingsRequeryEntity, String>("name", String.class)
            .setProperty(new Property<CustomerDisplaySettingsRequeryEntity, String>() {
                @Override
                public String get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getName2(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, String value) {
                    CustomerDisplaySettingsRequeryEntity.setName2(entity, value);
                }
            })
            .setPropertyName("getName")
            .setPropertyState(new Property<CustomerDisplaySettingsRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CustomerDisplaySettingsRequeryEntity entity) {
                    return CustomerDisplaySettingsRequeryEntity.getNameState(entity);
                }

                @Override
                public void set(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
                    CustomerDisplaySettingsRequeryEntity.setNameState(entity, state);
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * Static fields are initialized in the order they appear in the source, so every attribute
     * constant above is assigned before this builder adds it. Moving $TYPE above them would pass
     * null attributes to addAttribute. The factory lets requery create empty instances when
     * loading rows, and the proxy provider hands requery the proxy of a given instance through
     * getProxy.
     */
    public static final Type<CustomerDisplaySettingsRequeryEntity> $TYPE = new TypeBuilder<CustomerDisplaySettingsRequeryEntity>(CustomerDisplaySettingsRequeryEntity.class, "CustomerDisplaySettingsRequery")
            .setBaseType(CustomerDisplaySettingsRequery.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(CustomerDisplaySettingsRequeryEntity::new)
            .setProxyProvider(CustomerDisplaySettingsRequeryEntity::getProxy)
            .addAttribute(CDS_THEME)
            .addAttribute(PAIRED)
            .addAttribute(IP)
            .addAttribute(PRIVATE_KEY)
            .addAttribute(ID)
            .addAttribute(DEVICE_ID)
            .addAttribute(LOCAL_ID)
            .addAttribute(NAME)
            .build();

    // Raw field access used by the attribute property bindings above.
    static void setDeviceId2(CustomerDisplaySettingsRequeryEntity entity, String deviceId) {
        entity.deviceId = deviceId;
    }

    static void setId2(CustomerDisplaySettingsRequeryEntity entity, Long id) {
        entity.id = id;
    }

    static void setIp2(CustomerDisplaySettingsRequeryEntity entity, String ip) {
        entity.ip = ip;
    }

    static void setLocalId2(CustomerDisplaySettingsRequeryEntity entity, UUID localId) {
        entity.localId = localId;
    }

    static void setName2(CustomerDisplaySettingsRequeryEntity entity, String name) {
        entity.name = name;
    }

    /**
     * Takes a primitive boolean, so any Boolean handed to it has already been unboxed by the
     * caller.
     */
    static void setPaired2(CustomerDisplaySettingsRequeryEntity entity, boolean paired) {
        entity.paired = paired;
    }

    static void setPrivateKey2(CustomerDisplaySettingsRequeryEntity entity, BigInteger privateKey) {
        entity.privateKey = privateKey;
    }

    /**
     * One PropertyState per attribute. These fields stay null until requery sets them through the
     * static state setters, and the proxy reads them back through the state getters.
     */
    private PropertyState cdsThemeState;

    private PropertyState deviceIdState;

    private PropertyState idState;

    private PropertyState ipState;

    private PropertyState localIdState;

    private PropertyState nameState;

    private PropertyState pairedState;

    private PropertyState privateKeyState;

    /**
     * The state getters and setters below are reached only through the setPropertyState bindings
     * on each attribute, giving requery access to the private state fields.
     */
    static PropertyState getCdsThemeState(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.cdsThemeState;
    }

    static PropertyState getDeviceIdState(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.deviceIdState;
    }

    static PropertyState getIdState(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.idState;
    }

    static PropertyState getIpState(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.ipState;
    }

    static PropertyState getLocalIdState(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.localIdState;
    }

    static PropertyState getNameState(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.nameState;
    }

    static PropertyState getPairedState(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.pairedState;
    }

    static PropertyState getPrivateKeyState(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.privateKeyState;
    }

    /**
     * Registered as $TYPE's proxy provider, so requery can reach any instance's proxy without a
     * public accessor.
     */
    static EntityProxy<CustomerDisplaySettingsRequeryEntity> getProxy(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.proxy;
    }

    /**
     * These raw getters return the field as it is, with no proxy involvement. Calling them
     * directly does not trigger the proxy's handling of unloaded values.
     */
    static String getCdsTheme2(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.cdsTheme;
    }

    static String getDeviceId2(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.deviceId;
    }

    static Long getId2(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.id;
    }

    static String getIp2(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.ip;
    }

    static UUID getLocalId2(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.localId;
    }

    static String getName2(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.name;
    }

    /**
     * Returns the primitive field, which both get and getBoolean in PAIRED's binding rely on to
     * avoid a null result.
     */
    static boolean isPaired2(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.paired;
    }

    static BigInteger getPrivateKey2(CustomerDisplaySettingsRequeryEntity entity) {
        return entity.privateKey;
    }

    /**
     * Replaces the tracked state for cdsTheme. Requery uses it to tell loaded, fetched or changed
     * values apart when it reads or writes the entity.
     */
    static void setCdsThemeState(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
        entity.cdsThemeState = state;
    }

    static void setDeviceIdState(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
        entity.deviceIdState = state;
    }

    static void setIdState(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
        entity.idState = state;
    }

    static void setIpState(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
        entity.ipState = state;
    }

    static void setLocalIdState(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
        entity.localIdState = state;
    }

    static void setNameState(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
        entity.nameState = state;
    }

    static void setPairedState(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
        entity.pairedState = state;
    }

    static void setPrivateKeyState(CustomerDisplaySettingsRequeryEntity entity, PropertyState state) {
        entity.privateKeyState = state;
    }

    /**
     * Although it sits apart from the other raw setters, it serves CDS_THEME's binding in the same
     * way. Assigning the field here changes no PropertyState; only a call through the proxy
     * records the change.
     */
    static void setCdsTheme2(CustomerDisplaySettingsRequeryEntity entity, String cdsTheme) {
        entity.cdsTheme = cdsTheme;
    }
}
