/*
 * Wraps another SimpleType and forwards its arguments, attributes, constructor, member scope and
 * nullability to it, so a subclass only has to say how to rebuild itself around a new delegate.
 * Refinement refines the delegate and then rewraps the result.
 */
package unnamed

import org.jetbrains.kotlin.resolve.scopes.MemberScope
import org.jetbrains.kotlin.types.SimpleType
import org.jetbrains.kotlin.types.TypeAttributes
import org.jetbrains.kotlin.types.TypeConstructor
import org.jetbrains.kotlin.types.TypeProjection
import org.jetbrains.kotlin.types.checker.KotlinTypeRefiner

abstract class DelegatingSimpleType : SimpleType() {
    abstract val delegate: SimpleType

    /**
     * Called by refine with the refined delegate, and whatever it returns is refine's result.
     */
    abstract fun replaceDelegate(delegate: SimpleType): DelegatingSimpleType

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType {
        // The cast requires that refining a SimpleType yields a SimpleType; any other result
        // throws ClassCastException.
        val refinedType = kotlinTypeRefiner.refineType(delegate) as SimpleType
        return replaceDelegate(refinedType)
    }

    override val arguments: List<TypeProjection>
        get() = delegate.arguments

    override val attributes: TypeAttributes
        get() = delegate.attributes

    override val constructor: TypeConstructor
        get() = delegate.constructor

    override val memberScope: MemberScope
        get() = delegate.memberScope

    override val isMarkedNullable: Boolean
        get() = delegate.isMarkedNullable
}
