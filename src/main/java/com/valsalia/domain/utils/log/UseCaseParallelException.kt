package com.valsalia.domain.utils.log

class UseCaseParallelException(
    message: String? = null,
    private val sourceClassName: String
) : IllegalStateException(message) {

    init {
        // Runs after the superclass has filled in the stack trace, so the existing frames are
        // kept.
        addSourceClassFrame()
    }

    // Prepends a frame naming the source class so it shows at the top of the stack trace.
    private fun addSourceClassFrame() {
        stackTrace = arrayOf(StackTraceElement(sourceClassName, "", null, -1)) + stackTrace
    }
}
