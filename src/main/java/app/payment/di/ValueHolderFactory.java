/*
 * Stateless injection factory, shared through SingletonHolder, yielding the ValueHolder from
 * PaymentModule.Companion.createPaymentId.
 */
package app.payment.di;

import app.events.ValueHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValueHolderFactory implements Factory
{
	public ValueHolderFactory()
	{
	}

	public static ValueHolderFactory create()
	{
		return ValueHolderFactory.SingletonHolder.INSTANCE;
	}

	public static ValueHolder provideValueHolder()
	{
		// Unlike OtherValueHolderFactory, this calls createPaymentId. A null result throws rather
		// than being returned.
		return Preconditions.checkNotNullFromProvides(PaymentModule.Companion.createPaymentId());
	}

	@Override
	public ValueHolder get()
	{
		return provideValueHolder();
	}

	private abstract static class SingletonHolder
	{
		static final ValueHolderFactory INSTANCE = new ValueHolderFactory();
	}
}
