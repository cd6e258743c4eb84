/*
 * Component contract returning a CoroutineDispatcher as dispatcher() and a TaskExecutor as
 * gateway().
 */
package app.injection.component;

import threading2.TaskExecutor;

import kotlinx.coroutines.CoroutineDispatcher;

public interface DispatcherAndGatewayProvider {

    CoroutineDispatcher dispatcher();

    TaskExecutor gateway();
}
