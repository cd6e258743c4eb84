package com.valsalia.data.entity;

import an.b_2;
import an.c_2;
import an.p_2;
import an.w_2;

import bn.a_2;
import bn.h_2;
import bn.n_2;
import bn.v_2;
import bn.x_2;

import um.d_2;

/**
 * State is read and written only through $proxy with ID, CAN_FETCH_MORE and
 * DELETED_OPEN_RECEIPTS_IDS. The private fields are touched solely by the accessor objects in the
 * static block.
 */
public class ReceiptRepositorySingletonRequeryEntity implements ReceiptRepositorySingletonRequery, d_2 {

    @Override
    public long getId() {
        // longValue unboxes, so a null held for ID throws NullPointerException.
        return $proxy.q(ID).longValue();
    }

    @Override
    public boolean getCanFetchMore() {
        // booleanValue unboxes, so a null held for CAN_FETCH_MORE throws NullPointerException
        // rather than reading as false.
        return $proxy.q(CAN_FETCH_MORE).booleanValue();
    }

    @Override
    public String getDeletedOpenReceiptsIds() {
        // This is stored and returned as a single String; this class neither splits nor checks its
        // content.
        return $proxy.q(DELETED_OPEN_RECEIPTS_IDS);
    }

    public void setId(long id) {
        $proxy.F(ID, id);
    }

    @Override
    public void setCanFetchMore(boolean canFetchMore) {
        $proxy.F(CAN_FETCH_MORE, canFetchMore);
    }

    @Override
    public void setDeletedOpenReceiptsIds(String deletedOpenReceiptsIds) {
        $proxy.F(DELETED_OPEN_RECEIPTS_IDS, deletedOpenReceiptsIds);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on $proxy, and hashCode uses the same object, which keeps the two
        // consistent.
        return obj instanceof ReceiptRepositorySingletonRequeryEntity && ((ReceiptRepositorySingletonRequeryEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    private x_2 $canFetchMore_state;
    private x_2 $deletedOpenReceiptsIds_state;
    private x_2 $id_state;
    private boolean canFetchMore;
    private String deletedOpenReceiptsIds;
    private long id;
    /**
     * Reads $TYPE, which the static block assigns last. An instance created before the block
     * completes would build $proxy with null.
     */
    private final transient h_2<ReceiptRepositorySingletonRequeryEntity> $proxy = new h_2<>(this, $TYPE);
    public static final p_2<ReceiptRepositorySingletonRequeryEntity, Long> ID;
    public static final c_2<ReceiptRepositorySingletonRequeryEntity, Boolean> CAN_FETCH_MORE;
    public static final an.v_2<ReceiptRepositorySingletonRequeryEntity, String> DELETED_OPEN_RECEIPTS_IDS;
    public static final w_2<ReceiptRepositorySingletonRequeryEntity> $TYPE;

    // Attribute metadata and type description of the entity
    static {
        // All three attribute constants must be assigned before $TYPE, because its a calls take
        // them and would otherwise receive null.
        ID = new p_2<>(new b_2<>("id", long.class)
        .L0(new n_2<ReceiptRepositorySingletonRequeryEntity>() {


            @Override
            public Long get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.id;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, Long id) {
                // Unboxes the Long, so passing null throws NullPointerException.
                receiptRepositorySingleton.id = id;
            }

            @Override
            public long getLong(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.id;
            }

            @Override
            public void setLong(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, long id) {
                receiptRepositorySingleton.id = id;
            }
        })

        .M0("getId")

        .N0(new v_2<ReceiptRepositorySingletonRequeryEntity, x_2>() {


            @Override
            public x_2 get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.$id_state;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, x_2 $id_state) {
                receiptRepositorySingleton.$id_state = $id_state;
            }
        })

        .H0(true)

        .D0(false)

        .O0(false)

        .I0(false)

        .K0(false)

        .R0(false)

        .u0());

        CAN_FETCH_MORE = new c_2<>(new b_2<>("canFetchMore", boolean.class)
        .L0(new a_2<ReceiptRepositorySingletonRequeryEntity>() {


            @Override
            public Boolean get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.canFetchMore;
            }

            // Unboxes the Boolean, so passing null throws NullPointerException. setBoolean below
            // takes the primitive and cannot receive null.
            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, Boolean canFetchMore) {
                receiptRepositorySingleton.canFetchMore = canFetchMore;
            }

            @Override
            public boolean getBoolean(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.canFetchMore;
            }

            @Override
            public void setBoolean(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, boolean canFetchMore) {
                receiptRepositorySingleton.canFetchMore = canFetchMore;
            }
        })

        .M0("getCanFetchMore")

        .N0(new v_2<ReceiptRepositorySingletonRequeryEntity, x_2>() {


            @Override
            public x_2 get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.$canFetchMore_state;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, x_2 $canFetchMore_state) {
                receiptRepositorySingleton.$canFetchMore_state = $canFetchMore_state;
            }
        })

        .D0(false)

        .O0(false)

        .I0(false)

        .K0(false)

        .R0(false)

        .t0());

        DELETED_OPEN_RECEIPTS_IDS = new an.v_2<>(new b_2<>("deletedOpenReceiptsIds", String.class)
        .L0(new v_2<ReceiptRepositorySingletonRequeryEntity, String>() {


            @Override
            public String get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.deletedOpenReceiptsIds;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, String deletedOpenReceiptsIds) {
                receiptRepositorySingleton.deletedOpenReceiptsIds = deletedOpenReceiptsIds;
            }
        })

        .M0("getDeletedOpenReceiptsIds")

        .N0(new v_2<ReceiptRepositorySingletonRequeryEntity, x_2>() {


            @Override
            public x_2 get(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                return receiptRepositorySingleton.$deletedOpenReceiptsIds_state;
            }

            @Override
            public void set(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton, x_2 $deletedOpenReceiptsIds_state) {
                receiptRepositorySingleton.$deletedOpenReceiptsIds_state = $deletedOpenReceiptsIds_state;
            }
        })

        .D0(false)

        .O0(false)

        .I0(false)

        .K0(false)

        .R0(false)

        .v0());

        // This is built last. The order of the a calls differs from the order of the field
        // declarations.
        $TYPE = new an.x_2<>(ReceiptRepositorySingletonRequeryEntity.class, "ReceiptRepositorySingletonRequery")
        .e(ReceiptRepositorySingletonRequery.class)

        .h(true)

        .j(false)

        .m(false)

        .o(false)

        .s(false)

        .i(new kn.c_2<ReceiptRepositorySingletonRequeryEntity>() {


            @Override
            public ReceiptRepositorySingletonRequeryEntity get() {
                // Requires the no-argument constructor.
                return new ReceiptRepositorySingletonRequeryEntity();
            }
        })

        .l(new kn.a_2<ReceiptRepositorySingletonRequeryEntity, h_2<ReceiptRepositorySingletonRequeryEntity>>() {


            @Override
            public h_2<ReceiptRepositorySingletonRequeryEntity> apply(ReceiptRepositorySingletonRequeryEntity receiptRepositorySingleton) {
                // Returns the same $proxy that this instance's getters, setters, equals and
                // hashCode use.
                return receiptRepositorySingleton.$proxy;
            }
        })

        .a(DELETED_OPEN_RECEIPTS_IDS)

        .a(ID)

        .a(CAN_FETCH_MORE)

        .d();

    }

}
