package com.valsalia.di.component;

public abstract class LazyInstance {

	private Object cachedValue;

	/**
	 * Clears the value of this lazy delegate.
	 */
	public final void clear() {
		// Runs before the value is dropped, so peekValue() still sees it.
		onClear();
		this.cachedValue = null;
	}

	protected final Object peekValue() {
		return cachedValue;
	}

	protected void onCreated(Object value) {
	}

	protected void onClear() {
	}

	/**
	 * @return value from peekValue() or lazily created value
	 */
	public final Object getValue() {
		Object value = cachedValue;
		// Null means not yet created. If createValue() returns null, it is called again next time.
		if (value == null) {
			value = this.createValue();
			this.cachedValue = value;
			onCreated(value);
		}
		return value;

	}

	/**
	 * @return lazily created value
	 */
	protected abstract Object createValue();

}
