package com.valsalia.domain.interactor.rewards

import app.receipt.createSimpleItem
import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Product
import com.valsalia.domain.RewardRedemption
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.remote.RewardsRemote
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.ISystemServices
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pricing.ReceiptDiscountCalculator
import receipt.ReceiptDraft
import java.lang.reflect.Proxy
import java.util.UUID

/** Payment screen: a reward code taken off the sale, finalised with the sale, or taken back. */
class RewardRedemptionCasesTest {

    private val calculator = ReceiptDiscountCalculator { false }
    private val cash = PaymentType(1, PaymentType.Method.Cash, "Cash", 0, false, false, null, null, true,
        PaymentType.TipCalculationBase.TOTAL)
    private val tea = Product(id = 1, name = "Tea", count = 0, keepCount = false, salePrice = 300, primeCost = 0,
        isAvailableForSale = true, criticalCount = null, description = null, sku = "TEA")
    private val sale = ProcessingReceiptStateRepositoryImpl()
    private val applied = mutableListOf<List<Long>>()
    private var redemption = RewardRedemption(9, "FREE", 500, RewardRedemption.Target.ITEM,
        listOf(RewardRedemption.Item("TEA", 1000, 500)))

    private val remote = object : RewardsRemote {
        override suspend fun redeemReward(param: RewardsRemote.RedeemRewardParam) =
            RewardsRemote.RedeemResult.RedeemSuccess(redemption)

        override suspend fun applyBasket(receiptStateId: UUID, redemptionIds: List<Long>): RewardsRemote.ApplyResult {
            applied += redemptionIds
            return RewardsRemote.ApplyResult.ApplySuccess
        }

        override suspend fun cancelRedemption(redemptionId: UUID) = RewardsRemote.CancelResult.CancelSuccess
    }

    /** Two tea lines, at 300 and at 500: 800 to pay. */
    private suspend fun startSale() {
        val cheap = tea.createSimpleItem(emptyMap(), emptyMap()).toEditableItem()
        val dear = tea.createSimpleItem(emptyMap(), emptyMap()).copy(price = 500).toEditableItem()
        val receipt = calculator.calculateReceipt("test", ReceiptDraft(listReceiptItems = listOf(cheap, dear)))
        sale.saveState(ProcessingReceiptState(receipt, paymentsState = ProcessingPaymentsState(
            receipt.calculation.finalAmount, emptyList(), listOf(cash), OwnerProfile.FiscalIntegration.NONE)))
    }

    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

    @Test
    fun anItemRewardGoesOnTheDearestMatchingLineAndComesOffWhenTakenBackOffline() = runBlocking {
        startSale()
        assertEquals(800L, sale.getLatest().paymentsState.amountDue)
        val products = fake(ProductRepository::class.java) { listOf(tea) }
        val redeem = RedeemRewardCodeCase(remote, sale, products, calculator, Dispatchers.Unconfined)

        val result = redeem("FREE") as RedeemRewardCodeCase.ExecuteResult.Success
        assertEquals(500L, result.appliedAmount)
        val state = sale.getLatest()
        val discounted = state.receipt.items.filter { it.discounts.isNotEmpty() }.map { it.price }
        assertEquals(listOf(500L), discounted)
        assertEquals(300L, state.receipt.calculation.finalAmount)
        assertEquals(300L, state.paymentsState.totalAmount)

        val offline = fake(ISystemServices::class.java) { Single.just(false) }
        val reverse = ReverseRewardRedemptionsCase(remote, sale, calculator, offline, Dispatchers.Unconfined)
        assertEquals(ReverseRewardRedemptionsCase.ReverseResult.RemovedLocally, reverse(Unit))
        assertTrue(sale.getLatest().receipt.items.all { it.discounts.isEmpty() })
        assertEquals(800L, sale.getLatest().paymentsState.totalAmount)
    }

    @Test
    fun rewardsAreFinalisedOnceAndAReceiptWithoutRewardsAsksNothing() = runBlocking {
        startSale()
        val processing = RewardsProcessingState()
        val finalise = FinaliseRewardRedemptionsCase(remote, sale, processing, Dispatchers.Unconfined)
        finalise(Unit)
        assertTrue(applied.isEmpty())

        redemption = RewardRedemption(4, "TEN", 100, RewardRedemption.Target.RECEIPT, emptyList())
        sale.saveState(sale.getLatest().applyRewardRedemption(redemption, emptyList()))
        finalise(Unit)
        finalise(Unit)
        assertEquals(listOf(listOf(4L)), applied)
        assertEquals(setOf(4L), sale.getLatest().finalisedRewardRedemptionIds)
        assertEquals(false, processing.state.value)
    }
}
