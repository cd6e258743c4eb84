/*
 * Serves StringProvider by formatting string resources through the given Context's Resources.
 */
package com.valsalia.presentantion.core

import android.content.Context

class AndroidStringProvider(
    private val context: Context
) : StringProvider {

    override fun getString2(resId: Int, vararg formatArgs: String): String {
        return context.resources.getString(resId, *formatArgs)
    }

}
