package unnamed

/**
 * a simple object description for class. if [name] is provided it will be used as the
 * first part prefixed to the identity hash code, otherwise for anonymous classes
 * providing [Class.getName] fully package applied name and for regular classes
 * it will be provided via [Class.getSimpleName].
 */
fun describeObject(obj: Any, name: String?) =
    "${name ?: if (obj.javaClass.isAnonymousClass) obj.javaClass.name else obj.javaClass.simpleName}@${String.format("%07x", System.identityHashCode(obj))}"
