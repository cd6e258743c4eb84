/*
 * Hosts the account dialog in an activity that draws beyond the system bar limits on a transparent
 * window background. It hands TorlatroUserAccountFragment to the support fragment manager only
 * when the activity is first created.
 */
package com.valsalia.data.paymentsystem.zalsavel

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import databinding.ZettleUserAccountActivityBinding

class TorlatroUserAccountActivity : AppCompatActivity() {

	private val binding by lazy { ZettleUserAccountActivityBinding.inflate(LayoutInflater.from(this)) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Lets the layout extend under the status and navigation bars, so the content can cover
		// the whole screen.
		window.setFlags(
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
		)
		setContentView(binding.root)
		window.setBackgroundDrawable(ColorDrawable(0))

		// A recreated activity gets its fragments back from the fragment manager, so W1 is called
		// only when there is no saved state.
		if (savedInstanceState == null) {
			TorlatroUserAccountFragment().W1(supportFragmentManager, "torlatro_user_dialog")
		}
	}
}
