package livedata

import androidx.lifecycle.LiveData
import events.EventObserver
import events.ReaderSettings

/**
 * The watched value as LiveData: it starts with the current value and, while it has active
 * observers, follows every change (posted to the main thread).
 */
fun <T> ReaderSettings<T>.toLiveData(): LiveData<T> = ReaderSettingsLiveData(this)

private class ReaderSettingsLiveData<T>(private val source: ReaderSettings<T>) : LiveData<T>(source.value) {

    private val observer = EventObserver<T> { postValue(it) }

    override fun onActive() {
        value = source.value
        source.addObserver(observer)
    }

    override fun onInactive() {
        source.removeObserver(observer)
    }
}
