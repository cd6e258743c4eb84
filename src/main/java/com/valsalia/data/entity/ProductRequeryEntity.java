/*
 * Maps a product record onto a requery entity. Each public getter and setter goes through one
 * EntityProxy, keyed by a static attribute descriptor. Each descriptor carries Property objects
 * that read and write a private backing field, plus a matching PropertyState slot, through
 * package-level static helpers. The static initializer builds every descriptor and then assembles
 * them into $TYPE, which the proxy field needs whenever an instance is constructed. Two attributes
 * are one-to-many lists of variation and ingredient entities, cascaded on save and delete; the
 * rest are scalar columns, with id as the key, and equality, hashing and text form all come from
 * the proxy.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.CascadeAction;
import io.requery.meta.Cardinality;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.ListAttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.List;

import io.requery.util.function.Supplier;

import io.requery.Persistable;

/**
 * Implements ProductRequery so callers work through that interface, and Persistable so requery
 * treats it as a persistable entity. Instances come from a direct constructor call or from the
 * $TYPE factory. Either way, the proxy field is wired during construction, so every public
 * accessor works from the first call.
 */
public class ProductRequeryEntity implements ProductRequery, Persistable {

    /**
     * Backing storage for the variations relation, touched only by readVariations and
     * writeVariations. The public getter reaches it through the proxy and VARIATIONS, never
     * directly. The field starts null. The class offers no public setter for it, in line with the
     * read-only flag set on VARIATIONS.
     */
    private List<ProductVariationRequery> variations;

    /**
     * Backing storage for the ingredients relation, reached the same way as variations but through
     * INGREDIENTS and its read and write helpers. It starts null, and no public setter exists for
     * it.
     */
    private List<ProductIngredientRequery> ingredients;

    /**
     * Backing field for NAME, which is declared non-nullable. A fresh entity still holds null here
     * until a name is set or loaded, so the value should be assigned before the entity is stored.
     */
    private String name;

    /**
     * Primitive backing field for COUNT, starting at 0. It can never hold null, even though COUNT
     * is declared nullable with the DEFAULT 0 definition. A null passed to the boxed setter of
     * COUNT's property is dropped, so this field keeps its previous value.
     */
    private long count;

    /**
     * Primitive flag behind KEEP_COUNT, starting false. Its column definition is DEFAULT 0, and a
     * boxed null given to its property is ignored rather than stored.
     */
    private boolean keepCount;

    /**
     * Primitive flag behind COMPLEX, which follows the same pattern as keepCount: it starts false,
     * its column definition is DEFAULT 0, and a boxed null is ignored.
     */
    private boolean complex;

    /**
     * Primitive flag behind USE_PRODUCTION, which follows the same pattern: it starts false, its
     * column definition is DEFAULT 0, and a boxed null is ignored.
     */
    private boolean useProduction;

    /**
     * Starts false in Java, while AVAILABLE_FOR_SALE carries DEFAULT 1 as its column definition. A
     * freshly constructed entity therefore reports false until the flag is set or loaded, whereas
     * a row that gets its value from the column default holds 1.
     */
    private boolean availableForSale;

    /**
     * Boxed Long so it can be null, matching the nullable PRODUCT_CATEGORY_ID attribute. It is
     * declared as a plain numeric column, not as a relation, so no category entity is loaded or
     * cascaded through it.
     */
    private Long productCategoryId;

    /**
     * Backing field for SKU, whose attribute is non-nullable and not unique. The class stores the
     * text as given and does not check or normalize it.
     */
    private String sku;

    /**
     * Backing field for BARCODE, which is also non-nullable and not unique. Two products can
     * therefore share a value as far as this metadata is concerned.
     */
    private String barcode;

    /**
     * Plain non-nullable String column. The class never parses its content; any structure inside
     * the text is handled by whatever code reads it.
     */
    private String modifierIds;

    /**
     * Plain non-nullable String column, handled like modifierIds. Its content is stored and
     * returned without interpretation.
     */
    private String taxIds;

    /**
     * Boxed Long so that a missing value (null) stays distinct from zero. CRITICAL_COUNT is
     * nullable and uses the DEFAULT NULL definition.
     */
    private Long criticalCount;

    /**
     * Nullable text backing DESCRIPTION, whose column definition is DEFAULT NULL.
     */
    private String description;

    /**
     * Key storage. ID is built with setGenerated(false), so the store does not assign this value;
     * the application must set it through setId before the entity is first saved.
     */
    private long id;

    /**
     * Whole long value backing the non-nullable PRICE column. No scaling or rounding happens
     * anywhere in this class.
     */
    private long price;

    /**
     * Primitive flag behind FREE_PRICE, a non-nullable column with no DEFAULT definition.
     */
    private boolean freePrice;

    /**
     * Primitive flag behind WEIGHT_ITEM, a non-nullable column with no DEFAULT definition, handled
     * like freePrice.
     */
    private boolean weightItem;

    /**
     * Whole long value backing the non-nullable PRIME_COST column. Like price, it is stored
     * without any conversion.
     */
    private long primeCost;

    /**
     * Nullable String behind COLOR. It is kept separately from customColor, and the class does not
     * relate the two values.
     */
    private String color;

    /**
     * Boxed Integer so it can be null. CUSTOM_COLOR is nullable and is built with Integer.class
     * rather than a primitive type.
     */
    private Integer customColor;

    /**
     * Nullable String behind SHAPE, stored as given.
     */
    private String shape;

    /**
     * Nullable String behind IMAGE_SRC. The class stores the text only; it neither loads nor
     * checks whatever it refers to.
     */
    private String imageSrc;

    /**
     * Created during instance construction from $TYPE, so $TYPE must already be assigned by then.
     * Java finishes the static initializer before any constructor runs, which guarantees this.
     * Being transient, it is skipped by Java serialization. Every public accessor, equals,
     * hashCode and toString routes through this one object.
     */
    private final transient EntityProxy<ProductRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Two objects are equal only when the other is also a ProductRequeryEntity and the two proxies
     * compare equal. No field is compared here, so the outcome depends entirely on
     * EntityProxy.equals. hashCode also delegates to the proxy, which keeps the two methods
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ProductRequeryEntity && ((ProductRequeryEntity) o).proxy.equals(proxy);
    }

    /**
     * Asks the proxy for BARCODE and casts the result to String. The proxy reads through the
     * attribute's Property, whose get calls readBarcode. Every String getter in this class follows
     * the same route with its own attribute.
     */
    @Override
    public String getBarcode() {
        return (String) proxy.get(BARCODE);
    }

    @Override
    public String getColor() {
        return (String) proxy.get(COLOR);
    }

    /**
     * Unboxes the Boolean the proxy returns. The property behind COMPLEX boxes the primitive field
     * with Boolean.valueOf, so on that path there is always a non-null value to unbox.
     */
    @Override
    public boolean getComplex() {
        return ((Boolean) proxy.get(COMPLEX)).booleanValue();
    }

    /**
     * Unboxes the Long from COUNT. Its LongProperty wraps the primitive count field, so the value
     * on that path is never null.
     */
    @Override
    public long getCount() {
        return ((Long) proxy.get(COUNT)).longValue();
    }

    /**
     * Returns the boxed Long unchanged. Null means no critical count is stored, so callers must
     * check for null before unboxing it.
     */
    @Override
    public Long getCriticalCount() {
        return (Long) proxy.get(CRITICAL_COUNT);
    }

    /**
     * Returns the Integer as stored. It may be null, because both the field and the attribute
     * allow it.
     */
    @Override
    public Integer getCustomColor() {
        return (Integer) proxy.get(CUSTOM_COLOR);
    }

    @Override
    public String getDescription() {
        return (String) proxy.get(DESCRIPTION);
    }

    /**
     * Unboxes the key value. The field behind ID is primitive, so an entity whose id was never set
     * reports 0.
     */
    @Override
    public long getId() {
        return ((Long) proxy.get(ID)).longValue();
    }

    @Override
    public String getImageSrc() {
        return (String) proxy.get(IMAGE_SRC);
    }

    /**
     * Casts the proxy result through a raw List to the typed list. The backing field starts null,
     * and writeIngredients keeps whatever list reference it is given.
     */
    @Override
    public List<ProductIngredientRequery> getIngredients() {
        return (List) proxy.get(INGREDIENTS);
    }

    @Override
    public boolean getKeepCount() {
        return ((Boolean) proxy.get(KEEP_COUNT)).booleanValue();
    }

    @Override
    public String getModifierIds() {
        return (String) proxy.get(MODIFIER_IDS);
    }

    @Override
    public String getName() {
        return (String) proxy.get(NAME);
    }

    /**
     * Unboxes PRICE from its LongProperty. As with count, the primitive field guarantees a
     * non-null boxed value on that path.
     */
    @Override
    public long getPrice() {
        return ((Long) proxy.get(PRICE)).longValue();
    }

    /**
     * Unboxes PRIME_COST in the same way as getPrice.
     */
    @Override
    public long getPrimeCost() {
        return ((Long) proxy.get(PRIME_COST)).longValue();
    }

    /**
     * Returns the boxed category id, which may be null because PRODUCT_CATEGORY_ID is nullable.
     */
    @Override
    public Long getProductCategoryId() {
        return (Long) proxy.get(PRODUCT_CATEGORY_ID);
    }

    @Override
    public String getShape() {
        return (String) proxy.get(SHAPE);
    }

    @Override
    public String getSku() {
        return (String) proxy.get(SKU);
    }

    @Override
    public String getTaxIds() {
        return (String) proxy.get(TAX_IDS);
    }

    @Override
    public boolean getUseProduction() {
        return ((Boolean) proxy.get(USE_PRODUCTION)).booleanValue();
    }

    /**
     * Casts through a raw List just like getIngredients. The backing field starts null until a
     * list is assigned.
     */
    @Override
    public List<ProductVariationRequery> getVariations() {
        return (List) proxy.get(VARIATIONS);
    }

    /**
     * Delegates to the proxy, matching equals, so instances behave consistently in hash-based
     * collections.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * Uses the is-prefix. AVAILABLE_FOR_SALE records isAvailableForSale as its property name, so
     * the name held in the metadata matches this accessor.
     */
    @Override
    public boolean isAvailableForSale() {
        return ((Boolean) proxy.get(AVAILABLE_FOR_SALE)).booleanValue();
    }

    /**
     * Reads FREE_PRICE, whose metadata records the property name isFreePrice to match this
     * accessor.
     */
    @Override
    public boolean isFreePrice() {
        return ((Boolean) proxy.get(FREE_PRICE)).booleanValue();
    }

    /**
     * Reads WEIGHT_ITEM, whose metadata records the property name isWeightItem to match this
     * accessor.
     */
    @Override
    public boolean isWeightItem() {
        return ((Boolean) proxy.get(WEIGHT_ITEM)).booleanValue();
    }

    /**
     * Hands the primitive to proxy.set, which autoboxes it, and the attribute's BooleanProperty
     * then writes the field. Every setter in this class takes this route, so the proxy sees each
     * change. Writing a backing field directly would bypass the proxy.
     */
    @Override
    public void setAvailableForSale(boolean value) {
        proxy.set(AVAILABLE_FOR_SALE, value);
    }

    @Override
    public void setBarcode(String value) {
        proxy.set(BARCODE, value);
    }

    @Override
    public void setColor(String value) {
        proxy.set(COLOR, value);
    }

    @Override
    public void setComplex(boolean value) {
        proxy.set(COMPLEX, value);
    }

    /**
     * Passes the value through the proxy rather than assigning count directly, so the proxy
     * observes the change.
     */
    @Override
    public void setCount(long value) {
        proxy.set(COUNT, value);
    }

    /**
     * Accepts null. CRITICAL_COUNT uses a plain Long Property, which stores null as is.
     */
    @Override
    public void setCriticalCount(Long value) {
        proxy.set(CRITICAL_COUNT, value);
    }

    /**
     * Accepts null. The Integer goes unchanged into customColor through CUSTOM_COLOR's property.
     */
    @Override
    public void setCustomColor(Integer value) {
        proxy.set(CUSTOM_COLOR, value);
    }

    @Override
    public void setDescription(String value) {
        proxy.set(DESCRIPTION, value);
    }

    @Override
    public void setFreePrice(boolean value) {
        proxy.set(FREE_PRICE, value);
    }

    public void setId(long value) {
        proxy.set(ID, value);
    }

    @Override
    public void setImageSrc(String value) {
        proxy.set(IMAGE_SRC, value);
    }

    @Override
    public void setKeepCount(boolean value) {
        proxy.set(KEEP_COUNT, value);
    }

    @Override
    public void setModifierIds(String value) {
        proxy.set(MODIFIER_IDS, value);
    }

    /**
     * Writes NAME through the proxy. Nothing here rejects null, even though the attribute is
     * declared non-nullable.
     */
    @Override
    public void setName(String value) {
        proxy.set(NAME, value);
    }

    @Override
    public void setPrice(long value) {
        proxy.set(PRICE, value);
    }

    @Override
    public void setPrimeCost(long value) {
        proxy.set(PRIME_COST, value);
    }

    /**
     * Accepts null, which clears the category link value stored in the nullable column.
     */
    @Override
    public void setProductCategoryId(Long value) {
        proxy.set(PRODUCT_CATEGORY_ID, value);
    }

    @Override
    public void setShape(String value) {
        proxy.set(SHAPE, value);
    }

    @Override
    public void setSku(String value) {
        proxy.set(SKU, value);
    }

    @Override
    public void setTaxIds(String value) {
        proxy.set(TAX_IDS, value);
    }

    @Override
    public void setUseProduction(boolean value) {
        proxy.set(USE_PRODUCTION, value);
    }

    @Override
    public void setWeightItem(boolean value) {
        proxy.set(WEIGHT_ITEM, value);
    }

    /**
     * The text form comes entirely from the proxy; no fields are formatted here.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }

    /**
     * The two list relations, INGREDIENTS and VARIATIONS, are typed as plain Attribute because
     * ListAttributeBuilder.build() produces them directly. The scalar columns below are instead
     * wrapped in delegate classes.
     */
    public static final Attribute INGREDIENTS;
    /**
     * Boolean columns use the generic AttributeDelegate, String columns use
     * StringAttributeDelegate, and numeric columns use NumericAttributeDelegate. The wrapper type
     * matches the builder call the static block makes for each: build, buildString or
     * buildNumeric.
     */
    public static final io.requery.meta.AttributeDelegate AVAILABLE_FOR_SALE;
    public static final StringAttributeDelegate BARCODE;
    public static final StringAttributeDelegate COLOR;
    public static final io.requery.meta.AttributeDelegate COMPLEX;
    public static final NumericAttributeDelegate COUNT;
    public static final NumericAttributeDelegate CRITICAL_COUNT;
    public static final NumericAttributeDelegate CUSTOM_COLOR;
    public static final StringAttributeDelegate DESCRIPTION;
    public static final io.requery.meta.AttributeDelegate FREE_PRICE;
    public static final NumericAttributeDelegate ID;
    public static final StringAttributeDelegate IMAGE_SRC;
    public static final io.requery.meta.AttributeDelegate KEEP_COUNT;
    public static final StringAttributeDelegate MODIFIER_IDS;
    public static final StringAttributeDelegate NAME;
    public static final NumericAttributeDelegate PRICE;
    public static final NumericAttributeDelegate PRIME_COST;
    public static final NumericAttributeDelegate PRODUCT_CATEGORY_ID;
    public static final StringAttributeDelegate SHAPE;
    public static final StringAttributeDelegate SKU;
    public static final StringAttributeDelegate TAX_IDS;
    public static final io.requery.meta.AttributeDelegate USE_PRODUCTION;
    public static final Attribute VARIATIONS;
    public static final io.requery.meta.AttributeDelegate WEIGHT_ITEM;
    /**
     * Entity metadata, built last in the static block from the attributes above. The proxy field
     * reads it whenever an instance is constructed.
     */
    public static final Type $TYPE;

    /**
     * Raw field writer used by AVAILABLE_FOR_SALE's property. It bypasses the proxy, so calling it
     * directly changes the field without the proxy seeing the change.
     */
    static void writeAvailableForSale(ProductRequeryEntity instance, boolean value) {
        instance.availableForSale = value;
    }

    /**
     * Raw field read used by both the boxed and the primitive get of AVAILABLE_FOR_SALE's
     * property.
     */
    static boolean readAvailableForSale(ProductRequeryEntity instance) {
        return instance.availableForSale;
    }

    /**
     * Returns this instance's PropertyState slot for AVAILABLE_FOR_SALE. The slot is null until
     * the proxy writes it through the state Property.
     */
    static PropertyState readAvailableForSaleState(ProductRequeryEntity instance) {
        return instance.availableForSaleState;
    }

    /**
     * Stores the state value that the proxy passes through the attribute's state Property. Every
     * attribute below has a matching pair of state helpers.
     */
    static void writeAvailableForSaleState(ProductRequeryEntity instance,
                                           PropertyState state) {
        instance.availableForSaleState = state;
    }

    /**
     * Raw writer for barcode, called only from BARCODE's property set.
     */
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

    /**
     * Raw writer for color, called only from COLOR's property set. It accepts null because the
     * attribute is nullable.
     */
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

    /**
     * Takes a primitive. The boxed set on COMPLEX's property tests for null before unboxing into
     * this call.
     */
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

    /**
     * Takes a primitive long. COUNT's boxed set checks for null before it calls this, while
     * setLong calls it without boxing.
     */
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

    /**
     * Stores the Long as given, null included, with no unboxing.
     */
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

    /**
     * Stores the Integer as given, null included.
     */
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

    /**
     * Raw writer for description, called only from DESCRIPTION's property set.
     */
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

    /**
     * Takes a primitive. FREE_PRICE's boxed set calls this without a null check, so the Boolean is
     * unboxed in the call.
     */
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

    /**
     * Called from both set and setLong of ID's LongProperty. On the boxed path the Long is unboxed
     * as it is passed in, so a null Long throws NullPointerException before the field is touched.
     */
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

    /**
     * Raw writer for imageSrc, called only from IMAGE_SRC's property set.
     */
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

    /**
     * Keeps the list reference it is given without copying, so later changes to that list show
     * through this field.
     */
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

    /**
     * Takes a primitive. KEEP_COUNT's boxed set reaches it only for a non-null value.
     */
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

    /**
     * Raw writer for modifierIds, called only from MODIFIER_IDS's property set.
     */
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

    /**
     * Raw writer for name, called only from NAME's property set.
     */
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

    /**
     * Called from both paths of PRICE's LongProperty. The boxed path unboxes without a null check.
     */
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

    /**
     * Called from both paths of PRIME_COST's LongProperty. The boxed path unboxes without a null
     * check, as with price.
     */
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

    /**
     * Stores the boxed id as given, so null passes through untouched.
     */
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

    /**
     * Raw writer for shape, called only from SHAPE's property set.
     */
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

    /**
     * Raw writer for sku, called only from SKU's property set.
     */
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

    /**
     * Raw writer for taxIds, called only from TAX_IDS's property set.
     */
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

    /**
     * Takes a primitive. USE_PRODUCTION's boxed set reaches it only for a non-null value.
     */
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

    /**
     * Keeps the given list reference without copying, the same as writeIngredients.
     */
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

    /**
     * Takes a primitive. WEIGHT_ITEM's boxed set unboxes directly, so a null Boolean throws before
     * this body runs.
     */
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
     * Private hook handed to $TYPE as its proxy provider. It gives requery the EntityProxy of any
     * instance without exposing a public accessor.
     */
    private static EntityProxy<ProductRequeryEntity> readProxy(ProductRequeryEntity instance) {
        return instance.proxy;
    }

    /**
     * One PropertyState slot per attribute, 24 in all, each starting null. They are reached only
     * through the State read/write helpers that each attribute's setPropertyState wires in.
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
        // Builds the one-to-many relation to ProductVariationRequery. Cascade SAVE and DELETE
        // carry saves and deletes of a product on to its variations. The mapped attribute names
        // PRODUCT on the variation side as the side that holds the link, and readOnly is set to
        // true.
        VARIATIONS = new ListAttributeBuilder("variations", List.class, ProductVariationRequery.class)
                .setProperty(
                        new Property<ProductRequeryEntity, List<ProductVariationRequery>>() {
                            @Override
                            public List<ProductVariationRequery> get(ProductRequeryEntity entity) {
                                return readVariations(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, List<ProductVariationRequery> value) {
                                writeVariations(instance, value);
                            }
                        }
                ).setPropertyName("getVariations").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    // This state Property gives the proxy a per-instance slot in which to record
                    // the PropertyState of the variations attribute.
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readVariationsState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeVariationsState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(
                CascadeAction.SAVE,
                CascadeAction.DELETE
        ).setCardinality(Cardinality.ONE_TO_MANY).setMappedAttribute(
                new Supplier<Attribute>() {
                    // Supplies the inverse attribute lazily. Reading
                    // ProductVariationRequeryEntity.PRODUCT inside get defers that access until
                    // requery calls it. This static block therefore does not rely on the other
                    // class's static fields already being initialized.
                    @Override
                    public Attribute get() {
                        return ProductVariationRequeryEntity.PRODUCT;
                    }
                }
        ).build();
        // Same shape as VARIATIONS: a read-only one-to-many list cascaded on SAVE and DELETE. Here
        // the inverse side is PRODUCT_REF on the ingredient entity, again supplied lazily.
        INGREDIENTS = new ListAttributeBuilder("ingredients", List.class, ProductIngredientRequery.class)
                .setProperty(
                        new Property<ProductRequeryEntity, List<ProductIngredientRequery>>() {
                            @Override
                            public List<ProductIngredientRequery> get(ProductRequeryEntity entity) {
                                return readIngredients(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, List<ProductIngredientRequery> value) {
                                writeIngredients(instance, value);
                            }
                        }
                ).setPropertyName("getIngredients").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readIngredientsState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeIngredientsState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(
                CascadeAction.SAVE,
                CascadeAction.DELETE
        ).setCardinality(Cardinality.ONE_TO_MANY).setMappedAttribute(
                new Supplier<Attribute>() {
                    @Override
                    public Attribute get() {
                        return ProductIngredientRequeryEntity.PRODUCT_REF;
                    }
                }
        ).build();
        // Non-nullable, non-unique String column. Its Property pair reads and writes the name
        // field directly through the static helpers, with no conversion.
        NAME = new StringAttributeDelegate(new AttributeBuilder("name", String
                .class).setProperty(
                new Property<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readName(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeName(instance, value);
                    }
                }
        ).setPropertyName("getName").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readNameState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeNameState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                false).setUnique(false).buildString());
        // Uses LongProperty so the proxy can call getLong and setLong and move the primitive
        // without boxing; the boxed get and set serve generic callers. The attribute is nullable
        // with DEFAULT 0, but the Java field behind it is primitive.
        COUNT = new NumericAttributeDelegate(
                new AttributeBuilder
                        ("count", Long.TYPE).setProperty(
                        new LongProperty<ProductRequeryEntity>() {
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
                                // A null Long is dropped instead of unboxed. For example, if count
                                // is 5, set(entity, null) leaves it at 5 rather than throwing.
                                if (value != null) writeCount(instance, value);
                            }

                            @Override
                            public void setLong(ProductRequeryEntity instance, long value) {
                                writeCount(instance, value);
                            }
                        }
                ).setPropertyName("getCount").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readCountState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeCountState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // BooleanProperty version of the COUNT pattern: getBoolean and setBoolean avoid boxing,
        // and the boxed set ignores null.
        KEEP_COUNT = new io.requery.meta.AttributeDelegate(
                new AttributeBuilder
                        ("keepCount", Boolean.TYPE).setProperty(
                        new io.requery.proxy.BooleanProperty<ProductRequeryEntity>() {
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
                                // Skips null so the primitive field keeps its previous value
                                // instead of throwing on unboxing.
                                if (value != null) writeKeepCount(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeKeepCount(instance, value);
                            }
                        }
                ).setPropertyName("getKeepCount").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readKeepCountState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeKeepCountState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(
                true).setUnique(false).setDefinition("DEFAULT 0").build());
        // Same pattern as KEEP_COUNT: nullable with DEFAULT 0 over a primitive boolean, and the
        // boxed set ignores null.
        COMPLEX = new io.requery.meta.AttributeDelegate
                (new AttributeBuilder
                        ("complex", Boolean.TYPE).setProperty(
                        new io.requery.proxy.BooleanProperty<ProductRequeryEntity>() {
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
                ).setPropertyName("getComplex").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readComplexState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeComplexState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(
                true).setUnique(
                false).setDefinition("DEFAULT 0").build());
        // Same nullable-with-DEFAULT-0 pattern. Its metadata property name is getUseProduction,
        // matching the public getter.
        USE_PRODUCTION = new io.requery.meta.AttributeDelegate(
                new AttributeBuilder
                        ("useProduction", Boolean.TYPE).setProperty(
                        new io.requery.proxy.BooleanProperty<ProductRequeryEntity>() {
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
                ).setPropertyName("getUseProduction").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readUseProductionState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeUseProductionState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(
                false).setLazy(false).setNullable(
                true).setUnique(false).setDefinition("DEFAULT 0").build());
        // Same pattern, but the definition is DEFAULT 1 and the recorded property name is
        // isAvailableForSale.
        AVAILABLE_FOR_SALE = new io.requery.meta.AttributeDelegate(
                new AttributeBuilder
                        ("availableForSale", Boolean.TYPE).setProperty(
                        new io.requery.proxy.BooleanProperty<ProductRequeryEntity>() {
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
                                // Skips null, so the flag keeps its current value. For example, a
                                // loaded true stays true.
                                if (value != null) writeAvailableForSale(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeAvailableForSale(instance, value);
                            }
                        }
                ).setPropertyName("isAvailableForSale").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readAvailableForSaleState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeAvailableForSaleState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(false).setNullable(
                true).setUnique(false).setDefinition("DEFAULT 1").build());
        // Built with Long.class rather than Long.TYPE, so a plain Property is enough and null
        // flows straight into the field. The column is nullable and has no definition text.
        PRODUCT_CATEGORY_ID = new NumericAttributeDelegate(new AttributeBuilder
                ("productCategoryId", Long.class).setProperty(
                new Property<ProductRequeryEntity, Long>() {
                    @Override
                    public Long get(ProductRequeryEntity entity) {
                        return readProductCategoryId(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, Long value) {
                        writeProductCategoryId(instance, value);
                    }
                }
        ).setPropertyName("getProductCategoryId").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readProductCategoryIdState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeProductCategoryIdState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                true).setUnique(false).buildNumeric());
        // Non-nullable, non-unique String column with no definition text.
        SKU = new StringAttributeDelegate(new AttributeBuilder
                ("sku", String.class).setProperty(
                new Property<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readSku(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeSku(instance, value);
                    }
                }
        ).setPropertyName("getSku").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readSkuState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeSkuState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                false).setUnique(false).buildString());
        // Non-nullable and not unique, so the metadata does not stop two products from sharing a
        // barcode.
        BARCODE = new StringAttributeDelegate(new AttributeBuilder
                ("barcode", String.class).setProperty(
                new Property<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readBarcode(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeBarcode(instance, value);
                    }
                }
        ).setPropertyName("getBarcode").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readBarcodeState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeBarcodeState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                false).setUnique(false).buildString());
        // Non-nullable String column. Its content is passed through unchanged in both directions.
        MODIFIER_IDS = new StringAttributeDelegate
                (new AttributeBuilder
                        ("modifierIds", String.class).setProperty(
                        new Property<ProductRequeryEntity, String>() {
                            @Override
                            public String get(ProductRequeryEntity entity) {
                                return readModifierIds(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, String value) {
                                writeModifierIds(instance, value);
                            }
                        }
                ).setPropertyName("getModifierIds").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readModifierIdsState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeModifierIdsState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(
                false).setUnique(false).buildString());
        // Non-nullable String column, built the same way as MODIFIER_IDS.
        TAX_IDS = new StringAttributeDelegate(
                new AttributeBuilder
                        ("taxIds", String.class).setProperty(
                        new Property<ProductRequeryEntity, String>() {
                            @Override
                            public String get(ProductRequeryEntity entity) {
                                return readTaxIds(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, String value) {
                                writeTaxIds(instance, value);
                            }
                        }
                ).setPropertyName("getTaxIds").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readTaxIdsState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeTaxIdsState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(
                false).setUnique(
                false).buildString());
        // Nullable Long with the DEFAULT NULL definition. The boxed type keeps an absent value
        // distinct from 0 all the way from the column to the getter.
        CRITICAL_COUNT = new NumericAttributeDelegate(new AttributeBuilder
                ("criticalCount", Long.class).setProperty(
                new Property<ProductRequeryEntity, Long>() {
                    @Override
                    public Long get(ProductRequeryEntity entity) {
                        return readCriticalCount(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, Long value) {
                        writeCriticalCount(instance, value);
                    }
                }
        ).setPropertyName("getCriticalCount").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readCriticalCountState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeCriticalCountState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(false).setLazy(
                false).setNullable(true).setUnique(false).setDefinition("DEFAULT NULL").buildNumeric());
        // Nullable String with the DEFAULT NULL definition.
        DESCRIPTION = new StringAttributeDelegate(
                new AttributeBuilder
                        ("description", String.class).setProperty(
                        new Property<ProductRequeryEntity, String>() {
                            @Override
                            public String get(ProductRequeryEntity entity) {
                                return readDescription(entity);
                            }

                            @Override
                            public void set(ProductRequeryEntity instance, String value) {
                                writeDescription(instance, value);
                            }
                        }
                ).setPropertyName("getDescription").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readDescriptionState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeDescriptionState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(
                false).setLazy(false).setNullable(
                true).setUnique(false).setDefinition("DEFAULT NULL").buildString());
        // ID is the only attribute whose chain calls setKey(true). Its type is Long.TYPE, backed by
        // a primitive field, so the entity's own id field can never be null.
        ID = new NumericAttributeDelegate(new AttributeBuilder
                ("id", Long.TYPE).setProperty(
                new LongProperty<ProductRequeryEntity>() {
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
                        // No null check precedes the call, unlike COUNT. The Long is unboxed on
                        // its way into writeId, so null throws NullPointerException.
                        writeId(instance, value);
                    }

                    @Override
                    public void setLong(ProductRequeryEntity instance, long value) {
                        writeId(instance, value);
                    }
                }
        ).setPropertyName("getId").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readIdState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeIdState(instance, value);
                    }
                }
        ).setKey(true).setGenerated(false).setReadOnly(false).setLazy(
                false).setNullable(
                false).setUnique(false).buildNumeric());

        // Non-nullable long column with no definition text. Its boxed set unboxes without a null
        // check, as ID's does.
        PRICE = new NumericAttributeDelegate(new AttributeBuilder
                ("price", Long.TYPE).setProperty(
                new LongProperty<ProductRequeryEntity>() {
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
                        writePrice(instance, value);
                    }

                    @Override
                    public void setLong(ProductRequeryEntity instance, long value) {
                        writePrice(instance, value);
                    }
                }
        ).setPropertyName("getPrice").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readPriceState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writePriceState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(false).setLazy(
                false).setNullable(
                false).setUnique(false).buildNumeric());
        // Non-nullable boolean with no DEFAULT definition. Its boxed set unboxes directly, so,
        // unlike the nullable flags above, it does not skip null.
        FREE_PRICE = new io.requery.meta.AttributeDelegate(
                new AttributeBuilder
                        ("freePrice", Boolean.TYPE).setProperty(
                        new io.requery.proxy.BooleanProperty<ProductRequeryEntity>() {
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
                                writeFreePrice(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeFreePrice(instance, value);
                            }
                        }
                ).setPropertyName("isFreePrice").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readFreePriceState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeFreePriceState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                false).setUnique(false).build());
        // Built like FREE_PRICE: non-nullable, no definition, and a boxed set without a null
        // check. Its recorded property name is isWeightItem.
        WEIGHT_ITEM = new io.requery.meta.AttributeDelegate
                (new AttributeBuilder
                        ("weightItem", Boolean.TYPE).setProperty(
                        new io.requery.proxy.BooleanProperty<ProductRequeryEntity>() {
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
                                writeWeightItem(instance, value);
                            }

                            @Override
                            public void setBoolean(ProductRequeryEntity instance, boolean value) {
                                writeWeightItem(instance, value);
                            }
                        }
                ).setPropertyName("isWeightItem").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readWeightItemState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeWeightItemState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                false).setUnique(false).build());
        // Non-nullable long column with no definition, handled like PRICE.
        PRIME_COST = new NumericAttributeDelegate(new AttributeBuilder
                ("primeCost", Long.TYPE).setProperty(
                new LongProperty<ProductRequeryEntity>() {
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
                        writePrimeCost(instance, value);
                    }

                    @Override
                    public void setLong(ProductRequeryEntity instance, long value) {
                        writePrimeCost(instance, value);
                    }
                }
        ).setPropertyName("getPrimeCost").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readPrimeCostState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writePrimeCostState(instance, value);
                    }
                }
        ).setGenerated(false).setReadOnly(false).setLazy(
                false).setNullable(
                false).setUnique(false).buildNumeric());
        // Nullable, non-unique String column with no definition text.
        COLOR = new StringAttributeDelegate(new AttributeBuilder
                ("color", String.class).setProperty(
                new Property<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readColor(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeColor(instance, value);
                    }
                }
        ).setPropertyName("getColor").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readColorState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeColorState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                true).setUnique(false).buildString());
        // Built with Integer.class, so its plain Property stores null as is. The column is
        // nullable.
        CUSTOM_COLOR = new NumericAttributeDelegate(new AttributeBuilder
                ("customColor", Integer.class).setProperty(
                new Property<ProductRequeryEntity, Integer>() {
                    @Override
                    public Integer get(ProductRequeryEntity entity) {
                        return readCustomColor(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, Integer value) {
                        writeCustomColor(instance, value);
                    }
                }
        ).setPropertyName("getCustomColor").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readCustomColorState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeCustomColorState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                true).setUnique(false).buildNumeric());
        // Nullable String column with no definition text.
        SHAPE = new StringAttributeDelegate(new AttributeBuilder
                ("shape", String.class).setProperty(
                new Property<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readShape(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeShape(instance, value);
                    }
                }
        ).setPropertyName("getShape").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readShapeState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeShapeState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                true).setUnique(false).buildString());
        // Nullable String column with no definition text, the last attribute built before $TYPE.
        IMAGE_SRC = new StringAttributeDelegate(new AttributeBuilder
                ("imageSrc", String.class).setProperty(
                new Property<ProductRequeryEntity, String>() {
                    @Override
                    public String get(ProductRequeryEntity entity) {
                        return readImageSrc(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, String value) {
                        writeImageSrc(instance, value);
                    }
                }
        ).setPropertyName("getImageSrc").setPropertyState(
                new Property<ProductRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductRequeryEntity entity) {
                        return readImageSrcState(entity);
                    }

                    @Override
                    public void set(ProductRequeryEntity instance, PropertyState value) {
                        writeImageSrcState(instance, value);
                    }
                }
        ).setGenerated(
                false).setReadOnly(false).setLazy(
                false).setNullable(
                true).setUnique(false).buildString());
        // Built last because it adds all 24 attribute constants, which must already be assigned at
        // that point. It registers the entity under the name ProductRequery with ProductRequery as
        // the base type, marks it cacheable, and makes it mutable, writable, not stateless and not
        // a view.
        $TYPE = new TypeBuilder
                (ProductRequeryEntity
                        .class, "ProductRequery").setBaseType(ProductRequery.class
        ).setCacheable(true).setImmutable(false).setReadOnly(
                false).setStateless(
                false).setView(false).setFactory(
                new Supplier<ProductRequeryEntity>() {
                    // Factory requery calls when it creates instances itself. The constructor call
                    // wires the proxy from $TYPE.
                    @Override
                    public ProductRequeryEntity get() {
                        return new ProductRequeryEntity();
                    }
                }
        ).setProxyProvider(
                new io.requery.util.function.Function<ProductRequeryEntity, EntityProxy<ProductRequeryEntity>>() {
                    // Proxy provider that forwards to readProxy, so requery reaches each
                    // instance's private proxy field through $TYPE.
                    @Override
                    public EntityProxy<ProductRequeryEntity> apply(ProductRequeryEntity entity) {
                        return readProxy(entity);
                    }
                }
        ).addAttribute(VARIATIONS).addAttribute(PRIME_COST).addAttribute(COMPLEX).addAttribute(PRICE).addAttribute(CRITICAL_COUNT).addAttribute(BARCODE).addAttribute(WEIGHT_ITEM).addAttribute
                (INGREDIENTS).addAttribute(NAME).addAttribute(AVAILABLE_FOR_SALE).addAttribute(SHAPE).addAttribute(USE_PRODUCTION).addAttribute
                (IMAGE_SRC).addAttribute(DESCRIPTION).addAttribute(CUSTOM_COLOR).addAttribute(COLOR).addAttribute(COUNT).addAttribute
                (ID).addAttribute(PRODUCT_CATEGORY_ID).addAttribute(SKU).addAttribute(KEEP_COUNT).addAttribute
                (MODIFIER_IDS).addAttribute(TAX_IDS).addAttribute(FREE_PRICE).build();
    }
}
