package com.valsalia.data.entity;

import proxy.DccData;
import proxy.DeviceState;
import proxy.FlowRouterHelpers;

import io.requery.meta.b_2;
import io.requery.meta.q_2;
import io.requery.meta.u_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import function.ScannerLifecycle;
import function.ReaderInfo;

import persistence.Entity;

/**
 * This class holds the twelve attributes declared below: eleven long values and one String. Every
 * public getter and setter goes through proxy, while the static constants reach the private fields
 * directly.
 */
public class LastSyncRequeryEntity implements LastSyncRequery, Entity {

    /**
     * This initializer reads $TYPE, which is declared further down. That works because all static
     * fields are set when the class loads, before any instance field initializer runs. Being
     * transient, proxy is left out of Java serialization.
     */
    private final transient DccData<LastSyncRequeryEntity> proxy = new DccData<LastSyncRequeryEntity>(this, $TYPE);
    /**
     * The first string equals the field name, and the string given to J0 equals the getter name
     * further down. When renaming, keep the field, both strings and the getter in step. get
     * returns the boxed value and getLong the primitive, both read from the same field.
     */
    public static final q_2<LastSyncRequeryEntity, Long> TS_LAST_PRODUCT_STOCK = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsLastProductStock", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastProductStock;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastProductStock;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // A null value is ignored, so the field keeps its previous value, which is 0 on a
            // fresh instance. This setter therefore never throws on null.
            if (value != null) {
                lastSyncRequeryEntity.tsLastProductStock = value;
            }
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastProductStock = value;
        }
    }).J0("getTsLastProductStock").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        // The PropertyState for tsLastProductStock lives in its own field. Every attribute below
        // pairs its value with such a state field in the same way.
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastProductStockState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastProductStockState = state;
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).x0("DEFAULT 0").r0());
    public static final q_2<LastSyncRequeryEntity, Long> TS_LAST_OUTDATE_INFO = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsLastOutdateInfo", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastOutdateInfo;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastOutdateInfo;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // This follows the same null rule as tsLastProductStock: a null leaves
            // tsLastOutdateInfo unchanged.
            if (value != null) {
                lastSyncRequeryEntity.tsLastOutdateInfo = value;
            }
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastOutdateInfo = value;
        }
    }).J0("getTsLastOutdateInfo").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastOutdateInfoState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastOutdateInfoState = state;
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).x0("DEFAULT 0").r0());
    public static final q_2<LastSyncRequeryEntity, Long> TS_LAST_FAVORITES = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsLastFavorites", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastFavorites;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastFavorites;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // This follows the same null rule as tsLastProductStock: a null leaves tsLastFavorites
            // unchanged.
            if (value != null) {
                lastSyncRequeryEntity.tsLastFavorites = value;
            }
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastFavorites = value;
        }
    }).J0("getTsLastFavorites").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastFavoritesState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastFavoritesState = state;
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).x0("DEFAULT 0").r0());
    public static final q_2<LastSyncRequeryEntity, Long> ID = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("id", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.id;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.id;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // A null Long is unboxed into the primitive id and throws NullPointerException. Only
            // setLong below cannot fail on null.
            lastSyncRequeryEntity.id = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.id = value;
        }
    }).J0("getId").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.idState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.idState = state;
        }
    }).E0(true).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    public static final q_2<LastSyncRequeryEntity, Long> TS_LAST_SYNC_PRODUCT = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsLastSyncProduct", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncProduct;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncProduct;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // Unlike the setters for tsLastProductStock, tsLastOutdateInfo and tsLastFavorites,
            // this one has no null check. A null value is unboxed into the long field and throws
            // NullPointerException.
            lastSyncRequeryEntity.tsLastSyncProduct = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastSyncProduct = value;
        }
    }).J0("getTsLastSyncProduct").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastSyncProductState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastSyncProductState = state;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    public static final q_2<LastSyncRequeryEntity, Long> TS_LAST_SYNC_OPEN_RECEIPT = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsLastSyncOpenReceipt", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncOpenReceipt;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncOpenReceipt;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // A null value throws NullPointerException on unboxing, as it does for
            // tsLastSyncProduct.
            lastSyncRequeryEntity.tsLastSyncOpenReceipt = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastSyncOpenReceipt = value;
        }
    }).J0("getTsLastSyncOpenReceipt").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastSyncOpenReceiptState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastSyncOpenReceiptState = state;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    public static final q_2<LastSyncRequeryEntity, Long> TS_LAST_FROM_ARCHIVE_RECEIPT = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsLastFromArchiveReceipt", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastFromArchiveReceipt;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastFromArchiveReceipt;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // A null value throws NullPointerException on unboxing, as it does for
            // tsLastSyncProduct.
            lastSyncRequeryEntity.tsLastFromArchiveReceipt = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastFromArchiveReceipt = value;
        }
    }).J0("getTsLastFromArchiveReceipt").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastFromArchiveReceiptState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastFromArchiveReceiptState = state;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    public static final q_2<LastSyncRequeryEntity, Long> TS_REFRESHED_AT_ARCHIVE_RECEIPT = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsRefreshedAtArchiveReceipt", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsRefreshedAtArchiveReceipt;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsRefreshedAtArchiveReceipt;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // A null value throws NullPointerException on unboxing, as it does for
            // tsLastSyncProduct.
            lastSyncRequeryEntity.tsRefreshedAtArchiveReceipt = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsRefreshedAtArchiveReceipt = value;
        }
    }).J0("getTsRefreshedAtArchiveReceipt").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsRefreshedAtArchiveReceiptState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsRefreshedAtArchiveReceiptState = state;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    public static final q_2<LastSyncRequeryEntity, Long> TS_LAST_SYNC_CUSTOMER = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsLastSyncCustomer", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncCustomer;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncCustomer;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // A null value throws NullPointerException on unboxing, as it does for
            // tsLastSyncProduct.
            lastSyncRequeryEntity.tsLastSyncCustomer = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastSyncCustomer = value;
        }
    }).J0("getTsLastSyncCustomer").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastSyncCustomerState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastSyncCustomerState = state;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    public static final q_2<LastSyncRequeryEntity, Long> TS_LAST_SYNC_TAB = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsLastSyncTab", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncTab;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastSyncTab;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // A null value throws NullPointerException on unboxing, as it does for
            // tsLastSyncProduct.
            lastSyncRequeryEntity.tsLastSyncTab = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastSyncTab = value;
        }
    }).J0("getTsLastSyncTab").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastSyncTabState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastSyncTabState = state;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    public static final q_2<LastSyncRequeryEntity, Long> TS_LAST_DINING_OPTION = new q_2<LastSyncRequeryEntity, Long>(new b_2<LastSyncRequeryEntity, Long>("tsLastDiningOption", long.class).I0(new DeviceState<LastSyncRequeryEntity>() {
        @Override
        public Long get(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastDiningOption;
        }

        @Override
        public long getLong(LastSyncRequeryEntity lastSyncRequeryEntity) {
            return lastSyncRequeryEntity.tsLastDiningOption;
        }

        @Override
        public void set(LastSyncRequeryEntity lastSyncRequeryEntity, Long value) {
            // A null value throws NullPointerException on unboxing, as it does for
            // tsLastSyncProduct.
            lastSyncRequeryEntity.tsLastDiningOption = value;
        }

        @Override
        public void setLong(LastSyncRequeryEntity lastSyncRequeryEntity, long value) {
            lastSyncRequeryEntity.tsLastDiningOption = value;
        }
    }).J0("getTsLastDiningOption").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.tsLastDiningOptionState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.tsLastDiningOptionState = state;
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    /**
     * This attribute holds a String, so its value accessor has only plain get and set. There is no
     * getLong/setLong pair and no null check, so a null is stored as given.
     */
    public static final u_2<LastSyncRequeryEntity, String> OPEN_RECEIPT_CURSOR = new u_2<LastSyncRequeryEntity, String>(new b_2<LastSyncRequeryEntity, String>("openReceiptCursor", String.class).I0(new FlowRouterHelpers<LastSyncRequeryEntity, String>() {
        @Override
        public String get(LastSyncRequeryEntity value) {
            return value.openReceiptCursor;
        }

        @Override
        public void set(LastSyncRequeryEntity value, String openReceiptCursor) {
            value.openReceiptCursor = openReceiptCursor;
        }
    }).J0("getOpenReceiptCursor").K0(new FlowRouterHelpers<LastSyncRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(LastSyncRequeryEntity value) {
            return value.openReceiptCursorState;
        }

        @Override
        public void set(LastSyncRequeryEntity value, PropertyState state) {
            value.openReceiptCursorState = state;
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).s0());
    /**
     * This declaration must stay below every attribute constant it passes to a(...). Static
     * initializers run from top to bottom, so moving it above them would reference constants that
     * are not yet set. The order of the a(...) calls differs from both the declaration order and
     * the field order.
     */
    public static final v_2<LastSyncRequeryEntity> $TYPE = new w_2<LastSyncRequeryEntity>(LastSyncRequeryEntity.class, "LastSyncRequery").f(LastSyncRequery.class).i(true).n(false).p(false).r(false).s(false).k(new ReaderInfo<LastSyncRequeryEntity>() {
        @Override
        public LastSyncRequeryEntity get() {
            // This returns a new instance with every long at 0, openReceiptCursor null and every
            // PropertyState field null.
            return new LastSyncRequeryEntity();
        }
    }).o(new ScannerLifecycle<LastSyncRequeryEntity, DccData<LastSyncRequeryEntity>>() {
        @Override
        public DccData<LastSyncRequeryEntity> apply(LastSyncRequeryEntity entity) {
            // This exposes the private proxy field through the callback registered on $TYPE.
            return entity.proxy;
        }
    }).a(TS_LAST_FROM_ARCHIVE_RECEIPT).a(TS_LAST_SYNC_OPEN_RECEIPT).a(TS_REFRESHED_AT_ARCHIVE_RECEIPT).a(TS_LAST_SYNC_CUSTOMER).a(TS_LAST_DINING_OPTION).a(TS_LAST_FAVORITES).a(ID).a(TS_LAST_OUTDATE_INFO).a(TS_LAST_SYNC_PRODUCT).a(TS_LAST_SYNC_TAB).a(OPEN_RECEIPT_CURSOR).a(TS_LAST_PRODUCT_STOCK).d();
    /**
     * Each value field is paired with a PropertyState field, and the static constants above read
     * and write both by direct field access. The primitive fields start at 0 and openReceiptCursor
     * starts at null.
     */
    private long id;
    private PropertyState idState;
    private String openReceiptCursor;
    private PropertyState openReceiptCursorState;
    private long tsLastDiningOption;
    private PropertyState tsLastDiningOptionState;
    private long tsLastFavorites;
    private PropertyState tsLastFavoritesState;
    private long tsLastFromArchiveReceipt;
    private PropertyState tsLastFromArchiveReceiptState;
    private long tsLastOutdateInfo;
    private PropertyState tsLastOutdateInfoState;
    private long tsLastProductStock;
    private PropertyState tsLastProductStockState;
    private long tsLastSyncCustomer;
    private PropertyState tsLastSyncCustomerState;
    private long tsLastSyncOpenReceipt;
    private PropertyState tsLastSyncOpenReceiptState;
    private long tsLastSyncProduct;
    private PropertyState tsLastSyncProductState;
    private long tsLastSyncTab;
    private PropertyState tsLastSyncTabState;
    private long tsRefreshedAtArchiveReceipt;
    private PropertyState tsRefreshedAtArchiveReceiptState;

    @Override
    public boolean equals(Object obj) {
        // Equality is delegated to proxy, just as hashCode is below, so equal entities hash alike.
        // A null argument, or an object of any other type, gives false through instanceof.
        return (obj instanceof LastSyncRequeryEntity) && ((LastSyncRequeryEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public long getId() {
        // The cast result is unboxed to long. If proxy.get returned null, this would throw
        // NullPointerException rather than return 0. The same holds for every long getter below.
        return (Long) this.proxy.get(ID);
    }

    @Override
    public String getOpenReceiptCursor() {
        // Unlike the long getters, this one passes a null through as is. openReceiptCursor is null
        // until it is set.
        return (String) this.proxy.get(OPEN_RECEIPT_CURSOR);
    }

    @Override
    public long getTsLastDiningOption() {
        return (Long) this.proxy.get(TS_LAST_DINING_OPTION);
    }

    @Override
    public long getTsLastFavorites() {
        return (Long) this.proxy.get(TS_LAST_FAVORITES);
    }

    @Override
    public long getTsLastFromArchiveReceipt() {
        return (Long) this.proxy.get(TS_LAST_FROM_ARCHIVE_RECEIPT);
    }

    @Override
    public long getTsLastOutdateInfo() {
        return (Long) this.proxy.get(TS_LAST_OUTDATE_INFO);
    }

    @Override
    public long getTsLastProductStock() {
        return (Long) this.proxy.get(TS_LAST_PRODUCT_STOCK);
    }

    @Override
    public long getTsLastSyncCustomer() {
        return (Long) this.proxy.get(TS_LAST_SYNC_CUSTOMER);
    }

    @Override
    public long getTsLastSyncOpenReceipt() {
        return (Long) this.proxy.get(TS_LAST_SYNC_OPEN_RECEIPT);
    }

    @Override
    public long getTsLastSyncProduct() {
        return (Long) this.proxy.get(TS_LAST_SYNC_PRODUCT);
    }

    @Override
    public long getTsLastSyncTab() {
        return (Long) this.proxy.get(TS_LAST_SYNC_TAB);
    }

    @Override
    public long getTsRefreshedAtArchiveReceipt() {
        return (Long) this.proxy.get(TS_REFRESHED_AT_ARCHIVE_RECEIPT);
    }

    @Override
    public int hashCode() {
        // This must stay consistent with equals, which also delegates to proxy.
        return this.proxy.hashCode();
    }

    public void setId(long id) {
        // Like every setter here, this goes through proxy rather than the field, with the long
        // boxed to Long for the call.
        this.proxy.set(ID, id);
    }

    @Override
    public void setOpenReceiptCursor(String openReceiptCursor) {
        // A null cursor is handed to proxy as is, with no check here.
        this.proxy.set(OPEN_RECEIPT_CURSOR, openReceiptCursor);
    }

    @Override
    public void setTsLastDiningOption(long tsLastDiningOption) {
        this.proxy.set(TS_LAST_DINING_OPTION, tsLastDiningOption);
    }

    @Override
    public void setTsLastFavorites(long tsLastFavorites) {
        this.proxy.set(TS_LAST_FAVORITES, tsLastFavorites);
    }

    @Override
    public void setTsLastFromArchiveReceipt(long tsLastFromArchiveReceipt) {
        this.proxy.set(TS_LAST_FROM_ARCHIVE_RECEIPT, tsLastFromArchiveReceipt);
    }

    @Override
    public void setTsLastOutdateInfo(long tsLastOutdateInfo) {
        this.proxy.set(TS_LAST_OUTDATE_INFO, tsLastOutdateInfo);
    }

    @Override
    public void setTsLastProductStock(long tsLastProductStock) {
        this.proxy.set(TS_LAST_PRODUCT_STOCK, tsLastProductStock);
    }

    @Override
    public void setTsLastSyncCustomer(long tsLastSyncCustomer) {
        this.proxy.set(TS_LAST_SYNC_CUSTOMER, tsLastSyncCustomer);
    }

    @Override
    public void setTsLastSyncOpenReceipt(long tsLastSyncOpenReceipt) {
        this.proxy.set(TS_LAST_SYNC_OPEN_RECEIPT, tsLastSyncOpenReceipt);
    }

    @Override
    public void setTsLastSyncProduct(long tsLastSyncProduct) {
        this.proxy.set(TS_LAST_SYNC_PRODUCT, tsLastSyncProduct);
    }

    @Override
    public void setTsLastSyncTab(long tsLastSyncTab) {
        this.proxy.set(TS_LAST_SYNC_TAB, tsLastSyncTab);
    }

    @Override
    public void setTsRefreshedAtArchiveReceipt(long tsRefreshedAtArchiveReceipt) {
        this.proxy.set(TS_REFRESHED_AT_ARCHIVE_RECEIPT, tsRefreshedAtArchiveReceipt);
    }

    @Override
    public String toString() {
        // The text comes from proxy, not from the fields directly.
        return this.proxy.toString();
    }
}
