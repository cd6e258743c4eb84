/*
 * Maps one shift history event between a requery data store and plain Java values, over twenty-one
 * columns: a key id, a run of long amounts and counters, two strings, one boolean, and two lists
 * that converters turn into stored values. All public access runs through the per-instance
 * EntityProxy. A setter hands a value and its attribute constant to the proxy, the proxy calls
 * that attribute's Property, and the Property calls a static accessor that writes the field; reads
 * follow the same path back. The attribute constants and $TYPE are static and shared by every
 * instance. The static block must finish before any instance exists, because the constructor binds
 * each new proxy to $TYPE. The factory and proxy provider registered on $TYPE are the hooks
 * requery uses to create instances and to reach their proxies.
 */
package com.valsalia.data.entity;

import com.valsalia.domain.ShiftReport;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.BooleanProperty;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.ArrayList;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

import codec.EntryListConverter;
import codec.ItemListConverter;

/**
 * Entity for one shift history event. Each of the 21 attributes has a value field, a PropertyState
 * field, package-private static accessors for both, and a static metadata constant. The public
 * getters and setters never touch the fields. They go through the proxy, and the metadata reaches
 * the fields through the static accessors. A new attribute needs all five parts plus an
 * .addAttribute(...) entry in the $TYPE chain, or it is never registered.
 */
public class ShiftHistoryEventRequeryEntity implements ShiftHistoryEventRequery, Persistable {
   /**
    * Key column of the entity, and the only attribute built with setKey(true). As a primitive it
    * holds 0 until a value is set. The attribute is marked not generated, and nothing in this
    * class fills it in, so the value comes from a caller through setDeviceShiftId.
    */
   private long deviceShiftId;
   /**
    * The long fields (the amounts, the two cash values, closed, shiftNumber and started) hold
    * plain 64-bit values with no range or sign checks anywhere in this class. Each starts at 0 on
    * a new instance, so an amount that was never set reads back as 0 rather than as missing. This
    * matches the setNullable(false) on every long attribute.
    */
   private long amountDiscountsAll;
   private long amountGrossSales;
   private long amountPayIn;
   private long amountPayOut;
   private long amountRefundsAll;
   private long amountSurcharge;
   private long amountTaxesAdded;
   private long amountTaxesAll;
   private long amountTips;
   private long amountTotalTendered;
   private long cashOnEnd;
   private long cashOnStart;
   private long closed;
   /**
    * Both merchant names start as null and may stay null, since both String attributes are
    * nullable. Nothing here trims, checks or defaults them.
    */
   private String merchantNameClosed;
   private String merchantNameOpened;
   /**
    * Null on a new instance. setPayments2 stores the reference it receives with no copy, so the
    * field and whoever passed the list share one list object.
    */
   private ArrayList<ShiftReport.LineItem> payments;
   private long shiftNumber;
   /**
    * Starts false on a new instance. The SYNCED attribute is not nullable, so this field always
    * holds one of the two boolean values.
    */
   private boolean synced;
   private long started;
   /**
    * Handled the same way as payments: null by default, stored by reference in setTaxes2, and
    * mapped to its stored form by the converter on TAXES rather than by any code here.
    */
   private ArrayList<ShiftReport.ItemOption> taxes;
   /**
    * One PropertyState per attribute, 21 in all, matching the 21 value fields. They start null,
    * and in this class only the static state accessors wired in by each setPropertyState call
    * touch them.
    */
   private PropertyState amountDiscountsAllState;
   private PropertyState amountGrossSalesState;
   private PropertyState amountPayInState;
   private PropertyState amountPayOutState;
   private PropertyState amountRefundsAllState;
   private PropertyState amountSurchargeState;
   private PropertyState amountTaxesAddedState;
   private PropertyState amountTaxesAllState;
   private PropertyState amountTipsState;
   private PropertyState amountTotalTenderedState;
   private PropertyState cashOnEndState;
   private PropertyState cashOnStartState;
   private PropertyState closedState;
   private PropertyState deviceShiftIdState;
   private PropertyState merchantNameClosedState;
   private PropertyState merchantNameOpenedState;
   private PropertyState paymentsState;
   private PropertyState shiftNumberState;
   private PropertyState startedState;
   private PropertyState syncedState;
   private PropertyState taxesState;
   /**
    * Created once per instance in the constructor, and never replaced because it is final. Every
    * public getter and setter, plus equals, hashCode and toString, delegates to it, and getProxy
    * hands it to the proxy provider on $TYPE. Java serialization skips it because it is transient.
    */
   private final transient EntityProxy<ShiftHistoryEventRequeryEntity> proxy;
   /**
    * The attribute constants are shared by all instances, and each one identifies one column to
    * the proxy. The declared type follows the builder call: NumericAttributeDelegate for the
    * longs, StringAttributeDelegate for the two strings, and plain AttributeDelegate for the lists
    * and the boolean.
    */
   public static final AttributeDelegate PAYMENTS;
   public static final AttributeDelegate TAXES;
   public static final NumericAttributeDelegate DEVICE_SHIFT_ID;
   public static final NumericAttributeDelegate AMOUNT_DISCOUNTS_ALL;
   public static final NumericAttributeDelegate AMOUNT_TAXES_ALL;
   public static final NumericAttributeDelegate AMOUNT_TAXES_ADDED;
   public static final NumericAttributeDelegate AMOUNT_SURCHARGE;
   public static final NumericAttributeDelegate AMOUNT_REFUNDS_ALL;
   public static final NumericAttributeDelegate AMOUNT_PAY_IN;
   public static final NumericAttributeDelegate AMOUNT_PAY_OUT;
   public static final NumericAttributeDelegate AMOUNT_TOTAL_TENDERED;
   public static final NumericAttributeDelegate AMOUNT_TIPS;
   public static final NumericAttributeDelegate AMOUNT_GROSS_SALES;
   public static final NumericAttributeDelegate CASH_ON_START;
   public static final NumericAttributeDelegate CASH_ON_END;
   public static final NumericAttributeDelegate CLOSED;
   public static final NumericAttributeDelegate SHIFT_NUMBER;
   public static final AttributeDelegate SYNCED;
   public static final NumericAttributeDelegate STARTED;
   public static final StringAttributeDelegate MERCHANT_NAME_CLOSED;
   public static final StringAttributeDelegate MERCHANT_NAME_OPENED;
   /**
    * Built last in the static block because its chain passes every attribute constant to
    * .addAttribute(...). Static initializers run top to bottom, so a constant assigned after this
    * line would still be null when read there.
    */
   public static final Type $TYPE;

   // Attribute metadata: each attribute reads and writes its field and property state through the static accessors below.
   static {
      // The builder receives the raw ArrayList.class, so the LineItem element type appears only in
      // the Property generics and in the public getter and setter. setPropertyName names the
      // public getter. setNullable(true) lets the column hold null. The EntryListConverter set at
      // the end of the chain maps the list to and from its stored form.
      PAYMENTS = (new AttributeDelegate((new AttributeBuilder("payments", ArrayList.class)).setProperty(new Property<ShiftHistoryEventRequeryEntity, ArrayList<ShiftReport.LineItem>>() {
         // Reads the field through getPayments2. That method returns a raw ArrayList, so the value
         // is passed on as ArrayList<ShiftReport.LineItem> by an unchecked conversion, and its
         // elements are not checked.
         public ArrayList<ShiftReport.LineItem> get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getPayments2(entity);
         }

         // This write changes only the value field. paymentsState is changed separately, through
         // the state Property below.
         public void set(ShiftHistoryEventRequeryEntity entity, ArrayList<ShiftReport.LineItem> value) {
            ShiftHistoryEventRequeryEntity.setPayments2(entity, value);
         }
      }).setPropertyName("getPayments").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         // This state Property pair reads and writes paymentsState. It is separate from the value
         // Property, so a value write and a state write are two distinct calls.
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getPaymentsState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setPaymentsState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new EntryListConverter()).build()));
      // Built the same way as PAYMENTS, but with ItemListConverter. Both list attributes are built
      // from ArrayList.class on a raw builder, so swapping the two converters would still compile.
      // Only the element types in the Property generics tell the two lists apart here.
      TAXES = (new AttributeDelegate((new AttributeBuilder("taxes", ArrayList.class)).setProperty(new Property<ShiftHistoryEventRequeryEntity, ArrayList<ShiftReport.ItemOption>>() {
         // The same unchecked conversion as PAYMENTS: getTaxes2 returns a raw list, which is
         // passed on as ArrayList<ShiftReport.ItemOption>.
         public ArrayList<ShiftReport.ItemOption> get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getTaxes2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, ArrayList<ShiftReport.ItemOption> value) {
            ShiftHistoryEventRequeryEntity.setTaxes2(entity, value);
         }
      }).setPropertyName("getTaxes").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getTaxesState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setTaxesState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new ItemListConverter()).build()));
      // The only attribute whose chain also calls setKey(true). Every other attribute omits that
      // call, so copying this block as a template for a new long attribute carries it over.
      DEVICE_SHIFT_ID = (new NumericAttributeDelegate((new AttributeBuilder("deviceShiftId", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         // The boxed get wraps the long field in a Long, so it never returns null. getLong below
         // reads the same field without boxing.
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getDeviceShiftId4(entity);
         }

         // The Long argument is unboxed to call setDeviceShiftId5, so a null Long throws
         // NullPointerException before the field is written. This is in line with
         // setNullable(false) on the key.
         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setDeviceShiftId5(entity, value);
         }

         // The primitive read path. It and get above both call getDeviceShiftId4, so they always
         // return the same value.
         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getDeviceShiftId4(entity);
         }

         // The primitive write path, which calls the same setter as the boxed set.
         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setDeviceShiftId5(entity, value);
         }
      }).setPropertyName("getDeviceShiftId").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         // State accessors for the key column. They read and write deviceShiftIdState and leave
         // deviceShiftId untouched.
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getDeviceShiftIdState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setDeviceShiftIdState(entity, state);
         }
      }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // From here through CASH_ON_END and then CLOSED, SHIFT_NUMBER and STARTED, each long
      // attribute repeats this shape with setNullable(false) and buildNumeric(). In each chain, all
      // four value accessors and both state accessors must name the same attribute's fields. A
      // mismatched pair compiles, because every one of them is a long or a PropertyState.
      AMOUNT_DISCOUNTS_ALL = (new NumericAttributeDelegate((new AttributeBuilder("amountDiscountsAll", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         // A trace of the repeated long shape: setAmountDiscountsAll(250) boxes 250 and passes it
         // to the proxy, which reaches set or setLong here and stores 250 in amountDiscountsAll.
         // getAmountDiscountsAll comes back through get or getLong and unboxes 250.
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountDiscountsAll2(entity);
         }

         // As with every long attribute, a null Long passed here fails with NullPointerException
         // when it is unboxed.
         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountDiscountsAll2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountDiscountsAll2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountDiscountsAll2(entity, value);
         }
      }).setPropertyName("getAmountDiscountsAll").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountDiscountsAllState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountDiscountsAllState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // AMOUNT_TAXES_ALL and AMOUNT_TAXES_ADDED below are separate columns with separate fields.
      // No code in this class derives one amount from another, so each holds only what was last
      // set.
      AMOUNT_TAXES_ALL = (new NumericAttributeDelegate((new AttributeBuilder("amountTaxesAll", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTaxesAll2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountTaxesAll2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTaxesAll2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountTaxesAll2(entity, value);
         }
      }).setPropertyName("getAmountTaxesAll").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTaxesAllState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountTaxesAllState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      AMOUNT_TAXES_ADDED = (new NumericAttributeDelegate((new AttributeBuilder("amountTaxesAdded", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTaxesAdded2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountTaxesAdded2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTaxesAdded2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountTaxesAdded2(entity, value);
         }
      }).setPropertyName("getAmountTaxesAdded").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTaxesAddedState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountTaxesAddedState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // AMOUNT_SURCHARGE keeps the common long shape. Its Property pair names getAmountSurcharge2
      // and setAmountSurcharge2, and these must stay the accessors declared for the
      // amountSurcharge field.
      AMOUNT_SURCHARGE = (new NumericAttributeDelegate((new AttributeBuilder("amountSurcharge", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountSurcharge2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountSurcharge2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountSurcharge2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountSurcharge2(entity, value);
         }
      }).setPropertyName("getAmountSurcharge").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountSurchargeState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountSurchargeState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // AMOUNT_REFUNDS_ALL is stored as an independent long. Refunds are not subtracted from any
      // other amount here.
      AMOUNT_REFUNDS_ALL = (new NumericAttributeDelegate((new AttributeBuilder("amountRefundsAll", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountRefundsAll2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountRefundsAll2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountRefundsAll2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountRefundsAll2(entity, value);
         }
      }).setPropertyName("getAmountRefundsAll").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountRefundsAllState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountRefundsAllState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // AMOUNT_PAY_IN and AMOUNT_PAY_OUT are independent columns. This class neither nets one
      // against the other nor checks their signs, so a negative value is stored as given.
      AMOUNT_PAY_IN = (new NumericAttributeDelegate((new AttributeBuilder("amountPayIn", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountPayIn2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountPayIn2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountPayIn2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountPayIn2(entity, value);
         }
      }).setPropertyName("getAmountPayIn").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountPayInState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountPayInState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      AMOUNT_PAY_OUT = (new NumericAttributeDelegate((new AttributeBuilder("amountPayOut", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountPayOut2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountPayOut2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountPayOut2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountPayOut2(entity, value);
         }
      }).setPropertyName("getAmountPayOut").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountPayOutState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountPayOutState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // AMOUNT_TOTAL_TENDERED is not checked against the other amounts; the total that is set is
      // the total that is stored.
      AMOUNT_TOTAL_TENDERED = (new NumericAttributeDelegate((new AttributeBuilder("amountTotalTendered", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTotalTendered2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountTotalTendered2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTotalTendered2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountTotalTendered2(entity, value);
         }
      }).setPropertyName("getAmountTotalTendered").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTotalTenderedState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountTotalTenderedState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // AMOUNT_TIPS uses setNullable(false) and a primitive field, so a shift with no tips is
      // represented as 0, never as null.
      AMOUNT_TIPS = (new NumericAttributeDelegate((new AttributeBuilder("amountTips", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTips2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountTips2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTips2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountTips2(entity, value);
         }
      }).setPropertyName("getAmountTips").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountTipsState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountTipsState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // AMOUNT_GROSS_SALES also stands alone. This class does not sum it from payments or from any
      // other field.
      AMOUNT_GROSS_SALES = (new NumericAttributeDelegate((new AttributeBuilder("amountGrossSales", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountGrossSales2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setAmountGrossSales2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountGrossSales2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setAmountGrossSales2(entity, value);
         }
      }).setPropertyName("getAmountGrossSales").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getAmountGrossSalesState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setAmountGrossSalesState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // CASH_ON_START and CASH_ON_END are each stored as given. No difference or balance between
      // them is computed here.
      CASH_ON_START = (new NumericAttributeDelegate((new AttributeBuilder("cashOnStart", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getCashOnStart2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setCashOnStart2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getCashOnStart2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setCashOnStart2(entity, value);
         }
      }).setPropertyName("getCashOnStart").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getCashOnStartState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setCashOnStartState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      CASH_ON_END = (new NumericAttributeDelegate((new AttributeBuilder("cashOnEnd", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getCashOnEnd2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setCashOnEnd2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getCashOnEnd2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setCashOnEnd2(entity, value);
         }
      }).setPropertyName("getCashOnEnd").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getCashOnEndState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setCashOnEndState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // closed is a long like started, not a boolean flag. It uses the same
      // NumericAttributeDelegate shape as the amount attributes.
      CLOSED = (new NumericAttributeDelegate((new AttributeBuilder("closed", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getClosed2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setClosed2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getClosed2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setClosed2(entity, value);
         }
      }).setPropertyName("getClosed").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getClosedState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setClosedState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // The getter here is getShiftNumber2, but the setter is setShiftNumber3. The suffixes
      // differ, so any accessor name used in this chain must be matched to the declared method,
      // not inferred from a neighbor.
      SHIFT_NUMBER = (new NumericAttributeDelegate((new AttributeBuilder("shiftNumber", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getShiftNumber2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setShiftNumber3(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getShiftNumber2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setShiftNumber3(entity, value);
         }
      }).setPropertyName("getShiftNumber").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getShiftNumberState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setShiftNumberState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // The boolean attribute is built with AttributeDelegate and ends in build(), like the list
      // attributes, not with NumericAttributeDelegate and buildNumeric() like the longs. It also
      // uses the boolean accessor interface rather than the long one.
      SYNCED = (new AttributeDelegate((new AttributeBuilder("synced", Boolean.TYPE)).setProperty(new BooleanProperty<ShiftHistoryEventRequeryEntity>() {
         // isSynced2 returns a primitive boolean, which is boxed here into a non-null Boolean. The
         // property name for this attribute is isSynced, following the boolean getter, while the
         // other attributes use get-prefixed names.
         public Boolean get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.isSynced2(entity);
         }

         // A null Boolean throws NullPointerException when it is unboxed for setSynced2.
         public void set(ShiftHistoryEventRequeryEntity entity, Boolean value) {
            ShiftHistoryEventRequeryEntity.setSynced2(entity, value);
         }

         // getBoolean and setBoolean are the unboxed path to the same synced field.
         public boolean getBoolean(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.isSynced2(entity);
         }

         public void setBoolean(ShiftHistoryEventRequeryEntity entity, boolean value) {
            ShiftHistoryEventRequeryEntity.setSynced2(entity, value);
         }
      }).setPropertyName("isSynced").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getSyncedState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setSyncedState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build()));
      // STARTED comes after SYNCED in the static block but uses the long shape. Declaration order
      // and registration order differ, and only the $TYPE chain decides which attributes are
      // registered.
      STARTED = (new NumericAttributeDelegate((new AttributeBuilder("started", Long.TYPE)).setProperty(new LongProperty<ShiftHistoryEventRequeryEntity>() {
         public Long get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getStarted2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, Long value) {
            ShiftHistoryEventRequeryEntity.setStarted2(entity, value);
         }

         public long getLong(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getStarted2(entity);
         }

         public void setLong(ShiftHistoryEventRequeryEntity entity, long value) {
            ShiftHistoryEventRequeryEntity.setStarted2(entity, value);
         }
      }).setPropertyName("getStarted").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getStartedState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setStartedState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric()));
      // String attribute built with StringAttributeDelegate and buildString(). Like the two lists,
      // it passes setNullable(true), while every primitive attribute passes setNullable(false).
      MERCHANT_NAME_CLOSED = (new StringAttributeDelegate((new AttributeBuilder("merchantNameClosed", String.class)).setProperty(new Property<ShiftHistoryEventRequeryEntity, String>() {
         // A plain Property with no primitive pair, so null passes through get and set unchanged.
         // The nullable setting lets the column store that null.
         public String get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getMerchantNameClosed2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, String value) {
            ShiftHistoryEventRequeryEntity.setMerchantNameClosed2(entity, value);
         }
      }).setPropertyName("getMerchantNameClosed").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getMerchantNameClosedState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setMerchantNameClosedState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString()));
      // Same as MERCHANT_NAME_CLOSED, but over merchantNameOpened. The two names are independent,
      // and neither falls back to the other when null.
      MERCHANT_NAME_OPENED = (new StringAttributeDelegate((new AttributeBuilder("merchantNameOpened", String.class)).setProperty(new Property<ShiftHistoryEventRequeryEntity, String>() {
         public String get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getMerchantNameOpened2(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, String value) {
            ShiftHistoryEventRequeryEntity.setMerchantNameOpened2(entity, value);
         }
      }).setPropertyName("getMerchantNameOpened").setPropertyState(new Property<ShiftHistoryEventRequeryEntity, PropertyState>() {
         public PropertyState get(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getMerchantNameOpenedState(entity);
         }

         public void set(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
            ShiftHistoryEventRequeryEntity.setMerchantNameOpenedState(entity, state);
         }
      }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString()));
      // The type name string "ShiftHistoryEventRequery" and the interface class passed to
      // setBaseType(...) both refer to the interface this entity implements. The .addAttribute(...)
      // list below registers each of the 21 constants exactly once, in an order different from the
      // declarations. Adding an attribute means appending it here.
      $TYPE = (new TypeBuilder(ShiftHistoryEventRequeryEntity.class, "ShiftHistoryEventRequery")).setBaseType(ShiftHistoryEventRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<ShiftHistoryEventRequeryEntity>() {
         // Each call creates a fresh entity, and its constructor binds a new proxy to $TYPE. A
         // call made after the static block has finished therefore always gets a proxy with a
         // non-null type.
         public ShiftHistoryEventRequeryEntity get() {
            return new ShiftHistoryEventRequeryEntity();
         }
      }).setProxyProvider(new Function<ShiftHistoryEventRequeryEntity, EntityProxy<ShiftHistoryEventRequeryEntity>>() {
         // Returns the entity's own proxy through getProxy. Code that holds only the type and an
         // entity can reach the proxy this way, with no public accessor on the entity.
         public EntityProxy<ShiftHistoryEventRequeryEntity> apply(ShiftHistoryEventRequeryEntity entity) {
            return ShiftHistoryEventRequeryEntity.getProxy(entity);
         }
      }).addAttribute(PAYMENTS).addAttribute(MERCHANT_NAME_OPENED).addAttribute(AMOUNT_REFUNDS_ALL).addAttribute(CLOSED).addAttribute(TAXES).addAttribute(AMOUNT_TAXES_ADDED).addAttribute(AMOUNT_GROSS_SALES).addAttribute(AMOUNT_PAY_IN).addAttribute(AMOUNT_TOTAL_TENDERED).addAttribute(AMOUNT_TIPS).addAttribute(SYNCED).addAttribute(STARTED).addAttribute(SHIFT_NUMBER).addAttribute(DEVICE_SHIFT_ID).addAttribute(AMOUNT_TAXES_ALL).addAttribute(CASH_ON_END).addAttribute(AMOUNT_SURCHARGE).addAttribute(MERCHANT_NAME_CLOSED).addAttribute(CASH_ON_START).addAttribute(AMOUNT_DISCOUNTS_ALL).addAttribute(AMOUNT_PAY_OUT).build();
   }

   // Direct field accessors used by the attribute metadata, bypassing the proxy.
   static long getAmountRefundsAll2(ShiftHistoryEventRequeryEntity entity) {
      // These static accessors are package-private, so any class in this package can call them
      // too. A write through one of them changes the field without proxy.set and without touching
      // the matching PropertyState. Each one dereferences entity with no null check, so a null
      // entity throws NullPointerException.
      return entity.amountRefundsAll;
   }

   /**
    * Stores the String exactly as given, null included.
    */
   static void setMerchantNameClosed2(ShiftHistoryEventRequeryEntity entity, String value) {
      entity.merchantNameClosed = value;
   }

   static long getAmountSurcharge2(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountSurcharge;
   }

   static void setMerchantNameOpened2(ShiftHistoryEventRequeryEntity entity, String value) {
      entity.merchantNameOpened = value;
   }

   static long getAmountTaxesAdded2(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountTaxesAdded;
   }

   /**
    * Takes a raw ArrayList, so any list is accepted here without an element-type check; the typed
    * Property in PAYMENTS is what narrows it to LineItem. The reference is stored as is.
    */
   static void setPayments2(ShiftHistoryEventRequeryEntity entity, ArrayList value) {
      entity.payments = value;
   }

   static long getAmountTaxesAll2(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountTaxesAll;
   }

   /**
    * Its suffix is 3, while the matching getter is getShiftNumber2. Both set and setLong in
    * SHIFT_NUMBER call this exact name.
    */
   static void setShiftNumber3(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.shiftNumber = value;
   }

   static long getAmountTips2(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountTips;
   }

   static void setStarted2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.started = value;
   }

   static long getAmountTotalTendered2(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountTotalTendered;
   }

   /**
    * Writes the primitive flag. Any boxed value from the Property has already been unboxed before
    * this call.
    */
   static void setSynced2(ShiftHistoryEventRequeryEntity entity, boolean value) {
      entity.synced = value;
   }

   static long getCashOnEnd2(ShiftHistoryEventRequeryEntity entity) {
      return entity.cashOnEnd;
   }

   /**
    * A raw ArrayList, like setPayments2. It stores the reference it receives, or null.
    */
   static void setTaxes2(ShiftHistoryEventRequeryEntity entity, ArrayList value) {
      entity.taxes = value;
   }

   static long getCashOnStart2(ShiftHistoryEventRequeryEntity entity) {
      return entity.cashOnStart;
   }

   static long getClosed2(ShiftHistoryEventRequeryEntity entity) {
      return entity.closed;
   }

   /**
    * Read accessor for the key, with suffix 4. The matching write accessor is setDeviceShiftId5,
    * and DEVICE_SHIFT_ID's Property uses both names.
    */
   static long getDeviceShiftId4(ShiftHistoryEventRequeryEntity entity) {
      return entity.deviceShiftId;
   }

   static String getMerchantNameClosed2(ShiftHistoryEventRequeryEntity entity) {
      return entity.merchantNameClosed;
   }

   static String getMerchantNameOpened2(ShiftHistoryEventRequeryEntity entity) {
      return entity.merchantNameOpened;
   }

   /**
    * Returns the stored raw list, or null when none was set.
    */
   static ArrayList getPayments2(ShiftHistoryEventRequeryEntity entity) {
      return entity.payments;
   }

   static long getShiftNumber2(ShiftHistoryEventRequeryEntity entity) {
      return entity.shiftNumber;
   }

   static long getStarted2(ShiftHistoryEventRequeryEntity entity) {
      return entity.started;
   }

   /**
    * Uses the is prefix, like the public isSynced, rather than get.
    */
   static boolean isSynced2(ShiftHistoryEventRequeryEntity entity) {
      return entity.synced;
   }

   static ArrayList getTaxes2(ShiftHistoryEventRequeryEntity entity) {
      return entity.taxes;
   }

   /**
    * The state setters store whatever PropertyState they receive, null included. None of them
    * reads or changes the value field of its attribute.
    */
   static void setAmountDiscountsAllState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountDiscountsAllState = state;
   }

   static void setAmountGrossSalesState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountGrossSalesState = state;
   }

   static void setAmountPayInState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountPayInState = state;
   }

   static void setAmountPayOutState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountPayOutState = state;
   }

   static void setAmountRefundsAllState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountRefundsAllState = state;
   }

   static void setAmountSurchargeState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountSurchargeState = state;
   }

   static void setAmountTaxesAddedState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountTaxesAddedState = state;
   }

   static void setAmountTaxesAllState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountTaxesAllState = state;
   }

   static void setAmountTipsState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountTipsState = state;
   }

   /**
    * The state getters return null for any attribute whose state was never set on this instance,
    * because the state fields have no initializer.
    */
   static PropertyState getAmountDiscountsAllState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountDiscountsAllState;
   }

   static void setAmountTotalTenderedState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.amountTotalTenderedState = state;
   }

   static PropertyState getAmountGrossSalesState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountGrossSalesState;
   }

   static void setCashOnEndState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.cashOnEndState = state;
   }

   static PropertyState getAmountPayInState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountPayInState;
   }

   static void setCashOnStartState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.cashOnStartState = state;
   }

   static PropertyState getAmountPayOutState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountPayOutState;
   }

   static void setClosedState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.closedState = state;
   }

   static PropertyState getAmountRefundsAllState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountRefundsAllState;
   }

   static void setDeviceShiftIdState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.deviceShiftIdState = state;
   }

   static PropertyState getAmountSurchargeState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountSurchargeState;
   }

   static void setMerchantNameClosedState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.merchantNameClosedState = state;
   }

   static PropertyState getAmountTaxesAddedState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountTaxesAddedState;
   }

   static void setMerchantNameOpenedState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.merchantNameOpenedState = state;
   }

   static PropertyState getAmountTaxesAllState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountTaxesAllState;
   }

   static void setPaymentsState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.paymentsState = state;
   }

   static PropertyState getAmountTipsState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountTipsState;
   }

   static void setShiftNumberState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.shiftNumberState = state;
   }

   static PropertyState getAmountTotalTenderedState(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountTotalTenderedState;
   }

   static void setStartedState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.startedState = state;
   }

   static PropertyState getCashOnEndState(ShiftHistoryEventRequeryEntity entity) {
      return entity.cashOnEndState;
   }

   static void setSyncedState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.syncedState = state;
   }

   static PropertyState getCashOnStartState(ShiftHistoryEventRequeryEntity entity) {
      return entity.cashOnStartState;
   }

   static void setTaxesState(ShiftHistoryEventRequeryEntity entity, PropertyState state) {
      entity.taxesState = state;
   }

   static PropertyState getClosedState(ShiftHistoryEventRequeryEntity entity) {
      return entity.closedState;
   }

   static void setAmountDiscountsAll2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountDiscountsAll = value;
   }

   static PropertyState getDeviceShiftIdState(ShiftHistoryEventRequeryEntity entity) {
      return entity.deviceShiftIdState;
   }

   static void setAmountGrossSales2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountGrossSales = value;
   }

   static PropertyState getMerchantNameClosedState(ShiftHistoryEventRequeryEntity entity) {
      return entity.merchantNameClosedState;
   }

   static void setAmountPayIn2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountPayIn = value;
   }

   static PropertyState getMerchantNameOpenedState(ShiftHistoryEventRequeryEntity entity) {
      return entity.merchantNameOpenedState;
   }

   static void setAmountPayOut2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountPayOut = value;
   }

   static PropertyState getPaymentsState(ShiftHistoryEventRequeryEntity entity) {
      return entity.paymentsState;
   }

   static void setAmountRefundsAll2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountRefundsAll = value;
   }

   /**
    * Exposes the private final proxy to the proxy provider on $TYPE. It returns the field's object
    * itself, so the caller works on the entity's live proxy.
    */
   static EntityProxy<ShiftHistoryEventRequeryEntity> getProxy(ShiftHistoryEventRequeryEntity entity) {
      return entity.proxy;
   }

   static void setAmountSurcharge2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountSurcharge = value;
   }

   static PropertyState getShiftNumberState(ShiftHistoryEventRequeryEntity entity) {
      return entity.shiftNumberState;
   }

   static void setAmountTaxesAdded2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountTaxesAdded = value;
   }

   static PropertyState getStartedState(ShiftHistoryEventRequeryEntity entity) {
      return entity.startedState;
   }

   static void setAmountTaxesAll2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountTaxesAll = value;
   }

   static PropertyState getSyncedState(ShiftHistoryEventRequeryEntity entity) {
      return entity.syncedState;
   }

   static void setAmountTips2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountTips = value;
   }

   static PropertyState getTaxesState(ShiftHistoryEventRequeryEntity entity) {
      return entity.taxesState;
   }

   static void setAmountTotalTendered2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.amountTotalTendered = value;
   }

   static long getAmountDiscountsAll2(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountDiscountsAll;
   }

   static void setCashOnEnd2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.cashOnEnd = value;
   }

   static long getAmountGrossSales2(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountGrossSales;
   }

   static void setCashOnStart2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.cashOnStart = value;
   }

   static long getAmountPayIn2(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountPayIn;
   }

   static void setClosed2(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.closed = value;
   }

   static long getAmountPayOut2(ShiftHistoryEventRequeryEntity entity) {
      return entity.amountPayOut;
   }

   /**
    * Write accessor for the key column. A write through it skips the proxy and deviceShiftIdState.
    */
   static void setDeviceShiftId5(ShiftHistoryEventRequeryEntity entity, long value) {
      entity.deviceShiftId = value;
   }

   /**
    * Reads the static $TYPE, so the class's static block must have finished. Each instance gets
    * one proxy, bound to itself and that type, for its whole life.
    */
   public ShiftHistoryEventRequeryEntity() {
      this.proxy = new EntityProxy<>(this, $TYPE);
   }

   /**
    * Two entities are equal only when the other object is a ShiftHistoryEventRequeryEntity and the
    * two proxies are equal. EntityProxy decides what makes proxies equal; no fields are compared
    * here. A null argument fails instanceof, so the result is false.
    */
   public boolean equals(Object other) {
      return other instanceof ShiftHistoryEventRequeryEntity && ((ShiftHistoryEventRequeryEntity)other).proxy.equals(this.proxy);
   }

   /**
    * Each long getter casts the proxy's Object result to Long and unboxes it. A non-Long result
    * would throw ClassCastException, and a null result would throw NullPointerException. For
    * example, after setAmountDiscountsAll(-40), the value is handed back as -40 with no sign
    * check.
    */
   public long getAmountDiscountsAll() {
      return (Long)this.proxy.get(AMOUNT_DISCOUNTS_ALL);
   }

   public long getAmountGrossSales() {
      return (Long)this.proxy.get(AMOUNT_GROSS_SALES);
   }

   public long getAmountPayIn() {
      return (Long)this.proxy.get(AMOUNT_PAY_IN);
   }

   public long getAmountPayOut() {
      return (Long)this.proxy.get(AMOUNT_PAY_OUT);
   }

   public long getAmountRefundsAll() {
      return (Long)this.proxy.get(AMOUNT_REFUNDS_ALL);
   }

   public long getAmountSurcharge() {
      return (Long)this.proxy.get(AMOUNT_SURCHARGE);
   }

   public long getAmountTaxesAdded() {
      return (Long)this.proxy.get(AMOUNT_TAXES_ADDED);
   }

   public long getAmountTaxesAll() {
      return (Long)this.proxy.get(AMOUNT_TAXES_ALL);
   }

   public long getAmountTips() {
      return (Long)this.proxy.get(AMOUNT_TIPS);
   }

   public long getAmountTotalTendered() {
      return (Long)this.proxy.get(AMOUNT_TOTAL_TENDERED);
   }

   public long getCashOnEnd() {
      return (Long)this.proxy.get(CASH_ON_END);
   }

   public long getCashOnStart() {
      return (Long)this.proxy.get(CASH_ON_START);
   }

   public long getClosed() {
      return (Long)this.proxy.get(CLOSED);
   }

   /**
    * Reads the key through the proxy, like the other longs. The field default behind it is 0 until
    * a key is set.
    */
   public long getDeviceShiftId() {
      return (Long)this.proxy.get(DEVICE_SHIFT_ID);
   }

   /**
    * May return null, since the attribute is nullable and the field starts as null.
    */
   public String getMerchantNameClosed() {
      return (String)this.proxy.get(MERCHANT_NAME_CLOSED);
   }

   public String getMerchantNameOpened() {
      return (String)this.proxy.get(MERCHANT_NAME_OPENED);
   }

   /**
    * The cast to raw ArrayList is unchecked, so the elements are not checked here. An element of
    * another type would fail with ClassCastException only when it is read as a
    * ShiftReport.LineItem.
    */
   public ArrayList<ShiftReport.LineItem> getPayments() {
      return (ArrayList)this.proxy.get(PAYMENTS);
   }

   public long getShiftNumber() {
      return (Long)this.proxy.get(SHIFT_NUMBER);
   }

   public long getStarted() {
      return (Long)this.proxy.get(STARTED);
   }

   /**
    * The same unchecked cast as getPayments, with ShiftReport.ItemOption as the element type.
    */
   public ArrayList<ShiftReport.ItemOption> getTaxes() {
      return (ArrayList)this.proxy.get(TAXES);
   }

   /**
    * Delegates to the proxy, as equals does. Equal entities therefore get equal hash codes as long
    * as EntityProxy keeps its own equals and hashCode consistent.
    */
   public int hashCode() {
      return this.proxy.hashCode();
   }

   /**
    * Casts to Boolean and unboxes it, so a null result would throw NullPointerException.
    */
   public boolean isSynced() {
      return (Boolean)this.proxy.get(SYNCED);
   }

   /**
    * Each setter boxes its argument and passes it, with the attribute constant, to proxy.set,
    * which reaches the field through the attribute's Property. No setter here validates its value,
    * so zero or negative amounts are stored as given.
    */
   public void setAmountDiscountsAll(long value) {
      this.proxy.set(AMOUNT_DISCOUNTS_ALL, value);
   }

   public void setAmountGrossSales(long value) {
      this.proxy.set(AMOUNT_GROSS_SALES, value);
   }

   public void setAmountPayIn(long value) {
      this.proxy.set(AMOUNT_PAY_IN, value);
   }

   public void setAmountPayOut(long value) {
      this.proxy.set(AMOUNT_PAY_OUT, value);
   }

   public void setAmountRefundsAll(long value) {
      this.proxy.set(AMOUNT_REFUNDS_ALL, value);
   }

   public void setAmountSurcharge(long value) {
      this.proxy.set(AMOUNT_SURCHARGE, value);
   }

   public void setAmountTaxesAdded(long value) {
      this.proxy.set(AMOUNT_TAXES_ADDED, value);
   }

   public void setAmountTaxesAll(long value) {
      this.proxy.set(AMOUNT_TAXES_ALL, value);
   }

   public void setAmountTips(long value) {
      this.proxy.set(AMOUNT_TIPS, value);
   }

   public void setAmountTotalTendered(long value) {
      this.proxy.set(AMOUNT_TOTAL_TENDERED, value);
   }

   public void setCashOnEnd(long value) {
      this.proxy.set(CASH_ON_END, value);
   }

   public void setCashOnStart(long value) {
      this.proxy.set(CASH_ON_START, value);
   }

   public void setClosed(long value) {
      this.proxy.set(CLOSED, value);
   }

   /**
    * Sets the column marked setKey(true). The value goes through the proxy like any other, with no
    * uniqueness or range check in this class.
    */
   public void setDeviceShiftId(long value) {
      this.proxy.set(DEVICE_SHIFT_ID, value);
   }

   /**
    * Accepts null, which this nullable String attribute permits.
    */
   public void setMerchantNameClosed(String value) {
      this.proxy.set(MERCHANT_NAME_CLOSED, value);
   }

   public void setMerchantNameOpened(String value) {
      this.proxy.set(MERCHANT_NAME_OPENED, value);
   }

   /**
    * The list goes to the proxy as is. No copy is made in this class, so the caller and the entity
    * may share one list object.
    */
   public void setPayments(ArrayList<ShiftReport.LineItem> value) {
      this.proxy.set(PAYMENTS, value);
   }

   public void setShiftNumber(long value) {
      this.proxy.set(SHIFT_NUMBER, value);
   }

   public void setStarted(long value) {
      this.proxy.set(STARTED, value);
   }

   /**
    * Boxes the flag to Boolean before handing it to proxy.set.
    */
   public void setSynced(boolean value) {
      this.proxy.set(SYNCED, value);
   }

   /**
    * Passes the taxes list through in the same way as setPayments. Its stored form comes from the
    * converter on TAXES.
    */
   public void setTaxes(ArrayList<ShiftReport.ItemOption> value) {
      this.proxy.set(TAXES, value);
   }

   /**
    * The text comes entirely from the proxy; no field is formatted here.
    */
   public String toString() {
      return this.proxy.toString();
   }
}
