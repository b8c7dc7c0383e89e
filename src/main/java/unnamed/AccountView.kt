/*
 * Account screen contract with an editable title, description and loading state, read-only
 * readiness and visibility flags, and a message toggle.
 */
package unnamed

interface AccountView : Screen, Stateful {

    var title: String
    var description: String
    val store: ZoneCountryMessage
    val isReady: Boolean
    val windowHighlight: Boolean
    val actionsVisibility: Boolean
    var loading: Boolean

    fun showMessage(visible: Boolean, message: String)

}
