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
 * Persistent row for one tax line of the current shift. Values live in the plain fields below, but
 * the public getters and setters reach them only through the proxy, never directly.
 */
public class CurrentShiftTaxRequeryEntity implements CurrentShiftTaxRequery, Entity {
    /**
     * Raw column storage. Only the static fetch/store helpers touch these fields, and each helper
     * is reached from the accessor objects in the attribute constants.
     */
    private long amount;

    private long taxId;

    private long taxableAmount;

    private long taxBaseAmount;

    private long value;

    private String name;

    private String type;
    /**
     * Text attribute "name". The first accessor object reads and writes the name field. The second
     * reads and writes nameState. Both go through the static helpers because the fields are
     * private.
     */
    public static final u_2 NAME = new u_2(new b_2("name", String.class).I0(new FlowRouterHelpers() {
        @Override
        public Object get(Object o) {
            // The cast makes the call resolve to the typed overload below. Without it, this method
            // would call itself forever. An argument of any other type throws ClassCastException.
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (String) value);
        }

        public String get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchName(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, String str) {
            CurrentShiftTaxRequeryEntity.storeName(currentShiftTaxRequeryEntity, str);
        }
    }).J0("getName").K0(new FlowRouterHelpers() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getNameState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setNameState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).s0());
    /**
     * Long attribute "taxId". Unlike every other attribute, its chain also calls E0(true). Its
     * remaining flags match TAXABLE_AMOUNT, VALUE and AMOUNT.
     */
    public static final q_2 TAX_ID = new q_2(new b_2("taxId", Long.TYPE).I0(new DeviceState() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        // Primitive path, so reading the long needs no boxed Long.
        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchTaxId(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchTaxId(currentShiftTaxRequeryEntity);
        }

        // A null Long throws NullPointerException here, because longValue() is called without a
        // check.
        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            CurrentShiftTaxRequeryEntity.storeTaxId(currentShiftTaxRequeryEntity, l.longValue());
        }

        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeTaxId(currentShiftTaxRequeryEntity, j);
        }
    }).J0("getTaxId").K0(new FlowRouterHelpers() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getTaxIdState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setTaxIdState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).E0(true).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    /**
     * Long attribute "taxBaseAmount". It is the only long attribute that carries the text "DEFAULT
     * 0" and H0(true), the flag it shares with NAME and TYPE.
     */
    public static final q_2 TAX_BASE_AMOUNT = new q_2(new b_2("taxBaseAmount", Long.TYPE).I0(new DeviceState() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchTaxBaseAmount(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchTaxBaseAmount(currentShiftTaxRequeryEntity);
        }

        // A null value is ignored and the field keeps its previous value, which starts at 0 for a
        // new instance. No other setter here tolerates null.
        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            if (l != null) {
                CurrentShiftTaxRequeryEntity.storeTaxBaseAmount(currentShiftTaxRequeryEntity, l.longValue());
            }
        }

        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeTaxBaseAmount(currentShiftTaxRequeryEntity, j);
        }
    }).J0("getTaxBaseAmount").K0(new FlowRouterHelpers() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getTaxBaseAmountState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setTaxBaseAmountState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).x0("DEFAULT 0").r0());
    /**
     * Long attribute "taxableAmount". Its flags match VALUE and AMOUNT.
     */
    public static final q_2 TAXABLE_AMOUNT = new q_2(new b_2("taxableAmount", Long.TYPE).I0(new DeviceState() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchTaxableAmount(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchTaxableAmount(currentShiftTaxRequeryEntity);
        }

        // A null Long throws NullPointerException, unlike the null-tolerant setter of
        // TAX_BASE_AMOUNT.
        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            CurrentShiftTaxRequeryEntity.storeTaxableAmount(currentShiftTaxRequeryEntity, l.longValue());
        }

        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeTaxableAmount(currentShiftTaxRequeryEntity, j);
        }
    }).J0("getTaxableAmount").K0(new FlowRouterHelpers() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getTaxableAmountState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setTaxableAmountState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    /**
     * Text attribute "type". It is built with the same flags and the same closing s0() as NAME.
     */
    public static final u_2 TYPE = new u_2(new b_2("type", String.class).I0(new FlowRouterHelpers() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (String) value);
        }

        public String get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchType(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, String str) {
            CurrentShiftTaxRequeryEntity.storeType(currentShiftTaxRequeryEntity, str);
        }
    }).J0("getType").K0(new FlowRouterHelpers() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getTypeState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setTypeState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).A0(false).L0(false).F0(false).H0(true).O0(false).s0());
    /**
     * Long attribute "value". A null passed to set(Long) throws NullPointerException.
     */
    public static final q_2 VALUE = new q_2(new b_2("value", Long.TYPE).I0(new DeviceState() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchValue(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchValue(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            CurrentShiftTaxRequeryEntity.storeValue(currentShiftTaxRequeryEntity, l.longValue());
        }

        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeValue(currentShiftTaxRequeryEntity, j);
        }
    }).J0("getValue").K0(new FlowRouterHelpers() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getValueState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setValueState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    /**
     * Long attribute "amount". A null passed to set(Long) throws NullPointerException.
     */
    public static final q_2 AMOUNT = new q_2(new b_2("amount", Long.TYPE).I0(new DeviceState() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long j) {
            setLong((CurrentShiftTaxRequeryEntity) o, j);
        }

        public Long get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return Long.valueOf(CurrentShiftTaxRequeryEntity.fetchAmount(currentShiftTaxRequeryEntity));
        }

        public long getLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.fetchAmount(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, Long l) {
            CurrentShiftTaxRequeryEntity.storeAmount(currentShiftTaxRequeryEntity, l.longValue());
        }

        public void setLong(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
            CurrentShiftTaxRequeryEntity.storeAmount(currentShiftTaxRequeryEntity, j);
        }
    }).J0("getAmount").K0(new FlowRouterHelpers() {
        @Override
        public Object get(Object o) {
            return get((CurrentShiftTaxRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((CurrentShiftTaxRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getAmountState(currentShiftTaxRequeryEntity);
        }

        public void set(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
            CurrentShiftTaxRequeryEntity.setAmountState(currentShiftTaxRequeryEntity, propertyState);
        }
    }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    /**
     * This constant must stay below all seven attribute constants. Static fields initialise in
     * textual order, so an attribute declared after it would still be null when passed to a(...).
     * The order of registration differs from the order of declaration.
     */
    public static final v_2 $TYPE = new w_2(CurrentShiftTaxRequeryEntity.class, "CurrentShiftTaxRequery").f(CurrentShiftTaxRequery.class).i(true).n(false).p(false).r(false).s(false).k(new ReaderInfo() {
        @Override
        public CurrentShiftTaxRequeryEntity get() {
            // Each call yields a new, separate instance, each with its own proxy.
            return new CurrentShiftTaxRequeryEntity();
        }
    }).o(new ScannerLifecycle() {
        @Override
        public Object apply(Object o) {
            return apply((CurrentShiftTaxRequeryEntity) o);
        }

        // Hands back the proxy that this instance created for itself.
        public DccData apply(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
            return CurrentShiftTaxRequeryEntity.getProxy(currentShiftTaxRequeryEntity);
        }
    }).a(AMOUNT).a(TAXABLE_AMOUNT).a(TAX_ID).a(VALUE).a(TAX_BASE_AMOUNT).a(TYPE).a(NAME).d();
    /**
     * One state holder per attribute. Each one stays null until its setter is called through an
     * attribute's second accessor object.
     */
    private PropertyState nameState;
    private PropertyState taxIdState;
    private PropertyState taxBaseAmountState;
    private PropertyState taxableAmountState;
    private PropertyState typeState;
    private PropertyState valueState;
    private PropertyState amountState;
    /**
     * Built once per instance and never replaced. $TYPE is static and fully initialised before any
     * constructor runs, so it is never null here. Marked transient, so Java serialisation skips
     * it.
     */
    private final transient DccData proxy = new DccData(this, $TYPE);

    /**
     * The fetch and store helpers read and write fields directly. They bypass the proxy and leave
     * the matching PropertyState unchanged.
     */
    static String fetchName(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.name;
    }

    static long fetchTaxId(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxId;
    }

    static long fetchTaxBaseAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxBaseAmount;
    }

    static long fetchTaxableAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxableAmount;
    }

    static String fetchType(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.type;
    }

    static long fetchValue(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.value;
    }

    static long fetchAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.amount;
    }

    static void storeName(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, String str) {
        currentShiftTaxRequeryEntity.name = str;
    }

    static void storeTaxId(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.taxId = j;
    }

    static void storeTaxBaseAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.taxBaseAmount = j;
    }

    static void storeTaxableAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.taxableAmount = j;
    }

    static void storeType(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, String str) {
        currentShiftTaxRequeryEntity.type = str;
    }

    static void storeValue(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.value = j;
    }

    static void storeAmount(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, long j) {
        currentShiftTaxRequeryEntity.amount = j;
    }

    /**
     * The state helpers only swap the holder object. They change no attribute value.
     */
    static PropertyState getNameState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.nameState;
    }

    static void setNameState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.nameState = propertyState;
    }

    static PropertyState getTaxIdState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxIdState;
    }

    static void setTaxIdState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.taxIdState = propertyState;
    }

    static PropertyState getTaxBaseAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxBaseAmountState;
    }

    static void setTaxBaseAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.taxBaseAmountState = propertyState;
    }

    static PropertyState getTaxableAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.taxableAmountState;
    }

    static void setTaxableAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.taxableAmountState = propertyState;
    }

    static PropertyState getTypeState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.typeState;
    }

    static void setTypeState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.typeState = propertyState;
    }

    static PropertyState getValueState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.valueState;
    }

    static void setValueState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.valueState = propertyState;
    }

    static PropertyState getAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.amountState;
    }

    static void setAmountState(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity, PropertyState propertyState) {
        currentShiftTaxRequeryEntity.amountState = propertyState;
    }

    static DccData getProxy(CurrentShiftTaxRequeryEntity currentShiftTaxRequeryEntity) {
        return currentShiftTaxRequeryEntity.proxy;
    }

    /**
     * Every public getter asks the proxy for the attribute instead of reading the field, so
     * whatever the proxy does on access happens first.
     */
    @Override
    public String getName() {
        return (String) this.proxy.i(NAME);
    }

    @Override
    public void setName(String str) {
        this.proxy.x(NAME, str);
    }

    @Override
    public long getAmount() {
        // The result is unboxed. If the proxy returns null, this throws NullPointerException
        // instead of returning 0.
        return ((Long) this.proxy.i(AMOUNT)).longValue();
    }

    @Override
    public void setAmount(long j) {
        // Boxed for the proxy. The proxy is what eventually reaches setLong or set(Long) on the
        // AMOUNT accessor.
        this.proxy.x(AMOUNT, Long.valueOf(j));
    }

    @Override
    public long getTaxableAmount() {
        return ((Long) this.proxy.i(TAXABLE_AMOUNT)).longValue();
    }

    @Override
    public void setTaxableAmount(long j) {
        this.proxy.x(TAXABLE_AMOUNT, Long.valueOf(j));
    }

    @Override
    public long getValue() {
        return ((Long) this.proxy.i(VALUE)).longValue();
    }

    @Override
    public void setValue(long j) {
        this.proxy.x(VALUE, Long.valueOf(j));
    }

    @Override
    public long getTaxId() {
        return ((Long) this.proxy.i(TAX_ID)).longValue();
    }

    public void setTaxId(long j) {
        this.proxy.x(TAX_ID, Long.valueOf(j));
    }

    @Override
    public long getTaxBaseAmount() {
        return ((Long) this.proxy.i(TAX_BASE_AMOUNT)).longValue();
    }

    @Override
    public void setTaxBaseAmount(long j) {
        // Passes a non-null Long, so the null-skipping branch in the TAX_BASE_AMOUNT accessor is
        // never taken from here.
        this.proxy.x(TAX_BASE_AMOUNT, Long.valueOf(j));
    }

    @Override
    public String getType() {
        return (String) this.proxy.i(TYPE);
    }

    @Override
    public void setType(String str) {
        this.proxy.x(TYPE, str);
    }

    /**
     * Delegates to the proxy so that hashCode stays consistent with equals below.
     */
    @Override
    public int hashCode() {
        return this.proxy.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null and for any other class. Two entities are equal exactly when
        // their proxies are equal, regardless of object identity.
        return (obj instanceof CurrentShiftTaxRequeryEntity) && ((CurrentShiftTaxRequeryEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public String toString() {
        // The text comes entirely from the proxy. This class adds nothing to it.
        return this.proxy.toString();
    }
}
