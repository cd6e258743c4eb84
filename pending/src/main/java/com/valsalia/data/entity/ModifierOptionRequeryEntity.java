package com.valsalia.data.entity;

import proxy.DccData;
import proxy.DeviceState;
import proxy.FlowRouterHelpers;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.meta.a_2;
import io.requery.meta.b_2;
import io.requery.meta.c_2;
import io.requery.meta.q_2;
import io.requery.meta.s_2;
import io.requery.meta.u_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import function.ReaderInfo;
import function.ScannerLifecycle;

import persistence.Entity;

/**
 * Persistent option belonging to one modifier, with name, price, priority, permanentId and id. All
 * getters and setters go through $proxy with the matching attribute constant. The private fields
 * are touched only by the accessor objects defined in the static block.
 */
public class ModifierOptionRequeryEntity implements ModifierOptionRequery, Entity {
    public static final q_2<ModifierOptionRequeryEntity, Long> PERMANENT_ID;
    public static final u_2<ModifierOptionRequeryEntity, String> NAME;
    public static final q_2<ModifierOptionRequeryEntity, Long> ID;
    public static final s_2<Long> MODIFIER_OWNER_ID;
    public static final c_2<ModifierOptionRequeryEntity, ModifierRequery> MODIFIER_OWNER;
    public static final q_2<ModifierOptionRequeryEntity, Long> PRICE;
    public static final q_2<ModifierOptionRequeryEntity, Long> PRIORITY;
    public static final v_2<ModifierOptionRequeryEntity> $TYPE;

    static {
        // Unlike the other long setters, set(Long) ignores null instead of throwing, so
        // permanentId keeps its current value. On a fresh instance that value is 0, the same
        // number as the "DEFAULT 0" text given to this attribute.
        PERMANENT_ID = new q_2(new b_2("permanentId", Long.TYPE).I0(new DeviceState<ModifierOptionRequeryEntity, Long>() {
            public Long get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return Long.valueOf(modifierOptionRequeryEntity.permanentId);
            }

            public long getLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.permanentId;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, Long l) {
                if (l != null) {
                    modifierOptionRequeryEntity.permanentId = l.longValue();
                }
            }

            public void setLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity, long j) {
                modifierOptionRequeryEntity.permanentId = j;
            }
        }).J0("getPermanentId").K0(new FlowRouterHelpers<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$permanentId_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$permanentId_state = propertyState;
            }
        }).A0(false).L0(false).F0(false).H0(true).O0(false).x0("DEFAULT 0").r0());
        NAME = new u_2(new b_2("name", String.class).I0(new FlowRouterHelpers<ModifierOptionRequeryEntity, String>() {
            public String get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.name;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, String str) {
                modifierOptionRequeryEntity.name = str;
            }
        }).J0("getName").K0(new FlowRouterHelpers<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$name_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$name_state = propertyState;
            }
        }).A0(false).L0(false).F0(false).H0(false).O0(false).s0());
        // A null Long here throws NullPointerException on unboxing. Use setLong when a primitive
        // is at hand.
        ID = new q_2(new b_2("id", Long.TYPE).I0(new DeviceState<ModifierOptionRequeryEntity, Long>() {
            public Long get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return Long.valueOf(modifierOptionRequeryEntity.id);
            }

            public long getLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.id;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, Long l) {
                modifierOptionRequeryEntity.id = l.longValue();
            }

            public void setLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity, long j) {
                modifierOptionRequeryEntity.id = j;
            }
        }).J0("getId").K0(new FlowRouterHelpers<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$id_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$id_state = propertyState;
            }
        }).E0(true).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
        // foreign key column pointing at the owning modifier's id
        MODIFIER_OWNER_ID =
                new b_2("modifierOwner", Long.TYPE).A0(false).L0(false).F0(false).H0(true).O0(false).z0(true).N0(ModifierRequeryEntity.class).M0(
                        new ReaderInfo() {
                            @Override
                            public a_2 get() {
                                // The target is returned from get() rather than read directly.
                                // This means ModifierRequeryEntity.ID is not touched while this
                                // static block runs.
                                return ModifierRequeryEntity.ID;
                            }
                        }).y0(ReferentialAction.CASCADE).P0(ReferentialAction.CASCADE).u0(CascadeAction.SAVE).G0(
                        new ReaderInfo() {
                            @Override
                            public a_2 get() {
                                return ModifierRequeryEntity.LIST_MODIFIER_OPTIONS;
                            }
                        }).q0();
        // The object-valued counterpart of MODIFIER_OWNER_ID. Both use the name "modifierOwner",
        // point at ModifierRequeryEntity.ID, use CASCADE for both referential actions and SAVE as
        // the cascade action, and name LIST_MODIFIER_OPTIONS as the back-reference. A change to
        // one must be repeated in the other. Only this one is given Cardinality.MANY_TO_ONE, so
        // many options can share one modifier.
        MODIFIER_OWNER = new c_2(
                new b_2("modifierOwner", ModifierRequery.class).I0(new FlowRouterHelpers<ModifierOptionRequeryEntity, ModifierRequery>() {
                    public ModifierRequery get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                        return modifierOptionRequeryEntity.modifierOwner;
                    }

                    public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, ModifierRequery modifierRequery) {
                        modifierOptionRequeryEntity.modifierOwner = modifierRequery;
                    }
                }).J0("getModifierOwner").K0(new FlowRouterHelpers<ModifierOptionRequeryEntity, PropertyState>() {
                    public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                        return modifierOptionRequeryEntity.$modifierOwner_state;
                    }

                    public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                        modifierOptionRequeryEntity.$modifierOwner_state = propertyState;
                    }
                }).A0(false).L0(false).F0(false).H0(true).O0(false).z0(true).N0(ModifierRequeryEntity.class).M0(
                        new ReaderInfo() {
                            @Override
                            public a_2 get() {
                                return ModifierRequeryEntity.ID;
                            }
                        }).y0(ReferentialAction.CASCADE).P0(ReferentialAction.CASCADE).u0(CascadeAction.SAVE).t0(Cardinality.MANY_TO_ONE).G0(
                        new ReaderInfo() {
                            // Deferred for the same reason as the key target above: the other
                            // class's static field is read only when get() is called.
                            @Override
                            public a_2 get() {
                                return ModifierRequeryEntity.LIST_MODIFIER_OPTIONS;
                            }
                        }).q0());
        // Price is a plain long with no fractional part. Passing null to set(Long) throws
        // NullPointerException on unboxing.
        PRICE = new q_2(new b_2("price", Long.TYPE).I0(new DeviceState<ModifierOptionRequeryEntity, Long>() {
            public Long get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return Long.valueOf(modifierOptionRequeryEntity.price);
            }

            public long getLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.price;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, Long l) {
                modifierOptionRequeryEntity.price = l.longValue();
            }

            public void setLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity, long j) {
                modifierOptionRequeryEntity.price = j;
            }
        }).J0("getPrice").K0(new FlowRouterHelpers<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$price_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$price_state = propertyState;
            }
        }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
        // Priority follows the same long handling as price, including the NullPointerException on
        // a null set(Long).
        PRIORITY = new q_2(new b_2("priority", Long.TYPE).I0(new DeviceState<ModifierOptionRequeryEntity, Long>() {
            public Long get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return Long.valueOf(modifierOptionRequeryEntity.priority);
            }

            public long getLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.priority;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, Long l) {
                modifierOptionRequeryEntity.priority = l.longValue();
            }

            public void setLong(ModifierOptionRequeryEntity modifierOptionRequeryEntity, long j) {
                modifierOptionRequeryEntity.priority = j;
            }
        }).J0("getPriority").K0(new FlowRouterHelpers<ModifierOptionRequeryEntity, PropertyState>() {
            public PropertyState get(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$priority_state;
            }

            public void set(ModifierOptionRequeryEntity modifierOptionRequeryEntity, PropertyState propertyState) {
                modifierOptionRequeryEntity.$priority_state = propertyState;
            }
        }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
        // Built after every attribute, since .a(...) and .c(...) read the constants assigned above
        // and would be handed null if this ran first. MODIFIER_OWNER_ID goes through c(...) while
        // the six properties go through a(...). The supplier returns a fresh instance each call.
        $TYPE = new w_2(ModifierOptionRequeryEntity.class, "ModifierOptionRequery").f(ModifierOptionRequery.class).i(true).n(false).p(false).r(false).s(false).k(new ReaderInfo<ModifierOptionRequeryEntity>() {
            @Override
            public ModifierOptionRequeryEntity get() {
                return new ModifierOptionRequeryEntity();
            }
        }).o(new ScannerLifecycle<ModifierOptionRequeryEntity, DccData<ModifierOptionRequeryEntity>>() {
            @Override
            public DccData<ModifierOptionRequeryEntity> apply(ModifierOptionRequeryEntity modifierOptionRequeryEntity) {
                return modifierOptionRequeryEntity.$proxy;
            }
        }).a(PRICE).a(MODIFIER_OWNER).a(PRIORITY).a(PERMANENT_ID).a(ID).a(NAME).c(MODIFIER_OWNER_ID).d();
    }

    /**
     * One proxy per instance, built from this and $TYPE. Static initialization finishes before any
     * constructor, so $TYPE is never null here. Marked transient, so Java serialization skips it.
     */
    private final transient DccData<ModifierOptionRequeryEntity> $proxy = new DccData<>(this, $TYPE);
    private long permanentId;
    private PropertyState $permanentId_state;
    private String name;
    private PropertyState $name_state;
    private long id;
    private PropertyState $id_state;
    private ModifierRequery modifierOwner;
    private PropertyState $modifierOwner_state;
    private long price;
    private PropertyState $price_state;
    private long priority;
    private PropertyState $priority_state;

    @Override
    public String getName() {
        return $proxy.i(NAME);
    }

    @Override
    public void setName(String name) {
        $proxy.x(NAME, name);
    }

    @Override
    public long getId() {
        return $proxy.i(ID);
    }

    public void setId(long id) {
        $proxy.x(ID, id);
    }

    @Override
    public ModifierRequery getModifierOwner() {
        // Returns the related ModifierRequery through the proxy, not the raw modifierOwner field.
        return $proxy.i(MODIFIER_OWNER);
    }

    @Override
    public void setModifierOwner(ModifierRequery modifierOwner) {
        $proxy.x(MODIFIER_OWNER, modifierOwner);
    }

    @Override
    public long getPrice() {
        return $proxy.i(PRICE);
    }

    @Override
    public void setPrice(long price) {
        $proxy.x(PRICE, price);
    }

    @Override
    public long getPriority() {
        return $proxy.i(PRIORITY);
    }

    @Override
    public void setPriority(long priority) {
        $proxy.x(PRIORITY, priority);
    }

    @Override
    public long getPermanentId() {
        return $proxy.i(PERMANENT_ID);
    }

    @Override
    public void setPermanentId(long permanentId) {
        // Any long is accepted here, 0 included. Only the boxed set(Long) path in the static block
        // skips null.
        $proxy.x(PERMANENT_ID, permanentId);
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both come from $proxy, which keeps them consistent.
        return o instanceof ModifierOptionRequeryEntity && ((ModifierOptionRequeryEntity) o).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }
}
