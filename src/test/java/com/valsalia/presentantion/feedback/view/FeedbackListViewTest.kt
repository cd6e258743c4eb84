package com.valsalia.presentantion.feedback.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valsalia.R
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presenters.FeedbackPresenter

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FeedbackListViewTest {

    private fun <T> answering(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args -> answer(m.name, args) })

    @Test
    fun attachedViewShowsThePresentersFeedbackPage() {
        val reply = JsonParser.parseString(
            """{"recalls":[
              {"id":7,"mark":3,"comment":"Great coffee","timestamp":1700000000000,"viewed":false,"checkNo":"1-1001","response":"Thank you!","client":null},
              {"id":8,"mark":1,"comment":"Cold soup","timestamp":1700000600000,"viewed":true,"checkNo":"1-1002","response":""}
            ]}"""
        ).asJsonObject
        val commands = mutableListOf<Pair<ServerCommand, JsonObject>>()
        val communicator = answering(ServerCommunicator::class.java) { m, args ->
            check(m == "requestToServer") { m }
            commands += args!![0] as ServerCommand to args[1] as JsonObject
            @Suppress("UNCHECKED_CAST")
            val parser = args[4] as (ServerResult, JsonObject) -> Any?
            Single.just(parser(ServerResult.OK, reply))
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = FeedbackListView(activity)
        view.presenter = FeedbackPresenter(communicator, Schedulers.trampoline(), Schedulers.trampoline())

        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        val list = view.requireViewById<RecyclerView>(R.id.feedback_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)

        assertEquals(ServerCommand.GET_RECALL_LIST, commands.single().first)
        assertEquals(0, commands.single().second["offset"].asInt)
        // Two feedback rows and the row that loads more.
        assertEquals(3, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("Excellent", first.requireViewById<TextView>(R.id.feedback_rating).text.toString())
        assertEquals("Great coffee", first.requireViewById<TextView>(R.id.feedback_comment).text.toString())
        assertEquals("Poor", list.getChildAt(1).requireViewById<TextView>(R.id.feedback_rating).text.toString())
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.list_container).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.empty_page).visibility)
        assertEquals("All feedback", view.requireViewById<TextView>(R.id.text_filter).text.toString())
    }
}
