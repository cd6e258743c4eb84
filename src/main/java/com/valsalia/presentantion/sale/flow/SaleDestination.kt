/*
 * Sealed set of destinations that the sale flow can route to. Each one tags itself with an
 * interface: FlowCallback, SaleFlowListener or SaleFlowCallbacks, or a
 * DorviVo.SinglePermissionProvider that names the MerchantRole permission it needs. Some
 * destinations carry ids or flags. Those that must travel through an Android Parcel write their
 * fields by hand, and their CREATOR reads the same fields back in the same order.
 */
package com.valsalia.presentantion.sale.flow

import android.os.Parcel
import android.os.Parcelable
import com.valsalia.domain.MerchantRole
import com.valsalia.presentantion.flow2.FlowCallback
import com.valsalia.presentantion.flow2.DorviVo
import java.util.LinkedHashSet
import java.util.UUID

/**
 * Being sealed, every subtype is declared here, so a `when` over a SaleDestination can be
 * exhaustive without an else branch.
 */
sealed class SaleDestination {

    // Destinations are equal when they are of the same type
    override fun equals(other: Any?) = other?.javaClass == javaClass

    /**
     * For plain classes like this one the base equals applies, so SelectCustomer(1) equals
     * SelectCustomer(2). Data classes and data objects generate their own equals instead, so two
     * CustomerScan values are equal only when isSearch matches.
     */
    class ShowDiscounts : SaleDestination(), SaleFlowListener
    data class CustomerScan(val isSearch: Boolean) : SaleDestination(), FlowCallback
    class SelectCustomer(val customerId: Long) : SaleDestination(), FlowCallback
    class SelectStaff(val staffId: Long) : SaleDestination(), FlowCallback
    class OpenItem(val itemId: Long) : SaleDestination(), FlowCallback
    data class EditCustomTab(val tabId: UUID) : SaleDestination(), FlowCallback
    class TabSettings(
            val tabId: UUID?,
            val visible: Boolean,
            val locked: Boolean,
            val defaultTab: Boolean
    ) : SaleDestination(), FlowCallback, Parcelable {

        override fun describeContents() = 0

        /**
         * Booleans go into the parcel as 1 or 0 ints, and the UUID goes in as a Serializable so
         * that a null tabId survives.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(tabId)
            dest.writeInt(if (visible) 1 else 0)
            dest.writeInt(if (locked) 1 else 0)
            dest.writeInt(if (defaultTab) 1 else 0)
        }

        /**
         * A companion object named CREATOR gives the class the static CREATOR field that Android
         * looks up when rebuilding a Parcelable.
         */
        companion object CREATOR : Parcelable.Creator<TabSettings> {
            /**
             * Reads run in exactly the order writeToParcel wrote: UUID, visible, locked,
             * defaultTab. Any nonzero int reads back as true.
             */
            override fun createFromParcel(parcel: Parcel) = TabSettings(
                    parcel.readSerializable() as UUID?,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<TabSettings>(size)
        }
    }

    class TabOptions(
            val tabId: UUID?,
            val visible: Boolean,
            val locked: Boolean,
            val pinned: Boolean,
            val archived: Boolean,
    ) : SaleDestination(), FlowCallback, Parcelable {

        override fun describeContents() = 0

        /**
         * The layout is the UUID followed by four boolean ints. Adding a field means changing this
         * method and createFromParcel together, or later fields read shifted values.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(tabId)
            dest.writeInt(if (visible) 1 else 0)
            dest.writeInt(if (locked) 1 else 0)
            dest.writeInt(if (pinned) 1 else 0)
            dest.writeInt(if (archived) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<TabOptions> {
            override fun createFromParcel(parcel: Parcel): TabOptions {
                val tabId = parcel.readSerializable() as UUID?
                val visible = parcel.readInt() != 0
                val locked = parcel.readInt() != 0
                val pinned = parcel.readInt() != 0
                val archive = parcel.readInt() != 0

                return TabOptions(tabId, visible, locked, pinned, archive)
            }

            override fun newArray(size: Int) = arrayOfNulls<TabOptions>(size)
        }
    }

    data class AddSaleItem(
            val position: Int,
            val tabId: UUID
    ) : SaleDestination(), FlowCallback

    /**
     * ViewCart is a single shared instance, while OpenCart creates a new instance per use; both
     * compare equal to any other instance of their own type.
     */
    object ViewCart : SaleDestination(), FlowCallback
    class OpenCart : SaleDestination(), FlowCallback

    class OpenReturns : SaleDestination(), FlowCallback

    /**
     * Routing here is gated by ACCESS_ACCEPT_PAYMENTS through the permission that
     * DorviVo.SinglePermissionProvider exposes.
     */
    data object Payment : SaleDestination(), DorviVo.SinglePermissionProvider {
        override val permission: MerchantRole.Permission = MerchantRole.Permission.ACCESS_ACCEPT_PAYMENTS
    }

    class CloseSale : SaleDestination(), FlowCallback
    class ClearCart : SaleDestination(), SaleFlowCallbacks
    class CloseDrawer : SaleDestination(), FlowCallback

    class SyncReceipts(
            val syncIds: Set<Long>,
            val fullSync: Boolean
    ): SaleDestination(), FlowCallback, Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The set is stored as a count followed by that many longs, then the flag. For syncIds
            // {5, 9} and fullSync true, the ints and longs written are 2, 5, 9, 1.
            dest.writeInt(syncIds.size)
            syncIds.forEach(dest::writeLong)

            dest.writeInt(if (fullSync) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<SyncReceipts> {
            override fun createFromParcel(parcel: Parcel): SyncReceipts {
                val count = parcel.readInt()
                // The set is pre-sized to the count, and a LinkedHashSet keeps the ids in the
                // order they were written. A count of zero yields an empty set, and the next int
                // is still read as fullSync.
                val syncIds = LinkedHashSet<Long>(count).apply {
                    repeat(count) { add(parcel.readLong()) }
                }
                val fullSync = parcel.readInt() != 0
                return SyncReceipts(syncIds, fullSync)
            }

            override fun newArray(size: Int)= arrayOfNulls<SyncReceipts>(size)
        }
    }

    data class ReassignOpenReceipts(
            val receiptIds: Set<Long>
    ): SaleDestination(), FlowCallback, Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This uses the same count-then-longs layout as SyncReceipts, but no flag follows it.
            dest.writeInt(receiptIds.size)
            receiptIds.forEach(dest::writeLong)
        }

        companion object CREATOR : Parcelable.Creator<ReassignOpenReceipts> {
            override fun createFromParcel(parcel: Parcel): ReassignOpenReceipts {
                val count = parcel.readInt()
                val syncIds = LinkedHashSet<Long>(count).apply {
                    repeat(count) { add(parcel.readLong()) }
                }
                return ReassignOpenReceipts(syncIds)
            }

            override fun newArray(size: Int)= arrayOfNulls<ReassignOpenReceipts>(size)
        }
    }

    /**
     * includeArchived defaults to false in the constructor but is always written to and read from
     * the parcel, so an unpacked copy keeps its value.
     */
    class SyncOptions(
            val syncIds: Set<Long>,
            val fullSync: Boolean,
            val includeArchived: Boolean = false
    ): SaleDestination(), FlowCallback, Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(syncIds.size)
            syncIds.forEach(dest::writeLong)

            dest.writeInt(if (fullSync) 1 else 0)
            dest.writeInt(if (includeArchived) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<SyncOptions> {
            override fun createFromParcel(parcel: Parcel): SyncOptions {
                val count = parcel.readInt()
                val syncIds = LinkedHashSet<Long>(count).apply {
                    repeat(count) { add(parcel.readLong()) }
                }

                val fullSync = parcel.readInt() != 0
                val includeArchived = parcel.readInt() != 0
                return SyncOptions(syncIds, fullSync, includeArchived)
            }

            override fun newArray(size: Int)= arrayOfNulls<SyncOptions>(size)
        }
    }

    /**
     * The parcel holds a single int, 1 for online and 0 for offline.
     */
    class SetOnline(val online: Boolean): SaleDestination(), FlowCallback, Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (online) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<SetOnline> {
            override fun createFromParcel(parcel: Parcel): SetOnline {
                return SetOnline(parcel.readInt() != 0)
            }

            override fun newArray(size: Int)= arrayOfNulls<SetOnline>(size)
        }
    }

    /**
     * Gated by ACCESS_EDIT_WARE, which DorviVo.SinglePermissionProvider exposes to the router.
     */
    data object EditFavorites : SaleDestination(), DorviVo.SinglePermissionProvider {
        override val permission: MerchantRole.Permission = MerchantRole.Permission.ACCESS_EDIT_WARE
    }

    class OpenSearch : SaleDestination(), FlowCallback
    class OpenSettings : SaleDestination(), FlowCallback
    class OpenTabs : SaleDestination(), FlowCallback
    /**
     * Unlike most siblings, this destination implements no callback, listener or permission
     * interface. OpenFavorites below is the same.
     */
    class OpenCloseShift : SaleDestination()

    // Destinations around existing receipts and refunds
    sealed class ReceiptDestination : SaleDestination() {

        object OpenRefunds : ReceiptDestination(), FlowCallback

        object OpenReceipts : ReceiptDestination(), FlowCallback

        /**
         * Refund2 both requires ACCESS_REFUND and acts as a SaleFlowListener.
         */
        object Refund2 : ReceiptDestination(), DorviVo.SinglePermissionProvider, SaleFlowListener {
            override val permission: MerchantRole.Permission = MerchantRole.Permission.ACCESS_REFUND
        }
    }

    class OpenFavorites : SaleDestination()

    /**
     * Dismiss shares the SaleFlowCallbacks interface with ClearCart, the destination that
     * SaleDorviVo starts every flow at.
     */
    class Dismiss : SaleDestination(), SaleFlowCallbacks
}
