package com.valsalia.di.component;

public abstract class LazyInstance<T> {

	private T cachedValue;

	/**
	 * Clears the value of this lazy delegate.
	 */
	public final void clear() {
		// Runs before the value is dropped, so peekValue() still sees it.
		onClear();
		this.cachedValue = null;
	}

	protected final T peekValue() {
		return cachedValue;
	}

	protected void onCreated(T value) {
	}

	protected void onClear() {
	}

	/**
	 * @return value from peekValue() or lazily created value
	 */
	public final T getValue() {
		T value = cachedValue;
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
	protected abstract T createValue();

}
