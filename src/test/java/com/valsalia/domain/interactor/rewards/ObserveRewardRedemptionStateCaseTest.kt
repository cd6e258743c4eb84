package com.valsalia.domain.interactor.rewards

import com.valsalia.data.repository.requery.ProcessingReceiptStateRepositoryImpl
import com.valsalia.domain.Discount
import com.valsalia.domain.PaymentType
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.PaymentTypeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import receipt.ReceiptDraft

/** Payment screen: the redeem-code button and the reward discounts shown on the sale. */
class ObserveRewardRedemptionStateCaseTest {

    private fun type(id: Long, rewards: Boolean) = PaymentType(id, PaymentType.Method.Cash, null, 0, false, false, null,
        null, rewards, PaymentType.TipCalculationBase.TOTAL)

    private fun discount(id: Long, loyalty: Discount.LoyaltyType) = Discount(id, id, "D$id", Discount.CalculationType.AMOUNT,
        100, Discount.Type.FIXED, loyaltyType = loyalty)

    @Test
    fun redeemNeedsAPaymentTypeAllowingItAndOnlyLoyaltyDiscountsCountAsRewards() = runBlocking {
        val types = MutableStateFlow(listOf(type(1, rewards = false)))
        val repository = object : PaymentTypeRepository {
            override fun refresh() = Unit
            override suspend fun findByMethod(method: PaymentType.Method) = null
            override suspend fun replaceAll(paymentTypes: List<PaymentType>) = Unit
            override fun getPaymentTypesFlow(): Flow<List<PaymentType>> = types
            override suspend fun getSupportedPaymentTypes() = types.value
        }
        val reward = discount(7, Discount.LoyaltyType.TEYA_LOYALTY)
        val own = discount(8, Discount.LoyaltyType.EMBEDDED)
        val sale = ProcessingReceiptStateRepositoryImpl()
        sale.saveState(ProcessingReceiptState(ReceiptDraft(mapGlobalDiscounts = mapOf(reward.key to reward, own.key to own))))
        val processing = RewardsProcessingState()
        val case = ObserveRewardRedemptionStateCase(repository, sale, processing, Dispatchers.Unconfined)

        assertEquals(ObserveRewardRedemptionStateCase.Result(false, listOf(reward), false), case.execute(Unit).first())

        types.value = listOf(type(1, rewards = false), type(2, rewards = true))
        processing.setProcessing(true)
        assertEquals(ObserveRewardRedemptionStateCase.Result(true, listOf(reward), true), case.execute(Unit).first())
    }
}
