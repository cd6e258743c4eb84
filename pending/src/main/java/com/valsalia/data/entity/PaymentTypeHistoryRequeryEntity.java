package com.valsalia.data.entity;

import an.a_2;
import an.b_2;
import an.g_2;
import an.p_2;
import an.s_2;
import an.w_2;

import bn.h_2;
import bn.n_2;
import bn.v_2;
import bn.x_2;

import java.util.UUID;

import kn.c_2;

import um.d_2;
import um.f_2;

/**
 * Every getter and setter goes through $proxy with one of the static attribute constants. The
 * private fields are touched only by the accessor objects in the static block, so writing a field
 * directly would bypass $proxy.
 */
public class PaymentTypeHistoryRequeryEntity implements PaymentTypeHistoryRequery, d_2 {

    @Override
    public long getId() {
        // longValue unboxes the result, so a null held for ID throws NullPointerException here
        // instead of yielding 0.
        return $proxy.q(ID).longValue();
    }

    @Override
    public long getLocalId() {
        // This class has no setLocalId. localId is written only through the LOCAL_ID accessors in
        // the static block.
        return $proxy.q(LOCAL_ID).longValue();
    }

    @Override
    public String getMethod() {
        return $proxy.q(METHOD);
    }

    @Override
    public String getReadableName() {
        return $proxy.q(READABLE_NAME);
    }

    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        return $proxy.q(RECEIPT_HISTORY_OWNER);
    }

    @Override
    public void setId(long id) {
        $proxy.F(ID, id);
    }

    @Override
    public void setMethod(String method) {
        $proxy.F(METHOD, method);
    }

    @Override
    public void setReadableName(String readableName) {
        $proxy.F(READABLE_NAME, readableName);
    }

    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery receiptHistoryOwner) {
        $proxy.F(RECEIPT_HISTORY_OWNER, receiptHistoryOwner);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on $proxy, and only another PaymentTypeHistoryRequeryEntity can
        // compare equal. hashCode uses the same object, which keeps the two consistent.
        return obj instanceof PaymentTypeHistoryRequeryEntity && ((PaymentTypeHistoryRequeryEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    private x_2 $id_state;
    private x_2 $localId_state;
    private x_2 $method_state;
    private x_2 $readableName_state;
    private x_2 $receiptHistoryOwner_state;
    private long id;
    private long localId;
    private String method;
    private String readableName;
    private ReceiptHistoryRequery receiptHistoryOwner;
    /**
     * The initializer reads $TYPE, which the static block assigns last. An instance created before
     * that block finishes would build its $proxy with a null $TYPE.
     */
    private final transient h_2<PaymentTypeHistoryRequeryEntity> $proxy = new h_2<>(this, $TYPE);
    public static final an.c_2<PaymentTypeHistoryRequeryEntity, ReceiptHistoryRequery> RECEIPT_HISTORY_OWNER;
    /**
     * This uses the same name, "receiptHistoryOwner", as RECEIPT_HISTORY_OWNER but is typed as
     * UUID. It has no field or state accessor, and $TYPE registers it with c rather than a.
     */
    public static final s_2<UUID> RECEIPT_HISTORY_OWNER_ID;
    public static final p_2<PaymentTypeHistoryRequeryEntity, Long> LOCAL_ID;
    public static final an.v_2<PaymentTypeHistoryRequeryEntity, String> METHOD;
    public static final p_2<PaymentTypeHistoryRequeryEntity, Long> ID;
    public static final an.v_2<PaymentTypeHistoryRequeryEntity, String> READABLE_NAME;
    public static final w_2<PaymentTypeHistoryRequeryEntity> $TYPE;

    // Attribute metadata and type description of the entity
    static {
        // Every attribute constant must be assigned before $TYPE, because the a and c calls at the
        // end of this block take them and would otherwise receive null.
        RECEIPT_HISTORY_OWNER = new an.c_2<>(new b_2<>("receiptHistoryOwner", ReceiptHistoryRequery.class)
        .L0(
                new v_2<PaymentTypeHistoryRequeryEntity, ReceiptHistoryRequery>() {


                    @Override
                    public ReceiptHistoryRequery get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.receiptHistoryOwner;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, ReceiptHistoryRequery receiptHistoryOwner) {
                        paymentTypeHistoryRequery.receiptHistoryOwner = receiptHistoryOwner;
                    }
                })

        .M0(
                "getReceiptHistoryOwner")

        .N0(
                new v_2<PaymentTypeHistoryRequeryEntity, x_2>() {


                    @Override
                    public x_2 get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$receiptHistoryOwner_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, x_2 $receiptHistoryOwner_state) {
                        paymentTypeHistoryRequery.$receiptHistoryOwner_state = $receiptHistoryOwner_state;
                    }
                })

        .D0(
                false)

        .O0(
                false)

        .I0(
                false)

        .K0(
                true)

        .R0(
                false)

        .C0(
                true)

        .Q0(
                ReceiptHistoryRequeryEntity.class)

        .P0(
                new c_2<a_2>() {


                    // Wrapping the read in get() defers it until it is called. This class's static
                    // initialization therefore does not depend on ReceiptHistoryRequeryEntity
                    // having finished its own.
                    @Override
                    public a_2 get() {
                        return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                    }
                })

        .B0(
                f_2.CASCADE)

        .S0(
                f_2.CASCADE)

        .x0(
                um.a_2.SAVE)

        .w0(
                g_2.MANY_TO_ONE)

        .J0(
                new c_2<a_2>() {


                    // This is the same deferred read, for
                    // ReceiptHistoryRequeryEntity.LIST_PAYMENT_TYPE_HISTORIES.
                    @Override
                    public a_2 get() {
                        return ReceiptHistoryRequeryEntity.LIST_PAYMENT_TYPE_HISTORIES;
                    }
                })

        .t0());

        // The flags, target class, LOCAL_UUID supplier, CASCADE and SAVE settings repeat those of
        // RECEIPT_HISTORY_OWNER. Change both together so they stay in step.
        RECEIPT_HISTORY_OWNER_ID = new b_2<>("receiptHistoryOwner", UUID.class)
        .D0(
                false)

        .O0(
                false)

        .I0(
                false)

        .K0(
                true)

        .R0(
                false)

        .C0(
                true)

        .Q0(
                ReceiptHistoryRequeryEntity.class)

        .P0(
                new c_2<a_2>() {


                    @Override
                    public a_2 get() {
                        return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                    }
                })

        .B0(
                f_2.CASCADE)

        .S0(
                f_2.CASCADE)

        .x0(
                um.a_2.SAVE)

        .J0(
                new c_2<a_2>() {


                    @Override
                    public a_2 get() {
                        return ReceiptHistoryRequeryEntity.LIST_PAYMENT_TYPE_HISTORIES;
                    }
                })

        .t0();

        // localId is boxed in get and set and primitive in getLong and setLong. set(Long) unboxes,
        // so passing null throws NullPointerException.
        LOCAL_ID = new p_2<>(new b_2<>("localId", long.class)
        .L0(
                new n_2<PaymentTypeHistoryRequeryEntity>() {


                    @Override
                    public Long get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.localId;
                    }


                    @Override
                    public long getLong(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.localId;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, Long localId) {
                        paymentTypeHistoryRequery.localId = localId;
                    }


                    @Override
                    public void setLong(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, long localId) {
                        paymentTypeHistoryRequery.localId = localId;
                    }
                })

        .M0(
                "getLocalId")

        .N0(
                new v_2<PaymentTypeHistoryRequeryEntity, x_2>() {


                    @Override
                    public x_2 get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$localId_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, x_2 $localId_state) {
                        paymentTypeHistoryRequery.$localId_state = $localId_state;
                    }
                })
        .H0(true)
        .D0(
                true)

        .O0(
                true)

        .I0(
                false)

        .K0(
                false)

        .R0(
                false)

        .u0());

        METHOD = new an.v_2<>(new b_2<>("method", String.class)
        .L0(
                new v_2<PaymentTypeHistoryRequeryEntity, String>() {


                    @Override
                    public String get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.method;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, String method) {
                        paymentTypeHistoryRequery.method = method;
                    }
                })

        .M0(
                "getMethod")

        .N0(
                new v_2<PaymentTypeHistoryRequeryEntity, x_2>() {


                    @Override
                    public x_2 get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$method_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, x_2 $method_state) {
                        paymentTypeHistoryRequery.$method_state = $method_state;
                    }
                })

        .D0(
                false)

        .O0(
                false)

        .I0(
                false)

        .K0(
                false)

        .R0(
                false)

        .v0());

        // This is built like LOCAL_ID except that H0(true) is absent and D0 and O0 are false.
        // Those flags are the only difference between the two long attributes.
        ID = new p_2<>(new b_2<>("id", long.class)
        .L0(
                new n_2<PaymentTypeHistoryRequeryEntity>() {


                    @Override
                    public Long get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.id;
                    }


                    @Override
                    public long getLong(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.id;
                    }


                    // Unboxes the Long, so a null id throws NullPointerException.
                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, Long id) {
                        paymentTypeHistoryRequery.id = id;
                    }


                    @Override
                    public void setLong(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, long id) {
                        paymentTypeHistoryRequery.id = id;
                    }
                })

        .M0(
                "getId")

        .N0(
                new v_2<PaymentTypeHistoryRequeryEntity, x_2>() {


                    @Override
                    public x_2 get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$id_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, x_2 $id_state) {
                        paymentTypeHistoryRequery.$id_state = $id_state;
                    }
                })

        .D0(
                false)

        .O0(
                false)

        .I0(
                false)

        .K0(
                false)

        .R0(
                false)

        .u0());

        READABLE_NAME = new an.v_2<>(new b_2<>("readableName", String.class)
        .L0(
                new v_2<PaymentTypeHistoryRequeryEntity, String>() {


                    @Override
                    public String get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.readableName;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, String readableName) {
                        paymentTypeHistoryRequery.readableName = readableName;
                    }
                })

        .M0(
                "getReadableName")

        .N0(
                new v_2<PaymentTypeHistoryRequeryEntity, x_2>() {


                    @Override
                    public x_2 get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$readableName_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, x_2 $readableName_state) {
                        paymentTypeHistoryRequery.$readableName_state = $readableName_state;
                    }
                })

        .D0(
                false)

        .O0(
                false)

        .I0(
                false)

        .K0(
                true)

        .R0(
                false)

        .v0());

        // This is built last, once every attribute constant exists. The order of the a calls
        // differs from the order of the field declarations.
        $TYPE = new an.x_2<>(PaymentTypeHistoryRequeryEntity.class, "PaymentTypeHistoryRequery")
        .e(
                PaymentTypeHistoryRequery.class)

        .h(
                true)

        .j(
                false)

        .m(
                false)

        .o(
                false)

        .s(
                false)

        .i(
                new c_2<PaymentTypeHistoryRequeryEntity>() {


                    // Instances are made through the no-argument constructor, so the class must
                    // keep one.
                    @Override
                    public PaymentTypeHistoryRequeryEntity get() {
                        return new PaymentTypeHistoryRequeryEntity();
                    }
                })

        .l(
                new kn.a_2<PaymentTypeHistoryRequeryEntity, h_2<PaymentTypeHistoryRequeryEntity>>() {


                    // Returns the instance's own $proxy, the same object its getters, setters,
                    // equals and hashCode use.
                    @Override
                    public h_2<PaymentTypeHistoryRequeryEntity> apply(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$proxy;
                    }
                })

        .a(
                RECEIPT_HISTORY_OWNER)

        .a(
                METHOD)

        .a(
                ID)

        .a(
                READABLE_NAME)

        .a(
                LOCAL_ID)

        .c(
                RECEIPT_HISTORY_OWNER_ID)

        .d();

    }

}
