/*
 * Maps a close-shift event record to requery's metadata so the library can read, write and track
 * its fields without reflection. A static block builds one attribute delegate per field; each
 * holds accessors for the raw field and for a PropertyState slot, and all are collected into the
 * $TYPE descriptor. Every public getter and setter goes through the per-instance EntityProxy using
 * those delegates rather than touching fields directly. $TYPE must be fully built before any
 * instance exists, because each instance's proxy is created from it.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

public class CloseShiftEventRequeryEntity implements CloseShiftEventRequery, Persistable {
	/**
	 * Created per instance from $TYPE; the static initializer has finished by the time any
	 * constructor runs, so $TYPE is never null here. Transient keeps the proxy and its tracking
	 * state out of Java serialization.
	 */
	private transient final EntityProxy<CloseShiftEventRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
	/**
	 * These static delegates are the keys passed to $proxy.get and $proxy.set, and the same
	 * objects are registered on $TYPE, so a getter and the type metadata always refer to one
	 * attribute instance.
	 */
	public static final AttributeDelegate<CloseShiftEventRequeryEntity, Boolean> ACCEPTED_PROPOSED_VALUE;
	public static final NumericAttributeDelegate<CloseShiftEventRequeryEntity, Long> CASH_AMOUNT_AT_THE_CLOSING;
	public static final NumericAttributeDelegate<CloseShiftEventRequeryEntity, Long> CASH_REGISTER_ID;
	public static final AttributeDelegate<CloseShiftEventRequeryEntity, UUID> ID;
	/**
	 * Declared among the attributes but assigned last in the static block, after every delegate it
	 * registers has been built.
	 */
	public static final Type<CloseShiftEventRequeryEntity> $TYPE;
	
	public static final NumericAttributeDelegate<CloseShiftEventRequeryEntity, Long> DEVICE_SHIFT_ID;
	public static final NumericAttributeDelegate<CloseShiftEventRequeryEntity, Long> MERCHANT_ID;
	public static final NumericAttributeDelegate<CloseShiftEventRequeryEntity, Long> OUTLET_ID;
	public static final NumericAttributeDelegate<CloseShiftEventRequeryEntity, Long> TIMESTAMP;
	public static final NumericAttributeDelegate<CloseShiftEventRequeryEntity, Long> TIME_STAMP_OFFSET;
	
	/**
	 * One state slot per persisted field, read and written only through the PropertyState
	 * accessors given to each attribute; the proxy uses them to track that field's state
	 * separately from its value.
	 */
	private PropertyState $acceptedProposedValue_state;
	private PropertyState $cashAmountAtTheClosing_state;
	private PropertyState $cashRegisterId_state;
	private PropertyState $id_state;
	private PropertyState $deviceShiftId_state;
	private PropertyState $merchantId_state;
	private PropertyState $outletId_state;
	private PropertyState $timeStampOffset_state;
	private PropertyState $timestamp_state;
	/**
	 * The only boxed value field besides id, matching the two attributes built with
	 * setNullable(true); the primitive long fields cannot hold null and default to 0 before
	 * anything is set.
	 */
	private Boolean acceptedProposedValue;
	private long cashAmountAtTheClosing;
	private long cashRegisterId;
	private UUID id;
	
	private long deviceShiftId;
	private long merchantId;
	private long outletId;
	private long timeStampOffset;
	private long timestamp;
	
	static {
		// Each numeric attribute pairs a LongProperty, whose getLong and setLong reach the
		// primitive field without boxing while get and set box it, with a Property for the
		// matching state slot. The builder marks the column non-null, not generated, writable,
		// eagerly loaded and not unique, then buildNumeric yields an attribute usable in numeric
		// query expressions.
		TIME_STAMP_OFFSET = new NumericAttributeDelegate((new AttributeBuilder("timeStampOffset", Long.TYPE)).setProperty(new LongProperty<CloseShiftEventRequeryEntity>() {
			@Override
			public Long get(CloseShiftEventRequeryEntity entity) {
				// Boxing here means a stored 1500 reaches the proxy as Long 1500, and the getter
				// later unboxes it back to 1500.
				return Long.valueOf(entity.timeStampOffset);
			}
			
			@Override
			public void set(CloseShiftEventRequeryEntity entity, Long value) {
				// Assigning a Long to a long unboxes it, so a null value throws
				// NullPointerException, the same as the explicit longValue() calls in the other
				// setters.
				entity.timeStampOffset = value;
			}
			
			@Override
			public long getLong(CloseShiftEventRequeryEntity entity) {
				return entity.timeStampOffset;
			}
			
			@Override
			public void setLong(CloseShiftEventRequeryEntity entity, long value) {
				entity.timeStampOffset = value;
			}
		}).setPropertyName("getTimeStampOffset").setPropertyState(new Property<CloseShiftEventRequeryEntity, PropertyState>() {
			@Override
			public PropertyState get(CloseShiftEventRequeryEntity entity) {
				return entity.$timeStampOffset_state;
			}
			
			@Override
			public void set(CloseShiftEventRequeryEntity entity, PropertyState value) {
				entity.$timeStampOffset_state = value;
			}
		}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
		DEVICE_SHIFT_ID = new NumericAttributeDelegate((new AttributeBuilder("deviceShiftId", Long.TYPE)).setProperty(new LongProperty<CloseShiftEventRequeryEntity>() {
			public Long get(CloseShiftEventRequeryEntity entity) {
				return Long.valueOf(entity.deviceShiftId);
			}
			
			public void set(CloseShiftEventRequeryEntity entity, Long value) {
				// A null Long throws NullPointerException here, consistent with the non-null rule
				// declared for this column.
				entity.deviceShiftId = value.longValue();
			}
			
			public long getLong(CloseShiftEventRequeryEntity entity) {
				return entity.deviceShiftId;
			}
			
			public void setLong(CloseShiftEventRequeryEntity entity, long value) {
				entity.deviceShiftId = value;
			}
		}).setPropertyName("getDeviceShiftId").setPropertyState(new Property<CloseShiftEventRequeryEntity, PropertyState>() {
			public PropertyState get(CloseShiftEventRequeryEntity entity) {
				return entity.$deviceShiftId_state;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, PropertyState value) {
				entity.$deviceShiftId_state = value;
			}
		}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
		CASH_REGISTER_ID = new NumericAttributeDelegate((new AttributeBuilder("cashRegisterId", Long.TYPE)).setProperty(new LongProperty<CloseShiftEventRequeryEntity>() {
			public Long get(CloseShiftEventRequeryEntity entity) {
				return Long.valueOf(entity.cashRegisterId);
			}
			
			public void set(CloseShiftEventRequeryEntity entity, Long value) {
				entity.cashRegisterId = value.longValue();
			}
			
			public long getLong(CloseShiftEventRequeryEntity entity) {
				return entity.cashRegisterId;
			}
			
			public void setLong(CloseShiftEventRequeryEntity entity, long value) {
				entity.cashRegisterId = value;
			}
		}).setPropertyName("getCashRegisterId").setPropertyState(new Property<CloseShiftEventRequeryEntity, PropertyState>() {
			public PropertyState get(CloseShiftEventRequeryEntity entity) {
				return entity.$cashRegisterId_state;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, PropertyState value) {
				entity.$cashRegisterId_state = value;
			}
		}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
		TIMESTAMP = new NumericAttributeDelegate((new AttributeBuilder("timestamp", Long.TYPE)).setProperty(new LongProperty<CloseShiftEventRequeryEntity>() {
			public Long get(CloseShiftEventRequeryEntity entity) {
				return Long.valueOf(entity.timestamp);
			}
			
			public void set(CloseShiftEventRequeryEntity entity, Long value) {
				entity.timestamp = value.longValue();
			}
			
			public long getLong(CloseShiftEventRequeryEntity entity) {
				return entity.timestamp;
			}
			
			public void setLong(CloseShiftEventRequeryEntity entity, long value) {
				entity.timestamp = value;
			}
		}).setPropertyName("getTimestamp").setPropertyState(new Property<CloseShiftEventRequeryEntity, PropertyState>() {
			public PropertyState get(CloseShiftEventRequeryEntity entity) {
				return entity.$timestamp_state;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, PropertyState value) {
				entity.$timestamp_state = value;
			}
		}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
		OUTLET_ID = new NumericAttributeDelegate((new AttributeBuilder("outletId", Long.TYPE)).setProperty(new LongProperty<CloseShiftEventRequeryEntity>() {
			public Long get(CloseShiftEventRequeryEntity entity) {
				return Long.valueOf(entity.outletId);
			}
			
			public void set(CloseShiftEventRequeryEntity entity, Long value) {
				entity.outletId = value.longValue();
			}
			
			public long getLong(CloseShiftEventRequeryEntity entity) {
				return entity.outletId;
			}
			
			public void setLong(CloseShiftEventRequeryEntity entity, long value) {
				entity.outletId = value;
			}
		}).setPropertyName("getOutletId").setPropertyState(new Property<CloseShiftEventRequeryEntity, PropertyState>() {
			public PropertyState get(CloseShiftEventRequeryEntity entity) {
				return entity.$outletId_state;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, PropertyState value) {
				entity.$outletId_state = value;
			}
		}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
		// Built with plain Property and build() rather than buildNumeric, since it is a Boolean,
		// and with setNullable(true), so null is a valid stored value distinct from false.
		ACCEPTED_PROPOSED_VALUE = new AttributeDelegate((new AttributeBuilder("acceptedProposedValue", Boolean.class)).setProperty(new Property<CloseShiftEventRequeryEntity, Boolean>() {
			public Boolean get(CloseShiftEventRequeryEntity entity) {
				// Returns the field as is, so a never-set value comes back as null rather than
				// false.
				return entity.acceptedProposedValue;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, Boolean value) {
				entity.acceptedProposedValue = value;
			}
		}).setPropertyName("getAcceptedProposedValue").setPropertyState(new Property<CloseShiftEventRequeryEntity, PropertyState>() {
			public PropertyState get(CloseShiftEventRequeryEntity entity) {
				return entity.$acceptedProposedValue_state;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, PropertyState value) {
				entity.$acceptedProposedValue_state = value;
			}
		}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
		CASH_AMOUNT_AT_THE_CLOSING = new NumericAttributeDelegate((new AttributeBuilder("cashAmountAtTheClosing", Long.TYPE)).setProperty(new LongProperty<CloseShiftEventRequeryEntity>() {
			public Long get(CloseShiftEventRequeryEntity entity) {
				return Long.valueOf(entity.cashAmountAtTheClosing);
			}
			
			public void set(CloseShiftEventRequeryEntity entity, Long value) {
				entity.cashAmountAtTheClosing = value.longValue();
			}
			
			public long getLong(CloseShiftEventRequeryEntity entity) {
				return entity.cashAmountAtTheClosing;
			}
			
			public void setLong(CloseShiftEventRequeryEntity entity, long value) {
				entity.cashAmountAtTheClosing = value;
			}
		}).setPropertyName("getCashAmountAtTheClosing").setPropertyState(new Property<CloseShiftEventRequeryEntity, PropertyState>() {
			public PropertyState get(CloseShiftEventRequeryEntity entity) {
				return entity.$cashAmountAtTheClosing_state;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, PropertyState value) {
				entity.$cashAmountAtTheClosing_state = value;
			}
		}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
		MERCHANT_ID = new NumericAttributeDelegate((new AttributeBuilder("merchantId", Long.TYPE)).setProperty(new LongProperty<CloseShiftEventRequeryEntity>() {
			public Long get(CloseShiftEventRequeryEntity entity) {
				return Long.valueOf(entity.merchantId);
			}
			
			public void set(CloseShiftEventRequeryEntity entity, Long value) {
				entity.merchantId = value.longValue();
			}
			
			public long getLong(CloseShiftEventRequeryEntity entity) {
				return entity.merchantId;
			}
			
			public void setLong(CloseShiftEventRequeryEntity entity, long value) {
				entity.merchantId = value;
			}
		}).setPropertyName("getMerchantId").setPropertyState(new Property<CloseShiftEventRequeryEntity, PropertyState>() {
			public PropertyState get(CloseShiftEventRequeryEntity entity) {
				return entity.$merchantId_state;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, PropertyState value) {
				entity.$merchantId_state = value;
			}
		}).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
		// The only attribute marked as key, so the proxy's identity and this entity's equals and
		// hashCode depend on it. It is not generated, so its value must come from setId, and it is
		// declared nullable.
		ID = new AttributeDelegate((new AttributeBuilder("id", UUID.class)).setProperty(new Property<CloseShiftEventRequeryEntity, UUID>() {
			public UUID get(CloseShiftEventRequeryEntity entity) {
				return entity.id;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, UUID value) {
				entity.id = value;
			}
		}).setPropertyName("getId").setPropertyState(new Property<CloseShiftEventRequeryEntity, PropertyState>() {
			public PropertyState get(CloseShiftEventRequeryEntity entity) {
				return entity.$id_state;
			}
			
			public void set(CloseShiftEventRequeryEntity entity, PropertyState value) {
				entity.$id_state = value;
			}
		}).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());
		
		// Registers the entity under the name "CloseShiftEventRequery" with the interface as base
		// type, cacheable and mutable. The factory and proxy provider let the library create
		// instances and reach their proxies, and the addAttribute calls list the nine attributes
		// in an order unrelated to field declaration order.
		$TYPE = (new TypeBuilder(CloseShiftEventRequeryEntity.class, "CloseShiftEventRequery")).setBaseType(CloseShiftEventRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<CloseShiftEventRequeryEntity>() {
			public CloseShiftEventRequeryEntity get() {
				// Used by the library to create blank instances, for example when building
				// results, so the public no-argument constructor must stay.
				return new CloseShiftEventRequeryEntity();
			}
		}).setProxyProvider(new Function<CloseShiftEventRequeryEntity, EntityProxy<CloseShiftEventRequeryEntity>>() {
			public EntityProxy<CloseShiftEventRequeryEntity> apply(CloseShiftEventRequeryEntity closeShiftEventRequeryEntity) {
				// Hands the library the instance's own proxy, the same object the getters and
				// setters use, so state changes are seen by both sides.
				return closeShiftEventRequeryEntity.$proxy;
			}
		}).addAttribute(TIME_STAMP_OFFSET).addAttribute(CASH_REGISTER_ID).addAttribute(TIMESTAMP).addAttribute(CASH_AMOUNT_AT_THE_CLOSING).addAttribute(ACCEPTED_PROPOSED_VALUE).addAttribute(ID).addAttribute(DEVICE_SHIFT_ID).addAttribute(OUTLET_ID).addAttribute(MERCHANT_ID).build();
	}
	
	/**
	 * Leaves every field at its default: 0 for the longs, null for id and acceptedProposedValue.
	 */
	public CloseShiftEventRequeryEntity() {
	}
	
	@Override
	public boolean equals(Object obj) {
		// Delegates to proxy equality, so two entities compare by what their proxies compare, not
		// by reference; any non-entity object, including null, yields false.
		return obj instanceof CloseShiftEventRequeryEntity && ((CloseShiftEventRequeryEntity) obj).$proxy.equals($proxy);
	}
	
	@Override
	public Boolean getAcceptedProposedValue() {
		// The cast is needed because the proxy returns the attribute's value type generically;
		// null passes through unchanged.
		return (Boolean) $proxy.get(ACCEPTED_PROPOSED_VALUE);
	}
	
	@Override
	public long getCashAmountAtTheClosing() {
		// The cast to Long is followed by unboxing to long; a stored 2500 comes back as 2500,
		// while a null from the proxy would throw NullPointerException.
		return (Long) $proxy.get(CASH_AMOUNT_AT_THE_CLOSING);
	}
	
	@Override
	public long getCashRegisterId() {
		return (Long) $proxy.get(CASH_REGISTER_ID);
	}
	
	@Override
	public long getDeviceShiftId() {
		return (Long) $proxy.get(DEVICE_SHIFT_ID);
	}
	
	@Override
	public UUID getId() {
		// May return null before setId has been called, since the field starts null and the
		// attribute allows null.
		return (UUID) $proxy.get(ID);
	}
	
	@Override
	public long getMerchantId() {
		return (Long) $proxy.get(MERCHANT_ID);
	}
	
	@Override
	public long getOutletId() {
		return (Long) $proxy.get(OUTLET_ID);
	}
	
	@Override
	public long getTimeStampOffset() {
		return (Long) $proxy.get(TIME_STAMP_OFFSET);
	}
	
	@Override
	public long getTimestamp() {
		return (Long) $proxy.get(TIMESTAMP);
	}
	
	@Override
	public int hashCode() {
		// Kept consistent with equals by delegating to the same proxy.
		return $proxy.hashCode();
	}
	
	@Override
	public void setAcceptedProposedValue(Boolean value) {
		// Writes go through the proxy so it can update the matching PropertyState; assigning the
		// field directly would bypass that tracking.
		$proxy.set(ACCEPTED_PROPOSED_VALUE, value);
	}
	
	@Override
	public void setCashAmountAtTheClosing(long value) {
		// The long argument is boxed for the proxy call and unboxed again by the LongProperty when
		// stored.
		$proxy.set(CASH_AMOUNT_AT_THE_CLOSING, value);
	}
	
	@Override
	public void setCashRegisterId(long value) {
		$proxy.set(CASH_REGISTER_ID, value);
	}
	
	@Override
	public void setDeviceShiftId(long value) {
		$proxy.set(DEVICE_SHIFT_ID, value);
	}
	
	/**
	 * Sets the key attribute through the proxy like the other setters; this is the only way the
	 * shown code gives an id a value.
	 */
	public void setId(UUID value) {
		$proxy.set(ID, value);
	}
	
	@Override
	public void setMerchantId(long value) {
		$proxy.set(MERCHANT_ID, value);
	}
	
	@Override
	public void setOutletId(long value) {
		$proxy.set(OUTLET_ID, value);
	}
	
	@Override
	public void setTimeStampOffset(long value) {
		$proxy.set(TIME_STAMP_OFFSET, value);
	}
	
	@Override
	public void setTimestamp(long value) {
		$proxy.set(TIMESTAMP, value);
	}
	
	@Override
	public String toString() {
		// The text form comes entirely from the proxy, so it reflects the attribute values the
		// proxy reports rather than a field list built here.
		return $proxy.toString();
	}
}
