package receipts

import android.os.Looper
import app.domain.permission.FlowDestination
import app.domain.permission.RefundDorviVo
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.InMemoryMerchants
import com.valsalia.domain.service.BatchProcessor
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import receipt.BelroRio

/**
 * A refund that needs an open shift first. The open-shift screen gets the receipt the details
 * screen published; once the shift is open the refund goes on in the section the receipt came from.
 */
@RunWith(RobolectricTestRunner::class)
class OpenShiftViewModelFactoryTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun afterOpeningTheShiftTheRefundGoesOnInTheReceiptsSection() {
        val manager = Merchant(5L, "Ann", "1111", "ann@example.com", true,
            MerchantRole(1L, setOf(MerchantRole.Permission.ACCESS_REFUND)))
        val inline = object : concurrent.TaskExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        val immediate = object : concurrent.SchedulerProvider {
            override fun scheduler(): Scheduler = Schedulers.trampoline()
        }
        val permissions = PermissionService(Dispatchers.Unconfined, MerchantNotifier(),
            object : BatchProcessor { override suspend fun process(permissions: Set<MerchantRole.Permission>) = false },
            InMemoryMerchants(manager), inline, immediate).apply { start() }
        val main = MainDorviVo(Dispatchers.Unconfined, permissions)
        val archive = RefundDorviVo(Dispatchers.Unconfined, permissions)
        val sale = SaleDorviVo(Dispatchers.Unconfined, permissions)
        main.goTo(FlowScreen.Receipts)
        idle()
        assertEquals(FlowScreen.Receipts, main.currentKey)
        // What the details screen publishes when the refund finds no open shift.
        val relay = ReceiptRelay()
        val receipt = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
            .get(null).let { (it as sun.misc.Unsafe).allocateInstance(BelroRio::class.java) as BelroRio }
        relay.publish(receipt)

        val dependencies = OpenShiftViewModelFactory().createViewModel(relay, sale, archive, main)
        assertSame(receipt, dependencies.receipt)

        dependencies.onSuccess()
        idle()
        assertEquals(FlowDestination.Refund, archive.currentKey)
        assertFalse(sale.currentKey is SaleDestination.ReceiptDestination.Refund2)
    }
}
