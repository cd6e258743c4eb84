package com.valsalia.data.entity;

import codec.LongListConverter;

import proxy.DccData;
import proxy.DeviceState;
import proxy.FlowRouterHelpers;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.ArrayList;

import function.ScannerLifecycle;

/**
 * Persistent entity whose four attributes are read and written through $proxy, keyed by the static
 * attribute constants. The anonymous accessors inside those constants are the only code here that
 * reads or writes the backing fields directly.
 */
public class TaxDependencyOnDiningOptionRequeryEntity implements TaxDependencyOnDiningOptionRequery, persistence.Entity {

    private long taxPermanentId;

    private ArrayList<Long> diningOptionIds;

    private ArrayList<Long> productIds;

    private ArrayList<Long> categoriesIds;

    /**
     * Two instances are equal only if both are this exact class (or a subclass) and their $proxy
     * objects are equal. Fields are never compared here, so hashCode must stay delegated the same
     * way.
     */
    @Override public boolean equals(Object obj) {
        return obj instanceof TaxDependencyOnDiningOptionRequeryEntity && ((TaxDependencyOnDiningOptionRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override public ArrayList<Long> getCategoriesIds() {
        return (ArrayList<Long>) $proxy.get(CATEGORIES_IDS);
    }

    @Override public ArrayList<Long> getDiningOptionIds() {
        return (ArrayList<Long>) $proxy.get(DINING_OPTION_IDS);
    }

    @Override public ArrayList<Long> getProductIds() {
        return (ArrayList<Long>) $proxy.get(PRODUCT_IDS);
    }

    @Override public long getTaxPermanentId() {
        // The cast unboxes to a primitive long, so a null coming back from $proxy.get would throw
        // NullPointerException here.
        return (Long) $proxy.get(TAX_PERMANENT_ID);
    }

    @Override public int hashCode() {
        return $proxy.hashCode();
    }

    @Override public void setCategoriesIds(ArrayList<Long> categoriesIds) {
        $proxy.set(CATEGORIES_IDS, categoriesIds);
    }

    @Override public void setDiningOptionIds(ArrayList<Long> diningOptionIds) {
        $proxy.set(DINING_OPTION_IDS, diningOptionIds);
    }

    @Override public void setProductIds(ArrayList<Long> productIds) {
        $proxy.set(PRODUCT_IDS, productIds);
    }

    public void setTaxPermanentId(long taxPermanentId) {
        $proxy.set(TAX_PERMANENT_ID, taxPermanentId);
    }

    @Override public String toString() {
        return $proxy.toString();
    }

    /**
     * Each instance builds this from the static $TYPE, which class initialisation has already set
     * before any constructor runs. Being transient, it is left out of Java serialization.
     */
    private final transient DccData $proxy = new DccData(this, $TYPE);

    private PropertyState $productIds_state;

    private PropertyState $diningOptionIds_state;

    private PropertyState $categoriesIds_state;

    private PropertyState $taxPermanentId_state;

    /**
     * ArrayList.class is a raw class because generic element types are erased at runtime; the Long
     * element type exists only in the declaration. Each list attribute is given its own
     * LongListConverter instance, and the three list attributes share the same flag values.
     */
    public static final AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>> DINING_OPTION_IDS = new AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>(new AttributeBuilder<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>("diningOptionIds", ArrayList.class).I0(new FlowRouterHelpers<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, ArrayList<Long> value) {
            source.diningOptionIds = value;
        }

        @Override public ArrayList<Long> get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.diningOptionIds;
        }
    }).J0("getDiningOptionIds").K0(new FlowRouterHelpers<TaxDependencyOnDiningOptionRequeryEntity, PropertyState>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, PropertyState value) {
            source.$diningOptionIds_state = value;
        }

        @Override public PropertyState get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.$diningOptionIds_state;
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).v0(new LongListConverter()).q0());

    public static final AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>> PRODUCT_IDS = new AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>(new AttributeBuilder<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>("productIds", ArrayList.class).I0(new FlowRouterHelpers<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, ArrayList<Long> value) {
            source.productIds = value;
        }

        @Override public ArrayList<Long> get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.productIds;
        }
    }).J0("getProductIds").K0(new FlowRouterHelpers<TaxDependencyOnDiningOptionRequeryEntity, PropertyState>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, PropertyState value) {
            source.$productIds_state = value;
        }

        @Override public PropertyState get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.$productIds_state;
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).v0(new LongListConverter()).q0());

    public static final AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>> CATEGORIES_IDS = new AttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>(new AttributeBuilder<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>("categoriesIds", ArrayList.class).I0(new FlowRouterHelpers<TaxDependencyOnDiningOptionRequeryEntity, ArrayList<Long>>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, ArrayList<Long> value) {
            source.categoriesIds = value;
        }

        @Override public ArrayList<Long> get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.categoriesIds;
        }
    }).J0("getCategoriesIds").K0(new FlowRouterHelpers<TaxDependencyOnDiningOptionRequeryEntity, PropertyState>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, PropertyState value) {
            source.$categoriesIds_state = value;
        }

        @Override public PropertyState get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.$categoriesIds_state;
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).v0(new LongListConverter()).q0());

    /**
     * The boxed set/get pair and the primitive setLong/getLong pair write the same long field and
     * must stay in step. Calling set with a null Long throws on unboxing. Of the four attributes,
     * only this one is built with E0(true).
     */
    public static final NumericAttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, Long> TAX_PERMANENT_ID = new NumericAttributeDelegate<TaxDependencyOnDiningOptionRequeryEntity, Long>(new AttributeBuilder<TaxDependencyOnDiningOptionRequeryEntity, Long>("taxPermanentId", long.class).I0(new DeviceState<TaxDependencyOnDiningOptionRequeryEntity, Long>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, Long value) {
            source.taxPermanentId = value;
        }

        @Override public Long get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.taxPermanentId;
        }

        @Override public void setLong(TaxDependencyOnDiningOptionRequeryEntity source, long value) {
            source.taxPermanentId = value;
        }

        @Override public long getLong(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.taxPermanentId;
        }
    }).J0("getTaxPermanentId").K0(new FlowRouterHelpers<TaxDependencyOnDiningOptionRequeryEntity, PropertyState>() {
        @Override public void set(TaxDependencyOnDiningOptionRequeryEntity source, PropertyState value) {
            source.$taxPermanentId_state = value;
        }

        @Override public PropertyState get(TaxDependencyOnDiningOptionRequeryEntity source) {
            return source.$taxPermanentId_state;
        }
    }).E0(true).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

    /**
     * This must stay declared after the four attribute constants. Static fields initialise in
     * textual order, so placed earlier it would pass null to the a(...) calls. The factory below
     * depends on the class keeping an accessible no-argument constructor.
     */
    public static final Type<TaxDependencyOnDiningOptionRequeryEntity> $TYPE = new TypeBuilder<TaxDependencyOnDiningOptionRequeryEntity>(TaxDependencyOnDiningOptionRequeryEntity.class, "TaxDependencyOnDiningOptionRequery").f(TaxDependencyOnDiningOptionRequery.class).i(true).n(false).p(false).r(false).s(false).k(new function.ReaderInfo<TaxDependencyOnDiningOptionRequeryEntity>() {
        @Override public TaxDependencyOnDiningOptionRequeryEntity get() {
            return new TaxDependencyOnDiningOptionRequeryEntity();
        }
    }).o(new ScannerLifecycle<TaxDependencyOnDiningOptionRequeryEntity, DccData<TaxDependencyOnDiningOptionRequeryEntity>>() {
        @Override public DccData<TaxDependencyOnDiningOptionRequeryEntity> apply(TaxDependencyOnDiningOptionRequeryEntity entity) {
            return entity.$proxy;
        }
    }).a(PRODUCT_IDS).a(TAX_PERMANENT_ID).a(CATEGORIES_IDS).a(DINING_OPTION_IDS).d();
}
