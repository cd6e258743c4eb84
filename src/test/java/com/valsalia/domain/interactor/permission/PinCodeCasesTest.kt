package com.valsalia.domain.interactor.permission

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.MerchantRole.Permission
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.timeclock.FindMerchantByPinCodeCase
import com.valsalia.domain.repository.InMemoryMerchants
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** Employee PIN: who a PIN signs in, and whether it authorises a restricted action. */
class PinCodeCasesTest {

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }

    private val manager = Merchant(1, "Manager", "1111", "", false,
        MerchantRole(1, setOf(Permission.ACCESS_LPOS, Permission.ACCESS_DISCOUNT, Permission.ACCESS_REFUND)), storeAccess = true)
    private val cashier = Merchant(2, "Cashier", "2222", "", false, MerchantRole(2, setOf(Permission.ACCESS_LPOS)), storeAccess = true)
    private val backOfficeOnly = Merchant(3, "Accountant", "3333", "", false, MerchantRole(3, setOf(Permission.ACCESS_REPORTS)), storeAccess = true)
    private val merchants = InMemoryMerchants(manager, cashier, backOfficeOnly)

    @Test
    fun aManagerPinAuthorisesWhatItsRoleAllowsAndNothingElse() {
        val case = DoesMerchantByPinCodeHavePermissionCase(merchants, inline, immediate)
        fun ask(pin: String, vararg wanted: Permission) =
            runBlocking { case.awaitSingleWith(DoesMerchantByPinCodeHavePermissionCase.Param(wanted.toSet(), pin)) }

        assertTrue(ask("1111", Permission.ACCESS_DISCOUNT, Permission.ACCESS_REFUND))
        assertFalse(ask("2222", Permission.ACCESS_DISCOUNT))
        assertFalse(ask("9999", Permission.ACCESS_DISCOUNT))
        assertThrows(IllegalArgumentException::class.java) { ask("111", Permission.ACCESS_DISCOUNT) }
        assertThrows(IllegalArgumentException::class.java) { ask("11a1", Permission.ACCESS_DISCOUNT) }
    }

    @Test
    fun aPinSignsInOnlyEmployeesAllowedOnThePos() = runBlocking<Unit> {
        val case = FindMerchantByPinCodeCase(merchants, inline, immediate)

        assertEquals(cashier, case.awaitSingleWith("2222").value)
        assertNull(case.awaitSingleWith("3333").value)
        assertNull(case.awaitSingleWith("9999").value)
        assertThrows(IllegalArgumentException::class.java) { runBlocking { case.awaitSingleWith("12a4") } }
    }
}
