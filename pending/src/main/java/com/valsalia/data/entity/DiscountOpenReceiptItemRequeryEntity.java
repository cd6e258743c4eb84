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
 * Persisted entity: each property is a private field, a descriptor built in a static field below,
 * and accessors that go through proxy. Adding a property takes all three, plus an .a(...) entry in
 * $TYPE.
 */
public class DiscountOpenReceiptItemRequeryEntity
        implements
        DiscountOpenReceiptItemRequery,
        d_2 {

    /**
     * Each of these is read and written only by the N0 accessor of its matching descriptor, never
     * by the getters or setters.
     */
    private x_2 openReceiptItemState;
    private x_2 idState;
    private x_2 localIdState;
    private x_2 nameState;
    private x_2 calculationTypeState;
    private x_2 permanentIdState;
    private x_2 typeState;
    private x_2 valueState;
    /**
     * Getters and setters never touch these fields directly. Only the L0 accessors in the
     * descriptors read or write them.
     */
    private ReceiptItemOpenRequery openReceiptItem;
    private long id;
    private long localId;
    private String name;
    private String calculationType;
    private String type;
    private long permanentId;
    private long value;
    /**
     * Private and final, so the only way code outside this class reaches it is the function
     * registered with .l(...) in $TYPE.
     */
    private final transient h_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity> proxy;

    /**
     * Each instance builds its own proxy from $TYPE. An instance made while this class is still
     * initializing statically would get a null $TYPE; the factory in $TYPE runs only when called,
     * after that.
     */
    public DiscountOpenReceiptItemRequeryEntity() {
        super();
        this.proxy = new h_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>(this, $TYPE);
    }

    /**
     * Equality goes through the two proxies, not the field values. A subclass instance passes the
     * instanceof test too.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity
                && ((com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public java.lang.String getCalculationType() {
        return proxy.q(CALCULATION_TYPE);
    }

    /**
     * Unboxes what proxy.q returns. A null result would throw NullPointerException here.
     */
    @Override
    public long getId() {
        return proxy.q(ID).longValue();
    }

    @Override
    public long getLocalId() {
        return proxy.q(LOCAL_ID).longValue();
    }

    @Override
    public java.lang.String getName() {
        return proxy.q(NAME);
    }

    @Override
    public ReceiptItemOpenRequery getOpenReceiptItem() {
        return proxy.q(OPEN_RECEIPT_ITEM);
    }

    @Override
    public long getPermanentId() {
        return proxy.q(PERMANENT_ID).longValue();
    }

    @Override
    public java.lang.String getType() {
        return proxy.q(TYPE);
    }

    @Override
    public long getValue() {
        return proxy.q(VALUE).longValue();
    }

    /**
     * Taken from proxy, like equals, so equal entities give the same hash.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    @Override
    public void setCalculationType(java.lang.String value) {
        proxy.F(CALCULATION_TYPE, value);
    }

    /**
     * The long is boxed to pass through proxy.F. Storing it goes through the ID descriptor's
     * accessor.
     */
    @Override
    public void setId(long value) {
        proxy.F(ID, value);
    }

    @Override
    public void setName(java.lang.String value) {
        proxy.F(NAME, value);
    }

    @Override
    public void setOpenReceiptItem(ReceiptItemOpenRequery value) {
        proxy.F(OPEN_RECEIPT_ITEM, value);
    }

    @Override
    public void setPermanentId(long value) {
        proxy.F(PERMANENT_ID, value);
    }

    @Override
    public void setType(java.lang.String value) {
        proxy.F(TYPE, value);
    }

    @Override
    public void setValue(long value) {
        proxy.F(VALUE, value);
    }

    @Override
    public java.lang.String toString() {
        return proxy.toString();
    }

    /**
     * A second descriptor under the same name "openReceiptItem", typed as UUID. Its flag chain,
     * target class, LOCAL_UUID, CASCADE pair, SAVE/DELETE and DISCOUNTS match OPEN_RECEIPT_ITEM
     * below. Change both together, or the two descriptors for one name will disagree.
     */
    public static final s_2<UUID> OPEN_RECEIPT_ITEM_ID = new b_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.util.UUID>(
            "openReceiptItem", UUID.class)
            .D0(false).O0(false).I0(false).K0(true).R0(false).C0(true)
            .Q0(ReceiptItemOpenRequeryEntity.class)
            .P0(new c_2<a_2>() {
                // Returning the other class's static field from get() puts off reading it until it
                // is asked for. That way the result does not depend on which of the two entity
                // classes finishes static initialization first.
                @Override
                public a_2 get() {
                    return ReceiptItemOpenRequeryEntity.LOCAL_UUID;
                }
            })
            .B0(f_2.CASCADE).S0(f_2.CASCADE).x0(um.a_2.SAVE, um.a_2.DELETE)
            .J0(new c_2<a_2>() {
                @Override
                public a_2 get() {
                    return ReceiptItemOpenRequeryEntity.DISCOUNTS;
                }
            }).t0();

    /**
     * Differs from OPEN_RECEIPT_ITEM_ID in carrying field and state accessors, the getter name and
     * g_2.MANY_TO_ONE.
     */
    public static final an.c_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery> OPEN_RECEIPT_ITEM = new an.c_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>(
            new b_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>(
                    "openReceiptItem", ReceiptItemOpenRequery.class)
                    .L0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>() {
                        // Reads and writes the backing field directly, skipping proxy. Calling the
                        // entity's own getter or setter from here would route back through proxy.
                        @Override
                        public ReceiptItemOpenRequery get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                            return instance.openReceiptItem;
                        }

                        @Override
                        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, ReceiptItemOpenRequery value) {
                            instance.openReceiptItem = value;
                        }
                    }).M0("getOpenReceiptItem").N0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, x_2>() {
                // Gives access to openReceiptItemState, the only place that field is touched.
                @Override
                public x_2 get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    return instance.openReceiptItemState;
                }

                @Override
                public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, x_2 value) {
                    instance.openReceiptItemState = value;
                }
            }).D0(false).O0(false).I0(false).K0(true).R0(false).C0(true)
                    .Q0(ReceiptItemOpenRequeryEntity.class)
                    .P0(new c_2<a_2>() {
                        @Override
                        public a_2 get() {
                            return ReceiptItemOpenRequeryEntity.LOCAL_UUID;
                        }
                    }).B0(f_2.CASCADE).S0(f_2.CASCADE).x0(um.a_2.SAVE, um.a_2.DELETE)
                    .w0(g_2.MANY_TO_ONE)
                    .J0(new c_2<a_2>() {
                        @Override
                        public a_2 get() {
                            return ReceiptItemOpenRequeryEntity.DISCOUNTS;
                        }
                    }).t0());

    /**
     * The only descriptor here built with H0(true), and with D0 and O0 set true. The others pass
     * false.
     */
    public static final p_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long> LOCAL_ID = new p_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long>(
            new b_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.Long>(
            "localId", Long.TYPE).L0(new n_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
        @Override
        public java.lang.Long get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.localId;
        }

        // A primitive path beside get/set, so a long can be moved without boxing.
        @Override
        public long getLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.localId;
        }

        // The field is a primitive long, so a null value throws NullPointerException on unboxing.
        // Callers that may hold null should use setLong or check first.
        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, java.lang.Long value) {
            instance.localId = value;
        }

        @Override
        public void setLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, long value) {
            instance.localId = value;
        }
    }).M0("getLocalId").N0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, x_2>() {
        @Override
        public x_2 get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.localIdState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, x_2 value) {
            instance.localIdState = value;
        }
    }).H0(true).D0(true).O0(true).I0(false).K0(false).R0(false).u0());

    public static final an.v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String> NAME = new an.v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String>(
            new b_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>(
            "name",
            String.class).L0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>() {
        @Override
        public java.lang.String get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.name;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance,
                        java.lang.String value) {
            instance.name = value;
        }
    }).M0("getName").N0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, x_2>() {
        @Override
        public x_2 get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.nameState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, x_2 value) {
            instance.nameState = value;
        }
    }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());

    public static final an.v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String> CALCULATION_TYPE = new an.v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String>(
            new b_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>(
            "calculationType",
            String.class).L0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>() {
        @Override
        public java.lang.String get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.calculationType;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance,
                        java.lang.String value) {
            instance.calculationType = value;
        }
    }).M0("getCalculationType").N0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, x_2>() {
        @Override
        public x_2 get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.calculationTypeState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, x_2 value) {
            instance.calculationTypeState = value;
        }
    }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());

    public static final an.v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String> TYPE = new an.v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, String>(
            new b_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>(
            "type",
            String.class).L0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.String>() {
        @Override
        public java.lang.String get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.type;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance,
                        java.lang.String value) {
            instance.type = value;
        }
    }).M0("getType").N0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, x_2>() {
        @Override
        public x_2 get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.typeState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, x_2 value) {
            instance.typeState = value;
        }
    }).
            D0(false).O0(false).I0(false).K0(false).R0(false).
            v0());

    public static final p_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long> PERMANENT_ID = new p_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long>(
            new b_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.Long>(
            "permanentId", Long.TYPE).L0(new n_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
        @Override
        public java.lang.Long get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.permanentId;
        }

        @Override
        public long getLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.permanentId;
        }

        // Same unboxing rule as LOCAL_ID: a null value here throws NullPointerException.
        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, java.lang.Long value) {
            instance.permanentId = value;
        }

        @Override
        public void setLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, long value) {
            instance.permanentId = value;
        }
    }).M0("getPermanentId").N0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, x_2>() {
        @Override
        public x_2 get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.permanentIdState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, x_2 value) {
            instance.permanentIdState = value;
        }
    }).D0(false).O0(false).I0(false).K0(false).R0(false).u0());

    public static final p_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long> ID = new p_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long>(
            new b_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.Long>(
            "id", Long.TYPE)
            .L0(new n_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
                @Override
                public java.lang.Long get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    return instance.id;
                }

                @Override
                public long getLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    return instance.id;
                }

                // Same unboxing rule: a null value throws NullPointerException.
                @Override
                public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, java.lang.Long value) {
                    instance.id = value;
                }

                @Override
                public void setLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, long value) {
                    instance.id = value;
                }
            }).M0("getId").N0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, x_2>() {
        @Override
        public x_2 get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.idState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, x_2 value) {
            instance.idState = value;
        }
    })
            .D0(false).O0(false).I0(false).K0(false).R0(false)
            .
            u0());

    public static final p_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long> VALUE = new p_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, Long>(
            new b_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, java.lang.Long>(
            "value", Long.TYPE)
            .L0(new n_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
                @Override
                public java.lang.Long get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    return instance.value;
                }

                @Override
                public long getLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
                    return instance.value;
                }

                // Same unboxing rule: a null value throws NullPointerException.
                @Override
                public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, java.lang.Long value) {
                    instance.value = value;
                }

                @Override
                public void setLong(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, long value) {
                    instance.value = value;
                }
            }).M0("getValue").N0(new v_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, x_2>() {
        @Override
        public x_2 get(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance) {
            return instance.valueState;
        }

        @Override
        public void set(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity instance, x_2 value) {
            instance.valueState = value;
        }
    })
            .D0(false).O0(false).I0(false).K0(false).R0(false)
            .
            u0());

    /**
     * This must stay the last static field. Static fields initialize in text order, so any
     * descriptor declared after it would still be null when passed to .a(...) here.
     */
    public static final w_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity> $TYPE = new an.x_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>(
            com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity.class, "DiscountOpenReceiptItemRequery")
            .e(DiscountOpenReceiptItemRequery.class).h(true).j(false).m(false).o(false).s(false).i(
                    new c_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>() {
                        // Must return a fresh instance on each call. The constructor gives every
                        // instance its own proxy.
                        @Override
                        public com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity get() {
                            return new com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity();
                        }
                    }).l(new kn.a_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity, h_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity>>() {
        // The registered way from an entity to its private proxy.
        @Override
        public h_2<com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity> apply(com.valsalia.data.entity.DiscountOpenReceiptItemRequeryEntity entity) {
            return entity.proxy;
        }
    }).a(OPEN_RECEIPT_ITEM).a(PERMANENT_ID).a(ID).a(VALUE).a(LOCAL_ID).a(TYPE).a(NAME).a(CALCULATION_TYPE).c(OPEN_RECEIPT_ITEM_ID).d();
}
