package com.valsalia.data.entity;

import cq.e_2;
import cq.i_2;
import cq.r_2;

import io.requery.meta.b_2;
import io.requery.meta.c_2;
import io.requery.meta.q_2;
import io.requery.meta.u_2;
import io.requery.meta.v_2;
import io.requery.meta.w_2;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import lq.a_2;

import wp.g_2;

public class CustomSaleItemTabRequeryEntity implements CustomSaleItemTabRequery, g_2 {
  /**
   * Each attribute keeps a PropertyState alongside its value, reached through the second accessor
   * of that attribute.
   */
  private PropertyState $id_state;
  private PropertyState $name_state;
  private PropertyState $position_state;
  private UUID id;
  private String name;
  private int position;

  @Override
  public int hashCode() {
    return $proxy.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    // Equality and hashing follow the $proxy, not the raw fields, and a subclass or other type is
    // never equal.
    return other instanceof CustomSaleItemTabRequeryEntity && ((CustomSaleItemTabRequeryEntity)other).$proxy.equals(this.$proxy);
  }

  @Override
  public String toString() {
    return this.$proxy.toString();
  }

  /**
   * Each instance gets its own $proxy, and the type's second function hands it back, so all reads
   * and writes below go through it rather than the fields.
   */
  private transient final e_2 $proxy = new e_2(this, $TYPE);

  public static final u_2 NAME = new u_2((new b_2("name", String.class)).I0(new r_2<CustomSaleItemTabRequeryEntity, String>() {
    public String get(CustomSaleItemTabRequeryEntity entity) {
      return entity.name;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, String value) {
      entity.name = value;
    }
  }).J0("getName").K0(new r_2<CustomSaleItemTabRequeryEntity, PropertyState>() {
    public PropertyState get(CustomSaleItemTabRequeryEntity entity) {
      return entity.$name_state;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, PropertyState state) {
      entity.$name_state = state;
    }
  }).A0(false).L0(false).F0(false).H0(false).O0(false).s0());

  @Override
  public String getName() {
    return (String) $proxy.i(NAME);
  }

  @Override
  public void setName(String name) {
    $proxy.x(NAME, name);
  }

  public static final c_2 ID = new c_2((new b_2("id", UUID.class)).I0(new r_2<CustomSaleItemTabRequeryEntity, UUID>() {
    public UUID get(CustomSaleItemTabRequeryEntity entity) {
      return entity.id;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, UUID value) {
      entity.id = value;
    }
  }).J0("getId").K0(new r_2<CustomSaleItemTabRequeryEntity, PropertyState>() {
    public PropertyState get(CustomSaleItemTabRequeryEntity entity) {
      return entity.$id_state;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, PropertyState state) {
      entity.$id_state = state;
    }
  }).E0(true).A0(false).L0(false).F0(false).H0(true).O0(false).q0());

  @Override
  public UUID getId() {
    return (UUID) $proxy.i(ID);
  }

  public void setId(UUID id) {
    $proxy.x(ID, id);
  }

  public static final q_2 POSITION = new q_2((new b_2("position", int.class)).I0(new i_2<CustomSaleItemTabRequeryEntity, Integer>() {
    public int getInt(CustomSaleItemTabRequeryEntity entity) {
      return entity.position;
    }

    public void setInt(CustomSaleItemTabRequeryEntity entity, int value) {
      entity.position = value;
    }

    public Integer get(CustomSaleItemTabRequeryEntity entity) {
      return Integer.valueOf(entity.position);
    }

    // Unboxing a null Integer throws NullPointerException, since the field is a primitive.
    public void set(CustomSaleItemTabRequeryEntity entity, Integer value) {
      entity.position = value.intValue();
    }
  }).J0("getPosition").K0(new r_2<CustomSaleItemTabRequeryEntity, PropertyState>() {
    public PropertyState get(CustomSaleItemTabRequeryEntity entity) {
      return entity.$position_state;
    }

    public void set(CustomSaleItemTabRequeryEntity entity, PropertyState state) {
      entity.$position_state = state;
    }
  }).A0(false).L0(false).F0(false).H0(false).O0(false).r0());

  @Override
  public int getPosition() {
    // The result is cast to Integer and unboxed, so a null value here throws NullPointerException.
    return (Integer) $proxy.i(POSITION);
  }

  @Override
  public void setPosition(int position) {
    $proxy.x(POSITION, position);
  }

  /**
   * Declared last on purpose: static fields initialise in source order, so NAME, ID and POSITION
   * must already be built before they are passed in here, or null would be registered instead.
   */
  public static final v_2 $TYPE = (new w_2(CustomSaleItemTabRequeryEntity.class, "CustomSaleItemTabRequery")).f(CustomSaleItemTabRequery.class).i(true).n(false).p(false).r(false).s(false).k(new lq.c_2<CustomSaleItemTabRequeryEntity>() {
    public CustomSaleItemTabRequeryEntity get() {
      return new CustomSaleItemTabRequeryEntity();
    }
  }).o(new a_2<CustomSaleItemTabRequeryEntity, e_2>() {
    public e_2 apply(CustomSaleItemTabRequeryEntity entity) {
      return entity.$proxy;
    }
  }).a(POSITION).a(ID).a(NAME).d();
}
