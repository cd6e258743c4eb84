/*
 * Produces a digest of a byte array by calling, through reflection, an implementation object that
 * is created on first use for a HashAlgorithm, SHA_1 by default. Class and method names are
 * rebuilt at run time by two decode routines, and each routine passes every character through
 * helper methods taken from MethodCache. CipherLookup builds the implementation object by calling
 * a static factory with the algorithm name, and transform then calls a byte-array method on that
 * object. Reflection failures are unwrapped, so the original exception reaches the caller.
 */
package com.talrolio.mpos.sdk.security

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.shared.reflect.MethodCache
import com.shared.text.BlockCipherState
import com.shared.text.CipherState
import com.shared.util.LazyFactory
import java.lang.reflect.Method

/**
 * Computes a digest of the input with the configured [HashAlgorithm]; the implementation
 * is looked up lazily and called via reflection.
 */
internal class HashCipherProvider private constructor(algorithm: HashAlgorithm) : CipherProvider {

    companion object {
        /**
         * XORed with a fixed constant for every character. Being a companion var, it is shared by
         * all instances.
         */
        private var key = 4191976215631212002L

        // Decodes an encoded string literal and stores the result in out[0].
        private fun decode(seed: Int, s: String, out: Array<Any?>) {
            // Works in two passes over one CipherState: the first turns each character into a
            // long, and the second narrows each long to a char. Neither loop advances position
            // itself, so both rely on the invoked step method to do it.
            val chars = s.toCharArray()
            val state = CipherState()
            state.key = seed
            val length = chars.size
            val values = LongArray(length)
            state.position = 0
            while (state.position < chars.size) {
                val index = state.position
                val c = chars[index]
                val value = try {
                    // A cached Method is reused. Only when the cache returns null is it resolved
                    // from arguments computed from platform calls, with an (int, Object, Object)
                    // parameter list.
                    var method = MethodCache.lookup(-1349290890)
                    if (method == null) {
                        // Example: any pid below 4194304 shifts to 0, which gives 31.
                        val pidPart = 31 - (Process.myPid() shr 22)
                        val minVolume = AudioTrack.getMinVolume()
                        method = MethodCache.resolve(
                            pidPart,
                            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 38004).toChar(),
                            View.MeasureSpec.getMode(0) + 13002, 83041971, false, "",
                            arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, c.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflective calls wrap thrown exceptions in InvocationTargetException, so the
                    // cause is rethrown when it is present, which surfaces the real error.
                    throw e.cause ?: e
                }
                values[index] = value xor (key xor 0x942c8aa498c1cb97uL.toLong())
                try {
                    var method = MethodCache.lookup(-782730760)
                    if (method == null) {
                        method = MethodCache.resolve(
                            31 - Color.red(0), (-1 - MotionEvent.axisFromString("")).toChar(),
                            36498 - ExpandableListView.getPackedPositionGroup(0L), 2050495293, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val result = CharArray(length)
            state.position = 0
            while (state.position < chars.size) {
                val index = state.position
                // toInt().toChar() keeps only the low 16 bits of each long from the first pass.
                result[index] = values[index].toInt().toChar()
                try {
                    var method = MethodCache.lookup(-782730760)
                    if (method == null) {
                        val tapPart = (ViewConfiguration.getJumpTapTimeout() shr 16) + 31
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        method = MethodCache.resolve(
                            tapPart,
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1).toChar(),
                            36498 - (ViewConfiguration.getJumpTapTimeout() shr 16), 2050495293, false, "",
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result is handed back through out[0]. Callers pass a one-element array and cast
            // that slot to String.
            out[0] = String(result)
        }
    }

    /**
     * Created by CipherLookup on first access and then reused by every transform call on this
     * instance.
     */
    private val cipher: Any? by LazyFactory.create(CipherLookup(algorithm))

    /**
     * Looks up the implementation for the algorithm on first access.
     */
    private class CipherLookup(
        private val algorithm: HashAlgorithm
    ) : () -> Any? {
        companion object {
            /**
             * This key is separate from the outer class key and feeds both prepare and each
             * per-character call.
             */
            private var key = 2095963012359036851L

            // Decodes an encoded string literal and stores the result in out[0].
            private fun decode(seed: Int, s: String, out: Array<Any?>) {
                val chars = s.toCharArray()
                val state = BlockCipherState()
                // prepare gets this key XORed with a constant, the characters and the seed. Its
                // output begins with four characters that the loop uses as a repeating mask and
                // that are left out of the final string.
                val result = BlockCipherState.prepare(key xor 0x701633da71ff53bL, chars, seed)
                state.position = 4
                while (state.position < result.size) {
                    val index = state.position
                    val offset = index - 4
                    state.offset = offset
                    // Example: at index 9 the character is combined with result[1], because 9 % 4
                    // is 1, and offset is 5.
                    val mixed = (result[index].code xor result[index % 4].code).toLong()
                    val position = offset.toLong()
                    val currentKey = key
                    val decoded = try {
                        var method = MethodCache.lookup(1582984891)
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val first = 30 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                            val second = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val third = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 36968
                            val longType = Long::class.javaPrimitiveType!!
                            method = MethodCache.resolve(
                                first, second, third, -180747138, false, "",
                                arrayOf<Class<*>>(longType, longType, longType)
                            )
                        }
                        (method as Method).invoke(null, mixed, position, currentKey) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The decoded char overwrites the array in place. index % 4 only reads slots 0
                    // to 3, which the loop never writes, so the mask stays unchanged.
                    result[index] = decoded
                    try {
                        var method = MethodCache.lookup(1518076940)
                        if (method == null) {
                            method = MethodCache.resolve(
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 60,
                                (58041 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                16913 - KeyEvent.normalizeMetaState(0), -249794871, false, "",
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Skips the four mask characters.
                out[0] = String(result, 4, result.size - 4)
            }
        }

        // Decodes a class name and a method name, loads the class, and calls that static method
        // with the algorithm name. The returned object becomes the cipher.
        override fun invoke(): Any? {
            val name = algorithm.algorithmName
            try {
                // MeasureSpec.getMode(0) is 0, so the class name is decoded with seed 0.
                // resolveSizeAndState(0, 0, 0) also yields 0 for the method name.
                val mode = View.MeasureSpec.getMode(0)
                val className = arrayOfNulls<Any>(1)
                decode(mode, "", className)
                val type = Class.forName(className[0] as String)
                val resolveSizeAndState = View.resolveSizeAndState(0, 0, 0)
                val methodName = arrayOfNulls<Any>(1)
                decode(resolveSizeAndState, "", methodName)
                return type
                    .getMethod(methodName[0] as String, String::class.java)
                    .invoke(null, name)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    /**
     * With no argument, the provider uses SHA_1.
     */
    constructor() : this(HashAlgorithm.SHA_1)

    /**
     * Decodes a class name and a method name, then invokes that method on the cached cipher object
     * with the input and casts the result to ByteArray.
     */
    override fun transform(input: ByteArray): ByteArray {
        // Reading cipher first forces the lazy lookup, so a lookup failure is thrown from here,
        // before any name is decoded.
        val value = cipher
        try {
            val uptimeMillis = SystemClock.uptimeMillis()
            // Example: uptime is positive on a running device, so the sign term is 1 and classSeed
            // is 35353.
            val classSeed = 35354 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
            val className = arrayOfNulls<Any>(1)
            decode(classSeed, "", className)
            val type = Class.forName(className[0] as String)
            // resolveSize(0, 0) uses an unspecified measure spec and returns the size 0, so
            // methodSeed is 63179.
            val methodSeed = 63179 - View.resolveSize(0, 0)
            val methodName = arrayOfNulls<Any>(1)
            decode(methodSeed, "", methodName)
            return type
                .getMethod(methodName[0] as String, ByteArray::class.java)
                .invoke(value, input) as ByteArray
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
}
