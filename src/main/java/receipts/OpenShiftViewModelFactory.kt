/*
 * Builds the dependencies for the open-shift receipts archive view model, binding close and open
 * actions that go to the archive or sale flow according to the main flow's current screen.
 */
package receipts

import app.domain.permission.FlowDestination
import app.domain.permission.RefundDorviVo
import com.valsalia.presentantion.MainDorviVo
import com.valsalia.presentantion.flow2.FlowScreen
import com.valsalia.presentantion.belrorio.refund.shift.ReceiptsArchiveOpenShiftViewModel
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo

class OpenShiftViewModelFactory {

    /**
     * Closes only the flow the main screen currently shows, so one call never closes both the
     * archive and sale flows.
     */
    private fun closeFlow(
        menuDorviVo: MainDorviVo,
        archiveDorviVo: RefundDorviVo,
        saleDorviVo: SaleDorviVo
    ) {
        when (menuDorviVo.currentKey) {
            FlowScreen.Receipts -> archiveDorviVo.close()

            FlowScreen.Sale -> saleDorviVo.close()
        }

    }

    private fun openFlow(
        menuDorviVo: MainDorviVo,
        archiveDorviVo: RefundDorviVo,
        saleDorviVo: SaleDorviVo
    ) {
        // Refund opens inside the current flow: Refund in the archive, Refund2 in sale.
        when (menuDorviVo.currentKey) {
            FlowScreen.Receipts -> archiveDorviVo.goTo(
                FlowDestination.Refund
            )
            FlowScreen.Sale -> saleDorviVo.goTo(
                SaleDestination.ReceiptDestination.Refund2
            )
        }
    }

    /**
     * Takes the latest receipt from the relay, blocking until one has been published; the two
     * lambdas read currentKey only when invoked, so they follow the screen at call time.
     */
    fun createViewModel(
        notifier: ReceiptRelay,
        saleDorviVo: SaleDorviVo,
        archiveDorviVo: RefundDorviVo,
        menuDorviVo: MainDorviVo,
    ) = ReceiptsArchiveOpenShiftViewModel.Dependencies(
        notifier.observe().blockingFirst(),
        { closeFlow(menuDorviVo, archiveDorviVo, saleDorviVo) },
        { openFlow(menuDorviVo, archiveDorviVo, saleDorviVo) },
    )
}
