package converters

import android.os.Looper
import androidx.lifecycle.LiveData
import events.EventObserver
import events.ReaderSettings

/**
 * A watched value as LiveData: it observes the value while the LiveData has active observers, and
 * hands every change to them on the main thread.
 */
fun <T> ReaderSettings<T>.asLiveData(): LiveData<T> = ReaderSettingsLiveData(this)

private class ReaderSettingsLiveData<T>(private val source: ReaderSettings<T>) : LiveData<T>() {

    private val observer = EventObserver<T> {
        if (Looper.myLooper() == Looper.getMainLooper()) value = it else postValue(it)
    }

    override fun onActive() {
        source.addObserver(observer)
    }

    override fun onInactive() {
        source.removeObserver(observer)
    }
}
