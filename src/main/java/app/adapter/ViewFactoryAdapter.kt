/*
 * Turns each constructor lambda into one fixed row: position i uses view type i, so
 * onCreateViewHolder calls the i-th factory to build it.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ViewFactoryAdapter(vararg views: (ViewGroup) -> View) :
    RecyclerView.Adapter<ViewFactoryAdapter.SimpleViewHolder>() {

    class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val factories: List<(ViewGroup) -> View> = views.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        return SimpleViewHolder(factories[viewType](parent))
    }

    override fun getItemCount(): Int {
        return factories.size
    }

    // Each position has its own view type, so it maps to its own factory
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Factories build complete views, so binding does nothing, and a row's content can only change
     * through the view itself.
     */
    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
    }
}
