package com.valsalia.domain.paginator

/**
 * Immutable snapshot of a paged list. A state built without an explicit page starts at page 1.
 */
data class PaginationState<Content : Any, Condition : Any>(
    val data: List<Content>,
    val status: Status,
    val exception: Throwable?,
    val condition: Condition?,
    val page: Int = 1,
) {

    companion object {
        /**
         * Start for a new condition: no data, no error and status INIT_LOADING, so the first
         * request is treated as an initial load, not as a next page.
         */
        fun <Content : Any, Condition : Any>  initialState(
            condition: Condition?
        ) = PaginationState<Content, Condition>(
            data = emptyList(),
            status = Status.INIT_LOADING,
            exception = null,
            condition = condition,
        )
    }

    enum class Status {

        /**
         * Изначальное состояние. Делаем первый запрос данных.**/
        INIT_LOADING,

        /**
         * Ошибка на изначальном запросе данных**/
        INIT_LOADING_ERROR,

        /**
         * Нет данных. Показываем заглушку**/
        EMPTY_DATA,

        /**
         * Есть какие-то данные. Отображаем их.
         * Либо обновили status после
         * ошибки при попытке обновления**/
        DATA,

        /**
         * Делается обновление данных**/
        REFRESH,

        /**
         * После попытки обновления данные оказались пустыми.
         * Show refresh error**/
        REFRESH_ERROR,

        /**
         * Попытка догрузить данные**/
        LOADING_NEXT_PAGE,

        /**
         * Ошибка при догрузке данных**/
        LOADING_NEXT_PAGE_ERROR,

        /**
         * Стейт-заглушка
         * Запрос обновления данных пока не вернул результат**/
        UPDATING,

        /**
         * Стейт-заглушка Вызывается при /LoadNextPage, если обновление еще проходит**/
        UPDATING_WITH_LOADING_NEXT_PAGE,

        /**
         * Все данные получены**/
        FULL_DATA
    }

}
