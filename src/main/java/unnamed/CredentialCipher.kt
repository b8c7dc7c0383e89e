package unnamed

/**
 * Turns a credential stored under one of the old encryption methods (0 plain, 2 Fernet, else the key
 * store) into its plain value, for the move to the user table that no longer records the method.
 */
object CredentialCipher {
    fun convert(method: Int, value: String): String? = DI.injector().createRouter().decrypt(method, value)
}
