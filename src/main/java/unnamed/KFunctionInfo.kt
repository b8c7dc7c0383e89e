package unnamed

/**
 * A function with introspection capabilities.
 */
public interface KFunctionInfo<out R> : CallableInfo<R>, FunctionBase<R> {
    /**
     * Returns `true` if this function is a `suspend` function, `false` otherwise.
     */
    override val isSuspend: Boolean
    
    /**
     * Returns `true` if this function has the modifier `inline`, `false` otherwise.
     */
    public val isInline: Boolean
    
    /**
     * Returns `true` if this function has the modifier `external`, `false` otherwise.
     */
    public val isExternal: Boolean
    
    /**
     * Returns `true` if this function has the modifier `operator`, `false` otherwise.
     */
    public val isOperator: Boolean
    
    /**
     * Returns `true` if this function has the modifier `infix`, `false` otherwise.
     */
    public val isInfix: Boolean
}
