/*
 * Base dialog fragment that chooses a frameless theme and a window animation from a screen-size
 * boolean resource. It also wraps each subclass's layoutRes inside one shared dialog layout.
 */
package com.zalsavel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import resources.BoolIds
import app.resources.LayoutIds
import resources.StyleIds
import app.resources.ViewIds

abstract class AutoSizeDialogFragment(): DialogFragment() {
  init {
    // The theme id passed here is 0, so the theme actually used comes from the getTheme override
    // below.
    setStyle(STYLE_NO_FRAME, 0)
  }

  override fun getTheme() = if (isLargeScreen) StyleIds.themeLarge else StyleIds.themeSmall

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    if (isLargeScreen) {
      dialog?.window?.attributes?.apply {
        windowAnimations = StyleIds.animationLarge
      }
    } else {
      dialog?.window?.attributes?.apply {
        windowAnimations = StyleIds.animationSmall
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    val dialogView = inflater.inflate(LayoutIds.dialogLayout, container, false) ?: return null
    // Subclass content is inflated into contentContainer. If the shared layout lacks that id, the
    // cast to ViewGroup throws.
    inflater.inflate(layoutRes, dialogView.findViewById<View>(ViewIds.contentContainer) as ViewGroup, true)

    return dialogView
  }

  protected abstract val layoutRes: Int

  /**
   * Read on first access and cached for the fragment's life. The first read must happen while the
   * fragment is attached, because requireContext throws otherwise.
   */
  private val largeScreen by lazy { requireContext().resources.getBoolean(BoolIds.largeScreen) }
  val isLargeScreen
    get() = largeScreen
}
