package unnamed

import kotlin.jvm.internal.CallableReference

/**
 * The first constructor casts owner to ClassBackedContainer, so any other owner throws
 * ClassCastException. It passes flags 1 when owner is not a ClassTypeContainer, and 0 otherwise.
 */
public open class SimpleFunctionReference : FunctionReferenceBase {
    /**
     * Constructs a function reference.
     *
     * @param arity the arity of the function
     * @param name the name of the function
     * @param signature the signature of the function
     */
    public constructor(
        arity: Int,
        owner: DeclarationContainer,
        name: String,
        signature: String
    ) : super(
        arity, CallableReference.NO_RECEIVER, (owner as ClassBackedContainer).ownerClass,
        name, signature, if (owner !is ClassTypeContainer) 1 else 0
    )
    /**
     * Unbound reference: the receiver is fixed to NO_RECEIVER, and flags are passed through
     * unchanged.
     */
    public constructor(
        arity: Int,
        owner: Class<*>?,
        name: String,
        signature: String,
        flags: Int
    ) : super(
        arity, CallableReference.NO_RECEIVER,
        owner, name, signature, flags
    )

    /**
     * Constructs a function reference.
     *
     * @param arity the arity of the function
     * @param receiver an instance of the object defining the function
     * @param owner the class object representing the class defining the function
     * @param name the name of the function
     * @param signature the signature of the function
     */
    public constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>?,
        name: String,
        signature: String,
        flags: Int
    ) : super(
        arity,
        receiver, owner,
        name, signature, flags
    )
}
