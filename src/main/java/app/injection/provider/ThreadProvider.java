package app.injection.provider;

import kotlinx.coroutines.CoroutineDispatcher;
import threading2.TaskExecutor;

/**
 * Component contract for the executors the payment feature runs its cases on: one for the API
 * (payment terminal) transactions, one for the payment cases, and a second IO dispatcher.
 */
public interface ThreadProvider {

    TaskExecutor apiTaskExecutor();

    TaskExecutor paymentTaskExecutor();

    CoroutineDispatcher secondIoDispatcher();
}
