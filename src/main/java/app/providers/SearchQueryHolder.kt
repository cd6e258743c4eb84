package app.providers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
* Hold the current Search Query + a flow for notifying when changed
*/
class SearchQueryHolder {
	/**
	 * As a StateFlow, collectors get the current query first, and an equal repeated query is not
	 * re-emitted.
	 */
	private val query = MutableStateFlow("")

	fun setQuery(aQuery: String) {
		this.query.value = aQuery
	}

	fun queryFlow(): Flow<String> = this.query.asStateFlow()
}
