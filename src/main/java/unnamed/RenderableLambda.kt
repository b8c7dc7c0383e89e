/*
 * Continuation-based function with a fixed arity. toString uses Reflection.renderLambdaToString
 * when completion is null, otherwise the superclass text.
 */
package unnamed

internal abstract class RenderableLambda(
    public override val arity: Int,
    completion: Continuation<Any?>?,
) : ContinuationBase(completion), ArityFunction<Any?> {
    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
