/*
 * Collects a label, arguments, deep links, actions, an optional route and an optional id. build
 * takes a new value from the navigator and passes each collected setting to it, applying the route
 * only when it is non-null.
 */
package unnamed

import androidx.annotation.IdRes

open class DestinationBuilder<D : k45>(
    private val navigator: k55<out D>,
    @IdRes private val id: Int,
    val route: String?
) {
    var label: CharSequence? = null
    var arguments = mutableMapOf<String, a45>()
    var deepLinks = mutableListOf<i45>()
    var actions = mutableMapOf<Int, z35>()

    constructor(navigator: k55<out D>, route: String?) : this(navigator, -1, route)

    fun build(): D {
        return navigator.a().also { dest ->
            dest.x(label)
            arguments.forEach { (name, argument) ->
                dest.b(name, argument)
            }
            deepLinks.forEach { deepLink ->
                dest.c(deepLink)
            }
            actions.forEach { (actionId, action) ->
                dest.v(actionId, action)
            }

            route?.let { dest.z(it) }
            // -1 is what the route-only constructor passes, so in that case no id is applied.
            if (id != -1) {
                dest.w(id)
            }
        }
    }
}
