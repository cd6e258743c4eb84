/*
 * Checks a printer's settings against every stored printer and saves them only when no check fails
 * and no validation-only set is given. execute loads the stored printer list, gathers InvalidValue
 * flags for the name, for a name or connection shared with another printer, and for connection
 * params that fail their own check. On any flag, or in validation-only mode, it returns the flags
 * and an empty id. Otherwise the order is fixed: save, reload the list, hand it to PrinterPool,
 * then register the KitchenPrinterUpdated notification.
 */
package com.valsalia.domain.interactor.settings

import com.valsalia.domain.PrinterSettings
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.service.NotificationRegistrar
import kotlinx.coroutines.CoroutineDispatcher

open class SavePrinterSettingsCase(
    private val settingsRepository: SettingsRepository,
    private val jobScheduler: NotificationRegistrar,
    private val printerPool: PrinterPool,
    dispatcher: CoroutineDispatcher
) : UseCase<SavePrinterSettingsCase.Param, SavePrinterSettingsCase.Result>(dispatcher) {

    /**
     * A non-null justValidate means validate only: nothing is saved, and only flags also in this
     * set are returned, so an empty set yields no flags even for bad settings.
     */
    data class Param(val justValidate: Set<InvalidValue>?, val printerSettings: PrinterSettings)

    /**
     * printerId is empty whenever nothing was saved.
     */
    data class Result(val setInvalidValues: Set<InvalidValue>, val printerId: String)

    override suspend fun execute(param: Param): Result {
        val existingPrinters = settingsRepository.getAllPrinterSettings(true)
        val setInvalidValues = mutableSetOf<InvalidValue>()
        /**
         * At most one name flag is added: a blank name gives NO_NAME and skips the length check; a
         * 41-character name gives NAME_TOO_LONG.
         */
        when {
            param.printerSettings.name.isBlank() -> {
                setInvalidValues.add(InvalidValue.NO_NAME)
            }
            param.printerSettings.name.length > 40 -> {
                setInvalidValues.add(InvalidValue.NAME_TOO_LONG)
            }
        }
        /**
         * The set keeps one copy of each flag, so clashing with several printers still reports
         * NAME_ALREADY_EXISTS once.
         */
        existingPrinters.forEach { existingPrinter ->
            if (param.printerSettings.id != existingPrinter.id) {
                // The name match ignores case, so "Bar" clashes with a stored "bar".
                if (param.printerSettings.name.equals(other = existingPrinter.name, ignoreCase = true)) {
                    setInvalidValues.add(InvalidValue.NAME_ALREADY_EXISTS)
                }
                // The clash needs a model configuration, a non-empty address and connection params
                // equal to the other printer's as whole objects.
                if (param.printerSettings.modelConfiguration != null
                    && param.printerSettings.connectionParams.address.isNotEmpty()
                    && param.printerSettings.connectionParams == existingPrinter.connectionParams) {
                    setInvalidValues.add(
                        when (param.printerSettings.connectionParams.connectionInterface) {
                            PrinterSettings.ConnectionInterface.ETHERNET -> InvalidValue.IP_ADDRESS_ALREADY_EXISTS
                            PrinterSettings.ConnectionInterface.BLUETOOTH -> InvalidValue.BT_ADDRESS_ALREADY_EXISTS
                            PrinterSettings.ConnectionInterface.USB -> InvalidValue.USB_ADDRESS_ALREADY_EXISTS
                            PrinterSettings.ConnectionInterface.SUNMI -> InvalidValue.SUNMI_DEVICE_ALREADY_EXISTS
                            PrinterSettings.ConnectionInterface.PAX -> InvalidValue.PAX_DEVICE_ALREADY_EXISTS
                            PrinterSettings.ConnectionInterface.INTERNAL_SDK -> InvalidValue.TEYA_DEVICE_ALREADY_EXISTS
                        }
                    )
                }
            }
        }
        /**
         * Only ETHERNET, USB and BLUETOOTH have an invalid-address flag; invalid params on any
         * other interface throw IllegalStateException from error, so execute fails instead of
         * returning flags.
         */
        if (!param.printerSettings.connectionParams.isValid) {
            setInvalidValues.add(
                when (param.printerSettings.connectionParams.connectionInterface) {
                    PrinterSettings.ConnectionInterface.ETHERNET -> InvalidValue.INVALID_IP_ADDRESS
                    PrinterSettings.ConnectionInterface.USB -> InvalidValue.INVALID_USB_ADDRESS
                    PrinterSettings.ConnectionInterface.BLUETOOTH -> InvalidValue.INVALID_BT_ADDRESS
                    else -> error(
                        "Connection params ${param.printerSettings.connectionParams} is invalid for " +
                                param.printerSettings.connectionParams.connectionInterface
                    )
                }
            )
        }
        // Nothing is saved when validation fails or only validation was requested
        return if (setInvalidValues.isNotEmpty() || param.justValidate != null) {
            // With justValidate {NO_NAME} and flags {NO_NAME, INVALID_IP_ADDRESS}, the result
            // holds only NO_NAME.
            val intersect = param.justValidate?.let { setInvalidValues.intersect(it) } ?: setInvalidValues
            Result(setInvalidValues = intersect, printerId = "")
        } else {
            val printerId = settingsRepository.modifyPrinterSettings(param.printerSettings).id
            // The list is reloaded after saving so the pool receives it with the saved printer
            // included; the pool builds that printer's queue anew from the saved settings.
            val printers = settingsRepository.getAllPrinterSettings(true)
            // The pool gets the full reloaded list along with the saved printer's name.
            printerPool.updatePrinters(printers, param.printerSettings.name)
            jobScheduler.register(NotificationType.KitchenPrinterUpdated)
            Result(setInvalidValues = emptySet(), printerId = printerId)
        }
    }

    /**
     * Sunmi, PAX and INTERNAL_SDK connections have only an already-exists value, because the
     * invalid-params check maps just the other three interfaces.
     */
    enum class InvalidValue {

        NO_NAME, NAME_TOO_LONG, NAME_ALREADY_EXISTS,

        INVALID_IP_ADDRESS, IP_ADDRESS_ALREADY_EXISTS,

        INVALID_BT_ADDRESS, BT_ADDRESS_ALREADY_EXISTS,

        INVALID_USB_ADDRESS, USB_ADDRESS_ALREADY_EXISTS,

        SUNMI_DEVICE_ALREADY_EXISTS,

        PAX_DEVICE_ALREADY_EXISTS,

        TEYA_DEVICE_ALREADY_EXISTS
    }
}
