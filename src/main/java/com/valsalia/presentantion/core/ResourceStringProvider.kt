/*
 * Resolves string resources through the context, formatting them with the given String arguments.
 */
package com.valsalia.presentantion.core

import android.content.Context

class ResourceStringProvider(private val context: Context) : StringProvider {

    override fun getString2(resourceId: Int, vararg args: String): String {
        return context.resources.getString(resourceId, *args)
    }
}
