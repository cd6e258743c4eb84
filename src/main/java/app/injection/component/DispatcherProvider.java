/*
 * Component contract handing out three CoroutineDispatchers, named io, computation and main, plus
 * one CoroutineScope through scope().
 */
package app.injection.component;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public interface DispatcherProvider {

    CoroutineDispatcher ioDispatcher();

    CoroutineDispatcher computationDispatcher();

    CoroutineScope scope();

    CoroutineDispatcher mainDispatcher();
}
