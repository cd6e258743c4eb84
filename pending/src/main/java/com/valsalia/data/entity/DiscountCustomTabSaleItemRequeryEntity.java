package com.valsalia.data.entity;

import cq.e_2;
import cq.i_2;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.meta.a_2;
import io.requery.meta.b_2;
import io.requery.meta.q_2;
import io.requery.meta.s_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import lq.c_2;

import wp.g_2;

/**
 * Persisted row linking a discount, a position and a tab id. Every value goes through the proxy,
 * and the plain fields below are only the storage that the attribute objects read and write.
 */
public class DiscountCustomTabSaleItemRequeryEntity implements DiscountCustomTabSaleItemRequery, g_2 {

    @Override
    public boolean equals(Object obj) {
        // Equality is decided entirely by the proxies. Two entities with equal proxies are equal
        // even when they are different instances.
        return (obj instanceof DiscountCustomTabSaleItemRequeryEntity)
            && ((DiscountCustomTabSaleItemRequeryEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public DiscountRequery getDiscount() {
        return (DiscountRequery) this.proxy.i(DISCOUNT);
    }

    @Override
    public UUID getId() {
        return (UUID) this.proxy.i(ID);
    }

    @Override
    public int getPosition() {
        // This unboxes the proxy's value. If the proxy yields null for POSITION, intValue() throws
        // NullPointerException.
        return ((Integer) this.proxy.i(POSITION)).intValue();
    }

    @Override
    public UUID getTabId() {
        return (UUID) this.proxy.i(TAB_ID);
    }

    @Override
    public int hashCode() {
        // This hashes the same proxy that equals compares, so equal entities always get equal hash
        // codes.
        return this.proxy.hashCode();
    }

    @Override
    public void setDiscount(DiscountRequery obj) {
        this.proxy.x(DISCOUNT, obj);
    }

    public void setId(UUID obj) {
        this.proxy.x(ID, obj);
    }

    @Override
    public void setPosition(int i) {
        // The int is boxed to Integer because the proxy stores values as objects.
        this.proxy.x(POSITION, Integer.valueOf(i));
    }

    @Override
    public void setTabId(UUID obj) {
        this.proxy.x(TAB_ID, obj);
    }

    @Override
    public String toString() {
        return this.proxy.toString();
    }

    // fields
    private int position;
    /**
     * Until the proxy writes them, position is 0 and id, discount and tabId are null.
     */
    private UUID id;
    private DiscountRequery discount;
    private UUID tabId;

    /**
     * Each attribute has its own PropertyState slot. The state accessor registered on that
     * attribute reads and writes this slot.
     */
    private PropertyState positionState;
    private PropertyState idState;
    private PropertyState discountState;
    private PropertyState tabIdState;

    /**
     * POSITION adds int-typed getInt and setInt paths alongside the boxed get and set. A primitive
     * read or write can then skip boxing.
     */
    public static final q_2 POSITION = new q_2(new b_2(
        "position",
        Integer.TYPE).I0(
            new i_2() {
                // The untyped overloads only cast and forward. Passing any other entity type
                // throws ClassCastException.
                @Override
                public Object get(Object o) {
                    return get((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                @Override
                public int getInt(Object o) {
                    return getInt((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                @Override
                public void set(Object o, Object value) {
                    set((DiscountCustomTabSaleItemRequeryEntity) o, (Integer) value);
                }

                @Override
                public void setInt(Object o, int value) {
                    setInt((DiscountCustomTabSaleItemRequeryEntity) o, value);
                }

                public Integer get(DiscountCustomTabSaleItemRequeryEntity entity) {
                    // This reads the raw field through the static accessor, not the public
                    // getPosition(), which itself goes through the proxy.
                    return DiscountCustomTabSaleItemRequeryEntity.getPosition(entity);
                }

                public int getInt(DiscountCustomTabSaleItemRequeryEntity entity) {
                    return DiscountCustomTabSaleItemRequeryEntity.getPosition(entity);
                }

                public void set(
                    DiscountCustomTabSaleItemRequeryEntity entity,
                    Integer obj) {
                    DiscountCustomTabSaleItemRequeryEntity.setPosition(entity, obj);
                }

                public void setInt(DiscountCustomTabSaleItemRequeryEntity entity, int value) {
                    DiscountCustomTabSaleItemRequeryEntity.setPosition(entity, value);
                }
            }).J0("getPosition").K0(
                new cq.r_2() {
                    @Override
                    public Object get(Object o) {
                        return get((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    @Override
                    public void set(Object o, Object value) {
                        set((DiscountCustomTabSaleItemRequeryEntity) o, (PropertyState) value);
                    }

                    public PropertyState get(
                        DiscountCustomTabSaleItemRequeryEntity entity) {
                        return DiscountCustomTabSaleItemRequeryEntity.getPositionState(entity);
                    }

                    public void set(
                        DiscountCustomTabSaleItemRequeryEntity entity,
                        PropertyState propertyState) {
                        DiscountCustomTabSaleItemRequeryEntity.setPositionState(entity, propertyState);
                    }
                }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
    public static final io.requery.meta.c_2 ID = new io.requery.meta.c_2(new b_2(
        "id",
        UUID.class).I0(
            new cq.r_2() {
                @Override
                public Object get(Object o) {
                    return get((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                @Override
                public void set(Object o, Object value) {
                    set((DiscountCustomTabSaleItemRequeryEntity) o, (UUID) value);
                }

                public UUID get(DiscountCustomTabSaleItemRequeryEntity entity) {
                    return DiscountCustomTabSaleItemRequeryEntity.getId(entity);
                }

                public void set(
                    DiscountCustomTabSaleItemRequeryEntity entity,
                    UUID obj) {
                    DiscountCustomTabSaleItemRequeryEntity.setId(entity, obj);
                }
            }).J0("getId").K0(
                new cq.r_2() {
                    @Override
                    public Object get(Object o) {
                        return get((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    @Override
                    public void set(Object o, Object value) {
                        set((DiscountCustomTabSaleItemRequeryEntity) o, (PropertyState) value);
                    }

                    public PropertyState get(
                        DiscountCustomTabSaleItemRequeryEntity entity) {
                        return DiscountCustomTabSaleItemRequeryEntity.getIdState(entity);
                    }

                    public void set(
                        DiscountCustomTabSaleItemRequeryEntity entity,
                        PropertyState propertyState) {
                        DiscountCustomTabSaleItemRequeryEntity.setIdState(entity, propertyState);
                    }
                }).E0(true).A0(false).L0(false).F0(false).H0(true).O0(false).q0());
    /**
     * This is a reference attribute: it holds a DiscountRequery object, not a key value. It is
     * declared MANY_TO_ONE, so many of these rows may point at one discount.
     */
    public static final io.requery.meta.c_2 DISCOUNT = new io.requery.meta.c_2(new b_2(
        "discount",
        DiscountRequery.class).I0(
            new cq.r_2() {
                @Override
                public Object get(Object o) {
                    return get((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                @Override
                public void set(Object o, Object value) {
                    set((DiscountCustomTabSaleItemRequeryEntity) o, (DiscountRequery) value);
                }

                public DiscountRequery get(DiscountCustomTabSaleItemRequeryEntity entity) {
                    return DiscountCustomTabSaleItemRequeryEntity.getDiscount(entity);
                }

                public void set(DiscountCustomTabSaleItemRequeryEntity entity, DiscountRequery obj) {
                    DiscountCustomTabSaleItemRequeryEntity.setDiscount(entity, obj);
                }
            }).J0("getDiscount").K0(
                new cq.r_2() {
                    @Override
                    public Object get(Object o) {
                        return get((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    @Override
                    public void set(Object o, Object value) {
                        set((DiscountCustomTabSaleItemRequeryEntity) o, (PropertyState) value);
                    }

                    public PropertyState get(
                        DiscountCustomTabSaleItemRequeryEntity entity) {
                        return DiscountCustomTabSaleItemRequeryEntity.getDiscountState(entity);
                    }

                    public void set(
                        DiscountCustomTabSaleItemRequeryEntity entity,
                        PropertyState propertyState) {
                        DiscountCustomTabSaleItemRequeryEntity.setDiscountState(entity, propertyState);
                    }
                }).A0(false).L0(false).F0(false).H0(true).O0(false).z0(true).N0(
                    DiscountRequeryEntity.class).M0(new c_2() {
                        // The target key is reached through this supplier, so
                        // DiscountRequeryEntity.ID is read only when get() is called. It is never
                        // read while this class initializes.
                        @Override
                        public a_2 get() {
                            return DiscountRequeryEntity.ID;
                        }
                    }).y0(ReferentialAction.CASCADE).P0(ReferentialAction.CASCADE)
                    .u0(new CascadeAction[]{CascadeAction.NONE}).t0(Cardinality.MANY_TO_ONE).q0());
    /**
     * This shares the column name "discount" with DISCOUNT and repeats its target,
     * DiscountRequeryEntity.ID, and its CASCADE actions. It is registered through .c(...) rather
     * than .a(...), so it is not one of the four entity attributes. Change both declarations
     * together.
     */
    public static final s_2 DISCOUNT_ID = new b_2(
        "discount",
        long.class).A0(false).L0(false).F0(false).H0(true).O0(false).z0(true).N0(
            DiscountRequeryEntity.class).M0(new c_2() {
                @Override
                public a_2 get() {
                    return DiscountRequeryEntity.ID;
                }
            }).y0(ReferentialAction.CASCADE).P0(ReferentialAction.CASCADE)
            .u0(new CascadeAction[]{CascadeAction.NONE}).q0();
    /**
     * Unlike DISCOUNT, this holds a plain UUID pointing at CustomSaleItemTabRequeryEntity.ID.
     * Reading it yields the id, never a tab object, and no cardinality or cascade action is
     * declared here.
     */
    public static final io.requery.meta.c_2 TAB_ID = new io.requery.meta.c_2(new b_2(
        "tabId",
        UUID.class).I0(
            new cq.r_2() {
                @Override
                public Object get(Object o) {
                    return get((DiscountCustomTabSaleItemRequeryEntity) o);
                }

                @Override
                public void set(Object o, Object value) {
                    set((DiscountCustomTabSaleItemRequeryEntity) o, (UUID) value);
                }

                public UUID get(DiscountCustomTabSaleItemRequeryEntity entity) {
                    return DiscountCustomTabSaleItemRequeryEntity.getTabId(entity);
                }

                public void set(
                    DiscountCustomTabSaleItemRequeryEntity entity,
                    UUID obj) {
                    DiscountCustomTabSaleItemRequeryEntity.setTabId(entity, obj);
                }
            }).J0("getTabId").K0(
                new cq.r_2() {
                    @Override
                    public Object get(Object o) {
                        return get((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    @Override
                    public void set(Object o, Object value) {
                        set((DiscountCustomTabSaleItemRequeryEntity) o, (PropertyState) value);
                    }

                    public PropertyState get(
                        DiscountCustomTabSaleItemRequeryEntity entity) {
                        return DiscountCustomTabSaleItemRequeryEntity.getTabIdState(entity);
                    }

                    public void set(
                        DiscountCustomTabSaleItemRequeryEntity entity,
                        PropertyState propertyState) {
                        DiscountCustomTabSaleItemRequeryEntity.setTabIdState(entity, propertyState);
                    }
                }).A0(false).L0(false).F0(false).H0(true).O0(false).z0(true).N0(
                    CustomSaleItemTabRequeryEntity.class).M0(new c_2() {
                        @Override
                        public a_2 get() {
                            return CustomSaleItemTabRequeryEntity.ID;
                        }
                    }).y0(ReferentialAction.CASCADE).P0(ReferentialAction.CASCADE).q0());
    /**
     * This must stay declared after POSITION, ID, DISCOUNT, DISCOUNT_ID and TAB_ID. Static fields
     * initialize in textual order, so moving it above them would register null attributes.
     */
    public static final v_2 $TYPE = new w_2(
        DiscountCustomTabSaleItemRequeryEntity.class,
        "DiscountCustomTabSaleItemRequery").f(DiscountCustomTabSaleItemRequery.class).i(true).n(false).p(false).r(false).s(false).k(
            new c_2() {
                @Override
                public DiscountCustomTabSaleItemRequeryEntity get() {
                    // This is the factory registered on $TYPE. Each call builds a new, empty
                    // entity with its own proxy.
                    return new DiscountCustomTabSaleItemRequeryEntity();
                }
            }).o(
                new lq.a_2() {
                    @Override
                    public Object apply(Object o) {
                        return apply((DiscountCustomTabSaleItemRequeryEntity) o);
                    }

                    public e_2 apply(
                              DiscountCustomTabSaleItemRequeryEntity entity) {
                        // This hands the library the proxy for a given entity, the same one used
                        // by the getters, setters, equals and hashCode.
                        return DiscountCustomTabSaleItemRequeryEntity.getProxy(entity);
                    }
                }).a(POSITION).a(ID).a(DISCOUNT).a(TAB_ID).c(DISCOUNT_ID).d();
    /**
     * The proxy is created per instance from $TYPE. That is safe because the class's static
     * fields, $TYPE included, are set before any constructor runs. Being transient, it is skipped
     * by Java serialization.
     */
    private final transient e_2 proxy = new e_2(
        this,
        DiscountCustomTabSaleItemRequeryEntity.$TYPE);

    // Static accessors used by the attribute property objects above
    static PropertyState getDiscountState(
        DiscountCustomTabSaleItemRequeryEntity entity) {
        // These static accessors give the attribute objects direct field access without going back
        // through the proxy.
        return entity.discountState;
    }

    static PropertyState getIdState(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.idState;
    }

    static PropertyState getPositionState(
        DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.positionState;
    }

    static e_2 getProxy(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.proxy;
    }

    static PropertyState getTabIdState(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.tabIdState;
    }

    static DiscountRequery getDiscount(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.discount;
    }

    static UUID getId(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.id;
    }

    static int getPosition(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.position;
    }

    static UUID getTabId(DiscountCustomTabSaleItemRequeryEntity entity) {
        return entity.tabId;
    }

    static void setDiscountState(
        DiscountCustomTabSaleItemRequeryEntity entity,
        PropertyState propertyState) {
        entity.discountState = propertyState;
    }

    static void setIdState(
        DiscountCustomTabSaleItemRequeryEntity entity,
        PropertyState propertyState) {
        entity.idState = propertyState;
    }

    static void setPositionState(
        DiscountCustomTabSaleItemRequeryEntity entity,
        PropertyState propertyState) {
        entity.positionState = propertyState;
    }

    static void setTabIdState(
        DiscountCustomTabSaleItemRequeryEntity entity,
        PropertyState propertyState) {
        entity.tabIdState = propertyState;
    }

    static void setDiscount(
        DiscountCustomTabSaleItemRequeryEntity entity,
        DiscountRequery obj) {
        entity.discount = obj;
    }

    static void setId(DiscountCustomTabSaleItemRequeryEntity entity, UUID obj) {
        entity.id = obj;
    }

    static void setPosition(
        DiscountCustomTabSaleItemRequeryEntity entity,
        int obj) {
        entity.position = obj;
    }

    static void setTabId(DiscountCustomTabSaleItemRequeryEntity entity, UUID obj) {
        entity.tabId = obj;
    }
}
