package adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A single fixed row (e.g. a list header) whose view [factory] builds for the parent list. */
class ItemFactoryAdapter(private val factory: (ViewGroup) -> View) : RecyclerView.Adapter<ItemFactoryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(factory(parent))

    override fun onBindViewHolder(holder: Holder, position: Int) = Unit
}
