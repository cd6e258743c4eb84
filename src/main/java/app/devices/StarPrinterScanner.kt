/*
 * Searches once for printers on TCP ports on the background scheduler, emits a single set of
 * model-name and port-name pairs, and then completes. Any exception from the search becomes the
 * stream's error.
 */
package app.devices

import com.starmicronics.stario.PortInfo
import com.starmicronics.stario.StarIOPort
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import app.printing.types.ReactiveSource
import schedulers.ThreadSchedulers

class StarPrinterScanner : ReactiveSource {

	override fun getObservable(): Observable<Set<ThermalPrinterAddress>> = Observable.create<Set<ThermalPrinterAddress>> { scanStarPrinters(it) }
		.subscribeOn(ThreadSchedulers.background())

  companion object {
	  private fun scanStarPrinters(emitter: ObservableEmitter<Set<ThermalPrinterAddress>>) = try {
		  StarIOPort.searchPrinter("TCP:")
			  .run { map { discovered: PortInfo -> Pair(discovered.modelName, discovered.portName) } }
			  .also { emitter.onNext(it.toSet()) }
	    emitter.onComplete()
    } catch (e: Exception) {
	    emitter.onError(e)
    }
  }
}
