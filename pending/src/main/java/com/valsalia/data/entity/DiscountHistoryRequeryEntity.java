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
 * Entity for one discount line kept with a receipt history. Property values live in the private
 * fields but every public getter and setter goes through $proxy, so code outside the accessors in
 * the static block should not touch the fields directly.
 */
public class DiscountHistoryRequeryEntity implements DiscountHistoryRequery, d_2 {

    /**
     * Each property has a matching $..._state field, read and written only by the second accessor
     * built for it in the static block.
     */
    private x_2 $calculationType_state;

    private x_2 $id_state;

    private x_2 $localId_state;

    private x_2 $name_state;

    private x_2 $receiptHistoryOwner_state;

    private x_2 $type_state;

    private x_2 $value_state;

    private String calculationType;

    private long id;

    private long localId;

    private String name;

    /**
     * Holds the owning receipt history; its key is persisted as the UUID column
     * RECEIPT_HISTORY_OWNER_ID.
     */
    private ReceiptHistoryRequery receiptHistoryOwner;

    private String type;

    private long value;

    /**
     * Returns the value of calculationType.
     * @return value of calculationType.
     */
    @Override
    public String getCalculationType() {
        // Reads through $proxy rather than the field, so the value passes through the same path
        // the framework uses.
        return $proxy.q(CALCULATION_TYPE);
    }

    /**
     * Returns the value of id.
     * @return value of id.
     */
    @Override
    public long getId() {
        // The result is unboxed to a primitive long; if the proxy ever yielded null here, this
        // would throw NullPointerException instead of returning 0.
        return $proxy.q(ID).longValue();
    }

    /**
     * Returns the value of localId.
     * @return value of localId.
     */
    @Override
    public long getLocalId() {
        return $proxy.q(LOCAL_ID).longValue();
    }

    /**
     * Returns the value of name.
     * @return value of name.
     */
    @Override
    public String getName() {
        return $proxy.q(NAME);
    }

    /**
     * Returns the value of receiptHistoryOwner.
     * @return value of receiptHistoryOwner.
     */
    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        return $proxy.q(RECEIPT_HISTORY_OWNER);
    }

    /**
     * Returns the value of type.
     * @return value of type.
     */
    @Override
    public String getType() {
        return $proxy.q(TYPE);
    }

    /**
     * Returns the value of value.
     * @return value of value.
     */
    @Override
    public long getValue() {
        return $proxy.q(VALUE).longValue();
    }

    /**
     * Sets the value of calculationType for calculationType.
     * @param calculationType value for calculationType
     */
    @Override
    public void setCalculationType(String calculationType) {
        // Writes through $proxy so the change is seen by the framework; assigning the field
        // directly would bypass it.
        $proxy.F(CALCULATION_TYPE, calculationType);
    }

    /**
     * Sets the value of id for id.
     * @param id value for id
     */
    @Override
    public void setId(long id) {
        $proxy.F(ID, id);
    }

    /**
     * Sets the value of name for name.
     * @param name value for name
     */
    @Override
    public void setName(String name) {
        $proxy.F(NAME, name);
    }

    /**
     * Sets the value of receiptHistoryOwner for receiptHistoryOwner.
     * @param receiptHistoryOwner value for receiptHistoryOwner
     */
    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery receiptHistoryOwner) {
        $proxy.F(RECEIPT_HISTORY_OWNER, receiptHistoryOwner);
    }

    /**
     * Sets the value of type for type.
     * @param type value for type
     */
    @Override
    public void setType(String type) {
        $proxy.F(TYPE, type);
    }

    /**
     * Sets the value of value for value.
     * @param value value for value
     */
    @Override
    public void setValue(long value) {
        $proxy.F(VALUE, value);
    }
    
    /**
     * Type descriptor built at the end of the static block; the constructor passes it to each new
     * $proxy.
     */
    public static final w_2<DiscountHistoryRequeryEntity> $TYPE;
    
    public static final an.v_2<DiscountHistoryRequeryEntity, String> CALCULATION_TYPE;
    public static final p_2<DiscountHistoryRequeryEntity, Long> ID;
    public static final p_2<DiscountHistoryRequeryEntity, Long> LOCAL_ID;
    public static final an.v_2<DiscountHistoryRequeryEntity, String> NAME;
    public static final an.c_2<DiscountHistoryRequeryEntity, ReceiptHistoryRequery> RECEIPT_HISTORY_OWNER;
    public static final an.v_2<DiscountHistoryRequeryEntity, String> TYPE;
    public static final p_2<DiscountHistoryRequeryEntity, Long> VALUE;
    /**
     * Key column of the owner relation, registered on $TYPE separately from the attribute list
     * through c(...).
     */
    public static final s_2<UUID> RECEIPT_HISTORY_OWNER_ID;

    /**
     * One proxy per instance, made in the constructor and never replaced. transient keeps Java
     * serialization from writing it.
     */
    private final transient h_2<DiscountHistoryRequeryEntity> $proxy;
    
    // Builds the attribute metadata for every persisted property and the entity type.
    static {
        // Builds the UUID column that stores the owner's key: it points at
        // ReceiptHistoryRequeryEntity.LOCAL_UUID, with CASCADE on both actions set below and SAVE
        // cascading. Its settings must match RECEIPT_HISTORY_OWNER below, which describes the same
        // "receiptHistoryOwner" column as an object reference; changing one without the other
        // makes the two disagree.
        b_2 ownerIdBuilder = new b_2<>("receiptHistoryOwner", UUID.class)
                .D0(false).O0(false).I0(false).K0(true).R0(false).C0(true)
                .Q0(ReceiptHistoryRequeryEntity.class).P0(new c_2<a_2>() {
                    // The target attribute is handed over through get() rather than read here, so
                    // ReceiptHistoryRequeryEntity's static fields are read only when get() is
                    // called. Read directly, the two classes' static initializers could refer to
                    // each other and see null fields.
                    @Override
                    public a_2 get() {
                        return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                    }
                });
        // CASCADE is used for both actions passed to B0 and S0 on the owner column and on
        // RECEIPT_HISTORY_OWNER.
        f_2 cascade = f_2.CASCADE;
        b_2 ownerIdWithActions = ownerIdBuilder.B0(cascade).S0(cascade);
        // One-element array holding SAVE; the same SAVE value is reused for RECEIPT_HISTORY_OWNER
        // so both carry the same cascade.
        um.a_2[] cascadeActions = new um.a_2[1];
        um.a_2 saveAction = cascadeActions[0] = um.a_2.SAVE;
        // The SET_DISCOUNTS callback names the attribute on the receipt side that holds this
        // entity, tying the owner column to that collection.
        RECEIPT_HISTORY_OWNER_ID = ownerIdWithActions.x0(cascadeActions).J0(new c_2<a_2>() {
                    @Override
                    public a_2 get() {
                        return ReceiptHistoryRequeryEntity.SET_DISCOUNTS;
                    }
                }).t0();

        // Same name, flags, target, CASCADE actions and SAVE action as RECEIPT_HISTORY_OWNER_ID,
        // plus field accessors and MANY_TO_ONE: many discount rows can point at one receipt
        // history.
        RECEIPT_HISTORY_OWNER = new an.c_2<>(new b_2<>("receiptHistoryOwner", ReceiptHistoryRequery.class)
                    .L0(new v_2<DiscountHistoryRequeryEntity, ReceiptHistoryRequery>() {
                        @Override
                        public ReceiptHistoryRequery get(DiscountHistoryRequeryEntity instance) {
                            return instance.receiptHistoryOwner;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, ReceiptHistoryRequery value) {
                            instance.receiptHistoryOwner = value;
                        }
                    }).M0("getReceiptHistoryOwner").N0(new v_2<DiscountHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(DiscountHistoryRequeryEntity instance) {
                            return instance.$receiptHistoryOwner_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, x_2 value) {
                            instance.$receiptHistoryOwner_state = value;
                        }
                    }).D0(false).O0(false).I0(false).K0(true).R0(false).C0(true).Q0(ReceiptHistoryRequeryEntity.class)
                    .P0(new c_2<a_2>() {
                        @Override
                        public a_2 get() {
                            return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                        }
                    }).B0(cascade).S0(cascade).x0(saveAction).w0(g_2.MANY_TO_ONE).J0(new c_2<a_2>() {
                        @Override
                        public a_2 get() {
                            return ReceiptHistoryRequeryEntity.SET_DISCOUNTS;
                        }
                    }).t0());

        // Primitive long, not Long, for id, localId and value; the accessors below offer boxed and
        // primitive reads and writes to match.
        Class longType = long.class;
        // localId is the only attribute configured with H0(true), D0(true) and O0(true); id and
        // value use the false settings. No setLocalId is declared, so localId changes only through
        // the accessor below.
        LOCAL_ID = new p_2<>(new b_2<>("localId", longType)
                    .L0(new n_2<DiscountHistoryRequeryEntity>() {
                        @Override
                        public Long get(DiscountHistoryRequeryEntity instance) {
                            return instance.localId;
                        }

                        @Override
                        public long getLong(DiscountHistoryRequeryEntity instance) {
                            return instance.localId;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, Long value) {
                            instance.localId = value;
                        }

                        @Override
                        public void setLong(DiscountHistoryRequeryEntity instance, long value) {
                            instance.localId = value;
                        }
                    }).M0("getLocalId").N0(new v_2<DiscountHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(DiscountHistoryRequeryEntity instance) {
                            return instance.$localId_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, x_2 value) {
                            instance.$localId_state = value;
                        }
                    }).H0(true).D0(true).O0(true).I0(false).K0(false).R0(false).u0());

        NAME = new an.v_2<>(new b_2<>("name", String.class)
                    .L0(new v_2<DiscountHistoryRequeryEntity, String>() {
                        @Override
                        public String get(DiscountHistoryRequeryEntity instance) {
                            return instance.name;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, String value) {
                            instance.name = value;
                        }
                    }).M0("getName").N0(new v_2<DiscountHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(DiscountHistoryRequeryEntity instance) {
                            return instance.$name_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, x_2 value) {
                            instance.$name_state = value;
                        }
                    }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());

        CALCULATION_TYPE = new an.v_2<>(new b_2<>("calculationType", String.class)
                    .L0(new v_2<DiscountHistoryRequeryEntity, String>() {
                        @Override
                        public String get(DiscountHistoryRequeryEntity instance) {
                            return instance.calculationType;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, String value) {
                            instance.calculationType = value;
                        }
                    }).M0("getCalculationType").N0(new v_2<DiscountHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(DiscountHistoryRequeryEntity instance) {
                            return instance.$calculationType_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, x_2 value) {
                            instance.$calculationType_state = value;
                        }
                    }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());

        TYPE = new an.v_2<>(new b_2<>("type", String.class)
                    .L0(new v_2<DiscountHistoryRequeryEntity, String>() {
                        @Override
                        public String get(DiscountHistoryRequeryEntity instance) {
                            return instance.type;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, String value) {
                            instance.type = value;
                        }
                    }).M0("getType").N0(new v_2<DiscountHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(DiscountHistoryRequeryEntity instance) {
                            return instance.$type_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, x_2 value) {
                            instance.$type_state = value;
                        }
                    }).D0(false).O0(false).I0(false).K0(false).R0(false).v0());

        ID = new p_2<>(new b_2<>("id", longType)
                    .L0(new n_2<DiscountHistoryRequeryEntity>() {
                        @Override
                        public Long get(DiscountHistoryRequeryEntity instance) {
                            return instance.id;
                        }

                        @Override
                        public long getLong(DiscountHistoryRequeryEntity instance) {
                            return instance.id;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, Long value) {
                            instance.id = value;
                        }

                        @Override
                        public void setLong(DiscountHistoryRequeryEntity instance, long value) {
                            instance.id = value;
                        }
                    }).M0("getId").N0(new v_2<DiscountHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(DiscountHistoryRequeryEntity instance) {
                            return instance.$id_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, x_2 value) {
                            instance.$id_state = value;
                        }
                    }).D0(false).O0(false).I0(false).K0(false).R0(false).u0());

        VALUE = new p_2<>(new b_2<>("value", longType)
                    .L0(new n_2<DiscountHistoryRequeryEntity>() {
                        @Override
                        public Long get(DiscountHistoryRequeryEntity instance) {
                            return instance.value;
                        }

                        @Override
                        public long getLong(DiscountHistoryRequeryEntity instance) {
                            return instance.value;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, Long value) {
                            instance.value = value;
                        }

                        @Override
                        public void setLong(DiscountHistoryRequeryEntity instance, long value) {
                            instance.value = value;
                        }
                    }).M0("getValue").N0(new v_2<DiscountHistoryRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(DiscountHistoryRequeryEntity instance) {
                            return instance.$value_state;
                        }

                        @Override
                        public void set(DiscountHistoryRequeryEntity instance, x_2 value) {
                            instance.$value_state = value;
                        }
                    }).D0(false).O0(false).I0(false).K0(false).R0(false).u0());

        // Must come after every attribute it registers: the compiler rejects reading these blank
        // finals before they are assigned. Each new property needs a field, a state field, an
        // attribute built above and an a(...) entry here, or it is left out of the type.
        $TYPE = new an.x_2<>(DiscountHistoryRequeryEntity.class, "DiscountHistoryRequery")
                .e(DiscountHistoryRequery.class).h(true).j(false).m(false).o(false).s(false)
                .i(new c_2<DiscountHistoryRequeryEntity>() {
                    @Override
                    public DiscountHistoryRequeryEntity get() {
                        return new DiscountHistoryRequeryEntity();
                    }
                }).l(new kn.a_2<DiscountHistoryRequeryEntity, h_2<DiscountHistoryRequeryEntity>>() {
                    @Override
                    public h_2<DiscountHistoryRequeryEntity> apply(DiscountHistoryRequeryEntity entity) {
                        return entity.$proxy;
                    }
                }).a(RECEIPT_HISTORY_OWNER).a(ID).a(VALUE).a(LOCAL_ID).a(TYPE).a(NAME).a(CALCULATION_TYPE)
                .c(RECEIPT_HISTORY_OWNER_ID).d();
    }
    
    public DiscountHistoryRequeryEntity() {
        // Relies on $TYPE, which the static block has already assigned, since class initialization
        // finishes before any constructor runs.
        $proxy = new h_2<>(this, DiscountHistoryRequeryEntity.$TYPE);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false.
        if (obj instanceof DiscountHistoryRequeryEntity) {
            // Equality is left entirely to the two proxies, so it follows whatever state they
            // compare, not the fields of this class.
            return ((DiscountHistoryRequeryEntity) obj).$proxy.equals(this.$proxy);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Delegates to the same proxy as equals so equal entities give equal hash codes; change
        // both together or neither.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
