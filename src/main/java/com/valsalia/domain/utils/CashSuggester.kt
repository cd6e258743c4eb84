package com.valsalia.domain.utils

import com.valsalia.domain.MoneyFormat
import kotlin.math.ceil

/**
 * Suggests larger cash amounts a customer might hand over, built from the currency's
 * denominations.
 */
object CashSuggester {
    
    // Настройки алгоритма
    private const val MAX_INCREMENT_MULTIPLE = 3
    
    private class Denomination(val value: Long, var count: Long)

    /**
     * Предлагает суммы наличных, которые может дать покупатель.
     * @param moneyFormat Конфигурация валюты/формата денег (см. [MoneyFormat])
     * @param targetAmountInMinorUnits Целевая сумма в минорных единицах (центы)
     */
    fun suggest(moneyFormat: MoneyFormat, targetAmountInMinorUnits: Long): List<Long> {
        /**
         * Denominations are scaled by cashFractionScale into minor units, so the target amount
         * must be in minor units too.
         */
        val denominations = moneyFormat.denominationValues.map { it * moneyFormat.cashFractionScale }
        return findNearestSums(denominations, targetAmountInMinorUnits)
    }

    /**
     * Находит до 4 ближайших больших сумм, начиная с 'amount' в минорных единицах,
     * используя только доступные банкноты/монеты с возможностью повторного использования и комбинирования.
     *
     * @param rawDenominations Доступные номиналы.
     * @param amount Сумма для начала поиска (в минорных единицах).
     * @return Список из 0 до 4 больших сумм в возрастающем порядке.
     */
    private fun findNearestSums(
        rawDenominations: List<Long>,
        amount: Long
    ): List<Long> {
        // Ascending order puts the largest denomination at lastIndex, where search starts. Counts
        // are shared mutable state across all recursion branches.
        val denominations = rawDenominations.sorted().map { Denomination(it, 0) }
        val results = HashSet<Long>()

        // Запускаем рекурсивный поиск, начиная с самого крупного номинала
        search(denominations.lastIndex, denominations, amount, results)

        // The set merges equal sums reached by different combinations. Only the four smallest are
        // kept, so the result is empty for no denominations or a target of zero or less.
        val sortedResults = results.toList().sorted()
        // Берем только первые 4 результата
        return if (sortedResults.size > 4) {
            sortedResults.subList(0, 4)
        } else {
            sortedResults
        }
    }

    /**
     * Рекурсивная функция для поиска сумм.
     *
     * @param idx Текущий индекс номинала для рассмотрения.
     * @param state Текущий набор номиналов с их количеством для формирования суммы.
     * @param target Целевая сумма.
     * @param results Коллектор для найденных сумм.
     */
    private fun search(
        idx: Int,
        state: List<Denomination>,
        target: Long,
        results: MutableSet<Long>
    ) {
        // Шаг 1: Условие выхода. Если все номиналы перебраны или целевая сумма не положительна, прекращаемся.
        if (idx < 0 || target <= 0) return

        // Reset on entry, so counts left over from an earlier branch do not leak into this sum.
        val d = state[idx]
        d.count = 0 // Сбрасываем счетчик для текущего номинала при каждом новом вызове рекурсии

        // Шаг 2: Сколько еще не хватает до цели с учетом уже выбранных номиналов.
        val remainderWithoutCurrent = target - totalValue(state)
        if (remainderWithoutCurrent <= 0) return // Если цель уже достигнута или превышена

        // Шаг 3: Первый обязательный шаг - добавляем минимально необходимое количество текущей единицы.
        d.count = ceil(remainderWithoutCurrent.toDouble() / d.value).toLong()

        // После первого обязательного добавления проверяем результат
        val currentSum = totalValue(state)
        // Only sums strictly above the target are recorded. With denominations 1, 5 and 10 and a
        // target of 7, the result is [10].
        if (currentSum > target) {
            results.add(currentSum)
        } else {
            // Если не достигли цели, идем дальше по другим номиналам
            search(idx - 1, state, target, results)
        }

        // Шаг 4: Пробуем убрать до 3 единиц этого номинала и добрать сумму меньшими номиналами.
        for (i in 0 until MAX_INCREMENT_MULTIPLE) {
            // The check keeps the count from going negative. Each of up to three fewer coins is
            // retried with smaller denominations.
            if (d.count > 0) { // Убеждаемся, что есть хотя бы 1 единица
                d.count--
                search(idx - 1, state, target, results)
            }
        }
        // Восстанавливаем состояние для вышестоящих вызовов рекурсии
        d.count = 0 // Сбрасываем или восстанавливаем
    }


    /**
     * Вспомогательная функция для подсчета общей стоимости текущей комбинации денег.
     */
    private fun totalValue(state: List<Denomination>): Long {
        return state.sumOf { it.value * it.count }
    }
}
