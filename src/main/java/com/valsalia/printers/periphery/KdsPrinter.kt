/*
 * Adapts a kitchen display to the Printer framework by passing order work to tasks instead of
 * printing. A PrinterTask that implements TaskHandler gets a newly created OrderTask and the
 * caller's map; any other task is reported as unsupported. Before each job, prepareDevice clears
 * the session and runs a key exchange. Subclasses supply the order senders, the session reset and
 * the exchange. The display reports no cash drawer and needs no work after a job.
 */
package com.valsalia.printers.periphery

import connection2.HttpConnection
import java.io.IOException
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import org.json.JSONException
import task.PrinterTask

/**
 * The one connection is passed up to Printer and also kept as connectionKds for subclasses.
 */
abstract class KdsPrinter(
    val kdsSettings: KdsSettings,
    val connectionKds: HttpConnection
) : Printer(kdsSettings.printerSettings, connectionKds) {
    /**
     * Bundles the Printer context with the display's device and owner ids and the key and IV that
     * subclasses read through kdsSettings.
     */
    data class KdsSettings(
        val printerSettings: Printer.PrinterContext,
        val deviceId: String,
        val ownerId: Long,
        val privateKey: BigInteger,
        val initializationVector: IvParameterSpec
    )

    /** The KDS as a device: sends one order to the display. */
    abstract class OrderTask : Printer.Device {
        /**
         * newItems carry full item data, while itemsToUpdate and voidedItems hold only Long ids;
         * voidedList adds a quantity and a newSyncId for each voided entry.
         */
        data class Order(
            val syncId: Long,
            val cashRegisterName: String,
            val openReceiptName: String,
            val openReceiptComment: String,
            val tSCreated: Long,
            val tSCreatedOffset: Long,
            val merchName: String?,
            val openReceiptOrderNo: String,
            val diningOption: DiningOption?,
            val newItems: List<Item>,
            val itemsToUpdate: List<Long>,
            val voidedItems: List<Long>,
            val voidedList: List<Voided>,
            val isItemGroupingEnabled: Boolean
        ) {
            data class DiningOption(
                val id: Long,
                val order: Int,
                val name: String,
                val type: String
            )

            data class Item(
                val syncId: Long,
                val name: String,
                val productId: Long,
                val variantId: Long?,
                val quantity: Long,
                val isWeightItem: Boolean,
                val comment: String,
                val newModifiers: List<Modifier>
            ) {
                data class Modifier(
                    val name: String,
                    val optionId: Long
                )
            }

            /**
             * Links an existing syncId to the newSyncId that replaces it, with the voided
             * quantity.
             */
            data class Voided(val syncId: Long, val quantity: Long, val newSyncId: Long)
        }

        /**
         * The checked IO, crypto and JSON exceptions are declared so that Java callers must handle
         * any of them from execute.
         */
        @Throws(
            IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
            NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class,
            NoSuchPaddingException::class, JSONException::class
        )
        abstract fun execute(order: Order)
    }

    interface TaskHandler {
        @Throws(
            IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
            NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class,
            NoSuchPaddingException::class, JSONException::class
        )
        /**
         * hashtable is the same, possibly null, map given to printTaskIfSupported.
         */
        fun handle(orderTask: OrderTask, hashtable: Map<*, *>?)
    }

    @Throws(
        IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class,
        NoSuchPaddingException::class, JSONException::class
    )
    /**
     * Returns true only after handle returns normally; any exception from handle propagates, so
     * false only means the task is not a TaskHandler.
     */
    override fun printTaskIfSupported(printerTask: PrinterTask, hashtable: Map<*, *>?): Boolean {
        return if (printerTask is TaskHandler) {
            printerTask.handle(createTask(), hashtable)
            true
        } else {
            false
        }
    }

    override fun isTaskSupported(printerTask: PrinterTask, hashtable: Map<*, *>?): Boolean {
        // Builds a new OrderTask through createTask for each check rather than using task().
        return printerTask is TaskHandler && printerTask.isSupportedBy(createTask())
    }

    protected abstract fun createTask(): OrderTask

    /** The order sender of this display. */
    abstract fun task(): OrderTask

    /** Forgets the session key, so the next job agrees on a new one. */
    protected abstract fun resetSession()

    /** Agrees on the session key with the display before orders are sent. */
    protected abstract fun exchangeKeys()

    /**
     * device exposes task(), while job handling uses createTask().
     */
    override val device: Device
        get() = task()

    /**
     * Builds a new Capabilities object on each call; openDrawer does nothing, matching
     * canOpenDrawer returning false.
     */
    override fun getCapabilities(): Capabilities = object : Capabilities {
        override fun canOpenDrawer(): Boolean = false
        override fun openDrawer() {}
    }

    /** Every job starts a new session: a fresh key exchange with the display. */
    override fun prepareDevice() {
        // The reset runs first so the exchange starts from a cleared session.
        resetSession()
        exchangeKeys()
    }

    /**
     * Nothing is closed after a job; the session lasts until the next prepareDevice resets it.
     */
    override fun finishPrinting() {
    }
}
