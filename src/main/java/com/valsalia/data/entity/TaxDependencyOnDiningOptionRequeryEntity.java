/*
 * Maps a stored record that links one tax id, which is the key, to three nullable lists of long
 * ids: dining options, products and categories. It uses the requery proxy model. Each public
 * getter and setter passes one of the static attribute constants to $proxy. The proxy then reaches
 * the private backing field, and that field's PropertyState slot, through the Property objects
 * built into the constant. $TYPE registers all four constants and gives requery a factory for new
 * instances and a way to reach each instance's proxy.
 */
package com.valsalia.data.entity;

import codec.LongListConverter;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.ArrayList;

import io.requery.util.function.Function;

public class TaxDependencyOnDiningOptionRequeryEntity implements TaxDependencyOnDiningOptionRequery, io.requery.Persistable {

    /**
     * Backing field for the key. Public code reaches it only through $proxy and TAX_PERMANENT_ID,
     * and only that constant's LongProperty reads or writes it directly.
     */
    private long taxPermanentId;

    /**
     * These list fields may hold null, because the three list attributes are built with
     * setNullable(true).
     */
    private ArrayList<Long> diningOptionIds;

    private ArrayList<Long> productIds;

    private ArrayList<Long> categoriesIds;

    /**
     * Two entities are equal when their proxies are equal, so the rule lives in EntityProxy rather
     * than in the fields here. hashCode defers to the same proxy, which keeps the two consistent.
     */
    @Override public boolean equals(Object obj) {
        return obj instanceof TaxDependencyOnDiningOptionRequeryEntity && ((TaxDependencyOnDiningOptionRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override public ArrayList<Long> getCategoriesIds() {
        // Reads go through the proxy, not the field, so requery's proxy decides how the value is
        // obtained. The cast to ArrayList<Long> is unchecked.
        return (ArrayList<Long>) $proxy.get(CATEGORIES_IDS);
    }

    @Override public ArrayList<Long> getDiningOptionIds() {
        return (ArrayList<Long>) $proxy.get(DINING_OPTION_IDS);
    }

    @Override public ArrayList<Long> getProductIds() {
        return (ArrayList<Long>) $proxy.get(PRODUCT_IDS);
    }

    @Override public long getTaxPermanentId() {
        // The proxy returns a boxed Long that is unboxed here, so a null result would throw
        // NullPointerException.
        return (Long) $proxy.get(TAX_PERMANENT_ID);
    }

    @Override public int hashCode() {
        return $proxy.hashCode();
    }

    @Override public void setCategoriesIds(ArrayList<Long> categoriesIds) {
        // The write goes through the proxy and CATEGORIES_IDS instead of assigning categoriesIds,
        // so the proxy handles the change alongside that attribute's PropertyState slot.
        $proxy.set(CATEGORIES_IDS, categoriesIds);
    }

    @Override public void setDiningOptionIds(ArrayList<Long> diningOptionIds) {
        $proxy.set(DINING_OPTION_IDS, diningOptionIds);
    }

    @Override public void setProductIds(ArrayList<Long> productIds) {
        $proxy.set(PRODUCT_IDS, productIds);
    }

    public void setTaxPermanentId(long taxPermanentId) {
        // The long is autoboxed for the proxy call, and TAX_PERMANENT_ID's Property then stores it
        // back into the primitive field.
        $proxy.set(TAX_PERMANENT_ID, taxPermanentId);
    }

    @Override public String toString() {
        return $proxy.toString();
    }

    /**
     * Each instance builds its own proxy from the shared $TYPE. $TYPE is static, so it is already
     * set before any instance is constructed. Marking the proxy transient keeps it out of Java
     * serialization.
     */
    private final transient EntityProxy<TaxDependencyOnDiningOptionRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * The four state slots are read and written only through the setPropertyState Property of the
     * matching attribute constant.
     */
    private PropertyState $productIds_state;

    private PropertyState $diningOptionIds_state;

    private PropertyState $categoriesIds_state;

    private PropertyState $taxPermanentId_state;

    /**
     * The attribute name "diningOptionIds" and setPropertyName("getDiningOptionIds") tie the
     * stored value to the getter. LongListConverter converts between the ArrayList and its stored
     * form.
     */
    public static final AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>> DINING_OPTION_IDS = new AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>(new AttributeBuilder("diningOptionIds", ArrayList.class).setProperty(new Property<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, ArrayList<Long> value) {
            // This assigns the field directly with no proxy call. The proxy itself calls this
            // accessor, so routing it back through $proxy.set would recurse.
            source.diningOptionIds = value;
        }

        @Override public ArrayList<Long> get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.diningOptionIds;
        }
    }).setPropertyName("getDiningOptionIds").setPropertyState(new Property<TaxDependencyOnDiningOptionRequeryEntity, PropertyState>() {
        // This keeps the proxy's PropertyState for dining option ids in $diningOptionIds_state so
        // the proxy can track this attribute separately from the others.
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, PropertyState value) {
            source.$diningOptionIds_state = value;
        }

        @Override public PropertyState get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.$diningOptionIds_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new LongListConverter()).build());

    /**
     * Built the same way as DINING_OPTION_IDS, but bound to productIds and $productIds_state, with
     * the same nullable flag and the same converter.
     */
    public static final AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>> PRODUCT_IDS = new AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>(new AttributeBuilder("productIds", ArrayList.class).setProperty(new Property<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, ArrayList<Long> value) {
            source.productIds = value;
        }

        @Override public ArrayList<Long> get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.productIds;
        }
    }).setPropertyName("getProductIds").setPropertyState(new Property<TaxDependencyOnDiningOptionRequeryEntity, PropertyState>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, PropertyState value) {
            source.$productIds_state = value;
        }

        @Override public PropertyState get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.$productIds_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new LongListConverter()).build());

    /**
     * Built the same way as DINING_OPTION_IDS, but bound to categoriesIds and
     * $categoriesIds_state, with the same nullable flag and the same converter.
     */
    public static final AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>> CATEGORIES_IDS = new AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>(new AttributeBuilder("categoriesIds", ArrayList.class).setProperty(new Property<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, ArrayList<Long> value) {
            source.categoriesIds = value;
        }

        @Override public ArrayList<Long> get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.categoriesIds;
        }
    }).setPropertyName("getCategoriesIds").setPropertyState(new Property<TaxDependencyOnDiningOptionRequeryEntity, PropertyState>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, PropertyState value) {
            source.$categoriesIds_state = value;
        }

        @Override public PropertyState get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.$categoriesIds_state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new LongListConverter()).build());

    /**
     * The boxed set/get pair and the primitive setLong/getLong pair write the same long field and
     * must stay in step. Calling set with a null Long throws on unboxing. Of the four attributes,
     * only this one is built with setKey(true).
     */
    public static final NumericAttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, Long> TAX_PERMANENT_ID = new NumericAttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, Long>(new AttributeBuilder<TaxDependencyOnDiningOptionRequeryEntity, Long>("taxPermanentId", long.class).setProperty(new LongProperty<TaxDependencyOnDiningOptionRequeryEntity>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, Long value) {
            source.taxPermanentId = value;
        }

        @Override public Long get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.taxPermanentId;
        }

        // The primitive setLong/getLong pair lets requery move the key without boxing it to Long.
        @Override public void setLong(TaxDependencyOnDiningOptionRequeryEntity source, long value) {
            source.taxPermanentId = value;
        }

        @Override public long getLong(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.taxPermanentId;
        }
    }).setPropertyName("getTaxPermanentId").setPropertyState(new Property<TaxDependencyOnDiningOptionRequeryEntity, PropertyState>() {
        // This state slot belongs to the key alone, so its state is tracked apart from the three
        // list attributes.
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, PropertyState value) {
            source.$taxPermanentId_state = value;
        }

        @Override public PropertyState get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.$taxPermanentId_state;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * This must stay declared after the four attribute constants. Static fields initialise in
     * textual order, so placed earlier it would pass null to the addAttribute(...) calls. The
     * factory below depends on the class keeping an accessible no-argument constructor.
     */
    public static final Type<TaxDependencyOnDiningOptionRequeryEntity> $TYPE = new TypeBuilder<TaxDependencyOnDiningOptionRequeryEntity>(TaxDependencyOnDiningOptionRequeryEntity.class, "TaxDependencyOnDiningOptionRequery").setBaseType(TaxDependencyOnDiningOptionRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<TaxDependencyOnDiningOptionRequeryEntity>() {
        // Requery creates instances through this no-argument constructor, and each new object
        // builds its own fresh $proxy in the process.
        @Override public TaxDependencyOnDiningOptionRequeryEntity get() {
            return new TaxDependencyOnDiningOptionRequeryEntity();
        }
    }).setProxyProvider(new Function<TaxDependencyOnDiningOptionRequeryEntity, EntityProxy<TaxDependencyOnDiningOptionRequeryEntity>>() {
        // This returns the instance's own proxy, so requery works on the same proxy that the
        // getters and setters use.
        @Override public EntityProxy<TaxDependencyOnDiningOptionRequeryEntity> apply(TaxDependencyOnDiningOptionRequeryEntity entity) {
            return entity.$proxy;
        }
    }).addAttribute(PRODUCT_IDS).addAttribute(TAX_PERMANENT_ID).addAttribute(CATEGORIES_IDS).addAttribute(DINING_OPTION_IDS).build();
}
