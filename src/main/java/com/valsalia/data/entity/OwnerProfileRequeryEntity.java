/*
 * Describes a stored owner profile to requery and holds its values in memory. The static block
 * builds one attribute delegate per value, each wrapping small accessor objects that reach into an
 * instance's private value field and its state slot, then gathers them all into $TYPE together
 * with a factory that makes blank instances and a provider that returns an instance's $proxy.
 * Application code uses the interface getters and setters, which hand each request to $proxy along
 * with the matching delegate, and equals, hashCode and toString are answered by $proxy too. Each
 * instance builds its $proxy from $TYPE, so the static block has to complete first, which Java
 * class initialization guarantees.
 */
package com.valsalia.data.entity;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.ArrayList;

import io.requery.Persistable;

import codec.LongListConverter;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Persisted form of OwnerProfileRequery. Every stored value has three parts: a private field, a
 * PropertyState field, and a static delegate. The delegate's anonymous accessors are the only code
 * here that reads or writes those private fields directly. The public getters and setters go
 * through $proxy instead. Adding a value means adding all three parts, a .addAttribute(...)
 * registration in $TYPE, and the getter/setter pair.
 */
public class OwnerProfileRequeryEntity implements OwnerProfileRequery, Persistable {

    /**
     * Typed with the raw ArrayList while the field it serves is ArrayList<Long>, so the element
     * type is not checked when values pass through this delegate, and the getter's return of
     * ArrayList<Long> is an unchecked conversion from what the proxy gives back.
     */
    public static final AttributeDelegate<OwnerProfileRequeryEntity, java.util.ArrayList> BANKNOTES_VALUES;


    /**
     * String values use StringAttributeDelegate and are finished with buildString() in the static
     * block; for every attribute in this class the delegate class and the build call match
     * (buildString for strings, buildNumeric for long and int, build for booleans and the list),
     * so changing a value's type means changing both together.
     */
    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> COUNTRY;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> MF_DEC_SEPARATOR;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> MF_GR_SEPARATOR_SYMBOL;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> MF_CURRENCY_SYMBOL;


    /**
     * Boolean values use the plain AttributeDelegate and build(). The type argument is the boxed
     * Boolean, while the builder is given boolean.class and the backing field is a primitive
     * boolean, which is why every boolean accessor below has both a primitive and a boxed pair.
     */
    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> USE_INVENTORY;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> EMAIL;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> PRINT_CUSTOMER_INFO;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> PRINT_NOTES;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> RECEIPT_FORMAT;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> ARABIC_RECEIPT_ENCODE_QR;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> PRINT_LOGO_URL;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> INVENTORY_ALERT_ENABLED;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> USE_WEIGHT_BARCODE;


    /**
     * Long and int values use NumericAttributeDelegate with buildNumeric(): CREATED, ID and
     * CREDIT_RATE wrap primitive long fields, and MF_CASH_FRACTION_DIGITS, MF_GR_SEPARATOR_FIRST
     * and MF_GR_SEPARATOR_OTHER wrap primitive int fields. All six are typed with boxed Long or
     * Integer even though the fields are primitive.
     */
    public static final NumericAttributeDelegate<OwnerProfileRequeryEntity, Long> CREATED;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> SUPPORT_AVAILABLE;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> SA_NEW_TAXATION_ENABLED;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> FISCAL_INTEGRATION;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> VALSALIA_PAYMENT_STATUS;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> VALSALIA_PAYMENT_ELIGIBLE;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> CURRENCY_CODE;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> RECORD_SESSION_IN_FULL_STORY;


    /**
     * Although typed Long, this delegate wraps the primitive field id, so a new instance's key
     * starts at 0 rather than null until something assigns it.
     */
    public static final NumericAttributeDelegate<OwnerProfileRequeryEntity, Long> ID;


    public static final NumericAttributeDelegate<OwnerProfileRequeryEntity, Integer> MF_CASH_FRACTION_DIGITS;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> BUSINESS_NAME;


    public static final NumericAttributeDelegate<OwnerProfileRequeryEntity, Integer> MF_GR_SEPARATOR_FIRST;


    public static final NumericAttributeDelegate<OwnerProfileRequeryEntity, Integer> MF_GR_SEPARATOR_OTHER;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> MF_CURRENCY_ON_THE_LEFT;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> MF_CURRENCY_WITH_SPACE;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> MF_MINUS_ON_THE_LEFT;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> MF_MINUS_BEFORE_CURRENCY;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> USE_OPENED_RECEIPTS;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> USE_PREDEFINED_TICKETS;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> USE_KITCHEN_PRINTER;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> USE_TIME_CARD_EVENTS;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> USE_CUSTOMER_DISPLAY;


    /**
     * This constant's attribute name, property name, field and state slot all use useBrivoTra;
     * only the constant itself carries the name USE_DINING_OPTIONS.
     */
    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> USE_DINING_OPTIONS;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> USE_SHIFT;


    public static final AttributeDelegate<OwnerProfileRequeryEntity, Boolean> EMAIL_CONFIRMED;


    public static final NumericAttributeDelegate<OwnerProfileRequeryEntity, Long> CREDIT_RATE;


    public static final StringAttributeDelegate<OwnerProfileRequeryEntity, String> INTERCOM_USER_HASH;


    /**
     * Assigned last in the static block because it is built from every delegate above. Each
     * instance's $proxy field initializer reads it, and since class initialization completes
     * before the first instance is created, no proxy is built with a null type.
     */
    public static final Type<OwnerProfileRequeryEntity> $TYPE;

    static {
        // Built from a raw AttributeBuilder, the only builder here without type arguments, and the
        // only attribute given a converter: requery passes the value through LongListConverter on
        // its way between the in-memory ArrayList and the column, so the stored form is whatever
        // that converter produces, not the list itself. It ends with build() because it is neither
        // a string nor a numeric attribute. It is nullable and has no definition, so an unset list
        // stays null in Java and may be stored as such.
        BANKNOTES_VALUES = new AttributeDelegate<OwnerProfileRequeryEntity, java.util.ArrayList>(new AttributeBuilder("banknotesValues", java.util.ArrayList.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, java.util.ArrayList>() {
                @Override
                public java.util.ArrayList get(OwnerProfileRequeryEntity instance) {
                    // This accessor hands back the field's own reference, with no copy made at
                    // this step.
                    return instance.banknotesValues;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, java.util.ArrayList value) {
                    // Assigns null as readily as a list; that matches setNullable(true) below, and
                    // no check is made here.
                    instance.banknotesValues = value;
                }
            })
            .setPropertyName("getBanknotesValues")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    // The state slot records, apart from the value, whether requery has loaded or
                    // modified this attribute; the value accessors above never read or write it,
                    // and this pair never touches the value.
                    return instance.$banknotesValues_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$banknotesValues_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setConverter(new LongListConverter())
            .build());
        // A required string with no column definition: setNullable(false) tells requery the column
        // takes no null, yet a new instance's country field is the Java default null until
        // something sets it, and nothing in this class fills it in.
        COUNTRY = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("country", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.country;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    // Assigns whatever arrives, null included; the nullable flag is metadata
                    // handed to requery, and none of the String accessors in this class enforces
                    // it.
                    instance.country = value;
                }
            })
            .setPropertyName("getCountry")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$country_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$country_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());
        // Configured exactly like COUNTRY: a String field, required, no definition text, finished
        // with buildString so the constant is a StringAttributeDelegate.
        MF_DEC_SEPARATOR = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("mfDecSeparator", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.mfDecSeparator;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.mfDecSeparator = value;
                }
            })
            .setPropertyName("getMfDecSeparator")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfDecSeparator_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfDecSeparator_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());
        // Another required string with no definition; like every string attribute here its
        // boxed-free accessors need no null guard, since a String field holds null directly and
        // nothing is unboxed.
        MF_GR_SEPARATOR_SYMBOL = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("mfGrSeparatorSymbol", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.mfGrSeparatorSymbol;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.mfGrSeparatorSymbol = value;
                }
            })
            .setPropertyName("getMfGrSeparatorSymbol")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfGrSeparatorSymbol_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfGrSeparatorSymbol_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());
        // Same configuration as the two separator strings above it: required, no definition, plain
        // pass-through accessors, state kept in $mfCurrencySymbol_state.
        MF_CURRENCY_SYMBOL = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("mfCurrencySymbol", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.mfCurrencySymbol;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.mfCurrencySymbol = value;
                }
            })
            .setPropertyName("getMfCurrencySymbol")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfCurrencySymbol_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfCurrencySymbol_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());
        // Boolean attributes use a BooleanProperty accessor, which carries both a primitive pair
        // (getBoolean/setBoolean) and a boxed pair (get/set). Its column default is a definition,
        // not a default value: requery leaves columns with a default value out of the INSERT, so a
        // first save would store false whatever was set.
        USE_INVENTORY = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("useInventory", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                // getBoolean and setBoolean move the raw primitive without boxing, while get and
                // set below move a Boolean; both pairs read and write the same useInventory field,
                // so whichever pair requery calls, the other sees the result.
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.useInventory;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.useInventory = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    // Autoboxes the primitive field, so this accessor cannot return null even
                    // though the column is declared nullable.
                    return instance.useInventory;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    // A null Boolean is dropped and the field keeps its previous value, false on a
                    // fresh instance; without the guard the unboxing on the next line would throw
                    // NullPointerException. Checked across the class, this guard appears on
                    // exactly the primitive attributes marked setNullable(true): the six DEFAULT 0
                    // booleans and CREATED. The primitive attributes marked setNullable(false)
                    // assign without it.
                    if (value != null) {
                        instance.useInventory = value;
                    }
                }
            })
            .setPropertyName("getUseInventory")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$useInventory_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$useInventory_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefinition("DEFAULT 0")
            .build());
        EMAIL = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("email", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.email;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.email = value;
                }
            })
            .setPropertyName("getEmail")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$email_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$email_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildString());
        // Same nullable, DEFAULT 0 boolean layout as USE_INVENTORY, null guard included in the
        // boxed set, with its own field and state slot.
        PRINT_CUSTOMER_INFO = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("printCustomerInfo", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.printCustomerInfo;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.printCustomerInfo = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.printCustomerInfo;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    // A null Boolean here leaves printCustomerInfo unchanged instead of unboxing
                    // it.
                    if (value != null) {
                        instance.printCustomerInfo = value;
                    }
                }
            })
            .setPropertyName("getPrintCustomerInfo")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$printCustomerInfo_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$printCustomerInfo_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefinition("DEFAULT 0")
            .build());
        // Third of the nullable DEFAULT 0 booleans; its boxed accessor cannot return null because
        // the field is primitive, even though the column is declared nullable, so a stored null
        // does not come back into Java as null through this accessor.
        PRINT_NOTES = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("printNotes", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.printNotes;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.printNotes = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.printNotes;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    // Same null guard as the other nullable booleans: printNotes is only
                    // overwritten by a real true or false.
                    if (value != null) {
                        instance.printNotes = value;
                    }
                }
            })
            .setPropertyName("getPrintNotes")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$printNotes_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$printNotes_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefinition("DEFAULT 0")
            .build());
        // A required string whose column carries a DEFAULT definition. That text is part of the
        // column description handed to requery; on a fresh Java instance receiptFormat is still
        // null until set or loaded, and the definition does not change what the accessor or getter
        // returns for an unsaved instance.
        RECEIPT_FORMAT = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("receiptFormat", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.receiptFormat;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.receiptFormat = value;
                }
            })
            .setPropertyName("getReceiptFormat")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$receiptFormat_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$receiptFormat_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .setDefinition("DEFAULT 'STANDARD'")
            .buildString());
        // Nullable boolean with DEFAULT 0, built the same way as USE_INVENTORY, null guard
        // included; its property name string is getArabicReceiptEncodeQr, the name of the
        // interface getter.
        ARABIC_RECEIPT_ENCODE_QR = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("arabicReceiptEncodeQr", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.arabicReceiptEncodeQr;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.arabicReceiptEncodeQr = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.arabicReceiptEncodeQr;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    // The guard keeps a null Boolean from unboxing into arabicReceiptEncodeQr; the
                    // field keeps its earlier value.
                    if (value != null) {
                        instance.arabicReceiptEncodeQr = value;
                    }
                }
            })
            .setPropertyName("getArabicReceiptEncodeQr")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$arabicReceiptEncodeQr_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$arabicReceiptEncodeQr_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefinition("DEFAULT 0")
            .build());
        // One of four reference-typed attributes marked nullable, with BANKNOTES_VALUES,
        // BUSINESS_NAME and INTERCOM_USER_HASH. None of the four carries a definition, so null is
        // both the Java starting value and an allowed column value for each.
        PRINT_LOGO_URL = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("printLogoUrl", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.printLogoUrl;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.printLogoUrl = value;
                }
            })
            .setPropertyName("getPrintLogoUrl")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$printLogoUrl_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$printLogoUrl_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());
        // Nullable DEFAULT 0 boolean; its boxed set drops a null while setBoolean writes whatever
        // primitive it receives.
        INVENTORY_ALERT_ENABLED = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("inventoryAlertEnabled", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.inventoryAlertEnabled;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.inventoryAlertEnabled = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.inventoryAlertEnabled;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    if (value != null) {
                        instance.inventoryAlertEnabled = value;
                    }
                }
            })
            .setPropertyName("getInventoryAlertEnabled")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$inventoryAlertEnabled_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$inventoryAlertEnabled_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefinition("DEFAULT 0")
            .build());
        // Last of the six nullable DEFAULT 0 booleans; CREATED, the seventh attribute with a null
        // guard, follows and is a long.
        USE_WEIGHT_BARCODE = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("useWeightBarcode", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.useWeightBarcode;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.useWeightBarcode = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.useWeightBarcode;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    if (value != null) {
                        instance.useWeightBarcode = value;
                    }
                }
            })
            .setPropertyName("getUseWeightBarcode")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$useWeightBarcode_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$useWeightBarcode_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefinition("DEFAULT 0")
            .build());
        // The one long attribute that is nullable and carries DEFAULT 0, so unlike ID and
        // CREDIT_RATE its boxed setter drops a null rather than unboxing it. It is finished with
        // buildNumeric, making the constant a NumericAttributeDelegate.
        CREATED = new NumericAttributeDelegate<OwnerProfileRequeryEntity, Long>(new AttributeBuilder<OwnerProfileRequeryEntity, Long>("created", long.class)
            .setProperty(new LongProperty<OwnerProfileRequeryEntity>() {
                // getLong and setLong carry the primitive value; get and set below carry the boxed
                // Long, and all four work on the same created field.
                @Override
                public long getLong(OwnerProfileRequeryEntity instance) {
                    return instance.created;
                }

                @Override
                public void setLong(OwnerProfileRequeryEntity instance, long value) {
                    instance.created = value;
                }

                @Override
                public Long get(OwnerProfileRequeryEntity instance) {
                    return instance.created;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Long value) {
                    // With the guard, set(null) leaves created as it was, 0 on a fresh instance.
                    if (value != null) {
                        instance.created = value;
                    }
                }
            })
            .setPropertyName("getCreated")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$created_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$created_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefinition("DEFAULT 0")
            .buildNumeric());
        // The first required boolean: setNullable(false), no null guard in the boxed set, and a
        // definition that names a column type, INTEGER, along with the default rather than the
        // default alone.
        SUPPORT_AVAILABLE = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("supportAvailable", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.supportAvailable;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.supportAvailable = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.supportAvailable;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    // Unboxes without a guard, so this set expects a non-null Boolean; a null one
                    // would throw NullPointerException from the unboxing. Every primitive
                    // attribute marked setNullable(false) has this unguarded form.
                    instance.supportAvailable = value;
                }
            })
            .setPropertyName("getSupportAvailable")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$supportAvailable_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$supportAvailable_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .setDefinition("INTEGER DEFAULT 0")
            .build());
        // Required boolean whose definition is DEFAULT FALSE; it is one of three, with
        // VALSALIA_PAYMENT_ELIGIBLE and RECORD_SESSION_IN_FULL_STORY, that spell the default as
        // FALSE rather than 0, and all three leave set unguarded.
        SA_NEW_TAXATION_ENABLED = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("saNewTaxationEnabled", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.saNewTaxationEnabled;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.saNewTaxationEnabled = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.saNewTaxationEnabled;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.saNewTaxationEnabled = value;
                }
            })
            .setPropertyName("getSaNewTaxationEnabled")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$saNewTaxationEnabled_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$saNewTaxationEnabled_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .setDefinition("DEFAULT FALSE")
            .build());
        // Required string with a definition; like every String attribute here its accessors pass
        // the value straight through, so null can reach the field even though the column is marked
        // non-nullable.
        FISCAL_INTEGRATION = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("fiscalIntegration", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.fiscalIntegration;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.fiscalIntegration = value;
                }
            })
            .setPropertyName("getFiscalIntegration")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$fiscalIntegration_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$fiscalIntegration_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .setDefinition("DEFAULT `NONE`")
            .buildString());
        // Required string with a quoted DEFAULT definition. The Java field starts null regardless,
        // so code that reads a new, unsaved instance sees null rather than the text in the
        // definition.
        VALSALIA_PAYMENT_STATUS = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("valsaliaPaymentStatus", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.valsaliaPaymentStatus;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.valsaliaPaymentStatus = value;
                }
            })
            .setPropertyName("getValsaliaPaymentStatus")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$valsaliaPaymentStatus_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$valsaliaPaymentStatus_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .setDefinition("DEFAULT 'UNAVAILABLE'")
            .buildString());
        // Required boolean with DEFAULT FALSE and no null guard; the primitive field starts false
        // on a new instance, which matches the definition without any code here copying it.
        VALSALIA_PAYMENT_ELIGIBLE = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("valsaliaPaymentEligible", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.valsaliaPaymentEligible;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.valsaliaPaymentEligible = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.valsaliaPaymentEligible;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.valsaliaPaymentEligible = value;
                }
            })
            .setPropertyName("getValsaliaPaymentEligible")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$valsaliaPaymentEligible_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$valsaliaPaymentEligible_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .setDefinition("DEFAULT FALSE")
            .build());
        // Required string carrying a DEFAULT definition, finished with buildString like the other
        // strings; its accessors store null if given null.
        CURRENCY_CODE = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("currencyCode", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.currencyCode;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.currencyCode = value;
                }
            })
            .setPropertyName("getCurrencyCode")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$currencyCode_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$currencyCode_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .setDefinition("DEFAULT ''")
            .buildString());
        // Last of the DEFAULT FALSE booleans; it is required and unguarded, the same as
        // SA_NEW_TAXATION_ENABLED and VALSALIA_PAYMENT_ELIGIBLE.
        RECORD_SESSION_IN_FULL_STORY = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("recordSessionInFullStory", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.recordSessionInFullStory;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.recordSessionInFullStory = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.recordSessionInFullStory;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.recordSessionInFullStory = value;
                }
            })
            .setPropertyName("getRecordSessionInFullStory")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$recordSessionInFullStory_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$recordSessionInFullStory_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .setDefinition("DEFAULT FALSE")
            .build());
        // The only attribute that calls setKey(true), and setKey comes before the calls shared with
        // every other attribute. Its setter is also the only one without @Override on the public
        // method.
        ID = new NumericAttributeDelegate<OwnerProfileRequeryEntity, Long>(new AttributeBuilder<OwnerProfileRequeryEntity, Long>("id", long.class)
            .setProperty(new LongProperty<OwnerProfileRequeryEntity>() {
                // The key's value lives in the primitive field id, so an entity holds 0 as its key
                // until one is assigned. setGenerated(false), here as on every attribute, means
                // requery treats the value as supplied by the code rather than produced by the
                // database.
                @Override
                public long getLong(OwnerProfileRequeryEntity instance) {
                    return instance.id;
                }

                @Override
                public void setLong(OwnerProfileRequeryEntity instance, long value) {
                    instance.id = value;
                }

                @Override
                public Long get(OwnerProfileRequeryEntity instance) {
                    return instance.id;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Long value) {
                    // Unboxes the Long directly, so this boxed set needs a non-null key value.
                    instance.id = value;
                }
            })
            .setPropertyName("getId")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$id_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$id_state = value;
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());
        // An int attribute using IntProperty, with primitive and boxed pairs. It has no
        // "DEFAULT" text, so a new field starts at the Java default 0.
        MF_CASH_FRACTION_DIGITS = new NumericAttributeDelegate<OwnerProfileRequeryEntity, Integer>(new AttributeBuilder<OwnerProfileRequeryEntity, Integer>("mfCashFractionDigits", int.class)
            .setProperty(new IntProperty<OwnerProfileRequeryEntity>() {
                // Primitive pair for the int field; the boxed pair below reaches the same field
                // through Integer.
                @Override
                public int getInt(OwnerProfileRequeryEntity instance) {
                    return instance.mfCashFractionDigits;
                }

                @Override
                public void setInt(OwnerProfileRequeryEntity instance, int value) {
                    instance.mfCashFractionDigits = value;
                }

                @Override
                public Integer get(OwnerProfileRequeryEntity instance) {
                    return instance.mfCashFractionDigits;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Integer value) {
                    // Unguarded unboxing, as on the other required numbers: a null Integer is not
                    // accepted here.
                    instance.mfCashFractionDigits = value;
                }
            })
            .setPropertyName("getMfCashFractionDigits")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfCashFractionDigits_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfCashFractionDigits_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());
        // Nullable string with no definition, unlike the required COUNTRY and EMAIL; null is an
        // expected stored value.
        BUSINESS_NAME = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("businessName", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.businessName;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.businessName = value;
                }
            })
            .setPropertyName("getBusinessName")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$businessName_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$businessName_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());
        // Required int with no definition, so a new instance holds 0, the Java default, as
        // MF_CASH_FRACTION_DIGITS does.
        MF_GR_SEPARATOR_FIRST = new NumericAttributeDelegate<OwnerProfileRequeryEntity, Integer>(new AttributeBuilder<OwnerProfileRequeryEntity, Integer>("mfGrSeparatorFirst", int.class)
            .setProperty(new IntProperty<OwnerProfileRequeryEntity>() {
                @Override
                public int getInt(OwnerProfileRequeryEntity instance) {
                    return instance.mfGrSeparatorFirst;
                }

                @Override
                public void setInt(OwnerProfileRequeryEntity instance, int value) {
                    instance.mfGrSeparatorFirst = value;
                }

                @Override
                public Integer get(OwnerProfileRequeryEntity instance) {
                    return instance.mfGrSeparatorFirst;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Integer value) {
                    instance.mfGrSeparatorFirst = value;
                }
            })
            .setPropertyName("getMfGrSeparatorFirst")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfGrSeparatorFirst_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfGrSeparatorFirst_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());
        // Built identically to MF_GR_SEPARATOR_FIRST; the two share no field or state slot, so
        // each must be set on its own.
        MF_GR_SEPARATOR_OTHER = new NumericAttributeDelegate<OwnerProfileRequeryEntity, Integer>(new AttributeBuilder<OwnerProfileRequeryEntity, Integer>("mfGrSeparatorOther", int.class)
            .setProperty(new IntProperty<OwnerProfileRequeryEntity>() {
                @Override
                public int getInt(OwnerProfileRequeryEntity instance) {
                    return instance.mfGrSeparatorOther;
                }

                @Override
                public void setInt(OwnerProfileRequeryEntity instance, int value) {
                    instance.mfGrSeparatorOther = value;
                }

                @Override
                public Integer get(OwnerProfileRequeryEntity instance) {
                    return instance.mfGrSeparatorOther;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Integer value) {
                    instance.mfGrSeparatorOther = value;
                }
            })
            .setPropertyName("getMfGrSeparatorOther")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfGrSeparatorOther_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfGrSeparatorOther_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());
        // Starts a run of required booleans with no definition and no null guard; every boolean
        // from here through EMAIL_CONFIRMED is configured this way, and each starts false on a new
        // instance.
        MF_CURRENCY_ON_THE_LEFT = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("mfCurrencyOnTheLeft", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.mfCurrencyOnTheLeft;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.mfCurrencyOnTheLeft = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.mfCurrencyOnTheLeft;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    // Requires a non-null Boolean, since the assignment unboxes it without a
                    // check.
                    instance.mfCurrencyOnTheLeft = value;
                }
            })
            .setPropertyName("getMfCurrencyOnTheLeft")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfCurrencyOnTheLeft_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfCurrencyOnTheLeft_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Same required, undefined, unguarded boolean layout as MF_CURRENCY_ON_THE_LEFT, backed by
        // mfCurrencyWithSpace.
        MF_CURRENCY_WITH_SPACE = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("mfCurrencyWithSpace", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.mfCurrencyWithSpace;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.mfCurrencyWithSpace = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.mfCurrencyWithSpace;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.mfCurrencyWithSpace = value;
                }
            })
            .setPropertyName("getMfCurrencyWithSpace")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfCurrencyWithSpace_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfCurrencyWithSpace_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Same layout again, backed by mfMinusOnTheLeft and its own state slot.
        MF_MINUS_ON_THE_LEFT = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("mfMinusOnTheLeft", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.mfMinusOnTheLeft;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.mfMinusOnTheLeft = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.mfMinusOnTheLeft;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.mfMinusOnTheLeft = value;
                }
            })
            .setPropertyName("getMfMinusOnTheLeft")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfMinusOnTheLeft_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfMinusOnTheLeft_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Same layout, backed by mfMinusBeforeCurrency; it and MF_MINUS_ON_THE_LEFT are separate
        // values with no link between them in this class.
        MF_MINUS_BEFORE_CURRENCY = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("mfMinusBeforeCurrency", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.mfMinusBeforeCurrency;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.mfMinusBeforeCurrency = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.mfMinusBeforeCurrency;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.mfMinusBeforeCurrency = value;
                }
            })
            .setPropertyName("getMfMinusBeforeCurrency")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$mfMinusBeforeCurrency_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$mfMinusBeforeCurrency_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Required boolean with no definition and no null guard, backed by useOpenedReceipts.
        USE_OPENED_RECEIPTS = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("useOpenedReceipts", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.useOpenedReceipts;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.useOpenedReceipts = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.useOpenedReceipts;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.useOpenedReceipts = value;
                }
            })
            .setPropertyName("getUseOpenedReceipts")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$useOpenedReceipts_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$useOpenedReceipts_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Same required boolean layout, backed by usePredefinedTickets.
        USE_PREDEFINED_TICKETS = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("usePredefinedTickets", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.usePredefinedTickets;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.usePredefinedTickets = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.usePredefinedTickets;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.usePredefinedTickets = value;
                }
            })
            .setPropertyName("getUsePredefinedTickets")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$usePredefinedTickets_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$usePredefinedTickets_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Same required boolean layout, backed by useKitchenPrinter.
        USE_KITCHEN_PRINTER = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("useKitchenPrinter", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.useKitchenPrinter;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.useKitchenPrinter = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.useKitchenPrinter;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.useKitchenPrinter = value;
                }
            })
            .setPropertyName("getUseKitchenPrinter")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$useKitchenPrinter_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$useKitchenPrinter_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Same required boolean layout, backed by useTimeCardEvents.
        USE_TIME_CARD_EVENTS = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("useTimeCardEvents", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.useTimeCardEvents;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.useTimeCardEvents = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.useTimeCardEvents;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.useTimeCardEvents = value;
                }
            })
            .setPropertyName("getUseTimeCardEvents")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$useTimeCardEvents_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$useTimeCardEvents_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Same required boolean layout, backed by useCustomerDisplay.
        USE_CUSTOMER_DISPLAY = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("useCustomerDisplay", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.useCustomerDisplay;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.useCustomerDisplay = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.useCustomerDisplay;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.useCustomerDisplay = value;
                }
            })
            .setPropertyName("getUseCustomerDisplay")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$useCustomerDisplay_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$useCustomerDisplay_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Assigned to the USE_DINING_OPTIONS constant, yet its attribute name, property name,
        // field and state slot all say useBrivoTra. Queries written with this constant address the
        // useBrivoTra attribute, and getUseBrivoTra and setUseBrivoTra read and write through it;
        // renaming either side means keeping the constant, the builder string, the property name
        // and the field in step.
        USE_DINING_OPTIONS = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("useBrivoTra", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.useBrivoTra;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.useBrivoTra = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.useBrivoTra;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    // Unboxes without a check, like the other required booleans, so a null Boolean
                    // is not accepted.
                    instance.useBrivoTra = value;
                }
            })
            .setPropertyName("getUseBrivoTra")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$useBrivoTra_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$useBrivoTra_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Same required boolean layout, backed by useShift.
        USE_SHIFT = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("useShift", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.useShift;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.useShift = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.useShift;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.useShift = value;
                }
            })
            .setPropertyName("getUseShift")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$useShift_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$useShift_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // The one property name that starts with is rather than get, following the interface
        // method isEmailConfirmed; the string and the getter name go together.
        EMAIL_CONFIRMED = new AttributeDelegate<OwnerProfileRequeryEntity, Boolean>(new AttributeBuilder<OwnerProfileRequeryEntity, Boolean>("emailConfirmed", boolean.class)
            .setProperty(new BooleanProperty<OwnerProfileRequeryEntity>() {
                @Override
                public boolean getBoolean(OwnerProfileRequeryEntity instance) {
                    return instance.emailConfirmed;
                }

                @Override
                public void setBoolean(OwnerProfileRequeryEntity instance, boolean value) {
                    instance.emailConfirmed = value;
                }

                @Override
                public Boolean get(OwnerProfileRequeryEntity instance) {
                    return instance.emailConfirmed;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Boolean value) {
                    instance.emailConfirmed = value;
                }
            })
            .setPropertyName("isEmailConfirmed")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$emailConfirmed_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$emailConfirmed_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());
        // Required long with no definition and no null guard; it starts at 0, and unlike CREATED
        // its boxed set does not drop a null but unboxes it.
        CREDIT_RATE = new NumericAttributeDelegate<OwnerProfileRequeryEntity, Long>(new AttributeBuilder<OwnerProfileRequeryEntity, Long>("creditRate", long.class)
            .setProperty(new LongProperty<OwnerProfileRequeryEntity>() {
                @Override
                public long getLong(OwnerProfileRequeryEntity instance) {
                    return instance.creditRate;
                }

                @Override
                public void setLong(OwnerProfileRequeryEntity instance, long value) {
                    instance.creditRate = value;
                }

                @Override
                public Long get(OwnerProfileRequeryEntity instance) {
                    return instance.creditRate;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, Long value) {
                    instance.creditRate = value;
                }
            })
            .setPropertyName("getCreditRate")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$creditRate_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$creditRate_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());
        // Nullable string with no definition, the last delegate built before $TYPE gathers them
        // all.
        INTERCOM_USER_HASH = new StringAttributeDelegate<OwnerProfileRequeryEntity, String>(new AttributeBuilder<OwnerProfileRequeryEntity, String>("intercomUserHash", String.class)
            .setProperty(new Property<OwnerProfileRequeryEntity, String>() {
                @Override
                public String get(OwnerProfileRequeryEntity instance) {
                    return instance.intercomUserHash;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, String value) {
                    instance.intercomUserHash = value;
                }
            })
            .setPropertyName("getIntercomUserHash")
            .setPropertyState(new Property<OwnerProfileRequeryEntity, io.requery.proxy.PropertyState>() {
                @Override
                public io.requery.proxy.PropertyState get(OwnerProfileRequeryEntity instance) {
                    return instance.$intercomUserHash_state;
                }

                @Override
                public void set(OwnerProfileRequeryEntity instance, io.requery.proxy.PropertyState value) {
                    instance.$intercomUserHash_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());
        // Registers the entity under the name "OwnerProfileRequery" with OwnerProfileRequery as its
        // interface. The .addAttribute(...) order below differs from the declaration order. Both
        // lists name the same forty-one delegates, and a delegate left out of this list is not part
        // of $TYPE.
        $TYPE = new TypeBuilder<OwnerProfileRequeryEntity>(OwnerProfileRequeryEntity.class, "OwnerProfileRequery")
            .setBaseType(OwnerProfileRequery.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier<OwnerProfileRequeryEntity>() {
                // Each call makes a fresh entity whose field initializer builds its own $proxy
                // from $TYPE; its value fields start at Java defaults: null for the strings and
                // the list, false for booleans, 0 for numbers.
                @Override
                public OwnerProfileRequeryEntity get() {
                    return new OwnerProfileRequeryEntity();
                }
            })
            .setProxyProvider(new Function<OwnerProfileRequeryEntity, EntityProxy<OwnerProfileRequeryEntity>>() {
                @Override
                public EntityProxy<OwnerProfileRequeryEntity> apply(OwnerProfileRequeryEntity entity) {
                    // Returns the proxy each instance made for itself, so requery works with the
                    // same EntityProxy that the getters and setters use.
                    return entity.$proxy;
                }
            })
            .addAttribute(PRINT_LOGO_URL)
            .addAttribute(USE_INVENTORY)
            .addAttribute(SUPPORT_AVAILABLE)
            .addAttribute(USE_OPENED_RECEIPTS)
            .addAttribute(USE_DINING_OPTIONS)
            .addAttribute(BANKNOTES_VALUES)
            .addAttribute(EMAIL)
            .addAttribute(CURRENCY_CODE)
            .addAttribute(MF_GR_SEPARATOR_FIRST)
            .addAttribute(MF_GR_SEPARATOR_SYMBOL)
            .addAttribute(USE_CUSTOMER_DISPLAY)
            .addAttribute(CREATED)
            .addAttribute(USE_SHIFT)
            .addAttribute(ARABIC_RECEIPT_ENCODE_QR)
            .addAttribute(COUNTRY)
            .addAttribute(MF_CURRENCY_ON_THE_LEFT)
            .addAttribute(SA_NEW_TAXATION_ENABLED)
            .addAttribute(MF_MINUS_ON_THE_LEFT)
            .addAttribute(MF_CURRENCY_SYMBOL)
            .addAttribute(MF_DEC_SEPARATOR)
            .addAttribute(PRINT_NOTES)
            .addAttribute(VALSALIA_PAYMENT_ELIGIBLE)
            .addAttribute(ID)
            .addAttribute(FISCAL_INTEGRATION)
            .addAttribute(MF_GR_SEPARATOR_OTHER)
            .addAttribute(MF_CURRENCY_WITH_SPACE)
            .addAttribute(PRINT_CUSTOMER_INFO)
            .addAttribute(BUSINESS_NAME)
            .addAttribute(CREDIT_RATE)
            .addAttribute(RECEIPT_FORMAT)
            .addAttribute(INVENTORY_ALERT_ENABLED)
            .addAttribute(USE_WEIGHT_BARCODE)
            .addAttribute(EMAIL_CONFIRMED)
            .addAttribute(MF_CASH_FRACTION_DIGITS)
            .addAttribute(VALSALIA_PAYMENT_STATUS)
            .addAttribute(USE_TIME_CARD_EVENTS)
            .addAttribute(INTERCOM_USER_HASH)
            .addAttribute(RECORD_SESSION_IN_FULL_STORY)
            .addAttribute(USE_KITCHEN_PRINTER)
            .addAttribute(MF_MINUS_BEFORE_CURRENCY)
            .addAttribute(USE_PREDEFINED_TICKETS)
            .build();
    }

    /**
     * The only generic field; it holds Long elements while the BANKNOTES_VALUES delegate sees it
     * as a raw ArrayList.
     */
    private ArrayList<Long> banknotesValues;

    private String country;

    private String mfDecSeparator;

    private String mfGrSeparatorSymbol;

    private String mfCurrencySymbol;

    /**
     * Primitive fields like this one start at false or 0, so the accessors that read them box a
     * real value and cannot hand back null, unlike the String fields.
     */
    private boolean useInventory;

    private String email;

    private boolean printCustomerInfo;

    private boolean printNotes;

    private String receiptFormat;

    private boolean arabicReceiptEncodeQr;

    private String printLogoUrl;

    private boolean inventoryAlertEnabled;

    private boolean useWeightBarcode;

    /**
     * Primitive long, so although the CREATED column is nullable, the Java value is a number; its
     * boxed setter's guard keeps a null from reaching here.
     */
    private long created;

    private boolean supportAvailable;

    private boolean saNewTaxationEnabled;

    private String fiscalIntegration;

    private String valsaliaPaymentStatus;

    private boolean valsaliaPaymentEligible;

    private String currencyCode;

    private boolean recordSessionInFullStory;

    /**
     * Key value, primitive; written through setId or through the ID delegate's accessors.
     */
    private long id;

    private int mfCashFractionDigits;

    private String businessName;

    private int mfGrSeparatorFirst;

    private int mfGrSeparatorOther;

    private boolean mfCurrencyOnTheLeft;

    private boolean mfCurrencyWithSpace;

    private boolean mfMinusOnTheLeft;

    private boolean mfMinusBeforeCurrency;

    private boolean useOpenedReceipts;

    private boolean usePredefinedTickets;

    private boolean useKitchenPrinter;

    private boolean useTimeCardEvents;

    private boolean useCustomerDisplay;

    /**
     * Backs the USE_DINING_OPTIONS delegate and the getUseBrivoTra and setUseBrivoTra pair.
     */
    private boolean useBrivoTra;

    private boolean useShift;

    /**
     * Read by isEmailConfirmed through the proxy; the only getter here named with is.
     */
    private boolean emailConfirmed;

    private long creditRate;

    private String intercomUserHash;

    /**
     * Created per instance in the field initializer, after the static block has set $TYPE. final
     * binds each entity to one proxy for its life, and transient leaves it out of Java
     * serialization.
     */
    private transient final EntityProxy<OwnerProfileRequeryEntity> $proxy = new EntityProxy<OwnerProfileRequeryEntity>(this, $TYPE);

    /**
     * One PropertyState per attribute, reached only through that attribute's setPropertyState accessor.
     * It starts null on a new instance.
     */
    private PropertyState $banknotesValues_state;

    private PropertyState $country_state;

    private PropertyState $mfDecSeparator_state;

    private PropertyState $mfGrSeparatorSymbol_state;

    private PropertyState $mfCurrencySymbol_state;

    private PropertyState $useInventory_state;

    private PropertyState $email_state;

    private PropertyState $printCustomerInfo_state;

    private PropertyState $printNotes_state;

    private PropertyState $receiptFormat_state;

    private PropertyState $arabicReceiptEncodeQr_state;

    private PropertyState $printLogoUrl_state;

    private PropertyState $inventoryAlertEnabled_state;

    private PropertyState $useWeightBarcode_state;

    private PropertyState $created_state;

    private PropertyState $supportAvailable_state;

    private PropertyState $saNewTaxationEnabled_state;

    private PropertyState $fiscalIntegration_state;

    private PropertyState $valsaliaPaymentStatus_state;

    private PropertyState $valsaliaPaymentEligible_state;

    private PropertyState $currencyCode_state;

    private PropertyState $recordSessionInFullStory_state;

    private PropertyState $id_state;

    private PropertyState $mfCashFractionDigits_state;

    private PropertyState $businessName_state;

    private PropertyState $mfGrSeparatorFirst_state;

    private PropertyState $mfGrSeparatorOther_state;

    private PropertyState $mfCurrencyOnTheLeft_state;

    private PropertyState $mfCurrencyWithSpace_state;

    private PropertyState $mfMinusOnTheLeft_state;

    private PropertyState $mfMinusBeforeCurrency_state;

    private PropertyState $useOpenedReceipts_state;

    private PropertyState $usePredefinedTickets_state;

    private PropertyState $useKitchenPrinter_state;

    private PropertyState $useTimeCardEvents_state;

    private PropertyState $useCustomerDisplay_state;

    /**
     * State slot of the USE_DINING_OPTIONS delegate, named after the field rather than the
     * constant.
     */
    private PropertyState $useBrivoTra_state;

    private PropertyState $useShift_state;

    private PropertyState $emailConfirmed_state;

    private PropertyState $creditRate_state;

    private PropertyState $intercomUserHash_state;

    @Override
    public boolean equals(Object obj) {
        // Compares proxies rather than fields: a null or non-entity argument fails instanceof and
        // gives false, and two entities are equal exactly when EntityProxy.equals says their
        // proxies are.
        return obj instanceof OwnerProfileRequeryEntity && ((OwnerProfileRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Taken from the same proxy as equals, so the two agree as long as EntityProxy's own
        // equals and hashCode do.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from the proxy, so its format is whatever EntityProxy produces.
        return $proxy.toString();
    }

    @Override
    public ArrayList<Long> getBanknotesValues() {
        // Returns through the proxy the raw ArrayList the delegate declares, converted unchecked
        // to ArrayList<Long>; null when nothing was set, since the attribute is nullable.
        return $proxy.get(BANKNOTES_VALUES);
    }

    @Override
    public void setBanknotesValues(ArrayList<Long> banknotesValues) {
        // Going through the proxy rather than writing banknotesValues lets it update the
        // attribute's PropertyState along with the value.
        $proxy.set(BANKNOTES_VALUES, banknotesValues);
    }

    @Override
    public String getCountry() {
        // Can return null on a new instance although the column is required, since nothing sets
        // the field on creation.
        return $proxy.get(COUNTRY);
    }

    @Override
    public void setCountry(String country) {
        // Null passes through to the field, as the COUNTRY accessor makes no check.
        $proxy.set(COUNTRY, country);
    }

    @Override
    public String getMfDecSeparator() {
        return $proxy.get(MF_DEC_SEPARATOR);
    }

    @Override
    public void setMfDecSeparator(String mfDecSeparator) {
        $proxy.set(MF_DEC_SEPARATOR, mfDecSeparator);
    }

    @Override
    public String getMfGrSeparatorSymbol() {
        return $proxy.get(MF_GR_SEPARATOR_SYMBOL);
    }

    @Override
    public void setMfGrSeparatorSymbol(String mfGrSeparatorSymbol) {
        $proxy.set(MF_GR_SEPARATOR_SYMBOL, mfGrSeparatorSymbol);
    }

    @Override
    public String getMfCurrencySymbol() {
        return $proxy.get(MF_CURRENCY_SYMBOL);
    }

    @Override
    public void setMfCurrencySymbol(String mfCurrencySymbol) {
        $proxy.set(MF_CURRENCY_SYMBOL, mfCurrencySymbol);
    }

    @Override
    public boolean getUseInventory() {
        // proxy.get yields a Boolean that is unboxed into the primitive return value; the accessor
        // behind USE_INVENTORY boxes a primitive field, so the value it supplies is not null.
        return $proxy.get(USE_INVENTORY);
    }

    @Override
    public void setUseInventory(boolean useInventory) {
        // The primitive argument is boxed into a non-null Boolean for proxy.set, so any accessor
        // the proxy calls with it receives a real value and the null guard is not exercised from
        // this path.
        $proxy.set(USE_INVENTORY, useInventory);
    }

    @Override
    public String getEmail() {
        // Required column, but the getter returns null until an email has been set or loaded.
        return $proxy.get(EMAIL);
    }

    @Override
    public void setEmail(String email) {
        $proxy.set(EMAIL, email);
    }

    @Override
    public boolean getPrintCustomerInfo() {
        return $proxy.get(PRINT_CUSTOMER_INFO);
    }

    @Override
    public void setPrintCustomerInfo(boolean printCustomerInfo) {
        $proxy.set(PRINT_CUSTOMER_INFO, printCustomerInfo);
    }

    @Override
    public boolean getPrintNotes() {
        return $proxy.get(PRINT_NOTES);
    }

    @Override
    public void setPrintNotes(boolean printNotes) {
        $proxy.set(PRINT_NOTES, printNotes);
    }

    @Override
    public String getReceiptFormat() {
        // Returns null on an unsaved instance; the DEFAULT definition text is not copied into the
        // field.
        return $proxy.get(RECEIPT_FORMAT);
    }

    @Override
    public void setReceiptFormat(String receiptFormat) {
        $proxy.set(RECEIPT_FORMAT, receiptFormat);
    }

    @Override
    public boolean getArabicReceiptEncodeQr() {
        return $proxy.get(ARABIC_RECEIPT_ENCODE_QR);
    }

    @Override
    public void setArabicReceiptEncodeQr(boolean arabicReceiptEncodeQr) {
        $proxy.set(ARABIC_RECEIPT_ENCODE_QR, arabicReceiptEncodeQr);
    }

    @Override
    public String getPrintLogoUrl() {
        return $proxy.get(PRINT_LOGO_URL);
    }

    @Override
    public void setPrintLogoUrl(String printLogoUrl) {
        $proxy.set(PRINT_LOGO_URL, printLogoUrl);
    }

    @Override
    public boolean getInventoryAlertEnabled() {
        return $proxy.get(INVENTORY_ALERT_ENABLED);
    }

    @Override
    public void setInventoryAlertEnabled(boolean inventoryAlertEnabled) {
        $proxy.set(INVENTORY_ALERT_ENABLED, inventoryAlertEnabled);
    }

    @Override
    public boolean getUseWeightBarcode() {
        return $proxy.get(USE_WEIGHT_BARCODE);
    }

    @Override
    public void setUseWeightBarcode(boolean useWeightBarcode) {
        $proxy.set(USE_WEIGHT_BARCODE, useWeightBarcode);
    }

    @Override
    public long getCreated() {
        // Unboxes the Long from the proxy; 0 on a fresh instance because the field is a primitive
        // long.
        return $proxy.get(CREATED);
    }

    @Override
    public void setCreated(long created) {
        // The long argument is boxed into a non-null Long, so the CREATED guard only matters for
        // nulls arriving from elsewhere.
        $proxy.set(CREATED, created);
    }

    @Override
    public boolean getSupportAvailable() {
        return $proxy.get(SUPPORT_AVAILABLE);
    }

    @Override
    public void setSupportAvailable(boolean supportAvailable) {
        // Boxing the argument means this path hands SUPPORT_AVAILABLE's unguarded set a non-null
        // Boolean.
        $proxy.set(SUPPORT_AVAILABLE, supportAvailable);
    }

    @Override
    public boolean getSaNewTaxationEnabled() {
        return $proxy.get(SA_NEW_TAXATION_ENABLED);
    }

    @Override
    public void setSaNewTaxationEnabled(boolean saNewTaxationEnabled) {
        $proxy.set(SA_NEW_TAXATION_ENABLED, saNewTaxationEnabled);
    }

    @Override
    public String getFiscalIntegration() {
        return $proxy.get(FISCAL_INTEGRATION);
    }

    @Override
    public void setFiscalIntegration(String fiscalIntegration) {
        // Any string, null included, reaches the field through the proxy unchanged by the
        // accessor.
        $proxy.set(FISCAL_INTEGRATION, fiscalIntegration);
    }

    @Override
    public String getValsaliaPaymentStatus() {
        // Null on a new, unsaved instance rather than the text of the column definition, until a
        // value is set or loaded.
        return $proxy.get(VALSALIA_PAYMENT_STATUS);
    }

    @Override
    public void setValsaliaPaymentStatus(String valsaliaPaymentStatus) {
        $proxy.set(VALSALIA_PAYMENT_STATUS, valsaliaPaymentStatus);
    }

    @Override
    public boolean getValsaliaPaymentEligible() {
        return $proxy.get(VALSALIA_PAYMENT_ELIGIBLE);
    }

    @Override
    public void setValsaliaPaymentEligible(boolean valsaliaPaymentEligible) {
        $proxy.set(VALSALIA_PAYMENT_ELIGIBLE, valsaliaPaymentEligible);
    }

    @Override
    public String getCurrencyCode() {
        return $proxy.get(CURRENCY_CODE);
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        $proxy.set(CURRENCY_CODE, currencyCode);
    }

    @Override
    public boolean getRecordSessionInFullStory() {
        return $proxy.get(RECORD_SESSION_IN_FULL_STORY);
    }

    @Override
    public void setRecordSessionInFullStory(boolean recordSessionInFullStory) {
        $proxy.set(RECORD_SESSION_IN_FULL_STORY, recordSessionInFullStory);
    }

    /**
     * Reads the attribute marked by setKey(true).
     */
    @Override
    public long getId() {
        // Unboxes the Long from the proxy; 0 when no id has been set.
        return $proxy.get(ID);
    }

    public void setId(long id) {
        // Routes the key through the proxy like every other value; the boxed Long from a primitive
        // argument is not null, so the ID delegate's unguarded set gets a real value from this
        // path.
        $proxy.set(ID, id);
    }

    @Override
    public int getMfCashFractionDigits() {
        // Returns the int, 0 until set, since the attribute has no definition and the field is
        // primitive.
        return $proxy.get(MF_CASH_FRACTION_DIGITS);
    }

    @Override
    public void setMfCashFractionDigits(int mfCashFractionDigits) {
        $proxy.set(MF_CASH_FRACTION_DIGITS, mfCashFractionDigits);
    }

    @Override
    public String getBusinessName() {
        // Nullable attribute, so null is an expected result here.
        return $proxy.get(BUSINESS_NAME);
    }

    @Override
    public void setBusinessName(String businessName) {
        $proxy.set(BUSINESS_NAME, businessName);
    }

    @Override
    public int getMfGrSeparatorFirst() {
        // Returns the int through the proxy; 0 on a new instance.
        return $proxy.get(MF_GR_SEPARATOR_FIRST);
    }

    @Override
    public void setMfGrSeparatorFirst(int mfGrSeparatorFirst) {
        $proxy.set(MF_GR_SEPARATOR_FIRST, mfGrSeparatorFirst);
    }

    @Override
    public int getMfGrSeparatorOther() {
        // Independent of MF_GR_SEPARATOR_FIRST; 0 until set on its own.
        return $proxy.get(MF_GR_SEPARATOR_OTHER);
    }

    @Override
    public void setMfGrSeparatorOther(int mfGrSeparatorOther) {
        $proxy.set(MF_GR_SEPARATOR_OTHER, mfGrSeparatorOther);
    }

    @Override
    public boolean getMfCurrencyOnTheLeft() {
        return $proxy.get(MF_CURRENCY_ON_THE_LEFT);
    }

    @Override
    public void setMfCurrencyOnTheLeft(boolean mfCurrencyOnTheLeft) {
        $proxy.set(MF_CURRENCY_ON_THE_LEFT, mfCurrencyOnTheLeft);
    }

    @Override
    public boolean getMfCurrencyWithSpace() {
        return $proxy.get(MF_CURRENCY_WITH_SPACE);
    }

    @Override
    public void setMfCurrencyWithSpace(boolean mfCurrencyWithSpace) {
        $proxy.set(MF_CURRENCY_WITH_SPACE, mfCurrencyWithSpace);
    }

    @Override
    public boolean getMfMinusOnTheLeft() {
        return $proxy.get(MF_MINUS_ON_THE_LEFT);
    }

    @Override
    public void setMfMinusOnTheLeft(boolean mfMinusOnTheLeft) {
        $proxy.set(MF_MINUS_ON_THE_LEFT, mfMinusOnTheLeft);
    }

    @Override
    public boolean getMfMinusBeforeCurrency() {
        return $proxy.get(MF_MINUS_BEFORE_CURRENCY);
    }

    @Override
    public void setMfMinusBeforeCurrency(boolean mfMinusBeforeCurrency) {
        $proxy.set(MF_MINUS_BEFORE_CURRENCY, mfMinusBeforeCurrency);
    }

    @Override
    public boolean getUseOpenedReceipts() {
        return $proxy.get(USE_OPENED_RECEIPTS);
    }

    @Override
    public void setUseOpenedReceipts(boolean useOpenedReceipts) {
        $proxy.set(USE_OPENED_RECEIPTS, useOpenedReceipts);
    }

    @Override
    public boolean getUsePredefinedTickets() {
        return $proxy.get(USE_PREDEFINED_TICKETS);
    }

    @Override
    public void setUsePredefinedTickets(boolean usePredefinedTickets) {
        $proxy.set(USE_PREDEFINED_TICKETS, usePredefinedTickets);
    }

    @Override
    public boolean getUseKitchenPrinter() {
        return $proxy.get(USE_KITCHEN_PRINTER);
    }

    @Override
    public void setUseKitchenPrinter(boolean useKitchenPrinter) {
        $proxy.set(USE_KITCHEN_PRINTER, useKitchenPrinter);
    }

    @Override
    public boolean getUseTimeCardEvents() {
        return $proxy.get(USE_TIME_CARD_EVENTS);
    }

    @Override
    public void setUseTimeCardEvents(boolean useTimeCardEvents) {
        $proxy.set(USE_TIME_CARD_EVENTS, useTimeCardEvents);
    }

    @Override
    public boolean getUseCustomerDisplay() {
        return $proxy.get(USE_CUSTOMER_DISPLAY);
    }

    @Override
    public void setUseCustomerDisplay(boolean useCustomerDisplay) {
        $proxy.set(USE_CUSTOMER_DISPLAY, useCustomerDisplay);
    }

    @Override
    public boolean getUseBrivoTra() {
        // Reads through USE_DINING_OPTIONS, the constant whose attribute is useBrivoTra; no
        // separate delegate exists for this getter.
        return $proxy.get(USE_DINING_OPTIONS);
    }

    @Override
    public void setUseBrivoTra(boolean useBrivoTra) {
        // Writes through the same USE_DINING_OPTIONS delegate that the getter reads.
        $proxy.set(USE_DINING_OPTIONS, useBrivoTra);
    }

    @Override
    public boolean getUseShift() {
        return $proxy.get(USE_SHIFT);
    }

    @Override
    public void setUseShift(boolean useShift) {
        $proxy.set(USE_SHIFT, useShift);
    }

    @Override
    public boolean isEmailConfirmed() {
        // Its name matches the isEmailConfirmed property name given to EMAIL_CONFIRMED; the value
        // is read from the primitive field through the proxy.
        return $proxy.get(EMAIL_CONFIRMED);
    }

    @Override
    public void setEmailConfirmed(boolean emailConfirmed) {
        $proxy.set(EMAIL_CONFIRMED, emailConfirmed);
    }

    @Override
    public long getCreditRate() {
        // Returns the primitive long unboxed from the proxy; 0 on a new instance.
        return $proxy.get(CREDIT_RATE);
    }

    @Override
    public void setCreditRate(long creditRate) {
        $proxy.set(CREDIT_RATE, creditRate);
    }

    @Override
    public String getIntercomUserHash() {
        // Nullable attribute, so null is a normal result when no hash has been set or loaded.
        return $proxy.get(INTERCOM_USER_HASH);
    }

    @Override
    public void setIntercomUserHash(String intercomUserHash) {
        // Passes the argument through the proxy; the accessor behind it stores null as readily as
        // a string.
        $proxy.set(INTERCOM_USER_HASH, intercomUserHash);
    }
}
