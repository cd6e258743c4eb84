/*
 * Builds PredefinedTicketsInteractor instances for dependency injection from four providers stored
 * at construction. Callers get the factory through create. Each get call asks every provider for a
 * current value and passes the values to newInstance, which calls the constructor directly.
 */
package app.factory;

import com.valsalia.domain.repository.TaxRepository;
import com.valsalia.domain.repository.ReceiptRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import threading2.PermissionSource;
import threading2.TaskExecutor;

public final class ReceiptServiceFactory implements Factory
{

	private final Provider<ReceiptRepository> repositoryProvider;

	private final Provider<TaxRepository> storeProvider;

	private final Provider<TaskExecutor> dispatcherProvider;

	private final Provider<PermissionSource> settingsProvider;

	private ReceiptServiceFactory(Provider<ReceiptRepository> paramProvider, Provider<TaxRepository> taxRepositoryProvider, Provider<TaskExecutor> taskExecutorProvider, Provider<PermissionSource> permissionSourceProvider)
	{
		repositoryProvider = paramProvider;
		storeProvider = taxRepositoryProvider;
		dispatcherProvider = taskExecutorProvider;
		settingsProvider = permissionSourceProvider;
	}

	public static ReceiptServiceFactory create(Provider<ReceiptRepository> paramProvider, Provider<TaxRepository> taxRepositoryProvider, Provider<TaskExecutor> taskExecutorProvider, Provider<PermissionSource> permissionSourceProvider )
	{
		return new ReceiptServiceFactory( paramProvider, taxRepositoryProvider, taskExecutorProvider, permissionSourceProvider);
	}

	/**
	 * Needs no providers. The arguments go to the PredefinedTicketsInteractor constructor in this
	 * same order.
	 */
	public static PredefinedTicketsInteractor newInstance(ReceiptRepository receiptRepository, TaxRepository taxRepository, TaskExecutor taskExecutor, PermissionSource permissionSource)
	{
		return new PredefinedTicketsInteractor(receiptRepository, taxRepository, taskExecutor, permissionSource);
	}

	@Override
	public PredefinedTicketsInteractor get()
	{
		// Nothing is cached, so every call builds a new interactor. The providers are read in the
		// order repository, tax, executor, permission source.
		return ReceiptServiceFactory.newInstance(repositoryProvider.get(), storeProvider.get(), dispatcherProvider.get(), settingsProvider.get());
	}


}
