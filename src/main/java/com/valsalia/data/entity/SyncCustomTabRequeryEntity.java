/*
 * Defines a requery entity for a synced custom tab with three persisted attributes: a UUID key, an
 * int position and a name. Public accessors read and write through the instance's EntityProxy. The
 * proxy reaches the fields through the Property objects of the static attribute delegates, which
 * call the package-level static accessors. The accessors are declared before the delegates, which
 * is fine because they are methods. The delegates themselves must still come before $TYPE, which
 * collects them, builds instances and hands out each instance's proxy.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;

import java.util.UUID;

import io.requery.Persistable;

public class SyncCustomTabRequeryEntity implements SyncCustomTabRequery, Persistable {

  /**
   * Key attribute that is neither generated nor read-only, so its value comes from setId; the
   * attribute is nullable and getId may return null.
   */
  private UUID id;

  /**
   * Non-null int column "position".
   */
  private int position;

  private String name;

  /**
   * Transient and final, created in the constructor and returned by getProxy to the store.
   */
  private final transient EntityProxy<SyncCustomTabRequeryEntity> $proxy;
  private PropertyState $id_state;
  private PropertyState $name_state;
  private PropertyState $position_state;

  public SyncCustomTabRequeryEntity() {
    // Relies on $TYPE already being built by static initialization before any instance is
    // constructed.
    this.$proxy = new EntityProxy<>(this, $TYPE);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof SyncCustomTabRequeryEntity &&
        ((SyncCustomTabRequeryEntity)other).$proxy.equals(this.$proxy);
  }

  @Override
  public UUID getId() {
    // Unlike the primitive getters, this passes the proxy's value through a cast with no unboxing,
    // so a null id is returned as null.
    return (UUID)$proxy.get(ID);
  }

  @Override
  public String getName() {
    return (String)$proxy.get(NAME);
  }

  @Override
  public int getPosition() {
    // The POSITION property always returns Integer.valueOf of the int field, so unboxing here sees
    // a non-null Integer.
    return (Integer)$proxy.get(POSITION);
  }

  @Override
  public int hashCode() {
    return $proxy.hashCode();
  }

  public void setId(UUID id) {
    $proxy.set(ID, id);
  }

  @Override
  public void setName(String name) {
    $proxy.set(NAME, name);
  }

  @Override
  public void setPosition(int position) {
    $proxy.set(POSITION, position);
  }

  @Override
  public String toString() {
    return $proxy.toString();
  }

  // Direct field access used by the attribute accessors below, bypassing the proxy.
  static PropertyState getIdState(SyncCustomTabRequeryEntity entity) {
    return entity.$id_state;
  }

  static PropertyState getNameState(SyncCustomTabRequeryEntity entity) {
    return entity.$name_state;
  }

  static PropertyState getPositionState(SyncCustomTabRequeryEntity entity) {
    return entity.$position_state;
  }

  /**
   * Called only by the proxy provider in $TYPE.
   */
  static EntityProxy<SyncCustomTabRequeryEntity> getProxy(SyncCustomTabRequeryEntity entity) {
    return entity.$proxy;
  }

  static UUID getIdField(SyncCustomTabRequeryEntity entity) {
    return entity.id;
  }

  static String getNameField(SyncCustomTabRequeryEntity entity) {
    return entity.name;
  }

  static int getPositionField(SyncCustomTabRequeryEntity entity) {
    return entity.position;
  }

  static void setIdState(SyncCustomTabRequeryEntity entity, PropertyState state) {
    entity.$id_state = state;
  }

  static void setNameState(SyncCustomTabRequeryEntity entity, PropertyState state) {
    entity.$name_state = state;
  }

  static void setPositionState(SyncCustomTabRequeryEntity entity, PropertyState state) {
    entity.$position_state = state;
  }

  static void setIdField(SyncCustomTabRequeryEntity entity, UUID id) {
    entity.id = id;
  }

  static void setNameField(SyncCustomTabRequeryEntity entity, String name) {
    entity.name = name;
  }

  static void setPositionField(SyncCustomTabRequeryEntity entity, int position) {
    entity.position = position;
  }

  /**
   * Describes id as the UUID key column "id", not generated and nullable. It uses a plain
   * AttributeDelegate built with build(), so no numeric or string query helpers apply.
   */
  public static final AttributeDelegate ID = new AttributeDelegate(new AttributeBuilder("id",
      UUID.class).setProperty(new Property() {
    @Override
    public Object get(Object entity) {
      return get((SyncCustomTabRequeryEntity) entity);
    }

    @Override
    public void set(Object entity, Object value) {
      set((SyncCustomTabRequeryEntity) entity, (UUID) value);
    }

    public UUID get(SyncCustomTabRequeryEntity entity) {
      return getIdField(entity);
    }

    public void set(SyncCustomTabRequeryEntity entity, UUID value) {
      setIdField(entity, value);
    }
  }).setPropertyName("getId").setPropertyState(new Property() {
    @Override
    public Object get(Object entity) {
      return get((SyncCustomTabRequeryEntity) entity);
    }

    @Override
    public void set(Object entity, Object state) {
      set((SyncCustomTabRequeryEntity) entity, (PropertyState) state);
    }

    public PropertyState get(SyncCustomTabRequeryEntity entity) {
      return getIdState(entity);
    }

    public void set(SyncCustomTabRequeryEntity entity, PropertyState state) {
      setIdState(entity, state);
    }
  }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
  /**
   * The IntProperty gives boxed get/set and primitive getInt/setInt, both backed by the same
   * position field, and the attribute is marked non-null.
   */
  public static final NumericAttributeDelegate POSITION = new NumericAttributeDelegate(new AttributeBuilder("position",
      Integer.TYPE).setProperty(new IntProperty() {
    @Override
    public Object get(Object entity) {
      return get((SyncCustomTabRequeryEntity) entity);
    }

    @Override
    public int getInt(Object entity) {
      return getInt((SyncCustomTabRequeryEntity) entity);
    }

    @Override
    public void set(Object entity, Object value) {
      set((SyncCustomTabRequeryEntity) entity, (Integer) value);
    }

    @Override
    public void setInt(Object entity, int value) {
      setInt((SyncCustomTabRequeryEntity) entity, value);
    }

    public int getInt(SyncCustomTabRequeryEntity entity) {
      return getPositionField(entity);
    }

    public Integer get(SyncCustomTabRequeryEntity entity) {
      return Integer.valueOf(getPositionField(entity));
    }

    public void set(SyncCustomTabRequeryEntity entity, Integer value) {
      // Unboxes with intValue and no check, so a null Integer cannot be stored; this matches
      // setNullable(false).
      setPositionField(entity, value.intValue());
    }

    public void setInt(SyncCustomTabRequeryEntity entity, int value) {
      setPositionField(entity, value);
    }
  }).setPropertyName("getPosition").setPropertyState(new Property() {
    @Override
    public Object get(Object entity) {
      return get((SyncCustomTabRequeryEntity) entity);
    }

    @Override
    public void set(Object entity, Object state) {
      set((SyncCustomTabRequeryEntity) entity, (PropertyState) state);
    }

    public PropertyState get(SyncCustomTabRequeryEntity entity) {
      return getPositionState(entity);
    }

    public void set(SyncCustomTabRequeryEntity entity, PropertyState state) {
      setPositionState(entity, state);
    }
  }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
  /**
   * Nullable String column "name"; the state Property keeps its PropertyState in $name_state.
   */
  public static final StringAttributeDelegate NAME = new StringAttributeDelegate(new AttributeBuilder("name",
      String.class).setProperty(new Property() {
    @Override
    public Object get(Object entity) {
      return get((SyncCustomTabRequeryEntity) entity);
    }

    @Override
    public void set(Object entity, Object value) {
      set((SyncCustomTabRequeryEntity) entity, (String) value);
    }

    public String get(SyncCustomTabRequeryEntity entity) {
      return getNameField(entity);
    }

    public void set(SyncCustomTabRequeryEntity entity, String value) {
      setNameField(entity, value);
    }
  }).setPropertyName("getName").setPropertyState(new Property() {
    @Override
    public Object get(Object entity) {
      return get((SyncCustomTabRequeryEntity) entity);
    }

    @Override
    public void set(Object entity, Object state) {
      set((SyncCustomTabRequeryEntity) entity, (PropertyState) state);
    }

    public PropertyState get(SyncCustomTabRequeryEntity entity) {
      return getNameState(entity);
    }

    public void set(SyncCustomTabRequeryEntity entity, PropertyState state) {
      setNameState(entity, state);
    }
  }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
  /**
   * Declared last so that POSITION, ID and NAME are already initialized when addAttribute receives
   * them. Otherwise the same flags apply as for the dining option entity: cacheable, mutable, not
   * read-only, not stateless, not a view.
   */
  public static final Type $TYPE = new TypeBuilder(SyncCustomTabRequeryEntity.
      class, "SyncCustomTabRequery").setBaseType(SyncCustomTabRequery.class).setCacheable(true).setImmutable(false)
      .setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier() {
        @Override
        public SyncCustomTabRequeryEntity get() {
          return new SyncCustomTabRequeryEntity();
        }
      }).setProxyProvider(new Function() {
        @Override
        public Object apply(Object entity) {
          return apply((SyncCustomTabRequeryEntity) entity);
        }

        public EntityProxy<SyncCustomTabRequeryEntity> apply(SyncCustomTabRequeryEntity
            entity) {
          // Returns the instance's own proxy, the one the public accessors use.
          return getProxy(entity);
        }
      }).addAttribute(POSITION).addAttribute(ID).addAttribute(NAME).build();
}
