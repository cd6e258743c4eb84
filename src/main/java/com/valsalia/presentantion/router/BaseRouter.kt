package com.valsalia.presentantion.router

import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.flow2.DorviVo
import com.valsalia.presentantion.flow2.Flow2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Router of a feature screen that starts empty: its back stack is shown by a bound dispatcher
 * (Flow2Dispatcher.bindRouter), and observers get the whole stack after every change. A screen
 * that needs permissions (DorviVo.HasPermissions) is entered only once they are granted.
 */
open class BaseRouter(
    mainDispatcher: CoroutineDispatcher,
    private val permissionService: PermissionService,
) : Router {

    private val scope = CoroutineScope(SupervisorJob() + mainDispatcher)
    private val history = mutableListOf<Any>()
    private val events = MutableStateFlow<List<Any>>(emptyList())
    private var dispatcher: ((Any?, Any, Flow2.Direction) -> Unit)? = null
    private var onClear: (() -> Unit)? = null

    fun bindDispatcher(
        dispatch: (Any?, Any, Flow2.Direction) -> Unit,
        restore: (List<Any>) -> Unit,
        onClear: () -> Unit,
    ) {
        dispatcher = dispatch
        this.onClear = onClear
        restore(history.toList())
    }

    fun unbindDispatcher() {
        dispatcher = null
        onClear = null
    }

    override fun navigateTo(screen: Any) = moveWithPermissions(screen, Flow2.Direction.FORWARD) {
        history.add(screen)
    }

    override fun replaceScreen(screen: Any) = moveWithPermissions(screen, Flow2.Direction.REPLACE) {
        if (history.isNotEmpty()) history.removeAt(history.size - 1)
        history.add(screen)
    }

    /** Back to the nearest earlier screen equal to [screen]; nothing happens when there is none. */
    override fun backTo(screen: Any) {
        val index = history.lastIndexOf(screen)
        if (index < 0 || index == history.size - 1) return
        val from = history.last()
        while (history.size > index + 1) history.removeAt(history.size - 1)
        changed(from, screen, Flow2.Direction.BACKWARD)
    }

    override fun exit() = goBack()

    /** One screen back; from the first screen the router closes. */
    fun goBack() {
        if (history.size < 2) {
            close()
            return
        }
        val from = history.removeAt(history.size - 1)
        changed(from, history.last(), Flow2.Direction.BACKWARD)
    }

    /** The current screen dropped, back to the one that opened it (a split part to the split); the first screen stays. */
    override fun clearBackStack() {
        if (history.size > 1) goBack()
    }

    /** Closes the current screen; the first one's close empties the stack and tells the bound dispatcher's owner that the feature is done. */
    override fun close() {
        if (history.size > 1) return goBack()
        history.clear()
        events.value = emptyList()
        onClear?.invoke()
    }

    override fun backStack(): List<Any> = history.toList()

    override fun getCurrentScreen(): Any? = history.lastOrNull()

    override fun observeEvents(): Flow<List<Any>> = events.asStateFlow()

    private fun moveWithPermissions(screen: Any, direction: Flow2.Direction, move: () -> Unit) {
        scope.launch {
            val permissions = (screen as? DorviVo.HasPermissions)?.permissions.orEmpty()
            if (permissions.isNotEmpty() && !permissionService.requestPermissions(permissions)) return@launch
            val from = history.lastOrNull()
            move()
            changed(from, screen, direction)
        }
    }

    private fun changed(from: Any?, to: Any, direction: Flow2.Direction) {
        events.value = history.toList()
        dispatcher?.invoke(from, to, direction)
    }
}
