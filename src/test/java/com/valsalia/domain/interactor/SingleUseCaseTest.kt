package com.valsalia.domain.interactor

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/** A use case whose screen disposed it (e.g. a closed search dialog) answers again when it is run once more. */
class SingleUseCaseTest {

    // Each run answers when its source does, as a lookup on another thread would.
    private val runs = mutableListOf<SingleSubject<String>>()
    private val case = object : SingleUseCase<String, Unit>(threading2.TaskExecutor { it.run() }, threading2.PermissionSource { Schedulers.trampoline() }) {
        override fun buildUseCaseObservable(params: Unit): Single<String> = SingleSubject.create<String>().also { runs += it }
    }

    @Test
    fun aDisposedCaseDeliversTheNextRunsResult() {
        val results = mutableListOf<String>()
        case.execute(Unit, { throw it }) { results += it }
        runs.last().onSuccess("first")
        case.dispose()
        case.execute(Unit, { throw it }) { results += it }
        runs.last().onSuccess("second")
        assertEquals(listOf("first", "second"), results)
    }
}
