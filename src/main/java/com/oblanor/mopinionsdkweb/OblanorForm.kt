/*
 * Screen that inflates its layout and then appends a TextView with a test message in 20sp text to
 * the container LinearLayout.
 */
package com.oblanor.mopinionsdkweb

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class OblanorForm : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oblanor_form)
        showTestMessage()
    }

    fun showTestMessage() {
        val t = TextView(this)
        t.textSize = 20f
        t.text = "Dit is een test!"
        // This depends on setContentView having run first, or there is no container to find.
        val cnt = findViewById<LinearLayout>(R.id.container)
        cnt.addView(t)
    }
}
