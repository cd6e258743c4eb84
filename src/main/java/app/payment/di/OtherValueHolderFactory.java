/*
 * Injection factory without dependencies that yields the ValueHolder from
 * PaymentModule.Companion.createEmptyPaymentId.
 */
package app.payment.di;

import app.events.ValueHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtherValueHolderFactory implements Factory
{
	public OtherValueHolderFactory()
	{
	}

	public static OtherValueHolderFactory create()
	{
		// The factory holds no state, so all callers share one instance, created when
		// SingletonHolder is first loaded.
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Asks the module's createEmptyPaymentId, not createPaymentId; a null result throws.
	 */
	public static ValueHolder provideOtherValueHolder()
	{
		return Preconditions.checkNotNullFromProvides(PaymentModule.Companion.createEmptyPaymentId());
	}

	@Override
	public ValueHolder get()
	{
		return provideOtherValueHolder();
	}

	private abstract static class SingletonHolder
	{
		static final OtherValueHolderFactory INSTANCE = new OtherValueHolderFactory();
	}
}
