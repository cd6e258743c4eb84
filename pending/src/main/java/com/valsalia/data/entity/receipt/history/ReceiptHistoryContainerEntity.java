package com.valsalia.data.entity.receipt.history;

import proxy.CoreComponent;
import proxy.DeviceState;
import proxy.EntityProxy;
import proxy.FlowRouterHelpers;
import proxy.ScannerLifecycle;

import codec.CalnoRaState;
import codec.DccData;

import function.Function;
import function.Supplier;

import io.requery.meta.b_2;
import io.requery.meta.c_2;
import io.requery.meta.q_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import persistence.Entity;

/**
 * Persistent entity whose state lives in an EntityProxy built from the static $TYPE metadata. The
 * public getters and setters go through that proxy, never the private fields below.
 */
public class ReceiptHistoryContainerEntity implements ReceiptHistoryContainer, Entity {

    /**
     * The private fields are written and read only by the accessor objects in the static block.
     * Assigning them directly bypasses the proxy and its PropertyState bookkeeping.
     */
    private Integer cashRegisterNo;

    private int printedNo;

    private boolean sent;

    private ReceiptHistoryEntity receipt;

    private long serverId;

    private long tsHistoried;

    private UUID openReceiptRef;

    private UUID parentBelroRioLocalUUID;

    private Long customerId;

    private UUID localUUID;

    @Override
    public boolean equals(Object obj) {
        // Two entities are equal only when both are ReceiptHistoryContainerEntity and their
        // proxies are equal. Field values are never compared here.
        return obj instanceof ReceiptHistoryContainerEntity && ((ReceiptHistoryContainerEntity) obj).proxy.equals(proxy);
    }

    @Override
    public Integer getCashRegisterNo() {
        return (Integer) proxy.get(CASH_REGISTER_NO);
    }

    @Override
    public void setCashRegisterNo(Integer cashRegisterNo) {
        proxy.set(CASH_REGISTER_NO, cashRegisterNo);
    }

    @Override
    public UUID getLocalUUID() {
        return (UUID) proxy.get(LOCAL_UUID);
    }

    public void setLocalUUID(UUID localUUID) {
        proxy.set(LOCAL_UUID, localUUID);
    }

    @Override
    public int getPrintedNo() {
        // The value is unboxed to int, so a null from the proxy throws NullPointerException. The
        // same holds for getSent, getServerId and getTsHistoried.
        return (Integer) proxy.get(PRINTED_NO);
    }

    @Override
    public void setPrintedNo(int printedNo) {
        proxy.set(PRINTED_NO, printedNo);
    }

    @Override
    public boolean getSent() {
        return (Boolean) proxy.get(SENT);
    }

    @Override
    public void setSent(boolean sent) {
        proxy.set(SENT, sent);
    }

    @Override
    public ReceiptHistoryEntity getReceipt() {
        return (ReceiptHistoryEntity) proxy.get(RECEIPT);
    }

    @Override
    public void setReceipt(ReceiptHistoryEntity receipt) {
        proxy.set(RECEIPT, receipt);
    }

    @Override
    public long getServerId() {
        return (Long) proxy.get(SERVER_ID);
    }

    @Override
    public void setServerId(long serverId) {
        proxy.set(SERVER_ID, serverId);
    }

    @Override
    public long getTsHistoried() {
        return (Long) proxy.get(TS_HISTORIED);
    }

    @Override
    public void setTsHistoried(long tsHistoried) {
        proxy.set(TS_HISTORIED, tsHistoried);
    }

    @Override
    public UUID getOpenReceiptRef() {
        return (UUID) proxy.get(OPEN_RECEIPT_REF);
    }

    @Override
    public void setOpenReceiptRef(UUID openReceiptRef) {
        proxy.set(OPEN_RECEIPT_REF, openReceiptRef);
    }

    @Override
    public UUID getParentBelroRioLocalUUID() {
        return (UUID) proxy.get(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID);
    }

    @Override
    public void setParentBelroRioLocalUUID(UUID parentBelroRioLocalUUID) {
        proxy.set(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID, parentBelroRioLocalUUID);
    }

    @Override
    public Long getCustomerId() {
        return (Long) proxy.get(CUSTOMER_ID);
    }

    @Override
    public void setCustomerId(Long customerId) {
        proxy.set(CUSTOMER_ID, customerId);
    }

    /**
     * $TYPE is assigned in the static block, which finishes before any constructor runs, so the
     * proxy is always built with the assigned type. The field is transient and is not written by
     * serialization.
     */
    private transient final EntityProxy proxy = new EntityProxy(this, $TYPE);
    /**
     * One PropertyState field per attribute. Each is reached only through the K0 accessor of the
     * matching attribute in the static block.
     */
    private PropertyState serverIdState;
    private PropertyState tsHistoriedState;
    private PropertyState openReceiptRefState;
    private PropertyState parentBelroRioLocalUUIDState;
    private PropertyState customerIdState;
    private PropertyState receiptState;
    private PropertyState cashRegisterNoState;
    private PropertyState printedNoState;
    private PropertyState localUUIDState;
    private PropertyState sentState;

    @Override
    public int hashCode() {
        // Delegates to the proxy, matching equals, so equal entities hash alike.
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        return proxy.toString();
    }

    /**
     * Each attribute name string in the static block matches its backing field name. Each J0
     * string matches the getter declared above, so renaming a field or getter means changing the
     * string too.
     */
    public static final v_2<ReceiptHistoryContainerEntity> $TYPE;
    public static final c_2<ReceiptHistoryContainerEntity, ReceiptHistoryEntity>
            RECEIPT;

    public static final q_2<ReceiptHistoryContainerEntity, Integer>
            CASH_REGISTER_NO;

    public static final q_2<ReceiptHistoryContainerEntity, Long>
            SERVER_ID;

    public static final q_2<ReceiptHistoryContainerEntity, Long>
            TS_HISTORIED;

    public static final c_2<ReceiptHistoryContainerEntity, UUID>
            OPEN_RECEIPT_REF;

    public static final c_2<ReceiptHistoryContainerEntity, UUID>
            PARENT_RECEIPT_ARCHIVE_LOCAL_UUID;

    public static final q_2<ReceiptHistoryContainerEntity, Long>
            CUSTOMER_ID;

    public static final q_2<ReceiptHistoryContainerEntity, Integer>
            PRINTED_NO;

    public static final c_2<ReceiptHistoryContainerEntity, UUID>
            LOCAL_UUID;

    public static final c_2<ReceiptHistoryContainerEntity, Boolean>
            SENT;

    // Attribute and type metadata describing this entity to the persistence runtime
    static {
        // RECEIPT and the attributes built with q0() are typed c_2. Those built with r0() are
        // typed q_2, so each terminal call must agree with the declared constant type.
        RECEIPT = new c_2<ReceiptHistoryContainerEntity, ReceiptHistoryEntity>(new b_2<ReceiptHistoryContainerEntity, ReceiptHistoryEntity>("receipt", ReceiptHistoryEntity.class).
                I0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, ReceiptHistoryEntity>() {
                    @Override
                    public ReceiptHistoryEntity get(ReceiptHistoryContainerEntity object) {
                        return object.receipt;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, ReceiptHistoryEntity value) {
                        object.receipt = value;
                    }
                }).
                J0("getReceipt").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.receiptState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.receiptState = value;
                    }
                }).
                A0(false).
                L0(false).
                F0(false).
                H0(true).
                O0(false).
                v0(new DccData()).
                q0());

        // Declared with Integer.class, so the field and setter accept null. Only this attribute
        // and PRINTED_NO pass C0(true) and an "_index" name to B0.
        CASH_REGISTER_NO = new q_2<ReceiptHistoryContainerEntity, Integer>(new b_2<ReceiptHistoryContainerEntity, Integer>("cashRegisterNo", Integer.class).
                I0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, Integer>() {
                    @Override
                    public Integer get(ReceiptHistoryContainerEntity object) {
                        return object.cashRegisterNo;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Integer value) {
                        object.cashRegisterNo = value;
                    }
                }).
                J0("getCashRegisterNo").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.cashRegisterNoState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.cashRegisterNoState = value;
                    }
                }).
                A0(false).
                L0(false).
                F0(false).
                H0(true).
                O0(false).
                C0(true).
                B0("cashRegisterNo_index").
                r0());

        // Declared with long.class, unlike CUSTOMER_ID, so the backing field cannot hold null. The
        // accessor exposes both a primitive pair (getLong/setLong) and a boxed pair (get/set).
        SERVER_ID = new q_2<ReceiptHistoryContainerEntity, Long>(new b_2<ReceiptHistoryContainerEntity, Long>("serverId", long.class).
                I0(new DeviceState<ReceiptHistoryContainerEntity, Long>() {
                    @Override
                    public long getLong(ReceiptHistoryContainerEntity object) {
                        return object.serverId;
                    }

                    @Override
                    public void setLong(ReceiptHistoryContainerEntity object, long value) {
                        object.serverId = value;
                    }

                    @Override
                    public Long get(ReceiptHistoryContainerEntity object) {
                        return object.serverId;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Long value) {
                        // A null boxed value is ignored and the previous serverId is kept, since a
                        // primitive long cannot store null.
                        if (value != null) {
                            object.serverId = value;
                        }
                    }
                }).
                J0("getServerId").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.serverIdState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.serverIdState = value;
                    }
                }).
                A0(false).
                L0(false).
                F0(false).
                H0(true).
                O0(false).
                r0());

        TS_HISTORIED = new q_2<ReceiptHistoryContainerEntity, Long>(new b_2<ReceiptHistoryContainerEntity, Long>("tsHistoried", long.class).
                I0(new DeviceState<ReceiptHistoryContainerEntity, Long>() {
                    @Override
                    public long getLong(ReceiptHistoryContainerEntity object) {
                        return object.tsHistoried;
                    }

                    @Override
                    public void setLong(ReceiptHistoryContainerEntity object, long value) {
                        object.tsHistoried = value;
                    }

                    @Override
                    public Long get(ReceiptHistoryContainerEntity object) {
                        return object.tsHistoried;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Long value) {
                        // There is no null check here, so a null value is unboxed and throws
                        // NullPointerException. The setters for printedNo and sent behave the same
                        // way.
                        object.tsHistoried = value;
                    }
                }).
                J0("getTsHistoried").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.tsHistoriedState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.tsHistoriedState = value;
                    }
                }).
                A0(false).
                L0(false).
                F0(false).
                H0(false).
                O0(false).
                r0());

        OPEN_RECEIPT_REF = new c_2<ReceiptHistoryContainerEntity, UUID>(new b_2<ReceiptHistoryContainerEntity, UUID>("openReceiptRef", UUID.class).
                I0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, UUID>() {
                    @Override
                    public UUID get(ReceiptHistoryContainerEntity object) {
                        return object.openReceiptRef;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, UUID value) {
                        object.openReceiptRef = value;
                    }
                }).
                J0("getOpenReceiptRef").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.openReceiptRefState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.openReceiptRefState = value;
                    }
                }).
                A0(false).
                L0(false).
                F0(false).
                H0(true).
                O0(false).
                q0());

        PARENT_RECEIPT_ARCHIVE_LOCAL_UUID = new c_2<ReceiptHistoryContainerEntity, UUID>(new b_2<ReceiptHistoryContainerEntity, UUID>("parentBelroRioLocalUUID", UUID.class).
                I0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, UUID>() {
                    @Override
                    public UUID get(ReceiptHistoryContainerEntity object) {
                        return object.parentBelroRioLocalUUID;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, UUID value) {
                        object.parentBelroRioLocalUUID = value;
                    }
                }).
                J0("getParentBelroRioLocalUUID").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.parentBelroRioLocalUUIDState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.parentBelroRioLocalUUIDState = value;
                    }
                }).
                A0(false).
                L0(false).
                F0(false).
                H0(true).
                O0(false).
                q0());

        // Declared with the boxed Long.class, so customerId may be null, unlike serverId and
        // tsHistoried.
        CUSTOMER_ID = new q_2<ReceiptHistoryContainerEntity, Long>(new b_2<ReceiptHistoryContainerEntity, Long>("customerId", Long.class).
                I0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, Long>() {
                    @Override
                    public Long get(ReceiptHistoryContainerEntity object) {
                        return object.customerId;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Long value) {
                        object.customerId = value;
                    }
                }).
                J0("getCustomerId").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.customerIdState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.customerIdState = value;
                    }
                }).
                A0(false).
                L0(false).
                F0(false).
                H0(true).
                O0(false).
                r0());

        // Declared with int.class and a CoreComponent accessor offering getInt/setInt alongside
        // the boxed get/set. Unlike CASH_REGISTER_NO, the value cannot be null.
        PRINTED_NO = new q_2<ReceiptHistoryContainerEntity, Integer>(new b_2<ReceiptHistoryContainerEntity, Integer>("printedNo", int.class).
                I0(new CoreComponent<ReceiptHistoryContainerEntity, Integer>() {
                    @Override
                    public int getInt(ReceiptHistoryContainerEntity object) {
                        return object.printedNo;
                    }

                    @Override
                    public void setInt(ReceiptHistoryContainerEntity object, int value) {
                        object.printedNo = value;
                    }

                    @Override
                    public Integer get(ReceiptHistoryContainerEntity object) {
                        return object.printedNo;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Integer value) {
                        object.printedNo = value;
                    }
                }).
                J0("getPrintedNo").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.printedNoState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.printedNoState = value;
                    }
                }).
                A0(false).
                L0(false).
                F0(false).
                H0(false).
                O0(false).
                C0(true).
                B0("printedNo_index").
                r0());

        // LOCAL_UUID is the only attribute given E0(true), and it is set before the A0..O0 calls
        // that every attribute shares.
        LOCAL_UUID = new c_2<ReceiptHistoryContainerEntity, UUID>(new b_2<ReceiptHistoryContainerEntity, UUID>("localUUID", UUID.class).
                I0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, UUID>() {
                    @Override
                    public UUID get(ReceiptHistoryContainerEntity object) {
                        return object.localUUID;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, UUID value) {
                        object.localUUID = value;
                    }
                }).
                J0("getLocalUUID").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.localUUIDState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.localUUIDState = value;
                    }
                }).
                E0(true).
                A0(false).
                L0(false).
                F0(false).
                H0(true).
                O0(false).
                q0());

        // Declared with boolean.class and a ScannerLifecycle accessor with getBoolean/setBoolean.
        // Like RECEIPT, it is given a v0(...) argument, here a CalnoRaState.
        SENT = new c_2<ReceiptHistoryContainerEntity, Boolean>(new b_2<ReceiptHistoryContainerEntity, Boolean>("sent", boolean.class).
                I0(new ScannerLifecycle<ReceiptHistoryContainerEntity, Boolean>() {
                    @Override
                    public boolean getBoolean(ReceiptHistoryContainerEntity object) {
                        return object.sent;
                    }

                    @Override
                    public void setBoolean(ReceiptHistoryContainerEntity object, boolean value) {
                        object.sent = value;
                    }

                    @Override
                    public Boolean get(ReceiptHistoryContainerEntity object) {
                        return object.sent;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, Boolean value) {
                        object.sent = value;
                    }
                }).
                J0("getSent").
                K0(new FlowRouterHelpers<ReceiptHistoryContainerEntity, PropertyState>() {
                    @Override
                    public PropertyState get(ReceiptHistoryContainerEntity object) {
                        return object.sentState;
                    }

                    @Override
                    public void set(ReceiptHistoryContainerEntity object, PropertyState value) {
                        object.sentState = value;
                    }
                }).
                A0(false).
                L0(false).
                F0(false).
                H0(false).
                O0(false).
                v0(new CalnoRaState()).
                q0());

        // Must come after all ten attribute assignments, because a(...) reads them. Java rejects
        // reading a blank static final by simple name before it is definitely assigned, so moving
        // this earlier will not compile. Every attribute is passed to a(...) exactly once.
        $TYPE = new w_2<ReceiptHistoryContainerEntity>(ReceiptHistoryContainerEntity.class, "ReceiptHistoryContainer").
                f(ReceiptHistoryContainer.class).
                i(true).
                n(false).
                p(false).
                r(false).
                s(false).
                k(new Supplier<ReceiptHistoryContainerEntity>() {
                    @Override
                    public ReceiptHistoryContainerEntity get() {
                        // Creates a bare instance whose proxy is built from $TYPE by the field
                        // initializer. No attribute values are set here.
                        return new ReceiptHistoryContainerEntity();
                    }
                }).
                o(new Function<ReceiptHistoryContainerEntity, EntityProxy>() {
                    @Override
                    public EntityProxy apply(ReceiptHistoryContainerEntity entity) {
                        // Gives the metadata access to the private proxy, which is otherwise
                        // reachable only inside this class.
                        return entity.proxy;
                    }
                }).
                a(TS_HISTORIED).
                a(SERVER_ID).
                a(RECEIPT).
                a(OPEN_RECEIPT_REF).
                a(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID).
                a(CUSTOMER_ID).
                a(PRINTED_NO).
                a(LOCAL_UUID).
                a(SENT).
                a(CASH_REGISTER_NO).
                d();
    }
}
