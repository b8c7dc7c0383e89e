/*
 * Global mutable slots for store, session and settings, each starting null.
 */
package unnamed

object DependencyHolder {

    var store: Store? = null
    var session: Session? = null
    var settings: ScreenSpacing? = null


}
