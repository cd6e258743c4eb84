/*
 * Maps one payment record onto a requery entity with seven attributes: method, name, payment
 * amount, payment type id, refund amount, rounding amount and tips. Each attribute is a static
 * delegate. One Property reads and writes its private field directly, and a second Property holds
 * that field's PropertyState. The static $TYPE gathers the delegates, supplies a factory and hands
 * the library each instance's proxy. The public getters and setters never touch the fields
 * themselves: they pass an attribute to the per-instance EntityProxy, which reaches the field back
 * through that attribute's Property. Equality, hashing and the text form are also taken from the
 * proxy.
 */
package com.valsalia.data.entity;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.Persistable;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

/**
 * Values live in plain private fields, but outside code reaches them only through the accessors
 * below, so every read and write passes through the proxy and its PropertyState bookkeeping.
 */
public class CurrentShiftPaymentRequeryEntity implements CurrentShiftPaymentRequery, Persistable {
	/**
	 * Backing store for METHOD, read and written only by that delegate's Property; it starts as
	 * null on a new instance.
	 */
	private String method;

	/**
	 * Each $..._state field pairs with one attribute and is read and written only through that
	 * attribute's setPropertyState accessors, giving the proxy a per-field place to keep its
	 * PropertyState.
	 */
	private PropertyState $method_state;

	private String name;

	private PropertyState $name_state;

	/**
	 * A primitive long, so a new instance reads 0 here, never null, before any value is set.
	 */
	private long paymentAmount;

	private PropertyState $paymentAmount_state;

	private long paymentTypeId;

	private PropertyState $paymentTypeId_state;

	private long refundAmount;

	private PropertyState $refundAmount_state;

	/**
	 * Unlike the other amounts this is a boxed Long, so it can hold null and starts as null.
	 */
	private Long roundingAmount;

	private PropertyState $roundingAmount_state;

	private long tips;

	private PropertyState $tips_state;

	// Holds the attribute values of this entity and their load state
	private final transient EntityProxy<CurrentShiftPaymentRequeryEntity> $proxy = new EntityProxy<CurrentShiftPaymentRequeryEntity>(this, $TYPE);

	/**
	 * setNullable(true) is passed only for METHOD, NAME and ROUNDING_AMOUNT, the three attributes whose
	 * Java type can hold null.
	 */
	public static final StringAttributeDelegate<CurrentShiftPaymentRequeryEntity, String> METHOD = new StringAttributeDelegate<CurrentShiftPaymentRequeryEntity, String>(new AttributeBuilder<CurrentShiftPaymentRequeryEntity, String>("method", String.class)
	.setProperty(new Property<CurrentShiftPaymentRequeryEntity, String>() {
		// The get and set give the proxy raw field access; routing them through getMethod or
		// setMethod instead would call back into the proxy from inside itself.
		@Override
		public String get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.method;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, String value) {
			instance.method = value;
		}
	})
	.setPropertyName("getMethod")
	.setPropertyState(new Property<CurrentShiftPaymentRequeryEntity, PropertyState>() {
		@Override
		public PropertyState get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.$method_state;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, PropertyState value) {
			instance.$method_state = value;
		}
	})
	.setGenerated(false)
	.setReadOnly(false)
	.setLazy(false)
	.setNullable(true)
	.setUnique(false)
	.buildString());

	public static final StringAttributeDelegate<CurrentShiftPaymentRequeryEntity, String> NAME = new StringAttributeDelegate<CurrentShiftPaymentRequeryEntity, String>(new AttributeBuilder<CurrentShiftPaymentRequeryEntity, String>("name", String.class)
	.setProperty(new Property<CurrentShiftPaymentRequeryEntity, String>() {
		@Override
		public String get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.name;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, String value) {
			instance.name = value;
		}
	})
	.setPropertyName("getName")
	.setPropertyState(new Property<CurrentShiftPaymentRequeryEntity, PropertyState>() {
		@Override
		public PropertyState get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.$name_state;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, PropertyState value) {
			instance.$name_state = value;
		}
	})
	.setGenerated(false)
	.setReadOnly(false)
	.setLazy(false)
	.setNullable(true)
	.setUnique(false)
	.buildString());

	/**
	 * Declared with Long.TYPE and a LongProperty, so numeric access can use getLong and setLong
	 * without boxing; the boxed get and set are supplied as well.
	 */
	public static final NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long> PAYMENT_AMOUNT = new NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long>(new AttributeBuilder<CurrentShiftPaymentRequeryEntity, Long>("paymentAmount", Long.TYPE)
	.setProperty(new LongProperty<CurrentShiftPaymentRequeryEntity>() {
		@Override
		public long getLong(CurrentShiftPaymentRequeryEntity instance) {
			return instance.paymentAmount;
		}

		@Override
		public void setLong(CurrentShiftPaymentRequeryEntity instance, long value) {
			instance.paymentAmount = value;
		}

		@Override
		public Long get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.paymentAmount;
		}

		// Assigning the Long to the primitive field unboxes it, so a null value throws
		// NullPointerException here, in line with setNullable(false).
		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, Long value) {
			instance.paymentAmount = value;
		}
	})
	.setPropertyName("getPaymentAmount")
	.setPropertyState(new Property<CurrentShiftPaymentRequeryEntity, PropertyState>() {
		@Override
		public PropertyState get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.$paymentAmount_state;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, PropertyState value) {
			instance.$paymentAmount_state = value;
		}
	})
	.setGenerated(false)
	.setReadOnly(false)
	.setLazy(false)
	.setNullable(false)
	.setUnique(false)
	.buildNumeric());

	/**
	 * Only this attribute's builder also receives setKey(true).
	 */
	public static final NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long> PAYMENT_TYPE_ID = new NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long>(new AttributeBuilder<CurrentShiftPaymentRequeryEntity, Long>("paymentTypeId", Long.TYPE)
	.setProperty(new LongProperty<CurrentShiftPaymentRequeryEntity>() {
		@Override
		public long getLong(CurrentShiftPaymentRequeryEntity instance) {
			return instance.paymentTypeId;
		}

		@Override
		public void setLong(CurrentShiftPaymentRequeryEntity instance, long value) {
			// Writes the key attribute's field directly; the public setPaymentTypeId goes through
			// the proxy instead.
			instance.paymentTypeId = value;
		}

		@Override
		public Long get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.paymentTypeId;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, Long value) {
			instance.paymentTypeId = value;
		}
	})
	.setPropertyName("getPaymentTypeId")
	.setPropertyState(new Property<CurrentShiftPaymentRequeryEntity, PropertyState>() {
		@Override
		public PropertyState get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.$paymentTypeId_state;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, PropertyState value) {
			instance.$paymentTypeId_state = value;
		}
	})
	.setKey(true)
	.setGenerated(false)
	.setReadOnly(false)
	.setLazy(false)
	.setNullable(false)
	.setUnique(false)
	.buildNumeric());

	/**
	 * Same primitive, non-null LongProperty pattern as PAYMENT_AMOUNT, with its own field and
	 * state field.
	 */
	public static final NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long> REFUND_AMOUNT = new NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long>(new AttributeBuilder<CurrentShiftPaymentRequeryEntity, Long>("refundAmount", Long.TYPE)
	.setProperty(new LongProperty<CurrentShiftPaymentRequeryEntity>() {
		@Override
		public long getLong(CurrentShiftPaymentRequeryEntity instance) {
			return instance.refundAmount;
		}

		@Override
		public void setLong(CurrentShiftPaymentRequeryEntity instance, long value) {
			instance.refundAmount = value;
		}

		@Override
		public Long get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.refundAmount;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, Long value) {
			instance.refundAmount = value;
		}
	})
	.setPropertyName("getRefundAmount")
	.setPropertyState(new Property<CurrentShiftPaymentRequeryEntity, PropertyState>() {
		@Override
		public PropertyState get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.$refundAmount_state;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, PropertyState value) {
			instance.$refundAmount_state = value;
		}
	})
	.setGenerated(false)
	.setReadOnly(false)
	.setLazy(false)
	.setNullable(false)
	.setUnique(false)
	.buildNumeric());

	/**
	 * Uses Long.class and a plain Property rather than LongProperty, because the field is a boxed
	 * Long that may be null; there is no getLong or setLong path.
	 */
	public static final NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long> ROUNDING_AMOUNT = new NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long>(new AttributeBuilder<CurrentShiftPaymentRequeryEntity, Long>("roundingAmount", Long.class)
	.setProperty(new Property<CurrentShiftPaymentRequeryEntity, Long>() {
		@Override
		public Long get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.roundingAmount;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, Long value) {
			// Null is stored as given, since the field is a boxed Long.
			instance.roundingAmount = value;
		}
	})
	.setPropertyName("getRoundingAmount")
	.setPropertyState(new Property<CurrentShiftPaymentRequeryEntity, PropertyState>() {
		@Override
		public PropertyState get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.$roundingAmount_state;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, PropertyState value) {
			instance.$roundingAmount_state = value;
		}
	})
	.setGenerated(false)
	.setReadOnly(false)
	.setLazy(false)
	.setNullable(true)
	.setUnique(false)
	.buildNumeric());

	/**
	 * Last of the seven delegates. $TYPE below must stay declared after all of them, because
	 * static fields initialise in textual order and addAttribute would otherwise receive null.
	 */
	public static final NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long> TIPS = new NumericAttributeDelegate<CurrentShiftPaymentRequeryEntity, Long>(new AttributeBuilder<CurrentShiftPaymentRequeryEntity, Long>("tips", Long.TYPE)
	.setProperty(new LongProperty<CurrentShiftPaymentRequeryEntity>() {
		@Override
		public long getLong(CurrentShiftPaymentRequeryEntity instance) {
			return instance.tips;
		}

		@Override
		public void setLong(CurrentShiftPaymentRequeryEntity instance, long value) {
			instance.tips = value;
		}

		@Override
		public Long get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.tips;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, Long value) {
			instance.tips = value;
		}
	})
	.setPropertyName("getTips")
	.setPropertyState(new Property<CurrentShiftPaymentRequeryEntity, PropertyState>() {
		@Override
		public PropertyState get(CurrentShiftPaymentRequeryEntity instance) {
			return instance.$tips_state;
		}

		@Override
		public void set(CurrentShiftPaymentRequeryEntity instance, PropertyState value) {
			instance.$tips_state = value;
		}
	})
	.setGenerated(false)
	.setReadOnly(false)
	.setLazy(false)
	.setNullable(false)
	.setUnique(false)
	.buildNumeric());

	// Type metadata describing this entity and its attributes
	public static final Type<CurrentShiftPaymentRequeryEntity> $TYPE = new TypeBuilder<CurrentShiftPaymentRequeryEntity> (CurrentShiftPaymentRequeryEntity.class, "CurrentShiftPaymentRequery")
	.setBaseType( CurrentShiftPaymentRequery.class)
	.setCacheable(true)
	.setImmutable(false)
	.setReadOnly(false)
	.setStateless(false)
	.setView(false)
	.setFactory(new Supplier<CurrentShiftPaymentRequeryEntity> () {
		// Builds an empty instance with the no-arg constructor; its fields keep Java defaults (0
		// for the long amounts, null for the strings and the rounding amount) until values are set
		// through the proxy.
		@Override
		public CurrentShiftPaymentRequeryEntity get() {
			return new CurrentShiftPaymentRequeryEntity();
		}
	})
	.setProxyProvider(new Function<CurrentShiftPaymentRequeryEntity, EntityProxy<CurrentShiftPaymentRequeryEntity>> () {
		// Returns the instance's own $proxy, so the library and the getters and setters here work
		// through the same proxy object.
		@Override
		public EntityProxy<CurrentShiftPaymentRequeryEntity> apply(CurrentShiftPaymentRequeryEntity entity) {
			return entity.$proxy;
		}
	})
	.addAttribute(REFUND_AMOUNT)
	.addAttribute(PAYMENT_AMOUNT)
	.addAttribute(ROUNDING_AMOUNT)
	.addAttribute(METHOD)
	.addAttribute(PAYMENT_TYPE_ID)
	.addAttribute(NAME)
	.addAttribute(TIPS)
	.build();

	/**
	 * Reads through the proxy rather than returning the field, so the value arrives via METHOD's
	 * Property.
	 */
	public String getMethod() {
		return $proxy.get(METHOD);
	}

	public void setMethod(String method) {
		$proxy.set(METHOD, method);
	}

	public String getName() {
		return $proxy.get(NAME);
	}

	public void setName(String name) {
		$proxy.set(NAME, name);
	}

	/**
	 * The proxy yields a Long that is unboxed here; it comes from LongProperty.get over a
	 * primitive field, so for an unset amount it is 0 rather than null.
	 */
	public long getPaymentAmount() {
		return $proxy.get(PAYMENT_AMOUNT);
	}

	/**
	 * The long is boxed before reaching the proxy, which stores it through PAYMENT_AMOUNT's
	 * Property.
	 */
	public void setPaymentAmount(long paymentAmount) {
		$proxy.set(PAYMENT_AMOUNT, paymentAmount);
	}

	public long getPaymentTypeId() {
		return $proxy.get(PAYMENT_TYPE_ID);
	}

	/**
	 * Changes the value of the one attribute marked as key.
	 */
	public void setPaymentTypeId(long paymentTypeId) {
		$proxy.set(PAYMENT_TYPE_ID, paymentTypeId);
	}

	public long getRefundAmount() {
		return $proxy.get(REFUND_AMOUNT);
	}

	public void setRefundAmount(long refundAmount) {
		$proxy.set(REFUND_AMOUNT, refundAmount);
	}

	/**
	 * Returns a boxed Long, which may be null because ROUNDING_AMOUNT is nullable.
	 */
	public Long getRoundingAmount() {
		return $proxy.get(ROUNDING_AMOUNT);
	}

	/**
	 * Accepts null and stores it through the plain Property.
	 */
	public void setRoundingAmount(Long roundingAmount) {
		$proxy.set(ROUNDING_AMOUNT, roundingAmount);
	}

	/**
	 * Unboxes the proxy's Long; like the other primitive amounts it reads 0 until set.
	 */
	public long getTips() {
		return $proxy.get(TIPS);
	}

	/**
	 * The long is boxed before reaching the proxy, which stores it through TIPS's Property.
	 */
	public void setTips(long tips) {
		$proxy.set(TIPS, tips);
	}

	/**
	 * Taking both hashCode and equals from the proxy keeps the two consistent as long as the
	 * proxy's own pair is.
	 */
	@Override
	public int hashCode() {
		return $proxy.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CurrentShiftPaymentRequeryEntity && ((CurrentShiftPaymentRequeryEntity) obj).$proxy.equals($proxy);
	}

	@Override
	public String toString() {
		return $proxy.toString();
	}
}
