/*
 * Keeps a stack of navigation keys whose last entry is the current key, and lets moves push, pop,
 * truncate, replace or reset it. Each public move launches a coroutine on the class's own scope,
 * finds the current and target keys, and hands them to a performer that must call back to approve.
 * The history list changes only inside that callback, and only when it gets true (goBack's
 * callback takes no flag). After each change the listener, if one is attached, gets the old key,
 * the new key and a Direction.
 */
package com.valsalia.presentantion.flow2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// All movement methods are controlled by callbacks exposing the current and
// target state so transitions can be gated asynchronously before navigation
// changes.
public abstract class Flow2(
    private var initialKey: Any,
    dispatcher: CoroutineDispatcher,
) : FlowNavigator {
    /**
     * FORWARD pushes a key with no match, BACKWARD pops or truncates, REPLACE swaps the top entry,
     * RESET clears back to initialKey.
     */
    public enum class Direction {
        FORWARD,
        BACKWARD,
        REPLACE,
        RESET,
    }

    /**
     * Null after detachListener; history still changes then, but the changes go unreported.
     */
    private var moveListener: ((Any, Any, Direction) -> Unit)? = null

    /**
     * SupervisorJob keeps one failing move from cancelling the scope and the moves launched after
     * it.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * The first entry is the bottom (root) and the last entry is the current key.
     */
    private val history: MutableList<Any>

    init {
        history = ArrayList()
        initializeHistory()
    }

    public override fun goTo(
        key: Any,
        replacePredicate: (suspend (Any) -> Boolean)?,
        onMoveFinished: (Boolean) -> Unit,
    ) {
        // The performer approves at once, so the move is applied without gating.
        goToWith(key, { _, _, onFinished -> onFinished(true) }, replacePredicate, onMoveFinished)
    }

    public fun getCurrentKey(): Any {
        // Throws if history is empty; the init block seeds it, and every move path shown leaves at
        // least one entry.
        return getHistorySnapshot().last()
    }

    public fun getHistorySnapshot(): List<Any> {
        return history.toList()
    }

    public open fun goBack() {
        scope.launch {
            tryGoBack { _, _, onMove -> onMove() }
        }
    }

    private suspend fun tryGoBack(performer: suspend (Any, Any, () -> Unit) -> Unit): Boolean {
        // With only the root left there is nothing to pop, so no performer runs.
        if (history.size < 2) return false

        val current = history.last()
        val target = history[history.size - 2]
        // True means the performer was asked, not that the pop happened; popBackward runs only
        // when onMove is called.
        performer(current, target) { popBackward(current) }
        return true
    }

    private fun popBackward(from: Any) {
        history.removeAt(history.size - 1)
        moveListener?.invoke(from, history.last(), Direction.BACKWARD)
    }

    public open fun goBackTo(matchPredicate: suspend (Any) -> Boolean) {
        goBackToWith(matchPredicate) { _, _, onMove -> onMove(true) }
    }

    public fun goBackToWith(
        matchPredicate: suspend (Any) -> Boolean,
        performer: suspend (Any, Any, (Boolean) -> Unit) -> Unit,
    ) {
        scope.launch {
            // Position counted from the top of the stack; -1 means nothing matched
            var matchIndex = -1
            for ((i, item) in history.reversed().withIndex()) {
                if (matchPredicate(item)) {
                    matchIndex = i
                    break
                }
            }
            // With [A, B, C] and a predicate matching B, reversed is [C, B, A], matchIndex is 1
            // and oldIndex is 3 - 1 - 1 = 1, B's position from the bottom.
            val oldIndex = history.size - matchIndex - 1

            // With no match, the same performer gates a full reset to initialKey. A match on the
            // top entry does nothing.
            if (matchIndex < 0) {
                performTransition(performer)
            } else if (history.size - 1 != oldIndex) {
                val currentItem = history.last()
                val targetItem = history[oldIndex]
                performer(currentItem, targetItem) { onMove ->
                    truncateHistory(currentItem, targetItem, oldIndex, onMove)
                }
            }
            // Else the matched key is already on top
        }
    }

    private fun truncateHistory(
        currentItem: Any,
        targetItem: Any,
        index: Int,
        onMove: Boolean,
    ) {
        if (onMove) {
            // Keeps index + 1 entries so the matched key becomes the top; [A, B, C] with index 1
            // leaves [A, B].
            while (history.size > index + 1) {
                history.removeAt(history.size - 1)
            }
            moveListener?.invoke(currentItem, targetItem, Direction.BACKWARD)
        }
    }

    public fun goToWith(
        key: Any,
        performer: suspend (Any, Any, (Boolean) -> Unit) -> Unit,
        replacePredicate: (suspend (Any) -> Boolean)?,
        onMoveFinished: (Boolean) -> Unit,
    ) {
        scope.launch {
            val oldItem = history.last()
            val matchIndex = findMatchIndex(key, replacePredicate)
            val oldIndex = history.size - matchIndex - 1
            // With [A, B, C], a match on C gives oldIndex 2 (REPLACE), no match gives oldIndex 3
            // (FORWARD), and a match on A gives oldIndex 0 (BACKWARD).
            val direction = when {
                oldIndex == history.size - 1 -> Direction.REPLACE
                matchIndex < 0 -> Direction.FORWARD
                else -> Direction.BACKWARD
            }

            performer(oldItem, key) { onMove ->
                applyMove(matchIndex, key, oldItem, direction, onMoveFinished, oldIndex, onMove)
            }
        }
    }

    // Scans from the bottom of the stack; the result counts from the top, -1 if nothing matched.
    private suspend fun findMatchIndex(
        key: Any,
        replacePredicate: (suspend (Any) -> Boolean)?,
    ): Int {
        val reversed = history.reversed()
        // Walking the reversed indices downward visits the stack bottom first, so the deepest
        // match wins and i still counts from the top.
        for (i in reversed.indices.reversed()) {
            val item = reversed[i]
            val matches = if (replacePredicate != null) {
                replacePredicate(item)
            } else {
                // Without a predicate, entries match on runtime class alone, so a key with
                // different contents still matches.
                item.javaClass == key.javaClass
            }
            if (matches) return i
        }
        return -1
    }

    private fun applyMove(
        matchIndex: Int,
        key: Any,
        oldItem: Any,
        direction: Direction,
        onMoveFinished: (Boolean) -> Unit,
        oldIndex: Int,
        onMove: Boolean,
    ) {
        if (onMove) {
            if (matchIndex >= 0) {
                // The matched entry is dropped as well, so [A, B, C] matching B becomes [A, key].
                while (history.size > oldIndex) {
                    history.removeAt(history.size - 1)
                }
            }
            history.add(key)
            moveListener?.invoke(oldItem, key, direction)
        }
        // Called whether or not the move was approved, and passes the approval flag.
        onMoveFinished(onMove)
    }

    public suspend fun performTransition(
        performer: suspend (Any, Any, (Boolean) -> Unit) -> Unit,
    ) {
        val oldItem = history.last()
        // The target is whatever initialKey holds at this moment.
        performer(oldItem, this.initialKey) { onMove -> resetHistory(oldItem, onMove) }
    }

    private fun resetHistory(oldItem: Any, onMove: Boolean) {
        if (onMove) {
            history.clear()
            history.add(initialKey)
            moveListener?.invoke(oldItem, this.initialKey, Direction.RESET)
        }
    }

    public open fun reset() {
        scope.launch {
            performTransition { _, _, onMove -> onMove(true) }
        }
    }

    public open fun resetWith(initialKey: Any) {
        launchResetWith(initialKey) { _, _, onMove -> onMove(true) }
    }

    private fun launchResetWith(initialKey: Any, performer: suspend (Any, Any, (Boolean) -> Unit) -> Unit) {
        scope.launch {
            // Set before the performer runs, so the new initial key stays even if the reset is
            // declined.
            this@Flow2.initialKey = initialKey
            performTransition(performer)
        }
    }

    public fun initializeHistory() {
        // Only seeds an empty history, so calling this again does nothing.
        if (history.isEmpty()) {
            history.add(initialKey)
        }
    }

    public fun attachListener(
        dispatcher: (from: Any, to: Any, direction: Direction) -> Unit,
        restorer: (history: List<Any>) -> Unit
    ) {
        moveListener = dispatcher
        // The restorer gets a copy, so the listener can sync to the current stack without touching
        // it.
        restorer(history.toList())
    }

    public open fun detachListener() {
        moveListener = null
    }
}
