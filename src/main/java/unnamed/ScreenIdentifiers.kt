package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which screen opened linking a line: the verification's closing dialog leads back there. */
object ScreenIdentifiers {

    /** Dashboard: the dashboard's empty state; Alternate: the home screen. */
    @Parcelize
    enum class Identifier : Parcelable {
        Dashboard,
        Alternate,
    }
}
