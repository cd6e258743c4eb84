/*
 * Maps a role record with a nullable permissions string and a long key onto requery metadata, so
 * the library can read, write and track each column. The static block builds one attribute per
 * column, each paired with accessor objects that touch the private fields directly, and then
 * assembles $TYPE from those attributes. Each instance owns an EntityProxy built against $TYPE,
 * and the public getters and setters, toString, equals and hashCode all go through that proxy
 * rather than the fields.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;

import io.requery.Persistable;

public class MerchantRoleRequeryEntity implements MerchantRoleRequery, Persistable {
    /**
     * Column metadata for permissions; it is declared nullable, so setPermissions(null) is
     * accepted and kept as null.
     */
    public static final StringAttributeDelegate<MerchantRoleRequeryEntity, String> PERMISSIONS;
    /**
     * Primary key metadata: setKey(true) with setGenerated(false) means the library does not
     * assign the id, so callers set it with setId before saving, or the key stays at the long
     * default of 0.
     */
    public static final NumericAttributeDelegate<MerchantRoleRequeryEntity, Long> ID;
    public static final Type<MerchantRoleRequeryEntity> $TYPE;

    static {
        // The first Property reads and writes the raw field; the second holds the PropertyState
        // slot the proxy uses to record whether the value was loaded or changed.
        PERMISSIONS = new StringAttributeDelegate(new AttributeBuilder("permissions", String.class).setProperty(new Property<MerchantRoleRequeryEntity, String>() {
            public String get(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return merchantRoleRequeryEntity.permissions;
            }

            public void set(MerchantRoleRequeryEntity merchantRoleRequeryEntity, String str) {
                merchantRoleRequeryEntity.permissions = str;
            }
        }).setPropertyName("getPermissions").setPropertyState(new Property<MerchantRoleRequeryEntity, PropertyState>() {
            public PropertyState get(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return merchantRoleRequeryEntity.$permissions_state;
            }

            public void set(MerchantRoleRequeryEntity merchantRoleRequeryEntity, PropertyState propertyState) {
                merchantRoleRequeryEntity.$permissions_state = propertyState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        ID = new NumericAttributeDelegate(new AttributeBuilder("id", Long.TYPE).setProperty(new LongProperty<MerchantRoleRequeryEntity>() {
            public Long get(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return Long.valueOf(merchantRoleRequeryEntity.id);
            }

            public long getLong(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return merchantRoleRequeryEntity.id;
            }

            // Unboxes without a null check, so a null Long throws NullPointerException; the key
            // column is declared non-nullable anyway.
            public void set(MerchantRoleRequeryEntity merchantRoleRequeryEntity, Long l) {
                merchantRoleRequeryEntity.id = l.longValue();
            }

            public void setLong(MerchantRoleRequeryEntity merchantRoleRequeryEntity, long j) {
                merchantRoleRequeryEntity.id = j;
            }
        }).setPropertyName("getId").setPropertyState(new Property<MerchantRoleRequeryEntity, PropertyState>() {
            public PropertyState get(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                return merchantRoleRequeryEntity.$id_state;
            }

            public void set(MerchantRoleRequeryEntity merchantRoleRequeryEntity, PropertyState propertyState) {
                merchantRoleRequeryEntity.$id_state = propertyState;
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
        // $TYPE is built last because .addAttribute(PERMISSIONS) and .addAttribute(ID) read those
        // constants. Moved earlier, it would be handed null.
        $TYPE = new TypeBuilder(MerchantRoleRequeryEntity.class, "MerchantRoleRequery").setBaseType(MerchantRoleRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<MerchantRoleRequeryEntity>() {
            @Override
            public MerchantRoleRequeryEntity get() {
                // Factory the library calls when it needs an empty instance to fill from a row.
                return new MerchantRoleRequeryEntity();
            }
        }).setProxyProvider(new Function<MerchantRoleRequeryEntity, EntityProxy<MerchantRoleRequeryEntity>>() {
            @Override
            public EntityProxy<MerchantRoleRequeryEntity> apply(MerchantRoleRequeryEntity merchantRoleRequeryEntity) {
                // Hands the library this instance's own proxy, so it can reach the fields through
                // the attributes above.
                return merchantRoleRequeryEntity.$proxy;
            }
        }).addAttribute(PERMISSIONS).addAttribute(ID).build();
    }

    /**
     * Created per instance, after the static block has run, so $TYPE is already set; transient
     * keeps it out of Java serialization.
     */
    private final transient EntityProxy<MerchantRoleRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    private String permissions;
    private PropertyState $permissions_state;
    private long id;
    private PropertyState $id_state;

    @Override
    public String getPermissions() {
        return $proxy.get(PERMISSIONS);
    }

    @Override
    public void setPermissions(String permissions) {
        $proxy.set(PERMISSIONS, permissions);
    }

    @Override
    public long getId() {
        // Reads through the proxy, which goes via ID's LongProperty and the id state slot rather
        // than reading the field directly.
        return $proxy.get(ID);
    }

    /**
     * Writes through the proxy so the change can be recorded in the id state instead of bypassing
     * tracking.
     */
    public void setId(long id) {
        $proxy.set(ID, id);
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    @Override
    public boolean equals(Object o) {
        // Equality is decided by comparing the two proxies, not by object identity; null or any
        // other class gives false.
        return o instanceof MerchantRoleRequeryEntity && ((MerchantRoleRequeryEntity) o).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Delegated to the proxy so it stays consistent with equals.
        return $proxy.hashCode();
    }
}
