/*
 * Login Flow2 whose first key is InitScreen, using the given dispatcher.
 */
package app.dispatch2

import com.valsalia.presentantion.flow2.Flow2
import kotlinx.coroutines.CoroutineDispatcher

class LoginRootFlow(dispatcher: CoroutineDispatcher) : Flow2(
    LoginScreen.InitScreen,
    dispatcher
)
