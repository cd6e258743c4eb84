/*
 * Shows a single screen by inflating the layout LayoutIds.integration_test as this activity's
 * content view.
 */
package com.valsalia.presentantion.testing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import resources2.LayoutIds

class IntegrationTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.integration_test)
    }

}
