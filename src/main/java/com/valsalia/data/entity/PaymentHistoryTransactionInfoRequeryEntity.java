/*
 * Describes one payment-history transaction record to requery and holds its values. Sixteen static
 * attribute constants each link a private value field and a PropertyState field through anonymous
 * accessor classes. $TYPE gathers all of them, plus a factory and a proxy lookup, into the
 * entity's type metadata. Each instance builds an EntityProxy over $TYPE in its constructor, and
 * every getter, setter, equals, hashCode and toString goes through that proxy rather than the
 * fields. The constructor reads $TYPE, and $TYPE reads every attribute constant, so the constants
 * must stay declared above $TYPE.
 */
package com.valsalia.data.entity;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.PropertyState;

import codec.GsonObjectListConverter;

import java.util.ArrayList;

import com.valsalia.domain.TransactionRow;

import io.requery.util.function.Function;

import io.requery.Persistable;

/**
 * Implements both the interface and Persistable. Every interface getter and setter goes through
 * $proxy. The private fields are touched only by the accessor classes nested in the attribute
 * constants.
 */
public class PaymentHistoryTransactionInfoRequeryEntity implements PaymentHistoryTransactionInfoRequery, Persistable {

    // Each attribute: field accessor, getter name, state accessor, then builder flags.
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> REF_ID = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("refID", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                // REF_ID is the only attribute built with setKey(true), so it is the one attribute
                // this metadata marks as the entity key. No other constant calls setKey at all.
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    // The anonymous class is nested in the entity, so Java lets it read the
                    // private field directly. This accessor is the route by which the proxy
                    // reaches refID.
                    return paymentHistoryTransactionInfoRequest.refID;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    // Assigns the raw field and nothing else. Any change to the attribute's state
                    // comes from the separate state accessor below, not from this assignment.
                    paymentHistoryTransactionInfoRequest.refID = value;
                }
            }).setPropertyName("getRefID").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    // Returns null until something assigns the state, because an unassigned
                    // reference field starts as null.
                    return paymentHistoryTransactionInfoRequest.$refID_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    // Writes only $refID_state. Wiring another attribute's state field here would
                    // leave refID's state unrecorded and overwrite the other attribute's state
                    // instead.
                    paymentHistoryTransactionInfoRequest.$refID_state = value;
                }
            }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * Assigned once in the constructor and never replaced. Every getter, setter, equals, hashCode
     * and toString call on one instance therefore sees the same proxy. The transient modifier
     * keeps Java serialization from writing it with the entity.
     */
    private final transient EntityProxy<PaymentHistoryTransactionInfoRequeryEntity> $proxy;
    /**
     * Each value field has a paired PropertyState field named $<field>_state. It is read and
     * written only by the setPropertyState accessor of that field's attribute constant. When adding
     * an attribute, add both fields and wire both accessors.
     */
    private PropertyState $aid_state;
    private PropertyState $appLabel_state;
    private PropertyState $appName_state;
    private PropertyState $authCode_state;
    private PropertyState $authorizationCode_state;
    private PropertyState $cardLastDigits_state;
    private PropertyState $cardType_state;
    private PropertyState $emvTSI_state;
    private PropertyState $emvTVR_state;
    private PropertyState $entryMethod_state;
    private PropertyState $pinStatement_state;
    private PropertyState $refID_state;
    private PropertyState $refNo_state;
    private PropertyState $signaturePresent_state;
    private PropertyState $transactionData_state;
    private PropertyState $transactionNo_state;
    /**
     * The value fields start with Java defaults. Every String, the Boolean and the list begin as
     * null, and transactionNo begins at 0.
     */
    private String aid;
    private String appLabel;
    private String appName;
    /**
     * authCode and authorizationCode are two independent attributes, each with its own field,
     * state and constant (AUTH_CODE and AUTHORIZATION_CODE). Setting one never changes the other.
     */
    private String authCode;
    private String authorizationCode;
    /**
     * Kept as a String, so any leading zeros in the stored digits are preserved exactly as they
     * were set.
     */
    private String cardLastDigits;
    private String cardType;
    private String emvTSI;
    private String emvTVR;
    private String entryMethod;
    private String pinStatement;
    /**
     * refID is the key field. refNo below it is an ordinary attribute with no key flag, even
     * though the names are close.
     */
    private String refID;
    private String refNo;
    private Boolean signaturePresent;
    /**
     * The concrete ArrayList type here fixes the type used by TRANSACTION_DATA, getTransactionData
     * and setTransactionData. Changing it means changing all four together.
     */
    private ArrayList<TransactionRow> transactionData;
    /**
     * A primitive long can never be null and defaults to 0. This matches TRANSACTION_NO being
     * built from long.class with setNullable(false).
     */
    private long transactionNo;
    /**
     * Declared after the instance fields but still above $TYPE, which is what the static
     * initialization order needs. The class literal is the raw ArrayList.class because a class
     * literal cannot carry the TransactionRow type argument. This is the only attribute given a
     * converter, GsonObjectListConverter, through setConverter.
     */
    public static final AttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, ArrayList<TransactionRow>> TRANSACTION_DATA = new AttributeDelegate<>(new AttributeBuilder("transactionData", ArrayList.class).setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, ArrayList<TransactionRow>>() {
        // The raw AttributeBuilder makes this chain unchecked, so the compiler cannot confirm that
        // the property's ArrayList<TransactionRow> matches the delegate's declared type. The
        // field, getter, setter and both accessors here have to be kept on the same element type
        // by hand.
        @Override
        public ArrayList<TransactionRow> get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
            // Returns null when no list was ever assigned, since the field starts as null and
            // nothing in the entity fills it.
            return paymentHistoryTransactionInfoRequery.transactionData;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, ArrayList<TransactionRow> value) {
            // Stores the given reference as is. This accessor makes no copy of the list.
            paymentHistoryTransactionInfoRequery.transactionData = value;
        }
    }).setPropertyName("getTransactionData").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
            // Reads the state of transactionData alone. Every attribute keeps its own state field,
            // so the state of one attribute never stands in for another.
            return paymentHistoryTransactionInfoRequery.$transactionData_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, PropertyState value) {
            paymentHistoryTransactionInfoRequery.$transactionData_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new GsonObjectListConverter()).build());
    /**
     * Same shape as REF_ID except that setKey is never called. refNo is therefore a plain nullable
     * string attribute.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> REF_NO = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("refNo", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.refNo;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.refNo = value;
                }
            }).setPropertyName("getRefNo").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$refNo_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    paymentHistoryTransactionInfoRequest.$refNo_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * The attribute name "authorizationCode" and the getter name "getAuthorizationCode" must match
     * this field and its getter. AUTH_CODE further down uses the shorter names.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> AUTHORIZATION_CODE = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("authorizationCode", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.authorizationCode;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.authorizationCode = value;
                }
            }).setPropertyName("getAuthorizationCode").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$authorizationCode_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    paymentHistoryTransactionInfoRequest.$authorizationCode_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Built like the other String attributes: String.class, field get and set, getter name, state
     * get and set, then buildString().
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> CARD_TYPE = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("cardType", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.cardType;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.cardType = value;
                }
            }).setPropertyName("getCardType").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$cardType_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    paymentHistoryTransactionInfoRequest.$cardType_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Another String attribute. Its accessors point at cardLastDigits and $cardLastDigits_state,
     * and nothing else.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> CARD_LAST_DIGITS = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("cardLastDigits", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.cardLastDigits;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.cardLastDigits = value;
                }
            }).setPropertyName("getCardLastDigits").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$cardLastDigits_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    paymentHistoryTransactionInfoRequest.$cardLastDigits_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Built as NumericAttributeDelegate with a LongProperty accessor that offers primitive getLong
     * and setLong next to the boxed get and set. It is the only attribute built with
     * setNullable(false) and the only one finished with buildNumeric(); all others use
     * setNullable(true).
     */
    public static final NumericAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, Long> TRANSACTION_NO = new NumericAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, Long>("transactionNo", long.class)
            .setProperty(new LongProperty<PaymentHistoryTransactionInfoRequeryEntity>() {
                // Boxes the primitive field into a Long to satisfy the generic Property interface.
                // Callers that use getLong skip that boxing.
                @Override
                public Long get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
                    return paymentHistoryTransactionInfoRequery.transactionNo;
                }

                @Override
                public long getLong(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
                    // Returns the primitive directly. Because the field is a long, this path can
                    // never yield null.
                    return paymentHistoryTransactionInfoRequery.transactionNo;
                }

                @Override
                public void setLong(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, long value) {
                    // Writes the primitive with no boxing. This is the counterpart of getLong for
                    // callers that hold a raw long.
                    paymentHistoryTransactionInfoRequery.transactionNo = value;
                }

                // Assigning a Long to the primitive field unboxes it, so a null value throws
                // NullPointerException here. The setLong path and the long parameter of
                // setTransactionNo can never carry null.
                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, Long value) {
                    paymentHistoryTransactionInfoRequery.transactionNo = value;
                }
            }).setPropertyName("getTransactionNo").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
                    // State for transactionNo is tracked separately from the value. The field
                    // itself can always be read, even when no state has been recorded.
                    return paymentHistoryTransactionInfoRequery.$transactionNo_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, PropertyState value) {
                    paymentHistoryTransactionInfoRequery.$transactionNo_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Follows the REF_ID pattern without setKey. Its field get and set, getter name, and state get
     * and set all refer to aid.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> AID = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("aid", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.aid;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.aid = value;
                }
            }).setPropertyName("getAid").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$aid_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    paymentHistoryTransactionInfoRequest.$aid_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Same String attribute pattern. Its accessors read and write appLabel and $appLabel_state.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> APP_LABEL = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("appLabel", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.appLabel;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.appLabel = value;
                }
            }).setPropertyName("getAppLabel").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$appLabel_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    paymentHistoryTransactionInfoRequest.$appLabel_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Same String attribute pattern, bound to appName and $appName_state. Don't confuse it with
     * appLabel above.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> APP_NAME = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("appName", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.appName;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.appName = value;
                }
            }).setPropertyName("getAppName").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$appName_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    paymentHistoryTransactionInfoRequest.$appName_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Same String attribute pattern, bound to pinStatement and $pinStatement_state.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> PIN_STATEMENT = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("pinStatement", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.pinStatement;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.pinStatement = value;
                }
            }).setPropertyName("getPinStatement").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$pinStatement_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    paymentHistoryTransactionInfoRequest.$pinStatement_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Same shape as the other String attributes; only the parameter names inside its accessors
     * differ. It is registered first in $TYPE, though it is declared late.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> AUTH_CODE = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("authCode", String.class).setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity,String>(){

        @Override
        public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequeryEntity) {
            return paymentHistoryTransactionInfoRequeryEntity.authCode;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequeryEntity, String string) {
            // Writes authCode only. authorizationCode keeps its own value no matter what is
            // assigned here.
            paymentHistoryTransactionInfoRequeryEntity.authCode = string;
        }
    }).setPropertyName("getAuthCode").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity,PropertyState>(){

        @Override
        public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequeryEntity) {
            return paymentHistoryTransactionInfoRequeryEntity.$authCode_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequeryEntity, PropertyState state) {
            paymentHistoryTransactionInfoRequeryEntity.$authCode_state = state;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Same String attribute pattern, bound to emvTVR and $emvTVR_state, with getter name
     * "getEmvTVR".
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> EMV_TVR = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("emvTVR", String.class).setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
        @Override
        public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.emvTVR;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
            paymentHistoryTransactionInfoRequest.emvTVR = value;
        }
    }).setPropertyName("getEmvTVR").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.$emvTVR_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
            paymentHistoryTransactionInfoRequest.$emvTVR_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * Same String attribute pattern, bound to emvTSI and $emvTSI_state. Its getter name uses the
     * same capitalisation as the field.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> EMV_TSI = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("emvTSI", String.class).setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
        @Override
        public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.emvTSI;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
            paymentHistoryTransactionInfoRequest.emvTSI = value;
        }
    }).setPropertyName("getEmvTSI").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.$emvTSI_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
            paymentHistoryTransactionInfoRequest.$emvTSI_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    /**
     * The field is a boxed Boolean, so besides true and false it can hold null. Like
     * TRANSACTION_DATA it is an AttributeDelegate finished with build(), while the String
     * attributes are StringAttributeDelegate finished with buildString().
     */
    public static final AttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, Boolean> SIGNATURE_PRESENT = new AttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, Boolean>("signaturePresent", Boolean.class).setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, Boolean>() {
        // Returns the boxed field unchanged, so the getter can hand back null. A caller that
        // unboxes the result into a boolean would throw when no value was set.
        @Override
        public Boolean get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.signaturePresent;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, Boolean value) {
            // Accepts null as well as true and false. Nothing here turns null into a default.
            paymentHistoryTransactionInfoRequest.signaturePresent = value;
        }
    }).setPropertyName("getSignaturePresent").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
        @Override
        public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.$signaturePresent_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
            paymentHistoryTransactionInfoRequest.$signaturePresent_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
    /**
     * ENTRY_METHOD is the last attribute declared before $TYPE. Static fields initialize in textual
     * order, so every attribute passed to .addAttribute() below must be declared above $TYPE; one
     * declared after it would still be null when registered.
     */
    public static final StringAttributeDelegate<PaymentHistoryTransactionInfoRequeryEntity, String> ENTRY_METHOD = new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryTransactionInfoRequeryEntity, String>("entryMethod", String.class)
            .setProperty(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                // Same String attribute pattern, bound to entryMethod and $entryMethod_state.
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.entryMethod;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.entryMethod = value;
                }
            }).setPropertyName("getEntryMethod").setPropertyState(new io.requery.proxy.Property<PaymentHistoryTransactionInfoRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$entryMethod_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, PropertyState value) {
                    paymentHistoryTransactionInfoRequest.$entryMethod_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
    // Entity type metadata: factory for new instances, proxy lookup and all attributes.
    public static final Type<PaymentHistoryTransactionInfoRequeryEntity> $TYPE = new io.requery.meta.TypeBuilder<>(PaymentHistoryTransactionInfoRequeryEntity.class, "PaymentHistoryTransactionInfoRequery")
            .setBaseType(PaymentHistoryTransactionInfoRequery.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new io.requery.util.function.Supplier<PaymentHistoryTransactionInfoRequeryEntity>() {
                // Creates a bare entity for the library. The constructor attaches a fresh proxy,
                // so an instance made here is set up the same way as one made with new. Nothing
                // during static initialization calls this factory, so by the time it runs $TYPE is
                // assigned and the proxy gets non-null metadata.
                @Override
                public PaymentHistoryTransactionInfoRequeryEntity get() {
                    return new PaymentHistoryTransactionInfoRequeryEntity();
                }
            })
            .setProxyProvider(new Function<PaymentHistoryTransactionInfoRequeryEntity, EntityProxy<PaymentHistoryTransactionInfoRequeryEntity>>() {
                // Hands back the instance's own $proxy rather than building a new one. The library
                // and the entity's getters and setters therefore share one proxy and its recorded
                // states.
                @Override
                public EntityProxy<PaymentHistoryTransactionInfoRequeryEntity> apply(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$proxy;
                }
            })
            .addAttribute(AUTH_CODE)
            .addAttribute(EMV_TSI)
            .addAttribute(TRANSACTION_NO)
            .addAttribute(CARD_LAST_DIGITS)
            .addAttribute(EMV_TVR)
            .addAttribute(TRANSACTION_DATA)
            .addAttribute(SIGNATURE_PRESENT)
            .addAttribute(APP_NAME)
            .addAttribute(ENTRY_METHOD)
            .addAttribute(CARD_TYPE)
            .addAttribute(APP_LABEL)
            .addAttribute(REF_NO)
            .addAttribute(AID)
            .addAttribute(REF_ID)
            .addAttribute(PIN_STATEMENT)
            .addAttribute(AUTHORIZATION_CODE)
            .build();

    /**
     * Creating the proxy here ties each instance to $TYPE from the moment it exists. Any path that
     * built an instance before $TYPE was assigned would pass null into the proxy.
     */
    public PaymentHistoryTransactionInfoRequeryEntity() {
        this.$proxy = new EntityProxy<>(this, $TYPE);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and for unrelated classes, so those cases return false
        // without touching $proxy. Otherwise the result is whatever the two proxies' equals
        // reports.
        return (obj instanceof PaymentHistoryTransactionInfoRequeryEntity) && ((PaymentHistoryTransactionInfoRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Getters read through $proxy.get with the matching attribute constant. Pairing a getter with
     * the wrong constant would silently return another attribute's value, since most attributes
     * share the String type.
     */
    @Override
    public String getAid() {
        return this.$proxy.get(AID);
    }

    @Override
    public String getAppLabel() {
        return this.$proxy.get(APP_LABEL);
    }

    @Override
    public String getAppName() {
        return this.$proxy.get(APP_NAME);
    }

    @Override
    public String getAuthCode() {
        return this.$proxy.get(AUTH_CODE);
    }

    @Override
    public String getAuthorizationCode() {
        // Reads AUTHORIZATION_CODE, not AUTH_CODE. The two getters are easy to swap by mistake,
        // and each returns its own attribute.
        return this.$proxy.get(AUTHORIZATION_CODE);
    }

    @Override
    public String getCardLastDigits() {
        return this.$proxy.get(CARD_LAST_DIGITS);
    }

    @Override
    public String getCardType() {
        return this.$proxy.get(CARD_TYPE);
    }

    @Override
    public String getEmvTSI() {
        return this.$proxy.get(EMV_TSI);
    }

    @Override
    public String getEmvTVR() {
        return this.$proxy.get(EMV_TVR);
    }

    @Override
    public String getEntryMethod() {
        return this.$proxy.get(ENTRY_METHOD);
    }

    @Override
    public String getPinStatement() {
        return this.$proxy.get(PIN_STATEMENT);
    }

    @Override
    public String getRefID() {
        // Reads the key attribute through the proxy, the same way every other String getter reads
        // its attribute.
        return this.$proxy.get(REF_ID);
    }

    @Override
    public String getRefNo() {
        return this.$proxy.get(REF_NO);
    }

    @Override
    public Boolean getSignaturePresent() {
        // May return null, since both the field and the attribute are nullable Booleans.
        return this.$proxy.get(SIGNATURE_PRESENT);
    }

    @Override
    public ArrayList<TransactionRow> getTransactionData() {
        // Returns whatever the proxy yields for TRANSACTION_DATA. This method itself makes no copy
        // of the list.
        return this.$proxy.get(TRANSACTION_DATA);
    }

    @Override
    public long getTransactionNo() {
        // $proxy.get returns a boxed Long, and longValue() unboxes it for the primitive return
        // type. A null from the proxy would throw NullPointerException here.
        return this.$proxy.get(TRANSACTION_NO).longValue();
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals. Both defer to $proxy, so changing one without the other
        // would break the equals and hashCode contract.
        return this.$proxy.hashCode();
    }

    @Override
    public void setAid(String value) {
        // Setters write through $proxy.set rather than assigning the field. This gives the proxy
        // the chance to update the attribute's PropertyState, whereas a direct field write would
        // bypass both the proxy and the state accessor.
        this.$proxy.set(AID, value);
    }

    @Override
    public void setAppLabel(String value) {
        this.$proxy.set(APP_LABEL, value);
    }

    @Override
    public void setAppName(String value) {
        this.$proxy.set(APP_NAME, value);
    }

    @Override
    public void setAuthCode(String value) {
        // Writes AUTH_CODE only. Use setAuthorizationCode for the separate authorizationCode
        // attribute.
        this.$proxy.set(AUTH_CODE, value);
    }

    @Override
    public void setAuthorizationCode(String value) {
        this.$proxy.set(AUTHORIZATION_CODE, value);
    }

    @Override
    public void setCardLastDigits(String value) {
        this.$proxy.set(CARD_LAST_DIGITS, value);
    }

    @Override
    public void setCardType(String value) {
        this.$proxy.set(CARD_TYPE, value);
    }

    @Override
    public void setEmvTSI(String value) {
        this.$proxy.set(EMV_TSI, value);
    }

    @Override
    public void setEmvTVR(String value) {
        this.$proxy.set(EMV_TVR, value);
    }

    @Override
    public void setEntryMethod(String value) {
        this.$proxy.set(ENTRY_METHOD, value);
    }

    @Override
    public void setPinStatement(String value) {
        this.$proxy.set(PIN_STATEMENT, value);
    }

    public void setRefID(String value) {
        // Sets the key attribute REF_ID. The value is a plain String, and no check is made here,
        // so null or any text passes straight to the proxy.
        this.$proxy.set(REF_ID, value);
    }

    @Override
    public void setRefNo(String value) {
        this.$proxy.set(REF_NO, value);
    }

    @Override
    public void setSignaturePresent(Boolean value) {
        // Null is passed through like true or false, since the attribute is nullable.
        this.$proxy.set(SIGNATURE_PRESENT, value);
    }

    @Override
    public void setTransactionData(ArrayList<TransactionRow> value) {
        // Passes the list reference to the proxy. This method itself makes no copy, so later
        // changes to the caller's list object are not isolated from the entity by this code.
        this.$proxy.set(TRANSACTION_DATA, value);
    }

    @Override
    public void setTransactionNo(long value) {
        // The long argument is autoboxed to Long, because proxy.set takes the attribute's boxed
        // value type. The boxed value can never be null on this path.
        this.$proxy.set(TRANSACTION_NO, value);
    }

    @Override
    public String toString() {
        // The text comes from the proxy, not from reading the fields here.
        return this.$proxy.toString();
    }
}
