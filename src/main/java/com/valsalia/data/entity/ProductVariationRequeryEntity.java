/*
 * Maps one product variation to a table row for the requery library. Each persisted field has a
 * static attribute descriptor, and two accessor objects inside it read and write the raw field and
 * its PropertyState. $TYPE gathers those descriptors together with a factory and a proxy provider.
 * Every public getter and setter goes through the instance's EntityProxy and passes the matching
 * descriptor, so requery sees each access instead of the code touching fields directly. The static
 * block must finish before any instance exists, because each new object's proxy is built from
 * $TYPE.
 */
package com.valsalia.data.entity;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.ArrayList;

import io.requery.Persistable;

import codec.DelimitedListConverter;

/**
 * Implements both the domain interface and Persistable. Requery works with $TYPE and the
 * per-instance proxy, while callers use the ProductVariationRequery methods, which forward to that
 * proxy.
 */
public class ProductVariationRequeryEntity implements ProductVariationRequery, Persistable {

    /**
     * These public descriptors name each column for queries and for the proxy, and each is
     * assigned exactly once in the static block. The delegate kind follows the field: numeric for
     * long and Long fields, string for sku and barcode, and plain for the list, the booleans and
     * the product reference.
     */
    public static final AttributeDelegate LIST_VALUE_NAMES;
    public static final NumericAttributeDelegate VIRTUAL_ORDERING;
    public static final NumericAttributeDelegate PRICE;
    public static final NumericAttributeDelegate COUNT;
    public static final AttributeDelegate FREE_PRICE;
    public static final NumericAttributeDelegate PRIME_COST;
    public static final StringAttributeDelegate SKU;
    public static final StringAttributeDelegate BARCODE;
    public static final AttributeDelegate AVAILABLE_FOR_SALE;
    public static final NumericAttributeDelegate CRITICAL_COUNT;
    public static final NumericAttributeDelegate ID;
    /**
     * It is declared as a QueryExpression rather than an attribute delegate. Its builder sets no
     * Property, so it never reads or writes a field of this class and only serves as an expression
     * over the product column.
     */
    public static final QueryExpression PRODUCT_ID;
    public static final AttributeDelegate PRODUCT;

    /**
     * This entity metadata is built last in the static block. Requery uses it to create instances
     * and reach their proxies, and every instance's proxy is constructed from it.
     */
    public static final Type $TYPE;

    /**
     * These are the raw backing fields. Within this class, only the Property accessors in the
     * static block touch them directly; every other read or write goes through the proxy.
     */
    private ArrayList<String> listValueNames;
    private long virtualOrdering;
    private long price;
    private long count;
    private boolean freePrice;
    private long primeCost;
    private String sku;
    private String barcode;
    /**
     * A freshly constructed object holds false here, as Java defaults booleans, even though the
     * column definition carries DEFAULT 1. A column default only affects rows written without a
     * value for that column.
     */
    private boolean availableForSale;
    /**
     * This is the only nullable scalar field. It uses a boxed Long so that null can mean "no
     * value", matching setNullable(true) and DEFAULT NULL on its attribute.
     */
    private Long criticalCount;
    private long id;
    /**
     * Holds the related product object, or null, which the nullable PRODUCT attribute permits.
     */
    private ProductRequery product;

    /**
     * There is one PropertyState per persisted field. Requery reads and writes them through each
     * attribute's setPropertyState accessor pair. They start null, and nothing else in this class
     * assigns them.
     */
    private PropertyState listValueNamesState;
    private PropertyState virtualOrderingState;
    private PropertyState priceState;
    private PropertyState countState;
    private PropertyState freePriceState;
    private PropertyState primeCostState;
    private PropertyState skuState;
    private PropertyState barcodeState;
    private PropertyState availableForSaleState;
    private PropertyState criticalCountState;
    private PropertyState idState;
    private PropertyState productState;

    /**
     * The proxy is created per instance at construction from $TYPE, which the static block has
     * already built by the time any constructor runs. Because it is transient, Java serialization
     * does not write it.
     */
    private final transient EntityProxy<ProductVariationRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);

    static {
        // The list field has no column type of its own. The DelimitedListConverter set on this
        // builder converts between the ArrayList and the stored column value in both directions.
        // The attribute is declared with the raw ArrayList class.
        LIST_VALUE_NAMES = new AttributeDelegate(new AttributeBuilder("listValueNames", ArrayList.class)
                .setProperty(new io.requery.proxy.Property<ProductVariationRequeryEntity, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> get(ProductVariationRequeryEntity entity) {
                        // Returns the field as it stands, with no proxy step in between.
                        return entity.listValueNames;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, ArrayList<String> listValueNames) {
                        // Keeps the caller's list instance, not a copy, so later changes to that
                        // list object are visible through the entity.
                        entity.listValueNames = listValueNames;
                    }
                }).setPropertyName("getListValueNames").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        // Requery reads the list attribute's state through this pair and updates
                        // it with the setter below.
                        return entity.listValueNamesState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState listValueNamesState) {
                        entity.listValueNamesState = listValueNamesState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setConverter(new DelimitedListConverter())
                .build());
        // LongProperty offers boxed get/set and primitive getLong/setLong over the same field.
        // This lets the library handle the value as a plain long without boxing.
        VIRTUAL_ORDERING = new NumericAttributeDelegate(new AttributeBuilder("virtualOrdering", long.class)
                .setProperty(new io.requery.proxy.LongProperty<ProductVariationRequeryEntity>() {
                    @Override
                    public Long get(ProductVariationRequeryEntity obj) {
                        return obj.virtualOrdering;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity obj, Long value) {
                        // Unboxes the Long argument. Passing null throws NullPointerException,
                        // because the field is a primitive long.
                        obj.virtualOrdering = value;
                    }

                    @Override
                    public long getLong(ProductVariationRequeryEntity obj) {
                        // Reads the same field as get, but without boxing.
                        return obj.virtualOrdering;
                    }

                    @Override
                    public void setLong(ProductVariationRequeryEntity obj, long value) {
                        obj.virtualOrdering = value;
                    }
                }).setPropertyName("getVirtualOrdering").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.virtualOrderingState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState virtualOrderingState) {
                        entity.virtualOrderingState = virtualOrderingState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Follows the same long pattern as VIRTUAL_ORDERING. Price is declared not nullable, and
        // the primitive field cannot hold null anyway.
        PRICE = new NumericAttributeDelegate(new AttributeBuilder("price", long.class)
                .setProperty(new io.requery.proxy.LongProperty<ProductVariationRequeryEntity>() {
                    @Override
                    public Long get(ProductVariationRequeryEntity obj) {
                        return obj.price;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity obj, Long value) {
                        obj.price = value;
                    }

                    @Override
                    public long getLong(ProductVariationRequeryEntity obj) {
                        return obj.price;
                    }

                    @Override
                    public void setLong(ProductVariationRequeryEntity obj, long value) {
                        obj.price = value;
                    }
                }).setPropertyName("getPrice").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.priceState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState priceState) {
                        entity.priceState = priceState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // COUNT also carries DEFAULT 0 in its column definition. A new object's field already
        // holds 0, so the Java default and the column default agree.
        COUNT = new NumericAttributeDelegate(new AttributeBuilder("count", long.class)
                .setProperty(new io.requery.proxy.LongProperty<ProductVariationRequeryEntity>() {
                    @Override
                    public Long get(ProductVariationRequeryEntity obj) {
                        return obj.count;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity obj, Long value) {
                        obj.count = value;
                    }

                    @Override
                    public long getLong(ProductVariationRequeryEntity obj) {
                        return obj.count;
                    }

                    @Override
                    public void setLong(ProductVariationRequeryEntity obj, long value) {
                        obj.count = value;
                    }
                }).setPropertyName("getCount").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.countState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState countState) {
                        entity.countState = countState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Booleans use BooleanProperty, the boolean counterpart of LongProperty, with boxed
        // get/set and primitive getBoolean/setBoolean over one field. FREE_PRICE has no column
        // default.
        FREE_PRICE = new AttributeDelegate(new AttributeBuilder("freePrice", boolean.class)
                .setProperty(new BooleanProperty<ProductVariationRequeryEntity>() {
                    @Override
                    public Boolean get(ProductVariationRequeryEntity obj) {
                        return obj.freePrice;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity obj, Boolean value) {
                        // Unboxing a null Boolean here throws NullPointerException, since the
                        // field is primitive.
                        obj.freePrice = value;
                    }

                    @Override
                    public boolean getBoolean(ProductVariationRequeryEntity obj) {
                        return obj.freePrice;
                    }

                    @Override
                    public void setBoolean(ProductVariationRequeryEntity obj, boolean value) {
                        obj.freePrice = value;
                    }
                }).setPropertyName("isFreePrice").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.freePriceState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState freePriceState) {
                        entity.freePriceState = freePriceState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build());
        // Prime cost is stored as a plain long beside price. This class applies no unit or
        // rounding conversion to either.
        PRIME_COST = new NumericAttributeDelegate(new AttributeBuilder("primeCost", long.class)
                .setProperty(new io.requery.proxy.LongProperty<ProductVariationRequeryEntity>() {
                    @Override
                    public Long get(ProductVariationRequeryEntity obj) {
                        return obj.primeCost;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity obj, Long value) {
                        obj.primeCost = value;
                    }

                    @Override
                    public long getLong(ProductVariationRequeryEntity obj) {
                        return obj.primeCost;
                    }

                    @Override
                    public void setLong(ProductVariationRequeryEntity obj, long value) {
                        obj.primeCost = value;
                    }
                }).setPropertyName("getPrimeCost").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.primeCostState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState primeCostState) {
                        entity.primeCostState = primeCostState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // SKU and BARCODE use StringAttributeDelegate and are declared not nullable. Even so, the
        // String fields themselves start null on a freshly constructed object.
        SKU = new StringAttributeDelegate(new AttributeBuilder("sku", String.class)
                .setProperty(new io.requery.proxy.Property<ProductVariationRequeryEntity, String>() {
                    @Override
                    public String get(ProductVariationRequeryEntity entity) {
                        return entity.sku;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, String sku) {
                        entity.sku = sku;
                    }
                }).setPropertyName("getSku").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.skuState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState skuState) {
                        entity.skuState = skuState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        BARCODE = new StringAttributeDelegate(new AttributeBuilder("barcode", String.class)
                .setProperty(new io.requery.proxy.Property<ProductVariationRequeryEntity, String>() {
                    @Override
                    public String get(ProductVariationRequeryEntity entity) {
                        return entity.barcode;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, String barcode) {
                        entity.barcode = barcode;
                    }
                }).setPropertyName("getBarcode").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.barcodeState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState barcodeState) {
                        entity.barcodeState = barcodeState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
        // Its column definition carries DEFAULT 1, yet a freshly constructed object holds false in
        // the field until setAvailableForSale is called.
        AVAILABLE_FOR_SALE = new AttributeDelegate(new AttributeBuilder("availableForSale", boolean.class)
                .setProperty(new BooleanProperty<ProductVariationRequeryEntity>() {
                    @Override
                    public Boolean get(ProductVariationRequeryEntity obj) {
                        return obj.availableForSale;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity obj, Boolean value) {
                        obj.availableForSale = value;
                    }

                    @Override
                    public boolean getBoolean(ProductVariationRequeryEntity obj) {
                        return obj.availableForSale;
                    }

                    @Override
                    public void setBoolean(ProductVariationRequeryEntity obj, boolean value) {
                        obj.availableForSale = value;
                    }
                }).setPropertyName("isAvailableForSale").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.availableForSaleState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState availableForSaleState) {
                        entity.availableForSaleState = availableForSaleState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT 1").build());
        // This attribute is built from Long.class with a generic Property rather than
        // LongProperty, because a primitive accessor could not carry null. It is the one scalar
        // attribute marked nullable, with DEFAULT NULL in its definition.
        CRITICAL_COUNT = new NumericAttributeDelegate(new AttributeBuilder("criticalCount", Long.class)
                .setProperty(new io.requery.proxy.Property<ProductVariationRequeryEntity, Long>() {
                    @Override
                    public Long get(ProductVariationRequeryEntity entity) {
                        return entity.criticalCount;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, Long criticalCount) {
                        // Stores null as-is, which stands for "no critical count".
                        entity.criticalCount = criticalCount;
                    }
                }).setPropertyName("getCriticalCount").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.criticalCountState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState criticalCountState) {
                        entity.criticalCountState = criticalCountState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT NULL").buildNumeric());
        // ID alone sets setKey(true). The primitive field reads 0 until an id is assigned.
        ID = new NumericAttributeDelegate(new AttributeBuilder("id", long.class)
                .setProperty(new io.requery.proxy.LongProperty<ProductVariationRequeryEntity>() {
                    // Key reads come through here. The attribute is built with
                    // setGenerated(false), so the key is whatever value the field holds rather
                    // than one produced by the database.
                    @Override
                    public Long get(ProductVariationRequeryEntity obj) {
                        return obj.id;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity obj, Long value) {
                        obj.id = value;
                    }

                    @Override
                    public long getLong(ProductVariationRequeryEntity obj) {
                        return obj.id;
                    }

                    @Override
                    public void setLong(ProductVariationRequeryEntity obj, long value) {
                        obj.id = value;
                    }
                }).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.idState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState idState) {
                        entity.idState = idState;
                    }
                }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

        // This is a second attribute named "product", the long-typed column form of the PRODUCT
        // relation below. Its target, referential actions and VARIATIONS back-reference must stay
        // identical to PRODUCT's. It is registered on $TYPE with addExpression(), not
        // addAttribute().
        PRODUCT_ID = new AttributeBuilder("product", long.class)
                .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false)
                .setForeignKey(true)
                .setReferencedClass(ProductRequeryEntity.class)
                .setReferencedAttribute(new io.requery.util.function.Supplier<Attribute>() {
                    // The supplier reads ProductRequeryEntity.ID only when get() is called, not
                    // while this static block runs. So ProductRequeryEntity does not have to be
                    // initialized before this class.
                    @Override
                    public Attribute get() {
                        return ProductRequeryEntity.ID;
                    }
                }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.NONE)
                .setMappedAttribute(new io.requery.util.function.Supplier<Attribute>() {
                    // Also deferred through a supplier. It names the product-side collection that
                    // forms the other end of this link.
                    @Override
                    public Attribute get() {
                        return ProductRequeryEntity.VARIATIONS;
                    }
                }).build();
        // This is the object-typed relation that getProduct and setProduct pass through. It is a
        // foreign key to ProductRequeryEntity.ID with CASCADE on delete and update, so deleting or
        // rekeying a product row removes or updates its variation rows in the database.
        // CascadeAction.NONE keeps requery from carrying save or delete operations from a
        // variation on to its product.
        PRODUCT = new AttributeDelegate(new AttributeBuilder("product", ProductRequery.class)
                .setProperty(new io.requery.proxy.Property<ProductVariationRequeryEntity, ProductRequery>() {
                    @Override
                    public ProductRequery get(ProductVariationRequeryEntity entity) {
                        return entity.product;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, ProductRequery product) {
                        // Stores the given reference. Null clears the link, which the nullable
                        // column allows.
                        entity.product = product;
                    }
                }).setPropertyName("getProduct").setPropertyState(new io.requery.proxy.Property<ProductVariationRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ProductVariationRequeryEntity entity) {
                        return entity.productState;
                    }

                    @Override
                    public void set(ProductVariationRequeryEntity entity, PropertyState productState) {
                        entity.productState = productState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false)
                .setForeignKey(true)
                .setReferencedClass(ProductRequeryEntity.class)
                .setReferencedAttribute(new io.requery.util.function.Supplier<Attribute>() {
                    @Override
                    public Attribute get() {
                        return ProductRequeryEntity.ID;
                    }
                }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.NONE)
                .setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(new io.requery.util.function.Supplier<Attribute>() {
                    // MANY_TO_ONE means many variations can point to one product. VARIATIONS on
                    // ProductRequeryEntity is the inverse collection.
                    @Override
                    public Attribute get() {
                        return ProductRequeryEntity.VARIATIONS;
                    }
                }).build());

        // This is built after every attribute above, because addAttribute and addExpression read
        // those static fields and would receive null if they were still unassigned. The base type
        // ties the entity to the ProductVariationRequery interface.
        $TYPE = new TypeBuilder(ProductVariationRequeryEntity.class, "ProductVariationRequery")
                .setBaseType(ProductVariationRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
                .setFactory(new io.requery.util.function.Supplier<ProductVariationRequeryEntity>() {
                    @Override
                    public ProductVariationRequeryEntity get() {
                        // Requery calls this factory when it needs an empty object. Its fields
                        // hold Java defaults (0, false, null) until values are set through the
                        // proxy.
                        return new ProductVariationRequeryEntity();
                    }
                }).setProxyProvider(new io.requery.util.function.Function<ProductVariationRequeryEntity, EntityProxy<ProductVariationRequeryEntity>>() {
                    @Override
                    public EntityProxy<ProductVariationRequeryEntity> apply(ProductVariationRequeryEntity entity) {
                        // Returns the instance's own proxy rather than a new one, so requery and
                        // the public getters and setters share one state holder per object.
                        return entity.proxy;
                    }
                }).addAttribute(PRIME_COST).addAttribute(AVAILABLE_FOR_SALE).addAttribute(PRICE).addAttribute(PRODUCT).addAttribute(CRITICAL_COUNT)
                .addAttribute(BARCODE).addAttribute(VIRTUAL_ORDERING).addAttribute(COUNT).addAttribute(ID).addAttribute(SKU).addAttribute(LIST_VALUE_NAMES)
                .addAttribute(FREE_PRICE).addExpression(PRODUCT_ID).build();

    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check rules out null and every other class. Two entities are equal
        // exactly when their proxies are, according to EntityProxy.equals.
        return o instanceof ProductVariationRequeryEntity && ((ProductVariationRequeryEntity) o).proxy.equals(proxy);
    }

    @Override
    public String getBarcode() {
        // The value is read through the proxy with the attribute rather than from the field.
        // Because the delegate is raw, the result must be cast to String.
        return (String) proxy.get(BARCODE);
    }

    @Override
    public long getCount() {
        // The cast yields a Long, which is then unboxed to the long return type. For example, a
        // stored count of 5 comes back as Long 5 and is returned as 5.
        return (Long) proxy.get(COUNT);
    }

    @Override
    public Long getCriticalCount() {
        // The value stays boxed, so a null critical count is returned as null rather than causing
        // a failure.
        return (Long) proxy.get(CRITICAL_COUNT);
    }

    @Override
    public long getId() {
        // Uses the same cast-and-unbox pattern as getCount. An object that was never given an id
        // returns 0.
        return (Long) proxy.get(ID);
    }

    @Override
    public ArrayList<String> getListValueNames() {
        // This is an unchecked cast, because the raw delegate's result carries no element type.
        return (ArrayList<String>) proxy.get(LIST_VALUE_NAMES);
    }

    @Override
    public long getPrice() {
        return (Long) proxy.get(PRICE);
    }

    @Override
    public long getPrimeCost() {
        return (Long) proxy.get(PRIME_COST);
    }

    @Override
    public ProductRequery getProduct() {
        // May return null, since the PRODUCT attribute is nullable.
        return (ProductRequery) proxy.get(PRODUCT);
    }

    @Override
    public String getSku() {
        return (String) proxy.get(SKU);
    }

    @Override
    public long getVirtualOrdering() {
        return (Long) proxy.get(VIRTUAL_ORDERING);
    }

    @Override
    public int hashCode() {
        // Uses the proxy's hash, in the same way that equals compares proxies.
        return proxy.hashCode();
    }

    @Override
    public boolean isAvailableForSale() {
        // Unboxes the Boolean read through the proxy into the primitive return value.
        return (Boolean) proxy.get(AVAILABLE_FOR_SALE);
    }

    @Override
    public boolean isFreePrice() {
        return (Boolean) proxy.get(FREE_PRICE);
    }

    @Override
    public void setAvailableForSale(boolean availableForSale) {
        // Autoboxes the primitive and writes it through the proxy, which stores it in the field
        // via the attribute's Property.
        proxy.set(AVAILABLE_FOR_SALE, availableForSale);
    }

    @Override
    public void setBarcode(String barcode) {
        proxy.set(BARCODE, barcode);
    }

    @Override
    public void setCount(long count) {
        proxy.set(COUNT, count);
    }

    @Override
    public void setCriticalCount(Long criticalCount) {
        // Accepts null, which CRITICAL_COUNT's nullable column allows. For example, after
        // setCriticalCount(null), getCriticalCount() returns null.
        proxy.set(CRITICAL_COUNT, criticalCount);
    }

    @Override
    public void setFreePrice(boolean freePrice) {
        proxy.set(FREE_PRICE, freePrice);
    }

    /**
     * Writes the key attribute through the proxy. Since the id is not generated, this is how a new
     * object gets a key other than 0.
     */
    public void setId(long id) {
        proxy.set(ID, id);
    }

    @Override
    public void setListValueNames(ArrayList<String> listValueNames) {
        // Stores the list through the proxy. The converter on LIST_VALUE_NAMES turns it into the
        // column value when the row is written.
        proxy.set(LIST_VALUE_NAMES, listValueNames);
    }

    @Override
    public void setPrice(long price) {
        proxy.set(PRICE, price);
    }

    @Override
    public void setPrimeCost(long primeCost) {
        proxy.set(PRIME_COST, primeCost);
    }

    @Override
    public void setProduct(ProductRequery product) {
        // Sets the many-to-one link. The foreign-key column refers to the product's ID attribute,
        // as the referenced attribute on PRODUCT specifies.
        proxy.set(PRODUCT, product);
    }

    @Override
    public void setSku(String sku) {
        proxy.set(SKU, sku);
    }

    @Override
    public void setVirtualOrdering(long virtualOrdering) {
        proxy.set(VIRTUAL_ORDERING, virtualOrdering);
    }

    @Override
    public String toString() {
        // The text comes from EntityProxy.toString rather than from the fields directly.
        return proxy.toString();
    }
}
