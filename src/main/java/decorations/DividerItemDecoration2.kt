package decorations

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The theme's list divider between the rows of a vertical list. */
class DividerItemDecoration2(context: Context) : DividerItemDecoration(context, VERTICAL)
