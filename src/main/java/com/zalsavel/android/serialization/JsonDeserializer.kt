package com.zalsavel.android.serialization

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.math.BigDecimal
import kotlin.reflect.KClass
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Reads JSON text into objects. A class is built through the constructor with the most
 * [JsonDeserialize] parameters; each takes the value under its name, converted to the parameter's
 * type. A missing name gives null (zero or false for primitive types).
 */
class JsonDeserializer private constructor() {

    /** Carries a generic type, e.g. `object : TypeWrapper<List<Dto>>() {}`. */
    abstract class TypeWrapper<T> {
        val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }

    fun <T : Any> deserialize(json: String, clazz: KClass<T>): T =
        clazz.javaObjectType.cast(read(JSONTokener(json).nextValue(), clazz.java))

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> deserialize(json: String, typeWrapper: TypeWrapper<T>): T =
        read(JSONTokener(json).nextValue(), typeWrapper.type) as T

    private fun read(json: Any?, type: Type): Any? {
        if (json == null || json == JSONObject.NULL) return null
        val clazz = rawClass(type)
        val args = type.getGenericTypeArguments()
        return when {
            clazz.isString -> json.toString()
            clazz.isBoolean -> json as? Boolean ?: json.toString().toBoolean()
            clazz.isInt -> number(json).toInt()
            clazz.isLong -> number(json).toLong()
            clazz.isShort -> number(json).toShort()
            clazz.isDouble -> number(json).toDouble()
            clazz.isFloat -> number(json).toFloat()
            clazz.isBigDecimal -> BigDecimal(json.toString())
            clazz.isEnum -> clazz.enumConstants.first { (it as Enum<*>).name == json.toString() }
            clazz.isMap -> (json as JSONObject).let { obj ->
                obj.keys().asSequence().associateWithTo(LinkedHashMap()) { read(obj.get(it), args.getOrElse(1) { Any::class.java }) }
            }
            clazz.isCollection -> (json as JSONArray).let { array ->
                val items = (0 until array.length()).map { read(array.get(it), args.getOrElse(0) { Any::class.java }) }
                if (clazz.isSet) LinkedHashSet(items) else ArrayList(items)
            }
            clazz == Any::class.java -> json
            else -> readObject(json as JSONObject, clazz)
        }
    }

    private fun readObject(json: JSONObject, clazz: Class<*>): Any {
        val constructor = clazz.declaredConstructors.maxByOrNull { ctor ->
            ctor.parameterAnnotations.count { annotations -> annotations.any { it is JsonDeserialize } }
        } ?: throw IllegalArgumentException("No constructor for $clazz")
        val types = constructor.genericParameterTypes
        val arguments = constructor.parameterTypes.mapIndexed { index, parameterType ->
            val name = constructor.parameterAnnotations[index].filterIsInstance<JsonDeserialize>().firstOrNull()?.name
            val value = if (name != null && json.has(name)) read(json.get(name), types[index]) else null
            value ?: defaultOf(parameterType)
        }
        constructor.isAccessible = true
        return constructor.newInstance(*arguments.toTypedArray())
    }

    private fun number(json: Any): Number = json as? Number ?: BigDecimal(json.toString())

    private fun defaultOf(clazz: Class<*>): Any? = when {
        !clazz.isPrimitive -> null
        clazz == java.lang.Boolean.TYPE -> false
        clazz == java.lang.Character.TYPE -> 0.toChar()
        clazz == java.lang.Long.TYPE -> 0L
        clazz == java.lang.Double.TYPE -> 0.0
        clazz == java.lang.Float.TYPE -> 0f
        clazz == java.lang.Short.TYPE -> 0.toShort()
        clazz == java.lang.Byte.TYPE -> 0.toByte()
        else -> 0
    }

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is java.lang.reflect.WildcardType -> rawClass(type.upperBounds[0])
        else -> Any::class.java
    }

    companion object {
        fun create() = JsonDeserializer()
    }
}
