package mtm.feature.aanvuller

import android.view.View
import unnamed.AppBarBinder
import unnamed.PopupContext
import unnamed.UserAccount

interface ViewFactory {

    fun showPopup(
        ctx: PopupContext,
        o: UserAccount,
        onCLD: View.OnClickListener,
        fvo: Boolean,
        onEL: (View) -> Unit
    )

    companion object {
        // Each call returns a new AppBarBinder.
        fun create(): ViewFactory {
            return AppBarBinder()
        }
    }
}
