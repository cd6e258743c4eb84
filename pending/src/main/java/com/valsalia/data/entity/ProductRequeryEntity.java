package com.valsalia.data.entity;

import cq.e_2;
import cq.j_2;
import cq.r_2;

import io.requery.CascadeAction;
import io.requery.meta.Cardinality;
import io.requery.meta.a_2;
import io.requery.meta.b_2;
import io.requery.meta.o_2;
import io.requery.meta.q_2;
import io.requery.meta.u_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import java.util.List;

import lq.c_2;

import wp.g_2;

/**
 * Entity whose public getters and setters all go through proxy, keyed by the static attribute
 * constants. The plain fields are reached only by the static read…/write… helpers, and those are
 * called only from the attribute definitions in the static initializer.
 */
public class ProductRequeryEntity implements ProductRequery, g_2 {

    /**
     * None of these fields is read or written directly by the public getters or setters. They are
     * touched only by the static read…/write… helpers further down.
     */
    private List<ProductVariationRequery> variations;

    private List<ProductIngredientRequery> ingredients;

    private String name;

    /**
     * count is a primitive, so it is 0 until written. A null arriving through the boxed attribute
     * setter leaves it unchanged.
     */
    private long count;

    private boolean keepCount;

    private boolean complex;

    private boolean useProduction;

    private boolean availableForSale;

    /**
     * productCategoryId, criticalCount and customColor are wrapper types, so null is a legal
     * stored value. The primitive fields always hold some value.
     */
    private Long productCategoryId;

    private String sku;

    private String barcode;

    private String modifierIds;

    private String taxIds;

    private Long criticalCount;

    private String description;

    private long id;

    private long price;

    private boolean freePrice;

    private boolean weightItem;

    private long primeCost;

    private String color;

    private Integer customColor;

    private String shape;

    private String imageSrc;

    /**
     * The proxy is built from $TYPE whenever an instance is created. No instance may be
     * constructed before the static initializer assigns $TYPE, or null would be handed to the
     * proxy. transient keeps the proxy out of default Java serialization.
     */
    private final transient e_2 proxy = new e_2(this, $TYPE);

    @Override
    public boolean equals(Object o) {
        // Equality is decided entirely by the proxies. hashCode also defers to proxy, so the two
        // stay consistent; changing one without the other breaks hash-based collections.
        return o instanceof ProductRequeryEntity && ((ProductRequeryEntity) o).proxy.equals(proxy);
    }

    @Override
    public String getBarcode() {
        return (String) proxy.i(BARCODE);
    }

    @Override
    public String getColor() {
        return (String) proxy.i(COLOR);
    }

    @Override
    public boolean getComplex() {
        // The proxy's result is cast and unboxed, so a null there throws NullPointerException. The
        // same holds for getCount, getId, getKeepCount, getPrice, getPrimeCost, getUseProduction
        // and the three is… getters.
        return ((Boolean) proxy.i(COMPLEX)).booleanValue();
    }

    @Override
    public long getCount() {
        return ((Long) proxy.i(COUNT)).longValue();
    }

    @Override
    public Long getCriticalCount() {
        return (Long) proxy.i(CRITICAL_COUNT);
    }

    @Override
    public Integer getCustomColor() {
        return (Integer) proxy.i(CUSTOM_COLOR);
    }

    @Override
    public String getDescription() {
        return (String) proxy.i(DESCRIPTION);
    }

    @Override
    public long getId() {
        return ((Long) proxy.i(ID)).longValue();
    }

    @Override
    public String getImageSrc() {
        return (String) proxy.i(IMAGE_SRC);
    }

    @Override
    public List<ProductIngredientRequery> getIngredients() {
        // The raw List cast is unchecked. An element of the wrong type is not caught here; it
        // surfaces as a ClassCastException only when a caller reads that element.
        return (List) proxy.i(INGREDIENTS);
    }

    @Override
    public boolean getKeepCount() {
        return ((Boolean) proxy.i(KEEP_COUNT)).booleanValue();
    }

    @Override
    public String getModifierIds() {
        return (String) proxy.i(MODIFIER_IDS);
    }

    @Override
    public String getName() {
        return (String) proxy.i(NAME);
    }

    @Override
    public long getPrice() {
        return ((Long) proxy.i(PRICE)).longValue();
    }

    @Override
    public long getPrimeCost() {
        return ((Long) proxy.i(PRIME_COST)).longValue();
    }

    @Override
    public Long getProductCategoryId() {
        return (Long) proxy.i(PRODUCT_CATEGORY_ID);
    }

    @Override
    public String getShape() {
        return (String) proxy.i(SHAPE);
    }

    @Override
    public String getSku() {
        return (String) proxy.i(SKU);
    }

    @Override
    public String getTaxIds() {
        return (String) proxy.i(TAX_IDS);
    }

    @Override
    public boolean getUseProduction() {
        return ((Boolean) proxy.i(USE_PRODUCTION)).booleanValue();
    }

    @Override
    public List<ProductVariationRequery> getVariations() {
        // The same unchecked raw List cast as getIngredients.
        return (List) proxy.i(VARIATIONS);
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals, which also compares only the proxies.
        return proxy.hashCode();
    }

    @Override
    public boolean isAvailableForSale() {
        return ((Boolean) proxy.i(AVAILABLE_FOR_SALE)).booleanValue();
    }

    @Override
    public boolean isFreePrice() {
        return ((Boolean) proxy.i(FREE_PRICE)).booleanValue();
    }

    @Override
    public boolean isWeightItem() {
        return ((Boolean) proxy.i(WEIGHT_ITEM)).booleanValue();
    }

    @Override
    public void setAvailableForSale(boolean value) {
        proxy.x(AVAILABLE_FOR_SALE, value);
    }

    @Override
    public void setBarcode(String value) {
        proxy.x(BARCODE, value);
    }

    @Override
    public void setColor(String value) {
        proxy.x(COLOR, value);
    }

    @Override
    public void setComplex(boolean value) {
        proxy.x(COMPLEX, value);
    }

    @Override
    public void setCount(long value) {
        proxy.x(COUNT, value);
    }

    @Override
    public void setCriticalCount(Long value) {
        proxy.x(CRITICAL_COUNT, value);
    }

    @Override
    public void setCustomColor(Integer value) {
        proxy.x(CUSTOM_COLOR, value);
    }

    @Override
    public void setDescription(String value) {
        proxy.x(DESCRIPTION, value);
    }

    @Override
    public void setFreePrice(boolean value) {
        proxy.x(FREE_PRICE, value);
    }

    /**
     * Like the other setters, this writes through proxy rather than assigning the id field
     * directly.
     */
    public void setId(long value) {
        proxy.x(ID, value);
    }

    @Override
    public void setImageSrc(String value) {
        proxy.x(IMAGE_SRC, value);
    }

    @Override
    public void setKeepCount(boolean value) {
        proxy.x(KEEP_COUNT, value);
    }

    @Override
    public void setModifierIds(String value) {
        proxy.x(MODIFIER_IDS, value);
    }

    @Override
    public void setName(String value) {
        proxy.x(NAME, value);
    }

    @Override
    public void setPrice(long value) {
        proxy.x(PRICE, value);
    }

    @Override
    public void setPrimeCost(long value) {
        proxy.x(PRIME_COST, value);
    }

    @Override
    public void setProductCategoryId(Long value) {
        proxy.x(PRODUCT_CATEGORY_ID, value);
    }

    @Override
    public void setShape(String value) {
        proxy.x(SHAPE, value);
    }

    @Override
    public void setSku(String value) {
        proxy.x(SKU, value);
    }

    @Override
    public void setTaxIds(String value) {
        proxy.x(TAX_IDS, value);
    }

    @Override
    public void setUseProduction(boolean value) {
        proxy.x(USE_PRODUCTION, value);
    }

    @Override
    public void setWeightItem(boolean value) {
        proxy.x(WEIGHT_ITEM, value);
    }

    @Override
    public String toString() {
        return proxy.toString();
    }

    /**
     * All of these are assigned once, in the static block below. The getters and setters pass them
     * to proxy as keys, so each must be assigned before any instance is used.
     */
    public static final a_2 INGREDIENTS;
    public static final io.requery.meta.c_2 AVAILABLE_FOR_SALE;
    public static final u_2 BARCODE;
    public static final u_2 COLOR;
    public static final io.requery.meta.c_2 COMPLEX;
    public static final q_2 COUNT;
    public static final q_2 CRITICAL_COUNT;
    public static final q_2 CUSTOM_COLOR;
    public static final u_2 DESCRIPTION;
    public static final io.requery.meta.c_2 FREE_PRICE;
    public static final q_2 ID;
    public static final u_2 IMAGE_SRC;
    public static final io.requery.meta.c_2 KEEP_COUNT;
    public static final u_2 MODIFIER_IDS;
    public static final u_2 NAME;
    public static final q_2 PRICE;
    public static final q_2 PRIME_COST;
    public static final q_2 PRODUCT_CATEGORY_ID;
    public static final u_2 SHAPE;
    public static final u_2 SKU;
    public static final u_2 TAX_IDS;
    public static final io.requery.meta.c_2 USE_PRODUCTION;
    public static final a_2 VARIATIONS;
    public static final io.requery.meta.c_2 WEIGHT_ITEM;
    public static final v_2 $TYPE;

    /**
     * These static helpers give the attribute objects in the static initializer direct field
     * access that does not go through proxy. Every persisted field has one read/write pair for its
     * value and one for its PropertyState.
     */
    static void writeAvailableForSale(ProductRequeryEntity instance, boolean value) {
        instance.availableForSale = value;
    }

    static boolean readAvailableForSale(ProductRequeryEntity instance) {
        return instance.availableForSale;
    }

    static PropertyState readAvailableForSaleState(ProductRequeryEntity instance) {
        return instance.availableForSaleState;
    }

    static void writeAvailableForSaleState(ProductRequeryEntity instance,
                                           PropertyState state) {
        instance.availableForSaleState = state;
    }

    static void writeBarcode(ProductRequeryEntity instance, String value) {
        instance.barcode = value;
    }

    static String readBarcode(ProductRequeryEntity instance) {
        return instance.barcode;
    }

    static PropertyState readBarcodeState(ProductRequeryEntity instance) {
        return instance.barcodeState;
    }

    static void writeBarcodeState(ProductRequeryEntity instance,
                                  PropertyState state) {
        instance.barcodeState = state;
    }

    static void writeColor(ProductRequeryEntity instance, String value) {
        instance.color = value;
    }

    static String readColor(ProductRequeryEntity instance) {
        return instance.color;
    }

    static PropertyState readColorState(ProductRequeryEntity instance) {
        return instance.colorState;
    }

    static void writeColorState(ProductRequeryEntity instance,
                                PropertyState state) {
        instance.colorState = state;
    }

    static void writeComplex(ProductRequeryEntity instance, boolean value) {
        instance.complex = value;
    }

    static boolean readComplex(ProductRequeryEntity instance) {
        return instance.complex;
    }

    static PropertyState readComplexState(ProductRequeryEntity instance) {
        return instance.complexState;
    }

    static void writeComplexState(ProductRequeryEntity instance,
                                  PropertyState state) {
        instance.complexState = state;
    }

    static void writeCount(ProductRequeryEntity instance, long value) {
        instance.count = value;
    }

    static long readCount(ProductRequeryEntity instance) {
        return instance.count;
    }

    static PropertyState readCountState(ProductRequeryEntity instance) {
        return instance.countState;
    }

    static void writeCountState(ProductRequeryEntity instance,
                                PropertyState state) {
        instance.countState = state;
    }

    static void writeCriticalCount(ProductRequeryEntity instance, Long value) {
        instance.criticalCount = value;
    }

    static Long readCriticalCount(ProductRequeryEntity instance) {
        return instance.criticalCount;
    }

    static PropertyState readCriticalCountState(ProductRequeryEntity instance) {
        return instance.criticalCountState;
    }

    static void writeCriticalCountState(ProductRequeryEntity instance,
                                        PropertyState state) {
        instance.criticalCountState = state;
    }

    static void writeCustomColor(ProductRequeryEntity instance, Integer value) {
        instance.customColor = value;
    }

    static Integer readCustomColor(ProductRequeryEntity instance) {
        return instance.customColor;
    }

    static PropertyState readCustomColorState(ProductRequeryEntity instance) {
        return instance.customColorState;
    }

    static void writeCustomColorState(ProductRequeryEntity instance,
                                      PropertyState state) {
        instance.customColorState = state;
    }

    static void writeDescription(ProductRequeryEntity instance, String value) {
        instance.description = value;
    }

    static String readDescription(ProductRequeryEntity instance) {
        return instance.description;
    }

    static PropertyState readDescriptionState(ProductRequeryEntity instance) {
        return instance.descriptionState;
    }

    static void writeDescriptionState(ProductRequeryEntity instance,
                                      PropertyState state) {
        instance.descriptionState = state;
    }

    static void writeFreePrice(ProductRequeryEntity instance, boolean value) {
        instance.freePrice = value;
    }

    static boolean readFreePrice(ProductRequeryEntity instance) {
        return instance.freePrice;
    }

    static PropertyState readFreePriceState(ProductRequeryEntity instance) {
        return instance.freePriceState;
    }

    static void writeFreePriceState(ProductRequeryEntity instance,
                                    PropertyState state) {
        instance.freePriceState = state;
    }

    static void writeId(ProductRequeryEntity instance, long value) {
        instance.id = value;
    }

    static long readId(ProductRequeryEntity instance) {
        return instance.id;
    }

    static PropertyState readIdState(ProductRequeryEntity instance) {
        return instance.idState;
    }

    static void writeIdState(ProductRequeryEntity instance,
                             PropertyState state) {
        instance.idState = state;
    }

    static void writeImageSrc(ProductRequeryEntity instance, String value) {
        instance.imageSrc = value;
    }

    static String readImageSrc(ProductRequeryEntity instance) {
        return instance.imageSrc;
    }

    static PropertyState readImageSrcState(ProductRequeryEntity instance) {
        return instance.imageSrcState;
    }

    static void writeImageSrcState(ProductRequeryEntity instance,
                                   PropertyState state) {
        instance.imageSrcState = state;
    }

    static void writeIngredients(ProductRequeryEntity instance,
                                 List<ProductIngredientRequery> value) {
        instance.ingredients = value;
    }

    static List<ProductIngredientRequery> readIngredients(
            ProductRequeryEntity instance) {
        return instance.ingredients;
    }

    static PropertyState readIngredientsState(
            ProductRequeryEntity instance) {
        return instance.ingredientsState;
    }

    static void writeIngredientsState(ProductRequeryEntity instance,
                                      PropertyState state) {
        instance.ingredientsState = state;
    }

    static void writeKeepCount(ProductRequeryEntity instance, boolean value) {
        instance.keepCount = value;
    }

    static boolean readKeepCount(ProductRequeryEntity instance) {
        return instance.keepCount;
    }

    static PropertyState readKeepCountState(ProductRequeryEntity instance) {
        return instance.keepCountState;
    }

    static void writeKeepCountState(ProductRequeryEntity instance,
                                    PropertyState state) {
        instance.keepCountState = state;
    }

    static void writeModifierIds(ProductRequeryEntity instance, String value) {
        instance.modifierIds = value;
    }

    static String readModifierIds(ProductRequeryEntity instance) {
        return instance.modifierIds;
    }

    static PropertyState readModifierIdsState(ProductRequeryEntity instance) {
        return instance.modifierIdsState;
    }

    static void writeModifierIdsState(ProductRequeryEntity instance,
                                      PropertyState state) {
        instance.modifierIdsState = state;
    }

    static void writeName(ProductRequeryEntity instance, String value) {
        instance.name = value;
    }

    static String readName(ProductRequeryEntity instance) {
        return instance.name;
    }

    static PropertyState readNameState(ProductRequeryEntity instance) {
        return instance.nameState;
    }

    static void writeNameState(ProductRequeryEntity instance,
                               PropertyState state) {
        instance.nameState = state;
    }

    static void writePrice(ProductRequeryEntity instance, long value) {
        instance.price = value;
    }

    static long readPrice(ProductRequeryEntity instance) {
        return instance.price;
    }

    static PropertyState readPriceState(ProductRequeryEntity instance) {
        return instance.priceState;
    }

    static void writePriceState(ProductRequeryEntity instance,
                                PropertyState state) {
        instance.priceState = state;
    }

    static void writePrimeCost(ProductRequeryEntity instance, long value) {
        instance.primeCost = value;
    }

    static long readPrimeCost(ProductRequeryEntity instance) {
        return instance.primeCost;
    }

    static PropertyState readPrimeCostState(ProductRequeryEntity instance) {
        return instance.primeCostState;
    }

    static void writePrimeCostState(ProductRequeryEntity instance,
                                    PropertyState state) {
        instance.primeCostState = state;
    }

    static void writeProductCategoryId(ProductRequeryEntity instance,
                                       Long value) {
        instance.productCategoryId = value;
    }

    static Long readProductCategoryId(ProductRequeryEntity instance) {
        return instance.productCategoryId;
    }

    static PropertyState readProductCategoryIdState(
            ProductRequeryEntity instance) {
        return instance.productCategoryIdState;
    }

    static void writeProductCategoryIdState(ProductRequeryEntity instance,
                                            PropertyState state) {
        instance.productCategoryIdState = state;
    }

    static void writeShape(ProductRequeryEntity instance, String value) {
        instance.shape = value;
    }

    static String readShape(ProductRequeryEntity instance) {
        return instance.shape;
    }

    static PropertyState readShapeState(ProductRequeryEntity instance) {
        return instance.shapeState;
    }

    static void writeShapeState(ProductRequeryEntity instance,
                                PropertyState state) {
        instance.shapeState = state;
    }

    static void writeSku(ProductRequeryEntity instance, String value) {
        instance.sku = value;
    }

    static String readSku(ProductRequeryEntity instance) {
        return instance.sku;
    }

    static PropertyState readSkuState(ProductRequeryEntity instance) {
        return instance.skuState;
    }

    static void writeSkuState(ProductRequeryEntity instance,
                              PropertyState state) {
        instance.skuState = state;
    }

    static void writeTaxIds(ProductRequeryEntity instance, String value) {
        instance.taxIds = value;
    }

    static String readTaxIds(ProductRequeryEntity instance) {
        return instance.taxIds;
    }

    static PropertyState readTaxIdsState(ProductRequeryEntity instance) {
        return instance.taxIdsState;
    }

    static void writeTaxIdsState(ProductRequeryEntity instance,
                                 PropertyState state) {
        instance.taxIdsState = state;
    }

    static void writeUseProduction(ProductRequeryEntity instance, boolean value) {
        instance.useProduction = value;
    }

    static boolean readUseProduction(ProductRequeryEntity instance) {
        return instance.useProduction;
    }

    static PropertyState readUseProductionState(ProductRequeryEntity instance) {
        return instance.useProductionState;
    }

    static void writeUseProductionState(ProductRequeryEntity instance,
                                        PropertyState state) {
        instance.useProductionState = state;
    }

    static void writeVariations(ProductRequeryEntity instance,
                                List<ProductVariationRequery> value) {
        instance.variations = value;
    }

    static List<ProductVariationRequery> readVariations(
            ProductRequeryEntity instance) {
        return instance.variations;
    }

    static PropertyState readVariationsState(
            ProductRequeryEntity instance) {
        return instance.variationsState;
    }

    static void writeVariationsState(ProductRequeryEntity instance,
                                     PropertyState state) {
        instance.variationsState = state;
    }

    static void writeWeightItem(ProductRequeryEntity instance, boolean value) {
        instance.weightItem = value;
    }

    static boolean readWeightItem(ProductRequeryEntity instance) {
        return instance.weightItem;
    }

    static PropertyState readWeightItemState(ProductRequeryEntity instance) {
        return instance.weightItemState;
    }

    static void writeWeightItemState(ProductRequeryEntity instance,
                                     PropertyState state) {
        instance.weightItemState = state;
    }

    /**
     * This is used only by the function passed into $TYPE, which returns each entity's own proxy.
     */
    private static e_2 readProxy(ProductRequeryEntity instance) {
        return instance.proxy;
    }

    /**
     * There is one PropertyState per persisted field, including both lists. Each is reached only
     * through its read…State/write…State helper.
     */
    private PropertyState availableForSaleState;
    private PropertyState barcodeState;
    private PropertyState colorState;
    private PropertyState complexState;
    private PropertyState countState;
    private PropertyState criticalCountState;
    private PropertyState customColorState;
    private PropertyState descriptionState;
    private PropertyState freePriceState;
    private PropertyState idState;
    private PropertyState imageSrcState;
    private PropertyState ingredientsState;
    private PropertyState keepCountState;
    private PropertyState modifierIdsState;
    private PropertyState nameState;
    private PropertyState priceState;
    private PropertyState primeCostState;
    private PropertyState productCategoryIdState;
    private PropertyState shapeState;
    private PropertyState skuState;
    private PropertyState taxIdsState;
    private PropertyState useProductionState;
    private PropertyState variationsState;
    private PropertyState weightItemState;

    static {
        // VARIATIONS and INGREDIENTS are set up identically: both list CascadeAction.SAVE and
        // CascadeAction.DELETE with Cardinality.ONE_TO_MANY. Keep them matched when one changes.
        // The "getVariations" string equals the getter's name, and every attribute below follows
        // that pattern. That includes the is… form for isAvailableForSale, isFreePrice and
        // isWeightItem, so rename the string together with the method.
        VARIATIONS = new o_2("variations", List.class, ProductVariationRequery.class)
                .I0(
                        new r_2<ProductRequeryEntity, List<ProductVariationRequery>>() {
                            @Override
                            public List<ProductVariationRequery> get(ProductRequeryEntity entity) {
                                return readVariations(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, List<ProductVariationRequery> value) {
                                writeVariations(instance, value);
                            }
                        }
                ).J0("getVariations").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readVariationsState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeVariationsState(instance, value);
                    }
                }
        ).A0(false).L0(true).F0(false).H0(true).O0(false).u0(
                CascadeAction.SAVE,
                CascadeAction.DELETE
        ).t0(Cardinality.ONE_TO_MANY).G0(
                new c_2<a_2>() {
                    // The other side's attribute is read only when get() runs, not while this
                    // initializer executes. This keeps this class's static setup from depending on
                    // ProductVariationRequeryEntity's static state at this point.
                    @Override
                    public a_2 get() {
                        return ProductVariationRequeryEntity.PRODUCT;
                    }
                }
        ).q0();
        // This mirrors VARIATIONS except for the element type and the back-reference attribute.
        INGREDIENTS = new o_2("ingredients", List.class, ProductIngredientRequery.class)
                .I0(
                        new r_2<ProductRequeryEntity, List<ProductIngredientRequery>>() {
                            @Override
                            public List<ProductIngredientRequery> get(ProductRequeryEntity entity) {
                                return readIngredients(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, List<ProductIngredientRequery> value) {
                                writeIngredients(instance, value);
                            }
                        }
                ).J0("getIngredients").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readIngredientsState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeIngredientsState(instance, value);
                    }
                }
        ).A0(false).L0(true).F0(false).H0(true).O0(false).u0(
                CascadeAction.SAVE,
                CascadeAction.DELETE
        ).t0(Cardinality.ONE_TO_MANY).G0(
                new c_2<a_2>() {
                    // The back-reference on the ingredient side is PRODUCT_REF, not PRODUCT as
                    // used for variations. The two related entities name their link differently.
                    @Override
                    public a_2 get() {
                        return ProductIngredientRequeryEntity.PRODUCT_REF;
                    }
                }
        ).q0();
        NAME = new u_2(new b_2("name", String
                .class).I0(
                new r_2<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readName(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeName(instance, value);
                    }
                }
        ).J0("getName").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readNameState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeNameState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                false).O0(false).s0());
        // Long.TYPE backs this with the primitive count field. Both the boxed and the primitive
        // accessors write that same field.
        COUNT = new q_2(
                new b_2
                        ("count", Long.TYPE).I0(
                        new j_2<ProductRequeryEntity, Long>() {
                            @Override
                            public Long get(ProductRequeryEntity entity) {
                                return Long.valueOf(readCount(entity));
                            }

                            @Override
                            public long getLong(ProductRequeryEntity entity) {
                                return readCount(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, Long value) {
                                // The boxed setter ignores null and keeps the previous count,
                                // while setLong always writes. The same null guard appears in the
                                // boxed setters of KEEP_COUNT, COMPLEX, USE_PRODUCTION and
                                // AVAILABLE_FOR_SALE.
                                if (value != null) writeCount(instance, value);
                            }

                            @Override
                            public void setLong(ProductRequeryEntity instance, long value) {
                                writeCount(instance, value);
                            }
                        }
                ).J0("getCount").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readCountState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeCountState(instance, value);
                    }
                }
        ).A0(false).L0(false).F0(false).H0(true).O0(false).x0("DEFAULT 0").r0());
        // Both the boxed and the primitive accessors below write the same keepCount field.
        KEEP_COUNT = new io.requery.meta.c_2(
                new b_2
                        ("keepCount", Boolean.TYPE).I0(
                        new cq.a_2<ProductRequeryEntity, Boolean>() {
                            @Override
                            public Boolean get(ProductRequeryEntity entity) {
                                return Boolean.valueOf(readKeepCount(entity));
                            }

                            @Override
                            public boolean getBoolean(ProductRequeryEntity entity) {
                                return readKeepCount(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, Boolean value) {
                                if (value != null) writeKeepCount(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeKeepCount(instance, value);
                            }
                        }
                ).J0("getKeepCount").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readKeepCountState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeKeepCountState(instance, value);
                    }
                }
        ).A0(false).L0(false).F0(false).H0(
                true).O0(false).x0("DEFAULT 0").q0());
        COMPLEX = new io.requery.meta.c_2
                (new b_2
                        ("complex", Boolean.TYPE).I0(
                        new cq.a_2<ProductRequeryEntity, Boolean>() {
                            @Override
                            public Boolean get(ProductRequeryEntity entity) {
                                return Boolean.valueOf(readComplex(entity));
                            }

                            @Override
                            public boolean getBoolean(ProductRequeryEntity entity) {
                                return readComplex(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, Boolean value) {
                                if (value != null) writeComplex(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeComplex(instance, value);
                            }
                        }
                ).J0("getComplex").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readComplexState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeComplexState(instance, value);
                    }
                }
        ).A0(false).L0(false).F0(false).H0(
                true).O0(
                false).x0("DEFAULT 0").q0());
        USE_PRODUCTION = new io.requery.meta.c_2(
                new b_2
                        ("useProduction", Boolean.TYPE).I0(
                        new cq.a_2<ProductRequeryEntity, Boolean>() {
                            @Override
                            public Boolean get(ProductRequeryEntity entity) {
                                return Boolean.valueOf(readUseProduction(entity));
                            }

                            @Override
                            public boolean getBoolean(ProductRequeryEntity entity) {
                                return readUseProduction(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, Boolean value) {
                                if (value != null) writeUseProduction(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeUseProduction(instance, value);
                            }
                        }
                ).J0("getUseProduction").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readUseProductionState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeUseProductionState(instance, value);
                    }
                }
        ).A0(false).L0(
                false).F0(false).H0(
                true).O0(false).x0("DEFAULT 0").q0());
        // This is the only flag given "DEFAULT 1"; KEEP_COUNT, COMPLEX and USE_PRODUCTION use
        // "DEFAULT 0". Note that the getter string here is "isAvailableForSale".
        AVAILABLE_FOR_SALE = new io.requery.meta.c_2(
                new b_2
                        ("availableForSale", Boolean.TYPE).I0(
                        new cq.a_2<ProductRequeryEntity, Boolean>() {
                            @Override
                            public Boolean get(ProductRequeryEntity entity) {
                                return Boolean.valueOf(readAvailableForSale(entity));
                            }

                            @Override
                            public boolean getBoolean(ProductRequeryEntity entity) {
                                return readAvailableForSale(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, Boolean value) {
                                if (value != null) writeAvailableForSale(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeAvailableForSale(instance, value);
                            }
                        }
                ).J0("isAvailableForSale").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readAvailableForSaleState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeAvailableForSaleState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(false).H0(
                true).O0(false).x0("DEFAULT 1").q0());
        // Long.class rather than Long.TYPE means a missing category stays null. For that reason
        // the setter has no null guard.
        PRODUCT_CATEGORY_ID = new q_2(new b_2
                ("productCategoryId", Long.class).I0(
                new r_2<ProductRequeryEntity, Long>() {
                    @Override
                    public Long get(ProductRequeryEntity entity) {
                        return readProductCategoryId(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, Long value) {
                        writeProductCategoryId(instance, value);
                    }
                }
        ).J0("getProductCategoryId").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readProductCategoryIdState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeProductCategoryIdState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                true).O0(false).r0());
        SKU = new u_2(new b_2
                ("sku", String.class).I0(
                new r_2<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readSku(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeSku(instance, value);
                    }
                }
        ).J0("getSku").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readSkuState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeSkuState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                false).O0(false).s0());
        BARCODE = new u_2(new b_2
                ("barcode", String.class).I0(
                new r_2<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readBarcode(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeBarcode(instance, value);
                    }
                }
        ).J0("getBarcode").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readBarcodeState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeBarcodeState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                false).O0(false).s0());
        MODIFIER_IDS = new u_2
                (new b_2
                        ("modifierIds", String.class).I0(
                        new r_2<ProductRequeryEntity, String>() {
                            @Override
                            public String get(ProductRequeryEntity entity) {
                                return readModifierIds(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, String value) {
                                writeModifierIds(instance, value);
                            }
                        }
                ).J0("getModifierIds").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readModifierIdsState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeModifierIdsState(instance, value);
                    }
                }
        ).A0(false).L0(false).F0(false).H0(
                false).O0(false).s0());
        TAX_IDS = new u_2(
                new b_2
                        ("taxIds", String.class).I0(
                        new r_2<ProductRequeryEntity, String>() {
                            @Override
                            public String get(ProductRequeryEntity entity) {
                                return readTaxIds(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, String value) {
                                writeTaxIds(instance, value);
                            }
                        }
                ).J0("getTaxIds").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readTaxIdsState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeTaxIdsState(instance, value);
                    }
                }
        ).A0(false).L0(false).F0(false).H0(
                false).O0(
                false).s0());
        // criticalCount uses Long.class rather than Long.TYPE, so null is a valid value and the
        // setter passes it through unchanged. Here the literal is "DEFAULT NULL", where COUNT has
        // "DEFAULT 0".
        CRITICAL_COUNT = new q_2(new b_2
                ("criticalCount", Long.class).I0(
                new r_2<ProductRequeryEntity, Long>() {
                    @Override
                    public Long get(ProductRequeryEntity entity) {
                        return readCriticalCount(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, Long value) {
                        writeCriticalCount(instance, value);
                    }
                }
        ).J0("getCriticalCount").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readCriticalCountState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeCriticalCountState(instance, value);
                    }
                }
        ).A0(false).L0(false).F0(
                false).H0(true).O0(false).x0("DEFAULT NULL").r0());
        // description carries "DEFAULT NULL" like criticalCount. The other String attributes have
        // no such literal.
        DESCRIPTION = new u_2(
                new b_2
                        ("description", String.class).I0(
                        new r_2<ProductRequeryEntity, String>() {
                            @Override
                            public String get(ProductRequeryEntity entity) {
                                return readDescription(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, String value) {
                                writeDescription(instance, value);
                            }
                        }
                ).J0("getDescription").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readDescriptionState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeDescriptionState(instance, value);
                    }
                }
        ).A0(false).L0(
                false).F0(false).H0(
                true).O0(false).x0("DEFAULT NULL").s0());
        // ID is the only attribute whose chain calls E0(true). Its type is Long.TYPE, backed by a
        // primitive field, so the entity's own id field can never be null.
        ID = new q_2(new b_2
                ("id", Long.TYPE).I0(
                new j_2<ProductRequeryEntity, Long>() {
                    @Override
                    public Long get(ProductRequeryEntity entity) {
                        return Long.valueOf(readId(entity));
                    }

                    @Override
                    public long getLong(ProductRequeryEntity entity) {
                        return readId(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, Long value) {
                        // Unlike COUNT's boxed setter, this one unboxes with no null check, so a
                        // null id throws NullPointerException. PRICE, FREE_PRICE, WEIGHT_ITEM and
                        // PRIME_COST behave the same way.
                        writeId(instance, value);
                    }

                    @Override
                    public void setLong(ProductRequeryEntity instance, long value) {
                        writeId(instance, value);
                    }
                }
        ).J0("getId").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readIdState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeIdState(instance, value);
                    }
                }
        ).E0(true).A0(false).L0(false).F0(
                false).H0(
                false).O0(false).r0());

        PRICE = new q_2(new b_2
                ("price", Long.TYPE).I0(
                new j_2<ProductRequeryEntity, Long>() {
                    @Override
                    public Long get(ProductRequeryEntity entity) {
                        return Long.valueOf(readPrice(entity));
                    }

                    @Override
                    public long getLong(ProductRequeryEntity entity) {
                        return readPrice(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, Long value) {
                        // A null price throws NullPointerException here when unboxed. Only setLong
                        // is free of that risk.
                        writePrice(instance, value);
                    }

                    @Override
                    public void setLong(ProductRequeryEntity instance, long value) {
                        writePrice(instance, value);
                    }
                }
        ).J0("getPrice").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readPriceState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writePriceState(instance, value);
                    }
                }
        ).A0(false).L0(false).F0(
                false).H0(
                false).O0(false).r0());
        // The getter string is "isFreePrice", matching the method name rather than a get… form.
        FREE_PRICE = new io.requery.meta.c_2(
                new b_2
                        ("freePrice", Boolean.TYPE).I0(
                        new cq.a_2<ProductRequeryEntity, Boolean>() {
                            @Override
                            public Boolean get(ProductRequeryEntity entity) {
                                return Boolean.valueOf(readFreePrice(entity));
                            }

                            @Override
                            public boolean getBoolean(ProductRequeryEntity entity) {
                                return readFreePrice(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, Boolean value) {
                                // No null guard, unlike KEEP_COUNT and the other flags, so a null
                                // Boolean throws NullPointerException here.
                                writeFreePrice(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeFreePrice(instance, value);
                            }
                        }
                ).J0("isFreePrice").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readFreePriceState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeFreePriceState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                false).O0(false).q0());
        WEIGHT_ITEM = new io.requery.meta.c_2
                (new b_2
                        ("weightItem", Boolean.TYPE).I0(
                        new cq.a_2<ProductRequeryEntity, Boolean>() {
                            @Override
                            public Boolean get(ProductRequeryEntity entity) {
                                return Boolean.valueOf(readWeightItem(entity));
                            }

                            @Override
                            public boolean getBoolean(ProductRequeryEntity entity) {
                                return readWeightItem(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, Boolean value) {
                                // No null guard, so a null Boolean throws NullPointerException
                                // when unboxed.
                                writeWeightItem(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeWeightItem(instance, value);
                            }
                        }
                ).J0("isWeightItem").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readWeightItemState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeWeightItemState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                false).O0(false).q0());
        PRIME_COST = new q_2(new b_2
                ("primeCost", Long.TYPE).I0(
                new j_2<ProductRequeryEntity, Long>() {
                    @Override
                    public Long get(ProductRequeryEntity entity) {
                        return Long.valueOf(readPrimeCost(entity));
                    }

                    @Override
                    public long getLong(ProductRequeryEntity entity) {
                        return readPrimeCost(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, Long value) {
                        // A null value throws NullPointerException when unboxed into the long
                        // field.
                        writePrimeCost(instance, value);
                    }

                    @Override
                    public void setLong(ProductRequeryEntity instance, long value) {
                        writePrimeCost(instance, value);
                    }
                }
        ).J0("getPrimeCost").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readPrimeCostState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writePrimeCostState(instance, value);
                    }
                }
        ).A0(false).L0(false).F0(
                false).H0(
                false).O0(false).r0());
        COLOR = new u_2(new b_2
                ("color", String.class).I0(
                new r_2<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readColor(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeColor(instance, value);
                    }
                }
        ).J0("getColor").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readColorState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeColorState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                true).O0(false).s0());
        // Integer.class, so a missing custom color is null rather than 0.
        CUSTOM_COLOR = new q_2(new b_2
                ("customColor", Integer.class).I0(
                new r_2<ProductRequeryEntity, Integer>() {
                    @Override
                    public Integer get(ProductRequeryEntity entity) {
                        return readCustomColor(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, Integer value) {
                        writeCustomColor(instance, value);
                    }
                }
        ).J0("getCustomColor").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readCustomColorState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeCustomColorState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                true).O0(false).r0());
        SHAPE = new u_2(new b_2
                ("shape", String.class).I0(
                new r_2<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readShape(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeShape(instance, value);
                    }
                }
        ).J0("getShape").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readShapeState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeShapeState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                true).O0(false).s0());
        IMAGE_SRC = new u_2(new b_2
                ("imageSrc", String.class).I0(
                new r_2<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readImageSrc(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeImageSrc(instance, value);
                    }
                }
        ).J0("getImageSrc").K0(
                new r_2<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readImageSrcState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeImageSrcState(instance, value);
                    }
                }
        ).A0(
                false).L0(false).F0(
                false).H0(
                true).O0(false).s0());
        // $TYPE is assigned last because its chain reads every attribute constant. Static finals
        // are assigned in textual order, so if this moved above any attribute's assignment, it
        // would receive null for that constant. The chain lists all 24 constants once each, in an
        // order unrelated to their declaration, so a new attribute must be added here as well as
        // declared.
        $TYPE = new w_2
                (ProductRequeryEntity
                        .class, "ProductRequery").f(ProductRequery.class
        ).i(true).n(false).p(
                false).r(
                false).s(false).k(
                new c_2<ProductRequeryEntity>() {
                    // This depends on the implicit no-arg constructor. Declaring any constructor
                    // with parameters without also declaring a no-arg one stops this line
                    // compiling.
                    @Override
                    public ProductRequeryEntity get() {
                        return new ProductRequeryEntity();
                    }
                }
        ).o(
                new lq.a_2<ProductRequeryEntity, e_2>() {
                    @Override
                    public e_2 apply(ProductRequeryEntity entity) {
                        return readProxy(entity);
                    }
                }
        ).a(VARIATIONS).a(PRIME_COST).a(COMPLEX).a(PRICE).a(CRITICAL_COUNT).a(BARCODE).a(WEIGHT_ITEM).a
                (INGREDIENTS).a(NAME).a(AVAILABLE_FOR_SALE).a(SHAPE).a(USE_PRODUCTION).a
                (IMAGE_SRC).a(DESCRIPTION).a(CUSTOM_COLOR).a(COLOR).a(COUNT).a
                (ID).a(PRODUCT_CATEGORY_ID).a(SKU).a(KEEP_COUNT).a
                (MODIFIER_IDS).a(TAX_IDS).a(FREE_PRICE).d();
    }
}
