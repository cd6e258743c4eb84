/*
 * Update progress states that report completion as a percentage. Preparing always reports 0.0, and
 * InProgress derives its value from the readers done against all readers.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.update

import progress.TransactionState
import session.Session

internal sealed class UpdateProgress : TransactionState {

    class Preparing(val readers: List<*>, val config: Session) : UpdateProgress(), TransactionState.Progress {
        override val progress: Double = 0.0

        override fun toString() = "Preparing"
    }

    class InProgress(val readers: List<*>, val allReaders: List<*>, val config: Session) : UpdateProgress(), TransactionState.Progress {
        /**
         * For example, 3 of 4 readers gives 3 * 100.0 / 4 = 75.0. The Double division means an
         * empty allReaders yields NaN or Infinity rather than an exception.
         */
        override val progress: Double = readers.size * 100.0 / allReaders.size
        override fun toString(): String = "InProgress ${readers.size}/${allReaders.size}"
    }
}
