package com.valsalia.domain.service

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.MerchantRole.Permission
import com.valsalia.domain.interactor.permission.MerchantNotifier
import com.valsalia.domain.repository.InMemoryMerchants
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Employee permissions: what the role gives, what a manager's PIN grants, and when grants end. */
class PermissionServiceTest {

    private fun merchant(id: Long, vararg permissions: Permission) =
        Merchant(id, "E$id", "1234", "", false, MerchantRole(id, permissions.toSet()))

    private class ManagerPin(var answer: Boolean) : BatchProcessor {
        val asked = mutableListOf<Set<Permission>>()
        override suspend fun process(permissions: Set<Permission>): Boolean {
            asked += permissions
            return answer
        }
    }

    private val inline = object : concurrent.TaskExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private val immediate = object : concurrent.SchedulerProvider {
        override fun scheduler(): Scheduler = Schedulers.trampoline()
    }

    private fun service(merchants: InMemoryMerchants, pin: ManagerPin) =
        PermissionService(Dispatchers.Unconfined, MerchantNotifier(), pin, merchants, inline, immediate)
            .also { it.start() }

    @Test
    fun roleGrantsWithoutAskingAndAManagerPinGrantsTheRestUntilDiscarded() = runBlocking {
        val pin = ManagerPin(answer = true)
        val permissions = service(InMemoryMerchants(merchant(1, Permission.ACCESS_LPOS)), pin)

        assertTrue(permissions.hasPermission(Permission.ACCESS_LPOS))
        assertFalse(permissions.hasPermission(Permission.ACCESS_REFUND))
        assertTrue(permissions.requestPermission(Permission.ACCESS_LPOS))
        assertEquals(emptyList<Set<Permission>>(), pin.asked)

        assertTrue(permissions.requestPermission(Permission.ACCESS_REFUND))
        assertEquals(listOf(setOf(Permission.ACCESS_REFUND)), pin.asked)
        assertTrue(permissions.hasPermission(Permission.ACCESS_REFUND))

        permissions.discardPermission(Permission.ACCESS_REFUND)
        assertFalse(permissions.hasPermission(Permission.ACCESS_REFUND))
        // What the role gives cannot be discarded.
        permissions.discardPermission(Permission.ACCESS_LPOS)
        assertTrue(permissions.hasPermission(Permission.ACCESS_LPOS))
    }

    @Test
    fun aRefusedPinGrantsNothingAndGrantsEndWhenAnotherEmployeeSignsIn() = runBlocking {
        val pin = ManagerPin(answer = false)
        val merchants = InMemoryMerchants(merchant(1))
        val permissions = service(merchants, pin)

        assertFalse(permissions.requestPermission(Permission.ACCESS_DISCOUNT))
        assertFalse(permissions.hasPermission(Permission.ACCESS_DISCOUNT))

        pin.answer = true
        assertTrue(permissions.requestPermissions(setOf(Permission.ACCESS_DISCOUNT, Permission.ACCESS_REFUND)))
        assertTrue(permissions.hasPermissions(setOf(Permission.ACCESS_DISCOUNT, Permission.ACCESS_REFUND)))

        merchants.current.value = merchant(2, Permission.ACCESS_VIEW_RECEIPTS)
        assertFalse(permissions.hasPermission(Permission.ACCESS_DISCOUNT))
        assertTrue(permissions.hasPermission(Permission.ACCESS_VIEW_RECEIPTS))
    }
}
