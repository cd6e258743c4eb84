/*
 * Persists one general-settings record with requery: a numeric key, the main tab displaying mode,
 * and a flag for scanning barcodes with the camera. Each getter and setter forwards to a
 * per-instance EntityProxy. The proxy reaches the private backing fields through the Property
 * objects held by the static attribute delegates, and it records a PropertyState beside each
 * value. The static $TYPE ties those attributes together with a factory and a proxy provider, so
 * requery can create instances and find their proxy. $TYPE reads the static attributes, so it must
 * be declared after them, as it is here.
 */
package com.valsalia.data.entity;

import com.valsalia.domain.MainTabDisplayingMode;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.Persistable;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.TypeBuilder;

/**
 * Implements the GeneralSettingsRequery interface for persistence. Equality, hashing and printing
 * come from the proxy, not from the fields directly.
 */
public class GeneralSettingsRequeryEntity implements GeneralSettingsRequery, Persistable {

    /**
     * Built from this instance and $TYPE. It is transient, so Java serialization skips it. $TYPE
     * is static and so is fully initialized before any instance exists, which means it is ready
     * when this field is set.
     */
    private final transient EntityProxy<GeneralSettingsRequeryEntity> proxy =
            new EntityProxy<>(this, $TYPE);

    @Override
    public long getId() {
        // The proxy returns a boxed Long, which is unboxed here into the primitive return type.
        return proxy.get(ID);
    }

    @Override
    public void setId(long id) {
        proxy.set(ID, id);
    }

    @Override
    public MainTabDisplayingMode getMainTabDisplayingMode() {
        // May return null, because this attribute is declared nullable.
        return proxy.get(MAIN_TAB_DISPLAYING_MODE);
    }

    @Override
    public void setMainTabDisplayingMode(MainTabDisplayingMode mainTabDisplayingMode) {
        proxy.set(MAIN_TAB_DISPLAYING_MODE, mainTabDisplayingMode);
    }

    @Override
    public boolean isUseCameraToScanBarcodes() {
        // The boxed Boolean from the proxy is unboxed here. The attribute is declared
        // non-nullable, which matches the primitive return type.
        return proxy.get(USE_CAMERA_TO_SCAN_BARCODES);
    }

    @Override
    public void setUseCameraToScanBarcodes(boolean useCameraToScanBarcodes) {
        proxy.set(USE_CAMERA_TO_SCAN_BARCODES, useCameraToScanBarcodes);
    }

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal only when their proxies are equal, so the result depends on what
        // EntityProxy.equals compares, not on the fields here.
        return obj instanceof GeneralSettingsRequeryEntity &&
                ((GeneralSettingsRequeryEntity) obj).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        return proxy.toString();
    }

    /**
     * The primary key attribute. It is marked as the key, is not generated by the store and is not
     * nullable, so the id must be given a value through setId. buildNumeric yields a numeric
     * attribute for the NumericAttributeDelegate to wrap.
     */
    public static final NumericAttributeDelegate<GeneralSettingsRequeryEntity, Long> ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<GeneralSettingsRequeryEntity, Long>("id", long.class)
                    .setProperty(new LongProperty<GeneralSettingsRequeryEntity>() {
                        // The boxed accessor pair. The setter unboxes into the primitive field, so
                        // passing a null value throws NullPointerException.
                        @Override
                        public Long get(GeneralSettingsRequeryEntity entity) {
                            return entity.id;
                        }

                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, Long value) {
                            entity.id = value;
                        }

                        // The primitive accessor pair lets the proxy read and write the id without
                        // boxing.
                        @Override
                        public long getLong(GeneralSettingsRequeryEntity entity) {
                            return entity.id;
                        }

                        @Override
                        public void setLong(GeneralSettingsRequeryEntity entity, long value) {
                            entity.id = value;
                        }
                    })
                    .setPropertyName("getId")
                    .setPropertyState(new Property<GeneralSettingsRequeryEntity, PropertyState>() {
                        // Stores the proxy's state for the id in its own field, separate from the
                        // id value.
                        @Override
                        public PropertyState get(GeneralSettingsRequeryEntity entity) {
                            return entity.idState;
                        }

                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, PropertyState value) {
                            entity.idState = value;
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
     * A nullable attribute whose default is given as the text "GRID". Its Property pair reads and
     * writes the field directly, without going through the proxy.
     */
    public static final AttributeDelegate<GeneralSettingsRequeryEntity, MainTabDisplayingMode> MAIN_TAB_DISPLAYING_MODE =
            new AttributeDelegate<>(new AttributeBuilder<GeneralSettingsRequeryEntity, MainTabDisplayingMode>("mainTabDisplayingMode", MainTabDisplayingMode.class)
                    .setProperty(new Property<GeneralSettingsRequeryEntity, MainTabDisplayingMode>() {
                        @Override
                        public MainTabDisplayingMode get(GeneralSettingsRequeryEntity entity) {
                            return entity.mainTabDisplayingMode;
                        }

                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, MainTabDisplayingMode value) {
                            entity.mainTabDisplayingMode = value;
                        }
                    })
                    .setPropertyName("getMainTabDisplayingMode")
                    .setPropertyState(new Property<GeneralSettingsRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(GeneralSettingsRequeryEntity entity) {
                            return entity.mainTabDisplayingModeState;
                        }

                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, PropertyState value) {
                            entity.mainTabDisplayingModeState = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setDefaultValue("GRID")
                    .build());

    /**
     * A non-nullable boolean attribute. Like the id, it offers both boxed and primitive accessors.
     */
    public static final AttributeDelegate<GeneralSettingsRequeryEntity, Boolean> USE_CAMERA_TO_SCAN_BARCODES =
            new AttributeDelegate<>(new AttributeBuilder<GeneralSettingsRequeryEntity, Boolean>("useCameraToScanBarcodes", boolean.class)
                    .setProperty(new BooleanProperty<GeneralSettingsRequeryEntity>() {
                        @Override
                        public Boolean get(GeneralSettingsRequeryEntity entity) {
                            return entity.useCameraToScanBarcodes;
                        }

                        // Unboxes into the primitive field, so passing a null value throws
                        // NullPointerException.
                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, Boolean value) {
                            entity.useCameraToScanBarcodes = value;
                        }

                        // The primitive pair, used by the proxy to avoid boxing the flag.
                        @Override
                        public boolean getBoolean(GeneralSettingsRequeryEntity entity) {
                            return entity.useCameraToScanBarcodes;
                        }

                        @Override
                        public void setBoolean(GeneralSettingsRequeryEntity entity, boolean value) {
                            entity.useCameraToScanBarcodes = value;
                        }
                    })
                    .setPropertyName("isUseCameraToScanBarcodes")
                    .setPropertyState(new Property<GeneralSettingsRequeryEntity, PropertyState>() {
                        // Stores the proxy's state for the barcode flag, just as the other two
                        // attributes do for theirs.
                        @Override
                        public PropertyState get(GeneralSettingsRequeryEntity entity) {
                            return entity.useCameraToScanBarcodesState;
                        }

                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, PropertyState value) {
                            entity.useCameraToScanBarcodesState = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .build());

    /**
     * Entity type metadata named "GeneralSettingsRequery", with the interface as its base type. It
     * is cacheable, mutable, not read-only and not a view. It relies on the three attribute fields
     * above having been initialized first, which is why it follows them.
     */
    public static final io.requery.meta.Type<GeneralSettingsRequeryEntity> $TYPE =
            new TypeBuilder<>(GeneralSettingsRequeryEntity.class, "GeneralSettingsRequery")
                    .setBaseType(GeneralSettingsRequery.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new io.requery.util.function.Supplier<GeneralSettingsRequeryEntity>() {
                        // The factory requery uses to create new, empty instances.
                        @Override
                        public GeneralSettingsRequeryEntity get() {
                            return new GeneralSettingsRequeryEntity();
                        }
                    })
                    .setProxyProvider(new io.requery.util.function.Function<GeneralSettingsRequeryEntity, EntityProxy<GeneralSettingsRequeryEntity>>() {
                        // Gives requery the instance's own proxy, so the getters and setters and
                        // the store share the same values and states.
                        @Override
                        public EntityProxy<GeneralSettingsRequeryEntity> apply(GeneralSettingsRequeryEntity entity) {
                            return entity.proxy;
                        }
                    })
                    .addAttribute((io.requery.meta.Attribute) USE_CAMERA_TO_SCAN_BARCODES)
                    .addAttribute((io.requery.meta.Attribute) MAIN_TAB_DISPLAYING_MODE)
                    .addAttribute((io.requery.meta.Attribute) ID)
                    .build();

    /**
     * Backing value for the id. In the code here it is written only by the ID property accessors,
     * which the proxy calls.
     */
    private long id;

    /**
     * Stays null until the proxy assigns a value.
     */
    private MainTabDisplayingMode mainTabDisplayingMode;

    private boolean useCameraToScanBarcodes;

    /**
     * The state fields for each attribute. They are touched only by the setPropertyState accessors
     * above and start out as null.
     */
    private PropertyState idState;

    private PropertyState mainTabDisplayingModeState;

    private PropertyState useCameraToScanBarcodesState;
}
