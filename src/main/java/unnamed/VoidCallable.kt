/*
 * Describes a callable whose return type is void, with no parameters and no default value; calling
 * it always throws UnsupportedOperationException.
 */
package unnamed

import java.lang.reflect.Type

internal object VoidCallable : ReflectCallable {
    override fun call(vararg args: Any?): Any? {
        throw UnsupportedOperationException("call/callBy are not supported for this declaration.")
    }

    override val returnType: Type
        get() = Void.TYPE
    override val parameterTypes: List<Type>
        get() = emptyList()
    override val defaultValue: Void?
        get() = null
}
