package com.valsalia.data.entity;

import an.b_2;
import an.c_2;
import an.p_2;
import an.v_2;
import an.w_2;

import bn.h_2;
import bn.n_2;
import bn.x_2;

import converter.TransactionDataListConverter;

import java.util.ArrayList;

import payment.TransactionData;

import kn.a_2;

import um.d_2;

/**
 * Entity for PaymentHistoryTransactionInfoRequery. Its public getters and setters never touch the
 * fields themselves; every read and write goes through $proxy with one of the static attribute
 * constants. The private fields are reached only by the accessor objects nested in those
 * constants.
 */
public class PaymentHistoryTransactionInfoRequeryEntity implements PaymentHistoryTransactionInfoRequery, d_2 {

    // Each attribute: field accessor, getter name, state accessor, then builder flags.
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> REF_ID = new v_2<>(new b_2<>("refID", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                // An anonymous class nested here may read and write the private fields of the
                // entity directly. The attribute reaches the stored value this way instead of
                // through getRefID(), which itself goes back through $proxy.
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.refID;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.refID = value;
                }
            }).M0("getRefID").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$refID_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$refID_state = value;
                }
            }).H0(true).D0(false).O0(false).I0(false).K0(true).R0(false).v0());

    /**
     * Final and set once in the constructor, so each entity keeps the same proxy for its whole
     * life; equals, hashCode and toString all depend on it. Being transient, Java serialization
     * skips it.
     */
    private final transient h_2<PaymentHistoryTransactionInfoRequeryEntity> $proxy;
    /**
     * Each value field has a paired x_2 field named $<field>_state. It is read and written only by
     * the N0 accessor of that field's attribute constant. When adding an attribute, add both
     * fields and wire both accessors.
     */
    private x_2 $aid_state;
    private x_2 $appLabel_state;
    private x_2 $appName_state;
    private x_2 $authCode_state;
    private x_2 $authorizationCode_state;
    private x_2 $cardLastDigits_state;
    private x_2 $cardType_state;
    private x_2 $emvTSI_state;
    private x_2 $emvTVR_state;
    private x_2 $entryMethod_state;
    private x_2 $pinStatement_state;
    private x_2 $refID_state;
    private x_2 $refNo_state;
    private x_2 $signaturePresent_state;
    private x_2 $transactionData_state;
    private x_2 $transactionNo_state;
    /**
     * These value fields have no initializers. The reference-typed ones start as null and the
     * primitive transactionNo starts as 0.
     */
    private String aid;
    private String appLabel;
    private String appName;
    private String authCode;
    private String authorizationCode;
    private String cardLastDigits;
    private String cardType;
    private String emvTSI;
    private String emvTVR;
    private String entryMethod;
    private String pinStatement;
    private String refID;
    private String refNo;
    private Boolean signaturePresent;
    private ArrayList<TransactionData> transactionData;
    /**
     * The only primitive field, so it can never hold null, unlike every other value here.
     */
    private long transactionNo;
    /**
     * Declared after the instance fields but still above $TYPE, which is what the static
     * initialization order needs. The class literal is the raw ArrayList.class because a class
     * literal cannot carry the TransactionData type argument. This is the only attribute given a
     * converter, TransactionDataListConverter, through y0.
     */
    public static final c_2<PaymentHistoryTransactionInfoRequeryEntity, ArrayList<TransactionData>> TRANSACTION_DATA = new c_2<>(new b_2<>("transactionData", ArrayList.class).L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, ArrayList<TransactionData>>() {
        @Override
        public ArrayList<TransactionData> get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
            return paymentHistoryTransactionInfoRequery.transactionData;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, ArrayList<TransactionData> value) {
            paymentHistoryTransactionInfoRequery.transactionData = value;
        }
    }).M0("getTransactionData").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
        @Override
        public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
            return paymentHistoryTransactionInfoRequery.$transactionData_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, x_2 value) {
            paymentHistoryTransactionInfoRequery.$transactionData_state = value;
        }
    }).D0(false).O0(false).I0(false).K0(true).R0(false).y0(new TransactionDataListConverter()).t0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> REF_NO = new v_2<>(new b_2<>("refNo", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.refNo;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.refNo = value;
                }
            }).M0("getRefNo").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$refNo_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$refNo_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> AUTHORIZATION_CODE = new v_2<>(new b_2<>("authorizationCode", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.authorizationCode;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.authorizationCode = value;
                }
            }).M0("getAuthorizationCode").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$authorizationCode_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$authorizationCode_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> CARD_TYPE = new v_2<>(new b_2<>("cardType", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.cardType;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.cardType = value;
                }
            }).M0("getCardType").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$cardType_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$cardType_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> CARD_LAST_DIGITS = new v_2<>(new b_2<>("cardLastDigits", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.cardLastDigits;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.cardLastDigits = value;
                }
            }).M0("getCardLastDigits").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$cardLastDigits_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$cardLastDigits_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    /**
     * Built as p_2 with an n_2 accessor that offers primitive getLong and setLong next to the
     * boxed get and set. It is the only attribute built with K0(false) and the only one finished
     * with u0(); all others use K0(true).
     */
    public static final p_2<PaymentHistoryTransactionInfoRequeryEntity, Long> TRANSACTION_NO = new p_2<>(new b_2<>("transactionNo", long.class)
            .L0(new n_2<PaymentHistoryTransactionInfoRequeryEntity>() {
                @Override
                public Long get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
                    // Autoboxes the primitive field into a Long on every call.
                    return paymentHistoryTransactionInfoRequery.transactionNo;
                }

                @Override
                public long getLong(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
                    return paymentHistoryTransactionInfoRequery.transactionNo;
                }

                @Override
                public void setLong(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, long value) {
                    paymentHistoryTransactionInfoRequery.transactionNo = value;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, Long value) {
                    // Auto-unboxes the argument, so passing a null Long throws
                    // NullPointerException and leaves the field unchanged.
                    paymentHistoryTransactionInfoRequery.transactionNo = value;
                }
            }).M0("getTransactionNo").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery) {
                    return paymentHistoryTransactionInfoRequery.$transactionNo_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequery, x_2 value) {
                    paymentHistoryTransactionInfoRequery.$transactionNo_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(false).R0(false).u0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> AID = new v_2<>(new b_2<>("aid", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.aid;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.aid = value;
                }
            }).M0("getAid").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$aid_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$aid_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> APP_LABEL = new v_2<>(new b_2<>("appLabel", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.appLabel;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.appLabel = value;
                }
            }).M0("getAppLabel").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$appLabel_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$appLabel_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> APP_NAME = new v_2<>(new b_2<>("appName", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.appName;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.appName = value;
                }
            }).M0("getAppName").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$appName_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$appName_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> PIN_STATEMENT = new v_2<>(new b_2<>("pinStatement", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.pinStatement;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.pinStatement = value;
                }
            }).M0("getPinStatement").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$pinStatement_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$pinStatement_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> AUTH_CODE = new v_2<>(new b_2<>("authCode", String.class).L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity,String>(){

        @Override
        public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequeryEntity) {
            return paymentHistoryTransactionInfoRequeryEntity.authCode;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequeryEntity, String string) {
            paymentHistoryTransactionInfoRequeryEntity.authCode = string;
        }
    }).M0("getAuthCode").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity,x_2>(){

        @Override
        public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequeryEntity) {
            return paymentHistoryTransactionInfoRequeryEntity.$authCode_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequeryEntity, x_2 state) {
            paymentHistoryTransactionInfoRequeryEntity.$authCode_state = state;
        }
    }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> EMV_TVR = new v_2<>(new b_2<>("emvTVR", String.class).L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
        @Override
        public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.emvTVR;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
            paymentHistoryTransactionInfoRequest.emvTVR = value;
        }
    }).M0("getEmvTVR").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
        @Override
        public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.$emvTVR_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
            paymentHistoryTransactionInfoRequest.$emvTVR_state = value;
        }
    }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> EMV_TSI = new v_2<>(new b_2<>("emvTSI", String.class).L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
        @Override
        public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.emvTSI;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
            paymentHistoryTransactionInfoRequest.emvTSI = value;
        }
    }).M0("getEmvTSI").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
        @Override
        public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.$emvTSI_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
            paymentHistoryTransactionInfoRequest.$emvTSI_state = value;
        }
    }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    /**
     * The field is a boxed Boolean, so besides true and false it can hold null. Like
     * TRANSACTION_DATA it is a c_2 finished with t0(), while the String attributes are v_2
     * finished with v0().
     */
    public static final c_2<PaymentHistoryTransactionInfoRequeryEntity, Boolean> SIGNATURE_PRESENT = new c_2<>(new b_2<>("signaturePresent", Boolean.class).L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, Boolean>() {
        @Override
        public Boolean get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.signaturePresent;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, Boolean value) {
            paymentHistoryTransactionInfoRequest.signaturePresent = value;
        }
    }).M0("getSignaturePresent").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
        @Override
        public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
            return paymentHistoryTransactionInfoRequest.$signaturePresent_state;
        }

        @Override
        public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
            paymentHistoryTransactionInfoRequest.$signaturePresent_state = value;
        }
    }).D0(false).O0(false).I0(false).K0(true).R0(false).t0());
    /**
     * ENTRY_METHOD is the last attribute declared before $TYPE. Static fields initialize in
     * textual order, so every attribute passed to .a() below must be declared above $TYPE; one
     * declared after it would still be null when registered.
     */
    public static final v_2<PaymentHistoryTransactionInfoRequeryEntity, String> ENTRY_METHOD = new v_2<>(new b_2<>("entryMethod", String.class)
            .L0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, String>() {
                @Override
                public String get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.entryMethod;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, String value) {
                    paymentHistoryTransactionInfoRequest.entryMethod = value;
                }
            }).M0("getEntryMethod").N0(new bn.v_2<PaymentHistoryTransactionInfoRequeryEntity, x_2>() {
                @Override
                public x_2 get(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$entryMethod_state;
                }

                @Override
                public void set(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest, x_2 value) {
                    paymentHistoryTransactionInfoRequest.$entryMethod_state = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).v0());
    // Entity type metadata: factory for new instances, proxy lookup and all attributes.
    public static final w_2<PaymentHistoryTransactionInfoRequeryEntity> $TYPE = new an.x_2<>(PaymentHistoryTransactionInfoRequeryEntity.class, "PaymentHistoryTransactionInfoRequery")
            .e(PaymentHistoryTransactionInfoRequery.class)
            .h(true)
            .j(false)
            .m(false)
            .o(false)
            .s(false)
            .i(new kn.c_2<PaymentHistoryTransactionInfoRequeryEntity>() {
                // Factory registered with the type: each call builds a fresh entity, and the
                // constructor gives that entity its own proxy.
                @Override
                public PaymentHistoryTransactionInfoRequeryEntity get() {
                    return new PaymentHistoryTransactionInfoRequeryEntity();
                }
            })
            .l(new a_2<PaymentHistoryTransactionInfoRequeryEntity, h_2<PaymentHistoryTransactionInfoRequeryEntity>>() {
                // Lets the type reach the proxy of any instance without a public accessor; it
                // returns the same object held in the final $proxy field.
                @Override
                public h_2<PaymentHistoryTransactionInfoRequeryEntity> apply(PaymentHistoryTransactionInfoRequeryEntity paymentHistoryTransactionInfoRequest) {
                    return paymentHistoryTransactionInfoRequest.$proxy;
                }
            })
            .a(AUTH_CODE)
            .a(EMV_TSI)
            .a(TRANSACTION_NO)
            .a(CARD_LAST_DIGITS)
            .a(EMV_TVR)
            .a(TRANSACTION_DATA)
            .a(SIGNATURE_PRESENT)
            .a(APP_NAME)
            .a(ENTRY_METHOD)
            .a(CARD_TYPE)
            .a(APP_LABEL)
            .a(REF_NO)
            .a(AID)
            .a(REF_ID)
            .a(PIN_STATEMENT)
            .a(AUTHORIZATION_CODE)
            .d();

    /**
     * Builds the proxy from this and $TYPE as the only step. Normal construction happens after
     * class initialization has finished, so $TYPE is already set. An instance created during
     * static initialization, before $TYPE is assigned, would hand the proxy a null type.
     */
    public PaymentHistoryTransactionInfoRequeryEntity() {
        this.$proxy = new h_2<>(this, $TYPE);
    }

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal only when their proxies are equal, never by comparing the fields
        // here; instanceof also accepts subclasses. hashCode delegates to the same proxy, so keep
        // the two methods changing together to keep the equals and hashCode contract.
        return (obj instanceof PaymentHistoryTransactionInfoRequeryEntity) && ((PaymentHistoryTransactionInfoRequeryEntity) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Getters read through $proxy.q with the matching attribute constant. Pairing a getter with
     * the wrong constant would silently return another attribute's value, since most attributes
     * share the String type.
     */
    @Override
    public String getAid() {
        return this.$proxy.q(AID);
    }

    @Override
    public String getAppLabel() {
        return this.$proxy.q(APP_LABEL);
    }

    @Override
    public String getAppName() {
        return this.$proxy.q(APP_NAME);
    }

    @Override
    public String getAuthCode() {
        return this.$proxy.q(AUTH_CODE);
    }

    @Override
    public String getAuthorizationCode() {
        return this.$proxy.q(AUTHORIZATION_CODE);
    }

    @Override
    public String getCardLastDigits() {
        return this.$proxy.q(CARD_LAST_DIGITS);
    }

    @Override
    public String getCardType() {
        return this.$proxy.q(CARD_TYPE);
    }

    @Override
    public String getEmvTSI() {
        return this.$proxy.q(EMV_TSI);
    }

    @Override
    public String getEmvTVR() {
        return this.$proxy.q(EMV_TVR);
    }

    @Override
    public String getEntryMethod() {
        return this.$proxy.q(ENTRY_METHOD);
    }

    @Override
    public String getPinStatement() {
        return this.$proxy.q(PIN_STATEMENT);
    }

    @Override
    public String getRefID() {
        return this.$proxy.q(REF_ID);
    }

    @Override
    public String getRefNo() {
        return this.$proxy.q(REF_NO);
    }

    @Override
    public Boolean getSignaturePresent() {
        return this.$proxy.q(SIGNATURE_PRESENT);
    }

    @Override
    public ArrayList<TransactionData> getTransactionData() {
        return this.$proxy.q(TRANSACTION_DATA);
    }

    @Override
    public long getTransactionNo() {
        // q is called with the Long-typed TRANSACTION_NO and the result is unboxed here; a null
        // result would throw NullPointerException instead of returning 0.
        return this.$proxy.q(TRANSACTION_NO).longValue();
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals, which also compares proxies.
        return this.$proxy.hashCode();
    }

    /**
     * Setters write through $proxy.F with the matching attribute constant, never straight to the
     * field, so the proxy sees every change made through this interface.
     */
    @Override
    public void setAid(String value) {
        this.$proxy.F(AID, value);
    }

    @Override
    public void setAppLabel(String value) {
        this.$proxy.F(APP_LABEL, value);
    }

    @Override
    public void setAppName(String value) {
        this.$proxy.F(APP_NAME, value);
    }

    @Override
    public void setAuthCode(String value) {
        this.$proxy.F(AUTH_CODE, value);
    }

    @Override
    public void setAuthorizationCode(String value) {
        this.$proxy.F(AUTHORIZATION_CODE, value);
    }

    @Override
    public void setCardLastDigits(String value) {
        this.$proxy.F(CARD_LAST_DIGITS, value);
    }

    @Override
    public void setCardType(String value) {
        this.$proxy.F(CARD_TYPE, value);
    }

    @Override
    public void setEmvTSI(String value) {
        this.$proxy.F(EMV_TSI, value);
    }

    @Override
    public void setEmvTVR(String value) {
        this.$proxy.F(EMV_TVR, value);
    }

    @Override
    public void setEntryMethod(String value) {
        this.$proxy.F(ENTRY_METHOD, value);
    }

    @Override
    public void setPinStatement(String value) {
        this.$proxy.F(PIN_STATEMENT, value);
    }

    public void setRefID(String value) {
        this.$proxy.F(REF_ID, value);
    }

    @Override
    public void setRefNo(String value) {
        this.$proxy.F(REF_NO, value);
    }

    @Override
    public void setSignaturePresent(Boolean value) {
        this.$proxy.F(SIGNATURE_PRESENT, value);
    }

    @Override
    public void setTransactionData(ArrayList<TransactionData> value) {
        this.$proxy.F(TRANSACTION_DATA, value);
    }

    @Override
    public void setTransactionNo(long value) {
        // The primitive argument always carries a value; the only null path into transactionNo is
        // the boxed set of the accessor, which throws.
        this.$proxy.F(TRANSACTION_NO, value);
    }

    @Override
    public String toString() {
        // Text comes entirely from the proxy; the fields of this class are not formatted here.
        return this.$proxy.toString();
    }
}
