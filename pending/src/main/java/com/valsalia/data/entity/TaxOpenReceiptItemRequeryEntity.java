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
 * Entity implementing TaxOpenReceiptItemRequery. Every public getter and setter goes through
 * $proxy with one of the static descriptors declared further down. The private fields are read and
 * written only by the accessor objects inside those descriptors.
 */
public class TaxOpenReceiptItemRequeryEntity implements TaxOpenReceiptItemRequery, d_2 {
    @Override
    public boolean equals(Object o) {
        // Equality is decided by the two proxies alone, never by comparing this class's fields
        // directly. An object that is not an instance of this entity class is unequal, even if it
        // implements TaxOpenReceiptItemRequery.
        return o instanceof TaxOpenReceiptItemRequeryEntity &&
                ((TaxOpenReceiptItemRequeryEntity) o).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Uses the same proxy as equals, so equal entities get equal hash codes. Keep the two
        // methods in step.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from the proxy, not from the fields declared here.
        return $proxy.toString();
    }
    /**
     * Assigned only by the OPEN_RECEIPT_ITEM accessor, and null until something sets it.
     */
    private ReceiptItemOpenRequery openReceiptItem;
    private long id;
    private long localId;
    /**
     * A new instance starts at 0, the same number as the "DEFAULT 0" string in the PERMANENT_ID
     * descriptor.
     */
    private long permanentId;
    /**
     * The name property.
     */
    private String name;
    private String type;
    /**
     * A new instance starts false, matching the "DEFAULT FALSE" string in its descriptor.
     */
    private boolean reducedRateForJapan;
    /**
     * The value property.
     */
    private long value;

    /**
     * The generated proxy backing this entity's properties.
     */
    private transient final h_2<TaxOpenReceiptItemRequeryEntity> $proxy = new
            h_2<>(this, $TYPE);
    /**
     * The state of the id property.
     */
    private x_2 $id_state;

    /**
     * The state of the localId property.
     */
    private x_2 $localId_state;

    /**
     * The state of the name property.
     */
    private x_2 $name_state;

    /**
     * The state of the openReceiptItem property.
     */
    private x_2 $openReceiptItem_state;

    /**
     * The state of the permanentId property.
     */
    private x_2 $permanentId_state;

    /**
     * The state of the reducedRateForJapan property.
     */
    private x_2 $reducedRateForJapan_state;

    /**
     * The state of the type property.
     */
    private x_2 $type_state;

    /**
     * The state of the value property.
     */
    private x_2 $value_state;

    /**
     * Each getter returns what $proxy yields for the matching descriptor. Each setter passes the
     * new value to $proxy with that descriptor instead of assigning the field.
     */
    @Override
    public long getId() {
        return $proxy.q(ID);
    }

    @Override
    public void setId(long id) {
        $proxy.F(ID, id);
    }

    @Override
    public String getName() {
        return $proxy.q(NAME);
    }

    @Override
    public void setName(String name) {
        $proxy.F(NAME, name);
    }

    /**
     * No setter is declared for localId. Outside the proxy, it changes only through the LOCAL_ID
     * accessor below.
     */
    @Override
    public long getLocalId() {
        return $proxy.q(LOCAL_ID);
    }

    @Override
    public long getPermanentId() {
        return $proxy.q(PERMANENT_ID);
    }

    @Override
    public void setPermanentId(long permanentId) {
        $proxy.F(PERMANENT_ID, permanentId);
    }

    @Override
    public String getType() {
        return $proxy.q(TYPE);
    }

    @Override
    public void setType(String type) {
        $proxy.F(TYPE, type);
    }

    @Override
    public boolean getReducedRateForJapan() {
        return $proxy.q(REDUCED_RATE_FOR_JAPAN);
    }

    @Override
    public void setReducedRateForJapan(boolean reducedRateForJapan) {
        $proxy.F(REDUCED_RATE_FOR_JAPAN, reducedRateForJapan);
    }

    @Override
    public ReceiptItemOpenRequery getOpenReceiptItem() {
        return $proxy.q(OPEN_RECEIPT_ITEM);
    }

    @Override
    public void setOpenReceiptItem(ReceiptItemOpenRequery openReceiptItem) {
        $proxy.F(OPEN_RECEIPT_ITEM, openReceiptItem);
    }

    @Override
    public long getValue() {
        return $proxy.q(VALUE);
    }

    @Override
    public void setValue(long value) {
        $proxy.F(VALUE, value);
    }

    /**
     * The key column of the {@link TaxOpenReceiptItemRequery#getOpenReceiptItem()} property,
     * referencing {@link ReceiptItemOpenRequeryEntity#LOCAL_UUID}.
     */
    public static final s_2<UUID> OPEN_RECEIPT_ITEM_ID =
            new b_2<TaxOpenReceiptItemRequeryEntity, UUID>("openReceiptItem", UUID.class)
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .C0(true)
                    .Q0(ReceiptItemOpenRequeryEntity.class)
                    .P0(new c_2<a_2>() {
                        @Override
                        public a_2 get() {
                            // The other entity's static field is read when get() runs, not while
                            // this class initializes. This class's own static setup therefore does
                            // not depend on ReceiptItemOpenRequeryEntity having finished its
                            // setup.
                            return ReceiptItemOpenRequeryEntity.LOCAL_UUID;
                        }
                    })
                    .B0(f_2.CASCADE)
                    .S0(f_2.CASCADE)
                    .x0(new um.a_2[]{um.a_2.SAVE})
                    .J0(new c_2<a_2>() {
                        @Override
                        public a_2 get() {
                            // TAXES is read late in the same way, for the same reason.
                            return ReceiptItemOpenRequeryEntity.TAXES;
                        }
                    })
                    .t0();

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getOpenReceiptItem()} property.
     */
    public static final an.c_2<TaxOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>
            OPEN_RECEIPT_ITEM = new an.c_2<>(
            new b_2<TaxOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>("openReceiptItem", ReceiptItemOpenRequery.class)
                    .L0(new v_2<TaxOpenReceiptItemRequeryEntity, ReceiptItemOpenRequery>() {
                        // This descriptor shares the name "openReceiptItem" and every link setting
                        // of OPEN_RECEIPT_ITEM_ID, including LOCAL_UUID, TAXES, CASCADE and SAVE.
                        // It adds only these field accessors, the state accessors and MANY_TO_ONE.
                        // $TYPE registers both, so a change to the link settings needs making in
                        // both chains.
                        @Override
                        public ReceiptItemOpenRequery get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.openReceiptItem;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, ReceiptItemOpenRequery value) {
                            object.openReceiptItem = value;
                        }
                    })
                    .M0("getOpenReceiptItem")
                    .N0(new v_2<TaxOpenReceiptItemRequeryEntity, x_2>() {
                        // Every descriptor in this class carries a second accessor pair like this
                        // one, tying the property to its own $..._state field. The value and its
                        // state are stored apart, and replacing one does not touch the other.
                        @Override
                        public x_2 get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.$openReceiptItem_state;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, x_2 value) {
                            object.$openReceiptItem_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(true)
                    .R0(false)
                    .C0(true)
                    .Q0(ReceiptItemOpenRequeryEntity.class)
                    .P0(new c_2<a_2>() {
                        @Override
                        public a_2 get() {
                            return ReceiptItemOpenRequeryEntity.LOCAL_UUID;
                        }
                    })
                    .B0(f_2.CASCADE)
                    .S0(f_2.CASCADE)
                    .x0(new um.a_2[]{um.a_2.SAVE})
                    .w0(g_2.MANY_TO_ONE)
                    .J0(new c_2<a_2>() {
                        @Override
                        public a_2 get() {
                            return ReceiptItemOpenRequeryEntity.TAXES;
                        }
                    })
                    .t0());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getLocalId()} property.
     */
    public static final p_2<TaxOpenReceiptItemRequeryEntity, Long> LOCAL_ID =
            new p_2<>(
                    new b_2<TaxOpenReceiptItemRequeryEntity, Long>("localId", long.class)
                            .L0(new n_2<TaxOpenReceiptItemRequeryEntity>() {
                                @Override
                                public long getLong(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.localId;
                                }

                                @Override
                                public void setLong(TaxOpenReceiptItemRequeryEntity object, long value) {
                                    object.localId = value;
                                }

                                @Override
                                public Long get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.localId;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Long value) {
                                    // Assigning a boxed Long to the primitive field unboxes it, so
                                    // a null value throws NullPointerException. ID and VALUE do
                                    // the same, while PERMANENT_ID skips null instead.
                                    object.localId = value;
                                }
                            })
                            .M0("getLocalId")
                            .N0(new v_2<TaxOpenReceiptItemRequeryEntity, x_2>() {
                                @Override
                                public x_2 get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$localId_state;
                                }
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, x_2 value) {
                                    object.$localId_state = value;
                                }
                            })
                            .H0(true)
                            .D0(true)
                            .O0(true)
                            .I0(false)
                            .K0(false)
                            .R0(false)
                            .u0());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getPermanentId()} property.
     */
    public static final p_2<TaxOpenReceiptItemRequeryEntity, Long> PERMANENT_ID =
            new p_2<>(
                    new b_2<TaxOpenReceiptItemRequeryEntity, Long>("permanentId", long.class)
                            .L0(new n_2<TaxOpenReceiptItemRequeryEntity>() {
                                @Override
                                public long getLong(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.permanentId;
                                }

                                @Override
                                public void setLong(TaxOpenReceiptItemRequeryEntity object, long value) {
                                    object.permanentId = value;
                                }

                                @Override
                                public Long get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.permanentId;
                                }

                                // Unlike the other boxed setters here, a null value is ignored and
                                // permanentId keeps its previous value. A null coming through this
                                // path therefore never clears or zeroes the field.
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Long value) {
                                    if (value != null) {
                                        object.permanentId = value;
                                    }
                                }
                            })
                            .M0("getPermanentId")
                            .N0(new v_2<TaxOpenReceiptItemRequeryEntity, x_2>() {
                                @Override
                                public x_2 get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$permanentId_state;
                                }
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, x_2 value) {
                                    object.$permanentId_state = value;
                                }
                            })
                            .D0(false)
                            .O0(false)
                            .I0(false)
                            .K0(true)
                            .R0(false)
                            .A0("DEFAULT 0")
                            .u0());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getName()} property.
     */
    public static final an.v_2<TaxOpenReceiptItemRequeryEntity, String> NAME =

            new an.v_2<>(new b_2<TaxOpenReceiptItemRequeryEntity, String>("name", String.class)
                    .L0(new v_2<TaxOpenReceiptItemRequeryEntity, String>() {
                        @Override
                        public String get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.name;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, String value) {
                            object.name = value;
                        }
                    })
                    .M0("getName")
                    .N0(new v_2<TaxOpenReceiptItemRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.$name_state;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, x_2 value) {
                            object.$name_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getType()} property.
     */
    public static final an.v_2<TaxOpenReceiptItemRequeryEntity, String> TYPE =
            new an.v_2<>(new b_2<TaxOpenReceiptItemRequeryEntity, String>("type", String.class)
                    .L0(new v_2<TaxOpenReceiptItemRequeryEntity, String>() {
                        @Override
                        public String get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.type;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, String value) {
                            object.type = value;
                        }
                    })
                    .M0("getType")
                    .N0(new v_2<TaxOpenReceiptItemRequeryEntity, x_2>() {
                        @Override
                        public x_2 get(TaxOpenReceiptItemRequeryEntity object) {
                            return object.$type_state;
                        }

                        @Override
                        public void set(TaxOpenReceiptItemRequeryEntity object, x_2 value) {
                            object.$type_state = value;
                        }
                    })
                    .D0(false)
                    .O0(false)
                    .I0(false)
                    .K0(false)
                    .R0(false)
                    .v0());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getReducedRateForJapan()} property.
     */
    public static final an.c_2<TaxOpenReceiptItemRequeryEntity, Boolean> REDUCED_RATE_FOR_JAPAN =
            new an.c_2<>(
                    new b_2<TaxOpenReceiptItemRequeryEntity, Boolean>("reducedRateForJapan", boolean.class)
                            .L0(new bn.a_2<TaxOpenReceiptItemRequeryEntity>() {
                                @Override
                                public boolean getBoolean(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.reducedRateForJapan;
                                }

                                @Override
                                public void setBoolean(TaxOpenReceiptItemRequeryEntity object, boolean value) {
                                    object.reducedRateForJapan = value;
                                }

                                @Override
                                public Boolean get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.reducedRateForJapan;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Boolean value) {
                                    // Unboxing into the primitive field means a null Boolean
                                    // throws NullPointerException rather than falling back to
                                    // false.
                                    object.reducedRateForJapan = value;
                                }
                            })
                            .M0("getReducedRateForJapan")
                            .N0(new v_2<TaxOpenReceiptItemRequeryEntity, x_2>() {
                                @Override
                                public x_2 get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$reducedRateForJapan_state;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, x_2 value) {
                                    object.$reducedRateForJapan_state = value;
                                }
                            })
                            .D0(false)
                            .O0(false)
                            .I0(false)
                            .K0(false)
                            .R0(false)
                            .A0("DEFAULT FALSE")
                            .t0());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getId()} property.
     */
    public static final p_2<TaxOpenReceiptItemRequeryEntity, Long> ID =
            new p_2<>(
                    new b_2<TaxOpenReceiptItemRequeryEntity, Long>("id", long.class)
                            .L0(new n_2<TaxOpenReceiptItemRequeryEntity>() {
                                @Override
                                public long getLong(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.id;
                                }

                                @Override
                                public void setLong(TaxOpenReceiptItemRequeryEntity object, long value) {
                                    object.id = value;
                                }

                                @Override
                                public Long get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.id;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Long value) {
                                    // Same unboxing as LOCAL_ID: a null Long throws
                                    // NullPointerException here.
                                    object.id = value;
                                }
                            })
                            .M0("getId")
                            .N0(new v_2<TaxOpenReceiptItemRequeryEntity, x_2>() {
                                @Override
                                public x_2 get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$id_state;
                                }
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, x_2 value) {
                                    object.$id_state = value;
                                }
                            })
                            .D0(false)
                            .O0(false)
                            .I0(false)
                            .K0(false)
                            .R0(false)
                            .u0());

    /**
     * The attribute descriptor for the {@link TaxOpenReceiptItemRequery#getValue()} property.
     */
    public static final p_2<TaxOpenReceiptItemRequeryEntity, Long> VALUE =
            new p_2<>(
                    new b_2<TaxOpenReceiptItemRequeryEntity, Long>("value", long.class)
                            .L0(new n_2<TaxOpenReceiptItemRequeryEntity>() {
                                @Override
                                public long getLong(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.value;
                                }

                                @Override
                                public void setLong(TaxOpenReceiptItemRequeryEntity object, long value) {
                                    object.value = value;
                                }

                                @Override
                                public Long get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.value;
                                }

                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, Long value) {
                                    // A null Long throws NullPointerException on unboxing, as in
                                    // ID and LOCAL_ID.
                                    object.value = value;
                                }
                            })
                            .M0("getValue")
                            .N0(new v_2<TaxOpenReceiptItemRequeryEntity, x_2>() {
                                @Override
                                public x_2 get(TaxOpenReceiptItemRequeryEntity object) {
                                    return object.$value_state;
                                }
                                @Override
                                public void set(TaxOpenReceiptItemRequeryEntity object, x_2 value) {
                                    object.$value_state = value;
                                }
                            })
                            .D0(false)
                            .O0(false)
                            .I0(false)
                            .K0(false)
                            .R0(false)
                            .u0());

    /**
     * The entity type descriptor for {@link TaxOpenReceiptItemRequeryEntity}.
     */
    public static final w_2<TaxOpenReceiptItemRequeryEntity> $TYPE =
            new an.x_2<>(TaxOpenReceiptItemRequeryEntity.class, "TaxOpenReceiptItemRequery")
                    .e(TaxOpenReceiptItemRequery.class)
                    .h(true)
                    .j(false)
                    .m(false)
                    .o(false)
                    .s(false)
                    .i(new c_2<TaxOpenReceiptItemRequeryEntity>() {
                        // $TYPE is declared after every descriptor because Java runs static
                        // initializers in textual order. If it moved above them, the a(...) and
                        // c(...) calls would read null fields. The $proxy initializer also reads
                        // $TYPE. An instance built before this class finishes static setup would
                        // therefore get a proxy made with null.
                        @Override
                        public TaxOpenReceiptItemRequeryEntity get() {
                            // Creates a bare instance. Its fields hold Java defaults (0, false,
                            // null) until values arrive through the accessors.
                            return new TaxOpenReceiptItemRequeryEntity();
                        }
                    })
                    .l(new kn.a_2<TaxOpenReceiptItemRequeryEntity, h_2<TaxOpenReceiptItemRequeryEntity>>() {
                        @Override
                        public h_2<TaxOpenReceiptItemRequeryEntity> apply(TaxOpenReceiptItemRequeryEntity object) {
                            // Returns the instance's own proxy, the same object used by equals,
                            // hashCode and every getter and setter.
                            return object.$proxy;
                        }
                    })
                    .a(REDUCED_RATE_FOR_JAPAN)
                    .a(OPEN_RECEIPT_ITEM)
                    .a(PERMANENT_ID)
                    .a(ID)
                    .a(VALUE)
                    .a(LOCAL_ID)
                    .a(TYPE)
                    .a(NAME)
                    .c(OPEN_RECEIPT_ITEM_ID)
                    .d();

}
