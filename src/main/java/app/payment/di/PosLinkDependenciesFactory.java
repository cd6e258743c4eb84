/*
 * Abstract and never instantiated. Its only member is the static provideDependencies, which passes
 * a ValueHolder and a Router to PaymentModule.Companion.createPosLinkDependencies and throws on a
 * null result.
 */
package app.payment.di;

import app.events.ValueHolder;
import com.valsalia.presentantion.router.Router;
import com.valsalia.presentantion.shared.paymentsystem.poslink.PosLinkConfigurationFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PosLinkDependenciesFactory implements Factory
{


	public static PosLinkConfigurationFeature.Dependencies provideDependencies( ValueHolder valueHolder, Router router)

	{
		return Preconditions.checkNotNullFromProvides(PaymentModule.Companion.createPosLinkDependencies(valueHolder, router));
	}




}
