package presenters

import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import entities.Feedback
import entities.Feedback.Rating
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import views.FeedbackView

/**
 * Loads the customers' feedback from the backend a page at a time (the getRecallList command with
 * limit and offset) for the feedback list. Attaching loads the first page; the list's reload
 * button loads the next one after what is shown. Selecting a feedback that was not read yet marks
 * it read on the backend (setRecallStatus).
 */
class FeedbackPresenter @JvmOverloads constructor(
    private val serverCommunicator: ServerCommunicator,
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread(),
) {
    private var view: FeedbackView? = null
    private var loading: Disposable? = null
    private var shown = 0
    private val ratingFilter: Rating? = null

    fun onAttach(view: FeedbackView) {
        this.view = view
        view.showFilter(ratingFilter)
        load(offset = 0)
    }

    fun onDetach(view: FeedbackView) {
        if (this.view !== view) return
        this.view = null
        loading?.dispose()
    }

    fun onReload() {
        load(offset = shown)
    }

    fun onFeedbackSelected(feedback: Feedback) {
        if (feedback.viewed) return
        val data = JsonObject().apply {
            addProperty("recallId", feedback.id)
            addProperty("viewed", true)
        }
        serverCommunicator.requestToServer(ServerCommand.SET_RECALL_STATUS, data) { result, _ ->
            if (result != ServerResult.OK) throw ServerException.General(ServerCommand.SET_RECALL_STATUS, result)
        }
            .subscribeOn(ioScheduler)
            .subscribe({}, {})
    }

    private fun load(offset: Int) {
        loading?.dispose()
        val data = JsonObject().apply {
            addProperty("limit", PAGE_SIZE)
            addProperty("offset", offset)
        }
        loading = serverCommunicator.requestToServer(ServerCommand.GET_RECALL_LIST, data, parser = ::parseFeedbacks)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribe({ page ->
                val isRefresh = offset == 0
                shown = if (isRefresh) page.size else shown + page.size
                view?.showFeedbacks(page, isRefresh)
                view?.setEmptyPageFeedback(shown == 0)
            }, {
                // A failed page leaves what is shown; an empty list shows the empty page.
                view?.setEmptyPageFeedback(shown == 0)
            })
    }

    private fun parseFeedbacks(result: ServerResult, response: JsonObject): List<Feedback> {
        if (result != ServerResult.OK) throw ServerException.General(ServerCommand.GET_RECALL_LIST, result)
        val recalls = response.getAsJsonArray("recalls") ?: return emptyList()
        return recalls.map { element ->
            val json = element.asJsonObject
            val client = json.get("client")?.takeIf { it.isJsonObject }?.asJsonObject
            Feedback(
                id = json.get("id").asInt,
                rating = Rating.fromMark(json.get("mark").asInt),
                comment = json.get("comment").asString,
                timestamp = json.get("timestamp").asLong,
                receiptNumber = json.get("checkNo").asString,
                response = json.get("response").asString,
                viewed = json.get("viewed").asBoolean,
                clientName = client?.get("name")?.asString,
            )
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
