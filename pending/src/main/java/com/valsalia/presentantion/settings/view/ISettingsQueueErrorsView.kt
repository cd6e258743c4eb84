/*
 * Defines the contract between the queue-errors presenter and its view: an error list with a
 * TitleType-chosen title, a confirmation dialog, a loading indicator and dialog visibility.
 */
package com.valsalia.presentantion.settings.view

import com.valsalia.presentantion.settings.presenter.SettingsQueueErrorsPresenter

interface ISettingsQueueErrorsView {

    fun showDialog(onAnyActionChosen: () -> Unit)
    fun showQueueErrors(listQueuesError: List<SettingsQueueErrorsPresenter.QueueError>, titleType: TitleType)
    fun hideDialog()
    fun setLoadingVisible(isVisible: Boolean)
    fun setDialogVisibility(isVisible: Boolean)

    enum class TitleType {
        GENERAL, PRINTERS, KDS
    }
}
