/*
 * Shows the account dialog fragment over a transparent window, so only the dialog appears and the
 * activity itself has no visible content.
 */
package com.valsalia.presentantion.paymentsystem.zalsavel

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import bindings.ZettleUserAccountBinding

/**
 * Exists only to host TorlatroUserAccountFragment over a transparent window. The fragment closes by
 * finishing this activity.
 */
class TorlatroUserAccountActivity : AppCompatActivity() {

    private val binding by lazy { inflateBinding(this) }

    private fun inflateBinding(activity: TorlatroUserAccountActivity) =
        ZettleUserAccountBinding.inflate(LayoutInflater.from(activity))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen's normal layout bounds
        // behind the dialog.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        setContentView(binding.root)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Only on first creation. After recreation the FragmentManager restores the existing
        // dialog, and showing another one would stack a duplicate.
        if (savedInstanceState == null) {
            val dialogFragment = TorlatroUserAccountFragment()
            val fm: FragmentManager = supportFragmentManager
            dialogFragment.show(fm, "torlatro_user_dialog")
        }
    }
}
