/*
 * Sends each activity result to the single handler registered for its request code. The handler
 * map is built once from an injected set, and results for unregistered codes are dropped silently.
 */
package com.valsalia.presentantion.core

import android.content.Intent

class ActivityResultDispatcher(resultHandlers: Set<@JvmSuppressWildcards ActivityResultHandler>) {
    
    private val handlersByRequestCode = run {
        val duplicateCodes = resultHandlers.groupBy { it.requestCode }
            .filter { it.value.size > 1 }
            .keys
        
        // Two handlers that share a code make construction throw IllegalStateException.
        if (duplicateCodes.isNotEmpty()) {
            error("Result handler has duplicate request code $duplicateCodes")
        }
        
        resultHandlers.associateBy { it.requestCode }
    }

    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handlersByRequestCode[requestCode]?.onActivityResult(resultCode, data)
    }
}
