/*
 * Models one update entry's state as Idle, Progress, Completed or Failed, each carrying a label;
 * only Progress adds a number.
 */
package com.torlatro.sdk.feature.cardreader.readers.update

sealed class UpdateStatus private constructor(val label: String) {
    class Idle(label: String) : UpdateStatus(label)
    class Progress(label: String, val progress: Int) : UpdateStatus(label)
    class Completed(label: String) : UpdateStatus(label)
    class Failed(label: String) : UpdateStatus(label)
}
