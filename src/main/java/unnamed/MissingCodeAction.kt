package unnamed

/** Asks for a new linking code for a fixed line when no account number (IBAN) is known. */
object MissingCodeAction : Input
