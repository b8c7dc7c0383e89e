package unnamed

/** Usernames are the same when they differ at most in upper and lower case. */
fun String.isSameAs(other: String): Boolean = equals(other, ignoreCase = true)
