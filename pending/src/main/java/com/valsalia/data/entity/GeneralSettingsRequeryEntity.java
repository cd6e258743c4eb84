package com.valsalia.data.entity;

import com.valsalia.domain.MainTabDisplayingMode;

import io.requery.e.a_2;
import io.requery.e.i;
import io.requery.e.o;
import io.requery.e.w;
import io.requery.e.y;
import io.requery.f_2;
import io.requery.meta.b_2;
import io.requery.meta.c_2;
import io.requery.meta.r;
import io.requery.meta.z;

/**
 * Entity whose property values live in private fields but are read and written through the proxy.
 * The static descriptors below carry accessor objects that reach those fields directly.
 */
public class GeneralSettingsRequeryEntity implements GeneralSettingsRequery, f_2 {

    /**
     * Transient, so Java serialization skips the proxy. $TYPE is a static field set during class
     * initialization, which finishes before any instance can be built, so it is already assigned
     * here.
     */
    private final transient i<GeneralSettingsRequeryEntity> proxy =
            new i<>(this, $TYPE);

    @Override
    public long getId() {
        return proxy.a(ID);
    }

    @Override
    public void setId(long id) {
        proxy.a(ID, id);
    }

    @Override
    public MainTabDisplayingMode getMainTabDisplayingMode() {
        return proxy.a(MAIN_TAB_DISPLAYING_MODE);
    }

    @Override
    public void setMainTabDisplayingMode(MainTabDisplayingMode mainTabDisplayingMode) {
        proxy.a(MAIN_TAB_DISPLAYING_MODE, mainTabDisplayingMode);
    }

    @Override
    public boolean isUseCameraToScanBarcodes() {
        return proxy.a(USE_CAMERA_TO_SCAN_BARCODES);
    }

    @Override
    public void setUseCameraToScanBarcodes(boolean useCameraToScanBarcodes) {
        proxy.a(USE_CAMERA_TO_SCAN_BARCODES, useCameraToScanBarcodes);
    }

    /**
     * Two entities are equal only when their proxies are equal; the backing fields are not
     * compared here. hashCode uses the same proxy, so equal entities hash alike.
     */
    @Override
    public boolean equals(Object obj) {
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
     * The id accessor offers both boxed get/set and primitive getLong/setLong over the same long
     * field.
     */
    public static final r<GeneralSettingsRequeryEntity, Long> ID =
            new r<>(new b_2<>("id", long.class)
                    .a(new o<GeneralSettingsRequeryEntity>() {
                        @Override
                        public Long get(GeneralSettingsRequeryEntity entity) {
                            return entity.id;
                        }

                        // Assigning a null Long to the primitive id field throws
                        // NullPointerException on unboxing.
                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, Long value) {
                            entity.id = value;
                        }

                        @Override
                        public long getLong(GeneralSettingsRequeryEntity entity) {
                            return entity.id;
                        }

                        @Override
                        public void setLong(GeneralSettingsRequeryEntity entity, long value) {
                            entity.id = value;
                        }
                    })
                    .d("getId")
                    .b(new w<GeneralSettingsRequeryEntity, y>() {
                        @Override
                        public y get(GeneralSettingsRequeryEntity entity) {
                            return entity.idState;
                        }

                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, y value) {
                            entity.idState = value;
                        }
                    })
                    .e(true)
                    .b(false)
                    .d(false)
                    .f(false)
                    .g(false)
                    .h(false)
                    .L());

    public static final c_2<GeneralSettingsRequeryEntity, MainTabDisplayingMode> MAIN_TAB_DISPLAYING_MODE =
            new c_2<>(new b_2<>("mainTabDisplayingMode", MainTabDisplayingMode.class)
                    .a(new w<GeneralSettingsRequeryEntity, MainTabDisplayingMode>() {
                        @Override
                        public MainTabDisplayingMode get(GeneralSettingsRequeryEntity entity) {
                            return entity.mainTabDisplayingMode;
                        }

                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, MainTabDisplayingMode value) {
                            entity.mainTabDisplayingMode = value;
                        }
                    })
                    .d("getMainTabDisplayingMode")
                    .b(new w<GeneralSettingsRequeryEntity, y>() {
                        @Override
                        public y get(GeneralSettingsRequeryEntity entity) {
                            return entity.mainTabDisplayingModeState;
                        }

                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, y value) {
                            entity.mainTabDisplayingModeState = value;
                        }
                    })
                    .b(false)
                    .d(false)
                    .f(false)
                    .g(true)
                    .h(false)
                    .a("GRID")
                    .J());

    public static final c_2<GeneralSettingsRequeryEntity, Boolean> USE_CAMERA_TO_SCAN_BARCODES =
            new c_2<>(new b_2<>("useCameraToScanBarcodes", boolean.class)
                    .a(new a_2<GeneralSettingsRequeryEntity>() {
                        @Override
                        public Boolean get(GeneralSettingsRequeryEntity entity) {
                            return entity.useCameraToScanBarcodes;
                        }

                        // Assigning a null Boolean to the primitive field throws
                        // NullPointerException on unboxing.
                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, Boolean value) {
                            entity.useCameraToScanBarcodes = value;
                        }

                        @Override
                        public boolean getBoolean(GeneralSettingsRequeryEntity entity) {
                            return entity.useCameraToScanBarcodes;
                        }

                        @Override
                        public void setBoolean(GeneralSettingsRequeryEntity entity, boolean value) {
                            entity.useCameraToScanBarcodes = value;
                        }
                    })
                    .d("isUseCameraToScanBarcodes")
                    .b(new w<GeneralSettingsRequeryEntity, y>() {
                        @Override
                        public y get(GeneralSettingsRequeryEntity entity) {
                            return entity.useCameraToScanBarcodesState;
                        }

                        @Override
                        public void set(GeneralSettingsRequeryEntity entity, y value) {
                            entity.useCameraToScanBarcodesState = value;
                        }
                    })
                    .b(false)
                    .d(false)
                    .f(false)
                    .g(false)
                    .h(false)
                    .J());

    /**
     * Declared after the three attribute constants on purpose. Static fields initialize in textual
     * order, so moving this above them would hand null attributes to the builder.
     */
    public static final io.requery.meta.y<GeneralSettingsRequeryEntity> $TYPE =
            new z<>(GeneralSettingsRequeryEntity.class, "GeneralSettingsRequery")
                    .a(GeneralSettingsRequery.class)
                    .a(true)
                    .b(false)
                    .c(false)
                    .d(false)
                    .e(false)
                    .a(new io.requery.h.a.c_2<GeneralSettingsRequeryEntity>() {
                        @Override
                        public GeneralSettingsRequeryEntity get() {
                            // Builds a blank instance whose fields hold Java defaults (0, null,
                            // false) until something sets them.
                            return new GeneralSettingsRequeryEntity();
                        }
                    })
                    .a(new io.requery.h.a.a_2<GeneralSettingsRequeryEntity, i<GeneralSettingsRequeryEntity>>() {
                        @Override
                        public i<GeneralSettingsRequeryEntity> apply(GeneralSettingsRequeryEntity entity) {
                            return entity.proxy;
                        }
                    })
                    .a((io.requery.meta.a_2) USE_CAMERA_TO_SCAN_BARCODES)
                    .a((io.requery.meta.a_2) MAIN_TAB_DISPLAYING_MODE)
                    .a((io.requery.meta.a_2) ID)
                    .s();

    /**
     * In this class these fields are referenced only by the accessor objects above. The public
     * getters and setters go through the proxy instead.
     */
    private long id;

    private MainTabDisplayingMode mainTabDisplayingMode;

    private boolean useCameraToScanBarcodes;

    /**
     * Each property has its own state field, reached only through the matching accessor in that
     * property's descriptor.
     */
    private y idState;

    private y mainTabDisplayingModeState;

    private y useCameraToScanBarcodesState;
}
