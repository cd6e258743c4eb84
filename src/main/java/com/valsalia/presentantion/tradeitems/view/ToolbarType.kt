/*
 * Lists the modes a toolbar can be shown in on the trade items screens.
 */
package com.valsalia.presentantion.tradeitems.view

enum class ToolbarType {
    GENERIC, SELECTION, SEARCH
}
