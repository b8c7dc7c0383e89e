package nl.elmeno.tmobile.my.service.encryption

/** A Fernet token that is malformed, of an unknown version or whose signature does not match the key. */
class TokenValidationException(message: String, cause: Throwable? = null) : Exception(message, cause)
