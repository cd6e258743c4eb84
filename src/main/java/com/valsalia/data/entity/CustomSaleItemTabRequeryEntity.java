/*
 * Describes a tab record with a UUID key, a required name and an integer position to requery, so
 * the library can read and write its fields through property objects. Each getter and setter goes
 * through the per-instance EntityProxy, which reaches the raw fields through the static attribute
 * delegates. Each attribute pairs a value accessor with a PropertyState accessor for that field's
 * state. The $TYPE descriptor gathers the three attributes, a factory for new instances and a
 * provider that returns each instance's proxy.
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

import java.util.UUID;

import io.requery.util.function.Function;

import io.requery.Persistable;

public class CustomSaleItemTabRequeryEntity implements CustomSaleItemTabRequery, Persistable {
  /**
   * One state slot per attribute; the proxy reads and writes these only through the
   * setPropertyState accessors below.
   */
  private PropertyState $id_state;
  private PropertyState $name_state;
  private PropertyState $position_state;
  private UUID id;
  private String name;
  private int position;

  /**
   * Hashing, equality and text all defer to the proxy, so any two entities compare by the proxy's
   * rules, never by these fields directly.
   */
  @Override
  public int hashCode() {
    return $proxy.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CustomSaleItemTabRequeryEntity && ((CustomSaleItemTabRequeryEntity)other).$proxy.equals(this.$proxy);
  }

  @Override
  public String toString() {
    return this.$proxy.toString();
  }

  /**
   * Marked transient so Java serialization skips it; $TYPE is static, so it is already built when
   * any instance creates its proxy.
   */
  private transient final EntityProxy<CustomSaleItemTabRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);

  /**
   * Name is declared non-nullable and uses a string delegate, which gives queries string-specific
   * operations.
   */
  public static final StringAttributeDelegate NAME = new StringAttributeDelegate((new AttributeBuilder("name", String.class)).setProperty(new Property<CustomSaleItemTabRequeryEntity, String>() {
    public String get(CustomSaleItemTabRequeryEntity entity) {
      return entity.name;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, String value) {
      entity.name = value;
    }
  }).setPropertyName("getName").setPropertyState(new Property<CustomSaleItemTabRequeryEntity, PropertyState>() {
    public PropertyState get(CustomSaleItemTabRequeryEntity entity) {
      return entity.$name_state;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, PropertyState state) {
      entity.$name_state = state;
    }
  }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());

  @Override
  public String getName() {
    return (String) $proxy.get(NAME);
  }

  @Override
  public void setName(String name) {
    $proxy.set(NAME, name);
  }

  /**
   * Only this attribute is flagged as the key, and unlike name and position it is nullable.
   */
  public static final AttributeDelegate ID = new AttributeDelegate((new AttributeBuilder("id", UUID.class)).setProperty(new Property<CustomSaleItemTabRequeryEntity, UUID>() {
    public UUID get(CustomSaleItemTabRequeryEntity entity) {
      return entity.id;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, UUID value) {
      entity.id = value;
    }
  }).setPropertyName("getId").setPropertyState(new Property<CustomSaleItemTabRequeryEntity, PropertyState>() {
    public PropertyState get(CustomSaleItemTabRequeryEntity entity) {
      return entity.$id_state;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, PropertyState state) {
      entity.$id_state = state;
    }
  }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());

  @Override
  public UUID getId() {
    return (UUID) $proxy.get(ID);
  }

  public void setId(UUID id) {
    $proxy.set(ID, id);
  }

  /**
   * IntProperty adds primitive getInt and setInt beside the boxed pair, so the value can be read
   * and written without boxing.
   */
  public static final NumericAttributeDelegate POSITION = new NumericAttributeDelegate((new AttributeBuilder("position", int.class)).setProperty(new IntProperty<CustomSaleItemTabRequeryEntity>() {
    public int getInt(CustomSaleItemTabRequeryEntity entity) {
      return entity.position;
    }

    public void setInt(CustomSaleItemTabRequeryEntity entity, int value) {
      entity.position = value;
    }

    public Integer get(CustomSaleItemTabRequeryEntity entity) {
      return Integer.valueOf(entity.position);
    }

    // Unboxes directly, so a null value throws NullPointerException here.
    public void set(CustomSaleItemTabRequeryEntity entity, Integer value) {
      entity.position = value.intValue();
    }
  }).setPropertyName("getPosition").setPropertyState(new Property<CustomSaleItemTabRequeryEntity, PropertyState>() {
    public PropertyState get(CustomSaleItemTabRequeryEntity entity) {
      return entity.$position_state;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, PropertyState state) {
      entity.$position_state = state;
    }
  }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

  @Override
  public int getPosition() {
    // The proxy returns Object; the cast and auto-unboxing turn it back into an int.
    return (Integer) $proxy.get(POSITION);
  }

  @Override
  public void setPosition(int position) {
    $proxy.set(POSITION, position);
  }

  /**
   * Must stay after NAME, ID and POSITION: static fields initialize in order, so an earlier $TYPE
   * would register null attributes.
   */
  public static final Type $TYPE = (new TypeBuilder(CustomSaleItemTabRequeryEntity.class, "CustomSaleItemTabRequery")).setBaseType(CustomSaleItemTabRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<CustomSaleItemTabRequeryEntity>() {
    public CustomSaleItemTabRequeryEntity get() {
      return new CustomSaleItemTabRequeryEntity();
    }
  }).setProxyProvider(new Function<CustomSaleItemTabRequeryEntity, EntityProxy<CustomSaleItemTabRequeryEntity>>() {
    public EntityProxy<CustomSaleItemTabRequeryEntity> apply(CustomSaleItemTabRequeryEntity entity) {
      return entity.$proxy;
    }
  }).addAttribute(POSITION).addAttribute(ID).addAttribute(NAME).build();
}
