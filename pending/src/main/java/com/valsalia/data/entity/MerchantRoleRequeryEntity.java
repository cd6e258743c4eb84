package com.valsalia.data.entity;

import proxy.DccData;
import proxy.DeviceState;
import proxy.FlowRouterHelpers;

import io.requery.meta.b_2;
import io.requery.meta.q_2;
import io.requery.meta.u_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import function.ReaderInfo;
import function.ScannerLifecycle;

import persistence.Entity;

/**
 * Persistent role holding a permissions string and an id. Each property is read and written
 * through $proxy by its attribute constant. The fields are reached only by the accessor objects
 * registered in the static block.
 */
public class MerchantRoleRequeryEntity implements MerchantRoleRequery, Entity {
    public static final u_2<MerchantRoleRequeryEntity, String> PERMISSIONS;
    public static final q_2<MerchantRoleRequeryEntity, Long> ID;
    public static final v_2<MerchantRoleRequeryEntity> $TYPE;

    static {
        PERMISSIONS = new u_2(new b_2("permissions", String.class).I0(new FlowRouterHelpers<MerchantRoleRequeryEntity, String>() {
            public String get(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return merchantRoleRequeryEntity.permissions;
            }

            public void set(MerchantRoleRequeryEntity merchantRoleRequeryEntity, String str) {
                merchantRoleRequeryEntity.permissions = str;
            }
        }).J0("getPermissions").K0(new FlowRouterHelpers<MerchantRoleRequeryEntity, PropertyState>() {
            public PropertyState get(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return merchantRoleRequeryEntity.$permissions_state;
            }

            public void set(MerchantRoleRequeryEntity merchantRoleRequeryEntity, PropertyState propertyState) {
                merchantRoleRequeryEntity.$permissions_state = propertyState;
            }
        }).A0(false).L0(false).F0(false).H0(true).O0(false).s0());
        // Passing null to set(Long) unboxes it and throws NullPointerException. setLong takes the
        // primitive and never meets null.
        ID = new q_2(new b_2("id", Long.TYPE).I0(new DeviceState<MerchantRoleRequeryEntity, Long>() {
            public Long get(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return Long.valueOf(merchantRoleRequeryEntity.id);
            }

            public long getLong(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return merchantRoleRequeryEntity.id;
            }

            public void set(MerchantRoleRequeryEntity merchantRoleRequeryEntity, Long l) {
                merchantRoleRequeryEntity.id = l.longValue();
            }

            public void setLong(MerchantRoleRequeryEntity merchantRoleRequeryEntity, long j) {
                merchantRoleRequeryEntity.id = j;
            }
        }).J0("getId").K0(new FlowRouterHelpers<MerchantRoleRequeryEntity, PropertyState>() {
            public PropertyState get(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return merchantRoleRequeryEntity.$id_state;
            }

            public void set(MerchantRoleRequeryEntity merchantRoleRequeryEntity, PropertyState propertyState) {
                merchantRoleRequeryEntity.$id_state = propertyState;
            }
        }).E0(true).A0(false).L0(false).F0(false).H0(false).O0(false).r0());
        // $TYPE is built last because .a(PERMISSIONS) and .a(ID) read those constants. Moved
        // earlier, it would be handed null.
        $TYPE = new w_2(MerchantRoleRequeryEntity.class, "MerchantRoleRequery").f(MerchantRoleRequery.class).i(true).n(false).p(false).r(false).s(false).k(new ReaderInfo<MerchantRoleRequeryEntity>() {
            @Override
            public MerchantRoleRequeryEntity get() {
                return new MerchantRoleRequeryEntity();
            }
        }).o(new ScannerLifecycle<MerchantRoleRequeryEntity, DccData<MerchantRoleRequeryEntity>>() {
            @Override
            public DccData<MerchantRoleRequeryEntity> apply(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return merchantRoleRequeryEntity.$proxy;
            }
        }).a(PERMISSIONS).a(ID).d();
    }

    /**
     * Every instance gets its own proxy, built from this and $TYPE. $TYPE is already set because
     * static initialization finishes before any constructor runs. Being transient, the proxy is
     * skipped by Java serialization.
     */
    private final transient DccData<MerchantRoleRequeryEntity> $proxy = new DccData<>(this, $TYPE);
    private String permissions;
    private PropertyState $permissions_state;
    private long id;
    private PropertyState $id_state;

    @Override
    public String getPermissions() {
        return $proxy.i(PERMISSIONS);
    }

    @Override
    public void setPermissions(String permissions) {
        $proxy.x(PERMISSIONS, permissions);
    }

    @Override
    public long getId() {
        return $proxy.i(ID);
    }

    public void setId(long id) {
        $proxy.x(ID, id);
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode both delegate to $proxy, so they stay consistent with each other.
        return o instanceof MerchantRoleRequeryEntity && ((MerchantRoleRequeryEntity) o).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }
}
