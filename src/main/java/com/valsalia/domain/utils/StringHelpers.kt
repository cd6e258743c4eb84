package com.valsalia.domain.utils

/**
 * Обрезает строку до максимальной длины, добавляя "..." в конец.
 * @param maxLength Количество сохраняемых символов
 * @return Обрезанная строка или исходная, если не длиннее
 */
fun String.truncate(maxLength: Int): String {
    if (length <= maxLength) {
        return this
    }

    // The result can be maxLength + 3 characters long: "abcdef".truncate(3) gives "abc...".
    return take(maxLength) + "..."
}

/**
 * Добавляет левый-правый маркер (Left-to-Right Mark) в начало строки.
 * Используется для принудительного направления текста слева направо,
 * даже в строках с арабскими цифрами или смешанным текстом.
 * 
 * @return Строка с добавленным LRM (U+200E) в начале
 */
fun String.withLeftToRightMark(): String {
    return "\u200E" + this
}

/**
 * Удаляет префикс из строки.
 */
fun String.stripPrefix(prefix: CharSequence, ignoreCase: Boolean): String {
    // "ABCdef".stripPrefix("abc", true) gives "def".
    return if (startsWith(prefix, ignoreCase)) substring(prefix.length) else this
}
