/*
 * Names the two editing steps, and only Options is also a FlowCallback.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import com.valsalia.presentantion.flow2.FlowCallback

sealed class EditStep {
    data object Main : EditStep()
    data object Options : EditStep(), FlowCallback
}
