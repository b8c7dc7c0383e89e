/*
 * An app bar holding a title text view and a back button, with setters for the back click listener
 * and the title text.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout

class TitleAppBarLayout protected constructor() : AppBarLayout(null, null) {
    lateinit var titleView: TextView
    /**
     * Both views are lateinit, so calling either setter before they are assigned throws.
     */
    lateinit var backButton: ImageView
    fun setOnBackClickListener(listener: View.OnClickListener?) {
        backButton.setOnClickListener(listener)
    }

    fun setTitle(title: TextResolver?) {
        // A null title clears the text.
        titleView.text = title?.invoke(context)
    }
}
