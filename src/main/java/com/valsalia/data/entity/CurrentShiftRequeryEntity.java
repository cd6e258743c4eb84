/*
 * Holds one shift's running totals and identifiers as a requery entity: 21 persisted values, each
 * backed by a private field, a PropertyState slot and a public attribute constant. The public
 * getters and setters never touch the fields themselves. They hand the matching attribute constant
 * to the per-instance EntityProxy, and the proxy reaches the field through the Property objects
 * built in the static block, which call the package-private static read and write helpers. The
 * static block also fixes each column's nullability and definition text, then assembles $TYPE with
 * a factory and a proxy provider. Equality, hashing and the text form of an instance all come from
 * its proxy.
 */
package com.valsalia.data.entity;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.proxy.PropertyState;

import io.requery.Persistable;

import io.requery.proxy.IntProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.BooleanProperty;

/**
 * Implements the CurrentShiftRequery interface, whose getters and setters it overrides, and
 * requery's Persistable. It declares no constructor, so the factory in $TYPE uses the implicit
 * no-argument one.
 */
public class CurrentShiftRequeryEntity implements CurrentShiftRequery, Persistable {

    /**
     * Primitive int key, so a new instance holds 0 until a value is written through setId or the
     * ID property.
     */
    private int id;

    /**
     * Like every other primitive long here, this starts at 0 in a new instance. BEGINNING is one
     * of the seven non-nullable long attributes that have no definition text.
     */
    private long beginning;

    private long cashAmountAtTheBeginning;

    private long discounts;

    private long netSales;

    private long paidIn;

    private long paidOut;

    private long paymentInCash;

    /**
     * Written only through writeDeviceShiftId. Its attribute is non-nullable, and the boxed set
     * path unboxes without a null check.
     */
    private long deviceShiftId;
    private long grossSales;
    /**
     * Boxed Long, unlike every other numeric field, so it starts as null and getShiftNumber can
     * return null. Its attribute is the only numeric one built on Long.class with the plain
     * Property interface, and its definition text is DEFAULT NULL.
     */
    private Long shiftNumber;
    /**
     * Starts as null. The OPENED_MERCHANT_NAME property passes values through unchanged, null
     * included, so the name can be cleared again.
     */
    private String openedMerchantName;

    private long openedMerchantId;

    private long refundInCash;
    private long refunds;
    private long tendered;
    private long tips;
    private long taxes;
    private long taxableAmount;
    private long taxBaseAmount;
    /**
     * Starts as false by Java's default. The DEFAULT 1 text on LEGACY_SHIFT_MODE is handed to
     * requery as definition text and does not change this field's initial value.
     */
    private boolean legacyShiftMode;

    /**
     * One proxy per instance, created during construction from this and $TYPE. Being transient
     * keeps it out of Java serialization. Being final means every getter, setter, equals and
     * hashCode call on an instance sees the same proxy. The proxy provider in $TYPE returns this
     * same field through getEntityProxy.
     */
    private final transient EntityProxy<CurrentShiftRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Public static attribute constants, one per persisted field, each assigned once in the static
     * block. The getters and setters pass them to the proxy to say which field they mean, and
     * $TYPE receives all 21 through addAttribute.
     */
    public static final StringAttributeDelegate OPENED_MERCHANT_NAME;
    /**
     * The only constant typed as a plain AttributeDelegate. It wraps a boolean and is finished
     * with build() rather than buildNumeric().
     */
    public static final AttributeDelegate LEGACY_SHIFT_MODE;
    /**
     * Typed NumericAttributeDelegate like the long totals, although its attribute is declared with
     * the boxed Long.class instead of Long.TYPE.
     */
    public static final NumericAttributeDelegate SHIFT_NUMBER;
    public static final NumericAttributeDelegate DEVICE_SHIFT_ID;
    public static final NumericAttributeDelegate ID;
    public static final NumericAttributeDelegate BEGINNING;
    public static final NumericAttributeDelegate TAX_BASE_AMOUNT;
    public static final NumericAttributeDelegate TAXES;
    public static final NumericAttributeDelegate TAXABLE_AMOUNT;
    public static final NumericAttributeDelegate OPENED_MERCHANT_ID;
    public static final NumericAttributeDelegate TENDERED;
    public static final NumericAttributeDelegate TIPS;
    public static final NumericAttributeDelegate REFUNDS;
    public static final NumericAttributeDelegate REFUND_IN_CASH;
    public static final NumericAttributeDelegate PAYMENT_IN_CASH;
    public static final NumericAttributeDelegate PAID_IN;
    public static final NumericAttributeDelegate PAID_OUT;
    public static final NumericAttributeDelegate DISCOUNTS;
    public static final NumericAttributeDelegate NET_SALES;
    public static final NumericAttributeDelegate CASH_AMOUNT_AT_THE_BEGINNING;
    public static final NumericAttributeDelegate GROSS_SALES;

    /**
     * One PropertyState slot per persisted field, left null until requery writes it. Each slot is
     * touched only by its own readXState and writeXState helpers, which the matching attribute's
     * state Property calls.
     */
    private PropertyState $beginning_state;
    private PropertyState $cashAmountAtTheBeginning_state;
    private PropertyState $deviceShiftId_state;
    private PropertyState $discounts_state;
    private PropertyState $grossSales_state;
    private PropertyState $id_state;
    private PropertyState $legacyShiftMode_state;
    private PropertyState $netSales_state;
    private PropertyState $openedMerchantId_state;
    private PropertyState $openedMerchantName_state;
    private PropertyState $paidIn_state;
    private PropertyState $paidOut_state;
    private PropertyState $paymentInCash_state;
    private PropertyState $refundInCash_state;
    private PropertyState $refunds_state;
    private PropertyState $shiftNumber_state;
    private PropertyState $taxBaseAmount_state;
    private PropertyState $taxableAmount_state;
    private PropertyState $taxes_state;
    private PropertyState $tendered_state;
    private PropertyState $tips_state;
    /**
     * Entity description handed to requery. The static block builds it with the base type
     * CurrentShiftRequery and the name CurrentShiftRequery, marked cacheable, mutable, not
     * read-only, not stateless and not a view. New instances also read it when their $proxy is
     * created.
     */
    public static final Type $TYPE;

    /**
     * Static field accessors. Each readX returns the raw field and each writeX stores the given
     * value, with no checks and no PropertyState change. The anonymous Property objects in the
     * static block call these, so this is the path by which the proxy reads and writes fields; the
     * public getters and setters are not part of that path.
     */
    static long readGrossSales(CurrentShiftRequeryEntity entity) {
        return entity.grossSales;
    }

    /**
     * Stores the value exactly as given, negative or zero included; any range rule for refunds
     * would have to live elsewhere.
     */
    static void writeRefunds(CurrentShiftRequeryEntity entity, long value) {
        entity.refunds = value;
    }

    /**
     * Returns the key as a primitive int. The ID property's getInt uses it directly, and its get
     * boxes it with Integer.valueOf.
     */
    static int readId(CurrentShiftRequeryEntity entity) {
        return entity.id;
    }

    /**
     * Accepts null because the field is a boxed Long. The SHIFT_NUMBER property forwards whatever
     * it receives, so null reaches this method and is stored.
     */
    static void writeShiftNumber(CurrentShiftRequeryEntity entity, Long value) {
        entity.shiftNumber = value;
    }

    /**
     * Feeds both getBoolean, which returns it as is, and the boxed get, which wraps it with
     * Boolean.valueOf.
     */
    static boolean readLegacyShiftMode(CurrentShiftRequeryEntity entity) {
        return entity.legacyShiftMode;
    }

    static void writeTaxBaseAmount(CurrentShiftRequeryEntity entity, long value) {
        entity.taxBaseAmount = value;
    }

    static long readNetSales(CurrentShiftRequeryEntity entity) {
        return entity.netSales;
    }

    static void writeTaxableAmount(CurrentShiftRequeryEntity entity, long value) {
        entity.taxableAmount = value;
    }

    static long readOpenedMerchantId(CurrentShiftRequeryEntity entity) {
        return entity.openedMerchantId;
    }

    static void writeTaxes(CurrentShiftRequeryEntity entity, long value) {
        entity.taxes = value;
    }

    /**
     * Can return null, either when nothing has been written yet or when null was written through
     * writeOpenedMerchantName.
     */
    static String readOpenedMerchantName(CurrentShiftRequeryEntity entity) {
        return entity.openedMerchantName;
    }

    static void writeTendered(CurrentShiftRequeryEntity entity, long value) {
        entity.tendered = value;
    }

    static long readPaidIn(CurrentShiftRequeryEntity entity) {
        return entity.paidIn;
    }

    static void writeTips(CurrentShiftRequeryEntity entity, long value) {
        entity.tips = value;
    }

    static long readPaidOut(CurrentShiftRequeryEntity entity) {
        return entity.paidOut;
    }

    static long readPaymentInCash(CurrentShiftRequeryEntity entity) {
        return entity.paymentInCash;
    }

    static long readRefundInCash(CurrentShiftRequeryEntity entity) {
        return entity.refundInCash;
    }

    static long readRefunds(CurrentShiftRequeryEntity entity) {
        return entity.refunds;
    }

    /**
     * Can return null, for example on a new instance, because shiftNumber is the only boxed
     * numeric field.
     */
    static Long readShiftNumber(CurrentShiftRequeryEntity entity) {
        return entity.shiftNumber;
    }

    static long readTaxBaseAmount(CurrentShiftRequeryEntity entity) {
        return entity.taxBaseAmount;
    }

    static long readTaxableAmount(CurrentShiftRequeryEntity entity) {
        return entity.taxableAmount;
    }

    static long readTaxes(CurrentShiftRequeryEntity entity) {
        return entity.taxes;
    }

    static long readTendered(CurrentShiftRequeryEntity entity) {
        return entity.tendered;
    }

    static long readTips(CurrentShiftRequeryEntity entity) {
        return entity.tips;
    }

    /**
     * State accessors. Each writeXState stores the PropertyState for one field and each readXState
     * returns it. Each pair is reached only through the state Property attached with
     * setPropertyState, so the value helpers and state helpers of a field must be renamed or
     * removed together.
     */
    static void writeBeginningState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$beginning_state = state;
    }

    static void writeCashAmountAtTheBeginningState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$cashAmountAtTheBeginning_state = state;
    }

    static void writeDeviceShiftIdState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$deviceShiftId_state = state;
    }

    static void writeDiscountsState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$discounts_state = state;
    }

    static void writeGrossSalesState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$grossSales_state = state;
    }

    static void writeIdState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$id_state = state;
    }

    static void writeLegacyShiftModeState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$legacyShiftMode_state = state;
    }

    static void writeNetSalesState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$netSales_state = state;
    }

    static void writeOpenedMerchantIdState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$openedMerchantId_state = state;
    }

    /**
     * Returns null until requery has written a state for beginning, because the slot has no
     * initializer.
     */
    static PropertyState readBeginningState(CurrentShiftRequeryEntity entity) {
        return entity.$beginning_state;
    }

    static void writeOpenedMerchantNameState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$openedMerchantName_state = state;
    }

    static PropertyState readCashAmountAtTheBeginningState(CurrentShiftRequeryEntity entity) {
        return entity.$cashAmountAtTheBeginning_state;
    }

    static void writePaidInState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$paidIn_state = state;
    }

    static PropertyState readDeviceShiftIdState(CurrentShiftRequeryEntity entity) {
        return entity.$deviceShiftId_state;
    }

    static void writePaidOutState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$paidOut_state = state;
    }

    static PropertyState readDiscountsState(CurrentShiftRequeryEntity entity) {
        return entity.$discounts_state;
    }

    static void writePaymentInCashState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$paymentInCash_state = state;
    }

    static PropertyState readGrossSalesState(CurrentShiftRequeryEntity entity) {
        return entity.$grossSales_state;
    }

    static void writeRefundInCashState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$refundInCash_state = state;
    }

    static PropertyState readIdState(CurrentShiftRequeryEntity entity) {
        return entity.$id_state;
    }

    static void writeRefundsState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$refunds_state = state;
    }

    static PropertyState readLegacyShiftModeState(CurrentShiftRequeryEntity entity) {
        return entity.$legacyShiftMode_state;
    }

    static void writeShiftNumberState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$shiftNumber_state = state;
    }

    static PropertyState readNetSalesState(CurrentShiftRequeryEntity entity) {
        return entity.$netSales_state;
    }

    static void writeTaxBaseAmountState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$taxBaseAmount_state = state;
    }

    static PropertyState readOpenedMerchantIdState(CurrentShiftRequeryEntity entity) {
        return entity.$openedMerchantId_state;
    }

    static void writeTaxableAmountState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$taxableAmount_state = state;
    }

    static PropertyState readOpenedMerchantNameState(CurrentShiftRequeryEntity entity) {
        return entity.$openedMerchantName_state;
    }

    static void writeTaxesState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$taxes_state = state;
    }

    static PropertyState readPaidInState(CurrentShiftRequeryEntity entity) {
        return entity.$paidIn_state;
    }

    static void writeTenderedState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$tendered_state = state;
    }

    static PropertyState readPaidOutState(CurrentShiftRequeryEntity entity) {
        return entity.$paidOut_state;
    }

    static void writeTipsState(CurrentShiftRequeryEntity entity, PropertyState state) {
        entity.$tips_state = state;
    }

    static PropertyState readPaymentInCashState(CurrentShiftRequeryEntity entity) {
        return entity.$paymentInCash_state;
    }

    static void writeBeginning(CurrentShiftRequeryEntity entity, long value) {
        entity.beginning = value;
    }

    /**
     * Called only by the proxy provider in $TYPE. Requery therefore works with the same $proxy
     * that this instance's getters and setters use, not a second one.
     */
    static EntityProxy<CurrentShiftRequeryEntity> getEntityProxy(CurrentShiftRequeryEntity entity) {
        return entity.$proxy;
    }

    static void writeCashAmountAtTheBeginning(CurrentShiftRequeryEntity entity, long value) {
        entity.cashAmountAtTheBeginning = value;
    }

    static PropertyState readRefundInCashState(CurrentShiftRequeryEntity entity) {
        return entity.$refundInCash_state;
    }

    static void writeDeviceShiftId(CurrentShiftRequeryEntity entity, long value) {
        entity.deviceShiftId = value;
    }

    static PropertyState readRefundsState(CurrentShiftRequeryEntity entity) {
        return entity.$refunds_state;
    }

    static void writeDiscounts(CurrentShiftRequeryEntity entity, long value) {
        entity.discounts = value;
    }

    static PropertyState readShiftNumberState(CurrentShiftRequeryEntity entity) {
        return entity.$shiftNumber_state;
    }

    static void writeGrossSales(CurrentShiftRequeryEntity entity, long value) {
        entity.grossSales = value;
    }

    static PropertyState readTaxBaseAmountState(CurrentShiftRequeryEntity entity) {
        return entity.$taxBaseAmount_state;
    }

    /**
     * Takes an int to match the Integer.TYPE declaration of ID. The ID property's boxed set
     * unboxes before calling this, and its setInt calls it directly.
     */
    static void writeId(CurrentShiftRequeryEntity entity, int value) {
        entity.id = value;
    }

    static PropertyState readTaxableAmountState(CurrentShiftRequeryEntity entity) {
        return entity.$taxableAmount_state;
    }

    /**
     * Stores the primitive flag. Both setBoolean and the null-guarded boxed set on
     * LEGACY_SHIFT_MODE end here.
     */
    static void writeLegacyShiftMode(CurrentShiftRequeryEntity entity, boolean value) {
        entity.legacyShiftMode = value;
    }

    static PropertyState readTaxesState(CurrentShiftRequeryEntity entity) {
        return entity.$taxes_state;
    }

    static void writeNetSales(CurrentShiftRequeryEntity entity, long value) {
        entity.netSales = value;
    }

    static PropertyState readTenderedState(CurrentShiftRequeryEntity entity) {
        return entity.$tendered_state;
    }

    static void writeOpenedMerchantId(CurrentShiftRequeryEntity entity, long value) {
        entity.openedMerchantId = value;
    }

    static PropertyState readTipsState(CurrentShiftRequeryEntity entity) {
        return entity.$tips_state;
    }

    /**
     * Stores null when given null; no trimming or empty-string handling is done.
     */
    static void writeOpenedMerchantName(CurrentShiftRequeryEntity entity, String value) {
        entity.openedMerchantName = value;
    }

    static long readBeginning(CurrentShiftRequeryEntity entity) {
        return entity.beginning;
    }

    static void writePaidIn(CurrentShiftRequeryEntity entity, long value) {
        entity.paidIn = value;
    }

    static long readCashAmountAtTheBeginning(CurrentShiftRequeryEntity entity) {
        return entity.cashAmountAtTheBeginning;
    }

    static void writePaidOut(CurrentShiftRequeryEntity entity, long value) {
        entity.paidOut = value;
    }

    static long readDeviceShiftId(CurrentShiftRequeryEntity entity) {
        return entity.deviceShiftId;
    }

    static void writePaymentInCash(CurrentShiftRequeryEntity entity, long value) {
        entity.paymentInCash = value;
    }

    static long readDiscounts(CurrentShiftRequeryEntity entity) {
        return entity.discounts;
    }

    static void writeRefundInCash(CurrentShiftRequeryEntity entity, long value) {
        entity.refundInCash = value;
    }

    /**
     * True when obj is a CurrentShiftRequeryEntity whose proxy equals this one's proxy; no field
     * is compared here, so the result follows EntityProxy.equals. A null obj fails the instanceof
     * test and gives false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CurrentShiftRequeryEntity && ((CurrentShiftRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Reads through the proxy with BEGINNING and unboxes the result. The cast assumes the proxy
     * returns a Long, which matches the attribute's long type, and unboxing would throw
     * NullPointerException if it returned null. The other primitive long getters below work the
     * same way.
     */
    @Override
    public long getBeginning() {
        return ((Long) this.$proxy.get(BEGINNING)).longValue();
    }

    @Override
    public long getCashAmountAtTheBeginning() {
        return ((Long) this.$proxy.get(CASH_AMOUNT_AT_THE_BEGINNING)).longValue();
    }

    @Override
    public long getDeviceShiftId() {
        return ((Long) this.$proxy.get(DEVICE_SHIFT_ID)).longValue();
    }

    @Override
    public long getDiscounts() {
        return ((Long) this.$proxy.get(DISCOUNTS)).longValue();
    }

    @Override
    public long getGrossSales() {
        return ((Long) this.$proxy.get(GROSS_SALES)).longValue();
    }

    /**
     * Casts to Integer rather than Long because ID is declared with Integer.TYPE. Casting to Long
     * here would throw ClassCastException.
     */
    @Override
    public int getId() {
        return ((Integer) this.$proxy.get(ID)).intValue();
    }

    /**
     * Casts to Boolean because LEGACY_SHIFT_MODE wraps a boolean, then unboxes to the primitive
     * the interface returns.
     */
    @Override
    public boolean getLegacyShiftMode() {
        return ((Boolean) this.$proxy.get(LEGACY_SHIFT_MODE)).booleanValue();
    }

    @Override
    public long getNetSales() {
        return ((Long) this.$proxy.get(NET_SALES)).longValue();
    }

    @Override
    public long getOpenedMerchantId() {
        return ((Long) this.$proxy.get(OPENED_MERCHANT_ID)).longValue();
    }

    /**
     * No unboxing, so a null name from the proxy reaches the caller as null.
     */
    @Override
    public String getOpenedMerchantName() {
        return (String) this.$proxy.get(OPENED_MERCHANT_NAME);
    }

    @Override
    public long getPaidIn() {
        return ((Long) this.$proxy.get(PAID_IN)).longValue();
    }

    @Override
    public long getPaidOut() {
        return ((Long) this.$proxy.get(PAID_OUT)).longValue();
    }

    @Override
    public long getPaymentInCash() {
        return ((Long) this.$proxy.get(PAYMENT_IN_CASH)).longValue();
    }

    @Override
    public long getRefundInCash() {
        return ((Long) this.$proxy.get(REFUND_IN_CASH)).longValue();
    }

    @Override
    public long getRefunds() {
        return ((Long) this.$proxy.get(REFUNDS)).longValue();
    }

    /**
     * Returns the boxed value unchanged. Null means no shift number is held, for example on a new
     * instance before setShiftNumber is called.
     */
    @Override
    public Long getShiftNumber() {
        return (Long) this.$proxy.get(SHIFT_NUMBER);
    }

    @Override
    public long getTaxBaseAmount() {
        return ((Long) this.$proxy.get(TAX_BASE_AMOUNT)).longValue();
    }

    @Override
    public long getTaxableAmount() {
        return ((Long) this.$proxy.get(TAXABLE_AMOUNT)).longValue();
    }

    @Override
    public long getTaxes() {
        return ((Long) this.$proxy.get(TAXES)).longValue();
    }

    @Override
    public long getTendered() {
        return ((Long) this.$proxy.get(TENDERED)).longValue();
    }

    @Override
    public long getTips() {
        return ((Long) this.$proxy.get(TIPS)).longValue();
    }

    /**
     * Uses the proxy's hash, the same object that equals compares, so hashing and equality both
     * depend on the proxy and not on the field values.
     */
    @Override
    public int hashCode() {
        return this.$proxy.hashCode();
    }

    /**
     * Each setter passes the value and its attribute constant to the proxy instead of assigning
     * the field. The write therefore goes through the attribute's Property, and from there through
     * writeBeginning. Assigning the field directly would bypass the proxy entirely.
     */
    @Override
    public void setBeginning(long beginning) {
        this.$proxy.set(BEGINNING, beginning);
    }

    @Override
    public void setCashAmountAtTheBeginning(long cashAmountAtTheBeginning) {
        this.$proxy.set(CASH_AMOUNT_AT_THE_BEGINNING, cashAmountAtTheBeginning);
    }

    @Override
    public void setDeviceShiftId(long deviceShiftId) {
        this.$proxy.set(DEVICE_SHIFT_ID, deviceShiftId);
    }

    @Override
    public void setDiscounts(long discounts) {
        this.$proxy.set(DISCOUNTS, discounts);
    }

    @Override
    public void setGrossSales(long grossSales) {
        this.$proxy.set(GROSS_SALES, grossSales);
    }

    public void setId(int id) {
        this.$proxy.set(ID, id);
    }

    @Override
    public void setLegacyShiftMode(boolean legacyShiftMode) {
        this.$proxy.set(LEGACY_SHIFT_MODE, legacyShiftMode);
    }

    @Override
    public void setNetSales(long netSales) {
        this.$proxy.set(NET_SALES, netSales);
    }

    @Override
    public void setOpenedMerchantId(long openedMerchantId) {
        this.$proxy.set(OPENED_MERCHANT_ID, openedMerchantId);
    }

    /**
     * Null is accepted. The OPENED_MERCHANT_NAME property forwards it to writeOpenedMerchantName
     * without a check, so this clears the name.
     */
    @Override
    public void setOpenedMerchantName(String openedMerchantName) {
        this.$proxy.set(OPENED_MERCHANT_NAME, openedMerchantName);
    }

    @Override
    public void setPaidIn(long paidIn) {
        this.$proxy.set(PAID_IN, paidIn);
    }

    @Override
    public void setPaidOut(long paidOut) {
        this.$proxy.set(PAID_OUT, paidOut);
    }

    @Override
    public void setPaymentInCash(long paymentInCash) {
        this.$proxy.set(PAYMENT_IN_CASH, paymentInCash);
    }

    @Override
    public void setRefundInCash(long refundInCash) {
        this.$proxy.set(REFUND_IN_CASH, refundInCash);
    }

    @Override
    public void setRefunds(long refunds) {
        this.$proxy.set(REFUNDS, refunds);
    }

    /**
     * Null is accepted and stored, because the SHIFT_NUMBER property forwards it unchanged. This
     * is the way to return the field to its unset state.
     */
    @Override
    public void setShiftNumber(Long shiftNumber) {
        this.$proxy.set(SHIFT_NUMBER, shiftNumber);
    }

    @Override
    public void setTaxBaseAmount(long taxBaseAmount) {
        this.$proxy.set(TAX_BASE_AMOUNT, taxBaseAmount);
    }

    @Override
    public void setTaxableAmount(long taxableAmount) {
        this.$proxy.set(TAXABLE_AMOUNT, taxableAmount);
    }

    @Override
    public void setTaxes(long taxes) {
        this.$proxy.set(TAXES, taxes);
    }

    @Override
    public void setTendered(long tendered) {
        this.$proxy.set(TENDERED, tendered);
    }

    @Override
    public void setTips(long tips) {
        this.$proxy.set(TIPS, tips);
    }

    /**
     * The text comes entirely from the proxy; no field is formatted here.
     */
    @Override
    public String toString() {
        return this.$proxy.toString();
    }

    // Attribute metadata through which requery reads and writes the fields and their property states.
    static {
        // Pattern for the ten nullable long totals with definition text DEFAULT 0. Each gets a
        // LongProperty whose boxed get and set wrap the primitive getLong and setLong, and a state
        // Property over the matching state slot. setPropertyName records the interface getter.
        // Example: a boxed set with 250 stores 250 in netSales, while a boxed set with null leaves
        // the stored value as it was.
        NET_SALES = new NumericAttributeDelegate(new AttributeBuilder("netSales", Long.TYPE).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readNetSales(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readNetSales(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // Null is skipped rather than unboxed. A null value leaves netSales at its prior
                // value, for example 0 on a new instance, and no NullPointerException is thrown.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeNetSales(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeNetSales(entity, value);
            }
        }).setPropertyName("getNetSales").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readNetSalesState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeNetSalesState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Alias for Long.TYPE, the primitive long class, reused by every later long attribute.
        // SHIFT_NUMBER instead uses the boxed Long.class.
        Class<Long> longType = Long.TYPE;
        // Same shape and flags as NET_SALES: nullable, not unique, not lazy, not read-only, not
        // flagged generated, with definition DEFAULT 0.
        REFUNDS = new NumericAttributeDelegate(new AttributeBuilder("refunds", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readRefunds(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readRefunds(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // Same null guard. A null value keeps the stored refunds, and any non-null value
                // is unboxed and written through writeRefunds.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeRefunds(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeRefunds(entity, value);
            }
        }).setPropertyName("getRefunds").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readRefundsState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeRefundsState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Same nullable DEFAULT 0 pattern. Both getLong and the boxed get read through
        // readGrossSales.
        GROSS_SALES = new NumericAttributeDelegate(new AttributeBuilder("grossSales", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readGrossSales(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readGrossSales(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // A null value is ignored, so grossSales keeps whatever it already held.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeGrossSales(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeGrossSales(entity, value);
            }
        }).setPropertyName("getGrossSales").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readGrossSalesState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeGrossSalesState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Same nullable DEFAULT 0 pattern, reading through readTips and writing through writeTips.
        TIPS = new NumericAttributeDelegate(new AttributeBuilder("tips", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readTips(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTips(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // A null value is ignored. For example, tips already at 120 stays 120 when null is
                // written.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeTips(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeTips(entity, value);
            }
        }).setPropertyName("getTips").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTipsState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeTipsState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Same nullable DEFAULT 0 pattern, backed by readTaxes, writeTaxes and the taxes state
        // slot.
        TAXES = new NumericAttributeDelegate(new AttributeBuilder("taxes", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readTaxes(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTaxes(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // A null value is ignored rather than unboxed.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeTaxes(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeTaxes(entity, value);
            }
        }).setPropertyName("getTaxes").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTaxesState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeTaxesState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Same nullable DEFAULT 0 pattern for taxableAmount.
        TAXABLE_AMOUNT = new NumericAttributeDelegate(new AttributeBuilder("taxableAmount", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readTaxableAmount(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTaxableAmount(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // A null value leaves taxableAmount unchanged.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeTaxableAmount(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeTaxableAmount(entity, value);
            }
        }).setPropertyName("getTaxableAmount").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTaxableAmountState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeTaxableAmountState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Same nullable DEFAULT 0 pattern for taxBaseAmount.
        TAX_BASE_AMOUNT = new NumericAttributeDelegate(new AttributeBuilder("taxBaseAmount", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readTaxBaseAmount(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTaxBaseAmount(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // A null value leaves taxBaseAmount unchanged.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeTaxBaseAmount(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeTaxBaseAmount(entity, value);
            }
        }).setPropertyName("getTaxBaseAmount").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTaxBaseAmountState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeTaxBaseAmountState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Same nullable DEFAULT 0 pattern for discounts.
        DISCOUNTS = new NumericAttributeDelegate(new AttributeBuilder("discounts", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readDiscounts(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readDiscounts(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // A null value leaves discounts unchanged.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeDiscounts(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeDiscounts(entity, value);
            }
        }).setPropertyName("getDiscounts").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readDiscountsState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeDiscountsState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Same nullable DEFAULT 0 pattern for tendered.
        TENDERED = new NumericAttributeDelegate(new AttributeBuilder("tendered", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readTendered(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTendered(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // A null value leaves tendered unchanged.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeTendered(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeTendered(entity, value);
            }
        }).setPropertyName("getTendered").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readTenderedState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeTenderedState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Although it holds an identifier, this attribute follows the nullable DEFAULT 0 pattern
        // of the totals, not the non-nullable pattern used for deviceShiftId.
        OPENED_MERCHANT_ID = new NumericAttributeDelegate(new AttributeBuilder("openedMerchantId", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readOpenedMerchantId(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readOpenedMerchantId(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // A null value is skipped, so openedMerchantId keeps its prior value, 0 on a new
                // instance.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeOpenedMerchantId(entity, value.longValue());
                }
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeOpenedMerchantId(entity, value);
            }
        }).setPropertyName("getOpenedMerchantId").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readOpenedMerchantIdState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeOpenedMerchantIdState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 0").buildNumeric());
        // Boolean attribute built with BooleanProperty over Boolean.TYPE and finished with
        // build(). It is nullable, with definition text DEFAULT 1. getBoolean and setBoolean serve
        // the primitive path, and get and set box and unbox around them.
        LEGACY_SHIFT_MODE = new AttributeDelegate(new AttributeBuilder("legacyShiftMode", Boolean.TYPE).setProperty(new BooleanProperty<CurrentShiftRequeryEntity>() {
            public Boolean get(CurrentShiftRequeryEntity entity) {
                return Boolean.valueOf(CurrentShiftRequeryEntity.readLegacyShiftMode(entity));
            }

            @Override
            public boolean getBoolean(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readLegacyShiftMode(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Boolean value) {
                // A null value is skipped, so the flag keeps its current value, false on a new
                // instance.
                if (value != null) {
                    CurrentShiftRequeryEntity.writeLegacyShiftMode(entity, value.booleanValue());
                }
            }

            @Override
            public void setBoolean(CurrentShiftRequeryEntity entity, boolean value) {
                CurrentShiftRequeryEntity.writeLegacyShiftMode(entity, value);
            }
        }).setPropertyName("getLegacyShiftMode").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readLegacyShiftModeState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeLegacyShiftModeState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT 1").build());
        // Uses the plain Property over Long.class with no getLong or setLong, so values stay boxed
        // from end to end. It is nullable, with definition text DEFAULT NULL.
        SHIFT_NUMBER = new NumericAttributeDelegate(new AttributeBuilder("shiftNumber", Long.class).setProperty(new Property<CurrentShiftRequeryEntity, Long>() {
            @Override
            public Long get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readShiftNumber(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // No null check is needed or made. Null is stored as is, which is how shiftNumber
                // returns to unset.
                CurrentShiftRequeryEntity.writeShiftNumber(entity, value);
            }
        }).setPropertyName("getShiftNumber").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readShiftNumberState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeShiftNumberState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("DEFAULT NULL").buildNumeric());
        // This is the only attribute declared with Integer.TYPE, and the only one built with
        // setKey(true). It has no "DEFAULT" string.
        ID = new NumericAttributeDelegate(new AttributeBuilder("id", Integer.TYPE).setProperty(new IntProperty<CurrentShiftRequeryEntity>() {
            // Boxes the int key with Integer.valueOf; getInt serves the primitive path without
            // boxing.
            public Integer get(CurrentShiftRequeryEntity entity) {
                return Integer.valueOf(CurrentShiftRequeryEntity.readId(entity));
            }

            @Override
            public int getInt(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readId(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Integer value) {
                // There is no null guard, unlike the nullable totals. The key is declared
                // non-nullable, so a null value throws NullPointerException at intValue().
                CurrentShiftRequeryEntity.writeId(entity, value.intValue());
            }

            @Override
            public void setInt(CurrentShiftRequeryEntity entity, int value) {
                CurrentShiftRequeryEntity.writeId(entity, value);
            }
        }).setPropertyName("getId").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readIdState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeIdState(entity, state);
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // First of the seven non-nullable long attributes with no definition text: deviceShiftId,
        // beginning, cashAmountAtTheBeginning, paymentInCash, refundInCash, paidIn and paidOut.
        // Their boxed set unboxes without a null check.
        DEVICE_SHIFT_ID = new NumericAttributeDelegate(new AttributeBuilder("deviceShiftId", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readDeviceShiftId(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readDeviceShiftId(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // Requires a non-null value; null throws NullPointerException at longValue() and
                // the field is not written.
                CurrentShiftRequeryEntity.writeDeviceShiftId(entity, value.longValue());
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeDeviceShiftId(entity, value);
            }
        }).setPropertyName("getDeviceShiftId").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readDeviceShiftIdState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeDeviceShiftIdState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Non-nullable long attribute with no definition text, reading through readBeginning and
        // writing through writeBeginning.
        BEGINNING = new NumericAttributeDelegate(new AttributeBuilder("beginning", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readBeginning(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readBeginning(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // Requires a non-null value, as with deviceShiftId; null fails when unboxed.
                CurrentShiftRequeryEntity.writeBeginning(entity, value.longValue());
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeBeginning(entity, value);
            }
        }).setPropertyName("getBeginning").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readBeginningState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeBeginningState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Non-nullable long attribute with no definition text for cashAmountAtTheBeginning.
        CASH_AMOUNT_AT_THE_BEGINNING = new NumericAttributeDelegate(new AttributeBuilder("cashAmountAtTheBeginning", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readCashAmountAtTheBeginning(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readCashAmountAtTheBeginning(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // Requires a non-null value; null fails when unboxed.
                CurrentShiftRequeryEntity.writeCashAmountAtTheBeginning(entity, value.longValue());
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeCashAmountAtTheBeginning(entity, value);
            }
        }).setPropertyName("getCashAmountAtTheBeginning").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readCashAmountAtTheBeginningState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeCashAmountAtTheBeginningState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Non-nullable long attribute with no definition text for paymentInCash.
        PAYMENT_IN_CASH = new NumericAttributeDelegate(new AttributeBuilder("paymentInCash", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readPaymentInCash(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readPaymentInCash(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // Requires a non-null value; null fails when unboxed.
                CurrentShiftRequeryEntity.writePaymentInCash(entity, value.longValue());
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writePaymentInCash(entity, value);
            }
        }).setPropertyName("getPaymentInCash").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readPaymentInCashState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writePaymentInCashState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Non-nullable long attribute with no definition text for refundInCash. It is separate
        // from the nullable REFUNDS total, which has DEFAULT 0.
        REFUND_IN_CASH = new NumericAttributeDelegate(new AttributeBuilder("refundInCash", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readRefundInCash(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readRefundInCash(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // Requires a non-null value; null fails when unboxed.
                CurrentShiftRequeryEntity.writeRefundInCash(entity, value.longValue());
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writeRefundInCash(entity, value);
            }
        }).setPropertyName("getRefundInCash").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readRefundInCashState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeRefundInCashState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Non-nullable long attribute with no definition text for paidIn.
        PAID_IN = new NumericAttributeDelegate(new AttributeBuilder("paidIn", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readPaidIn(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readPaidIn(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // Requires a non-null value; null fails when unboxed.
                CurrentShiftRequeryEntity.writePaidIn(entity, value.longValue());
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writePaidIn(entity, value);
            }
        }).setPropertyName("getPaidIn").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readPaidInState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writePaidInState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // Last of the seven non-nullable long attributes, for paidOut.
        PAID_OUT = new NumericAttributeDelegate(new AttributeBuilder("paidOut", longType).setProperty(new LongProperty<CurrentShiftRequeryEntity>() {
            public Long get(CurrentShiftRequeryEntity entity) {
                return Long.valueOf(CurrentShiftRequeryEntity.readPaidOut(entity));
            }

            @Override
            public long getLong(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readPaidOut(entity);
            }

            public void set(CurrentShiftRequeryEntity entity, Long value) {
                // Requires a non-null value; null fails when unboxed.
                CurrentShiftRequeryEntity.writePaidOut(entity, value.longValue());
            }

            @Override
            public void setLong(CurrentShiftRequeryEntity entity, long value) {
                CurrentShiftRequeryEntity.writePaidOut(entity, value);
            }
        }).setPropertyName("getPaidOut").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readPaidOutState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writePaidOutState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // The only String attribute. It uses a plain Property finished with buildString(), is
        // nullable and has no definition text. It is built into a local first and then assigned to
        // the constant.
        StringAttributeDelegate openedMerchantNameAttribute = new StringAttributeDelegate(new AttributeBuilder("openedMerchantName", String.class).setProperty(new Property<CurrentShiftRequeryEntity, String>() {
            @Override
            public String get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readOpenedMerchantName(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, String value) {
                // Passes null through, so the merchant name can be cleared.
                CurrentShiftRequeryEntity.writeOpenedMerchantName(entity, value);
            }
        }).setPropertyName("getOpenedMerchantName").setPropertyState(new Property<CurrentShiftRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.readOpenedMerchantNameState(entity);
            }

            @Override
            public void set(CurrentShiftRequeryEntity entity, PropertyState state) {
                CurrentShiftRequeryEntity.writeOpenedMerchantNameState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        // The constant receives the delegate only after it is fully built, and before $TYPE takes
        // it through addAttribute.
        OPENED_MERCHANT_NAME = openedMerchantNameAttribute;
        // $TYPE must be built after every attribute constant is assigned, because it receives them
        // through the addAttribute(...) chain. Moving this statement above any attribute would hand
        // a null into the type. Every one of the 21 persisted fields must appear in that chain
        // exactly once.
        $TYPE = new TypeBuilder(CurrentShiftRequeryEntity.class, "CurrentShiftRequery").setBaseType(CurrentShiftRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<CurrentShiftRequeryEntity>() {
            // Factory that requery calls to create instances of this entity. Each call returns a
            // fresh object with its own proxy.
            @Override
            public CurrentShiftRequeryEntity get() {
                // A new instance has every primitive field at 0 or false, shiftNumber and
                // openedMerchantName null, and every state slot null.
                return new CurrentShiftRequeryEntity();
            }
        }).setProxyProvider(new Function<CurrentShiftRequeryEntity, EntityProxy<CurrentShiftRequeryEntity>>() {
            // Proxy provider. It returns the instance's existing $proxy through getEntityProxy and
            // never builds a new one.
            @Override
            public EntityProxy<CurrentShiftRequeryEntity> apply(CurrentShiftRequeryEntity entity) {
                return CurrentShiftRequeryEntity.getEntityProxy(entity);
            }
        }).addAttribute(CASH_AMOUNT_AT_THE_BEGINNING).addAttribute(REFUNDS).addAttribute(TAXES).addAttribute(OPENED_MERCHANT_ID).addAttribute(NET_SALES).addAttribute(TAXABLE_AMOUNT).addAttribute(DISCOUNTS).addAttribute(BEGINNING).addAttribute(TAX_BASE_AMOUNT).addAttribute(REFUND_IN_CASH).addAttribute(GROSS_SALES).addAttribute(PAID_OUT).addAttribute(LEGACY_SHIFT_MODE).addAttribute(PAYMENT_IN_CASH).addAttribute(SHIFT_NUMBER).addAttribute(TENDERED).addAttribute(PAID_IN).addAttribute(OPENED_MERCHANT_NAME).addAttribute(ID).addAttribute(DEVICE_SHIFT_ID).addAttribute(TIPS).build();
    }
}
