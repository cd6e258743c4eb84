package app.devices

import com.starmicronics.stario.a_2
import com.starmicronics.stario.b_2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import app.printing.types.ReactiveSource
import schedulers.ThreadSchedulers

class StarPrinterScanner : ReactiveSource {

	override fun getObservable(): Observable<Set<ThermalPrinterAddress>> = Observable.create<Set<ThermalPrinterAddress>> { scanStarPrinters(it) }
		.N0(ThreadSchedulers.background())

  companion object {
	  private fun scanStarPrinters(emitter: ObservableEmitter<Set<ThermalPrinterAddress>>) = try {
		  b_2.a("TCP:")
			  .run { map { discovered: a_2 -> Pair(discovered.b(), discovered.c()) } }
			  .also { emitter.onNext(it.toSet()) }
	    emitter.onComplete()
    } catch (e: Exception) {
	    emitter.onError(e)
    }
  }
}
