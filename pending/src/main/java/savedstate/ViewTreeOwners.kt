/*
 * Stores an ExtendedData owner in a view tag and finds one by walking upward through
 * ViewTreeParents.parentOf, returning the nearest tagged owner or null.
 */
package savedstate

import android.view.View
import viewtree.ViewTreeParents

fun View.findViewTreeOwner(): ExtendedData? {
    var currentView: View? = this
    while (currentView != null) {
        val lifecycleOwner = currentView.getTag(ScannerLifecycle.viewTreeOwnerTag) as? ExtendedData
        if (lifecycleOwner != null) return lifecycleOwner

        val parent = ViewTreeParents.parentOf(currentView)
        // If the parent is not a View, the walk ends and the function returns null.
        currentView = parent as? View
    }
    return null
}

fun View.setViewTreeOwner(owner: ExtendedData?) {
    // Passing null clears the tag, so lookups continue to ancestors.
    setTag(ScannerLifecycle.viewTreeOwnerTag, owner)
}
