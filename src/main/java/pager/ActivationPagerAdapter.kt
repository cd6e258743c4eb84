package pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.R

/** The activation pager's pages; empty until [update] gives it content. */
class ActivationPagerAdapter : RecyclerView.Adapter<ActivationPagerAdapter.PageHolder>() {

    private var pages: List<ActivationPage> = emptyList()

    fun update(content: ActivationPagerContent?) {
        pages = content?.pages.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_activation_page_qrc, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        holder.title.setText(page.title)
        holder.text.setText(page.text)
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.qrc_page_title)
        val text: TextView = view.requireViewById(R.id.qrc_page_text)
    }
}
