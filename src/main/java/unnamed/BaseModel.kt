/*
 * Sealed model whose loading and empty objects print and hash by their class name.
 */
package unnamed

sealed class BaseModel {

    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        return this::class.simpleName!!
    }

    object LoadingState : BaseModel()

    object EmptyState : BaseModel()
}
