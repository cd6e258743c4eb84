/*
 * Stored printer settings, with a string id separate from serverId; the model configuration,
 * connection parameters and kitchen category ids are all kept as strings.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface PrinterSettingsRequery : Persistable {
    val id: String
    var serverId: Long
    var name: String
    var modelConfigurationJson: String
    var connectionParams: String
    var kitchenCategoriesIds: String
    var isPrintReceipts: Boolean
    var isPrintKitchenReceipts: Boolean
    var isPrintAutomatically: Boolean
    var isPrintSingleItemPerOrder: Boolean
    var isOrderItemGroupingEnabled: Boolean
    var isModified: Boolean
}
